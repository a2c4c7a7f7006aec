/*
 * Shows one stored logo-layout row from table tlogo, keyed by p_poduzece and an oj value, in a
 * read-only form and lets the user delete it. The constructor reads settings from IniXml and opens
 * a JDBC connection that is kept in con until the window closes. It then builds the fields and
 * loads the row at once, using the oj taken from args[7]. Pressing Ok first checks through
 * ctrl_all that the oj exists in tpartner, then re-reads tlogo and calls upd_tlogo to delete the
 * row, refreshes Mp47p01 and disables itself. The other buttons fill the fields from configuration
 * values or open a help PDF.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Declares ActionListener, but every button gets its own anonymous listener, and the class-level
 * actionPerformed stays empty.
 */
public class Mp47p01_3 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; whelp opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp47p01_3";

	public String helpDirectory = "";

	public String databaseDirectory = "";

	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	/**
	 * dbDriver, dbUrl, dbUser and dbPassword feed Class.forName and DriverManager.getConnection;
	 * with the "N/A" default both calls fail and con stays null.
	 */
	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	/**
	 * Single connection shared by the initial read, ctrl_all, upd_tlogo and the Ok handler; only
	 * the windowClosing listener closes it.
	 */
	public Connection con;

	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";

	public Mp47p01_3 frame;

	/**
	 * p_poduzece through p_operater come from args[0] to args[6] by position; p_poduzece is the
	 * key bound into every tlogo and tpartner query.
	 */
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = "";

	/**
	 * Taken from args[7] when present, otherwise "0"; the same args[7] also becomes the value of
	 * w_oj.
	 */
	public String p_tipugo = "";

	public String w_filter = "";

	/**
	 * Status line: red for errors, dark green after a delete.
	 */
	protected JLabel poruka;

	protected JLabel poruka1;

	public String werrmsg = "";

	/**
	 * Separator labels placed between field groups by the layout constraints; linija01 carries the
	 * headings over the two value columns.
	 */
	protected JLabel linija;

	protected JLabel linija0;

	protected JLabel linija01;

	protected JLabel linija1;

	protected JLabel linija2;

	protected JLabel linija3;

	protected JLabel linija4;

	/**
	 * Key field. Its text, not its Integer value, is what every query binds.
	 */
	JFormattedTextField w_oj;

	/**
	 * Fields ending in l sit in the column at left+400, those ending in s in the column at
	 * left+520; all of them are made read-only below.
	 */
	JFormattedTextField w_logoxl;

	JFormattedTextField w_logoyl;

	JFormattedTextField w_logoxs;

	JFormattedTextField w_logoys;

	JFormattedTextField w_logoposxl;

	JFormattedTextField w_logoposyl;

	JFormattedTextField w_logoposxs;

	JFormattedTextField w_logoposys;

	JFormattedTextField w_logoposxll;

	JFormattedTextField w_logoposyll;

	JFormattedTextField w_logoposxls;

	JFormattedTextField w_logoposyls;

	JFormattedTextField w_logoofsetl;

	JFormattedTextField w_logoofsets;

	/**
	 * Logo file names, shown without the resources/ prefix that their labels print.
	 */
	JFormattedTextField w_filelong;

	JFormattedTextField w_fileshort;

	public Tpartner_Combo Csifpart;

	/**
	 * Needs at least eight arguments: args[0] to args[6] are read unguarded and args[7] must parse
	 * as an integer when w_oj is set, so a short or non-numeric array throws out of the
	 * constructor, where main catches it.
	 */
	public Mp47p01_3(String[] args) {

		super.setTitle("Brisanje konfiguracija log-a");
		setSize(700, 550);
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			p_tipugo = args[7];
		} catch (Exception ep) {
			p_tipugo = "0";
		}

		try {

			// Loads configuration into IniXml.opcije; on failure the trace is printed and the
			// lookups below still run.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// Plain concatenation, so pdfDirectory must end with its own separator: "/pdf/" gives
		// "/pdf/Porezne_stope.pdf".
		sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

		try {
			final String databaseDriverName = dbDriver;

			// Loading and instantiating the driver class registers it with DriverManager before
			// getConnection. Any failure is printed and con stays null, so each later query fails
			// inside its own try block.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes; every error is swallowed, including
		// the one from a null con.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1

				) {
				}
			}
		});

		// Integer pattern without grouping, so 1234 shows as "1234" and the field text can be
		// bound straight into SQL.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		javax.swing.text.MaskFormatter f_naziv;
		f_naziv = null;

		try {
			// Each * in the mask accepts any character, and the mask's length caps the file name
			// length; if the mask cannot be built, f_naziv stays null.
			f_naziv = new javax.swing.text.MaskFormatter(
					"******************************************************************************************");
		} catch (Exception e1) {
		}

		w_oj = new JFormattedTextField(f_sifra);

		w_logoxl = new JFormattedTextField(f_sifra);

		w_logoyl = new JFormattedTextField(f_sifra);

		w_logoxs = new JFormattedTextField(f_sifra);

		w_logoys = new JFormattedTextField(f_sifra);

		w_logoposxl = new JFormattedTextField(f_sifra);

		w_logoposyl = new JFormattedTextField(f_sifra);

		w_logoposxs = new JFormattedTextField(f_sifra);

		w_logoposys = new JFormattedTextField(f_sifra);

		w_logoposxll = new JFormattedTextField(f_sifra);

		w_logoposyll = new JFormattedTextField(f_sifra);

		w_logoposxls = new JFormattedTextField(f_sifra);

		w_logoposyls = new JFormattedTextField(f_sifra);

		w_logoofsetl = new JFormattedTextField(f_sifra);

		w_logoofsets = new JFormattedTextField(f_sifra);

		w_filelong = new JFormattedTextField(f_naziv);

		w_fileshort = new JFormattedTextField(f_naziv);

		// These zero and empty defaults stay visible when no tlogo row is found.
		w_oj.setValue(new Integer(0));

		w_logoxl.setValue(new Integer(0));

		w_logoyl.setValue(new Integer(0));

		w_logoxs.setValue(new Integer(0));

		w_logoys.setValue(new Integer(0));

		w_logoposxl.setValue(new Integer(0));

		w_logoposyl.setValue(new Integer(0));

		w_logoposxs.setValue(new Integer(0));

		w_logoposys.setValue(new Integer(0));

		w_logoposxll.setValue(new Integer(0));

		w_logoposyll.setValue(new Integer(0));

		w_logoposxls.setValue(new Integer(0));

		w_logoposyls.setValue(new Integer(0));

		w_logoofsetl.setValue(new Integer(0));

		w_logoofsets.setValue(new Integer(0));

		w_filelong.setValue(new String(""));

		w_fileshort.setValue(new String(""));

		Csifpart = new Tpartner_Combo(w_oj, 15, p_poduzece);

		JLabel l_oj = new JLabel(Fun.Convert("Oj"));

		JLabel l_logox = new JLabel(Fun.Convert("Veli\u010dina slike X "));

		JLabel l_logoy = new JLabel(Fun.Convert("Veli\u010dina slike Y "));

		JLabel l_logoposy = new JLabel(Fun.Convert("(A4) Udaljenost od dna stranice"));

		JLabel l_logoposx = new JLabel(Fun.Convert("(A4) Udaljenost od desnog ruba"));

		JLabel l_logoposyl = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od dna stranice"));

		JLabel l_logoposxl = new JLabel(Fun.Convert("(A4 le\u017ee\u0107i) Udaljenost od desnog ruba"));

		JLabel l_logoofsetl = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice"));

		JLabel l_logoofsets = new JLabel(Fun.Convert("Pomak prvog reda od po\u010detka stranice"));

		JLabel l_filelong = new JLabel(Fun.Convert("Path za veliki logo resources/ "));

		JLabel l_fileshort = new JLabel(Fun.Convert("Path za mali logo   resources/ "));

		l_oj.setLabelFor(w_oj);

		l_logox.setLabelFor(w_logoxl);

		l_logoy.setLabelFor(w_logoyl);

		l_logoposx.setLabelFor(w_logoposxll);

		l_logoposy.setLabelFor(w_logoposyll);

		l_logoposxl.setLabelFor(w_logoposxl);

		l_logoposyl.setLabelFor(w_logoposyl);

		l_logoofsetl.setLabelFor(w_logoofsetl);

		l_logoofsets.setLabelFor(w_logoofsets);

		l_filelong.setLabelFor(w_filelong);

		l_fileshort.setLabelFor(w_fileshort);

		w_oj.setColumns(3);

		w_logoxl.setColumns(3);

		w_logoyl.setColumns(3);

		w_logoxs.setColumns(3);

		w_logoys.setColumns(3);

		w_logoposxl.setColumns(3);

		w_logoposyl.setColumns(3);

		w_logoposxs.setColumns(3);

		w_logoposys.setColumns(3);

		w_logoposxll.setColumns(3);

		w_logoposyll.setColumns(3);

		w_logoposxls.setColumns(3);

		w_logoposyls.setColumns(3);

		w_logoofsetl.setColumns(3);

		w_logoofsets.setColumns(3);

		w_filelong.setColumns(30);

		w_fileshort.setColumns(30);

		// Overrides the zero default with args[7]. This must come before the query below, which
		// binds w_oj's text.
		w_oj.setValue(new Integer(Integer.parseInt(args[7])));

		// Every field is read-only; the form only displays the row that Ok deletes.
		w_oj.setEditable(false);

		w_logoxl.setEditable(false);

		w_logoyl.setEditable(false);

		w_logoxs.setEditable(false);

		w_logoys.setEditable(false);

		w_logoposxl.setEditable(false);

		w_logoposyl.setEditable(false);

		w_logoposxs.setEditable(false);

		w_logoposys.setEditable(false);

		w_logoposxll.setEditable(false);

		w_logoposyll.setEditable(false);

		w_logoposxls.setEditable(false);

		w_logoposyls.setEditable(false);

		w_logoofsetl.setEditable(false);

		w_logoofsets.setEditable(false);

		w_filelong.setEditable(false);

		w_fileshort.setEditable(false);

		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		try {

			// Reads the row for p_poduzece and the oj from args[7]; both keys are bound as
			// strings.
			String sql = "select *    from tlogo "
					+ " where poduzece = ?"
					+ " and   oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece.trim());
			stmt_read.setString(2, w_oj.getText().trim());

			ResultSet rs = stmt_read.executeQuery();

			// With no row, a red message is set and all fields keep their zero or empty defaults.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("PODACI VE\u0106 POSTOJE !! "));

				w_oj.requestFocus();
			} else {
				// Copies each column into the field of the same suffix. getInt returns 0 for SQL
				// NULL, but a NULL file name makes new String throw, and the catch below prints
				// that.
				w_logoxl.setValue(new Integer(rs.getInt("logoxl")));
				w_logoyl.setValue(new Integer(rs.getInt("logoyl")));
				w_logoxs.setValue(new Integer(rs.getInt("logoxs")));
				w_logoys.setValue(new Integer(rs.getInt("logoys")));
				w_logoposxl.setValue(new Integer(rs.getInt("logoposxl")));
				w_logoposyl.setValue(new Integer(rs.getInt("logoposyl")));
				w_logoposxs.setValue(new Integer(rs.getInt("logoposxs")));
				w_logoposys.setValue(new Integer(rs.getInt("logoposys")));
				w_logoposxll.setValue(new Integer(rs.getInt("logoposxll")));
				w_logoposyll.setValue(new Integer(rs.getInt("logoposyll")));
				w_logoposxls.setValue(new Integer(rs.getInt("logoposxls")));
				w_logoposyls.setValue(new Integer(rs.getInt("logoposyls")));
				w_logoofsetl.setValue(new Integer(rs.getInt("logoofsetl")));
				w_logoofsets.setValue(new Integer(rs.getInt("logoofsets")));
				w_filelong.setValue(new String(rs.getString("filelong")));
				w_fileshort.setValue(new String(rs.getString("fileshort")));

				w_logoxl.requestFocus();

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Status panel fixed at 590x20, so the message line keeps its height even when empty.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		linija = new JLabel(
				"___________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija0 = new JLabel(
				"___________________________________________________________________________________");
		linija0.setHorizontalAlignment(SwingConstants.CENTER);
		linija0.setForeground(Color.black.darker());

		linija01 = new JLabel("KOMPLETAN LOGO                MALI LOGO");
		linija01.setHorizontalAlignment(SwingConstants.CENTER);
		linija01.setForeground(Color.black.darker());

		linija1 = new JLabel(
				"___________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());
		linija2 = new JLabel(
				"___________________________________________________________________________________");
		linija2.setHorizontalAlignment(SwingConstants.CENTER);
		linija2.setForeground(Color.black.darker());
		linija3 = new JLabel(
				"___________________________________________________________________________________");
		linija3.setHorizontalAlignment(SwingConstants.CENTER);
		linija3.setForeground(Color.black.darker());
		linija4 = new JLabel(
				"___________________________________________________________________________________");
		linija4.setHorizontalAlignment(SwingConstants.CENTER);
		linija4.setForeground(Color.black.darker());

		// Whenever w_oj gains focus it passes focus to w_logoxl, so later requestFocus calls on
		// w_oj end up on w_logoxl.
		w_oj.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				w_logoxl.requestFocus();
			}

		});

		JButton wok = new JButton("Ok");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		JButton wizlaz = new JButton(Fun.Convert("Donesi XML"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wizlaz.setMnemonic(KeyEvent.VK_D);

		// Acts only when ctrl_all finds the oj in tpartner; otherwise ctrl_all has already set the
		// error message and nothing is deleted.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {

					if (ctrl_all()) {

						// Re-reads tlogo so the delete runs only if the row still exists; here the
						// oj text is bound without trim, unlike the initial read.
						String sql = "select *    from tlogo "
								+ " where poduzece = ?"
								+ " and   oj       = ?";

						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, p_poduzece.trim());
						stmt_read.setString(2, w_oj.getText());

						ResultSet rs = stmt_read.executeQuery();

						if (rs.next()) {

							// Deletes the row. Its boolean result is not consulted, so the green
							// message follows the successful select.
							upd_tlogo();

							poruka.setForeground(Color.green.darker());
							poruka.setText("Podaci brisani !");
						}

						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("PODACI MISTERIOZNO NESTALI !! "));

							w_oj.requestFocus();
						}
						rs.close();
						stmt_read.close();
						// Refreshes Mp47p01 and disables Ok whether or not a row was found, so
						// this window can act only once.
						Mp47p01.pomrefresh();
						wok.setEnabled(false);
					}
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Clear has no action.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Fills only the displayed fields from IniXml logo keys and writes nothing to the
		// database. The small-logo size and position fields keep their values.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = Mp47p01.w_poduzece;
				par[1] = Mp47p01.w_nivo;
				par[2] = Mp47p01.w_skladiste;
				par[3] = Mp47p01.w_trgovina;
				par[4] = Mp47p01.w_godina;
				par[5] = Mp47p01.w_status;
				par[6] = "Mp47p01_5";

				try {

					// A missing key yields "N/A", which makes parseInt throw; the catch prints it,
					// and fields set before that point keep their new values.
					String logoFile = IniXml.opcije.get("logoFile", "N/A");
					String logoX = IniXml.opcije.get("logoX", "N/A");
					String logoY = IniXml.opcije.get("logoY", "N/A");

					String logoposX = IniXml.opcije.get("logoposX", "N/A");
					String logoposY = IniXml.opcije.get("logoposY", "N/A");
					String logoposXr = IniXml.opcije.get("logoposXr", "N/A");
					String logoposYr = IniXml.opcije.get("logoposYr", "N/A");
					String logoOfset = IniXml.opcije.get("logoOfset", "N/A");

					// Everything after the first slash is shown, so "resources/logo.png" gives
					// "logo.png"; with no slash pom is -1 and substring(0) keeps the whole name.
					int pom = logoFile.indexOf("/");

					w_logoxl.setValue(new Integer(Integer.parseInt(logoX)));
					w_logoyl.setValue(new Integer(Integer.parseInt(logoY)));
					w_logoposxl.setValue(new Integer(Integer
							.parseInt(logoposX)));
					w_logoposyl.setValue(new Integer(Integer
							.parseInt(logoposY)));
					w_logoposxll.setValue(new Integer(Integer
							.parseInt(logoposXr)));
					w_logoposyll.setValue(new Integer(Integer
							.parseInt(logoposYr)));
					w_logoofsetl.setValue(new Integer(Integer
							.parseInt(logoOfset)));
					// No key is read for this field, so it is reset to 0.
					w_logoofsets.setValue(new Integer(0));

					w_filelong
							.setValue(new String(logoFile.substring(pom + 1)));
					// Both file fields get the same name.
					w_fileshort.setValue(new String(logoFile
							.substring(pom + 1)));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// With helpDirectory "/help" this becomes "/help/Mp47p01_3.pdf"; Fun.run receives
				// it as a one-element array.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();

		// Each entry ties an edge of a named component to another component's edge or to the form,
		// plus an offset. Rows step down from l_oj, with a separator under each pair of rows. The
		// value columns are pinned at left+400 and left+520. The buttons run along the bottom,
		// with wcancel ending just left of the centre.
		String constraints[] = { "l_oj.top=form.top+20",
				"l_oj.left=form.left+50", "w_oj.top=l_oj.top",
				"w_oj.left=l_oj.right+20", "Csifpart.top=l_oj.top",
				"Csifpart.left=w_oj.right+20",

				"linija.top=Csifpart.bottom", "linija.left=form.left+50",

				"linija01.top=linija.bottom", "linija01.left=form.left+350",

				"linija0.top=linija01.bottom-10", "linija0.left=form.left+50",

				"l_logox.top=linija0.bottom+10",
				"l_logox.left=form.left+50",

				"w_logoxl.top=l_logox.top", "w_logoxl.left=form.left+400",

				"w_logoxs.top=l_logox.top", "w_logoxs.left=form.left+520",

				"l_logoy.top=l_logox.bottom+15",
				"l_logoy.left=form.left+50",

				"w_logoyl.top=l_logoy.top", "w_logoyl.left=form.left+400",

				"w_logoys.top=l_logoy.top", "w_logoys.left=form.left+520",

				"linija1.top=w_logoyl.bottom", "linija1.left=form.left+50",

				"l_logoposx.top=linija1.bottom+10",
				"l_logoposx.left=form.left+50",

				"w_logoposxl.top=l_logoposx.top",
				"w_logoposxl.left=form.left+400",

				"w_logoposxs.top=l_logoposx.top",
				"w_logoposxs.left=form.left+520",

				"l_logoposy.top=l_logoposx.bottom+15",
				"l_logoposy.left=form.left+50",

				"w_logoposyl.top=l_logoposy.top",
				"w_logoposyl.left=form.left+400",

				"w_logoposys.top=l_logoposy.top",
				"w_logoposys.left=form.left+520",

				"linija2.top=w_logoposyl.bottom", "linija2.left=form.left+50",

				"l_logoposxl.top=linija2.bottom+10",
				"l_logoposxl.left=form.left+50",

				"w_logoposxll.top=l_logoposxl.top",
				"w_logoposxll.left=form.left+400",

				"w_logoposxls.top=l_logoposxl.top",
				"w_logoposxls.left=form.left+520",

				"l_logoposyl.top=l_logoposxl.bottom+15",
				"l_logoposyl.left=form.left+50",

				"w_logoposyll.top=l_logoposyl.top",
				"w_logoposyll.left=form.left+400",

				"w_logoposyls.top=l_logoposyl.top",
				"w_logoposyls.left=form.left+520",

				"linija3.top=w_logoposyll.bottom", "linija3.left=form.left+50",

				"l_logoofsetl.top=linija3.bottom+10",
				"l_logoofsetl.left=form.left+50",

				"w_logoofsetl.top=l_logoofsetl.top",
				"w_logoofsetl.left=form.left+400",

				"w_logoofsets.top=l_logoofsetl.top",
				"w_logoofsets.left=form.left+520",

				"linija4.top=w_logoofsetl.bottom", "linija4.left=form.left+50",

				"l_filelong.top=linija4.bottom+15",
				"l_filelong.left=form.left+50",

				"w_filelong.top=l_filelong.top",
				"w_filelong.left=l_filelong.right+20",

				"l_fileshort.top=l_filelong.bottom+15",
				"l_fileshort.left=form.left+50",

				"w_fileshort.top=l_fileshort.top",
				"w_fileshort.left=l_fileshort.right+20",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 600));

		// The first argument of each add is the name the constraint strings above refer to.
		textControlsPane.add("l_oj", l_oj);
		textControlsPane.add("w_oj", w_oj);

		textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_logox", l_logox);
		textControlsPane.add("w_logoxl", w_logoxl);
		textControlsPane.add("w_logoxs", w_logoxs);

		textControlsPane.add("l_logoy", l_logoy);
		textControlsPane.add("w_logoyl", w_logoyl);
		textControlsPane.add("w_logoys", w_logoys);

		textControlsPane.add("l_logoposx", l_logoposx);
		textControlsPane.add("w_logoposxl", w_logoposxl);
		textControlsPane.add("w_logoposxs", w_logoposxs);

		textControlsPane.add("l_logoposy", l_logoposy);
		textControlsPane.add("w_logoposyl", w_logoposyl);
		textControlsPane.add("w_logoposys", w_logoposys);

		textControlsPane.add("l_logoposxl", l_logoposxl);
		textControlsPane.add("w_logoposxll", w_logoposxll);
		textControlsPane.add("w_logoposxls", w_logoposxls);

		textControlsPane.add("l_logoposyl", l_logoposyl);
		textControlsPane.add("w_logoposyll", w_logoposyll);
		textControlsPane.add("w_logoposyls", w_logoposyls);

		textControlsPane.add("l_logoofsetl", l_logoofsetl);
		textControlsPane.add("w_logoofsetl", w_logoofsetl);
		textControlsPane.add("w_logoofsets", w_logoofsets);

		textControlsPane.add("l_filelong", l_filelong);
		textControlsPane.add("w_filelong", w_filelong);

		textControlsPane.add("l_fileshort", l_fileshort);
		textControlsPane.add("w_fileshort", w_fileshort);

		textControlsPane.add("linija", linija);
		textControlsPane.add("linija0", linija0);
		textControlsPane.add("linija01", linija01);
		textControlsPane.add("linija1", linija1);
		textControlsPane.add("linija2", linija2);
		textControlsPane.add("linija3", linija3);
		textControlsPane.add("linija4", linija4);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		this.setContentPane(textControlsPane);
	}

	/**
	 * The buttons don't route here; nothing in this class registers the frame itself as a
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}// end of actionPerformed

	/**
	 * Returns true only if tpartner has a row for p_poduzece whose sifpart equals the trimmed oj
	 * text. With no row it shows a red message and returns false, closing the result set and
	 * statement first. Any exception is printed and also gives false.
	 */
	private boolean ctrl_all() {

		try {

			String sql = "select *          from tpartner "
					+ " where poduzece  = ?"
					+ "   and sifpart   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_oj.getText().trim());

			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Oj ne postoji u partnerima !! "));

				w_oj.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Deletes every tlogo row for p_poduzece and the oj text. Because the update count is not
	 * read, it returns true even when no row matched and false only on an exception.
	 */
	private boolean upd_tlogo() {

		try {

			PreparedStatement stmt;
			stmt = con
					.prepareStatement("delete from tlogo "
							+ " where poduzece  = ?"
							+ " and  oj        = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_oj.getText());

			stmt.executeUpdate();

			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Builds and shows the frame; an exception from the constructor, such as one from too few
	 * arguments, is printed with "Error in main" and no window appears.
	 */
	public static void main(String[] args) {

		try {

			Mp47p01_3 m = new Mp47p01_3(args);

			m.setVisible(true);

		}

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}

/*
 * Builds a small Swing form for creating a production order. It takes a date range, an issue-slip
 * number range and a traffic type (vrsta prometa) as input. The constructor reads seven caller
 * parameters, loads settings through IniXml, opens its own JDBC connection and lays the controls
 * out by name with XmFormLayout. The "Kreiranje pr.nal." button first checks the traffic type
 * against tvrprom through ctrl_sifprom, and only if that passes hands the company context and the
 * form values as a string array to Pr06p01_200.main. Closing the shown window refreshes the parent
 * through Pr06p01.pomrefresh and closes the connections.
 */
package hr.obradex.mpvp.pr06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Pr06p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	// definition of program name for help
	public String w_prghelp = "Pr06p01_2";
	// various parameters
	// directory definitions
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	// database parameters
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	// external parameters
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String dateFormat = "dd/MM/yyyy";
	// local parameters
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * The message label is static, so every construction replaces it, and all handlers write to
	 * the label of the most recently built instance.
	 */
	public static JComponent p_artikal;
	public static JLabel poruka;
	JLabel linija; // ispis linije
	JLabel linija1; // ispis linije1
	public String werrmsg = ""; // error message

	// controls for input/output on screen
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;

	JFormattedTextField w_sifprom;
	TvrpromVpi_Combo Csifprom;

	public JFrame frame;
	public static Pr06p01 parent;
	/**
	 * Also static: it points at the last instance constructed, which is the shown frame when
	 * started through main.
	 */
	public static Pr06p01_2 f1;
	public int insert_brojobr = 0;
	// buttons
	final JButton wok;

	// constructor
	public Pr06p01_2(String[] args, Pr06p01 prnt) {
		super.setTitle("Kreiranje proizvodnog naloga iz RN");
		// args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
		// before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		f1 = this;
		parent = prnt;
		/*
		 * Parametri args su: args[0]= poduzece args[1]= nivo stanja args[2]= skladiste args[3]=
		 * trgovina/knjigovodstvo args[4]= godina args[5]= status podizbornika args[6]= operater
		 */

		/*
		 * Constructor section 1
		 */

		/*
		 * definiraj direktorije
		 */
		try {
			// IniXml must be loaded before the opcije lookups below; a load failure is only
			// printed and construction continues.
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
		// The configured pattern drives both date fields' formatter, so the dates later passed on
		// as text are in this pattern.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		/*
		 * definiraj vezu
		 */
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before getConnection; if either step fails, con
			// stays null and the window still opens, and the later query in ctrl_sifprom then
			// fails inside its catch and returns false.
			Class.forName(databaseDriverName).newInstance();
			// Connection to database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/*
		 * Constructor section 2
		 */
		setSize(520, 230); // resize overall window Dimenzije prozora
		Fun.center(this);
		/*
		 * inicijalizacija brojeva
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance(); // Format cijelog broja
		cijeli_brojevi.setGroupingUsed(false); // ne koristi tisucice
		/*
		 * Constructor section 3
		 */
		// components and there default values
		DecimalFormat f_sifprom = new DecimalFormat("###0"); // format vrste prometa
		DecimalFormat f_izd = new DecimalFormat("#####0"); // format broja izdatnice
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum od
		// Both dates default to today, so an untouched form covers a single day.
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum do
		w_datumdo.setValue(new Date());
		w_izdod = new JFormattedTextField(f_izd); // od izdatnice
		// The defaults 0 and 999999 span every issue-slip number of up to six digits.
		w_izdod.setValue(new Integer(0));
		w_izddo = new JFormattedTextField(f_izd); // do izdatnice
		w_izddo.setValue(new Integer(999999));

		w_sifprom = new JFormattedTextField(f_sifprom); // vrsta prometa
		w_sifprom.setValue(new Integer(0));

		// combo box for vrsta prometa, tvrprom.
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, p_poduzece);

		// labels fixed lablele input polja
		JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
		JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

		// labels
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_izdod.setLabelFor(w_izdod);
		l_izddo.setLabelFor(w_izddo);
		l_sifprom.setLabelFor(w_sifprom);

		// ToolTipovi
		l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
		l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
		l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
		l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
		l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));

		// input polja
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_izdod.setColumns(6);
		w_izddo.setColumns(6);
		w_sifprom.setColumns(4);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel(
				"_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		final JButton wispravak = new JButton("Ispravak");
		final JButton wbrisanje = new JButton("Brisanje");
		final JButton wstavka = new JButton("Stavka");
		final JButton wstampa = new JButton("Kreiranje pr.nal.");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// mnemonic
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// button listeners
		wok.addActionListener(new ActionListener() {
			// The OK, Ispravak and Brisanje handlers only clear the message line.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});
		wstavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Acts only when the start-date field is not editable; otherwise it shows a prompt
				// asking for a temeljnica first.
				if (w_datumod.isEditable() == false) {
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Pr06p01_3";
					try {
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}

					poruka.setText(" ");
				} else {
					poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Thirteen slots: 0-5 are the caller context, 6 the operator, 7-11 the form
				// values, and 12 stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr06p01_2";
				try {
					// This overwrites slot 6, so the program name assigned just above is never
					// passed on and the operator goes in its place.
					par[6] = p_operater;
					// Values go out as the fields' displayed text, trimmed, not as parsed Date or
					// Integer objects.
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_izdod.getText().trim();
					par[10] = w_izddo.getText().trim();
					par[11] = w_sifprom.getText().trim();

					// kreiraj proizvodni nalog
					if (ctrl_sifprom()) {
						Pr06p01_200 myprg = new Pr06p01_200();
						myprg.main(par);

						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}
				} catch (Exception ep) {
					// Any exception from the check or from Pr06p01_200 is only printed, and the
					// message line keeps its previous text.
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help file name is built from the help directory and w_prghelp; for example,
				// with "/help" as the directory the path is "/help/Pr06p01_2.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ----- Layout part
		String[] constraints = { "l_datumod.top=form.top+15", "l_datumod.left=form.left+70",
				"w_datumod.top=l_datumod.top", "w_datumod.left=w_sifprom.left", "l_datumdo.top=form.top+15",
				"l_datumdo.left=w_datumod.right+20", "w_datumdo.top=l_datumdo.top", "w_datumdo.left=w_izddo.left",

				"l_izdod.top=l_datumod.bottom+15", "l_izdod.left=form.left+70", "w_izdod.top=l_izdod.top",
				"w_izdod.left=w_sifprom.left",

				"l_izddo.top=l_izdod.top", "l_izddo.left=w_izdod.right+20", "w_izddo.top=l_izddo.top",
				"w_izddo.left=l_izddo.right+20",

				"l_sifprom.top=l_izddo.bottom+15", "l_sifprom.left=form.left+70", "w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",

				"Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=w_izddo.right",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wstampa.bottom=form.bottom-8", "wstampa.left=form.left+150",

				"wcancel.bottom=wstampa.bottom", "wcancel.top=wstampa.top", "wcancel.left=wstampa.right+4",

				"whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top", "whelp.left=wcancel.right+4" };

		// Each constraint refers to a component by the name it is added under below. The date-from
		// and issue-from fields take their left edge from w_sifprom, which sits 20 px right of its
		// label, so the first column lines up. The date-to field aligns with w_izddo. The message
		// panel sits 4 px above the button row, which is anchored 8 px above the form bottom.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // iscrtavanje
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// labels
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_izdod", l_izdod);
		textControlsPane.add("w_izdod", w_izdod);
		textControlsPane.add("l_izddo", l_izddo);
		textControlsPane.add("w_izddo", w_izddo);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);

		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		this.setContentPane(textControlsPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// kontrola postoji li upisana vrsta prometa u tvrprom
	public boolean ctrl_sifprom() {
		// Returns true only if a tvrprom row exists for the current company and the typed traffic
		// code. The company code is concatenated into the SQL text, while the code itself is bound
		// as a parameter.
		String sql = "";
		try {
			sql = "select nazprom   from tvrprom" + "  where        poduzece = " + p_poduzece +
					"   and sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The text is trimmed and parsed as a long, so "0012" binds 12; empty or non-numeric
			// text throws NumberFormatException, which lands in the catch and returns false with
			// no message shown.
			stmt_read.setLong(1, Long.parseLong(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// No matching row shows a red error, moves focus back to the code field and returns
			// false.
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra vrste prometa ne postoji !! "));
				w_sifprom.requestFocus();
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

	// naziv poduzeca za zadanu godinu iz tpoduzece
	public String GetNazpod(String poduzece, String godina) throws BMException {
		// Returns the trimmed company name for the given company and year, both concatenated into
		// the SQL, so they must be numeric text like the p_ fields. A missing row throws
		// BMException inside the try; the catch below catches it and rethrows a new BMException
		// with the same message, so callers see BMException for any failure.
		String naziv = "";
		try {
			String sql = "select naziv   from tpoduzece" + "  where        poduzece = " + poduzece +
					"   and godina   = " + godina;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			} else {
				naziv = Fun.myGetString(rs, "naziv").trim();
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Create the GUI and show it.
	 */
	public void main_1(String[] args, Pr06p01 prnt) {
		// Builds and shows a new Pr06p01_2 frame rather than this instance; that constructor also
		// resets the static poruka and f1 to the new frame.
		Fun.MyDebug("uso u pr01p02_2");
		// Create and set up the window.
		frame = new Pr06p01_2(args, prnt);
		// windowClosed fires only once the frame is disposed. It refreshes the parent list and
		// then closes the connection of the shown frame and that of the instance main_1 was called
		// on, since each constructor opened its own.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				Pr06p01.pomrefresh();
				// close connection:
				try {
					((Pr06p01_2) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Display the window.
		frame.setVisible(true);
	}

	public static void main(String[] args, Pr06p01 prnt) {
		// This instance is built only to call main_1, which constructs and shows a second one, so
		// two connections are opened; both are closed by the close handler.
		Pr06p01_2 m = new Pr06p01_2(args, prnt);
		m.main_1(args, prnt);
	}

}

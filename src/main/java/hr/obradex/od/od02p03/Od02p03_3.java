/*
 * Shows one hour-type record from table tvrsat, selected by a company code and a record code
 * passed in args, and lets the user delete it. The constructor reads settings through IniXml and
 * opens a JDBC connection. It builds a form of fields that cannot be edited, fills it with
 * popuni_polja, then disables it with protect_flds. OK runs del_data inside a manual transaction
 * on the shared connection. Closing the window closes that connection and asks the parent Od02p03
 * to refresh through pomrefresh.
 */
package hr.obradex.od.od02p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tbenefs_Combo;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tpridop_Combo;
import hr.obradex.util.Tstjepri_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Each frame owns its own database connection for its whole lifetime and releases it only through
 * the window-closing listener.
 */
public class Od02p03_3 extends MyJFrame {

	/**
	 * Base name of the help file; the help button builds helpDirectory + "/" + this + ".pdf" from
	 * it.
	 */
	String w_prghelp = "Od02p03_2";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * The four connection settings are read from the IniXml options in the constructor, each
	 * falling back to "N/A" when its key is absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Opened once in the constructor and shared by popuni_polja, del_data and the OK handler. If
	 * opening fails it stays null, and every later use throws into those methods' catch blocks.
	 */
	Connection con;

	// deklaracije parametara ---------------------------------------------

	String p_poduzece = "0";
	/**
	 * These six values are copied from args[0] to args[5] in that order. p_poduzece must parse as
	 * an int, because both SQL statements bind it with Integer.parseInt.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	/**
	 * p_operater comes from args[6] and is only stored. p_sifra from args[7] is the record key and
	 * must parse as an int.
	 */
	String p_operater = "";
	String p_sifra = "";

	/**
	 * Status line, shown in dark green. The OK handler blanks it first and del_data sets it after
	 * a successful delete.
	 */
	JLabel poruka;

	/**
	 * The parent is touched only in windowClosing, where pomrefresh is called so the calling
	 * screen can reload after a possible delete.
	 */
	Od02p03 parent;
	/**
	 * Alias of this, so the anonymous Runnable in the exit handler can reach the frame.
	 */
	Od02p03_3 frame;

	// definicije polja za ekran ------------------------------------------

	String werrmsg = "";

	/**
	 * Fields that mirror the columns of one tvrsat row. Each is filled by popuni_polja and
	 * disabled, so none can be edited.
	 */
	JFormattedTextField w_sifvrsat, w_nazsat, w_virtip, w_sifst, w_sifpri,
			w_benefs, w_nacinisp;
	/**
	 * One checkbox per tvrsat flag column. A box is checked when its column holds 1.
	 */
	JCheckBox b_vrstsat, b_tipvir, b_iznetpl, b_minrad, b_satnica, b_sti,
			b_efisat;

	/**
	 * Each combo is built around its matching code field (w_sifst, w_sifpri, w_benefs, w_nacinisp)
	 * with width 75.
	 */
	Tstjepri_Combo CTstjepri;
	Tpridop_Combo CTpridop;
	Tbenefs_Combo CTbenefs;
	Tnacisp_Combo CTnacisp;

	/**
	 * Kept as fields rather than locals, unlike the other labels; their only use in this file is
	 * inside the constructor.
	 */
	JLabel l_sifst = null, l_sifpri = null, l_benefs = null, l_nacinisp = null;

	/**
	 * args must hold at least eight entries. A non-numeric p_sifra makes the constructor throw
	 * NumberFormatException when the code field is filled, before any layout is built.
	 */
	public Od02p03_3(String[] args, Od02p03 prnt) {
		super.setTitle("Brisanje vrsta sati");

		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];

		p_sifra = args[7];

		// InicijalizacijaPomoci-------------------------------------------------

		try {
			// A failure while loading the options is only printed; the get calls below still run
			// and return their defaults for any missing key.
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

		// InicijalizacijaBazePodataka-------------------------------------------

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class by name so it is registered before
			// DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the connection and refreshing the parent sit in separate try blocks, so an error
		// in the first, such as a null con, does not skip the second.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
				;
			}
		});

		// Glavni frame -------------------------------------------------------
		setSize(1250, 600);
		// Centering is applied after setSize, so it works on the final 1250x600 size.
		Fun.center(this);

		// Definicija ulaznih polja ----------------------------------------------

		DecimalFormat f_sifra = new DecimalFormat("##0");
		DecimalFormat f_vir = new DecimalFormat("#0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");

		MaskFormatter f_naziv = null;

		try {
			// Thirty '*' placeholders accept any character in each position, matching the 30
			// columns given to w_nazsat.
			f_naziv = new MaskFormatter("******************************");
		} catch (ParseException e1) {
		}

		w_sifvrsat = new JFormattedTextField(f_sifra);
		w_nazsat = new JFormattedTextField(f_naziv);
		w_virtip = new JFormattedTextField(f_vir);

		b_vrstsat = new JCheckBox();
		b_tipvir = new JCheckBox();
		b_iznetpl = new JCheckBox();
		b_minrad = new JCheckBox();
		b_satnica = new JCheckBox();
		b_sti = new JCheckBox();
		b_efisat = new JCheckBox();

		w_sifst = new JFormattedTextField(f_sifra4);
		w_sifpri = new JFormattedTextField(f_sifra4);
		w_benefs = new JFormattedTextField(f_sifra4);
		w_nacinisp = new JFormattedTextField(f_sifra4);

		// defaultne vrijednosti za polja -----------------------------

		w_sifvrsat.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifvrsat.setEnabled(false);
		// These defaults remain visible if popuni_polja finds no matching row.
		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));

		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		// Definicija text-labela ------------------------------------------------

		JLabel l_sifvrsat = new JLabel(Fun.Convert("[ifra vrste sati"));
		JLabel l_nazsat = new JLabel(Fun.Convert("Naziv vrste sati"));
		JLabel l_vrstsat = new JLabel(Fun.Convert("Ulazi u bruto"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Ulazi u prosjek"));
		JLabel l_iznetpl = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu"));
		JLabel l_minrad = new JLabel(Fun.Convert("Ulazi u minuli rad"));
		JLabel l_satnica = new JLabel(Fun.Convert("Ulazi u satnicu"));
		JLabel l_sti = new JLabel(Fun.Convert("Ulazi u stimulaciju"));
		JLabel l_efisat = new JLabel(Fun.Convert("Ulazi u efekt.rad.vr."));

		JLabel l_virtip = new JLabel(Fun.Convert("Tip virmana"));
		l_sifst = new JLabel(Fun.Convert("Stjecatelj primitka"));
		l_sifpri = new JLabel(Fun.Convert("Primitak"));
		l_benefs = new JLabel(Fun.Convert("Beneficirani sta\u017e"));
		l_nacinisp = new JLabel(Fun.Convert("Na\u010din isplate"));

		l_sifvrsat.setLabelFor(w_sifvrsat);
		l_nazsat.setLabelFor(w_nazsat);
		l_vrstsat.setLabelFor(b_vrstsat);
		l_tipvir.setLabelFor(b_tipvir);
		l_iznetpl.setLabelFor(b_iznetpl);
		l_minrad.setLabelFor(b_minrad);
		l_satnica.setLabelFor(b_satnica);
		l_sti.setLabelFor(b_sti);
		l_efisat.setLabelFor(b_efisat);
		l_virtip.setLabelFor(w_virtip);
		l_sifst.setLabelFor(w_sifst);
		l_sifpri.setLabelFor(w_sifpri);
		l_benefs.setLabelFor(w_benefs);
		l_nacinisp.setLabelFor(w_nacinisp);

		w_sifvrsat.setToolTipText(Fun.Convert("\u0160ifra vrste sati"));
		w_nazsat.setToolTipText(Fun.Convert("Naziv vrste sati"));
		b_vrstsat.setToolTipText(Fun.Convert("Da li ulazi u bruto?"));
		b_tipvir.setToolTipText(Fun.Convert("Da li ulazi u prosjek?"));
		b_iznetpl
				.setToolTipText(Fun.Convert("Da li ulazi u poreznu osnovicu?"));
		b_minrad.setToolTipText(Fun.Convert("Da li ulazi u minuli rad?"));
		b_satnica.setToolTipText(Fun.Convert("Da li ulazi u satnicu?"));
		b_sti.setToolTipText(Fun.Convert("Da li ulazi u stimulaciju?"));
		b_efisat
				.setToolTipText(Fun
						.Convert("Da li ulazi u efektivno radno vrijeme?"));
		w_virtip.setToolTipText(Fun.Convert("Tip virmana"));
		w_sifst.setToolTipText(Fun.Convert("\u0160ifra stjecatela primitka"));
		w_sifpri.setToolTipText(Fun.Convert("\u0160ifra primitka"));
		w_benefs
				.setToolTipText(Fun
						.Convert("\u0160ifra beneficiranog sta\u017ea"));
		w_nacinisp.setToolTipText(Fun.Convert("\u0160ifra na\u010dina isplate"));

		// Column counts set preferred widths only; the input length of w_nazsat is limited by its
		// mask.
		w_sifvrsat.setColumns(3);
		w_nazsat.setColumns(30);
		w_virtip.setColumns(2);
		w_sifst.setColumns(4);
		w_sifpri.setColumns(4);
		w_benefs.setColumns(2);
		w_nacinisp.setColumns(2);

		CTstjepri = new Tstjepri_Combo(w_sifst, 75);
		CTpridop = new Tpridop_Combo(w_sifpri, 75);
		CTbenefs = new Tbenefs_Combo(w_benefs, 75);
		CTnacisp = new Tnacisp_Combo(w_nacinisp, 75);

		// do stvari................................................................

		popuni_polja();
		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// Definicija knopki -----------------------------------------------------

		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Auto-commit is switched off so the delete is either committed or rolled back as a unit.
		// A false result from del_data, which has already shown its own error dialog, leads to
		// rollback. An exception, for example from commit, leads to rollback and an error dialog.
		// Auto-commit is switched back on at the end in every path.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				try {
					con.setAutoCommit(false);
					if (del_data()) {
						con.commit();
					} else {
						con.rollback();
					}

				} catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				;

				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
				;
			}
		});

		// Clear resets values only. The fields stay disabled and w_sifvrsat is left as it is, so a
		// later OK still deletes the same key.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// The frame is hidden, then sent WINDOW_CLOSING, so the closing listener closes the
		// connection and refreshes the parent. invokeLater delays this until the button event has
		// finished.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		// The PDF path is passed to Fun.run as a one-element argument array. Any failure is only
		// printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});

		wok.requestFocusInWindow();

		// Layoutiranje text panela----------------------------------------------

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout rules refer to components by the names given in the add calls below, so the
		// two lists must agree. The value column is placed 8 px right of l_iznetpl, the longest
		// label, and every other field aligns to that column. Each combo sits 8 px right of its
		// code field, except that CTbenefs and CTnacisp align with CTpridop. Cancel ends 2 px left
		// of the form's horizontal center, with OK to its left and Izlaz and Help to its right.
		// All buttons sit 8 px above the bottom, with the message panel 4 px above them.
		String[] constraints = { "l_sifvrsat.top=form.top+20",
				"l_sifvrsat.left=form.left+20",
				"w_sifvrsat.vcenter=l_sifvrsat.vcenter",
				"w_sifvrsat.left=l_iznetpl.right+8",

				"l_nazsat.top=l_sifvrsat.bottom+12",
				"l_nazsat.left=l_sifvrsat.left",
				"w_nazsat.vcenter=l_nazsat.vcenter",
				"w_nazsat.left=w_sifvrsat.left",

				"l_vrstsat.top=l_nazsat.bottom+12",
				"l_vrstsat.left=l_sifvrsat.left",
				"b_vrstsat.vcenter=l_vrstsat.vcenter",
				"b_vrstsat.left=w_sifvrsat.left",

				"l_tipvir.top=l_vrstsat.bottom+12",
				"l_tipvir.left=l_sifvrsat.left",
				"b_tipvir.vcenter=l_tipvir.vcenter",
				"b_tipvir.left=w_sifvrsat.left",

				"l_iznetpl.top=l_tipvir.bottom+12",
				"l_iznetpl.left=l_sifvrsat.left",
				"b_iznetpl.vcenter=l_iznetpl.vcenter",
				"b_iznetpl.left=w_sifvrsat.left",

				"l_minrad.top=l_iznetpl.bottom+12",
				"l_minrad.left=l_sifvrsat.left",
				"b_minrad.vcenter=l_minrad.vcenter",
				"b_minrad.left=w_sifvrsat.left",

				"l_satnica.top=l_minrad.bottom+12",
				"l_satnica.left=l_sifvrsat.left",
				"b_satnica.vcenter=l_satnica.vcenter",
				"b_satnica.left=w_sifvrsat.left",

				"l_sti.top=l_satnica.bottom+12",
				"l_sti.left=l_sifvrsat.left",
				"b_sti.vcenter=l_sti.vcenter", "b_sti.left=w_sifvrsat.left",

				"l_efisat.top=l_sti.bottom+12",
				"l_efisat.left=l_sifvrsat.left",
				"b_efisat.vcenter=l_efisat.vcenter",
				"b_efisat.left=w_sifvrsat.left",

				"l_virtip.top=l_efisat.bottom+12",
				"l_virtip.left=l_sifvrsat.left",
				"w_virtip.vcenter=l_virtip.vcenter",
				"w_virtip.left=w_sifvrsat.left",

				"l_sifst.top=l_virtip.bottom+12",
				"l_sifst.left=l_sifvrsat.left",
				"w_sifst.vcenter=l_sifst.vcenter", "w_sifst.left=w_virtip.left",
				"CTstjepri.vcenter=w_sifst.vcenter",
				"CTstjepri.left=w_sifst.right+8",
				"l_sifpri.top=l_sifst.bottom+12", "l_sifpri.left=l_sifst.left",
				"w_sifpri.vcenter=l_sifpri.vcenter",
				"w_sifpri.left=w_virtip.left",
				"CTpridop.vcenter=w_sifpri.vcenter",
				"CTpridop.left=w_sifpri.right+8",
				"l_benefs.top=l_sifpri.bottom+12",
				"l_benefs.left=l_sifpri.left",
				"w_benefs.vcenter=l_benefs.vcenter",
				"w_benefs.left=w_virtip.left",
				"CTbenefs.vcenter=w_benefs.vcenter",
				"CTbenefs.left=CTpridop.left",
				"l_nacinisp.top=l_benefs.bottom+12",
				"l_nacinisp.left=l_benefs.left",
				"w_nacinisp.vcenter=l_nacinisp.vcenter",
				"w_nacinisp.left=w_virtip.left",
				"CTnacisp.vcenter=w_nacinisp.vcenter",
				"CTnacisp.left=CTpridop.left",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4", "whelp.bottom=wok.bottom",
				"whelp.top=wok.top", "whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // true ako se grafički debugira
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The string passed with each component is its name inside the constraint rules above.
		textControlsPane.add("l_sifvrsat", l_sifvrsat);
		textControlsPane.add("w_sifvrsat", w_sifvrsat);

		textControlsPane.add("l_nazsat", l_nazsat);
		textControlsPane.add("w_nazsat", w_nazsat);

		textControlsPane.add("l_vrstsat", l_vrstsat);
		textControlsPane.add("b_vrstsat", b_vrstsat);

		textControlsPane.add("l_tipvir", l_tipvir);
		textControlsPane.add("b_tipvir", b_tipvir);

		textControlsPane.add("l_iznetpl", l_iznetpl);
		textControlsPane.add("b_iznetpl", b_iznetpl);

		textControlsPane.add("l_minrad", l_minrad);
		textControlsPane.add("b_minrad", b_minrad);

		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("b_satnica", b_satnica);

		textControlsPane.add("l_sti", l_sti);
		textControlsPane.add("b_sti", b_sti);

		textControlsPane.add("l_efisat", l_efisat);
		textControlsPane.add("b_efisat", b_efisat);

		textControlsPane.add("l_virtip", l_virtip);
		textControlsPane.add("w_virtip", w_virtip);

		textControlsPane.add("l_sifst", l_sifst);
		textControlsPane.add("w_sifst", w_sifst);
		textControlsPane.add("CTstjepri", CTstjepri);
		textControlsPane.add("l_sifpri", l_sifpri);
		textControlsPane.add("w_sifpri", w_sifpri);
		textControlsPane.add("CTpridop", CTpridop);
		textControlsPane.add("l_benefs", l_benefs);
		textControlsPane.add("w_benefs", w_benefs);
		textControlsPane.add("CTbenefs", CTbenefs);
		textControlsPane.add("l_nacinisp", l_nacinisp);
		textControlsPane.add("w_nacinisp", w_nacinisp);
		textControlsPane.add("CTnacisp", CTnacisp);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Restores the constructor defaults for every field except the code. It always returns true,
	 * and its caller ignores the result.
	 */
	private boolean clear_data() {

		w_nazsat.setValue(new String());
		w_virtip.setValue(new Integer(0));
		w_sifst.setValue(new Integer(0));
		w_sifpri.setValue(new Integer(0));
		w_benefs.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));

		b_vrstsat.setSelected(false);
		b_tipvir.setSelected(false);
		b_iznetpl.setSelected(false);
		b_minrad.setSelected(false);
		b_satnica.setSelected(false);
		b_sti.setSelected(false);
		b_efisat.setSelected(false);

		return true;

	}

	/**
	 * Disables every input, including the first child component of each combo. It runs after the
	 * form is filled and again after a delete, so the screen stays read-only throughout.
	 */
	private void protect_flds() {

		w_nazsat.setEnabled(false);
		w_virtip.setEnabled(false);
		w_sifst.setEnabled(false);
		w_sifpri.setEnabled(false);
		w_benefs.setEnabled(false);
		w_nacinisp.setEnabled(false);
		CTstjepri.getComponent(0).setEnabled(false);
		CTpridop.getComponent(0).setEnabled(false);
		CTbenefs.getComponent(0).setEnabled(false);
		CTnacisp.getComponent(0).setEnabled(false);
		b_vrstsat.setEnabled(false);
		b_tipvir.setEnabled(false);
		b_iznetpl.setEnabled(false);
		b_minrad.setEnabled(false);
		b_satnica.setEnabled(false);
		b_sti.setEnabled(false);
		b_efisat.setEnabled(false);

	}

	/**
	 * Reads the single row matching company and code. When no row matches, the fields keep their
	 * defaults. Flag columns are read as ints and only 1 checks a box; for example vrstsat=1
	 * checks b_vrstsat, while 0 or 2 leaves it unchecked. Any error is printed and shown in a
	 * dialog, and the form remains as far as it was filled.
	 */
	private void popuni_polja() {

		try {
			String sql = "select  nazsat  ,         vrstsat ,         tipvir  ,         iznetpl ,         minrad  ,         satnica ,         sti     ,         efisat  ,         virtip  ,         dalisati,         sifst   ,         sifpri  ,         benefs  ,         nacinisp    from  tvrsat     where  poduzece = ?"
					+ "   and  sifvrsat = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_nazsat.setValue(Fun.myGetString(rs, "nazsat"));
				w_virtip.setValue(new Integer(Fun.myGetInt(rs, "virtip")));
				w_sifst.setValue(new Integer(Fun.myGetInt(rs, "sifst")));
				w_sifpri.setValue(new Integer(Fun.myGetInt(rs, "sifpri")));
				w_benefs.setValue(new Integer(Fun.myGetInt(rs, "benefs")));
				w_nacinisp.setValue(new Integer(Fun.myGetInt(rs, "nacinisp")));

				b_vrstsat.setSelected(Fun.myGetInt(rs, "vrstsat") == 1);
				b_tipvir.setSelected(Fun.myGetInt(rs, "tipvir") == 1);
				b_iznetpl.setSelected(Fun.myGetInt(rs, "iznetpl") == 1);
				b_minrad.setSelected(Fun.myGetInt(rs, "minrad") == 1);
				b_satnica.setSelected(Fun.myGetInt(rs, "satnica") == 1);
				b_sti.setSelected(Fun.myGetInt(rs, "sti") == 1);
				b_efisat.setSelected(Fun.myGetInt(rs, "efisat") == 1);

			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

	}

	/**
	 * Deletes the row by company and the code shown in w_sifvrsat. That text round-trips the key:
	 * p_sifra "125" is displayed as "125" and parsed back to 125. It does not commit; the OK
	 * handler decides between commit and rollback from the result. It returns true once
	 * executeUpdate succeeds, whatever the affected row count, and false after showing the error.
	 */
	private boolean del_data() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("delete from tvrsat "
							+ " where poduzece= ? " + "   and sifvrsat= ? ");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifvrsat.getText()));

			stmt.executeUpdate();
			stmt.close();

			protect_flds();

			poruka.setText("Podaci obrisani");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
			return false;
		}

	}

	// main-----------------------------------------------------------------

	public static void main(String[] args, Od02p03 prnt) {
		Od02p03_3 frm = new Od02p03_3(args, prnt);
		frm.setVisible(true);

	}
}

/*
 * Edits one animal's veterinary record, kept as a labelled block of text in a text area the caller
 * passes in. The dialog splits that text into chip, species, sex, breed, name, whelping date,
 * weight and description fields; when the text lacks the whelping-date label, it fills the empty
 * fields from the record map instead. On "Ažuriraj", ctrl_all validates the input (when the
 * per-company check enables it), and a full pass lets spremiCIP insert a new tregziv row or add a
 * chip to an existing one. SpremiPolja then writes the fields back as "label value" lines, and the
 * dialog closes. The static helpers PokupiPolje, getCip and the two FormatirajKomentar methods
 * read the same labelled format without opening a dialog.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JUTextArea;
import hr.obradex.util.RZPasmina_Search;
import hr.obradex.util.RZVrsta_Search;
import hr.obradex.util.XmFormLayout;
import hr.obradex.vt.vt90p01.Vt90p01_1;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigInteger;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The labels, text areas, connection, p_ parameters and date formats used below are inherited from
 * the base dialog. The ActionListener method is empty, because each button gets its own listener
 * in the constructor.
 */
public class Vp04p03_komentarVg extends Vp04p03_komentarV implements ActionListener {
 
	/**
	 * Base name of the help PDF opened by the Pomoć button, resolved as helpDirectory + "/" + this
	 * name + ".pdf".
	 */
	public String w_prghelp = "Vp04p03_komentarVg";
 
	/**
	 * Holds the most recently constructed dialog; the update button uses it as the parent of its
	 * error dialog.
	 */
	public static Vp04p03_komentarVg frame;

	public String w_filter = "";

	public String werrmsg = "";

	/**
	 * Status line under the form. It shows red text for a validation error and is set back to
	 * green when validation passes; the constructor replaces this initial label.
	 */
	protected JLabel poruka = new JLabel(" ");

	/**
	 * Species search field; the breed field is built with a reference to it, so the two are
	 * linked.
	 */
	RZVrsta_Search w_polje2c;

	RZPasmina_Search w_polje4c;

	/**
	 * The label texts l1 to l8 double as markers in the stored comment: SpremiPolja writes them
	 * before each value and PokupiPolje finds values by searching for them, so changing one stops
	 * comments saved with the old text from being read back.
	 */
	private static String l1 = "Čip:";

	private static String l2 = "Vrsta:";

	private static String l3 = "Spol:";
	
	private static String l4 = "Pasmina:";

	private static String l5 = "Ime:";

	/**
	 * The whelping-date label is the marker that UcitajPolja and both FormatirajKomentar methods
	 * test to decide whether a comment is in the labelled format.
	 */
	private static String l6 = "Datum štenjenja:";

	private static String l7 = "Težina:";
	
	private static String l8 = "Opis:";

	/**
	 * C'tor of Class
	 **/
	public Vp04p03_komentarVg(String[] args, JTextArea w_komentar, HashMap rz) {
		// args must hold at least seven entries, copied in order into the p_ parameters below;
		// fewer throws ArrayIndexOutOfBoundsException before the dialog is built.
		super(args, w_komentar);
		super.setTitle("Veterinarska evidencija");
		frame = this;
		
		// rec is the record map that UcitajPolja falls back on and from which spremiCIP reads the
		// stored sha1sum; main passes an empty map.
		rec = rz;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads the settings read below; a failure is only printed and construction goes on,
			// with each option falling back to the "N/A" default given next to it.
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
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded before connecting. Any failure is
			// printed and the constructor continues, so con keeps whatever value it had and later
			// queries in ctrl_all and spremiCIP depend on it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// define labels
		lab1 = new JLabel(Vp04p03_komentarVg.l1);
		lab2 = new JLabel(Vp04p03_komentarVg.l2);
		lab3 = new JLabel(Vp04p03_komentarVg.l3);
		lab4 = new JLabel(Vp04p03_komentarVg.l4);
		lab5 = new JLabel(Vp04p03_komentarVg.l5);
		lab6 = new JLabel(Vp04p03_komentarVg.l6);
		lab7 = new JLabel(Vp04p03_komentarVg.l7);
		lab8 = new JLabel(Vp04p03_komentarVg.l8);

		// definieraj polja
		w_polje1 = new JTextArea(1, 40);
		// The species and breed fields are search components built with the company parameter
		// rather than plain text areas, and the breed search is given the species field.
		w_polje2c = new RZVrsta_Search(p_poduzece);
		w_polje3 = new JTextArea(1, 40);
		w_polje4c = new RZPasmina_Search(p_poduzece, w_polje2c);
		w_polje5 = new JTextArea(1, 40);
		w_polje6 = new JTextArea(1, 40);
		w_polje7 = new JTextArea(1, 40);
		w_polje8 = new JUTextArea(10, 40);
		polje8_pane = new JScrollPane(w_polje8);

		// postavi setName za specificna polja
		w_polje1.setName("w_polje1");
		// These names are what the Enter handler compares to decide how to react. The two search
		// fields get neither a name nor this key listener.
		w_polje3.setName("w_polje3");
		w_polje5.setName("w_polje5");
		w_polje6.setName("w_polje6");
		w_polje7.setName("w_polje7");
		w_polje8.setName("w_polje8");

		// assign keylistener for ENTER key to depicted fields
		w_polje1.addKeyListener(keyListener);
		w_polje3.addKeyListener(keyListener);
		w_polje5.addKeyListener(keyListener);
		w_polje6.addKeyListener(keyListener);
		w_polje7.addKeyListener(keyListener);
		w_polje8.addKeyListener(keyListener);

		// povezi labele i polja
		lab1.setLabelFor(w_polje1);
		lab2.setLabelFor(w_polje2c);
		lab3.setLabelFor(w_polje3);
		lab4.setLabelFor(w_polje4c);
		lab5.setLabelFor(w_polje5);
		lab6.setLabelFor(w_polje6);
		lab7.setLabelFor(w_polje7);
		lab8.setLabelFor(w_polje8);

		// postavi ToolTipText
		w_polje1.setToolTipText("Broj čipa ( N.Č. ako nije čipiran )");
		w_polje2c.setToolTipText("Vrsta životinje (PAS, MAČKA, ili <F9> za odabir)");
		w_polje3.setToolTipText("Spol ( M/Z )");
		w_polje4c.setToolTipText("Pasmina životinje (dio naziva + <F9> za pretraživanje)");
		w_polje5.setToolTipText("Ime životinje");
		w_polje6.setToolTipText("Datum štenjenja");
		w_polje7.setToolTipText("Težina");
		w_polje8.setToolTipText("Opis postupka (undo/redo je CTRL-Z/CTRL-Y)");

		// postavi size
		w_polje1.setColumns(15);
		// setColumns overrides the 40 columns given at construction; the description area keeps
		// its 10 by 40 size.
		w_polje2c.setColumns(10);
		w_polje3.setColumns(1);
		w_polje4c.setColumns(40);
		w_polje5.setColumns(20);
		w_polje6.setColumns(10);
		w_polje7.setColumns(8);
		// Marks the whelping-date field so that the Enter handler reformats an eight-character
		// date typed there.
		w_polje6.putClientProperty("formatdate", true);

		// pporuke
		poruka = new JLabel("                                       ");
		// The message panel is fixed at 490 by 20 and is placed by the layout just above the exit
		// button.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// gumbi
		JButton wspremi = new JButton("Ažuriraj");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wspremi.setMnemonic(KeyEvent.VK_A);

		// center panel
		JPanel textControlsPane = new JPanel();

		// ubaci elemente forme
		// set up layout
		String[] constraints = {
				"lab1.top=form.top+20", "lab1.left=form.left+20", "w_polje1.vcenter=lab1.vcenter",

				"w_polje1.left=w_polje6.left", "lab2.top=lab1.bottom+12", "lab2.left=lab1.left",
				"w_polje2c.vcenter=lab2.vcenter", "w_polje2c.left=w_polje6.left",

				"lab3.top=lab2.bottom+12", "lab3.left=lab1.left", "w_polje3.vcenter=lab3.vcenter",
				"w_polje3.left=w_polje6.left",

				"lab4.top=lab3.bottom+12", "lab4.left=lab1.left", "w_polje4c.vcenter=lab4.vcenter",
				"w_polje4c.left=w_polje6.left", "w_polje4c.right=form.right-20",

				"lab5.top=lab4.bottom+12", "lab5.left=lab1.left", "w_polje5.vcenter=lab5.vcenter",
				"w_polje5.left=w_polje6.left",

				"lab6.top=lab5.bottom+12", "lab6.left=lab1.left", "w_polje6.vcenter=lab6.vcenter",
				"w_polje6.left=lab6.right+8",

				"lab7.top=lab6.bottom+12", "lab7.left=lab1.left", "w_polje7.vcenter=lab7.vcenter",
				"w_polje7.left=w_polje6.left",

				"lab8.top=lab7.bottom+12", "lab8.left=lab1.left",

				"polje8_pane.top=lab8.top", "polje8_pane.left=w_polje6.left", "polje8_pane.right=form.right-20",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

				// definiraj rest forme
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

				"wspremi.bottom=wizlaz.bottom", "wspremi.top=wizlaz.top", "wspremi.right=wizlaz.left-4",

				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"

		};

		// Each constraint pins an edge of a named component to another component or to the form,
		// with a pixel offset. Labels stack 12 px apart below lab1. Every field column lines up
		// with w_polje6, which sits 8 px right of lab6, the longest label text. The buttons are
		// centred on the exit button at the bottom. The names used here must match the names
		// passed to add below.
		XmFormLayout mfm = new XmFormLayout(constraints);

		// label-e stavi na center panel
		textControlsPane.setLayout(mfm);

		// stavi elemente forme
		textControlsPane.add("lab1", lab1);
		textControlsPane.add("lab2", lab2);
		textControlsPane.add("lab3", lab3);
		textControlsPane.add("lab4", lab4);
		textControlsPane.add("lab5", lab5);
		textControlsPane.add("lab6", lab6);
		textControlsPane.add("lab7", lab7);
		textControlsPane.add("lab8", lab8);

		// The first argument of add is the component's name in the constraints, so the description
		// area is added through its scroll pane as polje8_pane and the message panel as por.
		textControlsPane.add("w_polje1", w_polje1);
		textControlsPane.add("w_polje2c", w_polje2c);
		textControlsPane.add("w_polje3", w_polje3);
		textControlsPane.add("w_polje4c", w_polje4c);
		textControlsPane.add("w_polje5", w_polje5);
		textControlsPane.add("w_polje6", w_polje6);
		textControlsPane.add("w_polje7", w_polje7);
		textControlsPane.add("polje8_pane", polje8_pane);
		textControlsPane.add("por", por);

		textControlsPane.add("wspremi", wspremi);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// akcija za AZURIRAJ
		wspremi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// pocisti pripadajuci label
					poruka.setText(" ");

					// A false result stops the update, with the error already shown in poruka and
					// focus moved to the bad field. A true result means ctrl_all has already
					// attempted the database write in spremiCIP.
					if (!ctrl_all())
						return;
					// Overwrites the caller's text area with the form values as labelled lines.
					SpremiPolja(w_komentar);

					// The exit click is queued rather than done at once, so the dialog closes only
					// after this click has been handled.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wizlaz.doClick();
						}
					});

				} catch (Exception ex) {
					// Any exception from validation or saving is shown in an error dialog over
					// this window, which stays open.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit hides and disposes the dialog without saving; closing after an update also
				// comes through here.
				setVisible(false);
				dispose();
			}
		});

		// otvara PDF pomoci za ovaj ekran
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];

				// The path is the configured help directory plus this screen's PDF name, passed to
				// Fun.run; any failure is only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// prikazi formu ...
		UcitajPolja(w_komentar);

		// Fields are filled from the comment before the form becomes the content pane. The window
		// is 680 by 500 and centred, but the caller must still make it visible, as main does.
		setContentPane(textControlsPane);
		setSize(680, 500);

		// prikazi dialog central
		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; each button has its own listener, so nothing
	 * happens here.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	// podrska za CTRLALL button
	public boolean ctrl_all() {

		// Returns true to let the update go on. When Fun.GetChk returns 0 for this module, both
		// the checks and the database write are skipped. Otherwise fields are checked in screen
		// order; the first failure moves focus to its field, shows a red message and returns
		// false. Only a complete pass calls spremiCIP. Weight is never checked.
		String uneseno = "";

		String fld = "";
		String nazfld = "";

		if (Fun.GetChk(con, p_poduzece, "Vp04p03", 5, 0) == 0)
			return true;

		// postavi labelu za crvenu poruku o gresci ...kad nema greske vrati to u originalno
		poruka.setForeground(Color.red.darker());

		// proveri da li je u w_polje1 unesen CIP( ili "n.c.")
		try {
			uneseno = w_polje1.getText().trim();
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: obavezan unos cipa
			w_polje1.requestFocus();
			poruka.setText("Broj čipa je obavezan (ili N.Č.)!");
			return false;
		}
		// Any text containing N or Č, in either case, counts as the no-chip marker and skips the
		// format check, so "N.Č." and "n.č." both pass.
		if (fld.toUpperCase().indexOf("N") >= 0 || fld.toUpperCase().indexOf("Č") >= 0)
			;
		else {
			if (fld.length() != 15) { // GRESKA: CIP je != duljine 15
				w_polje1.requestFocus();
				poruka.setText("Broj čipa nije dužine 15 (ili N.Č.)!");
				return false;
			} else { // CIP je duljine 15, ali je sadrzi nedozvoljene znakove
				// Round-trip check: the text must equal BigInteger's own string form.
				// "012345678901234" fails because it prints without the leading zero, and text
				// that does not parse becomes 0 and fails too.
				BigInteger fbi;
				try {
					fbi = new BigInteger(fld);
				} catch (Exception te) {
					fbi = new BigInteger("0");
				}
				if (fld.compareTo(fbi.toString()) != 0) { // GRESKA: CIP je duljine 15, ali je sadrzi nedozvoljene
															// znakove
					w_polje1.requestFocus();
					poruka.setText("Broj čipa nije ispravnog formata (ili N.Č.)!");
					return false;
				}
			}
		}

		// proveri da je uneseno w_polje2c (vrsta)
		try {
			// What must be non-empty is the trimmed text after Fun.removeLeading with " :"; an
			// exception while reading the field counts as empty.
			uneseno = Fun.removeLeading(w_polje2c.getText().trim(), " :");
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: polje ne smije biti "" ili " "
			nazfld = "vrste životinje";
			w_polje2c.requestFocus();
			poruka.setText("Obavezan unos " + nazfld);
			return false;
		}

		// proveri da je uneseno w_polje3 (spol)
		try {
			uneseno = Fun.removeLeading(w_polje3.getText().trim(), " :");
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: polje ne smije biti "" ili " "
			nazfld = "spola životinje";
			w_polje3.requestFocus();
			poruka.setText("Obavezan unos " + nazfld);
			return false;
		}

		// proveri da je uneseno w_polje4c (pasmina)
		try {
			uneseno = Fun.removeLeading(w_polje4c.getText().trim(), " :");
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: polje ne smije biti "" ili " "
			nazfld = "pasmine životinje";
			w_polje4c.requestFocus();
			poruka.setText("Obavezan unos " + nazfld);
			return false;
		}

		// proveri da je uneseno w_polje5 (ime)
		try {
			uneseno = Fun.removeLeading(w_polje5.getText().trim(), " :");
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: polje ne smije biti "" ili " "
			nazfld = "imena životinje";
			w_polje5.requestFocus();
			poruka.setText("Obavezan unos " + nazfld);
			return false;
		}

		// proveri da je uneseno w_polje6 (datum stenjenja)
		try {
			uneseno = Fun.removeLeading(w_polje6.getText().trim(), " :");
		} catch (Exception te) {
			uneseno = "";
		}
		fld = uneseno;
		if (fld.length() == 0) { // GRESKA: polje ne smije biti "" ili " "
			nazfld = "datuma štenjenja životinje";
			w_polje6.requestFocus();
			poruka.setText("Obavezan unos " + nazfld);
			return false;
		} else { // polje je uneseno, ali je mozda netocnog formata
			// The date must parse with the inherited stdateFormat; the Enter handler may already
			// have converted an eight-character entry into that format.
			Date dc = Fun.Str2Date(fld, stdateFormat);
			if (dc == null) { // datum nije tocnog formata
				w_polje6.requestFocus();
				poruka.setText("Datum štenjenja nije u formatu " + stdateFormat);
				return false;
			}
		}

		// ako je na ovom modulu sve u redu, zapamti cip

		spremiCIP();

		// sve ok, vrati to polje u originalno stanje ...
		poruka.setForeground(Color.green.darker());

		// Green is restored before returning true. The database write has already run by now, and
		// its errors are only printed, so they never stop the update.
		return true;
	}

	/**
	 * Writes the animal to tregziv. With no sha1sum in rec, it inserts a new row unless the chip,
	 * or the same name, date, sex and owner, already exists. With a sha1sum, it only fills in a
	 * missing chip on the row with that hash. Every skip is a silent return and every exception is
	 * printed, so the caller is never told whether a row was written.
	 */
	public void spremiCIP() {

		String w_cip = "";
		String hash = "";

		String ime = "";
		Date datumst = null;
		String spol = "";
		String vlasnik = "";
		String vrsta = "";
		String pasmina = "";
		String ulica = "";
		String naselje = "";
		String oib = "";
		String fld;
		try {

			try {
				// A missing key gives null, which the test below treats like an empty hash,
				// meaning a new entry.
				hash = (String) rec.get("sha1sum");
			} catch (Exception te) {
				hash = "";
			}

			PreparedStatement stmt_read;
			ResultSet rs;
			if (hash == null || hash.length() == 0) { // novi unos

				try {
					w_cip = Fun.removeLeading(w_polje1.getText().trim(), " :");
				} catch (Exception te) {
					w_cip = "";
				}

				//
				// baci u okolinu jos jednu provjeru da li cip vec postoji ...
				//
				String sql = "select markica          "
						+ "from tregziv  "
						+ "where poduzece  = " + p_poduzece + "   "
						+ "and markica   = ?";
				// The company goes into the SQL text and the chip is bound as a parameter; an
				// empty chip, or any row already carrying this markica, ends the method without
				// writing.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_cip);
				rs = stmt_read.executeQuery();
				if (w_cip.length() == 0 || rs.next()) {
					return;
				}
				rs.close();
				stmt_read.close();
				//
				// baci u okolinu jos jednu provjeru da li zivotinja ovih karakteristika vec postoji u tabeli ...
				// 
				try {
					// Name and sex are compared and stored in upper case.
					ime = Fun.removeLeading(w_polje5.getText().toUpperCase().trim(), " :");
				} catch (Exception te) {
					ime = "";
				}
				try {
					String fldx = w_polje6.getText().trim();
					datumst = Fun.Str2Date(fldx, stdateFormat);
				} catch (Exception te) {
					datumst = null;
				}
				try {
					spol = Fun.removeLeading(w_polje3.getText().toUpperCase().trim(), " :");
				} catch (Exception te) {
					spol = "";
				}
				try {
					// The owner is taken from the vet_nazpart system property, not from the form.
					// If the property is missing, the exception is caught and, as with a missing
					// name, date or sex, the insert is skipped.
					vlasnik = Fun.removeLeading(System.getProperty("vet_nazpart").toUpperCase().trim(), " :");
				} catch (Exception te) {
					vlasnik = "";
				}
				if (ime.length() == 0 || datumst == null || spol.length() == 0 || vlasnik.length() == 0)
					return;
				sql = "select markica          "
						+ "from tregziv  "
						+ "where poduzece  = " + p_poduzece + "   "
						+ "and ime_zivotinje  = ?"
						+ "   and datum_stenjenja= '"
						+ Fun.FormatDate(datumst, "yyyy-MM-dd") + "'"
						+ "   and spol      = ?"
						+ "   and vlasnik   = ?";
				// Duplicate check on name, whelping date, sex and owner; the date is written into
				// the SQL text as yyyy-MM-dd and the rest are bound parameters.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, ime);
				stmt_read.setString(2, spol);
				stmt_read.setString(3, vlasnik);
				rs = stmt_read.executeQuery();
				if (rs.next())
					// vec postoji evidentiranje ove zivotinje ...
					// ovaj upis necu raditi
					return;
				rs.close();
				stmt_read.close();

				//
				// imamo novi unos, upisi ga u odgovarajuçu tabelu ...
				//
				sql = "select        t1.ulpart  ,        t1.oib     ,"
						+ "        t1.sifmje  ,        t2.nazmje     "
						+ "from tpartner t1 "
						+ "left join tmjesto t2 on t2.sifmje=t1.sifmje "
						+ " where t1.poduzece  = " + p_poduzece + "   and t1.sifpart   = "
						+ Fun.Str2Int(System.getProperty("vet_sifpart"));
				// Street, OIB and place come from the partner row whose sifpart is the vet_sifpart
				// system property read as an int. naselje is built as place code, a space and
				// place name, for example code 10000 gives "10000 " followed by the name. If no
				// row is found, these values stay empty.
				stmt_read = con.prepareStatement(sql);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					ulica = Fun.myGetString(rs, "ulpart").trim();
					naselje = Fun.myGetInt(rs, "sifmje") + " " + Fun.myGetString(rs, "nazmje").trim();
					oib = Fun.myGetString(rs, "oib").trim();
				}
				rs.close();
				stmt_read.close();
				try {
					vrsta = Fun.removeLeading(w_polje2c.getText().toUpperCase().trim(), " :");
				} catch (Exception te) {
					vrsta = "";
				}
				try {
					pasmina = Fun.removeLeading(w_polje4c.getText().toUpperCase().trim(), " :");
				} catch (Exception te) {
					pasmina = "";
				}

				// zivotinja bez cipa se upisuje s praznom markicom
				if (w_cip.toUpperCase().indexOf("N") >= 0 || w_cip.toUpperCase().indexOf("Č") >= 0)
					w_cip = "";
				// The hash is built by Vt90p01_1.izracunajHash from these eight values only; chip
				// and OIB are left out of the map.
				HashMap rowHash = new HashMap();

				rowHash.put("ime_zivotinje", ime);
				rowHash.put("datum_stenjenja", (datumst));
				rowHash.put("spol", spol);
				rowHash.put("vlasnik", vlasnik);
				rowHash.put("vrsta_zivotinje", vrsta);
				rowHash.put("pasmina", pasmina);
				rowHash.put("ulica", ulica);
				rowHash.put("naselje", naselje);
				hash = Vt90p01_1.izracunajHash(rowHash);
				PreparedStatement stmt = con
						.prepareStatement("insert into tregziv ("
								+ "  poduzece,  ime_zivotinje,  datum_stenjenja,  spol,  vlasnik,  vrsta_zivotinje,  pasmina,  ulica,  naselje,  oib,  markica,  sha1sum,  flag_az  "
								+ ") values ("
								+ " ?, ?, ?, ?, ?, ?,  "
								+ " ?, ?, ?, ?, ?, ?, ?"
								+ " )");

				// Fun.safeSetString is given each column's length limit. flag_az is set to 1 on
				// insert, just as in the chip update below.
				stmt.setInt(1, Fun.Str2Int(p_poduzece));
				Fun.safeSetString(stmt, 2, ime, 64);
				stmt.setDate(3, new java.sql.Date(datumst.getTime()));
				Fun.safeSetString(stmt, 4, spol, 1);
				Fun.safeSetString(stmt, 5, vlasnik, 250);
				Fun.safeSetString(stmt, 6, vrsta, 64);
				Fun.safeSetString(stmt, 7, pasmina, 250);
				Fun.safeSetString(stmt, 8, ulica, 250);
				Fun.safeSetString(stmt, 9, naselje, 250);
				Fun.safeSetString(stmt, 10, oib, 30);
				Fun.safeSetString(stmt, 11, w_cip, 250);
				Fun.safeSetString(stmt, 12, hash, 250);
				stmt.setInt(13, 1);

				//executeUpdate returns: the number of rows affected
				stmt.executeUpdate();
			} else { // promijena postojeceg unosa

				// cip se upisuje samo ako postojeci zapis jos nema markicu
				String sql = "select markica          "
						+ "from tregziv  "
						+ "where poduzece  = " + p_poduzece + "   "
						+ "and sha1sum   = ?";
				// Looks up the existing row by its hash; nothing is written if no row matches or
				// if the row already has a non-empty markica.
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, hash);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_cip = Fun.myGetString(rs, 1).trim();
					if (w_cip.length() == 0) {
						try {
							// Here the no-chip marker and any malformed chip end the method
							// quietly, although ctrl_all accepts the marker. Only a 15-character
							// value passing the same BigInteger round-trip is stored.
							w_cip = w_polje1.getText().trim();
						} catch (Exception te) {
							w_cip = "";
						}
						// proveri da li je u w_polje1 unesen cip

						fld = w_cip;
						if (fld.length() == 0)
							return;
						if (fld.toUpperCase().indexOf("N") >= 0 || fld.toUpperCase().indexOf("Č") >= 0)
							return;
						else {
							if (fld.length() != 15) // CIP je != duljine 15
								return;
							else {// CIP je duljine 15, ali je sadrzi nedozvoljene znakove
								BigInteger fbi;
								try {
									fbi = new BigInteger(fld);
								} catch (Exception te) {
									fbi = new BigInteger("0");
								}
								if (fld.compareTo(fbi.toString()) != 0) // CIP je duljine 15, ali je sadrzi nedozvoljene znakove
									return;
							}
						}

						// Sets the chip and flag_az on every row of this company that carries the
						// hash.
						PreparedStatement stmt = con.prepareStatement("update tregziv "
								+ "set markica = ?, "
								+ "      flag_az = 1 "
								+ " where poduzece  = " + p_poduzece + "   "
								+ " and sha1sum   = ?");
						stmt.setString(1, w_cip);
						stmt.setString(2, hash);
						stmt.executeUpdate();
					}
				}

			}
			// sve ok, return...
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	//
	// Puni jedno polje na osnovu postojeçeg label-a
	//
	public void Puni1Polje(String w_koment, JLabel lab1, JLabel lab2,
			javax.swing.text.JTextComponent w_polje1) {

		String res = "";

		int pozicija1 = 0;
		int pozicija2 = 0;
		String lbl1 = "";
		String lbl2 = null;

		// Fills one field with the comment text between the two labels' texts, via PokupiPolje; a
		// null lab2 reads to the end of the comment. Any exception leaves the field unchanged.
		try {
			try {
				lbl1 = lab1.getText().trim();
			} catch (Exception e1) {
				lbl1 = "null";
			}
			try {
				lbl2 = lab2.getText().trim();
			} catch (Exception e1) {
				lbl2 = null;
			}
			res = PokupiPolje(w_koment, lbl1, lbl2);
			res = Fun.removeLeading(res, " :");
			w_polje1.setText(res);

		} catch (Exception e) {
		}
	}

	//
	// Vraca broj cipa iz komentara
	//
	public static String getCip(String w_koment) {
		// Returns the text after "Čip:" up to "Vrsta:", for example "Čip:123456789012345
		// \nVrsta:PAS" gives "123456789012345". A comment without "Čip:" gives an empty result.
		return PokupiPolje(w_koment, l1, l2);
	}

	//
	// Vraca tekst komentara izmedju labele lab1 i labele lab2
	//
	public static String PokupiPolje(String w_koment, String lab1, String lab2) {

		// Finds the first lab1 and starts right after it, ending at the first lab2 if that lies
		// after the start, otherwise at the end of the text; the piece is then trimmed and passed
		// through removeLeading. Example: in "Čip:123 \nVrsta:PAS", the start is 4, the end is 9,
		// and the result is "123". A missing lab1 gives "" unless lab2 is null, in which case the
		// whole text is returned; a null comment or lab1 gives "".
		String res = "";

		int pozicija1 = 0;
		int pozicija2 = 0;
		String w_right = "";

		try {
			pozicija1 = w_koment.indexOf(lab1.trim());
			if (pozicija1 >= 0) {
				pozicija1 += lab1.trim().length();
				if (lab2 != null) {
					pozicija2 = w_koment.indexOf(lab2.trim());
				}
				// lab2 is searched from the start of the text, so a lab2 that occurs only before
				// lab1 is ignored and the field runs to the end.
				if (pozicija2 <= pozicija1)
					pozicija2 = w_koment.length();
				// potpuno desno polje
				w_right = w_koment.substring(pozicija1, pozicija2).trim();
				w_right = Fun.removeLeading(w_right, " :");
				res = w_right;
			} else {
				if (lab2 == null)
					res = w_koment;
			}
		} catch (Exception e) {
			res = "";
		}

		return res;
	}

	//
	// dobave zareze
	//
	public static String FormatirajKomentar(String kom) {
		// Only a comment containing the whelping-date label after its first character is
		// reformatted; anything else, or any exception, returns the input unchanged. The result
		// keeps only the "Čip:" label, separates values with commas, marks the date with "Št:",
		// drops the weight label, and puts the description after a blank line.
		String res = kom;
		try {
			if (kom.indexOf(Vp04p03_komentarVg.l6) > 0)
				res = Vp04p03_komentarVg.l1
						+ PokupiPolje(kom, Vp04p03_komentarVg.l1, Vp04p03_komentarVg.l2)
						+ ", "
						+ PokupiPolje(kom, Vp04p03_komentarVg.l2, Vp04p03_komentarVg.l3)
						+ ", "
						+ PokupiPolje(kom, Vp04p03_komentarVg.l3, Vp04p03_komentarVg.l4)
						+ ", "
						+ PokupiPolje(kom, Vp04p03_komentarVg.l4, Vp04p03_komentarVg.l5)
						+ ", "
						+ PokupiPolje(kom, Vp04p03_komentarVg.l5, Vp04p03_komentarVg.l6)
						+ ", Št:"
						+ PokupiPolje(kom, Vp04p03_komentarVg.l6, Vp04p03_komentarVg.l7)
						+ ", "
						+ PokupiPolje(kom, Vp04p03_komentarVg.l7, Vp04p03_komentarVg.l8)
						+ "\n\n"
						+ PokupiPolje(kom, Vp04p03_komentarVg.l8, null) + "\n";
		} catch (Exception e) {
			res = kom;
		}
		return res;
	}
	public static String FormatirajKomentar3(String kom) {
		// Same trigger as FormatirajKomentar, but every value keeps its label. Chip, species, sex
		// and breed go on the first line, and name, whelping date and weight on the second. The
		// description label and text follow, and each line ends in a newline.
		String res = kom;
		try {
			if (kom.indexOf(Vp04p03_komentarVg.l6) > 0)
				res = Vp04p03_komentarVg.l1
						+ PokupiPolje(kom, Vp04p03_komentarVg.l1, Vp04p03_komentarVg.l2)
						+ ", "
						+ Vp04p03_komentarVg.l2
						+ PokupiPolje(kom, Vp04p03_komentarVg.l2, Vp04p03_komentarVg.l3)
						+ ", "
						+ Vp04p03_komentarVg.l3
						+ PokupiPolje(kom, Vp04p03_komentarVg.l3, Vp04p03_komentarVg.l4)
						+ ", "
						+ Vp04p03_komentarVg.l4
						+ PokupiPolje(kom, Vp04p03_komentarVg.l4, Vp04p03_komentarVg.l5)
						+ "\n"
						+ Vp04p03_komentarVg.l5
						+ PokupiPolje(kom, Vp04p03_komentarVg.l5, Vp04p03_komentarVg.l6)
						+ ", "
						+ Vp04p03_komentarVg.l6
						+ PokupiPolje(kom, Vp04p03_komentarVg.l6, Vp04p03_komentarVg.l7)
						+ ", "
						+ Vp04p03_komentarVg.l7
						+ PokupiPolje(kom, Vp04p03_komentarVg.l7, Vp04p03_komentarVg.l8)
						+ "\n"
						+ Vp04p03_komentarVg.l8
						+ PokupiPolje(kom, Vp04p03_komentarVg.l8, null)
						+ "\n";
		} catch (Exception e) {
			res = kom;
		}
		return res;
	}

	/**
	 * Picks the source by the whelping-date label. Without it, or with an empty comment, each
	 * still-empty field except weight and description is filled from rec, and any existing comment
	 * text goes whole into the description. With it, every field is read from the labelled text
	 * using adjacent label pairs.
	 */
	private void UcitajPolja(JTextArea komentar) {

		String s_komentar = "";
		String fld = "";

		try { // puni sva polja na formi ako ih je moguce napuniti
			s_komentar = komentar.getText().trim();

			if (s_komentar.length() == 0 || s_komentar.indexOf(Vp04p03_komentarVg.l6) < 0) {

				// w_polje1
				try {
					fld = w_polje1.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					try {
						// A failed lookup or cast is caught and leaves the field unchanged; the
						// same pattern repeats for each key below.
						w_polje1.setText((String) rec.get("cip"));
					} catch (Exception e) {
					}
				}
				// w_polje2c
				try {
					fld = w_polje2c.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					try {
						w_polje2c.setText(Fun.removeLeading((String) rec.get("vrsta_zivotinje"), " :"));
					} catch (Exception e) {
					}
				}

				// w_polje3
				try {
					fld = w_polje3.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					try {
						w_polje3.setText(Fun.removeLeading((String) rec.get("spol"), " :"));
					} catch (Exception e) {
					}
				}

				// w_polje4c
				try {
					fld = w_polje4c.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					try {
						w_polje4c.setText(Fun.removeLeading((String) rec.get("pasmina"), " :"));
					} catch (Exception e) {
					}
				}
				// w_polje5
				try {
					fld = w_polje5.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					try {
						w_polje5.setText(Fun.removeLeading((String) rec.get("ime_zivotinje"), " :"));
					} catch (Exception e) {
					}
				}

				// w_polje6
				try {
					fld = w_polje6.getText().trim();
				} catch (Exception te) {
					fld = "";
				}
				if (fld.length() == 0) {
					// prikazi date
					Date dc = null;
					try {
						// datum_stenjenja must be a java.util.Date in rec; it is shown in the
						// inherited stdateFormat, the same format that ctrl_all checks.
						dc = (Date) rec.get("datum_stenjenja");
					} catch (Exception e) {
					}
					if (dc != null) {
						fld = Fun.FormatDate(dc, stdateFormat);
						try {
							w_polje6.setText(fld);
						} catch (Exception e) {
						}
					}
				}

				// neformatirani komentar ide u opis
				if (s_komentar.length() > 0)
					try {
						w_polje8.setText(s_komentar);
					} catch (Exception e) {
					}

				return;
			}

			//
			// komentar je formatiran, puni polja po labelama
			//
			Puni1Polje(s_komentar, lab1, lab2, w_polje1);
			Puni1Polje(s_komentar, lab2, lab3, w_polje2c);
			Puni1Polje(s_komentar, lab3, lab4, w_polje3);
			Puni1Polje(s_komentar, lab4, lab5, w_polje4c);
			Puni1Polje(s_komentar, lab5, lab6, w_polje5);
			Puni1Polje(s_komentar, lab6, lab7, w_polje6);
			Puni1Polje(s_komentar, lab7, lab8, w_polje7);
			Puni1Polje(s_komentar, lab8, null, w_polje8);

		} catch (Exception e) {
		}
	}

	/**
	 * Writes each label text followed by its trimmed field value, joining lines with " \n" and
	 * ending with the description without a trailing break, for example "Čip:N.Č. \nVrsta:PAS
	 * \n...". This is the format UcitajPolja and PokupiPolje read back. A failure is only printed
	 * and leaves the caller's text as it was.
	 */
	private void SpremiPolja(JTextArea komentar) {
		String result = "";

		try {
			result = lab1.getText().trim() + Fun.removeLeading(w_polje1.getText().trim(), " :")
					+ " \n"
					+ lab2.getText().trim() + Fun.removeLeading(w_polje2c.getText().trim(), " :")
					+ " \n"
					+ lab3.getText().trim() + Fun.removeLeading(w_polje3.getText().trim(), " :")
					+ " \n"
					+ lab4.getText().trim() + Fun.removeLeading(w_polje4c.getText().trim(), " :")
					+ " \n"
					+ lab5.getText().trim() + Fun.removeLeading(w_polje5.getText().trim(), " :")
					+ " \n"
					+ lab6.getText().trim() + Fun.removeLeading(w_polje6.getText().trim(), " :")
					+ " \n"
					+ lab7.getText().trim() + Fun.removeLeading(w_polje7.getText().trim(), " :")
					+ " \n"
					+ lab8.getText().trim() + Fun.removeLeading(w_polje8.getText().trim(), " :")
					+ "";

			komentar.setText(result);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	//
	// evo i keyboard listener-a
	//
	java.awt.event.KeyListener keyListener = new java.awt.event.KeyListener() {
		// Key code 10 is Enter. In a field marked formatdate, an eight-character entry that parses
		// with pkdateFormat and formats back to exactly the same text is rewritten in
		// stdateFormat; anything else stays as typed.
		public void keyPressed(java.awt.event.KeyEvent keyEvent) {
			if (keyEvent.getKeyCode() == 10) { // ENTER pressed
				javax.swing.text.JTextComponent comp = (javax.swing.text.JTextComponent) keyEvent.getComponent();
				String ime_polja = comp.getName().trim();

				// datum unesen kao 8 znamenki se preformatira u standardni format
				try {
					Object fdflag = comp.getClientProperty(new String("formatdate"));
					if (fdflag == null || ((Boolean) fdflag).booleanValue() == false)
						; // preskoci formatiranje datuma
					else {
						String undats = comp.getText().trim();
						if (undats.length() == 8) {
							Date dat = Fun.Str2Date(undats, pkdateFormat);
							if (dat != null && Fun.FormatDate(dat, pkdateFormat).compareTo(undats) == 0)
								comp.setText(Fun.FormatDate(dat, stdateFormat));
						}
					}
				} catch (Exception e) {
				}

				// u polju 1,3,5,6,7 enter prebacuje focus na sljedece polje
				if ((ime_polja.compareTo("w_polje1") == 0)
						|| (ime_polja.compareTo("w_polje3") == 0)
						|| (ime_polja.compareTo("w_polje5") == 0)
						|| (ime_polja.compareTo("w_polje6") == 0)
						|| (ime_polja.compareTo("w_polje7") == 0)) {
					// In the single-line fields, Enter is consumed so no newline is inserted, and
					// focus moves to the next component.
					keyEvent.consume();
					// transferuj focus "dalje"
					comp.transferFocus();
				}

				// u polju 8 enter radi normalno, osim kad polje vec ima 10 redaka
				if (ime_polja.compareTo("w_polje8") == 0) {
					// In the description, Enter adds lines as usual; once the area holds exactly
					// 10 lines, Enter is consumed and moves focus on instead.
					if (10 == w_polje8.getLineCount()) {
						keyEvent.consume();
						// transferuj focus "dalje"
						comp.transferFocus();
					}
				}
			}
		}

		// Only keyPressed is used; the other two listener methods do nothing.
		public void keyReleased(java.awt.event.KeyEvent keyEvent) {
		}

		public void keyTyped(java.awt.event.KeyEvent keyEvent) {
		}
	};

	/**
	 * Static Main, mainly for testing the dialog as application
	 **/
	public static void main(String[] args) {
		// Opens the dialog with an empty comment area and an empty record map; args still needs
		// seven entries for the constructor.
		try {
			Vp04p03_komentarVg m = new Vp04p03_komentarVg(args, new JTextArea(),
					new HashMap());
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}

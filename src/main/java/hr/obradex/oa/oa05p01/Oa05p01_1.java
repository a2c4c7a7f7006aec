/*
 * Edits one posting-scheme row in table o_tshema, keyed by company (poduzece), journal type
 * (vrtem) and traffic code (sifprom), with nine yes/no flags and a debit/credit side (dugpot). The
 * constructor reads the startup arguments and configuration and builds the form. When both key
 * arguments are positive, it loads the existing row through puni_podatke, which also locks the key
 * fields. OK checks both keys with ctrl_flds and then runs ins_data inside a manual transaction;
 * ins_data inserts a new row or hands off to mjenjaj_data when the key already exists. Delete
 * removes the row and writes a log entry. A successful save or delete resets the form through
 * clear_data, and the parent's pomrefresh is called after OK, after a confirmed delete and on
 * window close.
 */
package hr.obradex.oa.oa05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tsifprom_Combo;
import hr.obradex.util.O_Tvrtem_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Oa05p01_1 extends MyJFrame {

	/**
	 * Base name used twice: as the help PDF name (helpDirectory/Oa05p01_1.pdf) and as the program
	 * identifier passed to Fun.progLog when a row is deleted.
	 */
	public String w_prghelp = "Oa05p01_1";
	/**
	 * Filled in the constructor from IniXml.opcije; a key missing from the configuration leaves
	 * the text "nema".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Re-fetched from IniXml.getConnection by the OK handler, ins_data, mjenjaj_data and
	 * brisi_data; ctrl_vrtem, ctrl_sifprom and puni_podatke use whatever connection it holds at
	 * that moment.
	 */
	public Connection con;
	/**
	 * Context strings come from args[0] to args[6]; p_poduzece is parsed with Integer.parseInt for
	 * every query parameter, so it must hold integer text, while the rest are only passed on to
	 * Fun.progLog.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_naslov = "";
	/**
	 * Keys of the scheme to open, taken from args[7] and args[8]; they stay 0 when missing or
	 * unparsable, and only when both are above 0 is the existing row loaded.
	 */
	public int p_vrtem = 0;
	public int p_sifprom = 0;

	/**
	 * Single status line under the form: ins_data colours it green before saving, and the key
	 * checks turn it red when a code is not found.
	 */
	JLabel poruka;
	JLabel crta;
	Oa05p01 parent;
	Oa05p01_1 frame;
	/**
	 * Set by ins_data when it fails so the OK handler can rethrow it as the message of its error
	 * dialog.
	 */
	String werrmsg = "";
	/**
	 * Key inputs whose getText() is parsed directly into query parameters by every database
	 * method, so their text must stay plain digits.
	 */
	JFormattedTextField w_vrtem, w_sifprom;
	O_Tvrtem_Combo Cvrtem;
	O_Tsifprom_Combo Csifprom;
	/**
	 * Each _o checkbox maps to the column of the same name, stored as 1 when selected and 0
	 * otherwise; w_dug and w_pot together map to dugpot as 1 or 2.
	 */
	public JCheckBox w_nabvri_o, w_revvri_o, w_amovri_o, w_kolicina_o,
			w_konto_o, w_orgj_o, w_sifgrup_o, w_sifpart_o, w_status_o, w_dug,
			w_pot;
	/**
	 * Static field, so each newly built window replaces it; within a window it keeps w_dug and
	 * w_pot mutually exclusive.
	 */
	public static ButtonGroup g_dugpot;
	/**
	 * Reset to 0 by clear_data.
	 */
	public int w_mjenjanje = 0;

	/**
	 * args must have at least seven elements because args[0] to args[6] are read without a guard;
	 * only args[7] and args[8] are inside try blocks.
	 */
	public Oa05p01_1(final String args[], Oa05p01 prnt) {

		super.setTitle("Konfiguracija sheme knjiženja");
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// Example: " 12 " trims and parses to 12; "abc" or a missing element throws inside the
			// try, and the catch leaves 0, which later skips loading.
			p_vrtem = Integer.parseInt(args[7].trim());
		} catch (Exception ep) {
			p_vrtem = 0;
		}
		try {
			p_sifprom = Integer.parseInt(args[8].trim());
		} catch (Exception ep) {
			p_sifprom = 0;
		}

		// A configuration load failure is only printed, so the lookups below still run and may
		// return "nema".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");

		dbDriver = IniXml.opcije.get("dbDriver", "nema");
		dbUrl = IniXml.opcije.get("dbUrl", "nema");
		dbUser = IniXml.opcije.get("dbUser", "nema");
		dbPassword = IniXml.opcije.get("dbPassword", "nema");

		// dohvati konekciju
		con = IniXml.getConnection();

		// Closing by the title-bar button or by Izlaz both reach this handler, so the parent list
		// is refreshed either way; any exception from the refresh, including a null parent, is
		// swallowed.
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (Exception p) {
				}
			}
		});

		setSize(600, 500);

		Fun.center(this);

		// vrsta temeljnice
		DecimalFormat f_vrtem = new DecimalFormat("###0");
		w_vrtem = new JFormattedTextField(f_vrtem);
		w_vrtem.setValue(new Integer(0));
		w_vrtem.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_vrtem = new JLabel("Vrsta temeljnice");
		w_vrtem.setToolTipText("Vrsta temeljnice");
		w_vrtem.setColumns(3);
		Cvrtem = new O_Tvrtem_Combo(w_vrtem, 15, p_poduzece);

		// vrsta prometa
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifprom = new JFormattedTextField(f_sifprom);
		w_sifprom.setValue(new Integer(0));
		w_sifprom.setHorizontalAlignment(SwingConstants.RIGHT);
		final JLabel l_sifprom = new JLabel("Vrsta prometa");
		w_sifprom.setToolTipText("Vrsta prometa");
		w_sifprom.setColumns(3);
		Csifprom = new O_Tsifprom_Combo(w_sifprom, 15, p_poduzece);

		// nabvri
		w_nabvri_o = new JCheckBox();
		final JLabel l_nabvri_o = new JLabel("Nabavna vrijednost");
		w_nabvri_o.setToolTipText(Fun
				.Convert("Da li se unosi nabavna vrijednost ?"));
		w_nabvri_o.setSelected(false);

		// revvri
		w_revvri_o = new JCheckBox();
		final JLabel l_revvri_o = new JLabel("Revalorizirana vrijednost");
		w_revvri_o.setToolTipText(Fun
				.Convert("Da li se unosi revalorizirana vrijednost ?"));
		w_revvri_o.setSelected(false);

		// amovri
		w_amovri_o = new JCheckBox();
		final JLabel l_amovri_o = new JLabel("Amortizirana vrijednost");
		w_amovri_o.setToolTipText(Fun
				.Convert("Da li se unosi amortizirana vrijednost ?"));
		w_amovri_o.setSelected(false);

		// kolicina
		w_kolicina_o = new JCheckBox();
		final JLabel l_kolicina_o = new JLabel("Količina");
		w_kolicina_o.setToolTipText(Fun.Convert("Da li se unosi količina ?"));
		w_kolicina_o.setSelected(false);

		// konto
		w_konto_o = new JCheckBox();
		final JLabel l_konto_o = new JLabel("Konto");
		w_konto_o.setToolTipText(Fun.Convert("Da li se unosi konto ?"));
		w_konto_o.setSelected(false);

		// orgj
		w_orgj_o = new JCheckBox();
		final JLabel l_orgj_o = new JLabel("Org. jedinica");
		w_orgj_o.setToolTipText(Fun.Convert("Da li se unosi org. jedinica ?"));
		w_orgj_o.setSelected(false);

		// sifgrup
		w_sifgrup_o = new JCheckBox();
		final JLabel l_sifgrup_o = new JLabel("Amortizacijska grupa");
		w_sifgrup_o.setToolTipText(Fun
				.Convert("Da li se unosi amortizacijska grupa ?"));
		w_sifgrup_o.setSelected(false);

		// sifpart
		w_sifpart_o = new JCheckBox();
		final JLabel l_sifpart_o = new JLabel("Partner");
		w_sifpart_o.setToolTipText(Fun.Convert("Da li se unosi partner ?"));
		w_sifpart_o.setSelected(false);

		// status
		w_status_o = new JCheckBox();
		final JLabel l_status_o = new JLabel("OS Status = 1");
		w_status_o.setToolTipText(Fun.Convert("Stavi OS status na 1 ?"));
		w_status_o.setSelected(false);

		// dugpot
		w_dug = new JCheckBox();
		final JLabel l_dug = new JLabel("Dugovna");
		w_dug.setToolTipText(Fun.Convert("knjižiti na dugovnu stranu ?"));
		// Debit is the default side, matching clear_data and the dugpot value 1 that ins_data
		// writes when w_pot is not selected.
		w_dug.setSelected(true);
		w_pot = new JCheckBox();
		final JLabel l_pot = new JLabel("Potražna");
		w_pot.setToolTipText(Fun.Convert("knjižiti na potražnu stranu ?"));
		w_pot.setSelected(false);
		// Checkboxes in one ButtonGroup act like radio buttons: selecting w_pot deselects w_dug,
		// so exactly one side stays chosen after the defaults above.
		g_dugpot = new ButtonGroup();
		g_dugpot.add(w_dug);
		g_dugpot.add(w_pot);

		// podvlaka
		crta = new JLabel(" ");
		// Empty label used as a horizontal rule; the constraints give it a height of 2 through
		// crta.bottom=crta.top+2.
		crta.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		w_vrtem.requestFocusInWindow();

		// poruka
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// ************ definicija dugmeta i dr ********
		final JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		wizlaz.setMnemonic('I');
		whelp.setMnemonic('H');

		final JButton wbrisi = new JButton("Briši");

		// Order matters: validate the keys, take a connection, switch off auto-commit, run
		// ins_data, then commit; any failure rolls back and shows the message.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {

				// A failed check stops here before any connection or transaction work, leaving the
				// red message and focus set by ctrl_flds.
				if (ctrl_flds()) {

					try {
						con = IniXml.getConnection();
						con.setAutoCommit(false);
						// ins_data catches its own exceptions and returns false. A false result
						// is raised here so the rollback branch runs and shows the message.
						if (!ins_data())
							throw new Exception(werrmsg);
						con.commit();

					} catch (Exception sqle) {
						try {
							// Rollback undoes whatever ins_data or mjenjaj_data wrote on this
							// connection before the failure was raised.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e) {
						}
					}

					// Auto-commit is restored on the success path too, since only the failure
					// branch resets it above.
					try {
						con.setAutoCommit(true);
					} catch (Exception e) {
					}

					// The parent is refreshed after both success and failure, as long as the key
					// check passed.
					try {
						parent.pomrefresh();
					} catch (Exception p) {
					}
				} else {
					// The key check failed; the ctrl methods have already shown the reason in
					// poruka.
					Fun.MyDebug("neuspijela kontrola!!");
				}

			}
		});

		// Deleting needs valid keys and a yes in the confirmation dialog; brisi_data reports its
		// own failure by returning false, and the parent is refreshed either way.
		wbrisi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
				try {
					if (ctrl_flds()) {
						if (Fun.DaNeDialog(null,
								"Želite li stvarno brisati stavku  ??? ")) {
							brisi_data();
							parent.pomrefresh();
						}
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
				// Deferred to a later turn of the event queue; hiding and then dispatching
				// WINDOW_CLOSING runs the listener above, so Izlaz refreshes the parent just like
				// the close button.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent A) {
				// Path is helpDirectory, a slash and the program name; for example, helpDirectory
				// "help" gives "help/Oa05p01_1.pdf", passed to Fun.run as a one-element array.
				final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The status line spans almost the full 600-pixel frame width so that centred messages are
		// not clipped.
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry reads as name.edge=reference.edge plus or minus an offset; the names must
		// match the keys given to textControlsPane.add below, for example "brisi" is the key for
		// wbrisi. Labels start 140 pixels in, each row 10 pixels below the previous one, and every
		// checkbox shares w_nabvri_o's left edge. The buttons line up to the right of wcancel,
		// whose right edge sits 20 pixels left of centre.
		final String constraints[] = {

		"l_vrtem.top=form.top+20", "l_vrtem.left=form.left+20",
				"w_vrtem.top=l_vrtem.top",
				"w_vrtem.left=l_vrtem.right+90",
				"Cvrtem.top=l_vrtem.top",
				"Cvrtem.left=w_vrtem.right+30",
				"Cvrtem.right=form.right-20",

				"l_sifprom.top=l_vrtem.bottom+15",
				"l_sifprom.left=form.left+20",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=w_vrtem.left",
				"Csifprom.top=l_sifprom.top",
				"Csifprom.left=Cvrtem.left",
				"Csifprom.right=form.right-20",

				"crta.top=l_sifprom.bottom+30", "crta.bottom=crta.top+2",
				"crta.left=form.left+20", "crta.right=form.right-20",

				"l_nabvri_o.top=crta.bottom+30",
				"l_nabvri_o.left=form.left+140",
				"w_nabvri_o.top=l_nabvri_o.top",
				"w_nabvri_o.left=l_nabvri_o.right+50",

				"l_revvri_o.top=l_nabvri_o.bottom+10",
				"l_revvri_o.left=form.left+140",
				"w_revvri_o.top=l_revvri_o.top",
				"w_revvri_o.left=w_nabvri_o.left",

				"l_amovri_o.top=l_revvri_o.bottom+10",
				"l_amovri_o.left=form.left+140",
				"w_amovri_o.top=l_amovri_o.top",
				"w_amovri_o.left=w_nabvri_o.left",

				"l_kolicina_o.top=l_amovri_o.bottom+10",
				"l_kolicina_o.left=form.left+140",
				"w_kolicina_o.top=l_kolicina_o.top",
				"w_kolicina_o.left=w_nabvri_o.left",

				"l_konto_o.top=l_kolicina_o.bottom+10",
				"l_konto_o.left=form.left+140", "w_konto_o.top=l_konto_o.top",
				"w_konto_o.left=w_nabvri_o.left",

				"l_orgj_o.top=l_konto_o.bottom+10", "l_orgj_o.left=form.left+140",
				"w_orgj_o.top=l_orgj_o.top", "w_orgj_o.left=w_nabvri_o.left",

				"l_sifgrup_o.top=l_orgj_o.bottom+10",
				"l_sifgrup_o.left=form.left+140",
				"w_sifgrup_o.top=l_sifgrup_o.top",
				"w_sifgrup_o.left=w_nabvri_o.left",

				"l_sifpart_o.top=l_sifgrup_o.bottom+10",
				"l_sifpart_o.left=form.left+140",
				"w_sifpart_o.top=l_sifpart_o.top",
				"w_sifpart_o.left=w_nabvri_o.left",

				"l_status_o.top=l_sifpart_o.bottom+10",
				"l_status_o.left=form.left+140",
				"w_status_o.top=l_status_o.top",
				"w_status_o.left=w_nabvri_o.left",

				"l_dug.top=l_status_o.bottom+10", "l_dug.left=form.left+140",
				"w_dug.top=l_dug.top", "w_dug.left=l_dug.right+10",
				"l_pot.top=l_dug.top", "l_pot.right=w_pot.left-10",
				"w_pot.top=l_pot.top", "w_pot.right=w_status_o.right",

				"por.bottom=wcancel.top-15", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-20", "wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4", "brisi.bottom=wok.bottom",
				"brisi.top=wok.top", "brisi.left=whelp.right+4" };

		// Debug drawing is switched off just below, so the layout draws only the components.
		final XmFormLayout mfm = new XmFormLayout(constraints);
		// isključi debug iscrtavanje layouta
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The string keys here are the names the constraint entries refer to; renaming one side
		// without the other leaves that component unplaced by its rule.
		textControlsPane.add("l_vrtem", l_vrtem);
		textControlsPane.add("w_vrtem", w_vrtem);
		textControlsPane.add("Cvrtem", Cvrtem);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("crta", crta);

		textControlsPane.add("l_nabvri_o", l_nabvri_o);
		textControlsPane.add("w_nabvri_o", w_nabvri_o);

		textControlsPane.add("l_revvri_o", l_revvri_o);
		textControlsPane.add("w_revvri_o", w_revvri_o);

		textControlsPane.add("l_amovri_o", l_amovri_o);
		textControlsPane.add("w_amovri_o", w_amovri_o);

		textControlsPane.add("l_kolicina_o", l_kolicina_o);
		textControlsPane.add("w_kolicina_o", w_kolicina_o);

		textControlsPane.add("l_konto_o", l_konto_o);
		textControlsPane.add("w_konto_o", w_konto_o);

		textControlsPane.add("l_orgj_o", l_orgj_o);
		textControlsPane.add("w_orgj_o", w_orgj_o);

		textControlsPane.add("l_sifgrup_o", l_sifgrup_o);
		textControlsPane.add("w_sifgrup_o", w_sifgrup_o);

		textControlsPane.add("l_sifpart_o", l_sifpart_o);
		textControlsPane.add("w_sifpart_o", w_sifpart_o);

		textControlsPane.add("l_status_o", l_status_o);
		textControlsPane.add("w_status_o", w_status_o);

		textControlsPane.add("l_dug", l_dug);
		textControlsPane.add("w_dug", w_dug);
		textControlsPane.add("l_pot", l_pot);
		textControlsPane.add("w_pot", w_pot);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("brisi", wbrisi);

		setContentPane(textControlsPane);

		// učitaj postojeću shemu ako su zadani vrsta temeljnice i prometa
		if (p_vrtem > 0 && p_sifprom > 0)
			puni_podatke();

	}

	// ******************* clear_data **********************
	private boolean clear_data() {

		// Keys go back to 0 and become editable again, including the first child of each combo
		// that puni_podatke disables. Flags clear and the side returns to debit. It always returns
		// true and runs after each successful insert, update and delete, so the form is ready for
		// a new entry.
		w_vrtem.setValue(new Integer(0));
		w_sifprom.setValue(new Integer(0));
		w_vrtem.setEnabled(true);
		w_sifprom.setEnabled(true);
		Cvrtem.getComponent(0).setEnabled(true);
		Csifprom.getComponent(0).setEnabled(true);
		w_nabvri_o.setSelected(false);
		w_revvri_o.setSelected(false);
		w_amovri_o.setSelected(false);
		w_kolicina_o.setSelected(false);
		w_konto_o.setSelected(false);
		w_orgj_o.setSelected(false);
		w_sifgrup_o.setSelected(false);
		w_sifpart_o.setSelected(false);
		w_status_o.setSelected(false);
		w_dug.setSelected(true);
		w_pot.setSelected(false);

		w_mjenjanje = 0;

		w_vrtem.requestFocusInWindow();

		return true;
	}

	// ******************* ctrl_flds **********************

	private boolean ctrl_flds() {

		// The journal type is checked first and the traffic code only if it passes; focus moves to
		// the first failing field, so at most one error message shows at a time.
		if (!ctrl_vrtem()) {
			w_vrtem.requestFocus();
			return false;
		}

		if (!ctrl_sifprom()) {
			w_sifprom.requestFocus();
			return false;
		}

		return true;
	}

	// ******************* ins_data ***********************
	private boolean ins_data() {

		try {

			// The insert is prepared up front but runs only when the existence check below finds
			// no row with this key.
			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("insert into  o_tshema "
							+ " ( poduzece   "
							+ " ,  vrtem      "
							+ " ,  sifprom    "
							+ " ,  nabvri_o   "
							+ " ,  revvri_o   "
							+ " ,  amovri_o   "
							+ " ,  kolicina_o "
							+ " ,  konto_o    "
							+ " ,  orgj_o     "
							+ " ,  sifgrup_o  "
							+ " ,  sifpart_o  "
							+ " ,  status_o   "
							+ " ,  dugpot        "
							+ " ) values (  ?,?,?,?,?,"
							+ " ?,?,?,?,?, ?,?,?  )");

			String sql = "select vrtem, sifprom "
					+ " from o_tshema  "
					+ " where poduzece = ? and "
					+ " vrtem = ? and "
					+ " sifprom = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Empty or non-numeric key text throws NumberFormatException here; the catch turns
			// that into a false result, which the OK handler rolls back and reports.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_vrtem.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Green is set before either branch, so both "Podaci dodani" and "Podaci promjenjeni"
			// show in green.
			poruka.setForeground(Color.green.darker());

			// ako postoji mjenjaj data
			if (rs.next()) {

				// The key already exists, so this call rewrites the flags of that row instead of
				// inserting a duplicate, and the method then returns true.
				mjenjaj_data();
				stmt_read.close();
				return true;
			}

			// Parameters follow the column order of the insert list: company, journal type,
			// traffic code, nine flags, then dugpot.
			stmt.setInt(1, new Integer(p_poduzece.trim()).intValue());
			stmt.setInt(2, new Integer(w_vrtem.getText().trim()).intValue());
			stmt.setInt(3, new Integer(w_sifprom.getText().trim()).intValue());
			// nabvri_o
			stmt.setInt(4, 0);
			if (w_nabvri_o.isSelected()) {
				stmt.setInt(4, 1);
			}
			// revvri_o
			stmt.setInt(5, 0);
			if (w_revvri_o.isSelected()) {
				stmt.setInt(5, 1);
			}
			// amovri_o
			stmt.setInt(6, 0);
			if (w_amovri_o.isSelected()) {
				stmt.setInt(6, 1);
			}
			// kolicina_o
			stmt.setInt(7, 0);
			if (w_kolicina_o.isSelected()) {
				stmt.setInt(7, 1);
			}
			// konto_o
			stmt.setInt(8, 0);
			if (w_konto_o.isSelected()) {
				stmt.setInt(8, 1);
			}
			// orgj_o
			stmt.setInt(9, 0);
			if (w_orgj_o.isSelected()) {
				stmt.setInt(9, 1);
			}
			// sifgrup_o
			stmt.setInt(10, 0);
			if (w_sifgrup_o.isSelected()) {
				stmt.setInt(10, 1);
			}
			// sifpart_o
			stmt.setInt(11, 0);
			if (w_sifpart_o.isSelected()) {
				stmt.setInt(11, 1);
			}
			// status_o
			stmt.setInt(12, 0);
			if (w_status_o.isSelected()) {
				stmt.setInt(12, 1);
			}
			// dugpot is 1 for debit and becomes 2 when w_pot is selected; the ButtonGroup keeps
			// one of the two chosen.
			stmt.setInt(13, 1);
			// dug | pot
			if (w_pot.isSelected()) {
				stmt.setInt(13, 2);
			}

			Fun.MyDebug("---" + stmt.toString());

			stmt.executeUpdate();

			stmt.close();
			stmt_read.close();

			// Runs only after the insert succeeded, so a failed insert leaves the user's input on
			// screen.
			clear_data();

			poruka.setText("Podaci dodani");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Keeps the message for the OK handler, which raises it so the rollback branch shows
			// it.
			werrmsg = sqle.getLocalizedMessage();

			return false;
		}
	}

	// ******************* mjenjaj_data
	private boolean mjenjaj_data() {

		try {

			// The flags are encoded the same way as in ins_data, but the parameter order differs:
			// the flags and dugpot take positions 1 to 10, and the three key values fill the WHERE
			// clause at 11 to 13, so the key columns themselves are never changed.
			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("update o_tshema  set   "
							+ " nabvri_o   = ? " + " ,  revvri_o   = ? "
							+ " ,  amovri_o   = ? "
							+ " ,  kolicina_o = ? " + " ,  konto_o    = ? "
							+ " ,  orgj_o     = ? "
							+ " ,  sifgrup_o  = ? "
							+ " ,  sifpart_o  = ? " + " ,  status_o   = ? "
							+ " ,  dugpot     = ? "
							+ " where poduzece = ?"
							+ " and   vrtem    = ?"
							+ " and   sifprom  = ?");

			// nabvri_o
			stmt.setInt(1, 0);
			if (w_nabvri_o.isSelected()) {
				stmt.setInt(1, 1);
			}
			// revvri_o
			stmt.setInt(2, 0);
			if (w_revvri_o.isSelected()) {
				stmt.setInt(2, 1);
			}
			// amovri_o
			stmt.setInt(3, 0);
			if (w_amovri_o.isSelected()) {
				stmt.setInt(3, 1);
			}
			// kolicina_o
			stmt.setInt(4, 0);
			if (w_kolicina_o.isSelected()) {
				stmt.setInt(4, 1);
			}
			// konto_o
			stmt.setInt(5, 0);
			if (w_konto_o.isSelected()) {
				stmt.setInt(5, 1);
			}
			// orgj_o
			stmt.setInt(6, 0);
			if (w_orgj_o.isSelected()) {
				stmt.setInt(6, 1);
			}
			// sifgrup_o
			stmt.setInt(7, 0);
			if (w_sifgrup_o.isSelected()) {
				stmt.setInt(7, 1);
			}
			// sifpart_o
			stmt.setInt(8, 0);
			if (w_sifpart_o.isSelected()) {
				stmt.setInt(8, 1);
			}
			// status_o
			stmt.setInt(9, 0);
			if (w_status_o.isSelected()) {
				stmt.setInt(9, 1);
			}
			stmt.setInt(10, 1);
			// dug | pot
			if (w_pot.isSelected()) {
				stmt.setInt(10, 2);
			}
			// These keys must be the same ones ins_data just found, which holds because both read
			// the same fields in the same action.
			stmt.setInt(11, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(12, Integer.parseInt(w_vrtem.getText().trim()));
			stmt.setInt(13, Integer.parseInt(w_sifprom.getText().trim()));

			stmt.executeUpdate();

			stmt.close();

			// After the update the form is reset, so the key fields are unlocked for the next
			// entry.
			clear_data();

			poruka.setText("Podaci promjenjeni");

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
	}

	private boolean ctrl_vrtem() {

		try {
			// Looks up the typed journal type for the current company; for example, field "5" with
			// company "1" queries vrtem=5 and poduzece=1. A found row clears the message and gives
			// true; no row gives a red message and false.
			String sql = " select naztemk from o_tvrtem"
					+ " where vrtem    = ?   and"
					+ " poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_vrtem.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// ako postoji stavi poruku u label
			if (rs.next()) {
				poruka.setText(Fun.Convert(" "));

				rs.close();
				stmt_read.close();
				return true;

			} else {
				// inače stavi poruku o grešci crvenom bojom
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta temeljnice ne postoji! "));

				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return true;
		}

	}

	private boolean ctrl_sifprom() {

		try {
			// Same pattern as ctrl_vrtem, checking the traffic code against o_tsifprom for the
			// current company.
			String sql = " select nazprom from o_tsifprom"
					+ " where sifprom    = ?   and"
					+ " poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// ako postoji stavi poruku u label
			if (rs.next()) {
				poruka.setText(Fun.Convert(" "));

				rs.close();
				stmt_read.close();
				return true;

			} else {
				// inače stavi poruku o grešci crvenom bojom
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra prometa ne postoji! "));

				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return true;
		}

	}

	// ********************* puni_podatke
	private boolean puni_podatke() {
		try {

			// The three keys are placed directly into the SQL text rather than bound; for example,
			// company "1", type 3 and code 7 give "where poduzece = 1 and vrtem = 3 and sifprom =
			// 7".
			String sql = " select "
					+ "           poduzece   "
					+ " ,  vrtem      "
					+ " ,  sifprom    "
					+ " ,  nabvri_o   "
					+ " ,  revvri_o   "
					+ " ,  amovri_o   "
					+ " ,  kolicina_o "
					+ " ,  konto_o    "
					+ " ,  orgj_o     "
					+ " ,  sifgrup_o  "
					+ " ,  sifpart_o  "
					+ " ,  status_o   "
					+ " ,  dugpot        "
					+ " from o_tshema  "
					+ " where poduzece = " + p_poduzece + " and "
					+ " vrtem = " + p_vrtem + " and " + " sifprom = "
					+ p_sifprom;
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);

			ResultSet rs = stmt_read.executeQuery();

			// On a match, a flag value of 1 ticks its box and any other value clears it; a dugpot
			// of 2 selects credit, and any other value selects debit.
			if (rs.next()) {
				w_vrtem.setValue(new Integer(p_vrtem));
				w_sifprom.setValue(new Integer(p_sifprom));
				if (Fun.myGetInt(rs, "nabvri_o") == 1) {
					w_nabvri_o.setSelected(true);
				} else {
					w_nabvri_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "revvri_o") == 1) {
					w_revvri_o.setSelected(true);
				} else {
					w_revvri_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "amovri_o") == 1) {
					w_amovri_o.setSelected(true);
				} else {
					w_amovri_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "kolicina_o") == 1) {
					w_kolicina_o.setSelected(true);
				} else {
					w_kolicina_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "konto_o") == 1) {
					w_konto_o.setSelected(true);
				} else {
					w_konto_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "orgj_o") == 1) {
					w_orgj_o.setSelected(true);
				} else {
					w_orgj_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "sifgrup_o") == 1) {
					w_sifgrup_o.setSelected(true);
				} else {
					w_sifgrup_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "sifpart_o") == 1) {
					w_sifpart_o.setSelected(true);
				} else {
					w_sifpart_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "status_o") == 1) {
					w_status_o.setSelected(true);
				} else {
					w_status_o.setSelected(false);
				}
				if (Fun.myGetInt(rs, "dugpot") == 2) {
					w_dug.setSelected(false);
					w_pot.setSelected(true);
				} else {
					w_dug.setSelected(true);
					w_pot.setSelected(false);
				}
				// The key fields and the first child of each combo are locked, so a save writes
				// back to the row that was loaded; clear_data unlocks them.
				w_vrtem.setEnabled(false);
				w_sifprom.setEnabled(false);

				Cvrtem.getComponent(0).setEnabled(false);
				Csifprom.getComponent(0).setEnabled(false);
			} else {
				// stavi poruku
				poruka.setForeground(Color.red);
				// No row matched, so the fields keep their defaults and the red message names the
				// requested journal type.
				poruka.setText(Fun.Convert("vrsta temeljnice ") + "" + p_vrtem
						+ " nije pronađena !");

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();

			Fun.ErrDialog(null, sqle.getLocalizedMessage());

		}

		// Returns true even after a failure, which is only reported through the error dialog.
		return true;
	}

	// ******************* brisi_data za staviku
	private boolean brisi_data() {

		try {

			// Deletes the row whose key is the current company plus the two field values, then
			// logs the action through Fun.progLog on the same connection.
			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("delete from o_tshema "
							+ " where poduzece = ?"
							+ " and   vrtem    = ?"
							+ " and   sifprom  = ?");
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_vrtem.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText().trim()));
			// The statement's text is captured before execution for the log entry; what toString()
			// contains depends on the JDBC driver.
			String w_log = stmt.toString();

			stmt.executeUpdate();
			stmt.close();

			// The log call gets the full context from the startup arguments, the program name and
			// a message that starts with the operating-system user name.
			Fun.progLog(
					con,
					p_poduzece,
					p_nivo,
					p_skladiste,
					p_trgovina,
					p_godina,
					p_status,
					p_operater,
					w_prghelp,
					System.getProperty("user.name") + "Brisem shemu knjizenja "
							+ w_log);

			// Runs only when both the delete and the log call succeeded, because either failure
			// jumps to the catch.
			clear_data();

			poruka.setText("Podaci obrisani");

			return true;
		} catch (Exception sqle) {
			// A failure is printed and reported as false, leaving the form unchanged.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Create the GUI and show it.
	 */

	public static void main(final String[] args, Oa05p01 prnt) {

		// The arguments follow the constructor's layout, and prnt receives the pomrefresh
		// callbacks after saves, deletes and window close.
		final Oa05p01_1 frm = new Oa05p01_1(args, prnt);
		frm.setVisible(true);
	}
}

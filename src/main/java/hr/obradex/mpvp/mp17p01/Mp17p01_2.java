/*
 * A Swing frame that edits one row of the tvrprom table, identified by a company value from
 * args[0] and a code from args[7]. The constructor runs in a fixed order: it copies the arguments
 * into static fields, loads options through IniXml, opens a JDBC connection from those options,
 * reads the row into formatted fields and lays them out with XmFormLayout. The OK button runs the
 * ctrl_ validators in sequence and, if all pass, calls mje_data, which writes every field back
 * with an UPDATE on the same keys. The static connection is shared by the read and the write and
 * is closed when the window closes.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *  Mijenjanje vrste prometa
 */
public class Mp17p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document: the help button builds helpDirectory + '/' + w_prghelp +
	 * ".pdf", for example "<helpDirectory>/Mp17p01_2.pdf".
	 */
	public static String w_prghelp = "Mp17p01_2";

	/**
	 * These statics are filled from IniXml.opcije in the constructor, with "N/A" when a key is
	 * absent. Because they are static, every instance shares them, and a later frame overwrites
	 * the values an earlier one loaded.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Opened in the constructor, used by the initial select and by mje_data, and closed in
	 * windowClosing. If opening fails, the error is only printed and con keeps its previous value,
	 * so later database calls fail inside their own catch blocks.
	 */
	public static Connection con;

	/**
	 * Overwritten from args[0] to args[6] in the constructor. p_poduzece is passed to
	 * Integer.parseInt and is also spliced into the SQL text of both queries, so it must be
	 * integer text.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * Single status line shared by all validators and by mje_data; each failure leaves exactly one
	 * message here.
	 */
	protected JLabel poruka = new JLabel(" ");
	public String werrmsg = "";
	/**
	 * w_poduzece and w_sifprom hold the row key and become read-only after loading; the remaining
	 * fields are read back with getText in mje_data.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_dalicije;
	public JFormattedTextField w_zalumin;
	public JFormattedTextField w_azurzal;
	public JFormattedTextField w_vpcije;
	public JFormattedTextField w_avans;
	public JFormattedTextField w_indik_sk;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_nazdok0;
	public JTextArea w_komentar;

	/**
	 * Expects at least eight arguments: args[0] to args[6] go to the p_ statics and args[7] is the
	 * sifprom key. With fewer arguments an ArrayIndexOutOfBoundsException escapes before the
	 * window exists, and main catches it.
	 */
	public Mp17p01_2(String[] args) throws ParseException {

		/*
		 * ********************************************************************
		 * INICIJALIZACIJA
		 * ********************************************************************
		 */
		int w_x_dim = 800;
		int w_y_dim = 600;

		super.setTitle("Mijenjanje vrste prometa");
		setSize(w_x_dim, w_y_dim);
		Fun.center(this); // postavi prozor na sredini ekrana

		/*
		 * ********************************************************************
		 * PARAMETRI KOJI SE PREUZIMAJU
		 * ********************************************************************
		 */

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load options is only printed, so the lookups below still run.
		try {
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
		/*
		 * spajanje na bazu
		 */

		try {

			// Loading the driver class by name lets DriverManager locate it for dbUrl. Any failure
			// here or in getConnection is printed and construction continues without a working
			// connection.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the user closes the window; any exception, including
		// one from an unset con, is only printed.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}

				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The '*' mask character accepts any character, so these masks cap names at 50 and 100
		// positions respectively.
		MaskFormatter mf_naziv50 = new MaskFormatter("**************************************************");
		MaskFormatter mf_naziv100 = new MaskFormatter("****************************************************************************************************");
		// "###0" shows integers without grouping and with at least one digit. "0" also has no
		// digit maximum: 12 would display as "12". The one-digit limit on flag fields therefore
		// comes from the ctrl_ validators, not from the format.
		DecimalFormat sifra = new DecimalFormat("###0");
		DecimalFormat status = new DecimalFormat("0");

		// Each field is seeded with 0 or "" so it holds a value of its formatter's type even when
		// no row is found.
		w_poduzece = new JFormattedTextField(sifra);
		w_poduzece.setValue(new Integer(0));
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e "));
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_poduzece.setColumns(5);

		w_sifprom = new JFormattedTextField(sifra);
		w_sifprom.setValue(new Integer(0));
		JLabel l_sifprom = new JLabel(Fun.Convert("Vrsta prometa "));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa"));
		w_sifprom.setColumns(5);

		w_nazprom = new JFormattedTextField(mf_naziv100);
		w_nazprom.setValue(new String(""));
		JLabel l_nazprom = new JLabel(Fun.Convert("Naziv "));
		w_nazprom.setToolTipText(Fun.Convert("Naziv vrste prometa"));
		w_nazprom.setColumns(35);

		w_oznaka = new JFormattedTextField(status);
		w_oznaka.setValue(new Integer(0));
		JLabel l_oznaka = new JLabel(Fun.Convert("Oznaka (Vp/Mp) "));
		w_oznaka.setToolTipText(Fun
				.Convert("Oznaka 0-Veleprodaja 1-Maloprodaja 2- veleprodaja izdatnica 3- mp racun"));
		w_oznaka.setColumns(2);

		w_dalicije = new JFormattedTextField(status);
		w_dalicije.setValue(new Integer(0));
		JLabel l_dalicije = new JLabel(Fun.Convert("Mijenjanje cijena "));
		w_dalicije.setToolTipText(Fun
				.Convert("Da li vrsta prometa mijenja cijenu na kasi \n 0-Da 1-Ne"));
		w_dalicije.setColumns(2);

		w_zalumin = new JFormattedTextField(status);
		w_zalumin.setValue(new Integer(0));
		JLabel l_zalumin = new JLabel(Fun.Convert("Zalihe u minus ? "));
		w_zalumin.setToolTipText(Fun
				.Convert("Da li zalihe mogu u minus za tu vrstu prometa \n 0-Da 1-Ne "));
		w_zalumin.setColumns(2);

		w_azurzal = new JFormattedTextField(status);
		w_azurzal.setValue(new Integer(0));
		JLabel l_azurzal = new JLabel(Fun.Convert("Ažurirati zalihe ? "));
		w_azurzal
				.setToolTipText(Fun
						.Convert("Da li ažurirati zalihe za tu vrstu prometa \n 0-Da 1-Ne "));
		w_azurzal.setColumns(2);

		w_vpcije = new JFormattedTextField(status);
		w_vpcije.setValue(new Integer(0));
		JLabel l_vpcije = new JLabel(Fun.Convert("Vele/Nabavna cij. "));
		w_vpcije
				.setToolTipText(Fun
						.Convert("Koja se cijena u maloprodaji koristi kao veleprodajna \n 0-Veleprodajna+PDV, 1-Veleprodajna 2-Veleprodajna-rabat 3-Spec"));
		w_vpcije.setColumns(2);

		w_avans = new JFormattedTextField(status);
		w_avans.setValue(new Integer(0));
		JLabel l_avans = new JLabel(Fun.Convert("Avans ? "));
		w_avans
				.setToolTipText(Fun
						.Convert("Da li se pla\u0107eno avansno ovom vrstom pla\u0107anja, ako je 9  kod prihvata \u010dita cjenu dobavlja\u010da po vrsti prometa !!"));
		w_avans.setColumns(2);

		w_indik_sk = new JFormattedTextField(sifra);
		w_indik_sk.setValue(new Integer(0));
		JLabel l_indik_sk = new JLabel(Fun.Convert("Indikator za SK "));
		w_indik_sk
				.setToolTipText(Fun
						.Convert("Po kojem indikatoru da knjiži fakturu u SK"));
		w_indik_sk.setColumns(3);

		w_nazdok = new JFormattedTextField(mf_naziv50);
		w_nazdok.setValue(new String(""));
		JLabel l_nazdok = new JLabel(Fun.Convert("Naziv dokumenta"));
		w_nazdok
				.setToolTipText(Fun
						.Convert("Naziv dokumenta za tu vrstu prometa (npr ako je avans 'Ra\u010dun za predujam' i sl.)!!"));
		w_nazdok.setColumns(35);

		w_nazdok0 = new JFormattedTextField(mf_naziv50);
		w_nazdok0.setValue(new String(""));
		JLabel l_nazdok0 = new JLabel(Fun.Convert("Naziv bez fakture"));
		w_nazdok0
				.setToolTipText(Fun
						.Convert("Naziv dokumenta za tu vrstu prometa  bez fakture - samo izdatnica!!"));
		w_nazdok0.setColumns(35);

		w_komentar = new JTextArea(2, 40);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
		w_komentar
				.setToolTipText(Fun
						.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (Pla\u0107eno avansom ....) "));

		// Both key fields are parsed as integers, so non-numeric args[0] or args[7] throws here.
		// The displayed sifprom text is what the SQL below embeds: args[7] = "15" gives "... and
		// sifprom = 15".
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_sifprom.setValue(new Integer(Integer.parseInt(args[7])));

		try {

			// Reads thirteen columns of the keyed row. Column kraj fills the w_komentar text area,
			// and naz_doc and naz_doc0 fill the two document-name fields.
			String sql = "select "
					+ "  poduzece  , sifprom   , nazprom   , oznaka    , dalicije  , "
					+ "zalumin   , vpcije    , avans     , indik_sk  , naz_doc   , "
					+ "azur_zal  , kraj      , naz_doc0  "
					+ "  from tvrprom where "
					+ "     poduzece = "
					+ p_poduzece
					+ " and sifprom  = " + w_sifprom.getText();
			java.sql.Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first matching row is used. With no match, a red message is shown and every
			// field keeps its seeded 0 or "".
			if (rs.next()) {
				w_nazprom.setValue(Fun.myGetString(rs, "nazprom"));
				w_oznaka.setValue(new Integer(Fun.myGetInt(rs, "oznaka")));
				w_dalicije.setValue(new Integer(Fun.myGetInt(rs, "dalicije")));
				w_zalumin.setValue(new Integer(Fun.myGetInt(rs, "zalumin")));
				w_vpcije.setValue(new Integer(Fun.myGetInt(rs, "vpcije")));
				w_avans.setValue(new Integer(Fun.myGetInt(rs, "avans")));
				w_indik_sk.setValue(new Integer(Fun.myGetInt(rs, "indik_sk")));
				w_azurzal.setValue(new Integer(Fun.myGetInt(rs, "azur_zal")));
				w_nazdok.setValue(Fun.myGetString(rs, "naz_doc"));
				w_komentar.setText(Fun.myGetString(rs, "kraj"));
				w_nazdok0.setValue(Fun.myGetString(rs, "naz_doc0"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Vrsta prometa misteriozno nestala :)) "));
			}
			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key fields are locked so the UPDATE in mje_data targets the same row that was
		// loaded. ctrl_sifprom still checks the locked value.
		w_poduzece.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.requestFocus();

		/**
		 * **************************************************************************************
		 * PORUKA
		 * **************************************************************************************
		 */

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Red is the default colour. mje_data switches it to darker green after a successful save.
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixes the height of the message strip at 20 pixels, which is the space the form
		// constraints reserve between the comment pane and the buttons.
		por.setPreferredSize(new Dimension(590, 20));

		/**
		 * **************************************************************************************
		 * BUTTONI
		 * **************************************************************************************
		 */

		JButton wcancel = new cancel_button();
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("O\u010disti ekran");

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the old message, then runs the validators. Because && short-circuits, only the
		// first failing check reports and takes focus. The order is sifprom, dalicije, zalumin
		// (which also checks azurzal), vpcije, oznaka, avans. pomrefresh runs whenever validation
		// passes, even when mje_data returns false.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_sifprom() && ctrl_dalicije() && ctrl_zalumin()
						&& ctrl_vpcije() && ctrl_oznaka() && ctrl_avans()) {
					mje_data();
					Mp17p01.pomrefresh();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Passes the help PDF path to Fun.run as a one-element array; exceptions are only printed.
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] ppp = { (helpDirectory + '/' + w_prghelp + ".pdf") };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		// The BoxLayout is created for p and installed after the buttons are added; it lays them
		// out in one row in insertion order.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel textControlsPane = new JPanel();
		int w_x_koord = 30;
		int w_x_koord1 = 150;
		// Attachment rules for XmFormLayout. Each name must match a string used in
		// textControlsPane.add below. Labels sit at form.left+30 and every field aligns with
		// w_poduzece.left. Rows are stacked 10 pixels apart. The comment pane stretches down to 20
		// pixels above the message strip, which sits 10 pixels above the button row anchored 8
		// pixels from the bottom.
		String forme[] = {
				"l_poduzece.top=form.top+20", "l_poduzece.left=form.left+"
						+ w_x_koord, "w_poduzece.top=l_poduzece.top",
				"w_poduzece.left=l_poduzece.right+50",

				"l_sifprom.top=l_poduzece.bottom+10",
				"l_sifprom.left=form.left+" + w_x_koord,
				"w_sifprom.top=l_sifprom.top", "w_sifprom.left=w_poduzece.left",

				"l_nazprom.top=l_sifprom.bottom+10",
				"l_nazprom.left=form.left+" + w_x_koord,
				"w_nazprom.top=l_nazprom.top", "w_nazprom.left=w_poduzece.left",

				"l_oznaka.top=l_nazprom.bottom+10",
				"l_oznaka.left=form.left+" + w_x_koord,
				"w_oznaka.top=l_oznaka.top", "w_oznaka.left=w_poduzece.left",

				"l_dalicije.top=l_oznaka.bottom+10",
				"l_dalicije.left=form.left+" + w_x_koord,
				"w_dalicije.top=l_dalicije.top", "w_dalicije.left=w_poduzece.left",

				"l_zalumin.top=l_dalicije.bottom+10",
				"l_zalumin.left=form.left+" + w_x_koord,
				"w_zalumin.top=l_zalumin.top", "w_zalumin.left=w_poduzece.left",
				
				"l_azurzal.top=l_zalumin.bottom+10",
				"l_azurzal.left=form.left+" + w_x_koord,
				"w_azurzal.top=l_azurzal.top", "w_azurzal.left=w_poduzece.left",				

				"l_vpcije.top=l_azurzal.bottom+10",
				"l_vpcije.left=form.left+" + w_x_koord,
				"w_vpcije.top=l_vpcije.top", "w_vpcije.left=w_poduzece.left",

				"l_avans.top=l_vpcije.bottom+10",
				"l_avans.left=form.left+" + w_x_koord,
				"w_avans.top=l_avans.top", "w_avans.left=w_poduzece.left",
				"l_indik_sk.top=l_avans.bottom+10",
				"l_indik_sk.left=form.left+" + w_x_koord,
				"w_indik_sk.top=l_indik_sk.top",
				"w_indik_sk.left=w_poduzece.left",

				"l_nazdok.top=l_indik_sk.bottom+10",
				"l_nazdok.left=form.left+" + w_x_koord,
				"w_nazdok.top=l_nazdok.top", "w_nazdok.left=w_poduzece.left",
				
				"l_nazdok0.top=l_nazdok.bottom+10",
				"l_nazdok0.left=form.left+" + w_x_koord,
				"w_nazdok0.top=l_nazdok0.top", "w_nazdok0.left=w_poduzece.left",
				
				"w_komentarLabel.top=l_nazdok0.bottom+10",
				"w_komentarLabel.left=form.left+" + w_x_koord,
				"komentar_pane.top=w_komentarLabel.bottom+10",
				"komentar_pane.left=form.left+" + w_x_koord,
				"komentar_pane.right=form.right-" + w_x_koord,
				"komentar_pane.bottom=por.top-20", "por.bottom=p.top-10",
				"por.hcenter=form.hcenter", "p.bottom=form.bottom-8",
				"p.hcenter=form.hcenter" };

		XmFormLayout mfm = new XmFormLayout(forme);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		// The constraint names given here tie each component to its rule in forme; a mismatched
		// name leaves the component without rules.
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);

		textControlsPane.add("l_nazprom", l_nazprom);
		textControlsPane.add("w_nazprom", w_nazprom);

		textControlsPane.add("l_oznaka", l_oznaka);
		textControlsPane.add("w_oznaka", w_oznaka);

		textControlsPane.add("l_dalicije", l_dalicije);
		textControlsPane.add("w_dalicije", w_dalicije);

		textControlsPane.add("l_zalumin", l_zalumin);
		textControlsPane.add("w_zalumin", w_zalumin);

		textControlsPane.add("l_azurzal", l_azurzal);
		textControlsPane.add("w_azurzal", w_azurzal);

		textControlsPane.add("l_vpcije", l_vpcije);
		textControlsPane.add("w_vpcije", w_vpcije);

		textControlsPane.add("l_avans", l_avans);
		textControlsPane.add("w_avans", w_avans);

		textControlsPane.add("l_indik_sk", l_indik_sk);
		textControlsPane.add("w_indik_sk", w_indik_sk);

		textControlsPane.add("l_nazdok", l_nazdok);
		textControlsPane.add("w_nazdok", w_nazdok);

		textControlsPane.add("l_nazdok0", l_nazdok0);
		textControlsPane.add("w_nazdok0", w_nazdok0);

		textControlsPane.add("w_komentarLabel", w_komentarLabel);
		textControlsPane.add("komentar_pane", komentar_pane);

		textControlsPane.add("por", por);
		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

	}

	/*
	 * **********************************************************************************************
	 * ACTION PERFORMED
	 * **********************************************************************************************
	 */

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Only returns focus to the name field and always returns true. It is used after a successful
	 * save and by Cancel.
	 */
	private boolean clear_data() {
		w_nazprom.requestFocus();
		return true;
	}

	/*
	 * **********************************************************************************************
	 * KONTROLA VRSTA PROMETA
	 * **********************************************************************************************
	 */

	private boolean ctrl_sifprom() {

		// Rejects the code in three cases: when it is blank, when it is exactly "0" and when it
		// has more than four characters. For example, "12345" fails with the four-digit message,
		// while "15" passes.
		if (w_sifprom.getText().trim().length() == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra prometa je obavezan"));
			return false;
		} else {
			if (w_sifprom.getText().trim().compareTo("0") == 0) {
				w_sifprom.requestFocus();
				poruka.setText(Fun.Convert("[ifra prometa ne mo`e biti 0 !"));
				return false;
			} else {
				if (w_sifprom.getText().trim().length() > 4) {
					w_sifprom.requestFocus();
					poruka.setText(Fun
							.Convert("[ifra prometa smije imati najvi{e 4 znamenke"));
					return false;
				}
			}
		}

		return true;
	}

	/*
	 * **********************************************************************************************
	 * KONTROLA OZNAKE
	 * **********************************************************************************************
	 */

	private boolean ctrl_oznaka() {

		// Checks that the flag is non-blank and one character long, then accepts only 0 to 3. For
		// example, "4" parses but fails the range check. Parsing uses the untrimmed text, while
		// the length checks use the trimmed text.
		int pom;

		if (w_oznaka.getText().trim().length() == 0) {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake prometa je obavezan"));
			return false;
		} else {
			if (w_oznaka.getText().trim().length() > 1) {
				w_oznaka.requestFocus();
				poruka.setText(Fun
						.Convert("Oznaka smije imati najvi{e 1 znamenku"));
				return false;
			} else {
				pom = Integer.parseInt(w_oznaka.getText());
				if (pom >= 0 && pom <= 3) {
					return true;
				} else {
					w_oznaka.requestFocus();
					poruka
							.setText(Fun
									.Convert("Oznaka moze biti samo  0-Veleprodaja,1-Maloprodaja ili 2 veleprodaja-izdatnica  3- mp racun"));
					return false;
				}
			}
		}

	}

	/*
	 * **********************************************************************************************
	 * KONTROLA DALICIJE
	 * **********************************************************************************************
	 */

	private boolean ctrl_dalicije() {

		// Same pattern as ctrl_oznaka, but the accepted range is only 0 or 1.
		int pom;

		if (w_dalicije.getText().trim().length() == 0) {
			w_dalicije.requestFocus();
			poruka.setText(Fun
					.Convert("Unos oznake mijenjanja cijene je obavezan"));
			return false;
		} else {
			if (w_dalicije.getText().trim().length() > 1) {
				w_dalicije.requestFocus();
				poruka
						.setText(Fun
								.Convert("Vrsta mijenjanja cijene mo`e imati najvi{e 1 znamenku"));
				return false;
			} else {
				pom = Integer.parseInt(w_dalicije.getText());
				if (pom >= 0 && pom <= 1) {
					return true;
				} else {
					w_dalicije.requestFocus();
					poruka
							.setText(Fun
									.Convert("Oznaka moze biti samo 0-Mijenja ili 1-Ne mijenja cijenu !"));
					return false;
				}
			}
		}

	}

	/*
	 * **********************************************************************************************
	 * KONTROLA ZALUMIN
	 * **********************************************************************************************
	 */

	private boolean ctrl_zalumin() {

		// Validates two fields. Blank checks for zalumin and then azurzal come first, followed by
		// the one-character check and 0-1 range check for zalumin, then the 0-1 range check for
		// azurzal. azurzal has no separate length check, so "10" fails only through the range
		// test.
		int pom;

		if (w_zalumin.getText().trim().length() == 0) {
			w_zalumin.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake zaliha u minus je obavezan "));
			return false;
		}
		if (w_azurzal.getText().trim().length() == 0) {
			w_azurzal.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake ažuriranja zaliha je obavezan "));
			return false;
		}
		if (w_zalumin.getText().trim().length() > 1) {
			w_zalumin.requestFocus();
			poruka
					.setText(Fun
							.Convert("Oznaka zaliha u minus mo`e imati najvi{e 1 znamenku"));
			return false;
		} else {
			pom = Integer.parseInt(w_zalumin.getText());
			// An empty branch means the value is in range and control falls through to the azurzal
			// check.
			if (pom >= 0 && pom <= 1) {
			} else {
				w_zalumin.requestFocus();
				poruka
						.setText(Fun
								.Convert("Moze biti samo 0-ne smiju u minus ili 1- smiju u minus !"));
				return false;
			}

			// Ažuriranje zaliha
			pom = Integer.parseInt(w_azurzal.getText());
			if (pom >= 0 && pom <= 1) {
				return true;
			} else {
				w_azurzal.requestFocus();
				poruka.setText(Fun
						.Convert("Moze biti samo 0 - ažuriraj ili 1 - nemoj ažurirati !"));
				return false;
			}
		}

	}

	/*
	 * **********************************************************************************************
	 * KONTROLA AVANS
	 * **********************************************************************************************
	 */

	private boolean ctrl_avans() {

		// Only checks that avans is non-blank. Any integer the format produces passes, for example
		// 9, which the tooltip mentions.
		if (w_avans.getText().trim().length() == 0) {
			w_avans.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake avansa je obavezan "));
			return false;
		}
		return true;
	}

	/*
	 * **********************************************************************************************
	 * KONTROLA VPCIJE
	 * **********************************************************************************************
	 */

	private boolean ctrl_vpcije() {

		// Accepts a single character in the range 0 to 3, following the same steps as ctrl_oznaka.
		int pom;

		if (w_vpcije.getText().trim().length() == 0) {
			w_vpcije.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake vpcije je obavezan"));
			return false;
		} else {
			if (w_vpcije.getText().trim().length() > 1) {
				w_vpcije.requestFocus();
				poruka.setText(Fun
						.Convert("Oznaka vpcije mo`e imati najvi{e 1 znamenku"));
				return false;
			} else {
				pom = Integer.parseInt(w_vpcije.getText());
				if (pom >= 0 && pom <= 3) {
					return true;
				} else {
					w_vpcije.requestFocus();
					poruka
							.setText(Fun
									.Convert("Moze biti samo 0-veleprodajn+pdv ili 1- veleprodajna, 2- veleprodajna-rabat! 3-Spec"));
					return false;
				}
			}
		}

	}

	/*
	 * **********************************************************************************************
	 * MIJENJANJE PODATAKA
	 * **********************************************************************************************
	 */

	private boolean mje_data() {

		// Prepares an UPDATE with eleven placeholders for the editable columns, while the key
		// values are spliced into the WHERE text. The row is then re-selected to confirm it still
		// exists, and parameters are bound and executed only in that case. Any exception is
		// printed and makes the method return false.
		try {
			PreparedStatement stmt = con.prepareStatement("update tvrprom  set"
					+ " nazprom   = ? , "
					+ "   oznaka   = ? , "
					+ " dalicije   = ? , "
					+ "  zalumin   = ? , "
					+ "   vpcije   = ? , "
					+ "   avans    = ? , "
					+ "   indik_sk = ? , "
					+ "   naz_doc  = ? , "
					+ "   kraj     = ? , "
					+ "   azur_zal = ? , "
					+ "   naz_doc0 = ?   where "
					+ "          poduzece  = "
					+ p_poduzece
					+ "   and  sifprom   = " + w_sifprom.getText()
					);
			// **************************************************************************************
			// Ako vrsta prometa postoji azuriraj je
			// **************************************************************************************
			String sql = 
					  "select * from tvrprom where "
					+ "     poduzece = "
					+ p_poduzece
					+ " and  sifprom  = " + w_sifprom.getText();
			// This existence check runs on the same static connection as the update. A missing row
			// yields the "does not exist" message and false, and the update is never executed.
			java.sql.Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery( sql );
			if (rs.next()) {
				// update u tvrprom
				stmt.setString(1, w_nazprom.getText());
				// The flag fields were validated as integers before this call, but indik_sk has no
				// ctrl_ check and relies on its DecimalFormat text parsing here.
				stmt.setInt(2, Integer.parseInt(w_oznaka.getText()));
				stmt.setInt(3, Integer.parseInt(w_dalicije.getText()));
				stmt.setInt(4, Integer.parseInt(w_zalumin.getText()));
				stmt.setInt(5, Integer.parseInt(w_vpcije.getText()));
				stmt.setInt(6, Integer.parseInt(w_avans.getText()));
				stmt.setInt(7, Integer.parseInt(w_indik_sk.getText()));
				stmt.setString(8, w_nazdok.getText());
				stmt.setString(9, w_komentar.getText());
				stmt.setInt(10, Integer.parseInt(w_azurzal.getText()));
				stmt.setString(11, w_nazdok0.getText());
				stmt.executeUpdate();

				// Darker green marks success; the colour then stays until another message sets
				// red.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
				stmt_read.close();

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				stmt_read.close();
				return false;
			}

			// After a successful update, focus returns to the name field and the method reports
			// true.
			clear_data();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Passes all arguments to the constructor and shows the frame. Any exception during
	 * construction, including missing or non-numeric arguments, is printed with "Error in main".
	 */
	public static void main(String[] args) throws ParseException {

		try {

			Mp17p01_2 tf = new Mp17p01_2(args);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

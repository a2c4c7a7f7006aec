/*
 * Opens a Swing form for entering or changing one item of a JOPPD record, stored as a row of
 * tjoppd_pm_ug for one worker. main copies ten launch arguments into static fields, loads the ini
 * options, opens the JDBC connection and only then builds the frame. The constructor reads the
 * processing parameters from tparmobr_ug, which key every later query and preset the period dates,
 * then lays out the fields and loads the stored item when p_redbr is given. Focusing the first
 * JOPPD field locks the worker and, for a new item, assigns the next item number. OK validates the
 * input, then in one transaction inserts the row or updates it when the key already exists,
 * commits, and refreshes the parent list through Ug13p03_10.pomrefresh. The connection, launch
 * arguments, parameters and scratch values are static fields, so the constructor relies on main
 * having run first.
 */
package hr.obradex.ug.ug13p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tradniko_ComboUg;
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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Swing frame whose fields mirror one row of tjoppd_pm_ug: a worker code with its lookup combo, a
 * read-only item number, and the numbered JOPPD columns from 6.1 to 17, each with a caption. It
 * implements ActionListener, but its own actionPerformed is empty, and each button gets its own
 * anonymous listener in the constructor.
 */
public class Ug13p03_11 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * so renaming this value changes which document is shown.
	 */
	public static String w_prghelp = "Ug13p03_11";

	/**
	 * Filled from the ini options in main. helpDirectory is the folder in which the help PDF is
	 * looked up.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";

	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	/**
	 * JDBC settings read from the ini options in main and used there once to open con. A key
	 * missing from the ini yields the "N/A" default passed to get, which makes the connection
	 * attempt fail.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Single shared connection for every query in this class. It is static and assigned only in
	 * main, so the constructor, which reads the processing parameters through it, must not run
	 * before main has connected. Closing the window closes it.
	 */
	public static Connection con;

	/**
	 * Launch arguments copied from args[0] to args[9] by main. p_poduzece is bound as a string in
	 * the key lookups and parsed to an int when a row is written, so an insert or update only
	 * succeeds when it holds digits.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	/**
	 * p_brobrad, p_brojoppd and p_redbr decide whether the constructor tries to load an existing
	 * item, but only p_redbr selects the row. citaj_broj overwrites p_redbr with a newly assigned
	 * item number.
	 */
	public static String p_brobrad = "";
	public static String p_brojoppd = "";
	public static String p_redbr = "";

	// parametri obrade            

	static int tparmobr_poduzece = 0;
	/**
	 * Processing parameters copied from the tparmobr_ug row by citaj_parametre_obrade. This class
	 * reads brobrad, brjoppd and vrizv as parts of each tjoppd_pm_ug key, and godobr and mjeobr to
	 * preset the period dates. If the read fails they keep their previous values, which are zero
	 * on first use.
	 */
	static int tparmobr_brobrad = 0;
	static int tparmobr_godobr = 0;
	static int tparmobr_mjeobr = 0;
	static String tparmobr_datobr = "";
	static String tparmobr_nazobr = "";
	static double tparmobr_vrebod = 0;
	static int tparmobr_statobr = 0;
	static int tparmobr_fondsat = 0;
	static int tparmobr_vrstobr = 0;
	static double tparmobr_minpla = 0;
	static double tparmobr_akontapo = 0;
	static int tparmobr_obusta = 0;
	static int tparmobr_idoid = 0;
	static double tparmobr_bezdop = 0;
	static int tparmobr_brjoppd = 0;
	static int tparmobr_vrizv = 0;

	/**
	 * Pattern for the two period date fields. insert_joppd and update_joppd cut the field text at
	 * fixed positions 0-2, 3-5 and 6 onward, so those positions depend on this exact
	 * day/month/year layout with two-digit day and month.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The frame built by main. stavi_sve_na_crno repaints it, so it must be assigned before any
	 * focus event fires; main does this by assigning it before setVisible.
	 */
	public static JFrame frame;

	/**
	 * poruka is the status message shown above the buttons. Error paths switch its colour to red;
	 * the constructor sets it to green.
	 */
	JLabel poruka;
	JLabel linija;

	public String werrmsg = "";

	//  podaci za polje                  

	public JFormattedTextField w_rbstavke;
	/**
	 * Worker code. A nonzero value is required before the first JOPPD field may keep focus, after
	 * which the field is made read-only so the worker of an item cannot change. w_rbstavke above
	 * it holds the item number, is never edited by the user, and is filled by citaj_broj or
	 * citaj_podatke.
	 */
	public JFormattedTextField w_sifrad;
	/**
	 * Lookup combo bound to w_sifrad and the current company. Its first child component is
	 * disabled together with w_sifrad when the worker choice is locked.
	 */
	public Tradniko_ComboUg Cradniko;

	/**
	 * Input fields for the JOPPD columns. Integer codes use digit-only formats without grouping
	 * and amounts use a grouped two-decimal format, so their text is parsed with Integer.parseInt
	 * and MyDouble.parseDouble respectively when saving.
	 */
	JFormattedTextField joppd_j_6_1;                        // sifra
	JFormattedTextField joppd_j_6_2;                        // obaveza prihoda
	JFormattedTextField joppd_j_2;                          // isplata plaće preko limita
	JFormattedTextField joppd_j_7_1;                        // MIO
	JFormattedTextField joppd_j_7_2;                        // invalid
	JFormattedTextField joppd_j_8;                          // mjesec zadnji
	JFormattedTextField joppd_j_9;                          // radno vrijeme
	JFormattedTextField joppd_j_10;                         // sati
	JFormattedTextField joppd_j_10_0;                       // sati
	JFormattedTextField joppd_j_10_1;
	JFormattedTextField joppd_j_10_2;
	JFormattedTextField joppd_j_11;                         // neto osnova                      
	JFormattedTextField joppd_j_12;
	JFormattedTextField joppd_j_12_1;
	JFormattedTextField joppd_j_12_2;
	JFormattedTextField joppd_j_12_3;
	JFormattedTextField joppd_j_12_4;
	JFormattedTextField joppd_j_12_5;
	JFormattedTextField joppd_j_12_6;
	JFormattedTextField joppd_j_12_7;
	JFormattedTextField joppd_j_12_8;
	JFormattedTextField joppd_j_12_9;
	JFormattedTextField joppd_j_13_1;
	JFormattedTextField joppd_j_13_2;
	JFormattedTextField joppd_j_13_3;
	JFormattedTextField joppd_j_13_4;
	JFormattedTextField joppd_j_13_5;
	JFormattedTextField joppd_j_14_1;
	JFormattedTextField joppd_j_14_2;
	JFormattedTextField joppd_j_15_1;
	JFormattedTextField joppd_j_15_2;
	JFormattedTextField joppd_j_16_1;
	JFormattedTextField joppd_j_16_2;
	JFormattedTextField joppd_j_17;

	//  polja tabele tjoppd_pm_ug                                                                                                                      

	static int wjoppd_poduzece = 0;
	/**
	 * Static scratch copies of the form values. insert_joppd and update_joppd refill them from the
	 * field text before binding, and kontrola_joppd reads them for its rules. j_2 is written as 0
	 * by both methods. The date columns are bound straight from the fields, so wjoppd_j_10_1 and
	 * wjoppd_j_10_2 are only ever set to empty strings.
	 */
	static int wjoppd_brobrad = 0;
	static int wjoppd_brojoppd = 0;
	static int wjoppd_sifrad = 0;
	static int wjoppd_j_6_1 = 0;
	static int wjoppd_j_6_2 = 0;
	static int wjoppd_j_2 = 0;
	static double wjoppd_j_7_1 = 0;
	static int wjoppd_j_7_2 = 0;
	static int wjoppd_j_8 = 0;
	static int wjoppd_j_9 = 0;
	static double wjoppd_j_10 = 0;
	static double wjoppd_j_10_0 = 0;
	static String wjoppd_j_10_1 = "";
	static String wjoppd_j_10_2 = "";
	static double wjoppd_j_11 = 0;
	static double wjoppd_j_12 = 0;
	static double wjoppd_j_12_1 = 0;
	static double wjoppd_j_12_2 = 0;
	static double wjoppd_j_12_3 = 0;
	static double wjoppd_j_12_4 = 0;
	static double wjoppd_j_12_5 = 0;
	static double wjoppd_j_12_6 = 0;
	static double wjoppd_j_12_7 = 0;
	static double wjoppd_j_12_8 = 0;
	static double wjoppd_j_12_9 = 0;
	static double wjoppd_j_13_1 = 0;
	static double wjoppd_j_13_4 = 0;
	static double wjoppd_j_14_1 = 0;
	static double wjoppd_j_14_2 = 0;
	static int wjoppd_j_15_1 = 0;
	static double wjoppd_j_15_2 = 0;
	static int wjoppd_j_16_1 = 0;
	static double wjoppd_j_17 = 0;
	static int wjoppd_rbstavke = 0;

	static double wsum_joppd_j_13_3 = 0;

	/**
	 * Captions for the JOPPD fields. A caption turns zelena while its field has focus and goes
	 * back to boja when stavi_sve_na_crno runs at the next focus change.
	 */
	final JLabel l_joppd_j_6_1;
	final JLabel l_joppd_j_6_2;

	final JLabel l_joppd_j_7_1;
	final JLabel l_joppd_j_7_2;
	final JLabel l_joppd_j_8;
	final JLabel l_joppd_j_9;
	final JLabel l_joppd_j_10;
	final JLabel l_joppd_j_10_0;
	final JLabel l_joppd_j_10_1;
	final JLabel l_joppd_j_10_2;
	final JLabel l_joppd_j_11;
	final JLabel l_joppd_j_12;
	final JLabel l_joppd_j_12_1;
	final JLabel l_joppd_j_12_2;

	final JLabel l_joppd_j_12_3;
	final JLabel l_joppd_j_12_4;
	final JLabel l_joppd_j_12_5;
	final JLabel l_joppd_j_12_6;
	final JLabel l_joppd_j_12_7;
	final JLabel l_joppd_j_12_8;
	final JLabel l_joppd_j_12_9;
	final JLabel l_joppd_j_13_1;
	final JLabel l_joppd_j_13_2;
	final JLabel l_joppd_j_13_3;
	final JLabel l_joppd_j_13_4;
	final JLabel l_joppd_j_13_5;
	final JLabel l_joppd_j_14_1;
	final JLabel l_joppd_j_14_2;
	final JLabel l_joppd_j_15_1;
	final JLabel l_joppd_j_15_2;
	final JLabel l_joppd_j_16_1;
	final JLabel l_joppd_j_16_2;
	final JLabel l_joppd_j_17;

	//  polja ovog evla                                                            

	int insert_brojobr = 0;
	/**
	 * zelena marks the caption of the focused field; boja is the normal caption colour that
	 * stavi_sve_na_crno restores.
	 */
	Color zelena = Color.green.darker();
	Color boja = Color.black.darker();

	/**
	 * Builds the form for the item chosen by args. The processing parameters are read first,
	 * because the default period dates and all later key lookups depend on them. args[7] is the
	 * processing number, the same value main stores in p_brobrad.
	 */
	public Ug13p03_11(String args[], Ug13p03_10 parent) throws ParseException {
		super.setTitle("Ažuriranje JOPPD");
		setSize(1027, 850);
		Fun.center(this);

		citaj_parametre_obrade(args[7]);

		// Display formats: six-, four- and two-digit integer codes without grouping, and amounts
		// with thousands grouping and two decimals.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		DecimalFormat f_kune = new DecimalFormat("###,###,##0.00");

		w_sifrad = new JFormattedTextField(f_sifra6);
		w_sifrad.setValue(new Integer(0));
		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
		w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));
		w_sifrad.setColumns(5);
		// Created after w_sifrad because the combo is bound to that field. The values 35 and
		// p_poduzece are passed through as given.
		Cradniko = new Tradniko_ComboUg(w_sifrad, 35, p_poduzece);

		w_rbstavke = new JFormattedTextField(f_sifra6);
		w_rbstavke.setValue(new Integer(0));
		JLabel l_rbstavke = new JLabel(Fun.Convert("Red.br. stavke "));
		w_rbstavke.setToolTipText(Fun.Convert("Redni broj stavke unutar obrazca"));
		// Item numbers come only from the database, so this field is neither editable nor
		// focusable and Tab skips it.
		w_rbstavke.setEditable(false);
		w_rbstavke.setFocusable(false);
		w_rbstavke.setColumns(5);

		l_joppd_j_6_1 = new JLabel(Fun.Convert("6.1 Oznaka stjecatelja osiguranika "));
		l_joppd_j_6_2 = new JLabel(Fun.Convert("6.2 Oznaka primitka/obaveze doprinosa"));

		l_joppd_j_7_1 = new JLabel(Fun.Convert("7.1 Obaveza dodatnog doprinosa  za MIO staž s povećanim trajanjem "));
		l_joppd_j_7_2 = new JLabel(Fun.Convert("7.2. Obveza posebnog doprinosa za poticanje zapošljavanja osoba s invaliditetom"));
		l_joppd_j_8 = new JLabel(Fun.Convert("8. Oznaka prvog/zadnjeg mjeseca u osiguranju po istoj osnovi"));
		l_joppd_j_9 = new JLabel(Fun.Convert("9. Oznaka punog/nepunog radnog vremena ili rada s polovicom radnog vremena"));
		l_joppd_j_10 = new JLabel(Fun.Convert("10.Sati rada"));

		l_joppd_j_10_0 = new JLabel(Fun.Convert("10.0. Neodrađeni sati rada"));
		l_joppd_j_10_1 = new JLabel(Fun.Convert("10.1. Razdoblje obračuna od"));
		l_joppd_j_10_2 = new JLabel(Fun.Convert("10.2. Razdoblje obračuna do"));
		l_joppd_j_11 = new JLabel(Fun.Convert("11. Iznos primitka (oporezivi)"));
		l_joppd_j_12 = new JLabel(Fun.Convert("12. Osnovica za obračun doprinosa"));
		l_joppd_j_12_1 = new JLabel(Fun.Convert("12.1. Doprinos za mirovinsko osiguranje"));
		l_joppd_j_12_2 = new JLabel(Fun.Convert("12.2. Doprinos za mirovinsko osiguranje - II STUP"));
		l_joppd_j_12_3 = new JLabel(Fun.Convert("12.3. Doprinos za zdravstveno osiguranje"));
		l_joppd_j_12_4 = new JLabel(Fun.Convert("12.4. Doprinos za zaštitu zdravlja na  radu"));
		l_joppd_j_12_5 = new JLabel(Fun.Convert("12.5. Doprinos za zapošljavanje  "));
		l_joppd_j_12_6 = new JLabel(Fun.Convert("12.6. Dodatni dop. za mir. osig. za staž osiguranja koji se računa s pov. tr."));
		l_joppd_j_12_7 = new JLabel(Fun.Convert("12.7. Dodatni dop. za mir. osig. za staž osiguranja koji se računa s pov. tr. - II STUP"));
		l_joppd_j_12_8 = new JLabel(Fun.Convert("12.8. Poseban doprinos za korištenje zdravstvene zaštite u inozemstvu "));
		l_joppd_j_12_9 = new JLabel(Fun.Convert("12.9. Poseban doprinos za zapošljavanje osoba s invaliditetom"));
		l_joppd_j_13_1 = new JLabel(Fun.Convert("13.1. Izdatak"));
		l_joppd_j_13_2 = new JLabel(Fun.Convert("13.2. Izdatak - uplaćeni doprinos za mirovinsko osiguranje"));
		l_joppd_j_13_3 = new JLabel(Fun.Convert("13.3. Dohodak"));
		l_joppd_j_13_4 = new JLabel(Fun.Convert("13.4. Osobni  odbitak"));
		l_joppd_j_13_5 = new JLabel(Fun.Convert("13.5. Porezna osnovica"));
		l_joppd_j_14_1 = new JLabel(Fun.Convert("14.1. Iznos obračunanog poreza na dohodak"));
		l_joppd_j_14_2 = new JLabel(Fun.Convert("14.2. Iznos obračunanog prireza  porezu na dohodak"));
		l_joppd_j_15_1 = new JLabel(Fun.Convert("15.1. Oznaka neoporezivog primitka"));
		l_joppd_j_15_2 = new JLabel(Fun.Convert("15.2. Iznos neoporezivog primitka"));
		l_joppd_j_16_1 = new JLabel(Fun.Convert("16.1. Oznaka načina isplate"));
		l_joppd_j_16_2 = new JLabel(Fun.Convert("16.2. Iznos za isplatu"));
		l_joppd_j_17 = new JLabel(Fun.Convert("17. Obračunaniprimitak od  nesam. rada (plaća)"));

		joppd_j_6_1 = new JFormattedTextField(f_sifra4);
		joppd_j_6_1.setValue(new Integer(0));
		joppd_j_6_1.setColumns(5);

		joppd_j_6_2 = new JFormattedTextField(f_sifra4);
		joppd_j_6_2.setValue(new Integer(0));
		joppd_j_6_2.setColumns(5);

		joppd_j_7_1 = new JFormattedTextField(f_sifra2);
		joppd_j_7_1.setValue(new Integer(0));
		joppd_j_7_1.setColumns(5);

		joppd_j_7_2 = new JFormattedTextField(f_sifra2);
		joppd_j_7_2.setValue(new Integer(0));
		joppd_j_7_2.setColumns(5);

		joppd_j_8 = new JFormattedTextField(f_sifra2);
		joppd_j_8.setValue(new Integer(0));
		joppd_j_8.setColumns(5);

		joppd_j_9 = new JFormattedTextField(f_sifra2);
		joppd_j_9.setValue(new Integer(0));
		joppd_j_9.setColumns(5);

		joppd_j_10 = new JFormattedTextField(f_kune);
		joppd_j_10.setValue(new Double(0));
		joppd_j_10.setColumns(7);

		joppd_j_10_0 = new JFormattedTextField(f_kune);
		joppd_j_10_0.setValue(new Double(0));
		joppd_j_10_0.setColumns(7);

		// Both period fields start at today. The calendar code below then moves them to the first
		// and the last day of the processing month.
		joppd_j_10_1 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		joppd_j_10_1.setValue(new java.util.Date());
		joppd_j_10_1.setColumns(6);

		joppd_j_10_2 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		joppd_j_10_2.setValue(new java.util.Date());
		joppd_j_10_2.setColumns(6);

		GregorianCalendar dod = new GregorianCalendar();

		dod.setTime(new java.util.Date());
		// DATE is set to 1 and the 1-based processing month is converted to Calendar's 0-based
		// MONTH, so mjeobr 3 becomes 2. With mjeobr 0, as after a failed parameter read on first
		// use, MONTH becomes -1 and the lenient calendar lands in December of the previous year.
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, tparmobr_mjeobr - 1);
		dod.set(Calendar.YEAR, tparmobr_godobr);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		joppd_j_10_1.setValue(odset);

		// DATE still holds 1 from the block above, so getActualMaximum measures the processing
		// month itself. For example, mjeobr 2 in a leap year gives 29, and the end field shows the
		// 29th.
		dod.set(Calendar.MONTH, tparmobr_mjeobr - 1);
		dod.set(Calendar.YEAR, tparmobr_godobr);
		dod.set(Calendar.DATE, dod.getActualMaximum(Calendar.DAY_OF_MONTH));
		odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		joppd_j_10_2.setValue(odset);

		joppd_j_11 = new JFormattedTextField(f_kune);
		joppd_j_11.setValue(new Double(0));
		joppd_j_11.setColumns(7);

		joppd_j_12 = new JFormattedTextField(f_kune);
		joppd_j_12.setValue(new Double(0));
		joppd_j_12.setColumns(7);

		joppd_j_12_1 = new JFormattedTextField(f_kune);
		joppd_j_12_1.setValue(new Double(0));
		joppd_j_12_1.setColumns(7);

		joppd_j_12_2 = new JFormattedTextField(f_kune);
		joppd_j_12_2.setValue(new Double(0));
		joppd_j_12_2.setColumns(7);

		joppd_j_12_3 = new JFormattedTextField(f_kune);
		joppd_j_12_3.setValue(new Double(0));
		joppd_j_12_3.setColumns(7);

		joppd_j_12_4 = new JFormattedTextField(f_kune);
		joppd_j_12_4.setValue(new Double(0));
		joppd_j_12_4.setColumns(7);

		joppd_j_12_5 = new JFormattedTextField(f_kune);
		joppd_j_12_5.setValue(new Double(0));
		joppd_j_12_5.setColumns(7);

		joppd_j_12_6 = new JFormattedTextField(f_kune);
		joppd_j_12_6.setValue(new Double(0));
		joppd_j_12_6.setColumns(7);

		joppd_j_12_7 = new JFormattedTextField(f_kune);
		joppd_j_12_7.setValue(new Double(0));
		joppd_j_12_7.setColumns(7);

		joppd_j_12_8 = new JFormattedTextField(f_kune);
		joppd_j_12_8.setValue(new Double(0));
		joppd_j_12_8.setColumns(7);

		joppd_j_12_9 = new JFormattedTextField(f_kune);
		joppd_j_12_9.setValue(new Double(0));
		joppd_j_12_9.setColumns(7);

		joppd_j_13_1 = new JFormattedTextField(f_kune);
		joppd_j_13_1.setValue(new Double(0));
		joppd_j_13_1.setColumns(7);

		joppd_j_13_2 = new JFormattedTextField(f_kune);
		joppd_j_13_2.setValue(new Double(0));
		joppd_j_13_2.setColumns(7);
		// 13.2, 13.3, 13.5 and 16.2 are display-only. citaj_podatke fills them, but neither
		// insert_joppd nor update_joppd writes their columns, so typing in them would have no
		// effect; this is why they are locked.
		joppd_j_13_2.setEditable(false);
		joppd_j_13_2.setFocusable(false);

		joppd_j_13_3 = new JFormattedTextField(f_kune);
		joppd_j_13_3.setValue(new Double(0));
		joppd_j_13_3.setColumns(7);
		joppd_j_13_3.setEditable(false);
		joppd_j_13_3.setFocusable(false);

		joppd_j_13_4 = new JFormattedTextField(f_kune);
		joppd_j_13_4.setValue(new Double(0));
		joppd_j_13_4.setColumns(7);

		joppd_j_13_5 = new JFormattedTextField(f_kune);
		joppd_j_13_5.setValue(new Double(0));
		joppd_j_13_5.setColumns(7);
		joppd_j_13_5.setEditable(false);
		joppd_j_13_5.setFocusable(false);

		joppd_j_14_1 = new JFormattedTextField(f_kune);
		joppd_j_14_1.setValue(new Double(0));
		joppd_j_14_1.setColumns(7);

		joppd_j_14_2 = new JFormattedTextField(f_kune);
		joppd_j_14_2.setValue(new Double(0));
		joppd_j_14_2.setColumns(7);

		joppd_j_15_1 = new JFormattedTextField(f_sifra4);
		joppd_j_15_1.setValue(new Integer(0));
		joppd_j_15_1.setColumns(5);

		joppd_j_15_2 = new JFormattedTextField(f_kune);
		joppd_j_15_2.setValue(new Double(0));
		joppd_j_15_2.setColumns(7);

		joppd_j_16_1 = new JFormattedTextField(f_sifra2);
		joppd_j_16_1.setValue(new Double(0));
		joppd_j_16_1.setColumns(5);

		joppd_j_16_2 = new JFormattedTextField(f_kune);
		joppd_j_16_2.setValue(new Integer(0));
		joppd_j_16_2.setColumns(7);
		joppd_j_16_2.setEditable(false);
		joppd_j_16_2.setFocusable(false);

		joppd_j_17 = new JFormattedTextField(f_kune);
		joppd_j_17.setValue(new Double(0));
		joppd_j_17.setColumns(7);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("_______________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		// focus listeneri                                  

		joppd_j_6_1.addFocusListener(new FocusAdapter() {
			// Gate for entering JOPPD data. With worker code 0, focus goes back to w_sifrad with a
			// prompt. Otherwise the worker is accepted when the item already has a number (a
			// loaded row) or citaj_broj assigns one, and then w_sifrad and the combo are locked.
			// Because citaj_broj writes a nonzero number, later focus gains skip the query, so a
			// form gets its number only once.
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_6_1.setForeground(zelena);

				if (Integer.parseInt(w_sifrad.getText().trim()) != 0) {
					if ((Integer.parseInt(w_rbstavke.getText().trim()) != 0) || citaj_broj()) {
						w_sifrad.setEditable(false);
						w_sifrad.setEditable(false);
						Cradniko.getComponent(0).setEnabled(false);
						poruka.setText(Fun.Convert(" "));
					} else {
						// citaj_broj failed. Its red message is already in poruka, and the user is
						// kept on the worker field.
						w_sifrad.requestFocus();
					}

				} else {
					poruka.setText(Fun.Convert("Unesi radnika za početak !"));
					w_sifrad.requestFocus();
				}
			}
		});

		// The remaining focus listeners only move the green highlight to their own caption.
		joppd_j_6_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_6_2.setForeground(zelena);
			}
		});

		joppd_j_7_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_7_1.setForeground(zelena);
			}
		});

		joppd_j_7_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_7_2.setForeground(zelena);
			}
		});

		joppd_j_8.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_8.setForeground(zelena);
			}
		});

		joppd_j_9.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_9.setForeground(zelena);
			}
		});

		joppd_j_10.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_10.setForeground(zelena);
			}
		});

		joppd_j_10_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_10_1.setForeground(zelena);
			}
		});

		joppd_j_10_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_10_2.setForeground(zelena);
			}
		});

		joppd_j_11.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_11.setForeground(zelena);
			}
		});

		joppd_j_12.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12.setForeground(zelena);
			}
		});

		joppd_j_12_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_1.setForeground(zelena);
			}
		});

		joppd_j_12_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_2.setForeground(zelena);
			}
		});

		joppd_j_12_3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_3.setForeground(zelena);
			}
		});

		joppd_j_12_4.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_4.setForeground(zelena);
			}
		});

		joppd_j_12_5.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_5.setForeground(zelena);
			}
		});

		joppd_j_12_6.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_6.setForeground(zelena);
			}
		});

		joppd_j_12_7.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_7.setForeground(zelena);
			}
		});

		joppd_j_12_8.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_8.setForeground(zelena);
			}
		});

		joppd_j_12_9.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_12_9.setForeground(zelena);
			}
		});

		joppd_j_13_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_13_1.setForeground(zelena);
			}
		});

		joppd_j_13_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_13_2.setForeground(zelena);
			}
		});

		joppd_j_13_3.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_13_3.setForeground(zelena);
			}
		});

		joppd_j_13_4.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_13_4.setForeground(zelena);
			}
		});

		joppd_j_13_5.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_13_5.setForeground(zelena);
			}
		});

		joppd_j_14_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_14_1.setForeground(zelena);
			}
		});

		joppd_j_14_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_14_2.setForeground(zelena);
			}
		});

		joppd_j_15_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_15_1.setForeground(zelena);
			}
		});

		joppd_j_15_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_15_2.setForeground(zelena);
			}
		});

		joppd_j_16_1.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_16_1.setForeground(zelena);
			}
		});

		joppd_j_16_2.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_16_2.setForeground(zelena);
			}
		});

		joppd_j_17.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				stavi_sve_na_crno();
				l_joppd_j_17.setForeground(zelena);
			}
		});

		// Creation of the contentPanes - text controls                                                                          
		JPanel textControlsPane = new JPanel();

		// Creation of the panel for buttons                                                                                     

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// OK saves the item. The worker check runs only while w_sifrad is still editable, which
		// means before the focus gate locked it. The range checks follow, then insert_joppd inside
		// one transaction. Any failure, including a NumberFormatException from parsing field text,
		// lands in the catch, which rolls back and shows the exception message.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {

					if (w_sifrad.isEditable()) {
						if (!ctrl_radnik()) {
							throw new Exception(" Greska kod kontrole radnika !!");
						}

					}

					if (!ctrl_ostalo()) {
						throw new Exception(" Greska kod kontrole radnika !!");
					}

					// Auto-commit is switched off so that the existence check and the insert or
					// update in insert_joppd commit or roll back together.
					con.setAutoCommit(false);

					if (!insert_joppd()) {
						throw new Exception(" Greska kod dodavanja JOPPD !!");
					}

					// After a successful commit, OK is disabled so the same form cannot be
					// submitted a second time. The parent list is then refreshed through the
					// static Ug13p03_10.pomrefresh.
					con.commit();
					wok.setEnabled(false);

					Ug13p03_10.pomrefresh();

				} catch (Exception sqle) {
					// On failure the transaction is undone and auto-commit is restored. The dialog
					// shows the thrown message, so a rejected kontrola_joppd check produces its
					// own dialog first and then this one with the generic insert error.
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");

						String xx = sqle.getLocalizedMessage();
						Fun.ErrDialog(null, xx);

					} catch (Exception e1) {

					}
				}
				// Auto-commit is restored again on both paths, leaving con in its default mode for
				// the next action or for other code that uses the static connection.
				try {
					con.setAutoCommit(true);
				} catch (Exception e2) {

				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help path from helpDirectory and w_prghelp and hands it to Fun.run. A
				// failure is only printed to the console.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// por wraps poruka so the message row has a fixed preferred size and can be centred by the
		// layout.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// ***********  Definition of constraints  *****************************************                                     

		String[] constraints = new String[] {
				"l_sifrad.top=form.top+10",
				"l_sifrad.left=form.left+20",

			"w_sifrad.top=l_sifrad.top",
				"w_sifrad.left=l_sifrad.right+20",

			"Cradniko.top=l_sifrad.top", "Cradniko.left=w_sifrad.right+20",

			"l_rbstavke.top=l_sifrad.top", "l_rbstavke.left=Cradniko.right+100",

			"w_rbstavke.top=l_rbstavke.top",
				"w_rbstavke.left=l_rbstavke.right+20",

			"l_joppd_j_6_1.top=l_sifrad.bottom+5",
				"l_joppd_j_6_1.left=form.left+20",

			"joppd_j_6_1.top=l_joppd_j_6_1.top", "joppd_j_6_1.left=w_rbstavke.left",

			"l_joppd_j_6_2.top=l_joppd_j_6_1.bottom+5",
				"l_joppd_j_6_2.left=form.left+20",

			"joppd_j_6_2.top=l_joppd_j_6_2.top", "joppd_j_6_2.left=w_rbstavke.left",

			"l_joppd_j_7_1.top=l_joppd_j_6_2.bottom+5",
				"l_joppd_j_7_1.left=form.left+20",

			"joppd_j_7_1.top=l_joppd_j_7_1.top", "joppd_j_7_1.left=w_rbstavke.left",

			"l_joppd_j_7_2.top=l_joppd_j_7_1.bottom+5",
				"l_joppd_j_7_2.left=form.left+20",

			"joppd_j_7_2.top=l_joppd_j_7_2.top", "joppd_j_7_2.left=w_rbstavke.left",

			"l_joppd_j_8.top=l_joppd_j_7_2.bottom+5",
				"l_joppd_j_8.left=form.left+20",
				"joppd_j_8.top=l_joppd_j_8.top", "joppd_j_8.left=w_rbstavke.left",

			"l_joppd_j_9.top=l_joppd_j_8.bottom+5", "l_joppd_j_9.left=form.left+20",
				"joppd_j_9.top=l_joppd_j_9.top", "joppd_j_9.left=w_rbstavke.left",

			"l_joppd_j_10.top=l_joppd_j_9.bottom+5",
				"l_joppd_j_10.left=form.left+20",
				"joppd_j_10.top=l_joppd_j_10.top", "joppd_j_10.left=w_rbstavke.left",

			"l_joppd_j_10_0.top=l_joppd_j_10.bottom+5",
				"l_joppd_j_10_0.left=form.left+20",
				"joppd_j_10_0.top=l_joppd_j_10_0.top",
				"joppd_j_10_0.left=w_rbstavke.left",

			"l_joppd_j_10_1.top=l_joppd_j_10_0.bottom+5",
				"l_joppd_j_10_1.left=form.left+20",
				"joppd_j_10_1.top=l_joppd_j_10_1.top",
				"joppd_j_10_1.left=w_rbstavke.left",

			"l_joppd_j_10_2.top=l_joppd_j_10_1.bottom+5",
				"l_joppd_j_10_2.left=form.left+20",
				"joppd_j_10_2.top=l_joppd_j_10_2.top",
				"joppd_j_10_2.left=w_rbstavke.left",

			"l_joppd_j_11.top=l_joppd_j_10_2.bottom+5",
				"l_joppd_j_11.left=form.left+20",
				"joppd_j_11.top=l_joppd_j_11.top", "joppd_j_11.left=w_rbstavke.left",

			"l_joppd_j_12.top=l_joppd_j_11.bottom+5",
				"l_joppd_j_12.left=form.left+20",
				"joppd_j_12.top=l_joppd_j_12.top", "joppd_j_12.left=w_rbstavke.left",

			"l_joppd_j_12_1.top=l_joppd_j_12.bottom+5",
				"l_joppd_j_12_1.left=form.left+20",
				"joppd_j_12_1.top=l_joppd_j_12_1.top",
				"joppd_j_12_1.left=w_rbstavke.left",

			"l_joppd_j_12_2.top=l_joppd_j_12_1.bottom+5",
				"l_joppd_j_12_2.left=form.left+20",
				"joppd_j_12_2.top=l_joppd_j_12_2.top",
				"joppd_j_12_2.left=w_rbstavke.left",

			"l_joppd_j_12_3.top=l_joppd_j_12_2.bottom+5",
				"l_joppd_j_12_3.left=form.left+20",
				"joppd_j_12_3.top=l_joppd_j_12_3.top",
				"joppd_j_12_3.left=w_rbstavke.left",

			"l_joppd_j_12_4.top=l_joppd_j_12_3.bottom+5",
				"l_joppd_j_12_4.left=form.left+20",
				"joppd_j_12_4.top=l_joppd_j_12_4.top",
				"joppd_j_12_4.left=w_rbstavke.left",

			"l_joppd_j_12_5.top=l_joppd_j_12_4.bottom+5",
				"l_joppd_j_12_5.left=form.left+20",
				"joppd_j_12_5.top=l_joppd_j_12_5.top",
				"joppd_j_12_5.left=w_rbstavke.left",

			"l_joppd_j_12_6.top=l_joppd_j_12_5.bottom+5",
				"l_joppd_j_12_6.left=form.left+20",
				"joppd_j_12_6.top=l_joppd_j_12_6.top",
				"joppd_j_12_6.left=w_rbstavke.left",

			"l_joppd_j_12_7.top=l_joppd_j_12_6.bottom+5",
				"l_joppd_j_12_7.left=form.left+20",
				"joppd_j_12_7.top=l_joppd_j_12_7.top",
				"joppd_j_12_7.left=w_rbstavke.left",

			"l_joppd_j_12_8.top=l_joppd_j_12_7.bottom+5",
				"l_joppd_j_12_8.left=form.left+20",
				"joppd_j_12_8.top=l_joppd_j_12_8.top",
				"joppd_j_12_8.left=w_rbstavke.left",

			"l_joppd_j_12_9.top=l_joppd_j_12_8.bottom+5",
				"l_joppd_j_12_9.left=form.left+20",
				"joppd_j_12_9.top=l_joppd_j_12_9.top",
				"joppd_j_12_9.left=w_rbstavke.left",

			"l_joppd_j_13_1.top=l_joppd_j_12_9.bottom+5",
				"l_joppd_j_13_1.left=form.left+20",
				"joppd_j_13_1.top=l_joppd_j_13_1.top",
				"joppd_j_13_1.left=w_rbstavke.left",

			"l_joppd_j_13_2.top=l_joppd_j_13_1.bottom+5",
				"l_joppd_j_13_2.left=form.left+20",
				"joppd_j_13_2.top=l_joppd_j_13_2.top",
				"joppd_j_13_2.left=w_rbstavke.left",

			"l_joppd_j_13_3.top=l_joppd_j_13_2.bottom+5",
				"l_joppd_j_13_3.left=form.left+20",
				"joppd_j_13_3.top=l_joppd_j_13_3.top",
				"joppd_j_13_3.left=w_rbstavke.left",

			"l_joppd_j_13_4.top=l_joppd_j_13_3.bottom+5",
				"l_joppd_j_13_4.left=form.left+20",
				"joppd_j_13_4.top=l_joppd_j_13_4.top",
				"joppd_j_13_4.left=w_rbstavke.left",

			"l_joppd_j_13_5.top=l_joppd_j_13_4.bottom+5",
				"l_joppd_j_13_5.left=form.left+20",
				"joppd_j_13_5.top=l_joppd_j_13_5.top",
				"joppd_j_13_5.left=w_rbstavke.left",

			"l_joppd_j_14_1.top=l_joppd_j_13_5.bottom+5",
				"l_joppd_j_14_1.left=form.left+20",
				"joppd_j_14_1.top=l_joppd_j_14_1.top",
				"joppd_j_14_1.left=w_rbstavke.left",

			"l_joppd_j_14_2.top=l_joppd_j_14_1.bottom+5",
				"l_joppd_j_14_2.left=form.left+20",
				"joppd_j_14_2.top=l_joppd_j_14_2.top",
				"joppd_j_14_2.left=w_rbstavke.left",

			"l_joppd_j_15_1.top=l_joppd_j_14_2.bottom+5",
				"l_joppd_j_15_1.left=form.left+20",
				"joppd_j_15_1.top=l_joppd_j_15_1.top",
				"joppd_j_15_1.left=w_rbstavke.left",

			"l_joppd_j_15_2.top=l_joppd_j_15_1.bottom+5",
				"l_joppd_j_15_2.left=form.left+20",
				"joppd_j_15_2.top=l_joppd_j_15_2.top",
				"joppd_j_15_2.left=w_rbstavke.left",

			"l_joppd_j_16_1.top=l_joppd_j_15_2.bottom+5",
				"l_joppd_j_16_1.left=form.left+20",
				"joppd_j_16_1.top=l_joppd_j_16_1.top",
				"joppd_j_16_1.left=w_rbstavke.left",

			"l_joppd_j_16_2.top=l_joppd_j_16_1.bottom+5",
				"l_joppd_j_16_2.left=form.left+20",
				"joppd_j_16_2.top=l_joppd_j_16_2.top",
				"joppd_j_16_2.left=w_rbstavke.left",

			"l_joppd_j_17.top=l_joppd_j_16_2.bottom+5",
				"l_joppd_j_17.left=form.left+20",
				"joppd_j_17.top=l_joppd_j_17.top",
				"joppd_j_17.left=w_rbstavke.left",

			"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",

			"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4",

			"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",



		};

		// XmFormLayout places components by the constraint strings above. Each caption sits 5
		// below the previous one at the left margin, each field shares its caption's top and
		// aligns with w_rbstavke.left, the buttons hang from the form bottom, and por sits just
		// above Clear. The names given to add() below must match the names used in these
		// constraints.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		mfm.setMaxIter(50);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("Cradniko", Cradniko);

		textControlsPane.add("w_rbstavke", w_rbstavke);
		textControlsPane.add("l_rbstavke", l_rbstavke);

		textControlsPane.add("l_joppd_j_6_1", l_joppd_j_6_1);
		textControlsPane.add("joppd_j_6_1", joppd_j_6_1);

		textControlsPane.add("l_joppd_j_6_2", l_joppd_j_6_2);
		textControlsPane.add("joppd_j_6_2", joppd_j_6_2);

		textControlsPane.add("l_joppd_j_7_1", l_joppd_j_7_1);
		textControlsPane.add("joppd_j_7_1", joppd_j_7_1);

		textControlsPane.add("l_joppd_j_7_2", l_joppd_j_7_2);
		textControlsPane.add("joppd_j_7_2", joppd_j_7_2);

		textControlsPane.add("l_joppd_j_8", l_joppd_j_8);
		textControlsPane.add("joppd_j_8", joppd_j_8);

		textControlsPane.add("l_joppd_j_9", l_joppd_j_9);
		textControlsPane.add("joppd_j_9", joppd_j_9);

		textControlsPane.add("l_joppd_j_10", l_joppd_j_10);
		textControlsPane.add("joppd_j_10", joppd_j_10);

		textControlsPane.add("l_joppd_j_10_0", l_joppd_j_10_0);
		textControlsPane.add("joppd_j_10_0", joppd_j_10_0);

		textControlsPane.add("l_joppd_j_10_1", l_joppd_j_10_1);
		textControlsPane.add("joppd_j_10_1", joppd_j_10_1);

		textControlsPane.add("l_joppd_j_10_2", l_joppd_j_10_2);
		textControlsPane.add("joppd_j_10_2", joppd_j_10_2);

		textControlsPane.add("l_joppd_j_11", l_joppd_j_11);
		textControlsPane.add("joppd_j_11", joppd_j_11);

		textControlsPane.add("l_joppd_j_12", l_joppd_j_12);
		textControlsPane.add("joppd_j_12", joppd_j_12);

		textControlsPane.add("l_joppd_j_12_1", l_joppd_j_12_1);
		textControlsPane.add("joppd_j_12_1", joppd_j_12_1);

		textControlsPane.add("l_joppd_j_12_2", l_joppd_j_12_2);
		textControlsPane.add("joppd_j_12_2", joppd_j_12_2);

		textControlsPane.add("l_joppd_j_12_3", l_joppd_j_12_3);
		textControlsPane.add("joppd_j_12_3", joppd_j_12_3);

		textControlsPane.add("l_joppd_j_12_4", l_joppd_j_12_4);
		textControlsPane.add("joppd_j_12_4", joppd_j_12_4);

		textControlsPane.add("l_joppd_j_12_5", l_joppd_j_12_5);
		textControlsPane.add("joppd_j_12_5", joppd_j_12_5);

		textControlsPane.add("l_joppd_j_12_6", l_joppd_j_12_6);
		textControlsPane.add("joppd_j_12_6", joppd_j_12_6);

		textControlsPane.add("l_joppd_j_12_7", l_joppd_j_12_7);
		textControlsPane.add("joppd_j_12_7", joppd_j_12_7);

		textControlsPane.add("l_joppd_j_12_8", l_joppd_j_12_8);
		textControlsPane.add("joppd_j_12_8", joppd_j_12_8);

		textControlsPane.add("l_joppd_j_12_9", l_joppd_j_12_9);
		textControlsPane.add("joppd_j_12_9", joppd_j_12_9);

		textControlsPane.add("l_joppd_j_13_1", l_joppd_j_13_1);
		textControlsPane.add("joppd_j_13_1", joppd_j_13_1);

		textControlsPane.add("l_joppd_j_13_2", l_joppd_j_13_2);
		textControlsPane.add("joppd_j_13_2", joppd_j_13_2);

		textControlsPane.add("l_joppd_j_13_3", l_joppd_j_13_3);
		textControlsPane.add("joppd_j_13_3", joppd_j_13_3);

		textControlsPane.add("l_joppd_j_13_4", l_joppd_j_13_4);
		textControlsPane.add("joppd_j_13_4", joppd_j_13_4);

		textControlsPane.add("l_joppd_j_13_5", l_joppd_j_13_5);
		textControlsPane.add("joppd_j_13_5", joppd_j_13_5);

		textControlsPane.add("l_joppd_j_14_1", l_joppd_j_14_1);
		textControlsPane.add("joppd_j_14_1", joppd_j_14_1);

		textControlsPane.add("l_joppd_j_14_2", l_joppd_j_14_2);
		textControlsPane.add("joppd_j_14_2", joppd_j_14_2);

		textControlsPane.add("l_joppd_j_15_1", l_joppd_j_15_1);
		textControlsPane.add("joppd_j_15_1", joppd_j_15_1);

		textControlsPane.add("l_joppd_j_15_2", l_joppd_j_15_2);
		textControlsPane.add("joppd_j_15_2", joppd_j_15_2);

		textControlsPane.add("l_joppd_j_16_1", l_joppd_j_16_1);
		textControlsPane.add("joppd_j_16_1", joppd_j_16_1);

		textControlsPane.add("l_joppd_j_16_2", l_joppd_j_16_2);
		textControlsPane.add("joppd_j_16_2", joppd_j_16_2);

		textControlsPane.add("l_joppd_j_17", l_joppd_j_17);
		textControlsPane.add("joppd_j_17", joppd_j_17);

		textControlsPane.add("por", por);                               // poruka                                                 

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		/********************* Finalization ************************************************/
		setContentPane(textControlsPane);

		// prvo citanje ako imam podatke                                                                                         

		if ((p_brobrad.compareTo("") != 0) || (p_brojoppd.compareTo("") != 0) || (p_redbr.compareTo("") != 0)) {
			citaj_podatke();
		}
	}

	/**
	 * The frame's own listener method does nothing. Each button has its own listener registered in
	 * the constructor.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	//  ******  pomocne procedure  ******                                                                                         

	// *********************************************************************************                                         
	// Procedure clear_data                                                                                                             
	//**********************************************************************************     

	private boolean clear_data() {

		return true;
	}

	// *********************************************************************************                                         
	// Procedure protect_data                                                                                                      
	//**********************************************************************************     

	private boolean protect_data() {

		w_rbstavke.setEnabled(false);
		w_sifrad.setEnabled(false);
		Cradniko.getComponent(0).setEnabled(false);
		joppd_j_6_1.setEnabled(false);                                          // j_6_1    -     sifra                              
		joppd_j_6_2.setEnabled(false);                                          // j_6_2    -     obaveza prihoda                    
		joppd_j_2.setEnabled(false);                                            // j_2      -     isplata plaće preko limita         
		joppd_j_7_1.setEnabled(false);                                          // j_7_1    -      MIO                               
		joppd_j_7_2.setEnabled(false);                                          // j_7_2    -     invalid                            
		joppd_j_8.setEnabled(false);                                            // j_8      -     mjesec zadnji                      
		joppd_j_9.setEnabled(false);                                            // j_9      -     radno vrijeme                      
		joppd_j_10.setEnabled(false);                                           // j_10     -     sati                               
		joppd_j_10_0.setEnabled(false);                                         // j_10_0   -     sati neradjeni                     
		joppd_j_10_1.setEnabled(false);                                         // j_10_1   -     razdoblje od                       
		joppd_j_10_2.setEnabled(false);                                         // j_10_2   -     razdoblje do                       
		joppd_j_11.setEnabled(false);                                           // j_11     -     neto osnova                        
		joppd_j_12.setEnabled(false);                                           //      -     bruto osnova                       
		joppd_j_12_1.setEnabled(false);                                         //      -     mio i                             
		joppd_j_12_2.setEnabled(false);                                         //      -     mio ii                             
		joppd_j_12_3.setEnabled(false);                                         //      -     zdrav                              
		joppd_j_12_4.setEnabled(false);                                         //          -     zast                           
		joppd_j_12_5.setEnabled(false);                                         //          -     zapos                          
		joppd_j_12_6.setEnabled(false);                                         //          -     mio i trans                    
		joppd_j_12_7.setEnabled(false);                                         //          -     mio ii trans                   
		joppd_j_12_8.setEnabled(false);                                         //          -     zdrav inozem                   
		joppd_j_12_9.setEnabled(false);                                         //          -     zapos invalid                  
		joppd_j_13_1.setEnabled(false);                                         //          -     izdatak                        
		joppd_j_13_2.setEnabled(false);                                         //          -     izdatak miooo                  
		joppd_j_13_3.setEnabled(false);                                         //          -     dohodak                        
		joppd_j_13_4.setEnabled(false);                                         //          -     licni odbitak                  
		joppd_j_13_5.setEnabled(false);                                         //          -     porezna osnova                 
		joppd_j_14_1.setEnabled(false);                                         //          -     iznos poreza                   
		joppd_j_14_2.setEnabled(false);                                         //          -     iznos preza                    
		joppd_j_15_1.setEnabled(false);                                         //          -     oznaka neop izn                
		joppd_j_15_2.setEnabled(false);                                         //          -     iznos neop izn                 
		joppd_j_16_1.setEnabled(false);                                         //          -     oznaka isplate                 
		joppd_j_16_2.setEnabled(false);                                         //          -     iznos isplate                  
		joppd_j_17.setEnabled(false);                                           //          -     iznos nesamozpos                                                                                         

		return true;
	}

	// *********************************************************************************                                         
	// Procedure ctrl_all                                                                                                              
	//**********************************************************************************     

	private boolean ctrl_all() {
		return true;
	}

	// *********************************************************************************                                         
	// Procedure citaj_broj                                                                                                            
	//**********************************************************************************     

	private boolean citaj_broj() {

		// Assigns the next item number for this JOPPD: the highest rbstavke under the company,
		// processing number, JOPPD number and vrizv, plus one. For example, existing items up to 4
		// give 5. A MAX query without GROUP BY returns one row even when no item exists; the
		// number then depends on how Fun.myGetInt reads a NULL. An exception shows a red message
		// and returns false.
		try {
			String sql = "select max(rbstavke) as broj   "
					+ "from tjoppd_pm_ug        " + "where poduzece  = ?"
					+ "   and brobrad   = ?"
					+ "   and brojoppd  = ?" + "  and  vrizv     = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, tparmobr_brobrad);
			stmt_read.setInt(3, tparmobr_brjoppd);
			stmt_read.setInt(4, tparmobr_vrizv);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				int pom_redbr = Fun.myGetInt(rs, "broj") + 1;
				w_rbstavke.setValue(new Integer(pom_redbr));
				w_rbstavke.setEnabled(false);
				w_rbstavke.setEditable(false);

				// p_redbr now names the new item, matching what citaj_podatke would use for a
				// loaded one.
				p_redbr = pom_redbr + "";

				rs.close();
				stmt_read.close();
				return true;
			} else {
				// A MAX query is expected to return a row. If it does not, the caller keeps focus
				// on the worker field.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nešto se čudno desilo ???? :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Exeption kod čitanja broja - fatalna pogreška !!! "));
			return false;
		}
	}

	// *********************************************************************************                                         
	// Procedure citaj_parametre_obrade                                                                                                      
	//**********************************************************************************     

	private boolean citaj_parametre_obrade(String brobrad) {

		// Loads the processing parameters for the current company and the given processing number
		// into the static tparmobr fields. A missing row or an exception returns false and leaves
		// the fields as they were. The constructor ignores the result, so the form still opens,
		// using zero or earlier values.
		try {

			String sql = "select  *    "
					+ "from tparmobr_ug        " + "where poduzece  = ?"
					+ " and   brobrad   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, brobrad);
			ResultSet rs = stmt_read.executeQuery();
			// No parameter row: the condition is only written as debug output, and nothing else is
			// changed.
			if (!rs.next()) {
				Fun.MyDebug("parametri obrade=" + sql);
				Fun.MyDebug("Error parametri obrade ne postoje");
				rs.close();
				stmt_read.close();
				return false;
			}

			else {

				// Copies the columns this class keeps, in the order they are declared.
				// tparmobr_bezdop is not assigned here and stays 0.
				tparmobr_poduzece = rs.getInt("poduzece");
				tparmobr_brobrad = rs.getInt("brobrad");
				tparmobr_godobr = rs.getInt("godobr");
				tparmobr_mjeobr = rs.getInt("mjeobr");
				tparmobr_datobr = rs.getString("datobr");
				tparmobr_nazobr = rs.getString("nazobr");
				tparmobr_vrebod = rs.getDouble("vrebod");
				tparmobr_statobr = rs.getInt("statobr");
				tparmobr_fondsat = rs.getInt("fondsat");
				tparmobr_vrstobr = rs.getInt("vrstobr");
				tparmobr_minpla = rs.getDouble("minpla");
				tparmobr_akontapo = rs.getDouble("akontapo");
				tparmobr_obusta = rs.getInt("obusta");
				tparmobr_idoid = rs.getInt("idoid");
				tparmobr_brjoppd = rs.getInt("brjoppd");
				tparmobr_vrizv = rs.getInt("vrizv");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println(Fun
							.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));

			return false;
		}
		Fun.MyDebug("-----> Pročitani parametri obrade " + p_brobrad);
		return true;
	}

	// *********************************************************************************                                         
	// Procedure insert_joppd                                                                                                          
	//**********************************************************************************     

	private boolean insert_joppd() {

		// Writes the form as a new tjoppd_pm_ug row, or updates the row when one with the same key
		// already exists, so OK acts as insert-or-update. It runs inside the transaction opened by
		// the OK handler and never commits by itself. upit keeps the statement text for the error
		// log and stays "????" if the failure comes before the insert is prepared.
		String upit = "????";

		try {

			// provjera                                                                                          

			String sql = "select * from tjoppd_pm_ug where      poduzece = ?"
					+ " and  brobrad   = ?"
					+ " and  brojoppd  = ?" + " and  vrizv     = ?"
					+ " and  rbstavke  = ?";
			// Key of an item: company, processing number, JOPPD number, vrizv and item number.
			// citaj_podatke and update_joppd use the same five values.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, tparmobr_brobrad);
			stmt_read.setInt(3, tparmobr_brjoppd);
			stmt_read.setInt(4, tparmobr_vrizv);
			stmt_read.setInt(5, Integer.parseInt(w_rbstavke.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Existing item: update_joppd rewrites it, and this method returns that result. The
			// success message set here replaces the one update_joppd leaves.
			if (rs.next()) {
				if (update_joppd()) {
					poruka.setText(Fun.Convert("Podaci promjenjeni !! "));
					stmt_read.close();
					rs.close();
					return true;
				} else {
					stmt_read.close();
					rs.close();
					return false;
				}
			}
			stmt_read.close();
			rs.close();

			// Field text is parsed afresh on each save. A non-numeric or empty code field throws,
			// and the catch below turns that into false.
			wjoppd_poduzece = Integer.parseInt(p_poduzece.trim());
			wjoppd_brobrad = tparmobr_brobrad;
			wjoppd_brojoppd = tparmobr_brjoppd;

			wjoppd_sifrad = Integer.parseInt(w_sifrad.getText().trim());

			wjoppd_j_6_1 = Integer.parseInt(joppd_j_6_1.getText().trim());
			wjoppd_j_6_2 = Integer.parseInt(joppd_j_6_2.getText().trim());
			// j_2 is stored as 0 regardless of the form.
			wjoppd_j_2 = 0;
			wjoppd_j_7_1 = Integer.parseInt(joppd_j_7_1.getText().trim());
			wjoppd_j_7_2 = Integer.parseInt(joppd_j_7_2.getText().trim());
			wjoppd_j_8 = Integer.parseInt(joppd_j_8.getText().trim());
			wjoppd_j_9 = Integer.parseInt(joppd_j_9.getText().trim());
			wjoppd_j_10 = MyDouble.parseDouble(joppd_j_10.getText().trim());
			wjoppd_j_10_0 = MyDouble.parseDouble(joppd_j_10_0.getText().trim());
			wjoppd_j_10_1 = "";
			wjoppd_j_10_2 = "";
			wjoppd_j_11 = MyDouble.parseDouble(joppd_j_11.getText().trim());
			wjoppd_j_12 = MyDouble.parseDouble(joppd_j_12.getText().trim());
			wjoppd_j_12_1 = MyDouble.parseDouble(joppd_j_12_1.getText().trim());
			wjoppd_j_12_2 = MyDouble.parseDouble(joppd_j_12_2.getText().trim());
			wjoppd_j_12_3 = MyDouble.parseDouble(joppd_j_12_3.getText().trim());
			wjoppd_j_12_4 = MyDouble.parseDouble(joppd_j_12_4.getText().trim());
			wjoppd_j_12_5 = MyDouble.parseDouble(joppd_j_12_5.getText().trim());
			wjoppd_j_12_6 = MyDouble.parseDouble(joppd_j_12_6.getText().trim());
			wjoppd_j_12_7 = MyDouble.parseDouble(joppd_j_12_7.getText().trim());
			wjoppd_j_12_8 = MyDouble.parseDouble(joppd_j_12_8.getText().trim());
			wjoppd_j_12_9 = MyDouble.parseDouble(joppd_j_12_9.getText().trim());
			wjoppd_j_13_1 = MyDouble.parseDouble(joppd_j_13_1.getText().trim());
			wjoppd_j_13_4 = MyDouble.parseDouble(joppd_j_13_4.getText().trim());
			wjoppd_j_14_1 = MyDouble.parseDouble(joppd_j_14_1.getText().trim());
			wjoppd_j_14_2 = MyDouble.parseDouble(joppd_j_14_2.getText().trim());
			wjoppd_j_15_1 = Integer.parseInt(joppd_j_15_1.getText().trim());
			wjoppd_j_15_2 = MyDouble.parseDouble(joppd_j_15_2.getText().trim());
			wjoppd_j_16_1 = Integer.parseInt(joppd_j_16_1.getText().trim());
			wjoppd_j_17 = MyDouble.parseDouble(joppd_j_17.getText().trim());

			wjoppd_rbstavke = Integer.parseInt(w_rbstavke.getText().trim());
			wsum_joppd_j_13_3 = 0;

			// The column list and the values list both have 36 entries, and the indexes bound
			// below follow the column order: for example, 11 is j_9 and 12 is j_10. kontrola_joppd
			// may rebind those two. Columns 13.2, 13.3, 13.5 and 16.2 are not part of the insert.
			PreparedStatement stmt = con
					.prepareStatement("insert into tjoppd_pm_ug ( poduzece  ,  brobrad   ,  brojoppd  ,  sifrad    , "
							+ " j_6_1     ,  j_6_2     ,  j_2       ,  j_7_1     ,  j_7_2     , "
							+ " j_8       ,  j_9       ,  j_10      ,  j_10_1    ,  j_10_2    , "
							+ " j_11      ,  j_12      ,  j_12_1    ,  j_12_2    ,  j_12_3    , "
							+ " j_12_4    ,  j_12_5    ,  j_12_6    ,  j_12_7    ,  j_12_8    , "
							+ " j_12_9    ,  j_13_1    ,  j_13_4    ,  j_14_1    ,  j_14_2    , "
							+ " j_15_1    ,  j_15_2    ,  j_16_1    ,  j_17      ,  rbstavke  , "
							+ " vrizv     ,  j_10_0      )              "
							+ "      values ( ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?,?,?,?,?,                            "
							+ "               ?)        ");
			stmt.setInt(1, wjoppd_poduzece);
			stmt.setInt(2, wjoppd_brobrad);
			stmt.setInt(3, wjoppd_brojoppd);
			stmt.setInt(4, wjoppd_sifrad);
			stmt.setInt(5, wjoppd_j_6_1);
			stmt.setInt(6, wjoppd_j_6_2);
			stmt.setInt(7, wjoppd_j_2);
			stmt.setDouble(8, wjoppd_j_7_1);
			stmt.setInt(9, wjoppd_j_7_2);
			stmt.setInt(10, wjoppd_j_8);
			stmt.setInt(11, wjoppd_j_9);
			stmt.setDouble(12, wjoppd_j_10);

			// Date                                                                        
			try {

				// The day/month/year text is cut at fixed positions (0-2 day, 3-5 month, 6 onward
				// year) and rejoined as year-month-day, the form java.sql.Date.valueOf requires.
				// Text that is shorter or not numeric throws, and the method returns false before
				// anything is inserted.
				String ddd = joppd_j_10_1.getText();

				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(13, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			// Date                                                                        
			try {

				// Same conversion for the end of the period, bound to j_10_2.
				String ddd = joppd_j_10_2.getText();

				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setDouble(15, wjoppd_j_11);
			stmt.setDouble(16, wjoppd_j_12);
			stmt.setDouble(17, wjoppd_j_12_1);
			stmt.setDouble(18, wjoppd_j_12_2);
			stmt.setDouble(19, wjoppd_j_12_3);
			stmt.setDouble(20, wjoppd_j_12_4);
			stmt.setDouble(21, wjoppd_j_12_5);
			stmt.setDouble(22, wjoppd_j_12_6);
			stmt.setDouble(23, wjoppd_j_12_7);
			stmt.setDouble(24, wjoppd_j_12_8);
			stmt.setDouble(25, wjoppd_j_12_9);
			stmt.setDouble(26, wjoppd_j_13_1);
			stmt.setDouble(27, wjoppd_j_13_4);
			stmt.setDouble(28, wjoppd_j_14_1);
			stmt.setDouble(29, wjoppd_j_14_2);
			stmt.setInt(30, wjoppd_j_15_1);
			stmt.setDouble(31, wjoppd_j_15_2);
			stmt.setInt(32, wjoppd_j_16_1);
			stmt.setDouble(33, wjoppd_j_17);
			stmt.setInt(34, wjoppd_rbstavke);
			stmt.setInt(35, tparmobr_vrizv);
			stmt.setDouble(36, wjoppd_j_10_0);
			// The text comes from the driver's toString and is kept only for the error message.
			upit = stmt.toString();

			// Must run after every parameter is bound and before executeUpdate, because it
			// overwrites bound parameters 11 and 12. If it returns false the insert is not
			// made, and an error dialog has already been shown.
			if (!kontrola_joppd(stmt)) {                                     // kontrola koja menja podatke                          
				stmt.close();
				return false;
			}

			// This point is reached only when the existence check found no row, so a new item is
			// inserted. A key violation or other SQL error throws into the catch.
			stmt.executeUpdate();
			stmt.close();

			poruka.setText(Fun.Convert("Podaci dodani !! "));

		}

		catch (Exception sqle) {
			// Any SQL or parse error ends here and returns false, which makes the OK handler roll
			// back.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Greška kod dodavanja sloga joppd !!!)) " + upit));
			return false;
		}
		Fun.MyDebug("-----> insertiran tjoppd za radnika " + wjoppd_sifrad);

		return true;

	}

	// *********************************************************************************                                         
	// Procedure kontrola_joppd                                                                                                          
	//**********************************************************************************     

	private boolean kontrola_joppd(PreparedStatement stmt) {

		// Checks the scratch values and may adjust the bound statement. It rejects the item when
		// 12.9 is nonzero while 7.2 is 0, and when 7.1 is 0 while 12.6 or 12.7 is nonzero. Amounts
		// are compared exactly against 0, so 0.01 counts as filled. Then, depending on whether 6.1
		// falls in the ranges that kontrola_1_19 accepts, it rebinds j_9 and j_10.
		try {

			//  kontrole                                                                                                  
			//  *******************************                                                                            

			// kontrola1                                                                                   

			if ((wjoppd_j_7_2 == 0) && (wjoppd_j_12_9 != 0)) {
				Fun.MyDebug("kontrola 1");
				Fun
						.ErrDialog(
								null,
								"JOPPD - KONTROLA 001   Podatak u koloni 12.9 upisuje se samo ako je u koloni 7.2. upisana oznaka 1 ili 2  \n ( radnik="
										+ wjoppd_sifrad + ")");
				return false;
			}

			if (wjoppd_j_7_1 == 0) {

				// kontrola 002-1                                                                           

				if (wjoppd_j_12_6 != 0) {
					Fun.MyDebug("kontrola 2-1");

					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
					return false;
				}

				// kontrola 002-2                                                                           

				if (wjoppd_j_12_7 != 0) {
					Fun.MyDebug("kontrola 2-1");

					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
					return false;
				}
			}

			// 6.1 is outside the accepted ranges, for example 20 or 40: j_9 is stored as 0
			// whatever the form holds.
			if (!kontrola_1_19(wjoppd_j_6_1)) {
				stmt.setInt(11, 0);
			}

			// 6.1 is inside the ranges but j_9 was left at 0: a dialog is shown, but the check
			// still passes, and j_9 is stored as 1 instead.
			if (kontrola_1_19(wjoppd_j_6_1)) {
				if (wjoppd_j_9 == 0) {
					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
					Fun.MyDebug("JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

					stmt.setInt(11, 1);
				}

			}

			// For the same out-of-range 6.1, the hours column j_10 is stored as 0. The 10.0 column
			// keeps the value bound earlier.
			if (!kontrola_1_19(wjoppd_j_6_1)) {
				stmt.setDouble(12, 0);
			}

			// true lets insert_joppd execute the statement with any adjustments made above.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			System.out
					.println(Fun
							.Convert(" kontrola_joppd !!!)) "));
			return false;
		}

	}

	// *********************************************************************************                                         
	// Procedure kontrola_joppd_upd                                                                                                          
	//**********************************************************************************     

	private boolean kontrola_joppd_upd(PreparedStatement stmt) {

		// Applies the same rejection rules as kontrola_joppd to the scratch values. The positions
		// it rebinds, 7, 11 and 12, refer to whatever statement it is given.
		try {

			//  kontrole                                                                                                  
			//  *******************************                                                                            

			// kontrola1                                                                                   

			if ((wjoppd_j_7_2 == 0) && (wjoppd_j_12_9 != 0)) {
				Fun.MyDebug("kontrola 1");
				Fun
						.ErrDialog(
								null,
								"JOPPD - KONTROLA 001   Podatak u koloni 12.9 upisuje se samo ako je u koloni 7.2. upisana oznaka 1 ili 2  \n ( radnik="
										+ wjoppd_sifrad + ")");
				return false;
			}

			if (wjoppd_j_7_1 == 0) {

				// kontrola 002-1                                                                           

				if (wjoppd_j_12_6 != 0) {
					Fun.MyDebug("kontrola 2-1");

					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA 002-1  Podatak u koloni 12.6  upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
					return false;
				}

				// kontrola 002-2                                                                           

				if (wjoppd_j_12_7 != 0) {
					Fun.MyDebug("kontrola 2-1");

					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA 002-2  Podatak u koloni 12.7 upisuje se samo ako je u koloni 7.1. upisana oznaka 1,2,3 ili 4");
					return false;
				}
			}

			if (!kontrola_1_19(wjoppd_j_6_1)) {
				stmt.setInt(7, 0);
			}

			if (kontrola_1_19(wjoppd_j_6_1)) {
				if (wjoppd_j_9 == 0) {
					Fun
							.ErrDialog(
									null,
									"JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");
					Fun.MyDebug("JOPPD - KONTROLA U tabeli radnika staviti oznaku radnog vremena za radnika !");

					stmt.setInt(11, 1);
				}

			}

			if (!kontrola_1_19(wjoppd_j_6_1)) {
				stmt.setDouble(12, 0);
			}

			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			System.out
					.println(Fun
							.Convert(" kontrola_joppd !!!)) "));
			return false;
		}

	}

	// *********************************************************************************                                         
	// Function kontrola_1_19                                                                                                           
	//**********************************************************************************     

	private static boolean kontrola_1_19(int i) {

		// True for 1-19, 21-29, 31-39 and 5701-5799. Zero, negatives, 20, 30, everything from 40
		// to 5700, and 5800 upward give false. For example, 19 gives true, 20 false, 21 true and
		// 5750 true.
		try {

			if ((i > 0) && (i < 20)) {
				return true;
			}

			if ((i > 20) && (i < 30)) {
				return true;
			}

			if ((i > 30) && (i < 40)) {
				return true;
			}

			if ((i > 5700) && (i < 5800)) {
				return true;
			}

			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println(Fun
							.Convert(" kontrola_joppd !!!)) "));
			return false;
		}

	}

	// *********************************************************************************                                         
	// Procedure ctrl_radnik                                                                                                            
	//**********************************************************************************     

	private boolean ctrl_radnik() {

		// Rejects worker code 0 with a prompt and puts focus back on w_sifrad. Text that is not a
		// number throws, and the OK handler reports it.
		if (Integer.parseInt(w_sifrad.getText().trim()) == 0) {
			poruka.setText(Fun.Convert("Unesi radnika za početak !"));
			w_sifrad.requestFocus();
			return false;
		}
		return true;
	}

	// *********************************************************************************                                         
	// Procedure ctrl_ostalo                                                                                                            
	//**********************************************************************************     

	private boolean ctrl_ostalo() {

		// Upper bounds matching the digit widths of the codes: 9999 for 6.1, 6.2 and 15.1, and 99
		// for 7.1, 7.2, 8, 9 and 16.1. Checking stops at the first failure, which gets the message
		// and focus. Negative values and amount fields are not checked here.
		if (Integer.parseInt(joppd_j_6_1.getText().trim()) > 9999) {
			poruka.setText(Fun.Convert("Može maksimalno 9999 !!"));
			joppd_j_6_1.requestFocus();
			return false;
		}

		if (Integer.parseInt(joppd_j_6_2.getText().trim()) > 9999) {
			poruka.setText(Fun.Convert("Može maksimalno 9999 !!"));
			joppd_j_6_2.requestFocus();
			return false;
		}
		if (Integer.parseInt(joppd_j_7_1.getText().trim()) > 99) {
			poruka.setText(Fun.Convert("Može maksimalno 99 !!"));
			joppd_j_7_1.requestFocus();
			return false;

		}

		if (Integer.parseInt(joppd_j_7_2.getText().trim()) > 99) {
			poruka.setText(Fun.Convert("Može maksimalno 99 !!"));
			joppd_j_7_2.requestFocus();
			return false;
		}

		if (Integer.parseInt(joppd_j_8.getText().trim()) > 99) {
			poruka.setText(Fun.Convert("Može maksimalno 99 !!"));
			joppd_j_8.requestFocus();
			return false;
		}
		if (Integer.parseInt(joppd_j_9.getText().trim()) > 99) {
			poruka.setText(Fun.Convert("Može maksimalno 99 !!"));
			joppd_j_9.requestFocus();
			return false;
		}

		if (Integer.parseInt(joppd_j_15_1.getText().trim()) > 9999) {
			poruka.setText(Fun.Convert("Može maksimalno 9999 !!"));
			joppd_j_15_1.requestFocus();
			return false;
		}

		if (Integer.parseInt(joppd_j_16_1.getText().trim()) > 99) {
			poruka.setText(Fun.Convert("Može maksimalno 99 !!"));
			joppd_j_16_1.requestFocus();
			return false;
		}

		return true;

	}

	// *********************************************************************************                                         
	// Procedure citaj_podatke                                                                                                            
	//**********************************************************************************     

	private boolean citaj_podatke() {

		// Fills the form from the stored item selected by p_redbr under the current processing
		// key. A blank p_redbr returns false with nothing read, and a missing row shows a message
		// that includes the query. If a date fails to parse, the method returns false and the
		// fields after it keep their previous values.
		try {

			if (p_redbr.trim().compareTo("") == 0) {
				return false;
			}

			String sql = "select * from tjoppd_pm_ug where      poduzece = ?"
					+ " and  brobrad   = ?"
					+ " and  brojoppd  = ?" + " and  vrizv     = ?"
					+ " and  rbstavke  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, tparmobr_brobrad);
			stmt_read.setInt(3, tparmobr_brjoppd);
			stmt_read.setInt(4, tparmobr_vrizv);
			// The item number is bound as text from p_redbr. The JOPPD number comes from the
			// processing parameters, not from p_brojoppd.
			stmt_read.setString(5, p_redbr);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setText("Podaci ne postoje !!! " + sql);
				rs.close();
				stmt_read.close();
				return false;
			}

			else {

				// Values go in through setValue, so each field shows them in its own format, and
				// the focus gate sees a nonzero w_rbstavke and skips numbering.
				w_sifrad.setValue(Fun.myGetInt(rs, "sifrad"));
				w_rbstavke.setValue(Fun.myGetInt(rs, "rbstavke"));

				joppd_j_6_1.setValue(Fun.myGetInt(rs, "j_6_1"));
				joppd_j_6_2.setValue(Fun.myGetInt(rs, "j_6_2"));
				joppd_j_7_1.setValue(Fun.myGetInt(rs, "j_7_1"));
				joppd_j_7_2.setValue(Fun.myGetInt(rs, "j_7_2"));
				joppd_j_8.setValue(Fun.myGetInt(rs, "j_8"));

				joppd_j_9.setValue(Fun.myGetInt(rs, "j_9"));
				joppd_j_10.setValue(Fun.myGetDouble(rs, "j_10"));
				joppd_j_10_0.setValue(Fun.myGetDouble(rs, "j_10_0"));
				// Date                                                                                                             

				try {

					// The stored date arrives as year-month-day text and is parsed into a Date
					// that the day/month/year field can display.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					joppd_j_10_1.setValue((datpom.parse(Fun.myGetString(rs, "j_10_1"))));

				} catch (Exception sqlf) {
					return false;
				}

				// Date                                                                                                             

				try {

					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					joppd_j_10_2.setValue((datpom.parse(Fun.myGetString(rs, "j_10_2"))));

				} catch (Exception sqlf) {
					return false;
				}

				joppd_j_11.setValue(Fun.myGetDouble(rs, "j_11"));
				joppd_j_12.setValue(Fun.myGetDouble(rs, "j_12"));
				joppd_j_12_1.setValue(Fun.myGetDouble(rs, "j_12_1"));
				joppd_j_12_2.setValue(Fun.myGetDouble(rs, "j_12_2"));
				joppd_j_12_3.setValue(Fun.myGetDouble(rs, "j_12_3"));
				joppd_j_12_4.setValue(Fun.myGetDouble(rs, "j_12_4"));
				joppd_j_12_5.setValue(Fun.myGetDouble(rs, "j_12_5"));
				joppd_j_12_6.setValue(Fun.myGetDouble(rs, "j_12_6"));
				joppd_j_12_7.setValue(Fun.myGetDouble(rs, "j_12_7"));
				joppd_j_12_8.setValue(Fun.myGetDouble(rs, "j_12_8"));
				joppd_j_12_9.setValue(Fun.myGetDouble(rs, "j_12_9"));
				joppd_j_13_1.setValue(Fun.myGetDouble(rs, "j_13_1"));
				// Read-only columns: shown here, but never written by this form.
				joppd_j_13_2.setValue(Fun.myGetDouble(rs, "j_13_2"));
				joppd_j_13_3.setValue(Fun.myGetDouble(rs, "j_13_3"));
				joppd_j_13_4.setValue(Fun.myGetDouble(rs, "j_13_4"));
				joppd_j_13_5.setValue(Fun.myGetDouble(rs, "j_13_5"));
				joppd_j_14_1.setValue(Fun.myGetDouble(rs, "j_14_1"));
				joppd_j_14_2.setValue(Fun.myGetDouble(rs, "j_14_2"));

				joppd_j_15_1.setValue(Fun.myGetInt(rs, "j_15_1"));
				joppd_j_15_2.setValue(Fun.myGetDouble(rs, "j_15_2"));

				joppd_j_16_1.setValue(Fun.myGetInt(rs, "j_16_1"));
				joppd_j_16_2.setValue(Fun.myGetDouble(rs, "j_16_2"));

				joppd_j_17.setValue(Fun.myGetDouble(rs, "j_17"));

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out
					.println(Fun
							.Convert("Nisu uneseni parametri obrade ili je obrada vec zakljucena !!!)) "));

			return false;
		}
		Fun.MyDebug("-----> Pročitani podaci-" + p_redbr);
		return true;
	}

	// *********************************************************************************                                         
	// Procedure update_joppd                                                                                                          
	//**********************************************************************************     

	private boolean update_joppd() {

		// Rewrites the value columns of the existing item whose key matches the form; the worker
		// code and key columns stay as stored. It is called by insert_joppd inside the OK
		// transaction. Values are bound straight from the form, and the kontrola_joppd rules and
		// adjustments are applied only on the insert path.
		String upit = "????";

		try {

			wjoppd_poduzece = Integer.parseInt(p_poduzece.trim());
			wjoppd_brobrad = tparmobr_brobrad;
			wjoppd_brojoppd = tparmobr_brjoppd;
			wjoppd_sifrad = Integer.parseInt(w_sifrad.getText().trim());
			wjoppd_j_6_1 = Integer.parseInt(joppd_j_6_1.getText().trim());
			wjoppd_j_6_2 = Integer.parseInt(joppd_j_6_2.getText().trim());
			wjoppd_j_2 = 0;
			wjoppd_j_7_1 = Integer.parseInt(joppd_j_7_1.getText().trim());
			wjoppd_j_7_2 = Integer.parseInt(joppd_j_7_2.getText().trim());
			wjoppd_j_8 = Integer.parseInt(joppd_j_8.getText().trim());
			wjoppd_j_9 = Integer.parseInt(joppd_j_9.getText().trim());
			wjoppd_j_10 = MyDouble.parseDouble(joppd_j_10.getText().trim());
			wjoppd_j_10_0 = MyDouble.parseDouble(joppd_j_10_0.getText().trim());
			wjoppd_j_10_1 = "";
			wjoppd_j_10_2 = "";
			wjoppd_j_11 = MyDouble.parseDouble(joppd_j_11.getText().trim());
			wjoppd_j_12 = MyDouble.parseDouble(joppd_j_12.getText().trim());
			wjoppd_j_12_1 = MyDouble.parseDouble(joppd_j_12_1.getText().trim());
			wjoppd_j_12_2 = MyDouble.parseDouble(joppd_j_12_2.getText().trim());
			wjoppd_j_12_3 = MyDouble.parseDouble(joppd_j_12_3.getText().trim());
			wjoppd_j_12_4 = MyDouble.parseDouble(joppd_j_12_4.getText().trim());
			wjoppd_j_12_5 = MyDouble.parseDouble(joppd_j_12_5.getText().trim());
			wjoppd_j_12_6 = MyDouble.parseDouble(joppd_j_12_6.getText().trim());
			wjoppd_j_12_7 = MyDouble.parseDouble(joppd_j_12_7.getText().trim());
			wjoppd_j_12_8 = MyDouble.parseDouble(joppd_j_12_8.getText().trim());
			wjoppd_j_12_9 = MyDouble.parseDouble(joppd_j_12_9.getText().trim());
			wjoppd_j_13_1 = MyDouble.parseDouble(joppd_j_13_1.getText().trim());
			wjoppd_j_13_4 = MyDouble.parseDouble(joppd_j_13_4.getText().trim());
			wjoppd_j_14_1 = MyDouble.parseDouble(joppd_j_14_1.getText().trim());
			wjoppd_j_14_2 = MyDouble.parseDouble(joppd_j_14_2.getText().trim());
			wjoppd_j_15_1 = Integer.parseInt(joppd_j_15_1.getText().trim());
			wjoppd_j_15_2 = MyDouble.parseDouble(joppd_j_15_2.getText().trim());
			wjoppd_j_16_1 = Integer.parseInt(joppd_j_16_1.getText().trim());
			wjoppd_j_17 = MyDouble.parseDouble(joppd_j_17.getText().trim());
			wjoppd_rbstavke = Integer.parseInt(w_rbstavke.getText().trim());
			wsum_joppd_j_13_3 = 0;

			// 30 SET placeholders are followed by 5 key placeholders. Indexes 1-30 follow the SET
			// order, and 31-35 are the key.
			PreparedStatement stmt = con
					.prepareStatement("update tjoppd_pm_ug set "
							+ " j_6_1     = ? ," + " j_6_2     = ? ,"
							+ " j_2       = ? ," + " j_7_1     = ? ,"
							+ " j_7_2     = ? ," + " j_8       = ? ,"
							+ " j_9       = ? ," + " j_10      = ? ,"
							+ " j_10_1    = ? ," + " j_10_2    = ? ,"
							+ " j_11      = ? ," + " j_12      = ? ,"
							+ " j_12_1    = ? ," + " j_12_2    = ? ,"
							+ " j_12_3    = ? ," + " j_12_4    = ? ,"
							+ " j_12_5    = ? ," + " j_12_6    = ? ,"
							+ " j_12_7    = ? ," + " j_12_8    = ? ,"
							+ " j_12_9    = ? ," + " j_13_1    = ? ,"
							+ " j_13_4    = ? ," + " j_14_1    = ? ,"
							+ " j_14_2    = ? ," + " j_15_1    = ? ,"
							+ " j_15_2    = ? ," + " j_16_1    = ? ,"
							+ " j_17      = ? ," + " j_10_0    = ?    "
							+ "where      poduzece = ?" + " and  brobrad   = ?"
							+ " and  brojoppd  = ?"
							+ " and  vrizv     = ?" + " and  rbstavke  = ?");
			stmt.setInt(1, wjoppd_j_6_1);
			stmt.setInt(2, wjoppd_j_6_2);
			stmt.setInt(3, wjoppd_j_2);
			stmt.setDouble(4, wjoppd_j_7_1);
			stmt.setInt(5, wjoppd_j_7_2);
			stmt.setInt(6, wjoppd_j_8);
			stmt.setInt(7, wjoppd_j_9);
			stmt.setDouble(8, wjoppd_j_10);

			// Date                                                                        
			try {

				// Same day/month/year to year-month-day conversion as in insert_joppd. Bad text
				// returns false before anything is written.
				String ddd = joppd_j_10_1.getText();

				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			// Date                                                                        
			try {

				String ddd = joppd_j_10_2.getText();

				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);

				String novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setDouble(11, wjoppd_j_11);
			stmt.setDouble(12, wjoppd_j_12);
			stmt.setDouble(13, wjoppd_j_12_1);
			stmt.setDouble(14, wjoppd_j_12_2);
			stmt.setDouble(15, wjoppd_j_12_3);
			stmt.setDouble(16, wjoppd_j_12_4);
			stmt.setDouble(17, wjoppd_j_12_5);
			stmt.setDouble(18, wjoppd_j_12_6);
			stmt.setDouble(19, wjoppd_j_12_7);
			stmt.setDouble(20, wjoppd_j_12_8);
			stmt.setDouble(21, wjoppd_j_12_9);
			stmt.setDouble(22, wjoppd_j_13_1);
			stmt.setDouble(23, wjoppd_j_13_4);
			stmt.setDouble(24, wjoppd_j_14_1);
			stmt.setDouble(25, wjoppd_j_14_2);
			stmt.setInt(26, wjoppd_j_15_1);
			stmt.setDouble(27, wjoppd_j_15_2);
			stmt.setInt(28, wjoppd_j_16_1);

			stmt.setDouble(29, wjoppd_j_17);

			stmt.setDouble(30, wjoppd_j_10_0);

			// The key uses the same order and types as the existence check in insert_joppd, which
			// found this row just before.
			stmt.setString(31, p_poduzece);
			stmt.setInt(32, tparmobr_brobrad);
			stmt.setInt(33, tparmobr_brjoppd);
			stmt.setInt(34, tparmobr_vrizv);
			stmt.setInt(35, Integer.parseInt(w_rbstavke.getText().trim()));

			upit = stmt.toString();

			// A key that matches no row updates nothing and still returns true.
			stmt.executeUpdate();
			stmt.close();

			poruka.setText(Fun.Convert("Podaci dodani !! "));

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(Fun
					.Convert("Greška kod mjenjanja sloga joppd !!!)) " + upit));
			return false;
		}
		Fun.MyDebug("-----> insertiran tjoppd za radnika " + wjoppd_sifrad);

		return true;

	}

	// *********************************************************************************                                         
	// Procedure stavi_sve_na_crno                                                                                                      
	//**********************************************************************************   

	private boolean stavi_sve_na_crno() {

		// Resets the listed captions to boja so that only the caption turned green by the calling
		// focus listener stands out.
		l_joppd_j_6_1.setForeground(boja);
		l_joppd_j_6_2.setForeground(boja);
		l_joppd_j_7_1.setForeground(boja);
		l_joppd_j_7_2.setForeground(boja);
		l_joppd_j_8.setForeground(boja);
		l_joppd_j_9.setForeground(boja);
		l_joppd_j_10.setForeground(boja);
		l_joppd_j_10_1.setForeground(boja);
		l_joppd_j_10_2.setForeground(boja);
		l_joppd_j_11.setForeground(boja);
		l_joppd_j_12.setForeground(boja);
		l_joppd_j_12_1.setForeground(boja);
		l_joppd_j_12_2.setForeground(boja);
		l_joppd_j_12_3.setForeground(boja);
		l_joppd_j_12_4.setForeground(boja);
		l_joppd_j_12_5.setForeground(boja);
		l_joppd_j_12_6.setForeground(boja);
		l_joppd_j_12_7.setForeground(boja);
		l_joppd_j_12_8.setForeground(boja);

		l_joppd_j_12_9.setForeground(boja);
		l_joppd_j_13_1.setForeground(boja);
		l_joppd_j_13_2.setForeground(boja);
		l_joppd_j_13_3.setForeground(boja);
		l_joppd_j_13_4.setForeground(boja);
		l_joppd_j_13_5.setForeground(boja);
		l_joppd_j_14_1.setForeground(boja);
		l_joppd_j_14_2.setForeground(boja);
		l_joppd_j_15_1.setForeground(boja);
		l_joppd_j_15_2.setForeground(boja);
		l_joppd_j_16_1.setForeground(boja);
		l_joppd_j_16_2.setForeground(boja);
		l_joppd_j_17.setForeground(boja);

		// frame is the static instance from main; repainting it makes the colour changes visible.
		frame.repaint();
		return true;
	}

	// ********************************************************************************* 
	//                                    MAIN                                     
	// **********************************************************************************

	/**
	* Main method
	*/

	public static void main(String[] args, Ug13p03_10 parent)
			throws ParseException {

		// Not a JVM entry point, because it takes a second parameter; it is called as a static
		// method. args must have at least ten entries, 0-9, which are copied into the p_ fields;
		// fewer throws ArrayIndexOutOfBoundsException before any window opens.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_brobrad = args[7];
		p_brojoppd = args[8];
		p_redbr = args[9];

		//  ucitavanje ini datoteke                  

		try {
			// Loads the ini options. A failure is only printed, and startup continues.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each get supplies "N/A" as the value for a missing key.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		//  connect to the database                                                                                               

		try {
			String databaseDriverName = dbDriver;

			// Loads the driver class named in the ini before asking DriverManager for a
			// connection. Any failure is printed and con keeps its previous value, null on first
			// use, so the parameter read in the constructor fails and is logged there.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The frame is created only after the connection attempt, because the constructor reads
		// the processing parameters through con.
		frame = new Ug13p03_11(args, parent);

		// Closing the window closes the static con, which every open instance of this form shares.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}

		});

		frame.setVisible(true);

	}

}

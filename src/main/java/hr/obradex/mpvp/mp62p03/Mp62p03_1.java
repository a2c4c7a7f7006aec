/*
 * Loads the lines of a starting tpromc record named by a t_akcije2_sta row, puts them in the table
 * with the two prices swapped and kolzal from tzalihe_mp as quantity, then writes that reversal to
 * the database in one transaction. Static main stores the eleven arguments, reads configuration
 * and connects, and main_1 either shows the frame or, with AUTOM, calls automatska_obrada.
 * insert_all takes numbers from tbroj and inserts two tprigla_mp headers. For each table row up to
 * the first empty article it then writes tprista_mp, tcijene, tzalihe_mp, tpromc and trgok in a
 * fixed order, and finally closes the t_akcije2_sta row. Connection, table, counters and
 * parameters are static and shared by all instances.
 */
package hr.obradex.mpvp.mp62p03;

import hr.obradex.mpvp.mp31p01.Mp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose constructor builds the header form, table, editors and buttons, and fills the table.
 * Writing to the database starts from the OK button or from automatska_obrada. Most state is kept
 * in static fields, so constructing a second instance overwrites the parameters, connection, table
 * and counters that the first one reads.
 */
public class Mp62p03_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp62p03_1";

	/**
	 * Filled from IniXml.opcije by the constructor and by main, with "N/A" when a key is absent.
	 * The four db values feed every DriverManager.getConnection call in this class.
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
	 * Pattern for the date fields. Code that cuts w_datum text into day, month and year at fixed
	 * positions (0-2, 3-5, from 6 on) relies on this layout, which the default dd/MM/yyyy has.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * One connection shared by all instances. It is replaced by the constructor, by citaj_zapisnik
	 * (from IniXml.getConnection), by each OK press and by automatska_obrada, so every write runs
	 * on the connection opened just before it.
	 */
	public static Connection con;

	/**
	 * Row capacity of the table. getFileStats builds this many blank rows, and insert_all never
	 * scans past it.
	 */
	public static int wbrojac = 999;
	/**
	 * Number of rows in porezi, set by getPorezi from a count of tporez rows. The per-sifpor loops
	 * in update_stavka_primke and dodaj_stavku_primke run up to it.
	 */
	public int wbrojac_por = 0;

	/**
	 * Status line under the header: red for errors, dark green for success. Because it is static,
	 * the label of the last constructed frame is the one every instance writes to.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";

	public static String sql_where = "";

	// parametri
	public static String w_poduzece = "0";
	/**
	 * Like w_poduzece, these take args[1] to args[6] in order. Numeric ones are parsed by intVal
	 * or Integer.parseInt at each SQL bind, so a non-numeric value fails the first statement that
	 * uses it.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * args[7], args[8] and args[9]. citaj_zapisnik binds the first two to broj_akcije and redbr.
	 * update_status_akcije also uses w_akcije_trg, as its siftrg key.
	 */
	public static String w_akcija = "";
	public static String w_redbr = "";
	/**
	 * Set from args[10]: exactly "AUTOM" after trim gives 1, anything else gives 0. With 1 the
	 * constructor disposes the frame, and main_1 writes the data without waiting for OK.
	 */
	public static int w_automatika = 0; // 0-rucno 1-automatika
	public static String w_akcije_trg = "";

	/**
	 * Per-sifpor accumulators built by getPorezi for each run. Columns are [0] sifpor, [1] name,
	 * [2] and [3] the two parts of the price split, and [4] the price-difference value. Line
	 * methods add to each row whose code matches the article's sifpor.
	 */
	public Object[][] porezi;

	/**
	 * Static, so the table built by the newest constructor is the one every instance reads and
	 * writes. It must exist before citaj_zapisnik, which fills it.
	 */
	private static JTable jt;

	/**
	 * While this is nonzero, isCellEditable refuses the article column.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Row last touched by editing. isCellEditable and the article editor set it, and the quantity
	 * editor advances it. The write methods take their row as a parameter with the same name and
	 * do not use this field.
	 */
	public static int w_y = 0;
	/**
	 * Article-editor state. isCellEditable resets it to 0 for column 1, opening the editor moves 0
	 * to 1, and a successful stop moves 1 to 2.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public JFormattedTextField w_siftrg, w_naztrg, w_brpromc, w_datum,
			w_sifprom, w_nazprom, w_sysdat, w_sifpart;
	int d_sifprom = 0;
	public static JFrame tf;
	public Tvrprom_Combo Csifprom;

	/**
	 * Set to the article editor's text field each time that editor opens. The Artikli button hands
	 * it to Mp25p01_art.
	 */
	public static JComponent p_artikal;

	// ----- tvrprom -------------
	public int tvrprom_oznaka;
	/**
	 * When this is 1, dodaj_cijenu leaves tcijene untouched.
	 */
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	// ----- tporstop ------------
	public double tporstop_stopa1;
	/**
	 * Together with tporstop_stopa1, filled by read_art_za_insert from the tporstop row of the
	 * article's sifpor. Only stopa1 enters the calculations below.
	 */
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	// ---- tprista_mp ------------
	public static double old_kolicina = 0.0;
	/**
	 * jmpvrije of the current row's line in document insert_bropri + 1 before this run, or 0 if
	 * that line is new. dodaj_stavku_prim1 sets it, and upd_zalihe and update_tk subtract it, so a
	 * repeated run replaces the row's earlier amount instead of adding to it. insert_all zeroes it
	 * after each row.
	 */
	public static double old_mpcije = 0.0;
	/**
	 * mpvrije currently in the trgok row. dodaj_u_tk reads it and passes it to update_tk.
	 */
	public double old_tk = 0.0;

	// ----- tzalihe -------------
	public static double tzalihe_kolzal = 0.0;
	/**
	 * Loaded by dodaj_zalihe from the article's tzalihe_mp row, and all 0 when there is none.
	 * upd_zalihe consumes them, and only vrizal and razlcije enter its update.
	 */
	public static double tzalihe_vrizal = 0.0;
	public static double tzalihe_kolula = 0.0;
	public static double tzalihe_vriula = 0.0;
	public static double tzalihe_razlcije = 0.0;

	/**
	 * Scratch values reloaded from the table row by each write method: quantity from column 5,
	 * price from column 3, price from column 4 (minus pet in document insert_bropri), the share
	 * percentage, the two split parts, and running totals of the second document's amounts.
	 */
	public double w_kolicna = 0, w_stcije = 0, w_mpcije = 0, w_pstp = 0,
			c_pom = 0, c_pom1 = 0, w_ukupno = 0, w_ukupno_por = 0;

	/**
	 * Numbers taken by insert_all: document pair insert_bropri and insert_bropri + 1, tpromc
	 * number insert_brpromc, and trgok row insert_brojtk. They are static and kept after a run, so
	 * a second OK, which skips taking numbers, writes to the same documents.
	 */
	public static int insert_bropri = 0;
	public static int insert_brpromc = 0;
	public static int insert_brojtk = 0;

	// ----- tartikli_mp -----------
	public String tartikli_ambalaza;
	/**
	 * sifpor and pet of the article being written, set by read_art_za_insert. pet is taken off the
	 * column 4 price for document insert_bropri and for cijena2 in tcijene.
	 */
	public int tartikli_sifrogr, tartikli_sifpor;
	public double tartikli_pet, tartikli_kolicina;

	// ---- datumi ------------------
	public static String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * sifart that read_art_2 found for a barcode. ctrl_art then looks it up with read_art_1.
	 */
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;

	/**
	 * Enabled only while the article editor is open. isCellEditable and a successful article stop
	 * disable it again.
	 */
	public final JButton wartikli;

	/**
	 * Six column headers. "\n" splits a header into two lines through MultiLineHeaderRenderer.
	 * Column 3 holds the price before the run and column 4 the price written by it.
	 */
	String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla ",
			"Stara \ncije.", "Nova  \ncije.", Fun.Convert("Koli~ina") };

	/**
	 * Newest constructed instance. Greska uses it as the dialog parent, and the constructor
	 * disposes it on failure or in automatic mode.
	 */
	public static Mp62p03_1 f1;
	public double w_posto_promjene = 0;
	// Object declarations for class Mp62p03_Kalk
	public Integer s_formula = new Integer(0);
	/**
	 * Results of Mp62p03_Kalk.main(par, f2). The line methods bind them right after that call.
	 * ins_cije and upd_cije reuse s_kalkulacija_8 and s_kalkulacija_15 left by the same row's
	 * call, which is why dodaj_stavku_prim runs before dodaj_cijenu.
	 */
	public Double s_kalkulacija_0 = new Double(0.0);
	public Double s_kalkulacija_1 = new Double(0.0);
	public Double s_kalkulacija_2 = new Double(0.0);
	public Double s_kalkulacija_3 = new Double(0.0);
	public Double s_kalkulacija_4 = new Double(0.0);
	public Double s_kalkulacija_5 = new Double(0.0);
	public Double s_kalkulacija_6 = new Double(0.0);
	public Double s_kalkulacija_7 = new Double(0.0);
	public Double s_kalkulacija_8 = new Double(0.0); // MPCijena
	public Double s_kalkulacija_9 = new Double(0.0);
	public Double s_kalkulacija_10 = new Double(0.0);
	public Double s_kalkulacija_11 = new Double(0.0);
	public Double s_kalkulacija_12 = new Double(0.0);
	public Double s_kalkulacija_13 = new Double(0.0);
	public Double s_kalkulacija_14 = new Double(0.0);
	public Double s_kalkulacija_15 = new Double(0.0);
	public String s_kalkulacija_16 = new String("");
	public String s_kalkulacija_17 = new String("");
	public String s_kalkulacija_18 = new String("");
	public String s_kalkulacija_19 = new String("");
	public String s_kalkulacija_20 = new String("");
	public int s_kalkulacija_21 = 0;
	public Double s_kalkulacija_22 = new Double(0.0);
	public Double s_kalkulacija_23 = new Double(0.0);
	public double s_kolicina = 0.0;
	public Double s_jfakvrije = new Double(0.0);
	public Double s_jnabvrije = new Double(0.0);
	public Double s_jrabat = new Double(0.0);
	public Double s_jtros1 = new Double(0.0);
	public Double s_jtros2 = new Double(0.0);
	public Double s_jtros3 = new Double(0.0);
	public Double s_jmpmarza = new Double(0.0);
	public Double s_stopapor = new Double(0.0);
	public Double s_jmpvrije = new Double(0.0);

	/**
	 * Set to this in the constructor and handed to Mp62p03_Kalk.main, so the calculation results
	 * land in this instance's s_ fields.
	 */
	Mp62p03_1 f2 = null;
	/**
	 * Read by citaj_zapisnik from the t_takcije2_gla / t_akcije2_sta row: br_cije, siftrg_sta and
	 * zapisnik_poc. The last two select which tpromc lines are loaded, and siftrg_sta becomes the
	 * store for the whole run.
	 */
	public int w_cjenik = 0;
	public int w_siftrg_zap = 0;
	public int w_zapisnik_poc = 0;
	/**
	 * Status text that main_1 and automatska_obrada return to the caller.
	 */
	public static String result_kraj = "";
	/**
	 * Instance created by main_1. It is a separate object from the one main_1 is called on.
	 */
	Mp62p03_1 frame;

	// -----------------------------------
	public Mp62p03_1(String[] args) throws ParseException {
		// Expects at least 11 arguments. The steps run in this order: store the static parameters,
		// load configuration, connect, build the header form, build the table and buttons, preset
		// sifprom, and fill the table through citaj_zapisnik. The table and content pane are
		// attached only at the end. In automatic mode, or when citaj_zapisnik fails, the frame is
		// disposed before that last step.
		super.setTitle("Akcije zapisnik stop");

		setSize(800, 560);

		hr.obradex.util.Fun.center(this);

		f1 = this;
		f2 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_akcija = args[7];
		w_redbr = args[8];
		w_akcije_trg = args[9];

		// Only the exact trimmed text "AUTOM" switches to automatic mode.
		if (args[10].trim().compareTo("AUTOM") == 0)
			w_automatika = 1;
		else
			w_automatika = 0;

		// A failed configuration load is only printed. Construction goes on with whatever
		// IniXml.opcije then returns.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// The driver class is loaded by name first. On failure the exception is printed and con
		// keeps its previous value, which may be null, so the queries below then end in their
		// catch blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Money with grouping and two decimals, plain integers for codes and numbers, and a
		// 30-character mask for names.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");

		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		// Reads today's date back as text and cuts out day, month and year at fixed positions,
		// which matches the dd/MM/yyyy layout. Calendar months start at 0, hence the -1.
		ddd = w_datum.getText().trim();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
				Integer.parseInt(dday));
		// Moves one day back with rollover, so w_datum defaults to yesterday. For example, the 1st
		// of a month becomes the last day of the month before.
		calendar.add(Calendar.DATE, -1);
		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		f_datum.format(calendar.getTime());

		w_datum.setValue(calendar.getTime());

		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(d_sifprom)); // počisti polje
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"));
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datum.setDisplayedMnemonic('D');

		// Only the date and sifprom can be typed in. protect_glava later locks these too, and
		// insert_all and isCellEditable take a non-editable date as the sign that a run has
		// already been written.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_brpromc.setColumns(8);
		w_datum.setColumns(6);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);

		// sifprom store from args[3]. The constructor replaces it later with siftrg_sta from
		// citaj_zapisnik.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// Inner join of ttrgovin to tpartner on sifpart, both for the company. sifpart goes into
		// every tprigla_mp, tprista_mp and trgok row, and nazpart1 is shown as the store name.
		try {
			String sql = "select t1.poduzece, " + "       t1.siftrg  , " +
					"       t1.sifpart , " + "       t2.nazpart1    " +
					"  from ttrgovin t1 ,tpartner t2" +
					" where t1.poduzece = ?" +
					" and   t2.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.sifpart = t2.sifpart " +
					" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_poduzece));
			stmt_read.setInt(3, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_sifpart.setValue(new Integer(rs.getInt(3)));
				w_naztrg.setValue(rs.getString(4));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Stays 0 until insert_all takes a number from tbroj. The print button refuses while the
		// shown number is "0".
		insert_brpromc = 0;

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Focus landing on the read-only store code is passed on to the sifprom field.
		w_siftrg.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifprom.requestFocus();
			}
		});

		// ======= components ===========
		JPanel textControlsPane = new JPanel();
		// Three header rows: store code and name, number and date, and sifprom with its name and
		// Csifprom. The status line sits at grid row 10, spanning six columns.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;

		textControlsPane.setLayout(gridbag);

		// komponente
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c);
		textControlsPane.add(l_brpromc);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c);
		textControlsPane.add(w_brpromc);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum, c);
		textControlsPane.add(l_datum);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		// naslov - poruka
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "),
				BorderFactory.createEmptyBorder(1, 1, 1, 1)));

		// lijeva strana - north - text
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// ======= south - buttons ===========
		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(72); // H
		wartikli.setMnemonic(65); // A
		wok.setMnemonic(79); // O
		wcancel.setMnemonic(67); // C
		wexit.setMnemonic(88); // X
		wstampa.setMnemonic(80); // P

		// Disabled until the article editor opens.
		wartikli.setEnabled(false);

		// Runs Mp31p01_20 for the written tpromc number with a 13-slot array. Only indices 0-9 are
		// filled: context, operator, number, date and sifprom.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// A shown number of "0" means insert_all has not yet succeeded in this frame.
				if (w_brpromc.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("A da prvo napravimo zapisnik ??? "));
				} else {
					try {
						par[6] = Mp62p03_1.w_operater;
						par[7] = w_brpromc.getText().trim();
						par[8] = w_datum.getText().trim();
						par[9] = w_sifprom.getText().trim();

						Mp31p01_20 myprg = new Mp31p01_20();
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}

		});

		// Opens Mp25p01_art for the article editor field kept in p_artikal. par[6] is overwritten
		// with the operator before the call, and par[7] and par[8] go as "0".
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp46p02_1";

				try {
					par[6] = Mp62p03_1.w_operater;
					par[7] = "0";
					par[8] = "0";

					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Opens a fresh connection, then checks the header with ctrl_all. It then runs insert_all
		// with auto-commit off: commit when it returns true, rollback and a warning dialog when it
		// returns false or throws.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				{
					try {
						String databaseDriverName = dbDriver;
						Class.forName(databaseDriverName).newInstance();
						con = DriverManager.getConnection(dbUrl, dbUser,
								dbPassword);
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}

				if (ctrl_all()) {
					try {
						// Every tbroj change, header, line and status update of the run belongs to
						// this one transaction, so a failure anywhere undoes the number taking
						// too.
						con.setAutoCommit(false);

						// Turns a false result into an exception so the rollback branch handles
						// both failure kinds the same way.
						if (!insert_all(args)) {
							throw new Exception(" Greska - kod dodavanja zapisnika");
						}
						con.commit();
					} catch (Exception sqle) {

						// Greska is modal, so the handler waits here until the warning is
						// dismissed.
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					// Auto-commit is restored after both the success and the failure path.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				clear_all();

			}

		});

		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Single-element argument array: the PDF path built from helpDirectory and
				// w_prghelp.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}

		});

		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		// Blank model of wbrojac rows. An empty string in column 1 marks a row as unused.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {

			// JTable calls this before each edit, so this method also runs the checks, sets w_y
			// and clears or fills the status line. Columns 0 and 2 never edit, and column 1 only
			// while w_mijenjanje is 0. Quantity needs a numeric article code, and row n needs an
			// article code in row n-1. For example, clicking row 3 while row 2 is empty shows
			// "Unesi prije stavku broj 3".
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);

				// While the header is still editable, an invalid header blocks every cell. After
				// protect_glava this check is skipped.
				if (w_datum.isEditable() && !ctrl_all())
					return false;

				// w_y only moves to rows that already hold an article.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)
					w_y = rowIndex;

				if (mColIndex == 0) {
					return false;
				}

				if (mColIndex == 1) {
					if (w_mijenjanje != 0)
						return false;
					w_editor = 0;

				}
				if (mColIndex == 2) {
					return false;
				}

				// A missing or non-numeric article code counts as 0.
				int pppp = 0;
				try {
					pppp = Integer.parseInt(jt.getValueAt(rowIndex, 1)
							.toString());
				} catch (Exception ep) {
					pppp = 0;
				}

				if (mColIndex == 5 && pppp == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unesi {ifru artikla za po~etak"));
					return false;
				}

				// For row 0 the read of row -1 throws and gives 0, but the rowIndex > 0 test still
				// lets row 0 through.
				int pppp1 = 0;
				try {
					pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1, 1)
							.toString());
				} catch (Exception ep) {
					pppp1 = 0;
				}

				if (rowIndex > 0 && pppp1 == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj "
							+ rowIndex));
					return false;
				}

				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());

				return true;
			}
		};

		// enter i prelazak na sljedecu celiju
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Enter is bound in all three input maps, so it moves to the next cell along the row
		// instead of down, whichever component has focus.
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// Columns keep the fixed widths set below, and the table scrolls sideways instead of
		// squeezing them. Selection highlighting is off.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		for (Enumeration columnEnum = jt.getColumnModel().getColumns(); columnEnum
				.hasMoreElements();) {
			((TableColumn) columnEnum.nextElement())
					.setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn st_cije = jt.getColumnModel().getColumn(3);
		// Columns 3 to 5 render with two decimals. DecimalRenderer casts to Double, so these cells
		// must always hold Double values.
		st_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
		nova_cije.setCellRenderer(new DecimalRenderer(kune));

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// The article column validates and fills its row on stop. The price columns take Double
		// input, and the quantity editor also copies its value and advances w_y.
		art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());

		// sifprom comes from the stored option SIFPROM of "Mp62p01" for the company. Any failure
		// leaves 0, which ctrl_all then rejects.
		int sifprom = 0;
		try {
			sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Mp62p01", "SIFPROM").trim());
		} catch (Exception ep) {
			sifprom = 0;
		}
		w_sifprom.setValue(new Integer(sifprom));

		// Without a matching t_akcije2_sta row the frame is disposed and construction ends,
		// leaving the table at its blank rows.
		if (!citaj_zapisnik(args)) {
			f1.setVisible(false);
			f1.dispose();
			return;
		}
		// From here on, w_trgovina is the siftrg_sta of the loaded row, so every later query and
		// insert uses that store.
		w_siftrg.setValue(new Integer(w_siftrg_zap));
		w_trgovina = new StringBuilder(String.valueOf(w_siftrg_zap)).toString();

		// The frame is never shown in automatic mode. main_1 writes the data through
		// automatska_obrada instead.
		if (w_automatika == 1) {
			hr.obradex.util.Fun.MyDebug("automatikaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
			f1.setVisible(false);
			f1.dispose();
			return;
		}

		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);
		setContentPane(contentPane);
	}

	// -----------------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e) {
	}

	// ======= class Cell_1_Editor =============================================
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * Text editor for the article column. Opening it enables Artikli and publishes the field
		 * as p_artikal. Stopping it requires input and resolves the input through ctrl_art, which
		 * writes code, name and current cijena1 into the row; the edit ends only if that succeeds.
		 */
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			((JTextField) component).setText(value == null ? null : value.toString());
			wartikli.setEnabled(true);

			if (w_editor == 0) {
				w_editor = 1;
			}
			w_editor1 = 0;

			p_artikal = component;

			return component;
		}

		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}

		/**
		 * Returning false keeps the editor open with the status message, so the user can correct
		 * the input.
		 */
		public boolean stopCellEditing() {

			String s = (String) getCellEditorValue();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			// A lookup failure keeps editing on this row.
			if (!ctrl_art(s, jt.getEditingRow()))
				return false;

			wartikli.setEnabled(false);
			// w_y follows the row whose article was just accepted.
			w_y = jt.getEditingRow();

			if (w_editor == 1) {
				w_editor = 2;

			}
			return super.stopCellEditing();
		}

	}

	// ======= class Cell_2_Editor =============================================
	public class Cell_2_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * Money editor for columns 3 and 4. A 0.0 cell opens empty, and on stop the text is parsed
		 * by MyDouble.parseDouble into a Double. The cast below requires the cell to hold a
		 * Double, which getFileStats, read_art_1 and citaj_zapisnik provide.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			// Zero opens as an empty field, so the user types a price without first deleting
			// "0,00".
			if (((Double) value).doubleValue() == 0.0000) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);

			}

			return component;
		}

		/**
		 * The stored cell value is always a Double, as DecimalRenderer needs.
		 */
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
	}

	// ======= class Cell_3_Editor =============================================
	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * Same money editor, used for quantity. Stopping it also copies the parsed value to
		 * tartikli_kolicina and moves w_y one row down.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			if (((Double) value).doubleValue() == 0.0000) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);

			}

			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * AbstractCellEditor's stopCellEditing accepts every value, so w_y advances on each stop.
		 */
		public boolean stopCellEditing() {

			String s = ((JTextField) component).getText();
			tartikli_kolicina = MyDouble.parseDouble(s);
			w_y++;

			return super.stopCellEditing();
		}

	}

	// **************** CTRL_GLAVA ***********************************************
	private boolean ctrl_all() {
		// Header check used before each run and before every cell edit while the header is
		// editable. sifprom must be nonzero and at most 4 characters long. The text is parsed with
		// Integer.parseInt, so an empty or non-numeric field throws out of this method instead of
		// returning false.
		int pom = 0;

		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		// Checked after the zero test. For example, "12345" parses but is rejected here.
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;
	}

	// ******* CTRL_ARTIKL **************************************
	private boolean ctrl_art(String s, int red) {
		// Tries the input as a barcode first. If tbarcod has it, its sifart (temp_art) is looked
		// up. Otherwise the input itself is read as an article code, so "105" with no tbarcod row
		// is looked up as article 105.
		if (!read_art_2(s)) {
			if (!read_art_1(s, red))
				return false;
		} else {
			if (!read_art_1(temp_art, red))
				return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;
	} // ctrl_art

	// ****************** CTRL_ART_1 ********************************
	private boolean read_art_1(String s, int red) {
		// Needs both the article and a tcijene row for the current store (inner join), so an
		// article without a price in this store counts as missing. The code is parsed with
		// Integer.parseInt, so non-numeric input ends in the catch and returns false without a
		// status message.
		try {

			String sql = "select t1.sifart ,    t1.nazart ,    t2.cijena1 "
					+ " from tartikli t1 , tcijene t2  "
					+ " where          t1.sifart    = ?"
					+ " and     t2.sifart    = ?"
					+ " and     t2.poduzece  = ?"
					+ " and     t1.poduzece  = ?"
					+ " and     t2.siftrg    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			stmt_read.setInt(3, intVal(w_poduzece));
			stmt_read.setInt(4, intVal(w_poduzece));
			stmt_read.setInt(5, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			// Code, name and cijena1 go into columns 1 to 3, so the current price becomes the
			// row's column 3 price. Column 4 and the quantity are left for the user.
			jt.setValueAt(rs.getString("sifart"), red, 1);
			jt.setValueAt(rs.getString("nazart"), red, 2);
			jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 3);

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // read_art_1

	// ****** CTRL_ART_2 ***********************************************
	// trazi artikl po barkodu
	private boolean read_art_2(String s) {

		// Looks for an exact match of the trimmed text within the company. With no row it returns
		// false without a message, so ctrl_art can try the text as an article code.
		try {

			String sql = " select * from tbarcod "
					+ "  where barcode  = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setInt(2, intVal(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				stmt_read.close();
				return false;
			}

			temp_art = rs.getString("sifart");

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
		return true;
	} // read_art_2

	/**
	 * Loads sifpor and pet of article s, then the rates from the tporstop row of that sifpor with
	 * status 0. The left join on tcijene means the article must exist but need not have a price in
	 * this store. A missing article, a missing rate row or an unparsable value returns false, and
	 * callers then return false too.
	 */
	private boolean read_art_za_insert(String s) {
		try {
			String sql = "select t1.sifart ," + "    t1.nazart ,"
					+ "    t1.sifpor ," + "    t1.pet    ,"
					+ "    t2.cijena1  " + " from tartikli t1 "
					+ "     left join tcijene t2 "
					+ "on t1.poduzece = t2.poduzece and "
					+ "  t1.sifart=t2.sifart  and "
					+ "   t2.siftrg    = ?  where "
					+ "         t1.sifart    = ?"
					+ " and     t1.poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_trgovina));
			stmt_read.setInt(2, intVal(s));
			stmt_read.setInt(3, intVal(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			// sifpor is read as text and parsed, so a null there throws into the catch.
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_pet = Fun.myGetDouble(rs, "pet");

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Runs only after the article query succeeded, since it needs tartikli_sifpor from it.
		try {
			String sql = "select * from tporstop"
					+ " where  sifpor = ? and"
					+ " status =  0" + " and  poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, intVal(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "
						+ tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}

			tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();
			tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();
			tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();
			tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} // read_art_za_insert

	// ********* INSERT_ALL ************************************
	private boolean insert_all(String[] args) {

		// Row 0 without an article means the starting tpromc record had no lines. No document is
		// written and only the t_akcije2_sta row is closed, with zapisnik_kraj = insert_brpromc,
		// which is 0 right after construction.
		if (jt.getValueAt(0, 1).toString().compareTo("") == 0) // prazan zapisnik 
		{
			if (!update_status_tpromc_prep(args))
				return false;

			if (!update_status_akcije())
				return false;

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Nema stavaka početnog zapisnika - akcija zatvorena !"));
			return true;
		}

		// An editable date means nothing has been written from this frame yet, so numbers are
		// taken from tbroj and both headers are inserted. After a successful run protect_glava
		// locks the date, so a repeated OK reuses the stored numbers and the per-row methods
		// update instead of insert.
		if (w_datum.isEditable()) {
			if (!citaj_broj_zapisnika())
				return false;

			if (!update_broj_zapisnika())
				return false;

			if (!citaj_broj())
				return false;

			if (!update_broj())
				return false;

			if (!citaj_broj_tk())
				return false;

			if (!update_broj_tk())
				return false;

			if (!dodaj_glavu_primke())
				return false;
		}

		// Fresh per-sifpor totals for this run.
		porezi = getPorezi();

		int i = 0;

		// Rows are handled top-down until the first empty article or the wbrojac limit. Order
		// within a row matters: dodaj_stavku_prim runs the calculation whose results dodaj_cijenu
		// reuses, and dodaj_stavku_prim1 sets the old_mpcije that dodaj_zalihe and dodaj_u_tk
		// subtract.
		while (i < wbrojac
				&& jt.getValueAt(i, 1).toString().compareTo("") != 0) {
			if (!dodaj_stavku_prim(i))
				return false;
			if (!dodaj_cijenu(i))
				return false;
			if (!dodaj_stavku_prim1(i))
				return false;
			if (!dodaj_zalihe(i))
				return false;
			if (!dodaj_zapisnik(i))
				return false;
			if (!dodaj_u_tk(i))
				return false;

			// Cleared so the next row does not subtract this row's earlier amount.
			old_kolicina = 0;
			old_mpcije = 0;

			i++;
		}

		// Closing the t_akcije2_sta row is the last write before commit, so it is undone if any
		// earlier step fails.
		if (!update_status_tpromc_prep(args))
			return false;

		if (!update_status_akcije())
			return false;

		// Shows the tpromc number taken, which also unlocks the print button.
		w_brpromc.setValue(new Integer(insert_brpromc));

		protect_glava();

		poruka.setForeground(Color.green.darker());
		// For example, with insert_bropri at 40 the message names 40 and 41.
		poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri + " i "
				+ (insert_bropri + 1)));

		return true;
	} // insert_all

	// ******* CITAJ BROJ ZAPISNIKA **********************************************
	private boolean citaj_broj_zapisnika() {

		// Reads the next free tbroj number of sifdok 501 for company, year and store into
		// insert_brpromc. A missing counter row shows a status message and a modal warning, then
		// returns false.
		try {
			String sql = "select broj "
					+ "         from tbroj       "
					+ "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  501 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_godina));
			stmt_read.setInt(3, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brpromc = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
				Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ************* UPDATE BROJ ZAPISNIKA ********************************************
	private boolean update_broj_zapisnika() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  501 ");

			// Stores the number after the one taken, so 17 read gives 18 written. Because this
			// runs inside the transaction, a rollback also gives the number back.
			stmt.setInt(1, insert_brpromc + 1);
			stmt.setInt(2, intVal(w_poduzece));
			stmt.setInt(3, intVal(w_godina));
			stmt.setInt(4, intVal(w_trgovina));

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	// ******* CITAJ BROJ PRIMKE ********************************************
	private boolean citaj_broj() {

		// Same read for sifdok 500 into insert_bropri. A missing row sets only the status line.
		try {
			String sql = "select broj "
					+ "         from tbroj       "
					+ "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  500 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_godina));
			stmt_read.setInt(3, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ************* UPDATE BROJ PRIMKE ********************************************
	private boolean update_broj() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  500 ");

			// Two documents are taken at once, insert_bropri and insert_bropri + 1, so the counter
			// moves by 2: 40 read gives 42 stored.
			stmt.setInt(1, insert_bropri + 2);
			stmt.setInt(2, intVal(w_poduzece));
			stmt.setInt(3, intVal(w_godina));
			stmt.setInt(4, intVal(w_trgovina));

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	// ******* CITAJ BROJ TRGOVACKE KNJIGE ********************************************
	private boolean citaj_broj_tk() {

		// Same read for sifdok 550 into insert_brojtk.
		try {
			String sql = "select broj "
					+ "         from tbroj       "
					+ "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and oj        = ?"
					+ "   and sifdok    =  550 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_godina));
			stmt_read.setInt(3, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ************* UPDATE BROJ TRGOVACKE KNJIGE ********************************************
	private boolean update_broj_tk() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ? "
							+ "     where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and oj        = ?"
							+ "   and sifdok    =  550 ");

			// One trgok row is used per run, so the counter moves by 1.
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, intVal(w_poduzece));
			stmt.setInt(3, intVal(w_godina));
			stmt.setInt(4, intVal(w_trgovina));

			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;

	}

	// ********** DODAJ GLAVU PRIMKE *******************************************
	private boolean dodaj_glavu_primke() {

		// Inserts two tprigla_mp headers for the same store, year and sifpart. Header
		// insert_bropri gets trgok number 0 and the text "nove cijene". Header insert_bropri + 1
		// gets insert_brojtk and the text "knjizenje". The statement has 17 parameters and three
		// literal nulls over 20 columns, so the binds follow the table's column order.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_mp "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,null,?,null,?,null,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			// The date text becomes yyyy-MM-dd for java.sql.Date.valueOf. If that fails, the
			// exception is only printed and parameter 7 stays unset.
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");
			// Parameter 15 is today's date from w_sysdat, converted the same way.
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);

			stmt.executeUpdate();
			stmt.close();

			// Second header: same fields, but number insert_bropri + 1 and trgok number
			// insert_brojtk, which citaj_brojtk later reads back from it.
			stmt = con
					.prepareStatement("insert into tprigla_mp "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,null,?,null,?,null,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_bropri + 1);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ************* DODAJ STAVKU U PRIMKU ****************************************************
	// provjeri jel red postoji vec i ako postoji update
	private boolean dodaj_stavku_prim(int w_y) {

		try {
			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		// Looks for this row's line in document insert_bropri, with brstapri taken from column 0.
		// A hit means an earlier run from this frame wrote it, so it is updated; otherwise it is
		// inserted.
		try {
			String sql = "select kolicina,mpcije "
					+ "   from tprista_mp  "
					+ "where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, intVal(jt.getValueAt(w_y, 0)));
			ResultSet rs = stmt_read.executeQuery();

			// The result set only decides between the two branches; its columns are not read.
			if (rs.next()) {
				// stavka postoji
				if (!update_stavka_primke(w_y))
					return false;
			} else {
				// stavka ne postoji
				if (!dodaj_stavku_primke(w_y))
					return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ····················································································
	private boolean update_stavka_primke(int w_y) {
		// Rewrites the line in document insert_bropri with the calculation results. It reloads
		// article data, splits the column 4 price, runs Mp62p03_Kalk, binds the s_ fields and adds
		// to porezi before the update runs.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tprista_mp  "
							+ "        set kolicina  = ? , "
							+ "        formula   = ? , "
							+ "        fakcije   = ? , "
							+ "        fakrab    = ? , "
							+ "        ozrab     = ? , "
							+ "        zavtro1   = ? , "
							+ "        oztros1   = ? , "
							+ "        zavtro2   = ? , "
							+ "        oztros2   = ? , "
							+ "        zavtro3   = ? , "
							+ "        oztros3   = ? , "
							+ "        mpmarza   = ? , "
							+ "        ozmpmar   = ? , "
							+ "        sifpor    = ? , "
							+ "        jporez    = ? , "
							+ "        vporez    = ? , "
							+ "        mpcije    = ? , "
							+ "        sifoper   = ? , "
							+ "        jfakvrije = ? , "
							+ "        jnabvrije = ? , "
							+ "        jrabat    = ? , "
							+ "        jtros1    = ? , "
							+ "        jtros2    = ? , "
							+ "        jtros3    = ? , "
							+ "        jmpmarza  = ? , "
							+ "        stopapor  = ? , "
							+ "        jmpvrije  = ? , "
							+ "        pet       = ? , "
							+ "        vpet      = ? "
							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?");
			// The WHERE keys are bound first (parameters 30-34). The SET values follow once the
			// article and the calculation are known.
			stmt.setInt(30, intVal(w_poduzece));
			stmt.setInt(31, intVal(w_trgovina));
			stmt.setInt(32, intVal(w_godina));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, intVal(jt.getValueAt(w_y, 0)));

			// A failed lookup shows a message and stops the line, so no tax or deposit values of
			// the previous article are written.
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");
				return false;
			}

			// Quantity, column 3 price and column 4 price. pet is taken off the column 4 price for
			// this document.
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString())
					- tartikli_pet;

			// Share of a gross amount carried by rate r is 100r/(100+r) percent, so r = 25 gives
			// 20. A price of 12.50 then splits into c_pom 2.50 and c_pom1 10.00.
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije) * w_pstp / 100;
			c_pom1 = (w_mpcije) - c_pom;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			// Argument array for Mp62p03_Kalk: context in par[0]..par[6], article in par[7],
			// document number in par[8], price as plain text in par[9] and with two decimals in
			// par[12], and the date in par[10]. The call fills the s_ fields of f2, which are
			// bound right after it.
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece; // poduzece
			par[1] = w_nivo; // nivo
			par[2] = w_skladiste; // skladiste
			par[3] = w_trgovina; // trgovina
			par[4] = w_godina; // godina
			par[5] = w_status; // status
			par[6] = "Mp46p03_1";
			par[7] = jt.getValueAt(w_y, 1).toString(); // artikl
			par[8] = new StringBuilder(String.valueOf(insert_bropri)).toString();
			par[9] = new StringBuilder(String.valueOf(w_mpcije)).toString();
			par[10] = w_datum.getText();
			par[11] = w_poduzece;

			DecimalFormat kune = new DecimalFormat("######0.00");

			par[12] = kune.format(w_mpcije);
			par[13] = "0";

			Mp62p03_Kalk.main(par, f2);

			// Quantity is written as 0.0. Amounts come from the s_ fields, sifpor from the article
			// and stopapor from stopa1.
			stmt.setDouble(1, 0.0);
			stmt.setInt(2, s_formula); // ' Formula
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(3, s_kalkulacija_0);

			stmt.setDouble(4, s_kalkulacija_1);
			stmt.setString(5, s_kalkulacija_16); // ' ozrab
			stmt.setDouble(6, s_kalkulacija_4);
			stmt.setString(7, s_kalkulacija_17); // ' oztros1
			stmt.setDouble(8, s_kalkulacija_5);
			stmt.setString(9, s_kalkulacija_18); // ' oztros2
			stmt.setDouble(10, s_kalkulacija_6);
			stmt.setString(11, s_kalkulacija_19); // ' oztros3
			stmt.setDouble(12, s_kalkulacija_7); // ' mpmarza
			stmt.setString(13, s_kalkulacija_20); // ' ozmpmarza
			stmt.setInt(14, tartikli_sifpor);

			stmt.setDouble(15, s_kalkulacija_14); // Por
			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(16, s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, s_jfakvrije);
			stmt.setDouble(20, s_jnabvrije);
			stmt.setDouble(21, s_jrabat);
			stmt.setDouble(22, s_jtros1);
			stmt.setDouble(23, s_jtros2);
			stmt.setDouble(24, s_jtros3);
			stmt.setDouble(25, s_jmpmarza);
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, s_jmpvrije);
			stmt.setDouble(28, tartikli_pet);
			stmt.setDouble(29, tartikli_pet);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjienjeni");

			// update polje ukupne vrijednosti po poreznoj stopi **POREZI**
			int i = 0;
			// Adds this row's rounded split parts and price-difference value to each porezi row
			// with the article's sifpor. For example, with pet 0, column 3 at 10.00, column 4 at
			// 12.50 and quantity 4, column [4] grows by 10.00.
			double pom_calc = 0;
			while (i < wbrojac_por) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					// CIJENA BEZ PDV-a
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);
					// PDV
					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);
					// UKUPNO
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
				i++;
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// ---------------------------------------------------------------------------------------------------
	private boolean dodaj_stavku_primke(int w_y) {
		// Inserts the line into document insert_bropri. The 37 values follow the table's column
		// order: the date, row number as brstapri, article, sifpart, then the same calculated
		// values as update_stavka_primke.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_mp  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,? "
							+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla 02 !!!");
				return false;
			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = (Double.parseDouble(jt.getValueAt(w_y, 4).toString())
					- tartikli_pet);

			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - tartikli_pet) * w_pstp / 100;
			c_pom1 = (w_mpcije - tartikli_pet) - c_pom;

			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);

			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "" };
			par[0] = w_poduzece; // poduzece
			par[1] = w_nivo; // nivo
			par[2] = w_skladiste; // skladiste
			par[3] = w_trgovina; // trgovina
			par[4] = w_godina; // godina
			par[5] = w_status; // status
			par[6] = "Mp46p03_1";
			par[7] = jt.getValueAt(w_y, 1).toString(); // artikl
			par[8] = new StringBuilder(String.valueOf(insert_bropri)).toString();
			par[9] = new StringBuilder(String.valueOf(w_mpcije)).toString();
			par[10] = w_datum.getText();
			par[11] = w_poduzece;

			DecimalFormat kune = new DecimalFormat("######0.00");

			par[12] = kune.format(w_mpcije);
			par[13] = "0";

			Mp62p03_Kalk.main(par, f2);

			// Document number, row number from column 0, article code and sifpart form the line's
			// identity.
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0.0);
			stmt.setInt(10, s_formula); // ' Formula
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, s_kalkulacija_0);

			stmt.setDouble(12, s_kalkulacija_1);
			stmt.setString(13, s_kalkulacija_16); // ' ozrab
			stmt.setDouble(14, s_kalkulacija_4);
			stmt.setString(15, s_kalkulacija_17); // ' oztros1
			stmt.setDouble(16, s_kalkulacija_5);
			stmt.setString(17, s_kalkulacija_18); // ' oztros2
			stmt.setDouble(18, s_kalkulacija_6);
			stmt.setString(19, s_kalkulacija_19); // ' oztros3
			stmt.setDouble(20, s_kalkulacija_7); // ' mpmarza
			stmt.setString(21, s_kalkulacija_20); // ' ozmpmarza
			stmt.setInt(22, tartikli_sifpor);

			stmt.setDouble(23, s_kalkulacija_14); // Por
			a = new BigDecimal(c_pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(24, s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(25, s_kalkulacija_8);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, s_jfakvrije);
			stmt.setDouble(28, s_jnabvrije);
			stmt.setDouble(29, s_jrabat);
			stmt.setDouble(30, s_jtros1);
			stmt.setDouble(31, s_jtros2);
			stmt.setDouble(32, s_jtros3);
			stmt.setDouble(33, s_jmpmarza);
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, s_jmpvrije);
			stmt.setDouble(36, tartikli_pet);
			stmt.setDouble(37, tartikli_pet);

			// update polje ukupne vrijednosti po poreznoj stopi **POREZI**
			int i = 0;
			double pom_calc = 0;
			while (i < wbrojac_por) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					// CIJENA BEZ PDV-a
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);
					// PDV
					a = new BigDecimal(c_pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);
					// UKUPNO
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
				i++;
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ************* DODAJ STAVKU U PRIMKU1 ****************************************************
	// provjeri jel red postoji vec i ako postoji update
	private boolean dodaj_stavku_prim1(int w_y) {

		try {
			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		// Same update-or-insert decision for document insert_bropri + 1. An existing line's
		// jmpvrije is kept in old_mpcije for the tzalihe_mp and trgok steps that follow; a new
		// line sets it to 0.
		try {
			String sql = "select kolicina,jmpvrije "
					+ "   from tprista_mp  "
					+ "where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?"
					+ "   and brstapri  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, insert_bropri + 1);
			stmt_read.setInt(5, intVal(jt.getValueAt(w_y, 0)));
			ResultSet rs = stmt_read.executeQuery();

			// The earlier jmpvrije is taken before the update overwrites it.
			if (rs.next()) {
				// stavka postoji - update
				old_mpcije = rs.getDouble("jmpvrije");
				if (!update_stavka_primke1(w_y))
					return false;
			} else {
				// stavka ne postoji
				old_mpcije = 0;
				if (!dodaj_stavku_primke1(w_y))
					return false;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ···················································································
	private boolean update_stavka_primke1(int w_y) {
		// Rewrites the line in insert_bropri + 1 with only the price difference: formula 8, zero
		// calculation amounts, the article's sifpor and stopa1, and vporez and jmpvrije from the
		// difference. For example, with column 3 at 10.00, column 4 at 12.50, quantity 4 and rate
		// 25: c_pom = 2.50 × 20 / 100 = 0.50, vporez = 2.00 and jmpvrije = 10.00.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tprista_mp  "
							+ "        set kolicina  = ? , "
							+ "        formula   = ? , "
							+ "        fakcije   = ? , "
							+ "        fakrab    = ? , "
							+ "        ozrab     = ? , "
							+ "        zavtro1   = ? , "
							+ "        oztros1   = ? , "
							+ "        zavtro2   = ? , "
							+ "        oztros2   = ? , "
							+ "        zavtro3   = ? , "
							+ "        oztros3   = ? , "
							+ "        mpmarza   = ? , "
							+ "        ozmpmar   = ? , "
							+ "        sifpor    = ? , "
							+ "        jporez    = ? , "
							+ "        vporez    = ? , "
							+ "        mpcije    = ? , "
							+ "        sifoper   = ? , "
							+ "        jfakvrije = ? , "
							+ "        jnabvrije = ? , "
							+ "        jrabat    = ? , "
							+ "        jtros1    = ? , "
							+ "        jtros2    = ? , "
							+ "        jtros3    = ? , "
							+ "        jmpmarza  = ? , "
							+ "        stopapor  = ? , "
							+ "        jmpvrije  = ? "
							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?"
							+ "   and brstapri  = ?");
			stmt.setInt(28, intVal(w_poduzece));
			stmt.setInt(29, intVal(w_trgovina));
			stmt.setInt(30, intVal(w_godina));
			stmt.setInt(31, insert_bropri + 1);
			stmt.setInt(32, intVal(jt.getValueAt(w_y, 0)));

			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla 03 !!!");
				return false;
			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			// The full column 4 price is used here, pet included, since only the difference to
			// column 3 is written.
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;
			c_pom1 = (w_mpcije - w_stcije) - c_pom;

			stmt.setDouble(1, 0.0);
			stmt.setInt(2, 8); // Formula
			stmt.setDouble(3, 0.0);
			stmt.setDouble(4, 0.0);
			stmt.setString(5, " "); // ' ozrab
			stmt.setDouble(6, 0.0);
			stmt.setString(7, " "); // ' oztros1
			stmt.setDouble(8, 0.0);
			stmt.setString(9, " "); // ' oztros2
			stmt.setDouble(10, 0.0);
			stmt.setString(11, " "); // ' oztros3
			stmt.setDouble(12, 0.0); // ' mpmarza
			stmt.setString(13, " "); // ' ozmpmarza
			stmt.setInt(14, tartikli_sifpor);

			stmt.setDouble(15, 0.0); // Por
			// Both amounts are rounded to two places by Fun.round before they are written and
			// added to the running totals.
			stmt.setDouble(16, Fun.round(c_pom * w_kolicna, 2));
			w_ukupno_por += Fun.round(c_pom * w_kolicna, 2);
			stmt.setDouble(17, 0.0);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, 0.0);
			stmt.setDouble(20, 0.0);
			stmt.setDouble(21, 0.0);
			stmt.setDouble(22, 0.0);
			stmt.setDouble(23, 0.0);
			stmt.setDouble(24, 0.0);
			stmt.setDouble(25, 0.0);
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2));
			w_ukupno += Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// ---------------------------------------------------------------------------------------------------
	private boolean dodaj_stavku_primke1(int w_y) {
		// Inserts the line into insert_bropri + 1: 35 values, with the same difference-based
		// amounts and formula 8 as update_stavka_primke1.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_mp  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,? "
							+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");
				return false;
			}

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;
			c_pom1 = (w_mpcije - w_stcije) - c_pom;

			stmt.setInt(5, insert_bropri + 1);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0.0);
			stmt.setInt(10, 8); // Formula
			stmt.setDouble(11, 0.0);
			stmt.setDouble(12, 0.0);
			stmt.setString(13, " "); // ' ozrab
			stmt.setDouble(14, 0.0);
			stmt.setString(15, " "); // ' oztros1
			stmt.setDouble(16, 0.0);
			stmt.setString(17, " "); // ' oztros2
			stmt.setDouble(18, 0.0);
			stmt.setString(19, " "); // ' oztros3
			stmt.setDouble(20, 0.0); // ' mpmarza
			stmt.setString(21, " "); // ' ozmpmarza
			stmt.setInt(22, tartikli_sifpor);

			stmt.setDouble(23, 0.0); // Por
			stmt.setDouble(24, Fun.round(c_pom * w_kolicna, 2));
			w_ukupno_por += Fun.round(c_pom * w_kolicna, 2);
			stmt.setDouble(25, 0.0);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, 0.0);
			stmt.setDouble(28, 0.0);
			stmt.setDouble(29, 0.0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);
			stmt.setDouble(32, 0.0);
			stmt.setDouble(33, 0.0);
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2));
			w_ukupno += Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ***************************************************************************
	private boolean dodaj_u_tk(int w_y) {

		// Keeps one trgok row per run, numbered insert_brojtk. The number is re-read from the
		// header of insert_bropri + 1, so it also holds on a repeated OK. The first row inserts it
		// and later rows add their difference: rows worth 10.00 and 5.00 give 10.00 after the
		// insert and 15.00 after the update.
		try {
			if (!citaj_brojtk())
				return false;

			// Reset so a missing row is not mixed with the previous row's total.
			old_tk = 0;

			String sql = "select mpvrije "
					+ "                from trgok  "
					+ "               where poduzece  = ?"
					+ "               and siftrg    = ?"
					+ "               and godina    = ?"
					+ "               and redbr     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, insert_brojtk);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// tk postoji, vrijednost iz baze
				old_tk = rs.getDouble("mpvrije");
				if (!update_tk(w_y, old_tk))
					return false;
			} else {
				if (!dodaj_tk(w_y))
					return false;
				old_tk = 0;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ****************************************************************************
	private boolean dodaj_tk(int w_y) {
		BigDecimal a = new BigDecimal(0);
		BigDecimal b = new BigDecimal(0);

		// Inserts trgok row insert_brojtk with the date, sifpart, document insert_bropri + 1 and a
		// text with the tpromc number. The row's rounded price-difference value is the only
		// nonzero amount.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into trgok  "
							+ "values ( ?,?,?,?,?,"
							+ "       ?,?,?,?,?,"
							+ "       ?,?,?,?,? "
							+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_brojtk);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_bropri + 1);
			try {
				stmt.setString(8, "Zapisnik broj " + Integer.toString(insert_brpromc));
			} catch (Exception sqlf) {
				stmt.setString(8, "Nesto nije uredu s brojem zapisnika");
			}
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(9, 0.0);
			stmt.setDouble(10, 0.0);
			// Rounded half up to cents. For example, (12.50 − 10.00) × 3 gives 7.50.
			a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, (b.doubleValue()));
			stmt.setDouble(12, 0.0);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ****************************************************
	private boolean update_tk(int w_y, double old_tk) {
		// Updates the trgok total. The mpvribez and vpor columns are written as 0.
		BigDecimal a = new BigDecimal(0);
		BigDecimal b = new BigDecimal(0);
		try {
			PreparedStatement stmt = con
					.prepareStatement("update trgok "
							+ "         set  mpvribez\t= ? , "
							+ "        vpor\t    = ? , "
							+ "        mpvrije\t= ? "
							+ "    where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redbr     = ?");
			stmt.setInt(4, intVal(w_poduzece));
			stmt.setInt(5, intVal(w_trgovina));
			stmt.setInt(6, intVal(w_godina));
			stmt.setInt(7, insert_brojtk);

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setDouble(1, 0.0);
			stmt.setDouble(2, 0.0);

			// New total = old total − this row's earlier amount + its new amount, rounded to
			// cents. For example, a total of 15.00 with a row going from 10.00 to 12.00 gives 15 −
			// 10 + 12 = 17.00.
			a = new BigDecimal(old_tk - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(3, b.doubleValue());

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// **************** DODAJ_ZALIHE *******************
	private boolean dodaj_zalihe(int w_y) {
		// Reads the article's tzalihe_mp row for store and year, then updates it or inserts a new
		// one. Values are read as text and parsed, so a null column throws and the run fails.
		try {
			// citaj zalihe za artikl -------------------------------------------
			String sql = "select kolzal , " + "            vrizal , "
					+ "            kolula , " + "            vriula , "
					+ "            razlcije "
					+ "       from tzalihe_mp "
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, intVal(jt.getValueAt(w_y, 1)));
			ResultSet rs = stmt_read.executeQuery();

			// Zeroed first, so no values from the previous article carry over when no row exists.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			tzalihe_razlcije = 0;

			if (rs.next()) {
				// artikl postoji
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				tzalihe_razlcije = Double.parseDouble(rs.getString(5));

				if (!upd_zalihe(w_y))
					return false;
			} else {
				// artikl ne postoji ---- insert
				if (!ins_zalihe(w_y))
					return false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ······················································
	private boolean ins_zalihe(int w_y) {
		// New tzalihe_mp row for an article that has none. Quantities are zero, the
		// price-difference value goes into columns 9 and 14, the date into column 15, and nulls
		// into columns 5 and 16.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp "
							+ "values ( ?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,? "
							+ ")");

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, 0.0);
			stmt.setDouble(9, (w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(10, 0.0);
			stmt.setDouble(11, 0.0);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setDouble(14, (w_mpcije - w_stcije) * w_kolicna);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ······················································
	private boolean upd_zalihe(int w_y) {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp  "
							+ "    set                  vrizal = ?,  "
							+ "     razlcije = ?,  "
							+ "     zadulaz = ? "
							+ "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godzal    = ?"
							+ "   and sifart    = ?");
			stmt.setInt(4, intVal(w_poduzece));
			stmt.setInt(5, intVal(w_trgovina));
			stmt.setInt(6, intVal(w_godina));
			stmt.setInt(7, intVal(jt.getValueAt(w_y, 1)));

			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());

			// Only value columns change; quantities stay. vrizal and razlcije each lose the row's
			// earlier amount and gain the new one, so vrizal 100.00 with an earlier 10.00 and a
			// new 12.00 becomes 102.00.
			stmt.setDouble(1, tzalihe_vrizal - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(2, tzalihe_razlcije - old_mpcije + (w_mpcije - w_stcije) * w_kolicna);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ************ DODAJ_ZAPISNIK *******************************
	private boolean dodaj_zapisnik(int w_y) {
		// Looks up this row in tpromc record insert_brpromc, then loads the article's sifpor and
		// rate for the insert or update that follows.
		try {
			// ** citaj stavke zapisnika *****************************************
			String sql = "select * " + "            from tpromc       "
					+ "where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godina    = ?"
					+ "   and brpromc   = ?"
					+ "   and redbr     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, insert_brpromc);
			stmt_read.setInt(5, intVal(jt.getValueAt(w_y, 0)));
			ResultSet rs = stmt_read.executeQuery();

			// Must run before either branch, because both write tartikli_sifpor and
			// tporstop_stopa1.
			if (!read_art_za_insert(jt.getValueAt(w_y, 1).toString())) {
				poruka.setForeground(Color.green.darker());
				poruka.setText("Greška kod čitanja artikla !!!");
				return false;
			}

			if (rs.next()) {
				// stavka postoji - update
				if (!upd_zapisnik(w_y))
					return false;
			} else {
				// stavka ne postoji
				if (!ins_zapisnik(w_y))
					return false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ···················································
	private boolean ins_zapisnik(int w_y) {
		// Inserts the tpromc line in column order. It holds sifprom, the number, row, article,
		// date and sifpor, then document insert_bropri with the row as its line. After that come
		// the quantity, both prices with their values, stopa1, the share of the value change, and
		// a note naming w_akcija.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tpromc  "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,"
							+ "?,?,?,?,?,?,?,?,?,?,? "
							+ ")");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(5, insert_brpromc);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(9, tartikli_sifpor);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
			stmt.setInt(12, insert_bropri);
			stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(14, w_kolicna);
			stmt.setDouble(15, w_stcije);
			stmt.setDouble(16, w_stcije * w_kolicna);
			stmt.setDouble(17, w_mpcije);
			stmt.setDouble(18, w_mpcije * w_kolicna);
			// Share of the change in value. For example, quantity 4, column 3 at 10.00, column 4
			// at 12.50 and rate 25 give (50 − 40) × 20 / 100 = 2.00.
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije * w_kolicna - w_stcije * w_kolicna) * w_pstp / 100;
			c_pom1 = (w_mpcije * w_kolicna - w_stcije * w_kolicna) - c_pom;
			stmt.setDouble(19, tporstop_stopa1);
			stmt.setDouble(20, c_pom);
			stmt.setString(21, "Kraj akcije " + w_akcija);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// ·····················································
	private boolean upd_zapisnik(int w_y) {
		// Rewrites the amounts, sifpor and rate of an existing tpromc line. Keys, date and note
		// stay unchanged.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tpromc "
							+ "    set                  sifpor    = ?, "
							+ "     kolinv    = ?, "
							+ "     stcije    = ?, "
							+ "     stvrije   = ?, "
							+ "     novcije   = ?, "
							+ "     novvrije  = ?, "
							+ "     vstopapor = ?, "
							+ "     vporez    = ? "
							+ "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and brpromc   = ?"
							+ "   and redbr     = ?");
			stmt.setInt(9, intVal(w_poduzece));
			stmt.setInt(10, intVal(w_trgovina));
			stmt.setInt(11, intVal(w_godina));
			stmt.setInt(12, insert_brpromc);
			stmt.setInt(13, intVal(jt.getValueAt(w_y, 0)));

			stmt.setInt(1, tartikli_sifpor);
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(2, w_kolicna);
			stmt.setDouble(3, w_stcije);
			stmt.setDouble(4, w_stcije * w_kolicna);
			stmt.setDouble(5, w_mpcije);
			stmt.setDouble(6, w_mpcije * w_kolicna);
			w_pstp = (100 * tporstop_stopa1) / (100 + tporstop_stopa1);
			c_pom = (w_mpcije * w_kolicna - w_stcije * w_kolicna) * w_pstp / 100;
			c_pom1 = (w_mpcije * w_kolicna - w_stcije * w_kolicna) - c_pom;
			stmt.setDouble(7, tporstop_stopa1);
			stmt.setDouble(8, c_pom);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// ***************************************************
	private boolean protect_glava() {
		// Locks the header after a successful run. insert_all and isCellEditable read the
		// non-editable date as the sign that numbers and headers already exist.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		Csifprom.setEnabled(false);
		return true;
	}

	// **************** CLEAR_ALL ***********************************************
	private boolean clear_all() {

		// Restores only the store code from w_trgovina and reloads its name. Table rows and
		// sifprom keep their values.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		try {
			String sql = "select t1.poduzece, " + "       t1.siftrg  , " +
					"       t1.sifpart , " + "       t2.nazpart1    " +
					"  from ttrgovin t1 ,tpartner t2" +
					" where t1.poduzece = ?" +
					" and   t2.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.sifpart = t2.sifpart " +
					" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_poduzece));
			stmt_read.setInt(3, intVal(w_trgovina));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	} // clear_all

	// ********** CITAJ ZAPISNIK **********************************
	private boolean citaj_zapisnik(String[] args) {
		// DOHVATI - zapisnici
		w_akcija = args[7];
		// Reloads the keys from args and replaces con with IniXml.getConnection(). It then looks
		// for the t_takcije2_gla row joined to its t_akcije2_sta row with the given redbr. No
		// match returns false without any message.
		w_redbr = args[8];

		try {
			con = IniXml.getConnection();

			String sqlg = " select    "
					+ "t1.poduzece , "
					+ "t1.siftrg   , "
					+ "t1.godina   , "
					+ "t1.datum    , "
					+ "t1.broj_akcije , "
					+ "t1.opis     , "
					+ "t1.status   , "
					+ "t1.operater , "
					+ "t1.br_cije  , "
					+ "t1.datum_poc, "
					+ "t1.datum_kraj, "
					+ "t2.siftrg_sta, "
					+ "t2.zapisnik_poc " + " from"
					+ " t_takcije2_gla  t1, t_akcije2_sta t2 "
					+ " where t1.poduzece   = ?"
					+ "   and   t1.siftrg   = ?"
					+ "   and   t1.godina   = ?"
					+ "   and   t1.broj_akcije = ?"
					+ "   and   t1.poduzece   = t2.poduzece "
					+ "   and   t1.siftrg     = t2.siftrg  "
					+ "   and   t1.godina     = t2.godina  "
					+ "   and   t1.broj_akcije = t2.broj_akcije"
					+ "   and   t2.redbr = ?";

			Fun.MyDebug(sqlg);

			PreparedStatement stmt_readg = con.prepareStatement(sqlg);
			stmt_readg.setInt(1, intVal(w_poduzece));
			stmt_readg.setInt(2, intVal(w_trgovina));
			stmt_readg.setInt(3, intVal(w_godina));
			stmt_readg.setInt(4, intVal(w_akcija));
			stmt_readg.setInt(5, intVal(w_redbr));
			ResultSet rsg = stmt_readg.executeQuery();

			// Only the first matching row is used.
			if (rsg.next()) {
				w_cjenik = Fun.myGetInt(rsg, "br_cije");
				w_siftrg_zap = Fun.myGetInt(rsg, "siftrg_sta");
				w_zapisnik_poc = Fun.myGetInt(rsg, "zapisnik_poc");
			} else {
				return false;
			}

			rsg.close();
			stmt_readg.close();

			// SELECT STAVAKA ZAPISNIKA
			int i = 0;
			// Loads the lines of record zapisnik_poc in store siftrg_sta, with the article name
			// and kolzal for the year. The aliases swap the prices: novcije goes into column 3 and
			// stcije into column 4, so the run writes each article back to its price from before
			// that record.
			String sql = " select    "
					+ "t1.poduzece,  "
					+ "t1.siftrg,   "
					+ "t1.godina,   "
					+ "t1.brpromc,   "
					+ "t1.redbr ,  "
					+ "t1.sifart ,  "
					+ "t1.stcije as nova_cije ,  "
					+ "t1.novcije as mpcije ,  "
					+ "t2.nazart   ,    "
					+ "t5.kolzal"
					+ " from tpromc t1 "
					+ "left join tzalihe_mp  t5 "
					+ "on t5.poduzece=t1.poduzece and "
					+ " t5.sifart=t1.sifart   and "
					+ "t5.godzal=t1.godina  and "
					+ " t5.siftrg = ?"
					+ " left join tartikli t2 "
					+ "on t1.poduzece=t2.poduzece and "
					+ "t1.sifart=t2.sifart "
					+ " where      "
					+ "     t1.poduzece = ?"
					+ " and t1.godina   = ?"
					+ " and t1.siftrg   = ?"
					+ " and t1.brpromc  = ?"
					+ " order by t1.redbr asc ";

			Fun.MyDebug("---citaj stari zap-->"+sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, w_siftrg_zap);
			stmt_read.setInt(2, intVal(w_poduzece));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, w_siftrg_zap);
			stmt_read.setInt(5, w_zapisnik_poc);
			ResultSet rs = stmt_read.executeQuery();

			// Rows fill from 0 in redbr order, whatever the redbr values are, and column 0 keeps
			// its 1 to wbrojac numbering.
			while (rs.next()) {
				jt.setValueAt(new Integer(rs.getInt("sifart")), i, 1);
				jt.setValueAt(new String(rs.getString("nazart")), i, 2);
				// Negative kolzal becomes quantity 0, so such articles change price with no value
				// change. Lines without a tzalihe_mp row read kolzal as 0, since getDouble returns
				// 0 for SQL NULL.
				if (rs.getDouble("kolzal") < 0){
					jt.setValueAt(new Double(0), i, 5);
				} else {
				jt.setValueAt(new Double(rs.getDouble("kolzal")), i, 5);
				}
				jt.setValueAt(new Double(rs.getDouble("mpcije")), i, 3);
				jt.setValueAt(new Double(rs.getDouble("nova_cije")), i, 4);

				i++;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(null, "greška kod punjenja stavaka za zapisnik =   "
					+ sqle.getMessage());
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// *********** UPDATE STATUS TPROMC PREP *******************************
	private boolean update_status_tpromc_prep(String[] args) {
		return true;
	}

	// *********** UPDATE STATUS AKCIJE *******************************

	private boolean update_status_akcije() {
		// Marks the t_akcije2_sta row with status_kraj = 1 and stores the tpromc number in
		// zapisnik_kraj.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update  t_akcije2_sta "
							+ " set status_kraj   =  1 ,"
							+ "      zapisnik_kraj =  ?"
							+ " where     "
							+ "       poduzece    = ?"
							+ " and   siftrg      = ?"
							+ " and   godina      = ?"
							+ " and   broj_akcije  = ?"
							+ " and   redbr        = ?");
			stmt.setInt(1, insert_brpromc);
			stmt.setInt(2, intVal(w_poduzece));
			// The siftrg key here is w_akcije_trg from args[9], not the store the lines were
			// written for.
			stmt.setInt(3, intVal(w_akcije_trg));
			stmt.setInt(4, intVal(w_godina));
			stmt.setInt(5, intVal(w_akcija));
			stmt.setInt(6, intVal(w_redbr));

			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ******* CITAJ BROJ TK PRIMKE ********************************************
	private boolean citaj_brojtk() {

		// Reads the brtrgok that dodaj_glavu_primke stored in header insert_bropri + 1 into
		// insert_brojtk. A missing header fails the row with a status message.
		try {
			String sql = "select brtrgok "
					+ "    from tprigla_mp  "
					+ "where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(w_godina));
			stmt_read.setInt(4, insert_bropri + 1);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojtk = rs.getInt("brtrgok");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nestala je glava primke "
						+ insert_bropri));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ************ GET POREZI ****************************************************
	public Object[][] getPorezi() {

		// Counts the company's tporez rows, then sizes both the array and wbrojac_por to that
		// count. Each row gets sifpor, the name and three 0.0 totals. On any exception, the first
		// array of wbrojac rows, all null, is returned.
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor, "
					+ "      nazpor "
					+ "  from tporez      " + "where poduzece = ?"
					+ " order by sifpor  ";

			String sql_count = "select count(*) " + "from tporez  "
					+ "where poduzece = ?";

			// odredjuje broj polja koliko zelim u nizu
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, intVal(w_poduzece));
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac_por = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// popunjava polja prenesenim podacima
			results = new Object[wbrojac_por][5];
			int i = 0;
			double a = 0.0;

			// Stops at the count or at the end of the rows, whichever comes first.
			while (i < wbrojac_por && rs.next()) {
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));

				// Names are cut to 30 characters. Shorter names make substring throw, and the
				// catch keeps them whole.
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);

				i++;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return results;
	}

	// *****************************************
	private static int intVal(Object v) {
		// Parses the trimmed text of any value as an int, so " 42 " gives 42. Non-numeric text
		// throws NumberFormatException to the caller's catch.
		return Integer.parseInt(v.toString().trim());
	}

	// *****************************************
	private static void Greska(String errmsg) {
		// Shows a modal warning over f1 and blocks until the user presses the option. The listener
		// hides the dialog when the option pane's value changes.
		JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() && (e.getSource() == optionPane)
						&& JOptionPane.VALUE_PROPERTY.equals(prop)) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the option button is the only way out.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	// ******************************************************
	public Object[][] getFileStats() {
		// Blank model of wbrojac rows. Column 0 holds the row number as text ("1".."999") and
		// columns 1 and 2 hold empty strings. Columns 3 to 5 hold Double 0.0, so the renderers and
		// editors can cast them.
		Object[][] results = new Object[wbrojac][6];
		int i = 0;
		double a = 0.0;

		while (i < wbrojac) {
			results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString();
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);

			i++;
		}

		return results;
	}

	// ::::::::::::: Decimal Renderer ::::::::::::
	class DecimalRenderer extends DefaultTableCellRenderer {

		/**
		 * Right-aligned renderer that formats each cell with the given DecimalFormat.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);
		}

		/**
		 * A null cell shows empty, and any non-Double value fails the cast.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	// *******************************************************
	private boolean dodaj_cijenu(int w_y) {
		// Writes the article's tcijene row only when the run's date is not earlier than the
		// current price date, comparing yyyymmdd keys. If no price row exists, one is inserted.
		if (tvrprom_dalicije == 1)
			return true;

		try {

			String sql = "select datpri "
					+ "  from tcijene      "
					+ " where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, intVal(w_poduzece));
			stmt_read.setInt(2, intVal(w_trgovina));
			stmt_read.setInt(3, intVal(jt.getValueAt(w_y, 1)));
			ResultSet rs = stmt_read.executeQuery();

			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			int newDateKey = 0;
			int oldDateKey = 0;

			// Builds the key from the pieces cut from w_datum, so day 5 and month 3 give year ×
			// 10000 + 305.
			newDateKey = (Integer.parseInt(dyear) * 10000)
					+ (Integer.parseInt(dmonth) * 100)
					+ Integer.parseInt(dday);

			if (rs.next()) {
				// artikl postoji u cjeniku - update ako je datum cijene raniji
				try {
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0, 4);
					dmonth = novi_datum.substring(5, 7);
					dday = novi_datum.substring(8);
					oldDateKey = (Integer.parseInt(dyear) * 10000)
							+ (Integer.parseInt(dmonth) * 100)
							+ Integer.parseInt(dday);
				} catch (Exception e) {
				}

				// An unparsable stored date leaves oldDateKey at 0, so the update always happens.
				// A stored date later than the run's date keeps the newer price.
				if (oldDateKey <= newDateKey) {
					if (!upd_cije(w_y))
						return false;
				}
			} else {
				// ne postoji artikl u cjeniku
				if (!ins_cije(w_y))
					return false;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ····················································
	private boolean ins_cije(int w_y) {
		// New tcijene row with document insert_bropri and the row as its source, plus the date.
		// cijena1 = s_kalkulacija_8, and cijena2 = s_kalkulacija_8 − pet − s_kalkulacija_15.
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tcijene "
							+ "values ( ?,?,?,?,?,?,?,?,?,?,null,?"
							+ ") ");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// Both values come from this row's Mp62p03_Kalk run in dodaj_stavku_prim, which
			// insert_all calls just before.
			stmt.setDouble(7, s_kalkulacija_8);
			stmt.setDouble(8, (s_kalkulacija_8 - tartikli_pet
					- s_kalkulacija_15));
			stmt.setDouble(9, 0);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// ···················································
	private boolean upd_cije(int w_y) {
		// Points the existing tcijene row to document insert_bropri and this row. It sets the date
		// and the same cijena1 and cijena2 as ins_cije, with cijena3 and flag at 0.
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tcijene "
							+ "        set bropri   = ?  , "
							+ "     brstapri = ?  , "
							+ "     datpri   = ?  , "
							+ "     cijena1  = ?  , "
							+ "     cijena2  = ?  , "
							+ "     cijena3  = ?  , "
							+ "     flag     = ?   "
							+ "  where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and sifart    = ?");
			stmt.setInt(8, intVal(w_poduzece));
			stmt.setInt(9, intVal(w_trgovina));
			stmt.setInt(10, intVal(jt.getValueAt(w_y, 1)));
			stmt.setInt(1, insert_bropri);
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setDouble(4, s_kalkulacija_8);
			stmt.setDouble(5, (s_kalkulacija_8 - tartikli_pet - s_kalkulacija_15));
			stmt.setDouble(6, 0.0);
			stmt.setInt(7, 0);

			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	// **********************************************************
	private double zaokruzi_cijenu(double p_cije) {
		double result = p_cije;
		try {
			DecimalFormat kune = new DecimalFormat("######0.00");

			JFormattedTextField k_mpcije = new JFormattedTextField(kune);
			k_mpcije.setValue(new Double(p_cije));
			String cije = k_mpcije.getText();
			String cije_ljevo = cije.substring(0, cije.length() - 3);
			String cije_desno = cije.substring(cije.length() - 2);
			String prva_znamenka;

			if (cije_desno.compareTo("00") != 0) {
				double pom_pet = 0;
				prva_znamenka = cije_desno.substring(0, 1);
				String i_cije_desno = prva_znamenka + "9";
				if (i_cije_desno.compareTo("09") == 0)
					i_cije_desno = "19";
				double d_cije = MyDouble.parseDouble(cije_ljevo + ","
						+ i_cije_desno);
				result = d_cije;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	// **********************************************************
	public String automatska_obrada(String[] args) {

		// Unattended form of the OK handler: fresh connection, header check, then insert_all with
		// auto-commit off. Returns " Kraj akcije OK !!" on success and an error text otherwise.
		try {
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,
						dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			if (ctrl_all()) {
				try {
					con.setAutoCommit(false);

					// A false result is rolled back before the commit below, so that commit then
					// has nothing left to write.
					if (!insert_all(args)) {
						result_kraj = " Greska - kod kreiranja kraja akcije !!";
						con.rollback();
					} else {
						result_kraj = " Kraj akcije OK !!";
					}
					// Commit runs on both branches of the test above.
					con.commit();
				} catch (Exception sqle) {
					result_kraj = " Greska - kod kreiranja kraja akcije !!";

					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						// Even unattended, an exception opens the modal warning and waits for a
						// user.
						Greska(sqle.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}
			} else {
				result_kraj = " Greska - kod kreiranja kraja akcije !!";
			}
			return result_kraj;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return "EXEPTION AKCIJA-KRAJ - MP63P02_1 !!";
		}
	}

	// **********************************************************
	public String main_1(String[] args) throws ParseException {

		// Builds a second frame from the same args, which repeats the setup and refills the shared
		// static table.
		frame = new Mp62p03_1 (args);
		if (w_automatika == 0) {
			frame.setVisible(true);
			result_kraj = "Kraj akcije - čekam odluku ";
		}

		// In automatic mode this instance, not frame, writes the data, reading the static table
		// just refilled. The result text is appended to the mode label.
		if (w_automatika == 1) {
			result_kraj = "Kraj akcije - AUTOMATIKA ";
			result_kraj = result_kraj + automatska_obrada(args);
		}
		return result_kraj;
	}

	// **********************************************************
	public static String main(String[] args) {

		// Entry point that returns a status text and needs at least 11 arguments. It sets the
		// static parameters, loads configuration, connects, builds an instance and hands over to
		// main_1. Any exception from these steps returns an error text instead of propagating.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_akcija = args[7];
		w_redbr = args[8];
		w_akcije_trg = args[9];

		if (args[10].trim().compareTo("AUTOM") == 0)
			w_automatika = 1;
		else
			w_automatika = 0;

		try
		{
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
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// This constructor already fills the table once, and main_1 builds yet another
			// instance.
			Mp62p03_1 m = new Mp62p03_1(args);
			return m.main_1(args);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			return "ERROR AKCIJA KRAJ - EXEPTION";
		}
	}
}

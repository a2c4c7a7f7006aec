/*
 * Copies one source document, the tizdgla_vp header and its tizdsta_vp items chosen by company,
 * year and the sifskla and brojizd passed as arguments, into a new tprigla_mp header with trgok
 * and tprista_mp rows for the current store. main loads settings and opens con. The constructor
 * may open con1 from tkase for remote reading, fills the header and a 999-row item table, and
 * validates with ctrl_all. OK runs update_all: one transaction on con that takes numbers from
 * tbroj, inserts the rows, updates tcijene, tzalihe_mp and optionally tpromc_prep for each item,
 * then marks the source e_racun. Static fields carry state between the steps.
 */
package hr.obradex.mpvp.mp25p04;

import hr.obradex.mpvp.mp25p01.Mp25p01_1;
import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.mpvp.mp25p01.Mp25p01_40;
import hr.obradex.mpvp.mp25p01.Mp25p01_41;
import hr.obradex.mpvp.mp25p01.Mp25p01_42;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Extends MyJFrame and declares ActionListener, but its own actionPerformed is empty; every button
 * has its own anonymous listener instead. Nearly all state is static, so a second window in the
 * same JVM would share connections, parameters, counters and flags with the first.
 */
public class Mp25p04i_6 extends MyJFrame implements ActionListener {

	/**
	 * Program name passed to Fun.progLog when opening the remote connection fails.
	 */
	public static String w_prghelp = "Mp25p04i_6";
	
	/**
	 * Filled by main from IniXml.opcije, with "N/A" as the default when an option is absent.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";

	public static String pdfDirectory = "";
	/**
	 * dbDriver names the JDBC driver class loaded for both connections. dbUrl, dbUser and
	 * dbPassword start as the main database settings, but otvori_konekciju overwrites them with
	 * the tkase row, so after a remote open they no longer describe con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * The substring-based date conversions further down rely on the dd/MM/yyyy layout: day at
	 * positions 0-1, month at 3-4 and year from position 6 on.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
	/**
	 * con is the main connection, opened by main and used for every write and for the transaction.
	 * con1 is the remote connection opened by otvori_konekciju; it is used to read the source
	 * document and to write its e_racun. Several methods reassign con, either to con1 or to
	 * IniXml.getConnection().
	 */
	public static Connection con;
	public static Connection con1;
	public static Connection con2;		

	public static int wbrojac = 0;
	/**
	 * Status line shared by every method: red for errors, darker green for success. Most methods
	 * blank it when they finish, which hides any earlier message.
	 */
	protected static JLabel   poruka;
	public String werrmsg = "     ";	
	public static String sql_where = "";

	/**
	 * Context values set from main's arguments 0 to 6. Apart from w_operater they are spliced into
	 * SQL text and passed to Integer.parseInt, so they must hold plain integers.
	 */
	public static String  w_poduzece   = "0";
	public static String  w_nivo       = "0";
	public static String  w_skladiste  = "0";
	public static String  w_trgovina   = "0";
	public static String  w_godina     = "0";
	public static String  w_status     = "0";
	public static String  w_operater   = "";
	/**
	 * These identify the source document. w_bropri_param is its brojizd. w_siftrg_param is its
	 * sifskla, and it is also used as the partner code and as the tkase store. w_sifprom_param is
	 * the sifprom written into the new header. When w_bropri_param cannot be parsed, the
	 * constructor treats it as 0 and loads nothing.
	 */
	public static String  w_bropri_param = "";
	public static String  w_siftrg_param = "";
	public static String  w_sifprom_param = "";
	/**
	 * Sign applied to the quantities shown in the table. main turns argument 9 equal to 1, or an
	 * unparsable argument 9, into -1; any other number gives 1.
	 */
	public static int     w_predznak   = 1;

	/**
	 * Static so that citaj_primku_stavke and clear_all can write into it by row index; it must
	 * exist before either of them runs.
	 */
	private static JTable jt;

	/**
	 * Filled by read_chk from consecutive tchk rows. In update_all, w_dalizapisnik and
	 * w_dali_smo_snizenja decide whether tpromc_prep entries are made. w_editor and w_editor1 are
	 * reset to 0 after a save.
	 */
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;
	public static int w_dalizapisnik = 0;
	public static int w_dali_smo_snizenja = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;

	/**
	 * Header fields. w_bropri holds the new number after saving; it is static because the print
	 * listener and perform_stampa read it. w_bropri1 shows "number/trgok number". Whether w_datpri
	 * is editable doubles as the sign that the header has not been saved yet.
	 */
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;
	/**
	 * f1 is the owner of the Greska dialog and the duplicate-delivery dialog. main builds the
	 * window in its own local tf.
	 */
	public static JFrame  tf;
	public static JFrame  f1;
	/**
	 * Combos bound to w_sifpart and w_sifprom; protect_glava disables both after a save.
	 */
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo  Csifprom;
	public static  JComponent p_artikal;

	/**
	 * Copied by ctrl_all from columns 4 to 7 of the chosen tvrprom row. When tvrprom_dalicije is
	 * 1, dodaj_cijenu and dodaj_zapisnik skip all tcijene and tpromc_prep work.
	 */
	public        int     tvrprom_oznaka;
	public        int     tvrprom_dalicije;
	public        int     tvrprom_zalumin;
	public        int     tvrprom_vpcije;

	public static Double  s_kalkulacija_0    = new Double(0.0);
	public static Double  s_kalkulacija_1    = new Double(0.0);
	public static Double  s_kalkulacija_2    = new Double(0.0);
	public static Double  s_kalkulacija_3    = new Double(0.0);
	public static Double  s_kalkulacija_4    = new Double(0.0);
	public static Double  s_kalkulacija_5    = new Double(0.0);
	public static Double  s_kalkulacija_6    = new Double(0.0);
	public static Double  s_kalkulacija_7    = new Double(0.0);
	public static Double  s_kalkulacija_8    = new Double(0.0);
	public static Double  s_kalkulacija_9    = new Double(0.0);
	public static Double  s_kalkulacija_10   = new Double(0.0);
	public static Double  s_kalkulacija_11   = new Double(0.0);
	public static Double  s_kalkulacija_12   = new Double(0.0);
	public static Double  s_kalkulacija_13   = new Double(0.0);
	public static Double  s_kalkulacija_14   = new Double(0.0);
	public static Double  s_kalkulacija_15   = new Double(0.0);
	public static String  s_kalkulacija_16   = new String("");
	public static String  s_kalkulacija_17   = new String("");
	public static String  s_kalkulacija_18   = new String("");
	public static String  s_kalkulacija_19   = new String("");
	public static String  s_kalkulacija_20   = new String("");
	public static int     s_kalkulacija_21   = 0;

	/**
	 * Subtracted in upd_zalihe before the new quantity is added. This class only sets them to 0,
	 * so within it the stock update is a plain addition.
	 */
	public static  double old_kolicina = 0.0;
	public static  double old_mpcije   = 0.0;

	/**
	 * Stock row values read by dodaj_zalihe and consumed by upd_zalihe for the same article. They
	 * must be reloaded immediately before each update.
	 */
	public static  double tzalihe_kolzal = 0.0;
	public static  double tzalihe_vrizal = 0.0;
	public static  double tzalihe_kolula = 0.0;
	public static  double tzalihe_vriula = 0.0;
	/**
	 * Numbers taken from tbroj by citaj_broj, citaj_broj_tk and citaj_broj_zap, or from an
	 * existing tprista_mp.zapisnik. They serve as keys in every insert of one save.
	 */
	public static  int    insert_bropri  = 0;
	public static  int    insert_brojtk  = 0;
	public static  int    insert_zapisnik  = 0;

	/**
	 * update_all copies tartikli_sifpor from each source item before dodaj_stavku. tartikli_cijena
	 * holds the price found in tcijene for that article, or 0.0 when there is none.
	 */
	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_cijena;

	/**
	 * Scratch pieces of the most recently converted date, shared by every conversion. dodaj_cijenu
	 * reuses them for the stored tcijene date too, so each conversion must finish before its
	 * values are read.
	 */
	public static  String ddd;
	public static  String  dday;
	public static  String dmonth;
	public static  String  dyear;
	public static  String novi_datum;
	/**
	 * Article code of the item being saved, as text; dodaj_stavku_zapisnika compares it and
	 * ins_stavku_zapisnika inserts it.
	 */
	public static String  temp_art = "";
	public int     temp_calc = 0; 
	
	/**
	 * Price comparison state for one item. zap_* hold the tcijene price before the update
	 * (converted by Iznosi_old) with its bropri and brstapri. zap1_* hold the new retail price
	 * with the new number and item. zap_kolicina is the stock quantity before the update.
	 */
	public static  int    win_calc = 0;
	public static double zap_cijena1 = 0.0;
	public static int    zap_primka = 0;
	public static int    zap_stavka = 0;

	public static double zap1_cijena1 = 0.0;
	public static int    zap1_primka = 0;
	public static int    zap1_stavka = 0;
	public static double zap_kolicina = 0.0;


	public final JButton   wartikli;
	/**
	 * Nine column titles; a \n splits a title into header lines. Columns 0 to 5 are the ones the
	 * data methods fill; 6 to 8 only receive placeholder doubles.
	 */
	String[] titles = {"Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM ",
			Fun.Convert("Koli~ina"), " ", " ", " "};

	/**
	 * Final so the anonymous listeners can use it. ctrl_all disables it when the delivery number
	 * has already been accepted.
	 */
	final JButton   wok;

	/**
	 * The tprista_mp row just inserted, reread by dodaj_stavku_primke. dodaj_cijenu, dodaj_zalihe
	 * and the zapisnik methods take its article, item number, price and quantity from it, so it
	 * must be refreshed before them for every item.
	 */
	public ResultSet rs_primka;

	/**
	 * Settings read by the constructor through Fun.GetCheck; any failure gives 0. A char_sifra of
	 * 1 shows sifartc in table column 1. A REMOTE of 1 reads the source through con1.
	 */
	public static int w_kljuc001_char_sifra = 0;
	public static int w_dali_promjena_sivo = 0;

	public static int w_REMOTE = 0;          

	/**
	 * Print flags from read_chk. w_dalipitati 1 asks long or short. w_dali_ctrl_sume 1 also offers
	 * the control checkbox. When the user is not asked, w_skracena picks the short print.
	 * w_dali_kontrolirana records the checkbox state.
	 */
	public static int w_dalipitati      = 0;     
	public static int w_dali_ctrl_sume  = 0;     
	public static int w_skracena        = 0;     // skracena stampa
	public static int w_dali_kontrolirana = 0;


	/**
	 * Builds the form and, when a source number was passed, loads and checks that document's
	 * header and items. con must already be open, because the settings and the store lookup run
	 * first; main opens it before calling this.
	 */
	public Mp25p04i_6() throws ParseException {
		super.setTitle("Prihvat izdatnice lista iz druge trgovine");
		setLocation(110, 100);
		setSize(800, 560);

		//Set up the GUI.
		try {
			// Any failure falls back to 0 through the catch, whether the value is missing, null or
			// not a number.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}         
		try {
			w_dali_promjena_sivo = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp25p01", "PROMJENA_CIJE").trim());
		} catch (Exception ep) {
			w_dali_promjena_sivo = 0;
		}              
		try {
			// The key includes the source sifskla, so REMOTE is set per source store. For example,
			// argument 8 equal to 12 reads key "Mp25p04i.12".
			w_REMOTE = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp25p04i."+w_siftrg_param, "REMOTE").trim());
		} catch (Exception ep) {
			w_REMOTE = 0;
		}              

		// Must run before citaj_primku_glavu and citaj_primku_stavke, which read through con1 when
		// REMOTE is 1.
		if (w_REMOTE == 1)  otvori_konekciju();

		// Passed to DecimalRenderer for the quantity column.
		DecimalFormat   kune = new  DecimalFormat     ("##,###,##0.00");

		DecimalFormat   f_sifra      = new DecimalFormat("###0");
		// A '*' in the mask accepts any character and the count fixes the field length. The
		// numeric fields use DecimalFormat without grouping, so getText returns plain digits for
		// Integer.parseInt later.
		MaskFormatter   f_bropri1    = new MaskFormatter("*************");
		MaskFormatter   f_naztrg     = new MaskFormatter("******************************");
		DecimalFormat   f_bropri     = new DecimalFormat("#####0");
		MaskFormatter   f_komentar   = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter   f_dost       = new MaskFormatter("***************");

		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1 = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());
		w_brrac = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());
		w_transdoc = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());
		w_doprsa = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csifprom = new Tvrprom_Combo(w_sifprom,15,w_poduzece);

		//Create the labels.
		JLabel l_siftrg   = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_bropri   = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri   = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart  = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom  = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost   = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost  = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac    = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac   = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa   = new JLabel(Fun.Convert("Dopremljeno sa "));

		//Tell accessibility tools about label/textfield pairs.
		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);

		//Add tool tips to the text fields.
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		//Set up mnemonics for some of the labels.
		l_datpri.setDisplayedMnemonic('D');

		//Set misc. attributes.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		//Create a text label.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Integer.parseInt throws NumberFormatException if w_trgovina is not an integer; this line
		// is outside any try, so the constructor fails.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// citanje trgovine 
		try {
			// Finds the name of the store's own partner by joining ttrgovin to tpartner on
			// sifpart; only column 4, the name, is used.
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1 "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "+w_poduzece.trim()+" and "
					+ "  t2.poduzece = "+w_poduzece.trim()+" and "
					+ "  t1.siftrg   = "+w_trgovina.trim()+" and "
					+ "  t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			Statement stmt_read = con.createStatement();                    
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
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
		// Loads the tchk flags before the print listener and update_all need them.
		read_chk();

		// 0 means no source number: the header stays empty and no items are loaded. A parse
		// failure prints the trace and also leaves 0.
		int i_bropri_param = 0;
		try {
			i_bropri_param = Integer.parseInt(w_bropri_param);  
		} catch (Exception e){
			e.printStackTrace();
		}

		//Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		// Grid rows: 0 store, 1 number and date, 2 partner with its combo, 3 sifprom with its
		// combo, 4 komentar, 5 delivery, 6 invoice, 7 transport, 8 origin, 10 status line. Every
		// cell has a left inset of 20.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// prvi redak
		c.gridx = 0; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(l_siftrg, c);

		textControlsPane.add(l_siftrg);
		c.gridx = 1; c.gridy = 0;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(w_siftrg, c);

		textControlsPane.add(w_siftrg);
		c.gridx = 2; c.gridy = 0;
		c.gridwidth = 2; c.gridheight = 1;       
		gridbag.setConstraints(w_naztrg, c);

		textControlsPane.add(w_naztrg);

		// drugi redak
		c.gridx = 0; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(l_bropri, c);

		textControlsPane.add(l_bropri);
		c.gridx = 1; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(w_bropri1, c);

		textControlsPane.add(w_bropri1);
		c.gridx = 2; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(l_datpri, c);

		textControlsPane.add(l_datpri);
		c.gridx = 3; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(w_datpri, c);

		textControlsPane.add(w_datpri);

		// treci redak
		c.gridx = 0; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);
		c.gridx = 1; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2; c.gridy = 2;
		c.gridwidth = 3; c.gridheight = 1;       
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);
		c.gridx = 5; c.gridy = 2;
		c.gridwidth = 3; c.gridheight = 1;       
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);


		// cetvrti redak    
		c.gridx = 0; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		c.gridx = 1; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;       
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2; c.gridy = 3;
		c.gridwidth = 3; c.gridheight = 1;       
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx = 5; c.gridy = 3;
		c.gridwidth = 3; c.gridheight = 1;       
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		// peti redak    
		c.gridx = 0; c.gridy = 4;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1; c.gridy = 4;
		c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(w_komentar, c);
		textControlsPane.add(w_komentar);

		// sesti redak    
		c.gridx = 0; c.gridy = 5;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_brdost, c);
		textControlsPane.add(l_brdost);

		c.gridx = 1; c.gridy = 5;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_brdost, c);
		textControlsPane.add(w_brdost);
		c.gridx = 2; c.gridy = 5;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_datdost, c);
		textControlsPane.add(l_datdost);

		c.gridx = 3; c.gridy = 5;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datdost, c);
		textControlsPane.add(w_datdost);

		// sedmi redak    
		c.gridx = 0; c.gridy = 6;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_brrac, c);
		textControlsPane.add(l_brrac);
		c.gridx = 1; c.gridy = 6;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_brrac, c);
		textControlsPane.add(w_brrac);
		c.gridx = 2; c.gridy = 6;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_datrac, c);
		textControlsPane.add(l_datrac);
		c.gridx = 3; c.gridy = 6;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datrac, c);
		textControlsPane.add(w_datrac);

		// osmi redak    
		c.gridx = 0; c.gridy = 7;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_transdoc, c);
		textControlsPane.add(l_transdoc);
		c.gridx = 1; c.gridy = 7;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_transdoc, c);
		textControlsPane.add(w_transdoc);
		c.gridx = 2; c.gridy = 7;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_dattrans, c);
		textControlsPane.add(l_dattrans);
		c.gridx = 3; c.gridy = 7;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_dattrans, c);
		textControlsPane.add(w_dattrans);

		// deveti redak    
		c.gridx = 0; c.gridy = 8;
		c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_doprsa, c);
		textControlsPane.add(l_doprsa);
		c.gridx = 1; c.gridy = 8;
		c.gridwidth = 3; c.gridheight = 1;
		gridbag.setConstraints(w_doprsa, c);
		textControlsPane.add(w_doprsa);

		//Put the label in the display area.

		c.anchor = GridBagConstraints.CENTER;
		// The status line spans six columns and is centred, unlike the west-anchored fields.
		c.gridx = 0; c.gridy = 10;
		c.gridwidth = 6; c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//Lay out the text controls and the labels.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 14;

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);                                              
		JPanel p = new JPanel();
		// wartikli starts disabled and its listener is empty; isCellEditable disables it again on
		// every call.
		wartikli = new JButton("Artikli");
		wok = new JButton("OK");                                              
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");                                              
		JButton wstampa = new JButton(Fun.Convert("[tampa"));                                              
		wartikli.setMnemonic(KeyEvent.VK_A); 
		wok.setMnemonic(KeyEvent.VK_O); 
		wcancel.setMnemonic(KeyEvent.VK_C); 
		wexit.setMnemonic(KeyEvent.VK_X);                      
		wstampa.setMnemonic(KeyEvent.VK_P); 

		wartikli.setEnabled(false);

		// Authorizes Mp25p01_4 against Mp25p01_1's context, then picks long (0) or short (1)
		// print. With w_dalipitati 1 the user decides in the dialog. When control sums are also
		// on, par is switched to Mp25p01_kontrola with par[1] set to "1" and Autorizacija is
		// called for its effect only. Otherwise w_skracena decides.
		wstampa.addActionListener(new ActionListener(){
			public              void actionPerformed(ActionEvent e) {

				String[] par = {"","","","","","","","","","", "", "", "","", "" };

				par[0] = Mp25p01_1.w_poduzece;
				par[1] = Mp25p01_1.w_nivo;
				par[2] = Mp25p01_1.w_skladiste;
				par[3] = Mp25p01_1.w_trgovina;
				par[4] = Mp25p01_1.w_godina;
				par[5] = Mp25p01_1.w_status;
				par[6] = "Mp25p01_4";
				par[10] = "0";
				Autorizacija.Autorizacija(par);

				try {
					par[6] = Mp25p01_1.w_operater;
					par[7] =  w_bropri.getText().trim();      // primka

					if(w_dalipitati == 1) {
						if (w_dali_ctrl_sume == 0 ) {
							if (DaNe_Kontrola_Dialog_2(null, " Duga \u0161tampa?")) {
								perform_stampa(par,0);
							} else {
								perform_stampa(par, 1);
							}                                                
						} else {
							if (DaNe_Kontrola_Dialog_2(null, " Duga \u0161tampa?")) {
								par[6] = "Mp25p01_kontrola";
								par[1] = "1";
								if (Autorizacija.Autorizacija(par)){}
								perform_stampa(par,0);
							} else {
								par[6] = "Mp25p01_kontrola";
								par[1] = "1";
								if (Autorizacija.Autorizacija(par)){}
								perform_stampa(par, 1);
							}                                                
						}
					} else {  
						if(w_skracena == 0) {                            
							perform_stampa(par, 0);
						} else {
							perform_stampa(par, 1);
						}
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}//actionPerformed
		});                                             

		wartikli.addActionListener(new ActionListener(){
			public              void actionPerformed(ActionEvent e) {
			}//actionPerformed
		});                               

		// Runs only while the header is still editable and ctrl_all passes. After a save,
		// protect_glava has made w_datpri read-only, so this check blocks a second save. Print is
		// enabled afterwards whatever update_all returns.
		wok.addActionListener(new ActionListener(){
			public              void actionPerformed(ActionEvent e) {
				if (w_datpri.isEditable())	if (ctrl_all())	 {
					update_all();
					wok.setEnabled(false);
					wstampa.setEnabled(true);
				}
			}//actionPerformed

		});                          

		// clear_all makes the header fields editable again and blanks the table.
		wcancel.addActionListener(new ActionListener(){
			public              void actionPerformed(ActionEvent e) {
				clear_all();
			}//actionPerformed

		});                                          

		wexit.addActionListener(new ActionListener(){
			public   void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});                                                
		// With a source number, partner and delivery number are locked because they come from the
		// parameters, and the header is loaded. ctrl_all then fills the partner and sifprom names
		// and the tvrprom flags, and rejects an already accepted delivery number, which also
		// disables OK.
		if(i_bropri_param != 0) {
			w_sifpart.setEditable(false);
			w_brdost.setEditable(false);
			citaj_primku_glavu();
			ctrl_all();
		}
		// Print stays disabled until the OK listener enables it after a save.
		wstampa.setEnabled(false);
		p.add(wartikli);
		p.add(wok);
		p.add(wstampa);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		// 999 placeholder rows. The data methods write into them by row index, so a source with
		// more items shows only its first 999.
		Object[][] stats = getFileStats();          

		// Columns 0 to 5 are read-only; only the placeholder columns 6 to 8 can be edited. Each
		// call also disables wartikli and shows a green hint, because JTable calls this whenever
		// it considers editing a cell.
		jt=new JTable(stats, titles) {
			public  boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
				werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
				poruka.setText(werrmsg);                   
				poruka.setForeground(Color.green.darker());
				if(mColIndex == 0 || mColIndex == 0) {
					return false;
				}              
				if(mColIndex == 1 || mColIndex == 1) {
					return false;
				}              
				if(mColIndex == 2 || mColIndex == 2) {
					return false;
				}              
				if(mColIndex == 3) {
					return false;
				}              
				if(mColIndex == 4) {
					return false;
				}              
				if(mColIndex == 5) {
					return false;
				}              
				return true;
			}
		};  
		// With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
		// horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = (new Font("Dialog", Font.BOLD, 15));
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column, including 6 to 8, gets the multi-line header renderer.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}   

		// Widths are set only for columns 0 to 5; columns 6 to 8 keep the default width.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		DefaultTableCellRenderer renderer
		= new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar
		= new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);

		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// Column 5 is formatted with kune. The renderer casts each value to Double, so that column
		// must only ever hold a Double or null.
		kolicina.setCellRenderer(new DecimalRenderer(kune));   

		// Runs after jt exists, because it writes into the table.
		if (i_bropri_param != 0) {
			citaj_primku_stavke();
		}

		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp,"South");

		setContentPane(contentPane);

		Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Fills the header from the source tizdgla_vp row keyed by bindIzdatnica. Most fields come
	 * from the parameters; only datizd is taken from the row, for all four dates. It always
	 * returns true and always blanks the status line at the end, so a missing row stays visible
	 * only in w_naztrg.
	 */
	private boolean citaj_primku_glavu() {
		try {
			String sql = "select                 "
					+       "t1.datizd   "
					+                ","
					+       "t1.sifpart   "
					+                ","
					+       "t1.sifprom   "
					+                ","
					+       "t1.siftrg    "
					+                ","
					+       "t1.sifskla   "
					+                ","
					+       "t1.obracpp   "
					+                ","
					+       "t1.brojfak   "
					+                ","
					+       "t1.rabgla    "
					+                ","
					+       "t1.komentar  "
					+                ","
					+       "t1.nacotp    "
					+                ","
					+       "t1.obracpp   "
					+                ","
					+       "t1.bropri    "
					+                ","
					+       "t1.rokdvo    "
					+                ","
					+       "t1.izdat     "
					+                ","
					+       "t1.zirorac   "
					+                ","
					+       "t1.zki       " 
					+        ","
					+       "t1.e_racun       "
					+" from tizdgla_vp t1 "
					+" where   t1.poduzece = ?"
					+"   and   t1.godizd   = ?"
					+"   and   t1.sifskla  = ?"
					+"   and   t1.brojizd  = ?"
					+" ";			
			// In remote mode, con is pointed at con1 for this read and reset to
			// IniXml.getConnection() afterwards. Code running after this method cannot assume con
			// is still the object main opened.
			if (w_REMOTE == 1) con = con1;
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			bindIzdatnica(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {
				// The new number is not known until update_all takes it from tbroj, so the
				// counters start at 0.
				w_bropri.setValue(new Integer(0));
				insert_bropri = 0;
				insert_brojtk = 0;
				w_datpri.setValue(new Date());
				try {
					// datizd is parsed as yyyy-MM-dd text; any failure, null included, falls back
					// to the current date. The delivery, invoice and transport dates repeat the
					// same fallback.
					SimpleDateFormat datpom = new  SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(Fun.myGetString(rs, "datizd")));                                
				} catch (Exception sqlf) {
					w_datpri.setValue(new Date());																
				}
				// The source sifskla becomes the partner code; ctrl_all later requires it to exist
				// in tpartner.
				w_sifpart.setValue(Integer.parseInt(w_siftrg_param));
				w_komentar.setValue(" Primka iz izdatnice br "+w_bropri_param+" iz skladista "+w_siftrg_param);
				w_sifprom.setValue(Integer.parseInt(w_sifprom_param));
				// The source number becomes the delivery number, which ctrl_all checks for
				// duplicates in tprigla_mp.
				w_brdost.setValue(w_bropri_param);
				try {
					SimpleDateFormat datpom = new  SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(Fun.myGetString(rs, "datizd")));                                
				} catch (Exception sqlf) {
					w_datdost.setValue(new Date());
				}
				w_brrac.setValue(0);
				try {
					SimpleDateFormat datpom = new  SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(Fun.myGetString(rs, "datizd")));                                
				} catch (Exception sqlf) {
					w_datrac.setValue(new Date());
				}
				w_transdoc.setValue(" ");
				try {
					SimpleDateFormat datpom = new  SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(Fun.myGetString(rs, "datizd")));                                
				} catch (Exception sqlf) {
					w_dattrans.setValue(new Date());
				}
				w_doprsa.setValue(new String(" "));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));		
				w_naztrg.setValue("Primka misteriozno nestala !! ");	
			}                    
			rs.close();           
			stmt_read.close();
			if (w_REMOTE == 1) con = IniXml.getConnection();                                         
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));	
		return true;
	}               

	/**
	 * Loads the source items, ordered by brstaiz, into table rows from 0 up, at most 999. Columns
	 * 1 and 2 get sifart, 3 and 4 the name and unit from tartikli, and 5 the quantity times
	 * w_predznak. An error while looking up an article returns false and stops filling.
	 */
	private boolean citaj_primku_stavke() {
		try {
			// con is switched to con1 here, so in remote mode the tartikli lookups below also go
			// to the remote database; con is reset at the end.
			if (w_REMOTE == 1) con = con1;
			String sql = "select *"
					+"        from tizdsta_vp t1  "
					+"    where   t1.poduzece = ?"
					+"   and   t1.godizd   = ?"
					+"   and   t1.sifskla  = ?"
					+"   and   t1.brojizd  = ? "
					+"order by brstaiz asc ";
			PreparedStatement stmt_read = null;
			if (w_REMOTE == 1) {
				stmt_read = con1.prepareStatement(sql);
			} else {
				stmt_read = con.prepareStatement(sql);
			}
			bindIzdatnica(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// Local counter that shadows the static wbrojac; it caps the rows at the table size.
			int wbrojac = 999;
			double wkolicina = 0.0;
			for (i = 0; (i < wbrojac && rs.next()); i++) {
				jt.setValueAt(Fun.myGetString(rs, "sifart"), i, 1);                  
				jt.setValueAt(Fun.myGetString(rs, "sifart"), i, 2);                  
				try {
					String sql_artikli = "select * from tartikli where "+
							"        sifart    = "+Fun.myGetInt(rs, "sifart")+"   and "+
							" poduzece  = "+w_poduzece.trim();
					Statement stmt_artikli = con.createStatement();   
					ResultSet rs_art = stmt_artikli.executeQuery(sql_artikli);
					if(!rs_art.next() ) {
						jt.setValueAt("Artikal ne postoji!", i, 3);  
						jt.setValueAt("???", i, 4);                                  
					} else {
						// When char_sifra is 1, the numeric code in column 1 is replaced by
						// sifartc; column 2 keeps the number.
						if(w_kljuc001_char_sifra==1) jt.setValueAt(rs_art.getString("sifartc"),i, 1);
						jt.setValueAt(rs_art.getString("nazart"), i, 3);  
						jt.setValueAt(rs_art.getString("jmjere"), i, 4);                                  
					}
					stmt_artikli.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());	
					return false;
				}                                        
				try {
					wkolicina = Fun.myGetDouble(rs, "kolizl");
				} catch (Exception ex) {
					wkolicina = 0.0;
				}                                       
				// Example: kolizl 5 with argument 9 equal to 1 gives w_predznak -1, and the table
				// shows -5.00.
				jt.setValueAt(new Double(wkolicina*w_predznak), i, 5);
				// Placeholder values for the three untitled columns.
				jt.setValueAt(new Double(6.0), i, 6);                                  
				jt.setValueAt(new Double(7.0), i, 7);                                  
				jt.setValueAt(new Double(8.0),i, 8);                                  
			}
			rs.close();           
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}
		if (w_REMOTE == 1) con = IniXml.getConnection();
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));	
		return true;
	}               


	/**
	 * Validates the header before a save and fills derived fields. Checks run in this order:
	 * partner nonzero, at most 6 characters, present in tpartner; sifprom nonzero, at most 4
	 * characters, present in tvrprom; a delivery or invoice number given; the delivery number not
	 * already on a tprigla_mp header for this store, year and partner. It returns false with a red
	 * message at the first failure.
	 */
	private boolean ctrl_all()
	{
		int pom = 0;
		// getText on the DecimalFormat field returns plain digits. Blank or non-numeric text
		// throws NumberFormatException, which is not caught here.
		pom    = Integer.parseInt(w_sifpart.getText());
		if(pom == 0)    { 
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));		
			return false;
		}
		// The length check runs after the zero check. For example, 1234567 passes the first test
		// and is rejected here.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));		
			return false;
		}
		try {
			String sql = "select * from tpartner  "
					+ "where  sifpart  = "  + pom
					+ "   and  poduzece = " +  w_poduzece.trim();
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if(!rs.next() ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));		
				rs.close();           
				stmt_read.close();      
				return false;
			}
			w_nazpart1.setValue(rs.getString("nazpart1"));
			rs.close();           
			stmt_read.close();                                                               
		} catch (Exception sqle) {
			// A database error in the partner lookup is printed and validation continues.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}                                         	
		pom = Integer.parseInt(w_sifprom.getText());     
		if(pom == 0)    { 
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));		
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));		
			return false;
		}
		try {
			String sql = "select * from tvrprom where      poduzece = "+ w_poduzece  
					+" and  sifprom  = "  + w_sifprom.getText();
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if(!rs.next() ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));		
				rs.close();           
				stmt_read.close();      
				return false;
			}
			// Columns are read by position: 3 is the name, 4 to 7 are the tvrprom flags. Each flag
			// must hold integer text; otherwise the catch skips the remaining assignments.
			w_nazprom.setValue(rs.getString(3));                                                               
			tvrprom_oznaka = Integer.parseInt(rs.getString(4));
			tvrprom_dalicije = Integer.parseInt(rs.getString(5));
			tvrprom_zalumin = Integer.parseInt(rs.getString(6));
			tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			rs.close();           
			stmt_read.close();                                                               
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}                                         	
		// Fails only when both numbers are blank; either one alone is enough.
		if (w_brdost.getText().trim().length() == 0 &&
				w_brrac.getText().trim().length() == 0) {
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));		
			return false;
		}                   
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));	

		// Always 1 here, so the duplicate check runs whenever a delivery number is present.
		int w_dali_kontrola_dost = 1;
		
		if(w_dali_kontrola_dost == 1 && w_brdost.getText().trim().length() > 0) {
			try {
				// con is replaced by IniXml.getConnection() before the duplicate query, which also
				// undoes any earlier switch to con1.
				con = IniXml.getConnection();
				String sql = "select * from tprigla_mp where      poduzece = "+ w_poduzece  
						+" and   siftrg = "+w_trgovina.trim()
						+" and   godpri = "+w_godina
						+" and   trim(upper(brdost))  = ?"
						+" and  sifpart  = "  + w_sifpart.getText();
				PreparedStatement stmt_read = con.prepareStatement(sql); 
				// brdost is compared, trimmed and upper-cased, with the trimmed field text bound
				// as a parameter.
				stmt_read.setString(1, w_brdost.getText().trim());
				ResultSet rs = stmt_read.executeQuery();
				if(!rs.next() ) {
					rs.close();           
					stmt_read.close();      
					return true;
				} else {
					// On a match, the message names the existing number and store, OK is disabled,
					// and a dialog is shown before returning false.
					String pom_trg = " u trgovini "+rs.getString("siftrg");
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Broj dostavnice ve\u0107 postoji na primki br. "+rs.getString("bropri")+pom_trg));		
					String tekst = "Broj dostavnice ve\u0107 postoji na primki br. "+rs.getString("bropri")+pom_trg+"\n\u0160TO ZNA\u010cI DA JE DOKUMENT VE\u0106 PRIHVA\u0106EN !!  !!!";
					rs.close();           
					stmt_read.close();      
					wok.setEnabled(false);
					FunDialog.DaNe_Poruka_Dialog(f1,tekst, con, null);
					return false;
				}
			} catch (Exception sqle) {
				// A database error here is treated as no duplicate, and validation passes.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
				return true;
			}
		}
		return true;
	}

	/**
	 * Reads the Mp25p01 rows of tchk in key order and assigns column 5 of each row by position.
	 * Rows 1, 2, 4, 5, 6, 9 and 10 go to w_dali_dobart, w_dali_barcode, w_skracena, w_dalipitati,
	 * w_dalizapisnik, w_dali_smo_snizenja and w_dali_ctrl_sume; rows 3, 7 and 8 are skipped. With
	 * fewer rows, the later flags keep their previous values, and a row inserted in the middle
	 * shifts every later flag. Always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = "+ w_poduzece  
					+                         " and program  = 'Mp25p01' "
					+                         " order by 1,2,3 "	;     

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) w_dali_dobart = Integer.parseInt(rs.getString(5));
			if (rs.next() ) w_dali_barcode = Integer.parseInt(rs.getString(5));
			rs.next();
			if (rs.next() ) w_skracena = Integer.parseInt(rs.getString(5));
			if (rs.next() ) w_dalipitati = Integer.parseInt(rs.getString(5));
			if (rs.next() ) w_dalizapisnik = Integer.parseInt(rs.getString(5));
			rs.next();
			rs.next();
			if (rs.next() ) w_dali_smo_snizenja = Integer.parseInt(rs.getString(5));
			if (rs.next() ) w_dali_ctrl_sume = Integer.parseInt(rs.getString(5));
			rs.close();           
			stmt_read.close();                                                               
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());	
		}       
		return true;
	}     


	/**
	 * Saves everything in one transaction on con. While the header is still editable, it reads
	 * both tbroj counters, inserts tprigla_mp and trgok, locks the header, and only then writes
	 * the counters back incremented. Each source item with nonzero kolizl then gets a tprista_mp
	 * row, tcijene and tzalihe_mp updates, and optionally a tpromc_prep entry. Any false result
	 * throws, which rolls back, shows Greska and returns false.
	 */
	private boolean update_all(){ 
		try {
			// With autocommit off, reading and incrementing the counters are part of the same
			// transaction as the inserts.
			con.setAutoCommit(false);

			// The header steps run only before the first save. Counters are read first and written
			// last, so they are incremented only after both header inserts have succeeded.
			if(w_datpri.isEditable()) {                               
				if(!citaj_broj()) throw new Exception (" Greska  !!");
				if(!citaj_broj_tk()) throw new Exception (" Greska  !!");
				if (!dodaj_glavu_primke()) throw new Exception (" Greska  !!");
				if (!dodaj_tk()) throw new Exception (" Greska  !!");
				protect_glava();
				if(!update_broj_tk()) throw new Exception (" Greska  !!");
				if(!update_broj()) throw new Exception (" Greska  !!");
			}                     

			// Items with zero quantity are left out of the save, although the table shows them.
			String sql = "select *"
					+"        from tizdsta_vp t1  "
					+"    where   t1.poduzece = ?"
					+"   and   t1.godizd   = ?"
					+"   and   t1.sifskla  = ?"
					+"   and   t1.brojizd  = ?"
					+"   and   t1.kolizl  <> 0 "+
					"order by brstaiz asc ";
			PreparedStatement stmt_read = null;
			if (w_REMOTE == 1) {
				stmt_read = con1.prepareStatement(sql);
			} else {
				stmt_read = con.prepareStatement(sql);
			}
			bindIzdatnica(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				// Must be set before dodaj_stavku, which writes it into the new item; it stays set
				// for the zapisnik insert.
				tartikli_sifpor = Fun.myGetInt(rs, "sifpor");
				if (!dodaj_stavku(rs))  throw new Exception (" Greska  !!");
				// Both receive rs_primka, the row dodaj_stavku_primke has just inserted and
				// reread, not the source row.
				if (!dodaj_cijenu(rs_primka)) throw new Exception (" Greska  !!");
				if (!dodaj_zalihe(rs_primka)) throw new Exception (" Greska  !!");
				// With w_dali_smo_snizenja 0, every item goes through dodaj_zapisnik. Otherwise
				// only items whose new retail price zap1_cijena1 is below the stored zap_cijena1
				// do, for example 112.50 against 125.00.
				if(w_dalizapisnik == 1) {
					if (w_dali_smo_snizenja ==0) {                   	
						if   (!dodaj_zapisnik()) throw new  Exception (" Greska kod dodavanja zapisnika !!") ;
					} else {                      	
						if (zap1_cijena1 < zap_cijena1) 
							if ( !dodaj_zapisnik()) throw new  Exception (" Greska kod dodavanja zapisnika 1 !!") ;
					}	
				}                           
			}
			rs.close();           
			stmt_read.close();                                                          

			// The e_racun update has its own catch, so a failure here is only printed and does not
			// roll the save back. In remote mode it goes to con1, outside the transaction on con.
			try {
				PreparedStatement stmt = null; 
				if (w_REMOTE == 1) {
					stmt = con1.prepareStatement("update  tizdgla_vp       "
							+                      " set e_racun =  ? "
							+               " where   poduzece = ?"
							+"   and   godizd   = ?"
							+"   and   sifskla  = ?"
							+"   and   brojizd  = ?");
				} else {
					stmt = con.prepareStatement("update  tizdgla_vp       "
							+                      " set e_racun =  ? "
							+               " where   poduzece = ?"
							+"   and   godizd   = ?"
							+"   and   sifskla  = ?"
							+"   and   brojizd  = ?");
				}
				// Example: new number 41 writes "MP-41" into the source header.
				stmt.setString(1, "MP-"+insert_bropri);
				bindIzdatnica(stmt, 2);
				stmt.executeUpdate();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}                                         

			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			// Called again so the header is locked even when the header steps were skipped.
			protect_glava();
			// Commits on con only; work done through con1 is not part of this commit.
			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska (sqle.getLocalizedMessage());	
			} catch (Exception e) {};
			return false;
		} 
		// Autocommit is restored here after the commit; on failure the catch restores it instead.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {};

		return true;
	}	

	/**
	 * Binds the four source keys to consecutive parameters starting at first: poduzece, godina,
	 * w_siftrg_param and w_bropri_param. The selects pass 1. The e_racun update passes 2, because
	 * its parameter 1 is the new e_racun text, so the keys land on 2 to 5. Non-numeric values
	 * throw NumberFormatException.
	 */
	private void bindIzdatnica(PreparedStatement stmt, int first) throws SQLException {
		stmt.setInt(first, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(first + 1, Integer.parseInt(w_godina.trim()));
		stmt.setInt(first + 2, Integer.parseInt(w_siftrg_param.trim()));
		stmt.setInt(first + 3, Integer.parseInt(w_bropri_param.trim()));
	}

	/**
	 * Reads the current value of the tbroj row with sifdok 500 for this company, year and store
	 * into insert_bropri. A missing row shows a message and returns false, which aborts the save.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj ";
			sql+="          from tbroj        ";
			sql+= " where poduzece  = "+w_poduzece;
			sql+= "   and godina    = "+w_godina;
			sql+= "   and oj        = "+w_trgovina;
			sql+= "   and sifdok    =  500 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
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

	/**
	 * Writes insert_bropri plus one back to the same row, so 41 becomes 42. It runs only after the
	 * header and trgok inserts have succeeded, inside the same transaction.
	 */
	private boolean update_broj() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         "+
							" set broj = ?      "+
							" where poduzece  = "+w_poduzece+
							"   and godina    = "+w_godina+
							"   and oj        = "+w_trgovina +
							"   and sifdok    =  500 ");
			stmt.setInt(1,insert_bropri+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		return true;
	}                                            

	/**
	 * Same pattern as citaj_broj, but for the sifdok 550 row, read into insert_brojtk.
	 */
	private boolean citaj_broj_tk() {
		try {
			String sql = "select broj ";
			sql+="          from tbroj        ";
			sql+= " where poduzece  = "+w_poduzece;
			sql+= "   and godina    = "+w_godina;
			sql+= "   and oj        = "+w_trgovina;
			sql+= "   and sifdok    =  550 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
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

	/**
	 * Writes insert_brojtk plus one back to the sifdok 550 row.
	 */
	private boolean update_broj_tk() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         "+
							" set broj = ?      "+
							" where poduzece  = "+w_poduzece+
							"   and godina    = "+w_godina+
							"   and oj        = "+w_trgovina +
							"   and sifdok    =  550 ");
			stmt.setInt(1,insert_brojtk+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		return true;
	}                                            

	/**
	 * Inserts the 20-column tprigla_mp row by position. It holds the keys, the number, a 0, the
	 * trgok number, five dates converted from the fields, partner, komentar, sifprom, delivery
	 * number, a blank, transport, origin, another 0 and the operator. Afterwards w_bropri and
	 * w_bropri1 show the new numbers.
	 */
	private boolean dodaj_glavu_primke() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,Integer.parseInt(w_trgovina));                          
			stmt.setInt(3,Integer.parseInt(w_godina));      
			stmt.setInt(4,insert_bropri);      
			stmt.setInt(5,0);           
			stmt.setInt(6,insert_brojtk);      
			try {
				// Converts dd/MM/yyyy field text to the yyyy-MM-dd form that java.sql.Date.valueOf
				// needs. A failed conversion is printed, and that parameter stays unbound.
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			// The field text is parsed again at insert time; ctrl_all has already checked that it
			// is a nonzero number.
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));      
			stmt.setString(9,w_komentar.getText());           
			stmt.setInt(10,Integer.parseInt(w_sifprom.getText()));      
			stmt.setString(11,w_brdost.getText());           
			try {
				ddd = w_datdost.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setString(13,(" "));                  
			try {
				ddd = w_datrac.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setString(15,w_transdoc.getText());      
			try {
				ddd = w_dattrans.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setString(17,w_doprsa.getText());      
			try {
				// w_sysdat is not placed on the form. It holds the day the form was built or last
				// cleared, and column 18 records that day.
				ddd = w_sysdat.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setInt(19,0);   
			stmt.setString(20,w_operater); 

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");	
			stmt.executeUpdate();	
			stmt.close();

			w_bropri.setValue(new Integer(insert_bropri));
			// Example: header 41 with trgok number 17 shows "41/17".
			w_bropri1.setValue(new    String (String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} 

	/**
	 * Inserts the trgok row for the new header. It holds the keys, the trgok number, the header
	 * date, the partner, the header number, a text built from delivery number, sifprom and partner
	 * name, four zero amounts, and the ints 1, 0 and 0.
	 */
	private boolean dodaj_tk() {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,Integer.parseInt(w_godina));                          
			stmt.setInt(3,Integer.parseInt(w_trgovina));      
			stmt.setInt(4,insert_brojtk);      
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setInt(6,Integer.parseInt(w_sifpart.getText()));      
			stmt.setInt(7,insert_bropri);      
			try {
				// substring(0,30) throws when the text is shorter than 30 characters, and the
				// catch then stores the full text; longer text is cut to 30. Example: "123/5-Name"
				// has 10 characters and is stored whole.
				stmt.setString(8,(w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()).substring(0,30));
			} catch(Exception sqlf) {
				stmt.setString(8,(w_brdost.getText().trim()+'/'+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim()));
			} 
			stmt.setDouble(9, 0.0);
			stmt.setDouble(10,0.0);
			stmt.setDouble(11,0.0);
			stmt.setDouble(12,0.0);
			stmt.setInt(13,1);
			stmt.setInt(14,0);
			stmt.setInt(15,0);

			stmt.executeUpdate();	
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	} 

	/**
	 * Fills the shared date pieces from w_datpri, then delegates to dodaj_stavku_primke; any
	 * exception becomes false.
	 */
	private boolean dodaj_stavku(ResultSet rs1) {
		try {
			ddd = w_datpri.getText(); 
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
		} catch(Exception sqlf) {
			System.out.println(sqlf);
		} 
		try {
			return dodaj_stavku_primke(rs1);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}	

	/**
	 * Inserts one tprista_mp item from the source row rs1 and rereads it into rs_primka. The
	 * retail price is derived from the source: wholesale price plus tax on it. The discount and
	 * margin columns come from the source rabsta. Returns false if the insert fails or the new row
	 * cannot be found again.
	 */
	private boolean dodaj_stavku_primke(ResultSet rs1)
	{
		try {
			// con is replaced by IniXml.getConnection() here, and the insert uses that connection.
			con = IniXml.getConnection();
			String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos "
					+"   from tcijene  "     
					+"     where poduzece  = "+w_poduzece
					+"   and siftrg    = "+w_trgovina  
					+"   and sifart    = "+rs1.getInt("sifart");
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			// Only the first tcijene row for the article is used. When there is none, 0.0 is used,
			// which makes column 40 differ for any nonzero new price.
			if (rs.next() ) { 
				tartikli_cijena = Fun.myGetDouble(rs, "cijena1");
			} else  {
				tartikli_cijena = 0.0;
			}

			PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( ?,?,?,?,?,?,?,?,?,?" 
					+ ",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
					+ ",?,?,?,?,?,?,?,?,?,? )");
			// Records the new number and item number for a possible tpromc_prep entry.
			zap1_primka = insert_bropri;
			zap1_stavka = rs1.getInt("brstaiz");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,Integer.parseInt(w_trgovina));   
			stmt.setInt(3,Integer.parseInt(w_godina));      
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			temp_art = new StringBuilder().append(rs1.getInt("sifart")).toString();

			double  my_vpcije = Fun.myGetDouble(rs1, "vpcije");                                                                                                                                
			double  my_rabat = Fun.myGetDouble(rs1, "rabsta");
			// Example: vpcije 100 with rabsta 10 gives a discount of 10.00 and fak 90.00; stopapos
			// 25 gives vporez 25.00 and mpcije 125.00.
			double my_rabat_iznos = my_vpcije * my_rabat / 100.0;
			my_rabat_iznos = Fun.round(my_rabat_iznos, 2);
			double my_fak_iznos = my_vpcije - my_rabat_iznos;
			double my_stopapos = rs1.getDouble("stopapos");
			double my_vporez = my_vpcije * my_stopapos / 100.0;
			my_vporez = Fun.round(my_vporez, 2);
			double my_mpcije = my_vporez + my_vpcije;
			zap1_cijena1 = my_mpcije;

			double my_marza = 0.0;
			try {
				// The margin is the percentage that brings fak back up to vpcije: (100 / 90 - 1) *
				// 100 = 11.11. The margin amount is 90 * 11.11 / 100 = 9.999, rounded to 10.00.
				my_marza = ((my_vpcije/my_fak_iznos) -1.0) * 100.0;
				my_marza = Fun.round(my_marza, 2);
			} catch (Exception sqlf) {
				my_marza = 0.0;
			}
			double my_marza_iznos = my_fak_iznos * my_marza / 100.0;
			my_marza_iznos = Fun.round(my_marza_iznos, 2);

			stmt.setInt(5,insert_bropri);
			stmt.setInt(6,rs1.getInt("brstaiz"));
			stmt.setInt(7,rs1.getInt("sifart"));      
			stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));      
			stmt.setDouble(9, rs1.getDouble("kolizl"));
			// Column 10 always receives 3. Columns 12 to 21 alternate amounts with the text "P",
			// and only column 20 carries a computed value, the margin.
			stmt.setInt(10,3);      
			stmt.setDouble(11,my_fak_iznos);      
			stmt.setDouble(12, 0.0);      
			stmt.setString(13, "P"); 
			stmt.setDouble(14, 0.0);      
			stmt.setString(15, "P"); 
			stmt.setDouble(16, 0.0);      
			stmt.setString(17, "P"); 
			stmt.setDouble(18, 0.0);      
			stmt.setString(19, "P"); 
			stmt.setDouble(20, my_marza);      
			stmt.setString(21, "P"); 
			stmt.setInt(22, tartikli_sifpor);      
			stmt.setDouble(23, rs1.getDouble("stopapos"));      
			stmt.setDouble(24, my_vporez); 
			stmt.setDouble(25, my_mpcije); 
			stmt.setString(26, w_operater); 

			// Columns 27 and 28 both get the fak amount, and 33 the margin amount; 34 and 35
			// repeat the tax rate and the retail price.
			stmt.setDouble(27,my_fak_iznos);      
			stmt.setDouble(28,my_fak_iznos);      
			stmt.setDouble(29,0.0);      
			stmt.setDouble(30,0.0);;      
			stmt.setDouble(31,0.0);      
			stmt.setDouble(32,0.0);      
			stmt.setDouble(33,my_marza_iznos);      
			stmt.setDouble(34,rs1.getDouble("stopapos"));      
			stmt.setDouble(35,my_mpcije);      
			stmt.setDouble(36,0.0);     
			stmt.setDouble(37,0.0);        
			stmt.setInt(38,0);
			stmt.setString(39," ");         

			// Column 40 is 1 when the stored tcijene price differs from the new retail price
			// rounded to cents, otherwise 0. Example: a stored 120.00 against a new 125.00 gives
			// 1.
			double ppp = Fun.round(my_mpcije,2);
			if (tartikli_cijena  != ppp) {
				stmt.setInt(40,1);              
			} else {
				stmt.setInt(40,0);    
			}

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");	
			stmt.executeUpdate();	
			stmt.close();

			// Rereads the row just inserted by its full key, so the later steps see the stored
			// column values.
			sql = "select *"
					+"        from tprista_mp t1  "
					+"    where   t1.poduzece = "+w_poduzece                                
					+"   and   t1.godpri   = "+w_godina
					+"   and   t1.siftrg  = "+w_trgovina 
					+"   and   t1.bropri  = "+insert_bropri
					+"   and   t1.brstapri  = "+rs1.getInt("brstaiz")
					+" order by t1.brstapri  asc ";
			stmt_read = con.createStatement();
			rs_primka = stmt_read.executeQuery(sql);
			if(rs_primka.next() ) {
				return true;
			} else {
				// upravo dodana stavka nije pronadena
				return false;				
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}       
	}	     

	/**
	 * Keeps tcijene in step with the new item, and is skipped when tvrprom_dalicije is 1. With an
	 * existing row, it first records the old price (converted by Iznosi_old at that row's date),
	 * number and item. It then updates the row only if the stored date is not after the header
	 * date. Without a row, it inserts one.
	 */
	private boolean dodaj_cijenu(ResultSet rs1) {

		if (tvrprom_dalicije == 1) return true;

		try {
			String sql = "select datpri,cijena1 ,flag, bropri, brstapri,prenos   "
					+"   from tcijene  "     
					+"     where poduzece  = "+w_poduzece
					+"   and siftrg    = "+w_trgovina  
					+"   and sifart    = "+rs1.getString("sifart"); 
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}                  	
			// Reset for every item, so a missing tcijene row leaves an old price of 0 and number 0
			// for the zapisnik.
			zap_cijena1 = 0.0;
			zap_primka = 0;
			zap_stavka = 0;
			int today_num = 0;
			int stored_num = 0;
			// Dates are compared as yyyymmdd integers, so a larger value is a later date. For
			// example, day 9 of month 12 contributes 1209 and day 30 of month 11 contributes 1130,
			// and the year term outweighs both.
			today_num = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth)* 100+Integer.parseInt(dday);             		
			if (rs.next() ) { 
				try {
					// The stored date text is sliced as yyyy-MM-dd. If that fails, stored_num
					// stays 0 and the update still happens.
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0,4);
					dmonth = novi_datum.substring(5,7);
					dday = novi_datum.substring(8);
					stored_num = Integer.parseInt(dyear) * 10000 + Integer.parseInt(dmonth)* 100+Integer.parseInt(dday);   	                                
				} catch (Exception e) {  		  
				}
				String d_dat = "";
				try {
					// Rebuilt as dd-MM-yyyy for Fun.myTo_Date; this local variable shadows the
					// static novi_datum.
					String novi_datum = dday+ "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception e) {
				}
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				zap_cijena1 = x_euro; 
				zap_primka = rs.getInt("bropri");
				zap_stavka = rs.getInt("brstapri");
				// A stored price dated after the header date is left unchanged; its values are
				// kept only for the zapisnik comparison.
				if (stored_num <= today_num)  {
					if (!upd_cije(rs1))     return false;
				} 
			} else  {
				if (!ins_cije(rs1)) return false;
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

	/**
	 * Inserts a tcijene row from rs_primka with the header number, the item number, the header
	 * date twice, mpcije as cijena1, and mpcije minus vporez as the second price. Example: 125.00
	 * and 25.00 give 100.00.
	 */
	private boolean ins_cije(ResultSet rs1)
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,Integer.parseInt(w_trgovina));                          
			stmt.setInt(3,rs1.getInt("sifart"));      
			stmt.setInt(4,insert_bropri);      
			stmt.setInt(5,rs1.getInt("brstapri"));      
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}                 
			double pom = rs1.getDouble("mpcije")- rs1.getDouble("vporez");                                      
			stmt.setDouble(7,rs1.getDouble("mpcije"));      
			stmt.setDouble(8,pom);      
			stmt.setDouble(9,0.0);           
			stmt.setInt(10,0);           
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}                  
			stmt.setInt(12,0);      

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}                        	                       	

	/**
	 * Points the article's tcijene row at the new number and item. It also writes the header date,
	 * mpcije, mpcije minus vporez, 0 as the third price, and flag 0.
	 */
	private boolean upd_cije(ResultSet rs1)
	{
		try {
			PreparedStatement stmt = con.prepareStatement("update tcijene         "+
					" set bropri   = ?  , "+     
					"     brstapri = ?  , "+
					"     datpri   = ?  , "+
					"     cijena1  = ?  , "+
					"     cijena2  = ?  , "+
					"     cijena3  = ?  , "+      
					"     flag     = 0    " +         
					"where poduzece  = "+w_poduzece +
					"   and siftrg    = "+w_trgovina  +
					"   and sifart    = "+rs1.getString("sifart")); 
			stmt.setInt(1,insert_bropri);      
			stmt.setInt(2,rs1.getInt("brstapri"));      
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}               
			double pom = 0.0;
			pom = rs1.getDouble("mpcije")- rs1.getDouble("vporez");
			stmt.setDouble(4,rs1.getDouble("mpcije"));      
			stmt.setDouble(5,pom);      
			stmt.setDouble(6,0.0);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}	

	/**
	 * Reads the article's tzalihe_mp row for this store and year into the tzalihe_* fields, then
	 * either updates that row or inserts a new one. zap_kolicina keeps the quantity from before
	 * the change for the zapisnik; without a row it stays 0.
	 */
	private boolean dodaj_zalihe(ResultSet rs1) {
		try {
			String sql = "select kolzal ,"
					+"             vrizal ,"
					+"             kolula ,"
					+"             vriula "
					+"          from tzalihe_mp    " 
					+" where poduzece  = "+w_poduzece
					+"   and siftrg    = "+w_trgovina
					+"   and godzal    = "+w_godina   
					+"   and sifart    = "+rs1.getString("sifart"); 
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			tzalihe_kolzal = 0.0;
			tzalihe_vrizal = 0.0;
			tzalihe_kolula = 0.0;
			tzalihe_vriula = 0.0;
			zap_kolicina = 0.0;
			if (rs.next() ) { 
				// Each column is parsed from its text, so a null value throws; the item then fails
				// and the save rolls back.
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				zap_kolicina = tzalihe_kolzal;
				if (!upd_zalihe(rs1)) return false;	
			} else  {
				if (!ins_zalihe(rs1)) return false;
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

	/**
	 * Inserts a stock row in which both quantity pairs start at the item quantity and both values
	 * at quantity times mpcije; column 16 is null in the SQL text. Example: 4 at 12.50 gives 4 and
	 * 50.00.
	 */
	private boolean ins_zalihe(ResultSet rs1)
	{
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,rs1.getInt("sifart"));      
			stmt.setInt(3,Integer.parseInt(w_trgovina));
			stmt.setInt(4,Integer.parseInt(w_godina));              
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				// Column 5 is bound as null; the converted date is used for column 15 below.
				stmt.setDate(5, null);
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6,0);      
			stmt.setInt(7,0);      

			stmt.setDouble(8,rs1.getDouble("kolicina"));      
			stmt.setDouble(9,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));      
			stmt.setDouble(10,rs1.getDouble("kolicina"));      
			stmt.setDouble(11,rs1.getDouble("kolicina") * rs1.getDouble("mpcije"));      

			stmt.setInt(12,0);      
			stmt.setInt(13,0);      
			stmt.setInt(14,0);

			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}       	return true;
	}                        	                       	
	/**
	 * Adds the item to the stock row loaded by dodaj_zalihe and stores the header date in zadulaz.
	 * Example: kolzal 10 and vrizal 200.00, plus an item of 4 at 12.50 with the old values at 0,
	 * gives 14 and 250.00. kolula and vriula change the same way.
	 */
	private boolean upd_zalihe(ResultSet rs1)
	{
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    " 
					+" set kolzal = ?,"
					+"      vrizal = ?,"
					+"      kolula = ?,"
					+"      vriula = ?,"
					+"      zadulaz = ?"
					+" where poduzece  = "+w_poduzece								
					+"   and siftrg    = "+w_trgovina					
					+"   and godzal    = "+w_godina   					
					+"   and sifart    = "+rs1.getString("sifart") );

			stmt.setDouble(1,tzalihe_kolzal - old_kolicina + rs1.getDouble("kolicina"));      
			stmt.setDouble(2,tzalihe_vrizal - (old_kolicina * old_mpcije)  + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije")));      
			stmt.setDouble(3,tzalihe_kolula - old_kolicina + rs1.getDouble("kolicina"));      
			stmt.setDouble(4,tzalihe_vriula - (old_kolicina * old_mpcije) + (rs1.getDouble("kolicina") * rs1.getDouble("mpcije")));      

			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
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

	/**
	 * Makes every header field read-only and disables both combos. The OK listener and update_all
	 * treat a read-only w_datpri as meaning the header has already been saved.
	 */
	private boolean protect_glava() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);

		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		return true;
	}                                

	/**
	 * Returns the form to an empty, editable state. It rereads the store name and the tchk flags,
	 * then sets all header values to empty, 0 or today, and resets the tvrprom fields, counters
	 * and stock scratch values. It also blanks columns 0 to 5 of all 999 rows; columns 6 to 8 keep
	 * their values.
	 */
	private boolean clear_all() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// citanje trgovine 
		try {
			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1 "
					+ "   from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "+w_poduzece.trim()+" and "
					+ "  t2.poduzece = "+w_poduzece.trim()+" and "
					+ "  t1.siftrg   = "+w_trgovina.trim()+" and "
					+ "  t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			Statement stmt_read = con.createStatement();                    
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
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
		read_chk();            	                                         

		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());
		w_datpri.requestFocus();

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;
		s_kalkulacija_0  = new Double(0.0);
		s_kalkulacija_1  = new Double(0.0);
		s_kalkulacija_2  = new Double(0.0);
		s_kalkulacija_3  = new Double(0.0);
		s_kalkulacija_4  = new Double(0.0);
		s_kalkulacija_5  = new Double(0.0);
		s_kalkulacija_6  = new Double(0.0);
		s_kalkulacija_7  = new Double(0.0);
		s_kalkulacija_8  = new Double(0.0);
		s_kalkulacija_9  = new Double(0.0);
		s_kalkulacija_10 = new Double(0.0);
		s_kalkulacija_11 = new Double(0.0);
		s_kalkulacija_12 = new Double(0.0);
		s_kalkulacija_13 = new Double(0.0);
		s_kalkulacija_14 = new Double(0.0);
		s_kalkulacija_15 = new Double(0.0);
		old_kolicina     = 0.0;
		old_mpcije       = 0.0;
		tzalihe_kolzal   = 0.0;
		tzalihe_vrizal   = 0.0;
		tzalihe_kolula   = 0.0;
		tzalihe_vriula   = 0.0;
		insert_bropri    = 0;
		insert_brojtk    = 0;
		temp_art = "";
		temp_calc = 0;

		wbrojac = 999;
		int i = 0;
		double zero = 0.0;
		// Row numbers restart at 1, as text in column 0, matching getFileStats.
		for(i = 0; i < wbrojac; i++){
			jt.setValueAt(new StringBuilder().append((i+1)).toString(), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(zero), i, 5);
		}
		return true;
	}       	                                


	/**
	 * Shows errmsg in a modal warning dialog owned by f1. The window's close control does nothing.
	 * The listener hides the dialog once the option pane's value changes, that is, when its button
	 * is pressed, and that returns control from setVisible.
	 */
	private static void Greska(String errmsg) {
		JOptionPane optionPane = new JOptionPane(errmsg,JOptionPane.WARNING_MESSAGE,JOptionPane.DEFAULT_OPTION);
		JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener( new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() 
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Builds the initial 999 by 9 table data: row-number text in column 0, empty strings in 1, 3
	 * and 4, Integer 0 in 2, and Double 0.0 in 5 to 8. It also sets the static wbrojac to 999.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][9];
		int i = 0;
		double zero = 0.0;
		for(i = 0; i < wbrojac; i++){
			results[i][0] = new StringBuilder().append((i+1)).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);
			results[i][6] = new Double(zero);
			results[i][7] = new Double(zero);
			results[i][8] = new Double(zero);
		}
		return results;
	}

	/**
	 * Right-aligned renderer that formats Double cell values with a DecimalFormat; a value of any
	 * other type throws ClassCastException when painted.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer
	{       DecimalFormat formatter;
	DecimalRenderer( String pattern   )
	{
        this(new DecimalFormat( pattern )   );
	}
	DecimalRenderer( DecimalFormat formatter  )
	{
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
	}
	/**
	 * null shows as blank. Otherwise 1234.5 shows as 1,234.50 with the default locale's
	 * separators, and -5.0 shows as -5.00.
	 */
	public void setValue( Object value )
	{
        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	}

	}

	/**
	 * Finds the zapisnik number stored on the item just inserted and hands it to
	 * dodaj_stavku_zapisnika through insert_zapisnik; both branches of the if set insert_zapisnik
	 * to that value. Skipped when tvrprom_dalicije is 1. A missing item row returns false.
	 */
	private boolean dodaj_zapisnik() {

		if (tvrprom_dalicije == 1) return true;

		try {
			con = IniXml.getConnection();
			String sql = "select zapisnik  "
					+ "  from tprista_mp "
					+ " where poduzece  = "+w_poduzece
					+ "   and siftrg    = "+w_trgovina  
					+ "   and godpri    = "+w_godina  
					+ "   and bropri    = "+insert_bropri 
					+ "   and brstapri  = "+Fun.myGetInt(rs_primka, "brstapri");
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				int pom = rs.getInt("zapisnik");
				if(pom == 0) {
					insert_zapisnik = 0;
				} else {
					insert_zapisnik = pom;
				}
				boolean dodano = dodaj_stavku_zapisnika();
				rs.close();          
				stmt_read.close();   
				return dodano;
			} else  {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));		
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}		     

	/**
	 * Looks for a tpromc_prep entry whose redni is insert_zapisnik. If one exists, an article
	 * mismatch is only logged through Fun.progLog and true is returned. If none exists and the old
	 * and new prices differ, it takes a fresh number from the sifdok 505 counter, increments that
	 * counter, inserts the entry and links the item to it. Equal prices add nothing.
	 */
	private boolean dodaj_stavku_zapisnika() {
		try {
			con = IniXml.getConnection();
			String sql = "select                 "
					+" poduzece  "
					+"       ,siftrg    "
					+"       ,godina    "
					+"       ,redni     "
					+"       ,status    "
					+"       ,sifart    "
					+"       ,datum     "
					+"       ,sifpor    "
					+"       ,bropri1   "
					+"       ,brstapri1 "
					+"       ,bropri2   "
					+"       ,brstapri2 "
					+"       ,kolinv    "
					+"       ,stcije    "
					+"       ,novcije       "
					+"from tpromc_prep "     
					+" where poduzece  = "+w_poduzece
					+"   and siftrg    = "+w_trgovina  
					+"   and godina    = "+w_godina  
					+"   and redni     = "+insert_zapisnik;

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {                  		
				// temp_art holds the article code as text, set by dodaj_stavku_primke.
				if (Integer.parseInt(temp_art.trim()) != Fun.myGetInt(rs, "sifart")) {
					Fun.MyDebug ("-----------error zapisnik mjenjanje nije mogu\u0107e kod prihvarta primke --------");                             	   	
					Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "Mp25p01_1",
							" -error zapisnik-"+sql+" - "+
									"primka="+insert_bropri+
									"-  zapisnik="+insert_zapisnik+
									novi_datum+" - "+Fun.MyTime()+" \n log2 = "
							);

				}                                       
			} else {
				// The doubles are compared exactly: 125.00 against 125.00 adds nothing, while
				// 120.00 against 125.00 adds an entry.
				if (zap_cijena1 != zap1_cijena1) {
					if (!citaj_broj_zap()) return false;
					if (!update_broj_zap()) return false;   
					if (!ins_stavku_zapisnika()) return false;
					if (!update_stavka_primke_zap()) return false;
				}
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
	 * Inserts the tpromc_prep entry. It carries status 0, the header date, tartikli_sifpor, the
	 * old and new number and item, the stock quantity before the update, the old and new prices,
	 * and a komentar of the new number followed by "/primka MP ".
	 */
	private boolean ins_stavku_zapisnika() {
		try {
			con = IniXml.getConnection();

			PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep ("                           
					+"       poduzece  "
					+"       ,siftrg    "
					+"       ,godina    "
					+"       ,redni     "
					+"       ,status    "
					+"       ,sifart    "
					+"       ,datum     "
					+"       ,sifpor    "
					+"       ,bropri1   "
					+"       ,brstapri1 "
					+"       ,bropri2   "
					+"       ,brstapri2 "
					+"       ,kolinv    "
					+"       ,stcije    "
					+"       ,novcije   "
					+"       ,komentar ) " 
					+" values     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1,Integer.parseInt(w_poduzece));                          
			stmt.setInt(2,Integer.parseInt(w_trgovina)); 
			stmt.setInt(3,Integer.parseInt(w_godina));      
			stmt.setInt(4,insert_zapisnik);      
			stmt.setInt(5,0);      
			stmt.setInt(6,Integer.parseInt(temp_art));      
			try {
				ddd = w_datpri.getText(); 
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+ "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch(Exception sqlf) {
				System.out.println(sqlf);
			} 
			stmt.setInt(8,tartikli_sifpor); 
			stmt.setInt(9,zap_primka); 
			stmt.setInt(10,zap_stavka);
			stmt.setInt(11,zap1_primka); 
			stmt.setInt(12,zap1_stavka);
			stmt.setDouble(13,zap_kolicina);
			stmt.setDouble(14,zap_cijena1);
			stmt.setDouble(15,zap1_cijena1);
			stmt.setString(16,new StringBuilder().append(insert_bropri).append("/primka MP ").toString());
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
	 * Writes insert_zapisnik into the zapisnik column of the item just inserted, keyed by
	 * rs_primka's brstapri.
	 */
	private boolean update_stavka_primke_zap() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tprista_mp         "+
							" set zapisnik  = ?      "+
							" where poduzece  = "+w_poduzece+
							"   and siftrg    = "+w_trgovina +
							"   and godpri    = "+w_godina +
							"   and bropri    = "+insert_bropri +
							"   and brstapri  = "+Fun.myGetInt(rs_primka, "brstapri") 
					);
			stmt.setInt(1,insert_zapisnik);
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
	 * Reads the sifdok 505 counter into insert_zapisnik; a missing row stops the zapisnik step
	 * with a message.
	 */
	private boolean citaj_broj_zap() {
		try {
			con = IniXml.getConnection();
			String sql = "select broj ";
			sql+="          from tbroj        ";
			sql+= " where poduzece  = "+w_poduzece;
			sql+= "   and godina    = "+w_godina;
			sql+= "   and oj        = "+w_trgovina;
			sql+= "   and sifdok    =  505 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				insert_zapisnik = Integer.parseInt(rs.getString(1));
				rs.close();           
				stmt_read.close();      
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));		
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

	/**
	 * Writes insert_zapisnik plus one back to the sifdok 505 row.
	 */
	private boolean update_broj_zap() {
		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         "+
							" set broj = ?      "+
							" where poduzece  = "+w_poduzece+
							"   and godina    = "+w_godina+
							"   and oj        = "+w_trgovina +
							"   and sifdok    =  505 ");
			stmt.setInt(1,insert_zapisnik+1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		} 
		return true;
	}                                            

	/**
	 * Opens con1 from the first tkase row (lowest sifkasa) for this company and the source
	 * sifskla, using its path, username and pass with the dbDriver class from the settings.
	 * Returns true when connected, and also when no tkase row exists, in which case con1 stays
	 * unset. Returns false after logging when the connection fails or the lookup throws.
	 */
	private boolean otvori_konekciju() {
		try {
			String sql1 = "select                 "
					+"        t1.poduzece   "
					+"       ,t1.siftrg     "
					+"       ,t1.sifkasa    "
					+"       ,t1.naziv_kase "
					+"       ,t1.path       "
					+"       ,t1.username   "
					+"       ,t1.pass                "

					+"       from tkase t1       "
					+"where t1.poduzece = ?"
					+"        and t1.siftrg   = ? "
					+"order by sifkasa ";
			PreparedStatement stmt_read = con.prepareStatement(sql1);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Overwrites the shared dbUrl, dbUser and dbPassword, so anything that later opens
				// a connection from them reaches the remote database.
				dbUrl        = Fun.myGetString(rs, "path").trim();
				dbUser       = Fun.myGetString(rs, "username").trim(); 
				dbPassword   = Fun.myGetString(rs, "pass").trim();    
				Fun.MyDebug("obra\u0111ujem kasu "+Fun.myGetInt(rs, "sifkasa")+" ("+w_siftrg_param+") "+dbUrl);
				try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con1 = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
					return  true;
				} catch (Exception sqle) {
					sqle.printStackTrace();
					Fun.MyDebug("Greska kod otvaranja baze veleprodaje "+dbUrl);
					System.out.println(sqle.getMessage());
					try {
						Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp, new StringBuilder().append(System.getProperty("user.name")).append("  GRE\u0160KA KOD POKU\u0160AKA KONEKCIJE NA Veleprodaju ").append(dbUrl).toString());
					} catch (Exception sqle1) {
						System.out.println(sqle.getMessage());
					}	
					poruka.setText("GRE\u0160KA ! --- NE MOGU SE POVEZATI SA SKLADI\u0160TEM !! ");	
				}                                                                    
				return false;
			} else {
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setForeground(Color.red);                                         
			poruka.setText(Fun.Convert(new StringBuilder().append("Desila se neka gre\u0161ka kod \u010ditanja izdatnice iz skladi\u0161ta ").append(w_siftrg.getText().trim()).toString()));		
			return false;
		}
	} 
	
	/**
	 * Shows a Yes/No confirm dialog titled by the poruka parameter, which shadows the status
	 * label. The control checkbox is preset from Fun.GetChk option 5 of Mp25p01_4 and hidden when
	 * w_dali_ctrl_sume is 0. Its state goes to w_dali_kontrolirana. Returns true only for Yes
	 * (option 0), so No or closing the dialog returns false.
	 */
	public static boolean DaNe_Kontrola_Dialog_2(JFrame frame, String poruka) {

		w_dali_kontrolirana = 0;   
		int w_dali_euro = 0;

		final JCheckBox b_kontrola = new JCheckBox();
		final JCheckBox b_euro = new JCheckBox();
		final JLabel l_kontrola = new JLabel("Ozna\u010diti primku kao kontroliranu ");
		final JLabel l_euro = new JLabel("\u0160tampati i deviznu cijenu");
		b_kontrola.setSelected(false);
		b_euro.setSelected(true);

		// Only the value 1 preselects the checkbox; any other value leaves it unchecked.
		int w_dali_kontrola_selected = Fun.GetChk(con, w_poduzece, "Mp25p01_4", 5);
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) {
			b_kontrola.setSelected(true);
		}

		if (w_dali_ctrl_sume == 0) {
			l_kontrola.setVisible(false);
			b_kontrola.setVisible(false);
		}

		final Object[] array = {l_kontrola, b_kontrola};
		final int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION);
		w_dali_kontrolirana = 0;
		if (b_kontrola.isSelected()) w_dali_kontrolirana = 1;

		w_dali_euro = 0;

		if(n == 0) return true;
		else return false;
	}

	/**
	 * Starts a print program for the saved number in w_bropri, passing the current context. tip 0
	 * runs Mp25p01_4, 1 runs Mp25p01_41 and 2 runs Mp25p01_42, each only when Autorizacija accepts
	 * par; otherwise Mp25p01_40 runs. par is rebuilt here from this class's static fields.
	 */
	private boolean perform_stampa(String[] args,int tip) {                                      
		try {                     
			String[] par = {"","","","","","","","","","", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp25p01_4";
			// The first Autorizacija call sees par[10] empty; the calls below see it set to "0".
			Autorizacija.Autorizacija(par);
			par[10] = "0";
			if (tip == 0) {
				if (Autorizacija.Autorizacija(par)) {
					// par[6] changes from the program name to the operator only after
					// authorization, and par[7] carries the number the print program receives.
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_4 myprg = new Mp25p01_4();
					myprg.main(par);
				} else {
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}
			}                                                
			if (tip == 1) {
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_41 myprg = new Mp25p01_41();
					myprg.main(par);                                                        
				} else {
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}                                                	
			}                                                
			if (tip == 2) {
				if (Autorizacija.Autorizacija(par)) {
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_42 myprg = new Mp25p01_42();
					myprg.main(par);                                                        
				} else {
					par[6] = w_operater;
					par[7] =  w_bropri.getText().trim();      // primka
					Mp25p01_40 myprg = new Mp25p01_40();
					myprg.main(par);
				}                                                	
			}                                                

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}                   
	}

	/**
	 * Expects at least eleven arguments: 0 to 6 context, 7 source number, 8 source sifskla, 9 sign
	 * flag, 10 sifprom. Fewer throw ArrayIndexOutOfBoundsException before the try is reached. It
	 * then loads the IniXml settings, opens con and shows the window.
	 */
	public static void main(String[] args) {

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_bropri_param   = args[7];
		w_siftrg_param   = args[8];
		w_sifprom_param   = args[10];		
		try {
			// Example: "1" gives -1 and "0" gives 1; text that is not a number defaults to 1 and
			// so also gives -1.
			w_predznak = Integer.parseInt(args[9]);
		} catch (Exception e) {	
			w_predznak = 1;
			e.printStackTrace();
		}  
		if(w_predznak == 1) w_predznak = -1;
		else w_predznak = 1;

		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Options default to "N/A" when missing; dateFormat defaults to dd/MM/yyyy.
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
				// A failed connection is only printed, and the window is still built while con is
				// null.
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}                 

			//Create and set up the window.
			Mp25p04i_6 tf = new Mp25p04i_6();
			// Closing the window through its frame closes con.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());	
					}
				}
			});
			//Display the window.
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");	
		}
	}	
}

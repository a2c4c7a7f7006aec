package hr.obradex.mpvp.mp25p05;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvrprom_Combo;
import java.awt.event.ActionListener;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.MyDouble;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import hr.obradex.util.Iznosi_old;
import javax.swing.table.DefaultTableCellRenderer;
import hr.obradex.util.IniXml;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Mp25p01_art;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

// Shared state of the form: configuration, database handles, form inputs,
// and price and stock working values.
public class Mp25p05_1 extends MyJFrame implements ActionListener {      

 /**
  * The 999-row item table, static so the static insert_barcod can read it. Column 0 holds the row
  * number that the booking methods use as the item number (brstapri). Columns 1 to 4 hold the
  * typed code, the article code, the name and the unit, and column 5 holds the quantity.
  */
 private  static  JTable     jt;

/**
 * Base name of the help PDF; the help button opens helpDirectory/Mp25p05_1.pdf through Fun.run.
 */
public   static       String  w_prghelp = "Mp25p05_1";
/**
 * main sets these from IniXml.opcije, with N/A for a missing option; of them, this class reads
 * helpDirectory, for the help button.
 */
public   static       String  helpDirectory   = "";
public   static       String  databaseDirectory = "";
public   static       String  sNameOfPdf        = "";
public   static       String  acrobatpath = "";
public   static       String  pdfDirectory = "";
public   static       String  dbDriver   = "";
public   static       String  dbUrl      = "";
public   static       String  dbUser     = "";
public   static       String  dbPassword = "";
/**
 * One connection for the whole form. insert_all switches it to manual commit for one booking and
 * back to auto-commit afterwards, so statements run outside insert_all use whatever mode is set at
 * that moment.
 */
public   static    Connection con;
/**
 * Row count of the item table; getFileStats and the clear methods reset it to 999, and
 * citaj_primku_stavke uses a local variable of the same name.
 */
public   static    int wbrojac   = 0;
/**
 * Status line under the header: red text for errors, dark green after a successful write, blank
 * text when a check passes.
 */
protected static   JLabel poruka;
/**
 * Text of the last message from the code editor, which stopCellEditing shows on poruka.
 */
public   String    werrmsg   = "     ";
/**
 * SQL fragments appended to the Z queries: sql_where limits tizdsta_mp/tizdgla_mp lines by
 * t2.broobr, and sql_where_tpluret limits tpluret lines by t1.z. ispravi_z fills both for one Z.
 */
public   static   String sql_where       = "";
public   static   String sql_where_tpluret  = "";
/**
 * Collects one line per article for which citaj_zadnju_kalkulaciju found no usable tprista_vp row.
 * kontroliraj_z_obracune empties it first and refuses the Z when it is not empty afterwards.
 */
public   static   String w_error_log  = "";
/**
 * Session values from args[0..6]. The numeric ones are parsed with Integer.parseInt wherever they
 * are bound, so a non-numeric value makes those statements fail and the step that runs them
 * returns false.
 */
public   static   String w_poduzece  = "0";
public   static   String w_nivo    = "0";
public   static   String w_skladiste    = "0";
public   static   String w_trgovina     = "0";
public   static   String w_godina       = "0";
public   static   String w_status  = "0";
public   static   String w_operater  = "";
/**
 * Receipt number from args[7]. The Z redo paths overwrite it with the receipt they find, so that
 * citaj_primku_glavu loads that receipt.
 */
public   static   String w_bropri_param  = "";
/**
 * Format of the date fields. Every conversion to an SQL date cuts the field text at fixed
 * positions (day 0-1, month 3-4, year from 6), which matches this dd/MM/yyyy layout.
 */
public   static   String dateFormat="dd/MM/yyyy";
/**
 * Flags that read_chk takes from the tchk rows of program Mp25p01, one per row in order. w_lindi
 * shortens long codes in Cell_1_Editor, and w_dalizapisnik turns on the tpromc_prep step in
 * insert_all.
 */
public   static   int    w_dali_dobart  = 0;
public   static   int    w_dali_barcode  = 0;
public   static   int    w_lindi  = 0;
public   static   int    w_skracena  = 0;
public   static   int    w_dalipitati  = 0;
public   static   int    w_dalizapisnik  = 0;
/**
 * Index of the table row being booked. The quantity editor raises it after a successful booking;
 * the Z loops start it at -1 and raise it before each line.
 */
public   static   int    w_y = 0;
/**
 * Editor progress flags. Cell_1_Editor moves w_editor from 0 to 1 when editing starts, to 2 when
 * the code is accepted, and to 3 when its value is read in state 2. insert_all resets both flags
 * to 0.
 */
public   static   int    w_editor = 0;
public   static   int    w_editor1 = 0;

 /**
  * Header fields. The constructor, citaj_primku_glavu and the clear methods fill them; the booking
  * steps read their text when rows are written.
  */
 public   JFormattedTextField w_siftrg;
 public   JFormattedTextField w_naztrg;
 public    static   JFormattedTextField w_bropri;
 public   JFormattedTextField w_bropri1;
 public    static  JFormattedTextField w_datpri;
 public    static   JFormattedTextField w_sifpart;
 public   JFormattedTextField w_nazpart1;
 public   JFormattedTextField w_sifprom;
 public   JFormattedTextField w_nazprom;
 public   JFormattedTextField w_komentar;
 public  JFormattedTextField w_brdost;
 public JFormattedTextField w_datdost;
 public JFormattedTextField w_brrac;
 public JFormattedTextField w_datrac;
 public JFormattedTextField w_transdoc;
 public JFormattedTextField w_dattrans;
 public JFormattedTextField w_doprsa;
 public JFormattedTextField w_sysdat;

    /**
     * Warehouse code. Its text is the warehouse key (sifskla, or siftrg for stock) in tprigla_vp,
     * in tprista_vp and in the warehouse's tzalihe_mp row.
     */
    public static JFormattedTextField w_sifskla;
 /**
  * Both refer to the form once it is built; f1 is the owner of the dialog that Greska opens.
  */
 public static  JFrame tf;
 public static  JFrame f1;
 /**
  * Lookup combos bound to the code fields they are built with; protect_glava disables the partner
  * and traffic-type combos.
  */
 public  Tpartner_Combo   Csifpart;
 public  Tvrprom_Combo  Csifprom;
 public  Tskladis_Combo  Csifskla;
 
 /**
  * The code editor component, stored when editing starts so the Artikli button can hand it to
  * Mp25p01_art.
  */
 public  static   JComponent p_artikal;


 /**
  * Flags of the chosen traffic type; ctrl_all takes them from columns 4 to 7 of its tvrprom row.
  */
 public  int tvrprom_oznaka;
 public  int tvrprom_dalicije;
 public  int tvrprom_zalumin;
 public  int tvrprom_vpcije;

/**
 * Calculated item values written into tprista_mp: 0 fakcije, 1 fakrab, 4 to 6 zavtro1 to zavtro3,
 * 7 mpmarza, 8 mpcije (also the unit value used for the stock rows), 14 jporez and 15 vporez. The
 * clear methods zero indexes 0 to 15.
 */
public static Double s_kalkulacija_0 = new Double(0);
public static Double s_kalkulacija_1 = new Double(0);
public static Double s_kalkulacija_2 = new Double(0);
public static Double s_kalkulacija_3 = new Double(0);
public static Double s_kalkulacija_4 = new Double(0);
public static Double s_kalkulacija_5 = new Double(0);
public static Double s_kalkulacija_6 = new Double(0);
public static Double s_kalkulacija_7 = new Double(0);
public static Double s_kalkulacija_8 = new Double(0);
public static Double s_kalkulacija_9 = new Double(0);
public static Double s_kalkulacija_10 = new Double(0);
public static Double s_kalkulacija_11 = new Double(0);
public static Double s_kalkulacija_12 = new Double(0);
public static Double s_kalkulacija_13 = new Double(0);
public static Double s_kalkulacija_14 = new Double(0);
public static Double s_kalkulacija_15 = new Double(0);
/**
 * Text markers written into tprista_mp: 16 ozrab, 17 to 19 oztros1 to oztros3, 20 ozmpmar.
 */
public static String  s_kalkulacija_16 = new String("");
public static String  s_kalkulacija_17 = new String("");
public static String  s_kalkulacija_18 = new String("");
public static String  s_kalkulacija_19 = new String("");
public static String  s_kalkulacija_20 = new String("");
/**
 * Written into the formula column of tprista_mp.
 */
public static int  s_kalkulacija_21 = 0;
/**
 * Per-unit pet amount; the item writers store it as pet and multiply it by the quantity to get
 * vpet.
 */
public static Double s_kalkulacija_22 = new Double(0);
public static Double s_kalkulacija_23 = new Double(0);


/**
 * Per-unit amounts written into the jfakvrije to jmpvrije columns of tprista_mp; s_jmpvrije is
 * also kept as the new price for the tpromc_prep step.
 */
public static Double s_jfakvrije = new Double(0);
public static Double s_jnabvrije = new Double(0);
public static Double s_jrabat = new Double(0);
public static Double s_jtros1 = new Double(0);
public static Double s_jtros2 = new Double(0);
public static Double s_jtros3 = new Double(0);
public static Double s_jmpmarza = new Double(0);
public static Double s_stopapor = new Double(0);
public static Double s_jmpvrije = new Double(0);

public static Double s1_jfakvrije = new Double(0);
public static Double s1_jnabvrije = new Double(0);
public static Double s1_jrabat = new Double(0);
public static Double s1_jtros1 = new Double(0);
public static Double s1_jtros2 = new Double(0);
public static Double s1_jtros3 = new Double(0);
public static Double s1_jmpmarza = new Double(0);
public static Double s1_stopapor = new Double(0);
public static Double s1_jmpvrije = new Double(0);
public static String  s1_ozmpmar = new String("");
public static Double s1_mpmarza = new Double(0);

/**
 * Quantity and mpcije of the tprista_mp row before it is rewritten. dodaj_stavku sets them (both 0
 * when the row is new), and upd_zalihe and upd_zalihe_vp take them back out of stock.
 */
public static double old_kolicina    = 0;
public static double old_mpcije      = 0;

/**
 * Quantity and mpcije of the tprista_vp row before it is rewritten, set by dodaj_stavku_vp.
 */
public static double vp_old_kolicina    = 0;
public static double vp_old_mpcije      = 0;

/**
 * Stock row as dodaj_zalihe or dodaj_zalihe_vp read it just before rewriting it.
 */
public static  double  tzalihe_kolzal=0;
public static  double  tzalihe_vrizal=0;
public static  double  tzalihe_kolula=0;
public static  double  tzalihe_vriula=0;
public static  double  tcijene_cijena1=0;
public static  int     tcijene_flag=0;
/**
 * Price-change values for tpromc_prep. zap_* describe the earlier price and the stock; zap1_*
 * describe the item being booked (price from s_jmpvrije, receipt insert_bropri, item number).
 */
public static  double  zap_cijena1=0;
public static  int     zap_primka=0;
public static  int     zap_stavka=0;
public static  double  zap1_cijena1=0;
public static  int     zap1_primka=0;
public static  int     zap1_stavka=0;
/**
 * Shop stock quantity before this item, set by dodaj_zalihe.
 */
public static  double  zap_kolicina=0;
/**
 * Document numbers taken from tbroj or from a loaded head: insert_bropri for tprigla_mp and
 * tprista_mp, insert_bropri_vp for tprigla_vp and tprista_vp, insert_brojtk for trgok,
 * insert_zapisnik for tpromc_prep.
 */
public static  int insert_bropri=0;
public static  int insert_bropri_vp=0;
public static  int insert_brojtk=0;
public static  int insert_zapisnik=0;
/**
 * Article data of the current item, set by read_art_1 or read_art_automatika. tartikli_sifpor goes
 * into the sifpor columns; tartikli_kolicina is the quantity being booked.
 */
public  String  tartikli_ambalaza;
public int  tartikli_sifrogr;
public int  tartikli_sifpor;
public double  tartikli_kolicina;
/**
 * Scratch strings shared by every date conversion. Each conversion overwrites them, so they carry
 * nothing from one call to the next.
 */
public static String ddd;
public static String dday;
public static String dmonth;
public static String dyear;
public static String novi_datum;
/**
 * Article code of the current item as text. The inserts parse it to int; read_art_automatika and
 * citaj_zadnju_kalkulaciju put it straight into their SQL.
 */
public static String temp_art="";
public int temp_calc=0;
public static int win_calc=0;
/**
 * Key (brojizd, brstaiz) of the tizdsta_mp source line that update_tizdsta_mp stamps. The Z loops
 * set it for each line; it is 0 until then.
 */
public int broj_fakture_za_update=0;
public int broj_stavke_za_update=0;
public int default_sifprom=0;
/**
 * tvrdokum.oj for sifdok 200, read by citaj_dalioj; the value 1 makes the sifdok 200 counter a
 * per-warehouse counter.
 */
public int w_dali_200 = 0;

/**
 * Enabled while the code editor is open, so a code can be chosen through Mp25p01_art.
 */
public final JButton wartikli;
/**
 * Same-day filters appended to the Z queries, filled by ispravi_z.
 */
public String datum_filter="";
public String datum_filter_tpluret="";
/**
 * Values from the last VP row that citaj_zadnju_kalkulaciju found, handed to Mp25p05_Kalk: fakcije
 * converted through Iznosi_old, fakrab, and zavtro1 to zavtro3 summed.
 */
public double w_citaj_fakcije=0;
public double w_citaj_rabat=0;
public double w_citaj_zavtro=0;
/**
 * Column headers; only the quantity title passes through Fun.Convert.
 */
String[] titles = { "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal", " Naziv artikla ", "JM " ,Fun.Convert("Koli~ina")};
public  Mp25p05_1 frame;
/**
 * dalipdv of the current source line. The value 0 zeroes the tax rates in Mp25p05_Kalk and puts
 * the FIS/FISOSLOBODJENO check value into sifpor.
 */
public int t_dalipdv = 0;
/**
 * bropri and brdost of the receipt that the redo paths found for a Z; delete_mp and
 * update_status_mp use the first, delete_vp the second.
 */
public double primka_maloprodaja = 0;
public double primka_veleprodaja = 0;
public double primka_tk = 0;
/**
 * ispravi_z reads the Z lines from tpluret when this is 1 and from tizdsta_mp for any other value;
 * it is set from the IZ_TPLURET.<shop> check.
 */
public int w_iz_tpluret = 0;
public JButton wcitaj_ponovo_z;
/**
 * Query text of the last citaj_zadnju_kalkulaciju call. The VP item writers run it again and take
 * its first row, so it is null until that method has run once.
 */
public String sql_kalkulacija = null;

	/**
	 * Builds the receipt form for the shop of the session (args[0..6]: company, level, warehouse,
	 * shop, year, status, operator). args[7], when it holds a receipt number, opens that receipt;
	 * args[30] and args[31] (a Z number and its day, yyyy-MM-dd), when given, are what "Čitaj
	 * ponovo Z" corrects without asking.
	 */
	public Mp25p05_1(String[] args) {
		super.setTitle(Fun.Convert("Razdu`enje vp po Z-obra~unima"));
		setLocation(110,100);
		setSize(1000,600);
		// frame is passed to Mp25p05_10 as its owner, f1 owns the error dialog and tf is the
		// static handle; all three are this form.
		frame = this;
		f1 = this;
		tf = this;
		// Kept final so the wcitaj_ponovo_z listener can read args[30] and args[31] after the
		// constructor returns.
		final String[] p_args = args;
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		// the receipt to open: none unless args[7] holds its number (Mp41p01_21 passes a date, Mp29p05_7 "")
		w_bropri_param = args.length > 7 ? args[7] : "";

		temp_art = "" ;
		// The connection is taken before read_chk and the lookups below, which all query through
		// con.
		con = IniXml.getConnection();
		// The tchk flags are filled before any field or editor reads them.
		read_chk();
		// A missing check, a non-numeric value or a failed read leaves w_iz_tpluret at 0, which
		// selects the tizdsta_mp source.
		try { w_iz_tpluret = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp25p05_1", "IZ_TPLURET." + w_trgovina).trim()); } catch (Exception ep) { w_iz_tpluret = 0; }

		// Plain integer formats without grouping, so getText yields digits that Integer.parseInt
		// accepts: 1234 shows as 1234, not 1,234.
		DecimalFormat f_sifra     = new DecimalFormat("###0");
		DecimalFormat f_bropri    = new DecimalFormat("#####0");
		// The mask character '*' accepts any character, so each mask only caps the length of its
		// field at the number of '*' it holds.
		MaskFormatter f_bropri1   = null, f_naztrg = null, f_komentar = null, f_dost = null;
		try {
			f_bropri1   = new MaskFormatter("*************");
			f_naztrg    = new MaskFormatter("******************************");
			f_komentar  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************" );
			f_dost      = new MaskFormatter("****************************************************************************************************" );
		} catch (ParseException ep) { ep.printStackTrace(); }

		w_siftrg      = new JFormattedTextField(f_sifra) ;
		// The shop code must be numeric; a non-numeric args[3] throws here and the form is not
		// built.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		w_naztrg      = new JFormattedTextField(f_naztrg) ;
		w_naztrg.setValue(new String(""));
		w_bropri      = new JFormattedTextField(f_bropri) ;
		w_bropri.setValue(new Integer(0));
		w_bropri1     = new JFormattedTextField(f_bropri1) ;
		w_bropri1.setValue(new String(""));
		w_datpri      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart     = new JFormattedTextField(f_bropri) ;
		w_sifpart.setValue(new Integer(0));
		w_nazpart1    = new JFormattedTextField(f_naztrg) ;
		w_nazpart1.setValue(new String(""));
		w_sifprom     = new JFormattedTextField(f_sifra) ;
		w_sifprom.setValue(new Integer(0));
		w_nazprom     = new JFormattedTextField(f_naztrg) ;
		w_nazprom.setValue(new String(""));
		w_sifskla     = new JFormattedTextField(f_sifra) ;
		w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste.trim())));
		w_komentar    = new JFormattedTextField(f_komentar) ;
		w_komentar.setValue(new String(""));
		w_brdost      = new JFormattedTextField(f_dost) ;
		w_brdost.setValue(new String(""));
		w_datdost     = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		w_datdost.setValue(new Date());
		w_brrac       = new JFormattedTextField(f_dost) ;
		w_brrac.setValue(new String(""));
		w_datrac      = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		w_datrac.setValue(new Date());
		w_transdoc    = new JFormattedTextField(f_dost) ;
		w_transdoc.setValue(new String("VP->MP"));
		// The transport document text is VP->MP, and every method here that sets editability keeps
		// this field read-only.
		w_transdoc.setEditable(false);
		w_dattrans    = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
		w_dattrans.setValue(new Date());
		w_doprsa      = new JFormattedTextField(f_naztrg) ;
		w_doprsa.setValue(new String(""));
		w_sysdat      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		// Each combo gets the code field it fills and the company.
		Csifpart =  new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csifprom =  new Tvrprom_Combo(w_sifprom, 15, w_poduzece);
		Csifskla =  new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece.trim()));

		// Code and name fields filled from lookups are read-only; clear_all and clear_all_work
		// repeat this.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_nazpart1.setEditable(false);
		w_nazprom.setEditable(false);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_sifskla.setColumns(4);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		poruka    = new JLabel("  ");
		poruka.setHorizontalAlignment( JLabel.CENTER );
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Editor and row state start at 0 for a new form. These fields are static, so two forms in
		// the same JVM share them.
		w_y    = 0;
		w_editor = 0;
		w_editor1 = 0;
		win_calc = 0;
		// The shop's name comes from its partner row: ttrgovin.sifpart joins tpartner within the
		// same company. When no row is found, a warning goes into both poruka and the name field.
		try {
			String sql = " select t1.poduzece, t1.siftrg, t1.sifpart, t2.nazpart1 " +
					" from ttrgovin t1 ,tpartner t2 " +
					" where t1.poduzece = ? and t2.poduzece = ? and t1.siftrg = ? and t1.sifpart = t2.sifpart order by 1,2 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { w_naztrg.setValue(rs.getString(4)); }
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// broj primke je prosledjen
		int i_bropri_param ;
		// A missing or non-numeric args[7] counts as 0, meaning a new receipt.
		try  { i_bropri_param = Integer.parseInt(w_bropri_param.trim()) ; }
		catch ( Exception e ) { i_bropri_param = 0 ; }
		// For an existing receipt: load its head; check partner, traffic type and warehouse, which
		// also fills the names and tvrprom flags; then lock the head so insert_all adds items to
		// it instead of opening new heads. Its items are loaded later, once jt exists.
		if (i_bropri_param != 0 ) { citaj_primku_glavu() ; ctrl_all(); protect_glava() ; }

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left    = 20;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill   = GridBagConstraints.NONE;
		// po redu: labela, polje, polje ili combo, labela ili combo, polje
		Object[][] redovi = {
				{ "[ifra trgovine",       w_siftrg,   w_naztrg,   null,                 null },
				{ "Broj primke",          w_bropri1,  null,       "Datum primke",       w_datpri },
				{ "[ifra partnera",       w_sifpart,  w_nazpart1, Csifpart,             null },
				{ "[ifra prometa",        w_sifprom,  w_nazprom,  Csifprom,             null },
				{ "[ifra skladi{ta",      w_sifskla,  Csifskla,   null,                 null },
				{ "Komentar",             w_komentar, null,       null,                 null },
				{ "Broj  dostavnice",     w_brdost,   null,       "Datum dostavnice",   w_datdost },
				{ "Broj ra~una",          w_brrac,    null,       "Datum ra~una",       w_datrac },
				{ "Transportni dokument", w_transdoc, null,       "Datum transporta",   w_dattrans },
				{ "Dopremljeno sa ",      w_doprsa,   null,       null,                 null } };
		// Places the rows of redovi on a grid: strings become converted labels, components are
		// added as they are, and null cells are skipped.
		for (int i = 0; i < redovi.length; i++) {
			for (int j = 0; j < redovi[i].length; j++) {
				if (redovi[i][j] == null) continue;
				JComponent k = (redovi[i][j] instanceof String) ? new JLabel(Fun.Convert((String) redovi[i][j])) : (JComponent) redovi[i][j];
				// a field takes the empty cells after it
				int w = 1;
				while (j + w < redovi[i].length && redovi[i][j + w] == null) w++;
				// Example: in the Broj primke row, w_bropri1 is at column 1 and a null follows it,
				// so w is 2 and the field spans columns 1 and 2; Datum primke is then placed at
				// column 3.
				c.gridx = j; c.gridy = i; c.gridwidth = w;
				gridbag.setConstraints(k, c);
				textControlsPane.add(k);
			}
		}
		c.anchor = GridBagConstraints.CENTER;
		// poruka spans six grid columns in row 10, under the ten rows of fields.
		c.gridx = 0;		c.gridy = 10;		c.gridwidth = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1,1,1,1)));

		wartikli              = new JButton("Artikli");
		JButton wok           = new JButton("OK");
		JButton wcancel       = new JButton("Clear");
		JButton wexit         = new JButton("Exit");
		JButton wbarcod       = new JButton(Fun.Convert("B.cod"));
		JButton wrazduzi_z    = new JButton(Fun.Convert("Razdu`enje po Z"));
		wcitaj_ponovo_z       = new JButton(Fun.Convert("^itaj ponovo Z"));
		JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wbarcod.setMnemonic(KeyEvent.VK_B);
		JB_help.setMnemonic(KeyEvent.VK_H);
		// Artikli stays off until the code editor opens.
		wartikli.setEnabled(false);

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				// Mp25p01_art gets the session in slots 0 to 6, the partner code in slot 7, and
				// the code editor component to write into.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;
				par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
				try {
					par[6]  = w_operater ;
					par[7]  = w_sifpart.getText().trim();
					Mp25p01_art.main(par,p_artikal);
					poruka.setText(Fun.Convert(" "));
				}
				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		} );
		// OK only runs the header checks, which also fill the names and the tvrprom flags.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				ctrl_all();
			}
		} );
		// Clear starts a new receipt through clear_all.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				clear_all();
			}
		} );
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				setVisible(false); dispose();
			}
		} );
		// B.cod opens Mp22p01 for the article code in column 2 of row w_y, the last row accepted
		// or booked.
		wbarcod.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				insert_barcod(jt.getValueAt(w_y,2).toString());
			}
		} );
		// Mp25p05_10 asks for the Z range; slot 10 "0" books new receipts, "1" redoes the booked ones.
		wrazduzi_z.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				if (ctrl_all()) Mp25p05_10.main(par_z("0"), frame);
			}
		} );
		// Without a Z in args[30], the redo goes through the header checks and then the range
		// dialog in mode 1.
		wcitaj_ponovo_z.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				if (p_args.length > 31 && p_args[30].trim().length() > 0) ispravi_z(p_args[30].trim(), p_args[31].trim());
				else if (ctrl_all()) Mp25p05_10.main(par_z("1"), frame);
			}
		} );
		// Help opens helpDirectory/<w_prghelp>.pdf through Fun.run; a failure is printed and
		// ignored.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try { Fun.run(ppp);  }
				catch (Exception e) { e.printStackTrace(); }
			}
		} );

		JPanel p = new JPanel();
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wexit);
		p.add(wbarcod);
		p.add(wrazduzi_z);
		p.add(wcitaj_ponovo_z);
		p.add(JB_help);

		// Header panel, buttons and table, stacked vertically.
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);

		// The table is built over the 999 rows from getFileStats.
		jt = new JTable(getFileStats(), titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				// Each editability check turns Artikli off; Cell_1_Editor turns it on again when a
				// code edit starts.
				wartikli.setEnabled(false);
				// Only the item code (1) and the quantity (5) are typed, once the header is accepted.
				if ((w_datpri.isEditable()) && (!ctrl_all())) return false;
				return mColIndex == 1 || mColIndex == 5;
			}
		};
		// Preferred widths of the six columns; the name column gets the most room.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		// Quantities render with two decimals. The code and quantity columns get the editors that
		// run the lookup and the booking.
		jt.getColumnModel().getColumn(5).setCellRenderer(new DecimalRenderer("##,###,##0.00"));
		jt.getColumnModel().getColumn(1).setCellEditor(new Cell_1_Editor());
		jt.getColumnModel().getColumn(5).setCellEditor(new Cell_3_Editor());

		// The items of a passed receipt go into the table here, once jt exists, because
		// citaj_primku_stavke writes into it.
		if (i_bropri_param != 0 ) citaj_primku_stavke();

		contentPane.add(new JScrollPane(jt));
		setContentPane(contentPane);
		// Fun.center places the form once its content is set.
		Fun.center(this);
	}

	/** The session and the form's filters for Mp25p05_10; slot 10 picks booking (0) or redoing (1). */
	private String[] par_z(String ispravak) {
		// Twelve slots: the session in 0 to 6, the mode in 10; slots 7 to 9 and 11 stay empty.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;  par[1] = w_nivo;   par[2] = w_skladiste;  par[3] = w_trgovina;
		par[4] = w_godina;    par[5] = w_status; par[6] = w_operater;
		par[10] = ispravak;
		return par;
	}

	/**
	 * Redoes the booking of one Z (its day given as yyyy-MM-dd) as Mp25p05_10 redoes each Z of
	 * its range.
	 */
	private void ispravi_z(String z, String dan) {
		// A non-numeric Z throws NumberFormatException out of the listener before anything is
		// read.
		int broj_z = Integer.parseInt(z);
		// java.sql.Date.valueOf needs yyyy-MM-dd and throws IllegalArgumentException for anything
		// else; converting back gives the day as text for the SQL literals.
		String datum = java.sql.Date.valueOf(dan).toString();
		// Both ends of BETWEEN are the same day, so only lines of that day match.
		datum_filter = "and t2.datizd between '" + datum + "' and '" + datum + "'  ";
		datum_filter_tpluret = "and t1.datz between '" + datum + "' and '" + datum + "'  ";
		// Limits the tizdsta_mp query to this Z through t2.broobr, and the tpluret query to the
		// same value of t1.z.
		sql_where = " and t2.broobr = " + broj_z + " ";
		sql_where_tpluret = " and t1.z  = " + broj_z + " ";
		// dodaj_glavu_primke writes the head comment as its fixed prefix followed by this text,
		// and the redo methods look the head up by that comment after trim.
		w_komentar.setValue("Razduženje od Z = " + broj_z + " ");
		// The receipt date becomes the day of the Z.
		w_datpri.setValue(java.sql.Date.valueOf(datum));
		// Twenty-one slots: the session from par_z in 0 to 6 and the Z number in 17 and 18; the
		// redo methods read slot 17.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(par_z("1"), 0, par, 0, 7);
		par[17] = broj_z + "";
		par[18] = broj_z + "";
		// The Z is booked again only when kontroliraj_z_obracune logged no article without a VP
		// row; otherwise the log in w_error_log goes to FunDialog.DaNe_Poruka_Dialog together with
		// par.
		if (kontroliraj_z_obracune()) {
			// w_iz_tpluret chooses the source: tizdsta_mp lines at 0, tpluret lines at 1.
			if (w_iz_tpluret == 0) procitaj_z_obracune1(par);
			else                   procitaj_z_tpluret1(par);
		}
		else {
			FunDialog.DaNe_Poruka_Dialog(this, w_error_log, con, par);
		}
		// Unlocks the head and clears rows and numbers; the date, partner and traffic type keep
		// their values.
		clear_all_work();
	}

	/**
	 * Required by ActionListener; each button has its own listener, so this method does nothing.
	 */
	public void actionPerformed (ActionEvent e){
	}

	/**
	 * Editor of the code column: it fills a text field from the cell and, when stopped, resolves
	 * the text to an article or keeps the editor open with a message.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent
				(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

			// Fun.registerEnter is applied to the field each time editing starts.
			Fun.registerEnter(component);

			// win_calc is reset at the start of each code edit.
			win_calc = 0;
			((JTextField)component).setText((String)value);

			// Artikli is enabled while a code is being typed, so a code can be chosen from
			// Mp25p01_art instead.
			wartikli.setEnabled(true);
			if (w_editor ==0) {
				w_editor = 1;
			}
			w_editor1 = 0;
			// Stored so that Mp25p01_art, opened by the Artikli button, can write the chosen code
			// into this field.
			p_artikal=component;
			return component;
		}
		public Object getCellEditorValue() {
			if (w_editor == 2) {
				w_editor = 3;
			}
			String ccc=((JTextField)component).getText();
			// With w_lindi set, a code longer than 13 characters keeps its first 12: a
			// 14-character code comes back with 12 characters.
			if (w_lindi == 1 && ccc.length() > 13) {
				ccc=ccc.substring(0,12);
			}

			return ccc;
		}
		public boolean stopCellEditing() {
			// An empty code shows a message, and returning false keeps the editor open.
			String s = (String)getCellEditorValue();

			//S02  Provjera unosa artikla
			if (s.compareTo("")==0) {
				werrmsg =Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			else {
				werrmsg ="          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}

			// ctrl_art tries the text as a barcode, then as a supplier code, then as an article
			// code, and fills columns 2 to 4 of the row being edited.
			if (! ctrl_art(s,jt.getEditingRow())) {
				werrmsg =Fun.Convert("Artikal ne postoji !!!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			wartikli.setEnabled(false);
			// The row whose code was accepted becomes the row the quantity editor books.
			w_y = jt.getEditingRow();

			if (w_editor == 1) {
				w_editor = 2;
			}

			// super.stopCellEditing fires the stop event, after which the table stores the code in
			// the cell.
			return super.stopCellEditing();
		}
	}

	/**
	 * Editor of the quantity column; stopping it books the row through insert_all.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune	= new DecimalFormat("##,###,##0.00");
		DecimalFormat posto	= new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent
				(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			// A zero quantity shows as an empty field, so typing starts on a clean field.
			if (((Double)value).doubleValue() == 0d){
				((JFormattedTextField)component).setValue(null);
			} else {
				((JFormattedTextField)component).setValue(value);
			}

			return component;
		}
		public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			// The value handed to the table is a Double parsed from the field text by
			// MyDouble.parseDouble.
			Double ppd 	 = new Double(MyDouble.parseDouble(ppp));
			return 	ppd;
		}
		public boolean stopCellEditing() {
			String s = ((JTextField)component).getText();
			// The quantity is stored before insert_all, which reads it from tartikli_kolicina.
			tartikli_kolicina=MyDouble.parseDouble(s);

			// When the booking fails, insert_all has already rolled it back; returning false keeps
			// the editor open so the quantity can be changed.
			if (!insert_all()) {
				return false;
			}

			// The next row becomes current: after booking row index 2 (item 3), w_y is 3.
			w_y = w_y+1;

			return super.stopCellEditing();
		}
	}

	/**
	 * Loads the head of receipt w_bropri_param for this shop and year from tprigla_mp into the
	 * form, and into insert_bropri and insert_bropri_vp, so later bookings add to that receipt.
	 * Columns are read by position, and a date that does not parse shows today. It returns true in
	 * every case; a receipt that is not found is reported in poruka and in the shop name field.
	 */
	private boolean citaj_primku_glavu () {
		try {
			String sql =
					"select *      " +
							"  from tprigla_mp    " +
							" where poduzece    = "  + w_poduzece.trim() +
							" and   siftrg      = "  + w_trgovina.trim() +
							" and   godpri      = "  + w_godina +
							" and   bropri      = "  + w_bropri_param;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				// Column 4 is bropri; it also becomes the receipt number insert_all uses while the
				// head is locked.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri 		= Integer.parseInt(rs.getString(4));

				w_datpri.setValue(new java.util.Date());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				} catch (Exception sqlf) {
					w_datpri.setValue(new java.util.Date());
				};
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
				// brdost holds the VP receipt number that dodaj_glavu_primke wrote, so it becomes
				// insert_bropri_vp.
				insert_bropri_vp = Integer.parseInt(w_brdost.getText().trim());
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				} catch (Exception sqlf) {
					w_datdost.setValue(new java.util.Date());
				};
				w_brrac.setValue(new String(rs.getString(13)));
				w_sifskla.setValue(new Integer(rs.getInt(13)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				} catch (Exception sqlf) {
					w_datrac.setValue(new java.util.Date());
				};
				w_transdoc.setValue(new String(rs.getString(15)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat ("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(14)));
				} catch (Exception sqlf) {
					w_dattrans.setValue(new java.util.Date());
				};
				w_doprsa.setValue(new String(rs.getString(17)));
			} else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			// Shows the receipt as bropri/column 6; column 6 is where dodaj_glavu_primke stores
			// the trgok number.
			w_bropri1.setValue(new String(new StringBuilder(String.valueOf(rs.getString(4).trim())).append('/').append(rs.getString(6).trim()).toString()));

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Fills the table from the receipt's tprista_mp rows in key order, one table row per item, up
	 * to 999: the code goes into columns 1 and 2, the name and unit come from tartikli, and the
	 * quantity goes into column 5. Column 0 keeps its own numbering. A database error in an
	 * article lookup stops the fill and returns false.
	 */
	private boolean citaj_primku_stavke () {
		try {
			String sql =
					"select *      " +
							"  from tprista_mp    " +
							" where poduzece    = "  + w_poduzece.trim() +
							" and   siftrg      = "  + w_trgovina.trim() +
							" and   godpri      = "  + w_godina +
							" and   bropri      = "  + w_bropri_param +
							" order by  poduzece,siftrg,godpri,datpri,bropri,brstapri " ;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			int i = 0; int wbrojac =999;
			double wkolicina = 0d;

			// The loop stops at 999 rows, the size of the table.
			while (i < wbrojac && rs.next()) {
				jt.setValueAt(rs.getString(7),i,1);
				jt.setValueAt(rs.getString(7),i,2);
				try {
					String sql_artikli =
							"select * from tartikli where        sifart = ?" +
									" and poduzece = "+w_poduzece.trim();
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setString(1, rs.getString(7).trim());
					ResultSet rs_art = stmt_artikli.executeQuery();
					// An article missing from tartikli shows a placeholder name and ??? as its
					// unit.
					if (rs_art.next()) {
						jt.setValueAt(rs_art.getString("nazart"),i,3);
						jt.setValueAt(rs_art.getString("jmjere"),i,4);
					} else {
						jt.setValueAt("Artikal ne postoji!",i,3);
						jt.setValueAt("???",i,4);
					}
					stmt_artikli.close();
				}
				catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}

				try{
					// A quantity that does not parse shows as 0.
					wkolicina = Double.parseDouble(rs.getString(9));
				} catch (Exception ex) {
					wkolicina = 0d;
				}
				jt.setValueAt(new Double(wkolicina),i,5);

				i++;
			}

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Checks the header in the order partner, traffic type, warehouse, and stops at the first
	 * failure with focus on that field and a red message. Along the way it fills the partner and
	 * traffic-type names and the four tvrprom flags. Database errors in the partner and
	 * traffic-type lookups are printed and the checks go on. Called by OK, by the Z buttons and by
	 * isCellEditable while the head is editable.
	 */
	private boolean ctrl_all () {
		//S01 provjera partner

		int pom=0;
		// An empty or non-numeric partner field throws NumberFormatException out of this method.
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		// Codes longer than six digits are refused, for example 1234567.
		if (w_sifpart.getText().trim().length() > 6){
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		try {
			String sql =
					" select * from tpartner " +
							" where sifpart  = "  + pom +
							"   and poduzece = "  + w_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//S02  Provjera Promet
		pom = Integer.parseInt(w_sifprom.getText());
		// Code 0 means no traffic type has been chosen.
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() >  4){
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		try {
			String sql =
					"select * from tvrprom where      poduzece = "  + w_poduzece +
							" and  sifprom  = "  + w_sifprom.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
				w_nazprom.setValue(rs.getString(3));
				// Columns 4 to 7 of the tvrprom row become oznaka, dalicije, zalumin and vpcije,
				// in that order.
				tvrprom_oznaka	= Integer.parseInt(rs.getString(4));
				tvrprom_dalicije= Integer.parseInt(rs.getString(5));
				tvrprom_zalumin	= Integer.parseInt(rs.getString(6));
				tvrprom_vpcije	= Integer.parseInt(rs.getString(7));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//S03  Provjera skladista
		if (! citaj_skladiste()) {
			return false;
		}
		// All three checks passed, so the message line is cleared.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * True when the warehouse code exists for the company. A missing row warns and moves focus to
	 * the field; a database error also returns false.
	 */
	private boolean  citaj_skladiste () {
		try {
			String sql =
					"select sifskla,         nazskla " +
							"  from tskladis " +
							" where poduzece = " + w_poduzece.trim() +
							" and   sifskla   = "  + w_sifskla.getText().trim() +
							" order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() ) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return  false;
		}
		return true;
	}

	/**
	 * Resolves typed text to an article: first as a barcode in tbarcod, then as the partner's
	 * supplier code in tdobart_mp, last as an article code. After a barcode or supplier-code hit,
	 * the article code is in temp_art and read_art_1 fills the row from tartikli; a miss
	 * everywhere returns false. Example: text that tbarcod maps to article 1500 loads article
	 * 1500, whatever digits were typed.
	 */
	private boolean ctrl_art (String s, int red) {
		// Prvi Bacrcod
		if (!read_art_2(s))	{
			// Drugi Dobart
			if (!read_art_3(s)) {
				//  Treci Artikli
				if (!read_art_1(s, red)) {
					// Dosli smo do kraja  !
					return false;
				}
			} else if (!read_art_1(temp_art, red)) {
				// Dosli smo do kraja  !
				return false;
			}
		} else {
			// Procitali smo bacrcod
			if (!read_art_1(temp_art, red)) {
				// Dosli smo do kraja  !
				return false;
			}
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Loads one article by code into row red: code, name and unit into columns 2 to 4; ambalaza,
	 * sifrogr and sifpor into the tartikli_* fields. It also sets temp_art, the code insert_all
	 * books.
	 */
	private boolean read_art_1(String s, int red) {
		// Treci Artikli
		try {

			String sql =
					"select * from tartikli "+
							" where sifart   = ?" +
							"   and poduzece = " + w_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// temp_art takes the code as stored in tartikli, which is the form the inserts
				// parse.
				temp_art = rs.getString("sifart");
				jt.setValueAt(rs.getString("sifart"), red, 2);
				jt.setValueAt(rs.getString("nazart"), red, 3);
				jt.setValueAt(rs.getString("jmjere"), red, 4);
				tartikli_ambalaza= rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor  = Integer.parseInt(rs.getString("sifpor"));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Looks the text up as a barcode of the company; on a hit, temp_art becomes the article code
	 * the barcode points to.
	 */
	private boolean read_art_2(String s) {
		//Prvi Barcode

		try {

			String sql =
					" select * from tbarcod " +
							" where barcode = ?" +
							" and poduzece = "   + w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Looks the text up as the current partner's supplier code in tdobart_mp; the partner code is
	 * taken from the text of w_sifpart.
	 */
	private boolean read_art_3(String s) {
		//Drugi Dobart

		try {

			String sql =
					" select * from tdobart_mp where                dobart = ?" +
							"           and sifpart = "  + w_sifpart.getText() +
							"           and poduzece = " + w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Opens Mp22p01 with the session in slots 0 to 6 and an article code in slot 7; the result is
	 * true whatever happens.
	 */
	private static boolean insert_barcod(String sifart){
		String[] par={"","","","","","","","","",""};

		par[0] =  w_poduzece;
		par[1] =  w_nivo;
		par[2] =  w_skladiste;
		par[3] =  w_trgovina;
		par[4] =  w_godina;
		par[5] =  w_status;
		par[6] =  "Mp22p01";

		//N03	poziv

		try {
			par[6] =  w_operater;
			par[7] =  sifart;
			Mp22p01.main(par);

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	private static boolean call_kalk(){
		String[] par={"","","","","","","","","","","","",""};

		par[0] =  w_poduzece;
		par[1] =  w_nivo;
		par[2] =  w_sifskla.getText().trim();
		par[3] =  w_trgovina;
		par[4] =  w_godina;
		par[5] =  w_status;

		//N03	poziv

		try {
			par[6] =  w_operater;
			par[7] =  temp_art;
			par[8] =  w_bropri.getText();
			par[9] =  jt.getValueAt(w_y,0).toString();
			par[10]=  w_datpri.getText();

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	/**
	 * Reads the tchk rows for program Mp25p01, sorted by their first three columns, and takes
	 * column 5 of the first six rows, in order, into w_dali_dobart, w_dali_barcode, w_lindi,
	 * w_skracena, w_dalipitati and w_dalizapisnik. With fewer rows the later flags keep their
	 * previous values, and a non-numeric value stops the reading at that row.
	 */
	private boolean read_chk () {
		try {
			String sql =
					"select * from tchk "+ 
							"where  poduzece     = "  + w_poduzece +
							" and program  = 'Mp25p01' "+
							" order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// dali_dobart
			if (rs.next()) {
				w_dali_dobart=Integer.parseInt(rs.getString(5));
			}
			// dali_barcode
			if (rs.next()) {
				w_dali_barcode=Integer.parseInt(rs.getString(5));
			}
			// lindi
			if (rs.next()) {
				w_lindi=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_skracena=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_dalipitati=Integer.parseInt(rs.getString(5));
			}
			
			if (rs.next()) {
				w_dalizapisnik=Integer.parseInt(rs.getString(5));
			}
			
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}


	/**
	 * Books the current item (row w_y, article temp_art, quantity tartikli_kolicina) as one
	 * transaction. While the receipt date is editable no head exists yet, so the numbers are read,
	 * the heads written and the counters raised before the item steps. A step that returns false
	 * throws; the catch rolls everything back, restores auto-commit and shows the message in a
	 * dialog. On success the head is locked, so later calls add items only.
	 */
	private boolean insert_all() {
		try {
			// Manual commit makes the counter reads and increments, the heads, the item rows and
			// the stock changes one unit that stands or falls together.
			con.setAutoCommit(false);
			
			// DALIJETAB
			if (!citaj_dalioj()) {
				// Runs first because w_dali_200 decides how the sifdok 200 counter is read and
				// raised.
				throw new Exception  (" Greska citaj_dalioj() !!");
			}	
			//ako datum nije zablokiran novi red u tablici GLAVA
			if (w_datpri.isEditable()) {
				// BROJ PRIMKE
				if (!citaj_broj()) {
					// The three numbers are read before the heads are written, because the heads
					// carry all three and tprigla_mp and tprigla_vp each name the other's number.
					throw new Exception  (" Greska citaj_broj !!");
				}
				//BROJ TK
				if (!citaj_broj_tk()) {
					throw new Exception  (" Greska  citaj_broj_tk !!");
				}
				// Broj PRIMKE_VP
				if (!citaj_broj_vp()) {
					throw new Exception  (" Greska citaj_broj_vp !!");
				}
				//GLAVA object
				if (!dodaj_glavu_primke()) {
					throw new Exception  (" Greska dodaj_glavu_primke !!");}
				// add TK
				if (!dodaj_tk()) {
					throw new Exception  (" Greska dodaj_tk !!");
				}				
				// update TK Broja
				if (!update_broj_tk()) {
					// Counters are raised to the read value plus one only after the heads exist: a
					// counter at 41 gives receipt 41 and is stored as 42.
					throw new Exception  (" Greska update_broj_tk !!");
				}
				// update PRIMKA Broja
				if (!update_broj()) {
					throw new Exception  (" Greska update_broj !!");
				}
				// GLAVA object
				if (!dodaj_glavu_primke_vp()) {
					throw new Exception  (" Greska dodaj_glavu_primke_vp !!");}
				// update VP Broja 
				if (!update_broj_vp()) {
					throw new Exception  (" Greska update_broj_vp !!");
				}	
			}
			//STAVKA object
			if (!dodaj_stavku()) {
				// dodaj_stavku also records the row's old quantity and price, which the stock step
				// uses, so it has to come before dodaj_zalihe.
				throw new Exception  (" Greska dodaj_stavku !!");
			}
			// ubaci/update cijene
			if (!dodaj_cijenu()) {
				// dodaj_cijenu returns true at once, so tcijene is left as it is.
				throw new Exception  (" Greska  dodaj_cijenu !!");
			}
			// STANJE object
			if (!dodaj_zalihe()) {
				throw new Exception  (" Greska dodaj_zalihe !!");
			}
			// ZAPISNIK object
			if (w_dalizapisnik == 1) {
				// Comes after the stock step because ins_stavku_zapisnika reads the stock quantity
				// that dodaj_zalihe saved in zap_kolicina.
				if (!dodaj_zapisnik()) {
					throw new Exception  (" Greska kod dodavanja zapisnika !!");
				}			
			}
			// STAVKA_VP object
			if (!dodaj_stavku_vp()) {
				// The warehouse side repeats the item with a negative quantity.
				throw new Exception  (" Greska dodaj_stavku_vp !!");
			}
			// STANJE_VP object	
			if (!dodaj_zalihe_vp()) {
				throw new Exception  (" Greska dodaj_zalihe_vp !!");
			}
			// update primljenog
			if (!update_tizdsta_mp()) {
				// Stamps the source line with the receipt number and item number;
				// procitaj_z_obracune only takes lines whose broobr is 0, so stamped lines are
				// left out there.
				throw new Exception  (" Greska update_tizdsta_mp !!");
			}
			
			// Editor state and win_calc return to 0 before the commit.
			w_editor = 0;
			w_editor1 = 0;
			win_calc = 0;
			// Commit comes last, once every step has returned true.
			con.commit();
			// The head is protected once it is committed, so the next call on this
			// form skips the header block.
			protect_glava();


		} catch (Exception sqle) {
			try {
				w_editor = 0;
				w_editor1 = 0;
				win_calc = 0;
				// The rollback undoes the counters, heads and rows of this call; the static
				// working values set along the way keep their new contents.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
			    // Greska opens a modal dialog, so this call waits until the dialog is closed.
			    Greska(sqle.getLocalizedMessage());			
			} catch (Exception e) {
			}
			// false keeps the quantity editor open; the Z loops do not look at the result and go
			// on with the next line.
			return false;
		}
		try {
			// Back to auto-commit after a successful commit; the failure path does the same inside
			// its catch.
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

////////////////////////////// BROJ ///////////////////////////////////////////////////////////////////////
	private boolean citaj_broj() {
		// Reads the sifdok 500 counter of this company, year and shop into insert_bropri, the new
		// receipt number; if there is no counter row, the booking fails.
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "       where poduzece  = ? "
					+ "       and godina    = ? "
					+ "       and oj        = ? "
					+ "       and sifdok    =  500 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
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

	/**
	 * Stores insert_bropri + 1 as the sifdok 500 counter of the same company, year and shop.
	 */
	private boolean update_broj() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?     "
							+ "     where poduzece  = ? "
							+ "       and godina    = ? "
							+ "       and oj        = ? "
							+ "       and sifdok    =  500 ");

			// fill the parameters
			stmt.setInt(1, insert_bropri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

////////////////////////////// BROJ  TK_TK_TK_TK_TK_TK_TK_TK_TK_TK///////////////////////////////////////////////////////////////////////
	private boolean citaj_broj_tk() {
		// Same read for the sifdok 550 counter, giving insert_brojtk, the trgok number.
		try {
			String sql = "select broj "
					+ "          from tbroj "
					+ "       where poduzece  = ? "
					+ "       and godina    = ? "
					+ "       and oj        = ? "
					+ "       and sifdok    =  550 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_godina));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina));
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

	/**
	 * Stores insert_brojtk + 1 as the sifdok 550 counter.
	 */
	private boolean update_broj_tk() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj "
							+ "        set broj = ?     "
							+ "     where poduzece  = ? "
							+ "       and godina    = ? "
							+ "       and oj        = ? "
							+ "       and sifdok    =  550 ");

			// fill the parameters
			stmt.setInt(1, insert_brojtk + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_trgovina));
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/////////////////////////   dodaj_glavu_primke()   DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ  //////////////////////////////////////////////////////
	
	private boolean dodaj_glavu_primke() {
		// Writes the tprigla_mp head: company, shop, year, receipt number, 0, trgok number, then
		// the receipt date, partner, comment, traffic type, VP receipt number, the other dates,
		// warehouse code, transport text and operator.
		try {
			PreparedStatement stmt = con
					.prepareStatement(" insert into tprigla_mp "
							+ " values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);

			
			// Turns field text in dd/MM/yyyy into yyyy-MM-dd for java.sql.Date.valueOf: characters
			// 0-1 are the day, 3-4 the month, and from 6 the year. A conversion error is printed
			// and this date parameter stays unset.
			try
			 {ddd = w_datpri.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(7, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// This prefix followed by the comment is the text the redo paths search for after
			// trim.
			stmt.setString(9, "Dostavnica je primka u vp " + w_komentar.getText() );
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			// Columns 11 and 17 carry the VP receipt number, and the dostavnica field shows it, so
			// citaj_primku_glavu can later read it back as insert_bropri_vp.
			stmt.setString(11,insert_bropri_vp + "");
			w_brdost.setValue(new String(insert_bropri_vp + ""));
			
			
			try
			 {ddd = w_datdost.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(12, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			// The warehouse code goes into column 13 as text.
			stmt.setString(13, w_sifskla.getText());
			
			
			try
			 {ddd = w_datrac.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(14, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setString(15,w_transdoc.getText());
			
			
			try
			 {ddd = w_dattrans.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(16, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}	
			
			
			stmt.setString(17,insert_bropri_vp + "");
			
			
			try
			 {ddd = w_sysdat.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(18, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}
			 
			
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			
			// After the insert the form shows the new numbers, w_bropri1 as receipt/trgok, for
			// example 41/17.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri) + '/' + String.valueOf(insert_brojtk)));
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/////////////////////////////   dodaj_stavku     DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ_DODAJ////////////////////////////////
	
	private boolean dodaj_stavku() {
		
		try
		 {ddd = w_datpri.getText();
		  dday = ddd.substring(0, 2);
		  dmonth= ddd.substring(3, 5);
		  dyear = ddd.substring(6);}
		 catch (Exception sqlf){System.out.println(sqlf) ;}	
		
		// Looks for an item row with this receipt and the item number from column 0 of row w_y.
		// Whether it exists decides between update and insert, and its quantity and mpcije are
		// kept in old_kolicina and old_mpcije for the stock change.
		try {
			String sql = "select kolicina,mpcije  "
					+ "  from tprista_mp "
					+ " where poduzece  = ?   and siftrg    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?   and brstapri  = ?";
				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina));
			stmt_read.setInt(3, Integer.parseInt(w_godina));
			stmt_read.setInt(4, insert_bropri);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			ResultSet rs = stmt_read.executeQuery(); 
			// Reset first, so a new row counts as quantity 0 and price 0 in upd_zalihe.
			zap1_cijena1 = 0;
			zap1_primka = 0;
			zap1_stavka = 0;
			old_kolicina = 0;
			old_mpcije = 0;

			// Example: row 3 first booked with 2 pieces, then retyped as 5. The row is found,
			// old_kolicina is 2, and the row is rewritten with 5.
			if (rs.next()) { // *** update
				old_kolicina = Double
						.parseDouble(rs.getString(1));
				old_mpcije = Double
				.parseDouble(rs.getString(2));
				
				if (!update_stavka_primke()) { rs.close(); stmt_read.close(); return false; }
			} else { // ** insert
				if (!dodaj_stavku_primke()) { rs.close(); stmt_read.close(); return false; }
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
	 * Rewrites the tprista_mp row of the current receipt and item number with the quantity and the
	 * calculated values; the key is bound through the last five parameters.
	 */
	private boolean update_stavka_primke() {
		try {
			PreparedStatement stmt = con
					.prepareStatement(" update tprista_mp "
							+ "        set kolicina  = ? , "
							+ "        formula   = ? , " + "        fakcije   = ? , "
							+ "        fakrab    = ? , " + "        ozrab     = ? , "
							+ "        zavtro1   = ? , " + "        oztros1   = ? , "
							+ "        zavtro2   = ? , " + "        oztros2   = ? , "
							+ "        zavtro3   = ? , " + "        oztros3   = ? , "
							+ "        mpmarza   = ? , " + "        ozmpmar   = ? , "
							+ "        sifpor    = ? , " + "        jporez    = ? , "
							+ "        vporez    = ? , " + "        mpcije    = ? , "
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

			// fill the parameters
			zap1_cijena1 = s_jmpvrije;
			// zap1_* record the receipt, the item number and the new price for a possible
			// tpromc_prep entry.
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			stmt.setDouble(1, tartikli_kolicina);
			stmt.setInt(2, s_kalkulacija_21);
			stmt.setDouble(3, s_kalkulacija_0);
			stmt.setDouble(4, s_kalkulacija_1);
			stmt.setString(5, s_kalkulacija_16);
			stmt.setDouble(6, s_kalkulacija_4);
			stmt.setString(7, s_kalkulacija_17);
			stmt.setDouble(8, s_kalkulacija_5);
			stmt.setString(9, s_kalkulacija_18);
			stmt.setDouble(10, s_kalkulacija_6);
			stmt.setString(11, s_kalkulacija_19);
			stmt.setDouble(12, s_kalkulacija_7);
			stmt.setString(13, s_kalkulacija_20);
			stmt.setInt(14, tartikli_sifpor);
			// When the source line has no VAT (t_dalipdv 0), sifpor is replaced by the
			// FIS/FISOSLOBODJENO check value, which must be numeric or the update fails and the
			// booking rolls back.
			if(t_dalipdv==0){
				int oslobodjeno =Integer.parseInt(Fun.GetCheck(con,w_poduzece.trim(), "FIS", "FISOSLOBODJENO"));
				stmt.setInt(14, oslobodjeno);
			}
			stmt.setDouble(15, s_kalkulacija_14);
			stmt.setDouble(16, s_kalkulacija_15);
			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);

			//////////////////////////////////// update FIN ///////////
			stmt.setDouble(19,s_jfakvrije); // jfakvrije
			stmt.setDouble(20,s_jnabvrije); // jnabvrije
			stmt.setDouble(21,s_jrabat); // jrabat
			stmt.setDouble(22,s_jtros1); // jtros1
			stmt.setDouble(23,s_jtros2); // jtros2
			stmt.setDouble(24,s_jtros3); // jtros3
			stmt.setDouble(25,s_jmpmarza); // jmpmarza 
			stmt.setDouble(26,s_stopapor); // stopapor
			stmt.setDouble(27,s_jmpvrije); // jmpvrije
			
			// vpet is pet times quantity: pet 0.50 and 4 pieces give 2.00.
			double pom1 = s_kalkulacija_22;
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
 
			stmt.setDouble(28,s_kalkulacija_22);	  //PET
			stmt.setDouble(29,pom);	  // VPET

			stmt.setInt(30, Integer.parseInt(w_poduzece));
			stmt.setInt(31, Integer.parseInt(w_trgovina));
			stmt.setInt(32, Integer.parseInt(w_godina));
			stmt.setInt(33, insert_bropri);
			stmt.setInt(34, zap1_stavka);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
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
	 * Inserts a new tprista_mp row with 37 values in table column order: keys, receipt date, item
	 * number, article, partner, quantity, the s_kalkulacija_* and s_j* values, pet and vpet.
	 */
	private boolean dodaj_stavku_primke() {

		
		try {
			PreparedStatement stmt = con
					.prepareStatement(" insert into tprista_mp "
							+ " values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  )");
			zap1_cijena1 = s_jmpvrije;
			zap1_primka = insert_bropri;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());

			
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			
			
			try
			 {ddd = w_datpri.getText();
			  dday = ddd.substring(0, 2);
			  dmonth= ddd.substring(3, 5);
			  dyear = ddd.substring(6);
			  novi_datum = dyear+ "-" + dmonth + "-" + dday ;
			  stmt.setDate(4, java.sql.Date.valueOf(novi_datum));}
			 catch (Exception sqlf){System.out.println(sqlf) ;}		
			 
			
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// temp_art must hold a numeric code; otherwise the insert fails and the booking rolls
			// back.
			stmt.setInt(7, Integer.parseInt(temp_art));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			
			
			stmt.setDouble(9, tartikli_kolicina);
			stmt.setInt(10, s_kalkulacija_21);
			stmt.setDouble(11, s_kalkulacija_0);
			stmt.setDouble(12, s_kalkulacija_1);
			stmt.setString(13, s_kalkulacija_16);
			stmt.setDouble(14, s_kalkulacija_4);
			stmt.setString(15,s_kalkulacija_17);
			stmt.setDouble(16,s_kalkulacija_5);
			stmt.setString(17,s_kalkulacija_18);
			stmt.setDouble(18,s_kalkulacija_6);
			stmt.setString(19, s_kalkulacija_19);
			stmt.setDouble(20,s_kalkulacija_7);
			stmt.setString(21, s_kalkulacija_20);
			stmt.setInt(22,tartikli_sifpor);
			// Same sifpor rule as in update_stavka_primke.
			if(t_dalipdv==0){
				int oslobodjeno =Integer.parseInt(Fun.GetCheck(con,w_poduzece.trim(), "FIS", "FISOSLOBODJENO"));
				stmt.setInt(22, oslobodjeno);
			}
			stmt.setDouble(23,s_kalkulacija_14);
			stmt.setDouble(24,s_kalkulacija_15);
			stmt.setDouble(25,s_kalkulacija_8);
			stmt.setString(26, w_operater);

			//////////////////////////////////// update FIN ///////////
			stmt.setDouble(27,s_jfakvrije); // jfakvrije
			stmt.setDouble(28,s_jnabvrije); // jnabvrije
			stmt.setDouble(29,s_jrabat); // jrabat
			stmt.setDouble(30,s_jtros1); // jtros1
			stmt.setDouble(31,s_jtros2); // jtros2
			stmt.setDouble(32,s_jtros3); // jtros3
			stmt.setDouble(33,s_jmpmarza); // jmpmarza 
			stmt.setDouble(34,s_stopapor); // stopapor
			stmt.setDouble(35,s_jmpvrije); // jmpvrije
			
			
				
			double pom1 = s_kalkulacija_22;
			double pom2 = tartikli_kolicina;
			double pom = pom1 * pom2;
 
			stmt.setDouble(36,s_kalkulacija_22);	  //PET
			stmt.setDouble(37,pom);	  // VPET
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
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
	 * Writes the trgok row for a new receipt: its own number insert_brojtk, the receipt date,
	 * partner and receipt number, a text built from dostavnica, traffic type and partner name,
	 * zero amounts, and the flags 1, 0, 0.
	 */
	private boolean dodaj_tk() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into trgok " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece  ));
 			stmt.setInt (2,  Integer.parseInt (w_godina    ));
 			stmt.setInt (3,  Integer.parseInt (w_trgovina  ));
 			stmt.setInt (4,  insert_brojtk                   );
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
 			stmt.setInt (6,  Integer.parseInt (w_sifpart.getText())  );
 			stmt.setInt (7,  insert_bropri                   );
 			// text is cut to 30 characters; shorter text is stored whole
 			try	{
 				stmt.setString (8, (w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim()).substring(0,30));
			} catch (Exception sqlf){
                stmt.setString (8, w_brdost.getText().trim() + '/' + w_sifprom.getText().trim() + '-' + w_nazpart1.getText().trim());
		    } 
 			stmt.setDouble(9, 0.00                         );
 			stmt.setDouble(10,0.00                         );
 			stmt.setDouble(11,0.00                         );
 			stmt.setDouble(12,0.00                         );
 			stmt.setInt(13,1                               );
 			stmt.setInt(14,0                               );
 			stmt.setInt(15,0                               );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

	/**
	 * tvrprom_dalicije is set to 1 and then tested, so the method returns true without reading
	 * tcijene.
	 */
	private boolean dodaj_cijenu() 
	{
		tvrprom_dalicije = 1;
		if (tvrprom_dalicije == 1) return true;
 	    try
		{ 
 			String sql =
				"select datpri ,cijena1 ,flag, bropri, brstapri "  +
				"      from tcijene "                              +
				"      where poduzece  = " + w_poduzece + " "         +
				"   and siftrg    = " + w_trgovina + " "         +
				"   and sifart    = " + temp_art + " ";
            Statement stmt_read = con.createStatement();  
            ResultSet rs = stmt_read.executeQuery(sql);
            tcijene_cijena1 = 0.00;
            tcijene_flag = 0;
            zap_cijena1 = 0.00;
            zap_primka = 0;
            zap_stavka = 0;
            try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
			} catch (Exception sqlf){System.out.println(sqlf);}  
			int i1,i2;
			i2=0;
			i1 = ((Integer.parseInt(dyear)  * 10000)+  (Integer.parseInt(dmonth)  * 100)+  Integer.parseInt(dday));      
			if (rs.next())
            {
               	try	{
            		novi_datum = rs.getString(1);
    				dyear=novi_datum.substring(0,4);
    				dmonth=novi_datum.substring(5,7);
    				dday=novi_datum.substring(8);
    				i2 = ((Integer.parseInt(dyear)  * 10000)+  (Integer.parseInt(dmonth)  * 100)+  Integer.parseInt(dday));      
               	} catch (Exception e){};	
              	tcijene_cijena1 = rs.getDouble("cijena1");
               	tcijene_flag = rs.getInt("flag");
              	zap_cijena1 = rs.getDouble("cijena1");
               	zap_primka = rs.getInt("bropri");
               	zap_stavka = rs.getInt("brstapri");
              	if (i2 <= i1)
               	if (!upd_cije()) return false;
            }
            else
            if (!ins_cije()) return false;
 			rs.close();
			stmt_read.close();
 		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

	private boolean ins_cije() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into tcijene " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,? )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece));
 			stmt.setInt (2,  Integer.parseInt (w_trgovina));
 			stmt.setInt (3,  Integer.parseInt (temp_art));
 			stmt.setInt (4,  insert_bropri               );
 			stmt.setInt (5,  Integer.parseInt (jt.getValueAt(w_y,0).toString()));
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
 			stmt.setDouble(7,s_kalkulacija_8          );     
 			stmt.setDouble(8,pom                      );
 			stmt.setDouble(9,0.00                     );
 			stmt.setInt(10,0                          );
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
 			stmt.setInt(12, 0                             );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	

		return true;
	}

	private boolean upd_cije() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"update tcijene " +
                "        set bropri   = ?  ,      " +
                "            brstapri = ?  ,      " +
                "            datpri   = ?  ,      " +
                "            cijena1  = ?  ,      " +
                "            cijena2  = ?  ,      " +
                "            cijena3  = ?  ,      " +
                "            flag     = 0          " +
                "      where poduzece  = ? "         +
				"   and siftrg    = ? "         +
				"   and sifart    = ? "
				);
									
 			stmt.setInt(1,insert_bropri                           );
 			stmt.setInt(2,Integer.parseInt (jt.getValueAt(w_y,0).toString()));
            try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}  
			double pom = s_kalkulacija_8 - s_kalkulacija_15;
 			stmt.setDouble(4,s_kalkulacija_8                      );
 			stmt.setDouble(5,pom                                  );
 			stmt.setDouble(6,0.00                                 );
 			stmt.setInt(7,Integer.parseInt (w_poduzece.trim())    );
 			stmt.setInt(8,Integer.parseInt (w_trgovina.trim())    );
 			stmt.setInt(9,Integer.parseInt (temp_art.trim())      );
			stmt.executeUpdate();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

    /**
     * Adds the item to the shop's stock row in tzalihe_mp (company, shop, year, article): it
     * updates the row when present and inserts one otherwise.
     */
    private boolean dodaj_zalihe() 
	{
 	    try
		{ 
 			String sql =
				"select kolzal ,             " +
			    "       vrizal ,             " +
			    "       kolula ,             " +
			    "       vriula          " +
			    "      from tzalihe_mp " +
			    "     where poduzece  = ? "    +
			    "   and siftrg    = ? "    +
		     	"   and godzal    = ? "    +
				"   and sifart    = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);  
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, Integer.parseInt(temp_art.trim()));
            ResultSet rs = stmt_read.executeQuery();
            tzalihe_kolzal = 0.00;
            tzalihe_vrizal = 0.00;
            tzalihe_kolula = 0.00;
            tzalihe_vriula = 0.00;
            zap_kolicina = 0.00;
            if (rs.next())
            {   
               	tzalihe_kolzal  = Double.parseDouble(rs.getString(1));
               	tzalihe_vrizal  = Double.parseDouble(rs.getString(2));
               	tzalihe_kolula  = Double.parseDouble(rs.getString(3));
               	tzalihe_vriula  = Double.parseDouble(rs.getString(4));
               	// Stock before this item, kept for the tpromc_prep entry.
               	zap_kolicina = tzalihe_kolzal;
              	if (!upd_zalihe()) return false;
            }
            else if (!ins_zalihe()) return false;
 			rs.close();
			stmt_read.close();
 		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

	/**
	 * New shop stock row. Both quantity columns get the quantity and both value columns get
	 * quantity times s_kalkulacija_8: 5 pieces at 4.20 give 5 and 21.00. In this table the article
	 * comes before the shop.
	 */
	private boolean ins_zalihe() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 				"insert into tzalihe_mp " +
 				"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			
 			stmt.setInt (1,  Integer.parseInt (w_poduzece));
 			stmt.setInt (2,  Integer.parseInt (temp_art));
 			stmt.setInt (3,  Integer.parseInt (w_trgovina));
 			stmt.setInt (4,  Integer.parseInt (w_godina));
 			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				// datzal stays null; the last date column gets the receipt date.
				stmt.setDate(5, null);
			} catch (Exception sqlf){System.out.println(sqlf);}   
 			stmt.setInt(6,0                                      );
 			stmt.setInt(7,0                                      );
 			stmt.setDouble(8, tartikli_kolicina                  );
 			stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8);
 			stmt.setDouble(10,tartikli_kolicina                  );
 			stmt.setDouble(11,tartikli_kolicina * s_kalkulacija_8);
 			stmt.setInt(12,0        );
 			stmt.setInt(13,0        );
 			stmt.setInt(14,0        );
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		return true;
	}

	/**
	 * Replaces the item's old contribution to shop stock with the new one, in both quantity pairs
	 * and both value pairs.
	 */
	private boolean upd_zalihe() 
	{
 	    try
		{ 
 	    	PreparedStatement stmt = con.prepareStatement(
 			"update tzalihe_mp " +
            "   set kolzal = ?,      " +
         	"       vrizal = ?,      " +
          	"       kolula = ?,      " +
          	"       vriula = ?,      " +
			"       zadulaz = ?   " +
          	"  where poduzece  = ? "         +
			"   and siftrg    = ? "         +
		    "   and godzal    = ? "         +
			"   and sifart    = ? "
			);
		
 			// Example: kolzal 10, old quantity 2, new quantity 5 gives 10 - 2 + 5 = 13. For a new
 			// item row the old quantity is 0, so the quantity is simply added.
 			stmt.setDouble(1,tzalihe_kolzal - old_kolicina + tartikli_kolicina);	
 			// Value: vrizal 100, old 2 at 4.00 and new 5 at 4.50 give 100 - 8 + 22.50 = 114.50.
 			stmt.setDouble(2,tzalihe_vrizal - old_kolicina * old_mpcije + tartikli_kolicina * s_kalkulacija_8);
 			stmt.setDouble(3,tzalihe_kolula - old_kolicina + tartikli_kolicina);
 			stmt.setDouble(4,tzalihe_vriula - old_kolicina * old_mpcije + tartikli_kolicina * s_kalkulacija_8);
			
			try	{
				ddd=w_datpri.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				// zadulaz gets the receipt date.
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf){System.out.println(sqlf);}       
 			stmt.setInt(6,Integer.parseInt (w_poduzece.trim()));
 			stmt.setInt(7,Integer.parseInt (w_trgovina.trim()));
 			stmt.setInt(8,Integer.parseInt (w_godina.trim())  );
 			stmt.setInt(9,Integer.parseInt (temp_art.trim())  );
			stmt.executeUpdate();
			stmt.close();
		}
	    catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

    /**
     * Locks the header fields and the partner and traffic-type combos. A read-only receipt date is
     * the flag that insert_all and isCellEditable test: it means a head exists and items go into
     * it.
     */
    private boolean protect_glava()
	{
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
       w_sifskla.setEditable(false);
		return true;
	}

    /**
     * Starts a new receipt: unlocks the header, empties the fields and working values, sets the
     * dates to today and empties all 999 rows, so the next booked quantity opens new heads.
     */
    boolean clear_all()
	{    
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
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		
		w_siftrg.setValue     (new Integer(Integer.parseInt(w_trgovina)));   
		
	    try
		{
			String sql =
			"select t1.poduzece,        " +
			"       t1.siftrg  ,        " +
			"       t1.sifpart ,        " +
			"       t2.nazpart1    " +
			"  from ttrgovin t1 ,tpartner t2 " +
			"     where t1.poduzece = ? and   " +
			"           t2.poduzece = ? and   " +
			"           t1.siftrg   = ? and   " +
			"           t1.sifpart = t2.sifpart " +
			" order by 1,2";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
        	stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
			    w_naztrg.setValue(rs.getString(4));
			    	
			}
			else
			{
			    poruka.setForeground ( Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	    }
        // The tchk flags are read again, so changed settings apply to the next receipt.
        read_chk();
 		
		w_siftrg.setValue       (new Integer(0));   
		w_naztrg.setValue       (new String("")); 
		w_bropri.setValue       (new Integer(0)); 
		w_bropri1.setValue      (new String("")); 
		w_datpri.setValue       (new Date()); 
		w_sifpart.setValue      (new Integer(0)); 
		w_nazpart1.setValue     (new String("")); 
		w_sifprom.setValue      (new Integer(0)); 
		w_nazprom.setValue      (new String("")); 
		w_komentar.setValue     (new String("")); 
		w_brdost.setValue       (new String("")); 
		w_datdost.setValue      (new Date()); 
		w_brrac.setValue        (new String("")); 
		w_datrac.setValue       (new Date()); 
		w_transdoc.setValue     (new String("VP->MP"));
		w_dattrans.setValue  	    (new Date()); 
		w_doprsa.setValue       (new String("")); 
		w_sysdat.setValue       (new Date()); 
		w_datpri.requestFocus(); 	
		// The tvrprom flags return to 0 until ctrl_all reads a traffic type again.
		tvrprom_oznaka        = 0;
		tvrprom_dalicije        = 0;
		tvrprom_zalumin        = 0;
		tvrprom_vpcije        = 0;

		// Calculated values 0 to 15 return to 0; values 16 to 23 and the s_j* amounts keep their
		// last contents.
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
		old_kolicina = 0.00;
		old_mpcije   = 0.00;
		tzalihe_kolzal = 0.00;
		tzalihe_vrizal = 0.00;
		tzalihe_kolula = 0.00;
		tzalihe_vriula = 0.00;
		// Both numbers return to 0; insert_all takes new ones while the date is editable.
		insert_bropri = 0;
		insert_brojtk = 0;
		temp_art  = "";   
		temp_calc = 0;   
		
        wbrojac = 999;   	
        int i = 0;
        double amount = 0.00;
        String pom = "";

        for (i=0;i<wbrojac;i++ )
        {
		// Row numbers 1 to 999 in column 0 are the item numbers the booking uses; column 2 gets
		// Integer 0.
		jt.setValueAt(String.valueOf(i+1), i,0);
		jt.setValueAt("", i,1);
		jt.setValueAt(new Integer(0), i,2);
		jt.setValueAt("", i,3);
		jt.setValueAt("", i,4);
		jt.setValueAt(new Double(amount),i,5);
        }
		return true;
	}


	/**
	 * Same reset as clear_all, except that the receipt date, partner and traffic type keep their
	 * values; ispravi_z calls it after a redo.
	 */
	boolean clear_all_work() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		// An editable date means the next booking opens new heads.
		w_datpri.setEditable(true); // true
		w_sifpart.setEditable(true); // true
		this.w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true); // true
		w_nazprom.setEditable(false);

		w_komentar.setEditable(true); // true
		w_brdost.setEditable(true); // true
		w_datdost.setEditable(true); // true
		w_brrac.setEditable(true); // true
		w_datrac.setEditable(true); // true
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(true); // true
		w_doprsa.setEditable(true); // true

		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));

		// upisi trgovinu
		try {

			String sql = "select t1.poduzece,"
					+ "        t1.siftrg  ,"
					+ "        t1.sifpart ,"
					+ "        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 where "
					+ "t1.poduzece = ? "
					+ " and   t2.poduzece = ? "
					+ " and   t1.siftrg   = ? "
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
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

		// The tchk flags are read again, as in clear_all.
		read_chk();

		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String("VP->MP"));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());

		w_datpri.requestFocus();

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		s_kalkulacija_0 = new Double(0.00);
		s_kalkulacija_1 = new Double(0.00);
		s_kalkulacija_2 = new Double(0.00);
		s_kalkulacija_3 = new Double(0.00);
		s_kalkulacija_4 = new Double(0.00);
		s_kalkulacija_5 = new Double(0.00);
		s_kalkulacija_6 = new Double(0.00);
		s_kalkulacija_7 = new Double(0.00);
		s_kalkulacija_8 = new Double(0.00);
		s_kalkulacija_9 = new Double(0.00);
		s_kalkulacija_10 = new Double(0.00);
		s_kalkulacija_11 = new Double(0.00);
		s_kalkulacija_12 = new Double(0.00);
		s_kalkulacija_13 = new Double(0.00);
		s_kalkulacija_14 = new Double(0.00);
		s_kalkulacija_15 = new Double(0.00);

		old_kolicina = 0.00;
		old_mpcije = 0.00;

		tzalihe_kolzal = 0.00;
		tzalihe_vrizal = 0.00;
		tzalihe_kolula = 0.00;
		tzalihe_vriula = 0.00;

		insert_bropri = 0;
		insert_brojtk = 0;

		temp_art = "";
		temp_calc = 0;

		// All 999 rows are emptied, with column 0 renumbered 1 to 999.
		wbrojac = 999;
		int i = 0;
		double a = 0.0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {

			jt.setValueAt(String.valueOf(i + 1), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);

		}

		return true;

	}

	/**
	 * Initial table data: 999 rows, with the String i+1 in column 0, empty texts, Integer 0 in
	 * column 2, and a Double 0 quantity, which Cell_3_Editor and DecimalRenderer cast to Double.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];
		int i = 0;
		double a = 0.0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);

		}

		return results;

	}

	/**
	 * Shows errmsg in a modal warning dialog over f1. The dialog hides when the option pane's
	 * value changes, that is when its button is pressed; the window's close box does nothing.
	 */
	private static void Greska(String errmsg) {
		JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		// Listens for the pane's value change so pressing the button closes the dialog.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible() && e.getSource() == optionPane
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}
		});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
		return;

	}

	/**
	 * Reads tvrdokum.oj for sifdok 200 into w_dali_200; if there is no such row, the booking
	 * fails.
	 */
	private boolean citaj_dalioj() {
		try {

			String sql = " select oj from tvrdokum where "
					+ "      poduzece = ? "
					+ " and    sifdok =  200 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				// A non-numeric oj throws into the catch, and the booking fails.
				w_dali_200 = Integer.parseInt(rs.getString("oj"));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads the sifdok 200 counter into insert_bropri_vp, by company and year, and also by
	 * warehouse when w_dali_200 is 1; the third parameter then takes the warehouse code.
	 */
	private boolean citaj_broj_vp() {
		try {

			String sql = "select broj "
					+ "         from tbroj "
					+ "       where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and sifdok    =  200 ";
			// broj se vodi po skladistu ako dokument 200 ima oznaku oj
			if (w_dali_200 == 1) {
				sql = sql + "   and oj        = ? ";
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_200 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText()));
			}

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == true) {
				insert_bropri_vp = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
				return true;
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Nema brojeva primki vp - 200");
			rs.close();
			stmt_read.close();
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Stores insert_bropri_vp + 1 with the same optional warehouse condition as citaj_broj_vp, so
	 * both touch the same counter row.
	 */
	private boolean update_broj_vp() {
		try {
			String ppp = "";
			if (w_dali_200 == 1) {
				ppp = "   and oj        = ? ";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ? "
					+ "     where poduzece  = ? "
					+ "   and godina    = ? "
					+ "   and sifdok    =  200 " + ppp);

			stmt.setInt(1, insert_bropri_vp + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_200 == 1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText()));
			}

			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the tprigla_vp head for the warehouse in the same layout as the tprigla_mp head, with
	 * the warehouse code in place of the shop, insert_bropri_vp as its number and the MP receipt
	 * number in column 11, which links the two heads.
	 */
	private boolean dodaj_glavu_primke_vp() {
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri_vp);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			// This head gets its own comment prefix; the redo lookup reads only the tprigla_mp
			// comment.
			stmt.setString(9, "Dostavnica je primka u mp" + w_komentar.getText());
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, String.valueOf(insert_bropri));
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// Column 17 gets the Dopremljeno sa text here, while the tprigla_mp head stores the VP
			// number in that place.
			stmt.setString(17, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(18, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(19, 0);
			stmt.setString(20, w_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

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
	 * Writes the warehouse item for the current row into tprista_vp: update when a row with this
	 * date, VP number and item number exists, insert otherwise.
	 */
	private boolean dodaj_stavku_vp() {
		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		try {

			String sql = "select kolicina,mpcije "
					+ "   from tprista_vp "
					+ "  where poduzece  = ? "
					+ "   and sifskla    = ? "
					+ "   and godpri    = ? "
					+ "   and datpri    =  ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			// Parameters 5 and 6 are bound here; parameter 4, the receipt date, is set in the
			// conversion below.
			stmt_read.setInt(5, insert_bropri_vp);
			stmt_read.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			ResultSet rs = stmt_read.executeQuery();

			// Old quantity and price of the VP row; a value that does not parse counts as 0.
			vp_old_kolicina = 0.00;
			vp_old_mpcije = 0.00;

			// postojeca stavka se mijenja, inace se dodaje nova
			if (rs.next() == true) {
				try {
					vp_old_kolicina = Double.parseDouble(rs.getString(1));
				} catch (Exception sqlf) {
					vp_old_kolicina = Double.parseDouble("0");
				}
				try {
					vp_old_mpcije = Double.parseDouble(rs.getString(2));
				} catch (Exception sqlf) {
					vp_old_mpcije = Double.parseDouble("0");
				}
				if (!update_stavka_primke_vp()) {
					rs.close();
					stmt_read.close();
					return false;
				}
			} else if (!dodaj_stavku_primke_vp()) {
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
	 * Rewrites the VP item with quantity -tartikli_kolicina and the calculation columns copied as
	 * they are from the first row of sql_kalkulacija, the article's newest usable VP row; jporez
	 * and vporez are set to 0.
	 */
	private boolean update_stavka_primke_vp() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tprista_vp "
					+ "        set kolicina  = ? ,"
					+ "         formula   = ? ,"
					+ "         fakcije   = ? ,"
					+ "         fakrab    = ? ,"
					+ "         ozrab     = ? ,"
					+ "         zavtro1   = ? ,"
					+ "         oztros1   = ? ,"
					+ "         zavtro2   = ? ,"
					+ "         oztros2   = ? ,"
					+ "         zavtro3   = ? ,"
					+ "         oztros3   = ? ,"
					+ "         mpmarza   = ? ,"
					+ "         ozmpmar   = ? ,"
					+ "         sifpor    = ? ,"
					+ "         jporez    = ? ,"
					+ "         vporez    = ? ,"
					+ "         mpcije    = ? ,"
					+ "         sifoper   = ? ,"
					+ "         jfakvrije = ? ,"
					+ "         jnabvrije = ? ,"
					+ "         jrabat    = ? ,"
					+ "         jtros1    = ? ,"
					+ "         jtros2    = ? ,"
					+ "         jtros3    = ? ,"
					+ "         jmpmarza  = ? ,"
					+ "         stopapor  = ? ,"
					+ "         jmpvrije  = ? ,"
					+ "         vpcije    = ? ,"
					+ "          pet       = ? ,"
					+ "         vpet      = ?"
					+ "      where poduzece  = ? "
					+ "   and sifskla    = ? "
					+ "   and godpri    = ? "
					+ "   and bropri    = ? "
					+ "   and brstapri  = ? ");

			// sql_kalkulacija must already hold a query; otherwise executeQuery throws and the
			// booking rolls back.
			Statement stmt_kalk = con.createStatement();
			ResultSet rs_kalkulacija = stmt_kalk.executeQuery(sql_kalkulacija);
			// The first row is the newest match, because the query sorts by date and number in
			// descending order.
			rs_kalkulacija.next();

			// The negative quantity takes the goods out of the warehouse: 5 pieces into the shop
			// give -5 here.
			stmt.setDouble(1, tartikli_kolicina * -1);
			stmt.setInt(2, Fun.myGetInt(rs_kalkulacija, "formula"));
			stmt.setDouble(3, Fun.myGetDouble(rs_kalkulacija, "fakcije"));
			stmt.setDouble(4, Fun.myGetDouble(rs_kalkulacija, "fakrab"));
			stmt.setString(5, Fun.myGetString(rs_kalkulacija, "ozrab"));
			stmt.setDouble(6, Fun.myGetDouble(rs_kalkulacija, "zavtro1"));
			stmt.setString(7, Fun.myGetString(rs_kalkulacija, "oztros1"));
			stmt.setDouble(8, Fun.myGetDouble(rs_kalkulacija, "zavtro2"));
			stmt.setString(9, Fun.myGetString(rs_kalkulacija, "oztros2"));
			stmt.setDouble(10, Fun.myGetDouble(rs_kalkulacija, "zavtro3"));
			stmt.setString(11, Fun.myGetString(rs_kalkulacija, "oztros3"));
			stmt.setDouble(12, Fun.myGetDouble(rs_kalkulacija, "mpmarza"));
			stmt.setString(13, Fun.myGetString(rs_kalkulacija, "ozmpmar"));
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			stmt.setDouble(17, Fun.myGetDouble(rs_kalkulacija, "mpcije"));
			stmt.setString(18, w_operater);
			stmt.setDouble(19, Fun.myGetDouble(rs_kalkulacija, "jfakvrije"));
			stmt.setDouble(20, Fun.myGetDouble(rs_kalkulacija, "jnabvrije"));
			stmt.setDouble(21, Fun.myGetDouble(rs_kalkulacija, "jrabat"));
			stmt.setDouble(22, Fun.myGetDouble(rs_kalkulacija, "jtros1"));
			stmt.setDouble(23, Fun.myGetDouble(rs_kalkulacija, "jtros2"));
			stmt.setDouble(24, Fun.myGetDouble(rs_kalkulacija, "jtros3"));
			stmt.setDouble(25, Fun.myGetDouble(rs_kalkulacija, "jmpmarza"));
			stmt.setDouble(26, Fun.myGetDouble(rs_kalkulacija, "stopapor"));
			stmt.setDouble(27, Fun.myGetDouble(rs_kalkulacija, "jmpvrije"));
			stmt.setDouble(28, Fun.myGetDouble(rs_kalkulacija, "vpcije"));
			stmt.setDouble(29, Fun.myGetDouble(rs_kalkulacija, "pet"));
			stmt.setDouble(30, Fun.myGetDouble(rs_kalkulacija, "vpet"));
			stmt.setInt(31, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(32, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(33, Integer.parseInt(w_godina.trim()));
			stmt.setInt(34, insert_bropri_vp);
			stmt.setInt(35, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt.executeUpdate();

			stmt.close();
			stmt_kalk.close();
			rs_kalkulacija.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


  // dodaj u tprista_vp
  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_primke_vp ()
  //---------------------------------------------------------------------------------------------------------------------------
  {
    // Inserts the VP item, 42 columns with the quantity negated. The calculation values come from
    // the first row of sql_kalkulacija, and the amounts pass through Iznosi_old with that row's
    // date and the session year.
    try {

      // PRISTA_VP stavka, SQL, INSERT 
      PreparedStatement stmt = con.prepareStatement
        ("insert into tprista_vp values " +
         "( ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," +
         "  ?,?,?,?,?,?,?,?,?,?," + 
         "  ?,? )");
      
      // kalkulacija
      Statement stmt_kalk = con.createStatement();
      // Runs the query that citaj_zadnju_kalkulaciju left for this article and takes its newest
      // row.
      ResultSet rs_kalkulacija = stmt_kalk.executeQuery(sql_kalkulacija);
      rs_kalkulacija.next();

      stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece 
      stmt.setInt(2, Integer.parseInt(w_sifskla.getText())); // siftrg
      stmt.setInt(3, Integer.parseInt(w_godina)); // godina
      try
        {
          ddd = w_datpri.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum = dyear + "-" + dmonth + "-" + dday;
          stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datpri
        }
      catch(Exception sqlf)
        {
          System.out.println(sqlf);
        }
      stmt.setInt(5, insert_bropri_vp); // bropri
      stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString())); //brstapri
      stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
      stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
      // The negative quantity takes the goods out of the warehouse: 5 pieces give -5.
      stmt.setDouble(9, tartikli_kolicina * -1.0); // kolicina
      stmt.setInt(10, Fun.myGetInt(rs_kalkulacija,"formula")); // formula

      double x_euro = 0;
      
      // The row's datpri, read as yyyy-MM-dd, becomes dd-MM-yyyy for Fun.myTo_Date; if it cannot
      // be cut, d_dat stays empty.
      String d_dat = "";
      try { String ddd = Fun.myGetString(rs_kalkulacija, "datpri");
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            String novi_datum = dday + "-" + dmonth + "-" + dyear;
            d_dat = novi_datum;
          }
        catch(Exception e) { }
      
      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"fakcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(11, x_euro); // fakcije

      stmt.setDouble(12, Fun.myGetDouble(rs_kalkulacija,"fakrab")); // fakrab
      stmt.setString(13, Fun.myGetString(rs_kalkulacija,"ozrab")); // ozrab
      stmt.setDouble(14, Fun.myGetDouble(rs_kalkulacija,"zavtro1")); // zavtro1
      stmt.setString(15, Fun.myGetString(rs_kalkulacija,"oztros1")); // oztros1
      stmt.setDouble(16, Fun.myGetDouble(rs_kalkulacija,"zavtro2")); // zavtro2
      stmt.setString(17, Fun.myGetString(rs_kalkulacija,"oztros2")); // oztros2
      stmt.setDouble(18, Fun.myGetDouble(rs_kalkulacija,"zavtro3")); // zavtro3
      stmt.setString(19, Fun.myGetString(rs_kalkulacija,"oztros3")); // oztros3
      stmt.setDouble(20, Fun.myGetDouble(rs_kalkulacija,"mpmarza")); // mpmarza
      stmt.setString(21, Fun.myGetString(rs_kalkulacija,"ozmpmar")); // ozmpmar
      stmt.setInt(22, tartikli_sifpor); // sifpor
      stmt.setDouble(23, 0); // popovrije
      stmt.setDouble(24, 0); // jpopovrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"mpcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(25, x_euro); // mpcije

      stmt.setString(26, w_operater); // kto_user

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jfakvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(27, x_euro); // jfakvrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jnabvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(28, x_euro); // jnabvrije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jrabat"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(29, x_euro); // jrabat

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(30, x_euro); // jtros1

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(31, x_euro); // jtros2

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jtros3"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(32, x_euro); // jtros3

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jmpmarza"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(33, x_euro); // jmpmarza

      // stopapor, like fakrab and the cost fields, is copied without Iznosi_old.
      stmt.setDouble(34, Fun.myGetDouble(rs_kalkulacija,"stopapor")); // stopapor

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"jmpvrije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(35, x_euro); // jmpvrije
      
      stmt.setDouble(36, 0); // zavpovi
      stmt.setString(37, ""); // ozpovi
      stmt.setDouble(38, 0); // jzavpovi

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"vpcije"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(39, x_euro); // vpcije

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"pet"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(40, x_euro); // pet

      x_euro = hr.obradex.util.Iznosi_old.Iznosi_old(Fun.myGetDouble(rs_kalkulacija,"vpet"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      stmt.setDouble(41, x_euro); // vpet


      // svpet is written as 0.
      stmt.setDouble(42, 0); // svpet

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.executeUpdate();
        
      stmt.close();
      stmt_kalk.close();
      rs_kalkulacija.close();

      return true;
    }
    catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
  }

  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_primke_vp_ZA_BRISATI_OD20180112 ()
      //---------------------------------------------------------------------------------------------------------------------------
  {
    try {

	// PRISTA_VP stavka, SQL, INSERT 
	PreparedStatement stmt = con.prepareStatement
	    ("insert into tprista_vp values " +
	     "( ?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?,?," +
	       "?,?,?,?,?,?,?,?,?  )");

	stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece 
	stmt.setInt(2, Integer.parseInt(w_sifskla.getText())); // siftrg
	stmt.setInt(3, Integer.parseInt(w_godina)); // godina
	try
            {
		ddd = w_datpri.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datpri
            }
	catch(Exception sqlf)
            {
		System.out.println(sqlf);
            }
	stmt.setInt(5, insert_bropri_vp); // bropri
	stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString())); //brstapri
	stmt.setInt(7, Integer.parseInt(temp_art)); // sifart
	stmt.setInt(8, Integer.parseInt(w_sifpart.getText())); // sifpart
	stmt.setDouble(9, tartikli_kolicina * -1.0); // kolicina
	stmt.setInt(10, s_kalkulacija_21); // formula
	stmt.setDouble(11, s_kalkulacija_0); // fakcije
	stmt.setDouble(12, s_kalkulacija_1); // fakrab
	stmt.setString(13, s_kalkulacija_16); // ozrab
	stmt.setDouble(14, s_kalkulacija_4); // zavtro1
	stmt.setString(15, s_kalkulacija_17); // oztros1
	stmt.setDouble(16, s_kalkulacija_5); // zavtro2
	stmt.setString(17, s_kalkulacija_18); // oztros2
	stmt.setDouble(18, s_kalkulacija_6); // zavtro3
	stmt.setString(19, s_kalkulacija_19); // oztros3
	stmt.setDouble(20, 0); // mpmarza
	stmt.setString(21, s_kalkulacija_20); // ozmpmar
	stmt.setInt(22, tartikli_sifpor); // sifpor
	stmt.setDouble(23, 0); // popovrije
	stmt.setDouble(24, 0); // jpopovrije
	stmt.setDouble(25, s_kalkulacija_3); // mpcije
	stmt.setString(26, w_operater); // kto_user
	stmt.setDouble(27, s_jfakvrije); // jfakvrije
	stmt.setDouble(28, s_jnabvrije); // jnabvrije
	stmt.setDouble(29, s_jrabat); // jrabat
	stmt.setDouble(30, s_jtros1); // jtros1
	stmt.setDouble(31, s_jtros2); // jtros2
	stmt.setDouble(32, s_jtros3); // jtros3
	stmt.setDouble(33, 0); // jmpmarza
	stmt.setDouble(34, 0); // stopapor
	stmt.setDouble(35, s_jfakvrije); // jmpvrije
	stmt.setDouble(36, 0); // zavpovi
	stmt.setString(37, ""); // ozpovi
	stmt.setDouble(38, 0); // jzavpovi
	stmt.setDouble(39, s_jfakvrije); // vpcije

	
	poruka.setForeground(Color.green.darker());
	poruka.setText("Podaci dodani");
	stmt.executeUpdate();
        
	stmt.close();

	return true;
    }
	catch(Exception sqle)
            {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
            }
  }

  // dodaj ili azuriraj zalihe u tzalihe_mp
  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_zalihe_vp ()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    // Takes the item out of the warehouse's stock row, which lives in tzalihe_mp with the
    // warehouse code in siftrg: update when present, otherwise insert with negative amounts.
    try {

        String sql = "select kolzal ," + 
                     "            vrizal ," +
                     "            kolula ," +
                     "            vriula  " +
                     "         from tzalihe_mp    " +
                     "    where poduzece  = ?" +
                     "   and siftrg    = ?" +  // od primke
                     "   and godzal    = ?" +  // sa primke
                     "   and sifart    = ?";
        
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1, Integer.parseInt(w_poduzece));
	// The warehouse code from the form stands where dodaj_zalihe uses the shop code.
	stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText()));
	stmt_read.setInt(3, Integer.parseInt(w_godina));
	stmt_read.setInt(4, Integer.parseInt(temp_art));
	ResultSet rs = stmt_read.executeQuery();
            
	tzalihe_kolzal = 0;
	tzalihe_vrizal = 0;
	tzalihe_kolula = 0;
	tzalihe_vriula = 0;
            
	if (rs.next())
	    {
		tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		tzalihe_kolula = Double.parseDouble(rs.getString(3));
		tzalihe_vriula = Double.parseDouble(rs.getString(4));
                
		if (!upd_zalihe_vp())
		    {
			rs.close();
			stmt_read.close();
			return false;
		    }
	    }
	else
	    {
		if (!ins_zalihe_vp())
		    {
			rs.close();
			stmt_read.close();
			return false;
		    }
	    }
            
	rs.close();
	stmt_read.close();
	return true;
    }
    catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
  }

    /**
     * New warehouse stock row with quantity and value negated: 5 pieces at 4.20 give -5 and
     * -21.00. The article comes before the warehouse in the column order.
     */
    private boolean ins_zalihe_vp() {
	try {

	    PreparedStatement stmt = con.prepareStatement
		("insert into tzalihe_mp values " +
		 "( ?,?,?,?,?,?,?,?,?,?," +
		 "  ?,?,?,?,?,null)");
          
	    stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
	    stmt.setInt(2, Integer.parseInt(temp_art)); // sifart
	    stmt.setInt(3, Integer.parseInt(w_sifskla.getText())); // siftrg
	    stmt.setInt(4, Integer.parseInt(w_godina)); // godzal 
	    try
		{
		    ddd = w_datpri.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
		    stmt.setDate(5, null); // datzal
		}
	    catch(Exception sqlf)
		{
		    System.out.println(sqlf);
		}
	    stmt.setInt(6, 0); // sifnab
	    stmt.setInt(7, 0); // sifizl
	    stmt.setDouble(8, tartikli_kolicina * -1.0); // kolzal
	    stmt.setDouble(9, tartikli_kolicina * s_kalkulacija_8 * -1.0); // vrizal
	    stmt.setDouble(10, tartikli_kolicina * -1.0); // kolula
	    stmt.setDouble(11, tartikli_kolicina * s_kalkulacija_8 * -1.0); // vriula
	    stmt.setInt(12, 0); // kolzav
	    stmt.setInt(13, 0);// vrizav
	    stmt.setInt(14, 0); // zadulaz
         
	    try
		{
		    ddd = w_datpri.getText();
		    dday = ddd.substring(0,2);
		    dmonth = ddd.substring(3,5);
		    dyear = ddd.substring(6);
		    novi_datum = dyear + "-" + dmonth + "-" + dday;
		    stmt.setDate(15, java.sql.Date.valueOf(novi_datum)); // zadzal
		}
	    catch(Exception sqlf)
		{
		    System.out.println(sqlf);
		}

	    stmt.executeUpdate();
	    stmt.close();
	    return true;
	}
	catch(Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	    }
    }

  // update
  private boolean upd_zalihe_vp() 
  {
    try {
	// The old quantity recorded by dodaj_stavku is added back and the new one is taken off: kolzal
	// 10, old quantity 2, new quantity 5 gives 10 + 2 - 5 = 7.
	PreparedStatement stmt = con.prepareStatement    
	    ("update tzalihe_mp    set kolzal = ?,      vrizal = ?," +
             "                              kolula = ?,      vriula = ?," +
             "                              zadulaz = ?   where poduzece  = ?" + 
             "   and siftrg   = ?" +    // sa primke
             "   and godzal   = ?" +    // sa primke
             "   and sifart   = ?");


	//-----------------------------------------------------
	// proracun zaliha
	//-----------------------------------------------------
	stmt.setDouble(1, (tzalihe_kolzal - (old_kolicina * -1) + tartikli_kolicina * -1));                                  // kolzal
	// Values change the same way at s_kalkulacija_8: vrizal 100, old 2 at 4.00 and new 5 at 4.50
	// give 100 + 8 - 22.50 = 85.50.
	stmt.setDouble(2, (tzalihe_vrizal - ((old_kolicina * old_mpcije) * -1) + (tartikli_kolicina * -1 * s_kalkulacija_8)));      // vrizal
	stmt.setDouble(3, (tzalihe_kolula - (old_kolicina * -1) + tartikli_kolicina * -1));                                  // kolula
	stmt.setDouble(4, (tzalihe_vriula - ((old_kolicina * old_mpcije) * -1) + (tartikli_kolicina * -1 * s_kalkulacija_8)));      // vriula
	try
	    {
		ddd = w_datpri.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear + "-" + dmonth + "-" + dday;
		stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // zadulaz
	    }
	catch(Exception sqlf)
	    {
		System.out.println(sqlf);
	    }
	stmt.setInt(6, Integer.parseInt(w_poduzece));
	stmt.setInt(7, Integer.parseInt(w_sifskla.getText()));
	stmt.setInt(8, Integer.parseInt(w_godina));
	stmt.setInt(9, Integer.parseInt(temp_art));
          
	// izvedi update
	stmt.executeUpdate();
	stmt.close();
	return true;
    }
    catch(Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return false;
	}
}

  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_zapisnik()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    // Reads the zapisnik number of the item row just written and passes it to
    // dodaj_stavku_zapisnika in insert_zapisnik; 0 means the item has no entry yet.
    try 
      {
          String sql = "select zapisnik    from tprista_mp   where poduzece  = ?" +
                       "   and siftrg    = ?" + 
                       "   and godpri    = ?" + 
                       "   and bropri    = ?" + 
                       "   and brstapri  = ?";
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(w_poduzece));
          stmt_read.setInt(2, Integer.parseInt(w_trgovina));
          stmt_read.setInt(3, Integer.parseInt(w_godina));
          stmt_read.setInt(4, insert_bropri);
          stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString().trim()));
          ResultSet rs = stmt_read.executeQuery();
          
          if (rs.next())
              {
                  int pom = rs.getInt("zapisnik");
                  
                  if (pom == 0)
                      insert_zapisnik = 0; 
                  else
                      insert_zapisnik = pom;
                  
                  boolean dodano = dodaj_stavku_zapisnika();
                  rs.close();
                  stmt_read.close();
                  return dodano;
              }
          else    
              {
                  // With no item row the booking fails.
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Stavka primke misteriozno nestala kod zapisnika !!!)) "));
                  return false;    
              }
      }
    catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
  }

  //---------------------------------------------------------------------------------------------------------------------------
  private boolean dodaj_stavku_zapisnika()
    //---------------------------------------------------------------------------------------------------------------------------
  {
    // Looks up the tpromc_prep entry numbered insert_zapisnik. If found with status above 0, it
    // writes a new entry with the new price, links the item to it, and then writes a second entry
    // with the old values and kolinv negated. If found with status 0, only the new price of that
    // entry changes. If not found, a new entry is written and linked when the earlier price
    // differs from the new one.
    try {
        String sql = "select                 poduzece , " +
                     "      siftrg    ," +
                     "      godina    ," +
                     "      redni     ," +
                     "      status    ," +
                     "      sifart    ," +
                     "      datum     ," +
                     "      sifpor    ," +
                     "      bropri1   ," +
                     "      brstapri1 ," +
                     "      bropri2   ," +
                     "      brstapri2 ," +
                     "      kolinv    ," +
                     "      stcije    ," +
                     "      novcije       from tpromc_prep     where poduzece  = ?" +
                     "   and siftrg    = ?" + 
                     "   and godina    = ?" + 
                     "   and redni     = ?";
        
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(w_poduzece));
        stmt_read.setInt(2, Integer.parseInt(w_trgovina));
        stmt_read.setInt(3, Integer.parseInt(w_godina));
        stmt_read.setInt(4, insert_zapisnik);
        ResultSet rs = stmt_read.executeQuery();
        
        if (rs.next())
            {
                int w_status = rs.getInt("status");
                
                if (w_status > 0)
                    {
                        // Example with the sifdok 505 counter at 10: the new-price entry gets 10
                        // and the counter becomes 11; the item's zapisnik becomes 10; the next
                        // read gives 11 for the reversing entry, and the counter ends at 12.
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika1(rs))
                            return false;
                        if (!update_stavka_primke_zap())
                            return false;
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika_old(rs))
                            return false;
                    }
                else
                    {
                        // Status 0: the existing entry is kept and only its new price is set.
                        if (!upd_stavku_zapisnika())
                            return false;
                    }
            }
        else
            {
                // Compares zap_cijena1 with the new price zap1_cijena1, taken from s_jmpvrije;
                // equal prices write nothing.
                if (zap_cijena1 != zap1_cijena1)
                    {
                        if (!citaj_broj_zap())
                            return false;
                        if (!update_broj_zap())
                            return false;
                        if (!ins_stavku_zapisnika()) 
                            return false;
                        if (!update_stavka_primke_zap()) 
                            return false;
                    }
            }
        
        rs.close();
        stmt_read.close();
        return true;
    }
    catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());     
            return false;
        }
  }


    /**
     * Copies the found entry under insert_zapisnik with status 0 and the new price as novcije;
     * stock, old price and receipt links come from the found row.
     */
    private boolean ins_stavku_zapisnika1(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));
            try {
                // The stored date is cut as yyyy-MM-dd and rebuilt in the same order for
                // java.sql.Date.valueOf.
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv"));
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, zap1_cijena1);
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
     * Copies the found entry under the next number with status 0, kolinv negated and its own
     * novcije; kolinv 12 becomes -12.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, rs.getInt("poduzece"));
            stmt.setInt(2, rs.getInt("siftrg"));
            stmt.setInt(3, rs.getInt("godina"));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, rs.getInt("sifart"));
            try {
                ddd = rs.getString("datum");
                dyear = ddd.substring(0, 4);
                dmonth = ddd.substring(5, 7);
                dday = ddd.substring(8);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, rs.getInt("sifpor"));
            stmt.setInt(9, rs.getInt("bropri1"));
            stmt.setInt(10, rs.getInt("brstapri1"));
            stmt.setInt(11, rs.getInt("bropri2"));
            stmt.setInt(12, rs.getInt("brstapri2"));
            stmt.setDouble(13, rs.getDouble("kolinv") * -1);
            stmt.setDouble(14, rs.getDouble("stcije"));
            stmt.setDouble(15, rs.getDouble("novcije"));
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
     * Upisuje stavku tablice zapisnika
     */
    private boolean ins_stavku_zapisnika() {
        // Builds the entry from the booking: earlier receipt link zap_primka/zap_stavka, current
        // link zap1_primka/zap1_stavka, the stock before this item as kolinv, and the old and new
        // prices.
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep"
                    + " ("
                    + "      poduzece  "
                    + ",       siftrg    "
                    + ",       godina    "
                    + ",       redni     "
                    + ",       status    "
                    + ",       sifart    "
                    + ",       datum     "
                    + ",       sifpor    "
                    + ",       bropri1   "
                    + ",       brstapri1 "
                    + ",       bropri2   "
                    + ",       brstapri2 "
                    + ",       kolinv    "
                    + ",       stcije    "
                    + ",       novcije    "
                    + ")  values "
                    + "    ( "
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "
                    + ")");
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, insert_zapisnik);
            stmt.setInt(5, 0);
            stmt.setInt(6, Integer.parseInt(temp_art));
            try {
                ddd = w_datpri.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(8, tartikli_sifpor);
            stmt.setInt(9, zap_primka);
            stmt.setInt(10, zap_stavka);
            stmt.setInt(11, zap1_primka);
            stmt.setInt(12, zap1_stavka);
            stmt.setDouble(13, zap_kolicina);
            stmt.setDouble(14, zap_cijena1);
            stmt.setDouble(15, zap1_cijena1);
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
     * Update nove cijene u stavci tablice zapisnika
     */
    private boolean upd_stavku_zapisnika() {
        // Changes only the novcije of entry insert_zapisnik.
        try {
            PreparedStatement stmt = con.prepareStatement("update tpromc_prep"
                    + " set"
                    + "           novcije = ?"
                    + "    where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and godina    = ?"
                    + "   and redni     = ?");
            stmt.setDouble(1, zap1_cijena1);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));
            stmt.setInt(5, insert_zapisnik);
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
     * Update stavke primke, setira broj zapisnika!
     */
    private boolean update_stavka_primke_zap() {
        // Writes insert_zapisnik into the current item row of tprista_mp; dodaj_zapisnik reads it
        // back the next time this item is booked.
        try {
            PreparedStatement stmt = con.prepareStatement("update tprista_mp"
                    + "         set zapisnik  = ?"
                    + "      where poduzece  = ?"
                    + "   and siftrg    = ?"
                    + "   and godpri    = ?"
                    + "   and bropri    = ?"
                    + "   and brstapri  = ?");
            stmt.setInt(1, insert_zapisnik);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_trgovina));
            stmt.setInt(4, Integer.parseInt(w_godina));
            stmt.setInt(5, insert_bropri);
            stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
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
     * Cita broj zapisnika
     */
    private boolean citaj_broj_zap() {
        // Reads the sifdok 505 counter of this shop into insert_zapisnik.
        try {
            String sql = "select broj          "
                    + "from tbroj        "
                    + "where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and oj        = ?"
                    + "   and sifdok    =  505 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece));
            stmt_read.setInt(2, Integer.parseInt(w_godina));
            stmt_read.setInt(3, Integer.parseInt(w_trgovina));
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                insert_zapisnik = Integer.parseInt(rs.getString(1));
            } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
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
     * Update broja zapisnika, u tablici brojeva !
     */
    private boolean update_broj_zap() {
        // Stores insert_zapisnik + 1 as the sifdok 505 counter.
        try {
            PreparedStatement stmt = con.prepareStatement("update tbroj"
                    + "         set broj = ?"
                    + "      where poduzece  = ?"
                    + "   and godina    = ?"
                    + "   and oj        = ?"
                    + "   and sifdok    =  505 ");
            stmt.setInt(1, insert_zapisnik + 1);
            stmt.setInt(2, Integer.parseInt(w_poduzece));
            stmt.setInt(3, Integer.parseInt(w_godina));
            stmt.setInt(4, Integer.parseInt(w_trgovina));
            stmt.executeUpdate();

            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }

    /**
     * Formater za prikazivanje decimala kod Tabele
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        /**
         * One format used for every value of the column.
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
         * Right-aligned text from the Double, with null as empty text; with ##,###,##0.00 the
         * value 1234.5 shows as 1,234.50 under a locale that uses comma grouping and a point for
         * decimals.
         */
        public void setValue(Object value) {
            setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
        }
    }

    /**
     * Cita z obracune i za svaku stavku radi kalkulaciju i upis
     */
    public boolean procitaj_z_obracune() {
        // Books lines of the shop's tizdsta_mp/tizdgla_mp documents that are invoiced (brojfak >
        // 0), not yet booked (broobr = 0) and for articles with ambalaza R, further limited by
        // sql_where and datum_filter. Each line goes through a hidden Mp25p05_Kalk and then
        // insert_all; the first line opens new heads when the date field is editable.
        try {

            Fun.MyDebug("Pročitao z_obračune !! ");
            PreparedStatement stmt;
            ResultSet rs;
            // vpcije is the price after the line discount: vpcije 10.00 with rabsta 20 gives 10.00
            // - 2.00 = 8.00.
            String strsql = "select t1.sifskla "
                    + " ,        t2.broobr"
                    + " ,        t2.datfak as datizl  "
                    + " ,        t2.brojfak as brojizd "
                    + " ,        t1.sifpart "
                    + " ,        t1.brstaiz"
                    + " ,       t1.brojizd  as brojizdatnice"
                    + " ,        t3.nazpart1"
                    + " , \t\t t1.sifart  "
                    + " , \t\t t1.pet  "
                    + " , \t\t t1.kolizl  "
                    + " ,         ( t1.vpcije-(t1.rabsta*t1.vpcije/100) ) as vpcije  "
                    + " , \t\t t4.nazart  "
                    + " ,   \t\t t4.jmjere "
                    + " ,        t5.dalipdv  "
                    + "   from tizdsta_mp t1 "
                    + "  left join tartikli t4 on t1.poduzece  = t4.poduzece and "
                    + "   t1.sifart    = t4.sifart"
                    + ",   tizdgla_mp t2 "
                    + "  left join tpartner t3 on t2.poduzece  = t3.poduzece and "
                    + " t2.sifpart   = t3.sifpart  "
                    + " left join  tobracpp t5 on "
                    + " t2.poduzece  = t5.poduzece and "
                    + "       t2.obracpp   = t5.sifobrac "
                    + " where t1.poduzece  = ? and "
                    + "       t1.sifskla   = ? and "
                    + "       t1.godizd    = ?   and "
                    + "       t1.poduzece  = t2.poduzece and "
                    + "       t1.sifskla   = t2.sifskla  and "
                    + "       t1.godizd    = t2.godizd   and   "
                    + " t1.brojizd   = t2.brojizd  and "
                    + "       t2.brojfak > 0  and "
                    + "       t1.broobr  = 0  and "
                    + "       t4.ambalaza = 'R'  "
                    + sql_where + datum_filter;               //dodatni filteri, npr. po datumu
            Fun.MyDebug(strsql);

            stmt = con.prepareStatement(strsql);
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(w_trgovina));
            stmt.setInt(3, Integer.parseInt(w_godina));
            rs = stmt.executeQuery();
            // w_y starts at -1 and is raised before use, so the first line goes into row index 0,
            // item number 1.
            w_y = -1;
            while (rs.next()) {
                Fun.MyDebug("obrađujem= " + Fun.myGetInt(rs, "sifart"));
                int t_sifart = Fun.myGetInt(rs, "sifart");
                double t_kolicina = Fun.myGetDouble(rs, "kolizl");
                double t_mpcije = Fun.myGetDouble(rs, "vpcije");
                double t_pet = Fun.myGetDouble(rs, "pet");
                try {
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                    // The receipt date follows the day of each source line.
                    w_datpri.setValue(datpom.parse(Fun.myGetString(rs, "datizl")));   //datum primke
                } 
                catch (Exception sqlf) {
                    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));   //datum primke
                }
                // dalipdv comes from the tobracpp row joined to the document head.
                t_dalipdv = Fun.myGetInt(rs, "dalipdv");
                broj_fakture_za_update = Fun.myGetInt(rs, "brojizdatnice");
                broj_stavke_za_update = Fun.myGetInt(rs, "brstaiz");
                tartikli_kolicina = t_kolicina;
                temp_art = new StringBuilder().append(t_sifart).toString();
                if (t_sifart == 200246) {
                    Fun.MyDebug("debugiram");
                }
                // read_art_automatika fills sifpor and the other article fields that insert_all
                // needs.
                read_art_automatika(temp_art);
                // Also leaves sql_kalkulacija set for this article, which the VP item writers run
                // again.
                double t_fakcije = citaj_zadnju_kalkulaciju(temp_art, Fun.myGetString(rs, "datizl"));
                w_y++;
                String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
                par[0] = w_poduzece;                             //poduzece
                par[1] = w_nivo;                             //nivo
                par[2] = w_sifskla.getText().trim();                            //sifskla
                par[3] = w_trgovina;                             //trgovina
                par[4] = w_godina;                             //godina
                par[5] = w_status;                             //status
                try {
                    par[6] = w_operater;                            //operater
                    par[7] = temp_art;                      //sifart
                    par[8] = w_bropri.getText();                                    //bropri
                    par[9] = new StringBuilder().append(w_y).toString();                    //brstapri
                    par[10] = w_datpri.getText();                                //datpri
                    // par[9] is the zero-based row index, while insert_all takes the item number
                    // from column 0 of the same row, which is one higher.
                    Mp25p05_Kalk Kalkulacija = new Mp25p05_Kalk(par);
                    Kalkulacija.pack();
                    Kalkulacija.setVisible(false);
                    // Calculation kind 3 with two decimals, then the purchase price, discount and
                    // costs from the last VP row, with P markers.
                    Kalkulacija.tvrkalk_decimale = 2;
                    Kalkulacija.k_vrkalk.setValue(3);
                    Kalkulacija.tvrkalk_sifkalk = 3;
                    Kalkulacija.k_fakcije.setValue(t_fakcije);
                    Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
                    Kalkulacija.k_ozrab.setValue('P');
                    Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
                    Kalkulacija.k_oztros1.setValue('P');
                    Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);
                    // No VAT on the source document: the tax field and the four rate and marker
                    // pairs are set to 0 and P.
                    if (t_dalipdv == 0) {
                        Kalkulacija.k_pdv.setValue(0);
                        Kalkulacija.tporstop_stopa1 = 0.0;
                        Kalkulacija.tporstop_oznaka1 = "P";
                        Kalkulacija.tporstop_stopa2 = 0.0;
                        Kalkulacija.tporstop_oznaka2 = "P";
                        Kalkulacija.tporstop_stopa3 = 0.0;
                        Kalkulacija.tporstop_oznaka3 = "P";
                        Kalkulacija.tporstop_stopa4 = 0.0;
                        Kalkulacija.tporstop_oznaka4 = "P";
                    }
                    Kalkulacija.refresh_kalk();
                    // The retail price is the line price less pet: 8.00 - 0.50 = 7.50.
                    Kalkulacija.k_mpcije.setValue(t_mpcije - t_pet);
                    Kalkulacija.ctrl_mpcije();
                    Kalkulacija.refresh_kalk();
                    // doClick fires the hidden form's OK listeners on this thread, before
                    // insert_all runs.
                    Kalkulacija.wok.doClick();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } 
                catch (Exception ep) {
                    ep.printStackTrace();
                }
                // The result is not checked: a failed line is rolled back alone and the loop
                // continues.
                insert_all();
                // The table shows the article code in columns 1 and 2 and the quantity in column
                // 5.
                jt.setValueAt(t_sifart, w_y, 1);
                jt.setValueAt(t_sifart, w_y, 2);
                jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 3);
                jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 4);
                jt.setValueAt(t_kolicina, w_y, 5);
            }
            rs.close();
            stmt.close();
            return true;
        } 
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
    }


	/**
	 * Redoes the booking of one Z from tizdsta_mp: it finds the receipt booked for the Z by its
	 * head comment, removes its MP and VP item rows, sets the head's status to 0, then books the
	 * Z's lines again into the same receipt. args[17] holds the Z number.
	 */
	public boolean procitaj_z_obracune1(String[] args) {

		try {
			String sql = "";

			// -------------------------------------------
			// Citamo glavu primku nivo 2
			// -------------------------------------------
			sql = "select " + "brdost, bropri "
					+ "      from tprigla_mp " + "      where poduzece  = "
					+ w_poduzece + "   and godpri    = " + w_godina
					+ "   and " + "siftrg    = " + w_trgovina
					+ "   and trim(komentar) =  ?";

			Fun.MyDebug("---->" + sql);

			// First try: the comment with one space before the Z text.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, "Dostavnica je primka u vp Razduženje od Z = "
					+ args[17].trim());
			ResultSet rs = stmt_read.executeQuery();
			boolean nadena = rs.next();
			// A Z booked by Mp41p01_21 has its comment start with a space, so two spaces follow "vp".
			if (!nadena) {
				rs.close();
				stmt_read.setString(1, "Dostavnica je primka u vp  Razduženje od Z = " + args[17].trim());
				rs = stmt_read.executeQuery();
				nadena = rs.next();
			}

			if (nadena) {

				// -------------------------------------------
				// Primka je nadena
				// -------------------------------------------
				System.out.println("insert_mp_bropri = "
						+ Fun.myGetInt(rs, "bropri") + " / "
						+ Fun.myGetInt(rs, "brdost"));

				primka_maloprodaja = Fun.myGetInt(rs, "bropri");
				// brdost holds the VP receipt number as text.
				primka_veleprodaja = Integer.parseInt(Fun.myGetString(rs, "brdost").trim());

				// A read-only date tells insert_all not to create heads, so the lines go into the
				// found receipt under the numbers citaj_primku_glavu loads.
				w_datpri.setEditable(false);

			} else {
				// -------------------------------------------
				// Nema primke
				// -------------------------------------------
				poruka.setForeground(Color.red);
				// With no receipt for this Z, nothing is deleted or booked.
				poruka.setText(Fun.Convert("Nema primkeeeee 111:)) "));

				return false;
			}

			// Points citaj_primku_glavu at the found receipt.
			w_bropri_param = primka_maloprodaja + "";

			// -------------------------------------------
			// Citamo postojecu glavu
			// -------------------------------------------
			citaj_primku_glavu();

			// The deletes come before the new bookings, so dodaj_stavku finds no rows and inserts
			// each line anew.
			delete_mp();
			
			update_status_mp();
			
			delete_vp();
			

			// ------------------------------------------------------------------------------
			// Citaju se stavke izdatnice i pune se stavke u tabelu !!
			// ------------------------------------------------------------------------------

			rs.close();
			stmt_read.close();

			Fun.MyDebug("Pročitao z_obračune !! ");

			// Same line query as procitaj_z_obracune but without the broobr = 0 condition, so
			// lines already stamped with a receipt number are taken again.
			String strsql = "select t1.sifskla  , "
					+ "       t2.broobr,"
					+ "        t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t1.sifpart  , " + "       t1.brstaiz , "
					+ "      t1.brojizd  as brojizdatnice , "
					+ "       t3.nazpart1 , " + "\t\t t1.sifart   , "
					+ "\t\t t1.pet   , " + "\t\t t1.kolizl   , "
					+ "\t\t t1.vporez1   , " + "        "
					+ "( t1.vpcije-(t1.rabsta*t1.vpcije/100) ) as vpcije   , "
					+ "\t\t t4.nazart  ,   " + "\t\t t4.jmjere  , "
					+ "       t5.dalipdv " + "    "
					+ "from tizdsta_mp t1 "
					+ "  left join tartikli t4 on t1.poduzece  = t4.poduzece and   "
					+ " t1.sifart    = t4.sifart," + "   tizdgla_mp t2 "
					+ "  left join tpartner t3 on t2.poduzece  = t3.poduzece and  t2.sifpart   = t3.sifpart   "
					+ "left join  tobracpp t5 on  t2.poduzece  = t5.poduzece "
					+ "and        t2.obracpp   = t5.sifobrac" + "  where "
					+ "t1.poduzece  = " + w_poduzece + " and "
					+ "       t1.sifskla   = " + w_trgovina + " and "
					+ "       t1.godizd    = " + w_godina + "   and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "   t1.brojizd   = t2.brojizd  and "
					+ "       t2.brojfak > 0  and "
					+ "       t4.ambalaza = 'R'  " + sql_where; // ----->
																// Z'ovi

			 Fun.MyDebug( strsql );

			PreparedStatement stmt = con.prepareStatement(strsql);
			rs = stmt.executeQuery();

		
			// w_y starts at -1 and is raised before each line, as in procitaj_z_obracune.
			w_y = -1;

			while (rs.next()) {
				Fun.MyDebug("obrađujem= " + Fun.myGetInt(rs, "sifart"));

				int t_sifart = Fun.myGetInt(rs, "sifart");
				double t_kolicina = Fun.myGetDouble(rs, "kolizl");
				double t_mpcije = Fun.myGetDouble(rs, "vpcije");
				double t_mpcije_pdv = t_mpcije - Fun.myGetDouble(rs, "vporez1");
				t_mpcije_pdv = Fun.round(t_mpcije_pdv, 2);
				double t_pet = Fun.myGetDouble(rs, "pet");
				

				if (t_sifart == 504047) {
					Fun.MyDebug("debug");
				}

				try {

					SimpleDateFormat datpom = new SimpleDateFormat(
							"yyyy-MM-dd");

					w_datpri
							.setValue(datpom.parse(Fun.myGetString(rs, "datizl")));

				} catch (Exception sqlf) {
					w_datpri = new JFormattedTextField(
							new SimpleDateFormat(dateFormat));
				}
				
				
				// The zero-rate branch below depends on this value.
				t_dalipdv = Fun.myGetInt(rs, "dalipdv");

				broj_fakture_za_update = Fun.myGetInt(rs, "brojizdatnice");
				broj_stavke_za_update = Fun.myGetInt(rs, "brstaiz");

				tartikli_kolicina = t_kolicina;

				temp_art = t_sifart + "";

				if (t_sifart == 200246) {
					Fun.MyDebug("debugiram");
				}

				// ------------------------------------------------------
				// Čitamo info o umjetnoj ambalazi
				// ------------------------------------------------------
				read_art_automatika(temp_art);

				// ------------------------------------------------------
				// Čitamo zadnju kalkulaciju
				// ------------------------------------------------------
				double t_fakcije = citaj_zadnju_kalkulaciju(temp_art,
						Fun.myGetString(rs, "datizl"));

				// ------------------------------------------------------
				// Pripremamo parametre za poziv frame-a Kalk
				// ------------------------------------------------------

				w_y++;

				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_sifskla.getText().trim();
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				try {
					par[6] = w_operater;
					par[7] = temp_art;
					par[8] = w_bropri.getText();
					par[9] = w_y + "";
					par[10] = w_datpri.getText();

					// A new hidden calculation form for each line, filled through its fields in
					// the same order as in procitaj_z_obracune.
					Mp25p05_Kalk Kalkulacija = new Mp25p05_Kalk(par);

					Kalkulacija.pack();
					Kalkulacija.setVisible(false);

					Kalkulacija.tvrkalk_decimale = 2;
					Kalkulacija.k_vrkalk.setValue(3);
					Mp25p05_Kalk.tvrkalk_sifkalk = 3;

					Kalkulacija.k_fakcije.setValue(t_fakcije);
					Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
					Kalkulacija.k_ozrab.setValue('P');
					Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
					Kalkulacija.k_oztros1.setValue('P');
					Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);

					// Obracun bez PDV-a: stope poreza na nulu
					if ( t_dalipdv == 0 ) {
						
						 Kalkulacija.k_pdv.setValue( 0 );
							
						 	Kalkulacija.tporstop_stopa1 = 0;
							Kalkulacija.tporstop_oznaka1 = "P";
							Kalkulacija.tporstop_stopa2 = 0;
							Kalkulacija.tporstop_oznaka2 = "P";
							Kalkulacija.tporstop_stopa3 = 0;
							Kalkulacija.tporstop_oznaka3 = "P";
							Kalkulacija.tporstop_stopa4 = 0;
							Kalkulacija.tporstop_oznaka4 = "P";
					}
					 

					Kalkulacija.refresh_kalk();

					// ------------------------------------
					// Punimo MPCIJE
					// ------------------------------------

					Kalkulacija.k_mpcije.setValue(new Double(t_mpcije - t_pet));

					Kalkulacija.ctrl_mpcije();

					// ------------------------------------
					// Punimo MPCIJE --- KRAJ
					// ------------------------------------

					Kalkulacija.refresh_kalk();

					Kalkulacija.wok.doClick();

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

				// The result is not checked, as in procitaj_z_obracune.
				insert_all();

				jt.setValueAt(t_sifart, w_y, 1);
				jt.setValueAt(t_sifart, w_y, 2);
				jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 3);
				jt.setValueAt(Fun.myGetString(rs, "nazart"), w_y, 4);
				jt.setValueAt(t_kolicina, w_y, 5);

			}

			rs.close();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------------
	// delete_mp
	// ------------------------------------------------------------------------------
	private boolean delete_mp() {
		// Removes every tprista_mp item of the found receipt in this shop and year.
		try {
			
			 

			PreparedStatement stmt = con.prepareStatement(
					  "delete from tprista_mp "
					+ "       where poduzece  = "   + w_poduzece
					+ "   and godpri     = "    + w_godina
					+ "   and siftrg    = "     + w_trgovina
					+ "   and bropri    =  "    + primka_maloprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Sets the found head's status to 0.
	 */
	private boolean update_status_mp () {

		try {
			
			PreparedStatement stmt = con.prepareStatement(
					  "update tprigla_mp"
							+ "  set status = 0 "
					  		+ " where poduzece  = "   + w_poduzece
					  		+ "   and godpri     = "    + w_godina
					  		+ "   and siftrg    = "     + w_trgovina
					  		+ "   and bropri    =  "    + primka_maloprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}

	// ------------------------------------------------------------------------------
	// delete_vp
	// ------------------------------------------------------------------------------
	private boolean delete_vp() {
		// Removes the tprista_vp items of the linked VP receipt, keyed by the session warehouse
		// w_skladiste.
		try {
			
			 

			PreparedStatement stmt = con.prepareStatement(
					  "delete from tprista_vp "
					+ "       where poduzece  = "   + w_poduzece
					+ "   and godpri     = "    + w_godina
					+ "   and sifskla    = "     + w_skladiste
					+ "   and bropri    =  "    + primka_veleprodaja
					);
			
			
			stmt.executeUpdate();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ------------------------------------------------------------------------------
	// kontroliraj_z_obracune
	// ------------------------------------------------------------------------------

	public boolean kontroliraj_z_obracune() {

		// Checks a Z before it is booked or redone. It walks the lines that match the filters and
		// asks citaj_zadnju_kalkulaciju about each article, which logs articles without a usable
		// VP row. It returns true when nothing was logged, including when no line matched.
		try {
			w_error_log = "";

			Fun.MyDebug("Pročitao z_obračune !! ");

			// The joins here are inner joins, so lines whose partner or article is missing are
			// left out; there is no broobr condition.
			String strsql = "select t1.sifskla  , "
					+ "       t2.broobr,"
					+ "        t2.datfak as datizl   , "
					+ "       t2.brojfak as brojizd  , "
					+ "       t1.sifpart  , " + "       t3.nazpart1 , "
					+ "\t\t t1.sifart   , " + "\t\t t1.kolizl   , "
					+ "        t1.vpcije   , " + "\t\t t4.nazart  ,   "
					+ "\t\t t4.jmjere "
					+ "      from tizdsta_mp t1, tizdgla_mp t2, tpartner t3, tartikli t4 "
					+ "where t1.poduzece  = " + w_poduzece + " and "
					+ "       t1.sifskla   = " + w_trgovina + " and "
					+ "       t1.poduzece  = t2.poduzece and "
					+ "       t1.sifskla   = t2.sifskla  and "
					+ "       t1.godizd    = t2.godizd   and "
					+ "       t1.godizd    = " + w_godina + "   and "
					+ "       t1.brojizd   = t2.brojizd  and "
					+ "       t1.poduzece  = t3.poduzece and "
					+ "       t1.poduzece  = t4.poduzece and "
					+ "       t1.sifart    = t4.sifart   and "
					+ "       t4.ambalaza    = 'R'  and   "
					+ "       t2.brojfak > 0  and "
					+ "       t1.sifpart   = t3.sifpart      " + sql_where
					+ datum_filter; // ----->
									// Z'ovi

			PreparedStatement stmt = con.prepareStatement(strsql);
			ResultSet rs = stmt.executeQuery();

			// w_y counts the lines; it stays -1 when none match.
			w_y = -1;

			while (rs.next()) {
				int t_sifart = Fun.myGetInt(rs, "sifart");
				double t_kolicina = Fun.myGetDouble(rs, "kolizl");
				@SuppressWarnings("unused")
				double t_mpcije = Fun.myGetDouble(rs, "vpcije");

				tartikli_kolicina = t_kolicina;

				temp_art = t_sifart + "";

				// ------------------------------------------------------
				// Čitamo info o umjetnoj ambalazi
				// ------------------------------------------------------
				read_art_automatika(temp_art);

				// ------------------------------------------------------
				// Čitamo zadnju kalkulaciju
				// ------------------------------------------------------
				@SuppressWarnings("unused")
				double t_fakcije = citaj_zadnju_kalkulaciju(
						temp_art, Fun.myGetString(rs, "datizl"));

				w_y++;

			}

			if (w_y < 0) {
				w_error_log = "";

				Fun
						.MyDebug(" NEMA PODATAKA ZA OBRADU !! MOŽDA SU VEĆ OBRAĐENI ! >>>> "
								+ sql_where);
			}

			rs.close();
			stmt.close();

			// A non-empty log refuses the Z.
			if (w_error_log.compareTo("") != 0) {
				return false;
			} else {
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Finds the newest tprista_vp row of the article in the session warehouse dated on or before
	 * the line's day, with formula not 8, mpcije above 0, and a head whose traffic type has
	 * dalicije 0. It stores the query in sql_kalkulacija, sets w_citaj_fakcije, w_citaj_rabat and
	 * w_citaj_zavtro from that row, and returns its mpcije passed through Iznosi_old. With no row
	 * it returns 0 and logs the article.
	 */
	private double citaj_zadnju_kalkulaciju(String p_sifart, String p_datpri) {
		double w_result = 0;

		try {

			w_citaj_zavtro = 0;
			w_citaj_rabat = 0;
			w_citaj_fakcije = 0;

			// p_datpri must be yyyy-MM-dd for java.sql.Date.valueOf; sorting by date and number in
			// descending order puts the newest row first.
			String sql = "select " + "      t1.* "
					+ "   from tprista_vp t1, tprigla_vp t2, tvrprom t3 "
					+ " where t1.poduzece = " + w_poduzece.trim() + " and "
					+ " t1.sifskla = " + w_skladiste + " and "
					+ " t1.formula <> 8" + " and "
					+ " t1.mpcije > 0 "
					+ " and " + " t1.poduzece = t2.poduzece "
					+ " and " + " t1.sifart =  " + p_sifart + " and "
					+ " t1.datpri <=  '" + java.sql.Date.valueOf(p_datpri) + "'"
					+ " and " + " t1.sifskla = t2.sifskla "
									+ " and " + " t1.godpri = t2.godpri "
					+ " and " + " t1.bropri = t2.bropri " 
					+ " and " + " t3.poduzece = t2.poduzece " 
					+ " and " + " t2.sifprom = t3.sifprom " + " and t3.dalicije = 0 "
					+ " order by sifart asc , datpri desc, bropri desc";

			Fun.MyDebug("marža-mp="+sql);
			
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			
			// Stored even when no row is found.
			this.sql_kalkulacija = sql;

			if (rs.next()) {

				String d_dat = "";
				double x_euro;

				try {

					// The date becomes dd-MM-yyyy for Fun.myTo_Date; on failure d_dat stays empty.
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;

					d_dat = novi_datum;

				} catch (Exception e) {
				}

				// For formula 1 the interim result is fakcije less jrabat, otherwise fakcije; both
				// are replaced by mpcije below.
				if (Fun.myGetInt(rs, "formula") == 1) {
					// --------------------------------------------------------
					// Fakturna cijena umanjena za rabat
					// --------------------------------------------------------

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije")
							- Fun.myGetDouble(rs, "jrabat"), Fun
							.myTo_Date(d_dat), Integer
							.parseInt(w_godina));

					w_result = x_euro;

				} else {
					// --------------------------------------------------------
					// Fakturna cijena
					// --------------------------------------------------------

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
							Fun.myTo_Date(d_dat), Integer
									.parseInt(w_godina));

					w_citaj_fakcije = x_euro;

					x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
							Fun.myTo_Date(d_dat), Integer
									.parseInt(w_godina));

					w_result = x_euro;

				}

				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "mpcije"),
						Fun.myTo_Date(d_dat), Integer
								.parseInt(w_godina));

				// The returned value is the converted mpcije, whichever formula branch ran.
				w_result = x_euro;

				// The three costs are summed: 1.00, 0.50 and 0 give 1.50.
				w_citaj_zavtro = Fun.myGetDouble(rs, "zavtro1")
						+ Fun.myGetDouble(rs, "zavtro2")
						+ Fun.myGetDouble(rs, "zavtro3");
				w_citaj_rabat = Fun.myGetDouble(rs, "fakrab");

				x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "fakcije"),
						Fun.myTo_Date(d_dat), Integer
								.parseInt(w_godina));

				w_citaj_fakcije = x_euro;

			} else {
				// Each article without a row adds one line to the log.
				w_error_log = w_error_log + "ARTIKAL " + p_sifart
						+ " NEMA CIJENE U VP ERROR - ISPRAVI " + "\n ";
			}
			rs.close();
			stmt.close();

			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return w_result;
	}

	// ------------------------------------------------------------------------------
	// read_art_automatika
	// ------------------------------------------------------------------------------
	private boolean read_art_automatika(String sifart) {

		// Loads ambalaza, sifrogr and sifpor for an article code without touching the table; the
		// code goes straight into the SQL, so it must be numeric text.
		String sql = "";

		try {

			sql = "select * from tartikli where "
					+ "        sifart    = "
					+ sifart.trim() + "   and " + " poduzece  = "
					+ w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				tartikli_ambalaza = rs.getString("ambalaza").trim();
				tartikli_sifrogr = Integer.parseInt(rs.getString("sifrogr"));
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				stmt_read.close();
				return true;
			} else {
				// -------------------------------------------
				// Nema artikla
				// -------------------------------------------

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ------------------------------------------------------------------------------
	// update_tizdsta_mp
	// ------------------------------------------------------------------------------
	private boolean update_tizdsta_mp() {
		// Stamps the source line broj_fakture_za_update/broj_stavke_za_update with broobr =
		// insert_bropri and automok2 = the item number in column 0 of row w_y.
		try {
			PreparedStatement stmt = con.prepareStatement(
							"update tizdsta_mp" 
									+ "   set broobr   =  "  
									+ insert_bropri + " , "
									+ "    automok2 =   "
									+  Integer.parseInt( jt.getValueAt(w_y, 0).toString() )
									+ "  " 
									+ "where poduzece   = " 
									+ w_poduzece + "   and " 
									+ "sifskla   = " 
									+ w_trgovina + "   and " 
									+ "godizd    = " 
									+ w_godina + "   and " 
									+ "brojizd   = " 
									+ broj_fakture_za_update + "   and " 
									+ "brstaiz   = " 
									+ broj_stavke_za_update );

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
	 * Works like procitaj_z_obracune but reads tpluret lines, renamed in SQL to the column names
	 * the loop expects.
	 */
	public boolean procitaj_z_tpluret() {          // primka za sve obracune u periodu

		try {
	    	Fun.MyDebug("Pročitao z_obračune  tpluret !! ");
			// dalipdv is the constant 1 in this query, so the zero-rate branch below does not run
			// for tpluret lines; the price is cijena1 less the popust percent.
			String strsql = "select       t1.siftrg as sifskla  ,         t1.z as broobr,         t1.datz as datizl   ,        t1.brrac as brojizd  ,        t1.sifpart  ,        t1.redbr as brstaiz ,       t1.brrac  as brojizdatnice ,        '  ' as nazpart1 , 		 t1.sifart   , 		 t1.pet   , 		 t1.kolicina as  kolizl   ,         ( t1.cijena1-(t1.popust*t1.cijena1/100) ) as vpcije   , 		 t4.nazart  ,   		 t4.jmjere  ,        1 as dalipdv     from tpluret t1,  tartikli t4  "+
			        " where t1.poduzece  = ?"+
			        " and "+
			        "       t1.siftrg    = ?"+
			        " and "+
				    "       t1.godina    = ?   and "+
				    "       t1.poduzece  = t4.poduzece and "+
		            "       t1.sifart    = t4.sifart   and "+
 				    "       t1.poduzece  = t4.poduzece and "+
 				    "       t4.ambalaza = \'R\'  "+sql_where_tpluret+datum_filter_tpluret;
 	    	Fun.MyDebug(strsql);
     	
    	    	PreparedStatement stmt = con.prepareStatement(strsql);   // read statement
    	    	// The company, shop and year are bound as strings here.
    	    	stmt.setString(1, w_poduzece);
    	    	stmt.setString(2, w_trgovina);
    	    	stmt.setString(3, w_godina);
    	    	ResultSet rs = stmt.executeQuery();    // read tpluret
        	    
    			w_y = -1;
                
    			while (rs.next()) {

    			    Fun.MyDebug("obrađujem= "+Fun.myGetInt(rs,"sifart" ));

    				int t_sifart    			        = Fun.myGetInt(rs,"sifart" );
    				double t_kolicina                   = Fun.myGetDouble(rs,"kolizl" );
    				double t_mpcije                     = Fun.myGetDouble(rs,"vpcije" );
    				double t_pet                        = Fun.myGetDouble(rs,"pet" );

    		    	try {
    		          SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
    		          w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datizl")));
    		        } catch (Exception sqlf) {
    		        	w_datpri = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    		        }
    		    	
    		    	t_dalipdv = Fun.myGetInt(rs,"dalipdv" );
                    broj_fakture_za_update = Fun.myGetInt(rs,"brojizdatnice" );
                    broj_stavke_za_update  = Fun.myGetInt(rs,"brstaiz" );
                    tartikli_kolicina = t_kolicina;
    		    	
                    temp_art =  new StringBuilder(String.valueOf(t_sifart)).toString();
                    
			        if (  t_sifart == 200246 ) {   // artificial break, used for debugging
				        Fun.MyDebug("debugiram");			        	
			        }
                    this.read_art_automatika(temp_art);
 				
    				String sifart_kal = temp_art; 

			        double t_fakcije = citaj_zadnju_kalkulaciju (   sifart_kal,  Fun.myGetString(rs,"datizl")  );   
			        
			        w_y++;

                    String[]   par =  new String[]{"","","","","","","","","","","","",""};
			        
			        par[0]   = w_poduzece;
                    par[1]   = w_nivo;
			        par[2]   = w_sifskla.getText().trim();
					par[3]   = w_trgovina;
					par[4]   = w_godina;
					par[5]   = w_status;
					
					try {
					  par[6]   = w_operater;
					  par[7]   = sifart_kal;
					  par[8]   = w_bropri.getText();

					  par[9]   = ""+w_y;
			          par[10]  = w_datpri.getText();


			          Mp25p05_Kalk         Kalkulacija = new Mp25p05_Kalk(par);   // instanciranje
			          Kalkulacija.pack();
			          Kalkulacija.setVisible(false);

                      // odradi ručnu kalkulaciju + fakture
			        
			          Kalkulacija.tvrkalk_decimale = 2;
			          Kalkulacija.k_vrkalk.setValue(3);
			          Kalkulacija.tvrkalk_sifkalk  = 3;

					  // This path sets k_fakcije only, not the discount or costs.
					  Kalkulacija.k_fakcije.setValue(t_fakcije);

					  if ( t_dalipdv == 0 )  {
						  Kalkulacija.k_pdv.setValue(0);
						  Kalkulacija.tporstop_stopa1    = 0;
						  Kalkulacija.tporstop_oznaka1   = "P";
						  
						  Kalkulacija.tporstop_stopa2    = 0;
						  Kalkulacija.tporstop_oznaka2   = "P";
						  
						  Kalkulacija.tporstop_stopa3    = 0;
						  Kalkulacija.tporstop_oznaka3   = "P";
						  
						  Kalkulacija.tporstop_stopa4    = 0;
						  Kalkulacija.tporstop_oznaka4   = "P";						  
					  }
			          Kalkulacija.refresh_kalk();
			          // The price set here is the line price times 1.25 less pet: 8.00 and 0.50
			          // give 9.50.
			          Kalkulacija.k_mpcije.setValue( new Double(t_mpcije*1.25 - t_pet) );
			          Kalkulacija.ctrl_mpcije();
			          Kalkulacija.refresh_kalk();

			          Kalkulacija.wok.doClick();
			          
			  	      poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert(" ")); 

					} catch (Exception ep) {
						ep.printStackTrace();
					}
					
					// The result is not checked; the loop goes on with the next line.
					insert_all();

					jt.setValueAt(t_sifart,w_y,   1);
					jt.setValueAt(t_sifart,w_y,   2);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  3);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  4);
					jt.setValueAt(t_kolicina                 ,w_y,   5);


    			} // end while rs
    			
    	    	rs.close();
    	    	stmt.close();
		} catch (Exception sqle) {
	        sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	return false;
		}
		return true;	
	}   // end of procitaj_z_tpluret()

	/**
	 * Redo of one Z from tpluret: it takes the same steps as procitaj_z_obracune1, tries a single
	 * comment form, then books the tpluret lines of Z args[17] into the found receipt without the
	 * day filter.
	 */
	public boolean procitaj_z_tpluret1(String args[]) {          // primka za sve obracune u periodu

		 try {
            // read tprigla_mp

            String  sql="select brdost, bropri "+
	                    "       from tprigla_mp "+
  						"       where poduzece  = ?"+
						"   and godpri    = ?"+
						"   and siftrg    = ?"+
						"   and trim(komentar) =  ? ";

			Fun.MyDebug("----"+">"+ sql);
            ResultSet rs = null;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_trgovina);
            // Only the single-space comment form is tried here.
            stmt_read.setString(4, "Dostavnica je primka u vp Razduženje od Z = "+args[17].trim());
        	rs             = stmt_read.executeQuery();         // read tprigla_mp

        	if (rs.next()) {
        		System.out.println("insert_mp_bropri = "+Fun.myGetInt(rs,"bropri"  )+" / "+ Fun.myGetInt(rs,"brdost"  ) );
        		primka_maloprodaja = Fun.myGetInt(rs,"bropri" );
        		primka_veleprodaja = Integer.parseInt(Fun.myGetString(rs,"brdost").trim() );
        		// The read-only date makes insert_all add the lines to the found receipt.
        		w_datpri.setEditable(false);
        		w_bropri_param = new StringBuilder(String.valueOf(primka_maloprodaja)).toString();
        		
                this.citaj_primku_glavu();
                
                // The deletes and the status reset come before the new bookings, as in
                // procitaj_z_obracune1.
                this.delete_mp();
                this.update_status_mp();
                this.delete_vp();
                rs.close();
                stmt_read.close();
        	
				Fun.MyDebug("Pročitao z_obračune !! ");

				// Same query text as procitaj_z_tpluret without datum_filter_tpluret;
				// sql_where_tpluret limits it to the Z.
				String strsql = "select       t1.siftrg as sifskla  ,         t1.z as broobr,         t1.datz as datizl   ,        t1.brrac as brojizd  ,        t1.sifpart  ,        t1.redbr as brstaiz ,       t1.brrac  as brojizdatnice ,        '  ' as nazpart1 , 		 t1.sifart   , 		 t1.pet   , 		 t1.kolicina as  kolizl   ,         ( t1.cijena1-(t1.popust*t1.cijena1/100) ) as vpcije   , 		 t4.nazart  ,   		 t4.jmjere  ,        1 as dalipdv     from tpluret t1,  tartikli t4  "+
								" where t1.poduzece  = ?"+
								" and "+
								"       t1.siftrg    = ?"+
								" and "+
								"       t1.godina    = ?   and "+
								"       t1.poduzece  = t4.poduzece and "+
								"       t1.sifart    = t4.sifart   and "+
								"       t1.poduzece  = t4.poduzece and "+
								"       t4.ambalaza = \'R\'  "+sql_where_tpluret;
				Fun.MyDebug(strsql);

				PreparedStatement stmt = con.prepareStatement(strsql);   // read statement
				stmt.setString(1, w_poduzece);
				stmt.setString(2, w_trgovina);
				stmt.setString(3, w_godina);
				rs = stmt.executeQuery();    // read tpluret

				w_y = -1;

				while (rs.next()) {

					Fun.MyDebug("obrađujem= "+Fun.myGetInt(rs,"sifart" ));

					int t_sifart    			        = Fun.myGetInt(rs,"sifart" );
					double t_kolicina                   = Fun.myGetDouble(rs,"kolizl" );
					double t_mpcije                     = Fun.myGetDouble(rs,"vpcije" );
					double t_pet                        = Fun.myGetDouble(rs,"pet" );

					try {
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
						w_datpri.setValue(datpom.parse(Fun.myGetString(rs,"datizl")));
					} catch (Exception sqlf) {
						w_datpri = new JFormattedTextField (new SimpleDateFormat(dateFormat));
					}

					t_dalipdv = Fun.myGetInt(rs,"dalipdv" );
					broj_fakture_za_update = Fun.myGetInt(rs,"brojizdatnice" );
					broj_stavke_za_update  = Fun.myGetInt(rs,"brstaiz" );
					tartikli_kolicina = t_kolicina;

					temp_art =  new StringBuilder(String.valueOf(t_sifart)).toString();

					if (  t_sifart == 200246 ) {   // artificial break, used for debugging
						Fun.MyDebug("debugiram");			        	
					}
					this.read_art_automatika(temp_art);

					String sifart_kal = temp_art; 

					// Sets sql_kalkulacija for this article before its VP item is written.
					double t_fakcije = citaj_zadnju_kalkulaciju (   sifart_kal,  Fun.myGetString(rs,"datizl")  );   

					w_y++;

					String[]   par =  new String[]{"","","","","","","","","","","","",""};

					par[0]   = w_poduzece;
					par[1]   = w_nivo;
					par[2]   = w_sifskla.getText().trim();
					par[3]   = w_trgovina;
					par[4]   = w_godina;
					par[5]   = w_status;

					try {
						par[6]   = w_operater;
						par[7]   = sifart_kal;
						par[8]   = w_bropri.getText();

						par[9]   = w_y+"";
						par[10]  = w_datpri.getText();


						Mp25p05_Kalk         Kalkulacija = new Mp25p05_Kalk(par);   // instanciranje
						Kalkulacija.pack();
						Kalkulacija.setVisible(false);

						// odradi ručnu kalkulaciju + fakture

						Kalkulacija.tvrkalk_decimale = 2;
						Kalkulacija.k_vrkalk.setValue(3);
						Kalkulacija.tvrkalk_sifkalk  = 3;

						// Purchase price, discount and costs come from the last VP row, as in the
						// tizdsta_mp paths.
						Kalkulacija.k_fakcije.setValue(t_fakcije);
						Kalkulacija.k_fakrab.setValue(w_citaj_rabat);
						Kalkulacija.k_ozrab.setValue('P');
						Kalkulacija.k_zavtro1.setValue(w_citaj_zavtro);
						Kalkulacija.k_oztros1.setValue('P');
						Kalkulacija.k_fakcije.setValue(w_citaj_fakcije);

						if ( t_dalipdv == 0 )  {
							Kalkulacija.k_pdv.setValue(0);
							Kalkulacija.tporstop_stopa1    = 0;
							Kalkulacija.tporstop_oznaka1   = "P";

							Kalkulacija.tporstop_stopa2    = 0;
							Kalkulacija.tporstop_oznaka2   = "P";

							Kalkulacija.tporstop_stopa3    = 0;
							Kalkulacija.tporstop_oznaka3   = "P";

							Kalkulacija.tporstop_stopa4    = 0;
							Kalkulacija.tporstop_oznaka4   = "P";						  
						}

						Kalkulacija.refresh_kalk();
						// The retail price is the line price less pet: 8.00 - 0.50 = 7.50.
						Kalkulacija.k_mpcije.setValue( new Double(t_mpcije - t_pet) );
						Kalkulacija.ctrl_mpcije();
						Kalkulacija.refresh_kalk();

						Kalkulacija.wok.doClick();

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" ")); 
					} catch (Exception ep) {
						ep.printStackTrace();
					}

					// The result is not checked; the loop goes on.
					insert_all();

					jt.setValueAt(t_sifart,w_y,   1);
					jt.setValueAt(t_sifart,w_y,   2);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  3);
					jt.setValueAt(Fun.myGetString(rs,"nazart"),w_y,  4);
					jt.setValueAt(t_kolicina                 ,w_y,   5);
        	    } // end while
               rs.close();
               stmt.close();
              }
        	else 
        	 {
        		poruka.setForeground(Color.red);
	    		poruka.setText(Fun.Convert("Nema primkeeeee 111:)) "));
	
				return false;
        	}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;	
	}   // end of procitaj_z_tpluret1()

	/**
	 * Standalone start. It needs at least eight arguments, since args[7] is read directly; then it
	 * reads the options, opens the connection and shows the form.
	 */
	public static void main(String[] args) {
        	
        w_poduzece     = args[0];       
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3];
        w_godina       = args[4];
        w_status       = args[5];   
        w_operater     = args[6];
        w_bropri_param = args[7];
        
		try {
			try {
			  // IniXml.IniXml loads the options; a failure is printed, and the defaults below then
			  // apply.
			  IniXml.IniXml();
			} catch (Exception ep) {
					ep.printStackTrace();
			}			
			helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");
			dbDriver          = IniXml.opcije.get("dbDriver"    ,      "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl"       ,      "N/A");
			dbUser            = IniXml.opcije.get("dbUser"      ,      "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword"  ,      "N/A");
			// dateFormat is set before the form is built, because the date fields are created with
			// it.
			dateFormat        = IniXml.opcije.get("dateFormat"  ,      "dd/MM/yyyy");
			try {
		  	  con = IniXml.getConnection();

			} catch (Exception sqle) {
					sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			}
			// The local tf hides the static field; the constructor sets the static one to the same
			// form.
			final Mp25p05_1 tf = new Mp25p05_1(args);        // instanciranje
			// The closing handler is empty, so closing depends on the frame's own close operation.
			tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				}
			});
			tf.setVisible(true);
			
		} catch (Exception e) {
   	         e.printStackTrace();
		     System.out.println("Error in main");
		}	
	}

}

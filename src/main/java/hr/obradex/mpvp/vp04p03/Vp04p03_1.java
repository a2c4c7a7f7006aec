package hr.obradex.mpvp.vp04p03;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.komentar.komentar_button;
import hr.obradex.mpvp.mp08p01.Mp08p01_1u;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpartner_Combo_up;
import hr.obradex.util.Tregziv_Search;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp04p03_1 extends MyJFrame implements ActionListener, PropertyChangeListener {
    
    /**
     * Used as the help PDF file name (helpDirectory plus "/Vp04p03_1.pdf") and as the program key
     * when the BEZ_DOBAVLJACA user property is read.
     */
    public String w_prghelp = "Vp04p03_1";
    
    // parametri za putanje  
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
     * Pattern for all date fields. The code that builds SQL dates cuts the field text at fixed
     * positions 0-2, 3-5 and 6-end, so the pattern must keep a two-digit day, a two-digit month
     * and the year in that order, each separated by one character.
     */
    public String dateFormat = "" ;
    
    /**
     * Opened once in the constructor and closed when the window is closed or Exit is pressed.
     * insert_all switches it to manual commit for the duration of one line save and then back to
     * autocommit.
     */
    public Connection con;
    /**
     * Row count of the lines table, set to 999 by getFileStats and citaj_izdatnicu.
     * citaj_izdatnicu never fills more rows than this value.
     */
    public int wbrojac = 0;
    public int wbrojac_por = 0;
    /**
     * poruka is the status line that every check writes to, red for errors and dark green after a
     * save; poruka1..poruka3 stay blank and only reserve rows in the header layout.
     */
    protected JLabel poruka;
    protected JLabel poruka1;
    protected JLabel poruka2;
    protected JLabel poruka3;
    public String werrmsg = "     ";
    public String sql_where = "";
    /**
     * Copied from tvrdokum.oj for document type 340 by citaj_dalioj. When it is 1, the tbroj
     * counter that is read and updated for a new number is also filtered by oj equal to the
     * warehouse field, which gives a separate counter per warehouse.
     */
    public int w_dali_300 = 0;
    public int w_dali_310 = 0;
    /**
     * Session values taken from args[0]..args[7] in the constructor. They are concatenated into
     * SQL text unquoted, so w_poduzece, w_skladiste and w_godina must hold numeric text.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";
    public String w_tipizda = "0";
    public String w_bropri_param = "";
    public Object[][] porezi;
    private JTable jt;
    /**
     * Read only in isCellEditable: while it is nonzero, column 1 of a row can't be edited. Nothing
     * in this class changes it from 0.
     */
    public int w_mijenjanje = 0;
    /**
     * Index of the table row whose line is being entered. Cell_1_Editor sets it on commit,
     * isCellEditable points it at a row that has a code or resets it to 0 after saving, and
     * Cell_3_Editor advances it after a save. ctrl_stavku_izdatnice and dodaj_stavku_izdatnice
     * take the line to save from this row.
     */
    public int w_y = 0;
    /**
     * Edit state of row w_y: 0 means nothing pending, 1 means an edit was started, 2 means a cell
     * of the row was committed. isCellEditable saves row w_y when a different row is requested
     * while this value is nonzero, and a successful save sets it back to 0.
     */
    public int w_editor = 0;
    /**
     * Set to 0 whenever the column 1 editor opens. The column 6 branch of isCellEditable opens the
     * Vp04p03_50_vet window only while it is 0.
     */
    public int w_editor1 = 0;
    /**
     * Header fields. The lookups and SQL statements read their text, not their value objects, so
     * the formatters chosen in the constructor decide what text ends up in the queries.
     */
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_nazpart1;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_nazprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_naztrg;
    public JFormattedTextField w_primka;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_nazobracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    
    public Tregziv_Search Cregziv;
 
    /**
     * Header comment text. OK writes it to tnalgla_vp.komentar, and Vp04p03_komentarVg.ctrl_all
     * checks it before a row with a nonzero column 5 can be saved.
     */
    public JTextArea w_komentar;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_sysdat;
    
    /**
     * Comment type that the Komentar1 button passes as par[7] to Vp04p03_skomentar; when it is
     * empty, "Vp04p04" is passed instead.
     */
    public JFormattedTextField w_koji_komentar;
    public Tkomentari_Combo Ckomentar;    
     
    /**
     * Reference to this window for the anonymous listeners and inner editors, which hand it to
     * Vp04p03_8, Vp04p03_7 and the error dialog.
     */
    public Vp04p03_1 f1;
    /**
     * Parent window whose pomrefresh is called when this window is closed or exited.
     */
    public Vp04p03 parent;
    public Tpartner_Combo_up Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo Csifskla;
    public TvrpromVpi_Combo Csifprom;
    public Tobracpp_Combo Cobracpp;
    /**
     * Text field of the column 1 editor, published by Cell_1_Editor so that the Artikli button can
     * hand it to Mp25p01_art.
     */
    public JComponent p_artikal;
    /**
     * Columns 4 to 7 of the tvrprom row, read by position in citaj_sifprom.
     */
    public int tvrprom_oznaka;
    public int tvrprom_dalicije;
    public int tvrprom_zalumin;
    public int tvrprom_vpcije;
    /**
     * Rates and labels from the status-0 tporstop row for the article's sifpor, set by
     * read_art_za_insert. dodaj_stavku_izdatnice uses only tporstop_stopa1.
     */
    public double tporstop_stopa1;
    public String tporstop_oznaka1;
    public double tporstop_stopa2;
    public String tporstop_oznaka2;
    public double tporstop_stopa3;
    public String tporstop_oznaka3;
    public double tporstop_stopa4;
    public String tporstop_oznaka4;
    
    /**
     * old_kolicina and old_mpcije describe the stored line just before it is deleted; new_kolicina
     * and new_mpcije describe the line just inserted. The value fields are rounded to two
     * decimals.
     */
    public double old_kolicina = 0;
    public double old_mpcije = 0;
    public double new_kolicina = 0;
    public double new_mpcije = 0;
    
    /**
     * Stock figures for the article at row w_y. Each ctrl_zalihe call resets them to 0 and then
     * reloads them from tzalihe_mp.
     */
    public double tzalihe_kolzal = 0;
    public double tzalihe_vrizal = 0;
    public double tzalihe_kolizl = 0;
    public double tzalihe_vriizl = 0;
    public double tzalihe_razlcije = 0;
    
    public double w_kolicna = 0;
    public double w_stcije = 0;
    public double w_mpcije = 0;
    public double w_pstp = 0;
    
    public double c_pom = 0;
    public double c_pom1 = 0;
    public double w_ukupno = 0;
    public double w_ukupno_por = 0;
    
    /**
     * insert_brojizd is the number of the document being edited. It is 0 until insert_all
     * allocates one, or it holds the number loaded from args[8]. Every line read and write filters
     * by it.
     */
    public int insert_bropri = 0;
    public int insert_brojizd = 0;
    public int insert_brojfak = 0;
    public int insert_mp_bropri = 0;
    public int insert_mp_brtrgok = 0;
    /**
     * Document number given in args[8]. When it is 0 the save messages say "Podaci dodani",
     * otherwise the update wording is used. insert_all sets it after each save.
     */
    public int arg_brojizd = 0;
    /**
     * dalipdv of the selected tobracpp row. When it is 1, the computed tax goes into parameter 14
     * of the line insert; otherwise 0 is stored there. It stays 1 until citaj_obracpp reads
     * another value.
     */
    int tobracpp_dalipdv = 1;

 
    public String tartikli_ambalaza;
    public int tartikli_sifrogr;
    /**
     * Tax code read with the article in read_art_za_insert; it selects the tporstop row.
     */
    public int tartikli_sifpor;
    public double tartikli_kolicina;
    /**
     * Reset to 0 and then set from tprista_vp.mpmarza in read_art_1. ctrl_zalihe adds it to the
     * stock message when dali_marza is 1.
     */
    public double tartikli_marza = 0;
    /**
     * Percentage written to rabsta and used to compute vrabat. read_art_1 sets it from the header
     * rabat when the row's column 7 is 0, and Cell_3_Editor sets it from the typed value.
     */
    public double temp_rabsta;
    /**
     * Last number committed through Cell_2_Editor. ctrl_zalihe subtracts it from the stock
     * quantity in its message.
     */
    double temp_kolicina = 0;
    /**
     * tpartner.vlapart of the current partner, set by citaj_sifpart. tugovori and tugosta are
     * searched by this value rather than by the typed partner code, and the header insert stores
     * it.
     */
    public String w_vlapart;
    /**
     * Guard so that the first isCellEditable call reads the contract exactly once; later partner
     * changes rely on the focus listeners to reload it.
     */
    public int w_dali_ugovor = 0;
    /**
     * Flags filled by read_chk from tchk rows in a fixed order. w_dali_vozilo chooses between the
     * w_sifart row and the dispatch-text row, w_dali_partner and w_dali_artikal choose the picker
     * beside w_sifart, and w_dali_veterinari adds the animal row, the history button and extra
     * checks before saving.
     */
    public int w_dali_ukupno = 0;
    public int w_dali_vozilo = 0;
    public int w_dali_partner = 0;    
    public int w_dali_artikal = 0;   
    public int w_dali_veterinari = 0;
    /**
     * tip_racuna_1 and tip_racuna_2 choose which reports the print button runs; tip_racuna_2 also
     * shows the Servis button when w_dali_veterinari is 0.
     */
    int tip_racuna_1 = 0;
    int tip_racuna_2 = 0;
    int tip_racuna_3 = 0;
    int tip_racuna_4 = 0;
    int tip_racuna_5 = 0;
    int w_dali_komentar = 0;
    int w_prik_nefakt = 0;
    int w_prik_zafakt = 0;
    /**
     * When it is 1, the CT button is shown, the table refuses every edit until paramCT exists, and
     * the first save also inserts a tbook row.
     */
    int w_dali_ct = 0;
    public int dali_marza = 0;
    /**
     * SERVIS_TIP setting: 0 runs Vp04p03_31 and 1 runs Vp04p03_32L from the Servis button; any
     * other value runs nothing.
     */
    int servis_tip = 0;
    
    /**
     * When it is 1, text in the column 1 cell that is not a whole number opens an article search
     * instead of being taken as a code.
     */
    public int w_dali_help_enter = 0;
    /**
     * When it is 1, donesi_postojeci copies kom1..kom3 from the newest stored line of the same
     * article if the current row has none stored, unless one of the sifrogr codes is 34 or 35.
     */
    public int w_dali_zadnji_veterinar = 0;
    /**
     * Passed to both article pickers as their last argument.
     */
    public int w_dali_sa_zalihama0 = 0;
    public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliCIJE_ZAL_Combo Tartikli2;
    /**
     * sifrogr1..3 of the article read last. They are written into the line and compared with 34
     * and 35 to decide whether Vp04p03_50_vet data is required. insert_all clears them after each
     * save.
     */
    public int w_knjiga1 = 0;
    public int w_knjiga2 = 0;
    public int w_knjiga3 = 0;
    /**
     * Scratch strings for date conversion, shared by every method that builds an SQL date.
     */
    public String ddd;
    public String dday;
    public String dmonth;
    public String dyear;
    public String novi_datum;
    /**
     * Article code found for a barcode by read_art_2 and then passed to read_art_1. The column 6
     * branch of isCellEditable also stores the row's code here.
     */
    public String temp_art = "";
    public int temp_calc = 0;
    public int win_calc = 0;
    
    /**
     * Static, so it is shared by all open windows. It becomes 1 once the Vp04p03_50_vet window has
     * been opened for the current row, and returns to 0 whenever column 1 is requested.
     */
    public static int w_vet_scr = 0;
    /**
     * Flag 21. When it is 1, the print button asks a yes/no question to choose between Vp04p03_32
     * and Vp04p03_32s.
     */
    int w_puna_prazna_stampa = 0;
    /**
     * Final button fields, so that the table override and the editors can enable them or move
     * focus to them.
     */
    public final JButton wartikli;
    public final JButton wkomentar ;
    public final JButton wkomentar1 ;
    public final JButton wservis ;
    public final JButton wCT ;
    public JButton wpartner = null; 
    public JButton wpovijest;
    /**
     * CT data that dodaj_ct writes to tbook. It stays null until getParams creates it. While it is
     * null and w_dali_ct is 1, every cell refuses editing.
     */
    HashMap paramCT = null;
  
    /**
     * Column headers; the "\n" in the first one needs the MultiLineHeaderRenderer installed on the
     * table. Column indexes used throughout: 0 row number, 1 typed code or barcode, 2 article
     * code, 3 name, 4 JM, 5 the quantity column, 6 Cijena, 7 Rabat.
     */
    String[] titles =  {"Red.\nbr", "Barcod" ,"Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat"};
    
    /**
     * Contract data. tugovor_datvaz is the datvaz of the partner's first tugovori row when tugosta
     * has rows for that date, otherwise it is empty. tugovor_cijena and tugovor_rabat come from
     * the tugosta row for a single article.
     */
    String tugovor_datvaz = "";
    double tugovor_cijena = 0;
    double tugovor_rabat = 0;

    /**
     * Label of the w_sifart row, taken from the VOZILO check. A blank value becomes "RADNI NALOG",
     * and a failed read makes it "Vozilo".
     */
    String w_labela_vozilo = "Vozilo";
    /**
     * Static line texts kom1..kom3. donesi_postojeci, donesi_zadnji and ctrl_dali_postoji fill
     * each one only while it is blank, the line insert writes them, and insert_all clears them
     * after each save. Because they are static, all windows share them.
     */
    public static String w_kom_1 = "";
    public static String w_kom_2 = "";
    public static String w_kom_3 = "";
    /**
     * Per-warehouse defaults for the prometa and tax calculation codes of a new document, read
     * from checks keyed "Vp04p03_1." plus the warehouse code. They stay 0 when a setting is
     * missing or not a number.
     */
    public int d_vrprom = 0;
    public int d_obracpp = 0;
    /**
     * User property BEZ_DOBAVLJACA. When it is 1, only partners below 800000 and articles below
     * 1000 are accepted, and the dispatch label changes.
     */
    int sakrij_dobavljace = 0;
    /**
     * broobr and brojfak of the loaded header. If either is nonzero, insert_all refuses every line
     * save.
     */
    public int mp_racun = 0;
    public int faktura = 0;
    
  /**
   * Expects args[0..7] as session values, args[8] as the document number and args[10] as its
   * warehouse. If parsing either of the last two throws because it is missing or not a number, a
   * new document is prepared instead of loading one.
   */
  public Vp04p03_1(String[] args,Vp04p03 prnt) throws ParseException {
        super.setTitle("Radni nalog") ;
        f1 = this;
        parent = prnt;
        setSize(800, 560);

        Fun.center(this);
        
        w_poduzece  = args[0];
        w_nivo      = args[1];             
        w_skladiste = args[2] ;             
        w_trgovina  = args[3] ;   
        w_godina    = args[4] ;             
        w_status    = args[5] ;  

        w_operater = args[6] ;
        w_tipizda  = args[7] ;
        arg_brojizd = Fun.Str2Int(args[8]);
       
        // A failed IniXml load is only printed; the option reads below then rely on their second
        // arguments as defaults.
        try {
        	IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); } 

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
        try{ 
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name. If loading or connecting fails, con stays null,
            // and each later query throws inside its own try, so the lookups return false instead
            // of stopping the window.
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
        } 
           
         // Must run before the layout, because the flags it sets decide which rows and buttons are
         // added.
         read_chk() ;  
         // Flags read through Fun.GetChk by program name and number.
         w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp04p03", 16);
         w_dali_sa_zalihama0 =Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
         w_dali_zadnji_veterinar = Fun.GetChk(con, w_poduzece, "Vp04p03", 17);
         w_dali_artikal = Fun.GetChk(con, w_poduzece, "Vp04p03", 22);
         
         // A missing or non-numeric setting makes the parse throw and falls back to 0.
         try {
             servis_tip = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp04p04", "SERVIS_TIP").trim());
                   }catch (Exception ep) {
                       servis_tip = 0;
                   }                
         
         try {
             dali_marza = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp04p03", "DALI_MARZA").trim());
                   }catch (Exception ep) {
                       dali_marza = 0;
                   }                
         // dali_marza = 1 prikazuje maržu uz stanje zalihe

         
         Fun.MyDebug("donesi zadnji = " + w_dali_zadnji_veterinar);
         
         // Each inner try keeps its field at the default when its setting is missing; only a
         // failure outside them resets the vehicle label.
         try{
             w_puna_prazna_stampa = Fun.GetChk(con, w_poduzece, "Vp04p03", 21);
             try {
                 d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp04p03_1." + w_skladiste.trim(), "VRPROM"));
                   } catch (Exception E) {}
             try {
                 d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Vp04p03_1." + w_skladiste.trim(), "OBRACPP"));
                   } catch (Exception E) {}
             try {
                 sakrij_dobavljace = Integer.parseInt(Fun.getUserProp(con, w_operater.trim(), w_prghelp, "BEZ_DOBAVLJACA"));
                   }catch (Exception ep) {
                       sakrij_dobavljace = 0;
                   }                
             w_labela_vozilo = Fun.GetCheck(con,w_poduzece, "Vp04p03", "VOZILO").trim(); 
             Fun.MyDebug("w_labela_vozilo= " + w_labela_vozilo) ;
             if (w_labela_vozilo.trim().compareTo("") == 0) w_labela_vozilo = "RADNI NALOG";
         } catch (Exception sqle) {
        	 w_labela_vozilo = "Vozilo" ;
         } 

         
         // Closing the window by its frame refreshes the parent and closes the connection. Any
         // error, including a null con, is ignored.
         addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) {
             try { 
            	 parent.pomrefresh();
                 con.close(); 
                 } catch (Exception e1) {}
                  }
                 });     
   
        // definiranje formata
        
        	DecimalFormat kune = new DecimalFormat("##,###,##0.00");  
        	DecimalFormat posto = new DecimalFormat("##0.00");
        	DecimalFormat f_sifra = new DecimalFormat("###0");
        	// In MaskFormatter '*' accepts any character, so these fields take fixed-width free
        	// text: 30 characters for names and the comment type, 75 for the dispatch text.
        	MaskFormatter f_naziv = new MaskFormatter("******************************")  ;        	
        	DecimalFormat f_brdok = new DecimalFormat("#####0");  
        	DecimalFormat f_sifart = new DecimalFormat("#######0"); 	
        	MaskFormatter f_dost = new MaskFormatter("***************************************************************************")  ;        	
        	
            // Both start at 0; an insert_brojizd of 0 makes insert_all allocate a new number.
            insert_brojizd  = 0;
            insert_brojfak  = 0;  
            // Starts as 0. The print, Servis and Brisi buttons and insert_all compare its text
            // with "0" to recognise an unsaved document.
            w_brojizd = new JFormattedTextField(f_brdok);
            w_brojizd.setValue(new Integer(0));        	
        	w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            w_datizd.setValue(new java.util.Date());
            w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            w_sysdat.setValue(new java.util.Date());
            w_sifpart = new JFormattedTextField(f_sifra);
            w_sifpart.setValue(new Integer(0)); 
            w_nazpart1 = new JFormattedTextField(f_naziv);
            w_nazpart1.setValue(new String("")); 
            w_sifskla = new JFormattedTextField(f_sifra);
            w_sifskla.setValue(new Integer(0)); 
            w_rabgla = new JFormattedTextField(posto);
            w_rabgla.setValue(new Double(0)); 
            w_nazskla = new JFormattedTextField(f_naziv);
            w_nazskla.setValue(new String("")); 
            w_sifprom = new JFormattedTextField(f_sifra);
            w_sifprom.setValue(new Integer(0)); 
            w_nazprom = new JFormattedTextField(f_naziv);
            w_nazprom.setValue(new String("")); 
            w_siftrg = new JFormattedTextField(f_sifra);
            w_siftrg.setValue(new Integer(0)); 
            w_naztrg = new JFormattedTextField(f_naziv);
            w_naztrg.setValue(new String("")); 
            w_primka = new JFormattedTextField(f_brdok);
            w_primka.setValue(new Integer(0)); 
            w_obracpp = new JFormattedTextField(f_sifra);
            w_obracpp.setValue(new Integer(0)); 
            w_nazobracpp = new JFormattedTextField(f_naziv);
            w_nazobracpp.setValue(new String("")); 
            w_dvo = new JFormattedTextField(f_sifra);
            w_dvo.setValue(new Integer(0)); 
            w_nacin_otp = new JFormattedTextField(f_dost);
            w_nacin_otp.setValue(new String("")); 
            w_sifart = new JFormattedTextField(f_sifart);
            w_sifart.setValue(new Integer(0)); 
            
            // Hidden field behind the animal search; only Cregziv itself is placed on screen.
            JFormattedTextField w_hash = new JFormattedTextField();
            w_hash.setText("");

            // Local variable with the same name as the field; the focus listener and the layout
            // below use this instance.
            Tregziv_Search Cregziv = new Tregziv_Search(w_hash, w_poduzece);
            
            try {
            		// Clears the partner kept in system properties, so the animal search and the
            		// history window don't use one left by an earlier window until citaj_sifpart
            		// sets it again.
            		System.setProperty("vet_sifpart", "0");
            		System.setProperty("vet_nazpart", "");
            } catch (Exception e1) {} 
            
            // The search fires "fetch" events carrying the chosen record; propertyChange opens the
            // history and comment windows from them.
            Cregziv.addPropertyChangeListener(this) ;

            w_komentar = new JTextArea(2,50);   
            w_komentar.setLineWrap(true);
            w_komentar.setText(" ");
            JScrollPane komentar_pane = new JScrollPane(w_komentar) ;
 
           Csifpart = new Tpartner_Combo_up(w_sifpart,15,w_poduzece, w_operater);
           Csiftrg = new  Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
           Csifskla = new  Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
           Csifprom = new  TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
           Cobracpp = new  Tobracpp_Combo(w_obracpp, 15,w_poduzece);
           // Three pickers are bound to w_sifart. The layout adds at most one of them, chosen by
           // w_dali_partner and w_dali_artikal.
           Tvozilo_Combo Cvozilo = new Tvozilo_Combo(w_sifart,25,w_poduzece);
           Tpartner_Combo Cvozilo1 = new Tpartner_Combo(w_sifart,25,w_poduzece);
       
           
            // labele
            
             JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));    
             JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));     
             JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));  
             JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));  
             JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));  
             JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));      
             JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));    
             JLabel l_primka = new JLabel(Fun.Convert("Primka"));  
             JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));  
             JLabel l_dvo = new JLabel(Fun.Convert("DVO"));           
             JLabel l_nacin_otp;
             if (sakrij_dobavljace == 1) {
               l_nacin_otp = new JLabel("<html><font color='red'>Prijevoznice</font></html>");
             } else {
               l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));      
             }
             JLabel l_zivotinja = new JLabel("\u017divotinja");   
             JLabel l_komentar  = new JLabel(Fun.Convert("Komentar"));     
             JLabel l_sifart   = new JLabel(Fun.Convert(w_labela_vozilo));   
             
 
            l_brojizd.setLabelFor(w_brojizd);   
            l_datizd.setLabelFor(w_datizd);  
            l_sifpart.setLabelFor(w_sifpart); 
            l_sifskla.setLabelFor(w_sifskla);  
            l_rabgla.setLabelFor(w_rabgla); 
            l_sifprom.setLabelFor(w_sifprom); 
            l_siftrg.setLabelFor(w_siftrg); 
            l_primka.setLabelFor(w_primka);  
            l_obracpp.setLabelFor(w_obracpp); 
            l_dvo.setLabelFor(w_dvo); 
            l_nacin_otp.setLabelFor(w_nacin_otp); 
            l_zivotinja.setLabelFor(Cregziv);
            l_komentar.setLabelFor(w_komentar);
            l_sifart.setLabelFor(w_sifart); 

            w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
            w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
            w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
            w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
            w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
            w_rabgla.setToolTipText(Fun.Convert("Rabat"));
            w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
            w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
            w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
            w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
            w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
            w_primka.setToolTipText(Fun.Convert("Primka"));
            w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
            w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
            w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
            w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
            Cregziv.setToolTipText("<F9> za odabir \u017Eivotinje iz registra");
 
            w_komentar.setToolTipText(Fun.Convert("Komentar"));
            w_sifart.setToolTipText(Fun.Convert("Vozilo"));  
            Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));  
            Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));  
            Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));  
            Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
            Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
            Tartikli2 = new TartikliCIJE_ZAL_Combo(w_sifart, 25, w_poduzece, w_skladiste, w_godina, w_dali_sa_zalihama0);
            
            l_datizd.setDisplayedMnemonic('D');  
            // Name fields are output only; the lookups fill them.
            w_brojizd.setEditable(false);
            w_nazpart1.setEditable(false);
            w_nazskla.setEditable(false);
            w_nazprom.setEditable(false);   
            w_naztrg.setEditable(false);
            w_nazobracpp.setEditable(false);            
            
            w_brojizd.setColumns(6);
            w_datizd.setColumns(6);
            w_sifpart.setColumns(6);
            w_nazpart1.setColumns(20);
            w_sifskla.setColumns(6);
            w_nazskla.setColumns(20);
            w_rabgla.setColumns(6);
            w_sifprom.setColumns(6);
            w_nazprom.setColumns(20);
            w_siftrg.setColumns(6);
            w_naztrg.setColumns(20);
            w_obracpp.setColumns(6);
            w_nazobracpp.setColumns(20);
            w_primka.setColumns(6);
            w_dvo.setColumns(6);
            w_nacin_otp.setColumns(50);
            w_sifart.setColumns(7);

            w_koji_komentar = new JFormattedTextField(f_naziv);
            w_koji_komentar.setValue(new String(""));  
            w_koji_komentar.setToolTipText(Fun.Convert("Vrsta komentara"));
            w_koji_komentar.setColumns(20);  
            JLabel l_koji_komentar = new JLabel(Fun.Convert("Tip komentara")); 
            
       	    Ckomentar = new Tkomentari_Combo(w_koji_komentar,15,w_poduzece);
            
            // Default header comment from citaj_traccfg for this company and warehouse, used only
            // when its dalikomentar is 1. A contract read later can replace it.
            try {
            	ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste)); 
            	if (rs.next()){
                  int dalikomentar = Integer.parseInt(rs.getString("dalikomentar"));
                  if (dalikomentar == 1) w_komentar.setText(rs.getString("komentar"));
            	}
            	rs.close();
            } catch (Exception sqle) {
            	sqle.printStackTrace(); System.out.println(sqle.getMessage());
            } 

            	
            poruka = new JLabel("   ");  
            poruka1 = new JLabel("   ");  
            poruka2 = new JLabel("   ");  
            poruka3 = new JLabel("   ");  
            poruka.setHorizontalAlignment(SwingConstants.CENTER);
            poruka.setForeground( Color.red );  
            poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
            
            // Leaving the field with a nonzero partner code reloads the contract. Integer.parseInt
            // needs plain digits, which the ###0 format produces.
            w_sifpart.addFocusListener( new FocusAdapter() {
            	public void focusLost( FocusEvent e ) {
            	int pom = 0;
            	pom = Integer.parseInt(w_sifpart.getText());
            	if (pom != 0 ) citaj_ugovor();
            	} });

            w_nazpart1.addFocusListener( new FocusAdapter() {
            	public void focusLost( FocusEvent e ) {
            	int pom = 0;
            	pom = Integer.parseInt(w_sifpart.getText());
            	if (pom != 0 ) citaj_ugovor();
            	} });
            
            Csifpart.addFocusListener( new FocusAdapter() {
            	public void focusLost( FocusEvent e ) {
            	int pom = 0;
            	pom = Integer.parseInt(w_sifpart.getText());
            	if (pom != 0 ) citaj_ugovor();
            	} });
 
            // Unlike the partner listeners, this one runs when the warehouse field gains focus,
            // reloading the contract for the partner and the warehouse code shown at that moment.
            w_sifskla.addFocusListener( new FocusAdapter() {
            	public void focusGained( FocusEvent e ) {
            	int pom = 0;
            	pom = Integer.parseInt(w_sifpart.getText());
            	if (pom != 0 ) citaj_ugovor();
            	} });     

            // Focus on the search's first child component re-validates the partner, which also
            // stores it in system properties, and copies the partner name into the search field if
            // that field is empty.
            Cregziv.getComponent(0).addFocusListener( new FocusAdapter() {
            	public void focusGained( FocusEvent e ) {
            	citaj_sifpart();
                 String vet_part = System.getProperty("vet_nazpart");
                 if (vet_part != null)
                 {
                 if (Cregziv.getText().trim().compareTo("") == 0) Cregziv.setText(vet_part);
                 }
            	} });            

            
               
            // Header form on a GridBagLayout. Every component is registered with the same
            // constraints object c, so each gridx, gridy, gridwidth and gridheight must be set
            // before setConstraints, and anchor changes must be undone afterwards.
            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints(); 
            c.insets.left = 20;
            textControlsPane.setLayout(gridbag);
            textControlsPane.setSize(800,600);
            
            c.anchor = GridBagConstraints.WEST; 
            c.fill = GridBagConstraints.NONE;     //reset to default
            c.weightx = 0.0;                      //reset to default
            c.weighty = 0.0;
            int rowy = 0 ;
            
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_brojizd,c);
            textControlsPane.add(l_brojizd);
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_brojizd,c);
            textControlsPane.add(w_brojizd);   
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_datizd,c);
            textControlsPane.add(l_datizd);         
   
            // The date field shares cell column 2 of its row with its label. EAST anchoring pushes
            // it to the right edge of that cell, and WEST is restored right after.
            c.anchor = GridBagConstraints.EAST;
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_datizd,c);
            textControlsPane.add(w_datizd); 
            c.anchor = GridBagConstraints.WEST; 

            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifpart,c);
            textControlsPane.add(l_sifpart); 
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifpart,c);
            textControlsPane.add(w_sifpart);
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_nazpart1,c);
            textControlsPane.add(w_nazpart1);    
            
            c.gridx = 3;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifpart,c);
            textControlsPane.add(Csifpart);               
            
            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifskla,c);
            textControlsPane.add(l_sifskla); 
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifskla,c);
            textControlsPane.add(w_sifskla);   
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_nazskla,c);
            textControlsPane.add(w_nazskla); 
            
            c.gridx = 3;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifskla,c);
            textControlsPane.add(Csifskla);
            
            // Row 3 is left empty because rowy jumps from 2 to 4.
            rowy = 4;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_sifprom,c);
            textControlsPane.add(l_sifprom); 
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_sifprom,c);
            textControlsPane.add(w_sifprom);  
           
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_nazprom,c);
            textControlsPane.add(w_nazprom); 
            
            c.gridx = 3;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Csifprom,c);
            textControlsPane.add(Csifprom);             
            
            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_obracpp,c);
            textControlsPane.add(l_obracpp); 
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_obracpp,c);
            textControlsPane.add(w_obracpp);         
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_nazobracpp,c);
            textControlsPane.add(w_nazobracpp);  
            
            c.gridx = 3;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(Cobracpp,c);
            textControlsPane.add(Cobracpp);              
            
            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_rabgla,c);
            textControlsPane.add(l_rabgla);   
           
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_rabgla,c);
            textControlsPane.add(w_rabgla); 
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_dvo,c);
            textControlsPane.add(l_dvo);
            // Same shared-cell placement for the DVO field; the anchor goes back to WEST after it
            // is added.
            c.anchor = GridBagConstraints.EAST;
            
            c.gridx = 2;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(w_dvo,c);
            textControlsPane.add(w_dvo);   
            
            c.anchor = GridBagConstraints.WEST; 
 
            rowy = rowy + 1;
            // With w_dali_vozilo 1, this row shows w_sifart with one picker, checked in this
            // order: w_dali_partner, then w_dali_artikal, otherwise the vehicle picker. With any
            // other value, the row shows the dispatch text spanning three columns.
            if (w_dali_vozilo == 1)
            {
                c.gridx = 0;
                c.gridy = rowy;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(l_sifart,c);
                textControlsPane.add(l_sifart);   
                
                c.gridx = 1;
                c.gridy = rowy;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifart,c);
                textControlsPane.add(w_sifart); 
                
                if (w_dali_partner == 1)
                {  
                c.gridx = 2;
                c.gridy = rowy;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(Cvozilo1,c);
                textControlsPane.add(Cvozilo1);                   	
                } else
                	{
                	if (w_dali_artikal == 1) {
                        c.gridx = 2;   
                        c.gridy = rowy;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Tartikli2,c);
                        textControlsPane.add(Tartikli2);    
                	} else {
                        c.gridx = 2;   
                        c.gridy = rowy;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Cvozilo,c);
                        textControlsPane.add(Cvozilo);                      		
                	}
            }
            }
            else
            {
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_nacin_otp,c);
            textControlsPane.add(l_nacin_otp); 
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 3;
            c.gridheight = 1;
            gridbag.setConstraints(w_nacin_otp,c);
            textControlsPane.add(w_nacin_otp); 
            }
            
            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;
            gridbag.setConstraints(l_koji_komentar,c);
            textControlsPane.add(l_koji_komentar);             
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 2;
            c.gridheight = 1;
            gridbag.setConstraints(w_koji_komentar,c);
            textControlsPane.add(w_koji_komentar);                
            
            c.gridx = 3;
            c.gridy = rowy;
            c.gridwidth = 3;
            c.gridheight = 1;
            gridbag.setConstraints(Ckomentar,c);
            textControlsPane.add(Ckomentar);  
            
            // Animal search row, added only when w_dali_veterinari is 1.
            if (w_dali_veterinari == 1)
            	{
                rowy = rowy + 1;
                c.gridx = 0;
                c.gridy = rowy;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(l_zivotinja,c);
                textControlsPane.add(l_zivotinja);             
                
                
                c.gridx = 1;
                c.gridy = rowy;
                c.gridwidth = 2;
                c.gridheight = 1;
                gridbag.setConstraints(Cregziv,c);
                textControlsPane.add(Cregziv); 
            	}

            rowy = rowy + 1;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 1;
            c.gridheight = 1;                
            gridbag.setConstraints(l_komentar,c);
            textControlsPane.add(l_komentar);   
            
            c.gridx = 1;
            c.gridy = rowy;
            c.gridwidth = 3;
            c.gridheight = 3;      
            gridbag.setConstraints(komentar_pane,c);
            textControlsPane.add(komentar_pane);  


   
            rowy = rowy + 1;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 6;
            c.gridheight = 1;      
            gridbag.setConstraints(poruka1,c);
            textControlsPane.add(poruka1); 
            
            rowy = rowy + 1;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 6;
            c.gridheight = 1;      
            gridbag.setConstraints(poruka2,c);
            textControlsPane.add(poruka2);    
            
            rowy = rowy + 1;
            c.anchor = GridBagConstraints.CENTER;
            c.gridx = 0;
            c.gridy = rowy;
            c.gridwidth = 6;
            c.gridheight = 1;      
            gridbag.setConstraints(poruka,c);
            textControlsPane.add(poruka);  
            
            rowy = rowy + 4;
            c.gridwidth = GridBagConstraints.REMAINDER; //end row
            c.anchor = GridBagConstraints.CENTER;
           
            c.gridx = 0;
            c.gridy = rowy;
            
            textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava radnog naloga "),
            		BorderFactory.createEmptyBorder(1,1,1,1)));
             
 
            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);
            leftPane.add(textControlsPane);
           
            // Button bar. Buttons are added in the order below; wpovijest, wservis and wCT are
            // added only when their flags allow.
            JPanel p = new JPanel();
            wartikli = new JButton("Artikli");
            JButton wok = new JButton("OK");
            JButton wbrisi= new JButton("Brisi");
            JButton wcancel = new JButton("Clear");
            JButton wexit = new JButton("Exit");           
            JButton wstampa = new JButton(Fun.Convert("[tampa")); 	
            JButton JB_help = new JButton(Fun.Convert("Pomo}")); 
            JB_help.setMnemonic(KeyEvent.VK_H); 
 
            wartikli.setMnemonic(KeyEvent.VK_A); 
            wok.setMnemonic(KeyEvent.VK_O);
            wbrisi.setMnemonic(KeyEvent.VK_B);
            wcancel.setMnemonic(KeyEvent.VK_C);
            wexit.setMnemonic(KeyEvent.VK_X);
            wstampa.setMnemonic(KeyEvent.VK_P);
            
            wkomentar = new JButton("Komentar") ;
            wkomentar.setMnemonic(KeyEvent.VK_K);
            
            wkomentar1 = new JButton("Komentar1") ;
            wkomentar1.setMnemonic(KeyEvent.VK_M);
            
            wservis = new JButton("Servis") ;
            wservis.setMnemonic(KeyEvent.VK_S);
            
            wCT = new JButton("CT") ;
            wCT.setMnemonic(KeyEvent.VK_T);
             
            wpartner    = new dodaj1_button();
            wpartner.setBorderPainted(false);
            wpartner.setToolTipText("Dodaj partnera !");

            wpovijest  = new komentar_button();
            wpovijest.setBorderPainted(false);
            wpovijest.setToolTipText("Povijest lije\u010denja");

            
            // Disabled until the column 1 editor opens, because the button passes p_artikal, which
            // that editor sets.
            wartikli.setEnabled(false);
            
            // Opens Mp08p01_1u for the current partner code and passes w_sifpart to it. par[6] is
            // first set to a program name and then overwritten with the operator.
            wpartner.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String par[] = { "","","","","","","","","" } ;
                    par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                    par[4] = w_godina;   par[5] = w_status;  par[6] = "Vp04p01_komentar" ;
                    try{  par[6] = w_operater;  
                    par[7] = w_sifpart.getText().trim(); 
                    par[8] = "0";
                    Mp08p01_1u.main(par, w_sifpart);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  ")) ;     
     				} catch (Exception ep) { ep.printStackTrace();  
          }
         }
     });   
            
            
            // Opens Vp04p03_povijest for the partner and for the value Vp04p03_komentarVg.getCip
            // returns for the comment text (empty on failure or null), then moves the window to
            // the right edge of the usable screen.
            wpovijest.addActionListener( new ActionListener() {
            	 public void actionPerformed(ActionEvent e) {
                     String par[] = { "","","","","","","","","" } ;
                     par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                     par[4] = w_godina;   par[5] = w_status;  par[6] = "Vp04p01_komentar" ;
                     try{  par[6] = w_operater;  
                     par[7] = w_sifpart.getText().trim(); 
                     try {par[8] = Vp04p03_komentarVg.getCip(w_komentar.getText());} catch (Exception te) {par[8] = ""; }
                     if (par[8] == null) par[8] = "";
                     Vp04p03_povijest pov = new Vp04p03_povijest(par);        
                     GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      			     Rectangle bounds = ge.getMaximumWindowBounds();
      			     Rectangle povb = pov.getBounds();
      			     pov.setVisible(true);
            	     // setVisible runs first because getLocationOnScreen throws while a window is
            	     // not showing. The new x is the usable screen width minus the window width,
            	     // for example 1920 − 600 = 1320, and y is kept.
            	     Point povp = pov.getLocationOnScreen();
            	     pov.setLocation(bounds.width - povb.width, povp.y);
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("  ")) ;     
     				} catch (Exception ep) {ep.printStackTrace();  }
                 }
               });  
            
              // Prints only a saved document. par[7] carries the warehouse field, and par[8] and
              // par[10] both carry the document number.
              wstampa.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	String par[] = { "","","","","","","","","","","" } ;
                    par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                    par[4] = w_godina;   par[5] = w_status; 
                    if (w_brojizd.getText().trim().compareTo("0")==0 ) {
                        poruka.setForeground( Color.red );
            		    poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
            		} else {
            		try{   					
                    par[6] = w_operater; 
                    par[7] = w_sifskla.getText().trim(); 
                    par[8] = w_brojizd.getText().trim();
                    par[9] = w_tipizda;
                    par[10]=w_brojizd.getText().trim();
                    // tip_racuna_1 and tip_racuna_2 are tested independently, so when both are 1,
                    // two reports run.
                    if (tip_racuna_1 == 1) Vp04p03_3.main(par);
 					if (tip_racuna_2 == 1) 
 					{
 						// With flag 21 set, a yes answer runs Vp04p03_32 and a no answer runs
 						// Vp04p03_32s; without the flag, Vp04p03_32 always runs.
 						if (w_puna_prazna_stampa == 1)
 	 					{
                        if (Fun.DaNeDialog(null, "Popunjeni radni nalog ?")== true)	
 	 					{Vp04p03_32.main(par); } else
 	 					{Vp04p03_32s.main(par); }
 	 					} else
 	 					{
 					    Vp04p03_32.main(par);
 	 					}
 					    }
 					
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")) ;  
     				} catch (Exception ep) { ep.printStackTrace();  }
            		}
                }
            });
              
              
              // Same guard and parameters as the print button; servis_tip chooses the report.
              wservis.addActionListener( new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                  	String par[] = { "","","","","","","","","","","" } ;
                      par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                      par[4] = w_godina;   par[5] = w_status; 
                      if (w_brojizd.getText().trim().compareTo("0")==0 ) {
                          poruka.setForeground( Color.red );
              		      poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
              		} else {
              		try{   					
                      par[6] = w_operater; 
                      par[7] = w_sifskla.getText().trim(); 
                      par[8] = w_brojizd.getText().trim();
                      par[9] = w_tipizda;
                      par[10]=w_brojizd.getText().trim();
                      if (servis_tip == 0)      Vp04p03_31.main(par);
    					            if (servis_tip == 1)      Vp04p03_32L.main(par);
   					    
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(" ")) ;  
            				} catch (Exception ep) { ep.printStackTrace();  }
              		}
                  }
              });    
              
              

            // Article picker for the column 1 editor. par[3] carries the warehouse code, and
            // par[7] and par[8] are "0".
            wartikli.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String par[] = { "","","","","","","","","" } ;
                    par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_skladiste;  
                    par[4] = w_godina;   par[5] = w_status;  par[6] = "Vp04p03_1" ;
                    try{  par[6] = w_operater; par[7] = "0"; par[8] = "0";
                    Mp25p01_art.main(par,  p_artikal);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  ")) ;     
     				} catch (Exception ep) {ep.printStackTrace();  }
                    }
              });
                    
             // OK saves only the header comment, and only after ctrl_all passes; lines are saved
             // through table editing.
             wok.addActionListener( new ActionListener() {
            	 public void actionPerformed(ActionEvent e) {
            		 if (ctrl_all()) azuriraj_komentar();	 
                }
                });

            // Hands deletion to Vp04p03_8 together with this window; it requires a saved document
            // number.
            wbrisi.addActionListener( new ActionListener() {
          	  public void actionPerformed(ActionEvent e) {
               	String par[] = { "","","","","","","","","","","" } ;
                par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                par[4] = w_godina;   par[5] = w_status; 
                
                if (w_brojizd.getText().trim().compareTo("0")==0 ) {
                    poruka.setForeground( Color.red );
        		    poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
 
        		} else {
        		try{   					
                par[6] = w_operater; 
                par[7] = w_sifskla.getText().trim(); 
                par[8] = w_brojizd.getText().trim();
                par[9] = w_tipizda;
                Vp04p03_8.main(par, f1);
 				} catch (Exception ep) { ep.printStackTrace();     }
        		}
            }
            });

            wcancel.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	clear_all();
                }
                });
            
            // Hides the window, refreshes the parent, closes the connection and disposes. Errors
            // from the refresh or the close are ignored, so dispose always runs.
            wexit.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	setVisible(false);
                    try { 
                        parent.pomrefresh();
                          con.close(); 
                        } catch (Exception e1) {}
                	dispose();   
                 }
              });
           
            // Opens helpDirectory + "/Vp04p03_1.pdf" through Fun.run.
            JB_help.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent A) {    
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }	
                          }
                    });

            // Vp04p03_komentar receives the w_komentar area itself, with par[7] and par[8] set to
            // "0".
            wkomentar.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String par[] = { "","","","","","","","","" } ;
                    par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                    par[4] = w_godina;   par[5] = w_status;  par[6] = "Vp04p03_komentar" ;
                    try{  par[6] = w_operater;  
                    par[7] = "0";
                    par[8] = "0";
                    Vp04p03_komentar.main(par, w_komentar);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  ")) ;     
     				} catch (Exception ep) { ep.printStackTrace();  }
                    }
              });
            
            // With w_dali_veterinari nonzero, this opens Vp04p03_komentarVg with an empty map.
            // Otherwise it opens Vp04p03_skomentar with the chosen comment type, or with "Vp04p04"
            // when no type is chosen.
            wkomentar1.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String par[] = { "","","","","","","","","" } ;
                    par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                    par[4] = w_godina;   par[5] = w_status;  par[6] = "Vp04p04" ;
                    try{  par[6] = w_operater;  
                        if (w_dali_veterinari != 0)
                        {
                    	  Vp04p03_komentarVg mapa = new Vp04p03_komentarVg(par, w_komentar, new HashMap() );
                          mapa.setVisible(true);
                        }else
                         {   
                          if (w_koji_komentar.getText().trim().compareTo("") == 0) {
                         par[7] =  "Vp04p04" ;  
                          } else {
                     par[7] = w_koji_komentar.getText().trim(); 	  
                          }
                     par[8] = "0";
                     Vp04p03_skomentar.main(par, w_komentar);
                         }
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("  ")) ;     
     				} catch (Exception ep) { ep.printStackTrace();  }
                    }
              });
         
            
             // Opens Vp04p03_7 with this window; errors are shown in a dialog as well as printed.
             wCT.addActionListener( new ActionListener() {
             public void actionPerformed(ActionEvent e) {
            	String par[] = { "","","","","","","","","","","" } ;
                par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
                par[4] = w_godina;   par[5] = w_status; 
                try{ 
                	Vp04p03_7 ct = new Vp04p03_7(par, f1);
                	ct.setVisible(true);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" ")) ;     
      				 } catch (Exception ep) {ep.printStackTrace(); Fun.ErrDialog(f1, ep.getMessage()); }
             }
           });
            

            
            p.add(wartikli);
            p.add(wok);
            p.add(wbrisi);    
            p.add(wcancel);
            p.add(wstampa);               
            p.add(JB_help);
            p.add(wexit);
            p.add(wkomentar);
            p.add(wkomentar1);
            p.add(wpartner);
            // Flag-dependent buttons: history when w_dali_veterinari is 1, Servis when
            // tip_racuna_2 is 1 and w_dali_veterinari is 0, CT when w_dali_ct is 1.
            if (w_dali_veterinari == 1)  p.add(wpovijest);
            if (tip_racuna_2 == 1 )
            {
            	if (w_dali_veterinari == 0)
            	{
            p.add(wservis);
            	}
            }
            if (w_dali_ct == 1)
            {
            	p.add(wCT);
            }
            
            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);
            
            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);
            contentPane.add(leftPane);
            contentPane.add(p);
           
            // 999 blank rows. The table keeps a fixed size; rows are never added or removed, only
            // overwritten.
            Object[][] stats = getFileStats();
            // JTable calls this before every edit, and it drives the line workflow. It blocks
            // editing until CT data exists, reads the contract once, and validates the header
            // while the document is unsaved. It saves the pending row w_y when a different row is
            // requested, guards stored lines and empty cells, and may open the Vp04p03_50_vet
            // window on column 6. A false return refuses the edit for that attempt and usually
            // sets poruka.
            jt = new JTable(stats, titles) {
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                	
                // While CT data is required and paramCT is still null, every cell refuses editing
                // and focus moves to the CT button.
                if (w_dali_ct == 1 &&  paramCT == null) {
                	poruka.setForeground(Color.red);
                	poruka.setText("Najprije unesi CT!");
                	wCT.requestFocus();
                	return false;
                }
                	
                if (w_dali_ugovor == 0) {
            		citaj_ugovor() ;
            		w_dali_ugovor = 1;
             }
         
            // Requesting any cell disables the Artikli button; only the column 1 editor enables it
            // again.
            wartikli.setEnabled(false);
            // The date field stays editable until protect_glava runs after the first save, so
            // until then the header is validated on every request.
            if(w_datizd.isEditable() && !ctrl_all())
            {
            	return false;
            }
            // Leaving row w_y with pending edits saves it first. For example, after typing a code,
            // quantity and price in row 0 (w_y 0, w_editor 2), clicking row 1 runs ctrl_zalihe,
            // the comment and Vp04p03_50_vet checks and insert_all for row 0; row 1 is editable
            // only if all of them pass.
            if (w_y != rowIndex  && w_editor != 0) 
             {
            	ctrl_zalihe();
            	 
            	Fun.MyDebug("insert-all-table w_y="+w_y+"/ editor="+w_editor+" / rowIndex="+rowIndex);
            	// Column 5 must hold something whose text parses as a double; every path in this
            	// class puts a Double there.
            	double new_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString() ) ;
   		        
         	     String[] par={"","","","","","","","",""};
         		 par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste ; par[3]=w_trgovina ; par[4]=w_godina; par[5]=w_status;  
         	     par[6] = "Vp04p03_komentar";

         	    // Built only so that its ctrl_all can check the header comment; a row with a
         	    // nonzero column 5 can't be saved until that check passes.
         	    Vp04p03_komentarVg mapa = new Vp04p03_komentarVg(par, 
         	    		                                           w_komentar, new HashMap() );  

       		        if (new_kol != 0 && !mapa.ctrl_all())
       		        {
       	 	        	poruka.setForeground(Color.red);
       		        	poruka.setText("Najprije unesi komentar u zaglavlju (opis postupka)!");

      				    jt.setRowSelectionInterval(w_y, w_y);
      			        jt.setColumnSelectionInterval(1, 1);
      			        return false;
       		        	
       		        }
                      // For articles with a sifrogr code of 34 or 35, a row with a nonzero column
                      // 5 can't be saved while the Vp04p03_50_vet frame exists and its isvalid is
                      // false.
                      if (new_kol != 0 && Vp04p03_50_vet.frame != null && !Vp04p03_50_vet.frame.isvalid)
                      {	  
                      if (w_knjiga1 == 34 || w_knjiga1 == 35 ||
      		           w_knjiga2 == 34 || w_knjiga2 == 35 ||
      		           w_knjiga3 == 34 || w_knjiga3 == 35       )
                      {		  
                      poruka.setForeground(Color.red);
                      poruka.setText("Najprije unesi podatke o cijepljenju!");
                      jt.setRowSelectionInterval(w_y, w_y);
       		          jt.setColumnSelectionInterval(1, 1);
       		          return false;
                      }
                      }

                 	    // When the save fails, the selection goes back to row w_y, column 1, and
                 	    // the requested cell is refused.
                 	    if (!insert_all()) 
     		           {
     		        	jt.setRowSelectionInterval(w_y, w_y);
      			        jt.setColumnSelectionInterval(1, 1);
      			        return false;
     		           }
            	// After a successful save, w_y is reset to 0; the checks below set it again for
            	// rows that already have a code.
            	w_y = 0 ;
            }
            
            
            // A row with text in column 1 becomes the current row. Requesting its column 1 again
            // asks ctrl_dali_postoji, with the 1-based row number, whether the line is already
            // stored; if it is, the code can't be changed.
            if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0 )
            {
				w_y = rowIndex ;
   			    if (mColIndex == 1) {
   			    	w_vet_scr = 0;
   			    	if (ctrl_dali_postoji(w_y+1 + "") ) return false;
   			    }

                if (mColIndex == 2)  return false;
                
            }
            
  		   // Row numbers (column 0) and article codes (column 2) are never edited; column 2 is
  		   // filled only by the lookup.
  		   if (mColIndex == 0 )   return false;
            //Sifra artikla
		   if (mColIndex == 1) {
			   w_vet_scr = 0;
  	          // Column 1 is refused while w_mijenjanje is nonzero; otherwise its edit starts with
  	          // w_editor at 0.
  	          if (w_mijenjanje != 0) {
		       return false;
		       } else {
		        w_editor = 0;	
		       }
		   }
           if (mColIndex == 2) return false;
           
           // Article code of the row, or 0 when the cell is empty or not a number; column 5 can't
           // be edited before a code is present.
           long pppp = 0;
           try {
        	   pppp = Long.parseLong(jt.getValueAt(rowIndex,2).toString());
               } catch (Exception ep) {
        	   pppp = 0;
               }
           if (mColIndex == 5 && pppp == 0)
           {
        	   poruka.setForeground(Color.red);
        	   poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak")) ;     	
        	   return false;
                } 

           
           // Column 6 first reloads the sifrogr codes and any stored kom texts for the row, then
           // checks the header comment, and may then open the Vp04p03_50_vet window.
           if (mColIndex == 6)   
           { 
           donesi_postojeci(w_y+1 + "");
           	
             Fun.MyDebug("6----" + w_editor1 + "/" + w_dali_veterinari + "/" + w_vet_scr + "-" +w_knjiga1  + "-" + w_knjiga2 + "-" +w_knjiga3); 
   
             double new_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString() ) ;
    		        
     	     String[] par={"","","","","","","","","","","","",""};
     		 par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste ; par[3]=w_trgovina ; par[4]=w_godina; par[5]=w_status;  
     	     par[6] = "Vp04p03_komentar";

     	    Vp04p03_komentarVg mapa = new Vp04p03_komentarVg(par, 
     	    		                                           w_komentar, new HashMap() );  

    		        if (new_kol != 0 && !mapa.ctrl_all())
    		        {
    	 	        	poruka.setForeground(Color.red);
    		        	poruka.setText("Najprije unesi komentar u zaglavlju (opis postupka)!");

   				    jt.setRowSelectionInterval(w_y, w_y);
   			        jt.setColumnSelectionInterval(1, 1);
   			        return false;
                }
             // Opens the Vp04p03_50_vet window once per row (w_vet_scr becomes 1) when column 5 is
             // nonzero, w_editor1 is 0, w_dali_veterinari is 1 and the article has a nonzero
             // sifrogr code. par[8]..par[10] pass those codes, and the three kom texts go along as
             // arguments.
             if (new_kol != 0 && w_editor1 == 0 && w_dali_veterinari == 1 && w_vet_scr == 0 
            		  && (w_knjiga1 > 0 || w_knjiga2 > 0 || w_knjiga3 > 0)
		         )
          {	 
        
        	temp_art = jt.getValueAt(rowIndex,2).toString() ;
        	w_vet_scr = 1;
  		    Fun.MyDebug(" pozivam vetreinare");
			par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste ; par[3]=w_trgovina ; par[4]=w_godina; par[5]=w_status;  
 			par[8] = "" + w_knjiga1;
 			par[9] = "" + w_knjiga2;
 			par[10] = "" + w_knjiga3;
		     	try {
			      par[6] = w_operater ;
 			Vp04p03_50_vet.main(par,w_kom_1, w_kom_2, w_kom_3);
 			Vp04p03_50_vet.frame.toFront();
 			  		} catch (Exception ep) {ep.printStackTrace();  }
            }
           }
            // The previous row must have an article code. For row 0, getValueAt(-1, 2) throws and
            // pppp1 becomes 0, but rowIndex > 0 is false, so row 0 is always allowed.
            int pppp1 = 0;
            try {
            	pppp1 = Integer.parseInt(jt.getValueAt(rowIndex - 1,2).toString());
               } catch (Exception ep) {
            	pppp1 = 0;
               }
		    
           
            if (rowIndex > 0 && pppp1 == 0)
            {
            poruka.setForeground( Color.red );
 		    poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex)) ;
 	        return false; 		
            }
            
 		    // Marks an edit as started. For column 1 it is reset to 0 again, because reaching this
 		    // point for column 1 means w_mijenjanje is 0; a nonzero value already returned false
 		    // earlier.
 		    Fun.MyDebug("setiram editor na 1!!!");
 			w_editor = 1;
            if (mColIndex == 1) {
            	w_vet_scr = 0;
    	          if (w_mijenjanje == 0) {
    		       w_editor = 0;	
    		    	}  
            }
            return true;
            }
        };
        
        // Enter moves to the next cell instead of the next row, under all three focus conditions,
        // so a line is entered from left to right.
        jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
        jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    	
        // Users can't select rows, columns or cells; the failed-save branches set the selection
        // themselves through setRowSelectionInterval and setColumnSelectionInterval.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setRowSelectionAllowed(false); 
        jt.setColumnSelectionAllowed(false); 
        jt.setCellSelectionEnabled(false); 
        
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont); 
        // One renderer is shared by all headers so that the "\n" in "Red.\nbr" shows as two lines.
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
        	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }        
        
        
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);  
        
        /* poravnanje teksta u stupcima */
        DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        // Right-aligned renderers for the row number and both code columns.
        right.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER); 
        TableColumn redni = jt.getColumnModel().getColumn(0);
        redni.setCellRenderer(right);
        TableColumn art = jt.getColumnModel().getColumn(1);
        art.setCellRenderer(right);
        TableColumn art1 = jt.getColumnModel().getColumn(2);
        art1.setCellRenderer(right);

        // DecimalRenderer casts each value to Double, so columns 5 to 7 may only ever hold Double
        // objects or null.
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
        kolicina.setCellRenderer(new DecimalRenderer(kune));
        TableColumn cijena = jt.getColumnModel().getColumn(6);
        cijena.setCellRenderer(new DecimalRenderer(kune));  
        TableColumn rabat = jt.getColumnModel().getColumn(7);
        rabat.setCellRenderer(new DecimalRenderer(kune));     

        // kolone - editor
        art.setCellEditor(new Cell_1_Editor());	
        // Column 1 uses Cell_1_Editor, columns 5 and 6 share Cell_2_Editor, and column 7 uses
        // Cell_3_Editor, whose commit saves the line.
        kolicina.setCellEditor(new Cell_2_Editor());	 
        cijena.setCellEditor(new Cell_2_Editor());	 
        rabat.setCellEditor(new Cell_3_Editor());	 
        
        // postojeći nalog: čitaj glavu i stavke, inače novi nalog
   try {
     // Existing document: the number and warehouse come from args, then the header and lines are
     // loaded, the name lookups run, and the header is locked.
     insert_brojizd = Integer.parseInt(args[8]);
	 w_sifskla.setValue(new Integer(args[10]));
	 // Loads before the name lookups, because they read the codes it writes into the header
	 // fields.
	 citaj_izdatnicu(true) ;  
     citaj_skladiste();
     citaj_obracpp();
     citaj_sifprom();
   	 citaj_sifpart();	 
 	
 	 protect_glava();
        
} catch (Exception e1) {
       // New document: defaults come from settings and the session, then the names are looked up.
       // w_obracpp is first set to d_obracpp and then to 1, so citaj_obracpp looks up code 1.
       insert_brojizd = 0;
   	 w_obracpp.setValue(new Integer(d_obracpp)) ; 
     w_sifprom.setValue(new Integer(d_vrprom)) ; 
     w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina))) ;
     w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste))) ;
     citaj_skladiste();
     w_obracpp.setValue(new Integer(1)) ;
     citaj_obracpp();
}
       
        //Create the scroll pane and add the table to it. 
        JScrollPane jsp = new JScrollPane(jt);
        // BoxLayout ignores the BorderLayout constraint, so the scroll pane simply follows the
        // button bar.
        contentPane.add(jsp, BorderLayout.SOUTH); 
        
        setContentPane(contentPane);
    }
      
    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {}

    /**
     * Handles "fetch" events from the animal search, and only when w_dali_veterinari is nonzero.
     * The event's new value must be a HashMap whose "cip" entry selects the history shown. Both
     * windows are opened later on the event thread through invokeLater.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
   String evname= evt.getPropertyName();
   final String fld = "";
   if("fetch".equals(evname) ){
       if (w_dali_veterinari != 0)
       {
	   HashMap rec = (HashMap)evt.getNewValue();
	   
	   SwingUtilities.invokeLater(
	            new Runnable() {
	                public void run() {
	                	
            String[] par={"","","","","","","","",""};
		    par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste ; par[3]=w_trgovina ; par[4]=w_godina; par[5]=w_status;  
			par[6] = w_operater;  
			// Partner code that citaj_sifpart stored in the system properties, or "0" as set in
			// the constructor.
			par[7] = System.getProperty("vet_sifpart");
			try {par[8] = (String)rec.get("cip");} catch (Exception te) {par[8] = ""; }
                if (par[8] == null) par[8] = "";
			Vp04p03_povijest pov = new Vp04p03_povijest(par);        
		    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		    Rectangle bounds = ge.getMaximumWindowBounds();
			Rectangle povb = pov.getBounds();
			pov.setVisible(true);
	    	// The window is shown before its screen location is read, because getLocationOnScreen
	    	// needs a visible window.
	    	Point povp = pov.getLocationOnScreen();
	    	pov.setLocation(bounds.width - povb.width, povp.y);
	    	
	    	
			par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste ; par[3]=w_trgovina ; par[4]=w_godina; par[5]=w_status;  
			par[6] = "Vp04p03_komentarVg";
		    Vp04p03_komentarVg mapa = new Vp04p03_komentarVg(par, w_komentar, rec);
	        Rectangle mapab = mapa.getBounds();
	        mapa.setVisible(true);
	        // The comment window gets the fetched record and is placed just left of the history
	        // window. For example, a usable width of 1920, a history window 600 wide and a comment
	        // window 400 wide give x = 1920 − 600 − 400 − 1 = 919.
	        mapa.setLocation(bounds.width - povb.width - mapab.width- 1, povp.y);
	                	
	                }
			});
	  
       }
           }

    }
     
    
    
    /**
     * Validates the header in this order: prometa code nonzero and at most four characters, then
     * each lookup, stopping at the first failure. Every lookup sets its own message and focus, and
     * success clears poruka.
     */
    private boolean ctrl_all() 
    {
    	int pom = 0;
    	
    	pom = Integer.parseInt(w_sifprom.getText());
    	if (pom == 0) {
    		w_sifprom.requestFocus();
    		poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!")) ;
            return false;
    	} 
    	
        // The length check runs after the zero check: "12345" parses and is nonzero, then fails
        // here.
        if (w_sifprom.getText().trim().length() > 4) {
		        w_sifprom.requestFocus();
		        poruka.setForeground( Color.red );
		        poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
                return false;
        }
        
    	if (!citaj_sifprom()) {
    		return false;
    	} 
     
    	if (!citaj_sifpart()) {
    		return false;
    	}

    	if (!citaj_skladiste()) {
    		return false;
    	}
        
    	if (!citaj_obracpp()) {
    		return false;
    	}         
    	
    	poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  ")) ;
        return true;
    }
  

    /**
     * Resolves the typed text as a barcode first (read_art_2) and passes the article code found to
     * read_art_1; if no barcode matches, the text itself is taken as an article code. Either way
     * read_art_1 fills columns 2 to 4 of row red.
     */
    private boolean ctrl_art(String s, int red) 
    {
    	if (!read_art_2(s) ) {
    		if (!read_art_1(s, red)) return false;
    	} else {	
    		if (!read_art_1(temp_art, red) ) {
        		return false;
        	} 
    	}    
    	
    	// With sakrij_dobavljace 1, the code found must be below 1000. The row has already been
    	// filled when this rejects it.
    	if (sakrij_dobavljace == 1 && Long.parseLong(jt.getValueAt(red, 2).toString().trim()) >= 1000)
    	{
    	   poruka.setForeground( Color.red );
    	   poruka.setText(Fun.Convert("Dozvoljen unos artikala samo sa \u0161ifrom manjom od 1000")) ;
    	   return false;	
    	}	
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("  ")) ;
    	return true;
    }
     
    
    /**
     * Fills row red from tartikli and sets w_knjiga1..3. It defaults the row rabat to the header
     * rabat and prices column 6 from tcijene, converted by Iznosi_old. It then reads
     * tartikli_marza from tprista_vp and lets a contract price override the list price. It returns
     * false at the first failing step.
     */
    private boolean read_art_1(String s, int red) {
    	long n_uneseno = 0 ;
    	// Non-numeric text is rejected before any query, because s goes into the SQL unquoted.
    	try { n_uneseno = Long.parseLong(s);        		 
        } catch (Exception e) {
        	   poruka.setForeground( Color.red);
    		   poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! ")) ;
    		   return false;
        }
        
    	String kalk_bropri;
    	String kalk_brstapri;
    	String kalk_datpri;
    	 //read tartikli
        try {
        	String sql = " select t1.sifart "
              +"    ,    t1.nazart   "    
              +"    ,    t1.ambalaza "    
              +"    ,    t1.jmjere   "   
              +"    ,    t1.pet      "   
              +"    ,    t1.sifrogr1 "   
              +"    ,    t1.sifrogr2 "  
              +"    ,    t1.sifrogr3   "  
              +" from tartikli t1 "
              +"    where          t1.sifart    = " + s.trim() 
              +" and     t1.poduzece  = " + w_poduzece ;
    		         		   
            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {     
             	w_knjiga1 = 0;
             	w_knjiga2 = 0;
             	w_knjiga3 = 0;
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")) ;
                stmt_read.close();
                return false;
            } 
            jt.setValueAt( rs.getString("sifart"), red, 2);    
            jt.setValueAt(rs.getString("nazart").trim(), red, 3);  
            jt.setValueAt(rs.getString("jmjere"), red, 4);  

            w_knjiga1 = Fun.myGetInt(rs, "sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs, "sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs, "sifrogr3");

            // A fresh row holds Double 0.0 in column 7, whose text is "0.0"; only in that case are
            // the header rabat copied to the row and to temp_rabsta.
            if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0")  == 0 ) {
            	jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())), red, 7);  
            	temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim()) ;
            }
            stmt_read.close(); 
            kalk_bropri = "";
            kalk_brstapri = "";
            kalk_datpri = "";
        } catch (Exception sqle) {
        	sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
        }    	
        
        //read tcije
        try {
        	String sql = "select bropri   "    
        	            +" ,     brstapri "  
        	            +" ,     cijena1  "   
        	            +" ,     datpri   "  
        	            +" ,     cijena2  "              	
        	            +"     from tcijene  "  
        	            +"    where         sifart    = " + s.trim() 
        	            +" and    poduzece  = " + w_poduzece    
        	            +" and    siftrg    = " + w_sifskla.getText() ;      
        	Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            // With no price row for this warehouse, column 6 gets 0.
            if (!rs.next()) {     
                 jt.setValueAt(new Double(0), red, 6);
            } else {
    			// datpri text in yyyy-MM-dd form is rebuilt as dd-MM-yyyy for Fun.myTo_Date. If
    			// anything here throws, x_euro stays 0 and 0 is written as the price.
    			String d_dat = "";
    			double x_euro = 0;
    			try {
     			String ddd = Fun.myGetString(rs, "datpri");
    			String dday = ddd.substring(8);
    			String dmonth = ddd.substring(5, 7);
    			String dyear = ddd.substring(0, 4);
    			String novi_datum = dday+"-"+dmonth+"-"+dyear;
    			d_dat = novi_datum;
    			  x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"),
      				      Fun.myTo_Date(d_dat),
      				      Integer.parseInt(w_godina)
      				      );
            	 tartikli_marza = 0;
    			} catch (Exception e) {};
            	 jt.setValueAt(new Double(x_euro), red, 6);
            	 kalk_bropri        = rs.getString("bropri");
            	 kalk_brstapri      = rs.getString("brstapri");
            	 kalk_datpri        = rs.getString("datpri");
              }
            stmt_read.close(); 

            	// The tprista_vp row is identified by the price row's bropri, brstapri and datpri;
            	// its mpmarza becomes tartikli_marza.
            	try {
            	        	String sql_cije = "select *  "    
            	        	            +"     from tprista_vp  "  
            	        	            +"    where        poduzece    = " + w_poduzece 
            	        	            +" and     sifskla   = " + w_sifskla.getText() 
            	        	            +" and     bropri    = " + kalk_bropri  
            	        	            +" and     brstapri  = " + kalk_brstapri 
            	        	            +" and     datpri    ='" + kalk_datpri  + "'";    
            	                    System.out.println(sql);
            	        	Statement stmt_read_cije = con.createStatement();   
            	            ResultSet rs_cije = stmt_read_cije.executeQuery(sql_cije);
            	            
            	            if (rs_cije.next() ) {
            	            	tartikli_marza = Fun.myGetDouble(rs_cije, "mpmarza") ;
                            }
            	            stmt_read_cije.close(); 
            	    } catch (Exception sqle) 
            		{
            			sqle.printStackTrace(); System.out.println(sqle.getMessage());
                		return false;
            		}              	
            
            //read tugosta
           if (citaj_ugovor_artikal(s) && tugovor_cijena != 0)  {  
            	 // A contract price replaces the list price only when citaj_ugovor_artikal
            	 // succeeds and has found a nonzero price.
            	 jt.setValueAt(new Double(tugovor_cijena), red, 6);
            } 
        	return true;
            } catch (Exception sqle) 
    		{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		}    	
      
    	
    }   
    
    /**
     * Barcode lookup. The barcode is a bound parameter, so any text, letters included, can be
     * passed. On a match, temp_art gets the article code.
     */
    private boolean read_art_2(String s) {
    	try {
    		String sql = " select * from tbarcod  "    
    			+" where barcode  = ? "
    			 +"   and poduzece = " + w_poduzece;                                      

    		PreparedStatement stmt_read = con.prepareStatement(sql);   
    		stmt_read.setString(1, s.trim());
    		ResultSet rs = stmt_read.executeQuery();
    		if (!rs.next()) {    	       
    			stmt_read.close();
    			return false;
    		} 
    		temp_art = rs.getString("sifart");
    		
    		stmt_read.close(); 
    		return true;
    	} catch (Exception sqle) 
    	{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    	}    	
    	
    }    
  
    /**
     * For the row numbered redni (1-based, as shown in column 0), reloads the sifrogr codes and,
     * if the line is already stored, copies its kom texts into blank w_kom fields. It returns
     * true, with a message that the article can't be changed, only for a stored line.
     */
    private boolean donesi_postojeci(String redni) {
    
    	try { //read tartikli
    		Fun.MyDebug("donesi postojeci");
        	String sql = " select t1.sifart "
              +"    ,    t1.nazart   "    
              +"    ,    t1.ambalaza "    
              +"    ,    t1.jmjere   "   
              +"    ,    t1.pet      "   
              +"    ,    t1.sifrogr1 "   
              +"    ,    t1.sifrogr2 "  
              +"    ,    t1.sifrogr3   "  
              +" from tartikli t1 "
              +"    where          t1.sifart    = " + jt.getValueAt(Integer.parseInt(redni)-1,2).toString() 
              +" and     t1.poduzece  = " + w_poduzece;                            		   

            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {     
             	w_knjiga1 = 0;
             	w_knjiga2 = 0;
             	w_knjiga3 = 0;
            } 
              
            w_knjiga1 = Fun.myGetInt(rs, "sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs, "sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs, "sifrogr3");

            rs.close();
            stmt_read.close();             

            // Stored lines are matched by brstaiz equal to the 1-based row number, the same key
            // that ctrl_stavku_izdatnice deletes by.
            sql = " select kom1, kom2, kom3 "    
                  +"   from tnalsta_vp   "
                  +"   where          poduzece  = " + w_poduzece
                  +"    and     sifskla   = " + w_skladiste   
                  +"    and     godizd    = " + w_godina  
                  +"    and     brojizd   = " + insert_brojizd  
                  +"    and     brstaiz   = " + redni;                
            
            	stmt_read = con.createStatement();   
              rs = stmt_read.executeQuery(sql);
              if (!rs.next()) {     
                	// When no line is stored yet, flag 17 is set and no sifrogr code lies in
                	// 34..35, the kom texts are taken from the newest stored line of this article.
                	if (w_dali_zadnji_veterinar == 1 && !(w_knjiga1 >= 34 && w_knjiga1 <= 35) &&
                	                                    !(w_knjiga2 >= 34 && w_knjiga2 <= 35) &&
                	                                    !(w_knjiga3 >= 34 && w_knjiga3 <= 35))
                	
                	donesi_zadnji(redni);
                return false;
                } 
             
                  if (w_kom_1.trim().compareTo("") == 0) w_kom_1 = Fun.myGetString(rs, "kom1"); 
                  if (w_kom_2.trim().compareTo("") == 0) w_kom_2 = Fun.myGetString(rs, "kom2");
                  if (w_kom_3.trim().compareTo("") == 0) w_kom_3 = Fun.myGetString(rs, "kom3");

                  stmt_read.close(); 
                  
            } catch (Exception sqle) 
    		{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		}    	
      	  poruka.setForeground(Color.red);
      	  poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
          return true;
    }    
  
    /**
     * Finds the newest line for the row's article in this warehouse and year, highest brojizd
     * first, and copies its kom1..kom3 into the blank w_kom fields. It returns false in every
     * case.
     */
    private boolean donesi_zadnji(String redni) {
        
    	try { //read tnalsta
    		Fun.MyDebug("donesi zadnji");
    		String sql = " select  godizd, sifskla, brojizd ,sifart, kom1, kom2, kom3 "    
                +"   from tnalsta_vp   "
                +"   where          poduzece  = " + w_poduzece
                +" and     sifskla   = " + w_skladiste   
                +" and     sifart    = " + jt.getValueAt(Integer.parseInt(redni)-1,2).toString()   
                +" and     godizd    = " + w_godina  
                +" order by  godizd desc, sifskla, brojizd desc ";        
    
            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            
            if (!rs.next()) {     
                return false;
         } 
            
            if (w_kom_1.trim().compareTo("") == 0) w_kom_1 = Fun.myGetString(rs, "kom1"); 
            if (w_kom_2.trim().compareTo("") == 0) w_kom_2 = Fun.myGetString(rs, "kom2");
            if (w_kom_3.trim().compareTo("") == 0) w_kom_3 = Fun.myGetString(rs, "kom3"); 
            
            stmt_read.close(); 
            return false;
            } catch (Exception sqle) 
    		{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		}    	
    }
    
    /**
     * Same reads as donesi_postojeci, but without the fallback to older documents. isCellEditable
     * treats a true result as a refusal to edit column 1 of a stored line.
     */
    private boolean ctrl_dali_postoji(String redni) {
        
    	try {   		
    			            	String sql = " select t1.sifart "
              +"    ,    t1.nazart   "    
              +"    ,    t1.ambalaza "    
              +"    ,    t1.jmjere   "   
              +"    ,    t1.pet      "   
              +"    ,    t1.sifrogr1 "   
              +"    ,    t1.sifrogr2 "  
              +"    ,    t1.sifrogr3   "  
              +" from tartikli t1 "
              +"    where          t1.sifart    = " + jt.getValueAt(Integer.parseInt(redni)-1,2).toString() 
              +" and     t1.poduzece  = " + w_poduzece;                            		   

            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);
            if (!rs.next()) {     
             	w_knjiga1 = 0;
             	w_knjiga2 = 0;
             	w_knjiga3 = 0;
            } 
              
            w_knjiga1 = Fun.myGetInt(rs, "sifrogr1");
            w_knjiga2 = Fun.myGetInt(rs, "sifrogr2");
            w_knjiga3 = Fun.myGetInt(rs, "sifrogr3");

            rs.close();
            stmt_read.close();
            
        	String sql1u = " select kom1, kom2, kom3 "    
                  +"   from tnalsta_vp   "
                  +"   where          poduzece  = " + w_poduzece
                  +"    and     sifskla   = " + w_skladiste   
                  +"    and     godizd    = " + w_godina  
                  +"    and     brojizd   = " + insert_brojizd  
                  +"    and     brstaiz   = " + redni;                
            
            	stmt_read = con.createStatement();   
              rs = stmt_read.executeQuery(sql1u);
              if (!rs.next()) {     
                return false;
                } 
             
                  if (w_kom_1.trim().compareTo("") == 0) w_kom_1 = Fun.myGetString(rs, "kom1"); 
                  if (w_kom_2.trim().compareTo("") == 0) w_kom_2 = Fun.myGetString(rs, "kom2");
                  if (w_kom_3.trim().compareTo("") == 0) w_kom_3 = Fun.myGetString(rs, "kom3");

                  stmt_read.close(); 
                  
            } catch (Exception sqle) 
    		{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    		}    	
      	  poruka.setForeground(Color.red);
      	  poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
          return true;
    }
     
    /**
     * Checks that the article has a price row for the session warehouse and a status-0 tporstop
     * row for its sifpor, and stores the tax code and rates for dodaj_stavku_izdatnice.
     */
    private boolean read_art_za_insert(String s) {
    	try { //read tartikli
        	String sql = "select t1.sifart "    
              +" ,    t1.nazart "   
              +" ,    t1.sifpor "   
              +" from tartikli t1 "   
              +", tcijene t2   "  
              +"   where          t1.sifart    = " + s.trim()      
              +" and     t1.poduzece  = " + w_poduzece      
              +" and t1.poduzece = t2.poduzece and t1.sifart = t2.sifart and t2.siftrg = " + w_skladiste;

            	          Statement stmt_read = con.createStatement();   
                          ResultSet rs = stmt_read.executeQuery(sql);
                          if (!rs.next()) {
                        	poruka.setForeground(Color.red);
                        	poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")) ;
                            stmt_read.close();
                            return false;
                         } 
         			  // sifpor must be numeric text; otherwise the parse throws and the method
         			  // returns false.
         			  tartikli_sifpor     = Integer.parseInt(rs.getString("sifpor"));
 
                      stmt_read.close();
           } catch (Exception sqle) 
        		{
        		sqle.printStackTrace(); System.out.println(sqle.getMessage());
        		return false;
        		}    	
          	try { //read tporstop
            	String sql = "select * from tporstop where  sifpor = " + tartikli_sifpor
                  +" and "                                          
                  +" status =  0 "                                          
                  +" and  poduzece  = " + w_poduzece;              
              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);
              if (!rs.next()) {     
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !")) ;
                stmt_read.close();
                return false;
             } 
            	// All four rates and labels must be present. A null or non-numeric column makes
            	// trim or parseDouble throw, and the method returns false.
            	tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
            	tporstop_oznaka1 = rs.getString("oznaka1").trim();
            	tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
            	tporstop_oznaka2 = rs.getString("oznaka2").trim();
            	tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
            	tporstop_oznaka3 = rs.getString("oznaka3").trim();
            	tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
            	tporstop_oznaka4 = rs.getString("oznaka4").trim();
              stmt_read.close();
              return true;
            } catch (Exception sqle) 
       	    {
       		sqle.printStackTrace(); System.out.println(sqle.getMessage());
       		return false;
       		}    	
    
   }
     
   
  
    /**
     * Saves the line at row w_y in one transaction. It refuses when the header has broobr or
     * brojfak. On the first save it allocates a number from tbroj, inserts the header and, when
     * w_dali_ct is 1, the tbook row. It then locks the header, deletes any stored line with the
     * same row number and inserts the line. Any failure rolls back, shows an error dialog and
     * returns false.
     */
    private boolean insert_all() 
    {
    	try 
    	{
    	// Once mp_racun or faktura has been set from the loaded header, no line can change. After
    	// the dialog, the thrown exception leads to the rollback and error dialog below.
    	if (mp_racun != 0 || faktura != 0 ) //ako je bar jedan dokument formiran, nalog se ne mijenja
    	 {
    		String par[] = { "","","","","","","","","" } ;
            par[0] = w_poduzece; par[1] = w_nivo; par[2] =  w_skladiste; par[3] = w_trgovina;  
             par[4] = w_godina;   par[5] = w_status;  par[6] = "PorukaPanel" ;
            String porukas = " Radni nalog je ve\u0107 fakturiran - nema ispravka   !!!! \n "; 
            
             
            if (!FunDialog.DaNe_Poruka_Dialog(null, porukas,con, par)) {            	
            	   poruka.setText(" Radni nalog je ve\u0107 fakturiran - nema ispravka !!");
            }
             
            throw new Exception(" Greska" + " " + " radni nalog je ve\u0107 fakturiran !!");
    }
        
    	// From here on every statement belongs to one transaction until the commit or the
    	// rollback.
    	con.setAutoCommit(false);
      		// Reads w_dali_300 first, because both numbering methods below filter by it.
      		if (!citaj_dalioj()) throw new Exception(" Greska" + " citaj_dalioj !!");
  	     	// Text "0" means there is no document yet, so the tbroj read and update and the header
  	     	// insert run inside this transaction. For example, a tbroj.broj of 57 makes this
  	     	// document 57 and stores 58 for the next one.
  	     	if (w_brojizd.getText().trim().compareTo("0") == 0 ) 
  	     	{
    			if (!citaj_broj_izdatnice())         throw new
    			Exception(" Greska" + " citaj_broj_izdatnice !!");
    			if (!update_broj_izdatnice())        throw new
    			Exception(" Greska" + " update_broj_izdatnice !!");
  	     		if (!dodaj_glavu_izdatnice())        throw new Exception(" Greska " + " dodaj_glavu_izdatnice !!");
               if (w_dali_ct == 1)
	     		{
            	if (!dodaj_ct()) throw new Exception(" Greska " + " dodaj_ct !!");  
	     		}
           }
			// Called on every save, so the header becomes read-only from the first save on.
			protect_glava();
			// Deleting the stored line first makes a second save of the same row replace it
			// instead of adding a duplicate.
			if (!ctrl_stavku_izdatnice())        throw new Exception(" Greska" + " ctrl_stavku_izdatnice !!");
			if (!dodaj_stavku_izdatnice())       throw new Exception(" Greska" + " dodaj_stavku_izdatnice !!");
            
            // Success resets the per-row state: no pending edit, and the sifrogr codes and kom
            // texts are cleared so the next row starts empty.
            w_editor = 0;
            w_brojizd.setValue(new Integer(insert_brojizd)); 
            arg_brojizd = insert_brojizd;
            w_knjiga1 = 0;
            w_knjiga2 = 0;
            w_knjiga3 = 0;
            
            w_kom_1 = "";
            w_kom_2 = "";
            w_kom_3 = "";
    
            // The commit happens only after every step has succeeded; autocommit is restored
            // further below.
            con.commit();
    	}
	    catch (Exception sqle) 
		{
		// The rollback also undoes the tbroj increment, so a failed first save doesn't use up a
		// number.
		try{
			con.rollback();
            con.setAutoCommit(true);	
		   Greska(sqle.getLocalizedMessage()) ;
		} catch (Exception e1) {}
        return false;}
    	
		try{
			con.setAutoCommit(true);  
		} catch (Exception e1) {} 
        
		return true;
    	}

    /**
     * Makes every header field and picker read-only; nothing in this class makes them editable
     * again.
     */
    private boolean protect_glava() 
    {
        w_brojizd.setEditable(false);
 		w_datizd.setEditable(false);
 		w_sifpart.setEditable(false);
 		w_nazpart1.setEditable(false);
 		w_sifskla.setEditable(false);
 	    w_rabgla.setEditable(false);
 	    w_nazskla.setEditable(false);
 	   	w_sifprom.setEditable(false);
 	    w_nazprom.setEditable(false);  
 	    w_siftrg.setEditable(false); 
 	    w_naztrg.setEditable(false);
 	    w_primka.setEditable(false); 
 	    w_obracpp.setEditable(false);
 	    w_nazobracpp.setEditable(false);
 	    w_dvo.setEditable(false);
 	    w_nacin_otp.setEditable(false);
 	    w_komentar.setEditable(false);

 	    Csifpart.setEnabled(false);
 	    Csiftrg.setEnabled(false);
 	    Csifskla.setEnabled(false);
 	    Csifprom.setEnabled(false);
 	    Cobracpp.setEnabled(false);
 	    
 	    return true;
    }
    
    
    private boolean clear_all() {
        return true;
    	}
 
    /**
     * Reads the oj flag of document 340 from tvrdokum into w_dali_300; a missing row stops the
     * save.
     */
    private boolean citaj_dalioj() 
    {
    	try{
        	String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece 
                       + " and    sifdok =  340 " ;

              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);
              if (rs.next() ) {
                 w_dali_300 = Integer.parseInt(rs.getString("oj"));
                 rs.close();
                 stmt_read.close();
                 return true;
              }  else {
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) ")) ;
                rs.close();
                stmt_read.close();
            	return false;     
          }
    	} catch (Exception sqle) 
		{
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
		}
    }
    
    /**
     * Reads the broj of document 340 for this company and year, and for the warehouse field when
     * w_dali_300 is 1, into insert_brojizd.
     */
    private boolean citaj_broj_izdatnice() 
    {
    	try {
        	String sql = "select broj          "    
                   +"from tbroj        "
                  +"where poduzece  = " + w_poduzece   
                  +"   and godina    = " + w_godina
                  +"   and sifdok    = 340 ";  
                  if (w_dali_300 == 1) sql = sql + "   and oj        = " + w_sifskla.getText();
              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);
               if (rs.next() ) {
                insert_brojizd  = Fun.myGetInt(rs,"broj");
                rs.close();
                stmt_read.close();
                return true;
                }  
               else {
               poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) ")) ;
              rs.close();
              stmt_read.close();
              return false;     
                }
    } catch (Exception sqle) 
    {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
    return false;
    }
    }   
    
       
    /**
     * Stores insert_brojizd + 1 back into the same tbroj row. Read and update must use the same
     * filter, which the shared w_dali_300 test ensures.
     */
    private boolean update_broj_izdatnice() 
    {
    	try{
    	    String pom = "";
    	    if (w_dali_300 == 1) pom = "   and oj        = " + w_sifskla.getText();
    	    PreparedStatement stmt = con.prepareStatement
    	    ("update tbroj         "
    	    	  +" set broj = ?      "
    	        +"where poduzece  = " + w_poduzece   
    	        +"   and godina    = " + w_godina  
    	        +"   and sifdok    =  340 " + pom); 
    	        stmt.setInt(1,insert_brojizd+1) ;
    	        stmt.executeUpdate();  
    	        return true;
    	    }
    	    catch (Exception sqle) {
    	   	   sqle.printStackTrace(); System.out.println(sqle.getMessage());
    	       poruka.setForeground(Color.red);
               poruka.setText(sqle.getMessage()) ;
           	   return false;}  	
    }

    /**
     * Writes only the comment of an already saved header, passed through Fun.safeSetString with
     * limit 4096. It returns false without any query while the document number is 0.
     */
    private boolean azuriraj_komentar()
    {
       boolean az = false;
   	try{

   		int brojizd= 0;
        brojizd = Fun.Str2Int(w_brojizd.getText());
        if ( brojizd == 0) return false;
        
    java.sql.PreparedStatement stmt = con.prepareStatement 
    		         ("update tnalgla_vp set komentar = ?  "+
    				  "where   poduzece = ? and   godizd   = ? and   sifskla  = ? and   brojizd  = ? ");	
	Fun.safeSetString(stmt,1, w_komentar.getText(), 4096);
	stmt.setInt(2, Fun.Str2Int(w_poduzece));
	stmt.setInt(3, Fun.Str2Int(w_godina));
	stmt.setInt(4, Fun.Str2Int(w_sifskla.getText()));
	stmt.setInt(5, brojizd);
	stmt.executeUpdate();
	stmt.close();
	poruka.setText("Komentar a\u017euriran");
    az = true;
   } catch (Exception sqle) {
        	   System.out.println(sqle.getMessage());
        	   sqle.printStackTrace();
               }
               return az;
               }
      
    
    
    /**
     * Inserts the header row from the form values. Placeholders don't map one-to-one to columns:
     * punidat and datobr are literal nulls. Parameters 1 to 16 match columns 1 to 16, parameter 17
     * is sysdat (column 18), and parameters 18 to 29 are columns 20 to 31.
     */
    private boolean dodaj_glavu_izdatnice()
    {
   	try{
        PreparedStatement stmt = con.prepareStatement
            ("insert into tnalgla_vp "
            +"(  poduzece "
            +" ,   brojizd  "
            +" ,   godizd   "
            +" ,   datizd   "
            +" ,   sifpart  "
            +" ,   vlapart  "                                              
            +" ,   sifprom  "
            +" ,   datfak   "                                         
            +" ,   brojfak  "                                        
            +" ,   sifskla  "  
            +" ,   statusdo "             
            +" ,   obracpp  "
            +" ,   tippart  "                                                 
            +" ,   siftipk  "                
            +" ,   rabgla   "              
            +" ,   tipizda  "                                                 
            +" ,   punidat  "                                                 
            +" ,   sysdat   "  
            +" ,   datobr   "                                                
            +" ,   kamion   "                                                 
            +" ,   autom    "
            +" ,   rokdvo   "
            +" ,   nacotp   "             
            +" ,   izdat    "
            +" ,   komentar "
            +" ,   sifval   "
            +" ,   siftrg   "
            +" ,   bropri   "
            +" ,   broobr   "
            +" ,   sifart   "
            +" ,   kor_ime    ) values ( "
            +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
             +" ?,"
             +"null,"
             +"?,"
             +"null,"            
              +" ?,?,?,?,?,?,?,?,?,?,?,?)");

        stmt.setInt(1,Integer.parseInt(w_poduzece)); 
        stmt.setInt(2,insert_brojizd); 
        stmt.setInt(3,Integer.parseInt(w_godina));
        // The date text is cut into day, month and year and rebuilt as yyyy-MM-dd for
        // java.sql.Date.valueOf. If that fails, the error is only printed and the parameter is not
        // set.
        try {       
       ddd = w_datizd.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); 
        } catch (Exception sqlf) {System.out.println(sqlf);}
        stmt.setInt(5,Integer.parseInt(w_sifpart.getText())); 
        // w_vlapart is set only by citaj_sifpart, which ctrl_all runs before any save.
        stmt.setInt(6,Integer.parseInt(w_vlapart)); 
        stmt.setInt(7,Integer.parseInt(w_sifprom.getText())); 
        try {       
       ddd = w_datizd.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); 
        } catch (Exception sqlf) {System.out.println(sqlf);}
        stmt.setInt(9,insert_brojfak); 
        stmt.setInt(10,Integer.parseInt(w_sifskla.getText())); 
        // A new header starts with statusdo, siftipk, autom, izdat and similar columns at fixed
        // blanks or zeros.
        stmt.setInt(11,0); // statusdo
        stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
        stmt.setString(13," "); 
        stmt.setInt(14,0); 
        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText())) ;
        stmt.setInt(16,Integer.parseInt(w_tipizda));
        try {       
       ddd = w_sysdat.getText();
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);
					novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); 
        } catch (Exception sqlf) {System.out.println(sqlf);}
        stmt.setString(18," ");
        stmt.setInt(19,0);
        stmt.setInt(20,Integer.parseInt(w_dvo.getText())) ;
        stmt.setString(21,w_nacin_otp.getText()) ;
        stmt.setString(22,"  ");
        Fun.safeSetString(stmt,23, w_komentar.getText(), 4096);
        stmt.setInt(24,0) ;
        stmt.setInt(25,Integer.parseInt(w_siftrg.getText())) ;
        // w_primka is stored as bropri and w_sifart as sifart; both default to 0.
        stmt.setInt(26,Integer.parseInt(w_primka.getText())) ;
        stmt.setInt(27,0);
        stmt.setInt(28,Integer.parseInt(w_sifart.getText())) ;
        stmt.setString(29,w_operater);

 		 // The success message is set before executeUpdate; if the insert throws, the catch
 		 // replaces it with the error text.
 		 poruka.setForeground( Color.green.darker() );       
 		if (arg_brojizd == 0) {poruka.setText("Podaci dodani") 	;
        } else {
        poruka.setText("Podaci a\u017eurirani");    
        }
         stmt.executeUpdate();
         stmt.close();
         return true;
	} catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
  	   poruka.setForeground( Color.red);
       poruka.setText(sqle.getMessage()) ;
 	   return false;
    }
    }
    
    /**
     * Inserts a tbook row built from paramCT for the new document, with red_br set to the document
     * number. It then sets the header's autom to 0 when statusfakt is "0" and to 1 otherwise.
     * paramCT must be non-null and hold every key read here; otherwise toString throws and the
     * save rolls back.
     */
    private boolean dodaj_ct()
    {
   	try{
        PreparedStatement stmt = con.prepareStatement
            ("insert into tbook "
            +"(  poduzece "
            +" ,   godizd   "
            +" ,   sifskla  "
            +" ,   red_br   "
            +" ,   datum_upisa"                                              
            +" ,   kratki_opis" 
            +" ,   opis"                                              
            +" ,   prioritet"                                         
            +" ,   status   "                                        
            +" ,   partner  "  
            +" ,   projekt  "             
            +" ,   upisao   "
            +" ,   datum_rjeseno"                                                 
            +" ,   utroseno_vremena"                
            +" ,   fakturirati "              
            +" ,   fakturirati_sati"                                                 
            +" ,   broj_obrade"                                                 
            +" ,   opis_radnog_naloga"                                                 
            +" ,   broj_radnog_naloga"                                                 
            +" ,   datum_obrade"  
            +" ,   statusct"                                                
            +" ,   statusfakt    ) values ( "
            +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
          
        stmt.setInt(1,Integer.parseInt(w_poduzece)); 
        stmt.setInt(2,Integer.parseInt(w_godina)); 
        stmt.setInt(3,Integer.parseInt(w_sifskla.getText()));
        stmt.setInt(4,insert_brojizd); 
        try {       
      
		ddd = w_datizd.getText();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); 
        
        } catch (Exception sqlf) {System.out.println(sqlf);}
        Fun.safeSetString(stmt,6, paramCT.get("kratki_opis").toString().trim(), 50);
        Fun.safeSetString(stmt,7, paramCT.get("opis").toString(), 2048);
        stmt.setInt(8,Fun.Str2Int(paramCT.get("prioritet").toString().trim()));
        Fun.safeSetString(stmt,9, "", 15);
        stmt.setInt(10,Integer.parseInt(w_sifpart.getText())); 
        stmt.setInt(11,Fun.Str2Int(paramCT.get("projekt").toString().trim()));
        Fun.safeSetString(stmt,12, w_operater.trim(), 15);
        // datum_rjeseno is parsed with dateFormat; a null result stores SQL NULL.
        java.util.Date drjes = Fun.Str2Date(paramCT.get("datum_rjeseno").toString(), dateFormat);
        if (drjes != null) stmt.setDate(13, new java.sql.Date(drjes.getTime()));
        else stmt.setNull(13, Types.DATE);
        stmt.setDouble(14, 0);
        Fun.safeSetString(stmt,15, "", 10);
        stmt.setDouble(16, 0) ;
        stmt.setInt(17, 0) ;
        Fun.safeSetString(stmt,18, "", 2048);
        Fun.safeSetString(stmt,19, "", 10);
        stmt.setNull(20, Types.DATE);
        stmt.setInt(21, Fun.Str2Int(paramCT.get("statusct").toString().trim())) ;
        stmt.setInt(22, Fun.Str2Int(paramCT.get("statusfakt").toString().trim())) ;

         stmt.executeUpdate();
         stmt.close();
         // Runs in the same transaction as the header insert, so the header row it updates already
         // exists.
         String sql = " update tnalgla_vp set   autom = ? "
       	     	+" where poduzece = " + w_poduzece  
       	    	+" and   godizd   = " + w_godina
       	    	+" and   sifskla  = " + w_skladiste 
       	    	+" and   brojizd  = " + insert_brojizd;
         stmt = con.prepareStatement(sql);  
         String statusf = paramCT.get("statusfakt").toString().trim();
         // Any statusfakt other than "0" counts as 1; for example "2" gives 1.
         int istatusf = statusf.compareTo("0") == 0 ? 0 : 1;
         stmt.setInt(1, istatusf);
         stmt.executeUpdate();
    	 stmt.close();
         return true;
	} catch (Exception sqle) {
    sqle.printStackTrace(); System.out.println(sqle.getMessage());
  	   poruka.setForeground( Color.red);
       poruka.setText(sqle.getMessage()) ;
 	   return false;
    }
    }
    
    /**
     * Reads the stored line with the row's number into old_kolicina and old_mpcije, or sets both
     * to 0 when there is none. It then deletes that line so that dodaj_stavku_izdatnice can insert
     * the row again. Both steps filter by the warehouse field and insert_brojizd.
     */
    private boolean ctrl_stavku_izdatnice()
    {
        try{
             String sql = "select *          "
                 +"   from tnalsta_vp   "
                 +"   where          poduzece  = " + w_poduzece
                 +" and     sifskla   = " + w_sifskla.getText().trim() 
                 +" and     godizd    = " + w_godina  
                 +" and     brojizd   = " + insert_brojizd  
                 +" and     brstaiz   = " + jt.getValueAt(w_y, 0).toString() ;                
                 Statement stmt_read = con.createStatement();   
                ResultSet rs = stmt_read.executeQuery(sql);
                if (!rs.next()) {     
                    old_kolicina = 0;
                    old_mpcije = 0;
                    stmt_read.close();
                    return true;
                } 
                old_kolicina = Double.parseDouble(rs.getString("kolizl"));
                // The value is vpcije × kolizl, rounded HALF_UP to two decimals below. For
                // example, kolizl 3 and vpcije 0.125 give 0.375, which is stored as 0.38.
                old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
                
                double pom = 0;
                java.math.BigDecimal b = new java.math.BigDecimal(0);
                java.math.BigDecimal a = new java.math.BigDecimal(0);
                
                pom = old_mpcije;
                a = new java.math.BigDecimal(pom);
                b = a.setScale(2, java.math.BigDecimal.ROUND_HALF_UP);
                old_mpcije = b.doubleValue() ;  
                
                
                stmt_read.close();
        	} 
        catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
    			return false;}
        
   	try{
        // Deletes by column 0 of row w_y as brstaiz; when no line was stored, the method has
        // already returned true above.
        PreparedStatement stmt = con.prepareStatement
            ("delete from  tnalsta_vp   "
            +"   where          poduzece  = " + w_poduzece 
            +" and     sifskla   = " + w_sifskla.getText().trim()    
            +" and     godizd    = " + w_godina  
            +" and     brojizd   = " + insert_brojizd  
           +" and     brstaiz   = " + jt.getValueAt(w_y, 0).toString()) ;
           Fun.MyDebug("---delete izdatnica---" +  stmt.toString()) ;
           stmt.executeUpdate();
           stmt.close();
          } catch (Exception sqle) {
           	   sqle.printStackTrace(); System.out.println(sqle.getMessage());
   			   return false;}
   						  
           return true;
           }
    
    
    /**
     * Inserts row w_y as a line. It reads the tax data, then follows the price row to tprista_vp
     * for mpcije and jmpmarza, and computes the stored amounts from columns 5 to 7 and
     * temp_rabsta. On success, new_kolicina and new_mpcije hold the inserted column 5 value and
     * its value.
     */
    private boolean dodaj_stavku_izdatnice()
    {
        try{
        if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) return false;
        
        int w_bropri = 0;
        int w_brstapri = 0;
        String w_datpri = "";
        double w_vpcije = 0;
        double w_marza = 0;
        double w_calc_rabat = 0;
        
         try {  
             // With no tcijene row, w_vpcije and w_marza stay 0.
             String sql = "select bropri   "    
                        +" ,    brstapri "   
                        +" ,    datpri     "                             
                        +"     from tcijene   "  
                        +"   where          sifart    = " + jt.getValueAt(w_y, 2).toString() 
                        +" and     poduzece  = " + w_poduzece    
                        +" and     siftrg    = " + w_sifskla.getText().trim();       
            	Statement stmt_read = con.createStatement();   
                  ResultSet rs = stmt_read.executeQuery(sql);
                 if (!rs.next()) {     
                  w_bropri = 0;                  
                  w_brstapri = 0;
                  } else {
                  w_bropri = Integer.parseInt(rs.getString("bropri"));
                  w_brstapri = Integer.parseInt(rs.getString("brstapri"));
                  w_datpri = rs.getString("datpri");
                  try {    
                	  String sql1 = "select *    from tprista_vp   where        poduzece    = " + w_poduzece 
                              +" and     sifskla   = " + w_sifskla.getText() 
                              +" and     bropri    = " + w_bropri   
                              +" and     brstapri  = " + w_brstapri 
                              +" and     datpri    ='" + w_datpri  + "'";
                	
                      Statement stmt_read1 = con.createStatement();   
                      ResultSet rs1 = stmt_read.executeQuery(sql1);
                      if (rs1.next() ) { 
                      // w_vpcije takes tprista_vp.mpcije and w_marza takes jmpmarza; both stay 0
                      // when no row matches.
                      w_vpcije = Double.parseDouble(rs1.getString("mpcije"));
                      w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
                  }                                                        
                      stmt_read1.close();
                    } catch (Exception sqle) 
                  		{
                  		sqle.printStackTrace(); System.out.println(sqle.getMessage());
                  		return false;
                  		}                 	
               }   
            	 stmt_read.close(); 
            } catch (Exception sqle) 
             		{
             		sqle.printStackTrace(); System.out.println(sqle.getMessage());
                 	return false;
             		}        
         double pom = 0;
         new_kolicina = 0 ;
         new_mpcije = 0;

            
    	 PreparedStatement stmt = con.prepareStatement
    	            ("insert into tnalsta_vp "
    	            +"( poduzece "    // 1
    	            +" ,  brojizd  "  
    	            +" ,  godizd   "  
    	            +" ,  brstaiz  "  
    	            +" ,  sifart   "   // 5 
    	            +" ,  datizl   "  
    	            +" ,  sifpart  "  
    	            +" ,  sifprom  "  
    	            +" ,  sifskla  "  
    	            +" ,  kolizl   "  // 10
    	            +" ,  vpmarz   "                                         
    	            +" ,  vpcije   "                                        
    	            +" ,  vtroizvo "  
    	            +" ,  vporez1  "                                                
    	            +" ,  vporez2  "        // 15                   
    	            +" ,  vporez3  "                                                 
    	            +" ,  stopapos "  
    	            +" ,  stopafix "                                                 
    	            +" ,  sifpor   " 
    	            +" ,  vrabat   "  // 20
    	            +" ,  rabsta   "                                                
    	            +" ,  nazart   "              
    	            +" ,  jm       "                                              
    	            +" ,  broobr   "  
    	            +" ,  tip      "  // 25
    	            +" ,  pet      "                                                 
    	            +" ,  sifrogr1 "                   
    	            +" ,  sifrogr2 "                                               
    	            +" ,  sifrogr3 "                                              
    	            +" ,  kom1     "  // 30
    	            +" ,  kom2     "
    	            +" ,  kom3       "    // 32
    	            +" )values (  "
    	            +" ?,?,?,?,?,?,?,?,?,?,"  // 10
    	            +" ?,?,?,?,?,?,?,?,?,?,"  // 20
    	            +" ?,?,?,?,?,?,?,?,?,?,"  // 30
    	            +" ?,?)"); // 32
               
                stmt.setInt(1,Integer.parseInt(w_poduzece)); 
                stmt.setInt(2,insert_brojizd);  
                stmt.setInt(3,Integer.parseInt(w_godina)); 
                stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 0).toString())); 
                stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 2).toString())); 
                try {       
               ddd = w_datizd.getText();
        					dday = ddd.substring(0, 2);
        					dmonth = ddd.substring(3, 5);
        					dyear = ddd.substring(6);
        					novi_datum = dyear+"-"+dmonth+"-"+dday;
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); 
                } catch (Exception sqlf) {System.out.println(sqlf);}
                stmt.setInt(7,Integer.parseInt(w_sifpart.getText())); 
                stmt.setInt(8,Integer.parseInt(w_sifprom.getText())); 
                stmt.setInt(9,Integer.parseInt(w_sifskla.getText())); 
                // kolicina 
                stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString())) ;
                // marza
                pom = 0;
                // vpmarz = (w_marza + rounded price − w_vpcije) × column 5. For example, price
                // 10.00, w_vpcije 8, w_marza 2 and column 5 = 3 give (2 + 2) × 3 = 12.
                pom = (w_marza + (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)
                        -w_vpcije)) 
                  * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
                stmt.setDouble(11,Fun.round(pom,2)) ;          
                // cijena
                stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)) ;          
               // vtroizvo        
                stmt.setDouble(13,0) ; 
                // vporez2
                stmt.setDouble(15,0) ; 
                stmt.setDouble(16,0) ; 
                stmt.setDouble(17,tporstop_stopa1) ; 
                stmt.setDouble(18,0) ; 
                stmt.setInt(19,tartikli_sifpor) ; 
                // rabat
                
                pom = 0;
                // vrabat = temp_rabsta percent of the rounded price, times column 5. For example,
                // rabat 10, price 10.00 and column 5 = 3 give 1 × 3 = 3.
                pom = (temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2) / 100) 
                  * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
                stmt.setDouble(20,Fun.round(pom,2)) ;     
                w_calc_rabat = pom;
                   
                pom = 0;
                // Tax = (price × column 5 − unrounded rabat) × tporstop_stopa1 / 100. For example,
                // (30 − 3) × 25 / 100 = 6.75, which goes into parameter 14 only when
                // tobracpp_dalipdv is 1.
                pom = (Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)
                		* Double.parseDouble(jt.getValueAt(w_y, 5).toString())
                		-w_calc_rabat) * tporstop_stopa1 / 100;
                
            	if (tobracpp_dalipdv == 1) stmt.setDouble(14,Fun.round(pom,2)) ;   	
            	else stmt.setDouble(14,0) ;   
            // rabsta
                stmt.setDouble(21,temp_rabsta) ;     
                stmt.setString(22,jt.getValueAt(w_y, 3).toString().trim()) ; 
                // jm
                stmt.setString(23,jt.getValueAt(w_y, 4).toString().trim()) ; 
                // broobr
                stmt.setInt(24,0) ; 
                // The w_tipizda text goes into the tip column; the three sifrogr codes and kom
                // texts come from the last article read and the w_kom fields.
                stmt.setString(25,w_tipizda) ;
                stmt.setDouble(26,0) ;
                stmt.setInt(27,w_knjiga1) ; 
                stmt.setInt(28,w_knjiga2) ; 
                stmt.setInt(29,w_knjiga3) ; 

                stmt.setString(30,w_kom_1) ; 
                stmt.setString(31,w_kom_2) ; 
                stmt.setString(32,w_kom_3) ; 

        		 poruka.setForeground( Color.green.darker() );
              
                if (arg_brojizd == 0) {poruka.setText("Podaci dodani") ;
                } else {
                poruka.setText("Podaci a\u017eurirani");    
                }
                            Fun.MyDebug("--prije update---" +  stmt.toString()) ;
                            
                stmt.executeUpdate();
                stmt.close();
                
                // new_mpcije = rounded price × column 5; for example 10.00 × 3 = 30.00.
                new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
                pom = 0;
                pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)
                       * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ;
                new_mpcije = Fun.round(pom,2);
                
                return true;
                
    	 } catch (Exception sqle) 
     		{
		sqle.printStackTrace(); System.out.println(sqle.getMessage());
	    poruka.setForeground(Color.red);
   		poruka.setText(sqle.getMessage()) ;
		return false;
		}         
    }
    
    /**
     * Loads document insert_brojizd in the warehouse field. With iglavu, the first row also fills
     * the header fields and mp_racun and faktura. Header, tvrprom and lines are inner-joined, so a
     * header without lines or with an unknown sifprom loads nothing and leaves the form as it was.
     */
    void citaj_izdatnicu(boolean iglavu) 
    {
    try{
    	String sql = "select t1.datizd "   
    		+" ,       t1.sifpart   "   
            +" ,       t1.sifprom   "    
            +" ,       t1.siftrg    "       
            +" ,       t1.sifskla   "     
            +" ,       t1.obracpp   "   
            +" ,       t1.rabgla    " 
            +" ,       t1.komentar  " 
            +" ,       t1.nacotp    "  
            +" ,       t1.obracpp   "
            +" ,       t1.bropri    "
            +" ,       t1.rokdvo    "
            +" ,       t1.sifart as sifart1 "
            +" ,       t1.broobr    "
            +" ,       t1.brojfak   "
            +" ,       t2.nazprom   "   
            +" ,       t3.brstaiz   " 
            +" ,       t3.sifart    "  
            +" ,       t3.kolizl    "        
            +" ,       t3.vpcije    "    
            +" ,       t3.rabsta    "
            +" ,       t3.nazart    "
            +" ,       t3.jm           from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 "
            +"   where   t1.poduzece = " + w_poduzece
            +"   and   t1.godizd   = " + w_godina
            +"   and   t1.sifskla  = " + w_sifskla.getText()  
            +"   and   t1.brojizd  = " + insert_brojizd
            
            +"   and   t1.sifprom  = t2.sifprom "
            +"   and   t1.poduzece = t2.poduzece " 
            +"   and   t3.poduzece = t1.poduzece " 
            +"   and   t3.godizd   = t1.godizd" 
            +"   and   t3.sifskla  = t1.sifskla  "  
            +"   and   t3.brojizd  = t1.brojizd" 
            +" order by t3.brstaiz ";                

                      Statement stmt_read = con.createStatement();   
                      ResultSet rs = stmt_read.executeQuery(sql);
                      int i = 0;
                      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");	
                        wbrojac = 999;
                        // Lines fill table rows 0, 1, 2 and so on in brstaiz order, regardless of
                        // gaps. For example, stored brstaiz 1 and 3 land in rows 0 and 1, with
                        // column 0 showing 1 and 3.
                        for (i = 0; i < wbrojac && rs.next(); i++) {
                         if (i == 0 && iglavu) {
                      	w_brojizd.setValue(new Integer(insert_brojizd)); 
                         try {
	                     w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                         }catch (Exception sqlf) {
                        	 w_datizd=new JFormattedTextField(new SimpleDateFormat(dateFormat));
                         }
                         w_sifpart.setValue(new Integer(rs.getString("sifpart"))) ;
                       	 w_sifskla.setValue(new Integer(rs.getString("sifskla"))) ;
                       	 w_rabgla.setValue(new Double(rs.getString("rabgla"))) ;
                       	 w_sifprom.setValue(new Integer(rs.getString("sifprom"))) ;
                         w_siftrg.setValue(new Integer(rs.getString("siftrg"))) ;
                         w_primka.setValue(new Integer(rs.getString("bropri"))) ;
                                   	 w_obracpp.setValue(new Integer(rs.getString("obracpp"))) ;
                       	 w_dvo.setValue(new Integer(rs.getString("rokdvo"))) ;
                       	 w_nacin_otp.setValue(rs.getString("nacotp")) ;
                       	 w_komentar.setText(rs.getString("komentar")) ;
                       	 w_sifart.setValue(new Integer(rs.getString("sifart1"))) ;
                         mp_racun          = Fun.myGetInt(rs, "broobr");
                         faktura           = Fun.myGetInt(rs, "brojfak");  
                         }
  					 // Column 1 gets the article code as text and column 2 gets it as an Integer,
  					 // so a loaded row looks like one typed by code.
  					 jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);   
  					 jt.setValueAt(rs.getString("sifart"), i, 1);  
  					 jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
  					 jt.setValueAt(rs.getString("nazart"), i, 3);
  					 jt.setValueAt(rs.getString("jm"), i, 4);
					 jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
  					 jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);          
  					 jt.setValueAt(new Double(rs.getString("rabsta")), i, 7); 
                        }
                        // Without iglavu, the remaining rows are reset to blank lines numbered i +
                        // 1; with iglavu they keep what getFileStats put there.
                        if (!iglavu) {
                        	for (; i < wbrojac; i++) {
                        		jt.setValueAt(new Integer(i + 1), i, 0);
                        		jt.setValueAt("", i, 1);
                        		jt.setValueAt(new Integer(0), i, 2);
                        		jt.setValueAt("", i, 3);
                        		jt.setValueAt("", i, 4);
                        		jt.setValueAt(new Double(0), i, 5);
                        		jt.setValueAt(new Double(0), i, 6);
                        		jt.setValueAt(new Double(0), i, 7);
                        	}
                        }
                rs.close();
                stmt_read.close();
                } catch (Exception sqle) 
        		{
        			sqle.printStackTrace(); System.out.println(sqle.getMessage());
        		}
    }
    
    /**
     * Builds the initial 999 × 8 model: column 0 holds the row number as a String, column 2 holds
     * Integer 0, columns 5 to 7 hold Double 0.0, and the rest hold empty strings.
     */
    public Object[][] getFileStats() 
    {
        wbrojac = 999;
        
        Object[][] results = new Object[wbrojac][8];
        int i = 0;
        double a = 0.0;
        for (i = 0; i < wbrojac; i++) {
       	    results[i][0] = "" + (i+1);
       	    results[i][1] = "";
        	results[i][2] = new Integer(0);
           	results[i][3] = "";
           	results[i][4] = "";
           	results[i][5] = new Double(a);
            results[i][6] = new Double(a);
            results[i][7] = new Double(a);
        }
        return results;
    }
    /**
     * Reads the tchk rows for program Vp04p03, ordered by their first three columns, and takes
     * column 5 of each row by position. Rows 1 to 12 set w_dali_ukupno, w_dali_vozilo,
     * tip_racuna_1..5, w_dali_komentar, w_prik_nefakt, w_prik_zafakt, w_dali_ct and
     * w_dali_partner. Rows 13 and 14 are skipped, and row 15 sets w_dali_veterinari. Inserting a
     * row shifts every later flag. Errors are printed, and true is still returned.
     */
    private boolean read_chk()
    {
          try{
             String sql = "select * from tchk where  poduzece     = " + w_poduzece
                  +" and program  = 'Vp04p03' "
                  +" order by 1,2,3 " ;
                  Statement stmt_read = con.createStatement();   
                  ResultSet rs = stmt_read.executeQuery(sql);   
                  if (rs.next() ) {
                     w_dali_ukupno = Integer.parseInt(rs.getString(5));
                 }
                  if (rs.next() ) {
                      w_dali_vozilo = Integer.parseInt(rs.getString(5));
                  }                
                  if (rs.next() ) {
                      tip_racuna_1 = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      tip_racuna_2 = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      tip_racuna_3 = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      tip_racuna_4 = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      tip_racuna_5 = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      w_dali_komentar = Integer.parseInt(rs.getString(5));
                  }

                  if (rs.next() ) {
                      w_prik_nefakt = Integer.parseInt(rs.getString(5));
                  }
                  
                  if (rs.next() ) {
                      w_prik_zafakt = Integer.parseInt(rs.getString(5));
                  }
                  if (rs.next() ) {
                      w_dali_ct = Integer.parseInt(rs.getString(5));
                  }    
                  
                  if (rs.next() ) {
                      w_dali_partner = Integer.parseInt(rs.getString(5));
                  }  
                  
                  rs.next(); rs.next();
                  
                  if (rs.next() ) {
                      w_dali_veterinari = Integer.parseInt(rs.getString(5));
                  } 
                  
                  Fun.MyDebug("w_dali_partner=" + w_dali_partner) ;
                  rs.close();
                  stmt_read.close();
                                    
        }
        catch (Exception sqle) {
          sqle.printStackTrace(); System.out.println(sqle.getMessage());}            
          return true;
          }

    /**
     * Looks up the name for the warehouse field. A missing warehouse writes the message into the
     * name field too and moves focus back.
     */
    private boolean citaj_skladiste() {
            try{
              String sql = "select sifskla,         nazskla "
                                                + "              from tskladis "   
                                                + "            where poduzece = " + w_poduzece.trim()
                                                + "              and  sifskla   = " + w_sifskla.getText().trim() 
                                                + "            order by 1,2" ;
                                              
                Statement stmt_read = con.createStatement();   
                ResultSet rs = stmt_read.executeQuery(sql);   
                if (rs.next() ) {
                   w_nazskla.setValue(rs.getString("nazskla"));
                   rs.close();
                   stmt_read.close();
                   return true;
            }  else {
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! ")) ;
            	w_nazskla.setValue("Skladiste misteriozno nestalo !! ") ;
                w_sifskla.requestFocus();
                rs.close();
                stmt_read.close();
            	return false;     
           }
            }
              catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
            		return false;
              
            }
    }
    
    /**
     * Reads the tvrprom row for the code. Columns 3 to 7 are read by position (the name, then four
     * integers), so the table's column order matters.
     */
    private boolean citaj_sifprom() {
        try{
          String sql = "select * from tvrprom where      poduzece = " + w_poduzece
                                            + " and  sifprom  = " + w_sifprom.getText();
                                          
            Statement stmt_read = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql);   
            if (rs.next() ) {
               w_nazprom.setValue(rs.getString(3));
               tvrprom_oznaka      = Integer.parseInt(rs.getString(4)); 
               tvrprom_dalicije    = Integer.parseInt(rs.getString(5));
               tvrprom_zalumin     = Integer.parseInt(rs.getString(6));  
               tvrprom_vpcije      = Integer.parseInt(rs.getString(7));
               rs.close();
               stmt_read.close();
               return true;
            }  else {
            	poruka.setForeground(Color.red);
            	poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) ")) ;
              rs.close();
              stmt_read.close();
              w_sifprom.requestFocus();
            	return false;     
           }
            }
              catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
            		return false;
            }
    }
     
     /**
      * Validates the partner code; with sakrij_dobavljace 1, only codes below 800000 are found. On
      * success it shows the name, stores the code and name in system properties for the animal
      * search, and keeps vlapart. A Napomena starting with "BL", in any case, blocks the partner.
      */
     private boolean citaj_sifpart() {
            try{
            	String sql = "";
            	if (sakrij_dobavljace == 1)
            	{
                   sql = " select * from tpartner  where sifpart  = " + w_sifpart.getText()
                                          +"   and poduzece = " + w_poduzece.trim()
                                          +"   and sifpart < 800000";	
            	}
            	else
            	{

                 sql = " select * from tpartner  where sifpart  = " + w_sifpart.getText()
                                          +"   and poduzece = " + w_poduzece.trim() ; 
            	}
                Statement stmt_read = con.createStatement();   
                ResultSet rs = stmt_read.executeQuery(sql);
                if (!rs.next() ) {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Partner ne postoji ! ")) ;
                    w_sifpart.requestFocus();
                    rs.close();
                    stmt_read.close();
                    return false;
                   }
                w_nazpart1.setValue(rs.getString("nazpart1"));
                
               try {System.setProperty("vet_sifpart", w_sifpart.getText().trim());} catch (Exception e1) {} 
               try {System.setProperty("vet_nazpart", w_nazpart1.getText().trim());} catch (Exception e1) {} 
                    
               
                w_vlapart = rs.getString("vlapart");
                // Four spaces are appended so that substring(0, 2) works even for an empty or
                // one-letter Napomena. For example, "bl x" gives "BL" and blocks, while "" gives
                // two spaces and does not.
                String w_blokiran = Fun.myGetString(rs, "Napomena").trim() + "    ";
                if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
                	poruka.setForeground(Color.red);
                	poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran)) ;
                	w_sifpart.requestFocus();
                	rs.close();
                	stmt_read.close();
                	return false;}
            	rs.close();
            	stmt_read.close();
            	return true;
            }
            catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
            		return false;
            } 
    }
     
      
      /**
       * Reads the tax calculation name and its dalipdv flag for the code in w_obracpp.
       */
      private boolean citaj_obracpp() {
          try{
            String sql = "select sifobrac,         nazobrac, dalipdv "
                                              + "              from tobracpp "   
                                              + "            where poduzece = " + w_poduzece.trim()
                                              + "              and   sifobrac = " + w_obracpp.getText().trim() 
                                              + "            order by 1,2" ;
                                            
              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);   
              if (rs.next() ) {
                 w_nazobracpp.setValue(rs.getString("nazobrac"));
                 tobracpp_dalipdv = rs.getInt("dalipdv");
                 rs.close();
                 stmt_read.close();
                 return true;
          }  else {
        	poruka.setForeground(Color.red);
        	poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! ")) ;
        	w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ") ;
            w_obracpp.requestFocus();
            rs.close();
            stmt_read.close();
        	return false;     
         }
          }
            catch (Exception sqle) {
      		sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
          }
  }
      
      /**
       * Re-validates the partner first, which sets w_vlapart, then takes the first tugovori row
       * for that vlapart and the warehouse field, ordered by datvaz descending. It sets DVO, the
       * header rabat and, when dalikomentar is 1, the comment. The contract date is kept only if
       * dali_tugosta finds rows for it. With no contract row, nothing changes.
       */
      private boolean citaj_ugovor() {
          try{
              if (!citaj_sifpart()) return false;
              
            String sql = "select     "
                                              + "poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar " 
                                              + "       from tugovori  where poduzece = " + w_poduzece.trim()
                                              + "   and sifpart  = " + w_vlapart.trim()
                                              + "   and sifskla  = " + w_sifskla.getText().trim() 
                                              + " order by 1,2,3 desc" ;
                                            
              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);   
              if (rs.next() ) {
                 w_dvo.setValue(new Integer(rs.getString("dvo"))); 
                 w_rabgla.setValue(new Double(rs.getString("rabat")));
                 double w_dalikomentar = 0;
                 w_dalikomentar = rs.getDouble("dalikomentar");
                 if (w_dalikomentar == 1) w_komentar.setText(new String(rs.getString("komentar")));
                 
                 try {
                 tugovor_datvaz =  rs.getString("datvaz");
                 if (!dali_tugosta()) tugovor_datvaz = "";  
            		} catch (Exception sqlf) {
									tugovor_datvaz = "";
								}
              }
          rs.close();
          stmt_read.close();
        	return true;     
          }
            catch (Exception sqle) {
      		sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
          }
  }
      
      /**
       * Returns true when tugosta has at least one row for this partner, warehouse and contract
       * date. The date is cut into year, month and day and rebuilt in the same yyyy-MM-dd order.
       * If that fails, the date stays empty, valueOf throws, and the result is false.
       */
      private boolean dali_tugosta() {
          try{
            String novi_datum = "";
            					try {
            						String ddd = tugovor_datvaz;
            					String dday = ddd.substring(8);
            					String dmonth = ddd.substring(5, 7);
            					String dyear = ddd.substring(0, 4);
            					novi_datum = dyear+"-"+dmonth+"-"+dday;
            					} catch (Exception sqlf) {System.out.println(sqlf);}
            String sql = "select * from tugosta where    "     
            	+" poduzece =  " + w_poduzece
            	+"  AND   sifpart  =  " + w_vlapart.trim() 
            	+"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'"
            	+"  AND   sifskla  =  " + w_sifskla.getText().trim()
            	+" order by datvaz desc";
                                            
              Statement stmt_read = con.createStatement();   
              ResultSet rs = stmt_read.executeQuery(sql);   
              if (!rs.next()) {
               	rs.close();
               	stmt_read.close();
            	return false;     
            		} else { 
                   rs.close();
                   stmt_read.close();
             	return true;
            		}
          }
            catch (Exception sqle) {
      		sqle.printStackTrace(); System.out.println(sqle.getMessage());
        	return false;
          }
  }
      
      /**
       * Looks up the contract price and rabat of one article under the current contract date. It
       * returns true without changing anything when there is no contract date, true with both
       * values set to 0 when the article has no row, and false only on an error.
       */
      private boolean citaj_ugovor_artikal(String sifart) {
    	  if (tugovor_datvaz.trim().compareTo("") == 0)  return true;
          try{
            String novi_datum = "";
				try {
					String ddd = tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				} catch (Exception sqlf) {System.out.println(sqlf);}
                String sql = "select * from tugosta where    "     
                	+" poduzece =  " + w_poduzece
                	+"  AND   sifpart  =  " + w_vlapart.trim() 
                	+"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum) + "'"
                	+"  AND   sifskla  =  " + w_sifskla.getText().trim()
                	+"  AND   sifart   =  " + sifart.trim();
                                            
                Statement stmt_read = con.createStatement();   
                ResultSet rs = stmt_read.executeQuery(sql);   
                if (rs.next() ) {
                	String d_dat = "";
                	   try {
                		d_dat = novi_datum;
                	} catch (Exception e) {}
                	   // The contract price is converted by Iznosi_old with the contract date and
                	   // w_godina, the same way read_art_1 converts list prices.
                	   double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"),
                                            Fun.myTo_Date(d_dat),
                   				            Integer.parseInt(w_godina) 
                                       );
                	   tugovor_cijena = x_euro;
                	   tugovor_rabat  = rs.getDouble("rabat"); 
                 } else {
                	 tugovor_cijena = 0;
                	 tugovor_rabat  = 0; 
                 }
                 	rs.close();
                 	stmt_read.close();
                		return true;     
    
              }
              	catch (Exception sqle) {
                sqle.printStackTrace(); System.out.println(sqle.getMessage());
              	return false;
              }
      }
      
      /**
       * Creates paramCT once, with defaults from the header: document number and date, the trimmed
       * comment as both kratki_opis and opis, prioritet 10, statusct 1, statusfakt 0, projekt 0
       * and the current date as datum_rjeseno. Later calls return the same map, so any changes
       * made to it reach dodaj_ct.
       */
      HashMap getParams() {
    	  if (paramCT == null) {
	      paramCT = new HashMap();
	      paramCT.put("red_br", w_brojizd.getText());
	      paramCT.put("datum_upisa", w_datizd.getText());
	      paramCT.put("kratki_opis", w_komentar.getText().trim());
	      paramCT.put("opis", w_komentar.getText().trim());
	      paramCT.put("prioritet", "10");
	      paramCT.put("statusct", "1");
	      paramCT.put("statusfakt", "0");
	      paramCT.put("partner", w_sifpart.getText().trim());
	      paramCT.put("projekt", "0");
	      paramCT.put("upisao", w_operater);
	      paramCT.put("datum_rjeseno",  Fun.FormatDate(new java.util.Date(), dateFormat));
    	  }
    	  return paramCT;
      }
 
    private void Greska(String errmsg) {
    	Fun.ErrDialog(f1, errmsg);
    }
    
    /**
     * Reads the stock of the row w_y article for the session warehouse and year from tzalihe_mp.
     * It shows the stock and the stock minus temp_kolicina in poruka; for example, 10 in stock and
     * 3 entered show 10.0 and 7.0. With no row, the figures become 0 and the message is left
     * unchanged. It returns false only on an error.
     */
    private boolean ctrl_zalihe() {
        try {
            String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl "
                    + "         from tzalihe_mp     where poduzece  = " + w_poduzece
                    + "   and siftrg    = " + w_skladiste
                    + "   and godzal    = " + w_godina
                    + "   and sifart    = " + jt.getValueAt(w_y, 2).toString().trim();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            tzalihe_kolzal = 0;
            tzalihe_vrizal = 0;
            tzalihe_kolizl = 0;
            tzalihe_vriizl = 0;
            if (rs.next()) {
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));
                rs.close();
                stmt_read.close();
                poruka.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal
                        + "  Nova koli\u010dina = " + (tzalihe_kolzal - temp_kolicina)));
                if (dali_marza == 1) {
                    poruka.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal
                            + "  Nova koli\u010dina = " + (tzalihe_kolzal - temp_kolicina)
                            + " Mar\u017ea------>" + tartikli_marza + " %"));
                }
                poruka.setForeground(Color.red);
            }
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace(); System.out.println(sqle.getMessage());
            return false;
        }
    }
    
    /**
     * Right-aligned renderer that formats Double values with the given pattern; null shows as
     * empty, and any other type fails the Double cast.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;
        DecimalRenderer(String pattern) {this(new DecimalFormat(pattern));}
        DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
        public void setValue(Object value) {
          setText((value == null) ? "" :
          formatter.format(((Double)value).doubleValue()));
        }
     }
    
    /**
     * Editor for column 1. Opening it enables the Artikli button and publishes its field as
     * p_artikal. Committing resolves the text with ctrl_art, which fills the row, and makes this
     * row w_y.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
    	
    	JComponent component = new JTextField();
    	
      public Component getTableCellEditorComponent(JTable table, Object value,
                   boolean isSelected, int rowIndex, int vColIndex) 
      {
    	Fun.registerEnter(component);
        ((JTextField)component).setText( (String) value );
        wartikli.setEnabled(true);
      	// w_editor goes to 1 only from 0, so a row that already has a committed cell (2) keeps its
      	// state.
      	if (w_editor == 0) w_editor = 1;
      	w_editor1 = 0;
        p_artikal = component;
        return component;
      }

      /**
       * With w_dali_help_enter 0, or for empty or numeric text, the text is returned unchanged.
       * Otherwise the text is used as a name in the article search, and the chosen code, or
       * nothing, is written back into the field. It then returns "", so stopCellEditing refuses
       * this commit and the user confirms the chosen code with a second commit.
       */
      public Object getCellEditorValue() {
    	  if (w_dali_help_enter == 0)
    	  {
    		  return ((JTextField)component).getText(); 
    	  } else
    	  {
    	  JTextField pom = (JTextField)component;
    	  String s_uneseno = pom.getText().trim() ;
    	  long n_uneseno = 0 ;
        	if(s_uneseno.length() == 0) {
        		Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
        		return ((JTextField)component).getText();	
        	} else {
        		
              try { n_uneseno = Long.parseLong(s_uneseno);
              	return ((JTextField)component).getText(); 
               } catch (Exception e) {
       
           // nije broj: otvori odabir artikla po nazivu
           JFormattedTextField w_nazpart = new JFormattedTextField();
           w_nazpart.setValue(new String(s_uneseno));   

           Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina, w_dali_sa_zalihama0);
           
           Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina, w_dali_sa_zalihama0) ;
           if(sifra != null){
           		((JTextField)component).setText("" + sifra);
           	} else {
           		((JTextField)component).setText("");
           }    	        		
        return "";	  	
           	        	}   
                  	}
    	  } 
      }

      /**
       * Empty text keeps the editor open with a message. A successful ctrl_art has already filled
       * columns 2 to 4 (and the price and rabat) of the editing row before the editor closes.
       */
      public boolean stopCellEditing() {
           String s = (String)getCellEditorValue();
           if (s.compareTo("") == 0) {
               werrmsg = Fun.Convert("Unos artikla je obavezan !");
               poruka.setForeground(Color.red);
               poruka.setText(werrmsg); 
             	return false;
           }

           werrmsg = "          ";
           poruka.setText(werrmsg);
           poruka.setForeground(Color.green.darker());
           if (!ctrl_art(s, jt.getEditingRow() ) ) return false;
           wartikli.setEnabled(false);
            
           
           // The committed row becomes the row that the next save writes.
           w_y = jt.getEditingRow();
      		if (w_editor == 1) w_editor = 2;
           return super.stopCellEditing();
      }
    }
    
    /**
     * Editor for columns 5 and 6. Zero is shown as an empty field, so typing replaces it. The text
     * is parsed by MyDouble and returned as a Double, as DecimalRenderer requires.
     */
    public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
    	
    	DecimalFormat kune = new DecimalFormat("##,###,##0.00");  
    	DecimalFormat posto = new DecimalFormat("##0.00");
    	JComponent component = new JFormattedTextField(kune);
    	
      public Component getTableCellEditorComponent(JTable table, Object value,
                   boolean isSelected, int rowIndex, int vColIndex) 
      {
    	Fun.registerEnter(component);
        if ( ((Double) value).doubleValue() == 0) { ((JFormattedTextField)component).setValue(null);	                          
            } else {
            ((JFormattedTextField)component).setValue(value);	
            	}
        
        return component;
      }

      public Object getCellEditorValue() {
        String ppp = ((JTextField)component).getText();
        Double ppd = new Double(MyDouble.parseDouble(ppp));
        return ppd ;
    }
 
              
      /**
       * Both columns share this editor, so temp_kolicina holds whichever of the two was committed
       * last when ctrl_zalihe builds the stock message.
       */
      public boolean stopCellEditing() {
    	  String s = ((JTextField)component).getText();

          double f = MyDouble.parseDouble(s);
          temp_kolicina = f;
          ctrl_zalihe();

  	    if (w_editor == 1) w_editor = 2;

          return super.stopCellEditing();
      }
    }
    
    /**
     * Editor for column 7; committing it is what saves the line.
     */
    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
    	
    	DecimalFormat kune = new DecimalFormat("##,###,##0.00");  
    	DecimalFormat posto = new DecimalFormat("##0.00");
    	JComponent component = new JFormattedTextField(kune);
    	
      public Component getTableCellEditorComponent(JTable table, Object value,
                   boolean isSelected, int rowIndex, int vColIndex) 
      {
      	Fun.registerEnter(component);
        if ( ((Double) value).doubleValue() == 0) { ((JFormattedTextField)component).setValue(null);	                          
            } else {
            ((JFormattedTextField)component).setValue(value);	
            	}
        return component;
      }

      public Object getCellEditorValue() {
    	  String ppp = ((JTextField)component).getText();
          Double ppd = new Double(MyDouble.parseDouble(ppp));
          return ppd ;
    }
 
              
      /**
       * Sets temp_rabsta to the typed rabat and shows the stock. It then applies the
       * Vp04p03_50_vet check for sifrogr 34 or 35 articles with a nonzero column 5, and calls
       * insert_all. On success, w_y moves to the next row and w_editor returns to 0; on failure
       * the editor stays open.
       */
      public boolean stopCellEditing() {
    	  String s = ((JTextField)component).getText();

          double f = MyDouble.parseDouble(s);
          temp_rabsta = f;
          Fun.MyDebug("insert-all-cell editor");
          ctrl_zalihe();
          
          
          
          double new_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString() ) ;	        
          if (new_kol != 0 && Vp04p03_50_vet.frame != null && !Vp04p03_50_vet.frame.isvalid)
          {	  
          if (w_knjiga1 == 34 || w_knjiga1 == 35 ||
		           w_knjiga2 == 34 || w_knjiga2 == 35 ||
		           w_knjiga3 == 34 || w_knjiga3 == 35       )
           {		  
           poruka.setForeground(Color.red);
           poruka.setText("Najprije unesi podatke o cijepljenju!");
           jt.setRowSelectionInterval(w_y, w_y);
 		          jt.setColumnSelectionInterval(1, 1);

 		          return false;
                  }
          }

 	           	    if (!insert_all()) 
     		           {
     		   			return false;
     		           }
            	// w_y now points to the following row, so a later save started from isCellEditable
            	// targets that row.
            	w_y = w_y + 1;
            	
          	w_editor = 0;
          
         return super.stopCellEditing();
      }
    }
  
 /**
  * Static entry point taking the same args as the constructor; construction errors are only
  * printed, and no window is shown.
  */
 public static void main(String[] args, Vp04p03 prnt) {
        try {
            Vp04p03_1 tf = new Vp04p03_1(args,prnt);
            tf.setVisible(true);
            } catch (Exception e) 
            {
            	e.printStackTrace();
            }
        }
	}

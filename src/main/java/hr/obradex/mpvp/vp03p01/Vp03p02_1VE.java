package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.fito.Fito;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_oib;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;
import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import java.sql.PreparedStatement;
import java.sql.Statement;
import hr.obradex.util.Iznosi_old;
import java.util.Calendar;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * This form is its own ActionListener, so one actionPerformed handles every button registered with
 * this. Its state lives in the public fields below, which other classes can read and change
 * directly.
 */
public class Vp03p02_1VE extends MyJFrame implements ActionListener {

 public String w_prghelp = "Vp03p02_1VE";
 public String helpDirectory = ""; 
 public String databaseDirectory = ""; 
 public String sNameOfPdf = ""; 
 public String acrobatpath = ""; 
 public String pdfDirectory = ""; 
 public String dbDriver = "";  
 public String dbUrl = "";     
 public String dbUser = "";    
 public String dbPassword = ""; 
 public String dateFormat = "";
	 
 /**
  * The connection is public, so statements may be created on it from outside this class as well.
  */
 public Connection con;         // veza na bazu   
 
 int tira_sifosl=8;
 int tira_siftran=1;
 
 int tip_racuna_1=0;  
 int tip_racuna_2=0;
 int tip_racuna_3=0;
 int tip_racuna_4=0;   
 int tip_racuna_5=0;
 int tip_racuna_6=0;
 int w_vrplac=0;
 
 public int wbrojac=0;
 public int wbrojac_por=0;
 
   protected JLabel poruka, poruka1,poruka2,poruka3;
   public String werrmsg="     ";    
   public String sql_where="";
   
   public int w_dali_300 = 0;
   public int w_dali_310 = 0;
   public int w_dali_600 = 0;
   public int w_dali_kalkscr = 0;
   
   /**
    * These hold the string "0" rather than an empty string. Code that tests for "no value" should
    * compare against "0".
    */
   public String w_poduzece = "0";
   public String w_nivo = "0";
   public String w_skladiste = "0";
   public String w_trgovina = "0";
   public String w_godina = "0";
   public String w_status = "0";
   
   public String w_operater = "";
   public String w_tipizda = "0";
   public String w_bropri_param="";
   public Object[][] porezi;
   public Object[] t_ugovori;
   public JTable jt;
   private JTable jsume;
   public JFrame tf;
   public JButton JB_e_racun;
   public JButton wok;
   
   public int w_dali_smije_update=0;
   public int w_mijenjanje=0;
   public int w_y = 0;
   public int w_editor = 0;
   public int w_editor1 = 0;
   int oj_za_iru=0;
   int revers_indikator=0;
   public ResultSet rr1;
   public JFormattedTextField w_brojizd, w_datizd,
   w_datdvo,w_sifpart,w_nazpart1,w_sifskla,w_rabgla,w_nazskla,
   w_sifprom,w_nazprom,w_siftrg,w_naztrg,w_primka,
   w_obracpp,w_nazobracpp,w_dvo,w_nacin_otp;
   public JTextArea w_komentar;
   JFormattedTextField w_zki;
   /**
    * This starts as null, so any code that touches it before it is built must check for null.
    */
   public JButton zakljuci_racun=null;
   public JFormattedTextField w_sysdat;  
 public JFormattedTextField w_zirorac;
 
   /**
    * f1 has the same type as this class and can refer to a form instance.
    */
   public Vp03p02_1VE f1;
   public Vp03p02 parent;   // frejm parent forme
   public Tpartner_Combo Csifpart;
   public Ttrgovine_Combo Csiftrg;
   public Tskladis_Combo Csifskla;
   public TvrpromVpi_Combo Csifprom;
   public Tobracpp_Combo Cobracpp;
   public Tzirorac_Combo Czirorac;
   
   
   public JComponent p_artikal; // panel za unos artikala
   
 public int tvrprom_oznaka;   
 public int tvrprom_dalicije;
 public int tvrprom_zalumin;
 public int tvrprom_vpcije;  
 public double tporstop_stopa1;
 public String tporstop_oznaka1;
 public double tporstop_stopa2;
 public String tporstop_oznaka2; 
 public double tporstop_stopa3;
 public String tporstop_oznaka3;
 public double tporstop_stopa4;   
 public String tporstop_oznaka4;  

 public String kalk_sifart="";
 public String kalk_bropri="";
 public String kalk_brstapri="";
 public String kalk_datpri="";

 String tugovor_datvaz="";
 double tugovor_cijena=0;
 public double tugovor_rabat=0;
 double tugovor_dali_komentar=0; 
 int tugovor_zad_cije=0;
 String tugovor_komentar="";
 int tugovor_s_izdatnica=0;
 int tugovor_s_racun=0;
 int tugovor_s_narudzba=0;
 int tugovor_s_ponuda=0;
 int tugovor_s_radnal=0; 
  
 public double old_kolicina=0;
 public double old_mpcije=0;   
 public double old_kolicina_vp=0;
 public double old_mpcije_vp=0;
 public double old_kolicina_mp=0;
 public double old_mpcije_mp=0;
 public double old_artikal_mp=0; 
  
 public double new_kolicina=0;
 public double new_mpcije=0; 
   
 public double w_ira_ukupno=0;   
 public double w_ira_osnovica22=0;
 public double w_ira_porez22=0;
 public double w_ira_osnovica0=0;
 public double w_ira_pet=0;      
 public double w_ira_osnovica10=0; 
 public double w_ira_porez10=0;   
 public double w_ira_osnovica23=0;
 public double w_ira_porez23=0;     
 public double w_ira_osnovica25=0; 
 public double w_ira_porez25=0;   
 public double w_ira_osnovica5=0;
 public double w_ira_porez5=0;    
 public double w_ira_osnovica13=0; 
 public double w_ira_porez13=0;  
    
 public double tzalihe_kolzal=0;
 public double tzalihe_vrizal=0;   
 public double tzalihe_kolizl=0; 
 public double tzalihe_vriizl=0;   
 public double tzalihe_razlcije=0;  
 public double tzalihe_kolula=0;
 public double tzalihe_vriula=0;  
  
 public double trobgrup_rabat1=0.00;
  
 public double w_kolicna=0;
 public double w_stcije=0;
 public double w_mpcije=0;  
 public double w_pstp=0; 
  
 public double c_pom=0; 
 public double c_pom1=0; 
    
 public double w_ukupno=0;
 public double w_ukupno_por=0;  
 public int insert_bropri=0;  
  public int insert_brojizd=0; 
  public int insert_brojfak=0; 
  public int insert_mp_bropri=0;
  public int insert_mp_brtrgok=0; 
  public int insert_redbri=0;  
 
  /**
   * This defaults to 1 rather than 0, so a formula is already selected before any settings are
   * loaded.
   */
  public int kk_formula=1;  
  public double kk_fakcije=0.0000;
  public double kk_fakrab=0.0000; 
  public String kk_ozrab="";
  public double kk_zavtro1=0.0000;
  public String kk_oztros1="";
  public double kk_zavtro2=0.0000;
  public String kk_oztros2="";  
  public double kk_zavtro3=0.0000;
  public String kk_oztros3="";
  public double kk_mpmarza=0.0000;
  public String kk_ozmpmar="";     
  public int kk_sifpor=0;  
  public double kk_jporez=0.00;
  public double kk_vporez=0.0000;
  public double kk_jfakvrije=0.0000;
  public double kk_jnabvrije=0.0000; 
  public double kk_jrabat=0.0000; 
  public double kk_jtros1=0.0000; 
  public double kk_jtros2=0.0000;
  public double kk_jtros3=0.0000;
  public double kk_jmpmarza=0.0000;
  public double kk_mpcije=0.0000; 
  public double kk_pet=0.00;
  public double kk_vpet=0.00;  
  
  public double w_not_null=0.0000;
    
  double w_vpcije=0.0000;   
  double w_marza=0.0000; 
  double w_pocetna_vpcije=0.0000;//pocetna vpcije
    
  public String tartikli_ambalaza=""; 
  public int tartikli_sifrogr=0;
  public int tartikli_sifpor=0;
  public double tartikli_kolicina=0.00;
  public double tartikli_pet=0.00;  
  public String tartikli_sifartc="";
  
  /**
   * This defaults to 1, so until it is changed it is treated as set.
   */
  public int tobracpp_dalipdv=1;
  
  public String w_sifpor = "";
  public String w_nazkasa="";
  public String w_nazplac="";
  public String w_pdvbroj="";
  
   public int w_dali_ira=0;
   public int w_dali_stazal=0;
   public int w_dali_force=0;
  
  public int w_dali_poziv_kalk=0;
  public int w_dali_poziv_kalk_chk=0;
  public int w_dali_sk=0;  //skladiste
  public int w_dali_ziro=0;
  public int w_dali_blok_siftrg=0;
  public int w_dali_blok_sifskla=0;
  public int w_dali_kontrola_dupli=0;
  public int w_dali_vrprom=0;
  public int w_dali_obracpp=0;
  public int w_dali_skracena_i=0;
  public int w_dali_pitati_i = 0;
  public String dali_je_e_racun="";
  
  public int w_dali_help_enter=1;
  public int w_dali_sa_zalihama0=0;
  public int w_dali_blokada_no_oib=0;
  public int w_dali_blokada_no_fakcije=0;
  public int w_dali_kontrola=0;
  /**
   * This is static, so a value set by one instance is seen by every other instance and outlives
   * the window that set it.
   */
  public static int w_dali_fartc=0;
  public int w_primka_vetura=0;
  
  public int p_forsirani_ispravak=0;
  public TartikliCIJE_ZAL_Combo Tartikli;  
  public TartikliC_Combo Tartiklic;    
    
 /**
  * This is static, so it is shared across instances in the same way as w_dali_fartc.
  */
 public static int w_ispravak_dana = 0;
  public int w_dali_error_dialog = 0; 
  public int d_vrprom = 0;
  public int d_obracpp = 0;
  public String d_cjenik = "";
  
  public int w_dali_ugovor = 0;
  
  public double temp_rabsta = 0;
  public double temp_marza = 0;
  public double ppp_rabat = 0;
  public double temp_kolicina = 0.0;
  public String w_vlapart;
  /**
   * These four strings start as null, not empty. String operations on them need a prior
   * assignment.
   */
  public String ddd;public String dday;public String dmonth;public String dyear; 
  public String novi_datum; 
  public String temp_art = "";
  public int temp_calc = 0;
  public int win_calc = 0;
  	/**
  	 * Because these buttons are final, every constructor must assign each of them exactly once, or
  	 * the class does not compile.
  	 */
  	public final JButton wartikli;
    public final JButton wkomentar;
    public String error_dodavanje = "";
    
    /**
     * The headers pass through Fun.Convert rather than being written directly. The nine headers
     * match the nine empty strings in titlesSume, so the sums table lines up column by column with
     * jt. Adding or removing a column here needs the same change in titlesSume.
     */
    String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat", "Ukupno" };
    String[] titlesSume = { "", "", "", "", "", "", "", "", "" };
    public int w_dali_iban=0;
    public int w_brrac=0;
    /**
     * These flags are all static, so each holds one process-wide value rather than one per form.
     */
    public static int w_kljuc001_char_sifra = 0;
    public static int w_kljuc001_kratka_nar = 0;
    public static int w_STAMPA_MPC = 0;
    public static int BEZ_POR_PO_ST = 0;
    public static int w_blokada_cjene = 0;
    public static String w_tpartner_tippart = "";
    public double w_trobgrup_rabat1 = 0;
    public static int w_iban_po_oj = 0;
    public String minus_moze="";
   /**
    * This is static, so every open instance of this form shares it. It starts at -1, which lies
    * outside the valid row indices of a JTable, so it can stand for "no row" until a real row
    * index is stored.
    */
   public static int preskoci_red_gotovo = -1;
    JButton wexit; 
 /**
  * This starts as null, like zakljuci_racun, and needs the same null check. soibkupca, by
  * contrast, is created with the form and starts empty.
  */
 public JButton woibkupca = null; 
 public StringBuffer soibkupca = new StringBuffer(); 
 /**
  * This stays null until it is assigned, so calls on it need a guard.
  */
 public Fito fito = null;
 double jt_old_kolicina = 0;
 
 /**
  * This table is static, so it is shared by every instance of this form. Replacing it from one
  * window replaces it for all.
  */
 static JTable jtz; 
 /**
  * The array has eight slots, all null until filled. Column headers built from it must fill every
  * slot first.
  */
 String[] titlesz = new String[8]; 
 /**
  * This list starts empty, so code that reads from it must handle the case with no entries.
  */
 ArrayList<Integer> skladista = new ArrayList<>();
 
 String w_salji_mail="";
 int w_salji_mail_mje=0;
 String w_mail_vozilo = "";
 String ECIO_mail = "kontakt1@mail.example";
 String drugi_mail = "kontakt2@mail.example";

   public Vp03p02_1VE(String[] args,Vp03p02  prnt) throws ParseException {
           super.setTitle("Izdatnica");
                w_poduzece=args[0];
                w_nivo=args[1];
                w_skladiste=args[2];
                w_trgovina=args[3];
                w_godina=args[4];
                w_status=args[5];
                w_operater=args[6];
                w_tipizda=args[7];
           // Optional 16th argument. When it is absent the array access throws and minus_moze
           // keeps its field default. A value of "MINUS" lets the purchase-price and
           // contract-discount checks in the item table go through without the password dialog.
           try{minus_moze=args[15];}catch (Exception e3){};


                
            setTitle("(VETURA) " + Koja_izdatnica(w_tipizda));
            
             if(w_tipizda.compareTo("4")==0){
              super.setBackground(new Color(108, 191, 191));
             }

            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.getCenterPoint();

            Rectangle bounds = ge.getMaximumWindowBounds();
            setSize(910, bounds.height-20);

            Fun.center(this);

            this.f1  = this;
            this.parent = prnt;
            revers_indikator=0;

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

        try{
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

            read_chk();
            read_chk1();
            w_dali_help_enter=1;
            w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
            w_dali_iban = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);
           try{w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());}catch (Exception ep) {w_primka_vetura=0;}
        try{
                w_salji_mail = Fun.GetCheck(con,w_poduzece,"Vp03p01","SALJI_MAIL").trim();
                ECIO_mail = Fun.GetCheck(con,w_poduzece,"Vp03p01","SALJI_MAIL_KOME").trim();
        } catch (Exception ep) {w_salji_mail="";}



addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                      try{
                      Fun.MyDebug("exittttt");
                      
                      wbrojac  =999;
                      int z =0;
                      int redni = 0;
                     
                      // Scans up to 1000 rows and stops at the first empty barcode. Any exception,
                      // including running past the table end, skips the parent refresh.
                      for (z=0;z < wbrojac + 1; z++){



                      redni = Integer.parseInt(jt.getValueAt(z, 0).toString());
                      jt.getValueAt(z, 1).toString().trim();
                      if(jt.getValueAt(z, 1).toString().trim().length() == 0) break;
                        // An unsaved row triggers the confirmation dialog, after which the scan
                        // ends.
                        if (!ctrl_dali_postoji(""+redni+"")) {
                           FunDialog.DaNe_Kontrola_Dialog(prnt, "NIJE ZAVRŠEN UNOS ZADNJE STAVKE" , con, args);
                           break;
                        }
                        
                      }
                      parent.pomrefresh();
                      return;
                       }catch (Exception e1 ){}
                       }
                      });

            tip_racuna_6 =0;
            try{tip_racuna_6 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);}catch (Exception e3){};


              // These keys are per warehouse, "Vp03p02_1." followed by the warehouse code, so each
              // warehouse can lock or preset its own movement and tax type.
              w_dali_vrprom = Fun.GetChk(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),1);
              w_dali_obracpp = Fun.GetChk(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),2);
              w_dali_blokada_no_oib = Fun.GetChk(con,w_poduzece,"Vp03p02_1",13);
              w_dali_blokada_no_fakcije = Fun.GetChk(con,w_poduzece,"Vp03p02_1",14);
              try{ w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ALL","ISPRAVAK_DANA").trim());}catch (Exception ep) {w_ispravak_dana=0;}
              try{ d_cjenik = Fun.GetCheck(con,w_poduzece,"Vp03p01","CJENIK");}catch (Exception e3){};
              w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
              try{ d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),"VRPROM"));}catch (Exception e3){};
              try{d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),"OBRACPP"));}catch (Exception e3){};
              try{w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));}catch (Exception e3){};
              try{ w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));}catch (Exception e3){};

              w_dali_skracena_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",10);
              w_dali_pitati_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",11);
               w_dali_fartc =  Fun.GetChk(con,w_poduzece,"Mp25p01_art",4);
              
        // Character article codes always switch the order print to the short form.
        try{w_kljuc001_char_sifra =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
            if(w_kljuc001_char_sifra == 1)  w_kljuc001_kratka_nar=1;
        }catch (Exception ep) {w_kljuc001_char_sifra=0;}
            
        
        try {w_STAMPA_MPC =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p04","STAMPA_MPC").trim());}catch (Exception ep) {w_STAMPA_MPC=0;}
        try {BEZ_POR_PO_ST =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());}catch (Exception ep) {BEZ_POR_PO_ST=0;}
        try {w_iban_po_oj =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","IBAN_PO_OJ").trim());}catch (Exception ep) {w_iban_po_oj=0;}
        try {w_blokada_cjene =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","BLOKADA_CJENE").trim());}catch (Exception ep) {w_blokada_cjene=0;}
        try{p_forsirani_ispravak =  Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);}catch (Exception e3){};
        

        

        try {

            fito = new Fito(args);

        } catch (Exception ep) {

            Fun.MsgDialog(f1, "Greška kod kreiranja fito objekta\n" + ep.getMessage());
        }

        
// ************DEFINICIJA FIELDOVA I KONSTRUKTOR PANELA******************************************************

            DecimalFormat kune  = new DecimalFormat ("##,###,##0.00");

            DecimalFormat posto  = new DecimalFormat ("##0.00");
            DecimalFormat f_sifra = new DecimalFormat("###0");
            MaskFormatter f_naziv = new MaskFormatter( "******************************");
            
            DecimalFormat  f_brdok = new DecimalFormat("#####0");
            MaskFormatter f_zirorac = new MaskFormatter( "******************************");
            MaskFormatter f_nacin_otp = new MaskFormatter("**********");
            
            insert_brojizd = 0;
            insert_brojfak = 0;

            insert_bropri = 0;
           insert_mp_bropri = 0;
           insert_mp_brtrgok = 0;


            w_brojizd = new JFormattedTextField(f_brdok);
            w_brojizd.setValue(new Integer(0));

            w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            w_datizd.setValue(new Date());
            w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
            w_datdvo.setValue(new Date());
             w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
             w_sysdat.setValue(new Date());
             

            w_sifpart = new JFormattedTextField(f_sifra);
            w_sifpart.setValue(new Integer(0));
            w_nazpart1 = new JFormattedTextField(f_naziv);
            w_nazpart1.setValue(new String(""));

            w_sifskla = new JFormattedTextField(f_sifra);
            w_sifskla.setValue(new Integer(0));
            w_rabgla = new JFormattedTextField(posto);
            w_rabgla.setValue(new Double(0.00));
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
            w_dvo.setValue(new Integer(8));

            w_zirorac = new JFormattedTextField(f_zirorac);
            w_zirorac.setValue(new String(""));
            w_nacin_otp = new JFormattedTextField(f_nacin_otp);
            w_nacin_otp.setValue(new String(""));
            w_komentar = new JTextArea(2, 50);
            w_komentar.setLineWrap(true);
            w_komentar.setText(" ");

           JScrollPane komentar_pane = new JScrollPane(w_komentar);

            Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);

            Csiftrg= new Ttrgovine_Combo (w_siftrg,15,Integer.parseInt(w_poduzece));

            Csifskla= new Tskladis_Combo (w_sifskla,15,Integer.parseInt(w_poduzece));
            
            
            Csifprom = new TvrpromVpi_Combo (w_sifprom,15,w_poduzece);
            Cobracpp= new Tobracpp_Combo (w_obracpp,15,w_poduzece);
            Czirorac = new Tzirorac_Combo (w_zirorac,15,Integer.parseInt(w_poduzece));


            JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta")) ;
            JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta")) ;
            JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca")) ;
            JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta")) ;
            JLabel l_rabgla = new JLabel(Fun.Convert("Rabat")) ;
            JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa")) ;
            JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine")) ;
            JLabel l_primka = new JLabel(Fun.Convert("Primka")) ;
            JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza")) ;
            JLabel l_dvo = new JLabel(Fun.Convert("DVO")) ;
            JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme")) ;
            JLabel l_komentar = new JLabel(Fun.Convert("Komentar")) ;
            JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun")) ;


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
            l_komentar.setLabelFor(w_komentar);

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
            w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
            w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
            w_komentar.setToolTipText(Fun.Convert("Komentar"));
            Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
            Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
            Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
            Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
            Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
            
            l_datizd.setDisplayedMnemonic('D');
            w_brojizd.setEditable(false);
            w_nazpart1.setEditable(false);
            w_nazskla.setEditable(false);
            w_nazprom.setEditable(false);
            w_naztrg.setEditable(false);
            w_nazobracpp.setEditable(false);
            w_primka.setEditable(false);
            
            w_brojizd.setFocusable(false);
            w_nazpart1.setFocusable(false);
            w_nazskla.setFocusable(false);
            w_nazprom.setFocusable(false);
            w_naztrg.setFocusable(false);
            w_nazobracpp.setFocusable(false);
            w_primka.setFocusable(false);
            
            if(w_dali_ziro == 0){
            w_zirorac.setEditable(false);
            w_zirorac.setEnabled(false);
            w_zirorac.setFocusable(false);
            w_zirorac.setFocusable(false);
            }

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
            w_nacin_otp.setColumns(20);
            w_zirorac.setColumns(20);
            try {
                ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
                if( rs.next() && Integer.parseInt(rs.getString("dalikomentar")) == 1){
                    w_komentar.setText(rs.getString("komentar"));
                }
                rs.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            
            w_zki = new JFormattedTextField(f_naziv);
            w_zki.setValue(new String("Račun otvoren"));
            w_zki.setForeground(Color.green.darker());
            w_zki.setColumns(20);
            w_zki.setEditable(false);
            w_zki.setFocusable(false);
                        
            zakljuci_racun = new lokot_button();
            zakljuci_racun.setBorderPainted(false);
            zakljuci_racun.setToolTipText("Zaključi račun i pošalji artikle u FIS");
            
            if(w_dali_kontrola == 0){
                w_zki.setVisible(false);
                zakljuci_racun.setVisible(false);
            }
            
            JB_e_racun = new  e_rac_button();
            JB_e_racun.setBorderPainted(false);
            JB_e_racun.setMnemonic(KeyEvent.VK_E);
            JB_e_racun.setToolTipText("E-račun");

        // kontrola OIB
        woibkupca = new JButton("OIB:");
        woibkupca.setMnemonic(KeyEvent.VK_B);
        woibkupca.setToolTipText("OIB kupca SZB");

        woibkupca.addPropertyChangeListener("text", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {

                Object bt = e.getSource();
                try {

                    String bs = ((JButton) bt).getText();
                    // Assumes the button text starts with a 5-character prefix before the OIB. A
                    // shorter text throws here and is only logged.
                    bs = bs.substring(5).trim();

                    woibkupca.setOpaque(true);
                    woibkupca.setBackground(new JButton().getBackground());

                    // An empty OIB only resets the colour. No validation or FIS lookup is done.
                    if (bs.length() == 0) return;

                    if (!Fun.KontrolaOIB(bs)) {
                        poruka.setForeground(Color.red);
                        poruka.setText("OIB nije ispravan!");
                    }

                    // Levels 1 to 3 colour the button. A negative level shows the FIS error code
                    // and text.
                    int levelk = fito.provjeriKupca(bs);

                    if (levelk == 1) {
                        woibkupca.setBackground(FunColor.Color_c_2);
                    }
                    if (levelk == 2) {
                        woibkupca.setBackground(FunColor.Color_a_2);
                    }
                    if (levelk == 3) {
                        woibkupca.setBackground(FunColor.Color_b_2);
                    }

                    if (levelk < 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText("" + fito.getKodGreske() + " " + fito.getGreska());
                    }

                } catch (Exception e1) {
                    Fun.MyDebug("OIB check: " + e1.getMessage());
                }
            }
        });




//******************PANEL************************************
                                        
        poruka=  new JLabel("   ");
        poruka1=  new JLabel("   ");
        poruka2=  new JLabel("   ");
        poruka3=  new JLabel("   ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

        zakljuci_racun.addActionListener(new ActionListener() {
        
                        public void actionPerformed(ActionEvent e) {
                                
                                // The document must be saved, with a non-zero number, before it
                                // can be closed.
                                if (Integer.parseInt(w_brojizd.getText()) == 0) {
                                   Fun.MsgDialog(f1, "Za početak unesi račun !! ");
                                   return;
                                }
                                
                                if(Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?"))){
                                    if (fito.isFito()) {

                                        // The FIS sale is sent before the local close. On failure,
                                        // the method returns and the invoice stays open.
                                        boolean st = fito.prodaja(
                                                "tizdsta_vp",
                                                Fun.Str2Int(w_poduzece),
                                                Fun.Str2Int(w_godina),
                                                Fun.Str2Int(w_skladiste),
                                                Fun.Str2Int(w_brojizd.getText()),
                                                soibkupca.toString(),
                                                true
                                        );

                                        if (!st) {
                                            Fun.MsgDialog(f1,
                                                    new StringBuilder("Greška FIS-a [").append(fito.getKodGreske()).append("]")
                                                            .append("\n").append(fito.getGreska()).toString());
                                            return;
                                        }
                                    }

                                   zakljuci_racun();
                                   zakljuci_racun.setEnabled(false);
                                   w_zki.setValue(new String("Račun zaključen"));
                                   w_zki.setForeground(Color.RED);
                                }
                                                       
                        }                                        
        });


        w_sifpart.addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                        }
        });


        w_nazpart1.addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                         }
        });

        Csifpart.getComponent(0).addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText());
                            if(pom != 0)citaj_ugovor();
                        }
        });



        w_sifskla.addFocusListener(new FocusAdapter(){
                        public void focusGained(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                        }
        });

            if(w_dali_blok_siftrg == 1) {
                w_siftrg.setEditable(false);
                w_siftrg.setEnabled(false);
                Csiftrg.getComponent(0).setEnabled(false);
            }
            if(w_dali_blok_sifskla == 1) {
                w_sifskla.setEditable(false);
                w_sifskla.setEnabled(false);
                Csifskla.getComponent(0).setEnabled(false);
            }
            if(w_dali_vrprom == 1) {
                w_sifprom.setEditable(false);
                w_sifprom.setEnabled(false);
                Csifprom.getComponent(0).setEnabled(false);
            }
            if(w_dali_obracpp == 1) {
                w_obracpp.setEditable(false);
                w_obracpp.setEnabled(false);
                Cobracpp.getComponent(0).setEnabled(false);
            }

             


        
                        JPanel textControlsPane = new JPanel();
                        
                        
                        GridBagLayout gridbag = new GridBagLayout();
                        GridBagConstraints c = new GridBagConstraints();

                        c.insets.left=20;


                        textControlsPane.setLayout(gridbag);
                        textControlsPane.setSize(800,500);
                        if(w_tipizda.compareTo("4") == 0  ){
                            textControlsPane.setBackground(new Color(108, 191, 191));
                        }

                        c.anchor = GridBagConstraints.WEST;
                        c.fill = GridBagConstraints.NONE; //reset to default
                        c.weightx = 0.0; //reset to default
                        c.weighty = 0.0; //reset to default
                        c.gridx = 0;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_brojizd, c);
                        textControlsPane.add(l_brojizd);

                        c.gridx = 1;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_brojizd, c);
                        textControlsPane.add(w_brojizd);

                        c.gridx = 2;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_datizd, c);
                        textControlsPane.add(l_datizd);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 2;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_datizd, c);
                        textControlsPane.add(w_datizd);


                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 3;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_zki, c);
                        textControlsPane.add(w_zki);
                        
                        c.gridx = 4 ;
                        c.gridy =0 ;
                        c.gridwidth = 1;
                        c.gridheight = 2;
                        gridbag.setConstraints(zakljuci_racun, c);
                        textControlsPane.add(zakljuci_racun);

                                                

                        c.gridx = 0;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifpart, c);
                        textControlsPane.add(l_sifpart);

                        c.gridx = 1;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifpart, c);
                        textControlsPane.add(w_sifpart);

                        c.gridx = 2;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;

                        // sakrij naziv kupca
                         if (fito.isFito()) {
                            gridbag.setConstraints(woibkupca, c);
                            textControlsPane.add(woibkupca);
                         } else {
                            gridbag.setConstraints(w_nazpart1, c);
                            textControlsPane.add(w_nazpart1);
                         }


                        c.gridx = 3;
                        c.gridy  =1 ;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifpart, c);
                        textControlsPane.add(Csifpart);

                        c.gridx = 0;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifskla, c);
                        textControlsPane.add(l_sifskla);

                        c.gridx = 1;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifskla, c);
                        textControlsPane.add(w_sifskla);

                        c.gridx = 2;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazskla, c);
                        textControlsPane.add(w_nazskla);





                        c.gridx = 3;
                        c.gridy = 2 ;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifskla, c);
                        textControlsPane.add(Csifskla);


                        c.gridx = 0;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_siftrg, c);
                        textControlsPane.add(l_siftrg);

                        c.gridx = 1;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_siftrg, c);
                        textControlsPane.add(w_siftrg);


                        c.gridx = 2;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_naztrg, c);
                        textControlsPane.add(w_naztrg);

                        c.gridx = 3;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csiftrg, c);
                        textControlsPane.add(Csiftrg);

                        c.gridx = 0;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifprom, c);
                        textControlsPane.add(l_sifprom);

                        c.gridx = 1;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifprom, c);
                        textControlsPane.add(w_sifprom);


                        c.gridx = 2;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazprom, c);
                        textControlsPane.add(w_nazprom);

                        c.gridx = 3;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifprom, c);
                        textControlsPane.add(Csifprom);
                        
                        c.gridx = 0;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_obracpp, c);
                        textControlsPane.add(l_obracpp);

                        c.gridx = 1;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_obracpp, c);
                        textControlsPane.add(w_obracpp);


                        c.gridx = 2;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazobracpp, c);
                        textControlsPane.add(w_nazobracpp);

                        c.gridx = 3;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Cobracpp, c);
                        textControlsPane.add(Cobracpp);

                                        
                        c.gridx = 0;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_rabgla, c);
                        textControlsPane.add(l_rabgla);
                                        
                        c.gridx = 1;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_rabgla, c);
                        textControlsPane.add(w_rabgla);

                        
                                                
                        c.gridx = 2;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_dvo, c);
                        textControlsPane.add(l_dvo);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 2;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_dvo, c);
                        textControlsPane.add(w_dvo);
                                                
                        
                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 3;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_primka, c);
                        textControlsPane.add(l_primka);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 3;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_primka, c);
                        textControlsPane.add(w_primka);
                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 0;
                        c.gridy = 7;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_zirorac, c);
                        textControlsPane.add(l_zirorac);

                        c.gridx = 1;
                        c.gridy = 7;
                        c.gridwidth = 2;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_zirorac, c);
                        textControlsPane.add(w_zirorac);

                        c.gridx = 3;
                        c.gridy = 7;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Czirorac, c);
                        textControlsPane.add(Czirorac);
                        
                        c.gridx = 0;
                        c.gridy = 8;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_nacin_otp, c);
                        textControlsPane.add(l_nacin_otp);

                        c.gridx = 1;
                        c.gridy = 8;
                        c.gridwidth = 3;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nacin_otp, c);
                        textControlsPane.add(w_nacin_otp);

                        
                        c.gridx = 0;
                        c.gridy = 9;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_komentar, c);
                        textControlsPane.add(l_komentar);
                        
                        c.gridx = 4;
                        c.gridy =9 ;
                        c.gridwidth = 1;
                        c.gridheight = 2;
                        gridbag.setConstraints(JB_e_racun, c);
                        textControlsPane.add(JB_e_racun);
                        

                        c.gridx = 1;
                        c.gridy = 9;
                        c.gridwidth = 3;
                        c.gridheight = 3;
                        gridbag.setConstraints(komentar_pane, c);
                        textControlsPane.add(komentar_pane);


                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy = 10;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka1, c);
                        textControlsPane.add(poruka1);

                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy = 11;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka2, c);
                        textControlsPane.add(poruka2);

                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy  =12 ;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka, c);
                        textControlsPane.add(poruka);

                        c.gridwidth = GridBagConstraints.REMAINDER; //end row
                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy =16 ;
                          
                        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(" Glava izdatnice "),
                                BorderFactory.createEmptyBorder(1,1,1,1)));
                        JPanel leftPane = new JPanel();
                        

                        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
                        leftPane.setLayout(leftBox);
                        
                        leftPane.add(textControlsPane);
                       

                        JPanel p = new JPanel();
                        wartikli = new JButton("Artikli");
                        wok = new JButton("OK");
                        JButton wcancel = new JButton("Clear");
                        wexit = new JButton("Exit");
                        
                         // The Exit button is replaced before its mnemonic and listener are
                         // attached, so both go to the new MPC-print button. It is hidden for
                         // document types 3 and 5.
                         if  (w_kljuc001_char_sifra == 1 ||  w_STAMPA_MPC == 1) { 
                             wexit = new JButton("Št.MPC");
                             if(w_tipizda.trim().compareTo("3") == 0 
                            		 || w_tipizda.trim().compareTo("5") == 0
                             ) wexit.setVisible(false);
                          }
                         
                        JButton wstampa = new JButton(Fun.Convert("[tampa"));
                        JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
                        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
                        JButton JB_kalk=  new JButton(Fun.Convert("Kalk"));
                        JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
                        JButton wnarudzba = new JButton(Fun.Convert("Narud\u017eba"));
                        JButton wstampa2 = new JButton(Fun.Convert("POS"));
                        JButton wzalihe = new JButton(Fun.Convert("Zalihe"));
                        new JButton(Fun.Convert("Ponuda"));
                        JB_help.setMnemonic(KeyEvent.VK_H);
                        wartikli.setMnemonic(KeyEvent.VK_A);
                        wok.setMnemonic(KeyEvent.VK_O);
                        wcancel.setMnemonic(KeyEvent.VK_C);
                        wexit.setMnemonic(KeyEvent.VK_X);
                        wstampa.setMnemonic(KeyEvent.VK_P);
                        wstizda.setMnemonic(KeyEvent.VK_I);
                        JB_kalk.setMnemonic(KeyEvent.VK_K);
                        wOtvSta.setMnemonic(KeyEvent.VK_S);
                        wnarudzba.setMnemonic(KeyEvent.VK_N);

                        wkomentar = new JButton("Komentar");
                        wkomentar.setMnemonic(KeyEvent.VK_K);
                        wartikli.setEnabled(false);

            wzalihe.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                      try {
                             par[6] = w_operater;
                             int pom_art=0;
                                 try{pom_art=Integer.parseInt(jt.getValueAt(w_y,2).toString());}catch (Exception ep){pom_art=0;}
                             par[7] = jt.getValueAt(w_y,2).toString();
                             par[8] = "";
                             par[9] = "";
                             par[10] = "";

                                 if(pom_art > 0)
                                 {
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));
                                     Mp80p01_StaZal.main(par);
                             }else{
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));

                                 }


                             } catch (Exception ep) {ep.printStackTrace();}

                        }
                   });

                JB_e_racun.addActionListener(new ActionListener() {

                 public void actionPerformed(ActionEvent e) {
                     String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status; 
                            w_brrac = 0;
                           // ctrl_racun fills w_brrac. A zero value means the issue note has no
                           // invoice yet, so no e-invoice is made.
                           if (!ctrl_racun()) return;
                           
                           if(w_brrac == 0){
                           FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  ", con, par);
                           poruka.setForeground(Color.red);
                           poruka.setText( Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
                           return;
                           }
                           
                           if(w_brojizd.getText().trim().compareTo("0") != 0){
                           
                      try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = ""+w_brrac+"";
                             par[9] = "5";
                             par[10] = ""+w_brrac+"";
                             int perent_je_null = 0;
                             // A missing parent window is passed on as "99" in par[15].
                             try{if(parent.equals(null)) perent_je_null = 1; else  perent_je_null = 0;}catch (Exception e2) {perent_je_null = 1;}
                             if(perent_je_null == 1) par[15] = "99"; else  par[15] =  "0";
                            
                             
                                int w_tip_e_racuna =0;
                             // A missing or non-numeric ER_SERVIS setting stops the e-invoice with
                             // a configuration message.
                             try{w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ERACUN","ER_SERVIS"));}
                             catch (Exception sqle) {FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!",con, par);return;}
                             
                ERacun w_eracun = new ERacun(w_tip_e_racuna); 
                if(!w_eracun.equals(null)){
                    // BEZ_POR_PO_ST chooses between the two e-invoice builders.
                    if(BEZ_POR_PO_ST ==0){
                          Vp03p01v20_31 ppp = new Vp03p01v20_31();
                          ppp.main(par,w_eracun);
                    }        
                    else{
                        Vp03p01v21_21 ppp = new Vp03p01v21_21();
                          ppp.main(par,w_eracun);
                    }        
                     
                                             }                
                else{           
                    
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("Dali je E-Račun  konfiguriran ??? == " +Fun.GetCheck(con,w_poduzece,"ERACUN.","ER_SERVIS")+""));
                }
                       
                       
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert(" "));


                             } catch (Exception ep) {ep.printStackTrace();}
                                   }
                           
                           else {poruka.setForeground(Color.red);poruka.setText( Fun.Convert("A da prvo napravimo fakturu ??? "));}
                          
                        }
                   });

             wstampa.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                            
                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = w_tipizda;
                             par[10] = w_brojizd.getText().trim();
                               stampaj_izdatnicu(par);
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));
                             
                             } catch (Exception ep)
                             
                             {ep.printStackTrace();}
                           }
                        }
                   });


            wstampa2.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;

                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = w_tipizda;
                             par[10] = w_brojizd.getText().trim();
                                   Vp03p01_posi.main(par);
                                   poruka.setForeground(Color.red);
                                   poruka.setText( Fun.Convert(" "));

                             } catch (Exception ep)

                             {ep.printStackTrace();}
                           }
                        }
                   });


             wstizda.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;

                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = "4";
                             par[10] = w_brojizd.getText().trim(); 
                             par[11] = "0";
                             
                             // With asking off, type 3 always prints the short form, and other
                             // types print the full note only when the short form is off. With
                             // asking on, non-type-3 documents ask each time.
                             if(w_dali_pitati_i == 0){
                                 if(w_tipizda.trim().compareTo("3") == 0)Vp03p01_31S.main(par);
                                 else
                                    if(w_dali_skracena_i == 0 ) stampaj_izdatnicu(par);
                             }
                             else{
                                 if(w_tipizda.trim().compareTo("3") == 0)Vp03p01_31S.main(par);
                                 else
                                    if (Fun.DaNeDialog(null, " Skraćena izdatnica ?"))
                                         Vp03p01_31S.main(par);
                                    else
                                         stampaj_izdatnicu(par);
                             } 

                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));

                             } catch (Exception ep)
                             
                             {ep.printStackTrace();}
                           }
                        }
                   });


                   wnarudzba.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;

                                if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                                }
                                else{
                         try {
                                        par[6] =w_operater;
                                        par[7] = w_sifskla.getText().trim();
                                        par[8] = w_brojizd.getText().trim();
                                        par[9] = "4";
                                        par[10] = w_brojizd.getText().trim();
                                        par[11] = ""+tugovor_s_narudzba+"";

                                Fun.MyDebug("----ugovor narudzba="+tugovor_s_narudzba);

                                // Short orders take precedence. Otherwise contract order type 5
                                // selects the second order layout.
                                if(w_kljuc001_kratka_nar == 1) 
                                     Vp03p01_31N_skracena.main(par); 
                                else
                                   if(tugovor_s_narudzba == 5) Vp03p01_31N2.main(par);
                                   else Vp03p01_31N.main(par);
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert(" "));

                                } catch (Exception ep)
                                    
                                {ep.printStackTrace();}
                                }
                        }
                });


              wartikli.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                             par[6] = "Vp03p02_1";
                      try {
                             par[6] = w_operater;
                             par[7] = "0";
                             par[8] = "0";
                             Mp25p01_art.main(par,p_artikal);
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert("  "));


                             } catch (Exception ep) {ep.printStackTrace();}
                        }
                   });


                   wok.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                                 ctrl_all();
                      }
                   });




                   wcancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                 clear_all();
                        }
                   });



                   wexit.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                if  (w_kljuc001_char_sifra == 1 || w_STAMPA_MPC == 1) {
                                  String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
                                          par[0] = w_poduzece;
                                          par[1] = w_nivo;
                                          par[2] = w_skladiste;
                                          par[3] = w_trgovina;
                                          par[4] = w_godina;
                                          par[5] = w_status;
                                          par[6] = w_operater;
                                          par[7] = w_sifskla.getText().trim();
                                          par[8] = w_brojizd.getText().trim();
                                          par[9] = w_tipizda;
                                          par[10] = w_brojizd.getText().trim();
                                          par[11] = "1";
                                    Fun.MyDebug("štampa  Vp03p01v20_31 - mpcje ");
                                          Vp03p01v20_31 ppp = new Vp03p01v20_31(); 
                                          ppp.main(par);    
                                }                     
                        }
                   });


                    JB_help.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent A)  {
                            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                                    try {
                                        Fun.run(ppp);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                    }
                    });

                    JB_kalk.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                    String[] par =  {"","","","","","","","","","",""};
                            par[0] = w_poduzece;
                            par[1] = w_nivo;
                            par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
                     try {

                            par[6] = w_operater;
                            // Uses the selected row's article. With no row selected, the access
                            // throws and is only logged.
                            read_art_kalk(jt.getValueAt(jt.getSelectedRow(),2).toString().trim(),0);
                            par[7] = kalk_sifart;
                            par[8] = kalk_bropri;
                            par[9] = kalk_brstapri;
                            par[10] = kalk_datpri;
                            Mp25p01_KalkVPI_scr.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert(" "));

                        } catch (Exception ep) {ep.printStackTrace();}
                    }
                });



                    wOtvSta.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                if(w_sifpart.getText().trim().compareTo("0") == 0) {
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("A da prvo unesemo partnera ??? "));
                                }
                                else{
                                try {
                                        par[6] =w_operater;
                                        par[7] = w_sifpart.getText().trim();
                                        Vp03p01_OtvSta.main(par);
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert(" "));


                                } catch (Exception ep) {ep.printStackTrace();}
                                }
                                        }
                    });

                     wkomentar.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "Vp04p03_komentar";
                         try {
                                        par[6] =w_operater;
                                        par[7] = "0";
                                        par[8] = "0";
                                        Vp04p03_komentar.main(par,w_komentar);
                               
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("  "));


                                } catch (Exception ep) {ep.printStackTrace();}
                        }
                   });


                woibkupca.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"","","","","","","","",""};
                                par[0] = w_poduzece;
                                par[1] = w_nivo;
                                par[2] = w_skladiste;
                                par[3] = w_trgovina;
                                par[4] = w_godina;
                                par[5] = w_status;
                                par[6] = "Vp04p01_komentar";
                        try {
                            par[6] =w_operater;
                            par[7] = "0";
                            par[8] = "0";
                            poruka.setForeground(Color.green);
                            poruka.setText(" ");
                            Mp41p01f_oib.main(par,woibkupca,soibkupca);

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                    }
                });


                        p.add(wartikli);
                        p.add(wkomentar);
                        p.add(wok);
                        p.add(wzalihe);
                        p.add(wstampa);
                        p.add(wstizda);
                        p.add(JB_help);
                        p.add(wOtvSta);
                        p.add(wnarudzba);
                       
                        p.add(wexit);
                        p.add(JB_kalk);
                        p.add(wstampa2);




                          BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
                          p.setLayout(leftBox1);
         
        
// ************TABELA************************************** DEFINICIJA REDOVA

                Object[][] stats = getFileStats();

                
                jt = new JTable(stats, titles) {
                        public boolean isCellEditable(int rowIndex, int mColIndex) {
                            // element nakon izlaska van preskacemo do artikla
                                if(preskoci_red_gotovo >-1) {
                                    jt.changeSelection((preskoci_red_gotovo+1), 1, false, false);
                                    preskoci_red_gotovo = -1;
                                return false;
                                }
                                
                            // The lock state is read back from the label text. Changing the "Račun
                            // zaključen" string here or in the close action would make a closed
                            // invoice editable again.
                            if(w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen") == 0){
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Račun je zaključen i ne može se mjenjati !!! "));
                              return false;
                              }

                            // Check for movement type 25 unless forced correction is enabled. Only
                            // months are compared, so a document from the same month of another
                            // year passes.
                            if(p_forsirani_ispravak == 0 && Integer.parseInt(w_sifprom.getText().trim()) == 25)
                                {

                                        String D_ddd = w_datizd.getText().trim();

                                        // Fixed positions assume the day at 0-1, the month at 3-4
                                        // and the year from 6 on, as the default dd/MM/yyyy gives.
                                        // Another dateFormat breaks this parse.
                                        String D_day = D_ddd.substring(0,2);
                                        String D_dmonth = D_ddd.substring(3,5);
                                        String D_dyear = D_ddd.substring(6);
                                        int mjesec_danas=0;
                                        int mjesec_revers=0;

                                        mjesec_revers=Integer.parseInt(D_dmonth);
                                        try {
                                                SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
                                            java.util.Date when = new java.util.Date();
                                            String danas = f_datum.format(when);
                                            mjesec_danas=Integer.parseInt(danas.substring(3,5));
                                        } catch (Exception sqlf) {
                                                        System.out.println("Error DateDiff---");
                                                                    }

                                            if(mjesec_danas != mjesec_revers)
                                                {
                                                            // Only rows that are not yet saved are refused.
                                                            // Existing lines of an older document can still be
                                                            // opened.
                                                            if (!ctrl_dali_postoji(""+(rowIndex + 1)+""))
                                                            {





                                                                  String W_poruka = "  POKUŠAVATE DODAVATI U REVERS KOJI NIJE IZ TEKUĆEG MJESECA "+"\n"
                                                                                           +"  ZABRANJENA OPERACIJA - NE MOŽE  "+"\n"

                                                                                             +"  HVALA NA RAZUMJEVANJU !!   ( " + w_brojizd.getText() + " / " +  w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y,0).toString() + " )";

                                                                                             String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                                                                                             par[0] = w_poduzece;
                                                                                             par[1] = w_nivo;
                                                                                             par[2] = w_skladiste;
                                                                                             par[3] = w_trgovina;
                                                                                             par[4] = w_godina;
                                                                                             par[5] = w_status;
                                                                                                                                                           
                                                                                            FunDialog.DaNe_Poruka_Dialog(null,W_poruka,con, par);
                                                                                            poruka.setText( Fun.Convert("POKUŠAVATE DODAVATI U REVERS KOJI NIJE IZ TEKUĆEG MJESECA !!! "));
                                                                                            jt.changeSelection((rowIndex-1), 1, false, false);
                                                                                            
                                                                                            return false;


                                                            }

                                            }

                               }


                
                               // While a calculation is loaded for one article, any other
                               // non-empty row is refused. This keeps input in the row where it
                               // started until kalk_sifart is cleared.
                               if(! kalk_sifart.equals("") &&  ! kalk_sifart.equals("0")){
                               int kkk = 0;
                               try{kkk = Integer.parseInt(kalk_sifart);}catch (Exception ep) {kkk = 0;}
                                if(new StringBuilder(String.valueOf(kkk)).toString().compareTo(jt.getValueAt(rowIndex,2).toString().trim()) != 0 
                                      &&  jt.getValueAt(rowIndex,2).toString().trim().compareTo("0") != 0 ) { 
                                       String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";
                                     poruka.setText( Fun.Convert("Završi unos U REDU U KOJEM SI POČEO !!! ")) ;
                                     jt.changeSelection(w_y, 1, false, false);

                                     return false;
                                  }
                               
                               }
                                
                            // The partner contract is read once per window, on the first cell
                            // edit. The focus listeners above reload it whenever the partner code
                            // is non-zero.
                            if(w_dali_ugovor == 0 ) {
                                 citaj_ugovor();
                                 w_dali_ugovor = 1;
                             }


                                wartikli.setEnabled(false);
                            // Column 0 (line number) is never edited. The selection jumps to the
                            // barcode column instead.
                            if(mColIndex == 0 )
                                {
                                    jt.changeSelection(rowIndex, 1, false, false);
                                   return false;
                                }

                                        // A new barcode may be entered only after the previous row
                                        // is saved. Row 0 has no predecessor and skips this check.
                                        if(mColIndex == 1  && rowIndex > 0 && !stavka_postoji(rowIndex-1)){
                                           werrmsg = Fun.Convert("Završi unos u prijašnjem redu ="+(rowIndex-1)+"");
                                           poruka.setForeground(Color.red);
                                           poruka.setText( werrmsg);
                                           return false;


                                        }
                                        
                                      // When the header is still editable, the first entry into an
                                      // empty row validates the header. If the header is invalid,
                                      // the cell stays locked.
                                      if(w_datizd.isEditable()){
                                        if( jt.getValueAt(rowIndex,2).toString().compareTo("0") == 0){
                                            if(!ctrl_all()) return false;
                                        }
                                      }

                                if(mColIndex == 2){
                                  Fun.MyDebug("aaaaaa");
                                 }

                                // With the price lock enabled, the price column is never editable.
                                if(mColIndex == 6 && w_blokada_cjene == 1) return false;
                                
                                if(mColIndex > 5 ) {

                                    //ako je kolicina==0 onda ne trebamo dopustiti dodavanje nove stavke
                                    if (!stavka_postoji(w_y)) {

                                        double temp_kolicina = Double.parseDouble(jt.getValueAt(rowIndex, 5).toString().trim());

                                        if (temp_kolicina == 0) {
                                            poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                                            jt.changeSelection(rowIndex, 5, false, false);
                                            return false;
                                        }

                                        poruka.setText(" ");
                                    }

                                }


                                // A save is triggered when leaving an edited row for another row,
                                // or when entering the total column.
                                if (((w_y != rowIndex && w_editor != 0) || mColIndex == 8)){


                                    temp_rabsta=Double.parseDouble(jt.getValueAt(rowIndex,7).toString().trim());
                                    ppp_rabat=temp_rabsta;
                                      Fun.MyDebug("ins-iz jt---"+jt.getValueAt(rowIndex,7).toString().trim()+"--"+temp_rabsta);

                                    if( ((kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0)
                                            || 
                                        (kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0))
                                        && (w_editor == 0 || kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0)) {
                                        // Article and calculation data are reloaded only when no
                                        // calculation is cached for this row, or when no editor is
                                        // active.
                                        read_art_za_insert(""+jt.getValueAt(rowIndex,2).toString()+"");
                                        read_art_kalk(""+jt.getValueAt(rowIndex,2).toString()+"",rowIndex);
                                    }


                                     // blokada kada je cijena manja od fakCIJE
                                     
                                   
                                   double fakcije = citaj_fakcije();
                                   if (w_dali_blokada_no_fakcije == 1 && w_dali_error_dialog == 0) {

                                    double pom=0;

                                        // Net unit price after discount, for quantity 1. Example:
                                        // price 100.00 with discount 10 gives 10.00 off and 90.00
                                        // net. The result is rounded half-up to 2 places and
                                        // compared with the purchase price.
                                        pom = (temp_rabsta  * Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2) / 100)
                                          * 1; //kol
                                        double ccc0 = round(pom,2);

                                        double vrabat = ccc0;
                                        double w_calc_rabat = ccc0;

                                        pom=0;

                                        pom = ((Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2) * 1
                                          ) - (w_calc_rabat));

                                        BigDecimal b = new BigDecimal(0);

                                        BigDecimal a = new BigDecimal(pom);

                                        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

                                        pom = b.doubleValue();
                                     
                                   // Partners of type "F" skip the purchase-price check.
                                   // w_dali_error_dialog keeps the dialog from repeating until a
                                   // column before 7 is entered.
                                   if(w_tpartner_tippart.trim().compareTo("F") != 0 && (pom < fakcije)) {

                                    String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";

                                        w_dali_error_dialog = 1;
                                     String porukas ="";
                                     porukas = " Šef je rekao da ovo ne valja !!!! "+"\n"
                                                                +"  nabavna cijena artikla =" + fakcije+ " a želite ga prodati po "+ pom + "  " +"\n "
                                                                + " U svakom slučaju za nastavak moraš unesti lozinku (1) " + " ) ";
                                    
                                    // The password dialog is shown only when minus_moze is not
                                    // "MINUS". If it is refused, the cell stays locked and the
                                    // error flag is cleared so the check runs again on the next
                                    // attempt.
                                    if(minus_moze.trim().compareTo("MINUS") != 0){//ako NE SMIJE 
                                        if(!FunDialog.DaNe_Kontrola_Dialog(null,porukas,con, par)){
                                           poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+ pom+"");                                            
                                           w_dali_error_dialog = 0;
                                           return false;
                                         }
                                        else
                                           poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+ pom+"");
                                    
                                    }

                        }
                                               

                                }


                                
                                // The contract discount limit applies only when a contract
                                // discount above zero exists and the partner is not of type "F".
                                if (temp_rabsta > tugovor_rabat  && tugovor_rabat > 0.00
                                && w_tpartner_tippart.trim().compareTo("F") != 0
                            ) {

                                    String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";

                                        w_dali_error_dialog = 1;

                                        String porukas ="";
                                     porukas = " Šef je rekao da ovo ne valja !!!! "+"\n"
                                                                +"  Ugovoreni rabat za ovog partnera je  " + tugovor_rabat+ "% " + " a ti mu želiš tati " + temp_rabsta +"  " +"\n "
                                                                + " U svakom slučaju za nastavak moraš unesti lozinku (2)" + " ) ";

                                     if(minus_moze.trim().compareTo("MINUS") != 0){//ako NE SMIJE                                    
                                        if(!FunDialog.DaNe_Kontrola_Dialog(null,porukas,con, par)){
                                           poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
                                           w_dali_error_dialog = 0;
                                           return false;
                                         }
                                     
                                     }


                                }


                               double vetura_kolicina = 0.00;
	    		 					
                             // For type "F" partners with character codes, the discount is
                             // recomputed from the purchase price. The user's discount is
                             // overwritten in column 7.
                             if(w_kljuc001_char_sifra == 1 
                              && w_tpartner_tippart.trim().compareTo("F") == 0
                              ){
                               try{vetura_kolicina = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);}catch (Exception ep) {vetura_kolicina =0.00;}
                               read_art_1(""+jt.getValueAt(w_y, 1).toString()+"",w_y);
                               fakcije = citaj_fakcije();
                               if(vetura_kolicina > 0.00){
                                   double vetura_fakcije=0.00;
                                   double vetura_vpcije=0.00;
                                   double vetura_rabat=0.00;
                                   vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
                                   Fun.MyDebug("aaaaaaaaaaaaaaaaa");
                                   // Uplifted purchase price. The store-group discount is used
                                   // when it is set, otherwise the contract discount. Example: 80
                                   // * (1 + 25/100) = 100. With a price of 125 the discount is (1
                                   // - 100/125) * 100 = 20.
                                   if(w_trobgrup_rabat1 == 0 ) vetura_fakcije =   fakcije *(1 + (tugovor_rabat / 100));
                                   else  //uzima se trgovinski rabat
                                       vetura_fakcije =   fakcije *(1 + (w_trobgrup_rabat1 / 100));

                                          // A price of zero makes this division infinite. The
                                          // quantity and price checks above are what keep a zero
                                          // price out.
                                          vetura_rabat = (1 - (vetura_fakcije/vetura_vpcije))*100;
                                          vetura_rabat = Fun.round(vetura_rabat,2);
                                   jt.setValueAt(vetura_rabat,w_y, 7);
                                   temp_rabsta = vetura_rabat;
                               }
                
                               else{
                                   double vetura_fakcije=0.00;
                                   double vetura_vpcije=0.00;
                                   double vetura_rabat=0.00;
                                   vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
                                   Fun.MyDebug("manji od 0");
                                   // With zero quantity, no uplift is applied. Example: purchase
                                   // 80 and price 100 give a discount of 20.
                                   vetura_fakcije =   fakcije;
                                          vetura_rabat = (1 - (vetura_fakcije/vetura_vpcije))*100;
                                          vetura_rabat = Fun.round(vetura_rabat,2);
                                   jt.setValueAt(vetura_rabat,w_y, 7);
                                   temp_rabsta = vetura_rabat;
                               }
                              }

                               
                                    // The line is inserted only if the stock check passes. After a
                                    // successful insert, w_y is reset and the cursor moves to the
                                    // barcode of the next row.
                                    if( ctrl_zalihe(1)) { 
                                       boolean ins_all= insert_all();
                                         if(!ins_all) return false;
                                       
                                        w_y = 0;
                                        jt.changeSelection(rowIndex+1, 1, false, false);


                                       }
                                    else return false;
                               }

                               Fun.MyDebug("-----------------------"+rowIndex+"-"+mColIndex);

                                
                               // A row that already has a barcode sets the current row. Its
                               // article-code column stays read-only, and with character codes the
                               // stored code is written back into the barcode cell.
                               if(jt.getValueAt(rowIndex,1).toString().compareTo("") != 0){
                                  w_y = rowIndex;
                                    if(mColIndex == 2){

                                    if(w_kljuc001_char_sifra == 1 && tartikli_sifartc.compareTo("") != 0){
                                        jt.setValueAt(tartikli_sifartc, rowIndex, 1);
                                    }

                              return false;
                               }}

                               if(Integer.parseInt(jt.getValueAt(rowIndex,2).toString()) != 0){
                                  w_y = rowIndex;

                                  Fun.MyDebug("-aaa---"+w_y+"----"+rowIndex);

                                  // Barcodes of saved lines are not editable again.
                                  if(mColIndex == 1 && ctrl_dali_postoji(""+(w_y+1)+"")){
                                  return false;
                                                      }
                                                      }

                                       
                                if(mColIndex == 0 ){
                                     return false;
                                    }

                                if(mColIndex == 1 ) {
                                        w_dali_kalkscr=0;
                                        // While a change is in progress, the barcode column is
                                        // locked.
                                        if(w_mijenjanje != 0){
                                                return false;
                                        }
                                        w_editor=0;

                                    }

                                if(mColIndex == 2)
                                    {
                                    return false;
                                    }

                                // The calculation screen opens once per visit to the price column,
                                // and only when a receipt number exists and the option is enabled.
                                if(mColIndex == 6 && w_editor1 == 0 && win_calc == 0 && w_dali_kalkscr== 0){


                                    temp_art=""+jt.getValueAt(rowIndex,2).toString()+"";
                                    w_dali_kalkscr = 1;

                                    int ppp = 0;
                                    try{ppp = Integer.parseInt(kalk_bropri);}catch (Exception ep) {ppp = 0;}
                                    if(ppp != 0 && w_dali_poziv_kalk_chk == 1){
                                      call_kalk();
                                      Mp25p01_KalkVPI_scr.tf.toFront();
                                      }
                               }
                                // Leaving the discount column re-arms the "price 0" warning. Going
                                // back before column 7 re-arms the purchase-price and contract
                                // dialogs.
                                if(mColIndex != 7) w_not_null = 0;
                                if(mColIndex < 7 ) w_dali_error_dialog = 0;

                                long pppp = 0;
                                try {
                                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                                } catch (Exception ep) {
                                    pppp = 0;
                                }

                                if (mColIndex == 7) {

                                    double pom_kol = MyDouble.parseDouble(jt.getValueAt(w_y, 5).toString());
                                    double pom_cije = MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString());

                                    double pom_cije1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString());


                                    temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
                                    ppp_rabat = temp_rabsta;
                                    Fun.MyDebug("___-------____---" + jt.getValueAt(rowIndex, 7).toString().trim() + "--" + temp_rabsta);


                                    // The zero-price warning appears once. w_not_null stays 1
                                    // until the cursor leaves column 7.
                                    if (w_not_null == 0 && pom_kol != 0 && pom_cije == 0 && w_not_null == 0) {
                                        Fun.MsgDialog(null, "Cijena je 0 a količina postoji !!!!! \nNastaviti?");
                                        w_not_null = 1;
                                    }


                                    if (pom_cije != 0 && w_not_null == 0) {

                                        // A price typed below the initial price is turned into a
                                        // discount and the initial price is restored. Example:
                                        // initial 50 and typed 40 give price 50 with discount 20.
                                        if (pom_cije1 < w_pocetna_vpcije) {
                                            ppp_rabat = ((w_pocetna_vpcije - pom_cije1) / w_pocetna_vpcije) * 100;
                                            jt.setValueAt(new Double(w_pocetna_vpcije), w_y, 6);
                                            jt.setValueAt(new Double(ppp_rabat), w_y, 7);
                                            temp_rabsta = ppp_rabat;
                                        }

                                        temp_marza = 0;

                                        // A price above the initial price is recorded as margin.
                                        // Example: initial 50 and typed 60 give a margin of 20.
                                        if (pom_cije1 > w_pocetna_vpcije) {
                                            temp_marza = ((pom_cije1 - w_pocetna_vpcije) / w_pocetna_vpcije) * 100;
                                        }

                                    }


                                }
                                    
                                // Quantity can be entered only after an article code exists in the
                                // row.
                                if(mColIndex == 5 && pppp == 0 )
                                {
                                     poruka.setForeground(Color.red);
                                     poruka.setText( Fun.Convert("Unesi {ifru artikla za po~etak"));
                                    return false;
                                }

                                 int pppp1 = 0;
                                 int pppp2 =0;

                                // For row 0, reading row -1 throws and both values fall back to 0.
                                // The rowIndex > 0 guard below keeps row 0 allowed.
                                try{pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString());pppp2 = Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());}
                                    catch (Exception ep) {pppp1   =0; pppp2 =0;}
                                 
                                if (rowIndex > 0 && pppp1 == 0 && pppp2 == 0)
                                {
                                     poruka.setForeground(Color.red);
                                     poruka.setText( Fun.Convert("Unesi prije stavku broj "+rowIndex+""));
                                    return false;
                                }


                                if(mColIndex == 8 ){
                                    // Entering the total column ends the line. Without character
                                    // codes, the cursor moves to the barcode of the next row.
                                    if(w_kljuc001_char_sifra == 0) jt.changeSelection((rowIndex+1), 1, false, false);
                                    return false;
                                }

                             return true;
                        }
                   };
                    
                  // ENTER is bound in all three input maps, so it moves to the next cell wherever
                  // focus sits inside the window.
                  jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
                  jt.setRowSelectionAllowed(false);
                  jt.setColumnSelectionAllowed(false);
                  jt.setCellSelectionEnabled(false);
		  Font pomfont = new Font("Dialog", Font.BOLD, 15);
		  jt.getTableHeader().setFont(pomfont);
                  
                  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();    
                  
                  Enumeration enum1 = jt.getColumnModel().getColumns();
                  while (enum1.hasMoreElements()) {
                          ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
                          
                  }
		  jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(8).setPreferredWidth(110);

         
 		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

                DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
                if(w_kljuc001_char_sifra == 1) redni.setCellRenderer(centar);
                else redni.setCellRenderer(right);

		TableColumn art =  jt.getColumnModel().getColumn(1);
                if(w_kljuc001_char_sifra == 1) art.setCellRenderer(left);
                else art.setCellRenderer(right);

		TableColumn art1=  jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		TableColumn nazart =  jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left);

		TableColumn jm=  jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(left);

		TableColumn kolicina =  jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));


		TableColumn cijena =  jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));


		TableColumn rabat =  jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

                
                TableColumn ukupno =  jt.getColumnModel().getColumn(8);
                ukupno.setCellRenderer(new DecimalRenderer(kune));
                
                int blokada = 0;
                // A non-zero 12th argument opens the document read-only. No cell editors are
                // installed and OK is disabled.
                try{blokada = Integer.parseInt(args[11].trim());}catch (Exception e3){};

                if(blokada == 0){
		art.setCellEditor(new Cell_1_Editor());
		kolicina.setCellEditor(new Cell_2_Editor());
		rabat.setCellEditor(new Cell_3_Editor());
		cijena.setCellEditor(new Cell_2_Editor());
                
                }
                else  {
                wok.setEnabled(false); 
                }
                
                t_ugovori = get_t_ugovori();
                
       
                                         
JScrollPane jsp = new JScrollPane(jt);

// Grid za dozu sume

				Object[][] statsSume = getFileStatsSume();
	   			jsume = new JTable(statsSume, titlesSume) {

                        public boolean isCellEditable(int rowIndex, int mColIndex) {
	   			        return false;
	   			        }
	   		        };
    		jsume.setBackground(new Color(221, 255, 242));
            jsume.setRowSelectionAllowed(false);
            jsume.setColumnSelectionAllowed(false);
            jsume.setCellSelectionEnabled(true);
            Font sume_font = new Font("Dialog", Font.BOLD, 15);
            jsume.setFont(sume_font);
            jsume.getTableHeader().setReorderingAllowed(false);

            jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
            jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
            jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
            jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
            jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
            jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
            jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
            jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
            jsume.getColumnModel().getColumn(8).setPreferredWidth(110);

            TableColumn c0 = jsume.getColumnModel().getColumn(0);
            c0.setCellRenderer(right);
            TableColumn c1 = jsume.getColumnModel().getColumn(1);
            c1.setCellRenderer(right);
            TableColumn c2 = jsume.getColumnModel().getColumn(2);
            c2.setCellRenderer(right);
            TableColumn c5 = jsume.getColumnModel().getColumn(5);
            c5.setCellRenderer(new DecimalRenderer(kune));
            TableColumn c6 = jsume.getColumnModel().getColumn(6);
            c6.setCellRenderer(new DecimalRenderer(kune));
            TableColumn c7 = jsume.getColumnModel().getColumn(7);
            c7.setCellRenderer(new DecimalRenderer(kune));
            TableColumn c8 = jsume.getColumnModel().getColumn(8);
            c8.setCellRenderer(new DecimalRenderer(kune));



    		JScrollPane jspSume = new JScrollPane(jsume);
            jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jspSume.setPreferredSize(new Dimension(300, 20));


// JTABLA TITLES ZALIHE
                        
                        titlesz[0] = "Artikal";
                        titlesz[1] = "Naziv artikla";
                        titlesz[2] = "Zaliha";
                        titlesz[3] = " ";
                        titlesz[4] = "AC3";
                        titlesz[5] = "AC5";
                        titlesz[6] = "AC6";
                        titlesz[7] = "AC7";
                        
                        Object[][] statsz = getFileStatsz();
                        
                        jtz = new JTable(statsz, titlesz) {
                            public boolean isCellEditable(int rowIndex, int mColIndex) {
                                    return false;
                            }
                        };
                        jtz.setAutoResizeMode(jtz.AUTO_RESIZE_OFF);
                        jtz.setColumnSelectionAllowed(false);
                        JScrollPane jspz = new JScrollPane(jtz);

                        Font pomfontz = new Font("Dialog", Font.BOLD, 15);
                        jtz.getTableHeader().setFont(pomfontz);
                          
                        MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();    
                          
                        Enumeration enum1z = jtz.getColumnModel().getColumns();
                        while (enum1z.hasMoreElements()) {
                            ((TableColumn) enum1z.nextElement()).setHeaderRenderer(h_rendererz);
                        }
 
                        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
                        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
                        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
                        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
						
						int sirina_stupaca = 70;

                        jtz.getColumnModel().getColumn(0).setPreferredWidth(110);
                        jtz.getColumnModel().getColumn(1).setPreferredWidth(240);
                        jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(3).setPreferredWidth(0);
                        jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
                        
                          for(int i=2; i<=7; i++) 
                              jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_center);

 
                          JPanel p_zal = new JPanel();
                          BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
                          p_zal.setLayout(leftBox2);

                          p_zal.add(jspz);
                          
                          
          citaj_zirorac();

        // If args[8] is present, the existing document is loaded. A missing or bad argument, or a
        // failure in any of the reads below, falls back to a new document with the default
        // warehouse, store, movement and tax settings.
        try {

            insert_brojizd = Integer.parseInt(args[8]);
            w_sifskla.setValue(new Integer(args[10]));
            citaj_izdatnicu();
            citaj_trgovinu();
            citaj_skladiste();
            citaj_obracpp();
            citaj_sifprom();
            citaj_sifpart();
            citaj_ugovor_stampa();
            protect_glava();
            komentar_u_t_ugovori();

        } catch (Exception e3)

        {
            insert_brojizd = 0;
            w_obracpp.setValue(new Integer(d_obracpp));
            w_sifprom.setValue(new Integer(d_vrprom));

            w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
            citaj_trgovinu();

            w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
            citaj_skladiste();

            w_obracpp.setValue(new Integer(d_obracpp));
            citaj_obracpp();

        }

        JPanel textPane = new JPanel();
                    
                        // Header 330 px high, then buttons, a 50 px stock strip and the item
                        // table, with the 20 px sums row pinned to the bottom.
                        String[] constraints =  {
                                "leftPane.left=form.left",
                                "leftPane.right=form.right",
                                "leftPane.top=form.top",
                                "leftPane.bottom=form.top+330",
                                
                                "p.left=form.left",
                                "p.right=form.right",
                                "p.top=leftPane.bottom+3", 
                                
                                "p_zal.left=form.left",
                                "p_zal.right=form.right",
                                "p_zal.top=p.bottom+3", 
                                "p_zal.bottom=p_zal.top+50",
                                
                                "jsp.left=form.left",
                                "jsp.right=form.right",
                                "jsp.top=p_zal.bottom",
                                "jsp.bottom=form.bottom-20",

                                "jspSume.left=form.left",
                                "jspSume.right=form.right",
                                "jspSume.top=jsp.bottom",
                                "jspSume.bottom=form.bottom"

                         };
                        
                         XmFormLayout mfm = new XmFormLayout(constraints);
                         textPane.setLayout(mfm);
                        
                         textPane.add("leftPane",  leftPane);
                         textPane.add("p", p);
                         textPane.add("p_zal",p_zal);
                         textPane.add("jsp",jsp);
						 textPane.add("jspSume",jspSume);
                        
                 setContentPane(textPane);
        
                        // For receipt-linked documents at a level above 0, the movement type is
                        // locked except for document type 4.
                        if(w_primka_vetura == 1 && Integer.parseInt(w_nivo.trim()) > 0 && Integer.parseInt(w_tipizda.trim()) != 4){
                            w_sifprom.setEnabled(false);
                            Csifprom.getComponent(0).setEnabled(false);
                        }

                        // A FIS status code other than "200" is shown in the message line on open.
                        if (fito.isFito() && fito.getKodGreske().compareTo("200") != 0) {
                            poruka.setForeground(Color.red);
                            poruka.setText("FITO: " + fito.getGreska());
                        }

        }


	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

			((JTextField) component).setText((String) value);

			wartikli.setEnabled(true);

			if (w_editor==0) w_editor=1 ;
			w_editor1 = 0 ;
			p_artikal = component ;
			return component;
		} // public getTableCellEditorComponent

		public Object getCellEditorValue() {
			long n_uneseno = 0 ;
			String s_uneseno = "" ;

			// trazi_charart == 1 : trazi po charartu
			// pom_trazi_nazart == 1 : trazi po nazivu artikla
			int trazi_charart=0 ;
			int pom_trazi_nazart=0 ;

			if(w_dali_help_enter==0) 
				return ((JTextField) component).getText();
			
			if(w_dali_help_enter==1) {
				// A nonzero result from read_art_4 ends the edit with the typed text unchanged; on
				// zero the input goes on to the numeric check and, failing that, to the article
				// dialog.
				if (read_art_4(((JTextField) component).getText().trim())!=0)
					return ((JTextField) component).getText();
			} // w_dali_help_enter==1

			JTextField pom = (JTextField) component ;
			s_uneseno = pom.getText().trim() ;

			if (s_uneseno.length()==0) {
				Fun.MyDebug("nisi  nista uneso=" + s_uneseno) ;
				return ((JTextField) component).getText();
			}
			
			try {	 
				// brojcana sifra se vraca kako je unesena
				if (w_kljuc001_char_sifra!=0) throw new Exception(" DUMMY !!") ;
				n_uneseno = Long.parseLong(s_uneseno) ;	
				
				return ((JTextField) component).getText();
			} catch (Exception e) {
				// nije broj : otvori dialog za izbor artikla
				if (s_uneseno.substring(0,1).compareTo("*")==0) {
					s_uneseno = s_uneseno.trim() ;
					s_uneseno = s_uneseno.substring(1) ;
					pom.setText(s_uneseno) ;
					trazi_charart=1 ;
				}

				// substring(0,2) throws on a one-character entry; the empty catch treats that as
				// "no // prefix".
				try {
					if (w_dali_fartc==1) {
						if (s_uneseno.substring(0,2).compareTo("//")==0) {
							pom_trazi_nazart=1 ;
							s_uneseno = s_uneseno.trim() ;
							s_uneseno = s_uneseno.substring(2) ;
							pom.setText(s_uneseno) ;
						}
					} // w_dali_fartc==1
				}
				catch(Exception e1) { 
				} // try

				JFormattedTextField w_nazpart ;
				w_nazpart = new JFormattedTextField(); ;
				w_nazpart.setValue(new String(s_uneseno));

				Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_trgovina,
						   w_godina, w_dali_sa_zalihama0);
				
				Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece,
						w_trgovina, w_godina, w_dali_sa_zalihama0);

				
	        String sifartc="" ;

			Integer sifra=0;
			// With w_kljuc001_char_sifra set to 1 the TartikliC_Combo dialog is always used, and
			// the chosen code is mapped through read_art_sifartc for display.
			if (w_kljuc001_char_sifra==1) {
				sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;
				sifartc = read_art_sifartc(sifra + "") ;
				Fun.MyDebug("aaaaa");
			} else if (w_dali_fartc==1)  {
				if (pom_trazi_nazart==1) {
					sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
						    w_godina, w_dali_sa_zalihama0) ;
				}
				else
					if (trazi_charart==1) {
						sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
								w_godina, w_dali_sa_zalihama0) ;
					}
					else {
						sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							    w_godina, w_dali_sa_zalihama0) ;
					}
			}
			else {
				if (trazi_charart==1) 
					sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;				
				else
					sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_trgovina,
							w_godina, w_dali_sa_zalihama0) ;
					
			}


				// A null code from the dialog clears the field; either way this returns "", so
				// stopCellEditing reports the article as missing and keeps the editor open until a
				// code is confirmed.
				if(sifra != null) {
					((JTextField) component).setText(sifra + "" ) ;
					
					// The sifartc value replaces the numeric code only in w_kljuc001_char_sifra
					// mode and only when the lookup gave a non-blank value.
					if (sifartc.trim().length()>0 && w_kljuc001_char_sifra==1)
					((JTextField) component).setText(sifartc) ;
				} else {
					((JTextField) component).setText("") ;
				}
				return "" ;	
			} // try-catch

		} // public Object getCellEditorValue()

		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();

			s.trim().compareTo("");
			// An empty article resets columns 1-4, 6 and 7 of the editing row together with the
			// kalk_ and price fields, so no values from a previous article stay on the row.
			if(s.trim().compareTo("") == 0  ) {
				werrmsg = Fun.Convert("Unos artikla je obavezan ! " + w_y) ;
				poruka.setForeground(Color.red) ;
				poruka.setText(werrmsg) ;
				jt.setValueAt("", jt.getEditingRow(), 1);
				jt.setValueAt(0, jt.getEditingRow(), 2);
				jt.setValueAt(" ", jt.getEditingRow(), 3);
				jt.setValueAt(" ", jt.getEditingRow(), 4);
				jt.setValueAt(new Double(00.0), jt.getEditingRow(), 6) ;
				jt.setValueAt(new Double(00.0), jt.getEditingRow(), 7);
				w_editor=0 ;
				w_dali_error_dialog = 0 ;
				
				tartikli_sifartc = "";
				
				kalk_sifart="0" ;
				kalk_bropri="0" ;
				kalk_brstapri="0" ;
				kalk_datpri=null ;
				w_vpcije = 0.00 ;
				w_marza = 0.00 ;
				w_pocetna_vpcije=w_vpcije ;
				temp_rabsta=0.00;
				
				
				// Returning false keeps the cell in editing mode, so the row cannot be left
				// without an article.
				return false ;
			} else {
				werrmsg = "          " ;
				poruka.setText(werrmsg) ;
				poruka.setForeground(Color.green.darker()) ;
				// ctrl_art may reject the code for this row; the editor then stays open.
				if(ctrl_art(s,jt.getEditingRow()) == false) return false;
			}
			
			wartikli.setEnabled(false);
			// w_y records the row of the accepted article; Cell_2_Editor uses it for
			// stavka_postoji.
			w_y = jt.getEditingRow() ;
			w_editor = 2 ;
	    
			return super.stopCellEditing();
		} // public boolean stopCellEditing
	} // Cell_1_Editor

	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);


		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);

				// nula se prikazuje kao prazno polje
				if(((Double) value).doubleValue() == 0.0d) {
					((JFormattedTextField) component).setValue(null);
				} else {
					((JFormattedTextField) component).setValue(value);  
				}

			return component;
		}
		
		
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText() ; 
			// Text is parsed with MyDouble.parseDouble rather than the formatter's value, so the
			// typed text is what gets returned even if it was never committed.
			Double ppd = new Double(MyDouble.parseDouble(ppp));
 
			return ppd;
		}

		public boolean stopCellEditing() {
		     String s = ((JTextField) component).getText() ;
		     	
		     // kontrola kolicine (stupac 6 se ne kontrolira)
		     if(jt.getEditingColumn() != 6) {
		    	 temp_kolicina = MyDouble.parseDouble(s) ;
		    	 
		    	 
		    	 if(stavka_postoji(w_y)==false) {
		    		// A zero quantity is rejected only for a new item; an existing item may be set
		    		// to 0.
		    		if (temp_kolicina == 0) {
		    			poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!") ;  
		    			return false ;
		    		} else poruka.setText(" ") ;
		    	}
		    	
		     	if(ctrl_zalihe(0) == false) {
		     		return false;
		     	}
		     }
		     
			w_editor = 2;    
			return super.stopCellEditing();
		}
		

	}

	public void actionPerformed(ActionEvent ev) {}


	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		// This method is called when a cell value is edited by the user.
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {

			Fun.registerEnter(component);
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;

		}
		// This method is called when editing is completed.

		// It must return the new value to be stored in the cell.

		@Override
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		@Override
		public boolean stopCellEditing() {

			// posebni ugovor: za grupu s rabatom 9 rabat smije biti samo 0
			String s = ((JTextField) component).getText();
			temp_rabsta = MyDouble.parseDouble(s);
			if ((w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") != 0)) {
				if (trobgrup_rabat1 == 9 && temp_rabsta > 0) {
					temp_rabsta = 0;
					jt.setValueAt(0, w_y, 7);
					poruka.setText("RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!");
					final String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "PorukaPanel";

					if (!FunDialog.DaNe_Kontrola_Dialog(null, "RABAT ZA OVU GRUPU MOŽE BITI SAMO 0 !!", con, par)) {
						w_dali_error_dialog = 0;
						return false;
					}

				}

			}

			int pom_art = Integer.parseInt(jt.getValueAt(w_y, 2).toString());

			if (pom_art == 0) {
				poruka.setText(" Unesi artikal za početak ");
				return false;
			}

			// ---- podaci za kalkulaciju se citaju na pocetku dokumenta ili
			// nakon dodavanja nove stavke
			if (kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("") == 0
					|| kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0) {
				read_art_kalk(String.valueOf(pom_art), w_y);
				temp_rabsta = MyDouble.parseDouble(s);
			}

			if (pom_art != Integer.parseInt(kalk_sifart)) {
				final String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "PorukaPanel";

				read_art_1(String.valueOf(pom_art), w_y);
				read_art_kalk(String.valueOf(pom_art), w_y);

			}

			// ----nabavna cijena artikla
			double fakcije = citaj_fakcije();

			if (w_dali_blokada_no_fakcije == 1) {
				if (w_dali_error_dialog == 0) {
					double pom = 0;
					pom = temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) / 100 * 1;

					double ccc0 = round(pom, 2);
					double vrabat = ccc0;
					double w_calc_rabat = ccc0;

					// prodajna cijena nakon rabata, usporeduje se s nabavnom
					pom = 0;
					pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2) * 1 - w_calc_rabat;

					BigDecimal b = new BigDecimal(0);
					BigDecimal a = new BigDecimal(pom);
					b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
					pom = b.doubleValue();

					if (pom < fakcije) {
						final String par[] = { "", "", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;
						par[6] = "PorukaPanel";

						w_dali_error_dialog = 1;

						String porukas = " Šef je rekao da ovo ne valja !!!! " + "\n  nabavna cijena artikla =" + fakcije
								+ " a želite ga prodati po " + pom + "  \n " + " U svakom slučaju za nastavak moraš unesti lozinku (3) "
								+ " ) ";
						if (minus_moze.trim().compareTo("MINUS") != 0) {
							if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con, par)) {
								poruka.setText(" Nabavna cijena artikla =" + fakcije + " a želite ga prodati po " + pom);
								w_dali_error_dialog = 0;
								return false;
							}

							poruka.setText(" Nabavna cijena artikla =" + fakcije + " a želite ga prodati po " + pom);
						}

					}
				}
			}

			if ((w_kljuc001_char_sifra == 1) && (w_tpartner_tippart.trim().compareTo("F") == 0)) {
				double vetura_kolicina = 0;
				try {
					vetura_kolicina = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()), 2);
				} catch (Exception ep) {
					vetura_kolicina = 0;
				}

				if (vetura_kolicina > 0) {
					double vetura_fakcije = 0;
					double vetura_vpcije = 0;
					double vetura_rabat = 0;
					vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);

					Fun.MyDebug("aaaaaaaaaaaaaaaaa");
					if (w_trobgrup_rabat1 == 0) {
						vetura_fakcije = fakcije * ((tugovor_rabat / 100) + 1);
					} else {
						vetura_fakcije = fakcije * ((w_trobgrup_rabat1 / 100) + 1);
					}
					// rabat iz odnosa uvecane nabavne i prodajne cijene
					vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
					vetura_rabat = Fun.round(vetura_rabat, 2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta = vetura_rabat;

				} else {
					double vetura_fakcije = 0;
					double vetura_vpcije = 0;
					double vetura_rabat = 0;
					vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2);
					vetura_rabat = (1 - (vetura_fakcije / vetura_vpcije)) * 100;
					vetura_rabat = Fun.round(vetura_rabat, 2);
					jt.setValueAt(vetura_rabat, w_y, 7);
					temp_rabsta = vetura_rabat;
				}

			}

			if (ctrl_zalihe(1)) {
				if (!insert_all()) {
					jt.changeSelection(w_y + 1, 1, false, false);
					return false;
				} else {
					jt.changeSelection(w_y + 1, 1, false, false);
					preskoci_red_gotovo = w_y;
					w_y = 0;
					w_editor = 0;
					kalk_sifart = "0";
					kalk_bropri = "0";
					kalk_brstapri = "0";
					kalk_datpri = null;
					w_vpcije = 0;
					w_marza = 0;
					w_pocetna_vpcije = w_vpcije;
					temp_rabsta = 0;
					return super.stopCellEditing();
				}
			} else {
				return false;
			}

		}
	}

	// Kontrola godine datuma, sifre prometa i ostalih podataka dokumenta
	public boolean ctrl_all() {

		try {
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);

			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
			return false;
		}

		// Kontrola šifre prometa
		int pom = 0;
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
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
		if (!citaj_sifprom()) {
			return false;
		}
		if (!citaj_sifpart()) {
			return false;
		}
		if (!citaj_ugovor()) {
			return false;
		}
		if (!citaj_skladiste()) {
			return false;
		}
		if (!citaj_trgovinu()) {
			return false;
		}
		if (!citaj_obracpp()) {
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// dokument mora biti fakturiran prije slanja kao e-racun
	private boolean ctrl_racun() {
		try {
			int ppp = 0;

			if (insert_brojizd == 0) {
				return false;

			}

			con = IniXml.getConnection();
			String sql = "select brojfak";

			sql = sql + "   from tizdgla_vp ";

			sql = sql + "    where poduzece    = " + w_poduzece.trim();
			sql = sql + "   and   sifskla     = " + w_skladiste.trim();
			sql = sql + "   and   godizd      = " + w_godina;
			sql = sql + "   and   brojizd     = " + insert_brojizd;

			sql = sql + " order by  poduzece,sifskla,godizd,brojizd ";

			Fun.MyDebug("ctrl_racun=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_brrac = Fun.myGetInt(rs, "brojfak");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				w_brrac = 0;
				poruka.setForeground(Color.red);
				poruka.setText("Dokument još nije fakturiran !!!! - ne možete ga poslati kao e-račun");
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

	// provjerava artikal i cita podatke primke iz tcijene za kalkulaciju
	private boolean read_art_kalk(String s, int red) {
		System.out.println("Artikal artikal");
		// ---artikal
		try {
			String sql = "select t1.sifart " + ",    "; // 1
			sql = sql + " t1.nazart " + ",    "; // 2

			sql = sql + " t1.ambalaza " + ",    "; // 3

			sql = sql + " t1.jmjere " + ",    "; // 4

			sql = sql + " t1.pet      "; // 5
			sql = sql + "  from tartikli t1";
			sql = sql + "    where          t1.sifart    = " + s.trim();
			sql = sql + "   and     t1.poduzece  = " + w_poduzece;
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;

			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// ++ maloprodajna cijena i podaci primke
		try {
			String sql = "select bropri   " + ",     "; // 1
			sql = sql + " brstapri " + ",     "; // 2
			sql = sql + " cijena1  " + ",     "; // 3
			sql = sql + " datpri   " + ",     "; // 4
			sql = sql + " cijena2     "; // 5
			sql = sql + "  from tcijene   ";
			sql = sql + "    where          sifart    = " + s.trim();
			sql = sql + "   and     poduzece  = " + w_poduzece;
			sql = sql + "   and     siftrg    = ? ";
			System.out.println("-----------citam cijenu u za kalk mp-->" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_siftrg.getText().trim());
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				Greska("Nema cijene u maloprodaji za artikal " + s.trim());
				return false;
			}
			kalk_sifart = s.trim();
			kalk_bropri = rs.getString("bropri");
			kalk_brstapri = rs.getString("brstapri");
			kalk_datpri = rs.getString("datpri");
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	private boolean ctrl_art(String s, int red) {
		System.out.println("S----" + s);
		System.out.println(red);
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return false;
			}
		} else if (!read_art_1(temp_art, red)) {
			return false;
		}
		return true;
	}


  private boolean read_art_1(String s, int red) 
  {
    // kod kljuca po char sifri uneseni sifartc pretvori u sifru artikla
      if(w_kljuc001_char_sifra == 1) // po sifri artikla char
      {
        long n_uneseno = 0;
        // Column 1 holds the char code and column 2 the numeric code; parseInt throws if column 2
        // is not an integer string.
        if( jt.getValueAt(red, 1).toString().trim().length() > 0 
            && Integer.parseInt(jt.getValueAt(red, 2).toString()) > 0)
        {
          if(!stavka_postoji(w_y)) // ako stavka ne postoji onda treba pretraziti da li je artikl ucitan sa barcoda
          {
          	n_uneseno = read_art_4(s);
        	if(n_uneseno != 0)
        	  s = n_uneseno + "";
          }
          else  // postoji vec stavka u jt
          {
            s = jt.getValueAt(red,2).toString();
          }
        }
        else
        {
          n_uneseno = read_art_4(s);
        	if(n_uneseno != 0)
        	  s = n_uneseno + "";        	
        }
      }

    // If s is still not a number, it is treated as a char code and looked up once more; 0 means no
    // match and the row is rejected.
    long n_uneseno = 0;
    try 
    {  
      n_uneseno = Long.parseLong(s);       	
    }   
	catch (Exception e)
	{
		n_uneseno = read_art_4(s);
		if(n_uneseno == 0)
		{
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! ")); 
		  return false;
		}
	    s = n_uneseno + "";
    }

    
    System.out.println("Artikal artikal");
    
    // trazi podatke o artiklu
    String d_dat            ;
    try 
    {
      String sql = "select t1.sifart ,  "
                 + "  t1.sifartc ,  "
                 + "  t1.nazart ,  "
                 + "  t1.ambalaza ,  "
                 + "  t1.sifrogr ,  "
                 + "  t1.jmjere ,  "
                 + "  t2.rabat1 ,  "
                 + "  t1.pet  "
                 + "    from tartikli t1 , trobgrup t2  "
                 + " where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece
                 + " and     t1.poduzece  = t2.poduzece  "
                 + " and     t1.sifrogr  = t2.sifrogr  "
                 ;
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Long.parseLong throws for a non-numeric s, and the catch below then returns false.
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Artikallllllllll");
      if(w_kljuc001_char_sifra == 1)
        jt.setValueAt(rs.getString("sifartc"),red,1);  

      jt.setValueAt(rs.getString("sifart"),red,2);  
      String str_nazart = jt.getValueAt(red,3).toString().trim();
      // Name and unit are filled only for an empty name or a column 1 edit, so a renamed line
      // keeps its text.
      if(str_nazart.compareTo("") == 0 || jt.getSelectedColumn() == 1)
      {
        jt.setValueAt(rs.getString("nazart"),red,3); 
        jt.setValueAt(rs.getString("jmjere"),red,4); 
      }
      tartikli_pet       = rs.getDouble("pet");
      tartikli_ambalaza  = rs.getString("ambalaza");
      tartikli_sifrogr   = Fun.myGetInt(rs,"sifrogr");
      tartikli_sifartc   = Fun.myGetString(rs,"sifartc");
      trobgrup_rabat1    = Fun.myGetDouble(rs,"rabat1");
    
      // The default discount is written only when column 7 reads exactly "0.0", so a discount the
      // user already typed is kept.
      if(jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0)
      {
	    jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim())),red,7);  
	    
	    temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
        // In the char-key mode, non-"F" partners get a zero discount whenever the group's rabat1
        // equals 9.0, overriding the default discount set just above.
        if(w_kljuc001_char_sifra == 1 && w_tpartner_tippart.trim().compareTo("F") != 0 && trobgrup_rabat1==9.0)
        {
          jt.setValueAt(new Double(0),red,7); 
          temp_rabsta = 0 ;
          poruka.setText("Rabat za ovu robnu grupu je 0 !!");
        }
      }
      
      stmt_read.close();
      d_dat = "";
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
    }
    
    // trazi cijenu u cijene
    try 
    {
      String sql = "select bropri   ,     brstapri ,     cijena1  ,     datpri   ,     cijena2 "
                 + "    from tcijene  "
                 + " where          sifart    = ?"
                 + " and     poduzece  = " + w_poduzece
                 + " and     siftrg    = ?"
                 ;
      System.out.println("-----------citam cijenu u mp-->" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      stmt_read.setLong(2, Long.parseLong(w_siftrg.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      // When no price row exists the statement is left open; the early return skips the close
      // below.
      if( !rs.next() )
      {
        w_pocetna_vpcije = 0;
        Greska("Nema cijene u maloprodaji za artikal " + s.trim());
        return false;
      }
      
      kalk_sifart   = s.trim();
      kalk_bropri   = rs.getString("bropri"); 
      kalk_brstapri = rs.getString("brstapri"); 
      kalk_datpri   = rs.getString("datpri");
      
      try 
      {
        String ddd            = Fun.myGetString(rs,"datpri");
        String dday           = ddd.substring(8);
        String dmonth         = ddd.substring(5,7);
        String dyear          = ddd.substring(0,4); 
        String novi_datum = dday + "-" + dmonth + "-" + dyear ;
        d_dat = novi_datum;
      } 
      catch(Exception e) {}  
          
      // datpri arrives as yyyy-mm-dd and is turned into dd-mm-yyyy before conversion, e.g.
      // "2020-03-15" becomes "15-03-2020". If the substring step throws, d_dat stays "" and that
      // empty date is what gets passed here.
      double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
      
      w_vpcije = x_euro;
	  double ppp_1    = MyDouble.parseDouble(jt.getValueAt(red, 6).toString().trim());
	  // The price column is overwritten only when it is empty (0) or the user is editing column 1,
	  // so a manually entered price survives later edits of other columns.
	  if(ppp_1 == 0 || jt.getSelectedColumn() == 1)
      {
        w_marza = 0;
        w_pocetna_vpcije = w_vpcije;
        jt.setValueAt(new Double(w_vpcije),red,6); 
      } 
      // Zadnja cijena
      if(tugovor_zad_cije == 1)
      {
        double w_zad_cije = citaj_zadnju_cijenu(s, red);
        if (w_zad_cije != 0)
          jt.setValueAt(new Double(w_zad_cije),red,6);
      }        
      // Ugovorena cijena
      if (citaj_ugovor_artikal(s) && tugovor_cijena != 0)
        jt.setValueAt(new Double(tugovor_cijena),red,6);
        
        // Citaj rabat artikla
        citaj_rabat_robgrup(s.trim());
      // In char-key mode a failed stock check rejects the article; in the numeric mode the result
      // of ctrl_zalihe is not checked.
      if(w_kljuc001_char_sifra == 1)
      {
        if(!ctrl_zalihe0(1, s.trim(),red))
	      return false;
      } else
        ctrl_zalihe(Integer.parseInt(s.trim()));

      // Column 1 is passed as the key, so in char-key mode this is the sifartc just written above.
      refresh_jtz(jt.getValueAt(red, 1).toString(), red);   // napravit popunu pri odabiru artikla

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
   * Looks a barcode up in tbarcod and stores its sifart in temp_art. Returns false when the
   * barcode is not found, leaving temp_art unchanged.
   */
  private boolean read_art_2(String s)
  {
    System.out.println("Artikal barcod");
    // trazi podatke o artiklu
    try 
    {
      String sql = " select * from tbarcod " + " where barcode  = ?" 
		         + "   and poduzece = " + w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        return false;
      }
	  
      temp_art   = rs.getString("sifart");
      
      System.out.println("Artikal barcod" + temp_art);
      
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
   * Returns the numeric article code for a char code, or 0 when no row matches or any error
   * occurs. A leading "*" is dropped first. An empty s throws in substring and also yields 0.
   */
  private int read_art_4(String s)
  {
	int result = 0;

    try 
    {
      if(s.substring(0,1).equals("*")) // ukloni * sa pocetka barcoda
    	s = s.substring(1);       
      
 	  String sql = " select sifart from tartikli where "
             + "           trim(sifartc) = ?"
             + "           and poduzece = " + w_poduzece.trim()
             ;      
      Fun.MyDebug("charart=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, s.trim());
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
    	result = Fun.myGetInt(rs, "sifart");
        stmt_read.close();
        result = 0;
      }
      else
      {
        result = rs.getInt("sifart");
      }

      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  result = 0;
    }
	return result;
  }

  /**
   * Returns sifartc for a numeric code, " " when no row matches, and "" on error.
   */
  private String read_art_sifartc(String s)
  {
	String result = "";

    try 
    {
 	  String sql = " select sifartc from tartikli where "
             + "           sifart = ?"
             + "           and poduzece = " + w_poduzece.trim()
             ;      
      Fun.MyDebug("charart=" + sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        result = " ";
      }
      else
      {
        result = Fun.myGetString(rs, "sifartc");
      }

      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  result = "";
    }
	return result;
  }

  /**
   * Loads tax code, packaging and pet for the article, then the tax rates in force on the issue
   * date. Returns false if either lookup finds nothing.
   */
  private boolean read_art_za_insert(String s) 
  { 
    System.out.println("Artikal artikal");
    
    // trazi podatke o artiklu
	String ddd         = " ";
	String dday        = " ";
	String dmonth      = " ";
	String dyear       = " ";
	String novi_datum  = " ";
	 
    try 
    {
      String sql = "select t1.sifart ,  "
                 + "  t1.sifartc ,  "
                 + "  t1.nazart ,  "
                 + "  t1.ambalaza,  "
                 + "  t1.sifpor,  "
                 + "    t1.pet  "
                 + "     from tartikli t1   "
                 + " where          t1.sifart    = ?"
                 + " and     t1.poduzece  = " + w_poduzece
                 ;
      System.out.println(sql);
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(s.trim()));
      ResultSet rs = stmt_read.executeQuery();
      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("[ifra artikla ne postoji !! ")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Artikallllllllll");
      tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
      tartikli_ambalaza  = rs.getString("ambalaza");
      tartikli_pet       = rs.getDouble("pet");
      
      stmt_read.close();
    }
	catch (Exception sqle) 
	{  
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  return false;
    }
    
    
    // trazi Informaciju za Porez na DATUM
    try 
    {
      try {
  		// w_datizd is read as dd-mm-yyyy and rebuilt as yyyy-mm-dd for the comparison below, e.g.
  		// "15-03-2020" becomes "2020-03-15". If parsing fails, the fields keep " " and the query
  		// runs with "   -   -  ".
  		ddd            = w_datizd.getText().trim();
	    dday           = ddd.substring(0,2);
	    dmonth         = ddd.substring(3,5);
	    dyear          = ddd.substring(6); 
       }catch(Exception  sqlf) 
         { System.out.println(sqlf); }
	  
      novi_datum = dyear + "-" + dmonth + "-" + dday;
      
      // Sorting newest first means the first row is the latest rate set valid on or before the
      // date.
      String sql = "select * from tporstop"
                 + " where        sifpor   = " + tartikli_sifpor + "" 
                 + "  and  poduzece =    " + w_poduzece 
	             + "  and  datum_vazenja <=  ?"
                 + " order by datum_vazenja desc" 
	             ;
      
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, novi_datum);
      ResultSet rs = stmt_read.executeQuery();

      if( !rs.next() )
      {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !")); 
        stmt_read.close();
        return false;
      }
      System.out.println("Naso porezzzz");
      // Double.parseDouble throws on a null or blank rate, and the whole method then returns
      // false.
      tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim());
      tporstop_oznaka1 = rs.getString("oznaka1").trim(); 
	
      tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim());
      tporstop_oznaka2 = rs.getString("oznaka2").trim(); 
	
      tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim());
      tporstop_oznaka3 = rs.getString("oznaka3").trim(); 
	
      tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim());
      tporstop_oznaka4 = rs.getString("oznaka4").trim(); 
      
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
   * Sets w_trobgrup_rabat1 from rabulje, or to 0 when the article has no extra row. On error the
   * previous value is left as it was.
   */
  private boolean citaj_rabat_robgrup(String p_sifart)
  {
    System.out.println("Artikal barcod");
    // trazi podatke o rabatu po tabeli tartikli_dodacii
    try 
    {
       String sql = " select * from tartikli_dodacii " 
		          + " where sifart  = ?"    
		          + "   and poduzece = " + w_poduzece;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(p_sifart.trim()));
      ResultSet rs = stmt_read.executeQuery();
      
      if( !rs.next() )
      {
        stmt_read.close();
        w_trobgrup_rabat1 = 0;
        return false;
      }
      
      w_trobgrup_rabat1   = Fun.myGetDouble(rs, "rabulje");
      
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


	public boolean insert_all()
	{

		int i;
		String pom1;

		i = w_y;
		   // The zero-quantity rule applies only to new lines. An existing line can be saved with
		   // quantity 0. The local temp_kolicina shadows the field, so the field is not updated
		   // here.
		   if (!stavka_postoji(i)) {
		   	        pom1 = jt.getValueAt(i, 5).toString().trim(); // kolicina
					pom1=pom1.trim();
					double temp_kolicina = Double.parseDouble(pom1);
					if (temp_kolicina == 0)
					{
					   poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
						 return false;
				   }
				   poruka.setText(" ");
			 }
			
			
			// The password prompt appears only when the contract rabat is positive, the partner
			// type is not "F", and the line rabat exceeds it. A minus_moze value of "MINUS" skips
			// the prompt entirely.
			if (temp_rabsta > tugovor_rabat && tugovor_rabat>0 && w_tpartner_tippart.trim().compareTo("F") != 0)
			{
				String porukas;
				String[] par = {"","","","","","","","",""};				
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "PorukaPanel";
				w_dali_error_dialog = 1;
				
    	       // poruka za rabat veci od ugovorenog - trazi lozinku
				porukas = " Šef je rekao da ovo ne valja !!!! \n "+
				   " Ugovoreni rabat za ovog partnera je  "  + tugovor_rabat+"%"+ "  a ti mu želiš dati "+temp_rabsta+"  \n "+		
				   " U svakom slučaju za nastavak moraš unesti lozinku (4)" +
				           " ) ";
         
    	 		if ( minus_moze.trim().compareTo("MINUS") != 0)
    	 		{
			      if( !FunDialog.DaNe_Kontrola_Dialog(null,porukas,con,par) )
			      {
				      poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
					  w_dali_error_dialog = 0;
				      return false;
			      }   
    	 		}
    	 		}
		
		int p_forsirani_ispravak = 0;
		try
		{
		  p_forsirani_ispravak = Fun.GetChk(con, w_poduzece,"Vp03p02_1",3);
		}
		catch (Exception e)
		{
		}
		    // Passing the chk flag 3 for Vp03p02_1 bypasses every edit lock below (closed invoice,
		    // e-invoice, tax run, day limit). A failed lookup leaves it at 0, so the locks apply.
		    // When the flag is 1, blokiraj_forsirani_ispravak runs before the commit.
		    if (p_forsirani_ispravak == 0)
		    {
	        // This nested if guards only the closed-invoice check. The e-invoice, tax and day
	        // checks that follow run regardless of w_dali_kontrola.
	        if (w_dali_kontrola == 1)
		    if ( w_zki.getText().trim().compareTo("Račun zaključen") == 0)
    	    {
		        Greska("Račun je zaključen i ne može se mjenjati !!! ");
			    return false;
		    }			
		    if (dali_je_e_racun.trim().length()>1)
		    {
			    Greska("E-račun je već prošao pod brojem "+dali_je_e_racun.trim());
			    return false;
		    }
		    if (w_dali_smije_update == 1 && w_dali_force == 0)
		    {
			    Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
			    return false;
		    }

			// The date field must be in dd.MM.yyyy form or substring/parseInt throws here, outside
			// any try. Dates are compared as yyyyMMdd integers; for example, 28.02.2024 plus 3
			// days gives 20240302, and an edit is refused only when today is strictly later.
			if (w_ispravak_dana != 0)
		    {
			    String D_dday,D_dmonth,D_dyear,D_ddd;
			    D_ddd   = w_datizd.getText().trim();
			        D_dday = D_ddd.substring(0,2);
				    D_dmonth = D_ddd.substring(3,5);
				    D_dyear = D_ddd.substring(6);
			    java.text.SimpleDateFormat f_datum = new java.text.SimpleDateFormat("dd.MM.yyyy");
			    java.util.Calendar  calendar = java.util.Calendar.getInstance();
			    calendar.set(Integer.parseInt(D_dyear), Integer.parseInt(D_dmonth)-1,Integer.parseInt(D_dday));
			          calendar.add(Calendar.DATE, w_ispravak_dana);
			          java.util.Date date = calendar.getTime();
			           String datum_dvo = f_datum.format(date);
			          int datdo = 0,dat_danas = 0;
				      try {
				   		datdo = Integer.parseInt(datum_dvo.substring(6) + datum_dvo.substring(3,5)+datum_dvo.substring(0,2));
				   		java.util.Date danasdat = new java.util.Date();
				   		String danas = f_datum.format(danasdat);
				   		dat_danas = Integer.parseInt(danas.substring(6) + danas.substring(3,5)+danas.substring(0,2));
			           }
			          catch (Exception sqlf) {System.out.println("Error DateDiff---");}
		              if ( dat_danas > datdo )
					  {
				          String poruka = "  POKUŠAVATE MJENJATI RAČUN nakon više od "+w_ispravak_dana+" dana. \n"+
				   	      "  ZABRANJENA OPERACIJA - NE MOŽE , STORNIRAJ  NOVIM DOKUMENTOM \n"+
  				          "  HVALA NA RAZUMJEVANJU !!   "+"( "+w_brojizd.getText()+" / "+w_skladiste+" / "+w_datizd.getText()+"-"+jt.getValueAt(w_y, 0).toString()+" )";
  				          String[] par = {"","","","","","","","","","","","","","","","","","","",""};				
	            		  par[0] = w_poduzece;
				          par[1] = w_nivo;
			              par[2] = w_skladiste;
		            	  par[3] = w_trgovina;
			              par[4] = w_godina;
			              par[5] = w_status;
		            	  FunDialog.DaNe_Poruka_Dialog(null,poruka,con,par);
                          return false;
		              }
		    }
		}
		if (!citaj_obracpp())
		{
			Greska("Obračun poreza ne postoji!!!");
			return false;
		}
		
		// When the article code equals w_salji_mail, a description dialog is shown. It is not
		// skipped when minus_moze is "MINUS" or when w_salji_mail is empty.
		if ( minus_moze.trim().compareTo("MINUS") != 0 && w_salji_mail.trim().compareTo("") != 0)
		{
			String w_Charart = jt.getValueAt(i, 1).toString().trim();
			if ( w_Charart.trim().compareTo(w_salji_mail.trim()) == 0 )
			{
				DaNe_Kontrola_Dialog_2(null, "Prodaja traži opis");
			}
		}
		try
		{
			// Every counter read, header insert and line insert below runs in this one
			// transaction; any step returning false throws, and the catch rolls all of it back, so
			// no document number is consumed without its documents.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM mp-vp");
			if (!citaj_dalioj())
				throw new Exception(" Greska !!");
		// A document number of "0" means no header exists yet, so new numbers are taken and all
		// headers are written before the first line. Later lines skip straight to the line insert
		// under the existing number.
		if (w_brojizd.getText().trim().compareTo("0") == 0)
		{
			System.out.println("Insertisem glafuuuu");
			if (!citaj_broj_izdatnice())
				throw new Exception(" Greska !!");
			if (!update_broj_izdatnice())
				throw new Exception(" Greska !!");
			if (w_tipizda.compareTo("3") == 0)
			{
			if (!citaj_broj_fakture())
				throw new Exception(" Greska !!");
			if (!update_broj_fakture())
				throw new Exception(" Greska !!");
			}
		// IRA numbering and the IRA line happen only when w_dali_ira is 1 and the document type is
		// "3". Both conditions must hold again at the dodaj_ira step.
		if (w_dali_ira == 1)
		if (w_tipizda.compareTo("3") == 0)
		{
			if (!citaj_broj())
				throw new Exception(" Greska !!");
			if (!update_broj())
				throw new Exception(" Greska !!");
		}
				System.out.println("citaj broj primke");
			if (!citaj_broj_primke())
				throw new Exception(" Greska !!");
				System.out.println("update broj primke");
			if (!update_broj_primke())
				throw new Exception(" Greska !!");
				System.out.println("citaj broj primke mp");
			if (!citaj_broj_mp_primke())
				throw new Exception(" Greska !!");
				System.out.println("update broj primke mp");
			if (!update_broj_mp_primke())
				throw new Exception(" Greska !!");
				System.out.println("citaj broj trgok");
			if (!citaj_broj_mp_brtrgok())
				throw new Exception(" Greska !!");
				System.out.println("update broj trgok");
			if (!update_broj_mp_brtrgok())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_izdatnice");
			if (!dodaj_glavu_izdatnice())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_primke_vp");
			if (!dodaj_glavu_primke_vp())
				throw new Exception(" Greska !!");
			
				System.out.println("dodaj_glavu_primke_mp");
			if (!dodaj_glavu_primke_mp())
				throw new Exception(" Greska !!");
			
			    System.out.println("dodaj_tk");
			if (!dodaj_tk())
				throw new Exception(" Greska !!");
			
			
		}
		// This runs after the headers exist, even when the save later rolls back, so header fields
		// stay locked on screen from the first save attempt onward.
		protect_glava();
				if (!ctrl_stavku_izdatnice())
					throw new Exception(" Greska !!");
				if (!dodaj_stavku_izdatnice())
					throw new Exception(" Greska dodaj_stavku_izdatnice !! -"+error_dodavanje);
		            System.out.println("--------aloooooooooooooo=");
				if (w_dali_ira == 1)
				if (w_tipizda.compareTo("3") == 0)
				{
				if (!dodaj_ira())
					throw new Exception(" Greska !!");
				}

				if (p_forsirani_ispravak == 1)
					if (!blokiraj_forsirani_ispravak())
    				     throw new Exception(" Greska blokiraj ispravak  !!");
				// The per-line calculation state is reset only after every step has succeeded and
				// before the commit. On rollback it is kept, so the user can retry with the same
				// values.
				w_editor = 0;
				w_dali_error_dialog = 0;
				tartikli_sifartc = "";
				kalk_sifart = "0";
				kalk_bropri = "0";
				kalk_brstapri = "0";
				kalk_datpri = null;
				w_vpcije = 0;
				w_marza = 0;
				w_pocetna_vpcije = 0;
				temp_rabsta = 0;
				
				con.commit();
		}
				catch(Exception sqle)
				{
				// setAutoCommit(true) sits inside the same try as the rollback. If the rollback
				// throws, auto-commit stays off on the shared connection.
				try{con.rollback();
				    con.setAutoCommit(true);
					System.out.println("rollback");
					}
				catch(Exception e) {}
				return false;
				}
				try{con.setAutoCommit(true);}
				catch(Exception e) {}
				return true;
	}

	/**
	 * This always returns true. It disables header fields and combos once the document has lines,
	 * since the header values are already stored with the numbers taken.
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
		 
		 w_zirorac.setEnabled(false);
		 
		 Csifpart.setEnabled(false);
		 Csiftrg.setEnabled(false);
		 Csifskla.setEnabled(false);
		 Csifprom.setEnabled(false);
		 Cobracpp.setEnabled(false);

  return true;

}

	private boolean clear_all()
	{
		  return true;
	}

	/**
	 * This reads the oj flag of documents 300, 310 and 600 for the company into
	 * w_dali_300/310/600. A missing row or a non-numeric oj fails the whole save. It returns true
	 * only after all three reads succeed.
	 */
	private boolean citaj_dalioj()
	{

		String sql = "";
		  try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  300 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_300 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj izdatnice = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
		  
		try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  310 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_310 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj izdatnice = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
		  try
		  {
			sql = " select oj from tvrdokum where " +
					  "       poduzece = " + w_poduzece +
					  " and    sifdok =  600 ";
		   	  System.out.println(sql);
			  Statement stmt_read = con.createStatement();
			  ResultSet rs = stmt_read.executeQuery(sql);
			  if (rs.next())
			  {
				  w_dali_600 = Integer.parseInt(rs.getString("oj"));
			  	  System.out.println("broj ira = " + insert_brojizd);
			      rs.close();
			      stmt_read.close();
			  return true;
			  }
			  else
			  {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				  return false;
			  }
		  	}
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }
	}

	private boolean citaj_broj_mp_primke()
	{

		String sql = "";
		 try {
			 // "for update" locks this counter row until commit or rollback, so a concurrent save
			 // for the same shop waits and cannot read the same number. The update_broj_mp_primke
			 // call then writes the read value plus one.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  500  for update";
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_siftrg.getText().trim());
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_mp_bropri = Integer.parseInt(rs.getString(1));
				  System.out.println("insert_mp_bropri = " + insert_mp_bropri);
			      rs.close();
				  stmt_read.close();
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
				return true;
	}

	/**
	 * The update reuses the value read under lock by citaj_broj_mp_primke, so it must run after
	 * that method in the same transaction.
	 */
	private boolean update_broj_mp_primke()
	{
		String sql = "";
		 try {
			sql = "update tbroj "+
					 "        set broj = ?      where poduzece  = " + w_poduzece +
					  "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  500 ";
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setInt(1, insert_mp_bropri + 1);
					stmt.setString(2, w_siftrg.getText().trim());
					stmt.executeUpdate();					
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
		return true;
	}

	private boolean citaj_broj_mp_brtrgok()
	{
		String sql = "";
		 try {
			 // The lock-then-increment pattern here is the same as for the 500 counter, applied to
			 // counter 550 for the shop in w_siftrg. For example, if broj is 17, this save uses 17
			 // and leaves 18 for the next one.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  550  for update";
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_siftrg.getText().trim());
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_mp_brtrgok = Integer.parseInt(rs.getString(1));
				  System.out.println("insert_mp_brtrgok= " + insert_mp_brtrgok);
			      rs.close();
				  stmt_read.close();
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
		 return true;
	}

	private boolean update_broj_mp_brtrgok()
	{
		String sql = "";
		 try {
			sql = "update tbroj "+
					 "         set broj = ?      where poduzece  = " + w_poduzece +
					  "   and godina    = " + w_godina +
					 "   and oj        = ?" +
					 "   and sifdok    =  550 ";
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setInt(1,insert_mp_brtrgok + 1);
					stmt.setString(2, w_siftrg.getText().trim());
					stmt.executeUpdate();					
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
		return true;
	}

	private boolean citaj_broj_primke()
	{
		String sql = "";
		 try {
			 // Counter 200 is keyed by the warehouse in w_sifskla, not by the shop. The row stays
			 // locked until the surrounding transaction ends.
			 sql = "select broj " +
			         "         from tbroj " +
			         "       where poduzece  = " + w_poduzece +
					 "   and godina    = " + w_godina +
					 "   and sifdok    = 200 " +
					 "   and oj        = ?" +
					 "  for update";
			     System.out.println("Citam iydatnicuuuuu");
			     System.out.println(sql);
			     
			     PreparedStatement stmt_read = con.prepareStatement(sql);
			     stmt_read.setString(1, w_sifskla.getText().trim());
				 
				 ResultSet rs = stmt_read.executeQuery();

		       if (rs.next()) {
				  insert_bropri = Integer.parseInt(rs.getString(1));
				  System.out.println("broj primke = " + insert_bropri);
			      rs.close();
				  stmt_read.close();
				  return true;
		       } else {
				  poruka.setForeground(Color.red);
				  poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
				  return false;
		       }

		    } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		    }
	}


	// Dohvat i update brojeve

	private boolean citaj_broj_izdatnice(){
		try{
			String sql="";
			// FOR UPDATE locks the counter row until the transaction ends, so the number read here
			// and the +1 written by update_broj_izdatnice cannot interleave with another session
			// on the same connection's transaction.
			sql="select broj          from tbroj        where poduzece  = "+w_poduzece+"   and godina    = "+w_godina+"   and sifdok    = 300 ";
			// With w_dali_300 set to 1 the counter is kept per warehouse (oj = w_sifskla);
			// otherwise one counter per company and year is used.
			if (w_dali_300==1){
				sql=sql+"   and oj        = ?";
			}
			sql=sql+"   for update ";
			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read=con.prepareStatement(sql);
			if (w_dali_300==1){
				stmt_read.setString(1,w_sifskla.getText());
			}
			ResultSet rs=stmt_read.executeQuery();
			// Only the first row is read; no row means the counter is missing, and the method
			// returns false with a red message.
			if (rs.next()){
				insert_brojizd=Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = "+insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				return false;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean citaj_broj_fakture(){
		try{
			String sql="";
			// Same locking read as for document 300, but for document 310, with its own
			// per-warehouse switch w_dali_310.
			sql="select broj          from tbroj        where poduzece  = "+w_poduzece+"   and godina    = "+w_godina+"   and sifdok    = 310 ";
			if (w_dali_310==1){
				sql=sql+"   and oj        = ?";	
			}
			sql=sql+"   for update ";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			if (w_dali_310==1){
				stmt_read.setString(1,w_sifskla.getText());
			}
			ResultSet rs=stmt_read.executeQuery();
			if (rs.next()){
				insert_brojfak=Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = "+insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_izdatnice(){
		try{
			String pom="";
			if (w_dali_300==1){
				pom="   and oj        = ?";	
			}
		    // The SET placeholder comes before the WHERE placeholder, so broj is parameter 1 and
		    // the optional oj is parameter 2.
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    =  300 " +pom);
		    if (w_dali_300==1){
		    	stmt.setString(2,w_sifskla.getText());
		    }
	  	    // Stores the next free number; insert_brojizd itself keeps the number taken for this
	  	    // document.
	  	    stmt.setInt(1,insert_brojizd + 1   );
		    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_fakture(){
		try{
			
		    String pom="";
			if (w_dali_310==1){
				pom="   and oj        = ?";	
			}	
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    =  310 " +pom);
		    if (w_dali_310==1){
		    	stmt.setString(2,w_sifskla.getText());
		    }
	  	    stmt.setInt(1,insert_brojfak + 1   );
	  	    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Unlike 300 and 310, the 200 counter is always filtered by warehouse, so parameter 2 is
	 * always bound.
	 */
	private boolean update_broj_primke(){
		try{
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and oj        = ?"+
					"   and sifdok    =  200 " );
		    stmt.setString(2,w_sifskla.getText());
	  	    stmt.setInt(1,insert_bropri + 1   );
	  	    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts the issue header. The fourth VALUES row holds two literal nulls (punidat, datobr),
	 * so from sysdat on the parameter index is one less than the column position, and two less
	 * from kamion on. For example, sysdat is parameter 17 and zki is parameter 34.
	 */
	private boolean dodaj_glavu_izdatnice(){
		try{
		    PreparedStatement   stmt=con.prepareStatement(
					"insert into tizdgla_vp ("+
					"  poduzece  "+
					",  brojizd \t"+
					",  godizd \t"+
					",  datizd \t"+
					",  sifpart \t"+
					",  vlapart \t"+
					",  sifprom \t"+
					",  datfak \t"+
					",  brojfak \t"+
					",  sifskla \t"+
					",  statusdo \t"+
					",  obracpp \t"+
					",  tippart \t"+
					",  siftipk \t"+
					",  rabgla \t"+
					",  tipizda \t"+
					",  punidat \t"+
					",  sysdat \t"+
					",  datobr \t"+
					",  kamion \t"+
					",  autom \t"+
					",  rokdvo \t"+
					",  nacotp \t"+
					",  izdat \t"+
					",  komentar \t"+
					",  sifval \t"+
					",  siftrg \t"+
					",  bropri \t"+
					",  broobr \t"+
					",  pronal    "+
					",  zirorac   "+
					",  autom_sk  "+
					",  sat_fak   "+
					",  vrplac    "+
					",  kor_ime   "+
					",   zki           "+
					") values ( "+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					" ?,null,?,null,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"? )");
  	        stmt.setInt(1,Integer.parseInt(w_poduzece));
  	        stmt.setInt(2,insert_brojizd   );
  	        stmt.setInt(3,Integer.parseInt(w_godina));
  	     try{
  	        // Converts dd.mm.yyyy to the yyyy-mm-dd form that java.sql.Date.valueOf needs. For
  	        // example, "05.03.2024" gives dday "05", dmonth "03", dyear "2024" and "2024-03-05".
  	        ddd=w_datizd.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
  	     } catch (Exception sqlf){
				System.out.println(sqlf);
  	     }
  	        stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
  	        stmt.setInt(6,Integer.parseInt(w_vlapart));
  	        stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
  	     try{
  	        // datfak gets the same date as datizd, read again from the same field.
  	        ddd=w_datizd.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
  	     } catch (Exception sqlf){
				System.out.println(sqlf);
  	     }
	        stmt.setInt(9,insert_brojfak);
  	        stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
  	        stmt.setInt(11,0);
  	        stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
  	        stmt.setString(13," ");
	        stmt.setInt(14,0);
	        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
	        stmt.setInt(16,Integer.parseInt(w_tipizda));
  	     try{
  	        // sysdat is taken from the w_sysdat field, not from the clock; it uses the same
  	        // dd.mm.yyyy layout.
  	        ddd=w_sysdat.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
  	    } catch (Exception sqlf){
				System.out.println(sqlf);
  	    }
	        stmt.setString(18," ");
	        stmt.setInt(19,0);
	        stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
	        stmt.setString(21,w_nacin_otp.getText());
	        // The izdat column receives insert_redbri converted to text.
	        stmt.setString(22,insert_redbri+"");
  	        stmt.setString(23,w_komentar.getText());
	        stmt.setInt(24,0);
	        stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
	        // The header links to the receipt number held in insert_bropri and to the invoice
	        // number from citaj_broj_fakture.
	        stmt.setInt(26,insert_bropri);
	        stmt.setInt(27,0);
  	        stmt.setInt(28,0);
  	        stmt.setString(29,w_zirorac.getText().trim());
	        stmt.setInt(30,0);
	        stmt.setInt(31,Fun.MyTime());
	        stmt.setInt(32,w_vrplac);
	        stmt.setString(33,w_operater);
	        // zki is "0" only when the field reads exactly "Račun otvoren" after trimming; any
	        // other text gives "1".
	        if(w_zki.getText().trim().compareTo("Ra\u010dun otvoren")==0 ){ stmt.setString(34,"0");} else{ stmt.setString(34,"1");};
  	        poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug("---------->"+stmt.toString());
		    stmt.executeUpdate();
		    stmt.close();
		    // After a successful insert the form shows the numbers that were actually used.
		    w_primka.setValue(new java.lang.Integer(insert_bropri));
		    w_brojizd.setValue(new java.lang.Integer(insert_brojizd));
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Removes item w_y, keyed by the value in table column 0, from three tables in turn:
	 * tizdsta_vp, then tprista_vp, then tprista_mp. Each stage reads the old row and then deletes
	 * it. If a stage finds no row, the method returns true and the later tables are not touched.
	 * Any exception returns false at that stage.
	 */
	private boolean ctrl_stavku_izdatnice(){
		// All old_* values are cleared first so that figures from the previous row cannot carry
		// over when a stage finds nothing.
		old_kolicina=0;
		old_mpcije=0;
		old_mpcije=0;
		old_kolicina_mp=0;
		old_mpcije_mp=0;
		old_mpcije=0;
		old_artikal_mp=0;
		old_kolicina_vp=0;
		old_mpcije_vp=0;
		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---"+w_y);
		try{
			//Dohvati originalno stanje stavke                                            
			String sql="select *          from tizdsta_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godizd    = "+w_godina+
			" and     brojizd   = "+insert_brojizd+
			" and     brstaiz   = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_sifskla.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){
				old_kolicina=Double.parseDouble(rs.getString("kolizl"));
				// Old net value is price times quantity minus the discount amount, rounded to 2
				// decimals. For example, 10.5 * 3 - 1.5 gives 30.00.
				old_mpcije=Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"))-Double.parseDouble(rs.getString("vrabat"));
				double ccc0 = round(old_mpcije,2);
				old_mpcije=ccc0;
				// w_salji_mail_mje is 1 only while the current stage found its row.
				w_salji_mail_mje=1;
				stmt_read.close();
			} else {
				old_kolicina=0;
				old_mpcije=0;
				w_salji_mail_mje=0;
				stmt_read.close();				
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try{
			System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");		
			// Deletion uses the same key as the read above, so exactly the row just captured is
			// removed.
			PreparedStatement   stmt=con.prepareStatement("delete from  tizdsta_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godizd    = "+w_godina+
			" and     brojizd   = "+insert_brojizd+
			" and     brstaiz   = ?");
			stmt.setString(1,w_sifskla.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}						
		try{
			//pogledaj da li ima stavka primke                                            
			  
			System.out.println("-ctrl stavku primke-tprista_vp---");		
			
			// The receipt item is matched by insert_bropri and the same item number as the issue
			// line.
			String sql="select *          from tprista_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_bropri+
			" and     brstapri  = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_sifskla.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){
				old_kolicina_vp=Double.parseDouble(rs.getString("kolicina"));
				old_mpcije_vp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));
				// Only old_mpcije is rounded here; old_mpcije_vp keeps the full product.
				double ccc0 = round(old_mpcije,2);
				old_mpcije=ccc0;
				w_salji_mail_mje=1;
				stmt_read.close();
			} else {
				old_kolicina_vp=0;
				old_mpcije_vp=0;
				stmt_read.close();
				w_salji_mail_mje=0;
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try{
			//delete  stavku primke                                            
			System.out.println("-delete stavku primke-tprista_vp---");		
			PreparedStatement   stmt=con.prepareStatement("delete from  tprista_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri   = "+insert_bropri+
			" and     brstapri   = ?");
			stmt.setString(1,w_sifskla.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}		
		try{
			//pogledaj da li ima MP stavka primke                                            
			  
			System.out.println("-ctrl stavku primke-tprista_mp---");		
			
			// The MP receipt is keyed by the shop code siftrg and insert_mp_bropri, not by the
			// warehouse.
			String sql="select *          from tprista_mp   where          poduzece  = "+w_poduzece+
			" and     siftrg    = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_mp_bropri+
			" and     brstapri  = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_siftrg.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){ 
			  System.out.println(	"---------ima mp primkeeee"+sql);
			  old_kolicina_mp=Double.parseDouble(rs.getString("kolicina"));
			  // The MP value is stored negated, for example 4 * 12.50 gives -50.0.
			  old_mpcije_mp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"))*-1;
			  double ccc0 = round(old_mpcije,2);
			  old_mpcije=ccc0;
			  // The article code is kept so the caller can tell which MP article the deleted line
			  // belonged to.
			  old_artikal_mp=Fun.myGetInt(rs,"sifart");
			  stmt_read.close();
			} else {
				System.out.println(	"---------nema mp primkeeee"+sql);
				old_kolicina_mp=0;
				old_mpcije_mp=0;
				old_artikal_mp=0;
				stmt_read.close();
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		try{
			//delete  stavku mp primke                                            
			System.out.println("-delete stavku primke-tprista_mp---");		
			PreparedStatement   stmt=con.prepareStatement("delete from  tprista_mp   where          poduzece  = "+w_poduzece+
			" and     siftrg    = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_mp_bropri+
			" and     brstapri  = ?");
			stmt.setString(1,w_siftrg.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
	}


	/**
	 * Adds the current table row w_y as one issue line: writes tizdsta_vp, tprista_vp and
	 * tprista_mp, resets tprigla_mp status, updates tzalihe_mp stock, and may send mail. Each step
	 * returns false on its first exception, but earlier inserts are not undone here, so a failure
	 * midway leaves a partial line in the database.
	 */
	private boolean dodaj_stavku_izdatnice() {

		int w_bropri, w_brstapri;
		double w_calc_rabat;
		String w_Charart = "";
		try {
			error_dodavanje = "";

			// Table column 2 holds the article code; every later step reads it again from the same
			// row, so w_y must not change while this runs.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()))
				return false;

			w_Charart = jt.getValueAt(w_y, 1).toString().trim();

			w_bropri = 0;
			w_brstapri = 0;
			String w_datpri="";
			//dohvatim cijenu
			try {
				String sql = "select bropri   , "
						+ "   brstapri , "
						+ "   cijena2  , "
						+ "   datpri     " + "from tcijene   " + "where "
						+ "         sifart    = ? "
						+ "and     poduzece  = ? "
						+ "and     siftrg    = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();
				// With no price row, bropri and brstapri stay 0 and w_pocetna_vpcije keeps its
				// value from the previous call, so the margin below is computed against a stale
				// starting price.
				if (!rs.next()) {
					w_bropri = 0;
					w_brstapri = 0;
				} else {
					
					
					//Treba mi valuta kako bi prebacitio cijenu u eure - pocetna vpcije
					String d_dat="";
					try {
						   // datpri arrives as yyyy-MM-dd and is turned into dd-MM-yyyy for the
						   // conversion date, e.g. 2023-04-15 becomes 15-04-2023. If this fails,
						   // d_dat stays empty and the conversion still runs with it.
						   String ddd = Fun.myGetString(rs, "datpri");
						   String dday = ddd.substring(8);
						   String dmonth = ddd.substring(5, 7);
						   String dyear = ddd.substring(0, 4);
						   String novi_datum = dday + "-" + dmonth + "-" + dyear;
						   d_dat=novi_datum;
					} catch (Exception sqlf) {
					}
					
					// Converts stored cijena2 to the current currency using the price date and the
					// working year, giving the starting wholesale price used for the margin.
					double x_euro= Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
					
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					
					
					w_pocetna_vpcije=x_euro;
				}
				stmt_read.close();
				w_calc_rabat = 0;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			//citam tprista_mp u ovisnosti o bropri brstapri
			try {
				String sql = "select * "
						+ "   from tprista_mp " + "  where "
						+ "       poduzece    = ?"
						+ " and     siftrg    = ?"
						+ " and     bropri    = ?"
						+ " and     brstapri  = ?"
						+ " and     datpri    = ?";
				System.out.println(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
				stmt_read.setInt(3, w_bropri);
				stmt_read.setInt(4, w_brstapri);
				stmt_read.setString(5, w_datpri);
				ResultSet rs = stmt_read.executeQuery();
				rr1 = rs;

				// puni_kk runs on both branches, so the kk_ values are refreshed whether or not a
				// matching tprista_mp row exists; rr1 keeps the result set for it to read.
				if (!rs.next())
				{
					puni_kk();
					System.out.println("Ne postojiiiii");
				}
				else
				{
					puni_kk();
				}

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			double pom = 0;
			//Insert u tizdsta....nije obracun mp
			new_kolicina = 0;
			new_mpcije = 0;
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdsta_vp values ( "
							+ " ?,?,?,?,?,?,?," + "?,?,?,?,?,?,?," + "?,?,?,?,?,?,?,?,?,?,?,?,?" + ") ");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			// The issue date is typed as dd/MM/yyyy and reordered to yyyy-MM-dd for java.sql.Date,
			// e.g. 15/04/2023 becomes 2023-04-15. On failure parameter 6 is left unset and the
			// insert itself will fail.
			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
			
			
			
			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			
			
			pom=0;
			double ccc01=0;
			try
			{
				//marza je razlika prodajne i pocetne cijene
				temp_marza=((Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)-w_pocetna_vpcije)/w_pocetna_vpcije*100);
				// Margin amount = percent/100 × quantity × starting price, e.g. 20% × 5 × 10.00 =
				// 10.00.
				pom=(temp_marza/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString())*w_pocetna_vpcije;
				System.out.println("--temp marza----->"+temp_marza+"-"+Double.parseDouble(jt.getValueAt(w_y, 5).toString())+"-"+w_pocetna_vpcije+"-");
				ccc01=Fun.round(pom,2);
			}
			catch (Exception sqlf)
			{
				ccc01=0;
			}
			
			stmt.setDouble(11,ccc01);
			
			stmt.setDouble(12, Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2));
			
			stmt.setDouble(13, 0);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			
			// VAT rate and amount are written only when tobracpp_dalipdv is 1; otherwise both are
			// stored as 0.
			if(tobracpp_dalipdv==1)
				stmt.setDouble(17, tporstop_stopa1);
			else
				stmt.setDouble(17, 0);
			
			
			stmt.setDouble(18, 0);
			stmt.setInt(19, tartikli_sifpor);

			pom=0;
			// Discount amount = rabsta% × rounded price × quantity, e.g. 10% × 12.00 × 5 = 6.00,
			// rounded to cents.
			pom=temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc0=Fun.round(pom,2);
			double vrabat=ccc0;
			stmt.setDouble(20,ccc0);
			w_calc_rabat=ccc0;		

			pom=0;			
			double d_cije=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
			double d_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			// VAT base is rounded price × quantity minus discount, each step rounded to cents,
			// e.g. (60.00 − 6.00) × 25% = 13.50.
			double d_calc1 = Fun.round(d_cije * d_kolicina,2);			
			double d_calc2 = Fun.round(d_calc1 - w_calc_rabat, 2);			
			double d_calc3 = d_calc2 * tporstop_stopa1 / 100.0;
			d_calc3 = Fun.round(d_calc3, 2);

			if(tobracpp_dalipdv==1)
				stmt.setDouble(14, d_calc3);
			else
				stmt.setDouble(14, 0);

			stmt.setDouble(21, temp_rabsta);
			
			System.out.println("rabsta =" + temp_rabsta);

			stmt.setString(22, jt.getValueAt(w_y, 3).toString().trim());
			// Padding with spaces before cutting to 3 characters keeps substring from throwing on
			// short unit codes.
			stmt.setString(23, (jt.getValueAt(w_y, 4).toString().trim() + "    ")
					.substring(0, 3));
			stmt.setInt(24, 0);
			stmt.setInt(25, Integer.parseInt(w_tipizda));

			stmt.setDouble(26, tartikli_pet);			

			// Parameter 27 is today's date as yyyyMMdd text. The formatted field is only used to
			// produce the dd/MM/yyyy string that gets cut apart.
			String dateFormat = "dd/MM/yyyy";
			JFormattedTextField w_datumod = new JFormattedTextField(
					new SimpleDateFormat(dateFormat));
			w_datumod.setValue(new Date());
			ddd = w_datumod.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			novi_datum = dyear + dmonth + dday;
			stmt.setString(27, novi_datum);

			poruka.setForeground(Color.green.darker());

			poruka.setText("Podaci dodani");
			System.out.println();
			stmt.executeUpdate();
			stmt.close();
			new_kolicina =Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString());
			pom=0;
			pom=Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double ccc1=Fun.round(pom,2);
			new_mpcije =ccc1;
			
			double kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			double vpcije=Double.parseDouble(jt.getValueAt(w_y, 6).toString());
			// Row total shown in column 8 is quantity × unformatted price minus discount, so it
			// can differ by a cent from the rounded-price values stored above.
			double ukupno=Fun.round((kolicina * vpcije) - vrabat,2);
			jt.setValueAt(new Double(ukupno), w_y, 8);

			w_brojizd.setValue(new Integer(insert_brojizd));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		//Insert u tprista_vp..
		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tprista_vp values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"														
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  ) ");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			// The wholesale receipt always uses formula 3, unlike the retail insert below which
			// uses kk_formula.
			stmt.setInt(10, 3);
			stmt.setDouble(11, kk_fakcije);
			stmt.setDouble(12, kk_fakrab);
			stmt.setString(13, kk_ozrab);
			stmt.setDouble(14, kk_zavtro1);
			stmt.setString(15, kk_oztros1);
			stmt.setDouble(16, kk_zavtro2);
			stmt.setString(17, kk_oztros2);
			stmt.setDouble(18, kk_zavtro3);
			stmt.setString(19, kk_oztros3);
			stmt.setDouble(20, kk_mpmarza);
			stmt.setString(21, kk_ozmpmar);
			stmt.setInt(22, tartikli_sifpor);
			
			stmt.setDouble(23, 0);
			stmt.setDouble(24, 0);

			// Parameters 25 and 35 hold the retail price without margin and tax, and parameter 39
			// the price without tax.
			stmt.setDouble(25, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, kk_jfakvrije);
			stmt.setDouble(28, kk_jnabvrije);
			stmt.setDouble(29, kk_jrabat);
			stmt.setDouble(30, kk_jtros1);
			stmt.setDouble(31, kk_jtros2);
			stmt.setDouble(32, kk_jtros3);
			stmt.setDouble(33, kk_jmpmarza);

			stmt.setDouble(34, 0);
			stmt.setDouble(35, kk_mpcije - kk_mpmarza - kk_vporez);
			stmt.setDouble(36, 0);

			stmt.setString(37, "");
			stmt.setDouble(38, 0);
			stmt.setDouble(39, kk_mpcije - kk_vporez);
			double pom_kol = 0;
			pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
	
			
			stmt.setDouble(40, tartikli_pet);
			stmt.setDouble(41, tartikli_pet * pom_kol);
		
		
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			
			
			System.out.println("Ambalazaaaaa=" + tartikli_ambalaza  + "-" + tartikli_pet + "-" + pom_kol);
			
			// Lines for articles whose ambalaza is "U" are not written to tprista_vp, tprista_mp
			// or tzalihe_mp; only the tizdsta_vp line and the status update happen.
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		
	
	//Insert u tprista_mp, kolicina s negativnim predznakom
	try {

		PreparedStatement stmt = con
				.prepareStatement("insert into tprista_mp values ( "
						+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?  ) ");
		stmt.setInt(1, Integer.parseInt(w_poduzece));
		stmt.setInt(2, Integer.parseInt(w_siftrg.getText()));
		stmt.setInt(3, Integer.parseInt(w_godina));
		try {
			   ddd = w_datizd.getText();
			   dday = ddd.substring(0, 2);
			   dmonth = ddd.substring(3, 5);
			   dyear = ddd.substring(6);
			   novi_datum = dyear + "-" + dmonth + "-" + dday;
			   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
			   
			   System.out.println(sqlf);
			}
		stmt.setInt(5, insert_mp_bropri);
		stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
		stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
		// Quantity and packaging amount go into the retail receipt with a negative sign, so the
		// issue counts as a negative receipt in the shop.
		stmt.setDouble(9, -1 * Double.parseDouble(jt.getValueAt(w_y,
				5).toString()));
		stmt.setInt(10, kk_formula);
		stmt.setDouble(11, kk_fakcije);
		stmt.setDouble(12, kk_fakrab);
		stmt.setString(13, kk_ozrab);
		stmt.setDouble(14, kk_zavtro1);
		stmt.setString(15, kk_oztros1);
		stmt.setDouble(16, kk_zavtro2);
		stmt.setString(17, kk_oztros2);
		stmt.setDouble(18, kk_zavtro3);
		stmt.setString(19, kk_oztros3);
		stmt.setDouble(20, kk_mpmarza);
		stmt.setString(21, kk_ozmpmar);
		stmt.setInt(22, kk_sifpor);
		stmt.setDouble(23, kk_jporez);
		stmt.setDouble(24, kk_vporez);
		stmt.setDouble(25, kk_mpcije);
		stmt.setString(26, w_operater);
		stmt.setDouble(27, kk_jfakvrije);
		stmt.setDouble(28, kk_jnabvrije);
		stmt.setDouble(29, kk_jrabat);
		stmt.setDouble(30, kk_jtros1);
		stmt.setDouble(31, kk_jtros2);
		stmt.setDouble(32, kk_jtros3);
		stmt.setDouble(33, kk_jmpmarza);
		stmt.setDouble(34, tporstop_stopa1);
		stmt.setDouble(35, kk_mpcije);
        double pom_kol = 0;
        pom_kol = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		
		stmt.setDouble(36, tartikli_pet);
		stmt.setDouble(37, -1 * tartikli_pet * pom_kol);
		System.out.println(stmt.toString());
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		if (tartikli_ambalaza.compareTo("U") != 0)
			stmt.executeUpdate();
		stmt.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}	

	

		try {
			try {
				   // If the date cannot be parsed, novi_datum keeps the value set by the previous
				   // step and the status update matches on that date.
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			PreparedStatement stmt = con.prepareStatement("update tprigla_mp "
					+ "   set status = 0 " + " where "
					+ "poduzece  = ?"
					+ " and     siftrg    = ?"
					+ " and     bropri    = ?"
					+ " and     datpri    = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(3, insert_mp_bropri);
			stmt.setString(4, novi_datum);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		
		//kolicine i vrijednosti u tzalihe_mp
		try {
			
			
			String sql = "select kolzal , "
					+ "            vrizal , "
					+ "            kolula , "
					+ "            vriula , "					
					+ "             kolizl , " 
					+ "            vriizl  " 
					+ "         from tzalihe_mp " 
					+ "    where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?";
			System.out.println("----tzalihe-mp-citam----"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			// If the stock row is missing the values stay 0 for kol/vri zal and ula, but kolizl
			// and vriizl are not reset and keep the values from an earlier call. The update below
			// then changes no rows.
			if (rs.next()) {
				tzalihe_kolzal = Fun.myGetDouble(rs, "kolzal");
				tzalihe_vrizal = Fun.myGetDouble(rs, "vrizal");
				tzalihe_kolula = Fun.myGetDouble(rs, "kolula");
				tzalihe_vriula = Fun.myGetDouble(rs, "vriula");
				tzalihe_kolizl = Fun.myGetDouble(rs, "kolizl");
				tzalihe_vriizl = Fun.myGetDouble(rs, "vriizl");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		try {
			
	
			//izlaz u mp
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
					+ "   set kolzal = ?, "
					+ "     vrizal = ?, "				
					+ "     kolizl   = ?, "
					+ "     vriizl   = ?, "
					+ "     zadizlaz = ? "
					+ "  where poduzece  = ?"
					+ "   and siftrg    = ?"
					+ "   and godzal    = ?"
					+ "   and sifart    = ?");
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_siftrg.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			System.out.println("-mp-------tzalihe_kolzal=" + tzalihe_kolzal);
			System.out.println("-mp-------tzalihe_kolizl=" + tzalihe_kolizl);			
			System.out.println("-mp-------tzalihe_kolula=" + tzalihe_kolula);
			System.out.println("--------old_kolicina=" + old_kolicina);
			System.out.println("--------old_kolicina_mp=" + old_kolicina_mp);

			System.out.println("-------------------old_artikal_mp="
					+ old_artikal_mp);
			System.out.println("-------------------old_artikal_mp="
					+ jt.getValueAt(w_y, 2).toString());

			System.out.println("--------new_kolicina=" + new_kolicina);

			System.out.println("------------------------");
			System.out.println("-mp-------tzalihe_vrizal=" + tzalihe_vrizal);		
			System.out.println("-mp-------tzalihe_vriula=" + tzalihe_vriula);
			System.out.println("--------old_mpcije_mp=" + old_mpcije_mp);

			// First the old line's quantity and value are reversed, then the new ones applied:
			// stock falls by the new quantity, and the issued total rises by it. E.g. kolzal 100,
			// old 0, new 5 gives 95, and kolizl 20 becomes 25. Values use kk_mpcije per unit.
			stmt.setDouble(1, tzalihe_kolzal-old_kolicina_mp-Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			stmt.setDouble(2, tzalihe_vrizal-(-1*old_mpcije_mp)- Double.parseDouble(jt.getValueAt(w_y, 5).toString())* kk_mpcije);
			stmt.setDouble(3, tzalihe_kolizl-old_kolicina_mp*-1+ Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			stmt.setDouble(4, tzalihe_vriizl-old_mpcije_mp + Double.parseDouble(jt.getValueAt(w_y,5).toString())* kk_mpcije);
			
			System.out.println("----tzalihe-mp----" + stmt.toString());

			try {
				   ddd = w_datizd.getText();
				   dday = ddd.substring(0, 2);
				   dmonth = ddd.substring(3, 5);
				   dyear = ddd.substring(6);
				   novi_datum = dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {
				   
				   System.out.println(sqlf);
				}
			if (tartikli_ambalaza.compareTo("U") != 0)
				stmt.executeUpdate();
			stmt.close();

			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	

		// Mail is sent only when negative stock is not allowed, a watched article code is set, it
		// equals this row's article, and a vehicle is given. w_salji_mail_mje 1 selects the
		// "changed" text; otherwise a positive quantity means a sale and zero or less a return.
		if (minus_moze.trim().compareTo("MINUS") != 0) {
			if (w_salji_mail.trim().compareTo("") != 0) {
				if (w_Charart.trim().compareTo(w_salji_mail.trim()) == 0) {					
					
						if(w_salji_mail_mje==1)
						{
							if (w_mail_vozilo.trim().compareTo("") != 0) {
								String poruka=""; 
								poruka = "Promjenjen je artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();			
								poruka += "\n" + "Za vozilo: " + w_mail_vozilo;

								Fun.sendMail(ECIO_mail, "Prodaja 93-999",
										poruka, w_operater, "");							
								Fun.sendMail (drugi_mail, "Kopija - Prodaja 93-999",
										poruka, w_operater, "");
								// Clearing the vehicle stops the same notice being sent again for
								// later rows.
								w_mail_vozilo = "";
								
							}
						}
						else
						{
							if (w_mail_vozilo.trim().compareTo("") != 0) {
								String poruka=""; 
								
								if(Double.parseDouble(jt.getValueAt(w_y, 5).toString())>0)
									poruka = "Prodan je artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();
								else
									poruka = "POVRAT za  artikal 93-999 na " + w_nazprom.getText().trim() + " broj VP " + w_brojizd.getText().trim()+" u trgovini "+w_siftrg.getText().trim();
								poruka += "\n" + "Za vozilo: " + w_mail_vozilo;
	
								Fun.sendMail(ECIO_mail, "Prodaja 93-999",
										poruka, w_operater, "");							
								Fun.sendMail (drugi_mail, "Kopija - Prodaja 93-999",
										poruka, w_operater, "");
								w_mail_vozilo = "";
								
							}
						}
					
				}
			}
		}

		 // Totals are recalculated only after every write has succeeded.
		 refresh_sume();

		return true;
	}


    /**
     * Fills the kk_ calculation fields for row w_y from w_pocetna_vpcije and the tax rate
     * tporstop_stopa1. It always returns true. Every kk_ field is reset first, so nothing from an
     * earlier row carries over.
     */
    private boolean puni_kk() {

        //default vrijednosti
        kk_formula =    1;
        kk_fakcije =    0.00;                                         //fakturna cijena
        kk_fakrab =     0.00;                                         //fakturni rabat
        kk_ozrab =         "";                                        //ozn. stavke rabat
        kk_zavtro1 =    0.00;                                         //postotak 1. troskova
        kk_oztros1 = "";                                              //ozn. stavke 1. trosak
        kk_zavtro2 =    0.00;                                         //postotak 2. troskova
        kk_oztros2 = "";                                              //ozn. stavke 2. trosak
        kk_zavtro3 =    0.00;                                         //Postotak 3.troskova
        kk_oztros3 = "";                                              //ozn. stavke 3. trosak
        kk_mpmarza =    0.00;                                         //postotak mpmarze
        kk_ozmpmar = "";                                              //oznaka stavke mpmarze
        kk_sifpor    =  0;                                            //sifra poreza
        kk_jporez =     0.00;                                         //jedinicni iznos poreza
        kk_vporez =     0.00;                                         //vrijednost poreza
        kk_jfakvrije =  0.00;                                         //jedinicna fakturna vrijednost
        kk_jnabvrije =  0.00;                                         //jedinicna nabavna vrijednost
        kk_jrabat =     0.00;                                         //jedinicni rabat
        kk_jtros1 =     0.00;                                         //jedinicni 1. trosak
        kk_jtros2 =     0.00;                                         //jedinicni 2. trosak
        kk_jtros3 =     0.00;                                         //jedinicni 3. trosak
        kk_jmpmarza =   0.00;                                         //Jedinicna mpmarza
        kk_mpcije =     0.00;                                         //jedinicna mp cijena
        kk_pet =        0.00;                                         //postotak pokrice
        kk_vpet =       0.00;                                         //vrijednost pokrice

        w_vpcije  =     0.00;                                         //vpcije
        w_marza =       0.00;                                         //marza

        // Column 6 of the table holds the wholesale price. This is read into w_vpcije and rounded
        // to 2 decimals, but the kk_ values below are built from w_pocetna_vpcije, not from this
        // value.
        w_vpcije =   Fun.round( Double.parseDouble ( jt.getValueAt(w_y, 6 ).toString() ),2);
        w_marza =       0.00;                                         //marza

         kk_formula =    1;
        // Invoice price, unit invoice value and unit purchase value all equal the starting
        // wholesale price, because this path applies no discount, costs or margin.
        kk_fakcije = w_pocetna_vpcije;
        kk_fakrab =     0.00;
        kk_ozrab =         "";
        kk_zavtro1 =    0.00;
        kk_oztros1 = "";
        kk_zavtro2 =    0.00;
        kk_oztros2 = "";
        kk_zavtro3 =    0.00;
        kk_oztros3 = "";
        kk_mpmarza =    0.00;
        kk_ozmpmar = "";
        kk_sifpor    =  tartikli_sifpor;
        double pom = 0;
        pom = 0;
        // The tax amount is a percentage of the starting price. For example, 100.00 at a rate of
        // 25 gives 100 * 25 / 100 = 25.00.
        pom = w_pocetna_vpcije * tporstop_stopa1 / 100;

        // kk_jporez holds the rate itself, not a unit amount. The amount goes into kk_vporez.
        kk_jporez =     tporstop_stopa1;
        kk_vporez =     pom;
        kk_jfakvrije =  kk_fakcije;
        kk_jnabvrije =  kk_fakcije;
        kk_jrabat =     0.00;
        kk_jtros1 =     0.00;
        kk_jtros2 =     0.00;
        kk_jtros3 =     0.00;
        kk_jmpmarza =   0.00;
        // The retail price is the starting price plus tax. With the numbers above that is 25.00 +
        // 100.00 = 125.00. It is not rounded here.
        kk_mpcije =     pom + kk_fakcije ;
        kk_pet =        0.00;
        kk_vpet =       0.00;
       
         System.out.println ("--------kkkkkkkk-pom="+pom);                
        System.out.println ("--------kkkkkkkk-pocetna="+w_pocetna_vpcije);                
          
        return true;

    }

    /**
     * Reads the tzalihe_mp stock row for the article in row w_y. If the row exists it is updated;
     * if not, a new one is inserted. Any exception, or a failed update or insert, returns false.
     */
    private boolean dodaj_zalihe() {
        try {
            String sql =
                    "select kolzal ," +
                    "             vrizal ," +
                    "             kolizl ," +
                    "             vriizl ," +
                    "             kolula ," +
                    "             vriula" +
                    "          from tzalihe_mp" +
                    "     where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and godzal    = ?" +
                    "   and sifart    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            // The stock row is looked up with the w_sifskla field as the siftrg key. upd_zalihe
            // uses the same value, so the read and the update find the same row.
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            // Column 2 of the table always holds the numeric article code. Column 1 may show the
            // character code instead.
            stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
            ResultSet rs = stmt_read.executeQuery();
            // The stock totals are zeroed before the read, so when no row exists the insert path
            // sees zeros and not values from an earlier article.
            tzalihe_kolzal = 0.00;
            tzalihe_vrizal = 0.00;
            tzalihe_kolizl = 0.00;
            tzalihe_vriizl = 0.00;
            tzalihe_kolula = 0.00;
            tzalihe_vriula = 0.00;
            if (rs.next()) {
                // Each column is parsed from its string form. A null column makes parseDouble
                // throw, and the method then returns false.
                tzalihe_kolzal = Double.parseDouble(rs.getString(1));
                tzalihe_vrizal = Double.parseDouble(rs.getString(2));
                tzalihe_kolizl = Double.parseDouble(rs.getString(3));
                tzalihe_vriizl = Double.parseDouble(rs.getString(4));
                tzalihe_kolula = Double.parseDouble(rs.getString(5));
                tzalihe_vriula = Double.parseDouble(rs.getString(6));
                if (upd_zalihe() == false) {
                    return false;
                }
            } else {
                System.out.println ("--------tzalihe_ins="+sql);

                if (ins_zalihe() == false) {
                    return false;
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
     * Inserts a new stock row with all quantities and values at zero. The table is filled by
     * position, so the 16 parameters must match the tzalihe_mp column order.
     */
    private boolean ins_zalihe() {
        try {
            PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            stmt.setInt(1, Integer.parseInt(w_poduzece));
            stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
            stmt.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
            stmt.setInt(4, Integer.parseInt(w_godina));
            try {
                // The same day, month and year slicing is repeated before parameters 5, 15 and 16.
                // It expects the date text as two-digit day, separator, two-digit month,
                // separator, then year. Characters 0-1, 3-4 and 6 onward are rebuilt into the
                // year-month-day form that java.sql.Date.valueOf accepts.
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(5, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            stmt.setInt(6, 0);
            stmt.setInt(7, 0);

            System.out.println ("-i-------tzalihe_kolzal="+tzalihe_kolzal);
            System.out.println ("-i-------tzalihe_kolizl="+tzalihe_kolizl);
            System.out.println ("-i-------tzalihe_kolula="+tzalihe_kolula);
            System.out.println ("-i-------old_kolicina="+old_kolicina);
            System.out.println ("-i-------new_kolicina="+new_kolicina);


            stmt.setDouble(8, 0);
            stmt.setDouble(9,0);
            stmt.setDouble(10, 0);
            stmt.setDouble(11, 0);
            stmt.setDouble(12, 0);
            stmt.setDouble(13, 0);
            stmt.setInt(14, 0);
            
            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                stmt.setDate(15, null);
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // Only parameter 16 receives the parsed date. If the text does not fit the
                // expected layout, the exception is printed and parameter 16 is never set.
                stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }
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
     * Rewrites the stock totals for the article in row w_y. The old quantity and value of the line
     * are replaced by the new ones. Parameters 8 to 11 are the key and must match the lookup in
     * dodaj_zalihe.
     */
    private boolean upd_zalihe() {
        try {

            PreparedStatement stmt = con.prepareStatement(
                    "update tzalihe_mp    set kolzal = ?,      vrizal = ?,      kolizl = ?,      vriizl = ?,      kolula = ?,      vriula = ?,      zadulaz = ?   where poduzece  = ?" +
                    "   and siftrg    = ?" +
                    "   and godzal    = ?" +
                    "   and sifart    = ?");
            stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
            stmt.setInt(10, Integer.parseInt(w_godina.trim()));
            stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

            System.out.println ("-i-------tzalihe_kolzal="+tzalihe_kolzal);
            System.out.println ("-i-------tzalihe_kolizl="+tzalihe_kolizl);
            System.out.println ("-i-------tzalihe_kolula="+tzalihe_kolula);
            System.out.println ("--------old_kolicina="+old_kolicina);
            System.out.println ("--------new_kolicina="+new_kolicina);



            // The closing quantity is inflow minus outflow after the adjustment. The same change
            // of new_kolicina - old_kolicina is applied to both kolula and kolizl, so it cancels
            // out. For example, kolula 50, kolizl 20, old 5, new 8 gives 53 - 23 = 30, the same as
            // 50 - 20.
            stmt.setDouble(1, tzalihe_kolula -
                    old_kolicina +
                    new_kolicina -
                    (tzalihe_kolizl -
                    old_kolicina +
                    new_kolicina));
            // The value balance works the same way. The price change is added to both vriula and
            // vriizl, so vrizal stays vriula - vriizl.
            stmt.setDouble(2, tzalihe_vriula -
                    old_mpcije + new_mpcije -
                    (tzalihe_vriizl -
                    old_mpcije + new_mpcije));
            // The outflow quantity is shifted by the difference between the new and old line
            // quantities. Both old_kolicina and new_kolicina must be set by the caller before this
            // runs.
            stmt.setDouble(3, tzalihe_kolizl -
                    old_kolicina + new_kolicina);

            stmt.setDouble(4, tzalihe_vriizl -
                    old_mpcije + new_mpcije);
            stmt.setDouble(5, tzalihe_kolula -
                    old_kolicina + new_kolicina);
            stmt.setDouble(6, tzalihe_vriula -
                    old_mpcije + new_mpcije);
            System.out.println ("--------update tzalihe_vp="+stmt.toString());

            try {
                ddd = (String) w_datizd.getText();
                dday = ddd.substring(0, 2);
                dmonth = ddd.substring(3, 5);
                dyear = ddd.substring(6);
                novi_datum = dyear + "-" + dmonth + "-" + dday;
                // zadulaz receives the issue date in year-month-day form, built by the same
                // slicing as in ins_zalihe.
                stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
            } catch (Exception sqlf) {
                stmt.setDate(7, java.sql.Date.valueOf("    -  -  "));
                System.out.println(sqlf);
            }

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
     * Loads the issue header and its lines for insert_brojizd into the form fields and the table.
     * It then checks the tax register and the wholesale receipt header. It returns false on any
     * database error, or when the receipt header is missing.
     */
    private boolean citaj_izdatnicu() {
        int test_ira = 0;
        try {
            String sql =
                    "select                        t1.datizd \t" +
                    ",       t1.sifpart   " +
                    ",       t1.sifprom   " +
                    ",       t1.siftrg    " +
                    ",       t1.sifskla   " +
                    ",       t1.obracpp   " +
                    ",       t1.brojfak   " +
                    ",       t1.rabgla    " +
                    ",       t1.komentar  " +
                    ",       t1.nacotp    " +
                    ",       t1.obracpp   " +
                    ",       t1.bropri    " +
                    ",       t1.rokdvo    " +
                    ",       t1.izdat     " +
                    ",       t1.zirorac   " +
                    ",       t1.zki       " +
                    ",       t2.nazprom   " +
                    ",       t3.brstaiz   " +
                    ",       t3.sifart    " +
                    ",       t3.kolizl    " +
                    ",       t3.vpcije    " +
                    ",       t3.rabsta    " +
                    ",       t3.vrabat    " +
                    ",       t3.nazart    " +
                    ",       t3.jm        " +
                    ",       t4.sifartc   " +
                    ",       t1.e_racun" +
                    "       from tizdgla_vp t1," +
                    "tvrprom t2 , " +
                    "tizdsta_vp t3 , " +
                    "tartikli t4" +
                    "   where   t1.poduzece = ?" +
                    "   and   t1.godizd   = ?" +
                    "   and   t1.sifskla  = ?" +
                    "   and   t1.brojizd  = ?" +
                    "   and   t1.sifprom  = t2.sifprom " +
                    "   and   t1.poduzece = t2.poduzece " +
                    "   and   t3.poduzece = t1.poduzece " +
                    "   and   t3.godizd   = t1.godizd" +
                    "   and   t3.sifskla  = t1.sifskla  " +
                    "   and   t3.brojizd  = t1.brojizd" +
                    "   and   t4.poduzece = t3.poduzece " +
                    "   and   t4.sifart   = t3.sifart " +

                    " order by t3.brstaiz ";
            System.out.println("citammmmmmm" + sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(4, insert_brojizd);
            ResultSet rs = stmt_read.executeQuery();
            // At most 999 rows are read.
            wbrojac = 999;
            int z = 0;
            int i = 0;
            SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
            for (z = 0; (z < wbrojac) && rs.next(); z++) {
                // The table row comes from the line number brstaiz, not from the read order. Line
                // 1 goes to row 0, and the table must already have at least as many rows as the
                // highest line number.
                i = Fun.myGetInt(rs, "brstaiz") - 1;
                // Header fields are the same on every joined row, so they are taken from the first
                // row only.
                if (z == 0) {

                    w_brojizd.setValue(new Integer(insert_brojizd));

                    try {
                        w_datizd.setValue(datpom.parse(rs.getString("datizd")));
                    } catch (Exception sqlf) {
                        w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                    }
                    w_sifpart.setValue(new Integer(rs.getString("sifpart")));
                    w_sifskla.setValue(new Integer(rs.getString("sifskla")));
                    w_rabgla.setValue(new Double(rs.getString("rabgla")));
                    w_sifprom.setValue(new Integer(rs.getString("sifprom")));
                    w_siftrg.setValue(new Integer(rs.getString("siftrg")));
                    w_primka.setValue(new Integer(rs.getString("bropri")));
                    insert_bropri = Integer.parseInt(rs.getString("bropri"));
                    insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
                    w_obracpp.setValue(new Integer(rs.getString("obracpp")));
                    w_dvo.setValue(new Integer(rs.getString("rokdvo")));
                    w_nacin_otp.setValue(rs.getString("nacotp"));
                    w_komentar.setText(rs.getString("komentar"));
                    w_zirorac.setText(rs.getString("zirorac"));
                    dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();
                    try {
                        // An empty zki or a zki of "0" means the document is open. Any other value
                        // means it is closed, and the close button is hidden. If zki is null, the
                        // trim throws and the document is shown as open.
                        if (rs.getString("zki").trim().compareTo("") == 0) {
                            w_zki.setText("Račun otvoren");
                            w_zki.setForeground(Color.green.darker());
                        } else {
                            if (rs.getString("zki").trim().compareTo("0") == 0) {
                                w_zki.setValue(new String("Račun otvoren"));
                                w_zki.setForeground(Color.green.darker());
                            } else {
                                w_zki.setValue(new String("Račun zaključen"));
                                w_zki.setForeground(Color.RED);
                                zakljuci_racun.setVisible(false);
                            }
                        }
                    } catch (Exception eee) {
                        w_zki.setValue(new String("Račun otvoren"));
                        w_zki.setForeground(Color.green.darker());
                    }
                }
                jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);

                // The static flag decides whether column 1 shows the character article code or the
                // numeric one. Column 2 is always the numeric code.
                if (w_kljuc001_char_sifra == 1) {
                    jt.setValueAt(rs.getString("sifartc"), (i), 1);
                } else {
                    jt.setValueAt(rs.getString("sifart"), (i), 1);
                }
                jt.setValueAt(new Integer(rs.getString("sifart")), (i), 2);

                jt.setValueAt(rs.getString("nazart"), (i), 3);
                jt.setValueAt(rs.getString("jm"), (i), 4);
                jt.setValueAt(new Double(rs.getString("kolizl")), (i), 5);
                jt.setValueAt(new Double(rs.getString("vpcije")), (i), 6);
                jt.setValueAt(new Double(rs.getString("rabsta")), (i), 7);
                double kolicina = Fun.myGetDouble(rs, "kolizl");
                double vpcije = Fun.myGetDouble(rs, "vpcije");
                double vrabat = Fun.myGetDouble(rs, "vrabat");
                // The line total is quantity times price minus the discount amount, rounded to 2
                // decimals. For example, 3 * 10.00 - 2.00 = 28.00.
                double ukupno = Fun.round(kolicina * vpcije - vrabat, 2);


                jt.setValueAt(new Double(ukupno), (i), 8);
                try {
                    // izdat is read on every row, so the value from the last row wins. test_ira
                    // keeps its previous value when parsing fails, because only insert_redbri and
                    // w_dali_ira are reset in the catch.
                    insert_redbri = Integer.parseInt(rs.getString("izdat").trim());
                    test_ira = Integer.parseInt(rs.getString("izdat").trim());

                } catch (Exception eee) {
                    insert_redbri = 0;
                    w_dali_ira = 0;
                }
            }
            rs.close();
            stmt_read.close();

            // Totals are recomputed only after all lines are in the table.
            refresh_sume();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        // The document starts as changeable. The tax register check below can set the flag to 1,
        // which blocks changes.
        w_dali_smije_update = 0;
        try {
            System.out.println("-citaj broj ira aaaaa---");
            // The register entry is found by the izdat value of the document, compared with
            // redbri.
            String sql =
                    "select *          from tira   where          poduzece  = ?" +
                    " and     oj        = ?" +
                    " and     godina    = ?" +
                    " and     redbri    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, test_ira);
            ResultSet rs = stmt_read.executeQuery();
            System.out.println(sql);
            if (rs.next()) {
                int pom = Integer.parseInt(rs.getString("broobr").trim());
                int perent_je_null = 0;
                try {
                    // If parent is null, calling equals on it throws, and the catch marks it as
                    // null.
                    if (parent.equals(null)) {
                        perent_je_null = 1;
                    } else {
                        perent_je_null = 0;
                    }
                } catch (Exception e) {
                    perent_je_null = 1;
                }
                // Changes are blocked only when there is a parent window and broobr is not zero,
                // meaning the tax processing has already run for this entry.
                if (perent_je_null != 1 && pom != 0) {

                    Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
                    w_dali_smije_update = 1;
                }
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        try {
            System.out.println("-citaj broj primke mp---");
            String sql =
                    "select *          from tprigla_vp   where          poduzece  = ?" +
                    " and     sifskla   = ?" +
                    " and     godpri    = ?" +
                    " and     bropri    = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(4, insert_bropri);
            ResultSet rs = stmt_read.executeQuery();
            System.out.println(sql);
            if (rs.next()) {
                // The komentar column of the wholesale receipt header holds the number of the
                // retail receipt. It must parse as an integer; otherwise the method returns false.
                insert_mp_bropri = Integer.parseInt(rs.getString("komentar").trim());
            } else {
                // A missing receipt header is shown in red in the message label, and the load is
                // reported as failed.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Nema glave primke u vp !! "));
                stmt_read.close();
                return false;
            }
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }


	private boolean dodaj_glavu_primke_vp() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tprigla_vp values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(6, 0);

			// dd.mm.yyyy -> yyyy-mm-dd
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			stmt.setString(9, insert_mp_bropri + "");

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(11, insert_brojizd);

			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(13, "0");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "  ");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(17, "   ");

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

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	private boolean dodaj_glavu_primke_mp() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tprigla_mp values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));

			stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));

			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_mp_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_mp_brtrgok);

			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));

			stmt.setString(9, " " + "bropri-" + Integer.toString(insert_bropri)
					+ " " + "brojizd-" + Integer.toString(insert_brojizd) + " "
					+ "brojfak-" + Integer.toString(insert_brojfak) + " "
					+ "mp_bropri-" + Integer.toString(insert_mp_bropri) + " "
					+ "mp_brtrgok-" + Integer.toString(insert_mp_brtrgok));

			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, Integer.toString(insert_bropri));
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(13, "    ");
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(14, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(15, "       ");
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(17, "  ");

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

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	private boolean dodaj_tk() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into trgok values (" + " ?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?,"
							+ "?)"
							);

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(4, insert_mp_brtrgok);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_mp_bropri);
			// cut to 30 characters; a shorter text is used whole
			try {
				stmt.setString(
						8,
						("izdatnica vp-mp/" + w_sifprom.getText().trim() + '-'
								+ w_nazpart1.getText().trim()).substring(0,
										30));
			} catch (Exception sqlf) {
				stmt.setString(
						8,
						"izdatnica vp-mp/" + w_sifprom.getText().trim() + '-'
								+ w_nazpart1.getText().trim());
			}

			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setDouble(12, 0);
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

	private boolean citaj_broj() throws Exception {
		// baca izuzetak u komuniciranju sa bazom

		Statement stmt_read;
		ResultSet rs;
		String sql;

		try {

			String pom = " ";
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			sql = "select broj          "
					+

					"from tbroj        " + "where poduzece  = " + w_poduzece
					+

					"   and godina    = " + w_godina + "   and sifdok    =  600 "
					+

					"" + pom
			;

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun
						.Convert("TBroj 600 ne postoji "));
				throw new Exception(hr.obradex.util.Fun.Convert("(600) !"));
			}

			insert_redbri = rs.getInt(1);

			System.out.println("broj ira = " + insert_redbri);

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(hr.obradex.util.Fun.Convert(
					"Gre{ka kod ~itanja tbroj (600) !")
					+ "");

		}
		return true;
	}

	private boolean update_broj() throws Exception {
		// baca izuzetak u komuniciranju sa bazom

		try {

			String pom = "  ";
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj         " + "set"
							+ " broj = ?      " + "where poduzece  = " + w_poduzece
							+ "   and godina    = " + w_godina
							+ "   and sifdok    =  600 " + "" + pom
			);

			stmt.setInt(1, insert_redbri + 1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(
					hr.obradex.util.Fun
							.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
									+ sqle.getMessage()) + "");
		}

		return true;
	}

	private boolean dodaj_ira() {

		try {
			String sql = "select min(sifpor) "
					+

					"from tporstop " + "where         status =  0 " + " and  poduzece  = " + w_poduzece
					+

					"";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);
			System.out.println("stopapor za iru " + sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			} else {
				w_sifpor = rs.getString(1);

			}
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			String pom = "   and oj        = " + w_trgovina;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					pom = "   and oj        = " + Integer.parseInt(w_sifskla.getText().trim());
				} else {
					pom = "   and oj        = " + oj_za_iru;
				}
			}

			String sql = "select       poduzece "
					+

					",  oj       "
					+

					",  godina   "
					+

					",  redbri   " + ",  brofak   " + ",  datfak   "
					+

					",  datdvo   " + ",  sifpart  " + ",  maticni  "
					+ ",  sifpor   " + ",  iznos    " + ",  neoporez "
					+ ",  neizvoz  " + ",  neostalo " + ",  cl15osnov "
					+ ",  cl15porez " + ",  kposnov   " + ",  kpporez   "
					+ ",  rjeseno   " + ",  autom     " + ",  broobr    "
					+ ",  opisfak   " + ",  automsk   " + ",  nulaosn   "
					+ ",  autosk    " + ",  autook    " + ",  t10osnov  "
					+ ",  t10porez  " + ",  dev       " + ",  iznosd    "
					+ ",  netuzem   " + ",  t23osnov  " + ",  t23porez  "
					+ ",   t25osnov  " + ",   t25porez  " + ",   t5osnov   "
					+ ",   t5porez   " + ",  t13osnov  " + ",  t13porez "

					+ "     " + "from tira           " + "where poduzece  = "
					+ w_poduzece + "   and godina    = " + w_godina
					+ "   and redbri    = " + insert_redbri +

					"" + pom
			;
			System.out.println("Citam ira old" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_pet = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_porez25 = 0;
			w_ira_pet = 0;
			w_ira_osnovica5 = 0;
			w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;

			if (rs.next()) {

				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
				w_ira_pet = Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 = Double
						.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));

				if (!mijenjaj_glavu_fakture()) {
					return false;
				}
			} else {
				if (!dodaj_glavu_fakture()) {
					return false;
				}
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


  private boolean dodaj_glavu_fakture() throws Exception
  {
      try {
          // 47 columns match 47 placeholders. Adding a column means adding a "?" and shifting
          // every later index.
          PreparedStatement stmt = con.prepareStatement(
          "insert into tira ( "
                  + " poduzece "
                  + ", "
                  + " oj\t\t"
                  + ", godina   "
                  + ", redbri   "
                  + ", brofak   "
                  + ", datfak   "
                  + ", datdvo   "
                  + ", sifpart  "
                  + ", maticni  "
                  + ", sifpor   "
                  + ", iznos    "
                  + ", neoporez "
                  + ", neizvoz  "
                  + ", neostalo "
                  + ", cl15osnov"
                  + ", cl15porez"
                  + ", kposnov  "
                  + ", kpporez  "
                  + ", rjeseno  "
                  + ", autom    "
                  + ", broobr   "
                  + ", opisfak  "
                  + ", automsk  "
                  + ", nulaosn  "
                  + ", autosk   "
                  + ", autook   "
                  + ", t10osnov "
                  + ", t10porez "
                  + ", dev      "
                  + ", iznosd   "
                  + ", netuzem  "
                  + ", t23osnov "
                  + ", t23porez "
                  + ", t25osnov "
                  + ", t25porez "
                  + ", sifras   "
                  + ", autogk   "
                  + ", rj       "
                  + ", t5osnov  "
                  + ", t5porez  "
                  + ", sifosl   "
                  + ", siftran  "
                  + ", t13osnov  "
                  + ", t13porez  "
                  + ", brrac     "
				  + ", prostor   "
				  + ", napl_ur      "
                  + " )"
                  + " values ("
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "? "
                  + ", ? "
				  + " )");
          
          
          
          double pom_kol =0.0;
          // The deposit part is quantity times tartikli_pet rounded to 2; it is added to the total
          // and stored on its own in neostalo. Example: qty 3, tartikli_pet 0.5 gives 1.50.
          pom_kol = (Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet);
          pom_kol = Fun.round(pom_kol,2);
          
          
          
          
          
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          
          // The org unit is the warehouse, or oj_za_iru when it is set, only when w_dali_600 is 1.
          // Otherwise it is the shop. The update uses the same rule for its second oj condition.
          if (w_dali_600 == 1)
          {
              
              if (oj_za_iru==0)
              stmt.setInt(2,Integer.parseInt(w_skladiste));
              else
              stmt.setInt(2,oj_za_iru);
          }
          else
          {
              stmt.setInt(2,Integer.parseInt(w_trgovina));
          }
          
          stmt.setInt(3,Integer.parseInt(w_godina));
          stmt.setInt(4, insert_redbri);
          stmt.setInt(5, insert_brojfak);
          stmt.setDate(6,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
      
// due date = issue date (dd?mm?yyyy) plus the number of days in w_dvo
ddd=w_datizd.getText();  
dday=ddd.substring(0,2);
dmonth=ddd.substring(3,5);
dyear=ddd.substring(6);

Calendar calendar = Calendar.getInstance();
calendar.set(Integer.parseInt(dyear),
Integer.parseInt(dmonth)-1,
Integer.parseInt(dday));

// Calendar.add rolls over month and year ends, e.g. 28.12.2023 plus 10 days gives 07.01.2024. A
// negative day count moves the date back.
calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
w_datdvo.setValue(calendar.getTime());
         
          stmt.setDate(7,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
          
          
          stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setString(9, w_pdvbroj);
          stmt.setInt(10,Integer.parseInt(w_sifpor));
          
double pom=0.0;
double w_calc_rabat=0.0;
double w_calc_por=0.0;
// Net line amount is price (column 6, rounded to 2) times quantity (column 5), minus the discount
// temp_rabsta percent of that. Example: price 10.00, qty 3, discount 5 gives 30.00 - 1.50 = 28.50.
pom = Fun.round (Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
double ccc0 = round(pom,2);
new_mpcije=ccc0;
pom=0.0;
pom =(temp_rabsta * Fun.round (Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
w_calc_rabat= Fun.round (pom,2);
new_mpcije=(new_mpcije-w_calc_rabat);        
pom=0.0;
// Tax is left unrounded here, so column 11 and the matching porez column can carry more than two
// decimals. Example: net 99.50 at rate 25 gives 24.875.
pom = new_mpcije * tporstop_stopa1/100.0;
double ccc2 = pom;
if (tobracpp_dalipdv==1)
w_calc_por=ccc2;
          else
w_calc_por=0.0;

          stmt.setDouble(11, (new_mpcije+w_calc_por+pom_kol));
          stmt.setDouble(12, MyDouble.parseDouble("0"));
          stmt.setDouble(13, MyDouble.parseDouble("0"));
          stmt.setDouble(14, pom_kol);

System.out.println("=====new mpcije=======>" + new_mpcije);  
 
   // Each rate pair (22, 10, 23, 25, 5, 13) receives the net and tax only when tporstop_stopa1
   // equals that exact value. Any other rate puts the amount only in the total and no base column.
   // Comparing doubles with == works only for whole rates.
   if (tobracpp_dalipdv==1)
   {
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(15, new_mpcije);
              else
              stmt.setDouble(15, 0);
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(16, w_calc_por);
              else
              stmt.setDouble(16, 0);
   }
   else
   {
              stmt.setDouble(15, 0);
              stmt.setDouble(16, 0);
   }
          
          
          
          stmt.setDouble(17, MyDouble.parseDouble("0"));
          stmt.setDouble(18, MyDouble.parseDouble("0"));
          
          
          stmt.setInt(19,0);
          stmt.setInt(20,0);
          stmt.setInt(21,0);
          // Parameters 45 to 47 are bound here and again before execute with the same values. Both
          // bindings must stay equal.
          stmt.setInt(45,insert_brojfak);
          stmt.setString(46,w_skladiste);
          stmt.setInt(47,1);
          
          
          // Text for column 22 (broobr) is built only when that company setting is 1, in the form
          // brofak/warehouse/1 - year, e.g. "15/3/1 - 2024". Otherwise three spaces are used.
          if (Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1)
          stmt.setString(22,insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
          else
          stmt.setString(22,"   ");
          
          
          stmt.setInt(23,0);
          
   // When the rate is 0, or when tax is not charged at all (tobracpp_dalipdv not 1), the net is
   // moved into column 12, overwriting the 0 set earlier. Column 12 must therefore be set before
   // this block.
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 0)
          {
          stmt.setDouble(24, 0);
          stmt.setDouble(12, new_mpcije);
          }
          else
              stmt.setDouble(24, 0);
   }
   else
   {
          stmt.setDouble(24,0);
          stmt.setDouble(12,new_mpcije);
   }       
          
          
          stmt.setInt(25,0);
          stmt.setInt(26,0);
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 10)
              stmt.setDouble(27, new_mpcije);
              else
              stmt.setDouble(27, 0);
   
          if (tporstop_stopa1 == 10)
              stmt.setDouble(28,  w_calc_por);
              else
              stmt.setDouble(28, 0);
   }
   else
   {
              stmt.setDouble(27,  0);
              stmt.setDouble(28, 0);
   }

          stmt.setInt(29, 0);
          
          
          stmt.setDouble(30,0);
          stmt.setDouble(31,0);
          
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 23)
              stmt.setDouble(32,   new_mpcije);
              else
              stmt.setDouble(32, 0);
   
          if (tporstop_stopa1 == 23)
              stmt.setDouble(33,   w_calc_por);
              else
              stmt.setDouble(33, 0);
   }
   else
   {
              stmt.setDouble(32,  0);
              stmt.setDouble(33,  0);
   }          
                    
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 25)
              stmt.setDouble(34,  new_mpcije);
              else
              stmt.setDouble(34, 0);
   
          if (tporstop_stopa1 == 25)
              stmt.setDouble(35,   w_calc_por);
              else
                  stmt.setDouble(35, 0);
   }
   else
   {
      
              stmt.setDouble(34, 0);
              stmt.setDouble(35,  0);
   }

          
          stmt.setInt(36,Integer.parseInt(w_sifprom.getText().trim()));
          
          stmt.setDouble(37,   0);
          stmt.setDouble(38,0);
     
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 5)
              stmt.setDouble(39,  new_mpcije);
              else
              stmt.setDouble(39, 0);
   
          if (tporstop_stopa1 == 5)
              stmt.setDouble(40,    w_calc_por);
              else
              stmt.setDouble(40, 0);
   }
   else
   {
              stmt.setDouble(39,0);
              stmt.setDouble(40, 0);

   }          
          
          
          
          stmt.setInt(41,tira_sifosl);
          stmt.setInt(42,tira_siftran);
          

   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 13)
              stmt.setDouble(43,  new_mpcije);
              else
              stmt.setDouble(43, 0);
   
          if (tporstop_stopa1 == 13)
              stmt.setDouble(44,    w_calc_por);
              else
              stmt.setDouble(44, 0);
   }
   else
   {
              stmt.setDouble(43, 0);
              stmt.setDouble(44, 0);

   }
          stmt.setInt(45,insert_brojfak);
          stmt.setString(46,w_skladiste);
          stmt.setInt(47,1);

          stmt.executeUpdate();
          stmt.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
      }
      return true;
  }

  private boolean mijenjaj_glavu_fakture() throws Exception
  {
      try {
          // The where clause gets a second oj condition from pom_oj, so the row must match both
          // the warehouse field (param 29) and pom_oj_sif (param 32). When these differ, no row is
          // updated and no error is raised.
          String pom_oj="   and oj        = ?";
          int pom_oj_sif = Integer.parseInt(w_trgovina.trim());
          
          if (w_dali_600==1)
          {
              if (oj_za_iru==0)
                  pom_oj_sif = Integer.parseInt(w_sifskla.getText().trim());
              else
                  pom_oj_sif = oj_za_iru;
          }

          // 27 SET parameters plus 5 WHERE parameters make 32. Binding indexes below must follow
          // this column order exactly.
          PreparedStatement stmt = con.prepareStatement(
          " update tira set "
          + "             datfak    = ? "
          + ", datdvo    = ? "
          + ", sifpart   = ? "
          + ", maticni   = ? "
          + ", sifpor    = ? "
          + ", iznos     = ? "
          + ", neoporez  = ? "
          + ", neizvoz   = ? "
          + ", neostalo  = ? "
          + ", cl15osnov = ? "
          + ", cl15porez = ? "
          + ", kposnov   = ? "
          + ", kpporez   = ? "
          + ", nulaosn   = ? "
          + ", t10osnov  = ? "
          + ", t10porez  = ? "
          + ", t23osnov  = ? "
          + ", t23porez  = ? "
          + ", t25osnov  = ? "
          + ", t25porez  = ? "
          + ", sifras    = ? "
          + ", t5osnov   = ? "
          + ", t5porez   = ? "
          + ", sifosl    = ? "
          + ", siftran   = ? "
          + ", t13osnov  = ? "
          + ", t13porez  = ? "
          + " where poduzece  = ?"
          + "   and oj        = ?"
          + "   and godina    = ?"
          + "   and redbri    = ?"
          + pom_oj

          );
          
          
          
          double pom_kol =0.0;
          pom_kol = (Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet);
          pom_kol = Fun.round(pom_kol,2);
          
          stmt.setDate(1,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
          
          // due date = issue date (dd?mm?yyyy) plus the number of days in w_dvo
          ddd=w_datizd.getText();  
          dday=ddd.substring(0,2);
          dmonth=ddd.substring(3,5);
          dyear=ddd.substring(6);

          Calendar calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear),
          Integer.parseInt(dmonth)-1,
          Integer.parseInt(dday));

          calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
          w_datdvo.setValue(calendar.getTime());
         
          stmt.setDate(2,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
          
          
          stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setString(4, w_pdvbroj);
          stmt.setInt(5,Integer.parseInt(w_sifpor));
          
double pom=0.0;
double w_calc_rabat=0.0;
double w_calc_por=0.0;
pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());

double ccc0 = round(pom,2);
new_mpcije=ccc0;
pom=0.0;

pom =(temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());

w_calc_rabat= round(pom,2);
// Unlike the insert path, the net after discount is rounded to 2 places here, so the base written
// on update can differ by a cent from the one written on insert for the same row.
new_mpcije=round((new_mpcije-w_calc_rabat),2);
pom=0.0;
pom = new_mpcije*tporstop_stopa1/100.0;
double ccc1 = pom;
if (tobracpp_dalipdv==1)
w_calc_por=ccc1;

double old_por=0.0;
          if (tobracpp_dalipdv==1)
old_por = old_mpcije*tporstop_stopa1/100.0;
else
old_por=0.0;

double ccc2 = round(old_por,2);
old_por= ccc2;


          // The stored total is adjusted, not recomputed: it starts from the header total read
          // into w_ira_ukupno and swaps the line's old contribution (old_mpcije, old_por,
          // old_kolicina*tartikli_pet) for the new one. Example: total 500, old base 100, old tax
          // 25, new base 120, new tax 30, no deposit part gives 500+120+30-25-100 = 525.
          stmt.setDouble(6, (w_ira_ukupno+new_mpcije+pom_kol + w_calc_por-old_por- old_mpcije-old_kolicina*tartikli_pet));
          stmt.setDouble(7,MyDouble.parseDouble("0"));
          stmt.setDouble(8,MyDouble.parseDouble("0"));
          stmt.setDouble(9,w_ira_pet - old_kolicina*(tartikli_pet)+(pom_kol));
          
   // For the rate that matches, the running base and tax of the invoice get new minus old. All
   // other rates keep their stored value, and all are 0 when tax is not charged.
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 22)
              stmt.setDouble(10, w_ira_osnovica22+new_mpcije-old_mpcije);
              else
              stmt.setDouble(10, w_ira_osnovica22);
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(11,   w_ira_porez22+w_calc_por - old_por);
              else
              stmt.setDouble(11,  w_ira_porez22);
   }
   else
   {
              stmt.setDouble(10,  0);
              stmt.setDouble(11,  0);
   }
          
          
          stmt.setDouble(12,MyDouble.parseDouble("0"));
          stmt.setDouble(13,MyDouble.parseDouble("0"));
          
   if (tobracpp_dalipdv==1)
   {
          // Same zero-rate rule as on insert: column 7 (neoporez) takes the running zero-rate
          // base, replacing the 0 bound above, so that earlier binding must stay first.
          if (tporstop_stopa1 == 0)
          {
          stmt.setDouble(14, 0);
              stmt.setDouble(7, w_ira_osnovica0+new_mpcije- old_mpcije);
          }
          else
          stmt.setDouble(14, 0);
   }
   else
   {
          stmt.setDouble(14, 0);
              stmt.setDouble(7,  w_ira_osnovica0+new_mpcije- old_mpcije);
   }
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 10)
              stmt.setDouble(15,   w_ira_osnovica10+ new_mpcije- old_mpcije);
              else
              stmt.setDouble(15,   w_ira_osnovica10);
   
          if (tporstop_stopa1 == 10)
              stmt.setDouble(16,   w_ira_porez10+ w_calc_por-old_por );
              else
              stmt.setDouble(16,  w_ira_porez10);

   }
   else
   {
              stmt.setDouble(15, 0);
              stmt.setDouble(16, 0);
   }          
          
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 23)
              stmt.setDouble(17,  w_ira_osnovica23+new_mpcije- old_mpcije);
              else
              stmt.setDouble(17,  w_ira_osnovica23);
   
          if (tporstop_stopa1 == 23)
          {
          
              stmt.setDouble(18,  w_ira_porez23 +w_calc_por - old_por);
          
          }
              else
              stmt.setDouble(18, w_ira_porez23 );
   }
   else
   {
              stmt.setDouble(17,  0);
              stmt.setDouble(18, 0);
   }          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 25)
              stmt.setDouble(19,  w_ira_osnovica25 +new_mpcije- old_mpcije);
              else
              stmt.setDouble(19,  w_ira_osnovica25);
   
          if (tporstop_stopa1 == 25)
              stmt.setDouble(20,   w_ira_porez25 +w_calc_por - old_por);
              else
              stmt.setDouble(20,  w_ira_porez25);

   }
   else
   {
              stmt.setDouble(19, 0);
              stmt.setDouble(20,  0);
   }          
          
          
          
          
         stmt.setInt(21,Integer.parseInt(w_sifprom.getText().trim()));
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 5)
              stmt.setDouble(22,   w_ira_osnovica5 + new_mpcije- old_mpcije);
              else
              stmt.setDouble(22,  w_ira_osnovica5);
   
          if (tporstop_stopa1 == 5)
              stmt.setDouble(23,  w_ira_porez5 +w_calc_por -old_por);
              else
              stmt.setDouble(23, w_ira_porez5);

   }
   else
   {
              stmt.setDouble(22, 0);
              stmt.setDouble(23, 0);
   }          
          
          
          
          
          
          stmt.setInt(24,tira_sifosl);
          stmt.setInt(25,tira_siftran);

   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 13)
              stmt.setDouble(26,   w_ira_osnovica13 + new_mpcije- old_mpcije);
              else
              stmt.setDouble(26,  w_ira_osnovica13);
   
          if (tporstop_stopa1 == 13)
              stmt.setDouble(27,   w_ira_porez13 +w_calc_por - old_por);
              else
              stmt.setDouble(27, w_ira_porez13);

   }
   else
   {
              stmt.setDouble(26, 0);
              stmt.setDouble(27, 0);
   }          
          
          stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(29, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(30, Integer.parseInt(w_godina.trim()));
          stmt.setInt(31, insert_redbri);
          stmt.setInt(32, pom_oj_sif);

          System.out.println("update_ira --->"+stmt.toString());
          stmt.executeUpdate();
          stmt.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
      }
      return true;
  }

private void Greska(String errmsg)
{
   Fun.ErrDialog(f1,errmsg);
}

/**
 * Returns a fixed 999-row empty grid: row number in column 0, empty strings, an Integer 0, and
 * Double zeros in 5 to 8, which match the quantity and price columns read above. It also
 * overwrites wbrojac.
 */
public Object[][] getFileStats()
{

wbrojac=999;

Object[][] results = new Object[wbrojac][9];
int i =0;
double zero = 0.0;
for (i = 0; i < wbrojac; i++)
{
results[i][0] = String.valueOf(i+1);
results[i][1] = "";
results[i][2] = (new Integer(0));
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
    * Returns one totals row with nine columns: the label "UKUPNO" in column 3 and zero Doubles in
    * columns 5 to 8.
    */
   public Object[][] getFileStatsSume()
   {
      Object[][] results  = new Object[1][9];
      
      results[  0  ][  0 ] = "";
      results[  0  ][  1 ] = "";
      results[  0  ][  2 ] = "";
      results[  0  ][  3 ] = "UKUPNO";
      results[  0  ][  4 ] = "";
      results[  0  ][  5 ] = new Double(0.0);
      results[  0  ][  6 ] = new Double(0.0);
      results[  0  ][  7 ] = new Double(0.0);
      results[  0  ][  8 ] = new Double(0.0);
      
      return results;
      
    }

   /**
    * Flags are read by row position, not by key: the n-th row of tchk for this program (ordered by
    * its first three columns) sets the n-th flag, and column 5 must hold an integer. Fewer rows
    * leave the later flags at their defaults, and w_dali_blokada_no_oib is never set here, so it
    * stays 0 unless set elsewhere. A non-numeric value throws and returns false, but flags read
    * before it keep their new values.
    */
   private boolean read_chk() {
      try {

         String  sql = "select * from tchk where "
                          +" poduzece     = ? "
                          +" and program  = 'Vp03p02_1' "
                          +" order by 1,2,3 ";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         ResultSet rs         = stmt_read.executeQuery();

         // each successive row of tchk holds the next flag, in this order
         if (rs.next())w_dali_ira          = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_stazal       = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_force        = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_poziv_kalk   = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_sk           = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_ziro         = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_blok_siftrg  = Integer.parseInt(rs.getString(5));
         if (rs.next())w_dali_blok_sifskla = Integer.parseInt(rs.getString(5));

         if (rs.next())w_dali_kontrola_dupli = Integer.parseInt(rs.getString(5));


         System.out.println("w_dali_ira ---------------->"+w_dali_ira);
         
         rs.close(); stmt_read.close();
         return true;
      } catch (Exception sqle   ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   private boolean citaj_trgovinu() {
         try {

            // The store's name is the name of the partner linked to it in ttrgovin, so the store
            // needs a matching tpartner row in the same company to be found.
            String  sql = "select "
                             +"t1.poduzece,"
                             +"       t1.siftrg  ,"
                             +"       t1.sifpart ,"
                             +"       t2.nazpart1  "
                             +"  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "
                             +" and   t2.poduzece = ? "
                             +" and   t1.siftrg   = ? "
                             +" and   t1.sifpart = t2.sifpart "
                             +" order by 1,2";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_siftrg.getText().trim());
            ResultSet rs         = stmt_read.executeQuery();
            if    (rs.next()) {

               w_naztrg.setValue(rs.getString("nazpart1"));
               rs.close();  stmt_read.close();
               return true;
            }
            poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            w_siftrg.requestFocus();
            rs.close();  stmt_read.close();
            return false;
         } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   private boolean citaj_skladiste() {
        try {

           String  sql = "select "
                              +"sifskla,"
                              +"         nazskla,  "
                              +"         ira "
                              +"  from tskladis where "
                              +"poduzece = ? "
                              +" and   sifskla   = ? "
                              +" order by 1,2";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
           
            w_nazskla.setValue(rs.getString("nazskla"));
            // The ira column of the warehouse is kept in oj_za_iru.
            oj_za_iru = Fun.myGetInt(rs,"ira");
            rs.close();  stmt_read.close();
            return true;
           }
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
           w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
           w_sifskla.requestFocus();
           rs.close();  stmt_read.close();
           return false;
        } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    }

   private boolean citaj_sifprom() {
        try {

           // Only turnover types with oznaka 2 are accepted. The type's columns are read by
           // position: name in column 3, then four integer flags in columns 4 to 7.
           String  sql = "select *"
                              +" from tvrprom where "
                              +"     poduzece = ? "
                              +" and  oznaka   =  2 "
                              +" and  sifprom  = ? ";
         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece);
         stmt_read.setString(2, w_sifprom.getText());
         ResultSet rs         = stmt_read.executeQuery();
         if    (!rs.next()) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();  stmt_read.close();
           w_sifprom.requestFocus();
           return false;
        }

        w_nazprom.setValue(rs.getString(3));
        
        tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
        tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
        tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
        tvrprom_vpcije    = Integer.parseInt(rs.getString(7));

        // When minus_moze is "MINUS", the zalumin flag is turned off whatever the table says.
        if (minus_moze.trim().compareTo("MINUS")==0)tvrprom_zalumin = 0;

        // Codes 70 and 26 clear w_salji_mail. A non-numeric code throws here and returns false,
        // but the type fields above have already been set.
        if (Integer.parseInt(w_sifprom.getText().trim()) == 70 || Integer.parseInt(w_sifprom.getText().trim()) == 26)
           w_salji_mail = "";

        rs.close();  stmt_read.close();
        return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    }

   private boolean citaj_sifpart() {
      try {


         String  sql = " select * from tpartner  where sifpart  = ? "
                       +"   and poduzece = ? "  ;
         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText());
         stmt_read.setString(2, w_poduzece.trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (!rs.next()) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner ne postoji ! "));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         w_nazpart1.setValue(rs.getString("nazpart1"));
         w_vlapart             = rs.getString("vlapart");
         w_pdvbroj             = rs.getString("oib"); // OIB
         w_tpartner_tippart    = Fun.myGetString(rs,"tippart");
         // a note starting with "BL" marks a blocked partner
         String w_blokiran     = Fun.myGetString(rs,"napomena").trim()+"    ";
         // The note is trimmed and padded with four spaces, so substring(0,2) cannot throw on an
         // empty or one-character note. "bl..." matches as well as "BL...".
         if (w_blokiran.substring(0,2).toUpperCase().compareTo("BL")==0){
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         // This check applies only when w_dali_blokada_no_oib is 1. An OIB made only of blanks
         // counts as missing.
         if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("")==0) {
           poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner nema OIB !! "));
           w_sifpart.requestFocus();
           rs.close();  stmt_read.close();
           return false;
         }
         String w_tippart = rs.getString("tippart").trim();
         // Only partners of type "D" get this prompt, and only when the duplicate check flag is 1.
         // If the user accepts, the code is replaced by vlapart and false is returned so the
         // caller validates the new code again. A vlapart that is not an integer throws, and the
         // method also returns false.
         if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D")==0 &&Fun.DaNeDialog(null,"Ovo je dupli partner !! \nFaktura bi trebala i\u0107i na "
                +w_vlapart
                +"\n"
                +"Promijeniti \u0161ifu partnera ?"))
         {
           w_sifpart.setValue(new Integer(Integer.parseInt(w_vlapart)));
           rs.close();  stmt_read.close();
           return false;
         }
         rs.close();  stmt_read.close();
         return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   private boolean citaj_sifpart1() {
     try {


        // The left join keeps the partner row even when no '@SZBOIB' contact exists. vlapart is
        // still read in that case.
        String  sql = " select t1.vlapart, t2.email as szboib from tpartner t1 "
                      +" left join tpartner_tel t2 on "
                      +"      t2.poduzece = t1.poduzece and "
                      +"      t2.sifpart  = t1.sifpart  and "
                      +"      t2.kontakt  = '@SZBOIB' "
                      +"  where t1.sifpart  = ? "
                      +"   and t1.poduzece = ? "  ;
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifpart.getText());
        stmt_read.setString(2, w_poduzece.trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (!rs.next()) {
          poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Partner ne postoji ! "));
          w_sifpart.requestFocus();
          rs.close();  stmt_read.close();
          return false;
        }
        w_vlapart  = rs.getString("vlapart");

        // The remembered buyer OIB is used only in fito mode with the FITO/PAMTISZBOIB check set.
        // It must pass KontrolaOIB, and it fills soibkupca and the button only while soibkupca is
        // still empty, so an OIB already chosen is never overwritten.
        if (fito.isFito() && Fun.Str2Int(Fun.GetCheck(con,w_poduzece,"FITO","PAMTISZBOIB","0"))!=0) {

          String w_szboib      = Fun.myGetString(rs,"szboib").trim();


          if (Fun.KontrolaOIB(w_szboib) && soibkupca.toString().length() == 0)
          {
            woibkupca.setText("OIB: "+w_szboib);
            soibkupca.setLength(0);
            soibkupca.append(w_szboib);
          }

        }

        rs.close();  stmt_read.close();
        return true;
   } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }

   private boolean citaj_obracpp() {
      try {


         String  sql = "select "
                          +"sifobrac,"
                          +"         nazobrac,  "
                          +"         dalipdv , "
                          +"         sifosl  , "
                          +"         siftran   "
                          +"  from tobracpp where "
                          +"poduzece = ? "
                          +"   and sifobrac = ? "
                          +" order by 1,2";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_obracpp.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
           w_nazobracpp.setValue(rs.getString("nazobrac"));
           tobracpp_dalipdv  = rs.getInt("dalipdv");
           // A stored sifosl of 0 leaves tira_sifosl at its earlier value, which starts as 8.
           if (Fun.myGetInt(rs,"sifosl") != 0)
           tira_sifosl       = Fun.myGetInt(rs,"sifosl");
           tira_siftran      = Fun.myGetInt(rs,"siftran");
           rs.close();  stmt_read.close();
           return true;
         }
         poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
         w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
         w_obracpp.requestFocus();
         rs.close();  stmt_read.close();
         // Only dalipdv and siftran go back to their defaults when the tax type is not found.
         // tira_sifosl keeps whatever the last successful read set.
         tobracpp_dalipdv  = 1;
         tira_siftran      = 1;
         return false;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   /**
    * The double goes through its decimal string, so rounding works on the printed digits. For
    * example, round(2.675, 2) gives 2.68, while building the BigDecimal from the raw double would
    * give 2.67. Halves round away from zero.
    */
   private double round(double a, int b) {

      return new BigDecimal(""+a).setScale(b, BigDecimal.ROUND_HALF_UP).doubleValue();                                    
   }

   private boolean citaj_ugovor() {
      try {
         // This call sets w_vlapart and may set the buyer OIB. If the partner does not exist, the
         // contract is not read.
         if (!citaj_sifpart1())return false;
         // Rows are sorted by datvaz descending within the partner and warehouse, and only the
         // first row is used, so the latest contract date wins. With no contract row the method
         // still returns true and leaves the earlier contract fields as they were.
         String  sql = "select "
                          +"    poduzece , "
                          +"sifpart  , "
                          +"datvaz   ,  "
                          +"rabat    ,  "
                          +"dvo      ,  "
                          +"dalikomentar ,"
                          +"komentar      , "
                          +"s_izdatnica ,  "
                          +"s_racun     ,  "
                          +"s_narudzba  ,  "
                          +"s_ponuda    ,  "
                          +"s_radnal    ,  "
                          +"zad_cije        "
                          +"  from tugovori  where "
                          +"poduzece = ? "
                          +"   and sifpart  = ? "
                          +"   and sifskla  = ? "
                          +" order by 1,2,3 desc";

         PreparedStatement stmt_read  = con.prepareStatement(sql);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_sifpart.getText().trim());
         stmt_read.setString(3, w_sifskla.getText().trim());
         ResultSet rs         = stmt_read.executeQuery();
         if    (rs.next()) {
          
           w_dvo.setValue(new Integer(rs.getString("dvo")));
           w_rabgla.setValue(   new Double (rs.getString("rabat"))  );
           tugovor_rabat = Fun.myGetDouble(rs,"rabat");
           double w_dalikomentar = 0;
           w_dalikomentar = rs.getDouble("dalikomentar");
           // The contract comment goes in only when the flag is 1 and the user has not typed a
           // comment yet, so an existing entry is kept.
           if (w_dalikomentar == 1 && w_komentar.getText().trim() .compareTo("")==0) {
             w_komentar.setText(new String(rs.getString("komentar")));
           }
           try {
              // datvaz = 0000-00-00
              tugovor_datvaz = rs.getString("datvaz")   ;
              // The contract date is kept only if tugosta has a matching row for it. Any failure
              // clears it.
              if (!dali_tugosta()) tugovor_datvaz = "";
           } catch(Exception sqlf){tugovor_datvaz = "";}
           tugovor_s_izdatnica   = Fun.myGetInt(rs,"s_izdatnica");
           tugovor_s_racun       = Fun.myGetInt(rs,"s_racun");
           tugovor_s_narudzba    = Fun.myGetInt(rs,"s_narudzba");
           tugovor_s_ponuda      = Fun.myGetInt(rs,"s_ponuda");
           tugovor_s_radnal      = Fun.myGetInt(rs,"s_radnal");
           tugovor_zad_cije      = Fun.myGetInt(rs,"zad_cije");
           tugovor_dali_komentar = Fun.myGetInt(rs,"dalikomentar");
         }
         rs.close();  stmt_read.close();
         return true;
      } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
   }

   private boolean citaj_ugovor_stampa() {
     try {
        if (!citaj_sifpart1())return false;
        String  sql = "select "
                         +"    poduzece , "
                         +"sifpart  , "
                         +"datvaz   ,  "
                         +"rabat    ,  "
                         +"dvo      ,  "
                         +"dalikomentar ,"
                         +"komentar     , "
                         +"s_izdatnica ,  "
                         +"s_racun     ,  "
                         +"s_narudzba  ,  "
                         +"s_ponuda    ,  "
                         +"s_radnal        "
                         +"  from tugovori  where "
                         +"poduzece = ? "
                         +"   and sifpart  = ? "
                         +"   and sifskla  = ? "
                         +" order by 1,2,3 desc";
        Fun.MyDebug(sql);
        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        // The print settings come from the contract of w_vlapart, not of the typed partner code.
        // w_vlapart is valid only after citaj_sifpart1 has run just above.
        stmt_read.setString(2, w_vlapart.trim());
        stmt_read.setString(3, w_sifskla.getText().trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (rs.next()) {
          tugovor_s_izdatnica   = Fun.myGetInt(rs,"s_izdatnica");
          tugovor_s_racun       = Fun.myGetInt(rs,"s_racun");
          tugovor_s_narudzba    = Fun.myGetInt(rs,"s_narudzba");
          tugovor_s_ponuda      = Fun.myGetInt(rs,"s_ponuda");
          tugovor_s_radnal      = Fun.myGetInt(rs,"s_radnal");
        }
        rs.close();  stmt_read.close();
        return true;
     } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }

   private boolean dali_tugosta() {
     try {

        String   novi_datum      = "";

        // These locals hide the fields of the same names, so the fields are never changed here.
        // The date is rebuilt from fixed positions as yyyy-mm-dd. If datvaz is too short,
        // novi_datum stays "", Date.valueOf throws, and the method returns false.
        try
        {

              String      ddd          = tugovor_datvaz;
              String      dday         = ddd.substring(8);
              String      dmonth       = ddd.substring(5,7);
              String      dyear        = ddd.substring(0,4);
                          novi_datum   = dyear + "-" + dmonth + "-" + dday;

        } catch (Exception sqlf){System.out.println(sqlf);}

        String  sql   = "select * from tugosta where "
                             +"         poduzece =  ? "
                             +"  AND   sifpart  =  ? "
                             +"  and   datvaz   =  ? "
                             +"  AND   sifskla  =  ? "
                             +" order by datvaz desc";

        PreparedStatement stmt_read  = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_sifpart.getText().trim());
        // Converting with Date.valueOf and back to text gives the parameter the strict yyyy-mm-dd
        // form.
        stmt_read.setString(3, ""+java.sql.Date.valueOf(novi_datum));
        stmt_read.setString(4, w_sifskla.getText().trim());
        ResultSet rs         = stmt_read.executeQuery();
        if    (!rs.next()) {rs.close();  stmt_read.close();return false;}
        rs.close(); stmt_read.close();
        return true;
     } catch (Exception sqle        ) {sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
  }


	private boolean citaj_ugovor_artikal(String sifart) {

		// 1.vidi dal postoji cijena u cjeniku
		boolean artikal_iz_cije = citaj_artikal_iz_cjenika(sifart);
		if (tugovor_datvaz.trim().compareTo("") == 0)
			return true;
		// 1. vidi zadnju cijenu
		try {

			String novi_datum = "";
			try {
				String ddd = tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			String sql = "select * from tugosta where         poduzece =  " + w_poduzece + "  AND   "
					+ "sifpart  =  ?  and   datvaz   = '"
					+ java.sql.Date.valueOf(novi_datum) + "'" + "  AND   " + "sifskla  =  ?"
					+ "  AND   " + "sifart   =  ? order by datvaz desc ";

			System.out.println("N/A=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText().trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			stmt_read.setString(3, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				String d_dat = "";
				try {
					String ddd = tugovor_datvaz;
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					novi_datum = dday + "-" + dmonth + "-" + dyear; // za Iznosi_old
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				tugovor_cijena = x_euro;
				tugovor_rabat = rs.getDouble("rabat");
				this.ddd = rs.getString("datvaz");
			} else if (!artikal_iz_cije) {
				// ako ne nadje u ugovoru ni u cjeniku, cijena je 0
				tugovor_cijena = 0;
				rs.close();
				stmt_read.close();
				return true;
			}
			rs.close();
			stmt_read.close();

			// 2.
			// ako ima komentara za ovaj ugovor
			try {
				String dday = this.ddd.substring(8);
				String dmonth = this.ddd.substring(5, 7);
				String dyear = this.ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			if (tugovor_dali_komentar == 1) {
				sql = "select     komentar        from tugovori where         poduzece =  " + w_poduzece + "  AND   "
						+ "sifpart  =  ?  and   datvaz   = '"
						+ java.sql.Date.valueOf(novi_datum) + "'" + "  AND   " + "sifskla  =  ?";
				Fun.MyDebug(sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_sifpart.getText().trim());
				stmt_read.setString(2, w_sifskla.getText().trim());
				rs = stmt_read.executeQuery();

				if (rs.next()) {
					tugovor_komentar = rs.getString("komentar").trim();
				} else {
					tugovor_komentar = "";
				}
				rs.close();
				stmt_read.close();
				puni_ugovore(tugovor_komentar);
			}

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	} // citaj_ugovor_artikal

	private boolean citaj_artikal_iz_cjenika(String sifart) {

		if (d_cjenik.trim().compareTo("") == 0)
			return false;

		try {
			String sql = "select   " + "poduzece ,  nazcije  ,  sifart  ,  nazart  ,  "
					+ "jmjere  ,  cijena1 ,  cijena2  " + "from tcjenik " + "where         poduzece =  " + w_poduzece
					+ "  AND   " + "trim(nazcije) in  ( " + d_cjenik.trim() + " )" + "  AND   " + "sifart   =  ?";

			System.out.println("cjenik=" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tugovor_cijena = rs.getDouble("cijena1");
				rs.close();
				stmt_read.close();

				return true;
			} else {
				tugovor_cijena = 0;
			}
			rs.close();
			stmt_read.close();

			return false;

		} // try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // citaj_artikal_iz_cjenika

	private boolean call_kalk() {
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		try {
			par[6] = w_operater;
			par[7] = kalk_sifart;
			par[8] = kalk_bropri;
			par[9] = kalk_brstapri;
			par[10] = kalk_datpri;

			Mp25p01_KalkVPI_scr.main(par);

		} // try
		catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	} // call_kalk

	private String Koja_izdatnica(String w_tipizda) {
		if (w_tipizda.compareTo("3") == 0) {
			return new String("Izdatnica iz Mp/Faktura");
		}
		if (w_tipizda.compareTo("4") == 0) {
			return new String("Izdatnica iz Mp");
		}
		return new String("Nepoznati tip izdatnice");
	}

	private boolean read_chk1() {

		try {
			String sql = "select * from tchk where  "
					+ "poduzece     = " + w_poduzece 
					+ " and program  = 'Vp03p01_6' " 
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch

		return true;
	} // read_chk1

	private boolean ctrl_zalihe(int flag) {
		System.out.println("Ambalazaaaaa=" + tartikli_sifpor + "-" + tartikli_ambalaza + "-");
		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
			return true;

		try {

			String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, jt.getValueAt(w_y, 2).toString().trim());
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			ctrl_dali_postoji(jt.getValueAt(w_y, 0).toString().trim());
			// 1 ako postoji u zalihama
			if (rs.next()) {
				System.out.println("nasooooooo zalihe-" + tvrprom_zalumin);
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();
				// 2 ima parametar za prikaz stanja zalihe
				if (w_dali_stazal == 1) {

					poruka.setText(Fun.Convert("(1)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
					if (tzalihe_kolzal - temp_kolicina < 0)
						poruka.setForeground(Color.red);
					else
						poruka.setForeground(Color.green.darker());

				} // 2.

					if(Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_trgovina),
							Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()),w_datizd.getText().trim())==false) return false;
				if (tvrprom_zalumin == 1 && (tzalihe_kolzal + jt_old_kolicina - temp_kolicina) < 0) {
					poruka.setText(Fun.Convert("(2)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal + jt_old_kolicina - temp_kolicina) + " - (1)ZALIHE NE SMIJU U MINUS !"));

					if (w_kljuc001_char_sifra == 1) {
						String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;

						FunDialog.DaNe_Poruka_Dialog(null, poruka.getText().trim(), con, par);
						// zato sto ga je vec oduzeo
						jt.setValueAt(new Double(jt_old_kolicina), w_y, 5);
						temp_kolicina = jt_old_kolicina;
						jt.changeSelection(w_y, 1, false, false);
						return false;
					} else {
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if (flag == 0)
							return true;
						else
							return false;
					}
				}

				return true;
			} // 1.

			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();
				if (w_kljuc001_char_sifra != 0)
					return false;
				else
					ins_zalihe();
				return true;
			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // ctrl_zalihe

	private boolean ctrl_zalihe0(int flag, String sifart, int red) {
		System.out.println("Ambalazaaaaa=" + tartikli_sifpor + "-" + tartikli_ambalaza + "-");
		temp_kolicina = 0.0;

		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0)
			return true;

		try {

			String sql = "select kolzal ,             vrizal ,             kolizl ,             vriizl          from tzalihe_mp     where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_trgovina + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifart);
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			double jt_old_kolicina = 0;
			jt_old_kolicina = Double.parseDouble(jt.getValueAt(red, 5).toString().trim());
			// 1 ako postoji u zalihama
			if (rs.next()) {
				System.out.println("nasooooooo zalihe-" + tvrprom_zalumin);
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();
				// 2 ima parametar za prikaz stanja zalihe
				if (w_dali_stazal == 1) {

					poruka.setText(Fun.Convert(sifart + " (3)Količina na zalihi = " + tzalihe_kolzal
							+ "  Nova količina = " + (tzalihe_kolzal - jt_old_kolicina)));
					if (tzalihe_kolzal - jt_old_kolicina < 0)
						poruka.setForeground(Color.red);
					else
						poruka.setForeground(Color.BLACK);

				} // 2.

				if (tvrprom_zalumin == 1 && (tzalihe_kolzal - jt_old_kolicina) < 0) {
					poruka.setText(Fun.Convert("(4)Količina na zalihi = " + tzalihe_kolzal + "  Nova količina = "
							+ (tzalihe_kolzal - jt_old_kolicina) + " - (2)ZALIHE NE SMIJU U MINUS !"));

					if (w_kljuc001_char_sifra == 1) {
						String[] par = { "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "" };
						par[0] = w_poduzece;
						par[1] = w_nivo;
						par[2] = w_skladiste;
						par[3] = w_trgovina;
						par[4] = w_godina;
						par[5] = w_status;

						FunDialog.DaNe_Poruka_Dialog(null, poruka.getText().trim(), con, par);
						jt.setValueAt(new Double(0), w_y, 5);
						return false;
					} else {
						poruka.setForeground(Color.red);
						Fun.ErrSound();
						if (flag == 0)
							return true;
						else
							return false;
					}
				}

				return true;
			} // 1.

			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim()
						+ " ne postoji u zalihama !!!"));
				Fun.ErrSound();
				rs.close();
				stmt_read.close();

			}

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // ctrl_zalihe0

	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);

		} // DecimalRenderer

		@Override
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		} // setValue
	} // DecimalRenderer

	private boolean refresh_sume() {
		wbrojac = 999;
		int i = 0;
		double suma = 0;

		for (i = 0; i < wbrojac; i++) {

			int pom = Integer.parseInt(jt.getValueAt(i, 2).toString());
			if (pom <= 0)
				break;
			double ukupno = Double.parseDouble(jt.getValueAt(i, 8).toString());
			suma += ukupno;

		}

		jsume.setValueAt(new Double(suma), 0, 8);
		jsume.setValueAt((Object) "+PDV", 0, 0);
		jsume.setValueAt(new Double(Fun.round(suma * 1.25, 2)), 0, 1);

		return true;
	} // refresh_sume

	private boolean citaj_zirorac() {

		try {

			String sql = " select zirorac,iban from tpartner " + " where sifpart  = " + w_poduzece.trim()
					+ "   and poduzece = " + w_poduzece.trim();

			if (w_iban_po_oj == 1) {
				sql = " select zirorac,iban from tpartner " + " where sifpart  = " + w_skladiste.trim()
						+ "   and poduzece = " + w_poduzece.trim();
			}

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				w_zirorac.setValue(Fun.myGetString(rs, "iban").trim());

				rs.close();
				stmt_read.close();

				return true;
			} else {

				poruka.setForeground(Color.red);

				poruka.setText(Fun.Convert("Podaci za poduzecće ne postoje ! "));

				rs.close();
				stmt_read.close();

				return false;

			} // greska

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	} // citaj_zirorac


	/**
	 * Prints the document once for each tip_racuna_N flag that equals 1, so several layouts can
	 * print in one call. When tugovor_s_racun is non-zero only the single layout it names prints.
	 * Returns false if any printer throws.
	 */
	private boolean stampaj_izdatnicu(String[] par) {

		try {

			// Element 11 of par is always reset to "0" before any layout receives the array, so
			// par needs at least 12 elements.
			par[11] = "0";

			if (this.tugovor_s_racun == 0) {

				if (tip_racuna_1 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_3");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}

				if (tip_racuna_2 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_31");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}

				if (tip_racuna_3 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_32");
					Vp03p01_32.main(par);
				}

				if (tip_racuna_4 == 1) {
					Fun.MyDebug("štampa normal  Vp03p01_33");
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}

				if (tip_racuna_5 == 1) {
					Fun.MyDebug("štampa normal Vp03p01_34 ");
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}

				if (tip_racuna_6 == 1) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");

					// BEZ_POR_PO_ST picks between the two layouts only here; contract type 6 below
					// always uses Vp03p01v20_31.
					if (BEZ_POR_PO_ST == 0) {
						Vp03p01v20_31 ppp = new Vp03p01v20_31();
						ppp.main(par);
					} else {
						Vp03p01v21_21 ppp = new Vp03p01v21_21();
						ppp.main(par);
					}

				}

			} else {
				if (this.tugovor_s_racun == 1) {
					Fun.MyDebug("štampa ugovor  Vp03p01_3");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 2) {
					Fun.MyDebug("štampa ugovor  Vp03p01_31");
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 3) {
					Fun.MyDebug("štampa ugovor  Vp03p01_32");
					Vp03p01_32.main(par);
				}
				if (this.tugovor_s_racun == 4) {
					Fun.MyDebug("štampa ugovor  Vp03p01_33");
					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 5) {
					Fun.MyDebug("štampa ugovor Vp03p01_34 ");
					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
				if (this.tugovor_s_racun == 6) {
					Fun.MyDebug("štampa  Vp03p01v20_31 ");
					Vp03p01v20_31 ppp = new Vp03p01v20_31();
					ppp.main(par);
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
	 * Returns false only when no document number exists yet or the line is not stored. Otherwise,
	 * including after any exception, it shows the warning and returns true.
	 */
	private boolean ctrl_dali_postoji(String redni) {

		try {
			int ppp = 0;
			// A zero insert_brojizd means the document has not been saved, so no stored line can
			// exist.
			if (insert_brojizd == 0) {
				return false;
			}
			con = IniXml.getConnection();
			String sql = "select kolizl, sifart   from tizdsta_vp "
					+ "    where poduzece    = ? and"
					+ "   sifskla     = ? and"
					+ "   godizd      = ? and"
					+ "   brojizd     = ? and"
					+ "   brstaiz     = ?"
					+ " order by  poduzece,sifskla,godizd,brojizd,brstaiz ";
			Fun.MyDebug("dali_postoji=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(redni.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				// Reset so a new line starts from a previous quantity of 0.
				jt_old_kolicina = 0;
				return false;
			}

			// redni is 1-based, while the table row is redni - 1. Column 1 holds the article.
			refresh_jtz(jt.getValueAt(Integer.parseInt(redni) - 1, 1)
					.toString(), Integer.parseInt(redni));
			jt_old_kolicina = Fun.myGetDouble(rs, "kolizl");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");

		return true;
	}

	/**
	 * Marks the document as closed (zki = '1') and then, for FITO, stores the customer OIB as a
	 * partner contact. Returns false on the first exception, so the contact step can be skipped
	 * after a successful close.
	 */
	private boolean zakljuci_racun() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set zki  = '1' "
					+ " where poduzece   = ?"
					+ "   and sifskla   = ?"
					+ "   and godizd    = ?"
					+ "   and brojizd   = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_brojizd.getText().trim()));
			// The message and the log entry are written before executeUpdate runs, so they appear
			// even if the update then fails.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste,
					w_trgovina, w_godina, w_status, w_operater,
					"Vp03p02_1", " Zaključena izdatnica  - "
							+ w_brojizd.getText().trim() + " - "
							+ stmt.toString() + Fun.MyTime() + " \n"
							+ " log2 = ");
			stmt.executeUpdate();
			stmt.close();

			// remember the customer's OIB as a partner contact
			if (fito.isFito()) {
				int PAMTISZBOIB;
				PAMTISZBOIB = Fun.Str2Int(Fun.GetCheck(con, w_poduzece,
						"FITO", "PAMTISZBOIB", "0"));
				// A check value of 0, which is also the default, turns off storing the OIB.
				if (PAMTISZBOIB != 0) {
					String sql = " select t2.redbr, t2.email as szboib";
					sql = sql + " from tpartner_tel t2 ";
					sql = sql + " where t2.sifpart  = ?";
					sql = sql + "   and t2.kontakt  = '@SZBOIB'  ";
					sql = sql + "   and t2.poduzece = ?";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
					stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs = stmt_read.executeQuery();
					int rbins;
					if (rs.next()) {
						int rbupd = Fun.myGetInt(rs, "redbr");
						String w_szboib = Fun.myGetString(rs, "szboib").trim();
						// The existing @SZBOIB contact is overwritten only when the new OIB passes
						// KontrolaOIB and differs from the stored one.
						if (Fun.KontrolaOIB(soibkupca.toString()) && w_szboib.compareTo(soibkupca.toString())!=0) {
							stmt = con
							.prepareStatement("update tpartner_tel set  email    = ? "
									+ "   where        poduzece = ? "
									+ "   and sifpart  = ? "
									+ "   and redbr    = ? ");
							stmt.setString(1, soibkupca.toString());
							stmt.setInt(2, Integer.parseInt(w_poduzece));
							stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
							stmt.setInt(4, rbupd);
							stmt.executeUpdate();
							stmt.close();
						}
					} else {
						sql = " select coalesce(max(redbr),0) from tpartner_tel ";
						sql = sql + " where sifpart  = ?";
						sql = sql + "   and poduzece = ?";
						stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
						stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
						rs = stmt_read.executeQuery();
						if (rs.next()) {
							// The new contact takes the next free redbr for this partner. For
							// example, a stored maximum of 4 gives 5, and a partner with no
							// contacts gets 1 via coalesce.
							rbins=1 + (Fun.myGetInt(rs, 1));
							if (Fun.KontrolaOIB(soibkupca.toString())) {
								stmt.close();
								stmt = con
										.prepareStatement("insert into  tpartner_tel ("
												+ "  poduzece  "
												+ ",  sifpart   "
												+ ",  redbr     "
												+ ",  kontakt   "
												+ ",  telefon   "
												+ ",  napomena  "
												+ ",  email     "
												+ ") values ("
												+ "  "
												+ "?,?,?,?,?,?,?"
												+ " "
												+ ")");

								stmt.setInt(1, Integer.parseInt(w_poduzece));
								stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
								stmt.setInt(3, rbins);
								stmt.setString(4, "@SZBOIB");
								stmt.setString(5, "");
								stmt.setString(6, "");
								stmt.setString(7, soibkupca.toString());
								stmt.executeUpdate();
								stmt.close();
							}
						}
					}
					rs.close();
					stmt_read.close();
				}
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns the price from the newest issue (highest year, then highest number) of this article
	 * to this partner with a positive quantity. It also writes that price to column 6 and rabsta
	 * to column 7 of row red. Returns 0 when there is no such issue or on error.
	 */
	private double citaj_zadnju_cijenu(String p_artikal, int red) {

		try {
			con = IniXml.getConnection();
			String sql = "select vpcije, vrabat, rabsta   from tizdsta_vp "
					+ "    where poduzece    = ? and"
					+ "   sifskla     = ? and"
					+ "   sifart      = ? and"
					+ "   sifpart     = ? and"
					+ "   godizd      = ? and"
					+ "   kolizl > 0  "
					+ " order by  poduzece,sifskla,godizd desc , brojizd desc ";
			Fun.MyDebug("citaj_zadnju_cijenu=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(p_artikal.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(5, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			double result = Fun.myGetDouble(rs, "vpcije");
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "vpcije")), red, 6);
			jt.setValueAt(new Double(Fun.myGetDouble(rs, "rabsta")), red, 7);

			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return 0;
		}
	}

	/**
	 * Resets check row 3 of this program to status 0, then appends a forced-correction note to the
	 * document's greska text.
	 */
	private boolean blokiraj_forsirani_ispravak() {
		try {

			PreparedStatement stmt = con.prepareStatement("update tchk"
					+ "        set                   status  = 0 "
					+ "   where poduzece   = ?"
					+ "   and trim(program)  = 'Vp03p02_1' "
					+ "   and redni    =  3 ");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.executeUpdate();
			stmt.close();

			stmt = con.prepareStatement("update tizdgla_vp "
					+ "         set      greska  = greska ||  ? "
					+ " where poduzece   = ?"
					+ "   and sifskla   = ?"
					+ "   and godizd    = ?"
					+ "   and brojizd   = ?");
			// Parameter 1, the note text, is bound later because it needs the parsed date.
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_brojizd.getText().trim()));
			try {
				// Expects w_sysdat as DD?MM?YYYY with single separator characters and builds
				// YYYY-MM-DD. If parsing throws, the fields keep their earlier values and the note
				// uses them.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String opis = "FORSIRANI ISPRAVAK  dana " + dyear + "-" + dmonth
					+ "-" + dday + " od strane operatera: " + w_operater;
			stmt.setString(1, opis);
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

	/**
	 * Returns the receipt line's invoice price minus rebate, plus rounded costs when NAB_TROSKOVI
	 * is 1, converted by Iznosi_old. Returns 0 when the line is missing or on any error.
	 */
	public double citaj_fakcije() {
		String sql = "";
		try {
			con = IniXml.getConnection();

			int w_nab_troskovi = 0;
			try {
				w_nab_troskovi = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
						"Kljuc_001", "NAB_TROSKOVI").trim());
			} catch (Exception ep) {
				w_kljuc001_char_sifra = 0;
			}

			System.out.println("-ctrl vpcije > fakcije ");
			if (kalk_bropri.trim().compareTo("0") == 0) {
				System.out.println("-debug");
			}
			try {
				// only reports a receipt date that is too short
				kalk_datpri.substring(0, 4);
			} 
			
			catch (Exception sqlf) {
				System.out.println("-datum exeption kod citaj fakcije debug");
			}

			sql = "select *          from tprista_mp  "
					+ " where          poduzece  = ? and "
					+ "    siftrg   = ? and "
					+ "    godpri    = ? and "
					+ "    bropri    = ? and "
					+ "    brstapri  = ?";
			Fun.MyDebug("ctrl vpcije > fakcije =" + sql + "==" + kalk_datpri);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			// The receipt year is taken from the first four characters of kalk_datpri, so
			// kalk_datpri must begin with YYYY.
			stmt_read.setInt(3, Integer.parseInt(kalk_datpri.substring(0, 4).trim()));
			stmt_read.setInt(4, Integer.parseInt(kalk_bropri.trim()));
			stmt_read.setInt(5, Integer.parseInt(kalk_brstapri.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt_read.close();
				return 0;
			}

			String ddd;
			String d_dat = "";
			try {
				// datpri YYYY-MM-DD becomes DD-MM-YYYY for myTo_Date. If parsing fails, d_dat
				// stays empty.
				ddd = Fun.myGetString(rs, "datpri");
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				String novi_datum = dday + "-" + dmonth + "-" + dyear;
				d_dat = novi_datum;
			} catch (Exception e) {
			}

			double result = Fun.myGetDouble(rs, "fakcije")
					- Fun.myGetDouble(rs, "jrabat");
			if (w_nab_troskovi == 1) {
				// Example: costs of 0.333, 0.333 and 0.334 round to 1.00, so 10.00 minus a rebate
				// of 1.00 plus 1.00 gives 10.00.
				double zavtro = Fun.myGetDouble(rs, "jtros1")
						+ Fun.myGetDouble(rs, "jtros2")
						+ Fun.myGetDouble(rs, "jtros3");
				zavtro = Fun.round(zavtro, 2);
				result = result + zavtro;
			}

			double x_euro = Iznosi_old.Iznosi_old(
					result, Fun.myTo_Date(d_dat), Integer
							.parseInt(w_godina));

			result = x_euro;

			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			System.out.println(sql);
			return 0;
		}
	}

	private Object[] get_t_ugovori() {
		// Thirty slots are allocated, but the contract helpers only read and write the first 10.
		Object[] results = (Object[]) new Object[30];
		int i = 0;
		try {
			for (i = 0; i < 30; i++) {
				results[i] = "";
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Puts the contract into the first empty slot of t_ugovori, then rebuilds the comment and
	 * saves it on the document. If the contract is already present, or all 10 slots are taken,
	 * nothing changes.
	 */
	private void puni_ugovore(String tugovor_komentar) {
		int i = 0;
		try {
			for (i = 0; i < 10; i++) {
				// stop if this contract is already listed
				if (t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
					break;
				} else {
					if (t_ugovori[i].toString().compareTo("") != 0
							|| t_ugovori[i].toString().compareTo(tugovor_komentar.trim()) == 0) {
						continue;
					} else {
						t_ugovori[i] = tugovor_komentar.trim();
						String pom_komentar = Napuni_komentar();
						w_komentar.setText(pom_komentar);
						Fun.MyDebug("Komentar=" + pom_komentar);
						try {
							PreparedStatement stmt = con
									.prepareStatement("update  tizdgla_vp set komentar " + "=? "
											+ " where poduzece    = ? and"
											+ "   sifskla     = ? and"
											+ "   godizd      = ? and" + "   brojizd     = ?");
							stmt.setString(1, pom_komentar);
							stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
							// The key here uses w_skladiste and insert_brojizd, not the w_sifskla
							// and w_brojizd fields used by zakljuci_racun.
							stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
							stmt.setInt(4, Integer.parseInt(w_godina.trim()));
							stmt.setInt(5, insert_brojizd);
							System.out.println(stmt);
							stmt.executeUpdate();
							stmt.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							return;
						}
						break;
					}
				}
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Joins the non-empty slots among the first 10 with " , ". The separator is skipped only for
	 * slot 0, so an empty slot 0 makes the result start with " , ".
	 */
	private String Napuni_komentar() {
		String results = "";
		int i = 0;
		try {
			for (i = 0; i < 10; i++) {
				if (t_ugovori[i].toString().compareTo("") != 0) {
					if (i == 0)
						results = t_ugovori[i].toString().trim();
					else {
						results = results + " , " + t_ugovori[i].toString().trim();
					}
				}
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;

	}

	/**
	 * Splits the comment on commas into the first 10 slots. Slots past the last piece keep their
	 * old values.
	 */
	private void komentar_u_t_ugovori() {
		int i = 0;
		try {
			String PoljeKomentar = w_komentar.getText().toString().trim();
			for (i = 0; i < 10; i++) {

				int pozicija = PoljeKomentar.indexOf(",");
				String w_right = "";
				String w_left = "";
				// A comma at position 0, or no comma at all, stores the whole remaining text in
				// one slot.
				if (pozicija <= 0) {
					t_ugovori[i] = PoljeKomentar;
					break;
				}

				w_left = PoljeKomentar.substring(0, pozicija).trim();
				w_right = PoljeKomentar.substring(pozicija + 1, PoljeKomentar.length()).trim();
				t_ugovori[i] = w_left;
				PoljeKomentar = w_right;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}

	/**
	 * redbr is a 0-based table row, and column 0 holds the line number. Returns false when the
	 * line is not stored or on any error.
	 */
	private boolean stavka_postoji(int redbr) {
		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---");
		try {
			con = IniXml.getConnection();
			String sql = "select *          from tizdsta_vp  "
					+ " where          poduzece  = ? and "
					+ "    sifskla   = ?"
					+ " and "
					+ "    godizd    = ? and "
					+ "    brojizd   = ? and "
					+ "    brstaiz   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(redbr, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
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


	//============================================
	//  date izlaska i zadnje transakcije
	//============================================
	private Object[][] getFileStatsz () {
		// Each call appends six more store codes to the shared list, so it grows on every call;
		// only indexes 1 to 5 are read, and they always hold 501, 503, 505, 506 and 507.
		try {
			String c_skladista  = " ";
			skladista.add(500);
			skladista.add(501);
			skladista.add(503);
			skladista.add(505);
			skladista.add(506);
			skladista.add(507);

			int broj_trgovina = 6; // znaci samo 5 postoji
			// Starts at 1, so store 500 gets no extra columns; the five others yield
			// kolzal1..kolzal5 and prodavano1..prodavano5, numbered by loop index, not by store
			// code.
			for (int i=1;i<broj_trgovina;i++) {
				// Each extra store is a correlated subquery aliased t plus its code, e.g. t501,
				// joined on t1.sifart; a missing row becomes 0 for quantity and '-' for the sold
				// flag.
				c_skladista  += ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i+
						", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
							      " then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
			}
						
			// Filter values are concatenated as text, so w_poduzece, w_trgovina and w_godina must
			// hold plain numbers; the "0" defaults give a valid query.
			String sql = 
							
					" select t1.sifart     "+
					",       t2.sifartc    "+  
					",       t2.nazart     "+
					",       t1.siftrg     "+
					",       t1.kolzal      "+ 
					
					c_skladista +
					
					"  from tzalihe_mp t1, tartikli t2     "+ 
					" where   t1.poduzece = "+w_poduzece+  
					"   and   t1.siftrg   = "+w_trgovina+  
					"   and   t1.godzal   = "+w_godina  +
					"   and   t1.poduzece =  t2. poduzece  "+
					"   and   t2.sifart   = t1.sifart      "+
					"and   t2.sifartc  = '99999999999' "+
					"order by t2.sifartc";


			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			int i = 0;
		
			wbrojac = 1 ;
		
			// Always exactly one row of 8 columns: only the first result row is read, whatever the
			// query returns.
			Object results[][] = new Object[wbrojac][8];		

			if (rs.next()) {								
				results[i][0] = rs.getString("sifartc");
				String wnazart = Fun.myGetString(rs,"nazart").trim();
				// Article names are cut to 35 characters; a 40-character name keeps its first 35.
				if (wnazart.length() > 35) {
					wnazart= wnazart.substring(0,35);
				}
				results[i][1] = wnazart;
				results[i][2] = Fun.myGetInt   (rs,"kolzal");
				results[i][3] = Fun.myGetInt   (rs,"kolzal1")+" "+Fun.myGetString(rs,"prodavano1");
				results[i][4] = Fun.myGetInt   (rs,"kolzal2")+" "+Fun.myGetString(rs,"prodavano2");
				results[i][5] = Fun.myGetInt   (rs,"kolzal3")+" "+Fun.myGetString(rs,"prodavano3");
				results[i][6] = Fun.myGetInt   (rs,"kolzal4")+" "+Fun.myGetString(rs,"prodavano4");
				results[i][7] = Fun.myGetInt   (rs,"kolzal5")+" "+Fun.myGetString(rs,"prodavano5");
			} else {
				results[i][1] = "0";
				results[i][2] = " ";
				results[i][3] = " ";
				results[i][4] = " ";
				results[i][5] = " ";
				results[i][6] = " ";					
				results[i][7] = " ";					
			}						
			
			rs.close();
			stmt_read.close();
			
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return null;
		}
	}

	/**
	 * Rewrites row 0 of the static table jtz in place for one article code; returns false on any
	 * exception, after printing it.
	 */
	private boolean refresh_jtz (String p_sifart,int rowIndex) {
		try {
			String c_skladista  = " ";
			// The same six codes are appended again here, growing the shared list on every refresh
			// too.
			skladista.add(500);
			skladista.add(501);
			skladista.add(503);
			skladista.add(505);
			skladista.add(506);
			skladista.add(507);
			int broj_trgovina = 6; // znaci samo 5 postoji
			for (int i=1;i<broj_trgovina;i++) {
				c_skladista  += ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0) as kolzal"+i+
						", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) )"+
							      " then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+w_poduzece+" and godzal = "+w_godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-') as prodavano"+i;
			}

			String sql = 
							
					" select t1.sifart     "+
					",       t2.sifartc    "+  
					",       t2.nazart     "+
					",       t1.siftrg     "+
					",       t1.kolzal      "+ 
					
					c_skladista +
					
					"  from tzalihe_mp t1, tartikli t2     "+ 
					" where   t1.poduzece = "+w_poduzece+  
					"   and   t1.siftrg   = "+w_trgovina+  
					"   and   t1.godzal   = "+w_godina  +
					"   and   trim(t2.sifartc)  = ? "+
					"   and   t1.poduzece =  t2. poduzece  "+
					"   and   t2.sifart   = t1.sifart      "+
					"order by t2.sifartc";


			


			// p_sifart must not be null, since it is trimmed before binding.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_sifart.trim());
			ResultSet rs = stmt_read.executeQuery();

			// This local wbrojac hides the field and is not read; the field keeps its earlier
			// value.
			int wbrojac = 1 ;
			int i = 0;


			if (rs.next()) {								
				jtz.setValueAt(rs.getString("sifartc"),0,0);
				String wnazart = Fun.myGetString(rs,"nazart").trim();
				if (wnazart.length() > 35) {
					wnazart= wnazart.substring(0,35);
				}
				jtz.setValueAt(wnazart,0,1);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal"),0,2);
				// Column 3 (kolzal1/prodavano1) is not rewritten on a hit, so it keeps its
				// previous text.
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal2")+" "+Fun.myGetString(rs,"prodavano2"),0,4);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal3")+" "+Fun.myGetString(rs,"prodavano3"),0,5);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal4")+" "+Fun.myGetString(rs,"prodavano4"),0,6);
				jtz.setValueAt(Fun.myGetInt   (rs,"kolzal5")+" "+Fun.myGetString(rs,"prodavano5"),0,7);
			} else {
				jtz.setValueAt(" ",0,0);
				jtz.setValueAt(" ",0,1);
				jtz.setValueAt(" ",0,2);
				jtz.setValueAt(" ",0,3);
				jtz.setValueAt(" ",0,4);
				jtz.setValueAt(" ",0,5);					
				jtz.setValueAt(" ",0,6);					
				jtz.setValueAt(" ",0,7);					
			}						
			
			rs.close();
			stmt_read.close();
			
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
	}

	//
	// DaNe_Kontrola_Dialog_2
	//
	public  boolean DaNe_Kontrola_Dialog_2 (JFrame frame, String poruka) {
		MyJFrame aaa = new MyJFrame();
	
		JRadioButton b_001 = new JRadioButton("AR", false);
		JRadioButton b_002 = new JRadioButton("AUDI", false);
		JRadioButton b_003 = new JRadioButton("BMV", false);
		JRadioButton b_004 = new JRadioButton("CITROEN", false);
		JRadioButton b_005 = new JRadioButton("DACIA", false);
		JRadioButton b_006 = new JRadioButton("FIAT", false);
		JRadioButton b_007 = new JRadioButton("FORD", false);
		JRadioButton b_008 = new JRadioButton("HONDA", false);
		JRadioButton b_009 = new JRadioButton("KIA", false);
		JRadioButton b_010 = new JRadioButton("MERCEDES", false);
		JRadioButton b_011 = new JRadioButton("NISSAN", false);
		JRadioButton b_012 = new JRadioButton("OPEL", false);
		JRadioButton b_013 = new JRadioButton("PEUGEOT", false);
		JRadioButton b_014 = new JRadioButton("RENAULT", false);
		JRadioButton b_015 = new JRadioButton("SEAT", false);
		JRadioButton b_016 = new JRadioButton("SUZUKI", false);
		JRadioButton b_017 = new JRadioButton("ŠKODA", false);
		JRadioButton b_018 = new JRadioButton("TOYOTA", false);
		JRadioButton b_019 = new JRadioButton("VW", false);
	
		// The group makes the 19 radio buttons mutually exclusive, so at most one branch below
		// matches.
		ButtonGroup group1 = new ButtonGroup();
		
		group1.add(b_001);
		group1.add(b_002);
		group1.add(b_003);
		group1.add(b_004);
		group1.add(b_005);
		group1.add(b_006);
		group1.add(b_007);
		group1.add(b_008);
		group1.add(b_009);
		group1.add(b_010);
		group1.add(b_011);
		group1.add(b_012);
		group1.add(b_013);
		group1.add(b_014);
		group1.add(b_015);
		group1.add(b_016);
		group1.add(b_017);
		group1.add(b_018);
		group1.add(b_019);
	
	 
		Object[] array = {	b_001,b_002,b_003,b_004,b_005,b_006,b_007,b_008,b_009,b_010,b_011,b_012,b_013,b_014,b_015,b_016,b_017,b_018,b_019};
	
			// The new button is discarded; the handler is attached to the field wok, which must
			// already be set before this call.
			new JButton("OK");
			// The choice is read when the OK button gains focus, not when it is clicked.
			wok.addFocusListener(new FocusAdapter() {
		          public void focusGained(FocusEvent e) {
				  Fun.MyDebug("kilknuo okkkkk");
				  // Stays "Nije odabrano" when no button is selected.
				  w_mail_vozilo ="Nije odabrano";
				  if(b_001.isSelected()){  // AR
					  w_mail_vozilo = "AR";
				  }  
				  if(b_002.isSelected()){  // AUDI
					  w_mail_vozilo = "AUDI";
				  }  
				  if(b_003.isSelected()){  // BMW
					  w_mail_vozilo = "BMW";
			      }
	          if(b_004.isSelected()){  // CITROEN
					  w_mail_vozilo = "CITROEN";
	          }
	          if(b_005.isSelected()){  // DACIA
					  w_mail_vozilo = "DACIA";
	          }
	          if(b_006.isSelected()){  // FIAT
					  w_mail_vozilo = "FIAT";
	          }
	          if(b_007.isSelected()){  // FORD
					  w_mail_vozilo = "FORD";
		      }
	          if(b_008.isSelected()){  // HONDA
					  w_mail_vozilo = "HONDA";
	          }
	          if(b_009.isSelected()){  // KIA
					  w_mail_vozilo = "KIA";
	          }
	          if(b_010.isSelected()){  // MERCEDES
					  w_mail_vozilo = "MERCEDES";
		      }
	          if(b_011.isSelected()){  // NISSAN
					  w_mail_vozilo = "NISSAN";
	          }
	          if(b_012.isSelected()){  // OPEL
					  w_mail_vozilo = "OPEL";
		      }
	          if(b_013.isSelected()){  // PEUGEOT
					  // Stored as "PEUGOT", unlike the "PEUGEOT" label.
					  w_mail_vozilo = "PEUGOT";
		      }
	          if(b_014.isSelected()){  // RENAULT
					  w_mail_vozilo = "RENAULT";
	          }
	          if(b_015.isSelected()){  // SEAT
					  w_mail_vozilo = "SEAT";
		      }
	          if(b_016.isSelected()){  // SUZUKI
					  w_mail_vozilo = "SUZUKI";
		      }
	          if(b_017.isSelected()){  // SKODA
					  // Stored with the Š character, matching the label rather than the "SKODA"
					  // comment above.
					  w_mail_vozilo = "ŠKODA";
	          }
	          if(b_018.isSelected()){  // TOYOTA
					  w_mail_vozilo = "TOYOTA";
		      }
	          if(b_019.isSelected()){  // VW
					  w_mail_vozilo = "VW";
		      }			
		// Hides and releases the helper frame that parents the dialog once a choice is captured.
		aaa.setVisible(false); //you can't see me!
		      aaa.dispose(); //Destroy the JFrame object	
	           }
	        });
	
		// wok is the dialog's only option, so the dialog offers no separate cancel button.
		Object[] buttons = {wok};
	
		new JOptionPane();
		JOptionPane.showOptionDialog(aaa, array, " Slanje mail-a", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,null,buttons,0);
	
	return true;
	}

	//
	// end DaNe_Kontrola_Dialog_2
	//

	public static void main(java.lang.String args[],Vp03p02 prnt) {
		try {			
			// The constructor taking (args, prnt) is required here; any exception is only printed
			// and the window is not shown.
			Vp03p02_1VE tf = new Vp03p02_1VE(args,prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}							
	}

}

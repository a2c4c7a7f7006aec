package hr.obradex.mpvp.vp07p11;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.Redbru_Search;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Transakcijaostaliira_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tvrplac_Combo;
import java.sql.Connection;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Swing frame built on MyJFrame. All state is held in package-private fields, so other classes in
 * this package can read and set them directly.
 */
public class Vp07p11_1 extends MyJFrame
  {
    String w_prghelp = "Vp07p11_1";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = ""; 
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    String dateFormat = ""; 
    /**
     * Not initialised here. It stays null until a value is assigned, so any database call must
     * come after that.
     */
    Connection con;


    int wbrojac = 0;
    JLabel poruka;
    String werrmsg = "     ";
    String sql_where = "";

    /**
     * These values are kept as strings with a default of "0". Code that needs a number must parse
     * them and must handle this default.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = ""; 
    String w_redbri_param = "";
    /**
     * Starts as "I". Any branch on this field sees that value until it is reassigned.
     */
    String w_akcija = "I";
    private JTable jt; 
    
    /**
     * Numeric counterpart of w_redbri_param. The two start independently, at 0 and the empty
     * string, so each must be set on its own.
     */
    int i_redbri_param = 0;
        
    boolean b_izstavke = false;

    Object[][] stats;

    JFormattedTextField w_oj;
    JFormattedTextField w_sifraoj;
    JFormattedTextField w_nazivoj;
    JFormattedTextField w_redbri;
    JFormattedTextField w_brofak;
    JFormattedTextField w_datfak;
    JFormattedTextField w_datdvo;
    JFormattedTextField w_opisfak;
    JFormattedTextField w_sifpart;
    JFormattedTextField w_pdvbroj;
    JFormattedTextField w_sifpor;
    JFormattedTextField w_iznos;
    JFormattedTextField w_placeno;
    JFormattedTextField w_razlika;
    JFormattedTextField w_neoporez;
    JFormattedTextField w_sifosl;
    JFormattedTextField w_siftran;
    JFormattedTextField w_siftranostali;
    JFormattedTextField w_nulaosn;
    JFormattedTextField w_t5osnov;
    JFormattedTextField w_t5porez;
    JFormattedTextField w_t10osnov;
    JFormattedTextField w_t10porez;
    JFormattedTextField w_t25osnov;
    JFormattedTextField w_t25porez;
    JFormattedTextField w_kposnov;
    JFormattedTextField w_kpporez;
    JFormattedTextField w_dev;
    JFormattedTextField w_iznosd;
    JFormattedTextField ws_redni;
    JFormattedTextField ws_broizv;
    JFormattedTextField ws_sifplac;
    JFormattedTextField ws_datupl;
    JFormattedTextField ws_placeno;
    JFormattedTextField ws_iznosd;
    
    public JFormattedTextField w_brrac;
    public JFormattedTextField w_prostor;
    public JFormattedTextField w_napl_ur;
    
    Redbru_Search w_redbru;
    
    JLabel l_redbru;
    JLabel l_placeno;
    JLabel l_razlika;
    JLabel l_sifosl;
    JLabel l_siftran;
    JLabel l_siftranost;
    JLabel l_stopa;
    JLabel l_osnovica;
    JLabel l_porez;
    JLabel l_stopa0;
    JLabel l_stopa5;
    JLabel l_stopa10;
    JLabel l_stopa25;
    JLabel l_stopaKP;
    
    JLabel ls_redni = new JLabel("Rb.");
    JLabel ls_broizv = new JLabel("Izvod");
    JLabel ls_sifplac = new JLabel("Šifra");
    JLabel ls_datupl = new JLabel("Datum"); 
    
    JButton wok = new JButton("OK");
    JButton wnovi = new JButton("Nova uplata");
    JButton wreseno = new JButton("Riješeno");
    JButton wispravak = new JButton("Ispravak");
    JButton wrenum = new JButton("Renum.");
   
    Vp07p11 parent;
    Vp07p11_1 f1;
    String[] f1args;
    
    Tpartner_Combo Csifpart;
    Tporez_Combo Csifpor;
    Tvrplac_Combo Csifplac;
    Tvalute_Combo Cdev;
    Oslobodjenje_Combo Coslob;
    Transakcija_Combo Ctrans;
    Transakcijaostaliira_Combo Ctransostali;
    
    
    /**
     * Boxed and primitive forms of the tax rate are kept separately. Both start at zero and
     * nothing here keeps them in step.
     */
    Double s_stopapor = new Double(0);
    double w_stopapor = 0;
    int insert_redbri = 0;
    double old_placeno = 0;
    double new_placeno = 0;
    double d_placeno = 0;
    double d_razlika = 0;
    /**
     * Working amounts for each tax band. The od_ fields below match these one for one by suffix,
     * so adding or removing a band means changing both groups.
     */
    double d_iznos = 0;
    double d_neoporez = 0;
    double d_kposnov = 0;
    double d_kpporez = 0;
    double d_nulaosn = 0;
    double d_t5osnov = 0;
    double d_t5porez = 0;
    double d_t10osnov = 0;
    double d_t10porez = 0;
    double d_t13osnov = 0;
    double d_t13porez = 0;
    double d_t25osnov = 0;
    double d_t25porez = 0;  
    double d_iznosd = 0;
    
    double od_iznos = 0;
    double od_neoporez = 0;
    double od_kposnov = 0;
    double od_kpporez = 0;
    double od_nulaosn = 0;
    double od_t5osnov = 0;
    double od_t5porez = 0;
    double od_t10osnov = 0;
    double od_t10porez = 0;
    double od_t13osnov = 0;
    double od_t13porez = 0;
    double od_t25osnov = 0;
    double od_t25porez = 0;  
    double od_iznosd = 0;
    
    int w_dali_dodatniPodaciPDV = 0;
    
    int w_broobr;
    int w_rjeseno;
    long w_autosk;
    int w_specmp;
    int w_dali_ira_mp = 0;
    int w_dali_bez_kontrole = 0;
    
    String ddd; 
    String dday; 
    String dmonth;
    String dyear;
    String novi_datum;
    int w_dali_ispravak_sk = 0;
    /**
     * Seven column headers. Each row in stats needs seven entries to line up with them in the
     * table.
     */
    String titles[] = {"Redni\nbroj", "Broj\nizvoda","Vrsta\nplaćanja", "Naziv", "Datum\nuplate", "Plaćeno", "Devizna\nuplata" };    
    
    int w_dali_600 = 0; 

  }

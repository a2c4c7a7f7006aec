package hr.obradex.od.od12p37;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tpodnos_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvrsizv_Combo;
import java.sql.Connection;
import java.util.Vector;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A frame built on MyJFrame that holds the form's fields, labels and working state. No member has
 * an access modifier, so every class in this package can read and change them directly.
 */
public class Od12p37_11 extends MyJFrame  {  

	// definicija varijabli i polja
	
	String w_prghelp  = "Od12p37_11";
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


	Connection con;
	/**
	 * These parameters are kept as text and start as "0", while p_operater and p_redbr start
	 * empty. Code that assumes one default for all of them will be wrong for some.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = ""; 
	String p_redbr = "";
	
	/**
	 * A single space rather than empty text keeps these labels at text height, so the layout does
	 * not shift when a message first appears.
	 */
	JLabel poruka     = new JLabel(" ");
	JLabel sporuka = new JLabel(" ");
	
	// definicije polja
	
	JFormattedTextField w_datumjoppd;
	JFormattedTextField w_oznakajoppd;
	JFormattedTextField w_redbr;
	JFormattedTextField w_vrizvn;
	JFormattedTextField w_sifpodizv;
	Tvrsizv_Combo Cvrizvn;
	Tpodnos_Combo Csifpodizv;
	JFormattedTextField w_a_9;
	JFormattedTextField w_a_10_1;
	JFormattedTextField w_a_10_2;
	JFormattedTextField w_sifpartp;
	JFormattedTextField w_nazivp;
	JFormattedTextField w_mjestop;
	JFormattedTextField w_ulicap;
	JFormattedTextField w_kbrp;
	JFormattedTextField w_emailp;
	Tpartner_Combo Csifpartp;
	JFormattedTextField w_sifparto;
	JFormattedTextField w_nazivo;
	JFormattedTextField w_mjestoo;
	JFormattedTextField w_ulicao;
	JFormattedTextField w_kbro;
	JFormattedTextField w_emailo;
	Tpartner_Combo Csifparto;
	JFormattedTextField w_sasime;
	JFormattedTextField w_sasprezime;
	JBTextArea w_opis;
	
	// definicije natpisa
	
	JLabel l_datumjoppd      = new JLabel("Datum JOPPD"); 
	JLabel l_oznakajoppd     = new JLabel("Broj JOPPD"); 
	JLabel l_redbr           = new JLabel("Redni broj");
	JLabel l_vrizvn          = new JLabel("Vrsta izvještaja");
	JLabel l_sifpodizv       = new JLabel("Oznaka podnositelja");
	JLabel l_a_9         = new JLabel("IX. Neoporezivi primitak nerezidenata");
	JLabel l_a_10_1         = new JLabel("X.1. Broj osoba s invaliditetom");
	JLabel l_a_10_2         = new JLabel("X.2. Iznos obračunane naknade");
	JLabel l_sifpartp        = new JLabel("Šifra podnositelja");
	JLabel l_nazivp          = new JLabel("Naziv/ime i prezime");   
	JLabel l_mjestop         = new JLabel("Mjesto");           
	JLabel l_ulicap          = new JLabel("Ulica");            
	JLabel l_kbrp            = new JLabel("Kućni broj");       
	JLabel l_emailp          = new JLabel("E-mail");      
	JLabel l_sifparto        = new JLabel("Šifra obveznika");
	JLabel l_nazivo          = new JLabel("Naziv/ime i prezime");   
	JLabel l_mjestoo         = new JLabel("Mjesto");           
	JLabel l_ulicao          = new JLabel("Ulica");            
	JLabel l_kbro            = new JLabel("Kućni broj");       
	JLabel l_emailo          = new JLabel("E-mail");   
	JLabel l_sasime          = new JLabel("Ime");   
	JLabel l_sasprezime      = new JLabel("Prezime"); 
	JLabel l_opis            = new JLabel("Opis"); 
	
	JTable jt;
	Vector<String> vnames;
	/**
	 * The table model is created when the object is, before any constructor body runs. jt and
	 * vnames stay null until code assigns them.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	JFormattedTextField  w_rbstavke;
	JFormattedTextField w_sifrad;
	JFormattedTextField w_opcinas;
	JFormattedTextField w_opcinar;
	Tradniko_Combo Cradniko;
	Topcine_Combo Copcinas;
	Topcine_Combo Copcinar;
	JFormattedTextField joppd_j_6_1;
	JFormattedTextField joppd_j_6_2;
	JFormattedTextField joppd_j_2;
	JFormattedTextField joppd_j_7_1;
	JFormattedTextField joppd_j_7_2;
	JFormattedTextField joppd_j_8;
	JFormattedTextField joppd_j_9;
	JFormattedTextField joppd_j_10;
	JFormattedTextField joppd_j_10_0;
	JFormattedTextField joppd_j_10_1;
	JFormattedTextField joppd_j_10_2;
	JFormattedTextField joppd_j_11;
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
	/**
	 * These labels are final and have no initializer. Every constructor must assign each one
	 * exactly once, or the class will not compile, and none can be replaced later.
	 */
	final JLabel l_rbstavke; 
	final JLabel l_sifrad; 
	final JLabel l_opcinas; 
	final JLabel l_opcinar; 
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
	
	// definicije pomoćnih varijabli
	
	Od12p37_10 parent;
	Od12p37_11 frame;
    String poib = "";
	/**
	 * The counters start at zero and dorenum starts false until code sets them.
	 */
	int w_brjoppd = 0;
	int i_redbr = 0;
	boolean dorenum = false;

}

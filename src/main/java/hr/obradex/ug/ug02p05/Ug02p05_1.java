package hr.obradex.ug.ug02p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradmje_ComboUg;
import hr.obradex.util.Tstrusp_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.Tzanima_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame that holds all form state: the launch parameters, the JDBC connection, and one component
 * plus label per column of tradniko_ug. The methods below read and write these components directly
 * rather than through a model object.
 */
public class Ug02p05_1 extends MyJFrame{
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Ug02p05_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
    public String acrobatpath       = "";
    public String pdfDirectory      = "";
 	/**
 	 * JDBC settings read from IniXml in the constructor. "N/A" is the fallback when an option is
 	 * absent, and Class.forName("N/A") then throws, so the connection is not opened.
 	 */
 	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection opened by the constructor and closed in windowClosing. It stays null if
	 * opening fails, and every database method here uses it.
	 */
	public Connection con;	
	/**
	 * Pattern used to build the SimpleDateFormat of w_datpr and w_cdatrod and to parse and format
	 * the masked date texts. It is overwritten from the dateFormat option.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Launch parameters copied from args[0] to args[8]. p_poduzece is the company part of every
	 * SQL key here, p_sifra is the sifrad loaded in U and D mode, and p_akcija selects the mode
	 * (I, U or D).
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "0";
	public String p_akcija = "I";	
    /**
     * Number of placeholder rows that getFileStats creates for the member table.
     */
    int wbrojac = 25;
	/**
	 * Status line under the tabs. Validation code sets its text in red, and ins_data switches it
	 * to dark green before reporting the result.
	 */
	JLabel poruka;
	/**
	 * Opener whose pomrefresh is called when this frame closes.
	 */
	Ug02p05 parent;
	/**
	 * Self reference for the anonymous listeners, where this would mean the listener object.
	 */
	Ug02p05_1 frame; 
	/**
	 * Read-only table built from the placeholder rows of getFileStats.
	 */
	private JTable jt;
	public String werrmsg = "";
    /**
     * Components of the first tab. ins_data and FetchFields bind each w_ field to one column, and
     * the formatter chosen for it in the constructor fixes which value type setValue must receive.
     */
    JFormattedTextField w_sifrad;
    JFormattedTextField w_mjezad;
    JFormattedTextField w_prezime;
    JFormattedTextField w_ime;
    JFormattedTextField w_opcinas;
    JFormattedTextField w_jmbg;
    JFormattedTextField w_oib;
    JFormattedTextField w_sifram;
    JFormattedTextField w_sifpart;
    JFormattedTextField w_brstedk;
    JFormattedTextField w_iban;
    /**
     * Status choice. ins_data maps its selected index to the stored statusr code, and FetchFields
     * maps back using the digit that starts each item.
     */
    JComboBox statusrCombo;
    JFormattedTextField w_datpr;
    JFormattedTextField w_minulir;
    JFormattedTextField w_kodbi;
    JFormattedTextField w_datkraj;
    JFormattedTextField w_olak;
    JFormattedTextField w_stup;
    JFormattedTextField w_oj;
    JCheckBox bsezonac;
    JFormattedTextField w_email;
    /**
     * Lookup combos, each built around one code field. ctrl_all passes Cmjezad, Copcinas, Csifram
     * and Coj with their fields to Fun.ctrl_Combo.
     */
    Torgjed_Combo   Cmjezad;
    Topcine_Combo   Copcinas;
    Tradmje_ComboUg Csifram;
    Tpartner_Combo  Csifpart;
    Torgjed_Combo   Coj;
    /**
     * Two-digit code field shown on the same row as w_brstedk; l_pozivz1 is the label ctrl_all
     * passes with it.
     */
    JFormattedTextField w_pozivz1;
    JLabel l_pozivz1;
    JLabel l_sifrad;
    JLabel l_mjezad;
    JLabel l_prezime;
    JLabel l_ime;
    JLabel l_opcinas;
    JLabel l_jmbg;
    JLabel l_oib;
    JLabel l_sifram;
    JLabel l_sifpart;
    JLabel l_brstedk;
    JLabel l_iban;
    JLabel l_statusr;
    JLabel l_datpr;
    JLabel l_minulir;
    JLabel l_kodbi;
    JLabel l_datkraj;
    JLabel l_olak;
    JLabel l_stup;
    JLabel l_oj;
    JLabel l_sezonac;
    JLabel l_email;
    
    /**
     * Second-tab components. w_datrodj uses a character mask, so its value is text that ins_data
     * parses with dateFormat, unlike w_datpr, which holds a Date.
     */
    JFormattedTextField w_imeoca;
    JFormattedTextField w_djevpre;
    JFormattedTextField w_spol;
    JFormattedTextField w_datrodj;
    JFormattedTextField w_mjerod;
    JFormattedTextField w_opcirod;
    JFormattedTextField w_drzavlja;
    JFormattedTextField w_ulica;
    JFormattedTextField w_mjestan;
    JFormattedTextField w_telefon;
    /**
     * Choice stored as bracsta; its selected index is saved as is, and each real item starts with
     * that same digit, so FetchFields can find it again.
     */
    JComboBox bracstaCombo;
    JFormattedTextField w_skola;
    JFormattedTextField w_strucsp;
    Topcine_Combo      Copcirod;
    Tvalute_Combo      Cdrzavlja;
    Tstrusp_Combo      Cstrucsp;
    JLabel l_imeoca;
    JLabel l_djevpre;
    JLabel l_spol;
    JLabel l_datrodj;
    JLabel l_mjerod;
    JLabel l_opcirod;
    JLabel l_drzavlja;
    JLabel l_ulica;
    JLabel l_mjestan;
    JLabel l_telefon;
    JLabel l_bracsta;
    JLabel l_skola;
    JLabel l_strucsp;
    
    /**
     * Third-tab components. w_stgg, w_stmm and w_stdd are three separate two-digit parts shown on
     * one row and stored as stgg, stmm and stdd.
     */
    JFormattedTextField w_zanima;
    JFormattedTextField w_jezik;
    JCheckBox           bvojoba;
    JCheckBox           bsamohra;
    JFormattedTextField w_invalid;
    JFormattedTextField w_opcinar;
    JFormattedTextField w_stgg;
    JFormattedTextField w_stmm;
    JFormattedTextField w_stdd;
    JFormattedTextField w_danago;
    JFormattedTextField w_osobnib;
    JFormattedTextField w_mbk;
    JFormattedTextField w_zbo;
    Tzanima_Combo       Czanima;
    Tvalute_Combo       Cjezik;
    Topcine_Combo       Copcinar;
    
    JLabel l_zanima;
    JLabel l_jezik;
    JLabel l_vojoba;
    JLabel l_samohra;
    JLabel l_invalid;
    JLabel l_opcinar;
    JLabel l_stgg;
    JLabel l_danago;
    JLabel l_osobnib;
    JLabel l_mbk;
    JLabel l_zbo;
    
    /**
     * Components of the member section; clear_clob resets them and ctrl_clob validates them.
     */
    JFormattedTextField w_csifclob;
    JFormattedTextField w_cprezime;
    JFormattedTextField w_cime;
    JFormattedTextField w_csrodstvo;
    JFormattedTextField w_cdatrod;
    JFormattedTextField w_cmjerod;
    JFormattedTextField w_copcirod;
    JFormattedTextField w_cdrzavlja;
    JFormattedTextField w_culica;
    JFormattedTextField w_cmjestan;
    JFormattedTextField w_copcinas;
    JFormattedTextField w_cjmbg;
    JFormattedTextField w_czbo;
    JFormattedTextField w_cdatnea;
    Topcine_Combo       Ccopcirod;
    Topcine_Combo       Ccopcinas;
    Tvalute_Combo       Ccdrzavlja;
    
    JLabel l_csifclob;
    JLabel l_cprezime;
    JLabel l_cime;
    JLabel l_csrodstvo;
    JLabel l_cdatrod;
    JLabel l_cmjerod;
    JLabel l_copcirod;
    JLabel l_cdrzavlja;
    JLabel l_culica;
    JLabel l_cmjestan;
    JLabel l_copcinas;
    JLabel l_cjmbg;
    JLabel l_czbo;
    JLabel l_cdatnea;
    
    /**
     * Column headers of the member table. Their count must match the seven values getFileStats
     * puts in each row, and the seven widths and renderers set in the constructor.
     */
    String[] titles = { "Šifra",
		    	        "Prezime",
		    			"Ime",
		    			"Srodstvo",
		    			"Datum rođenja",
		                "JMBG",
		                "Zdrav. broj"
    };
   
	/**
	 * args must hold at least nine strings in the order copied below; a shorter array throws
	 * ArrayIndexOutOfBoundsException before any component exists. ParseException comes from the
	 * MaskFormatter patterns.
	 */
	public Ug02p05_1(String[] args, Ug02p05 prnt) throws ParseException{
		super.setTitle("Unos/ispravak suradnika");
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		p_sifra    = args[7];
		p_akcija   = args[8];
		if(p_akcija.compareTo("I")==0)frame.setTitle("Unos suradnika");
		if(p_akcija.compareTo("U")==0)frame.setTitle("Ispravak suradnika");
		if(p_akcija.compareTo("D")==0)frame.setTitle("Brisanje suradnika");
	    // Loads the options file; a failure is only printed, and construction continues.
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
        // Unlike the other options, dateFormat falls back to a real pattern, so the date fields
        // still get a usable format when the option is missing.
        dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Loading the driver class lets older JDBC drivers register with DriverManager. On any
        // failure con stays null, and the later database calls throw, which their callers here
        // catch and print.
        try{
	    	String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  	    }
  	    catch(Exception sqle){
  	    	sqle.printStackTrace();
  	    	System.out.println(sqle.getMessage());
  	    }
	    // Closing first closes this frame's connection and then refreshes the opener. Each step
	    // swallows its own exceptions, so an error in one does not skip the other.
	    addWindowListener(new WindowAdapter() {
	    			public void windowClosing(WindowEvent e) { 
	    				try {
	    					con.close();
	    					} catch (Exception e1) { };
	    				try {
	    					parent.pomrefresh();
	    					} catch (Exception e1) { } ;
	    			};
	    		});
	    
	    // Initial size; Fun.center runs again at the end, once the content pane is set.
	    setSize(740, 508);
	    Fun.center(this); 
	     
	   	// DecimalFormat patterns without grouping. The # signs do not cap the number of digits;
	   	// they only require at least one, so length limits come from the ctrl_ checks. For
	   	// example, w_sifrad uses f_sifra4 and ctrl_all checks it with 4, and w_sifpart uses
	   	// f_sifra6 and is checked with 6.
	   	DecimalFormat f_sifra1 = new DecimalFormat("0");
	   	DecimalFormat f_sifra2 = new DecimalFormat("#0");
	   	DecimalFormat f_sifra3 = new DecimalFormat("##0");
	   	DecimalFormat f_sifra4 = new DecimalFormat("###0");
	   	DecimalFormat f_sifra6 = new DecimalFormat("#####0");
	   	DecimalFormat f_sifra11= new DecimalFormat("##########0");
	   	
	   	// A * in a MaskFormatter accepts any character in that position, so the mask length caps
	   	// the input: 64 characters for f_naziv, 34 for f_iban and 11 for f_oib. Unfilled positions
	   	// read back as placeholder spaces, and the code trims every text it takes from these
	   	// fields.
	   	MaskFormatter f_naziv = new MaskFormatter("****************************************************************");
	   	MaskFormatter f_iban  = new MaskFormatter("**********************************");
	   	// Thirteen zeros force at least 13 integer digits. A stored jmbg of 123 displays as
	   	// 0000000000123, and the Long 0 from clear_data shows as thirteen zeros.
	   	DecimalFormat f_jmbg= new DecimalFormat("0000000000000");  
	   	
	   	MaskFormatter f_oib = new MaskFormatter("***********");
	   	MaskFormatter f_jedan = new MaskFormatter("*");
	   	// Two fixed decimals, e.g. 5 shows as 5.00 with the default locale's decimal separator;
	   	// ins_data reads that text back through MyDouble.parseDouble.
	   	DecimalFormat f_posto = new DecimalFormat("###0.00");
	   	// Mask used by w_datkraj, w_datrodj and w_cdatnea. These fields hold text, not Date
	   	// objects, so clear_data and clear_clob give them an empty string and FetchFields fills
	   	// them with Fun.FormatDate output.
	   	MaskFormatter f_datm = new MaskFormatter("**/**/****");
	   	// Grouped amount format for w_olak, e.g. 1234.5 shows as 1,234.50 in a locale with comma
	   	// grouping and point decimals.
	   	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
 	   	
        // Each lookup combo receives its code field in its constructor, so the field has to be
        // created first; the same pairing order repeats for every combo below.
        w_sifrad = new JFormattedTextField(f_sifra4);
        w_mjezad = new JFormattedTextField(f_sifra4);
        Cmjezad  = new Torgjed_Combo(w_mjezad,15,p_poduzece,50);
        w_prezime = new JFormattedTextField(f_naziv);
        w_ime = new JFormattedTextField(f_naziv);
        w_opcinas = new JFormattedTextField(f_sifra4);
        Copcinas  = new Topcine_Combo(w_opcinas, 15);
        w_jmbg = new JFormattedTextField(f_jmbg);
        w_oib = new JFormattedTextField(f_oib);
        w_sifram = new JFormattedTextField(f_sifra4);
        Csifram  = new Tradmje_ComboUg(w_sifram, 15, p_poduzece);
        w_sifpart = new JFormattedTextField(f_sifra6);
        Csifpart  = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
        w_brstedk = new JFormattedTextField(f_naziv);
        w_iban = new JFormattedTextField(f_iban);
        // Item order is part of the stored data. ins_data turns index 0 or 1 into statusr 0, index
        // 2 into 1 and index 3 into 9, so inserting or reordering items changes what is saved.
        statusrCombo = new JComboBox();
        statusrCombo.addItem("Odaberi status");
		statusrCombo.addItem("0 - Neaktivan");
		statusrCombo.addItem("1 - Aktivan");
		statusrCombo.addItem("9 - Vlasnik obrta");
		
	    // Holds a java.util.Date parsed with dateFormat. clear_data puts today's date here, and
	    // ins_data reads the field's text and parses it again.
	    w_datpr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	     
	    w_minulir = new JFormattedTextField(f_posto);
	    w_kodbi   = new JFormattedTextField(f_posto);
        w_datkraj = new JFormattedTextField(f_datm);
        w_olak    = new JFormattedTextField(f_iznos);
        w_stup    = new JFormattedTextField(f_sifra1);
        w_oj      = new JFormattedTextField(f_sifra4);
        Coj       = new Torgjed_Combo(w_oj,15,p_poduzece,10);
        
        bsezonac  = new JCheckBox();
        w_email   = new JFormattedTextField(f_naziv);
        w_pozivz1 = new JFormattedTextField(f_sifra2);
        
        // Right alignment for the decimal fields so that amounts line up.
        w_minulir.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kodbi.setHorizontalAlignment(SwingConstants.RIGHT);
        w_olak.setHorizontalAlignment(SwingConstants.RIGHT);
        
        // Label texts go through Fun.Convert. ctrl_strE builds its error message from the label's
        // text, so changing a label also changes that message.
        l_sifrad      = new JLabel(Fun.Convert("[ifra suradnika"));
        l_mjezad      = new JLabel(Fun.Convert("Mjesto tro{ka"));
        l_prezime     = new JLabel(Fun.Convert("Prezime"));
        l_ime         = new JLabel(Fun.Convert("Ime"));
        l_opcinas     = new JLabel(Fun.Convert("Op}ina stanovanja"));
        l_jmbg        = new JLabel(Fun.Convert("JMBG"));
        l_oib         = new JLabel(Fun.Convert("OIB"));
        l_sifram      = new JLabel(Fun.Convert("Radno mjesto"));
        l_sifpart     = new JLabel(Fun.Convert("Banka"));
        l_brstedk     = new JLabel(Fun.Convert("Br. {t. knji`ice"));
        l_iban        = new JLabel(Fun.Convert("IBAN "));
        l_statusr     = new JLabel(Fun.Convert("Status radnika"));
        l_datpr       = new JLabel(Fun.Convert("Po~etak rada"));
        l_minulir     = new JLabel(Fun.Convert("Minuli rad (%)"));
        l_kodbi       = new JLabel(Fun.Convert("Osobni odbitak"));
        l_datkraj     = new JLabel(Fun.Convert("Datum odlaska"));
        l_olak        = new JLabel(Fun.Convert("Olak{ice"));
        l_stup        = new JLabel(Fun.Convert("MIO osig."));
        l_oj          = new JLabel(Fun.Convert("OJ"));
        l_sezonac     = new JLabel(Fun.Convert("Sezonac"));
        l_email       = new JLabel("E-mail");
        l_pozivz1     = new JLabel(Fun.Convert("Model odobrenja"));
        
        // Ties each label to its component, which Swing uses for accessibility and for moving
        // focus when the label has a mnemonic.
        l_sifrad.setLabelFor(w_sifrad);
        l_mjezad.setLabelFor(w_mjezad);
        l_prezime.setLabelFor(w_prezime);
        l_ime.setLabelFor(w_ime);
        l_opcinas.setLabelFor(w_opcinas);
        l_jmbg.setLabelFor(w_jmbg);
        l_oib.setLabelFor(w_oib);
        l_sifram.setLabelFor(w_sifram);
        l_sifpart.setLabelFor(w_sifpart);
        l_brstedk.setLabelFor(w_brstedk);
        l_iban.setLabelFor(w_iban);
  	    l_datpr.setLabelFor(w_datpr);
        l_minulir.setLabelFor(w_minulir); 
        l_kodbi.setLabelFor(w_kodbi);
        l_datkraj.setLabelFor(w_datkraj);
        l_olak.setLabelFor(w_olak);
        l_stup.setLabelFor(w_stup);
        l_oj.setLabelFor(w_oj);
        l_sezonac.setLabelFor(bsezonac);
        l_email.setLabelFor(w_email);
        
        w_sifrad.setToolTipText(Fun.Convert("Šifra suradnika"));
        w_mjezad.setToolTipText(Fun.Convert("Mjesto tro{ka"));
        w_prezime.setToolTipText(Fun.Convert("Prezime"));
        w_ime.setToolTipText(Fun.Convert("Ime"));
        w_opcinas.setToolTipText(Fun.Convert("Op}ina stanovanja"));
        w_jmbg.setToolTipText(Fun.Convert("Jedinstveni mati~ni broj gra|ana"));
        w_oib.setToolTipText(Fun.Convert("Osobni identifikacijski broj"));
        w_sifram.setToolTipText(Fun.Convert("Radno mjesto"));
        w_sifpart.setToolTipText(Fun.Convert("Banka"));
        w_brstedk.setToolTipText(Fun.Convert("Br. {t. knji`ice"));
        w_iban.setToolTipText(Fun.Convert("IBAN"));
        statusrCombo.setToolTipText(Fun.Convert("Status radnika"));
        w_datpr.setToolTipText(Fun.Convert("Po~etak rada"));
        w_minulir.setToolTipText(Fun.Convert("Minuli rad (%)"));
        w_kodbi.setToolTipText(Fun.Convert("Osobni odbitak"));
        w_datkraj.setToolTipText(Fun.Convert("Datum odlaska"));
        w_olak.setToolTipText(Fun.Convert("Olak{ice")); 
        w_stup.setToolTipText(Fun.Convert("MIO osig."));
        w_oj.setToolTipText(Fun.Convert("OJ"));
        bsezonac.setToolTipText(Fun.Convert("Sezonac"));
        w_email.setToolTipText(Fun.Convert("E-mail adresa suradnika"));
        w_pozivz1.setToolTipText(Fun.Convert("Model odobrenja"));
        
	    // Preferred widths in characters roughly follow each field's mask or format, e.g. 13 for
	    // w_jmbg and 34 for w_iban.
	    w_sifrad.setColumns(4);
	    w_mjezad.setColumns(4);
  	    w_prezime.setColumns(32);
  	    w_ime.setColumns(32);
  	    w_opcinas.setColumns(4);
  	    w_jmbg.setColumns(13);
  	    w_oib.setColumns(11);
  	    w_sifram.setColumns(4);
  	    w_sifpart.setColumns(4);
  	    w_brstedk.setColumns(32);
  	    w_iban.setColumns(34);
  	    w_datpr.setColumns(6);
  	    w_minulir.setColumns(8);
        w_kodbi.setColumns(8);
        w_datkraj.setColumns(6);
        w_olak.setColumns(8);
        w_stup.setColumns(1);
        w_oj.setColumns(4);
        w_pozivz1.setColumns(2);
        
  	    //Kadrovska
  	    w_imeoca = new JFormattedTextField(f_naziv);
  	    w_djevpre = new JFormattedTextField(f_naziv);
  	    w_spol = new JFormattedTextField(f_jedan);
  	    w_datrodj = new JFormattedTextField(f_datm);
  	    w_mjerod = new JFormattedTextField(f_naziv);
  	    w_opcirod = new JFormattedTextField(f_sifra3);
  	    Copcirod = new Topcine_Combo(w_opcirod, 15);
  	    w_drzavlja = new JFormattedTextField(f_sifra3);
  	    // Tvalute_Combo instances receive the company as an int. The Torgjed, Tradmje, Tpartner,
  	    // Tstrusp and Tzanima combos receive the String, and the Topcine combos receive no
  	    // company.
  	    Cdrzavlja  = new Tvalute_Combo(w_drzavlja, 15, Fun.Str2Int(p_poduzece.trim()));
  	    w_ulica = new JFormattedTextField(f_naziv);
  	    w_mjestan = new JFormattedTextField(f_naziv);
  	    w_telefon = new JFormattedTextField(f_naziv);
  	    // Index 0 is a prompt and is saved as bracsta 0. Items 1 to 3 start with their own index
  	    // digit, which FetchFields relies on.
  	    bracstaCombo = new JComboBox();
  	    bracstaCombo.addItem("Odaberi bračno stanje");
  	    bracstaCombo.addItem("1 - Neoženjen");
  	    bracstaCombo.addItem("2 - Oženjen");
  	    bracstaCombo.addItem("3 - Rastavljen");
  	    w_skola = new JFormattedTextField(f_naziv);
  	    w_strucsp = new JFormattedTextField(f_sifra3);
  	    Cstrucsp  = new Tstrusp_Combo(w_strucsp, 15, p_poduzece);
        
  	    l_imeoca = new JLabel(Fun.Convert("Ime oca"));
  	    l_djevpre = new JLabel(Fun.Convert("Djevoja~ko prezime"));
  	    l_spol = new JLabel(Fun.Convert("Spol"));
  	    l_datrodj = new JLabel(Fun.Convert("Datum ro|enja"));
  	    l_mjerod = new JLabel(Fun.Convert("Mjesto ro|enja"));
  	    l_opcirod = new JLabel(Fun.Convert("Op}ina ro|enja"));
  	    l_drzavlja = new JLabel(Fun.Convert("Dr`avljanstvo"));
  	    l_ulica = new JLabel(Fun.Convert("Ulica"));
  	    l_mjestan = new JLabel(Fun.Convert("Mjesto stanovanja"));
  	    l_telefon = new JLabel(Fun.Convert("Telefon"));
  	    l_bracsta = new JLabel(Fun.Convert("Bra~no stanje"));
  	    l_skola = new JLabel(Fun.Convert("[kola"));
  	    l_strucsp = new JLabel(Fun.Convert("Stru~na sprema"));
  	    
  	    l_imeoca.setLabelFor(w_imeoca);
  	    l_djevpre.setLabelFor(w_djevpre);
  	    l_spol.setLabelFor(w_spol);
  	    l_datrodj.setLabelFor(w_datrodj);
  	    l_mjerod.setLabelFor(w_mjerod);
  	    l_opcirod.setLabelFor(w_opcirod);
  	    l_drzavlja.setLabelFor(w_drzavlja);
  	    l_ulica.setLabelFor(w_ulica);
  	    l_mjestan.setLabelFor(w_mjestan);
  	    l_telefon.setLabelFor(w_telefon);
  	    l_bracsta.setLabelFor(bracstaCombo);
  	    l_skola.setLabelFor(w_skola);
  	    l_strucsp.setLabelFor(w_strucsp);
        
  	    // Tool Tip
  	    w_imeoca.setToolTipText(Fun.Convert("Ime oca"));
  	    w_djevpre.setToolTipText(Fun.Convert("Djevoja~ko prezime"));
  	    w_spol.setToolTipText(Fun.Convert("Spol"));
  	    w_datrodj.setToolTipText(Fun.Convert("Datum ro|enja"));
  	    w_mjerod.setToolTipText(Fun.Convert("Mjesto ro|enja"));
  	    w_opcirod.setToolTipText(Fun.Convert("Op~ina ro|enja"));
  	    w_drzavlja.setToolTipText(Fun.Convert("Dr`avljanstvo"));
  	    w_ulica.setToolTipText(Fun.Convert("Ulica"));
  	    w_mjestan.setToolTipText(Fun.Convert("Mjesto stanovanja"));
  	    w_telefon.setToolTipText(Fun.Convert("Telefonski broj"));
  	    bracstaCombo.setToolTipText(Fun.Convert("Bra~no stanje"));
  	    w_skola.setToolTipText(Fun.Convert("[kola"));
  	    w_strucsp.setToolTipText(Fun.Convert("Stru~na sprema"));
  	    
  	    w_imeoca.setColumns(32);
  	    w_djevpre.setColumns(32);
  	    w_spol.setColumns(1);
  	    w_datrodj.setColumns(6);
  	    w_mjerod.setColumns(32);
  	    w_opcirod.setColumns(4);
  	    w_drzavlja.setColumns(4);
  	    w_ulica.setColumns(32);
  	    w_mjestan.setColumns(32);
  	    w_telefon.setColumns(32);
  	    w_skola.setColumns(32);
  	    w_strucsp.setColumns(4);
  	    w_email.setColumns(32);
  	    
  	    // Kadrovska2
  	    w_zanima = new JFormattedTextField(f_sifra3);
  	    Czanima  = new Tzanima_Combo(w_zanima, 15, p_poduzece);
  	    w_jezik = new JFormattedTextField(f_sifra3);
  	    Cjezik  = new Tvalute_Combo(w_jezik, 15, Fun.Str2Int(p_poduzece));
  	    bvojoba = new JCheckBox();
  	    bsamohra = new JCheckBox();
  	    w_invalid = new JFormattedTextField(f_sifra1);
  	    w_opcinar = new JFormattedTextField(f_sifra4);
  	    Copcinar  = new Topcine_Combo(w_opcinar, 15);
  	    w_stgg = new JFormattedTextField(f_sifra2);
  	    w_stmm = new JFormattedTextField(f_sifra2);
  	    w_stdd = new JFormattedTextField(f_sifra2);
  	    w_danago = new JFormattedTextField(f_sifra2);
  	    w_osobnib = new JFormattedTextField(f_sifra11);
  	    w_mbk = new JFormattedTextField(f_sifra6);
  	    w_zbo = new JFormattedTextField(f_sifra11);
  	    
  	    l_zanima = new JLabel(Fun.Convert("Zanimanje"));
  	    l_jezik = new JLabel(Fun.Convert("Jezik"));
  	    l_vojoba = new JLabel(Fun.Convert("Vojna obaveza"));
  	    l_samohra = new JLabel(Fun.Convert("Samohrana majka"));
  	    l_invalid = new JLabel(Fun.Convert("Invalid"));
  	    l_opcinar = new JLabel(Fun.Convert("Op}ina rada"));
  	    l_stgg = new JLabel(Fun.Convert("Sta` do po~etka rada"));
  	    l_danago = new JLabel(Fun.Convert("Dani godi{njeg odmora"));
  	    l_osobnib = new JLabel(Fun.Convert("Osobni broj"));
  	    l_mbk = new JLabel(Fun.Convert("MB knjige radnika"));
  	    l_zbo = new JLabel(Fun.Convert("Zdravstveni broj"));
  	    
  	    l_zanima.setLabelFor(w_zanima);
  	    l_jezik.setLabelFor(w_jezik);
  	    l_vojoba.setLabelFor(bvojoba);
  	    l_samohra.setLabelFor(bsamohra);
  	    l_invalid.setLabelFor(w_invalid);
  	    l_opcinar.setLabelFor(w_opcinar);
  	    l_stgg.setLabelFor(w_stgg);
  	    l_danago.setLabelFor(w_danago);
  	    l_osobnib.setLabelFor(w_osobnib);
  	    l_mbk.setLabelFor(w_mbk);
  	    l_zbo.setLabelFor(w_zbo);
  	    
  	    // Tool Tip
  	    w_zanima.setToolTipText(Fun.Convert("Zanimanje"));
  	    w_jezik.setToolTipText(Fun.Convert("Jezik"));
  	    bvojoba.setToolTipText(Fun.Convert("Da li je izvr{ena vojna obaveza"));
  	    bsamohra.setToolTipText(Fun.Convert("Da li je samohrana majka"));
  	    w_invalid.setToolTipText(Fun.Convert("Invalid"));
  	    w_opcinar.setToolTipText(Fun.Convert("Op}ina rada"));
  	    w_stgg.setToolTipText(Fun.Convert("Sta` do po~etka rada (godine)"));
  	    w_stmm.setToolTipText(Fun.Convert("Sta` do po~etka rada (mjeseci)"));
  	    w_stdd.setToolTipText(Fun.Convert("Sta` do po~etka rada (dani)"));
  	    w_danago.setToolTipText(Fun.Convert("Dani godi{njeg odmora"));
  	    w_osobnib.setToolTipText(Fun.Convert("Osobni broj"));
  	    w_mbk.setToolTipText(Fun.Convert("Mati~ni broj knjige radnika"));
  	    w_zbo.setToolTipText(Fun.Convert("Zdravstveni broj"));
  	    
  	    w_zanima.setColumns(4);
  	    w_jezik.setColumns(4);
  	    w_invalid.setColumns(3);
  	    w_opcinar.setColumns(4);
  	    w_stgg.setColumns(2);
  	    w_stmm.setColumns(2);
  	    w_stdd.setColumns(2);
  	    w_danago.setColumns(3);
  	    w_osobnib.setColumns(11);
  	    w_mbk.setColumns(6);
  	    w_zbo.setColumns(11);
  	    
  	    // Clobina    
  	    w_csifclob = new JFormattedTextField(f_sifra4);
  	    w_cprezime = new JFormattedTextField(f_naziv);
  	    w_cime     = new JFormattedTextField(f_naziv);
  	    w_csrodstvo = new JFormattedTextField(f_naziv);
  	    w_cdatrod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	    w_cmjerod  = new JFormattedTextField(f_naziv);
  	    w_copcirod = new JFormattedTextField(f_sifra4);
  	    w_cdrzavlja = new JFormattedTextField(f_sifra4);
  	    w_culica   = new JFormattedTextField(f_naziv);
  	    w_cmjestan = new JFormattedTextField(f_naziv);
  	    w_copcinas = new JFormattedTextField(f_sifra4);
  	    w_cjmbg    = new JFormattedTextField(f_jmbg);
  	    w_czbo     = new JFormattedTextField(f_sifra11);
  	    w_cdatnea  = new JFormattedTextField(f_datm);
  	    Ccopcirod  = new Topcine_Combo(w_copcirod, 15);
  	    Ccopcinas  = new Topcine_Combo(w_copcinas, 15);
  	    Ccdrzavlja = new Tvalute_Combo(w_cdrzavlja, 15, Fun.Str2Int(p_poduzece.trim()));
  	    
  	    l_csifclob = new JLabel(Fun.Convert("[ifra ~lana"));
  	    l_cprezime = new JLabel(Fun.Convert("Prezime"));
  	    l_cime     = new JLabel(Fun.Convert("Ime"));
  	    l_csrodstvo = new JLabel(Fun.Convert("Srodstvo"));
  	    l_cdatrod  = new JLabel(Fun.Convert("Datum ro|enja"));
  	    l_cmjerod  = new JLabel(Fun.Convert("Mjesto ro|enja"));
  	    l_copcirod = new JLabel(Fun.Convert("Op}ina ro|enja"));
  	    l_cdrzavlja= new JLabel(Fun.Convert("Dr`avljanstvo"));
  	    l_culica   = new JLabel(Fun.Convert("Ulica"));
  	    l_cmjestan = new JLabel(Fun.Convert("Mjesto stanovanja"));
  	    l_copcinas = new JLabel(Fun.Convert("Op}ina stanovanja"));
  	    l_cjmbg    = new JLabel(Fun.Convert("JMBG"));
  	    l_czbo     = new JLabel(Fun.Convert("Zdravstveni broj"));
  	    l_cdatnea  = new JLabel(Fun.Convert("Prestanak osiguranja"));
  	    
  	    l_csifclob.setLabelFor(w_csifclob);
  	    l_cprezime.setLabelFor(w_cprezime);
        l_cime.setLabelFor(w_cime);
        l_csrodstvo.setLabelFor(w_csrodstvo);
        l_cdatrod.setLabelFor(w_cdatrod);
        l_cmjerod.setLabelFor(w_cmjerod);
        l_copcirod.setLabelFor(w_copcirod);
        l_cdrzavlja.setLabelFor(w_cdrzavlja);
        l_culica.setLabelFor(w_culica);
        l_cmjestan.setLabelFor(w_cmjestan);
        l_copcinas.setLabelFor(w_copcinas);
        l_cjmbg.setLabelFor(w_cjmbg);
        l_czbo.setLabelFor(w_czbo);
        l_cdatnea.setLabelFor(w_cdatnea);
        
  	    w_csifclob.setToolTipText(Fun.Convert("[ifra ~lana"));
        w_cprezime.setToolTipText(Fun.Convert("Prezime"));
        w_cime.setToolTipText(Fun.Convert("Ime"));
        w_csrodstvo.setToolTipText(Fun.Convert("Srodstvo"));
        w_cdatrod.setToolTipText(Fun.Convert("Datum ro|enja"));
        w_cmjerod.setToolTipText(Fun.Convert("Mjesto ro|enja"));
        w_copcirod.setToolTipText(Fun.Convert("Op}ina ro|enja"));
        w_cdrzavlja.setToolTipText(Fun.Convert("Dr`avljanstvo"));
        w_culica.setToolTipText(Fun.Convert("Ulica"));
        w_cmjestan.setToolTipText(Fun.Convert("Mjesto stanovanja"));
        w_copcinas.setToolTipText(Fun.Convert("Op}ina stanovanja"));
        w_cjmbg.setToolTipText(Fun.Convert("JMBG"));
        w_czbo.setToolTipText(Fun.Convert("Zdravstveni broj"));
        w_cdatnea.setToolTipText(Fun.Convert("Prestanak osiguranja"));
        
  	    w_csifclob.setColumns(4);
  	    w_cprezime.setColumns(18);
        w_cime.setColumns(18);
        w_csrodstvo.setColumns(18);
        w_cdatrod.setColumns(6);
        w_cmjerod.setColumns(18);
        w_copcirod.setColumns(3);
        w_cdrzavlja.setColumns(3);
        w_culica.setColumns(18);
        w_cmjestan.setColumns(18);
        w_copcinas.setColumns(3);
        w_cjmbg.setColumns(13);
        w_czbo.setColumns(11);
        w_cdatnea.setColumns(6);
	   
        // A single space rather than an empty string keeps the label's text height; the handlers
        // reset it to " " the same way.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
         
        JPanel panelOD = new JPanel();
  		JPanel panelK1 = new JPanel();
  		JPanel panelK2 = new JPanel();
        
  		// The tabs hold panelOD, panelK1 and panelK2. The buttons act on all three at once,
  		// because ins_data writes every field on every tab.
  		JTabbedPane tabbedPane = new JTabbedPane();
  		JButton wok      = new JButton("OK");
	    JButton wcancel  = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    // clear_data runs first in every mode, so each field has a value of the type its formatter
	    // expects before GetNRadnik or FetchFields fill in more. If FetchFields finds no row,
	    // these defaults stay.
	    clear_data();
		// In insert mode the key proposed is one more than the company's highest sifrad, e.g. a
		// highest value of 41 gives 42.
		if(p_akcija.compareTo("I") == 0){
			w_sifrad.setValue(new Integer(GetNRadnik(p_poduzece)));
	   		w_mjezad.requestFocusInWindow();
	    }
		else {
		   	// The key comes from the launch argument; FetchFields sets w_sifrad again from the row
		   	// when it finds one.
		   	w_sifrad.setValue(new Integer(Fun.Str2Int(p_sifra)));
		   	FetchFields(p_sifra);
		   	// Delete mode shows the loaded row with its fields disabled and puts focus on OK, so
		   	// the user only has to confirm.
		   	if(p_akcija.compareTo("D") == 0) {
		     	protect_fields();
		      	wok.requestFocusInWindow();
		    }
		   	else{
		   	  	w_mjezad.requestFocusInWindow();
		   	}	 
		}
		// The key is either generated or passed in, so its field is disabled in every mode.
		w_sifrad.setEnabled(false);
		wok.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e){
		    	poruka.setText(" ");
		    	// The delete runs in the connection's current auto-commit mode, which the save
		    	// branch resets to true after every attempt.
		    	if(p_akcija.compareTo("D") == 0){
		    		try{
		    			del_data();
		    		} catch(Exception se){ 
		    			se.printStackTrace();
		    			Fun.ErrDialog(null, se.getLocalizedMessage());
		    		}	
		    	}
		    	else {
		       		// Nothing reaches the database unless ctrl_all accepts the form; otherwise
		       		// poruka already holds the reason.
		       		if(ctrl_all()){
		       			boolean ok = false;
		       			try{
		       				// Turning auto-commit off makes the SELECT and the INSERT or UPDATE
		       				// inside ins_data one transaction, which commit or rollback then ends.
		       				con.setAutoCommit(false) ;
		    	   	    	ins_data();
		    	   	    	con.commit();
		    	   	    	ok = true;
		    	   	    }
		    	    	catch(Exception sqle){
		    	   	    	// On failure the transaction is rolled back and the error is shown in
		    	   	    	// a dialog. ok stays false, so the form keeps the user's input for
		    	   	    	// another try.
		    	   	    	try{
		    	   	    		con.rollback();
		    	   	    		con.setAutoCommit(true);
		    	   	    		System.out.println("rollback");
		    	   	    		sqle.printStackTrace();
		    	   	    		System.out.println(sqle.getMessage());
		    	   	    		Fun.ErrDialog(null, sqle.getLocalizedMessage());
		    	   	    	} catch(Exception ee){
		    	   	    	}  
		    	   	    }
		    	   	    // Reset on both the success and the failure path, so later calls such as
		    	   	    // del_data or GetNRadnik run with auto-commit again.
		    	   	    try{
		        	   	   con.setAutoCommit(true) ;
		        	    } catch(Exception ee){
		        	    };
		    	    	// After a successful insert the form is cleared for the next entry with a
		    	    	// newly proposed key. After a successful update the fields are disabled,
		    	    	// so the saved values cannot be changed again in this window.
		    	    	if(ok && p_akcija.compareTo("I") == 0){
		    	   	    	clear_data();
		    	    		w_sifrad.setValue(new Integer(GetNRadnik(p_poduzece)));
		    	   	    	w_mjezad.requestFocusInWindow();
		    	   	    }
		    	    	else if(ok){
		    	    		protect_fields();                                 
		    	    	}
		    	    }
		    	}
		    }
		});
		// Clear empties every field but keeps the current key; clear_data alone would reset
		// w_sifrad to 0, so the value is saved and put back.
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
		    	  Object sifra = w_sifrad.getValue();
		    	  clear_data();
		    	  w_sifrad.setValue(sifra);
		    }
		});
		// Exit raises the same WINDOW_CLOSING event as the title-bar close button, so both ways
		// close the connection and refresh the parent.
		wizlaz.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e){
		  	  	frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		    }
		});
		// Opens the help PDF by passing a one-element array to Fun.run; failures are only printed.
		whelp.addActionListener (new ActionListener () {
		    public void actionPerformed(ActionEvent ev) {
				   String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
			   	   try {Fun.run(ppp);} catch(Exception e){
			   	     e.printStackTrace();
			   	   }	   
		    }
		});	 	    
	    
	    // Message strip with a fixed preferred height, placed between the tabs and the buttons.
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 30));
	    // The table is filled once from the placeholder rows of getFileStats.
	    Object[][] stats = getFileStats();
	     
	    // Anonymous JTable subclass that refuses editing in every cell.
	    jt = new JTable(stats,titles) {
				public boolean isCellEditable(int rowIndex, int mColIndex) {
				    return false;
				  }
		};
		// With auto-resize off, columns keep the widths set below instead of being squeezed to fit
		// the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221,255,242));
		  
		// With row and column selection off and cell selection on, a click selects a single cell;
		// getSelectedRow still reports that cell's row, which the member buttons read.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		
		Font pomfont = new Font("Dialog",Font.BOLD,12);
		jt.getTableHeader().setFont(pomfont);
		
		// Look through every column until you get to 
		// the end of them and add the renderer that
		// will handle multi-line headers.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
				  
		// Every column gets the multi-line header renderer; the raw Enumeration needs the cast to
		// TableColumn.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while( enum1.hasMoreElements() )
		    ((TableColumn)enum1.nextElement()).setHeaderRenderer( h_renderer );
				
		// Column indexes 0 to 6 follow the order of titles.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
	    
	    // right alignment renderer
		DefaultTableCellRenderer right;
		// Three alignment renderers: numbers right (columns 0, 5 and 6) and text left (columns 1
		// to 3).
		right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment( SwingConstants.RIGHT );
				  
		// left alignment renderer
		DefaultTableCellRenderer left;
		left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment( SwingConstants.LEFT );
		
		// centar alignment renderer
		DefaultTableCellRenderer centar;
		centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment( SwingConstants.CENTER );
			
	    TableColumn c0 = jt.getColumnModel().getColumn(0);
	    c0.setCellRenderer(right);			
	    TableColumn c1 = jt.getColumnModel().getColumn(1);
	    c1.setCellRenderer(left);			
	    TableColumn c2 = jt.getColumnModel().getColumn(2);
	    c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(left);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		// DateRenderer formats Date values with dateFormat and shows the null placeholders as
		// empty cells.
		c4.setCellRenderer(new DateRenderer());
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(right);
		TableColumn c6 = jt.getColumnModel().getColumn(6);
		c6.setCellRenderer(right);
		
		// Declared final so the anonymous listeners below can refer to them, e.g. wcspremi calls
		// wcnovi.doClick().
		final JButton wcnovi = new JButton("Novi");
		final JButton wcspremi = new JButton("Spremi");
		final JButton wcispravak = new JButton(Fun.Convert("Ispravak"));
		final JButton wcobrisi = new JButton(Fun.Convert("Obri{i"));
		wcnovi.setMnemonic(KeyEvent.VK_N);
	    wcspremi.setMnemonic(KeyEvent.VK_S);
	    wcispravak.setMnemonic(KeyEvent.VK_P);
	    wcobrisi.setMnemonic(KeyEvent.VK_B);
	    // The member code field is never typed into.
	    w_csifclob.setEnabled(false);
	    // Empties the member fields and moves focus to w_cprezime.
	    wcnovi.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
	               	clear_clob();
	               	w_cprezime.requestFocusInWindow();
	        }
		});
		wcspremi.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e) {
	           	poruka.setText(" ");
	           	if(ctrl_clob()){
	           		try{
	    	   	   		con.setAutoCommit(true) ;
	    	   	   	} catch(Exception ee){
	    	   	   	};
	           		wcnovi.doClick();              
	        	}
			}
		});	 
		wcispravak.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e) {
				try{
					int yk = jt.getSelectedRow();
	        		if(yk>-1){
	        			String clan = jt.getValueAt(yk,0).toString().trim();
	        			if (Fun.Str2Int(clan)==0){
		        			poruka.setForeground(Color.red);
		        	   		poruka.setText(Fun.Convert("E ne može :)"));
		        	   	}
	        			else{
	        				jt.clearSelection();
	        			}
	        			w_cprezime.requestFocusInWindow();
		        		poruka.setText(Fun.Convert(""));
	        		} else {
		        		 poruka.setForeground(Color.red);
		               	 poruka.setText(Fun.Convert("Selektiraj člana za ispravak"));
	        		}   
	        	} catch(Exception ep){ 
	        		ep.printStackTrace();
	        	    Fun.ErrDialog(frame, ep.getMessage());
	            }
			}
		});	 
		wcobrisi.addActionListener(new ActionListener(){ 
			public void actionPerformed(ActionEvent e) {
				try{
					int yk = jt.getSelectedRow();
	        		if(yk>-1){
	        			String clan = jt.getValueAt(yk,0).toString().trim();
	        			if(Fun.Str2Int(clan)==0){
		        			poruka.setForeground(Color.red);
		        	   		poruka.setText(Fun.Convert("E ne može :)"));
		        	   	}
	        		}else{
	        			 poruka.setForeground(Color.red);
		               	 poruka.setText(Fun.Convert("Selektiraj člana za brisanje"));
	        		}   
	        	} catch(Exception ep){ 
	        		ep.printStackTrace();
	        	    Fun.ErrDialog(frame, ep.getMessage());
	            }
			}
		});	 
	    // Leaving the last member field triggers Spremi. invokeLater delays the click until the
	    // focus change has finished, so the handler does not run in the middle of focus
	    // processing.
	    w_cdatnea.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						wcspremi.doClick();
					}
				});
			} 
	    });
       
        
        // XmFormLayout constraints of the form name.edge=other.edge+offset; the names must match
        // those passed to panelOD.add. Rows stack 8 pixels below the previous label, and labels
        // start 20 pixels from the form edge. The field column depends on one label: w_sifrad.left
        // equals w_opcinas.left, which is l_opcinas.right+8, and the other rows copy
        // w_sifrad.left. The right-hand group chains through w_kodbi, w_datpr and w_brstedk to
        // w_prezime.right, while w_datkraj, w_olak and w_email extend past it.
        String[] consOD = {
        "l_sifrad.top=form.top+20",
        "l_sifrad.left=form.left+20",
        "w_sifrad.vcenter=l_sifrad.vcenter",
        "w_sifrad.left=w_opcinas.left",
        
        "l_mjezad.top=l_sifrad.bottom+8",
        "l_mjezad.left=l_sifrad.left",
        "w_mjezad.vcenter=l_mjezad.vcenter",
        "w_mjezad.left=w_sifrad.left",
        
        "Cmjezad.vcenter=l_mjezad.vcenter",
        "Cmjezad.left=w_mjezad.right+20",
        "Cmjezad.right=w_prezime.right",
        
        "l_prezime.top=l_mjezad.bottom+8",
        "l_prezime.left=l_sifrad.left",
        "w_prezime.vcenter=l_prezime.vcenter",
        "w_prezime.left=w_sifrad.left",
        
        "l_ime.top=l_prezime.bottom+8",
        "l_ime.left=l_sifrad.left",
        "w_ime.vcenter=l_ime.vcenter",
        "w_ime.left=w_sifrad.left",
        
        "l_opcinas.top=l_ime.bottom+8",
        "l_opcinas.left=l_sifrad.left",
        "w_opcinas.vcenter=l_opcinas.vcenter",
        "w_opcinas.left=l_opcinas.right+8",
        
        "Copcinas.vcenter=l_opcinas.vcenter",
        "Copcinas.left=w_opcinas.right+20",
        "Copcinas.right=w_prezime.right",
        
        "l_jmbg.top=l_opcinas.bottom+8",
        "l_jmbg.left=l_sifrad.left",
        "w_jmbg.vcenter=l_jmbg.vcenter",
        "w_jmbg.left=w_sifrad.left",
        
        "l_oib.top=l_jmbg.top",
        "l_oib.left=l_datpr.left",
        "w_oib.vcenter=l_oib.vcenter",
        "w_oib.left=l_oib.right+8",
        "w_oib.right=w_prezime.right",
        
        "l_sifram.top=l_jmbg.bottom+8",
        "l_sifram.left=l_sifrad.left",
        "w_sifram.vcenter=l_sifram.vcenter",
        "w_sifram.left=w_sifrad.left",
        
        "Csifram.vcenter=l_sifram.vcenter",
        "Csifram.left=w_sifram.right+20",
        "Csifram.right=w_prezime.right",
        
        "l_sifpart.top=l_sifram.bottom+8",
        "l_sifpart.left=l_sifrad.left",
        "w_sifpart.vcenter=l_sifpart.vcenter",
        "w_sifpart.left=w_sifrad.left",
        
        "Csifpart.vcenter=l_sifpart.vcenter",
        "Csifpart.left=w_sifpart.right+20",
        "Csifpart.right=w_prezime.right",
        
        "l_brstedk.top=l_sifpart.bottom+8",
        "l_brstedk.left=l_sifrad.left",
        "w_pozivz1.vcenter=l_brstedk.vcenter",
        "w_pozivz1.left=w_sifrad.left",
        "w_brstedk.vcenter=l_brstedk.vcenter",
        "w_brstedk.left=Csifpart.left",
        "w_brstedk.right=w_prezime.right",
        
        "l_iban.top=l_brstedk.bottom+8",
        "l_iban.left=l_sifrad.left",
        "w_iban.vcenter=l_iban.vcenter",
        "w_iban.left=w_sifrad.left",
        
        "l_statusr.top=l_iban.bottom+8",
        "l_statusr.left=l_sifrad.left",
        "statusrCombo.vcenter=l_statusr.vcenter",
        "statusrCombo.left=w_sifrad.left",
        
        "l_datpr.vcenter=l_statusr.vcenter",
        "l_datpr.left=l_kodbi.left",
        "w_datpr.vcenter=l_datpr.vcenter",
        "w_datpr.right=w_brstedk.right",
        
        "l_datkraj.vcenter=l_datpr.vcenter",
        "l_datkraj.left=w_datpr.right+20",
        "w_datkraj.vcenter=l_datkraj.vcenter",
        "w_datkraj.left=l_datkraj.right+8",
        
        "l_minulir.top=l_statusr.bottom+8",
        "l_minulir.left=l_sifrad.left",
        "w_minulir.vcenter=l_minulir.vcenter",
        "w_minulir.left=w_sifrad.left",
        
        "l_kodbi.vcenter=l_minulir.vcenter",
        "l_kodbi.right=w_kodbi.left-8",
        "w_kodbi.vcenter=l_kodbi.vcenter",
        "w_kodbi.right=w_datpr.right",
        
        "l_olak.vcenter=l_minulir.vcenter",
        "l_olak.left=l_datkraj.left",
        "w_olak.vcenter=l_olak.vcenter",
        "w_olak.right=w_datkraj.right",
        
        "l_stup.top=l_minulir.bottom+8",
        "l_stup.left=l_sifrad.left",
        "w_stup.vcenter=l_stup.vcenter",
        "w_stup.left=w_sifrad.left",
        
        "l_oj.top=l_stup.bottom+8",
        "l_oj.left=l_sifrad.left",
        "w_oj.vcenter=l_oj.vcenter",
        "w_oj.left=w_sifrad.left",
        
        "Coj.vcenter=l_oj.vcenter",
        "Coj.left=w_oj.right+20",
        "Coj.right=w_prezime.right",
        
        "l_sezonac.top=l_oj.bottom+8",
        "l_sezonac.left=l_sifrad.left",
        "bsezonac.vcenter=l_sezonac.vcenter",
        "bsezonac.left=w_sifrad.left-4",
        
        "l_email.vcenter=l_sezonac.vcenter",
        "l_email.left=Coj.left",
        "w_email.vcenter=l_sezonac.vcenter",
        "w_email.left=l_email.right+8",
        "w_email.right=w_datkraj.right",
        };
        
        
        // Same scheme for the second tab. Every field's left edge chains to w_djevpre.left, which
        // sits 8 pixels right of l_djevpre, and each combo runs from 20 pixels past its field to
        // w_imeoca.right.
        String[] consK1 = {
        "l_imeoca.top=form.top+20",
        "l_imeoca.left=form.left+20",
        "w_imeoca.vcenter=l_imeoca.vcenter",
        "w_imeoca.left=w_djevpre.left" ,
                
        "l_djevpre.top=l_imeoca.bottom+8",
        "l_djevpre.left=l_imeoca.left",
        "w_djevpre.vcenter=l_djevpre.vcenter",
        "w_djevpre.left=l_djevpre.right+8",
        
        "l_spol.top=l_djevpre.bottom+8",
        "l_spol.left=l_imeoca.left",
        "w_spol.vcenter=l_spol.vcenter",
        "w_spol.left=w_imeoca.left",
        
        "l_datrodj.top=l_spol.bottom+8",
        "l_datrodj.left=l_imeoca.left",
        "w_datrodj.vcenter=l_datrodj.vcenter",
        "w_datrodj.left=w_imeoca.left",
        
        "l_mjerod.top=l_datrodj.bottom+8",
        "l_mjerod.left=l_imeoca.left",
        "w_mjerod.vcenter=l_mjerod.vcenter",
        "w_mjerod.left=w_imeoca.left",
        
        "l_opcirod.top=l_mjerod.bottom+8",
        "l_opcirod.left=l_imeoca.left",
        "w_opcirod.vcenter=l_opcirod.vcenter",
        "w_opcirod.left=w_imeoca.left",
        
        "Copcirod.vcenter=l_opcirod.vcenter",
        "Copcirod.left=w_opcirod.right+20",
        "Copcirod.right=w_imeoca.right",
        
        "l_drzavlja.top=l_opcirod.bottom+8",
        "l_drzavlja.left=l_imeoca.left",
        "w_drzavlja.vcenter=l_drzavlja.vcenter",
        "w_drzavlja.left=w_imeoca.left",
        
        "Cdrzavlja.vcenter=l_drzavlja.vcenter",
        "Cdrzavlja.left=w_drzavlja.right+20",
        "Cdrzavlja.right=w_imeoca.right",
        
        "l_ulica.top=l_drzavlja.bottom+8",
        "l_ulica.left=l_imeoca.left",
        "w_ulica.vcenter=l_ulica.vcenter",
        "w_ulica.left=w_imeoca.left",
        
        "l_mjestan.top=l_ulica.bottom+8",
        "l_mjestan.left=l_imeoca.left",
        "w_mjestan.vcenter=l_mjestan.vcenter",
        "w_mjestan.left=w_imeoca.left",
        
        "l_telefon.top=l_mjestan.bottom+8",
        "l_telefon.left=l_imeoca.left",
        "w_telefon.vcenter=l_telefon.vcenter",
        "w_telefon.left=w_imeoca.left",
        
        "l_bracsta.top=l_telefon.bottom+8",
        "l_bracsta.left=l_imeoca.left",
        "bracstaCombo.vcenter=l_bracsta.vcenter",
        "bracstaCombo.left=w_imeoca.left",
        
        "l_skola.top=l_bracsta.bottom+8",
        "l_skola.left=l_imeoca.left",
        "w_skola.vcenter=l_skola.vcenter",
        "w_skola.left=w_imeoca.left",
        
        "l_strucsp.top=l_skola.bottom+8",
        "l_strucsp.left=l_imeoca.left",
        "w_strucsp.vcenter=l_strucsp.vcenter",
        "w_strucsp.left=w_imeoca.left",
        
        "Cstrucsp.vcenter=l_strucsp.vcenter",
        "Cstrucsp.left=w_strucsp.right+20",
        "Cstrucsp.right=w_imeoca.right"
        };
        
        // Third tab: fields align on w_danago.left, which is placed 8 pixels right of l_danago.
        // Combos end 120 pixels before the form's right edge, and w_stmm and w_stdd follow w_stgg
        // on the same row, 6 pixels apart.
        String[] consK2 = {
        "l_zanima.top=form.top+20",
        "l_zanima.left=form.left+20",
        "w_zanima.vcenter=l_zanima.vcenter",
        "w_zanima.left=w_danago.left",
               
        "Czanima.vcenter=l_zanima.vcenter",
        "Czanima.left=w_zanima.right+20",
        "Czanima.right=form.right-120",
        
        "l_jezik.top=l_zanima.bottom+8",
        "l_jezik.left=l_zanima.left",
        "w_jezik.vcenter=l_jezik.vcenter",
        "w_jezik.left=w_zanima.left",
        
        "Cjezik.vcenter=l_jezik.vcenter",
        "Cjezik.left=w_jezik.right+20",
        "Cjezik.right=form.right-120",
        
        "l_vojoba.top=l_jezik.bottom+8",
        "l_vojoba.left=l_zanima.left",
        "bvojoba.vcenter=l_vojoba.vcenter",
        "bvojoba.left=w_zanima.left-4",
        
        "l_samohra.top=l_vojoba.bottom+8",
        "l_samohra.left=l_zanima.left",
        "bsamohra.vcenter=l_samohra.vcenter",
        "bsamohra.left=w_zanima.left-4",
        
        "l_invalid.top=l_samohra.bottom+8",
        "l_invalid.left=l_zanima.left",
        "w_invalid.vcenter=l_invalid.vcenter",
        "w_invalid.left=w_zanima.left",
        
        "l_opcinar.top=l_invalid.bottom+8",
        "l_opcinar.left=l_zanima.left",
        "w_opcinar.vcenter=l_opcinar.vcenter",
        "w_opcinar.left=w_zanima.left",

        "Copcinar.vcenter=l_opcinar.vcenter",
        "Copcinar.left=w_opcinar.right+20",
        "Copcinar.right=form.right-120",
        
        "l_stgg.top=l_opcinar.bottom+8",
        "l_stgg.left=l_zanima.left",
        "w_stgg.vcenter=l_stgg.vcenter",
        "w_stgg.left=w_zanima.left",
        
        "w_stmm.vcenter=l_stgg.vcenter",
        "w_stmm.left=w_stgg.right+6",
        
        "w_stdd.vcenter=l_stgg.vcenter",
        "w_stdd.left=w_stmm.right+6",
        
        "l_danago.top=l_stgg.bottom+8",
        "l_danago.left=l_zanima.left",
        "w_danago.vcenter=l_danago.vcenter",
        "w_danago.left=l_danago.right+8",
        
        "l_osobnib.top=l_danago.bottom+8",
        "l_osobnib.left=l_zanima.left",
        "w_osobnib.vcenter=l_osobnib.vcenter",
        "w_osobnib.left=w_zanima.left",
        
        "l_mbk.top=l_osobnib.bottom+8",
        "l_mbk.left=l_zanima.left",
        "w_mbk.vcenter=l_mbk.vcenter",
        "w_mbk.left=w_zanima.left",
        
        "l_zbo.top=l_mbk.bottom+8",
        "l_zbo.left=l_zanima.left",
        "w_zbo.vcenter=l_zbo.vcenter",
        "w_zbo.left=w_zanima.left"
        };
        
        // Two-column member layout. Left-column fields align on w_copcinas.left, and their combos
        // end at the form's horizontal center. Right-column labels start 20 pixels past that
        // center, and Ccdrzavlja sets the right edge 20 pixels inside the form.
        String[] consCL = { 
        "l_csifclob.top=form.top+20",
        "l_csifclob.left=form.left+20",
        "w_csifclob.vcenter=l_csifclob.vcenter",
        "w_csifclob.left=w_copcinas.left",
               
        "l_cprezime.vcenter=l_csifclob.vcenter",
        "l_cprezime.left=form.hcenter+20",
        "w_cprezime.vcenter=l_cprezime.vcenter",
        "w_cprezime.left=w_cmjestan.left",
        "w_cprezime.right=Ccdrzavlja.right",
               
        "l_cime.top=l_csifclob.bottom+8",
        "l_cime.left=l_csifclob.left",
        "w_cime.vcenter=l_cime.vcenter",
        "w_cime.left=w_csifclob.left",
        "w_cime.right=Ccopcirod.right",
               
        "l_csrodstvo.vcenter=l_cime.vcenter",
        "l_csrodstvo.left=l_cprezime.left",
        "w_csrodstvo.vcenter=l_csrodstvo.vcenter",
        "w_csrodstvo.left=w_cprezime.left",
        "w_csrodstvo.right=w_cprezime.right",
               
        "l_cdatrod.top=l_cime.bottom+8",
        "l_cdatrod.left=l_csifclob.left",
        "w_cdatrod.vcenter=l_cdatrod.vcenter",
        "w_cdatrod.left=w_csifclob.left",
               
        "l_cmjerod.vcenter=l_cdatrod.vcenter",
        "l_cmjerod.left=l_cprezime.left",
        "w_cmjerod.vcenter=l_cmjerod.vcenter",
        "w_cmjerod.left=w_cprezime.left",
        "w_cmjerod.right=w_cprezime.right",
               
        "l_copcirod.top=l_cdatrod.bottom+8",
        "l_copcirod.left=l_csifclob.left",
        "w_copcirod.vcenter=l_copcirod.vcenter",
        "w_copcirod.left=w_csifclob.left",
               
        "Ccopcirod.vcenter=l_copcirod.vcenter",
        "Ccopcirod.left=w_copcirod.right+12",
        "Ccopcirod.right=form.hcenter",
               
        "l_cdrzavlja.vcenter=l_copcirod.vcenter",
        "l_cdrzavlja.left=l_cprezime.left",
        "w_cdrzavlja.vcenter=l_cdrzavlja.vcenter",
        "w_cdrzavlja.left=w_cprezime.left",
               
        "Ccdrzavlja.vcenter=l_cdrzavlja.vcenter",
        "Ccdrzavlja.left=w_cdrzavlja.right+12",
        "Ccdrzavlja.right=form.right-20",
               
        "l_culica.top=l_copcirod.bottom+8",
        "l_culica.left=l_csifclob.left",
        "w_culica.vcenter=l_culica.vcenter",
        "w_culica.left=w_csifclob.left",
        "w_culica.right=w_cime.right",
               
        "l_cmjestan.vcenter=l_culica.vcenter",
        "l_cmjestan.left=l_cprezime.left",
        "w_cmjestan.vcenter=l_cmjestan.vcenter",
        "w_cmjestan.left=l_cmjestan.right+8",
        "w_cmjestan.right=w_cprezime.right",
               
        "l_copcinas.top=l_culica.bottom+8",
        "l_copcinas.left=l_csifclob.left",
        "w_copcinas.vcenter=l_copcinas.vcenter",
        "w_copcinas.left=l_copcinas.right+8",
               
        "Ccopcinas.vcenter=l_copcinas.vcenter",
        "Ccopcinas.left=w_copcinas.right+12",
        "Ccopcinas.right=form.hcenter",
               
        "l_cjmbg.vcenter=l_copcinas.vcenter",
        "l_cjmbg.left=l_cprezime.left",
        "w_cjmbg.vcenter=l_cjmbg.vcenter",
        "w_cjmbg.left=w_cprezime.left",
               
        "l_czbo.top=l_copcinas.bottom+8",
        "l_czbo.left=l_csifclob.left",
        "w_czbo.vcenter=l_czbo.vcenter",
        "w_czbo.left=w_csifclob.left",
               
        "l_cdatnea.vcenter=l_czbo.vcenter",
        "l_cdatnea.left=l_cprezime.left",
        "w_cdatnea.vcenter=l_cdatnea.vcenter",
        "w_cdatnea.left=l_cdatnea.right+8",
               
        "jsp.top=l_czbo.bottom+8",
        "jsp.left=form.left",
        "jsp.right=form.right",
        "jsp.bottom=wcispravak.top-8",
                
        "wcispravak.bottom=form.bottom-2",
        "wcispravak.left=form.hcenter-10",
                
        "wcnovi.top=wcispravak.top",
        "wcnovi.right=wcspremi.left-4",
                
        "wcspremi.top=wcispravak.top",
        "wcspremi.right=wcispravak.left-4",
               
        "wcobrisi.top=wcispravak.top",
        "wcobrisi.left=wcispravak.right+4"
        };
        
        // Each tab panel gets its own XmFormLayout from its constraint array, and the same
        // preferred size of 720 by 370 for all three.
        XmFormLayout mfOD = new XmFormLayout(consOD);
        mfOD.setDebug(false);
        panelOD.setLayout(mfOD);
        panelOD.setPreferredSize(new Dimension(720, 370));
        
        XmFormLayout mfK1 = new XmFormLayout(consK1);
        mfK1.setDebug(false);
        panelK1.setLayout(mfK1);
        panelK1.setPreferredSize(new Dimension(720, 370));
        
        XmFormLayout mfK2 = new XmFormLayout(consK2);
        mfK2.setDebug(false);
        panelK2.setLayout(mfK2);
        panelK2.setPreferredSize(new Dimension(720, 370));
        
        XmFormLayout mfCL = new XmFormLayout(consCL);
        mfCL.setDebug(false);
        
        // The string passed to add is the name the constraints refer to, so renaming a component
        // means changing both its add call and its constraint lines.
        panelOD.add("l_sifrad",l_sifrad);
        panelOD.add("w_sifrad",w_sifrad);
        panelOD.add("l_mjezad", l_mjezad);
        panelOD.add("w_mjezad", w_mjezad);
        panelOD.add("Cmjezad",Cmjezad);
        panelOD.add("l_prezime",l_prezime);
        panelOD.add("w_prezime",w_prezime);
        panelOD.add("l_ime",l_ime);
        panelOD.add("w_ime",w_ime);
        panelOD.add("l_opcinas", l_opcinas);
        panelOD.add("w_opcinas", w_opcinas);
        panelOD.add("Copcinas",Copcinas);
        panelOD.add("l_jmbg",l_jmbg);
        panelOD.add("w_jmbg",w_jmbg);
        panelOD.add("l_oib",l_oib);
        panelOD.add("w_oib",w_oib);
        panelOD.add("l_sifram", l_sifram);
        panelOD.add("w_sifram", w_sifram);
        panelOD.add("Csifram",Csifram);
        panelOD.add("l_sifpart", l_sifpart);
        panelOD.add("w_sifpart", w_sifpart);
        panelOD.add("Csifpart", Csifpart);
        panelOD.add("l_brstedk", l_brstedk);
        panelOD.add("w_pozivz1", w_pozivz1);
        panelOD.add("w_brstedk", w_brstedk);
        panelOD.add("l_iban",l_iban);
        panelOD.add("w_iban",w_iban);
        panelOD.add("l_statusr",l_statusr);
        panelOD.add("statusrCombo",statusrCombo);
        panelOD.add("l_datpr", l_datpr);
  	    panelOD.add("w_datpr",w_datpr);
  	    panelOD.add("l_minulir", l_minulir);
  	    panelOD.add("w_minulir", w_minulir);
  	    panelOD.add("l_kodbi", l_kodbi);
  	    panelOD.add("w_kodbi", w_kodbi);
  	    panelOD.add("l_datkraj", l_datkraj);
  	    panelOD.add("w_datkraj", w_datkraj);
  	    panelOD.add("l_olak", l_olak);
  	    panelOD.add("w_olak", w_olak);
  	    panelOD.add("l_stup", l_stup);
  	    panelOD.add("w_stup", w_stup);
  	    panelOD.add("l_oj",l_oj);
  	    panelOD.add("w_oj", w_oj);
  	    panelOD.add("Coj", Coj);
  	    panelOD.add("l_sezonac",l_sezonac);
  	    panelOD.add("bsezonac", bsezonac);
  	    panelOD.add("l_email",l_email);
  	    panelOD.add("w_email", w_email);

        panelK1.add("l_imeoca",l_imeoca);
        panelK1.add("w_imeoca", w_imeoca);
        panelK1.add("l_djevpre", l_djevpre);
        panelK1.add("w_djevpre", w_djevpre);
        panelK1.add("l_spol", l_spol);
        panelK1.add("w_spol", w_spol);
        panelK1.add("l_datrodj", l_datrodj);
        panelK1.add("w_datrodj", w_datrodj);
        panelK1.add("l_mjerod", l_mjerod);
        panelK1.add("w_mjerod", w_mjerod);
        panelK1.add("l_opcirod", l_opcirod);
        panelK1.add("w_opcirod", w_opcirod);
        panelK1.add("Copcirod",  Copcirod);
        panelK1.add("l_drzavlja", l_drzavlja);
        panelK1.add("w_drzavlja", w_drzavlja);
        panelK1.add("Cdrzavlja", Cdrzavlja);
        panelK1.add("l_ulica", l_ulica);
        panelK1.add("w_ulica", w_ulica);
        panelK1.add("l_mjestan", l_mjestan);
        panelK1.add("w_mjestan", w_mjestan);
        panelK1.add("l_telefon", l_telefon);
        panelK1.add("w_telefon", w_telefon);
        panelK1.add("l_bracsta",  l_bracsta);
        panelK1.add("bracstaCombo", bracstaCombo);
        panelK1.add("l_skola", l_skola);
        panelK1.add("w_skola", w_skola);
        panelK1.add("l_strucsp", l_strucsp);
        panelK1.add("w_strucsp", w_strucsp);
        panelK1.add("Cstrucsp", Cstrucsp);

        panelK2.add("l_zanima",l_zanima);
        panelK2.add("w_zanima", w_zanima);
    	panelK2.add("Czanima", Czanima);
    	panelK2.add("l_jezik", l_jezik);
    	panelK2.add("w_jezik", w_jezik);
    	panelK2.add("Cjezik", Cjezik);
    	panelK2.add("l_vojoba", l_vojoba);
    	panelK2.add("bvojoba", bvojoba);
    	panelK2.add("l_samohra", l_samohra);
    	panelK2.add("bsamohra", bsamohra);
    	panelK2.add("l_invalid", l_invalid);
    	panelK2.add("w_invalid", w_invalid);
    	panelK2.add("l_opcinar", l_opcinar);
    	panelK2.add("w_opcinar", w_opcinar);
    	panelK2.add("Copcinar", Copcinar);
    	panelK2.add("l_stgg", l_stgg);
    	panelK2.add("w_stgg", w_stgg);
    	panelK2.add("w_stmm", w_stmm);
    	panelK2.add("w_stdd", w_stdd);
    	panelK2.add("l_danago", l_danago);
    	panelK2.add("w_danago", w_danago);
    	panelK2.add("l_osobnib", l_osobnib);
    	panelK2.add("w_osobnib", w_osobnib);
    	panelK2.add("l_mbk", l_mbk);
    	panelK2.add("w_mbk", w_mbk);
    	panelK2.add("l_zbo", l_zbo);
    	panelK2.add("w_zbo", w_zbo);
        
  		// Tab indexes follow the order in which the tabs are added; setMnemonicAt and
  		// setSelectedIndex refer to those indexes 0 to 2.
  		tabbedPane.addTab("UG", null, panelOD, "Obavezna polja - UG");
  		tabbedPane.addTab("Kadrovska 1", null, panelK1, "Dodatna polja - Kadrovska");
  		tabbedPane.addTab("Kadrovska 2", null, panelK2, "Dodatna polja - Kadrovska 2");        
  		
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_D);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_1);
        tabbedPane.setMnemonicAt(2, KeyEvent.VK_2);
        
        tabbedPane.setSelectedIndex(0);
        tabbedPane.setTabPlacement(JTabbedPane.TOP);
        
    	 
	    // The buttons are added before the BoxLayout is set; the layout then arranges them left to
	    // right in that order.
	    JPanel btn = new JPanel();
	    btn.add(wok);
	    btn.add(wcancel);
	    btn.add(wizlaz);
	    btn.add(whelp);
	    BoxLayout btnbox = new BoxLayout(btn,BoxLayout.X_AXIS);
	    btn.setLayout(btnbox);
	    
	    // Content pane stacks the tabs, the message strip and the button row vertically.
	    JPanel frm = new JPanel();
	    BoxLayout frmbox = new BoxLayout(frm,BoxLayout.Y_AXIS);
	    frm.setLayout(frmbox);
	    frm.add(tabbedPane);
	    frm.add(por);
	    frm.add(btn);
	    setContentPane(frm);
	    // The focus request is queued on the event thread. requestFocusInWindow can only succeed
	    // once the component is displayable, and the earlier calls in the constructor may come
	    // before that point.
	    SwingUtilities.invokeLater(new Runnable() {
		      public void run() {
		    	  w_mjezad.requestFocusInWindow() ;
		      }
		});
	    // Centered again now that the content pane determines the layout.
	    Fun.center(this);
		}
	
	private void clear_data(){
		w_sifrad.setValue(new Integer(0));
        w_mjezad.setValue(new Integer(0));
        w_prezime.setValue(new String(""));
        w_ime.setValue(new String(""));
        w_opcinas.setValue(new Integer(0));
        w_jmbg.setValue(new Long(0));
        w_oib.setValue(new String(""));
        w_sifram.setValue(new Integer(0));
        w_sifpart.setValue(new Integer(0));
        w_brstedk.setValue(new String(""));
        // IBAN starts as a single space; ctrl_all trims it, and " ".trim() is empty, so a blank
        // IBAN skips the IBAN.isValid test.
        w_iban.setValue(new String(" "));
 	    // A new record proposes today's date for datpr.
 	    w_datpr.setValue(new Date());
        w_minulir.setValue(new Double(0));
        w_kodbi.setValue(new Double(0));
        // Masked date fields take an empty string, not a Date.
        w_datkraj.setValue(new String(""));
        w_olak.setValue(new Double(0));
        w_stup.setValue(new Integer(0));
        w_oj.setValue(new Integer(0));
        bsezonac.setSelected(false);
        statusrCombo.setSelectedIndex(0);
        w_email.setValue(new String(""));
        w_pozivz1.setValue(new Integer(0));
 	    
        w_imeoca.setValue(new String(""));
  	    w_djevpre.setValue(new String(""));
  	    w_spol.setValue(new String(""));
  	    w_datrodj.setValue(new String(""));
  	    w_mjerod.setValue(new String(""));
  	    w_opcirod.setValue(new Integer(0));
  	    w_drzavlja.setValue(new Integer(0));
  	    w_ulica.setValue(new String(""));
  	    w_mjestan.setValue(new String(""));
  	    w_telefon.setValue(new String(""));
  	    w_skola.setValue(new String(""));
  	    w_strucsp.setValue(new Integer(0));
  	    bracstaCombo.setSelectedIndex(0);
		
  	    w_zanima.setValue(new Integer(0));
  	    w_jezik.setValue(new Integer(0));
  	    bvojoba.setSelected(false);
  	    bsamohra.setSelected(false);
  	    w_invalid.setValue(new Integer(0));
  	    w_opcinar.setValue(new Integer(0));
  	    w_stgg.setValue(new Integer(0));
  	    w_stmm.setValue(new Integer(0));
  	    w_stdd.setValue(new Integer(0));
  	    w_danago.setValue(new Integer(0));
  	    w_osobnib.setValue(new Long(0));
  	    w_mbk.setValue(new Long(0));
  	    w_zbo.setValue(new Long(0));
		}
	
	/**
	 * Resets only the member section, following the same type rule as clear_data; w_cdatrod starts
	 * at today's date, like w_datpr.
	 */
	private void clear_clob(){
    	w_csifclob.setValue(new Integer(0));
    	w_cprezime.setValue(new String(""));
    	w_cime.setValue(new String(""));
    	w_csrodstvo.setValue(new String(""));
    	w_cdatrod.setValue(new Date());
  	    w_cmjerod.setValue(new String(""));
        w_copcirod.setValue(new Integer(0));
        w_cdrzavlja.setValue(new Integer(0));
       	w_culica.setValue(new String(""));
       	w_cmjestan.setValue(new String(""));
       	w_copcinas.setValue(new Integer(0));
       	w_cjmbg.setValue(new Long(0));
       	w_czbo.setValue(new Long(0));
       	w_cdatnea.setValue(new String(""));
    }
	
	/**
	 * Disables the text fields, check boxes and both choice lists of the three tabs; the lookup
	 * combos and the buttons stay enabled. Used in delete mode and after a successful update.
	 */
	private void protect_fields(){
        w_sifrad.setEnabled(false);
        w_mjezad.setEnabled(false);
        w_prezime.setEnabled(false);
        w_ime.setEnabled(false);
        w_opcinas.setEnabled(false);
        w_jmbg.setEnabled(false);
        w_oib.setEnabled(false);
        w_sifram.setEnabled(false);
        w_sifpart.setEnabled(false);
        w_brstedk.setEnabled(false);
        w_iban.setEnabled(false);
  	    w_datpr.setEnabled(false);
        w_minulir.setEnabled(false); 
        w_kodbi.setEnabled(false);
        w_datkraj.setEnabled(false);
        w_olak.setEnabled(false);
        w_stup.setEnabled(false);
        w_oj.setEnabled(false);
        bsezonac.setEnabled(false);
        statusrCombo.setEnabled(false);
        w_email.setEnabled(false);
        w_pozivz1.setEnabled(false);
 	     
    	w_imeoca.setEnabled(false);
  	    w_djevpre.setEnabled(false);
  	    w_spol.setEnabled(false);
  	    w_datrodj.setEnabled(false);
  	    w_mjerod.setEnabled(false);
  	    w_opcirod.setEnabled(false);
  	    w_drzavlja.setEnabled(false);
  	    w_ulica.setEnabled(false);
  	    w_mjestan.setEnabled(false);
  	    w_telefon.setEnabled(false);
  	    w_skola.setEnabled(false);
  	    w_strucsp.setEnabled(false);
  	    bracstaCombo.setEnabled(false);
  	    
  	    w_zanima.setEnabled(false);
  	    w_jezik.setEnabled(false);
  	    bvojoba.setEnabled(false);
  	    bsamohra.setEnabled(false);
  	    w_invalid.setEnabled(false);
  	    w_opcinar.setEnabled(false);
  	    w_stgg.setEnabled(false);
  	    w_stmm.setEnabled(false);
  	    w_stdd.setEnabled(false);
  	    w_danago.setEnabled(false);
  	    w_osobnib.setEnabled(false);
  	    w_mbk.setEnabled(false);
  	    w_zbo.setEnabled(false);
  	    }
	
	/**
	 * Checks the member fields in order and returns false at the first one that Fun.ctrl_Unos_Ob
	 * or Fun.ctrl_Combo rejects. The three code fields are each checked with 4 and then against
	 * their combo, and the jmbg is checked with 13.
	 */
	private boolean ctrl_clob(){
		try {
			if(Fun.ctrl_Unos_Ob(poruka,w_cprezime,l_cprezime)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_cime,l_cime)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_csrodstvo,l_csrodstvo)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_copcirod,l_copcirod,4)==false)return false;
		    if(Fun.ctrl_Combo(poruka,w_copcirod,l_copcirod,Ccopcirod)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_cdrzavlja,l_cdrzavlja,4)==false)return false;
			if(Fun.ctrl_Combo(poruka,w_cdrzavlja,l_cdrzavlja,Ccdrzavlja)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_copcinas,l_copcinas,4)==false)return false;
			if(Fun.ctrl_Combo(poruka,w_copcinas,l_copcinas,Ccopcinas)==false)return false;
			if(Fun.ctrl_Unos_Ob(poruka,w_cjmbg,l_cjmbg,13)==false)return false;
			return true;
			}
	    catch(Exception e){
	    	e.printStackTrace();
	    	System.out.println(e.getMessage());
	    	poruka.setText(e.getMessage());
	    	return true;
	    }
	}
	/**
	 * Validates the form top-down across all three tabs and returns false at the first failure, so
	 * poruka shows only that one problem. From w_stup on, most calls pass a trailing false
	 * argument, and the combos of the second and third tabs are checked only in that form. OIB and
	 * IBAN get their own validity tests.
	 */
	private boolean ctrl_all(){
	    try {
	    if(Fun.ctrl_Unos_Ob(poruka,w_sifrad,l_sifrad,4)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_mjezad,l_mjezad,4)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_mjezad,l_mjezad,Cmjezad)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_prezime,l_prezime)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_ime,l_ime)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_opcinas,l_opcinas,4)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_opcinas,l_opcinas,Copcinas)==false)return false;
	    // OIB may be left blank; otherwise ctrl_strE requires exactly 11 characters before the
	    // control test below runs.
	    if(ctrl_strE(poruka,w_oib,l_oib,11)==false)return false;
	    // Only a non-empty OIB goes to Fun.KontrolaOIB; on failure the message turns red and focus
	    // moves to w_oib.
	    if(w_oib.getText().trim().compareTo("") != 0 && Fun.KontrolaOIB(w_oib.getText().trim()) == false){
	    	poruka.setForeground(Color.red);
	    	poruka.setText("OIB ne prolazi kontrolu!?");
	    	w_oib.requestFocus();
	    	return false;
	    }
	    if(Fun.ctrl_Unos_Ob(poruka,w_sifram,l_sifram,4)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_sifram,l_sifram,Csifram)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_sifpart,l_sifpart,6)==false)return false;
     	if(Fun.ctrl_Unos_Ob(poruka,w_brstedk,l_brstedk)==false)return false;
     	// Same pattern for IBAN: a blank value passes, and anything else must satisfy
     	// IBAN.isValid.
     	if(w_iban.getText().trim().compareTo("") != 0 && IBAN.isValid(w_iban.getText().trim()) == false){
	    		poruka.setForeground(Color.red);
	           	poruka.setText("IBAN ne prolazi kontrolu!?");
	    		w_iban.requestFocus();
	    		return false;
	    }
	    if(Fun.ctrl_Unos_Ob(poruka,w_stup,l_stup,1,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_oj,l_oj,4)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_oj,l_oj,Coj)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_opcirod,l_opcirod,Copcirod,false)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_drzavlja,l_drzavlja,Cdrzavlja,false)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_strucsp,l_strucsp,Cstrucsp,false)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_zanima,l_zanima,Czanima,false)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_jezik,l_jezik,Cjezik,false)==false)return false;
	    if(Fun.ctrl_Combo(poruka,w_opcinar,l_opcinar,Copcinar,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_danago,l_danago,2,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_osobnib,l_osobnib,11,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_mbk,l_mbk,6,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_zbo,l_zbo,11,false)==false)return false;
	    if(Fun.ctrl_Unos_Ob(poruka,w_pozivz1,l_pozivz1,2,false)==false)return false;
	    return true;
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    	System.out.println(e.getMessage());
	    	poruka.setText(e.getMessage());
	    	return true;
	    }
	}

	/**
	 * Length check for a field that may stay blank. It returns true for blank text; otherwise the
	 * trimmed text must have exactly maxdigit characters. With maxdigit 11, "" passes and
	 * "12345678901" passes, but "1234" fails, turns poruka red and moves focus to the field.
	 */
	public boolean ctrl_strE(JLabel poruka, JFormattedTextField polje, JLabel ime_polja, int maxdigit) {
		if (polje.getText().trim().compareTo("") == 0) return true;
		if (polje.getText().trim().length() != maxdigit) {
			poruka.setForeground(Color.red);
			poruka.setText("Polje " + ime_polja.getText() + " mora biti dužine 11 ili prazno!");
			polje.requestFocus();
			return false;
		} else
			return true;
	}

	
	/**
	 * Deletes the row for the launch company and the shown sifrad, then clears the form, which
	 * also resets w_sifrad to 0. SQLException reaches the OK handler, which prints it and shows it
	 * in a dialog.
	 */
	private void del_data() throws SQLException{
	    	PreparedStatement stmt;
	    	stmt = con.prepareStatement("delete from tradniko_ug "+
	    							  " where poduzece = ? " +
	    							  "   and sifrad   = ?");
	   	    stmt.setInt(1,Fun.Str2Int(p_poduzece));
	   	    stmt.setInt(2,Fun.Str2Int(w_sifrad.getText().trim()));
	   	    stmt.executeUpdate();
	   	    stmt.close();
	   	    clear_data();
	   	    poruka.setText("Podaci obrisani");
	    }
	
	/**
	 * Writes every form field as one row. It prepares the INSERT, then reads the row for the key;
	 * if one exists, the INSERT is closed and replaced by an UPDATE. Both statements list the
	 * columns in the same order with poduzece and sifrad last, so the one block of set calls below
	 * binds indexes 1 to 49 correctly for either. A new column must take the same position in both
	 * lists. The OK handler calls this with auto-commit off.
	 */
	private void ins_data() throws SQLException{
 		PreparedStatement stmt;
                stmt = con.prepareStatement("insert into tradniko_ug ( "+
                						"mjezad,   "+
                						"prezime,  "+
                						"ime,      "+
                						"imeoca,   "+
                						"djevpre,  "+
                						"spol,     "+
                						"datrodj,  "+
                						"mjerod,   "+
                						"opcirod,  "+
                						"drzavlja, "+
                						"ulica,    "+
                						"mjestan,  "+
                						"opcinas,  "+
                						"telefon,  "+
                						"jmbg,     "+
                						"bracsta,  "+
                						"skola,    "+
                						"strucsp,  "+
                						"zanima,   "+
                						"jezik,    "+
                						"vojoba,   "+
                						"samohra,  "+
                						"invalid,  "+
                						"opcinar,  "+
                						"sifram,   "+
                						"sifpart,  "+
                						"brstedk,  "+
                						"statusr,  "+
                						"datpr,    "+
                						"stgg,     "+
                						"stmm,     "+
                						"stdd,     "+
                						"minulir,  "+
                						"kodbi,    "+
                						"datkraj,  "+
                						"danago,   "+
                						"osobnib,  "+
                						"mbk,      "+
                						"zbo,      "+
                						"olak,     "+
                						"stup,     "+
                						"oj,       "+
                						"sezonac,  "+
                						"oib,      "+
                						"email,    "+
                						"iban,     "+
                                        "pozivz1,  "+
                						"poduzece, "+
                						"sifrad   "+
                						") values " +
                						"(?,?,?,?,?,?,?,?,?,?," +
                						"?,?,?,?,?,?,?,?,?,?," +
                						"?,?,?,?,?,?,?,?,?,?," +
                						"?,?,?,?,?,?,?,?,?,?," +
                						"?,?,?,?,?,?,?,?,?)");
			// Existence check by key that decides between insert and update; its result set is
			// only tested with next().
			String sql = "select * from tradniko_ug"+
					                         " where      poduzece = ?" +
					                         " and sifrad   = ?";
		    PreparedStatement stmt_read= con.prepareStatement(sql); 
		    stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
		    stmt_read.setInt(2,Fun.Str2Int(w_sifrad.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();   
            poruka.setForeground(Color.green.darker());
            // an existing record is updated instead of inserted
            if(rs.next()){
            	// The prepared INSERT is closed before stmt is reassigned, so it is not left open.
            	stmt.close();
            	// The 47 SET columns followed by the two WHERE parameters give the same 49
            	// positions as the INSERT.
            	stmt = con.prepareStatement("update tradniko_ug set "+
 						"mjezad   = ?,"+
 						"prezime  = ?,"+
 						"ime      = ?,"+
 						"imeoca   = ?,"+
 						"djevpre  = ?,"+
 						"spol     = ?,"+
 						"datrodj  = ?,"+
 						"mjerod   = ?,"+
 						"opcirod  = ?,"+
 						"drzavlja = ?,"+
 						"ulica    = ?,"+
 						"mjestan  = ?,"+
 						"opcinas  = ?,"+
 						"telefon  = ?,"+
 						"jmbg     = ?,"+
 						"bracsta  = ?,"+
 						"skola    = ?,"+
 						"strucsp  = ?,"+
 						"zanima   = ?,"+
 						"jezik    = ?,"+
 						"vojoba   = ?,"+
 						"samohra  = ?,"+
 						"invalid  = ?,"+
 						"opcinar  = ?,"+
 						"sifram   = ?,"+
 						"sifpart  = ?,"+
 						"brstedk  = ?,"+
 						"statusr  = ?,"+
 						"datpr    = ?,"+
 						"stgg     = ?,"+
 						"stmm     = ?,"+
 						"stdd     = ?,"+
 						"minulir  = ?,"+
 						"kodbi    = ?,"+
 						"datkraj  = ?,"+
 						"danago   = ?,"+
 						"osobnib  = ?,"+
 						"mbk      = ?,"+
 						"zbo      = ?,"+
 						"olak     = ?,"+
 						"stup     = ?,"+
 						"oj       = ?,"+
 						"sezonac  = ?,"+
 						"oib      = ?,"+
 						"email    = ?,"+
 						"iban     = ?,"+
 						"pozivz1  = ?"+
 						" where poduzece = ?"+
 						"    and sifrad = ?");
 				poruka.setText("Podaci ažurirani");
            }	
            else {
         		poruka.setText("Podaci dodani");  
            }		                
			// If Fun.Str2Date throws, the date becomes null and is stored as SQL NULL.
			Date ldatrodj;
			try {
				ldatrodj = Fun.Str2Date(w_datrodj.getText(), this.dateFormat);
			    } catch (Exception e) {ldatrodj = null;}
			// Maps the list position to the stored code, e.g. "9 - Vlasnik obrta" is index 3 and
			// saves statusr 9, while the prompt at index 0 saves the same 0 as index 1.
			int lstatusr = statusrCombo.getSelectedIndex();
			int statrad = 0;
			switch (lstatusr) {
				case 0:
				case 1:
					statrad = 0;
					break;
				case 2:
					statrad = 1;
					break;
				case 3:
					statrad = 9;
					break;
			}
			// The text of w_datpr is parsed again here, so the value saved is what the field
			// shows, not its last committed value.
			Date ldatpr;
			try {
				ldatpr = Fun.Str2Date(w_datpr.getText(), this.dateFormat);
			} catch (Exception e) {ldatpr = null;}
			Date ldatkraj;
			try {
				ldatkraj = Fun.Str2Date(w_datkraj.getText(), this.dateFormat);
			} catch (Exception e) {ldatkraj = null;}
	       	// Parameter indexes follow the column list; the trailing comment on each line names
	       	// the column.
	       	stmt.setInt(1,Fun.Str2Int(w_mjezad.getText().trim()));				// mjezad, 
	       	// Text columns go through Fun.safeSetString together with a length: 64 for most
	       	// fields, 1 for spol, 11 for oib, 250 for email and 34 for iban.
	       	Fun.safeSetString(stmt, 2, w_prezime.getText().trim(), 64);			// prezime
	       	Fun.safeSetString(stmt, 3, w_ime.getText().trim(), 64);				// ime
	       	Fun.safeSetString(stmt, 4, w_imeoca.getText().trim(), 64);			// imeoca
	       	Fun.safeSetString(stmt, 5, w_djevpre.getText().trim(), 64);			// djevpre
	       	Fun.safeSetString(stmt, 6, w_spol.getText().trim(), 1);				// spol
	       	if (ldatrodj != null)										 		// datrodj 
	       		stmt.setDate(  7,new java.sql.Date(ldatrodj.getTime()));
	       	else stmt.setNull(7, Types.DATE);
	       	Fun.safeSetString(stmt, 8, w_mjerod.getText().trim(), 64);			// mjerod
	       	stmt.setInt(9,Fun.Str2Int(w_opcirod.getText().trim()));				// opcirod
	       	stmt.setInt(10,Fun.Str2Int(w_drzavlja.getText().trim()));			// drzavlja
	       	Fun.safeSetString(stmt, 11, w_ulica.getText().trim(), 64);			// ulica
	       	Fun.safeSetString(stmt, 12, w_mjestan.getText().trim(), 64);		// mjestan
	       	stmt.setInt(13,Fun.Str2Int(w_opcinas.getText().trim()));			// opcinas
	       	Fun.safeSetString(stmt, 14, w_telefon.getText().trim(), 64);		// telefon
	       	// jmbg, osobnib, mbk and zbo are bound as long. A 13-digit jmbg can reach
	       	// 9,999,999,999,999, which is far above the int maximum of 2,147,483,647.
	       	stmt.setLong(15,Fun.Str2Long(w_jmbg.getText().trim()));				// jmbg
	       	// bracsta stores the combo index directly, so the prompt at index 0 stores 0.
	       	stmt.setInt(16,bracstaCombo.getSelectedIndex());					// bracsta
	       	Fun.safeSetString(stmt, 17, w_skola.getText().trim(), 64);			// skola
	       	stmt.setInt(18,Fun.Str2Int(w_strucsp.getText().trim()));			// strucsp
	       	stmt.setInt(19,Fun.Str2Int(w_zanima.getText().trim()));				// zanima
	       	stmt.setInt(20,Fun.Str2Int(w_jezik.getText().trim()));				// jezik
	       	// Check boxes are stored as 1 or 0, and FetchFields treats only 1 as checked.
	       	stmt.setInt(21,bvojoba.isSelected()  ? 1 : 0);						// vojoba
	       	stmt.setInt(22,bsamohra.isSelected() ? 1 : 0);						// samohra
	       	stmt.setInt(23,Fun.Str2Int(w_invalid.getText().trim()));			// invalid
	       	stmt.setInt(24,Fun.Str2Int(w_opcinar.getText().trim()));			// opcinar
	       	stmt.setInt(25,Fun.Str2Int(w_sifram.getText().trim()));				// sifram
	       	stmt.setInt(26,Fun.Str2Int(w_sifpart.getText().trim()));			// sifpart
	       	Fun.safeSetString(stmt, 27, w_brstedk.getText().trim(), 64);		// brstedk
	       	stmt.setInt(28,statrad);									 		// statusr
	       	if (ldatpr != null) 										 		// datpr
	       		stmt.setDate(  29,new java.sql.Date(ldatpr.getTime()));
	       	else stmt.setNull(29, Types.DATE);
	       	stmt.setInt(30,Fun.Str2Int(w_stgg.getText().trim()));				// stgg
	       	stmt.setInt(31,Fun.Str2Int(w_stmm.getText().trim()));				// stmm
	       	stmt.setInt(32,Fun.Str2Int(w_stdd.getText().trim()));				// stdd
		    // MyDouble.parseDouble reads the formatted text the field shows, e.g. "5.00" for
		    // minulir.
		    stmt.setDouble(33,MyDouble.parseDouble(w_minulir.getText().trim()));// minulir
		    stmt.setDouble(34,MyDouble.parseDouble(w_kodbi.getText().trim()));  // kodbi
	       	if (ldatkraj != null) 												// datkraj
	       		stmt.setDate(  35,new java.sql.Date(ldatkraj.getTime()));
	       	else stmt.setNull(35, Types.DATE);
	       	stmt.setInt(36,Fun.Str2Int(w_danago.getText().trim()));				// danago
	       	stmt.setLong(37,Fun.Str2Long(w_osobnib.getText().trim()));			// osobnib
	       	stmt.setLong(38,Fun.Str2Long(w_mbk.getText().trim()));				// mbk
	       	stmt.setLong(39,Fun.Str2Long(w_zbo.getText().trim()));				// zbo
			stmt.setDouble(40,MyDouble.parseDouble(w_olak.getText().trim()));	// olak
	    	stmt.setInt(41,Fun.Str2Int(w_stup.getText().trim()));				// stup
	     	stmt.setInt(42,Fun.Str2Int(w_oj.getText().trim()));					// oj
	     	stmt.setInt(43,bsezonac.isSelected() ? 1 : 0);						// sezonac
	     	Fun.safeSetString(stmt, 44, w_oib.getText().trim(), 11);			// oib
	     	Fun.safeSetString(stmt, 45, w_email.getText().trim(), 250);			// email
	     	Fun.safeSetString(stmt, 46, w_iban.getText().trim(), 34);			// iban
	     	stmt.setInt(47,Fun.Str2Int(w_pozivz1.getText().trim()));			// pozivz1
	     	// The key parameters come last, matching both the WHERE clause of the UPDATE and the
	     	// last two columns of the INSERT.
	     	stmt.setInt(48,Fun.Str2Int(p_poduzece));							// poduzece
	    	stmt.setInt(49,Fun.Str2Int(w_sifrad.getText().trim()));				// sifrad
	       	// Runs whichever statement was chosen above; stmt_read is closed after it.
	       	stmt.executeUpdate();
	   		stmt.close();
	   		stmt_read.close();
	    }
	    
	    /**
	     * Proposes the next sifrad for the company as MAX(sifrad)+1, e.g. a highest value of 41
	     * gives 42. If the query throws, nr stays 0 and 1 is returned. The value is only shown in
	     * w_sifrad, and ins_data updates rather than inserts if that key already exists.
	     */
	    private int GetNRadnik(String poduzece){
			   int nr = 0;
			   try {
			    String sql = "select max(sifrad) from tradniko_ug where " +
			    		" poduzece = ?" ;
		        PreparedStatement stmt_read= con.prepareStatement(sql); 
		        stmt_read.setInt(1,Fun.Str2Int(poduzece));
	            ResultSet rs = stmt_read.executeQuery();   
	            if(rs.next()){
			     nr   = Fun.myGetInt(rs,1);
			    }
			    rs.close();
			    stmt_read.close();
			    } catch(Exception sqle){	
		    	System.out.println(sqle.getMessage());
		    	sqle.printStackTrace();
		    	}
		    return nr+1;
		    }
	    
	    /**
	     * Loads the row for the launch company and the given sifrad into all three tabs. Each
	     * value is wrapped in the type its field's formatter expects, and masked date fields get
	     * text from Fun.FormatDate. When no row matches, the fields keep the values clear_data
	     * set; any exception is only printed.
	     */
	    private void FetchFields(String sifra){
        	try {
     		    String sql = "select * from tradniko_ug where " +
     		                    " poduzece = ?" +
     		                    " and sifrad   = ?" ; 
     		    PreparedStatement stmt_read= con.prepareStatement(sql); 
     		    stmt_read.setInt(1,Fun.Str2Int(p_poduzece));
     		    stmt_read.setInt(2,Fun.Str2Int(sifra));
                ResultSet rs = stmt_read.executeQuery();   
                  
                if(rs.next()){
        	       w_sifrad.setValue(new Integer(Fun.myGetInt(rs,"sifrad")));
        	       w_mjezad.setValue(new Integer(Fun.myGetInt(rs,"mjezad")));     		
        	       w_prezime.setValue(Fun.myGetString(rs,"prezime"));
         	       w_ime.setValue(Fun.myGetString(rs,"ime"));
         	       w_opcinas.setValue(new Integer(Fun.myGetInt(rs,"opcinas")));
         	       w_jmbg.setValue(new Long(Fun.myGetLong(rs,"jmbg")));
         	       w_oib.setValue(Fun.myGetString(rs,"oib"));
         	       w_sifram.setValue(new Integer(Fun.myGetInt(rs,"sifram")));
         	       w_sifpart.setValue(new Integer(Fun.myGetInt(rs,"sifpart")));
         	       w_brstedk.setValue(Fun.myGetString(rs,"brstedk")); 
         	       // iban and email are trimmed before setValue; the other text columns are set as
         	       // they are read.
         	       w_iban.setValue(Fun.myGetString(rs,"iban").trim());
         	       w_pozivz1.setValue(new Integer(Fun.myGetInt(rs,"pozivz1")));
         	       
         	       // The stored statusr is compared with the leading digit of each item, and the
         	       // first match is selected. If Fun.Str2Int throws on that character, cs becomes
         	       // -1 and that item cannot match. With no match, the selection set by clear_data
         	       // stays. Example: statusr 9 selects index 3.
         	       int status = Fun.myGetInt(rs,"statusr");
         	       int cs = 0;
				   for(int i = 0; i < statusrCombo.getItemCount(); i++) {
					 try {
					   cs = Fun.Str2Int(statusrCombo.getItemAt(i).toString().substring(0,1));
					   } catch (Exception e) {
						  cs = -1;
				       }
					   if(cs == status) {
					     statusrCombo.setSelectedIndex(i);
					     break;
					   }
			         }

   	     	       // w_datpr takes the Date itself, as its SimpleDateFormat formatter expects.
   	     	       w_datpr.setValue(Fun.myGetDate(rs,"datpr"));
   	     	       w_minulir.setValue(new Double(Fun.myGetDouble(rs,"minulir")));
   	     	       w_kodbi.setValue(new Double(Fun.myGetDouble(rs,"kodbi")));
   	     	       // Masked date fields get formatted text so that it fits their character mask.
   	     	       w_datkraj.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datkraj"),dateFormat));
   	     	       w_olak.setValue(new Double(Fun.myGetDouble(rs,"olak")));
 	     	       w_stup.setValue(new Integer(Fun.myGetInt(rs,"stup")));
 	     	       w_oj.setValue(new Integer(Fun.myGetInt(rs,"oj")));
 	     	       bsezonac.setSelected(Fun.myGetInt(rs,"sezonac") == 1);
 	     	       w_email.setValue(Fun.myGetString(rs,"email").trim());
     	     	   w_imeoca.setValue(Fun.myGetString(rs,"imeoca"));
     	     	   w_djevpre.setValue(Fun.myGetString(rs,"djevpre"));
     	     	   w_spol.setValue(Fun.myGetString(rs,"spol"));
     	     	   w_datrodj.setValue(Fun.FormatDate(Fun.myGetDate(rs,"datrodj"),dateFormat));
     	     	   w_mjerod.setValue(Fun.myGetString(rs,"mjerod"));
     	     	   w_opcirod.setValue(new Integer(Fun.myGetInt(rs,"opcirod")));
     	     	   w_drzavlja.setValue(new Integer(Fun.myGetInt(rs,"drzavlja")));
     	     	   w_ulica.setValue(Fun.myGetString(rs,"ulica"));
     	     	   w_mjestan.setValue(Fun.myGetString(rs,"mjestan"));
     	     	   w_telefon.setValue(Fun.myGetString(rs,"telefon"));
     	     	   
     	     	   // Same leading-digit match for bracsta, e.g. a stored 2 selects index 2.
     	     	   int bracst = Fun.myGetInt(rs,"bracsta");
     	     	   int bs = 0;
				   for(int i = 0; i < bracstaCombo.getItemCount(); i++) {
					 try {
						 bs = Fun.Str2Int(bracstaCombo.getItemAt(i).toString().substring(0,1));
					   } catch (Exception e) {
						 bs = -1;
				       }
					   if(bs == bracst) {
						     bracstaCombo.setSelectedIndex(i);
						     break;
						   }
			         }
     	     	   
     	     	   w_skola.setValue(Fun.myGetString(rs,"skola"));
     	     	   w_strucsp.setValue(new Integer(Fun.myGetInt(rs,"strucsp")));
 	     	  
     	     	   w_zanima.setValue(new Integer(Fun.myGetInt(rs,"zanima")));
     	     	   w_jezik.setValue(new Integer(Fun.myGetInt(rs,"jezik")));
     	     	   bvojoba.setSelected(Fun.myGetInt(rs,"vojoba") == 1);
     	     	   bsamohra.setSelected(Fun.myGetInt(rs,"samohra") == 1);
     	     	   w_invalid.setValue(new Integer(Fun.myGetInt(rs,"invalid")));
     	     	   w_opcinar.setValue(new Integer(Fun.myGetInt(rs,"opcinar")));
     	     	   w_stgg.setValue(new Integer(Fun.myGetInt(rs,"stgg")));
     	     	   w_stmm.setValue(new Integer(Fun.myGetInt(rs,"stmm")));
     	     	   w_stdd.setValue(new Integer(Fun.myGetInt(rs,"stdd")));
     	     	   w_danago.setValue(new Integer(Fun.myGetInt(rs,"danago")));
     	     	   w_osobnib.setValue(new Long(Fun.myGetLong(rs,"osobnib")));
     	     	   w_mbk.setValue(new Long(Fun.myGetLong(rs,"mbk")));
     	     	   w_zbo.setValue(new Long(Fun.myGetLong(rs,"zbo")));
                } 
    		    rs.close();
    		    stmt_read.close();
    	} catch(Exception sqle){	
    		System.out.println(sqle.getMessage());
    		sqle.printStackTrace();
    	}
    }
	
    /**
     * Builds wbrojac rows of seven values, each of the type its column is rendered with: Integer
     * 0, three empty Strings, null for the date column and two Long zeros.
     */
    public Object[][] getFileStats() {
        Object[][] results = new Object[wbrojac][7];
        int i = 0;
        for(i = 0; i < wbrojac ; i++){
        	results[i][0] = new Integer(0);
		    results[i][1] = new String();
		    results[i][2] = new String();
		    results[i][3] = new String();
		    // null, so DateRenderer shows an empty cell.
		    results[i][4] = null;
		   	results[i][5] = new Long(0);
		   	results[i][6] = new Long(0);
        }
      return(results);
    }
    
    /**
     * Renderer for the date column. As an inner class it reads the frame's dateFormat when
     * constructed.
     */
    class DateRenderer extends DefaultTableCellRenderer
    {
     DateFormat formatter;
     public DateRenderer() {formatter = new SimpleDateFormat(dateFormat);}
 
     public void setValue(Object value)
         {
         // If no formatter is set, the default locale's date format is used.
         if (formatter==null) formatter = DateFormat.getDateInstance();
         setHorizontalAlignment(SwingConstants.RIGHT);
         // null shows as empty, a Date is formatted and a String is shown as it is; the right
         // alignment is set again on each call.
         if (value==null) {setText("");}
         if (value instanceof Date) setText((value==null)?"":formatter.format(value));
         if (value instanceof String) setText(value.toString()); 
         }
     }
	
    /**
     * Called by the parent with the nine launch arguments and itself as owner. A ParseException
     * from the mask patterns is printed and shown in a dialog, and the frame is not opened.
     */
    public static void main(String[] args, Ug02p05 prnt)  {
		try {
			Ug02p05_1 frm = new Ug02p05_1(args,prnt);
		    frm.setVisible(true);
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	    
	}

}

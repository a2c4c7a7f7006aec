/*
 * Builds a Swing form of from/to filters for a stock report and, on each button press, packs the
 * current field values into a positional String array that is handed to the main method of one of
 * several report programs. Entry goes through main, which calls main_1; main_1 reads
 * configuration, opens a JDBC connection and then builds and shows a second instance as the
 * visible window. The handlers share state through fields: slozi_sort must run before a print so
 * that w_filter holds the current sort clause, select_CSV sets outFile and bcsv before a CSV
 * export reads them, and the focus listeners on the article fields set p_artikal for the article
 * picker. Every run needs at least seven start arguments, and the company, shop and year ones must
 * be whole numbers because the constructor parses them.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame keeps every filter control in a field so the button handlers can read each field's
 * text when clicked, not when the form is built; the class's own actionPerformed is not wired to
 * any button.
 */
public class Mp33p01_10 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help PDF; the help button joins it to helpDirectory, so with the default it
     * opens helpDirectory + "/Mp33p01_10.pdf".
     */
    public  String w_prghelp             = "Mp33p01_10";
    public  String helpDirectory         = ""; 
    /**
     * These settings are filled only by main_1 from the configuration, each falling back to "N/A"
     * when absent; the constructor sets helpDirectory but none of the others.
     */
    public  String databaseDirectory     = "";
    public  String sNameOfPdf            = "";
    public  String acrobatpath           = "";
    public  String pdfDirectory          = "";
    public  String dbDriver              = "";
    public  String dbUrl                 = "";
    public  String dbUser                = "";
    public  String dbPassword            = "";
    /**
     * The constructor takes this connection from IniXml.getConnection; main_1 then replaces it
     * with its own DriverManager connection, which is the one its window listener closes.
     */
    public  Connection con;

    /**
     * Used only to form sNameOfPdf in main_1, by joining it to pdfDirectory with a ".pdf" suffix.
     */
    public String naziv_cjenika          = "Rekapitulacija primki";
    /**
     * Static, so every instance shares it; the constructor overwrites it from the configuration
     * before it creates the date formatters, so both date fields display and parse by the
     * configured pattern.
     */
    public static String dateFormat      = "dd/MM/yyyy";    

	public JFrame frame;
    /**
     * Start parameters copied from args[0] to args[6]; p_poduzece, p_trgovina and p_godina go
     * through Integer.parseInt in the constructor, so non-numeric text there aborts construction
     * with NumberFormatException.
     */
    public  String p_poduzece   = "0";
    public  String p_nivo       = "0";
    public  String p_skladiste  = "0";
    public  String p_trgovina   = "0";
    public  String p_godina     = "0";
    public  String p_status     = "0";
    public  String p_operater   = "";
    /**
     * Sort clause built by slozi_sort and sent in slot 14; it stays "" until a print handler runs,
     * and the CSV export handlers send whatever the last print left in it.
     */
    public  String w_filter     = "";
    /**
     * Status line under the filters: the handlers blank it after a report runs and put a refusal
     * text in it when the multi-shop rights check fails.
     */
    protected JLabel      poruka;
    public String werrmsg      = " ";
    public JFormattedTextField w_datumod,w_datumdo;
    public JFormattedTextField w_sifartod,w_sifartdo,w_sifporod,w_sifpordo,w_robod,w_robdo;
    public JFormattedTextField w_iznosod,w_iznosdo,w_kolod,w_koldo,w_trgod,w_trgdo,w_robod1,w_robdo1,w_robod2,w_robdo2,w_robod3,w_robdo3;
    public Trobgrup_Combo Crobod1,Crobdo1,Crobod2,Crobdo2,Crobod3,Crobdo3;
    public final JButton  wartikli;
    public Tporez_Combo   Csifporod,Csifpordo;
    public Trobgrup_Combo Crobod,Crobdo;
    public JCheckBox      b_sifart,b_nazart;
    public JCheckBox      s_robgrup,s_sifart,s_sifartc,s_nazart;
    /**
     * Read from the company setting CHAR_SIFRA; the value 1 preselects the character-code sort box
     * instead of the numeric code box.
     */
    int    w_kljuc001_char_sifra = 0;
    public JFormattedTextField w_sifpart;
	public JLabel 				l_sifpart;
	public Tpartner_Combo Csifpart;
    public JFormattedTextField w_neod,w_nedo;
	/**
	 * Static reference to whichever article field last lost focus; it is null until one of them
	 * has, and the article button passes it to Mp25p01_art.
	 */
	public static JComponent p_artikal;


    /**
     * Set by select_CSV when a file is chosen, outFile holding directory plus file name; the
     * export handlers test bcsv and reset it to false after use.
     */
    boolean bcsv = false;
    String       outFile              = "";
    /**
     * Read from the company setting PRIMKA_VETURA; 0 hides the supplier row, any other value keeps
     * it visible.
     */
    public int     w_primka_vetura    = 0;   

	// *******          Konstruktor          ********
    public Mp33p01_10(String[] args) {
    	super.setTitle(Fun.Convert("[tampa stanja zaliha"));
    	try {
        	// A failure here is only printed; construction carries on and the following
        	// getConnection and option lookups run anyway.
        	IniXml.IniXml();
     	} catch (Exception ep) {
     		ep.printStackTrace();
        };
        // This connection feeds the GetCheck lookups and is passed nowhere else in this class.
        con = IniXml.getConnection();
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	// Fewer than seven arguments make these reads throw ArrayIndexOutOfBoundsException, so the
    	// caller must supply all of args[0] to args[6].
    	p_poduzece        = args[0];
       	p_nivo            = args[1];
       	p_skladiste       = args[2];
       	p_trgovina        = args[3];
       	p_godina          = args[4];
       	p_status          = args[5];
       	p_operater        = args[6];

       	
    	JLabel      w_sifartodLabel;
    	JLabel      w_sifartdoLabel;	
       	JLabel      w_sifporodLabel;
    	JLabel      w_sifpordoLabel;
    	JLabel      w_robodLabel;
    	JLabel      w_robdoLabel;
    	JLabel      b_sifartLabel;
    	JLabel      b_nazartLabel;
    	JLabel      w_iznosodLabel;
    	JLabel      w_iznosdoLabel;
    	JLabel      w_trgodLabel ;		
    	JLabel      w_trgdoLabel ;
    	JLabel      w_robod1Label ;
    	JLabel      w_robdo1Label ;
    	JLabel      w_robod2Label ;
    	JLabel      w_robdo2Label ;
    	JLabel      w_robod3Label ;
    	JLabel      w_robdo3Label ;
		Tartikli_Combo Tartikliod,Tartiklido;
		
    	try {
    	    // Any failure (missing setting, blank or non-numeric text, or a null from GetCheck)
    	    // lands in the catch and yields 0; surrounding spaces are tolerated by trim, so " 1 "
    	    // gives 1.
    	    w_kljuc001_char_sifra    = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
    	} catch (Exception ep) {
    		w_kljuc001_char_sifra = 0;
    	}
    	try {
    	    // Same fallback as above: a setting that cannot be read as an integer counts as 0 and
    	    // so hides the supplier filter further down.
    	    w_primka_vetura    = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
    	} catch (Exception ep) {
    		w_primka_vetura = 0;
    	}
    	// Patterns of only # and 0 have no grouping, so getText returns bare digits such as
    	// "999999999", which the handlers' Integer.parseInt calls and the receiving programs can
    	// read directly.
    	DecimalFormat    f_sifart    = new DecimalFormat("########0");
       	DecimalFormat    f_sifrogr   = new DecimalFormat("###0");
    	SimpleDateFormat f_datum     = new SimpleDateFormat(dateFormat);

    	w_sifartod      = new JFormattedTextField(f_sifart);		
    	w_sifartdo 		= new JFormattedTextField(f_sifart);
    	w_sifporod      = new JFormattedTextField(f_sifrogr);
    	w_sifpordo      = new JFormattedTextField(f_sifrogr);
    	w_robod         = new JFormattedTextField(f_sifrogr);	
    	w_robdo         = new JFormattedTextField(f_sifrogr);
    	b_sifart        = new JCheckBox();
    	b_nazart        = new JCheckBox();
      	// The defaults are the widest bounds the form offers: article codes 0 to 999999999, tax
      	// and goods-group codes 0 to 9999.
      	w_sifartod.setValue(new Integer(0));
      	w_sifartdo.setValue(new Integer(999999999));
     	w_sifporod.setValue(new Integer(0));
     	w_sifpordo.setValue(new Integer(9999));
     	w_robod.setValue(new Integer(0));
      	w_robdo.setValue(new Integer(9999));
      	
     	// Each combo is bound to the text field passed in, with the company taken from p_poduzece;
     	// the goods-group combos need it as an int, which is why p_poduzece must be numeric.
     	Csifporod        = new Tporez_Combo   (w_sifporod,15,p_poduzece);
     	Csifpordo        = new Tporez_Combo   (w_sifpordo,15,p_poduzece);
     	Crobod           = new Trobgrup_Combo (w_robod,15,Integer.parseInt(p_poduzece));
     	Crobdo           = new Trobgrup_Combo (w_robdo,15,Integer.parseInt(p_poduzece));
 		Tartikliod       = new Tartikli_Combo  (w_sifartod,  25, p_poduzece);
 		Tartiklido       = new Tartikli_Combo  (w_sifartdo,  25, p_poduzece);
     	w_sifartodLabel  = new JLabel(Fun.Convert("Od artikla "));		
    	w_sifartdoLabel  = new JLabel(Fun.Convert("Do artikla"));		
       	w_sifporodLabel  = new JLabel(Fun.Convert("Od poreza "));
    	w_sifpordoLabel  = new JLabel(Fun.Convert("Do poreza "));
    	w_robodLabel     = new JLabel(Fun.Convert("Od robne grupa "));	
    	w_robdoLabel     = new JLabel(Fun.Convert("Do robne grupe "));
    	// Fun.Convert is applied to every visible label and tooltip text in this form.
    	b_sifartLabel    = new JLabel(Fun.Convert("Artikli sa količinom 0 "));
    	b_nazartLabel    = new JLabel(Fun.Convert("Sort po nazivu artikla"));

     	w_sifartodLabel.setLabelFor(w_sifartod);
      	w_sifartdoLabel.setLabelFor(w_sifartdo);
     	w_sifporodLabel.setLabelFor(w_sifporod);
     	w_sifpordoLabel.setLabelFor(w_sifpordo);
     	w_robodLabel.setLabelFor(w_robod);
    	w_robdoLabel.setLabelFor(w_robdo);    
    	b_sifartLabel.setLabelFor(b_sifart);
    	b_nazartLabel.setLabelFor(b_nazart);
    	
      	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
      	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
      	w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
      	w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
      	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
      	w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
     	b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
    	b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
     	w_sifartod.setColumns(5); 
     	w_sifartdo.setColumns(5);
   	    w_sifporod.setColumns(3); 
   	    w_sifpordo.setColumns(3);
    	w_robod.setColumns(3); 
    	w_robdo.setColumns(3);
        // Checked by default, which the handlers turn into "0" in slot 13; unchecking sends "1".
        b_sifart.setSelected(true);
     	b_nazart.setSelected(false);
    	// Amount and quantity bounds use two decimals and default to plus or minus 9.999999E06,
    	// that is 9999999.0, so the untouched range runs from -9999999.00 to 9999999.00 as shown
    	// in the field.
    	DecimalFormat    f_iznos = new DecimalFormat("#######0.00");
       	w_iznosod     = new JFormattedTextField(f_iznos);
       	w_iznosdo     = new JFormattedTextField(f_iznos);
       	w_iznosod.setValue(new Double(-9.999999E06));
       	w_iznosdo.setValue(new Double(9.999999E06));
       	w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_iznosodLabel= new JLabel(Fun.Convert("Od "));	
       	w_iznosdoLabel= new JLabel(Fun.Convert("Do "));	
    	w_iznosod.setColumns(8);
     	w_iznosdo.setColumns(8);
     	
     	w_kolod     = new JFormattedTextField(f_iznos);
       	w_koldo     = new JFormattedTextField(f_iznos);
       	w_kolod.setValue(new Double(-9.999999E06));
       	w_koldo.setValue(new Double(9.999999E06));
       	w_kolod.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_koldo.setHorizontalAlignment(SwingConstants.RIGHT);
       	JLabel      w_kolodLabel        = new JLabel(Fun.Convert("Količina Od "));	
       	JLabel      w_koldoLabel        = new JLabel(Fun.Convert("Do "));	
    	w_kolod.setColumns(8);
     	w_koldo.setColumns(8);
     	
       	DecimalFormat    f_siftrg       = new DecimalFormat("###0");
       	w_trgod        = new JFormattedTextField(f_siftrg);
       	// Both shop bounds start at the operator's shop p_trgovina, so an untouched form takes the
       	// single-shop branch of the print handlers; widening the range triggers the rights check.
       	w_trgod.setValue(new Integer(Integer.parseInt(p_trgovina)));
       	w_trgodLabel= new JLabel(Fun.Convert("Od trgovine"));	
       	w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
    	w_trgod.setColumns(3);
       	Ttrgovine_Combo  Ctrgod = new Ttrgovine_Combo(w_trgod,15,Integer.parseInt(p_poduzece));
       	
       	w_trgdo        = new JFormattedTextField(f_siftrg);
       	w_trgdo.setValue(new Integer(Integer.parseInt(p_trgovina)));
       	w_trgdoLabel= new JLabel(Fun.Convert("Do trgovine"));	
       	w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
    	w_trgdo.setColumns(3);
       	Ttrgovine_Combo  Ctrgdo = new Ttrgovine_Combo(w_trgdo,15,Integer.parseInt(p_poduzece));

      	// Three further goods-group ranges, each defaulting to 0 to 9999; they travel in slots 21
      	// to 26 in every report call.
      	w_robod1        = new JFormattedTextField(f_sifrogr);
       	w_robod1.setValue(new Integer(0));
       	w_robod1.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_robod1Label= new JLabel(Fun.Convert("Od robne grupe1 "));	
     	w_robod1.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    	Crobod1           = new Trobgrup_Combo (w_robod1,15,Integer.parseInt(p_poduzece));
     	w_robod1.setColumns(3); 
      	w_robdo1        = new JFormattedTextField(f_sifrogr);
       	w_robdo1.setValue(new Integer(9999));
       	w_robdo1.setHorizontalAlignment(SwingConstants.RIGHT);
     	w_robdo1.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
      	w_robdo1Label= new JLabel(Fun.Convert("Do robne grupe1 "));	
    	Crobdo1           = new Trobgrup_Combo (w_robdo1,15,Integer.parseInt(p_poduzece));
     	w_robdo1.setColumns(3); 

      	w_robod2        = new JFormattedTextField(f_sifrogr);
       	w_robod2.setValue(new Integer(0));
       	w_robod2.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_robod2Label= new JLabel(Fun.Convert("Od robne grupe2 "));	
     	w_robod2.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    	Crobod2           = new Trobgrup_Combo (w_robod2,15,Integer.parseInt(p_poduzece));
     	w_robod2.setColumns(3); 
      	w_robdo2        = new JFormattedTextField(f_sifrogr);
       	w_robdo2.setValue(new Integer(9999));
       	w_robdo2.setHorizontalAlignment(SwingConstants.RIGHT);
     	w_robdo2.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
      	w_robdo2Label= new JLabel(Fun.Convert("Do robne grupe2 "));	
    	Crobdo2           = new Trobgrup_Combo (w_robdo2,15,Integer.parseInt(p_poduzece));
     	w_robdo2.setColumns(3); 
     
     	
      	w_robod3        = new JFormattedTextField(f_sifrogr);
       	w_robod3.setValue(new Integer(0));
       	w_robod3.setHorizontalAlignment(SwingConstants.RIGHT);
       	w_robod3Label= new JLabel(Fun.Convert("Od robne grupa3 "));	
     	w_robod3.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    	Crobod3           = new Trobgrup_Combo (w_robod3,15,Integer.parseInt(p_poduzece));
     	w_robod3.setColumns(3); 
      	w_robdo3        = new JFormattedTextField(f_sifrogr);
       	w_robdo3.setValue(new Integer(9999));
       	w_robdo3.setHorizontalAlignment(SwingConstants.RIGHT);
     	w_robdo3.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
      	w_robdo3Label= new JLabel(Fun.Convert("Do robne grupe3 "));	
    	Crobdo3           = new Trobgrup_Combo (w_robdo3,15,Integer.parseInt(p_poduzece));
     	w_robdo3.setColumns(3); 
     	
       	w_datumod     = new JFormattedTextField(f_datum);	
    	w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      	// Both date fields start at the current moment; the from-date is then moved back by the
      	// calendar steps below.
      	w_datumod.setValue(new Date());
      	w_datumdo.setValue(new Date());
      	w_datumdo.setValue(new Date());
    	// Only day, month and year are changed, so the from-date becomes the first day of January
    	// of the year in p_godina while keeping the current time of day; a non-numeric p_godina
    	// throws here.
    	GregorianCalendar dod = new GregorianCalendar();
    	dod.setTime((Date)w_datumdo.getValue()) ;
    	dod.set(Calendar.DAY_OF_MONTH,1);
    	dod.set(Calendar.MONTH,0);
    	dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    	Date odset = new Date();
    	odset.setTime(dod.getTimeInMillis());
      	w_datumod.setValue(odset);
      	JLabel    w_datumodLabel= new JLabel(Fun.Convert("Od datuma "));	
      	JLabel    w_datumdoLabel= new JLabel(Fun.Convert("do "));	
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
     	w_datumod.setColumns(6);
     	w_datumdo.setColumns(6);
     	
    	// Plain checkboxes with no button group, so any number of sort keys can be chosen at once
    	// and slozi_sort joins them.
    	s_robgrup     = new JCheckBox();
    	JLabel ls_robgrup  = new JLabel(Fun.Convert("Robna grupa"));
    	ls_robgrup.setLabelFor(s_robgrup);
     	s_sifart     = new JCheckBox();
    	JLabel ls_sifart  = new JLabel(Fun.Convert("Šifra"));
    	ls_sifart.setLabelFor(s_sifart);
     	s_sifartc     = new JCheckBox();
    	JLabel ls_sifartc  = new JLabel(Fun.Convert("Karakter šifra"));
    	ls_sifartc.setLabelFor(s_sifartc);
    	s_nazart     = new JCheckBox();
    	JLabel ls_nazart  = new JLabel(Fun.Convert("Naziv artikla"));
    	ls_nazart.setLabelFor(s_nazart);
    	
    	JLabel l_sortirati = new JLabel(Fun.Convert("SORTIRATI PO: "));
         	
    	// When CHAR_SIFRA is 1 the character-code sort is preselected, otherwise the numeric code
    	// sort; exactly one of the two is checked at start.
    	if (w_kljuc001_char_sifra == 1) {
    	 	s_sifartc.setSelected(true);
    	} else {
     	 	s_sifart.setSelected(true);	
    	}

    	// Supplier filter defaulting to 0; it is sent in slot 27, and only by the Vetura print.
    	DecimalFormat f_sifpart = new DecimalFormat("#####0");
       	w_sifpart = new JFormattedTextField(f_sifpart);
       	w_sifpart.setValue(new Integer(0));
	   	Csifpart  = new Tpartner_Combo (w_sifpart,  15, p_poduzece);
	   	 l_sifpart= new JLabel(Fun.Convert("Za dobavljača "));	
        w_sifpart.setColumns(4);
        w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		// Hides the label, the field and the first child component of the supplier combo, which
		// leaves row 19 of the grid empty when PRIMKA_VETURA is 0.
		if (w_primka_vetura == 0) {
			w_sifpart.setVisible(false);
			l_sifpart.setVisible(false);
			Csifpart.getComponent(0).setVisible(false);
		}
		
    	// Bounds for how many days the article has gone unsold, both defaulting to 0; when both
    	// stay 0 the Vetura print takes the Mp33p01_23 path.
    	DecimalFormat f_brojst = new DecimalFormat("#####0");
       	w_neod = new JFormattedTextField(f_brojst);
       	w_neod.setValue(new Integer(0));
        w_neod.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel    l_neod= new JLabel(Fun.Convert("Neprodavani od-do"));			
        w_neod.setToolTipText(Fun.Convert("Minimalno koliko dana nisu prodavani ?"));
        w_neod.setColumns(5);

       	w_nedo = new JFormattedTextField(f_brojst);
       	w_nedo.setValue(new Integer(0));
        w_nedo.setHorizontalAlignment(SwingConstants.RIGHT);
	    JLabel    l_nedo= new JLabel(Fun.Convert("Do"));			
        w_nedo.setToolTipText(Fun.Convert("Maksimalno koliko dana nisu prodavani ?"));
        w_nedo.setColumns(5);
        
    	// The run of spaces gives the status label an initial width before any message is set.
    	poruka    = new JLabel("                                       ");		
    	poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

     	// Remembering the last focused article field lets the article button know which field to
     	// fill; pressing the button moves focus off the field, so the field the user was just in
     	// is the one recorded.
     	w_sifartod.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	p_artikal = w_sifartod;
            }
        });
      	w_sifartdo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
            	p_artikal = w_sifartdo;
            }
        });
        
	    // Three-column grid: label in column 0, field in column 1 and the matching combo in column
	    // 2, one filter per row from row 0 to row 20, then the status line in row 21.
	    JPanel    textControlsPane = new JPanel();
	    GridBagLayout    gridbag = new GridBagLayout();
	    GridBagConstraints    c = new GridBagConstraints();
	    // One GridBagConstraints object is reused for every cell; GridBagLayout.setConstraints
	    // stores a copy, so changing gridx and gridy between calls does not move components
	    // already placed.
	    c.insets.left    = 5;
		
		textControlsPane.setLayout(gridbag);
		
	    // Every cell is left-aligned at its natural size with no stretching; only the final status
	    // row changes anchor and width.
	    c.anchor    = GridBagConstraints.WEST;
	    c.fill    = GridBagConstraints.NONE;
	    c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top    = 5;
//		0,0
		c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifartodLabel, c);
	    textControlsPane.add(w_sifartodLabel);
//		1,0
		c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifartod, c);
	    textControlsPane.add(w_sifartod);
//		2,0
		c.gridx = 2;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Tartikliod, c);
	    textControlsPane.add(Tartikliod);
//		0,1
		c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdoLabel, c);
	    textControlsPane.add(w_sifartdoLabel);
//		1,1
		c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifartdo, c);
	    textControlsPane.add(w_sifartdo);
//		2,1
		c.gridx = 2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Tartiklido, c);
	    textControlsPane.add(Tartiklido);
//		0,2
		c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifporodLabel, c);
	    textControlsPane.add(w_sifporodLabel);
//		1,2
		c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifporod, c);
	    textControlsPane.add(w_sifporod);
//		2,2
		c.gridx = 2;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Csifporod, c);
	    textControlsPane.add(Csifporod);
//		0,3
		c.gridx = 0;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifpordoLabel, c);
	    textControlsPane.add(w_sifpordoLabel);
//		1,3
		c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifpordo, c);
	    textControlsPane.add(w_sifpordo);
//		2,3
		c.gridx = 2;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Csifpordo, c);
	    textControlsPane.add(Csifpordo);
//		0,4
		c.gridx = 0;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robodLabel, c);
	    textControlsPane.add(w_robodLabel);
//		1,4
		c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod, c);
	    textControlsPane.add(w_robod);
//		2,4
		c.gridx = 2;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobod, c);
	    textControlsPane.add(Crobod);
//		0,5
		c.gridx = 0;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdoLabel, c);
	    textControlsPane.add(w_robdoLabel);
//		1,5
		c.gridx = 1;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo, c);
	    textControlsPane.add(w_robdo);
//		2,5
		c.gridx = 2;c.gridy = 5;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobdo, c);
	    textControlsPane.add(Crobdo);
//		0,6
		c.gridx = 0;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod1Label, c);
	    textControlsPane.add(w_robod1Label);
//		1,6
		c.gridx = 1;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod1, c);
	    textControlsPane.add(w_robod1);
//		2,6
		c.gridx = 2;c.gridy = 6;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobod1, c);
	    textControlsPane.add(Crobod1);

//		0,7
		c.gridx = 0;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo1Label, c);
	    textControlsPane.add(w_robdo1Label);
//		1,7
		c.gridx = 1;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo1, c);
	    textControlsPane.add(w_robdo1);
//		2,7
		c.gridx = 2;c.gridy = 7;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobdo1, c);
	    textControlsPane.add(Crobdo1);


//		0,8
		c.gridx = 0;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod2Label, c);
	    textControlsPane.add(w_robod2Label);
//		1,8
		c.gridx = 1;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod2, c);
	    textControlsPane.add(w_robod2);
//		2,8
		c.gridx = 2;c.gridy = 8;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobod2, c);
	    textControlsPane.add(Crobod2);

//		0,9
		c.gridx = 0;c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo2Label, c);
	    textControlsPane.add(w_robdo2Label);
//		1,9
		c.gridx = 1;c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo2, c);
	    textControlsPane.add(w_robdo2);
//		2,9
		c.gridx = 2;c.gridy = 9;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobdo2, c);
	    textControlsPane.add(Crobdo2);


//		0,10
		c.gridx = 0;c.gridy = 10;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod3Label, c);
	    textControlsPane.add(w_robod3Label);
//		1,10
		c.gridx = 1;c.gridy = 10;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robod3, c);
	    textControlsPane.add(w_robod3);
//		2,10
		c.gridx = 2;c.gridy = 10;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobod3, c);
	    textControlsPane.add(Crobod3);

//		0,11
		c.gridx = 0;c.gridy = 11;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo3Label, c);
	    textControlsPane.add(w_robdo3Label);
//		1,11
		c.gridx = 1;c.gridy = 11;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_robdo3, c);
	    textControlsPane.add(w_robdo3);
//		2,11
		c.gridx = 2;c.gridy = 11;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Crobdo3, c);
	    textControlsPane.add(Crobdo3);


//		0,12
		c.gridx = 0;c.gridy = 12;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_iznosodLabel, c);
	    textControlsPane.add(w_iznosodLabel);
//		1,12
		c.gridx = 1;c.gridy = 12;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_iznosod, c);
	    textControlsPane.add(w_iznosod);
//		0,13
		c.gridx = 0;c.gridy = 13;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_iznosdoLabel, c);
	    textControlsPane.add(w_iznosdoLabel);
//		1,13
		c.gridx = 1;c.gridy = 13;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_iznosdo, c);
	    textControlsPane.add(w_iznosdo);

//		0,14
		c.gridx = 0;c.gridy = 14;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_kolodLabel, c);
	    textControlsPane.add(w_kolodLabel);
//		1,14
		c.gridx = 1;c.gridy = 14;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_kolod, c);
	    textControlsPane.add(w_kolod);
//		0,15
		c.gridx = 0;c.gridy = 15;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_koldoLabel, c);
	    textControlsPane.add(w_koldoLabel);
//		1,15
		c.gridx = 1;c.gridy = 15;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_koldo, c);
	    textControlsPane.add(w_koldo);

//		0,16
		c.gridx = 0;c.gridy = 16;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(b_sifartLabel, c);
	    textControlsPane.add(b_sifartLabel);
//		1,16
		c.gridx = 1;c.gridy = 16;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(b_sifart, c);
	    textControlsPane.add(b_sifart);
		
//		0,17
		c.gridx = 0;c.gridy = 17;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_trgodLabel, c);
	    textControlsPane.add(w_trgodLabel);
//		1,17
		c.gridx = 1;c.gridy = 17;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_trgod, c);
	    textControlsPane.add(w_trgod);
//		2,17
		c.gridx = 2;c.gridy = 17;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Ctrgod, c);
	    textControlsPane.add(Ctrgod);
		
//		0,18
		c.gridx = 0;c.gridy = 18;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_trgdoLabel, c);
	    textControlsPane.add(w_trgdoLabel);
//		1,18
		c.gridx = 1;c.gridy = 18;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_trgdo, c);
	    textControlsPane.add(w_trgdo);
//		2,18
		c.gridx = 2;c.gridy = 18;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Ctrgdo, c);
	    textControlsPane.add(Ctrgdo);

//		0,19
		c.gridx = 0;c.gridy = 19;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(l_sifpart,c);
	    textControlsPane.add(l_sifpart);
//		1,19
		c.gridx = 1;c.gridy = 19;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(w_sifpart, c);
	    textControlsPane.add(w_sifpart);
//		2,19
		c.gridx = 2;c.gridy = 19;c.gridwidth = 1;c.gridheight = 1;
	    gridbag.setConstraints(Csifpart, c);
	    textControlsPane.add(Csifpart);
			
//		0,20
		c.gridx = 0;c.gridy = 20;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(l_neod, c);
	    textControlsPane.add(l_neod);
//		1,20
		c.gridx = 1;c.gridy = 20;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_neod, c);
	    textControlsPane.add(w_neod);
//		2,20
		c.gridx = 2;c.gridy = 20;c.gridwidth = 1;c.gridheight = 1;
		gridbag.setConstraints(w_nedo, c);
	    textControlsPane.add(w_nedo);

//		0,21
	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor    = GridBagConstraints.CENTER;
	    c.gridx = 0;c.gridy = 21;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);
		

        // Titled border with an empty title around the grid, plus five pixels of padding inside
        // it.
        textControlsPane.setBorder(
        		BorderFactory.createCompoundBorder(
        				BorderFactory.createTitledBorder(""),
        				BorderFactory.createEmptyBorder(5,5,5,5)));
		// Vertical box holding the filter grid; contentPane stacks it above the sort row and the
		// buttons.
		JPanel    leftPane   = new JPanel();
	    BoxLayout leftBox    = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);

		
	    leftPane.add(textControlsPane);		
		
	    
	    // The article button is assigned here because the field is final and must be set exactly
	    // once in the constructor.
	    wartikli          = new JButton("Artikli");
		JButton wcancel     = new JButton(Fun.Convert("Clear"));
		JButton whelp       = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1    = new JButton(Fun.Convert("[tampa"));
		JButton wstampa2    = new JButton(Fun.Convert("[tampa Rob.Gr."));
		JButton wexport     = new JButton(Fun.Convert("Export u CSV"));
		JButton wexport1    = new JButton(Fun.Convert("Export u CSV sve trg."));
		JButton wstampa3    = new JButton(Fun.Convert("Skraćena [tampa"));
		JButton wstampa3CSV = new JButton(Fun.Convert("Skraćena CSV"));
		JButton wstampa4    = new JButton(Fun.Convert("Štampa Vetura"));
		// Mnemonics give Alt+H for help, Alt+A for articles and Alt+P for the full print.
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wstampa1.setMnemonic(KeyEvent.VK_P);
	    // Full print: builds the sort clause, packs the filters, then runs Mp33p01_20 for one shop
	    // or, after a rights check, Mp33p01_201 for a shop range.
	    wstampa1.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		 	
	    		// Must come before packing so slot 14 carries the sort chosen at this click rather
	    		// than an older one.
	    		slozi_sort();
	    		
		    	// Fixed-size array of empty strings; slots this handler does not set, such as 27
		    	// to 29, reach the report as "".
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	// Slots 0 to 5 carry the start parameters unchanged; slot 6 gets a program name
		    	// here but is replaced by the operator as the first step inside the try.
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_20";
		    	
				try {
			    	par[6] = p_operater;
			    	par[7]  = w_sifartod.getText();
			    	par[8]  = w_sifartdo.getText();
			    	par[9]  = w_sifporod.getText();
			    	par[10] = w_sifpordo.getText();
			    	par[11] = w_robod.getText();
			    	par[12] = w_robdo.getText();
			    	// The flag is inverted against the checkbox: checked (include zero-quantity
			    	// articles) sends "0", unchecked sends "1".
			    	if (b_sifart.isSelected()) {
			    		par[13] = "0";
			    	} else {
			    		par[13] = "1";
			    	}
			    	par[14] = w_filter;  	
			    	
			    	// Each bound is parsed by MyDouble.parseDouble and written back with
			    	// Double.toString, so the default upper bound reaches the report as
			    	// "9999999.0" instead of the field's "9999999.00"; a parse failure skips the
			    	// whole run via the catch below.
			    	double w_dpd;
					w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
			    	par[15] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
			    	par[16] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
			    	par[17] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
			    	par[18] = (new Double(w_dpd)).toString();
			    	// Slots 19 and 20 carry the shop range; slot 19 is blanked again below when
			    	// only one shop is chosen.
			    	par[19] = w_trgod.getText();
			    	par[20] = w_trgdo.getText();
			    	
			    	par[21] = w_robod1.getText();
			    	par[22] = w_robdo1.getText();
			    	par[23] = w_robod2.getText();
			    	par[24] = w_robdo2.getText();
			    	par[25] = w_robod3.getText();
			    	par[26] = w_robdo3.getText();
			     	// za puno trgovina provjeriti prava pristupa
			    	if (Integer.parseInt(w_trgod.getText()) != Integer.parseInt(w_trgdo.getText())) {
			    		// Rights are checked under the name Mp33p01_20 even though Mp33p01_201 is
			    		// the program run; on refusal no report starts and poruka shows the
			    		// refusal text.
			    		par[6] = "Mp33p01_20";
			    		if (Autorizacija.Autorizacija(par)) {  
			    		 	par[6] = p_operater;	
				    		Mp33p01_201 myprg = new Mp33p01_201();
							myprg.main(par);	
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("   "));
			    		} else {
			    	    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Niste autorizirani da štampate zalihe kroz više trgovina !!"));
			    		}
			    	} else {
			    		par[19] = ""; // one shop: slot 19 is the CSV file of the single-shop report, none when printing
			    		Mp33p01_20 myprg = new Mp33p01_20();
						myprg.main(par);	
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("   "));
			    	}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    
	    });
	    // Vetura print: same packing as the full print, plus supplier and unsold-days bounds in
	    // slots 27 to 29, with no shop comparison and no rights check.
	    wstampa4.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		slozi_sort();
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_23";
		    	
				try {
			    	par[6] = p_operater;
			    	par[7]  = w_sifartod.getText();
			    	par[8]  = w_sifartdo.getText();
			    	par[9]  = w_sifporod.getText();
			    	par[10] = w_sifpordo.getText();
			    	par[11] = w_robod.getText();
			    	par[12] = w_robdo.getText();
			    	if (b_sifart.isSelected()) {
			    		par[13] = "0";
				    } else {
				    	par[13] = "1";
				    }
			    	par[14] = w_filter;  	
			    	
			    	double w_dpd;
					w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
			    	par[15] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
			    	par[16] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
			    	par[17] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
			    	par[18] = (new Double(w_dpd)).toString();
			    	par[19] = ""; // slot 19 is the CSV file of the Vetura reports, none when printing
			    	// Only the upper shop bound is sent; the lower one is never read by this
			    	// handler.
			    	par[20] = w_trgdo.getText();
			    	
			    	par[21] = w_robod1.getText();
			    	par[22] = w_robdo1.getText();
			    	par[23] = w_robod2.getText();
			    	par[24] = w_robdo2.getText();
			    	par[25] = w_robod3.getText();
			    	par[26] = w_robdo3.getText();
			    	// Slots 27 to 29 are filled only by this handler; every other report gets ""
			    	// in them.
			    	par[27] = w_sifpart.getText();	
			    	par[28] = w_neod.getText();	
			    	par[29] = w_nedo.getText();	
			    	
			    
		    		// Both unsold-day bounds at 0 select Mp33p01_23; any other pair, for example
		    		// 30 and 90, selects Mp33p01_24; a blank field makes parseInt throw and
		    		// neither runs.
		    		if (Integer.parseInt(w_neod.getText().trim())  == 0 &&
			    	    Integer.parseInt(w_nedo.getText().trim())  == 0) {
			    		Mp33p01_23 myprg = new Mp33p01_23();
						myprg.main(par);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("   "));
			    	} else {
			    		// This branch leaves poruka as it was, unlike the Mp33p01_23 branch, which
			    		// blanks it.
			    		Mp33p01_24 myprg = new Mp33p01_24();
						myprg.main(par);
			    	}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    });
	    // Short print: identical packing and shop test to the full print, but the single-shop case
	    // runs Mp33p01_22 instead of Mp33p01_20.
	    wstampa3.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		
	    		slozi_sort();
	    		
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_20";
		    	
				try {
			    	par[6] = p_operater;
			    	par[7]  = w_sifartod.getText();
			    	par[8]  = w_sifartdo.getText();
			    	par[9]  = w_sifporod.getText();
			    	par[10] = w_sifpordo.getText();
			    	par[11] = w_robod.getText();
			    	par[12] = w_robdo.getText();
			    	if (b_sifart.isSelected()) {
			    		par[13] = "0";
			    	} else {
			    		par[13] = "1";
			    	}
			    	par[14] = w_filter;  	
			    	
			    	double w_dpd;	
					w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
			    	par[15] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
			    	par[16] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
			    	par[17] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
			    	par[18] = (new Double(w_dpd)).toString();
			    	par[19] = w_trgod.getText();
			    	par[20] = w_trgdo.getText();

			    	par[21] = w_robod1.getText();
			    	par[22] = w_robdo1.getText();
			    	par[23] = w_robod2.getText();
			    	par[24] = w_robdo2.getText();
			    	par[25] = w_robod3.getText();
			    	par[26] = w_robdo3.getText();
			    	// za puno trgovina provjeriti prava pristupa
			    	if (Integer.parseInt(w_trgod.getText()) != Integer.parseInt(w_trgdo.getText())) {
			    		// As in the full print, par[6] carries the program name while Autorizacija
			    		// checks rights, then it is switched back to the operator.
			    		par[6] = "Mp33p01_20";
			    		if (Autorizacija.Autorizacija(par)) {  
			    		 	par[6] = p_operater;	
				    		Mp33p01_201 myprg = new Mp33p01_201();
							myprg.main(par);
							poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("   "));
			    		} else {
			    	    	poruka.setForeground(Color.red);
					    	poruka.setText(Fun.Convert("Niste autorizirani da štampate zalihe kroz više trgovina !!"));
			    		}
			    	} else {
			    		par[19] = ""; // one shop: slot 19 is the CSV file of the single-shop report, none when printing
			    		// Slot 19 is blank here, which is how this call differs from the short CSV
			    		// handler's call to the same program.
			    		Mp33p01_22 myprg = new Mp33p01_22();
						myprg.main(par);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("   "));
			    	}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    
	    });
	    // Short CSV: packs the same filters, asks for a file, then runs Mp33p01_22 with the chosen
	    // path in slot 19, overwriting the shop lower bound set a few lines earlier.
	    wstampa3CSV.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {	    		
	    		slozi_sort();
	    		
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_20";
		    	
				try {
			    	par[6] = p_operater;
			    	par[7]  = w_sifartod.getText();
			    	par[8]  = w_sifartdo.getText();
			    	par[9]  = w_sifporod.getText();
			    	par[10] = w_sifpordo.getText();
			    	par[11] = w_robod.getText();
			    	par[12] = w_robdo.getText();
			    	if (b_sifart.isSelected()) {
			    		par[13] = "0";
			    	} else {
			    		par[13] = "1";
			    	}
			    	par[14] = w_filter;  	
			    	
			    	double w_dpd;
					w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
			    	par[15] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
			    	par[16] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
			    	par[17] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
			    	par[18] = (new Double(w_dpd)).toString();
			    	par[19] = w_trgod.getText();
			    	par[20] = w_trgdo.getText();

			    	par[21] = w_robod1.getText();
			    	par[22] = w_robdo1.getText();
			    	par[23] = w_robod2.getText();
			    	par[24] = w_robdo2.getText();
			    	par[25] = w_robod3.getText();
			    	par[26] = w_robdo3.getText();
			    	
					// Base of the suggested file name; select_CSV turns it into
					// "CSV-Stanje_zaliha_kratko_.csv".
					String ppp = "Stanje_zaliha_kratko_";
					// Fields are read before the dialog opens, so edits made while it is open are
					// not sent; cancelling the dialog leaves the report unrun and poruka
					// unchanged.
					if (select_CSV(ppp)) {
				    	par[19] = outFile;      // za CSV puni output filename
				    	Mp33p01_22 myprg = new Mp33p01_22();
						myprg.main(par);
						poruka.setForeground(Color.red);
				    	poruka.setText(Fun.Convert("   "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    
	    });
	    // Goods-group print: sends the same filters except that slots 19 and 20 stay empty, so no
	    // shop range reaches Mp33p01_21, and it runs with no rights check.
	    wstampa2.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		
	    		slozi_sort();
	    		
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_20";
		    	
				try {
			    	par[6] = p_operater;
			    	par[7]  = w_sifartod.getText();
			    	par[8]  = w_sifartdo.getText();
			    	par[9]  = w_sifporod.getText();
			    	par[10] = w_sifpordo.getText();
			    	par[11] = w_robod.getText();
			    	par[12] = w_robdo.getText();
			    	if (b_sifart.isSelected()) {
			    		par[13] = "0";
			    	} else {
			    		par[13] = "1";
			    	}
			    	par[14] = w_filter;  	
			    	
			    	double w_dpd;
					w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
			    	par[15] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
			    	par[16] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
			    	par[17] = (new Double(w_dpd)).toString();
					w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
			    	par[18] = (new Double(w_dpd)).toString();
			    	par[21] = w_robod1.getText();
			    	par[22] = w_robdo1.getText();
			    	par[23] = w_robod2.getText();
			    	par[24] = w_robdo2.getText();
			    	par[25] = w_robod3.getText();
			    	par[26] = w_robdo3.getText();
			    	Mp33p01_21 myprg = new Mp33p01_21();
					myprg.main(par);
					poruka.setForeground(Color.red);
			    	poruka.setText(Fun.Convert("   "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    
	    });
	    // Full CSV export: asks for a file first and only then reads the filters; it does not call
	    // slozi_sort, so slot 14 holds the clause from the last print or "" if none ran.
	    wexport.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_12";
		    	try {
					String ppp = "Stanje_zaliha_";
					// A cancelled dialog returns false and nothing else in this block runs,
					// including the poruka update.
					if (select_CSV(ppp)) {
				    	par[6] = p_operater;
				    	par[7]  = w_sifartod.getText();
				    	par[8]  = w_sifartdo.getText();
				    	par[9]  = w_sifporod.getText();
				    	par[10] = w_sifpordo.getText();
				    	par[11] = w_robod.getText();
				    	par[12] = w_robdo.getText();
				    	if (b_sifart.isSelected()) {
				    		par[13] = "0";
					    } else {
					    	par[13] = "1";
					    }
				    	par[14] = w_filter;  	
				    	
				    	double w_dpd;
						w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
				    	par[15] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
				    	par[16] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
				    	par[17] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
				    	par[18] = (new Double(w_dpd)).toString();
				    	par[21] = w_robod1.getText();
				    	par[22] = w_robdo1.getText();
				    	par[23] = w_robod2.getText();
				    	par[24] = w_robdo2.getText();
				    	par[25] = w_robod3.getText();
				    	par[26] = w_robdo3.getText();
				    
				    	// select_CSV has just set bcsv to true on success, so this test passes
				    	// whenever the dialog returned a file; bcsv is reset afterwards so a later
				    	// handler cannot see a stale true.
				    	if (bcsv) {
				    		par[19] = outFile;
				    		
				    		Mp33p01_20 myprg = new Mp33p01_20();
							myprg.main(par);
						}
				    	bcsv = false;
		 			    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(" "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    });
	    // All-shops CSV export: same flow as the full export, but runs Mp33p01_20ALL and reports
	    // completion only when that call returns true.
	    wexport1.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
		    	String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		    	par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp33p01_12";
		    	try {
					String ppp = "Stanje_zaliha_sve_trgovine";
					if (select_CSV(ppp)) {
				    	par[6] = p_operater;
				    	par[7]  = w_sifartod.getText();
				    	par[8]  = w_sifartdo.getText();
				    	par[9]  = w_sifporod.getText();
				    	par[10] = w_sifpordo.getText();
				    	par[11] = w_robod.getText();
				    	par[12] = w_robdo.getText();
				    	if (b_sifart.isSelected()) {
				    		par[13] = "0";
					    } else {
					    	par[13] = "1";
					    }
				    	par[14] = w_filter;  	
				    	
				    	double w_dpd;
						w_dpd = MyDouble.parseDouble(w_iznosod.getText().trim());
				    	par[15] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_iznosdo.getText().trim());					
				    	par[16] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_kolod.getText().trim());
				    	par[17] = (new Double(w_dpd)).toString();
						w_dpd = MyDouble.parseDouble(w_koldo.getText().trim());					
				    	par[18] = (new Double(w_dpd)).toString();
				    	par[21] = w_robod1.getText();
				    	par[22] = w_robdo1.getText();
				    	par[23] = w_robod2.getText();
				    	par[24] = w_robdo2.getText();
				    	par[25] = w_robod3.getText();
				    	par[26] = w_robdo3.getText();
				    	if (bcsv) {
				    		par[19] = outFile;       // za CSV treba puni filename
				    		// The main method of Mp33p01_20ALL returns a boolean; on false poruka
				    		// is left untouched, so the user sees no completion text.
				    		Mp33p01_20ALL myprg = new Mp33p01_20ALL();
							if (myprg.main(par)) {
		 						poruka.setForeground(Color.red);
				            	poruka.setText(Fun.Convert("Export završen. "));
							};
						}
				    	bcsv = false;
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
	    	}
	    });
	      
		// Opens the article picker for the article field that last lost focus; if none has yet,
		// p_artikal is still null when passed.
		wartikli.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		// A shorter nine-slot array: slot 6 holds the operator after the try starts and
	    		// slots 7 and 8 are both "0".
	    		String[] par = {"","","","","","","","",""};
	    		par[0] = p_poduzece;par[1] = p_nivo;par[2] = p_skladiste;par[3] = p_trgovina;par[4] = p_godina;par[5] = p_status;par[6] = "Mp30p01_1";
		    	try {
		    		par[6] = p_operater;
			    	par[7] = "0";
			    	par[8] = "0";
			    	// Mp25p01_art is both constructed and then called through main with the same
			    	// array and target field.
			    	Mp25p01_art ps_art = new Mp25p01_art(par,p_artikal);
			    	ps_art.main(par,p_artikal);
			      	poruka.setForeground(Color.red);
		        	poruka.setText(Fun.Convert(" "));
		    	} catch (Exception ep) {
					ep.printStackTrace();
		    	} 
	    	}
		});
	    wcancel.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    	}
		});
	    whelp.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent evt) {
		    	// A single-element array holding the help PDF path; with no configured
		    	// helpDirectory the path becomes "N/A/Mp33p01_10.pdf".
		    	String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};	
		        try {
		 	       	Fun.run(ppp);  
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    });
	    
	    

	    // These panels keep JPanel's default FlowLayout, which ignores the BorderLayout.CENTER
	    // argument, so the buttons line up left to right in the order added and wrap when the
	    // window is narrow.
	    JPanel p_a = new JPanel();
	    p_a.add(wartikli,BorderLayout.CENTER);
	    p_a.add(whelp,BorderLayout.CENTER);
	    p_a.add(wstampa1,BorderLayout.CENTER);	    
	    p_a.add(wstampa2,BorderLayout.CENTER);
	    p_a.add(wstampa3,BorderLayout.CENTER);
	    p_a.add(wstampa3CSV,BorderLayout.CENTER);


	    JPanel p_b = new JPanel();
	    p_b.add(wexport,BorderLayout.CENTER);	    
	    p_b.add(wexport1,BorderLayout.CENTER);	    
	    p_b.add(wstampa4,BorderLayout.CENTER);	    
	    
	    // Print buttons go in the north band, export and Vetura buttons in the south band of this
	    // panel.
	    JPanel p = new JPanel();
	    BorderLayout border    = new BorderLayout();
	    p.setLayout(border);
	    p.add(p_a,BorderLayout.NORTH);
	    p.add(p_b,BorderLayout.SOUTH);
	    
	    // Sort row: caption, then a label and checkbox pair for each sort key, in the same order
	    // slozi_sort appends the columns.
	    JPanel p_s = new JPanel();
	    p_s.add(l_sortirati,BorderLayout.CENTER);	    
	    p_s.add(ls_robgrup,BorderLayout.CENTER);	    
	    p_s.add(s_robgrup,BorderLayout.CENTER);	    
	    p_s.add(ls_sifart,BorderLayout.CENTER);	    
	    p_s.add(s_sifart,BorderLayout.CENTER);	    
	    p_s.add(ls_sifartc,BorderLayout.CENTER);	    
	    p_s.add(s_sifartc,BorderLayout.CENTER);	    
	    p_s.add(ls_nazart,BorderLayout.CENTER);	    
	    p_s.add(s_nazart,BorderLayout.CENTER);	    
	   
		// Top to bottom: filter grid, sort row, then the two button rows.
		JPanel    contentPane = new JPanel();
	    BoxLayout box       = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
        contentPane.add(leftPane);   
        contentPane.add(p_s);   	
        contentPane.add(p);   	

        setContentPane(contentPane);
	}

    /**
     * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
     * this body is empty.
     */
    public void actionPerformed(ActionEvent e) {
    } 

    /**
     * Copies the start parameters, reads the configuration, opens a new connection with the
     * configured driver and credentials, then builds and shows a fresh form; it must be called on
     * an instance that already exists, as main does.
     */
    public void main_1(String[] args) {
    	p_poduzece        = args[0];
       	p_nivo            = args[1];
       	p_skladiste       = args[2];
       	p_trgovina        = args[3];
       	p_godina          = args[4];
       	p_status          = args[5];    	
       	p_operater        = args[6];
          
	    try {
        	IniXml.IniXml();
     	} catch (Exception ep) {
     		ep.printStackTrace();
        };
        // Each missing option falls back to "N/A", so a missing dbUrl or dbDriver shows up as a
        // connection failure below rather than here.
        helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
   	 	dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
   	 	dbUser               = IniXml.opcije.get("dbUser", "N/A");
   	 	dbPassword           = IniXml.opcije.get("dbPassword", "N/A");      
        // The directory and name are joined with no separator, so pdfDirectory must end in one for
        // the file to sit inside that directory.
        sNameOfPdf           = pdfDirectory+naziv_cjenika+".pdf";

    	try {
       		String databaseDriverName = dbDriver;
       		// Loading and instantiating the driver class runs its static initializer, which is how
       		// JDBC drivers register with DriverManager before getConnection.
       		Class.forName(databaseDriverName).newInstance();
      		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);      	  
      	} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
    	
    	// The frame shown is a new instance whose constructor takes its own connection from
    	// IniXml; this object keeps the DriverManager connection opened above.
    	frame = (JFrame) new Mp33p01_10(args);
        // Closing the window closes this object's con, the one opened in main_1; a failure while
        // closing is only printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	try {
            		con.close();
            	} catch(Exception sqle) {
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
            	}
            }
        });
		// Fixed 700 by 800 size, centred by Fun.center before it becomes visible.
		frame.setSize(700,800);
		Fun.center(frame);
        frame.setVisible(true);
    }
    /**
     * Each selected sort box adds its column to one " order by ..." clause in w_filter. The boxes
     * are independent, so choosing two gives a single clause with both columns, for example
     * " order by sifrogr, sifart".
     */
    private void slozi_sort() {
    	// Clearing first keeps a previous choice from lingering; with no box checked the clause
    	// stays "" and slot 14 carries no ordering, and with all four it becomes " order by
    	// sifrogr, sifart, sifartc, Nazart".
    	w_filter = "";
    	if (s_robgrup.isSelected()) {
    		w_filter = w_filter + (w_filter.length() == 0 ? " order by " : ", ") + "sifrogr";
    	}
    	if (s_sifart.isSelected()) {
    		w_filter = w_filter + (w_filter.length() == 0 ? " order by " : ", ") + "sifart";
    	}
    	if (s_sifartc.isSelected()) {
    		w_filter = w_filter + (w_filter.length() == 0 ? " order by " : ", ") + "sifartc";
    	}
    	if (s_nazart.isSelected()) {
    		w_filter = w_filter + (w_filter.length() == 0 ? " order by " : ", ") + "Nazart";
    	}
    }

    // *******       Export u CSV modul          ********
    private boolean select_CSV(String par) {
		try {
			// Cleared first so a cancelled or failed dialog leaves bcsv false.
			bcsv = false;
	        FileDialog saveFile = new FileDialog ( this, Fun.Convert("Export u CSV"),FileDialog.SAVE );
	        // The dialog opens in a fixed starting directory, which the user can change before
	        // saving.
	        saveFile.setDirectory("c:\\");
	  	  	// The suggested name wraps the trimmed base, for example "Stanje_zaliha_" becomes
	  	  	// "CSV-Stanje_zaliha_.csv".
	  	  	saveFile.setFile("CSV-"+par.trim()+".csv");
	        // FileDialog is modal, so show returns only after the user confirms or cancels.
	        saveFile.show();
	        saveFile.hide();
	  	  	// getFile is null when the dialog was cancelled; outFile then keeps its previous value
	  	  	// but bcsv stays false.
	  	  	if (saveFile.getFile() == null) {
	  	  		return false;
	  	  	} else {
	  	  		// getDirectory ends in a path separator, so plain concatenation gives the full
	  	  		// path of the chosen file.
	  	  		outFile = saveFile.getDirectory()+saveFile.getFile();
	  	  		bcsv = true;
	  	  	}
	  	  	return true;
	    } catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}		    
    }

	/**
	 * Builds one instance only so that main_1 can run on it; main_1 then creates and shows the
	 * window the user works in.
	 */
	public static void main(String[] args) {
		Mp33p01_10 m = new Mp33p01_10(args);
    	m.main_1(args);
	}

}

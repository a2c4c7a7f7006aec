/*
 * Builds and shows a Swing form that collects the criteria for a supplier price comparison report,
 * then hands them on as a string array to the report program Vp38p04_1. The constructor first
 * copies the session codes from the command-line arguments, reads paths and database settings
 * through IniXml and opens a JDBC connection that the window-closing handler later closes. It then
 * creates the formatted input fields with defaults, pairs each code field with its lookup combo
 * and lays them out in a GridBagLayout grid above a row of buttons. The button listeners read the
 * fields when clicked, so the form's current text decides the report parameters. The static
 * p_artikal records which article-range field last lost focus and is passed to the article lookup.
 */
package hr.obradex.mpvp.vp38p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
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

// Forma za zadavanje kriterija usporedbe cijena dobavljača
public class Vp38p04 extends MyJFrame implements ActionListener{

  
    // nestatičke varijable
    public String w_prghelp = "Vp38p04";
    /**
     * Paths read from the configuration in the constructor; each becomes the literal "N/A" when
     * its key is absent.
     */
    public String helpDirectory = "";
    public String databaseDirectory = "";
    /**
     * Built in the constructor while naziv_cjenika is still empty, so it holds pdfDirectory
     * followed directly by ".pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Driver class name, JDBC URL and credentials used once in the constructor to open con.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * SimpleDateFormat pattern for both date fields; their text reaches the report in this
     * pattern. It defaults to dd/MM/yyyy when the key is absent.
     */
    public String dateFormat = "";
    /**
     * Opened in the constructor and closed when the window closes; it stays null if the driver or
     * connection fails.
     */
    public Connection con;
    public String naziv_cjenika = "";
	public JFrame frame;

	/**
	 * Session codes are overwritten from args[0] to args[6] in the constructor, so the "0" values
	 * are only initial. p_poduzece and p_godina must parse as integers, or the constructor throws.
	 */
	public String p_poduzece ="0";
	public String p_nivo ="0";
	public String p_skladiste ="0";
	public String p_trgovina ="0";
	public String p_godina ="0";
	public String p_status ="0";
	public String p_operater = "";
	/**
	 * Shared red status line, reset to blanks after each button action.
	 */
	public String w_filter = "";
 
    protected JLabel   poruka;
	public String   werrmsg=" ";
    /**
     * Five supplier codes; the first one is sent twice to the report, once as the primary supplier
     * and once as the first of the five.
     */
    public JFormattedTextField w_sifpart1; 
    public JFormattedTextField w_sifpart2; 
    public JFormattedTextField w_sifpart3; 
    public JFormattedTextField w_sifpart4; 
    public JFormattedTextField w_sifpart5; 

    /**
     * Store range fields, defaulting to 1 through 9999.
     */
    public JFormattedTextField w_siftrgod;
    public JFormattedTextField w_siftrgdo; 
    
    /**
     * Date range; the start is moved to the first of January of the session year, and the end
     * keeps the current day.
     */
    public JFormattedTextField w_datumod; 
    public JFormattedTextField w_datumdo; 
    public JFormattedTextField w_sifartod; 
    public JFormattedTextField w_sifartdo; 
    
    public JFormattedTextField w_robod; 
    public JFormattedTextField w_robdo; 
    public JFormattedTextField w_sifpromod; 
    public JFormattedTextField w_sifpromdo; 
    
	/**
	 * Final, so it must be assigned exactly once in the constructor, which happens where the
	 * bottom buttons are created.
	 */
	public final JButton wartikli;
    public Trobgrup_Combo Crobod;
    public Trobgrup_Combo  Crobdo;

    
    public Tpartner_Combo Csifpart1;
    public Tpartner_Combo Csifpart2;
    public Tpartner_Combo Csifpart3;
    public Tpartner_Combo Csifpart4;
    public Tpartner_Combo Csifpart5;
    
    public Tvrprom_Combo Csifpromod;
    public Tvrprom_Combo Csifpromdo;
    
    public JCheckBox b_stampaj_sve;
    public JCheckBox b_nabcije;
    public JCheckBox b_sve_trg;
    
    /**
     * Holds the article field that last lost focus and is passed to Mp25p01_art.main; it stays
     * null until one of the two article fields has lost focus. Because it is static, every
     * instance of this form shares it.
     */
    public static JComponent p_artikal;
    
    
    /**
     * @wbp.parser.entryPoint
	 */
// konstruktor glavne forme
  public Vp38p04(String[] args) { 
       
      	// The constructor needs at least seven arguments, in this order: company, level,
      	// warehouse, store, year, status and operator. Fewer throw ArrayIndexOutOfBoundsException,
      	// which main reports.
      	this.setTitle("Kumulativ dobavljača VP - usporedba cijena");

    	p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	p_operater =  args[6];
    	  
        // čitanje vrijednosti iz inicijalne datoteke
        try {
        	 // A failed load is only printed, and construction continues with whatever
        	 // IniXml.opcije then holds.
        	 IniXml.IniXml();
        	}catch (Exception ep) {
         		ep.printStackTrace();		
            }

        // glavni direktoriji
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A"); 
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A"); 
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        // podaci o bazi
        dbDriver          = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl             = IniXml.opcije.get("dbUrl","N/A"); 
        dbUser            = IniXml.opcije.get("dbUser","N/A"); 
        dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
        // Only this key has a real default; the other lookups fall back to "N/A".
        dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
        // ime generiranog pdf dokumenta
        sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

        // incijalizacije
        // Uspostavljanje veze sa bazom
        try{
        	String databaseDriverName = dbDriver;
        	// Loading the driver class by name lets DriverManager find it. If this or
        	// getConnection fails, the error is printed, con stays null and the form still opens.
        	Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
       
        // implementacija zatvaranja prozora
        this.addWindowListener(new WindowAdapter() {
                // The connection is closed before dispose. Any failure, including a null con, is
                // caught and printed so that dispose still runs.
                public void windowClosing(WindowEvent e) {
                  try{
                  con.close();
                  }catch( Exception sqle){
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  }
                  dispose();
                }});
        
        // formatori
       DecimalFormat f_sifpart = new DecimalFormat("#####0");    
       DecimalFormat f_siftrg = new DecimalFormat("###0");
       DecimalFormat f_sifart = new DecimalFormat("#####0");    
       DecimalFormat f_sifrogr = new DecimalFormat("#0");    
       DecimalFormat f_sifprom = new DecimalFormat("###0");
       
       
       // postavljanje input filed-ova
       w_sifpart1  = new JFormattedTextField(f_sifpart);  
       w_sifpart2  = new JFormattedTextField(f_sifpart);  
       w_sifpart3  = new JFormattedTextField(f_sifpart);  
       w_sifpart4  = new JFormattedTextField(f_sifpart);  
       w_sifpart5  = new JFormattedTextField(f_sifpart);  
       w_siftrgod= new JFormattedTextField(f_siftrg);
       w_siftrgdo= new JFormattedTextField(f_siftrg);
       // Each date field gets its own SimpleDateFormat instance built from the configured pattern.
       w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
       w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));  
       w_sifartod = new JFormattedTextField(f_sifart);
       w_sifartdo = new JFormattedTextField(f_sifart);
       w_robod = new JFormattedTextField(f_sifrogr);
       w_robdo = new JFormattedTextField(f_sifrogr);
       w_sifpromod = new JFormattedTextField(f_sifprom);
       w_sifpromdo = new JFormattedTextField(f_sifprom);
       
       b_stampaj_sve = new JCheckBox();
       b_nabcije = new JCheckBox();
       b_sve_trg = new JCheckBox();

       
       w_sifpart1.setValue(new Integer(1570));		  // šifra glavnog dobavljača
       // Suppliers two to five default to 0 as the empty choice.
       w_sifpart2.setValue(new Integer(0));
       w_sifpart3.setValue(new Integer(0));
       w_sifpart4.setValue(new Integer(0));
       w_sifpart5.setValue(new Integer(0));
       
       // Range defaults span wide bounds, such as 0 to 999999999 for articles, so an untouched
       // range takes in every code within it.
       w_siftrgod.setValue(new Integer(1));			     
       w_siftrgdo.setValue(new Integer(9999));
       
       w_datumod.setValue(new Date());
       w_datumdo.setValue(new Date());
       
       w_sifartod.setValue(new Integer(0));	
       w_sifartdo.setValue(new Integer(999999999));	

       w_sifpromod.setValue(new Integer(0));	
       w_sifpromdo.setValue(new Integer(9999));	

       w_robod.setValue(new Integer(0));	
       w_robdo.setValue(new Integer(9999));	

       // postavljanje datuma
       GregorianCalendar dod=new GregorianCalendar();
       dod.setTime((Date)w_datumdo.getValue());      
       dod.set(Calendar.DAY_OF_MONTH,1); 
       dod.set(Calendar.MONTH, 0);
       dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
       
       // The calendar's millisecond time is copied into a new Date because the field's value must
       // be a Date for its SimpleDateFormat.
       java.util.Date odset=new java.util.Date();
       odset.setTime(dod.getTimeInMillis());        
       w_datumod.setValue(odset);
       
       // postavljanje comboboxeva
       Csifpart1 = new Tpartner_Combo(w_sifpart1,15,p_poduzece);   
       Csifpart2 = new Tpartner_Combo(w_sifpart2,15,p_poduzece);   
       Csifpart3 = new Tpartner_Combo(w_sifpart3,15,p_poduzece);   
       Csifpart4 = new Tpartner_Combo(w_sifpart4,15,p_poduzece);   
       Csifpart5 = new Tpartner_Combo(w_sifpart5,15,p_poduzece);   
       Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));   
       Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));   
       Csifpromod = new Tvrprom_Combo(w_sifpromod,15,args[0]);
       Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,args[0]);
       
       // labele
       JLabel w_sifpartLabel1 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel2 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel3 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel4 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_sifpartLabel5 = new JLabel(Fun.Convert("Za dobavljača "));
       JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od skladišta "));
       JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
       JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
       JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
       JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
       JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
       JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
       JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
       JLabel l_stampaj_sve = new JLabel(Fun.Convert("Štampati sve stavke"));
       JLabel l_nabcije = new JLabel(Fun.Convert("Nabavna vrijednost umjesto fakturne "));
       JLabel l_sve_trg = new JLabel(Fun.Convert("Kroz sva skladišta "));
       JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
       JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

      
       // setLabelFor links a label to its field for accessibility and label mnemonics; the
       // supplier labels are not linked.
       w_siftrgodLabel.setLabelFor(w_siftrgod);
       w_siftrgdoLabel.setLabelFor(w_siftrgdo);

       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);

       w_sifartodLabel.setLabelFor(w_sifartod);
       w_sifartdoLabel.setLabelFor(w_sifartdo);

       w_robodLabel.setLabelFor(w_robod);
       w_robdoLabel.setLabelFor(w_robdo);
       
       // Only the first supplier field's tooltip marks it as the primary supplier, matching its
       // separate slot in the report parameters.
       w_sifpart1.setToolTipText(Fun.Convert("Šifra primarnog dobavljača  "));
       w_sifpart2.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart3.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart4.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_sifpart5.setToolTipText(Fun.Convert("Šifra dobavljača  "));
       w_siftrgod.setToolTipText(Fun.Convert("Od skladišta "));
       w_siftrgdo.setToolTipText(Fun.Convert("Do skladišta"));
       w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
       w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
       w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
       w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
       w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
       w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
       w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
       w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
       
       b_stampaj_sve.setToolTipText(Fun.Convert("Da štampa sve artikle an ne samo presijek "));
       b_nabcije.setToolTipText(Fun.Convert("Da donese nabavnu cijenu umjesto fakturne "));
       b_sve_trg.setToolTipText(Fun.Convert("Da cleda cijenu kroz sve trgovine "));

       // The three checkboxes become the report flags "1" or "0"; only "through all warehouses"
       // starts selected.
       b_stampaj_sve.setSelected(false);
       b_nabcije.setSelected(false);
       b_sve_trg.setSelected(true);
       
       // setColumns sets the preferred width in characters, which GridBagLayout uses because fill
       // is NONE.
       w_sifpart1.setColumns(4);
       w_sifpart2.setColumns(4);
       w_sifpart3.setColumns(4);
       w_sifpart4.setColumns(4);
       w_sifpart5.setColumns(4);
       w_siftrgod.setColumns(3);
       w_siftrgdo.setColumns(3);
       w_datumod.setColumns(6);
       w_datumdo.setColumns(6);
       w_sifartod.setColumns(5);
       w_sifartdo.setColumns(5);
       w_robod.setColumns(3);
       w_robdo.setColumns(3);
       w_sifpromod.setColumns(3);
       w_sifpromdo.setColumns(3);
       
       // poruka pri inicijalizciji
       poruka = new JLabel("                                       ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      
       // listeneri
       w_sifartod.addFocusListener(new FocusAdapter() {
          	public void focusLost(FocusEvent e) {
              p_artikal = w_sifartod; }
        }); 
       w_sifartdo.addFocusListener(new FocusAdapter() {
          	public void focusLost(FocusEvent e) {
              p_artikal = w_sifartdo; }
        }); 
      
 
       // setanje panela      
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every cell gets these insets: 5 pixels on the left and 10 above.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
 
        c.anchor = GridBagConstraints.WEST;
        c.insets.top=10;        

         // niz labela i editText-ova
        c.fill = GridBagConstraints.NONE; //reset to default
         c.weightx = 0.0;                //reset to default
        c.weighty = 0.0;                //reset to default
        c.gridx=0;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpartLabel1, c);
        textControlsPane.add(w_sifpartLabel1); 

        c.gridx=1;
        c.gridy=0;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpart1, c);
        textControlsPane.add(w_sifpart1);

        c.gridx=2;
        c.gridy=0;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpart1, c);
        textControlsPane.add(Csifpart1);

        // niz labela i editText-ova
        c.gridx=0;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpartLabel2, c);
        textControlsPane.add(w_sifpartLabel2); 

        c.gridx=1;
        c.gridy=1;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpart2, c);
        textControlsPane.add(w_sifpart2);

        c.gridx=2;
        c.gridy=1;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpart2, c);
        textControlsPane.add(Csifpart2);
// niz labela i editText-ova
        c.gridx=0;
        // Row 2 holds no component, and GridBagLayout gives an empty row no height, so skipping it
        // leaves no gap.
        c.gridy=3;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpartLabel3, c);
        textControlsPane.add(w_sifpartLabel3); 

        c.gridx=1;
        c.gridy=3;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpart3, c);
        textControlsPane.add(w_sifpart3);

        c.gridx=2;
        c.gridy=3;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpart3, c);
        textControlsPane.add(Csifpart3);
// niz labela i editText-ova
        c.gridx=0;
        c.gridy=4;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpartLabel4, c);
        textControlsPane.add(w_sifpartLabel4); 

        c.gridx=1;
        c.gridy=4;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpart4, c);
        textControlsPane.add(w_sifpart4);

        c.gridx=2;
        c.gridy=4;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpart4, c);
        textControlsPane.add(Csifpart4);
// niz labela i editText-ova
        c.gridx=0;
        c.gridy=5;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpartLabel5, c);
        textControlsPane.add(w_sifpartLabel5); 

        c.gridx=1;
        c.gridy=5;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpart5, c);
        textControlsPane.add(w_sifpart5);

        c.gridx=2;
        c.gridy=5;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpart5, c);
        textControlsPane.add(Csifpart5);
        
        // niz labela i editText-ova
        c.gridx=0;
        // Article row: the "from" label and field sit in columns 0 and 1, and the "to" label and
        // field share column 2.
        c.gridy=6;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel); 

        c.gridx=1;
        c.gridy=6;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);

        c.gridx=2;
        c.gridy=6;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
 
        // The "to" field goes into the same cell as its label; anchoring it EAST puts it at the
        // right edge of that cell, and WEST is restored afterwards for the following rows.
        c.anchor = GridBagConstraints.EAST;
        c.gridx=2;
        c.gridy=6;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);

        c.anchor = GridBagConstraints.WEST;

       // niz labela i editText-ova
        c.gridx=0;
        // Goods-group and turnover-type rows use six columns: label, code and combo for "from",
        // then the same for "to".
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel); 

        c.gridx=1;
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);

        c.gridx=2;
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);
 
        c.gridx=3;
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);

        c.gridx=4;
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);
 
        c.gridx=5;
        c.gridy=7;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);

       // niz labela i editText-ova
        c.gridx=0;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpromodLabel, c);
        textControlsPane.add(w_sifpromodLabel); 

        c.gridx=1;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpromod, c);
        textControlsPane.add(w_sifpromod);

        c.gridx=2;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpromod, c);
        textControlsPane.add(Csifpromod);
 
        c.gridx=3;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpromdoLabel, c);
        textControlsPane.add(w_sifpromdoLabel);

        c.gridx=4;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_sifpromdo, c);
        textControlsPane.add(w_sifpromdo);
 
        c.gridx=5;
        c.gridy=8;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(Csifpromdo, c);
        textControlsPane.add(Csifpromdo);

        
        // niz labela i editText-ova
        c.gridx=0;
        // The date row uses the same shared-cell layout as the article row, with the "to" date
        // anchored EAST in column 2.
        c.gridy=9;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel); 

        c.gridx=1;
        c.gridy=9;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);

        c.gridx=2;
        c.gridy=9;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
 
        c.anchor = GridBagConstraints.EAST;
        c.gridx=2;
        c.gridy=9;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);
 
        c.anchor = GridBagConstraints.WEST;

        // niz labela i editText-ova
        c.gridx=0;
        // Each checkbox label spans columns 0 and 1, and its checkbox sits in column 2.
        c.gridy=10;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(l_stampaj_sve, c);
        textControlsPane.add(l_stampaj_sve); 

       // false ili true
        c.gridx=2;
        c.gridy=10;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(b_stampaj_sve, c);
        textControlsPane.add(b_stampaj_sve);

        // niz labela i editText-ova
        c.gridx=0;
        c.gridy=11;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(l_nabcije, c);
        textControlsPane.add(l_nabcije); 

       // false ili true
        c.gridx=2;
        c.gridy=11;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(b_nabcije, c);
        textControlsPane.add(b_nabcije);

        // niz labela i editText-ova
        c.gridx=0;
        c.gridy=12;
        c.gridwidth=2;
        c.gridheight=1; 
        gridbag.setConstraints(l_sve_trg, c);
        textControlsPane.add(l_sve_trg); 

        // false ili true
        c.gridx=2;
        c.gridy=12;
        c.gridwidth=1;
        c.gridheight=1; 
        gridbag.setConstraints(b_sve_trg, c);
        textControlsPane.add(b_sve_trg);

        
        // REMAINDER makes the message label fill the rest of row 13, and the CENTER anchor centres
        // it.
        c.gridwidth=GridBagConstraints.REMAINDER; //kraj reda
        c.anchor = GridBagConstraints.CENTER;     // centar poruka
        // Poruka
        c.gridx=0; //prvi stupac
        c.gridy=13; //red
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        // staviti border
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	    BorderFactory.createTitledBorder(""),
	    BorderFactory.createEmptyBorder(5,5,5,5))); 
        
        // postaviti gornji panel
        JPanel leftPane = new JPanel ();
        // The vertical box wraps the bordered grid so that it can be stacked above the buttons.
        BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
 
        // postaviti donji panel
        JPanel p= new JPanel();
 		// Clear and "Za naručiti" get listeners below; the bottom panel holds only the buttons
 		// added to it further down.
 		JButton wcancel = new JButton(Fun.Convert("Clear"));
 		
        JButton whelp = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
 		wartikli = new JButton("Artikli");
 		final JButton wstampa2 = new JButton(Fun.Convert("Za naručiti"));
        
 		// Mnemonics let Alt+H open help and Alt+P start printing.
 		whelp.setMnemonic(KeyEvent.VK_H); //bind to Alt-H
        wstampa1.setMnemonic(KeyEvent.VK_P); //bind to Alt-P
 		
 		// implement klik na štampa
       wstampa1.addActionListener(new ActionListener() {
   	     public void actionPerformed(ActionEvent e) {
   		    
    	 String[] par={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
		 par[0] =p_poduzece; par[1] =p_nivo; par[2] =p_skladiste; par[3] =p_trgovina;
         par[4] =p_godina; par[5] =p_status; par[6] ="Vp38p04_1";
	      	   
        try{	
         // getText sends the field text as currently shown, including edits the formatter has not
         // yet committed, so typed values reach the report as typed.
         par[6]    =p_operater; par[7]  =w_sifpart1.getText();
		 par[8]    =p_trgovina; par[9]  =p_trgovina;
		 par[10]   =w_datumod.getText(); par[11]   =w_datumdo.getText(); par[12]   =w_sifartod.getText(); par[13]   =w_sifartdo.getText(); par[14]   =w_robod.getText(); par[15]   =w_robdo.getText(); 
		 par[16]   =w_sifpromod.getText(); par[17]   =w_sifpromdo.getText(); par[18]   =w_sifpart1.getText(); par[19]   =w_sifpart2.getText(); par[20]   =w_sifpart3.getText(); 
		 par[21]   =w_sifpart4.getText(); par[22]   =w_sifpart5.getText(); par[23]   ="0"; par[24]="0"; par[25]="0";
		 // Each flag starts as "0" and becomes "1" only when its checkbox is selected.
		 if(b_stampaj_sve.isSelected()) par[23]="1";
		 if(b_nabcije.isSelected()) par[24]="1";
		 if(b_sve_trg.isSelected()) par[25]="1";
		 
		 

		 // pozvati Vp38p04_1
		 Vp38p04_1 myprg = new Vp38p04_1(par);
		 
		 // kratko čekanje, greška se ignorira
		 try {
		 myprg.wait(100); } catch (Exception e1) {}
		 
  	  	 // The message line is reset to blanks once the report program has been constructed.
  	  	 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("   "));
             } catch (Exception ep) {
            	ep.printStackTrace();
	        }
	     }} ); 

       // implement klik na štampa2
       wstampa2.addActionListener(new ActionListener() {
   	     public void actionPerformed(ActionEvent e) {
   		    
    	 String[] par={"","","","","","","","","","","","","","","","","","","",""};
		 par[0] =p_poduzece; par[1] =p_nivo; par[2] =p_skladiste; par[3] =p_trgovina;
         par[4] =p_godina; par[5] =p_status; par[6] ="Vp38p04_3";
	      	   
        try{	
         par[6]    =p_operater; par[7]  =w_sifpart1.getText();
		 par[8]    =p_trgovina; par[9]  =p_trgovina;
		 par[10]   =w_datumod.getText(); par[11]   =w_datumdo.getText(); par[12]   =w_sifartod.getText(); par[13]   =w_sifartdo.getText(); par[14]   =w_robod.getText(); par[15]   =w_robdo.getText(); 
		 par[16]   =w_sifpromod.getText(); par[17]   =w_sifpromdo.getText();

		 
		 
  	  	 poruka.setForeground(Color.red);
		 poruka.setText(Fun.Convert("   "));
             } catch (Exception ep) {
            	ep.printStackTrace();
	        }
	     }} ); 

        
       // implement klik na odustati 
       wcancel.addActionListener(new ActionListener() {
  	     public void actionPerformed(ActionEvent e) {
         }} ); 

       // implement klik na help
       whelp.addActionListener(new ActionListener() {
    	     // The help path is helpDirectory, a slash and the program name plus ".pdf"; for
    	     // helpDirectory "/help" it is "/help/Vp38p04.pdf", and for a missing key it is
    	     // "N/A/Vp38p04.pdf". Fun.run receives it as a one-element array.
    	     public void actionPerformed(ActionEvent event) {
    	       // izracunati ime programa i pozviti pdf dokument 
    	    	String[] ppp= { helpDirectory+"/"+w_prghelp+".pdf"};
    	    	try {           
    	  	    Fun.run(ppp); 
    	  	    }
    	        catch( Exception e ) {
    	  	     e.printStackTrace();}
            }
       }); 

       // implement klik na listu artikala
       wartikli.addActionListener(new ActionListener() {
     	     // The article lookup gets the session codes, the operator in par[6] and "0" in par[7]
     	     // and par[8]. It also receives p_artikal, which is null if neither article field has
     	     // lost focus.
     	     public void actionPerformed(ActionEvent e) {
        		 String[] par={"","","","","","","","",""};
        		 par[0] =p_poduzece; par[1] =p_nivo; par[2] =p_skladiste; par[3] =p_trgovina;
                 par[4] =p_godina; par[5] =p_status; par[6] ="Mp30p01_1";
   	      	   	
                try{	
            	 		 par[6]    =p_operater; par[7]   ="0"; par[8]   ="0"; 
        			 Mp25p01_art.main(par,p_artikal);                 	        		 	      			 
        	  	  	 poruka.setForeground(Color.red);
        			 poruka.setText(Fun.Convert(" "));
                }catch (Exception ep) {
                	ep.printStackTrace();
               }
            
             }} ); 

          
       //postaviti panel gumbova
       p.add(wartikli);
       p.add(wstampa1);
       p.add(whelp);
 
       // BoxLayout is set after the buttons are added and lays them out on the next layout pass
       // all the same.
       BoxLayout leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
  
       
	   //Create and set up the content pane.
       JPanel contentPane = new JPanel();
       
       // The criteria panel sits on top and the buttons below, in a vertical box used as the
       // window's content pane.
       BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);
       contentPane.add(p);
       
       this.setContentPane(contentPane);
       
       //Display the window.
       this.setSize(800, 500); 
       // The frame is sized first, so centring uses its final size.
       Fun.center(this);
      
   }

   /**
    * Required by the ActionListener interface; the buttons use their own anonymous listeners.
    */
   public void actionPerformed(ActionEvent e)
   {
   }
  
   /**
    * Passes the command-line arguments straight to the constructor. Any exception there, such as
    * too few arguments or a non-numeric company or year, is printed and shown in an error dialog,
    * and the window is not shown.
    */
   public static void main(String[] args) { 
    try{
        Vp38p04 m = new  Vp38p04(args);
        
        m.setVisible(true);

    }catch(Exception e){
            e.printStackTrace();
            Fun.ErrDialog(null,e.getMessage());
    }
}}

/*
 * Builds a search form that turns the user's ranges and text into an SQL condition string for its
 * parent window. The constructor reads settings through IniXml, opens a JDBC connection, creates
 * formatted fields and lookup combos with wide default ranges, and lays them out on a
 * GridBagLayout. Pressing OK, or Enter in the text field, reads every field, joins the conditions
 * into one string starting with " and ", stores it in parent.sql_filter, calls parent.pomrefresh()
 * and disposes the form. Disposing fires the window-closed listener, which closes the connection.
 * Callers go through the static main(args, prnt), which needs at least seven arguments.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrplacFis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Frame for the search dialog; it implements ActionListener, but its own actionPerformed is empty
 * and each button gets an anonymous listener of its own.
 */
public class Mp41p02f_6 extends MyJFrame implements ActionListener {

	 
	// sva globalna polja
	public  String w_prghelp              ="Mp41p02f_6";        // naziv moga help-a
    /**
     * Each of these settings is filled in the constructor from IniXml.opcije, with "N/A" as the
     * fallback when a key is absent.
     */
    public  String helpDirectory          ="";     
    public  String databaseDirectory      ="";
    public  String sNameOfPdf             ="";
    public  String acrobatpath            ="";
    public  String pdfDirectory           ="";
    public  String dbDriver               ="";
	public  String dbUrl                  ="";			
	public  String dbUser                 ="";			
	public  String dbPassword             ="";				
	public  String dateFormat             ="";
	/**
	 * Opened in the constructor and closed by the window-closed listener; it stays null if the
	 * driver or the connection fails.
	 */
	public  Connection con;                                        // konekcija na bazu
	/**
	 * Read only once, to build sNameOfPdf.
	 */
	public  String naziv_cjenika          ="Porezne_stope";              // naziv datoteke
	/**
	 * Holds this form so the anonymous OK listener can hide and dispose it.
	 */
	public  Mp41p02f_6      frame;
	/**
	 * Receives the finished condition in sql_filter and is then told to reload through
	 * pomrefresh().
	 */
	public  Mp41p02f        parent;
	/**
	 * Filled from args[0] to args[6] in this order; p_godina must parse as an int, and p_poduzece
	 * is passed to every lookup combo.
	 */
	public  String p_poduzece             ="0";
	public  String p_nivo                 ="0";
	public  String p_skladiste            ="0";
	public  String p_trgovina             ="0";
	public  String p_godina               ="0";
	public  String p_status               ="0";
	public  String p_operater             ="";
		
	// sva zajednicka polja
	protected JLabel               poruka;
	public String werrmsg ="";

	
    /**
     * Each od/do pair forms an inclusive range that becomes a "between" clause, with the od field
     * as the lower bound.
     */
    public JFormattedTextField  w_sifpartod,w_sifpartdo;
    public JFormattedTextField  w_sifpromod,w_sifpromdo;
	public JFormattedTextField  w_datumod,w_datumdo;
    public JFormattedTextField  w_bropriod,w_broprido;
    public JFormattedTextField  w_zod,w_zdo;
    public JFormattedTextField  w_uvjet;
    public JFormattedTextField  w_obracpp;
    /**
     * Each combo is bound to the text field passed to it, together with the company code.
     */
    public Tpartner_Combo       Csifpartod;
    public Tpartner_Combo       Csifpartdo;
    public TvrpromVpi_Combo      Csifpromod;
    public TvrpromVpi_Combo      Csifpromdo;
    public TvrplacFis_Combo     Cobracpp;
    /**
     * Chooses which document-number column the od/do number range filters on.
     */
    public JCheckBox            b_faktura;
 

	/**
	* konstruktor
	*/	
	public Mp41p02f_6(
  
 String [] args,  // argumenti
 Mp41p02f prnt        // parent
 
  
  ) throws ParseException{
		
		
        // The title text goes through Fun.Convert before display, like every label and tooltip
        // here.
        super.setTitle(Fun.Convert("Tra`enje"));         // naslov forme
        setSize(850,340);                         //dimenzija forme
        Fun.center(this);                         //centriranje forme
        frame=this;                               //inicijalizacija frame varijable
        parent=prnt;                              //inicijalizacija objekta koda
        // An args array shorter than seven throws ArrayIndexOutOfBoundsException, which leaves the
        // constructor and reaches the catch in main.
        p_poduzece=args[ 0];
        p_nivo=args[1];
        p_skladiste=args[ 2];
        p_trgovina=args[ 3];
        p_godina=args[ 4];
        p_status=args[ 5];
        p_operater=args[ 6];        
        // A failed settings load is only printed; the lookups below still run and may fall back to
        // their defaults.
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();  }
        helpDirectory          =  IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory      =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory           =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath            =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver               =  IniXml.opcije.get("dbDriver","N/A");
    	dbUrl                  =  IniXml.opcije.get("dbUrl","N/A");			
    	dbUser                 =  IniXml.opcije.get("dbUser","N/A");			
    	dbPassword             =  IniXml.opcije.get("dbPassword","N/A");				
        // The directory and the file name are joined with no separator, so pdfDirectory must end
        // with one; with the "N/A" default the result is "N/APorezne_stope.pdf".
        sNameOfPdf             =  pdfDirectory+naziv_cjenika+(".pdf");
    	// The OK handler cuts the date text by fixed positions, so it relies on a layout like this
    	// default: two-digit day, separator, two-digit month, separator, then the year.
    	dateFormat             =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Loads the configured driver class reflectively before asking DriverManager for the
        // connection; any failure is printed and con remains null.
        try {  String databaseDriverName = dbDriver; 
               Class.forName (databaseDriverName).newInstance (); 
               con =DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
		    } catch (Exception sqle) {sqle.printStackTrace(); System.out.println (sqle.getMessage()); }
       // Runs after dispose(); if con is null, the NullPointerException from close() is swallowed
       // by the empty catch.
       addWindowListener(new WindowAdapter() 
  {public void windowClosed(WindowEvent e) { try {con.close();} catch (Exception ea) { } } } ); 

 
     	//numericke maske
     	DecimalFormat f_bropri= new DecimalFormat("#####0"); 
     	DecimalFormat f_sifpart= new DecimalFormat("#######0"); 
     	DecimalFormat f_sifprom= new DecimalFormat("###0"); 
     	//format datuma
     	SimpleDateFormat f_datum =new SimpleDateFormat(dateFormat); 
     	 // Thirty '*' positions accept any character, so the free-text field holds up to thirty
     	 // characters padded with blanks, which the OK handler trims off.
     	 MaskFormatter f_naziv = new MaskFormatter("******************************");

        w_sifpartod = new JFormattedTextField(f_sifpart);     
        w_sifpartdo = new JFormattedTextField(f_sifpart);     
        w_sifpromod = new JFormattedTextField(f_sifprom);     
        w_sifpromdo = new JFormattedTextField(f_sifprom);     
        w_datumod   = new JFormattedTextField(f_datum);     
        w_datumdo   = new JFormattedTextField(f_datum);     
        w_bropriod  = new JFormattedTextField(f_bropri);     
        w_broprido  = new JFormattedTextField(f_bropri);     
        w_uvjet  = new JFormattedTextField(f_naziv);     
        
        // This date (today minus five days) is the first value of w_datumod, but the step further
        // down replaces it with the start of the year.
        Calendar calendar=Calendar.getInstance();
        calendar.add(calendar.DATE,-5);

        // Defaults cover the whole range of each field, so an untouched form filters nothing out
        // by partner, movement type or number.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(0));
        w_sifpromdo.setValue(new Integer(9999));

        w_datumod.setValue(calendar.getTime());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999)); 
        w_uvjet.setValue(new String(" "));
    	// Takes today's value from w_datumdo, keeps its clock time, and sets day 1 of January of
    	// p_godina; for p_godina "N" the start date becomes January 1 of year N. A non-numeric
    	// p_godina throws NumberFormatException out of the constructor.
    	GregorianCalendar dod=new GregorianCalendar();
    	dod.setTime((java.util.Date)w_datumdo.getValue());
    	dod.set(Calendar.DATE,1);
    	dod.set(Calendar.MONTH,0);   
    	dod.set(Calendar.YEAR,Integer.parseInt(p_godina));	
    	java.util.Date odset=new java.util.Date();
    	odset.setTime(dod.getTimeInMillis());        
       w_datumod.setValue(odset);
      
        
       
      
       // Each combo is built after its text field has a value and is linked to it, with 15 passed
       // as the second argument.
       Csifpartod = new Tpartner_Combo(w_sifpartod, 15,p_poduzece);
       Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);
       Csifpromod  = new TvrpromVpi_Combo(w_sifpromod, 15,p_poduzece);
       Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15,p_poduzece);
       // Starts selected (set below), so by default the number range applies to the invoice number
       // column.
       b_faktura = new javax.swing.JCheckBox();

     	JLabel  w_sifpartodLabel       = new JLabel(Fun.Convert("Od partnera "));            
     	JLabel  w_sifpartdoLabel       = new JLabel(Fun.Convert("do "));           
     	JLabel  w_sifpromodLabel       = new JLabel(Fun.Convert("Od vr.prom  ")); 
     	JLabel  w_sifpromdoLabel       = new JLabel(Fun.Convert("do "));      
     	JLabel  w_datumodLabel         = new JLabel(Fun.Convert("Od ra\u010duna "));   
     	JLabel  w_datumdoLabel         = new JLabel(Fun.Convert("do "));         
     	JLabel  w_bropriodLabel        = new JLabel(Fun.Convert("Od ra\u010duna "));           
     	JLabel  w_bropridoLabel        = new JLabel(Fun.Convert("do "));
     	JLabel  w_uvjetLabel           = new JLabel(Fun.Convert("Tekst : "));
     	JLabel  l_faktura           = new JLabel(Fun.Convert("Po fakturi")); 

        // Links each label to its field so the label describes that component.
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);
        l_faktura.setLabelFor(b_faktura);
        
        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
        w_uvjet.setToolTipText (Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
        b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));

        // Column counts set only the preferred widths; they do not limit what can be typed.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6); 
        w_datumdo.setColumns(6); 
        w_bropriod.setColumns(5); 
        w_broprido.setColumns(5); 
        w_uvjet.setColumns(15);        
        b_faktura.setSelected(true); 


        
        
		// A payment type of 0 is the default and means no payment-type condition is added on OK.
		DecimalFormat f_sifra= new DecimalFormat("###0");
		w_obracpp      = new JFormattedTextField(f_sifra);        
	    w_obracpp.setValue(new Integer(0));
       	JLabel  l_obracpp       = new JLabel(Fun.Convert("Vr.plac.")); 
       	w_obracpp.setToolTipText(Fun.Convert("[ifra vrste pla\u0107anja")); 
        w_obracpp.setColumns(6); 
       	Cobracpp = new TvrplacFis_Combo(w_obracpp,15,p_poduzece); 


		// The z range defaults to 0 through 999999 and is always added as a between clause on
		// broobr.
		DecimalFormat f_zod= new DecimalFormat("#####0");
		w_zod      = new JFormattedTextField(f_zod);        
	    w_zod.setValue(new Integer(0));
       	JLabel  l_zod       = new JLabel(Fun.Convert("Od z-a")); 
       	w_zod.setToolTipText(Fun.Convert("Od z-a")); 
        w_zod.setColumns(6); 

		DecimalFormat f_zdo= new DecimalFormat("#####0");
		w_zdo      = new JFormattedTextField(f_zdo);        
	    w_zdo.setValue(new Integer(999999));
       	JLabel  l_zdo       = new JLabel(Fun.Convert(" do ")); 
       	w_zdo.setToolTipText(Fun.Convert("do z-a")); 
        w_zdo.setColumns(6); 


    
  	    // The blank text gives the label a visible starting width before any message is shown.
  	    poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


           // One GridBagConstraints object is reused for every component, so each value set here
           // carries over until it is changed again.
           JPanel textControlsPane = new JPanel();
		   GridBagLayout gridbag = new GridBagLayout();
		   GridBagConstraints c = new GridBagConstraints();

		   c.insets.left = 5;
		   textControlsPane.setLayout(gridbag);
		   c.anchor = GridBagConstraints.WEST;
		   c.fill = GridBagConstraints.NONE;      //reset to default
		   c.weightx = 0.0;                       //reset to default
		   c.weighty = 0.0;                       //reset to default
		   
		   //Line 0	
           c.insets.top=5;	   
		   c.gridx = 0;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_datumodLabel, c);
		   textControlsPane.add(w_datumodLabel);
		   c.gridx = 1;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_datumod, c);
		   textControlsPane.add(w_datumod);		   
		   c.gridx = 3;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_datumdoLabel, c);
		   textControlsPane.add(w_datumdoLabel);
		   c.gridx = 4;
		   c.gridy = 1;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_datumdo, c);
		   textControlsPane.add(w_datumdo);	   

           // Line 1	   
		   c.gridx = 0;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpartodLabel, c);
		   textControlsPane.add(w_sifpartodLabel);
		   c.gridx = 1;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpartod, c);
		   textControlsPane.add(w_sifpartod);	   
		   c.gridx = 2;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifpartod, c);
     	   textControlsPane.add(Csifpartod);  
		   c.gridx = 3;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpartdoLabel, c);
		   textControlsPane.add(w_sifpartdoLabel);	   
		   c.gridx = 4;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpartdo, c);
		   textControlsPane.add(w_sifpartdo);	   
		   c.gridx = 5;
		   c.gridy = 2;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifpartdo, c);
		   textControlsPane.add(Csifpartdo);  // Line 1	   


           // Line 2	   
		   c.gridx = 0;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromodLabel, c);
		   textControlsPane.add(w_sifpromodLabel);
		   c.gridx = 1;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromod, c);
		   textControlsPane.add(w_sifpromod);	   
		   c.gridx = 2;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifpromod, c);
		   textControlsPane.add(Csifpromod);  
		   c.gridx = 3;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromdoLabel, c);
		   textControlsPane.add(w_sifpromdoLabel);	   
		   c.gridx = 4;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_sifpromdo, c);
		   textControlsPane.add(w_sifpromdo);	   
		   c.gridx = 5;
		   c.gridy = 3;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Csifpromdo, c);
		   textControlsPane.add(Csifpromdo);  // Line 2	   

		   // Line 3	   
		   c.gridx = 0;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_bropriodLabel, c);
		   textControlsPane.add(w_bropriodLabel);
		   c.gridx = 1;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_bropriod, c);
		   textControlsPane.add(w_bropriod);	   
		   c.gridx = 3;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_bropridoLabel, c);
		   textControlsPane.add(w_bropridoLabel);	   
		   c.gridx = 4;
		   c.gridy = 4;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_broprido, c);
		   textControlsPane.add(w_broprido); // Line 3	   
		   
			// Line 5		   
		   c.gridx = 0;
		   c.gridy = 5;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_zod, c);
		   textControlsPane.add(l_zod);
		   c.gridx = 1;
		   c.gridy = 5;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_zod, c);
		   textControlsPane.add(w_zod);	   
		   c.gridx = 3;
		   c.gridy = 5;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_zdo, c);
		   textControlsPane.add(l_zdo);	   
		   c.gridx = 4;
		   c.gridy = 5;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_zdo, c);
		   textControlsPane.add(w_zdo);			   

		   
			// Line 6		   
		   c.gridx = 0;
		   c.gridy = 6;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_uvjetLabel, c);
		   textControlsPane.add(w_uvjetLabel);
		   c.gridx = 1;
		   c.gridy = 6;
		   // The free-text field spans two columns, covering the combo column next to it.
		   c.gridwidth = 2;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_uvjet, c);
		   textControlsPane.add(w_uvjet);			   

         //Line 7
		   c.gridx = 0;
		   c.gridy = 7;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_obracpp, c);
		   textControlsPane.add(l_obracpp);
		   c.gridx = 1;
		   c.gridy = 7;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(w_obracpp, c);
		   textControlsPane.add(w_obracpp);	   
		   c.gridx = 2;
		   c.gridy = 7;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(Cobracpp, c);
		   textControlsPane.add(Cobracpp);	   

         //Line 8
		   c.gridx = 0;
		   c.gridy = 8;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(l_faktura, c);
		   textControlsPane.add(l_faktura);
		   c.gridx = 1;
		   c.gridy = 8;
		   c.gridwidth = 1;
		   c.gridheight = 1;
		   gridbag.setConstraints(b_faktura, c);
		   textControlsPane.add(b_faktura);	   

		   
		   
	       // REMAINDER together with CENTER lets the message label span from column 0 to the end
	       // of its row; these values apply only to it, since it is the last component added.
	       c.gridwidth = GridBagConstraints.REMAINDER;		
		   	//Line last
		   c.anchor = GridBagConstraints.CENTER;   
		   c.gridx = 0;
		   c.gridy = 8;   
		   gridbag.setConstraints(poruka, c);
		   textControlsPane.add(poruka);
		   		   
		   // The empty titled border draws a frame around the grid, and the empty border adds 5
		   // pixels of padding inside it.
		   textControlsPane.setBorder(
		   BorderFactory.createCompoundBorder(
		   BorderFactory.createTitledBorder(""),
		   BorderFactory.createEmptyBorder(5,5,5,5)));

		   //Put everything together
		    JPanel leftPane = new JPanel();
			// A vertical box wraps the grid so that the button row can be stacked below it.
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
		    leftPane.add(textControlsPane);

		   
		    JPanel p = new JPanel();
            
			// Mnemonics give Alt+O for OK and Alt+H for help.
			JButton wok = new ok_button();
            wok.setBorderPainted(false);
            wok.setMnemonic(KeyEvent.VK_O);
     	    JButton whelp = new help_button();
     	    whelp.setBorderPainted(false);
            whelp.setMnemonic(KeyEvent.VK_H);
          // Builds the condition in field order; a blank or non-numeric number field throws inside
          // broj() before sql_filter is assigned, so the form stays open.
          wok.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
              // Every fragment begins with " and " and none adds a WHERE keyword, so the finished
              // string is always a sequence of extra conditions on alias t1.
              String where="";
              where=where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
              where=where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
              // Cuts text of the form dd/MM/yyyy by position: characters 0-2 give the day, 3-5 the
              // month, and the rest the year, which are rebuilt as yyyy-MM-dd for
              // java.sql.Date.valueOf.
              String ddd1=w_datumod.getText().trim();
              String dday=ddd1.substring(0,2);
              String dmonth=ddd1.substring(3,5);
              String dyear=ddd1.substring(6);
              where=where+" and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "; 
              ddd1=w_datumdo.getText().trim();
              dday=ddd1.substring(0,2);
              dmonth=ddd1.substring(3,5);
              dyear=ddd1.substring(6);
              where=where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "; 
              // Selected filters on t1.brojfak, unselected on t1.brojizd; both use the same od/do
              // fields.
              if  ( b_faktura.isSelected())
			  { 
			  where=where+" and t1.brojfak between "+broj(w_bropriod)+" and "+broj(w_broprido);
			  }else 
			  {
			  where=where+" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);
 			  }
			  where=where+" and t1.broobr between "+broj(w_zod)+" and "+broj(w_zdo);
 			     // Blank text adds nothing; otherwise both the column and the trimmed text are
 			     // upper-cased, so the like match ignores case and finds the text anywhere in
 			     // komentar.
 			     if  ( w_uvjet.getText().trim().compareTo("")==0)
			     {
                  where=where+"";
 			     }else
			     {
                  // navodnici se udvostrucuju da tekst ostane unutar SQL literala
                  where=where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'","''")+"%')";
 			     }
 			     // Parses the payment-type text directly, so 0 skips the clause and any other
 			     // number adds an equality test on obracpp.
 			     if (Integer.parseInt(w_obracpp.getText().trim())!=0)
			     {
                  where=where+" and  t1.obracpp = "+broj(w_obracpp)+" ";
			     }
 			     // The parent must receive the filter before pomrefresh() runs so the reload uses
 			     // it; disposing this form afterwards triggers the connection close.
 			     parent.sql_filter=where;
			     poruka.setText(" ");
 				 parent.pomrefresh();
                 // The form hides and disposes itself; the window-closed handler then closes con.
                 frame.setVisible (false);
                 frame.dispose();
			}
		  }  ); 

             // Opens this form's help PDF through Fun.run; any failure is only printed.
             whelp.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
                {
         	    // The path is helpDirectory, a slash, then w_prghelp with ".pdf", giving
         	    // ".../Mp41p02f_6.pdf".
         	    String   ppp []    = {helpDirectory+"/"+w_prghelp+".pdf"};
                 try { hr.obradex.util.Fun.run(ppp); }
                         catch (Exception e1) { e1.printStackTrace(); } //end inner try-catch
                 }                                                                    //end actionperformed
            }  );  //end button pressed

    // Pressing Enter in the text field fires OK, which runs the search and closes the form.
    w_uvjet.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {  wok.doClick(); } } );
    
    
   // The two buttons sit side by side in a horizontal box under the field grid.
   p.add(wok); 
   p.add(whelp); 
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   // Stacks the field grid above the button row and makes this panel the frame's content.
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);   
   contentPane.add(p);
   setContentPane(contentPane);


} //end konstruktora
 

    /**
     * Required by the ActionListener interface; no component in the shown code registers the frame
     * itself.
     */
    public void actionPerformed(ActionEvent e)
    {  }

    // numericka vrijednost polja kao cijeli broj
    private static String broj(JFormattedTextField polje)
    {
        // Trims and parses the field text as a long and returns it as a string, so " 42" becomes
        // "42"; blank or non-numeric text throws NumberFormatException.
        return String.valueOf(Long.parseLong(polje.getText().trim()));
    }

		   
  		    
    
  // main method
   public static void main(String [] args,Mp41p02f prnt) {
	       // This two-argument main is not a JVM entry point; it is a static helper that builds
	       // and shows the form, and any exception from the constructor is printed and reported
	       // with Fun.ErrDialog.
	       try {
	            Mp41p02f_6 tf = new Mp41p02f_6(args,prnt); 
               tf.setVisible(true);
            } catch (Exception ep)
            {
              ep.printStackTrace();
              Fun.ErrDialog(null,ep.getMessage() );

            }
       
  } // end main
  
  
  


} // end class

/*
 * Builds a Swing form of processing options from command-line context values and IniXml settings,
 * and opens a JDBC connection held in the static con. On Ok, sredi_ulaz packs the chosen options
 * into a positional string array and hands it to Mp36p03_22. The constructor does all the setup in
 * order: it reads args, loads the settings, connects, resolves the start date, then builds the
 * widgets and places them by name with XmFormLayout. When args[7] is AUTOM or AUTOM1, the
 * constructor clicks Ok itself, and the handler logs the run and ends with System.exit(0).
 * Otherwise main_1 repeats the setup and shows a new frame, whose closing closes con.
 */
package hr.obradex.mpvp.mp36p03;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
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






/**
 * Its own actionPerformed is empty; every button is served by an anonymous listener registered in
 * the constructor.
 */
public class Mp36p03 extends MyJFrame implements ActionListener
{



	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String      w_prghelp     = "Mp36p03";
    /**
     * Configuration values are filled from IniXml.opcije, with "N/A" for a missing key, by both
     * the constructor and main_1; being static, they hold whatever was loaded last.
     */
    public static String      helpDirectory = "";
	public static String      databaseDirectory   = "";
	public static String      sNameOfPdf = ""; 
	public static String      acrobatpath = "";
	public static String      pdfDirectory = "";
    public static String      dbDriver = "";
    public static String      dbUrl = "";
	public static String      dbUser = "";
	public static String      dbPassword = "";

    /**
     * Shared by every instance and method here; each constructor call and main_1 assign it again,
     * and the window-closing handler closes the one held at that moment.
     */
    public static Connection  con;
    /**
     * Only used to build sNameOfPdf as pdfDirectory + this + ".pdf".
     */
    public              String   naziv_cjenika = "Porezne_stope";
    /**
     * Pattern for both date fields, replaced by the dateFormat setting; the start date string
     * p_autom_datod is parsed by fixed character positions, not by this pattern.
     */
    public              String   dateFormat="dd/MM/yyyy";

    public              JFrame frame;

  	/**
  	 * Context values copied from args[0] to args[6] in this order; sredi_ulaz and the article
  	 * lookup forward them in slots 0 to 5, with p_operater in slot 6.
  	 */
  	public String p_poduzece = "0";	
   	public String p_nivo     = "0";	
   	public String p_skladiste = "0";	
   	public String p_trgovina = "0";	
   	public String p_godina   = "0";	
	public String p_status   = "0";	
	public String p_operater = "";	
	/**
	 * Empty when args[7] is absent; after the constructor it reads "AUTOM" for both AUTOM and
	 * AUTOM1, the only value the rest of the class tests.
	 */
	public String p_autom = "";	
	/**
	 * Start date text; a stored DATOD setting wins over args[8], and the text is read by positions
	 * 0-1, 3-4 and 6 onward.
	 */
	public String p_autom_datod = "";	
	/**
	 * Taken from args[15] and args[16], left empty when absent; sent on in slots 15 and 16, and
	 * p_primka also drives the filter in update_zalihe.
	 */
	public String p_primka = "";
	public String p_artikal1 = "";

	
	public String w_filter = "";

	/**
	 * Red status line placed under the "por" constraint; sredi_ulaz writes its outcome here and
	 * the article lookup clears it.
	 */
	protected JLabel poruka; 
	protected JLabel poruka1; 


	public String werrmsg = ""; 

	/**
	 * w_ulaz, w_izlaz, w_zap and w_stat start checked; w_zadnji_ulaz, w_zadnji_izlaz and
	 * w_ulaz_je_izlaz start unchecked.
	 */
	public JCheckBox w_ulaz ;	
	public JCheckBox w_izlaz;	
 	public JCheckBox w_zap ;	
 	public JCheckBox w_zadnji_ulaz ;	
 	public JCheckBox w_zadnji_izlaz ;	
 	
 	public JCheckBox w_ulaz_je_izlaz ;	

 	
 	public JCheckBox w_stat ;
  
    /**
     * Their text, formatted with dateFormat, becomes slots 7 and 8 in sredi_ulaz.
     */
    JFormattedTextField w_datzal ;
    JFormattedTextField w_datzalod ;
    /**
     * Whole-number article code; 0 means every article and makes an interactive Ok ask for
     * confirmation first.
     */
    public JFormattedTextField w_sifart ;
	
    public final JButton wartikli;
	public final JButton wok;

    /**
     * Static alias of w_sifart that is passed to the article lookup, so the lookup gets this same
     * field object.
     */
    public static  JComponent p_artikal;  

    /**
     * Set to 1 only for AUTOM, so statistics are skipped; it is read only in automatic runs, where
     * it becomes slot 11.
     */
    public int no_statistic = 0; 
	       
public Mp36p03(String[] args)
{
    super.setTitle("Sređivanje zaliha");
    setSize(520,430);
    
    Fun.center(this);
    
    
    // At least seven arguments are required, since a missing args[0] to args[6] throws
    // ArrayIndexOutOfBoundsException out of the constructor; the later arguments are optional.
    p_poduzece = args[0];	
    p_nivo     = args[1];	
    p_skladiste = args[2];	
    p_trgovina = args[3];	
    p_godina   = args[4];	
	p_status   = args[5];	
	p_operater = args[6];	
	try
	  { p_autom    =  args[7]; } catch(Exception ep) { p_autom = ""; } 
	
	// AUTOM runs unattended without statistics, AUTOM1 runs unattended with statistics
	if (p_autom.trim().compareTo("AUTOM") ==0 ) no_statistic = 1;
	// AUTOM1 is folded into AUTOM below, so only no_statistic still tells the two apart.
	if (p_autom.trim().compareTo("AUTOM") ==0 ) p_autom = "AUTOM";	
	if (p_autom.trim().compareTo("AUTOM1") ==0 ) no_statistic = 0;
	if (p_autom.trim().compareTo("AUTOM1") ==0 ) p_autom = "AUTOM";	

	
	  try
	  { p_autom_datod    =  args[8].trim(); } catch(Exception ep) { p_autom_datod = ""; } 

	  // args[9] to args[14] are not read; an absent args[15] or args[16] simply leaves the field
	  // empty.
	  try
	  { p_primka    =  args[15]; } catch(Exception e1) 
	     { ; } 
	  try
	  { p_artikal1    =  args[16]; } catch(Exception e1) 
      { ; } 

	  System.out.println("autom INIT = " + p_autom.trim()+"//"+p_autom_datod+"// nostatistic="+no_statistic);	
	  
	  // A failed load is only printed, and setup continues with whatever IniXml.opcije then
	  // returns.
	  try
	  { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); } 
  
	  helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
	  
   	  pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");   
	  acrobatpath	= IniXml.opcije.get("acrobatpath", "N/A");   

      dbDriver	= IniXml.opcije.get("dbDriver", "N/A");
      dbUrl	= IniXml.opcije.get("dbUrl", "N/A");
	  dbUser	= IniXml.opcije.get("dbUser", "N/A");
	  dbPassword	= IniXml.opcije.get("dbPassword", "N/A");
	  
	  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	  
	 dateFormat	= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	 
 	 try 
	 {
        String databaseDriverName = dbDriver;
     	// The driver class named in the configuration is loaded before connecting. If this fails,
     	// con stays unset; an automatic run then stops with an error status, otherwise later
     	// database calls throw.
     	Class.forName(databaseDriverName).newInstance();
                   
     	con = DriverManager.getConnection(dbUrl,
                                         dbUser,
                                         dbPassword);
   	 }
   	 catch(Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());    
       if (p_autom.trim().compareTo("AUTOM") == 0 )
          System.exit(1);
     }    
	  
   	 // stored start date per shop and year overrides the one passed as argument
   	 String arg_datod = p_autom_datod;
   	 try {
		 	// The stored setting is looked up under "DATOD.<shop>.<trimmed year>". When there is
		 	// no stored setting or the lookup fails, the start date passed as an argument is kept.
		 	p_autom_datod = Fun.GetCheck(con,
   					                      p_poduzece,
   					                   "Mp36p03",
   					                   "DATOD" + "." + p_trgovina + "." + p_godina.trim()).trim();    
   	 } catch(Exception sqle) 
       {
   		p_autom_datod = ""; 
        } 
   	 // An empty stored value also falls back, so a blank setting cannot erase the argument date.
   	 if (p_autom_datod.trim().compareTo("")==0 )
   		p_autom_datod = arg_datod;
		
		w_ulaz  = new JCheckBox(); 
		w_izlaz = new JCheckBox(); 
	 	w_zap   = new JCheckBox() ;
	 	
        // Each field gets its own SimpleDateFormat built from the dateFormat setting, which fixes
        // how its text is shown and passed on.
        w_datzal = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	    w_datzalod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
		w_zadnji_ulaz = new JCheckBox();
		w_zadnji_izlaz = new JCheckBox();
	    
		JLabel l_zadnji_ulaz  = new JLabel(Fun.Convert("Da li srediti datum zadnjeg ulaza  "));  
		JLabel l_zadnji_izlaz = new JLabel(Fun.Convert("Da li srediti datum zadnjeg izlaza "));  
		w_zadnji_ulaz.setSelected(false); 
		w_zadnji_izlaz.setSelected(false); 
		
		
		w_ulaz_je_izlaz  = new JCheckBox();
		JLabel l_ulaz_je_izlaz = new JLabel(Fun.Convert("Ulaz u minus je izlaz")); 
		w_ulaz_je_izlaz.setSelected(false); 
		
		
		
        JLabel wl_ulaz = new JLabel(Fun.Convert("Da li srediti ulaze     "));  
        JLabel wl_izlaz = new JLabel(Fun.Convert("Da li srediti izlaze    "));  
        JLabel wl_zap = new JLabel(Fun.Convert("Da li srediti zapisnike ")); 
        JLabel wl_datzalod = new JLabel(Fun.Convert("Srediti od "));         
        JLabel wl_datzal = new JLabel(Fun.Convert("Srediti do "));         

  		wl_ulaz.setLabelFor(w_ulaz);
  		wl_izlaz.setLabelFor(w_izlaz);
  		wl_zap.setLabelFor(w_zap);

  		wl_datzal.setLabelFor(w_datzal);
  		wl_datzalod.setLabelFor(w_datzalod);
        		
        w_ulaz.setToolTipText(Fun.Convert("Da li srediti ulaz u skladi{te - primke "));
        w_izlaz.setToolTipText(Fun.Convert("Da li srediti izlaz iz skladi{ta - izdatnice"));
        w_zap.setToolTipText(Fun.Convert("Da li srediti zapisnike o promijen i cijena "));

        w_datzal.setToolTipText(Fun.Convert("Datum do kojeg se sređuj zalihe"));
        w_datzalod.setToolTipText(Fun.Convert("Datum od kojeg se sređuj zalihe"));
        
        w_stat  = new JCheckBox(); 
	 	JLabel wl_stat = new JLabel(Fun.Convert("Statistika"));
	 	
	 	w_stat.setSelected(true);
	 	
	 	w_stat.setToolTipText(Fun.Convert("Da li da obrađuje statustiku - ako isključite radi drastično brže ! "));
        
        w_datzal.setColumns(6);
        w_datzalod.setColumns(6);
        
        w_ulaz.setSelected(true); 
        w_izlaz.setSelected(true); 
        w_zap.setSelected(true); 

        // Both fields start at today; the start field is then overwritten below.
        w_datzal.setValue(new Date() );  
        w_datzalod.setValue(new Date() );  
        w_datzalod.setValue(new Date() );  
        
        // default start date is January 1st of the working year
        GregorianCalendar dod = new GregorianCalendar();
        // Only day, month and year are changed, so the time of day from w_datzal's value carries
        // into the start date.
        dod.setTime((Date)w_datzal.getValue());
        dod.set(Calendar.DATE,1);
        dod.set(Calendar.MONTH,Calendar.JANUARY);
        // Integer.parseInt throws NumberFormatException if p_godina is not a plain number, and
        // that stops the constructor.
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datzalod.setValue(odset);

      if (p_autom_datod.trim().compareTo("")!=0 ) 
        {
    	  String  ddd = p_autom_datod;
         // Characters 0-1 give the day, 3-4 the month and 6 onward the year, whatever the
         // separator; day 07 and month 09 become DATE 7 and MONTH 8, because Calendar months count
         // from zero. A shorter string makes substring throw.
         int   dday    = Integer.parseInt(ddd.substring(0, 2)); 
    	 int   dmonth   = Integer.parseInt(ddd.substring(3,5));
    	 int   dyear    = Integer.parseInt(ddd.substring(6)); 
         dod.set(Calendar.DATE,dday);
         dod.set(Calendar.MONTH,dmonth-1);
         dod.set(Calendar.YEAR, dyear);
         
         odset = new Date();
         odset.setTime(dod.getTimeInMillis());
         w_datzalod.setValue(odset);
		  } 
        
  
       // The pattern ########0 shows whole numbers only, so 0 displays as "0".
       DecimalFormat f_sifart = new DecimalFormat("########0");
       w_sifart = new JFormattedTextField(f_sifart);
 	   w_sifart.setValue(new Integer(0) );        
 	   p_artikal = w_sifart;
 	    
       JLabel l_sifart = new JLabel(Fun.Convert("Za artikal "));        
       w_sifart.setToolTipText(Fun.Convert("[ifra artikla za koji sređujemo cjene"));
       w_sifart.setColumns(5);

		// The padding spaces give the label a starting width before any message is set.
		poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
		
		poruka1 = new JLabel("     ");
	    poruka1.setHorizontalAlignment(JLabel.CENTER);
	    poruka1.setForeground(Color.red);
	    
	    
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel p = new JPanel();
	    
 		wok  = new JButton("Ok");	
	    final JButton whelp = new JButton(Fun.Convert("Pomo}"));
 		 	
	    wok.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    wartikli  = new trazi2_button();	
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);
	
		 
	    // Runs the job on click, or synchronously from doClick in automatic mode.
	    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        { 
        
		// Stays true when w_ulaz is not checked; otherwise it takes the result of sredi_ulaz,
		// which is true on success.
		boolean greska = true;
				
		if ( p_autom.trim().compareTo("AUTOM") != 0 )
		{
 		   // no article given means all articles: ask for confirmation
 		   if ( Integer.parseInt(w_sifart.getText().trim()) == 0 )	
		      {
 		       String porukas = " Hoćete propustiti sređivanje zaliha za sve artikli  !!!! \n " +
 		                        " Trgovina = "+ p_trgovina + " !!!! \n "+
					            " Potvrdi !" + "  \n " +
				                "   ";
 		       // Declining returns before anything is processed or logged.
 		       if (!FunDialog.DaNe_Kontrola_Dialog(null,porukas,con,args)) 
		          {
		           return;
		          }
 	          }   
	       }
		
		
		if (w_ulaz.isSelected()) 
			 greska = sredi_ulaz();
		

		

		       

        try
         {
		  // The log line records the OS user name and greska; a logging failure is only printed
		  // and does not prevent the exit below.
		  Fun.progLog(con,
                      p_poduzece,
                      p_nivo,
                      p_skladiste,
                      p_trgovina,
                      p_godina,
                      p_status,
                      p_operater,
                      "Mp36p03",
                      System.getProperty("user.name") + "  - GRESKA="+greska);
	     } catch(Exception aa) {
		    aa.printStackTrace();
	     }

         
		 // Automatic runs end the JVM with status 0 here even after a processing error, because
		 // sredi_ulaz catches its own exceptions.
		 if (p_autom.trim().compareTo("AUTOM") == 0 )
		    {
			     Fun.MyDebug("izlazim automatika");
			     System.exit(0); 
		    } 
  	    } });
	      
	       
	    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent A) 
        { 
		      String[] ppp = new String[1];
		      // The help file path is built from helpDirectory, so a missing setting gives
		      // "N/A/Mp36p03.pdf".
		      ppp[0] =  helpDirectory + "/" + w_prghelp + ".pdf"; 
		      try
	          {
	           Fun.run(ppp);
	          } catch(Exception e) {e.printStackTrace();}
        }
	    });   

	    wartikli.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e) 
	    {	
         // Nine slots for Mp25p01_art: context in 0 to 5, p_operater in 6 once set inside the try,
         // and "0" in 7 and 8.
         String[] par = {"","","","","","","","",""};
         
         par[0] = p_poduzece ;	
         par[1] = p_nivo;	
         par[2] = p_skladiste;	
         par[3] = p_trgovina;	
         par[4] = p_godina;	
         par[5] = p_status;	
         par[6] = "Mp30p01_1" ;	
	   	 
	          try {
	                   par[6] = p_operater ;
                       par[7] = "0";
                       par[8] = "0";
	                   new Mp25p01_art(par,p_artikal);
	                   Mp25p01_art.main(par,p_artikal);  
	                   poruka.setForeground(Color.red);         
	                   poruka.setText(Fun.Convert(" "));
	                	  
	                } catch(Exception ep) {ep.printStackTrace();} 
	       }});

	        
	    p.add(wok);	    
	    p.add(whelp);	    
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);


    // Every widget is added under a name used in constraints, and XmFormLayout positions it by the
    // rules for that name; "por" stands for poruka.
    JPanel textControlsPane = new JPanel();
       

	    // These three are added again by name after the form layout is set, and each re-add moves
	    // the component within the same panel.
	    textControlsPane.add(wl_datzal);   
	    textControlsPane.add(w_datzal);
	      

	       textControlsPane.add(poruka);
	        
          
	    // Labels sit 40 px from the left, rows stack 10 px apart (15 before the article row), and
	    // inputs align to w_ulaz.left, 80 px right of wl_ulaz. Ok sits 8 px above the bottom and
	    // 200 px from the left, with help 10 px to its right.
	    String constraints[] = {
		                "wl_ulaz.top=form.top+40",
		                "wl_ulaz.left=form.left+40",
		                "w_ulaz.top=wl_ulaz.top",
		                "w_ulaz.left=wl_ulaz.right+80",
		                
		                "wl_izlaz.top=wl_ulaz.bottom+10",
		                "wl_izlaz.left=form.left+40",
		                "w_izlaz.top=wl_izlaz.top",
	   	                "w_izlaz.left=w_ulaz.left",
		                
		                "wl_zap.top=wl_izlaz.bottom+10",
		                "wl_zap.left=form.left+40",
		                "w_zap.top=wl_zap.top",
		                "w_zap.left=w_ulaz.left",
		                
		                "l_zadnji_ulaz.top=wl_zap.bottom+10",
		                "l_zadnji_ulaz.left=form.left+40",
		                "w_zadnji_ulaz.top=l_zadnji_ulaz.top",
		                "w_zadnji_ulaz.left=w_ulaz.left",

		                "l_zadnji_izlaz.top=l_zadnji_ulaz.bottom+10",
		                "l_zadnji_izlaz.left=form.left+40",
		                "w_zadnji_izlaz.top=l_zadnji_izlaz.top",
		                "w_zadnji_izlaz.left=w_ulaz.left",

		                "l_ulaz_je_izlaz.top=l_zadnji_izlaz.bottom+10",
		                "l_ulaz_je_izlaz.left=form.left+40",
		                "w_ulaz_je_izlaz.top=l_ulaz_je_izlaz.top",
		                "w_ulaz_je_izlaz.left=w_ulaz.left",
		                
		                "wl_stat.top=l_ulaz_je_izlaz.bottom+10",
		                "wl_stat.left=form.left+40",
		                "w_stat.top=wl_stat.top",
		                "w_stat.left=w_ulaz.left",
		                
		                "wl_datzalod.top=wl_stat.bottom+10",
		                "wl_datzalod.left=form.left+40",
		                "w_datzalod.top=wl_datzalod.top",
		                "w_datzalod.left=w_ulaz.left",
		                
		                "wl_datzal.top=wl_datzalod.bottom+10",
		                "wl_datzal.left=form.left+40",
		                "w_datzal.top=wl_datzal.top",
		                "w_datzal.left=w_ulaz.left",
		                
		                "l_sifart.top=wl_datzal.bottom+15",
		                "l_sifart.left=form.left+40",
		                "w_sifart.top=l_sifart.top",
		                "w_sifart.left=w_ulaz.left",

		                "wartikli.top=wl_datzal.top-10",
		                "wartikli.left=w_datzal.right+50",
		                
	   	                "por.bottom=wok.top-10",
	   	                "por.hcenter=form.hcenter",
	   	                "wok.bottom=form.bottom-8",
	   	                "wok.left=form.left+200",
	   	                "whelp.bottom=wok.bottom",
	   	                "whelp.top=wok.top",
	   	                "whelp.left=wok.right+10"
	               	    
	   	                };
	    
	    XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);  
	   textControlsPane.setLayout(mfm);


   	   textControlsPane.add("wl_ulaz",wl_ulaz);
   	   textControlsPane.add("w_ulaz",w_ulaz);

   	   textControlsPane.add("wl_izlaz",wl_izlaz);
   	   textControlsPane.add("w_izlaz",w_izlaz);

   	   textControlsPane.add("wl_zap",wl_zap);
   	   textControlsPane.add("w_zap",w_zap);
 	       	   
  	  
   	   textControlsPane.add("l_zadnji_ulaz",l_zadnji_ulaz);
   	   textControlsPane.add("w_zadnji_ulaz",w_zadnji_ulaz);

   	   textControlsPane.add("l_zadnji_izlaz",l_zadnji_izlaz);
   	   textControlsPane.add("w_zadnji_izlaz",w_zadnji_izlaz);

   	   textControlsPane.add("l_ulaz_je_izlaz",l_ulaz_je_izlaz);
   	   textControlsPane.add("w_ulaz_je_izlaz",w_ulaz_je_izlaz);
   	   
   	   
   	   textControlsPane.add("wl_stat",wl_stat);
   	   textControlsPane.add("w_stat",w_stat);
   	   
   	   
   	   textControlsPane.add("wl_datzalod",wl_datzalod);
   	   textControlsPane.add("w_datzalod",w_datzalod);

   	   textControlsPane.add("wl_datzal",wl_datzal);
   	   textControlsPane.add("w_datzal",w_datzal);

   	   textControlsPane.add("l_sifart",l_sifart);
   	   textControlsPane.add("w_sifart",w_sifart);

   	   textControlsPane.add("wartikli",wartikli);

   	   textControlsPane.add("por",poruka);
       textControlsPane.add("wok",wok);
		textControlsPane.add("whelp",whelp);
      
		
	       this.setContentPane(textControlsPane);
	       // Clicking Ok inside the constructor runs the whole job and exits, so in automatic mode
	       // main never reaches main_1.
	       if (p_autom.trim().compareTo("AUTOM")==0 )
	          wok.doClick();

}
	/**
	 * Empty; this frame is not registered as a listener anywhere in the class.
	 */
	public void actionPerformed(ActionEvent e) 
    {
    } 
	
	/**
	 * Builds the parameter array for Mp36p03_22 from the fields and flags and runs it, reporting
	 * the outcome in poruka and as true or false.
	 */
	private boolean sredi_ulaz()
	{
		
	   	// 23 slots; slots 13, 14 and 17 to 22 stay empty strings.
	   	String[] par = {"","","","","","","","","","","","","","","","","","","","","","",""};
	    
        par[0] = p_poduzece ;	
        par[1] = p_nivo;	
        par[2] = p_skladiste;	
        par[3] = p_trgovina;	
        par[4] = p_godina;	
        par[5] = p_status;	
        par[6] = "Mp36p03_22" ;	
       
        
        try {
	          par[6] = p_operater ;
              // Dates are sent as the fields' text in the dateFormat pattern: the to-date goes in
              // slot 7 and the from-date in slot 8.
              par[7] = w_datzal.getText();
              par[8] = w_datzalod.getText();
              
              // A non-empty p_autom_datod replaces the field text even when the user edited the
              // start field.
              if (p_autom_datod.trim().compareTo("")!=0 ) 
                   par[8] = p_autom_datod.trim();
              
              // Checkbox flags are sent as "1" when checked and "0" otherwise.
              if (w_zadnji_ulaz.isSelected()) 
            	  par[9] = "1";
              else
            	  par[9] = "0";
              
              if (w_ulaz_je_izlaz.isSelected()) 
            	  par[10] = "1";
              else
            	  par[10] = "0";

            	  
              // "1" skips statistics; interactively taken from the checkbox
              par[11] = no_statistic + "";
              // Interactively, a checked w_stat gives "0" and an unchecked one "1"; in automatic
              // mode AUTOM gives "1" and AUTOM1 gives "0".
              if (p_autom.trim().compareTo("AUTOM") != 0) {
                 if (w_stat.isSelected()) 
                    par[11] = "0";
                    else
                     par[11] = "1";
              }
              
              // Trimmed field text, which is "0" when no article is chosen.
              par[12] = w_sifart.getText().trim();
              par[15] = p_primka;
              par[16] = p_artikal1;
              
	          // Runs on the calling thread, which for a button click is the event dispatch thread,
	          // so the form stays blocked until it returns.
	          Mp36p03_22 myprg = new Mp36p03_22();
	          myprg.main(par);
		   
	          poruka.setForeground(Color.red);         
            poruka.setText(Fun.Convert("Ulaz obrađen ! "));
	          // Any exception from the call is caught below, so the caller only ever sees true or
	          // false plus the message.
	          return true;  
	        } catch(Exception ep) 
	           { 
	          ep.printStackTrace();
	          poruka.setForeground(Color.red);         
              poruka.setText(Fun.Convert("Gre{ka kod obrade ulaza ! "));
	
              return false;
            } 
		}
	
/**
 * Adds the kolinv and vriinv columns into kolzal and vrizal for this p_poduzece, shop and year,
 * optionally only for the articles of one receipt.
 */
private boolean update_zalihe()
  {
	  
    int s_primka = 0;
    String sifart_filter = "";
    try {
	         // A missing, empty or non-numeric p_primka becomes 0, which leaves the filter empty.
	         s_primka =  Integer.parseInt(p_primka);
	        } catch(Exception sqlf) {s_primka=0; }
	    // restrict to the articles of the given receipt, if any
	    if ( s_primka > 0)
	       {
	        // Subquery selecting the article codes of receipt s_primka for this p_poduzece, shop
	        // and year from tprista_mp.
	        String w_innn = "select t8.sifart  from tprista_mp t8 where " +
                            " t8.poduzece = "+p_poduzece.trim() + " and " +
                            " t8.siftrg = "+p_trgovina.trim()+ " and " +
                            " t8.godpri = "+p_godina.trim()+ " and " +
                            " t8.bropri = "+s_primka;
	        sifart_filter = "and sifart in ( " + w_innn + " ) ";
	       }
	    else
	        sifart_filter = "";
	     
	    try
         {
          String sql =   "update tzalihe_mp set " +
             "   kolzal = kolzal + kolinv   " +
 	        ",vrizal = vrizal + vriinv   " +
 	        "where poduzece = "+p_poduzece.trim() +  " and " +
 	        " siftrg   = "+p_trgovina.trim()+  " and " +
 	        " godzal = "+p_godina.trim() + sifart_filter;
          Statement stmt_read = con.createStatement();
	      stmt_read.executeUpdate(sql);
	      stmt_read.close();
		} catch(Exception sqle) 
              {
    		     sqle.printStackTrace();
                 System.out.println(sqle.getMessage()); 
   	             // On failure, ROLLBACK WORK is sent, and any error from that is ignored.
   	             try{Statement stmt = con.createStatement();
	                 stmt.executeUpdate( "ROLLBACK WORK");
	                 stmt.close();
		        } catch(Exception e) {}
	   } 
		
	 	// Returns true on both paths, so a failure shows only in the printed trace.
	 	return true;
  }
	
    /**
     * Deletes the tzalihe_mp rows of this p_poduzece, year and shop whose article has ambalaza 'U'
     * in tartikli for the same p_poduzece; returns true on success, or false after printing the
     * error.
     */
    private boolean brisi_usluge()
    {
     try
      {
        // services (ambalaza = 'U') are not kept in stock
        String sql =   					
    		" delete from tzalihe_mp " +
    		" where  poduzece = "+p_poduzece.trim() +    		
    		"   and  godzal  = "+p_godina.trim() + 
    		"   and  siftrg  = "+p_trgovina.trim() + 
    		"   and  sifart in  " +
    		"       (" +
    		" select sifart" +
    		" from tartikli " +
    		"        where poduzece = "+p_poduzece.trim() + 
    		"          and ambalaza = 'U' )";
                
        Statement stmt_read = con.createStatement();
        stmt_read.executeUpdate(sql);
	    stmt_read.close();
	    return true;	
    } catch(Exception sqle) 
           {
    		  sqle.printStackTrace();
              System.out.println(sqle.getMessage()); 
    		  return false;
           } 

   }  
	
 /**
  * Repeats the argument, IniXml and connection setup of the constructor, without the AUTOM exit on
  * a failed connection, then builds and shows a new Mp36p03 whose own constructor connects again.
  */
 public void main_1(String[] args)
{
	  p_poduzece = args[0];	
     p_nivo     = args[1];	
     p_skladiste = args[2];	
     p_trgovina = args[3];	
     p_godina   = args[4];	
 	 p_status   = args[5];	
 	 p_operater = args[6];	

   try
  { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); } 
  
	  helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
	  databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
	  
   	  pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");   
	  acrobatpath	= IniXml.opcije.get("acrobatpath", "N/A");   

      dbDriver	= IniXml.opcije.get("dbDriver", "N/A");

      dbUrl	= IniXml.opcije.get("dbUrl", "N/A");
	  dbUser	= IniXml.opcije.get("dbUser", "N/A");
	  dbPassword	= IniXml.opcije.get("dbPassword", "N/A");
	  
	  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	  
	  dateFormat	= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	  
 	 try 
	 {
        String databaseDriverName = dbDriver;
     	Class.forName(databaseDriverName).newInstance();
                   
     	con = DriverManager.getConnection(dbUrl,
                                         dbUser,
                                         dbPassword);
   	 }
   	 catch(Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());    
     }    
	   	

    
 	frame = new Mp36p03(args);
	   // Closes whatever connection con holds when the window closes; any error, including a null
	   // con after a failed connection, is only printed.
	   frame.addWindowListener(new WindowAdapter() {
	           public void windowClosing(WindowEvent e) {	 
	        	   try {
	    	                con.close();
	    		       } catch(Exception sqle) 
	    	               {
		                   sqle.printStackTrace();
	   	                   System.out.println(sqle.getMessage());
	   	                   } 
	           } });
        
		   frame.setVisible(true);   
}

 /**
  * The frame built here does the setup and, in automatic mode, the whole run; in interactive mode
  * main does not show it, and main_1 shows another.
  */
 public static void main(String[] args)
 {
 	  Mp36p03 m = new Mp36p03(args);
 	  m.main_1(args);
 }

    
}

/*
 * Builds a Swing window that collects a date range and from/to ranges of store, article and
 * goods-group codes, and shows a checklist table read from tchk rows for program 'Mp70p01'. The
 * print and CSV buttons check authorization first. They then pack the session values and filters
 * into a string array, build a per-store array with getTrgovine, and hand both, together with the
 * checklist table, to Mp77p01_1. The constructor reads positional arguments, loads settings
 * through IniXml, opens the JDBC connection, builds and lays out the widgets, and in automatic
 * modes clicks a button itself. The connection is opened before any table model is created,
 * because building MyTableModel already queries the database through getRFileStats.
 */
package hr.obradex.mpvp.mp77p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliN_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Mp77p01 extends MyJFrame {
	/**
	 * Base name of the help document; the help button opens helpDirectory/Mp77p01.pdf.
	 */
	public String w_prghelp =	"Mp77p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf =	"";
	public String acrobatpath =	"";
	public String pdfDirectory ="";
	public String dbDriver =	"";
	public String dbUrl =		"";
	public String dbUser =		"";
	public String dbPassword =	"";
	public String dateFormat =	"dd/MM/yyyy";

	public Connection con;

	/**
	 * Number of stores found by the count query in getTrgovine. If that query fails, the previous
	 * value (999 at start) sizes the store array.
	 */
	public int wbrojac = 999;
	// za poruku
	protected JLabel poruka;
	
	public String sql_where =" ";
	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "";
	public int w_z=0;

	public JFrame tf;
	/**
	 * Points to this frame; select_CSV uses it as the owner of the save dialog.
	 */
	Mp77p01 f1;
		
	public JFormattedTextField w_trazi;
	public JLabel l_trazi		= null;

	// trgovina
	public JFormattedTextField w_trgod = null ;
	public JFormattedTextField w_trgdo = null ;
	// ARTIKL
	
	public JFormattedTextField w_sifartod   = null;
	public JFormattedTextField w_sifartdo = null;
	// robna grupa
	
	public JFormattedTextField w_robod = null ;
	public JFormattedTextField w_robdo = null ;

	public JFormattedTextField w_datumod = null;
	public JFormattedTextField w_datumdo = null;
	public Trobgrup_Combo Crobod;
	public  Trobgrup_Combo Crobdo;
	Vector vnames; 
	DefaultTableModel _model = new DefaultTableModel();
	DefaultTableModel _Rmodel;;
	// -------------------------------------- tabela racuna
	Vector columnNames;
	Vector Rtitles;
	
		public JTable jracun;
		public String w_prikazan_prg = "";
		public int w_y =0;

	 private Font numericFont;
	 private Font labelFont;
	 private Font tableFont;
	 private Font totalFont;
	
	 String s_table = "";
	 String s_where = " and (  select count(*) from tchk t2 where  t2.poduzece = t1.poduzece and  t2.program  = t1.program ) > 0";
	JButton B_brisi = null;
	JButton B_ispravi_sta = null;

	  /** poruke **/
	private boolean DEBUG = false;

	
	/**
	 * t_trgovine is rebuilt by getTrgovine on every print or export click. p_autom holds the
	 * optional mode word from args[7], and only exact matches such as AUTOM, DANAS-AUTOM,
	 * CTRL-DANAS-AUTOM, CSV-AUTOM and CSV-DANAS-AUTOM change behavior.
	 */
	public Object t_trgovine[][];	public String p_autom = "";
	/**
	 * Days added to the date-from field in the DANAS modes. It comes from args[8], and a negative
	 * value moves the date back.
	 */
	public int p_broj_dana = 0;	
	/**
	 * Set by select_CSV when the user picks a file, and cleared again after each interactive
	 * export; outFile holds the chosen path.
	 */
	boolean bcsv = false;
	String outFile = "";
	/**
	 * args[0] through args[6] must be present, and args[0] must be a number because the store and
	 * goods-group combos parse it with Integer.parseInt; args[7] and args[8] are optional.
	 */
	public Mp77p01(String args[])throws ParseException {
		super.setTitle( "Statistika za period od do sumarno -  IMA SMISLA SAMO ZA ZADNJI DATUM RADA !!");

		f1= this;
		f1.setSize(1024, 768);
		Fun.center(f1);
		
		// Poduzece
		w_poduzece = args[0];// sifra poduzeca
		w_nivo     = args[1];//sifra nivoa
		w_skladiste = args[2];//sifra skladista
		w_trgovina = args[3];// sifra broja trgovine
		w_godina   = args[4];// godina
		w_status   = args[5];
		w_operater = args[6];
		// A missing eighth argument throws ArrayIndexOutOfBounds, which is caught here and leaves
		// the mode empty, so the window runs interactively.
		try {p_autom =args[7];} catch (Exception ep) {p_autom ="";}
		// A missing or non-numeric ninth argument leaves the offset at 0.
		try {p_broj_dana =Integer.parseInt(args[8].trim());} catch (Exception ep) {p_broj_dana =0;}
			
		System.out.println("autom INIT = " + p_autom.trim());
		
		try {Locale.setDefault(new Locale("hr"));}catch (Exception ep) {ep.printStackTrace();}
		try {
			IniXml.IniXml(); 
			}
		catch (Exception ep) {ep.printStackTrace();}
			
			// Every key missing from the settings falls back to "N/A", except dateFormat, which
			// falls back to dd/MM/yyyy.
			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser = IniXml.opcije.get("dbUser","N/A");
			dbPassword =  IniXml.opcije.get("dbPassword","N/A");
			dateFormat    =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				
		
		// Konekcija na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name from the settings. If loading or connecting
			// fails, the trace and the driver, URL and user are printed, con stays null, and
			// construction continues.
			Class.forName(databaseDriverName).newInstance();	
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} 
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println("1="+dbDriver);
			System.out.println("2="+dbUrl);
			System.out.println("3="+dbUser);
			 System.out.println(sqle.getMessage());  }		
		
		_Rmodel = new MyTableModel();
		
		addWindowListener(new WindowAdapter() {	public void windowClosing(WindowEvent e) {}   }); 
		
		// fontovi 
		numericFont = new Font ("Helvetica", Font.BOLD, 20);
		labelFont = new Font ("Helvetica", Font.BOLD, 20);
		tableFont = new Font ("Helvetica", Font.PLAIN, 20);
		totalFont = new Font ("Helvetica", Font.BOLD, 50);
		
		// maske 
		DecimalFormat formatter = new DecimalFormat("####,##0.00");
		// The mask accepts any 20 characters; the search field starts as an empty string.
		MaskFormatter f_trazi = new MaskFormatter("********************");
	       	DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
	
	//----------------------------------  JFormatedTextbox za trazi		
        
		w_trazi = new JFormattedTextField(f_trazi);
		w_trazi.setValue(new String(""));
		l_trazi = new JLabel(Fun.Convert("Traži"));
		w_trazi.setColumns(15);
		//-------------------------------------------------------------------------------------- component za trgovine od do 
		w_trgod = new JFormattedTextField(f_siftrg);
		// The store range defaults to 0..9999, so all stores are included unless narrowed. The
		// text of these fields is bound directly as the BETWEEN bounds in getTrgovine.
		w_trgod.setValue(new Double(0.0));
		JLabel l_trgod = new JLabel(Fun.Convert("Od trgovine"));
		w_trgod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgod.setColumns(3);
		// Each combo is tied to its code field, with a display width of 15, and is limited to the
		// company from args[0].
		Ttrgovine_Combo Ctrgod = new Ttrgovine_Combo(w_trgod, 15,Integer.parseInt(w_poduzece));
		w_trgdo = new JFormattedTextField(f_siftrg);
		w_trgdo.setValue(new Double(9999.0));
		JLabel l_trgdo = new JLabel(Fun.Convert("Do trgovine"));
		w_trgdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_trgdo.setColumns(3);
		Ttrgovine_Combo Ctrgdo = new Ttrgovine_Combo(w_trgdo, 15,Integer.parseInt(w_poduzece));
// 		-------------------------------------------------------------------------------------- component za ARTIKL
		       	
    	w_sifartod = new JFormattedTextField(f_sifart);
    	w_sifartod.setValue(new Integer(0));
		w_sifartod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartod = new JLabel(Fun.Convert("Od artikla "));
    	w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartod.setColumns(5);
		TartikliN_Combo Csifartod= new TartikliN_Combo( w_sifartod, 25,w_poduzece );  
    	w_sifartdo = new JFormattedTextField(f_sifart);
    	// The article range defaults to 0..999999999, the widest value the nine-digit pattern
    	// shows.
    	w_sifartdo.setValue(new Integer(999999999));
		w_sifartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifartdo = new JLabel(Fun.Convert("Do artikla"));
    	w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_sifartdo.setColumns(5);
		TartikliN_Combo Csifartdo= new TartikliN_Combo( w_sifartdo, 25,w_poduzece);  
// 		-------------------------------------------------------------------------------------- component za ROBNA GRUPA
    	w_robod = new JFormattedTextField(f_sifrogr);
    	w_robod.setValue(new Integer(0));
		w_robod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_robod = new JLabel(Fun.Convert("Od robne grupa "));
    	w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		Crobod = new Trobgrup_Combo( w_robod, 15, Integer.parseInt(w_poduzece));
		w_robod.setColumns(3);
    	w_robdo = new JFormattedTextField(f_sifrogr);
    	w_robdo.setValue(new Integer(9999));
		w_robdo.setHorizontalAlignment(SwingConstants.RIGHT);
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		JLabel l_robdo = new JLabel(Fun.Convert("Do robne grupe "));
		Crobdo = new Trobgrup_Combo( w_robdo, 15, Integer.parseInt(w_poduzece));
		w_robdo.setColumns(3);
		//--------------------------------------------------------------------------------------	
	       	
        w_datumod =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both date fields start at the current moment; the date-from field is then moved to the
		// start of the year given in args[4].
		w_datumod.setValue(new Date());
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumod.setColumns(6);
		w_datumdo =  new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		JLabel l_datumdo = new JLabel(Fun.Convert("Do "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
        w_datumdo.setColumns(6);
       	// datum od = 1. sijecnja tekuce godine
 	   	 
        GregorianCalendar dod = new GregorianCalendar();
  	    // The calendar starts from date-to, gets day 1 and month 0 (January), and takes its year
  	    // from w_godina. The time of day is kept, so date-from ends up as January 1 of the working
  	    // year.
  	    dod.setTime((Date) (w_datumdo.getValue()));
  		dod.set(Calendar.DATE, 1 );
  		dod.set(Calendar.MONTH, 0 );
  		dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
                Date odset = new Date();
  				odset.setTime(dod.getTimeInMillis() );
       w_datumod.setValue(odset);
       
		//----------- poseban dio ako je automatsko davanje stavki--------
       String ddd= "";
       String dday = "";
       String dmonth = "";
       String dyear = "";
       
			if(p_autom.compareTo("AUTOM") == 0){
			}
			// In the three DANAS modes, date-from is recomputed from date-to plus p_broj_dana,
			// which replaces the January 1 default. With an offset of -1, date-from becomes the
			// day before date-to; with 0, both show today.
			if(p_autom.compareTo("DANAS-AUTOM") == 0 ||
				p_autom.compareTo("CSV-DANAS-AUTOM") == 0||
				p_autom.compareTo("CTRL-DANAS-AUTOM") == 0
				){
			ddd= "";
			 ddd = w_datumdo.getText();	
			 // The text is cut at fixed positions 0-2, 3-5 and 6 onward. This assumes a day,
			 // month, year layout with one-character separators, such as the default dd/MM/yyyy.
			 dday = ddd.substring(0,2);	
			 dmonth = ddd.substring(3,5);	
			 dyear = ddd.substring(6);
			 SimpleDateFormat  f_datum = new SimpleDateFormat ("dd.MM.yyyy");	
		 	 Calendar calendar = Calendar.getInstance();
			 // The calendar month is zero-based, hence the -1. The rest of the calendar keeps the
			 // current time of day.
			 calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			 // pomak za zadani broj dana
			 calendar.add(Calendar.DATE,p_broj_dana);
			 ddd = f_datum.format(calendar.getTime()).toString();				 
			 Date set = new Date();
			 set.setTime(calendar.getTimeInMillis() );
			 	
			 w_datumod.setValue(set);
			}
    
	    // This local model is the one attached to jracun, and pomrefreshR reaches it later through
	    // jracun.getModel(). Creating it runs getRFileStats against the connection opened above.
	    DefaultTableModel _Rmodel = new MyTableModel(); 
	    
	    /* Lista */
		jracun = new JTable(_Rmodel);
	    Font pomfont= new Font("Dialog",Font.BOLD,15);
  
        // ne zelim da se automatski velicina kolona resizira
        
        jracun.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jracun.setColumnSelectionAllowed(false);
    	JScrollPane jspr= new JScrollPane(jracun);
    	jspr.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    	
        Font pomfont3= new Font("Dialog",Font.BOLD,15);
       jracun.getTableHeader().setFont(pomfont3);
       jracun.getColumnModel().getColumn(0).setPreferredWidth(435);
       jracun.getColumnModel().getColumn(1).setPreferredWidth(80);

        jracun.setFont(pomfont);
	    int i =0;
	    int wbr =0;
    	// Row height has to be set per row, so each loaded row gets 30 pixels to fit the 15-point
    	// font.
    	wbr =jracun.getRowCount();
    	for (i=0;i<wbr;i++)
    	jracun.setRowHeight(i,30); 


    	JButton JB_ok = new JButton("Štampa");  	
    	JB_ok.setMnemonic(KeyEvent.VK_P);
    	
    	JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
    	JB_trazi.setMnemonic(KeyEvent.VK_T);
    	JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));
    	JB_refres.setMnemonic(KeyEvent.VK_O);
    	JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
    	JB_help.setMnemonic(KeyEvent.VK_H);
   	
    	JButton wexport     = new JButton(Fun.Convert("CSV"));
    	wexport.setMnemonic(KeyEvent.VK_C);
    	
    
        // Print: authorization is checked first, with par[6] holding the program key Mp77p01_1.
        // Only after that is par[6] overwritten with the operator, followed by the date, store,
        // article and goods-group texts, the mode and the day offset.
        JB_ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
    					
					// Specijalno za autorizaciju *************aute*******************************      	       	
					String par[]={"","","","","","","","","","","","","","","","","","","","","",""
						     ,"","","","","","","","","","","","","","",""};
					par[0]=w_poduzece ;
					par[1]=w_nivo;	    
					par[2]=w_skladiste ;
					par[3]=w_trgovina ;
					par[4]=w_godina;
					par[5]=w_status;	
					par[6] = "Mp77p01_1";	
           			boolean control = Autorizacija.Autorizacija(par);
		    	  	if(control) 
	    		  try{
					  	 par[6]=w_operater;
					  	 par[7]=w_datumod.getText();   
		       			 par[8]=w_datumdo.getText(); 
		       			 par[9]=w_trgod.getText();
		       			 par[10]=w_trgdo.getText();
		       			 par[11]=w_sifartod.getText();   
		       			 par[12]=w_sifartdo.getText(); 
		       			 par[13]=w_robod.getText();
		       			 par[14]=w_robdo.getText();
		       			 par[15]=p_autom;
		       			 par[16]=p_broj_dana+"";
		       			// The store array is rebuilt on every click, so it reflects the store
		       			// range shown at that moment.
		       			t_trgovine =getTrgovine();
		           		// ------------------------------------------------
	           			new Mp77p01_1(par,t_trgovine,jracun);
	           			
	           			// i samo za autom 
	           			// --------------------------------------
	       				if(p_autom.trim().compareTo("AUTOM") == 0||
	    					p_autom.trim().compareTo("DANAS-AUTOM") == 0 ||
	    					p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0)
	       				 	System.exit(0);
	       					
	            			poruka.setForeground(Color.red);
	            			poruka.setText(Fun.Convert(""));				                			
				  }
				  catch (Exception ep) {ep.printStackTrace();}
				  else{
					  Fun.ErrDialog(null,"Niste autorizirani!");
				  }

		    	  }//akcija
            });
    			// **************************       
    
        JB_trazi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	 
					// Specijalno za autorizaciju *************aute*******************************      	       	
					String par[]={"","","","","",""
								 ,""};
					par[0]=w_poduzece ;
					par[1]=w_nivo;	    
					par[2]=w_skladiste ;
					par[3]=w_trgovina ;
					par[4]=w_godina;		    	      	       		 
					par[5]=w_status;	
					par[6] = "Mp77p01_6";	
		    	  	boolean control = Autorizacija.Autorizacija(par);
		    	  	if(control) 
	    		  try{
		           		poruka.setForeground(Color.red);
		    			poruka.setText(Fun.Convert(""));				                			
				  }
				  catch (Exception ep) {ep.printStackTrace();}
				  else{
					  Fun.ErrDialog(null,"Niste autorizirani!");
				  }

		    	  }//akcija
            
            
            });
        
        
        // Reloads the checklist from tchk; the program name passed in is not used by pomrefreshR.
        JB_refres.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	pomrefreshR(w_prikazan_prg);
            	}
            });
        
        // Opens the help PDF with Fun.run; any failure is only printed.
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            	String ppp[] = new String[1];
            	ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";
            	try{	
            		Fun.run(ppp);
            	}

            	 catch(Exception e)
                          { 
                            e.printStackTrace();
                          }
            	}
            });
        
        
        
        // When focus leaves the search field, its trimmed text is compared with the TRAY_ID check
        // value stored for Bl04p01_101. A match makes B_brisi and B_ispravi_sta visible. In both
        // cases the field and its label are hidden and cleared. If the lookup throws, the expected
        // value becomes "", so an empty entry counts as a match.
        w_trazi.addFocusListener(new FocusAdapter() {	        
            public void focusLost(FocusEvent e) {
            		String pom=w_trazi.getText().trim();
   					String pom1="";
   					try{pom1 = Fun.GetCheck(con,w_poduzece,"Bl04p01_101","TRAY_ID").trim();} catch (Exception sqle) {pom1="";} 
   					if (pom.compareTo(pom1) ==0){
   						B_brisi.setVisible(true);
   						B_ispravi_sta.setVisible(true);
   						w_trazi.setVisible(false);
   						l_trazi.setVisible(false);
   						w_trazi.setValue(new String());
   					}else{
   						w_trazi.setVisible(false);
   						l_trazi.setVisible(false);
   						w_trazi.setValue(new String());
   					}
    	    		}
    	        	});


       // CSV export uses the same authorization key and the same par layout as printing, plus
       // par[17], which holds the output file path.
       wexport.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
					// Specijalno za autorizaciju *************aute*******************************      	       	
					String par[]={"","","","","","","","","","","","","","","","","","","","","",""
						     ,"","","","","","","","","","","","","","",""};
					par[0]=w_poduzece ;
					par[1]=w_nivo;	    
					par[2]=w_skladiste ;
					par[3]=w_trgovina ;
					par[4]=w_godina;
					par[5]=w_status;	
					par[6] = "Mp77p01_1";	
           			boolean control = Autorizacija.Autorizacija(par);

		    	  	if(control) 
	    		  try{
				  	   par[6]=w_operater;
					  	 par[7]=w_datumod.getText();   
		       			 par[8]=w_datumdo.getText(); 
		       			 par[9]=w_trgod.getText();
		       			 par[10]=w_trgdo.getText();
		       			 par[11]=w_sifartod.getText();   
		       			 par[12]=w_sifartdo.getText(); 
		       			 par[13]=w_robod.getText();
		       			 par[14]=w_robdo.getText();
		       			 par[15]=p_autom;		       			
		       			 par[16]=p_broj_dana+"";
		       			t_trgovine =getTrgovine();
		           		// ------------------------------------------------
		       			String ppp=p_autom.trim()+".csv";
		       			// parametrizacija
		       			if(p_autom.trim().compareTo("CSV-AUTOM") == 0||
		        					p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0){	
		       				par[17]="c:\\"+ppp.trim();	
		       				Fun.MyDebug("-csv file ="+outFile);
		       				new Mp77p01_1(par,t_trgovine,jracun);
		           					
		       			}
		       			else{
		       				// Interactive export: the save dialog suggests CSV-Statistika-.csv.
		       				// Mp77p01_1 runs only when a file was chosen, and bcsv is reset
		       				// afterwards so the next click starts clean.
		       				ppp="Statistika-";		   		
		           			if(select_CSV(ppp)){	
		           				if(bcsv){
		           					par[17]=outFile;
		           					Fun.MyDebug("-csv file ="+outFile);
		           					new Mp77p01_1(par,t_trgovine,jracun);
		           				}
		           					bcsv=false;
		           					poruka.setForeground(Color.red);
		           					poruka.setText(Fun.Convert(" "));
		           					}           				
		       			     }
						// i samo za autom 
		       			if(p_autom.trim().compareTo("CSV-AUTOM") == 0)
		       				System.exit(0);
		       			if(p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)
		       				System.exit(0);
		           			poruka.setForeground(Color.red);
		           			poruka.setText(Fun.Convert(""));				                			
				  }
				  catch (Exception ep) {ep.printStackTrace();}
				  else{
					  Fun.ErrDialog(null,"Niste autorizirani!");
				  }

		    	  }//akcija
            });
    			// **************************         
       
			poruka = new JLabel("  ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590,  20));
      		//---------------------------------------------------------
      		
    		JPanel textControlsPane = new JPanel();
     		
       		// Each constraint places a component by the name it is later added under, so the names
       		// in these strings must match the first argument of textControlsPane.add. Labels sit
       		// at left+10, code fields at left+120, and combos start at left+200 and stretch to 30
       		// pixels short of the table. The table fills from left+470 to the right edge and stops
       		// 150 pixels above the bottom, and the print and CSV buttons sit 20 pixels below it.
       		String [] constraints = {"l_datumod.top=form.top+30",
       				"l_datumod.left=form.left+10",    
       				"w_datumod.top=l_datumod.top",
       				"w_datumod.left=l_datumod.right+20", 
       				
       				"l_datumdo.top=l_datumod.top",
       				"l_datumdo.left=w_datumod.right+20",
       				"w_datumdo.top=l_datumod.top",
       				"w_datumdo.left=l_datumdo.right+20",
       				
       				"l_trgod.top=l_datumod.bottom+35",
       				"l_trgod.left=form.left+10",
       				"w_trgod.top=l_trgod.top",
       				"w_trgod.left=form.left+120",   
       				
       				"Ctrgod.top=l_trgod.top",
        			"Ctrgod.left=form.left+200",
        			"Ctrgod.right=jspr.left-30",
       		
        			 "l_trgdo.top=l_trgod.bottom+15",
       				 "l_trgdo.left=form.left+10",
       				 "w_trgdo.top=l_trgdo.top",
       				 "w_trgdo.left=form.left+120",   
       				
       				"Ctrgdo.top=l_trgdo.top",
        			"Ctrgdo.left=form.left+200",
        			"Ctrgdo.right=jspr.left-30",
        			
        			"l_sifartod.top=l_trgdo.bottom+35",
      				"l_sifartod.left=form.left+10",
      				"w_sifartod.top=l_sifartod.top",
      				"w_sifartod.left=form.left+120",   
      				
      				"Csifartod.top=l_sifartod.top",
      				"Csifartod.left=form.left+200",
    				"Csifartod.right=jspr.left-30",
        		
      				"l_sifartdo.top=l_sifartod.bottom+15",
    				"l_sifartdo.left=form.left+10",
    				"w_sifartdo.top=l_sifartdo.top",
    				"w_sifartdo.left=form.left+120",   
				
    				"Csifartdo.top=l_sifartdo.top",
    				"Csifartdo.left=form.left+200",
        			"Csifartdo.right=jspr.left-30",
        			
        			"l_robod.top=l_sifartdo.bottom+35",
   				    "l_robod.left=form.left+10",
   				    "w_robod.top=l_robod.top",
   				    "w_robod.left=form.left+120",   
   				
   				    "Crobod.top=l_robod.top",
   				    "Crobod.left=form.left+200",
   					"Crobod.right=jspr.left-30",
   				
   					
   					"l_robdo.top=l_robod.bottom+15",
				    "l_robdo.left=form.left+10",
				    "w_robdo.top=l_robdo.top",
				    "w_robdo.left=form.left+120",   
				      
					"Crobdo.top=l_robdo.top",
					"Crobdo.left=form.left+200",
					"Crobdo.right=jspr.left-30",
        					     
      				"jspr.top=form.top+30",
       				"jspr.left=form.left+470",
       				"jspr.right=form.right-10",
       				"jspr.bottom=form.bottom-150",
    				//---
       				"JB_ok.top=jspr.bottom+20",
    				"JB_ok.left=jspr.left",
    				
    				"wexport.top=JB_ok.top",
    				"wexport.left=JB_ok.right+20",
    				
    				"por.bottom=form.bottom-50",
       				"por.hcenter=form.hcenter",
       				"JB_trazi.bottom=form.bottom-8",
       				"JB_trazi.left=form.left+140",
       				
       				"JB_help.bottom=JB_trazi.bottom",
      			    "JB_help.top=JB_trazi.top",
      			    "JB_help.left=JB_trazi.right+4",
      				
      			    "JB_refres.bottom=JB_help.bottom",
       			    "JB_refres.top=JB_help.top",
      			    "JB_refres.left=JB_help.right+4"};
        
       // XmFormLayout is built from the constraint strings above; its debug output is switched
       // off.
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false); 
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));
            
       textControlsPane.add("l_datumod", l_datumod);
       textControlsPane.add("w_datumod", w_datumod);
       textControlsPane.add("l_datumdo", l_datumdo);
       textControlsPane.add("w_datumdo", w_datumdo);
       
       textControlsPane.add("l_trgod", l_trgod);
       textControlsPane.add("w_trgod", w_trgod);       
       textControlsPane.add("Ctrgod", Ctrgod); 
       textControlsPane.add("l_trgdo", l_trgdo);
       textControlsPane.add("w_trgdo", w_trgdo);       
       textControlsPane.add("Ctrgdo", Ctrgdo); 
       
       
       
       textControlsPane.add("l_sifartod", l_sifartod);
       textControlsPane.add("w_sifartod", w_sifartod);       
       textControlsPane.add("Csifartod", Csifartod);  
       textControlsPane.add("l_sifartdo", l_sifartdo);
       textControlsPane.add("w_sifartdo", w_sifartdo);       
       textControlsPane.add("Csifartdo", Csifartdo);  
       
       textControlsPane.add("l_robod", l_robod);
       textControlsPane.add("w_robod", w_robod);       
       textControlsPane.add("Crobod", Crobod);   
       textControlsPane.add("l_robdo", l_robdo);
       textControlsPane.add("w_robdo", w_robdo);       
       textControlsPane.add("Crobdo", Crobdo);   
       
       textControlsPane.add("jspr", jspr);
		textControlsPane.add("JB_ok", JB_ok);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_refres", JB_refres);
		
		setContentPane(textControlsPane);
		// The automatic click comes last, after every component and the content pane exist. Each
		// mode matches exactly one button, and any other value leaves the window waiting for the
		// user.
		if(p_autom.trim().compareTo("AUTOM") == 0)
			JB_ok.doClick();
		if(p_autom.trim().compareTo("DANAS-AUTOM") == 0)
			JB_ok.doClick();
		if(p_autom.trim().compareTo("CTRL-DANAS-AUTOM") == 0)
			JB_ok.doClick();
		if(p_autom.trim().compareTo("CSV-AUTOM") == 0)
			wexport.doClick();
		if(p_autom.trim().compareTo("CSV-DANAS-AUTOM") == 0)
			wexport.doClick();
	}// end of konstruktor
	
	private JTextPane createTextPane() {
			JTextPane textPane = new JTextPane();
			return textPane;
			}

	/**
	 * Formats date cells with the configured dateFormat pattern and aligns them right; a null
	 * value shows as empty text. The DateFormat.getDateInstance fallback is used only if the
	 * formatter is null.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter;
        public DateRenderer() { formatter = new SimpleDateFormat(dateFormat); }
        public void setValue(Object value) {
            if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment( SwingConstants.RIGHT  ); 
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment( SwingConstants.RIGHT  ); 
        }

    }

    /**
     * Right-aligned number renderer. setValue casts each non-null value to Double, so any other
     * type in the column throws ClassCastException; null shows as empty text.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {
        DecimalFormat formatter;

        DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
            }

        DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment( SwingConstants.RIGHT  );  
            }
		
        public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(
				((Double)value).doubleValue()));
            }
            
            }
            // export    
    			private boolean select_CSV(String par) {
    				// Opens a save dialog in c:\ suggesting CSV-<prefix>.csv. On a chosen file it
    				// stores directory plus name in outFile, sets bcsv and returns true. A
    				// cancelled dialog returns null from getFile and the method returns false; an
    				// exception is printed and also gives false.
    				try {
    					bcsv =false;
    					FileDialog saveFile = new FileDialog(f1,Fun.Convert("Export u CSV"),FileDialog.SAVE);
    					saveFile.setDirectory("c:\\");
    					saveFile.setFile("CSV-"+par.trim()+".csv");
    					saveFile.setVisible(true);
    					if (saveFile.getFile() != null) {
    							outFile =saveFile.getDirectory()+saveFile.getFile();
    							bcsv = true;
    							
    							return true;
    								} else {
    									return false;
    										}
    										
    					} catch (Exception sqle) { sqle.printStackTrace();	System.out.println(sqle.getMessage());
    					}
    					return false;
    						}

    	/**
    	 * Reads the checklist rows for the current company from tchk for program Mp70p01, ordered
    	 * by company, program and sequence number. Each row becomes a two-element Vector: the
    	 * description, then a Boolean. Any exception, including a failed connection, is printed
    	 * and the method returns null.
    	 */
    	public Vector getRFileStats() {
    	     
    		  try
    		
    		  {String s = "select"             + " t1.poduzece   "+","+
    						      " t1.program    "             +","+
    			                  " t1.redni      "             +","+
                                  " t1.opis       "             +","+
                                  " t1.status       "           +
    			                  " from tchk t1 "              +   
        				          " where                  " +
    		                      " poduzece =  ? "  +       
    		                      " and   program  = 'Mp70p01' "+        	
        				          " order by 1,2,3";
    			 
                      Fun.MyDebug("---Rgetfilestats="+s);
                      PreparedStatement stmt_read =
                      con.prepareStatement(s);
                      stmt_read.setString(1, w_poduzece);
                      ResultSet rs = stmt_read.executeQuery();
                      Vector results = new Vector();
                      Vector Rset = null;
                      int i=0;
                      
                      while(rs.next())  {
                      	Rset = new Vector();
                      	Rset.add(rs.getString("opis"));

                    	// Normally the flag comes from the fifth selected column (status): "0"
                    	// gives false and anything else gives true, so statuses 0, 1, 0 give
                    	// false, true, false. In CTRL-DANAS-AUTOM only the first row is ticked, so
                    	// the same rows give true, false, false. A SQL NULL status makes trim
                    	// throw, and the catch then returns null.
                    	if(p_autom.trim().compareTo("CTRL-DANAS-AUTOM") != 0)
                      	{
                      	if(rs.getString(5).trim().compareTo("0") == 0 )
                      		Rset.add(new Boolean(false));
                      	else
                      		Rset.add(new Boolean(true));
                      	}
                      	else{
                          	if(i == 0)
                          		Rset.add(new Boolean(true));
                          	else
                          		Rset.add(new Boolean(false));
                          	

                      	}
                      	                      	                      	
                      	results.add(Rset);
                        i++;
                      }                  
                      rs.close();
                      stmt_read.close();

                     return results;

    	        }
    		  	catch (Exception sqle){
    		  		sqle.printStackTrace();
    			  	System.out.println(sqle.getMessage());
    		  		return null;
    		  	}
 		  	
    	        }
    		 /**
    		  * Builds the store array for Mp77p01_1 in two passes: a count query sizes it, then a
    		  * second query with the same conditions fills it in ascending siftrg order. The
    		  * FILTER check value for Mp70p01 is pasted verbatim into a NOT IN list to exclude
    		  * stores; an empty value adds no condition.
    		  */
    		 public Object[][] getTrgovine() {
    			 String pom = Fun.GetCheck(con, w_poduzece,"Mp70p01","FILTER");
    			 String filter="";
    			     	if(pom.trim().compareTo("") != 0){
    			     		filter   =" and  t1.siftrg  not in ( " +pom + ") ";
    			     	}
   	     	  try {
   	     		     	
	            				
	     		        // The company and the text of the from/to store fields are bound as
	     		        // parameters, and the exclusion filter is appended as SQL text.
	     		        String  sql_count=   " select count(*) " + 
					     	 " from ttrgovin t1 "+
				    	 " where  " +
				     		"                t1.poduzece  = ? " +
				     	    " and  t1.siftrg  between ? and ? " +
	     		         	filter;
	     		        
	     		        
	     		       Fun.MyDebug(sql_count);
                       PreparedStatement stmt_count =  con.prepareStatement(sql_count);
                       stmt_count.setString(1, this.w_poduzece);
                       stmt_count.setString(2, this.w_trgod.getText());
                       stmt_count.setString(3, this.w_trgdo.getText());
                       ResultSet rs1 = stmt_count.executeQuery();
                   if(rs1.next()) {wbrojac = rs1.getInt(1); } else {wbrojac = 0;}
                  
                       rs1.close();
                       stmt_count.close();
    			    
    	  		  	}
    		        catch (Exception sqle){
    		        		sqle.printStackTrace();
    		            	System.out.println(sqle.getMessage());  }

    	
    	// Each row has 25 slots: 0 is the row index, 1 is the store code, 2 is sifpart, and 3
    	// through 24 start at 0.0 for Mp77p01_1. For example, a range of 0..9999, a filter of
    	// "5,7" and stores 1, 5, 7 and 9 give two rows, (0, 1, its sifpart) and (1, 9, its
    	// sifpart).
    	Object[][] t_trgovine = new Object[wbrojac][25];
    	int i=0;
    	for(i=0;i<wbrojac;i++){
    	t_trgovine[i][0]= new Integer(i);	
    	t_trgovine[i][1]= new Integer(0);	
    	t_trgovine[i][2]= new Integer(0);	
    	t_trgovine[i][3]= new Double(0.0);
    	t_trgovine[i][4]= new Double(0.0);
    	t_trgovine[i][5]= new Double(0.0);
    	t_trgovine[i][6]= new Double(0.0);
    	t_trgovine[i][7]= new Double(0.0);
    	t_trgovine[i][8]= new Double(0.0);
    	t_trgovine[i][9]= new Double(0.0);
    	t_trgovine[i][10]= new Double(0.0);
    	t_trgovine[i][11]= new Double(0.0);
    	t_trgovine[i][12]= new Double(0.0);
    	t_trgovine[i][13]= new Double(0.0);
    	t_trgovine[i][14]= new Double(0.0);
    	t_trgovine[i][15]= new Double(0.0);
    	t_trgovine[i][16]= new Double(0.0);
    	t_trgovine[i][17]= new Double(0.0);
    	t_trgovine[i][18]= new Double(0.0);
    	t_trgovine[i][19]= new Double(0.0);
    	t_trgovine[i][20]= new Double(0.0);
    	t_trgovine[i][21]= new Double(0.0);
    	t_trgovine[i][22]= new Double(0.0);
    	t_trgovine[i][23]= new Double(0.0);
    	t_trgovine[i][24]= new Double(0.0);
    	}
    	
     try
   {
    	 // Uses the same WHERE clause and bindings as the count, so the rows normally match the
    	 // allocated size. If more rows arrive, the index overflow is caught and the array is
    	 // returned only partly filled.
    	 String  sql_count_naziv=   " select " ;
    	 			sql_count_naziv+=" siftrg ";
    	 			sql_count_naziv+=" ,    sifpart " ;
    	 			sql_count_naziv= sql_count_naziv + 
				" from ttrgovin t1 "+
    	 " where  " +
    	 " t1.poduzece  = ? " +
    	 " and  t1.siftrg  between ? and ? " +
         	filter+
         	" order by siftrg asc       ";
    	 Fun.MyDebug(sql_count_naziv);
        PreparedStatement stmt_count = con.prepareStatement(sql_count_naziv);
        stmt_count.setString(1, this.w_poduzece);
        stmt_count.setString(2, this.w_trgod.getText());
        stmt_count.setString(3, this.w_trgdo.getText());
        ResultSet rs1 = stmt_count.executeQuery();
        	i=0;
        	while(rs1.next()) {
        		t_trgovine[i][1]=new Integer(Fun.myGetInt(rs1,"siftrg"));
        		t_trgovine[i][2]=new Integer(Fun.myGetInt(rs1,"sifpart"));
        		i++;
        	}

        rs1.close(); 
        stmt_count.close();  
    	    return t_trgovine;
		}
	catch (Exception sqle){
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());  }

     return t_trgovine;
}
        			  
    
    
    	/**
    	 * The two headers line up with the two elements of each row from getRFileStats: the
    	 * description and the yes/no flag.
    	 */
    	public Vector getRFileStats_names() {
                Vector results = new Vector();
                results.add(Fun.Convert("Opis"));
                results.add(Fun.Convert("Da/Ne"));
                            	
                return results;

	}
	
	
	/**
	 * Reloads the model from tchk, then sets each row's height back to 30, because a full
	 * data-change event from the model makes JTable drop per-row heights. The local par array is
	 * filled but not passed on.
	 */
	public void pomrefreshR(String p_prg) {
		String par[]={"","","","","","",""};
		par[0]=w_poduzece ;
		par[1]=w_nivo;	    
		par[2]=w_skladiste ;
		par[3]=w_trgovina ;
		par[4]=w_godina;		    	      	       		 
		par[5]=w_status;
		par[6] = w_operater;
		// MODEL
		((MyTableModel)(jracun.getModel())).pomrefresh();
		// prosirivanje visine reda
    	int i=0;
		int wbr=0;
    	wbr=jracun.getRowCount();
    	Fun.MyDebug("=??======="+wbr);
    	for (i=0;i<wbr;i++){
    		Fun.MyDebug("=??======="+i);
    	jracun.setRowHeight(i,30);      
    }
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));	        	
	}

	private boolean ctrl_all() {
	    	  
	          	return true;
		  }
	
	  /**
	   * Table model backed by its own Vector of row Vectors rather than DefaultTableModel's
	   * storage. Every accessor below reads columnNames and data, which are filled from
	   * getRFileStats_names and getRFileStats.
	   */
	  class MyTableModel extends DefaultTableModel {
		  private Vector columnNames;
	      private Vector data; //now Vector containing Vectors

	      MyTableModel() {
	    
	    	  columnNames = getRFileStats_names();
	    	  data = getRFileStats();
	      }

	      public int getColumnCount() {
	        return columnNames.size();
	      }

	      /**
	       * A failed read leaves data null; the caught exception then reports 0 rows instead of
	       * failing.
	       */
	      public int getRowCount() {
	      	  try
	     	  {
	      		return data.size();
	      		}
	      	    catch (Exception sqle) {
	      	    	return 0;}
	       }

	      public String getColumnName(int col) {
	        return (String)columnNames.get(col);
	      }

	      public Object getValueAt(int row, int col) {
		  	Vector pom = (Vector)data.get(row);
	  		Object pom1 = pom.get(col);
	  		return pom1;
	        
	      }

	      /**
	       * The type is taken from the value in row 0, so this needs at least one row. With a
	       * Boolean in column 1, JTable picks its checkbox renderer and editor for that column.
	       */
	      public Class getColumnClass(int c) {
	      	Vector pom = (Vector)data.get(0);
	  		Object pom1 = pom.get(c);
	  		return pom1.getClass();
	      }
	      
	      
	      /**
	       * Only the yes/no column can be edited, so the user can tick rows but not change
	       * descriptions.
	       */
	      public boolean isCellEditable(int row, int col) {
	      	// kolona 0 (opis) se ne moze mijenjati
	     
	      	if (col < 1) { return false; }
	        else {
	        		return true;
	        }                  
	      }
	
	      
	      /**
	       * Replaces the value inside the row Vector, so the next getValueAt and the table passed
	       * to Mp77p01_1 see the change. fireTableCellUpdated repaints the cell.
	       */
	      public void setValueAt(Object value, int row, int col) {
	      		if (DEBUG) {
	          	System.out.println("Setting value at " + row + "," + col
	                             + " to " + value
	                             + " (an instance of "
	                             + value.getClass() + ")");
	        }

	        Vector pom = (Vector)data.get(row);
	  		Object pom1 = pom.get(col);
	  		pom.setElementAt(value, col);
	  		data.setElementAt(pom, row);
	  		 
	        fireTableCellUpdated(row, col);

	        if (DEBUG) {
	            System.out.println("New value of data:");
	            printDebugData();
	        }
	      }
	      /**
	       * Re-queries both headers and rows and fires a full data-change event, which discards
	       * any ticks that were not saved elsewhere.
	       */
	      public void pomrefresh() {
	    	  columnNames = getRFileStats_names();
	    	  data = getRFileStats();
	      this.fireTableDataChanged();
	      }
	      private void printDebugData() {
		        System.out.println("-----debug data jos ne radi nistaaa--------");
	        }
	      
	  }
	
	  
	  /**
	   * Copies args[0] through args[6] onto this instance and reloads the settings and connection.
	   * It then builds a second Mp77p01, which repeats all of this in its own constructor, keeps
	   * it in tf and makes it visible.
	   */
	  public void main_1(String[] args)  {
		 try{
			 
		  w_poduzece = args[0];// sifra poduzeca
  		  w_nivo     = args[1];//sifra nivoa
  		  w_skladiste = args[2];//sifra skladista
  		  w_trgovina = args[3];// sifra broja trgovine
  		  w_godina   = args[4];// godina
  		  w_status   = args[5];
  		  w_operater = args[6];
			
			// KONFIG
		 try {
				IniXml.IniXml(); 
				}
			catch (Exception ep) {ep.printStackTrace();}
				
				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword =  IniXml.opcije.get("dbPassword","N/A");
				
			 try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();	
					con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
					} 
				catch (Exception sqle){
					sqle.printStackTrace();
					 System.out.println(sqle.getMessage());  
					 }					
		 tf = new Mp77p01( args);
				tf.setVisible(true);
		  } catch (Exception e)
         { e.printStackTrace();System.out.println("Error in main"); }
	  }

	  /**
	   * The instance built here is used only to call main_1, which creates and shows the visible
	   * frame. In automatic modes this first construction already fires its own automatic click.
	   */
	  public static void main(String[] args) {
		  try {
				Mp77p01 m  = new Mp77p01(args);
				m.main_1(args);
	        } catch (Exception e)
	        { e.printStackTrace();System.out.println("Error in main"); }
	  }
}

/*
 * A Swing screen collects settings for printing barcode label sheets: rows and columns per page,
 * X/Y offsets, row and column spacing, barcode width and height, font size, and three yes/no
 * flags. The constructor loads ini options and opens a JDBC connection. It then prefills each
 * field from a per-user stored value looked up through that connection, falling back to a fixed
 * default. On "Štampa" it packs the seven caller arguments and the field texts into a 30-slot
 * string array and hands that array, with the caller's table, to Mp42p05_51. The static main
 * builds one instance and calls main_1 on it; main_1 reopens that instance's connection and
 * creates and shows a second instance whose close handler closes both connections.
 */
package hr.obradex.mpvp.mp42p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * ekran za unos postavki štampe
 *
 * 
 */
public class Mp42p05_5 extends MyJFrame implements ActionListener
{         
    /**
     * Serves as the key under which user settings are stored and read, and as the base name of the
     * help PDF.
     */
    public String             w_prghelp         = "Mp42p05_5";

         
    public String     helpDirectory    = "";
    public String     databaseDirectory= "";
    public String     sNameOfPdf       = "";
    public String     acrobatpath      = "";
    public String     pdfDirectory     = "";
    public String     dbDriver         = "";
    public String     dbUrl            = "";
    public String     dbUser           = "";
    public String     dbPassword       = "";      
    public Connection con              ;      
    /**
     * Refers to this object after construction, but main_1 replaces it with the instance it shows.
     * The error dialog in the print handler uses it as its parent.
     */
    public Mp42p05_5         frame;

    public String             p_poduzece        = "0";
    public String             p_nivo            = "0";
    public String             p_skladiste        = "0";
    public String             p_trgovina         = "0";
    public String             p_godina           = "0";
    public String             p_status           = "0";
    public String             p_operater         ="";
    public String             w_filter           = ""  ;
    public String             werrmsg            = "";

    protected JLabel poruka = new JLabel(" ");                      // poruka operateru

    private JFormattedTextField	w_redova         ;    
    private JFormattedTextField	w_kolona         ;    
    private JFormattedTextField	w_x_ofs          ;    
    private JFormattedTextField	w_y_ofs          ;    
    private JFormattedTextField	w_razmak_r       ;    
    private JFormattedTextField	w_razmak_k       ;    
    private JFormattedTextField	w_font           ;    
    private JFormattedTextField	w_x              ;    
    private JFormattedTextField	w_y              ;    

    public JCheckBox            b_cijene;
    public JCheckBox            b_zvijezdica; 
    public JCheckBox            b_nazart; 

    
    public String username ="";

    boolean bcsv = false ;
    String  outFile = "";

    public static String            ID_PATH = "PTouchPath";
  /**
   * Konstruktor 
   *
   * @param args - poduzece, nivo, skladiste, trgovina, godina, status, operater
   * @param jt   - tablica koja se prosljeduje programu za štampu
   */

    public Mp42p05_5(String [] args, JTable jt)
    {	
		// Swing frames start hidden, and the constructor never shows itself; only main_1 makes a
		// frame visible.
		super.setTitle("Štampa barkodova - X x Y (code 39");
        frame = this;
        setSize(500, 350);
        Fun.center(this);

        // Expects at least seven arguments in the order poduzece, nivo, skladiste, trgovina,
        // godina, status, operater; a shorter array throws ArrayIndexOutOfBoundsException.
        p_poduzece   = args[0];
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     =  args[4];
        p_status     = args[5];
        p_operater   = args[6];
        // The operating-system login name, not the operater argument, is the user under which
        // settings are looked up.
        username     = System.getProperty("user.name");

       // ini parameters
		try {
			// Must run before any IniXml.opcije read below. A failure is only printed, so the
			// reads still happen with "N/A" passed as each key's fallback.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory   = IniXml.opcije.get("helpDirectory" , "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A");
		acrobatpath     = IniXml.opcije.get("acrobatpath"   , "N/A");

        dbDriver   =    IniXml.opcije.get("dbDriver"  , "N/A");;
        dbUrl      =    IniXml.opcije.get("dbUrl"     , "N/A");
        dbUser     =    IniXml.opcije.get("dbUser"    , "N/A");
        dbPassword =    IniXml.opcije.get("dbPassword", "N/A");

		

        // open connection
	    try
	    {                     
            String databaseDriverName =  dbDriver;
			// Loads and instantiates the configured JDBC driver class before DriverManager is
			// asked for a connection. Any failure is printed and con keeps its previous value,
			// null on first construction.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        	    	
		}
		catch (Exception sqle)
		{ sqle.printStackTrace();  System.out.println(sqle.getMessage()); }

 
    
      // "##" formats whole numbers with no decimals, while "###0.00" always shows two decimals.
      // The separator comes from the default locale, so 3.0 shows as "3,00" or "3.00".
      DecimalFormat intFormat = new DecimalFormat("##");         
      DecimalFormat pointFormat = new DecimalFormat("###0.00");  
        
            
      w_redova  	  = new JFormattedTextField(intFormat);       
      w_kolona  	  = new JFormattedTextField(intFormat);       
      w_x_ofs  	    = new JFormattedTextField(pointFormat);       
      w_y_ofs  	  = new JFormattedTextField(pointFormat);       
      w_razmak_r  = new JFormattedTextField(pointFormat);       
      w_razmak_k  = new JFormattedTextField(pointFormat);  
      w_x         = new JFormattedTextField(pointFormat);       
      w_y         = new JFormattedTextField(pointFormat);       
      w_y         = new JFormattedTextField(pointFormat);       
      w_font      = new JFormattedTextField(intFormat);      
      
      
      //  initializacija zapamcenih vrijednosti, ako postoje 
      String uprop;

      // Each setting follows the same pattern: read the stored string for this user and screen,
      // use the default when it is empty, and convert it to the field's value type. For example,
      // with no stored REDOVA the text becomes "10", Str2Int gives 10, and the field shows 10.
      uprop   = Fun.getUserProp(con, username, w_prghelp, "REDOVA") ;
      if ( uprop.compareTo("") ==0) uprop = "10";
      w_redova.setValue(new Integer( Fun.Str2Int(uprop)));

      uprop   = Fun.getUserProp(con, username, w_prghelp, "KOLONA") ;
      if ( uprop.compareTo("") == 0) uprop = "4";
      w_kolona.setValue(new Integer( Fun.Str2Int(uprop)));

      uprop   = Fun.getUserProp(con, username, w_prghelp, "X_OFS") ;
      Fun.MyDebug("------"+uprop+"-----"+w_prghelp);
      // Decimal defaults are written with a comma and converted by MyDouble.parseDouble rather
      // than Double.parseDouble.
      if ( uprop.compareTo("") == 0) uprop = "3,00";
      w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
      
      uprop   = Fun.getUserProp(con, username, w_prghelp, "Y_OFS") ;
      if ( uprop.compareTo("") == 0) uprop = "18,00";
      w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));

      uprop   = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R") ;
      if ( uprop.compareTo("") == 0) uprop = "83,40";
      w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));

      uprop   = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K") ;
      if ( uprop.compareTo("") == 0) uprop = "146,40";
      w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));  

      uprop   = Fun.getUserProp(con, username, w_prghelp, "W_X") ;
      if ( uprop.compareTo("") == 0) uprop = "200";
      w_x.setValue(new Double(MyDouble.parseDouble(uprop)));  

      uprop   = Fun.getUserProp(con, username, w_prghelp, "W_Y") ;
      if ( uprop.compareTo("") == 0) uprop = "100";
      w_y.setValue(new Double(MyDouble.parseDouble(uprop)));  

      uprop   = Fun.getUserProp(con, username, w_prghelp, "W_FONT") ;
      if ( uprop.compareTo("") == 0) uprop = "6";
      // Unlike the other integer settings, this one uses Integer.parseInt, so a stored value such
      // as "6,5" throws NumberFormatException, which the constructor does not catch.
      w_font.setValue(new Integer(Integer.parseInt(uprop)));  

      
      // All three flags start unchecked on every opening; unlike the numeric fields, they are not
      // restored from stored settings.
      b_cijene= new JCheckBox();
      JLabel l_cijene  = new JLabel(Fun.Convert("Štampati i cijenu? "));
      b_cijene.setSelected(false);

      b_zvijezdica= new JCheckBox();
      JLabel l_zvijezdica  = new JLabel(Fun.Convert("Štampati * ? "));
      b_zvijezdica.setSelected(false);

      b_nazart= new JCheckBox();
      JLabel l_nazart  = new JLabel(Fun.Convert("Ne štampati naziv artikla"));
      b_nazart.setSelected(false);
         

        // labeli
      JLabel l_redova    = new JLabel("Broj redova");       
      JLabel l_kolona    = new JLabel("Broj kolona");       
      JLabel l_x_ofs     = new JLabel("Odmak po X");        
      JLabel l_y_ofs     = new JLabel("Odmak po Y");        
      JLabel l_razmak_r  = new JLabel("Razmak redova");     
      JLabel l_razmak_k  = new JLabel("Razmak kolona");     
      JLabel l_x         = new JLabel("Širina bar coda");   
      JLabel l_y         = new JLabel("Visina bar coda");   
      JLabel l_font      = new JLabel("Veličina fonta");    
            
     // spajanje labela i text boxova
      l_redova.setLabelFor(w_redova);         
      l_kolona.setLabelFor(w_kolona);        
      l_x_ofs.setLabelFor(w_x_ofs);         
      l_y_ofs.setLabelFor(w_y_ofs);         
      l_razmak_r.setLabelFor(w_razmak_r);     
      l_razmak_k.setLabelFor(w_razmak_k); 
       
       // tool tips za text boxove
      
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DATE, -5);

      // Text passes through Fun.Convert before display, as the other labels with Croatian
      // characters in this constructor do.
      w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
      w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
      w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
      w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
      w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
      w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
      w_x.setToolTipText(Fun.Convert("širina"));
      w_y.setToolTipText(Fun.Convert("Visina"));        
      l_font.setToolTipText("Veličina fonta");        
        

      // Column counts only size the fields' preferred width. Two columns suit row, column and font
      // counts; six suit the decimal measurements.
      w_redova  .setColumns(2);                                  
      w_kolona  .setColumns(2);                                 
      w_x_ofs   .setColumns(6);                                  
      w_y_ofs   .setColumns(6);                                  
      w_razmak_r.setColumns(6);                                  
      w_razmak_k.setColumns(6);        
      w_x       .setColumns(6);                                  
      w_y       .setColumns(6);  
      w_font    .setColumns(2);  
           
       
       //          create Buttons
		JPanel textControlsPane = new JPanel();                 // ekran

		JButton wok    = new JButton("Štampa");                       // štampa
		JButton wexport= new JButton("Export u CSV");             // export u CSV
		JButton wizlaz = new JButton("Izlaz");                    // zatvaranje ekrana 
		JButton whelp  = new JButton("Pomoć");                     // help 


 		wok.setMnemonic(KeyEvent.VK_T);
 		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		

		JPanel por = new JPanel();                              // poruke operateru
		por.setLayout(new GridLayout());
		// Spans nearly the full 500-pixel window width and is anchored just above the buttons by
		// the layout constraints.
		por.setPreferredSize(new Dimension(590, 20));

		// layout manager

		String[]                constraints = {
				"l_redova.top=form.top+30",            "l_redova.left=form.left+40",           //l_redova
				"w_redova.vcenter=l_redova.vcenter",        "w_redova.left=w_razmak_r.left",    //w_redova

				"l_kolona.vcenter=l_redova.vcenter",   "l_kolona.left=form.hcenter",      //l_kolona 
				"w_kolona.vcenter=l_kolona.vcenter",        "w_kolona.left=w_razmak_k.left",   //w_kolona 

				"l_x_ofs.top=l_redova.bottom+12",         "l_x_ofs.left=l_redova.left",    //l_x_ofs 
				"w_x_ofs.vcenter=l_x_ofs.vcenter",         "w_x_ofs.left=w_redova.left",              //w_x_ofs 

				"l_y_ofs.vcenter=l_x_ofs.vcenter",   "l_y_ofs.left=l_kolona.left",     //l_y_ofs 
				"w_y_ofs.vcenter=l_y_ofs.vcenter",         "w_y_ofs.left=w_kolona.left",     //w_y_ofs 

				"l_razmak_r.top=l_x_ofs.bottom+12",         "l_razmak_r.left=l_redova.left",   //l_razmak_r 
				"w_razmak_r.vcenter=l_razmak_r.vcenter",           "w_razmak_r.left=l_razmak_r.right+8",                      //w_razmak_r 

				"l_razmak_k.vcenter=l_razmak_r.vcenter",    "l_razmak_k.left=l_kolona.left", //l_razmak_k 
				"w_razmak_k.vcenter=l_razmak_k.vcenter",    "w_razmak_k.left=l_razmak_k.right+8",    //w_razmak_k

				"l_x.top=l_razmak_r.bottom+12",                            "l_x.left=l_redova.left",               // x
				"w_x.vcenter=l_x.vcenter",                            "w_x.left=w_redova.left",                   

				"l_y.vcenter=l_x.vcenter",        "l_y.left=l_kolona.left",               // y
				"w_y.vcenter=l_y.vcenter",                            "w_y.left=w_kolona.left",  

				"l_font.top=l_x.bottom+12",                            "l_font.left=l_redova.left",               // font
				"w_font.vcenter=l_font.vcenter",                            "w_font.left=w_redova.left",  

				"l_cijene.top=l_font.bottom+12",                            "l_cijene.left=l_x.left",                 // b_cijene
				"b_cijene.top=l_cijene.top",                                "b_cijene.left=l_cijene.right+50",   

				"l_zvijezdica.top=l_cijene.bottom+12",                      "l_zvijezdica.left=l_cijene.left",        // b_zvijezdica
				"b_zvijezdica.top=l_zvijezdica.top",                         "b_zvijezdica.left=b_cijene.left",  

				"l_nazart.top=l_zvijezdica.bottom+12",                      "l_nazart.left=l_zvijezdica.left",        // b_nazart
				"b_nazart.top=l_nazart.top",                                "b_nazart.left=b_cijene.left",  

        "por.bottom=wizlaz.top-4",    	                                   "por.hcenter=form.hcenter", //por
				"wok.bottom=form.bottom-8",                   		             "wok.right=wizlaz.left-4",                  //wok
				"wizlaz.bottom=wok.bottom",                         "wizlaz.top=wok.top",                   
				"wizlaz.left=form.hcenter-2",                  
				"whelp.bottom=wizlaz.bottom",                         "whelp.top=wizlaz.top",                   
				"whelp.left=wizlaz.right+4"};                  
				
		
		// Each constraint ties one edge or centre of a named component to the form or another
		// component, plus an optional pixel offset. For example, the value fields for row count
		// and X offset share a left edge with the row-spacing field, which sits 8 pixels right of
		// its label.
		XmFormLayout mfm = new XmFormLayout(constraints);  
		mfm.setDebug(false);


		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 250));


		// The names given to add must match the ids used in the constraints, because the layout
		// places components by those names.
		textControlsPane.add("l_redova",       l_redova);    
		textControlsPane.add("l_kolona",       l_kolona);    
		textControlsPane.add("l_x_ofs",        l_x_ofs);     
		textControlsPane.add("l_y_ofs",        l_y_ofs);     
		textControlsPane.add("l_razmak_r",     l_razmak_r);  
		textControlsPane.add("l_razmak_k",     l_razmak_k);  
        
		textControlsPane.add("w_redova",       w_redova);    
		textControlsPane.add("w_kolona",       w_kolona);    
		textControlsPane.add("w_x_ofs",        w_x_ofs);     
		textControlsPane.add("w_y_ofs",        w_y_ofs);     
		textControlsPane.add("w_razmak_r",     w_razmak_r);  
		textControlsPane.add("w_razmak_k",     w_razmak_k);  

		textControlsPane.add("w_x",            w_x);     
		textControlsPane.add("w_y",            w_y);     
		textControlsPane.add("l_x",            l_x);     
		textControlsPane.add("l_y",            l_y);     

		textControlsPane.add("w_font",         w_font);   
		textControlsPane.add("l_font",         l_font);   

		textControlsPane.add("l_cijene",         l_cijene);   
		textControlsPane.add("b_cijene",        b_cijene);   

		textControlsPane.add("l_zvijezdica",         l_zvijezdica);   
		textControlsPane.add("b_zvijezdica",        b_zvijezdica);   

		textControlsPane.add("l_nazart",         l_nazart);   
		textControlsPane.add("b_nazart",        b_nazart);   

		textControlsPane.add("por",            			por);       //  por
		textControlsPane.add("wizlaz",         			wizlaz);    //  wizlaz
		textControlsPane.add("whelp",         			whelp);     //  whelp
		textControlsPane.add("wok",      				wok);        // wok

        setContentPane(textControlsPane);

              
       // Export u CSV
        wexport.addActionListener(new ActionListener() {
        	      
        	// The CSV export button does nothing when pressed.
        	public void actionPerformed(ActionEvent e) {

 
        	}
        });

       // Štampa
        wok.addActionListener(new ActionListener() {
        	      
        	public void actionPerformed(ActionEvent e) {

                // Thirty slots, all empty; indices 25 to 29 are never filled and reach the callee
                // as empty strings.
                String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};

                par[ 0] = Mp42p05_5.this.p_poduzece ; 
                par[ 1] = Mp42p05_5.this.p_nivo ;
                par[ 2] = Mp42p05_5.this.p_skladiste ;
                par[ 3] = Mp42p05_5.this.p_trgovina ;
                par[ 4] = Mp42p05_5.this.p_godina ;
                par[ 5] = Mp42p05_5.this.p_status;
                par[ 6] = "Mp42p05_3_1";
	              try
	              {

                  // Overwrites the value put into slot 6 just above, so the callee receives the
                  // operator name there.
                  par[ 6] = Mp42p05_5.this.p_operater ; 
                  // Slots 7 to 12 are always passed as "0".
                  par[ 7] = "0";
                  par[ 8] = "0";
                  par[ 9] = "0";
                  par[10] = "0";
                  par[11] = "0";
                  par[12] = "0";

                  // Passes the displayed text, not the parsed value, so decimals reach the callee
                  // in the form the field's format produces, such as "83,40".
                  par[13] = w_redova  .getText();        
                  par[14] = w_kolona  .getText();       
                  par[15] = w_x_ofs   .getText();        
                  par[16] = w_y_ofs   .getText();        
                  par[17] = w_razmak_r.getText();       
                  par[18] = w_razmak_k.getText(); 
                  // Flags travel as "1" for checked and "0" for unchecked: slot 19 is price, slot
                  // 20 asterisk, slot 24 suppress article name.
                  if ( b_cijene.isSelected())
                    par[19] = "1";
                  else
                    par[19] = "0";  
                  if ( b_zvijezdica.isSelected())
                    par[20] = "1";
                  else
                    par[20] = "0";  

                  par[21] =  w_x.   getText();
                  par[22] =  w_y.   getText();  
                  par[23] =  w_font.getText();  
                  if ( b_nazart.isSelected())
                    par[24] = "1";
                  else
                    par[24] = "0";  
    

                 // Uses the table passed to the constructor. Values are sent straight from the
                 // fields and are not saved back as user settings here.
                 Mp42p05_51 myprg = new Mp42p05_51();
                 myprg.main(par, jt);

                  (Mp42p05_5.this.poruka).setForeground(Color.red);
                  (Mp42p05_5.this.poruka).setText("");
               }  
               catch (BMException ep)
               {
                  // BMException messages are shown to the operator in a dialog, while any other
                  // exception is only printed.
                  Fun.ErrDialog(Mp42p05_5.this.frame,ep.getMessage());
               }
               catch (Exception ep)
               {
                  ep.printStackTrace();
               }   
        	}
        });

       // izlaz
        wizlaz.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
            
                  // Disposing the frame fires windowClosed, so on the frame shown by main_1 this
                  // also triggers the connection cleanup registered there.
                  Mp42p05_5.this.setVisible(false);
                  Mp42p05_5.this.dispose();
        	}
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String [] ppp = new String[1];
                // With no helpDirectory in the ini file, the path becomes "N/A/Mp42p05_5.pdf". The
                // one-element array is passed to Fun.run, and any exception is printed.
                ppp[0] = Mp42p05_5.this.helpDirectory + "/" +  Mp42p05_5.this.w_prghelp  + ".pdf";
                try {
                    Fun.run(ppp);

                } catch (Exception e) { e.printStackTrace(); }
            }
        });
   }   

 
   /**
    * Required by the ActionListener interface. The frame is never registered as a listener; each
    * button uses its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e)
   {
   }   

        /**
         * Runs on the instance created by the static main and re-assigns the same seven arguments
         * from the same array the constructor received.
         */
        public void main_1(String [] args, JTable jt)
        {

                p_poduzece   = args[0];
                p_nivo       = args[1];
                p_skladiste  = args[2];
                p_trgovina   = args[3];
                p_godina     = args[4];
                p_status     = args[5];
                p_operater   = args[6];
                // Closes the connection the constructor opened on this instance before the ini
                // options are reread and a new connection is opened below.
                try { if (con != null) con.close(); }
                catch (Exception sqle) { sqle.printStackTrace(); }
        
       // ini parameters
  		try {
  			IniXml.IniXml();
  		} catch (Exception ep) {
  			ep.printStackTrace();
  		}
  		helpDirectory   = IniXml.opcije.get("helpDirectory" , "N/A");
  		databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
  		 pdfDirectory    = IniXml.opcije.get("pdfDirectory"  , "N/A");
  		 acrobatpath     = IniXml.opcije.get("acrobatpath"   , "N/A");
  
          dbDriver   =    IniXml.opcije.get("dbDriver"  , "N/A");;
          dbUrl      =    IniXml.opcije.get("dbUrl"     , "N/A");
          dbUser     =    IniXml.opcije.get("dbUser"    , "N/A");
          dbPassword =    IniXml.opcije.get("dbPassword", "N/A");
  
          // open connection
  	    try
  	    {                     
              String databaseDriverName =  dbDriver;
  			Class.forName(databaseDriverName).newInstance();
  			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  	        	    	
  		}
  		catch (Exception sqle)
  		{ sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
                
        // A second constructor run builds the frame actually shown, with its own ini read, its own
        // connection and fresh per-user values; this instance itself stays hidden.
        frame = new Mp42p05_5 (args, jt);

        // Registered on the displayed frame only, after construction, so the constructor's own
        // setup is unaffected. An exception from the first close is caught before the second close
        // runs.
        frame.addWindowListener(new WindowAdapter() {
          public void windowClosed(WindowEvent e) { 
          	try
           	{
           		// Closes the displayed frame's connection and the one of the instance that ran
           		// main_1, also when the exit button disposes the frame.
           		frame.con.close();
           		con.close();
           	}
        	catch (Exception sqle)
      		{ sqle.printStackTrace();  System.out.println(sqle.getMessage()); }
        }});

    	frame.setVisible(true);
   }

        /**
         * Because it also takes a JTable, this main is not a JVM entry point and must be called
         * from Java code. It constructs one instance and then calls main_1, which creates and
         * shows a second one.
         */
        public static void main(String [] args, JTable jt)
        {
                Mp42p05_5 m = new Mp42p05_5(args, jt);
                m.main_1(args, jt);
        }

}

/*
 * Shows a form that collects a month, a range of processing numbers, a date range and the contact
 * details of the person who prepared the report, then hands them as a string array to
 * Vp07p13_1p.main to either print the report or write an XML file. The constructor reads options
 * through IniXml and opens one JDBC connection, which every query and user-property call shares.
 * It then builds the form, loads the contact defaults and calls PostaviMjesec, PostaviObrade and
 * PostaviDatume in that order, because the month found first drives both the range query and the
 * dates. Leaving the month field reruns the last two steps. The XML button sets idexml and clicks
 * the print button, whose handler then asks for an output file and saves the contact fields back
 * as defaults.
 */
package hr.obradex.mpvp.vp07p13;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tobrada_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/*
 * 	Naziv modula: Vp07p13_1
 * 	Opis: Ulaz za obradu Zbirne prijave
 *	
 */
public class Vp07p13_1 extends MyJFrame implements ActionListener {

	/**
	 * Serves as the base name of the help PDF and as the program key under which Fun.getUserProp
	 * and Fun.setUserProp store this operator's defaults.
	 */
	public String w_prghelp   = "Vp07p13_1";     
 	public String helpDirectory = "";   
	public String databaseDirectory = ""; 
	public String sNameOfPdf   ="";
	public String acrobatpath = "";   
    public String pdfDirectory   ="";
	public String dbDriver    = ""; 
	public String dbUrl       = "";
	public String dbUser      = "";
	public String dbPassword  = "";
    public String dateFormat  = "";   
    /**
     * Opened once in the constructor, shared by every query and property call, and closed only by
     * the window-closing listener.
     */
    public Connection con;
    public JFrame frame;
    
 	/**
 	 * Copied from args[0] to args[6]; p_poduzece, p_trgovina and p_godina filter every query, and
 	 * all seven go to the report as par[0] to par[5] and par[7].
 	 */
 	public String p_poduzece = "0";    
 	public String p_nivo = "0"; 
 	public String p_skladiste = "0"; 
 	public String p_trgovina = "0"; 
 	public String p_godina = "0";
 	public String p_status = "0";
 	public String p_operater = ""; 
    public String w_filter = "";
    
    /**
     * Filled in by main after construction; the Izlaz button dispatches it so that leaving takes
     * the same path as closing the window, which closes the connection and disposes the frame.
     */
    WindowEvent windowClosingEvent;
    /**
     * Status line above the buttons, used both for validation messages and for the result of the
     * month and range lookups.
     */
    protected JLabel poruka;
    public String werrmsg = " ";

    public JFormattedTextField w_mjesec;
    
    public JFormattedTextField w_odobr;
    public JFormattedTextField w_doobr;
    public Tobrada_Combo Codobr;   
    public Tobrada_Combo Cdoobr;   
    /**
     * Month number shared by PostaviObrade and PostaviDatume; 0 means PostaviMjesec found no
     * processed rows for the year.
     */
    int i_mjesec = 0;

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;

    JButton wstampa;
    
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JFormattedTextField w_telefon;
	JFormattedTextField w_fax;
	JFormattedTextField w_email;
       
    /**
     * True only from an XML click until the print handler finishes; it selects XML output instead
     * of printing.
     */
    boolean idexml = false;
    /**
     * Filled by GetMB and used in the default XML file name.
     */
    String mb=""; // Matični broj
 
    /* 		Konstruktor
/* 		Parametri
/* 		args[0] - poduzece
/* 		args[1] - nivo
/* 		args[2] - skladiste
/* 		args[3] - trgovina
/* 		args[4] - godina
/* 		args[5] - status
/* 		args[6] - operater
/* 		*/
	public Vp07p13_1( String[] args) {                    
        // The constructor reads args[0] to args[6], so it needs at least seven arguments and fails
        // before any window is built if given fewer.
        super.setTitle("Zbirna prijava");  
        frame = this;
        
        p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// A failure here is only printed, and the option lookups below still run.
		try { IniXml.IniXml(); }
		catch (Exception ep) {
  	 	    ep.printStackTrace();
      	} 	
   	 	// A missing key yields "undef", except dateFormat, which falls back to dd/MM/yyyy and sets
   	 	// the pattern of both date fields.
   	 	helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
   	 	databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath    = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver       = IniXml.opcije.get("dbDriver", "undef");
        dbUrl          = IniXml.opcije.get("dbUrl", "undef");
        dbUser         = IniXml.opcije.get("dbUser", "undef");
        dbPassword     = IniXml.opcije.get("dbPassword", "undef");
        dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
 	  	  //  Connect to a database
   	 	 
   	 	 try {
   	      	 String databaseDriverName  = dbDriver;
   	      	 System.out.println(databaseDriverName);
   	         // Loading the driver class by name lets DriverManager find a driver for dbUrl in the
   	         // next call.
   	         Class.forName(databaseDriverName).newInstance();
   	      
   	      	 con = DriverManager.getConnection(dbUrl,  dbUser,  dbPassword);
   	  		
   		  }
   	  	  catch (Exception sqle)
   	  	  {
   	  		  sqle.printStackTrace();
   	  		  System.out.println(sqle.getMessage());
   	  		  // On any connection failure the constructor stops here, so no listener, field or
   	  		  // layout is created.
   	  		  return;
   	  	  }
   	   // kraj connecta
   	 

   	    this.addWindowListener(new WindowAdapter() 
      	  	{ 
              // Closes the connection first, ignoring any error, and then disposes the frame.
              public void windowClosing(WindowEvent e) 
              {    
           	    try { con.close();} 
           	    catch (Exception e1) {} 
             	 
      	     	frame.dispose();
              } 
       	  	});

     	// Temporary size; the constructor sets the final 480x370 size at the end and centres the
     	// frame again.
     	setSize(400, 150);
      	
      	Fun.center( this );
      	
      	DecimalFormat f_num2;
        // Both patterns format and parse whole numbers with at least one digit; the six-digit one
        // goes with the six-column processing-number fields.
        f_num2   = new DecimalFormat("#0");
           
        DecimalFormat f_num6;
        f_num6   = new DecimalFormat("#####0");
        
        MaskFormatter f_ime = null;
        MaskFormatter f_prezime = null;
        MaskFormatter f_telefon = null;
        MaskFormatter f_fax = null;
        MaskFormatter f_email = null;
        
    	try
    	  {
        	 // Each '*' accepts any character, which gives 20 free positions; the space
        	 // placeholder pads unused positions, so values are trimmed before use.
        	 f_ime = new MaskFormatter("********************");
        	 f_ime.setPlaceholderCharacter(' ');  
        	 
        	 f_prezime = new MaskFormatter("********************");
        	 f_prezime.setPlaceholderCharacter(' ');  
        	 
        	 // The '+', '(' and ')' are fixed literals around 3, 2 and 8 positions that accept
        	 // only digits and spaces.
        	 f_telefon = new MaskFormatter("+***(**)********");
        	 f_telefon.setValidCharacters(" 0123456789");
        	 f_telefon.setPlaceholderCharacter(' ');  
        	 f_fax = new MaskFormatter("+***(**)********");
        	 f_fax.setValidCharacters(" 0123456789");
        	 f_fax.setPlaceholderCharacter(' ');  
        	 
        	 // 40 positions limited to letters, digits, '.', '@', '-', '_' and space.
        	 f_email = new MaskFormatter("****************************************");
        	 f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        	 f_email.setPlaceholderCharacter(' ');         	 

        	 
    	 } catch (ParseException e1)
    	      {
    		     // If a mask fails to parse, its formatter stays null and the matching field below
    		     // is built with a null formatter.
    		     e1.printStackTrace();
    	      }
        
    	    w_mjesec       = new JFormattedTextField(f_num2);
    	    
          	w_odobr       = new JFormattedTextField(f_num6);
          	w_doobr       = new JFormattedTextField(f_num6);
          	// Each combo is bound to its text field and to company, year and store; the two differ
          	// only in the final flag.
          	Codobr    = new Tobrada_Combo(w_odobr, 15, p_poduzece, p_godina, p_trgovina, false);
          	Cdoobr    = new Tobrada_Combo(w_doobr, 15, p_poduzece, p_godina, p_trgovina, true);
    	    
    	    // Both date fields display and parse with the configured dateFormat; PostaviDatume
    	    // fills them, and the report receives their displayed text.
    	    w_datumod      =   new JFormattedTextField(new SimpleDateFormat(dateFormat));
    	    w_datumdo      =   new JFormattedTextField(new SimpleDateFormat(dateFormat));
  	    	
    	    w_ime        = new JFormattedTextField(f_ime);
    	    w_prezime    = new JFormattedTextField(f_prezime);
    	    w_telefon    = new JFormattedTextField(f_telefon); 
    	    w_fax        = new JFormattedTextField(f_fax);
    	    w_email      = new JFormattedTextField(f_email);
  	    	
    	    // Gives each masked field an initial empty value; PropKontakt replaces it with the
    	    // stored defaults.
    	    w_ime.setValue( new String("")) ;
    	    w_prezime.setValue( new String("")) ;
    	    w_telefon.setValue( new String("")) ;
    	    w_fax.setValue( new String("")) ;
    	    w_email.setValue( new String("")) ;
    	    
    	 // Stvaranje labela 
          	
          	JLabel l_mjesec      = new JLabel(Fun.Convert("Za mjesec"));
          	JLabel l_odobr       = new JLabel(Fun.Convert("Od obrade"));
          	JLabel l_doobr       = new JLabel(Fun.Convert("do"));
          	JLabel l_ime         = new JLabel("Ime");
          	JLabel l_prezime     = new JLabel("Prezime");
          	JLabel l_telefon     = new JLabel("Telefon");
          	JLabel l_fax         = new JLabel("Fax");
          	JLabel l_email       = new JLabel("E-mail");
          	
          	// Ties each label to its field so that focus and accessibility treat them as a pair.
          	l_mjesec.setLabelFor(w_mjesec);
          	l_odobr.setLabelFor(w_odobr);         	
          	l_doobr.setLabelFor(w_doobr);
          	l_ime.setLabelFor(w_ime);
          	l_prezime.setLabelFor(w_prezime);
          	l_telefon.setLabelFor(w_telefon);
          	l_fax.setLabelFor(w_fax);
          	l_email.setLabelFor(w_email);
          	
           	// Only the "do" tooltip skips Fun.Convert, so its text is shown as written.
           	w_mjesec.setToolTipText(Fun.Convert("Mjesec u godini za koji listamo prijavu"));
          	w_odobr.setToolTipText(Fun.Convert("Od obrade pdv-a"));
          	w_doobr.setToolTipText("Do obrade pdv-a");
            w_ime.setToolTipText(Fun.Convert("Ime odgovorne osobe"));
        	w_prezime.setToolTipText(Fun.Convert("Prezime odgovorne osobe"));
  	    	w_telefon.setToolTipText(Fun.Convert("Telefon odgovorne osobe"));
        	w_fax.setToolTipText(Fun.Convert("Fax odgovorne osobe"));
        	w_email.setToolTipText(Fun.Convert("E-mail odgovorne osobe"));
        	
        	w_mjesec.setColumns(2);
        	w_odobr.setColumns(6);
        	w_doobr.setColumns(6);
        	w_ime.setColumns(30);
        	w_prezime.setColumns(30);
        	w_telefon.setColumns(30);
        	w_fax.setColumns(30);
        	w_email.setColumns(30);
        	
        	
        	// The blank text and the fixed 490x20 panel keep room for messages, so the layout does
        	// not shift when text appears.
        	poruka = new JLabel("                                       ");
        	poruka.setHorizontalAlignment(JLabel.CENTER);
        	poruka.setForeground(Color.green.darker());
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            final JPanel por = new JPanel() ;
            por.setLayout(new GridLayout()) ;
            por.add(poruka);
            por.setPreferredSize(new Dimension(490,20));
      
        	// Stvaranje gumba
        	
        	 wstampa  = new JButton(Fun.Convert("[tampa"));
        	 final JButton wcancel   = new JButton(Fun.Convert("Izlaz"));
        	 final JButton whelp     = new JButton(Fun.Convert("Pomoć"));
        	 
        	 final JButton wxml    = new JButton("XML");
           	 
        	 // On leaving the month field, the typed text is parsed into i_mjesec, and the
        	 // processing range and date range are both recomputed for that month.
        	 w_mjesec.addFocusListener(new FocusAdapter() {
   	         public void focusLost( FocusEvent e )
   	         {
   	            i_mjesec = Fun.Str2Int(w_mjesec.getText());
 	    	      
  		        PostaviObrade();
 	    	      
 	                PostaviDatume();
   	         
   	         }});
      
   	         whelp.setMnemonic(KeyEvent.VK_P);
        	 wcancel.setMnemonic(KeyEvent.VK_I);
        	 wstampa.setMnemonic(KeyEvent.VK_T);
         
         //  Set up the GUI.
        	 
            JPanel textControlsPane = new JPanel();

            JPanel pkontakt = new JPanel();
    		
    		// Titled panel that groups the contact fields under its own layout.
    		pkontakt.setBorder(new TitledBorder(null, "Obračun sastavio", TitledBorder.LEFT, TitledBorder.TOP));

            //atributes of JFormLayout
            String[] constraints = {
                "l_mjesec.top=form.top+20",
                "l_mjesec.left=form.left+20",
                
            	"w_mjesec.vcenter=l_mjesec.vcenter",
                "w_mjesec.left=l_mjesec.right+8",                

                "l_odobr.top=l_mjesec.bottom+12",
                "l_odobr.left=l_mjesec.left",

                "w_odobr.vcenter=l_odobr.vcenter",
                "w_odobr.left=w_mjesec.left",
                
                "Codobr.vcenter=l_odobr.vcenter",
                "Codobr.left=w_odobr.right+8",
                "Codobr.right=form.right-20",

                "l_doobr.top=l_odobr.bottom+14",
                "l_doobr.left=l_mjesec.left",

                "w_doobr.vcenter=l_doobr.vcenter",
                "w_doobr.left=w_odobr.left",

                "Cdoobr.vcenter=l_doobr.vcenter",
                "Cdoobr.left=Codobr.left",
              	"Cdoobr.right=Codobr.right",
              	                
                "pkontakt.top=l_doobr.bottom+12",
                "pkontakt.left=form.left+10",
                "pkontakt.right=form.right-10",
                "pkontakt.bottom=por.top-10",
                
            	"por.bottom=wcancel.top-4",
            	"por.hcenter=form.hcenter",
              	
                "wcancel.bottom=form.bottom-8",        	
              	"wcancel.right=form.hcenter",        	
              	
                "wstampa.bottom=wcancel.bottom",
                "wstampa.top=wcancel.top",
              	"wstampa.right=wcancel.left-4",
              	
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
              	"whelp.left=wcancel.right+4",                
               	
                "wxml.bottom=wcancel.bottom",
                "wxml.top=wcancel.top",
              	"wxml.left=whelp.right+4",
               	
                };

            // Each constraint ties one edge or centre of a named component to an edge of another
            // component or of the form, plus a pixel offset; the names must match the names passed
            // to add below. For example, w_odobr.left=w_mjesec.left lines up the number column,
            // and the bottom row puts wcancel's right edge on the form centre, with wstampa to its
            // left and whelp and wxml to its right.
            XmFormLayout mfm = new XmFormLayout(constraints);

            String[] conkontakt = {
                    "l_ime.top=form.top+8",
                    "l_ime.left=form.left+8",
                    
                	"w_ime.vcenter=l_ime.vcenter",
                    "w_ime.left=w_telefon.left",                

                    "l_prezime.top=l_ime.bottom+8",
                    "l_prezime.left=l_ime.left",

                    "w_prezime.vcenter=l_prezime.vcenter",
                    "w_prezime.left=w_ime.left",
                    
                    "l_telefon.top=l_prezime.bottom+8",
                    "l_telefon.left=l_ime.left",

                    "w_telefon.vcenter=l_telefon.vcenter",
                    "w_telefon.left=l_telefon.right+8",

                    "l_fax.top=l_telefon.bottom+8",
                    "l_fax.left=l_ime.left",

                    "w_fax.vcenter=l_fax.vcenter",
                    "w_fax.left=w_ime.left",
                    
                    "l_email.top=l_fax.bottom+10",
                    "l_email.left=l_ime.left",

                    "w_email.vcenter=l_email.vcenter",
                    "w_email.left=w_ime.left",
                                    	
                };

         // All the contact fields line up on w_telefon's left edge, which sits 8 pixels right of
         // the Telefon label.
         XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
         mfkontakt.setDebug(false);
         
            // Components are added under the same string names used in the constraints, which is
            // how the layout finds them.
            textControlsPane.setLayout(mfm);    
            pkontakt.setLayout(mfkontakt);
                
            textControlsPane.add("l_mjesec", l_mjesec);
            textControlsPane.add("l_odobr", l_odobr);
            textControlsPane.add("l_doobr", l_doobr);
                    
            textControlsPane.add("w_mjesec", w_mjesec);
            textControlsPane.add("w_odobr", w_odobr);
            textControlsPane.add("w_doobr", w_doobr);
                    
            textControlsPane.add("Codobr", Codobr);
            textControlsPane.add("Cdoobr", Cdoobr);
                    
            textControlsPane.add("pkontakt", pkontakt);
                    
            textControlsPane.add("por", por);
            textControlsPane.add("wstampa", wstampa);
            textControlsPane.add("wcancel", wcancel);
            textControlsPane.add("whelp", whelp);
            textControlsPane.add("wxml", wxml);
                            
            pkontakt.add("l_ime", l_ime);
            pkontakt.add("w_ime", w_ime);
            pkontakt.add("l_prezime", l_prezime);
            pkontakt.add("w_prezime", w_prezime);
            pkontakt.add("l_telefon", l_telefon);
            pkontakt.add("w_telefon", w_telefon);
            pkontakt.add("l_fax", l_fax);
            pkontakt.add("w_fax", w_fax);
            pkontakt.add("l_email", l_email);
            pkontakt.add("w_email", w_email);
            
            // If this fails, for example when GetMB finds no company, the exception is only
            // printed, the contact fields keep their empty values and mb stays empty.
            try { 
            	PropKontakt();
            }
            catch (Exception e1) {
            	e1.printStackTrace();
            }
            
            // Builds the argument array, checks the contact fields, and in XML mode first stores
            // the defaults and picks an output file before calling the report.
            wstampa.addActionListener(new ActionListener() 
                     { 
                         public void actionPerformed(ActionEvent e) 
                         { 
                        	 
                        	 // Holds 21 entries: 0 to 5 are context, 6 names the report program, 7
                        	 // is the operator, 8 to 12 are the month, the range and the dates as
                        	 // displayed text, 13 to 17 are the trimmed contact fields, and 18 is
                        	 // the output path, filled only in XML mode.
                        	 String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" ,"", ""};
                        	 
                        	 par[0] = p_poduzece;
                        	 par[1] = p_nivo;
                        	 par[2] = p_skladiste;
                        	 par[3] = p_trgovina;
                        	 par[4] = p_godina;
                        	 par[5] = p_status;
                        	 par[6] = "Vp07p13_1p";
                             try 
                             { 
                        	 par[7] = p_operater;
                        	 
                        	 // getText returns the displayed text, not the parsed value, so dates
                        	 // reach the report in the dateFormat pattern.
                        	 par[8] = w_mjesec.getText();
                        	 par[9] = w_odobr.getText();
                        	 par[10] = w_doobr.getText();
                        	 par[11] = w_datumod.getText();
                        	 par[12] = w_datumdo.getText();
                        	 
                        	 // Trimming removes the mask's padding spaces, so a field left blank
                        	 // becomes an empty string.
                        	 par[13] = w_ime.getText().trim();
                        	 par[14] = w_prezime.getText().trim();
                        	 par[15] = w_telefon.getText().trim();
                        	 par[16] = w_fax.getText().trim();
                        	 par[17] = w_email.getText().trim();
                        	 
                        	 // Name and surname are required; when either is empty, that field
                        	 // gets focus, the message is shown and nothing runs, while the
                        	 // finally block still clears idexml.
                        	 if (par[13].length() == 0) {
                        		 w_ime.requestFocus();
                        		 poruka.setText("Obavezan unos");
                        		 return;
                        	 }
                        	 
                        	 if(par[14].length() == 0) {
                        		 w_prezime.requestFocus();
                        		 poruka.setText("Obavezan unos");
                        		 return;
                        	 }
                        	 
                        	 if(par[17].length() > 0
                        			 && (par[17].indexOf('@') < 0 
                        			 || par[17].indexOf('.', par[17].indexOf('@')) < 0)) {
                        		 w_email.requestFocus();
                        		 poruka.setText("E-mail adresa ne izgleda ispravno");
                        		 return;
                        	 }
                        	 
                               // In XML mode the entered contact details are saved as this
                               // operator's defaults under the same keys that PropKontakt reads.
                               if ( idexml ) {
                                 Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
                                 Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
                                 Fun.setUserProp(con, p_operater, w_prghelp, "TELEFON:", w_telefon.getText().trim());
                                 Fun.setUserProp(con, p_operater, w_prghelp, "FAX:", w_fax.getText().trim());
                                 Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());
                               
                                 String outFile = "";
                                 // Suggested file name built from the padded company number, in
                                 // the form ZP_ + mb + _01.xml.
                                 String outtmpl = "ZP_"+mb+"_01.xml";

                                 // Find the enclosing Frame for the dialog
                                 Object fr;   for (fr = w_mjesec; fr != null && !(fr instanceof Frame); fr = ((Component) fr).getParent());
                                 // The loop above walks parent components from the month field up
                                 // to the enclosing Frame, which becomes the owner of the dialog.
                                 FileDialog saveFile = new FileDialog ( (Frame) fr, "Zapis Zbirne prijave u XML formatu",  FileDialog.SAVE);
                                 
                                 // The last directory used is kept per operator under "savedir";
                                 // an empty value falls back to A:\.
                                 String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
                                 if(defdir.compareTo("") == 0)
                                   defdir = "A:\\";
                                 saveFile.setDirectory(defdir);
                                 saveFile.setFile(outtmpl);
                                 // The FileDialog is modal, so this call blocks until the user
                                 // confirms or cancels.
                                 saveFile.setVisible(true);
                                 saveFile.setVisible(false);
           		              
                                 // A null file means the dialog was cancelled; no report runs, and
                                 // the finally block clears the flag.
                                 if  (saveFile.getFile() == null) return;
                                 outFile = saveFile.getDirectory()+saveFile.getFile();
                                 // Remembers the chosen directory so that the next save dialog
                                 // opens there.
                                 Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
                                 
                                 par[18] = outFile;
                                }
                               
                            	// Runs the report on the event thread with par; a BMException it
                            	// throws is shown in an error dialog, and any other exception is
                            	// only printed.
                            	Vp07p13_1p myprg = new Vp07p13_1p();
                            	myprg.main(par);
                                // After a successful run the status shows a confirmation in XML
                                // mode and is blanked in print mode.
                                poruka.setForeground(Color.green.darker());
                                if ( idexml ) 
                                  poruka.setText(Fun.Convert("XML uspje{no snimljen."));
                                else
                                  poruka.setText(Fun.Convert("          "));
                                
                                // The next click returns to print mode unless the XML button sets
                                // the flag again; the finally block also clears it after an early
                                // return or an error.
                                idexml = false;
                            	
							} catch (BMException ep) {
						 	  Fun.ErrDialog( frame, ep.getMessage() );
							} catch (Exception ex) {
								ex.printStackTrace();
							} finally {idexml = false;}
                         }	          
              	  });
         
          
             wcancel.addActionListener(new ActionListener() 
                 	  	{ 
          	                public void actionPerformed(ActionEvent e) 
                	        { 
                               // Sends the stored closing event, which runs the window listener
                               // registered above.
                               frame.dispatchEvent( windowClosingEvent );
                		    }	
          	  });
          
             whelp.addActionListener(new ActionListener() 
               	  	{ 
         	                public void actionPerformed(ActionEvent e) 
         	                
               	                { 
                           	 	   // The help file is the PDF named after w_prghelp in
                           	 	   // helpDirectory, handed to Fun.run as a one-element argument
                           	 	   // array.
                           	 	   String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                 	               try 
                	               {
            	         			 Fun.run(ppp);
                    	           }	
               	  	         catch (Exception ex) {ex.printStackTrace();}
               	        		}	
         	  	});
             
             wxml.addActionListener(new ActionListener() 
           	  	{
             	 public void actionPerformed(ActionEvent e) {
                 // The flag is set first, and the click is queued on the event thread so that the
                 // print handler runs afterwards and sees XML mode. The handler clears the flag
                 // whenever it finishes.
                 idexml = true;
                 SwingUtilities.invokeLater(new Runnable() {
                     public void run() {
                            wstampa.doClick();
                     }
                 });
                 
                } 
           	    	});
   	        
            // The form panel replaces the frame's content pane, so every component above is shown
            // through textControlsPane.
            setContentPane(textControlsPane);
          
            setSize(480, 370);
      	    Fun.center( this );  	
      	    // The order matters: the month must be found first, because the range query and the
      	    // date range both read i_mjesec.
      	    PostaviMjesec();
      	    PostaviObrade();
      	    PostaviDatume();
        } 
   	  
   	   /**
   	    * Left empty because every button uses its own anonymous listener.
   	    */
   	   public void actionPerformed(ActionEvent e) { 
       } 
	     
	    /**
	     * Finds the highest month of datfak among this company's, store's and year's rows with a
	     * nonzero broobr; coalesce turns "no rows" into 0. For example, rows in months 1 and 3
	     * give 3. A result of 0 disables printing and shows a message.
	     */
	    public void PostaviMjesec() {
	    		   PreparedStatement stmt;
	    		   ResultSet rs;

	    		   // Zadnji mjesec s obradom
	    		   
	    		   try {
	      		   String sql =  "select " 
	      		     + "  coalesce(max(extract(month from datfak)), 0) from tira "
	                 + "where "
	                 + "      poduzece = ?"
	                 + " " + " and oj       = ?"
	                 + " " + " and godina   = ?"
	                 + " " + " and broobr   <> 0";
	  		   
	           	   stmt = con.prepareStatement(sql);
	           	   stmt.setString(1, p_poduzece);
	           	   stmt.setString(2, p_trgovina);
	           	   stmt.setString(3, p_godina);
	      	 	   rs = stmt.executeQuery();
	      	 	
	      	 	   if ( rs.next() )
 	  	         {
 	  	               // Read into the shared field, so the queries and the date calculation that
 	  	               // follow use this month.
 	  	               i_mjesec = Fun.myGetInt(rs, 1);
	  	        	   w_mjesec.setValue(new Integer(i_mjesec));
	                  }
	      	       if (i_mjesec == 0) {
	                    poruka.setText(Fun.Convert("Nije jo{ napravljena obrada"));
	      	        	wstampa.setEnabled(false);
	                 }
	      	         else wstampa.setEnabled(true);
	      	    
	      	         rs.close();
	      	         stmt.close();
		
	             	} // Kraj try
	  		  
	   		        catch (Exception sqle)
	   	         	{
	   		         sqle.printStackTrace();
	   		         System.out.println(sqle.getMessage());
	   	         	}
		       
       }
	    
	    /**
	     * Reads the lowest and highest broobr in month i_mjesec and puts them into the from and to
	     * fields; for example, numbers 12, 15 and 13 give 12 and 15. Printing is enabled only when
	     * the lowest value reads as nonzero.
	     */
	    public void PostaviObrade() {
	   	    	       String sql;
	   	    		   PreparedStatement stmt;
	   	    		   ResultSet rs;
	   	    		   int odobr = 0;
	   	    		   
	   	    		   try {
	   	      		    sql =  "select " 
	   	      		     + "  min(broobr) as minobr, "
	   	      		     + " max(broobr) as maxobr "
	   	                 + " from tira "
	   	                 + "where "
	   	                 + "      poduzece = ?"
	   	                 + " " + " and oj       = ?"
	   	                 + " " + " and godina   = ?"               
	   	                 + " " + " and extract(month from datfak) = ?"
	   	                 + " " + " and broobr   <> 0";
	   	  		  
	   	    		   
	   	           	   stmt = con.prepareStatement(sql);
	   	           	   stmt.setString(1, p_poduzece);
	   	           	   stmt.setString(2, p_trgovina);
	   	           	   stmt.setString(3, p_godina);
	   	           	   // The month is bound as an int and compared with extract(month from
	   	           	   // datfak).
	   	           	   stmt.setInt(4, i_mjesec);
	   	      	 	   rs = stmt.executeQuery();
	   	      	 	
	   	      	 	   if ( rs.next() )
	     	  	         {
	     	  	                  odobr = Fun.myGetInt(rs, 1);
	     	  	                w_odobr.setValue(new Integer(odobr));
	     	  	                w_doobr.setValue(new Integer( Fun.myGetInt(rs, 2)));
	     	                 }
	   	      	       // This enables or disables printing on its own, so it overrides what
	   	      	       // PostaviMjesec set, and it also replaces the status text.
	   	      	       if (odobr == 0) {
	     	      	        	wstampa.setEnabled(false);
	   	                    poruka.setText(Fun.Convert("Nije jo{ napravljena obrada za zadani mjesec"));
	                          }
	      	      	         else {
	      	      	        	wstampa.setEnabled(true);
	      	      	        	poruka.setText(Fun.Convert(" "));
	         	      	        }
	   	      	         rs.close();
	   	      	         stmt.close();
	   		
	   	             	} // Kraj try
	   	  		  
	   	   		        catch (Exception sqle)
	   	   	         	{
	   	   		         sqle.printStackTrace();
	   	   		         System.out.println(sqle.getMessage());
	   	   	         	}
		       
	       }
	    
	    // Postavlja datume od - do
	    
	    public void PostaviDatume() {
			   
	    	// Computes the first and last day of month i_mjesec in year p_godina; for example,
	    	// month 2 of a leap year gives days 1 and 29.
	    	GregorianCalendar gc = new GregorianCalendar();
	    	
	    	Date o_od = new Date();
			Date o_do = new Date();
			
	    	try {
	    	gc.setTime(new Date());
	    	// The day is set to 1 before the month, so a current day such as 31 cannot roll a
	    	// shorter target month forward under the lenient calendar.
	    	gc.set(GregorianCalendar.DATE, 1);
			// Calendar months count from 0, hence the minus one; with i_mjesec 0 the lenient
			// calendar moves to December of the previous year.
			gc.set(GregorianCalendar.MONTH, i_mjesec - 1);
			gc.set(GregorianCalendar.YEAR, Fun.Str2Int(p_godina));

			// The time of day is left at the current time; the date fields show only what
			// dateFormat includes.
			o_od.setTime(gc.getTimeInMillis());			
			
			// Adding one month to day 1 and then subtracting one day lands on the last day of the
			// target month, whatever its length.
			gc.add(GregorianCalendar.MONTH, 1);
			gc.add(GregorianCalendar.DATE, -1);

			o_do.setTime(gc.getTimeInMillis());
			
				// Fresh Date objects are handed to each field, so the two fields never share one
				// instance.
				w_datumod.setValue(new Date(o_od.getTime()));
				w_datumdo.setValue(new Date(o_do.getTime()));
	        		
	    	}  catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	    }
	    
	    /**
	     * GetMB runs first, so a missing company stops loading before any contact field is set;
	     * the keys end with a colon, matching the ones the print handler writes.
	     */
	    private void PropKontakt() throws Exception {
		 
		   // Dovuci default za login korisnika
	        GetMB();
	        w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
	        w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
	        w_telefon.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TELEFON:").trim());
	        w_fax.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "FAX:").trim());
	        w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
	   	     
	   	  }
	    
	    /**
	     * Reads the company's matbroj, trims it, prefixes thirteen zeros and passes the result to
	     * RFormat.StrRight with length 11; a missing company raises BMException.
	     */
	    private void  GetMB() throws Exception {
			  
		        ResultSet rs;
		        
		        String sql = " select matbroj "
	 		            +    "   from tpoduzec_od "
			    	    +  " where poduzece = ?";
	  
			    PreparedStatement stmt_read   = con.prepareStatement(sql);
			    stmt_read.setString(1, p_poduzece);
			    rs = stmt_read.executeQuery();
			    
			    if  ( rs.next() ) {
			     mb = Fun.myGetString(rs, "matbroj").trim();
			     mb = RFormat.StrRight("0000000000000"+mb,11);
			     rs.close();
		         stmt_read.close();
			    }
			    else throw new BMException("Poduzeće " + p_poduzece   +" ne postoji!");
	     }
  	    		
  	 /**
  	  * Entry point: builds the frame from args, stores the closing event used by the Izlaz button,
  	  * and shows the window.
  	  */
  	 public static void main(String[] args)  {
  		
			
           try {         
              Vp07p13_1 tf = new Vp07p13_1(args);
              // Must be set before the user can press Izlaz, because that button dispatches this
              // event.
              tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
              tf.setVisible(true);
                    
           } catch (Exception e) 
           	   {
                  e.printStackTrace();
                  System.out.println("Error in main");
               }
  	  }
}

/*
 * Builds a Swing window that collects a date range and a numeric code range and, when Štampa is
 * pressed, passes them with nine launch arguments to Fu03p04_1.main as a 15-string array. The
 * constructor takes the window title from args[8], loads IniXml settings, opens a JDBC connection
 * held in con, builds and lays out the fields, wires the buttons and shows the frame. The
 * configured dateFormat both parses the date fields and formats the dates sent on. The connection
 * is closed either by the exit button directly or by the windowClosing listener when the window is
 * closed.
 */
package hr.obradex.fu.fu03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaFU_Combo;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Keeps the launch arguments, configuration, connection and the four input fields that the print
 * handler reads each time it runs.
 */
public class Fu03p04
	   extends MyJFrame {
     
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  String w_prghelp = "Fu03p04";
  
  String helpDirectory = ""; // help path
  String databaseDirectory = ""; // database directory
  String sNameOfPdf = "";     // name of PDF file
  String acrobatpath = ""; // PDF application
  String pdfDirectory = ""; // destination path for PDF file
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
   	  
  /**
   * Opened in the constructor and closed by whichever runs first, the exit button or
   * windowClosing; it stays null if the connection fails.
   */
  Connection con;
  
  // local variables
  
  JFrame frame;
  
  /**
   * Copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6].
   */
  String p_poduzece ="0";
  String p_nivo ="0";
  String p_skladiste ="0";
  String p_trgovina ="0";
  String p_godina ="0";
  String p_status ="0";
  String p_operater ="" ; 
  /**
   * p_tip and p_naziv come from args[7] and args[8]; p_naziv is also the window title, and both
   * are forwarded as par[11] and par[12].
   */
  String p_tip ="";
  String p_naziv =""; 

  JLabel poruka; // message on status bar
  
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_sifartod;
  JFormattedTextField w_sifartdo;
  
  TobradaFU_Combo Cbroobr;
 
    
  /**
   * Needs at least nine args; args[8] is read first, for the title, so a shorter array fails
   * before any other setup.
   */
  public Fu03p04(String[] args) {
        
   super.setTitle(args[8]);
   
   frame = this;  
   
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6]; 
   p_tip = args[7];
   p_naziv =args[8]; 
       
   // load environment variables -IniXml.java
   try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
     
   // These reads run even if the load above failed, since that exception is only printed; "N/A" is
   // passed as the fallback for each key except dateFormat.
   helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");     
   pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");     
   acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver = IniXml.opcije.get("dbDriver", "N/A");     
   dbUrl = IniXml.opcije.get("dbUrl", "N/A");     
   dbUser = IniXml.opcije.get("dbUser", "N/A");     
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");     
   // The same pattern parses the date fields and formats the dates sent to the report, so the two
   // stay in step.
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
    // open database
    try {
   	
    	String databaseDriverName = dbDriver;
        // Loading the driver class lets DriverManager find it; a failure here or in getConnection
        // is printed, leaves con null, and the window is still built.
        Class.forName(databaseDriverName).newInstance(); 
      
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         
      
      } catch (Exception sqle) {sqle.printStackTrace();
      System.out.println(sqle.getMessage());}

	    // close database
	    addWindowListener(new WindowAdapter() {
	      // Runs only on WINDOW_CLOSING; the exit button calls dispose, which does not send that
	      // event, so the exit button closes con itself.
	      public void windowClosing(WindowEvent e) {
	        try { con.close();}
	        catch(Exception ex) { }
	      }
	    });
      

    // --- create components


    // ------------------------- text components
  
        
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     // Each date field gets its own SimpleDateFormat built from dateFormat.
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
     
    
     // Integer-only format with grouping turned off, so 999999 displays as "999999" with no
     // separator; this matters because the report receives the field text, not its value.
     NumberFormat cijeli_brojevi = 
         NumberFormat.getIntegerInstance();
          cijeli_brojevi.setGroupingUsed (false);
     MaskFormatter f_naziv = null;
     try {f_naziv = new MaskFormatter
               ("********************************");} catch (Exception e1){}
         
      
     // Both code fields share this one NumberFormat.
     w_sifartod = new JFormattedTextField(cijeli_brojevi);
     w_sifartdo = new JFormattedTextField(cijeli_brojevi);

 
      
     // The end date defaults to now, and the start date is derived from that same value.
     w_datumdo.setValue(new java.util.Date());
     GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((java.util.Date)w_datumdo.getValue()); 
     // Day is set to 1 and then month to 0, so any day of the current year becomes the 1st of
     // January of that year with the time of day kept.
     dod.set(GregorianCalendar.DATE,1);
     dod.set(GregorianCalendar.MONTH,0);
     java.util.Date odset = new java.util.Date();
     odset.setTime(dod.getTimeInMillis()); 
     w_datumod.setValue(odset);
     // The code range defaults to 1 through 999999.
     w_sifartod.setValue(new Integer(1));
     w_sifartdo.setValue(new Integer(999999));

     JLabel l_datumod = 
          new JLabel((Fun.Convert("Od datuma")));
     JLabel l_datumdo = 
          new JLabel((Fun.Convert("Do datuma")));
     JLabel l_sifartod = 
          new JLabel((Fun.Convert("Od artikla")));
     JLabel l_sifartdo = 
          new JLabel((Fun.Convert("Do artikla")));

     l_datumod.setLabelFor(w_datumod);
     l_datumdo.setLabelFor(w_datumdo);
     l_sifartod.setLabelFor(w_sifartod);
     l_sifartdo.setLabelFor(w_sifartdo);
      
     w_datumod.setToolTipText(Fun.Convert("Od datuma računa"));
     w_datumdo.setToolTipText(Fun.Convert("Do datuma računa"));   
     w_sifartod.setToolTipText(Fun.Convert("Od artikla"));
     w_sifartdo.setToolTipText(Fun.Convert("Do artikla"));   

     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);  
     w_sifartod.setColumns(6);
     w_sifartdo.setColumns(6); 
     
      
     // The spaces give the status label some width before any message is set; the print handler
     // resets it to a single space.
     poruka = new JLabel  
          ("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(BorderFactory.
       createEmptyBorder(0, 0, 0, 0));
 
     // A fixed 500 by 20 preferred size gives the layout a stable box to centre above the buttons.
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(500, 20));
     
    // command buttons
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
	JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P); 
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T); 
    
    //Create a control panel
    JPanel textControlsPane = new JPanel();
    
    //put controls in one place and form
    String[] constraints = {
     
      "l_datumod.top=form.top+30",  
      "l_datumod.left=form.left+100",
      "w_datumod.vcenter=l_datumod.vcenter",
      "w_datumod.left=l_datumod.right+8",
      
      "l_datumdo.vcenter=l_datumod.vcenter",
      "l_datumdo.left=form.hcenter+20",
      "w_datumdo.vcenter=l_datumdo.vcenter",
      "w_datumdo.left=l_datumdo.right+8",
      
      "l_sifartod.top=l_datumod.bottom+12",  
      "l_sifartod.left=l_datumod.left",
      "w_sifartod.top=l_sifartod.top",
      "w_sifartod.left=w_datumod.left",
       
      "l_sifartdo.vcenter=l_sifartod.vcenter",
      "l_sifartdo.left=l_datumdo.left",
      "w_sifartdo.vcenter=l_sifartdo.vcenter",
      "w_sifartdo.left=w_datumdo.left",
      
      // message
	    "por.bottom=wizlaz.top-4",
	    "por.hcenter=form.hcenter",
    
      // buttons
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.hcenter=form.hcenter",
      
      "wstampa.bottom=wizlaz.bottom",
      "wstampa.top=wizlaz.top",
      "wstampa.right=wizlaz.left-4",
         
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4"
    }; 
 
    //Use the XmFormLayout manager
    XmFormLayout mfm = new XmFormLayout(constraints);
    
    // Each constraint refers to the name passed with that component's add call below, so renaming
    // a component means changing both places.
    textControlsPane.setLayout(mfm);
    
    // add fields to contentpane
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);    
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sifartod", l_sifartod);
    textControlsPane.add("w_sifartod", w_sifartod);
    textControlsPane.add("l_sifartdo", l_sifartdo);
    textControlsPane.add("w_sifartdo", w_sifartdo);
    
    textControlsPane.add("por", por);

    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
     
    
	wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

        // Fifteen slots, of which par[0] to par[12] are filled below; par[13] and par[14] keep
        // their initial "0".
        String[] par = {"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
         
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
       
        try { 
            
           par[6] = p_operater;
           // getValue is cast to Date, and Fun.FormatDate formats it back with the same
           // dateFormat.
           par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(), dateFormat);
           par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(), dateFormat);
           // Trimmed display text is sent, for example "1" and "999999" for the defaults.
           par[9] = (w_sifartod.getText()).trim();
           par[10] = (w_sifartdo.getText()).trim();
           par[11] = p_tip;            
           par[12] = p_naziv;
            
           // The status message is cleared only after Fu03p04_1.main returns normally; an
           // exception skips the clearing and is only printed.
           Fu03p04_1.main(par);
			     poruka.setText(Fun.Convert(" "));
           
       } catch (Exception ep) {ep.printStackTrace();
       }   
        
		} // actionPerformed
	});
	
	wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
    		// Any close error, including a null con after a failed connect, is ignored, and
    		// dispose still runs.
    		setVisible(false);
    		try { con.close();}
    		catch(Exception ex) { }
			  dispose();  
		}
	});
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        
        // For example, a helpDirectory of /docs gives "/docs/Fu03p04.pdf", passed as a one-element
        // array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
              
        try {Fun.run(ppp);} catch(Exception ep) {ep.printStackTrace();}
                   
      }
    });
   
    setContentPane(textControlsPane);

    // The frame is sized to 520 by 240 and centred, and the constructor itself makes it visible.
    setSize(520, 240);
    Fun.center(this);

    setVisible(true);
    
    

 } // constructor FRAME 

 /**
  * Arguments go straight to the constructor, which already shows the frame, so the
  * setVisible(true) that follows repeats that.
  */
 public static void main(String[] args) {
    Fu03p04 m = new Fu03p04(args);
    m.setVisible(true);
  }
  

  



}

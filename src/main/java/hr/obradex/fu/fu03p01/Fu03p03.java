/*
 * Builds a Swing window that collects a date range and two numbers and, when Štampa is pressed,
 * passes them with the seven launch arguments to Fu03p03_1.main as one 11-string array. The
 * constructor does the setup in order: it copies args, loads IniXml settings, opens a JDBC
 * connection held in con, builds and lays out the fields, then wires the three buttons and shows
 * the frame. The configured dateFormat is used both to parse the date fields and to format the
 * dates sent on. The exit button posts WINDOW_CLOSING so that the window listener is the single
 * place where con is closed.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Holds the launch arguments, the configuration read at construction, the open connection and the
 * four input fields that the print handler reads each time it runs.
 */
public class Fu03p03 
     extends MyJFrame {
      
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  String w_prghelp = "Fu03p03";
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
   * Opened once in the constructor and closed only by the windowClosing handler; it stays null if
   * the driver or the connection fails.
   */
  Connection con;
  
  // local variables
  
  Fu03p03 frame;

  /**
   * Filled from args[0] to args[6] in the constructor and forwarded unchanged as par[0] to par[6].
   */
  String p_poduzece ="0";
  String p_nivo ="0";
  String p_skladiste ="0";
  String p_trgovina ="0";
  String p_godina ="0";
  String p_status ="0";
  String p_operater ="" ; 
    
 
  JLabel poruka; // message on status bar
  
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_odobr;
  JFormattedTextField w_doobr;
  
  TobradaFU_Combo Codobr;
  TobradaFU_Combo Cdoobr;

   
  /**
   * Expects at least seven args; a shorter array throws ArrayIndexOutOfBoundsException before any
   * window is built.
   */
  public Fu03p03(String[] args) { 
    
     super.setTitle("Dnevnik faktura");
     
     frame = this;
    
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6]; 
    
     // load environment variables -IniXml.java
     try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
     
     // These reads run even if the load above failed, since that exception is only printed; "N/A"
     // is passed as the fallback for each key except dateFormat.
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");     
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");     
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
     dbDriver = IniXml.opcije.get("dbDriver", "N/A");     
     dbUrl = IniXml.opcije.get("dbUrl", "N/A");     
     dbUser = IniXml.opcije.get("dbUser", "N/A");     
     dbPassword = IniXml.opcije.get("dbPassword", "N/A");     
     // The same pattern parses and displays both date fields and formats the dates passed to the
     // report, so what the user sees and what is sent stay in step.
     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
    // open database
    try {
   	
    	String databaseDriverName = dbDriver;
      // Loading the driver class lets DriverManager find it; a failure here or in getConnection is
      // printed, leaves con null, and the window is still built.
      Class.forName(databaseDriverName).newInstance(); 
      
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         
    } catch (Exception sqle) {sqle.printStackTrace();
    System.out.println(sqle.getMessage());}
		    
    // close database
    addWindowListener(new WindowAdapter() {
      // Runs when the user closes the window or when the exit button dispatches WINDOW_CLOSING;
      // any close error, including a NullPointerException from a null con, is ignored.
      public void windowClosing(WindowEvent e) {
        try { con.close();}
        catch(Exception ex) { }
      }
    });
      

    // --- create components


    // ------------------------- text components
 
    
     DecimalFormat odobr = new DecimalFormat ("#####0");
  

     // Each date field gets its own SimpleDateFormat built from dateFormat.
     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     // Both number fields share the pattern "#####0": whole numbers with no grouping separator and
     // at least one digit, so a value of 0 shows as "0".
     w_odobr = new JFormattedTextField(odobr);
     w_doobr = new JFormattedTextField(odobr);
     // Each TobradaFU_Combo receives its number field, 15 and p_poduzece, p_godina, p_trgovina;
     // one is placed beside each end of the number range.
     Codobr = 
          new TobradaFU_Combo(w_odobr, 15,
              p_poduzece, p_godina, p_trgovina);
     Cdoobr = 
          new TobradaFU_Combo(w_doobr, 15,
              p_poduzece, p_godina, p_trgovina);
     
     // The end date defaults to now, and the start date is derived from that same value, so both
     // fall in the same year.
     w_datumdo.setValue(new java.util.Date());
     GregorianCalendar dod = new GregorianCalendar();
     dod.setTime((java.util.Date)w_datumdo.getValue()); 
     // Day is set to 1 and then month to 0, so any day of the current year, for example the 20th
     // of some month, becomes the 1st of January of that year with the time of day kept.
     dod.set(GregorianCalendar.DATE,1);
     dod.set(GregorianCalendar.MONTH,0);
     java.util.Date odset = new java.util.Date();
     odset.setTime(dod.getTimeInMillis()); 
     w_datumod.setValue(odset);
     // Both ends of the number range start at 0.
     w_odobr.setValue(new Integer(0));
     w_doobr.setValue(new Integer(0));

     JLabel l_datumod = 
          new JLabel((Fun.Convert("Od datuma")));
     JLabel l_datumdo = 
          new JLabel((Fun.Convert("Do datuma")));
     JLabel l_odobr = 
          new JLabel((Fun.Convert("Od obrade")));
     JLabel l_doobr = 
          new JLabel((Fun.Convert("Do obrade")));

     l_datumod.setLabelFor(w_datumod);
     l_datumdo.setLabelFor(w_datumdo);
     l_odobr.setLabelFor(w_odobr);
     l_doobr.setLabelFor(w_doobr);
      
     w_datumod.setToolTipText(Fun.Convert("Od datuma fakture"));
     w_datumdo.setToolTipText(Fun.Convert("Do datuma fakture"));   
     w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
     w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));   

     w_datumod.setColumns(6);
     w_datumdo.setColumns(6);  
     w_odobr.setColumns(6);
     w_doobr.setColumns(6);  
  
     // The spaces give the status label some width before any message is set; the print handler
     // later resets it to a single space.
     poruka = new JLabel  
          ("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(BorderFactory.
       createEmptyBorder(0, 0, 0, 0));
 
     // A panel with a fixed 500 by 20 preferred size gives the layout a stable box to centre just
     // above the buttons.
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
   
       
      "l_datumod.top=form.top+40",  
      "l_datumod.left=form.left+40",
      "w_datumod.vcenter=l_datumod.vcenter",
      "w_datumod.left=l_datumod.right+8",
      
      "l_datumdo.vcenter=l_datumod.vcenter",
      "l_datumdo.left=form.hcenter+20",
      "w_datumdo.vcenter=l_datumdo.vcenter",
      "w_datumdo.left=l_datumdo.right+8",
      
      "l_odobr.top=l_datumod.bottom+12",  
      "l_odobr.left=l_datumod.left",
      "w_odobr.vcenter=l_odobr.vcenter",
      "w_odobr.left=w_datumod.left",
      "Codobr.vcenter=l_odobr.vcenter",
      "Codobr.left=w_odobr.right+8",
      "Codobr.right=form.right-40",

      "l_doobr.top=l_odobr.bottom+12",  
      "l_doobr.left=l_datumod.left",
      "w_doobr.vcenter=l_doobr.vcenter",
      "w_doobr.left=w_datumod.left",
      "Cdoobr.vcenter=l_doobr.vcenter",
      "Cdoobr.left=w_doobr.right+8",
      "Cdoobr.right=form.right-40",
      
      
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
    textControlsPane.add("l_odobr", l_odobr);
    textControlsPane.add("w_odobr", w_odobr);
    textControlsPane.add("Codobr", Codobr);
    textControlsPane.add("l_doobr", l_doobr);
    textControlsPane.add("w_doobr", w_doobr);
    textControlsPane.add("Cdoobr", Cdoobr);

    // message
    textControlsPane.add("por", por);

    // fields commands
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    
	  wstampa.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {

        // Eleven slots: par[0] to par[5] hold the launch values, par[6] p_operater, par[7] and
        // par[8] the formatted dates, and par[9] and par[10] the trimmed text of the number
        // fields.
        String[] par = {"0","0","0","0","0","0","0","","","",""};
         
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
       
        try { 
            
           par[6] = p_operater;
           // getValue is cast to Date, and Fun.FormatDate turns it back into text with the same
           // dateFormat.
           par[7] = Fun.FormatDate((java.util.Date)w_datumod.getValue(), dateFormat);
           par[8] = Fun.FormatDate((java.util.Date)w_datumdo.getValue(), dateFormat);
           // getText returns the displayed text rather than the parsed value, so the default 0 is
           // sent as "0".
           par[9] = (w_odobr.getText()).trim();
           par[10] = (w_doobr.getText()).trim(); 
            
	         // The status message is cleared only after Fu03p03_1.main returns normally; an
	         // exception skips the clearing and is only printed.
	         Fu03p03_1.main(par);
			     poruka.setText(Fun.Convert(" "));
			  
       } catch (Exception ep) {ep.printStackTrace();
        }
		  } // actionPerformed
	  });
    
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Hiding the frame and posting WINDOW_CLOSING are deferred to the event queue; the
          // posted event runs the windowClosing listener, which closes con.
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
            	  frame.setVisible(false);
              frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING ) );      
              }
            });
          }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        
        // For example, a helpDirectory of /docs gives "/docs/Fu03p03.pdf", passed as a one-element
        // array.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
              
        try {Fun.run(ppp);} catch(Exception ep) {ep.printStackTrace();}
                   
      }
    });
   
    // The frame is sized to 520 by 230 and centred, and the constructor itself makes it visible.
    setContentPane(textControlsPane);

    setSize(520, 230);
    Fun.center(this);

    setVisible(true);

 } // constructor FRAME 

    /**
     * Arguments go straight to the constructor, which already shows the frame, so the
     * setVisible(true) that follows repeats that.
     */
    public static void main(String[] args) {
    Fu03p03 m = new Fu03p03(args);
    m.setVisible(true);
  }
  
  
  
  
  
  



}

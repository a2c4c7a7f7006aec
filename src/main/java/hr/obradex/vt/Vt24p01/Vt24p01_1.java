/*
 * Swing form that collects the parameters for a report: a date range (from the first of January of
 * the given year up to today by default) and a warehouse range, each warehouse field paired with a
 * lookup combo. The constructor takes eight positional arguments, loads INI settings, opens a JDBC
 * connection that is closed when the window closes, then builds and lays out the fields and
 * buttons. On OK the context arguments and the field texts are packed into a 20-slot string array
 * and handed to Vt24p01_10.main. The hidden export button stores a CSV path in outFile, sets bcsv
 * and clicks OK, so that path travels in slot 12 for that one run.
 */
package hr.obradex.vt.Vt24p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/** IAK - parametri ispisa
 *
 */

public class Vt24p01_1 extends MyJFrame {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp = "Vt24p01_1";
  // Names of directories
  public String     helpDirectory ="";
  /**
   * Directory settings are read from IniXml.opcije in the constructor and fall back to "N/A" when
   * a key is absent.
   */
  public String     databaseDirectory ="";
  public String     sNameOfPdf = "";
  public String     acrobatpath = "";
  public String     pdfDirectory = "";
  // Names of database , driver
  public String     dbDriver ="";
  /**
   * Connection settings, also "N/A" when missing; dbDriver is loaded by class name before
   * DriverManager is asked for a connection.
   */
  public String     dbUrl ="";
  public String     dbUser ="";
  public String     dbPassword ="";

  /**
   * Opened in the constructor and stays null if the driver or the connection fails; the
   * window-closing listener closes it.
   */
  public Connection con;
  // Posebno formatiranje datuma
  public String    dateFormat = "";
  /**
   * Context values copied from args[0] to args[7]; p_poduzece must parse as an int for the combos
   * and p_godina for the default start date.
   */
  public String    p_poduzece = "0";
  public String    p_nivo     = "0";
  public String    p_skladiste= "0";
  public String    p_trgovina = "0"; 
  public String    p_godina   = "0"; 
  public String    p_status   = "0";
  public String    p_operater = "";
  public String    p_sifra    = "";

  // Define variables  
  JLabel poruka;
  /**
   * Self reference used inside the anonymous listeners, where "this" would be the listener, to
   * hide and close the window and to own the file dialog.
   */
  Vt24p01_1 frame;
  String werrmsg   = "";
  // Deklaracija reference komponenti
  public JFormattedTextField w_datumod;            // datum od
  public JFormattedTextField w_datumdo;            // datum do
  public JFormattedTextField w_sifskla_got;         // šifra skladišta od 
  public JFormattedTextField w_sifskla_vp;          // šifra skladišta do 
  public JFormattedTextField w_grupa_got;        // vlastita proizvodnja 
  public JFormattedTextField w_grupa_vp;      // veleprodaja


  // Deklaracija select comboxova
  public final Tskladis_Combo Csifskla_got;
  public final Tskladis_Combo Csifskla_vp;
  public Trobgrup_Combo Cgrupa_got;
  public Trobgrup_Combo Cgrupa_vp;
  /**
   * Set to true only by the export button just before it clicks OK; the OK handler reads it to
   * choose par[12] and then resets it.
   */
  boolean bcsv = false;
  String outFile = "";

 // Constructor
  public Vt24p01_1(String[] args) {
    // args must hold at least eight elements, otherwise reading args[7] throws before the window
    // is built.
    super.setTitle("24 - IAK");
    frame = this;   

   p_poduzece= args[0];
   p_nivo     = args[1];
   p_skladiste= args[2];
   p_trgovina = args[3]; 
   p_godina   = args[4]; 
   p_status   = args[5];
   p_operater = args[6];
   p_sifra    = args[7];


    // Read IniXml
      try {
          // A failed INI load is only printed, so the reads below still run with whatever opcije
          // holds.
          IniXml.IniXml();
      } catch (Exception ep) {
          ep.printStackTrace();
      }
// Get parameters from INI file   
   // Get names of directories
    helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");  
    // Get name of database driver, url, user, password
    dbDriver   = IniXml.opcije.get("dbDriver","N/A");
    dbUrl      = IniXml.opcije.get("dbUrl","N/A");
    dbUser     = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   //   Connect to the database
    try {
         String    databaseDriverName = dbDriver;

        // newInstance lets the driver register itself with DriverManager; any failure here is
        // printed and construction continues with con unset.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

    //Close the database connection when the user closes the window.
     addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { 
           // Exceptions from close, including a null con after a failed connect, are swallowed so
           // closing the window cannot fail.
           try {con.close();}catch (Exception e1) {}
       }
    });

    setSize(500, 250);
    Fun.center(this);   
    //  Define formats of fields
    DecimalFormat f_sifskla    = new DecimalFormat("###0");
    DecimalFormat f_grupa      = new DecimalFormat("###0");

    // Both date fields format and parse with the INI pattern, default "dd/MM/yyyy", and their text
    // is later passed on as-is.
    w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));    
    w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));    
    w_sifskla_got = new JFormattedTextField(f_sifskla);     
    w_sifskla_vp  = new JFormattedTextField(f_sifskla);     
    w_grupa_got = new JFormattedTextField(f_grupa);         
    w_grupa_vp  = new JFormattedTextField(f_grupa);         
         


    // Initialize value of fields
    w_datumod.setValue(new java.util.Date());             
    w_datumdo.setValue(new java.util.Date());             
    // The default warehouse range 1 to 9999 covers every code of up to four digits; both group
    // fields start at 0.
    w_sifskla_got.setValue(new Integer(1));            
    w_sifskla_vp.setValue(new Integer(9999));     
    w_grupa_got.setValue(new Integer(0));          
    w_grupa_vp.setValue(new Integer(0));
    // Datum od je 1. siječnja zadane godine
 	  GregorianCalendar dod = new GregorianCalendar();     
     // The calendar starts from today's date and time, then day and month are forced to 1 and
     // January and the year to p_godina, so only the time of day is kept; a non-numeric p_godina
     // throws NumberFormatException here.
     dod.setTime((Date)w_datumdo.getValue());  
     dod.set(Calendar.DAY_OF_MONTH,1);
     dod.set(Calendar.MONTH,0);
     dod.set(Calendar.YEAR, Integer.parseInt(p_godina));   
     
    java.util.Date odset   = new java.util.Date(); 
    odset.setTime(dod.getTimeInMillis());  
    w_datumod.setValue(odset);


    //Attach select comboboxes to textboxes    
    Csifskla_got=new Tskladis_Combo(w_sifskla_got,15,Integer.parseInt(p_poduzece));
    Csifskla_vp=new Tskladis_Combo(w_sifskla_vp,15,Integer.parseInt(p_poduzece));
    Cgrupa_got=new Trobgrup_Combo(w_grupa_got,15,Integer.parseInt(p_poduzece));
    Cgrupa_vp=new Trobgrup_Combo(w_grupa_vp,15,Integer.parseInt(p_poduzece));
    
    
   
    		          
    // Initialize value of labels
    final JLabel l_datumod     = new JLabel(Fun.Convert("Od datuma"));
    final JLabel l_datumdo     = new JLabel(Fun.Convert("Do "));
    final JLabel l_sifskla_got  = new JLabel(Fun.Convert("Od skladišta"));
    final JLabel l_sifskla_vp   = new JLabel(Fun.Convert("Do skladišta"));


    // setLabelFor ties each label to its field for accessibility and focus.
    l_datumod.setLabelFor(w_datumod) ;
    l_datumdo.setLabelFor(w_datumdo) ;
    l_sifskla_got.setLabelFor(w_sifskla_got) ;
    l_sifskla_vp.setLabelFor(w_sifskla_vp) ;

    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
    w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));
    w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));
    w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
    w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
 

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_sifskla_got.setColumns(3);     
    w_sifskla_vp.setColumns(3);    
    w_grupa_got.setColumns(3);         
    w_grupa_vp.setColumns(3);         

    //  Put focus on first editable field
    w_datumod.requestFocusInWindow();
    

    //  Define text field for messages
    poruka = new JLabel(" ");
    // Single status line: green for success, and the OK handler switches it to red.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());


    //  Create a text controls pane and its components.
    JPanel textControlsPane = new JPanel();

    //  Create buttons and its actions
    //   Buttons
    final JButton wok = new JButton("OK");
    final JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton wizlaz  = new JButton(Fun.Convert("Izlaz")); 
    final JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    // Mnemonics give Alt+O, Alt+C, Alt+I, Alt+H and Alt+E shortcuts.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic( KeyEvent.VK_I); 
    whelp.setMnemonic( KeyEvent.VK_H); 
    wexport.setMnemonic( KeyEvent.VK_E);

    // Define button actions
    wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       
       // Clear message and send parameters to print process
       // Parametri za ispis X-lis izvještaja
          poruka.setText(" ") ;
          // ctrl_flds currently returns true, so the parameter array is always built.
          if (ctrl_flds()){
             // Twenty slots; only 0 to 12 are filled below and the rest stay empty strings for the
             // receiving program.
             String[] par = {"", "", "", "", "", "", "", "","","","","","","","","","","","",""};
             par[0]=p_poduzece;
             par[1]=p_nivo;
             par[2]=p_skladiste;
             par[3]=p_trgovina; 
             par[4]=p_godina; 
             par[5]=p_status;
             par[6]="Mp38p01_1";
             try {
                // getText passes the displayed text, in the INI date pattern or plain digits, not
                // the parsed values.
                par[6] = w_datumod.getText();
                par[7] = w_datumdo.getText();
                par[8] = w_sifskla_got.getText();
                par[9] = w_sifskla_vp.getText();
                par[10] = w_grupa_got.getText();
                par[11] = w_grupa_vp.getText();
                // Slot 12 carries the CSV path only when the call came from the export button;
                // otherwise it is empty.
                if(bcsv) {
                par[12] = outFile;
                }
                else
                {
                par[12] = "";
                }
            // Set csv button
            bcsv = false;
            // Call print options
             Fun.MyDebug("stampammmmmm!!!");
             // Runs the print step synchronously on the event thread with the packed parameters;
             // any exception is caught and printed below.
             Vt24p01_10 myprg = new Vt24p01_10();
             myprg.main(par);
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("   ")) ;
             }
             catch (Exception ep) {
                 ep.printStackTrace();
             }

          }
       
       }
    });

    //  Clear all fields, for data control repeat
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // clear_data has an empty body and returns true, so Clear leaves the fields unchanged.
       clear_data();
      }
    });
    
    wizlaz.addActionListener(
        new ActionListener() {
           public void actionPerformed(ActionEvent e) {
             // Deferred to the event queue; the window is hidden, then WINDOW_CLOSING is
             // dispatched so the listener above closes the connection.
             SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    frame.setVisible(false);
                    frame.dispatchEvent(new WindowEvent(frame,
                    WindowEvent.WINDOW_CLOSING));
                  }
            });
        }
    });
    // Call programm help
    whelp.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          //  Open the help PDF
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
          try {
                Fun.run(ppp);
          } catch(Exception e) {
                e.printStackTrace();
          }

        }
      });
      // Export rekapitulacije na disketu CSV
      wexport.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       // Pick up file name
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"), FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        saveFile.setFile("Rk"+Fun.FormatDate(new java.util.Date(),"ddMMyy")+".csv");
        // getFile is null when the user cancels, and then nothing is exported.
        if (saveFile.getFile()==null)
            return;
        outFile=saveFile.getDirectory()+saveFile.getFile();
       // Set csv button
        bcsv = true;
        // doClick runs the OK listener synchronously with bcsv set, so the success message below
        // is written after the print step has returned.
        wok.doClick();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni")) ;
       }
       
      });
      
      // The export button is hidden, but it stays in the pane because the layout places wok
      // relative to wexport.
      wexport.setVisible(false);
   //  End of  button actions

    // Define positon of fields
      JPanel por = new JPanel();  
      // Wraps the message label so it can be given a fixed 590x20 size and centred above the
      // buttons.
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

    // Create constraints
    String[] constraints = {
       "l_datumod.top=form.top+40",        "l_datumod.left=form.left+80", 
       "w_datumod.top=l_datumod.top",           "w_datumod.left=l_datumod.right+20", 

       "l_datumdo.top=l_datumod.top",        "l_datumdo.left=w_datumod.right+20",  
       "w_datumdo.top=l_datumod.top",           "w_datumdo.left=l_datumdo.right+20",
    	
       "l_sifskla_got.top=l_datumod.bottom+10",         "l_sifskla_got.left=form.left+20",       
       "w_sifskla_got.top=l_sifskla_got.top",            "w_sifskla_got.left=l_sifskla_got.right+20",

       "Csifskla_got.top=w_sifskla_got.top",            "Csifskla_got.left=w_sifskla_got.right+20",

       "l_sifskla_vp.top=l_sifskla_got.bottom+10",         "l_sifskla_vp.left=form.left+20",  
       "w_sifskla_vp.top=l_sifskla_vp.top",           "w_sifskla_vp.left=w_sifskla_got.left",
        
       "Csifskla_vp.top=w_sifskla_vp.top",           "Csifskla_vp.left=w_sifskla_vp.right+20",
       

       
       "por.bottom=wcancel.top-4",		   "por.hcenter=form.hcenter",
       "wok.bottom=form.bottom-8",         "wok.right=wexport.left-4",
       "wexport.bottom=form.bottom-8",     "wexport.right=wcancel.left-4",

       "wcancel.bottom=wok.bottom",        "wcancel.top=wok.top",  "wcancel.right=form.hcenter+40", 

       "wizlaz.bottom=wok.bottom",         "wizlaz.top=wok.top",  "wizlaz.left=wcancel.right+4", 

       "whelp.bottom=wok.bottom",         "whelp.top=wok.top",  "whelp.left=wizlaz.right+4",

    };
    // Each constraint refers to a component by the name it is given in add below, and positions
    // chain from the form or a neighbour, for example w_datumod.left = l_datumod.right+20; wcancel
    // is anchored at form.hcenter+40 with wok and wexport to its left and wizlaz and whelp to its
    // right.
    XmFormLayout mfm = new XmFormLayout(constraints);

    //  For debugging purposes, paint the components in various colors.
    mfm.setDebug(false);
    // First line
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));  
    // The string keys must match the names used in the constraints, or the layout cannot place the
    // component.
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);

   //Sastav od skladišta
    textControlsPane.add("l_sifskla_got",   l_sifskla_got);
    textControlsPane.add("w_sifskla_got",   w_sifskla_got);
    textControlsPane.add("Csifskla_got",    Csifskla_got);

    
    textControlsPane.add("l_sifskla_vp",   l_sifskla_vp);
    textControlsPane.add("w_sifskla_vp",   w_sifskla_vp);
    textControlsPane.add("Csifskla_vp",    Csifskla_vp);
    
     //Botuni i poruke

   textControlsPane.add("por",   por);
    
    // Add buttons
   textControlsPane.add("wcancel",wcancel);
   textControlsPane.add("wizlaz",wizlaz);
   textControlsPane.add("whelp",whelp);
   textControlsPane.add("wok",wok); 
   textControlsPane.add("wexport",wexport); 	
    

    //  Finally, put everything together.
    setContentPane(textControlsPane);
  
  }
  
  //   Clear form if input is needed for the next repeat, 
   private boolean clear_data() {
     // Returns true without touching any field.
     return true;	
  } 
  
  
  
  /**
   * Returns true for any input, so no field is checked before printing.
   */
  private boolean ctrl_flds() {
	// Control fields in form
      
    return true;
  }
  
  /**
   * Passes the command-line arguments straight to the constructor, so they must hold the eight
   * context values in order.
   */
  public static void main(String[] args) {
    Vt24p01_1 frm = new Vt24p01_1(args);
    frm.setVisible(true);
  }
}

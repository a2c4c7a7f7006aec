/*
 * Shows a small Swing form where the user picks a range of processing numbers and a sort order,
 * then exports a payroll recap by worker, hours and allowances to a CSV file. The constructor
 * copies seven menu parameters from args, loads settings through IniXml, opens a JDBC connection
 * and uses it once, in GetBroj, to prefill both range fields with the company's highest processing
 * number. The export button packs the parameters, sort code, range and chosen file path into a
 * string array and passes it to Od20p44_1.main, then reports the outcome in the poruka label.
 * main_1 repeats the setup, reopens the connection and opens a new window whose close handler
 * closes the connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

  // ------------------------------------------------------------------------
  // Export rekapitulacije plaće po radnicima, satima i naknadama u CSV
  //

public class Od20p44 extends  MyJFrame implements ActionListener{

//------------------------------------------------------------------------------
private static final long serialVersionUID = 1L;
/**
 * Base name of the help PDF; the Help button opens helpDirectory + "/" + "Od20p44" + ".pdf".
 */
public String      w_prghelp               = "Od20p44";
/**
 * These settings are filled from IniXml.opcije in the constructor and again in main_1, with "N/A"
 * as the default for a key that has no value.
 */
public  String      helpDirectory           = "";  
public  String      databaseDirectory       = "";  
public  String      sNameOfPdf              = "";
public  String      acrobatpath             = "";
public  String      pdfDirectory            = "";
public  String      dbDriver                = "";
public  String      dbUrl                   = "";
public  String      dbUser                  = "";
public  String      dbPassword              = "";
/**
 * Opened in the constructor and reopened in main_1; GetBroj reads through it, so it must be open
 * before GetBroj runs.
 */
public Connection con                      ;
/**
 * Used only in main_1, to build sNameOfPdf as pdfDirectory followed by this title and ".pdf".
 */
public String  naziv_liste                 = "Rek. pla\u0107e po radnicima, satima i naknadama";
/**
 * Set in main_1 to the visible window and used as the owner of the save dialog.
 */
public JFrame frame; 

//------------------------------------------------------------------------------
// Parametri
//
public String   p_poduzece      = "0";
/**
 * Each p_ value comes from the matching args index 0 to 6 and is passed on unchanged as par[0] to
 * par[6].
 */
public String   p_nivo          = "0";
public String   p_skladiste     = "0";
public String   p_trgovina      = "0";
public String   p_godina        = "0";
public String   p_status        = "0";
public String   p_operater      = "";

//------------------------------------------------------------------------------
// Predefinirane varijable
//
public String   w_filter        = "";
public String   werrmsg         = "";
//------------------------------------------------------------------------------
// Definicija objekata za labele i poruke koje ispisuje program
//
protected   JLabel poruka                = new JLabel(" ");


//------------------------------------------------------------------------------
// Definicija objekata za unos
//
//selekcija


private JFormattedTextField  w_brobradod;
/**
 * The text of the "from" and "to" fields is sent as par[8] and par[9].
 */
private JFormattedTextField  w_brobraddo;
//sortiranje
  private JRadioButton   button4;
  /**
   * button4 maps to sort code "1" (worker code) and button5 to "2" (surname) in par[7].
   */
  private JRadioButton   button5;  
 
//------------------------------------------------------------------------------
//Konstruktor poziva dizajniranje ekrana
public        Od20p44        (String[] args)   {
  // args must hold at least seven entries, or the parameter copy below throws
  // ArrayIndexOutOfBoundsException before the window is built.
  super.setTitle      ("Rek. po radnicima, satima i naknadama export");

//------------------------------------------------------------------------------
// Parametri uneseni u meniju
//
p_poduzece = args[0];
p_nivo     = args[1];
p_skladiste= args[2];
p_trgovina = args[3];
p_godina   = args[4];
p_status   = args[5];
p_operater = args[6];



//------------------------------------------------------------------------------
// Uzimaju se globalne varijable
//
try {
      // A failure to load the settings is only printed, and the field reads below still run.
      IniXml.IniXml();
   }  catch(Exception ep){
     ep.printStackTrace();
} ;
helpDirectory          = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
dbDriver               = IniXml.opcije.get("dbDriver","N/A");
dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
dbUser                 = IniXml.opcije.get("dbUser","N/A");
dbPassword             = IniXml.opcije.get("dbPassword","N/A");

//------------------------------------------------------------------------------
// Kreira se connection
//
try {
// Load database driver class
    String databaseDriverName = dbDriver;
    // The driver class is loaded by name before connecting; if this or the connection fails, con
    // stays null and GetBroj's query fails inside its own catch, leaving both range fields at 0.
    Class.forName(databaseDriverName).newInstance();
// Creating Connection
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
} catch  (Exception sqle) { 
    sqle.printStackTrace();
    System.out.println(sqle.getMessage()); 
};

//------------------------------------------------------------------------------
//Definira se broj brobrad
//
DecimalFormat  f_brobrad    = new DecimalFormat("######");
w_brobradod                 = new JFormattedTextField(f_brobrad);
w_brobraddo                 = new JFormattedTextField(f_brobrad);

// Both fields start at the same highest number, so the default range covers one processing run;
// with a maximum of 17 the range is 17 to 17.
w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

button4               = new JRadioButton("\u0160ifri radnika",   false);
// Surname is preselected, so par[7] is "2" unless the user picks worker code.
button5               = new JRadioButton("Prezimenu",       true);


// Group the radio buttons.
ButtonGroup group2 = new ButtonGroup();
group2.add(button4);
group2.add(button5);

JLabel w_brobradodLabel      = new JLabel("Od obrade");            // Labela ispred w_brobradod
JLabel w_brobraddoLabel      = new JLabel("Do obrade");            // Labela ispred w_brobraddo
JLabel w_sortLabel           = new JLabel("Sortiraj po");         // Labela ispred izbora sortiranja
w_brobradodLabel      .setLabelFor(w_brobradod);            // Labela ispred w_brobradod
w_brobraddoLabel      .setLabelFor(w_brobraddo);            // Labela ispred w_brobraddo

w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
w_brobradod.setColumns(6);
w_brobraddo.setColumns(6);

JButton     wcancel          = new JButton("Clear");
JButton     wexport          = new JButton("Export u CSV");
JButton     whelp            = new JButton("Pomo\u0107");
    //Set mnemonics.
wcancel.setMnemonic(KeyEvent.VK_O);
whelp  .setMnemonic(KeyEvent.VK_H);

// Layout ekrana
JPanel textControlsPane = new JPanel();
poruka.setLayout(new GridLayout());
poruka.setPreferredSize(new Dimension(180,30));
// Each entry ties one edge or centre of a named component to another component or to the form,
// with a pixel offset; the names must match the keys used in the add calls below.
String constraints[] = {
                          "w_brobradodLabel.top=form.top+20"
                        , "w_brobradodLabel.left=form.left+20"
                        , "w_brobradod.top=w_brobradodLabel.top"
                        , "w_brobradod.left=w_brobradodLabel.right+25"
                        , "w_brobraddoLabel.top=w_brobradodLabel.top"
                        , "w_brobraddoLabel.left=w_brobradod.right+20"
                        , "w_brobraddo.top=w_brobraddoLabel.top"
                        , "w_brobraddo.left=w_brobraddoLabel.right+20"
                        , "w_sortLabel.top=w_brobradodLabel.bottom+23"
                        , "w_sortLabel.left=w_brobradodLabel.left"
                        , "button4.top=w_brobradod.bottom+16"
                        , "button4.left=w_brobradod.left"
                        , "button5.top=button4.top"
                        , "button5.left=button4.right+20"
                        , "poruka.bottom=wcancel.top-4"
                        , "poruka.hcenter=form.hcenter"
                        , "wexport.bottom=wcancel.bottom"
                        , "wexport.right=wcancel.left-4"
                        , "wcancel.bottom=form.bottom-8" 
                        , "wcancel.left=form.hcenter"
                        , "whelp.bottom=wcancel.bottom"
                        , "whelp.left=wcancel.right+4"
                    }; 
// Layout debugging is off, so positions are applied without extra debug output.
XmFormLayout mfm = new XmFormLayout(constraints);
mfm.setDebug(false);
textControlsPane .setLayout(mfm);
textControlsPane.setPreferredSize(new Dimension(300,300));
textControlsPane .add("w_brobradodLabel", w_brobradodLabel);
textControlsPane .add("w_brobradod"     , w_brobradod     );
textControlsPane .add("w_brobraddoLabel", w_brobraddoLabel);
textControlsPane .add("w_brobraddo"     , w_brobraddo     );
textControlsPane .add("w_sortLabel"     , w_sortLabel);
textControlsPane .add("button4"         , button4);
textControlsPane .add("button5"         , button5 );
textControlsPane .add("poruka"          , poruka  );
textControlsPane .add("wexport"         , wexport);
textControlsPane .add("wcancel"         , wcancel);
textControlsPane .add("whelp"           , whelp  );
setContentPane(textControlsPane);
// Layout ekrana
   
//------------------------------------------------------------------------------
//Definicija akcija koje se izvode na ekranu
//
//------------------------------------------------------------------------------
//EXPORT
wexport.addActionListener(
 new ActionListener() {
  public void actionPerformed(ActionEvent e) {
// Parametri za export, zatim se trazi file
//
                String[] par = {"","","","","","","","","","","","","","","","","","","","",};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = p_operater;
                if (button4        .isSelected()) {par[7] = "1";}
                if (button5        .isSelected()) {par[7] = "2";}
                // getText passes the field text as currently shown, not a parsed number, so the
                // receiving program gets the digits as typed.
                par[8]  = w_brobradod   .getText();
                par[9]  = w_brobraddo   .getText();                
                FileDialog saveFile = null;  
                // The SAVE mode dialog lets the user choose a new file name; the title passes
                // through Fun.Convert like the other messages.
                saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija u csv"), FileDialog.SAVE);
                saveFile.setDirectory("c:\\"); 
                // The suggested name is "REK_DIR_" plus today's date as day, month and two-digit
                // year, with a .csv extension.
                saveFile.setFile("REK_DIR_"+Fun.FormatDate(new Date(),"ddMMyy")+".csv");
                // FileDialog is modal, so this call blocks until the user confirms or cancels, and
                // only then is the choice read.
                saveFile.setVisible(true);
                saveFile.setVisible(false);
                // On cancel getFile returns null and the export stops without changing the message
                // label.
                if (saveFile.getFile() == null) {
                    return;
                }
                // The full output path is the chosen directory string followed directly by the
                // file name.
                par[10]  = saveFile      .getDirectory()+saveFile.getFile();         
                try {
                    // The export runs synchronously on the event thread, so the form does not
                    // respond until Od20p44_1.main returns or throws.
                    Od20p44_1 myprg = new Od20p44_1();
                    myprg.main(par);
                    poruka.setForeground(java.awt.Color.green.darker());
                    poruka.setText      (Fun.Convert("Podaci uspje{no snimljeni"));
                } catch(BMException bme) {
                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText      (Fun.Convert(bme.getMessage()));
                } catch(Exception ep)  {
                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText      (ep.toString());
                    ep.printStackTrace();;
                }
          }
        }
    );
//------------------------------------------------------------------------------
// CANCEL
wcancel.addActionListener(
    new ActionListener() {
      public void actionPerformed(ActionEvent e) {}
    }
);
//------------------------------------------------------------------------------
//HELP
whelp.addActionListener(
      new ActionListener() {
            public void actionPerformed(ActionEvent event) {
            // The help path is handed to Fun.run as a one-element argument array; a failure is
            // only printed.
            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
            try{
              Fun.run(ppp);
            } catch (Exception e)   {
              e.printStackTrace(); 
            } ;
        }
      }
    );
 }
//------------------------------------------------------------------------------
// Vraca najveci broj obrade za poduzece
//
private int GetBroj(String w_poduzece){
// Returns 0 when the query yields no row or when any exception is thrown, so callers cannot tell
// "no processing yet" from a database error.
int res = 0;
try {
                String       sql 
                             = " select max(brobrad) "
                             + "   from  tparmobr "
                             + " where poduzece = ? ";
// Define and execute sql statement
PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, w_poduzece);
ResultSet rs        = stmt_read.executeQuery();
  // An aggregate max query returns a single row, so one rs.next() call is enough.
  if (rs.next()) {
    res = Fun.myGetInt(rs,1);
  }
rs.close();
stmt_read.close();
} catch(Exception sqle){ 
    sqle.printStackTrace();
    System.out.println(sqle.getMessage()); 
};
return res;
} 

//------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e) {
  }

//------------------------------------------------------------------------------
public void main_1(String[] args) {
  
//------------------------------------------------------------------------------
// Parametri uneseni u meniju
//
p_poduzece = args[0];
p_nivo     = args[1];
p_skladiste= args[2];
p_trgovina = args[3];
p_godina   = args[4];
p_status   = args[5];
p_operater = args[6];


//------------------------------------------------------------------------------
// Uzimaju se globalne varijable
//
try {
      IniXml.IniXml();
   }  catch(Exception ep){
     ep.printStackTrace();
} ;
helpDirectory          = IniXml.opcije.get("helpDirectory","N/A");
databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A");
pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A");
acrobatpath            = IniXml.opcije.get("acrobatpath","N/A");
dbDriver               = IniXml.opcije.get("dbDriver","N/A");
dbUrl                  = IniXml.opcije.get("dbUrl","N/A");
dbUser                 = IniXml.opcije.get("dbUser","N/A");
dbPassword             = IniXml.opcije.get("dbPassword","N/A");
// sNameOfPdf is only built here; the constructor leaves it empty.
sNameOfPdf             = pdfDirectory+ naziv_liste + ".pdf";

//------------------------------------------------------------------------------
// Kreira se connection
//
try {
// Load database driver class
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
// Creating Connection
     if (con != null) con.close();
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
} catch  (Exception sqle) { 
    sqle.printStackTrace();
    System.out.println(sqle.getMessage()); 
};

//------------------------------------------------------------------------------
// Ispis ekrana
//
frame          = new Od20p44(args);
frame.addWindowListener(
    new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
           try{ 
           // The first close call is on this instance's connection and the second on the window's
           // own connection; an exception on the first skips the second.
           con.close();
           ((Od20p44) frame).con.close();
          }
          catch  (Exception sqle) { 
          sqle.printStackTrace();
          System.out.println(sqle.getMessage()); 
          }
            }
    }
  );
frame.setSize(450, 210);
Fun.center(frame);
frame.setVisible(true);
return;
}

//------------------------------------------------------------------------------
// Kada se izvodi kao samostalni program
//
public static void main(String[] args) {
  // The constructor here also opens a connection, which main_1 then closes and replaces.
  Od20p44 m = new Od20p44(args);
   // main_1 assigns the visible window to the frame field of m; the close listener added there
   // closes m's connection and the one opened inside the frame instance.
   m.main_1(args);
  }

//------------------------------------------------------------------------------
};
//------------------------------------------------------------------------------
// End Od20p44.java
//------------------------------------------------------------------------------

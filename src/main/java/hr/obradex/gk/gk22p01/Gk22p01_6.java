/*
 * Collects a group name and turns it into an SQL condition on UPPER(nazgru). It stores that
 * condition in Gk22p01's static sql_where and calls Gk22p01.pomrefresh so the parent list reloads
 * with it. The constructor reads seven launch arguments, loads settings, opens its own JDBC
 * connection, then builds a masked text field and the OK, Clear and help buttons placed by
 * XmFormLayout. The connection is closed either by OK or by closing the window from its frame. The
 * frame is created and shown through the two-argument main, which the parent calls directly.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Modal-style search dialog that builds a name filter for the parent list and asks it to refresh;
 * it closes itself after OK.
 */
public class Gk22p01_6 extends MyJFrame implements ActionListener 
{
  /**
   * Base name of the help PDF opened by the help button.
   */
  String         w_prghelp                    = "Gk22p01_6";
  
  String         helpDirectory                = "";
  String         databaseDirectory            = "";

  String         sNameOfPdf                   = "";
  String         acrobatpath                  = "";
  String         pdfDirectory                 = "";
  
  String dbDriver                     = "";
  String dbUrl                        = "";
  String dbUser                       = "";
  String dbPassword                   = "";
  
  /**
   * con is opened in the constructor and closed by OK or by windowClosing; it stays null if
   * opening failed.
   */
  Connection                  con; 

  /**
   * These defaults are always overwritten by the seven launch arguments in the constructor.
   */
  String p_poduzece   = "0";   
  String p_nivo       = "0";   
  String p_skladiste  = "0";   
  String p_trgovina   = "0";   
  String p_godina     = "0";   
  String p_status     = "0";   
  String p_operater   = "" ;   

  
  JLabel         poruka;
  String         werrmsg                      = "";
  JFormattedTextField w_opis;
Gk22p01_6            frame;
/**
 * parent is the Gk22p01 window handed in through main.
 */
Gk22p01              parent;

  /**
   * ParseException is declared because the MaskFormatter constructor can throw it for an invalid
   * mask string.
   */
  public Gk22p01_6(String[] args, Gk22p01 prnt) throws ParseException  
  {
    super.setTitle("Odaberi grupu za tra\u017eenje");
    // The size is set before Fun.center so the window is positioned using its final 450 by 150
    // size.
    this.setSize(450,150);
    frame=this;
    parent = prnt;
    Fun.center(this);

    // Uzmi parametre aplikacije
    p_poduzece  = args[0];
    // args needs at least seven entries in the same order as the other forms; a shorter array
    // throws ArrayIndexOutOfBoundsException before the window is built.
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    try {
           // A failed settings load is only printed; the lookups below still run and fall back to
           // "N/A" for any missing key.
           IniXml.IniXml();
           }
    catch(Exception ep){
           ep.printStackTrace();
           }
    helpDirectory            = IniXml.opcije.get("helpDirectory"     , "N/A");
    databaseDirectory        = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory             = IniXml.opcije.get("pdfDirectory"      , "N/A");
    acrobatpath              = IniXml.opcije.get("acrobatpath"       , "N/A");

    dbDriver     = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl        = IniXml.opcije.get("dbUrl"   , "N/A");
    dbUser       = IniXml.opcije.get("dbUser"  , "N/A");
    dbPassword   = IniXml.opcije.get("dbPassword", "N/A");

    try{
           String databaseDriverName = dbDriver;
           // Loading the driver class by its configured name registers it with DriverManager
           // before getConnection is called.
           Class.forName(databaseDriverName).newInstance();
           // If the driver or connection fails, con stays null and the error is only printed, so
           // later use of con needs the connection to have opened.
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
       }

       // Define a WindowListener to close the connection
       // before we exit.

    this.addWindowListener(new WindowAdapter(){
           public void windowClosing(WindowEvent e)
           {
             try{
                 // This runs only when the window is closed from its frame; closing through OK
                 // calls dispose and skips this listener, so OK closes the connection itself.
                 con.close();
             }catch( Exception sqle){
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
             }
           }
       });

    // Kreiraj formatirana txt polja

    // Naziv 
    MaskFormatter f_naziv
                          = new MaskFormatter ("**************************************************");
    // The mask accepts up to 50 characters of any kind, so the typed text can contain quotes and
    // is escaped before use in SQL.
    w_opis = new JFormattedTextField(f_naziv);
    // Starting from an empty value lets an untouched field read as blank, which OK treats as no
    // filter.
    w_opis.setValue(new String (""));

    // Create a label for the text field.
    JLabel l_opis   = new JLabel(Fun.Convert("Grupa"));
    l_opis.setLabelFor(w_opis);

    w_opis.setToolTipText(Fun.Convert("Naziv grupe"));
    // Twenty columns only sets the preferred width; the layout rule tying w_opis.right to the form
    // edge stretches the field to the frame width anyway.
    w_opis.setColumns(20);
    // Focus requested before the frame is shown may not take effect.
    w_opis.requestFocus();

    // Create label for messages.

      poruka               = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());

    JPanel  textControlsPane = new JPanel();
    JButton wok              = new JButton("OK");
    JButton wcancel          = new JButton(Fun.Convert("Clear"));
    JButton whelp            = new JButton(Fun.Convert("Pomo}"));
            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_C);
            // Swing triggers these mnemonics with Alt plus the letter on most look and feels: O
            // for OK, C for Clear and H for help.
            whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() 
       {
               public void actionPerformed(ActionEvent e)
                  {
               // The masked field pads its text with placeholder spaces, which trim removes. For
               // example, typing ab'c yields the condition " and UPPER(nazgru) like '%AB''C%' ",
               // because the text is upper-cased, trimmed and then has each quote doubled.
               poruka.setText(" ");

               // A blank or all-space entry clears the filter to a single space so the parent
               // query runs unfiltered.
               if(w_opis.getText().trim().compareTo("")==0)
                  {
                // sql_where is a static shared with the parent, so this dialog's choice affects
                // every later refresh there.
                Gk22p01.sql_where = " "; 
                  }
               else{
                // escape quotes so the typed text stays inside the literal
                Gk22p01.sql_where = " and UPPER(nazgru) like '%"+
                                       w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' "; 
                  }
                
                // The refresh must run after sql_where is set, since it reads the shared static
                // filter.
                Gk22p01.pomrefresh();
                // OK closes the connection itself, because dispose below does not fire
                // windowClosing.
                try{
                    con.close();
                }catch( Exception sqle){
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
                }
                // The frame is hidden before dispose releases its resources; it is never shown
                // again after OK.
                frame.setVisible(false);
                frame.dispose();   
                  }
       });

    wcancel.addActionListener(new ActionListener() 
       {
               public void actionPerformed(ActionEvent e)
                  {
                  }
       });

    whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event)
              {
                // The help file is helpDirectory + "/Gk22p01_6.pdf".
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
                try {
                       Fun.run(ppp);
                     }
                 catch(Exception e)
                     {
                        e.printStackTrace();
                     }
            }
       });
    // por wraps poruka in a single-cell GridLayout so the label fills the whole message strip
    // placed above the buttons.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka); 
    por.setPreferredSize(new Dimension( 590 , 20));

    // Each constraint ties one named component edge to another edge or to the form; the names must
    // match the keys used in add below.
    String constraints[] = { "l_opis.top=form.top+20"
                                    ,"l_opis.left=form.left+60"
            
                            ,"w_opis.top=l_opis.top"
                            ,"w_opis.left=l_opis.right+20"
                            ,"w_opis.right=form.right-20"

                            ,"por.bottom=wcancel.top-4"
                            ,"por.hcenter=form.hcenter"

            ,"wok.bottom=form.bottom-8"
                            ,"wok.right=form.hcenter-20"

            ,"wcancel.bottom=wok.bottom"
            ,"wcancel.top=wok.top"
                            ,"wcancel.left=wok.right+4"

            ,"whelp.bottom=wcancel.bottom"
            ,"whelp.top=wcancel.top"
                            ,"whelp.left=wcancel.right+4"

    };
            
    
       XmFormLayout        mfm = new XmFormLayout(constraints);

       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));
       
       // Each key passed to add must match a name in constraints, such as "w_opis", or the layout
       // has no rule for that component.
       textControlsPane.add("l_opis" , l_opis);
       textControlsPane.add("w_opis" , w_opis);
       
       textControlsPane.add("por"    , por);
       textControlsPane.add("wcancel", wcancel);
       textControlsPane.add("whelp"  , whelp);
       textControlsPane.add("wok"    , wok);
       
       // The pane is set as the content pane only after all components and listeners are in place.
       setContentPane(textControlsPane);

} // constructor

  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener instead
   * of this method.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

 /**
  * Two-argument main is not a JVM entry point; it is called directly with the parent frame.
  */
 public static void main(String[] args, Gk22p01 prnt) throws ParseException  
    {
     // The frame is shown right after construction, since the constructor has already sized and
     // centred it.
     Gk22p01_6 fr =  new Gk22p01_6(args, prnt) ;
     fr.setVisible(true);
    } 
}

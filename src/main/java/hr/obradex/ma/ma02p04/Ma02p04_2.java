/*
 * Collects one search string for the order list of a Ma02p04 window and returns it as SQL through
 * the parent's public sql_where. The constructor copies seven arguments, loads options through
 * IniXml, opens a JDBC connection, registers the closing listener and only then builds the masked
 * field, message strip, buttons and XmFormLayout form. OK alone writes to the parent and triggers
 * its pomrefresh; Cancel and the close box end in windowClosing, which closes the connection and
 * disposes the window without touching the parent.
 */
package hr.obradex.ma.ma02p04;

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
 * Search dialog over a parent Ma02p04 list of orders: builds a filter clause into parent.sql_where, asks the
 * parent to refresh, then closes itself.
 */
public class Ma02p04_2 extends MyJFrame
{
 // HELP-------------------------------------------------------------
 public String w_prghelp = "Ma02p04_2";
 public String helpDirectory = "";
 public String databaseDirectory = "";
 // PDF--------------------------------------------------------------
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 //------------------------------------------
 public String dbDriver = "";
 public String dbUrl    = "";
 public String dbUser   = "";
 public String dbPassword = "";
 /**
  * Remains null when loading the driver or connecting fails, so each close of it is wrapped in a
  * catch.
  */
 public java.sql.Connection con;
 public String p_poduzece = "0";
 public String p_nivo = "0";
 public String p_skladiste = "0";
 public String p_trgovina = "0";
 public String p_godina = "0";
 public String p_status = "0"; 
 public String p_operater = "";
 JLabel      poruka;
 public String  werrmsg = "";
 public  JFormattedTextField w_opis;
 Ma02p04_2 frame;
 /**
  * Assigned once from the constructor argument with no null check; a null prnt makes OK throw at
  * the sql_where assignment, leaving the window open.
  */
 Ma02p04 parent;

 /**
  * args must hold at least seven entries (company, level, warehouse, shop, year, status, operator)
  * or indexing throws before the window is built.
  */
 public Ma02p04_2(String[] args, Ma02p04 prnt) throws ParseException
 {
      super.setTitle(Fun.Convert("Tra`enje narud`be"));
      setSize(450,150); 
      // The listeners below reach this window through frame, because this inside an anonymous
      // listener means the listener.
      frame  = this; 
      parent = prnt;
      Fun.center( this ); 
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2]; 
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5]; 
      p_operater = args[6]; 
//----------------IniXml ----------------------------------------------
    try {   IniXml.IniXml();
        }
    catch (Exception ep) { ep.printStackTrace(); } ;
    // A missing option becomes "undef", and that text flows unchanged into the help path and the
    // JDBC calls.
    helpDirectory = IniXml.opcije.get("helpDirectory","undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
    // PDF--------------------------------------------------------------
    pdfDirectory = IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath  = IniXml.opcije.get("acrobatpath","undef");
    dbDriver     = IniXml.opcije.get("dbDriver","undef");
    dbUrl        = IniXml.opcije.get("dbUrl","undef");
    dbUser       = IniXml.opcije.get("dbUser","undef");
    dbPassword   = IniXml.opcije.get("dbPassword","undef");
 // Connection to database -------------------------------------------
    try 
    {
        String databaseDriverName  = dbDriver;
        // Loads and instantiates the configured JDBC driver class by name; with the "undef"
        // default this fails and con stays null.
        Class.forName( databaseDriverName ).newInstance();

        // Opens a private connection used only to be closed on window close; the search itself
        // runs through the parent.
        con = DriverManager.getConnection( dbUrl,dbUser,dbPassword ); 
    } 
    catch ( Exception sqle )
    { 
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );     
    }
//----------------------------------------------------------------------
      addWindowListener( new WindowAdapter() 
      {
	   public void windowClosing(WindowEvent e) 
           {
                try {
                // con is null when the connection failed above; the resulting exception is caught
                // and printed, and dispose still runs.
                con.close();
            }//try
            catch ( Exception sqle )
            { 
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );     
            }
        // Reached after the close attempt, successful or not, so the window is released every time
        // this listener runs.
        dispose(); }
      });
      
      // Fifty '*' positions: the field accepts at most 50 characters of any kind, so longer search
      // text cannot be typed.
      MaskFormatter f_naziv = new MaskFormatter("**************************************************");
      w_opis = new JFormattedTextField(f_naziv );
      // Starts empty so the blank check in the OK handler sees no text rather than a null value.
      w_opis.setValue("");   
      JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
      l_opis.setLabelFor(w_opis);
      w_opis.setToolTipText("Broj narud\u017ebe, broj ponude, \u0161ifra partnera ili naziv");
      // Forty columns fix the preferred width below the fifty characters the mask accepts, so
      // longer entries scroll within the field.
      w_opis.setColumns(40);
      // Has no effect until the frame is shown, since the field is not yet displayable here.
      w_opis.requestFocus();
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment( SwingConstants.CENTER );
      poruka.setForeground(Color.green.darker());
      JPanel textControlsPane = new JPanel();
////////////////////////////////////////////////////////////////////////////////
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      
  wok.addActionListener(new ActionListener() 
  {  public  void actionPerformed( ActionEvent e)  
     { 
       // Unfilled mask positions are the default placeholder, a space, so the text is trimmed
       // before the blank test and before it becomes the pattern. The pattern is checked against
       // one joined string per row: order number and partner code printed by to_char with six zero
       // digits, then offer number and partner name upper-cased, all separated by spaces. Typing
       // "d'or" gives like '%D''OR%'; order 7 prints as 000007, so "7" finds it and every other
       // field holding a 7, and a match may span two adjacent fields.
       poruka.setText(" ");
       // A blank entry clears the filter: sql_where becomes a single space so the parent's query
       // gets no extra condition.
       if (w_opis.getText().trim().compareTo("") == 0) {
        parent.sql_where = " ";
     }
       else {
         // search text is embedded in a SQL literal, so single quotes are doubled
         parent.sql_where=" and to_char(t1.bronar,'000000') ||  ' ' || UPPER(coalesce(t1.brpon,'')) ||  ' ' || to_char(t1.sifpart,'000000') || ' ' || UPPER(t2.nazpart1) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'"; 
       }
        // sql_where must be set before pomrefresh, which is expected to read it when reloading.
        parent.pomrefresh();
        // The window is hidden, the connection closed and the frame disposed in that order; a null
        // con only prints its exception, so the window is still released.
        frame.setVisible(false);
        // Closes via dispose directly, so the window listener does not run; con is closed here.
        try {
            con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
        frame.dispose();
     }});   //actionPerformed( ActionEvent e)
    wcancel.addActionListener(new ActionListener() 
  {  public void actionPerformed( ActionEvent e) 
     { 
    // Routes Cancel through windowClosing so the connection is closed exactly as when the window's
    // close box is used.
    frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));    
     }});   //actionPerformed( ActionEvent e)
      // HELP -------------------------------------------------------------------
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent evt) {
      String[] ppp = new String[1];
      // Help file path is helpDirectory/Ma02p04_2.pdf, e.g. "undef/Ma02p04_2.pdf" when the option
      // is absent.
      ppp[0] = helpDirectory + "/" + w_prghelp +  ".pdf";
      // Fun.run gets a one-element array with the help file path; exceptions from it are only
      // printed.
      try{ Fun.run(ppp); }
      catch (Exception e) {
        e.printStackTrace();
        } 
      }});
      // END HELP ---------------------------------------------------------------
      JPanel por = new JPanel();
      // A default GridLayout holding one component lets the message label fill the whole strip.
      por.setLayout( new GridLayout() );
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Constraints are matched to components by the names passed to add below; a renamed
      // component must be renamed here too.
      String[] constraints = {"l_opis.top=form.top+20","l_opis.left=form.left+60",
                              "w_opis.top=l_opis.top","w_opis.left=l_opis.right+20",
                              "w_opis.right=form.right-20",
                              "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
                              "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
                              "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
                              "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4"};
      XmFormLayout mfm = new XmFormLayout(constraints);           
      mfm.setDebug(false);         
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension (300, 300)); 
      textControlsPane.add("l_opis",l_opis);
      textControlsPane.add("w_opis",w_opis);

      textControlsPane.add("por",por);
      textControlsPane.add("wcancel",wcancel);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);
      setContentPane(textControlsPane);
      
  }
    /**
     * Not a standard entry point because of the extra parent parameter; it must be called by
     * Ma02p04 with its own args.
     */
    public static void main( String[] args, Ma02p04 prnt)throws ParseException
    {   
        Ma02p04_2 fr = new Ma02p04_2(args, prnt);
        // Shows the window and returns immediately; the parent's query changes only once OK is
        // pressed.
        fr.setVisible(true);
    } //main
}

/*
 * Shows a small dialog that asks for part of an article name, turns it into an SQL condition on
 * the parent Ok23p01 window, and closes. The constructor reads seven positional arguments, loads
 * settings through IniXml, opens a JDBC connection into con and builds the form with XmFormLayout.
 * Pressing OK writes parent.sql_where, asks the parent to reload through pomrefresh, then closes
 * con and disposes the frame. Closing the window instead only closes con and leaves sql_where
 * untouched.
 */
package hr.obradex.ok.ok23p01;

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
import javax.swing.text.MaskFormatter;

public class Ok23p01_6 extends MyJFrame implements ActionListener
{
  public String w_prghelp = "Ok23p01_6";
  public String helpDirectory          = "";
  public String databaseDirectory      = "";
  public String sNameOfPdf             = "";
  public String acrobatpath            = "";
  public String pdfDirectory           = "";
  public String dbDriver               = "";
  public String dbUrl                  = "";
  public String dbUser                 = "";
  public String dbPassword             = "";
  /**
   * Opened once in the constructor; either the OK handler or the window-closing listener closes
   * it, whichever runs first.
   */
  public Connection con;

  /**
   * The "0" and "" defaults are replaced at once by args[0]..args[6], so the caller must pass at
   * least seven elements or the constructor throws ArrayIndexOutOfBoundsException.
   */
  public String      p_poduzece        = "0";
  public String      p_nivo            = "0";
  public String      p_skladiste       = "0";
  public String      p_trgovina        = "0";
  public String      p_godina          = "0";
  public String      p_status          = "0";
  public String      p_operater        = "";

  JLabel poruka; 
  public String        werrmsg         = "";

  public JFormattedTextField w_opis;
  /**
   * Kept so the anonymous listeners can hide and dispose this window.
   */
  Ok23p01_6 frame;
  /**
   * Receives the result: the OK handler writes its sql_where field and then calls its pomrefresh.
   */
  Ok23p01 parent;

/*
 *  Konstruktor
 */
  public Ok23p01_6(String[] args, Ok23p01 prnt) throws ParseException
  {
    super.setTitle("Odaberi artikal");
    this.setSize(450, 150);
    frame = this;
    parent = prnt;
    Fun.center(this);

//  Parametri programa
// =============================================================    
    this.p_poduzece  = args[0];
    this.p_nivo      = args[1]; 
    this.p_skladiste = args[2];
    this.p_trgovina  = args[3];
    this.p_godina    = args[4];
    this.p_status    = args[5];
    this.p_operater  = args[6];
// =============================================================    


//  Ini varijable   
// =============================================================    
    try 
    {
      // Any exception while loading settings is only printed; the lookups below still run, each
      // passing "N/A" as its fallback value.
      IniXml.IniXml();
    }
    catch (Exception ep) 
    {
      ep.printStackTrace();
    }     
    helpDirectory          = IniXml.opcije.get("helpDirectory",    "N/A" );
    databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A" );
    pdfDirectory           = IniXml.opcije.get("pdfDirectory" ,    "N/A" );
    acrobatpath            = IniXml.opcije.get("acrobatpath"  ,    "N/A" );
    dbDriver               = IniXml.opcije.get("dbDriver",         "N/A" );
    dbUrl                  = IniXml.opcije.get("dbUrl"   ,         "N/A" );
    dbUser                 = IniXml.opcije.get("dbUser"  ,         "N/A" );
    dbPassword             = IniXml.opcije.get("dbPassword",       "N/A" );
// =============================================================    


//  Spajanje na bazu
// =============================================================    
    try 
    {
      String databaseDriverName = dbDriver;
      // The driver class name comes from the dbDriver setting, so the JDBC driver is chosen by
      // configuration; loading the class lets DriverManager find it.
      Class.forName(databaseDriverName).newInstance ();
      // If loading the driver or connecting fails, the exception is only printed and con stays
      // null.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) 
    {
      sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e) 
      { 
        try 
        {
          // The connection is closed here on a window close. Pressing OK disposes the frame
          // without firing windowClosing, so the OK handler closes it itself.
          con.close();                 
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });
// =============================================================    


//  Ispis forme
// =============================================================    
    MaskFormatter f_naziv = new MaskFormatter("**************************************************");
    // Each of the fifty '*' mask characters accepts any character, so input is capped at fifty
    // characters; unfilled positions show the mask's placeholder, which is why the OK handler
    // trims the text.
    w_opis = new JFormattedTextField(f_naziv);
        w_opis.setValue(new String(""));
    JLabel  l_opis     = new JLabel(Fun.Convert("Naziv artikla ")); l_opis.setLabelFor(w_opis);
        w_opis.setToolTipText(Fun.Convert("Naziv artikla"));
        w_opis.setColumns(20);
        w_opis.requestFocus();

    poruka          = new JLabel(" "); 
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();

    /* botuni */
    JButton  wok        = new JButton("OK");
    JButton  whelp      = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    /* oslusci */
    wok.addActionListener(new ActionListener () 
    { 
      public void actionPerformed(ActionEvent e) 
      {  
        poruka.setText(" ");
        // A blank field sets sql_where to a single space, so the parent's query gets no extra
        // condition; otherwise typing vijak yields " and UPPER(nazart) like '%VIJAK%' ", and a
        // quote in the text, as in O'Neil, becomes O''NEIL.
        if ( w_opis.getText().trim().compareTo( "") ==  0  ) 
        {
          parent.sql_where = " ";
        }
        else
        {
            // navodnici se udvostrucuju da unos ostane unutar SQL literala
            parent.sql_where =  " and UPPER(nazart) like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
        }
        // Must run after sql_where is assigned so the parent's refresh already sees the new
        // filter.
        parent.pomrefresh();
        try 
        {
          con.close();                 
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        frame.setVisible(false);
        frame.dispose();
      } 
    }); 
    whelp.addActionListener(new ActionListener() 
    {
      public void actionPerformed (ActionEvent event)
      { 
        // The help file path is helpDirectory plus "/Ok23p01_6.pdf", passed to Fun.run as a
        // one-element array; any exception is only printed.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try 
        {
          Fun.run(ppp);
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
      } 
    });

    JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

    /* layout parametri */
    String[] constraints = 
    {
      "l_opis.top=form.top+20",
      "l_opis.left=form.left+60",
      "w_opis.top=l_opis.top",
      "w_opis.left=l_opis.right+20",
      "w_opis.right=form.right-20",
      "por.bottom=wok.top-4",
      "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wok.right+4"
    };
    // Each constraint pins an edge or centre of a named component to the form or to another
    // component; for example OK's right edge sits 20 pixels left of the form's centre, and the
    // help button starts 4 pixels right of OK.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    /* controls */
    textControlsPane.add("l_opis"           ,l_opis);
    // The string passed with each component is the name the constraints refer to, so renaming one
    // without the other breaks the layout.
    textControlsPane.add("w_opis"           ,w_opis);
    textControlsPane.add("por"              ,por);
    textControlsPane.add("whelp"            ,whelp);
    textControlsPane.add("wok"              ,wok);

    this.setContentPane(textControlsPane);
    // =============================================================    
  } /*Ok23p01_6*/

  
/*
 *  Main program
 */
  public static void main(String[] args, Ok23p01 prnt) throws ParseException
  {
    // Takes the parent window as a second argument, so this is not a JVM entry point; the caller
    // supplies both the arguments and the parent.
    Ok23p01_6 fr = new Ok23p01_6(args, prnt);
    fr.setVisible(true);
  } /*main*/

  /**
   * Left empty; each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e)
  {
  } /*actionPerformed*/
  
} /*Ok23p01_6*/

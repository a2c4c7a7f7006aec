/*
 * A Swing search dialog that builds an SQL filter from a search text and an article code or
 * barcode. It checks the article against the database and hands the filter to Mp21p01. main copies
 * seven positional arguments into static fields, loads settings through IniXml, opens the shared
 * static connection and only then builds the frame, because the constructor's read_chk and the
 * barcode focus listener both query through that connection. When Ok is pressed, the filter goes
 * into Mp21p01.sql_where, Mp21p01.pomrefresh runs, the connection is closed and the window is
 * hidden.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp21p01_6 extends MyJFrame implements ActionListener{

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public static String w_prghelp = "Mp21p01_6";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  /**
   * Built in main as pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
   * pdfDirectory must already end with one.
   */
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";

  /**
   * Connection settings filled in main from IniXml options, each defaulting to "N/A" when its key
   * is absent.
   */
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  /**
   * The one connection shared by every query here; both Ok and window closing close it.
   */
  public static Connection con;
  public static String naziv_cjenika = "Porezne_stope";
  /**
   * The single instance created by main; Ok hides it rather than disposing it.
   */
  public static JFrame frame;
  /**
   * Positional command-line arguments 0 to 6; p_poduzece is concatenated into every query as the
   * company filter.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";

  protected JLabel poruka;

  public String werrmsg = "";

  public JFormattedTextField w_uvjet;
  public JFormattedTextField w_barcod;
  public JFormattedTextField w_datum;

  /**
   * Loaded by read_chk; when it is 1, barcode input longer than 13 characters is shortened before
   * lookup.
   */
  public static int w_lindi = 0;

  public Mp21p01_6()  throws ParseException
  {
    super.setTitle(Fun.Convert("Tra`enje"));
    cijeli_brojevi     = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // MaskFormatter za 30 proizvoljnih znakova
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    w_uvjet             = new JFormattedTextField(f_naziv);
    w_barcod            = new JFormattedTextField(f_naziv);
    // Labele
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tra\u017ei : "));
    JLabel w_barcodLabel= new JLabel(Fun.Convert("Barcod     : "));

    w_uvjetLabel      .setLabelFor(w_uvjet);
    w_barcodLabel.setLabelFor(w_barcod);

    // Tooltips
    w_uvjet           .setToolTipText(Fun.Convert("Dio naziva ili karakter \u0161ifra artikla"));
    w_barcod          .setToolTipText(Fun.Convert("Barcod ili \u0161ifra artikla koju tra\u0107imo"));

    // Displayed Mnemonics
    w_uvjetLabel      .setDisplayedMnemonic('T');

    // Size
    w_uvjet           .setColumns(15);
    w_barcod          .setColumns(15);


    // Runs inside the constructor, so con must already be open; if the read fails, w_lindi keeps
    // its previous value.
    read_chk();
    //Create a label
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    // FocusListeners
    w_barcod.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        String ccc = w_barcod.getText().trim();
        if ( w_lindi == 1 && ccc.length() > 13 )
          {
            // substring(0,12) keeps the first 12 characters, so a 15-character input becomes its
            // first 12.
            ccc = ccc.substring(0,12);
            w_barcod.setValue(new String(ccc));
          }
          if (read_art_2())
            read_art_1();
          else
          if (read_art_1_1())
            read_art_1();
      }
    });
// PANEL 1
  JPanel textControlsPane = new JPanel();

  //Use GridBag layout.
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);

  //Put stuff where it goes on the grid.
  c.anchor     = GridBagConstraints.EAST;
  c.fill       = GridBagConstraints.NONE;
  c.weightx    = 0.0;
  c.weighty    = 0.0;
  c.gridx      = 0;
  c.gridy      = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_uvjetLabel, c);
  textControlsPane.add(w_uvjetLabel);

  c.anchor     = GridBagConstraints.WEST;
  c.gridx      = 1;
  c.gridy      = 0;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_uvjet, c);
  textControlsPane.add(w_uvjet);

  c.gridx      = 0;
  c.gridy      = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_barcodLabel, c);
  textControlsPane.add(w_barcodLabel);

  c.anchor     = GridBagConstraints.WEST;
  c.gridx      = 1;
  c.gridy      = 1;
  c.gridwidth  = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_barcod, c);
  textControlsPane.add(w_barcod);


  // The message label spans the full third row and is centred under both field rows.
  c.gridwidth  = GridBagConstraints.REMAINDER;
  c.anchor     = GridBagConstraints.CENTER;
  c.gridx      = 0;
  c.gridy      = 2;

  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));



  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  JPanel p  = new JPanel();
  // The buttons are final because the later focus listener on w_barcod refers to wok.
  final JButton wok      = new JButton("Ok");
  final JButton wcancel  = new JButton(Fun.Convert("Clear"));
  final JButton whelp    = new JButton(Fun.Convert("Pomo}"));


  wok     .setMnemonic(KeyEvent.VK_O);
  wcancel .setMnemonic(KeyEvent.VK_O);
  whelp   .setMnemonic(KeyEvent.VK_H);

  wok    .addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {
      String where = "";
      // Blank search text adds no condition. Otherwise the trimmed, upper-cased text, with single
      // quotes doubled, is matched as a substring against sifartc, nazart and nazart1 joined by
      // OR. For example, o'k becomes '%O''K%'.
      if (
        (   (w_uvjet.getText()).trim()).compareTo("") == 0
      )
        where = "";
      else
        where = where
          + " and (    upper(t1.sifartc)   like '%"
          + (w_uvjet.getText()).trim().toUpperCase().replace("'", "''") + "%' "
          + "       or upper(t1.nazart)    like '%"
          + (w_uvjet.getText()).trim().toUpperCase().replace("'", "''") + "%'"
          + "       or upper(t1.nazart1)   like '%"
          + (w_uvjet.getText()).trim().toUpperCase().replace("'", "''") + "%')";

      // A blank code adds nothing. Otherwise it must parse as a long, or the error is shown and
      // the handler returns before sql_where is touched. Each fragment starts with " and", so the
      // receiver appends it to an existing condition.
      if ((w_barcod.getText()).trim().compareTo("") == 0)
        ;
      else
      {
        long sifart;
        try {
          sifart = Long.parseLong((w_barcod.getText()).trim());
        }
        catch (NumberFormatException nfe) {
          poruka. setForeground(Color.red);
          poruka. setText (Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
          return;
        }
        where = where + " and t1.sifart = " + sifart;
      }

      poruka.setText(" ");
      // The comparison is by reference; when it differs, the new fragment is stored in Mp21p01's
      // static field and Mp21p01.pomrefresh is called to reload with it.
      if (Mp21p01.sql_where != where)
        {
          Mp21p01.sql_where = where;
          Mp21p01.pomrefresh();
        }
       // The connection is closed before the dialog hides; any error is only printed.
       try   {
                 con.close();     //pokusaj ga zatvoriti
              }
       catch (Exception sqle)  {  //ako postoji greska, ispisi je
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
              }

        frame.setVisible(false);

    }
  });

  wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)  {
    }
  });

  whelp  .addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
      String[] ppp = new String[1];
      // A one-element argument array containing the help PDF path is passed to Fun.run; launch
      // failures are only printed.
      ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
      try {
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  });

  w_barcod.addFocusListener(new FocusAdapter() {
    // When focus leaves the barcode field straight for Ok, Ok is clicked for the user, so a single
    // click both leaves the field and confirms.
    public void focusLost(FocusEvent e)	{ if (e.getOppositeComponent() == wok) wok.doClick(); }});

  p .add(wok);
  p .add(whelp);
  BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
  p .setLayout(leftBox1);


  //Lay out everything.
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);

  }
//--------------------------------------------------------------
  @Override
  public void actionPerformed(ActionEvent e) {
  }
////////////////////////////////////////////////////////////////////
  private boolean read_art_1(){
    // Returns true only when the field parses as a long and a tartikli row with that sifart exists
    // for p_poduzece. A parse failure or a missing row sets a red message; an SQL exception is
    // printed and also yields false.
    try{
        Long.parseLong(w_barcod.getText().trim());
      }
      catch(Exception e)
      {
        poruka. setForeground(Color.red);
        poruka. setText (Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
        return(false);
      }

    try{
         // The text has already parsed as a long above, so only a number is concatenated here.
         String sql = "select * from tartikli  where sifart   = "
+ (w_barcod.getText()).trim().toUpperCase() + "   and poduzece = " +p_poduzece.trim();
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);

      if (rs.next())
        ;
      else
      {
        poruka. setForeground(Color.red);
        poruka. setText (Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return(false);
      }
      stmt_read.close();
     }
      catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return (false);
      }
      return (true);
  };
////////////////////////////////////////////////////////////////////
  private boolean read_art_1_1(){
      // An empty field counts as success without any query.
      if ( w_barcod.getText().trim().compareTo("") == 0)
        {
          return(true);
        };
      try{
         // The trimmed sifartc is compared with the upper-cased input. On a hit, the row's numeric
         // sifart replaces the field text, so the caller's read_art_1 can then validate it.
         String sql = "select * from tartikli  where trim( from sifartc) = ?"
+ "   and poduzece = " +p_poduzece.trim();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, (w_barcod.getText()).trim().toUpperCase());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
        ;
      else
      {
        poruka. setForeground(Color.red);
        poruka. setText (Fun.Convert("[ifra artikla ne postoji !! "));
        stmt_read.close();
        return(false);
      }

      String ssifart = rs.getString("sifart");
        w_barcod.setValue(new String (ssifart));
      stmt_read.close();
     }
      catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return (false);
      }
      return (true);
  }
///////////////////////////////////////////////////////////////////////
  private boolean read_art_2(){
    // The nonblank condition keeps rows with an empty barcode from matching. A miss sets no
    // message because the caller then falls back to read_art_1_1.
    try{
         String sql = " select * from tbarcod  where barcode = ?"
          + " and trim(barcode)!= ''"
          + " and poduzece = " + p_poduzece.trim();
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, (w_barcod.getText()).trim().toUpperCase());
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next())
        ;
      else
      {
       stmt_read.close();
        return(false);
      }

      // If several rows match, the first one returned supplies the sifart.
      String ssifart = rs.getString("sifart");
        w_barcod.setValue(new String (ssifart));
      stmt_read.close();
     }
      catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return (false);
      }
      return (true);
  };

//--------------------------------------------------------------
  // w_lindi se cita iz devetog retka tchk za ovaj program
  private boolean read_chk( )
  {
    // Reads tchk rows for this company and program 'Mp21p01', ordered by the first three columns.
    // It skips eight rows and parses column 5 of the ninth as w_lindi. With fewer than nine rows,
    // w_lindi is left unchanged. A non-numeric value or an SQL failure is caught and printed, and
    // the method returns true in every case.
    try   {
               String sql = "select * from tchk"
  +" where  poduzece     = " + p_poduzece
  +" and program  = 'Mp21p01' "
  +" order by 1,2,3 ";

                Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                rs.next();
                rs.next();
                rs.next();
                rs.next();
                rs.next();
                rs.next();
                rs.next();
                rs.next();
               if (rs.next())
                  w_lindi = Integer.parseInt(rs.getString(5));

                rs.close();
                stmt_read.close();
          }
          catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
          }
          return (true);
  }
//////////////////////////////////////////
//////////////////////////////////////////
//////////////////////////////////////////
  public static void main(String[] args) {
    try   {
            // Fewer than seven arguments throw here; the outer catch prints "Error in main" and no
            // window is shown.
            p_poduzece     = args[0];
            p_nivo         = args[1];
            p_skladiste    = args[2];
            p_trgovina     = args[3];
            p_godina       = args[4];
            p_status       = args[5];
            p_operater     = args[6];

                //Create settings and read parameteres
      try
        {
          // A settings load failure is only printed, and execution continues to the option reads.
          IniXml.IniXml();
        }
        catch (Exception ep) {
          ep.printStackTrace();
        }
      helpDirectory = IniXml.opcije.get ("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get ("acrobatpath","N/A");

      dbDriver = IniXml.opcije.get ("dbDriver","N/A");
      dbUrl    = IniXml.opcije.get ("dbUrl","N/A");
      dbUser   = IniXml.opcije.get ("dbUser","N/A");
      dbPassword = IniXml.opcije.get ("dbPassword","N/A");

      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

            //read parameters and open database
          try   {
                  String databaseDriverName = dbDriver;
                  // Loads the driver class by name before connecting. If this block fails, con
                  // stays null, and the later queries' own catch blocks absorb the resulting
                  // exceptions.
                  Class.forName(databaseDriverName).newInstance();
                  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                }
          catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
          }

            frame = new Mp21p01_6();

            // Closing the window closes the shared connection; errors are only printed.
            frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {

              try   {
                      con.close();     //pokusaj ga zatvoriti
                    }
                    catch (Exception sqle)
                    {            //ako postoji greska, ispisi je
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                    }
            }
          });
          // The frame is given a fixed 500 by 150 size and centred by Fun.center before being
          // shown.
          frame.setSize(500, 150);
          Fun.center(frame);
          frame.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
// Class(Mp21p01_6) ***Stop***

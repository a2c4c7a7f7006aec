/*
 * Shows a small dialog where the three stored prices of one article in one shop and company can be
 * viewed and overwritten in table tcijene. main builds an instance to reach main_1, which reads
 * settings from IniXml, opens the static JDBC connection, reads a value from tchk and then
 * constructs the visible frame. The constructor fills the three price fields through read_cije.
 * The Ok button writes them back through ins_data inside a manual transaction, then calls
 * Mp32p01.pomrefresh. The connection, the shown frame and the date field are static, so every
 * instance and every listener works on the same ones.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Keeps the call parameters as strings in the p_ fields. The constructor expects args to hold at
 * least eight entries, where args[7] is the article code used as a key in tcijene, while main_1
 * reads only the first seven.
 */
public class Mp32p01_30 extends MyJFrame implements ActionListener 

{

  public String w_prghelp = "Mp32p01_30";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String  dbDriver     = "";
  public String  dbUrl        = "";
  public String  dbUser       = "";
  public String  dbPassword   = "";
  /**
   * Single connection shared by all instances. It is opened in main_1 and closed when the shown
   * frame is closed, and read_cije, ins_data and read_chk all use it, so it must be open before
   * they run.
   */
  public static Connection con;
  public String  naziv_cjenika = "Rekapitulacija primki";
  /**
   * Set in main_1 to the displayed dialog. The Ok handler hides and disposes this frame, not
   * necessarily the instance the button belongs to.
   */
  public static JFrame frame ;

  public String  p_poduzece   = "0";
  public String  p_nivo       = "0";
  public String  p_skladiste  = "0";
  public String  p_trgovina   = "0";
  public String  p_godina     = "0";
  public String  p_status     = "0";

  public String  p_operater   = "";

  public String  p_sifart     = "0";

  public String  w_filter     = "";
  
  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField  w_cijena1    ;
  public JFormattedTextField  w_cijena2    ;
  public JFormattedTextField  w_cijena3    ;
  /**
   * Holds the date written to datpri. It is static and is never added to the panel, so in this
   * class its value is the current date set when the latest instance was constructed.
   */
  public static JFormattedTextField  w_datpri   ;

  /**
   * Scratch strings for the date conversion in ins_data. read_cije declares locals with the same
   * names, so it does not touch these.
   */
  public static String  ddd ;
  public static String  dday ;
  public static String  dmonth ;
  public static String  dyear ;
  public static String  novi_datum ;

  /**
   * Set by read_chk from the fifth column of the third tchk row, and keeps 0 when fewer than three
   * rows come back.
   */
  public static int w_lindi = 0;

  public Mp32p01_30(String[] args)
  {
    super.setTitle("Ispravak cijene");
    this.setSize(400, 180);
    
    Fun.center(this);

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifart    = args[7];
    
    // iniXML ///////////////////////////////////

    try
    {
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }

    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");

    /////////////////////////////////////////////
    
    DecimalFormat  f_cijena;
    // Grouping with exactly two decimals, so 1234.5 is shown as 1,234.50 with English separators.
    f_cijena    = new DecimalFormat("##,###,##0.00");

    w_datpri    = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datpri.setValue(new Date()); 
 
    w_cijena1   = new JFormattedTextField(f_cijena);
    w_cijena2   = new JFormattedTextField(f_cijena);
    w_cijena3   = new JFormattedTextField(f_cijena);
 
    w_cijena1.setValue(new Double(0.00));
    w_cijena2.setValue(new Double(0.00));
    w_cijena3.setValue(new Double(0.00));

    JLabel w_cijena1Label  = new JLabel(Fun.Convert("Cijena 1 "));
    JLabel w_cijena2Label  = new JLabel(Fun.Convert("Cijena 2 "));
    JLabel w_cijena3Label  = new JLabel(Fun.Convert("Cijena 3 "));

    w_cijena1Label.setLabelFor(w_cijena1);
    w_cijena2Label.setLabelFor(w_cijena2);
    w_cijena3Label.setLabelFor(w_cijena3);

    w_cijena1.setToolTipText(Fun.Convert("Maloprodajana cijena"));
    w_cijena2.setToolTipText(Fun.Convert("Veleprodajna cijena"));
    w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));

    w_cijena1.setColumns(5);
    w_cijena2.setColumns(5);
    w_cijena3.setColumns(5);

    // Needs con open. When no tcijene row matches or the read fails, the fields keep 0.00, and the
    // boolean result is not checked here.
    read_cije();

    poruka =  new JLabel ("                                       " );
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    poruka.setBorder (BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel textControlsPane = new JPanel();

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The same constraints object is reused for every cell. setConstraints stores a copy, so later
    // changes to c do not affect components already placed, and the left inset of 5 applies to all
    // of them.
    c.insets.left = 5;  
    textControlsPane.setLayout(gridbag);

    /******************************************************************\
    *                       G R I D   0 0                              *
    \******************************************************************/

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena1Label, c);
    textControlsPane.add(w_cijena1Label);
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena1, c);
    textControlsPane.add(w_cijena1);

    /******************************************************************\
    *                       G R I D   0 1                              *
    \******************************************************************/

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena2Label, c);
    textControlsPane.add(w_cijena2Label);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena2, c);
    textControlsPane.add(w_cijena2);

    /******************************************************************\
    *                       G R I D   0 2                              *
    \******************************************************************/

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena3Label, c);
    textControlsPane.add(w_cijena3Label);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth  = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_cijena3, c);
    textControlsPane.add(w_cijena3);


    /******************************************************************\
    *                       G R I D   0 3                              *
    \******************************************************************/

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Rows 3 to 12 hold no components and take no height, so the message label sits directly below
    // the third price row and spans all columns.
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(""),
                                     BorderFactory.createEmptyBorder(5,5,5,5)));
                                   
    //Put everything together, using the content pane's BoxLayout.
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // screen ///////////////////////////////////

    JPanel    p = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_H); 
    wok.setMnemonic(KeyEvent.VK_O); 

    
   /////////////////////////////////////
    
    wok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String par[] = {"", "", "", "", "", "", "", "", ""};

        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Mp32p01_1";
        
        try
        {

          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          
          // The static frame is hidden and disposed before the update, so the dialog disappears
          // even if the update later fails. Errors are then reported through Fun.ErrDialog with no
          // parent window.
          Mp32p01_30.frame.setVisible(false);
          Mp32p01_30.frame.dispose();
          
         
          
          try
          {

            // Manual commit makes the update one transaction. ins_data returns false instead of
            // throwing, so a false result is turned into an exception to reach the rollback below.
            con.setAutoCommit(false);


            if (!ins_data()) throw new Exception( " Greska !!");

            con.commit();

          }

          catch (Exception sqle)
          {

            try
            {
              // Rollback and the error dialog share one try. If rollback itself throws, the dialog
              // is skipped and autocommit is restored only by the block that follows.
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null, sqle.getLocalizedMessage());
            }
            catch (Exception e1) { }
          }

          try
          {
            // Runs after both success and failure, so the shared connection goes back to
            // autocommit for later statements.
            con.setAutoCommit(true);
          }

          catch (Exception e1) { }

          
          // Called whether the update was committed or rolled back.
          Mp32p01.pomrefresh() ;

          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
          
        }
        catch(Exception ep)
        {
          ep.printStackTrace();
        }
        
      }
    } );
    
   /////////////////////////////////////
    
    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {

      }
    } );
    
  ////////////////////////////////////
    
    whelp.addActionListener(new ActionListener() 
    {
      @Override
      public void actionPerformed(ActionEvent event) 
      {

        String ppp[] = {""};

        // With helpDirectory set to help this gives help/Mp32p01_30.pdf. When the key is missing,
        // the default N/A yields N/A/Mp32p01_30.pdf.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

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

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    
  }

  @Override
  public void actionPerformed(ActionEvent e) 
  {      
    
  }

  
  

  /**
   * Loads the tcijene row keyed by article, shop and company and shows its three prices. datpri is
   * read as text in yyyy-MM-dd form and rebuilt as dd-MM-yyyy, since substring(8) takes the day, 5
   * to 7 the month and 0 to 4 the year. If that fails, d_dat stays empty. Each price is passed
   * with that date and the year in p_godina through Iznosi_old before display. Returns false when
   * no row is found or on any exception, including a non-numeric year.
   */
  private boolean read_cije()
  {
    try
    {
      PreparedStatement stmt_read = null ;
      ResultSet rs = null ;

      String sql = " select * from tcijene " + 
                   " where sifart = ? " + 
                   " and siftrg   = ? " +
                   " and poduzece = ? ";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_sifart.trim());
      stmt_read.setString(2, p_trgovina.trim());
      stmt_read.setString(3, p_poduzece.trim());
      rs =  stmt_read.executeQuery ();

      // Only the first matching row is used, and extra rows for the same key are ignored.
      if (!rs.next())
      {
        stmt_read.close();
        return(false);
      }

      String d_dat = new String("");

      try
      {
        String ddd = Fun.myGetString(rs, "datpri");
        String dday = ddd.substring(8);
        String dmonth = ddd.substring(5,7);
        String dyear = ddd.substring(0,4);
        String novi_datum = dday+"-"+dmonth+"-"+dyear;
        d_dat = novi_datum;
      }
      catch(Exception e)
      {}

      double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
      w_cijena1.setValue(x_euro);
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena2"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
      w_cijena2.setValue(x_euro);
      x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena3"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
      w_cijena3.setValue(x_euro);

      stmt_read.close();
      return(true);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }

 
  /**
   * Writes the three field values back to the same tcijene row, sets flag to 0 and stores the date
   * field as datpri. Parameters 1 to 3 are the prices, 4 the date and 5 to 7 the key. Returns true
   * after executeUpdate even when no row matched, since the update count is not checked, and false
   * on any exception.
   */
  private boolean ins_data()
  {
    try
    {
      PreparedStatement stmt = null ;

      stmt = con.prepareStatement ("update tcijene set " + 
                       "cijena1 = ? ,    " +
                       "cijena2 = ? ,    " +
                       "cijena3 = ? ,    " +
                       "flag    = 0 ,   " +
                       "datpri  = ?   " +
                       "where sifart = ? " + 
                       " and siftrg   = ? " +
                       " and poduzece = ? "
      ); 

      stmt.setString(5, p_sifart.trim());
      stmt.setString(6, p_trgovina.trim());
      stmt.setString(7, p_poduzece.trim());

      stmt.setDouble(1, MyDouble.parseDouble(w_cijena1.getText()));
      stmt.setDouble(2, MyDouble.parseDouble(w_cijena2.getText()));
      stmt.setDouble(3, MyDouble.parseDouble(w_cijena3.getText()));

      try
      {
        // dd.MM.yyyy -> yyyy-MM-dd
        ddd = w_datpri.getText() ;
        // The text is cut by position, so day and month must have two digits. Characters 0 to 2
        // are the day, 3 to 5 the month and from 6 the year, and the pieces are joined as
        // yyyy-MM-dd, the form java.sql.Date.valueOf parses.
        dday = ddd.substring(0,2)   ;
        dmonth = ddd.substring(3,5) ;
        dyear = ddd.substring(6)    ;
        novi_datum = dyear+"-"+dmonth+"-"+dday;  
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));     
      }

      catch (Exception sqlf)
      {
        // On a malformed date only a message is printed, and parameter 4 stays unset before
        // executeUpdate.
        System.out.println(sqlf);
      }

      stmt.executeUpdate();

      stmt.close();
      return(true);
    }
    catch (Exception sqle)
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return(false);
    }
  }
  
 

  /**
   * Reads the tchk rows of this company for program Mp25p01, ordered by the first three columns,
   * and keeps the fifth column of the third row in w_lindi. The two unconditional next calls skip
   * rows one and two. Exceptions, including a non-numeric fifth column, are only printed, and the
   * method always returns true.
   */
  private boolean read_chk()
  {
    try
    {

      PreparedStatement stmt_read = null ;
      ResultSet rs = null ;

      String sql = "select * from tchk where " +
                   " poduzece     = ? and " +
                   "program  = '"  + "Mp25p01' "      +
                   " order by 1,2,3 ";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs =  stmt_read.executeQuery ();

      // w_lindi is taken from the third row
      rs.next();

      rs.next();

      if (rs.next())
      w_lindi = Integer.parseInt(rs.getString(5));
            
      rs.close();
      stmt_read.close();

    }

    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return(true);
  }

  
 
 
 ////////////////////////

 public void main_1(String[] args)
 {

   // Only the first seven arguments are read here. The constructor called below also reads
   // args[7].
   p_poduzece  = args[0];
   p_nivo      = args[1];
   p_skladiste = args[2];
   p_trgovina  = args[3];
   p_godina    = args[4];
   p_status    = args[5];
   p_operater  = args[6];

   // iniXML ///////////////////////////////////

   try
   {
     IniXml.IniXml();
   }
   catch(Exception ep)
   {
     ep.printStackTrace();
   }

   helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");

   dbDriver    = IniXml.opcije.get("dbDriver","N/A");
   dbUrl       = IniXml.opcije.get("dbUrl","N/A");
   dbUser      = IniXml.opcije.get("dbUser","N/A");
   dbPassword  = IniXml.opcije.get("dbPassword","N/A");

   /////////////////////////////////////////////

   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
    
  try
  {
    // Loading the driver class lets it register with DriverManager before getConnection. On
    // failure the error is printed and con keeps its previous value, which is null on the first
    // call.
    String databaseDriverName = dbDriver;
    (Class.forName(databaseDriverName)).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  }
  catch (Exception sqle)
  {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // Runs after the connection is opened, since it queries through con.
  read_chk();

  frame = new Mp32p01_30(args);

  frame.addWindowListener(new WindowAdapter()
  {
    // Closing the shown frame, including the dispose in the Ok handler, closes the shared
    // connection.
    public void windowClosed(WindowEvent e)
    {

      try
      {
        con.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    }
  });

  frame.setVisible(true);

 }

 public static void main(String[] args)
 {

  // main_1 is an instance method, so an instance is built first. The dialog actually shown is the
  // second instance, which main_1 creates as frame.
  Mp32p01_30 m = new Mp32p01_30(args);
  m.main_1(args);

 }

}

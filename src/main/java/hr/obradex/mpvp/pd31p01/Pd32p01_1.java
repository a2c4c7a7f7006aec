/*
 * Builds a fixed-size Swing form whose formatted number fields sit on a painted background image,
 * and loads and saves them as one tpdv row keyed by a company number and a from/to date pair. The
 * constructor reads settings through IniXml, opens one JDBC connection held in con, reads a
 * tolerance, loads any existing row into the fields and lays them out on a GridBagLayout inside a
 * scroll pane. The OK button runs insert_all, which wraps dodaj_pdvsta in a transaction;
 * dodaj_pdvsta then calls upd_pdvsta or ins_pdvsta depending on whether the row already exists.
 * The Kontrola button runs ctrl_all, which checks sum and rate rules across the fields and colours
 * them, without touching the database. The methods share con, the split date strings and the
 * poruka status label, and the nested FscrollPane is a separate AWT scrolling container.
 */
package hr.obradex.mpvp.pd31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

   /**
    * Frame for one company and one date range; the constructor must finish its database read
    * before the layout code runs, because an exception during that read returns early and leaves
    * the content pane unset.
    */
   public class Pd32p01_1
           extends MyJFrame
                        implements ActionListener {

// Promjenljive
     public String w_prghelp = "Pd32p01_1";
     /**
      * Set from args[0] and passed to Integer.parseInt for every query, so it must hold a whole
      * number; a non-numeric value makes each database call fail inside its own catch.
      */
     public String p_poduzece   = "0";
     public String p_godina     = "0";

     /**
      * Filled in the constructor from IniXml.opcije, and each missing key becomes the text "N/A";
      * helpDirectory is the only one of these the shown code uses, to build the help file path.
      */
     public String helpDirectory = "";
     public String databaseDirectory = "";
     public String sNameOfPdf = "";
     public String acrobatpath = "";
     public String pdfDirectory = "";

     /**
      * Connection settings read from the same option store and passed to Class.forName and
      * DriverManager.getConnection in the constructor.
      */
     public String dbDriver = "";
     public String dbUrl = "";
     public String dbUser = "";
     public String dbPassword = "";
     public String resourcepath = "";



     /**
      * The single connection that the constructor, insert_all, dodaj_pdvsta, ins_pdvsta and
      * upd_pdvsta all share; it stays null if opening failed, and the window-closing listener
      * closes it.
      */
     public Connection con;
     /**
      * Declared final, so the constructor has to assign it on both the found and the missing
      * branch of the resource lookup; the content pane's paintComponent skips drawing when it is
      * null.
      */
     final ImageIcon podloga;


   /**
    * poruka is the red status line that ctrl_all and dodaj_pdvsta write results into; the other
    * labels only hold spacing or the date heading.
    */
   protected JLabel poruka;
   protected JLabel poruka1;
   protected JLabel poruka2;
   protected JLabel poruka3;
     public String werrmsg = "";

     /**
      * Points to this frame and is used as the owner of the error dialog opened by Greska.
      */
     public Pd32p01_1  f1;
     /**
      * May be null; the OK handler calls parent.pomrefresh only when it is set.
      */
     public Pd32p01 parent;

     /**
      * Kept as a field so the focus listener added in the constructor can read and move its
      * viewport.
      */
     public JScrollPane jsp = null; 
   


// Podaci pdv-a

     public JFormattedTextField p0  ;
     /**
      * Each pNN field matches the tpdv column with the same name in the select, insert and update
      * statements, and the six _23 fields match the _23 columns; renaming a field means changing
      * all three SQL texts and their parameter positions.
      */
     public JFormattedTextField p1  ;
     public JFormattedTextField p11 ;
     public JFormattedTextField p12 ;
     public JFormattedTextField p121;
     public JFormattedTextField p122;
     public JFormattedTextField p123;
     public JFormattedTextField p124;
     public JFormattedTextField p13;
     public JFormattedTextField p21 ;
     public JFormattedTextField p22 ;
     public JFormattedTextField p211;
     public JFormattedTextField p212;
     public JFormattedTextField p221;
     public JFormattedTextField p222;
     public JFormattedTextField p231;
     public JFormattedTextField p232;
     public JFormattedTextField p241;
     public JFormattedTextField p242;
     public JFormattedTextField p251;
     public JFormattedTextField p252;
     public JFormattedTextField p31;
     public JFormattedTextField p32;
     public JFormattedTextField p311;
     public JFormattedTextField p312;
     public JFormattedTextField p321;
     public JFormattedTextField p322;
     public JFormattedTextField p331;
     public JFormattedTextField p332;
     public JFormattedTextField p341;
     public JFormattedTextField p342;
     public JFormattedTextField p351;
     public JFormattedTextField p352;
     public JFormattedTextField p362;
     public JFormattedTextField p4;
     public JFormattedTextField p5;
     public JFormattedTextField p6;
     public JFormattedTextField p221_23;
     public JFormattedTextField p222_23;
     public JFormattedTextField p321_23;
     public JFormattedTextField p322_23;
     public JFormattedTextField p351_23;
     public JFormattedTextField p352_23;





     
     /**
      * ddd holds args[7] as given, and dday, dmonth and dyear are cut from fixed character
      * positions of it; the 1-suffixed fields below do the same for args[8].
      */
     public String ddd;        
     public String dday;       
     public String dmonth;     
     public String dyear ;     
     public String  novi_datum ;
     /**
      * Second date of the range, split the same way as ddd; novi_datum1 becomes the datumdo key
      * while novi_datum becomes datumod.
      */
     public String ddd1;       
     public String dday1;      
     public String dmonth1;    
     public String dyear1;     
     public String  novi_datum1;
     /**
      * Tolerance passed to every Fun.EqlEpsilon check in ctrl_all; it keeps 0.01 unless the
      * constructor reads a whole-number replacement.
      */
     public double ctrl_razlika = 0.01;

   /**
    * Bold 20-point font used only for the date heading label poruka3.
    */
   private Font labelFont;
//=========================================================================================


    public Pd32p01_1( String[] args,Pd32p01 prnt) {
       // Steps run in a fixed order: window setup, options, background image, connection,
       // tolerance, field creation, loading the row, field formatting, buttons and layout.
       super.setTitle( "Prijava PDV-a za razdoblje");
       f1 = this; // aktivaton frame je taj
       parent = prnt;


       // With setResizable(false) the frame stays 975 by 800, and the scroll pane handles any
       // content taller than that.
       setSize(975, 800);
       Fun.center( this );
       f1.setResizable(false);

       // Throws ArrayIndexOutOfBoundsException if args is empty; there is no catch here, so
       // construction fails and main's catch prints the error.
       p_poduzece = args[0];



//            Citamo opcije

        try {
             // A failure while loading options is only printed, and the lookups below still run,
             // so every setting can end up as "N/A".
             IniXml.IniXml();
         } catch (Exception ep) {
             ep.printStackTrace();
         }

     // The second argument of get is the fallback used when a key is absent.
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
     pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl =  IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    resourcepath = IniXml.opcije.get("resourcePath","N/A");

// napuni podlogu za mjesec 
    
    URL url = this.getClass().getResource("/hr/obradex/mpvp/pd31p01/" + "pdv2013.gif");
	 // getResource resolves the absolute path from the classpath root and returns null when the
	 // image is not packaged.
	 if (url != null) {
	        podloga = new ImageIcon(url);
        }

    else {
        
            Fun.MyDebug("----------------nema podlogeeeee------------");
        // Assigning null keeps the final field definitely assigned; the paint code tests for null
        // before drawing.
        podloga = null;
        }

    



   // open connection
        try {
          // Load database driver if not already loaded
               String databaseDriverName = dbDriver;
               // Loading the driver class by name registers it with DriverManager for drivers that
               // register themselves in a static initializer, and this has to happen before
               // getConnection.
               Class.forName(databaseDriverName).newInstance();
          // Get a connection
               con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

         } catch (Exception sqle) {
            // On failure con stays null, the later database calls throw, and those throws land in
            // their own catch blocks.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

     // Close the frame and database on closing
      addWindowListener(new WindowAdapter() {                          
      // Closes the shared connection when the window closes; any exception, including one from a
      // null con, is swallowed.
      public void windowClosing(WindowEvent e) {
                      try {
                            con.close();
                          }
                      catch (Exception  e1) {}  
                    } 
              }); 


       try {
             // Replaces the 0.01 default with a whole number parsed from Fun.GetCheck's result for
             // the "Pd01p01"/"RAZLIKA" pair; text such as "0.05" or a null result throws, the
             // empty catch swallows it and 0.01 stays.
             ctrl_razlika = Integer.parseInt( (Fun.GetCheck(con, p_poduzece,
                     "Pd01p01", "RAZLIKA")).trim());
             Fun.MyDebug( "razlika=" + ctrl_razlika);
         } catch (Exception e1) {}


       
  // formatted text fields
       DecimalFormat kune = new DecimalFormat("##,###,##0.00");

       // The pattern groups digits in threes and always shows two decimals, so 1234567.5 is shown
       // as 1,234,567.50 using the default locale's separators; every field starts at 0.00 so
       // ctrl_all and the save methods can parse it even when nothing is loaded.
       p0 = new JFormattedTextField(kune);
       p0.setValue(new Double(0.00));

       p1 = new JFormattedTextField(kune);
       p1.setValue(new Double(0.00));

       p11 = new JFormattedTextField(kune);
       p11.setValue(new Double(0.00));

       p12 = new JFormattedTextField(kune);
       p12.setValue(new Double(0.00)); 

       p121= new JFormattedTextField(kune);
       p121.setValue(new Double(0.00));

       p122 = new JFormattedTextField(kune);
       p122.setValue(new Double(0.00));

       p123 = new JFormattedTextField(kune);
       p123.setValue(new Double(0.00));

       p124 = new JFormattedTextField(kune);
       p124.setValue(new Double(0.00));

       
       p13 = new JFormattedTextField(kune);
       p13.setValue(new Double(0.00));

       p21 = new JFormattedTextField(kune);
       p21.setValue(new Double(0.00));

       p22 = new JFormattedTextField(kune);
       p22.setValue(new Double(0.00));

       p211 = new JFormattedTextField(kune);
       p211.setValue(new Double(0.00));

       p212 = new JFormattedTextField(kune);
       p212.setValue(new Double(0.00));

       p221 = new JFormattedTextField(kune);
       p221.setValue(new Double(0.00));

       p222 = new JFormattedTextField(kune);
       p222.setValue(new Double(0.00));

       p231= new JFormattedTextField(kune);
       p231.setValue(new Double(0.00));

       p232 = new JFormattedTextField(kune);
       p232.setValue(new Double(0.00));

       p241 = new JFormattedTextField(kune);
       p241.setValue(new Double(0.00));

       p242 = new JFormattedTextField(kune);
       p242.setValue(new Double(0.00));

       p251 = new JFormattedTextField(kune);
       p251.setValue(new Double(0.00));

       p252 = new JFormattedTextField(kune);
       p252.setValue(new Double(0.00));

       p31 = new JFormattedTextField(kune);
       p31.setValue(new Double(0.00));

       p32 = new JFormattedTextField(kune);
       p32.setValue(new Double(0.00));

       p311 = new JFormattedTextField(kune);
       p311.setValue(new Double(0.00));

       p312 =new JFormattedTextField(kune);
       p312.setValue(new Double(0.00));

       p321 = new JFormattedTextField(kune);
       p321.setValue(new Double(0.00));

       p322 = new JFormattedTextField(kune);
       p322.setValue(new Double(0.00));

       p331 = new JFormattedTextField(kune);
       p331.setValue(new Double(0.00));

       p332 = new JFormattedTextField(kune);
       p332.setValue(new Double(0.00));

       p341 = new JFormattedTextField(kune);
       p341.setValue(new Double(0.00));

       p342 = new JFormattedTextField(kune);
       p342.setValue(new Double(0.00));

       p351 = new JFormattedTextField(kune);
       p351.setValue(new Double(0.00));

       p352 = new JFormattedTextField(kune);
       p352.setValue(new Double(0.00));

       p362 = new JFormattedTextField(kune);
       p362.setValue(new Double(0.00));

       p4 = new JFormattedTextField(kune);
       p4.setValue(new Double(0.00));

       p5 = new JFormattedTextField(kune);
       p5.setValue(new Double(0.00));

       p6 = new JFormattedTextField(kune);
       p6.setValue(new Double(0.00));


     
     // The six _23 fields are created and then zeroed as a group, ending in the same state as the
     // other fields.
     p221_23 =  new JFormattedTextField(kune);
     p222_23 =  new JFormattedTextField(kune);
     p321_23 =  new JFormattedTextField(kune);
     p322_23 =  new JFormattedTextField(kune);
     p351_23 =  new JFormattedTextField(kune);
     p352_23 =  new JFormattedTextField(kune);

     p221_23.setValue(new Double(0.00));
     p222_23.setValue(new Double(0.00));
     p321_23.setValue(new Double(0.00));
     p322_23.setValue(new Double(0.00));
     p351_23.setValue(new Double(0.00));
     p352_23.setValue(new Double(0.00));

       try {

                     // Dates are expected as two-digit day, one separator, two-digit month, one
                     // separator, then the year, such as "dd.mm.yyyy"; substring(0,2),
                     // substring(3,5) and substring(6) pick those parts.
                     ddd         =  args[7];
                     dday        =   ddd.substring(0,2);
                     dmonth      =   ddd.substring(3,5);
                     dyear       =   ddd.substring(6);                          
                     ddd1        =  args[8];
                     dday1       =   ddd1.substring(0,2);
                     dmonth1     =   ddd1.substring(3,5);
                     dyear1      =   ddd1.substring(6);                               
             }
       catch (Exception sqlf) {
                     // A missing or short argument is only printed; the date parts stay null, so
                     // the query below builds "null-null-null", Date.valueOf throws and the
                     // constructor returns early.
                     System.out.println(sqlf);
               }
                   

       try {
                     // Reorders the parts into yyyy-mm-dd, the only form java.sql.Date.valueOf
                     // accepts; the same strings are rebuilt in each save method.
                     novi_datum = dyear + "-" + dmonth + "-" + dday;
                     novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1; 
               // Looks up the row for this company and exact date pair; a row with a different
               // range is not matched.
               String sql = "select * from tpdv" +
                  "   where poduzece  = ?" +
                  "   and datumod   = ?" +
                  "   and datumdo   = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                // Parameters are bound in the order of the three placeholders: company, datumod,
                // datumdo.
                stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                stmt_read.setDate(2, Date.valueOf(novi_datum));
                stmt_read.setDate(3, Date.valueOf(novi_datum1));
                ResultSet rs = stmt_read.executeQuery();
                         


             // Only the first matching row is read; when there is none, every field keeps its 0.00
             // start value.
             if (rs.next()) {

                     // Each column is read as text and turned into a Double, so a NULL or
                     // non-numeric column throws and ends the constructor through the catch below.
                     p0.setValue(new Double(rs.getString("p0")));
                     p1.setValue(new Double(rs.getString("p1")));
                     p11.setValue(new Double(rs.getString("p11")));
                     p12.setValue(new Double(rs.getString("p12")));
                     p121.setValue(new Double(rs.getString("p121")));
                     p122.setValue(new Double(rs.getString("p122")));
                     p123.setValue(new Double(rs.getString("p123")));
                     p124.setValue(new Double(rs.getString("p124"))); 
                     p13.setValue(new Double(rs.getString("p13")));
                     p21.setValue(new Double(rs.getString("p21")));
                     p22.setValue(new Double(rs.getString("p22")));
                     p211.setValue(new Double(rs.getString("p211")));
                     p212.setValue(new Double(rs.getString("p212")));
                     p221.setValue(new Double(rs.getString("p221")));
                     p222.setValue(new Double(rs.getString("p222")));
                     p231.setValue(new Double(rs.getString("p231")));
                     p232.setValue(new Double(rs.getString("p232")));
                     p241.setValue(new Double(rs.getString("p241")));
                     p242.setValue(new Double(rs.getString("p242")));
                     p251.setValue(new Double(rs.getString("p251")));
                     p252.setValue(new Double(rs.getString("p252")));
                     p31.setValue(new Double(rs.getString("p31")));
                     p32.setValue(new Double(rs.getString("p32")));
                     p311.setValue(new Double(rs.getString("p311")));
                     p312.setValue(new Double(rs.getString("p312")));
                     p321.setValue(new Double(rs.getString("p321")));
                     p322.setValue(new Double(rs.getString("p322")));
                     p331.setValue(new Double(rs.getString("p331")));
                     p332.setValue(new Double(rs.getString("p332")));
                     p341.setValue(new Double(rs.getString("p341")));
                     p342.setValue(new Double(rs.getString("p342")));
                     p351.setValue(new Double(rs.getString("p351")));
                     p352.setValue(new Double(rs.getString("p352")));
                     p362.setValue(new Double(rs.getString("p362")));
                     p4.setValue(new Double(rs.getString("p4")));
                     p5.setValue(new Double(rs.getString("p5")));
                     p6.setValue(new Double(rs.getString("p6")));


                    p221_23.setValue(new Double(rs.getString("p221_23")));
                    p222_23.setValue(new Double(rs.getString("p222_23")));
                    p321_23.setValue(new Double(rs.getString("p321_23")));
                    p322_23.setValue(new Double(rs.getString("p322_23")));
                    p351_23.setValue(new Double(rs.getString("p351_23")));
                    p352_23.setValue(new Double(rs.getString("p352_23")));

                }        
                    // Closed only on the success path; the catch below returns without closing
                    // them.
                    rs.close(); 
                    stmt_read.close();
               
         } catch (Exception  sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                  // Returning here skips formatting, buttons and layout, so the frame that main
                  // shows has no form.
                  return;
         }

// formatiraj formatted fileds

       p0.setColumns(17);
       // 17 columns gives each field a fixed preferred width, and right alignment lines the
       // amounts up by their last digits.
       p0.setHorizontalAlignment(JTextField.RIGHT);

       p1.setColumns(17);
       p1.setHorizontalAlignment(JTextField.RIGHT);

       p11.setColumns(17);
       p11.setHorizontalAlignment(JTextField.RIGHT);

       p12.setColumns(17);
      p12.setHorizontalAlignment(JTextField.RIGHT);

       p121.setColumns(17);
      p121.setHorizontalAlignment(JTextField.RIGHT);


       p122.setColumns(17);
       p122.setHorizontalAlignment(JTextField.RIGHT);

       p123.setColumns(17);
       p123.setHorizontalAlignment(JTextField.RIGHT);       

       p124.setColumns(17);
       p124.setHorizontalAlignment(JTextField.RIGHT);



       p13.setColumns(17);
       p13.setHorizontalAlignment(JTextField.RIGHT);

       p21.setColumns(17);
       p21.setHorizontalAlignment(JTextField.RIGHT);

       p22.setColumns(17);
       p22.setHorizontalAlignment(JTextField.RIGHT);

       p211.setColumns(17);
       p211.setHorizontalAlignment(JTextField.RIGHT);

       p212.setColumns(17);
       p212.setHorizontalAlignment(JTextField.RIGHT);

       p221.setColumns(17);
       p221.setHorizontalAlignment(JTextField.RIGHT);

       p222.setColumns(17);
       p222.setHorizontalAlignment(JTextField.RIGHT);


      p231.setColumns(17);
      p231.setHorizontalAlignment(JTextField.RIGHT);

      p232.setColumns(17);
      p232.setHorizontalAlignment(JTextField.RIGHT);

      p241.setColumns(17);
      p241.setHorizontalAlignment(JTextField.RIGHT);

      p242.setColumns(17);
      p242.setHorizontalAlignment(JTextField.RIGHT);

      p251.setColumns(17);
      p251.setHorizontalAlignment(JTextField.RIGHT);

      p252.setColumns(17);
      p252.setHorizontalAlignment(JTextField.RIGHT);


      p31.setColumns(17);
      p31.setHorizontalAlignment(JTextField.RIGHT);
      
      p32.setColumns(17);
      p32.setHorizontalAlignment(JTextField.RIGHT);
      
      p311.setColumns(17);
      p311.setHorizontalAlignment(JTextField.RIGHT);
      
      p312.setColumns(17);
      p312.setHorizontalAlignment(JTextField.RIGHT);
      
      p321.setColumns(17);
      p321.setHorizontalAlignment(JTextField.RIGHT);
      
      p322.setColumns(17);
      p322.setHorizontalAlignment(JTextField.RIGHT);
      
      p331.setColumns(17);
      p331.setHorizontalAlignment(JTextField.RIGHT);

      p332.setColumns(17);
      p332.setHorizontalAlignment(JTextField.RIGHT);

      p341.setColumns(17);
      p341.setHorizontalAlignment(JTextField.RIGHT);
      
      p342.setColumns(17);
      p342.setHorizontalAlignment(JTextField.RIGHT);
      
      p351.setColumns(17);
      p351.setHorizontalAlignment(JTextField.RIGHT);
      
      p352.setColumns(17);
      p352.setHorizontalAlignment(JTextField.RIGHT);
     
       p362.setColumns(17);
      p362.setHorizontalAlignment(JTextField.RIGHT);
      
      p4.setColumns(17);
      p4.setHorizontalAlignment(JTextField.RIGHT);
      
      p5.setColumns(17);
      p5.setHorizontalAlignment(JTextField.RIGHT);
      
      p6.setColumns(17);
      p6.setHorizontalAlignment(JTextField.RIGHT);
      
     p221_23.setColumns(17);
     p221_23.setHorizontalAlignment(JTextField.RIGHT);

     p222_23.setColumns(17);
     p222_23.setHorizontalAlignment(JTextField.RIGHT);

     p321_23.setColumns(17);
     p321_23.setHorizontalAlignment(JTextField.RIGHT);

     p322_23.setColumns(17);
     p322_23.setHorizontalAlignment(JTextField.RIGHT);

     p351_23.setColumns(17);
     p351_23.setHorizontalAlignment(JTextField.RIGHT);

     p352_23.setColumns(17);
     p352_23.setHorizontalAlignment(JTextField.RIGHT);


    
    // poruke i podizbornik
    poruka = new JLabel(" ");
    // Centred red text, cleared to a single space by each button before it runs, so a stale result
    // does not stay next to a new one.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);

    // Blank spacer placed at column 0 of row 1 in the grid; its width pushes the number columns to
    // the right.
    poruka1 = new JLabel("                                                              ");
    poruka2 = new JLabel("        ");
    // The later assignment replaces this label before anything is added, so this placeholder text
    // is never laid out.
    poruka3 = new JLabel(" ovo je demo labelllllll ");

    poruka.setBorder( BorderFactory.createEmptyBorder( 0,0,0,0 ) );

       
    // Horizontal button strip that sits below the scroll pane.
    JPanel  p  = new JPanel();

     JButton wok = new JButton("OK");
     // Button texts go through Fun.Convert before display, as the status messages elsewhere do.
     JButton wkontrola  = new JButton(Fun.Convert("Kontrola")); 
     JButton wcancel  = new JButton(Fun.Convert("Clear"));
     JButton whelp =  new JButton(Fun.Convert("Pomo}"));

     // Alt+O, Alt+C and Alt+H trigger OK, Clear and help from the keyboard.
     wok.setMnemonic( KeyEvent.VK_O );
     wcancel.setMnemonic( KeyEvent.VK_C );
     whelp.setMnemonic( KeyEvent.VK_H );

     // Saving does not call ctrl_all; OK and Kontrola are independent, so a user can save values
     // that have not been checked.
     wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
       
             poruka.setText(" ");
             insert_all();
         if (parent != null) {
               // Called whenever parent is set, whether or not insert_all reported success.
               parent.pomrefresh();
             }
         }
     });


     // Runs only the checks and colouring, with nothing written to the database.
     wkontrola.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
        
                 poruka.setText(" ");
                ctrl_all();
         }
     });


   // Resets only the status label's colour and text; the field values stay as they are.
   wcancel.addActionListener(new ActionListener()
       {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert( " " ));
            }
       }
     );



     whelp.addActionListener( new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              String[] ppp= new String[1];
              // The help file is the pdf named after w_prghelp inside helpDirectory, and the path
              // is passed to Fun.run as a one-element argument array.
              ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
               try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();} 

          }
      } );

    p.add( wok );
    p.add( wkontrola );
    p.add( wcancel );
    p.add( whelp );
    // BoxLayout lays out the children of p along the x axis in the order they were added.
    BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
    p.setLayout( leftBox1 );

      
    // BoxLayout needs the target panel in its constructor, so it is created first and then
    // installed with setLayout.
    JPanel  por  = new JPanel();
    BoxLayout boxp = new BoxLayout(por,BoxLayout.Y_AXIS);  
    por.setLayout(boxp);
    por.add(poruka);
 
    JPanel  rep  = new JPanel();
    BoxLayout box_rep = new BoxLayout(rep,BoxLayout.Y_AXIS);
    rep.setLayout(box_rep);
    // Under BoxLayout the BorderLayout constraints are not used to place anything; the order of
    // the add calls puts poruka above the buttons, and because a Swing component has one parent,
    // poruka moves here out of por.
    rep.add(poruka, BorderLayout.NORTH);
    rep.add(p, BorderLayout.SOUTH);

//************** content pane

 JPanel contentPane = new JPanel() {
     // Fills a white background, draws podloga at the origin, and then turns opacity off so the
     // second super.paintComponent paints the children without filling over the image.
     public void paintComponent(Graphics g) {
         super.paintComponent(g);

        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(new Color(255,255,255));
        // White backing for the area the image covers; without it the fill would depend on the
        // panel's own background colour.
        g2.fillRect(0, 0, 800, 1230);

        if(podloga!=null) g.drawImage(podloga.getImage(), 0, 0,new Color(255,255,255),null);
     // Once the panel is non-opaque, super.paintComponent no longer paints a background, so the
     // image drawn above remains visible under the fields.
     setOpaque(false); //makes content pane transparent
      super.paintComponent(g);

    }
};

// Every component below reuses the one constraints object c, so any inset or grid value that is
// not reset carries over to the next component.
GridBagLayout gridbag = new GridBagLayout();
GridBagConstraints c = new GridBagConstraints();
// Changed to 30 before anything is added, so this first value is only a starting state.
c.insets.left = 20;

  contentPane.setLayout(gridbag);  
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;
  c.weightx  = 0.0;
  c.weighty = 1.0;
    // Offset added to every gridy below, so row 0 stays free for the date heading and the grid
    // rows start at 1.
    int i =1;

// datumi
     poruka3 = new JLabel( "                                        " + dday +  "."  + dmonth + "                "+dday1 +  "."  + dmonth1 + "              " + dyear);
          
     // Heading text is padded with spaces and shows both day.month pairs but only the first date's
     // year.
     labelFont = new Font("Helvetica", Font.BOLD, 20);
     poruka3.setFont(labelFont);   

// The heading spans grid columns 1 and 2 in row 0, and its top inset of 215 is the largest gap on
// the form.
c.insets.left = 30;
c.insets.top = 215;
c.gridx = 1;
c.gridy = 0;  // grid y
c.gridwidth = 2;  // maksimalni width
c.gridheight = 1;    // maksimalni height
gridbag.setConstraints( poruka3 ,c); 
contentPane.add(poruka3);            



// Spacer in column 0; every field below is in column 1 or 2.
c.insets.top = 66;
c.gridx = 0;
c.gridy = 0 + i;  
c.gridwidth = 1;     
c.gridheight = 1;    
gridbag.setConstraints( poruka1 ,c); 
contentPane.add(poruka1);    


// Column 1 fields use a 130-pixel left inset, and each row's insets.top sets its own vertical gap
// from the row above.
c.insets.top = 40;
c.insets.left = 130;
c.gridx = 1;
c.gridy = 0 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p0 ,c); 
contentPane.add(p0);
   
// insets.top changes row by row, such as 10, 15, 8 and 7, giving each row its own height; changing
// one value moves every field below it.
c.insets.top = 10;
c.gridx = 1;
c.gridy = 1 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p1 ,c); 
contentPane.add(p1);

c.insets.top = 15;
c.gridx = 1;
c.gridy = 2 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p11 ,c); 
contentPane.add(p11);

c.insets.top = 8;
c.gridx = 1;
c.gridy = 3 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p12 ,c); 
contentPane.add(p12);

c.insets.top = 8;
c.gridx = 1;
c.gridy = 4 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p121 ,c); 
contentPane.add(p121);


c.insets.top = 7;
c.gridx = 1;
c.gridy = 5 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p122 ,c); 
contentPane.add(p122);


c.insets.top = 6;
c.gridx = 1;
c.gridy = 6 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p123 ,c); 
contentPane.add(p123);

c.insets.top = 4;
c.gridx = 1;
c.gridy = 7 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p124 ,c); 
contentPane.add(p124);



c.insets.top = 5;
c.gridx = 1;
c.gridy = 8 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p13 ,c); 
contentPane.add(p13);

// From this row on, a row can hold two fields: the column 1 one with left inset 130 and the column
// 2 one with left inset 40.
c.insets.top = 10;
c.gridx = 1;
c.gridy = 9 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p21 ,c); 
contentPane.add(p21);

// Column 2 needs only a 40-pixel inset because column 1 already takes up the horizontal space to
// its left.
c.insets.left = 40;
c.gridx = 2;
c.gridy = 9 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p22 ,c); 
contentPane.add(p22);


// Because c is shared, the left inset has to go back to 130 before each column 1 field that
// follows a column 2 field.
c.insets.left = 130;
c.insets.top = 15;
c.gridx = 1;
c.gridy = 10 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p211,c); 
contentPane.add(p211);

c.insets.left = 40;
c.gridx = 2;
c.gridy = 10 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p212 ,c); 
contentPane.add(p212);

c.insets.left = 130;
c.insets.top = 15;
c.gridx = 1;
c.gridy = 11 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p221 ,c); 
contentPane.add(p221);


c.insets.left = 40;
c.gridx = 2;
c.gridy = 11 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p222 ,c); 
contentPane.add(p222);


// _23 fields take their own row under p221 and p222 in the same two columns.
c.insets.left = 130;
c.insets.top = 15;
c.gridx = 1;
c.gridy = 12 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p221_23 ,c); 
contentPane.add(p221_23);


c.insets.left = 40;
c.gridx = 2;
c.gridy = 12 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p222_23 ,c); 
contentPane.add(p222_23);

c.insets.left = 130;
c.insets.top = 15;
c.gridx = 1;
c.gridy = 13 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p231,c); 
contentPane.add(p231);


c.insets.left = 40;
c.gridx = 2;
c.gridy = 13 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p232 ,c); 
contentPane.add(p232);


// A larger top inset of 25 opens a wider gap before the p31/p32 block.
c.insets.left = 130;
c.insets.top = 25;
c.gridx = 1;
c.gridy = 14 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p31 ,c); 
contentPane.add(p31);

   
c.insets.left = 40;
c.gridx = 2;
c.gridy = 14 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p32 ,c); 
contentPane.add(p32);
   



c.insets.left = 130;
c.insets.top = 18;
c.gridx = 1;
c.gridy = 15 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p311 ,c); 
contentPane.add(p311);

c.insets.left = 40;
c.gridx = 2;
c.gridy = 15 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p312 ,c); 
contentPane.add(p312);

c.insets.left = 130;
c.insets.top = 8;
c.gridx = 1;
c.gridy = 16 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p321 ,c); 
contentPane.add(p321);

c.insets.left = 40;
c.gridx = 2;
c.gridy = 16 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p322 ,c); 
contentPane.add(p322);

c.insets.left = 130;
c.insets.top = 8;
c.gridx = 1;
c.gridy = 17 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p321_23 ,c); 
contentPane.add(p321_23);

c.insets.left = 40;
c.gridx = 2;
c.gridy = 17 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p322_23 ,c); 
contentPane.add(p322_23);


c.insets.left = 130;
c.insets.top = 7;
c.gridx = 1;
c.gridy = 18 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p331 ,c); 
contentPane.add(p331);

c.insets.left = 40;
c.gridx = 2;
c.gridy = 18 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p332 ,c); 
contentPane.add(p332);






 
// p341 and p342 share row 19 + i, the row after p331/p332.
c.insets.left = 130;
c.insets.top = 13;
c.gridx = 1;
c.gridy = 19 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p341 ,c); 
contentPane.add(p341);



c.insets.left = 40;
c.gridx = 2;
c.gridy = 19 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p342 ,c); 
contentPane.add(p342);


  c.insets.left = 130;
  c.insets.top = 22;
  c.gridx = 1;
  c.gridy = 20 + i;  
  c.gridwidth = 1;     
  c.gridheight = 1;   
  gridbag.setConstraints( p351 ,c); 
  contentPane.add(p351);


  c.insets.left = 40;
  c.gridx = 2;
  c.gridy = 20 + i;  
  c.gridwidth = 1;     
  c.gridheight = 1;   
  gridbag.setConstraints( p352 ,c); 
  contentPane.add(p352);

  c.insets.left = 130;
  c.insets.top = 17;
  c.gridx = 1;
  c.gridy = 21 + i;  
  c.gridwidth = 1;     
  c.gridheight = 1;   
  gridbag.setConstraints( p351_23 ,c); 
  contentPane.add(p351_23);

  c.insets.left = 40;
  c.gridx = 2;
  c.gridy = 21 + i;  
  c.gridwidth = 1;     
  c.gridheight = 1;   
  gridbag.setConstraints( p352_23 ,c); 
  contentPane.add(p352_23);


// insets.left is not reset here, so p362, p4, p5, p6 and poruka2 all keep the 40 set for p352_23
// and sit in column 2 only.
c.insets.top = 14;
c.gridx = 2;
c.gridy = 22 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p362 ,c); 
contentPane.add(p362);

c.insets.top = 18;
c.gridx = 2;
c.gridy = 23 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p4 ,c); 
contentPane.add(p4);


c.insets.top = 15;
c.gridx = 2;
c.gridy = 24 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p5 ,c); 
contentPane.add(p5);

c.insets.top = 9;
c.gridx = 2;
c.gridy = 25 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( p6 ,c); 
contentPane.add(p6);



// Blank label with a 130-pixel top inset, adding empty space below p6 at the bottom of the
// scrollable area.
c.insets.top = 130;
c.gridx = 2;
c.gridy = 26 + i;  
c.gridwidth = 1;     
c.gridheight = 1;   
gridbag.setConstraints( poruka2 ,c); 
contentPane.add(poruka2);


 // Outer pane stacks the scroll pane and the button area vertically.
 JPanel  cPane  = new JPanel();
 BoxLayout box = new BoxLayout(cPane,BoxLayout.Y_AXIS);
 cPane.setLayout(box); 
 cPane.add(contentPane);
 
 // Wrapping contentPane moves it from cPane into the viewport, since a Swing component has a
 // single parent; cPane then receives jsp below.
 jsp = new  JScrollPane(contentPane);  // stavi u jscrollpane

// napravi listener za svaki component za fokusiranje




  FocusListener fokusiraj  = new FocusAdapter() {  
  // Brings a field that gains focus, for example by tabbing, into view inside the scroll pane.
  public void focusGained (FocusEvent e)  { 
     Point cp = e.getComponent().getLocation();
     Rectangle vr = jsp.getViewport().getViewRect();

         // Only a component whose top edge is outside the visible rectangle causes a scroll, and
         // the view then centres on it; with a view at y 0 and height 600, a field at y 1200 moves
         // the view to 1200 - 300 = 900.
         if (cp.y > vr.y + vr.height || cp.y < vr.y)  vr.y = cp.y  - vr.height/2;

         // Clamps near the top: with a view at y 500 and height 600, a field at y 200 gives 200 -
         // 300 = -100, which becomes 0.
         if(vr.y < 0) vr.y = 0;
         jsp.getViewport().setViewPosition(new Point(vr.x,vr.y));

         } 
  };

   // Registers the same listener on every direct child of contentPane, labels included, since only
   // children present at this point get it.
   for(int co=0;co<contentPane.getComponentCount();co++) {
        contentPane.getComponent(co).addFocusListener(fokusiraj);
     }


// Under cPane's BoxLayout the BorderLayout keys are not used; adding jsp first puts it above rep.
cPane.add(jsp,BorderLayout.NORTH);
cPane.add(rep,BorderLayout.SOUTH);
// Replaces the frame's content pane with the stacked panel, and this happens only if the
// constructor reached this point.
setContentPane(cPane);

}  // kraj definicije konstruktora
//==================================================================================

  public void actionPerformed(ActionEvent e){
  }



    // Sacuvaj sve podatke pdv section-a
  private boolean insert_all() {
    // Disables autocommit so the row written by dodaj_pdvsta is committed as one unit, or rolled
    // back when dodaj_pdvsta reports failure or something throws.
    try {
        con.setAutoCommit(false);

   // A false result becomes an exception so that failure follows the same rollback path as a
   // thrown SQL error.
   if (!dodaj_pdvsta()) {
                throw new Exception(" Greska kod dodavalja stavke PDV-a !!" );
              }


                  
        Fun.MyDebug( "Podaci dodani!! ");
        // The commit is reached only when dodaj_pdvsta returned true.
        con.commit();
    }
    catch(Exception  sqle) {
    try {
        // Rolls back, turns autocommit back on and shows the message in an error dialog; if
        // rollback itself throws, the inner catch skips the remaining steps, including the dialog.
        con.rollback();
        // Puts the shared connection back in autocommit mode so later statements are not left
        // inside an open transaction.
        con.setAutoCommit(true);
        System.out.println("rollback");
        Greska(sqle.getLocalizedMessage());

    }
    catch (Exception e) {}
       // The failure result goes back to the OK handler, which ignores it and still refreshes
       // parent.
       return false;       
  }
    
    try {
        // On success the connection also goes back to autocommit.
        con.setAutoCommit(true);
    }
    catch (Exception e) { 
   
   }
    return true;
 }






//======================================================================================================

    private boolean dodaj_pdvsta() {
        
      // Checks for an existing row with the same key as the constructor's read, and updates it or
      // inserts a new one, writing the outcome to poruka.
      try {
    
              // Rebuilt from the split date parts at each call, so all database methods use the
              // same key strings as the initial load.
              novi_datum = dyear + "-" + dmonth + "-" + dday;
              novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1; 
              String sql = "select *               from tpdv        "  +
                  "   where poduzece  = ?" + 
                  "   and datumod   = ?" +
                  "   and datumdo   = ?";     

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setInt(1, Integer.parseInt(p_poduzece));
               stmt_read.setDate(2, Date.valueOf(novi_datum));
               stmt_read.setDate(3, Date.valueOf(novi_datum1));
               ResultSet rs = stmt_read.executeQuery();

               // A matching row leads to upd_pdvsta; otherwise ins_pdvsta adds the row.
               if (rs.next())  {
            // postoji veæ, update

                if (!upd_pdvsta()) {
                   // Failure text goes to the status line, and the false return makes insert_all
                   // roll back.
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Greška kod mijenjanja !! "));
                  return false;
                }
                else {
                // The success text uses the same red foreground as the error messages.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
                }
            }
            else {
            // dodaj 
                if (!ins_pdvsta()) {
                 // Insert failure is reported and returned the same way as update failure.
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Greška kod dodavanja !! "));
                  return false;
                }  
                 else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Podaci dodani !! "));
                }
           }
              // Closed only when neither branch returned false first.
              rs.close();
              stmt_read.close();
           

        
        } catch (Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        // Any exception, including a date or company value that cannot be parsed,
                        // becomes a false return, which insert_all turns into a rollback.
                        return false;
           } 

    

        return true; 
  }

//======================================================================================================
    private boolean ins_pdvsta() {
       
        

    // Inserts one tpdv row from the current field texts; it runs only when dodaj_pdvsta has found
    // no row for the key.
    try {

             novi_datum = dyear + "-" + dmonth + "-" + dday;
             novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1; 
                         
             // The column list is not in field order, with p123 and p341 after p6 and p124 last,
             // and the 46 placeholders follow that order; a column added here needs a placeholder
             // and a matching setDouble index.
             PreparedStatement  stmt = con.prepareStatement
                                  ("insert into tpdv(  "  + 
                                  "  poduzece  "  + 
                                  " ,  datumod   "  + 
                                  " ,  datumdo   "  + 
                                  " ,  p0        "  + 
                                  " ,  p1        "  + 
                                  " ,  p11       "  + 
                                  " ,  p12       "  + 
                                  " ,  p121      "  + 
                                  " ,  p122      "  + 
                                  " ,  p13       "  + 
                                  " ,  p21       "  + 
                                  " ,  p22       "  + 
                                  " ,  p211      "  + 
                                  " ,  p212      "  + 
                                  " ,  p221      "  + 
                                  " ,  p222      "  + 
                                  " ,  p231      "  + 
                                  " ,  p232      "  + 
                                  " ,  p241      "  + 
                                  " ,  p242      "  + 
                                  " ,  p251      "  + 
                                  " ,  p252      "  + 
                                  " ,  p31       "  + 
                                  " ,  p32       "  + 
                                  " ,  p311      "  + 
                                  " ,  p312      "  + 
                                  " ,  p321      "  + 
                                  " ,  p322      "  + 
                                  " ,  p331      "  + 
                                  " ,  p332      "  + 
                                  " ,  p342      "  + 
                                  " ,  p4        "  + 
                                  " ,  p5        "  + 
                                  " ,  p6        "  + 
                                  " ,  p123      "  + 
                                  " ,  p351      "  + 
                                  " ,  p352      "  + 
                                  " ,  p341      "  + 
                                  " ,  p362      "  + 
                                  " ,  p221_23   "  + 
                                  " ,  p222_23   "  + 
                                  " ,  p321_23   "  + 
                                  " ,  p322_23   "  + 
                                  " ,  p351_23   "  + 
                                  " ,  p352_23   "  + 
                                  " ,  p124        "  + 
                                  ") values ("  + 
                                  " ?,?,?,?,?,?,?,?,?,?," +
                                  " ?,?,?,?,?,?,?,?,?,?," +
                                  " ?,?,?,?,?,?,?,?,?,?," +
                                  " ?,?,?,?,?,?,?,?,?,?," +
                                  " ?,?,?,?,?,?" +
                                  " )" );
                                  
             // Positions 1 to 3 are the key columns and must match the select used by the
             // constructor and by dodaj_pdvsta.
             stmt.setInt(1, Integer.parseInt(p_poduzece));
             stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
             stmt.setDate(3, java.sql.Date.valueOf(novi_datum1));
             // Values are parsed from the displayed text with MyDouble.parseDouble, not from
             // getValue, so what is saved is what the field shows, grouping separators included,
             // as that parser reads it.
             stmt.setDouble(4,MyDouble.parseDouble(p0.getText()));
             stmt.setDouble(5,MyDouble.parseDouble(p1.getText()));
             stmt.setDouble(6,MyDouble.parseDouble(p11.getText()));
             stmt.setDouble(7,MyDouble.parseDouble(p12.getText()));
             stmt.setDouble(8,MyDouble.parseDouble(p121.getText()));
             stmt.setDouble(9,MyDouble.parseDouble(p122.getText()));
             stmt.setDouble(10,MyDouble.parseDouble(p13.getText()));
             stmt.setDouble(11,MyDouble.parseDouble(p21.getText()));
             stmt.setDouble(12,MyDouble.parseDouble(p22.getText()));
             stmt.setDouble(13,MyDouble.parseDouble(p211.getText()));
             stmt.setDouble(14,MyDouble.parseDouble(p212.getText()));
             stmt.setDouble(15,MyDouble.parseDouble(p221.getText()));
             stmt.setDouble(16,MyDouble.parseDouble(p222.getText()));
             stmt.setDouble(17,MyDouble.parseDouble(p231.getText()));
             stmt.setDouble(18,MyDouble.parseDouble(p232.getText()));
             stmt.setDouble(19,MyDouble.parseDouble(p241.getText()));
             stmt.setDouble(20,MyDouble.parseDouble(p242.getText()));
             stmt.setDouble(21,MyDouble.parseDouble(p251.getText()));
             stmt.setDouble(22,MyDouble.parseDouble(p252.getText()));
             stmt.setDouble(23,MyDouble.parseDouble(p31.getText()));
             stmt.setDouble(24,MyDouble.parseDouble(p32.getText()));
             stmt.setDouble(25,MyDouble.parseDouble(p311.getText()));
             stmt.setDouble(26,MyDouble.parseDouble(p312.getText()));
             stmt.setDouble(27,MyDouble.parseDouble(p321.getText()));
             stmt.setDouble(28,MyDouble.parseDouble(p322.getText()));
             stmt.setDouble(29,MyDouble.parseDouble(p331.getText()));
             stmt.setDouble(30,MyDouble.parseDouble(p332.getText()));
             stmt.setDouble(31,MyDouble.parseDouble(p342.getText()));
             stmt.setDouble(32,MyDouble.parseDouble(p4.getText()));
             stmt.setDouble(33,MyDouble.parseDouble(p5.getText()));
             stmt.setDouble(34,MyDouble.parseDouble(p6.getText()));
             // Positions 35 to 39 follow the column list's order p123, p351, p352, p341, p362, not
             // the declaration order of the fields.
             stmt.setDouble(35,MyDouble.parseDouble(p123.getText()));
             stmt.setDouble(36,MyDouble.parseDouble(p351.getText()));
             stmt.setDouble(37,MyDouble.parseDouble(p352.getText()));
             stmt.setDouble(38,MyDouble.parseDouble(p341.getText()));
             stmt.setDouble(39,MyDouble.parseDouble(p362.getText()));
             
             // The six _23 values fill positions 40 to 45.
             stmt.setDouble(40,MyDouble.parseDouble(p221_23.getText()));
             stmt.setDouble(41,MyDouble.parseDouble(p222_23.getText()));
             stmt.setDouble(42,MyDouble.parseDouble(p321_23.getText()));
             stmt.setDouble(43,MyDouble.parseDouble(p322_23.getText()));
             stmt.setDouble(44,MyDouble.parseDouble(p351_23.getText()));
             stmt.setDouble(45,MyDouble.parseDouble(p352_23.getText()));

             // p124 is the last column in the list, so it takes the last placeholder, 46.
             stmt.setDouble(46,MyDouble.parseDouble(p124.getText()));

           
                 // Logs the statement text before it runs; what toString shows depends on the JDBC
                 // driver.
                 Fun.MyDebug("dodajem=" + stmt.toString());

                 // The insert stays uncommitted until insert_all calls commit.
                 stmt.executeUpdate();
                 stmt.close();

    } catch (Exception  sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                    // A false return makes dodaj_pdvsta report the insert failure and return false
                    // as well.
                    return false;
         } 


           return true; 
  }

 //***************************************************************************************************8
    private boolean upd_pdvsta() { 
  
    // Overwrites all value columns of the existing row for this company and date pair from the
    // field texts.
    try {
           
             
             novi_datum = dyear + "-" + dmonth + "-" + dday;
                  novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1; 

             // Updated columns follow the same order as ins_pdvsta's column list minus the three
             // keys, so setDouble index n here matches insert index n + 3.
             PreparedStatement  stmt = con.prepareStatement
                    (" update tpdv     " +
                    " set p0 	= ?" +  
                    ",      p1 	= ?" +
                    ",      p11 	= ?" +  
                    ",      p12 	= ?" +  
                    ",      p121 	= ?" +  
                    ",      p122 	= ?" +  
                    ",      p13 	= ?" +  
                    ",      p21 	= ?" +  
                    ",      p22 	= ?" +  
                    ",      p211 	= ?" +  
                    ",      p212 	= ?" +  
                    ",      p221 	= ?" +  
                    ",      p222 	= ?" +  
                    ",      p231 	= ?" +  
                    ",      p232 	= ?" +  
                    ",      p241 	= ?" +  
                    ",      p242 	= ?" +  
                    ",      p251 	= ?" +  
                    ",      p252 	= ?" +  
                    ",      p31 	= ?" +  
                    ",      p32 	= ?" +  
                    ",      p311 	= ?" +  
                    ",      p312 	= ?" +  
                    ",      p321 	= ?" +  
                    ",      p322 	= ?" +  
                    ",      p331 	= ?" +  
                    ",      p332 	= ?" +  
                    ",      p342 	= ?" +  
                    ",      p4 	= ?" +  
                    ",      p5 	= ?" +  
                    ",      p6 	= ?" +  
                    ",      p123 	= ?" +  
                    ",      p351 	= ?" +  
                    ",      p352 	= ?" +  

                    ",      p341 	= ?" +  
                    ",      p362 	= ?" +  

                    ",      p221_23= ?" +   
                    ",      p222_23= ?" +   
                    ",      p321_23= ?" +   
                    ",      p322_23= ?" +   
                    ",      p351_23= ?" +   
                    ",      p352_23= ?" +   
                    ",      p124 	= ?" +  

                    "    where poduzece  = ?" +
                    "   and datumod   = ?" +
                    "   and datumdo   = ?");




                // Positions 1 to 43 are the values in the SET order; p124, set last, is 43.
                stmt.setDouble(1,MyDouble.parseDouble(p0.getText()));
                stmt.setDouble(2,MyDouble.parseDouble(p1.getText()));
                stmt.setDouble(3,MyDouble.parseDouble(p11.getText()));
                stmt.setDouble(4,MyDouble.parseDouble(p12.getText()));
                stmt.setDouble(5,MyDouble.parseDouble(p121.getText()));
                stmt.setDouble(6,MyDouble.parseDouble(p122.getText()));
                stmt.setDouble(7,MyDouble.parseDouble(p13.getText()));
                stmt.setDouble(8,MyDouble.parseDouble(p21.getText()));
                stmt.setDouble(9,MyDouble.parseDouble(p22.getText()));
                stmt.setDouble(10,MyDouble.parseDouble(p211.getText()));
                stmt.setDouble(11,MyDouble.parseDouble(p212.getText()));
                stmt.setDouble(12,MyDouble.parseDouble(p221.getText()));
                stmt.setDouble(13,MyDouble.parseDouble(p222.getText()));
                stmt.setDouble(14,MyDouble.parseDouble(p231.getText()));
                stmt.setDouble(15,MyDouble.parseDouble(p232.getText()));
                stmt.setDouble(16,MyDouble.parseDouble(p241.getText()));
                stmt.setDouble(17,MyDouble.parseDouble(p242.getText()));
                stmt.setDouble(18,MyDouble.parseDouble(p251.getText()));
                stmt.setDouble(19,MyDouble.parseDouble(p252.getText()));
                stmt.setDouble(20,MyDouble.parseDouble(p31.getText()));
                stmt.setDouble(21,MyDouble.parseDouble(p32.getText()));
                stmt.setDouble(22,MyDouble.parseDouble(p311.getText()));
                stmt.setDouble(23,MyDouble.parseDouble(p312.getText()));
                stmt.setDouble(24,MyDouble.parseDouble(p321.getText()));
                stmt.setDouble(25,MyDouble.parseDouble(p322.getText()));
                stmt.setDouble(26,MyDouble.parseDouble(p331.getText()));
                stmt.setDouble(27,MyDouble.parseDouble(p332.getText()));
                stmt.setDouble(28,MyDouble.parseDouble(p342.getText()));
                stmt.setDouble(29,MyDouble.parseDouble(p4.getText()));
                stmt.setDouble(30,MyDouble.parseDouble(p5.getText()));
                stmt.setDouble(31,MyDouble.parseDouble(p6.getText()));
                stmt.setDouble(32,MyDouble.parseDouble(p123.getText()));
                stmt.setDouble(33,MyDouble.parseDouble(p351.getText()));
                stmt.setDouble(34,MyDouble.parseDouble(p352.getText()));
                stmt.setDouble(35,MyDouble.parseDouble(p341.getText()));
                stmt.setDouble(36,MyDouble.parseDouble(p362.getText()));
                stmt.setDouble(37,MyDouble.parseDouble(p221_23.getText()));
                stmt.setDouble(38,MyDouble.parseDouble(p222_23.getText()));
                stmt.setDouble(39,MyDouble.parseDouble(p321_23.getText()));
                stmt.setDouble(40,MyDouble.parseDouble(p322_23.getText()));
                stmt.setDouble(41,MyDouble.parseDouble(p351_23.getText()));
                stmt.setDouble(42,MyDouble.parseDouble(p352_23.getText()));
                stmt.setDouble(43,MyDouble.parseDouble(p124.getText()));
                // The key values come after all SET values because their placeholders are in the
                // WHERE clause at the end.
                stmt.setInt(44, Integer.parseInt(p_poduzece));
                stmt.setDate(45, Date.valueOf(novi_datum));
                stmt.setDate(46, Date.valueOf(novi_datum1));

                 // The update stays uncommitted until insert_all calls commit.
                 stmt.executeUpdate();    
                 stmt.close();

                 // Logged after close, so the text is whatever the driver's toString gives for a
                 // closed statement.
                 Fun.MyDebug("menjam=" + stmt.toString());
       } catch (Exception  sqle){
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 return false;
         } 

         return true; 
  }

    /**
     * Runs the rules in order and stops at the first one that fails, tinting its fields red,
     * focusing the first and writing a numbered message; fields of passing rules turn green, and
     * true is returned only when every rule passes.
     */
    private boolean ctrl_all() {
         

   // Every value is parsed from the displayed text up front, so all rules work on the same
   // snapshot, apart from p4 and p6, which may be filled in later.
   double w_p0 = MyDouble.parseDouble(p0.getText());
   double w_p1 = MyDouble.parseDouble(p1.getText());
   double w_p11 = MyDouble.parseDouble(p11.getText());
   double w_p12 = MyDouble.parseDouble(p12.getText());
   double w_p121 = MyDouble.parseDouble(p121.getText());
   double w_p122 = MyDouble.parseDouble(p122.getText());
   double w_p123 = MyDouble.parseDouble(p123.getText());
   double w_p124 = MyDouble.parseDouble(p124.getText());
   double w_p13 = MyDouble.parseDouble(p13.getText());
   double w_p21 = MyDouble.parseDouble(p21.getText());
   double w_p22 = MyDouble.parseDouble(p22.getText());
   double w_p211 = MyDouble.parseDouble(p211.getText());
   double w_p212 = MyDouble.parseDouble(p212.getText());
   double w_p221 = MyDouble.parseDouble(p221.getText());
   double w_p222 = MyDouble.parseDouble(p222.getText());
   double w_p231 = MyDouble.parseDouble(p231.getText());
   double w_p232 = MyDouble.parseDouble(p232.getText());
   double w_p241 = MyDouble.parseDouble(p241.getText());
   double w_p242 = MyDouble.parseDouble(p242.getText());
   // p251 and p252 are parsed, but the result is not stored and no rule below uses it.
   MyDouble.parseDouble(p251.getText());
   MyDouble.parseDouble(p252.getText());
   double w_p31 = MyDouble.parseDouble(p31.getText());
   double w_p32 = MyDouble.parseDouble(p32.getText());
   double w_p311 = MyDouble.parseDouble(p311.getText());
   double w_p312 = MyDouble.parseDouble(p312.getText());
   double w_p321 = MyDouble.parseDouble(p321.getText());
   double w_p322 = MyDouble.parseDouble(p322.getText());
   double w_p331 = MyDouble.parseDouble(p331.getText());
   double w_p332 = MyDouble.parseDouble(p332.getText());
   double w_p341 = MyDouble.parseDouble(p341.getText());
   double w_p342 = MyDouble.parseDouble(p342.getText());
   double w_p351 = MyDouble.parseDouble(p351.getText());
   double w_p352 = MyDouble.parseDouble(p352.getText());
   double w_p362 = MyDouble.parseDouble(p362.getText());
   double w_p4 = MyDouble.parseDouble(p4.getText());
   double w_p5 = MyDouble.parseDouble(p5.getText());
   double w_p6 = MyDouble.parseDouble(p6.getText());

   double w_p221_23 = MyDouble.parseDouble(p221_23.getText());
   double w_p222_23 = MyDouble.parseDouble(p222_23.getText());
   double w_p321_23 = MyDouble.parseDouble(p321_23.getText());
   double w_p322_23 = MyDouble.parseDouble(p322_23.getText());
   double w_p351_23 = MyDouble.parseDouble(p351_23.getText());
   double w_p352_23 = MyDouble.parseDouble(p352_23.getText());

  // Light red marks fields of a failed rule and light green fields of a passed one; the colours
  // stay until a later run recolours them.
  Color crvena = new Color( 240,224,224 );
  Color zelena = new Color( 224,240,224 );



// Kontrole pdv-a 

      if (!Fun.EqlEpsilon(w_p0, w_p1 + w_p21, ctrl_razlika)) {
            // Rule 1: p0 must match p1 + p21 within ctrl_razlika; with p1 = 700 and p21 = 300, p0
            // must be 1000.
            p0.setBackground(crvena);
            p1.setBackground(crvena);
            p21.setBackground(crvena);
            // Focus goes to the total field, and the focus listener scrolls it into view if it is
            // off screen.
            p0.requestFocus();
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "1. Error p0 = p1 + p21  " ));
            // Returning here skips every later rule, so fields of later rules keep their colours
            // from the previous run.
            return false;
      }
      else {
            // Green marks every field in the rule, and a later failing rule may repaint some of
            // them red.
            p0.setBackground(zelena);
            p1.setBackground(zelena);
            p21.setBackground(zelena);
         }

      // Rule 2: p1 must equal p11 + p12 + p13; with p11 = 100, p12 = 50 and p13 = 25, p1 must be
      // 175.
      if (!Fun.EqlEpsilon(w_p1, w_p11 + w_p12 + w_p13, ctrl_razlika)) {
            p1.setBackground(crvena);
            p11.setBackground(crvena);
            p12.setBackground(crvena);
            p13.setBackground(crvena);
            p1.requestFocus();
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "2. Error p1 = p11 + p12 + p13  " ));
            return false;
      }
      else {
            p1.setBackground(zelena);
            p11.setBackground(zelena);
            p12.setBackground(zelena);
            p13.setBackground(zelena);
         }



      // Rule 3 adds p124 to the sum, but only p12, p121, p122 and p123 are recoloured.
      if (!Fun.EqlEpsilon(w_p12, w_p121 + w_p122 + w_p123 + w_p124, ctrl_razlika)) {
            p12.setBackground(crvena);
            p121.setBackground(crvena);
            p122.setBackground(crvena);
            p123.setBackground(crvena);
            p12.requestFocus();
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "3. Error p12 = p121 + p122 + p123  + p124  " ));
            return false;
      }
      else {
           p12.setBackground(zelena);
           p121.setBackground(zelena);
           p122.setBackground(zelena);
           p123.setBackground(zelena);
         }


    // Rule 4: p21 must equal the sum of p211, p221, p221_23, p231 and p241.
    if (!Fun.EqlEpsilon(w_p21, w_p211 + w_p221 + w_p221_23 + w_p231 + w_p241, ctrl_razlika)) {
           p21.setBackground(crvena);
           p211.setBackground(crvena);
           p221.setBackground(crvena);
           p221_23.setBackground(crvena);
           p231.setBackground(crvena);
           p241.setBackground(crvena);
           p21.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "4. Error p21 = p211 + p221 + p221_23 + w_p231 + p241  " ));
           return false;
   }
   else {
            p21.setBackground(zelena);
            p211.setBackground(zelena);
            p221.setBackground(zelena);
            p221_23.setBackground(zelena);
            p231.setBackground(zelena);
            p241.setBackground(zelena);
         }




    // Rule 5 is the column 2 counterpart of rule 4: p22 against p212, p222, p222_23, p232 and
    // p242.
    if (!Fun.EqlEpsilon(w_p22, w_p212 + w_p222 + w_p222_23 + w_p232 + w_p242, ctrl_razlika)) {
            p22.setBackground(crvena);
            p212.setBackground(crvena);
            p222.setBackground(crvena);
            p222_23.setBackground(crvena);
            p232.setBackground(crvena);
            p242.setBackground(crvena);
               p22.requestFocus();
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert( "5. Error p22 = p212 + p222 + p222_23 + w_p232 + p242  " ));
               return false;
      }
      else {
           p22.setBackground(zelena);
           p212.setBackground(zelena);
           p222.setBackground(zelena);
           p222_23.setBackground(zelena);
           p232.setBackground(zelena);
           p242.setBackground(zelena);
         }




   // Rule 6: p31 must equal the sum of seven column 1 fields, the two _23 fields included.
   if (!Fun.EqlEpsilon(w_p31, w_p311 + w_p321 + w_p321_23 + w_p331 + w_p341 +  w_p351 + w_p351_23, ctrl_razlika)) {
               p31.setBackground(crvena);
               p311.setBackground(crvena);
               p321.setBackground(crvena);
               p321_23.setBackground(crvena);
               p331.setBackground(crvena);
               p341.setBackground(crvena);
               p351.setBackground(crvena);
               p351_23.setBackground(crvena);

               p31.requestFocus();
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert( "6. Error  p31 = p311 + p321 + p321_23 + w_p331 + p341 + p351 + p351_23  " ));

               return false;
            }
            else {
               p31.setBackground(zelena);
               p311.setBackground(zelena);
               p321.setBackground(zelena);
               p321_23.setBackground(zelena);
               p331.setBackground(zelena);
               p341.setBackground(zelena);
               p351.setBackground(zelena);
               p351_23.setBackground(zelena);
         }



   // Rule 7 adds p362, which has no column 1 partner, to the column 2 sum for p32.
   if (!Fun.EqlEpsilon(w_p32, w_p312 + w_p322 + w_p322_23 + w_p332 + w_p342 +  w_p352 + w_p352_23 + w_p362, ctrl_razlika)) {
         p32.setBackground(crvena);
         p312.setBackground(crvena);
         p322.setBackground(crvena);
         p322_23.setBackground(crvena);
         p332.setBackground(crvena);
         p342.setBackground(crvena);
         p352.setBackground(crvena);
         p352_23.setBackground(crvena);
         p362.setBackground(crvena);
         p32.requestFocus();
         poruka.setForeground( Color.red );
         poruka.setText( Fun.Convert( "7. Error  p32 = p312 + p322 + p322_23 + w_p332 + p342 + p352 + p352_23  + p362 " ));
         return false;
      }
      else {
         p32.setBackground(zelena);
         p312.setBackground(zelena);
         p322.setBackground(zelena);
         p322_23.setBackground(zelena);
         p332.setBackground(zelena);
         p342.setBackground(zelena);
         p352.setBackground(zelena);
         p352_23.setBackground(zelena);
         p362.setBackground(zelena);
         }

  
// ako je 4 ili 6 == 0 onda upisi RAZLIKU UL. I IZ. POREZA  p4

   double pom_4 = w_p22 - w_p32; // RAZLIKA
   // Values computed for filling empty fields: with p22 = 500, p32 = 200 and p5 = 50, pom_4 is 300
   // and pom_6 is 250.
   double pom_6 = pom_4 - w_p5 ; // razlia - prethodno uplaceno 
   
   
  // A p4 that reads as zero, within a fixed 0.01 rather than ctrl_razlika, is filled with p22 -
  // p32, and the local copy is updated so rule 8 sees the new value.
  if (Fun.EqlEpsilon(MyDouble.parseDouble(p4.getText()), 0, 0.01)) {
           w_p4 =  pom_4;
           p4.setValue(new Double(pom_4));
  }
  
  // p6 is filled from pom_4, not from the entered p4; when those differ beyond the tolerance, rule
  // 8 fails before rule 9 is reached.
  if (Fun.EqlEpsilon(MyDouble.parseDouble(p6.getText()), 0, 0.01)) {
           w_p6 =  pom_6;
           p6.setValue(new Double(pom_6));
  }


   // Rule 8 repeats the subtraction used for the fill, so a filled p4 always passes and a typed
   // one must agree within ctrl_razlika.
   if (!Fun.EqlEpsilon(w_p4, w_p22 - w_p32 , ctrl_razlika)) {
           p4.setBackground(crvena);
           p22.setBackground(crvena);
           p32.setBackground(crvena);
           p4.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "8. Error p4 = p22 - p32  " ));
           return false;
      }
      else {
           p4.setBackground(zelena);
           p22.setBackground(zelena);
           p32.setBackground(zelena);
           }

   // Rule 9: p6 must equal p4 - p5; in the example above, 300 - 50 = 250.
   if (!Fun.EqlEpsilon(w_p6, w_p4 - w_p5 , ctrl_razlika)) {
           p4.setBackground(crvena);
           p5.setBackground(crvena);
           p6.setBackground(crvena);
           p6.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "9. Error p6 = p4 - p5  " ));
           return false;
      }
      else {
           p4.setBackground(zelena);
           p5.setBackground(zelena);
           p6.setBackground(zelena);
           }
 


// Kontrola postackova poreza 

  
        if (!Fun.EqlEpsilon(w_p212, w_p211 * 0.1 , ctrl_razlika)) {
           // Rate rules from here on compare a column 2 field with its column 1 partner times a
           // fixed factor; with p211 = 1000, p212 must be 100 within ctrl_razlika.
           p212.setBackground(crvena);
           p211.setBackground(crvena);
           p212.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "10. Error p212 = p211 * 10%  " ));
           return false;
      }
      else {
           p212.setBackground(zelena);
           p211.setBackground(zelena);
           }

        // Rule 11 uses a 0.22 factor: p221 = 1000 requires p222 = 220.
        if (!Fun.EqlEpsilon(w_p222, w_p221 * 0.22 , ctrl_razlika)) {
           p222.setBackground(crvena);
           p221.setBackground(crvena);
           p222.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "11. Error p222 = p221 * 22%  " ));
           return false;
      }
      else {
           p222.setBackground(zelena);
           p221.setBackground(zelena);
           }


        // The _23 pair in the 2x rows uses 0.25, while the _23 pairs in the 3x rows below use
        // 0.23.
        if (!Fun.EqlEpsilon(w_p222_23, w_p221_23 * 0.25 , ctrl_razlika)) {
           p222_23.setBackground(crvena);
           p221_23.setBackground(crvena);
           p222_23.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "12. Error p222_23 = p221_23 * 25%  " ));
           return false;
      }
      else {
           p222_23.setBackground(zelena);
           p221_23.setBackground(zelena);
           }


        // The message numbers go on from 12 to 14 for this rule.
        if (!Fun.EqlEpsilon(w_p312, w_p311 * 0.1 , ctrl_razlika)) {
           p312.setBackground(crvena);
           p311.setBackground(crvena);
           p312.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "14. Error p312 = p311 * 10%  " ));
           return false;
      }
      else {
           p312.setBackground(zelena);
           p311.setBackground(zelena);
           }
 

        if (!Fun.EqlEpsilon(w_p322, w_p321 * 0.22 , ctrl_razlika)) {
           p322.setBackground(crvena);
           p321.setBackground(crvena);
           p322.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "15. Error p322 = p321 * 22%  " ));
           return false;
      }
      else {
           p322.setBackground(zelena);
           p321.setBackground(zelena);
           }

        // Rule 16: p321_23 = 1000 requires p322_23 = 230.
        if (!Fun.EqlEpsilon(w_p322_23, w_p321_23 * 0.23 , ctrl_razlika)) {
           p322_23.setBackground(crvena);
           p321_23.setBackground(crvena);
           p322_23.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "16. Error p322_23 = p321_23 * 23%  " ));
           return false;
      }
      else {
           p322_23.setBackground(zelena);
           p321_23.setBackground(zelena);
           }


        // Unlike the other rate rules, the base field p341 is coloured before the result field,
        // which makes no visible difference.
        if (!Fun.EqlEpsilon(w_p342, w_p341 * 0.1 , ctrl_razlika)) {
           p341.setBackground(crvena);
           p342.setBackground(crvena);
           p342.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "17. Error p342 = p341 * 10%  " ));
           return false;
      }
      else {
           p342.setBackground(zelena);
           p341.setBackground(zelena);
           }


        if (!Fun.EqlEpsilon(w_p352, w_p351 * 0.22 , ctrl_razlika)) {
           p352.setBackground(crvena);
           p351.setBackground(crvena);
           p352.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "18. Error p352 = p351 * 22%  " ));
           return false;
      }
      else {
           p352.setBackground(zelena);
           p351.setBackground(zelena);
           }


        if (!Fun.EqlEpsilon(w_p352_23, w_p351_23 * 0.23 , ctrl_razlika)) {
           p352_23.setBackground(crvena);
           p351_23.setBackground(crvena);
           p352_23.requestFocus();
           poruka.setForeground( Color.red );
           poruka.setText( Fun.Convert( "19. Error p352_23 = p351_23 * 23%  " ));
           return false;
      }
      else {
           p352_23.setBackground(zelena);
           p351_23.setBackground(zelena);
           }



         // Reached only when all rules passed, with every checked field tinted green.
         return true;
     }  

//===============================================================================


 private void Greska(String errmsg){
    
    // Opens the error dialog with this frame as its owner; insert_all is the only caller in the
    // shown code.
    Fun.ErrDialog(f1, errmsg);
  }

//===============================================================================
    public class FscrollPane extends Container  
          implements AdjustmentListener, ComponentListener {
 

    /**
     * AWT scrolling container that holds one component, moved by negative offsets and driven by
     * two scrollbars whose values run from 0 to 100 as percentages.
     */
    Scrollbar hbar,vbar;
    Component contained;
    int containedw; 
    int containedh;
    /**
     * Size of the visible area next to the scrollbars, recalculated in doLayout and overwritten by
     * setSize.
     */
    int viewwidth, viewheight;

    /**
     * Pixel offsets of the contained component; doLayout and adjustmentValueChanged place it at
     * their negatives.
     */
    int yoffset = 0;
    int xoffset = 0;
    /**
     * When set through setClear, each scroll clears the visible rectangle before setting the clip.
     */
    boolean doClear = false;
 
 
    /**
     * The view size starts at 90 by 90 until a layout or setSize changes it.
     */
    public FscrollPane() {
        super();
        contained = null;
        viewwidth = 90;
        viewheight = 90;
        hbar = new Scrollbar(Scrollbar.HORIZONTAL);
        vbar = new Scrollbar(Scrollbar.VERTICAL);
        // super.add is used so the scrollbars bypass the overridden add below, which would
        // otherwise take them as the contained component.
        super.add(hbar);
        super.add(vbar);
        // A null layout leaves all placement to doLayout and setLocation.
        setLayout(null);
        hbar.addAdjustmentListener(this);
        vbar.addAdjustmentListener(this);
    }
 
    /**
     * Places the vertical bar along the right edge and the horizontal bar along the bottom, each
     * as wide as its preferred size, and the remaining area becomes the view.
     */
    public void doLayout() {
        Dimension mysize = getSize();
        // A zero size becomes 100, so the bar positions are computed even before the container has
        // been sized.
        if (mysize.width == 0) mysize.width = 100;
        if (mysize.height == 0) mysize.height = 100;
        int swidth = vbar.getPreferredSize().width;
        int sheight =hbar.getPreferredSize().height;
        viewwidth = mysize.width - swidth;
        viewheight = mysize.height - sheight;
        // The two bars do not cover the bottom-right corner, which stays empty.
        vbar.setBounds(viewwidth,0,swidth,viewheight);
        hbar.setBounds(0, viewheight, viewwidth,sheight);
        // Moving the contained component by minus the offsets scrolls it, with no copying of
        // pixels.
        contained.setLocation(-xoffset,-yoffset);
    }

    /**
     * Turns the clearing step in adjustmentValueChanged on or off.
     */
    public void setClear(boolean cv) {
    doClear = cv;
    }
 
    /**
     * Resets each scrollbar only when the contained component's preferred width or height has
     * changed since the last call, and then runs doLayout.
     */
    void adjustScrollsize() {
        int neww, newh;
        int thsize, thpos;
        // With no contained component there is nothing to measure, so the method returns before
        // any scrollbar is touched.
        if (contained == null) return;
        Dimension dim = contained.getPreferredSize();
        neww = dim.width;
        newh = dim.height;
        // Stores the new width in containedw, so a later call with the same size leaves the
        // scrollbar as it is.
        if (neww != containedw) {
            thsize = (viewwidth / neww) * 100;
            thpos =  (xoffset/neww) * 100;
            hbar.setValues(thpos,thsize,0,100);
            containedw = dim.width;
        }
        if (newh != containedh) {
            thsize = (viewheight / newh) * 100;
            thpos =  (yoffset / newh) * 100;
            vbar.setValues(thpos,thsize,0,100);
            containedh = dim.height;
         }
        // Runs doLayout after the scrollbars change so the bars and the offset position are
        // applied again.
        doLayout();
    }
 
    //////////////////// Adjustment /////////////////////
 
    public void adjustmentValueChanged(AdjustmentEvent evt) {
        // The event source tells which offset to change: the vertical bar changes yoffset, and
        // anything else is taken as the horizontal bar.
        int val = evt.getValue();
 
        if (evt.getSource().equals(vbar)) {
            // The bar value is read as a percentage of the content size; a value of 50 with
            // containedh = 2000 gives an offset of 1000, and multiplying before dividing keeps the
            // integer result exact to the pixel.
            int newyoff = val * containedh / 100;
            // An unchanged offset returns early, skipping the move and the graphics calls.
            if (newyoff == yoffset) return;
            yoffset = newyoff;
        } 
        else {
            int newxoff = val * containedw / 100;
            if (newxoff == xoffset) return;
                xoffset = newxoff;
        }
 
       // Moves the component and then limits drawing to the rectangle that is visible at the new
       // offsets.
       contained.setLocation(-xoffset,-yoffset);
       Graphics gc = contained.getGraphics();
       // getGraphics can return null for a component that is not displayable, in which case this
       // call throws.
       if (doClear) gc.clearRect(xoffset, yoffset, viewwidth, viewheight);
       // Sets the clip to the visible rectangle, in the contained component's coordinates.
       gc.setClip(xoffset, yoffset, viewwidth, viewheight);
    } 
 
    //////////////////// ComponentListener ///////////////
 
    public void componentResized(ComponentEvent evt) {
         // A resize re-measures the content through adjustScrollsize.
         adjustScrollsize();
    }
 

    public void componentMoved(ComponentEvent evt) { }

    public void componentHidden(ComponentEvent evt) { }

    public void componentShown(ComponentEvent evt) { }
 
    /**
     * Holds a single component: adding one removes the previous one, resets both offsets to 0 and
     * sizes the new one to its preferred size before the layout and scrollbar update.
     */
    public Component add(Component obj) {
 
        // Removes only the previously added component, so the scrollbars stay in place.
        if (contained != null) {
            remove(contained);
            contained = null;
        }
 
        // Calls super.add to avoid recursing into this override.
        super.add(obj);
        contained = obj;
        // A new component starts scrolled to its top-left corner.
        xoffset = 0;
        yoffset = 0;
        // With a null layout nothing else sizes the child, so it is given its preferred size here.
        Dimension csize = contained.getPreferredSize();
        contained.setSize(csize);
        // doLayout must run before adjustScrollsize so the view size it reads includes the
        // scrollbars.
        doLayout();
        adjustScrollsize();
        return obj;
    }
 
    void debug(String msg) {
        System.out.println(msg);
    }

    /**
     * Sets the view to the full container size; the next doLayout shrinks it by the scrollbar
     * sizes.
     */
    public void setSize(int width, int height) {
        super.setSize(width,height);
        viewwidth = width;
        viewheight = height;
        }

    /**
     * Without content the preferred size is 100 by 100; otherwise it is the view size, or the
     * content size for a dimension whose view value is -1.
     */
    public Dimension getPreferredSize() {
        
    if (contained == null) {
            return new Dimension(100,100);
            }

    Dimension dim = new Dimension();
    if (viewwidth != -1)
            dim.width = viewwidth;
     else
            dim.width = containedw;
    if (viewheight != -1)
           dim.height = viewheight;
    else
        dim.height = containedh;
    return dim;
    }

    /**
     * Minimum and maximum both return the preferred size, so layout managers treat the container
     * as fixed size.
     */
    public Dimension getMinimumSize() {
    return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
    }
 
//================================================================================


//  ***************************************    MAIN **************************************************
    public static void main(String[] args, Pd32p01 prnt ) {
        // Takes a second parameter, so the JVM does not treat it as a program entry point; it
        // builds the frame with the given parent and shows it.
        try {

             // An exception thrown while building the frame lands in the catch and is printed, so
             // no frame is shown and the caller gets no error back.
             Pd32p01_1 frm = new Pd32p01_1(args,prnt);
             frm.setVisible( true );
         }
       catch( Exception e ) {
           e.printStackTrace();
           System.out.println( "Error in main" );
       }
    }


  }




                             
 // End of application

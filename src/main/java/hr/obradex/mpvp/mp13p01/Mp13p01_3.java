/*
 * Shows one document-number counter row for a company, year, organisational unit and document
 * code, and deletes that row when the user confirms. main copies args[0] to args[6] into the
 * shared static fields, reads configuration through IniXml and opens the static JDBC connection.
 * The constructor, the validation methods and del_broj all query through that connection, so it
 * must exist before the frame is built. The constructor takes the year, unit and document code
 * from args[9], args[8] and args[7], looks the row up in tbroj joined with tvrdokum, and fills
 * read-only fields. OK runs ctrl_broj, then del_broj, then Mp13p01.pomrefresh; closing the window
 * closes the connection.
 */
package hr.obradex.mpvp.mp13p01;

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
import java.text.DecimalFormat;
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

//
//  frame za  brisanje numeracije dokumenta
//
public class Mp13p01_3 extends MyJFrame implements ActionListener
{
  /**
   * Integer format with grouping switched off, so a year of 2024 shows as "2024" with no
   * separator; this matters because getText() of these fields is passed straight into SQL
   * parameters.
   */
  private NumberFormat cijeli_brojevi;

  /**
   * Serves both as the help PDF file name and as the program identifier handed to Fun.progLog.
   */
  public  static  String        w_prghelp          = "Mp13p01_3";
  public  static  String        helpDirectory      = "";
  public  static  String        databaseDirectory  = "";
  public  static  String        sNameOfPdf         = "";
  public  static  String        acrobatpath        = "";
  public  static  String        pdfDirectory       = "";
  public  static  String        dbDriver           = "";
  public  static  String        dbUrl              = "";
  public  static  String        dbUser             = "";
  public  static  String        dbPassword         = "";
  /**
   * Opened in main and closed by the window listener; every query in this class goes through it.
   */
  public  static  Connection    con;

  /**
   * Filled from args[0] to args[6] in main; p_poduzece selects the company in every query, while
   * p_nivo, p_skladiste, p_status and p_operater are passed to the log entry in del_broj.
   */
  public  static  String        p_poduzece         = "0";
  public  static  String        p_nivo             = "0";
  public  static  String        p_skladiste        = "0";
  public  static  String        p_trgovina         = "0";
  public  static  String        p_godina           = "0";
  public  static  String        p_status           = "0";
  public  static  String        p_operater         = "";

  /**
   * Shows errors in red and the success message in green; the validation methods write to it, and
   * OK blanks it before each attempt.
   */
  protected       JLabel        poruka;

  public          String        werrmsg     = "";

  /**
   * All of these are made read-only in the constructor, and their text, not args, supplies the
   * keys for the delete.
   */
  public          JFormattedTextField w_poduzece;
  public          JFormattedTextField w_godina;
  public          JFormattedTextField w_sifdok;
  public          JFormattedTextField w_oj;
  public          JFormattedTextField w_broj;
  public          JFormattedTextField w_naziv;

 /**
  * Needs at least ten entries in args, because it reads args[7] to args[9] in addition to the
  * seven that main consumes. OK starts enabled only when the lookup finds the row.
  */
 public Mp13p01_3 (String[] args) throws ParseException
 {
  super.setTitle("Brisanje broja dokumenta");

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  // Fifty '*' placeholders, so the name field accepts up to fifty characters of any kind.
  MaskFormatter mf_naziv = new MaskFormatter ("**************************************************");

  // Pattern "0" formats the unit as a plain integer with no grouping or decimals, e.g. 3 becomes
  // "3".
  DecimalFormat oj = new DecimalFormat("0");

  w_poduzece   = new JFormattedTextField(cijeli_brojevi);
  w_godina     = new JFormattedTextField(cijeli_brojevi);
  w_sifdok     = new JFormattedTextField(cijeli_brojevi);
  w_oj         = new JFormattedTextField(oj);
  w_broj       = new JFormattedTextField(cijeli_brojevi);
  w_naziv      = new JFormattedTextField(mf_naziv);

  // Placeholder zeros: company, year and document code are overwritten just below, and unit and
  // number only when the lookup finds a row.
  w_poduzece.setValue(new Integer(0));
  w_godina.setValue(new Integer(0));
  w_sifdok.setValue(new Integer(0));
  w_oj.setValue(new Integer(0));
  w_broj.setValue(new Integer(0));

  JLabel   l_poduzece = new JLabel(Fun.Convert("Poduze}e : "));
  JLabel   l_godina   = new JLabel(Fun.Convert("Godina   : "));
  JLabel   l_sifdok   = new JLabel(Fun.Convert("Dokument : "));
  JLabel   l_oj       = new JLabel(Fun.Convert("Oj       : "));
  JLabel   l_broj     = new JLabel(Fun.Convert("Broj     : "));

  l_poduzece.setLabelFor(w_poduzece);
  l_godina.setLabelFor(w_godina);
  l_sifdok.setLabelFor(w_sifdok);
  l_oj.setLabelFor(w_oj);
  l_broj.setLabelFor(w_broj);

  w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
  w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
  w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
  w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica za koju se broj odnosi"));
  w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));

  // These three conversions lie outside the try block, so a non-numeric p_poduzece or args[7]
  // throws out of the constructor.
  w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
  w_godina.setValue(new Integer(Fun.Str2Int(args[9])));
  w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));

  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  // Becomes true only when the lookup returns a row, and it decides whether OK starts enabled.
  boolean nadjen = false;
  try
   {
    // The company appears twice because both tables are filtered by it; the join on sifdok puts
    // the document name from tvrdokum next to the counter's unit and number.
    String sql = "select t1.oj     ,"+
                 "       t1.broj   ,"+
                 "       t2.nazdok  "+
                 "    from tbroj t1," +
                 "         tvrdokum t2 "+
                 " where        t1.poduzece  = ? "+
                 "  and  t2.poduzece  = ? "+
                 "  and  t1.godina    = ? "+
                 "  and  t1.oj        = ? "+
                 "  and  t1.sifdok    = ? "+
                 "  and  t1.sifdok    = t2.sifdok  ";
                   
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece);
     stmt_read.setString(2, p_poduzece);
     stmt_read.setString(3, args[9]);
     // args[8] only filters the lookup; w_oj is then set from the returned row, and that field's
     // text is what del_broj deletes by.
     stmt_read.setString(4, args[8]);
     // Going through the field normalises the code: args[7] of "007" was parsed to 7 above, so "7"
     // is bound here.
     stmt_read.setString(5, w_sifdok.getText());
     ResultSet rs = stmt_read.executeQuery();
     // Only the first row is read; when none matches, unit and number stay 0, the message is shown
     // and OK stays disabled.
     if (rs.next())
       {
            // A non-numeric unit or number in the row throws here and is caught below, leaving
            // nadjen false.
            w_oj.setValue(new Integer(Integer.parseInt(rs.getString(1))));
         w_broj.setValue(new Integer(Integer.parseInt(rs.getString(2))));
         w_naziv.setValue(rs.getString(3));
         nadjen = true;
       }
     else
       {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Broj misteriozno nestao :)) "));
       }
  rs.close();
  stmt_read.close();
  }
  catch(Exception sqle)
  {
    // Any failure, including a null connection when main could not open it, is only printed; the
    // form still opens with OK disabled.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }


  // The form is display-only, so the user confirms or leaves but cannot change which row is
  // deleted.
  w_poduzece.setEditable(false);
  w_godina.setEditable(false);
  w_sifdok.setEditable(false);
  w_naziv.setEditable(false);
  w_oj.setEditable(false);
  w_broj.setEditable(false);


  w_poduzece.setColumns(5);
  w_godina.setColumns(5);
  w_sifdok.setColumns(5);
  w_oj.setColumns(5);
  w_broj.setColumns(10);
  w_naziv.setColumns(20);

//   ******************************** focus listener *********************
  w_oj.addFocusListener( new FocusAdapter() {
                         // Runs whenever the unit field gains focus; the boolean result is
                         // discarded, so only the message and the focus move that ctrl_sifdok
                         // makes have any effect.
                         public void focusGained(FocusEvent e)
                                            {
                                             ctrl_sifdok();
                                            }
                       } );
   // Labels go in column 0 anchored east; the fields added further down go in column 1 anchored
   // west.
   JPanel textControlsPane = new JPanel();GridBagLayout gridbag = new GridBagLayout();GridBagConstraints c = new GridBagConstraints();textControlsPane.setLayout(gridbag);c.anchor = GridBagConstraints.EAST;c.fill = GridBagConstraints.NONE;

  c.weightx = 0.0;c.weighty =0.0;
  c.gridx = 0;c.gridy = 0;
  c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(l_poduzece,c);textControlsPane.add(l_poduzece);

  c.gridx = 0;c.gridy = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_godina,c);textControlsPane.add(l_godina);

  c.gridx = 0;c.gridy = 2;
  c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(l_sifdok,c);textControlsPane.add(l_sifdok);

  c.gridx = 0;c.gridy = 3;
  c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(l_oj,c);textControlsPane.add(l_oj);

  c.gridx = 0;c.gridy = 4;
  c.gridwidth = 1;c.gridheight = 1;
  gridbag.setConstraints(l_broj,c);textControlsPane.add(l_broj);

  c.anchor = GridBagConstraints.WEST;c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_poduzece,c);textControlsPane.add(w_poduzece);
  c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_godina,c);textControlsPane.add(w_godina);
  c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_sifdok,c);textControlsPane.add(w_sifdok);
  // The document name sits in column 2 of the document-code row, beside the code.
  c.gridx = 2;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_naziv,c);textControlsPane.add(w_naziv);
  c.gridx = 1;c.gridy = 3;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_oj,c);textControlsPane.add(w_oj);
  c.gridx = 1;c.gridy = 4;c.gridwidth = 1;c.gridheight = 1; gridbag.setConstraints(w_broj,c);textControlsPane.add(w_broj);

  // GridBagLayout skips empty rows, so gridy 14 places the message just below the last field row,
  // and REMAINDER lets it span every column.
  c.gridwidth = GridBagConstraints.REMAINDER;c.anchor = GridBagConstraints.CENTER;c.gridx = 0; c.gridy = 14;gridbag.setConstraints(poruka,c);textControlsPane.add(poruka);

  textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));       

  JPanel leftPane = new JPanel();BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);leftPane.setLayout(leftBox);leftPane.add(textControlsPane);
  JPanel p = new JPanel();JButton wok= new JButton("OK"); JButton wcancel= new JButton(Fun.Convert("Clear")); JButton whelp= new JButton (Fun.Convert("Pomo}"));
  wok.setMnemonic(KeyEvent.VK_O);wcancel.setMnemonic(KeyEvent.VK_C);whelp.setMnemonic(KeyEvent.VK_H);
  // Keeps OK disabled when the constructor found no row to delete.
  wok.setEnabled(nadjen);
  
 // ********************************************* Ok action listener  *****************************
  wok.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {

             // Clears any earlier message so that only the outcome of this click is shown.
             poruka.setText(" ");
             // Re-checks that the document code still exists for the company before anything is
             // deleted.
             if (ctrl_broj() == true)
               {
                // The main window is refreshed and the success message shown only when del_broj
                // succeeds.
                if (del_broj() == false)
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
                   return;
                  }
                Mp13p01.pomrefresh();      //update glavnog prozora
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert("Podaci brisani !"));
                // Disabling OK after success stops a second click from repeating the delete on the
                // row already removed.
                wok.setEnabled(false);
               }

            }
           });

  // ********************************************* Cancel action listener  *****************************
  wcancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
             // clear_data returns true without touching any field, and its result is not used
             // here.
             clear_data();
           }
          });


  // ********************************************* Help action listener  *****************************
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent event) {

        // The path is helpDirectory, a slash and w_prghelp plus ".pdf"; with helpDirectory "help"
        // it becomes "help/Mp13p01_3.pdf" and is passed to Fun.run as a one-element array.
        String [] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
        try
        {
          Fun.run (ppp);
        }
        catch (Exception e) {
            e.printStackTrace();}
      }
    });

      p.add(wok);p.add(wcancel);p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);p.setLayout(leftBox1);
      JPanel contentPane = new JPanel();BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);contentPane.setLayout(box);contentPane.add(leftPane);contentPane.add(p);
      setContentPane(contentPane);             
      
 }


 /**
  * Satisfies the ActionListener interface the class declares; each button has its own anonymous
  * listener instead.
  */
 public void actionPerformed (ActionEvent e) {}


 /**
  * Returns true without changing any state.
  */
 private boolean clear_data()
  {
   return(true);
  }


// **************************************************************************
private boolean ctrl_broj()
   {
    // Returns false, with a message and focus on the document-code field, only when the query runs
    // and tvrdokum has no row for this code and company; a query exception is printed and true is
    // returned. The selected columns are not read; only existence counts.
    try{
        String sql = "select t1.sifdok ,"+
                     "       t1.nazdok ,"+
                     "       t1.oj      "+
                     "    from Tvrdokum t1 "+
                     " where t1.sifdok   = ? "+
                     "  and t1.poduzece = ? "+
                     "order by 1";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifdok.getText());
        stmt_read.setString(2, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();

        // The result set and statement are closed before the early return, as on the normal path
        // below.
        if (rs.next() == false)
        { w_sifdok.requestFocus();
           poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
          rs.close();
          stmt_read.close();
          return(false);
        }
       rs.close();
       stmt_read.close();
    }
    catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   return(true);
  }




/**
 * Checks the document code in this order: not blank, not "0", present in tvrdokum for the company,
 * and its oj column nonzero. Each failure sets a message, moves focus and returns false; an
 * exception during the lookup is printed and yields true.
 */
private boolean ctrl_sifdok()
  {
    if (w_sifdok.getText().trim().length() == 0)                            // nije uneseno nista
        { w_sifdok.requestFocus();
          poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
          return(false);
        }
    // After trimming, the text must equal "0" exactly; the integer-formatted field shows zero that
    // way.
    if (w_sifdok.getText().trim().compareTo("0")== 0 )
        { w_sifdok.requestFocus();
          poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
          return(false);
        }

    try {
        String sql = "select t1.sifdok ,"+
                     "       t1.nazdok ,"+
                     "       t1.oj      "+
                     "    from Tvrdokum t1 "+
                     " where t1.sifdok   = ? "+
                     "  and t1.poduzece = ? "+
                     "order by 1";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_sifdok.getText());
        stmt_read.setString(2, p_poduzece);
        ResultSet rs = stmt_read.executeQuery();
        String pom = "";

        if (rs.next() == false)
        { w_sifdok.requestFocus();
          poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
          rs.close();
          stmt_read.close();
          return(false);
        }
        else   pom = rs.getString(3);
       rs.close();
       stmt_read.close();

        // Column 3 is tvrdokum.oj: a value of 0 gives false, with a message and focus on the
        // number field, while any other integer such as 5 gives true; a null or non-numeric value
        // throws and is caught below.
        if (Integer.parseInt(pom)!= 0)    return(true);
        else  {  w_broj.requestFocus();
          poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
          return(false);
        }
      }

    catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
    return(true);
   }


//
//    BRISANJE BROJA        **********************************************
//
 private boolean del_broj()
  {
   // Deletes every tbroj row that matches company, year, unit and document code, taken from
   // p_poduzece and the field texts; the displayed number is not part of the condition. Afterwards
   // it writes a log entry through Fun.progLog naming the OS user, the number, the code and the
   // document name.
   try{
        PreparedStatement stmt = con.prepareStatement ("delete from  tbroj "+
                                                       "  where poduzece  = ? "+
                                                       "  and  godina    = ? "+
                                                       "  and  oj        = ? "+
                                                       "  and  sifdok    = ? ");
        stmt.setString(1, p_poduzece);
        // Field texts are bound directly, which is why these fields format without grouping; a
        // separator in the year would match no row.
        stmt.setString(2, w_godina.getText());
        stmt.setString(3, w_oj.getText());
        stmt.setString(4, w_sifdok.getText());
        stmt.executeUpdate();
        stmt.close();

        // The log call comes after executeUpdate, so an exception here returns false even though
        // the delete statement has already run.
        Fun.progLog  (con,
                         w_poduzece.getText().trim(),
                         p_nivo,
                         p_skladiste,
                   w_oj.getText().trim(),
                   w_godina.getText().trim(),
                         p_status,
                         p_operater,
                   w_prghelp,
                   System.getProperty("user.name")+" je obrisao broja\u010d:"+
                   " broj="+w_broj.getText().trim()+", \u0161ifra="+w_sifdok.getText().trim()+" ("+w_naziv.getText().trim()+")"
                        );
       return(true);
    }
    catch(Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return(false);
    }
  }



/**
 * Copies args[0] to args[6] into the p_ fields in declaration order; the constructor then reads
 * args[7] to args[9].
 */
public static void main(String[] args) throws ParseException 
 {
      p_poduzece      = args[0];
      p_nivo          = args[1];
      p_skladiste     = args[2];
      p_trgovina      = args[3];
      p_godina        = args[4];
      p_status        = args[5];
      p_operater      = args[6];

      // A configuration load failure is printed and startup continues.
      try  { IniXml.IniXml(); } 
      catch (Exception ep){ ep.printStackTrace();}


      // Each lookup passes "N/A" as its default value.
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");

      //Otvaram bazu

      try
      {
        String databaseDriverName = dbDriver;
        // Loading the driver class by name lets DriverManager find it for getConnection; if either
        // step fails, con stays null and the frame still opens.
        Class.forName (databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }


// Create and set up the window.

       JFrame frame = new Mp13p01_3(args);
       // Closes the shared connection when the user closes the window; a failure to close is only
       // printed.
       frame.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         try{ con.close();                  }
        catch(Exception sqle){ sqle.printStackTrace();System.out.println(sqle.getMessage());}
      }});

     //Display the window.

      frame.pack();
      // Called after pack, so the frame already has its final size when Fun.center runs.
      Fun.center(frame);
      frame.setVisible(true);
 }
}

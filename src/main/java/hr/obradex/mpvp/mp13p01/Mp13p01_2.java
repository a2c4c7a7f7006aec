/*
 * Opens a small Swing window that lets an operator overwrite the stored number (broj) of one
 * document code in table tbroj for a given company, year and oj, and logs the change. main copies
 * the first seven program arguments into static fields, reads settings through IniXml, opens the
 * shared static connection con, and only then builds the frame. The constructor reads arguments 7
 * to 9 and loads the current oj, number and document name. OK runs ctrl_broj to confirm the
 * document code exists in tvrdokum, then mje_broj to write the new number and log the old and new
 * values, and then calls Mp13p01.pomrefresh. Closing the window closes con.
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

/**
 * The window is built entirely in the constructor; context and connection live in static fields,
 * so every instance in the JVM sees the same company, settings and connection.
 */
public class Mp13p01_2 extends MyJFrame implements ActionListener {

       /**
        * Integer formatter with grouping off, so 12345 shows and reads back as "12345" with no
        * separators; the SQL parameters bind this text directly.
        */
       private NumberFormat cijeli_brojevi;

       /**
        * Base name of the help PDF opened by the help button, also passed to Fun.progLog as the
        * program name.
        */
       public static String w_prghelp = "Mp13p01_2";
       /**
        * Filled by main from the configuration, each falling back to "N/A" when the key is absent;
        * helpDirectory builds the help path and the four db values open the connection.
        */
       public static String helpDirectory = "";
       public static String databaseDirectory = "";
       public static String sNameOfPdf = "";
       public static String acrobatpath = "";
       public static String pdfDirectory = "";
       public static String dbDriver = "";
       public static String dbUrl = "";
       public static String dbUser = "";
       public static String dbPassword = "";
       /**
        * Opened in main before the frame is built, and queried at once by the constructor; if
        * opening failed it stays null, so the constructor's query fails inside its try and the
        * fields stay at zero.
        */
       public static Connection con;

       /**
        * Set by main from args 0 to 6; p_poduzece is bound as the company in every query, while
        * p_nivo, p_skladiste, p_status and p_operater are passed only to the log entry.
        */
       public static String p_poduzece = "0";
       public static String p_nivo = "0";
       public static String p_skladiste = "0";
       public static String p_trgovina = "0";
       public static String p_godina = "0";
       public static String p_status = "0";
       public static String p_operater = "";

       /**
        * Status line under the fields: red for errors, dark green after a successful change.
        */
       protected JLabel poruka = new JLabel(" ");
       public String werrmsg = "";
       public JFormattedTextField w_poduzece;
       public JFormattedTextField w_godina;
       public JFormattedTextField w_sifdok;
       public JFormattedTextField w_oj;
       public JFormattedTextField w_broj;
       public JFormattedTextField w_naziv;

       /**
        * Expects at least ten arguments: index 7 is the document code, 8 the oj and 9 the year.
        * Fewer throws ArrayIndexOutOfBoundsException, and a non-numeric index 7 throws
        * NumberFormatException out of the constructor, since both happen outside the try.
        */
       public Mp13p01_2 ( String args[] ) throws ParseException {
        super();

        super.setTitle("Mijenjanje broja dokumenta");

        //declare and instantiate number formatter
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Fifty '*' positions accept any character, so the document name field holds up to 50
        // characters.
        MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
        // Pattern "0" prints whole numbers without grouping, e.g. 1250 as "1250", keeping the oj
        // text usable as a query parameter.
        DecimalFormat oj = new DecimalFormat("0");

        //instantiate text fields and set values
        w_poduzece = new JFormattedTextField(cijeli_brojevi);
        w_godina = new JFormattedTextField(cijeli_brojevi);
        w_sifdok = new JFormattedTextField(cijeli_brojevi);
        w_oj = new JFormattedTextField(oj);
        w_broj = new JFormattedTextField(cijeli_brojevi);
        w_naziv = new JFormattedTextField(mf_naziv);

        // Start every numeric field at 0 so each has a value even if the lookup below finds no
        // row.
        w_poduzece.setValue(new Integer(0));
        w_godina.setValue(new Integer(0));
        w_sifdok.setValue(new Integer(0));
        w_oj.setValue(new Integer( 0 ));
        w_broj.setValue(new Integer(0));

        //declare, instantiate and set values for labels
        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e : "));
        JLabel l_godina = new JLabel(Fun.Convert("Godina   : "));
        JLabel l_sifdok = new JLabel(Fun.Convert("Dokument : "));
        JLabel l_oj = new JLabel(Fun.Convert("Oj       : "));
        JLabel l_broj = new JLabel(Fun.Convert("Broj     : "));

        //set user friendly labels for text fields
        l_poduzece.setLabelFor(w_poduzece);
        l_godina.setLabelFor(w_godina);
        l_sifdok.setLabelFor(w_sifdok);
        l_oj.setLabelFor(w_oj);
        l_broj.setLabelFor(w_broj);

        //set tool tips
        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
        w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
        w_sifdok.setToolTipText(Fun.Convert("[ifra vrste dokumenta"));
        w_oj.setToolTipText(Fun.Convert("Organizaciona jedinica za koju se broj odnosi"));
        w_broj.setToolTipText(Fun.Convert("Broj dokumenta"));

        //set values from the program arguments
        w_poduzece.setValue( new Integer( Integer.parseInt(p_poduzece)));
        // The year comes from args[9] rather than p_godina, and the code from args[7]; later
        // queries bind w_sifdok's formatted text, e.g. "12" for an argument "012".
        w_godina.setValue( new Integer( Fun.Str2Int( args[9] ) ) );
        w_sifdok.setValue( new Integer( Integer.parseInt(args[7]) ) );

        //populate the fields with data
        try {

               // Joins the counter row with the document-type row for the same company and code to
               // fetch oj, current number and name; oj and year are bound from args[8] and args[9]
               // exactly as given.
               String sql = "select t1.oj     ,  t1.broj " +
                            "  ,  t2.nazdok " +
                            "    from tbroj t1, tvrdokum t2 " +
                            " where " +
                            "        t1.poduzece  = ? " +
                            "  and  t2.poduzece  = ? " +
                            "  and  t1.godina    = ? " +
                            "  and  t1.oj        = ? " +
                            "  and  t1.sifdok    = ? " +
                            "  and  t1.sifdok    = t2.sifdok  "  ;

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, p_poduzece);
               stmt_read.setString(2, p_poduzece);
               stmt_read.setString(3, args[9]);
               stmt_read.setString(4, args[8]);
               stmt_read.setString(5, w_sifdok.getText());
               ResultSet rs = stmt_read.executeQuery();

               // Only the first matching row is used; with no row the numeric fields keep their
               // zeros, the name stays empty and a red message is shown.
               if ( rs.next() ) {
                  w_oj.setValue( new Integer( Integer.parseInt( rs.getString( 1 ) ) ) );
                  w_broj.setValue( new Integer( Integer.parseInt( rs.getString( 2 ) ) ) );
                  w_naziv.setValue( rs.getString( 3 ) );
               }
               else {
	          poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Broj misteriozno nestao :)) "));
               }
               rs.close();
               stmt_read.close();
        }
        catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

        // Everything identifying the counter is locked and only w_broj stays editable, because the
        // update's WHERE clause is built from these fields' text.
        w_poduzece.setEditable( false );
        w_godina.setEditable( false );
        w_sifdok.setEditable( false );
        w_naziv.setEditable( false );
        w_oj.setEditable( false );

        //set column lengths
        w_poduzece.setColumns(5);
        w_godina.setColumns(5);
        w_sifdok.setColumns(5);
        w_oj.setColumns(5);
        w_broj.setColumns(10);
        w_naziv.setColumns(20);

        //set current message
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0) );

        // When the oj field gains focus, the document code is re-checked; the result is ignored,
        // so a failed check only moves focus and shows a message.
        w_oj.addFocusListener(new FocusAdapter() {
           public void focusGained(FocusEvent e) {
              ctrl_sifdok();
           }
        });

        //==========================================================
        //Add stuff to content pane
        //==========================================================

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        //Default constraints for the gridbag layout manager
        c.anchor = GridBagConstraints.EAST;                     //default anchoring for labels
        c.fill = GridBagConstraints.NONE;                       //default fill
        c.weightx = 0.0;                                        //default cell resize weights
        c.weighty = 0.0;                                        //default cell resize weights

        //Add labels to the pane
        //l_poduzece
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_poduzece, c);
        textControlsPane.add( l_poduzece );

        //l_godina
        c.gridx = 0;
        c.gridy = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_godina, c);
        textControlsPane.add( l_godina );

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifdok, c);
        textControlsPane.add( l_sifdok );

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_oj, c);
        textControlsPane.add( l_oj );

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_broj, c);
        textControlsPane.add(l_broj);

        c.anchor = GridBagConstraints.WEST;                     //text fields for labels
        // w_poduzece
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;

        gridbag.setConstraints(w_poduzece, c);
        textControlsPane.add( w_poduzece);

        // w_godina
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_godina, c);
        textControlsPane.add( w_godina);

        //w_sifdok
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifdok, c);
        textControlsPane.add( w_sifdok);

        //w_naziv
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_naziv, c);
        textControlsPane.add( w_naziv);

        //w_oj
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_oj, c);
        textControlsPane.add( w_oj);

        //w_broj
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_broj, c);
        textControlsPane.add( w_broj);


        //Message line below the fields
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        // Rows 5 to 13 are empty, and GridBagLayout gives empty rows no height, so row 14 puts the
        // message directly under the number field; REMAINDER lets it span every column.
        c.gridy = 14;
        gridbag.setConstraints( poruka , c );
        textControlsPane.add( poruka );

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout( leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout( leftBox ) ;
        leftPane.add( textControlsPane );
        JPanel p = new JPanel();
        JButton wok;
        JButton wcancel;
        JButton whelp;

        wok = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Clear"));
        whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        // OK clears the message and writes only if the code passes ctrl_broj; Mp13p01.pomrefresh
        // runs after mje_broj whether or not the update succeeded.
        wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              if ( ctrl_broj() ) {
                 mje_broj();
                 Mp13p01.pomrefresh();
              }
           }
        });
        wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
              clear_data();
           }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  String[] ppp = new String[1];
                  // The path is helpDirectory plus "/Mp13p01_2.pdf", e.g. "N/A/Mp13p01_2.pdf" when
                  // no directory is configured; a failure in Fun.run is only printed.
                  ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                  try {
                   Fun.run(ppp);
                  } catch (Exception ex ) {
                    ex.printStackTrace();
                  }
            }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout( p,BoxLayout.X_AXIS);
        p.setLayout( leftBox1 ) ;


        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout( contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout( box ) ;

        contentPane.add(leftPane);
        contentPane.add(p);

        //==========================================================
        //Add content pane to frame
        //==========================================================

        setContentPane( contentPane );

        return;
       }

      /**
       * The buttons use their own anonymous listeners; this frame-level handler has an empty body.
       */
      public void actionPerformed(ActionEvent e) {
      } //end actionPerformed

      /**
       * Returns true without touching any field, so the Clear button and the call at the end of
       * mje_broj leave the form as it is.
       */
      private boolean clear_data() {
         return true;
      }

     /**
      * Confirms that the code in w_sifdok exists in Tvrdokum for the current company. With no row
      * it focuses the code field, shows an error and returns false. If the query itself throws,
      * the error is printed and true is returned, so OK goes on to mje_broj.
      */
     private boolean ctrl_broj() {

         try {
              String sql = "select t1.sifdok " +
                           ",t1.nazdok " +
                           ",t1.oj " +
                           "     from Tvrdokum t1 " +
                           "where t1.sifdok   = ? " +
                           "  and t1.poduzece = ? " +
                           " order by 1";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_sifdok.getText());
               stmt_read.setString(2, p_poduzece);
               ResultSet rs = stmt_read.executeQuery();

               if ( !rs.next() ) {
                   w_sifdok.requestFocus();
                   poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
                   rs.close();
                   stmt_read.close();
                   return false;
               }
               else {
                   rs.close();
                   stmt_read.close();
               }

           }
           catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }

         return true;
      }

     /**
      * Rejects, in order, an empty code, the code "0", a code not found in Tvrdokum, and a code
      * whose oj column is 0, each time focusing a field and setting a message. A null or
      * non-numeric oj column throws into the catch, which also ends in true.
      */
     private boolean ctrl_sifdok() {

         if ( w_sifdok.getText().trim().length()==0 ) {
             w_sifdok.requestFocus();
             poruka.setText(Fun.Convert("Unos dokumenta je obavezan"));
             return false;
         }
         // Only the exact trimmed text "0" is rejected by this check.
         if ( w_sifdok.getText().trim().compareTo("0")==0 ) {
             w_sifdok.requestFocus();
             poruka.setText(Fun.Convert("[ifra dokumenta ne mo`e biti 0 !"));
             return false;
         }

         try {
              String sql = "select t1.sifdok " +
                           ",t1.nazdok " +
                           ",t1.oj " +
                           "     from Tvrdokum t1 " +
                           "where t1.sifdok   = ? " +
                           "  and t1.poduzece = ? " +
                           " order by 1";

               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_sifdok.getText());
               stmt_read.setString(2, p_poduzece);
               ResultSet rs = stmt_read.executeQuery();

               if ( !rs.next() ) {
                   w_sifdok.requestFocus();
                   poruka.setText(Fun.Convert("[ifra dokumenta ne postoji  !"));
                   rs.close();
                   stmt_read.close();
                   return false;
               }
               else {
                   // The third column is tvrdokum's oj value for this code: 0 leads to the message
                   // below and false, while e.g. 3 lets the method return true.
                   int pom = Integer.parseInt( rs.getString(3) );
                   rs.close();
                   stmt_read.close();
                   if ( pom == 0 ) {
                      w_broj.requestFocus();
                      poruka.setText(Fun.Convert("Oj se ne unosi za ovu {ifru dokumenta !"));
                      return false;
                   }
               }

           }
           catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }

         return true;
      }

    /**
     * The update is prepared first with its key parameters 2 to 5 (company, year, oj, code) taken
     * from the locked fields. A read of tbroj then supplies the old number for the log, and only
     * if that read finds a row is parameter 1 set and the update run. Returns true after a
     * completed attempt, whether or not a row was found, and false if anything throws, such as
     * w_broj text that is empty or not an integer.
     */
    private boolean mje_broj() {

       try {
            PreparedStatement stmt = con.prepareStatement("update tbroj set "+
                                                          "          broj  = ? " +
                                                          "  where poduzece  = ? " +
                                                          "  and  godina    = ? " +
                                                          "  and  oj        = ? " +
                                                          "  and  sifdok    = ? ");
            stmt.setString( 2, p_poduzece );
            stmt.setString( 3, w_godina.getText() );
            stmt.setString( 4, w_oj.getText() );
            stmt.setString( 5, w_sifdok.getText() );

            // Matches on company, year and code but not on oj, so with several oj rows the logged
            // old number comes from the first row returned.
            String sql = "select * from tbroj where      poduzece  = ? " +
                         " and   godina  = ? " +
                         " and   sifdok  = ? ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString( 1, p_poduzece );
            stmt_read.setString( 2, w_godina.getText() );
            stmt_read.setString( 3, w_sifdok.getText() );
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
               int old_broj = Fun.myGetInt( rs, "broj" );
               // Parses the field text, e.g. "105" becomes 105; grouping is off, so the displayed
               // text parses directly.
               stmt.setInt( 1, Integer.parseInt( w_broj.getText() ) );
               stmt.executeUpdate();
               //insert log
               Fun.progLog( con
                     , w_poduzece.getText().trim()
                     , p_nivo
                     , p_skladiste
                     , w_oj.getText().trim()
                     , w_godina.getText().trim()
                     , p_status
                     , p_operater
                     , w_prghelp
                     , System.getProperty("user.name") + " je ispravio broja\u010d:"
                                 + " broj iz " + old_broj + " u "
                                 + w_broj.getText().trim()
                                 + ", \u0161ifra="
                                 + w_sifdok.getText().trim()
                                 + " (" 
                                 + w_naziv.getText().trim()
                                 + ")"
               );
               poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci promijenjeni.");
            }
            else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji broj sa tom {ifrom"));
            }
            // The status message set above stays visible, since clear_data changes nothing.
            stmt_read.close();
            clear_data();
            return true;
        }
        catch ( Exception sqle ) {
           sqle.printStackTrace();
           System.out.println( sqle.getMessage() );
        }
        return false;
    } //end mje_broj

    /**
     * Copies args 0 to 6 into p_poduzece through p_operater in declaration order before building
     * the frame, because the constructor reads p_poduzece; the same array, which must also carry
     * indexes 7 to 9, is passed on to the constructor.
     */
    public static void main(String[] args) throws ParseException {
        JFrame frame;
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // A failed configuration load is printed and startup continues.
        try { IniXml.IniXml(); } catch ( Exception ep ) { ep.printStackTrace(); }
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");;
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");;
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");;
        dbDriver = IniXml.opcije.get("dbDriver","N/A");;
        dbUrl = IniXml.opcije.get("dbUrl","N/A");;
        dbUser = IniXml.opcije.get("dbUser","N/A");;
        dbPassword = IniXml.opcije.get("dbPassword","N/A");;
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection; on failure con stays null and the frame still opens.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        frame = new Mp13p01_2(args);
        // Closing the window closes the shared connection; a null con throws here and the error is
        // only printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                   con.close();
                }
                catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                }
            }
        });
        // pack sizes the frame from its layout before Fun.center positions it and it is shown.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }
}

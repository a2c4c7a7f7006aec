/*
 * Shows a small Swing form that copies one company's starting lookup tables into another company.
 * The source company and year come from the command-line arguments and cannot be edited; the user
 * types the target company and year. The constructor loads settings through IniXml, opens a single
 * JDBC connection that every method shares, builds the form and wires the buttons. Pressing OK
 * runs ctrl_pod, which checks that the target company has a tpoduzece row for the target year. It
 * then runs six copy methods in a fixed order. Closing the window closes the connection.
 */
package hr.obradex.od.od90p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame holds the shared connection and the four input fields. All database work runs inside
 * the button listeners, so it runs on the Swing event thread while the form waits.
 */
public class Od90p08  extends MyJFrame
                      implements ActionListener {

   //Database stuff
            public   String w_prghelp = "Od90p08";

            /**
             * Each of these is filled in the constructor from IniXml.opcije, with "N/A" passed as
             * the fallback argument. helpDirectory feeds the help button; dbDriver, dbUrl, dbUser
             * and dbPassword feed the connection.
             */
            public   String helpDirectory = "";
            public   String databaseDirectory = "";
            public   String sNameOfPdf = "";
            public   String acrobatpath = "";
            public   String pdfDirectory = "";
            public   String dbDriver = "";
            public   String dbUrl = "";
            public   String dbUser = "";
            public   String dbPassword = "";
            /**
             * Opened once in the constructor and used by ctrl_pod and by all six copy methods,
             * then closed in windowClosing. If opening fails it stays null, and every later
             * database call lands in that method's catch block.
             */
            public   Connection con;

            //variables

            String  p_poduzece = "0";
            String  p_nivo     = "0";
            String  p_skladiste= "0";
            String  p_trgovina = "0";
            String  p_godina   = "0";
            String  p_status   = "0";
            String  p_operater = "0";

            //formatting vars
            private NumberFormat cijeli_brojevi;

            //label for different messages to user
            protected JLabel poruka;

            public String werrmsg = "";

            /**
             * w_poduzece and w_godina describe the source and are seeded from args. w_poduzece1
             * and w_godina1 describe the target, are editable and start at 0. The copy methods
             * read the companies through getText, not getValue.
             */
            public JFormattedTextField w_poduzece;
            public JFormattedTextField w_godina;
            public JFormattedTextField w_poduzece1;
            public JFormattedTextField w_godina1;
            /**
             * Alias of this, so the inner listeners and the constructor can refer to the frame.
             */
            Od90p08 frame;

    /**
     * args must hold at least seven entries, or the assignments below throw
     * ArrayIndexOutOfBoundsException. args[0] and args[4] must parse as integers, or the setValue
     * calls further down throw NumberFormatException before the window exists.
     */
    public Od90p08(String[] args){

     super();

     super.setTitle("Početne tabele OD-a!!");

     frame = this;

     // Positions are fixed: args[0] is the source company and args[4] the source year. Only these
     // two are read again in the shown code, to seed the read-only fields.
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];

     try {
       // A failure here is only printed. Construction goes on, and the option lookups below run
       // regardless.
       IniXml.IniXml();
     } catch ( Exception ep ) {
	   	 ep.printStackTrace();
	 }

     helpDirectory =    IniXml.opcije.get("helpDirectory","N/A");
     databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
     pdfDirectory =     IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath =      IniXml.opcije.get("acrobatpath","N/A");
     dbDriver =         IniXml.opcije.get("dbDriver","N/A");
     dbUrl =            IniXml.opcije.get("dbUrl","N/A");
     dbUser =           IniXml.opcije.get("dbUser","N/A");
     dbPassword =       IniXml.opcije.get("dbPassword","N/A");

     try {
        String databaseDriverName = dbDriver;
      	// Loading the driver class by name makes it available to DriverManager. Any failure here
      	// or in getConnection is printed, and the window is still built with con left null.
      	Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  } catch (Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println( sqle.getMessage() );
      }

     frame.setSize(550,240);

     //layouts
     GridBagLayout grBl;
     GridBagConstraints grBc;

     //panel to support buttons
     JPanel p;

     //formatting stuff

      cijeli_brojevi =     NumberFormat.getIntegerInstance()   ;
      cijeli_brojevi.setGroupingUsed(false);
      // "###0" has no grouping separator, so the year 2024 displays as "2024" rather than "2,024".
      // ctrl_pod counts the characters of this text and the copy methods pass it to
      // Integer.parseInt, so a grouped form would fail both.
      DecimalFormat f_format = new DecimalFormat("###0");


      w_poduzece  = new JFormattedTextField (f_format);
      w_godina    = new JFormattedTextField (f_format);
      w_poduzece1 = new JFormattedTextField (f_format);
      w_godina1   = new JFormattedTextField (f_format);

      // Seeds the source fields from the arguments. For example, args[0] "12" displays as "12" and
      // is later concatenated into each copy query.
      w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
      w_godina.setValue(new Integer(Integer.parseInt(p_godina)));
      // The target starts at 0, which ctrl_pod rejects with its "cannot be 0" message until the
      // user enters a real company.
      w_poduzece1.setValue(new Integer(0));
      w_godina1.setValue(new Integer(0));

      //labels

      JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Šifra poduze}a : "));
      JLabel w_godinaLabel   = new JLabel(Fun.Convert("Godina : "));
      JLabel w_poduzeceLabel1= new JLabel(Fun.Convert("U poduzeće : "));
      JLabel w_godinaLabel1  = new JLabel(Fun.Convert("U godinu : "));

      w_poduzeceLabel.setLabelFor(w_poduzece);
      w_godinaLabel  .setLabelFor(w_godina);
      w_poduzeceLabel1.setLabelFor(w_poduzece1);
      w_godinaLabel1  .setLabelFor(w_godina1);

      //tooltips

      w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a iz kojeg se prenose podaci"));
      w_godina.setToolTipText(Fun.Convert("Godina iz koju se prenose podaci"));
      w_poduzece1.setToolTipText(Fun.Convert("[ifra poduze}a u koje se prenose podaci"));
      w_godina1.setToolTipText(Fun.Convert("Godina u koju se unose podaci"));

      // Through setLabelFor, the P mnemonic moves focus to w_poduzece, and its focus listener then
      // passes focus on to w_poduzece1.
      w_poduzeceLabel.setDisplayedMnemonic('P');

      w_poduzece .setEditable(false);
      w_godina   .setEditable(false);

      w_poduzece .setColumns(5);
      w_godina   .setColumns(5);
      w_poduzece1.setColumns(5);
      w_godina1  .setColumns(5);

      // A single space instead of an empty string keeps the label's height, so the form does not
      // jump when a message appears.
      poruka = new JLabel ( " " );

      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


     // source company is read-only, pass focus on to the target company
     w_poduzece.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {
          w_poduzece1.requestFocus();}}
     );

      JPanel textControlsPane = new JPanel();

      grBl = new GridBagLayout();
      grBc = new GridBagConstraints();
      textControlsPane.setLayout(grBl);

      // Column 0 holds the labels, anchored EAST so they sit right-aligned against the fields. The
      // fill and weight values stay the same for every component added below.
      grBc.anchor = GridBagConstraints.EAST;
      grBc.fill = GridBagConstraints.NONE; //reset to default
      grBc.weightx = 0.0;                  //reset to default
      grBc.weighty = 0.0;                  //reset to default

      grBc.gridx = 0;
      grBc.gridy = 0;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_poduzeceLabel, grBc);
      textControlsPane.add(w_poduzeceLabel);

      grBc.gridx = 0;
      grBc.gridy = 1;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_godinaLabel, grBc);
      textControlsPane.add(w_godinaLabel);

      grBc.gridx = 0;
      grBc.gridy = 2;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_poduzeceLabel1, grBc);
      textControlsPane.add(w_poduzeceLabel1);

      grBc.gridx = 0;
      grBc.gridy = 3;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_godinaLabel1, grBc);
      textControlsPane.add(w_godinaLabel1);

      // Column 1 holds the fields, anchored WEST. Only gridx and gridy change between the
      // following blocks.
      grBc.anchor = GridBagConstraints.WEST;
      grBc.gridx = 1;
      grBc.gridy = 0;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_poduzece, grBc);
      textControlsPane.add(w_poduzece);

      grBc.gridx = 1;
      grBc.gridy = 1;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_godina, grBc);
      textControlsPane.add(w_godina);

      grBc.gridx = 1;
      grBc.gridy = 2;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_poduzece1, grBc);
      textControlsPane.add(w_poduzece1);

      grBc.gridx = 1;
      grBc.gridy = 3;
      grBc.gridwidth = 1;
      grBc.gridheight = 1;
      grBl.setConstraints(w_godina1, grBc);
      textControlsPane.add(w_godina1);

      // The message spans the remaining columns and is centred. GridBagLayout gives rows 4 to 13
      // no height because they hold nothing, so row 14 sits directly under the year field.
      grBc.gridwidth = GridBagConstraints.REMAINDER; //end row
      grBc.anchor = GridBagConstraints.CENTER;
      grBc.gridx = 0;
      grBc.gridy = 14;
      grBl.setConstraints(poruka, grBc);
      textControlsPane.add(poruka);

      //Put everything in titled border.
      textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(
                                                   BorderFactory.createTitledBorder(""),
                                                   BorderFactory.createEmptyBorder(5,5,5,5)));
      // (4) put borders in place with extra space around
      JPanel leftPane = new JPanel();
      BoxLayout leftBox;

      // A vertical box that wraps the bordered field panel, so it can be stacked above the button
      // row.
      leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      //panel to support buttons
      p= new JPanel();
      // (5) put buttons here

      JButton wok     = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      // Alt+O, Alt+C and Alt+H trigger OK, Clear and the help button.
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

     wok.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
          //check input and if correct copy the initial tables
          poruka.setText(" ");
          // Nothing is copied unless the target company and year pass validation and exist in
          // tpoduzece.
          if ( ctrl_pod() ) {
            // The six copies run in this order, each in its own transaction. A failure in one
            // rolls back only that table, returns false, and stops the later copies.
            if ( !( ins_dop() &&
                    ins_sat() &&
                    ins_dos() &&
                    ins_for() &&
                    ins_spr() &&
                    ins_val() ) ) {
              // Each copy that succeeds leaves a green message, which the next copy overwrites.
              // After a full run the tvalute message remains; after a failure this red text
              // replaces it. Tables copied before the failing one remain committed, so pressing OK
              // again inserts their rows a second time.
              poruka.setForeground(Color.red);
              poruka.setText("Greska kod prijenosa podataka");
            }
          }
         }
      });

     wcancel.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Resets only the target fields; the source fields keep their values from the
            // arguments.
            clear_data();
         }
      });
     whelp.addActionListener( new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            // Builds a single path, helpDirectory + "/Od90p08.pdf", and hands it to Fun.run as a
            // one-element array. Any exception is only printed.
            String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
            try {
                  Fun.run(ppp);
            } catch ( Exception e ) {
                    e.printStackTrace();
            }
         }
      });

     // The buttons appear left to right in the order they are added.
     p.add(wok);
     p.add(wcancel);
     p.add(whelp);

     BoxLayout leftBox1;
     leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
     p.setLayout(leftBox1);
     //End panel to support buttons

     //set close windows operation

     frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                   // This releases the shared connection. If con is null, the resulting
                   // NullPointerException is caught and printed here.
                   con.close();
                }  catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println( sqle.getMessage() );
                }
           }
     });

    // (6) overall panel (leftpane and buttons)
    JPanel contentPane = new JPanel();
    BoxLayout Box;
    // Stacks the bordered field panel above the button row.
    Box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(Box);

    contentPane.add(leftPane);
    contentPane.add(p);

    //Add panel to window
    setContentPane(contentPane);

    //center
    Fun.center(this);

   } // constructor

  /**
   * Nothing in this class registers the frame itself as a listener, since each button has its own
   * anonymous listener, so this body stays empty.
   */
  public void actionPerformed(ActionEvent e) {

  }

    /**
     * Resets the target company and year to 0 and moves focus back to the company. The return
     * value is always true and the Clear listener ignores it.
     */
    private boolean clear_data() {

      w_poduzece1.setValue(new Integer(0));
      w_godina1.setValue(new Integer(0));
      w_poduzece1.requestFocus();
      return true;
    }

    /**
     * Checks the target fields in a fixed order and stops at the first problem. On failure it
     * focuses the offending field, shows a red message and returns false. The text checks run
     * before any parsing, and the database lookup parses both fields. Non-numeric text of the
     * right length, such as a year of "abcd", passes the length checks, then fails in
     * Integer.parseInt inside the try and is reported by the catch.
     */
    private boolean ctrl_pod() {

      //first control values
      if ( w_poduzece1.getText().trim().length() == 0 ) {
            w_poduzece1.requestFocus();
            poruka.setForeground(Color.red);

            poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
            return false;
      }

      // This is an exact text comparison, so only "0" is rejected here; "00" passes on to the
      // later checks.
      if ( w_poduzece1.getText().trim().compareTo("0") == 0 ) {
            w_poduzece1.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
            return false;
      }

      // A company of "12345" has five characters and is rejected; "1234" passes.
      if ( w_poduzece1.getText().trim().length() > 4 ) {
            w_poduzece1.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
            return false;
      }

      if ( w_godina1.getText().trim().length() == 0 ) {
            w_godina1.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos godine obavezan"));
            return false;
      }

      // The trimmed year must be exactly four characters, so "24" and "20245" are both rejected.
      if ( w_godina1.getText().trim().length() != 4 ) {
            w_godina1.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
            return false;
      }

      try  {

            // Only the existence of a row for the target company and year matters; none of its
            // columns are read.
            String sql = "select * from tpoduzece where " +
                         "      poduzece = ?" +
                         " and  godina   = ?";


            PreparedStatement stmt_read = con.prepareStatement( sql );
            stmt_read.setInt(1, Integer.parseInt(w_poduzece1.getText().trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina1.getText().trim()));
            ResultSet rs = stmt_read.executeQuery( );

            // An empty result means the target company has no row for that year, so nothing may be
            // copied into it.
            if   ( ! rs.next() ) {
                  w_poduzece1.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Nije otvorena godina za poduzeće  !!"));
                  rs.close ( );
                  stmt_read.close( );
                  return false;
            }

            rs.close ( );
            stmt_read.close( );

      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
        w_poduzece1.requestFocus();
        poruka.setForeground(Color.red);
        poruka.setText(String.valueOf(sqle.getMessage()));
        return false;
      }


      // Reached only when the lookup found the tpoduzece row.
      return true;
    }

    /**
     * Copies every tdoprino row of the source company into the target company. It turns off
     * auto-commit and selects the source rows. For each row it inserts a copy whose first column
     * is the target company, with the other nineteen columns copied unchanged, then commits. On
     * any exception it rolls back and returns false. The other five copy methods follow this same
     * pattern.
     */
    private boolean ins_dop() {

         try {

            // Starts a transaction, so the inserts for this table either all commit at the end or
            // are rolled back together.
            con.setAutoCommit(false);

            // The source company text is concatenated into the query. It comes from w_poduzece,
            // whose "###0" format turns a value of 12 into "poduzece = 12".
            String sql = "select * from tdoprino where " +
                          "      poduzece = " + w_poduzece.getText();
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {

              // There are twenty placeholders, one per listed column. The setters below must keep
              // the same order.
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tdoprino("  +
                      "  poduzece "  +
                      ",  sifdop  "  +
                      ", nazdop  "  +
                      ",  tipvir  "  +
                      ",  nazvir  "  +
                      ",  izna    "  +
                      ",  opradsta"  +
                      ",  matmirb "  +
                      ",  ide     "  +
                      ",  indik   "  +
                      ",  opis1   "  +
                      ",  opis2   "  +
                      ",  stopa   "  +
                      ",  zirorac "  +
                      ",  pozivbr1"  +
                      ",  pozivbr2" +
                      ", iban    " +
                      ", sifnam  " +
                      ", sifjoppd" +
                      ", sakristopu  " +
                      ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	              );

              // Only the company column changes. The target company was already checked by
              // ctrl_pod, so this parse succeeds.
              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              // Under JDBC, getInt and getDouble return 0 for SQL NULL, so NULL numeric columns
              // arrive in the copy as 0. getString keeps NULL as null.
              stmt.setInt   (2,rs.getInt   ("sifdop"));
              stmt.setString(3,rs.getString("nazdop"));
              stmt.setInt   (4,rs.getInt   ("tipvir"));
              stmt.setString(5,rs.getString("nazvir"));
              stmt.setInt   (6,rs.getInt   ("izna"));
              stmt.setInt   (7,rs.getInt   ("opradsta"));
              stmt.setInt   (8,rs.getInt   ("matmirb"));
              stmt.setInt   (9,rs.getInt   ("ide"));
              stmt.setInt   (10,rs.getInt   ("indik"));
              stmt.setString(11,rs.getString ("opis1"));
              stmt.setString(12,rs.getString ("opis2"));
              stmt.setDouble(13,rs.getDouble ("stopa"));
              stmt.setString(14,rs.getString ("zirorac"));
              stmt.setInt(15,rs.getInt ("pozivbr1"));
              stmt.setString(16,rs.getString ("pozivbr2"));
              stmt.setString(17,rs.getString ("iban"));
              stmt.setString(18,rs.getString ("sifnam"));
              stmt.setInt   (19,rs.getInt ("sifjoppd"));
              stmt.setInt   (20,rs.getInt ("sakristopu"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            // This success message is overwritten by the next copy method.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu doprinosa");

            rs.close ( );
            stmt_read.close( );

            // Switching auto-commit back on commits the rows inserted since setAutoCommit(false).
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back only this table's pending inserts, and any rollback error is ignored.
            // Auto-commit stays off after a failure, but each copy method turns it off again at
            // its own start.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       // Reached only through the catch block.
       return false;
    }

    /**
     * Copies the tvrsat rows of the source company, using the same transaction pattern as ins_dop.
     * The insert has 27 columns, and only the company column is replaced.
     */
    private boolean ins_sat() {

         try {

            con.setAutoCommit(false);

            // The source company text from w_poduzece is concatenated into the query, as in
            // ins_dop.
            String sql = "select * from tvrsat where " +
                          "      poduzece = " + w_poduzece.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tvrsat("  +
                      "  poduzece "  +
                      ",  sifvrsat"  +
                      ",  nazsat  "  +
                      ",  vrstsat "  +
                      ",  tipvir  "  +
                      ",  iznetpl "  +
                      ",  minrad  "  +
                      ",  satnica "  +
                      ",  virtip  "  +
                      ",  sti     "  +
                      ",  osob    "  +
                      ",  efisat  "  +
                      ",  opred   "  +
                      ",  dalisati"  +
                      ",  opreds  " +
                      ", dalisatis" +
                      ", sifst   " +
                      ", sifpri  " +
                      ", benefs  " +
                      ", nacinisp" +
                      ", szpr    " +
                      ", grupasat" +
                      ", rekap   " +
                      ", odrasat " +
                      ", ipred   " +
                      ", ipsat   " +
                      ", aktiv   " +
                      ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	              );

              // Parameter 1 is the target company. Parameters 2 to 27 copy the source columns in
              // the order of the column list above; osob is the only string among them.
              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              stmt.setInt   (2,rs.getInt   ("sifvrsat"));
              stmt.setString(3,rs.getString("nazsat"));
              stmt.setInt   (4,rs.getInt   ("vrstsat"));
              stmt.setInt   (5,rs.getInt   ("tipvir"));
              stmt.setInt   (6,rs.getInt   ("iznetpl"));
              stmt.setInt   (7,rs.getInt   ("minrad"));
              stmt.setInt   (8,rs.getInt   ("satnica"));
              stmt.setInt   (9,rs.getInt   ("virtip"));
              stmt.setInt   (10,rs.getInt   ("sti"));
              stmt.setString(11,rs.getString ("osob"));
              stmt.setInt   (12,rs.getInt ("efisat"));
              stmt.setInt   (13,rs.getInt ("opred"));
              stmt.setInt   (14,rs.getInt ("dalisati"));
              stmt.setInt   (15,rs.getInt ("opreds"));
              stmt.setInt   (16,rs.getInt ("dalisatis"));
              stmt.setInt   (17,rs.getInt ("sifst"));
              stmt.setInt   (18,rs.getInt ("sifpri"));
              stmt.setInt   (19,rs.getInt ("benefs"));
              stmt.setInt   (20,rs.getInt ("nacinisp"));
              stmt.setInt   (21,rs.getInt ("szpr"));
              stmt.setInt   (22,rs.getInt ("grupasat"));
              stmt.setInt   (23,rs.getInt ("rekap"));
              stmt.setInt   (24,rs.getInt ("odrasat"));
              stmt.setInt  (25,rs.getInt ("ipred"));
              stmt.setInt  (26,rs.getInt ("ipsat"));
              stmt.setInt  (27,rs.getInt ("aktiv"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu vrste sati");

            rs.close ( );
            stmt_read.close( );

            // Commits this table's inserts before ins_dos starts its own transaction.
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back only the tvrsat inserts; tdoprino has already been committed.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       return false;
    }

    /**
     * Copies the tdopsat rows, four columns, with only the company column replaced. A NULL razlika
     * arrives as 0.0 because getDouble returns 0 for SQL NULL.
     */
    private boolean ins_dos() {

         try {

            con.setAutoCommit(false);

            String sql = "select * from tdopsat where " +
                          "      poduzece = " + w_poduzece.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tdopsat("  +
                      "  poduzece "  +
                      ",  sifdop  "  +
                      ", sifvrsat"  +
                      ",  razlika "  +
                      ") values (?,?,?,?)"
	              );

              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              stmt.setInt   (2,rs.getInt   ("sifdop"));
              stmt.setInt   (3,rs.getInt   ("sifvrsat"));
              stmt.setDouble(4,rs.getDouble   ("razlika"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu doprinosi po satu");

            rs.close ( );
            stmt_read.close( );

            // Commits the tdopsat inserts.
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back the tdopsat inserts only.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       return false;
    }

    /**
     * Copies the tsatfo rows, with the company replaced and sifvrsat and satfo copied as read.
     */
    private boolean ins_for() {

         try {

            con.setAutoCommit(false);

            String sql = "select * from tsatfo where " +
                          "      poduzece = " + w_poduzece.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tsatfo("  +
                      "  poduzece "  +
                      ",  sifvrsat"  +
                      ",  satfo     "  +
                      ") values (?,?,?)"
	              );

              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              stmt.setInt   (2,rs.getInt   ("sifvrsat"));
              stmt.setString(3,rs.getString   ("satfo"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu formula");

            rs.close ( );
            stmt_read.close( );

            // Commits the tsatfo inserts.
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back the tsatfo inserts only.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       return false;
    }

    /**
     * Copies the tstrusp rows, with the company replaced and strucsp and naziv copied as read.
     */
    private boolean ins_spr() {

         try {

            con.setAutoCommit(false);

            String sql = "select * from tstrusp where " +
                          "      poduzece = " + w_poduzece.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tstrusp("  +
                      "  poduzece "  +
                      ",  strucsp  "  +
                      ",  naziv     "  +
                      ") values (?,?,?)"
	              );

              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              stmt.setInt   (2,rs.getInt   ("strucsp"));
              stmt.setString(3,rs.getString   ("naziv"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu strucne spreme");

            rs.close ( );
            stmt_read.close( );

            // Commits the tstrusp inserts.
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back the tstrusp inserts only.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       return false;
    }

    /**
     * Copies the tvalute rows, the last of the six copies. The company is replaced and the other
     * six columns are copied. On success its green message is the one left showing.
     */
    private boolean ins_val() {

         try {

            con.setAutoCommit(false);

            String sql = "select * from tvalute where " +
                          "      poduzece = " + w_poduzece.getText();

            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery( sql );

            while ( rs.next() ) {
              PreparedStatement stmt = con.prepareStatement(
                      "insert into tvalute("  +
                      "  poduzece "  +
                      ",  sifval "  +
                      ",  kratval  "  +
                      ",  nazval "  +
                      ",  drzava "  +
                      ",  jedinica "  +
                      ",  pozdrav   "  +
                      ") values (?,?,?,?,?,?,?)"
	              );

              // The parameter order follows the column list: sifval, kratval, nazval, drzava,
              // jedinica, pozdrav.
              stmt.setInt   (1,Integer.parseInt(w_poduzece1.getText()));
              stmt.setInt   (2,rs.getInt   ("sifval"));
              stmt.setString(3,rs.getString   ("kratval"));
              stmt.setString(4,rs.getString   ("nazval"));
              stmt.setString(5,rs.getString   ("drzava"));
              stmt.setInt   (6,rs.getInt   ("jedinica"));
              stmt.setString(7,rs.getString ("pozdrav"));
              stmt.executeUpdate();

              stmt.close();
            } // while

            poruka.setForeground(Color.green.darker());
            poruka.setText("Dodani podaci u tabelu valuta");

            rs.close ( );
            stmt_read.close( );

            // Commits the tvalute inserts.
            con.setAutoCommit(true);

            return true;

        } catch (Exception sqle) {
            // Rolls back the tvalute inserts only; the five earlier tables are already committed.
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            try {
               con.rollback();
          	} catch( SQLException e ) { }
        }
       return false;
    }

   /**
    * Takes the seven positional arguments the constructor reads, passes them through unchanged and
    * shows the window.
    */
   public static void main( String[] args ) {

     final Od90p08 tf = new Od90p08(args);
     tf.setVisible(true);


  }
}

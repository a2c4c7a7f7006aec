/*
 * A Swing window that shows one row of the tpnetp_ug table in read-only fields and deletes that
 * row from the database when OK is pressed. The row is picked by the key passed as the eighth
 * program argument. main stores the first seven arguments in static fields, loads settings through
 * IniXml and opens the shared static connection con, then builds the frame; the constructor reads
 * the row through con, so the connection must be opened first. OK runs ctrl_dok and then ins_dok,
 * and after a successful delete calls Ug05p01.pomrefresh and disables itself. Clear resets the
 * fields, Help opens a PDF through Fun.run, and closing the window closes con.
 */
package hr.obradex.ug.ug05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A frame that asks for confirmation before deleting one tpnetp_ug row; each button has its own
 * anonymous listener.
 */
public class Ug05p01_3 extends MyJFrame implements ActionListener { 
  /**
   * Integer format with grouping turned off, so 1234 renders as "1234" rather than "1,234".
   */
  private NumberFormat cijeli_brojevi;

  // ------------------------------------------------------------
  static public String w_prghelp = "Ug05p01_3";

  /**
   * Filled from IniXml in main, falling back to "N/A" when a key is absent.
   */
  static public String helpDirectory = "";
  static public String databaseDirectory = "";
  static public String sNameOfPdf = "";
  static public String acrobatpath = "";
  static public String pdfDirectory = "";

  /**
   * JDBC settings read in main and used once there to open con.
   */
  static public String dbDriver = "";
  static public String dbUrl = "";
  static public String dbUser = "";
  static public String dbPassword = "";
  /**
   * Shared connection opened in main before the frame exists, used by the constructor's read and
   * by ins_dok's delete, and closed when the window closes; if opening fails it stays null, and
   * each later use throws into its own catch block.
   */
  static public Connection con;
  // ------------------------------------------------------------


  static public String w_poduzece = "0";
  static public String w_nivo = "0";
  static public String w_skladiste = "0";
  static public String w_trgovina = "0";
  static public String w_godina = "0";
  static public String w_status = "0";
  static public String w_operater = "";

  /**
   * Status line below the fields: red for errors, dark green after a successful delete.
   */
  protected JLabel poruka;
  public String werrmsg = "";
  /**
   * The five form fields, all made read-only below, so the row is shown only for confirmation.
   */
  public JFormattedTextField w_sifpnetp;
  public JFormattedTextField w_odcifre;
  public JFormattedTextField w_docifre ;
  public JFormattedTextField w_fixpnetp; 
  public JFormattedTextField w_pospnetp; 

    // ------------------------------------------------------------------------
    public Ug05p01_3(String pars[]) { 
        super.setTitle(Fun.Convert("Brisanje stopa poreza iz neto pla}a"));

        setSize(500, 300);
        Fun.center(this);

        cijeli_brojevi = NumberFormat.getIntegerInstance( );
        cijeli_brojevi.setGroupingUsed(false);

        // Amount format with two decimals and grouping in threes, so 1234.5 is shown as 1,234.50
        // with the default locale's separators.
        DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
        // Key format with no grouping or decimals, which matters because the key's displayed text
        // is pasted into the SQL; a key of 12 shows as "12".
        DecimalFormat f_sifra = new DecimalFormat("#0");

        // ------------------------------------------------------------------------
        w_sifpnetp = new JFormattedTextField(f_sifra);
        w_odcifre = new JFormattedTextField(f_iznos);
        w_docifre = new JFormattedTextField(f_iznos);
        w_fixpnetp = new JFormattedTextField(f_iznos);
        w_pospnetp = new JFormattedTextField(f_iznos);

        // Zero placeholders shown until the row is read below, and kept if the read finds nothing
        // or fails.
        w_sifpnetp.setValue(new Integer(0));
        w_odcifre.setValue(new Double(0.0));
        w_docifre.setValue(new Double(0.0));
        w_fixpnetp.setValue(new Double(0.0));
        w_pospnetp.setValue(new Double(0.0));

        JLabel l_sifpnetp = new JLabel(Fun.Convert("[ifra poreza : "));
        JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
        JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
        JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
        JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

        l_sifpnetp.setLabelFor(w_sifpnetp);
        l_odcifre.setLabelFor(w_odcifre);
        l_docifre.setLabelFor(w_docifre);
        l_fixpnetp.setLabelFor(w_fixpnetp);
        l_pospnetp.setLabelFor(w_pospnetp);

        w_sifpnetp.setToolTipText(Fun.Convert("[ifra poreza"));
        w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
        w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
        w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
        w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));

        // pars[7] must exist and hold an integer; otherwise the exception leaves the constructor,
        // main's outer catch prints "Error in main" and no window appears.
        w_sifpnetp.setValue(new Integer(Integer.parseInt(pars[7])));

        // ------------------------------------------------------------------------
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);

        try { // read tpnetp_ug

          // The key is taken from the field's displayed text, so key 12 gives the condition
          // "sifpnetp = 12".
          String sql = " select * from tpnetp_ug "
                     + " where                   "
                     + "         sifpnetp = " + w_sifpnetp.getText();

          Statement stmt_read = con.createStatement();

          ResultSet rs = stmt_read.executeQuery(sql);
    
          // Only the first matching row is used; with no match the fields keep their zeros and the
          // red message is shown.
          if(rs.next()) {
              w_odcifre.setValue(new Double(rs.getDouble("odcifre")));
              w_docifre.setValue(new Double(rs.getDouble("docifre")));
              w_fixpnetp.setValue(new Double(rs.getDouble("fixpnetp")));
              w_pospnetp.setValue(new Double(rs.getDouble("pospnetp")));
          } else {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Porez misteriozno nestao !)) "));
          }

          rs.close();
          stmt_read.close();

        } catch (Exception  sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        w_sifpnetp.setEditable(false);
        w_odcifre.setEditable(false);
        w_docifre.setEditable(false);
        w_fixpnetp.setEditable(false);
        w_pospnetp.setEditable(false);

        w_sifpnetp.setColumns(4);
        w_odcifre.setColumns(7);
        w_docifre.setColumns(7);
        w_fixpnetp.setColumns(7);
        w_pospnetp.setColumns(7);
        // ------------------------------------------------------------------------

        // ------------------------------------------------------------------------
        w_sifpnetp.addFocusListener( new FocusAdapter( ) {
            public void focusGained(FocusEvent e) {
              w_odcifre.requestFocus();
            }
        });

        // ------------------------------------------------------------------------
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        // Labels go in grid column 0 and fields in column 1, one row per value.
        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        // ----------------------------------------------------------------------------
        // - w_sifpnetp ---------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.anchor = GridBagConstraints.EAST;
        c.insets.bottom = 10;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpnetp, c);
        textControlsPane.add(l_sifpnetp);

        // ----------------------------------------------------------------------------
        // - w_odcifre ----------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_odcifre, c);
        textControlsPane.add(l_odcifre);

        // ----------------------------------------------------------------------------
        // - w_docifre ----------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_docifre, c);
        textControlsPane.add(l_docifre);

        // ----------------------------------------------------------------------------
        // - w_fixpnetp ---------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_fixpnetp, c);
        textControlsPane.add(l_fixpnetp);

        // ----------------------------------------------------------------------------
        // - w_pospnetp ---------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pospnetp, c);
        textControlsPane.add(l_pospnetp);

        // ----------------------------------------------------------------------------
        // -w_sifpnetp-----------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpnetp, c); 
        textControlsPane.add(w_sifpnetp);

        // ----------------------------------------------------------------------------
        // -w_odcifre -----------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_odcifre, c); 
        textControlsPane.add(w_odcifre);

        // ----------------------------------------------------------------------------
        // - w_docifre ----------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_docifre, c); 
        textControlsPane.add(w_docifre);

        // ----------------------------------------------------------------------------
        // - w_fixpnetp ---------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_fixpnetp, c); 
        textControlsPane.add(w_fixpnetp);

        // ----------------------------------------------------------------------------
        // - w_pospnetp ---------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pospnetp, c); 
        textControlsPane.add(w_pospnetp);

        // ----------------------------------------------------------------------------
        // - poruka -------------------------------------------------------------------
        // ----------------------------------------------------------------------------
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        // ----------------------------------------------------------------------------
        textControlsPane.setBorder(
                     BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

        // Put the fields panel into a single column.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // Alt+O, Alt+C and Alt+H trigger the three buttons.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener( new ActionListener( ) {
            public void actionPerformed(ActionEvent e) {
                // Clears the previous message before a new check; a single space keeps the label's
                // height.
                poruka.setText(" ");

                // Deletion runs only after ctrl_dok passes; the list in Ug05p01 is refreshed and
                // OK disabled only if ins_dok succeeded, so a failed delete can be retried.
                if(ctrl_dok()) {
                    if (ins_dok()) {
                    Ug05p01.pomrefresh();
                    wok.setEnabled(false);
                    }
                }
            }
        });

        // Clear sets the key to 0, so a later OK stops at ctrl_dok's "0" check with a red message
        // and nothing is deleted.
        wcancel.addActionListener( new ActionListener( ) {
            public void actionPerformed(ActionEvent e) {
                clear_data();
            }
        });

        whelp.addActionListener( new ActionListener( ) {
              public void actionPerformed( ActionEvent event ) {
                 try {
                     // With helpDirectory "/help" this opens "/help/Ug05p01_3.pdf"; when the
                     // setting is missing the path starts with "N/A".
                     String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                     Fun.run(ppp);
                 } catch(Exception e) {
                     e.printStackTrace();
                 }
              }
        });

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        // The button panel is laid out left to right.
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // The final content is the field box above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }
    // ------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
    }

    // ------------------------------------------------------------------------
    private boolean clear_data() {
        // Restores the same zero values as at start-up and always returns true; the focus request
        // lands on the key field and is passed on to w_odcifre by the focus listener.
        w_sifpnetp.setValue(new Integer(0));
        w_odcifre.setValue(new Double(0.0));
        w_docifre.setValue(new Double(0.0));
        w_fixpnetp.setValue(new Double(0.0));
        w_pospnetp.setValue(new Double(0.0));

        w_sifpnetp.requestFocus();
        return true;
    }

    // ------------------------------------------------------------------------
    private boolean ctrl_dok() {
        
        // Checks run in order and stop at the first failure, which sets the message and focus and
        // returns false; for example "" fails here, "0" the next check and "123" the length check.
        if(w_sifpnetp.getText().trim().length() == 0) {
           w_sifpnetp.requestFocus();
           poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
           return false;
        }

        if(w_sifpnetp.getText().trim().compareTo("0") == 0) {
           w_sifpnetp.requestFocus();
           poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
           return false;
        }

        // More than two characters is refused, so keys 1 to 99 are accepted and 100 is not.
        if(w_sifpnetp.getText().trim().length() > 2) {
           w_sifpnetp.requestFocus();
           poruka.setText(Fun.Convert("[ifra smije imati najvi{e 2 znamenki"));
           return false;
        }

        double pom = 0.00;

        // The upper amount must be positive; a row shown as 0.00, for instance after Clear, is
        // refused.
        pom = MyDouble.parseDouble(w_docifre.getText());
        if(pom <= 0.00) {
           w_docifre.requestFocus();
           poruka.setText(Fun.Convert("Iznos do mora biti ve\u0107i od 0 !"));
           return false;
        }

        return true;
    }

    // ------------------------------------------------------------------------
    private boolean ins_dok() {
           try {

              // The delete uses the same displayed key text as the read in the constructor, so it
              // targets the row that was shown.
              PreparedStatement stmt = con.prepareStatement(
              " delete from tpnetp_ug " +
              "      where          " +
              "           sifpnetp = " + w_sifpnetp.getText());

              // Any run without an exception counts as success, whatever number of rows was
              // removed.
              stmt.executeUpdate();

              // A darker green marks success, in contrast to the red error messages.
              poruka.setForeground(Color.green.darker());
              poruka.setText("Podaci brisani !");
              return true;

           } catch (Exception  sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Gre{ka kod brisanja !"));
           }
           // Reached only from the catch block.
           return false;
        }

  // ------------------------------------------------------------------------
  // main -------------------------------------------------------------------
  // ------------------------------------------------------------------------
  public static void main(String[] args) {

    // These lines run before the outer try, so fewer than seven arguments end main with an
    // uncaught ArrayIndexOutOfBoundsException.
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
 
    try {

      // ------------------------------------------------------------------------
      try {
          // A failed settings load is only printed; the lookups below then run against whatever
          // IniXml holds.
          IniXml.IniXml();
      } catch(Exception ep) {
          ep.printStackTrace();
      } 
      // ------------------------------------------------------------------------

      // ------------------------------------------------------------------------
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");

      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      // ------------------------------------------------------------------------
      
      // ------------------------------------------------------------------------
      try { 
          String databaseDriverName = dbDriver;
          // Loading and instantiating the driver class makes it available to DriverManager before
          // the connection is requested.
          Class.forName(databaseDriverName).newInstance(); 
          // A connection failure is only printed; con stays null and the frame is still built.
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception  sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      // ------------------------------------------------------------------------
        
      // ------------------------------------------------------------------------
      final JFrame frame = new Ug05p01_3(args);

      // Releases the shared connection when the user closes the window.
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {

            try {
              // With a null con this throws, and the exception is printed and ignored.
              con.close(); 
            } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
      }); 
      // ------------------------------------------------------------------------
        
      frame.setVisible(true); 

    } catch (Exception e) {
      // Catches failures from the frame's constructor, such as a missing or non-numeric args[7].
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  // ------------------------------------------------------------------------
}

/*
 * Renumbers a business partner in the tpartner table through a small Swing window. The user enters
 * an old and a new integer code, and OK rewrites sifpart and vlapart from the old code to the new
 * one within the company held in p_poduzece. main must run first: it copies seven command-line
 * arguments into the static p_ fields, reads settings through IniXml, and opens the shared static
 * Connection before building the frame. The OK handler calls ins_partner and shows its outcome in
 * the poruka label; closing the window closes the connection.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp08p01_7 extends MyJFrame implements ActionListener {
    /**
     * Integer-only format with grouping turned off, shared by both code fields, so 1234 displays
     * as 1234 rather than 1,234 and Integer.parseInt in ins_partner can read the field text.
     */
    private  NumberFormat   cijeli_brojevi;
    public static  String           w_prghelp          = "Mp08p01_7";
    //help
    public static  String           helpDirectory      = "";

    /**
     * Filled by main from IniXml options; any missing key becomes the literal "N/A".
     */
    public static  String           databaseDirectory  = "";
    public static  String           sNameOfPdf         = "";
    public static  String           acrobatpath        = "";
    public static  String           pdfDirectory       = "";

    public static  String           dbDriver           = "";
    public static  String           dbUrl              = "";
    public static  String           dbUser             = "";
    public static  String           dbPassword         = "";

    //program
    public static  Connection       con                = null;
    //
    public static  String           p_poduzece = "0";
    public static  String           p_nivo     = "0";
    public static  String           p_skladiste= "0";
    public static  String           p_trgovina = "0";
    public static  String           p_godina   = "0";
    public static  String           p_status   = "0";
    public static  String           p_operater = "";
    //
    protected      JLabel           poruka;
    public         String           werrmsg = "";
    //
    public JFormattedTextField      w_sifpart;
    public JFormattedTextField      w_sifpart1;

    //
    public Mp08p01_7() {
      //
      super.setTitle("Promjena partnera - OPREZNO !!!");
      setSize(500, 200);
      Fun.center(this);
      //
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      // **************************************************
      //  zaglavlje
      // **************************************************
      w_sifpart = new JFormattedTextField(cijeli_brojevi);
      w_sifpart1= new JFormattedTextField(cijeli_brojevi);
      //
      Tpartner_Combo Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece);
      Tpartner_Combo Csifpart1 = new Tpartner_Combo(w_sifpart1,15,p_poduzece);
      //
      final JLabel      w_sifpartLabel   = new JLabel("Šifra part. stara : ");
      final JLabel      w_sifpart1Label  = new JLabel("Šifra part. nova  : ");

      w_sifpartLabel.setLabelFor(w_sifpart);
      w_sifpart1Label.setLabelFor(w_sifpart1);


      w_sifpart.setToolTipText("Unosi se stara šifra poslovnog partnera ");
      w_sifpart1.setToolTipText("Unosi se nova šifra poslovnog partnera");

      w_sifpartLabel.setDisplayedMnemonic('I');

      w_sifpart.setColumns(5);
      w_sifpart1.setColumns(5);

      poruka  = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);

      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      //***********************************************
      // stavljanje
      //***********************************************

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);

      // One constraints object is reused for every component; GridBagLayout.setConstraints stores
      // a copy, so changing c afterwards does not move components already placed.
      c.anchor = GridBagConstraints.EAST;
      c.insets.left=4;
      c.insets.top=2;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;

      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight= 1;
      gridbag.setConstraints(w_sifpartLabel, c);
      textControlsPane.add(w_sifpartLabel);
      //
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight= 1;
      gridbag.setConstraints (w_sifpart1Label, c);
      textControlsPane.add(w_sifpart1Label);
      //
      c.anchor = GridBagConstraints.WEST;
      //
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight= 1;
      gridbag.setConstraints(w_sifpart, c);
      textControlsPane.add(w_sifpart);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 2;
      c.gridheight= 1;
      gridbag.setConstraints(Csifpart, c);
      textControlsPane.add(Csifpart);
      //

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 3;
      c.gridheight= 1;
      gridbag.setConstraints(w_sifpart1, c);
      textControlsPane.add(w_sifpart1);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 2;
      c.gridheight= 1;
      gridbag.setConstraints(Csifpart1, c);
      textControlsPane.add(Csifpart1);

      //

      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 15;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);



      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));

      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);

      JPanel p = new JPanel();
      JButton wok       = new JButton("OK");
      JButton wcancel   = new JButton(Fun.Convert("Clear"));
      JButton whelp     = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      // The message is cleared first so a blank label after a false result can be told apart.
      // ins_partner writes its own text when the old code is missing, but it leaves the label
      // blank after an exception, such as a non-numeric field, and then the fallback text below is
      // shown.
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            if (ins_partner()) {
                poruka.setForeground(Color.green.darker());
                // Both fields are reset to 0 only after a successful update; a failure keeps the
                // typed codes for correction.
                poruka.setText("Podaci promjenjeni");
                clear_data();
            } else {
                poruka.setForeground(Color.red);
                if (poruka.getText().trim().length() == 0)
                    poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
            }
         }
      });


      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            clear_data();
         }
      });


      whelp.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent event ) {
          // Builds helpDirectory + "/" + w_prghelp + ".pdf", for example "N/A/Mp08p01_7.pdf" when
          // the setting is absent. Launch errors are only printed.
          String[] ppp={helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
              Fun.run(ppp);
          }catch(Exception ef) {
              ef.printStackTrace();
          }
      }} );

      p.add(wok);
      p.add(wcancel);
      p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      // *****************************************************
      //
      // glavni panel
      //
      // *******************************************************
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
    }
    //========================================================================
    //public ActionListener
    //========================================================================
    public void actionPerformed(ActionEvent e) {
    }
    //========================================================================
    // main
    // argumenti redom: p_poduzece, p_nivo, p_skladiste, p_trgovina,
    //                  p_godina, p_status, p_operater
    //========================================================================
  public static void main(String[] args) {

     // At least seven arguments are required; fewer raises ArrayIndexOutOfBoundsException before
     // any setting is read or any window appears.
     p_poduzece = args[0];
     p_nivo     = args[1];
     p_skladiste= args[2];
     p_trgovina = args[3];
     p_godina   = args[4];
     p_status   = args[5];
     p_operater = args[6];
      //
      // dohvati inicijalne postavke
      //
      try {
       // A failure to load settings is only printed, and startup continues.
       IniXml.IniXml();
      }catch(Exception ep) {ep.printStackTrace();}
      //

      helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
      //
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

      dbDriver           = IniXml.opcije.get("dbDriver","N/A");
      dbUrl              = IniXml.opcije.get("dbUrl","N/A");
      dbUser             = IniXml.opcije.get("dbUser","N/A");
      dbPassword         = IniXml.opcije.get("dbPassword","N/A");


      //stvarno otvaranje baze
      try
      {
        String databaseDriverName = dbDriver;
        // Loads the driver class named in the settings before connecting. Any failure here is
        // printed, con stays null, and the window still opens.
        Class.forName(databaseDriverName).newInstance();

        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

     JFrame frame = new Mp08p01_7();
     frame.addWindowListener(new WindowAdapter() {
     // Closing the window releases the shared connection; errors, including a null con, are caught
     // and printed.
     public void windowClosing(WindowEvent e) {try{con.close();} catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }}});
     frame.setVisible(true);

  }// end main

  //**************
  // clear data
  //**************
  private boolean clear_data() {

      // Writes 0 to both fields; this is used after a successful update and by the Clear button.
      w_sifpart.setValue(new Integer(0));
      w_sifpart1.setValue(new Integer(0));
   return true;
  }
  //**************
  // ins_partner
  //**************
  private boolean ins_partner() {

    try {
    // Empty or non-numeric text throws NumberFormatException. The catch below turns it into false
    // with no message set.
    final int sifpartStara = Integer.parseInt(w_sifpart.getText().trim());
    final int poduzece     = Integer.parseInt(p_poduzece.trim());

    // Every row holding the old code in this company gets the new code in both sifpart and
    // vlapart. Parameters 3 and 4 are bound now, while 1 and 2 are bound only once the old code is
    // confirmed to exist.
    PreparedStatement     stmt   = con.prepareStatement(
         "update tpartner set sifpart  = ? ,                      " +
                            "vlapart  = ?  " +
         "where sifpart  = ?  " +
         "and poduzece = ?");
    stmt.setInt(3, sifpartStara);
    stmt.setInt(4, poduzece);

    final String sql =
         "select * from tpartner where sifpart = ?  " +
         "and poduzece = ?";

    PreparedStatement   stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, sifpartStara);
    stmt_read.setInt(2, poduzece);
    final ResultSet     rs = stmt_read.executeQuery();
    // True when at least one row matches. For example, old code 15 in company 1 must already be
    // present before any row is rewritten.
    final boolean       postoji = rs.next();
    if (postoji == true) {
                // The new code is parsed without trim, unlike the old code. If parsing fails, the
                // exception skips the update and returns false.
                stmt.setInt   (1, Integer.parseInt(w_sifpart1.getText()));
                stmt.setInt   (2, Integer.parseInt(w_sifpart1.getText()));
                stmt.executeUpdate();
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promjenjeni");

    } else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje{no => partner sa tom {ifrom ne postoji "));

    }
    // The statements are closed on both branches before returning. On the not-found path the red
    // message is already set, so the OK handler keeps it.
    rs.close();
    stmt.close();
    stmt_read.close();
    if (!postoji) return false;
    } catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    }
    // Reached only when a matching row existed and executeUpdate completed without an exception.
    return true;
  }

} // End of class

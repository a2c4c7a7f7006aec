/*
 * Search dialog that builds an SQL WHERE fragment for a parent Mp49p01 window. main copies seven
 * organisational arguments into static fields, loads options through IniXml, opens a JDBC
 * connection into the static con, then builds and shows the frame. Pressing Ok turns either the
 * free-text field or the partner code into a fragment that starts with " and ", stores it in
 * prnt.sql_where, calls prnt.pomrefresh(), closes con and hides the frame. All these fields are
 * static and shared by every instance, so main must set them before the constructor reads
 * p_poduzece.
 */
package hr.obradex.mpvp.mp49p01;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp49p01_6 extends MyJFrame implements ActionListener   {
   
  private NumberFormat     cijeli_brojevi;
  // stringovi za ispis
  public static String        w_prghelp          = "Mp49p01_6";
  /**
   * Set by main from IniXml options, falling back to "N/A" when a key is absent.
   */
  public static String        helpDirectory      = "";
  public static String        databaseDirectory  = "";
  public static String        sNameOfPdf         = "";
  public static String        acrobatpath        = ""; 
  public static String        pdfDirectory       = "";
  // konekcija    
  public static String        dbDriver           = "";
  public static String        dbUrl              = "";
  public static String        dbUser             = "";
  public static String        dbPassword         = "";
  /**
   * Opened in main; closed both after Ok and when the window is closing, although this class
   * itself issues no queries on it.
   */
  public static Connection    con;                       // database connection
  // ostalo
  static String               naziv_liste        = "Porezne_stope";
  /**
   * The instance created by main; the Ok listener hides it through this reference.
   */
  public static JFrame        frame;
  //organizacijske varijable
  public static String        p_poduzece         = "0";
  public static String        p_nivo             = " 0";
  public static String        p_skladiste        = "0";
  public static String        p_trgovina         = "0";
  public static String        p_godina           = "0";
  public static String        p_status           = "0";
  public static String        p_operater         = "";

  public Tpartner_Combo      Csifpart;
  public JFormattedTextField w_sifpart;
  protected JLabel           poruka;
  public String              werrmsg = "";

  //uvjeti pretrage
  public JFormattedTextField w_uvjet;

  /**
   * prnt is captured by the Ok listener, which writes its sql_where and triggers its refresh.
   */
  public Mp49p01_6(String[] args, Mp49p01 prnt) throws ParseException  {

    super.setTitle(Fun.Convert("Tra`enje"));

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // Thirty '*' positions accept any character up to 30 long; unfilled positions show the mask
    // placeholder, which is why the listener trims getText().
    MaskFormatter f_naziv = new MaskFormatter("******************************");
    w_uvjet = new JFormattedTextField(f_naziv);
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
    w_uvjetLabel.setLabelFor(w_uvjet);
    w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
    w_uvjetLabel.setDisplayedMnemonic('T');
    w_uvjet.setColumns(15);

    // Pattern "#####0" formats whole numbers with no grouping, so the text parses with
    // Long.parseLong.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    w_sifpart = new JFormattedTextField(f_sifpart);
    JLabel l_sifpart = new JLabel(Fun.Convert("Za partnera "));
    w_sifpart.setToolTipText(Fun.Convert("[ifra partnera za kojeg se prikazuju podaci"));
    w_sifpart.setColumns(5);
    // The combo is tied to w_sifpart and receives the company code loaded by main.
    Csifpart = new Tpartner_Combo(w_sifpart, 30, p_poduzece);
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    // A label of spaces reserves width so later error messages do not resize the layout.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //create the text controls panel
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // One GridBagConstraints object is reused; each add re-sets gridx and gridy, and the anchor
    // stays WEST for every later cell until the message row.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top = 5;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifpart, c);
    textControlsPane.add(l_sifpart);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifpart, c);
    textControlsPane.add(w_sifpart);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    gridbag.setConstraints(Csifpart, c);
    textControlsPane.add(Csifpart);

    // REMAINDER lets the message label span the full row, centred under the fields.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);

    JPanel buttonPane = new JPanel();
    final JButton wok = new JButton("Ok");
    final JButton wcancel = new JButton(Fun.Convert("Clear"));
    final JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
     

    // Search text takes priority: when it is non-empty the partner code is ignored entirely.
    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
      
        String where = "";

        
        if (w_uvjet.getText().trim().compareTo("") == 0) {
          // With both fields empty the fragment stays "", which clears any earlier filter on the
          // parent.
          if (w_sifpart.getText().trim().compareTo("") == 0) {
            where = "";
          } else {
            long sifpart;
            try {
              // A partner text of "125" yields " and sifpart = 125 "; text that is not a plain
              // long shows an error and returns, leaving sql_where unchanged and the dialog open.
              sifpart = Long.parseLong(w_sifpart.getText().trim());
            } catch (NumberFormatException nfe) {
              poruka.setText(Fun.Convert("Neispravna šifra partnera"));
              return;
            }
            where = " and sifpart = " + sifpart + " ";
          }
        } else {
          // single quotes doubled so the search text stays inside the SQL literals
          String uvjet = w_uvjet.getText().trim().toUpperCase().replace("'", "''");
          where =   where + " and ( "
                   + "to_char(sifvoz ,'000000')    like '%" + uvjet + "%'  or "
                   + "to_char(sifpart,'000000')    like '%" + uvjet + "%'  or "
                   + "sasija    like '%" + uvjet + "%'  or "
                   + "reg       like '%" + uvjet + "%'  or "
                   + "marka     like '%" + uvjet + "%'  or "
                   + "serija    like '%" + uvjet + "%'  or "
                   + "tip       like '%" + uvjet + "%'  or "
                   + "modelmot  like '%" + uvjet + "%'  or "
                   + "modelsas  like '%" + uvjet + "%'  or "
                   + "boja      like '%" + uvjet + "%'  or "
                   + "to_char(km,'000000000')     like '%" + uvjet + "%'  or "
                   + "to_char(godpro,'000000')    like '%" + uvjet + "%'  or "
                   + "to_char(mjepro,'000000')    like '%" + uvjet + "%'  or "
                   + "drzava    like '%" + uvjet + "%'     "
                   + " ) ";
        }

        // Must be assigned before pomrefresh so the refresh sees the new filter.
        prnt.sql_where = where;
   
        poruka.setText(" ");
        prnt.pomrefresh();
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } 

       // The frame is hidden, not disposed.
       frame.setVisible(false);

      }
    });

    wcancel.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
         } 
      });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae)  {
        // The help PDF path is helpDirectory, a slash, then "Mp49p01_6.pdf"; failures are only
        // printed.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {  hr.obradex.util.Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
      }
    });

    // Only Ok and help are placed on the panel; the layout is set after adding, which BoxLayout
    // accepts.
    buttonPane.add(wok);
    buttonPane.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);
    //create the entire diplayed panel
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);

    setContentPane(contentPane);

  } // konstruktor
  /**
   * Empty; every button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) { }

  /**
   * Takes a parent window as a second parameter, so the JVM cannot use it as an entry point; the
   * caller invokes it directly.
   */
  public static void main(String[] args, Mp49p01 prnt) {
    try  {

      // Fewer than seven arguments throw here, and the outer catch prints "Error in main" without
      // ever showing a frame.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
        
      try {
        // A failure is printed and execution continues to read the options regardless.
        IniXml.IniXml();
      } catch (Exception ep) {
        ep.printStackTrace();
      } 
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Concatenated directly with no separator, so pdfDirectory must end with one for a valid
      // path.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

      try {
        String databaseDriverName = dbDriver;

        // Loads the driver class by name; any failure is printed and con keeps its previous value,
        // yet the frame is still built and shown.
        Class.forName(databaseDriverName).newInstance();
        String databaseURL = dbUrl;
        con = DriverManager.getConnection(databaseURL, dbUser, dbPassword);
       } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
       }

      frame = new Mp49p01_6(args, prnt);

      // If no connection was opened, close() throws on null and the catch only prints it.
      frame.addWindowListener(new WindowAdapter()  {
        public void windowClosing(WindowEvent e)  {
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          } 
        }
      });

      // Sized to 500 by 150 before Fun.center, so centring uses the final size.
      frame.setSize(500, 150);
      Fun.center(frame);
      frame.setVisible(true);

    } catch (Exception e) {
      e.printStackTrace(); System.out.println("Error in main");
    }

  }
}

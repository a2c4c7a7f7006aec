/*
 * Shows a Swing form for editing SMTP mail settings that are stored per operating-system user. The
 * constructor builds nine input fields and lays them out with XmFormLayout rules that refer to
 * components by the names they are added under. It ends by calling read_data, which fills each
 * field from a database user property or, failing that, from the IniXml options. OK calls
 * ins_data, which writes every field back under the same user and category and then reloads the
 * form. The static connection con is shared by these steps: main opens one, then replaces it, and
 * read_data sets it again before ins_data uses it.
 */
package hr.obradex.mpvp.mp40p02;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class is registered as an ActionListener, but its own actionPerformed does nothing. Each
 * button gets its own anonymous listener instead.
 */
public class Mp40p02_3 extends MyJFrame implements ActionListener {
  /**
   * The help button uses this name to build the PDF path helpDirectory/Mp40p02_3.pdf.
   */
  public static String w_prghelp = "Mp40p02_3";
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
   * read_data sets this connection from IniXml.getConnection() on every call. The constructor runs
   * read_data, so con is already set before OK can call ins_data.
   */
  public static Connection con;
  public static String dateFormat = "yyyy-MM-dd";
  /**
   * main fills these p_ values from command-line arguments 0 to 7, in declaration order.
   */
  public static String p_poduzece = "0";
  public static String p_nivo = "0";
  public static String p_skladiste = "0";
  public static String p_trgovina = "0";
  public static String p_godina = "0";
  public static String p_status = "0";
  public static String p_operater = "";
  public static String p_sifpart = "";
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_SMTPMAILSRV;
  public JFormattedTextField w_SMTPDEBUG;
  public JFormattedTextField w_SMTPPORT;
  public JFormattedTextField w_SMTPCLASS;
  public JFormattedTextField w_SMTPAUTH;
  public JFormattedTextField w_SMTPFALLBACK;
  public JFormattedTextField w_SMTPSTARTTLS;
  public JFormattedTextField w_SMTPLOGIN;
  public JFormattedTextField w_SMTPPASS;

  /**
   * The OS login name read from the user.name property. Every property is read and saved under it,
   * so different OS users sharing one database keep separate mail settings.
   */
  String username = "";

  /** El constructor. */

  public Mp40p02_3() throws ParseException {
    super.setTitle("KONFIGURACIJA E-MAILA");
    this.username = System.getProperty("user.name");
    this.setSize(768, 440);
    Fun.center(this);
    // In a MaskFormatter each '*' accepts any character. The long mask limits how much can be
    // typed into the server, class, login and password fields.
    MaskFormatter f_naziv250 = new MaskFormatter(
        "**********************************************************************************************************************************************************************************************************************************************************");

    // Five any-character positions are used for the flag fields, which is enough for "true" or
    // "false".
    MaskFormatter f_tf = new MaskFormatter("*****");
    // Formats the port as a plain integer with no grouping, so 587 shows as "587" and 0 as "0".
    DecimalFormat f_num5 = new DecimalFormat("####0");

    w_SMTPMAILSRV = new JFormattedTextField(f_naziv250);
    w_SMTPMAILSRV.setValue(new String(""));
    JLabel l_SMTPMAILSRV = new JLabel("Adresa mail servera");
    w_SMTPMAILSRV.setToolTipText("Adresa mail servera npr. smtp.office365.com");
    w_SMTPMAILSRV.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPMAILSRV.setColumns(50);

    w_SMTPDEBUG = new JFormattedTextField(f_tf);
    w_SMTPDEBUG.setValue(new String(""));
    JLabel l_SMTPDEBUG = new JLabel("Debug flag");
    w_SMTPDEBUG.setToolTipText("Ako je true ispisuje detalje komunikacije u logovima");
    w_SMTPDEBUG.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPDEBUG.setColumns(5);

    w_SMTPPORT = new JFormattedTextField(f_num5);
    // The port field starts as Integer 0, because its DecimalFormat formatter works on numbers
    // rather than text; read_data replaces the value.
    w_SMTPPORT.setValue(new Integer(0));
    JLabel l_SMTPPORT = new JLabel("Smtp port");
    w_SMTPPORT.setToolTipText("Smtp port npr. 587");
    w_SMTPPORT.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_SMTPPORT.setColumns(5);

    w_SMTPCLASS = new JFormattedTextField(f_naziv250);
    w_SMTPCLASS.setValue(new String(""));
    JLabel l_SMTPCLASS = new JLabel("Mail provider class");
    w_SMTPCLASS.setToolTipText("Java klasa koja se brine o komunikaciji npr. javax.net.ssl.SSLSocketFactory");
    w_SMTPCLASS.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPCLASS.setColumns(50);

    w_SMTPAUTH = new JFormattedTextField(f_tf);
    w_SMTPAUTH.setValue(new String(""));
    JLabel l_SMTPAUTH = new JLabel("Autentikacija");
    w_SMTPAUTH.setToolTipText("Da li se koristi autentikacija (default true)");
    w_SMTPAUTH.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPAUTH.setColumns(5);

    w_SMTPFALLBACK = new JFormattedTextField(f_tf);
    w_SMTPFALLBACK.setValue(new String(""));
    JLabel l_SMTPFALLBACK = new JLabel("Smtp fallback");
    w_SMTPFALLBACK.setToolTipText("Ako ne uspije enkriptirana konekcija spoji se bez enkripcije (default false)");
    w_SMTPFALLBACK.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPFALLBACK.setColumns(5);

    w_SMTPSTARTTLS = new JFormattedTextField(f_tf);
    w_SMTPSTARTTLS.setValue(new String(""));
    JLabel l_SMTPSTARTTLS = new JLabel("STARTTLS flag");
    w_SMTPSTARTTLS.setToolTipText("Da li da koristi STARTTLS (kod Metroneta treba false, kod ostalih prolazi i true)");
    w_SMTPSTARTTLS.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPSTARTTLS.setColumns(5);

    w_SMTPLOGIN = new JFormattedTextField(f_naziv250);
    w_SMTPLOGIN.setValue(new String(""));
    JLabel l_SMTPLOGIN = new JLabel("Korisničko ime");
    w_SMTPLOGIN.setToolTipText("Korisničko ime za naš smtp server");
    w_SMTPLOGIN.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPLOGIN.setColumns(50);

    w_SMTPPASS = new JFormattedTextField(f_naziv250);
    w_SMTPPASS.setValue(new String(""));
    JLabel l_SMTPPASS = new JLabel("Lozinka");
    w_SMTPPASS.setToolTipText("Lozinka za naš smtp server");
    w_SMTPPASS.setHorizontalAlignment(JFormattedTextField.LEFT);
    w_SMTPPASS.setColumns(30);

    // The status line starts as a single space, and OK resets it to a space before each save, so
    // the row keeps a text height while no message is shown.
    poruka = new JLabel(" ");
    ////// Center text horizontally
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // A fixed 590 by 20 size keeps the message row the same width whatever text it holds.
    por.setPreferredSize(new Dimension(590, 20));

    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    // These give the shortcuts Alt+O, Alt+C and Alt+H.
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // ins_data returns true only when the outer save block finishes, and that includes the
        // reload. Success shows dark green text; anything else shows the red failure text.
        if (ins_data())
          {
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci ažurirani");
        } else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // clear_data only returns true, so the Clear button leaves every field as it is.
        clear_data();
      }
    });

    whelp.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent event) {
        // The path is a one-element array handed to Fun.run. If the config lacks helpDirectory,
        // main has set it to "N/A", which gives "N/A/Mp40p02_3.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          // A failure to open the help file is only printed; the form stays open and usable.
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel textControlsPane = new JPanel();

    // Every input field starts 160 px from the form's left edge and every label starts 20 px from
    // it, which leaves a 140 px label column.
    int w_x_koord = 160;

    // Each row's label sits 20 px below the previous label's bottom, and its field shares the
    // label's top. The message row is 50 px above the form bottom and the buttons 8 px above it.
    // Clear is centred, OK ends 4 px left of Clear, and Help starts 4 px right of Clear.
    String[] constraints = {
        "l_SMTPMAILSRV.top=form.top+20"
        , "l_SMTPMAILSRV.left=form.left+20"
        , "w_SMTPMAILSRV.top=l_SMTPMAILSRV.top"
        , "w_SMTPMAILSRV.left=form.left+" + w_x_koord
        ,

        "l_SMTPDEBUG.top=l_SMTPMAILSRV.bottom+20"
        , "l_SMTPDEBUG.left=form.left+20"
        , "w_SMTPDEBUG.top=l_SMTPDEBUG.top"
        , "w_SMTPDEBUG.left=form.left+" + w_x_koord
        ,

        "l_SMTPPORT.top=l_SMTPDEBUG.bottom+20"
        , "l_SMTPPORT.left=form.left+20"
        , "w_SMTPPORT.top=l_SMTPPORT.top"
        , "w_SMTPPORT.left=form.left+" + w_x_koord
        ,

        "l_SMTPCLASS.top=l_SMTPPORT.bottom+20"
        , "l_SMTPCLASS.left=form.left+20"
        , "w_SMTPCLASS.top=l_SMTPCLASS.top"
        , "w_SMTPCLASS.left=form.left+" + w_x_koord
        ,

        "l_SMTPAUTH.top=l_SMTPCLASS.bottom+20"
        , "l_SMTPAUTH.left=form.left+20"
        , "w_SMTPAUTH.top=l_SMTPAUTH.top"
        , "w_SMTPAUTH.left=form.left+" + w_x_koord
        ,

        "l_SMTPFALLBACK.top=l_SMTPAUTH.bottom+20"
        , "l_SMTPFALLBACK.left=form.left+20"
        , "w_SMTPFALLBACK.top=l_SMTPFALLBACK.top"
        , "w_SMTPFALLBACK.left=form.left+" + w_x_koord
        ,

        "l_SMTPSTARTTLS.top=l_SMTPFALLBACK.bottom+20"
        , "l_SMTPSTARTTLS.left=form.left+20"
        , "w_SMTPSTARTTLS.top=l_SMTPSTARTTLS.top"
        , "w_SMTPSTARTTLS.left=form.left+" + w_x_koord
        ,

        "l_SMTPLOGIN.top=l_SMTPSTARTTLS.bottom+20"
        , "l_SMTPLOGIN.left=form.left+20"
        , "w_SMTPLOGIN.top=l_SMTPLOGIN.top"
        , "w_SMTPLOGIN.left=form.left+" + w_x_koord
        ,

        "l_SMTPPASS.top=l_SMTPLOGIN.bottom+20"
        , "l_SMTPPASS.left=form.left+20"
        , "w_SMTPPASS.top=l_SMTPPASS.top"
        , "w_SMTPPASS.left=form.left+" + w_x_koord
        ,

        "por.bottom=form.bottom-50"
        , "por.hcenter=form.hcenter"
        , "wok.bottom=form.bottom-8"
        , "wok.right=wcancel.left-4"
        , "wcancel.hcenter=form.hcenter"
        , "wcancel.bottom=wok.bottom"
        , "wcancel.top=wok.top"
        , "whelp.bottom=wcancel.bottom"
        , "whelp.top=wcancel.top"
        , "whelp.left=wcancel.right+4"};

    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);

    textControlsPane.setLayout(mfm);

    // These names must match the names in the constraint strings exactly, because the strings
    // identify components only by those names.
    textControlsPane.add("l_SMTPMAILSRV", l_SMTPMAILSRV);
    textControlsPane.add("w_SMTPMAILSRV", w_SMTPMAILSRV);
    textControlsPane.add("l_SMTPDEBUG", l_SMTPDEBUG);
    textControlsPane.add("w_SMTPDEBUG", w_SMTPDEBUG);
    textControlsPane.add("l_SMTPPORT", l_SMTPPORT);
    textControlsPane.add("w_SMTPPORT", w_SMTPPORT);
    textControlsPane.add("l_SMTPCLASS", l_SMTPCLASS);
    textControlsPane.add("w_SMTPCLASS", w_SMTPCLASS);
    textControlsPane.add("l_SMTPAUTH", l_SMTPAUTH);
    textControlsPane.add("w_SMTPAUTH", w_SMTPAUTH);
    textControlsPane.add("l_SMTPFALLBACK", l_SMTPFALLBACK);
    textControlsPane.add("w_SMTPFALLBACK", w_SMTPFALLBACK);
    textControlsPane.add("l_SMTPSTARTTLS", l_SMTPSTARTTLS);
    textControlsPane.add("w_SMTPSTARTTLS", w_SMTPSTARTTLS);
    textControlsPane.add("l_SMTPLOGIN", l_SMTPLOGIN);
    textControlsPane.add("w_SMTPLOGIN", w_SMTPLOGIN);
    textControlsPane.add("l_SMTPPASS", l_SMTPPASS);
    textControlsPane.add("w_SMTPPASS", w_SMTPPASS);

    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("whelp", whelp);

    setContentPane(textControlsPane);

    // read_data runs last so that every field it sets already exists.
    read_data();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
  }

  private boolean clear_data() {
    return true;
  }

  /**
   * Each field loads in its own try block. A failed lookup therefore leaves that field at its
   * earlier value and the rest still load. Each lookup first asks for the EMAIL-category user
   * property and, when that yields null, takes the IniXml option with a default. For example, with
   * no stored SMTPPORT and no smtpPort option, "25" is used and the field shows 25.
   */
  private boolean read_data() {
    con = IniXml.getConnection();
    String re = "";

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPMAILSRV", null);
      if (re == null) re = IniXml.opcije.get("smtpMailSrv", "");
      w_SMTPMAILSRV.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPDEBUG", null);
      if (re == null) re = IniXml.opcije.get("smtpDebug", "false");
      w_SMTPDEBUG.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPPORT", null);
      if (re == null) re = IniXml.opcije.get("smtpPort", "25");
      // The port text is converted to an Integer because the port field's formatter expects a
      // number.
      w_SMTPPORT.setValue(new Integer(Fun.Str2Int(re)));
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPCLASS", null);
      if (re == null) re = IniXml.opcije.get("smtpClass", "javax.net.ssl.SSLSocketFactory");
      w_SMTPCLASS.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPAUTH", null);
      if (re == null) re = IniXml.opcije.get("smtpAuth", "true");
      w_SMTPAUTH.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPFALLBACK", null);
      if (re == null) re = IniXml.opcije.get("smtpFallback", "false");
      w_SMTPFALLBACK.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPSTARTTLS", null);
      if (re == null) re = IniXml.opcije.get("smtpStarttls", "false");
      w_SMTPSTARTTLS.setValue(re.trim());
    } catch (Exception e) {
    }

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPLOGIN", null);
      if (re == null) re = IniXml.opcije.get("smtpLogin", "");
      w_SMTPLOGIN.setValue(re.trim());
    } catch (Exception e) {
    }

    // The field always shows this mask text rather than the stored password. It is set before the
    // try block, so the mask stays even when decoding fails. ins_data treats this exact text as
    // "unchanged".
    w_SMTPPASS.setValue(new String("##########"));

    try {
      re = Fun.getUserProp(con, username, "EMAIL", "SMTPPASS", null);
      if (re == null) re = IniXml.opcije.get("smtpPass", "");
      re = re.trim();
      // This reads back the hex text that ins_data writes after Fun.encrypt and Fun.toHexString,
      // reversing both steps.
      byte[] encp = Fun.toByteArray(re);
      String decs = Fun.decrypt(encp);
      // The decoded password is never shown; the tooltip keeps its usual text. Any failure while
      // decoding, including a missing stored value, replaces the tooltip with a fixed text.
      w_SMTPPASS.setToolTipText("Lozinka za naš smtp server");
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      w_SMTPPASS.setToolTipText("exeption");
    }

    // The result is always true, and the constructor ignores it.
    return true;
  }

  /**
   * Every field is saved in order under the current OS user name. A failure part way through
   * leaves the earlier properties already written. The method returns false when the outer
   * save fails, so OK then shows the failure message.
   */
  private boolean ins_data()
  {
    try {
      // trim removes the spaces MaskFormatter uses by default to fill unused mask positions.
      // Without it, the saved values would carry that padding.
      Fun.setUserProp(con, username, "EMAIL", "SMTPMAILSRV", w_SMTPMAILSRV.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPDEBUG", w_SMTPDEBUG.getText().trim());
      // The port is saved as its displayed text, for example "587". read_data turns it back into a
      // number with Fun.Str2Int.
      Fun.setUserProp(con, username, "EMAIL", "SMTPPORT", w_SMTPPORT.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPCLASS", w_SMTPCLASS.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPAUTH", w_SMTPAUTH.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPFALLBACK", w_SMTPFALLBACK.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPSTARTTLS", w_SMTPSTARTTLS.getText().trim());
      Fun.setUserProp(con, username, "EMAIL", "SMTPLOGIN", w_SMTPLOGIN.getText().trim());

      try {
        String pom_pass = w_SMTPPASS.getText().trim();
        // compareTo returning 0 means the texts are equal. In that case no SMTPPASS write happens,
        // and the old value stays.
        if (pom_pass.compareTo("") == 0 || pom_pass.compareTo("##########") == 0) {
          // empty or masked field: keep the stored password
        } else {

          byte[] encp = null;
          String decs = "";

          // The new password is encrypted and then turned into hex, so it can be stored as a
          // string property.
          encp = Fun.encrypt(pom_pass);
          decs = Fun.toHexString(encp);

          Fun.setUserProp(con, username, "EMAIL", "SMTPPASS", decs);
        }
      } catch (Exception sqle) {
        // If encrypting or saving the password throws, "ERROR" is stored instead. The next
        // read_data then fails to decode it and changes the tooltip. If this write also throws,
        // the outer catch returns false.
        Fun.setUserProp(con, username, "EMAIL", "SMTPPASS", "ERROR");
      }
      // Reloading shows the values as they were stored, and it puts the password mask back.
      read_data();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }

    return true;
  }

  /**
   * main needs at least eight arguments; with fewer, an array index exception ends it before any
   * window opens. Only the eighth argument is trimmed.
   */
  public static void main(String[] args) throws ParseException {
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    p_sifpart = args[7].trim();

    try {
      // A failure to load the configuration is only printed. The lookups below then fall back to
      // "N/A", or whatever the options object provides.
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

    try {
      String databaseDriverName = dbDriver;

      // The driver class is loaded by its configured name before connecting. A failure is only
      // printed, and the form still opens.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The constructor's read_data already sets con from IniXml.getConnection(). The next line
    // assigns that source again, so the DriverManager connection opened above is no longer held in
    // con.
    JFrame frame = new Mp40p02_3();
    con = IniXml.getConnection();

    // Closing the window adds no action of its own here.
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
    });

    frame.setVisible(true);
  }

}

/*
 * Shows a Swing form for entering one EftPOS device (code, name, IP address, port and serial line
 * settings) and inserts it as a row of the teftpos table for the company passed in the startup
 * arguments. The constructor copies the arguments, loads settings and a shared connection through
 * IniXml, then builds the fields and lays them out with XmFormLayout. OK runs ctrl_flds and then
 * ins_data inside a manual transaction, Clear resets the fields through clear_data, and Help opens
 * a PDF. Closing the window, either from the title bar or through Izlaz, calls back into the
 * parent window with pomrefresh.
 */
package hr.obradex.kasatrg.ka06p02;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Child window of Ka06p02; it keeps a reference to that parent so the parent can be refreshed when
 * this window closes.
 */
public class Ka06p02_1 extends MyJFrame {
  //prijenosne za help
  public String w_prghelp = "Ka06p02_1";
  /**
   * Filled from IniXml options in the constructor; only helpDirectory is read afterwards, to build
   * the help PDF path.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  //prijenosne za bazu
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * Connection taken from IniXml; the OK handler switches it to manual commit around each insert
   * and sets it back to auto-commit afterwards.
   */
  public Connection con;

  //ulazni parametri
  public String p_poduzece = "0";
  /**
   * These defaults are replaced from args in the constructor; of these parameters, only p_poduzece
   * is read elsewhere in this class, as the company key for both the duplicate check and the
   * insert.
   */
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina     = "0";
  public String p_godina       = "0";
  public String p_status       = "0";
  public String p_operater     = "";
  public String p_sifra        = "";

  /**
   * Status line under the fields; ctrl_flds writes validation messages here and ins_data writes
   * the success or duplicate message.
   */
  JLabel poruka;
  Ka06p02 parent;
  /**
   * Holds this window for the anonymous listeners, where "this" would mean the listener object
   * instead of the frame.
   */
  Ka06p02_1 frame;

  String werrmsg = "";
  /**
   * Input fields; ctrl_flds and ins_data read them through getText, so the value shown on screen
   * is what gets validated and stored.
   */
  JFormattedTextField w_sifpos;
  JFormattedTextField w_nazpos;
  JFormattedTextField w_ipadresa;
  JFormattedTextField w_port;
  JFormattedTextField w_speed;
  JFormattedTextField w_parity;
  JFormattedTextField w_databits;
  JFormattedTextField w_stopbits;

  /**
   * args must hold at least eight entries in the order company, level, warehouse, shop, year,
   * status, operator, code; fewer entries throw ArrayIndexOutOfBoundsException here.
   */
  public Ka06p02_1(String args[], Ka06p02 prnt) {
    super.setTitle("Unos EftPOS uređaja");

    frame=this;
    parent=prnt;

    p_poduzece  = args[0];
    p_nivo       = args[1];
    p_skladiste  = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];
    p_operater      = args[6];
    p_sifra         = args[7];

    //inicijalizacija
    try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
    // A failing IniXml initialisation is only printed, and each lookup supplies "N/A" as its
    // default value.
    helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
    dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");
    // The connection is fetched once per window and is used by every insert made from this form.
    con = IniXml.getConnection();

    // Izlaz also ends up here because it dispatches WINDOW_CLOSING; any exception from pomrefresh
    // is swallowed so closing cannot fail.
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e){
            try{
               parent.pomrefresh();
            }
            catch (Exception e1) {}
        }
     });

    this.setSize(640, 380);
    Fun.center(this);   //centriranje aplikacije

    //definicija polja za unos
    DecimalFormat f_n2 = new DecimalFormat("#0");
    // Neither pattern contains a comma, so grouping is off and a speed of 19200 is shown as
    // "19200", text that can be read back as a plain integer.
    DecimalFormat f_n6 = new DecimalFormat("#####0");

    // Name, IP address and port have no formatter and hold free text; code, speed, parity, data
    // bits and stop bits use the integer patterns.
    w_sifpos = new JFormattedTextField(f_n2);
    w_nazpos = new JFormattedTextField();
    w_ipadresa = new JFormattedTextField();
    w_port = new JFormattedTextField();
    w_speed = new JFormattedTextField(f_n6);
    w_parity = new JFormattedTextField(f_n2);
    w_databits = new JFormattedTextField(f_n2);
    w_stopbits = new JFormattedTextField(f_n2);

    // A code starting at 0 is displayed as "0", which ctrl_flds rejects until the user enters a
    // non-zero code.
    w_sifpos.setValue(new Integer(0));
    w_nazpos.setValue(new String());
    w_ipadresa.setValue(new String());
    w_port.setValue(new String());
    w_speed.setValue(new Integer(0));
    w_parity.setValue(new Integer(0));
    w_databits.setValue(new Integer(0));
    w_stopbits.setValue(new Integer(0));

    //definicija labela polja
    JLabel l_sifpos  = new JLabel("Šifra uređaja");
    JLabel l_nazpos  = new JLabel("Naziv uređaja");
    JLabel l_ipadresa  = new JLabel("IP adresa");
    JLabel l_port  = new JLabel("Port");
    JLabel l_speed  = new JLabel("Brzina");
    JLabel l_parity  = new JLabel("Paritet");
    JLabel l_databits  = new JLabel("Data bitova");
    JLabel l_stopbits  = new JLabel("Stop bitova");

    l_sifpos.setLabelFor(w_sifpos);
    l_nazpos.setLabelFor(w_nazpos);
    l_ipadresa.setLabelFor(w_ipadresa);
    l_port.setLabelFor(w_port);
    l_speed.setLabelFor(w_speed);
    l_parity.setLabelFor(w_parity);
    l_databits.setLabelFor(w_databits);
    l_stopbits.setLabelFor(w_stopbits);

    
    //tekst za upomoć 
    w_sifpos.setToolTipText("Šifra uređaja");
    w_nazpos.setToolTipText("Naziv uređaja");
    w_ipadresa.setToolTipText("<html>IP adresa uređaja<br>ako ostavimo prazno podrazumijeva se<br>da se radi o COM ili USB portu</html>");
    w_port.setToolTipText("TCP/IP port ili serijski port (COM/USB)");
    w_speed.setToolTipText("Brzina (...,9600,19200,38400,...");
    w_parity.setToolTipText("Paritet (0=NONE, 1=ODD, 2=EVEN, 3=MARK, 4=SPACE)");
    w_databits.setToolTipText("Broj data bitova (5,6,7,8)");
    w_stopbits.setToolTipText("Broj stop bitova (1=1, 2=2, 3=1.5)");
    
    //defincija širina polja
    w_sifpos.setColumns(3);
    w_nazpos.setColumns(50);
    w_ipadresa.setColumns(50);
    w_port.setColumns(20);
    w_speed.setColumns(6);
    w_parity.setColumns(2);
    w_databits.setColumns(2);
    w_stopbits.setColumns(2);

    w_sifpos.requestFocusInWindow();

    //obavjestajna poruka
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Green marks normal messages; ins_data turns it red on a duplicate code and sets it back to
    // green at the start of the next insert.
    poruka.setForeground(Color.green.darker());

    //polje sa komandama
    JPanel textControlsPane = new JPanel();

    //komandna dugmad
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic (KeyEvent.VK_O);
    wcancel.setMnemonic (KeyEvent.VK_C);
    wizlaz.setMnemonic (KeyEvent.VK_I);
    whelp.setMnemonic (KeyEvent.VK_H);

    //kod dugmeta OK
    wok.addActionListener(new ActionListener() {
      // On a duplicate code ins_data returns false without throwing, so commit still runs, with
      // nothing written in that transaction.
      public void actionPerformed(ActionEvent e) {
        poruka.setText(" ");
        // Validation happens before auto-commit is turned off, so a rejected form never touches
        // the connection.
        if (!ctrl_flds()){
           return;
           }
        try {
            // ins_data wraps every failure in a RuntimeException, which brings control into the
            // catch below so the insert is rolled back.
            con.setAutoCommit(false);
            ins_data();
            con.commit();
        }
        catch (Exception sqle) {
            // Rollback, auto-commit reset and the error dialog share one try, so if rollback
            // itself fails the dialog is not shown and the exception is dropped.
            try {
            con.rollback();
            con.setAutoCommit(true);
            System.out.println("rollback");
            Fun.ErrDialog(null,sqle.getLocalizedMessage());
            }
            catch(Exception e1){
            }
        }
        // Restores auto-commit on both the success path and the failure path; on failure it
        // repeats the reset already done in the catch.
        try{
          con.setAutoCommit(true);
        }
        catch(Exception e1){}
      }
    });

    //kod dugmeta Cancel
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
     });

    //kod dugmeta Izlaz
    wizlaz.addActionListener(new ActionListener() {
      // Runs later on the event thread: it hides the frame, then sends it a WINDOW_CLOSING event
      // so the window listener refreshes the parent.
      public void actionPerformed(final ActionEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
             frame.setVisible(false);
             frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });

    //kod dugmeta Pomoć
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
           // Help file path is helpDirectory, a slash, the program name and ".pdf"; with
           // helpDirectory "/help" it becomes "/help/Ka06p02_1.pdf".
           String[]ppp={helpDirectory+"/"+w_prghelp+".pdf"};
           try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
      }
    });

    //polje poruke
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // 590 pixels wide so the message line fits inside the 640-pixel frame.
    por.setPreferredSize(new Dimension(590, 20));

    // Each label sits 12 pixels below the one above it and shares the left edge of l_sifpos, and
    // each field starts at w_sifpos.left; the buttons sit along the bottom, with Clear ending just
    // left of the centre, Izlaz and Help following to its right, and OK to the left of Clear.
    String[] constraints = {
      "l_sifpos.top=form.top+20",
      "l_sifpos.left=form.left+20",

      "w_sifpos.vcenter=l_sifpos.vcenter",
      "w_sifpos.left=l_sifpos.right+8",

      "l_nazpos.top=l_sifpos.bottom+12",
      "l_nazpos.left=l_sifpos.left",

      "w_nazpos.vcenter=l_nazpos.vcenter",
      "w_nazpos.left=w_sifpos.left",
      "w_nazpos.right=form.right-20",

      "l_ipadresa.top=l_nazpos.bottom+12",
      "l_ipadresa.left=l_sifpos.left",

      "w_ipadresa.vcenter=l_ipadresa.vcenter",
      "w_ipadresa.left=w_sifpos.left",
      "w_ipadresa.right=w_nazpos.left+w_nazpos.right*3/4",

      "l_port.top=l_ipadresa.bottom+12",
      "l_port.left=l_sifpos.left",

      "w_port.vcenter=l_port.vcenter",
      "w_port.left=w_sifpos.left",
      "w_port.right=w_nazpos.left+w_nazpos.right/2",

      "l_speed.top=l_port.bottom+12",
      "l_speed.left=l_sifpos.left",

      "w_speed.vcenter=l_speed.vcenter",
      "w_speed.left=w_sifpos.left",

      "l_parity.top=l_speed.bottom+12",
      "l_parity.left=l_sifpos.left",

      "w_parity.vcenter=l_parity.vcenter",
      "w_parity.left=w_sifpos.left",

      "l_databits.top=l_parity.bottom+12",
      "l_databits.left=l_sifpos.left",

      "w_databits.vcenter=l_databits.vcenter",
      "w_databits.left=w_sifpos.left",

      "l_stopbits.top=l_databits.bottom+12",
      "l_stopbits.left=l_sifpos.left",

      "w_stopbits.vcenter=l_stopbits.vcenter",
      "w_stopbits.left=w_sifpos.left",

      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",
      "wok.right=wcancel.left-4",

      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.right=form.hcenter-2",

      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
      "wizlaz.left=wcancel.right+4",

      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wizlaz.right+4"
  };

  //podešavanje polja sa komandama
  XmFormLayout mfm = new XmFormLayout(constraints);
  // The layout reads the constraint strings above, so every name used in them must match a name
  // given to add below.
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);

  // These string keys are the component names used in the constraint list; a misspelt key leaves
  // that component without its constraints.
  textControlsPane.add("l_sifpos", l_sifpos);
  textControlsPane.add("w_sifpos", w_sifpos);
  textControlsPane.add("l_nazpos", l_nazpos);
  textControlsPane.add("w_nazpos", w_nazpos);
  textControlsPane.add("l_ipadresa", l_ipadresa);
  textControlsPane.add("w_ipadresa", w_ipadresa);
  textControlsPane.add("l_port", l_port);
  textControlsPane.add("w_port", w_port);
  textControlsPane.add("l_speed", l_speed);
  textControlsPane.add("w_speed", w_speed);
  textControlsPane.add("l_parity", l_parity);
  textControlsPane.add("w_parity", w_parity);
  textControlsPane.add("l_databits", l_databits);
  textControlsPane.add("w_databits", w_databits);
  textControlsPane.add("l_stopbits", l_stopbits);
  textControlsPane.add("w_stopbits", w_stopbits);
  textControlsPane.add("por", por);
  textControlsPane.add("wcancel", wcancel);
  textControlsPane.add("wizlaz", wizlaz);
  textControlsPane.add("whelp", whelp);
  textControlsPane.add("wok", wok);
  setContentPane(textControlsPane);
  }

  //ciscenje dijela prozora
  private boolean clear_data(){
    // Puts back the same starting values as the constructor; used by Clear and after a successful
    // insert, and it always returns true.
    w_sifpos.setValue(new Integer(0));
    w_nazpos.setValue(new String());
    w_ipadresa.setValue(new String());
    w_port.setValue(new String());
    w_speed.setValue(new Integer(0));
    w_parity.setValue(new Integer(0));
    w_databits.setValue(new Integer(0));
    w_stopbits.setValue(new Integer(0));
    w_sifpos.requestFocusInWindow();
    return true;
    }

  //kontrola ispravnosti podataka
  private boolean ctrl_flds(){
       // Checks run in order and stop at the first failure, which focuses the offending field and
       // sets poruka; speed, parity, data bits and stop bits are not checked.
       if (w_sifpos.getText().trim().length()==0){  //prazno
           w_sifpos.requestFocus(); poruka.setText("Unos šifre je obavezan ! "); return false;
           }
       if (w_sifpos.getText().trim().length()>2){  //veto veličina
           w_sifpos.requestFocus(); poruka.setText("Šifra ne može biti duža od 2 mjesta ! "); return false;
           }
       // Example: "5" passes all three code checks, "123" fails the length check, and "0" or "00"
       // fails this zero check.
       if (Integer.parseInt(w_sifpos.getText().trim())==0){  //veto nula
           w_sifpos.requestFocus(); poruka.setText("Unos šifre je obavezan ! "); return false;
           }
       if (w_nazpos.getText().trim().length()==0){  //prazno
           w_nazpos.requestFocus(); poruka.setText("Unos naziva je obavezan ! "); return false;
           }
       // Both IP address and port are required here, although the tooltip for the IP field
       // describes an empty value as meaning COM or USB.
       if (w_ipadresa.getText().trim().length()==0){
           w_ipadresa.requestFocus(); poruka.setText("Unos IP adrese je obavezan ! (serijski portovi još nisu implementirani)"); return false;
           }
       if (w_port.getText().trim().length()==0){
           w_port.requestFocus(); poruka.setText("Unos porta je obavezan !"); return false;
           }
       
       return true;
  }

  //upis podataka u bazu
  private boolean ins_data(){
    // Looks up the company and code first and inserts only if no row matches, so a code is added
    // at most once per company from this form.
    try {
       String sql;
       PreparedStatement stmt;
       // Prepared before the existence check, so the duplicate branch has to close it as well.
       stmt =con.prepareStatement("insert into teftpos ( nazpos , ipadresa , port , speed , parity , databits , stopbits , poduzece, sifpos) values (?,?,?,?,?,?,?,?,?)");

       //drugi statement za čitanje
       sql="select nazpos from teftpos where      poduzece = ? and sifpos   = ?";
       // Parameters are the company from the startup arguments and the code from the form, both
       // converted with Fun.Str2Int.
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
       stmt_read.setInt(2, Fun.Str2Int(w_sifpos.getText()));
       ResultSet rs = stmt_read.executeQuery();

       poruka.setForeground(Color.green.darker());
       // Any returned row means the code is taken: both statements are closed, a sound is played
       // and the method returns false without inserting.
       if (rs.next()){
           stmt.close();
           stmt_read.close();
           Fun.ErrSound();
           poruka.setForeground(Color.red);
           poruka.setText("Šifra već postoji!");
           return false;
           }
       // Parameter order follows the insert column list: name, IP and port as text with bounds of
       // 250, 64 and 64, followed by four numbers, the company and the code.
       Fun.safeSetString(stmt, 1, w_nazpos.getText().trim(), 250);
       Fun.safeSetString(stmt, 2, w_ipadresa.getText().trim(), 64);
       Fun.safeSetString(stmt, 3, w_port.getText().trim(), 64);
       stmt.setInt(4, Fun.Str2Int(w_speed.getText()));
       stmt.setInt(5, Fun.Str2Int(w_parity.getText()));
       stmt.setInt(6, Fun.Str2Int(w_databits.getText()));
       stmt.setInt(7, Fun.Str2Int(w_stopbits.getText()));
       stmt.setInt(8, Fun.Str2Int(p_poduzece));
       stmt.setInt(9, Fun.Str2Int(w_sifpos.getText()));
       stmt.executeUpdate();
       stmt.close();
       stmt_read.close();
       // Clearing runs before the message is set, so "Podaci dodani" stays visible on the emptied
       // form.
       clear_data();
       poruka.setText("Podaci dodani");
       return true;
      }
    catch (Exception sqle) {
          // The exception is logged and rethrown wrapped, so the OK handler's catch performs the
          // rollback and shows the message.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new RuntimeException(sqle.getLocalizedMessage(), sqle);
      }
   }

  /**
   * With a Ka06p02 parameter this is not a JVM entry point; the caller passes its own window and
   * the eight-element argument array.
   */
  public static void main(String args[], Ka06p02 nastavi) {
     Ka06p02_1 frm = new Ka06p02_1(args, nastavi);
     frm.setVisible(true);
  }
}

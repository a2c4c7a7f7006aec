/*
 * Builds a Swing form that collects parameters for a listing of incoming invoices, filtered by an
 * indicator range and an invoice date range, and hands them to Li04p14_1. The constructor copies
 * seven session arguments into fields and reads directories, driver, URL, credentials and date
 * pattern from IniXml.opcije. It then tries to open a JDBC connection, which a window-closing
 * listener closes, and lays out the inputs with GridBagLayout. Pressing Ok packs the session
 * values and the current field texts into an 18-slot string array and calls Li04p14_1.main with
 * it. Pomoć opens a help PDF through Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Li04p14 extends MyJFrame implements ActionListener{
  /* POCETAK DEKLARACIJE VARIJABLI */

  public String w_prghelp = "Li04p14";

  public String helpDirectory = ""; 
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = ""; 
  private String pdfDirectory = "";
  private String dbDriver = "";
  private String dbUrl = "";
  private String dbUser = "";
  private String dbPassword = "";
  /**
   * Used when the settings have no dateFormat entry; both date fields parse and display with this
   * pattern, so the text sent as par[9] and par[10] follows it.
   */
  private String dateFormat = "dd/MM/yyyy";
  
  /**
   * Opened in the constructor and closed by the window-closing listener; if opening fails it stays
   * null.
   */
  private Connection con;	

  /**
   * Base of the report file name; the constructor prefixes pdfDirectory and appends ".pdf" to form
   * sNameOfPdf.
   */
  private String naziv_liste = "Listanje_ulaznih_faktura_po_indikatorima_";

  /**
   * Session values copied from args[0] to args[6] and forwarded unchanged as par[0] to par[6];
   * p_godina must parse as an integer because the default date range is built from it.
   */
  private String p_poduzece = "0";
  private String p_nivo     = "0";
  private String p_skladiste= "0";
  private String p_trgovina = "0";
  private String p_godina   = "0";
  private String p_status   = "0";
  private String p_operater = "";
  /**
   * Set to "1" when the page-break checkbox is ticked and "0" otherwise, on each Ok press, and
   * sent as par[11].
   */
  private String w_filter = "";

  /**
   * Red message line at the bottom of the form; Ok empties it after the report call returns
   * without an exception.
   */
  protected JLabel poruka;

  private JFormattedTextField w_indikod;
  private JFormattedTextField w_indikdo;
  private JFormattedTextField w_datumod;
  private JFormattedTextField w_datumdo;
  private JCheckBox b_skok;

  private JRadioButton button1;
  private JRadioButton button2;
  private JCheckBox b_godina;

  /* KRAJ DEKLARACIJE VARIJABLI */

  public Li04p14(String[] args) {
    super.setTitle("Listanje ulaznih faktura po indikatoru");    

    setSize(600,300);
    Fun.center(this);

    // Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException, which main
    // catches and prints.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try { 
      // A failure here is only printed, and construction carries on to read the settings below.
      IniXml.IniXml();
    }
    catch(Exception ep){
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A"); 
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A"); 
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A"); 
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    // No separator is inserted, so pdfDirectory needs its own trailing one; for example "/pdf/"
    // gives "/pdf/Listanje_ulaznih_faktura_po_indikatorima_.pdf".
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loads and instantiates the configured driver class so DriverManager can find it before
      // getConnection; any failure is printed and con is left unset.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window closes the connection; every exception from close, including one from an
    // unset con, is swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception d) {}
      }
    });


    // "#0" shows indicators as whole numbers with at least one digit.
    DecimalFormat f_indik = new DecimalFormat("#0");
    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

    w_indikod = new JFormattedTextField(f_indik);
    w_indikdo = new JFormattedTextField(f_indik);
    w_datumod = new JFormattedTextField(f_datum);
    // Each date field gets its own SimpleDateFormat instance built from the same pattern.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    b_godina = new JCheckBox();
    b_skok = new JCheckBox();

    button1 = new JRadioButton("datumu fakture", true);
    button2 = new JRadioButton("broju UF-a", false);
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);


    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE,-5);
    // The default range 0 to 999999 covers every indicator of up to six digits.
    w_indikod.setValue(new Integer(0));
    w_indikdo.setValue(new Integer(999999));

    GregorianCalendar danas  = new GregorianCalendar();
    GregorianCalendar ddo  = new GregorianCalendar();
    // If the session year equals the current year, the end date defaults to today; otherwise to 31
    // December of p_godina.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new Date());
    } else {
      // Calendar fields are resolved only at getTimeInMillis, so setting day 31, then month 11
      // (December, months being zero-based), then the year yields 31 December of p_godina, keeping
      // the current time of day.
      ddo.set(Calendar.DATE,31);
      ddo.set(Calendar.MONTH,11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
    // The start date is 1 January of p_godina (month 0) with the current time of day, which the
    // date-only pattern does not show.
    GregorianCalendar dod  = new GregorianCalendar();
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel w_indikodLabel = new JLabel("Od indikatora");
    JLabel w_indikdoLabel = new JLabel("Do indikatora");
    JLabel w_datumodLabel = new JLabel("Od datuma");
    JLabel w_datumdoLabel = new JLabel("Do datuma");
    JLabel bl_skok = new JLabel("Svaki indikator na svojoj stranici");
    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");

    JLabel l_sort = new JLabel("Podatke sortirati po");


    w_indikodLabel.setLabelFor(w_indikod);
    w_indikdoLabel.setLabelFor(w_indikdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    bl_skok.setLabelFor(b_skok);

    w_indikod.setToolTipText(Fun.Convert("[ifra indikatora od kojega se listaju podaci"));
    w_indikdo.setToolTipText(Fun.Convert("[ifra indikatora do kojgae se listaju podaci"));
    w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
    w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
    b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene indikatora?");
    b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

    // Restricting to the session year is on by default; Ok sends the state as par[12], "1" or "0".
    b_godina.setSelected(true);

    w_indikod.setColumns(5);
    w_indikdo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    b_skok.setSelected(false);

    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;

    textControlsPane.setLayout(gridbag);

    // One constraints object is reused, so each component sets gridx, gridy, gridwidth and
    // gridheight before being added. Rows used are 0 (dates), 2 and 3 (indicators), 6 (page
    // break), 7 (year), 8 (sort) and 10 (message); GridBagLayout gives the skipped row numbers no
    // height.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel,c);
    textControlsPane.add(w_datumodLabel);
    c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumod,c);
    textControlsPane.add(w_datumod);
    c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel,c);
    textControlsPane.add(w_datumdoLabel);
    c.gridx = 3; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_datumdo,c);
    textControlsPane.add(w_datumdo);
    c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_indikodLabel,c);
    textControlsPane.add(w_indikodLabel);
    c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_indikod,c);
    textControlsPane.add(w_indikod);
    c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_indikdoLabel,c);
    textControlsPane.add(w_indikdoLabel);
    c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(w_indikdo,c);
    textControlsPane.add(w_indikdo);

    c.gridx = 0; c.gridy = 6; c.gridwidth = 2; c.gridheight = 1;
    gridbag.setConstraints(bl_skok,c);
    textControlsPane.add(bl_skok);
    c.gridx = 2; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_skok,c);
    textControlsPane.add(b_skok);
    c.gridx = 0; c.gridy = 7; c.gridwidth = 3; c.gridheight = 1;
    gridbag.setConstraints(bl_godina,c);
    textControlsPane.add(bl_godina);
    c.gridx = 2; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(b_godina,c);
    textControlsPane.add(b_godina);

    c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(l_sort,c);
    textControlsPane.add(l_sort);
    c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(button1,c);
    textControlsPane.add(button1);
    c.gridx = 2; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints(button2,c);
    textControlsPane.add(button2);


    // REMAINDER together with CENTER lets the message label take the rest of its row and sit
    // centred.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 10;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));




    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Checkbox state is read at each press, so changes made between runs are picked up.
        if (b_skok.isSelected())
          w_filter = "1";
        else
          w_filter = "0";
        // Eighteen slots; this handler fills indexes 0 to 13 and leaves the rest as empty strings.
        String [] par = {"","","","","","","","","","","","","","","","","","" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Li04p14_1";
        try {
          // This assignment replaces the earlier value of par[6], so the operator is what is sent
          // in that slot.
          par[6] = p_operater;
          // getText sends the displayed text rather than the formatter's committed value, so a
          // field still being edited is passed exactly as typed.
          par[7] = w_indikod.getText();
          par[8] = w_indikdo.getText();
          par[9] = w_datumod.getText();
          par[10] = w_datumdo.getText();
          par[11] = w_filter;

          if(b_godina.isSelected())
            par[12] = "1";
          else
            par[12] = "0";

          // The "datumu fakture" choice sends "1" and the "broju UF-a" choice sends "0" as
          // par[13].
          if(button1.isSelected())
            par[13] = "1";
          else
            par[13] = "0";

          Li04p14_1 myprg = new Li04p14_1();
          // Runs on the event thread; an exception it throws is caught and printed below, and the
          // message line then keeps its previous text.
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText("");
        }
        catch(Exception ep){
          ep.printStackTrace();
        }

      }
    } );
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    } );
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // For example, helpDirectory "/help" gives the single argument "/help/Li04p14.pdf" to
        // Fun.run.
        String [] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    } );
    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

  }

  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Passes the command-line arguments straight to the constructor, so the caller must supply the
   * seven session values in order.
   */
  public static void main(String[] args) {
    try {
      Li04p14 m = new Li04p14(args);
      m.setVisible(true);
    }
    catch(Exception e){
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}

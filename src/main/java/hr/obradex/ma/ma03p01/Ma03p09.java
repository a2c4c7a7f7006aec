/*
 * Builds a parameter form and passes the entered values on to Ma03p09_1. The constructor reads
 * settings through IniXml and opens one JDBC connection into con. It then creates the fields and
 * pre-fills them: the warehouse and dates come from the launch arguments, and the four code ranges
 * come from NapuniOdDo. NapuniOdDo queries con, so it has to run after the connection is opened
 * and after the range fields exist. The print button copies the launch arguments, the trimmed
 * field texts and the three combo indexes into one string array. Closing the window closes con.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma03p09 extends MyJFrame {

  /**
   * Base name of the help PDF; the help button appends ".pdf" to it and looks for that file under
   * helpDirectory.
   */
  String w_prghelp = "Ma03p09";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  /**
   * Date pattern used to format both date fields and to parse the initial start date; the
   * constructor falls back to "dd/MM/yyyy" when the setting is absent.
   */
  String dateFormat = "";
  /**
   * Opened once in the constructor and shared with NapuniOdDo. If opening fails it stays null, and
   * only the stack trace and message are printed.
   */
  Connection con;

  /**
   * Self reference used inside the anonymous listeners, where this would mean the listener, as the
   * parent of the error dialog and the target of the synthetic closing event.
   */
  Ma03p09 frame;
  /**
   * Launch arguments args[0]..args[6], copied unchanged into par[0]..par[6] when printing;
   * p_poduzece also filters every query in NapuniOdDo.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  /**
   * Status line above the buttons. After a print request it is overwritten with Fun.Convert(" ").
   */
  JLabel poruka;

  /**
   * Filter inputs; each "od"/"do" pair holds the lower and upper bound of one code range.
   */
  JFormattedTextField w_sifskla, w_datum, w_datumdo, w_odsifrogr, w_dosifrogr, w_odsifradj, w_dosifradj,
      w_odsifart, w_dosifart, w_odsifpart, w_dosifpart;

  /**
   * Only the selected index of these combos is passed on, not the item text, so reordering or
   * inserting items changes the meaning of the numbers sent.
   */
  JComboBox podsumeCombo, sortCombo, statusCombo;

  /**
   * Each of these components is given the text field it pairs with, a width argument of 15 and the
   * company code.
   */
  M_Tskladis_Combo Csifskla;
  M_Trobgrup_Combo Codsifrogr, Cdosifrogr;
  M_Tradjed_Combo Codsifradj, Cdosifradj;
  M_Tartikli_Combo Codsifart, Cdosifart;
  M_Tpartner_Combo Codsifpart, Cdosifpart;

  /**
   * Needs at least seven arguments, or the array access throws ArrayIndexOutOfBoundsException.
   * args[2] must be an integer string, because it later becomes the warehouse field value through
   * new Integer, which throws NumberFormatException otherwise.
   */
  public Ma03p09(String[] args) {
    super.setTitle("Rekapitulacija narudžbi");
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // A failure here is only printed; the lookups below then still run and fall back to "undef" or
    // the given default.
    try {
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();} 

    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // Class.forName loads and instantiates the configured driver class before DriverManager is
    // asked for the connection.
    try { // konekcija na bazu
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Closes the shared connection when the window is closing, both from the title bar and from
    // the exit button, which sends the same event.
    addWindowListener(new WindowAdapter() { // kliknuto X ili double click na ikonu
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // "###0" has no grouping, so 1234 shows as "1234" rather than "1,234"; f_6 uses the same shape
    // for the partner codes.
    DecimalFormat f_4 = new DecimalFormat("###0");
    DecimalFormat f_6 = new DecimalFormat("#####0");

    w_sifskla = new JFormattedTextField(f_4);
    // Both date fields parse and display text with the configured pattern, so the text read back
    // when printing is in that same pattern.
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_odsifrogr = new JFormattedTextField();
    w_dosifrogr = new JFormattedTextField();
    w_odsifradj = new JFormattedTextField();
    w_dosifradj = new JFormattedTextField();
    w_odsifart = new JFormattedTextField();
    w_dosifart = new JFormattedTextField();
    w_odsifpart = new JFormattedTextField(f_6);
    w_dosifpart = new JFormattedTextField(f_6);

    // Index order matters: "po dobavljaču" is index 3, and that is sent as "3" in par[18].
    podsumeCombo = new JComboBox();
    podsumeCombo.addItem("bez podsume");
    podsumeCombo.addItem("po robnoj grupi");
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po radnoj jedinici"));
    podsumeCombo.addItem("po dobavljaču");
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RG, RJ, dobavljaču"));
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RJ, RG, dobavljaču"));
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po dobavljaču, RG, RJ"));
    podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po dobavljaču, RJ, RG"));

    // Sent as par[19]; for example "datum, šifra artikla" is sent as "1".
    sortCombo = new JComboBox();
    sortCombo.addItem("šifra artikla, datum");
    sortCombo.addItem("datum, šifra artikla");
    sortCombo.addItem("broj narudžbe, redni broj");

    // Sent as par[20]; index 0 is "sve osim otkazanih" and index 3 is "otkazano".
    statusCombo = new JComboBox();
    statusCombo.addItem("sve osim otkazanih");
    statusCombo.addItem("na čekanju");
    statusCombo.addItem("isporučeno");
    statusCombo.addItem("otkazano");

    Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
    Codsifrogr = new M_Trobgrup_Combo(w_odsifrogr, 15, p_poduzece);
    Cdosifrogr = new M_Trobgrup_Combo(w_dosifrogr, 15, p_poduzece);
    Codsifradj = new M_Tradjed_Combo(w_odsifradj, 15, p_poduzece);
    Cdosifradj = new M_Tradjed_Combo(w_dosifradj, 15, p_poduzece);
    Codsifart = new M_Tartikli_Combo(w_odsifart, 15, p_poduzece);
    Cdosifart = new M_Tartikli_Combo(w_dosifart, 15, p_poduzece);
    Codsifpart = new M_Tpartner_Combo(w_odsifpart, 15, p_poduzece);
    Cdosifpart = new M_Tpartner_Combo(w_dosifpart, 15, p_poduzece);

    // parametri s glavnog programa
    w_sifskla.setValue(new Integer(p_skladiste));
    // The text is always built as day/month/year, "01/01/" + p_godina, and then parsed with
    // dateFormat, so it matches the default pattern "dd/MM/yyyy". The end date starts as the
    // current day.
    w_datum.setValue(Fun.Str2Date("01/01/" + p_godina, dateFormat));
    w_datumdo.setValue(new Date());
    podsumeCombo.setSelectedIndex(0);
    sortCombo.setSelectedIndex(0);
    statusCombo.setSelectedIndex(0);

    // Overwrites the range fields with the lowest and highest codes found for this company. It
    // must come after the fields above are created.
    NapuniOdDo();

    JLabel l_sifskla = new JLabel("SkladiŠte");
    JLabel l_datum = new JLabel("Od datuma");
    JLabel l_datumdo = new JLabel("Do datuma");
    JLabel l_odsifrogr = new JLabel("Od robne grupe");
    JLabel l_dosifrogr = new JLabel("do");
    JLabel l_odsifradj = new JLabel(Fun.trans(p_poduzece, "MA", "Od radne jedinice"));
    JLabel l_dosifradj = new JLabel("do");
    JLabel l_odsifart = new JLabel("Od artikla");
    JLabel l_dosifart = new JLabel("do");
    JLabel l_odsifpart = new JLabel("Od dobavljača");
    JLabel l_dosifpart = new JLabel("do");
    JLabel l_podsume = new JLabel("Podsuma");
    JLabel l_sort = new JLabel("Sort");
    JLabel l_status = new JLabel("Status");

    // l_datumdo gets no setLabelFor link, unlike the other labels.
    l_sifskla.setLabelFor(w_sifskla);
    l_datum.setLabelFor(w_datum);
    l_odsifrogr.setLabelFor(w_odsifrogr);
    l_dosifrogr.setLabelFor(w_dosifrogr);
    l_odsifradj.setLabelFor(w_odsifradj);
    l_dosifradj.setLabelFor(w_dosifradj);
    l_odsifart.setLabelFor(w_odsifart);
    l_dosifart.setLabelFor(w_dosifart);
    l_odsifpart.setLabelFor(w_odsifpart);
    l_dosifpart.setLabelFor(w_dosifpart);

    l_podsume.setLabelFor(podsumeCombo);
    l_sort.setLabelFor(sortCombo);
    l_status.setLabelFor(statusCombo);

    w_sifskla.setToolTipText("Šifra skladišta");
    w_datum.setToolTipText("Početni datum");
    w_datumdo.setToolTipText("Završni datum");
    w_odsifrogr.setToolTipText("Početna robna grupa");
    w_dosifrogr.setToolTipText("Završna robna grupa");
    w_odsifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Početna radna jedinica"));
    w_dosifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Završna radna jedinica"));
    w_odsifart.setToolTipText("Početna šifra artikla");
    w_dosifart.setToolTipText("Završna šifra artikla");
    w_odsifpart.setToolTipText("Početna šifra dobavljača");
    w_dosifpart.setToolTipText("Završna šifra dobavljača");
    podsumeCombo.setToolTipText(Fun.trans(p_poduzece, "MA","Grupiranje/podsume po RJ, RG  ili dobavljaču"));
    sortCombo.setToolTipText("Sortiranje stavaka");
    statusCombo.setToolTipText("Uzeti u obzir samo narudžbe određenog statusa");

    // Sets preferred widths in character columns. The layout anchors each field's left edge and
    // lets the paired combo fill the space up to the form centre or its right side.
    w_sifskla.setColumns(4);
    w_datum.setColumns(7);
    w_datumdo.setColumns(7);
    w_odsifrogr.setColumns(8);
    w_dosifrogr.setColumns(8);
    w_odsifradj.setColumns(8);
    w_dosifradj.setColumns(8);
    w_odsifart.setColumns(8);
    w_dosifart.setColumns(8);
    w_odsifpart.setColumns(6);
    w_dosifpart.setColumns(6);

    // The text is padded with spaces so the label has a visible width before any message is set;
    // the panel's preferred size of 490 by 20 keeps the row size fixed.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic('P');
    wizlaz.setMnemonic('I');
    wstampa.setMnemonic('T');
    
    // Create a panel to organize the text fields.
    JPanel textControlsPane = new JPanel();

    // Puni raspored
    String[] constraints = {
            "l_sifskla.top=form.top+20",
            "l_sifskla.left=form.left+20",
            "w_sifskla.vcenter=l_sifskla.vcenter",
            "w_sifskla.left=w_odsifradj.left",
            "Csifskla.vcenter=l_sifskla.vcenter",
            "Csifskla.left=Codsifradj.left",
            "Csifskla.right=Cdosifradj.right",

            "l_datum.top=l_sifskla.bottom+14",
            "l_datum.left=l_sifskla.left",
            "w_datum.vcenter=l_datum.vcenter",
            "w_datum.left=w_sifskla.left",
            "l_datumdo.vcenter=l_datum.vcenter",
            "l_datumdo.left=Codsifradj.left",
            "w_datumdo.vcenter=l_datum.vcenter",
            "w_datumdo.right=Codsifradj.right",

            "l_odsifrogr.top=l_datum.bottom+14",
            "l_odsifrogr.left=l_sifskla.left",
            "w_odsifrogr.vcenter=l_odsifrogr.vcenter",
            "w_odsifrogr.left=w_sifskla.left",
            "Codsifrogr.vcenter=l_odsifrogr.vcenter",
            "Codsifrogr.left=w_odsifrogr.right+8",
            "Codsifrogr.right=form.hcenter",
            "l_dosifrogr.vcenter=l_odsifrogr.vcenter",
            "l_dosifrogr.left=form.hcenter+20",
            "w_dosifrogr.vcenter=l_dosifrogr.vcenter",
            "w_dosifrogr.left=l_dosifrogr.right+8",
            "Cdosifrogr.vcenter=l_dosifrogr.vcenter",
            "Cdosifrogr.left=w_dosifrogr.right+8",
            "Cdosifrogr.right=form.right-20",

            "l_odsifradj.top=l_odsifrogr.bottom+14",
            "l_odsifradj.left=l_sifskla.left",
            "w_odsifradj.vcenter=l_odsifradj.vcenter",
            "w_odsifradj.left=l_odsifradj.right+16",
            "Codsifradj.vcenter=l_odsifradj.vcenter",
            "Codsifradj.left=w_odsifradj.right+8",
            "Codsifradj.right=form.hcenter",
            "l_dosifradj.vcenter=l_odsifradj.vcenter",
            "l_dosifradj.left=form.hcenter+20",
            "w_dosifradj.vcenter=l_dosifradj.vcenter",
            "w_dosifradj.left=l_dosifradj.right+8",
            "Cdosifradj.vcenter=l_dosifradj.vcenter",
            "Cdosifradj.left=w_dosifradj.right+8",
            "Cdosifradj.right=form.right-20",

            "l_odsifart.top=l_odsifradj.bottom+14",
            "l_odsifart.left=l_sifskla.left",
            "w_odsifart.vcenter=l_odsifart.vcenter",
            "w_odsifart.left=w_sifskla.left",
            "Codsifart.vcenter=l_odsifart.vcenter",
            "Codsifart.left=w_odsifart.right+8",
            "Codsifart.right=form.hcenter",
            "l_dosifart.vcenter=l_odsifart.vcenter",
            "l_dosifart.left=form.hcenter+20",
            "w_dosifart.vcenter=l_dosifart.vcenter",
            "w_dosifart.left=l_dosifart.right+8",
            "Cdosifart.vcenter=l_dosifart.vcenter",
            "Cdosifart.left=w_dosifart.right+8",
            "Cdosifart.right=form.right-20",

            "l_odsifpart.top=l_odsifart.bottom+14",
            "l_odsifpart.left=l_sifskla.left",
            "w_odsifpart.vcenter=l_odsifpart.vcenter",
            "w_odsifpart.left=w_sifskla.left",
            "Codsifpart.vcenter=l_odsifpart.vcenter",
            "Codsifpart.left=Codsifart.left",
            "Codsifpart.right=form.hcenter",
            "l_dosifpart.vcenter=l_odsifpart.vcenter",
            "l_dosifpart.left=form.hcenter+20",
            "w_dosifpart.vcenter=l_dosifpart.vcenter",
            "w_dosifpart.left=l_dosifpart.right+8",
            "Cdosifpart.vcenter=l_dosifpart.vcenter",
            "Cdosifpart.left=Cdosifart.left",
            "Cdosifpart.right=form.right-20",

            "l_podsume.top=l_odsifpart.bottom+14",
            "l_podsume.left=l_sifskla.left",
            "podsumeCombo.vcenter=l_podsume.vcenter",
            "podsumeCombo.left=w_odsifradj.left",
            "podsumeCombo.right=form.hcenter",
 
            "l_sort.top=l_podsume.bottom+14",
            "l_sort.left=l_sifskla.left",
            "sortCombo.vcenter=l_sort.vcenter",
            "sortCombo.left=w_odsifradj.left",
            "sortCombo.right=form.hcenter",

            "l_status.top=l_sort.bottom+14",
            "l_status.left=l_sifskla.left",
            "statusCombo.vcenter=l_status.vcenter",
            "statusCombo.left=w_odsifradj.left",
            "statusCombo.right=form.hcenter",

            "por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",
            
            "wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter",
            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4"
    };

    // Each name in a constraint string must match a key passed to add below. Rows are chained top
    // to bottom with "+14" offsets from the previous row's bottom, and the buttons are anchored to
    // the form bottom around the centred wizlaz.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_sifskla", l_sifskla);
    textControlsPane.add("l_datum", l_datum);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("l_odsifrogr", l_odsifrogr);
    textControlsPane.add("l_dosifrogr", l_dosifrogr);
    textControlsPane.add("l_odsifradj", l_odsifradj);
    textControlsPane.add("l_dosifradj", l_dosifradj);
    textControlsPane.add("l_odsifart", l_odsifart);
    textControlsPane.add("l_dosifart", l_dosifart);
    textControlsPane.add("l_odsifpart", l_odsifpart);
    textControlsPane.add("l_dosifpart", l_dosifpart);
    textControlsPane.add("l_podsume", l_podsume);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("l_status", l_status);

    textControlsPane.add("w_sifskla", w_sifskla);
    textControlsPane.add("w_datum", w_datum);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("w_odsifrogr", w_odsifrogr);
    textControlsPane.add("w_dosifrogr", w_dosifrogr);
    textControlsPane.add("w_odsifradj", w_odsifradj);
    textControlsPane.add("w_dosifradj", w_dosifradj);
    textControlsPane.add("w_odsifart", w_odsifart);
    textControlsPane.add("w_dosifart", w_dosifart);
    textControlsPane.add("w_odsifpart", w_odsifpart);
    textControlsPane.add("w_dosifpart", w_dosifpart);
    textControlsPane.add("podsumeCombo", podsumeCombo);
    textControlsPane.add("sortCombo", sortCombo);
    textControlsPane.add("statusCombo", statusCombo);
    
    textControlsPane.add("Csifskla", Csifskla);
    textControlsPane.add("Codsifrogr", Codsifrogr);
    textControlsPane.add("Cdosifrogr", Cdosifrogr);
    textControlsPane.add("Codsifradj", Codsifradj);
    textControlsPane.add("Cdosifradj", Cdosifradj);
    textControlsPane.add("Codsifart", Codsifart);
    textControlsPane.add("Cdosifart", Cdosifart);
    textControlsPane.add("Codsifpart", Codsifpart);
    textControlsPane.add("Cdosifpart", Cdosifpart);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // Indexes 0–6 hold the launch arguments, 7–17 the trimmed texts of the eleven fields in
    // on-screen order, and 18–20 the combo indexes as decimal strings.
    wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = p_operater;
            try {
              // getText returns the displayed text, including any edit not yet committed to the
              // value. For example the warehouse is sent as typed, not as the last valid Integer.
              par[7] = w_sifskla.getText().trim();
              par[8] = w_datum.getText().trim();
              par[9] = w_datumdo.getText().trim();
              par[10] = w_odsifrogr.getText().trim();
              par[11] = w_dosifrogr.getText().trim();
              par[12] = w_odsifradj.getText().trim();
              par[13] = w_dosifradj.getText().trim();
              par[14] = w_odsifart.getText().trim();
              par[15] = w_dosifart.getText().trim();
              par[16] = w_odsifpart.getText().trim();
              par[17] = w_dosifpart.getText().trim();
              par[18] = ""+ podsumeCombo.getSelectedIndex();
              par[19] = ""+ sortCombo.getSelectedIndex();
              par[20] = ""+ statusCombo.getSelectedIndex();
              // The parameter array is handed to the Ma03p09_1 constructor. An exception thrown
              // from it is shown through Fun.ErrDialog with this frame as parent and is also
              // printed.
              Ma03p09_1 myprg = new Ma03p09_1(par);
              try {
                myprg.wait(100);
              } catch (Exception e1) {
              }
              // Reached only when building the parameters and constructing Ma03p09_1 did not
              // throw.
              poruka.setText(Fun.Convert(" "));
            } catch (Exception ex) {
              Fun.ErrDialog(frame, ex.getMessage());
              ex.printStackTrace();
            }

          }
        }
    );

    // Sends the same WINDOW_CLOSING event as the title-bar close, so the listener registered above
    // closes the connection.
    wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }
        }
    );

    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            // Passes the single-element array holding the PDF path to Fun.run; a failure is only
            // printed.
            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
              Fun.run(ppp);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
    );
    
    // Size is fixed at 900 by 400, and the window is centred and shown before the constructor
    // returns.
    setContentPane(textControlsPane);
    setSize(900, 400);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Runs four MIN/MAX queries, one per code table, each filtered by p_poduzece, and writes the two
   * results into the matching from/to fields. All four share one try block, so an exception in one
   * query skips the ones after it, and those fields keep their previous content.
   */
  void NapuniOdDo() {
    try {
      String sql = "select min(sifrogr), " +
          "      max(sifrogr) " +
          "  from m_trobgrup " +
          " where " +
          "       poduzece = ?";

      // Bound as a parameter, so the company code is sent as a value and is not pasted into the
      // SQL text.
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();

      // Column 1 is the minimum and column 2 the maximum. Both are trimmed before they are set on
      // the text-valued group fields.
      if (rs.next()) {
        w_odsifrogr.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifrogr.setValue(Fun.myGetString(rs, 2).trim());
      } else {
        // If the query gives no row, the range falls back to "0" through "9999999999", so the
        // bounds cover everything from zero up to that ten-digit string.
        w_odsifrogr.setValue(new String("0"));
        w_dosifrogr.setValue(new String("9999999999"));
      }
      rs.close();
      stmt_read.close();

      // Same pattern as the group query, for the range of codes in m_tradjed.
      sql = "select min(sifradj), " +
          "      max(sifradj) " +
          "  from m_tradjed " +
          " where " +
          "       poduzece = ?";

      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_odsifradj.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifradj.setValue(Fun.myGetString(rs, 2).trim());
      } else {
        w_odsifradj.setValue(new String("0"));
        w_dosifradj.setValue(new String("9999999999"));
      }
      rs.close();
      stmt_read.close();

      // Same pattern for item codes. Its fallback upper bound "9999999999999" is longer than the
      // other text fallbacks.
      sql = "select min(sifart), " +
          "      max(sifart) " +
          "  from m_tartikli " +
          " where " +
          "       poduzece = ?";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();

      if (rs.next()) {
        w_odsifart.setValue(Fun.myGetString(rs, 1).trim());
        w_dosifart.setValue(Fun.myGetString(rs, 2).trim());
      } else {
        w_odsifart.setValue(new String("0"));
        w_dosifart.setValue(new String("9999999999999"));
      }
      rs.close();
      stmt_read.close();

      sql = "select min(sifpart), " +
          "      max(sifpart) " +
          "  from m_tpartner " +
          " where " +
          "       poduzece = ?";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      rs = stmt_read.executeQuery();

      // Partner codes are read with Fun.myGetInt and wrapped in Long, matching the numeric
      // "#####0" format of the two partner fields instead of a string value.
      if (rs.next()) {
        w_odsifpart.setValue(new Long(Fun.myGetInt(rs, 1)));
        w_dosifpart.setValue(new Long(Fun.myGetInt(rs, 2)));
      } else {
        // The fallback range here is numeric, 0 through 999999, the widest value with the six
        // digits the field shows.
        w_odsifpart.setValue(new Long(0));
        w_dosifpart.setValue(new Long(999999));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
  }

  // Kreiranje objekta klase
  public static void main(String[] args) {
    // The constructor already lays out, centres and shows the frame, so everything happens when it
    // is constructed from the command-line arguments.
    Ma03p09 m = new Ma03p09(args);
    m.setVisible(true);
  }

}

/*
 * Builds a Swing form that collects report filters and passes them to one of two report classes.
 * The filters are a date, account and partner code ranges, hand-picked account and partner lists,
 * amount bounds, a partner type and a checkbox. The constructor reads settings through IniXml and
 * opens a JDBC connection. That connection is shared by GetNazkon and GetNazpart to validate codes
 * before they enter a list, and is closed by the exit button or the window-closing handler. Print
 * and export both run through GetParams, which packs every filter into a positional string array.
 * Export sets bcsv and outFile and then clicks the print button, so GetParams writes the path into
 * par[17] and clears the flag.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Every button is wired through an anonymous listener, so the ActionListener implemented here is
 * not what drives the form.
 */
public class Sk06p20 extends MyJFrame implements ActionListener {

  // directories & files
  String w_prghelp = "Sk06p20";
  /**
   * Filled in the constructor from IniXml.opcije; each falls back to "N/A" when its key is
   * missing. helpDirectory is the base path for the help PDF.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /**
   * Used once, in the constructor, to load the driver and open con.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Serves both as the pattern of the w_datumd formatter and as the pattern GetParams uses to
   * format par[7], so the date text handed on matches the field; defaults to dd/MM/yyyy.
   */
  String dateFormat = "";
  /**
   * Shared by GetNazkon and GetNazpart; closed either in windowClosing or by the exit button.
   */
  Connection con;
  JFrame frame;

  // locals
  String p_poduzece = "0";
  /**
   * Overwritten in the constructor from args[0..6] and forwarded unchanged as par[0..6].
   */
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  /**
   * Status line: print clears it, and a successful export writes its message there.
   */
  JLabel poruka;

  /**
   * Each combo is bound to the formatted field beside it and built with p_poduzece.
   */
  Tkonto_ComboSk Ckonto;
  Tkonto_ComboSk Ckontodo;
  Tpartner_Combo Cpartner;
  Tpartner_Combo Cpartnerdo;
  JFormattedTextField w_datumd;
  JFormattedTextField w_konto;
  JFormattedTextField w_kontodo;
  JFormattedTextField w_partner;
  JFormattedTextField w_partnerdo;
  JFormattedTextField w_iznosod;
  JFormattedTextField w_iznosdo;
  JFormattedTextField w_tippart;
  JCheckBox int_god;
  /**
   * Hold the "code - name" strings returned by GetNazkon and GetNazpart; GetParams keeps only the
   * first six characters of each entry.
   */
  DefaultListModel klistModel;
  DefaultListModel plistModel;
  JList klist;
  JList plist;
  JScrollPane kpane;
  JScrollPane ppane;
  JButton wkplus;
  JButton wkminus;
  JButton wpplus;
  JButton wpminus;
  /**
   * bcsv and outFile are set by export and consumed by GetParams, which resets bcsv. bok becomes
   * true only when the print handler finishes without an exception.
   */
  boolean bcsv = false;
  boolean bok = false;
  String outFile = "";

  /**
   * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before any
   * window exists. Settings are read before the connection because the driver, URL and credentials
   * come from them. The window is shown at the end of construction.
   */
  public Sk06p20(String[] args) {

    super.setTitle(Fun.Convert("Ka{njenje pla}anja po intervalima"));
    frame = this;

    // locals
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // read properties
    try {
      // A failure here is only printed, and construction continues with whatever the option
      // lookups then return.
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // create database connection
    try {

      // Get the name of the JDBC driver.
      String databaseDriverName = dbDriver;

      // Instantiate the JDBC driver.
      Class.forName(databaseDriverName).newInstance();

      // Get a connection to the database.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // close database connection when window is closing
    addWindowListener(new WindowAdapter() {

      // Closing the window through its frame closes the shared connection.
      public void windowClosing(final WindowEvent e) {
        try {

          con.close();

        } catch (Exception sqle) {

          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // component declaration
    DecimalFormat konto = new DecimalFormat("#####0");
    DecimalFormat partner = new DecimalFormat("#####0");
    DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
    MaskFormatter tippart = null;

    try {
      // The single "*" mask accepts exactly one character of any kind, so the partner type is one
      // character.
      tippart = new MaskFormatter("*");
    } catch (ParseException e2) {
      e2.printStackTrace();
    }

    w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_partner = new JFormattedTextField(partner);
    w_partnerdo = new JFormattedTextField(partner);
    w_konto = new JFormattedTextField(konto);
    w_kontodo = new JFormattedTextField(konto);
    w_iznosod = new JFormattedTextField(iznos);
    w_iznosdo = new JFormattedTextField(iznos);
    w_tippart = new JFormattedTextField(tippart);
    int_god = new JCheckBox();

    Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
    Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
    Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);

    // Defaults: today's date, and zero codes that GetParams treats as no bound. The amount range
    // runs from 0.01 to 999999999999.99, and the partner type is a single space.
    w_datumd.setValue(new java.util.Date());
    w_partner.setValue(new Integer(0));
    w_partnerdo.setValue(new Integer(0));
    w_konto.setValue(new Integer(0));
    w_kontodo.setValue(new Integer(0));
    w_iznosod.setValue(new Double(0.01));
    w_iznosdo.setValue(new Double(999999999999.99));
    w_tippart.setValue(new String(" "));
    int_god.setSelected(false);

    wkplus = new JButton("+");
    wkminus = new JButton("-");
    wpplus = new JButton("+");
    wpminus = new JButton("-");

    klistModel = new DefaultListModel<>();
    plistModel = new DefaultListModel<>();
    klist = new JList<>(klistModel);
    plist = new JList<>(plistModel);
    kpane = new JScrollPane(klist);
    ppane = new JScrollPane(plist);

    JLabel l_datumd = new JLabel(Fun.Convert("Ka{njenje na dan"));
    JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
    JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
    JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
    JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
    JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
    JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
    JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
    JLabel l_intgod = new JLabel(Fun.Convert("Interval do 3 godine"));

    l_datumd.setLabelFor(w_datumd);
    l_konto.setLabelFor(w_konto);
    l_kontodo.setLabelFor(w_kontodo);
    l_partner.setLabelFor(w_partner);
    l_partnerdo.setLabelFor(w_partnerdo);
    l_iznosod.setLabelFor(w_iznosod);
    l_iznosdo.setLabelFor(w_iznosdo);
    l_tippart.setLabelFor(w_tippart);
    l_intgod.setLabelFor(int_god);

    w_datumd.setToolTipText(Fun.Convert("Ka{njenje na dan"));
    w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
    w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
    w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
    w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
    w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));
    w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
    int_god.setToolTipText(Fun.Convert("Prikaži interval kašnjenja manji od 1 godine, veći od godine dana i veći od 3 godine"));

    w_datumd.setColumns(6);
    w_konto.setColumns(6);
    w_kontodo.setColumns(6);
    w_partner.setColumns(6);
    w_partnerdo.setColumns(6);
    w_iznosod.setColumns(10);
    w_iznosdo.setColumns(10);
    w_tippart.setColumns(1);
    w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
    w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);

    // The run of spaces gives the label width before any message is set.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();

    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    wexport.setMnemonic(KeyEvent.VK_E);

    // display set up
    JPanel textControlsPane = new JPanel();
    // Each constraint names a component by the key later passed to add. For example,
    // "w_konto.left=w_partner.left" aligns the account field with the partner field, and kpane is
    // stretched between the account rows and the partner rows.
    String[] constraints = {"l_datumd.top=form.top+20", "l_datumd.left=form.left+20", "w_datumd.vcenter=l_datumd.vcenter",
        "w_datumd.left=l_datumd.right+8",

        "l_konto.top=l_datumd.bottom+12", "l_konto.left=l_datumd.left", "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_partner.left",
        "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+4", "Ckonto.right=wkplus.left-16", "l_kontodo.top=l_konto.bottom+12",
        "l_kontodo.left=l_konto.left", "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_konto.left", "Ckontodo.vcenter=l_kontodo.vcenter",
        "Ckontodo.left=w_kontodo.right+4", "Ckontodo.right=Ckonto.right", "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",
        "wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",

        "l_partner.top=form.vcenter-40", "l_partner.left=l_konto.left", "w_partner.vcenter=l_partner.vcenter", "w_partner.left=l_partner.right+8",
        "Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+4", "Cpartner.right=wpplus.left-16", "l_partnerdo.top=l_partner.bottom+12",
        "l_partnerdo.left=l_partner.left", "w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left", "Cpartnerdo.vcenter=l_partnerdo.vcenter",
        "Cpartnerdo.left=w_partnerdo.right+4", "Cpartnerdo.right=Cpartner.right", "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",
        "wpplus.right=wpminus.left-4", "wpplus.vcenter=Cpartner.vcenter",

        "kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left", "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",
        "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left", "ppane.right=Cpartner.right", "ppane.bottom=l_iznosod.top-8",

        "l_iznosod.bottom=l_tippart.top-12", "l_iznosod.left=l_konto.left", "w_iznosod.vcenter=l_iznosod.vcenter",
        "w_iznosod.left=w_konto.left", "l_iznosdo.vcenter=l_iznosod.vcenter", "l_iznosdo.left=w_iznosod.right+16",
        "w_iznosdo.vcenter=l_iznosdo.vcenter", "w_iznosdo.left=l_iznosdo.right+8",

        "l_tippart.bottom=int_god.top-12", "l_tippart.left=l_konto.left", "w_tippart.vcenter=l_tippart.vcenter",
        "w_tippart.left=w_iznosod.left",

        "l_intgod.bottom=por.top-12", "l_intgod.left=l_konto.left", "int_god.vcenter=l_intgod.vcenter", "int_god.left=l_intgod.right+8",

        "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+2", "wexport.bottom=wizlaz.bottom", "wexport.top=wizlaz.top",
        "wexport.right=form.hcenter-2", "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wexport.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // These keys must match the names used in the constraints, or XmFormLayout cannot place the
    // component.
    textControlsPane.add("l_datumd", l_datumd);
    textControlsPane.add("w_datumd", w_datumd);
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckonto", Ckonto);
    textControlsPane.add("wkplus", wkplus);
    textControlsPane.add("wkminus", wkminus);
    textControlsPane.add("l_kontodo", l_kontodo);
    textControlsPane.add("w_kontodo", w_kontodo);
    textControlsPane.add("Ckontodo", Ckontodo);
    textControlsPane.add("l_partner", l_partner);
    textControlsPane.add("w_partner", w_partner);
    textControlsPane.add("Cpartner", Cpartner);
    textControlsPane.add("wpplus", wpplus);
    textControlsPane.add("wpminus", wpminus);
    textControlsPane.add("l_partnerdo", l_partnerdo);
    textControlsPane.add("w_partnerdo", w_partnerdo);
    textControlsPane.add("Cpartnerdo", Cpartnerdo);
    textControlsPane.add("kpane", kpane);
    textControlsPane.add("ppane", ppane);
    textControlsPane.add("l_iznosod", l_iznosod);
    textControlsPane.add("w_iznosod", w_iznosod);
    textControlsPane.add("l_iznosdo", l_iznosdo);
    textControlsPane.add("w_iznosdo", w_iznosdo);
    textControlsPane.add("l_tippart", l_tippart);
    textControlsPane.add("w_tippart", w_tippart);
    textControlsPane.add("l_intgod", l_intgod);
    textControlsPane.add("int_god", int_god);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // In key-typed events getKeyCode is 0, so the check matches typed characters. Typing '+' or
    // '-' in the account field clicks the add or remove button instead. The event is consumed so
    // the sign is not inserted, and focus and caret return to the end of the field.
    w_konto.addKeyListener(new KeyListener() {

      public void keyTyped(KeyEvent e) {

        if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {

          wkminus.doClick();
          w_konto.requestFocus();
          w_konto.setCaretPosition(w_konto.getText().length());
          e.consume();

        } else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {

          wkplus.doClick();
          w_konto.requestFocus();
          w_konto.setCaretPosition(w_konto.getText().length());
          e.consume();
        }
      }

      public void keyPressed(KeyEvent e) {

      }

      public void keyReleased(KeyEvent e) {

      }
    });

    // Same shortcut for the partner field, driving wpplus and wpminus.
    w_partner.addKeyListener(new KeyListener() {

      public void keyTyped(KeyEvent e) {

        if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {

          wpminus.doClick();
          w_partner.requestFocus();
          w_partner.setCaretPosition(w_partner.getText().length());
          e.consume();

        } else if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {

          wpplus.doClick();
          w_partner.requestFocus();
          w_partner.setCaretPosition(w_partner.getText().length());
          e.consume();
        }
      }

      public void keyPressed(KeyEvent e) {

      }

      public void keyReleased(KeyEvent e) {

      }
    });

    // Looks up the typed code through GetNazkon. An empty result (no match or a non-numeric code)
    // is refused with a beep, and so is "0" or an entry already in the list. Otherwise the entry
    // is inserted just after the selection, or at the top when nothing is selected. For example,
    // with [A, B] and B selected, the new entry goes to index 2 and becomes the selection.
    wkplus.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        String konto = w_konto.getText();

        konto = GetNazkon(p_poduzece, konto);

        if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {

          Toolkit.getDefaultToolkit().beep();
          Ckonto.requestFocusInWindow();

        } else {

          int index = klist.getSelectedIndex();

          if (index == -1) {

            index = 0;

          } else {

            index++;

          }

          klistModel.insertElementAt(konto, index);

          wkminus.setEnabled(true);

          Ckonto.requestFocusInWindow();

          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);

        }
      }
    });

    // Removes the selected account; nothing happens without a selection. The selection then stays
    // at the same index, or moves back one if the last item was removed. For example, removing
    // index 2 of three leaves size 2, so index 1 is selected. An empty list disables the button.
    wkminus.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        int index = klist.getSelectedIndex();

        if (index == -1) {

          return;
        }

        klistModel.remove(index);

        int size = klistModel.getSize();

        if (size == 0) {

          wkminus.setEnabled(false);

        } else {

          if (index == klistModel.getSize()) {

            index--;
          }

          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });

    // Partner counterpart of the account add button, with the entry text coming from GetNazpart.
    wpplus.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        String partner = w_partner.getText();

        partner = GetNazpart(p_poduzece, partner);

        if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {

          Toolkit.getDefaultToolkit().beep();
          Cpartner.requestFocusInWindow();

        } else {

          int index = plist.getSelectedIndex();

          if (index == -1) {

            index = 0;

          } else {

            index++;

          }
          plistModel.insertElementAt(partner, index);

          wpminus.setEnabled(true);

          Cpartner.requestFocusInWindow();

          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });

    // Partner counterpart of the account remove button, with the same selection rules.
    wpminus.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        int index = plist.getSelectedIndex();

        if (index == -1) {

          return;
        }

        plistModel.remove(index);

        int size = plistModel.getSize();

        if (size == 0) {

          wpminus.setEnabled(false);

        } else {

          if (index == plistModel.getSize()) {

            index--;
          }

          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });

    // Asks for a target file, then reuses the print path with bcsv set, so the chosen report class
    // receives the path in par[17].
    wexport.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Kašnjenje plaćanja na disketu"), FileDialog.SAVE);
        saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
        // Proposes a name made of "kp", today's date as ddMMyy and ".csv" in the user's home
        // directory.
        saveFile.setFile("kp" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
        saveFile.show();
        saveFile.hide();
        // getFile is null when the dialog is cancelled, and then nothing is exported.
        if (saveFile.getFile() == null) {
          return;
        }

        outFile = saveFile.getDirectory() + saveFile.getFile();
        bcsv = true;

        // Cleared first so a true left over from an earlier print cannot produce the success
        // message.
        bok = false;
        wstampa.doClick();
        // wstampa catches its own errors, so the success text follows only the run that set bok.
        if (!bok)
          return;
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
    });

    // The checkbox selects which report class is built from GetParams. A BMException is shown in
    // an error dialog; any other exception is only printed, and bok then stays false.
    wstampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {

          if (int_god.isSelected()) {
            Sk06p20_2 myprg = new Sk06p20_2(GetParams());
            try {
              myprg.wait(100);
            } catch (Exception e1) {
            }

            // Clears any earlier status text after the report object is created.
            poruka.setText(Fun.Convert(" "));
          } else {
            Sk06p20_1 myprg = new Sk06p20_1(GetParams());
            try {
              myprg.wait(100);
            } catch (Exception e1) {
            }

            poruka.setText(Fun.Convert(" "));
          }
          // Reached only when neither the report constructor nor GetParams threw.
          bok = true;

        } catch (BMException ep) {

          Fun.ErrDialog(frame, ep.getMessage());

        } catch (Exception ex) {

          ex.printStackTrace();

        }

      }
    });

    // dispose does not fire windowClosing, so the connection is closed here explicitly before the
    // frame is released.
    wizlaz.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        setVisible(false);
        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // The help file is helpDirectory, a slash and w_prghelp with ".pdf" appended; Fun.run
        // receives it as a one-element argument array.
        String[] ppp = new String[]{helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // final settings and display
    setContentPane(textControlsPane);

    setSize(600, 530);
    Fun.center(this);

    setVisible(true);

  }

  /**
   * Returns 23 positions: 0–6 the startup arguments, 7 the date, 8–9 the account range and 10 the
   * account list. Then 11–12 the partner range, 13 the partner list, 14–15 the amount bounds, 16
   * the partner type and 17 the export path. Positions 18–22 stay "".
   */
  public String[] GetParams() throws Exception {
    String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", ""};

    // locals
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // Formatted with the same dateFormat pattern as the field.
    par[7] = Fun.FormatDate((Date) w_datumd.getValue(), dateFormat);
    try {
      String konto = w_konto.getText().trim();
      // An empty or zero code leaves the slot "", meaning no lower account bound; the same rule
      // applies to the other three range fields.
      if (!konto.equals("") && !konto.equals("0")) {
        par[8] = konto;
      }
    } catch (Exception e) {
    }
    try {
      String konto = w_kontodo.getText().trim();
      if (!konto.equals("") && !konto.equals("0")) {
        par[9] = konto;
      }
    } catch (Exception e) {
    }
    String kontos = "";
    for (int i = 0; i < klistModel.getSize(); i++) {
      if (i > 0) {
        kontos += ", ";
      }
      // Keeps the first six characters, the code part before " - ". Two entries give "aaaaaa,
      // bbbbbb"; an empty list gives "". An entry shorter than six characters would throw here,
      // and that exception propagates to the print handler.
      kontos += klistModel.get(i).toString().substring(0, 6);
    }
    par[10] = kontos;
    try {
      String partner = w_partner.getText().trim();
      if (!partner.equals("") && !partner.equals("0")) {
        par[11] = partner;
      }
    } catch (Exception e) {
    }
    try {
      String partner = w_partnerdo.getText().trim();
      if (!partner.equals("") && !partner.equals("0")) {
        par[12] = partner;
      }
    } catch (Exception e) {
    }
    String pars = "";
    for (int i = 0; i < plistModel.getSize(); i++) {
      if (i > 0) {
        pars += ", ";
      }
      pars += plistModel.get(i).toString().substring(0, 6);
    }
    par[13] = pars;
    try {
      // getText returns the text as displayed, grouping separators included, not the parsed
      // number.
      par[14] = w_iznosod.getText();
    } catch (Exception e) {
    }
    try {
      par[15] = w_iznosdo.getText();
    } catch (Exception e) {
    }
    try {
      par[16] = w_tippart.getText();
    } catch (Exception e) {
    }
    if (bcsv) {
      par[17] = outFile;
    } else {
      par[17] = "";
    }
    // Reset so that a later plain print does not reuse the export path.
    bcsv = false;
    return par;
  }

  /**
   * Uses equals on the whole "code - name" string, so only an identical entry counts as a
   * duplicate.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return listModel.contains(name);
  }

  /**
   * Returns the partner code formatted by RFormat, then " - ", then both name parts joined by a
   * space. It returns "" when no row matches or when either argument fails Long.parseLong, because
   * every exception is caught and printed.
   */
  public String GetNazpart(String poduzece, String sifpart) {

    String res = "";
    try {

      String sql = "select sifpart, nazpart1, nazpart2 ";
      sql += "  from tpartner ";
      sql += " where poduzece = ?";
      sql += "   and sifpart  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Both values are trimmed before parsing, since the field text may carry spaces.
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        long sifra = Fun.myGetLong(rs, "sifpart");
        String naz1 = Fun.myGetString(rs, "nazpart1").trim();
        String naz2 = Fun.myGetString(rs, "nazpart2").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;
  }

  /**
   * Matches only accounts whose kupdob is 'K', so an existing account of another kind yields ""
   * and is refused by the add button. Any other failure, including non-numeric input, also yields
   * "".
   */
  public String GetNazkon(String poduzece, String konto) {

    String res = "";
    try {

      String sql = "select konto, nazivk ";
      sql += "  from tkonto ";
      sql += " where poduzece = ?";
      sql += "   and konto    = ?";
      sql += "   and kupdob   = 'K'";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(konto.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        long sifra = Fun.myGetLong(rs, "konto");
        String naz1 = Fun.myGetString(rs, "nazivk").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return res;
  }

  /**
   * Required by the implemented interface and left empty, since no component registers this frame
   * as a listener.
   */
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * The constructor already makes the frame visible, so show here changes nothing visible.
   */
  public static void main(String[] args) {
    Sk06p20 m = new Sk06p20(args);
    m.show();
  }
}

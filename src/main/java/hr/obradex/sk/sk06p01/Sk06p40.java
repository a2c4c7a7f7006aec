/*
 * Shows a form that gathers the options for an account card listing and hands them to a separate
 * report class as an array of 22 strings. The constructor reads connection and path settings
 * through IniXml, opens a JDBC connection, builds and lays out the controls, and wires every
 * button with an anonymous listener. Account and partner codes typed into the fields are looked up
 * by GetNazkon and GetNazpart, and the "code - name" results are collected in two lists. Štampa
 * (wstampa) packs all the choices into par and starts Sk06p40_1, or Sk06p02_1OLD when the
 * STARI_PRG check is 1. The CSV export sets outFile, clicks wstampa, and then reads bok to learn
 * whether that run completed.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Konto Kartice
 */
public class Sk06p40
  extends MyJFrame
  implements ActionListener {

  /**
   * Base name of the help PDF; whelp opens helpDirectory + "/" + w_prghelp + ".pdf".
   */
  String w_prghelp = "Sk06p40";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  /**
   * Connection settings filled from IniXml.opcije in the constructor; a missing key gives "N/A",
   * which makes the connect attempt fail and leaves con null.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened in the constructor and used by both lookups, by Fun.GetCheck and by Fun.GetChk; it is
   * closed by Izlaz and when the window closes.
   */
  java.sql.Connection con;
  JFrame frame;
  /**
   * Session parameters taken from args[0] to args[6] and copied unchanged into par[0] to par[6]
   * when printing.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  /**
   * Status line; the export handler writes progress and result messages to it.
   */
  JLabel poruka;
  // var declarations
  JComboBox sortCombo;
  /**
   * Each combo is built around its matching code text field, so choosing an item and typing a code
   * both act on the same field.
   */
  Tkonto_ComboSk Ckonto;
  Tkonto_ComboSk Ckontodo;
  Tpartner_Combo Cpartner;
  Tpartner_Combo Cpartnerdo;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JCheckBox b_novastr;
  JCheckBox b_wide;
  JCheckBox b_oib;
  JCheckBox b_kontop;
  JFormattedTextField w_konto;
  JFormattedTextField w_kontodo;
  JFormattedTextField w_partner;
  JFormattedTextField w_partnerdo;
  /**
   * Hold the "code - name" strings returned by the lookups; the first six characters of each entry
   * become the code lists in par[10] and par[11].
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
   * Non-empty only while an export is running, and passed as par[21]; bok is set true only when
   * the print handler reaches its end without an exception.
   */
  String outFile = "";
  boolean bcsv = false;
  boolean bok = false;

  /**
   * args must hold at least seven elements or an ArrayIndexOutOfBoundsException is thrown, and
   * args[4] (p_godina) must parse as an int for the default dates to be set.
   */
  public Sk06p40(String[] args) {
    super.setTitle("Listanje konto kartica"); // JFrame
    // initializations
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // get settings.ini info
    try {
      // A failure to load the settings is only printed; the get calls below then fall back to
      // their defaults.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    ;
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // dd/MM/yyyy is used when no dateFormat is set; the same pattern drives both date fields and
    // the formatting of par[7] and par[8].
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // connect
    try {
      String databaseDriverName = dbDriver;
      // Loads and registers the JDBC driver class named in the settings before DriverManager is
      // asked for a connection.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close(); //Close connection to database
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      } //windowClosing
    });

    // formatters
    DecimalFormat konto = new DecimalFormat("#####0");
    DecimalFormat partner = new DecimalFormat("#####0");
    // create components
    w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(
        dateFormat));
    w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(
        dateFormat));
    b_novastr = new JCheckBox();
    b_wide = new JCheckBox();
    b_oib = new JCheckBox();
    b_kontop = new JCheckBox();
    w_partner = new JFormattedTextField(partner);
    w_partnerdo = new JFormattedTextField(partner);
    w_konto = new JFormattedTextField(konto);
    w_kontodo = new JFormattedTextField(konto);
    sortCombo = new JComboBox();
    // fill components with actual data
    // combo box - neophodne vrijednosti
    sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
    sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
    sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));
    // partner, konto cbs
    Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
    Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
    Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);
    // dates
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();
    // When p_godina is the current year the end date is today; otherwise the calendar is moved to
    // day 31 of month 11 (December) of p_godina and keeps the current time of day.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) { //current year
      w_datumdo.setValue(new Date());
    }
    else {
      // Calendar months count from zero, so 11 is December here and 0 is January further down.
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, 11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
    // The start date is always day 1 of month 0 (January) of p_godina.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    // wide out checkbox
    int chkWide = 0;
    // The WIDE check stored for "Sk06p02" preselects the wide checkbox only when it parses to 1; a
    // non-numeric value counts as 0.
    try {
      chkWide = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Sk06p02",
          "WIDE").trim());
    }
    catch (NumberFormatException e1) {
      chkWide = 0;
    }
    b_novastr.setSelected(false);
    if (chkWide == 1) {
      b_wide.setSelected(true);
    }
    else {
      b_wide.setSelected(false);
    }
    b_oib.setSelected(false);
    b_kontop.setSelected(false);
    // konta i partneri
    w_konto.setValue(new Integer(0));
    w_kontodo.setValue(new Integer(0));
    w_partner.setValue(new Integer(0));
    w_partnerdo.setValue(new Integer(0));
    wkplus = new JButton("+");
    wkminus = new JButton("-");
    wpplus = new JButton("+");
    wpminus = new JButton("-");
    klistModel = new DefaultListModel();
    plistModel = new DefaultListModel();
    klist = new JList(klistModel);
    plist = new JList(plistModel);
    kpane = new JScrollPane(klist);
    ppane = new JScrollPane(plist);

    // attach labels to components
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel(Fun.Convert("Sort"));
    JLabel l_novastr = new JLabel(Fun.Convert("Partner na novu stranu"));
    JLabel l_wide = new JLabel(Fun.Convert("[iroki opis"));
    JLabel l_oib = new JLabel(Fun.Convert("Prikaži OIB partnera"));
    JLabel l_kontop = new JLabel("Konto unutar partnera");
    JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
    JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
    JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
    JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
    l_novastr.setLabelFor(b_novastr);
    l_wide.setLabelFor(b_wide);
    l_oib.setLabelFor(b_oib);
    l_kontop.setLabelFor(b_kontop);
    l_konto.setLabelFor(w_konto);
    l_kontodo.setLabelFor(w_kontodo);
    l_partner.setLabelFor(w_partner);
    l_partnerdo.setLabelFor(w_partnerdo);
    // tool tips
    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    b_novastr.setToolTipText(Fun.Convert(""));
    b_wide.setToolTipText(Fun.Convert("[iroki opis/polegnuti format"));
    b_oib.setToolTipText(Fun.Convert("Prikaz OIB-a za partnera"));
    b_kontop.setToolTipText("Konta ispisuje unutar partnera");
    w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
    w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
    w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
    // set length of textfields
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_konto.setColumns(6);
    w_kontodo.setColumns(6);
    w_partner.setColumns(6);
    w_partnerdo.setColumns(6);
    // statusna linija za izvještaje u pozadini
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel(); //border around panel
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));
    // buttons
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    // layout manager
    JPanel textControlsPane = new JPanel();
    // Each constraint places a component relative to the form or to another component by the name
    // it is added under below, so any rename must be made in both places. The partner block starts
    // at form.vcenter+20, kpane fills the gap between the account rows and that block, and ppane
    // reaches down to the status panel.
    String[] constraints = {
        // labele
        "l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
        // w_datumod
        "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
        // l_datumdo
        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",
        // w_datumdo
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",
        // sorti
        "l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left",
        "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_datumod.left",
        // Partner na novu stranu
        "l_novastr.top=l_sort.bottom+12", "l_novastr.left=l_sort.left",
        "b_novastr.vcenter=l_novastr.vcenter", "b_novastr.left=l_novastr.right+10",
        "l_wide.vcenter=l_novastr.vcenter", "l_wide.left=b_novastr.right+40",
        "b_wide.vcenter=l_wide.vcenter", "b_wide.left=l_wide.right+10",
        "l_oib.vcenter=l_novastr.vcenter", "l_oib.left=b_wide.right+40",
        "b_oib.vcenter=l_oib.vcenter", "b_oib.left=l_oib.right+10",
        "l_kontop.top=l_novastr.bottom+12", "l_kontop.left=l_sort.left",
        "b_kontop.vcenter=l_kontop.vcenter", "b_kontop.left=b_novastr.left",
        // konto 1
        "l_konto.top=l_kontop.bottom+12", "l_konto.left=l_sort.left",
        "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumod.left",
        "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8",
        "Ckonto.right=wkplus.left-16",
        // konto 2
        "l_kontodo.top=l_konto.bottom+12", "l_kontodo.left=l_konto.left",
        "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_datumod.left",
        "Ckontodo.vcenter=l_kontodo.vcenter", "Ckontodo.left=w_kontodo.right+8",
        "Ckontodo.right=Ckonto.right",
        "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",
        "wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",
        // partneri
        "l_partner.top=form.vcenter+20", "l_partner.left=l_konto.left",
        "w_partner.vcenter=l_partner.vcenter", "w_partner.left=w_konto.left",
        "Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+8",
        "Cpartner.right=wpplus.left-16",
        // partner 2
        "l_partnerdo.top=l_partner.bottom+12", "l_partnerdo.left=l_partner.left",
        "w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left",
        "Cpartnerdo.vcenter=l_partnerdo.vcenter", "Cpartnerdo.left=w_partnerdo.right+8",
        "Cpartnerdo.right=Cpartner.right",
        "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",
        "wpplus.right=wpminus.left-4", "wpplus.vcenter=Cpartner.vcenter",
        // liste
        "kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left",
        "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",
        "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left",
        "ppane.right=Cpartner.right", "ppane.bottom=por.top-12",
        // poruka
        "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
        // buttons
        "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter-70",
        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
        "wexport.bottom=whelp.bottom", "wexport.top=whelp.top",
        "wexport.left=whelp.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // add components to layout pane
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);
    textControlsPane.add("l_novastr", l_novastr);
    textControlsPane.add("b_novastr", b_novastr);
    textControlsPane.add("l_wide", l_wide);
    textControlsPane.add("b_wide", b_wide);
    textControlsPane.add("l_oib", l_oib);
    textControlsPane.add("b_oib", b_oib);
    textControlsPane.add("l_kontop", l_kontop);
    textControlsPane.add("b_kontop", b_kontop);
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
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    // action:
    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Turns the typed account code into "code - name" with GetNazkon. An empty result (no
        // matching account, or text that does not parse) or an entry already in the list only
        // beeps and returns focus to the combo.
        String konto = w_konto.getText(); //dodaj konto u konta listu
        konto = GetNazkon(p_poduzece, konto);
        if (konto.equals("") || konto.equals("0") ||
            alreadyInList(klistModel, konto)) {
          Toolkit.getDefaultToolkit().beep(); //ne smije ici u listu, nece se dogoditi nista
          Ckonto.requestFocusInWindow();
          return;
        }
        // The new entry goes after the selected one, or at the top when nothing is selected, and
        // is then selected so the next add follows it. For example, with [A, B] and B at index 1
        // selected, the new entry goes to index 2.
        int index = klist.getSelectedIndex(); //odabrani element na listi
        if (index == -1) { //ako nista nije odabrano
          index = 0;
        }
        else { //dodaj element iza odabranog
          index++;
        }
        klistModel.insertElementAt(konto, index);

        // ne resetiraj tekstualno polje
        wkminus.setEnabled(true);
        Ckonto.requestFocusInWindow();

        //Select the new item and make it visible.
        klist.setSelectedIndex(index);
        klist.ensureIndexIsVisible(index);
      }
    });
    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Removes the selected entry and selects the entry now at that position. When the last
        // entry was removed the index equals the new size, so it steps back by one: removing index
        // 2 from a list of three selects index 1. An empty list disables the minus button.
        int index = klist.getSelectedIndex(); //dohvati odabrani element
        if (index == -1) { //ako nista nije odabrano
          return;
        }
        klistModel.remove(index);

        int size = klistModel.getSize();

        if (size == 0) { //nakon brisanja liste je prazna
          wkminus.setEnabled(false);
        }
        else {
          if (index == klistModel.getSize()) {
            //removed item in last position
            index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });
    wpplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Same add logic as the account list, but the code is looked up in tpartner through
        // GetNazpart.
        String partner = w_partner.getText(); //dodaj partner u listu partnera
        partner = GetNazpart(p_poduzece, partner);
        if (partner.equals("") || partner.equals("0") ||
            alreadyInList(plistModel, partner)) {
          Toolkit.getDefaultToolkit().beep(); //ne smije ici u listu, nece se dogoditi nista
          Cpartner.requestFocusInWindow();
          return;
        }
        int index = plist.getSelectedIndex(); //odabrani element na listi
        if (index == -1) { //ako nista nije odabrano
          index = 0;
        }
        else { //dodaj element iza odabranog
          index++;
        }
        plistModel.insertElementAt(partner, index);

        // ne resetiraj tekstualno polje
        wpminus.setEnabled(true);
        Cpartner.requestFocusInWindow();

        //Select the new item and make it visible.
        plist.setSelectedIndex(index);
        plist.ensureIndexIsVisible(index);
      }
    });
    wpminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Same removal and reselection logic as the account list, applied to the partner list.
        int index = plist.getSelectedIndex(); //dohvati odabrani element
        if (index == -1) { //ako nista nije odabrano
          return;
        }
        plistModel.remove(index);

        int size = plistModel.getSize();

        if (size == 0) { //nakon brisanja liste je prazna
          wpminus.setEnabled(false);
        }
        else {
          if (index == plistModel.getSize()) {
            //removed item in last position
            index--;
          }
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // ispuni parametre: p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, 
        // p_status, p_operater, datumod, datumdo, sortup, konta, partneri
        //konta i partneri ce biti lista, razmacnuta sa comma
        String[] par = {
            "0",
            "0",
            "0",
            "0",
            "0",
            "0",
            "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        try {
          par[6] = p_operater;
          // datumi
          par[7] = Fun.FormatDate( (Date) w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate( (Date) w_datumdo.getValue(), dateFormat);
          // default sort
          par[9] = "si, temelj, bst";
          // sort
          String ssort = "";
          try {
            ssort = sortCombo.getModel().getSelectedItem().toString();
          }
          catch (Exception e1) {
          }
          ;
          if (ssort.compareTo(Fun.Convert("Datum dospije}a, Veza")) == 0) {
            par[9] = "datumd, veza, si, temelj,bst";
          }
          if (ssort.compareTo(Fun.Convert("Datum knji`enja, Veza")) == 0) {
            par[9] = "datumk, veza, si, temelj, bst";
          }
          if (ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice")) ==
              0) {
            par[9] = "veza, si, temelj, bst";
          }
          // konta iz liste
          String kontos = "";
          // Joins the leading six characters of each entry with ", ". The lookups start each entry
          // with RFormat.RFormat(sifra, 0, 6), so those characters are the code. With two entries
          // the result is "code1, code2", and with an empty list it is "".
          for (int i = 0; i < klistModel.getSize(); i++) {
            if (i > 0) {
              kontos += ", ";
            }
            kontos += klistModel.get(i).toString().substring(0, 6);
          }
          par[10] = kontos;
          // partneri iz liste
          String pars = "";
          for (int i = 0; i < plistModel.getSize(); i++) {
            if (i > 0) {
              pars += ", ";
            }
            pars += plistModel.get(i).toString().substring(0, 6);
          }
          par[11] = pars;
          // novi partner na novu stranu
          if (b_novastr.isSelected()) {
            par[12] = "1";
          }
          else {
            par[12] = "0";
          }
          // moguca suzavanja
          try {
            // Each range bound is filled only when its field is non-blank and not "0"; otherwise
            // the slot stays "" and any exception leaves it unchanged.
            String konto = w_konto.getText().trim();
            if (!konto.equals("") && !konto.equals("0")) {
              par[13] = konto;
            }
          }
          catch (Exception e1) {
          }
          ;
          try {
            String konto = w_kontodo.getText().trim();
            if (!konto.equals("") && !konto.equals("0")) {
              par[14] = konto;
            }
          }
          catch (Exception e1) {
          }
          ;
          try {
            String partner = w_partner.getText().trim();
            if (!partner.equals("") && !partner.equals("0")) {
              par[15] = partner;
            }
          }
          catch (Exception e1) {
          }
          ;
          try {
            String partner = w_partnerdo.getText().trim();
            if (!partner.equals("") && !partner.equals("0")) {
              par[16] = partner;
            }
          }
          catch (Exception e1) {
          }
          ;
          // shiroke ispis
          if (b_wide.isSelected()) {
            par[17] = "1";
          }
          else {
            par[17] = "0";
          }
          if (b_oib.isSelected()) {
            par[18] = "1";
          }
          else {
            par[18] = "0";
          }
          // adresa za slanje
          int adrSlanja = Fun.GetChk(con, p_poduzece, "Sk06p02", 1);
          par[19] = String.valueOf(adrSlanja);
          // konto unutar partnera
          if (b_kontop.isSelected()) {
            par[20] = "1";
          }
          else {
            par[20] = "0";
          }
          ;
          // izlazni file
          par[21] = outFile;
          // da li ide stari ili novi program ?
          int old_prg = 0;
          try {
            old_prg = Integer.parseInt(Fun.GetCheck(IniXml.getConnection(),
                p_poduzece + "", "ALL", "STARI_PRG"));
          }
          catch (Exception ep) {
            ep.printStackTrace();
          }
          if (old_prg == 1) {
            // The report object receives par through its constructor; any exception from the wait
            // call that follows is swallowed.
            Sk06p02_1OLD myprg = new Sk06p02_1OLD(par);
            try {
              myprg.wait(100);
            }
            catch (Exception e1) {
            }
          }
          else {
            Sk06p40_1 myprg = new Sk06p40_1(par);
            try {
              myprg.wait(100);
            }
            catch (Exception e1) {
            }
          }
          // Reached only when everything above completed; a BMException shows its message in an
          // error dialog, and other exceptions are printed, which leaves bok false.
          poruka.setText(Fun.Convert(" "));
          bok = true;
        }
        catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        //Click the print button with csv produced. Set CSV flag and click stampa
        FileDialog saveFile = new FileDialog(frame, Fun.Convert(
            "Konto kartice - nakon pritiska tipke \"Snimi\" sačekajte malo"), FileDialog.SAVE);
        // Starts in the user's home directory with a default name of SK_KK_ plus today's yyyyMMdd
        // and .csv.
        saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
        saveFile.setFile("SK_KK_" + Fun.FormatDate(new Date(), "yyyyMMdd") +
                         ".csv");
        //Display the file dialog
        saveFile.setVisible(true);
        saveFile.setVisible(false);
        if (saveFile.getFile() == null) {
          return;
        }
        // copy chosen directory and filen name
        outFile = saveFile.getDirectory() + saveFile.getFile();
        // set txt 
        poruka.setText(Fun.Convert("Proces u toku"));
        bcsv = true;
        // click
        bok = false;
        wstampa.doClick();
        outFile = "";
        if (!bok) {
          poruka.setText(Fun.Convert(" "));
          return;
        }
        // Restores the green colour before writing the success message, so it shows in green even
        // if the colour was changed elsewhere.
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
    });
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hides the frame, closes the connection and ignores any close error, then disposes the
        // frame.
        setVisible(false);
        try {
          con.close();
        } catch (Exception e1) {}
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // string array with argumente za poziv pdf fajla, pocevsi od programa:
        String[] ppp = {
            helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    setContentPane(textControlsPane);
    // Fixed frame size; the layout constraints measure from the form's edges and centre, so this
    // size sets where the lists and buttons end up.
    setSize(675, 580);
    Fun.center(this); // centar frame-a
    setVisible(true);
  }

  /**
   * Uses equals on the whole "code - name" string, so a duplicate is found only when both the code
   * and the name text match.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return listModel.contains(name);
  }

  /**
   * Reads one partner by company and code and returns the code formatted by RFormat.RFormat(sifra,
   * 0, 6), then " - ", then nazpart1 and nazpart2 trimmed and joined with no separator. No
   * matching row, an unparsable code or any SQL error gives "".
   */
  private String GetNazpart(String poduzece, String sifpart) {
    String res = "";
    try {
      String sql = "select sifpart, nazpart1, nazpart2 " +
          "  from tpartner " +
          " where poduzece = ?" +
          "   and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
      ResultSet rs =
          stmt_read.executeQuery();
      if (rs.next()) {
        long sifra = Fun.myGetLong(rs, "sifpart");
        String naz1 = Fun.myGetString(rs, "nazpart1").trim();
        String naz2 = Fun.myGetString(rs, "nazpart2").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 +
            naz2;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  } // GetNazpart

  /**
   * Like GetNazpart, but reads tkonto and accepts only rows with kupdob = 'K', so an existing
   * account of another kind also gives "". Success returns the formatted code, " - " and nazivk.
   */
  private String GetNazkon(String poduzece, String konto) {
    String res = "";
    try {
      String sql = "select konto, nazivk " +
          "  from tkonto " +
          " where poduzece = ?" +
          "   and konto    = ?" +
          "   and kupdob   = 'K'";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(konto.trim()));
      ResultSet rs =
          stmt_read.executeQuery();
      if (rs.next()) {
        long sifra = Fun.myGetLong(rs, "konto");
        String naz1 = Fun.myGetString(rs, "nazivk").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  } // GetNazkon

  /**
   * Required by the ActionListener interface; every button here uses its own anonymous listener
   * instead.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Passes the command-line arguments straight to the constructor, which needs seven of them, then
   * makes the already visible window visible again.
   */
  public static void main(String[] args) {
    Sk06p40 window = new Sk06p40(args);
    window.setVisible(true);
  }
}

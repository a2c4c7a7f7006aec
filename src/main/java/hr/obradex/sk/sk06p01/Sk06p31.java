/*
 * Shows a form that gathers report criteria and passes them to Sk06p31_1 when the print button is
 * pressed. The criteria are a date range, a sort order, lists of accounts and partners, and a
 * due-date flag. The constructor reads settings through IniXml, opens one JDBC connection in con
 * and builds every widget and listener. The plus buttons look a typed code up through GetNazkon or
 * GetNazpart on that shared connection and add the formatted result to a list model. The print
 * listener then reads both models, cutting each entry back to its code. The connection is closed
 * by the exit button or by closing the window.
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
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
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
 * The frame registers itself as an ActionListener, but every button here gets its own anonymous
 * listener instead.
 */
public class Sk06p31 extends MyJFrame implements ActionListener {
  String w_prghelp = "Sk06p31";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";
  /**
   * Opened once in the constructor and shared by both lookup methods; if opening fails it stays
   * null, so each lookup throws inside its own try and returns an empty string.
   */
  Connection con;
  JFrame frame;
  /**
   * These defaults are always overwritten from args, so the constructor needs at least seven
   * arguments in this order: company, level, warehouse, store, year, status, operator.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  JLabel poruka;

  JComboBox sortCombo;

  Tkonto_ComboSk Ckonto;
  Tpartner_Combo Cpartner;

  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_konto;
  JFormattedTextField w_partner;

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

  public JCheckBox b_datumd;

  public Sk06p31(String[] args) {
    super.setTitle("Listanje otvorenih stavaka po trgovinama");
    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // citanje konfiguracije
    try {
      // A failed configuration read is only printed; the lookups below still run and fall back to
      // their default values.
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
    // The same pattern is used to parse both date fields and to format the dates sent to the
    // report, so the two always agree.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // connection to database
    try {
      String databaseDriverName = dbDriver;
      // The driver class name comes from configuration and is loaded by reflection before the
      // connection is requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    } // end of 'try'

    // Closing the window frees the connection; if con was never opened, the resulting exception is
    // caught and printed.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // close database connection
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } // end of 'try'
      }
    });
    // Both formats accept digits only with no grouping, so the field text can go straight into the
    // lookup queries as a code.
    DecimalFormat konto = new DecimalFormat("#####0");
    DecimalFormat partner = new DecimalFormat("#####0");
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_partner = new JFormattedTextField(partner);
    w_konto = new JFormattedTextField(konto);
    sortCombo = new JComboBox();
    sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
    sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
    sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));

    Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
    Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);

    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();
    // In the current year the end date is today; for any other session year it is the last day of
    // that year (day 31, month index 11).
    if (danas.get(GregorianCalendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new Date());
    } else {
      // The calendar starts from the current moment, so only day, month and year are replaced and
      // the time of day is kept.
      ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
      ddo.set(GregorianCalendar.MONTH, 11);
      ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }
    // The start date is always the first day of January of the session year, whatever the end date
    // is.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
    dod.set(GregorianCalendar.MONTH, 0);
    dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    // Both code fields start at zero before the user types a code.
    w_konto.setValue(new Integer(0));
    w_partner.setValue(new Integer(0));
    // The checkbox starts unchecked; its state is sent to the report as "1" or "0" in slot 12.
    b_datumd = new JCheckBox();
    b_datumd.setSelected(false);
    JLabel l_datumd = new JLabel("Po datumu dospije\u0107a ");
    b_datumd.setToolTipText("Listati po datumu dospije\u0107a");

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

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel(Fun.Convert("Sort"));
    JLabel l_konto = new JLabel(Fun.Convert("Konta"));
    JLabel l_partner = new JLabel(Fun.Convert("Partneri"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
    l_konto.setLabelFor(w_konto);
    l_partner.setLabelFor(w_partner);

    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    w_konto.setToolTipText(Fun.Convert("[ifra konta"));
    w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_konto.setColumns(6);
    w_partner.setColumns(6);

    // The status label starts as blank spaces and is reset to a blank after each print.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));
    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    JPanel textControlsPane = new JPanel();
    // Each name in these constraints matches a key passed to add below, so renaming a component
    // means changing both places. The dates sit on the top row, the sort combo below them, and the
    // account row with its list under that. The partner block starts at the vertical centre, with
    // the checkbox, status line and buttons at the bottom.
    String[] constraints = { "l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
        "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",
        "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",
        "l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left", "sortCombo.vcenter=l_sort.vcenter",
        "sortCombo.left=w_datumod.left", "l_konto.top=l_sort.bottom+12", "l_konto.left=l_sort.left",
        "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumod.left", "Ckonto.vcenter=l_konto.vcenter",
        "Ckonto.left=w_konto.right+8", "Ckonto.right=wkplus.left-16", "wkminus.right=form.right-20",
        "wkminus.vcenter=Ckonto.vcenter", "wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",
        "l_partner.top=form.vcenter+10", "l_partner.left=l_konto.left", "w_partner.vcenter=l_partner.vcenter",
        "w_partner.left=w_konto.left", "Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+8",
        "Cpartner.right=wpplus.left-16", "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",
        "wpplus.right=wpminus.left-4", "wpplus.vcenter=Cpartner.vcenter", "kpane.top=l_konto.bottom+12",
        "kpane.left=l_konto.left", "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",
        "ppane.top=l_partner.bottom+12", "ppane.left=l_partner.left", "ppane.right=Cpartner.right",
        "ppane.bottom=l_datumd.top-12", "l_datumd.left=l_konto.left", "l_datumd.bottom=por.top-12",
        "b_datumd.bottom=l_datumd.bottom", "b_datumd.left=l_datumd.right+20", "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_datumd", l_datumd);
    textControlsPane.add("b_datumd", b_datumd);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);
    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckonto", Ckonto);
    textControlsPane.add("wkplus", wkplus);
    textControlsPane.add("wkminus", wkminus);
    textControlsPane.add("l_partner", l_partner);
    textControlsPane.add("w_partner", w_partner);
    textControlsPane.add("Cpartner", Cpartner);
    textControlsPane.add("wpplus", wpplus);
    textControlsPane.add("wpminus", wpminus);
    textControlsPane.add("kpane", kpane);
    textControlsPane.add("ppane", ppane);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    // Looks the typed account up and inserts the formatted code, separator and name into the
    // account list. The entry is rejected with a beep if the lookup finds nothing or the identical
    // entry is already listed.
    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String konto = w_konto.getText();
        konto = GetNazkon(p_poduzece, konto);
        if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
          /* konto nije nadjen ili je vec u listi */
          Toolkit.getDefaultToolkit().beep();
          Ckonto.requestFocusInWindow();
        } else {
          int index = klist.getSelectedIndex();
          // The new entry goes right after the current selection, or first when nothing is
          // selected; with index 2 selected it is inserted at 3 and then selected.
          if (index == -1) { // no selection, so insert at beginning
            index = 0;
          } else { // add after the selected item
            index++;
          }
          klistModel.insertElementAt(konto, index);
          wkminus.setEnabled(true);
          Ckonto.requestFocusInWindow();
          // Select the new item and make it visible.
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });
    // Removes the selected account and keeps a neighbour selected. With three entries and index 2
    // removed, the size becomes 2, which equals the index, so index 1 is selected. Emptying the
    // list disables the button.
    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = klist.getSelectedIndex();
        if (index == -1) { // no selection, so not possible
          return;
        }
        klistModel.remove(index);
        int size = klistModel.getSize();
        if (size == 0) { // no other elements in list, disable delete
          wkminus.setEnabled(false);
        } else { // select an item
          if (index == klistModel.getSize()) { // removed last item in list
            index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
        }
      }
    });
    // Same add logic as for accounts, applied to the partner list and its lookup.
    wpplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String partner = w_partner.getText();
        partner = GetNazpart(p_poduzece, partner);
        if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
          /* partner nije nadjen ili je vec u listi */
          Toolkit.getDefaultToolkit().beep();
          Cpartner.requestFocusInWindow();
        } else {
          int index = plist.getSelectedIndex();
          if (index == -1) { // no selection, so insert at beginning
            index = 0;
          } else { // add after the selected item
            index++;
          }
          plistModel.insertElementAt(partner, index);
          wpminus.setEnabled(true);
          Cpartner.requestFocusInWindow();
          // Select the new item and make it visible.
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });
    // Same removal and reselection rule as for accounts, applied to the partner list.
    wpminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = plist.getSelectedIndex();
        if (index == -1) { // no selection, so not possible
          return;
        }
        plistModel.remove(index);
        int size = plistModel.getSize();
        if (size == 0) { // no other elements in list, disable delete
          wpminus.setEnabled(false);
        } else { // select an item
          if (index == plistModel.getSize()) { // removed last item in list
            index--;
          }
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }
      }
    });

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Slots 0 to 6 carry the session values, 7 and 8 the dates, 9 the sort columns, 10 the
        // accounts, 11 the partners and 12 the due-date flag; slot 13 stays empty.
        String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "" };
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        try {
          par[6] = p_operater;
          // Both dates are formatted with the same configured pattern used to parse them.
          par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);
          // This column order is kept when the selected text matches none of the three sort
          // labels.
          par[9] = "si, temelj, bst";
          String ssort = "";
          try {
            // If there is no selection the exception is swallowed and ssort stays empty, so the
            // default order applies.
            ssort = sortCombo.getModel().getSelectedItem().toString();
          } catch (Exception e1) {
          }
          // Each sort label maps to a column list, so these texts must stay identical to the items
          // added to sortCombo.
          if (ssort.compareTo(Fun.Convert("Datum dospije}a, Veza")) == 0) par[9] = "datumd, veza, si, temelj,bst";
          if (ssort.compareTo(Fun.Convert("Datum knji`enja, Veza")) == 0) par[9] = "datumk, veza, si, temelj, bst";
          if (ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice")) == 0) par[9] = "veza, si, temelj, bst";

          String kontos = "";
          for (int i = 0; i < klistModel.getSize(); i++) {
            if (i > 0) kontos = kontos + ", ";
            // Takes the first six characters of each entry, the formatted code before the
            // separator, and joins them with ", "; two entries give "c1, c2" and an empty list
            // gives an empty string. An entry shorter than six characters throws and ends in the
            // generic catch below.
            kontos = kontos + klistModel.get(i).toString().substring(0, 6);
          }
          par[10] = kontos;
          String pars = "";
          for (int i = 0; i < plistModel.getSize(); i++) {
            if (i > 0) pars = pars + ", ";
            pars = pars + plistModel.get(i).toString().substring(0, 6);
          }
          par[11] = pars;
          // The report receives the flag as text, "1" when checked and "0" otherwise.
          if (b_datumd.isSelected()) {
            par[12] = "1";
          } else {
            par[12] = "0";
          }
          // The whole parameter array is handed to the report program in one call.
          Sk06p31_1 myprg = new Sk06p31_1(par);
          try {
            myprg.wait(100);
          } catch (Exception e1) {
          }
          poruka.setText(Fun.Convert(" "));
        } catch (BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    // Hides the frame, closes the shared connection and then disposes of the frame.
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        // close database connection
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } // end of 'try'
        dispose();
      }
    });
    // define help
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file path is the configured help directory plus the program name with a .pdf
        // extension, passed as the only element of the array.
        String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    setContentPane(textControlsPane);
    // Uses a fixed window size, centred on screen before it is shown.
    setSize(563, 455);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * The check uses equals on the stored entries, so only an identical display string, code and
   * name together, counts as a duplicate.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    return (listModel.contains(name) ? true : false);
  }

  /**
   * Reads the partner row for this company and code and returns "code - name1 name2" from the
   * first row. It returns an empty string when no row matches or any exception occurs.
   */
  private String GetNazpart(String poduzece, String sifpart) {
    String res = "";
    try {
      String sql = "select sifpart, nazpart1, nazpart2 " + "  from tpartner " + " where poduzece = ?"
          + "   and sifpart  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, sifpart);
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
   * Only accounts whose kupdob column is 'K' are found, so other accounts cannot be added to the
   * list. The result is formatted as "code - name", or an empty string on no match or error.
   */
  private String GetNazkon(String poduzece, String konto) {
    String res = "";
    try {
      String sql = "select konto, nazivk " + "  from tkonto " + " where poduzece = ?"
          + "   and konto    = ?" + "   and kupdob   = 'K'";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, konto);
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
   * Left empty because each button is handled by its own listener set up in the constructor.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * The command-line arguments must supply the seven session values the constructor reads by
   * position.
   */
  public static void main(String[] args) {
    Sk06p31 m = new Sk06p31(args);
    m.show();
  }
}

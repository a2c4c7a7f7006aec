/*
 * Builds a Swing window that collects a date range, a worker-code range and a partner-code range
 * for the recap named in its title, then passes them to Od10p07_13 when the print button is
 * pressed. The constructor copies seven startup arguments into the p_ fields, loads settings
 * through IniXml, and places labeled fields with XmFormLayout. The print handler reads the field
 * texts, checks each number with numeric, and builds both a filter fragment and a positional
 * parameter array for the report. GetParams returns the startup arguments in the same first seven
 * slots that the print handler uses.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * All state lives in instance fields that the constructor sets and the button listeners later
 * read.
 */
public class Od10p07_12 extends MyJFrame {

  String w_prghelp = "Od10p07_12";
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
   * dateFormat sets the formatters of both date fields, and the print handler's fixed substring
   * positions depend on it.
   */
  String dateFormat = "";

  JFrame frame;
  /**
   * These "0" defaults are replaced from args in the constructor and copied into par[0..6] both
   * for the report and by GetParams.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  /**
   * The print handler reuses these fields for each date's parts, so after a click they hold the
   * parts of the to-date.
   */
  public String ddd, dday, dmonth, dyear, novi_datum;

  JLabel poruka;
  Tradniko_Combo Codsifrad;
  Tradniko_Combo Cdosifrad;
  public Tpartner_Combo Codsifpart;
  public Tpartner_Combo Cdosifpart;

  JFormattedTextField w_oddatum;
  JFormattedTextField w_dodatum;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  JFormattedTextField w_odsifpart;
  JFormattedTextField w_dosifpart;

  /**
   * args must hold at least seven entries in the order poduzece, nivo, skladiste, trgovina,
   * godina, status, operater; fewer throws ArrayIndexOutOfBoundsException before any window
   * appears.
   */
  public Od10p07_12(String[] args) {
    super.setTitle("Rekapitulacija partner - vrsta sati za period ");
    frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
      // A failed load is only printed, and the reads below still run against whatever
      // IniXml.opcije then holds.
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
    // Only dateFormat is given a real default, dd/MM/yyyy; the other keys are passed N/A.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // The handler body is empty, so closing the window behaves according to the frame's default
    // close operation.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // Neither pattern has a grouping separator, so a value such as 9999 is shown as plain digits
    // and later passes the numeric check.
    DecimalFormat f_sifrad = new DecimalFormat("###0");
    DecimalFormat f_sifpart = new DecimalFormat("#####0");

    // Both dates start at the current date, rendered with the configured pattern.
    w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_oddatum.setValue(new Date());
    w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dodatum.setValue(new Date());
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);
    w_odsifpart = new JFormattedTextField(f_sifpart);
    w_dosifpart = new JFormattedTextField(f_sifpart);
    // Each combo is built around the text field it sits beside and the company code.
    Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
    Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);
    Codsifpart = new Tpartner_Combo(w_odsifpart, 15, p_poduzece);
    Cdosifpart = new Tpartner_Combo(w_dosifpart, 15, p_poduzece);

    // The defaults cover 0..9999 for workers and 0..999999 for partners, so an untouched form
    // includes every code of those widths.
    w_odsifrad.setValue(new Integer(0));
    w_dosifrad.setValue(new Integer(9999));
    w_odsifpart.setValue(new Integer(0));
    w_dosifpart.setValue(new Integer(999999));

    JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
    JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
    JLabel l_odsifpart = new JLabel(Fun.Convert("Od partnera"));
    JLabel l_dosifpart = new JLabel(Fun.Convert("Do partnera"));
    JLabel l_oddatum = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_dodatum = new JLabel(Fun.Convert("Do datuma"));
    w_oddatum.setToolTipText(Fun.Convert("Od datuma"));
    w_dodatum.setToolTipText(Fun.Convert("Do datuma"));
    w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
    w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
    w_odsifpart.setToolTipText(Fun.Convert("Od partnera"));
    w_dosifpart.setToolTipText(Fun.Convert("Do partnera"));
    w_oddatum.setColumns(6);
    w_dodatum.setColumns(6);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);
    w_odsifpart.setColumns(5);
    w_dosifpart.setColumns(5);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));
    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_P);
    JPanel textControlsPane = new JPanel();
    // Each entry pins one edge of a named component to the form or to another component, and each
    // name must match a string passed to add below. Rows stack 15 pixels apart starting 20 below
    // the top, the inputs align with w_oddatum.left, and the buttons sit centered at the bottom
    // with the message panel just above them.
    String[] constraints = {"l_oddatum.top=form.top+20", "l_oddatum.left=form.left+20", "w_oddatum.top=l_oddatum.top", "w_oddatum.left=l_oddatum.right+30",
        "l_dodatum.top=l_oddatum.bottom+15", "l_dodatum.left=form.left+20", "w_dodatum.top=l_dodatum.top", "w_dodatum.left=w_oddatum.left",
        "l_odsifrad.top=l_dodatum.bottom+15", "l_odsifrad.left=form.left+20", "w_odsifrad.top=l_odsifrad.top", "w_odsifrad.left=w_oddatum.left",
        "Codsifrad.top=l_odsifrad.top", "Codsifrad.left=w_oddatum.right+20", "l_dosifrad.top=l_odsifrad.bottom+15", "l_dosifrad.left=form.left+20",
        "w_dosifrad.top=l_dosifrad.top", "w_dosifrad.left=w_dodatum.left", "Cdosifrad.top=l_dosifrad.top", "Cdosifrad.left=w_oddatum.right+20",
        "l_odsifpart.top=l_dosifrad.bottom+15", "l_odsifpart.left=form.left+20", "w_odsifpart.top=l_odsifpart.top", "w_odsifpart.left=w_oddatum.left",
        "Codsifpart.top=l_odsifpart.top", "Codsifpart.left=w_oddatum.right+20", "l_dosifpart.top=l_odsifpart.bottom+15", "l_dosifpart.left=form.left+20",
        "w_dosifpart.top=l_dosifpart.top", "w_dosifpart.left=w_oddatum.left", "Cdosifpart.top=l_dosifpart.top", "Cdosifpart.left=w_oddatum.right+20", "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_oddatum", l_oddatum);
    textControlsPane.add("w_oddatum", w_oddatum);
    textControlsPane.add("l_dodatum", l_dodatum);
    textControlsPane.add("w_dodatum", w_dodatum);
    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codsifrad", Codsifrad);
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdosifrad", Cdosifrad);
    textControlsPane.add("l_odsifpart", l_odsifpart);
    textControlsPane.add("w_odsifpart", w_odsifpart);
    textControlsPane.add("Codsifpart", Codsifpart);
    textControlsPane.add("l_dosifpart", l_dosifpart);
    textControlsPane.add("w_dosifpart", w_dosifpart);
    textControlsPane.add("Cdosifpart", Cdosifpart);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        String filter;
        try {
          filter = "";
          try {
            // Text positions 0-2, 3-5 and 6 onward are read as day, month and year, which matches
            // dd/MM/yyyy, so dd/MM/yyyy text becomes yyyy-MM-dd in novi_datum. A different
            // configured pattern moves these positions and makes numeric throw.
            ddd = w_oddatum.getText();
            dday = numeric(ddd.substring(0, 2));
            dmonth = numeric(ddd.substring(3, 5));
            dyear = numeric(ddd.substring(6));
            novi_datum = "" + dyear + "-" + dmonth + "-" + dday;
            filter = filter + " and t1.datum between '" + novi_datum + "' ";
            ddd = w_dodatum.getText();
            dday = numeric(ddd.substring(0, 2));
            dmonth = numeric(ddd.substring(3, 5));
            dyear = numeric(ddd.substring(6));
            novi_datum = "" + dyear + "-" + dmonth + "-" + dday;
            filter = filter + " and '" + novi_datum + "' ";
          } catch (Exception sqlf) {
            filter = "";
          }

          // A non-numeric code throws here, outside the inner catch, so the outer catch prints it
          // and no report is started.
          filter = filter + " and t1.sifrad between " + numeric(w_odsifrad.getText().trim()) + " ";
          filter = filter + " and  " + numeric(w_dosifrad.getText().trim()) + " ";
          filter = filter + " and t1.sifpart between " + numeric(w_odsifpart.getText().trim()) + " ";
          filter = filter + " and  " + numeric(w_dosifpart.getText().trim()) + " ";
          // There are eighteen slots, and any slot not set below stays an empty string.
          String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Od10p07_11";
          try {
            // par[6] ends up holding the operator code.
            par[6] = p_operater;

            try {
              ddd = w_oddatum.getText();
              dday = numeric(ddd.substring(0, 2));
              dmonth = numeric(ddd.substring(3, 5));
              dyear = numeric(ddd.substring(6));
              novi_datum = "" + dyear + "-" + dmonth + "-" + dday;

              // The report receives each date as dd-MM-yyyy with dashes, unlike the yyyy-MM-dd
              // form used in the filter.
              par[7] = "" + dday + "-" + dmonth + "-" + dyear;

              ddd = w_dodatum.getText();
              dday = numeric(ddd.substring(0, 2));
              dmonth = numeric(ddd.substring(3, 5));
              dyear = numeric(ddd.substring(6));
              novi_datum = "" + dyear + "-" + dmonth + "-" + dday;

              par[8] = "" + dday + "-" + dmonth + "-" + dyear;
            } catch (Exception sqlf) {
              filter = "";
            }

            par[9] = numeric(w_odsifrad.getText().trim());
            par[10] = numeric(w_dosifrad.getText().trim());
            par[11] = numeric(w_odsifpart.getText().trim());
            par[12] = numeric(w_dosifpart.getText().trim());
            par[13] = filter;
            par[14] = "";
            // The report is started through its main with par; any exception from it is printed,
            // and the message label is still blanked afterwards.
            Od10p07_13 myprg = new Od10p07_13();
            myprg.main(par);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
          } catch (Exception ep) {
            ep.printStackTrace();
          }
          
          // This runs whether or not the report call failed and leaves the label holding a single
          // space.
          poruka.setText(Fun.Convert(" "));
          
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

    wizlaz.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // Hides the window and then disposes it; frame refers to this same window.
        setVisible(false);
        frame.dispose();
        return;
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Help is a PDF named after w_prghelp inside the configured help directory, opened through
        // Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    // The size is fixed at 540 by 310, and the layout offsets measured from form.bottom place the
    // buttons relative to that height.
    this.setContentPane(textControlsPane);
    this.setSize(540, 310);
    Fun.center(this);
    this.setVisible(true);

  }

  /**
   * Accepts an optional leading minus followed by one or more digits and returns the string
   * unchanged, so "007" stays "007". Null, empty text, blanks or a decimal point throw
   * IllegalArgumentException, which is why callers trim first.
   */
  private static String numeric(String s) {
    if (s == null || !s.matches("-?\\d+")) {
      throw new IllegalArgumentException("Neispravan broj: " + s);
    }
    return s;
  }

  /**
   * Returns thirteen slots with the seven startup values in the same positions the print handler
   * uses, and slots 7 to 12 as empty strings.
   */
  public String[] GetParams() throws Exception {
    String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", ""};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    return par;
  }

  /**
   * The constructor already builds and shows the frame, and args pass straight through to it.
   */
  public static void main(String[] args) {
    Od10p07_12 m = new Od10p07_12(args);
    m.setVisible(true);

  }

}

/*
 * Builds a Swing form that collects a company, year, organisational unit, invoice date range,
 * symbol, nalog number and posting date. It checks them against the tsimbol and tbroj tables over
 * one JDBC connection opened from IniXml settings, then passes them as a string array to a
 * ProgressBean. The bean reports back through property-change events that move the progress bar,
 * append lines to the read-only text area, and show either a count with debit, credit and balance
 * totals or an error in the message label. The print button passes the same checked parameters
 * plus the collected text to Gk20p01_5 instead. Both buttons validate with ctrl_simbol and then
 * ctrl_brtem, and ctrl_simbol may fill the nalog number by itself.
 */
package hr.obradex.gk.gk20p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.off.ListenerSpinOver;

public class Gk20p01 extends MyJFrame implements PropertyChangeListener
{
  String w_prghelp         = "Gk20p01";
  String helpDirectory     = "";
  String databaseDirectory = "";
  String sNameOfPdf        = "";
  String acrobatpath       = "";
  String pdfDirectory      = "";
  String dbDriver          = "";
  String dbUrl             = "";
  String dbUser            = "";
  String dbPassword        = "";
  String dateFormat        = "";
  /**
   * con is the one connection used by every validation query and closed on exit; it stays null if
   * loading the driver or connecting fails, and the queries then end in their own catch blocks and
   * return false.
   */
  Connection con;
  Connection dbfcon;

  /**
   * Startup parameters copied from args by position 0 to 6 in the constructor; they stay strings
   * and are parsed with Integer.parseInt or Fun.Str2Int wherever a number is needed.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  String infilename = null;
  JRadioButton button1;
  JRadioButton button2;
  JLabel    poruka;
  JLabel    linija;

  String w_nazpart = "";

  /**
   * Lets the anonymous listeners pass this frame as the parent of error dialogs.
   */
  Gk20p01 tf;

  static final Logger logger = Logger.getLogger("hr.obradex.gk.gk20p01");

  JFormattedTextField w_poduzece;
  JFormattedTextField w_godina;
  Torgjed_Search w_orgjed;
  JFormattedTextField w_nazorgj;
  Tpoduzece_Combo Cpoduzece;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JTextArea w_opis;
  public JFormattedTextField w_simbol;
  public JFormattedTextField w_nalog;
  public JFormattedTextField w_dknjiz;
  public Tsimbol_ComboGk Csimbol;

  private JProgressBar progressBar;
  private ProgressBean progressBean;

  /**
   * True from the "records" event until an "inserted" or "greska" event; while true, the exit
   * button cancels the running job instead of closing the window.
   */
  boolean working = false;
  /**
   * Holds the dalibroj column of the last symbol found by ctrl_simbol; the value 1 makes the nalog
   * number come from tbroj and locks that field.
   */
  int w_dalibroj =0;

  /**
   * A field rather than a local, so propertyChange can re-enable it after an error event.
   */
  final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

  public Gk20p01(ProgressBean progress, String[] args)
  {
    super.setTitle(Fun.Convert("Knji\u017eenje faktura iz knjige izlaznih ra\u010duna"));
    tf = this;
    progressBean = progress;

    // args must hold at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
    // here, which main catches and reports.
    p_poduzece = args[0];
    p_nivo    = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // Registered in the constructor, before the Prihvati button can start a run, so every event of
    // a run reaches propertyChange.
    progressBean.addPropertyChangeListener(this);

    //******************************* administracija opcija iz IniXml opcije ****************************************************
    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      logger.throwing("Gk20p01", "IniXml()", ep);
      ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // Loading the configured driver class registers it with DriverManager before the connection
      // is requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(final WindowEvent e)
      {
        progressBean.cancel();
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    DecimalFormat f_sifra4  = new DecimalFormat("###0");
    MaskFormatter f_naziv = null;
    try {
      f_naziv = new MaskFormatter("****************************************");
    } catch (Exception e) {
      e.printStackTrace();
    }

    DecimalFormat f_simbol   = new DecimalFormat("#0");
    // These DecimalFormat patterns have no grouping separator, so getText gives plain digits;
    // ctrl_brtem and the tbroj queries rely on that when they call Integer.parseInt.
    DecimalFormat f_nalog    = new DecimalFormat("###0");

    w_poduzece = new JFormattedTextField(f_sifra4);
    w_godina = new JFormattedTextField(f_sifra4);
    w_nazorgj = new JFormattedTextField(f_naziv);

    w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));

    Cpoduzece = new Tpoduzece_Combo(w_poduzece, 15, p_godina);
    w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece,"10");
    w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));

    // The date range defaults to the current year so far: w_datumdo is set to now, and w_datumod
    // takes that instant with day 1 of month 0, i.e. the first of January of the same year at the
    // current time of day.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo.setValue(new java.util.Date());
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((java.util.Date) w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    w_simbol = new JFormattedTextField(f_simbol);
    w_nalog  = new JFormattedTextField(f_nalog);
    w_dknjiz = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    // Bound to w_simbol and given the company from args, not the editable w_poduzece field.
    Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);

    // Starting at 0 makes ctrl_simbol reject the symbol until one is chosen, and a 0 nalog fails
    // the greater-than-zero check in ctrl_brtem.
    w_simbol.setValue(new Integer(0));
    w_nalog.setValue(new Integer(0));

    w_dknjiz.setValue(new java.util.Date());
    button2 = new JRadioButton("Probna",true);

    JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
    JLabel l_godina   = new JLabel("Iz godine");
    JLabel l_orgjed   = new JLabel("Iz OJ");
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_opis    = new JLabel(Fun.Convert("Pro~itani podaci:"));
    JLabel l_simbol  = new JLabel(Fun.Convert("Simbol"));
    JLabel l_nalog   = new JLabel(Fun.Convert("Nalog"));
    JLabel l_dknjiz  = new JLabel(Fun.Convert("Datum"));

    l_poduzece.setLabelFor(w_poduzece);
    l_godina.setLabelFor(w_godina);
    l_orgjed.setLabelFor(w_orgjed);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_opis.setLabelFor(w_opis);

    ButtonGroup group = new ButtonGroup();
    group.add(button2);

    w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
    w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
    w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
    w_datumod.setToolTipText("Od datuma ra\u010duna");
    w_datumdo.setToolTipText("Do datuma ra\u010duna");
    w_simbol.setToolTipText(Fun.Convert("Simbol"));
    w_nalog.setToolTipText(Fun.Convert("Nalog"));
    w_dknjiz.setToolTipText(Fun.Convert("Datum temeljnice"));

    w_poduzece.setColumns(4);
    w_godina.setColumns(4);
    w_orgjed.setColumns(8);
    w_nazorgj.setColumns(20);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_simbol.setColumns(2);
    w_nalog.setColumns(6);
    w_dknjiz.setColumns(6);

    w_nazorgj.setEditable(false);
    w_nazorgj.setEnabled(false);

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    linija = new JLabel("___________________________________________________________________________________________________________");
    linija.setHorizontalAlignment(SwingConstants.CENTER);
    linija.setForeground(Color.black.darker());

    // Entering the nalog field runs symbol validation first: on failure focus returns to w_simbol;
    // when dalibroj is 1 the number has just been read from tbroj and the field locked, so focus
    // moves on to the posting date; otherwise focus stays for manual entry.
    w_nalog.addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        if(ctrl_simbol()) {
          if (w_dalibroj == 1) {
            w_dknjiz.requestFocus();
          } else {
            w_nalog.requestFocus();
          }
        } else {
          w_simbol.requestFocus();
        }
      }
    });

    JPanel textControlsPane = new JPanel();
    w_opis = new JTextArea(6, 50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));

    w_opis.setText("");
    JScrollPane opis_pane = new JScrollPane(w_opis);

    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    final JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));
    final JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wobrada.setMnemonic(KeyEvent.VK_O);
    wstampa.setMnemonic(KeyEvent.VK_P);

    wobrada.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Eleven slots, but only 0 to 8 are filled and the rest stay empty strings. Dates are
        // formatted with the configured dateFormat. Slot 8 is "1" here, while the print action
        // puts the text-area content in that slot.
        String par[] = { "", "", "", "", "", "", "", "","","",""};
        try {
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
            if (ctrl_simbol() && ctrl_brtem()){

              par[0] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
              par[1] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
              par[2] = w_poduzece.getText();
              par[3] = w_godina.getText();
              par[4] = w_orgjed.getText();
              par[5] = w_simbol.getText();
              par[6] = w_nalog.getText();
              par[7] = Fun.FormatDate((java.util.Date) w_dknjiz.getValue(), dateFormat);
              par[8] = "1";

              progressBar.setValue(0);
              // Disabled before start and re-enabled only by a "greska" event or the catch below;
              // a successful "inserted" event leaves it disabled.
              wobrada.setEnabled(false);
              // Goes through the Spin proxy built in main, so the work runs on another thread
              // while the event thread keeps dispatching the bean's progress events.
              progressBean.start(par);
            }
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    // Validates like Prihvati, then calls Gk20p01_5.main directly on the event thread with the
    // same parameters, except that slot 8 carries the text collected in w_opis.
    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String par[] = { "", "", "", "", "", "", "", "","","",""};
        try {
            poruka.setForeground(Color.green.darker());
            poruka.setText(" ");
            if (ctrl_simbol() && ctrl_brtem()){

              par[0] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
              par[1] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
              par[2] = w_poduzece.getText();
              par[3] = w_godina.getText();
              par[4] = w_orgjed.getText();
              par[5] = w_simbol.getText();
              par[6] = w_nalog.getText();
              par[7] = Fun.FormatDate((java.util.Date) w_dknjiz.getValue(), dateFormat);
              par[8] = w_opis.getText();

              Gk20p01_5 myprg = new Gk20p01_5();
              myprg.main(par);
            }
        } catch (Exception ex) {
          ex.printStackTrace();
          Fun.ErrDialog(tf, ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
    });

    wcancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (working) {
          progressBean.cancel();
        } else {
          // Hides the frame, closes the connection ignoring any error, then releases the window.
          setVisible(false);
          try { con.close(); } catch (Exception e1) {}
          dispose();
        }
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        // Help is the file named after w_prghelp with a .pdf suffix in helpDirectory, handed to
        // Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    // XmFormLayout ties each named edge to another component or to form. The add calls below must
    // use exactly these names. The bottom row of buttons fixes the stack above it: wcancel sets
    // the position of por, por sets progressBar, and opis_pane stretches down to the progress bar.
    String[] constraints = {
                 "l_poduzece.top=form.top+20"
               , "l_poduzece.left=form.left+20"
               , "w_poduzece.vcenter=l_poduzece.vcenter"
               , "w_poduzece.left=l_poduzece.right+8"
               , "Cpoduzece.vcenter=l_poduzece.vcenter"
               , "Cpoduzece.left=w_poduzece.right+12"
               , "Cpoduzece.right=form.right-20"

               , "l_godina.top=l_poduzece.bottom+12"
               , "l_godina.left=l_poduzece.left"
               , "w_godina.vcenter=l_godina.vcenter"
               , "w_godina.left=w_poduzece.left"

               , "l_orgjed.vcenter=l_godina.vcenter"
               , "l_orgjed.left=l_datumdo.left"
               , "w_orgjed.vcenter=l_orgjed.vcenter"
               , "w_orgjed.left=w_datumdo.left"
               , "w_nazorgj.vcenter=l_orgjed.vcenter"
               , "w_nazorgj.left=w_orgjed.right+8"
               , "w_nazorgj.right=form.right-20"

               , "l_datumod.top=l_godina.bottom+12"
               , "l_datumod.left=l_poduzece.left"
               , "w_datumod.vcenter=l_datumod.vcenter"
               , "w_datumod.left=l_datumod.right+8"
               , "l_datumdo.vcenter=l_datumod.vcenter"
               , "l_datumdo.left=w_datumod.right+20"
               , "w_datumdo.vcenter=l_datumdo.vcenter"
               , "w_datumdo.left=l_datumdo.right+8"

               , "linija.bottom=l_datumdo.bottom+15"
               , "linija.left=l_poduzece.left"

               , "l_simbol.top=linija.bottom+15"
               , "l_simbol.left=linija.left"
               , "w_simbol.top=l_simbol.top"
               , "w_simbol.left=l_simbol.right+20"
               , "Csimbol.top=w_simbol.top"
               , "Csimbol.left=w_simbol.right+20"
               , "Csimbol.right=Csimbol.left+220"

               , "l_nalog.top=l_simbol.top"
               , "l_nalog.left=Csimbol.right+80"
               , "w_nalog.top=l_simbol.top"
               , "w_nalog.left=l_nalog.right+20"

               , "l_dknjiz.top=l_simbol.top"
               , "l_dknjiz.right=w_dknjiz.left-20"
               , "w_dknjiz.top=l_dknjiz.top"
               , "w_dknjiz.right=linija.right"

               , "l_opis.top=l_simbol.bottom+17"
               , "l_opis.left=l_datumod.left"
               , "opis_pane.top=l_opis.bottom+4"
               , "opis_pane.left=l_opis.left"
               , "opis_pane.right=form.right-20"
               , "opis_pane.bottom=progressBar.top-6"

               , "progressBar.left=l_opis.left"
               , "progressBar.right=opis_pane.right"
               , "progressBar.bottom=por.top-10"

               , "por.bottom=wcancel.top-4"
               , "por.hcenter=form.hcenter"

               , "wcancel.bottom=form.bottom-8"
               , "wcancel.hcenter=form.hcenter"

               , "wobrada.bottom=wcancel.bottom"
               , "wobrada.top=wcancel.top"
               , "wobrada.right=wcancel.left-8"

               , "whelp.bottom=wcancel.bottom"
               , "whelp.top=wcancel.top"
               , "whelp.left=wcancel.right+8"

               , "wstampa.bottom=whelp.bottom"
               , "wstampa.top=whelp.top"
               , "wstampa.left=whelp.right+8"
    };

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));

    textControlsPane.add("l_poduzece", l_poduzece);
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("l_orgjed", l_orgjed);

    textControlsPane.add("w_poduzece", w_poduzece);
    textControlsPane.add("w_godina", w_godina);
    textControlsPane.add("w_orgjed", w_orgjed);
    textControlsPane.add("Cpoduzece", Cpoduzece);
    textControlsPane.add("w_nazorgj", w_nazorgj);

    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("linija", linija);

    textControlsPane.add("l_simbol", l_simbol);
    textControlsPane.add("w_simbol", w_simbol);
    textControlsPane.add("Csimbol", Csimbol);

    textControlsPane.add("l_nalog", l_nalog);
    textControlsPane.add("w_nalog", w_nalog);

    textControlsPane.add("l_dknjiz", l_dknjiz);
    textControlsPane.add("w_dknjiz", w_dknjiz);

    textControlsPane.add("l_opis", l_opis);
    textControlsPane.add("opis_pane", opis_pane);
    textControlsPane.add("progressBar", progressBar);

    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wobrada", wobrada);
    textControlsPane.add("whelp",   whelp);
    textControlsPane.add("wstampa", wstampa);

    setContentPane(textControlsPane);

    this.setSize(800, 600);
    Fun.center(this);
  }

  /**
   * Dispatches on the event name. "records" carries a Long total used as the bar maximum, "value"
   * carries a Long progress value, "inserted" carries a Vector of results, "list" carries text for
   * the area and "greska" carries an error message.
   */
  public void propertyChange(PropertyChangeEvent evt) {

    // Checks that the call arrives on the event thread; the ListenerSpinOver evaluator installed
    // in main is what routes the bean's listener calls there.
    Assert.isEDT();

    String evname = evt.getPropertyName();

    if ("records".equals(evname)) {
      // The cast requires the new value to be exactly a Long, or a ClassCastException is thrown;
      // the narrowing to int truncates totals above Integer.MAX_VALUE.
      long rec = (long)((Long) evt.getNewValue());
      progressBar.setMaximum((int)rec);
      working = true;
    }
    if ("value".equals(evname)) {
      long status = (long)((Long) evt.getNewValue());
      progressBar.setValue((int)status);
    }
    if ("inserted".equals(evname)) {
      // The Vector order is the processed count followed by three Double totals shown as Dug, Pot
      // and Saldo.
      Vector dva = (Vector)evt.getNewValue();
      long ins = (long)((Long)dva.get(0));
      double iznosd = (double)((Double)dva.get(1));
      double iznosp = (double)((Double)dva.get(2));
      double iznoss = (double)((Double)dva.get(3));

      progressBar.setValue((int)ins);
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert(new StringBuilder(String.valueOf(Padez((int)ins))).append(" Dug = ").append(RFormat.RFormat(iznosd, 0, 18)).append(" Pot = ").append(RFormat.RFormat(iznosp, 0, 18)).append(" Saldo = ").append(RFormat.RFormat(iznoss, 0, 18)).toString()));
      working = false;
    }
    if ("list".equals(evname)) {
     String line = ((String)evt.getNewValue()).toString();
     // Appended as received, with no separator added between calls.
     w_opis.append(line);
    }
    if ("greska".equals(evname)) {
      String opis = ((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      // An error ends the run, so the exit button closes again and Prihvati is usable for another
      // try.
      working = false;
      wobrada.setEnabled(true);
    }
  }

  // poruka o broju obrađenih faktura u gramatičkom obliku koji odgovara broju
  public String Padez(int sta) {
    String res = "";

    // Chooses the form from the last digit. 1 and 21 give mod 1 and take "Obra|ena ... faktura";
    // 11 is excluded. 2, 3, 4 and 22 take "Obra|ene ... fakture", but 12 to 14 take "Obra|eno ...
    // faktura". So do 0, 5 to 11 and 15 to 20. 112 has mod 2 and lies outside 12 to 14, so it
    // takes the fakture form.
    int mod = sta % 10;
    if ((mod == 2) || (mod == 3) || (mod == 4)) {
        if ((sta >= 12) && (sta <= 14)) {
           res = "Obra|eno " + sta + " faktura.";
        } else {
          res = "Obra|ene " + sta + " fakture.";
        }
    } else {
      if (mod == 1 && (sta != 11)) {
        res = "Obra|ena " + sta + " faktura.";
      } else {
        res = "Obra|eno " + sta + " faktura.";
      }
    }
    return res;
  }

  /**
   * Checks the symbol text, looks it up in tsimbol, stores its dalibroj, and returns false with
   * focus on w_simbol at the first failure.
   */
  private boolean ctrl_simbol() {
    if (w_simbol.getText().trim().length() == 0) {
      w_simbol.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos simbola je obavezan ! "));
      return false;
    }

    // Only the exact text "0" is rejected here; other texts are decided by the length check and
    // the table lookup.
    if (w_simbol.getText().trim().compareTo("0") == 0) {
      w_simbol.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
      return false;
    }

    if (w_simbol.getText().trim().length() > 2) {
      w_simbol.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
      return false;
    }

    try {
      // The lookup is restricted to kupdob 'G' and to the company from args, not the w_poduzece
      // field.
      String sql = "select * from tsimbol where " +
                   "      poduzece = ? and " +
                   " simbol   = ? and " +
                   " kupdob   = " + "'" + "G" + "'";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      // A non-numeric symbol makes parseInt throw; the catch below then returns false without
      // changing the message label.
      stmt_read.setInt(2, Integer.parseInt(w_simbol.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        w_dalibroj = rs.getInt("dalibroj");
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Simbol ne postoji !! "));
        w_simbol.requestFocus();
        stmt_read.close();
        return false;
      }
      stmt_read.close();
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    // A symbol that exists can still fail here when its nalog number cannot be read from tbroj.
    return ctrl_autom_brtem();
  }

  private boolean ctrl_autom_brtem() {
    // dalibroj 1 means the number comes from tbroj and the field is locked; if that read fails,
    // the field is unlocked and focus goes back to the symbol. Any other value unlocks the field
    // for manual entry.
    if (w_dalibroj == 1) {
      if (citaj_broj_temeljnice()) {
        w_nalog.setEditable(false);
        w_dknjiz.requestFocus();
        return true;
      } else {
        w_simbol.requestFocus();
        w_nalog.setEditable(true);
        return false;
      }
    } else {
      w_nalog.setEditable(true);
      return true;
    }
  }

  /**
   * Reads broj from the tbroj row with sifdok 662 for the company and year from args, using the
   * symbol as the oj value. For example, symbol 5 reads the row where oj is 5; only the first row
   * returned is used.
   */
  private boolean citaj_broj_temeljnice() {
    try {
      String sql = "select broj          " +
                   "from tbroj        " +
                   "where poduzece  = ? " +
                   "   and godina    = ? " +
                   "   and sifdok    = 662 " +
                   "   and oj        = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_simbol.getText().trim()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
        // The stored number itself is shown, not an incremented one.
        w_nalog.setValue(new Integer(rs.getInt("broj")));
      } else {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Broj 662 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();

        return false;
      }
      rs.close();
      stmt_read.close();
      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Writes nalog plus one back into the same tbroj row; for example nalog 41 stores broj 42.
   */
  private boolean update_broj_temeljnice() {
    try {

      PreparedStatement stmt = con.prepareStatement(
          "update tbroj         " +
          "set broj = ?      " +
          "where poduzece  = ? " +
          "   and godina    = ? " +
          "   and sifdok    =  662 " +
          "   and oj        = ?");
      // The nalog text is parsed without trim, unlike the symbol.
      stmt.setInt(1, Integer.parseInt(w_nalog.getText())+1);
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(p_godina.trim()));
      stmt.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
      stmt.executeUpdate();
      con.rollback();

      return true;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
  }

  /**
   * Requires a nalog that is non-empty, at most six characters and greater than zero; it runs
   * after ctrl_simbol, which may have filled the number.
   */
  private boolean ctrl_brtem() {
    if (w_nalog.getText().trim().length() == 0) {
      w_nalog.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj temeljnica ne mo\u017e biti 0 !"));
      return false;
    }
    if (w_nalog.getText().trim().length() > 6) {
      w_nalog.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));
      return false;
    }
    int pom;
    // Non-digit text makes parseInt throw; nothing here catches it, so the calling button handler
    // shows it in an error dialog.
    pom = Integer.parseInt(w_nalog.getText());
    if (pom <= 0) {
      w_nalog.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Broj temeljnice mora biti ve\u0107i od 0 !"));
      return false;
    }
    // Clears any earlier message once all checks pass.
    poruka.setText(Fun.Convert(" "));
    return true;
  }

  public static void main(String[] args)
  {
    // Set before the proxy is made, so the proxy uses this evaluator for the bean's listener
    // callbacks.
    spin.Spin.setDefaultOffEvaluator(new ListenerSpinOver());

    Gk20p01 ppf = null;
    try {
      ProgressBean progressBean = new Gk20p01_1(args);
      // The frame keeps only the proxy returned by Spin.off, so every call it makes on the bean
      // goes through Spin.
      ppf = new Gk20p01((ProgressBean) spin.Spin.off(progressBean), args);
      ppf.setVisible(true);
    } catch (Exception ex) {
      logger.throwing("Gk20p01", "main", ex);
      ex.printStackTrace();
      // If the constructor throws, ppf is still null and the dialog gets no parent frame.
      Fun.ErrDialog(ppf, ex.getMessage());
    }
  }
}

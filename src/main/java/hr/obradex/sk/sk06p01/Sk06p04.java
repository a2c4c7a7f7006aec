/*
 * Builds a Swing window that asks for a date range and two yes/no options for a report of turnover
 * by day, then passes them, with seven context values taken from the command line, to Sk06p04_1.
 * The constructor works in a fixed order: it reads settings through IniXml, opens a JDBC
 * connection, fills the date fields from the year argument, places the components with
 * XmFormLayout constraints and wires the three buttons. The connection is held in a field and is
 * closed either when the window is closing or by the exit button. The print button builds a
 * twelve-slot string array: slots 0 to 6 are the arguments, 7 and 8 the formatted dates, and 9 and
 * 10 the option flags.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 
 * Stampa prometa po danima
 * 
 */

public class Sk06p04 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp = "Sk06p04";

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
   * The same pattern parses and displays both date fields and formats the dates put into par[7]
   * and par[8]; it falls back to dd/MM/yyyy when the setting is missing.
   */
  String dateFormat = ""; // format datuma

  Connection con; // veza

  JFrame frame;

  /**
   * These seven p_ fields take args[0] to args[6] in order, and the print action copies them
   * unchanged, in the same order, into par[0] to par[6].
   */
  String p_poduzece = "0";

  String p_nivo = "0";

  String p_skladiste = "0";

  String p_trgovina = "0";

  String p_godina = "0";

  String p_status = "0";

  String p_operater = "";

  JLabel poruka;

  JFormattedTextField w_datumod;

  JFormattedTextField w_datumdo;

  JCheckBox b_samosuma;

  JCheckBox b_opissuma;

  /**
   * Needs at least seven arguments, or the array access throws; args[4] must parse as an int, or
   * the date setup below throws NumberFormatException.
   */
  public Sk06p04(String[] args) {
    super.setTitle("Promet po danima");

    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // XML postavke
    try {
      // A failure here is only printed, and construction goes on to read IniXml.opcije anyway.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Settings missing from the XML come back as "N/A", except dateFormat, which has its own
    // default.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // uspostavljamo vezu s bazom
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name makes it available to DriverManager before getConnection
      // is called.
      Class.forName(databaseDriverName).newInstance();

      // If this fails, con stays null; the error is printed and the window is still built.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {

      // reportiraj gresku
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    } // kraj catch

    addWindowListener(new WindowAdapter() {
      public void windowClosing( WindowEvent e) {
        try {
          // If the connection was never opened, con is null here and the resulting exception is
          // caught and printed.
          con.close();
        } catch (Exception sqle) {

          // reportiraj gresku
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());

        } // kraj catch
      }
    });

    // unos podataka
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_samosuma = new JCheckBox();
    b_opissuma = new JCheckBox();

    // inicijalizacija

    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();

    // When the year argument is the current year, the end date is now; otherwise it is December 31
    // of that year (MONTH 11, because months count from 0), at the current time of day.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
      w_datumdo.setValue(new java.util.Date());
    } else {
      ddo.set(Calendar.DAY_OF_MONTH, 31);
      ddo.set(Calendar.MONTH, 11);
      ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      java.util.Date doset = new java.util.Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }

    // The start date is January 1 (MONTH 0) of the year argument, at the current time of day.
    // Calendar resolves the set fields together when getTimeInMillis is called, so the order of
    // the three set calls does not matter.
    GregorianCalendar dod = new GregorianCalendar();

    dod.set(Calendar.DAY_OF_MONTH, 1);
    dod.set(Calendar.MONTH, 0);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    java.util.Date odset = new java.util.Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    b_samosuma.setSelected(false);
    b_opissuma.setSelected(false);

    // labele

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_samosuma = new JLabel(Fun.Convert("Samo ukupno (bez stavaka)"));
    JLabel l_opissuma = new JLabel(Fun.Convert("Podsume po opisu"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_samosuma.setLabelFor(b_samosuma);
    l_opissuma.setLabelFor(b_opissuma);

    // tooltip teksta
    w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
    b_samosuma.setToolTipText(Fun.Convert("Ispisati samo sume po danima"));
    b_opissuma.setToolTipText(Fun.Convert("Ispisati podsume po opisu"));

    // sirine polja
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // The run of spaces gives the message label its starting width; the print action later resets
    // it to a single space.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // The message strip asks for 490 pixels of width and is centred on the form by the constraints
    // above.
    por.setPreferredSize(new Dimension(490, 20));

    // izbornici
    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // ------------------------------------------- content pane
    // ---------------------------------------------------

    // Create a "text pane".
    JPanel textControlsPane = new JPanel();

    // konstrukcija
    String[] constraints = {
        "l_datumod.top=form.top+20", 
        "l_datumod.left=form.left+20",

        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",

        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=form.hcenter+20",
        
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",

        "l_samosuma.top=l_datumod.bottom+12",
        "l_samosuma.left=l_datumod.left",

        "b_samosuma.vcenter=l_samosuma.vcenter",
        "b_samosuma.left=l_samosuma.right+8",

        "l_opissuma.top=l_samosuma.bottom+12",
        "l_opissuma.left=l_samosuma.left",

        "b_opissuma.vcenter=l_opissuma.vcenter",
        "b_opissuma.left=b_samosuma.left",
        
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",        

        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter", 
        "wstampa.bottom=wizlaz.bottom", 
        "wstampa.top=wizlaz.top", 
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", 
        "whelp.top=wizlaz.top", 
        "whelp.left=wizlaz.right+4" };

    // kontruktor
    XmFormLayout mfm = new XmFormLayout(constraints);

    // Organize the components in this container.
    textControlsPane.setLayout(mfm);

    // Each string key matches a name used in the constraints array, which is how the layout ties a
    // rule to its component.
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);

    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_samosuma", l_samosuma);
    textControlsPane.add("b_samosuma", b_samosuma);

    textControlsPane.add("l_opissuma", l_opissuma);
    textControlsPane.add("b_opissuma", b_opissuma);

    textControlsPane.add("por",por);    
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // action listeneri
    // Stampa (pokrece izvjestaj s unesenim parametrima)
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {

        try {
        
          // Twelve slots; the last one, index 11, is left as an empty string.
          String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = p_operater;
          
          // The dates are turned back into text with the same dateFormat the fields use for
          // display.
          par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
          par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
          // Each checkbox becomes "1" when selected and "0" when not; for example, with only
          // "Podsume po opisu" ticked, par[9] is "0" and par[10] is "1".
          if (b_samosuma.isSelected()) 
            par[9] = "1";
          else 
            par[9] = "0";
          if (b_opissuma.isSelected()) 
            par[10] = "1";
          else 
            par[10] = "0";
          
          // The whole parameter array goes to Sk06p04_1 through its constructor; a BMException
          // raised there is handled by the first catch below.
          Sk06p04_1 myprg = new Sk06p04_1(par);
  
          try {
            myprg.wait(100);
          } catch (Exception ee) {
          }
          
          // The message label is cleared only when the steps above complete without an exception.
          poruka.setText(Fun.Convert(" "));

        } catch(BMException ep) {
          
          // A BMException message is shown in an error dialog over this frame, while any other
          // exception is only printed.
          Fun.ErrDialog(frame, ep.getMessage());
          
        } catch(Exception ex) {
          ex.printStackTrace();
        }  
        
      }
    });

    // Izlaz
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {

        // dispose releases the window without firing windowClosing, so the connection is
        // closed here.
        setVisible(false); // you can't see me!
        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        dispose();
      }
    });

    // Pomoc
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent event) {

        // otvaranje pdf-a

        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          // Fun.run is given a one-element array holding the PDF path; any failure is only
          // printed.
          Fun.run(ppp);
        } catch (Exception er) {
          er.printStackTrace();
        }

      }
    });

    // --------------------------------- kraj content pane
    // definiranja gui-a------------------------------------

    setContentPane(textControlsPane);
    // The window is 420 by 200 pixels and is centred before it is shown.
    setSize(420, 200);
    Fun.center(this);
    setVisible(true);

  } // konstruktor

  // obrada actionera
  public void actionPerformed( ActionEvent e) {

  } //actionPerformed

  // Glavni program
  public static void main( String[] args) {

    // The command-line arguments go straight to the constructor and must follow the seven-position
    // order it reads.
    Sk06p04 m = new Sk06p04(args);
    m.show();

  }

}

/*
 * Shows a small form where the user picks a cutoff date and a minimum number of days late. It then
 * passes these, with the seven values received on the command line, to Sk06p09_1, which builds and
 * opens the defaulters PDF. The constructor reads settings through IniXml, opens its own database
 * connection, lays out the form with XmFormLayout and wires three buttons. The print button
 * formats the date with the same configured dateFormat that Sk06p09_1 parses with, so both must
 * read the same setting.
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;


public class Sk06p09 extends MyJFrame implements ActionListener {
  String w_prghelp = "Sk06p09";

  String helpDirectory = "";

  String databaseDirectory = "";

  String sNameOfPdf = "";

  String acrobatpath = "";

  String pdfDirectory = "";

  String dbDriver = "";

  String dbUrl = "";

  String dbUser = "";

  String dbPassword = "";

  String dateFormat = ""; // format datuma

  Connection con; // veza

  JFrame frame;

  String p_poduzece = "0";

  String p_nivo = "0";

  String p_skladiste = "0";

  String p_trgovina = "0";

  String p_godina = "0";

  String p_status = "0";

  String p_operater = "";

  JLabel poruka;

  JFormattedTextField w_datumdo;

  JFormattedTextField w_dani;

  /**
   * args needs at least seven entries, copied in order into p_poduzece through p_operater and
   * later forwarded unchanged. args[4] must be an integer, because it is parsed when the default
   * date is chosen.
   */
  public Sk06p09(String[] args) {
    super.setTitle(Fun.Convert("Spisak neplati{a"));

    frame = this;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    // Every setting falls back to "N/A" when absent, except dateFormat, which falls back to
    // dd/MM/yyyy. A failed IniXml load is only printed, and construction continues.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // A failed driver load or connection is only printed and leaves con null. The report itself
    // does not use this connection, because Sk06p09_1 connects on its own.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch (Exception sqle) {

      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

    } // kraj catch

    addWindowListener(new WindowAdapter() {
      public void windowClosing( WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {

          sqle.printStackTrace();
          System.out.println(sqle.getMessage());

        } // kraj catch
      }
    });

    // The date field reads and shows text in the configured dateFormat; the days field takes whole
    // numbers without grouping.
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_dani = new JFormattedTextField(new DecimalFormat("###0"));


    // The default cutoff is today when p_godina is the current year, otherwise December 31 of
    // p_godina. The three set calls are resolved together at getTimeInMillis, so setting day 31
    // first does not roll into the next month when the current month is shorter.
    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo = new GregorianCalendar();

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

    // With 0, any link whose due date is before the cutoff qualifies, since Sk06p09_1 keeps links
    // whose due date plus this number is before the cutoff.
    w_dani.setValue(new Integer(0));

    JLabel l_datumdo = new JLabel(Fun.Convert("Stanje na dan"));
    JLabel l_dani = new JLabel(Fun.Convert("Najmanje dana ka{njenja"));

    l_datumdo.setLabelFor(w_datumdo);
    l_dani.setLabelFor(w_dani);

    w_datumdo.setToolTipText(Fun.Convert("Dan na koji se ra~una dug i ka{njenje"));
    w_dani.setToolTipText(Fun.Convert("Partner je na spisku ako mu neka otvorena stavka kasni vi{e dana"));

    w_datumdo.setColumns(6);
    w_dani.setColumns(4);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);


    JPanel textControlsPane = new JPanel();

    // Each constraint refers to a component by the name it is added under below. Both fields hang
    // off the right edge of l_dani, the longer label, so they line up in one column. The exit
    // button is centred at the bottom, with print to its left and help to its right.
    String[] constraints = {
        "l_datumdo.top=form.top+20",
        "l_datumdo.left=form.left+20",

        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_dani.right+8",

        "l_dani.top=l_datumdo.bottom+12",
        "l_dani.left=l_datumdo.left",

        "w_dani.vcenter=l_dani.vcenter",
        "w_dani.left=l_dani.right+8",
        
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

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);

    textControlsPane.add("l_dani", l_dani);
    textControlsPane.add("w_dani", w_dani);

    textControlsPane.add("por",por);    
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {

        try {
        
          // par[8] is the raw days text, which Sk06p09_1 converts with Fun.Str2Int.
          String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "" };
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = p_operater;
          
          par[7] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
          par[8] = w_dani.getText().trim();

          // The report is built, written and opened inside this constructor call. A bad date, a
          // connection failure or an empty result arrives as a BMException and is shown by the
          // catch below in an error dialog.
          Sk06p09_1 myprg = new Sk06p09_1(par);
  
          try {
            myprg.wait(100);
          } catch (Exception ee) {
          }
          
          poruka.setText(Fun.Convert(" "));

        } catch(BMException ep) {
          
          Fun.ErrDialog(frame, ep.getMessage());
          
        } catch(Exception ex) {
          ex.printStackTrace();
        }  
        
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent e) {

        // dispose does not raise windowClosing, so the connection is closed here explicitly.
        setVisible(false); // you can't see me!
        try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed( ActionEvent event) {


        // Opens helpDirectory/Sk06p09.pdf through Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception er) {
          er.printStackTrace();
        }

      }
    });


    setContentPane(textControlsPane);
    setSize(420, 170);
    Fun.center(this);
    setVisible(true);

  } // konstruktor

  public void actionPerformed( ActionEvent e) {

  } //actionPerformed

  public static void main( String[] args) {

    Sk06p09 m = new Sk06p09(args);
    m.show();

  }

}

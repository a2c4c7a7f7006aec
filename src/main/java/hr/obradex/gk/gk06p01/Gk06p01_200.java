/*
 * Builds a small Swing form that gathers report options (five level checkboxes and a date range)
 * and hands them, together with the seven start-up arguments, to Gk06p01_201 as a 17-element
 * string array. The constructor reads settings from IniXml and opens one JDBC connection, held in
 * con for the window's lifetime. It then fills default dates from the year argument, lays out
 * named components with XmFormLayout and wires the buttons. The print button is the one path to
 * the report call. The export button first asks for a CSV file, sets the shared bcsv and outFile
 * fields and then clicks print, so the same path runs with an output file.
 */
package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk06p01_200 extends MyJFrame implements ActionListener {
  String  w_prghelp = "Gk06p01_200";
  String  helpDirectory   = "";
  String  databaseDirectory = "";
  String  sNameOfPdf = "";
  String  acrobatpath = "";
  String  pdfDirectory = "";
  String  dbDriver = "";
  String  dbUrl = "";
  String  dbUser = "";
  String  dbPassword ="";
  String  dateFormat = "";
  Connection con;
  String naziv_liste  = "Temeljnica_";
  JFrame  frame;

  /**
   * Positional start-up arguments, kept as strings and copied unchanged into par[0] to par[6] of
   * the report call. p_godina must parse as an integer because the default dates are built from
   * it.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status = "0";
  String p_operater = "";

  protected JLabel          poruka;
  private JFormattedTextField  w_datumod;
  private JFormattedTextField  w_datumdo;
  private JCheckBox button1, button2, button3, button4, button5;

  /**
   * State shared by the two button handlers. Export sets bcsv and outFile and print reads them.
   * Print sets bok to tell export that the report call returned without an exception.
   */
  boolean bcsv = false;
  boolean bok = false;
  String  outFile = "";

  public Gk06p01_200(String args[]) {
    super.setTitle("Brutobilanca po izvorima financiranja");

    frame  = this;
    // args needs at least seven entries; a shorter array makes the constructor throw
    // ArrayIndexOutOfBoundsException before any window is built.
    p_poduzece  = args[0];
    p_nivo  = args[1];
    p_skladiste  = args[2];
    p_trgovina  = args[3];
    p_godina  = args[4];
    p_status  = args[5];
    p_operater  = args[6];

    // Ucitaj opcije.
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
        ep.printStackTrace();
    }
    // Each missing key yields "N/A". dateFormat instead defaults to dd/MM/yyyy, which is the
    // pattern both date fields use to show and parse their text, so par[12] and par[13] arrive in
    // that pattern.
    helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager. On any failure con stays
      // null, and the later con.close() calls then end in their catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    // Closing the window from its title bar only closes the connection here; the exit button also
    // hides and disposes the frame.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
      }
    });

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

    GregorianCalendar danas = new GregorianCalendar();
    GregorianCalendar ddo   = new GregorianCalendar();
    // The end date is today when the year argument is the current year, otherwise the last day of
    // that year, so any other year gets a full-year range by default.
    if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
    }
    else {
			// All three fields are set before the calendar recomputes, so a current day of the
			// month cannot roll the result into another month. The time of day stays the current
			// one, which the date-only format hides.
			ddo.set(Calendar.DATE, 31);			// zadnji dan godine
			ddo.set(Calendar.MONTH, 11);		// mjesec December je 11.
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
      Date doset = new Date();
      doset.setTime(ddo.getTimeInMillis());
      w_datumdo.setValue(doset);
    }

    // The start date is always the first day of the year argument, built the same way as the end
    // date above.
    GregorianCalendar dod = new GregorianCalendar();
    dod.set(Calendar.DATE, 1);			// prvi dan godine
    dod.set(Calendar.MONTH, 0);			// mjesec Januar je 0.
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    button1	= new JCheckBox(Fun.Convert("Analitika"), true);
    button2	= new JCheckBox(Fun.Convert("Sintetika"), true);
    button3	= new JCheckBox(Fun.Convert("Grupa"),    true);
    button4	= new JCheckBox(Fun.Convert("Klasa"),    true);
    button5	= new JCheckBox(Fun.Convert("Podbilanca"),    false);

    JLabel l_datumod  = new JLabel(Fun.Convert("Datum od"));
    JLabel l_datumdo  = new JLabel(Fun.Convert(" do "));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("Po\u010detni datum"));
    w_datumdo.setToolTipText(Fun.Convert("Zavr\u0161ni datum"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // Blank text reserves room for status messages. The export handler writes its success text
    // here in dark green, and each successful print clears it to a single space.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout() );
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa  = new JButton(Fun.Convert("\u0160tampa"));
    JButton wexport  = new JButton(Fun.Convert("Export u CSV"));
    JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
    JButton whelp    = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wexport.setMnemonic(KeyEvent.VK_E);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel  textControlsPane    = new JPanel();
    // Each constraint refers to a component by the name it is added under below, so both sides
    // must be renamed together. The checkboxes stack 2 pixels apart from 20 below the top, and the
    // date row sits 16 below the last checkbox. The four buttons form a row anchored on wizlaz,
    // whose left edge is 4 pixels right of the centre.
    String[]  constraints =
    {
      "button1.top=form.top+20",
      "button1.hcenter=form.hcenter",
      "button1.right=form.right-20",
      "button2.top=button1.bottom+2",
      "button2.left=button1.left",
      "button2.right=button1.right",
      "button3.top=button2.bottom+2",
      "button3.left=button2.left",
      "button3.right=button2.right",
      "button4.top=button3.bottom+2",
      "button4.left=button3.left",
      "button4.right=button3.right",
      "button5.top=button4.bottom+2",
      "button5.left=button4.left",
      "button5.right=button4.right",
      "l_datumod.top=button5.bottom+16",
      "l_datumod.left=form.left+110",
      "w_datumod.top=l_datumod.top",
      "w_datumod.left=l_datumod.right+20",
      "l_datumdo.top=button5.bottom+16",
      "l_datumdo.left=w_datumod.right+20",
      "w_datumdo.top=l_datumdo.top",
      "w_datumdo.left=l_datumdo.right+20",
      "por.bottom=wizlaz.top-4",
      "por.hcenter=form.hcenter",
      "wizlaz.bottom=form.bottom-8",
      "wizlaz.left=form.hcenter+4",
      "wstampa.bottom=wizlaz.bottom",
      "wstampa.top=wizlaz.top",
      "wstampa.right=wizlaz.left-4",
      "whelp.bottom=wizlaz.bottom",
      "whelp.top=wizlaz.top",
      "whelp.left=wizlaz.right+4",
      "wexport.bottom=wizlaz.bottom",
      "wexport.top=wizlaz.top",
      "wexport.right=wstampa.left-4"
    };
    XmFormLayout  mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("button1",button1);
    textControlsPane.add("button2",button2);
    textControlsPane.add("button3",button3);
    textControlsPane.add("button4",button4);
    textControlsPane.add("button5",button5);
    textControlsPane.add("l_datumod",l_datumod);
    textControlsPane.add("w_datumod",w_datumod);
    textControlsPane.add("l_datumdo",l_datumdo);
    textControlsPane.add("w_datumdo",w_datumdo);
    textControlsPane.add("por",por);
    textControlsPane.add("wstampa",wstampa);
    textControlsPane.add("wexport",wexport);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);

    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FileDialog saveFile=new FileDialog(frame,
        Fun.Convert("Brutto bilanca na disketu"),FileDialog.SAVE);
        // The last chosen directory is stored per operator and program in user properties; an
        // empty value falls back to the root of drive C.
        String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
        if (defdir.compareTo("") == 0) defdir = "c:\\";
        saveFile.setDirectory(defdir);
        // The suggested name is bb, then today's date in yyMMdd form, then .csv.
        saveFile.setFile("bb"+Fun.FormatDate(new Date(),"yyMMdd")+".csv");
        // A SAVE FileDialog is modal, so setVisible(true) returns only after the user closes it.
        // getFile() is null on cancel, and then nothing is exported and no directory is stored.
        saveFile.setVisible(true);
        saveFile.setVisible(false);
        if(saveFile.getFile()==null) return;
        outFile=saveFile.getDirectory()+ saveFile.getFile();
        Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());
        bcsv=true;
        bok=false;
        // The print handler runs synchronously here while bcsv is still true, so it sends outFile
        // as par[14] and then clears the flag itself. The success text is shown only when the
        // report run completed.
        wstampa.doClick();
        if (!bok) return;
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
    });

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Seventeen slots are allocated but only indexes 0 to 14 are filled; 15 and 16 stay empty
        // strings.
        String  par[] = {"","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        try {
          par[6] = p_operater;
          // Checkbox states travel as "1" or "0" in par[7] to par[11], in on-screen order from top
          // to bottom.
          if (button1.isSelected()) par[7] = "1";
          else par[7] = "0";
          if (button2.isSelected()) par[8] = "1";
          else par[8] = "0";
          if (button3.isSelected()) par[9] = "1";
          else par[9] = "0";
          if (button4.isSelected()) par[10] = "1";
          else par[10] = "0";
          if (button5.isSelected()) par[11] = "1";
          else par[11] = "0";
          // The dates go as the raw field text, not as parsed Date values.
          par[12] = w_datumod.getText();
          par[13] = w_datumdo.getText();
          if (bcsv) par[14] = outFile; else par[14] = "";

          // Clearing bcsv before the report call means a later direct click on print never reuses
          // an old export path, even when the call below throws.
          bcsv = false;
          // Any exception from building the report skips bok = true, so the export handler shows
          // no success text. BMException messages are shown as they are, and other exceptions
          // through toString().
          Gk06p01_201 myprg = new Gk06p01_201(par);
          try {
            myprg.wait(100);
          } catch (Exception e1) {

          }
          poruka.setText(Fun.Convert(" "));
          bok = true;
        }
        catch(BMException ep) {
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch(Exception ex) {
            ex.printStackTrace();
            Fun.ErrDialog(frame, ex.toString());
        }
      }
    } ) ; // wstampa.addActionListener

    // Hides the frame, closes the shared connection and disposes the window; a close failure is
    // printed but does not stop dispose().
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        try {
          con.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        dispose();
      }
    } ) ;  // wizlaz.addActionListener

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // The help path is helpDirectory, a slash, then w_prghelp with .pdf. Fun.run receives it
        // as a one-element array, and any exception is only printed.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch (Exception e) {
            e.printStackTrace();
        }
      }
    });      //whelp.addActionListener

    setContentPane(textControlsPane);
    setSize(500, 300);
    Fun.center(this);
    setVisible(true);
  }

  /**
   * Required by the ActionListener interface; each button uses its own anonymous listener, so this
   * body is empty.
   */
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Entry point: args are forwarded to the constructor, which builds, centres and shows the
   * window.
   */
  public static void main(String args[]) {
    Gk06p01_200 m = new Gk06p01_200(args);
    m.setVisible(true);
  }
}

/*
 * Shows a small Swing form for choosing a bank code range and a sort order, then hands these
 * values, together with the seven startup arguments, to Od50p33_1, which produces the report or,
 * on export, a CSV file. main builds an instance and calls its main_1. main_1 reads the settings
 * through IniXml, opens a JDBC connection, builds a second form from the same arguments and shows
 * it. Inside the form, the export handler stores the chosen path in outFile, sets bcsv and clicks
 * Ok. The Ok handler reads and resets that flag, and reports success or failure through the poruka
 * label.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Od50p33
    extends MyJFrame implements ActionListener {
  public String w_prghelp = "Od50p33";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public Connection con;

  public String naziv_liste = "Rekapitulacija radnika za banku";
  public JFrame frame;
  /**
   * These defaults are replaced by args[0] to args[6] in the constructor and again in main_1.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";


  protected JLabel poruka = new JLabel(" ");
  public Tpartner_Combo Cpartner;
  public Tpartner_Combo Cpartnerdo;
  private JRadioButton button1;
  private JRadioButton button2;
  private JFormattedTextField w_bankaod;
  private JFormattedTextField w_bankado;

  /**
   * Shared by the two button handlers: export sets bcsv and outFile, and Ok reads and clears bcsv
   * before running the report.
   */
  boolean bcsv = false;
  String outFile = "";

  /**
   * args must hold at least seven elements, or the assignments below throw
   * ArrayIndexOutOfBoundsException before any window exists.
   */
  public Od50p33(String[] args) {
    super.setTitle("Rekapitulacija radnika za banku");

    this.p_poduzece = args[0];
    this.p_nivo = args[1];
    this.p_skladiste = args[2];
    this.p_trgovina = args[3];
    this.p_godina = args[4];
    this.p_status = args[5];
    this.p_operater = args[6];

    // A settings failure is only printed, and the lookups below still run, each with N/A as its
    // fallback value.
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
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


    // If loading the driver or connecting fails, the error is printed and con stays null, but the
    // form is still built.
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // The #### pattern formats whole numbers without grouping separators, so bank codes show as
    // plain digits.
    java.text.DecimalFormat f_banka = new java.text.DecimalFormat("####");
    java.text.DecimalFormat f_broj = new java.text.DecimalFormat("######");

    w_bankaod = new JFormattedTextField(f_banka);
    w_bankado = new JFormattedTextField(f_banka);
    Cpartner = new Tpartner_Combo(w_bankaod,15,this.p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_bankado,15,this.p_poduzece);

    // Both bounds start at 0, so the report receives "0" for each unless the user edits them.
    w_bankaod.setValue(new Integer(0));
    w_bankado.setValue(new Integer(0));

    // button1 starts selected and the ButtonGroup keeps exactly one choice, so par[7] is always
    // set to "1" or "2".
    button1 = new JRadioButton("\u0160ifri", true);
    button2 = new JRadioButton("Prezimenu", false);

    JLabel yod = new JLabel("Od obrade");
    JLabel ydo = new JLabel("Do obrade");
    JLabel w_bankaodLabel = new JLabel("Od banke");
    JLabel w_bankadoLabel = new JLabel("Do banke");
    w_bankaodLabel.setLabelFor(w_bankaod);
    w_bankadoLabel.setLabelFor(w_bankado);

    ButtonGroup group2 = new ButtonGroup();
    group2.add(button1);
    group2.add(button2);

    java.util.Calendar calendar = java.util.Calendar.getInstance();
    calendar.add(java.util.Calendar.DAY_OF_MONTH, -5);

    w_bankaod.setToolTipText(Fun.Convert("/u0160ifra banke od "));
    w_bankado.setToolTipText(Fun.Convert("/u0160ifra banke do "));

    w_bankaod.setColumns(4);
    w_bankado.setColumns(4);

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton("Clear");
    JButton wexport = new JButton("Export u CSV");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wexport.setMnemonic(KeyEvent.VK_E);

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // Each entry ties one edge or centre of a component to another component or to the form. The
    // names must match the strings passed to add() below. For example, wexport.right=form.hcenter
    // puts Export's right edge at the centre, with Clear and Help to its right and Ok to its left.
    String[] constraints = {
        "w_bankaodLabel.top=form.top+20",
        "w_bankaodLabel.left=form.left+20",
        "w_bankaod.top=w_bankaodLabel.top",
        "w_bankaod.left=w_bankaodLabel.right+16 ",
        "Cpartner.vcenter=w_bankaod.vcenter",
        "Cpartner.left=w_bankaod.right+20",

        "w_bankadoLabel.top=w_bankaodLabel.bottom+16",
        "w_bankadoLabel.left=w_bankaodLabel.left",
        "w_bankado.top=w_bankadoLabel.top",
        "w_bankado.left=w_bankadoLabel.right+16",
        "Cpartnerdo.vcenter=w_bankado.vcenter",
        "Cpartnerdo.left=w_bankado.right+20",

        "button2.top=w_bankadoLabel.bottom+16", "button2.hcenter=form.hcenter",
        "button1.vcenter=button2.vcenter", "button1.right=button2.left-20",

        "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
        "wok.bottom=form.bottom-8",
        "wok.right=wexport.left-4",
        "wexport.bottom=wcancel.bottom",
        "wexport.top=wcancel.top",
        "wexport.right=form.hcenter",
        "wcancel.bottom=wok.bottom",
        "wcancel.top=wok.top", "wcancel.left=wexport.right+4",
        "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
        "whelp.left=wcancel.right+4"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));

    textControlsPane.add("w_bankaodLabel", w_bankaodLabel);
    textControlsPane.add("w_bankaod", w_bankaod);
    textControlsPane.add("Cpartner", Cpartner);
    textControlsPane.add("w_bankadoLabel", w_bankadoLabel);
    textControlsPane.add("w_bankado", w_bankado);
    textControlsPane.add("Cpartnerdo", Cpartnerdo);
    textControlsPane.add("button1", button1);
    textControlsPane.add("button2", button2);

    textControlsPane.add("por", por);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wexport", wexport);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok);

    this.setContentPane(textControlsPane);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Fourteen slots; the ones not filled below stay empty strings.
        String[] par = {
            "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Od50p33_1";

        try {
          // This overwrites the program name stored just above, so the report receives the
          // operator in slot 6.
          par[6] = p_operater;
          if(button1.isSelected()) par[7]="1";
          if(button2.isSelected()) par[7]="2";
          // getText passes the text exactly as displayed, for example "0" for an untouched field.
          par[8] = w_bankaod.getText();
          par[9] = w_bankado.getText();

          // A file path goes in slot 10 only when the export button started this click; otherwise
          // slot 10 is an empty string.
          if(bcsv) {
            par[10]=outFile;
          }
          else par[10]="";

          // Cleared before the report runs, so a later plain Ok click does not write the file
          // again, even if this run throws.
          bcsv = false;
          Od50p33_1 myprg = new Od50p33_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          // An empty label after the report returns is the success signal that the export handler
          // checks.
          poruka.setText("");

        }
        catch (Exception ep) {
          ep.printStackTrace();
          poruka.setForeground(Color.red);
          // The exception text left here keeps the label non-empty, so the export handler does not
          // overwrite it with its success message.
          poruka.setText(ep.toString());
        }
      }
    });

    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FileDialog saveFile = new FileDialog(frame,
            Fun.Convert("Rekapitulacija plaća na disketu"),
            java.awt.FileDialog.SAVE);
        saveFile.setDirectory("c:\\");
        // The suggested name is rkp_ followed by today's date in ddMMyy form and .csv.
        saveFile.setFile("rkp_" +
                         Fun.FormatDate(new java.util.Date(), "ddMMyy") +
                         ".csv");
        // show() blocks until the dialog closes; getFile() is null when the user cancels.
        saveFile.show();
        saveFile.setVisible(false);
        if (saveFile.getFile() == null) {
          return;
        }
        outFile = saveFile.getDirectory() + saveFile.getFile();

        bcsv = true;
        // doClick runs the Ok handler synchronously on this thread, so the label already holds its
        // outcome when the next line reads it.
        wok.doClick();
        // This success text is set only when the Ok handler has cleared the label, i.e. the
        // report did not throw; otherwise the error it showed stays visible.
        if (poruka.getText().length() == 0) {
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file is the PDF named after w_prghelp inside helpDirectory, opened through
        // Fun.run.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp); // run help
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }//end kons

  /**
   * Returns the largest brobrad in tparmobr for the given company. It returns 0 when the query
   * yields no row or throws, since res keeps its initial value.
   */
  private int GetBroj(String w_poduzece) {
    int res = 0;
    try {
      String sql = " select max(brobrad)    from  tparmobr  where poduzece = " +
          w_poduzece;
      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) {
        res = Fun.myGetInt(rs, 1);
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return (res);
  }

  /**
   * Required by ActionListener; each button uses its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
    }

  /**
   * Repeats the argument and settings loading done by the constructor so this instance has its own
   * configuration and connection before it builds the visible form.
   */
  public void main_1(String[] args) {

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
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


// No separator is added, so pdfDirectory must end with one; "/pdf/" gives "/pdf/Rekapitulacija
// radnika za banku.pdf".
sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The frame is a separate instance whose constructor opens its own connection; this instance
    // stays as the owner of the close listener.
    frame = new Od50p33(args);
    // con here is this instance's connection, so closing the window closes it rather than the
    // frame's own connection.
    frame.addWindowListener(new WindowAdapter() {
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

    // This fixed size overrides the 300 by 300 preferred size set on the content pane.
    frame.setSize(500, 220);
    Fun.center(frame);
    frame.setVisible(true);
  }

  /**
   * Both the constructor and main_1 index args up to 6, so at least seven arguments are needed.
   */
  public static void main(String[] args) {
    Od50p33 program = new Od50p33(args);
    program.main_1(args);
  }

}

/*
 * Builds a Swing form that collects a year, ranges of processing numbers, worker codes and OJ
 * codes, and a flag for showing results in days, for the annual leave (godišnji odmor) views. The
 * constructor stores its seven launch arguments, reads settings through IniXml, pairs each numeric
 * field with a lookup combo, and places everything with XmFormLayout using named constraints.
 * Pressing the print button calls GetParams, which validates the fields and packs the launch
 * arguments and field texts into one array handed to Od16p01_1. Validation failures arrive as
 * BMException and are shown in an error dialog, while the help button opens a PDF from the
 * configured help directory.
 */
package hr.obradex.od.od16p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Izvedeni prikazi, skupno i pojedina\u010dno, za godi\u0161nji odmor.
 * <p>
 * Prima slijedete parametre : <br>
 * args[0] - Poduzece <br>
 * args[1] - Nivo <br>
 * args[2] - Skladiste <br>
 * args[3] - Trgovina <br>
 * args[4] - Godina <br>
 * args[5] - Status <br>
 * args[6] - Operater <br>
 * 
 */
public class Od16p01 extends MyJFrame {

  /**
   * Konstruktor.
   */
  public Od16p01 (String[] args) {

    super.setTitle("Godi\u0161nji odmori");

    frame = this;

    // The launch arguments are positional and follow the order in the class comment; fewer than
    // seven entries throw ArrayIndexOutOfBoundsException before any component exists.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    try {
      // A failure here is only printed, so the frame is still built and the option lookups below
      // run regardless.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each missing option falls back to "N/A" (dateFormat to dd/MM/yyyy), so an unset
    // helpDirectory makes the help button look for "N/A/Od16p01.pdf".
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // definiciju layouta na formi
    DecimalFormat f_godina = new DecimalFormat("###0");
    // Patterns "###0" and "0" format without grouping or decimals, so 1234 appears as "1234" and
    // the text GetParams reads back carries no separators.
    DecimalFormat f_brobrad = new DecimalFormat("###0");
    DecimalFormat f_satnica = new DecimalFormat("0");
    DecimalFormat f_sifrad = new DecimalFormat("###0");

    w_godina = new JFormattedTextField(f_godina);
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_odsifrad = new JFormattedTextField(f_sifrad);
    w_dosifrad = new JFormattedTextField(f_sifrad);
    w_satnica = new JFormattedTextField(f_satnica);

    // The from and to bounds each get their own combo, each handed its paired text field and
    // scoped to the company and year from the launch arguments.
    odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);

    Codsifrad = new Tradniko_Combo(w_odsifrad, 15, p_poduzece);
    Cdosifrad = new Tradniko_Combo(w_dosifrad, 15, p_poduzece);

    // Defaults select the widest range the form offers: the launch year, processing numbers 1 to
    // 9999 and worker codes 1 to 9999, all fitting the 4-column fields.
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
    w_odbrobrad.setValue(new Integer(1));
    w_dobrobrad.setValue(new Integer(9999));

    w_odsifrad.setValue(new Integer(1));
    w_dosifrad.setValue(new Integer(9999));
    w_satnica.setValue(new Integer(0));

    JLabel l_godina = new JLabel("Za godinu");
    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");
    JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
    JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
    JLabel l_satnica = new JLabel("Samo sati po satnici");

    l_godina.setLabelFor(w_godina);
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    l_satnica.setLabelFor(w_satnica);

    w_godina.setToolTipText("Podaci za godinu ...");
    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
    w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
    w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
    w_satnica.setToolTipText("Satnica - 0 za sve");

    w_godina.setColumns(4);
    w_odbrobrad.setColumns(4);
    w_dobrobrad.setColumns(4);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);
    w_satnica.setColumns(4);

    // dohvati oj od radnika do radnika
    w_sifojod = new JFormattedTextField(f_brobrad);
    w_sifojdo = new JFormattedTextField(f_brobrad);
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));
    JLabel l_sifojod = new JLabel("Od OJ");
    JLabel l_sifojdo = new JLabel("Do OJ");
    w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
    w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
    w_sifojod.setColumns(4);
    w_sifojdo.setColumns(4);
    Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
    Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);

    JLabel l_dani = new JLabel("Prikazati rezultat u danima");
    b_dani = new JCheckBox();
    b_dani.setToolTipText("Prikazati rezultat u danima");
    b_dani.setSelected(false);

    // poruke
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // The preferred width of 490 leaves room inside the 520-pixel frame set at the end of the
    // constructor.
    por.setPreferredSize(new Dimension(540 - 50, 20));

    // Buttoni
    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    // Every name on the left of a constraint must equal a key passed to textControlsPane.add
    // below. Rows chain downward from l_godina with 20-pixel gaps between groups and 14 within a
    // group. Fields align on w_godina's left edge, and combos stretch from odCparmobr's left to 20
    // pixels short of the form's right edge. The exit button is centred at the bottom, print sits
    // to its left, help to its right, and the message panel just above.
    final String[] constraints = {
            "l_godina.top=form.top+20",
            "l_godina.left=form.left+20",
            "w_godina.vcenter=l_godina.vcenter",
            "w_godina.left=l_godina.right+12",
            "l_odbrobrad.top=l_godina.bottom+20",
            "l_odbrobrad.left=l_godina.left",
            "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
            "w_odbrobrad.left=w_godina.left",
            "odCparmobr.vcenter=l_odbrobrad.vcenter",
            "odCparmobr.left=w_odbrobrad.right+8",
            "odCparmobr.right=form.right-20",
            "l_dobrobrad.top=l_odbrobrad.bottom+14",
            "l_dobrobrad.left=l_odbrobrad.left",
            "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
            "w_dobrobrad.left=w_odbrobrad.left",
            "doCparmobr.vcenter=l_dobrobrad.vcenter",
            "doCparmobr.left=odCparmobr.left",
            "doCparmobr.right=odCparmobr.right",
            "l_odsifrad.top=l_dobrobrad.bottom+20",
            "l_odsifrad.left=l_odbrobrad.left",
            "w_odsifrad.vcenter=l_odsifrad.vcenter",
            "w_odsifrad.left=w_godina.left",
            "Codsifrad.vcenter=l_odsifrad.vcenter",
            "Codsifrad.left=odCparmobr.left",
            "Codsifrad.right=odCparmobr.right",
            "l_dosifrad.top=l_odsifrad.bottom+14",
            "l_dosifrad.left=l_odsifrad.left",
            "w_dosifrad.vcenter=l_dosifrad.vcenter",
            "w_dosifrad.left=w_godina.left",
            "Cdosifrad.vcenter=l_dosifrad.vcenter",
            "Cdosifrad.left=Codsifrad.left",
            "Cdosifrad.right=Codsifrad.right",
            "l_sifojod.top=l_dosifrad.bottom+20",
            "l_sifojod.left=l_dosifrad.left",
            "w_sifojod.vcenter=l_sifojod.vcenter",
            "w_sifojod.left=w_godina.left",
            "Csifojod.vcenter=l_sifojod.vcenter",
            "Csifojod.left=odCparmobr.left",
            "Csifojod.right=odCparmobr.right",
            "l_sifojdo.top=l_sifojod.bottom+14",
            "l_sifojdo.left=l_dosifrad.left",
            "w_sifojdo.vcenter=l_sifojdo.vcenter",
            "w_sifojdo.left=w_godina.left",
            "Csifojdo.vcenter=l_sifojdo.vcenter",
            "Csifojdo.left=odCparmobr.left",
            "Csifojdo.right=odCparmobr.right",
            "l_dani.top=l_sifojdo.bottom+14",
            "l_dani.left=l_dosifrad.left",
            "b_dani.top=l_dani.top",
            "b_dani.left=l_dani.right+30",
            "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
            "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
            "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top",
            "wstampa.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4",};
    final XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    // forma komponente.
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_godina", w_godina);
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);
    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr", doCparmobr);
    textControlsPane.add("l_odsifrad", l_odsifrad);
    textControlsPane.add("w_odsifrad", w_odsifrad);
    textControlsPane.add("Codsifrad", Codsifrad);
    textControlsPane.add("l_dosifrad", l_dosifrad);
    textControlsPane.add("w_dosifrad", w_dosifrad);
    textControlsPane.add("Cdosifrad", Cdosifrad);
    textControlsPane.add("l_sifojod", l_sifojod);
    textControlsPane.add("w_sifojod", w_sifojod);
    textControlsPane.add("Csifojod", Csifojod);
    textControlsPane.add("l_sifojdo", l_sifojdo);
    textControlsPane.add("w_sifojdo", w_sifojdo);
    textControlsPane.add("Csifojdo", Csifojdo);

    textControlsPane.add("l_dani", l_dani);
    textControlsPane.add("b_dani", b_dani);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wstampa.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          // GetParams runs before Od16p01_1 is constructed, so a validation failure stops the
          // print before any processing starts.
          Od16p01_1 myprg = new Od16p01_1(GetParams());
          try {
            myprg.wait(1);
          }
          catch (Exception e1) {
          }
          poruka.setText(Fun.Convert(" "));
        }
        catch (BMException ep) {
          // Only the BMException message reaches the user; any other exception is printed to the
          // console only.
          Fun.ErrDialog(frame, ep.getMessage());
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Closing hides and disposes this frame only; the process is not ended here.
        setVisible(false);
        dispose();
      }
    });

    whelp.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent event) {
        String[] ppp = new String[1];
        // With helpDirectory "/docs" this yields "/docs/Od16p01.pdf", passed to Fun.run as a
        // one-element array.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    setContentPane(textControlsPane);
    setSize(520, 400);

    // Centring happens after setSize so the final dimensions are used.
    Fun.center(this);

    setVisible(true);

  }

  /**
   * Dohvat parametara za procesiranje.
   * 
   * @exception Exception the exception
   */
  public String[] GetParams() throws Exception {
    // The array has 25 slots: 0 to 6 take the launch arguments, 7 to 13 the field texts, 14 the
    // days flag, and 15 to 24 stay empty strings. The initial "0" values in slots 0 to 6 are
    // always overwritten below.
    String[] par = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", ""};

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // The raw trimmed text goes into par[7], while the check uses the parsed number; any text that
    // Fun.Str2Int turns into 0 throws "Unesi godinu!" and the partly filled array is discarded.
    String godina = w_godina.getText().trim();
    int igod = Fun.Str2Int(godina);
    par[7] = godina;
    if (igod == 0) {
      throw new hr.obradex.util.BMException("Unesi godinu!");
    }

    // Each bound below is rejected only when it parses to 0; the method does not compare a from
    // value against its to value.
    String odbrobrad = w_odbrobrad.getText().trim();
    long lbro = Fun.Str2Long(odbrobrad);
    par[8] = odbrobrad;
    if (lbro == 0) {
      throw new hr.obradex.util.BMException("Unesi po\u010detni broj obrade!");
    }

    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[9] = dobrobrad;
    if (lbro == 0) {
      throw new hr.obradex.util.BMException("Unesi zavr\u0161ni broj obrade!");
    }

    // od sifre radnika do sifre radnika
    String odsifrad = w_odsifrad.getText().trim();
    long lrad = Fun.Str2Long(odsifrad);
    par[10] = odsifrad;
    if (lrad == 0) {
      throw new hr.obradex.util.BMException("Unesi po\u010detnu \u0161ifru radnika!");
    }

    String dosifrad = w_dosifrad.getText().trim();
    lrad = Fun.Str2Long(dosifrad);
    par[11] = dosifrad;
    if (lrad == 0) {
      throw new hr.obradex.util.BMException(
          "Unesi zavr\u0161nu \u0161ifru radnika!");
    }

    // od sifre oj do sifre oj
    String ojod = w_sifojod.getText().trim();
    // The same lrad variable is reused for the OJ bounds, since each value is only checked for
    // zero right after parsing.
    lrad = Fun.Str2Long(ojod);
    par[12] = ojod;
    if (lrad == 0) {
      throw new hr.obradex.util.BMException("Unesi po\u010detnu \u0161ifru oj!");
    }

    String ojdo = w_sifojdo.getText().trim();
    lrad = Fun.Str2Long(ojdo);
    par[13] = ojdo;
    if (lrad == 0) {
      throw new hr.obradex.util.BMException("Unesi zavr\u0161nu \u0161ifru  oj!");
    }

    // The checkbox becomes "1" when selected and "0" otherwise, so the receiver always gets a
    // value in slot 14.
    if (b_dani.isSelected()) {
      par[14] = "1";
    }
    else par[14] = "0";

    // The slot order is what Od16p01_1 receives, so adding or moving a field means keeping both
    // sides in step.
    return par;
  }

  /**
   * Holds this frame so the print listener can use it as the parent of error dialogs.
   */
  JFrame frame;
  /**
   * Base name of the help PDF, joined to helpDirectory when the help button is pressed.
   */
  String w_prghelp = "Od16p01";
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
   * Placeholders only; the constructor overwrites all seven from the launch arguments.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  Tparmobr_Combo odCparmobr;
  Tparmobr_Combo doCparmobr;
  Tradniko_Combo Codsifrad;
  Tradniko_Combo Cdosifrad;
  JFormattedTextField w_godina;
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;
  JFormattedTextField w_odsifrad;
  JFormattedTextField w_dosifrad;
  JFormattedTextField w_satnica;

  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  private JFormattedTextField w_sifojod;
  private JFormattedTextField w_sifojdo;
  private JCheckBox b_dani;

  /**
   * Main metoda.
   */
  public static void main(String args[]) {

    // The command-line arguments go straight to the constructor, which already makes the frame
    // visible.
    Od16p01 m = new Od16p01(args);
    m.setVisible(true);

  }
}

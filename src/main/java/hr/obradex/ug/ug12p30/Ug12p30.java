/*
 * Shows a small Swing form that collects a year, a from/to processing-number range, an employee
 * code and a zero-months flag, then hands them on for printing. The constructor takes seven launch
 * arguments and reads settings from IniXml. It builds the fields with their companion combos, lays
 * them out with XmFormLayout and wires three buttons. The print button calls GetParams, which
 * checks the inputs and packs them, together with the launch arguments, into a twelve-slot string
 * array for Ug12p30_1. A BMException from those checks is shown in an error dialog, and the help
 * button opens a PDF from the configured help directory.
 */
package hr.obradex.ug.ug12p30;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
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

public class Ug12p30 extends MyJFrame {
  /**
   * Base name of the help file: the help button opens helpDirectory + "/Ug12p30.pdf".
   */
  String w_prghelp = "Ug12p30";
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

  JFrame frame;

  /**
   * Launch parameters; the "0" and "" starting values are overwritten by args[0] to args[6] in the
   * constructor and copied unchanged into par[0] to par[6] by GetParams.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  /**
   * Status line under the fields; the print action resets it to a single blank after building
   * Ug12p30_1.
   */
  JLabel poruka;

  /**
   * Each combo is constructed with the formatted field it sits beside, so the field and combo are
   * paired by construction.
   */
  Tradniko_ComboUg Cradniko;
  Tparmobr1_ComboUg odCparmobr;
  Tparmobr1_ComboUg doCparmobr;

  JFormattedTextField w_godina;
  JCheckBox b_nule;

  JFormattedTextField w_odbrobrad;

  JFormattedTextField w_dobrobrad;

  JFormattedTextField w_sifrad;

  /**
   * args must hold at least seven entries, or the first missing index throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Ug12p30(String[] args) {
    super.setTitle("Listanje IP izvještaja");
    this.frame = this;

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try {
      // A failure here is only printed, so the option lookups below still run.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup passes its fallback as the second argument: "undef" for paths and connection
    // settings, and the dd/MM/yyyy pattern for dateFormat.
    helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
    acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
    dbDriver = IniXml.opcije.get("dbDriver", "undef");
    dbUrl = IniXml.opcije.get("dbUrl", "undef");
    dbUser = IniXml.opcije.get("dbUser", "undef");
    dbPassword = IniXml.opcije.get("dbPassword", "undef");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // The patterns have no grouping separator, so a year such as 2024 shows as 2024 rather than
    // 2,024.
    DecimalFormat f_godina = new DecimalFormat("###0");
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    DecimalFormat f_sifrad = new DecimalFormat("###0");

    w_godina = new JFormattedTextField(f_godina);
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_sifrad = new JFormattedTextField(f_sifrad);

    // Both range combos receive the launch year p_godina, not whatever year the user later types
    // into w_godina.
    odCparmobr = new Tparmobr1_ComboUg(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr1_ComboUg(w_dobrobrad, 15, p_poduzece, p_godina);
    Cradniko = new Tradniko_ComboUg(w_sifrad, 15, p_poduzece);

    b_nule = new JCheckBox();

    // The year starts at the launch year, while the range and employee fields start at 0, so
    // GetParams rejects the range until both bounds are filled in.
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    w_sifrad.setValue(new Integer(0));
    // Checked by default, so par[11] becomes "1" unless the user clears the box.
    b_nule.setSelected(true);

    JLabel l_godina = new JLabel("Za godinu");
    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");
    JLabel l_sifrad = new JLabel("Radnik");
    JLabel l_nule = new JLabel("Ispisivati mjesece sa iznosom 0 ?");

    l_godina.setLabelFor(w_godina);
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_sifrad.setLabelFor(w_sifrad);
    l_nule.setLabelFor(b_nule);

    w_godina.setToolTipText("Podaci za godinu ...");
    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");
    w_sifrad.setToolTipText("Šifra radnika - 0 za sve");
    b_nule.setToolTipText("Ispisivati mjesece sa iznosom 0 ?");

    w_godina.setColumns(4);
    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);
    w_sifrad.setColumns(4);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    // The message strip is 490 px wide, nearly the full 500 px frame set below.
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));

    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    
    /** Konstrukcija prozora prema rasteru */
    JPanel textControlsPane = new JPanel();
    // Each rule ties one edge or centre of a named component to another component or to the form,
    // with a pixel offset; for example, w_godina.left=l_godina.right+8 places the year field 8 px
    // right of its label.
    String[] constraints = new String[] {
        "l_godina.top=form.top+20",
        "l_godina.left=form.left+20",
        "w_godina.vcenter=l_godina.vcenter",
        "w_godina.left=l_godina.right+8",
        
        "l_nule.vcenter=l_godina.vcenter",
        "l_nule.left=odCparmobr.left",
        "b_nule.vcenter=l_nule.vcenter",
        "b_nule.left=l_nule.right+8",
        
        "l_odbrobrad.top=l_godina.bottom+14",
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
        
        "l_sifrad.top=l_dobrobrad.bottom+14",
        "l_sifrad.left=l_dobrobrad.left",
        "w_sifrad.vcenter=l_sifrad.vcenter",
        "w_sifrad.left=w_godina.left",
        "Cradniko.vcenter=l_sifrad.vcenter",
        "Cradniko.left=w_sifrad.right+8",
        "Cradniko.right=form.right-20",
        
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"
        };
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    // Each key passed to add must match a name used in the constraint strings above.
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_godina", w_godina);
    textControlsPane.add("l_nule", l_nule);
    textControlsPane.add("b_nule", b_nule);
    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);
    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr", doCparmobr);
    textControlsPane.add("l_sifrad", l_sifrad);
    textControlsPane.add("w_sifrad", w_sifrad);
    textControlsPane.add("Cradniko", Cradniko);
    textControlsPane.add("por", por);    
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    

    /** Definicija akcija */
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // GetParams runs before Ug12p30_1 is built, so an invalid field throws BMException,
          // nothing is constructed, and the message goes to the error dialog.
          Ug12p30_1 myprg = new Ug12p30_1(GetParams());
          try {
            myprg.wait(1);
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
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Only this frame is hidden and disposed; the window listener above adds no closing
        // behaviour.
        setVisible(false);
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The path is built from the helpDirectory setting, which is "undef" when the option is
        // missing.
        String[] ppp = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // The size is fixed at 500x220 before centring, because Fun.center runs on the final size.
    this.setContentPane(textControlsPane);
    this.setSize(500, 220);
    Fun.center(this);
    this.setVisible(true);
  }

  /**
   * Slots in the returned array are 0-6 for the launch arguments, 7-9 for the trimmed year, from
   * and to texts, 10 for the employee code and 11 for the "1"/"0" flag. Year, from and to are
   * checked in that order, and the first one that parses to 0 throws a BMException with its own
   * message.
   */
  public String[] GetParams() throws Exception {
    int igod = 0, irad = 0;
    long lbro = 0;

    String[] par = new String[] {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "0"};
    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;
    
    String godina = w_godina.getText().trim();
    igod = Fun.Str2Int(godina);
    // Stores the trimmed text as typed, not the parsed number; the number is used only for the
    // zero check.
    par[7] = godina;
    if (igod == 0)
      throw new BMException("Unesi godinu!");

    String odbrobrad = w_odbrobrad.getText().trim();
    lbro = Fun.Str2Long(odbrobrad);
    par[8] = odbrobrad;
    if (lbro == 0)
      throw new BMException("Unesi početni broj obrade!");

    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[9] = dobrobrad;
    if (lbro == 0)
      throw new BMException("Unesi završni broj obrade!");

    String sifrad = w_sifrad.getText().trim();
    irad = Fun.Str2Int(sifrad);
    // Stores the parsed number rather than the raw text and has no zero check; the field's tooltip
    // describes 0 as meaning all employees.
    par[10] = "" + irad;

    // When unchecked, the slot keeps the "0" from the initial array.
    if (b_nule.isSelected())
      par[11] = "1";

    return par;
  }

  /**
   * Command-line entry point; the arguments must supply the seven launch parameters the
   * constructor reads.
   */
  public static void main(String args[]) {
    Ug12p30 m = new Ug12p30(args);
    m.setVisible(true);
  }
}

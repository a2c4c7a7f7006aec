/*
 * Builds a Swing form that takes a year and a range of processing numbers, checks them and hands
 * them, with the launch parameters, to Od52p01_1. The constructor reads seven positional
 * command-line arguments into the p_ fields and loads settings through IniXml. It then places
 * labels, three formatted fields and two Tparmobr_Combo components with XmFormLayout, matching
 * each component to its constraints by the name string passed to add. The print button calls
 * GetParams, and a validation failure there shows an error dialog instead of creating Od52p01_1.
 * The help button opens a PDF named after w_prghelp inside helpDirectory.
 */
package hr.obradex.od.od52p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od52p01 extends MyJFrame {
  /**
   * Base name of the help file; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
   * from it.
   */
  String w_prghelp = "Od52p01";
  // paths and settings read by IniXml
  String helpDirectory = "";
  /**
   * Each setting below is overwritten in the constructor from IniXml.opcije, with "N/A" as the
   * fallback key value except dateFormat, which falls back to dd/MM/yyyy.
   */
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
   * Launch parameters taken from command-line arguments 0 to 6 in this order; GetParams copies
   * them unchanged into the same slots of its result.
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
  JFormattedTextField w_godina;
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;

  /**
   * Needs at least seven arguments; with fewer, reading args throws ArrayIndexOutOfBoundsException
   * before any window is built.
   */
  public Od52p01(String[] args) {

    super.setTitle("Pomoćno listanje za RAD-1G");
    frame = this;

    // Uzimanje ulaznih parametara koji se prenose argumentima komandne linije
    // ------------------------------------------------------------------
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // ------------------------------------------------------------------

    try {
      // A failure to load the settings only prints the stack trace, and the reads below still run.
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
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // build components
    // ------------------------------------------------------------------
    DecimalFormat f_godina = new DecimalFormat("###0");
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    DecimalFormat f_tekuci = new DecimalFormat("0");

    w_godina = new JFormattedTextField(f_godina);
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);

    // The year offered is the launch year minus one, e.g. a p_godina of 100 gives 99, and the same
    // value seeds both combos and w_godina.
    String godparam = new Integer(Fun.Str2Int(p_godina) - 1).toString();
    // Each combo is given the processing-number field beside it, a width of 15, the company and
    // the previous year.
    odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, godparam);
    doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, godparam);

    w_godina.setValue(new Integer(Fun.Str2Int(p_godina) - 1));
    // Both range fields start at 0, which GetParams rejects, so the user must enter nonzero values
    // before printing.
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));

    JLabel l_godina = new JLabel("Za godinu");
    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");

    l_godina.setLabelFor(w_godina);
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);

    w_godina.setToolTipText("Podaci za godinu ...");
    w_odbrobrad.setToolTipText("Od broja obrade");
    w_dobrobrad.setToolTipText("Do broja obrade");

    w_godina.setColumns(4);
    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);

    // ---------------------------------------------------------
    poruka = new JLabel("                                       ");
    // poruka starts as a run of spaces; the print handler later overwrites it with a converted
    // single space.
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new java.awt.GridLayout());
    por.add(poruka);
    // 490 pixels leaves the message row just inside the 500-pixel frame width set at the end of
    // the constructor.
    por.setPreferredSize(new Dimension(490, 20));
    // ---------------------------------------------------------

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));

    // Definicija Mnemonic ..
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);
    // ---------------------------------------------------------

    JPanel textControlsPane = new JPanel();

    // component constraints for XmFormLayout
    // ------------------------------------------------------------------
    String[] constraints = new String[] {
    // 1.Red Labela godina
    // -----------------------------------------
        "l_godina.top=form.top+20",
        "l_godina.left=form.left+20",
        // -----------------------------------------

        // w_godina uz labelu godina
        // -----------------------------------------
        "w_godina.vcenter=l_godina.vcenter",
        "w_godina.left=l_godina.right+8",
        // -----------------------------------------

        // 2. Red odbrobrad
        // -----------------------------------------
        "l_odbrobrad.top=l_godina.bottom+14",
        "l_odbrobrad.left=l_godina.left",

        "w_odbrobrad.vcenter=l_odbrobrad.vcenter",
        "w_odbrobrad.left=w_godina.left",

        "odCparmobr.vcenter=l_odbrobrad.vcenter",
        "odCparmobr.left=w_odbrobrad.right+8",
        "odCparmobr.right=form.right-20",
        // -----------------------------------------

        // 3.Red dobrobrad
        // -----------------------------------------
        "l_dobrobrad.top=l_odbrobrad.bottom+14",
        "l_dobrobrad.left=l_odbrobrad.left",

        "w_dobrobrad.vcenter=l_dobrobrad.vcenter",
        "w_dobrobrad.left=w_odbrobrad.left",

        "doCparmobr.vcenter=l_dobrobrad.vcenter",
        "doCparmobr.left=odCparmobr.left",
        "doCparmobr.right=odCparmobr.right",
        // -----------------------------------------

        // 4.Red poruka
        // -----------------------------------------
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        // -----------------------------------------

        // 5.Red buttons
        // -----------------------------------------
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom",
        "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4",
        // -----------------------------------------
    };

    // The names used in the constraint strings are the same strings passed to add below; the
    // button row hangs from the form bottom with wizlaz centred, and por sits 4 pixels above it.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_godina", w_godina);

    textControlsPane.add("l_odbrobrad", l_odbrobrad);
    textControlsPane.add("w_odbrobrad", w_odbrobrad);
    textControlsPane.add("odCparmobr", odCparmobr);

    textControlsPane.add("l_dobrobrad", l_dobrobrad);
    textControlsPane.add("w_dobrobrad", w_dobrobrad);
    textControlsPane.add("doCparmobr", doCparmobr);

    textControlsPane.add("por", por);

    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    // ------------------------------------------------------------------

    // actions
    // ------------------------------------------------------------------
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // GetParams runs before Od52p01_1 is constructed, so invalid input never creates an
          // instance.
          hr.obradex.od.od52p01.Od52p01_1 myprg = new hr.obradex.od.od52p01.Od52p01_1(
              GetParams());
          try {
            myprg.wait(1);
          } catch (Exception e1) {
          }
          ;
          poruka.setText(Fun.Convert(" "));
        } catch (BMException ep) {
          // The message shown is the text of the first failed check in GetParams.
          Fun.ErrDialog(frame, ep.getMessage());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Exit only closes this window.
        setVisible(false); // hide the Frame
        dispose(); // free the system resources
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Path built from the IniXml helpDirectory setting; a failure to open it is printed, not
        // shown to the user.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    // ------------------------------------------------------------------    

    setContentPane(textControlsPane);
    setSize(500, 220);
    Fun.center(this);

    // The constructor already shows the window, so callers other than main get a visible frame.
    setVisible(true);

  }

  /**
   * Returns twelve strings: slots 0 to 6 are the launch parameters, 7 to 9 are the trimmed year,
   * from number and to number as typed, and 10 and 11 stay empty. Checks run in the order year,
   * from, to, and the first value that converts to 0 throws BMException. No check compares from
   * with to.
   */
  public String[] GetParams() throws Exception {
    String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "", "", "", "" };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // Kontrola godine
    String godina = w_godina.getText().trim();
    int igod = Fun.Str2Int(godina);
    // The slot is filled before the check, but a throw discards the whole array.
    par[7] = godina;
    if (igod == 0) {
      throw new BMException("Unesi godinu!");
    }

    // Kontrola Od
    String odbrobrad = w_odbrobrad.getText().trim();
    // Processing numbers are converted as long, while the year uses int.
    long lbro = Fun.Str2Long(odbrobrad);
    par[8] = odbrobrad;
    if (lbro == 0) {
      throw new BMException("Unesi početni broj obrade!");
    }

    // Kontrola Do
    String dobrobrad = w_dobrobrad.getText().trim();
    // lbro is reused for the end of the range.
    lbro = Fun.Str2Long(dobrobrad);
    par[9] = dobrobrad;
    if (lbro == 0) {
      throw new BMException("Unesi završni broj obrade!");
    }

    return par;
  }

  public static void main(String[] args) {

    Od52p01 m = new Od52p01(args);
    // Redundant with the constructor's own setVisible call, but harmless.
    m.setVisible(true);

  }
}

/*
 * Collects a year, a from–to range of processing numbers, a worker code and a flag for printing
 * zero-amount months, then passes them as twelve strings to Od12p11_1. The constructor takes seven
 * startup arguments and reads the INI settings. It builds each number field together with a picker
 * bound to it, places every control by named form constraints, and wires the print, exit and help
 * buttons. The print button calls GetParams, which checks the fields and packs the array. A
 * BMException raised by those checks is shown in an error dialog instead of starting the report.
 */
package hr.obradex.od.od12p11;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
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

public class Od12p11 extends MyJFrame {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/Od12p11.pdf".
   */
  String       w_prghelp        =  "Od12p11";

  // System properties iz INI file-a
  String       helpDirectory    = "";
  String       databaseDirectory= "";
  String       sNameOfPdf       = "";
  String       acrobatpath      = "";
  String       pdfDirectory     = "";
  String       dbDriver         = "";
  String       dbUrl            = "";
  String       dbUser           = "";
  String       dbPassword       = "";
  String       dateFormat       = "";

  /**
   * Holds this window so the anonymous listeners, where this is the listener, can pass the frame
   * as the error dialog parent.
   */
  JFrame        frame;

  /**
   * Startup parameters; the constructor overwrites all seven from args[0..6], and GetParams copies
   * them unchanged into par[0..6].
   */
  String        p_poduzece   = "0";
  String        p_nivo       = "0";
  String        p_skladiste  = "0";
  String        p_trgovina   = "0";
  String        p_godina     = "0";
  String        p_status     = "0";
  String        p_operater   = "";

  // controls
  JLabel   poruka;
  /**
   * Worker picker built around w_sifrad with the company parameter.
   */
  Tradniko_Combo Cradniko;

  /**
   * Range pickers, one per end of the range, each built around its own text field, w_odbrobrad or
   * w_dobrobrad.
   */
  Tparmobr1_Combo odCparmobr;
  Tparmobr1_Combo doCparmobr;

  JFormattedTextField w_godina;
  /**
   * When selected, GetParams sets par[11] to "1"; otherwise it keeps its "0" default.
   */
  JCheckBox            b_nule;
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;
  JFormattedTextField w_sifrad;

  /**
   * args must hold at least seven elements; a shorter array throws ArrayIndexOutOfBoundsException
   * before any control is built. The constructor ends by centring and showing the frame.
   */
  public Od12p11(String[] args) {
    super.setTitle("Listanje IP izvještaja");
    frame = this;

    // parametri
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // Read ini file
    try {
      // A failed INI read is only printed, and construction goes on to the lookups below.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup passes a fallback: "N/A" for directories and connection settings, "dd/MM/yyyy"
    // for dateFormat.
    helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver",         "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl",            "N/A");
    dbUser           = IniXml.opcije.get("dbUser",           "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword",       "N/A");
    dateFormat       = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });

    // These patterns use no grouping, so 1234 shows as "1234" rather than "1,234". The year and
    // worker fields share "###0", and both range fields share "#####0".
    DecimalFormat f_godina  = new DecimalFormat("###0");
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    DecimalFormat f_sifrad  = new DecimalFormat("###0");

    w_godina = new JFormattedTextField(f_godina);
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_sifrad = new JFormattedTextField(f_sifrad);
    // Both range pickers get the startup year p_godina, not the w_godina field, so editing the
    // year later does not rebuild them.
    odCparmobr = new Tparmobr1_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr1_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    Cradniko = new Tradniko_Combo(w_sifrad, 15, p_poduzece);
    b_nule = new JCheckBox();

    // default values
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
    // Both range ends start at 0, which GetParams rejects, so the user must set them before
    // printing. Worker code 0 is accepted, and its tooltip marks it as all workers.
    w_odbrobrad.setValue(new Integer(0));
    w_dobrobrad.setValue(new Integer(0));
    w_sifrad.setValue(new Integer(0));
    b_nule.setSelected(true);

    // labels
    JLabel l_godina = new JLabel("Za godinu");
    JLabel l_odbrobrad = new JLabel("Od obrade");
    JLabel l_dobrobrad = new JLabel("Do obrade");
    JLabel l_sifrad = new JLabel("Radnik");
    JLabel l_nule   = new JLabel("Ispisivati mjesece sa iznosom 0 ?");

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

    // poruka label
    poruka=new JLabel("                                       ");
    // The status label sits in its own GridLayout panel so it fills the 490-pixel row above the
    // buttons. The print action resets it to a blank.
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    // pushbuttons
    JButton wstampa      = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz       = new JButton(Fun.Convert("Izlaz"));
    JButton whelp        = new JButton(Fun.Convert("Pomoć"));

    // buttons shortcuts
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    // layout manager
    JPanel textControlsPane = new JPanel();

    // form layout manager
    String[] constraints = {
                            "l_godina.top=form.top+20","l_godina.left=form.left+20",
                            "w_godina.vcenter=l_godina.vcenter","w_godina.left=l_godina.right+8",
                            "l_nule.vcenter=l_godina.vcenter","l_nule.left=odCparmobr.left",
                            "b_nule.vcenter=l_nule.vcenter","b_nule.left=l_nule.right+8",
                            "l_odbrobrad.top=l_godina.bottom+14","l_odbrobrad.left=l_godina.left",
                            "w_odbrobrad.vcenter=l_odbrobrad.vcenter","w_odbrobrad.left=w_godina.left",
                            "odCparmobr.vcenter=l_odbrobrad.vcenter","odCparmobr.left=w_odbrobrad.right+8",
                            "odCparmobr.right=form.right-20",
                            "l_dobrobrad.top=l_odbrobrad.bottom+14","l_dobrobrad.left=l_odbrobrad.left",
                            "w_dobrobrad.vcenter=l_dobrobrad.vcenter","w_dobrobrad.left=w_odbrobrad.left",
                            "doCparmobr.vcenter=l_dobrobrad.vcenter","doCparmobr.left=odCparmobr.left",
                            "doCparmobr.right=odCparmobr.right",
                            "l_sifrad.top=l_dobrobrad.bottom+14","l_sifrad.left=l_dobrobrad.left",
                            "w_sifrad.vcenter=l_sifrad.vcenter","w_sifrad.left=w_godina.left",
                            "Cradniko.vcenter=l_sifrad.vcenter","Cradniko.left=w_sifrad.right+8",
                            "Cradniko.right=form.right-20",

                            "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
                            "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
                            "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4",

                            "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
                           };

    // Each constraint ties one edge of a named component to an edge of another or of the form,
    // plus or minus pixels. For example, "l_nule.left=odCparmobr.left" puts the zero-months label
    // on the year row, aligned with the pickers. Exit is centred 8 pixels above the bottom, print
    // sits 4 to its left, help 4 to its right, and the status row 4 above.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    // These keys must match the names used in the constraints array; change both together.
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

    // actions

    wstampa.addActionListener(new ActionListener() {
      // GetParams runs before Od12p11_1 is built, so a failed check skips the report. Its
      // BMException message goes to ErrDialog; an empty start field, for example, shows "Unesi
      // početni broj obrade!". Any other exception is only printed.
      public void actionPerformed(ActionEvent e) {
        try
        {
          Od12p11_1 myprg = new Od12p11_1 (GetParams());
          try {
            // The empty catch drops anything the wait throws, so control always reaches the status
            // reset.
            myprg.wait(1);
          } catch (Exception e1) {}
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
        // Closes only this frame.
        setVisible(false); //you can't see me!
        dispose(); //Destroy the JFrame object
      }
	  });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // start pdf
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
        // The single path comes from helpDirectory; with the INI fallback it becomes
        // "N/A/Od12p11.pdf". A launch failure is only printed.
        try {
          Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace();}
      }
	  });

    setContentPane(textControlsPane);
    // Fixed 500×220 window; por's preferred width of 490 is chosen to fit inside it.
    setSize(500,220);

    Fun.center(this);
    setVisible(true);
  }

  /**
   * Packs twelve strings: startup parameters in 0–6, year text in 7, range texts in 8 and 9,
   * worker code in 10, zero-months flag in 11. Checks run in order year, start, end, and the first
   * zero value throws BMException, so fields after it are not read.
   */
  public String[] GetParams() throws Exception {
    String par[] = { "0","0","0","0","0","0","0","","","","","0" };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // The trimmed text is stored as typed; only its parsed value must be non-zero.
    String godina = w_godina.getText().trim();
    int igod = Fun.Str2Int(godina);
    par[7] = godina;
    if (igod==0) {
      throw new BMException("Unesi godinu!");
    }

    String odbrobrad = w_odbrobrad.getText().trim();
    // lbro holds the start number here and is reused for the end number below.
    long lbro = Fun.Str2Long(odbrobrad);
    par[8]= odbrobrad;
    if (lbro==0) {
      throw new BMException("Unesi početni broj obrade!");
    }

    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[9] = dobrobrad;
    if (lbro==0) {
      throw new BMException("Unesi završni broj obrade!");
    }

    String sifrad  = w_sifrad.getText().trim();
    // Unlike the fields above, the worker code is stored as its parsed number turned back into
    // text, and zero passes without error.
    int irad = Fun.Str2Int(sifrad);
    par[10] = irad+"";

    if (b_nule.isSelected()) {
      par[11] = "1";
    }

    return par;
  }

  /**
   * Passes the command-line arguments straight to the constructor, which needs seven of them.
   */
  public static void main(String[] args) {
    // create the frame
    Od12p11 m = new Od12p11(args);

    // The constructor has already shown the frame; this call only keeps it visible.
    m.setVisible(true); //show it
  }

}

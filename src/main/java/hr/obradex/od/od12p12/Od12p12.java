/*
 * Gathers the options for the "Listanje DNR obrasca" printout: a year, a from–to range of
 * processing numbers, a worker code and whether months with amount 0 are printed. The constructor
 * takes seven startup arguments, loads INI settings, and pairs each number field with a picker. It
 * lays the controls out by named form constraints and wires print, exit and help. Printing calls
 * GetParams, which rejects a zero year or range end with a BMException shown in a dialog.
 * Otherwise it hands a twelve-string array to Od12p12_1.
 */
package hr.obradex.od.od12p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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

public class Od12p12 extends MyJFrame {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/Od12p12.pdf".
   */
  String       w_prghelp        =  "Od12p12";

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
   * Keeps a reference to this window because inside the anonymous listeners this means the
   * listener; it is the parent of the error dialog.
   */
  JFrame        frame;

  /**
   * Startup parameters; the constructor replaces all seven from args[0..6], and GetParams copies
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
   * Pickers built around w_sifrad, w_odbrobrad and w_dobrobrad; the range pickers also receive
   * company and startup year.
   */
  Tradniko_Combo Cradniko;
  Tparmobr_Combo odCparmobr;
  Tparmobr_Combo doCparmobr;

  JFormattedTextField w_godina;
  JFormattedTextField w_odbrobrad;
  JFormattedTextField w_dobrobrad;
  JFormattedTextField w_sifrad;
  /**
   * When checked, GetParams sets par[11] to "1"; when unchecked it stays empty.
   */
  JCheckBox            b_nule;

  /**
   * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException before the window
   * exists. Finishes by centring and showing the frame.
   */
  public Od12p12(String[] args) {
    super.setTitle("Listanje DNR obrasca");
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
      // An INI read failure is printed and construction carries on to the lookups.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }

    // Each lookup supplies a fallback: "N/A" for directories and connection settings, "dd/MM/yyyy"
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

    // No grouping in these patterns, so 1234 displays as "1234". The year and worker fields share
    // "###0", and the range fields share "#####0".
    DecimalFormat f_godina  = new DecimalFormat("###0");
    DecimalFormat f_brobrad = new DecimalFormat("#####0");
    DecimalFormat f_sifrad  = new DecimalFormat("###0");

    w_godina = new JFormattedTextField(f_godina);
    w_odbrobrad = new JFormattedTextField(f_brobrad);
    w_dobrobrad = new JFormattedTextField(f_brobrad);
    w_sifrad = new JFormattedTextField(f_sifrad);
    // Built with p_godina from the arguments, not the w_godina field, so a year typed later does
    // not change these pickers.
    odCparmobr = new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);
    Cradniko = new Tradniko_Combo(w_sifrad, 15, p_poduzece);
    b_nule = new JCheckBox();

    // default values
    w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
    // Range ends default to 0, which GetParams refuses, forcing the user to set both. Worker code
    // 0 is allowed, and its tooltip marks it as all workers.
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
    // The status label is wrapped in a GridLayout panel so it spans the 490-pixel row above the
    // buttons. Print blanks it after the report object is created.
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

    // Constraints bind an edge of one named component to an edge of another or of the form, with a
    // pixel offset. For example, "l_nule.left=odCparmobr.left" places the zero-months label on the
    // year row, lined up with the pickers. Exit is centred 8 pixels above the bottom edge, print 4
    // to its left, help 4 to its right, and the status row 4 above.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    // Keys here are the names referenced in the constraints array and must stay in step with it.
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
      // GetParams is evaluated before Od12p12_1 is created, so invalid input never starts the
      // report. Its BMException text goes to ErrDialog; a zero end number, for instance, shows
      // "Unesi završni broj obrade!". Other exceptions are just printed.
      public void actionPerformed(ActionEvent e) {
        try
        {
          Od12p12_1 myprg = new Od12p12_1 (GetParams());
          try {
            // Whatever the wait throws is swallowed, so the status label is cleared either way.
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
        // Affects only this frame.
        setVisible(false); //you can't see me!
        dispose(); //Destroy the JFrame object
      }
	  });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {

        // start pdf
        String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
        // The path is helpDirectory plus the program name; with the INI fallback it is
        // "N/A/Od12p12.pdf". A launch failure is only printed.
        try {
          Fun.run(ppp);
        } catch (Exception e) {e.printStackTrace();}
      }
	  });

    setContentPane(textControlsPane);
    // The window is fixed at 500×220, and por's preferred width of 490 fits within it.
    setSize(500,220);

    Fun.center(this);
    setVisible(true);
  }

  /**
   * Returns twelve strings: startup parameters in 0–6, year text in 7, range texts in 8 and 9,
   * worker code in 10, zero-months flag in 11. The first zero among year, start and end throws
   * BMException, and fields after it are not read.
   */
  public String[] GetParams() throws Exception {
    String par[] = { "0","0","0","0","0","0","0","","","","","" };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // Keeps the trimmed text as entered; only its parsed value is checked for zero.
    String godina = w_godina.getText().trim();
    int igod = Fun.Str2Int(godina);
    par[7] = godina;
    if (igod==0) {
      throw new BMException("Unesi godinu!");
    }

    String odbrobrad = w_odbrobrad.getText().trim();
    // lbro is reused for the end number below.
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

    // The worker code is stored as its parsed number rendered back to text, and zero is accepted.
    String sifrad  = w_sifrad.getText().trim();
    int irad = Fun.Str2Int(sifrad);
    par[10] = irad+"";

    // Otherwise par[11] keeps its empty default.
    if (b_nule.isSelected()) {
      par[11] = "1";
    }

    return par;
  }

  /**
   * Hands the command-line arguments straight to the constructor, which reads seven of them.
   */
  public static void main(String[] args) {
    // create the frame
    Od12p12 m = new Od12p12(args);

    // The frame is already visible from the constructor; this call leaves it shown.
    m.setVisible(true); //show it
  }

}

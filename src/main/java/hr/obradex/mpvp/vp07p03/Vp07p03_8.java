/*
 * A Swing form titled "Promet po kupcima" collects filter criteria and passes them to Vp07p03_8p,
 * which does the printing. The constructor stores seven launch arguments, loads settings through
 * IniXml, builds input fields with defaults covering the whole launch year, lays them out by name
 * with XmFormLayout, and wires three buttons. The widgets are fields so that the print listener
 * can read their current text when clicked. That listener packs the launch arguments and the field
 * values into an 18-element string array, the only link to the printing class. Exit hides and
 * disposes the frame, and help opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Each instance is one input window; the constructor does all the work and shows the frame itself.
 */
public class Vp07p03_8 extends MyJFrame {

  // Constants
  // ////////////////////

  // Help filename
  String w_prghelp = "Vp07p03_8";

  // Variables
  // /////////////////////

	String helpDirectory = ""; 
	/**
	 * Filled from the IniXml options in the constructor; a missing key leaves the text "N/A".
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

  /**
   * Holds this instance so the anonymous listeners can use it as the error dialog owner and as the
   * window to dispose.
   */
  Vp07p03_8 frame;
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
	String p_status="0";
	String p_operater=""; 

  /**
   * Status line inside the "por" panel; it is reset after each print request.
   */
  JLabel poruka;
  JFormattedTextField w_sifpartod;
  JFormattedTextField w_sifpartdo;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JRadioButton bfak;
  JRadioButton bdvo;
  JFormattedTextField w_datuplod;
  JFormattedTextField w_datupldo;
  JCheckBox b_godina;
  JCheckBox b_kontrola;
  JFormattedTextField w_epsilon;
  Tpartner_Combo Csifpartod;
  Tpartner_Combo Csifpartdo;
  JCheckBox b_viseoj;
  /**
   * Value returned by Fun.GetCheck; when non-empty it preselects b_viseoj and becomes par[17] if
   * that box is still checked at print time.
   */
  String w_viseoj = "";

  //******************************************************************
  public Vp07p03_8(String[] args) {

    // Set the frame title
    super.setTitle("Promet po kupcima");

    // Set instance varaibles
    frame = this;
    // args needs at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException;
    // entries 0 to 6 are kept as strings and forwarded unchanged as par[0] to par[6].
    p_poduzece = args[0];
    // Ovdje pokupiti sve argumente i pamtiti ih u class varijabli
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

		// If loading fails, the stack trace is printed and construction carries on with whatever
		// IniXml.opcije then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
      ep.printStackTrace();
    }

		// The second argument is the fallback, so an absent key yields "N/A" rather than null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // This pattern formats and parses all four date fields and also parses the year defaults built
    // below.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Kreiranje objekata neophodnih za layout i listu
    // ///////////////////////////////////////////////////
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
    // Four fixed decimals with grouping, so the default 0.0099 shows as 0.0099 with the default
    // locale's separators.
    DecimalFormat f_epsilon = new DecimalFormat("###,##0.0000");

    // Both partner fields share one DecimalFormat; "#####0" prints whole numbers without grouping,
    // so 999999 shows as 999999.
    w_sifpartod = new JFormattedTextField(f_sifpart);
    w_sifpartdo = new JFormattedTextField(f_sifpart);
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    bfak = new JRadioButton("Datum fakture", true);
    bdvo = new JRadioButton("Datum DVO", false);
    w_datuplod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datupldo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_godina = new JCheckBox();
    b_kontrola = new JCheckBox();
    w_epsilon = new JFormattedTextField(f_epsilon);
    // Each combo is constructed with its partner-code field, pairing the combo with that field,
    // along with 15 and the company argument.
    Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
    Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
    b_viseoj = new JCheckBox(); 
    // Reads the "NERIJESENEOJ" setting for "Vp07p03" over the IniXml connection; an empty result
    // leaves the multi-OJ box unchecked and its tooltip shows empty parentheses.
    w_viseoj = Fun.GetCheck(IniXml.getConnection(), p_poduzece,"Vp07p03","NERIJESENEOJ","");

    // Inicijaliziranje default vrijednosti
    // ///////////////////////////////////////////
    w_sifpartod.setValue(new Integer("0"));
    // 0 to 999999 spans every code the six-digit format can show, so by default no partner is
    // excluded.
    w_sifpartdo.setValue(new Integer("999999"));
    // Both date ranges default to the first to the last day of the year passed as args[4], built
    // as "01/01/" or "31/12/" followed by that year and parsed with dateFormat.
    w_datumod.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));
    w_datumdo.setValue(Fun.Str2Date("31/12/"+p_godina,dateFormat));
    w_datuplod.setValue(Fun.Str2Date("01/01/"+p_godina,dateFormat));
    w_datupldo.setValue(Fun.Str2Date("31/12/"+p_godina,dateFormat));
    b_godina.setSelected(true);
    b_kontrola.setSelected(false);
    // The default tolerance for the sum check is just under one hundredth.
    w_epsilon.setValue(new Double(0.0099));
    if (w_viseoj.length() > 0){
    	b_viseoj.setSelected(true);
    } else {
    	b_viseoj.setSelected(false);
    }

    // The group makes the two date-type buttons mutually exclusive; bfak starts selected, which
    // yields par[13] = "1".
    ButtonGroup group = new ButtonGroup();
    group.add(bfak);
    group.add(bdvo);

    // Kreiranje label objekata
    // ////////////////////////////
    JLabel l_sifpartod = new JLabel("Od partnera");
    JLabel l_sifpartdo = new JLabel("Do partnera");
    JLabel l_datumod = new JLabel("Od datuma fakture/DVO");
    JLabel l_datumdo = new JLabel("do");
    JLabel l_datuplod = new JLabel("Od datuma uplate");
    JLabel l_datupldo = new JLabel("do");
    JLabel l_godina = new JLabel("Podaci iz godine prijave");
    JLabel l_kontrola = new JLabel("Kontrola sume");
    JLabel l_viseoj = new JLabel("Listati po više OJ");

    // Dohvacanje pripadajucih labela suceljha
    // ///////////////////////////////////////////
    l_sifpartod.setLabelFor(w_sifpartod);
    l_sifpartdo.setLabelFor(w_sifpartdo);
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_datuplod.setLabelFor(w_datuplod);
    l_datupldo.setLabelFor(w_datupldo);
    l_godina.setLabelFor(b_godina);
    l_kontrola.setLabelFor(b_kontrola);
    l_viseoj.setLabelFor(b_viseoj);

    // Tooltipovi
    // /////////////////
    w_sifpartod.setToolTipText("Početna šifra partnera");
    w_sifpartdo.setToolTipText("Završna šifra partnera");
    w_datumod.setToolTipText("Početni datum fakture/DVO");
    w_datumdo.setToolTipText("Završni datum fakture/DVO");
    w_datuplod.setToolTipText("Početni datum uplate");
    w_datupldo.setToolTipText("Završni datum uplate");
    b_godina.setToolTipText("Prikazati samo podatke iz godine prijave?");
    // The three-line text keeps its \n breaks and goes through Fun.stringToHTMLString before being
    // set as the tooltip.
    b_kontrola.setToolTipText(Fun.stringToHTMLString("Prikazuju se samo stavke kod kojih je suma\n" +
						"neoporezivog dijela, osnovice i poreza različita\n" +
						"od ukupnog iznosa računa."));
    w_epsilon.setToolTipText("Kolika može biti razlika?");
    b_viseoj.setToolTipText("Listati po više OJ iz konfiguracije ("+w_viseoj+")");

    w_sifpartod.setColumns(6);
    w_sifpartdo.setColumns(6);
    w_datumod.setColumns(8);
    w_datumdo.setColumns(8);
    w_datuplod.setColumns(8);
    w_datupldo.setColumns(8);
    w_epsilon.setColumns(8);
    // Spaces give the label initial text; the panel below fixes its preferred size at 520 by 20.
    poruka = new JLabel("                                       ");

    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(520, 20));

    // Kreiranje buttona
    // ////////////////////
    JButton wstampa = new JButton("Štampa");
    JButton wizlaz = new JButton("Izlaz");
    JButton whelp = new JButton("Pomoć");
    whelp.setMnemonic(KeyEvent.VK_P);

    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    // Postavljanje contrainsa
    // //////////////////////////
    String[] constraints = {
        "l_sifpartod.top=form.top+20",
        "l_sifpartod.left=form.left+20",
        "w_sifpartod.vcenter=l_sifpartod.vcenter",
        "w_sifpartod.left=w_datumod.left",
        "Csifpartod.vcenter=l_sifpartod.vcenter",
        "Csifpartod.left=w_sifpartod.right+8",
        "Csifpartod.right=form.right-20",
        "l_sifpartdo.top=l_sifpartod.bottom+16",
        "l_sifpartdo.left=l_sifpartod.left",
        "w_sifpartdo.vcenter=l_sifpartdo.vcenter",
        "w_sifpartdo.left=w_sifpartod.left",
        "Csifpartdo.vcenter=l_sifpartdo.vcenter",
        "Csifpartdo.left=Csifpartod.left",
        "Csifpartdo.right=Csifpartod.right",
        "l_datumod.top=l_sifpartdo.bottom+16",
        "l_datumod.left=l_sifpartod.left",
        "w_datumod.vcenter=l_datumod.vcenter",
        "w_datumod.left=l_datumod.right+8",
        "l_datumdo.vcenter=l_datumod.vcenter",
        "l_datumdo.left=w_datumod.right+20",
        "w_datumdo.vcenter=l_datumdo.vcenter",
        "w_datumdo.left=l_datumdo.right+8",
        "bfak.top=l_datumod.bottom+16",
        "bfak.left=w_datumod.left",
        "bdvo.vcenter=bfak.vcenter",
        "bdvo.left=bfak.right+20",
        "l_datuplod.top=bfak.bottom+16",
        "l_datuplod.left=l_sifpartod.left",
        "w_datuplod.vcenter=l_datuplod.vcenter",
        "w_datuplod.left=w_datumod.left",
        "l_datupldo.vcenter=l_datuplod.vcenter",
        "l_datupldo.left=l_datumdo.left",
        "w_datupldo.vcenter=l_datupldo.vcenter",
        "w_datupldo.left=w_datumdo.left",
        "l_godina.top=l_datuplod.bottom+16",
        "l_godina.left=l_sifpartod.left",
        "b_godina.vcenter=l_godina.vcenter",
        "b_godina.left=w_datumod.left",
        "l_kontrola.vcenter=l_godina.vcenter",
        "l_kontrola.left=w_datupldo.left",
        "b_kontrola.vcenter=l_kontrola.vcenter",
        "b_kontrola.left=l_kontrola.right+8",
        "w_epsilon.vcenter=l_kontrola.vcenter",
        "w_epsilon.left=b_kontrola.right+16",
        "l_viseoj.top=l_godina.bottom+16",
        "l_viseoj.left=l_sifpartod.left",
        "b_viseoj.vcenter=l_viseoj.vcenter",
        "b_viseoj.left=w_datumod.left",
        "por.bottom=wizlaz.top-4",
        "por.hcenter=form.hcenter",
        "wizlaz.bottom=form.bottom-8",
        "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom",
        "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top",
        "whelp.left=wizlaz.right+4"};

    // Definiranje XmFormLayoutManagera
    // /////////////////////////////////////
    XmFormLayout mfm = new XmFormLayout(constraints);

    // Each constraint binds an edge or centre of a named component to another component or to
    // "form" plus an offset. For example, Csifpartod runs from 8 pixels right of w_sifpartod to 20
    // pixels short of the form's right edge. The names given to add below must match the names in
    // the constraints.
    textControlsPane.setLayout(mfm);

    // Dodavanje komponenti na panel za unos
    // //////////////////////////////////////////

    textControlsPane.add("l_sifpartod", l_sifpartod);
    // Order of adding does not set position; placement comes only from the name-based constraints.
    textControlsPane.add("l_sifpartdo", l_sifpartdo);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("l_datuplod", l_datuplod);
    textControlsPane.add("l_datupldo", l_datupldo);
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("l_kontrola", l_kontrola);
    textControlsPane.add("l_viseoj", l_viseoj);
    textControlsPane.add("w_sifpartod", w_sifpartod);
    textControlsPane.add("w_sifpartdo", w_sifpartdo);
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("bfak", bfak);
    textControlsPane.add("bdvo", bdvo);
    textControlsPane.add("w_datuplod", w_datuplod);
    textControlsPane.add("w_datupldo", w_datupldo);
    textControlsPane.add("b_godina", b_godina);
    textControlsPane.add("b_kontrola", b_kontrola);
    textControlsPane.add("w_epsilon", w_epsilon);
    textControlsPane.add("Csifpartod", Csifpartod);
    textControlsPane.add("Csifpartdo", Csifpartdo);
    textControlsPane.add("b_viseoj", b_viseoj);
    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // Omoguciti interakciju korisnika na frameu
    // //////////////////////////////////////////////
    wstampa.addActionListener(new ActionListener() {
      // Runs on each click and builds a fresh parameter array, so every print uses the values on
      // screen at that moment; the commented index map below is the contract with Vp07p03_8p.
      public void actionPerformed(ActionEvent e) {
        // Parametri ////////////////////////////////
        String[] par = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
            "0", "0", "0", "0", "0", "0", "0",""};

    		// Vp07p03_8p(par) kao argument prima:
        //    par[0] = poduzece 
        //    par[1] = nivo 
        //    par[2] = skladiste 
        //    par[3] = trgovina 
        //    par[4] = godina 
        //    par[5] = status
        //    par[6] = operater
        //    par[7] = w_sifpartod
        //    par[8] = w_sifpartdo
        //    par[9] = w_datumod
        //    par[10] = w_datumdo
        //    par[11] = w_datuplod
        //    par[12] = w_datupldo
        //    par[13] = bfak
        //    par[14] = b_godina
        //    par[15] = b_kontrola
        //    par[16] = w_epsilon
        //    par[17] = w_viseoj

        par[0] = p_poduzece;
        // Launch arguments go through unchanged, so the printing class sees the same company, year
        // and operator that opened this window.
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
      	par[5] = p_status;
        try {
          par[6] = p_operater; 
          // getText sends the text as displayed, so an edit not yet committed or not parseable
          // still reaches the printer as typed.
          par[7] = w_sifpartod.getText();
          par[8] = w_sifpartdo.getText();
          par[9] = w_datumod.getText();
          par[10] = w_datumdo.getText();
          par[11] = w_datuplod.getText();
          par[12] = w_datupldo.getText();
          // Date type is coded "1" for invoice date and "2" for DVO date, not 1/0 like the
          // checkboxes.
          if (bfak.isSelected()) {
            par[13] = "1";
          } else {
            par[13] = "2";
          }
          // Checkbox states are sent as "1" when checked and "0" otherwise.
          if (b_godina.isSelected()) {
            par[14] = "1";
          } else {
            par[14] = "0";
          }
          if (b_kontrola.isSelected()) {
            par[15] = "1";
          } else {
            par[15] = "0";
          }
          par[16] = w_epsilon.getText();
          // Unchecked sends an empty string even when a multi-OJ list was configured.
          if (b_viseoj.isSelected()){
	    			par[17] = w_viseoj;
          } else {
	    			par[17] = "";
          }

          // Poziv aplikacije za printanje /////////////
          Vp07p03_8p myprg = new Vp07p03_8p(par);
          try {
            myprg.wait(1);
          } catch (Exception e1) {
          }
          poruka.setText(Fun.Convert(" "));

        } catch (BMException ep) {
            // Only a BMException reaches the user, as a dialog owned by this frame; any other
            // exception is just printed.
            Fun.ErrDialog(frame,ep.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hiding and disposing run in a later event-queue pass, after this handler has returned.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false);
            frame.dispose();
          }
        });
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // With no help directory configured the path becomes "N/A/Vp07p03_8.pdf"; the one-element
        // array is handed to Fun.run.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
           e.printStackTrace();
        }
      }
    });

    // Set the content pane and show frame
    setContentPane(textControlsPane);
    // Fixed 640 by 320 window, centred by Fun.center before it is shown.
    setSize(640, 320);
    Fun.center(this);
    setVisible(true);

  }

  /*******************************************************************/
  // main metoda
  // ////////////////////////////////////
  public static void main(String[] args) {
    // Command-line arguments must supply the seven values the constructor reads; the constructor
    // already makes the frame visible.
    Vp07p03_8 m = new Vp07p03_8(args);
    m.setVisible(true);
  }
}

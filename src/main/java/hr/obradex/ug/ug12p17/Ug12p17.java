/*
 * Builds a Swing form where the user enters a year, a from/to range of processing numbers and a
 * worker code, then starts Ug12p17_1 with them. The constructor copies seven startup arguments,
 * reads settings from IniXml.opcije, and builds each number field paired with a lookup combo. It
 * places the components through named XmFormLayout constraints and wires the print, exit and help
 * buttons. On print, GetParams checks the form and packs the startup values and form values into
 * one twelve-slot string array for Ug12p17_1. A validation failure is shown in an error dialog
 * instead.
 */
package hr.obradex.ug.ug12p17;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug12p17 extends MyJFrame {

  /**
   * Base name of the help PDF, which the help button joins with helpDirectory.
   */
  String   w_prghelp      = "Ug12p17";                 // Ime help datoteke

  /**
   * Filled in the constructor from IniXml.opcije, falling back to "N/A" when a key is absent
   * (dateFormat falls back to "dd/MM/yyyy").
   */
  String   helpDirectory     = "";
  String   databaseDirectory = "";
  String   sNameOfPdf        = "";
  String   acrobatpath       = "";
  String   pdfDirectory      = "";
  String   dbDriver       = "";
  String   dbUrl          = "";
  String   dbUser         = "";
  String   dbPassword     = "";
  String   dateFormat     = "";


  /**
   * Holds this frame so the anonymous print listener can parent its error dialog, since inside
   * that listener this is the listener.
   */
  JFrame frame;

  // Operativni programski parametri

  String   p_poduzece ="0";                              // Poduzece
  /**
   * Copied from args in the constructor and passed unchanged into slots 0 to 6 of the GetParams
   * array.
   */
  String   p_nivo ="0";                                  // Nivo
  String   p_skladiste ="0";                             // Skladiste
  String   p_trgovina  ="0";                             // Trgovina
  String   p_godina ="0";                                // Godina
  String   p_status ="0";                                // Status
  String   p_operater = "";                              // Operater

   // Elementi forme

  JLabel poruka;

  Tradniko_ComboUg     Cradniko;
  /**
   * From and to combos for the processing range, each tied to the text field it was built with.
   */
  Tparmobr_ComboUg     odCparmobr;
  Tparmobr_ComboUg     doCparmobr;
  JFormattedTextField  w_godina;
  JFormattedTextField  w_odbrobrad;
  JFormattedTextField  w_dobrobrad;
  JFormattedTextField  w_sifrad;

  // Konstruktor
  //-----------------------------------------------------------------------------------
  @SuppressWarnings("deprecation")
  public Ug12p17(String[] args) {

     super.setTitle("Listanje ID-1 izvještaja" ) ;
     frame = this;

     // Preuzmi parametre programa iz args
     p_poduzece = args[0];
     // These lines read args[0] to args[6] in order, so fewer than seven arguments throws before
     // any window exists.
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina = args[4];
     p_status = args[5];
     p_operater = args[6];

     // A failed config load is only printed, and the get calls below still run.
     try {IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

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

     // Create & populate form's text controls pane

     // Definiraj formate i veličine polja za elemente forme

     DecimalFormat f_godina = new DecimalFormat("###0");
     // One digits-only format with no grouping serves both range fields.
     DecimalFormat f_brobrad = new DecimalFormat("#####0");
     DecimalFormat f_sifrad = new DecimalFormat("###0");

     w_godina = new JFormattedTextField(f_godina);
     w_odbrobrad = new JFormattedTextField(f_brobrad);
     w_dobrobrad = new JFormattedTextField(f_brobrad);
     w_sifrad = new JFormattedTextField(f_sifrad);

     // Both range combos get the year from p_godina, the startup argument, not from the w_godina
     // field.
     odCparmobr = new Tparmobr_ComboUg(w_odbrobrad, 15, p_poduzece, p_godina );
     doCparmobr = new Tparmobr_ComboUg(w_dobrobrad, 15, p_poduzece, p_godina );

     Cradniko = new Tradniko_ComboUg(w_sifrad, 15, p_poduzece );

     // Definiraj početne vrijednosti polja
     w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
     // The range fields start at 0, which GetParams rejects, so both must be set before printing;
     // worker 0 passes and, per its tooltip, means all workers.
     w_odbrobrad.setValue(new Integer(0));
     w_dobrobrad.setValue(new Integer(0));
     w_sifrad.setValue(new Integer(0));

     // Labele polja
     JLabel l_godina  = new JLabel("Za godinu");
     JLabel l_odbrobrad  = new JLabel("Od obrade");
     JLabel l_dobrobrad  = new JLabel("Do obrade");
     JLabel l_sifrad  = new JLabel("Radnik");

     // Poveži labele i polja
     l_godina.setLabelFor(w_godina);
     l_odbrobrad.setLabelFor(w_odbrobrad);
     l_dobrobrad.setLabelFor(w_dobrobrad);
     l_sifrad.setLabelFor(w_sifrad);

     // Definiraj zaslonsku pomoć za polja
     w_godina.setToolTipText("Podaci za godinu ...");
     w_odbrobrad.setToolTipText("Od broja obrade");
     w_dobrobrad.setToolTipText("Do broja obrade");
     w_sifrad.setToolTipText("Šifra radnika - 0 za sve");


     // Širina polja
     w_godina.setColumns(4);
     w_odbrobrad.setColumns(6);
     w_dobrobrad.setColumns(6);
     w_sifrad.setColumns(4);

     // Kreiraj i formatiraj labelu za poruke
     poruka = new JLabel("                                       ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     // Podloga za poruku
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     // At 490 px wide, the message strip nearly fills the 500 px frame.
     por.setPreferredSize(new Dimension(490, 20));


     // Definiraj dugmad

     JButton wstampa = new JButton(Fun.Convert("Štampa"));
     JButton wizlaz = new JButton(Fun.Convert("Izlaz"));

     JButton whelp = new JButton(Fun.Convert("Pomoć"));

     // Shortcut
     whelp.setMnemonic(KeyEvent.VK_P);
     wizlaz.setMnemonic(KeyEvent.VK_I);
     wstampa.setMnemonic(KeyEvent.VK_T);

     // Create a form panel to draw the text controls and buttons, using the form layout.
     JPanel textControlsPane = new JPanel();

     // Each name here must match the name given in the textControlsPane.add calls below. Rows
     // stack 14 px apart, and the combos stretch to 20 px from the right edge. Izlaz sits centred
     // at the bottom, with Štampa to its left, Pomoć to its right, and the message strip 4 px
     // above.
     String constraints[] = {

     // Godina
       "l_godina.top=form.top+20","l_godina.left=form.left+20",
       "w_godina.vcenter=l_godina.vcenter","w_godina.left=l_godina.right+8",
     // Od obrade
       "l_odbrobrad.top=l_godina.bottom+14","l_odbrobrad.left=l_godina.left",
       "w_odbrobrad.vcenter=l_odbrobrad.vcenter" ,"w_odbrobrad.left=w_godina.left",
       "odCparmobr.vcenter=l_odbrobrad.vcenter","odCparmobr.left=w_odbrobrad.right+8",
       "odCparmobr.right=form.right-20",
     // Do obrade
       "l_dobrobrad.top=l_odbrobrad.bottom+14","l_dobrobrad.left=l_odbrobrad.left",
       "w_dobrobrad.vcenter=l_dobrobrad.vcenter" ,"w_dobrobrad.left=w_odbrobrad.left",
       "doCparmobr.vcenter=l_dobrobrad.vcenter","doCparmobr.left=odCparmobr.left",
       "doCparmobr.right=odCparmobr.right",
     // Šifra radnika
       "l_sifrad.top=l_dobrobrad.bottom+14","l_sifrad.left=l_dobrobrad.left",
       "w_sifrad.vcenter=l_sifrad.vcenter" ,"w_sifrad.left=w_godina.left",
       "Cradniko.vcenter=l_sifrad.vcenter","Cradniko.left=w_sifrad.right+8",
       "Cradniko.right=form.right-20",

       "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
       "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
       "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top",
       "wstampa.right=wizlaz.left-4",
       "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top",
       "whelp.left=wizlaz.right+4"
       };

     XmFormLayout mfm = new XmFormLayout(constraints);
     textControlsPane.setLayout(mfm);

     // Dodaj objekte na formu
     textControlsPane.add("l_godina",l_godina);
     textControlsPane.add("w_godina",w_godina);
     textControlsPane.add("l_odbrobrad",l_odbrobrad);
     textControlsPane.add("w_odbrobrad",w_odbrobrad);
     textControlsPane.add("odCparmobr",odCparmobr);
     textControlsPane.add("l_dobrobrad",l_dobrobrad);
     textControlsPane.add("w_dobrobrad",w_dobrobrad);
     textControlsPane.add("doCparmobr",doCparmobr);
     textControlsPane.add("l_sifrad",l_sifrad);
     textControlsPane.add("w_sifrad",w_sifrad);
     textControlsPane.add("Cradniko",Cradniko);


     textControlsPane.add("por",por);

     textControlsPane.add("wstampa",wstampa);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);

     // Definiraj osluškivače događaja

     wstampa.addActionListener(
        new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        try {
              // GetParams runs before the report object is built, so a BMException from validation
              // skips creation and is caught below.
              Ug12p17_1 myprg = new Ug12p17_1(GetParams());
              
              try {
               myprg.wait(1);
              }
              catch (Exception e1) {} 
              // Clears any earlier message after a run.
              poruka.setText(Fun.Convert(" "));
            }
           catch (BMException ep) {
             // Shows the validation text, for example "Unesi godinu!" when the year is 0.
             Fun.ErrDialog(frame, ep.getMessage()) ;

             }   
           catch (Exception ex) { ex.printStackTrace(); } 
          }
      });

   wizlaz.addActionListener(
      new ActionListener() {
      // Closes only this window; dispose releases its native resources.
      public void actionPerformed(ActionEvent e) { setVisible(false); dispose(); }
      });


   whelp.addActionListener(
      new ActionListener() {
      @Override
        public void actionPerformed(ActionEvent event) {
          String[] ppp = new String[1];
          // With helpDirectory "/help" the path is "/help/Ug12p17.pdf"; without the setting it
          // becomes "N/A/Ug12p17.pdf".
          ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try {
            // Any failure to open the file is only printed.
            Fun.run(ppp);

          } catch (Exception e) {e.printStackTrace();}
          }});

      setContentPane(textControlsPane);

      // Size is set before Fun.center so centring uses the final 500×220 dimensions.
      setSize(500,220);
      Fun.center(this);
      setVisible(true);

      } // end constructor


  /**
  * Kontrola i izlaz parametara
  *
  * @return String[] parametara
  */

  public String[] GetParams() throws Exception{

    // Vrati string parametara

    String par[] = {"0","0","0","0","0","0","0","","","","",""};

    // Generalni parametri poslovanja

    par[0] = p_poduzece;
    // Slots 0 to 6 carry the startup values, slots 7 to 10 the form values, and slot 11 stays an
    // empty string.
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina ;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // Parametri specifični za program

    String godina = w_godina.getText().trim();
    int igod = Fun.Str2Int(godina);
    par[7] = godina;
    // A year that Str2Int turns into 0 stops here, and the exception discards the partly filled
    // array.
    if(igod == 0) throw new BMException("Unesi godinu!");

    String odbrobrad = w_odbrobrad.getText().trim();
    long lbro = Fun.Str2Long(odbrobrad);
    par[8] = odbrobrad;
    // A start of 0 is rejected, but the start is not compared with the end, so from 50 to 10
    // passes.
    if(lbro == 0 ) throw new BMException("Unesi početni broj obrade!");

    String dobrobrad = w_dobrobrad.getText().trim();
    lbro = Fun.Str2Long(dobrobrad);
    par[9] = dobrobrad;
    // The end number gets the same zero check as the start.
    if(lbro == 0 ) throw new BMException("Unesi završni broj obrade!");


    String sifrad = w_sifrad.getText().trim();
    int irad = Fun.Str2Int(sifrad);
    // The worker code is stored as the parsed number rather than the typed text, so "007" becomes
    // "7".
    par[10] = irad + "";

    return par;
    }

   public static void main(String[] args) {

        Ug12p17 m = new Ug12p17(args);
        // The constructor already made the frame visible, so show() only repeats that.
        m.show();

    }
 }

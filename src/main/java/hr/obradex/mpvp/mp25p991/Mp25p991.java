/*
 * Builds a Swing form that gathers parameters for a batch run carried out by a ProgressBean,
 * starts that run and shows its progress and messages. main wraps a Mp25p991_1 bean with Spin.off
 * and passes it to the constructor. The constructor reads seven positional arguments, loads
 * directory and database settings from IniXml, opens a JDBC connection and lays out the form with
 * XmFormLayout. Clicking wobrada packs the arguments and field values into a string array and
 * hands it to prihvati_sve_butige, which calls progressBean.start and loops on the working flag.
 * The bean reports back through propertyChange, which drives the progress bar, appends text to
 * w_opis and clears working on an error, cancel or end event.
 */
package hr.obradex.mpvp.mp25p991;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Registers itself as a PropertyChangeListener on the bean, so its state (working, progressBar,
 * w_opis, poruka) is changed both by button handlers and by bean events.
 */
public class Mp25p991  extends MyJFrame implements PropertyChangeListener  {
/**   
*  Program : Mp25p991  
*  Opis	   : Prihvat in eura iz file, kalkulacija izdatnice
*  'concrete' klasa za wizard 
*/	
  // opcije
  String w_prghelp    = "Di05p01";      // broj help file-a
  /**
   * Filled from the IniXml option helpDirectory, or "N/A" when it is missing; the help button
   * opens helpDirectory + "/" + w_prghelp + ".pdf", so with the default w_prghelp the file is
   * Di05p01.pdf in that directory.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory   = "";

  /**
   * The four connection settings come from IniXml with "N/A" defaults; dbDriver is loaded by class
   * name before DriverManager.getConnection(dbUrl, dbUser, dbPassword) is called.
   */
  String dbDriver      = "";
  String dbUrl         = "";
  String dbUser        = "";
  String dbPassword    = "";
  /**
   * Defaults to dd/MM/yyyy and serves both to parse w_datpri and to format par[7], so the bean
   * receives the date in the same pattern the user sees.
   */
  String dateFormat    = "";

  /**
   * con is opened in the constructor and closed either when the window closes or when wcancel is
   * pressed while no run is active; if opening fails, con stays null and the error is only
   * printed.
   */
  Connection con, dbfcon;

  // ulazni parametri
  String  p_poduzece    =  "0";
  /**
   * These input fields and the two around them are overwritten from args[0] to args[6] in the
   * constructor, so args must hold at least seven entries or construction throws
   * ArrayIndexOutOfBoundsException.
   */
  String  p_nivo        =  "0";
  String  p_skladiste   =  "0";
  String  p_trgovina    =  "0";
  String  p_godina      =  "0";
  String  p_status      =  "0";
  String  p_operater    =  "";

  // interni parametri
  String  infilename = null;
  /**
   * poruka is the one-line status text, green for normal feedback and switched to red with the
   * message text on a "greska" event.
   */
  JLabel  poruka, linija;
  String w_nazpart = "";
  /**
   * Holds this instance so the anonymous listeners can use the frame as the parent of error and
   * file dialogs.
   */
  Mp25p991   tf;    
  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");
  
  // form objekti
  JTextArea        w_opis;  //jtarea prikaza greski
  /**
   * Of these fields only w_sifpart is added to the content pane; the others still supply their
   * current values to par in the wobrada listener.
   */
  public JFormattedTextField w_sifpart,  // sifra partnera
                             w_datpri, // datum primke
                             w_sifprom,  // sifra prometa
                             w_formula,  // sifra formule
                             w_file,     // naziv file-a
                             tippart,    // tip trgovine
                             w_vrkalk;   // vrsta kalkulacije

  public   Tpartner_Combo Csifpart;  // Combo sifpart  s "N/A" partnerima
  public   Tvrprom_Combo  Csifprom;  // Combo sifprom
  public   Tcheck_Combo   Ctcheck;   // Combo kalkulacija formula-provjerava da li je uopce postojeca
  /**
   * Final, so it is assigned exactly once, in the constructor, bound to w_vrkalk.
   */
  public   final Tvrkalk_Combo  C_tvrkalk; // combo  if !=0-> kalkulacija izdatnice

  /**
   * Its maximum comes from the "records" event and its value from "value" or "inserted" events;
   * each long is cast to int.
   */
  private JProgressBar  progressBar;
  private ProgressBean  progressBean;
  /**
   * True while a run is in progress: set by prihvati_sve_butige and by "records" and "inserted"
   * events, cleared by "greska", "cancelled" and "kraj"; wcancel reads it to choose between
   * cancelling the bean and closing the window.
   */
  boolean working=false;
  /**
   * Set to true only by a "cancelled" event.
   */
  boolean working_cancel=false;
  /**
   * Disabled for a real (non-test) run and enabled again after prihvati_sve_butige returns, on a
   * "greska" event or when the handler throws.
   */
  final JButton  wobrada = new ok_button();

  /**
   * These three are not in a ButtonGroup, so each toggles on its own; the wobrada listener turns
   * them into "1" or "0" in par[12], par[13] and par[14].
   */
  JRadioButton  butt_test,    // test prolaz
                butt_posto,   // ukol[i rabat sa znakom %
                butt_debug;   // ispis debug informacija data

  /**
   * Grouped in g_obrada below, so selecting one clears the other two; butt_tekuca starts selected.
   */
  JRadioButton  butt_tekuca,  // teku]a trgovina
                butt_svi  ,   // sve trgovine
                butt_tip  ;   // tip trgovine

  public ButtonGroup g_obrada;
  
  /**
   * Static, so every instance shares it and the last constructed window's Fun.GetChk result wins.
   */
  public static int w_dali_kontrola_plava=0; // Param20="1" onda ima plavu kontrolu 
  //--------------------
  String fiksna_godina="2021";
  String fiksna_trgovina="5001";


/**
*  Konstruktor.
*  @param 
*/
  public Mp25p991(ProgressBean progress,String[] args ) { 
    // Fun.Convert is applied to every user-visible Croatian string in this class before it is
    // shown.
    super.setTitle(Fun.Convert("Ispravak eura u kalkulaciji za izdatnicu) !! "));
    tf = this;    // upamti instancu
    // The bean must be stored before the listener is registered below, and registration must
    // happen before any start call so no event is missed.
    progressBean = progress;
  
    this.setSize(800, 650);
    Fun.center(this);  // centriraj formu

    // Arguments are positional: company, level, warehouse, shop, year, status, operator.
    p_poduzece      = args[0];         //   ----- ulazni parametri.
    p_nivo          = args[1];
    p_skladiste     = args[2];
    p_trgovina      = args[3];
    p_godina        = args[4];
    p_status        = args[5];
    p_operater      = args[6]; 

    // From here on every property change the bean fires is delivered to propertyChange.
    progressBean.addPropertyChangeListener(this);

    //===============   ini za direktorije i ostalo
    try {  // pokupiti ini parametre - direktorije itd.
      // A failure to read the XML config is only logged and printed; the lookups below still run
      // and pass their own default values.
      IniXml.IniXml();  // Initijalizacija
    } catch (Exception ep) {  // ne moze otvoriti xml config file
      logger.throwing("Gk13p01","IniXml()",ep);
      ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver      = IniXml.opcije.get("dbDriver","N/A");
    dbUrl         = IniXml.opcije.get("dbUrl","N/A");
    dbUser        = IniXml.opcije.get("dbUser","N/A");
    dbPassword    = IniXml.opcije.get("dbPassword","N/A");
    dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


   //===============  konekcija
    try {                   // konekcija na bazu
      String databaseDriverName = dbDriver;
      // Loads and instantiates the driver class by name; any failure here or in getConnection is
      // caught, printed, and leaves con null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // Uses con even when the connection attempt above failed and con is null.
    w_dali_kontrola_plava=Fun.GetChk(con,p_poduzece,"Mp25p01",19); 


    // prihvat windownClosing dogadjaja
    addWindowListener(new WindowAdapter(){
    // Closing the window cancels the bean first and then closes the connection; a close failure is
    // only printed.
    public void windowClosing(WindowEvent e) {
       progressBean.cancel();  // ponistiti task
       try{con.close();} catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
      }
    });

    // formatiranje polja
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    // Plain integer formats without grouping, so 1234 is shown as 1234 rather than 1,234.
    DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    MaskFormatter f_naziv=null;
    MaskFormatter f_file=null;
    MaskFormatter f_formula=null;


    // In a MaskFormatter each * accepts any character, so the length of each mask caps the text of
    // its field; if a mask fails to build, that formatter stays null.
    try {
      f_naziv = new MaskFormatter("****************************************");
      f_file = new MaskFormatter("****************************************************************************************************");
      f_formula = new MaskFormatter("****************");
    } catch ( Exception e) {
      e.printStackTrace();
    }

// ------------------  panel sa textnim objektima opasku-------------------------------------
    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // The date field starts at the current date and parses user input with dateFormat.
    w_datpri.setValue( new java.util.Date());
    JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
    w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
    w_datpri.setColumns(6);

    w_sifpart = new JFormattedTextField(f_sifra6);
    // Default 0; the Tpartner_Combo built below is bound to this field.
    w_sifpart.setValue(new Integer(0));
    JLabel l_sifpart = new JLabel(Fun.Convert("Broj izdatnice"));
    w_sifpart.setToolTipText(Fun.Convert("broj izdatnice"));
    w_sifpart.setColumns(6);
    
    w_sifprom = new JFormattedTextField(f_sifra4);
    // The transaction type defaults to 10.
    w_sifprom.setValue(new Integer(10));
    JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
    w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
    w_sifprom.setColumns(4);
    // Each combo is given the text field it controls and the company code p_poduzece.
    Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
    Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
    Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
    
    w_formula = new JFormattedTextField(f_formula);            // formula prodajnog obracuna
    w_formula.setValue(new String("PRIMJER"));
    // The second setValue replaces the first, so the field starts as VELPRO.
    w_formula.setValue(new String("VELPRO"));
    JLabel l_formula = new JLabel(Fun.Convert("Formula"));
    w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
    w_formula.setColumns(12);
    // Tcheck_Combo is bound to w_formula with the program code Mp25p13 and the company.
    Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);    

    w_file = new JFormattedTextField(f_file);                 // naziv file-a
    w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
    // As with w_formula, the second setValue wins, so the default path is C:/pom/ver5.csv.
    w_file.setValue(new String("C:/pom/ver5.csv"));
    JLabel l_file = new JLabel(Fun.Convert("Cjenik (CVS)"));
    w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
    w_file.setColumns(30);
    MaskFormatter f_tippart;                                  // tip partnera 
    try{
       f_tippart = new MaskFormatter("************************************************************");
    } catch(Exception ep) {
      f_tippart = null;
    }

    // When its mask could not be built, f_tippart is null and the field is created with no
    // formatter.
    tippart = new JFormattedTextField(f_tippart);             // tip trgovine
    JLabel l_tippart = new JLabel("Tip trgovine ");
    tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
    tippart.setColumns(8);

    //  vrsta kalkulacije-----------------
    DecimalFormat vrkalk=new DecimalFormat("0");
    // The pattern "0" gives a single digit without grouping; par[15] takes the trimmed text of
    // this field.
    w_vrkalk = new JFormattedTextField(vrkalk);
    w_vrkalk.setValue(new Integer(0));
    JLabel l_vrkalk = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
    w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
    w_vrkalk.setColumns(1);
    C_tvrkalk = new Tvrkalk_Combo(w_vrkalk,25);
    C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));

    // ----------------- poruke i linije za  razdvajanje ----------------------------------
    poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa "); // poruke
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    linija = new JLabel("___________________________________________________________________________________________________________");  // linije
    linija.setHorizontalAlignment(JLabel.CENTER);
    linija.setForeground(Color.black.darker());

   // test prolaz----------------------------------
   butt_test = new JRadioButton("Test",true);
   butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));

   // posto rabati----------------------------------
   butt_posto = new JRadioButton("Posto",true);
   butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

   // debug infos  ----------------------------------
   butt_debug = new JRadioButton("DEBUG",false);
   butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

   // teku]a trgovina----------------------------------
   butt_tekuca = new JRadioButton("Tekuća trgovina",true);
   butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
   butt_tekuca.setSelected(true);

   // SVE trgovine ----------------------------------
   butt_svi = new JRadioButton("Sve trgovine",true);
   butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
   butt_svi.setSelected(false);

   // tip trgovine
   butt_tip = new JRadioButton("Po tipu trgovine",true);
   butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
   butt_tip.setSelected(false);

   // Puts the three shop-scope buttons in one group so that exactly one of them is selected.
   g_obrada  =  new ButtonGroup();
   g_obrada.add(butt_tekuca);
   g_obrada.add(butt_svi);
   g_obrada.add(butt_tip);

    // totalni panel
    JPanel textControlsPane = new JPanel();

    // jtextarea
    w_opis = new JTextArea(6,50);
    w_opis.setLineWrap(true);
    w_opis.setEditable(false);            // samo za ispis vrijednosti
    w_opis.setAutoscrolls(true);
    w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));  // sada su slova svugdje jednake veličine
    w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za tekuću trgovinu !!\n"+
                   "OPREZ-PRIHVAT IDE U JEDNOM KORAKU JER BRIŠE SVE PRIMKE ZA TRGOVINU-ZA SADA");

    JScrollPane opis_pane = new JScrollPane(w_opis);

    // progress bar
    progressBar = new JProgressBar();
    // setStringPainted shows the percentage text on the bar.
    progressBar.setValue(0);
    progressBar.setStringPainted(true);

    // The mnemonics give Alt+O for the run, Alt+H for help and Alt+X for exit.
    wobrada.setBorderPainted(false);              // obrada
    wobrada.setMnemonic(KeyEvent.VK_O);

    JButton whelp = new help_button();  // help
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

    JButton wcancel = new izlaz_button();   // cancel
    wcancel.setBorderPainted(false);
    wcancel.setMnemonic(KeyEvent.VK_X);

    JButton wstampa = new stampa_button();   // printaj ok?
    wstampa.setBorderPainted(false);
    wstampa.setToolTipText("Štampa ektana s porukama ");


    JButton wfile = new file_button();    // file
    wfile.setBorderPainted(false);
    wfile.setToolTipText("Štampa ");
    // Puts the path picked in select_File into w_file; any exception is shown in an error dialog
    // over the frame.
    wfile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String [] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
          par[0] = p_poduzece; // poduzece
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = p_operater;
       try {
          // An empty filter makes select_File offer the pattern "*.*".
          String ppp="";
          w_file.setValue(new String(select_File(ppp)));
       } catch (Exception ex ) {
          ex.printStackTrace();
          Fun.ErrDialog(tf,ex.getMessage());
        }
      }
      } ); 
   
    // wobrada prihvat svega
    wobrada.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // The array has 22 slots, of which the handler fills indices 0 to 15; the rest stay empty
         // strings.
         String [] par = {"","","","","","","","","","","","","","","","","","","","","",""};
       try {
          poruka.setForeground(Color.green.darker());
          poruka.setText(" ");
           // ctrl_simbol currently returns true, so this branch is always taken.
           if(ctrl_simbol() )  { // provjeri da li je sve OK 

            par[0] = p_poduzece; // poduzece
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // Slot 6 carries the fixed code Mp25p01_2 here instead of the operator code that the
            // constructor read.
            par[6] = "Mp25p01_2";
            // The cast relies on w_datpri holding a java.util.Date, which its SimpleDateFormat
            // formatter and initial value provide.
            par[7] = Fun.FormatDate((java.util.Date)w_datpri.getValue(), dateFormat);  // datum primke
            par[8] = w_sifpart.getText();  // partner 
            par[9] = w_sifprom.getText();  // prom
            par[10] = w_formula.getText()  ; // formula
            par[11] = w_file.getText()  ;   // file
           // da li je checkirano, onda indikator "1"
            if (butt_test.isSelected())   par[12] = "1"; else par[12] = "0";
            if (butt_posto.isSelected())  par[13] = "1"; else par[13] = "0";
            if (butt_debug.isSelected())  par[14] = "1"; else par[14] = "0";
            par[15] = w_vrkalk.getText().trim();        // vrsta kalkulacije
            // Blocks until working becomes false, so the button is enabled again only after the
            // run has ended, failed or been cancelled.
            prihvati_sve_butige(par);  // ajmo..!
            wobrada.setEnabled(true);


          }
       } catch (Exception ex ) {
          ex.printStackTrace();
          Fun.ErrDialog(tf,ex.getMessage());
          // Re-enabling here keeps the button usable when building the parameters or starting the
          // run throws.
          wobrada.setEnabled(true);
        }
      }
      } );

    // wstampa ispis bilo cega?
    wstampa.addActionListener(new ActionListener() {
      // Turns the message area text into a PDF through FunPDF.string_to_pdf and passes the
      // returned string to Fun.run.
      public void actionPerformed(ActionEvent e) {
         String [] par = {"","","","","","","","","","",""};
       try {
          poruka.setForeground(Color.green.darker());
          poruka.setText(" ");

        String [] ppp = {FunPDF.string_to_pdf(w_opis.getText())};
        Fun.run(ppp);
       } catch (Exception ex ) {
          ex.printStackTrace();
          Fun.ErrDialog(tf,ex.getMessage());
          wobrada.setEnabled(true);
        }
      }
      } );

    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // While a run is active this only cancels the bean; the window is hidden, the connection
        // closed and the frame disposed only when idle.
        if (working) {
          progressBean.cancel();        // ponisti progressBar
        } else {                       // cancel
          tf.setVisible(false);        // ponisti barem formu
          try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
          tf.dispose();
        }
      }
      } );

    whelp.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent event) {

           // With the default w_prghelp the path is helpDirectory + "/Di05p01.pdf"; a failure is
           // only printed.
           String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
           try {
             Fun.run(ppp);
           } catch(Exception e) { e.printStackTrace();}
          }
        }
        );
  // help bucket end-----------------------------------------
   JPanel por = new JPanel();
   // A one-cell GridLayout lets poruka fill the whole 590 by 20 panel and stay centred.
   por.setLayout(new GridLayout()); 
   por.add(poruka);
   por.setPreferredSize(new Dimension(590, 20));

    // Each constraint ties a component edge to the form or to another component by the name used
    // in textControlsPane.add; for example wcancel is centred 60 pixels left of the form centre,
    // wobrada ends 8 pixels to its left, whelp starts 8 pixels to its right and wstampa 8 pixels
    // right of whelp.
    String[] constraints = {
      // l_sifpart:

      "l_sifpart.top=form.top+20", 
      "l_sifpart.left=form.left+20",  
      // w_sifpart:
      "w_sifpart.top=l_sifpart.top",
      "w_sifpart.left=l_sifpart.right+20",
      //  ispis messagea:
      "opis_pane.top=form.top+170", 
      "opis_pane.left=form.left+20", 
      "opis_pane.right=form.right-20",
      "opis_pane.bottom=progressBar.top-6", 
      //progressBar:
      "progressBar.left=opis_pane.left",
      "progressBar.right=opis_pane.right",
      "progressBar.bottom=por.top-10",
      // por:
      "por.bottom=wcancel.top-4", 
      "por.hcenter=form.hcenter", 
      //wcancel:
      "wcancel.bottom=form.bottom-8", 
      "wcancel.hcenter=form.hcenter-60", 
      //wobrada:
      "wobrada.bottom=wcancel.bottom", 
      "wobrada.top=wcancel.top",
      "wobrada.right=wcancel.left-8", 

      //whelp:
      "whelp.bottom=wcancel.bottom", 
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+8", 
      // wstampa:
      "wstampa.bottom=whelp.bottom", 
      "wstampa.top=whelp.top",
      "wstampa.left=whelp.right+8"
    };
    XmFormLayout mfm = new XmFormLayout(constraints);  // novi form layout
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(590, 300));


    textControlsPane.add("l_sifpart",l_sifpart);
    textControlsPane.add("w_sifpart",w_sifpart);
    textControlsPane.add("opis_pane",opis_pane);  // opis_pane komentar
    textControlsPane.add("progressBar",progressBar);    // progress bar za inserte
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wobrada",wobrada);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wstampa",wstampa);
    // Only the nine components added above are shown; everything else built in the constructor
    // stays off screen.
    setContentPane(textControlsPane);    // forma je zapravo textControlsPane
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // Assert.isEDT checks that the event arrived on the Swing thread, as ListenerSpinOver is set
    // to deliver it, so Swing components can be touched here directly.
    Assert.isEDT();  // provjeri da li je ovo Swing niti
    String evname = evt.getPropertyName();
    if ("records".equals(evname)) {     // broj zapisa za obradu
      // The new value must be a Long; counts above Integer.MAX_VALUE would wrap when cast to int.
      long rec = (Long)evt.getNewValue();
      progressBar.setMaximum((int)rec);
      working=true;
    }
    if ("value".equals(evname)) {
      long status = (Long)evt.getNewValue();
      progressBar.setValue((int)status);
    }
    if ("inserted".equals(evname)) {
      long ins = (Long)evt.getNewValue();
      progressBar.setValue((int)ins);
      working=true;
    }
    if ("list".equals(evname)) {
      // Text is appended as is, with no line break added, so the sender must include its own.
      String line = ((String)evt.getNewValue()).toString();
      w_opis.append(line);
    }


    // An error stops the wait loop, shows the text in red and enables the button right away.
    if ("greska".equals(evname)) {
      String opis = ((String)evt.getNewValue()).toString();
      poruka.setForeground(Color.red);
      poruka.setText(opis);
      working=false;
      wobrada.setEnabled(true);
    }
    // Cancellation ends the wait loop like "kraj" but also sets working_cancel.
    if ("cancelled".equals(evname)) {
      working=false;
      working_cancel=true;
    }
    // Normal end of processing. The button is enabled again by the wobrada listener after the
    // run.
    if ("kraj".equals(evname)) {
      working=false;

    }

  }


  /**
   * Opens a modal AWT load dialog in c:\ filtered by "*" + par + ".*" and returns directory plus
   * file name; if the user cancels, both parts are null and the result is the string nullnull.
   */
  private String select_File(String par) {
   String result = "";
   try {
      FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
      saveFile.setDirectory("c:\\");
      saveFile.setFile("*"+par.trim()+".*");
      saveFile.setVisible(true);
      result = saveFile.getDirectory() + saveFile.getFile() ;       // ne diraj OK je
      return result;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return result;
    }
  }



// ---------------------- kontrole forme prije prihvata  ---------------------------------------------
  private boolean ctrl_simbol() {
  // Returns true unconditionally, so every click on wobrada proceeds to build the parameters.
  return true;
  }

 // ------------------- prihvat svih vrsta tipa butige --------------------------------------------------
  public boolean prihvati_sve_butige(String[] args) {
    try{
        String filter = "" ;       // filter za pokup ciklusa iz baze
        // Resets the bar so a second run starts from zero.
        progressBar.setValue(0);
        // In a test pass the button stays enabled. In a real pass it is disabled until the run
        // ends.
        if (!butt_test.isSelected()) wobrada.setEnabled(false);
        // Set before start so the loop below waits even if the bean sends no "records" event.
        working=true;
        // The bean is a Spin.off proxy, so start runs its work off the Swing thread and feeds
        // results back as property changes.
        progressBean.start(args);
        // ceka dok obrada ne javi kraj, gresku ili prekid
        while(working==true) {long kraj = System.currentTimeMillis();Fun.MyDebug("----->"+kraj);   }
        // args[3] is the shop code, which is logged once the run is over.
        Fun.MyDebug("--eof------>"+args[3]);


      // Returns true whenever start and the wait finish without throwing, whatever the bean
      // reported.
      return true;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
}

/**
 * Sets ListenerSpinOver as Spin's default off evaluator so listener callbacks come back on the
 * Swing thread, builds the Mp25p991_1 bean from the same args, wraps it with Spin.off and opens
 * the form with it.
 */
public static void main( String[] args ) {

  Spin.setDefaultOffEvaluator(new ListenerSpinOver());
  Mp25p991  ppf=null;
  try {
    ProgressBean progressBean = new Mp25p991_1(args);
    ppf = new Mp25p991((ProgressBean) Spin.off(progressBean),args);
    ppf.setVisible(true);

  } catch (Exception ex ) {
      logger.throwing("Di05p01_1","main",ex);
      ex.printStackTrace();
      // If the constructor threw, ppf is still null and the error dialog has no parent frame.
      Fun.ErrDialog(ppf,ex.getMessage());
  }
}



}

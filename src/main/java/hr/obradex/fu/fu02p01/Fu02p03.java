/*
 * Shows a form for choosing filters and sort options, then hands them to Fu02p03_1 as one
 * positional string array. The constructor reads settings through IniXml, builds the fields, radio
 * groups and buttons, and lays them out by named constraints. The OK handler reads every control
 * into the array and creates Fu02p03_1 with it. The export handler asks for a file path, stores it
 * in outFile and triggers OK programmatically. The shared flag bcsv tells the export handler
 * whether that OK run threw.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Ttipcije_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; every button uses its own anonymous listener added in
 * the constructor.
 */
public class Fu02p03 extends MyJFrame implements ActionListener  {

  /**
   * Forms the help file name: the Pomoć button opens helpDirectory + "/" + "Fu02p03" + ".pdf".
   */
  String   w_prghelp = "Fu02p03";
  /**
   * These strings are filled from IniXml.opcije in the constructor, each with the default passed
   * as the second argument to get.
   */
  String   helpDirectory = "";
  String   databaseDirectory = "";
  String   sNameOfPdf = "";
  String   acrobatpath = "";
  String   pdfDirectory = "";
  String   dbDriver = "";
  String   dbUrl = "";
  String   dbUser = "";
  String   dbPassword = "";
  String   dateFormat = "";
  Connection con;     

  JFrame frame;

  // parametri koji dolaze iz glavnog programa
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  String w_filter = "";

  /**
   * Assigned by main after construction; the Izlaz button dispatches it so that the WindowAdapter
   * below disposes the frame.
   */
  WindowEvent windowClosingEvent;

  /**
   * Status line: cleared and reset to red on each OK, shows "Proces u toku" during an export, and
   * turns dark green when the export run succeeded.
   */
  protected JLabel poruka;
  String werrmsg = " ";

  JFormattedTextField w_tipcije;
  Ttipcije_Combo Ctipcije;
  JFormattedTextField w_tipcijedo;
  Ttipcije_Combo Ctipcijedo;
  JFormattedTextField w_tipobj;
  JFormattedTextField w_ulica;
  JFormattedTextField w_mjesto;
  JFormattedTextField w_opcina;
  Topcine_Combo Copcine;

  JRadioButton button_aktivni;
  JRadioButton button_svi;
  JRadioButton button_neaktivni;
  JRadioButton button_bezclan;
  JRadioButton button_po_sifri;
  JRadioButton button_po_nazivu;
  JRadioButton button_po_ulici;
  JRadioButton button_iz_objekta;
  JRadioButton button_iz_partnera;
  JRadioButton button_tip_objekta_novi;
  JRadioButton button_tip_objekta_stari;

  /**
   * Target path chosen in the export dialog; it reaches the report only through par[16] on the
   * next OK run.
   */
  String outFile = "";
  /**
   * Set true by the export handler before it clicks OK; the OK handler's catch sets it false,
   * which is how the export learns the run failed.
   */
  boolean bcsv = false;

  /**
   * The constructor needs at least seven arguments; with fewer, args[6] or an earlier index
   * throws, and main catches and prints it.
   */
  public Fu02p03(String[] args) {
    super.setTitle("Listanje objekata - površina");
    frame = this;
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    // A failure here is only printed, and construction goes on to the reads below.
    try {
      IniXml.IniXml();
    } 
    catch (Exception ep) {
      ep.printStackTrace();
    }     

    helpDirectory          = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory           = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath            = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver               = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                  = IniXml.opcije.get("dbUrl", "N/A");
    dbUser                 = IniXml.opcije.get("dbUser", "N/A");
    dbPassword             = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat             = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // Closing the window disposes this frame only; nothing here ends the process.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        frame.dispose();
      }
    });
    
    // The "##0" pattern formats whole numbers with no grouping; both price-type fields share this
    // instance.
    DecimalFormat f_tipcije = new DecimalFormat("##0");
    DecimalFormat fopcina = new DecimalFormat("###0");
    MaskFormatter naziv30 = null;
    try {
      // Each '*' in a MaskFormatter mask accepts any character, so the mask length caps the text
      // fields. If construction fails, naziv30 stays null and the three fields are built with it
      // anyway.
      naziv30 = new MaskFormatter("****************************************");
    } catch (ParseException e1) {
      e1.printStackTrace();
    }

    // kreiramo sva transakcijska polja

    w_tipcije  = new JFormattedTextField(f_tipcije);
    w_tipcijedo  = new JFormattedTextField(f_tipcije);
    w_tipobj   = new JFormattedTextField(naziv30);
    w_ulica    = new JFormattedTextField(naziv30);
    w_mjesto   = new JFormattedTextField(naziv30);
    w_opcina   = new JFormattedTextField(fopcina);
    
    // Each combo is handed the text field it sits next to and the value 15.
    Ctipcije = new Ttipcije_Combo(w_tipcije, 15);
    Ctipcijedo = new Ttipcije_Combo(w_tipcijedo, 15);
    Copcine = new Topcine_Combo(w_opcina, 15);

    JLabel l_label1 = new JLabel("Listati");
    JLabel l_label2 = new JLabel("Sortirati :");
    JLabel l_tipcije  = new JLabel("Od tipa cijene");
    JLabel l_tipcijedo  = new JLabel("Do tipa cijene");
    JLabel l_tipobj   = new JLabel("Tip objekta");
    JLabel l_ulica    = new JLabel("Ulica");
    JLabel l_mjesto   = new JLabel("Mjesto");
    JLabel l_opcina   = new JLabel("Općina");

    l_tipcije.setLabelFor(w_tipcije);
    l_tipcijedo.setLabelFor(w_tipcijedo);
    l_tipobj.setLabelFor(w_tipobj);
    l_tipobj.setLabelFor(w_tipobj);
    l_ulica.setLabelFor(w_ulica);
    l_mjesto.setLabelFor(w_mjesto);
    l_opcina.setLabelFor(w_opcina);

    w_tipcije.setToolTipText("Tip cijene");
    w_tipcijedo.setToolTipText("Tip cijene");
    w_tipobj.setToolTipText("Tip objekta");
    w_ulica.setToolTipText("Ulica");
    w_mjesto.setToolTipText("Mjesto");
    w_opcina.setToolTipText("Općina objekta");

    w_tipcije.setColumns(3);
    w_tipcijedo.setColumns(3);
    w_tipobj.setColumns(25);
    w_ulica.setColumns(25);
    w_mjesto.setColumns(25);
    w_opcina.setColumns(4);

    // The boolean argument sets the initial choice in each group: aktivne, po šifri, iz objekta
    // and novi tipovi.
    button_aktivni  = new JRadioButton("aktivne", true);
    button_svi      = new JRadioButton("sve", false);
    button_neaktivni= new JRadioButton("neaktivne", false);
    button_bezclan  = new JRadioButton("bez članova domaćinstva", false);
    
    button_po_sifri  = new JRadioButton("po šifri", true);
    button_po_nazivu = new JRadioButton("po nazivu partnera", false);
    button_po_ulici  = new JRadioButton("po ulici", false);

    button_iz_objekta  = new JRadioButton("iz objekta", true);
    button_iz_partnera = new JRadioButton("iz partnera", false);

    button_tip_objekta_novi = new JRadioButton("novi tipovi", true);
    button_tip_objekta_stari = new JRadioButton("stari tipovi", false);
   
       
    // Each ButtonGroup lets only one of its buttons be selected, so each if/else chain in the OK
    // handler matches a single button.
    ButtonGroup group_aktivni_neaktivni = new ButtonGroup();
    group_aktivni_neaktivni.add(button_aktivni);
    group_aktivni_neaktivni.add(button_svi);
    group_aktivni_neaktivni.add(button_neaktivni);
    group_aktivni_neaktivni.add(button_bezclan);
    
    ButtonGroup group_sort = new ButtonGroup();
    group_sort.add(button_po_sifri);
    group_sort.add(button_po_nazivu);
    group_sort.add(button_po_ulici);
    
    ButtonGroup group_ulica = new ButtonGroup();
    group_ulica.add(button_iz_objekta);
    group_ulica.add(button_iz_partnera);
    
    ButtonGroup group_tip = new ButtonGroup();
    group_tip.add(button_tip_objekta_novi);
    group_tip.add(button_tip_objekta_stari);


    poruka    = new JLabel("                                                            ");
    poruka.setForeground(Color.red);

    // kreiramo layout i panel

    JPanel textControlsPane = new JPanel();

    JButton wok = new JButton(Fun.Convert("OK"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));

    
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);
    
    // Each constraint names a component by the same string used in its add call below, so renaming
    // a component means changing both. Offsets are in pixels; for example, l_tipcijedo sits 16
    // below l_tipcije's bottom edge.
    String[] constraints = { 
        "l_tipcije.top=form.top+90","l_tipcije.left=form.top+60",
        "w_tipcije.vcenter=l_tipcije.vcenter","w_tipcije.left=l_tipcije.right+16",
        "Ctipcije.vcenter=l_tipcije.vcenter","Ctipcije.left=w_tipcije.right+8",

        "l_tipcijedo.top=l_tipcije.bottom+16","l_tipcijedo.left=l_tipcije.left",
        "w_tipcijedo.vcenter=l_tipcijedo.vcenter","w_tipcijedo.left=l_tipcijedo.right+16",
        "Ctipcijedo.vcenter=l_tipcijedo.vcenter","Ctipcijedo.left=w_tipcijedo.right+8",

        "l_tipobj.top=l_tipcijedo.bottom+16","l_tipobj.left=l_tipcijedo.left",
        "w_tipobj.vcenter=l_tipobj.vcenter","w_tipobj.left=l_tipobj.right+8",

        "l_ulica.top=l_tipobj.bottom+16","l_ulica.left=l_tipcije.left",
        "w_ulica.vcenter=l_ulica.vcenter","w_ulica.left=w_tipobj.left",

        "l_mjesto.top=l_ulica.bottom+16","l_mjesto.left=l_ulica.left",
        "w_mjesto.vcenter=l_mjesto.vcenter","w_mjesto.left=w_tipobj.left",

        "l_opcina.top=l_mjesto.bottom+16","l_opcina.left=l_ulica.left",
        "w_opcina.vcenter=l_opcina.vcenter","w_opcina.left=w_tipobj.left",
        "Copcine.vcenter=l_opcina.vcenter","Copcine.left=w_opcina.right+8",

        "button_aktivni.bottom=form.top+65","button_aktivni.left=w_tipcije.left",
        "button_svi.bottom=form.top+65","button_svi.left=button_aktivni.right+20",
        "button_neaktivni.bottom=form.top+65","button_neaktivni.left=button_svi.right+20",
        "button_bezclan.bottom=form.top+65","button_bezclan.left=button_neaktivni.right+20",
        "l_label1.vcenter=button_aktivni.vcenter","l_label1.left=l_tipcije.left", 

        "l_label2.top=l_opcina.bottom+16","l_label2.left=l_opcina.left",
        "button_po_sifri.vcenter=l_label2.vcenter","button_po_sifri.left=l_label2.right+20",
        "button_po_nazivu.vcenter=l_label2.vcenter","button_po_nazivu.left=button_po_sifri.right+20",
        "button_po_ulici.vcenter=l_label2.vcenter","button_po_ulici.left=button_po_nazivu.right+20",

        "button_iz_objekta.vcenter=l_ulica.vcenter","button_iz_objekta.left=w_ulica.right+20",
        "button_iz_partnera.vcenter=l_ulica.vcenter","button_iz_partnera.left=button_iz_objekta.right+20",

        "button_tip_objekta_novi.vcenter=Ctipcije.vcenter","button_tip_objekta_novi.left=Ctipcije.right+20",
        "button_tip_objekta_stari.vcenter=Ctipcije.vcenter","button_tip_objekta_stari.left=button_tip_objekta_novi.right+20",
        
        "poruka.bottom=wcancel.top-4","poruka.hcenter=form.hcenter",

        "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter-50",
        "wok.bottom=wcancel.bottom","wok.top=wcancel.top","wok.right=wcancel.left-4",
        "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4",
        "wexport.bottom=whelp.bottom","wexport.top=whelp.top","wexport.left=whelp.right+4",
    };

    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_tipcije", l_tipcije);
    textControlsPane.add("w_tipcije", w_tipcije);
    textControlsPane.add("Ctipcije", Ctipcije);
    textControlsPane.add("l_tipcijedo", l_tipcijedo);
    textControlsPane.add("w_tipcijedo", w_tipcijedo);
    textControlsPane.add("Ctipcijedo", Ctipcijedo);

    textControlsPane.add("l_label1", l_label1);
    textControlsPane.add("l_tipobj", l_tipobj);
    textControlsPane.add("w_tipobj", w_tipobj);

    textControlsPane.add("l_ulica", l_ulica);
    textControlsPane.add("w_ulica", w_ulica);

    textControlsPane.add("l_mjesto", l_mjesto);
    textControlsPane.add("w_mjesto", w_mjesto);

    textControlsPane.add("l_opcina", l_opcina);
    textControlsPane.add("w_opcina", w_opcina);
    textControlsPane.add("Copcine",Copcine);
    
    textControlsPane.add("button_aktivni",button_aktivni);
    textControlsPane.add("button_svi", button_svi);
    textControlsPane.add("button_neaktivni",  button_neaktivni);
    textControlsPane.add("button_bezclan", button_bezclan);

    textControlsPane.add("l_label2",l_label2);
    textControlsPane.add("button_po_sifri",button_po_sifri);
    textControlsPane.add("button_po_nazivu", button_po_nazivu);
    textControlsPane.add("button_po_ulici",  button_po_ulici);
    
    textControlsPane.add("button_iz_objekta", button_iz_objekta);
    textControlsPane.add("button_iz_partnera", button_iz_partnera);
    
    textControlsPane.add("button_tip_objekta_novi", button_tip_objekta_novi);
    textControlsPane.add("button_tip_objekta_stari", button_tip_objekta_stari);

    textControlsPane.add("poruka", poruka);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wexport", wexport);

    // Builds the argument array afresh on every press, so nothing carries over between runs except
    // what outFile holds.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        poruka.setText(Fun.Convert(""));

        // Has 19 slots: 0–5 are context, 6 is the program name, 7 is the status choice, 8 and 17
        // are the from and to price types, 9–12 are the text filters, and 13–15 are option codes.
        // Slot 16 is the output path, and slot 18 is never set.
        String[] par = {"","","","","","","","","","","","","","","","","","",""};
        
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Fu02p03_1";

        try {
  
          // Status code: aktivne is 1, sve is 2, neaktivne is 3, bez članova domaćinstva is 4.
          if (button_aktivni.isSelected()){
              par[7] = "1";
          }
          else if (button_svi.isSelected()){
              par[7] = "2";
          }          
          else if (button_neaktivni.isSelected()){
              par[7] = "3";
          }
          else if (button_bezclan.isSelected()){
              par[7] = "4";
          }
          // An empty field leaves its slot as "", which the receiver gets as "no filter". Input "
          // 5 " is trimmed and passed as "5".
          if (w_tipcije.getText().trim().compareTo("") != 0) {
              par[8] = w_tipcije.getText().trim();
            }
          if (w_tipobj.getText().trim().compareTo("") != 0) {
              par[9] = w_tipobj.getText().trim();
            }
          if (w_ulica.getText().trim().compareTo("") != 0) {
              par[10] = w_ulica.getText().trim();
            }
          if (w_mjesto.getText().trim().compareTo("") != 0) {
              par[11] = w_mjesto.getText().trim();
            }
          if (w_opcina.getText().trim().compareTo("") != 0) {
              par[12] = w_opcina.getText().trim();
            }
          // The last else covers po ulici, so the sort code is always 1, 2 or 3.
          if (button_po_sifri.isSelected()){
              par[13] = "1";
          }
          else if (button_po_nazivu.isSelected()){
              par[13] = "2";
          }          
          else {
              par[13] = "3";
          }
          // Slot 14 is 1 for iz objekta and 2 for iz partnera; slot 15 is 1 for novi tipovi and 2
          // for stari tipovi.
          if (button_iz_objekta.isSelected()){
              par[14] = "1";
          }          
          else {
              par[14] = "2";
          }
          
          if (button_tip_objekta_novi.isSelected()){
              par[15] = "1";
          }          
          else {
              par[15] = "2";
          }
          
          // When set by an export, outFile is cleared once copied, so later OK presses pass no
          // path.
          par[16] = outFile;  
          outFile = "";
          
          // The upper price type goes to slot 17, after the output path, rather than next to slot
          // 8.
          if (w_tipcijedo.getText().trim().compareTo("") != 0) {
              par[17] = w_tipcijedo.getText().trim();
            }

          // No method is called on the new object afterwards, so its constructor receives the
          // whole request.
          final Fu02p03_1 myprg = new Fu02p03_1(par);  

          try {
            myprg.wait(100);
          }
          catch (Exception e1) {
          }

          // Restores red because an earlier export may have left the label green.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(""));
        } 
        catch (Exception ex) {
          bcsv = false;
          ex.printStackTrace();
        }
      }
    });
    
    wexport.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
           
        // The AWT FileDialog is modal, so setVisible(true) returns only after the user saves or
        // cancels.
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Lista objekata - nakon pritiska tipke \"Snimi\" sačekajte malo"),FileDialog.SAVE);
        // Starts in the user's home directory, or "c:\\" if that property is absent.
        saveFile.setDirectory(System.getProperty("user.home", "c:\\")); 
        // Proposes a name of the form LO_yyyyMMdd.csv built from today's date.
        saveFile.setFile("LO_" + Fun.FormatDate(new Date(), "yyyyMMdd") + ".csv");
        saveFile.setVisible(true);
        saveFile.setVisible(false);
        // getFile() is null when the dialog was cancelled; outFile then stays unchanged and no
        // report is run.
        if(saveFile.getFile() == null) {
            return;
          }
        
        outFile = saveFile.getDirectory()+saveFile.getFile();
          
        poruka.setText(Fun.Convert("Proces u toku"));
        // doClick runs the OK listener synchronously on this thread. When it returns, outFile has
        // already been copied into par[16] and cleared, and bcsv reflects whether that run threw.
        bcsv = true;
        wok.doClick();
        if (!bcsv) {
            return;
          }

        // Green marks success so it stands apart from the red used elsewhere; the next OK press
        // sets red again.
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
      }
    });

    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Closes through the same path as the window's close box, so disposal happens in one
        // place.
        frame.dispatchEvent(windowClosingEvent);
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          
          // Builds a single-element command array for Fun.run; exceptions are only printed.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
      }
    });
    
    // pripremimo panel
    setContentPane(textControlsPane);
    // The size is set before Fun.center so that centering uses the final window size.
    setSize(620,400);

    Fun.center(this);
    
    setVisible(true);
  }

  /**
   * Expects args in this order: poduzece, nivo, skladiste, trgovina, godina, status, operater.
   */
  public static void main(String[] args) {
     
    try {
      Fu02p03 tf = new Fu02p03(args);
      // Runs after the constructor has shown the frame, so windowClosingEvent stays null until
      // this line completes.
      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    } 
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

  /**
   * Has no effect, because no component registers this frame as its listener.
   */
  public void actionPerformed(ActionEvent evt) {

  }
}

/*
 * Shows a Swing form that collects filters for a report: a date, konto and partner code ranges
 * plus hand-picked lists of each, an amount range, a partner type and a sort choice. It passes
 * them as a string array to Sk06p26_1, either for printing or for writing a CSV file. The
 * constructor reads options through IniXml and opens one JDBC connection in con. GetNazkon and
 * GetNazpart use that connection to turn a typed code into a list entry, and it is closed when the
 * window closes or Izlaz is pressed. GetParams flattens the form into the array. Export reuses the
 * print path by setting bcsv and outFile before clicking the print button.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk06p26  extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String   w_prghelp = "Sk06p26";
  
  /**
   * Filled once in the constructor from IniXml options; a missing key leaves "N/A", except
   * dateFormat, which falls back to dd/MM/yyyy.
   */
  String   helpDirectory   = "";
  String   databaseDirectory = "";
  String   sNameOfPdf      = "";
  String   acrobatpath     = "";
  String   pdfDirectory    = "";
  String   dbDriver        = "";
  String   dbUrl           = "";
  String   dbUser          = "";
  String   dbPassword      = "";
  String   dateFormat      = "";
  /**
   * Opened in the constructor and shared by GetNazkon and GetNazpart. It stays null if connecting
   * failed, and then every lookup's exception is caught and the lookup returns "".
   */
  Connection con;
  JFrame   frame;

  /**
   * Copied from the first seven command-line arguments, in this order, and forwarded unchanged as
   * par[0] to par[6] of GetParams.
   */
  String   p_poduzece  = "0";
  String   p_nivo      = "0";
  String   p_skladiste = "0";
  String   p_trgovina  = "0";
  String   p_godina    = "0";
  String   p_status    = "0";
  String   p_operater  = "";

  JLabel   poruka;
  Tkonto_ComboSk Ckonto;
  Tkonto_ComboSk Ckontodo;
  Tpartner_Combo Cpartner;
  Tpartner_Combo Cpartnerdo;
  JFormattedTextField w_datumd;
  JFormattedTextField w_konto;
  JFormattedTextField w_kontodo;
  JFormattedTextField w_partner;
  JFormattedTextField w_partnerdo;
  JFormattedTextField w_iznosod;
  JFormattedTextField w_iznosdo;
  JFormattedTextField w_tippart;
  /**
   * The models hold formatted entries built by GetNazkon and GetNazpart; GetParams sends only the
   * first six characters of each entry.
   */
  DefaultListModel klistModel, plistModel;
  JList    klist, plist;
  JScrollPane kpane, ppane;
  JButton  wkplus, wkminus;
  JButton  wpplus, wpminus;
  JComboBox sortCombo;
  /**
   * State shared between the export and print handlers: bcsv tells GetParams to put outFile into
   * the parameters, and bok reports whether the print handler finished without an exception.
   */
  boolean bcsv  = false;
  boolean bok   = false;
  String  outFile = "";

  public Sk06p26(String[] args) {
    super.setTitle(Fun.Convert("Rekapitulacija potra`ivanja od kupaca"));
    frame = this;
    
    // At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before any
    // window exists.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    
    try {
      // A load failure is only printed, and construction continues with whatever IniXml.opcije
      // then yields.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory    = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver         = IniXml.opcije.get("dbDriver",          "N/A");
    dbUrl            = IniXml.opcije.get("dbUrl",             "N/A");
    dbUser           = IniXml.opcije.get("dbUser",            "N/A");
    dbPassword       = IniXml.opcije.get("dbPassword",        "N/A");
    dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    try {
    // Connect to the database using JDBC
       String databaseDriverName = dbDriver;
       // If the driver or the connection fails, the stack trace is printed, con stays null and the
       // form still opens, but the plus buttons will then always beep.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }
    // Closing the window through its frame control closes the connection. If con is null, the
    // resulting exception is caught and printed the same way as an SQL error.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
   });
      
   // The order of these items matters: GetParams sends the selected position, 0 to 7, so inserting
   // or reordering entries changes what the report receives.
   sortCombo = new JComboBox();
   sortCombo.addItem("\u0160ifri partnera");
   sortCombo.addItem("Nazivu partnera");
   sortCombo.addItem("Unutar datuma valute");
   sortCombo.addItem("Do 30 dana");
   sortCombo.addItem("Od 30 - 60 dana");
   sortCombo.addItem("Od 60 - 90 dana");
   sortCombo.addItem("Preko 90 dana");
   sortCombo.addItem("Ukupnom iznosu");
   
   // Code fields accept whole numbers only. Amounts are shown with two decimals and grouping
   // separators of the default locale, and that displayed text is what GetParams forwards.
   DecimalFormat    konto = new DecimalFormat("#####0");
   DecimalFormat  partner = new DecimalFormat("#####0");
   DecimalFormat     iznos= new DecimalFormat("###,###,##0.00");
   MaskFormatter    tippart= null;
   try {
      // A one-character mask that accepts any character, so the partner type is at most one
      // character.
      tippart = new MaskFormatter("*");
   } catch (ParseException e2) {
      e2.printStackTrace();
   }

   w_datumd   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   w_partner  = new JFormattedTextField(partner);
   w_partnerdo= new JFormattedTextField(partner);
   w_konto    = new JFormattedTextField(konto);
   w_kontodo  = new JFormattedTextField(konto);
   w_iznosod  = new JFormattedTextField(iznos);
   w_iznosdo  = new JFormattedTextField(iznos);
   w_tippart  = new JFormattedTextField(tippart);
   
   Cpartner   = new Tpartner_Combo(w_partner,   15, p_poduzece);
   Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
   Ckonto     = new Tkonto_ComboSk(   w_konto,  15, p_poduzece);
   Ckontodo   = new Tkonto_ComboSk(   w_kontodo,15, p_poduzece);
   
   // A 0 in a code field means no bound, because GetParams leaves the slot "" for blank or "0".
   // The amount range starts at 0.01 and ends at 999999999999.99.
   w_datumd.setValue(new java.util.Date());
   w_partner.setValue(new Integer(0));
   w_partnerdo.setValue(new Integer(0));
   w_konto.setValue(new Integer(0));
   w_kontodo.setValue(new Integer(0));
   w_iznosod.setValue(new Double(0.01));
   w_iznosdo.setValue(new Double(999999999999.99));
   w_tippart.setValue(new String(" "));
   
  // add/remove +/- gumbi za liste

   wkplus    = new JButton("+");
   wkminus   = new JButton("-");
   wpplus    = new JButton("+");
   wpminus   = new JButton("-");

   // Each list starts empty, while both minus buttons start enabled; a minus click with no
   // selection just returns.
   klistModel= new DefaultListModel();
   plistModel= new DefaultListModel();
   klist     = new JList(klistModel);
   plist     = new JList(plistModel);
   kpane     = new JScrollPane(klist);
   ppane     = new JScrollPane(plist);

// add labels

   JLabel l_datumd    = new JLabel(Fun.Convert("Ka{njenje na dan"));
   JLabel l_konto     = new JLabel(Fun.Convert("Od Konta"));       
   JLabel l_kontodo   = new JLabel(Fun.Convert("Do Konta"));       
   JLabel l_partner   = new JLabel(Fun.Convert("Od Partnera"));    
   JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));    
   JLabel l_iznosod   = new JLabel(Fun.Convert("Iznos od"));    
   JLabel l_iznosdo   = new JLabel(Fun.Convert("do"));    
   JLabel l_tippart   = new JLabel(Fun.Convert("Tip partnera"));    
   JLabel l_sort      = new JLabel(Fun.Convert("Sortirati po"));    
   
   l_datumd   .setLabelFor( w_datumd);
   l_konto    .setLabelFor( w_konto);
   l_kontodo  .setLabelFor( w_kontodo);
   l_partner  .setLabelFor( w_partner);
   l_partnerdo.setLabelFor( w_partnerdo);
   l_iznosod  .setLabelFor( w_iznosod);
   l_iznosdo  .setLabelFor( w_iznosdo);
   l_tippart  .setLabelFor( w_tippart);
   l_sort     .setLabelFor( sortCombo);
   
   w_datumd   .setToolTipText(Fun.Convert("Ka{njenje na dan"));
   w_konto    .setToolTipText(Fun.Convert("Od {ifre konta"));
   w_kontodo  .setToolTipText(Fun.Convert("Do {ifre konta"));
   w_partner  .setToolTipText(Fun.Convert("Od {ifre partnera"));
   w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
   
   wkplus     .setToolTipText(Fun.Convert("Dodaj konto"));
   wkminus    .setToolTipText(Fun.Convert("Obri{i konto"));
   wpplus     .setToolTipText(Fun.Convert("Dodaj kupca"));
   wpminus    .setToolTipText(Fun.Convert("Obri{i kupca"));
   
   w_iznosod  .setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje ve}e od iznosa"));
   w_iznosdo  .setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje manje od iznosa"));
   w_tippart  .setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
   
   sortCombo  .setToolTipText(Fun.Convert("Sort podataka na listi"));
   
   w_datumd   .setColumns(6);
   w_konto    .setColumns(6);
   w_kontodo  .setColumns(6);
   w_partner  .setColumns(6);
   w_partnerdo.setColumns(6);
   w_iznosod  .setColumns(10);
   w_iznosdo  .setColumns(10);
   w_tippart  .setColumns(1);
   
   w_iznosod  .setHorizontalAlignment(JTextField.RIGHT);
   w_iznosdo  .setHorizontalAlignment(JTextField.RIGHT);

   //-- message polje
    poruka    = new JLabel("                                       ");
    poruka    . setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel por= new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension (490,20));
    
   JButton wstampa= new JButton(Fun.Convert("\u0160tampa"));
   JButton wexport= new JButton(Fun.Convert("Export u CSV"));
   JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
   JButton whelp  = new JButton(Fun.Convert("Pomo\u0107"));
   
   // Mnemonics
   whelp .setMnemonic(KeyEvent.VK_P);
   wizlaz.setMnemonic(KeyEvent.VK_I);
   wstampa.setMnemonic(KeyEvent.VK_T);
   
   JPanel textControlsPane = new JPanel();

   // Each name in these expressions refers to the string passed with the component to
   // textControlsPane.add below, so renaming a component means changing it in both places.
   String [] constraints={
     "l_datumd.top=form.top+20", "l_datumd.left=form.left+20", "w_datumd.vcenter=l_datumd.vcenter", "w_datumd.left=l_datumd.right+8",
     "l_konto.top=l_datumd.bottom+12", "l_konto.left=l_datumd.left", "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_partner.left",
                          "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+4", "Ckonto.right=wkplus.left-16", 
     "l_kontodo.top=l_konto.bottom+12", "l_kontodo.left=l_konto.left", "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_konto.left",
                          "Ckontodo.vcenter=l_kontodo.vcenter", "Ckontodo.left=w_kontodo.right+4", "Ckontodo.right=Ckonto.right", 
                          "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter", "wkplus.right=wkminus.left-4","wkplus.vcenter=Ckonto.vcenter",
     "l_partner.top=form.vcenter-40", "l_partner.left=l_konto.left", "w_partner.vcenter=l_partner.vcenter", "w_partner.left=l_partner.right+8",
                          "Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+4", "Cpartner.right=wpplus.left-16", 
     "l_partnerdo.top=l_partner.bottom+12", "l_partnerdo.left=l_partner.left", "w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left",
                          "Cpartnerdo.vcenter=l_partnerdo.vcenter", "Cpartnerdo.left=w_partnerdo.right+4", "Cpartnerdo.right=Cpartner.right", 
                          "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter", "wpplus.right=wpminus.left-4","wpplus.vcenter=Cpartner.vcenter",
     "kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left", "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12", 
     "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left", "ppane.right=Cpartner.right", "ppane.bottom=l_iznosod.top-8", 
     "l_iznosod.bottom=l_tippart.top-12", "l_iznosod.left=l_konto.left", "w_iznosod.vcenter=l_iznosod.vcenter", "w_iznosod.left=w_konto.left",
     "l_iznosdo.vcenter=l_iznosod.vcenter", "l_iznosdo.left=w_iznosod.right+16", "w_iznosdo.vcenter=l_iznosdo.vcenter", "w_iznosdo.left=l_iznosdo.right+8",
     "l_tippart.bottom=por.top-12", "l_tippart.left=l_konto.left", "w_tippart.vcenter=l_tippart.vcenter", "w_tippart.left=w_iznosod.left",
     "l_sort.vcenter=l_tippart.vcenter", "l_sort.right=l_iznosdo.right", 
     "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_iznosdo.left", "sortCombo.right=ppane.right",
     
     "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter", "wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+2",
     "wexport.bottom=wizlaz.bottom", "wexport.top=wizlaz.top", "wexport.right=form.hcenter-2",
     "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wexport.left-4",
     "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"};

   XmFormLayout mfm = new XmFormLayout(constraints);

   textControlsPane.setLayout(mfm);

   textControlsPane.add("l_datumd"    , l_datumd   );
   textControlsPane.add("w_datumd"    , w_datumd   );
   textControlsPane.add("l_konto"     , l_konto    );
   textControlsPane.add("w_konto"     , w_konto    );
   textControlsPane.add("Ckonto"      , Ckonto     );
   textControlsPane.add("wkplus"      , wkplus     );
   textControlsPane.add("wkminus"     , wkminus    );
   textControlsPane.add("l_kontodo"   , l_kontodo  );
   textControlsPane.add("w_kontodo"   , w_kontodo  );
   textControlsPane.add("Ckontodo"    , Ckontodo   );
   textControlsPane.add("l_partner"   , l_partner  );
   textControlsPane.add("w_partner"   , w_partner  );
   textControlsPane.add("Cpartner"    , Cpartner   );
   textControlsPane.add("wpplus"      , wpplus     );
   textControlsPane.add("wpminus"     , wpminus    );
   textControlsPane.add("l_partnerdo" , l_partnerdo);
   textControlsPane.add("w_partnerdo" , w_partnerdo);
   textControlsPane.add("Cpartnerdo"  , Cpartnerdo );
   textControlsPane.add("kpane"       , kpane      );
   textControlsPane.add("ppane"       , ppane      );
   textControlsPane.add("l_iznosod"   , l_iznosod  );
   textControlsPane.add("w_iznosod"   , w_iznosod  );
   textControlsPane.add("l_iznosdo"   , l_iznosdo  );
   textControlsPane.add("w_iznosdo"   , w_iznosdo  );
   textControlsPane.add("l_tippart"   , l_tippart  );
   textControlsPane.add("w_tippart"   , w_tippart  );
   textControlsPane.add("l_sort"      , l_sort     );
   textControlsPane.add("sortCombo"   , sortCombo  );
   textControlsPane.add("por"         , por        );
   textControlsPane.add("wstampa"     , wstampa    );
   textControlsPane.add("wexport"     , wexport    );
   textControlsPane.add("wizlaz"      , wizlaz     );
   textControlsPane.add("whelp"       , whelp      );

//Komponente sa dugmeima
    w_konto.addKeyListener(
        new KeyListener() {
          // keyTyped events carry key code 0, so this reacts to the typed characters '-' and '+'.
          // They act as shortcuts for the minus and plus buttons, and consume keeps them out of
          // the numeric field. Focus and the caret are then returned to the end of the field,
          // because the plus handler moves focus to the combo.
          public void keyTyped(KeyEvent e) {
              if(e.getKeyCode()==0 && e.getKeyChar()=='-') {
                  wkminus.doClick();
                  w_konto.requestFocus();
                  w_konto.setCaretPosition(w_konto.getText().length());
                  e.consume();
              } else if(e.getKeyCode()==0 && e.getKeyChar()=='+') {
                  wkplus.doClick();
                  w_konto.requestFocus();
                  w_konto.setCaretPosition(w_konto.getText().length());
                  e.consume();
              }
          }
          public void keyPressed(KeyEvent e){}
          public void keyReleased(KeyEvent e){}
        }
    );
    // Same shortcuts as for w_konto, wired to the partner list buttons.
    w_partner.addKeyListener(
        new KeyListener() {
          public void keyTyped(KeyEvent e) {
              if(e.getKeyCode()==0 && e.getKeyChar()=='-') {
                  wpminus.doClick();
                  w_partner.requestFocus();
                  w_partner.setCaretPosition(w_partner.getText().length());
                  e.consume();
              } else if(e.getKeyCode()==0 && e.getKeyChar()=='+') {
                  wpplus.doClick();
                  w_partner.requestFocus();
                  w_partner.setCaretPosition(w_partner.getText().length());
                  e.consume();
              }
          }
          public void keyPressed(KeyEvent e){}
          public void keyReleased(KeyEvent e){}
        }
    );
   //Listener komponenti
    wkplus.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // GetNazkon returns "" when no row matches, when the text is not a valid long, or when
            // the query fails. Each of those cases beeps and adds nothing.
            String konto = w_konto.getText();
            konto = GetNazkon(p_poduzece, konto); 
            
            if (konto.equals("") || konto.equals("0") 
            ||  alreadyInList(klistModel, konto) ) {
                Toolkit.getDefaultToolkit().beep();
                Ckonto.requestFocusInWindow();
                return;
            }
            
            // With the entry at position 2 selected, the new entry goes to position 3 and becomes
            // the selection, so repeated additions follow one another in the order typed.
            int index = klist.getSelectedIndex(); //get selected index
            if (index == -1) { //no selection, so insert at beginning
                index = 0;
            } else {           //add after the selected item
                index++;
            }
            klistModel.insertElementAt(konto, index);
            // Re-enabled because the minus handler disables it once the list becomes empty.
            wkminus.setEnabled(true);
            Ckonto.requestFocusInWindow();
            klist.setSelectedIndex(index);
            klist.ensureIndexIsVisible(index);
          }
        }
    );
    wkminus.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Removes only the selected entry; with nothing selected the click does nothing.
              int index = klist.getSelectedIndex();
              if (index == -1) { 
                  return;
              }
              
              klistModel.remove(index);

              int size = klistModel.getSize();

              if (size == 0) { 
                  wkminus.setEnabled(false);
              } else { //Select an index.
                  // The selection stays at the same position, or moves back one if the last entry
                  // was removed. For example, removing position 2 from three entries leaves size
                  // 2, so position 1 is selected.
                  if (index == klistModel.getSize()) {
                      index--; //removed item in last position
                  }
                  klist.setSelectedIndex(index);
                  klist.ensureIndexIsVisible(index);
              }
          }
        }
    );
    wpplus.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                // Same flow as the konto plus button, but the lookup is GetNazpart, whose query
                // has no kupdob condition.
                String partner = w_partner.getText();
                partner = GetNazpart(p_poduzece, partner); 

                if (partner.equals("") || partner.equals("0") 
                 || alreadyInList(plistModel, partner) ) {
                    Toolkit.getDefaultToolkit().beep();
                    Cpartner.requestFocusInWindow();
                    return;
                }

                int index = plist.getSelectedIndex(); //get selected index
                if (index == -1) { //no selection, so insert at beginning
                    index = 0;
                } else {           //add after the selected item
                    index++;
                }
                plistModel.insertElementAt(partner, index);
                wpminus.setEnabled(true);
                Cpartner.requestFocusInWindow();
                plist.setSelectedIndex(index);
                plist.ensureIndexIsVisible(index);
              }
            }
        );
        wpminus.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                  // Same removal and reselection rules as the konto minus button, applied to the
                  // partner list.
                  int index = plist.getSelectedIndex();
                  if (index == -1) { 
                      return;
                  }

                  plistModel.remove(index);

                  int size = plistModel.getSize();

                  if (size == 0) { 
                      wpminus.setEnabled(false);
                  } else { //Select an index.
                      if (index == plistModel.getSize()) {
                          index--; //removed item in last position
                      }
                      plist.setSelectedIndex(index);
                      plist.ensureIndexIsVisible(index);
                  }
              }
            }
        );
   wexport .addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //snimanje podataka u CSV
//        Pokazati FileDialog za snimanje na disketu
          FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija potra\u017eivanja na disketu"), FileDialog.SAVE);
          // The dialog starts in the user's home directory, or c:\ if that property is missing.
          // The suggested name is "rp" followed by the current date as ddMMyy and ".csv".
          saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
          saveFile.setFile("rp"+Fun.FormatDate(new java.util.Date(), "ddMMyy")+".csv");
          saveFile.show();
          saveFile.hide();
          // getFile is null when the dialog is cancelled, so nothing is exported.
          if (saveFile.getFile() == null) {
            return;
          }
          // The chosen directory and file name are joined as returned by the dialog to give the
          // path sent as par[18].
          outFile = new StringBuffer(String.valueOf(saveFile.getDirectory())).append(saveFile.getFile()).toString();
          // doClick runs the print handler synchronously on this thread, so bok is settled by the
          // time the next line checks it. bcsv is read and cleared inside GetParams during that
          // call.
          bcsv = true;
          bok = false;
          wstampa.doClick();
          if (!bok) return;
          
          // This message is set after the print handler has already cleared poruka, so it remains
          // visible. It is shown only when the print handler caught no exception.
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
          
        }
    });
   wstampa .addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // The report itself is produced by Sk06p26_1 from the GetParams array. A BMException
            // shows its message in an error dialog and any other exception is only printed. In
            // both cases bok stays false and poruka keeps its old text.
            try {
              Sk06p26_1 myprg = new Sk06p26_1(GetParams());
              try {myprg.wait(100);} catch (Exception e2) {} 
              poruka.setText(Fun.Convert(" "));
              bok = true;
            } catch (BMException ep) {
              Fun.ErrDialog(frame,ep.getMessage());
            } catch(Exception ex) {
              ex.printStackTrace();
            }
        }
      });
   wizlaz  .addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Hides the frame, then closes the shared connection before disposing. A null or already
          // closed connection only prints an exception.
          setVisible(false); //you can't see me!
          try {
            con.close();
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          dispose(); //Destroy the JFrame object
        }
      });
   
   whelp   .addActionListener(
       new ActionListener() {

        public void actionPerformed(ActionEvent event) {

           // Fun.run receives a one-element array holding the path of the help PDF.
           String [] ppp= new String [1];
           ppp[0]=helpDirectory+"/"+w_prghelp+ ".pdf";
           
         try {
           Fun.run(ppp);
         } catch (Exception e) {
           e.printStackTrace();
         }
       }
   });
   
   setContentPane(textControlsPane);
   
   // The fixed 600 by 530 size is the space the form layout expressions are laid out in.
   this.setSize(600,530);
   Fun.center(this);
   this.setVisible(true);
  }

 /**
  * Builds the 24-slot array Sk06p26_1 receives. Slots 0 to 6 hold the startup arguments and 7
  * holds the date. Slots 8 and 9 hold the konto bounds and 10 the konto list; 11 and 12 hold the
  * partner bounds and 13 the partner list. Slots 14 and 15 hold the amounts, 16 the partner type,
  * 17 the sort position and 18 the CSV path. Slots 19 to 23 always stay "".
  */
 public String[] GetParams()throws Exception{
  String [] par= {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","",""};
  
  par[0]  = p_poduzece;
  par[1]  = p_nivo;
  par[2]  = p_skladiste;
  par[3]  = p_trgovina;
  par[4]  = p_godina;
  par[5]  = p_status;
  par[6]  = p_operater;
  // The value must be a Date. It is formatted with the same dateFormat pattern the field displays.
  par[7]  = Fun.FormatDate((java.util.Date) w_datumd.getValue(), dateFormat);
  try {
      String konto = w_konto.getText().trim();
      // A blank or "0" bound leaves the slot as its initial "", which GetParams uses for an open
      // bound.
      if(konto.equals("") || konto.equals("0") ) {}
      else par[8] = konto;
  } catch (Exception e1) {
  }
  try {
      String konto = w_kontodo.getText().trim();
      if(konto.equals("") || konto.equals("0") ) {}
      else par[9] = konto;
  } catch (Exception e1) {
  }
  String kontos ="";
  // Entries whose first six characters are 001200 and 003400 give "001200, 003400"; an empty list
  // gives "". An entry shorter than six characters would make substring throw.
  for (int i = 0; i < klistModel.getSize(); i++) {
      if (i >0) kontos = new StringBuffer(String.valueOf(kontos)).append(", ").toString();
    kontos = new StringBuffer(String.valueOf(kontos)).append(klistModel.get(i).toString().substring(0, 6)).toString();
   }
  par[10] = kontos;
  try {
    String partner = w_partner.getText().trim();
    if(partner.equals("") || partner.equals("0") ) {}
    else par[11] = partner;
  } catch (Exception e1) {
  }
  try {
    String partner = w_partnerdo.getText().trim();
    if(partner.equals("") || partner.equals("0") ) {}
    else par[12] = partner;
  } catch (Exception e1) {
  }
  String pars ="";
  for (int i = 0; i < plistModel.getSize(); i++) {
      if (i >0) pars = new StringBuffer(String.valueOf(pars)).append(", ").toString();
     pars = new StringBuffer(String.valueOf(pars)).append(plistModel.get(i).toString().substring(0, 6)).toString();
   }
  par[13] = pars;

  try {
      // The displayed text is passed as is, with grouping separators. For example, the default
      // upper bound is sent as 999,999,999,999.99 under a locale that groups with commas.
      par[14] = w_iznosod.getText();
  } catch (Exception e1) {
  }
  try {
      par[15] = w_iznosdo.getText();
  } catch (Exception e1) {
  }
  try {
    // Sent as typed, so an untouched field sends a single space.
    par[16] = w_tippart.getText();
  } catch (Exception e1) {
  }
  try {
    // The selected position as text, "0" to "7", or "-1" if nothing is selected. "1" is used only
    // if reading the selection throws.
    par[17] =new StringBuffer().append(sortCombo.getSelectedIndex()).toString();
  } catch (Exception e1) {
    par[17] = "1";
  }
  // par[18] is a file path only when this call comes from the export handler; a plain print sends
  // "".
  if (bcsv) {
      par[18]= this.outFile;
  } else {
      par[18]= "";
  }
  // Cleared so that a later print click does not write to the last export file again.
  bcsv=false;
  return par;
  }

  
 /**
  * DefaultListModel.contains compares with equals, so two entries match only if their full
  * formatted text is identical.
  */
 protected boolean alreadyInList(DefaultListModel listModel, String name) {
     return listModel.contains(name);
 }
  
  /**
   * Returns the RFormat text for the code (arguments 0 and 6), followed by " - " and the two name
   * columns joined by a space. It returns "" when no row matches, or when either argument is not a
   * valid long, because the NumberFormatException is caught here.
   */
  public String GetNazpart(String poduzece, String sifpart) {
      String res = "";
      try {
          String sql= "select sifpart, nazpart1, nazpart2  "
                  +   " from tpartner "
                  + " where poduzece = ?"
                  + "   and sifpart  = ?";

    // Create Java statement for the query
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // Both arguments are trimmed and parsed as long before binding, so text with grouping
    // separators or letters fails the lookup.
    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
    stmt_read.setLong(2, Long.parseLong(sifpart.trim()));

    // Execute a database query
    ResultSet rs = stmt_read.executeQuery();

    //get partner
    if (rs.next()) {
      long   sifra    = Fun.myGetLong(rs, "sifpart");
      String naz1 = Fun.myGetString(rs, "nazpart1").trim();
      String naz2 = Fun.myGetString(rs, "nazpart2").trim();
      
      // The six-character-wide code comes first because GetParams later cuts each list entry back
      // to its first six characters.
      res = new StringBuffer(String.valueOf(RFormat.RFormat(sifra, 0, 6))).append(" - ").append(naz1).append(" ").append(naz2).toString();
    }

    rs.close();
    stmt_read.close();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }
  /**
   * Same pattern as GetNazpart, but only rows with kupdob = 'K' qualify, and the entry is the code
   * text, " - " and the single name column.
   */
  public String GetNazkon(String poduzece, String konto) {
      String res = "";
      try {
          String sql= "select konto, nazivk  "
                  +   " from tkonto "
                  + " where poduzece = ?"
                  + "   and konto    = ?"
                  + "   and kupdob   = 'K'";

    // Create Java statement for the query
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
    stmt_read.setLong(2, Long.parseLong(konto.trim()));

    // Execute a database query
    ResultSet rs = stmt_read.executeQuery();

    //get konto
    if (rs.next()) {
      long   sifra    = Fun.myGetLong(rs, "konto");
      String naz1 = Fun.myGetString(rs, "nazivk").trim();
      
      // A code that exists but lacks kupdob = 'K' yields "", so the plus button beeps as if the
      // code were unknown.
      res = new StringBuffer(String.valueOf(RFormat.RFormat(sifra, 0, 6))).append(" - ").append(naz1).toString();
    }

    rs.close();
    stmt_read.close();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }
  
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Passes the command-line arguments straight to the constructor, which expects at least seven
   * and makes the frame visible itself.
   */
  public static void main(String[] args) {
    Sk06p26 m = new Sk06p26(args);
    m.show();
  }
}

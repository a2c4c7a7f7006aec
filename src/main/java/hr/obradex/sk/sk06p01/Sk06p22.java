/*
 * Builds a Swing form that collects parameters for a report of open items as of a date: a date
 * range, konto and partner code ranges, explicit lists of kontos and partners, an amount range, a
 * partner type, a per-link summing flag, a font size and a y offset. The constructor loads
 * settings from IniXml and opens one JDBC connection in con. The two lookup methods, the stored
 * y-offset property and the print button all use that connection, and closing the window or
 * pressing the exit button closes it. The + and - buttons, or typing + or - in the konto or
 * partner code field, look up the code and insert or remove a formatted "code - name" entry in the
 * matching list. The print button saves the y offset, flattens every field through GetParams into
 * a 24-slot string array, and opens Sk06p22_1 with it. The connection must exist before the stored
 * y offset is read in the constructor.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Parameter frame; it implements ActionListener with an empty handler, and every button gets its
 * own anonymous listener instead.
 */
public class Sk06p22 extends MyJFrame implements ActionListener {

  //logicke komponente !!
  // veza se koristi za identifikaciju u tablama, tako da kada se pohrane podaci oni pripadaju konkretnom operateru
  String w_prghelp = "Sk06p22";
  String helpDirectory = ""; // direktorij za help file
  String databaseDirectory = ""; // direktorij baze podataka
  String sNameOfPdf = "";
  String acrobatpath = ""; // putanja do acrobata na klijentu
  String pdfDirectory = "";

  //vrijednosti iz poziva
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  //podaci o konekciji
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  /**
   * Assigned only if loading the driver and connecting both succeed; otherwise the exception is
   * printed and con stays unassigned.
   */
  Connection con;

  JFrame frame;

  JLabel poruka;

  //polja ili komponente pomocu kojih se uzimaju vrijednosti
  Tkonto_ComboSk Ckonto; //kontoCombobox
  Tkonto_ComboSk Ckontodo;
  Tpartner_Combo Cpartner; //partnerCombobox
  Tpartner_Combo Cpartnerdo;
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_konto;
  JFormattedTextField w_kontodo;
  JFormattedTextField w_partner;
  JFormattedTextField w_partnerdo;
  JCheckBox b_redpovezi;
  JFormattedTextField w_iznosod;
  JFormattedTextField w_iznosdo;
  JFormattedTextField w_tippart;
  JFormattedTextField w_pomaky;
  JComboBox fontsizeCombo;
  /**
   * Each list model holds "code - name" strings built by GetNazkon or GetNazpart; GetParams reads
   * back only the first six characters of each entry.
   */
  DefaultListModel klistModel;
  DefaultListModel plistModel;
  JList klist;
  JList plist;
  JScrollPane kpane;
  JScrollPane ppane;

  JButton wkplus;
  JButton wkminus;
  JButton wpplus;
  JButton wpminus;

  // constructor
  //======================================================================================================================
  public Sk06p22(String[] args) {
    super.setTitle("Listanje izvoda otvorenih stavaka na dan - III");
    frame = this;

    // args must hold at least seven elements, or an ArrayIndexOutOfBoundsException ends
    // construction here.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    //sve sto se tice inicijalizacije direktorija i parametara konekcije
    try {
      // The options must be loaded before IniXml.opcije is read; a failure is only printed, and
      // the lookups below then fall back to their defaults ("N/A", or "dd/MM/yyyy" for the date
      // pattern).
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
    // The same pattern drives the two date fields and the date strings that GetParams produces, so
    // both sides always agree.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name registers it with DriverManager before getConnection is
      // called.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Closing the window through the title bar releases the connection; the exit button does the
    // same before it disposes the frame.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });



    //tipovi podataka
    //----------
    DecimalFormat konto = new DecimalFormat("#####0");
    DecimalFormat partner = new DecimalFormat("#####0");
    DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
    DecimalFormat pomak = new DecimalFormat("####.00");
    MaskFormatter tippart = null;
    try {
      // The "*" mask accepts exactly one character of any kind, which matches the one-column
      // partner type field.
      tippart = new MaskFormatter("*");
    }
    catch (java.text.ParseException e2) {
      e2.printStackTrace();
    }

    //definiranje komponenata osnovnih licar
    //----------
    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_partner = new JFormattedTextField(partner);
    w_partnerdo = new JFormattedTextField(partner);
    w_konto = new JFormattedTextField(konto);
    w_kontodo = new JFormattedTextField(konto);
    b_redpovezi = new JCheckBox();
    w_iznosod = new JFormattedTextField(iznos);
    w_iznosdo = new JFormattedTextField(iznos);
    w_tippart = new JFormattedTextField(tippart);
    w_pomaky = new JFormattedTextField(pomak);

    Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
    Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
    Ckontodo = new Tkonto_ComboSk(w_kontodo, 15, p_poduzece);
    fontsizeCombo = new JComboBox();
    // Fun.Convert output becomes the combo item text; GetParams sends the selected item's text,
    // not its index.
    fontsizeCombo.addItem(Fun.Convert("6")); //0
    fontsizeCombo.addItem(Fun.Convert("7")); //1
    fontsizeCombo.addItem(Fun.Convert("8")); //2
    fontsizeCombo.addItem(Fun.Convert("9")); //3
    fontsizeCombo.addItem(Fun.Convert("10")); //4
    fontsizeCombo.addItem(Fun.Convert("12")); //5
    fontsizeCombo.addItem(Fun.Convert("14")); //6
    fontsizeCombo.addItem(Fun.Convert("16")); //7
    // Index 4 selects the "10" entry as the default font size.
    fontsizeCombo.setSelectedIndex(4);

    // Both dates default to today.
    w_datumod.setValue(new java.util.Date());
    w_datumdo.setValue(new java.util.Date());
    w_partner.setValue(new Integer(0));
    w_partnerdo.setValue(new Integer(0));
    w_konto.setValue(new Integer(0));
    w_kontodo.setValue(new Integer(0));
    b_redpovezi.setSelected(false);
    // The defaults span 0.01 to 999999999999.99, so an untouched range covers every positive
    // two-decimal amount up to that ceiling.
    w_iznosod.setValue(new Double(0.01));
    w_iznosdo.setValue(new Double(999999999999.99));
    // A single space fills the one-character mask with a blank value.
    w_tippart.setValue(new String(" "));
    //w_pomaky
    double pomaky = MyDouble.parseDouble(Fun.getUserProp(con, p_operater, w_prghelp, "IOS3POMY").trim());
    if (pomaky == 0.0) pomaky = 60.0;

    w_pomaky.setValue(new Double(pomaky));

    // The handlers for these four buttons are attached further down, once the lists they act on
    // exist.
    wkplus = new JButton("+");
    wkminus = new JButton("-");
    wpplus = new JButton("+");
    wpminus = new JButton("-");

    klistModel = new DefaultListModel();
    plistModel = new DefaultListModel();

    klist = new JList(klistModel);
    plist = new JList(plistModel);

    kpane = new JScrollPane(klist);
    ppane = new JScrollPane(plist);

    //definiranje labela osnovnih komponentata
    //----------
    JLabel l_datumod = new JLabel(Fun.Convert("Datum za listanje izvoda"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
    JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
    JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
    JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
    JLabel l_redpovezi = new JLabel(Fun.Convert("Red po vezi"));
    JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));
    JLabel l_iznosdo = new JLabel(Fun.Convert("do"));
    JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
    JLabel l_font = new JLabel(Fun.Convert("Veli~ina slova"));
    JLabel l_pomaky = new JLabel("Pomak po y");

    //veza labela i komponenata
    //----------
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_konto.setLabelFor(w_konto);
    l_kontodo.setLabelFor(w_kontodo);
    l_partner.setLabelFor(w_partner);
    l_partnerdo.setLabelFor(w_partnerdo);
    l_redpovezi.setLabelFor(b_redpovezi);
    l_iznosod.setLabelFor(w_iznosod);
    l_iznosdo.setLabelFor(w_iznosdo);
    l_tippart.setLabelFor(w_tippart);
    l_font.setLabelFor(fontsizeCombo);
    l_pomaky.setLabelFor(w_pomaky);

    // pomocni informativni text ako se zadrzi mis na komponenti
    //----------
    w_datumod.setToolTipText(Fun.Convert("Od datuma dugovanja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma dugovanja"));
    w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
    w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
    w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
    b_redpovezi.setToolTipText(Fun.Convert("Da li sumirati stavke po jednoj vezi"));
    w_iznosod.setToolTipText(Fun.Convert("Uklju~i dugovanja ve}a od iznosa"));
    w_iznosdo.setToolTipText(Fun.Convert("Uklju~i dugovanja manja od iznosa"));
    w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
    w_pomaky.setToolTipText("Pomak po y osi (15 je pribli\u017eno jedan red)");
    fontsizeCombo.setToolTipText(Fun.Convert("Veli~ina fonta na listi (tekst poruke, iznosi ...)"));

    // velicina komponenat
    //----------
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_konto.setColumns(6);
    w_kontodo.setColumns(6);
    w_partner.setColumns(6);
    w_partnerdo.setColumns(6);
    w_iznosod.setColumns(10);
    w_iznosdo.setColumns(10);
    w_tippart.setColumns(1);
    w_pomaky.setColumns(7);
    w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
    w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
    w_pomaky.setHorizontalAlignment(SwingConstants.RIGHT);
    //komponenta za poruku korisniku
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // The message label sits alone in a grid panel with a fixed 490x20 preferred size, so changing
    // its text does not resize the form layout.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

    whelp.setMnemonic(java.awt.event.KeyEvent.VK_P);
    wizlaz.setMnemonic(java.awt.event.KeyEvent.VK_I);
    wstampa.setMnemonic(java.awt.event.KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();

    //raspored elemenata,layout * *
    //----------
    String[] constraints = {
        // w_datumod vertikalno u sredini labele datuma, udaljen 8 pixela od nje
        "l_datumod.top=form.top+20",
        "l_datumod.left=form.left+20",
		"w_datumod.vcenter=l_datumod.vcenter",
		"w_datumod.left=l_datumod.right+8",
		 
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"l_konto.top=l_datumod.bottom+12",
        "l_konto.left=l_datumod.left",
		"w_konto.vcenter=l_konto.vcenter",
		"w_konto.right=Ckonto.left-4",
		"Ckonto.vcenter=l_konto.vcenter",
		"Ckonto.left=w_datumod.left", 
		"Ckonto.right=wkplus.left-16", 
		
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		 
		"l_kontodo.top=l_konto.bottom+12",
        "l_kontodo.left=l_konto.left",
		"w_kontodo.vcenter=l_kontodo.vcenter",
		"w_kontodo.left=w_konto.left",
        "Ckontodo.vcenter=l_kontodo.vcenter",
        "Ckontodo.left=w_kontodo.right+4",
		"Ckontodo.right=Ckonto.right",		

		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"wkminus.right=form.right-20",
		"wkminus.vcenter=Ckonto.vcenter",
		"wkplus.right=wkminus.left-4",
		"wkplus.vcenter=Ckonto.vcenter", 
			
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"l_partner.top=form.vcenter-40",
        "l_partner.left=l_konto.left",		
		"w_partner.vcenter=l_partner.vcenter",
		"w_partner.left=w_konto.left",
		"Cpartner.vcenter=l_partner.vcenter",
		"Cpartner.left=w_partner.right+4",
		"Cpartner.right=wpplus.left-16", 
		 
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"l_partnerdo.top=l_partner.bottom+12",
        "l_partnerdo.left=l_partner.left",        		
		"w_partnerdo.vcenter=l_partnerdo.vcenter",
		"w_partnerdo.left=w_konto.left",
		"Cpartnerdo.vcenter=l_partnerdo.vcenter",
		"Cpartnerdo.left=w_partnerdo.right+4",		 
		"Cpartnerdo.right=Cpartner.right",
		
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"wpminus.right=form.right-20",
		"wpminus.vcenter=Cpartner.vcenter",
		"wpplus.right=wpminus.left-4",
		"wpplus.vcenter=Cpartner.vcenter",
		
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		 
		"kpane.top=l_kontodo.bottom+12",
		"kpane.left=l_kontodo.left",
		"kpane.right=Ckonto.right",
		"kpane.bottom=l_partner.top-12",
						
		"ppane.top=l_partnerdo.bottom+12",
		"ppane.left=l_partner.left",
		"ppane.right=Cpartner.right",
		"ppane.bottom=l_redpovezi.top-8",
        		
		//-------------------------------------------------------------------------------------------------------------------------------------------------------------------
		 
		"l_redpovezi.bottom=l_iznosod.top-8",
		"l_redpovezi.left=l_partner.left",		
		"b_redpovezi.vcenter=l_redpovezi.vcenter",
        "b_redpovezi.left=l_redpovezi.right+10",		
		
        //------------------------------------------------------------------------------------------------------------------------------------------------------------------
        "l_iznosod.bottom=l_tippart.top-12",
        "l_iznosod.left=l_redpovezi.left",
        "w_iznosod.vcenter=l_iznosod.vcenter",
        "w_iznosod.left=b_redpovezi.left",
        "l_iznosdo.vcenter=l_iznosod.vcenter",
        "l_iznosdo.left=w_iznosod.right+16",
        "w_iznosdo.vcenter=l_iznosdo.vcenter",
        "w_iznosdo.left=l_iznosdo.right+8",        
        
        //------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"l_tippart.bottom=por.top-12",
        "l_tippart.left=l_partner.left",
        "w_tippart.vcenter=l_tippart.vcenter",
        "w_tippart.left=w_iznosod.left",
        
        "l_font.vcenter=l_tippart.vcenter",
        "l_font.left=w_tippart.right+30",
        "fontsizeCombo.vcenter=l_font.vcenter",
        "fontsizeCombo.left=l_font.right+8",
        
        "l_pomaky.vcenter=l_tippart.vcenter",
        "l_pomaky.left=fontsizeCombo.right+30",
        "w_pomaky.vcenter=l_tippart.vcenter",
        "w_pomaky.left=l_pomaky.right+8",
        		
		//------------------------------------------------------------------------------------------------------------------------------------------------------------------
		"por.bottom=wizlaz.top-4",
		"por.hcenter=form.hcenter",
		"wizlaz.bottom=form.bottom-8",
		"wizlaz.hcenter=form.hcenter",
		"wstampa.bottom=wizlaz.bottom",
		"wstampa.top=wizlaz.top",
        "wstampa.right=wizlaz.left-4",
		"whelp.bottom=wizlaz.bottom",
		"whelp.top=wizlaz.top",
		"whelp.left=wizlaz.right+4",
		
    };

    //Dodana forma
    XmFormLayout mfm = new XmFormLayout(constraints);
    // The string keys given to add are the names the constraint rules refer to; a mismatch leaves
    // that component unplaced.
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_datumod", l_datumod);
    textControlsPane.add("w_datumod", w_datumod);

    textControlsPane.add("l_konto", l_konto);
    textControlsPane.add("w_konto", w_konto);
    textControlsPane.add("Ckonto", Ckonto);
    textControlsPane.add("wkplus", wkplus);
    textControlsPane.add("wkminus", wkminus);
    textControlsPane.add("l_kontodo", l_kontodo);
    textControlsPane.add("w_kontodo", w_kontodo);
    textControlsPane.add("Ckontodo", Ckontodo);
    textControlsPane.add("l_partner", l_partner);
    textControlsPane.add("w_partner", w_partner);
    textControlsPane.add("Cpartner", Cpartner);
    textControlsPane.add("wpplus", wpplus);
    textControlsPane.add("wpminus", wpminus);
    textControlsPane.add("l_partnerdo", l_partnerdo);
    textControlsPane.add("w_partnerdo", w_partnerdo);
    textControlsPane.add("Cpartnerdo", Cpartnerdo);

    textControlsPane.add("kpane", kpane);
    textControlsPane.add("ppane", ppane);
    
    textControlsPane.add("l_redpovezi", l_redpovezi);
    textControlsPane.add("b_redpovezi", b_redpovezi);    
    textControlsPane.add("l_iznosod", l_iznosod);
    textControlsPane.add("w_iznosod", w_iznosod);
    textControlsPane.add("l_iznosdo", l_iznosdo);
    textControlsPane.add("w_iznosdo", w_iznosdo);
    
	textControlsPane.add("l_tippart", l_tippart);
    textControlsPane.add("w_tippart", w_tippart);
    
    textControlsPane.add("l_font", l_font);
    textControlsPane.add("fontsizeCombo", fontsizeCombo);
    textControlsPane.add("l_pomaky", l_pomaky);
    textControlsPane.add("w_pomaky", w_pomaky);

    textControlsPane.add("por", por);
    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    // '+' i '-' u polju konta dodaju/brisu konto u listi
    w_konto.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {
    	  if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
    	  	wkminus.doClick();
    	  	w_konto.requestFocus();
    	  	w_konto.setCaretPosition(w_konto.getText().length());
    	  	e.consume();
    	  } else
    	  if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
    	  	wkplus.doClick();
    	  	w_konto.requestFocus();
    	  	w_konto.setCaretPosition(w_konto.getText().length());
    	  	e.consume();
    	  }
        }
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }
      });    
        
    // '+' i '-' u polju partnera dodaju/brisu partnera u listi
    w_partner.addKeyListener(new KeyListener() {
        public void keyTyped(KeyEvent e) {
    	  if (e.getKeyCode() == 0 && e.getKeyChar() == '-') {
    	  	wpminus.doClick();
    	  	w_partner.requestFocus();
    	  	w_partner.setCaretPosition(w_partner.getText().length());
    	  	e.consume();
    	  } else
    	  if (e.getKeyCode() == 0 && e.getKeyChar() == '+') {
    	  	wpplus.doClick();
    	  	w_partner.requestFocus();
    	  	w_partner.setCaretPosition(w_partner.getText().length());
    	  	e.consume();
    	  }
        }
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
        }
      });    
    
    wkplus.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          // The raw text is replaced by the looked-up "code - name" string. GetNazkon returns ""
          // when the code is not numeric, is not found, or the query fails, and that case beeps
          // instead of inserting.
          String konto = w_konto.getText();

          konto = GetNazkon(p_poduzece, konto);

          // The duplicate test compares whole "code - name" strings, so the same code is refused a
          // second time.
          if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
            Toolkit.getDefaultToolkit().beep();
            Ckonto.requestFocusInWindow();
            return;
          }

          // The new entry goes just after the selection, or at the top when nothing is selected.
          // With index 2 selected, it is inserted at 3.
          int index = klist.getSelectedIndex();
          if (index == -1) {
            index = 0;
          }
          else {
            index++;
          }

          klistModel.insertElementAt(konto, index);

          wkminus.setEnabled(true);
          Ckonto.requestFocusInWindow();
          // Selecting the inserted entry means the next insert lands right after it, so
          // consecutive additions keep the order in which they were typed.
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);

        }
      });

    wkminus.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          //remove whatever's selected, if anything.
          int index = klist.getSelectedIndex();

          // With nothing selected there is nothing to remove.
          if (index == -1) return;

          klistModel.remove(index);

          // After removal, an empty list disables the button. Otherwise the same index stays
          // selected, or the previous one when the last entry was removed: for example, size 3
          // with index 2 removed leaves size 2, so index 1 is selected.
          int size = klistModel.getSize();
          if (size == 0) { //List is empty, disable removing.
            wkminus.setEnabled(false);
          }
          else { //Select an index.
            if (index == klistModel.getSize()) {
              //removed item in last position
              index--;
            }

            klist.setSelectedIndex(index);
            klist.ensureIndexIsVisible(index);
          }
        }
      });

    wpplus.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {

          // Mirrors the konto insert: GetNazpart produces the entry, and a blank result or a
          // duplicate is refused with a beep.
          String partner = w_partner.getText();
          partner = GetNazpart(p_poduzece, partner);

          if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
            Toolkit.getDefaultToolkit().beep();
            Cpartner.requestFocusInWindow();
            return;
          }

          int index = plist.getSelectedIndex();
          if (index == -1) {
            index = 0;
          }
          else {
            index++;
          }

          plistModel.insertElementAt(partner, index);

          wpminus.setEnabled(true);
          Cpartner.requestFocusInWindow();
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
        }

      }); 
    wpminus.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          //remove whatever's selected, if anything.
          int index = plist.getSelectedIndex();
          // Removal works as in the konto list: the next entry is selected, or the previous one
          // when the last was removed, and the button is disabled once the list is empty.
          if (index == -1) return;

          plistModel.remove(index);

          int size = plistModel.getSize();
          if (size == 0) { //List is empty, disable removing.
            wpminus.setEnabled(false);
          }

          else { //Select an index.
            if (index == plistModel.getSize()) {
              //removed item in last position
              index--;
            }

            plist.setSelectedIndex(index);
            plist.ensureIndexIsVisible(index);
          }
        }
      });    

    wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
    		  
            // The current y offset is saved for this operator before the report opens, so the next
            // session starts with the value just used.
            Fun.setUserProp(con, p_operater, w_prghelp, "IOS3POMY", w_pomaky.getText().trim());

            // The report frame receives the full parameter array built from the current state of
            // the form.
            Sk06p22_1 myprg = new Sk06p22_1(GetParams());

            try {
              myprg.wait(100);
            }
            catch (Exception i) {}

            // Clears the status message once the report has been started.
            poruka.setText(Fun.Convert(" "));
    		  
          }
          catch (BMException ep) {
            // A BMException is shown to the user as an error dialog; any other exception is only
            // printed.
            Fun.ErrDialog(frame, ep.getMessage());
          }
          catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      });

    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          try {
            con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
          // Hiding and disposing happen even if closing the connection threw.
          setVisible(false);
          dispose();
        }
      });

    whelp.addActionListener(new ActionListener() {
        /**
         *  Opens the help pdf
         *
         *@param  event  The event received
         */
        public void actionPerformed(ActionEvent event) {
          // The help file path is helpDirectory joined with "/" and the program name plus ".pdf",
          // and Fun.run receives it as a one-element array.
          String[] ppp = {
              helpDirectory + "/" + w_prghelp + ".pdf"};
          try {
            Fun.run(ppp);
          }
          catch (Exception e) {
            e.printStackTrace();
          }

        }
      });

    // The frame is sized to 600x540 before centring, so the centre position is computed from that
    // size.
    this.setContentPane(textControlsPane);
    this.setSize(600,540);
    Fun.center(this);
    this.setVisible(true);

  } //constructor

  //======================================================================================================================
  public String[] GetParams() throws Exception {

    // The slot order is the contract with Sk06p22_1. Slots that stay unset keep "", and slots 21
    // to 23 are never filled.
    String par[] = {
        "0", //  0 p_poduzece
        "0", //  1 p_nivo
        "0", //  2 p_skladiste
        "0", //  3 p_trgovina
        "0", //  4 p_godina
        "0", //  5 p_status
        "0", //  6 p_operater

        "", //  7 w_datumod
        "", //  8 w_datumdo
        "", //  9 w_konto
        "", // 10 w_kontodo
        "", // 11 w_konta     - lista
        "", // 12 w_partner
        "", // 13 w_partnerdo
        "", // 14 w_partneri  - lista
        "", // 15 b_redpovezi
        "", // 16 w_iznosod
        "", // 17 w_iznosdo
        "", // 18 w_tippart
        "", // 19 fontsize
        "", // 20 pomak po y osi
        "", // 21
        "", // 22
        "", // 23
    };

    par[0] = p_poduzece;
    par[1] = p_nivo;
    par[2] = p_skladiste;
    par[3] = p_trgovina;
    par[4] = p_godina;
    par[5] = p_status;
    par[6] = p_operater;

    // uzmi datume
    par[7] = Fun.FormatDate((Date) w_datumod.getValue(), dateFormat);
    par[8] = Fun.FormatDate((Date) w_datumdo.getValue(), dateFormat);

    try {
      String konto = w_konto.getText().trim();
      // An empty or "0" code leaves the slot "", so that bound of the range is sent as unset.
      if (!konto.equals("") && !konto.equals("0")) {
        par[9]=konto;
      }
    }
    catch (Exception e) {
    }
    try {
      String konto = w_kontodo.getText().trim();
      if (!konto.equals("") && !konto.equals("0")) {
        par[10]=konto;
      }
    }
    catch (Exception e) {
    }

    //konta
    String kontos = "";
    // Builds a comma-separated code list from the first six characters of each entry: entries
    // "120000 - A" and "121000 - B" give "120000, 121000", and an empty list gives "".
    for (int i = 0; i < klistModel.getSize(); i++) {
      if (i > 0) {
        kontos += ", ";
      }
      kontos += klistModel.get(i).toString().substring(0, 6);
    }
    par[11] = kontos;

    try {
      String partner = w_partner.getText().trim();
      if (!partner.equals("") && !partner.equals("0")) {
        par[12]=partner;
      }
    }
    catch (Exception e) {
    }
    try {
      String partner = w_partnerdo.getText().trim();
      if (!partner.equals("") && !partner.equals("0")) {
        par[13]=partner;
      }
    }
    catch (Exception e) {
    }

    //partneri
    String pars = "";
    // Built the same way as the konto list, producing codes joined by ", ", or "" when the list is
    // empty.
    for (int i = 0; i < plistModel.getSize(); i++) {
      if (i > 0) {
        pars += ", ";
      }
      pars += plistModel.get(i).toString().substring(0, 6);
    }

    par[14]=pars;
    // The checkbox is sent as "1" when ticked and "0" otherwise.
    if (b_redpovezi.isSelected()) {
      par[15] = "1";
    } else {
      par[15] = "0";
    }
    try {
      // The amount is sent as its displayed text, grouping separators included, as formatted for
      // the default locale.
      par[16] = w_iznosod.getText();
    }
    catch(Exception e){
    }
    try {
      par[17] = w_iznosdo.getText();
    }
    catch(Exception e){
    }
    try {
      // The partner type is sent as typed; the default is the single space set in the constructor.
      par[18] = w_tippart.getText();
    }
    catch(Exception e){
    }
    try {
      // The font size text goes into slot 19. A runtime failure reading it also skips the y
      // offset, leaving slot 20 "".
      par[19] = fontsizeCombo.getModel().getSelectedItem().toString();
      try {
        par[20] = w_pomaky.getText();
      }
      catch(Exception e){
      }
    }
    catch(java.lang.RuntimeException e){
    }

    return par;
  }

  //======================================================================================================================
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    // DefaultListModel.contains compares with equals, so a match needs the exact same "code -
    // name" text.
    return listModel.contains(name);
  }
  //======================================================================================================================
  public String GetNazpart(String poduzece, String sifpart) {

    String res = "";

    try {
      String sql =
          "select sifpart, nazpart1, nazpart2 " +
          "  from tpartner " +
          " where poduzece = ?" +
          "   and sifpart  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
      ResultSet rs = stmt_read.executeQuery();

      // Only the first matching row is used.
      if (rs.next()) {

        long sifra = Fun.myGetLong(rs, "sifpart");
        String naz1 = Fun.myGetString(rs, "nazpart1").trim();
        String naz2 = Fun.myGetString(rs, "nazpart2").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }

  //======================================================================================================================
  public String GetNazkon(String poduzece, String konto) {

    String res = "";

    try {
      String sql =
          "select konto, nazivk " +
          "  from tkonto " +
          " where poduzece = ?" +
          "   and konto    = ?" +
          "   and kupdob   = 'K'";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(konto.trim()));
      ResultSet rs = stmt_read.executeQuery();

      if (rs.next()) {

        long sifra = Fun.myGetLong(rs, "konto");
        String naz1 = Fun.myGetString(rs, "nazivk").trim();
        res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return res;
  }
  /**
   * Empty; every button registers its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {}
  //======================================================================================================================
  public static void main(String[] args) {
    // Expects the seven positional arguments the constructor reads; the constructor already makes
    // the frame visible.
    Sk06p22 m = new Sk06p22(args);
    m.show();
  }

}

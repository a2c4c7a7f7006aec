/*
 * Builds a Swing parameter form for a card listing per account and partner, then hands the chosen
 * parameters to Sd06p02_1. The constructor reads settings through IniXml and opens the JDBC
 * connection `con` before any widget exists. GetNazkon and GetNazpart later use `con` when the +
 * buttons look up a typed code and add the matching "code - name" text to one of the two lists.
 * The print button packs the seven startup arguments, the date range, sort order, list contents,
 * page-break flag and range bounds into one 17-slot string array. Closing the window or pressing
 * Izlaz closes `con`.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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

public class Sd06p02
  extends MyJFrame
  implements ActionListener {
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  String w_prghelp = "Sd06p02";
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

  /**
   * Opened once in the constructor and shared by GetNazkon and GetNazpart. If the connect fails it
   * stays null, so every later lookup falls into its catch and returns "".
   */
  Connection con;
  
  JFrame frame;

  /**
   * The seven p_ fields take args[0]..args[6] in order and go unchanged into par[0]..par[6] when
   * printing; p_godina must parse as an int or the constructor throws.
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";

  JLabel poruka;

  JComboBox sortCombo;
  Tkonto_ComboSd Ckonto;
  Tkonto_ComboSd Ckontodo;
  Tpartner_Combo Cpartner;
  Tpartner_Combo Cpartnerdo;
  
  JFormattedTextField w_datumod;
  JFormattedTextField w_datumdo;
  JCheckBox b_novastr;

  JFormattedTextField w_konto;
  JFormattedTextField w_kontodo;
  JFormattedTextField w_partner;
  JFormattedTextField w_partnerdo;

  /**
   * Each entry is a "code - name" string built by GetNazkon; the print handler later keeps only
   * the first six characters of each entry.
   */
  DefaultListModel klistModel;
  /**
   * Same shape as klistModel, filled from GetNazpart.
   */
  DefaultListModel plistModel;
  JList klist;
  JList plist;
  JScrollPane kpane;
  JScrollPane ppane;

  JButton wkplus;
  JButton wkminus;
  JButton wpplus;
  JButton wpminus;


//  ******************************************************* 
//  ***   C o n s t r u c t o r             
//************************************************************/

  public Sd06p02(String[] args) {

    super.setTitle("Listanje konto kartica");

    frame = this;

    // args needs at least seven elements, otherwise this block throws
    // ArrayIndexOutOfBoundsException before the frame is built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    // citaj sys parametre
    try {
      // A failure here is only printed, and construction continues with the option values read
      // below.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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
    // Unlike the other settings, the date format has a usable default, so both date fields and the
    // print parameters still work when the option is absent.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // connectiraj bazu
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // Must run before any lookup; a failure is printed and leaves con null rather than stopping
      // the form.
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // Covers the frame's close button; dispose() from the Izlaz button does not raise
    // windowClosing, which is why that handler closes con itself.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // disconnect bazu
        try {
          // The connection is closed when the window is closed with the frame button; the
          // exit button closes it itself.
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // An integer pattern with no grouping, so a code such as 1234 shows as "1234" and the print
    // handler can pass the text on as is.
    DecimalFormat konto = new DecimalFormat("#####0");
    DecimalFormat partner = new DecimalFormat("#####0");

    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    b_novastr = new JCheckBox();
    w_partner = new JFormattedTextField(partner);
    w_partnerdo = new JFormattedTextField(partner);
    w_konto = new JFormattedTextField(konto);
    w_kontodo = new JFormattedTextField(konto);

    sortCombo = new JComboBox();
    // The print handler compares the selected item with these same Fun.Convert results, so any
    // change to one of these texts must be repeated there.
    sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
    sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
    sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));

    // Each combo is tied to its code field and to the company from args[0]; both ends of each
    // range get their own pair.
    Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);
    Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15, p_poduzece);
    
    Ckonto = new Tkonto_ComboSd(w_konto, 15, p_poduzece);
    Ckontodo = new Tkonto_ComboSd(w_kontodo, 15, p_poduzece);

	GregorianCalendar danas = new GregorianCalendar();
	GregorianCalendar ddo = new GregorianCalendar();
	// If p_godina is the current year, the end date is today; otherwise it is 31 December of
	// p_godina, keeping the current time of day.
	if( danas.get( Calendar.YEAR ) == Integer.parseInt(p_godina)) {
	  w_datumdo.setValue(new Date());
	}
	else {
	  // GregorianCalendar recomputes only when getTimeInMillis is called, so setting day 31 before
	  // the month cannot roll into the next month even if the current month is shorter.
	  ddo.set(Calendar.DATE,31);
	  ddo.set(Calendar.MONTH,11);
	  ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
	  Date doset = new Date();;
	  doset.setTime(ddo.getTimeInMillis());
	  w_datumdo.setValue(doset);
	}

	// The start date is always 1 January of p_godina, with the current time of day kept.
	GregorianCalendar dod = new GregorianCalendar();
	dod.set(Calendar.DATE,1);
	dod.set(Calendar.MONTH,0);
	dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
	Date odset = new Date();;
	odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    b_novastr.setSelected(false);

    // Zero is the "no bound" value: the print handler leaves par[13]..par[16] empty when a field
    // reads "0".
    w_konto.setValue(new Integer(0));
    w_kontodo.setValue(new Integer(0));
    w_partner.setValue(new Integer(0));
    w_partnerdo.setValue(new Integer(0));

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

    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel(Fun.Convert("Sort"));
    JLabel l_novastr = new JLabel(Fun.Convert("Partner na novu stranu"));
    JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
    JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
    JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
    JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));

    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);
    l_sort.setLabelFor(sortCombo);
    l_novastr.setLabelFor(b_novastr);
    l_konto.setLabelFor(w_konto);
    l_kontodo.setLabelFor(w_kontodo);
    l_partner.setLabelFor(w_partner);
    l_partnerdo.setLabelFor(w_partnerdo);

    w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
    sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
    b_novastr.setToolTipText(Fun.Convert(""));
    w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
    w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
    w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
    w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
    wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
    wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
    wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
    wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_konto.setColumns(6);
    w_kontodo.setColumns(6);
    w_partner.setColumns(6);
    w_partnerdo.setColumns(6);

    // The run of spaces gives the message label a starting width; the print handler clears it
    // after handing off.
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));

    JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

//  ****************** sitnice
    whelp.setMnemonic(KeyEvent.VK_P);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wstampa.setMnemonic(KeyEvent.VK_T);

//  *******************************************************************
//  ***   P a n e l  1/2    V a r i j a b l i
//  *******************************************************************

    JPanel textControlsPane = new JPanel();

//  *******************************************************************
//  ***   P a n e l  2/2    P o l j a
//  *******************************************************************

    String[] constraints =
        {
        "l_datumod.top=form.top+20", "l_datumod.left=form.left+20",
        "w_datumod.vcenter=l_datumod.vcenter", "w_datumod.left=l_datumod.right+8",

        "l_datumdo.vcenter=l_datumod.vcenter", "l_datumdo.left=form.hcenter+20",
        "w_datumdo.vcenter=l_datumdo.vcenter", "w_datumdo.left=l_datumdo.right+8",

        "l_sort.top=l_datumod.bottom+12", "l_sort.left=l_datumod.left",
        "sortCombo.vcenter=l_sort.vcenter", "sortCombo.left=w_datumod.left",

        "l_novastr.top=l_sort.bottom+12", "l_novastr.left=l_sort.left",
        "b_novastr.vcenter=l_novastr.vcenter", "b_novastr.left=Ckonto.left",

        "l_konto.top=l_novastr.bottom+12", "l_konto.left=l_sort.left",
        "w_konto.vcenter=l_konto.vcenter", "w_konto.left=w_datumod.left",
        "Ckonto.vcenter=l_konto.vcenter", "Ckonto.left=w_konto.right+8", "Ckonto.right=wkplus.left-16",

        "l_kontodo.top=l_konto.bottom+12", "l_kontodo.left=l_konto.left",
        "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_datumod.left",
        "Ckontodo.vcenter=l_kontodo.vcenter", "Ckontodo.left=w_kontodo.right+8",
        "Ckontodo.right=Ckonto.right", 

        "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",
        "wkplus.right=wkminus.left-4", "wkplus.vcenter=Ckonto.vcenter",

        "l_partner.top=form.vcenter+20", "l_partner.left=l_konto.left",
        "w_partner.vcenter=l_partner.vcenter", "w_partner.left=w_konto.left",
        "Cpartner.vcenter=l_partner.vcenter", "Cpartner.left=w_partner.right+8", "Cpartner.right=wpplus.left-16",
        
        "l_partnerdo.top=l_partner.bottom+12", "l_partnerdo.left=l_partner.left",
        "w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left",
        "Cpartnerdo.vcenter=l_partnerdo.vcenter", "Cpartnerdo.left=w_partnerdo.right+8",
        "Cpartnerdo.right=Cpartner.right", 

        "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",
        "wpplus.right=wpminus.left-4", "wpplus.vcenter=Cpartner.vcenter",

        "kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left",
        "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",

        "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left",
        "ppane.right=Cpartner.right", "ppane.bottom=por.top-12",

        "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",

        "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
        "wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
        "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
    };

    // XmFormLayout resolves the names in the constraint strings, so every name used above must
    // match the string passed to add() below.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);

    //  ******* t e k s t o v i 

    textControlsPane.add("l_datumod", l_datumod);
    // Component names given here are the keys the constraints refer to, for example "w_datumod"
    // placed at l_datumod.right+8.
    textControlsPane.add("w_datumod", w_datumod);
    textControlsPane.add("l_datumdo", l_datumdo);
    textControlsPane.add("w_datumdo", w_datumdo);
    textControlsPane.add("l_sort", l_sort);
    textControlsPane.add("sortCombo", sortCombo);
    textControlsPane.add("l_novastr", l_novastr);
    textControlsPane.add("b_novastr", b_novastr);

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
    textControlsPane.add("por", por);

    textControlsPane.add("wstampa", wstampa);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);

    wkplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // pokupi ak postoji
        String konto = w_konto.getText();
        // The typed code is replaced by its "code - name" text, or by "" when the account is
        // missing or the lookup fails.
        konto = GetNazkon(p_poduzece, konto);
        // Rejects unknown codes, the zero placeholder and exact duplicates, then only beeps and
        // refocuses the combo.
        if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
          // ne moze se dodati ili vec postoji
          Toolkit.getDefaultToolkit().beep();
          Ckonto.requestFocusInWindow();
        }
        else {

        // The new account goes right after the selected row, or first when nothing is selected.
        // For example, with row 2 selected it is inserted at index 3.
        int index = klist.getSelectedIndex();
        if (index == -1) { //no selection, so insert at beginning
          index = 0;
        }
        else { //add after the selected item
          index++;
        }

	    klistModel.insertElementAt(konto, index);
        // Re-enables removal, which wkminus disables once the list becomes empty.
        wkminus.setEnabled(true);

        //Return focus to the combo.
        Ckonto.requestFocusInWindow();

        //Select the new item and make it visible.
        klist.setSelectedIndex(index);
        klist.ensureIndexIsVisible(index);
          
        }
        
      } 
    });

    wkminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Removal works only on the selected row; with no selection the click does nothing.
        int index = klist.getSelectedIndex();
        if( index == -1 ) {
          // none selected
          return;
        }

        klistModel.remove(index);

        // dolje se mora brojiti i velicina !!!
        int size = klistModel.getSize();
        if (size == 0) { 
          //Nothing left, disable removing.
          wkminus.setEnabled(false);

        }
        else { //Select an index.
            // If the removed row was the last one, the old index now equals the size and must step
            // back. For example, removing index 2 of three rows leaves size 2, so index 1 is
            // selected.
            if (index == klistModel.getSize()) {
//                removed item in last position
            index--;
          }

          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);

        }
        
      } 
    });

    wpplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // pokupi ak postoji
        String partner = w_partner.getText();
        // Same flow as the account + button, using the partner table lookup and the partner list.
        partner = GetNazpart(p_poduzece, partner);
        if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
          // ne moze se dodati ili vec postoji
          Toolkit.getDefaultToolkit().beep();
          Cpartner.requestFocusInWindow();
        }
        else {

        // Inserts after the selected partner, or at index 0 when none is selected.
        int index = plist.getSelectedIndex();
        if (index == -1) { //no selection, so insert at beginning
          index = 0;
        }
        else { //add after the selected item
          index++;
        }

	    plistModel.insertElementAt(partner, index);
        wpminus.setEnabled(true);

        //Return focus to the combo.
        Cpartner.requestFocusInWindow();

        //Select the new item and make it visible.
        plist.setSelectedIndex(index);
        plist.ensureIndexIsVisible(index);
          
        }
        
      } 
    });

    wpminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // With no selected partner the click is ignored, so the list and the button state stay
        // unchanged.
        int index = plist.getSelectedIndex();
        if( index == -1 ) {
          // none selected
          return;
        }

        plistModel.remove(index);

        // dolje se mora brojiti i velicina !!!
        int size = plistModel.getSize();
        if (size == 0) { 
          //Nothing left, disable removing.
          wpminus.setEnabled(false);

        }
        else { //Select an index.
            // Keeps the selection inside the shorter list, in the same way as the account remove
            // handler.
            if (index == plistModel.getSize()) {
//                removed item in last position
            index--;
          }

          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);

        }
        
      } 
    });

    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	    // Slots: 0-6 startup arguments, 7-8 dates, 9 sort columns, 10 account codes, 11
      	    // partner codes, 12 page-break flag, 13-16 range bounds; slots 13-16 stay "" unless a
      	    // bound is given.
      	    String[] par = {"0","0","0","0","0","0","0",  "","","","", "","","","", "","" };

  		par[0] = p_poduzece;
  		par[1] = p_nivo;
 	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
 	    par[4] = p_godina;
 	    par[5] = p_status;
 	    try {
	      par[6] = p_operater;
	      // Formats with the same dateFormat the fields were built with.
	      par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
	      par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
	      // This default is kept when the selected text matches none of the three combo entries.
	      par[9] = 		"si, temelj, bst";
	      
	        String ssort = "";
	        try {
		      // Guards against a null selected item; ssort then stays "" and the default sort is
		      // used.
		      ssort = sortCombo.getModel().getSelectedItem().toString();
	    	}
	    	catch (Exception e1) {
	    	}
	    	// Each combo entry maps to a column list; the last match wins, though the three texts
	    	// are distinct.
	    	if( ssort.compareTo(Fun.Convert("Datum dospije}a, Veza"))==0 ) {
		      par[9] = 		"datumd, veza, si, temelj,bst";
	    	}
	    	if( ssort.compareTo(Fun.Convert("Datum knji`enja, Veza"))==0 ) {
		      par[9] = 		"datumk, veza, si, temelj, bst";
	    	}
	    	if( ssort.compareTo(Fun.Convert("Veza, Simbol, Broj temeljnice"))==0 ) {
		      par[9] = 		"veza, si, temelj, bst";
	    	}  
	    	
	      String kontos = "";
	      // Joins the first six characters of every entry with ", ", so two accounts give "xxxxxx,
	      // yyyyyy". An entry shorter than six characters would throw, and the outer catch would
	      // only print the trace.
	      for(int i = 0; i < klistModel.getSize(); i++) {
	      	if( i>0 ) kontos = kontos + ", ";
	        kontos = kontos + klistModel.get(i).toString().substring(0, 6);
	      }
	      par[10 ] = kontos;
	      String pars = "";
	      // Builds the partner code list in the same way as the account codes.
	      for(int i = 0; i < plistModel.getSize(); i++) {
	      	if( i>0 ) pars = pars + ", ";
	        pars = pars + plistModel.get(i).toString().substring(0, 6);
	      }
	      par[11 ] = pars;
	      
	      // The page-break checkbox becomes "1" or "0".
	      if( b_novastr.isSelected() ) par[12] = "1";
	      else par[12] = "0";

	      try {
	    	  String konto = w_konto.getText().trim();
	          // Only a non-empty, non-zero lower account bound is passed on; "0", the initial
	          // value, means no bound.
	          if( !konto.equals("") && !konto.equals("0")) par[13] = konto;
		  }
		  catch (Exception e1) {
		  }
	      try {
	    	  String konto = w_kontodo.getText().trim();
	          // Upper account bound, with the same zero-means-none rule.
	          if( !konto.equals("") && !konto.equals("0"))	par[14] = konto;
		  }
		  catch (Exception e1) {
		  }
	      try {
	         String partner = w_partner.getText().trim();
	         // Lower partner bound, with the same rule.
	         if( !partner.equals("") && !partner.equals("0")) par[15] = partner;
		  }
		  catch (Exception e1) {
		  }
	      try {
	         String partner = w_partnerdo.getText().trim();
	         // Upper partner bound, with the same rule.
	         if( !partner.equals("") && !partner.equals("0")) par[16] = partner;
		  }
		  catch (Exception e1) {
		  }
	        
		  // All gathered parameters go to Sd06p02_1 through its constructor as this single array.
		  Sd06p02_1 myprg = new  Sd06p02_1(par );
		  try {
		    myprg.wait(100);
	      }
	      catch (RuntimeException e1) {}
	        
	      // Resets the status label after the hand-off.
	      poruka.setText(Fun.Convert(" "));
	                  
	    }
	    catch(BMException ep){
	      // BMException messages are shown to the user in a dialog; any other exception is only
	      // printed.
	      Fun.ErrDialog(frame, ep.getMessage() );
        }
	    catch(Exception ex){
	      ex.printStackTrace();
        }
      }  
     }
     );

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Hides the frame, closes the shared connection and then disposes the frame, so no lookup
        // can run after con is closed.
        setVisible(false);
        try {
          con.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        dispose();
      }
    }
    );

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Builds a one-element argument array holding the help PDF path and passes it to Fun.run.
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    );

    setContentPane(textControlsPane);

    // Fixed window size, centred by Fun.center, then shown from inside the constructor.
    setSize(563, 485);
    Fun.center(this);
    setVisible(true);

    } // ********************* endof Constructor  *******************************
  
  
  //This method checks for repeats and returns true if item is
  //already in the list.
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
    // Matches whole "code - name" strings by equals, so the same code stored under different name
    // text would not count as a repeat.
    return listModel.contains(name);
  }
  
  /**
   * Unused for the buttons, since each button has its own anonymous listener.
   */
  public void actionPerformed(ActionEvent e) {
  }
  
  /**
   * Looks up one partner of the given company in tpartner and returns "code - nazpart1nazpart2",
   * with the two name parts joined without a separator. It returns "" when no row matches or
   * anything fails, including a code that Long.parseLong cannot parse, such as an empty field.
   */
  public String GetNazpart(String poduzece, String sifpart) {
   
   String res = "";

   try {
   String sql = "select sifpart, nazpart1, nazpart2 "
    +"  from tpartner"
    +" where poduzece = ?"
    +"   and sifpart  = ?";

   PreparedStatement stmt_read = con.prepareStatement(sql);
   stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
   stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
   ResultSet rs = stmt_read.executeQuery();
   // Uses at most the first row; the lookup is by company and code.
   if( rs.next() ) {
    long sifra = Fun.myGetLong(rs, "sifpart");
    String naz1 = Fun.myGetString(rs,"nazpart1").trim();
    String naz2 = Fun.myGetString(rs,"nazpart2").trim();
    // RFormat formats the code with width 6 ahead of " - "; the print handler cuts the first six
    // characters back out of this text.
    res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + naz2;
 
   }
   rs.close();
   stmt_read.close();

  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
      
  return(res);  
  }

  /**
   * Looks up one account of the given company in tkonto, limited to rows whose kupdob is 'K', and
   * returns "code - nazivk". It returns "" when no row matches, when con is null, or when the code
   * cannot be parsed as a long.
   */
  public String GetNazkon(String poduzece, String konto) {
  
	String res = "";

	try {
	String sql = "select konto, nazivk "
	 +"  from tkonto"
	 +" where poduzece = ?"
	 +"   and konto    = ?"
	 +"   and kupdob   = 'K'";
  
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
	stmt_read.setLong(2, Long.parseLong(konto.trim()));
	ResultSet rs = stmt_read.executeQuery();
	if( rs.next() ) {
	 long sifra = Fun.myGetLong(rs, "konto");
	 String naz1 = Fun.myGetString(rs,"nazivk").trim();
	 // Same "code - name" shape as GetNazpart, so both lists can be cut to codes in the same way.
	 res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
	}
	rs.close();
	stmt_read.close();

  }
  catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }
     
  return(res);  
  }


  /**
   * Passes the command-line arguments straight through, so at least seven are needed, with args[4]
   * a year number.
   */
  public static void main(String[] args) {

    Sd06p02 m = new Sd06p02(args);
    m.show();

  }


}

/*
 * A Swing form that gathers report criteria and hands them, as one string array, to Sd07p02_1. The
 * constructor reads settings through IniXml, opens one JDBC connection, builds the fields and sets
 * default dates from p_godina. It then lays the widgets out by name with XmFormLayout and wires an
 * anonymous listener to each button. The plus buttons check a typed code against tkonto or
 * tpartner through GetNazkon or GetNazpart and add the formatted "code - name" row to a list. The
 * print button reads both list models and every field into a 17-slot array. The shared connection
 * in con serves every lookup and is closed by the exit button or by closing the window.
 */
package hr.obradex.sd.sd07p02;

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
import javax.swing.SwingConstants;

/**
 * One window per run; most state lives in the fields below, which the constructor fills and the
 * button listeners read later.
 */
public class Sd07p02 extends MyJFrame implements ActionListener{
        /**
         * Base name of the help PDF; the help button appends ".pdf" to it and puts helpDirectory
         * in front.
         */
        String w_prghelp    = "Sd07p02";
        String helpDirectory  = "";                            //Help document root directory
        String databaseDirectory  = "";                        //Root direktorij gdje je baza
        String sNameOfPdf     = "";
        String acrobatpath    = "";
        String pdfDirectory   = "";

        /**
         * Connection settings loaded from IniXml in the constructor, each defaulting to "N/A" when
         * the key is absent.
         */
        String            dbDriver = "";
        String            dbUrl = "";
        String            dbUser = "";
        String            dbPassword = "";
     
    
        /**
         * One pattern serves for both date fields and for the dates written into the report
         * parameters, so input and output always agree.
         */
        String            dateFormat = "";

        /**
         * Single connection shared by GetNazkon, GetNazpart and the close handlers; it stays null
         * if the connect step fails, and every later use sits inside a catch.
         */
        Connection        con;
    
        JFrame            frame;
     
        /**
         * Session values copied from args[0] to args[6]; the "0" and "" initial values are always
         * overwritten by the constructor.
         */
        String            p_poduzece ="0";
        String            p_nivo ="0";
        String            p_skladiste ="0";
        String            p_trgovina ="0";
        String            p_godina ="0";
        String            p_status ="0";
        String            p_operater ="";

        /**
         * Status label above the buttons; the print handler resets it to a single space after a
         * run.
         */
        JLabel            poruka;

        JComboBox       sortCombo;

        Tkonto_ComboSd Ckonto;
        Tkonto_ComboSd Ckontodo;
        Tpartner_Combo Cpartner;
        Tpartner_Combo Cpartnerdo;
    
        /**
         * Start and end of the date range; they parse and display with the dateFormat pattern.
         */
        JFormattedTextField w_datumod, w_datumdo;
        JCheckBox b_novastr;
        /**
         * Single-code or range bounds for konto and partner, passed to the report in slots 13 to
         * 16 when they are not blank or zero.
         */
        JFormattedTextField w_konto, w_kontodo, w_partner, w_partnerdo;

        /**
         * Each model holds "code - name" rows added by the plus buttons; only the first six
         * characters of each row reach the report.
         */
        DefaultListModel  klistModel;
        DefaultListModel  plistModel;
        JList             klist;
        JList             plist;
        JScrollPane       kpane;
        JScrollPane       ppane;
        JButton           wkplus, wkminus, wpplus, wpminus;

    /**
     * The constructor does all the setup and ends by showing the frame, so constructing it is
     * enough to open the window.
     */
    public Sd07p02(String[] args) {

        super.setTitle("Listanje konto kartica - skraćeno");
        frame    = this;


        //*** Init ***
        p_poduzece   = args[0]; 
        p_nivo       = args[1];
        p_skladiste  = args[2];
        p_trgovina   = args[3];
        p_godina     = args[4];
        p_status     = args[5];
        p_operater   = args[6]; 
        
		try{
			// A failed settings load is only printed; the lookups that follow then fall back to
			// their defaults.
			IniXml.IniXml();
		} catch (Exception ep)  {   
			ep.printStackTrace();
		};

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// Unlike the other keys, the date pattern has a usable default, so the date fields still
		// work without a settings file.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


        // *** *** Init db *** ***
        try {                                                      //JDBC started
                String databaseDriverName = dbDriver;
                // Loads the driver class by the configured name before asking DriverManager for a
                // connection; any failure is printed and leaves con null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
            }
        catch (Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

        // Closing the window closes the shared connection; a null or already closed connection
        // only produces a printed stack trace.
        addWindowListener(new WindowAdapter() {              
           public void windowClosing(WindowEvent e) {
                   //*** Zatvori vezu s bazom ***
                   try {
                           con.close(); 
                        }
                   catch (Exception sqle){
                           sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                        }
          }
        });


        // An integer-only pattern with no grouping, so getText yields plain digits that
        // Long.parseLong in the lookups can read.
        DecimalFormat konto = new DecimalFormat("#####0");
        DecimalFormat partner = new DecimalFormat("#####0");
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_novastr = new JCheckBox();

        w_partner  = new JFormattedTextField(partner);
        w_partnerdo  = new JFormattedTextField(partner);
        w_konto  = new JFormattedTextField(konto);
        w_kontodo  = new JFormattedTextField(konto);


        sortCombo  = new JComboBox();
        // The three entries must match the texts compared in the print handler character for
        // character, because the sort order is chosen by text comparison.
        sortCombo.addItem( Fun.Convert("Datum dospije}a, Veza"));
        sortCombo.addItem( Fun.Convert("Datum knji`enja, Veza"));
        sortCombo.addItem( Fun.Convert("Veza, Simbol, Broj temeljnice"));
         
            
        // Each combo is tied to its formatted text field and to p_poduzece.
        Cpartner=new Tpartner_Combo(w_partner, 15,p_poduzece);
        Cpartnerdo=new Tpartner_Combo(w_partnerdo, 15,p_poduzece);

        Ckonto=new Tkonto_ComboSd(w_konto, 15,p_poduzece);
        Ckontodo=new Tkonto_ComboSd(w_kontodo, 15,p_poduzece);


        // Both calendars start at the current moment, so the default dates keep today's time of
        // day and only the day, month and year fields are replaced.
        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo   = new GregorianCalendar();
        // In the current working year the end date is today; for any other year it becomes day 31
        // of month index 11, the last day of that year.
        if( danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)){
            w_datumdo.setValue(new Date());                      
        } else{
            // Calendar fields are only resolved when getTimeInMillis is called, so setting the day
            // before the month cannot roll the date into another month.
            ddo.set(Calendar.DAY_OF_MONTH, 31);
            ddo.set(Calendar.MONTH, 11);
            ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
            Date doset = new Date();
            doset.setTime(ddo.getTimeInMillis() );
            w_datumdo.setValue(doset);
        }
        
        // The start date is always day 1 of month index 0 of p_godina, whichever year is current.
        GregorianCalendar dod   = new GregorianCalendar();
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);
        dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis() );
        w_datumod.setValue(odset);

        // Zero in the code fields means "no bound"; both the plus handlers and the print handler
        // treat "0" as empty.
        b_novastr.setSelected(false);
        w_konto.setValue(new Integer(0));
        w_kontodo.setValue(new Integer(0));
        w_partner.setValue(new Integer(0));
        w_partnerdo.setValue(new Integer(0));

        wkplus        = new JButton("+");
        wkminus    = new JButton("-");
        wpplus        = new JButton("+");
        wpminus    = new JButton("-");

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


        // The run of spaces gives the label an initial width before any message is set.
        poruka  = new JLabel("                                       ");  
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker() );
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490, 20)); 

        JButton wstampa = new JButton(Fun.Convert("Štampa")); 
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));  
        JButton  whelp = new JButton(Fun.Convert("Pomoć"));   
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        JPanel textControlsPane = new JPanel();
        // Each rule ties an edge or centre of a component to another component or to "form",
        // offset in pixels. The names must match the keys passed to add below. The partner block
        // is anchored at form.vcenter+20, so the konto list fills the upper half and the partner
        // list fills the lower half down to the status panel.
        String[] constraints = { 
            "l_datumod.top=form.top+20",   "l_datumod.left=form.left+20",
            "w_datumod.vcenter=l_datumod.vcenter",   "w_datumod.left=l_datumod.right+8",
       
            "l_datumdo.vcenter=l_datumod.vcenter",   "l_datumdo.left=form.hcenter+20",
            "w_datumdo.vcenter=l_datumdo.vcenter",   "w_datumdo.left=l_datumdo.right+8",
       
            "l_sort.top=l_datumod.bottom+12",   "l_sort.left=l_datumod.left",
            "sortCombo.vcenter=l_sort.vcenter",   "sortCombo.left=w_datumod.left",

            "l_novastr.top=l_sort.bottom+12",   "l_novastr.left=l_sort.left",
            "b_novastr.vcenter=l_novastr.vcenter",   "b_novastr.left=Ckonto.left",
       
            "l_konto.top=l_novastr.bottom+12",   "l_konto.left=l_sort.left",
            "w_konto.vcenter=l_konto.vcenter",   "w_konto.left=w_datumod.left",
            "Ckonto.vcenter=l_konto.vcenter",   "Ckonto.left=w_konto.right+8",   "Ckonto.right=wkplus.left-16",
       
            "l_kontodo.top=l_konto.bottom+12", "l_kontodo.left=l_konto.left",
            "w_kontodo.vcenter=l_kontodo.vcenter", "w_kontodo.left=w_datumod.left",
            "Ckontodo.vcenter=l_kontodo.vcenter",   "Ckontodo.left=w_kontodo.right+8",   "Ckontodo.right=Ckonto.right",

            "wkminus.right=form.right-20", "wkminus.vcenter=Ckonto.vcenter",       
            "wkplus.right=wkminus.left-4",         "wkplus.vcenter=Ckonto.vcenter", 
       
            "l_partner.top=form.vcenter+20", "l_partner.left=l_konto.left",
            "w_partner.vcenter=l_partner.vcenter", "w_partner.left=w_konto.left",
            "Cpartner.vcenter=l_partner.vcenter",   "Cpartner.left=w_partner.right+8", "Cpartner.right=wpplus.left-16",
       
            "l_partnerdo.top=l_partner.bottom+12", "l_partnerdo.left=l_partner.left",
            "w_partnerdo.vcenter=l_partnerdo.vcenter", "w_partnerdo.left=w_konto.left",
            "Cpartnerdo.vcenter=l_partnerdo.vcenter",   "Cpartnerdo.left=w_partnerdo.right+8",   "Cpartnerdo.right=Cpartner.right",

            "wpminus.right=form.right-20", "wpminus.vcenter=Cpartner.vcenter",       
            "wpplus.right=wpminus.left-4",         "wpplus.vcenter=Cpartner.vcenter", 
       
            "kpane.top=l_kontodo.bottom+12", "kpane.left=l_kontodo.left", "kpane.right=Ckonto.right", "kpane.bottom=l_partner.top-12",
            "ppane.top=l_partnerdo.bottom+12", "ppane.left=l_partner.left", "ppane.right=Cpartner.right", "ppane.bottom=por.top-12",
       
            "por.bottom=wizlaz.top-4",     "por.hcenter=form.hcenter",
       
            "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
            "wstampa.bottom=wizlaz.bottom",   "wstampa.top=wizlaz.top",   "wstampa.right=wizlaz.left-4",
            "whelp.bottom=wizlaz.bottom",   "whelp.top=wizlaz.top",   "whelp.left=wizlaz.right+4"
        };

    // The layout reads these constraints when components are added under matching names.
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);


    // Every name used in the constraints is registered here, including por and the three bottom
    // buttons.
    textControlsPane.add("l_datumod", l_datumod);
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


    //Action LISTeners

    wkplus.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String konto = w_konto.getText();
      konto = GetNazkon(p_poduzece, konto);
      if ( konto.equals("") || konto.equals("0") || alreadyInList( klistModel, konto)) {
          Toolkit.getDefaultToolkit().beep();
          Ckonto.requestFocusInWindow();         
      } else {
          // A new row goes right after the selected one, or to the top when nothing is selected.
          // For example, with rows 0 to 2 and row 1 selected, it lands at index 2.
          int index = klist.getSelectedIndex(); //get selected index
          if (index == -1) { //no selection, so insert at beginning
              index = 0;
          } else {           //add after the selected item
              index++;
          }
          klistModel.insertElementAt(konto, index);
          wkminus.setEnabled(true);
          // Focus goes back to the combo so the next konto can be picked at once.
          Ckonto.requestFocusInWindow();  
          //Select the new item and make it visible.
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
      }
    }
    });
     
    // Removes the selected konto row and keeps a selection on the row nearest to it.
    wkminus.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      //remove the selected item, if any
      int index = klist.getSelectedIndex();
      // With no selection the click does nothing.
      if( index == -1) return;
      klistModel.remove(index);

      int size = klistModel.getSize();

      if (size == 0) { //Nothing left, disable removal.
          wkminus.setEnabled(false);

      } else { //Select an index.
          // When the last row was removed, the index now equals the size, so the selection moves
          // up one. For example, with 3 rows, removing index 2 leaves size 2 and selects index 1.
          if (index == klistModel.getSize()) {
              //removed item in last position
              index--;
          }
          klist.setSelectedIndex(index);
          klist.ensureIndexIsVisible(index);
      }
    }
    });
    // Same flow as the konto plus button, but it uses GetNazpart, so any partner code found in
    // tpartner is accepted.
    wpplus.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      String partner = w_partner.getText();
      partner = GetNazpart(p_poduzece, partner);
      if ( partner.equals("") || partner.equals("0") || alreadyInList( plistModel, partner)) {
          Toolkit.getDefaultToolkit().beep();
          Cpartner.requestFocusInWindow();         
      } else {
          int index = plist.getSelectedIndex(); //get selected index
          if (index == -1) { //no selection, so insert at beginning
              index = 0;
          } else {           //add after the selected item
              index++;
          }
          plistModel.insertElementAt(partner, index);
          wpminus.setEnabled(true);
          Cpartner.requestFocusInWindow();  
          //Select the new item and make it visible.
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
      }
    }
    });
     
    // Mirror of the konto minus button for the partner list.
    wpminus.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      //remove the selected item, if any
      int index = plist.getSelectedIndex();
      if( index == -1) return;
      plistModel.remove(index);

      int size = plistModel.getSize();

      if (size == 0) { //Nothing left, disable removal.
          wpminus.setEnabled(false);

      } else { //Select an index.
          if (index == plistModel.getSize()) {
              //removed item in last position
              index--;
          }
          plist.setSelectedIndex(index);
          plist.ensureIndexIsVisible(index);
      }
    }
    });


    // Builds the report parameters and starts Sd07p02_1. Slots 0 to 6 hold session values, 7 and 8
    // the dates, 9 the sort clause, 10 and 11 the konto and partner lists, 12 the page-break flag,
    // and 13 to 16 the optional bounds.
    wstampa.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Seventeen slots: the first seven default to "0" and the rest to "", so any slot left
          // unset below still reaches the report with a defined value.
          String[] par = {"0","0","0","0","0","0","0","","","","","","","","","",""};
    	  par[0]=p_poduzece;                 // 0 sifra poduzeca
          par[1]=p_nivo;                     // 1 nivo
          par[2]=p_skladiste;                // 2 radna org. jed. skladiste
          par[3]=p_trgovina;                 // 3 radna org. jed. trgovina
          par[4]=p_godina;                   // 4 radna godina
          par[5]=p_status;                   // 5 status
          try{
                par[6]=p_operater;               // 6 operater
                // Both dates are formatted with the same pattern that parses the fields; a
                // BMException raised here or further down is shown in an error dialog.
                par[7]= Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
                par[8]= Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
                // Default sort clause, used when the selection matches none of the three combo
                // texts.
                par[9]="si, temelj, bst";          // 9 sort  
                String ssort="";
                try{  
                  // A missing selection leaves ssort empty, so the default clause stays in place.
                  ssort=sortCombo.getModel().getSelectedItem().toString();
                }catch (Exception e1) {};

                // Each combo text maps to a fixed column list; at most one comparison can match,
                // since the three texts differ.
                if(ssort.compareTo( Fun.Convert("Datum dospije}a, Veza") ) == 0)  par[9]="datumd, veza, si, temelj,bst";
                if(ssort.compareTo( Fun.Convert("Datum knji`enja, Veza") ) == 0)  par[9]="datumk, veza, si, temelj, bst";
                if(ssort.compareTo( Fun.Convert("Veza, Simbol, Broj temeljnice") ) == 0) par[9]="veza, si, temelj, bst";


                String kontos="";                        // odabrana konta
                // Joins the first six characters of each konto row with ", ". Two rows whose codes
                // start "100000" and "200000" give "100000, 200000"; an empty list gives "".
                for( int i= 0; i < klistModel.getSize(); i++){ 
                    if(i > 0) kontos = kontos + ", ";          
                    kontos = kontos + (klistModel.get(i).toString()).substring(0,6); 
                }
                par[10]=kontos;                    
                 
                String pars="";                        // odabrani partneri
                // Builds the partner list the same way from the code prefix of each row.
                for( int i= 0; i < plistModel.getSize(); i++){ 
                    if(i > 0) pars = pars + ", ";   
                    pars = pars + (plistModel.get(i).toString()).substring(0,6); 
                }
                par[11]=pars;                    

                // The checkbox becomes "1" or "0" in slot 12.
                if(b_novastr.isSelected()) {
                    par[12]="1";                         // nova stranica
                } else {
                    par[12]="0";
                }
             // ***   Poseban odabir konta i partnera
                try{  
                    // Each bound is copied only when its text is neither empty nor "0"; otherwise
                    // its slot keeps "", and a failure in one field leaves the other bounds
                    // unaffected.
                    String konto=w_konto.getText().trim();         
                    if( ! konto.equals("") && ! konto.equals("0")) par[13]=konto; 
                }catch (Exception e2) {}
                try{  
                    String konto=w_kontodo.getText().trim();         
                    if( ! konto.equals("") && ! konto.equals("0")) par[14]=konto; 
                }catch (Exception e2) {}
                try{  
                    String partner=w_partner.getText().trim();         
                    if( ! partner.equals("") && ! partner.equals("0")) par[15]=partner; 
                }catch (Exception e2) {}
                try{  
                    String partner=w_partnerdo.getText().trim();         
                    if( ! partner.equals("") && ! partner.equals("0")) par[16]=partner; 
                }catch (Exception e2) {}


                // The report object receives the finished array; the status label is cleared after
                // it returns.
                Sd07p02_1    myprg =  new Sd07p02_1(par) ;
                try{
                    myprg.wait(100);
                }catch(RuntimeException e1){ }          
                poruka.setText( Fun.Convert(" "));
        
          } catch ( BMException ep ) {
		      Fun.ErrDialog( frame, ep.getMessage() );
          } catch(Exception ex) {
              ex.printStackTrace();
          }
        }});

    // Closes the shared connection, ignoring any error, then disposes the frame, so no lookup can
    // run afterwards.
    wizlaz.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            try { con.close(); } catch (Exception ex) { }
            setVisible(false);
            dispose();
        }});

    // Opens helpDirectory/Sd07p02.pdf through Fun.run; if the key is missing, the path starts with
    // "N/A".
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            try{
                Fun.run(ppp);
            } catch(Exception e) {
                e.printStackTrace();
            }
         }});

        setContentPane(textControlsPane); 


        // Fixed size, then centred on the screen before the frame is shown.
        setSize(563, 485);
        Fun.center(this);

        setVisible(true); 


    }

   /** This method reports true if name is already in the list. */
   protected boolean alreadyInList(DefaultListModel listModel, String name) {
       return listModel.contains(name);
   }

    /**
     * Looks up one partner by company and code and returns the code formatted by RFormat, " - ",
     * then nazpart1 and nazpart2 joined with no separator.
     */
    public String GetNazpart(String poduzece,
                           String sifpart)
    {
        String res = "";
        try {
            String sql = "select sifpart, nazpart1, nazpart2  " +
                                  "  from tpartner " +
                                  " where poduzece = ?" +
                                  "  and sifpart  = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            // Both keys are bound as longs, so blank or non-numeric input throws here, is printed,
            // and the method returns "".
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
            ResultSet rs = stmt_read.executeQuery();

            // At most the first matching row is used; no row leaves res as "".
            if (rs.next()) {
                 long   sifra = Fun.myGetLong(rs, "sifpart");                 
                 String naz1 = Fun.myGetString(rs, "nazpart1").trim();  
                 String naz2 = Fun.myGetString(rs, "nazpart2").trim();  

                 res = RFormat.RFormat( sifra,0,6)  + " - " +  naz1 + naz2;

            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return res;
    }

  /**
   * Like GetNazpart, but it reads tkonto and accepts only rows whose kupdob is 'K', so any other
   * konto yields "" and the plus button rejects it.
   */
  public String GetNazkon(String poduzece,
                           String konto)
    {
        String res = "";
        try {
            String sql = "select konto, nazivk  " +
                         "  from tkonto " +
                         " where poduzece = ?" +                                  
                         "   and konto    = ?" +
                         "   and kupdob   = 'K'";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
            stmt_read.setLong(2, Long.parseLong(konto.trim()));
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                 long   sifra = Fun.myGetLong(rs, "konto");                 
                 String naz1 = Fun.myGetString(rs, "nazivk").trim();  

                 // The same "code - name" shape as partners, so the six-character prefix taken in
                 // the print handler works for both lists.
                 res = RFormat.RFormat( sifra,0,6)  + " - " +  naz1 ;

            }
            rs.close();
            stmt_read.close();
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return res;
    }

	/**
	 * Required by the ActionListener interface; each button in this frame has its own anonymous
	 * listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

    public static void main(String[] args) {
        // The constructor already shows the frame; args must carry the seven session values the
        // constructor reads.
        Sd07p02        m = new Sd07p02(args);
        m.show();
    } 


}

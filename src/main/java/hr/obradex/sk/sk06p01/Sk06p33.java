/*
 * Builds a Swing form that gathers the filters for a report on amounts owed by customers, then
 * hands them to Sk06p33_1. The constructor reads settings through IniXml and opens one JDBC
 * connection, which the code lookups and both close handlers use. The optional ninth argument
 * picks the source table. Account and partner codes are checked against the database before they
 * enter two selection lists. GetParams packs every field into a positional String array. The
 * export button sets a flag and clicks the print button, so printing and CSV export share one
 * path.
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
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

/**
 * Frame that owns both the form state and the database connection; every button gets its own
 * anonymous listener, and the class-level actionPerformed has an empty body.
 */
public class Sk06p33 extends MyJFrame implements ActionListener{

	// deklaracije varijabli

	String w_prghelp = "Sk06p33";
	/**
	 * Filled from IniXml in the constructor: helpDirectory builds the help PDF path, the db fields
	 * open con, and dateFormat drives both the date field and par[7].
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";  
	String dateFormat = "";

	/**
	 * Connection opened once in the constructor, used by GetNazkon and GetNazpart, and closed by
	 * both the window-closing handler and the exit button.
	 */
	Connection con;
	JFrame frame;
	/**
	 * Session values copied from args[0] to args[6]; GetParams passes them unchanged in par[0] to
	 * par[6], and p_poduzece also scopes the lookups and the combo boxes.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	// modifikacije za intelig combo
	JLabel poruka;
	/**
	 * Each combo is built around one of the code fields (w_konto, w_kontodo, w_partner,
	 * w_partnerdo) together with the company code.
	 */
	Tkonto_ComboSk Ckonto, Ckontodo;
	Tpartner_Combo Cpartner, Cpartnerdo;
	// parametri

	JFormattedTextField w_datumd;
	JFormattedTextField w_konto;
	JFormattedTextField w_kontodo;
	JFormattedTextField w_partner;
	JFormattedTextField w_partnerdo;
	JFormattedTextField w_iznosod;
	JFormattedTextField w_iznosdo;
	JFormattedTextField w_tippart;

	/**
	 * The models hold the formatted code-and-name strings produced by GetNazkon and GetNazpart;
	 * GetParams later reads only the first six characters of each entry.
	 */
	DefaultListModel klistModel;
	DefaultListModel plistModel;
	JList klist;
	JList plist;
	JScrollPane kpane;
	JScrollPane ppane;
	JButton wkplus, wkminus, wpplus, wpminus;
	JComboBox sortCombo;
	JCheckBox dodaj_adresu;
	/**
	 * Set only by the export handler and cleared by every GetParams call, so it marks just the one
	 * print that follows an export.
	 */
	boolean bcsv = false;
	/**
	 * Set true by the print handler only when Sk06p33_1 was constructed without an exception; the
	 * export handler reads it to decide whether to show the success message.
	 */
	boolean bok = false;
	/**
	 * Directory plus file name chosen in the export save dialog; it reaches the report through
	 * par[18].
	 */
	String outFile = "";
	
	/**
	 * Source table name passed to Sk06p33_1, either tkupci or tkupci_w, chosen in the constructor
	 * from args[8].
	 */
	String work_table = "tkupci";

	/***************************************************************************
	 * **** KONSTRUKTOR
	 **************************************************************************/
	public Sk06p33(String[] args) {

		      // args[0] to args[6] are read without a guard, so an array shorter than seven throws
		      // before the frame is built.
		      super.setTitle(Fun.Convert("Rekapit. potraživanja od kupaca II"));
		      frame = this;
		      p_poduzece = args[0];
		      p_nivo = args[1];
		      p_skladiste = args[2];
		      p_trgovina = args[3];
		      p_godina = args[4];
		      p_status = args[5];
		      p_operater = args[6];
		      
    try {
			// A failure while loading the settings is only printed, and construction continues.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		 	// Each setting is read with a fallback: N/A for paths and connection data, and
		 	// dd/MM/yyyy for the date pattern.
		 	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		 				 	  
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		     
				   
		      try {
		      
		         String databaseDriverName = dbDriver; 
				 // The driver class is loaded by name before DriverManager.getConnection; if
				 // either step fails, the error is printed and con keeps its null default.
				 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		         } catch (Exception sqle) {
		         sqle.printStackTrace( );
		            System.out.println(sqle.getMessage( ));
		      } 

		      // kontrola izlaza iz programa preko X-okvira
		      addWindowListener ( new WindowAdapter( ){
		            // Closing the window closes the shared connection; any error during close is
		            // printed and ignored.
		            public void windowClosing(WindowEvent e){
		            	try {
				            con.close( );
				            } catch (Exception sqle) {
				            sqle.printStackTrace( );
				               System.out.println(sqle.getMessage( ));
				         } 
		            }
		            });

	String trenutno_stanje = "";
	      		 // Default source table. An args[8] equal to tkupci_w switches tables, and a
	      		 // missing ninth argument throws ArrayIndexOutOfBoundsException, which the catch
	      		 // turns back into tkupci.
	      		 work_table ="tkupci";
	      	    try {
	      	    	if (args[8].trim().compareTo("tkupci_w") == 0) {
	      	    	   
	      	      	    work_table ="tkupci_w";
	      	    	   
	      	    	    // In tkupci_w mode the as-of date comes from Fun.GetCheck for Sk14p01 and
	      	    	    // DATUM_NA; it is shown in the title and later fills the date field.
	      	    	    trenutno_stanje = Fun.GetCheck(con, p_poduzece, "Sk14p01",  "DATUM_NA" ).trim();
	      	    	 
	      	      			 setTitle(
	      	    			       Fun.Convert("Rekapit. potraživanja "
	      								+ "od kupaca II na dan  "+trenutno_stanje+" "));
	      	      			
	      	    	    }
	      	    	  	} catch (Exception ep) {
	      				work_table ="tkupci";
	      			}
	      		  
	      		  
	// output formats
	DecimalFormat konto = new DecimalFormat("#####0");
	// The code formats have no grouping, so getText yields plain digits such as 120; the amount
	// format groups thousands and keeps two decimals.
	DecimalFormat partner = new DecimalFormat("#####0");
	DecimalFormat iznos = new DecimalFormat("###,###,##0.00");
	MaskFormatter tippart = null;
	
	

	 // Item order matters: GetParams sends the selected index in par[17], from 0 for the first
	 // item to 7 for the last.
	 sortCombo = new JComboBox();
	sortCombo.addItem("Šifri partnera");
	sortCombo.addItem("Nazivu partnera");
	sortCombo.addItem("Unutar datuma valute");
	sortCombo.addItem("Do 30 dana");
	sortCombo.addItem("Od 30 - 60 dana");
	sortCombo.addItem("Od 60 - 90 dana");
	sortCombo.addItem("Preko 90 dana");
	sortCombo.addItem("Ukupnom iznosu");

	
	try {
		// A mask of a single * accepts exactly one character of any kind, so the partner-type
		// field holds one character.
		tippart = new MaskFormatter("*");
	} catch (ParseException e) {

		e.printStackTrace();
	}

	
	

	// The date field parses and shows the configured pattern, the same one GetParams uses to
	// format par[7].
	w_datumd = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
	w_partner = new JFormattedTextField(partner);
	w_partnerdo = new JFormattedTextField(partner);
	w_konto = new JFormattedTextField(konto);
	w_kontodo = new JFormattedTextField(konto);
	w_iznosod = new JFormattedTextField(iznos);
	w_iznosdo = new JFormattedTextField(iznos);
	w_tippart = new JFormattedTextField(tippart);


	// Today's date is set first, so the field still has a value if the snapshot date below cannot
	// be parsed.
	w_datumd.setValue(new Date());
	
	if (work_table.trim().compareTo("tkupci_w") == 0) { 
		GregorianCalendar ddo = new GregorianCalendar();
		String dday="";
	    String dmonth="";
	    String dyear="";
		
	    try {
	    	String ddd =  trenutno_stanje;
	    	// Fixed positions assume a dd?MM?yyyy layout: day from characters 0-1, month from 3-4,
	    	// year from 6-9. A shorter string throws, and the catch leaves today's date in place.
	    	dday = ddd.substring(0,2);	
	    	dmonth = ddd.substring(3,5);	
	    	dyear = ddd.substring(6,10);	
	    	
	           // set date
	           // month starts from 0 = January...
	    	
	    	           ddo.set(Calendar.DATE, Integer.parseInt(dday));
	    	           // Calendar months start at 0, so a month text of 05 is stored as 4.
	    	           ddo.set(Calendar.MONTH, Integer.parseInt(dmonth)-1);
	    	           ddo.set(Calendar.YEAR, Integer.parseInt(dyear));
	    	           Date doset = new Date();
              	       // The calendar started at the current moment and only day, month and year
              	       // were changed, so the resulting Date keeps the current time of day.
              	       doset.setTime((ddo.getTimeInMillis()));
	    	       	   w_datumd.setValue(doset); 
		
		} catch (Exception sqlf) {
		
			 System.out.println(sqlf);
			
		}
	    
	} 


	
	// dohvati partnera
	Cpartner = new Tpartner_Combo(w_partner, 15,p_poduzece); 
	Cpartnerdo = new Tpartner_Combo(w_partnerdo, 15,p_poduzece); 

	// dohvati konto
	Ckonto = new Tkonto_ComboSk(w_konto, 15,p_poduzece); 
	Ckontodo = new Tkonto_ComboSk(w_kontodo, 15,p_poduzece); 

	// A code field holding 0 means no bound; GetParams skips values that are empty or 0.
	w_partner.setValue(new Integer(0));
	w_partnerdo.setValue(new Integer(0));
	w_konto.setValue(new Integer(0));
	w_kontodo.setValue(new Integer(0));

	// The default bounds cover every amount from 0.01 up to twelve integer digits with two
	// decimals.
	w_iznosod.setValue(new Double(0.01));
	w_iznosdo.setValue(new Double(999999999999.99));
	// A blank partner type is the default; GetParams passes the field text as is in par[16].
	w_tippart.setValue(new String(" "));

	wkplus = new JButton("+");
	wkminus = new JButton("-");
	wpplus = new JButton("+");
	wpminus = new JButton("-");

	// JLists for the selected accounts and partners
	klistModel = new DefaultListModel();
	plistModel = new DefaultListModel();
	klist = new JList(klistModel);
	plist = new JList(plistModel);

	// Create a ScrollPane and put the list in it.
	kpane = new JScrollPane(klist);
	ppane = new JScrollPane(plist);
	
		      // definiranje labela
		      JLabel l_datumd = new JLabel(Fun.Convert("Stanje na dan"));
		      JLabel l_konto = new JLabel(Fun.Convert("Od Konta"));
		      JLabel l_kontodo = new JLabel(Fun.Convert("Do Konta"));
		      JLabel l_partner = new JLabel(Fun.Convert("Od Partnera"));
		      JLabel l_partnerdo = new JLabel(Fun.Convert("Do Partnera"));
		      JLabel l_iznosod = new JLabel(Fun.Convert("Iznos od"));		      
		      JLabel l_iznosdo = new JLabel(Fun.Convert("do"));		      
		      JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera"));
		      JLabel l_adrese = new JLabel(Fun.Convert("Dodaj adrese"));
		      JLabel l_sort = new JLabel(Fun.Convert("Sortirati po"));

		      // Postavljanje labela zalijepljenih za polja
		      l_datumd.setLabelFor(w_datumd);
		      l_konto.setLabelFor(w_konto);		      
		      l_kontodo.setLabelFor(w_kontodo);
		      l_partner.setLabelFor(w_partner);		      
		      l_partnerdo.setLabelFor(w_partnerdo);
		      l_iznosod.setLabelFor(w_iznosod);		      
		      l_iznosdo.setLabelFor(w_iznosdo);		      
		      l_tippart.setLabelFor(w_tippart);
		      l_adrese.setLabelFor(dodaj_adresu);
		      l_sort.setLabelFor(sortCombo);

		      // Tooltipovi
		      w_datumd.setToolTipText(Fun.Convert("Ka{njenje na dan"));
		      w_konto.setToolTipText(Fun.Convert("Od {ifre konta"));
		      w_kontodo.setToolTipText(Fun.Convert("Do {ifre konta"));
		      w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		      w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
		      wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
		      wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
		      wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		      wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));
		      w_iznosod.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje ve}e od iznosa"));
		      w_iznosdo.setToolTipText(Fun.Convert("Uklju~i ukupno dugovanje manje od iznosa"));
		      w_tippart.setToolTipText(Fun.Convert("Za tip partnera (prazno za sve tipove)"));
		      sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));

		      // Postavljanje širina tekstualnih polja
		      
		      w_datumd.setColumns(6);
		      w_konto.setColumns(6);
		      w_kontodo.setColumns(6);
		      w_partner.setColumns(6);
		      w_partnerdo.setColumns(6);
		      w_iznosod.setColumns(10);
		      w_iznosdo.setColumns(10);
		      w_tippart.setColumns(1);

		      // Check box za dodavanje adresa
		      dodaj_adresu =  new JCheckBox();
		      dodaj_adresu.setSelected(false);
		      
		      if (work_table.trim().compareTo("tkupci_w") == 0) { 
		      // In tkupci_w mode the date comes from the snapshot, so the field cannot take focus
		      // for editing.
		      w_datumd.setFocusable(false);
		      } 

		      // alignment
		      w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		      w_iznosdo.setHorizontalAlignment(JTextField.RIGHT); 

		      // The padded text gives the status label its width before the first message arrives.
		      poruka = new JLabel("                                       ");
		      poruka.setHorizontalAlignment(JTextField.CENTER);
		      poruka.setForeground(Color.green.darker());
		      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		      JPanel por = new JPanel();
		      por.setLayout(new GridLayout());
		      por.add(poruka);

		      por.setPreferredSize(new Dimension(490, 20));

		      // instanciranje gumbova

		      JButton wstampa = new JButton(Fun.Convert("Štampa"));
		      JButton wexport = new JButton(Fun.Convert("Export u CSV"));
		      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		      JButton whelp = new JButton(Fun.Convert("Pomoć"));
		      
		      // Mnemonics are set for help, exit and print.
		      whelp.setMnemonic(KeyEvent.VK_P);
		        wizlaz.setMnemonic(KeyEvent.VK_I);
		        wstampa.setMnemonic(KeyEvent.VK_T);

		      // definiranje panela
		      JPanel textControlsPane = new JPanel();
		      // definiranje zadanog layout managera
		      String constraints[] = {
		      "l_datumd.top=form.top+20", 
		      "l_datumd.left=form.left+20", 
		      "w_datumd.vcenter=l_datumd.vcenter", 
		      "w_datumd.left=l_datumd.right+8", 
		                  
		      "l_konto.top=l_datumd.bottom+12", 
		      "l_konto.left=l_datumd.left", 
		      "w_konto.vcenter=l_konto.vcenter", 
		      "w_konto.left=w_partner.left", 
		      "Ckonto.vcenter=l_konto.vcenter", 
		      "Ckonto.left=w_konto.right+4",
		      "Ckonto.right=wkplus.left-16",
		      
		      "l_kontodo.top=l_konto.bottom+12", 			          
		      "l_kontodo.left=l_konto.left", 
              "w_kontodo.vcenter=l_kontodo.vcenter", 
		      "w_kontodo.left=w_konto.left", 
		      "Ckontodo.vcenter=l_kontodo.vcenter", 
		      "Ckontodo.left=w_kontodo.right+4",
		      "Ckontodo.right=Ckonto.right",
		      "wkminus.right=form.right-20",
		      "wkminus.vcenter=Ckonto.vcenter",
		      "wkplus.right=wkminus.left-4",
		      "wkplus.vcenter=Ckonto.vcenter",
		      
		      "l_partner.top=form.vcenter-40", 
		      "l_partner.left=l_konto.left",
		      "w_partner.vcenter=l_partner.vcenter",
		      "w_partner.left=l_partner.right+8", 
		      "Cpartner.vcenter=l_partner.vcenter",		      
		      "Cpartner.left=w_partner.right+4",
		      "Cpartner.right=wpplus.left-16",		      
		      "l_partnerdo.top=l_partner.bottom+12",
		      "l_partnerdo.left=l_partner.left",
		      "w_partnerdo.vcenter=l_partnerdo.vcenter", 		          
		      "w_partnerdo.left=w_konto.left",
		      "Cpartnerdo.vcenter=l_partnerdo.vcenter",
		      "Cpartnerdo.left=w_partnerdo.right+4",
		      "Cpartnerdo.right=Cpartner.right",
		      "wpminus.right=form.right-20",
		      "wpminus.vcenter=Cpartner.vcenter",
		      "wpplus.right=wpminus.left-4",
		      "wpplus.vcenter=Cpartner.vcenter",
		      
		      "kpane.top=l_kontodo.bottom+12",
		      "kpane.left=l_kontodo.left",
		      "kpane.right=Ckonto.right",
		      "kpane.bottom=l_partner.top-12",
		      
		      "ppane.top=l_partnerdo.bottom+12",
		      "ppane.left=l_partner.left",
		      "ppane.right=Cpartner.right",
		      "ppane.bottom=l_iznosod.top-8",

		      "l_iznosod.bottom=l_tippart.top-12",		      
		      "l_iznosod.left=l_konto.left",
		      "w_iznosod.vcenter=l_iznosod.vcenter", 		          
		      "w_iznosod.left=w_konto.left",
		      "l_iznosdo.vcenter=l_iznosod.vcenter",
		      "l_iznosdo.left=w_iznosod.right+16",
		      "w_iznosdo.vcenter=l_iznosdo.vcenter",
		      "w_iznosdo.left=l_iznosdo.right+8",
		      
		      "l_tippart.bottom=por.top-12",		      
		      "l_tippart.left=l_konto.left",
		      "w_tippart.vcenter=l_tippart.vcenter", 		          
		      "w_tippart.left=w_iznosod.left",
		      
		      "l_adrese.bottom=por.top-12",		      
		      "l_adrese.left=w_tippart.right+20",
		      "dodaj_adresu.vcenter=l_tippart.vcenter",
		      "dodaj_adresu.left=l_adrese.right+16",
		      
		      "l_sort.vcenter=l_tippart.vcenter",		      
		      "l_sort.left=w_iznosdo.left",
		      "l_sort.right=w_iznosdo.right", 		          
		      "sortCombo.vcenter=l_sort.vcenter",
		      "sortCombo.left=w_iznosdo.right",
		      "sortCombo.right=ppane.right",
		      
		      "por.bottom=wizlaz.top-4", 
		      "por.hcenter=form.hcenter", 

		      "wizlaz.bottom=form.bottom-8", 
		      "wizlaz.left=form.hcenter+2", 
		      "wexport.bottom=wizlaz.bottom", 
		      "wexport.top=wizlaz.top", 
		      "wexport.right=form.hcenter-2", 
		      "wstampa.bottom=wizlaz.bottom", 
		      "wstampa.top=wizlaz.top", 
		      "wstampa.right=wexport.left-4",
		      "whelp.bottom=wizlaz.bottom",
		      "whelp.top=wizlaz.top",
		      "whelp.left=wizlaz.right+4",

		      };
		      // The constraints name components by the same strings used as keys in the add calls
		      // below, so a renamed component must be changed in both places.
		      XmFormLayout mfm = new XmFormLayout(constraints);
		      textControlsPane.setLayout(mfm);
		      // Dodavanje komponenti u panel
		      textControlsPane.add("l_datumd", l_datumd);
		      textControlsPane.add("w_datumd", w_datumd);
		      textControlsPane.add("l_konto", l_konto);
		      textControlsPane.add("w_konto", w_konto);
		      textControlsPane.add("Ckonto", Ckonto);
		      textControlsPane.add("wkplus", wkplus);
		      textControlsPane.add("wkminus", wkminus);
		      textControlsPane.add("l_kontodo",l_kontodo);
		      textControlsPane.add("w_kontodo",w_kontodo);
		      textControlsPane.add("Ckontodo", Ckontodo);
		      textControlsPane.add("l_partner", l_partner);
		      textControlsPane.add("w_partner", w_partner);
		      textControlsPane.add("Cpartner", Cpartner);
		      textControlsPane.add("wpplus", wpplus);
		      textControlsPane.add("wpminus", wpminus);
		      textControlsPane.add("l_partnerdo",l_partnerdo);
		      textControlsPane.add("w_partnerdo",w_partnerdo);
		      textControlsPane.add("Cpartnerdo", Cpartnerdo);
		      textControlsPane.add("kpane", kpane);
		      textControlsPane.add("ppane", ppane);		      
		      textControlsPane.add("l_iznosod", l_iznosod);
		      textControlsPane.add("w_iznosod", w_iznosod);
		      textControlsPane.add("l_iznosdo", l_iznosdo);
		      textControlsPane.add("w_iznosdo", w_iznosdo);
		      textControlsPane.add("l_tippart", l_tippart);
		      textControlsPane.add("w_tippart", w_tippart);
		      textControlsPane.add("l_adrese", l_adrese);
		      textControlsPane.add("dodaj_adresu", dodaj_adresu);
		      textControlsPane.add("l_sort", l_sort);
		      textControlsPane.add("sortCombo", sortCombo);
	          textControlsPane.add("por", por);
		      textControlsPane.add("wstampa", wstampa);
		      textControlsPane.add("wexport", wexport);
		      textControlsPane.add("wizlaz", wizlaz);
		      textControlsPane.add("whelp", whelp);
		      
  		      // Typing - or + in the account code field clicks the remove or add button instead of
  		      // inserting the character. Key-typed events carry key code 0, and consume keeps the
  		      // character out of the field; focus and caret are then put back at the end of the
  		      // text.
  		      w_konto.addKeyListener(new KeyListener()
		         {
		         public void keyTyped(KeyEvent e)
		            { 
		               if (e.getKeyCode() == 0 && e.getKeyChar()=='-') {
		                  wkminus.doClick();
		                  w_konto.requestFocus();
		                  w_konto.setCaretPosition(w_konto.getText().length());
		                  e.consume();
		               }
		               else if (e.getKeyCode() == 0 && e.getKeyChar()=='+') {
		                  wkplus.doClick();
		                  w_konto.requestFocus();
		                  w_konto.setCaretPosition(w_konto.getText().length());
		                  e.consume();
		               }
		            }
		            public void keyPressed(KeyEvent e) {}
		            public void keyReleased(KeyEvent e) {}
		         });
		      // Same shortcut handling for the partner code field and its two buttons.
		      w_partner.addKeyListener(new KeyListener()
		         {
		         public void keyTyped(KeyEvent e)
		            { 
		               if (e.getKeyCode() == 0 && e.getKeyChar()=='-') {
		                  wpminus.doClick();
		                  w_partner.requestFocus();
		                  w_partner.setCaretPosition(w_partner.getText().length());
		                  e.consume();
		               }
		               else if (e.getKeyCode() == 0 && e.getKeyChar()=='+') {
		                  wpplus.doClick();
		                  w_partner.requestFocus();
		                  w_partner.setCaretPosition(w_partner.getText().length());
		                  e.consume();
		               }
		            }
		            public void keyPressed(KeyEvent e) {}
		            public void keyReleased(KeyEvent e) {}
		         });
		      wkplus.addActionListener(new ActionListener() {
		         public void actionPerformed( ActionEvent e) {
		            // GetNazkon turns the typed code into the list entry. It returns an empty
		            // string for an unknown code, non-numeric text or a database error, so all of
		            // these only beep.
		            String konto = w_konto.getText();
		            konto = GetNazkon(p_poduzece, konto);
		            // Duplicates are rejected by comparing the whole formatted entry, which is
		            // identical each time the same code is looked up.
		            if (konto.equals("") || konto.equals("0") || alreadyInList(klistModel, konto)) {
		               Toolkit.getDefaultToolkit().beep();
		               Ckonto.requestFocusInWindow();
		            } else {
		               // No selection inserts at index 0; otherwise the entry goes right after the
		               // selected one. For example, with item 1 of three selected, the new entry
		               // lands at index 2 and becomes selected.
		               int index = klist.getSelectedIndex();
		               if (index == -1) { //no selection, so insert at beginning
		                  index = 0;
		               } else {           //add after the selected item
		                  index++;
		               }
		               klistModel.insertElementAt(konto, index);
		               wkminus.setEnabled(true);
		               Ckonto.requestFocusInWindow();

		               //Select the new item and make it visible.
		               klist.setSelectedIndex(index);
		               klist.ensureIndexIsVisible(index);
		            }
		         }
		      });
		      wkminus.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		            //Remove the selected item, if any.
		            int index = klist.getSelectedIndex();
		            if (index == -1) return;
		            // After a removal the same index is reselected. If the last item was removed,
		            // for example index 2 of three, the size drops to 2 and the selection moves to
		            // index 1.
		            klistModel.remove(index);

		            int size = klistModel.getSize();

		            if (size == 0) { //Nobody's left, disable firing.
		               // With the list empty, the remove button stays disabled until a successful
		               // add enables it again.
		               wkminus.setEnabled(false);

		            } else { //Select an index.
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
		         public void actionPerformed( ActionEvent e) {
		            String partner = w_partner.getText();
		            // Partner version of the add handler; GetNazpart builds the entry from the
		            // code and both name parts, with the same empty-result rules.
		            partner = GetNazpart(p_poduzece, partner);
		            if (partner.equals("") || partner.equals("0") || alreadyInList(plistModel, partner)) {
		               Toolkit.getDefaultToolkit().beep();
		               Cpartner.requestFocusInWindow();
		            } else {
		               int index = plist.getSelectedIndex();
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
		         
		      wpminus.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		            //Remove the selected item, if any.
		            int index = plist.getSelectedIndex();
		            if (index == -1) return;
		            // Mirrors the account removal: the same index is reselected, stepping back one
		            // when the last entry was removed.
		            plistModel.remove(index);

		            int size = plistModel.getSize();

		            if (size == 0) { //Nobody's left, disable firing.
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

		      wexport.addActionListener(new ActionListener() {
		           public void actionPerformed(ActionEvent e) {

		              // A FileDialog is modal, so setVisible(true) returns only after the user
		              // chooses; a null file name means the dialog was cancelled.
		              FileDialog saveFile = new FileDialog(frame, 
		                 Fun.Convert("Rekapitulacija potraživanja na disketu"), FileDialog.SAVE);
		              saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
		              // The suggested file name is rp followed by today's date as ddMMyy and .csv,
		              // placed in the user's home directory.
		              saveFile.setFile("rp" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
		              saveFile.setVisible(true);
		              saveFile.setVisible(false);
		              if (saveFile.getFile() == null) return;
		              outFile = saveFile.getDirectory() + saveFile.getFile();

		              // The CSV request travels through the print path. GetParams copies outFile
		              // into par[18] only while bcsv is true and then clears the flag, so the next
		              // plain print is not written to a file. The success message is set after
		              // doClick only when the report reported no error.
		              bcsv = true;             
		              bok = false;
		              wstampa.doClick();
		              if (!bok) return;
		              poruka.setForeground(Color.green.darker());
		              poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));     
		           }
		        });
		         
		      wstampa.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		            try {
		              	Sk06p33_1 myprg = null;
					  	// The report object receives the packed parameters and the source table
					  	// name. A BMException from it is shown in an error dialog and leaves bok
					  	// false, so the export handler shows no success message.
					  	myprg = new Sk06p33_1(GetParams(),work_table);
						try {
							myprg.wait(100);
						} catch (Exception e1) {
						}
		                  // A successful run clears any earlier status message before bok is set.
		                  poruka.setText(Fun.Convert(" "));
		                  bok = true;
		            } catch (BMException ep) {
		               Fun.ErrDialog(frame, ep.getMessage());
		            } catch (Exception ex) {
		               ex.printStackTrace();
		            }
		         }
		      });
		      wizlaz.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
		            // Exit hides the frame, closes the connection while ignoring any error, and
		            // then disposes the frame.
		            setVisible(false);
		            try {
		              con.close();
		            } catch (Exception e1) {}
		            dispose();
		         }
		      });
		        whelp.addActionListener(new ActionListener(){
		            public void actionPerformed(ActionEvent event) { 
		            	// The help path is helpDirectory, a slash, the w_prghelp value and .pdf,
		            	// handed to Fun.run as a one-element array.
		            	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		                try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
		            
		             }
		         });

		      // prikaz prozora
		      setContentPane(textControlsPane);
		      // Fixed window size, centered on screen before it is shown.
		      setSize(680, 600);
		      Fun.center(this);
		      setVisible(true);
		   
		   }
		   
		   /***************************************************************************
		    * **** GetParams
		    **************************************************************************/
		     public String[] GetParams() throws Exception{
		     // Positional contract with the report: 0-6 session values, 7 date, 8-9 account
		     // bounds, 10 account list, 11-12 partner bounds, 13 partner list, 14-15 amount
		     // bounds, 16 partner type, 17 sort index, 18 CSV path, 19 address flag. Every slot
		     // from 7 onward starts as an empty string.
		     String [] par = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","","",""};

		     par[0] = p_poduzece; 
		     par[1] = p_nivo; 
		     par[2] = p_skladiste; 
		     par[3] = p_trgovina; 
		     par[4] = p_godina; 
		     par[5] = p_status;
		     par[6] = p_operater;

		     // The date is formatted with the configured pattern, dd/MM/yyyy when the setting is
		     // absent.
		     par[7] = Fun.FormatDate((Date)w_datumd.getValue(),dateFormat);
		     try {
		      String konto = w_konto.getText().trim();
		      // An empty or 0 code leaves the slot as an empty string, which the report receives
		      // as no bound.
		      if (!konto.equals("") && !konto.equals("0")) {
		       par[8] = konto;
		      }
		     } catch (Exception e) {} 
		     try {
		      String konto = w_kontodo.getText().trim();
		      if (!konto.equals("") && !konto.equals("0")) {
		       par[9] = konto;
		      }
		     } catch (Exception e) {}  
		     String kontos = "";
		     for (int i=0; i < klistModel.getSize(); i++) {
		      if (i > 0) {
		       kontos += ", ";
		      }
		      // Only the first six characters of each entry are kept, which is the code part
		      // GetNazkon formats with RFormat at width 6. Two entries give a value such as
		      // 120000, 120100.
		      kontos += klistModel.get(i).toString().substring(0,6);
		     }
		     par[10] = kontos; 
		     try {
		      String partner = w_partner.getText().trim();
		      if (!partner.equals("") && !partner.equals("0")) {
		       par[11] = partner;
		      }
		     } catch (Exception e) {} 
		     try {
		      String partner = w_partnerdo.getText().trim();
		      if (!partner.equals("") && !partner.equals("0")) {
		       par[12] = partner;
		      }
		     } catch (Exception e) {}  
		     String pars = "";
		     for (int i=0; i < plistModel.getSize(); i++) {
		      if (i > 0) {
		       pars += ", ";
		      }
		      // Same six-character extraction for partner entries, joined with a comma and a
		      // space.
		      pars += plistModel.get(i).toString().substring(0,6);
		     }
		     par[13] = pars; 

		     try {
		           
		      // Amounts go out as the displayed text, thousands separators included, not as parsed
		      // numbers.
		      par[14] = w_iznosod.getText();
		     } catch (Exception e) {}  
		     
		     try {         
		    	      par[15] = w_iznosdo.getText();
		    } catch (Exception e) {}  

		     try {
		      par[16] = w_tippart.getText();
		     } catch (Exception e) {} 

		     try {
		      // The selected index runs from 0 to 7; if reading it throws, the catch falls back to
		      // 1.
		      par[17] = "" + sortCombo.getSelectedIndex();
		     } catch (Exception e) {par[17] = "1";} 
		     
		     // The CSV path is sent only on the print triggered by export; otherwise par[18] is
		     // empty.
		     if (bcsv) {
                   par[18] = outFile; 
		     } else { 
		    	 par[18] = ""; 
		     }
		      // The address checkbox becomes 1 when checked and 0 otherwise.
		      if (dodaj_adresu.isSelected()) {
		    	  par[19] = "1"; 
		      } else {
		    	  par[19] = "0";
		      }		      
		     bcsv = false;
        	
		     return par;
		   }   
		  
		   /**
		    * This method checks for repeats in the list. Repeats are not
		    * allowed.
		    */
		   protected boolean alreadyInList(DefaultListModel listModel, String name) {
		      // contains compares with equals, so only an entry with identical code-and-name text
		      // counts as a repeat.
		      return listModel.contains(name);
		   }
		   /**
		    * Looks up a partner by numeric code within the company and returns the code formatted
		    * by RFormat at width 6, a dash and both name parts; it returns an empty string when no
		    * row matches or on any exception.
		    */
		   public String GetNazpart(String poduzece, String sifpart) {


		 	    String res="";
		 	      try {

		 	      String sql =
		 	      "select sifpart, nazpart1, nazpart2 "+
		 	      "  from tpartner "+
		 	      " where poduzece = "+poduzece+ 
		 	      "   and sifpart  = ?";
		    	  PreparedStatement stmt_read =
		    	  con.prepareStatement(sql);
		    	  // Long.parseLong throws on text such as an empty field, and the catch turns that
		    	  // into the empty result.
		    	  stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
		    	  ResultSet rs = stmt_read.executeQuery (); 
		 	      if (rs.next() ) {
		 	     long sifra = Fun.myGetLong(rs, "sifpart");
		 	      String naz1 = Fun.myGetString(rs, "nazpart1").trim();
		 	      String naz2 = Fun.myGetString(rs, "nazpart2").trim();
		 	      // For example, code 42 with names A and B gives the RFormat form of 42 followed
		 	      // by " - A B".
		 	      res = RFormat.RFormat(sifra,0,6) + " - "+ naz1 + " " + naz2;
		 	      }
		    	  rs.close();
		    	  stmt_read.close();
		 	      } catch (Exception sqle) {
		 	      sqle.printStackTrace();
		 	         System.out.println(sqle.getMessage());
		 	   } 

		 	      return res;
		 	   }


		   /**
		    * Looks up an account within the company, restricted to rows with kupdob equal to K,
		    * and returns the code formatted by RFormat at width 6, a dash and the account name;
		    * the result is empty when nothing matches or on any exception.
		    */
		   public String GetNazkon(String poduzece, String konto) {

		 	    String res="";
		 	      try {

		 	      String sql =
		 	      "select konto, nazivk "+
		 	      "  from tkonto "+
		 	      " where poduzece = "+poduzece+
		 	      "   and konto    = ?"+
		 	      "   and kupdob   = 'K'";

		    	  PreparedStatement stmt_read =
		    	  con.prepareStatement(sql);
		    	  // Non-numeric text makes parseLong throw before the query runs, which also
		    	  // yields the empty result.
		    	  stmt_read.setLong(1, Long.parseLong(konto.trim()));
		    	  ResultSet rs = stmt_read.executeQuery (); 

		 	      if (rs.next() ) {
		 	     long sifra = Fun.myGetLong(rs, "konto");
		 	      String naz1 = Fun.myGetString(rs, "nazivk").trim();
		 	      res = RFormat.RFormat(sifra,0,6) + " - "+ naz1;
		 	      }

		    	  rs.close();
		    	  stmt_read.close();
		 	      } catch (Exception sqle) {
		 	      sqle.printStackTrace();
		 	         System.out.println(sqle.getMessage());
		 	   } 

		 	      return res;
		 	   }

		    /**
		     * Required by the ActionListener interface; each button uses its own anonymous
		     * listener instead.
		     */
		    public void actionPerformed(ActionEvent arg0) {
		   }
		    /***************************************************************************
		     * Main method
		     **************************************************************************/
		      public static void main(String[] args) {
		      
		      // The command-line arguments go straight to the constructor, in the order it reads
		      // them.
		      Sk06p33 m = new Sk06p33(args);
		      m.setVisible(true);
		   }

		   
}

/*
 * Swing window that gathers filters for an interval specification report, then hands them as a
 * 19-element string array to Od12p09_1. The filters are a date range, from/to ranges, and
 * hand-picked lists of processing runs, workers and partners. The constructor reads seven
 * positional arguments, loads options through IniXml and opens the JDBC connection `con`. It then
 * builds and lays out the inputs and wires every button. The plus buttons resolve a typed code
 * through GetNazobr, GetNazrad or GetNazpart into a "code - name" entry in a list model. Print
 * turns those entries back into comma-joined codes. Export only sets `bcsv` and `outFile` and
 * clicks print, which reads and then clears them.
 */
package hr.obradex.od.od12p09;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class Od12p09 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Od12p09";
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * Driver class, URL, user and password are read from the IniXml options in the constructor and
	 * used once to open `con`.
	 */
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Pattern shared by both date fields and by the date strings sent to the report, so what the
	 * user sees and what the report receives use the same format; defaults to dd/MM/yyyy when the
	 * option is absent.
	 */
	String dateFormat="";
	/**
	 * Single connection used by the three lookup methods; it is closed either by the
	 * window-closing handler or by the Exit button.
	 */
	Connection con;
	JFrame frame;
	
	// parameteri
	String p_poduzece = "0";
	/**
	 * These seven values come from args[0] to args[6] in order and are copied unchanged into
	 * par[0] to par[6] on print; p_poduzece is also bound as the first parameter of every lookup
	 * query and passed to each combo.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater= "";
	
	// komponente u maski
	JLabel poruka;
	
	/**
	 * Each combo is paired with the text field passed to its constructor; the plus buttons and the
	 * print action read the text field, not the combo.
	 */
	Tparmobr_Combo Codbrobrad;
	Tparmobr_Combo Cdobrobrad;
	Tradniko_Combo Codsifrad;
	Tradniko_Combo Cdosifrad;
	Tpartner_Combo Cpartner;
	Tpartner_Combo Cpartnerdo;
	JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_odbrobrad;
    JFormattedTextField w_dobrobrad;
    JFormattedTextField w_odsifrad;
	JFormattedTextField w_dosifrad;
    JFormattedTextField w_partner;
    JFormattedTextField w_partnerdo;
	
	/**
	 * The models hold the "code - name" strings built by the lookup methods; print relies on each
	 * entry starting with the fixed-width code.
	 */
	DefaultListModel olistModel;
	DefaultListModel rlistModel;
	DefaultListModel plistModel;
	JList olist;
	JList rlist;
	JList plist;
    JScrollPane opane;
    JScrollPane rpane;
    JScrollPane ppane;
    
    JButton woplus;
    JButton wominus;
    JButton wrplus;
    JButton wrminus;
    JButton wpplus;
    JButton wpminus;
	
    /**
     * Set only by the export button and cleared by print after it is read, so a CSV path reaches
     * the report only for the print that export triggers.
     */
    boolean bcsv = false;
    String outFile = "";
	
	public Od12p09(String args[])
	{
		super.setTitle("Specifikacija obustava za interval");
		
		frame = this;

		// dohvati parametre
		p_poduzece = args[0];    
		p_nivo = args[1];    		  
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
        p_operater = args[6]; 

		// dohvati parametre iz INI-a
        try {
			// A failure here is only printed and construction goes on; each option read below then
			// falls back to its given default.
			IniXml.IniXml();  // ucitavaj opcije izXml filea	        	    	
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
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        
        // otvori konekciju prema bazi
        try
        {
        	String databaseDriverName = dbDriver;
		    // Loading the driver class by name lets it register itself with DriverManager before
		    // getConnection is called.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        catch (java.sql.SQLException sqle)
        {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
        }
        catch (Exception e)
        {
		    e.printStackTrace();
		    System.out.println(e.getMessage());
        }		        
          
        addWindowListener(new WindowAdapter() 
        {
        	// The connection is closed here when the window is closed through the frame. The Exit
        	// button closes it itself, since its dispose does not reach this.
        	public void windowClosing(WindowEvent e) 
        	{
        		try
        		{
        			con.close();
        		}        		
        		catch (Exception sqle)
                {
        		    sqle.printStackTrace();
        		    System.out.println(sqle.getMessage());
                } 
        	}
        }); 		
        
        // Definiciji komponenata u maski

		DecimalFormat brobrad = new DecimalFormat("#####0");
		// None of the number patterns has a grouping separator, so getText yields plain digits
		// that Long.parseLong in the lookup methods accepts.
		DecimalFormat sifrad = new DecimalFormat("###0");
		DecimalFormat partner = new DecimalFormat("#####0");
        
 
        
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_odbrobrad = new JFormattedTextField(brobrad);
        w_dobrobrad = new JFormattedTextField(brobrad);
        w_odsifrad = new JFormattedTextField(sifrad);
        w_dosifrad = new JFormattedTextField(sifrad);
        w_partner = new JFormattedTextField(partner);
        w_partnerdo = new JFormattedTextField(partner);
        
        // Each combo gets its text field, a width of 15 and the company code; the two
        // processing-run combos also get the year.
        Codbrobrad = new Tparmobr_Combo (w_odbrobrad, 15, p_poduzece, p_godina);
        Cdobrobrad = new Tparmobr_Combo (w_dobrobrad, 15, p_poduzece, p_godina);
        Codsifrad = new Tradniko_Combo (w_odsifrad, 15, p_poduzece);
        Cdosifrad = new Tradniko_Combo (w_dosifrad, 15, p_poduzece);
        Cpartner = new Tpartner_Combo (w_partner, 15, p_poduzece);
        Cpartnerdo = new Tpartner_Combo (w_partnerdo, 15, p_poduzece);
        
        
        // postavljanje default vrijednosti
        
        w_datumdo.setValue(new java.util.Date());
        
        // The start date defaults to 1 January of the current year: the calendar takes today's
        // date, then day is set to 1 and month to 0 (January), keeping the time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.setTime((java.util.Date)w_datumdo.getValue());
        dod.set(Calendar.DAY_OF_MONTH, 1);
        dod.set(Calendar.MONTH, 0);
        java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
        
        w_datumod.setValue(odset);
        // Zero marks an unset code; print skips "0" for the worker and partner ranges, and a zero
        // code sent to a lookup finds no row, so the plus button beeps.
        w_odbrobrad.setValue(new Integer(0));
        w_dobrobrad.setValue(new Integer(0));
        w_odsifrad.setValue(new Integer(0));
        w_dosifrad.setValue(new Integer(0));
        w_partner.setValue(new Integer(0));
        w_partnerdo.setValue(new Integer(0));
        
        woplus = new JButton("+");
        wominus = new JButton("-");
        wrplus = new JButton("+");
        wrminus = new JButton("-");
        wpplus = new JButton("+");
        wpminus = new JButton("-");
        
        // One model per list; the lists show the models directly, so inserting or removing in a
        // model updates the visible list.
        olistModel = new DefaultListModel();
        rlistModel = new DefaultListModel();
        plistModel = new DefaultListModel();
		
        olist = new JList(olistModel);
        rlist = new JList(rlistModel);
        plist = new JList(plistModel);
        
        opane = new JScrollPane(olist);
        rpane = new JScrollPane(rlist);
        ppane = new JScrollPane(plist);
        
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_odbrobrad = new JLabel(Fun.Convert("Od obrade"));
		JLabel l_dobrobrad = new JLabel(Fun.Convert("Do obrade"));
		JLabel l_odsifrad = new JLabel(Fun.Convert("Od radnika"));
		JLabel l_dosifrad = new JLabel(Fun.Convert("Do radnika"));
		JLabel l_partner = new JLabel(Fun.Convert("Od partnera"));
		JLabel l_partnerdo = new JLabel(Fun.Convert("Do partnera"));
	
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_odsifrad.setLabelFor(w_odsifrad);
		l_dosifrad.setLabelFor(w_dosifrad);
		l_partner.setLabelFor(w_partner);
		l_partnerdo.setLabelFor(w_partnerdo);
	
		w_datumod.setToolTipText(Fun.Convert("Od datuma isplate"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma isplate"));
		w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
		w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));
		w_odsifrad.setToolTipText(Fun.Convert("Od {ifre radnika"));
		w_dosifrad.setToolTipText(Fun.Convert("Do {ifre radnika"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		w_partnerdo.setToolTipText(Fun.Convert("Do {ifre partnera"));
        woplus.setToolTipText(Fun.Convert("Dodaj broj obrade"));
        wominus.setToolTipText(Fun.Convert("Obri{i broj obrade"));
        wrplus.setToolTipText(Fun.Convert("Dodaj radnika"));
        wrminus.setToolTipText(Fun.Convert("Obri{i radnika"));
        wpplus.setToolTipText(Fun.Convert("Dodaj partnera"));
        wpminus.setToolTipText(Fun.Convert("Obri{i partnera"));
       
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
	    w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_odsifrad.setColumns(4);
		w_dosifrad.setColumns(4);
		w_partner.setColumns(6);
		w_partnerdo.setColumns(6);
		
		// panel i labela za ispis poruke
		
		poruka = new JLabel("                                       ");
		// Message line under the lists; print clears it and export writes its confirmation here.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
        
		// gumbi
		
        JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wexport = new JButton("Export u CSV");

        
        // KeyBindings
 
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		 
		//
		//  Container for the text fields
		//
		
		JPanel textControlsPane = new JPanel();
		 
		/*Define the constraints on our layout
		* All constraints are specified in graphical
		* representation i.e. if you want to specify that
		* the left edge of component A should be 10 pixels
		* from the left edge of component B you would specify
		*
		* A.left = B.left + 10
		*
		* In order to reference the parent container
		* you use the constant 'form'.
		* So to specify that the top of A is 10 pixels
		* from the top of the container, you would
		* write
		*
		* A.top = form.top + 10
		*
		*/

		
		String[] constraints = 
		{
		
		"l_datumod.top=form.top+20",
		"l_datumod.left=form.left+20",
		"w_datumod.vcenter=l_datumod.vcenter",
		"w_datumod.left=w_odbrobrad.left",
		
		"l_datumdo.vcenter=l_datumod.vcenter",
		"l_datumdo.left=form.hcenter+20",
		"w_datumdo.vcenter=l_datumdo.vcenter",
		"w_datumdo.left=l_datumdo.right+8",
		
		"l_odbrobrad.top=l_datumod.bottom+12",
		"l_odbrobrad.left=l_datumod.left",
		"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
		"w_odbrobrad.left=w_partner.left",
		"Codbrobrad.vcenter=l_odbrobrad.vcenter",
		"Codbrobrad.left=w_odbrobrad.right+8",
        "Codbrobrad.right=woplus.left-16",

		
		"l_dobrobrad.top=l_odbrobrad.bottom+12",
		"l_dobrobrad.left=l_odbrobrad.left",
		"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
		"w_dobrobrad.left=w_odbrobrad.left",
		"Cdobrobrad.vcenter=l_dobrobrad.vcenter",
		"Cdobrobrad.left=w_dobrobrad.right+8",
		"Cdobrobrad.right=Codbrobrad.right",
        
        "wominus.right=form.right-20",
        "wominus.vcenter=Codbrobrad.vcenter",
        "woplus.right=wominus.left-4",
        "woplus.vcenter=Codbrobrad.vcenter",

        
        "l_odsifrad.top=form.vcenter-80",
        "l_odsifrad.left=l_odbrobrad.left",
        "w_odsifrad.vcenter=l_odsifrad.vcenter",
        "w_odsifrad.left=w_odbrobrad.left",
		"Codsifrad.vcenter=l_odsifrad.vcenter",
		"Codsifrad.left=w_odsifrad.right+8",
        "Codsifrad.right=wrplus.left-16",

        "l_dosifrad.top=l_odsifrad.bottom+12",
        "l_dosifrad.left=l_odsifrad.left",
        "w_dosifrad.vcenter=l_dosifrad.vcenter",
        "w_dosifrad.left=w_odbrobrad.left",
		"Cdosifrad.vcenter=l_dosifrad.vcenter",
		"Cdosifrad.left=w_dosifrad.right+8",
     		"Cdosifrad.right=Codsifrad.right",
     		
     		"wrminus.right=form.right-20",
     		"wrminus.vcenter=Codsifrad.vcenter",
     		"wrplus.right=wrminus.left-4",
     		"wrplus.vcenter=Codsifrad.vcenter",

            
     		"l_partner.top=form.vcenter+60",
     		"l_partner.left=l_datumod.left",
     		"w_partner.vcenter=l_partner.vcenter",
     		"w_partner.left=l_partner.right+8",
     		"Cpartner.vcenter=l_partner.vcenter",
     		"Cpartner.left=w_partner.right+8",
     		"Cpartner.right=wpplus.left-16",
     		
     		"l_partnerdo.top=l_partner.bottom+12",
     		"l_partnerdo.left=l_partner.left",
     		"w_partnerdo.vcenter=l_partnerdo.vcenter",
     		"w_partnerdo.left=w_odbrobrad.left",
     		"Cpartnerdo.vcenter=l_partnerdo.vcenter",
     		"Cpartnerdo.left=w_partnerdo.right+8",
     		"Cpartnerdo.right=Cpartner.right",

     		"wpminus.right=form.right-20",
     		"wpminus.vcenter=Cpartner.vcenter",
     		"wpplus.right=wpminus.left-4",
     		"wpplus.vcenter=Cpartner.vcenter",
     		
     		"opane.top=l_dobrobrad.bottom+12",
     		"opane.left=l_dobrobrad.left",
     		"opane.right=Codbrobrad.right",
     		"opane.bottom=l_odsifrad.top-12",

     		"rpane.top=l_dosifrad.bottom+12",
     		"rpane.left=l_odsifrad.left",
     		"rpane.right=Codsifrad.right",
     		"rpane.bottom=l_partner.top-12",
     		
     		"ppane.top=l_partnerdo.bottom+12",
     		"ppane.left=l_partner.left",
     		"ppane.right=Cpartner.right",
     		"ppane.bottom=por.top-12",
		 
    		"por.bottom=wizlaz.top-4",
            "por.hcenter=form.hcenter",

    		"wizlaz.bottom=form.bottom-8",
            "wizlaz.hcenter=form.hcenter+4",

            "wstampa.bottom=wizlaz.bottom",
            "wstampa.top=wizlaz.top",
            "wstampa.right=wexport.left-4",

            "wexport.bottom=wstampa.bottom",
            "wexport.top=wstampa.top",
            "wexport.right=wizlaz.left-4",

            "whelp.bottom=wizlaz.bottom",
            "whelp.top=wizlaz.top",
            "whelp.left=wizlaz.right+4",

        };

		
		// XmFormLayout matches constraint names to the names given in add() below, so a renamed
		// component must be renamed in both places or its constraints no longer apply.
		XmFormLayout mfm = new XmFormLayout(constraints); 
		textControlsPane.setLayout(mfm);
		 
		// you have to pass a component as well as a name
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("Codbrobrad", Codbrobrad);
        textControlsPane.add("woplus", woplus);
        textControlsPane.add("wominus", wominus);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
        textControlsPane.add("Cdobrobrad", Cdobrobrad);
		textControlsPane.add("l_odsifrad", l_odsifrad);
		textControlsPane.add("w_odsifrad", w_odsifrad);
        textControlsPane.add("Codsifrad", Codsifrad);
        textControlsPane.add("wrplus", wrplus);
        textControlsPane.add("wrminus", wrminus);
		textControlsPane.add("l_dosifrad", l_dosifrad);
		textControlsPane.add("w_dosifrad", w_dosifrad);
		textControlsPane.add("Cdosifrad", Cdosifrad);
		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("l_partnerdo", l_partnerdo);
		textControlsPane.add("w_partnerdo", w_partnerdo);
		textControlsPane.add("Cpartnerdo", Cpartnerdo);
		
        textControlsPane.add("opane", opane);
        textControlsPane.add("rpane", rpane);
        textControlsPane.add("ppane", ppane);
		textControlsPane.add("por", por);

		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wexport", wexport);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		// dodavanje i brisanje stavki u listama, bez duplikata
		
        woplus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {
        	// The code typed in the text field is replaced by its "code - name" lookup result; an
        	// unparsable code or one with no row comes back as "".
        	String odbrobrad = w_odbrobrad.getText();
        	odbrobrad = GetNazobr(p_poduzece, odbrobrad);
        	// Rejects an empty lookup result or an entry already in the list, so each run appears
        	// at most once; the beep and focus return tell the user nothing was added.
        	if (odbrobrad.equals("") || odbrobrad.equals("0") ||
        		alreadyInList(olistModel, odbrobrad)) 
		        {
        		Toolkit.getDefaultToolkit().beep();
		            Codbrobrad.requestFocusInWindow();
		            
		        } 
        	else 
		        {
		            // Inserts after the current selection, or at the top when nothing is selected;
		            // with three entries and index 1 selected, the new entry goes to index 2.
		            int index = olist.getSelectedIndex();
		            if (index == -1) 
		            { //no selection
		                index = 0;
		            } 
		            else 
		            {
		                index++;
		            }
		
		            olistModel.insertElementAt(odbrobrad, index);
		           
		            // Re-enables removal, which the minus handler turns off when the list becomes
		            // empty.
		            wominus.setEnabled(true);
		
		            //Select the new item and make it visible.
		            Codbrobrad.requestFocusInWindow();
		            olist.setSelectedIndex(index);
		            olist.ensureIndexIsVisible(index);
		        }
            }
        });
        
        wominus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {

	        //Get the selected index.
	        int index = olist.getSelectedIndex();
	        //Remove the lone selection.
	        if (index == -1)	return;

	        // After removal the selection stays on the same index, which now holds the next entry,
	        // unless the last entry was removed.
	        olistModel.remove(index);

	        int size = olistModel.getSize();

	        if (size == 0) 
	        { //Nobody's left, disable firing.
	            wominus.setEnabled(false);

	        } 
			else 
	        { //Select an index.
	            // When the removed entry was last, the index now equals the size and is stepped
	            // back; removing index 2 from three entries leaves size 2 and selects index 1.
	            if (index == olistModel.getSize()) 
		            //removed item in last position
	            	{	index--;        }
	
	            olist.setSelectedIndex(index);
	            olist.ensureIndexIsVisible(index);
	        }

        }
	});
        
        wrplus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {
        	// Same flow as the processing-run plus button: look up the worker code, reject empty
        	// or duplicate results, insert after the selection.
        	String odsifrad = w_odsifrad.getText();
        	odsifrad = GetNazrad(p_poduzece, odsifrad);
        	if (odsifrad.equals("") || odsifrad.equals("0") ||
        		alreadyInList(rlistModel, odsifrad)) 
		        {
        		Toolkit.getDefaultToolkit().beep();
		            Codsifrad.requestFocusInWindow();
		            
		        } 
        	else 
		        {
		            // Insertion point is after the selected entry, or index 0 when nothing is
		            // selected.
		            int index = rlist.getSelectedIndex();
		            if (index == -1) 
		            { //no selection
		                index = 0;
		            } 
		            else 
		            {
		                index++;
		            }
		
		            rlistModel.insertElementAt(odsifrad, index);
		           
		            wrminus.setEnabled(true);
		
		            //Select the new item and make it visible.
		            Codsifrad.requestFocusInWindow();
		            rlist.setSelectedIndex(index);
		            rlist.ensureIndexIsVisible(index);
		        }
            }
        });
        
        wrminus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {

	        //Get the selected index.
	        int index = rlist.getSelectedIndex();
	        //Remove the lone selection.
	        if (index == -1)	return;

	        // Same selection rule as the processing-run minus button: keep the index, stepping
	        // back only when the last entry was removed.
	        rlistModel.remove(index);

	        int size = rlistModel.getSize();

	        if (size == 0) 
	        { //Nobody's left, disable firing.
	            wrminus.setEnabled(false);

	        } 
			else 
	        { //Select an index.
	            if (index == rlistModel.getSize()) 
		            //removed item in last position
	            	{	index--;        }
	
	            rlist.setSelectedIndex(index);
	            rlist.ensureIndexIsVisible(index);
	        }

        }
	});
        
        wpplus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {
        	// Same flow for partners, resolving the typed code through GetNazpart.
        	String partner = w_partner.getText();
        	partner = GetNazpart(p_poduzece, partner);
        	if (partner.equals("") || partner.equals("0") ||
        		alreadyInList(plistModel, partner)) 
		        {
        		Toolkit.getDefaultToolkit().beep();
		            Cpartner.requestFocusInWindow();
		            
		        } 
        	else 
		        {
		            int index = plist.getSelectedIndex();
		            if (index == -1) 
		            { //no selection
		                index = 0;
		            } 
		            else 
		            {
		                index++;
		            }
		
		            plistModel.insertElementAt(partner, index);
		           
		            wpminus.setEnabled(true);
		
		            //Select the new item and make it visible.
		            Cpartner.requestFocusInWindow();
		            plist.setSelectedIndex(index);
		            plist.ensureIndexIsVisible(index);
		        }
            }
        });
        
        wpminus.addActionListener(new ActionListener() 
        {
        public void actionPerformed(ActionEvent e) {

	        //Get the selected index.
	        int index = plist.getSelectedIndex();
	        //Remove the lone selection.
	        if (index == -1)	return;

	        // Same removal and reselection rule as the other two lists.
	        plistModel.remove(index);

	        int size = plistModel.getSize();

	        if (size == 0) 
	        { //Nobody's left, disable firing.
	            wpminus.setEnabled(false);

	        } 
			else 
	        { //Select an index.
	            if (index == plistModel.getSize()) 
		            //removed item in last position
	            	{	index--;        }
	
	            plist.setSelectedIndex(index);
	            plist.ensureIndexIsVisible(index);
	        }

        }
        
	});


        
		wstampa.addActionListener(new ActionListener() 
		        {
		        public void actionPerformed(ActionEvent e) {
		        	
		        	// Nineteen slots: 0–6 startup parameters, 7/8 selected run and worker codes,
		        	// 9–12 run and worker ranges, 13/14 dates, 15 partner codes, 16/17 partner
		        	// range, 18 CSV path; optional slots stay "" when unset.
		        	String par[] = {"0", "0", "0", "0", "0", "0", "0", "", "", "", "", "", "", "", "", "", "", "", ""};
		        	
		    		par[0] = p_poduzece;
		    		par[1] = p_nivo;
		    		par[2] = p_skladiste;
		    		par[3] = p_trgovina;
		    		par[4] = p_godina;
		    		par[5] = p_status;	    		
		    		try
		    		{
		    			par[6] = p_operater;

		                
		                String odbrobrads = "";
		                // Builds a comma-and-space separated list such as "a, b" from the entries,
		                // in list order.
		                for (int i=0; i<olistModel.getSize(); i++)
		                {
		                	if (i>0)
		                		odbrobrads += ", ";
		                	// The first six characters are the run code, since GetNazobr formats
		                	// it with width 6 before " - ".
		                	odbrobrads += olistModel.get(i).toString().substring(0,6);
		                }
		                par[7] = odbrobrads;

		                String rads = "";
		                for (int i=0; i<rlistModel.getSize(); i++)
		                {
		                	if (i>0)
		                		rads += ", ";
		                	// Worker entries carry a four-character code, matching the width 4
		                	// used in GetNazrad.
		                	rads += rlistModel.get(i).toString().substring(0,4);
		                }
		                par[8] = rads;
		                
		                try {
		                	// Unlike the worker and partner ranges, a run range of "0" is passed
		                	// through; only blank text leaves the slot "".
		                	String odbrobrad = w_odbrobrad.getText().trim();
		    				if (! odbrobrad.equals(""))
		    					par[9] = odbrobrad;
		    			} catch (Exception e1) {}
		
		                try {
		                	String dobrobrad = w_dobrobrad.getText().trim();
		    				if (! dobrobrad.equals(""))
		    					par[10] = dobrobrad;
		    			} catch (Exception e1) {}
                        
		                try {
		                	String odsifrad = w_odsifrad.getText().trim();
		    				// Blank or "0" leaves the worker range bound empty.
		    				if (! odsifrad.equals("") && !odsifrad.equals("0"))
		    					par[11] = odsifrad;
		    			} catch (Exception e1) {}
		
		                try {
		                	String dosifrad = w_dosifrad.getText().trim();
		    				if (! dosifrad.equals("") && !dosifrad.equals("0"))
		    					par[12] = dosifrad;
		    			} catch (Exception e1) {}
		    			
		                // Both dates are sent as text in the configured dateFormat, the same
		                // pattern the fields display.
		                String datumod = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
		                par[13] = datumod;
		                String datumdo = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
		                par[14] = datumdo;
		                
		                String pars  = "";
		                for (int i=0; i<plistModel.getSize(); i++)
		                {
		                	if (i>0)
		                		pars += ", ";
		                	// Partner codes are six characters wide, as formatted in GetNazpart.
		                	pars += plistModel.get(i).toString().substring(0,6);
		                }
		                par[15] = pars;
		            
			                try {
			                	String partner = w_partner.getText().trim();
			    				if (! partner.equals("") && !partner.equals("0"))
			    					par[16] = partner;
			    			} catch (Exception e1) {}
                        
			                try {
			                	String partner = w_partnerdo.getText().trim();
			    				if (! partner.equals("") && !partner.equals("0"))
			    					par[17] = partner;
			    			} catch (Exception e1) {}
			    			
			    		// A CSV path is passed only when this print was started by the export
			    		// button.
			    		if (bcsv)
		                	par[18] = outFile;
		                else
		                	par[18] = "";
			    		
		                // Cleared right after use so a later plain print does not write the
		                // previous CSV file again.
		                bcsv = false;
			    			
						// All collected filters go to Od12p09_1 in one array; the slot order above
						// is what it receives.
						Od12p09_1 myprg = 
						    new Od12p09_1(par);

						try {
						    myprg.wait(1);
						} catch (Exception e1) {}

						poruka.setText(Fun.Convert(" "));				    
		    		}        	
		    	    catch (BMException ep) 
		    		{	    		   
		    	    	// A BMException message is shown to the user in a dialog; other exceptions
		    	    	// are only printed.
		    	    	Fun.ErrDialog(frame, ep.getMessage());
		    		}
		        	catch (Exception ex)
		        	{
		        		ex.printStackTrace();
		        	}
		        }
		        });
		
		
		wexport.addActionListener(new ActionListener() 
        {
		public void actionPerformed(ActionEvent e) {
			
			// The dialog is modal, so setVisible(true) returns only after the user confirms or
			// cancels.
			FileDialog saveFile = new FileDialog (frame, "Specifikacija obustava", FileDialog.SAVE);
			saveFile.setDirectory ("c:\\");
			// Suggested name is "Specobust" plus today's date as ddMMyy plus ".csv".
			saveFile.setFile ("Specobust" + Fun.FormatDate(new java.util.Date(), "ddMMyy") + ".csv");
			saveFile.setVisible (true);
			saveFile.setVisible (false);
			// On cancel no file is chosen and bcsv stays false, so no report is run.
			if (saveFile.getFile() == null)
		    	return;
			outFile = saveFile.getDirectory() + saveFile.getFile();
			bcsv = true;
			
			// doClick runs the print listener synchronously, which reads outFile and bcsv and then
			// clears the flag; the confirmation is shown after it returns.
			wstampa.doClick();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));

		}
        });
		
		
		wizlaz.addActionListener(new ActionListener() 
		        {
		        public void actionPerformed(ActionEvent e) {
		        	setVisible(false); //you can't see me!
		        	try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
		        	dispose(); //Destroy the JFrame object
		        }
		        });
		
		whelp.addActionListener(new ActionListener() 
		        {
		        public void actionPerformed(ActionEvent event)
		        {
		            // Single argument for Fun.run: the help PDF path built from helpDirectory and
		            // w_prghelp.
		            String[] ppp =  {helpDirectory + "/" + w_prghelp + ".pdf"};
		        	try 
		        	{
		        		Fun.run(ppp );
		        	} 
		        	catch (Exception e) 
		        	{
		        		e.printStackTrace();
		        	}
		            
		        }
		        });
	
		// add the text control pane to the frame
		this.setContentPane(textControlsPane);
		
		// set the size and centre the frame 
		this.setSize(563,540);
		Fun.center(this);
		
		this.setVisible(true);
	
	
   
	 }
	
	/**
	 * Compares whole entries, so duplicates are caught because the same code always looks up to
	 * the same "code - name" string.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name)
	{
		return listModel.contains(name);
	}
	
/**
 * Returns "code - surname+first name" for one worker of the given company, with the names joined
 * with no separator, or "" when no row matches or any step throws, including a non-numeric code.
 */
public String GetNazrad(String poduzece, String sifrad) 
	{
	String res = "";
	
	try
	{
		String sql = "select sifrad, prezime, ime " + 
				 " from tradniko" +
				" where poduzece = ?" + 
				"   and sifrad   = ?";
 		PreparedStatement stmt_read = con.prepareStatement(sql);
 		stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
 		stmt_read.setLong(2, Long.parseLong(sifrad.trim()));
		// The two keys select at most one worker, so only the first row is read.
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
			long sifra = Fun.myGetLong(rs, "sifrad");
			String naz1 = Fun.myGetString(rs, "prezime").trim();
			String naz2 = Fun.myGetString(rs, "ime").trim();
			res = RFormat.RFormat(sifra, 0, 4) + " - " + naz1 + naz2;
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
	 * Returns "code - name" for one processing run of the given company, with the code formatted
	 * to width 6, or "" when nothing matches or any step throws.
	 */
	public String GetNazobr(String poduzece, String brobrad) 
	{
	String res = "";
	
	try
	{
		String sql = "select brobrad, nazobr  " + 
				" from tparmobr" +
				" where poduzece = ?" + 
				"   and brobrad  = ?";
 		PreparedStatement stmt_read = con.prepareStatement(sql);
 		stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
 		stmt_read.setLong(2, Long.parseLong(brobrad.trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
			long sifra = Fun.myGetLong(rs, "brobrad");
			String naz1 = Fun.myGetString(rs, "nazobr").trim();
			res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1;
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
 * Returns "code - name1+name2" for one partner of the given company, with the code formatted to
 * width 6, or "" when nothing matches or any step throws.
 */
public String GetNazpart(String poduzece, String sifpart) 
{
String res = "";

try
{
	String sql = "select sifpart, nazpart1, nazpart2  " + 
			 " from tpartner " + 
			" where poduzece = ?" + 
			"   and sifpart  = ?";
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
		stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
	ResultSet rs = stmt_read.executeQuery();
	if (rs.next())
	{
		long sifra = Fun.myGetLong(rs, "sifpart");
		String naz1 = Fun.myGetString(rs, "nazpart1").trim();
		String naz2 = Fun.myGetString(rs, "nazpart2").trim();
		res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + naz2;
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



	//Required by ActionListener.
public void actionPerformed(ActionEvent e) {
}

	/**
	 * Expects at least seven arguments, since the constructor reads args[0] to args[6].
	 */
	public static void main(String[] args)
	{
	    Od12p09 m = new Od12p09(args);
		m.setVisible(true);
		
	}

}

/*
 * Builds a Swing form for printing or exporting a report on how sales or purchase contracts are
 * being fulfilled. The report covers a date range, a partner code range and two options, and the
 * frame then passes everything to Uu01p04_1.main after an authorization check. The constructor
 * reads settings through IniXml, opens the JDBC connection held in con, builds the widgets and
 * places them with XmFormLayout using named constraints. The print button assembles a 15-element
 * parameter array. The export button first asks for a CSV path, stores it in outFile and fires the
 * print button, so both actions share one path to the report.
 */
package hr.obradex.uu.uu01p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.csv.csv_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*  izvjestaj ugovora  za kupce i dobavljace
 */

public class Uu01p04 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Uu01p04";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor and closed in the window-closing handler; if the driver or
	 * connection fails it stays null.
	 */
	java.sql.Connection con;           
	String dateFormat = "";
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;
	JLabel poruka;
	String werrmsg = "";   // error message
	JFormattedTextField w_godina;
	JDateChooser w_od;
	JDateChooser w_do;
	JFormattedTextField w_sifpart_od;
	JFormattedTextField w_sifpart_do;
	Tpartner_Combo Csifpartod;
	Tpartner_Combo Csifpartdo;
	JRadioButton svi_ug;
	JRadioButton otvoreni_ug;
	JCheckBox detaljno;
	JButton wok;
	JButton wexport;
	/**
	 * Holds a CSV path only while an export click is running; the print listener copies it into
	 * par[14].
	 */
	String outFile = "";
	boolean bcsv = false;
	Uu01p04 f1;
	/**
	 * Copied from args[7]; "0" selects the outgoing-contract wording for the title, the save
	 * dialog and the CSV file name, anything else the incoming wording.
	 */
	String tip_ugovora = "0";
	
			
	/**
	 * Expects at least eight arguments: indexes 0 to 5 become the p_ fields and index 7 the
	 * contract type, while index 6 is not read. A non-numeric args[4] or args[7] makes
	 * Integer.parseInt throw before the frame is built.
	 */
	public Uu01p04(String[] args){		
		super.setTitle(Integer.parseInt(args[7]) == 0 ?
				"Štampa ostvarenja izlaznih ugovora" : "Štampa ostvarenja ulaznih ugovora");
		f1 = this;
		setSize(600,300);
	    Fun.center(this);
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
    	tip_ugovora = args[7];
    	// A failure to load the settings is only printed; each later lookup supplies a fallback,
    	// "N/A" for paths and credentials and "dd/MM/yyyy" for the date format.
    	try{
   			hr.obradex.util.IniXml.IniXml();
   			}
   			catch(Exception ep){
       	ep.printStackTrace();}
   			helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory","N/A");
	   			databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
	   			pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
	   			acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
	   			dbDriver =  hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
	   			dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
	   			dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
	   			dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
	   			dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat","dd/MM/yyyy");
				// The driver class is loaded by name before DriverManager is asked for a
				// connection; any failure here is printed and construction continues.
				try {
			        String databaseDriverName = dbDriver;
			       	Class.forName(databaseDriverName).newInstance();
			       	con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);
			     } 
			        catch (Exception sqle) {
				        sqle.printStackTrace();
				        System.out.println( sqle.getMessage());}    	
    	// format editiranja formatted-a
    	cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true); 
		DecimalFormat f_godina = new DecimalFormat("#####0");
   		w_godina = new JFormattedTextField(f_godina);
		// Both choosers display dates in the configured dateFormat with the given edit mask and
		// '_' as the placeholder character.
		w_od = new JDateChooser(dateFormat, "####/##/##", '_');
		w_do = new JDateChooser(dateFormat, "####/##/##", '_');  		  			
		w_od.setDate(new Date());
		w_do.setDate(new Date());
		// The two setDate calls above are overridden here: month 0 is January, so w_od starts at
		// the first day of the working year p_godina, and w_do at the current moment.
		GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(p_godina),0,1);
		java.util.Date pom = new java.util.Date();
		pom.setTime(gc.getTimeInMillis());	
		w_od.setDate(pom);
		gc = new GregorianCalendar();
		pom.setTime(gc.getTimeInMillis());	
		w_do.setDate(pom);
		// inicijalizacija labela
		JLabel l_od = new JLabel("Od datuma");
		JLabel l_do = new JLabel("Do datuma"); 
		JLabel l_od_part = new JLabel("Od partnera");
		JLabel l_do_part = new JLabel("Do partnera");
		w_godina = new JFormattedTextField(f_godina);
		// labele vezane uz polja
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		l_od_part.setLabelFor(w_sifpart_od);
		l_do_part.setLabelFor(w_sifpart_do);			
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_sifpart_od = new JFormattedTextField(f_sifra);
		w_sifpart_do = new JFormattedTextField(f_sifra);
		// The default partner range runs from 0 to 999999.
		w_sifpart_od.setValue(new Integer(0));
		w_sifpart_do.setValue(new Integer(999999));
		// sifrarnici
		Csifpartod = new Tpartner_Combo(w_sifpart_od,15,args[0]);  // partnere uzeti ovisno o kodu poduzeca
		Csifpartdo = new Tpartner_Combo(w_sifpart_do,15,args[0]);  // partnere uzeti ovisno o kodu poduzeca
		// tooltip
		w_od.setToolTipText("Od datuma");
		w_do.setToolTipText("Do datuma");
		w_sifpart_od.setToolTipText("Od partnera");
		w_sifpart_do.setToolTipText("Do partnera");
		w_godina.setText(p_godina);   
		// The two radio buttons come from Fun.sredi_dugmice, while detaljno uses this class's own
		// helper, which returns a JCheckBox; "open contracts only" and "detailed" start selected.
		svi_ug = hr.obradex.util.Fun.sredi_dugmice("Listati sve ugovore","resources/images/buttons/rb.gif",false);
		otvoreni_ug= hr.obradex.util.Fun.sredi_dugmice("samo otvorene ugovore","resources/images/buttons/rb.gif",true);
		detaljno = sredi_dugmice("Detaljan ispis","resources/images/buttons/rb.gif",true);		
		// Only the two radio buttons are grouped, so exactly one of them is selected and detaljno
		// toggles independently.
		ButtonGroup ugovori = new ButtonGroup();
		ugovori.add(svi_ug);
		ugovori.add(otvoreni_ug);
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
    	poruka.setForeground(Color.green.darker());    		
	    JPanel textControlsPane = new JPanel();
		wok =  new stampa3_button();
		wok.setFocusPainted(false);
		wok.setBorderPainted(false);
		// Mnemonics give Alt+S for print, Alt+E for export and Alt+H for help.
		wok.setMnemonic(KeyEvent.VK_S);
		wexport = new csv_button();
		wexport.setFocusPainted(false);
		wexport.setBorderPainted(false);
		wexport.setMnemonic(KeyEvent.VK_E);
		JButton whelp = new help_button();
		whelp.setFocusPainted(false);
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H); 
		// Button listener-i
		wok.addActionListener(new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
		     	poruka.setText(" ");
		     	// Index layout: 0 to 5 are the startup parameters, 6 the program name, 7 and 8 the
		     	// dates, 9 and 10 the partner range, 11 the contract type, 12 and 13 the option
		     	// flags, and 14 the output file.
		     	String[] par = {"","","","","","","","","","","","","","",""};	
		        par[0] = p_poduzece;
    			par[1] = p_nivo;
    			par[2] = p_skladiste;
    			par[3] = p_trgovina;
    			par[4] = p_godina;
    			par[5] = p_status;
    			par[6] = w_prghelp;
    			// Dates are always passed as dd-MM-yyyy, whatever format the choosers display.
    			par[7] = hr.obradex.util.Fun.FormatDate(w_od.getDate(),"dd-MM-yyyy");
    			par[8] = hr.obradex.util.Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy");
    			// Partner codes go through as the trimmed field text, not as parsed numbers.
    			par[9] = w_sifpart_od.getText().trim();
    			par[10] = w_sifpart_do.getText().trim();
    			par[11] = tip_ugovora;
    			if(detaljno.isSelected()) par[12] = "1";
    				else par[12] = "0";
    			if(otvoreni_ug.isSelected()) par[13] = "1";
    				else par[13] ="0";
    			// outFile is set only while an export runs; a print click passes it empty.
    			par[14] = outFile;    		 			     			
    			// Authorization receives the whole parameter array; the report runs only when it
    			// returns true.
    			if(hr.obradex.util.Autorizacija.Autorizacija(par)) Uu01p04_1.main(par);
  					else hr.obradex.util.Fun.ErrDialog(f1,"Niste autorizirani");
         			}});
		wexport.addActionListener(new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
      		// FileDialog is modal, so setVisible(true) below blocks until the user saves or
      		// cancels.
      		FileDialog saveFile = new FileDialog(Uu01p04.this.f1,hr.obradex.util.Fun.Convert
      		(Integer.parseInt(tip_ugovora) == 0 ? "Izlazni ugovori koji istječu " : 
      		"Ulazni ugovori koji istječu  - nakon pritiska tipke \"Snimi\" sačekajte malo"),
      		FileDialog.SAVE);
   			saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
   			// The suggested name joins the contract-type wording, the end date as dd-MM-yyyy and
   			// ".csv", for example "Ostvarenje ulaznih ugovora" followed by that date and the
   			// extension.
   			saveFile.setFile((Integer.parseInt(tip_ugovora) == 0 ? "Ostvarenje izlaznih ugovora":"Ostvarenje ulaznih ugovora") + hr.obradex.util.Fun.FormatDate(w_do.getDate(),"dd-MM-yyyy")+".csv");
   			saveFile.setVisible(true);
   			saveFile.setVisible(false);
   			// A cancelled dialog returns a null file name, so the method exits without setting
   			// outFile or starting the report.
   			if(saveFile.getFile() == null) return;
   			outFile = saveFile.getDirectory()+saveFile.getFile();
   			poruka.setText(hr.obradex.util.Fun.Convert("Proces u toku"));
   			bcsv = true;
   			// doClick runs the print listener synchronously on this thread, so par[14] receives
   			// outFile. Clearing it right afterwards keeps later print clicks from writing the CSV
   			// again.
   			wok.doClick();		 
   			outFile = "";
   			poruka.setForeground(Color.green.darker());
    		poruka.setText(hr.obradex.util.Fun.Convert("Podaci uspje{no snimljeni"));
         	}});
		whelp.addActionListener(new ActionListener() {
      	public void actionPerformed(ActionEvent A) {
       	   	// The help file is helpDirectory/Uu01p04.pdf, since w_prghelp holds "Uu01p04"; errors
       	   	// from opening it are only printed.
       	   	String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		   	try {
		    	hr.obradex.util.Fun.run(ppp);
         	} catch(Exception e) {e.printStackTrace();}
		;}});
      	// Closing the window releases the database connection; an exception here, including one
      	// from a null con, is printed and the window still closes.
      	f1.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        	{try{
    			con.close();
    		} catch (Exception sqle) {
        			sqle.printStackTrace();
        			System.out.println( sqle.getMessage());}
        	};});
    	// A one-cell panel holds the status label at a fixed 590 by 20 pixels, so messages stay
    	// centred across the form.
    	JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
       	por.setPreferredSize(new java.awt.Dimension(590,20));
		JPanel p = new JPanel();
		p.add(wok,"Center"); //Dodavanje dugmeta
		p.add(wexport,"Center"); //Dodavanje dugmeta
		p.add(whelp,"Center"); //Dodavanje dugmeta	
		// Each constraint names components by the keys later passed to textControlsPane.add, for
		// example "w_od_part" for w_sifpart_od, so renaming a key on one side breaks placement.
		// For instance, l_od sits 30 px down and 60 px in, and w_od starts 20 px right of it and
		// is 90 px wide.
		String [] constraints = {
		"l_od.top=form.top+30", "l_od.left=form.left+60", "w_od.left=l_od.right+20","w_od.right=w_od.left+90", "w_od.vcenter=l_od.vcenter",
		"l_do.top=l_od.top","l_do.left=form.left+260","w_do.left=l_do.right+5","w_do.right=w_do.left+90", "w_do.vcenter=l_od.vcenter",
		"l_od_part.top=l_od.bottom+16", "l_od_part.left=form.left+60","w_od_part.left=w_od.left","w_od_part.right=w_od_part.left+70", "w_od_part.vcenter=l_od_part.vcenter",
		"Csifpartod.vcenter=l_od_part.vcenter","Csifpartod.left=w_od_part.right+10","Csifpartod.right=Csifpartod.left+250",
		"l_do_part.top=l_od_part.bottom+16", "l_do_part.left=l_od_part.left","w_do_part.left=w_od.left","w_do_part.right=w_do_part.left+70","w_do_part.vcenter=l_do_part.vcenter",
		"Csifpartdo.vcenter=l_do_part.vcenter","Csifpartdo.left=w_do_part.right+10","Csifpartdo.right=Csifpartdo.left+250",
		"detaljno.vcenter=l_do_part.bottom+26","detaljno.left=form.hcenter-100","svi_ug.vcenter=detaljno.bottom+26","svi_ug.left=form.hcenter-100",
		"otvoreni_ug.vcenter=detaljno.bottom+26","otvoreni_ug.left=form.hcenter+60",
		"por.top=detaljno.bottom+10","por.hcenter=form.hcenter","p.left=form.left","p.right=form.right",
		"p.top=por.bottom+3"};
    	XmFormLayout mfm = new XmFormLayout(constraints);
    	mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
    	textControlsPane.setPreferredSize(new java.awt.Dimension(300,300));
  		textControlsPane.add("l_od",l_od);
   		textControlsPane.add("w_od",w_od);
   		textControlsPane.add("l_do",l_do);
   		textControlsPane.add("w_do",w_do);
		textControlsPane.add("l_od_part",l_od_part);
		textControlsPane.add("w_od_part",w_sifpart_od);
		textControlsPane.add("Csifpartod",Csifpartod);
		textControlsPane.add("l_do_part",l_do_part);
		textControlsPane.add("w_do_part",w_sifpart_do);
		textControlsPane.add("Csifpartdo",Csifpartdo);
		textControlsPane.add("detaljno",detaljno);
		textControlsPane.add("svi_ug",svi_ug);
		textControlsPane.add("otvoreni_ug",otvoreni_ug);
		textControlsPane.add("por",por);
		textControlsPane.add("p",p);
    	this.setContentPane(textControlsPane);}
  
  /**
   * The buttons use their own anonymous listeners, and this method has an empty body.
   */
  public void actionPerformed(ActionEvent e) {
  	 }
        
  /**
   * Builds a borderless check box with no filled background, whose five icons show the normal,
   * pressed, rollover, rollover-selected and selected states.
   */
  private JCheckBox sredi_dugmice (String tekst, String ikonica, boolean selected){
  		JCheckBox button = new JCheckBox(tekst,new ImageIcon(ikonica),selected);
   		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
  		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
  		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
  		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
  		button.setFocusPainted(false);
  		button.setBorderPainted(false);
  		button.setContentAreaFilled(false);
  		return button;}
  
  	/**
  	 * Passes the command-line arguments straight to the constructor, which expects the
  	 * eight-argument layout described there.
  	 */
  	public static void main(String args[]) { 
  		JFrame frame = new Uu01p04(args);
        frame.setVisible(true);} 
}

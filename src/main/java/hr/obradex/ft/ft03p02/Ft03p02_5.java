/*
 * Builds a Swing filter form for a report over customer cards. It collects ranges for customer
 * codes, service codes, performer codes, payment types, dates and amounts, plus sort and
 * description checkboxes. Each of the four report buttons first passes an authorization check
 * through Autorizacija.K_Autorizacija. It then packs the form values into a 28-slot string array
 * and hands it to Ft03p02_6.main, or to Ft03p02_6CSV.main after a save dialog. Startup arguments
 * 0–6 carry the session context and arguments 7–11 carry optional presets that the end of the
 * constructor applies. The select_CSV method communicates with the CSV button through the shared
 * fields bcsv and outFile.
 */
package hr.obradex.ft.ft03p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft03p02_5 extends MyJFrame {
	/**
	 * Base name of the help PDF. The help button builds helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp= "Ft03p02_5" ; 
	/**
	 * This field and the ones down to dateFormat are filled in the constructor from IniXml.opcije.
	 * Each falls back to its default when the key is absent.
	 */
	public String helpDirectory = new String("");
	public String databaseDirectory = new String("");
	public String sNameOfPdf= new String("");
	public String acrobatpath= new String("");
	public String pdfDirectory= new String("");
	public String dbDriver=new String("");
	public String dbUrl=new String("");
	public String dbUser=new String("");
	public String dbPassword=new String("");
	public String dateFormat=new String("");
	
	/**
	 * Reassigned from IniXml.getConnection() in the constructor and again at the start of every
	 * report handler, so it is not kept open from one click to the next.
	 */
	public Connection con;
	/**
	 * These seven fields are copied in order from args[0]..args[6]. They form slots 0–5 and the
	 * operator slot of every parameter array passed on.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
    public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_naslov = "", p_grupa = "";
	/**
	 * Decides whether the "Do" customer field is editable and whether par[8] reads w_sifpartdo or
	 * repeats w_sifpartod. The constructor sets it to true.
	 */
	public boolean p_autorizacija = false;
	/**
	 * Preset values parsed from args[7], args[8] and args[9]. They are used only when p_param is
	 * 1.
	 */
	public int p_sifpart=0; 
	public int p_sifsp=0;
	public int p_usluga=0;
	/**
	 * Parsed from args[10]. A value of 1 copies the presets into the range fields at the end of
	 * the constructor.
	 */
	public int p_param=0;
	/**
	 * Parsed from args[11]. It is applied only when p_nivo is not "0": a negative value locks the
	 * date fields, and 999999 locks the customer fields.
	 */
	public int p_param1=0;
	public JFormattedTextField w_sifpartod,w_sifpartdo, w_sifspod,  w_sifspdo, w_clanovi, w_tip ;
	public JFormattedTextField w_datumod, w_datumdo, w_sifplacod,  w_sifplacdo,  w_uslugaod, w_uslugado,w_iznosod, w_iznosdo;
	public Tpartner_Combo Csifpartod, Csifpartdo;
	public F_Tsprave_Combo Csifspod, Csifspdo;
	public F_radnici_Combo Csifspxod, Csifspxdo;
	public Tvrplac_Combo Cvrplacod, Cvrplacdo;
	public JCheckBox b_daliopis;
	public JCheckBox b_sifra, b_ime, b_sprava;
	
	/**
	 * Status line shown above the buttons. Each handler blanks it before work starts and sets it
	 * again once the report call returns.
	 */
	JLabel poruka;
	/**
	 * Self reference for the anonymous listeners, because inside them this would point to the
	 * listener, not the window.
	 */
	Ft03p02_5 frame;
	
	String werrmsg = "";
	/**
	 * Set only by select_CSV. The CSV handler reads it and then resets it to false.
	 */
	boolean bcsv=false;
	/**
	 * Full path chosen in the save dialog. It is passed to the CSV report as par[25].
	 */
	String outFile="";

	/**
	 * Expects at least seven arguments. args[0]..args[6] are read without a guard, so a shorter
	 * array throws ArrayIndexOutOfBoundsException before the window exists.
	 */
	public Ft03p02_5(String[] args) {
		super.setTitle("Rekapitulacija iz kartica korisnika");
		this.frame = this;
		this.setSize(900, 380);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// Loads the configuration that the opcije lookups below read from. A failure is only
			// printed, so construction carries on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// optional parameters; missing or invalid ones default to 0
		try {
			// The optional arguments are parsed in the order 10, 11, 9, 8, 7. Each one
			// independently falls back to 0 if it is missing or not a number.
			p_param = Integer.parseInt(args[10]);
		} catch (Exception ep) {
			p_param = 0;
		}
		try {
			p_param1 = Integer.parseInt(args[11]);
		} catch (Exception ep) {
			p_param1 = 0;
		}
		
		try {
			p_usluga = Integer.parseInt(args[9]);
		} catch (Exception ep) {
			p_usluga = 0;
		}
		
		try {
			p_sifsp = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			p_sifsp = 0;
		}

		try {
			p_sifpart = Integer.parseInt(args[7]);
		} catch (Exception ep) {
			p_sifpart = 0;
		}
		// The second argument is the value used when the key is absent. For example, a missing
		// dateFormat gives dd/MM/yyyy, which then drives parsing and display in both date fields.
		helpDirectory=IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath=IniXml.opcije.get("acrobatpath", "nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name and opens a test connection, then closes it at once.
			// Any error is printed, and the working connection comes from IniXml.getConnection()
			// below.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		con = IniXml.getConnection();

		addWindowListener(new WindowAdapter() {
		    public void windowClosing( WindowEvent e) {
		    	
		    }
		});
		String[] par = {"","","","","","","","","","","","",""};
		par[0] = p_poduzece; 
		par[1] = p_nivo; 
		par[2] = p_skladiste; 
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = "Ft03p02_5.datum";

		// Forced to true, so the upper customer field and its combo stay enabled. Every handler
		// also takes par[8] from w_sifpartdo.
		p_autorizacija = true;
		

		//kreiraj masku za partnera
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		// "#####0" allows up to six digits and no fraction. The field gets a value before
		// Tpartner_Combo is built around it, and its starting value of 1 is set only after that.
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartod.setValue(new Integer(0));
		w_sifpartod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpartod = new JLabel(Fun.Convert("Od korisnik-a"));
		w_sifpartod.setToolTipText(Fun.Convert("korisnik od kojeg listamo"));
		w_sifpartod.setColumns(5);
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15,  p_poduzece);
		w_sifpartod.setValue(new Integer(1));
		Csifpartod.setToolTipText(Fun.Convert("Izaberi korisnika za do kojeg listamo !"));
		
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpartdo.setValue(new Integer(0));
		w_sifpartdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifpartdo = new JLabel(Fun.Convert("Do"));
		w_sifpartdo.setToolTipText(Fun.Convert("korisnik do kojeg listamo"));
		w_sifpartdo.setColumns(5);
		w_sifpartdo.setEnabled(p_autorizacija);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,  p_poduzece);
		// Together with the lower default of 1, this makes the default customer range span every
		// six-digit code, from 1 to 999999.
		w_sifpartdo.setValue(new Integer(999999));
		Csifpartdo.setToolTipText(Fun.Convert("Izaberi korisnika do kojeg listamo !"));
		Csifpartdo.getComponent(0).setEnabled(p_autorizacija);			
			
		DecimalFormat f_sifspod = new DecimalFormat("#####0");
		w_sifspod = new JFormattedTextField(f_sifspod);
		w_sifspod.setValue(new Integer(1));
		w_sifspod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifspod = new JLabel("Od usluge");
		l_sifspod.setLabelFor(w_sifspod);
		w_sifspod.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspod.setColumns(5);
		// Integer.parseInt(p_poduzece) throws NumberFormatException when args[0] is not numeric,
		// which aborts construction. The customer and payment combos take the raw string instead.
		Csifspod = new F_Tsprave_Combo(w_sifspod, 15, Integer.parseInt(p_poduzece) );
		
		DecimalFormat f_sifspdo = new DecimalFormat("#####0");
		w_sifspdo = new JFormattedTextField(f_sifspdo);
		w_sifspdo.setValue(new Integer(9999));
		w_sifspdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifspdo = new JLabel("Do");
		l_sifspdo.setLabelFor(w_sifspod);
		w_sifspdo.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspdo.setColumns(5);
		Csifspdo = new F_Tsprave_Combo(w_sifspdo, 15, Integer.parseInt(p_poduzece) );
		
		DecimalFormat f_clanovi = new DecimalFormat("#0");
		w_clanovi = new JFormattedTextField(f_clanovi);
		w_clanovi.setValue(new Integer(0));
		w_clanovi.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_clanovi = new JLabel("Članovi"); 
		JLabel l_clanovi_poruka = new JLabel("0-Svi, 1-Članovi, 3-Nisu članovi");
		l_clanovi.setLabelFor(w_sifspod);
		w_clanovi.setToolTipText("Da li je korisnik član");
		w_clanovi.setColumns(2);

		MaskFormatter f_tip = null;
		try {
			f_tip = new MaskFormatter("*");
		} catch (ParseException er) {

		}
		w_tip = new JFormattedTextField(f_tip);
		w_tip.setValue(new String(" "));
		w_tip.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_tip = new JLabel("Tip korisnika");
		w_tip.setToolTipText("Tip partnera iz partnera");
		w_tip.setColumns(1);
		
		// Both date fields parse and format with the configured pattern and start at today. The
		// handlers send getText(), so by default the range is the current day, written in that
		// pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumod.setValue(new Date());
		w_datumod.setToolTipText("Od datuma za koji listamo");
		w_datumod.setColumns(7);
		JLabel l_datumdo = new JLabel("Do ");
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumdo.setValue(new Date());
		w_datumdo.setToolTipText("Do datuma za koji listamo");
		w_datumdo.setColumns(7);
		JLabel l_datumod = new JLabel("Od datuma");
		
	
		// Range of the "Obavio" codes, defaulting to 0..9999, with an F_radnici_Combo beside each
		// field. The handlers send these as par[15] and par[16].
		DecimalFormat f_uslugaod = new DecimalFormat("###0");
		w_uslugaod = new JFormattedTextField(f_uslugaod);
		w_uslugaod.setValue(new Integer(0));
		w_uslugaod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_uslugaod = new JLabel("Obavio");
		l_uslugaod.setLabelFor(w_uslugaod);
		w_uslugaod.setToolTipText("Uslugu obavio");
		w_uslugaod.setColumns(3);
		Csifspxod = new F_radnici_Combo(w_uslugaod, 15, Integer.parseInt(p_poduzece) );
		
		DecimalFormat f_uslugado = new DecimalFormat("###0");
		w_uslugado = new JFormattedTextField(f_uslugado);
		w_uslugado.setValue(new Integer(9999));
		w_uslugado.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_uslugado = new JLabel("Do");
		l_uslugado.setLabelFor(w_uslugado);
		w_uslugado.setToolTipText("Uslugu obavio");
		w_uslugado.setColumns(3);
		Csifspxdo = new F_radnici_Combo(w_uslugado, 15, Integer.parseInt(p_poduzece) );
		
		// Payment-type range, defaulting to 0..999, which matches the three-digit mask "##0". It
		// is sent as par[18] and par[19].
		DecimalFormat f_sifplacod = new DecimalFormat("##0");
		w_sifplacod = new JFormattedTextField(f_sifplacod);
		w_sifplacod.setValue(new Integer(0));
		w_sifplacod.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifplacod = new JLabel("Od vrste plaćanja");
		l_sifplacod.setLabelFor(w_sifplacod);
		w_sifplacod.setToolTipText("Vrsta plaćanja za koju listamo");
		w_sifplacod.setColumns(5);
		Cvrplacod = new Tvrplac_Combo(w_sifplacod, 15, p_poduzece);
		
		DecimalFormat f_sifplacdo = new DecimalFormat("##0");
		w_sifplacdo = new JFormattedTextField(f_sifplacdo);
		w_sifplacdo.setValue(new Integer(999));
		w_sifplacdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifplacdo = new JLabel("Do");
		l_sifplacdo.setLabelFor(w_sifplacdo);
		w_sifplacdo.setToolTipText("Do Vrsta plaćanja za koju listamo");
		w_sifplacdo.setColumns(5);
		Cvrplacdo = new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);
		
		
		// When checked, the handlers send par[17] = "1"; otherwise they send "0".
		b_daliopis = new JCheckBox();
		JLabel bl_daliopis = new JLabel(Fun.Convert("Štampati opis ?"));
		b_daliopis.setToolTipText(Fun.Convert("Da li štampati i opis"));
		
		b_sifra = new JCheckBox();
		b_ime = new JCheckBox();
		b_sprava = new JCheckBox();
		// Sorting by customer code is on by default, so an untouched form orders its results by
		// customer.
		b_sifra.setSelected(true);
		JLabel bl_sifra = new JLabel(Fun.Convert("Sort po šifri korisnika  "));
		JLabel bl_ime = new JLabel(Fun.Convert("Sort po datumu  "));
		JLabel bl_sprava = new JLabel(Fun.Convert("Sort po šifri usluga  "));
		b_sifra.setToolTipText(Fun.Convert("Da li da sortira po šifri korisnika"));
		b_ime.setToolTipText(Fun.Convert("Da li da sortira po datumu"));
		b_sprava.setToolTipText(Fun.Convert("Da li da sortira po šifri usluga"));
		
		
		// With the pattern "#######0.00", the text always shows two decimals. The DecimalFormat
		// uses the default locale's separator, so the text sent in par[20] and par[21] may contain
		// a comma.
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		w_iznosod.setValue(new Double(-9999999.00 ));
		w_iznosdo.setValue(new Double( 9999999.00 ));
		w_iznosod.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosdo.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));

		w_iznosod.setColumns(7);
		w_iznosdo.setColumns(7);
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// UI
		JPanel textControlsPane = new JPanel();

		// Definicija dugmadi
		JButton wok = new JButton("Kartice");
		JButton wok1 = new JButton("Kartice+Arh");
		JButton wok2 = new JButton("Arhiva");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
	
		// Definicija mnemonic
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Created after the mnemonics are assigned and given none of its own. It is placed last in
		// the button row.
		JButton wok3 = new JButton("CSV-Kartice+Arh");


		// Report handler with sort columns prefixed by t1. Slots 6 and 10 first carry the fixed
		// "Po30p03" and the operator for the authorization check. Both are overwritten afterwards,
		// so the check must run before the filter values are filled in.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Holds 28 empty strings. Slots 22–27 stay empty in this handler.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con = IniXml.getConnection();
				//Autorizacija
				if (Autorizacija.K_Autorizacija(par) ) {
					
				}else{
					// A refused check calls Fun.Greska with the frame and returns, so no report
					// runs.
					Fun.Greska(frame);	
					return;
				}
	
				try {
					// Slot 6 changes from the authorization code to the operator, and slot 10 is
					// reused for the upper service code.
					par[6] = p_operater;
					par[7] = w_sifpartod.getText();
					if (p_autorizacija) {
						par[8] = w_sifpartdo.getText();
					}else{
						par[8] = w_sifpartod.getText();
					}	
					
					par[9] = w_sifspod.getText();
					par[10] = w_sifspdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					
					// Appends columns in a fixed order, customer then date then service, whatever
					// order the boxes were ticked in. For example, ticking customer and date gives
					// "order by  t1.sifpart,t1.datum". With no box ticked, the string stays empty
					// and no order clause is sent.
					String w_order = "";
					if(b_sifra.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", t1.sifpart";
						}else{
							w_order = w_order + " t1.sifpart";
						}
					}
					
					if(b_ime.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",t1.datum";
						}else{
							w_order = w_order + " t1.datum";								
						}
					}
					
					
					if(b_sprava.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", t1.sifsp";
						}else{
							w_order = w_order + " t1.sifsp";
						}
					}	
					
					if (w_order.trim().compareTo("")!=0) {								
						w_order = "order by " + w_order;
					}
					
					
					
					par[13] = w_order;
					// Distinguishes this button from the others when the same report class
					// receives the array.
					par[14] =  "0"; 
					par[15] = w_uslugaod.getText();
					par[16] = w_uslugado.getText();
					par[17] = "0";
					if(b_daliopis.isSelected()){
						par[17] = "1";							
					}	
					
					par[18] = w_sifplacod.getText();
					par[19] = w_sifplacdo.getText();
					par[20] = w_iznosod.getText();
					par[21] = w_iznosdo.getText();

					
					// Called directly on the Swing event thread, so the form does not respond
					// until the call returns.
					Ft03p02_6 myprg = new Ft03p02_6(); 
					myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});	
		// Same steps as Kartice, but the sort columns have no t1 prefix and par[14] is "2".
		wok1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par= {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con = IniXml.getConnection();
				//Autorizacija
				if (Autorizacija.K_Autorizacija(par) ) {
				
				}else{
					Fun.Greska(frame);	
					return;
				}

	
				try {
					par[6] = p_operater;
					par[7] = w_sifpartod.getText();
					if (p_autorizacija) {
						par[8] = w_sifpartdo.getText();
					}else{
						par[8] = w_sifpartod.getText();
					}	
					
					par[9] = w_sifspod.getText();
					par[10] = w_sifspdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					
					// With no prefix, the first column gets no leading space. For example, ticking
					// customer and service gives "order by sifpart,sifsp". Ticking date alone
					// gives "order by  datum".
					String w_order = "";
					if(b_sifra.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", sifpart";
						}else{
							w_order = w_order + "sifpart";
						}
					}
					
					if(b_ime.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",datum";
						}else{
							w_order = w_order + " datum";								
						}
					}
					
					
					if(b_sprava.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",sifsp";
						}else{
							w_order = w_order + " sifsp";
						}
					}	
					
					if (w_order.trim().compareTo("")!=0) {								
						w_order = "order by " + w_order;
					}
					
					
					
					par[13] = w_order;
					par[14] =  "2"; 
					par[15] = w_uslugaod.getText();
					par[16] = w_uslugado.getText();
					par[17] = "0";
					if(b_daliopis.isSelected()){
						par[17] = "1";							
					}	
					
					par[18] = w_sifplacod.getText();
					par[19] = w_sifplacdo.getText();
					par[20] = w_iznosod.getText();
					par[21] = w_iznosdo.getText();

					
					Ft03p02_6 myprg = new Ft03p02_6(); 
					myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Same steps as Kartice, with the t1-prefixed sort columns, but par[14] is "3".
		wok2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par= {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con = IniXml.getConnection();
				//Autorizacija
				if (Autorizacija.K_Autorizacija(par) ) {
					
				}else{
					Fun.Greska(frame);	
					return;
				}

	
				try {
					par[6] = p_operater;
					par[7] = w_sifpartod.getText();
					if (p_autorizacija) {
						par[8] = w_sifpartdo.getText();
					}else{
						par[8] = w_sifpartod.getText();
					}	
					
					par[9] = w_sifspod.getText();
					par[10] = w_sifspdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					
					String w_order = "";
					if(b_sifra.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", t1.sifpart";
						}else{
							w_order = w_order + " t1.sifpart";
						}
					}
					
					if(b_ime.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",t1.datum";
						}else{
							w_order = w_order + " t1.datum";								
						}
					}
					
					
					if(b_sprava.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", t1.sifsp";
						}else{
							w_order = w_order + " t1.sifsp";
						}
					}	
					
					if (w_order.trim().compareTo("")!=0) {								
						w_order = "order by " + w_order;
					}
					
					
					
					par[13] = w_order;
					par[14] =  "3";
					par[15] = w_uslugaod.getText();
					par[16] = w_uslugado.getText();
					par[17] = "0";
					if(b_daliopis.isSelected()){
						par[17] = "1";							
					}	
					
					par[18] = w_sifplacod.getText();
					par[19] = w_sifplacdo.getText();
					par[20] = w_iznosod.getText();
					par[21] = w_iznosdo.getText();

					
					Ft03p02_6 myprg = new Ft03p02_6(); 
					myprg.main(par);
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		
		// Builds the same array as Kartice+Arh, with unprefixed columns and par[14] = "2". It then
		// asks for an output file and runs Ft03p02_6CSV instead of Ft03p02_6.
		wok3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par= {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con = IniXml.getConnection();
				//Autorizacija
				if (Autorizacija.K_Autorizacija(par) ) {
				
				}else{
					Fun.Greska(frame);	
					return;
				}

	
				try {
					par[6] = p_operater;
					par[7] = w_sifpartod.getText();
					if (p_autorizacija) {
						par[8] = w_sifpartdo.getText();
					}else{
						par[8] = w_sifpartod.getText();
					}	
					
					par[9] = w_sifspod.getText();
					par[10] = w_sifspdo.getText();
					par[11] = w_datumod.getText();
					par[12] = w_datumdo.getText();
					
					String w_order = "";
					if(b_sifra.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ", sifpart";
						}else{
							w_order = w_order + "sifpart";
						}
					}
					
					if(b_ime.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",datum";
						}else{
							w_order = w_order + " datum";								
						}
					}
					
					
					if(b_sprava.isSelected()){
						if (w_order.trim().compareTo("")!=0) {
							w_order = w_order + ",sifsp";
						}else{
							w_order = w_order + " sifsp";
						}
					}	
					
					if (w_order.trim().compareTo("")!=0) {								
						w_order = "order by " + w_order;
					}
					
					
					
					par[13] = w_order;
					par[14] =  "2";
					par[15] = w_uslugaod.getText();
					par[16] = w_uslugado.getText();
					par[17] = "0";
					if(b_daliopis.isSelected()){
						par[17] = "1";							
					}	
					
					par[18] = w_sifplacod.getText();
					par[19] = w_sifplacdo.getText();
					par[20] = w_iznosod.getText();
					par[21] = w_iznosdo.getText();

				
					String ppp="CSV_kartice_korisnika";
					
					// If the dialog is cancelled, select_CSV returns false and no export runs. The
					// status line is still reset below.
					if(select_CSV(ppp))
					{
						if(bcsv)
						{
							// The chosen file path travels in slot 25. No other handler fills this
							// slot.
							par[25]=outFile;
							Ft03p02_6CSV myprg = new Ft03p02_6CSV(); 
							myprg.main(par);
						}	
						// Resetting the flag here means the next click must pick a file again
						// before anything is exported.
						bcsv=false;
					}	
					
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		
		// Delegates to clear_data, whose return value is ignored. It leaves every field as it is.
		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Deferred with invokeLater, so the click finishes first. The window is then
				// hidden, and a WINDOW_CLOSING event is sent so the close handling runs as if the
				// user had closed the window.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		
		whelp.addActionListener(new java.awt.event.ActionListener() {
		    public void actionPerformed(java.awt.event.ActionEvent event) {

		      // Passes a one-element array to Fun.run. If helpDirectory was not configured, its
		      // default "nema" becomes the first path segment.
		      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		      try {
			  	Fun.run(ppp);
			  } catch (Exception em) {
			  	em.printStackTrace(); 
			  }
		    }
		});		

		// A GridLayout panel that stretches the status label across its 590-pixel preferred width.
		// The constraints below centre it above the buttons.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		// Each string ties an edge of a named component to an edge of another named component, or
		// of form, plus a pixel offset. For example, l_sifpartdo.left sits 40 pixels right of
		// Csifpartod.right, which is itself fixed at its left edge + 250. Every name must match a
		// name passed to textControlsPane.add below.
		String[] constraints =
		   {	"l_sifpartod.top=form.top+20",
		        "l_sifpartod.left=form.left+20",
		        
		        "w_sifpartod.top=l_sifpartod.top",
		        "w_sifpartod.left=l_sifpartod.right+40",
		        
		        "Csifpartod.top=w_sifpartod.top",
		        "Csifpartod.left=w_sifpartod.right+20",
		        "Csifpartod.right=Csifpartod.left+250",
		        
		        
		        "l_sifpartdo.top=l_sifpartod.top",
		        "l_sifpartdo.left=Csifpartod.right+40",
		        
		        "w_sifpartdo.top=l_sifpartdo.top",
		        "w_sifpartdo.left=l_sifpartdo.right+20",
		        
		        "Csifpartdo.top=l_sifpartdo.top",
		        "Csifpartdo.left=w_sifpartdo.right+20",
		        "Csifpartdo.right=Csifpartdo.left+250",
		        
		        
		        "l_sifspod.top=l_sifpartod.bottom+10",
		        "l_sifspod.left=form.left+20",
		        
		        "w_sifspod.top=l_sifspod.top",
		        "w_sifspod.left=w_sifpartod.left",
		        
		        "Csifspod.top=l_sifspod.top",
		        "Csifspod.left=Csifpartod.left",
		        "Csifspod.right=Csifspod.left+250",
		        
		        
		        "l_sifspdo.top=l_sifspod.top",
		        "l_sifspdo.left=l_sifpartdo.left",
		        
		        "w_sifspdo.top=l_sifspod.top",
		        "w_sifspdo.left=w_sifpartdo.left",
		        
		        "Csifspdo.top=l_sifspod.top",
		        "Csifspdo.left=Csifpartdo.left",
		        "Csifspdo.right=Csifspdo.left+250",
		        
		        
		        "l_uslugaod.top=l_sifspod.bottom+10",
		        "l_uslugaod.left=form.left+20",
		        
		        "w_uslugaod.top=l_uslugaod.top",
		        "w_uslugaod.left=w_sifpartod.left",
		        
		        "Csifspxod.top=l_uslugaod.top",
		        "Csifspxod.left=Csifspod.left",
		        "Csifspxod.right=Csifspxod.left+250",
		        
		        
		        
		        "l_uslugado.top=l_uslugaod.top",
		        "l_uslugado.left=l_sifpartdo.left",
		        
		        "w_uslugado.top=l_uslugaod.top",
		        "w_uslugado.left=w_sifpartdo.left",
		        
		        "Csifspxdo.top=l_uslugaod.top",
		        "Csifspxdo.left=Csifspdo.left",
		        "Csifspxdo.right=Csifspxdo.left+250",
		        
		        "l_sifplacod.top=l_uslugaod.bottom+10",
		        "l_sifplacod.left=form.left+20",
		        
		        "w_sifplacod.top=l_sifplacod.top",
		        "w_sifplacod.left=w_sifpartod.left",
		        
		        "Cvrplacod.top=l_sifplacod.top",
		        "Cvrplacod.left=Csifspod.left",
		        "Cvrplacod.right=Cvrplacod.left+250",
		        
		        
		        
		        "l_sifplacdo.top=l_uslugaod.bottom+10",
		        "l_sifplacdo.left=l_sifpartdo.left",
		        
		        "w_sifplacdo.top=l_sifplacdo.top",
		        "w_sifplacdo.left=w_sifpartdo.left",
		        
		        "Cvrplacdo.top=l_sifplacdo.top",
		        "Cvrplacdo.left=Csifspdo.left",
		        "Cvrplacdo.right=Cvrplacdo.left+250",
		        
		        
		        
		        "l_datumod.top=l_sifplacod.bottom+10",
		        "l_datumod.left=form.left+20",
		        
		        
		        
		        "w_datumod.top=l_datumod.top",
		        "w_datumod.left=w_sifspod.left",
		        
		        "l_datumdo.top=l_datumod.top",
		        "l_datumdo.left=w_datumod.right+20",
		        
		        
		        "w_datumdo.top=l_datumdo.top",
		        "w_datumdo.left=l_datumdo.right+40",
		        
		        "l_iznosod.top=l_datumod.bottom+10",
		        "l_iznosod.left=form.left+20",
		        
		        "w_iznosod.top=l_iznosod.top",
		        "w_iznosod.left=w_sifspod.left",
		        
		        "l_iznosdo.top=l_iznosod.top",
		        "l_iznosdo.left=w_datumod.right+20",
		        
		        "w_iznosdo.top=l_iznosdo.top",
		        "w_iznosdo.left=l_datumdo.right+40",
		        
		     
		        "bl_daliopis.top=l_iznosod.bottom+10",
		        "bl_daliopis.left=form.left+20",
		        
		        "b_daliopis.top=bl_daliopis.top",
		        "b_daliopis.left=b_sifra.left",
		        
		        
		        "bl_sifra.top=bl_daliopis.bottom+10",
		        "bl_sifra.left=form.left+20",
		      
		        "b_sifra.top=bl_sifra.top",
		        "b_sifra.left=bl_sifra.right+30",
		        
		        "bl_ime.top=bl_sifra.bottom+10",
		        "bl_ime.left=form.left+20",
		      
		        "b_ime.top=bl_ime.top",
		        "b_ime.left=b_sifra.left",
		        
		        "bl_sprava.top=bl_ime.bottom+10",
		        "bl_sprava.left=form.left+20",
		      
		        "b_sprava.top=bl_sprava.top",
		        "b_sprava.left=b_sifra.left",
		        
		        
		        
		        "por.bottom=wcancel.top-4",
		        "por.hcenter=form.hcenter",
		        
		        "wok.bottom=form.bottom-8",
		        "wok.left=form.left+100",
		        
		        "wok1.bottom=form.bottom-8",
		        "wok1.left=wok.right+20",
		        
		        "wok2.bottom=form.bottom-8",
		        "wok2.left=wok1.right+20",
		        
		        
		        "wcancel.bottom=wok.bottom",
		        "wcancel.top=wok.top",
		        "wcancel.left=wok2.right+20",
		    
		        "wizlaz.bottom=wok.bottom",
		        "wizlaz.top=wok.top",
		        "wizlaz.left=wcancel.right+20",
		      
		        "whelp.bottom=wok.bottom",
		        "whelp.top=wok.top",
		        "whelp.left=wizlaz.right+20",
		        
		        "wok3.bottom=form.bottom-8",
		        "wok3.left=whelp.right+20",
		    
		    

		   };

		// The layout is built from the whole constraint list before any component is added.
		// Components are matched to their rules by the name used in add.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// Postavke
		textControlsPane.setPreferredSize(new Dimension( 300, 300 ));
     
		// The string key is the name that XmFormLayout looks up in the constraints. Renaming a
		// component here without changing its constraint lines breaks its placement.
		textControlsPane.add("l_sifpartod", l_sifpartod );
		textControlsPane.add("w_sifpartod", w_sifpartod );
		textControlsPane.add("Csifpartod",  Csifpartod );
		
		textControlsPane.add("l_sifpartdo", l_sifpartdo );
		textControlsPane.add("w_sifpartdo", w_sifpartdo );
		textControlsPane.add("Csifpartdo",  Csifpartdo );
		
		textControlsPane.add("l_sifspod", l_sifspod );
		textControlsPane.add("w_sifspod", w_sifspod );
		textControlsPane.add("Csifspod",  Csifspod );
		
		textControlsPane.add("l_sifspdo", l_sifspdo );
		textControlsPane.add("w_sifspdo", w_sifspdo );
		textControlsPane.add("Csifspdo",  Csifspdo );

		textControlsPane.add("l_uslugaod", l_uslugaod );
		textControlsPane.add("w_uslugaod", w_uslugaod );
		textControlsPane.add("Csifspxod",  Csifspxod );
		
		textControlsPane.add("l_uslugado", l_uslugado );
		textControlsPane.add("w_uslugado", w_uslugado );
		textControlsPane.add("Csifspxdo",  Csifspxdo );
		
		textControlsPane.add("l_datumod", l_datumod );
		textControlsPane.add("w_datumod", w_datumod );
		textControlsPane.add("l_datumdo", l_datumdo );
		textControlsPane.add("w_datumdo", w_datumdo );
		
		textControlsPane.add("l_iznosod", l_iznosod );
		textControlsPane.add("w_iznosod", w_iznosod );
		textControlsPane.add("l_iznosdo", l_iznosdo );
		textControlsPane.add("w_iznosdo", w_iznosdo );
		
		textControlsPane.add("l_sifplacod", l_sifplacod );
		textControlsPane.add("w_sifplacod", w_sifplacod );
		textControlsPane.add("Cvrplacod",  Cvrplacod );
		
		textControlsPane.add("l_sifplacdo", l_sifplacdo );
		textControlsPane.add("w_sifplacdo", w_sifplacdo );
		textControlsPane.add("Cvrplacdo",  Cvrplacdo );
		

		textControlsPane.add("bl_daliopis", bl_daliopis );
		textControlsPane.add("b_daliopis", b_daliopis );

		
		textControlsPane.add("bl_sifra", bl_sifra );
		textControlsPane.add("b_sifra", b_sifra );
		
		textControlsPane.add("bl_ime", bl_ime );
		textControlsPane.add("b_ime", b_ime );
		
		textControlsPane.add("bl_sprava", bl_sprava );
		textControlsPane.add("b_sprava", b_sprava );
		
		
		
		
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wok1", wok1);
		textControlsPane.add("wok2", wok2);
		textControlsPane.add("wok3", wok3);


		// The preset and locking steps below run after the defaults and layout are in place, so
		// they override the initial values.
		setContentPane(textControlsPane);
		// Example: with args[10] = "1" and args[7] = "42", both customer fields become 42. The
		// service and performer ranges are narrowed only when their presets are non-zero;
		// otherwise they keep their full defaults.
		if(p_param==1){
			w_sifpartod.setValue(new Integer(p_sifpart)); 
		 	w_sifpartdo.setValue(new Integer(p_sifpart)); 
		 	if(p_sifsp!=0){
		 		w_sifspod.setValue(new Integer(p_sifsp));
		 		w_sifspdo.setValue(new Integer(p_sifsp)); 		
		 	};
		 	
		 	if(p_usluga!=0){
		 		w_uslugaod.setValue(new Integer(p_usluga));
		 		w_uslugado.setValue(new Integer(p_usluga));
		 	};
		};
		
		Fun.MyDebug("param1="+p_param1+"/"+p_nivo+"/");
		// At level "0", p_param1 has no effect. A negative p_param1 locks both date fields, which
		// keep sending today's date. The value 999999 locks both customer fields and the first
		// child component of each customer combo.
		if(p_nivo.compareTo("0")!=0){
			if(p_param1<0){
				w_datumod.setEnabled(false);
				w_datumdo.setEnabled(false);
			}
			
			if(p_param1==999999){
				w_sifpartod.setEnabled(false);
				w_sifpartdo.setEnabled(false);
				Csifpartod.getComponent(0).setEnabled(false);
				Csifpartdo.getComponent(0).setEnabled(false);

			}
		}
	}

	/**
	 * Returns true without changing any field.
	 */
	private boolean clear_data() {
		return true;
	}

	/** Control fields*/
	private boolean ctrl_flds() {
		// Starts as true and nothing changes it before it is returned.
		boolean w_return = true;
		
		
		return w_return;
	}

	
	/** Asks for the CSV output file; sets outFile and bcsv when one is chosen. */
	private boolean select_CSV(String par) {
		// Clearing bcsv first means a cancelled dialog or an exception leaves it false. The caller
		// then exports nothing.
		try {
			bcsv=false;
			// A SAVE dialog that opens in c:\ with a proposed name made from the trimmed argument
			// plus ".csv", for example CSV_kartice_korisnika.csv. setVisible blocks until the user
			// closes the dialog.
			FileDialog saveFile = new FileDialog(frame,Fun.Convert("Export u CSV"),FileDialog.SAVE);
			saveFile.setDirectory("c:\\");
			saveFile.setFile(par.trim()+".csv");
			saveFile.setVisible(true);
			// getFile() returns null when the user cancels, and the method then returns false.
			if (saveFile.getFile()==null) return false;
			
			outFile=saveFile.getDirectory()+saveFile.getFile();
			
			bcsv=true;
			return true; 

		} catch (java.lang.Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;
	}
	
	
	

	/**
	 * Forwards the arguments unchanged to the constructor and shows the frame on the calling
	 * thread. The constructor's argument layout therefore applies to command-line and programmatic
	 * launches alike.
	 */
	public static void main(String[] args) {

		Ft03p02_5 frm = new Ft03p02_5(args);
		frm.setVisible(true);

	}

}

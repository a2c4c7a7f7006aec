/*
 * Builds a Swing form for choosing filter ranges and a sort order, then passes them as a string
 * array to Ft03p03_6.main, which produces the listing. The constructor reads the launch arguments
 * into the p_ fields, loads settings through IniXml and obtains a connection. It then creates
 * range fields paired with lookup combos, a date range and three sort checkboxes, lays them out by
 * name with XmFormLayout, and optionally prefills the ranges from the arguments. Three print
 * buttons share one flow: check Autorizacija.K_Autorizacija, rebuild the array from the current
 * field text, add an ORDER BY clause, and send a mode code of "0", "2" or "3".
 */
package hr.obradex.ft.ft03p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.F_radnici_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class  Ft03p03_5 extends MyJFrame  {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Ft03p03_5";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	/**
	 * Replaced by IniXml.getConnection() at the end of the startup connection step and again at
	 * the start of each print handler.
	 */
	public Connection con = null;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String p_naslov = "";
	public String p_grupa = "";
	/**
	 * These four come from args[7] to args[10] and default to 0 when an argument is absent or not
	 * numeric; they only matter for the prefill at the end of the constructor.
	 */
	public int p_sifpart = 0;
	public int p_sifsp = 0;
	public int p_usluga = 0;
	public int p_param = 0;
	
	

	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public JFormattedTextField w_sifspod;
	public JFormattedTextField w_sifspdo;
	public JFormattedTextField w_clanovi;
	public JFormattedTextField w_tip;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_uslugaod;
	public JFormattedTextField w_uslugado;
	
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;
	public F_Tsprave_Combo Csifspod;
	public F_Tsprave_Combo Csifspdo;
	public F_radnici_Combo Csifspxod;
	public F_radnici_Combo Csifspxdo;
	
	public JCheckBox b_sifra;
	public JCheckBox b_ime;
	public JCheckBox b_sprava;
	
	


	JLabel poruka;
	/**
	 * Holds this frame so the anonymous listeners can pass it to Fun.Greska and close it.
	 */
	Ft03p03_5 frame;
	String     werrmsg = "";   //error pri kontroli MASTER file
	
	/**
	 * Passes the command line straight to the constructor, which reads args[0] to args[6] without
	 * a guard, so fewer than seven arguments throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		Ft03p03_5 frm = new  Ft03p03_5(args);
		frm.setVisible(true);
	}
	
	

	public  Ft03p03_5(String args[]) {
		
		super.setTitle("Spisak iz kartica korisnika");
		frame = this;
		setSize(900,300);
		Fun.center( this);
		// p_poduzece and p_godina are later run through Integer.parseInt, so they must hold
		// integer text or construction fails with NumberFormatException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		try {
			// A failure here is only printed and construction continues with the option reads
			// below.
			IniXml.IniXml( );
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Catching Exception covers both a missing argument (index out of bounds) and non-numeric
		// text, so each optional argument falls back to 0 on its own.
		try {
			p_param = Integer.parseInt(args[10]);
		} catch (Exception ep) {
			p_param = 0;
		}
		
			try {
				p_usluga = Integer.parseInt(args[9]);
			}catch (Exception ep){
				p_usluga = 0;
			}
		
		try {
			p_sifsp = Integer.parseInt(args[8]);
		} catch (Exception ep){
			p_sifsp = 0;
		}
		
		    try {
				p_sifpart = Integer.parseInt(args[7]);
			} catch (Exception ep){
				p_sifpart = 0;
			}
		
		
		
		
		// Each option has a fallback; dateFormat defaults to dd/MM/yyyy and is the pattern for
		// both date fields and for the date text sent to the report.
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath   = IniXml.opcije.get("acrobatpath","nema");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// Loads the configured JDBC driver class by name and opens a connection with the
		// configured credentials; any failure is printed and con stays null.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		   } catch (Exception sqle){
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   	      	   
	       } 
		   
		  // A connection opened above is closed here, and con then takes the connection from
		  // IniXml.getConnection().
		  try {
			  if (con != null) con.close();
		  } catch (Exception sqle) {
			  sqle.printStackTrace();
		  }
		  con =  IniXml.getConnection();
		 
		 
		// The handler does nothing, so closing the window, including the WINDOW_CLOSING sent by
		// the exit button, follows the frame's default close operation.
		this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		 }
		});

		

		// One formatter serves both bounds; "#####0" shows at least one digit and no grouping
		// separators.
		DecimalFormat         f_sifpart = new DecimalFormat("#####0");       
		w_sifpartod = new JFormattedTextField(f_sifpart);
		// The field holds 0 while the combo is built around it and is set to 1 afterwards, so the
		// range starts out as 1 to 999999.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_sifpartod       = new JLabel(Fun.Convert("Od korisnik-a"));
		w_sifpartod.setToolTipText(Fun.Convert("korisnik od kojeg listamo"));
		w_sifpartod.setColumns( 5);
		Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
		w_sifpartod.setValue(new Integer(1));
		Csifpartod.setToolTipText(Fun.Convert("Izaberi korisnika za do kojeg listamo !"));
		
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		w_sifpartdo.setValue(new Integer(0));
		w_sifpartdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_sifpartdo       = new JLabel(Fun.Convert("Do"));
		w_sifpartdo.setToolTipText(Fun.Convert("korisnik do kojeg listamo"));
		w_sifpartdo.setColumns( 5);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
		w_sifpartdo.setValue(new Integer(999999));
		Csifpartdo.setToolTipText(Fun.Convert("Izaberi korisnika do kojeg listamo !"));
		
		// Lookup range defaults to 1 to 9999.
		DecimalFormat         f_sifspod = new DecimalFormat("#####0");       
		w_sifspod = new JFormattedTextField(f_sifspod);
		w_sifspod.setValue(new Integer(1));
		w_sifspod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_sifspod       = new JLabel("Od usluge");
		l_sifspod.setLabelFor(w_sifspod);
		w_sifspod.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspod.setColumns( 5);
		Csifspod = new F_Tsprave_Combo(w_sifspod,15,Integer.parseInt(p_poduzece));
			
		DecimalFormat         f_sifspdo = new DecimalFormat("#####0");       
		w_sifspdo = new JFormattedTextField(f_sifspdo);
		w_sifspdo.setValue(new Integer(9999));
		w_sifspdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_sifspdo = new JLabel("Do");
		l_sifspdo.setLabelFor(w_sifspod);
		w_sifspdo.setToolTipText("Usluga ili sprava za koju listamo");
		w_sifspdo.setColumns( 5);
		Csifspdo = new F_Tsprave_Combo(w_sifspdo,15,Integer.parseInt(p_poduzece));
		
		DecimalFormat         f_clanovi = new DecimalFormat("#0");       
		w_clanovi = new JFormattedTextField(f_clanovi);
		w_clanovi.setValue(new Integer(0));
		w_clanovi.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel  l_clanovi = new JLabel("Članovi");
		JLabel         l_tip      = new JLabel("0-Svi, 1-Članovi, 3-Nisu član"+"ovi");
		l_clanovi.setLabelFor(w_sifspod);
		w_clanovi.setToolTipText("Da li je korisnik član");
		w_clanovi.setColumns( 2);
		
		// The mask "*" admits exactly one character of any kind; the checked ParseException is
		// swallowed.
		MaskFormatter f_tip = null;
		try {
				f_tip = new MaskFormatter( "*");
		} catch (ParseException e1) {
		}
		w_tip = new JFormattedTextField(f_tip);
		// A single space fills the one-character mask with a blank.
		w_tip.setValue(new String(" "));
		w_tip.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    JLabel         l_vrtip      = new JLabel("Tip korisnika");
		w_tip.setToolTipText("Tip partnera iz partnera");
		w_tip.setColumns( 1);
		
			
		// Starts at today and is moved below to the first day of the year in p_godina.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		w_datumod.setToolTipText("Od datuma za koji listamo");
		w_datumod.setColumns( 7);
		JLabel         l_datumdo       = new JLabel("Do ");
		//settiramo početni datum na 1.1. tekuće godine
		GregorianCalendar dod = new GregorianCalendar();  
		// Copies today into a calendar, sets day 1, month 0 (January) and the year parsed from
		// p_godina; the time of day is left as it is now.
		dod.setTime((Date)w_datumod.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
		dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		Date    odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// Worker range defaults to 0 to 9999, shown with at least one digit.
		DecimalFormat         f_uslugaod = new DecimalFormat("###0");       
		w_uslugaod = new JFormattedTextField(f_uslugaod);
		w_uslugaod.setValue(new Integer(0));
		w_uslugaod.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_uslugaod       = new JLabel("Obavio");
		l_uslugaod.setLabelFor(w_uslugaod);
		w_uslugaod.setToolTipText("Uslugu obavio");
		w_uslugaod.setColumns( 3);
		Csifspxod = new F_radnici_Combo(w_uslugaod,15,Integer.parseInt(p_poduzece));
		
		DecimalFormat         f_uslugado = new DecimalFormat("###0");       
		w_uslugado = new JFormattedTextField(f_uslugado);
		w_uslugado.setValue(new Integer(9999));
		w_uslugado.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel         l_uslugado       = new JLabel("Do");
		l_uslugado.setLabelFor(w_uslugado);
		w_uslugado.setToolTipText("Uslugu obavio");
		w_uslugado.setColumns( 3);
		Csifspxdo = new F_radnici_Combo(w_uslugado,15,Integer.parseInt(p_poduzece));
		
				
		// The end date stays today.
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new Date());
		w_datumdo.setToolTipText("Do datuma za koji listamo");
		w_datumdo.setColumns( 7);
		JLabel         l_datumod       = new JLabel("Od datuma");
		
		
		b_sifra    = new JCheckBox();
		b_ime    = new JCheckBox();
		b_sprava    = new JCheckBox();
		
		// Only this box starts checked, so with no changes the first handler sends "order by
		// t1.sifpart".
		b_sifra.setSelected(true);
		
		JLabel         bl_sifra    = new JLabel(Fun.Convert("Sort po šifri korisnika  "));
		JLabel         bl_ime    = new JLabel(Fun.Convert("Sort po datumu  "));
		JLabel         bl_sprava    = new JLabel(Fun.Convert("Sort po šifri usluga  "));
		b_sifra.setToolTipText(Fun.Convert("Da li da sortira po šifri korisnika"));
		b_ime.setToolTipText(Fun.Convert("Da li da sortira po datumu"));
		b_sprava.setToolTipText(Fun.Convert("Da li da sortira po šifri usluga"));
		
		
		
				
		// Starts green; the print handlers switch it to red after a run.
		poruka    = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel  textControlsPane = new JPanel();
		
		// The three print buttons differ only in the mode code in par[14] and whether sort columns
		// carry the t1. prefix.
		JButton  wok = new JButton("Kartice");
		JButton  wok1 = new JButton("Kartice+Arh");
		JButton  wok2 = new JButton("Arhiva");
		JButton  wcancel = new JButton(Fun.Convert("Clear"));
		JButton  wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton  whelp = new JButton(Fun.Convert("Pomo}"));
		
		

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		
		// Sends mode "0" with t1-qualified sort columns.
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				//poziv za print izabrane kartice korisnika
				String[] par		={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Slots 6 and 10 carry "Po30p03" and the operator for the authorization check, and
				// they are overwritten with report values only after the check returns, so the
				// check must come first.
				par[6] = "Po30p03";
				par[10] = p_operater;
				con       = IniXml.getConnection();  // getting database connection 
				
				// On refusal nothing is built and Fun.Greska is shown on this frame.
				if (Autorizacija.K_Autorizacija(par))
				{	
					try {
						//====Po30p03, neke od paramentara predajemo
						par[6] = p_operater;
						// getText sends the text as displayed, even if an edit has not been
						// committed; dates arrive in the dateFormat pattern.
						par[7] = w_sifpartod.getText();
						par[8] = w_sifpartdo.getText();
						par[9] = w_sifspod.getText();
						par[10] = w_sifspdo.getText();
						par[11] = w_datumod.getText();
						par[12] = w_datumdo.getText();
						// Joins the checked columns in the order code, date, service; for example
						// code and service checked gives " t1.sifpart, t1.sifsp", which becomes
						// "order by  t1.sifpart, t1.sifsp".
						String w_order = "";
						if (b_sifra.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +", "+"t1.sifpart" ;
							}else {
								w_order = w_order +" "+"t1.sifpart" ; 
							}	
						}
						if (b_ime.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +","+"t1.datum" ;
							} else {
								w_order = w_order +" "+"t1.datum" ; 
							}	
						};
						if (b_sprava.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +", "+"t1.sifsp" ;
							} else {
								w_order = w_order +" "+"t1.sifsp" ; 
							}	
						};
						// With no box checked the clause stays empty and par[13] is sent as "".
						if (w_order.trim().compareTo("")!=0) {
							w_order = "order by "+w_order;
						}
						
						par[13] = w_order;
						par[14] = "0";
						par[15] = w_uslugaod.getText();
						par[16] = w_uslugado.getText();
						
						Ft03p03_6 myprg = new Ft03p03_6();
						
						// Hands the whole array to Ft03p03_6; par[14] tells the report which of
						// the three button modes called it.
						myprg.main(par);
						
						poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(""));
					}catch (Exception ep) {
						ep.printStackTrace();
					}
				}else{
					Fun.Greska(frame);
				}	
			}
		});
		
		// Same flow as the first button but sends mode "2" with unqualified column names.
		wok1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				//poziv za print kartica i arhive
				String[] par		={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con       = IniXml.getConnection();  // getting database connection 
				
				if (Autorizacija.K_Autorizacija(par))
				{
					try {
						par[6] = p_operater;
						par[7] = w_sifpartod.getText();
						par[8] = w_sifpartdo.getText();
						par[9] = w_sifspod.getText();
						par[10] = w_sifspdo.getText();
						par[11] = w_datumod.getText();
						par[12] = w_datumdo.getText();
						String w_order = "";
						// No leading space here, so only the code box checked gives "order by
						// sifpart".
						if (b_sifra.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +", "+"sifpart" ;
							}else {
								w_order = w_order +"sifpart" ; 
							}	
						}
						if (b_ime.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +","+"datum" ;
							} else {
								w_order = w_order +" "+"datum" ; 
							}	
						};
						if (b_sprava.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +","+"sifsp" ;
							} else {
								w_order = w_order +" "+"sifsp" ; 
							}	
						};
						if (w_order.trim().compareTo("")!=0) {
							w_order = "order by "+w_order;
						}
						
						par[13] = w_order;
						par[14] = "2";
						par[15] = w_uslugaod.getText();
						par[16] = w_uslugado.getText();
						
						Ft03p03_6 myprg = new Ft03p03_6();
						
						myprg.main(par);
						
						poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(""));
					}catch (Exception ep) {
						ep.printStackTrace();
					}
				}else{
					Fun.Greska(frame);
				}	
			}
		});
		
		// Same flow and t1-qualified sort as the first button, but sends mode "3".
		wok2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				//poziv za print arhive kartica korisnika
				String[] par		={"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po30p03";
				par[10] = p_operater;
				con       = IniXml.getConnection();  // getting database connection 
				
				if (Autorizacija.K_Autorizacija(par))
				{	
					try {
						//====Po30p03, neke od paramentara predajemo
						par[6] = p_operater;
						par[7] = w_sifpartod.getText();
						par[8] = w_sifpartdo.getText();
						par[9] = w_sifspod.getText();
						par[10] = w_sifspdo.getText();
						par[11] = w_datumod.getText();
						par[12] = w_datumdo.getText();
						String w_order = "";
						if (b_sifra.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +", "+"t1.sifpart" ;
							}else {
								w_order = w_order +" "+"t1.sifpart" ; 
							}	
						}
						if (b_ime.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +","+"t1.datum" ;
							} else {
								w_order = w_order +" "+"t1.datum" ; 
							}	
						};
						if (b_sprava.isSelected()) {
							if (w_order.trim().compareTo("")!=0) {
								w_order = w_order +", "+"t1.sifsp" ;
							} else {
								w_order = w_order +" "+"t1.sifsp" ; 
							}	
						};
						if (w_order.trim().compareTo("")!=0) {
							w_order = "order by "+w_order;
						}
						
						par[13] = w_order;
						par[14] = "3";
						par[15] = w_uslugaod.getText();
						par[16] = w_uslugado.getText();
						
						Ft03p03_6 myprg = new Ft03p03_6();
						
						myprg.main(par);
						
						poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert(""));
					}catch (Exception ep) {
						ep.printStackTrace();
					}
				}else{
					Fun.Greska(frame);
				}	
			}
		});
		
		
		
		// Clear calls clear_data and ignores its boolean result.
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});

		// invokeLater runs the close after the current event finishes; the frame is hidden, then
		// WINDOW_CLOSING is sent so the window listeners and default close operation react.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
						WindowEvent.WINDOW_CLOSING));
				}
			});
		  }
		});	
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With no helpDirectory setting the path becomes "nema/Ft03p03_5.pdf".
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		
		
		// Single-cell panel so the message label fills a fixed 590 by 20 strip.
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each rule ties one edge of a named component to an edge of another, or of "form" (the
		// panel), plus or minus pixels; rows stack by chaining top to the previous row's
		// bottom+10, and buttons sit 8 pixels above the form bottom with the message strip 4
		// pixels above them.
		String  constraints[] = {
				"l_sifpartod.top=form.top+20",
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
				
				"l_datumod.top=l_uslugado.bottom+10",
				"l_datumod.left=form.left+20",
				"w_datumod.top=l_datumod.top",
				"w_datumod.left=w_sifspod.left",
				"l_datumdo.top=l_datumod.top",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumdo.top",
				"w_datumdo.left=l_datumdo.right+40",
		
				"bl_sifra.top=l_datumod.bottom+10",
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
				"wok.left=form.left+140",
				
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
				"whelp.left=wizlaz.right+20"
		};
			XmFormLayout   mfm = new XmFormLayout( constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout( mfm);
			textControlsPane.setPreferredSize(new Dimension(300, 300));
			// The name given to each add must match the names used in the constraint strings, or
			// the rules cannot find the component.
			textControlsPane.add("l_sifpartod", l_sifpartod);
			textControlsPane.add("w_sifpartod", w_sifpartod);
			textControlsPane.add("Csifpartod", Csifpartod);
			textControlsPane.add("l_sifpartdo", l_sifpartdo);
			textControlsPane.add("w_sifpartdo", w_sifpartdo);
			textControlsPane.add("Csifpartdo", Csifpartdo);
			textControlsPane.add("l_sifspod", l_sifspod);
			textControlsPane.add("w_sifspod", w_sifspod);
			textControlsPane.add("Csifspod", Csifspod);
			textControlsPane.add("l_sifspdo", l_sifspdo);
			textControlsPane.add("w_sifspdo", w_sifspdo);
			textControlsPane.add("Csifspdo", Csifspdo);
			textControlsPane.add("l_uslugaod", l_uslugaod);
			textControlsPane.add("w_uslugaod", w_uslugaod);
			textControlsPane.add("Csifspxod", Csifspxod);
			textControlsPane.add("l_uslugado", l_uslugado);
			textControlsPane.add("w_uslugado", w_uslugado);
			textControlsPane.add("Csifspxdo", Csifspxdo);
			textControlsPane.add("l_datumod", l_datumod);
			textControlsPane.add("w_datumod", w_datumod);
			textControlsPane.add("l_datumdo", l_datumdo);
			textControlsPane.add("w_datumdo", w_datumdo);
			
			textControlsPane.add("bl_sifra", bl_sifra);
			textControlsPane.add("b_sifra", b_sifra);
			textControlsPane.add("bl_ime", bl_ime);
			textControlsPane.add("b_ime", b_ime);
			textControlsPane.add("bl_sprava", bl_sprava);
			textControlsPane.add("b_sprava", b_sprava);
			textControlsPane.add("por", por);
			textControlsPane.add("wcancel", wcancel);
			textControlsPane.add("wizlaz", wizlaz);
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);
			textControlsPane.add("wok1", wok1);
			textControlsPane.add("wok2", wok2);
			
			
			
			// The frame keeps the 900 by 300 size set at the start, since pack is not called here.
			setContentPane(textControlsPane);
			
			// With args[10] equal to 1, the user range collapses to p_sifpart even when it is 0,
			// while the service and worker ranges narrow only for nonzero values; for example
			// args[7..10] of 15, 0, 7, 1 give user 15 to 15, service 1 to 9999 and worker 7 to 7.
			if (p_param == 1) {
				w_sifpartod.setValue(new Integer(p_sifpart));
				w_sifpartdo.setValue(new Integer(p_sifpart));
				if (p_sifsp != 0) {
					w_sifspod.setValue(new Integer(p_sifsp));
					w_sifspdo.setValue(new Integer(p_sifsp));
				}
				if (p_usluga != 0) {
					w_uslugaod.setValue(new Integer(p_usluga));
					w_uslugado.setValue(new Integer(p_usluga));
				}
				
			} 
			
			
			
			
			
		}
	
	
	private boolean clear_data(){
		              
	    return true;	
	}
	
	private boolean ctrl_flds(){
		              
	    return true;	
	}
}

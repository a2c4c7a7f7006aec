/*
 * Provides a Swing window for entering or correcting an offer (ponuda). An offer is stored as one
 * header row in s_tpregla, numbered item rows in s_tpresta and attachment lines in s_tprepri, all
 * through a single JDBC connection opened in the constructor from IniXml settings. Choosing a cost
 * code runs ProcitajTro and then PreracunajIznose, which prefill the item amount from the partner
 * contract (s_tugovori) and exchange rates. The OK button validates with ctrl_all, saves header,
 * item and attachments in one transaction, and then CitajStavke reloads the grid, recomputes the
 * totals and writes the total back to the header. Cost-type and contract values are carried
 * between these steps in instance fields rather than passed as arguments.
 */
package hr.obradex.ff.ff02p02;

import hr.obradex.util.BMException;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.RFormat;
import hr.obradex.util.S_Tdobavlj_Combo;
import hr.obradex.util.S_Tisposta_Combo;
import hr.obradex.util.S_Tparitet_Combo;
import hr.obradex.util.S_Ttrosak_Combo;
import hr.obradex.util.S_Tusluge_Combo;
import hr.obradex.util.S_Tuvoznik_Combo;
import hr.obradex.util.S_Tvozilo_Combo;
import hr.obradex.util.Tkratval_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Each window owns its own Connection for its whole life. Closing the window, whether by the
 * frame's close box or by the Izlaz button, closes that connection, calls pomrefresh on the parent
 * list and disposes the frame.
 */
public class Ff02p02_1 extends MyJFrame {

	/**
	 * Doubles as the name of the help PDF opened by the Pomoć button and as the program name
	 * written into the log entry by del_stavka.
	 */
	public String w_prghelp = "Ff02p02_1";

	/**
	 * Filled from IniXml in the constructor, with "undef" when a key is absent; only the help
	 * directory and the four database settings are used below.
	 */
	public String helpDirectory 	= "";
	public String databaseDirectory	= "";
	public String sNameOfPdf		= "";
	public String acrobatpath		= "";
	public String pdfDirectory		= "";
	public String dbDriver			= "";
	public String dbUrl				= "";
	public String dbUser			= "";
	public String dbPassword		= "";
	/**
	 * Shared by every query in the class; write groups switch autocommit off and back on around
	 * their statements, so nothing else should toggle it while a save is running.
	 */
	public Connection con;

	/**
	 * Default is replaced by the configured format and used to parse the date fields in
	 * ins_stavka, IzracunajDvo, PreracunajIznose and CitajDev. The masked arrival and dispatch
	 * fields and the check in ctrl_all use a fixed dd/MM/yyyy instead.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * Copied from args[0] to args[8] in this order by the constructor. p_poduzece and p_godina are
	 * concatenated directly into the WHERE clause of almost every SQL statement, so they must hold
	 * plain numeric text.
	 */
	public String p_poduzece= "0";
	public String p_nivo= "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina= "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_brorac = "";
	/**
	 * "I" opens the window for a new offer and "U" loads the existing offer i_brojracuna; any
	 * other value keeps the generic title and takes the load path on startup.
	 */
	public String p_akcija = "I";
	/**
	 * Current offer number; it stays 0 until the first OK writes a header, after which the OK
	 * handler copies the newly assigned number back in from w_brojracuna.
	 */
	int	i_brojracuna			= 0;
	/**
	 * Number of rows in the grid array: 100 blank rows at startup, then the count of stored items
	 * plus 100 after each CitajStavke, so there are always empty rows below the data.
	 */
	int wbrojac = 100;
	/**
	 * Running totals rebuilt from zero by CitajStavke on every reload; d_totracun holds the
	 * discounted sum plus VAT, which is what ends up in the header's totracun column.
	 */
	double		d_totpdv = 0;
	double		d_totracun = 0;
	double		d_totpopust = 0;
	double		d_total = 0;
	double		d_osnpop = 0;
	/**
	 * Tax percentage of the cost code last read by ProcitajTro, taken from s_tporez through the
	 * cost's porez link; PreracunajIznose uses it for percentage-tax items.
	 */
	double d_postpor = 0;
	/**
	 * Attributes of the current cost code. ProcitajTro and Citaj1Red set them for the row being
	 * edited, but CitajStavke overwrites them with each grid row, so after a reload they describe
	 * the last stored item. ins_stavka stores i_tiptros into the item row.
	 */
	int i_tiptros = 0;
	int i_porez	= 0;
	int i_kada	= 0;
	String s_trosplatpr	= "";
	/**
	 * Contract terms loaded by PreracunajIznose from the first matching s_tugovori row; they stay
	 * at their previous values if no contract is found.
	 */
	int i_dvo = 0;
	String s_fixpost="";
	double d_uvozpost=0;
	double d_uvozfix=0;
	double d_izvozpost=0;
	double d_izvozfix=0;
	double d_minimum=0;
	double d_maximum=0;
	double d_imenovanje=0;
	/**
	 * Percentage used for interest items (tiptros 5). Both IzracunajDvo and PreracunajIznose set
	 * it, and the w_brojpi focus listener reads it.
	 */
	double d_posttrplpr=0;
	double d_garanpost=0;
	double d_garanfix=0;
	double d_prijava=0;
	/**
	 * Rate per single currency unit, computed as srednji / jedinica; a list entry of 750.00 for
	 * 100 units gives 7.50.
	 */
	double d_tecaj=0;
	double d_srednji=0;
	int i_jedinica=0;	
	/**
	 * Status line under the grid. Success messages are shown in green and failures in red; some
	 * paths only change the text and keep the previous color.
	 */
	JLabel poruka;
	/**
	 * Listing window that opened this one; it is told to refresh when this window closes.
	 */
	Ff02p02	parent;
	Ff02p02_1	frame;
	/**
	 * Read-only item grid. Column 0 holds the item number, and 0 there marks a blank filler row.
	 */
	private JTable jt;
	public String werrmsg="";

	/**
	 * Header fields of the offer, above the separator; their values are bound by position in
	 * ins_stavka and reloaded by CitajPonudu.
	 */
	JFormattedTextField w_brojracuna;
	JFormattedTextField w_ispostava;
	JFormattedTextField w_vrstaprom;
	JFormattedTextField w_nasapoz1;
	JFormattedTextField w_nasapoz2;
	JFormattedTextField w_vasapoz;
	JFormattedTextField w_sifpart;
	Tkratval_Combo Csifval;
	JFormattedTextField w_iznval;
	JFormattedTextField w_datpri;
	JFormattedTextField w_datotp;
	JFormattedTextField	w_pakovanje;
	JFormattedTextField	w_sifosl;
	JFormattedTextField	w_vrstarobe;
	JFormattedTextField	w_siftran;
	JFormattedTextField	w_tezina;
	JFormattedTextField	w_datcar;
	JFormattedTextField	w_datval;
	JFormattedTextField	w_datdug;
	JFormattedTextField	w_dev;
	JFormattedTextField	w_iznosd;
	/**
	 * Attachment text, one attachment per line; SpremiPriloge stores each non-blank line as its
	 * own s_tprepri row.
	 */
	JTextArea 			w_prilozi;
	JFormattedTextField	w_avanstxt;
	JFormattedTextField	w_avansizn;
	JFormattedTextField	w_totpdv;
	JFormattedTextField	w_totracun;
	JFormattedTextField	w_totpopust;
	JFormattedTextField	w_total;
	/**
	 * Item entry row below the header: number, cost code, unit price, count, discount percentage
	 * and amount of the item being added or corrected.
	 */
	JFormattedTextField	w_redbr;
	JFormattedTextField	w_siftro;
	JFormattedTextField	w_cijena;
	JFormattedTextField	w_brojpi;
	JFormattedTextField	w_popustp;
	JFormattedTextField	w_iznos;
	/**
	 * Lookup combos. The ones built with a text field share that field with the code entry beside
	 * them; the others are read and written only through getText and setText.
	 */
	S_Tisposta_Combo Cispostava;
	S_Tusluge_Combo vrstapromCombo;
	Tpartner_Combo Csifpart;
	S_Tparitet_Combo Cparitet;
	S_Tdobavlj_Combo Cdobavlj;
	S_Tuvoznik_Combo Cuvoznik; 
	S_Tvozilo_Combo Cvozpri;
	S_Tvozilo_Combo Cvozotp;
	Oslobodjenje_Combo Coslob;
	Transakcija_Combo Ctrans;
	Tvalute_Combo Cdev;
	S_Ttrosak_Combo Csiftro;
	JLabel l_brojracuna;
	JLabel l_ispostava;
	JLabel l_vrstaprom;
	JLabel l_nasapoz1;
	JLabel l_nasapozpre;
	JLabel l_nasapozsl;
	JLabel l_vasapoz;
	JLabel l_sifpart;
	JLabel l_sifval;
	JLabel l_paritet;
	JLabel l_dobavlj;
	JLabel l_uvoznik;
	JLabel l_datpri;
	JLabel l_datotp;
	JLabel	l_pakovanje;
	JLabel	l_sifosl;
	JLabel	l_vrstarobe;
	JLabel	l_siftran;
	JLabel	l_tezina;
	JLabel	l_datcar;
	JLabel	l_datval;
	JLabel	l_datdug;
	JLabel	l_dev;
	JLabel	l_prilozi;
	JLabel	l_avanstxt;
	JLabel	l_totpdv;
	JLabel	l_totracun;
	JLabel	l_totpopust;
	JLabel	l_total;
	JLabel	l_redbr;
	JLabel	l_siftro;
	JLabel	l_Csiftro;
	JLabel	l_cijena;
	JLabel	l_brojpi;
	JLabel	l_popustp;
	JLabel	l_iznos;

	/**
	 * Column titles of the grid; the constructor replaces the last title by offer year before the
	 * grid is built, and CitajStavke reuses the array on every reload.
	 */
	String[] titles = {"R.br.", "Šifra", "Naziv troška", "Popust %", "Hrvatskih kuna"}; 

	/**
	 * Model that receives the reloaded data; the grid is first built from a plain array and
	 * switches to this model on the first CitajStavke.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Numeric offer year, used only to pick the currency title of the amount column.
	 */
	int i_godina;

	/**
	 * Builds the whole window from a nine-element argument array and, for existing offers, loads
	 * the stored data once the event queue is free. ParseException comes from the MaskFormatter
	 * constructors, and Integer.parseInt throws if the year argument is not a number.
	 */
	@SuppressWarnings("deprecation")
	public Ff02p02_1(String[] args, Ff02p02 prnt) throws ParseException {

		// This generic title stays only when the action is neither "I" nor "U".
		super.setTitle("Unos/ispravak ponude");            
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_brorac = args[7];
		p_akcija = args[8];

		i_godina = Integer.parseInt(p_godina);
		
		// From 2023 the amount column is titled in euro, otherwise in kuna; for example a year
		// argument of "2022" keeps "Hrvatskih kuna".
		if (i_godina>=2023) {
			titles[4] = "Eura"; 
		} else {
			titles[4] = "Hrvatskih kuna"; 
		}
		
		i_brojracuna = Fun.Str2Int(p_brorac);

		if (p_akcija.compareTo("I")==0) {
			frame.setTitle("Unos ponude");
		}
		if (p_akcija.compareTo("U")==0) {            
			frame.setTitle("Ispravak ponude");   
		}

		// A failure to read the configuration is only printed, and the lookups below then run
		// against whatever IniXml already holds.
		try {
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}
		
		helpDirectory 	= IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath	= IniXml.opcije.get("acrobatpath", "undef");
		dbDriver		= IniXml.opcije.get("dbDriver", "undef");
		dbUrl			= IniXml.opcije.get("dbUrl", "undef");
		dbUser			= IniXml.opcije.get("dbUser", "undef");
		dbPassword		= IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		//- open connection
		try {
			// The JDBC driver class is loaded by name from configuration before the connection is
			// opened. If this fails, con stays null and every later database call fails inside its
			// own catch block.
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager. getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}


		// Each cleanup step swallows its own exception so that dispose is always reached, even
		// when the connection is already closed or the parent refresh fails.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e1){}
				try { parent.pomrefresh(); } catch (Exception e1){}
				frame.dispose();
			}
		});

		//********* kontrolirani unos ***************
		//************* cijeli brojevi ********
		DecimalFormat f_sifra2 = new DecimalFormat("#0"); 
		// Integer patterns limit code fields to plain digits; f_iznos groups thousands and always
		// shows two decimals.
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat f_popustp = new DecimalFormat("###0.00");
		DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

		//*************** stringovi *******
		MaskFormatter f_a3 = new MaskFormatter("***");
		// A "*" in a MaskFormatter accepts any character. An empty f_datum field therefore reads
		// as "  /  /    ", the exact text ctrl_all compares against.
		MaskFormatter f_a6 = new MaskFormatter("******");
		MaskFormatter f_a13 = new MaskFormatter("*************");
		MaskFormatter f_a15 = new MaskFormatter("***************");
		MaskFormatter f_datum =new MaskFormatter("**/**/****");;

		//***************upisivanje na ekran 
		w_brojracuna = new JFormattedTextField(f_sifra6);
		w_ispostava = new JFormattedTextField(f_sifra4);
		w_vrstaprom = new JFormattedTextField(f_sifra2);
		w_nasapoz1 = new JFormattedTextField(f_sifra4);
		w_nasapoz2 = new JFormattedTextField(f_sifra4);
		w_vasapoz = new JFormattedTextField(f_a6);
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_iznval = new JFormattedTextField(f_iznos);
		w_datpri = new JFormattedTextField(f_datum);
		w_datotp = new JFormattedTextField(f_datum);
		w_pakovanje = new JFormattedTextField();
		w_sifosl = new JFormattedTextField(f_sifra2);
		w_vrstarobe = new JFormattedTextField();
		w_siftran = new JFormattedTextField(f_sifra2);
		w_tezina = new JFormattedTextField();
		// These three date fields hold java.util.Date values through SimpleDateFormat, unlike
		// w_datpri and w_datotp, which hold masked strings. CitajPonudu therefore formats the
		// stored arrival and dispatch dates as text but sets the other three as Date objects.
		w_datcar = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdug = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datval = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dev = new JFormattedTextField(f_sifra4);
		w_iznosd = new JFormattedTextField(f_iznos);
		w_avanstxt = new JFormattedTextField();
		w_avansizn = new JFormattedTextField(f_iznos);
		w_totpdv = new JFormattedTextField(f_iznos);
		w_totracun = new JFormattedTextField(f_iznos);
		w_totpopust = new JFormattedTextField(f_iznos);
		w_total = new JFormattedTextField(f_iznos);
		// Line wrap is off so that each visible line is one attachment line. The initial single
		// space is trimmed away when saved, so a new offer stores no attachments.
		w_prilozi = new JTextArea(6,50);
				w_prilozi.setLineWrap(false);
				w_prilozi.setText(" ");
				JScrollPane priloziScrollPane = new JScrollPane(w_prilozi);
				priloziScrollPane.setVerticalScrollBarPolicy(
                        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);


		// All lookup combos are created for the company in p_poduzece; some take it as text and
		// others as the number produced by Fun.Str2Int.
		Csifval 	= new Tkratval_Combo(p_poduzece);
		Cispostava = new S_Tisposta_Combo(w_ispostava,p_poduzece);
		vrstapromCombo = new S_Tusluge_Combo(w_vrstaprom,p_poduzece);
		Csifpart	= new Tpartner_Combo(w_sifpart,15,p_poduzece);
 		Cparitet 	= new S_Tparitet_Combo(p_poduzece);
		Cdobavlj = new S_Tdobavlj_Combo(p_poduzece);
		Cuvoznik	= new S_Tuvoznik_Combo(p_poduzece);
		Cvozpri	= new S_Tvozilo_Combo(p_poduzece);
		Cvozotp	= new S_Tvozilo_Combo(p_poduzece);
		Coslob	    = new Oslobodjenje_Combo(w_sifosl,10,Fun.Str2Int(p_poduzece));	
		Ctrans		= new Transakcija_Combo(w_siftran,7,Fun.Str2Int(p_poduzece));
		Cdev		= new Tvalute_Combo(w_dev,15,Fun.Str2Int(p_poduzece));
		w_redbr = new JFormattedTextField(f_sifra4);
		w_siftro = new JFormattedTextField(f_sifra4);
		w_cijena = new JFormattedTextField(f_iznos);
		w_brojpi = new JFormattedTextField(f_sifra4);
		w_popustp = new JFormattedTextField(f_popustp);
		w_iznos = new JFormattedTextField(f_iznos);
		Csiftro	= new S_Ttrosak_Combo(w_siftro,p_poduzece);



		//******************* desno *******************
		w_brojracuna.setHorizontalAlignment(SwingConstants.RIGHT);
		// Numeric and amount fields are right-aligned so that digits line up with the grid's
		// right-aligned columns.
		w_ispostava.setHorizontalAlignment(SwingConstants.RIGHT);
		w_vrstaprom.setHorizontalAlignment(SwingConstants.RIGHT);
		w_nasapoz1.setHorizontalAlignment(SwingConstants.RIGHT);
		w_nasapoz2.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznval.setHorizontalAlignment(SwingConstants.RIGHT);
		w_tezina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_avansizn.setHorizontalAlignment(SwingConstants.RIGHT);
		w_totpdv.setHorizontalAlignment(SwingConstants.RIGHT);
		w_totracun.setHorizontalAlignment(SwingConstants.RIGHT);
		w_totpopust.setHorizontalAlignment(SwingConstants.RIGHT);
		w_total.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_siftro.setHorizontalAlignment(SwingConstants.RIGHT);
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		w_brojpi.setHorizontalAlignment(SwingConstants.RIGHT);
		w_popustp.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifosl.setHorizontalAlignment(SwingConstants.RIGHT);
		w_siftran.setHorizontalAlignment(SwingConstants.RIGHT);
		w_dev.setHorizontalAlignment(SwingConstants.RIGHT);
		w_iznosd.setHorizontalAlignment(SwingConstants.RIGHT);


		//**************** start values *****************
		w_brojracuna.setValue(new Integer(0));
		// Defaults for a new offer: branch 23, traffic type 1, exemption 10, transaction 1,
		// currency EUR, and today for the customs, service and value dates.
		w_ispostava.setValue(new Integer(23));
		w_vrstaprom.setValue(new Integer(1));
		w_nasapoz1.setValue(new Integer(0));
		w_nasapoz2.setValue(new Integer(0));
		w_vasapoz.setValue(new String(""));
		w_sifpart.setValue(new Integer(0));
		Csifval.setValue(new String("EUR"));
		w_iznval.setValue(new Double(0));
		w_datpri.setValue(new String(""));
		w_datotp.setValue(new String(""));
		w_pakovanje.setValue(new String(""));
		w_sifosl.setValue(new Integer(10));
		w_vrstarobe.setValue(new String(""));
		w_siftran.setValue(new Integer(1));
		w_tezina.setValue(new String());
		w_datcar.setValue(new java.util.Date());
		w_datdug.setValue(new java.util.Date());
		w_datval.setValue(new java.util.Date());
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0));
		w_avanstxt.setValue(new String(""));
		w_avansizn.setValue(new Double(0));
		w_totpdv.setValue(new Double(0));
		w_totracun.setValue(new Double(0));
		w_totpopust.setValue(new Double(0));
		w_total.setValue(new Double(0));
		w_redbr.setValue(new Integer(0));
		w_siftro.setValue(new Integer(0));
		w_cijena.setValue(new Double(0));
		w_brojpi.setValue(new Integer(0));
		w_popustp.setValue(new Double(0));
		w_iznos.setValue(new Double(0));

		//**************** disabled values ***************
		w_brojracuna.setEnabled(false);
		// Computed fields are read-only. PreracunajIznose re-enables the unit price and count only
		// for cost codes 2 and 12 and for interest items, and disables them again on the next
		// lookup.
		w_totpdv.setEnabled(false);
		w_totracun.setEnabled(false);
		w_totpopust.setEnabled(false);
		w_total.setEnabled(false);
		w_iznosd.setEnabled(false);
		w_cijena.setEnabled(false);
		w_brojpi.setEnabled(false);
		// The darker blue keeps the disabled totals readable instead of the default grey.
		w_totpdv.setDisabledTextColor(Color.blue.darker());
		w_totracun.setDisabledTextColor(Color.blue.darker());
		w_totpopust.setDisabledTextColor(Color.blue.darker());
		w_total.setDisabledTextColor(Color.blue.darker());
		w_iznosd.setDisabledTextColor(Color.blue.darker());

		//********************* labels *******************
		l_brojracuna = new JLabel("Ponuda br.");
		// l_nasapozpre starts as a placeholder; the listeners and CitajPonudu overwrite it with a
		// prefix built from the branch and the traffic type.
		l_ispostava = new JLabel("Ispostava");
		l_vrstaprom = new JLabel("Vrsta prometa");
		l_nasapoz1 = new JLabel("Naša pozicija");
		l_nasapozpre= new JLabel("0000-");
		l_nasapozsl= new JLabel("/");
		l_vasapoz= new JLabel("Vaša pozicija");
		l_sifpart= new JLabel("Šifra partnera");
		l_sifval= new JLabel("Vrijednost");
		l_paritet= new JLabel("Paritet");
		l_dobavlj= new JLabel("Dobavljač/Primaoc");
		l_uvoznik= new JLabel("Uvoznik/Izvoznik");
		l_datpri= new JLabel("Prispjelo");
		l_datotp= new JLabel("Otpremljeno");
		l_pakovanje= new JLabel("Broj i vrsta pakovanja");
		l_sifosl= new JLabel("Šifra oslobođenja");
		l_vrstarobe= new JLabel("Vrsta robe");
		l_siftran= new JLabel("Vrsta transakcije");
		l_tezina= new JLabel("Težina kg");
		l_datcar= new JLabel("Datum carinjenja");
		l_datdug= new JLabel("Datum usluge");
		l_datval= new JLabel("Datum valute");
		l_prilozi= new JLabel("Prilozi");
		l_avanstxt= new JLabel("Avans");
		l_totpdv= new JLabel("Ukupno PDV");
		l_totracun= new JLabel("Ukupno Račun");
		l_totpopust= new JLabel("Popust");
		l_total= new JLabel("Ukupno za naplatu");
		l_dev= new JLabel("Deviza");
		l_nasapozpre.setHorizontalAlignment(SwingConstants.LEFT);
		l_redbr= new JLabel("Red.br.");
		l_siftro= new JLabel("Šifra");
		l_Csiftro= new JLabel("Naziv troška");
		l_cijena= new JLabel("              Cijena");
		l_brojpi= new JLabel("                   Broj");
		l_popustp= new JLabel("Popust %");
		l_iznos= new JLabel("Hrvatskih kuna");
		l_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		l_brojpi.setHorizontalAlignment(SwingConstants.RIGHT);

		//********************** setLabelFor ******************
		l_brojracuna.setLabelFor(w_brojracuna);
		l_ispostava.setLabelFor(w_ispostava);
		l_vrstaprom.setLabelFor(w_vrstaprom);
		l_nasapoz1.setLabelFor(w_nasapoz1);
		l_vasapoz.setLabelFor(w_vasapoz);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifval.setLabelFor(Csifval);
		l_paritet.setLabelFor(Cparitet);
		l_dobavlj.setLabelFor(Cdobavlj);
		l_uvoznik.setLabelFor(Cuvoznik);
		l_datpri.setLabelFor(w_datpri);
		l_datotp.setLabelFor(w_datotp);
		l_pakovanje.setLabelFor(w_pakovanje);
		l_sifosl.setLabelFor(w_sifosl);
		l_vrstarobe.setLabelFor(w_vrstarobe);
		l_siftran.setLabelFor(w_siftran);
		l_tezina.setLabelFor(w_tezina);
		l_datcar.setLabelFor(w_datcar);
		l_datdug.setLabelFor(w_datdug);
		l_datval.setLabelFor(w_datval);
		l_dev.setLabelFor(w_dev);
		l_prilozi.setLabelFor(w_prilozi);
		l_avanstxt.setLabelFor(w_avanstxt);
		l_totpdv.setLabelFor(w_totpdv);
		l_totracun.setLabelFor(w_totracun);
		l_totpopust.setLabelFor(w_totpopust);
		l_total.setLabelFor(w_total);
		l_redbr.setLabelFor(w_redbr); 
		l_siftro.setLabelFor(w_siftro); 
		l_Csiftro.setLabelFor(Csiftro); 
		l_cijena.setLabelFor(w_cijena); 
		l_brojpi.setLabelFor(w_brojpi); 
		l_popustp.setLabelFor(w_popustp); 
		l_iznos.setLabelFor(w_iznos); 

		//**** tooltips *****
		w_brojracuna.setToolTipText("Broj ponude");
		w_ispostava.setToolTipText("Šifra ispostave");
		w_vrstaprom.setToolTipText("Vrsta prometa/usluge");
		w_sifpart.setToolTipText("Šifra kupca");
		Csifval.setToolTipText("Oznaka valute");
		w_iznval.setToolTipText("Ukupni iznos u odabranoj valuti");
		w_datpri.setToolTipText("Datum prispijeća pošiljke");
		w_datotp.setToolTipText("Datum otpreme pošiljke");
		w_pakovanje.setToolTipText("Broj i vrsta pakovanja");
		w_vrstarobe.setToolTipText("Vrsta robe");
		w_tezina.setToolTipText("Težina kg");
		w_datcar.setToolTipText("Datum carinjenja");
		w_datdug.setToolTipText("Datum usluge");
		w_datval.setToolTipText("Datum valute");
		w_prilozi.setToolTipText("Prilozi");
		w_avanstxt.setToolTipText("Opis avansa");
		w_avansizn.setToolTipText("Iznos avansa");
		w_totpdv.setToolTipText("Ukupni iznos PDV-a");
		w_totracun.setToolTipText("Ukupni iznos računa");
		w_totpopust.setToolTipText("Ukupni iznos popusta");
		w_total.setToolTipText("Ukupni iznos za naplatu");
		Coslob.setToolTipText("Izaberi vrstu oslobođenja plaćanja poreza");
		Ctrans.setToolTipText("Izaberi vrstu transakcije");
		w_dev.setToolTipText("Šifra devize (kod ispisa ukupnog iznosa)");
		w_iznosd.setToolTipText("Devizni iznos");
		w_redbr.setToolTipText("Redni broj stavke");
		w_siftro.setToolTipText("Šifra troška");
		Csiftro.setToolTipText("Naziv troška");
		w_cijena.setToolTipText("Jedinični iznos/cijena");
		w_brojpi.setToolTipText("Broj prijava ili naimenovanja");
		w_popustp.setToolTipText("Postotak popusta");
		w_iznos.setToolTipText("Iznos troška");

		//******************* setColumns *******************
		w_brojracuna.setColumns(6);
		w_ispostava.setColumns(4);
		w_vrstaprom.setColumns(2);
		w_nasapoz1.setColumns(4);
		w_nasapoz2.setColumns(4);
		w_vasapoz.setColumns(6);
		w_sifpart.setColumns(6);
		Csifval.setColumns(3);
		w_iznval.setColumns(12);
		w_datpri.setColumns(8);
		w_datotp.setColumns(8);
		w_pakovanje.setColumns(30);
		w_sifosl.setColumns(2);
		w_vrstarobe.setColumns(30);
		w_siftran.setColumns(2);
		w_tezina.setColumns(12);
		w_datcar.setColumns(8);
		w_datdug.setColumns(8);
		w_datval.setColumns(8);
		w_dev.setColumns(3);
		w_avanstxt.setColumns(30);
		w_avansizn.setColumns(12);
		w_totpdv.setColumns(12);
		w_totracun.setColumns(12);
		w_totpopust.setColumns(12);
		w_total.setColumns(12);
		w_iznosd.setColumns(12);
		w_redbr.setColumns(4); 
		w_siftro.setColumns(4); 
		w_cijena.setColumns(10); 
		w_brojpi.setColumns(10); 
		w_popustp.setColumns(8); 
		w_iznos.setColumns(12); 

		//****************** panel *************************
		JPanel textControlsPane = new JPanel();

		// A single-space text keeps the label's height so the layout does not jump when a message
		// appears.
		poruka = new JLabel(" ");     
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		///*********************pripremi dugmadi***********************
		final JButton wnovi= new JButton("Novi slog");
		// The buttons are final because the anonymous listeners call doClick on them to chain
		// actions: OK and Brisanje end with Novi slog, and leaving the amount field presses OK.
		final JButton wok= new JButton("OK");
		final JButton wispravak= new JButton("Ispravak");
		final JButton wbrisanje= new JButton("Brisanje");
		final JButton wstampa= new JButton("Štampa");
		final JButton wizlaz= new JButton("Izlaz");
		JButton whelp= new JButton("Pomoć");    

		///****************** mnemonics *********************
		wnovi.setMnemonic(KeyEvent.VK_N);
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Rebuilds the position prefix as a two-digit branch plus a two-digit traffic type plus
		// "-"; for example branch 23 and traffic type 1 give "2301-". The work is deferred until
		// the current event has finished, and the same code is attached to both text fields and
		// both combos.
		w_ispostava.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						int vrs = Fun.Str2Int(w_vrstaprom.getText());
						int isp = Fun.Str2Int(w_ispostava.getText());
						l_nasapozpre.setText(RFormat.FormatInteger(isp,"00")+RFormat.FormatInteger(vrs,"00")+"-");
					}
				});
			}
		});

		((DBSN_Combo)Cispostava.getComponent(0)).addActionListener(new ActionListener() {
			// getComponent(0) is cast to DBSN_Combo, so this depends on the branch combo's first
			// child being that type.
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						int vrs = Fun.Str2Int(w_vrstaprom.getText());
						int isp = Fun.Str2Int(w_ispostava.getText());
						l_nasapozpre.setText(RFormat.FormatInteger(isp,"00")+RFormat.FormatInteger(vrs,"00")+"-");
					}
				});
			}
		});

		w_vrstaprom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						int vrs = Fun.Str2Int(w_vrstaprom.getText());
						int isp = Fun.Str2Int(w_ispostava.getText());
						l_nasapozpre.setText(RFormat.FormatInteger(isp,"00")+RFormat.FormatInteger(vrs,"00")+"-");
					}
				});
			}
		});

		((DBSN_Combo)vrstapromCombo.getComponent(0)).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						int vrs = Fun.Str2Int(w_vrstaprom.getText());
						int isp = Fun.Str2Int(w_ispostava.getText());
						l_nasapozpre.setText(RFormat.FormatInteger(isp,"00")+RFormat.FormatInteger(vrs,"00")+"-");
					}
				});
			}
		});

		// On entering the importer/exporter combo, it is prefilled with the partner combo's text,
		// but only when the combo is still empty and the offer has not been saved yet (number 0).
		Cuvoznik.addFocusListener(new FocusAdapter() 
		{
			public void focusGained(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						try {

							if (Cuvoznik.getText().trim().compareTo("")==0 && Fun.Str2Int(w_brojracuna.getText())==0) {
								Cuvoznik.setText(((JFormattedTextField)Csifpart.getComponent(0)).getText().trim());
							}

						} catch (Exception e) {
							
							e.printStackTrace();
							System.out.println(e.getMessage());
						}
					} //run
				});
			}
		});

		// The edit is committed first so that IzracunajDvo compares the newly typed service date,
		// not the previous value.
		w_datdug.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 

						try {

							try { w_datdug.commitEdit(); } 
							catch (Exception e) { ; }

							IzracunajDvo();

						} catch (Exception e) {
							

							e.printStackTrace();
							System.out.println(e.getMessage());
						}
					} //run
				});
			}
		});

		// Recomputes the amount due after an advance change. w_totracun shows the gross total
		// including discount, so the discount is subtracted again: 1000 - 50 - 200 gives 750, the
		// same value CitajStavke would produce.
		w_avansizn.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 

						try {

							try { w_avansizn.commitEdit(); } 
							catch (Exception e) { ; }

							double ava = MyDouble.parseDouble(w_avansizn.getText().trim());
							double tot = MyDouble.parseDouble(w_totracun.getText().trim()) - MyDouble.parseDouble(w_totpopust.getText().trim());
							w_total.setValue(new Double(tot-ava));

						} catch (Exception e) {
							

							e.printStackTrace();
							System.out.println(e.getMessage());
						}
					} //run
				});
			}
		});

		//******************************************** novi zapis **********************
		wnovi.addActionListener(new ActionListener() {
			// Prepares a blank item row: clears only the item fields, proposes the next free item
			// number from the database and moves focus to the cost code.
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
				w_redbr.setValue(new Integer(GetNRedni(i_brojracuna)));

				SwingUtilities.invokeLater(new Runnable() {
					public void run() { 
						w_siftro.requestFocusInWindow();

					}
				});
			}

		});

		//***************************************** OK ********************************
		wok.addActionListener(new ActionListener() {
			// Saves the entered row. ctrl_all must pass first; then ins_stavka runs with
			// autocommit off and is committed or rolled back as a whole.
			public void actionPerformed(ActionEvent e) {

				//******
				poruka.setText(" ");
				if (ctrl_all()) {
					//********************************************
					try {
						con.setAutoCommit(false);
						ins_stavka();
						con.commit();
						// ins_stavka has just written the final offer number into w_brojracuna, so
						// a newly numbered offer becomes the current one here.
						i_brojracuna = Fun.Str2Int(w_brojracuna.getText());
						// CitajStavke updates the header total after the commit while autocommit
						// is still off; under JDBC rules the setAutoCommit(true) call below
						// commits that update.
						CitajStavke(w_brojracuna.getText());
						wnovi.doClick();
					}
					catch (Exception sqle) {
						try{
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (Exception e1){}
					}
					// Runs after both the success and the failure path, so the connection is never
					// left in manual-commit mode once OK finishes.
					try{con.setAutoCommit(true);} catch (Exception e1){}
				} //if
			}
		});
		//***************************************** Ispravak ********************************
		wispravak.addActionListener(new ActionListener() {

			// Loads the selected grid row into the item fields for correction. A selected blank
			// filler row (number 0) and no selection give different red messages.
			public void actionPerformed(ActionEvent e) 
			{

				try {

					// Selection is cell-based, but getSelectedRow still returns the row of the
					// selected cell.
					int yk = jt.getSelectedRow();
					if (yk>-1) {
						String redni = jt.getValueAt(yk,0).toString().trim();
						if (Fun.Str2Int(redni)==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Najprije selektiraj stavku za ispravak");
						} else {
							Citaj1Red(w_brojracuna.getText().trim(),redni);

							jt.clearSelection();
							w_siftro.requestFocusInWindow();
							poruka.setText("");
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za ispravak");
					}

				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		//***************************************** brisanje ********************************
		wbrisanje.addActionListener(new ActionListener() {

			// Deletes the selected item, then reloads the grid, which also recomputes and stores
			// the header total, and prepares a new blank row.
			public void actionPerformed(ActionEvent e) 
			{

				try {

					int yk = jt.getSelectedRow();
					if (yk>-1) {
						//******** koristimo isti model kao kod ispravka za provjeru ispravnosti reda
						String redni = jt.getValueAt(yk,0).toString().trim();
						if (Fun.Str2Int(redni)==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Najprije selektiraj stavku za brisanje");
						} else {
							// del_stavka reads the selected row for its log text, so the selection
							// must still be set when it is called; it is cleared only afterwards.
							del_stavka(w_brojracuna.getText().trim(),redni);
							CitajStavke(w_brojracuna.getText());
							jt.clearSelection();
							wnovi.doClick();
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za brisanje");
					}

				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		//***************************************** izlaz ********************************
		wizlaz.addActionListener(new ActionListener() {
			// Sends a closing event instead of disposing directly, so that the window listener's
			// cleanup runs.
			public void actionPerformed(ActionEvent e)
			{
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}

		});

		//********************************** stampa **********************
		wstampa.addActionListener(new ActionListener() {
			// Prints the saved offer through Ff02p02_101.main; an offer number of 0 means nothing
			// has been saved yet, so only a hint is shown.
			public void actionPerformed(ActionEvent evt) {

				int yk = Fun.Str2Int(w_brojracuna.getText());
				// Thirteen parameters are passed positionally. Entry 6 is first set to a program
				// name but replaced by the operator before the call, and entries 7 and 8 both
				// carry the current offer number.
				String[] par={"","","","","","","","","","","","",""};
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Ff02p02_2";	

				try{

					if(yk == 0) {
						poruka.setText(" Prije štampe bilo bi poželjno unesti barem 1 stavku ! ");

					} else {
						par[6]=p_operater;
						par[7]=w_brojracuna.getText().trim();
						par[8]=w_brojracuna.getText().trim();

						Ff02p02_101.main(par);
						jt.clearSelection();
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}

				} catch (Exception ep) {
					
					ep.printStackTrace();
				}

			} // actionPerformed
		});

		//********************************** help **********************
		whelp.addActionListener(new ActionListener() {
			// Opens the help document named after w_prghelp in the configured help directory by
			// handing its path to Fun.run.
			public void actionPerformed(ActionEvent evt) {

				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});


//		********************* poruka label		
		JPanel por=new JPanel();    
		// A one-cell GridLayout stretches the status label across the fixed 720-pixel strip.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(720,20));        


		// ************************** jtable ***********************
		Object[][] stats	= getFileStats();

		// Cells are never editable; every change goes through the item fields and the OK button,
		// so the grid only mirrors the database.
		jt=new JTable(stats,titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// A double click works like pressing Ispravak on the clicked row.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					poruka.setText(" ");
					wispravak.doClick();
				}
			}
		});

		// Horizontal scrolling is used instead of auto-resize so that the preferred widths below
		// are kept.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221,255,242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);

		// set the custom renderer for all table headers
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every header column gets the shared multi-line renderer and the bold header font set
		// just above.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).
			setHeaderRenderer(h_renderer);
		}

		// Column widths and renderers are applied here for the initial grid and again in
		// CitajStavke, because setModel rebuilds the columns and loses them.
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(620);
		jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);

		//**************default render za desno pozicioniranje stringa
		// create a custom cellRenderer
		DecimalRenderer right = new DecimalRenderer(f_iznos);
		// Item number, cost code, discount and amount are right-aligned through DecimalRenderer;
		// the cost name is left-aligned.
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// create a custom cellRenderer
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);
		// create a custom cellRenderer
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		// Get a TableColumn object from the TableColumnModel
		TableColumn c0 = jt.getColumnModel().getColumn(0); 
		// Set the cellRenderer property of the Column
		c0.setCellRenderer(right);

		// Get a TableColumn object from the TableColumnModel
		TableColumn c1 = jt.getColumnModel().getColumn(1); 
		// Set the cellRenderer property of the Column
		c1.setCellRenderer(right);

		// Get a TableColumn object from the TableColumnModel
		TableColumn c2 = jt.getColumnModel().getColumn(2); 
		// Set the cellRenderer property of the Column
		c2.setCellRenderer(left);

		// Get a TableColumn object from the TableColumnModel
		TableColumn c3 = jt.getColumnModel().getColumn(3); 
		// Set the cellRenderer property of the Column
		c3.setCellRenderer(right);

		// Get a TableColumn object from the TableColumnModel
		TableColumn c4 = jt.getColumnModel().getColumn(4); 
		// Set the cellRenderer property of the Column
		c4.setCellRenderer(right);

		// Add the jtable to a vertical-scrolling pane.
		JScrollPane jsp = new JScrollPane(jt);

		// Leaving the cost code field commits the typed code and then looks up the cost and
		// recomputes the amount.
		w_siftro.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				try { w_siftro.commitEdit(); } 
				catch (Exception e1) { ; }
				ProcitajTro();
			} 
		});      

		// **** combo tros *****
		Csiftro.addFocusListener(new FocusAdapter() 
		{
			// Leaving the cost combo repeats the same lookup, which reads the code from w_siftro,
			// so a name chosen in the combo takes effect once the combo has updated that field.
			public void focusLost(FocusEvent e) {
				ProcitajTro();
			} 
		});      

		// Leaving the amount field presses OK, so tabbing past the amount saves the row without a
		// mouse click.
		w_iznos.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() { 
					public void run() { 
						wok.doClick();
					} //run
				});
			} 
		});      

		// When a price and count are entered by hand (cost codes 2, 12 and interest items),
		// leaving the count recomputes the amount: price 250 with count 2 gives 500.00.
		w_brojpi.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() { 
					public void run() { 
						double cijena = MyDouble.parseDouble(w_cijena.getText().trim());
						int brojpi = Fun.Str2Int(w_brojpi.getText());
						// For interest items the price holds the principal and the count holds
						// days, and d_posttrplpr scales by day: 10000 × 30 × 0.05/100 gives
						// 150.00.
						if (i_tiptros==5) {
							//+++++ iznos za naplatu = glavnica * broj dana * posttrplpr/100
							w_iznos.setValue(new Double(Fun.round(cijena * brojpi * (d_posttrplpr/100),2)));
						} else {
							w_iznos.setValue(new Double(Fun.round(cijena * brojpi,2)));
						}
					} //run
				});
			} 
		});

//		********************** fill the screen
		JSeparator linija=new JSeparator();

		JSeparator linija1=new JSeparator();

		//****************************************
		String[] cons = {
				"l_brojracuna.top=form.top+20",
				"l_brojracuna.left=form.left+20",
				"w_brojracuna.vcenter=l_brojracuna.vcenter",
				"w_brojracuna.left=Cdobavlj.left",

				"l_ispostava.top=l_brojracuna.bottom+12",
				"l_ispostava.left=l_brojracuna.left",
				"w_ispostava.vcenter=l_ispostava.vcenter",
				"w_ispostava.left=w_brojracuna.left",
				"Cispostava.vcenter=l_ispostava.vcenter",
				"Cispostava.left=w_ispostava.right+8",
				"Cispostava.right=form.hcenter",

				"l_vrstaprom.vcenter=l_ispostava.vcenter",
				"l_vrstaprom.left=form.hcenter+20",
				"w_vrstaprom.vcenter=l_ispostava.vcenter",
				"w_vrstaprom.left=l_vrstaprom.right+8",
				"vrstapromCombo.vcenter=l_vrstaprom.vcenter",
				"vrstapromCombo.left=w_vrstaprom.right+8",
				"vrstapromCombo.right=form.right-20",

				"l_nasapoz1.top=l_ispostava.bottom+12",
				"l_nasapoz1.left=l_brojracuna.left",
				"l_nasapozpre.vcenter=l_nasapoz1.vcenter",
				"l_nasapozpre.left=w_brojracuna.left",
				"w_nasapoz1.vcenter=l_nasapoz1.vcenter",
				"w_nasapoz1.left=l_nasapozpre.right+4",
				"l_nasapozsl.vcenter=l_nasapoz1.vcenter",
				"l_nasapozsl.left=w_nasapoz1.right+4",
				"w_nasapoz2.vcenter=l_nasapoz1.vcenter",
				"w_nasapoz2.left=l_nasapozsl.right+4",

				"l_vasapoz.vcenter=l_nasapoz1.vcenter",
				"l_vasapoz.left=l_vrstaprom.left",
				"w_vasapoz.vcenter=l_vasapoz.vcenter",
				"w_vasapoz.left=w_vrstaprom.left",

				"l_sifpart.top=l_nasapoz1.bottom+12",
				"l_sifpart.left=l_brojracuna.left",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_brojracuna.left",
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=w_sifpart.right+8",
				"Csifpart.right=form.right-20",

				"l_sifval.top=l_sifpart.bottom+12",
				"l_sifval.left=l_brojracuna.left",
				"Csifval.vcenter=l_sifval.vcenter",
				"Csifval.left=w_brojracuna.left",
				"w_iznval.vcenter=l_sifval.vcenter",
				"w_iznval.left=Csifval.right+8",

				"l_paritet.vcenter=l_sifval.vcenter",
				"l_paritet.left=l_vrstaprom.left",
				"Cparitet.vcenter=l_sifval.vcenter",
				"Cparitet.left=w_vrstaprom.left",
				"Cparitet.right=form.right-20",

				"l_dobavlj.top=l_sifval.bottom+12",
				"l_dobavlj.left=l_brojracuna.left",
				"Cdobavlj.vcenter=l_dobavlj.vcenter",
				"Cdobavlj.left=l_dobavlj.right+8",
				"Cdobavlj.right=form.right-20",

				"l_uvoznik.top=l_dobavlj.bottom+12",
				"l_uvoznik.left=l_brojracuna.left",
				"Cuvoznik.vcenter=l_uvoznik.vcenter",
				"Cuvoznik.left=w_brojracuna.left",
				"Cuvoznik.right=form.right-20",

				"l_datpri.top=l_uvoznik.bottom+12",
				"l_datpri.left=l_brojracuna.left",
				"w_datpri.vcenter=l_datpri.vcenter",
				"w_datpri.left=w_brojracuna.left",
				"Cvozpri.vcenter=l_datpri.vcenter",
				"Cvozpri.left=w_datpri.right+8",
				"Cvozpri.right=form.right-20",

				"l_datotp.top=l_datpri.bottom+12",
				"l_datotp.left=l_brojracuna.left",
				"w_datotp.vcenter=l_datotp.vcenter",
				"w_datotp.left=w_brojracuna.left",
				"Cvozotp.vcenter=l_datotp.vcenter",
				"Cvozotp.left=w_datotp.right+8",
				"Cvozotp.right=form.right-20",

				"l_pakovanje.top=l_datotp.bottom+12",
				"l_pakovanje.left=l_brojracuna.left",
				"w_pakovanje.vcenter=l_pakovanje.vcenter",
				"w_pakovanje.left=l_pakovanje.right+8",
				"w_pakovanje.right=form.hcenter",

				"l_sifosl.vcenter=l_pakovanje.vcenter",
				"l_sifosl.left=l_vrstaprom.left",
				"w_sifosl.vcenter=l_sifosl.vcenter",
				"w_sifosl.left=l_sifosl.right+10",
				"Coslob.vcenter=l_sifosl.vcenter",
				"Coslob.left=w_sifosl.right+10",
				"Coslob.right=form.right-20",

				"l_vrstarobe.top=l_pakovanje.bottom+12",
				"l_vrstarobe.left=l_brojracuna.left",
				"w_vrstarobe.vcenter=l_vrstarobe.vcenter",
				"w_vrstarobe.left=w_pakovanje.left",
				"w_vrstarobe.right=form.hcenter",

				"l_siftran.vcenter=l_vrstarobe.vcenter",
				"l_siftran.left=l_vrstaprom.left",
				"w_siftran.vcenter=l_siftran.vcenter",
				"w_siftran.left=w_sifosl.left",
				"Ctrans.vcenter=l_siftran.vcenter",
				"Ctrans.left=w_siftran.right+10",
				"Ctrans.right=Coslob.right",

				"l_prilozi.top=l_vrstarobe.bottom+12",
				"l_prilozi.left=l_brojracuna.left",
				"priloziScrollPane.top=l_prilozi.top",
				"priloziScrollPane.left=w_brojracuna.left",
				"priloziScrollPane.right=form.hcenter",
				"priloziScrollPane.bottom=l_dev.bottom",

				"l_tezina.top=l_prilozi.top",
				"l_tezina.left=l_vrstaprom.left",
				"w_tezina.vcenter=l_tezina.vcenter",
				"w_tezina.left=w_sifosl.left",

				"l_datcar.top=l_tezina.bottom+12",
				"l_datcar.left=l_vrstaprom.left",
				"w_datcar.vcenter=l_datcar.vcenter",
				"w_datcar.left=w_sifosl.left",
				"l_datval.vcenter=l_datcar.vcenter",
				"l_datval.left=w_datcar.right+10",
				"w_datval.vcenter=l_datval.vcenter",
				"w_datval.left=l_datval.right+8",

				"l_datdug.top=l_datcar.bottom+12",
				"l_datdug.left=l_vrstaprom.left",
				"w_datdug.vcenter=l_datdug.vcenter",
				"w_datdug.left=w_datcar.left",

				"l_dev.top=l_datdug.bottom+12",
				"l_dev.left=l_vrstaprom.left",
				"w_dev.vcenter=l_dev.vcenter",
				"w_dev.left=w_datcar.left",
				"Cdev.vcenter=l_dev.vcenter",
				"Cdev.left=w_dev.right+8",
				"Cdev.right=w_iznosd.left-8",
				"w_iznosd.vcenter=l_dev.vcenter",
				"w_iznosd.right=form.right-20",

				"l_avanstxt.top=priloziScrollPane.bottom+12",
				"l_avanstxt.left=l_brojracuna.left",
				"w_avanstxt.vcenter=l_avanstxt.vcenter",
				"w_avanstxt.left=w_brojracuna.left",
				"w_avanstxt.right=w_avansizn.left-20",
				"w_avansizn.vcenter=l_avanstxt.vcenter",
				"w_avansizn.right=priloziScrollPane.right",

				"l_totpdv.top=l_avanstxt.bottom+12",
				"l_totpdv.left=l_brojracuna.left",
				"w_totpdv.vcenter=l_totpdv.vcenter",
				"w_totpdv.left=w_brojracuna.left",
				"l_totracun.vcenter=l_totpdv.vcenter",
				"l_totracun.left=l_vrstaprom.left",
				"w_totracun.vcenter=l_totracun.vcenter",
				"w_totracun.right=form.right-20",

				"l_totpopust.top=l_totpdv.bottom+12",
				"l_totpopust.left=l_brojracuna.left",
				"w_totpopust.vcenter=l_totpopust.vcenter",
				"w_totpopust.left=w_brojracuna.left",
				"l_total.vcenter=l_totpopust.vcenter",
				"l_total.left=l_vrstaprom.left",
				"w_total.vcenter=l_total.vcenter",
				"w_total.right=w_totracun.right",

				"linija.top=l_totpopust.bottom+6",
				"linija.left=form.left+20",
				"linija.right=form.right-20",

				"l_redbr.top=linija.bottom+6",
				"l_redbr.right=w_redbr.right",
				"l_siftro.top=l_redbr.top",
				"l_siftro.right=w_siftro.right",
				"l_Csiftro.top=l_redbr.top",
				"l_Csiftro.left=Csiftro.left",
				"l_cijena.top=l_redbr.top",
				"l_cijena.right=w_cijena.right",
				"l_brojpi.top=l_redbr.top",
				"l_brojpi.right=w_brojpi.right",
				"l_popustp.top=l_redbr.top",
				"l_popustp.right=w_popustp.right",
				"l_iznos.top=l_redbr.top",
				"l_iznos.right=w_iznos.right",


				"w_redbr.top=l_redbr.bottom+12",
				"w_redbr.left=form.left+20",
				"w_siftro.top=w_redbr.top",
				"w_siftro.left=w_redbr.right+8",
				"Csiftro.vcenter=w_redbr.vcenter",
				"Csiftro.left=w_siftro.right+8",
				"Csiftro.right=w_cijena.left-8",
				"w_cijena.top=w_redbr.top",
				"w_cijena.right=w_brojpi.left-8",
				"w_brojpi.top=w_redbr.top",
				"w_brojpi.right=w_popustp.left-8",
				"w_popustp.top=w_redbr.top",
				"w_popustp.right=w_iznos.left-8",
				"w_iznos.top=w_redbr.top",
				"w_iznos.right=form.right-20",


				"linija1.top=w_redbr.bottom+4",
				"linija1.left=form.left+20",
				"linija1.right=form.right-20",

				"jsp.top=linija1.bottom+8",
				"jsp.left=linija1.left",
				"jsp.right=linija1.right",
				"jsp.bottom=por.top-8",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",

				"wnovi.top=wispravak.top",
				"wnovi.right=wok.left-4",
				"wok.top=wispravak.top",
				"wok.right=wispravak.left-4",
				"wispravak.top=wbrisanje.top",
				"wispravak.right=wbrisanje.left-4",
				"wbrisanje.bottom=form.bottom-2",
				"wbrisanje.hcenter=form.hcenter",
				"wstampa.top=wispravak.top",
				"wstampa.left=wbrisanje.right+4",
				"wizlaz.top=wispravak.top",
				"wizlaz.left=wstampa.right+4",
				"whelp.top=wispravak.top",
				"whelp.left=wizlaz.right+4",		
		};
		// XmFormLayout places each component by the constraint strings in cons, which refer to
		// components by the names given in the add calls below, so a renamed or missing name
		// breaks the layout rules that use it.
		XmFormLayout mfm=new XmFormLayout(cons);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(1024, 800));

		// Every name string must match the one used in cons; the order of the add calls does not
		// affect positions.
		textControlsPane.add("l_brojracuna",l_brojracuna);
		textControlsPane.add("l_ispostava",l_ispostava);
		textControlsPane.add("l_vrstaprom",l_vrstaprom);
		textControlsPane.add("l_nasapoz1",l_nasapoz1);
		textControlsPane.add("l_nasapozpre",l_nasapozpre);
		textControlsPane.add("l_nasapozsl",l_nasapozsl);
		textControlsPane.add("l_vasapoz",l_vasapoz);
		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("l_sifval",l_sifval);
		textControlsPane.add("l_paritet",l_paritet);
		textControlsPane.add("l_dobavlj",l_dobavlj);
		textControlsPane.add("l_uvoznik",l_uvoznik);
		textControlsPane.add("l_datpri",l_datpri);
		textControlsPane.add("l_datotp",l_datotp);
		textControlsPane.add("l_pakovanje",l_pakovanje);
		textControlsPane.add("l_sifosl",l_sifosl);
		textControlsPane.add("l_vrstarobe",l_vrstarobe);
		textControlsPane.add("l_siftran",l_siftran);
		textControlsPane.add("l_tezina",l_tezina);
		textControlsPane.add("l_datcar",l_datcar);
		textControlsPane.add("l_datdug",l_datdug);
		textControlsPane.add("l_datval",l_datval);
		textControlsPane.add("l_dev",l_dev);
		textControlsPane.add("l_prilozi",l_prilozi);
		textControlsPane.add("l_avanstxt",l_avanstxt);
		textControlsPane.add("l_totpdv",l_totpdv);
		textControlsPane.add("l_totracun",l_totracun);
		textControlsPane.add("l_totpopust",l_totpopust);
		textControlsPane.add("l_total",l_total);
		textControlsPane.add("l_redbr",l_redbr);
		textControlsPane.add("l_siftro",l_siftro);
		textControlsPane.add("l_Csiftro",l_Csiftro);
		textControlsPane.add("l_cijena",l_cijena);
		textControlsPane.add("l_brojpi",l_brojpi);
		textControlsPane.add("l_popustp",l_popustp);
		textControlsPane.add("l_iznos",l_iznos);
		textControlsPane.add("w_brojracuna",w_brojracuna);
		textControlsPane.add("w_ispostava",w_ispostava);
		textControlsPane.add("w_vrstaprom",w_vrstaprom);
		textControlsPane.add("w_nasapoz1",w_nasapoz1);
		textControlsPane.add("w_nasapoz2",w_nasapoz2);
		textControlsPane.add("w_vasapoz",w_vasapoz);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Csifval",Csifval);
		textControlsPane.add("w_iznval",w_iznval);
		textControlsPane.add("w_datpri",w_datpri);
		textControlsPane.add("w_datotp",w_datotp);
		textControlsPane.add("w_pakovanje",w_pakovanje);
		textControlsPane.add("w_sifosl",w_sifosl);
		textControlsPane.add("w_vrstarobe",w_vrstarobe);
		textControlsPane.add("w_siftran",w_siftran);
		textControlsPane.add("w_tezina",w_tezina);
		textControlsPane.add("w_datcar",w_datcar);
		textControlsPane.add("w_datdug",w_datdug);
		textControlsPane.add("w_datval",w_datval);
		textControlsPane.add("w_dev",w_dev);
		textControlsPane.add("w_iznosd",w_iznosd);
		textControlsPane.add("Coslob",Coslob);
		textControlsPane.add("Ctrans",Ctrans);
		textControlsPane.add("Cdev",Cdev);
		textControlsPane.add("w_avanstxt",w_avanstxt);
		textControlsPane.add("w_avansizn",w_avansizn);
		textControlsPane.add("w_totpdv",w_totpdv);
		textControlsPane.add("w_totracun",w_totracun);
		textControlsPane.add("w_totpopust",w_totpopust);
		textControlsPane.add("w_total",w_total);
		textControlsPane.add("w_redbr",w_redbr);
		textControlsPane.add("w_siftro",w_siftro);
		textControlsPane.add("w_cijena",w_cijena);
		textControlsPane.add("w_brojpi",w_brojpi);
		textControlsPane.add("w_popustp",w_popustp);
		textControlsPane.add("w_iznos",w_iznos);
		textControlsPane.add("Csiftro",Csiftro);
		textControlsPane.add("Cispostava",Cispostava);
		textControlsPane.add("vrstapromCombo",vrstapromCombo);
		textControlsPane.add("Csifpart",Csifpart);
		textControlsPane.add("Cparitet",Cparitet);
		textControlsPane.add("Cdobavlj",Cdobavlj);
		textControlsPane.add("Cuvoznik",Cuvoznik);
		textControlsPane.add("Cvozpri",Cvozpri);
		textControlsPane.add("Cvozotp",Cvozotp);
		textControlsPane.add("priloziScrollPane",priloziScrollPane);
		textControlsPane.add("linija",linija);
		textControlsPane.add("linija1",linija1);
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("por",por);
		textControlsPane.add("wnovi",wnovi);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wispravak",wispravak);
		textControlsPane.add("wbrisanje",wbrisanje);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		setContentPane(textControlsPane);

		// The item row is cleared before the first item number is set on the event queue.
		clear_data();
		
		//************* krenemo u obradu odatle **********************
		w_redbr.setEnabled(false);
		// Runs after construction has finished, so the queries and focus requests work on a fully
		// built window.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { 
				w_brojracuna.setEnabled(false);
				// A new offer starts at the branch field; the value is committed so that the
				// prefix listeners and ctrl_all read it.
				if (p_akcija.compareTo("I")==0) {
					w_ispostava.setValue(new Integer(23));
					try { w_ispostava.commitEdit(); } catch (Exception e1){}
					w_ispostava.requestFocusInWindow();
				} else {
					// An existing offer loads the header first, because CitajStavke reads the
					// traffic type and the advance from the header fields to compute tax and the
					// amount due.
					w_brojracuna.setValue(new Integer(i_brojracuna));
					try { w_brojracuna.commitEdit(); } catch (Exception e1){}
					try {
						CitajPonudu(w_brojracuna.getText());
						CitajStavke(w_brojracuna.getText());
					} catch (Exception e1) {
						
						e1.printStackTrace();
						System.out.println(e1.getMessage());
						poruka.setText(e1.getMessage());
					}
					w_siftro.requestFocusInWindow();
				}
				// The proposed next item number is set in both modes; for a new offer i_brojracuna
				// is usually 0, which normally gives 1.
				w_redbr.setValue(new Integer(GetNRedni(i_brojracuna)));
			}
		});

		// Fixed 1024×800 size, matching the preferred size of the form panel.
		setSize(1024,800);
		Fun.center(this);

	} //end constructor ***************************************************************************************

	//************************** sve clear-ima *****************************************************
	private void clear_data() {
		//***** unos nove stavke *******************************************************************
		w_siftro.setValue(new Integer(0));
		Csiftro.setText(new String());
		w_cijena.setValue(new Double(0));
		w_brojpi.setValue(new Integer(0));
		w_popustp.setValue(new Double(0));
		w_iznos.setValue(new Double(0));
	}

	//***************************** provjeri komande iz formi *****************************************
	private boolean ctrl_all() {

		// Checks the header in order (branch, traffic type, partner, at least one of the two
		// shipment dates) and stops at the first failure with a message. For the first item a cost
		// code is required as well.
		try {

			//**** sifispostava ***
			if (!Fun.ctrl_Combo(poruka,w_ispostava,l_ispostava,Cispostava)) return false;

			//**** vrstaprom ***
			if (!Fun.ctrl_Combo(poruka,w_vrstaprom,l_vrstaprom,vrstapromCombo)) return false;

			//**** partner ***
			if (!Fun.ctrl_Unos_Ob(poruka,w_sifpart,l_sifpart,6)) return false;

			//**** datumi ***
			Date datpri= Fun.Str2Date(w_datpri.getText(),"dd/MM/yyyy",false);    
			Date datotp= Fun.Str2Date(w_datotp.getText(),"dd/MM/yyyy",false);    

			// Both shipment dates failing to parse, including both being blank, is an error. Focus
			// goes to the dispatch date when the arrival mask is untouched, and otherwise to the
			// arrival date.
			if (datpri==null && datotp==null) {
				poruka.setText("(Neispravan format datuma) Potrebno je unesti datum prispijeća ili datum otpreme.");
				poruka.setForeground(Color.red);
				if (w_datpri.getText().compareTo("  /  /    ")==0) {
					w_datotp.requestFocusInWindow();
				} else {
					w_datpri.requestFocusInWindow();
				}
				return false;
			}
			// With a cost code of 0 and an item number above 1 (items already exist), the header
			// alone can be saved; for example an offer with 3 items proposes item 4, and OK then
			// only updates the header.
			if (Fun.Str2Int(w_siftro.getText())==0 && Fun.Str2Int(w_redbr.getText())>1) {
				return true;
			}

			//***** obavezne cifre troska ****
			if (!Fun.ctrl_Unos_Ob(poruka,w_siftro,l_siftro,4)) return false;
			// Reached only after all checks have passed.
			return true;

		} catch (Exception e) {
			
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return true;
		}

	}

	//**********************obrisi stavku **************************************
	private void del_stavka(String sbrorac, String sred) throws BMException {

		// Deletes one item in its own transaction, closes the gap in item numbers and logs the
		// deleted values. The caller reloads the grid afterwards.
		try {

			int brorac = Fun.Str2Int(sbrorac);
			int redni  = Fun.Str2Int(sred);
			// The selected grid row is read only to build the log text below, before the grid is
			// reloaded.
			int yk = jt.getSelectedRow();
			// The delete, renumbering and log entry are committed together below, or rolled back
			// together in the catch block.
			con.setAutoCommit(false);

			//*************** brisanje stavke *****************************
			PreparedStatement stmt = con.prepareStatement(
					"delete from s_tpresta " +
							" where poduzece  = "+p_poduzece + 
							"   and godina    = "+p_godina + 
							"   and brojracuna= "+brorac + 
							"   and redbr     = "+redni
					);
			stmt.executeUpdate();
			stmt.close();
			//***************** podesi redne brojeve ******************
			stmt = con.prepareStatement(
					"update s_tpresta "+
							"   set redbr=redbr+9999 " +
							" where poduzece  = "+p_poduzece + 
							"   and godina    = "+p_godina + 
							"   and brojracuna= "+brorac + 
							"   and redbr     > "+redni
					);
			// Renumbering is done in two updates, +9999 and then -10000, a net shift of -1.
			// Deleting item 2 of items 1 to 4 moves 3 and 4 to 10002 and 10003 and then to 2 and
			// 3, so no intermediate number equals one still in use as long as numbers stay below
			// 10000.
			stmt.executeUpdate();
			stmt.close();
			stmt = con.prepareStatement(
					"update s_tpresta "+
							"   set redbr=redbr-10000 " +
							" where poduzece  = "+p_poduzece + 
							"   and godina    = "+p_godina + 
							"   and brojracuna= "+brorac + 
							"   and redbr     > "+redni
					);
			stmt.executeUpdate();
			stmt.close();

			//******** logiranje **********
			Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,
					System.getProperty("user.name")+"@"+Fun.getIP()+"  je obrisao/la slog br. "+
							redni+" iz računa br. "+brorac+
							". (Tro="+jt.getValueAt(yk,1).toString().trim()+", "+
							"Naz="+jt.getValueAt(yk,2).toString().trim()+", "+
							"Pop="+jt.getValueAt(yk,3).toString().trim()+", "+
							"Izn="+jt.getValueAt(yk,4).toString().trim()+")"
					);


			con.commit();
			con.setAutoCommit(true);

			clear_data();
			poruka.setText("Stavka obrisana");

		}
		catch (Exception sqle) {
			// Rollback and autocommit restore are tried separately so that a failing rollback
			// still leaves autocommit on; the error is then rethrown with a German-free Croatian
			// prefix to the OK-style dialog of the caller.
			try{con.rollback();} catch (Exception e){}
			try{con.setAutoCommit(true);} catch (Exception e){}
			throw new BMException("Greška kod brisanja stavke\n" + sqle.getMessage());
		}

	}

	//*************** ins_update stavku **************************************
	private void ins_stavka() throws BMException {
		// Writes the header and the current item inside the caller's transaction. insglava marks a
		// brand-new offer, which selects the header insert; otherwise the header is updated.
		boolean insglava=false;
		try {
			int brorac = Fun.Str2Int(w_brojracuna.getText());
			int redni  = Fun.Str2Int(w_redbr.getText());
			// A new offer takes its number from the counter row read FOR UPDATE and stores
			// number+1 back; a counter of 57 gives offer 57 and leaves 58 in tbroj, and a counter
			// of 0 gives offer 1 and leaves 2.
			if (brorac==0) {
				insglava=true;
				//*************** citaj broj racuna ***********
				brorac = citaj_broj();
				if (brorac==0) {
					brorac = 1;
				}
				//*************** update broj *****************
				if (!update_broj(brorac+1)) throw new BMException("Greška kod ažuriranja brojača 851\n(možda nije prijavljen sa oj = 0?)");
			}

			// Header insert with 31 placeholders; sysdat and racun are filled by the database and
			// a constant. The update prepared later binds the same columns at the same positions,
			// so one set of bind calls serves both.
			PreparedStatement stmtg = con.prepareStatement("insert into s_tpregla "+
					"  ( "+
					" ispostava ,"+
					" vrstaprom ,"+
					" nasapoz1  ,"+
					" nasapoz2  ,"+
					" vasapoz   ,"+
					" sifpart   ,"+
					" sifval    ,"+
					" iznval    ,"+
					" paritet   ,"+
					" dobavljac ,"+
					" uvoznik   ,"+
					" datpri    ,"+
					" vozpri    ,"+
					" datotp    ,"+
					" vozotp    ,"+
					" pakovanje ,"+
					" vrstarobe ,"+
					" tezina    ,"+
					" datdug    ,"+
					" datval    ,"+
					" datcar    ,"+
					" avanstxt  ,"+
					" avansizn  ,"+
					" totracun  ,"+
					" sysdat    ,"+
					" racun     ,"+
					" sifosl    ,"+
					" siftran   ,"+
					" dev       ,"+
					" iznosd    ,"+
					" poduzece  ,"+
					" godina    ,"+
					" brojracuna  "+
					") values "+
					"(?,?,?,?,?,"+
					"          ?,?,?,?,?,"+
					"          ?,?,?,?,?,"+
					"          ?,?,?,?,?,"+
					"          ?,?,?,?,"+
					"  CURRENT_DATE,"+
					"0,"+
					"?,?,?,?,?,?,?"+
					" )"
					);
			// Item insert; the update that may replace it keeps the same parameter order, siftro
			// to naztros and then the four key columns.
			PreparedStatement stmt = con.prepareStatement("insert into s_tpresta "+
					" ( "+
					" siftro    ," +
					" iznos     ," +
					" tiptros   ," +
					" popustp   ," +
					" iznosbp   ," +
					" naztros   ," +
					" poduzece  ," +
					" godina    ," +
					" brojracuna,"+
					" redbr       "+
					") values "+
					"(?,?,?,?,?,?,?,?,?,?)"
					);
			// Locks the target item row, if it exists, to decide between inserting and updating
			// it.
			String sql =
					"select siftro " +
							"  from s_tpresta " +
							" where poduzece  = "+p_poduzece +
							"   and godina    = "+p_godina +
							"   and brojracuna= "+brorac +
							"   and redbr     = "+redni +
							" for update"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				// A freshly numbered offer must not already have items; finding one means the
				// counter and the stored offers disagree, and the save is aborted.
				if (insglava) throw new BMException("Provjeri tabelu brojeva !!\nRačun "+brorac+" već postoji.");
				stmt.close();
				stmt = con.prepareStatement("update s_tpresta set "+
						" siftro    = ?,"+
						" iznos     = ?,"+
						" tiptros   = ?,"+
						" popustp   = ?,"+
						" iznosbp   = ?,"+
						" naztros   = ?"+
						" where poduzece  = ?    "+
						" and godina    = ?    "+
						" and brojracuna= ?    "+
						" and redbr     = ? "
						);
				poruka.setText("Podaci ažurirani");
			} else {
				poruka.setText("Podaci dodani");
			}

			// For an existing offer the header insert is swapped for an update; with a cost code
			// of 0 only the header changes, so the message is adjusted to say so.
			if (!insglava) {
				if (Fun.Str2Int(w_siftro.getText())==0) {
					poruka.setText("Podaci ažurirani");
				}
				stmtg.close();
				stmtg = con.prepareStatement("update s_tpregla set "+
						" ispostava  = ?, "+
						" vrstaprom  = ?, "+
						" nasapoz1   = ?, "+
						" nasapoz2   = ?, "+
						" vasapoz    = ?, "+
						" sifpart    = ?, "+
						" sifval     = ?, "+
						" iznval     = ?, "+
						" paritet    = ?, "+
						" dobavljac  = ?, "+
						" uvoznik    = ?, "+
						" datpri     = ?, "+
						" vozpri     = ?, "+
						" datotp     = ?, "+
						" vozotp     = ?, "+
						" pakovanje  = ?, "+
						" vrstarobe  = ?, "+
						" tezina     = ?, "+
						" datdug     = ?, "+
						" datval     = ?, "+
						" datcar     = ?, "+
						" avanstxt   = ?, "+
						" avansizn   = ?, "+
						" totracun   = ?, "+
						" sifosl     = ?, "+
						" siftran    = ?, "+
						" dev        = ?, "+
						" iznosd     = ?  "+
						" where poduzece  = ?    "+
						" and godina    = ?    "+
						" and brojracuna= ? "
						);
			}

			// Dates are parsed with the configured format. Arrival and dispatch may be empty and
			// are stored as NULL; the other three are dereferenced directly, so a missing value
			// there fails the whole save.
			java.util.Date ldatpri= Fun.Str2Date(w_datpri.getText(),dateFormat);
			java.util.Date ldatotp= Fun.Str2Date(w_datotp.getText(),dateFormat);
			java.util.Date ldatdug= Fun.Str2Date(w_datdug.getText(),dateFormat);
			java.util.Date ldatval= Fun.Str2Date(w_datval.getText(),dateFormat);
			java.util.Date ldatcar= Fun.Str2Date(w_datcar.getText(),dateFormat);

			stmtg.setInt  (1,Fun.Str2Int(w_ispostava.getText().trim()));
			stmtg.setInt  (2,Fun.Str2Int(w_vrstaprom.getText().trim()));
			stmtg.setInt  (3,Fun.Str2Int(w_nasapoz1.getText().trim()));
			stmtg.setInt  (4,Fun.Str2Int(w_nasapoz2.getText().trim()));
			Fun.safeSetString(stmtg,5,w_vasapoz.getText().trim(),6);
			stmtg.setInt  (6,Fun.Str2Int(w_sifpart.getText().trim()));
			Fun.safeSetString(stmtg,7,Csifval.getText().trim(),3);
			stmtg.setDouble(8,MyDouble.parseDouble(w_iznval.getText().trim()));
			Fun.safeSetString(stmtg,9,Cparitet.getText().trim(),256);
			Fun.safeSetString(stmtg,10,Cdobavlj.getText().trim(),256);
			Fun.safeSetString(stmtg,11,Cuvoznik.getText().trim(),256);
			if (ldatpri != null) {
				stmtg.setDate  (12,new java.sql.Date(ldatpri.getTime()));
			} else {
				stmtg.setNull(12, Types.DATE);
			}
			Fun.safeSetString(stmtg,13,Cvozpri.getText().trim(),256);
			if (ldatotp != null) {
				stmtg.setDate  (14,new java.sql.Date(ldatotp.getTime()));
			} else {
				stmtg.setNull(14, Types.DATE);
			}
			Fun.safeSetString(stmtg,15,Cvozotp.getText().trim(),256);
			Fun.safeSetString(stmtg,16,w_pakovanje.getText().trim(),256);
			Fun.safeSetString(stmtg,17,w_vrstarobe.getText().trim(),256);
			Fun.safeSetString(stmtg,17,w_vrstarobe.getText().trim(),256);
			Fun.safeSetString(stmtg,18,w_tezina.getText().trim(),256);
			stmtg.setDate  (19,new java.sql.Date(ldatdug.getTime()));
			stmtg.setDate  (20,new java.sql.Date(ldatval.getTime()));
			stmtg.setDate  (21,new java.sql.Date(ldatcar.getTime()));
			Fun.safeSetString(stmtg,22,w_avanstxt.getText().trim(),256);
			stmtg.setDouble(23,MyDouble.parseDouble(w_avansizn.getText().trim()));
			// The amount due after the advance is stored in totracun here; the CitajStavke run
			// that follows the commit overwrites it with the total before the advance.
			stmtg.setDouble(24,MyDouble.parseDouble(w_total.getText().trim()));
			stmtg.setInt  (25,Fun.Str2Int(w_sifosl.getText().trim()));
			stmtg.setInt  (26,Fun.Str2Int(w_siftran.getText().trim()));
			stmtg.setInt  (27,Fun.Str2Int(w_dev.getText().trim()));
			stmtg.setDouble(28,MyDouble.parseDouble(w_iznosd.getText().trim()));
			stmtg.setInt  (29,Fun.Str2Int(p_poduzece));
			stmtg.setInt  (30,Fun.Str2Int(p_godina));
			// Parameters 29 to 31 are the key columns, in the column list of the insert and in the
			// WHERE clause of the update.
			stmtg.setInt  (31,brorac);
			/**********************************************************/
			stmtg.executeUpdate();
			stmtg.close();
			/**********************************************************/

			/**********************************************************/
			if (Fun.Str2Int(w_siftro.getText().trim())!=0) {

				// The item is written only when a cost code was entered. iznosbp holds the
				// discount amount, not the discounted price: 200 at 15% gives 30.00.
				double iznos   = MyDouble.parseDouble(w_iznos.getText().trim());
				double popustp = MyDouble.parseDouble(w_popustp.getText().trim());
				double iznosbp = Fun.round((iznos * popustp)/100,2);

				stmt.setInt(1,Fun.Str2Int(w_siftro.getText().trim()));
				stmt.setDouble(2,iznos);
				stmt.setInt(3,i_tiptros);
				stmt.setDouble(4,popustp);
				stmt.setDouble(5,iznosbp);
				Fun.safeSetString(stmt,6,Csiftro.getText().trim(),256);
				stmt.setInt(7,Fun.Str2Int(p_poduzece));
				stmt.setInt(8,Fun.Str2Int(p_godina));
				stmt.setInt(9,brorac);
				stmt.setInt(10,redni);
				stmt.executeUpdate();
				stmt.close();
			} 
			/**********************************************************/
			rs.close();
			stmt_read.close();

			// Attachments are rewritten in the same transaction, so a failure there also rolls
			// back the header and item.
			SpremiPriloge(brorac);

			// Publishes the offer number (possibly newly assigned) to the field that the OK
			// handler reads after the commit.
			w_brojracuna.setValue(new Integer(brorac));

		}

		catch (Exception sqle) {
			// Every failure, including the BMExceptions thrown above, comes out wrapped with the
			// "Greška kod ažuriranja stavke" prefix, so the caller rolls back.
			String excs= sqle.getMessage();
			throw new BMException("Greška kod ažuriranja stavke\n" + excs);
		}

	} // end ins_update stavku

	// **********************************
	// ******** IzracunajDvo
	// **********************************
	private void IzracunajDvo() {
		// Derives the value date from the service date plus the contract's payment days, and also
		// loads the interest percentage.
		try {

			// Runs only while the two date texts are equal, so once the value date differs from
			// the service date, for example after this method has moved it, it is left alone.
			if (w_datdug.getText().compareTo(w_datval.getText())!=0) return;

			int 	sifpart = Fun.Str2Int(w_sifpart.getText()); 
			java.util.Date datdug = Fun.Str2Date(w_datdug.getText(),dateFormat);

			// Matches both the partner's own contract and the generic one with code 999999;
			// ordering by sifpart returns the partner's row first whenever its code is lower.
			String sql =
					"select    dvo       ," +
							"   posttrplpr  "+
							" from s_tugovori " +
							" where poduzece  = "+p_poduzece +
							"   and sifpart in ("+sifpart+", 999999)" 
							+ " order by sifpart "
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				int dvo = Fun.myGetInt(rs, "dvo");
				d_posttrplpr = Fun.myGetDouble(rs, "posttrplpr");
				// The contract days are added through a calendar: a service date on day 10 with
				// dvo 15 gives a value date on day 25, with month and year rolling over as needed.
				GregorianCalendar ddvo = new GregorianCalendar();
				ddvo.setTime(datdug);
				ddvo.add(GregorianCalendar.DATE, dvo);
				datdug.setTime(ddvo.getTimeInMillis());
				w_datval.setValue(datdug);
				poruka.setForeground(Color.green);
				poruka.setText(" ");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Ne postoji ugovor za tipskog partnera 999999 !");
				Fun.MsgSound();
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		} 

	}

	/**
	 * Returns the highest stored item number plus one, for example 5 when items 1 to 4 exist. A
	 * failed query leaves nr at 0, which gives 1.
	 */
	private int GetNRedni(int brojp) {
		int nr=0;
		try {
			String sql =
					"select max(redbr) " +
							"  from s_tpresta " +
							" where poduzece  = "+p_poduzece +
							"   and godina    = "+p_godina +
							"   and brojracuna= "+brojp
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				nr = Fun.myGetInt(rs, 1);
			} 

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		} 

		return nr+1;

	}

	/**
	 * Joins the stored attachment lines in item-number order, one per line, skipping blank ones;
	 * rows "A", "" and "B" give "A\nB". Errors are printed and the lines collected so far are
	 * returned.
	 */
	private String CitajPriloge(String brorac) {
		String prilozi="";
		try {
			String sql =
					"select  "+
							"    prilog  " +
							" from s_tprepri where poduzece  = "+p_poduzece +
							" and godina    = "+p_godina +
							" and brojracuna= "+brorac +
							" order by redbr"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			int it=0;
			String pri1="";
			// The counter it is used only to put a newline between lines, never before the first
			// one.
			while (rs.next()) {
				pri1 = Fun.myGetString(rs, "prilog").trim();
				if (pri1.compareTo("")!=0) {
					it++;
					if (it>1) prilozi = prilozi + "\n";
					prilozi = prilozi + pri1;
					
				}
			}

			rs.close();
			stmt_read.close();
			return prilozi;

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		} 

		return prilozi;
	}

	/**
	 * Replaces all attachment rows of the offer: deletes them, then inserts each non-blank trimmed
	 * line of the text area numbered from 1. It does not commit; the caller's transaction covers
	 * it.
	 */
	private void SpremiPriloge(int brorac) throws Exception {
		try { 
			//********* prvo brisemo *********
			PreparedStatement stmt;
			stmt = con.prepareStatement(
					"delete from s_tprepri " +
							" where poduzece  = "+p_poduzece + 
							"   and godina    = "+p_godina + 
							"   and brojracuna= "+brorac 
					);
			stmt.executeUpdate();
			stmt.close();
			//*********** snimaj string unutar text area *****
			stmt = con.prepareStatement("insert into s_tprepri "+
					" ( "+ 
					" poduzece  ," +
					" godina    ," +
					" brojracuna,"+
					" redbr     ,"+
					" prilog      "+
					") values "+
					"(?,?,?,?,?)"
					);
			// The key parameters are bound once; only the line number and text change on each
			// executeUpdate of the reused statement.
			stmt.setInt(1,Fun.Str2Int(p_poduzece));
			stmt.setInt(2,Fun.Str2Int(p_godina));
			stmt.setInt(3,brorac);
			String prilozi = w_prilozi.getText().trim();
			// Text "x\n\n y" gives two rows, 1 "x" and 2 "y", since blank lines do not consume a
			// number.
			String[] tk= prilozi.split("\n");
			int redbr =0;

			int chunks;
			String cc="";
			for (chunks=0; chunks<tk.length; chunks++) {
				cc=tk[chunks].trim();
				if (cc.compareTo("")!=0) {
					redbr++;
					stmt.setInt(4,redbr);
					Fun.safeSetString(stmt,5,cc,256);
					stmt.executeUpdate();
				}
			}

			stmt.close();

		} catch (Exception sqle) {
			
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
			String excs= sqle.getMessage();
			throw new BMException("Greška kod ažuriranja priloga\n" + excs);
		}

	} // end SpremiPriloge


	//***********citaj_broj ponude *******************
	private int citaj_broj()
	throws BMException {

		// Reads the offer counter row with sifdok 851 under FOR UPDATE, so the lock holds until
		// the OK handler commits or rolls back and concurrent saves cannot take the same number.
		int bp=0;

		try {

			String sql =
					"select broj from tbroj " +
							" where        poduzece = "+p_poduzece +
							"   and godina   = "+p_godina +
							"   and sifdok   = 851 for update"
					;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// A missing counter row is an error rather than a default; the caller treats a value
			// of 0 as "start at 1".
			if (rs.next()) {
				bp = Fun.myGetInt(rs,1);
			} else throw new BMException("Brojač ponuda FF (851) nije prijavljen\n");
			rs.close();
			stmt_read.close();

			return bp;

		} catch (Exception sqle) {
			
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
			throw new BMException("Greška kod čitanja brojača (851)\n"+sqle.getMessage());
		}

	}    

	//************************update broja************************
	private boolean update_broj(int nbroj) {
		// Stores the next free offer number in the counter row with oj = 0 and sifdok 851. It
		// returns true only when at least one row was changed, and any SQL error gives false,
		// which ins_stavka turns into an exception.
		int up;
		try {

			PreparedStatement stmt = con.prepareStatement(
					"update tbroj "+
							"        set broj = ? "+
							"     where poduzece  = "+p_poduzece +
							"   and godina    = "+p_godina +
							"   and oj        = 0 " +
							"   and sifdok    =  851 "
					);

			stmt.setInt(1,nbroj);
			up = stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			
			System.out.println(sqle.getMessage());
			return false;
		}

		if (up>0) return true;
		return false;

	}

	// **********************************
	// ******** ProcitajTro
	// **********************************
	private void ProcitajTro() {
		// Looks up the entered cost code's type, tax link, traffic restriction, payment flag and
		// tax percentage, then recomputes the amount. A code of 0 does nothing, and an unknown
		// code only shows a red message.
		try {

			int itro= Fun.Str2Int(w_siftro.getText().trim()); 
			if (itro==0) return;

			// The left join keeps cost codes that have no tax entry.
			String sql =
					"select      " +
							"t1.tiptros," +
							"      t1.porez  ," +
							"      t1.kada   ," +
							"      t1.trosplatpr," +
							"      t2.postpor  " +
							" from s_ttrosak t1 left join s_tporez t2 on " +
							"       t2.poduzece = t1.poduzece and " +
							"       t2.siftros  = t1.porez  "+
							" where t1.poduzece  = "+p_poduzece +
							"   and t1.siftros   = "+itro
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			// The cost attributes must be stored before PreracunajIznose, because its branches
			// read i_tiptros and d_postpor.
			if (rs.next()) {
				i_tiptros = Fun.myGetInt(rs, "tiptros");
				i_porez	= Fun.myGetInt(rs, "porez");
				i_kada 	= Fun.myGetInt(rs, "kada");
				s_trosplatpr    = Fun.myGetString(rs, "trosplatpr").trim();
				d_postpor = Fun.myGetDouble(rs, "postpor");
				PreracunajIznose();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Šifra troška "+itro+" ne postoji!");
				Fun.MsgSound();
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 

			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}

	}

	// **********************************
	// ******** PreracunajIznose
	// **********************************
	private void PreracunajIznose() {
		// Proposes the item amount from the contract terms, the offer value converted at the
		// currency rate, and the other items already stored. Cost codes 1, 13, 2, 12 and 3 are
		// checked before the cost types 2 and 5, so a code decides before its type does.
		double porosn  	= 0;
		double iznosdev	= 0;
		double pomiznos	= 0;
		int brorac=0;
		int redbr=0;
		int siftro=0;
		int vrusl=0;

		try {

			// Every recomputation starts from read-only price and count fields with their default
			// labels; only the branches for codes 2 and 12 and for interest enable them again.
			poruka.setForeground(Color.green);
			poruka.setText(" ");
			w_cijena.setEnabled(false);
			w_brojpi.setEnabled(false);
			l_cijena.setText("Cijena");
			l_brojpi.setText("Broj");

			int 	sifpart = Fun.Str2Int(w_sifpart.getText());	
			brorac = Fun.Str2Int(w_brojracuna.getText());
			redbr = Fun.Str2Int(w_redbr.getText());
			siftro = Fun.Str2Int(w_siftro.getText());
			vrusl= Fun.Str2Int(w_vrstaprom.getText());
			iznosdev	= MyDouble.parseDouble(w_iznval.getText().trim());

			// Same partner-first contract lookup as IzracunajDvo, but loading every contract term
			// into the shared fields.
			String sql =
					"select    dvo       ," +
							"   fixpost   ," +
							"   uvozpost  ," +
							"   uvozfix   ," +
							"   izvozpost ," +
							"   izvozfix  ," +
							"   minimum   ," +
							"   maximum   ," +
							"   imenovanje," +
							"   posttrplpr," +	
							"   garanpost ," +
							"   garanfix  ," +
							"   prijava     "+
							" from s_tugovori " +
							" where poduzece  = "+p_poduzece +
							"   and sifpart in ("+sifpart+", 999999)" 
							+ " order by sifpart ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				i_dvo 		= Fun.myGetInt(rs, "dvo");
				s_fixpost	= Fun.myGetString(rs, "fixpost").trim();
				d_uvozpost	= Fun.myGetDouble(rs, "uvozpost");
				d_uvozfix 	= Fun.myGetDouble(rs, "uvozfix");
				d_izvozpost	= Fun.myGetDouble(rs, "izvozpost");
				d_izvozfix 	= Fun.myGetDouble(rs, "izvozfix");
				d_minimum	= Fun.myGetDouble(rs, "minimum");
				d_maximum	= Fun.myGetDouble(rs, "maximum");
				d_imenovanje 	= Fun.myGetDouble(rs, "imenovanje");
				d_posttrplpr= Fun.myGetDouble(rs, "posttrplpr");
				d_garanpost 	= Fun.myGetDouble(rs, "garanpost");
				d_garanfix 	= Fun.myGetDouble(rs, "garanfix");
				d_prijava 	= Fun.myGetDouble(rs, "prijava");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Ne postoji ugovor za tipskog partnera 999999 !");
				Fun.MsgSound();
				// Without a contract, or later without a rate, the method stops and leaves the
				// current amount unchanged.
				return;
			}
			rs.close();
			stmt_read.close();

			// Picks the newest rate list on or before the service date for the offer's currency
			// code; ties on date go to the higher list number, and limit 1 keeps only that row.
			sql =
					"select   " +
							"t1.jedinica," +
							"   t2.srednji    " +
							"from tvalute t1 left join ttecaj t2 on " +
							"    t2.poduzece=t1.poduzece and " +
							"    t2.sifval=t1.sifval " +
							" where        t1.poduzece =" +p_poduzece +
							"   and t1.kratval  = ?" +
							"   and t2.datumliste <= ?"
							+" order by "
							+"    t2.datumliste desc, t2.brojliste desc "
							+" limit 1"
					;
			stmt_read = con.prepareStatement(sql);
			java.util.Date ldatdug= Fun.Str2Date(w_datdug.getText(),dateFormat);
			stmt_read.setString(1,Csifval.getText().trim());
			stmt_read.setDate  (2,new java.sql.Date(ldatdug.getTime()));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				i_jedinica	= Fun.myGetInt(rs, "jedinica");
				d_srednji	= Fun.myGetDouble(rs, "srednji");
				// The rate is per single unit; for example srednji 750.00 with jedinica 100 gives
				// 7.50.
				d_tecaj 	= d_srednji / i_jedinica;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Ne postoji tečajna lista za valutu "+Csifval.getText().trim());
				Fun.MsgSound();
				return;
			}
			rs.close();
			stmt_read.close();

			// ********************************
			// ***********   uvoz/izvoz    ****
			// ********************************
			if (siftro==1) {
				// "P" means a percentage of the converted offer value; any other value uses the
				// fixed import or export fee. Traffic types 1 and 5 take the import terms and 2
				// and 6 the export terms; any other type gives 0.
				if (s_fixpost.compareTo("P")==0) {  
					if (vrusl==1 || vrusl==5) {
						// Example: rate 7.5, value 10000 and 0.2% give 7.5 × 10000 × 0.002 = 150.
						pomiznos  = d_tecaj*iznosdev * (d_uvozpost/100);
					} else if (vrusl==2 || vrusl==6) {
						pomiznos  = d_tecaj*iznosdev * (d_izvozpost/100);
					} else {
						w_iznos.setValue(new Double(0));
						return;
					}
					// The percentage fee is clamped to the contract's range: 150 with a minimum of
					// 200 becomes 200. The maximum is applied first, so the minimum wins when the
					// two overlap.
					if (pomiznos>d_maximum) pomiznos=d_maximum;
					if (pomiznos<d_minimum) pomiznos=d_minimum;
				} else {
					if (vrusl==1 || vrusl==5) {
						pomiznos  = d_uvozfix;
					} else if (vrusl==2 || vrusl==6) {
						pomiznos  = d_izvozfix;
					} else {
						w_iznos.setValue(new Double(0));
						return;
					}
				}
				w_iznos.setValue(new Double(Fun.round(pomiznos,2)));
				return;
			}

			// ********************************
			// **** garantno pismo **
			// ********************************
			if (siftro==13) {
				// Percentage of the converted value with a floor of garanfix; there is no upper
				// limit in this branch.
				pomiznos  = d_tecaj*iznosdev * (d_garanpost/100);
				if (pomiznos<d_garanfix) pomiznos=d_garanfix;
				w_iznos.setValue(new Double(Fun.round(pomiznos,2)));
				return;
			}

			// ********************************
			// **** naimenovanje **
			// ********************************
			if (siftro==2) {
				// Codes 2 and 12 only prefill the contract price and a count of 1 and unlock both
				// fields; the amount itself is computed when the count field loses focus.
				w_cijena.setValue(new Double(Fun.round(d_imenovanje,2)));
				w_brojpi.setValue(new Integer(1));
				w_cijena.setEnabled(true);
				w_brojpi.setEnabled(true);
				l_cijena.setText("Iznos");
				l_brojpi.setText("Naimenovanja");
				return;
			}

			// ********************************
			// **** ostali prijavni troškovi **
			// ********************************
			if (siftro==12) {
				w_cijena.setValue(new Double(Fun.round(d_prijava,2)));
				w_brojpi.setValue(new Integer(1));
				w_cijena.setEnabled(true);
				w_brojpi.setEnabled(true);
				l_cijena.setText("Iznos");
				l_brojpi.setText("Broj prijava");
				return;
			}

			// ******************************************
			// *** Zastita troska koji se ne placa ******
			// ******************************************
			if (siftro==3) return;

			// ********************************
			// **** postotni porez **
			// ********************************
			if (i_tiptros==2) {
				// Percentage-tax item: the base is the sum of the other items of this offer whose
				// cost links to this code as their tax and applies to this traffic type (kada 0 or
				// equal to it). A base of 1000 at 25% gives 250.00.
				porosn = 0;
				sql =
						"select   " +
								"sum(coalesce(t1.iznos,0)) as iznos " +
								" from s_tpresta t1 left join s_ttrosak t2 on " +
								"    t2.poduzece=t1.poduzece and " +
								"    t2.siftros =t1.siftro " +
								" where        t1.poduzece  = "+p_poduzece +
								"   and t1.godina    = "+p_godina +
								"   and t1.brojracuna= "+brorac + 
								"   and t1.redbr     <> "+redbr + 
								"   and t2.porez  = "+siftro+
								"   and (t2.kada = 0 or t2.kada = "+vrusl+" )"
						;
				stmt_read = con.prepareStatement(sql);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					porosn = Fun.myGetDouble(rs, "iznos");
				}
				rs.close();
				stmt_read.close();
				// d_postpor comes from the lookup in ProcitajTro, which must have run just before.
				w_iznos.setValue(new Double(Fun.round(porosn * (d_postpor/100),2)));
				return;
			}

			// *******************************************************
			// *** Zatezna kamata *************************************
			// *******************************************************
			if (i_tiptros==5) {
				// Interest item: the principal is the sum of the other items whose cost is flagged
				// trosplatpr 'D', and the number of days runs from the customs date to the value
				// date.
				pomiznos = 0;
				sql =
						"select   " +
								"sum(coalesce(t1.iznos,0)) as iznos " +
								" from s_tpresta t1 left join s_ttrosak t2 on " +
								"    t2.poduzece=t1.poduzece and " +
								"    t2.siftros =t1.siftro " +
								" where        t1.poduzece  = "+p_poduzece +
								"   and t1.godina    = "+p_godina +
								"   and t1.brojracuna= "+brorac + 
								"   and t1.redbr    <> "+redbr + 
								"   and t2.trosplatpr= 'D'"
						;
				stmt_read = con.prepareStatement(sql);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					pomiznos = Fun.myGetDouble(rs, "iznos");
				}
				rs.close();
				stmt_read.close();
				w_cijena.setValue(new Double(pomiznos));
				java.util.Date datcar= Fun.Str2Date(w_datcar.getText(),dateFormat);
				java.util.Date datval= Fun.Str2Date(w_datval.getText(),dateFormat);
				// DateDiff counts the days between the customs date and the value date; the result
				// fills the count field, and the w_brojpi listener turns principal and days into
				// the amount.
				DateDiff raz = new DateDiff(datcar, datval);
				int dana = (int) raz.getDaysBetween();
				w_brojpi.setValue(new Integer(dana));
				w_cijena.setEnabled(true);
				w_brojpi.setEnabled(true);
				l_cijena.setText("Glavnica");
				l_brojpi.setText("Broj dana");
				// preracun se izvodi na w_brojpi.addFocusListener
				return;
			}

			//ostale vrste troska
			w_iznos.setValue(new Double(0));

		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}

	}

	// **********************************
	// ******** Citaj1Red
	// **********************************
	private void Citaj1Red(String brorac, String redbr) {
		// Loads one stored item into the entry fields for correction. When no row matches, the
		// fields keep their current contents.
		try {

			String sql =
					"select      t1.siftro ," +
							"     t1.naztros," +
							"     t1.tiptros," +
							"     t1.iznos  ," +
							"     t1.popustp," +
							"     t2.porez  ," +
							"     t2.kada   ," +
							"     t2.trosplatpr " +
							" from s_tpresta t1 left join s_ttrosak t2 on " +
							"      t2.poduzece = t1.poduzece and " +
							"      t2.siftros  = t1.siftro  "+	
							" where t1.poduzece  = "+p_poduzece +
							"   and t1.godina    = "+p_godina +
							"   and t1.brojracuna= "+brorac +
							"   and t1.redbr     = "+redbr
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			// Unit price and count are not stored per item, so only the code, name, discount and
			// amount come back.
			if (rs.next()) {
				w_redbr.setValue(new Integer(redbr));
				w_siftro.setValue(new Integer(Fun.myGetInt(rs, "siftro")));
				Csiftro.setText(new String(Fun.myGetString(rs, "naztros")));
				w_popustp.setValue(new Double(Fun.myGetDouble(rs, "popustp")));
				w_iznos.setValue(new Double(Fun.myGetDouble(rs, "iznos")));
				// The stored cost type is restored so that saving the corrected row keeps it; tax
				// link, traffic restriction and payment flag come from the cost catalogue.
				i_tiptros = Fun.myGetInt(rs, "tiptros");
				i_porez	= Fun.myGetInt(rs, "porez");
				i_kada 	= Fun.myGetInt(rs, "kada");
				s_trosplatpr     = Fun.myGetString(rs, "trosplatpr").trim();
			} 

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		} 


	}

	// **********************************
	// ******** CitajDev
	// **********************************
	private double CitajDev(double iznosk) throws Exception {

		// Converts an amount into the currency chosen in w_dev at the rate valid on the service
		// date. It returns 0 when no currency is chosen or no rate list is found.
		double iznosdev	= 0;
		double jedinica	= 0;
		double srednji	= 0;
		double tecaj = 0;
		int dev=0;

		try {

			// Here the currency is matched by its numeric sifval, while PreracunajIznose matches
			// the short code kratval.
			dev= Fun.Str2Int(w_dev.getText().trim()); 
			if (dev==0) return iznosdev;

			// ********************************
			String sql =
					"select   " +
							"t1.jedinica," +
							"   t2.srednji    " +
							"from tvalute t1 left join ttecaj t2 on " +
							"    t2.poduzece=t1.poduzece and " +
							"    t2.sifval=t1.sifval " +
							" where        t1.poduzece =" +p_poduzece +
							"   and t1.sifval   =" +dev +
							"   and t2.datumliste <= ?"
							+" order by "
							+"    t2.datumliste desc, t2.brojliste desc "
							+" limit 1"
					;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			java.util.Date ldatdug= Fun.Str2Date(w_datdug.getText(),dateFormat);
			stmt_read.setDate  (1,new java.sql.Date(ldatdug.getTime()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				jedinica	= Fun.myGetInt(rs, "jedinica");
				srednji	= Fun.myGetDouble(rs, "srednji");
				// Dividing by the per-unit rate turns the amount into the foreign currency: 750 at
				// rate 7.5 gives 100.00.
				tecaj = srednji / jedinica;
				iznosdev = Fun.round(iznosk/tecaj,2);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Ne postoji tečajna lista za valutu ["+dev+"]");
				Fun.MsgSound();
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}

		return iznosdev;
	}

	// **********************************
	// ******** CitajPonudu
	// **********************************
	private void CitajPonudu(String brorac) throws Exception {
		// Fills every header field from the stored offer, including the position prefix and the
		// attachments. A missing offer raises BMException, which the catch rethrows with the same
		// message.
		try {
			String sql =
					"select      " +
							"t0.ispostava," +
							"      t0.vrstaprom," +
							"      t0.nasapoz1 ," +
							"      t0.nasapoz2 ," +
							"      t0.vasapoz  ," +
							"      t0.sifpart  ," +
							"      t0.sifval   ," +
							"      t0.iznval   ," +
							"      t0.paritet  ," +
							"      t0.dobavljac," +
							"      t0.uvoznik  ," +
							"      t0.datpri   ," +
							"      t0.vozpri   ," +
							"      t0.datotp   ," + 
							"      t0.vozotp   ," + 
							"      t0.pakovanje," +
							"      t0.vrstarobe," + 
							"      t0.tezina   ," +
							"      t0.datdug   ," +
							"      t0.datval   ," +
							"      t0.datcar   ," +
							"      t0.avanstxt ," + 
							"      t0.avansizn ," + 
							"      t0.totracun ," + 
							"      t0.sifosl   ," +
							"      t0.siftran  ," +
							"      t0.dev      ," +
							"      t0.iznosd      "+
							" from    s_tpregla t0 " +
							" where t0.poduzece  = "+p_poduzece +
							"   and t0.godina    = "+p_godina +
							"   and t0.brojracuna= "+brorac
					;
			// A scroll-insensitive, read-only result set; only one row is read.
			PreparedStatement stmt_read = con.prepareStatement(
					sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY
					);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {

				int isp = Fun.myGetInt(rs, "ispostava");
				int vrs = Fun.myGetInt(rs, "vrstaprom");

				w_ispostava.setValue(new Integer(isp));
				w_vrstaprom.setValue(new Integer(vrs));
				w_nasapoz1.setValue(new Integer(Fun.myGetInt(rs, "nasapoz1")));
				w_nasapoz2.setValue(new Integer(Fun.myGetInt(rs, "nasapoz2")));
				w_vasapoz.setValue(Fun.myGetString(rs, "vasapoz").trim());
				w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
				Csifval.setValue(Fun.myGetString(rs, "sifval").trim());
				w_iznval.setValue(new Double(Fun.myGetDouble(rs, "iznval")));
				l_nasapozpre.setText(RFormat.FormatInteger(isp,"00")+RFormat.FormatInteger(vrs,"00")+"-");

				// Masked date fields take text, so a NULL date becomes an empty string and any
				// other value is formatted with dateFormat.
				java.sql.Date pri = rs.getDate("datpri");
				if(pri == null) {
					w_datpri.setValue("");
				} else {   
					w_datpri.setValue(Fun.FormatDate(pri,dateFormat));
				}
				java.sql.Date otp = rs.getDate("datotp");
				if(otp == null) {
					w_datotp.setValue("");
				} else {   
					w_datotp.setValue(Fun.FormatDate(otp,dateFormat));
				}

				w_pakovanje.setValue(Fun.myGetString(rs, "pakovanje").trim());
				w_vrstarobe.setValue(Fun.myGetString(rs, "vrstarobe").trim());
				w_tezina.setValue(Fun.myGetString(rs, "tezina").trim());
				// The date-formatted fields take Date objects straight from the result set.
				w_datcar.setValue(Fun.myGetDate(rs, "datcar"));
				w_datdug.setValue(Fun.myGetDate(rs, "datdug"));
				w_datval.setValue(Fun.myGetDate(rs, "datval"));
				// Attachments come from a second query issued while this result set is still open
				// on the same connection.
				w_prilozi.setText(CitajPriloge(brorac));
				w_avanstxt.setValue(Fun.myGetString(rs, "avanstxt").trim());
				w_avansizn.setValue(new Double(Fun.myGetDouble(rs, "avansizn")));
				w_totracun.setValue(new Double(Fun.myGetDouble(rs, "totracun")));
				w_sifosl.setValue(new Integer(Fun.myGetInt(rs, "sifosl")));
				w_siftran.setValue(new Integer(Fun.myGetInt(rs, "siftran")));
				w_dev.setValue(new Integer(Fun.myGetInt(rs, "dev")));
				w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
				Cparitet.setText(Fun.myGetString(rs, "paritet").trim());
				Cdobavlj.setText(Fun.myGetString(rs, "dobavljac").trim());
				Cuvoznik.setText(Fun.myGetString(rs, "uvoznik").trim());
				Cvozpri.setText(Fun.myGetString(rs, "vozpri").trim());
				Cvozotp.setText(Fun.myGetString(rs, "vozotp").trim());
			}
			else
				throw new BMException("Račun br. "+brorac+" ne postoji?!");

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
			throw new BMException(sqle.getMessage());
		}

	} //CitajPonudu

	// **********************************
	// ******** CitajStavke
	// **********************************
	private void CitajStavke(String brorac) {

		// Rebuilds the grid and every total from the stored items and writes the resulting total
		// back to the header. It reads the traffic type and the advance from the header fields, so
		// the header must be loaded first.
		double iznos   = 0;
		double popustp = 0;
		double popust  = 0;
		double osnpop  = 0;
		double postpor  = 0;

		try {
			String sql =
					"select " +
							"     t1.redbr  ," +
							"     t1.siftro ," +
							"     t1.naztros,"+
							"     t1.popustp,"+
							"     t1.iznos  ,"+
							"     t1.tiptros," +
							"     t2.naztros as naztrost ," +
							"     t2.porez  ," +
							"     t2.kada   ," +
							"     t2.trosplatpr," +
							"     t3.postpor  " +
							" from    s_tpresta t1 left join s_ttrosak t2 on " +
							"       t2.poduzece = t1.poduzece and " +
							"       t2.siftros  = t1.siftro       "+			
							"   left join s_tporez t3 on " +
							"       t3.poduzece = t1.poduzece and " +
							"       t3.siftros  = t2.porez  "+	
							" where t1.poduzece  = "+p_poduzece +
							"   and t1.godina    = "+p_godina +
							"   and t1.brojracuna= "+brorac +
							" order by t1.redbr"
					;
			// A scrollable result set lets the rows be counted with last and getRow before
			// reading, so the array can be sized as rows + 100.
			PreparedStatement stmt_read = con.prepareStatement(
					sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY
					);
			ResultSet rs = stmt_read.executeQuery();
			rs.last();
			wbrojac = rs.getRow()+100;
			rs.beforeFirst();
			//****************************** citaj tablicu ******************************************
			Object[][] results = new Object[wbrojac][5];
			// Totals start from zero on every reload, so they always reflect exactly the rows read
			// here.
			d_totpdv 	= 0;
			d_totracun 	= 0;
			d_totpopust = 0;
			d_total 	= 0;
			d_osnpop 	= 0;
			int siftro = 0;
			int vrusl = Fun.Str2Int(w_vrstaprom.getText());
			double avansizn = MyDouble.parseDouble(w_avansizn.getText().trim());

			int it=0;
			while (rs.next()) {
				siftro = Fun.myGetInt(rs, "siftro");
				results[it][0] = new Integer(Fun.myGetInt(rs, "redbr"));
				results[it][1] = new Integer(siftro);
				results[it][2] = Fun.myGetString(rs, "naztros").trim();
				// When a stored item has no name of its own, the name from the cost catalogue is
				// shown instead.
				if (((String)results[it][2]).compareTo("")==0) {
					results[it][2] = Fun.myGetString(rs, "naztrost").trim();
				}
				iznos   = Fun.myGetDouble(rs, "iznos");
				popustp = Fun.myGetDouble(rs, "popustp");
				postpor = Fun.myGetDouble(rs, "postpor");
				results[it][3] = new Double(popustp);
				results[it][4] = new Double(iznos);
				i_tiptros 	= Fun.myGetInt(rs, "tiptros");
				i_porez	= Fun.myGetInt(rs, "porez");
				i_kada 	= Fun.myGetInt(rs, "kada");
				s_trosplatpr     = Fun.myGetString(rs, "trosplatpr").trim();
				// d_osnpop sums the full amounts of discounted items only; it is not used in the
				// displayed totals.
				if (popustp!=0) d_osnpop += iznos;
				// Discount is taken off before tax: 200 at 15% leaves 170.00 net, and the
				// difference of 30.00 goes to the discount total.
				osnpop = Fun.round(iznos * (1 - popustp/100),2);
				popust = iznos - osnpop;
				d_totracun  += osnpop;
				d_totpopust += popust;
				// For traffic types 2 and 6 only cost codes above 95 can carry tax; otherwise any
				// item with a tax link applies when its restriction is 0 or equals the traffic
				// type. 170.00 at 25% adds 42.50.
				if (vrusl==2 || vrusl==6) {
					// kod vrste prometa 2 i 6 porez samo za sifre troska iznad 95
					if (siftro>95) {
						if (i_porez!=0 && (i_kada==0 || i_kada==vrusl)) {
							d_totpdv += Fun.round(osnpop * postpor/100,2);
						}
					}
				} else if (i_porez!=0 && (i_kada==0 || i_kada==vrusl)) {
					d_totpdv += Fun.round(osnpop * postpor/100,2);
				}
				it++;
			}
			// The stored total is net plus tax, and the amount due subtracts the advance. One item
			// of 200 at 15% discount and 25% tax gives 212.50, and with no advance the amount due
			// is also 212.50.
			d_totracun  += d_totpdv;
			d_total 	= d_totracun - avansizn; 

			w_totpdv.setValue(new Double(d_totpdv));
			// The shown bill total adds the discount back (212.50 + 30.00 = 242.50), which is why
			// the advance listener subtracts the discount again.
			w_totracun.setValue(new Double(d_totracun+d_totpopust));
			w_totpopust.setValue(new Double(d_totpopust));
			w_total.setValue(new Double(d_total));
			// The foreign-currency amount is computed from the amount due, after the advance.
			w_iznosd.setValue(new Double(CitajDev(d_total)));

			//********************* ažuriraj glavu **********************************************
			PreparedStatement stmtg = con.prepareStatement("update s_tpregla set "+
					" totracun   = ? "+
					" where poduzece  = ?    "+
					" and godina    = ?    "+
					" and brojracuna= ? "
					);
			//*************************************************************************************
			stmtg.setDouble(1,d_totracun);
			// Only the header's total column is updated here, with the net-plus-tax total before
			// the advance.
			stmtg.setInt(2,Fun.Str2Int(p_poduzece));
			stmtg.setInt(3,Fun.Str2Int(p_godina));
			stmtg.setInt(4,Fun.Str2Int(brorac));
			//******************************************************************************************
			stmtg.executeUpdate();
			stmtg.close();
			//******************************************************************************************
			for (;it<wbrojac; it++) {
				// Rows past the data are filled with zero-numbered placeholders, which Ispravak
				// and Brisanje reject as "not an item".
				results[it][0] = new Integer(0);
				results[it][1] = new Integer(0);
				results[it][2] = new String();
				results[it][3] = new Double(0);
				results[it][4] = new Double(0);
			}

			rs.close();
			stmt_read.close();

			// setModel makes the table rebuild its columns from the new data, dropping widths and
			// renderers, so both are applied again below.
			_model.setDataVector(results,titles);
			jt.setModel(_model);

			jt.getColumnModel().getColumn(0).setPreferredWidth(50);
			jt.getColumnModel().getColumn(1).setPreferredWidth(60);
			jt.getColumnModel().getColumn(2).setPreferredWidth(620);
			jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
			jt.getColumnModel().getColumn(4).setPreferredWidth(120);

			//**************default render za desno pozicioniranje stringa
			DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");
			// create a custom cellRenderer
			DecimalRenderer right = new DecimalRenderer(f_iznos);
			right.setHorizontalAlignment(SwingConstants.RIGHT);
			// create a custom cellRenderer
			DefaultTableCellRenderer left = new DefaultTableCellRenderer();
			left.setHorizontalAlignment(SwingConstants.LEFT);
			// create a custom cellRenderer
			DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
			centar.setHorizontalAlignment(SwingConstants.CENTER);

			// Get a TableColumn object from the TableColumnModel
			TableColumn c0 = jt.getColumnModel().getColumn(0); 
			// Set the cellRenderer property of the Column
			c0.setCellRenderer(right);

			// Get a TableColumn object from the TableColumnModel
			TableColumn c1 = jt.getColumnModel().getColumn(1); 
			// Set the cellRenderer property of the Column
			c1.setCellRenderer(right);

			// Get a TableColumn object from the TableColumnModel
			TableColumn c2 = jt.getColumnModel().getColumn(2); 
			// Set the cellRenderer property of the Column
			c2.setCellRenderer(left);

			// Get a TableColumn object from the TableColumnModel
			TableColumn c3 = jt.getColumnModel().getColumn(3); 
			// Set the cellRenderer property of the Column
			c3.setCellRenderer(right);

			// Get a TableColumn object from the TableColumnModel
			TableColumn c4 = jt.getColumnModel().getColumn(4); 
			// Set the cellRenderer property of the Column
			c4.setCellRenderer(right);

		} catch (Exception sqle) { 
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}

	} // CitajStavke

	//****************************************************************************
	//***********render za desno pozicioniranje decimalnog broja *****************
	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats Double cells with the given pattern and a trailing space so that right-aligned
		 * numbers do not touch the grid line. Other values print with toString, and null prints as
		 * empty text.
		 */
		DecimalFormat formatter;
		DecimalRenderer(String pattern) { 
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter; 
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Double) { 
				// DecimalFormat uses the default locale's symbols; 1234.5 shows as "1,234.50 " in
				// an English locale.
				setText(formatter.format(((Double)value).doubleValue()) + " ");
			} else {
				setText(value.toString() + " ");
			}
		}
	}
	//******************************************************************************
	//******************************************************************************

	public Object[][] getFileStats() {
		// Builds the startup grid data: wbrojac placeholder rows of zeros and empty names, the
		// same filler that CitajStavke appends after real items.
		Object[][] results = new Object[wbrojac][5];
		int i=0;
		for (i=0;i<wbrojac;i++) {
			results[i][0] = new Integer(0);
			results[i][1] = new Integer(0);
			results[i][2] = new String();
			results[i][3] = new Double(0);
			results[i][4] = new Double(0);
		}
		return results;
	}



	/**
	 * Takes the parent window as a second argument, so it is not a JVM entry point; it is called
	 * from the listing screen. A mask ParseException during construction is reported in a dialog
	 * instead of opening the window.
	 */
	public static void main(String[] args,Ff02p02 prnt) {
		try {
			Ff02p02_1 frm = new Ff02p02_1(args, prnt);
			frm.setVisible(true);
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}
}

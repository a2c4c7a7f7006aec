/*
 * Builds a Swing dialog that collects selection criteria (warehouse, partner, date range, document
 * number range and sifprom). When OK is pressed and citaj_skladiste accepts the input, it copies
 * them into static filter fields of Vp03p03f, clears that frame's sums, calls its pomrefresh and
 * disposes itself. The class also holds an invoicing routine, Fakturiraj, which reads counters
 * from tbroj and per-warehouse flags from tvrdokum, then walks unbilled tizdgla_vp rows ordered by
 * vlapart. It stamps each row with an invoice number and, when tchk enables it, inserts one tira
 * header per invoice. The steps share state only through instance fields: the counters
 * insert_brojfak, insert_redbri and insert_broobr, the w_dali_* flags and the w_ira_* totals. The
 * counters must therefore be read before the row loop, because every later update and insert
 * derives its number from them.
 */
package hr.obradex.mpvp.diona.di99p03;

import hr.obradex.button2.buttonBlue;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;


/**
 * Swing frame that is also registered as an ActionListener type, but its own actionPerformed is
 * empty, so each button carries a separate anonymous listener built in the constructor.
 */
public class Vp03p03f_trazi extends MyJFrame  implements ActionListener   {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp= "Vp03p03f_trazi";
	public  String  helpDirectory   = "";
	public  String  databaseDirectory = "";
	public   String  sNameOfPdf = "";
	public  String  acrobatpath = "";
	public  String  pdfDirectory = "";
	/**
	 * Filled from IniXml with dd/MM/yyyy as the default. Several methods cut day, month and year
	 * out of field text by fixed positions (0-2, 3-5, from 6), so only a layout with two-digit
	 * day, two-digit month, one-character separators and the year last splits correctly there.
	 */
	public String dateFormat  = "";
	

	/**
	 * Shared by all database methods; most of them replace it with IniXml.getConnection() before
	 * use, but update_broj_obrade and citaj_broj_obrade use whatever value is already here.
	 */
	public  Connection con;

public  	String naziv_cjenika = "";
	/**
	 * Defaults written to tira.sifosl and tira.siftran; Fakturiraj overwrites them from the
	 * tobracpp columns of the first row it reads, keeping 8 for sifosl when that row's value is 0.
	 */
	int tira_sifosl = 8;
	int tira_siftran = 1;

	/** Main claas components  */
	public 	 Vp03p03f_trazi f1;

	/**
	 * Filled in the constructor from Fun.GetCheck for "Vp03p01"/"VRPLAC"; stays 0 when the lookup
	 * or the parse fails, and is written into tizdgla_vp.vrplac for every stamped row.
	 */
	int w_vrplac = 0;

	/**
	 * Session values copied from args[0..6] in this order; all but p_operater are passed through
	 * Integer.parseInt in the queries, so they must hold numeric text.
	 */
	public  String  p_poduzece = "0";
	public  String  p_nivo = "0";
	public  String  p_skladiste = "0";
	public  String  p_trgovina = "0";
	public  String  p_godina = "0";
	public  String  p_status = "0";
	public  String  p_operater 	= "";


	public  String w_filter = "";
	public  String w_nazskla = "";

	protected 	 JLabel  poruka;
	protected 	 JLabel  poruka1;
	public 	String werrmsg = " ";

	// textboxes
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_nacin_otp;

	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifpromod;

	/**
	 * Set from column 5 of the first tchk row by read_chk; the value 1 turns on writing a tira
	 * header for each invoice.
	 */
	public int w_dali_ira = 0;
	/**
	 * Invoice counter read from tbroj for sifdok 310. After update_broj_fakture it is one past the
	 * number just used, which is why stamping and the tira insert use insert_brojfak - 1.
	 */
	public int insert_brojfak = 0;
	/**
	 * Flags read from tvrdokum.oj for sifdok 310, 311 and 600; a value of 1 keeps that counter per
	 * warehouse by adding "and oj = w_sifskla" to the tbroj reads and updates.
	 */
	public int w_dali_310 = 0;
	public int w_dali_311 = 0;
	public int w_dali_600 = 0;
	/**
	 * Counter for tira.redbri read from tbroj for sifdok 600 by citaj_broj; it is also written as
	 * text into tizdgla_vp.izdat.
	 */
	public int insert_redbri = 0;
	/**
	 * Counter read from tbroj for sifdok 311; written into every stamped row as broobr and
	 * advanced once at the end of a successful run.
	 */
	public int insert_broobr = 0;
	
	
	public double 	new_kolicina		= 0 ;
	public double 	new_mpcije			= 0 ;
	

	/**
	 * Per-invoice base and tax amounts, one pair per stopapos value, filled by dodaj_glavu_fakture
	 * and bound into the tira insert by dodaj_glavu_ira.
	 */
	public double w_ira_ukupno = 0.0;
	public double w_ira_osnovica22 = 0.0;
	public double w_ira_porez22 = 0.0;
	public double w_ira_osnovica0 = 0.0;
	public double w_ira_osnovica10 = 0.0;
	public double w_ira_porez10 = 0.0;
	public double w_ira_osnovica23 = 0.0;
	public double w_ira_porez23 = 0.0;
	public double w_ira_osnovica25 = 0.0;
	public double w_ira_porez25 = 0.0;
	public double w_ira_osnovica5 = 0.0;
	public double w_ira_porez5 = 0.0;
	public double w_ira_osnovica13 = 0.0;
	public double w_ira_porez13 = 0.0;
	/**
	 * sifprom of the row most recently read in the Fakturiraj loop; dodaj_glavu_ira writes it into
	 * tira.sifras.
	 */
	public int w_ira_sifprom = 0;
	/**
	 * Smallest active tporstop.sifpor for the company, kept as text and parsed to int when the
	 * tira row is inserted.
	 */
	public String w_sifpor = "";

	/**
	 * Scratch fields for splitting date text into day, month and year, shared by citaj_skladiste
	 * and dodaj_glavu_ira.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum ;

	/**
	 * vlapart of the invoice group currently being built; 0 means the loop has not yet started a
	 * group.
	 */
	public int w_partner = 0;
	/**
	 * Partner VAT number taken from tpartner for the current invoice; stays empty when the partner
	 * join finds no row.
	 */
	public String w_pdvbroj = "";
	
	

	public JCheckBox b_sifart;
	public JCheckBox b_nazart;

	// Definicija polja na panelu
	public JComponent p_artikal;
	public JButton A_fakturiranje;
	

	/**
	 * Copies the seven session values, loads settings through IniXml, creates and lays out the
	 * input fields, and wires the buttons. tf is the frame that receives the chosen filters when
	 * OK succeeds.
	 */
	public Vp03p03f_trazi(String[] args,   Vp03p03f tf )  {

	    /** Window caption   */
	   super.setTitle("Odabir stavaka za fakturiranje !");

		f1 = this;
		setSize(700, 400);

		Fun.center(this);

		// args must hold at least seven elements, otherwise the constructor fails here with an
		// index exception.
		p_poduzece 	= args[0];
		p_nivo    	= args[1];
		p_skladiste		= args[2];
		p_trgovina		= args[3];
		p_godina		= args[4];
		p_status 		= args[5];
		p_operater    	= args[6];
		
		 /** Contact to database defined in xml file */
		  try {
			 // A failure here is only printed; the settings reads that follow still run and fall
			 // back to their "N/A" or date-format defaults.
			 IniXml.IniXml();
		 }
		 catch(Exception ep) {
		   ep.printStackTrace();
		 }

		 /** Read Help directory from IniXML */
		 helpDirectory 	= IniXml.opcije.get("helpDirectory","N/A");
		 /** Read databaseDirectoru from IniXML */
		 databaseDirectory	=IniXml.opcije.get("databaseDirectory","N/A");
		/** Read pdfDirectory from IniXML */
		 pdfDirectory	=IniXml.opcije.get("pdfDirectory","N/A");
		/** Read acrobatpath from IniXML */
		 acrobatpath	=IniXml.opcije.get("acrobatpath","N/A");
         /** Read dateFormat  fro IniXML */
         dateFormat      =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  
		 /** Create full pdf name, file name */
		 sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		/** OPEN CONNECTION */
		con    =	IniXml.getConnection();

		 // The closing handler adds no behaviour of its own.
		 addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent e) {
		   }
		 });

		/** PREPARE MASK */
	  	  try {
   		
	  		// Any failure in the lookup or the parse is swallowed, so w_vrplac keeps 0.
	  		w_vrplac = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Vp03p01", "VRPLAC")); 
	   			 }    	
	  		catch (Exception  e1)		{ }

		// These patterns have no grouping separator, so getText() returns plain digits that
		// Integer.parseInt accepts; a pattern such as "#,##0" would put separators in numbers
		// above 999 and make every later parse fail.
		DecimalFormat f_sifskla = new DecimalFormat("###0"); // Format polja
		DecimalFormat f_sifpart = new DecimalFormat("#####0"); // Format polja
		DecimalFormat f_dvo = new DecimalFormat("##0"); // Format polja
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifpart = new JFormattedTextField(f_sifpart);
		// The three date fields format with the configured dateFormat, so their text matches the
		// fixed-position splitting done elsewhere only when that format has the dd?MM?yyyy layout.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo = new JFormattedTextField(f_dvo);
		w_izdod = new JFormattedTextField(f_sifpart);
		w_izddo = new JFormattedTextField(f_sifpart);
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// The warehouse cannot be typed; its value is set from p_skladiste at the end of the
		// constructor.
		w_sifskla.setFocusable(false);
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_datfak.setValue(new Date());
		w_dvo.setValue(new Integer(0));
		w_datdvo.setValue(new Date());
		// The number range defaults to 1 through 999999, which covers every value the six-digit
		// "#####0" pattern displays.
		w_izdod.setValue(new Integer(1));
		w_izddo.setValue(new Integer(999999));
		
		// Moves today's date to day 1 of month 0 (January) of the same year, so the default range
		// runs from the start of the current year to today. Both ends then share one year, which
		// is what citaj_skladiste compares with p_godina.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		
		// The combo is bound to w_sifpart, so picking a partner in it feeds the same field that
		// the OK handler parses.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		// kontrolirani unos skladista
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(p_poduzece));
		// Disables the combo's first child component, in line with w_sifskla not being focusable.
		Csifskla.getComponent(0).setEnabled(false);
		
		/** Labels for textboxes */
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Za skladište"));
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za Kupaca "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datfakLabel = new JLabel(Fun.Convert("Datum fakture "));
		JLabel w_dvoLabel = new JLabel(Fun.Convert("Rok plaćanja "));
		JLabel w_izdodLabel = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel w_izddoLabel = new JLabel(Fun.Convert("Do izdatnice "));



		// Labels to corresponding textfields */
		w_sifsklaLabel.setLabelFor(w_sifskla);
	    	w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datfakLabel.setLabelFor(w_datfak);
		w_dvoLabel.setLabelFor(w_dvo);
		w_izdodLabel.setLabelFor(w_izdod);
		w_izddoLabel.setLabelFor(w_izddo);



		// tooltippi
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladišta u kojem fakturiramo "));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca za kojeg fakturiramo, prazno za sve kupce "));
		w_datumod.setToolTipText(Fun.Convert("Datum izdatnice od koje se fakturira "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izdatnice do koje se fakturira  "));
		w_datfak.setToolTipText(Fun.Convert("Datum Koji će biti na fakturi "));
		w_dvo.setToolTipText(Fun.Convert("Rok plaćanja fakture "));
		w_izdod.setToolTipText(Fun.Convert("Od izdatnice "));
		w_izddo.setToolTipText(Fun.Convert("Do izdatnice "));


		// postavljanje duzine
		w_sifskla.setColumns(4);
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_datfak.setColumns(6);
		w_dvo.setColumns(3);
		w_izdod.setColumns(4);
		w_izddo.setColumns(4);

		// The payment-term and invoice-date fields stay hidden, so update_tizdgla and
		// dodaj_glavu_ira read their initial values: 0 days and today's date.
		w_dvo.setVisible(false);
		w_dvoLabel.setVisible(false);
		
		w_datfak.setVisible(false);
		w_datfakLabel.setVisible(false);
		
		
		DecimalFormat f_sifprom = new DecimalFormat("###0"); // Format polja
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(0));
		

		// kontrolirani unos sifpromanja
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, p_poduzece);


		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Za vrstu prometa "));

		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa za koju fakturiramo - sifosl-fiksno 8 "));

		w_sifpromod.setColumns(3);

		// Thirty '*' positions accept any character. If the pattern were rejected, the formatter
		// would stay null when it is handed to the field below.
		MaskFormatter f_nacin_otp = null;
		try { f_nacin_otp = new MaskFormatter("******************************");
		} catch (ParseException e1) {
	    }

		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		// The field is hidden; Fakturiraj takes the nacotp filter from args[11], not from this
		// field.
		w_nacin_otp.setValue(new String(""));


		JLabel l_nacin_otp = new JLabel(Fun.Convert("Broj naruđbe"));
		w_nacin_otp.setToolTipText(Fun.Convert("Broj naruđbe koji će biti obuhvaćen -  polje Na~in otpreme iz izdatnice"));

		w_nacin_otp.setColumns(20);
		l_nacin_otp.setVisible(false);
					
		w_nacin_otp.setVisible(false);
		
		// Both message labels start as blank strings so the layout reserves width; poruka is where
		// the validation and counter methods put their red error text.
		poruka  = new JLabel("                                       ");
		poruka1  = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



		// One GridBagConstraints object is reused for every component. setConstraints stores a
		// copy, so changing c afterwards does not move components already added.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;

		/** Parametars for left side of screen, aka central form */	
		textControlsPane.setLayout(gridbag);
		// Column 0 holds labels, column 1 the input fields and column 2 the lookup combos; each
		// block below moves c to the next row.
		c.anchor = GridBagConstraints.WEST;       
		c.fill = GridBagConstraints.NONE;     
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		
		
		//== skladiste
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		/** Kupac */
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
	 	gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		/** Od Datuma za fakturiranje */
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		
		/** Do Datuma za fakturiranje */
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		/** Datum fakture */
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfakLabel, c);
		textControlsPane.add(w_datfakLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);

		/**  rok placanja   */
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
	     	gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);
		

		// od izdatnice
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izdodLabel, c);
		textControlsPane.add(w_izdodLabel);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
	     	gridbag.setConstraints(w_izdod, c);
		textControlsPane.add(w_izdod);
		
		
		// do izdatnice
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_izddoLabel, c);
		textControlsPane.add(w_izddoLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
	     	gridbag.setConstraints(w_izddo, c);
		textControlsPane.add(w_izddo);
		
		
		//  == vrsta prometa
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);
		
		
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacin_otp, c);
		textControlsPane.add(l_nacin_otp);

		c.gridx = 1;
		c.gridy = 9;
		// The order-number field spans three columns because its 20-column width is wider than the
		// other fields.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacin_otp, c);
		textControlsPane.add(w_nacin_otp);
		
		
		
		// poruke
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
	     	gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		
		// poruka shares row 10, column 0 with poruka1 but spans the rest of the row and is
		// centred, so error text can use the full width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;       
		c.gridx = 0;
		c.gridy = 10;
	     	gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
		    .createTitledBorder(""),
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));



		/**
		 * Container for textControlsPane on the left side of the screen
         */	
		JPanel leftPane = new JPanel();
		// Vertical box that stacks the grid panel; contentPane below stacks this panel above the
		// button row.
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wcancel = new buttonBlue("wizlaz","Izlaz","","","",1,180,100,20,3,229,115,115,12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/izlaz.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/izlaz_over.gif")),20,10);


		JButton fakturiranje = new buttonBlue("OK","OK","","","",1,180,100,20,3,FunColor.C_desk_d_2.getRed(),FunColor.C_desk_d_2.getGreen(),FunColor.C_desk_d_2.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/ok.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/ok_over.gif")),20,10);


		JButton whelp     = new buttonBlue("whelp","Pomoć","","","",1,180,100,20,3,FunColor.C_desk_b_3.getRed(),FunColor.C_desk_b_3.getGreen(),FunColor.C_desk_b_3.getBlue(),12,new ImageIcon(getClass().getResource("/hr/obradex/resources/ikone/help.gif")),new ImageIcon(getClass().getResource("/hr/obradex/resources/ikoneOver/help_over.gif")),20,10);
		
		
		/** Listener for OK button  */
		fakturiranje.addActionListener(new ActionListener()  {
		// Nothing happens unless citaj_skladiste confirms the warehouse and finds both dates in
		// the year p_godina; on failure its message is already in poruka and the dialog stays
		// open.
		public void actionPerformed(ActionEvent e) {
			// citaj _skladiste- za proracune 
			if (citaj_skladiste())		     {
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp03p04";

						  try {
						  // When the from and to numbers are equal, this replaces w_sifpart with
						  // that document's partner, so the partner filter copied next matches it.
						  ctrl_partner();

					          // Each value is parsed from text. A non-numeric field throws into
					          // the catch below after the earlier filter fields have already been
					          // assigned, and the dialog stays open without refreshing tf.
					          Vp03p03f.filter_sifpart   =  Integer.parseInt(w_sifpart.getText().trim());
					          // Dates are passed on as the formatted text, not as Date values.
					          Vp03p03f.filter_datumod   =  w_datumod.getText();
					          Vp03p03f.filter_datumdo   =  w_datumdo.getText();

					          Vp03p03f.filter_izdod   =  Integer.parseInt(w_izdod.getText().trim());
					          Vp03p03f.filter_izddo   =  Integer.parseInt(w_izddo.getText().trim());

					          Vp03p03f.filter_sifpromod   =  Integer.parseInt(w_sifpromod.getText().trim());
					          
				                  // The dialog is disposed before tf's sums are cleared and
				                  // pomrefresh runs, and tf is then brought to the front.
				                  f1.setVisible(false);
				                  f1.dispose();
					          tf.w_suma_odabrano = 0;
				                  tf.w_suma_ostaje = 0;
				                  tf.w_suma_total = 0;
				                  tf.pomrefresh();
				             	   	  tf.toFront();
					       }
					     catch(Exception ep)    {
					        ep.printStackTrace();
					     }
			
			}	
		}


		});


		/**  Listener for Cancel button */
		wcancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e)   {
		}});

		/**  Listener for Help */
		whelp.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent A)   {

		      // The help PDF path is handed to Fun.run as a one-element argument array; failures
		      // are only printed.
		      String[] ppp  = new String[] {helpDirectory+"/"+w_prghelp + ".pdf"};

		       try {	Fun.run(ppp);	} catch (Exception e)	{ e.printStackTrace();		 }


		}});

		p.add(fakturiranje,BorderLayout.CENTER);

		p.add(wcancel,BorderLayout.CENTER);

		p.add(whelp,BorderLayout.CENTER);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);


		/** Glavna komponenta za MyJFrame klase koja prekriva sve */
		setContentPane(contentPane);

		// Fixes the warehouse to the session value after all fields exist; p_skladiste must be
		// numeric or the constructor throws here.
		w_sifskla.setValue(new Integer(Integer.parseInt(p_skladiste)));

	}

	/**
	* Action performed
	*/
	public void actionPerformed(ActionEvent e)  {}

	/**
	 * Validates the dialog before OK proceeds. It first checks that (p_poduzece, w_sifskla) exists
	 * in tskladis and keeps its name in w_nazskla. It then requires the year part of both date
	 * fields to equal p_godina. Each failure writes a red message to poruka, moves focus to the
	 * offending field and returns false. A database exception in the first step is only printed,
	 * and the year checks still run.
	 */
	private boolean citaj_skladiste() {

			// citaj skladiste
		 try {
		     //  Glavna tabela
		     con    =	IniXml.getConnection();
		    String  sql = "select sifskla," +
		      		  "         nazskla " +
			          "   from tskladis " +
		                  " where poduzece = ? " +
				  " and   sifskla   = ? " +
		                  " order by 1,2";

		     PreparedStatement stmt_read   = con.prepareStatement(sql);
		     stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		     stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		     ResultSet rs = stmt_read.executeQuery();
		 	  // No tskladis row: closes the cursor and statement before returning false, so the
		 	  // open path below is the only one left.
		 	  if (rs.next() == false ) {
		 	  poruka.setForeground(Color.red);
		 	  poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
		 	  w_nazskla  = "Skladiste misteriozno nestalo !! ";
		 	  w_sifskla.requestFocus();
		 	  rs.close();
		 	  stmt_read.close();
		 	  return (false);
		 	  }
		 	  w_nazskla  = rs.getString("nazskla");
		        	  rs.close();
		          stmt_read.close();
		 	}

		 	catch(Exception sqle)	{
		 	  sqle.printStackTrace();
		 	  System.out.println(sqle.getMessage());
             	         }
		  // KRAJ   citaj skladiste
		  // kontrola godine dokumenata
		  try {
	 	   // With dd/MM/yyyy text the year is everything from index 6, for example the four
	 	   // characters after "dd/MM/". If the text is shorter than that, the catch prints the
	 	   // error and dyear keeps whatever it held before.
	 	   ddd = w_datumod.getText();
	 	   dday   =  ddd.substring(0,2)    ;
	 	   dmonth =  ddd.substring(3,5)    ;
	 	   dyear   =  ddd.substring(6)     ;

	 	   } catch (Exception  sqlf)  {System.out.println(sqlf);}

	             // Compared as integers, so leading zeros or spaces in p_godina do not matter, but
	             // a null dyear makes parseInt throw out of this method.
	             if (Integer.parseInt(p_godina) !=  Integer.parseInt(dyear))  {
		      w_datumod.requestFocus();
			poruka.setForeground(Color.red);
	 		poruka.setText(Fun.Convert("Godina početnog datuma ne može biti različita od godine dokumenta !!"));
		     return(false);
		 }

	 	try {
	 	   ddd = w_datumdo.getText();
	 	   dday   =  ddd.substring(0,2)    ;
	 	   dmonth =  ddd.substring(3,5)    ;
	 	   dyear   =  ddd.substring(6)     ;

	 	   } catch (Exception  sqlf)  {System.out.println(sqlf);}

	             if (Integer.parseInt(p_godina) !=  Integer.parseInt(dyear))  {
		    w_datumdo.requestFocus();
			poruka.setForeground(Color.red);
	 		poruka.setText(Fun.Convert("Godina završnog datuma ne može biti različita od godine dokumenta !!"));
		    return(false);
		 }

	return(true);

	}

	/**
	 * Batch invoicing. args[7] is the partner code ("0" means all partners), args[8] and args[9]
	 * are the date bounds as text, and args[11] is the nacotp value ("" means no filter); the
	 * other filters are read straight from the dialog fields. It reads the flags and counters,
	 * stamps matching tizdgla_vp rows with one invoice number per vlapart group, optionally writes
	 * a tira header per group, and reports the number range in poruka. Any failing step returns
	 * false at once, leaving earlier updates in place as executed.
	 */
	private boolean Fakturiraj(String[] args) {

		// Sets w_dali_ira from tchk before the loop decides whether tira rows are written; if tchk
		// has no row the flag keeps its previous value.
		read_chk();

		con    =	IniXml.getConnection();
		// citaj broj fakture 310
		try {
		  String sql = " select oj from tvrdokum where       poduzece = ? and    sifdok =  310 " ;
		  PreparedStatement stmt_read   = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();
		  if (rs.next() == false ) {
	 		  poruka.setForeground(Color.red);
	 		  poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
		     	  rs.close();
			  stmt_read.close();
			  return (false);
		  }
		  // The oj column must hold an integer; 1 makes the 310 counter per warehouse in
		  // citaj_broj_fakture and update_broj_fakture.
		  w_dali_310   = Integer.parseInt(rs.getString("oj"));

		  	  
		   rs.close();
		   stmt_read.close();
		}
		catch(Exception sqle)	{
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
           	        return(false);
            	 }
           	 
           	 	 
		// citaj broj fakture 600
		 try {
		  con    =	IniXml.getConnection();
		  String sql = " select oj from tvrdokum where       poduzece = ? and    sifdok =  600 " ;
		  PreparedStatement stmt_read   = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();

		  if (rs.next() == false ) { 	rs.close();
			  stmt_read.close();
	 		  poruka.setForeground(Color.red);
	 		  poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
			  return (false);
		  }
		  w_dali_600   = Integer.parseInt(rs.getString("oj"));

		  rs.close();
		  stmt_read.close();
		}
		catch(Exception sqle)	{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
           	  return(false);
            	 }

		String  w_filter = "";
		// Turns dd/MM/yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf requires: day
		// from 0-2, month from 3-5, year from 6 onward.
		String ddd   = args[8].trim();
		String dday   =  ddd.substring(0,2)    ;
		String dmonth =  ddd.substring(3,5)    ;
		String dyear   =  ddd.substring(6)     ;
		String ddd_1   = args[9].trim();
		String dday_1   =  ddd_1.substring(0,2)    ;
		String dmonth_1 =  ddd_1.substring(3,5)    ;
		String dyear_1  =  ddd_1.substring(6)     ;

		// Optional conditions are appended in a fixed order (partner, sifprom, nacotp), and the
		// parameters are bound in the same order below; changing one without the other would shift
		// every later placeholder.
		if (args[7].trim().compareTo("0")  != 0 )
		   w_filter =  " and t1.sifpart = ? ";

		if (w_sifpromod.getText().trim().compareTo("0")  != 0 )
		   w_filter =  w_filter + " and t1.sifprom = ? ";
		   
		   
		// nacin otpreme se veze kao parametar
		if (args[11].trim().compareTo("")  != 0 )
		   w_filter =  w_filter + " and trim(t1.nacotp) = ? ";   

		int od_broja = 0;
		int insertirano = 0;
		int upd_izd = 0;


        //---------------------- Ucitavanje izdatnica --------------
		con    =	IniXml.getConnection();
	 	try {

		// The left join keeps rows that have no tobracpp match, with null dalipdv, sifosl and
		// siftran. brojfak = 0 selects only rows not yet invoiced. Ordering by vlapart keeps each
		// partner's rows together, which the loop's change-of-partner test depends on.
		String sql =
		             "select    t1.*, t2.dalipdv , t2.sifosl , t2.siftran " +
		             " from tizdgla_vp t1        left join tobracpp t2 on " + 
		             "                         t1.poduzece       =  t2.poduzece "+             
		             "                             and  t2.sifobrac  =  t1.obracpp "+             
		             " where   t1.poduzece = ? " +
		             "   and   t1.godizd   = ? " +
		             "   and   t1.sifskla  = ? " +
		             " and  t1.datizd  between ? " +
          		     " and ? " +
		             " and t1.brojfak = 0" +
		             " and  t1.brojizd  between ? and ? " +
		             w_filter +
		             " order by vlapart,brojizd";

		Fun.MyDebug("----fak="+sql);
		PreparedStatement stmt_read   = con.prepareStatement(sql);
		// idx advances after each bind, so the optional parameters land on whichever placeholder
		// numbers their conditions received.
		int idx = 1;
		stmt_read.setInt(idx++, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(idx++, Integer.parseInt(p_godina.trim()));
		stmt_read.setInt(idx++, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setDate(idx++, java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday ));
		stmt_read.setDate(idx++, java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
		stmt_read.setInt(idx++, Integer.parseInt(w_izdod.getText().trim()));
		stmt_read.setInt(idx++, Integer.parseInt(w_izddo.getText().trim()));
		if (args[7].trim().compareTo("0")  != 0 )
		   stmt_read.setInt(idx++, Integer.parseInt(w_sifpart.getText().trim()));
		if (w_sifpromod.getText().trim().compareTo("0")  != 0 )
		   stmt_read.setInt(idx++, Integer.parseInt(w_sifpromod.getText().trim()));
		if (args[11].trim().compareTo("")  != 0 )
		   stmt_read.setString(idx++, args[11].trim());
		ResultSet rs = stmt_read.executeQuery();
		w_partner = 0;
		upd_izd = 0;
		
			  // All three counters are loaded after the query runs but before any row is consumed,
			  // because every update inside the loop uses them; citaj_broj is skipped when
			  // w_dali_ira is not 1.
			  if (citaj_broj_fakture() == false)
			  return(false);
		
		Fun.MyDebug("DALI IRA="+w_dali_ira);
			  if (   (w_dali_ira == 1) && (citaj_broj() == false) )
			  return(false);
			  
			 if (citaj_broj_obrade() ==   false)
			  return(false); 
		
		// First invoice number of the run, kept for the closing message.
		od_broja = insert_brojfak;
		// Example with rows of partners A, A, B and a starting counter N. Rows 1 and 2 are stamped
		// with N. At row 3 the partner changes, so the counter moves to N+1 and is stored in
		// tbroj, the tira row for N is written, and row 3 is stamped with N+1. After the loop the
		// last group is closed the same way, leaving the counter at N+2 and reporting N to N+1.
		while (rs.next()){
		
		   w_ira_sifprom  = rs.getInt("sifprom");


		   // True only before the first group starts. tira_sifosl and tira_siftran are therefore
		   // taken from the first row read, and a zero sifosl keeps the current value.
		   if (w_partner == 0)
		   {  w_partner = Integer.parseInt(rs.getString("vlapart").trim());
		         if (Fun.myGetInt(rs,"sifosl") != 0)
		         {  tira_sifosl = Fun.myGetInt(rs,"sifosl");
		         }

			tira_siftran   =  Fun.myGetInt(rs,"siftran") ;

		    }


		             // == dodavanje fakture za sve do sada obradjene izdatnice.
		      if (  w_partner == Integer.parseInt(rs.getString("vlapart").trim()))
		       {
			// Counts stamped rows; it is not reset per group, so after the loop it is positive
			// whenever at least one row was read.
			upd_izd++;
			if   (update_tizdgla(rs.getString("brojizd").trim()) == false)
			     return(false);
		        } else
			{
			// update broj fakture tbrojinsert_brojfak
			if ( update_broj_fakture() == false)
		        return(false);

		        if (w_dali_ira == 1)
     				{
		    		    if (   update_broj() == false)
			      	      return(false);

				    // update_broj has already stored insert_redbri + 1 in tbroj. After this
				    // increment the existence check in dodaj_ira and the insert in
				    // dodaj_glavu_ira both use redbri insert_redbri - 1, the value read from tbroj.
				    insert_redbri++;
				    if (  dodaj_ira(  )     == false )
				      return(false);
		    
		    		 }


		    		// Counts invoices closed so far and starts the new group with the current row,
		    		// which is stamped with the freshly advanced number.
		    		insertirano++;
				upd_izd++;
				w_partner = Integer.parseInt(rs.getString("vlapart").trim());
 		                if   (update_tizdgla(rs.getString("brojizd").trim()) == false)
			          return(false);
		      }


		 }

		// The loop closes a group only when the next partner appears, so the last group is closed
		// here; with no rows read nothing is closed and insertirano stays 0.
		if (upd_izd  > 0 )
		  {
				insertirano++;
			     // update broj fakture tbrojinsert_brojfak
			     if ( update_broj_fakture() == false)
				  return(false);

			     if (w_dali_ira == 1)     {
				if (   update_broj() == false)
				      return(false);

				insert_redbri++;
				if (  dodaj_ira(  )     == false )
				  return(false);

			     }
		   }

		rs.close();
		stmt_read.close();
	 	}
		catch(Exception sqle)	{
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
           	        return(false);
            	 }
	 // poruka
	 int do_broja =   insert_brojfak - 1;
	 poruka.setForeground(Color.red);
	 if (insertirano > 0)
	 {
	 // The 311 counter is advanced only when at least one invoice was created, and its result is
	 // not checked.
	 update_broj_obrade();
	 String pom_por = Fun.Convert("Kreirane su fakture od broja " + od_broja + " do " + do_broja + ",   BROJ OBRADE = " + insert_broobr );
	 poruka.setText(pom_por);
	 }
	 else
	 poruka.setText(Fun.Convert("Nije insertirana ni jedna faktura"));

 	 return (true);
 }


	/**
	 * Reads the next free invoice number from tbroj for sifdok 310, filtered by warehouse when
	 * w_dali_310 is 1, into insert_brojfak. Without a row it sets a message and returns false. The
	 * statement is not closed on that path.
	 */
	private boolean citaj_broj_fakture() {
	 // citaj broj fakture
		try {
		  con    =	IniXml.getConnection();
		  String sql = "select broj          from tbroj "	+
			       " where poduzece  = ? " +
			       "   and godina    = ?   and sifdok    = 310 ";
			 if (w_dali_310 == 1)
			  sql = sql + "   and oj        = ? ";
		  PreparedStatement stmt_read   = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			 if (w_dali_310 == 1)
			  stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		  ResultSet rs = stmt_read.executeQuery();

		  if (rs.next())
		  {	insert_brojfak = Integer.parseInt(rs.getString(1));
		  	rs.close();
		   	stmt_read.close();
		   	return(true);
	 	   }
		  poruka.setForeground(Color.red);
	 	  poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
	 	  return(false); }

		catch(Exception sqle)	{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
           	  return(false);
            	 }
            	 
 }


	/**
	 * Advances insert_brojfak before binding, so tbroj holds the next free number and
	 * insert_brojfak - 1 is the number of the invoice just finished. For example, a counter of 57
	 * becomes 58, and 57 is the invoice number used for the group.
	 */
	private boolean update_broj_fakture()	{
		try {

			String pom = "";
			if (w_dali_310 == 1)
			  pom = "   and oj        = ? " ;
			con    =	IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tbroj "	+
								    "   set broj = ?      where poduzece  = ? " +
								    "   and godina    = ? " +
								    "   and sifdok    =  310 " + pom
				 					   );
			insert_brojfak++;
		        stmt.setInt(1,insert_brojfak);
		        stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
		        stmt.setInt(3,Integer.parseInt(p_godina.trim()));
			if (w_dali_310 == 1)
			  stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.executeUpdate();

	 	return (true) ;}

		  catch(Exception sqle)	{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
        	   return(false);
            	 }
            	 
            	 
	 }


	/**
	 * Marks one document as invoiced. It writes the current invoice number, the invoice date from
	 * w_datfak, insert_redbri as text into izdat, the current time from Fun.MyTime, w_vrplac, the
	 * operator, the 311 number and the payment days from w_dvo, and sets zki to '1'. The row is
	 * found by company, year, warehouse and brojizd.
	 */
	private boolean update_tizdgla(String    brojizd) {
	 try {

		           // The invoice date comes from the hidden w_datfak text, split by fixed
		           // positions into yyyy-MM-dd for java.sql.Date.valueOf.
		           String ddd_1   = w_datfak.getText().trim();
			   String dday_1   =  ddd_1.substring(0,2)    ;
			   String dmonth_1 =  ddd_1.substring(3,5)    ;
			   String dyear_1  =  ddd_1.substring(6)     ;


			 con    =	IniXml.getConnection();
      			 PreparedStatement stmt = con.prepareStatement(("update tizdgla_vp  " +
		                                                        "      set brojfak = ?," +
			                                                "          datfak  = ?," +
		      	                                                "          izdat   = ?, " +
			                                                "           sat_fak = ? , " +
			                                                "       vrplac  = ? , " +
			                                                "       kor_ime = ? , " +
			                                                "       broobr  = ? , " +
         		                                                "       rokdvo  = ?  , " +
					                                "        zki  = '1'   " +
			                                                   "   where poduzece  = ? " +
			                                                   "   and godizd    = ? " +
			                                                   "   and   sifskla = ? " +
			                                                   "   and   brojizd = ? "
				                                        ));

		        stmt.setInt(1,insert_brojfak);
		        stmt.setDate(2,java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
		        stmt.setString(3,""+insert_redbri );
		        stmt.setInt(4,Fun.MyTime());
			stmt.setInt(5,w_vrplac);
			stmt.setString(6,p_operater);
			stmt.setInt(7,insert_broobr);
			// w_dvo is parsed without trim, so its text must be bare digits.
			stmt.setInt(8,Integer.parseInt(w_dvo.getText()));
			stmt.setInt(9,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(10,Integer.parseInt(p_godina.trim()));
			stmt.setInt(11,Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(12,Integer.parseInt(brojizd.trim()));
                

		        stmt.executeUpdate();

	   		return (true);}

			  catch(Exception sqle)	{ 
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
   	        	  return(false);
              		 }
            	 
            	 
 }


   /** Dohvati redni broj za IRA */
	private boolean citaj_broj ( )	throws Exception	{
		try {
		String pom = "  ";
		if (w_dali_600 == 1)
		  pom = "   and oj        = ? ";
			con    =	IniXml.getConnection();
			String sql = "select broj          from tbroj where poduzece  = ? " +
					  "   and godina    = ? " +
					  "   and sifdok    =  600 " + pom ;

			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			if (w_dali_600 == 1)
			  stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false )
			{  poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
			   throw new Exception(Fun.Convert("(600) !"));
			 }

		insert_redbri  = rs.getInt(1);

		rs.close();
		stmt_read.close();
			return(true);
		    }
	catch(Exception sqle)	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

		 }


	}

	/**
	 * Stores insert_redbri + 1 in the 600 counter without changing the field itself; Fakturiraj
	 * increments insert_redbri right after, so field and table agree again. Errors are rethrown
	 * with the database message appended.
	 */
	private boolean update_broj ( ) throws Exception	{
			try 	{

			String pom = " ";
			if (w_dali_600 == 1)
			  	pom = "   and oj        = ? ";
			con    =	IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tbroj "	+
									"   set broj = ?      where poduzece  = ? " +
									"   and godina    = ? " +
									"   and sifdok    =  600" + pom
										);
								stmt.setInt(1,insert_redbri+1);
								stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
								stmt.setInt(3,Integer.parseInt(p_godina.trim()));
								if (w_dali_600 == 1)
								  stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
							   	stmt.executeUpdate();
					return( true);	}

   		catch(Exception sqle)	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !" + "\n"  +sqle.getMessage()));
		 }

	} 


    /**
     * Looks up the lowest active VAT code (status 0) for the company. It then writes the IRA
     * header only if tira has no row for this unit, year and insert_redbri-1. An existing row
     * returns false, which stops the whole invoicing run.
     */
    private boolean dodaj_ira(   )  {

                // An aggregate without GROUP BY yields one row even when no tporstop row matches;
                // w_sifpor is then null and the parse in dodaj_glavu_ira throws.
                try {
		con = IniXml.getConnection();
		String sql = "select min(sifpor) from tporstop where         status =  0  and  poduzece  = ? ";

		PreparedStatement stmt_read   = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		ResultSet rs = stmt_read.executeQuery();

		if (rs.next() == false ) {poruka.setForeground(Color.red);
			  poruka.setText("Nema pdv-a !!!");
		  	  	  stmt_read.close();
		  	  	  return(false);
		  }
		 w_sifpor = rs.getString(1);
		   	   stmt_read.close();
	}
	catch(Exception sqle)	{
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return(false);
	                    }

                 	try {
		con = IniXml.getConnection();
		String sql = "select *               from tira " +
		              " where poduzece  = ? " +
		              "   and oj        = ? " +
		              "   and godina    = ? " +
		              "   and redbri    = ? " ;

		PreparedStatement stmt_read   = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
		stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
		stmt_read.setInt(4, insert_redbri-1);
		ResultSet rs = stmt_read.executeQuery();

		// Clears the 22, 0, 10, 23 and 25 totals before the header is recomputed; the 5 and 13
		// pairs are reassigned only when their own queries return a row.
		w_ira_ukupno = 0.0;
		w_ira_osnovica22 = 0.0;
		w_ira_porez22 = 0.0;
		w_ira_osnovica0 = 0.0;
		w_ira_osnovica10 = 0.0;
		w_ira_porez10 = 0.0;
		w_ira_osnovica23 = 0.0;
		w_ira_porez23 = 0.0;
		w_ira_osnovica25 = 0.0;
		w_ira_porez25 = 0.0;



	  	// A tira row already stored under this redbri stops the run instead of inserting a
	  	// duplicate.
	  	if (rs.next() == true ) {
	  	stmt_read.close();
	  	return(false);
	  	}	else    	{
	  	if (  dodaj_glavu_fakture() == false)	{
	  	stmt_read.close();
		return(false);
		  		    }
		  		    }
		rs.close();
		stmt_read.close();
	  	   return(true);
		}

	     catch(Exception sqle)	{
	  	sqle.printStackTrace();
	  	System.out.println(sqle.getMessage());
		return(false);
		    }

    }


	   /**
	    * Collects the amounts for invoice insert_brojfak - 1. Every query binds company, year,
	    * warehouse and invoice number through postavi_fakturu. Queries that join tpartner also
	    * bind the company at position 5. Each base is the sum of kolizl * vpcije - vrabat and each
	    * tax is the sum of vporez1, split by stopapos. For example, two lines with kolizl 2,
	    * vpcije 10 and vrabat 1 give a base of 19 + 19 = 38.
	    */
	   private boolean dodaj_glavu_fakture()  throws Exception{
		try {
		con = IniXml.getConnection();
		// w_pdvbroj is read by its own query below, for every invoice whatever its rates.
		String sql = "select  sum( (t1.kolizl*t1.vpcije) - vrabat),        sum(t1.vporez1)          ,        pdvbroj        " +
		             "         from tizdsta_vp t1, tizdgla_vp t2, tpartner t3   where   t2.poduzece = ? " +
		             "   and   t2.godizd   = ? " +
		             "   and   t2.sifskla  = ? " +
		             "   and   t2.brojfak  = ? " +
		             "   and   t1.poduzece = t2.poduzece " +
		             "   and   t1.godizd   = t2.godizd   " +
		             "   and   t1.sifskla  = t2.sifskla  " +
		             "   and   t1.brojizd  = t2.brojizd  " +
		             "   and   t3.poduzece = ? " +
		             "   and   t2.sifpart  = t3.sifpart  " +
		             "   and   t1.stopapos = 22  " +
		             " group by pdvbroj";

			PreparedStatement stmt_read   = con.prepareStatement(sql);
			postavi_fakturu(stmt_read);
			stmt_read.setInt(5, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// With GROUP BY, no stopapos-22 lines give no row, so the parse below is skipped and
			// the 22 totals keep the zeros set in dodaj_ira. Several pdvbroj values give several
			// rows, and only the first is used.
			if ( rs.next() == true )
			{
			w_ira_ukupno   = Double.parseDouble(rs.getString(1)) + Double.parseDouble(rs.getString(2)) ;
			w_ira_porez22  = Double.parseDouble(rs.getString(2)) ;
			w_ira_osnovica22 = Double.parseDouble(rs.getString(1));
			w_ira_osnovica0 = 0.0;
			}
			rs.close();
			stmt_read.close();

			// Reset before the query so an invoice whose partner is missing from tpartner gets an
			// empty VAT number rather than the previous invoice's value.
			w_pdvbroj = "";
			sql = "select  t3.pdvbroj from tizdgla_vp t2, tpartner t3   where   t2.poduzece = ? " +
					 "   and   t2.godizd   = ? " +
					 "   and   t2.sifskla  = ? " +
					 "   and   t2.brojfak  = ? " +
					 "   and   t3.poduzece = ? " +
					 "   and   t2.sifpart  = t3.sifpart  ";
			stmt_read   = con.prepareStatement(sql);
			postavi_fakturu(stmt_read);
			stmt_read.setInt(5, Integer.parseInt(p_poduzece.trim()));
			rs = stmt_read.executeQuery();
			if ( rs.next() == true )
				w_pdvbroj = rs.getString(1);
			rs.close();
			stmt_read.close();

			con = IniXml.getConnection();
			// Zero-rate base counts only lines with both stopapos 0 and vporez1 0.
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ) " + // osnovica 0
					 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
					 "   and   t2.godizd   = ? " +
					 "   and   t2.sifskla  = ? " +
					 "   and   t2.brojfak  = ? " +
					 "   and   t1.poduzece = t2.poduzece " +
					 "   and   t1.godizd   = t2.godizd   " +
					 "   and   t1.sifskla  = t2.sifskla  " +
					 "   and   t1.brojizd  = t2.brojizd  " +
					 "   and   t1.stopapos = 0  " +
					 "   and   t1.vporez1  = 0 ";

			stmt_read   = con.prepareStatement(sql);
			postavi_fakturu(stmt_read);
			rs = stmt_read.executeQuery();
			if ( rs.next() == true )
				w_ira_osnovica0  = Fun.myGetDouble(rs,1);

			rs.close();
			stmt_read.close();

			con = IniXml.getConnection();
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)  " +
					 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
					 "   and   t2.godizd   = ? " +
					 "   and   t2.sifskla  = ? " +
					 "   and   t2.brojfak  = ? " +
					 "   and   t1.poduzece = t2.poduzece " +
					 "   and   t1.godizd   = t2.godizd   " +
					 "   and   t1.sifskla  = t2.sifskla  " +
					 "   and   t1.brojizd  = t2.brojizd  " +
					 "   and   ( t1.stopapos = 10 ) " ;

			stmt_read   = con.prepareStatement(sql);
			postavi_fakturu(stmt_read);
			rs = stmt_read.executeQuery();

			if ( rs.next() == true )
			{

			w_ira_osnovica10 = Fun.myGetDouble(rs,1);
			w_ira_porez10    = Fun.myGetDouble(rs,2);

			}
			rs.close();
			stmt_read.close();
			
			
			con = IniXml.getConnection();
			sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)  " +
					 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
					 "   and   t2.godizd   = ? " +
					 "   and   t2.sifskla  = ? " +
					 "   and   t2.brojfak  = ? " +
					 "   and   t1.poduzece = t2.poduzece " +
					 "   and   t1.godizd   = t2.godizd   " +
					 "   and   t1.sifskla  = t2.sifskla  " +
					 "   and   t1.brojizd  = t2.brojizd  " +
					 "   and   ( t1.stopapos = 13 ) " ;

			stmt_read   = con.prepareStatement(sql);
			postavi_fakturu(stmt_read);
			rs = stmt_read.executeQuery();

			if ( rs.next() == true )
			{

			w_ira_osnovica13 = Fun.myGetDouble(rs,1);
			w_ira_porez13    = Fun.myGetDouble(rs,2);

			}
			rs.close();
			stmt_read.close();			
			
			
			
				con = IniXml.getConnection();
				sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)  " +
						 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
						 "   and   t2.godizd   = ? " +
						 "   and   t2.sifskla  = ? " +
						 "   and   t2.brojfak  = ? " +
				     		 "   and   t1.poduzece = t2.poduzece " +
						 "   and   t1.godizd   = t2.godizd   " +
							 "   and   t1.sifskla  = t2.sifskla  " +
							 "   and   t1.brojizd  = t2.brojizd  " +
							 "   and   t1.stopapos = 23  " ;

				stmt_read   = con.prepareStatement(sql);
				postavi_fakturu(stmt_read);
				rs = stmt_read.executeQuery();
				if ( rs.next() == true )
				{
				w_ira_osnovica23 = Fun.myGetDouble(rs,1);
				w_ira_porez23    = Fun.myGetDouble(rs,2);
				}
				rs.close();
				stmt_read.close();

				con = IniXml.getConnection();
				sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)  " +
						 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
						 "   and   t2.godizd   = ? " +
						 "   and   t2.sifskla  = ? " +
						 "   and   t2.brojfak  = ? " +
						 "   and   t1.poduzece = t2.poduzece " +
						 "   and   t1.godizd   = t2.godizd   " +
						 "   and   t1.sifskla  = t2.sifskla  " +
						 "   and   t1.brojizd  = t2.brojizd  " +
						 "   and   t1.stopapos = 25  " ;

				stmt_read   = con.prepareStatement(sql);
				postavi_fakturu(stmt_read);
				rs = stmt_read.executeQuery();
				if ( rs.next() == true )
				{
				w_ira_osnovica25 = Fun.myGetDouble(rs,1);
				w_ira_porez25    = Fun.myGetDouble(rs,2);
				}
				rs.close();
				stmt_read.close();



				con = IniXml.getConnection();
				sql = "select  sum((t1.kolizl*t1.vpcije) - vrabat ),        sum(t1.vporez1)  " +
						 "         from tizdsta_vp t1, tizdgla_vp t2   where   t2.poduzece = ? " +
						 "   and   t2.godizd   = ? " +
						 "   and   t2.sifskla  = ? " +
						 "   and   t2.brojfak  = ? " +
						 "   and   t1.poduzece = t2.poduzece " +
						 "   and   t1.godizd   = t2.godizd   " +
						 "   and   t1.sifskla  = t2.sifskla  " +
						 "   and   t1.brojizd  = t2.brojizd  " +
						 "   and   t1.stopapos = 5  " ;

				stmt_read   = con.prepareStatement(sql);
				postavi_fakturu(stmt_read);
				rs = stmt_read.executeQuery();
				if ( rs.next() == true )
					{
					w_ira_osnovica5 = Fun.myGetDouble(rs,1);
					w_ira_porez5    = Fun.myGetDouble(rs,2);
					}
					rs.close();
					stmt_read.close();


		           // The gross total is the sum of every base plus every tax. For example, bases
		           // of 38 and 100 with taxes of 0 and 10 give 148.
		           w_ira_ukupno  =  w_ira_osnovica5 +  w_ira_osnovica25 + w_ira_osnovica23 + w_ira_osnovica22 + w_ira_osnovica10 + w_ira_osnovica0 +  w_ira_osnovica13   +
						w_ira_porez5    +  w_ira_porez25 + w_ira_porez23 + w_ira_porez22      + w_ira_porez10  +  w_ira_porez13   ;

					if (  dodaj_glavu_ira() == true)
				 	   return(true);
					else
					return(false);

		    }

		catch(Exception sqle)	{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !"  + "\n\n" +sqle.getLocalizedMessage()));
		    }

   	}



/**
 * Inserts one tira header for invoice insert_brojfak - 1 under redbri insert_redbri - 1. The oj
 * column is the warehouse when w_dali_600 is 1 and p_trgovina otherwise. The due date is derived
 * from the invoice date plus w_dvo days. All 47 placeholders must stay aligned with the column
 * list above them.
 */
private boolean dodaj_glavu_ira()  throws Exception {
				// The warehouse text is parsed without trim for oj, while other methods trim it;
				// it must carry no spaces.
				String pom = w_sifskla.getText();
				if (w_dali_600 == 0)
				  pom = p_trgovina.trim();
					try
					{
					    con    =	IniXml.getConnection();
					    PreparedStatement stmt = con.prepareStatement(
			 "insert into tira (  poduzece 	,  oj		,  godina   ,  redbri   , " +
			 " brofak   ,  datfak   ,  datdvo   ,  sifpart  , " +
			 " maticni  ,  sifpor   ,  iznos    ,  neoporez , " +
			 " neizvoz  ,  neostalo ,  cl15osnov,  cl15porez, " +
			 " kposnov  ,  kpporez  ,  rjeseno  ,  autom    , " +
			 " broobr   ,  opisfak  ,  automsk  ,  nulaosn  , " +
			 " autosk   ,  autook   ,  t10osnov ,  t10porez , " +
			 " dev      ,  iznosd   ,  netuzem  ,  t23osnov , " +
			 " t23porez ,  t25osnov ,  t25porez ,  sifras   , " +
			 " autogk   ,  rj       ,  t5osnov  ,  t5porez  , " +
			 " sifosl   ,  siftran , t13osnov  ,  t13porez  , brrac  ,  " +
			 " prostor   ,  napl_ur      )  " +
			 "  values  ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " +
			 " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, " +
			 " ?,?,?,?,?,?,?  ) ");



			    stmt.setInt(1,Integer.parseInt(p_poduzece));
			    stmt.setInt(2,Integer.parseInt(pom));
			    stmt.setInt(3,Integer.parseInt(p_godina));
			    stmt.setInt(4,insert_redbri-1);
			    stmt.setInt(5, insert_brojfak-1);
			    
			    stmt.setDate(6,new java.sql.Date(((Date) w_datfak.getValue()).getTime()));
			    
			    ddd = w_datfak.getText();
		 	    dday   =  ddd.substring(0,2)    ;
		 	    dmonth =  ddd.substring(3,5)    ;
		 	    dyear   =  ddd.substring(6)     ;
			    
			    
			    // Calendar months are zero-based, hence the -1. Adding w_dvo days rolls across
			    // month and year ends, so 10 days from day 25 of a 30-day month lands on day 5 of
			    // the next month. With the hidden default of 0 the due date equals the invoice
			    // date.
			    Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
				calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt( w_dvo.getText()));
				
				// The computed due date is also written back into the hidden w_datdvo field, which
				// is then read for parameter 7.
				w_datdvo.setValue(calendar.getTime());

				
			    stmt.setDate(7,new java.sql.Date(((Date) w_datdvo.getValue()).getTime()));
			    
			    stmt.setInt(8,w_partner);
			    stmt.setString(9, w_pdvbroj );
			    stmt.setInt(10,Integer.parseInt(w_sifpor));
			    stmt.setDouble(11,w_ira_ukupno                   );
			    stmt.setDouble(12,   MyDouble.parseDouble("0")   );
			    stmt.setDouble(13,   MyDouble.parseDouble("0"));
			    stmt.setDouble(14,   MyDouble.parseDouble("0")   );
			    stmt.setDouble(15,w_ira_osnovica22                     );
			    stmt.setDouble(16,w_ira_porez22                      );
			    stmt.setDouble(17,MyDouble.parseDouble("0")  );
			    stmt.setDouble(18,MyDouble.parseDouble("0")  );
			    stmt.setInt(19,0);
			    stmt.setInt(20,0);
			    stmt.setInt(21,0);
			    stmt.setString(22,"   ");
			    stmt.setInt(23,0);
			    stmt.setDouble(12,w_ira_osnovica0                       );
			    stmt.setDouble(24,0   );
			    stmt.setInt(25,0);
			    stmt.setInt(26,0);
			    stmt.setDouble(27,w_ira_osnovica10                       );
			    stmt.setDouble(28,w_ira_porez10                    );

			    stmt.setInt(29,0);
			    stmt.setDouble(30,0   );
			    stmt.setDouble(31,0   );
			    stmt.setDouble(32,w_ira_osnovica23                      );
			    stmt.setDouble(33,w_ira_porez23                       );

			    stmt.setDouble(34,w_ira_osnovica25                        );
			    stmt.setDouble(35,w_ira_porez25                   );
			    stmt.setInt(36,w_ira_sifprom);
			    stmt.setDouble(37,0   );
			    stmt.setDouble(38,0   );
			    stmt.setDouble(39,w_ira_osnovica5                         );
			    stmt.setDouble(40,w_ira_porez5                    );
			    stmt.setDouble(41,tira_sifosl);
			    stmt.setInt(42,tira_siftran );
			    stmt.setDouble(43,w_ira_osnovica13                         );
			    stmt.setDouble(44,w_ira_porez13                    );
			    stmt.setInt(45, (insert_brojfak-1));
			    stmt.setString(46,w_sifskla.getText());
			    stmt.setInt(47,1);

			    Fun.MyDebug(stmt.toString());
			    stmt.executeUpdate();
			    stmt.close();
			 	return (true);

					     }
				  catch(Exception sqle)	{
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
				  throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !"  + "\n\n" +sqle.getLocalizedMessage()));

		              }
				 }


// ---- read tchk
		private boolean read_chk(){
		con    =	IniXml.getConnection();
		try {

		  String  sql = "select * from tchk where  poduzece     = ? " +
                                " and program  = 'Vp03p02_1' "  +
                                " order by 1,2,3 ";

		  PreparedStatement stmt_read   = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  ResultSet rs = stmt_read.executeQuery();

		  if (rs.next() )
		     w_dali_ira = Integer.parseInt(rs.getString(5));

		  rs.next();

		  rs.close();
		  stmt_read.close();

		   }
		  catch(Exception sqle)	{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return(false);
		   }

		  return(true);

		}

/**
 * Shows errmsg in a dialog owned by this frame through Fun.ErrDialog.
 */
private    void Greska(String    errmsg    )  {Fun.ErrDialog(f1,errmsg);}

/**
 * Binds the four parameters every invoice-total query starts with. The invoice number is
 * insert_brojfak - 1 because update_broj_fakture has already advanced the counter past the invoice
 * being totalled.
 */
private void postavi_fakturu(PreparedStatement stmt) throws Exception {
		stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(p_godina.trim()));
		stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
		stmt.setInt(4, insert_brojfak - 1);
}


//---------------- BROJ OBRADE
private boolean  update_broj_obrade()    {
try       {
		String pom = "";
		if (w_dali_311 == 1)
		  pom = "   and oj        = ? " ;
		PreparedStatement stmt = con.prepareStatement("update tbroj "	+
							    "   set broj = ?      where poduzece  = ? " +
							    "   and godina    = ? " +
							    "   and sifdok    =  311 " + pom
							   );
		stmt.setInt(1,insert_broobr+1);
		stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
		stmt.setInt(3,Integer.parseInt(p_godina.trim()));
		if (w_dali_311 == 1)
		  stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
		stmt.executeUpdate();

	return ( true ) ;
		    } 	catch(Exception sqle)	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
          	return(false);
              }

  }


 /**
  * Reads the 311 per-warehouse flag from tvrdokum, then the current 311 counter from tbroj, into
  * insert_broobr. It runs once before the row loop, so every document stamped in one run shares
  * the same broobr.
  */
 private boolean citaj_broj_obrade() {


 			try {

			String  sql = " select oj from tvrdokum where       poduzece = ? and    sifdok =  311 " ;

			PreparedStatement stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false )	{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 311 misteriozno nestao :)) "));
			   	rs.close();
			   	stmt_read.close();
			   	return(false);
			}

			w_dali_311   =	Integer.parseInt(rs.getString("oj"));

			sql = "select broj          from tbroj "	+
					     " where poduzece  = ? " +
					     "   and godina    = ?   and sifdok    = 311 ";
				 if (w_dali_311 == 1)
				  sql = sql + "   and oj        = ? ";

			stmt_read   = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
				 if (w_dali_311 == 1)
				  stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			rs = stmt_read.executeQuery();

			if (rs.next())
			{
		    	insert_broobr = Integer.parseInt(rs.getString(1));

		    	rs.close();
		    	stmt_read.close();
		    	return(true);
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 311 misteriozno nestao :)) "));

			return(false); }

			catch(Exception sqle)	{
		  		sqle.printStackTrace();
		  		System.out.println(sqle.getMessage());
           	        return(false);
	            	 }

		    }


	/** Metoda za dohvat partnera iz izdatnice - koristi se samo kad je
	                                             odabrana jedna izdatnica (od = do)  */
	public boolean ctrl_partner()   {
		 int izdod   = Integer.parseInt(w_izdod.getText().trim()) ;
		 int izddo   = Integer.parseInt(w_izddo.getText().trim()) ;

		 if (izdod != izddo)		    return( true ) ;

		 String sql = "";

			  try  {
			  con    =	IniXml.getConnection();
			  sql = "select *          from tizdgla_vp   where          poduzece  = ? " +
					" and     sifskla    = ? " +
					" and     godizd    = ? " +
					" and     brojizd    = ? " ;
			  PreparedStatement stmt_read   = con.prepareStatement(sql);
			  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			  // Uses the session warehouse; it matches w_sifskla because the constructor sets that
			  // field from p_skladiste and the field cannot be edited.
			  stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
			  stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			  stmt_read.setInt(4, izdod);
			  ResultSet rs = stmt_read.executeQuery();

			  if  (rs.next())	{
					w_sifpart.setValue(Fun.myGetInt(rs,"sifpart"));

			} rs.close();
			  stmt_read.close();
			  return (true);

		  }

		  catch(Exception sqle)	{
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  System.out.println(sql);
		 return(true);	            	 }
       }

	/** main  class  */
	public static  void main(String[] args, Vp03p03f tf)	 {
		try	   {
			Vp03p03f_trazi m = new Vp03p03f_trazi( args,tf);
			m.setVisible(true);

	}
	catch(Exception e)	{e.printStackTrace() ; System.out.println("Error in main" ); }
     }
}

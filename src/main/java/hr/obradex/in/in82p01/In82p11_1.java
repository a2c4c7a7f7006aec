/*
 * Swing entry form that records incoming invoices as tufa rows, one row per save, with company,
 * level, warehouse, shop, year, status and operator taken from the first seven arguments. The
 * constructor reads ini settings and opens the single JDBC connection kept in con for the frame's
 * life. It also builds the fields and wires focus listeners that check tax amounts against their
 * base and keep the total in w_iznospl. On OK, ctrl_all validates the form, then ins_ufa takes the
 * next number from tbroj, increments it and inserts the row in one transaction before In82p11_9 is
 * started with that number. The d_ amount fields are shared scratch state that the listeners,
 * ctrl_all and ins_ufa all read and overwrite.
 */
package hr.obradex.in.in82p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tizvor_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.TvrpromLi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Holds all field and session state for one entry window. Buttons use their own anonymous
 * listeners rather than the frame's actionPerformed.
 */
public class In82p11_1 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the Pomo} button opens from helpDirectory.
	 */
	String w_prghelp = "In82p11_1";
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
	 * Pattern for the three date fields; ins_ufa cuts their text at fixed positions, so the layout
	 * must keep day, month and year where dd/MM/yyyy puts them.
	 */
	String dateFormat = "";

	/**
	 * One connection shared by every query and by the insert transaction; windowClosing closes it.
	 */
	Connection con;

	/**
	 * Session context copied from args[0..6]; it is spliced into SQL and passed on unchanged to
	 * In82p11_9 and Autorizacija.
	 */
	String w_poduzece ="0";  
	String w_nivo ="0";  
	String w_skladiste ="0";  
	String w_trgovina ="0";  
	String w_godina ="0";  
	String w_status ="0";
	String w_operater		= "";

	public final static boolean DEBUG = false;
	protected JLabel poruka;  
	protected JLabel linija;  
	public String werrmsg = "";

	/**
	 * Set when focus leaves the foreign-amount field; the OK button's focus listener reads it to
	 * click itself once.
	 */
	boolean fireOK = false;
	public JFormattedTextField w_oj;
	public JFormattedTextField w_nazoj;
	public JFormattedTextField w_redbru;
	public JFormattedTextField w_datknj;
	public JFormattedTextField w_datfak;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart;
	public JFormattedTextField w_datdvo;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_rabpos;
	public JFormattedTextField w_rabizn;
	public JFormattedTextField w_rjeseno;
	public JFormattedTextField w_iznospl;
	public JFormattedTextField w_dev;
	public JFormattedTextField w_iznosd;
	public JFormattedTextField w_veza;
	public JFormattedTextField w_statvir;
	public JFormattedTextField w_indik;
	public JFormattedTextField w_statsd;
	public JFormattedTextField w_izvfin;
	public JFormattedTextField w_pozivo1;
	public JFormattedTextField w_pozivo2;
	public JFormattedTextField w_narudzba;
	public JFormattedTextField w_oper;
	public JFormattedTextField w_pdvodbi;
	public JFormattedTextField w_neodbi;
	public JFormattedTextField w_broobr;
	public JFormattedTextField w_vrprom;
	public JFormattedTextField w_osnov;
	public JFormattedTextField w_marza;
	public JFormattedTextField w_naiznos;
	public JFormattedTextField w_veiznos;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_osnov0;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_osnov10;
	public JFormattedTextField w_pdv10;
	public JFormattedTextField w_nepdv10;
	public JFormattedTextField w_neoporez;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_rj;
	public JFormattedTextField w_akont;
	public JFormattedTextField w_stopap;
	JBTextArea w_opis;
	Tpartner_Combo Csifpart;
	TvrpromLi_Combo Cvrnap;
	Tizvor_Combo Cizvfin;

	int wbrojac = 0;
	/**
	 * VAT number of the last partner found by ctrl_sifpart; the pdvodbi and pdv10 focus listeners
	 * test it for empty text.
	 */
	String w_pdv = "";
	public int insert_ura = 0; // redni broj procitan iz tbroj za novi dokument
	/**
	 * Last parsed amounts, cached across handlers: a listener that parses only some fields adds
	 * these cached values for the rest when it rebuilds the total.
	 */
	double d_osnov = 0;
	double d_pdvodbi = 0;
	double d_neodbi = 0;
	double d_osnov0 = 0;
	double d_iznospl = 0;
	
	double d_osnov10 = 0;
	double d_pdv10 = 0;
	double d_nepdv10 = 0;
	double d_neoporez = 0;
	double d_stopap = 0;
		
	public int p_nivoorg = 0;
	public String[] porezi;
	public String[] sporezi;
	/**
	 * Reference to this frame for the anonymous listeners, which pass it to In82p11_9, dialogs and
	 * dispose.
	 */
	In82p11_1 f1;

	/**
	 * Scratch strings for ins_ufa's date reordering; they hold no value between saves.
	 */
	String ddd, dday, dmonth, dyear, novi_datum;

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Number handed to In82p11_9 and Call_Li02p01_20; ins_ufa overwrites it with the number it
	 * actually inserted.
	 */
	String pom_redbru = "";

	/**
	 * When 1, the GK shema and rj rows are laid out and ctrl_all also runs ctrl_shema and ctrl_rj.
	 */
	int w_dali_gk = 0;

	// parametri investicije i ugovora
	public int w_sifrai;
	public int w_sifizf; // sifra izvora financiranja
	public String w_sifugo; // sifra ugovora
	/**
	 * Partner code preset in w_sifpart from args[10] at start; clear_data later resets the field
	 * to 0, not to this value.
	 */
	public int i_sifpart;
	public String w_nazivi = "";
	/**
	 * Both labels are built once from the constructor arguments, and clear_data leaves them alone,
	 * so they stay the same for every document in the session.
	 */
	JLabel l_investicija;
	JLabel l_ugovor;

	public In82p11_1(String[] args) throws ParseException 
	{
	super.setTitle("Unos dokumenata u knjigu ulaznih faktura ");
	setSize(800,500);

	f1 = this;

	// parametri 
	w_poduzece		= args[0].trim();
	w_nivo			= args[1].trim();
	w_skladiste		= args[2].trim();
	w_trgovina		= args[3].trim();
	w_godina		= args[4].trim();
	w_status		= args[5].trim();
	w_operater		= args[6].trim();

	// Ini.xml -> Izbor koda
	try {
		// An ini load failure is only printed, and construction goes on to read the options.
		IniXml.IniXml();
		} catch (Exception ep){ep.printStackTrace();}
	helpDirectory        = IniXml.opcije.get("helpDirectory",    "N/A");
	databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory         = IniXml.opcije.get("pdfDirectory",     "N/A");
	acrobatpath          = IniXml.opcije.get("acrobatpath",      "N/A");
	dbDriver             = IniXml.opcije.get("dbDriver",         "N/A");
	dbUrl                = IniXml.opcije.get("dbUrl",            "N/A");
	dbUser               = IniXml.opcije.get("dbUser",           "N/A");
	dbPassword           = IniXml.opcije.get("dbPassword",       "N/A");
	// Missing keys give "N/A", except the date pattern, which defaults to dd/MM/yyyy.
	dateFormat           = IniXml.opcije.get("dateFormat",       "dd/MM/yyyy");

	try {
           String databaseDriverName = dbDriver; 
           // If loading the driver or connecting fails, con stays null and each later query fails
           // inside its own catch block.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } catch (Exception sqle) {
		    sqle.printStackTrace();
            System.out.println (sqle.getMessage());
       }

	// Also invoked directly by the Izlaz button with a null event, because dispose does not fire
	// windowClosing.
	addWindowListener (new WindowAdapter () { 
         public void windowClosing (WindowEvent e) {
         try {
		 con.close();
         } catch (Exception sqle) {
		    sqle.printStackTrace();
            System.out.println (sqle.getMessage());
			}
         }
      } );		

	// Reads the GK flag from tchk into w_dali_gk.
	read_chk();

	w_dali_gk = 0;

	try {
		// A non-numeric args[10] leaves the partner preset at 0.
		i_sifpart = Integer.parseInt(args[10].trim());
	} catch (NumberFormatException e1) {
		i_sifpart = 0;
	}

	try {
		
		// The investment name is only taken when args[7] parses as a number; otherwise the code is
		// 0 and the name stays empty.
		w_sifrai = Integer.parseInt(args[7].trim());
		w_nazivi = args[8].trim();
	} catch (NumberFormatException e1) {
		w_sifrai = 0;
	}

	try {
		
		// The contract code stays plain text and goes into the sifugo column unchanged.
		w_sifugo = args[9].trim();
	} catch (NumberFormatException e1) {
		w_sifugo = "";
	}

   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

	// A '*' mask accepts any character, so these fields differ only in fixed length: 2, 15, 30 or
	// 22 characters.
	MaskFormatter f_naziv2 = new MaskFormatter("**");      
	MaskFormatter f_naziv15 = new MaskFormatter("***************");      
	MaskFormatter f_naziv30 = new MaskFormatter("******************************");      
	MaskFormatter f_naziv22 = new MaskFormatter("**********************");      
	DecimalFormat f_sifra1  = new DecimalFormat ("0");
	DecimalFormat f_sifra2  = new DecimalFormat ("#0");
	DecimalFormat f_sifra3  = new DecimalFormat ("##0");
	DecimalFormat f_sifra4  = new DecimalFormat ("###0");
	DecimalFormat f_sifra6  = new DecimalFormat ("#####0");
	// Two fixed decimals with grouping; 1234.5 shows as 1,234.50 where the default locale groups
	// with commas.
	DecimalFormat kune  = new DecimalFormat ("###,###,##0.00");

	w_oj = new JFormattedTextField (f_sifra4); 
	w_nazoj = new JFormattedTextField (f_naziv30); 
	w_redbru = new JFormattedTextField (f_sifra6); 
	w_datknj = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	w_datfak = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	w_datdvo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
	w_sifpart = new JFormattedTextField (f_sifra6); 
	w_nazpart = new JFormattedTextField (f_naziv30); 
	w_opis         = new JBTextArea (3,50);
	w_opis.setLineWrap(false);
	w_opis.setText("");
	JScrollPane opis_pane = new JScrollPane(w_opis);

	w_izvfin = new JFormattedTextField (f_sifra1);  
	w_pozivo1 = new JFormattedTextField (f_naziv2); 
	w_pozivo2 = new JFormattedTextField (f_naziv22); 
	w_narudzba = new JFormattedTextField (f_naziv15); 
	w_indik = new JFormattedTextField (f_sifra2); 
	w_osnov = new JFormattedTextField (kune); 
	w_pdvodbi = new JFormattedTextField (kune); 
	w_neodbi = new JFormattedTextField (kune); 
	w_iznospl = new JFormattedTextField (kune); 
	w_osnov0 = new JFormattedTextField (kune); 
	w_dev = new JFormattedTextField (f_sifra3); 
	w_iznosd = new JFormattedTextField (kune); 
	w_vrprom = new JFormattedTextField (f_sifra3); 
	w_osnov10 = new JFormattedTextField (kune); 
	w_pdv10 = new JFormattedTextField (kune); 
	w_nepdv10 = new JFormattedTextField (kune); 
	w_neoporez = new JFormattedTextField (kune); 
	w_akont= new JFormattedTextField (f_sifra4);  

	w_sifras= new JFormattedTextField (f_sifra4);  
	w_rj= new JFormattedTextField (f_sifra4);  
	w_stopap= new JFormattedTextField (kune);  
	
	poruka = new JLabel(" ");
	linija = new JLabel("__________________________________________________________________________________________________");

	// Each combo gets the code field it works with and the company code; the shema combo also gets
	// the year.
	Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);
	Cvrnap = new TvrpromLi_Combo (w_vrprom,15,w_poduzece);
	Cizvfin = new Tizvor_Combo (w_izvfin,15,w_poduzece);
	TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras,25,w_poduzece,w_godina);
	Torgjed_Combo Corgjed = new Torgjed_Combo(w_rj,15,w_poduzece,50);
  
					// Gives every formatted field a typed value before its first commit; w_vrprom
					// starts at 1 here, while clear_data resets it to 0.
					w_nazoj.setValue(new String(""));
					w_redbru.setValue(new Integer(0));
					w_datknj.setValue(new Date());
					w_datfak.setValue(new Date());
					w_datdvo.setValue(new Date());
					w_sifpart.setValue(new Integer(i_sifpart));
					w_nazpart.setValue(new String(""));
					w_izvfin.setValue(new Integer(0));
					w_pozivo1.setValue(new String(""));
					w_pozivo2.setValue(new String(""));
					w_narudzba.setValue(new String(""));
					w_indik.setValue(new Integer(0));
					w_osnov.setValue(new Double(0.00));
					w_pdvodbi.setValue(new Double(0.00));
					w_neodbi.setValue(new Double(0.00));
					w_iznospl.setValue(new Double(0.00));
					w_osnov0.setValue(new Double(0.00));
					w_dev.setValue(new Integer(0));
					w_iznosd.setValue(new Double(0.00));
					w_vrprom.setValue(new Integer(1));
					w_akont.setValue(new Integer(0));
					w_osnov10.setValue(new Double(0.00));
					w_pdv10.setValue(new Double(0.00));
					w_nepdv10.setValue(new Double(0.00));
					w_neoporez.setValue(new Double(0.00));
					w_sifras.setValue(new Integer(0));
					w_rj.setValue(new Integer(0));

	JLabel l_oj = new  JLabel (Fun.Convert("Org. jedinica"));
	JLabel l_redbru = new JLabel (Fun.Convert("Redni broj"));
	JLabel l_datknj = new JLabel (Fun.Convert("Datum knjiženja"));
	JLabel l_datfak = new JLabel (Fun.Convert("Datum fakture "));
	JLabel l_datdvo = new  JLabel (Fun.Convert("Datum dospijeća"));
	JLabel l_sifpart = new JLabel (Fun.Convert("Šifra partnera"));
	JLabel l_opis = new JLabel (Fun.Convert("Opis"));
	JLabel l_izvfin  = new JLabel (Fun.Convert("Izvor financiranja"));
	JLabel l_pozivo1 = new JLabel (Fun.Convert("Poziv"));
	JLabel l_pozivo2 = new JLabel (Fun.Convert(""));
	JLabel l_narudzba = new JLabel (Fun.Convert(""));
	JLabel l_indik = new  JLabel (Fun.Convert("Indikator"));
	JLabel l_osnov = new JLabel (Fun.Convert("Osnovica"));
	JLabel l_pdvodbi = new JLabel (Fun.Convert("PDV-da"));
	JLabel l_neodbi = new JLabel (Fun.Convert("PDV-ne"));
	JLabel l_osnov0 = new JLabel (Fun.Convert("Osnovica 0%"));
	JLabel l_iznospl = new  JLabel (Fun.Convert("Ukupno"));
	JLabel l_dev = new  JLabel (Fun.Convert("Deviza"));
	JLabel l_iznosd = new JLabel (Fun.Convert("Devizni iznos"));
	JLabel l_vrprom = new JLabel (Fun.Convert("Vrsta prometa"));
	JLabel l_akont = new JLabel (Fun.Convert("PDV obr. u ak. "));
	JLabel l_osnov10 = new JLabel (Fun.Convert("Osnovica 10%"));
	JLabel l_pdv10 = new JLabel (Fun.Convert("PDV 10%"));
	JLabel l_nepdv10 = new JLabel (Fun.Convert("PDV-ne 10%"));
	JLabel l_neoporez = new JLabel (Fun.Convert("Neoporezivi dio"));
	JLabel l_sifras   = new JLabel (Fun.Convert("Shema knjiženja GK"));
	JLabel l_rj   = new JLabel (Fun.Convert("Rj"));
	l_investicija = new JLabel("INVESTICIJA: "+ w_sifrai +" - "+w_nazivi );
	poruka.setHorizontalAlignment(SwingConstants.LEFT);
	l_ugovor = new JLabel("UGOVOR: "+ w_sifugo );
	poruka.setHorizontalAlignment(SwingConstants.LEFT);

	l_oj.setLabelFor		(w_oj);
	l_redbru.setLabelFor	(w_redbru);
	l_datknj.setLabelFor    (w_datknj);
	l_datfak.setLabelFor    (w_datfak);
	l_datdvo.setLabelFor    (w_datdvo);
	l_sifpart.setLabelFor   (w_sifpart);
	l_opis.setLabelFor   (w_opis);
	l_izvfin.setLabelFor   (w_izvfin);
	l_pozivo1.setLabelFor   (w_pozivo1);
	l_pozivo2.setLabelFor   (w_pozivo2);
	l_narudzba.setLabelFor   (w_narudzba);
	l_indik.setLabelFor   (w_indik);
	l_osnov.setLabelFor   (w_osnov);
	l_pdvodbi.setLabelFor   (w_pdvodbi);
	l_neodbi.setLabelFor   (w_neodbi);
	l_iznospl.setLabelFor   (w_iznospl);
	l_osnov0.setLabelFor   (w_osnov0);
	l_dev.setLabelFor   (w_dev);
	l_iznosd.setLabelFor   (w_iznosd);
	l_vrprom.setLabelFor   (w_vrprom);
	l_akont.setLabelFor   (w_akont);
	l_osnov10.setLabelFor  (w_osnov10);
	l_pdv10.setLabelFor  (w_pdv10);
	l_nepdv10.setLabelFor  (w_nepdv10);
	l_neoporez.setLabelFor  (w_neoporez);

	w_oj.setToolTipText (Fun.Convert("Org. jedinica"));
	w_redbru.setToolTipText (Fun.Convert("Redni broj"));
	w_datknj.setToolTipText (Fun.Convert("Datum knjiženja"));
	w_datfak.setToolTipText (Fun.Convert("Datum fakture "));
	w_datdvo.setToolTipText (Fun.Convert("Datum dospijeća"));
	w_sifpart.setToolTipText (Fun.Convert("Šifra partnera"));
	w_opis.setToolTipText (Fun.Convert("Opis - najprije broj ra~una"));
	w_izvfin.setToolTipText (Fun.Convert("Izvor financiranja"));
	w_pozivo1.setToolTipText (Fun.Convert("Poziv"));
	w_pozivo2.setToolTipText (Fun.Convert(""));
	w_narudzba.setToolTipText (Fun.Convert("Narudžba"));
	w_indik.setToolTipText (Fun.Convert("Indikator"));
	w_osnov.setToolTipText (Fun.Convert("Osnovica"));
	w_pdvodbi.setToolTipText (Fun.Convert("PDV-da"));
	w_neodbi.setToolTipText (Fun.Convert("PDV-ne"));
	w_osnov0.setToolTipText (Fun.Convert("Osnovica 0%"));
	w_iznospl.setToolTipText (Fun.Convert("Ukupno"));
	w_dev.setToolTipText (Fun.Convert("Deviza"));
	w_iznosd.setToolTipText (Fun.Convert("Devizni iznos"));
	w_vrprom.setToolTipText (Fun.Convert("Vrsta prometa"));
	w_akont.setToolTipText (Fun.Convert("Ako je za račun  plaćena akontacija i odbijen pretporez otkucati 99(false)"));
	w_osnov10.setToolTipText (Fun.Convert("Osnovica 10%"));
	w_pdv10.setToolTipText (Fun.Convert("PDV 10%"));
	w_nepdv10.setToolTipText (Fun.Convert("PDV-ne 10%"));
	w_neoporez.setToolTipText (Fun.Convert("Neoporezivi dio"));
	w_sifras.setToolTipText (Fun.Convert("Shema knjiženja GK"));
	w_rj.setToolTipText (Fun.Convert("Rj"));
	w_stopap.setToolTipText (Fun.Convert("Stopa PDV-a "));


   // The shop code from args[3] is shown and locked, because ins_ufa writes w_oj's text while
   // citaj_broj and update_broj use w_trgovina, so the two must stay equal.
   w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
   ctrl_oj();

   w_oj.setEditable (false);
   w_nazoj.setEditable (false);
   w_redbru.setEditable (false);

	w_oj.setEnabled (false);
	w_nazoj.setEnabled (false);
	w_redbru.setEnabled (false);

   w_oj.setColumns      (3);
   w_nazoj.setColumns   (20);
   w_redbru.setColumns   (5);
   w_datknj.setColumns   (6);
   w_datfak.setColumns   (6);
   w_datdvo.setColumns   (6);
   w_sifpart.setColumns   (5);
   w_nazpart.setColumns   (20);
   w_izvfin.setColumns   (3);
   w_pozivo1.setColumns   (3);
   w_pozivo2.setColumns   (25);
   w_narudzba.setColumns   (15);
   w_indik.setColumns   (3);
   w_osnov.setColumns   (15);
   w_pdvodbi.setColumns   (15);
   w_neodbi.setColumns   (15);
   w_iznospl.setColumns   (15);
   w_osnov0.setColumns   (15);
   w_dev.setColumns   (3);
   w_iznosd.setColumns   (15);
   w_vrprom.setColumns   (3);
   w_akont.setColumns   (5);
   w_osnov10.setColumns   (15);
   w_pdv10.setColumns   (15);
   w_nepdv10.setColumns   (15);
   w_neoporez.setColumns   (15);
    w_sifras.setColumns   (5);
    w_rj.setColumns   (5);
   w_stopap.setColumns   (5);

	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);

	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


	//Create a panel that uses GridBagLayout.
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	// Spacing applies to every cell, since the same constraints object is reused for each
	// component.
	c.insets.left = 10;  // 10 piksela od lijevog ruba
	c.insets.top = 2;    // 2 piksela od gornjega ruba

	textControlsPane.setLayout(gridbag);

	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.NONE;
	c.weightx  = 0.0;
	c.weighty  = 0.0;

   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_oj,c);
   textControlsPane.add (l_oj);

   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_oj,c);
   textControlsPane.add (w_oj);

   c.gridx = 2;
   c.gridy = 0;
   c.gridwidth  =2;
   c.gridheight =1;
   gridbag.setConstraints (w_nazoj,c);
   textControlsPane.add (w_nazoj);

   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_redbru,c);
   textControlsPane.add (l_redbru);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_redbru,c);
   textControlsPane.add (w_redbru);

   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_datknj,c);
   textControlsPane.add (l_datknj);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_datknj,c);
   textControlsPane.add(w_datknj);

   c.gridx = 0;
   c.gridy = 3;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_datfak,c);
   textControlsPane.add (l_datfak);

   c.gridx = 1;
   c.gridy = 3;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_datfak,c);
   textControlsPane.add(w_datfak);

   // The label and the due-date field share cell (2,3); WEST and EAST anchors put them at opposite
   // edges of one column.
   c.anchor = GridBagConstraints.WEST;
   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_datdvo,c);
   textControlsPane.add (l_datdvo);
   c.anchor = GridBagConstraints.EAST;
   c.gridx = 2;
   c.gridy = 3;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_datdvo,c);
   textControlsPane.add(w_datdvo);

   c.anchor = GridBagConstraints.WEST;
   c.gridx = 0;
   c.gridy = 4;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_sifpart,c);
   textControlsPane.add (l_sifpart);

   c.gridx = 1;
   c.gridy = 4;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_sifpart,c);
   textControlsPane.add(w_sifpart);

   c.gridx = 2;
   c.gridy = 4;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (Csifpart,c);
   textControlsPane.add(Csifpart);

   c.gridx = 0;
   c.gridy = 5;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_opis,c);
   textControlsPane.add (l_opis);


   c.gridx = 1;
   c.gridy = 5;
   c.gridwidth  =4;
   c.gridheight =1;
   gridbag.setConstraints (opis_pane,c);
   textControlsPane.add (opis_pane);

   c.gridx = 0;
   c.gridy = 6;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_pozivo1,c);
   textControlsPane.add (l_pozivo1);

   c.gridx = 1;
   c.gridy = 6;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_pozivo1,c);
   textControlsPane.add (w_pozivo1);

   c.gridx = 2;
   c.gridy = 6;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_pozivo2,c);
   textControlsPane.add (w_pozivo2);

   c.gridx = 3;
   c.gridy = 6;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_narudzba,c);
   textControlsPane.add (w_narudzba);

   // Rows 7 to 11 and 13 to 14 hold nothing; GridBagLayout gives empty rows no height, so the jump
   // leaves no gap.
   c.anchor = GridBagConstraints.WEST;
   c.gridx = 0;
   c.gridy = 12;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_iznospl,c);
   textControlsPane.add (l_iznospl);

   c.gridx = 1;
   c.gridy = 12;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_iznospl,c);
   textControlsPane.add(w_iznospl);

	   c.gridx = 0;
   c.gridy = 15;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_indik,c);
   textControlsPane.add (l_indik);

   c.gridx = 1;
   c.gridy = 15;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_indik,c);
   textControlsPane.add (w_indik);

   // Same shared-cell trick as the due date: label to the west, field to the east of cell (2,15).
   c.gridx = 2;
   c.gridy = 15;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_akont,c);
   textControlsPane.add (l_akont);

   c.anchor = GridBagConstraints.EAST;
   c.gridx = 2;
   c.gridy = 15;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_akont,c);
   textControlsPane.add (w_akont);


   c.anchor = GridBagConstraints.WEST;
   c.gridx = 0;
   c.gridy = 16;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_dev,c);
   textControlsPane.add (l_dev);

   c.gridx = 1;
   c.gridy = 16;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_dev,c);
   textControlsPane.add (w_dev);

   // Label and foreign-amount field share cell (2,16) in the same way.
   c.gridx = 2;
   c.gridy = 16;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_iznosd,c);
   textControlsPane.add (l_iznosd);

   c.anchor = GridBagConstraints.EAST;
   c.gridx = 2;
   c.gridy = 16;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_iznosd,c);
   textControlsPane.add (w_iznosd);

   c.anchor = GridBagConstraints.WEST;

   // Under the GK flag, a separator line, the shema code with its lookup combo and the rj field
   // with its lookup are added in rows 17 to 19.
   if (w_dali_gk == 1) {	
   c.gridx = 0;
   c.gridy = 17;
   c.gridwidth  =7;
   c.gridheight =1;
   gridbag.setConstraints (linija,c);
   textControlsPane.add (linija);

   c.gridx = 0;
   c.gridy = 18;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_sifras,c);
   textControlsPane.add (l_sifras);

   c.gridx = 1;
   c.gridy = 18;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_sifras,c);
   textControlsPane.add (w_sifras);

   c.gridx = 2;
   c.gridy = 18;
   c.gridwidth  =2;
   c.gridheight =1;
   gridbag.setConstraints (Cshema,c);
   textControlsPane.add(Cshema);

   c.gridx = 0;
   c.gridy =19;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (l_rj,c);
   textControlsPane.add (l_rj);

   c.gridx = 1;
   c.gridy =19;
   c.gridwidth  =1;
   c.gridheight =1;
   gridbag.setConstraints (w_rj,c);
   textControlsPane.add (w_rj);

   c.gridx = 2;
   c.gridy =19;
   c.gridwidth  =2;
   c.gridheight =1;
   gridbag.setConstraints (Corgjed,c);
   textControlsPane.add (Corgjed);
}

   c.anchor = GridBagConstraints.WEST;
   c.gridx = 0;
   c.gridy = 20;
   c.gridwidth  =3;
   gridbag.setConstraints (l_investicija,c);
   textControlsPane.add (l_investicija);

   c.anchor = GridBagConstraints.WEST;
   c.gridx = 0;
   c.gridy = 21;
   c.gridwidth  =3;
   gridbag.setConstraints (l_ugovor,c);
   textControlsPane.add (l_ugovor);

   // REMAINDER width makes the red message span the whole row so CENTER centres it across the
   // form.
   c.gridwidth  =GridBagConstraints.REMAINDER;
   c.anchor     = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 22;
   gridbag.setConstraints (poruka,c);
   textControlsPane.add (poruka);



		// commitEdit first so getValue reflects the typed text; on a parse error the previous date
		// is kept. With business year Y, a booking date in Y+2 warns and one in Y+1 does not. No
		// else branch, so an earlier message stays.
		w_datknj.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
   	 			try { w_datknj.commitEdit(); } catch( ParseException e1 ) { }  
				Date dk = (Date)	w_datknj.getValue();
			  int godp = Integer.parseInt(w_godina);
       		  GregorianCalendar gcdk = new GregorianCalendar();
			  gcdk.setTime(dk);
			  int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert ("Datum knji`enja mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				}
  			}
      } );

		// Invoice dates may differ from the business year by up to five years before the warning
		// appears.
		w_datfak.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
   	 			try { w_datfak.commitEdit(); } catch( ParseException e1 ) { }  
				Date dk = (Date)	w_datfak.getValue();
			  int godp = Integer.parseInt(w_godina);
       		  GregorianCalendar gcdk = new GregorianCalendar();
			  gcdk.setTime(dk);
			  int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 5) {
					poruka.setText(Fun.Convert ("Datum fakture mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
				poruka.setText(" ");
				}
  			}
      } );

		// Due date uses the same one-year tolerance as the booking date, and clears the message
		// when it passes.
		w_datdvo.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
   	 			try { w_datdvo.commitEdit(); } catch( ParseException e1 ) { }  
				Date dk = (Date)	w_datdvo.getValue();
			  int godp = Integer.parseInt(w_godina);
       		  GregorianCalendar gcdk = new GregorianCalendar();
			  gcdk.setTime(dk);
			  int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert ("Datum DVO mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
				poruka.setText(" ");
				}
  			}
      } );

		// Parses all ten amounts into the shared fields. If the typed total is under 0.01, it is
		// replaced by their sum: base 1000, PDV 230 and base-0% 50 give 1280.
		w_iznospl.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());

			  if (Math.abs(d_iznospl) < .01) {
			  	d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
					w_iznospl.setValue(new Double(d_iznospl));
				}
				double d_op = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
					
			  if (Math.abs(d_iznospl - d_op) > .99) {
				poruka.setText(Fun.Convert (" "));
				} else {	
				poruka.setText(Fun.Convert (" "));
				}
  			}
      } );

		// The partner lookup runs only for a non-empty code other than "0". It warns when the
		// partner has no VAT number stored.
		w_pdvodbi.addFocusListener (new FocusAdapter() {
			public void focusGained (FocusEvent e) { 
				if (w_sifpart.getText().trim().compareTo("") !=0 && w_sifpart.getText().trim().compareTo("0") !=0) {
					if(ctrl_sifpart()) {
						if (w_pdv.trim().compareTo("") == 0) {
							poruka.setText(Fun.Convert ("Dobavljac nema prijavljen broj PDV-a"));
							} else {
							poruka.setText(Fun.Convert (" "));
					}
				}
			}
			}

			// An empty or zero rate counts as 23 percent. Base 1000 expects 230: 230.80 passes,
			// while 231.20 is more than 0.99 off and is flagged. On a pass, the total is rebuilt
			// using cached values for the other parts.
			public void focusLost (FocusEvent e) { 
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());

				if (d_stopap == 0) d_stopap = 23;
				double stopapos = 0.00;
				stopapos = d_stopap;
				stopapos = stopapos/100;
				
			  if (Math.abs(d_osnov*stopapos - d_pdvodbi) > .99) {
				poruka.setText(Fun.Convert ("PDV ne odgovara osnovici !"));
				UIManager.getLookAndFeel().provideErrorFeedback(w_pdvodbi); 
				Fun.ErrSound();
				} else {

				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
				w_iznospl.setValue(new Double(d_iznospl));
				poruka.setText(Fun.Convert (" "));
				}
  			}
      } );

		// The non-deductible amount is checked against the base only when deductible PDV is zero,
		// so one of the two carries the full tax. With both filled, the total is just rebuilt.
		w_neodbi.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());

				if (d_stopap == 0) d_stopap = 23;
				double stopapos = 0.00;
				stopapos = d_stopap;
				stopapos = stopapos/100;

				if (d_pdvodbi == 0) { 
					if (Math.abs(d_osnov*stopapos - d_neodbi) > .99) {
						poruka.setText(Fun.Convert ("PDV-NE ne odgovara osnovici !"));
						UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi); 
						Fun.ErrSound();
					} else {
						d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
						w_iznospl.setValue(new Double(d_iznospl));
						poruka.setText(Fun.Convert (" "));
					}
				}
				else 
				{
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert (" "));
				}

  			}
      } );


		// Rebuilds the total from the parts whether or not a total was already typed; the
		// ten-percent and untaxed parts come from the cache.
		w_osnov0.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());

			  if (Math.abs(d_iznospl) <= .01) {
						d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
						w_iznospl.setValue(new Double(d_iznospl));
				} else {
						d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
						w_iznospl.setValue(new Double(d_iznospl));
						poruka.setText(Fun.Convert (" "));
				}
  			}
      } );


		// Uses a fixed 10 percent regardless of w_stopap: base 500 accepts any PDV from 49.01 to
		// 50.99.
		w_pdv10.addFocusListener (new FocusAdapter() {
			public void focusGained (FocusEvent e) { 
				if (ctrl_sifpart()) {
					if (w_pdv.trim().compareTo("") == 0) {
							poruka.setText(Fun.Convert ("Dobavljac nema prijavljen broj PDV-a"));
						} else {
							poruka.setText(Fun.Convert (" "));
						}
					}
			} 

			// Only the ten-percent fields are reparsed here; the other parts of the total come
			// from the shared cache.
			public void focusLost (FocusEvent e) { 
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());

			 if (Math.abs(d_osnov10*.10 - d_pdv10) > .99) {
				poruka.setText(Fun.Convert ("PDV 10% ne odgovara osnovici !"));
				UIManager.getLookAndFeel().provideErrorFeedback(w_pdv10); 
				Fun.ErrSound();
				} else {

				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
				w_iznospl.setValue(new Double(d_iznospl));
				poruka.setText(Fun.Convert (" "));
				}
			} 
		} );


		// As with PDV-ne, the ten-percent non-deductible amount is checked only when the
		// deductible ten-percent PDV is zero.
		w_nepdv10.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());


				if (d_pdv10 == 0) { 
					if (Math.abs(d_osnov10*.10 - d_nepdv10) > .99) {
						poruka.setText(Fun.Convert ("PDV-NE 10% ne odgovara osnovici !"));
						UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi); 
						Fun.ErrSound();
					} else {
						d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
						w_iznospl.setValue(new Double(d_iznospl));
						poruka.setText(Fun.Convert (" "));
					}
				}
				else 
				{
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert (" "));
				}

  			}
      } );


		// Only the untaxed part is reparsed; every other part of the sum comes from the cache.
		w_neoporez.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
						d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0+ d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez;
						w_iznospl.setValue(new Double(d_iznospl));
						poruka.setText(Fun.Convert (" "));
  			}
      } );

		// Skips the lookup for an empty or zero code, so the field can be left blank without a
		// "Partner ne postoji" message.
		w_sifpart.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
				String sp = w_sifpart.getText().trim() ;
				if (sp.compareTo("0") != 0 && sp.compareTo("") != 0) ctrl_sifpart();
  			}
      } );

		// Runs the partner lookup every time the description gains focus. An unknown partner sends
		// focus back to w_sifpart, so the description cannot be entered first.
		w_opis.addFocusListener (new FocusAdapter() {
			public void focusGained (FocusEvent e) { 
			   ctrl_sifpart ();
      }
      } );

	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), 
                                                             BorderFactory.createEmptyBorder(5,5,5,5)));

	// The form panel and the button row are stacked vertically in the content pane.
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

	leftPane.add(textControlsPane);

	JPanel p = new JPanel();
	final JButton	wok = new JButton		("OK");                          
	final JButton	wcancel = new JButton(Fun.Convert("Clear"));                          
	final JButton	wexit = new JButton	("Izlaz");                           
	final JButton	whelp = new JButton	(Fun.Convert("Pomo}"));                           
	final JButton	wizvfin = new JButton(Fun.Convert("Izvori financiranja"));    

	wok.setMnemonic	(KeyEvent.VK_O);                                
	wcancel.setMnemonic (KeyEvent.VK_C);                                
	wexit.setMnemonic  (KeyEvent.VK_I);                                
	whelp.setMnemonic	(KeyEvent.VK_P);                                
                            
	// Leaving the foreign-amount field arms the automatic OK.
	w_iznosd.addFocusListener (new FocusAdapter() {
			public void focusLost (FocusEvent e) { 
		       fireOK = true;
			}
	});
		
	// When focus arrives on OK after the foreign-amount field, the click is queued with
	// invokeLater so it runs after this focus event finishes. The flag is cleared first so it
	// fires once.
	wok.addFocusListener    (new FocusAdapter() {
		public void focusGained (FocusEvent f) { 
		    if (fireOK) {
		        // nakon izlaska iz deviznog iznosa OK se automatski aktivira
                fireOK = false;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() { 
               		wok.doClick();
             }
         		});
			}
		}
	});    	

	wok.addActionListener(  
			new ActionListener(){  
				// Sequence: validate, save in one transaction, open In82p11_9 for the new
				// document, then clear the form. A failed save returns before anything is opened.
				public void actionPerformed(ActionEvent e){ 
					poruka.setText(" ");
					if(ctrl_all()) {
		 				// Provisional only; ins_ufa replaces pom_redbru with the number it
		 				// inserted, before clear_data zeroes w_redbru.
		 				pom_redbru = w_redbru.getText().trim();						
						if (!ins_ufa()) return;
							
				// Ten slots: 0 to 5 carry the session context, 6 the program name, 7 the new
				// number, and 8 and 9 stay empty.
				String[] par = {"", "", "", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
			    par[1] = w_nivo;  
				par[2] = w_skladiste;  
				par[3] = w_trgovina;  
				par[4] = w_godina;  
				par[5] = w_status;  
				par[6] = "In82p11_9";  
 				par[7] = pom_redbru + "";

 				In82p11_9.main(par,f1);
                        clear_data();
					}
				}  
			}
	);  

	// Same validate-and-save path as OK, but instead of In82p11_9 it can hand the new number to
	// Call_Li02p01_20.
	wizvfin.addActionListener(
			new ActionListener(){  
				public void actionPerformed(ActionEvent e){ 
					poruka.setText(" ");
					if(ctrl_all()) {
		 				pom_redbru = w_redbru.getText().trim();						
						// Read before ins_ufa because ins_ufa calls clear_data, which resets
						// w_sifras to 0.
						String pom1 = w_sifras.getText();
						if (!ins_ufa()) return;
							
						// Only a GK-enabled session with shema code 9999 goes on to
						// Call_Li02p01_20.
						if (w_dali_gk == 1 && Integer.parseInt(pom1) == 9999) {
				 		   Call_Li02p01_20 (pom_redbru) ;	// poziv Li02p01_20
						}
						clear_data();
					}
				}  
			}
	);  

   // Only resets the form; nothing is written to the database.
   wcancel.addActionListener(   
			new ActionListener() {  
				public void actionPerformed(ActionEvent e) {  
					clear_data();
				}  
			}
	);

   wexit.addActionListener(  
			new ActionListener() {  
				public void actionPerformed(ActionEvent e) 
				{ 
				// Calls every window listener by hand so the connection is closed before the frame
				// is hidden and disposed.
				WindowListener[] notif = getWindowListeners(); // windowClosing zatvara con
				for (int i =0; i<notif.length; i++) notif[i].windowClosing(null);
				setVisible(false);
				f1.dispose();
				}
		}
	);

   whelp.addActionListener(   
		new ActionListener() {  
       public void actionPerformed(ActionEvent A) {
          // The single-element array holds the full PDF path that Fun.run is given.
          String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {Fun.run(ppp);} catch(Exception e){e.printStackTrace();}
       }
	 }
	);

	p.add	(wok);
	p.add	(wcancel);                                   
	p.add	(wexit);                               
	p.add	(whelp);                               
	p.add	(wizvfin);                               

	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);

	p.setLayout(leftBox1);

   JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);

	setContentPane(contentPane);
	Fun.center(this);                            

  w_datknj.requestFocusInWindow();
			}

/**
 * Present because the class implements ActionListener; no button is registered to it.
 */
public void actionPerformed(ActionEvent e){    
}    

/**
 * Looks up the shop at nivoorg 10 and shows its name. A missing row sets an error message and
 * returns false. A query error is printed and falls through to clear the message and return true.
 */
private boolean ctrl_oj( )  
{
	try {	
				String sql =  " select * from torgjed  "; 
				sql = sql + " where poduzece = "+w_poduzece;
				sql = sql + "   and siforgj  = "+w_trgovina.trim();
				sql = sql + "   and nivoorg  = 10 ";
									
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next()) 
				{
					w_nazoj.setValue(rs.getString("nazorgj"));
				} 
				else
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
					rs.close();
					stmt_read.close();
					return false;
				}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			} 

 		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

	return true;
}

/**
 * Prepares the form for the next document without touching the shop fields or the investment and
 * contract labels. The partner goes to 0, vrprom to 0 and the rate to 0. Always returns true and
 * puts focus back on the booking date.
 */
private boolean clear_data( ) {
		w_redbru.setValue(new Integer(0));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_izvfin.setValue(new Integer(0));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0.00));
		w_pdvodbi.setValue(new Double(0.00));
		w_neodbi.setValue(new Double(0.00));
		w_iznospl.setValue(new Double(0.00));
		w_osnov0.setValue(new Double(0.00));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0.00));
		w_vrprom.setValue(new Integer(0));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0.00));
		w_pdv10.setValue(new Double(0.00));
		w_nepdv10.setValue(new Double(0.00));
		w_neoporez.setValue(new Double(0.00));
		w_sifras.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_stopap.setValue(new Double(0.00));
		w_opis.setText (new String (""));
		((JFormattedTextField)Csifpart.getComponent(0)).setText("");
		((DBSN_Combo)Cvrnap.getComponent(0)).setSelectedItem(null);

		// d_stopap is not reset here; ctrl_all sets it again from the rate field before each save.
		d_osnov = 0.00;
		d_pdvodbi = 0.00;
		d_neodbi = 0.00;
		d_osnov0 = 0.00;
		d_iznospl = 0.00;
		d_osnov10 = 0.00;
		d_pdv10 = 0.00;
		d_nepdv10 = 0.00;
		d_neoporez = 0.00;

		w_datknj.requestFocusInWindow();
	return true;
	}

/**
 * Checks in order: funding source, partner, invoice number, amounts, advance-VAT code, then GK
 * fields. A false result stops the save.
 */
private boolean ctrl_all( ) {
	// w_izvfin is written both to the vrsta column and as sifizvor, so it must not be empty.
	if (w_izvfin.getText().trim().length() == 0) {
		w_izvfin.requestFocusInWindow();
		poruka.setText(Fun.Convert("Unos vrste dokumenta obavezan"));
		return false;
	}

	if (!ctrl_sifpart()) return false;

	// A found duplicate opens a yes/no dialog with werrmsg. Because of short-circuiting, the
	// dialog appears only when ctrl_brofak returns false, and saving goes on only on yes.
	if (!ctrl_brofak() && !(Fun.DaNeDialog(null,werrmsg+"\n"+"Nastaviti?"))) {
		poruka.setText(werrmsg);
	return false;
	}

	// Refreshes every cached amount; ins_ufa then relies on d_stopap as set here.
	d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
	d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
	d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
	d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
	d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
	d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
	d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
	d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
	d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
	d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());

	double stopapos = 0.00;
	// A rate of 0 becomes 23, so 0.23 multiplies the base.
	if (d_stopap == 0) d_stopap = 23;
	stopapos = d_stopap;
	stopapos = stopapos/100;

	// The two comparisons together flag a difference over 0.99 in either direction.
	if (d_osnov*stopapos - d_pdvodbi < -.99 || d_osnov*stopapos - d_pdvodbi > .99) {
		w_pdvodbi.requestFocusInWindow();
		poruka.setText(Fun.Convert ("PDV ne odgovara osnovici !"));
		Fun.ErrSound();
	}

	// The three tax checks and the total check only move focus, set the message and sound; they do
	// not return, so the save continues past them.
	if (d_pdvodbi == 0) {
	if (d_osnov*stopapos - d_neodbi < -.99 || d_osnov*stopapos - d_neodbi > .99) {
			w_neodbi.requestFocusInWindow();
			poruka.setText(Fun.Convert ("PDV-NE ne odgovara osnovici !"));
			Fun.ErrSound();
		}
	}

	if (d_osnov10*.10 - d_pdv10 < -.99 || d_osnov10*.10 - d_pdv10 > .99) {
		w_pdv10.requestFocusInWindow();
		poruka.setText(Fun.Convert ("PDV 10% ne odgovara osnovici !"));
		Fun.ErrSound();
	}

	  // The total must match the sum of the parts within 0.99: parts summing to 1280 accept totals
	  // from 1279.01 to 1280.99.
	  if (
	(d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0- d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez > .99)

	|| (d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0- d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez < -.99)) 
	{
			w_iznospl.requestFocusInWindow();
			poruka.setText(Fun.Convert("Osnovica i porez ne daju taj iznos računa"));
			Fun.ErrSound();
	} 

	int pom1 = Integer.parseInt(w_akont.getText().trim());
	// Values from 1 to 998 are refused; 0 and 999 pass.
	if (pom1 >0 && pom1 < 999) {
						w_akont.requestFocusInWindow();
						poruka.setText(Fun.Convert("PDV u akontacija može samo 0 ili 999 !!"));
						return false;
	}



	// These lookups run only when the GK flag is 1.
	if (w_dali_gk == 1) {
			if (!ctrl_shema()) return false;
			if (!ctrl_rj())    return false;
	}

	return true;
}

/**
 * Code 9999 needs no rj. Otherwise the highest dali_rj of the shema's rows decides: the aggregate
 * always returns one row, and a NULL maximum reads as 0 through getInt, so no rows or a failed
 * query also mean no rj is required. When required, rj must be non-zero and exist in torgjed at
 * nivoorg 50.
 */
private boolean ctrl_rj()
{ 

		if (Integer.parseInt(w_sifras.getText()) == 9999) return true;
		
		int pom_dalirj = 0;
		try {
			String sql = "select max(dali_rj) from tshema_gk  where";
			sql = 		sql + "         poduzece =  "+w_poduzece;
			sql = 		sql + "  and   godina   =  "+w_godina;
			sql = 		sql + "  and ozkni = 1  ";
			sql = 		sql + "  and   sifras   =  ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
							pom_dalirj = rs.getInt(1);
						} 
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

		if (pom_dalirj == 0) return true;
		
		if (w_rj.getText().trim().compareTo("0") == 0) {
				w_rj.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
				return false;
		}

		try {
		String sql = "select * from torgjed where";
		sql = 		sql + "      poduzece = "+w_poduzece;
		sql = 		sql + " and  siforgj  = ?";
		sql =  		sql + " and  nivoorg  = "+50;
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_rj.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		 
		if (rs.next()) {
			} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Oj ne postoji !! "));
					stmt_read.close();
					return false;
			}
		stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}

	return true;
}

/**
 * Codes 9999 and 0 pass without a lookup. Any other code needs a row with redbr 1 and ozkni 1 for
 * the company and year. A failed query passes.
 */
private boolean ctrl_shema()
{ 
		if (Integer.parseInt(w_sifras.getText()) == 9999) return true;
		if (Integer.parseInt(w_sifras.getText()) == 0) return true;
		
		try {
			String sql = "select nazivs from tshema_gk  where";
			sql = 		sql + "         poduzece =  "+w_poduzece;
			sql = 		sql + "  AND   godina   =  "+w_godina;
			sql = 		sql + "  AND   ozkni = 1 ";
			sql = 		sql + "  AND   sifras   =  ?";
			sql = 		sql + "  AND   redbr    =  1 ";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
						} else {
							w_sifras.requestFocus();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
							rs.close();
							stmt_read.close();
							return false;
						}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		}

	return true;
}

/**
 * Takes the description up to its first space as the invoice number: "R-123 materijal" gives
 * "R-123". It then looks for a tufa row of the same partner, year and shop whose trimmed
 * description starts with it. The match is a prefix, so "R-12" also hits a stored "R-123 ...". An
 * empty number or a query error returns true.
 */
private boolean ctrl_brofak( ) // provjeri broj fakture
{ 
	try {
	    String opis = w_opis.getText().trim();
	    int ichu = opis.indexOf(' ');
	    if (ichu != -1) opis = opis.substring(0,ichu);

		if (opis.compareTo("") == 0) return true;

		String sql = " select redbru,opis from tufa  where poduzece = "+w_poduzece.trim();
			sql = sql + "   and godina   = "+w_godina.trim();
			sql = sql + "   and oj       = "+w_trgovina.trim();
			sql = sql + "   and sifpart  = ?";
			sql = sql + "   and trim(' ' from opis) like ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		stmt_read.setString(2, opis+"%");
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			// The message carries the existing row's number and description for the confirmation
			// dialog in ctrl_all.
			werrmsg = Fun.Convert("Broj fakture ve} postoji pod UFA="+
										Fun.myGetLong(rs,"redbru")+"\n"+
										"Opis="+Fun.myGetString(rs,"opis").trim());
			rs.close();
			stmt_read.close();
			return false;
		}
		rs.close();
		stmt_read.close();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
	} 
 	return true;
}


/**
 * Prefixing "0" lets an empty code parse as 0. Text that is not a number throws and returns false.
 * On a hit, the partner's pdvbroj is stored in w_pdv and ctrl_akon may replace the message with
 * the advance-payment note.
 */
private boolean ctrl_sifpart()  // provjerava postoji li partner i cita njegov PDV broj
{ 
		try {
			String sql =  " select * from tpartner  where sifpart  = ?";
			sql = sql + "   and poduzece = ";
			sql = sql + "0"+w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt("0"+w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
						w_pdv = rs.getString("pdvbroj"); 
				rs.close();
				stmt_read.close();
				ctrl_akon();
				return true;
			} 

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
			// A missing partner pulls focus back to the code field, which is why leaving and
			// returning to dependent fields keeps landing here.
			w_sifpart.requestFocusInWindow();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			return false;
		}
}

/**
 * Sums the remaining advance-payment balances for the partner. A SQL NULL sum reads as 0 and shows
 * nothing; a non-zero sum shows the amount in green with a sound. Returns false only on a query
 * error.
 */
private boolean ctrl_akon()  
{ 
	try {
			String sql = "select sum(ostatak) from takonl where ";
            sql = sql + "     poduzece = "+w_poduzece;
            sql = sql + " and   sifpart = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {  
			    double w_ostatak = rs.getDouble(1);
				if (w_ostatak != 0) {
				Fun.ErrSound();
				poruka.setForeground (Color.green.darker());
				poruka.setText (Fun.Convert("Partner ima pla}enu akontaciju u visini od ")+w_ostatak);
				}
			}
		stmt_read.close();
		return true;
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
		return false;
		}
}

/**
 * Runs citaj_broj, update_broj, the duplicate check and the insert in one transaction, so a
 * failure anywhere rolls back the counter increment as well. Returns false when nothing was saved.
 */
private boolean ins_ufa( ) 
{
	int w_sifizvor = 0;

	try {
		con.setAutoCommit (false);
		// Without a counter row there is no number, so the transaction is abandoned before
		// anything is written.
		if (!citaj_broj()) { con.rollback(); con.setAutoCommit(true); return false; }
		// The counter is incremented inside the same transaction, so a later rollback also undoes
		// the increment.
		update_broj();

		// Parameter numbers follow this column list position by position; adding a column means
		// adding a name, a placeholder and renumbering every later setter.
		PreparedStatement stmt = con.prepareStatement ("insert into tufa ( "+
					" poduzece  ,  "+  
					" godina    ,  "+  
					" oj        ,  "+  
					" redbru    ,  "+
					" datknj    ,  "+  
					" datfak    ,  "+  
					" sifpart   ,  "+  
					" opis      ,  "+  
					" datdvo    ,  "+  
					" iznos     ,  "+  
					" rabpos    ,  "+  
					" rabizn    ,  "+
					" rjeseno   ,  "+  
					" iznospl   ,  "+  
					" dev       ,  "+  
					" iznosd    ,  "+  
					" veza      ,  "+  
					" statvir   ,  "+  
					" indik     ,  "+  
					" statsd    ,  "+
					" vrsta     ,  "+  
					" pozivo1   ,  "+  
					" pozivo2   ,  "+  
					" oper      ,  "+  
					" pdvodbi   ,  "+  			
					" neodbi    ,  "+  
					" broobr    ,  "+  
					" vrprom    ,  "+
					" osnov     ,  "+  			
					" marza     ,  "+  
					" naiznos   ,  "+  
					" veiznos   ,  "+  
					" primka    ,  "+
					" osnov0    ,  "+  
					" konto     ,  "+  
					" autosd    ,  "+  
					" autook    ,  "+
					" osnov10   ,  "+  	
					" pdv10     ,  "+  	
					" sifras    ,  "+
					" rj        ,  "+
					" nepdv10   ,  "+
					" neoporez  ,  "+
					" narudzba  ,  "+
					" osnov23   ,  "+
					" pdv23     ,  "+
					" nepdv23   ,  "+
					" sifrai    ,  "+
					" sifugo    ,  "+ 
					"  stopap    ,  "+
					" osnov25   ,  "+
					" pdv25     ,  "+
					" nepdv25   ,  "+
					" sifizvor     "+
					")"+
            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"); 


        // Refuses a number already used by a tufa row for this company, shop and year; the
        // rollback there also undoes the counter increment.
        String sql = " select  *              from  tufa          ";
               sql = sql + " where poduzece =    "+w_poduzece;
               sql = sql + "   and oj       =    "+w_oj.getText().trim();
               sql = sql + "   and godina   =    "+w_godina;
               sql = sql + "   and redbru   =    "+insert_ura;

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next())  {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Već postoji ufa pod tim rednim brojem !!! "));
			stmt_read.close();
			con.rollback();
			con.setAutoCommit(true);
			return false;
		} 

        stmt.setInt(1,Integer.parseInt(w_poduzece));             
        stmt.setInt(2,Integer.parseInt(w_godina));             
        stmt.setInt(3,Integer.parseInt(w_oj.getText()));              
        stmt.setInt(4,insert_ura);        
 		// Published so the calling button handler opens or passes on the document actually
 		// inserted.
 		pom_redbru = insert_ura+"";

 		try {
			// Reorders dd/MM/yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf
			// requires, using characters 0-1 as day, 3-4 as month and everything from 6 as year.
			ddd = w_datknj.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6); 
			novi_datum =  dyear +"-"+ dmonth +"-"+dday;
        	stmt.setDate(5,java.sql.Date.valueOf(novi_datum));             
			} catch (Exception sqlf)
			{
			novi_datum = "    -  -  ";
        	stmt.setDate(5,java.sql.Date.valueOf(novi_datum));             
			}

 		try {
			ddd = w_datfak.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6); 
			novi_datum =  dyear +"-"+ dmonth +"-"+dday;
        	stmt.setDate(6,java.sql.Date.valueOf(novi_datum));             
			} catch (Exception sqlf)
			{
			novi_datum = "    -  -  ";
        	stmt.setDate(6,java.sql.Date.valueOf(novi_datum));             
			}

        stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));              
        stmt.setString(8,w_opis.getText());

 		try {
			ddd = w_datdvo.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6); 
			novi_datum =  dyear +"-"+ dmonth +"-"+dday;
        	stmt.setDate(9,java.sql.Date.valueOf(novi_datum));             
			} catch (Exception sqlf)
			{
			novi_datum = "    -  -  ";
        	stmt.setDate(9,java.sql.Date.valueOf(novi_datum));             
			}

        // The switch below places base, PDV and PDV-ne in one rate group using d_stopap from
        // ctrl_all. Rate 22 fills the plain osnov, pdvodbi and neodbi columns, and 25 fills the 25
        // columns. 23 or any other rate, such as 13, fills the 23 columns, and so does a 0 field,
        // which ctrl_all turned into 23. The int cast drops decimals, so 25.5 lands in case 25.
        double osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
        double pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
        double nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());
        double osnov23 = 0.0;
        double pdv23 = 0.00;
        double nepdv23 = 0.00;
        double osnov25 = 0.0;
        double pdv25 = 0.00;
        double nepdv25 = 0.00;

			// osnovica i porez idu u kolone stope PDV-a
			switch((int)d_stopap) {
				case 22:
					osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());     
        			pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim()); 
        			nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());
        			osnov23 = 0.0;
        			pdv23 = 0.00;
        			nepdv23 = 0.00;
        			osnov25 = 0.0;
        			pdv25 = 0.00;
        			nepdv25 = 0.00;
					break;  
				case 23:
        			osnov22 = 0.0;     
        			pdv22 = 0.00; 
        			nepdv22 = 0.00;
					osnov23 = MyDouble.parseDouble(w_osnov.getText().trim());
        			pdv23 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
        			nepdv23 = MyDouble.parseDouble(w_neodbi.getText().trim());
        			osnov25 = 0.0;
        			pdv25 = 0.00;
        			nepdv25 = 0.00;
					break;
				case 25:
        			osnov22 = 0.0;     
        			pdv22 = 0.00; 
        			nepdv22 = 0.00;
        			osnov23 = 0.0;
        			pdv23 = 0.00;
        			nepdv23 = 0.00;
					osnov25 = MyDouble.parseDouble(w_osnov.getText().trim());
        			pdv25 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
        			nepdv25 = MyDouble.parseDouble(w_neodbi.getText().trim());
					break;
				default:
					osnov22 = 0.0;     
        			pdv22 = 0.00; 
        			nepdv22 = 0.00;
					osnov23 = MyDouble.parseDouble(w_osnov.getText().trim());
        			pdv23 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
        			nepdv23 = MyDouble.parseDouble(w_neodbi.getText().trim());
        			osnov25 = 0.0;
        			pdv25 = 0.00;
        			nepdv25 = 0.00;
					break;  
			}    

        // The funding source is stored twice, as vrsta in slot 21 and as sifizvor in slot 54.
        w_sifizvor = Integer.parseInt(w_izvfin.getText().trim());

        // The iznos column receives the base amount; the rabpos, rabizn and rjeseno columns get
        // zeros.
        stmt.setDouble(10,MyDouble.parseDouble(w_osnov.getText().trim()));
        stmt.setInt(11,0); 
        stmt.setInt(12,0); 
        stmt.setInt(13,0); 
        stmt.setDouble(14,MyDouble.parseDouble(w_iznospl.getText().trim()));
        stmt.setInt(15,Integer.parseInt(w_dev.getText().trim())); 
        stmt.setDouble(16,MyDouble.parseDouble(w_iznosd.getText().trim())); 
        // veza is given the document's own number.
        stmt.setInt(17,insert_ura);
        stmt.setInt(18,0); 
        stmt.setInt(19,Integer.parseInt(w_indik.getText().trim()));//indik	
        stmt.setInt(20,0); //statsd	
        stmt.setInt(21,Integer.parseInt(w_izvfin.getText().trim()));
        stmt.setString(22,w_pozivo1.getText());
        stmt.setString(23,w_pozivo2.getText());
        stmt.setString(24,w_operater);
        // These two slots hold the 22-rate group's values, which the switch leaves at zero for
        // every other rate.
        stmt.setDouble(25,pdv22);
        stmt.setDouble(26,nepdv22);
        // The advance-VAT code goes into broobr; ctrl_all limited it to 0 or 999.
        if (Integer.parseInt(w_akont.getText()) != 0) {
        	stmt.setInt(27,Integer.parseInt(w_akont.getText()));
        } else { 
        stmt.setInt(27,0);
        }	   
	    stmt.setInt(28,Integer.parseInt(w_vrprom.getText().trim())); //vrprom	
        stmt.setDouble(29,osnov22);
        // marza, naiznos, veiznos and primka are not entered on this form and are stored as zero.
        stmt.setDouble(30,0); 	  
        stmt.setDouble(31,0); 
        stmt.setDouble(32,0); 
        stmt.setInt(33,0);
        
        stmt.setDouble(34,MyDouble.parseDouble(w_osnov0.getText().trim())); 
        stmt.setInt(35,0); 
        stmt.setInt(36,0); 
        stmt.setInt(37,0);  // autook 
        stmt.setDouble(38,MyDouble.parseDouble(w_osnov10.getText().trim())); 
        stmt.setDouble(39,MyDouble.parseDouble(w_pdv10.getText().trim()));
        stmt.setInt(40,Integer.parseInt(w_sifras.getText().trim())); 
        stmt.setInt(41,Integer.parseInt(w_rj.getText().trim())); 
        stmt.setDouble(42,MyDouble.parseDouble(w_nepdv10.getText().trim()));
        stmt.setDouble(43,MyDouble.parseDouble(w_neoporez.getText().trim()));
        stmt.setString(44,w_narudzba.getText().trim());
        stmt.setDouble(45,osnov23);
        stmt.setDouble(46,pdv23);
        stmt.setDouble(47,nepdv23);
        stmt.setInt(48,w_sifrai);
        stmt.setString(49,w_sifugo);
        // The raw rate field is stored, so an empty field is saved as 0 even though its amounts
        // went into the 23 columns.
        stmt.setDouble(50,MyDouble.parseDouble(w_stopap.getText().trim()));
        stmt.setDouble(51,osnov25);
        stmt.setDouble(52,pdv25);
        stmt.setDouble(53,nepdv25);
        stmt.setInt(54,w_sifizvor);
        
        stmt.executeUpdate();

			// Shows the new number and a green confirmation; clear_data then zeroes the field, but
			// the message stays.
			w_redbru.setValue(new Integer(insert_ura));
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani pod rednim brojem "+insert_ura);


		stmt_read.close();

      clear_data();
	  con.commit();
	} catch (Exception sqle)
		    {
			try {
			con.rollback();
	        con.setAutoCommit (true);
		    System.out.println ("rollback");
			System.out.println (sqle);
			Fun.ErrDialog(f1,sqle.getLocalizedMessage());
			} catch (Exception e ) {}
			return false;
			}
    // Puts the connection back in autocommit for the plain queries the validation methods run.
    try {
	   con.setAutoCommit (true);
	   } catch (Exception e) {};
	return true;
}

/**
 * Reads the next free number for this company, year, shop and sifdok 450 into insert_ura. A
 * missing row gives a message and false, so ins_ufa rolls back.
 */
private boolean citaj_broj( ) 
{
	
	try {
		String sql = "select broj          from tbroj        where";
		sql = sql + " poduzece  = "+w_poduzece;
		sql = sql + "   and godina    = "+w_godina;
		sql = sql + "   and oj        = "+w_trgovina;
		sql = sql + "   and sifdok    =  450 ";

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		if (rs.next()) {  
			insert_ura = Integer.parseInt(rs.getString("broj"));
			rs.close();
			stmt_read.close();
			return true;
			} 
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 450 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
	}
 	return true;
}

/**
 * Stores insert_ura plus one: a counter of 57 gives this document 57 and leaves 58 for the next.
 * It runs inside ins_ufa's open transaction and is committed or rolled back with the insert.
 */
private boolean update_broj( ) 
{
	try {
		PreparedStatement stmt = con.prepareStatement ("update tbroj         set broj = ?      where"
	                         + " poduzece  = "+w_poduzece 
							 + "   and godina    = "+w_godina 
							 + "   and oj        = "+w_trgovina 
							 + "   and sifdok    =  450 ");
		stmt.setInt(1,insert_ura+1);
		 stmt.executeUpdate();     
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println (sqle.getMessage());
	} 
	return true;
}

/**
 * Takes the fifth column of the first tchk row for this company and program 'Li02p01', ordered by
 * the first three columns, as w_dali_gk. No row leaves the flag unchanged. Always returns true.
 */
private boolean read_chk( ) 
					 {
			try {
				String sql = "select * from tchk where "; 
				sql = sql + " poduzece     = "+w_poduzece; 
				sql = sql + " and program  = 'Li02p01' ";
				sql = sql + " order by 1,2,3 ";

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
	   			if (rs.next()) { 
						w_dali_gk = Integer.parseInt(rs.getString(5));
					}
			rs.close();
			stmt_read.close();
			} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
			} 
			return true;
	}

/**
 * Checks the operator's right to program Li02p01_20 through Autorizacija, with the session context
 * in slots 0 to 5. On approval it fills slots 6 and 7 with the operator and the document number;
 * on refusal it calls Fun.Greska. Always returns true.
 */
private boolean Call_Li02p01_20(String redbru)
    {
        try {
				String[] par = {"", "", "", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
    			par[1] = w_nivo;  
    			par[2] = w_skladiste;  
    			par[3] = w_trgovina;  
    			par[4] = w_godina;  
    			par[5] = w_status;  
    			par[6] = "Li02p01_20";  // program za provjeru autorizacije
				if (Autorizacija.Autorizacija(par)) { 
					try {
						par[6] = w_operater;
						par[7] = redbru;

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						} catch (Exception ep){ep.printStackTrace();}
				}
				else Fun.Greska(f1);

            } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
        }

        return true;
    }

/**
 * Builds the frame from the command-line arguments and shows it.
 */
public static void main(String[] args)  throws ParseException {
	In82p11_1 frame = new In82p11_1(args);
	frame.setVisible(true);
}

}

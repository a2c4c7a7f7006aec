/*
 * Loads one existing issue note (a tizdgla_vp header with its tizdsta_vp lines), chosen by the
 * launch arguments, into a small form and a 999-row table. When Ok is pressed it writes that note
 * back as a new note whose quantities are multiplied by the sign field, which defaults to -1. The
 * constructor reads settings, opens the connection and fills the header fields from the note, its
 * warehouse, tax-calculation type, movement type and partner. On Ok, ctrl_all checks the chosen
 * movement type and pretvorba posts everything in one transaction: new numbers from tbroj, the
 * header, and per filled row the item, the stock in tzalihe_mp and, for invoice notes with the IRA
 * option on, one tira record. The methods pass data through instance fields (current row w_y,
 * old_/new_ amounts, tax rates, numbering flags), so they only give correct results in the order
 * pretvorba calls them.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Vp03p02_stornoVP extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp03p02_stornoVP";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * Built in the constructor as pdfDirectory plus naziv_cjenika plus ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Single connection used for every read and for the posting transaction; the window-closing
	 * handler closes it.
	 */
	public Connection con;
	public Connection con1;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * tira_sifosl keeps 8 unless the tobracpp row has a non-zero sifosl; tira_siftran is replaced
	 * by whatever citaj_obracpp reads. Both are written to tira.
	 */
	int tira_sifosl = 8;
	int tira_siftran = 1;
	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null;
	public Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";

	public int wbrojac = 0;
	public int wbrojac_por = 0;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String sql_where = "";

	/**
	 * Set by citaj_dalioj from tvrdokum.oj for documents 300, 310 and 600; a value of 1 makes the
	 * matching tbroj counter query and update filter by oj = warehouse code, so numbering runs per
	 * warehouse.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when the source note cannot be loaded from the arguments; the Ok button is then
	 * left off the panel.
	 */
	public int w_error = 0;

	public Vp03p02_stornoVP f1;
	public JFormattedTextField w_datum;

	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_datdvo;

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;

	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;

	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;

	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;

	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;

	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;

	public JFormattedTextField w_sysdat;

	/**
	 * Movement type used for the new note; starts at the VRPROM_STORNO check value and can be
	 * changed by the field or the combo bound to it. ctrl_all copies it into w_sifprom before
	 * posting.
	 */
	public JFormattedTextField w_sifpromod;
	public TvrpromVpi_Combo Csifpromod;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public String w_tipizda = "0";
	public String w_bropri_param = "";
	public String w_ponuda = "0";

	public Object[][] porezi;

	private JTable jt;
	/**
	 * Snapshot of table column 5 taken at the start of pretvorba, because dodaj_stavku_izdatnice
	 * overwrites each quantity with its signed value.
	 */
	private Object[] orig_kolicina = new Object[999];

	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";
	protected JLabel poruka;
	protected JLabel dummy;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	/**
	 * Multiplier applied to every quantity when posting: -1 reverses the note, 1 copies it.
	 */
	public JFormattedTextField w_predznak;

	public final JButton wartikli;

	public JComponent p_artikal;

	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * old_ values come from ctrl_stavku_izdatnice and new_ values from dodaj_stavku_izdatnice for
	 * the current row; stock and tira updates add the difference new minus old.
	 */
	public double old_kolicina = 0;
	public double old_mpcije = 0;
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * Current tzalihe_mp totals for the row's article, reset to zero before each lookup so an
	 * insert starts from zero.
	 */
	public double tzalihe_kolzal = 0;
	public double tzalihe_vrizal = 0;
	public double tzalihe_kolizl = 0;
	public double tzalihe_vriizl = 0;
	public double tzalihe_razlcije = 0;

	public double w_kolicna = 0;
	public double w_stcije = 0;
	public double w_mpcije = 0;
	public double w_pstp = 0;
	public double c_pom = 0;
	public double c_pom1 = 0;
	public double w_ukupno = 0;
	public double w_ukupno_por = 0;

	/**
	 * Numbers drawn during posting: insert_brojizd is the new note number, insert_brojfak the
	 * invoice number (stays 0 unless the note type is "1"), insert_redbri the IRA counter and
	 * insert_brstaiz the running item number.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	public int insert_redbri = 0;
	public int insert_brstaiz = 0;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;
	public String w_vlapart;

	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;

	/**
	 * Read by read_chk from tchk; 1 enables the IRA counter and the tira write for invoice notes.
	 */
	public int w_dali_ira = 0;
	public String w_sifpor = "";

	/**
	 * Column order of the table: 0 row number (also used as item key), 1 article code as text
	 * (empty marks an unused row), 2 article code as integer, 3 name, 4 unit, 5 quantity, 6 price,
	 * 7 discount percent.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ",
			"JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

	/**
	 * 1 means VAT is charged; any other value zeroes the tax columns and sends the base to
	 * neoporez.
	 */
	public int tobracpp_dalipdv = 1;
	public String w_pdvbroj = "";

	/**
	 * Totals read from an existing tira row in dodaj_ira; mijenjaj_glavu_fakture adds the current
	 * row's difference to the bucket matching the tax rate and keeps the rest.
	 */
	public double w_ira_ukupno = 0;
	public double w_ira_osnovica22 = 0;
	public double w_ira_porez22 = 0;
	public double w_ira_osnovica0 = 0;
	public double w_ira_osnovica10 = 0;
	public double w_ira_porez10 = 0;
	public double w_ira_osnovica23 = 0;
	public double w_ira_porez23 = 0;
	public double w_ira_osnovica25 = 0;
	public double w_ira_porez25 = 0;
	public double w_ira_osnovica5 = 0;
	public double w_ira_porez5 = 0;
	public double w_ira_osnovica13 = 0;
	public double w_ira_porez13 = 0;

	/**
	 * Text of the last failure, appended to the exception message that pretvorba builds when a
	 * step returns false.
	 */
	public String w_greska = "";
	/**
	 * Payment type written to tizdgla_vp.vrplac; w_vrprom_storno is the default movement type.
	 * Both come from Fun.GetCheck and stay 0 if the stored value does not parse.
	 */
	public int w_vrplac = 0;
	public int w_vrprom_storno = 0;

	/**
	 * args: 0 company, 1 level, 2 warehouse, 3 shop, 4 year, 5 status, 6 operator, 7 note type, 8
	 * source note number, 10 source warehouse. The array needs at least eleven entries because
	 * args[10] is printed outside any try.
	 */
	public Vp03p02_stornoVP(String[] args) throws ParseException {
		super.setTitle("Storno izdatnice");
		f1 = this;
		setSize(600, 250); 
		Fun.center(this);

		
		// The p_ copies go only into the unused parameter array of the Ok handler; the w_ copies
		// drive all queries.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2]; 
		p_trgovina = args[3]; 
		p_godina = args[4]; 
		p_status = args[5]; 
		p_operater = args[6]; 

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2]; 
		w_trgovina = args[3]; 
		w_godina = args[4]; 
		w_status = args[5]; 
		w_operater = args[6]; 
		w_tipizda = args[7];
		w_ponuda = args[8];


		// Settings are loaded once; each lookup below supplies its own fallback, so a missing key
		// gives "N/A" or, for dateFormat, dd/MM/yyyy.
		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver =  IniXml.opcije.get("dbDriver","N/A");
		dbUrl =  IniXml.opcije.get("dbUrl","N/A");
		dbUser =  IniXml.opcije.get("dbUser","N/A");
		dbPassword =  IniXml.opcije.get("dbPassword","N/A");
		dateFormat =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	
		// PDF path; naziv_cjenika is the only part that is not configured.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

	    // If loading the driver or connecting fails, con stays null and the error is only printed,
	    // so the window still opens.
	    try {
	        String databaseDriverName = dbDriver; 
	        Class.forName(databaseDriverName).newInstance();      
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);      
	    } catch (Exception sqle) { 
	    	sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    } 

		// Closes the shared connection when the window closes; any exception, including a null
		// connection, is swallowed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {;}
			}
		});

		// Both values come from the check table through Fun.GetCheck; an empty or non-numeric
		// value throws here, is ignored and leaves the field at 0.
		try {
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
		} catch (Exception e1) {;}
		try {
			w_vrprom_storno = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPROM_STORNO"));
		} catch (Exception e1) {;}


		// Formats for the text fields; the mask formatters accept up to 30 or 15 characters of any
		// kind.
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");
		DecimalFormat f_sifart = new DecimalFormat("########0");

		// Not read when posting; it serves only as the anchor for the confirmation label below.
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());

		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
  
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
  
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
  
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));

		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));

		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));

		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));

		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));

		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
  
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
  
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
  
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
  
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
  
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));

		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));

		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap( false );
		w_komentar.setText(" ");

		// The question shows w_ponuda, which is args[8], the number of the note being reversed.
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno stornirati izdatnicu broj " + w_ponuda + " ?? "));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert("  "));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);

		// A one-digit field; ctrl_all and dodaj_stavku_izdatnice parse it as an integer, so
		// anything other than a whole number stops posting.
		DecimalFormat f_predznak = new DecimalFormat("0");
		w_predznak = new JFormattedTextField(f_predznak);
		w_predznak.setValue(new Integer(-1));
		JLabel l_predznak = new JLabel(Fun.Convert("Količinu množiti s "));
		w_predznak.setToolTipText(Fun.Convert("Količinu množiti s (-1 za storno 1 za kloniranje) "));
		w_predznak.setColumns(2);

		
		// Default movement type is VRPROM_STORNO; the combo edits w_sifpromod, and ctrl_all reads
		// that field.
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromod.setValue(new Integer(w_vrprom_storno));
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod,15,args[0]);
		JLabel l_sifpromod = new JLabel(Fun.Convert("Od vr.prom  "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromod.setColumns(3);

		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(JLabel.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// Runs before the Ok handler can fire, so w_dali_ira is known when pretvorba decides about
		// the IRA steps.
		read_chk();

		// GridBag grid: row 0 question, row 1 spacer, row 2 sign, row 3 movement type with its
		// combo, row 4 spacer, row 5 status message across all columns.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;	   
		c.weightx = 0;
		c.weighty = 0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_predznak, c);
		textControlsPane.add(l_predznak);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_predznak, c);
		textControlsPane.add(w_predznak);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpromod, c);
		textControlsPane.add(l_sifpromod);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);
	
		// REMAINDER lets the status message span the full width and centres it under the fields.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);  
		textControlsPane.add( poruka );	  

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		// The table is built before the source note is read, because citaj_izdatnicu writes its
		// rows straight into jt.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		// args[10] is read outside the try below, so too short an argument array makes the
		// constructor throw before the window is built.
		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);
		 
		try {
			// Holds the source note number until pretvorba replaces it with a freshly drawn
			// number.
			insert_brojizd = Integer.parseInt(args[8]);
			// The warehouse field must be set before citaj_izdatnicu, which binds its text as the
			// sifskla key.
			w_sifskla.setValue(new Integer(args[10]));
			System.out.println("procitao parametre");
			// Loads header and lines first; the following lookups use the fields it filled
			// (warehouse, tax-calculation type, movement type, partner).
			citaj_izdatnicu();
			System.out.println("procitao izdatnicu");
			citaj_skladiste();
			System.out.println("procitao skladiste");
			citaj_obracpp();
			System.out.println("procitao obracpp");
			citaj_sifprom();
			System.out.println("procitao sifprom");
			citaj_sifpart();
			System.out.println("procitao partneraaaa");
			// ctrl_ponuda returns true, so this line does not set w_error.
			if (!(ctrl_ponuda())) w_error = 1;
		} catch (Exception e1) {
			System.out.println(e1);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema ponude !!!! "));
			;
		}

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp  = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		// Ok: validate the movement type and sign, then post; on success the button is disabled so
		// the same note cannot be posted twice from this window.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp03p02_stornoVP";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					if (ctrl_all()) {
						// pretvorba returns false after a rollback, and it has already shown the
						// error dialog.
						if(pretvorba()) {
							poruka.setForeground(Color.red);
							// Reports insert_brojfak, which citaj_broj_fakture sets only for note
							// type "1"; for other types it shows 0.
							poruka.setText(Fun.Convert("Kreirana je izdatnica broj " + insert_brojfak));
							;
							wok.setEnabled(false);
						}
					}
				} catch (Exception ep) { ep.printStackTrace(); } 
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Opens helpDirectory/w_prghelp.pdf through Fun.run; failures are printed only.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				System.out.println(ppp);
				try {
					Fun.run( ppp );
				} catch (Exception e) { e.printStackTrace(); }
			}  
		});

		// With w_error set, only the help button is shown, so posting cannot start.
		if (w_error == 0 ) p.add(wok);
		p.add(whelp); 
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		
	}

	/**
	 * Builds 999 empty rows: column 0 numbered "1" to "999", column 1 empty so pretvorba skips the
	 * row, numeric columns 0. The 999 matches the row limits in citaj_izdatnicu and pretvorba.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i+1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
		} // i
		return results;
	}

	/**
	 * Button actions use their own anonymous listeners, so this class-level callback has nothing
	 * to do.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Reads the source note and its non-zero lines into the form and the table. The first row
	 * fills the header fields, and each row goes into table row i. It returns true on both the
	 * normal and the exception path; the constructor does not check the result.
	 */
	private boolean citaj_izdatnicu() {
		try { 
			// One row per note line, joined with the header and with tvrprom for the movement
			// name; lines with kolizl = 0 are left out, so they are not reversed.
			String sql = "select "
			     + " t1.datizd 	,"
			     + " t1.sifpart   ,"
			     + " t1.sifprom   ,"
			     + " t1.siftrg    ,"
			     + " t1.sifskla   ,"
			     + " t1.obracpp   ,"
			     + " t1.rabgla    ,"
			     + " t1.komentar  ,"
			     + " t1.nacotp    ,"
			     + " t1.obracpp   ,"
			     + " t1.bropri    ,"
			     + " t1.rokdvo    ,"
			     + " t2.nazprom   ,"
			     + " t3.brstaiz   ,"
			     + " t3.sifart    ,"
			     + " t3.kolizl    ,"
			     + " t3.vpcije    ,"
			     + " t3.rabsta    ,"
			     + " t3.nazart    ,"
			     + " t3.jm "
			     + "   from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3   "
			     + "   where "
			     + "   t1.poduzece = ? "
			     + "   and   t1.godizd   = ? "
			     + "   and   t1.sifskla  = ? "
			     + "   and   t1.brojizd  = ? "
			     + "   and   t1.sifprom  = t2.sifprom "
			     + "   and   t1.poduzece = t2.poduzece "
			     + "   and   t3.poduzece = t1.poduzece "
			     + "   and   t3.godizd   = t1.godizd"
			     + "   and   t3.sifskla  = t1.sifskla  "
			     + "   and   t3.kolizl  != 0 "
			     + "   and   t3.brojizd  = t1.brojizd"
			     + " order by 1,7 ";
			System.out.println("citammmmmmm" + sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			// The sifskla key is the text of the warehouse field, set from args[10] before this
			// call.
			stmt_read.setString(3, w_sifskla.getText());
			stmt_read.setInt(4, insert_brojizd);
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 999;
			int i = 0;
			// Reads at most 999 lines, which is the table size; the loop stops at the first
			// missing row.
			for (i=0; i<wbrojac; i++) {
				if (rs.next()) {
					// Header values are the same on every joined row, so only the first one is
					// copied into the fields.
					if (i == 0) {
						w_brojizd.setValue(new Integer(insert_brojizd));
						w_sifpart.setValue(new Integer(rs.getString("sifpart")));
						w_sifskla.setValue(new Integer(rs.getString("sifskla")));
						w_rabgla.setValue(new Double(rs.getString("rabgla")));
						// The movement type is taken from the chosen reversal type, not from the
						// source note, so the new note is posted under that type.
						w_sifprom.setValue(new Integer(w_sifpromod.getText().trim()));
						w_siftrg.setValue(new Integer(rs.getString("siftrg")));
						w_primka.setValue(new Integer(rs.getString("bropri")));
						w_obracpp.setValue(new Integer(rs.getString("obracpp")));
						w_dvo.setValue(new Integer(rs.getString("rokdvo")));
						w_nacin_otp.setValue(rs.getString("nacotp"));
					  	// The comment names the source number (w_ponuda); dodaj_glavu_izdatnice
					  	// writes it to tizdgla_vp.komentar.
					  	w_komentar.setText("Storno izdatnice br." + w_ponuda);
					}
					System.out.println("-------->" + rs.getString("brstaiz"));
					  
					int p_predznak = Integer.parseInt(w_predznak.getText().trim());
					// Row number in column 0 later becomes the brstaiz key in
					// ctrl_stavku_izdatnice.
					jt.setValueAt(new Integer(i+1), i, 0);
					// A non-empty column 1 is what marks the row as in use when posting.
					jt.setValueAt(rs.getString("sifart"), i, 1);
					jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
					jt.setValueAt(rs.getString("nazart"), i, 3);
					jt.setValueAt(rs.getString("jm"), i, 4);
					// Quantities are stored unsigned here; the sign is applied row by row in
					// dodaj_stavku_izdatnice.
					jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
					jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
					jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
				} else {
					break;
				}
				
			} // i
			
			rs.close();
 			stmt_read.close();
      
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		return true;
		}
	}

	/**
	 * Looks up the shop partner name for w_siftrg through ttrgovin and tpartner; returns false and
	 * focuses the shop field when no row matches.
	 */
	private boolean citaj_trgovinu() {

		try {   
		String sql = "select t1.poduzece,"
		   + "        t1.siftrg  ,"
		   + "        t1.sifpart ,"
		   + "        t2.nazpart1 "
		   + "   from ttrgovin t1 ,tpartner t2 "
		   + " where t1.poduzece = ? "
		   + " and   t2.poduzece = ? "
		   + " and   t1.siftrg   = ? "
		   + " and   t1.sifpart = t2.sifpart "
		   + " order by 1,2";
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_siftrg.getText().trim());
		ResultSet rs = stmt_read.executeQuery();
  
		if (rs.next()) {
			w_naztrg.setValue(rs.getString("nazpart1"));
			rs.close();
			stmt_read.close();
			return true;
		} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
			w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			w_siftrg.requestFocus();
			rs.close();  
			stmt_read.close();
			return false;
		}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	}

	/**
	 * Fills the warehouse name for the current code; returns false with a message when tskladis
	 * has no such warehouse.
	 */
	private boolean citaj_skladiste() {
		try {   
			String sql = "select sifskla, "
		        + "        nazskla   "
		        + "   from tskladis "
		        + " where poduzece = ? "
		        + " and   sifskla   = ? " 
				+ " order by 1,2";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_sifskla.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
				w_nazskla.setValue(rs.getString("nazskla"));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		
	}

	/**
	 * Loads the movement type, restricted to oznaka = 2, into the name field and the four tvrprom_
	 * flags; false when it is missing.
	 */
	private boolean citaj_sifprom() {
		try { 
			String sql = "select * from tvrprom where  "
					+ "    poduzece = ? "
					+ "and  oznaka   =  2 "
					+ "and  sifprom  = ? ";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifprom.getText());
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
				// Columns are read by position (3 name, then oznaka, dalicije, zalumin, vpcije),
				// so they depend on the tvrprom column order.
				w_nazprom.setValue(rs.getString(3));
					tvrprom_oznaka = Integer.parseInt(rs.getString(4));
					tvrprom_dalicije = Integer.parseInt(rs.getString(5));
					tvrprom_zalumin = Integer.parseInt(rs.getString(6));
					tvrprom_vpcije = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
      		}
	}

	/**
	 * Loads the partner name, vlapart and VAT number for the partner code on the form; false with
	 * a message when the partner is missing.
	 */
	private boolean citaj_sifpart() {
		try {
   			String sql = " select * from tpartner "
			   + " where sifpart  = ? "
			   + "   and poduzece = ? ";

			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifpart.getText());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				// vlapart is later parsed as an int for tizdgla_vp, so a null or non-numeric value
				// there makes the header insert fail.
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	
	}

	/**
	 * Loads the tax-calculation type: its name, the VAT flag tobracpp_dalipdv, and the sifosl and
	 * siftran values used for tira.
	 */
	private boolean citaj_obracpp() {
		try {   
			String sql = "select sifobrac, "
		     + "        nazobrac, "
		     + "        dalipdv , "
		     + "        sifosl  , "
		     + "        siftran   "
		     + "   from tobracpp "
		     + " where poduzece = ? "
		     + "   and sifobrac = ? " 
			 + " order by 1,2";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_obracpp.getText().trim());
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
				w_nazobracpp.setValue(rs.getString("nazobrac"));
					tobracpp_dalipdv = rs.getInt("dalipdv");
					// A zero sifosl keeps the default 8; siftran has no such guard and takes
					// whatever is stored.
					if (Fun.myGetInt(rs,"sifosl") != 0) {
						tira_sifosl = Fun.myGetInt(rs,"sifosl");
					}
					
					tira_siftran = Fun.myGetInt(rs,"siftran");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}

	}

	/**
	 * Posts the new note in one transaction and returns true on commit. Any step that returns
	 * false is turned into an exception, so every failure reaches the single rollback path below.
	 */
	private boolean pretvorba() {

		// Rows 0 to 998 are copied whether filled or not, so the restore after a rollback puts the
		// whole column back.
		for (int k = 0; k < 999; k++) orig_kolicina[k] = jt.getValueAt(k, 5);
		try {
			// With auto-commit off, the tbroj counter reads and updates, the inserts and the stock
			// changes are all undone together by the rollback.
			con.setAutoCommit(false);

			System.out.println("INSERTISEM");

			// Must run first: it sets w_dali_300, w_dali_310 and w_dali_600, which the numbering
			// queries use to decide whether to filter by warehouse.
			if (!citaj_dalioj())	throw new Exception(" Greska kod citaj_dalioj!!\n"+w_greska);

			// Reads the next note number and advances the counter by one in the same transaction,
			// e.g. broj 57 gives note 57 and leaves 58.
			if (!citaj_broj_izdatnice())   throw new Exception(" Greska kod citaj_broj_izdatnice !!\n"+w_greska);
			if (!update_broj_izdatnice())  throw new Exception(" Greska kod update_broj_izdatnice !!\n"+w_greska);
			// An invoice number (document 310) is drawn only for note type "1"; otherwise
			// insert_brojfak stays 0 and is stored as brojfak 0.
			if (w_tipizda.compareTo("1") == 0) {
				if (!citaj_broj_fakture()) 	        throw new Exception(" Greska kod citaj_broj_fakture !!\n"+w_greska);
				if (!update_broj_fakture())           throw new Exception(" Greska kod update_broj_fakture !!\n"+w_greska);
			}
			// The IRA counter (document 600) is drawn whenever the option is on, even for
			// non-invoice notes, and its value is stored as izdat in the header.
			if (w_dali_ira == 1) { 
				if (!citaj_broj())   throw new Exception(" Greska citaj_broj !!\n"+w_greska);
				if (!update_broj())  throw new Exception(" Greska update_broj !!\n"+w_greska);
			}
			// The header is inserted before the items and uses the numbers drawn above.
			if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska kod dodaj_glavu_izdatnice !!\n"+w_greska);

			wbrojac = 999;
			int i = 0;	
			// Items of the new note are numbered from 1 by dodaj_stavku_izdatnice, whatever their
			// numbers were in the source.
			insert_brstaiz = 0;	
			// Lets dodaj_ira run on the first filled row only.
			boolean prvi_prolaz = true;
			for ( i=0; i<wbrojac; i++) {
				w_y = i;
				// Rows with an empty article text in column 1 are unused and skipped.
				if (jt.getValueAt(w_y,1).toString().compareTo("") != 0) {	  
					// ctrl_stavku_izdatnice must come before dodaj_stavku_izdatnice: it sets old_
					// amounts and deletes any item with the same key, so the insert does not
					// collide.
					if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska kod ctrl_stavku_izdatnice !!\n"+w_greska);
					if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska kod dodaj_stavku_izdatnice !!\n"+w_greska);
 			  
					Fun.MyDebug(" dodo stavku--" + tartikli_ambalaza + "---");
	  				// Articles whose ambalaza is "U" get no stock movement; tartikli_ambalaza was
	  				// set by read_art_za_insert inside dodaj_stavku_izdatnice.
	  				if (tartikli_ambalaza.compareTo("U") != 0) {
	  					if(!dodaj_zalihe()) throw new Exception(" Greska kod  dodaj_zalihe !!\n"+w_greska);
	  				}
	  				Fun.MyDebug(" dodo zalihe--");
	  				// The tira record is written once, from the first filled row, and its amounts
	  				// come from that row's price, quantity and discount.
	  				if (w_dali_ira == 1 && Integer.parseInt(w_tipizda.trim()) == 1) { 
	  					if (prvi_prolaz) {
		  					if(!dodaj_ira()) throw new Exception(" Greska  dodaj_ira !!\n"+w_greska);
	  					}
	  					prvi_prolaz = false;
	  				}
	  				Fun.MyDebug(" dodo iruuuu");
				}
				
			} // i
  
			Fun.MyDebug(" zavrsena petlja stavkiii--");
			// Reports success without database work, so it cannot stop the commit.
			if(!update_ponuda()) throw new Exception(" Greska kod update_ponuda !!\n"+w_greska);
  
			con.commit();
			// Runs after the commit, so a failure while posting leaves the committed note in
			// place. Any exception it throws is reported here and the committed note still
			// counts as saved.
			if (w_dali_ira == 1 && Integer.parseInt(w_tipizda.trim()) == 1) {
				// Only par[7], the invoice number, carries new data; the rest repeats the session
				// values.
				String[] par = {"","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = new StringBuilder().append(insert_brojfak).toString();
				
				try {
					Vp03p99_11.proknjizi_fakturu_u_iru(par);
				} catch (Exception ep) {
					ep.printStackTrace();
					Greska(ep.getLocalizedMessage());
				}
				
			}
		   
		} catch (Exception sqle) {
			// Undoes every database change of this run, restores auto-commit and shows the message
			// of the exception that ended it.
			try {
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback "+w_greska);
			    Greska(sqle.getLocalizedMessage());
			} catch (Exception e) { ; }
			// dodaj_stavku_izdatnice signed the quantities in the table; put them back for a retry
			for (int k = 0; k < 999; k++) jt.setValueAt(orig_kolicina[k], k, 5);
			return false;
		} 
		try {
			con.setAutoCommit(true);
		} catch (Exception e) { ; }
		// Auto-commit is switched back on after a successful commit as well.
		return true;
	}
  	 
	/**
	 * Same posting sequence as pretvorba without the invoice number, the IRA steps and the
	 * quantity restore; it rolls back on any failed step.
	 */
	private boolean pretvorba_i() {
		
 		try {
			con.setAutoCommit(false);
			Fun.MyDebug("INSERTISEM - pretvorba_i !!!");

			if (!citaj_dalioj())	throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!\n"+w_greska);

			if (!citaj_broj_izdatnice())   throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice !!\n"+w_greska);
			if (!update_broj_izdatnice())  throw new Exception(" Greska kod pretvorbe u izdatnicu  - update_broj_izdatnice !!\n"+w_greska);
			if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice !!\n"+w_greska);

			wbrojac = 999;
			int i = 0;	
			insert_brstaiz = 0;	
			for ( i=0; i<wbrojac; i++) {
				w_y = i;
				if (jt.getValueAt(w_y,1).toString().compareTo("") != 0) {	  
					if(!ctrl_stavku_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice()!!\n"+w_greska);
					if(!dodaj_stavku_izdatnice()) throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice !!\n"+w_greska);
  	  				if (tartikli_ambalaza.compareTo("U") != 0) {
	  					if(!dodaj_zalihe()) throw new Exception(" Greska kod  pretvorbe u izdatnicu - dodaj_zalihe !!\n"+w_greska);
	  				}
				}
				
			} // i
  
			Fun.MyDebug(" zavrsio for next petlju ");
			if(!update_ponuda()) throw new Exception(" Greska kod pretvorbe u izdatnicu !!\n"+w_greska);
  
			con.commit();
		   
		} catch (Exception sqle) {
			try {
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println(sqle.toString());
			    System.out.println("rollback  "+w_greska);
			    Greska(sqle.getLocalizedMessage());
			} catch (Exception e) { ; }
			return false;
		} 
		try {
			con.setAutoCommit(true);
		} catch (Exception e) { ; }
		return true;
	}

	/**
	 * Loads the article's tax code and packaging flag, then the tax rates valid on the note date,
	 * into the tartikli_ and tporstop_ fields; false with a message when either is missing.
	 */
	private boolean read_art_za_insert(String s) {
System.out.println("Artikal artikal");
		// These locals hide the fields of the same names, so the date conversion here leaves the
		// fields unchanged.
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;
		try { 
			String sql = "select t1.sifart ,"
			   + "    t1.nazart ,"
			   + "    t1.ambalaza ,"
			   + "    t1.sifpor "
			   + "  from tartikli t1 "
			   + "    where "
			   + "          t1.sifart    = ? "
			   + " and     t1.poduzece  = ? ";
			System.out.println(sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
System.out.println("Artikallllllllll");
 					// sifpor selects the tax rates below; ambalaza decides in pretvorba whether
 					// stock is changed.
 					tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
 					tartikli_ambalaza = rs.getString("ambalaza");
 				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}	
		
			ddd = " ";
			dday = " ";
			dmonth = " ";
			dyear = " ";
			novi_datum = " ";
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    w_greska = sqle.getMessage();
		    return false;
		}
		try { 
			try {
	  	        // Assumes the date text has day at positions 0-1, month at 3-4 and year from 6, as
	  	        // dd/MM/yyyy does, and turns it into yyyy-MM-dd for comparison.
	  	        ddd = w_datizd.getText().trim();
	  	        dday = ddd.substring(0,2);
	  	        dmonth = ddd.substring(3,5);
   			    dyear = ddd.substring(6);
	  		} catch (Exception sqlf) {
   			    System.out.println(sqlf);
	  		}

			novi_datum = dyear + "-" + dmonth + "-"+ dday;

			// Rates are compared against the note date; sorting by datum_vazenja descending puts
			// the latest rate that is already in force first.
			String sql = "select * from tporstop where "
		   + "        sifpor   = ? "
		   + "  and  poduzece =    ? "
		   + "  and  datum_vazenja <=  ? "
		   + " order by datum_vazenja desc";


			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();
	  
			// Only the first, most recent row is used; of its four rates, the later code uses
			// stopa1.
			if (rs.next()) {
System.out.println("Naso porezzzz");
 					tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
 					tporstop_oznaka1 = rs.getString("oznaka1").trim();
 					tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
 					tporstop_oznaka2 = rs.getString("oznaka2").trim();
 					tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
 					tporstop_oznaka3 = rs.getString("oznaka3").trim();
 					tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
 					tporstop_oznaka4 = rs.getString("oznaka4").trim();
 				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Does no database work and reports success.
	 */
	private boolean update_ponuda() {
		
		return true;
	}
 
	/**
	 * Always succeeds, so the constructor never marks an error through it.
	 */
	private boolean ctrl_ponuda() {
		
		return true;
	}
   
	/**
	 * For table row w_y, reads the quantity and value of the tizdsta_vp item with the same key
	 * under the current insert_brojizd, then deletes that item. With no match, old_kolicina and
	 * old_mpcije are 0, so the stock update counts only the new line.
	 */
	private boolean ctrl_stavku_izdatnice() {
		 
		try {    
			String sql = "select *          "
			   + "   from tizdsta_vp   "
			   + "   where        "
			   + "         poduzece  = ? "
			   + " and     sifskla   = ? "
			   + " and     godizd    = ? "
			   + " and     brojizd   = ? "
			   + " and     brstaiz   = ? ";
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_sifskla.getText().trim());
		stmt_read.setString(3, w_godina);
		stmt_read.setInt(4, insert_brojizd);
		// The item key brstaiz is the table row number from column 0, e.g. "3" for the third row.
		stmt_read.setString(5, jt.getValueAt(w_y,0).toString());
		ResultSet rs = stmt_read.executeQuery();
  
		if (rs.next()) {
			    // old_mpcije is price times quantity, rounded half-up to two decimals: vpcije 2.50
			    // and kolizl 3 give 7.50.
			    old_kolicina = Double.parseDouble(rs.getString("kolizl"));
			    old_mpcije = Double.parseDouble(rs.getString("vpcije")) * Double.parseDouble(rs.getString("kolizl"));
				
				double pom = 0;
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);
				
				pom = old_mpcije;
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();
		    		stmt_read.close();
			} else {
			old_kolicina = 0 ;
			old_mpcije = 0 ;
			stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
			}
 		// Removes the item under the same key, so the insert in dodaj_stavku_izdatnice can use it
 		// without a duplicate.
 		try {    

			PreparedStatement stmt = con.prepareStatement(
			"delete from  tizdsta_vp "   
			   + "   where        "
			   + "         poduzece  = ? "
			   + " and     sifskla   = ? "
			   + " and     godizd    = ? "
			   + " and     brojizd   = ? "
			   + " and     brstaiz   = ? ");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifskla.getText().trim());
			stmt.setString(3, w_godina);
			stmt.setInt(4, insert_brojizd);
			stmt.setString(5, jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);

			stmt.executeUpdate();		    
		    stmt.close();
			return true;
			} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
			}

	}

	/**
	 * Inserts the tizdsta_vp line for table row w_y with the signed quantity, and sets
	 * new_kolicina and new_mpcije for the stock update. The row's price and discount come from the
	 * table; the purchase price and margin come from the last receipt in tcijene and tprista_vp
	 * when one exists.
	 */
	private boolean dodaj_stavku_izdatnice() {
		 
		try {
		
		// Sets tartikli_sifpor, tartikli_ambalaza and the tporstop_ rates that the insert below
		// and pretvorba use.
		read_art_za_insert(jt.getValueAt(w_y,2).toString().trim());

		int w_bropri = 0;
		int w_brstapri = 0;
		String w_datpri = "";
		try {    
			// The receipt reference for the article; the siftrg key is bound to the warehouse code
			// from the form.
			String sql = "select bropri   ,"
		    + "    brstapri ,"
		    + "    datpri "
		    + "   from tcijene "
		    + "   where        "
		    + "         sifart    = ? "
		    + " and     poduzece  = ? "
		    + " and     siftrg    = ? ";
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, jt.getValueAt(w_y,2).toString());
		stmt_read.setString(2, w_poduzece);
		stmt_read.setString(3, w_sifskla.getText().trim());
		ResultSet rs = stmt_read.executeQuery();
  
		if (rs.next()) {
			w_bropri = Integer.parseInt(rs.getString("bropri"));
			w_brstapri = Integer.parseInt(rs.getString("brstapri"));
		    w_datpri = rs.getString("datpri");
			stmt_read.close();
			} else {
		    w_bropri = 0;
			w_brstapri = 0;
			stmt_read.close();
			}
		} catch (Exception sqle) {
		    w_bropri = 0;
		    w_brstapri = 0;
			System.out.println("Exeption kod citanja cijena");
			w_greska = "Exeption kod citanja cijena";
		}
				
		double w_vpcije = 0;
		double w_marza = 0;
		double w_calc_rabat = 0;
		try {    
			// Only runs when a receipt reference was found.
			if (w_bropri != 0) {
			String sql = "select *    "
		    +"   from tprista_vp   "
		    + "   where        "
		    + "         poduzece    = ? "
		    + " and     sifskla   = ? "
		    + " and     bropri    = ? "
		    + " and     brstapri  = ? "
		    + " and     datpri    = ? ";
			System.out.println(sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifskla.getText());
			stmt_read.setInt(3, w_bropri);
			stmt_read.setInt(4, w_brstapri);
			stmt_read.setString(5, w_datpri);
			ResultSet rs = stmt_read.executeQuery();
  
			if (rs.next()) {
	  	        // The receipt's mpcije is taken as the purchase price w_vpcije and jmpmarza as the
	  	        // margin per unit.
	  	        w_vpcije = Fun.myGetDouble(rs, "mpcije");
				w_marza =  Fun.myGetDouble(rs, "jmpmarza");
				stmt_read.close();
			} else {
				System.out.println("Ne postojiiiii");
			    stmt_read.close();
			}
			}
		} catch (Exception sqle) {
			System.out.println("NEMA cijeneee"+sqle.getMessage() );
		}
		double pom = 0;
		BigDecimal b = new BigDecimal(0);
		BigDecimal a = new BigDecimal(0);
				
			// Cleared first so a failure before the end does not leave the previous row's values
			// for the stock update.
			new_kolicina = 0;
			new_mpcije = 0;
			// Increments before binding, so the items of the new note are numbered 1, 2, 3 in
			// table order.
			insert_brstaiz = insert_brstaiz + 1;
			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y,7).toString());
			// Positional insert without a column list: the 25 parameters must follow the column
			// order of tizdsta_vp exactly.
			PreparedStatement stmt = con.prepareStatement(  "insert into tizdsta_vp values (  ?,?,?,?,?, " 
			   + "?,?,?,?,?, "
			   + "?,?,?,?,?, " 
			   + "?,?,?,?,?, "
			   + "?,?,?,?,? )");
				// int	
			stmt.setInt(1, Integer.parseInt(w_poduzece)); 
			stmt.setInt(2, insert_brojizd); 
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setInt(4,insert_brstaiz);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,2).toString()));
				// date
			try { 
	    	    ddd = w_datizd.getText();
	    	    dday = ddd.substring(0,2);
	    	    dmonth = ddd.substring(3,5);
	    	    dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	    stmt.setDate(6, java.sql.Date.valueOf(novi_datum));  // setting date
  			} catch (Exception sqlf) {
  			    System.out.println(sqlf);
  			}	// int	
				stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
				stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
				stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
				// The signed quantity replaces the value in the table, so all later formulas on
				// this row use it; pretvorba restores the column after a rollback. With sign -1, 3
				// becomes -3.
				int p_predznak = Integer.parseInt(w_predznak.getText().trim());
				jt.setValueAt(Double.parseDouble(jt.getValueAt(w_y,5).toString()) * p_predznak, w_y, 5);
				stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y,5).toString()));
				System.out.println("------kolicina--------");
				System.out.println("------kolicina--------" + Double.parseDouble(jt.getValueAt(w_y,5).toString()) );
				
				pom = 0;
				// Parameter 11 is (margin + price - purchase price) times the signed quantity,
				// bound unrounded: margin 1, price 10, purchase 9, quantity -3 give -6.
				pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y,6).toString()) - w_vpcije)) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
				b = new BigDecimal(0);				
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				stmt.setDouble(11,pom);
				stmt.setDouble(12,Double.parseDouble(jt.getValueAt(w_y,6).toString()));
				stmt.setDouble(13,0);
				stmt.setDouble(15,0);
				stmt.setDouble(16,0);
				if (tobracpp_dalipdv == 1) {
					stmt.setDouble(17,tporstop_stopa1);
				} else {
					stmt.setDouble(17,0);
				}
				stmt.setDouble(18,0);
				stmt.setInt(19,tartikli_sifpor);

				pom = 0;
				// Discount amount = percent times price / 100 times quantity: 10 % of price 10 on
				// -3 pieces gives -3.0, bound as parameter 20.
				pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) / 100 *  Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
				b = new BigDecimal(0);
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				stmt.setDouble(20,pom);
				w_calc_rabat = pom;

				// porez
				pom = 0;
				// Tax on the discounted amount, rounded to two decimals: (10 * -3 - -3) * 25 / 100
				// = -6.75; bound as parameter 14 only when VAT applies.
				pom = ((Double.parseDouble(jt.getValueAt(w_y,6).toString()) *  Double.parseDouble(jt.getValueAt(w_y,5).toString())) - w_calc_rabat) * tporstop_stopa1 / 100 ; 
				b = new BigDecimal(0);
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				if (tobracpp_dalipdv == 1) {
					stmt.setDouble(14, b.doubleValue());
				} else {
					stmt.setDouble(14, 0);
				}

				stmt.setDouble(21, temp_rabsta);
				System.out.println("rabsta ="+ temp_rabsta);
				stmt.setString(22,jt.getValueAt(w_y,3).toString());
				stmt.setString(23,jt.getValueAt(w_y,4).toString());
				stmt.setInt(24, 0);
				stmt.setString(25, "1");
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				System.out.println(stmt.toString());	
				
		    	stmt.executeUpdate();		    
			    stmt.close();	 
				// new_ values feed dodaj_zalihe: quantity -3 at price 10 gives new_kolicina -3 and
				// new_mpcije -30.00, the value before discount.
				new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
				pom = 0;
				pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
				b = new BigDecimal(0);
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				new_mpcije = b.doubleValue();
				w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (Exception sqle) {
		    System.out.println(" errrorrrrrr" + con);
			sqle.printStackTrace();
		System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
		System.out.println("retunisem true");
		return true;
	}

	/**
	 * Updates the tzalihe_mp row for the article and warehouse in the current year, or inserts one
	 * when none exists, using the old_ and new_ amounts of the current row.
	 */
	private boolean dodaj_zalihe() {
		
		// zalihe
 
		try { 
		String sql = "select kolzal ,"
			+ " vrizal ,"
			+ " kolizl ,"
			+ " vriizl "
			+ " from tzalihe_mp "
			+ "   where poduzece  = ? "
			+ "   and siftrg    = ? "
			+ "   and godzal    = ? "
			+ "   and sifart    = ? ";
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_sifskla.getText().trim());
		stmt_read.setString(3, w_godina);
		// The article code comes from table column 2 of row w_y; siftrg is bound to the warehouse
		// code from the form.
		stmt_read.setString(4, jt.getValueAt(w_y,2).toString().trim());
		ResultSet rs = stmt_read.executeQuery();

		  // Zero totals make ins_zalihe start from zero when no stock row exists.
		  tzalihe_kolzal = 0;
		  tzalihe_vrizal = 0;
		  tzalihe_kolizl = 0;
		  tzalihe_vriizl = 0;
		
		if (rs.next()) {
		     tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		     tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		     tzalihe_kolizl = Double.parseDouble(rs.getString(3));
		     tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				// Both paths apply the same formulas; the choice depends only on whether a stock
				// row exists.
				if (!upd_zalihe())  return false;
		} else {
				if (!ins_zalihe())  return false;
		}

		rs.close();
		stmt_read.close();

		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    	w_greska = sqle.getMessage();
			return false;
		}
	}

	/**
	 * Inserts a new stock row starting from the zeroed totals; positional, 16 values in tzalihe_mp
	 * column order.
	 */
	private boolean ins_zalihe() {
    
		try {
    
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( "
					                        +  "?,?,?,?,?," 
					                        +  "?,?,?,?,?," 
					                        +  "?,?,?,?,?," 
					                        +  "?)");
				// int	
				stmt.setInt(1, Integer.parseInt(w_poduzece));
				stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
				stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				stmt.setInt(4, Integer.parseInt(w_godina));
				// date
		  try { 
	    	      ddd = w_datizd.getText();
	    	      dday = ddd.substring(0,2);
	    	      dmonth = ddd.substring(3,5);
	    	      dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	      // Parameters 5 and 15 are always bound as null; the date text is converted but
	    	      // not used for them.
	    	      stmt.setDate(5,  null); 
		  } catch (Exception sqlf) {
	    	      w_greska = sqlf.toString();		      
		      System.out.println(sqlf);
		  }
		  stmt.setInt(6, 0);
		  stmt.setInt(7, 0);
		  // Balance rises by old minus new quantity and issued quantity falls by the same amount:
		  // new -3 with old 0 gives balance 3 and issued -3, value 30.00 and -30.00.
		  stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
		  stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
		  stmt.setDouble(10, 0);
		  stmt.setDouble(11, 0);
		  stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
		  stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
		  stmt.setInt(14, 0);
        // date
		  try { 
	    	      ddd = w_datizd.getText();
	    	      dday = ddd.substring(0,2);
	    	      dmonth = ddd.substring(3,5);
	    	      dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	    stmt.setDate(15, null); 
		  } catch (Exception sqlf) {
		      System.out.println(sqlf);
	    	      w_greska = sqlf.toString();		      
		  }

        // date
		  try { 
	    	      ddd = w_datizd.getText();
	    	      dday = ddd.substring(0,2);
	    	      dmonth = ddd.substring(3,5);
	    	      dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	      // Parameter 16 is the note date converted from the form text.
	    	      stmt.setDate(16, java.sql.Date.valueOf(novi_datum));  // setting date
		  } catch (Exception sqlf) {
			  System.out.println(sqlf);
	    	      w_greska = sqlf.toString();		      
		  }
		      stmt.executeUpdate();
		      stmt.close();
		
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}
	}

	/**
	 * Rewrites the four totals of the existing stock row and sets zadizlaz to the note date.
	 */
	private boolean upd_zalihe() {
 		try {    

			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp  "  
			   + "   set kolzal = ?, "
		       + "     vrizal = ?, " 
		       + "     kolizl = ?, " 
		       + "     vriizl = ?, " 
		       + "     zadizlaz = ? "
		       + "   where poduzece  = ? "
		       + "   and siftrg    = ? "
		       + "   and godzal    = ? "
		       + "   and sifart    = ? " );
			stmt.setString(6, w_poduzece);
			stmt.setString(7, w_sifskla.getText().trim());
			stmt.setString(8, w_godina);
			stmt.setString(9, jt.getValueAt(w_y,2).toString().trim());
		  	// Example: balance 100, issued 40, old 0, new -3 give balance 103 and issued 37;
		  	// values 500 and 200 with new_mpcije -30.00 give 530 and 170.
		  	stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
		  	stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
		  	stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
        	// date
		  	try { 
	    	    	ddd = w_datizd.getText();
	    	    	dday = ddd.substring(0,2);
	    	    	dmonth = ddd.substring(3,5);
	    	    	dyear = ddd.substring(6);
	    		    novi_datum = dyear + "-" + dmonth + "-"+ dday;
 	        		// The last-issue date becomes the note date; if the date conversion fails the
 	        		// parameter stays unbound and the update throws.
 	        		stmt.setDate(5, java.sql.Date.valueOf(novi_datum));  // setting date
	      	} catch (Exception sqlf) {
  	    	    System.out.println(sqlf);
	    	    w_greska = sqlf.toString();		      
	    	  }

		      stmt.executeUpdate();		    
		      stmt.close();	 
		      return true;
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();
				return false;
		}
	}

	/**
	 * Inserts the header of the new note from the form fields and the numbers drawn in pretvorba,
	 * then shows the new number in the note-number field.
	 */
	private boolean dodaj_glavu_izdatnice() {
    
		try {
			// punidat and datobr are literal nulls, so parameters 1-16 match columns 1-16,
			// parameter 17 is sysdat, and from kamion on each parameter sits two columns after its
			// number, e.g. parameter 22 fills izdat.
			PreparedStatement stmt = con.prepareStatement("insert into tizdgla_vp ( "
					+ "poduzece  ,"
					+ " brojizd   ," 
					+ " godizd    , "
					+ " datizd    ,"
					+ " sifpart   ,"
					+ " vlapart   ,"
					+ " sifprom   ,"
					+ " datfak    ,"
					+ " brojfak   ,"
					+ " sifskla   ,"
					+ " statusdo  ,"
					+ " obracpp   ,"
					+ " tippart   ,"
					+ " siftipk   ,"
					+ " rabgla    ,"
					+ " tipizda   ,"
					+ " punidat   ,"
					+ " sysdat    ,"
					+ " datobr    ,"
					+ " kamion    ,"
					+ " autom     ,"
					+ " rokdvo    ,"
					+ " nacotp    ,"
					+ " izdat     ,"
					+ " komentar  ,"
					+ " sifval    ,"
					+ " siftrg    ,"
					+ " bropri    ,"
					+ " broobr    ,"
					+ " pronal    ,"
					+ " zirorac   ,"
					+ " autom_sk  ,"
					+ " sat_fak   ,"
					+ " vrplac    ,"
					+ " kor_ime      "
					+ ") values (   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?"
					+ ")");

			// 1. int	
			stmt.setInt(1, Integer.parseInt(w_poduzece)); 
			stmt.setInt(2,insert_brojizd);
			// 3. int	
			stmt.setInt(3,Integer.parseInt(w_godina));
			// 4. date
	        try { 
	    	    ddd = w_datizd.getText();
	    	    dday = ddd.substring(0,2);
	    	    dmonth = ddd.substring(3,5);
	    	    dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	    stmt.setDate(4, java.sql.Date.valueOf(novi_datum));  // setting date
	        } catch (Exception sqlf) {
		        System.out.println(sqlf);
	    	    w_greska = sqlf.toString();		      
            }

			stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
			
			// vlapart comes from citaj_sifpart; a null or non-numeric value makes this parseInt
			// fail and the header insert is rolled back.
			stmt.setInt(6,Integer.parseInt(w_vlapart));
			stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));

	        try { 
    	        ddd = w_datizd.getText();
    	        dday = ddd.substring(0,2);
    	        dmonth = ddd.substring(3,5);
   			    dyear = ddd.substring(6);
    		    novi_datum = dyear + "-" + dmonth + "-"+ dday;
    		    stmt.setDate(8, java.sql.Date.valueOf(novi_datum));  // setting date
  			} catch (Exception sqlf) {
   			    System.out.println(sqlf);
	    	    w_greska = sqlf.toString();		      
  			}
  
			// 0 unless note type "1" drew an invoice number.
			stmt.setInt(9,insert_brojfak); // int	
			stmt.setInt(10,Integer.parseInt(w_sifskla.getText())); // int	
			stmt.setInt(11,0); // int	
			stmt.setInt(12,Integer.parseInt(w_obracpp.getText())); // int	
			stmt.setString(13," "); // String	
			stmt.setInt(14,0); // int	
			stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText())); // double
			stmt.setInt(16,Integer.parseInt(w_tipizda.trim())); // int	

			// 17. date
	        try { 
	    	    // sysdat comes from w_sysdat, which is set to the current date when the form
	    	    // opens.
	    	    ddd = w_sysdat.getText();
	    	    dday = ddd.substring(0,2);
	    	    dmonth = ddd.substring(3,5);
	    	    dyear = ddd.substring(6);
	    	    novi_datum = dyear + "-" + dmonth + "-"+ dday;
	    	    stmt.setDate(17, java.sql.Date.valueOf(novi_datum));  // setting date
	        } catch (Exception sqlf) {
		        System.out.println(sqlf);
	    	    w_greska = sqlf.toString();		      
            }
			stmt.setString(18," "); // String	
			stmt.setInt(19,0); // int	
			stmt.setInt(20,Integer.parseInt(w_dvo.getText())); // int	
			stmt.setString(21,w_nacin_otp.getText());
			// izdat holds the IRA counter as text, 0 when the IRA option is off.
			stmt.setString(22,new StringBuilder().append(insert_redbri).toString());
			stmt.setString(23,w_komentar.getText());
			stmt.setInt(24,0); // int	
			stmt.setInt(25,Integer.parseInt(w_siftrg.getText())); // int	
			stmt.setInt(26,Integer.parseInt(w_primka.getText())); // int	
			stmt.setInt(27,0); // int
			stmt.setInt(28,0); // int	
			// zirorac is the IBAN returned by citaj_iban, or an empty string.
			stmt.setString(29,citaj_iban());
			stmt.setInt(30,0); // int	
			// sat_fak is the time value returned by Fun.MyTime.
			stmt.setInt(31,Fun.MyTime());
			stmt.setInt(32,w_vrplac); // int	
			stmt.setString(33,w_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
		    	stmt.close();		
		    	
		    	w_brojizd.setValue(new Integer(insert_brojizd));
				return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}

	}

	/**
	 * Advances the invoice counter (document 310) to insert_brojfak + 1 inside the posting
	 * transaction; with w_dali_310 = 1 only the current warehouse's counter is changed.
	 */
	private boolean update_broj_fakture() {
 		try {    
		String pom = "";
			if (w_dali_310 == 1) pom = "   and oj        = ? ";
			PreparedStatement stmt = con.prepareStatement(
					  		"update tbroj " 
							+"       set broj = ?    "
							+ "   where poduzece  = ? "
							+ "   and   godina    = ? "
							+ "   and   sifdok    =  310 "
							+ pom  
					);  
			// The value comes from citaj_broj_fakture, which must run first in the same
			// transaction.
			stmt.setInt(1, insert_brojfak + 1); // int 
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			if (w_dali_310 == 1) stmt.setString(4, w_sifskla.getText());

		    	stmt.executeUpdate();		    
		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
	}

	/**
	 * Reads the current invoice counter into insert_brojfak; the stored value itself is the number
	 * used. A missing counter shows an error dialog and returns false, which ends the posting.
	 */
	private boolean citaj_broj_fakture() {

		try {    
			String sql = "select broj  "
		   + "        from tbroj "
		   + "   where poduzece  = ? "
		   + "   and   godina    = ? "
		   + "   and sifdok    = 310 " ;
			if (w_dali_310 == 1) sql = sql + "   and oj        = ? ";
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_godina);
		if (w_dali_310 == 1) stmt_read.setString(3, w_sifskla.getText());
		ResultSet rs = stmt_read.executeQuery();
  
		if (rs.next()) {
		    // broj 120 gives invoice 120; update_broj_fakture then stores 121.
		    insert_brojfak = Integer.parseInt(rs.getString(1));
			System.out.println("broj fakture = " + insert_brojfak);
			rs.close();
	    	stmt_read.close();
			return true;
		} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			w_greska = Fun.Convert("Broj 310 misteriozno nestao :)) ");
			rs.close();
	    	stmt_read.close();
			Greska("Fale brojevi dokumenta !!!! - fatal error !");
			return false;
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
	}
	
	/**
	 * Advances the note counter (document 300) to insert_brojizd + 1, filtered by warehouse when
	 * w_dali_300 = 1.
	 */
	private boolean update_broj_izdatnice() {
 		try {    
		String pom = "";
			if (w_dali_300 == 1) pom = "   and oj        = ? ";
			PreparedStatement stmt = con.prepareStatement(
					  		"update tbroj " 
							+"       set broj = ?    "
							+ "   where poduzece  = ? "
							+ "   and   godina    = ? "
							+ "   and   sifdok    =  300 "
							+ pom  
					);  
			stmt.setInt(1, insert_brojizd + 1); // int 
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			if (w_dali_300 == 1) stmt.setString(4, w_sifskla.getText());

		    	stmt.executeUpdate();		    
		return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
		
	}

	/**
	 * Reads the note counter into insert_brojizd, replacing the source note number held there
	 * since the constructor.
	 */
	private boolean citaj_broj_izdatnice() {

		try {    
			String sql = "select broj  "
		   + "        from tbroj "
		   + "   where poduzece  = ? "
		   + "   and   godina    = ? "
		   + "   and sifdok    = 300 " ;
			if (w_dali_300 == 1) sql = sql + "   and oj        = ? ";
System.out.println("Citam iydatnicuuuuu");
System.out.println(sql);
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_godina);
		if (w_dali_300 == 1) stmt_read.setString(3, w_sifskla.getText());
		ResultSet rs = stmt_read.executeQuery();
  
		if (rs.next()) {
		    // From here on insert_brojizd is the new note's number, and ctrl_stavku_izdatnice and
		    // the inserts use it.
		    insert_brojizd = Integer.parseInt(rs.getString(1));
			System.out.println("broj izdatnice = " + insert_brojizd);
			rs.close();
			stmt_read.close();
			return true;
		} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			w_greska = Fun.Convert("Broj 300 misteriozno nestao :)) ");
			rs.close();
	    	stmt_read.close();
			Greska("Fale brojevi dokumenta !!!! - fatal error !");
			return false;
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
		
	}

	/**
	 * Reads tvrdokum.oj for documents 300, 310 and 600 into the w_dali_ flags; a missing 300, 310
	 * or 600 row shows a message and returns false.
	 */
	private boolean citaj_dalioj() {
		
		try {    
			String sql = " select oj from tvrdokum where "
		      + "       poduzece = ? "
		      + " and    sifdok =  300 " ;
System.out.println(sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
  
			if (!rs.next()) {
				poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 300 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			} else {
			    // oj must parse as an integer; 1 means the counter is kept per warehouse.
			    w_dali_300 = Integer.parseInt(rs.getString("oj"));
			    System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
		}
	
		try {    
			String sql = " select oj from tvrdokum where "
			  + "       poduzece = ? "
			  + " and    sifdok =  310 " ;
	System.out.println(sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
	  
			if (!rs.next()) {
			    poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			    w_greska = Fun.Convert("Dokument 310 misteriozno nestao :)) ");
			    rs.close();
			    stmt_read.close();
			    return false;
			} else {
			    w_dali_310 = Integer.parseInt(rs.getString("oj"));
			    System.out.println("broj izdatnice = " + insert_brojizd);
			}
		    sql = " select oj from tvrdokum where "
		      + "       poduzece = ? "
			    + " and    sifdok =  600 " ;
		    System.out.println(sql);
		    stmt_read  = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    rs = stmt_read.executeQuery();
		    if (rs.next()) {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
		    	} else {
		    		poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
		      	w_greska = Fun.Convert("Dokument 600 misteriozno nestao :)) ");
		      	rs.close();
				stmt_read.close();
		      	return false;
		    	}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return true;
		}
		
	}

	/**
	 * Reads the first tchk row of program Vp03p01_1 for this company and takes column 5 as
	 * w_dali_ira; with no row or a failed read, the flag stays 0.
	 */
	private boolean read_chk() {
		
		try { 
			String sql = "select * from tchk where  poduzece     = ? "
			      + " and program  = 'Vp03p01_1' "
			    + " order by 1,2,3 ";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// Column 5 is read by position, so it depends on the tchk column order.
			if (rs.next())	w_dali_ira = Integer.parseInt(rs.getString(5));
				rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska =sqle.getMessage();
		}

	return true;
	}

	/**
	 * Reads the IRA counter (document 600) into insert_redbri. Unlike the other counter readers it
	 * throws instead of returning false, which pretvorba's catch also turns into a rollback.
	 */
	private boolean citaj_broj() throws Exception {

		String pom = "  ";
		if (w_dali_600 == 1) pom = "   and oj        = ? ";
		try {    
			String sql = "select broj  "
		   + "        from tbroj "
		   + "   where poduzece  = ? "
		   + "   and   godina    = ? "
		   + "   and sifdok    =  600 "
		   + pom  ;
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece);
		stmt_read.setString(2, w_godina);
		if (w_dali_600 == 1) stmt_read.setString(3, w_sifskla.getText());
		ResultSet rs = stmt_read.executeQuery();  
		if (rs.next()) {
		    insert_redbri = rs.getInt(1);
			System.out.println("broj ira = " + insert_redbri);
				rs.close();
			stmt_read.close();
			return true;
				} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
					w_greska=Fun.Convert("TBroj 600 ne postoji ");
				// This exception is caught just below and replaced by the general read-error
				// message.
				throw new Exception(Fun.Convert("(600) !"));
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	
	
	}

	/**
	 * Advances the IRA counter to insert_redbri + 1, filtered by warehouse when w_dali_600 = 1;
	 * failures are thrown with the database message attached.
	 */
	private boolean update_broj() throws Exception {
		
 		try {    
			String pom = "  ";
			if (w_dali_600 == 1) pom = "   and oj        = ? ";
			PreparedStatement stmt = con.prepareStatement(
					  		"update tbroj " 
							+"       set broj = ?    "
							+ "   where poduzece  = ? "
							+ "   and   godina    = ? "
							+ "   and   sifdok    =  600 "
							+ pom  
					);

			stmt.setInt(1, insert_redbri + 1); // int 
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_godina);
			if (w_dali_600 == 1) stmt.setString(4, w_sifskla.getText());

		    	stmt.executeUpdate();

		    	return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"+sqle.getMessage()));
		}

	}

	/**
	 * Picks the tax code for tira, then updates the tira row with the current counter and unit or
	 * inserts it when missing. Totals of an existing row are loaded first so
	 * mijenjaj_glavu_fakture can add to them.
	 */
	private boolean dodaj_ira() {
		
System.out.println("-----------------------------stopapor za iru ");

		try {
			// The smallest sifpor among rates with status 0 is used for the tira row, not the
			// article's own tax code.
			String sql = "select min(sifpor) from tporstop where "
					+ "        status =  0 "
					+ "  and  poduzece  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
System.out.println("stopapor za iru " + sql);

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
						w_greska = "Nema pdv-a  u dodaj_ira!!!";
				stmt_read.close();
				return false;
		    	} else {
				w_sifpor = rs.getString(1);
		        	stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
				w_greska = sqle.getMessage();
				return false;
		}
	
		// The oj filter is always applied: the shop code by default, the warehouse code when the
		// IRA counter is kept per warehouse.
		String pom = "   and oj        = ? ";
		String pom_oj = w_trgovina;
		if (w_dali_600 == 1) pom_oj = w_sifskla.getText();
		try {    
			String sql = "select          " 
		+ "    poduzece ,	"
		+ "    oj       ,	"
		+ "    godina   ,	"
		+ "    redbri   ,	"
		+ "    brofak   ,	"
		+ "    datfak   ,	"
		+ "    datdvo   ,	"
		+ "    sifpart  ,	"
		+ "    maticni  ,	"
		+ "    sifpor   ,	"
		+ "    iznos    ,	"
		+ "    neoporez ,	"
		+ "    neizvoz  ,	"
		+ "    neostalo ,	"
		+ "    cl15osnov ,"
		+ "    cl15porez ,"
		+ "    kposnov   ,"
		+ "    kpporez   ,"
		+ "    rjeseno   ,"
		+ "    autom     ,"
		+ "    broobr    ,"
		+ "    opisfak   ,"
		+ "    automsk   ,"
		+ "    nulaosn   ,"
		+ "    autosk    ,"
		+ "    autook    ,"
		+ "    t10osnov  ,"
		+ "    t10porez  ,"
		+ "    dev       ,"
		+ "    iznosd    ,"
		+ "    netuzem   ,"
		+ "    t23osnov  ,"
		+ "    t23porez  ,"
		+ "     t25osnov  ,"
		+ "     t25porez  ,"
		+ "     t5osnov   ,"
		+ "     t5porez   ,"
		+ "     t13osnov  ,"
		+ "     t13porez  "
		+ "        from tira      "
		+ "   where poduzece  = ? "
		+ "   and godina    = ? "
		+ "   and redbri    = ? "
		+ pom;
System.out.println("Citam ira old" +sql);
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setString(4, pom_oj);
			ResultSet rs = stmt_read.executeQuery();
  
			// Zeroed first so a new tira row does not carry totals from an earlier call.
			w_ira_ukupno = 0;
			w_ira_osnovica22 = 0;
			w_ira_porez22 = 0;
			w_ira_osnovica0 = 0;
			w_ira_osnovica10 = 0;
			w_ira_porez10 = 0;
			w_ira_osnovica23 = 0;
			w_ira_porez23 = 0;
			w_ira_osnovica25 = 0;
			w_ira_porez25 = 0;
			w_ira_osnovica5 = 0;
			w_ira_porez5 = 0;
			w_ira_osnovica13 = 0;
			w_ira_porez13 = 0;
			// A row already exists under this counter: its totals are kept and the current row's
			// amounts are added to them.
			if (rs.next()) {
				w_ira_ukupno 		= Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22 	= Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22 		= Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0 	= Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10 	= Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10 		= Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23 	= Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23 		= Double.parseDouble(rs.getString("t23porez"));
				w_ira_osnovica25 	= Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25 		= Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5 	= Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5 		= Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13 	= Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 		= Double.parseDouble(rs.getString("t13porez"));
				
				if(!mijenjaj_glavu_fakture()) return false;
				
			}  else {
				if (!dodaj_glavu_fakture()) return false;
			}

			rs.close();
	    	stmt_read.close();
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
		return false;
      		}
		
		
	}

	/**
	 * Inserts a tira row for the new invoice, using amounts from table row w_y and the current tax
	 * rate; the base and tax go into the column pair for that rate.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
    
	    try {
	
	        PreparedStatement stmt = con.prepareStatement("insert into tira (  "
		     + " poduzece ,"
		     + " oj		,"
		     + " godina   ,"
		     + " redbri   ,"
		     + " brofak   ,"
		     + " datfak   ,"
		     + " datdvo   ,"
		     + " sifpart  ,"
		     + " maticni  ,"
		     + " sifpor   ,"
		     + " iznos    ,"
		     + " neoporez ,"
		     + " neizvoz  ,"
		     + " neostalo ,"
		     + " cl15osnov,"
		     + " cl15porez,"
		     + " kposnov  ,"
		     + " kpporez  ,"
		     + " rjeseno  ,"
		     + " autom    ,"
		     + " broobr   ,"
		     + " opisfak  ,"
		     + " automsk  ,"
		     + " nulaosn  ,"
		     + " autosk   ,"
		     + " autook   ,"
		     + " t10osnov ,"
		     + " t10porez ,"
		     + " dev      ,"
		     + " iznosd   ,"
		     + " netuzem  ,"
		     + " t23osnov ,"
		     + " t23porez ,"
		     + " t25osnov ,"
		     + " t25porez ,"
		     + " sifras   ,"
		     + " autogk   ,"
		     + " rj       ,"
		     + " t5osnov  ,"
		     + " t5porez  ,"
		     + " sifosl   ,"
		     + " siftran   ,"
		     + " t13osnov  ,"
		     + " t13porez  ,"
		     + " brrac     ,"
		     + " prostor   ,"
		     + " napl_ur      "
	   	     + " )  values (?,?,?,?,?,?,?,?,?,?,"
	                   + "  ?,?,?,?,?,?,?,?,?,?,"
	                   + "  ?,?,?,?,?,?,?,?,?,?,"
	                   + "  ?,?,?,?,?,?,?,?,?,?,"
	                   + "  ?,?,?,?,?,?,? )"
		   	     );
	
	
	      // 1. int	
	      stmt.setInt(1, Integer.parseInt(w_poduzece)); 
	      // 2. int	
	      if (w_dali_600 == 1) {
	    	  // oj is the warehouse argument when w_dali_600 = 1, otherwise the shop argument.
	    	  stmt.setInt(2, Integer.parseInt(w_skladiste));
	      } else {
	    	  stmt.setInt(2, Integer.parseInt(w_trgovina));
	      }
	      // 3. int	
	      stmt.setInt(3, Integer.parseInt(w_godina));
	      // 4. int	
	      stmt.setInt(4, insert_redbri);
	      // 5. int	
	      stmt.setInt(5, insert_brojfak);
	      // 6. date

		  stmt.setDate(6, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));

		  // The due date is the note date plus the payment-term days in w_dvo, also shown in the
		  // form: 30 days from the note date gives a date 30 days later, moving into the next
		  // month as needed.
		  ddd = w_datizd.getText();
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) -1, Integer.parseInt(dday));
		// Calendar.add handles month and year changes; a non-numeric w_dvo makes the insert fail
		// and the posting roll back.
		calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText())); 

  		w_datdvo.setValue(calendar.getTime());

  		
		  stmt.setDate(7, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
	      // 8. int	
	      stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
	      // 9. String	
	      stmt.setString(9, w_pdvbroj);
	      // 10. int	
 	      stmt.setInt(10, Integer.parseInt(w_sifpor));
		double pom = 0;
		double w_calc_rabat = 0;
		double w_calc_por = 0;
// ukupno
				pom = 0;
				// Price 10, quantity -3, discount 10 %: gross -30.00, discount -3.00, net -27.00,
				// tax at 25 % -6.75, and iznos (parameter 11) -33.75.
				pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
				new_mpcije = Fun.round(pom, 2);
				
// rabat
				pom = 0;
				pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) / 100 *  Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
				w_calc_rabat = Fun.round(pom, 2);
				new_mpcije  = Fun.round(new_mpcije - w_calc_rabat, 2);
				
// porez
				pom = 0;
				pom = new_mpcije * tporstop_stopa1 / 100 ;
				if (tobracpp_dalipdv == 1) {
					w_calc_por = Fun.round(pom, 2);
				} else {
					w_calc_por = 0;
				}
				stmt.setDouble(11, new_mpcije + w_calc_por); 
	      // 12. double	
	      stmt.setDouble(12, MyDouble.parseDouble("0")); 
	      // 13. double	
	      stmt.setDouble(13, MyDouble.parseDouble("0")); 
	      // 14. double
	      stmt.setDouble(14, MyDouble.parseDouble("0")); 
	      
	      // Base and tax go into the column pair matching stopa1: 22 to cl15, 10 to t10, 23 to
	      // t23, 25 to t25, 5 to t5, 13 to t13; any other rate leaves all pairs at 0.
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 22) {
	    		  stmt.setDouble(15, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(15, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 22) {
	    		  stmt.setDouble(16, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(16, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(15, 0); 
	    	  stmt.setDouble(16, 0); 
	      }
	      
	      //17 double
	      stmt.setDouble(17, MyDouble.parseDouble("0")); 
	      //  double
	      stmt.setDouble(18, MyDouble.parseDouble("0")); 
	      //  int
	      stmt.setInt(19, 0);
	      //  int
	      stmt.setInt(20, 0);
	      //  int
	      stmt.setInt(21, 0);
	      stmt.setString(22, "   ");
	      //  int
	      stmt.setInt(23, 0);
	      // A 0 % rate, or no VAT at all, puts the net amount into neoporez (parameter 12),
	      // replacing the 0 bound above.
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 0) {
	    		  stmt.setDouble(24, 0);
	    		  stmt.setDouble(12, new_mpcije);
	    	  } else {
	    		  stmt.setDouble(24, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(24, 0); 
	    	  stmt.setDouble(12, new_mpcije); 
	      }
	      //  int
	      stmt.setInt(25, 0);
	      //  int
	      stmt.setInt(26, 0);
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 10) {
	    		  stmt.setDouble(27, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(27, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 10) {
	    		  stmt.setDouble(28, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(28, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(27, 0); 
	    	  stmt.setDouble(28, 0); 
	      }
	      //  int
	      stmt.setInt(29, 0);
	      stmt.setDouble(30, 0);
	      stmt.setDouble(31, 0);
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 23) {
	    		  stmt.setDouble(32, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(32, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 23) {
	    		  stmt.setDouble(33, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(33, 0); 
	    	  }

	      } else {
	    	  stmt.setDouble(32, 0); 
	    	  stmt.setDouble(33, 0); 
	      }
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 25) {
	    		  stmt.setDouble(34, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(34, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 25) {
	    		  stmt.setDouble(35, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(35, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(34, 0); 
	    	  stmt.setDouble(35, 0); 
	      }
	      // int
	      stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));
	      stmt.setDouble(37, 0);
	      stmt.setDouble(38, 0);
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 5) {
	    		  stmt.setDouble(39, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(39, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 5) {
	    		  stmt.setDouble(40, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(40, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(39, 0); 
	    	  stmt.setDouble(40, 0); 
	      }
	        // sifosl is bound as a double although it is held as an int.
	        stmt.setDouble(41, tira_sifosl);
	      //  int
	      stmt.setInt(42, tira_siftran);
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 13) {
	    		  stmt.setDouble(43, new_mpcije); 
	    	  } else {
	    		  stmt.setDouble(43, 0); 
	    	  }
	    	  if (tporstop_stopa1 == 13) {
	    		  stmt.setDouble(44, w_calc_por); 
	    	  } else {
	    		  stmt.setDouble(44, 0); 
	    	  }
	      } else {
	    	  stmt.setDouble(43, 0); 
	    	  stmt.setDouble(44, 0); 
	      }
	      //  int
	      stmt.setInt(45, insert_brojfak);
	      // brrac repeats the invoice number, prostor is the warehouse argument, and napl_ur is
	      // fixed at 1.
	      stmt.setString(46, w_skladiste);
	      //  int
	      stmt.setInt(47, 1);
	      
	      System.out.println(stmt.toString());
	      stmt.executeUpdate();
	          stmt.close();
			
	return true;
	} catch (Exception sqle) {
			sqle.printStackTrace();
	System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

	}

	/**
	 * Updates the existing tira row by adding the difference between this row's new and old
	 * amounts to iznos and to the bucket matching the rate; the other buckets are written back
	 * unchanged.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {

	    try {
	    	String pom_oj = "   and oj        = ? ";
	    	// oj follows the same rule as the lookup in dodaj_ira, so the update hits the row that
	    	// was found there.
	    	String oj = w_trgovina;
	    	if (w_dali_600 == 1) oj = w_sifskla.getText();
	
	        PreparedStatement stmt = con.prepareStatement("update tira " 
		     + " set"
		     + " datfak    = ?,"		// dat
		     + " datdvo    = ?,"		// dat
		     + " sifpart   = ?,"		// int
		     + " maticni   = ?,"		// str
		     + " sifpor    = ?,"		// int
		     + " iznos     = ?,"		// dec
		     + " neoporez  = ?,"		// dec
		     + " neizvoz   = ?,"		// dec
		     + " neostalo  = ?,"		// dec
		     + " cl15osnov = ?,"		// dec
		     + " cl15porez = ?,"		// dec
		     + " kposnov   = ?,"		// dec
		     + " kpporez   = ?,"		// dec
		     + " nulaosn   = ?,"		// dec
		     + " t10osnov  = ?,"		// dec
		     + " t10porez  = ?,"		// dec
		     + " t23osnov  = ?,"		// dec
		     + " t23porez  = ?,"		// dec
		     + " t25osnov  = ?,"		// dec
		     + " t25porez  = ?,"		// dec
		     + " t5osnov  = ?,"		// dec
		     + " t5porez  = ?"		// dec
		     + ", sifras   = ?"		// int
		     + ", sifosl   = ?,"
		     + "  siftran  = ?,"
		     + "  t13osnov = ?,"
		     + "  t13porez = ?"
		     + "  where poduzece  = ? "
			 + "   and godina    = ? "
		     + "   and redbri    = ? "
			 + pom_oj);
	        // The four WHERE parameters come after the 27 SET values.
	        stmt.setString(28, w_poduzece);
	        stmt.setString(29, w_godina);
	        stmt.setInt(30, insert_redbri);
	        stmt.setString(31, oj);
	
	      stmt.setDate(1, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
		  ddd = w_datizd.getText();
		  dday = ddd.substring(0,2);
		  dmonth = ddd.substring(3,5);
		  dyear = ddd.substring(6);

		Calendar calendar = Calendar.getInstance();
		calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText())); 

  		w_datdvo.setValue(calendar.getTime());

  		
		  stmt.setDate(2, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
      // 3. int	
      stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
      // 4. String	
      stmt.setString(4, w_pdvbroj);
      // 5. int	
      stmt.setInt(5, Integer.parseInt(w_sifpor));
      // 6. double	

// ukupno
		double pom = 0;
		double w_calc_rabat = 0;
		double w_calc_por = 0;
		double ccc2 = 0;
				pom = 0;
				pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
				new_mpcije = Fun.round(pom, 2);
				
// rabat
				pom = 0;
				pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) / 100 *  Double.parseDouble(jt.getValueAt(w_y,5).toString()); 
				w_calc_rabat = Fun.round(pom, 2);
				// The net amount is rounded with precision 1 here, while dodaj_glavu_fakture uses
				// 2.
				new_mpcije  = Fun.round(new_mpcije - w_calc_rabat, 1);
				
// porez
				pom = 0;
				pom = new_mpcije * tporstop_stopa1 / 100 ;
				if (tobracpp_dalipdv == 1) {
					w_calc_por = Fun.round(pom, 2);
				}

			    
			    // Old tax is the old value times the current rate, so both sides of the difference
			    // use the same rate.
			    double old_por = 0;
				if (tobracpp_dalipdv == 1) {
					old_por = (old_mpcije * tporstop_stopa1 / 100);
				}else{
					old_por = 0;
				}
				ccc2 = Fun.round(old_por, 2);				
				// iznos (parameter 6) = old total + new net + new tax - old tax - old value: with
				// total 100, new net -27.0, tax -6.75 and no old item it becomes 66.25.
				old_por = ccc2;
 
				
	      // iznos
	      stmt.setDouble(6, w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije); 
	      // 7. double	
	      stmt.setDouble(7, MyDouble.parseDouble("0")); 
	      // 8. double	
	      stmt.setDouble(8, MyDouble.parseDouble("0")); 
	      // 9. double
	      stmt.setDouble(9, MyDouble.parseDouble("0")); 
 
	      
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 22) {
	    		  // The matching bucket gets the new minus old base, e.g. existing t25osnov 80
	    		  // plus -27.0 gives 53.0; the tax column moves by the new minus old tax.
	    		  stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(10, w_ira_osnovica22); 
	    	  }
	    	  if (tporstop_stopa1 == 22) {
	    		  stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(11, w_ira_porez22); 
	    	  }
	      } else {
	    	  stmt.setDouble(10, 0); 
	    	  stmt.setDouble(11, 0); 
	      }
	      //  double
	      stmt.setDouble(12, MyDouble.parseDouble("0")); 
	      //  double
	      stmt.setDouble(13, MyDouble.parseDouble("0")); 
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 0) {
	    		  stmt.setDouble(14, 0); 
	    		  stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(14, 0); 
	    		  stmt.setDouble(7, w_ira_osnovica0); 
	    	  }
	      } else {
    		  // When dalipdv is not 1, the adjusted base goes to neoporez (parameter 7), as on insert.
    		  stmt.setDouble(14, 0); 
    		  stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije); 
	      }
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 10) {
	    		  stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(15, w_ira_osnovica10); 
	    	  }
	    	  if (tporstop_stopa1 == 10) {
	    		  stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(16, w_ira_porez10); 
	    	  }
	      } else {
	    	  stmt.setDouble(15, 0); 
	    	  stmt.setDouble(16, 0); 
	      }
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 23) {
	    		  stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(17, w_ira_osnovica23); 
	    	  }
	    	  if (tporstop_stopa1 == 23) {
	    		  stmt.setDouble(18, w_ira_porez23 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(18, w_ira_porez23); 
	    	  }
	      } else {
	    	  stmt.setDouble(17, 0); 
	    	  stmt.setDouble(18, 0); 
	      }
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 25) {
	    		  stmt.setDouble(19, w_ira_osnovica25 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(19, w_ira_osnovica25); 
	    	  }
	    	  if (tporstop_stopa1 == 25) {
	    		  stmt.setDouble(20, w_ira_porez25 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(20, w_ira_porez25); 
	    	  }
	      } else {
	    	  stmt.setDouble(19, 0); 
	    	  stmt.setDouble(20, 0); 
	      }
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 5) {
	    		  stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(21, w_ira_osnovica5); 
	    	  }
	    	  if (tporstop_stopa1 == 5) {
	    		  stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(22, w_ira_porez5); 
	    	  }
	      } else {
	    	  stmt.setDouble(21, 0); 
	    	  stmt.setDouble(22, 0); 
	      }
	      // sifras
	      stmt.setInt(23, Integer.parseInt(w_sifprom.getText().trim())); 
            // sifosl and siftran are overwritten with the values from citaj_obracpp.
            stmt.setInt(24, tira_sifosl); 
	      stmt.setInt(25, tira_siftran); 
	      if(tobracpp_dalipdv == 1) {
	    	  if (tporstop_stopa1 == 13) {
	    		  stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije); 
	    	  } else {
	    		  stmt.setDouble(26, w_ira_osnovica13); 
	    	  }
	    	  if (tporstop_stopa1 == 13) {
	    		  stmt.setDouble(27, w_ira_porez13 + w_calc_por - old_por); 
	    	  } else {
	    		  stmt.setDouble(27, w_ira_porez13); 
	    	  }
	      } else {
	    	  stmt.setDouble(26, 0); 
	    	  stmt.setDouble(27, 0); 
	      }
	      
	    stmt.executeUpdate();
	    stmt.close();
	
	return true;
	} catch (Exception sqle) {
			sqle.printStackTrace();
	System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
    }

	}

	/**
	 * Returns the iban of the tpartner row whose sifpart and poduzece both equal the company code,
	 * or an empty string when there is no such row or the read fails.
	 */
	private String citaj_iban() {

		String result = "";
		
		try {   
			String sql = " select * from tpartner "
			   + " where sifpart  = ? "
			   + "   and poduzece = ? "; 

			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
	  
			if (rs.next()) {
				result = rs.getString("iban");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Validates the Ok request: the chosen movement type must exist with oznaka = 2, and it
	 * becomes w_sifprom with its flags loaded. A reversal (sign -1) is refused when that type has
	 * dalicije = 0.
	 */
	private boolean ctrl_all() {
		String 
		p_w_nazprom = "";
		String 
		p_tvrprom_oznaka = "";
		String 
		p_tvrprom_dalicije = "";
		String 
		p_tvrprom_zalumin = "";
		String 
		p_tvrprom_vpcije = "";
		int p_predznak = 0;

		try {
			// A sign that is not a whole number throws here and ends in the generic check message
			// below.
			p_predznak = Integer.parseInt(w_predznak.getText().trim());
				String sql = "select * from tvrprom where  "
						+ "    poduzece = ? "
						+ "and  oznaka   =  2 "
						+ "and  sifprom  = ? ";
				PreparedStatement stmt_read  = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				// The movement type is taken from the editable field, so a change made by the user
				// after loading is honoured.
				stmt_read.setString(2, w_sifpromod.getText());
				ResultSet rs = stmt_read.executeQuery();
		  
				if (rs.next()) {
					  w_nazprom.setValue(rs.getString(3));
						tvrprom_oznaka = Integer.parseInt(rs.getString(4));
						tvrprom_dalicije = Integer.parseInt(rs.getString(5));
						tvrprom_zalumin = Integer.parseInt(rs.getString(6));
						tvrprom_vpcije = Integer.parseInt(rs.getString(7));
					// Copying into w_sifprom is what makes the header and tira use the chosen
					// type.
					w_sifprom.setValue(Integer.parseInt(w_sifpromod.getText().trim()));
					rs.close();
					stmt_read.close();
				} else {
						w_sifpromod.requestFocus();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
					rs.close();
					stmt_read.close();
					return false;

				}

			// Only the sign -1 is checked; sign 1 is accepted for any type.
			if ((tvrprom_dalicije == 0)	&& (p_predznak == -1)) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa za storno ne smije dirati cijene !!! )) "));
				return false;
			}
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Exeption -  kontrola- provjeri unešene vrijednosti !! )) "));
		return false;
		}
		
	}

	/**
	 * Shows the message in a dialog owned by this window through Fun.ErrDialog.
	 */
	private void Greska(String errmsg) {
	  Fun.ErrDialog(f1,errmsg);
 	  return;
	}

	/**
	 * Passes the command-line arguments straight to the constructor, so they follow its argument
	 * layout; any exception is printed and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Vp03p02_stornoVP frm = new Vp03p02_stornoVP(args);
			frm.setVisible(true);
			
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}
	
}

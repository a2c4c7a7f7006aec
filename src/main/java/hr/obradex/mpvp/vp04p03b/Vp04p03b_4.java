/*
 * Swing window that turns one stored work order (header in tnalgla_vp, lines in tnalsta_vp) into
 * an outgoing document, either with an invoice number or as a plain issue note. The constructor
 * reads ini settings, opens the JDBC connection, loads the order header into formatted fields and
 * its lines into a 999-row JTable, and then checks that the order has not already been converted;
 * the conversion buttons appear only when that succeeded. Each button runs pretvorba or
 * pretvorba_i inside one transaction: it takes and advances document numbers in tbroj, writes the
 * tizdgla_vp header, walks the table rows writing tizdsta_vp lines and tzalihe_mp stock, and
 * finally marks the order converted. The row-level methods take no parameters and talk through
 * shared fields such as w_y (current row), insert_brojizd, insert_brstaiz, the old_/new_
 * quantities and tporstop_stopa1, so they must run in the order the conversion loops call them.
 */
package hr.obradex.mpvp.vp04p03b;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Pretvorba radnog naloga u fakturu ili izdatnicu
 * 
 */
public class Vp04p03b_4 extends MyJFrame implements ActionListener {

	/** Naziv programa za help */
	public String w_prghelp = "Vp04p03b_4";		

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

	public Connection con;
	public Connection con1;

	/** za naziv pdf-a */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Default value written to tira.sifosl; citaj_obracpp replaces it with tobracpp.sifosl
	 * whenever that column is non-zero.
	 */
	int tira_sifosl = 8;

	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	/** Za dohvat podataka */
	public Statement stmt_read = null;
	public Statement stmt_read_plu = null, stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";
	/** Za JTable - da znam koliko puta treba proci */
	public int wbrojac = 0;
	public int wbrojac_por = 0;

	/** Porukice za usera */
	protected JLabel poruka1, poruka2, poruka3;

	public String sql_where = "";
	/** da li se dokument 300 vodi po OJ */
	public int w_dali_300 = 0;
	/**
	 * Set by citaj_dalioj from tvrdokum.oj for sifdok 310; when it is 1, citaj_broj_fakture and
	 * update_broj_fakture add an oj = warehouse condition, so invoice numbers are counted per
	 * warehouse.
	 */
	public int w_dali_310 = 0;
	/**
	 * Same flag for sifdok 600: when it is 1 the IRA counter and the tira row are keyed by the
	 * warehouse code in w_sifskla instead of w_trgovina.
	 */
	public int w_dali_600 = 0;
	/** Da li provjeravam datum naloga */
	public int w_dali_datdoc = 0;
	/**
	 * Set to 1 in the constructor when loading the order fails or ctrl_nalog rejects it; the three
	 * conversion buttons are added to the window only while it stays 0.
	 */
	public int w_error = 0;
	

	/**
	 * Owner frame handed to Fun.ErrDialog by Greska.
	 */
	public Vp04p03b_4 f1;

	/** Za datum */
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
	public String p_poduzece = "0";
	/** nivo */
	public String p_nivo = "0";
	/** skladiste */
	public String p_skladiste = "0";
	/** Trgovina */
	public String p_trgovina = "0";
	/** Godina */
	public String p_godina = "0";
	/** Status */
	public String p_status = "0";
	/** Operater */
	public String p_operater = "";
	public String w_poduzece = "0";
	/** nivo */
	public String w_nivo = "0";
	/** skladiste */
	public String w_skladiste = "0";
	/** Trgovina */
	public String w_trgovina = "0";
	/** Godina */
	public String w_godina = "0";
	/** Status */
	public String w_status = "0";
	/** Operater */
	public String w_operater = "";
	/** Tip izdatnice */
	public String w_tipizda = "0";
	public String w_bropri_param = "";
	/**
	 * Order number from args[8]; ctrl_nalog and update_nalog key on this field rather than on
	 * insert_brojizd, which is replaced by the new issue-note number once conversion starts.
	 */
	public String w_nalog = "0";
	/** Za porez */
	public Object[][] porezi;

	/** Za JTabelu */
	private JTable jt;

	public int w_mijenjanje = 0;
	/** Tekuci jtable red */
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	/** za ispis errora */
	protected JLabel poruka;
	protected JLabel dummy;
	/** Konacna poruka za usera */
	public String werrmsg = " ";
	
	/** Sifra artikla */
	public JFormattedTextField w_sifartod;

	public final JButton wartikli;
	public JComponent p_artikal;

	/** iz tvrprom */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	// *****************************************
	// dalje - za PDV stavku izdatnice
	// *****************************************
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	// *****************************************
	// dalje - za ZALIHE
	// *****************************************
	public double old_kolicina = 0.0;
	/**
	 * old_kolicina and old_mpcije describe the line about to be replaced: ctrl_stavku_izdatnice
	 * fills them from an existing tizdsta_vp row in the same slot, or sets them to 0 when there is
	 * none.
	 */
	public double old_mpcije = 0.0;
	/**
	 * new_kolicina and new_mpcije carry the line just written: dodaj_stavku_izdatnice sets the
	 * quantity and price times quantity rounded to 2 places, and the IRA methods later overwrite
	 * new_mpcije with the value net of rebate.
	 */
	public double new_kolicina = 0.0;
	public double new_mpcije = 0.0;
	/**
	 * Current tzalihe_mp totals for the article, loaded by dodaj_zalihe and zero when the article
	 * has no stock row yet; ins_zalihe and upd_zalihe add the old/new differences to them.
	 */
	public double tzalihe_kolzal = 0.0;
	public double tzalihe_vrizal = 0.0;
	public double tzalihe_kolizl = 0.0;
	public double tzalihe_vriizl = 0.0;
	public double tzalihe_razlcije = 0.0;

	public double w_kolicna = 0.0;
	public double w_stcije = 0.0;
	public double w_mpcije = 0.0;
	public double w_pstp = 0.0;
	public double c_pom = 0.0;
	public double c_pom1 = 0.0;
	public double w_ukupno = 0.0;
	public double w_ukupno_por = 0.0;

	// *****************************************
	// dalje - za insert u izdatnicu
	// *****************************************
	public int insert_bropri = 0;
	/**
	 * Number of the new issue note. While the window loads it holds the order number so
	 * citaj_izdatnicu can read the order; citaj_broj_izdatnice then overwrites it with the counter
	 * from tbroj.
	 */
	public int insert_brojizd = 0;
	/**
	 * Invoice number: taken from the tbroj sifdok 310 counter on the Faktura path, set to 0 by the
	 * Izdatnica button and to 999999 by the Izdatnica 999999 button; written to tizdgla_vp.brojfak
	 * and tira.brofak.
	 */
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * IRA sequence number read by citaj_broj; the header insert also writes it, as text, into the
	 * izdat column, so it stays at its initial 0 on runs that never read it.
	 */
	public int insert_redbri = 0;
	/**
	 * Line counter for the new document; reset to 0 before each loop and incremented once per
	 * written line, so new lines are numbered 1, 2, 3 whatever rows were skipped.
	 */
	public int insert_brstaiz = 0;

	// *****************************************
	// dalje - za iz TARTIKLI
	// *****************************************
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	/** sifra poreza */
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Rebate percent of the current row; dodaj_stavku_izdatnice finally sets it from table column
	 * 7, and the IRA methods reuse it for the same row.
	 */
	public double temp_rabsta;
	/**
	 * Partner's vlapart read by citaj_sifpart; the header insert parses it as an int, so it must
	 * hold digits.
	 */
	public String w_vlapart;

	/**
	 * Scratch strings for turning formatted date text into yyyy-MM-dd; several methods reuse them,
	 * so their content is only meaningful right after the assignment that fills them.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Set by read_chk; 1 makes pretvorba allocate an IRA number, write the tira row and post the
	 * invoice after commit.
	 */
	public int w_dali_ira = 0;

	/** PDV u IRI */
	public String w_sifpor = "";

	// *****************************************
	// dalje - za TABELU
	// *****************************************
	/** Naslovi stupaca tabele */
	String[] titles = { "Red.\nbr",
			"Barcod",
			"Artikal",
			" Naziv artikla ",
			"JM",
			Fun.Convert("Koli~ina"),
			"Cijena",
			"Rabat",
			};
	/** iz tobracpp - da li se obracunava PDV */
	public int tobracpp_dalipdv = 1;
	/** Za PDV broj */
	public String w_pdvbroj = "";
	/**
	 * Totals of an existing tira row, loaded by dodaj_ira so that mijenjaj_glavu_fakture can add
	 * this line's amounts to them; the 22 pair maps to the cl15 columns and the 0 base to
	 * neoporez.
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
	/** Vrsta placanja */
	public int w_vrplac = 0;

	/**
	 * Constructor za J2SE aplikaciju
	 */
	public Vp04p03b_4(final String[] args) throws ParseException {
		// Expects at least 11 arguments: indexes 0–6 fill both the p_ and w_ copies of poduzece,
		// nivo, skladiste, trgovina, godina, status and operater, 7 is w_tipizda, 8 the order
		// number and 10 the warehouse the order is stored under. args[10] is also read outside any
		// try below, so a shorter array throws out of the constructor into main.
		super.setTitle("Pretvorba radnog naloga u fakturu");
		this.f1 = this;
		this.setSize(500, 150);
		Fun.center(this);

		// The p_ copies are what the button handlers put into their par arrays; the w_ copies are
		// what the database methods bind into their queries.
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
		// broj radnog naloga
		w_nalog = args[8];

		// Inicijalizacija parametara iz ini datoteke
		try {
			// A failure to load the ini settings is only printed; construction goes on and the
			// lookups below use whatever IniXml.opcije then returns.
			IniXml.IniXml();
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Drajver
		try {
			final String databaseDriverName = dbDriver;
			// Loading the driver class by name runs its static initialisation before DriverManager
			// is asked for a connection; any failure is only printed and construction continues
			// without a connection.
			java.lang.Class.forName(databaseDriverName).newInstance();

			// Vezivanje na bazu
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// **********************************************
		// DIO ZA ZATVARANJE IZLAZA PREKO X
		// **********************************************
		this.addWindowListener(new WindowAdapter() {
			// Closing the window closes the database connection; any error while closing,
			// including a missing connection, is swallowed.
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// *******************************************************************
		// Da li se radi o kontroli datuma radnog naloga
		// *******************************************************************
		w_dali_datdoc = Fun.GetChk(con, w_poduzece,"Vp04p03_4",1);
		Fun.MyDebug("datum dokumenta =" + w_dali_datdoc);
		
		// *******************************************************************
		// Vrsta placanja
		// *******************************************************************
		try {
			// On any lookup or parse failure w_vrplac keeps 0, and that is what the header insert
			// writes into its vrplac column.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"Vp03p01", "VRPLAC"));
		} catch (Exception e1) {
		}
		
		// *******************************************************************
		// MASKE
		// *******************************************************************
		// Zaokruzivanje na dvije decimale ***
		final DecimalFormat posto = new java.text.DecimalFormat("##0.00");

		final DecimalFormat f_sifra = new DecimalFormat("###0");
		// Each * in a MaskFormatter accepts any character, so the name fields take exactly 30
		// characters and f_dost below 15.
		final MaskFormatter f_naziv = new MaskFormatter(
				"******************************");

		final DecimalFormat f_brdok = new DecimalFormat("#####0");
		final MaskFormatter f_dost = new MaskFormatter("***************");

		final DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));
		
		 w_brojizd = new JFormattedTextField(f_brdok);
		 w_brojizd.setValue(new Integer(0));
		

		
		 // All date fields use the configured dateFormat; later code cuts their text at positions
		 // 0–2, 3–5 and 6 onward, so those conversions only work while the pattern keeps the
		 // dd?MM?yyyy layout of the default.
		 w_datdvo = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		 w_datdvo.setValue(new Date());

		 w_datizd = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		 w_datizd.setValue(new Date());
		
			
		
		// sysdate
		 w_sysdat = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		 // w_sysdat is set once here and written to the header's sysdat column, so the stored
		 // value is the day the window was opened.
		 w_sysdat.setValue(new Date());


		
		 w_sifpart = new JFormattedTextField(f_sifra);
		 w_sifpart.setValue(new Integer(0));

		 w_nazpart1 = new JFormattedTextField(f_naziv);
		 w_nazpart1.setValue(new String(""));

	
		
		 w_sifskla = new JFormattedTextField(f_sifra);
		 w_sifskla.setValue(new Integer(0));

		 // rabgla
		 w_rabgla = new JFormattedTextField(posto);
		 w_rabgla.setValue(new Double(0.0));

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


		
		 w_komentar = new JTextArea(2, 50);
		 w_komentar.setLineWrap(false);
		 w_komentar.setText(" ");
		// *******************************************************************
		// Labele
		// *******************************************************************
		final JLabel w_sifartodLabel = new JLabel(Fun
				.Convert("@elite li stvarno pretvoriti radni nalog "));
		final JLabel w_sifartod1Label = new JLabel(Fun
				.Convert(" u fakturu? "));

		w_datum = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datum.setValue(new Date());
		// **************
		// Za labele
		// **************
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun
				.Convert(" Sve je jasno " + "???"));
		w_sifartod.setColumns(5);

		// dummy is an empty spacer row in the grid; poruka below carries every status and error
		// message the methods set.
		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// *****************************************************************************
		// Citam parametre - da li se knjizi u IRU
		// *****************************************************************************
		read_chk();
		// 1. Initializacija glavnog panela
		final JPanel textControlsPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		// Layout is one column with rows 0–3 for the two question labels, the spacer and the
		// message; the same constraints object c is reused, so each placement sets again the
		// fields it relies on.
		c.insets.left= 5;

		textControlsPane.setLayout(gridbag);

		// ******************
		// 2. Labele
		// ******************
		// ------
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		// ------
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);

		
		// ------
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);
		
		// --------
		// poruka za usera
		// --------
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// *****************************************************************************
		// JTABLE part
		// *****************************************************************************
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		// *****************************************************************************
		// Parametri za dohvat radnog naloga koji se pretvara
		// *****************************************************************************
		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);
	
		
		try {
					// The order of these reads matters: citaj_izdatnicu fills w_sifpart, w_sifprom
					// and w_obracpp, which the later lookups bind. Only its failure throws; the
					// results of the other readers are ignored here except ctrl_nalog's, which
					// sets w_error.
					insert_brojizd = Integer.parseInt(args[8]);
					// args[10] only locates the order; citaj_izdatnicu then overwrites w_sifskla
					// with the sifskla stored on the order row itself.
					w_sifskla.setValue(new Integer(args[10] ));
					System.out.println("procitao parametre");
					if (citaj_izdatnicu() == false) throw new Exception("citaj_izdatnicu");
					System.out.println("procitao izdatnicu");
					citaj_skladiste();
					System.out.println("procitao skladiste");
					citaj_obracpp() ;
					System.out.println("procitao obracpp");
					citaj_sifprom();
					System.out.println("procitao sifprom");
					citaj_sifpart();
					System.out.println("procitao partneraaaa");
					if (ctrl_nalog() == false) w_error = 1;
		}
		   
		catch(Exception e1){
				System.out.println(e1);
				// Any failure in this block, including non-numeric args[8] or args[10], leaves
				// w_error at 1 so that only the help button is shown.
				w_error = 1;
				poruka.setForeground( Color.red);
				poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
				
			}
		
		// *****************************************************************************
		// komponente glavnog prozora
		// *****************************************************************************
		final JPanel leftPane = new JPanel();

		final BoxLayout leftBox = new BoxLayout(leftPane,
				BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// p je samo za smjestit buttone
		final JPanel p = new JPanel();

		// buttoni
		final JButton wok = new JButton("Faktura");
		// Three variants: Faktura runs pretvorba, while Izdatnica and Izdatnica 999999 both run
		// pretvorba_i and differ only in the brojfak value they put into the header.
		final JButton wok1 = new JButton("Izdatnica");
		final JButton wok2 = new JButton("Izdatnica 999999");

		wartikli = new JButton("Artikli");
		
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun
				.Convert("Pomo}"));

		// mnemonici
		whelp.setMnemonic(KeyEvent.VK_H);
		
		// mnemonici
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_F);
		wok1.setMnemonic(KeyEvent.VK_I);

		wok.addActionListener(new ActionListener() {
							
			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";
				try {
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
					// After a successful conversion all three buttons are disabled so the same
					// order cannot be converted twice from this window; on failure they stay
					// enabled and the conversion method has already shown its error.
					if (pretvorba() == true) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Radni nalog je pretvoren u fakturu broj "
									+ insert_brojfak));
					wok.setEnabled(false);
					wok1.setEnabled(false);
					wok2.setEnabled(false);	
					}
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok1.addActionListener(new ActionListener() {
					
			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";
				try {
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
				// pretvorba_i never reads a 310 number, so the 0 set here is what
				// tizdgla_vp.brojfak receives.
				insert_brojfak = 0;//to jest ne radim insert u fakturu
				
					if (pretvorba_i() == true) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Radni nalog je pretvoren u izdatnicu broj "
									+ insert_brojizd));
					wok.setEnabled(false);
					wok1.setEnabled(false);
					wok2.setEnabled(false);	
					}
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		wok2.addActionListener(new ActionListener() {
			
			public void actionPerformed(final ActionEvent e) {

				final String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p03_4";
				try {
				par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
				// 999999 goes into the header's brojfak column in place of a number from the 310
				// counter.
				insert_brojfak = 999999;
				
				
					if (pretvorba_i() == true) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Radni nalog je pretvoren u izdatnicu broj "
									+ insert_brojizd));
					wok.setEnabled(false);
					wok1.setEnabled(false);
					wok2.setEnabled(false);	
					}
				} catch (final Exception ep) {
					ep.printStackTrace();
				}
			}
		});


		wcancel.addActionListener(new ActionListener() {
							
			public void actionPerformed(final ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent A) {
				// The help file is the PDF named after w_prghelp inside helpDirectory, opened
				// through Fun.run; errors are only printed.
				final String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				System.out.println(ppp);
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// When loading failed the conversion buttons are left out entirely, so nothing can start a
		// conversion of an order that was not read.
		if (w_error == 0){
			p.add(wok);
			p.add(wok1);
			p.add(wok2);
		}
		p.add(whelp);
		final BoxLayout leftBox1 = new BoxLayout(p,
				BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ******
		// 3. Glavni panel
		// ******
		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane,
				BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	// **************************************************************************************//
	// *************************************** E V E N T S *********************************//
	// **************************************************************************************//


	
	public void actionPerformed(final ActionEvent e) {

	}

	// *****************************************************************************
	/** Druge metode - do kraja */
	// *****************************************************************************

	/**
	 * Initializacija stats
	 */
	private Object[][] getFileStats() {
		// Builds 999 blank rows: the row number as text in column 0, empty strings for the code,
		// name and unit columns, Integer 0 for the article and 0.0 for quantity, price and rebate.
		// The conversion loops recognise these rows by the empty column 1 or the zero quantity.
		int i = 0;

		// 999 is the fixed row capacity; citaj_izdatnicu stops after 999 order lines and both
		// conversion loops never look past row 998.
		wbrojac = 999;

		final Object[][] results = new Object[wbrojac][8];
		double a = 0;
		for (i = 0; i < wbrojac; i++) {
			// Column 0 holds the 1-based row number as text until an order row overwrites it with
			// its brstaiz.
			results[i][0] = (new StringBuilder()).append(i + 1).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);

		}

		return results;
	}

	// *****************************************************************************
	// Citam radni nalog
	// *****************************************************************************
	private boolean citaj_izdatnicu() {
		// Reads the order header joined to tvrprom together with all its lines in one query;
		// header values repeat on every row, so they are copied into the fields from the first row
		// only.
		try {

			// Because of the inner join with tvrprom, an order whose sifprom has no tvrprom row
			// for the same company returns no rows at all; the loop then writes nothing and the
			// method still returns true.
			final String sql = "select "
					+ "                        t1.datizd 	"
					+ "       ,       t1.sifpart   "
					+ "       ,       t1.sifprom   "
					+ "       ,       t1.siftrg    "
					+ "       ,       t1.sifskla   "
					+ "       ,       t1.obracpp   "
					+ "       ,       t1.rabgla    "
					+ "       ,       t1.komentar  "
					+ "       ,       t1.nacotp    "
					+ "       ,       t1.obracpp   "
					+ "       ,       t1.bropri    "
					+ "       ,       t1.rokdvo    "
					+ "       ,       t2.nazprom   "
					+ "       ,       t3.brstaiz   "
					+ "       ,       t3.sifart    "
					+ "       ,       t3.kolizl    "
					+ "       ,       t3.vpcije    "
					+ "       ,       t3.rabsta    "
					+ "       ,       t3.nazart    "
					+ "       ,       t3.jm        "
					+ " from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 "
					+ "   where   t1.poduzece = ? "
					+ "   and   t1.godizd   = ? "
					+ "   and   t1.sifskla  = ? "
					+ "   and   t1.brojizd  = ? "
					+ "   and   t1.sifprom  = t2.sifprom "
					+ "   and   t1.poduzece = t2.poduzece "
					+ "   and   t3.poduzece = t1.poduzece "
					+ "   and   t3.godizd   = t1.godizd"
					+ "   and   t3.sifskla  = t1.sifskla  "
					+ "   and   t3.brojizd  = t1.brojizd" 
					+ " order by 1,7 ";

			System.out.println("citammmmmmm" + sql);

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			// insert_brojizd still holds the order number from args[8] at this point.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4, insert_brojizd);
			final ResultSet rs = stmt_read.executeQuery();

			wbrojac = 999;
			int i = 0;
			// Reads at most 999 items into the table, starting at row 0. A failure part-way leaves
			// the rows read so far filled and returns false.
			for (i = 0; i < wbrojac && rs.next(); i++) {
					if (i == 0) {
						// The parse expects datizd as yyyy-MM-dd text; a different form throws
						// ParseException, which lands in the catch and makes the method return
						// false.
						final SimpleDateFormat datpom = new SimpleDateFormat(
								"yyyy-MM-dd");
						w_datizd.setValue(datpom.parse(rs.getString(
								"datizd")));
						w_brojizd.setValue(new Integer( insert_brojizd));
						w_sifpart.setValue(new Integer( rs.getString("sifpart")));
						w_sifskla.setValue(new Integer( rs.getString("sifskla")));
						w_rabgla.setValue(new Double(rs.getString("rabgla")));
						w_sifprom.setValue(new Integer( rs.getString("sifprom")));
						w_siftrg.setValue(new Integer( rs.getString("siftrg")));
						w_primka.setValue(new Integer( rs.getString("bropri")));
						w_obracpp.setValue(new Integer( rs.getString("obracpp")));
						w_dvo.setValue(new Integer( rs.getString("rokdvo")));
						w_nacin_otp.setValue(rs.getString("nacotp"));
						w_komentar.setText(rs.getString("komentar"));
						
					}
					System.out.println("-------->" + rs.getString("brstaiz"));
					// Column 0 receives the order's line number brstaiz; column 1 keeps sifart as
					// text and column 2 as an Integer, and the conversion loops read the text copy
					// to detect blank rows.
					jt.setValueAt(new Integer( rs.getString("brstaiz")), i, 0);
					jt.setValueAt(rs.getString("sifart"), i, 1);
					
					jt.setValueAt(new Integer( rs.getString("sifart")), i, 2);
					jt.setValueAt(rs.getString("nazart"), i, 3);
					jt.setValueAt(rs.getString("jm"), i, 4);
					jt.setValueAt(new Double( rs.getString("kolizl")), i, 5);
					jt.setValueAt(new Double( rs.getString("vpcije")), i, 6);
					jt.setValueAt(new Double( rs.getString("rabsta")), i, 7);
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	// *********************************************************************** //
	//
	// C i t a j _ s k l a d i s t e
	// Naziv skladista
	// *********************************************************************** //

	private boolean citaj_skladiste() {
		// Looks up the name of warehouse w_sifskla; a missing row shows a message and returns
		// false, while a database error is printed and still returns true.
		try {

			String sql = "select sifskla, "
					+ "        nazskla "
					+ "  from tskladis "
					+ " where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_nazskla.setValue(rs.getString("nazskla"));
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// *****************************************************************************
	/** Citanje vrste prometa */
	// *****************************************************************************

	private boolean citaj_sifprom() {
		// Accepts only tvrprom rows with oznaka 2. Columns are read by position: 3 is the name and
		// 4–7 fill tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin and tvrprom_vpcije, so a
		// change in the table's column order changes these values.
		try {

			String sql = "select * from tvrprom " + "where      poduzece = ? "
					+ "and  oznaka   =  2 " + "and  sifprom  = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			} else {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4).toString());
				tvrprom_dalicije = Integer
						.parseInt(rs.getString(5).toString());
				tvrprom_zalumin = Integer.parseInt(rs.getString(6).toString());
				tvrprom_vpcije = Integer.parseInt(rs.getString(7).toString());

			}

			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// *****************************************************************************
	/** Citanje partnera */
	// *****************************************************************************

	private boolean citaj_sifpart() {
		// Loads the partner's name, vlapart and pdvbroj for w_sifpart; w_vlapart is later parsed
		// as an int for the header and w_pdvbroj goes into tira.maticni.
		try {

			String sql = " select * from tpartner "
					+ " where sifpart  = ?"
					+ "   and poduzece = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart =  rs.getString("vlapart");
				w_pdvbroj =  rs.getString("pdvbroj");

			
			
			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// *********************************************************************** //
	// C i t a j _ o b r a c u n
	// Koje scheme obracuna imam
	// *********************************************************************** //

	private boolean citaj_obracpp() {
		// Reads the tax scheme named by w_obracpp. Its dalipdv decides everywhere below whether
		// VAT is charged: when it is not 1 the line tax and every IRA tax column are written as 0.
		// The method returns true even after an exception.
		try {

			String sql = "select sifobrac,"
					+ "        nazobrac,"
					+ "        dalipdv ,"
					+ "        sifosl   "
					+ "  from tobracpp "
					+ " where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				// koji je naziv
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				// A zero sifosl keeps the default 8 in tira_sifosl.
				if (Fun.myGetInt(rs, "sifosl") != 0)
				{tira_sifosl = Fun.myGetInt(rs, "sifosl");}
			}

			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Pretvorba radnog naloga u fakturu
	 * 
	 */
	private boolean pretvorba() {
		// Order of steps: the OJ flags come first because they decide whether the counters are
		// read per warehouse; then the issue-note and invoice numbers are read and their counters
		// advanced, then the optional IRA number, then the header, lines, stock and order status,
		// all in one transaction committed only at the end.
		try {
			// stavljam funkcije u jednu transakciju tako da
			// ako negdje pukne da se sve ponisti od prethodne
			con.setAutoCommit(false);

			System.out.println("INSERTISEM");
			// *******************************************************
			// Da li se dokumenti vode po OJ
			// *******************************************************
			if (citaj_dalioj() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}
			
			// *******************************************************
			// Broj izdatnice
			// *******************************************************
			if (citaj_broj_izdatnice() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}
			// Reading a counter and at once storing broj + 1 reserves the number inside the open
			// transaction, and a later rollback restores the counter too. Example: a stored broj
			// of 57 gives issue note 57 and leaves 58 for the next one.
			if (update_broj_izdatnice() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}


			// *******************************************************
			// Broj fakture
			// *******************************************************
			if (citaj_broj_fakture() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}
			// Same read-then-advance step for the sifdok 310 counter; the value read becomes
			// insert_brojfak.
			if (update_broj_fakture() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}
			
			// *******************************************************
			// Redni broj u IRI
			// *******************************************************
			if (w_dali_ira == 1){
				// citaj_broj and update_broj throw instead of returning false, so their errors
				// reach the catch below with their own message rather than with the ones built
				// here.
				if (citaj_broj() == false) {
					throw new Exception(
							" Greska !!");
				}
				if (update_broj() == false) {
					throw new Exception(
							" Greska !!");
				}
			}
						
			// *******************************************************
			// dodavanje u izdatnicu
			// *******************************************************
			if (dodaj_glavu_izdatnice() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");

			}

			// Walks the table rows; w_y is the shared row index that every row method reads the
			// table through.
			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;

			for (i = 0; i < wbrojac; i++) {
				w_y = i;

				// artikli 900000 - 900999 se preskacu, prvi neispravan red prekida petlju
				try {
					// Column 1 holds sifart as text and blank rows hold an empty string, whose
					// parse fails, so the first blank row ends the loop. Articles 900000–900999
					// are passed over without a document line, stock movement or IRA entry.
					int pomart = Integer.parseInt(jt.getValueAt(w_y, 1)
							.toString());
					if (pomart > 899999 && pomart < 901000) continue;
				} catch (Exception e) {

					break;
				}

				// Rows with zero quantity are skipped; an empty column 1 cannot reach this test
				// because the parse above has already ended the loop.
				if (jt.getValueAt(w_y, 1).toString().compareTo("") == 0
						|| Double.parseDouble(jt.getValueAt(w_y, 5)
								.toString()) == 0) {
					continue;
				}
				
				// ********************************************
				// brisanje postojece stavke
				// ********************************************
				if (ctrl_stavku_izdatnice() == false) {
					// ctrl_stavku_izdatnice must run before dodaj_stavku_izdatnice: it records any
					// existing line in slot insert_brstaiz + 1 in old_kolicina/old_mpcije and
					// deletes it, and the insert then uses that same number after incrementing
					// insert_brstaiz.
					throw new Exception(
							" Greska kod fakturiranja !!");

				}

				
				// ********************************************
				// Dodavanje u tizdsta_vp
				// ********************************************
				if (dodaj_stavku_izdatnice() == false) {
					throw new Exception(
							" Greska kod fakturiranja !!");

				}

				// **************************************************************
				// usluge (U) ne idu u zalihe
				// **************************************************************
				if (tartikli_ambalaza.compareTo("U") != 0) {
					// **************************************************************
					// d o d a v a n j e  I Z L A Z A   u lagera
					// **************************************************************

					if (dodaj_zalihe() == false) {
						throw new Exception(
								" Greska kod fakturiranja !!");
					}

				}
				if (w_dali_ira == 1){
					// dodaj_ira runs only for the first written line, so the tira row is built
					// from that line's amount, rate and rebate. It comes after dodaj_zalihe
					// because the IRA methods overwrite new_mpcije with the rebate-net value.
					if (prvi_prolaz)
						if ( dodaj_ira() == false) {
							throw new Exception(
							" Greska !!");
						}
					prvi_prolaz = false;
					}
			}

			// ********************************************
			// UPDATE NA TNALGLA_VP STATUS = 1 i BROJFAK
			// ********************************************
			if (update_nalog() == false) {
				throw new Exception(
						" Greska kod fakturiranja !!");
			}
			
			
			// Sve ok pa mogu commitat
			con.commit();
			
			// *******************************************************
			// azuriram posebno iru
			// *******************************************************
			if (w_dali_ira == 1){
			
			// The IRA posting runs after the commit, outside the transaction; the array carries
			// the w_ parameters in slots 0–6, the invoice number as text in slot 7 and empty
			// strings in slots 8–11.
			String[] par = { "", "", "", "", "", "", "", "", "","","","" };
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = w_operater;
			par[7] = new StringBuilder(String.valueOf(insert_brojfak)).toString();
			
			Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}
			
		} catch (Exception sqle) {
			// The rollback undoes counters, header, lines, stock and order status written so far;
			// autocommit is switched back on and the message of the failing step is shown in a
			// dialog.
			try {
				// rollback() - ukoliko nesto pukne nek se nista ne zapamti
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
				System.out.println("rollback exeption");
				Greska(sqle.getLocalizedMessage());
			}
			return false;
		}
		// On success autocommit is switched back on here; the failure path has already done so in
		// its own catch.
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}
	
	/**
	 * Pretvorba radnog naloga u izdatnicu
	 * 
	 */
	private boolean pretvorba_i() {
		// Izdatnica path: the same transaction and step order as pretvorba, without the 310
		// invoice number, the IRA number and the tira row; insert_brojfak must be set by the
		// button before this runs.
		try {
			// stavljam funkcije u jednu transakciju tako da
			// ako negdje pukne da se sve ponisti od prethodne
			con.setAutoCommit(false);

			Fun.MyDebug("INSERTISEM");
			// *******************************************************
			// Da li se dokumenti vode po OJ
			// *******************************************************
			if (citaj_dalioj() == false) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");
			} 
							
			// *******************************************************
			// Broj izdatnice
			// *******************************************************
			if (citaj_broj_izdatnice() == false) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");
			}
			if (update_broj_izdatnice() == false) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");
			}

			
						
			// *******************************************************
			// dodavanje u izdatnicu
			// *******************************************************
			if (dodaj_glavu_izdatnice() == false) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");

			}

			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;

			// Unlike pretvorba, this loop neither stops at the first blank row nor skips articles
			// 900000–900999; it visits all 999 rows and passes over those with an empty column 1
			// or zero quantity.
			for (i = 0; i < wbrojac; i++) {
				w_y = i;

				if (jt.getValueAt(w_y, 1).toString().compareTo("") == 0
						|| Double.parseDouble(jt.getValueAt(w_y, 5)
								.toString()) == 0) {
					continue;
				}

				// ********************************************
				// brisanje postojece stavke
				// ********************************************
				if (ctrl_stavku_izdatnice() == false) {
					throw new Exception(
							" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");

				}

				
				// ********************************************
				// Dodavanje u tizdsta_vp
				// ********************************************
				if (dodaj_stavku_izdatnice() == false) {
					throw new Exception(
							" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");

				}

				// **************************************************************
				// usluge (U) ne idu u zalihe
				// **************************************************************
				if (tartikli_ambalaza.compareTo("U") != 0) {
					// **************************************************************
					// d o d a v a n j e  I Z L A Z A   u lagera
					// **************************************************************
					
					if (dodaj_zalihe() == false) {
						throw new Exception(
								" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
					}
					
				}

			}

			// ********************************************
			// UPDATE NA TNALGLA_VP STATUS = 1 i BROJFAK
			// ********************************************
			if (update_nalog() == false) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - update_nalog !!");
			}
			
			
			// Sve ok pa mogu commitat
			con.commit();
			
		} catch (Exception sqle) {
			try {
				// rollback() - ukoliko nesto pukne nek se nista ne zapamti
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	}

	// ***********************************************************************
	/**
	 * Citanje artikla i stope poreza
	 */
	// ***********************************************************************

	private boolean read_art_za_insert(final String s) {
		System.out.println("Artikal " + "artikal");
		// Loads the article's sifpor and ambalaza, joined to tcijene on siftrg = w_sifskla, then
		// the VAT rates valid on the document date, into the tartikli_ and tporstop_ fields; an
		// article without a price row for this warehouse returns false. These locals shadow the
		// same-named fields, so the date work here leaves the shared scratch fields untouched.
		String ddd;
		String dday;
		String dmonth;
		String dyear;
		String novi_datum;
		
		try {
			final String sql = "select t1.sifart , "
					+

					"   t1.nazart , " +

					"   t1.ambalaza , " +

					"   t1.sifpor , " +

					"   t2.cijena1  " +

					"  from tartikli t1 , tcijene t2 " +

					"  where          t1.sifart    = ?" +

					"  and     t2.sifart    = ?" +

					"  and     t2.poduzece  = ?" +

					"  and     t1.poduzece  = ?" +

					"  and     t2.siftrg    = ?"
			;

			System.out.println(sql);
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				System.out.println("Artikallllllllll");
				tartikli_sifpor = Integer.parseInt(rs
						.getString("sifpor"));

				tartikli_ambalaza = rs.getString("ambalaza");

			}
			stmt_read.close();

			ddd = " ";
			dday = " ";
			dmonth = " ";
			dyear = " ";
			novi_datum = " ";

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		try {
			try {

				// Cuts the dd/MM/yyyy-shaped text of w_datizd into pieces for a yyyy-MM-dd
				// literal; if cutting fails the pieces keep their single space and the query below
				// compares against that text.
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			novi_datum = dyear + "-" + dmonth + "-" + dday;

			// Takes rows with datum_vazenja not after the document date, newest first, so the
			// first row is the rate set in force on that date; the date goes into the SQL as a
			// quoted literal rather than a parameter.
			final String sql = "select * from tporstop "
					+ "where        sifpor   = ?"
					+ "  and  poduzece =    ?"
					+ "  and  datum_vazenja <=  '" + novi_datum + "'"
					+ " order by datum_vazenja desc";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(
						"Za {ifru poreza " + tartikli_sifpor + " ne  postoje"
								+ " prijavljene stope !"));
				stmt_read.close();
				return false;
			} else {
				System.out.println("Naso porezzzz");
				// Rates are percentages; stopa1 is the one used for the line tax and the IRA
				// split.
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1")
						.trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();

				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2")
						.trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();

				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3")
						.trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();

				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4")
						.trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
			}
			stmt_read.close();
			return true;
		}

		catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}
	
			
	// *********************************************************************
	/** U p d a t e _ n a l o g */
	// *********************************************************************

	private boolean update_nalog() {
		// Marks the order converted by setting statusdo to 1, the value ctrl_nalog checks, and
		// stores insert_brojizd, by then the new issue-note number, in brojfak. It runs inside the
		// conversion transaction, so a later failure undoes it.
		try {
			

			PreparedStatement stmt = con
					.prepareStatement("update tnalgla_vp "
							+ "   set statusdo = ?,"
							+ "      brojfak  = ?"
							+ "     where "
							+ "           poduzece  = ?"
							+ " and     sifskla   = ?"
							+ " and     godizd    = ?"
							+ " and     brojizd   = ?");

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_godina.trim()));
			stmt.setInt(6, Integer.parseInt(w_nalog.trim()));

			stmt.executeUpdate(); // excecute the statement
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// *********************************************************************
	/** C t r l _ n a l o g */
	// *********************************************************************

	private boolean ctrl_nalog() {
		// Reads statusdo of the order given by w_nalog; only a value of 1 blocks conversion, with
		// a message, while a missing order row returns true.
		int w_statusdo = 0;
		try {
			

			String sql = "select statusdo   "
					+ "    from tnalgla_vp   "
					+ " where          poduzece  = ?"
					+ " and     sifskla   = ?"
					+ " and     godizd    = ?"
					+ " and     brojizd   = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_nalog.trim()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				w_statusdo = 1;
				stmt_read.close();
				return true;
				

			} else {
				w_statusdo = Integer
						.parseInt(rs.getString("statusdo").toString());
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			return false;
		}

		return true;
	}
	
	// *********************************************************************
	/**
	 * C t r l _ s t a v k u _ i z d a t n i c e
	 */
	// *********************************************************************

	private boolean ctrl_stavku_izdatnice() {
		// Prepares slot insert_brstaiz + 1 of the new document for the next insert: remembers the
		// quantity and value of any line already there, then deletes it. old_mpcije is vpcije
		// times kolizl rounded half-up to 2 places, so a product of 7.456 becomes 7.46.
		try {
			
			final String sql = "select *   " + "       from tizdsta_vp   "
					+ " where          poduzece  = ?"
					+ " and     sifskla   = ?"
					+ " and     godizd    = ?"
					+ " and     brojizd   = ?"
					+ " and     brstaiz   = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			// The item number is the one the next inserted line gets; the new lines are
			// renumbered, so column 0 (the order's brstaiz) may differ.
			stmt_read.setInt(5, insert_brstaiz + 1);
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				// nije ni otvoreno
				old_kolicina = 0.0;
				old_mpcije = 0.0;
				stmt_read.close();
				return true;

			} else {
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Double.parseDouble(rs.getString("vpcije"))
						* Double.parseDouble(rs.getString("kolizl"));
				double pom = 0;
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);
				pom = old_mpcije;
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = b.doubleValue();

			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		

		// Deleting with the same keys lets the following insert reuse the slot without a key
		// clash; when no row matches, the delete changes nothing.
		try {
			// brisem postojecu stavku da je mogu ponovo insertati
			PreparedStatement stmt = con
					.prepareStatement("delete from  tizdsta_vp   "
							+ " where          poduzece  = ?"
							+ " and     sifskla   = ?"
							+ " and     godizd    = ?"
							+ " and     brojizd   = ?"
							+ " and     brstaiz   = ?"
					 		+ "");	
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, insert_brstaiz + 1);
			System.out.println (stmt);
			stmt.executeUpdate(); // excecute the statement

			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// *********************************************************************
	/**
	 * D o d a j _ s t a v k u _ i z d a t n i c e
	 */
	// *********************************************************************

	private boolean dodaj_stavku_izdatnice() {
		// Writes one tizdsta_vp line for row w_y and leaves new_kolicina/new_mpcije for
		// dodaj_zalihe. It first loads the article and VAT rate, then the last receipt in tcijene
		// and its tprista_vp line, whose mpcije and jmpmarza feed the margin column.
		try {
			
			// ********************************************
			// 1. Dohvatam artikal
			// ********************************************
			read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim());
			// ********************************************
			// 1.a Dohvat zadnje primke iz tcijene
			// ********************************************
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			double w_vpcije;
			double w_marza;
			double w_calc_rabat;
			
			try {
				// tcijene gives the receipt number, line and date of the last purchase of this
				// article in this warehouse; with no row, receipt 0/0 and an empty date are used,
				// the next query then finds nothing and the margin inputs stay 0.
				final String sql = "select bropri   "
						+ "    ,    brstapri "
						+ "    ,    datpri    " + "    from tcijene   "
						+ " where          sifart    = ?"
						+ " and     poduzece  = ?"
						+ " and     siftrg    = ?";

				final PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				final ResultSet rs = stmt_read.executeQuery();
				Fun.MyDebug("insert brojizd--" + sql);
				if (rs.next() == false) {
					// nije ni otvoreno
					w_bropri = 0;
					w_brstapri = 0;

				} else {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
				}
				stmt_read.close();

				w_vpcije = 0.0;
				w_marza = 0.0;
				w_calc_rabat = 0.0;

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			// ********************************************
			// 1.b Dohvat stavke primke iz tprista_vp
			// ********************************************
			try {
				// The receipt date is placed into the SQL as a quoted literal, next to the bound
				// numbers.
				final String sql = "select *  "
						+ "  from tprista_vp   " + " where "
						+ "       poduzece    = ?"
						+ " and     sifskla   = ?"
						+ " and     bropri    = ?"
						+ " and     brstapri  = ?"
						+ " and     datpri    ='" + w_datpri + "'";

				System.out.println(sql);
				final PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
				stmt_read.setInt(3, w_bropri);
				stmt_read.setInt(4, w_brstapri);
				final ResultSet rs = stmt_read.executeQuery();
				if (rs.next() == false) {
					// nije ni otvoreno
					System.out.println("Ne postojiiiii");
					w_vpcije = 0.0;
					w_marza = 0.0;
					temp_rabsta = 0;

				} else {

					// mpcije from the receipt line becomes w_vpcije, the cost compared with the
					// selling price in the margin formula.
					w_vpcije = Fun.myGetDouble(rs, "mpcije");
					w_marza = Fun.myGetDouble(rs, "jmpmarza");
					temp_rabsta = Fun.myGetDouble(rs, "rabsta");
				}

				stmt_read.close();

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			
			// =============================================

			double pom = 0;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			
			new_kolicina = 0;
			new_mpcije = 0;
			
			// =============================================

			// krece insert
			insert_brstaiz++;
			
			// The rebate from the order row (column 7) replaces the rabsta read from the receipt
			// line; this value goes into parameters 20 and 21 and, through temp_rabsta, into the
			// IRA amounts.
			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());
			

			// Positional insert of 25 values into tizdsta_vp; the table's column order must match
			// the parameter numbers bound below.
			PreparedStatement stmt = con.prepareStatement("insert into "
					+ "tizdsta_vp values ( ?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?, ?,?,?,?,?,?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_brstaiz);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			
			try {

				// Document date rebuilt as yyyy-MM-dd for java.sql.Date.valueOf; a cutting or
				// parsing error is only printed.
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));
			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y,
					5)
					.toString()));

			System.out.println("------kolicina--------");
			System.out.println("------kolicina--------" + Double.parseDouble(jt.getValueAt(w_y,
			5).toString()));
			pom = 0;
			// Margin is (jmpmarza + price − cost) × quantity: with margin 5, price 50, cost 40 and
			// quantity 4 it is (5 + 10) × 4 = 60.
			pom = (w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) - w_vpcije))
					* Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString());
			b = new BigDecimal(0);

			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, pom);
			stmt.setDouble(12, Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
			stmt.setDouble(13, 0);

			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);

			// Parameter 17 carries the VAT rate only when the tax scheme charges VAT, otherwise 0.
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(17, tporstop_stopa1);
			} else
				stmt.setDouble(17, 0);
			stmt.setDouble(18, 0);
			/* sifpor */
			stmt.setInt(19, tartikli_sifpor);
			// ================RABAT ==============

			pom = 0;
			// Rebate amount = percent × price / 100 × quantity; 10 percent on price 50 and
			// quantity 4 gives 20, which is kept in w_calc_rabat for the tax below.
			pom = (double) temp_rabsta
					* Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100
					* Double.parseDouble(jt.getValueAt(w_y, 5)
							.toString());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(20, pom);
			w_calc_rabat = pom;

			// =============== P O R E Z ========================S
			pom = 0;
			// (cijena * kolicina - rabat) * stopa
			pom = (
			Double.parseDouble(jt.getValueAt(w_y, 6).toString())
					*
					Double.parseDouble(jt.getValueAt(w_y, 5).toString()) - w_calc_rabat)
					* tporstop_stopa1 / 100;
			// Tax is taken on the net amount, so (50 × 4 − 20) × 25 / 100 = 45, rounded half-up to
			// 2 places; parameter 14 is bound only now because it needs w_calc_rabat.
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			// if porez
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, b.doubleValue());
			} else
				stmt.setDouble(14, 0);

			// rabsta
			stmt.setDouble(21, temp_rabsta);
			System.out.println("rabsta =" + temp_rabsta);

			// nazart
			stmt.setString(22, jt.getValueAt(w_y, 3).toString());
			// jm
			stmt.setString(23, jt.getValueAt(w_y, 4).toString());
			stmt.setInt(24, 0);
			stmt.setString(25, "1");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println(stmt.toString());
			stmt.executeUpdate(); // excecute the statement
			stmt.close();

			// $$$$$$$$$$$$$$$$$
			// NEW KOLICNA !!!!!!!!
			// $$$$$$$$$$$$$$$$$
			new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString());
			// new_mpcije is the gross line value, price × quantity rounded to 2 places without the
			// rebate; dodaj_zalihe moves this value in the stock row.
			pom = 0;
			pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString());
			b = new BigDecimal(0);

			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			new_mpcije = b.doubleValue();

			w_brojizd.setValue(new Integer( insert_brojizd));

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// ***********************************************************************
	/** D O D A V A NJ E ( k o l i c i n a + m p c i j e ) */
	// ***********************************************************************

	private boolean dodaj_zalihe() {

		// Applies the current row to tzalihe_mp for this article, with w_sifskla as siftrg, in
		// year w_godina. The tzalihe_ fields are zeroed before the read, so a missing row leads to
		// an insert computed from zero.
		try {

			final String sql = "select kolzal   "
					+ "             ,    vrizal   "
					+ "             ,    kolizl   "
					+ "             ,    vriizl   " + "    from tzalihe_mp   "
					+ " where          poduzece  = ?"
					+ "   and 	   siftrg    = ?"
					+ "   and          godzal    = ?"
					+ "   and     	   sifart    = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			final ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			// Example of the arithmetic in ins_zalihe and upd_zalihe: stock 100 with 20 issued, an
			// old line of 3 being replaced and a new line of 4 give kolzal 100 + 3 − 4 = 99 and
			// kolizl 20 − 3 + 4 = 21; values move the same way with old_mpcije and new_mpcije.
			if (rs.next() == false) {
				// nije ni otvoreno
				if (ins_zalihe() == false) return false;
			} 
			else {
				tzalihe_kolzal = Double
						.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double
						.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double
						.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double
						.parseDouble(rs.getString(4));

				if (upd_zalihe() == false) return false;
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
			return false;
		}
		return true;
	}

	// ***********************************************************************
	/** insert novi zapis u zalihe */
	// ***********************************************************************

	private boolean ins_zalihe() {
		// Inserts the stock row positionally with 16 values; for a new article the totals start
		// from zero, so issuing 4 with nothing replaced stores kolzal 0 + 0 − 4 = −4 and kolizl 4.
		try {
			PreparedStatement stmt = con.prepareStatement("insert into "
					+ "tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer
					.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina));
			
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// Parameters 5 and 15 are bound as null; the rebuilt date string is used only for
				// parameter 16 further down.
				stmt.setDate(5, null);

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(6, 0);
			stmt.setInt(7, 0);

			stmt.setDouble(8, tzalihe_kolzal + old_kolicina
					- new_kolicina);
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);

			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);

			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(14, 0);

			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, null);

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate(); // excecute the statement
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// ***********************************************************************
	/** update postojeceg zapisa u zalihe */
	// ***********************************************************************

	private boolean upd_zalihe() {
		try {
			// Replaces the four totals using the old/new line values and stores the document date
			// in zadizlaz; parameter 5 is bound last because it depends on the date conversion.
			PreparedStatement stmt = con
					.prepareStatement("update tzalihe_mp  " + "   set kolzal = ?,"
							+ "      vrizal = ?," + "      kolizl = ?,"
							+ "      vriizl = ?," + "      zadizlaz = ?"
							+ "   where poduzece  = ?"
							+ "   and 	   siftrg    = ?"
							+ "   and          godzal    = ?"
							+ "   and     	   sifart    = ?");

			stmt.setDouble(1, tzalihe_kolzal + old_kolicina
					- new_kolicina);
			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			
			try {

				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.executeUpdate(); // excecute the statement

			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	
	// *********************************************************************
	/** D o d a j _ g l a v u _ i z d a t n i c e */
	// *********************************************************************

	private boolean dodaj_glavu_izdatnice() {
		// Inserts the new issue-note header. The SQL names 35 columns but has 33 placeholders
		// because punidat and datobr are literal nulls, so from parameter 17 on the numbers are
		// shifted: 17 is sysdat, 18 kamion, 19 autom, 20 rokdvo, 21 nacotp, 22 izdat and so on up
		// to 33 for kor_ime.
		try {
			
			PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_vp ( "
							+ "   poduzece "
							+ ",  brojizd  "
							+ ",  godizd   "
							+ ",  datizd   "
							+ ",  sifpart  "
							+ ",  vlapart  "
							+ ",  sifprom  "
							+ ",  datfak   "
							+ ",  brojfak  "
							+ ",  sifskla  "
							+ ",  statusdo "
							+ ",  obracpp  "
							+ ",  tippart  "
							+ ",  siftipk  "
							+ ",  rabgla   "
							+ ",  tipizda  "
							+ ",  punidat  "
							+ ",  sysdat   "
							+ ",  datobr   "
							+ ",  kamion   "
							+ ",  autom    "
							+ ",  rokdvo   "
							+ ",  nacotp   "
							+ ",  izdat    "
							+ ",  komentar "
							+ ",  sifval   "
							+ ",  siftrg   "
							+ ",  bropri   "
							+ ",  broobr   "
							+ ",  pronal   "
							+ ",  zirorac  "
							+ ",  autom_sk "
							+ ",  sat_fak  "
							+ ",  vrplac   "
							+ ",  kor_ime     " + " ) values (   "
							+ "  ?,?,?,?,?, "
							+ " ?,?,?,?,?, " + " ?,?,?,?,?, "
							// punidat i datobr su null
							+ " ?,null,?,null,? " + ", ?,?,?,?,? "
							+ ", ?,?,?,?,? "
							+ ", ?,?,?,?,?)");
			
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));

			try {
				 // datizd and datfak both receive today's date, formatted with dateFormat and cut
				 // the same way as the other date fields, rather than the date of the order.
				 JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(
						dateFormat));
				pom_date.setValue(new Date());
				ddd = pom_date.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(6, Integer.parseInt(w_vlapart));
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
			
			try {
				 JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(
						dateFormat));
				pom_date.setValue(new Date());
				ddd = pom_date.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0);
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			// tip partnera
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla
					.getText()));
			// tip izdatnice
			stmt.setInt(16, 1);

			// sysdat
			try {
				
				// sysdat comes from w_sysdat, which was set when the window opened.
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
				
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setString(18, w_brojizd.getText().trim());
			stmt.setInt(19, 0);
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());
			// izdat
			stmt.setString(22,
					new StringBuilder().append(insert_redbri)
							.toString());
			Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);

			// sifval
			stmt.setInt(24, 0);
			stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));

			stmt.setInt(26, Integer.parseInt(w_primka.getText()));

			stmt.setInt(27, 0);
			stmt.setInt(28, 0);
			// ziro racun (IBAN)
			stmt.setString(29, citaj_iban());
			stmt.setInt(30, 0);
			stmt.setInt(31, Fun.MyTime());
			stmt.setInt(32, w_vrplac);
			
			stmt.setString(33, w_operater);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate(); // excecute the statement
			stmt.close();

			w_brojizd.setValue(new Integer( insert_brojizd));

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	// *****************************************************************************
	// Citam IBAN
	// *****************************************************************************
	private String citaj_iban() {
		// Returns the iban column of the first tpartner row found, or an empty string when there
		// is no row or the query fails; the header insert writes the result into zirorac.
		String result = "";
		try {

			String sql = " select * from tpartner "
					+ " where sifpart  = ?"
					+ "   and poduzece = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				result = rs.getString("iban");
			}

			rs.close();
			stmt_read.close();
			
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}	

	// *****************************************************************************
	// Update broja fakture (310)
	// *****************************************************************************
	private boolean update_broj_fakture() {
		// Stores insert_brojfak + 1 as the next sifdok 310 counter; the oj condition and its
		// fourth binding appear together only when w_dali_310 is 1, which keeps placeholders and
		// bindings in step.
		try {
			String pom = "";
			if (w_dali_310 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " + "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  310 " + pom + "");
			stmt.setInt(1, insert_brojfak + 1); // broj
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate(); // excecute the statement

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// *****************************************************************************
	// Broj fakture (310)
	// *****************************************************************************
	private boolean citaj_broj_fakture() {
		// Reads the current 310 counter into insert_brojfak; that value itself becomes the invoice
		// number. A missing counter row shows a message and an error dialog and returns false.
		try {

			String sql = "select broj " + "          from tbroj        "
					+ "where poduzece  = ?   "
					+ "and godina    = ?   "
					+ "and sifdok    = 310 ";
			if (w_dali_310 == 1)
				sql += "   and oj        = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1).toString());
				System.out.println("broj fakture = " + insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;

			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			Greska("Fale brojevi dokumenta !!!! - fatal error !");
			return false;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// *****************************************************************************
	// Update broja izdatnice
	// *****************************************************************************
	private boolean update_broj_izdatnice() {
		// Stores insert_brojizd + 1 as the next sifdok 300 counter, scoped by warehouse only when
		// w_dali_300 is 1.
		try {
			String pom = "";
			if (w_dali_300 == 1)
				pom = "   and oj        = ?";
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " + "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  300 " + pom + "");
			stmt.setInt(1, insert_brojizd + 1); // broj
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate(); // excecute the statement

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// *****************************************************************************
	// Broj izdatnice
	// *****************************************************************************
	private boolean citaj_broj_izdatnice() {
		// Overwrites insert_brojizd, which until now held the order number, with the current 300
		// counter; a missing counter row shows a message and an error dialog and returns false.
		try {

			String sql = "select broj " + "          from tbroj        "
					+ "where poduzece  = ?   "
					+ "and godina    = ?   "
					+ "and sifdok    = 300 ";
			if (w_dali_300 == 1)
				sql += "   and oj        = ?";

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1).toString());
				System.out.println("broj izdatnice = " + insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;

			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			Greska("Fale brojevi dokumenta !!!! - fatal error !");
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// *****************************************************************************
	// Reading tvrdokum - da li ima OJ (organizacijska jedinica)
	// *****************************************************************************

	private boolean citaj_dalioj() {
		// Reads tvrdokum.oj for sifdok 300, 310 and 600 into w_dali_300, w_dali_310 and
		// w_dali_600. A missing row for any of the three returns false and aborts the conversion;
		// the flags must be set before any counter is read.
		try {

			String sql = " select oj from tvrdokum " + "where       poduzece = ?"
					+ " and    sifdok =  300 ";

			System.out.println(sql);
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_300 = Integer.parseInt(rs.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);

			rs.close();
			stmt_read.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// 
		try {

			String sql = " select oj from tvrdokum " + "where       poduzece = ?"
					+ " and    sifdok =  310 ";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_310 = Integer.parseInt(rs.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);
			
			// *****************************************************************
			// samo da vidim da li imam tvrdokum 600 za iru i oj
			// *****************************************************************

			sql = " select oj from tvrdokum " + "where       poduzece = ?"
			+ " and    sifdok =  600 ";

			System.out.println(sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs1 = stmt_read.executeQuery();

			if (rs1.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
				.Convert("Dokument 600 misteriozno nestao :)) "));
				rs1.close();
				stmt_read.close();
				return false;
			}
			w_dali_600 = Integer.parseInt(rs1.getString("oj"));
			System.out.println("broj izdatnice = " + insert_brojizd);
			
			rs.close();
			rs1.close();
			stmt_read.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
	
	// ***********************************************************************
	/** read chk */
	// ***********************************************************************

	private boolean read_chk() {
		// Reads the company's tchk rows for program Vp03p01_1 and takes column 5 of the first row
		// as w_dali_ira; with no row it stays 0 and no IRA entries are made. The method returns
		// true in every case.
		try {

			final String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp03p01_1' "
					+ " order by 1,2,3 ";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			final ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {
				w_dali_ira = Integer.parseInt( rs.getString(5));
			}
			rs.next();

			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	// *********************************************************************
	/**
	 * C i t a j _ b r o j
	 * redni broj u IRI (dokument 600)
	 **/
	// *********************************************************************

	private boolean citaj_broj() throws Exception {
		// Reads the sifdok 600 counter into insert_redbri, the sequence number of the tira row,
		// scoped by warehouse when w_dali_600 is 1. Every failure, including a missing row, ends
		// as an Exception with a fixed message.
		try {
			String pom = "   ";
			if (w_dali_600 == 1)
				pom = "   and oj        = ?";

			String sql2 = "select broj " + "          from tbroj        "
					+ "where poduzece  = ?   "
					+ "and godina    = ?   "
					+ "and sifdok    =  600 " + pom + "";

			final PreparedStatement stmt_read = con.prepareStatement(sql2);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			final ResultSet rs2 = stmt_read.executeQuery();

			if (rs2.next() == true) {
				insert_redbri = rs2.getInt(1);
				System.out.println("broj ira = " + insert_redbri);
				rs2.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
			throw new Exception(Fun.Convert("(600) !"));

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));

		}

	}
	
	// *********************************************************************
	/** update broj */
	// *********************************************************************

	private boolean update_broj() throws Exception {
		// Stores insert_redbri + 1 as the next 600 counter; errors are rethrown with the driver's
		// message appended.
		try {
			String pom = "   ";
			if (w_dali_600 == 1)
				pom = "   and oj        = ?";
			
			PreparedStatement stmt = null;

			stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      " + "where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  600  " + "" + pom + "");
			stmt.setInt(1, insert_redbri + 1); // broj
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1)
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.executeUpdate(); // excecute the statement

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod a`uriranja tbroj (600) !\n"
							+ sqle.getMessage()));

		}

	}	
	

	// *****************************************************************************
	// Dodaj u IRU - ako zapis vec postoji mijenja ga, inace dodaje novi
	// *****************************************************************************
	private boolean dodaj_ira() {
		// Writes the tira row for the invoice from row w_y. Its sifpor is the smallest sifpor in
		// tporstop with status 0, not the article's own code. The row is keyed by company, year,
		// insert_redbri and oj; an existing row is updated with added amounts, a missing one
		// inserted.
		System.out.println("-----------------------------stopapor za iru ");
			 // ******************************************************
			 // stopa poreza za IRU - min sifpor
			 // ******************************************************
			try {
				String sql = "select min(sifpor) from tporstop "
						+ "where         status =  0  and  poduzece  = ?";
				final PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				final ResultSet rs = stmt_read.executeQuery();
				System.out.println("stopapor za iru " + sql);
				if (rs.next() == false) {
					poruka.setForeground(Color.red);
					poruka.setText("Nema pdv-a !!!");
					stmt_read.close();
					return false;
				} else {
					w_sifpor = rs.getString(1);
				}
				stmt_read.close();
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			
			

			// oj is the warehouse code when w_dali_600 is 1 and w_trgovina otherwise;
			// dodaj_glavu_fakture and mijenjaj_glavu_fakture choose it the same way.
			String pom = "   and oj        = ?";
			String oj = w_trgovina;
			if (w_dali_600 == 1)
				oj = w_sifskla.getText();
			try {
				String sql = " select"
						+ "    poduzece "
						+ ",  oj       "
						+ ",  godina   "
						+ ",  redbri   "
						+ ",  brofak   "
						+ ",  datfak   "
						+ ",  datdvo   "
						+ ",  sifpart  "
						+ ",  maticni  "
						+ ",  sifpor   "
						+ ",  iznos    "
						+ ",  neoporez "
						+ ",  neizvoz  "
						+ ",  neostalo "
						+ ",  cl15osnov "
						+ ",  cl15porez "
						+ ",  kposnov   "
						+ ",  kpporez   "
						+ ",  rjeseno   "
						+ ",  autom     "
						+ ",  broobr    "
						+ ",  opisfak   "
						+ ",  automsk   "
						+ ",  nulaosn   "
						+ ",  autosk    "
						+ ",  autook   "
						+ ",  t10osnov  "
						+ ",  t10porez  "
						+ ",  dev       "
						+ ",  iznosd    "
						+ ",  netuzem   "
						+ ",  t23osnov  "
						+ ",  t23porez  "
						+ ",  t25osnov  "
						+ ",  t25porez  "
						+ ",  t5osnov   "
						+ ",  t5porez        "
						+ "   from tira           "
						+ "where poduzece  = ?"
						+ "   and godina    = ?"
						+ "   and redbri    = ?"
						+ pom + "";
				System.out.println("Citam ira old" + sql);
				final PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3, insert_redbri);
				stmt_read.setInt(4, Integer.parseInt(oj.trim()));
				final ResultSet rs = stmt_read.executeQuery();
				// The totals are reset before the read so that a new row starts from zero; they
				// are filled only when a row already exists.
				w_ira_ukupno    = 0;   
				w_ira_osnovica22 = 0; 
				w_ira_porez22 = 0;    
				w_ira_osnovica0 = 0;  
				w_ira_osnovica10 = 0; 
				w_ira_porez10 = 0;    
				w_ira_osnovica23 = 0; 
				w_ira_porez23 =0;  
				w_ira_osnovica25 = 0; 
				w_ira_porez25 = 0;    
				w_ira_osnovica5 = 0;  
				w_ira_porez5 = 0;                  

				if (rs.next() == true) {
					// postoji vec dokument
					w_ira_ukupno =  Double.parseDouble(rs.getString("iznos"));
					w_ira_osnovica22 = Double.parseDouble(rs.getString("cl15osnov"));
					w_ira_porez22 = Double.parseDouble(rs.getString("cl15porez"));
					w_ira_osnovica0 = Double.parseDouble(rs.getString("neoporez"));
					w_ira_osnovica10 = Double.parseDouble(rs.getString("t10osnov"));
					w_ira_porez10 = Double.parseDouble(rs.getString("t10porez"));
					w_ira_osnovica23 = Double.parseDouble(rs.getString("t23osnov"));
					w_ira_porez23 = Double.parseDouble(rs.getString("t23porez"));
					w_ira_osnovica25 = Double.parseDouble(rs.getString("t25osnov"));
					w_ira_porez25 = Double.parseDouble(rs.getString("t25porez"));
					w_ira_osnovica5 = Double.parseDouble(rs.getString("t5osnov"));
					w_ira_porez5 = Double.parseDouble(rs.getString("t5porez"));
					
					if (mijenjaj_glavu_fakture() == false) return false;
				} else {
					if (dodaj_glavu_fakture() == false) return false;
				}

				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		return true;
	}
	
	// *****************************************************************************
	// Dodaj u IRU glavu ako doticni dokument ne postoji
	// *****************************************************************************
	private boolean dodaj_glavu_fakture() throws Exception {
		// Inserts a tira row with 41 positional values for one line: net amount, tax and total are
		// derived from row w_y, and at most one pair of rate columns receives the net and tax,
		// chosen by tporstop_stopa1.
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tira ("
					+ "  poduzece " 						//1 
					+ ",  oj" 								//2 
					+ ",  godina   "  						//3 
					+ ",  redbri   "						//4 
					+ ",  brofak   "						//5 
					+ ",  datfak   "  						//6 
					+ ",  datdvo   "  
					+ ",  sifpart  "                        //8  
					+ ",  maticni  "                        //9  
					+ ",  sifpor   "                        //10 
					+ ",  iznos    "                       //11  
					+ ",  neoporez "                        //12 
					+ ",  neizvoz  "                        //13 
					+ ",  neostalo "                        //14 
					+ ",  cl15osnov"                           //15 
					+ ",  cl15porez"                           //16 
					+ ",  kposnov  "                           //17 
					+ ",  kpporez  "                           //18 
					+ ",  rjeseno  "                           //19 
					+ ",  autom    "                           //20 
					+ ",  broobr   "                           //21 
					+ ",  opisfak  "                           //22 
					+ ",  automsk  "                           //23
					+ ",  nulaosn  "                           //24 
					+ ",  autosk   "                           //25 
					+ ",  autook   "                           //26
					+ ",  t10osnov "                         
					+ ",  t10porez "                        
					+ ",  dev      "                        
					+ ",  iznosd   "                         
					+ ",  netuzem  "                         
					+ ",  t23osnov "                        
					+ ",  t23porez "                         
					+ ",  t25osnov "                         
					+ ",  t25porez "                         
					+ ",  sifras   "                         
					+ ",  autogk   "                         
					+ ",  rj      "                         
					+ ",  t5osnov  "                         
					+ ",  t5porez "     
					+ ",  sifosl "
					+ "   )  values ("
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "?,?,?,?,?,?,?,?,?,?,"
					+ "? )");
			
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			
			if (w_dali_600 == 1)
				stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			else
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_brojfak);
			// datfak comes from the Date held in w_datizd; datdvo is that date plus rokdvo days,
			// so rokdvo 30 moves it 30 days on, with Calendar carrying across month ends, and the
			// result is also stored in w_datdvo.
			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd
					.getValue()).getTime()));
			
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer
					.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// datum dospijeca = datum + rok
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo
					.getText()));
			w_datdvo.setValue(calendar.getTime());

			// 7
			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()
					.trim()));
			
			stmt.setString(9,  w_pdvbroj );
			
			 // ******************************************************
			 // stopa poreza za IRU
			 // ******************************************************				
			stmt.setInt(10,  Integer.parseInt(w_sifpor) );
			
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
			// Net value: price 50 × quantity 4 = 200, a 10 percent rebate gives 20, net 180; at
			// rate 25 the tax is 45 and iznos is 225. Each step is rounded with Fun.round to 2
			// places.
			pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			new_mpcije = Fun.round(pom, 2);
			
			// =============== R A B A T ============P
			pom = 0;
			pom =(double) temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) / 100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat =  Fun.round(pom, 2);

			new_mpcije =Fun.round(new_mpcije - w_calc_rabat, 2);


			// =============== P O R E Z ===========S
			pom= 0;
			pom = new_mpcije  *	tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom, 2);
			} else w_calc_por = 0;
			stmt.setDouble(11, /*iznos (11)*/ new_mpcije + w_calc_por);
			
			
			stmt.setDouble(12,  MyDouble.parseDouble("0") /*neoporez   (12)*/);
			stmt.setDouble(13,  MyDouble.parseDouble("0") /*neizvoz (13)*/);
			stmt.setDouble(14,  MyDouble.parseDouble("0") /*neostalo (14)*/);
			// The cl15 columns take the line when the rate is 22, t10 when it is 10 or 13, and
			// t23, t25 and t5 for those rates; any other rate leaves every rate column at 0.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(15,/*cl15osnov  (15)*/ new_mpcije);
				} else stmt.setDouble(15, 0);
				
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(16,/*cl15porez   (16)*/ w_calc_por);
				} else stmt.setDouble(16, 0);
			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}
			
			stmt.setDouble(17, /*kposnov  (17)*/MyDouble.parseDouble("0"));
			stmt.setDouble(18, /*kpporez  (18)*/MyDouble.parseDouble("0"));
			stmt.setInt(19, /* rjeseno */ 0);
			stmt.setInt(20, /* autom */ 0);
			stmt.setInt(21, /* broobr */ 0);
			stmt.setString(22, /* opisfak */ "   ");
			stmt.setInt(23, /* automsk */ 0);
			
			// bez PDV-a ili stopa 0 - osnovica ide u neoporez
			if(tobracpp_dalipdv == 1){
			// Parameter 12 (neoporez) is bound again here over the 0 set above, receiving the net
			// when the rate is 0 or when no VAT is charged; nulaosn stays 0 in all cases.
			if (tporstop_stopa1 == 0) {
				stmt.setDouble(24,/* nulaosn  (24)*/ 0);
				stmt.setDouble(12,  new_mpcije);
			} else stmt.setDouble(24, 0);
			} else  {
				stmt.setDouble(24, 0);
				stmt.setDouble(12, new_mpcije);
			
			}
			stmt.setInt(25, /* autosk */ 0);
			stmt.setInt(26, /* autook */ 0);
			if(tobracpp_dalipdv == 1){
			if (tporstop_stopa1 == 10) {
									
				stmt.setDouble(27,/* t10osnov  (27)*/ new_mpcije);
			} else stmt.setDouble(27, 0);
			if (tporstop_stopa1 == 10) {
				stmt.setDouble(28, /* t10porez  (28)*/w_calc_por);
			} else stmt.setDouble(28, 0);
			} else  {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}

			// stopa 13 ide u iste stupce kao 10
			if(tobracpp_dalipdv == 1){
			// This block must run after the rate-10 block: for rate 13 it fills the t10 pair, for
			// rate 10 it binds nothing so the values just set survive, and for any other rate it
			// writes 0 again.
			if (tporstop_stopa1 == 13) {
				stmt.setDouble(27, /* t10osnov  (27)*/ new_mpcije);
			} else if (tporstop_stopa1 != 10) stmt.setDouble(27, 0);
			if (tporstop_stopa1 == 13) {
				stmt.setDouble(28, /* t10porez  (28)*/w_calc_por);
			} else if (tporstop_stopa1 != 10) stmt.setDouble(28, 0);
			} else  {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}

			stmt.setInt(29, /* dev  (29)*/ 0);
			stmt.setDouble(30, /* iznosd (30)*/ 0);
			stmt.setDouble(31, /* netuzem (31)*/ 0);
			
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32,/* t23osnov (32) */ new_mpcije);
				} else stmt.setDouble(32,0);
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, /* t23porez (33) */ w_calc_por);
				}else  stmt.setDouble(33, 0);
			} else  {
				stmt.setDouble(32, 0);
				stmt.setDouble(33, 0);
			}
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, /* t25osnov (34) */ new_mpcije);
				} else  stmt.setDouble(34, 0);
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35,  /* t25porez (35) */w_calc_por);
				} else  stmt.setDouble(35, 0);
			} else  {
				stmt.setDouble(34, 0);
				stmt.setDouble(35, 0);
			}
			stmt.setInt(36, /* sifras (36) */ Integer
					.parseInt(w_sifprom.getText()));
			stmt.setDouble(37, /* autogk (37) */ 0);
			stmt.setDouble(38, /* rj (38) */ 0);
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(39, /* t5osnov (39) */ new_mpcije);
				} else  stmt.setDouble(39, 0);
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(40, /* t5porez (40) */ w_calc_por);
				} else  stmt.setDouble(40, 0);
			} else  {
				stmt.setDouble(39, 0);
				stmt.setDouble(40, 0);
			}
			
			
			// tira_sifosl is 8 unless citaj_obracpp found a non-zero sifosl for the tax scheme.
			stmt.setDouble(41, /* sifosl (41) */ tira_sifosl);
			
			System.out.println(stmt.toString());
			stmt.executeUpdate(); // excecute the statement

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod dodavanja u IRA !\n\n"
							+ sqle.getLocalizedMessage()));
		}

	}
	
	// *****************************************************************************
	// Mijenjaj u IRI postojecu
	// *****************************************************************************
	private boolean mijenjaj_glavu_fakture() throws Exception {
		// Updates an existing tira row by adding this line's net and tax to the totals loaded in
		// dodaj_ira and taking off the replaced line's old_mpcije and its tax at the same rate.
		// Parameters follow the SET list: 1–22 carry values and 23–26 the keys.
		try {

			String pom_oj = "   and oj        = ?";
			String oj = w_trgovina;

			if (w_dali_600 == 1)
				oj = w_sifskla.getText();

			PreparedStatement stmt = con.prepareStatement("update tira "
					+ "set             datfak    = ?,"
					+ "  datdvo    = ?," 		//7
					+ "  sifpart   = ?,"                        //8 
					+ "  maticni   = ?,"                        //9 
					+ "  sifpor    = ?,"                        //10
					+ "  iznos     = ?,"                        //11
					+ "  neoporez  = ?,"                        //12
					+ "  neizvoz   = ?,"                        //13
					+ "  neostalo  = ?,"                        //14
					+ "  cl15osnov = ?,"                        //15
					+ "  cl15porez = ?,"                        //16
					+ "  kposnov   = ?,"                        //17
					+ "  kpporez   = ?,"                        //18
					+ "  nulaosn   = ?,"                        //24
					+ "  t10osnov = ?,"               		     //27
					+ "  t10porez = ?,"                          //28
					+ "  t23osnov = ?,"                          //32
					+ "  t23porez = ?,"                          //33
					+ "  t25osnov = ?,"                          //34
					+ "  t25porez = ?,"                          //35
					+ "  t5osnov  = ?,"                          //39
					+ "  t5porez  = ?"                          //40

					+ " where poduzece  = ?"
					+ "   and godina    = ?" + "   and redbri    = ?"
					+ pom_oj + "");

			stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd
					.getValue()).getTime()));

			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer
					.parseInt(dmonth) - 1, Integer.parseInt(dday));
			// datum dospijeca = datum + rok
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo
					.getText()));
			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText()
					.trim()));
			
			stmt.setString(4,  w_pdvbroj );
			
			stmt.setInt(5,  Integer.parseInt(w_sifpor) );
			stmt.setInt(23, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(24, Integer.parseInt(w_godina.trim()));
			stmt.setInt(25, insert_redbri);
			stmt.setInt(26, Integer.parseInt(oj.trim()));
			
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
			pom = Double.parseDouble(jt.getValueAt(w_y,6).toString()) * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			new_mpcije = Fun.round(pom, 2);
			
			// =============== R A B A T ============P
			pom = 0;
			pom =(double) temp_rabsta * Double.parseDouble(jt.getValueAt(w_y,6).toString()) / 100 * Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_rabat =  Fun.round(pom, 2);

			new_mpcije =Fun.round(new_mpcije - w_calc_rabat, 2);


			// =============== P O R E Z ===========S
			pom= 0;
			pom = new_mpcije  *	tporstop_stopa1 / 100;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom, 2);
			}
			
			// Tax on the replaced value is recomputed at the current stopa1; old_mpcije is the
			// gross value recorded by ctrl_stavku_izdatnice and 0 when no line was replaced.
			double old_por = 0;
			if (tobracpp_dalipdv == 1) {
				old_por = old_mpcije  *	tporstop_stopa1 / 100;
			} else old_por = 0;
			old_por = Fun.round(old_por, 2);
			
			
			// Example: existing iznos 300, new net 180 with tax 45 and nothing replaced give 300 +
			// 180 + 45 − 0 − 0 = 525.
			stmt.setDouble(6, /*iznos (11)*/ w_ira_ukupno +
								  new_mpcije + w_calc_por - old_por - old_mpcije
								  );
			
			
			stmt.setDouble(7,  MyDouble.parseDouble("0") /*neoporez   (12)*/);
			stmt.setDouble(8,  MyDouble.parseDouble("0") /*neizvoz (13)*/);
			stmt.setDouble(9,  MyDouble.parseDouble("0") /*neostalo (14)*/);

if(tobracpp_dalipdv == 1){			
			if (tporstop_stopa1 == 22) {
				// Columns for the other rates are bound to their loaded values so the update
				// leaves them unchanged; without VAT the pair is set to 0 instead.
				stmt.setDouble(10,/*cl15osnov  (15)*/ w_ira_osnovica22 + new_mpcije - old_mpcije);
			} else stmt.setDouble(10, w_ira_osnovica22);
			
			if (tporstop_stopa1 == 22) {
				stmt.setDouble(11,/*cl15porez   (16)*/ w_ira_porez22 + w_calc_por - old_por);
			} else stmt.setDouble(11, w_ira_porez22);
} else  {
	stmt.setDouble(10, 0);
	stmt.setDouble(11, 0);
}
			
			stmt.setDouble(12, /*kposnov  (17)*/MyDouble.parseDouble("0"));
			stmt.setDouble(13, /*kpporez  (18)*/MyDouble.parseDouble("0"));

			// bez PDV-a ili stopa 0 - osnovica
if(tobracpp_dalipdv == 1){
			// With rate 0 the net change goes into neoporez (parameter 7); without VAT it goes
			// there too, in the else branch below.
			if (tporstop_stopa1 == 0) {
				stmt.setDouble(14,/* nulaosn  (24)*/0);
				stmt.setDouble(7,  w_ira_osnovica0 + new_mpcije - old_mpcije);
			} else  {
				stmt.setDouble(14, 0);
				stmt.setDouble(7,  w_ira_osnovica0 );
			}
			} else {
				stmt.setDouble(14, 0);
				stmt.setDouble(7,  w_ira_osnovica0 + new_mpcije - old_mpcije );
			}

			
if(tobracpp_dalipdv == 1){
			if (tporstop_stopa1 == 10) {
									
				stmt.setDouble(15,/* t10osnov  (27)*/ w_ira_osnovica10 + new_mpcije - old_mpcije);
			} else stmt.setDouble(15,w_ira_osnovica10);
			if (tporstop_stopa1 == 10) {
				stmt.setDouble(16, /* t10porez  (28)*/w_ira_porez10 + w_calc_por - old_por);
			}else  stmt.setDouble(16,  w_ira_porez10 );
			} else  {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}

			// stopa 13 ide u iste stupce kao 10
if(tobracpp_dalipdv == 1){
			// As in the insert, this runs after the rate-10 block: rate 13 adds to the t10 pair,
			// rate 10 binds nothing here, and any other rate rebinds the loaded t10 totals.
			if (tporstop_stopa1 == 13) {
				stmt.setDouble(15, /* t10osnov  (27)*/ w_ira_osnovica10 + new_mpcije - old_mpcije);
			} else if (tporstop_stopa1 != 10) stmt.setDouble(15, w_ira_osnovica10);
			
			if (tporstop_stopa1 == 13) {
				stmt.setDouble(16, /* t10porez  (28)*/w_ira_porez10 + w_calc_por - old_por);
			} else if (tporstop_stopa1 != 10) stmt.setDouble(16, w_ira_porez10);
} else  {
	stmt.setDouble(15, 0);
	stmt.setDouble(16, 0);
}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(17,/* t23osnov (32) */ w_ira_osnovica23 + new_mpcije - old_mpcije);
				} else  stmt.setDouble(17,w_ira_osnovica23);
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(18, /* t23porez (33) */ w_ira_porez23 + w_calc_por - old_por);
				}else stmt.setDouble(18,  w_ira_porez23);
			} else  {
				stmt.setDouble(17, 0);
				stmt.setDouble(18, 0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(19, /* t25osnov (34) */ w_ira_osnovica25 + new_mpcije - old_mpcije);
				} else  stmt.setDouble(19,  w_ira_osnovica25);
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(20,  /* t25porez (35) */w_ira_porez25 + w_calc_por - old_por);
				} else stmt.setDouble(20,  w_ira_porez25);
			} else  {
				stmt.setDouble(19, 0);
				stmt.setDouble(20, 0);
			}
			
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(21, /* t5osnov (39) */ w_ira_osnovica5 + new_mpcije - old_mpcije);
				} else  stmt.setDouble(21,  w_ira_osnovica5);
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(22, /* t5porez (40) */ w_ira_porez5 + w_calc_por - old_por);
				} else  stmt.setDouble(22, w_ira_porez5);
			} else  {
				stmt.setDouble(21, 0);
				stmt.setDouble(22, 0);
			}
			
			stmt.executeUpdate(); // excecute the statement

			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun
					.Convert("Gre{ka kod dodavanja u IRA !\n\n"
							+ sqle.getLocalizedMessage()));
		}

	}

	/**
	 * Prikaz poruke o gre{ci
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	// pokrecem program
	public static void main(String[] args) {
		// The arguments go unchanged to the constructor; an exception while building the window is
		// printed and the frame is never shown.
		try {
			Vp04p03b_4 frm;
			frm = new Vp04p03b_4(args);
			frm.setVisible(true);
			
		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

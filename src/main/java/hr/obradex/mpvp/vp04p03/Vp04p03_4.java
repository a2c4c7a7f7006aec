/*
 * Converts one stored work order (a tnalgla_vp header with its tnalsta_vp lines) into an issue
 * document in tizdgla_vp and tizdsta_vp, adjusting stock in tzalihe_mp and, on the invoice path,
 * also numbering an invoice and writing a tira row. The constructor reads the launch arguments and
 * the ini options, opens the JDBC connection con, and loads the order into the header fields and
 * the table jt. It shows the conversion buttons only when reading the order raised no error and
 * ctrl_nalog passed. A button runs pretvorba (invoice) or pretvorba_i (issue only); each reads and
 * advances the tbroj counters, inserts the header, converts each filled jt row and flags the
 * order, all in one transaction. The steps pass data through shared fields such as insert_brojizd,
 * w_y and the old_/new_ amounts, so their order matters, and any failed step rolls everything
 * back.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.mpvp.vp03p01.Vp03p99_11;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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
 * Frame that asks whether to convert the work order and then performs the conversion. All database
 * work runs on the single connection con. Most helper methods exchange their inputs and results
 * through the fields below rather than through parameters, and return only a boolean for success.
 */
public class Vp04p03_4 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp04p03_4";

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
	 * con carries every query and the conversion transaction; the constructor opens it and closing
	 * the window closes it.
	 */
	public Connection con, con1;

	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Defaults written into tira as sifosl and siftran. citaj_obracpp replaces tira_sifosl only
	 * with a nonzero value but always replaces tira_siftran, so a tobracpp row with sifosl 0 keeps
	 * 8 here.
	 */
	int tira_sifosl = 8, tira_siftran = 1;

	public String url_dbf = "";

	public ResultSet rs1 = null, rs2 = null, rs3 = null, rs4 = null;

	public Statement stmt_read = null;

	public Statement stmt_read_plu = null;

	public Statement stmt_read_barcode = null;

	public String databaseDriverName_dbf = "";

	/**
	 * Row bound shared by getFileStats, citaj_izdatnicu and both conversion loops; each sets it to
	 * 999 before looping, which matches the 999 rows jt is created with.
	 */
	public int wbrojac = 0;

	public int wbrojac_por = 0;

	protected JLabel poruka1, poruka2, poruka3;

	public String sql_where = "";

	/**
	 * Flags read by citaj_dalioj from tvrdokum.oj for sifdok 300, 310 and 600. A value of 1 adds
	 * an "oj = ?" condition to the matching tbroj read and update, so that counter is kept per
	 * warehouse code (or per oj_za_iru for 600) instead of one per company and year.
	 */
	public int w_dali_300 = 0;

	public int w_dali_310 = 0;

	public int w_dali_600 = 0;

	public int w_dali_datdoc = 0;

	/**
	 * The ira column of the warehouse row, read by citaj_skladiste. When sifdok 600 is counted per
	 * unit and this value is nonzero, it replaces the warehouse code both as the counter's oj and
	 * as the tira unit.
	 */
	int oj_za_iru = 0;

	/**
	 * Set to 1 when reading the order fails or ctrl_nalog rejects it; the constructor then leaves
	 * the three conversion buttons out of the panel, so only help remains.
	 */
	public int w_error = 0;

	/**
	 * Self reference used by Greska as the parent window of the error dialog.
	 */
	public Vp04p03_4 f1;

	public JFormattedTextField w_datum;

	// Fields for data entry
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

	// parametri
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

	/**
	 * Work-order number from args[8]. ctrl_nalog and update_nalog use it to find the order row,
	 * because insert_brojizd is reused for the new document number once a conversion starts.
	 */
	public String w_nalog = "0";

	public Object[][] porezi;

	/**
	 * Holds up to 999 order lines; it is not added to any panel. The conversion loops read each
	 * line's article, name, unit, quantity, price and rabat from the row given by w_y.
	 */
	private JTable jt;

	// za prikaz
	public int w_mijenjanje = 0, w_y = 0, w_editor = 0, w_editor1 = 0;

	// dodatne varijable
	public String w_filter = "";

	// poruka za user-a
	protected JLabel poruka;

	protected JLabel dummy;

	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;

	public final JButton wartikli;

	// za opci chooser
	public JComponent p_artikal;

	// za tablicu tvrprom
	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije;

	// za tablicu tporstop
	public double tporstop_stopa1, tporstop_stopa2, tporstop_stopa3, tporstop_stopa4;

	/**
	 * Tax rates and marks of the newest tporstop row valid on the document date, filled by
	 * read_art_za_insert for the current line. Only tporstop_stopa1 enters the line VAT and the
	 * tira amounts in this class.
	 */
	public String tporstop_oznaka1, tporstop_oznaka2, tporstop_oznaka3, tporstop_oznaka4;

	/**
	 * old_* hold the quantity and value of any tizdsta_vp row that already has the number the next
	 * line will get (set by ctrl_stavku_izdatnice); new_* hold the current line's quantity and
	 * value (set by dodaj_stavku_izdatnice). Stock and tira updates add new and subtract old, so
	 * with no earlier row only the new amounts count.
	 */
	public double old_kolicina = 0, old_mpcije = 0,

	new_kolicina = 0, new_mpcije = 0;

	/**
	 * Totals of the article's stock row, loaded by dodaj_zalihe just before upd_zalihe or
	 * ins_zalihe writes them back adjusted; all four are zero when the row does not exist.
	 */
	public double tzalihe_kolzal = 0, tzalihe_vrizal = 0, tzalihe_kolizl = 0, tzalihe_vriizl = 0;

	public double tzalihe_razlcije = 0;

	// za stavku
	public double w_kolicna = 0, w_stcije = 0, w_mpcije = 0, w_pstp = 0, c_pom = 0, c_pom1 = 0;

	public double w_ukupno = 0, w_ukupno_por = 0;

	// za pomocne brojeve
	public int insert_bropri = 0;

	/**
	 * Holds the work-order number from args[8] while citaj_izdatnicu reads the order, then the new
	 * issue-document number once citaj_broj_izdatnice runs. Header, lines, stock date and the
	 * order update all read whichever value it holds at that moment.
	 */
	public int insert_brojizd = 0;

	/**
	 * Invoice number written as the header's brojfak and as tira brofak and brrac. The invoice
	 * path reads it from the sifdok 310 counter; the two issue buttons set it to 0 or 999999
	 * before starting.
	 */
	public int insert_brojfak = 0;

	public int insert_mp_bropri = 0;

	public int insert_mp_brtrgok = 0;

	/**
	 * Sequence number of the tira row, read from the sifdok 600 counter by citaj_broj. It is also
	 * stored as text in the header's izdat column; on the issue-only path it keeps its current
	 * value, 0 at start.
	 */
	public int insert_redbri = 0;

	/**
	 * Line counter of the new document. It is reset to 0 before each loop and incremented in
	 * dodaj_stavku_izdatnice just before the insert, so lines are numbered 1, 2, 3 whatever jt
	 * rows were skipped.
	 */
	public int insert_brstaiz = 0;

	// za artikl
	public String tartikli_ambalaza;

	/**
	 * tartikli_sifpor, set by read_art_za_insert, selects the tporstop rates and is stored with
	 * the line.
	 */
	public int tartikli_sifrogr, tartikli_sifpor;
	
	public double tartikli_kolicina;

	public double temp_rabsta;// moglo bi se promijeniti da se uzima iz tablice
								// rabat-a....ili mozda to da se sve uzima iz
								// otpremnice

	public String w_vlapart, ddd, dday, dmonth, dyear, novi_datum;

	public String temp_art = "";

	public int temp_calc = 0;

	public int win_calc = 0;

	/**
	 * Fifth column of the first tchk row for program Vp03p01_1, read by read_chk. A value of 1
	 * makes the invoice path reserve a sifdok 600 number, write tira for the first line and hand
	 * the invoice to Vp03p99_11 after the commit.
	 */
	public int w_dali_ira = 0;

	/**
	 * Smallest sifpor with status 0 in tporstop, set by dodaj_ira and written as the tira row's
	 * sifpor.
	 */
	public String w_sifpor = "";

	/**
	 * Nonzero makes dodaj_glavu_izdatnice date the header's datizd and datfak with today's date
	 * instead of the order's date.
	 */
	public int w_dali_sys_datum = 0;

	/**
	 * Column indexes used throughout: 0 line number, 1 article code as text (an empty string marks
	 * an unused row), 2 article code as Integer, 3 name, 4 unit, 5 quantity, 6 price, 7 rabat
	 * percent.
	 */
	String titles[] = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	/**
	 * From tobracpp.dalipdv. When it is not 1, the line VAT and line rate are written as 0, every
	 * tira rate column is 0 and the whole net value goes to neoporez.
	 */
	public int tobracpp_dalipdv = 1;

	/**
	 * Partner pdvbroj read by citaj_sifpart; written to tira.maticni.
	 */
	public String w_pdvbroj = "";
	
	/**
	 * Value of the VRPLAC check for Vp03p01, stored in the header's vrplac column; it stays 0 if
	 * the value cannot be read or parsed.
	 */
	public int w_vrplac = 0;

	/**
	 * Totals of an existing tira row, loaded by dodaj_ira; mijenjaj_glavu_fakture adds the current
	 * line's change to them. The suffix names the rate whose base and tax the pair holds; the 22
	 * pair maps to the cl15 columns and osnovica0 to neoporez.
	 */
	public double w_ira_ukupno = 0, w_ira_osnovica22 = 0, w_ira_porez22 = 0, w_ira_osnovica0 = 0,
			w_ira_osnovica10 = 0, w_ira_porez10 = 0, w_ira_osnovica23 = 0,

			w_ira_porez23 = 0, w_ira_osnovica25 = 0, w_ira_porez25 = 0, w_ira_osnovica5 = 0, w_ira_porez5 = 0,
			w_ira_osnovica13 = 0, w_ira_porez13 = 0;

	// argumenti predani proceduri
	// 0 ~ w_poduzece
	// 1 ~ w_nivo
	// 2 ~ w_skladiste
	// 3 ~ w_trgovina
	// 4 ~ w_godina
	// 5 ~ w_status
	// 6 ~ w_operater
	// 7 ~ w_tipizda
	// 8 ~ w_nalog
	// 10 ~ sifskla
	public Vp04p03_4(String[] args) throws ParseException {
		// At least 11 arguments are needed: args[10] is read further down outside the try block,
		// so a shorter array makes the constructor throw and main print the error without showing
		// a window.
		super.setTitle("Pretvorba radnog naloga u fakturu");
		f1 = this;
		setSize(500, 150);
		Fun.center(this);

		// p_* keep the launch values for the help and button code and for the sys-date check,
		// while w_* are the working copies used in every query; both start equal.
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
		w_nalog = args[8];

		// ******** CITAJ INI FILE - OPCIJE *******************************
		try {
			// Options are loaded into IniXml.opcije before any get below; a load failure is only
			// printed and the constructor carries on with whatever the reads return.
			IniXml.IniXml();
		} catch (final Exception ep) {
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
		// dateFormat drives every date field. The methods that slice date text expect the day in
		// positions 0-1, the month in 3-4 and the year from position 6, which the default
		// dd/MM/yyyy layout gives.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			final String databaseDriverName = dbDriver;
			// Loads the JDBC driver named in the options and opens con. A failure is only printed
			// and leaves con null, so every later step that uses it fails inside its own catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (final Exception e1) {

				}
			}
		});

		// parametri za dali napraviti kontrolu za datum dokumenta
		w_dali_datdoc = Fun.GetChk(con, w_poduzece, "Vp04p03_4", 1);
		Fun.MyDebug("datum dokumenta =" + w_dali_datdoc);
		try {
			// VRPLAC is read as text; a missing or non-numeric value leaves w_vrplac at 0.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01", "VRPLAC"));
		}catch(final Exception e1) {
			
		}

		try {
			// Check 19 of Vp04p03 switches the header dates to today's date; see
			// dodaj_glavu_izdatnice.
			w_dali_sys_datum = Fun.GetChk(con, p_poduzece, "Vp04p03", 19);
		} catch (final Exception e1) {

		}

		// definiranje potrebnih polja za unos
		final DecimalFormat posto = new DecimalFormat("##0.00");
		// The code formats have no grouping separator, so getText() returns plain digits that
		// parseSifra and Integer.parseInt can read back; a grouped text such as 1,234 would not
		// parse.
		final DecimalFormat f_sifra = new DecimalFormat("###0");
		// Each * in a MaskFormatter mask accepts any character, giving 30-character name fields
		// here and a 15-character shipping-mode field below.
		final MaskFormatter f_naziv = new MaskFormatter("******************************");
		final DecimalFormat f_brdok = new DecimalFormat("#####0");
		final MaskFormatter f_dost = new MaskFormatter("***************");
		final DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer("0"));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer("0"));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new java.util.Date());
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new java.util.Date());
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());

		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer("0"));
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer("0"));
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double("0.0"));
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));

		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer("0"));
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer("0"));
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer("0"));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer("0"));
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer("0"));
		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		// Create the labels.
		final JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno pretvoriti radni nalog "));
		final JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new java.util.Date());

		// Tell accessibility tools about label/textfield pairs.
		w_sifartodLabel.setLabelFor(w_sifartod);

		// Add tooltips.
		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));

		w_sifartod.setColumns(5);

		// Empty red label used as a spacer row between the question and the message line.
		dummy = new JLabel( "                                     " );
		dummy.setHorizontalAlignment( SwingConstants.CENTER );
		dummy.setForeground( Color.red );
		dummy.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
		
		// poruka is the single status line; the methods report problems by setting its text and
		// colour, red for errors and dark green after inserts.
		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// ubaci check parametre
		read_chk();

		// Put everything into a panel with GridBagLayout
		final JPanel textControlsPane = new JPanel();

		// Create a GridBagLayout
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();

		// Rows 0 and 1 hold the two halves of the question, row 2 the spacer and row 3 the
		// message, all centred in column 0.
		c.insets.left = 5;
		// set layout manager to GridBagLayout
		textControlsPane.setLayout(gridbag);

		// and now add components, all centered
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 0;// second row
		c.gridy = 1;
		c.gridwidth = 1;// wide by 1 column
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod1Label, c);
		textControlsPane.add(w_sifartod1Label);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( dummy, c );
		textControlsPane.add( dummy );
		
		// setup last row...
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Create a titled border for definition area
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));

		// prikaz stavki robe
		final Object[][] stats = getFileStats();
		// jt must exist before citaj_izdatnicu runs, because that method writes the order lines
		// straight into it; rows it does not fill keep the blanks from getFileStats.
		jt = new JTable(stats, titles);
		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);
		try {
			// The order number goes into insert_brojizd for citaj_izdatnicu, and the warehouse
			// from args[10] into w_sifskla, which every later query reads through getText().
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			System.out.println("procitao parametre");
			// Order matters: citaj_izdatnicu fills w_sifskla, w_obracpp, w_sifprom and w_sifpart
			// from the header row, and the following lookups read those fields. A false result
			// from the lookups only sets the message; w_error is set only by citaj_izdatnicu, by
			// an exception here or by ctrl_nalog.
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
			if(!ctrl_nalog()) {
				w_error = 1;
			}
		} catch (final Exception e1) {
			System.out.println(e1);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema radnog naloga !!!! "));
		}

		final JPanel leftPane = new JPanel();
		final BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		final JPanel p = new JPanel();
		// Faktura runs pretvorba; Izdatnica and Izdatnica 999999 both run pretvorba_i and differ
		// only in the insert_brojfak value stored as the header's brojfak.
		final JButton wok = new JButton("Faktura");
		final JButton wok1 = new JButton("Izdatnica");
		final JButton wok2 = new JButton("Izdatnica 999999");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Mnemonics
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_F);
		wok1.setMnemonic(KeyEvent.VK_I);

		// On success the invoice number is shown and all three conversion buttons are disabled, so
		// the same order cannot be converted again from this window; on failure pretvorba has
		// already rolled back and shown the error.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				final String par[] = { "", "", "", "", "", "", "", "", "" };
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
					if (pretvorba()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u fakturu broj " + insert_brojfak));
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
				final String par[] = { "", "", "", "", "", "", "", "", "" };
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
					// Clears any invoice number kept from an earlier invoice attempt, so the
					// issue-only header gets brojfak 0.
					insert_brojfak = 0;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd));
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
				final String par[] = { "", "", "", "", "", "", "", "", "" };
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
					// The fixed 999999 goes into the header's brojfak; the sifdok 310 counter is
					// not read or changed on this path.
					insert_brojfak = 999999;
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Radni nalog je pretvoren u izdatnicu broj " + insert_brojizd));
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

				// Builds the help path from the ini option and the program name and hands it to
				// Fun.run.
				final String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				System.out.println(ppp);
				try {
					Fun.run(ppp);

				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only an order that loaded without error and passed ctrl_nalog gets the conversion
		// buttons; the help button is added in every case.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
			p.add(wok2);
		}

		p.add(whelp);
		final BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything into a panel
		final JPanel contentPane = new JPanel();
		final BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	public void actionPerformed(final ActionEvent e) {
	}

	/**
	 * Builds the 999 blank rows jt starts with: row number as text, empty article text, article 0,
	 * empty name and unit, and 0.0 for quantity, price and rabat. The empty text in column 1 is
	 * what the conversion loops use to skip rows the order did not fill.
	 */
	private Object[][] getFileStats() {
			wbrojac = 999;
			final Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new StringBuilder().append(i + 1).toString();
			results[i][1] = new String("");
			results[i][2] = new Integer("0");
			results[i][3] = new String("");
			results[i][4] = new String("");
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);
			results[i][7] = new Double(a);
		}

		return results;
	}

	/**
	 * This fills the header fields from the first row and puts every row into the table in its own
	 * row. At most 999 rows fit. A failed query sets w_error and returns false.
	 */
	private boolean citaj_izdatnicu() {
		try {
			// Joins the order header (t1) with its lines (t3) and the transaction type (t2) on
			// company, year, warehouse and order number, so the header columns repeat on every
			// line.
			String sql = "select " + "                       " + " t1.datizd"
					+ " \t," + "      " + " t1.sifpart  "
					+ " , " + "      " + " t1.sifprom  "
					+ " , " + "      " + " t1.siftrg   "
					+ " , " + "      " + " t1.sifskla  "
					+ " , " + "      " + " t1.obracpp  "
					+ " , " + "      " + " t1.rabgla   "
					+ " , " + "      " + " t1.komentar "
					+ " , " + "      " + " t1.nacotp   "
					+ " , " + "      " + " t1.obracpp  "
					+ " , " + "      " + " t1.bropri   "
					+ " , " + "      " + " t1.rokdvo   "
					+ " , " + "      " + " t2.nazprom  "
					+ " , " + "      " + " t3.brstaiz  "
					+ " , " + "      " + " t3.sifart   "
					+ " , " + "      " + " t3.kolizl   "
					+ " , " + "      " + " t3.vpcije   "
					+ " , " + "      " + " t3.rabsta   "
					+ " , " + "      " + " t3.nazart   "
					+ " , " + "      " + " t3.jm        "
					+ "  from tnalgla_vp t1,tvrprom " + " t2 , " + " tnalsta_vp t3   where  " + " t1.poduzece = "
					+ "?" + "   and  " + " t1.godizd   = " + "?" + "   and  " + " t1.sifskla  = "
					+ "?" + "   and  " + " t1.brojizd  = " + "?" + "   and  "
					+ " t1.sifprom  = t2.sifprom " + "   and  " + " t1.poduzece = t2.poduzece " + "   and  "
					+ " t3.poduzece = t1.poduzece " + "   and  " + " t3.godizd   = t1.godizd" + "   and  "
					+ " t3.sifskla  = t1.sifskla  " + "   and  " + " t3.brojizd  = t1.brojizd" + " order by 1,7 ";

			System.out.println("citammmmmmm" + sql);

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			// Parameters: company, year, the warehouse from w_sifskla and the order number still
			// held in insert_brojizd.
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_godina));
			stmt_read.setInt(3, parseSifra(w_sifskla.getText()));
			stmt_read.setInt(4, insert_brojizd);
			final ResultSet rs = stmt_read.executeQuery();
			wbrojac = 999;
			int i = 0;
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next()) {
					break;
				}
				if (i == 0) {
					// The header fields are taken once, from the first line, and datizd is
					// expected as yyyy-MM-dd text; a null or differently shaped value throws and
					// the method fails.
					final SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datizd.setValue(datpom.parse(rs.getString("datizd")));
					w_brojizd.setValue(new Integer(insert_brojizd));
					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
				}
				System.out.println("-------->" + rs.getString("brstaiz"));
				// Column 1 gets the article code as text so that the loops' empty-text test sees
				// the row as filled; column 2 holds the same code as an Integer for the later
				// lookups.
				jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
				jt.setValueAt(rs.getString("sifart"), i, 1);
				jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
				jt.setValueAt(rs.getString("nazart"), i, 3);
				jt.setValueAt(rs.getString("jm"), i, 4);
				jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
				jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_error = 1;
		}
		return false;
	}

	private boolean citaj_skladiste() {
		try {
			// Loads the warehouse name and its ira unit; a missing warehouse returns false and
			// shows the message.
			final String sql = "select sifskla" + "         , " + "     " + " nazskla " + ","
					+ "      " + " ira       "
					+ " from tskladis " + " where poduzece = ?" + " and "
					+ " sifskla   = ?" + " order by 1,2";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_sifskla.getText()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazskla.setValue(rs.getString("nazskla"));
				// A 0 in the ira column makes the sifdok 600 counter and the tira unit fall back
				// to the warehouse code.
				oj_za_iru = Fun.myGetInt(rs, "ira");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// procedura koja cita sifru prometa iz tablice tvrprom
	// ako ne postoji vraca false, inace vraca true i puni varijable
	// tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije
	private boolean citaj_sifprom() {
		try {
			// Only transaction types with oznaka 2 qualify. Columns are read by position (3 name,
			// 4 oznaka, 5 dalicije, 6 zalumin, 7 vpcije), so the tvrprom column order must stay as
			// it is.
			final String sql = "select *" + " from tvrprom where " + "     " + "poduzece = ?" + " " + "and "
					+ "oznaka   =  2 " + "and " + "sifprom  = ?";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_sifprom.getText()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private boolean citaj_sifpart() {
		try {
			// Supplies the partner name, vlapart, which dodaj_glavu_izdatnice parses as an int for
			// the header, and pdvbroj for tira.maticni.
			final String sql = " select * from tpartner" + "  where sifpart" + "  = ?"
					+ "   and poduzece" + " = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_sifpart.getText()));
			stmt_read.setInt(2, parseSifra(w_poduzece));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	private boolean citaj_obracpp() {
		try {
			// tobracpp decides whether VAT is charged (dalipdv) and supplies sifosl and siftran
			// for tira.
			final String sql = "select sifobrac" + "         , " + "     "
					+ " nazobrac                       " + " , " + "      " + " dalipdv  " + " , " + "        "
					+ " sifosl    " + " " + "    , " + "    " + " siftran "
					+ " from tobracpp " + " where poduzece = ?" + " and "
					+ " sifobrac = ?" + " order by 1,2";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_obracpp.getText()));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				if (Fun.myGetInt(rs, "sifosl") != 0) {
					tira_sifosl = Fun.myGetInt(rs, "sifosl");
				}
				tira_siftran = Fun.myGetInt(rs, "siftran");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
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
	 * Invoice conversion in one transaction: autocommit off, citaj_dalioj, the 300 and 310
	 * counters, the 600 counter when w_dali_ira is 1, the header, each filled jt row, then
	 * update_nalog and commit. Every failing step throws, so the catch rolls back all inserts and
	 * counter increments together, restores autocommit and shows the message. The hand-off to
	 * Vp03p99_11 happens after the commit, outside the transaction.
	 */
	private boolean pretvorba() {
		try {
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");
			// citaj_dalioj must come first, because the w_dali_* flags it sets decide whether the
			// counter reads and updates below filter by warehouse.
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			// Each counter is read, then bumped: the stored broj becomes the document number and
			// broj + 1 is written back, so a counter holding 57 gives document 57 and leaves 58.
			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			if (!citaj_broj_fakture()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			if (!update_broj_fakture()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			if (w_dali_ira == 1) {
				if (!citaj_broj()) {
					throw new Exception(" Greska !!");
				}
				if (!update_broj()) {
					throw new Exception(" Greska !!");
				}
			}
			// The header needs insert_brojizd, insert_brojfak and insert_redbri, so it is inserted
			// only after all counters have been read.
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;
			// A jt row is converted only when its article text is not empty and its quantity is
			// nonzero, so negative quantities are converted too.
			for (i = 0; i < wbrojac; i++) {
				// w_y tells every per-line method which jt row to read.
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0
						&& Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0) {
					// ctrl_stavku_izdatnice loads the old amounts for the line number about to be
					// used; dodaj_stavku_izdatnice then inserts the line and sets the new amounts
					// and tartikli_ambalaza, which the stock and tira steps read.
					if (!ctrl_stavku_izdatnice()) {
						throw new Exception(" Greska kod fakturiranja !!");
					}
					if (!dodaj_stavku_izdatnice()) {
						throw new Exception(" Greska kod fakturiranja !!");
					}
					// zalihe se ne azuriraju za ambalazu oznacenu s "U"
					if (tartikli_ambalaza.compareTo("U") != 0) {
						if (!dodaj_zalihe()) {
							throw new Exception(" Greska kod fakturiranja !!");
						}
					}
					if (w_dali_ira == 1) {
						// ira se puni samo u prvom prolazu
						if (prvi_prolaz) {
							if (!dodaj_ira()) {
								throw new Exception(" Greska !!");
							}
						}
						prvi_prolaz = false;
					}
				}
			}
			// update_nalog runs last inside the transaction, so the order is flagged as converted
			// only together with the new document.
			if (!update_nalog()) {
				throw new Exception(" Greska kod fakturiranja !!");
			}
			con.commit();
			// proknjizi fakturu u iru
			if (w_dali_ira == 1) {
				// Slots 0 to 6 carry the company and session values, and slot 7 the invoice number
				// as text.
				final String par[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = insert_brojfak +"";
				Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}
		} catch (final Exception sqle) {
			// Rollback comes before autocommit is restored; if either throws, the empty catch also
			// skips the error dialog.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (final Exception e) {

			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (final Exception e) {
		}
		return true;
	}

	/**
	 * Issue-only conversion with the same transaction shape as pretvorba, but it reads only the
	 * sifdok 300 counter and writes no tira row; brojfak comes from the button that started it.
	 * citaj_dalioj still needs tvrdokum rows for 310 and 600 to return true.
	 */
	private boolean pretvorba_i() {
		try {
			con.setAutoCommit(false);
			Fun.MyDebug("INSERTISEM");
			if (!citaj_dalioj()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!");
			}
			if (!citaj_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice!!");
			}
			
			if (!update_broj_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_broj_izdatnice!!");
			}
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice!!");
			}
			wbrojac = 999;
			int i = 0;
			insert_brstaiz = 0;
			for (i = 0; i < wbrojac; i++) {
				w_y = i;
				if (jt.getValueAt(w_y, 1).toString().compareTo("") != 0
						&& Double.parseDouble(jt.getValueAt(w_y, 5).toString()) != 0) {
					if (!ctrl_stavku_izdatnice()) {
						throw new Exception(" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice !!");
					}
					if (!dodaj_stavku_izdatnice()) {
						throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice!!");
					}
					// zalihe se ne azuriraju za ambalazu oznacenu s "U"
					if (tartikli_ambalaza.compareTo("U") != 0) {
						if (!dodaj_zalihe()) {
							throw new Exception(" Greska kod pretvorbe u izdatnicu - dodaj_zalihe!!");
						}
					}
				}
			}
			// As in pretvorba, the order is flagged inside the transaction, after the last line.
			if (!update_nalog()) {
				throw new Exception(" Greska kod pretvorbe u izdatnicu - update_nalog !!");
			}
			con.commit();
		} catch (final Exception sqle) {
			try {
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (final Exception e) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (final Exception e) {
		}
		return true;
	}

	/**
	 * Looks up the article's tax code and packaging mark (tartikli joined with its tcijene row
	 * whose siftrg equals the warehouse code), then the newest tporstop rates whose datum_vazenja
	 * is not after the document date. It returns false with a message when either lookup finds
	 * nothing, and on any exception; dodaj_stavku_izdatnice then fails the line.
	 */
	private boolean read_art_za_insert(final String s) {
		System.out.println("Artikal artikal");
		// These locals hide the fields with the same names, so the slicing here leaves the fields
		// alone; if slicing fails they stay a single space and Date.valueOf below throws.
		String ddd = " ", dday = " ", dmonth = " ", dyear = " ", novi_datum = " ";
		try {
			final String sql = "select t1.sifart , "
					+ "   t1.nazart , " + "   t1.ambalaza ," + "   t1.sifpor , " + "   t2.cijena1 "
					+ " from tartikli t1 , tcijene t2 "
					+ " where " + "         t1.sifart    = ?"
					+ " and     t2.sifart    = ?"
					+ " and     t2.poduzece  = ?" + " and     t1.poduzece  =  ?"
					+ " and     t2.siftrg    = ?";

			System.out.println(sql);
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(s));
			stmt_read.setInt(2, parseSifra(s));
			stmt_read.setInt(3, parseSifra(w_poduzece));
			stmt_read.setInt(4, parseSifra(w_poduzece));
			stmt_read.setInt(5, parseSifra(w_sifskla.getText()));
			final ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			try {
				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			// Rebuilds the date as yyyy-MM-dd, the only text java.sql.Date.valueOf accepts; for
			// dd/MM/yyyy input this reorders the three parts.
			novi_datum = String.valueOf(dyear) + "-" + String.valueOf(dmonth) + "-" + String.valueOf(dday);

			// Ordering by datum_vazenja descending makes the first row the rate set valid on the
			// document date; later rows are ignored.
			final String sql = "select * from tporstop" + " where " + "        sifpor   = ?"
					+ "  and  poduzece =    ?"
					// datum po kojem racunas pdv
					+ "  and  datum_vazenja <=  ?"
					+ " order by datum_vazenja desc";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, parseSifra(w_poduzece));
			stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
			final ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne " + " postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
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
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Marks the order row, found by company, warehouse, year and w_nalog, with statusdo 1 and
	 * stores insert_brojizd, the number just given to the new document, in its brojfak column.
	 */
	private boolean update_nalog() {

		try {
			final PreparedStatement stmt = con.prepareStatement("update tnalgla_vp "
					+ "   set statusdo = ?, " + "     brojfak  = ? " + "    where " + "          poduzece  = "
					+ "?" + " and     sifskla   = ?" + " and     godizd    = ?"
					+ " and     brojizd   = ?");

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, parseSifra(w_poduzece));
			stmt.setInt(4, parseSifra(w_sifskla.getText()));
			stmt.setInt(5, parseSifra(w_godina));
			stmt.setInt(6, parseSifra(w_nalog));
			stmt.executeUpdate();
			stmt.close();

			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Reads statusdo of the order. A stored 1 means it was converted already and returns false
	 * with a message; a missing order row returns true and a query error returns false.
	 */
	private boolean ctrl_nalog() {
		int w_statusdo = 0;
		try {
			final String sql = "select statusdo " + "      from tnalgla_vp " + "  where " + "         poduzece  = "
					+ "?" + " and     sifskla   = ?" + " and     godizd    = ?"
					+ " and     brojizd   = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_sifskla.getText()));
			stmt_read.setInt(3, parseSifra(w_godina));
			stmt_read.setInt(4, parseSifra(w_nalog));
			final ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_statusdo = 1;
				stmt_read.close();
				return true;
			}
			w_statusdo = Integer.parseInt(rs.getString("statusdo"));
			stmt_read.close();

		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		if(w_statusdo == 1) {
			poruka.setForeground( Color.red );
			poruka.setText( Fun.Convert( "Dokument je ve\u0107 pretvoren u izdatnicu! " ) );
			return false;
		}
		return true;
	}

	/**
	 * This loads any existing line with the number the next inserted line gets as the old quantity and value, so the
	 * stock update applies only the difference. With no row, both are 0. The value is vpcije times
	 * kolizl, rounded half up to two decimals. For example, 3 * 3.335 = 10.005, which gives 10.01.
	 */
	private boolean ctrl_stavku_izdatnice() {
		try {
			final String sql = "select *" + "          from tizdsta_vp " + "  where " + "         poduzece  = "
					+ "?" + " and     sifskla   = ?" + " and     godizd    = ?"
					+ " and     brojizd   = ?" + " and     brstaiz   = "
					+ "?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_sifskla.getText()));
			stmt_read.setInt(3, parseSifra(w_godina));
			stmt_read.setInt(4, insert_brojizd);
			// The next insert uses insert_brstaiz + 1 because dodaj_stavku_izdatnice increments
			// the counter just before inserting.
			stmt_read.setInt(5, insert_brstaiz + 1);
			final ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				old_kolicina = 0;
				old_mpcije = 0;
				stmt_read.close();
				return true;
			}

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
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Inserts tizdsta_vp line insert_brstaiz + 1 for jt row w_y. It needs read_art_za_insert for
	 * the tax code and rate, the article's tcijene row for where its price came from (bropri,
	 * brstapri, datpri, fc), and that source row's price, margin and rabat for the margin amount.
	 * On success new_kolicina and new_mpcije hold the line's quantity and value for the stock and
	 * tira steps.
	 */
	private boolean dodaj_stavku_izdatnice() {
		try {
			// A failed article or tax rate lookup fails the line.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) {
				return false;
			}
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			java.sql.Date w_datpri_datum = null;
			int tip_cijene = 0;
			double w_vpcije;
			double w_marza;
			double w_calc_rabat;
			try {
				final String sql = "select bropri     " + "   , brstapri " + "   ,  datpri   " + "    , fc        " + "       from tcijene" + "   where "
						+ "          sifart    = ?" + " and     poduzece  = ?"
						+ " and     siftrg    = ?";
				final PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, parseSifra(jt.getValueAt(w_y, 2).toString()));
				stmt_read.setInt(2, parseSifra(w_poduzece));
				stmt_read.setInt(3, parseSifra(w_sifskla.getText()));
				final ResultSet rs = stmt_read.executeQuery();
				Fun.MyDebug("insert brojizd--" + sql);
				// With no price row the dialog is shown but the method goes on; w_datpri stays
				// empty, so substring(0, 4) in the next block throws and the line fails there.
				if (!rs.next()) {
					w_bropri = 0;
					w_brstapri = 0;
					tip_cijene = 0;
					
					final String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					final String msg = "Artikal " + jt.getValueAt(w_y, 2).toString().trim() + "NEMA CIJENE - FATALNA GRE\u0160KA ! ";
					FunDialog.DaNe_Poruka_Dialog( null, msg, con, par );
				} else {
					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");
					w_datpri_datum = rs.getDate("datpri");
					tip_cijene = Fun.myGetInt(rs, "fc");
				}
				stmt_read.close();
				w_vpcije = 0;
				w_marza = 0;
				w_calc_rabat = 0;
			} catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			try {
				// fc selects the price source: 1 a transfer line (tprelsta_vp joined with its
				// header, matched on the receiving warehouse), 2 an inventory count (tinv_mp for
				// the date in datpri), any other value a receipt line (tprista_vp). Each query
				// aliases its columns to mpcije, jmpmarza and jrabsta so one reader serves all
				// three.
				String sql = "select     mpcije   as mpcije " + " , jmpmarza as jmpmarza " + ", jrabat   as jrabsta"
						+ " from tprista_vp" + "   where " + "        poduzece    = ?"
						+ " and     sifskla   = ?" + " and     bropri    = ?"
						+ " and     brstapri  = ?" + " and     godpri    =?";
				// cijena iz prijenosa
				if (tip_cijene == 1) {
					sql = "select     vpcije   as mpcije " + ", 0        as jmpmarza" + ", 0        as jrabsta"
							+ " from tprelsta_vp t1 "
							+ "    left join tprelgla_vp t2 on t1.poduzece = t2.poduzece and t1.godprel = t2.godprel"
							+ " and t1.brojprel= t2.brojprel and t1.sifsklaiz = t2.sifsklaiz" + "   where "
							+ "        t1.poduzece    = ?"
							+ " and   t2.sifsklau  = ?"
							+ " and   t1.brojprel    = ?"
							+ " and   t1.brstaprel   = ?"
							+ " and   t1.godprel   =?";
				}
				// cijena iz inventure
				if (tip_cijene == 2) {
					sql = "select     cijena   as mpcije " + ", 0        as jmpmarza" + ", 0        as jrabsta"
							+ " from tinv_mp t1 " + "   where "
							+ "        t1.poduzece    = ?"
							+ " and   t1.siftrg      = ?"
							+ " and   t1.godina      =?"
							+ " and   t1.datinv      =?";
				}
				System.out.println( sql );
				final PreparedStatement stmt_read = con.prepareStatement( sql );
				stmt_read.setInt( 1, parseSifra( w_poduzece ) );
				stmt_read.setInt( 2, parseSifra( w_sifskla.getText() ) );
				// The inventory query takes four parameters (company, warehouse, year from datpri,
				// count date); the other two take the document number, line number and year.
				if ( tip_cijene == 2 ) {
					stmt_read.setInt( 3, parseSifra( w_datpri.substring( 0, 4 ) ) );
					stmt_read.setDate( 4, w_datpri_datum );
				} else {
					stmt_read.setInt( 3, w_bropri );
					stmt_read.setInt( 4, w_brstapri );
					stmt_read.setInt( 5, parseSifra( w_datpri.substring( 0, 4 ) ) );
				}
				ResultSet rs = stmt_read.executeQuery();

				// With no source row, cost, margin and rabat are 0, so the margin amount below
				// becomes price × quantity.
				if ( !rs.next() ) {
					System.out.println( "Ne postojiiiii" );
					w_vpcije = 0;
					w_marza = 0;
					temp_rabsta = 0;
				} else {
					w_vpcije = Fun.myGetDouble( rs, "mpcije" );
					w_marza = Fun.myGetDouble( rs, "jmpmarza" );
					temp_rabsta = Fun.myGetDouble( rs, "jrabsta" );
				}
				stmt_read.close();
			} catch (final Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

			double pom = 0;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0;
			insert_brstaiz = insert_brstaiz + 1;
			// The rabat from the source row is replaced here by the order line's own rabat in
			// column 7, which is what the line stores and discounts by.
			temp_rabsta = Double.parseDouble( jt.getValueAt( w_y, 7 ).toString() );
			// Twenty-five positional values in table column order; the setter comments name the
			// columns where they are known.
			final PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp "
					+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
					+ " ?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, insert_brojizd); // brojizd
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_brstaiz); // redni broj stavke
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2).toString())); // sifra artikla
			// If the date text cannot be sliced, parameter 6 stays unbound and executeUpdate
			// throws, which fails the line.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText())); // sifpart
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText())); // sifprom
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText())); // sifskla
			stmt.setDouble(10,Double.parseDouble( jt.getValueAt( w_y, 5 ).toString() )); // kolicina
			System.out.println("------kolicina--------");
			System.out.println("------kolicina--------"
					+ Double.parseDouble(jt.getValueAt(w_y, 5).toString())); // kolicina
			//--------------------------- marza ----------------------------------------- 
			pom = 0;
			// Margin amount = (source margin + price − source price) × quantity. Example: margin
			// 2, price 12, source price 10, quantity 3 gives (2 + 2) × 3 = 12.
			pom = ( w_marza + ( Double.parseDouble( jt.getValueAt( w_y, 6 ).toString() ) - w_vpcije ) ) * Double.parseDouble( jt.getValueAt( w_y, 5 ).toString() );
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(11, pom);
			// cijena
			stmt.setDouble( 12, Double.parseDouble( jt.getValueAt( w_y, 6 ).toString() ) );
			stmt.setDouble(13,0); 
			stmt.setDouble(15, 0);
			stmt.setDouble(16, 0);
			// stopa poreza
			stmt.setDouble(17, (tobracpp_dalipdv == 1 ? tporstop_stopa1 : 0));
			stmt.setDouble(18, 0);
			// sifra poreza
			stmt.setInt(19, tartikli_sifpor);
			
			// iznos rabata
			pom = 0;
			// Rabat amount = rabat % × price / 100 × quantity; with 10 %, price 12 and quantity 3
			// this is 3.6.
			pom = temp_rabsta * Double.parseDouble( ( jt.getValueAt( w_y, 6 ).toString() ) ) / 100.00 * Double.parseDouble( ( jt.getValueAt( w_y, 5 ).toString() ) );
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			stmt.setDouble(20, pom);
			w_calc_rabat = pom;

			// iznos pdv-a
			pom = 0;
			// VAT = (price × quantity − rabat amount) × stopa1 / 100, rounded half up to cents:
			// (36 − 3.6) × 25 / 100 = 8.10. It is stored only when tobracpp_dalipdv is 1.
			pom = ( Double.parseDouble( jt.getValueAt( w_y, 6 ).toString() ) * Double.parseDouble( jt.getValueAt( w_y, 5 ).toString() ) - w_calc_rabat ) * tporstop_stopa1 / 100.00;
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, b.doubleValue());
			} else {
				stmt.setDouble(14, 0);
			}
			//---------------------------------------- RABAT -------------------------------------------- 
			stmt.setDouble(21, temp_rabsta);
			System.out.println("rabsta =" + temp_rabsta);

			stmt.setString(22, jt.getValueAt(w_y, 3).toString()); // naziv artikla
			stmt.setString(23, jt.getValueAt(w_y, 4).toString()); // jm
			stmt.setInt(24, 0);
			stmt.setString(25, "1");
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();

			// new_mpcije is price × quantity rounded to cents without rabat (12 × 3 gives 36.00),
			// and the stock update uses it; the tira methods later overwrite it with the net
			// value.
			new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			pom = 0;
			pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);
			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
			new_mpcije = b.doubleValue();

			w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.green.darker());
			poruka.setText("Gre\u0161ka kod dodavanja stavke izdatnice !!");

			return false;
		}
		return true;
	}

	/**
	 * Adjusts the article's tzalihe_mp row for the current line: it loads the row's totals, then
	 * updates them or inserts a new row. The row is selected by company, siftrg equal to the
	 * warehouse code, year and article.
	 */
	private boolean dodaj_zalihe() {
		try {
			String sql = "select kolzal " + "             , "
					+ "vrizal " + "             , "
					+ "kolizl " + "             , "
					+ "vriizl " + "         from tzalihe_mp " + "    where "
					+ "poduzece  = ?" + "   and "
					+ "siftrg    = ?" + "   and "
					+ "godzal    = ?" + "   and "
					+ "sifart    = ?";
					
			final PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt( 1, parseSifra( w_poduzece ) );
			stmt_read.setInt( 2, parseSifra( w_sifskla.getText() ) );
			stmt_read.setInt( 3, parseSifra( w_godina ) );
			stmt_read.setInt( 4, parseSifra( jt.getValueAt( w_y, 2 ).toString() ) );
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
			
			if ( rs.next() ) {
				tzalihe_kolzal = Double.parseDouble( rs.getString( 1 ) );
				tzalihe_vrizal = Double.parseDouble( rs.getString( 2 ) );
				tzalihe_kolizl = Double.parseDouble( rs.getString( 3 ) );
				tzalihe_vriizl = Double.parseDouble( rs.getString( 4 ) );
				
				if ( !upd_zalihe() )
					return false;
			} else {
				if ( !ins_zalihe() )
					return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch ( final Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			
			return false;
		}
	}

	/**
	 * Creates a stock row when the article has none. The totals are built as in upd_zalihe from
	 * the zeroed tzalihe_* values, so a first line with quantity 3 and value 36 gives kolzal −3,
	 * vrizal −36, kolizl 3 and vriizl 36.
	 */
	private boolean ins_zalihe() {
		try {
			final PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); // artikl
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim())); // skladiste
			stmt.setInt(4, Integer.parseInt(w_godina)); // godina
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// Parameters 5 and 15 are stored as null; only parameter 16 receives the document
				// date.
				stmt.setDate(5, null);
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, 0); // zal pomoc
			stmt.setInt(7, 0); // zal pomoc
			// Stock falls and the issued total rises by the line's change: old − new goes into
			// kolzal and vrizal, new − old into kolizl and vriizl.
			stmt.setDouble(8,  tzalihe_kolzal + old_kolicina - new_kolicina); // tkolzal
			stmt.setDouble(9,  tzalihe_vrizal + old_mpcije - new_mpcije); // tvrizal
			stmt.setDouble(10, 0); // tkol1
			stmt.setDouble(11, 0); // tvri1
			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina); // tkolizl
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije); // tvriizl
			stmt.setInt(14, 0); // dali_gotov
			
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, null);
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16,
							 java.sql.Date.valueOf(novi_datum));
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			
			stmt.executeUpdate();
			stmt.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes the adjusted totals back and sets zadizlaz to the document date. Example with stock
	 * 50 and issued 10: a new line of 3 with no earlier line gives kolzal 47 and kolizl 13; with
	 * an earlier line of 2 it gives 50 + 2 − 3 = 49 and 10 − 2 + 3 = 11.
	 */
	private boolean upd_zalihe() {
		try {
			final PreparedStatement stmt = con.prepareStatement(
																"update tzalihe_mp " +
																"   set kolzal = ?, " +
																"     vrizal = ?, " +
																"     kolizl = ?, " +
																"     vriizl = ?, " +
																"     zadizlaz = ? " +
																"  where " +
																" poduzece  = "
									+ "?" + "   and "
									+ "siftrg    = ?" + "   and "
									+ "godzal    = ?" + "   and "
									+ "sifart    = ?" );
										
			stmt.setDouble( 1, tzalihe_kolzal + old_kolicina - new_kolicina ); // tkolzal
			stmt.setDouble( 2, tzalihe_vrizal + old_mpcije - new_mpcije ); // tvrizal
			stmt.setDouble( 3, tzalihe_kolizl - old_kolicina + new_kolicina ); // tkolizl
			stmt.setDouble( 4, tzalihe_vriizl - old_mpcije + new_mpcije ); // tvriizl
			// The WHERE parameters 6 to 9 are bound before the date in 5; JDBC accepts any binding
			// order as long as all are set before executeUpdate, and an unsliceable date leaves 5
			// unbound so the update throws.
			stmt.setInt( 6, parseSifra( w_poduzece ) );
			stmt.setInt( 7, parseSifra( w_sifskla.getText() ) );
			stmt.setInt( 8, parseSifra( w_godina ) );
			stmt.setInt( 9, parseSifra( jt.getValueAt( w_y, 2 ).toString() ) );
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); // zadizlaz
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Inserts the tizdgla_vp header for insert_brojizd with the order's partner, transaction type,
	 * warehouse, tax type, rabat, due days, shipping mode and comment, tipizda 1 and statusdo 0.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			// The values list has 33 placeholders plus literal nulls at positions 17 and 19
			// (punidat and datobr), so placeholder numbers run one below the column position from
			// sysdat and two below from kamion on.
			final PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_vp ( "
							+ "  poduzece  " + "  ,  brojizd   " + "  , " + " godizd    "
							+ " ,  datizd    " + "  , " + "  sifpart   "
							+ " ,  vlapart   " + "  ,  sifprom   " + " ,  datfak    " + "  , "
							+ " brojfak   " + "  ,  sifskla   " + " ,  statusdo  " + "  , "
							+ " obracpp   " + "  , " + "  tippart   " + "  ,  siftipk   " + "  , "
							+ " rabgla    " + "  , " + "  tipizda   " + "  ,  punidat   " + "  , " + " sysdat    "
							+ "  , " + " datobr    " + "  , " + " kamion    " + "  , "
							+ " autom     " + "  , " + " rokdvo    " + "  , " + " nacotp    " + " "
							+ "  , " + " izdat     " + "  , " + "  komentar  " + "  , "

							+ " sifval    " + "  , " + "  siftrg    " + "  , " + " bropri    "
							+ "  , " + " broobr    " + "  , " + " pronal    " + "  , "
							+ "  zirorac   " + "  , " + " autom_sk  " + "  , " + " sat_fak   " + " , "
							+ " vrplac" + "," +"  kor_ime      ) " +
							" values ( "
							+ "   ?,?,?,?,?," + "  ?,?,?,?,?," + "  ?,?,?,?,?," + "  ?,null,?,null,?,"
							+ "  ?,?,?,?,?," + "  ?,?,?,?,?," + "  ?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			stmt.setInt(2, insert_brojizd); // brojizd
			stmt.setInt(3, Integer.parseInt(w_godina)); // godizd
			// datum dokumenta sa ekrana ili sistemski datum
			try {
				final JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				pom_date.setValue(new java.util.Date());
				
				if ( w_dali_sys_datum == 0 ) {
					ddd = w_datizd.getText();
				} else {
					ddd = pom_date.getText();
				}
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); // datizd
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText())); // sifpart
			// vlapart from the partner row must be numeric text; null or other text throws and the
			// header insert fails.
			stmt.setInt(6, Integer.parseInt(w_vlapart)); // vlapart
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText())); // sifprom
			try {
				final JFormattedTextField pom_date = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				pom_date.setValue(new java.util.Date());
				
				if ( w_dali_sys_datum == 0 ) {
					ddd = w_datizd.getText();
				} else {
					ddd = pom_date.getText();
				}
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); // datfak
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(9, insert_brojfak); // brojfak
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText())); // sifskla
			stmt.setInt(11, 0); // statusdo
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText())); // obracpp
			stmt.setString(13, " "); // tippart
			stmt.setInt(14, 0); // siftipk
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText())); // rabat
			stmt.setInt(16, 1); // tipizda

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); // sysdat
			} catch (final Exception sqlf) {
				System.out.println(sqlf);
			}
			// kamion gets the number w_brojizd shows now; on a first attempt that is the order
			// number set by citaj_izdatnicu, since the field switches to insert_brojizd only after
			// this insert.
			stmt.setString(18, w_brojizd.getText().trim()); // kamion

			stmt.setInt(19, 0); // autom

			stmt.setInt(20, Integer.parseInt(w_dvo.getText())); // rokdvo
			stmt.setString(21, w_nacin_otp.getText()); // nacotp

			// izdat stores insert_redbri as text: the tira sequence on the invoice path when
			// w_dali_ira is 1, otherwise its current value.
			stmt.setString(22, new StringBuilder().append( insert_redbri ).toString() ); // izdat
			Fun.safeSetString( stmt, 23, w_komentar.getText(), 4096 ); // komentar

			// sifval
			stmt.setInt(24, 0);
			stmt.setInt( 25, Integer.parseInt( w_siftrg.getText() ) ); // siftrg
			stmt.setInt( 26, Integer.parseInt( w_primka.getText() ) ); // bropri
			stmt.setInt(27, 0); // broobr
			stmt.setInt(28, 0); // pronal

			// zirorac comes from citaj_iban, which returns an empty string when no row is found or
			// the lookup fails.
			stmt.setString( 29, citaj_iban() ); // zirorac
			stmt.setInt(30, 0); // autom_sk
			stmt.setInt( 31, Fun.MyTime() ); // sat_fak
            stmt.setInt( 32, w_vrplac );
			stmt.setString(33, w_operater); // kor_ime
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani--" + stmt.toString());
			Fun.MyDebug("Glava izdatnice-" + stmt.toString());
			stmt.executeUpdate();

			stmt.close();
			w_brojizd.setValue(new Integer(insert_brojizd));
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Returns the iban column of the first tpartner row matched by the two bound values, or ""
	 * when there is none or the query fails.
	 */
	private String citaj_iban() {
		String result = "";
		try {
			final String sql = " select * from tpartner" + "  where sifpart" + "  = ?"
					+ "   and poduzece" + " = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_poduzece));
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

	/**
	 * Writes insert_brojfak + 1 to the sifdok 310 counter, limited to the warehouse's row when
	 * w_dali_310 is 1; it relies on citaj_broj_fakture having just set insert_brojfak.
	 */
	private boolean update_broj_fakture() {

		try {
			String pom = "";
			if (w_dali_310 == 1) {
				pom = "   and oj        = ?";
			}
			final PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ? " + "     where poduzece  = ?" + "   and godina    = "
					+ "?" + "   and sifdok    =  310 " + pom + "");

			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, parseSifra(w_poduzece));
			stmt.setInt(3, parseSifra(w_godina));
			if (w_dali_310 == 1) {
				stmt.setInt(4, parseSifra(w_sifskla.getText()));
			}
			stmt.executeUpdate();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets insert_brojfak from the sifdok 310 counter, per warehouse when w_dali_310 is 1. A
	 * missing counter row is reported both on the message line and through Greska, and returns
	 * false so the conversion rolls back.
	 */
	private boolean citaj_broj_fakture() {
		try {
			String sql = "select broj " + "         from tbroj "
					+ "       where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    = 310 ";
			if (w_dali_310 == 1) {
				sql = sql + "   and oj        = ?";
			}

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_godina));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, parseSifra(w_sifskla.getText()));
			}
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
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

	/**
	 * Writes insert_brojizd + 1 to the sifdok 300 counter, limited to the warehouse's row when
	 * w_dali_300 is 1; it relies on citaj_broj_izdatnice having just set insert_brojizd.
	 */
	private boolean update_broj_izdatnice() {

		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = ?";
			}
			final PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ? " + "     where poduzece  = ?" + "   and godina    = "
					+ "?" + "   and sifdok    =  300 " + pom + "");

			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, parseSifra(w_poduzece));
			stmt.setInt(3, parseSifra(w_godina));
			if (w_dali_300 == 1) {
				stmt.setInt(4, parseSifra(w_sifskla.getText()));
			}
			stmt.executeUpdate();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets insert_brojizd from the sifdok 300 counter, per warehouse when w_dali_300 is 1,
	 * replacing the order number it held. A missing counter row is reported through Greska and
	 * returns false.
	 */
	private boolean citaj_broj_izdatnice() {
		try {
			String sql = "select broj " + "         from tbroj "
					+ "       where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    = 300 ";
			if (w_dali_300 == 1) {
				sql = sql + "   and oj        = ?";
			}
			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_godina));
			if (w_dali_300 == 1) {
				stmt_read.setInt(3, parseSifra(w_sifskla.getText()));
			}
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				insert_brojizd = Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = " + insert_brojizd);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				Greska("Fale brojevi dokumenta !!!! - fatal error !");
				return false;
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

	/**
	 * Reads the oj flag of document types 300, 310 and 600 from tvrdokum into w_dali_300,
	 * w_dali_310 and w_dali_600; a missing type row returns false with a message. Both conversions
	 * call it first because every counter read and update depends on these flags.
	 */
	private boolean citaj_dalioj() {
		try {
			String sql = " select oj from tvrdokum "
					+ " where       "
					+ "poduzece = ?" + "  and " + "    "
					+ "sifdok =  300 ";
			System.out.println(sql);

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			String sql = " select oj from tvrdokum "
					+ " where       "
					+ "poduzece = ?" + "  and " + "    "
					+ "sifdok =  310 ";
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			sql = " select oj from tvrdokum "
					+ " where       "
					+ "poduzece = ?" + "  and " + "    "
					+ "sifdok =  600 ";
			System.out.println(sql);

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_600 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		return true;
	}
	
	/**
	 * Sets w_dali_ira from the fifth column of the first tchk row for program Vp03p01_1 under this
	 * company; with no row it stays 0 and the invoice path writes no tira row. Errors are only
	 * printed.
	 */
	private boolean read_chk() {
		try {
			final String sql = "select * from tchk where  " + "poduzece     = ?"
					+ " and program  = 'Vp03p01_1' "
					+ " order by 1,2,3 ";

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			final ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_ira = Integer.parseInt(rs.getString(5));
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
	
	/**
	 * Reads the sifdok 600 counter into insert_redbri. Unlike the other counter readers it throws
	 * instead of returning false, for a missing row as well as for a query error; pretvorba
	 * catches this and rolls back.
	 */
	private boolean citaj_broj() throws Exception {
		String pom = "   ";
		if (w_dali_600 == 1) {
			pom = "   and oj        = ?";
		}
		try {
			String sql = "select broj " + "         from tbroj "
					+ "       where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  600 " + pom;

			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_godina));
			if (w_dali_600 == 1) {
				// Per-unit counters use oj_za_iru when it is set, else the warehouse code;
				// update_broj, dodaj_ira, dodaj_glavu_fakture and mijenjaj_glavu_fakture repeat
				// this choice when w_dali_600 is 1, so all address the same unit.
				if (oj_za_iru == 0) {
					stmt_read.setInt(3, parseSifra(w_sifskla.getText()));
				}
				else {
					stmt_read.setInt(3, oj_za_iru);
				}
			}
			ResultSet rs = stmt_read.executeQuery();
			if(!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
			insert_redbri = rs.getInt(1);
			System.out.println("broj ira = " + insert_redbri);
			rs.close();
			stmt_read.close();
			return true;
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}


	/**
	 * Writes insert_redbri + 1 to the sifdok 600 counter chosen the same way as in citaj_broj;
	 * failures are thrown with the driver message attached.
	 */
	private boolean update_broj() throws Exception {
		try {
			String pom = "   ";
			if (w_dali_600 == 1) {
				pom = "   and oj        = ?";
			}
			final PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "         set broj = ? " + "    where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    =  600 " + pom);
			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, parseSifra(w_poduzece));
			stmt.setInt(3, parseSifra(w_godina));
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					stmt.setInt(4, parseSifra(w_sifskla.getText()));
				}
				else {
					stmt.setInt(4, oj_za_iru);
				}
			}
			stmt.executeUpdate();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage()));
		}
		return true;
	}

	/**
	 * Writes the current line into tira under the key company, year, insert_redbri and unit. It
	 * first picks w_sifpor, then looks for an existing row with that key: if found, its totals go
	 * into w_ira_* and mijenjaj_glavu_fakture adds the line's change; if not, dodaj_glavu_fakture
	 * inserts a new row. pretvorba calls it for the first converted line only.
	 */
	private boolean dodaj_ira() {
		System.out.println("-----------------------------stopapor za iru ");
		try {
			String sql = "select min(sifpor) from tporstop " + " where         " + "        status =  0  " + "and  "
					+ "poduzece  = ?";
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			System.out.println("stopapor za iru " + sql);
			if (rs.next()) {
				w_sifpor = rs.getString(1);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		try {
			int oj;
			// The unit is the per-warehouse choice when w_dali_600 is 1, otherwise the store code
			// w_trgovina from the launch arguments.
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					oj = parseSifra(w_sifskla.getText());
				}
				else {
					oj = oj_za_iru;
				}
			}
			else {
				oj = parseSifra(w_trgovina);
			}

			String sql = " select    poduzece "
					+ " ,  oj "
					+ "        ,  godina   "
					+ " ,  redbri   "
					+ " ,  brofak   "
					+ " ,  datfak   "
					+ " ,  datdvo   "
					+ " ,  sifpart  "
					+ " ,  maticni  "
					+ " ,  sifpor   "
					+ " ,  iznos    "
					+ " ,  neoporez "
					+ " ,  neizvoz  "
					+ " ,  neostalo "
					+ " ,  cl15osnov "
					+ " ,  cl15porez "
					+ " ,  kposnov   "
					+ " ,  kpporez   "
					+ " ,  rjeseno   "
					+ " ,  autom     "
					+ " ,  broobr    "
					+ " ,  opisfak   "
					+ " ,  automsk   "
					+ " ,  nulaosn   "
					+ " ,  autosk    "
					+ " ,  autook    "
					+ " ,  t10osnov  "
					+ " ,  t10porez  "
					+ " ,  dev       "
					+ " ,  iznosd    "
					+ " ,  netuzem   "
					+ " ,  t23osnov  "
					+ " ,  t23porez  "
					+ " ,   t25osnov  "
					+ " ,   t25porez  "
					+ " ,   t5osnov   "
					+ " ,   t5porez   "
					+ " ,   t13osnov  "
					+ " ,   t13porez " +
					 "       from tira " +
					 "          where poduzece  = ?" +
					 "   and godina    = ?" +
					 "   and redbri    = ?" +
					 "   and oj        = ?";
			System.out.println("Citam ira old" + sql);
			final PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, parseSifra(w_poduzece));
			stmt_read.setInt(2, parseSifra(w_godina));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, oj);
			ResultSet rs = stmt_read.executeQuery();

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

			// ako zapis u iri vec postoji mijenja se, inace se dodaje
			if (rs.next()) {
				// cl15osnov and cl15porez are loaded as the 22 totals and neoporez as the 0 total,
				// matching the columns mijenjaj_glavu_fakture writes them back to.
				w_ira_ukupno = Double.parseDouble(rs.getString("iznos"));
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
				w_ira_osnovica13 = Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13 = Double.parseDouble(rs.getString("t13porez"));
				if (!mijenjaj_glavu_fakture()) {
					return false;
				}
			} else {
				if (!dodaj_glavu_fakture()) {
					return false;
				}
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

	/**
	 * Inserts a new tira row from the current line: net = round(price × quantity) − round(rabat),
	 * VAT = round(net × stopa1 / 100) when dalipdv is 1, total = net + VAT. With price 12,
	 * quantity 3, rabat 10 % and stopa1 25 this gives net 36 − 3.6 = 32.4, VAT 8.10 and iznos
	 * 40.50, and 32.4 and 8.10 go into t25osnov and t25porez.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		try {
			final PreparedStatement stmt = con.prepareStatement("insert into tira ( " 
									+ " poduzece " 
									+ " ,  oj			" 
									+ " ,  godina   " 
									+ " ,  redbri   " 
									+ " ,  brofak   " 
									+ " ,  datfak   "
									+ " ,  datdvo   " 
									+ " ,  sifpart  " 
									+ " ,  maticni  " 
									+ " ,  sifpor   " 
									+ " ,  iznos    "
									+ " ,  neoporez " 
									+ " ,  neizvoz  " 
									+ " ,  neostalo " 
									+ " ,  cl15osnov" 
									+ " ,  cl15porez" 
									+ " ,  kposnov  " 
									+ " ,  kpporez  "
									+ " ,  rjeseno  " 
									+ " ,  autom    " 
									+ " ,  broobr   " 
									+ " ,  opisfak  "
									+ " ,  automsk  " 
									+ " ,  nulaosn  " 
									+ " ,  autosk   " 
									+ " ,  autook   "
									+ " ,  t10osnov " 
									+ " ,  t10porez " 
									+ " ,  dev      " 
									+ " ,  iznosd   "
									+ " ,  netuzem  "
									+ " ,  t23osnov " 
									+ " ,  t23porez "
									+ " ,  t25osnov " 
									+ " ,  t25porez "
									+ " ,  sifras   " 
									+ " ,  autogk   " 
									+ " ,  rj       "
									+ " ,  t5osnov  " 
									+ " ,  t5porez  "
									+ " ,  sifosl   " 
									+ " ,  siftran  "
									+ " ,  t13osnov " 
									+ " ,  t13porez " 
									+ " ,  brrac    " 
									+ " ,  prostor   " 
									+ " ,  napl_ur   "
									+ "  )  values (" + 
									"  ?," +//poduzece
									"          ?," +//oj
									"              ?," +//godina
									"          ?," +//redbri
									"          ?," +//brofak
									"          ?," +//datfak
									"          ?," +//datdvo
									"          ?," +//sifpart
									"          ?," +//maticni
									"          ?," +//sifpor
									"          ?," +//iznos
									"          ?," +//neoporez
									"          ?," +//neizvoz
									"          ?," +//neostalo
									"          ?," +//cl15osnov
									"          ?," +//cl15porez
									"          ?," +//kposnov
									"          ?," +//kpporez
									"          ?," +//rjeseno
									"          ?," +//autom
									"          ?," +//broobr
									"          ?," +//opisfak
									"          ?," +//automsk
									"          ?," +//nulaosn
									"          ?," +//autosk
									"          ?," +//autook
									"          ?," +//t10osnov
									"          ?," +//t10porez
									"          ?," +//dev
									"              ?," +//iznosd
									"          ?," +//netuzem
									"          ?," +//t23osnov
									"          ?," +//t23porez
									"          ?," +//t25osnov
									"          ?," +//t25porez
									"          ?," +//sifras
									"          ?," +//autogk
									"          ?," +//rj
									"          ?," +//t5osnov
									"          ?," +//t5porez
									"          ?," +//sifosl
									"          ?," +//siftran
									"          ?," +//t13osnov
									"          ?," +//t13porez
									"          ?," +//brrac
									"          ?," +//prostor
									"          ?" +//napl_ur
									" )");

			stmt.setInt(1, Integer.parseInt(w_poduzece)); // poduzece
			// This unit choice uses the same warehouse field as the lookup and the update.
			int trgoz_mp_iiuvat_oj = 0;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					trgoz_mp_iiuvat_oj = parseSifra(w_sifskla.getText());
				}
				else {
					trgoz_mp_iiuvat_oj = oj_za_iru;
				}
			}
			else {
				trgoz_mp_iiuvat_oj = Integer.parseInt(w_trgovina);
			}
			stmt.setInt(2, trgoz_mp_iiuvat_oj); // oj
			stmt.setInt(3, Integer.parseInt(w_godina)); // godina
			stmt.setInt(4, insert_redbri); // redbri
			stmt.setInt(5, insert_brojfak); // brofak
			stmt.setDate(6, new java.sql.Date( ( (java.util.Date) w_datizd.getValue() )
					.getTime() )); // datfak
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// datum dospijeca = datum izdatnice + rok dospijeca
			Calendar calendar = Calendar.getInstance();
			// datdvo is the order date plus w_dvo days, built from the date text and also shown in
			// w_datdvo; with rokdvo 30 it lands thirty days after datfak, with Calendar.add
			// carrying over month and year ends.
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7, new java.sql.Date( ( (java.util.Date) w_datdvo.getValue() )
					.getTime() ));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim())); // sifpart
			stmt.setString(9, w_pdvbroj); // maticni
			stmt.setInt(10, Integer.parseInt(w_sifpor)); // sifpor
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			// new_mpcije is overwritten here with the line's net value; the stock step has already
			// used the gross value.
			pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			new_mpcije = Fun.round(pom, 2);

			// rabat
			pom = 0;
			pom = (temp_rabsta * Double.parseDouble( jt.getValueAt( w_y, 6 ).toString() )
				/ 100.00) * Double.parseDouble( jt.getValueAt( w_y, 5 ).toString() );
			w_calc_rabat = Fun.round(pom, 2);
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);
			
			// porez
			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100.00;
			if (tobracpp_dalipdv == 1) {
				w_calc_por = Fun.round(pom, 2);
			} else {
				w_calc_por = 0;
			}

			// iznos is the gross total, net + VAT.
			stmt.setDouble(11, new_mpcije + w_calc_por);
			//neoporez
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			//neizvoz
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			//neostalo
			stmt.setDouble(14, MyDouble.parseDouble("0"));
			// cl15osnov
			if (tobracpp_dalipdv == 1) {
				// At most one rate pair receives the net and VAT, the one whose rate equals stopa1
				// (22 goes to cl15; 10, 23, 25, 5 and 13 to their t-columns). A rate that matches
				// none of them leaves every pair at 0 while iznos still includes the VAT.
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(15, new_mpcije);
				} else {
					stmt.setDouble(15, 0);
				}
				// cl15porez
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(16, w_calc_por);
				} else {
					stmt.setDouble(16, 0);
				}
			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}
			//kposnov
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			//kpporez
			stmt.setDouble(18, MyDouble.parseDouble("0"));

			//rjeseno
			stmt.setInt(19, 0);
			//autom
			stmt.setInt(20, 0);
			//broobr
			stmt.setInt(21, 0);
			//opisfak
			stmt.setString(22, "   ");
			//automsk
			stmt.setInt(23, 0);
			//nulaosn; neoporezivo ide u neoporez
			if (tobracpp_dalipdv == 1) {
				// Parameter 12 was bound to 0 above; binding it again replaces that value, so a 0
				// % rate or a non-VAT tax type puts the net into neoporez. nulaosn is 0 in every
				// case.
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24,  0);
					stmt.setDouble(12, new_mpcije); 
				} else {
					stmt.setDouble(24,  0);
				}
			} else {
				stmt.setDouble(24,  0);
				stmt.setDouble(12, new_mpcije); 
			}
			//autosk
			stmt.setInt(25, 0);
			//autook
			stmt.setInt(26, 0);
			//t10osnov
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(27, new_mpcije);
				} else {
					stmt.setDouble(27,  0);
				}
				// t10porez
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(28, w_calc_por);
				} else {
					stmt.setDouble(28, 0);
				}
			} else {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}
			//dev
			stmt.setInt(29, 0);
			//iznosd
			stmt.setDouble(30, 0);
			//netuzem
			stmt.setDouble(31, 0);
			//t23osnov
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32, new_mpcije);
				} else {
					stmt.setDouble(32, 0);
				}
				// t23porez
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, w_calc_por);
				} else {
					stmt.setDouble(33, 0);
				}
			} else {
				stmt.setDouble(32, 0);
				stmt.setDouble(33, 0);
			}
			//t25osnov
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, new_mpcije);
				} else {
					stmt.setDouble(34, 0);
				}
				// t25porez
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35, w_calc_por);
				} else {
					stmt.setDouble(35,0);
				}
			} else {
				stmt.setDouble(34, 0);
				stmt.setDouble(35, 0);
			}
			//sifras
			stmt.setInt(36, Integer.parseInt(w_sifprom.getText()));
			//autogk
			stmt.setDouble(37, 0);
			//rj
			stmt.setDouble(38, 0);
			//t5osnov
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 ==  5) {
					stmt.setDouble(39, new_mpcije);
				} else {
					stmt.setDouble(39, 0);
				}
				// t5porez
				if (tporstop_stopa1 ==  5) {
					stmt.setDouble(40, w_calc_por);
				} else {
					stmt.setDouble(40, 0);
				}
			} else {
				stmt.setDouble(39, 0);
				stmt.setDouble(40, 0);
			}
				
			//sifosl
			stmt.setDouble(41, tira_sifosl);
			//siftran
			stmt.setInt(42, tira_siftran);
			//t13osnov
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(43, new_mpcije);
				} else {
					stmt.setDouble(43, 0);
				}
				// t13porez
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(44, w_calc_por);
				} else {
					stmt.setDouble(44,0);
				}
			} else {
				stmt.setDouble(43, 0);
				stmt.setDouble(44, 0);
			}
			stmt.setInt(45, insert_brojfak); // brrac
			// prostor stores the launch warehouse argument w_skladiste, not the order's warehouse
			// in w_sifskla.
			stmt.setString(46, w_skladiste); // prostor
			stmt.setInt(47, 1); // napl_ur

			System.out.println(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Errors are rethrown with the driver message; dodaj_ira catches them and returns
			// false, which pretvorba turns into a rollback.
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
		return true;
	}

	/**
	 * Updates an existing tira row by adding the current line's change to the totals dodaj_ira
	 * loaded. The line's net and VAT are computed as in dodaj_glavu_fakture, and old_mpcije
	 * together with its VAT at stopa1 is subtracted, so a line number that already existed is
	 * counted once.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
			int oj;
			if (w_dali_600 == 1) {
				if (oj_za_iru == 0) {
					oj = parseSifra(w_sifskla.getText());
				}
				else {
					oj = oj_za_iru;
				}
			}
			else {
				oj = parseSifra(w_trgovina);
			}
			final PreparedStatement stmt = con.prepareStatement("update tira set " + "            datfak    = ?, "
							+ " datdvo    = ?, " + " sifpart   = ?, " + " maticni   = ?, "
							+ " sifpor    = ?, " + " iznos     = ?, " + " neoporez  = ?, "
							+ " neizvoz   = ?, " + " neostalo  = ?, " + " cl15osnov = ?, "
							+ " cl15porez = ?, " + " kposnov   = ?, " + " kpporez   = ?, "
							+ " nulaosn   = ?, " + " t10osnov  = ?, " + " t10porez  = ?, "
							+ " t23osnov  = ?, " + " t23porez  = ?, " + " t25osnov  = ?, "
							+ " t25porez  = ?, " + " t5osnov  = ?, " + " t5porez  = ? , " +
							" sifras   = ? ,"
							+ " sifosl    = ?, " + " siftran   = ?, " + "  t13osnov  = ?, "
							+ " t13porez  = ? " + " where " + " poduzece  = ?" + " and " + " godina    = "
							+ "?" + " and " + " redbri    = ?"
							+ "   and oj        = ?");

			stmt.setDate(1, new java.sql.Date( ( (java.util.Date) w_datizd.getValue() )
					.getTime() ));
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// datum dospijeca = datum izdatnice + rok dospijeca
			final Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(2, new java.sql.Date( ( (java.util.Date) w_datdvo.getValue() )
					.getTime() ));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim())); // sifpart
			stmt.setString(4, w_pdvbroj); // maticni

			stmt.setInt(5, Integer.parseInt(w_sifpor)); // sifpor
			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			new_mpcije = Fun.round(pom, 2);

			// rabat
			pom = 0;
			pom = ( temp_rabsta * 
					Double.parseDouble( jt.getValueAt( w_y, 6 ).toString() ) / 100.00 ) *
					Double.parseDouble( jt.getValueAt( w_y, 5 ).toString() );
			w_calc_rabat = Fun.round(pom, 2);
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);
			
			// porez
			pom = 0;
			pom = new_mpcije * tporstop_stopa1 / 100.00;
			if ( tobracpp_dalipdv == 1 ) {
				w_calc_por = Fun.round( pom, 2 );
			}
			
			// Old VAT is old_mpcije × stopa1 / 100, rounded to cents: 20 at 25 gives 5.00. The new
			// total is then stored iznos + net + VAT − old VAT − old value; with stored 100, net
			// 32.4, VAT 8.10 and no earlier line this is 140.50.
			double old_por = 0;
			if ( tobracpp_dalipdv == 1 ) {
				old_por = old_mpcije * tporstop_stopa1 / 100.00;
			} else {
				old_por = 0;
			}
			old_por = Fun.round( old_por, 2 );
			
			// iznos
			stmt.setDouble( 6, w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije );
			
			//neoporez
			stmt.setDouble(7, MyDouble.parseDouble("0"));
			//neizvoz
			stmt.setDouble(8, MyDouble.parseDouble("0"));
			//neostalo
			stmt.setDouble(9, MyDouble.parseDouble("0"));
			//cl15osnov
			if (tobracpp_dalipdv ==1) {
				// Only the pair whose rate equals stopa1 changes by new − old, and every other
				// pair is written back unchanged. When dalipdv is not 1, all rate pairs are
				// written as 0 and the net change goes to neoporez.
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(10, w_ira_osnovica22);
				}
				//cl15porez
				if (tporstop_stopa1 == 22) {
					stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
				} else {
					stmt.setDouble(11, w_ira_porez22);
				}
			} else {
				stmt.setDouble(10, 0);
				stmt.setDouble(11, 0);
			}
			//kposnov
			stmt.setDouble(12, MyDouble.parseDouble("0"));
			//kpporez
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			//nulaosn / neoporez
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(14, 0);
					stmt.setDouble( 7, w_ira_osnovica0 + new_mpcije - old_mpcije );
				} else {
					stmt.setDouble(14, 0);
					stmt.setDouble(7, w_ira_osnovica0);
				}
			} else {
					stmt.setDouble(14, 0);
					stmt.setDouble(7, w_ira_osnovica0 + new_mpcije - old_mpcije);
			}
			//t10osnov
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(15, w_ira_osnovica10);
				}
				//t10porez
				if (tporstop_stopa1 == 10) {
					stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
				} else {
					stmt.setDouble(16, w_ira_porez10);
				}
			} else {
				stmt.setDouble(15, 0);
				stmt.setDouble(16, 0);
			}
			//t23osnov
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(17, w_ira_osnovica23 + new_mpcije - old_mpcije );
				} else {
					stmt.setDouble(17, w_ira_osnovica23);
				}
				//t23porez
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(18,  w_ira_porez23 + w_calc_por - old_por);
				} else {
					stmt.setDouble(18,  w_ira_porez23);
				}
			} else {
				stmt.setDouble(17, 0);
				stmt.setDouble(18, 0);
			}
			//t25osnov
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(19,  w_ira_osnovica25 + new_mpcije - old_mpcije );
				} else {
					stmt.setDouble(19,  w_ira_osnovica25);
				}
			//t25porez
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(20,  w_ira_porez25 + w_calc_por - old_por);
				} else {
					stmt.setDouble(20, w_ira_porez25);
				}
			} else {
				stmt.setDouble(19, 0);
				stmt.setDouble(20, 0);
			}
			//t5osnov
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(21, w_ira_osnovica5 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(21,  w_ira_osnovica5);
				}
				//t5porez
				if (tporstop_stopa1 == 5) {
					stmt.setDouble(22, w_ira_porez5 + w_calc_por - old_por);
				} else {
					stmt.setDouble(22,w_ira_porez5);
				}
			} else {
				stmt.setDouble(21, 0);
				stmt.setDouble(22, 0);
			}

			stmt.setInt(23, Integer.parseInt(w_sifprom.getText().trim())); // sifras
			stmt.setInt(24, tira_sifosl); // sifosl
			stmt.setInt(25, tira_siftran); // siftran
			// The WHERE parameters 28 to 31 are bound before the t13 pair in 26 and 27; all 31 are
			// set before executeUpdate.
			stmt.setInt(28, parseSifra(w_poduzece));
			stmt.setInt(29, parseSifra(w_godina));
			stmt.setInt(30, insert_redbri);
			stmt.setInt(31, oj);
			//t13osnov
			if (tobracpp_dalipdv ==1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble(26, w_ira_osnovica13 + new_mpcije - old_mpcije);
				} else {
					stmt.setDouble(26,  w_ira_osnovica13);
				}
				//t13porez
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
		} catch (final Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
		return true;
	}

	private static int parseSifra(final String s) {
		// Trims before parsing so padded text such as " 12 " reads as 12; null or non-numeric text
		// throws, and each caller's catch turns that into a failure.
		return Integer.parseInt(s.trim());
	}

	// prebacivanje na centralni ispis poruka
	private void Greska( final String errmsg ) {
		// Shows the message through Fun.ErrDialog with this frame as parent.
		Fun.ErrDialog( f1, errmsg );
	}

	/**
	 * Entry point: builds the frame from the launch arguments and shows it; a constructor
	 * exception, such as too few arguments, is printed and no window appears.
	 */
	public static void main( final String[] args ) {
		try {
			final Vp04p03_4 frm = new Vp04p03_4( args );
			
			frm.setVisible( true );
		} catch ( final Exception ep ) {
			ep.printStackTrace();
			System.out.println( "Error in main" );
		}
	}
}

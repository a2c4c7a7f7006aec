/*
 * Loads one tpredgla_vp document, with its tvrprom data and its tpredsta_vp lines, into header
 * fields and a 999-row JTable. A button press then copies it in one JDBC transaction into
 * tizdgla_vp and tizdsta_vp, adjusts tzalihe_mp stock for each line and marks the source row with
 * statusdo 1. The constructor reads positional args and runs citaj_izdatnicu first, because it
 * fills the fields the other lookups bind. The action buttons are added only when ctrl_ponuda
 * accepts the source. Document numbers come from tbroj counters that are read and then stored plus
 * one, and tvrdokum's oj flags decide whether a counter is kept per sifskla. The helpers pass
 * values through instance fields such as w_y, the insert_ numbers, tartikli_, tporstop_ and
 * old_/new_ amounts, so they only work in the order the conversion methods call them.
 */
package hr.obradex.mpvp.vp03p05;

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

public class Vp03p05_2f extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf"
	 * through Fun.run.
	 */
	public String w_prghelp = "Vp03p05_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dateFormat = "";
	/**
	 * Most methods reassign con from IniXml.getConnection() before they query. The conversion
	 * methods turn auto-commit off on it, so their inserts and updates form one transaction only
	 * while getConnection keeps returning this same Connection.
	 */
	public Connection con;
	public Connection con1;
	public String naziv_cjenika = "Rekapitulacija primki";

	/**
	 * Default sifosl for the tira insert and update. citaj_obracpp replaces it only when the
	 * tobracpp row holds a non-zero sifosl, so a 0 there keeps 8.
	 */
	int tira_sifosl = 8;
	/**
	 * Default siftran. citaj_obracpp overwrites it with the tobracpp value whenever it finds a
	 * row, even when that value is 0.
	 */
	int tira_siftran = 1;

	public String url_dbf = "";
	public ResultSet rs1 = null;
	public ResultSet rs2 = null;
	public ResultSet rs3 = null;
	public ResultSet rs4 = null;
	public java.sql.Statement stmt_read = null;
	public java.sql.Statement stmt_read_plu = null;
	public java.sql.Statement stmt_read_barcode = null;
	public String databaseDriverName_dbf = "";
	/**
	 * Row capacity for getFileStats, citaj_izdatnicu and both conversion loops, each of which sets
	 * it to 999 before use. Source lines beyond the 999th are neither loaded nor converted.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	protected JLabel poruka1, poruka2, poruka3;
	public String sql_where = "";

	/**
	 * oj values read by citaj_dalioj from tvrdokum for sifdok 300, 310 and 600. When a flag is 1,
	 * the matching tbroj read and update append "and oj = ?" bound to w_sifskla; any other value
	 * uses the company-wide counter row.
	 */
	public int w_dali_300 = 0;
	public int w_dali_310 = 0;
	public int w_dali_600 = 0;
	/**
	 * Set to 1 when ctrl_ponuda rejects the source or when a constructor lookup throws. While it
	 * is 1, the two conversion buttons are not added to the panel.
	 */
	public int w_error = 0;

	/**
	 * Self-reference set in the constructor and passed as the parent window to Fun.ErrDialog in
	 * Greska.
	 */
	public Vp03p05_2f f1;

	/**
	 * The header fields also carry state: later queries and inserts parse their getText() values,
	 * so whatever citaj_izdatnicu puts into them is what gets stored. The f_sifra and f_brdok
	 * patterns have no grouping separator, so a code such as 1234 shows as "1234" and
	 * Integer.parseInt accepts it.
	 */
	public JFormattedTextField w_datum, w_brojizd, w_datizd, w_datdvo,
			w_sifpart, w_nazpart1, w_sifskla, w_rabgla, w_nazskla, w_sifprom,
			w_nazprom, w_siftrg, w_naztrg, w_primka, w_obracpp, w_nazobracpp,
			w_dvo, w_nacin_otp;
	/**
	 * Filled with the source komentar plus args[15] and written unchanged into
	 * tizdgla_vp.komentar.
	 */
	public JTextArea w_komentar;
	public JFormattedTextField w_sysdat;

	/**
	 * The p_ values and the w_ values below start as the same args[0] to args[6]. The p_ copies
	 * feed the button listeners and w_sifskla; the w_ copies are bound into SQL.
	 */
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
	 * Set from args[11]. It is the brojizd that ctrl_ponuda checks and update_ponuda marks in
	 * tpredgla_vp.
	 */
	public String w_ponuda = "0";
	public Object[][] porezi;

	/**
	 * Line grid with eight columns: 0 the 1-based row number, 1 sifart as text (empty means an
	 * unused row), 2 sifart as Integer, 3 name, 4 unit, 5 quantity, 6 price and 7 rabat percent.
	 * The conversion helpers read the current line through w_y.
	 */
	private JTable jt;
	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	public String w_filter = "";

	protected JLabel poruka, dummy;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public final JButton wartikli;
	public JComponent p_artikal;

	/**
	 * Filled by citaj_sifprom from positional columns 4 to 7 of the tvrprom row.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	/**
	 * Rates read by read_art_za_insert for the current article at the issue date. stopa1 is the
	 * rate behind every tax amount and rate bucket computed below.
	 */
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	/**
	 * Quantity and rounded value (vpcije times kolizl) of an existing tizdsta_vp line that
	 * ctrl_stavku_izdatnice finds and deletes. Both are 0 when no such line exists.
	 */
	public double old_kolicina = 0;
	public double old_mpcije = 0;

	/**
	 * Quantity and rounded price times quantity of the line just inserted. With the old_ values
	 * they form the stock delta applied by ins_zalihe and upd_zalihe.
	 */
	public double new_kolicina = 0;
	public double new_mpcije = 0;

	/**
	 * Current tzalihe_mp totals for the article. dodaj_zalihe resets them to 0 before the read, so
	 * a missing row starts from zero.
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
	 * Numbers used by the inserts. insert_brojizd and insert_brojfak come from the tbroj counters
	 * during conversion, and insert_brstaiz counts the lines inserted so far.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * Number taken from the tbroj 600 counter. It is the tira redbri and is also written as text
	 * into tizdgla_vp.izdat, where it stays 0 when that counter is not read.
	 */
	public int insert_redbri = 0;
	public int insert_brstaiz = 0;
	/**
	 * Parsed from args[16] in the constructor and written into tizdgla_vp.broobr.
	 */
	public int insert_broobr = 0;

	/**
	 * Per-article values set by read_art_za_insert. A packaging value of "U" makes both conversion
	 * loops skip the stock update for that line.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	/**
	 * Rabat percent of the current line, taken from column 7 by dodaj_stavku_izdatnice. The tira
	 * amount methods reuse it, so they must run for the same w_y right after that insert.
	 */
	public double temp_rabsta;
	/**
	 * vlapart from tpartner, parsed to int for the tizdgla_vp header. A null or non-numeric value
	 * makes that insert fail.
	 */
	public String w_vlapart;
	public String ddd, dday, dmonth, dyear, novi_datum;
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * Parsed from column 5 of the first tchk row for program Vp03p01_1. When it is 1, pretvorba
	 * also takes a 600 number and writes a tira row.
	 */
	public int w_dali_ira = 0;
	/**
	 * Smallest sifpor among tporstop rows with status 0, found by dodaj_ira and parsed into
	 * tira.sifpor.
	 */
	public String w_sifpor = "";

	public final JButton wok;
	/**
	 * Titles for the eight table columns. getFileStats builds rows of the same width.
	 */
	String[] titles = { "Red.\nbr", "Barcod", "Artikal",
			" Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat" };

	/**
	 * Read from tobracpp.dalipdv. With 1, tax is computed from stopa1; with any other value, zero
	 * tax is stored and the whole base goes to a non-taxed column.
	 */
	public int tobracpp_dalipdv = 1;
	public String w_pdvbroj = "";

	/**
	 * Totals of an existing tira row, loaded by dodaj_ira so that mijenjaj_glavu_fakture can add
	 * the new line's amounts to them. All are reset to 0 before each read.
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
	 * Text of the most recent failure, appended to the exception message in the conversion
	 * methods. Helpers that carry on after a soft error, such as the tcijene read, can also leave
	 * text here.
	 */
	public String w_greska = "";
	/**
	 * Stays 0 if Fun.GetCheck throws or returns a non-number. It is written into
	 * tizdgla_vp.vrplac.
	 */
	public int w_vrplac = 0;

	/**
	 * Taken from args[11] to args[14]. w_racun is the brojizd and w_prostor the sifskla bound in
	 * citaj_izdatnicu. w_datfak is the day-month-year text that becomes the issue date and the
	 * starting day for datdvo.
	 */
	public String w_racun = "";
	public String w_prostor = "";
	public String w_napl_ur = "";
	public String w_datfak = "";

	/**
	 * Builds the window for one source document from positional arguments, loads that document and
	 * its lookups, and adds the conversion buttons only when the load and ctrl_ponuda succeed.
	 */
	public Vp03p05_2f(String args[]) throws ParseException {

		super.setTitle("Fakturiranje po ugovorima");

		f1 = this;
		setSize(400, 150);
		Fun.center(this);

		// args[0] to args[6] fill both the p_ and w_ copies. args[7] and args[11] to args[16] feed
		// the fields below, and args[8] and args[10] are only printed. An array with fewer than 17
		// entries therefore throws before any window exists, and main catches that.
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
		// args[11] feeds three values: w_ponuda, w_racun and, further down, the initial
		// insert_brojizd.
		w_ponuda = args[11];

		w_racun = args[11];
		w_prostor = args[12];
		w_napl_ur = args[13];
		w_datfak = args[14];

		// A non-numeric args[16] throws NumberFormatException out of the constructor, and main
		// only prints it.
		insert_broobr = Integer.parseInt(args[16].trim());

		try {
			// A failed settings load is only printed. The get calls below still supply their own
			// defaults, such as "N/A" and dd/MM/yyyy.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// Every date split in this class takes the day from characters 0-1, the month from 3-4 and
		// the year from 6 onward. dateFormat must keep that layout, as the default does.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		con = IniXml.getConnection();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

			}
		});
		try {
			// Any exception here, including a non-numeric check value, leaves w_vrplac at 0.
			w_vrplac = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"Vp03p01", "VRPLAC"));
		} catch (Exception e1) {
		}

		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");

		DecimalFormat f_sifart = new DecimalFormat("########0");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartod.setValue(new Integer(0));

		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));

		// Recomputed as w_datfak plus rokdvo days when the tira row is inserted or updated.
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());

		// Overwritten in citaj_izdatnicu with the date parsed from w_datfak. Its text is later
		// re-split into yyyy-MM-dd for every date column and for the tporstop rate lookup.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		// Today's date, written into tizdgla_vp.sysdat.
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

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		// Labels to identify the fields
		JLabel w_sifartodLabel = new JLabel(
				Fun.Convert("@elite li stvarno pretvoriti ponudu "));
		JLabel w_sifartod1Label = new JLabel(Fun.Convert(" u fakturu? "));

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartod.setToolTipText(Fun.Convert(" Sve je jasno ???"));
		w_sifartod.setColumns(5);
		dummy = new JLabel("                                     ");
		dummy.setHorizontalAlignment(SwingConstants.CENTER);
		dummy.setForeground(Color.red);
		dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		poruka = new JLabel("                                  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Runs before the table exists and sets w_dali_ira, which only pretvorba reads.
		read_chk();

		// Layout the text controls in a panel
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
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
		gridbag.setConstraints(dummy, c);
		textControlsPane.add(dummy);

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(BorderFactory
						.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// The table starts with 999 blank rows, which citaj_izdatnicu overwrites from row 0 down.
		// The blank rows must exist before that call, because it writes into jt by index.
		Object[][] stats = getFileStats();
		jt = new JTable(stats, titles);

		System.out.println("args8" + args[8]);
		System.out.println("args10" + args[10]);

		try {
			// Until a tbroj counter is read, insert_brojizd holds the source number from args[11],
			// which citaj_izdatnicu shows in w_brojizd. A non-numeric value jumps to the catch and
			// sets w_error.
			insert_brojizd = Integer.parseInt(args[11]);
			// w_sifskla comes from p_skladiste (args[2]), not from the source row. Every later
			// query keyed on sifskla, on oj, or on siftrg in tcijene and tzalihe_mp reads this
			// field.
			w_sifskla.setValue(new Integer(p_skladiste));

			System.out.println("procitao parametre");
			// citaj_izdatnicu must come first, because it fills w_siftrg, w_obracpp, w_sifprom and
			// w_sifpart, which the following lookups bind. If it loads nothing, those fields stay
			// 0 and the lookups search for code 0.
			citaj_izdatnicu(args);
			System.out.println("procitao izdatnicu");
			citaj_trgovinu();
			System.out.println("procitao trgovinu");
			citaj_skladiste();
			System.out.println("procitao skladiste");
			citaj_obracpp();
			System.out.println("procitao obracpp");
			citaj_sifprom();
			System.out.println("procitao sifprom");
			citaj_sifpart();
			System.out.println("procitao partneraaaa");

			// Only ctrl_ponuda's result and an exception decide w_error. The other lookups report
			// a missing row through poruka and the name fields.
			if (!ctrl_ponuda()) {
				w_error = 1;
			}

		} catch (Exception e1) {
			System.out.println(e1);
			w_error = 1;
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema ponude !!!! "));

		}

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// wok is a field so that the wok1 listener can disable it after a successful conversion.
		wok = new JButton("Faktura");
		// Declared final so that its own listener can disable it.
		final JButton wok1 = new JButton("Izdatnica");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Runs pretvorba_i. On success the label shows the number taken from the tbroj 300
		// counter, and both buttons are disabled so this window cannot start a second conversion.
		// On failure, pretvorba_i has already rolled back and shown the error dialog.
		wok1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp04p01_4";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					if (pretvorba_i()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Ponuda je pretvorena u izdatnicu broj "
										+ insert_brojizd));
						wok.setEnabled(false);
						wok1.setEnabled(false);
					}
				}

				catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent A) {
				// The help path is helpDirectory, a slash and w_prghelp with ".pdf"; Fun.run
				// receives it as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				System.out.println(ppp);
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The help button is added in every case; the two conversion buttons are added only for a
		// clean load.
		if (w_error == 0) {
			p.add(wok);
			p.add(wok1);
		}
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

	public void actionPerformed(ActionEvent e) {
	}

	// JTable

	public Object[][] getFileStats() {

		// Builds the initial table data: 999 rows of eight cells, matching titles.
		wbrojac = 999;

		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;
		String pom = "";

		// Column 0 is the 1-based row number as a String and column 1 an empty String that marks
		// the row unused. Column 2 is an Integer 0, columns 3 and 4 empty Strings and columns 5 to
		// 7 Double 0.
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "" + (i + 1);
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

	/**
	 * Reads the source header, joined with tvrprom, and its tpredsta_vp lines with non-zero
	 * kolizl, keyed by w_poduzece, w_godina, w_prostor and w_racun. The results go into the header
	 * fields and table rows 0 to 998. It always returns true; an exception is printed and leaves
	 * whatever was loaded up to that point.
	 */
	private boolean citaj_izdatnicu(String[] args) {
		con = IniXml.getConnection();

		try {
			String sql = "select "
					+ "t1.datizd " + "	,"
					+ "t1.sifpart   ," + "t1.sifprom   ," + "t1.siftrg    ,"
					+ "t1.sifskla   ," + "t1.obracpp   ," + "t1.rabgla    ,"
					+ "t1.komentar  ," + "t1.nacotp    ," + "t1.obracpp   ,"
					+ "t1.bropri    ," + "t1.rokdvo    ," + "t2.nazprom   ,"
					+ "t3.brstaiz   ," + "t3.sifart    ," + "t3.kolizl    ,"
					+ "t3.vpcije    ," + "t3.rabsta    ," + "t3.nazart    ,"
					+ "t3.jm" + " from tpredgla_vp t1,"
					+ "tvrprom t2 , tpredsta_vp t3" + " where  "
					+ " t1.poduzece = ?" + "   and "
					+ " t1.godizd   = ?" + "   and "
					+ " t1.sifskla  = ?" + "   and "
					+ " t1.brojizd  = ?" + "   and "
					+ " t1.sifprom  = t2.sifprom " + "   and "
					+ " t1.poduzece = t2.poduzece " + "   and "
					+ " t3.poduzece = t1.poduzece " + "   and "
					+ " t3.godizd   = t1.godizd" + "   and "
					+ " t3.sifskla  = t1.sifskla  " + "   and "
					+ " t3.kolizl  != 0 " + "   and "
					+ " t3.brojizd  = t1.brojizd" + " order by 1,7 ";

			System.out.println("citammmmmmm" + sql);

			// This local stmt_read hides the field of the same name, so the field stays null.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_prostor.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_racun.trim()));
			ResultSet rs = stmt_read.executeQuery();

			wbrojac = 999;

			int i = 0;
			// The loop ends at the first call to rs.next() that returns false, or after 999 rows.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false)
					break;

				// Header fields are set from the first joined row only. The join repeats the same
				// tpredgla_vp values on every line row.
				if (i == 0) {
					// The issue date comes from w_datfak (args[14]), not from the stored datizd.
					// Calendar months are zero-based, hence the minus one. The time of day keeps
					// the current clock time, because the instance from getInstance is not
					// cleared.
					ddd = w_datfak;
					dday = ddd.substring(0, 2);
					dmonth = ddd.substring(3, 5);
					dyear = ddd.substring(6);

					// Making date
					java.util.Calendar calendar = Calendar.getInstance();
					calendar.set(Integer.parseInt(dyear),
							Integer.parseInt(dmonth) - 1,
							Integer.parseInt(dday));

					w_datizd.setValue(calendar.getTime());

					// Shows the source number for now; the conversion replaces it with the new
					// counter number.
					w_brojizd.setValue(new Integer(insert_brojizd));

					w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));

					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					// The stored komentar is joined to args[15] with a space. A NULL komentar
					// becomes the text "null".
					w_komentar.setText(rs.getString("komentar") + " "
							+ args[15].trim());
				}

				System.out.println("-------->" + rs.getString("brstaiz"));
				// Column 1 holds sifart as text, so the conversion loops treat the row as filled.
				// Column 2 holds the same code as an Integer for later parsing. A non-numeric
				// sifart throws here and ends the load at this row.
				jt.setValueAt(new Integer(i + 1), i, 0); // Red.br
				jt.setValueAt(rs.getString("sifart"), i, 1); // Barcod
				jt.setValueAt(new Integer(rs.getString("sifart")), i, 2); // Sifra
				jt.setValueAt(rs.getString("nazart"), i, 3); // Naz art
				jt.setValueAt(rs.getString("jm"), i, 4); // JM
				// Quantity, price and rabat percent are parsed from the column strings. A NULL in
				// any of them throws and stops the load.
				jt.setValueAt(new Double(rs.getString("kolizl")), i, 5); // Kolic

				jt.setValueAt(new Double(rs.getString("vpcije")), i, 6); // Cijena
				jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Looks up w_siftrg in ttrgovin, joins the linked tpartner and writes nazpart1 into w_naztrg.
	 * It returns false only when no row matches; an exception is printed and the method still
	 * returns true.
	 */
	private boolean citaj_trgovinu() {
		con = IniXml.getConnection();

		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1   "
					+ " from ttrgovin t1 ,tpartner t2"
					+ " where t1.poduzece = ?"
					+ " and   t2.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
				w_siftrg.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_naztrg.setValue(rs.getString("nazpart1"));
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Looks up w_sifskla in tskladis and writes nazskla into w_nazskla. It returns false only when
	 * no row matches; an exception returns true.
	 */
	private boolean citaj_skladiste() {
		con = IniXml.getConnection();

		try {
			String sql = "select  sifskla,         nazskla   "
					+ " from tskladis  where poduzece = ?"
					+ " and   sifskla   = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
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
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Loads the tvrprom row for w_sifprom, limited to oznaka 2. The name and the four tvrprom_
	 * fields are read by column position 3 to 7, so they depend on the table's column order. A
	 * missing row shows a message and returns false; an exception returns true.
	 */
	private boolean citaj_sifprom() {

		con = IniXml.getConnection();
		try {
			String sql = "select * from tvrprom where      poduzece = ? "
					+ "and  "
					+ "oznaka   =  2 "
					+

					"and  " + "sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}

			else {
				w_nazprom.setValue(rs.getString(3));

				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));

				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	/**
	 * Loads the partner for w_sifpart. It fills w_nazpart1, w_vlapart for the tizdgla_vp header
	 * and w_pdvbroj, which goes into tira.maticni. A missing row returns false; an exception
	 * returns true.
	 */
	private boolean citaj_sifpart() {
		con = IniXml.getConnection();

		try {
			String sql = " select * from tpartner  where "
					+ "sifpart  = ?"
					+ "   and "
					+ "poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			} else {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart = rs.getString("vlapart");
				w_pdvbroj = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Returns the iban of the first matching tpartner row, which the header insert stores as
	 * zirorac. It returns an empty string when no row matches or the query throws, and null when
	 * the column itself is NULL.
	 */
	private String citaj_iban() {
		String result = "";
		con = IniXml.getConnection();

		try {
			String sql = " select * from tpartner  where "
					+ "sifpart  = ?"
					+ "   and "
					+ "poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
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
	 * Loads the tobracpp row for w_obracpp. It sets the name, tobracpp_dalipdv, which switches tax
	 * on when 1, and the sifosl/siftran pair for tira. A missing row returns false; an exception
	 * returns true and keeps the defaults.
	 */
	private boolean citaj_obracpp() {
		con = IniXml.getConnection();

		try {
			String sql = "select sifobrac,         nazobrac,         dalipdv ,         sifosl  ,         siftran    from tobracpp  "
					+ "where poduzece = ?"
					+ "   and sifobrac = ?"
					+ " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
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
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				tobracpp_dalipdv = rs.getInt("dalipdv");
				if (Fun.myGetInt(rs, "sifosl") != 0)
					tira_sifosl = Fun.myGetInt(rs, "sifosl");
				tira_siftran = Fun.myGetInt(rs, "siftran");

				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Full conversion. It takes tbroj 300 and 310 numbers and, when w_dali_ira is 1, a 600 number.
	 * It writes the tizdgla_vp header, every filled table line with its stock change and a tira
	 * entry, marks the source and commits once. It returns the new 310 number, or -1 after a
	 * rollback and an error dialog.
	 */
	public int pretvorba() {

		int result = 0;

		con = IniXml.getConnection();

		try {
			// Auto-commit is turned off, so that a failure in any later step can undo the counter
			// updates and inserts made so far.
			con.setAutoCommit(false);

			System.out.println("INSERTISEM");

			/* ******** citam brojeve dokumenata *********** */
			if (!citaj_dalioj()) {
				throw new Exception(
						" Greska kod citaj_dalioj!!\n" + w_greska);
			}

			// Each counter is read, then stored back plus one. For example, a tbroj broj of 57
			// gives this document 57 and leaves 58 for the next. The read and the update are in
			// the same transaction.
			if (!citaj_broj_izdatnice()) {
				throw new Exception(
						" Greska kod citaj_broj_izdatnice !!\n" + w_greska);
			}

			if (!update_broj_izdatnice()) {
				throw new Exception(
						" Greska kod update_broj_izdatnice !!\n" + w_greska);
			}

			if (!citaj_broj_fakture()) {
				throw new Exception(
						" Greska kod citaj_broj_fakture !!\n" + w_greska);
			}

			if (!update_broj_fakture()) {
				throw new Exception(
						" Greska kod update_broj_fakture !!\n" + w_greska);
			}

			// The 600 counter is used only when tchk enables it. Otherwise insert_redbri keeps its
			// current value, which the header stores in izdat.
			if (w_dali_ira == 1) {
				if (!citaj_broj()) {
					throw new Exception(" Greska citaj_broj !!\n" + w_greska);
				}
				if (!update_broj()) {
					throw new Exception(" Greska update_broj !!\n" + w_greska);
				}
			}

			// The header goes in before the lines, with insert_brojizd and insert_brojfak already
			// taken.
			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(
						" Greska kod dodaj_glavu_izdatnice !!\n" + w_greska);
			}
			// Inserting jt rows into tizdsta_vp

			wbrojac = 999;

			int i = 0;
			// Reset so that the first filled line gets item number 1. dodaj_stavku_izdatnice adds
			// one before each insert.
			insert_brstaiz = 0;
			boolean prvi_prolaz = true;

			for (i = 0; i < wbrojac; i++) {
				w_y = i;

				// Rows with an empty column 1 are skipped. citaj_izdatnicu fills rows contiguously
				// from row 0, so every row after the last loaded one is skipped.
				if (jt.getValueAt(w_y, 1).toString().compareTo("") == 0)
					continue;

				// Deletes any existing line with this item number and records its amounts in
				// old_kolicina and old_mpcije, so the stock and tira deltas below account for it.
				if (!ctrl_stavku_izdatnice()) {
					throw new Exception(
							" Greska kod ctrl_stavku_izdatnice !!\n"
									+ w_greska);
				}

				if (!dodaj_stavku_izdatnice()) {
					throw new Exception(
							" Greska kod dodaj_stavku_izdatnice !!\n"
									+ w_greska);
				}

				Fun.MyDebug(" dodo stavku--" + tartikli_ambalaza + "---");

				// The stock update is skipped for packaging value "U". tartikli_ambalaza was set
				// by read_art_za_insert inside the insert just above. A NULL ambalaza would throw
				// here and roll everything back.
				if ((tartikli_ambalaza.compareTo("U"))
						!= 0) {
					if (!dodaj_zalihe()) {
						throw new Exception(" Greska kod  dodaj_zalihe !!\n"
								+ w_greska);
					}
				}

				Fun.MyDebug(" dodo zalihe--");

				// dodaj_ira runs for the first filled line only, so the tira amounts come from
				// that line's price, quantity, rabat and rate.
				if (w_dali_ira == 1) {
					if (prvi_prolaz) {
						if (!dodaj_ira()) {
							throw new Exception(
									" Greska  dodaj_ira !!\n" + w_greska);
						}
					}

					prvi_prolaz = false;
				}

				Fun.MyDebug(" dodo iruuuu");

			}

			Fun.MyDebug(" zavrsena petlja stavkiii--");

			// Runs after every line has been inserted and marks the source as converted inside the
			// same transaction.
			if (!update_ponuda()) {
				throw new Exception(" Greska kod update_ponuda !!\n"
						+ w_greska);
			}

			result = insert_brojfak;

			// Nothing is visible in the database before this commit. Every failure before it lands
			// in the rollback below.
			con.commit();

			// Only after the commit is the new 310 number passed in par[7] to
			// Vp03p99_11.proknjizi_fakturu_u_iru, with the session values in par[0] to par[6].
			if (w_dali_ira == 1) {
				// posting iz fakture u IRU
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				par[7] = insert_brojfak + "";

				Vp03p99_11.proknjizi_fakturu_u_iru(par);
			}

		} catch (Exception sqle) {
			// Rolls back, restores auto-commit and shows the message in a dialog. Exceptions
			// raised while doing so are ignored.
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback " + w_greska);
				Greska(sqle.getLocalizedMessage());
			} catch (Exception ep) {
			}
			return -1;
		}
		// On success, auto-commit is restored separately, because the catch above returns early.
		try {
			con.setAutoCommit(true);
		}

		catch (Exception e) {
		}

		return result;
	}

	/**
	 * Conversion used by the second button. It takes only a tbroj 300 number and writes the
	 * header, the lines and the stock changes; no 310 or 600 counter is read and no tira row is
	 * written. The header's brojfak therefore gets whatever insert_brojfak holds, 0 in a fresh
	 * window. It returns true after the commit and false after a rollback.
	 */
	private boolean pretvorba_i() {

		try {
			// Works on the con left by the constructor's lookups. citaj_dalioj still needs
			// tvrdokum rows for 300, 310 and 600 to succeed.
			con.setAutoCommit(false);

			Fun.MyDebug("INSERTISEM - pretvorba_i !!!");

			/* ******** citam brojeve dokumenata *********** */
			if (!citaj_dalioj()) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - citaj_dalioj !!\n"
								+ w_greska);
			}

			if (!citaj_broj_izdatnice()) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - citaj_broj_izdatnice !!\n"
								+ w_greska);
			}

			// The counter is advanced inside the transaction, so a failure in a later step also
			// undoes it.
			if (!update_broj_izdatnice()) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu  - update_broj_izdatnice !!\n"
								+ w_greska);
			}

			if (!dodaj_glavu_izdatnice()) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu - dodaj_glavu_izdatnice !!\n"
								+ w_greska);
			}
			// Inserting jt rows into tizdsta_vp

			wbrojac = 999;

			int i = 0;
			insert_brstaiz = 0;

			// Same line loop as pretvorba, without the tira step: the delete-and-capture check,
			// the line insert, then stock unless packaging is "U".
			for (i = 0; i < wbrojac; i++) {
				w_y = i;

				if (jt.getValueAt(w_y, 1).toString().compareTo("") == 0)
					continue;

				if (!ctrl_stavku_izdatnice()) {
					throw new Exception(
							" Greska kod pretvorbe u izdatnicu - ctrl_stavku_izdatnice()!!\n"
									+ w_greska);
				}

				if (!dodaj_stavku_izdatnice()) {
					throw new Exception(
							" Greska kod pretvorbe u izdatnicu - dodaj_stavku_izdatnice !!\n"
									+ w_greska);
				}

				if ((tartikli_ambalaza.compareTo("U"))
						!= 0) {
					if (!dodaj_zalihe()) {
						throw new Exception(
								" Greska kod  pretvorbe u izdatnicu - dodaj_zalihe !!\n"
										+ w_greska);
					}
				}

			}

			Fun.MyDebug(" zavrsio for next petlju ");

			// The source is marked only after every line has gone in. A failure here rolls back
			// all the lines as well.
			if (!update_ponuda()) {
				throw new Exception(
						" Greska kod pretvorbe u izdatnicu !!\n" + w_greska);
			}

			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println(sqle.toString());
				System.out.println("rollback  " + w_greska);
				Greska(sqle.getLocalizedMessage());
			} catch (Exception ep) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		}

		catch (Exception e) {
		}

		return true;
	}

	/**
	 * Loads sifpor and ambalaza for article s from tartikli. It then loads the tporstop rates for
	 * that sifpor in force on the issue date. It returns false when either lookup finds nothing or
	 * throws, and the caller then aborts the whole conversion.
	 */
	private boolean read_art_za_insert(String s) {

		con = IniXml.getConnection();

		System.out.println("Artikal artikal");

		// These locals hide the fields of the same names, so the date split here leaves the fields
		// untouched.
		String ddd, dday, dmonth, dyear, novi_datum;

		try {

			String sql = "select  t1.sifart ,  "
					+ "  " + "  t1.nazart ,  " + "  t1.ambalaza ,  "
					+ "  " + "  t1.sifpor  "
					+ "from tartikli t1 " + "  where  "
					+ "        " + "  t1.sifart    = ?"
					+ "  and" + "          " + "  t1.poduzece  = ?";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// s is column 2 of the current row. A non-numeric value throws, sets w_greska and
			// returns false.
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// A missing article only sets poruka, so w_greska keeps whatever text it held before.
			if (rs.next() == false) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));

				stmt_read.close();

				return false;
			}

			else {

				System.out.println("Artikallllllllll");

				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));

				tartikli_ambalaza = rs.getString("ambalaza");
			}

			stmt_read.close();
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

		// stopa poreza vazeca na datum izdatnice

		try {

			// If the split fails, the locals keep their single-space values and the date bound
			// below becomes the text " - - ".
			try {

				ddd = w_datizd.getText().trim();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

			}

			catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// The date is formatted as yyyy-MM-dd and compared with datum_vazenja. Rows are sorted
			// newest first, so the first row is the latest rate that started on or before the
			// issue date. With rates starting on two earlier days, the later one is used.
			novi_datum = (dyear) + "-" + dmonth + "-" + dday;

			con = IniXml.getConnection();
			String sql = "select * from tporstop where        sifpor   = ?"
					+ " and  " + "poduzece =  ?"
					+ " and  datum_vazenja <=  ?"
					+ " order by datum_vazenja desc ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, tartikli_sifpor);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setString(3, novi_datum);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Za {ifru poreza "
								+ tartikli_sifpor + " ne  postoje prijavljene stope !"));

				stmt_read.close();

				return false;
			}

			else {

				System.out.println("Naso porezzzz");

				// Each rate and code is trimmed and parsed. A NULL column throws, and the method
				// returns false.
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
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			return false;
		}
		return true;
	}

	/**
	 * Marks the source tpredgla_vp row (w_sifskla, w_godina, w_ponuda) with statusdo 1, which
	 * ctrl_ponuda treats as already converted. It stores insert_brojizd in both bropri and
	 * brojfak. An update that matches no row still returns true.
	 */
	private boolean update_ponuda() {
		con = IniXml.getConnection();
		try {

			PreparedStatement stmt = con.prepareStatement("update tpredgla_vp "
					+ "   set statusdo = ?, " + "     bropri   = ?, " + "     brojfak  = ? " + "   where "
					+ "         " + " poduzece  = ?" + " and "
					+ "    sifskla   = ?"
					+ " and " + "    godizd    = ?" + " and "
					+ "    brojizd   = ?");

			stmt.setInt(1, 1);
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, insert_brojizd);
			stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_godina.trim()));
			stmt.setInt(7, Integer.parseInt(w_ponuda.trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Decides whether the source may be converted. It returns false with a message when statusdo
	 * is 1, or when the query throws. A missing source row returns true before the status test,
	 * and any statusdo other than 1 passes.
	 */
	private boolean ctrl_ponuda() {

		int w_statusdo = 0;

		con = IniXml.getConnection();

		try {

			String sql = "select "
					+ "  statusdo "
					+ "     " + "from tpredgla_vp " + "  where " + "        "
					+ "  poduzece  = ?" + "  and "
					+ "         " + "  sifskla   = ?" + "  and "
					+ "         " + "  godizd    = ?" + "  and "
					+ "         " + "  brojizd   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_ponuda.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				w_statusdo = 1;
				stmt_read.close();
				return true;

			} else {
				w_statusdo = Integer.parseInt(rs.getString("statusdo"));
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		if (w_statusdo == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! "));
			w_greska = Fun
					.Convert("Dokument je ve\u0107 pretvoren u izdatnicu! ");

			return false;
		}

		return true;
	}

	/**
	 * Runs before each line insert for row w_y. It looks for an existing tizdsta_vp line under the
	 * new insert_brojizd with brstaiz equal to the row number, saves its quantity and value as
	 * old_kolicina and old_mpcije, then deletes it. It returns false only when a statement throws.
	 */
	private boolean ctrl_stavku_izdatnice() {

		con = IniXml.getConnection();

		try {

			String sql = "select "
					+ "  * "
					+ "     " + "from tizdsta_vp " + "  where " + "        "
					+ "  poduzece  = ?" + "  and "
					+ "         " + "  sifskla   = ?" + "  and "
					+ "         " + "  godizd    = ?" + "  and "
					+ "         " + "  brojizd   = ?"
					+ "  and " + "         " + "  brstaiz   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_brojizd);
			// brstaiz is bound from column 0, the 1-based row number. Because rows are filled
			// contiguously, this matches the insert_brstaiz the next insert will use.
			stmt_read.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {
				old_kolicina = 0;
				old_mpcije = 0;

				// Stavka nije pronadena --> uzmi default vrijednosti NULA
				stmt_read.close();

			} else {
				// old_mpcije is vpcije times kolizl, rounded half-up to two places. For example,
				// 0.125 times 3 gives 0.375, stored as 0.38. BigDecimal(double) takes the exact
				// binary value, so a product whose decimal form ends in 5 can still round down.
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Double.parseDouble(rs.getString("vpcije"))
						* Double.parseDouble(rs.getString("kolizl"));
				double pom = 0;
				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(0);

				pom = old_mpcije;
				a = new BigDecimal(pom);
				b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
				old_mpcije = (b).doubleValue();

				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		try {

			con = IniXml.getConnection();

			// The line is deleted even when the select found nothing, so the insert that follows
			// never meets a duplicate item number.
			PreparedStatement stmt = con.prepareStatement("delete "
					+ "     " + "from tizdsta_vp " + "  where " + "        "
					+ "  poduzece  = ?" + "  and "
					+ "         " + "  sifskla   = ?" + "  and "
					+ "         " + "  godizd    = ?" + "  and "
					+ "         " + "  brojizd   = ?"
					+ "  and " + "         " + "  brstaiz   = ?");

			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, insert_brojizd);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim()));

			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		return true;

	}

	private boolean dodaj_stavku_izdatnice() {

		try {

			// The article's tax code and packaging flag are loaded into fields here. A failed
			// lookup stops the line, so values from the previous row are never used.
			if (!read_art_za_insert(jt.getValueAt(w_y, 2)
					.toString().trim())) {
				return false;
			}

			// Receipt reference for the article: bropri, brstapri and datpri. They stay 0/empty
			// when tcijene has nothing.
			int w_bropri = 0;
			int w_brstapri = 0;
			String w_datpri = "";
			// ucitati bropri koji odgovara primljenoj ulaznoj cijeni

			con = IniXml.getConnection();
			// tcijene is read by sifart and poduzece, with siftrg bound from w_sifskla. A missing
			// row or an exception leaves the receipt numbers at 0, and the tprista_vp read below
			// is then skipped.
			try {

				String sql = "select "
						+ "  bropri    ," + "  brstapri  ," + "  datpri   " + "     "
						+ "from tcijene "
						+ "  where "
						+ "         " + "  sifart    = ?" + "  and "
						+ "         " + "  poduzece  = ?" + "  and "
						+ "         " + "  siftrg    = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2)
						.toString().trim()));
				stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next() == false) {
					w_bropri = 0;
					w_brstapri = 0;

				} else {

					w_bropri = Integer.parseInt(rs.getString("bropri"));
					w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					w_datpri = rs.getString("datpri");

				}

				stmt_read.close();
			}

			catch (Exception sqle) {
				w_bropri = 0;
				w_brstapri = 0;
				System.out.println("Exeption kod citanja cijena");
				w_greska = "Exeption kod citanja cijena";
			}

			// cijena i marza iz stavke primke
			double w_vpcije = 0;
			double w_marza = 0;
			double w_calc_rabat = 0;

			con = IniXml.getConnection();
			try {
				// Runs only with a receipt number. It reads mpcije into w_vpcije and jmpmarza into
				// w_marza; a missing row or an exception leaves both at 0.
				if (w_bropri != 0) {

					String sql = "select *"
							+ "    " + "from tprista_vp " + "  where "
							+ "        " + "  poduzece    = ?"
							+ "  and " + "         " + "  sifskla   = ?"
							+ "  and "
							+ "         " + "  bropri    = ?"
							+ "  and " + "         " + "  brstapri  = ?"
							+ "  and " + "         "
							+ "  datpri    = ?";

					System.out.println(sql);

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					stmt_read.setInt(3, w_bropri);
					stmt_read.setInt(4, w_brstapri);
					stmt_read.setString(5, w_datpri);
					ResultSet rs = stmt_read.executeQuery();

					if (rs.next() == false) {
						System.out.println("Ne postojiiiii");
					} else {
						w_vpcije = Fun.myGetDouble(rs, "mpcije");

						w_marza = Fun.myGetDouble(rs, "jmpmarza");

					}

					stmt_read.close();

				}
			}

			catch (Exception sqle) {

				System.out.println("NEMA cijeneee" + sqle.getMessage());

			}

			double pom = 0;
			BigDecimal b = new BigDecimal(0);
			BigDecimal a = new BigDecimal(0);
			new_kolicina = 0;
			new_mpcije = 0;

			// Incremented before the insert, so the first line stored is item 1. On failure the
			// whole transaction is rolled back and the next run resets the counter.
			insert_brstaiz += 1;

			temp_rabsta = Double.parseDouble(jt.getValueAt(w_y, 7).toString());

			con = IniXml.getConnection();

			// 25 positional values in tizdsta_vp column order. Indices are bound out of order (14
			// after 20), which is allowed because each setter targets its own index.
			PreparedStatement stmt = con.prepareStatement("insert into "
					+ "     tizdsta_vp  values "
					+ "  (  ?,?,?,?,?, " + "     ?,?,?,?,?, "
					+ " ?,?,?,?,?, " + " ?,?,?,?,?, " + " ?,?,?,?,? )");

			stmt.setInt(1, Integer.parseInt(w_poduzece));

			stmt.setInt(2, insert_brojizd);

			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_brstaiz);

			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 2)
					.toString()));

			// Parameter 6 is the issue date as yyyy-MM-dd. A parse failure is only printed here.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));

			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));

			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));

			stmt.setDouble(10, Double.parseDouble(jt.getValueAt(w_y, 5)
					.toString()));
			System.out.println("------kolicina--------");
			System.out.println("------kolicina--------"
					+ Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			// MP

			pom = 0;
			// Parameter 11 is (margin + table price − receipt price) × quantity, bound without
			// rounding. For example, margin 2, price 10, receipt price 8 and quantity 3 give (2 +
			// 10 − 8) × 3 = 12.
			pom = ((w_marza) + (Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString())
					- w_vpcije))
					* (Double.parseDouble(jt.getValueAt(w_y, 5).toString()));

			b = new BigDecimal(0);
			a = new BigDecimal(pom);

			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			stmt.setDouble(11, pom);

			stmt.setDouble(12, Double.parseDouble(jt.getValueAt(w_y, 6)
					.toString()));

			stmt.setDouble(13, 0);

			stmt.setDouble(15, 0);

			stmt.setDouble(16, 0);

			// Parameter 17 is the article's stopa1 when tax applies, otherwise 0.
			if (tobracpp_dalipdv == 1)
				stmt.setDouble(17, tporstop_stopa1);

			else
				stmt.setDouble(17, 0);

			stmt.setDouble(18, 0);

			stmt.setInt(19, tartikli_sifpor);

			// rabat na cijenu samo
			pom = 0;
			// Rabat amount = percent × price / 100 × quantity, bound unrounded as parameter 20.
			// For example, 10% of price 10 on quantity 3 is 10 × 10 / 100 × 3 = 3.
			pom = temp_rabsta
					* Double.parseDouble(jt.getValueAt(w_y, 6).toString())
					/ 100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			b = new BigDecimal(0);
			a = new BigDecimal(pom);

			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			// rabat !!!
			stmt.setDouble(20, pom);

			w_calc_rabat = pom;

			pom = 0;
			// Tax = (price × quantity − rabat) × stopa1 / 100, rounded half-up. With price 10,
			// quantity 3, rabat 3 and a 25 rate: (30 − 3) × 25 / 100 = 6.75. Parameter 14 gets 0
			// when dalipdv is not 1.
			pom = ((Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double
					.parseDouble(jt.getValueAt(w_y, 5).toString())) - w_calc_rabat)
					* tporstop_stopa1 / 100;
			b = new BigDecimal(0);
			a = new BigDecimal(pom);

			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			if (tobracpp_dalipdv == 1)
				stmt.setDouble(14, b.doubleValue());
			else
				stmt.setDouble(14, 0);

			// Parameters 21 to 25: the rabat percent, the table's name and unit texts, a 0 and the
			// constant "1".
			stmt.setDouble(21, temp_rabsta);
			System.out.println("rabsta =" + temp_rabsta);

			stmt.setString(22, jt.getValueAt(w_y, 3)
					.toString());

			stmt.setString(23, jt.getValueAt(w_y, 4)
					.toString());

			stmt.setInt(24, 0);

			stmt.setString(25, "1");

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			System.out.println(stmt.toString());

			stmt.executeUpdate();
			stmt.close();

			// The stock values come from the row just stored. new_mpcije is the gross price ×
			// quantity rounded half-up, before rabat: 10 × 3 gives 30.00 while the tax base above
			// is 27.
			new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			pom = 0;
			pom = Double.parseDouble(jt.getValueAt(w_y, 6).toString())
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());

			b = new BigDecimal(0);
			a = new BigDecimal(pom);

			b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

			new_mpcije = (b).doubleValue();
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
	 * Applies the current line's stock change to tzalihe_mp, keyed by poduzece, siftrg (bound from
	 * w_sifskla), godzal and sifart. A missing row is created with ins_zalihe; an existing one is
	 * rewritten with upd_zalihe from the totals read here.
	 */
	private boolean dodaj_zalihe() {

		con = IniXml.getConnection();

		try {

			String sql = "select "
					+ "  kolzal ," + "             "
					+ "vrizal ," + "             "
					+ "kolizl ," + "             "
					+ "vriizl " + "          "
					+ "from tzalihe_mp " + "     where " + " "
					+ "poduzece  = ?" + "   and " + " "
					+ "siftrg    = ?"
					+ "   and " + " " + "godzal    = ?"
					+ "   and " + " " + "sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			// No stock row yet: the tzalihe_ fields are still 0, so ins_zalihe stores only the
			// delta.
			if (rs.next() == false) {
				// zalihe nema ovog artikla na ovom skladistu pa zovi funkciju
				// ins_zalihe()
				if (!ins_zalihe()) {
					return false;
				}
			} else {

				// Columns are read by position in the order of the select list: kolzal, vrizal,
				// kolizl, vriizl.
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				if (!upd_zalihe()) {
					return false;
				}

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}
		return true;
	}

	/**
	 * Inserts a new 16-column tzalihe_mp row for the current article, using the zeroed tzalihe_
	 * totals plus the delta. Columns 5 and 15 get NULL, column 16 the issue date, and the other
	 * flag columns 0.
	 */
	private boolean ins_zalihe() {

		con = IniXml.getConnection();

		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tzalihe_mp values "
							+ " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(w_poduzece));

			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2)
					.toString().trim()));

			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));

			stmt.setInt(4, Integer.parseInt(w_godina));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				stmt.setDate(5, null);

			} catch (Exception sqlf) {

				w_greska = sqlf.toString();
				System.out.println(sqlf);
			}

			stmt.setInt(6, 0);
			stmt.setInt(7,0);

			// kolzal and vrizal drop by new minus old, while kolizl and vriizl rise by it. For a
			// first issue of quantity 3 with old values of 0, this stores kolzal −3 and kolizl 3.
			stmt.setDouble(8, tzalihe_kolzal + old_kolicina - new_kolicina);
			stmt.setDouble(9, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(10,0.0);

			stmt.setDouble(11,0.0);

			stmt.setDouble(12, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(13, tzalihe_vriizl - old_mpcije + new_mpcije);

			stmt.setInt(14, 0);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				stmt.setDate(15, null);

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				// Only this date column gets the issue date. A parse failure leaves it unbound and
				// is only printed.
				stmt.setDate(16, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			stmt.executeUpdate();
			stmt.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}

		return true;
	}

	/**
	 * Rewrites the totals and zadizlaz of an existing tzalihe_mp row, using the values
	 * dodaj_zalihe just read plus the delta.
	 */
	private boolean upd_zalihe() {
		con = IniXml.getConnection();
		try {

			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp "
					+ "   set kolzal = ?, " + "      vrizal = ?, "
					+ "      kolizl = ?, " + "      vriizl = ?, " + "      zadizlaz = ? "
					+ "   where " + "         " + " poduzece  = ?"
					+ "   and " + "         " + "  siftrg    = ?"
					+ "   and "
					+ "         " + " godzal    = ?" + "   and "
					+ "         " + "  sifart    = ?");

			// The key values are bound first. Parameters 6 to 9 match the where clause,
			// independent of binding order.
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));

			// Example: a stored kolzal of 50 and kolizl of 10, with old 0 and new 3, become kolzal
			// 47 and kolizl 13. The value columns follow the same pattern with old_mpcije and
			// new_mpcije.
			stmt.setDouble(1, tzalihe_kolzal + old_kolicina - new_kolicina);

			stmt.setDouble(2, tzalihe_vrizal + old_mpcije - new_mpcije);
			stmt.setDouble(3, tzalihe_kolizl - old_kolicina + new_kolicina);
			stmt.setDouble(4, tzalihe_vriizl - old_mpcije + new_mpcije);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				// zadizlaz gets the issue date. A parse failure is only printed.
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			stmt.executeUpdate();
			stmt.close();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}
		return true;
	}

	/**
	 * Inserts the tizdgla_vp header under insert_brojizd. It returns false, with w_greska set, if
	 * any value fails to parse or the insert throws.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {

			con = IniXml.getConnection();

			PreparedStatement stmt = con
					.prepareStatement("insert into tizdgla_vp"
							+ " ( "
							+ "poduzece  ," + "  brojizd   ," + "  godizd    ,"
							+ "  datizd    ," + "  sifpart   ," + "  vlapart   ,"
							+ "  sifprom   ," + "  datfak    ," + "  brojfak   ,"
							+ "  sifskla   ," + "  statusdo  ," + "  obracpp   ,"
							+ "  tippart   ," + "  siftipk   ," + "  rabgla    ,"
							+ "  tipizda   ," + "  punidat   ," + "  sysdat    ,"
							+ "  datobr    ," + "  kamion    ," + "  autom     ,"
							+ "  rokdvo    ," + "  nacotp    ," + "  izdat     ,"
							+ "  komentar  ," + "  sifval    ," + "  siftrg    ,"
							+ "  bropri    ," + "  broobr    ," + "  pronal    ,"
							+ "  zirorac   ," + "  autom_sk  ," + "  sat_fak   , "
							+ "vrplac    ," + "  kor_ime   "
							+ ") values ( " + "   ?,?,?,?,? , "
							+ " ?,?,?,?,? , " + " ?,?,?,?,? , "
							+ " ?,null,?,null,? , " + " ?,?,?,?,? , "
							+ " ?,?,?,?,? , "
							+ " ?,?,?,?,?)");

			// Parameters 1 to 16 fill poduzece, brojizd, godizd, datizd, sifpart, vlapart,
			// sifprom, datfak, brojfak, sifskla, statusdo (0), obracpp, tippart, siftipk, rabgla
			// and tipizda (1). punidat and datobr are literal NULLs between the placeholders.
			stmt.setInt(1, Integer.parseInt(w_poduzece));

			stmt.setInt(2, insert_brojizd);

			stmt.setInt(3, Integer.parseInt(w_godina));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));

			stmt.setInt(6, Integer.parseInt(w_vlapart));

			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				// datfak is built from the same w_datizd text as datizd, so both columns get the
				// same day.
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			stmt.setInt(9, insert_brojfak);

			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));

			stmt.setInt(11, 0);

			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));

			stmt.setString(13, " ");

			stmt.setInt(14, 0);

			// rabgla is parsed from the field's display text, formatted with "##0.00".
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));

			stmt.setInt(16, 1);

			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);

				novi_datum = (dyear) + "-" + dmonth + "-" + dday;

				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				w_greska = sqlf.toString();
			}

			// Parameters 17 to 33 fill sysdat, kamion, autom, rokdvo, nacotp, izdat (insert_redbri
			// as text), komentar, sifval, siftrg, bropri (w_primka), broobr, pronal, zirorac,
			// autom_sk, sat_fak, vrplac and kor_ime.
			stmt.setString(18, " ");

			stmt.setInt(19, 0);

			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));

			stmt.setString(21, w_nacin_otp.getText());

			stmt.setString(22, "" + insert_redbri);

			stmt.setString(23, w_komentar.getText());

			stmt.setInt(24, 0);

			stmt.setInt(25, Integer.parseInt(w_siftrg.getText()));

			stmt.setInt(26, Integer.parseInt(w_primka.getText()));

			stmt.setInt(27, insert_broobr);

			stmt.setInt(28, 0);

			// citaj_iban runs its own query while this insert is being prepared; its result goes
			// into zirorac.
			stmt.setString(29, citaj_iban());

			stmt.setInt(30, 0);

			stmt.setInt(31, Fun.MyTime());

			stmt.setInt(32, w_vrplac);

			stmt.setString(33, w_operater);

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt.executeUpdate();
			stmt.close();
			// Refreshes w_brojizd with the newly taken number, so the window shows the document
			// just written.
			w_brojizd.setValue(new Integer(insert_brojizd));

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		return true;
	}

	/**
	 * Stores insert_brojfak + 1 as the next tbroj 310 number, adding the oj condition when
	 * w_dali_310 is 1. The affected-row count is not checked; citaj_broj_fakture has already
	 * confirmed the row in this transaction.
	 */
	private boolean update_broj_fakture() {

		try {
			con = IniXml.getConnection();
			String pom = "";
			if (w_dali_310 == 1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj"
					+ "         " + " set broj = ? " + "     " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    =  310 " + "" + pom + "");

			stmt.setInt(1, insert_brojfak + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		return true;
	}

	/**
	 * Reads the current tbroj 310 number into insert_brojfak, for the oj given by w_sifskla when
	 * w_dali_310 is 1. A missing row sets the message, shows a dialog and returns false.
	 */
	private boolean citaj_broj_fakture() {
		con = IniXml.getConnection();
		try {

			String sql = "select broj "
					+ "         " + "from tbroj" + "        " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    = 310 ";

			if (w_dali_310 == 1) {
				sql = sql + " " + "   and oj        = ?";
			}

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_310 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				insert_brojfak = Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = " + insert_brojfak + "");
				rs.close();
				stmt_read.close();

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

		return true;
	}

	/**
	 * Stores insert_brojizd + 1 as the next tbroj 300 number, per oj when w_dali_300 is 1.
	 */
	private boolean update_broj_izdatnice() {
		try {
			con = IniXml.getConnection();
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj"
					+ "         " + " set broj = ? " + "     " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    =  300 " + "" + pom + "");

			stmt.setInt(1, insert_brojizd + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}

			stmt.executeUpdate();
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();

			return false;
		}

		return true;
	}

	/**
	 * Reads the current tbroj 300 number into insert_brojizd, replacing the source number the
	 * field held before. A missing row sets the message, shows a dialog and returns false.
	 */
	private boolean citaj_broj_izdatnice() {
		con = IniXml.getConnection();
		try {

			String sql = "select broj "
					+ "         " + "from tbroj" + "        " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    = 300 ";

			if (w_dali_300 == 1) {
				sql = sql + " " + "   and oj        = ?";
			}

			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_300 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == true) {

				insert_brojizd = Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = " + insert_brojizd + "");
				rs.close();
				stmt_read.close();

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

		return true;
	}

	/**
	 * Reads tvrdokum's oj value for sifdok 300, 310 and 600 into the w_dali_ flags. A missing row
	 * for any of the three returns false. An exception in the 300 part returns false; an exception
	 * in the 310/600 part returns true and keeps the flags as they were.
	 */
	private boolean citaj_dalioj() {

		con = IniXml.getConnection();
		try {

			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  300 ";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 300 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			}

			else {
				// The oj text is parsed as an int. Only the value 1 switches the counter methods
				// to per-sifskla rows.
				w_dali_300 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd + "");
				rs.close();
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}

		// fakture
		con = IniXml.getConnection();
		try {

			String sql = " select oj from tvrdokum where       poduzece = ?"
					+ " and    sifdok =  310 ";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
				w_greska = Fun.Convert("Dokument 310 misteriozno nestao :)) ");
				rs.close();
				stmt_read.close();
				return false;
			}

			else {
				w_dali_310 = Integer.parseInt(rs.getString("oj"));
				System.out.println("broj izdatnice = " + insert_brojizd + "");

				// IRA
				con = IniXml.getConnection();
				// The 600 lookup sits inside the 310 success branch. This is the only path that
				// returns true without an exception.
				sql = " select oj from tvrdokum where       poduzece = ?"
						+ " and    sifdok =  600 ";

				System.out.println(sql);

				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				rs = stmt_read.executeQuery();

				if (rs.next() == true)
				{
					w_dali_600 = Integer.parseInt(rs.getString("oj"));
					System.out.println("broj izdatnice = " + insert_brojizd
							+ "");

					rs.close();
					stmt_read.close();
					return true;
				}

				else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Dokument 600 misteriozno nestao :)) "));
					w_greska = Fun
							.Convert("Dokument 600 misteriozno nestao :)) ");
					rs.close();
					stmt_read.close();
					return false;
				}

			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return true;
		}

	}

	/**
	 * Reads the tchk rows for program Vp03p01_1 and takes column 5 of the first row as w_dali_ira.
	 * No rows leaves it at 0. It always returns true, even when the query or the parse throws.
	 */
	private boolean read_chk() {
		con = IniXml.getConnection();

		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp03p01_1' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
				w_dali_ira = Integer.parseInt(rs.getString(5));

			rs.next();
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return true;
		}
		return true;
	}

	/**
	 * Reads the tbroj 600 number into insert_redbri, per oj when w_dali_600 is 1. Every failure,
	 * including a missing row, leaves as a new Exception. The no-row exception is caught by this
	 * method's own catch, so w_greska and the caller both end up with the catch's message.
	 */
	private boolean citaj_broj() throws Exception {

		con = IniXml.getConnection();
		String pom = "  ";
		if (w_dali_600 == 1) {
			pom = "   and oj        = ?";
		}

		try {

			String sql = "select broj "
					+ "         " + "from tbroj" + "        " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    =  600 " + "" + pom + "";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1) {
				stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() == false) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				w_greska = Fun.Convert("TBroj 600 ne postoji ");
				throw new Exception(Fun.Convert("(600) !"));

			} else {

				insert_redbri = rs.getInt(1);
				System.out.println("broj ira = " + insert_redbri);
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}

	}

	/**
	 * Stores insert_redbri + 1 as the next tbroj 600 number. A failure is rethrown with the driver
	 * message appended, and pretvorba's rollback handles it.
	 */
	private boolean update_broj() throws Exception {
		try {
			con = IniXml.getConnection();
			String pom = "  ";
			if (w_dali_600 == 1) {
				pom = "   and oj        = ?";
			}

			PreparedStatement stmt = con.prepareStatement("update tbroj"
					+ "         " + " set broj = ? " + "     " + "where "
					+ "         " + "  poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  sifdok    =  600 " + "" + pom + "");

			stmt.setInt(1, insert_redbri + 1);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			if (w_dali_600 == 1) {
				stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
			}
			stmt.executeUpdate();
			return true;

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !\n" + sqle.getMessage()));
		}
	}

	/**
	 * Prepares and writes the tira entry for the current line. It finds w_sifpor, looks for the
	 * tira row with this redbri and oj, then inserts it or adds to it. Exceptions from the insert
	 * and update helpers are caught here and returned as false with w_greska set.
	 */
	private boolean dodaj_ira()
	{
		System.out.println("-----------------------------stopapor za iru ");

		con = IniXml.getConnection();

		try {

			// MIN without GROUP BY returns one row even when nothing matches, with a NULL value.
			// In that case w_sifpor becomes null, and the later Integer.parseInt(w_sifpor) throws,
			// rolling the conversion back.
			String sql = "select min(sifpor) "
					+ "from tporstop "
					+ "where "
					+ "         "
					+ "status =  0  "
					+ "  and  "
					+ "         "
					+ "poduzece  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			System.out.println("stopapor za iru " + sql);

			if (rs.next() == false) {
				// nema pdv-a

				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				w_greska = "Nema pdv-a  u dodaj_ira!!!";
				stmt_read.close();

				return false;

			}

			else {
				w_sifpor = rs.getString(1);
				stmt_read.close();
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}

		String pom = "   and oj        = ?";
		// oj is w_trgovina, or w_sifskla when w_dali_600 is 1. w_sifskla was set from args[2], the
		// same value as w_skladiste, which dodaj_glavu_fakture stores in that case, so lookup and
		// insert use the same oj.
		String w_oj = w_trgovina;

		if (w_dali_600 == 1) {
			w_oj = w_sifskla.getText();
		}

		con = IniXml.getConnection();

		try {

			String sql = "select "
					+

					"              poduzece ," + "  oj       ,"
					+ "  godina   ," + "  redbri   ," + "  brofak   ,"
					+ "  datfak   ," + "  datdvo   ," + "  sifpart  ,"
					+ "  maticni  ," + "  sifpor   ," + "  iznos    ,"
					+ "  neoporez ," + "  neizvoz  ," + "  neostalo ,"
					+ "  cl15osnov ," + "  cl15porez ," + "  kposnov   ,"
					+ "  kpporez   ," + "  rjeseno   ," + "  autom     ,"
					+ "  broobr    ," + "  opisfak   ," +

					"              automsk   ," + "  nulaosn   ,"
					+ "  autosk    ," + "  autook    ," + "  t10osnov  ,"
					+ "  t10porez  ," + "  dev       ," + "  iznosd    ,"
					+ "  netuzem   ," + "  t23osnov  ," + "  t23porez  ,"
					+ "  t25osnov  ," + "  t25porez  ," +

					"  t5osnov  ," + "  t5porez  ," +

					"              t13osnov  ," + "  t13porez      "
					+

					"    from tira      "
					+ "     where "
					+

					"         " + " poduzece  = ?" + "  and "
					+ "         " + "  godina    = ?" + "  and "
					+ "         " + "  redbri    = ?"

					+ pom;

			System.out.println("Citam ira old" + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(3, insert_redbri);
			stmt_read.setInt(4, Integer.parseInt(w_oj.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Cleared so that a new tira row starts from zero and an existing one overwrites every
			// total with its stored value.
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

			// No existing row: insert. Otherwise load the stored totals by column name and let
			// mijenjaj_glavu_fakture add the line's amounts.
			if (rs.next() == false) {
				if (!dodaj_glavu_fakture())
					return false;
			}

			else {
				// zapis postoji -> update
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
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			return false;
		}

		return true;
	}

	/**
	 * Inserts a new tira row under insert_redbri, with amounts from the current table line,
	 * temp_rabsta and stopa1. The base and tax go into the column pair for that rate. A failure is
	 * rethrown with the driver message, for dodaj_ira to catch.
	 */
	private boolean dodaj_glavu_fakture() throws Exception {
		// dodaj u bazu
		try {

			con = IniXml.getConnection();

			// 47 values in this order: poduzece, oj, godina, redbri, brofak, datfak, datdvo,
			// sifpart, maticni, sifpor, iznos, neoporez, neizvoz, neostalo, cl15osnov/porez,
			// kposnov/porez, rjeseno, autom, broobr, opisfak, automsk, nulaosn, autosk, autook,
			// t10 pair, dev, iznosd, netuzem, t23 pair, t25 pair, sifras, autogk, rj, t5 pair,
			// sifosl, siftran, t13 pair, brrac, prostor and napl_ur.
			PreparedStatement stmt = con.prepareStatement("insert into tira "
					+ " (  " + "poduzece ," + "  oj		," + "  godina   ,"
					+ "  redbri   ," + "  brofak   ," + "  datfak   ,"
					+ "  datdvo   ," + "  sifpart  ," + "  maticni  ,"
					+ "  sifpor   ," + "  iznos    ," + "  neoporez ,"
					+ "  neizvoz  ," + "  neostalo ,"

					+ "  cl15osnov,"
					+ "  cl15porez," + "  kposnov  ," + "  kpporez  ,"

					+ "  rjeseno  " + "," +

					"  autom   " + "," + "  broobr   ," + "  opisfak  ,"
					+ "  automsk  ," + "  nulaosn  ," + "  autosk   ,"
					+ "  autook   ," + "  t10osnov ," + "  t10porez ,"
					+ "  dev      ," + "  iznosd   ," + "  netuzem  ,"
					+ "  t23osnov ,"
					+ "  t23porez ,"
					+

					"  t25osnov ," + "  t25porez ," + "  sifras   ,"
					+ "  autogk   ," + "  rj       ," + "  t5osnov  ,"
					+ "  t5porez  ," + "  sifosl   ," + "  siftran   ,"

					+ "  t13osnov  ," + "  t13porez  ,"

					+ "  brrac     ," + "  prostor   ," + "  napl_ur      " + ")" +

					"  values " + "(" + "?,?,?,?,? ," // 5
					+ "?,?,?,?,? ," // 10
					+ "?,?,?,?,? ," // 15
					+ "?,?,?,?,? ," // 20
					+ "?,?,?,?," // 24
					+ "?,?,?,?,? ," // 29

					+ "?,?,?,?,? ," // 34
					+ "?,?,?,?,? ," // 39
					+ "?,?,?,?,? ," // 44
					+ "?,?,? )"); // 47

			stmt.setInt(1, Integer.parseInt(w_poduzece));

			// oj follows the same choice as the lookup in dodaj_ira: the warehouse with per-oj
			// numbering, otherwise the store.
			if (w_dali_600 == 1) {
				stmt.setInt(2, Integer.parseInt(w_skladiste));
			} else {
				stmt.setInt(2, Integer.parseInt(w_trgovina));
			}

			stmt.setInt(3, Integer.parseInt(w_godina));

			stmt.setInt(4, insert_redbri);
			stmt.setInt(5, insert_brojfak);

			// datfak takes w_datizd's Date value, which citaj_izdatnicu set from w_datfak.
			stmt.setDate(6, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));

			// datdvo is w_datfak plus rokdvo days: a rokdvo of 30 gives the day 30 days after
			// datfak. The result is also written back into w_datdvo, which parameter 7 then reads.
			ddd = w_datfak;
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);

			// Making date
			java.util.Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

			w_datdvo.setValue(calendar.getTime());

			stmt.setDate(7, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));

			stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(9, w_pdvbroj);

			stmt.setInt(10, Integer.parseInt(w_sifpor));

			/* iznos */

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			// Base = round(price × quantity) − round(rabat). With price 10, quantity 3 and rabat
			// 10%, that is 30.00 − 3.00 = 27.00.
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double
					.parseDouble(jt.getValueAt(w_y, 5).toString()));
			new_mpcije = Fun.round(pom, 2);

			// Rabat
			pom = 0;
			pom = (temp_rabsta
					* Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat = Fun.round(pom, 2);

			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

			// Porez
			pom = 0;
			// Tax is base × stopa1 / 100, rounded to two places, and only when dalipdv is 1. For
			// example, 27.00 at a 25 rate gives 6.75.
			pom = (new_mpcije) * tporstop_stopa1 / 100;

			if (tobracpp_dalipdv == 1)
				w_calc_por = Fun.round(pom, 2);
			else
				w_calc_por = 0.0;

			// iznos is base plus tax, for example 27.00 + 6.75 = 33.75.
			stmt
					.setDouble(11, new_mpcije
							+ w_calc_por);

			stmt
					.setDouble(12, MyDouble
							.parseDouble("0"));

			stmt
					.setDouble(13, MyDouble
							.parseDouble("0"));

			stmt.setDouble(14,MyDouble.parseDouble("0"));

			// Only when stopa1 equals a listed rate do base and tax go into that rate's pair: 22
			// to cl15, then 10, 23, 25, 5 and 13 to their t pairs. With 25, t25osnov gets 27.00
			// and t25porez 6.75.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22)
					stmt.setDouble(15, new_mpcije);
				else
					stmt.setDouble(15, 0.0);
				if (tporstop_stopa1 == 22)
					stmt.setDouble(16, w_calc_por);
				else
					stmt.setDouble(16, 0.0);
			}

			else {
				stmt.setDouble(15, 0.0);
				stmt.setDouble(16, 0.0);
			}

			stmt
					.setDouble(17,  MyDouble
                            .parseDouble("0"));

			stmt.setDouble(18,  MyDouble
                    .parseDouble("0"));

			stmt.setInt(19, 0);

			stmt.setInt(20, 0);

			stmt
					.setInt(21,0);

			stmt.setString(22, "   ");

			stmt.setInt(23, 0);

			// Parameter 12 (neoporez) was bound to 0 above and is rebound to the base when the
			// rate is 0 or tax does not apply. The last binding wins.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt.setDouble(24, 0);
					stmt.setDouble(12, new_mpcije);
				} else {
					stmt
					.setDouble(24, 0);
				}
			}

			else {
				stmt.setDouble(24, 0.0);
				stmt.setDouble(12, new_mpcije);

			}

			stmt
					.setInt( 25 ,0);

			stmt
			.setInt( 26 ,0);

			if (tobracpp_dalipdv == 1) {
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
			}

			else {
				stmt.setDouble(27, 0);
				stmt.setDouble(28, 0);
			}

			stmt
					.setInt(29, 0);

			stmt
					.setDouble( 30 , 0);

			stmt
			.setDouble( 31 , 0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(32, new_mpcije);
				} else {
					stmt
					.setDouble(32, 0.0);
				}
				if (tporstop_stopa1 == 23) {
					stmt.setDouble(33, w_calc_por);
				} else {
					stmt
					.setDouble(33, 0.0);
				}
			}

			else{
				 stmt.setDouble(32, 0.0);
				 stmt.setDouble(33, 0.0);

			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(34, new_mpcije);
				} else {
					stmt.setDouble(34, 0.0);
				}
				if (tporstop_stopa1 == 25) {
					stmt.setDouble(35, w_calc_por);
				} else {
					stmt.setDouble(35, 0.0);
				}

			}

			else{
				stmt.setDouble(34, 0.0);
				stmt.setDouble(35, 0.0);
			}

			stmt.setInt(36,Integer.parseInt(w_sifprom.getText()));

			stmt.setDouble(37,0.0);
			stmt
					.setDouble( 38 ,0.0);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt.setDouble( 39 , new_mpcije);
				} else {
					stmt
							.setDouble( 39 , 0);
				}
				if (tporstop_stopa1 == 5) {
					stmt.setDouble( 40 , w_calc_por);
				} else {
					stmt
					.setDouble( 40 , 0);
				}
			}

			else{
				stmt
				.setDouble( 39 , 0);
				stmt
				.setDouble( 40 , 0);
			}

			// sifosl is bound with setDouble, although it is held as an int.
			stmt.setDouble( 41 , tira_sifosl);

			stmt.setInt( 42 , tira_siftran);

			// A rate outside 0, 22, 10, 23, 25, 5 and 13 leaves every pair at 0, so the amount
			// appears only in iznos.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt.setDouble( 43 , new_mpcije);
				} else {
					stmt
					.setDouble( 43 , 0);
				}

				if (tporstop_stopa1 == 13) {
					stmt.setDouble( 44 , w_calc_por);

				} else {
					stmt
					.setDouble( 44 , 0);
				}
			}

			else{
				stmt.setDouble( 43 , 0);
				 stmt.setDouble( 44 , 0);
			}

			// brrac repeats the 310 number, prostor is w_skladiste as text and napl_ur is the
			// constant 1.
			stmt.setInt( 45, insert_brojfak);            //brrac
			stmt.setString( 46,w_skladiste);           //prostor
			stmt.setInt( 47,1);                //napl_ur

			System.out.println(stmt.toString());

			stmt.executeUpdate();

			stmt.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception (Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));

		}

		return true;
	}

	/**
	 * Adds the current line's amounts to an existing tira row. Each total becomes its stored value
	 * plus the new amount minus the old_mpcije line value and its tax. Only the pair for stopa1
	 * changes, unless tax does not apply. A failure is rethrown with the driver message.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		// ako postoji glavafak -> upd

		try {

			String pom_oj = "   and oj        = ?";
			String w_oj = w_trgovina;
			if (w_dali_600 == 1) {
				w_oj = w_sifskla.getText();
			}

			con = IniXml.getConnection();

			// Parameter order: datfak, datdvo, sifpart, maticni, sifpor, iznos, neoporez, neizvoz,
			// neostalo, cl15 pair, kp pair, nulaosn, t10, t23, t25 and t5 pairs, sifras, sifosl,
			// siftran and the t13 pair. Parameters 28 to 31 are the key.
			PreparedStatement stmt = con.prepareStatement("update tira set "
					+ "            " +

					"datfak    = ?, " + " datdvo    = ?, "
					+ " sifpart   = ?, " + " maticni   = ?, "
					+ " sifpor    = ?, " + " iznos     = ?, "
					+ " neoporez  = ?, " + " neizvoz   = ?, "
					+ " neostalo  = ?, " + " cl15osnov = ?, "
					+ " cl15porez = ?, " + " kposnov   = ?, "
					+ " kpporez   = ?, " + " nulaosn   = ?, "
					+ " t10osnov  = ?, " + " t10porez  = ?, "
					+ " t23osnov  = ?, " + " t23porez  = ?, "
					+ " t25osnov  = ?, " + " t25porez  = ?, "
					+

					" t5osnov  = ?, " + " t5porez  = ? , "
					+ " sifras   = ? , " + " sifosl   = ?, "
					+ " siftran  = ?, " +

					"  t13osnov = ?, " + " t13porez = ? "

					+ "  where "
					+ "         " + " poduzece  = ?"
					+ "  and " + "         "
					+ "  godina    = ?"
					+ "  and " + "         " + "  redbri    = ?"

					+ pom_oj + "");

			stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(29, Integer.parseInt(w_godina.trim()));
			stmt.setInt(30, insert_redbri);
			stmt.setInt(31, Integer.parseInt(w_oj.trim()));

			stmt.setDate(1, new java.sql.Date(((java.util.Date) w_datizd
					.getValue()).getTime()));

			// datdvo here starts from w_datizd's text instead of w_datfak. citaj_izdatnicu filled
			// w_datizd from w_datfak, so both give the same day.
			ddd = w_datizd.getText();

			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			// Making date
			java.util.Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),
					Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
			calendar.add(Calendar.DATE, Integer.parseInt(w_dvo.getText()));

			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(2, new java.sql.Date(((java.util.Date) w_datdvo
					.getValue()).getTime()));

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));

			stmt.setString(4, w_pdvbroj);

			stmt.setInt(5, Integer.parseInt(w_sifpor));

			/* iznos */

			double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;

			// Base and tax are computed the same way as in the insert: round(price × quantity) −
			// round(rabat), then stopa1 percent when dalipdv is 1.
			pom = (Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double
					.parseDouble(jt.getValueAt(w_y, 5).toString()));
			new_mpcije = Fun.round(pom, 2);

			// Rabat
			pom = 0;
			pom = (temp_rabsta
					* Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100)
					* Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_calc_rabat = Fun.round(pom, 2);

			new_mpcije = Fun.round(new_mpcije - w_calc_rabat, 2);

			// Porez
			pom = 0;
			pom = (new_mpcije) * tporstop_stopa1 / 100;

			if (tobracpp_dalipdv == 1)
				w_calc_por = Fun.round(pom, 2);

			// The old line's tax is recomputed from old_mpcije at the current stopa1 and rounded,
			// so that the replaced line's share can be subtracted.
			double old_por = 0;

			if (tobracpp_dalipdv == 1)
				old_por = (old_mpcije) * tporstop_stopa1 / 100;
			else
				old_por = 0;

			double ccc2 = Fun.round(old_por, 2);
			old_por = ccc2;

			// New iznos = stored iznos + base + tax − old tax − old_mpcije. A stored 100 with base
			// 27, tax 6.75 and no old line gives 133.75.
			stmt
			.setDouble(6, w_ira_ukupno
							+ new_mpcije + w_calc_por
							- old_por - old_mpcije);

			stmt
					.setDouble(7, MyDouble
							.parseDouble("0"));

			stmt
					.setDouble(8, MyDouble
							.parseDouble("0"));

			stmt
			.setDouble(9, MyDouble
					.parseDouble("0"));

			// With stopa1 of 22, cl15osnov and cl15porez grow by the base and tax deltas.
			// Otherwise they are rewritten with their stored values, and set to 0 when tax does
			// not apply.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 22) {
					stmt
					.setDouble(10,w_ira_osnovica22
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(10,w_ira_osnovica22);

				}

				if (tporstop_stopa1 == 22) {
					stmt
					.setDouble(11,w_ira_porez22
									+ w_calc_por - old_por);
				} else {
					stmt
							.setDouble(
									11,
											w_ira_porez22);
				}
			}
			else {
				stmt.setDouble(10, 0.0);
				stmt.setDouble(11, 0.0);
			}

			stmt
					.setDouble(12, MyDouble
							.parseDouble("0"));

			stmt
					.setDouble(13, MyDouble
							.parseDouble("0"));

			// With tax and a 0 rate, neoporez (parameter 7) grows by the base delta; nulaosn is 0
			// in every taxed case.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 0) {
					stmt
					.setDouble(14, 0.0);
					stmt
					.setDouble(7,
							w_ira_osnovica0
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(14, 0.0);
					stmt
					.setDouble(7,w_ira_osnovica0);
				}
			}

			else {
				// Without tax, nulaosn gets the stored neoporez total plus the base delta, while
				// neoporez keeps the 0 bound earlier.
				stmt
						.setDouble(
								14,
								w_ira_osnovica0
										+ new_mpcije - old_mpcije);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 10) {
					stmt
					.setDouble(15,w_ira_osnovica10
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(15,w_ira_osnovica10);
				}

				if (tporstop_stopa1 == 10) {
					stmt
					.setDouble(16,w_ira_porez10
									+ w_calc_por - old_por);
				} else {
					stmt
					.setDouble(16,w_ira_porez10);
				}
			}

			else {
				stmt.setDouble(15, 0.0);
				stmt.setDouble(16, 0.0);

			}

			if (tobracpp_dalipdv == 1) {

				if (tporstop_stopa1 == 23) {
					stmt
					.setDouble(17,w_ira_osnovica23
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(17,w_ira_osnovica23);
				}

				if (tporstop_stopa1 == 23) {
					stmt
					.setDouble(18,w_ira_porez23
									+ w_calc_por - old_por);
				} else {
					stmt
					.setDouble(18,w_ira_porez23);
				}
			}

			else{
				stmt.setDouble(17, 0.0);
				stmt.setDouble(18, 0.0);
			}

			// Example: stored t25osnov 80 and t25porez 20, with base 27, tax 6.75 and no old line,
			// become 107 and 26.75.
			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 25) {
					stmt
					.setDouble(19,w_ira_osnovica25
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(19,w_ira_osnovica25);
				}

				if (tporstop_stopa1  ==25) {
					stmt
					.setDouble(20,w_ira_porez25
									+ w_calc_por - old_por);
				} else {
					stmt
					.setDouble(20,w_ira_porez25);
				}
			}

			else{
				stmt.setDouble(19, 0.0);
				stmt.setDouble(20, 0.0);
			}

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 5) {
					stmt
					.setDouble(21,w_ira_osnovica5
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(21,w_ira_osnovica5);
				}

				if (tporstop_stopa1 == 5) {
					stmt
					.setDouble(22,w_ira_porez5
									+ w_calc_por - old_por);
				} else {
					stmt
					.setDouble(22,w_ira_porez5);
				}

			}
			else{
				stmt.setDouble(21, 0.0);
				stmt.setDouble(22, 0.0);
			}
			stmt.setInt(23,Integer.parseInt(w_sifprom.getText().trim()));

			// sifosl and siftran are refreshed from the values citaj_obracpp loaded.
			stmt.setInt(24, tira_sifosl);
			stmt.setInt(25, tira_siftran);

			if (tobracpp_dalipdv == 1) {
				if (tporstop_stopa1 == 13) {
					stmt
					.setDouble(26,w_ira_osnovica13
									+ new_mpcije - old_mpcije);
				} else {
					stmt
					.setDouble(26,w_ira_osnovica13);
				}

				if (tporstop_stopa1 == 13) {
					stmt
					.setDouble(27,w_ira_porez13
									+ w_calc_por - old_por);
				} else {
					stmt
					.setDouble(27,w_ira_porez13);
				}

			}

			else{
				stmt.setDouble(26, 0.0);
				stmt.setDouble(27, 0.0);
			}

			stmt.executeUpdate();
			stmt.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_greska = sqle.getMessage();
			throw new Exception (Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
		return true;

	}

	/**
	 * Shows errmsg in a dialog with this frame as parent.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Starts the window from command-line arguments. Any exception from the constructor, including
	 * a too-short args array, is printed and no window is shown.
	 */
	public static void main(String args[]) {
		try {
			Vp03p05_2f frm = new Vp03p05_2f(args);
			frm.setVisible(true);

		} catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

package hr.obradex.mpvp.vp04p03b;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.vp04p03.Vp04p03_3;
import hr.obradex.mpvp.vp04p03.Vp04p03_32;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJEB_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tprojekt_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tstatus_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp04p03b_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; JB_help opens helpDirectory + "/" + w_prghelp + ".pdf" through
	 * Fun.run.
	 */
	public String w_prghelp = "Vp04p03b_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings read from IniXml.opcije in the constructor, where a missing key yields
	 * the text "N/A"; dateFormat falls back to dd/MM/yyyy and drives both JDateChooser fields and
	 * w_sysdat.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Single connection used by every query and by the transactions in insert_all and the
	 * ispravi_glavu handler; it is opened in the constructor, closed on Exit or window close, and
	 * reassigned from IniXml.getConnection() inside citaj_stavku.
	 */
	public Connection con;
	/**
	 * Row count of jt. It is still 0 while the constructor builds the entry header table and
	 * becomes 999 once getFileStats runs; citaj_izdatnicu and citaj_broj_stavke loop up to it.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;

	// --polja koja se koriste
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	/**
	 * Text last placed in poruka by Cell_1_Editor.stopCellEditing.
	 */
	public String werrmsg = "     ";

	public String sql_where = "";
	/**
	 * Filled by citaj_dalioj from tvrdokum.oj for sifdok 340. When it equals 1,
	 * citaj_broj_izdatnice and update_broj_izdatnice add an oj = w_sifskla condition, so the tbroj
	 * counter is chosen per w_sifskla value.
	 */
	public int w_dali_300 = 0; // uzmi 300 po skladistu
	public int w_dali_310 = 0;

	/**
	 * Copied from args[0] to args[7] in order. w_poduzece and w_godina are both concatenated into
	 * SQL text and parsed as int, so they must hold digits only.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	public String w_bropri_param = "";

	public Object[][] porezi;

	/**
	 * Read-only display table for tnalsta_vp rows. citaj_izdatnicu fills it from row 0 in brstaiz
	 * order, and insert_all writes the saved line into row w_broj_stavke - 1.
	 */
	private JTable jt; // tabela stavki
	/**
	 * One-column notes table of 100 rows. update_notes reads column 0 as tnotes redbr values and
	 * stops at the first cell that does not parse or parses to 0.
	 */
	public JTable header1; // tabela za notes

	/**
	 * Row index of jt whose column 2 ctrl_zalihe reads. Cell_1_Editor sets it to the editing row,
	 * and Cell_3_Editor advances it by one after a successful insert_all.
	 */
	public int w_mijenjanje = 0;
	public int w_y = 0;
	/**
	 * Editing state shared by the cell editors and insert_all: 0 when idle, 1 once Cell_1_Editor
	 * opens, 2 after an editor stops, and back to 0 after insert_all or Cell_3_Editor succeeds.
	 */
	public int w_editor = 0;
	public int w_editor1 = 0;

	// ---polja glave
	public JFormattedTextField w_brojizd;
	/**
	 * Date written as datizd, datfak, datizl and datum_upisa; ctrl_all rejects it when its year
	 * differs from w_godina.
	 */
	public final JDateChooser w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_kratki_opis;
	public JTextArea w_opis;
	public JTextArea w_komentar;
	JFormattedTextField w_prioritet;
	JFormattedTextField w_statusct;
	Tstatus_Combo Cstatus;
	/**
	 * Index 0 stores autom 0 and fakturirati "Da"; index 1 stores autom 1 and an empty
	 * fakturirati. citaj_izdatnicu selects index 0 only when the stored fakturirati trims to
	 * exactly "Da".
	 */
	JComboBox faktCombo;
	JFormattedTextField w_projekt;
	Tprojekt_Combo Cprojekt;
	JFormattedTextField w_upisao;
	/**
	 * Written as tbook.datum_rjeseno; if converting its date fails, the column is bound as SQL
	 * NULL instead of the statement failing.
	 */
	public final JDateChooser w_datum_rjeseno;

	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	/**
	 * Code checked against tobracpp.sifobrac by citaj_obracpp, which also copies dalipdv into
	 * tobracpp_dalipdv.
	 */
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	/**
	 * Holds today's date formatted with dateFormat. dodaj_glavu_izdatnice cuts its text at
	 * positions 0-2, 3-5 and 6 onward, so only a day, month, year layout with two-digit day and
	 * month yields a valid punidat; for example dd/MM/yyyy gives day, month and year pieces in the
	 * expected places.
	 */
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_koji_komentar;
	public Tkomentari_Combo Ckomentar;
	/**
	 * Reference to this frame for the anonymous listeners, which pass it to Vp04p03b_notes,
	 * Vp04p03b_8 and the error dialog.
	 */
	public Vp04p03b_1 f1;
	/**
	 * Owner window; its pomrefresh is called after OK and when this frame is closed or exited.
	 */
	public Vp04p03b parent;

	// ---combo
	public Tpartner_Combo Csifpart;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifprom;
	public Tobracpp_Combo Cobracpp;
	public JComponent p_artikal;

	// -pomocna polja za uzimanje nekih vrijednosti
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	/**
	 * Rates and marks from the tporstop row of the line's sifpor, loaded by read_art_za_insert;
	 * dodaj_stavku_izdatnice writes tporstop_stopa1 as stopapos and uses it for vporez1.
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
	 * ctrl_stavku_izdatnice stores the quantity, and the rounded vpcije times kolizl, of the
	 * tnalsta_vp row about to be replaced (0 when none exists); dodaj_stavku_izdatnice stores the
	 * new quantity and the rounded cijena times kolicina.
	 */
	public double old_kolicina = 0.0;
	public double old_mpcije = 0.0;
	public double new_kolicina = 0.0;
	public double new_mpcije = 0.0;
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
	/**
	 * Number of the document being edited. It comes from args[8] for an existing document or from
	 * the tbroj value read by citaj_broj_izdatnice for a new one, and it keys every tnalgla_vp,
	 * tbook and tnalsta_vp statement.
	 */
	public int insert_bropri = 0;
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * 0 until the document has been saved in this frame. It selects which of the two success texts
	 * poruka shows and takes the value of insert_brojizd after the first commit.
	 */
	public int arg_brojizd = 0;
	/**
	 * Starts at 1. citaj_obracpp replaces it with tobracpp.dalipdv, and only the value 1 makes
	 * dodaj_stavku_izdatnice store a non-zero vporez1.
	 */
	int tobracpp_dalipdv = 1;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double tartikli_pet;
	/**
	 * Percent value of the current line; dodaj_stavku_izdatnice reloads it from w_rabat before
	 * computing vrabat.
	 */
	public double temp_rabsta;
	/**
	 * Quantity typed into Cell_2_Editor; ctrl_zalihe subtracts it from kolzal for the stock
	 * message.
	 */
	double temp_kolicina = 0.0;
	/**
	 * tpartner.vlapart of the partner in w_sifpart, set by citaj_sifpart. tugovori and tugosta are
	 * looked up by this value, not by w_sifpart, and it is stored as tnalgla_vp.vlapart.
	 */
	public String w_vlapart;

	/**
	 * Set to 1 after the first contract read triggered by focus on w_artikal, so later focus gains
	 * skip citaj_ugovor.
	 */
	public int w_dali_ugovor = 0;
	/**
	 * Flags read by read_chk from the tchk rows of program Vp04p03 in fixed row order;
	 * tip_racuna_1 and tip_racuna_2 choose which print program wstampa runs.
	 */
	public int w_dali_ukupno = 0;
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int w_dali_komentar = 0;
	int w_prik_nefakt = 0;
	int w_prik_zafakt = 0;
	int w_dali_ct = 0;
	/**
	 * Fun.GetChk flag 16 of Vp04p03. When it is 0, non-numeric text in w_artikal with no sifartc
	 * match shows an error; otherwise that text is replaced by the current w_sifart text, and
	 * Cell_1_Editor opens a search dialog for it.
	 */
	public int w_dali_help_enter = 0;
	/**
	 * Fun.GetChk flag 6 of Mp25p01_art, passed unchanged to TartikliCIJE_ZAL_Combo.
	 */
	public int w_dali_sa_zalihama0 = 0;
	public TartikliCIJE_ZAL_Combo Tartikli;
	public TartikliCIJEB_Combo TartikliB;
	/**
	 * Written to sifrogr1, sifrogr2 and sifrogr3 of each inserted tnalsta_vp row.
	 */
	public int w_knjiga1 = 0;
	public int w_knjiga2 = 0;
	public int w_knjiga3 = 0;
	/**
	 * Scratch strings shared by all date conversions. Each conversion formats to dd-MM-yyyy,
	 * slices out day, month and year, and rebuilds yyyy-MM-dd for java.sql.Date.valueOf,
	 * overwriting the previous values.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	/**
	 * Code passed to read_art_1(String, int) when read_art_2 finds a barcode.
	 */
	public String temp_art = "";
	public int temp_calc = 0;
	public int win_calc = 0;
	public static int w_vet_scr = 0;
	public final JButton wartikli;
	public final JButton wartikli1;
	public final JButton plus_notes;
	public final JButton minus_notes;
	public JButton otvori_glavu = null;
	public JButton ispravi_glavu = null;
	public JButton wprebaci = null;
	/**
	 * Static, so it is shared by every open instance. The otvori_glavu button sets it, and the
	 * ispravi_glavu button writes only while it is true, clearing it afterwards.
	 */
	public static boolean ispravak_glave = false;
	/**
	 * Static 1-based number of the next free row in jt, found by citaj_broj_stavke as the first
	 * row whose column 2 is 0 or not numeric. citaj_stavku sets it to the line being corrected.
	 */
	public static int w_broj_stavke = 0;

	// --polja za stavku

	String[] titles = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	String[] titles2 = { "Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", "JM", Fun.Convert("Koli~ina"), "Cijena",
			"Rabat" };

	static Vector vnames;
	// -polja na ekranu
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;

	// --polja iz ugovora
	String tugovor_datvaz = "";
	double tugovor_cijena = 0.0;
	double tugovor_rabat = 0.0;

	// -- default komentar za racune
	public static String w_kom_1 = "";
	public static String w_kom_2 = "";
	public static String w_kom_3 = "";
	/**
	 * Defaults read through Fun.GetCheck for program Vp04p03b, where any parse failure leaves 0.
	 * They preset w_prioritet, w_statusct, w_projekt, w_sifprom and w_obracpp.
	 */
	public int def_prioritet = 0;
	public int def_status = 0;
	public int def_projekt = 0;
	public int def_sifprom = 0;
	public int def_obracpp = 0;
	/**
	 * Static flag that citaj_stavku sets to 1 when a stored line is loaded into the entry fields;
	 * clear_all resets it to 0.
	 */
	public static int w_ispravak = 0;

	/**
	 * args[0] to args[7] go into w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
	 * w_operater and w_tipizda; args[8] is the document number and args[10] the w_sifskla value of
	 * a stored document. ParseException comes from the MaskFormatter patterns.
	 */
	public Vp04p03b_1(String[] args, Vp04p03b prnt) throws ParseException {
		super.setTitle("Radni nalog BLUE");
		f1 = this;
		parent = prnt;
		setSize(1124, 760);
		Fun.center(this);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		// Fun.Str2Int converts args[8] here; the same text is parsed again with Integer.parseInt
		// further down, where an exception chooses the empty-document path.
		arg_brojizd = Fun.Str2Int(args[8]);

		// Settings must be loaded before the connection, because the driver, URL and credentials
		// come from IniXml.opcije; a load failure is only printed.
		try {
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

		// ---open database connection
		try {
			// Driver loading and connection errors are printed, and con then stays null.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Each default is parsed in its own try, so one missing or non-numeric setting leaves only
		// that field at 0 and does not stop the others.
		try {
			def_prioritet = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03b", "PRIORITET").trim());
		} catch (Exception e1) {
		}
		;

		try {
			def_status = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03b", "STATUS").trim());
		} catch (Exception e1) {
		}
		;

		try {
			def_projekt = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03b", "PROJEKT").trim());
		} catch (Exception e1) {
		}
		;

		try {
			def_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03b", "SIFPROM").trim());
		} catch (Exception e1) {
		}
		;

		try {
			def_obracpp = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp04p03b", "OBRACPP").trim());
		} catch (Exception e1) {
		}
		;

		// read_chk needs con and must run before the print handler reads tip_racuna_1 and
		// tip_racuna_2.
		read_chk();
		w_dali_help_enter = Fun.GetChk(con, w_poduzece, "Vp04p03", 16);
		w_dali_sa_zalihama0 = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
		// Closing the window refreshes the parent and closes con; exceptions from either are
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// ---wbrojizd

		DecimalFormat f_brdok = new DecimalFormat("#####0");
		// Not focusable and holds 0 until insert_all commits; the print and delete handlers treat
		// the text "0" as a document that has not been saved.
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
		l_brojizd.setLabelFor(w_brojizd);
		w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_brojizd.setColumns(6);
		w_brojizd.setFocusable(false);

		// Uses dateFormat for display and the #### mask for typing, and starts at today.
		w_datizd = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datizd.setDate(new java.util.Date());
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		l_datizd.setLabelFor(w_datizd);
		w_datizd.setToolTipText("Od datuma");

		// --sifra partnera

		DecimalFormat f_sifpart = new DecimalFormat("###0");
		// Digits-only partner code; the focus listeners below parse its text with Integer.parseInt
		// and skip the contract read for 0.
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);

		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));

		w_sifpart.setColumns(6);

		// ---kratki opis i opis

		MaskFormatter f_kratki_opis = null;
		// Every position of the mask accepts any character, so the mask length caps the text
		// length; on a pattern error the field is built with a null formatter.
		try {
			f_kratki_opis = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		w_kratki_opis = new JFormattedTextField(f_kratki_opis);
		JLabel l_kratki_opis = new JLabel("Kratki opis");

		// JTextArea with null text, 7 rows and 60 columns, wrapping at word boundaries; its
		// trimmed text is stored as tbook.opis.
		w_opis = new JTextArea(null, 7, 60);
		w_opis.setLineWrap(true);
		w_opis.setWrapStyleWord(true);
		JScrollPane opis_pane = new JScrollPane(w_opis);
		JLabel l_opis = new JLabel("Opis");

		// Starts as a single space. Its text is stored as tnalgla_vp.komentar, and it may be
		// replaced from tugovori.komentar by citaj_ugovor or by the w_opis text via wprebaci.
		w_komentar = new JTextArea(7, 60);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar na ra\u010dunu"));

		// ---prioritet

		DecimalFormat f_prioritet = new DecimalFormat("#0");
		// Preset to def_prioritet and written to tbook.prioritet through Integer.parseInt, so the
		// field must hold a number when saving.
		w_prioritet = new JFormattedTextField(f_prioritet);
		w_prioritet.setValue(new Integer(def_prioritet));
		JLabel l_prioritet = new JLabel("Prioritet");
		w_prioritet.setToolTipText("Prioritet: 0 - veliki, 99 - mali");
		w_prioritet.setColumns(2);

		// ---sifra status

		DecimalFormat f_status = new DecimalFormat("#0");
		// Set to 0 before Tstatus_Combo is attached and to def_status afterwards; its text is
		// written as both tbook.status and tbook.statusct.
		w_statusct = new JFormattedTextField(f_status);
		w_statusct.setValue(new Integer(0));
		Cstatus = new Tstatus_Combo(w_statusct, 15, w_poduzece);
		JLabel l_status = new JLabel("Status");
		w_statusct.setColumns(2);
		w_statusct.setValue(new Integer(def_status));

		JLabel l_fakturirati = new JLabel("Fakturirati");
		faktCombo = new JComboBox();
		faktCombo.addItem("Da");
		faktCombo.addItem("Ne");
		faktCombo.setEditable(false);
		faktCombo.setSelectedIndex(new Integer(0));

		// ---sifra projekt

		DecimalFormat f_projekt = new DecimalFormat("###0");
		// Set to def_projekt after Tprojekt_Combo is attached; it is stored through Fun.Str2Int.
		w_projekt = new JFormattedTextField(f_projekt);
		w_projekt.setValue(new Integer(0));
		JLabel l_projekt = new JLabel("Projekt");
		w_projekt.setColumns(2);
		Cprojekt = new Tprojekt_Combo(w_projekt, 15, w_poduzece);
		w_projekt.setValue(new Integer(def_projekt));

		// Shows w_operater; tbook.upisao is written from w_operater itself, not from this field.
		w_upisao = new JFormattedTextField();
		w_upisao.setValue(new String(w_operater));

		// ---rjeseno

		w_datum_rjeseno = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum_rjeseno.setDate(new java.util.Date());
		JLabel l_datum_rjeseno = new JLabel("Rje\u0161eno dana");
		w_datum_rjeseno.setToolTipText("Kada je rje\u0161eno");

		// ---sifra skladista

		DecimalFormat f_sifskla = new DecimalFormat("###0");
		// Starts from w_skladiste and is replaced by args[10] when a stored document is loaded. It
		// keys the tcijene.siftrg, tnalsta_vp.sifskla and tbroj.oj lookups.
		w_sifskla = new JFormattedTextField(f_sifskla);
		w_sifskla.setValue(new Integer(0));
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
		w_sifskla.setColumns(6);

		// ---sifra prometa

		DecimalFormat f_sifprom = new DecimalFormat("###0");
		// Preset to def_sifprom; ctrl_all requires a non-zero value of at most four characters
		// that exists in tvrprom with oznaka 2.
		w_sifprom = new JFormattedTextField(f_sifprom);
		w_sifprom.setValue(new Integer(0));
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		w_sifprom.setColumns(6);
		w_sifprom.setValue(new Integer(def_sifprom));

		// ---obracun PDV-a

		DecimalFormat f_obracpp = new DecimalFormat("###0");
		// Preset to def_obracpp; if the first load attempt in the constructor fails, it is set to
		// 1.
		w_obracpp = new JFormattedTextField(f_obracpp);
		w_obracpp.setValue(new Integer(0));
		Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
		JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
		w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
		w_obracpp.setColumns(6);
		w_obracpp.setValue(new Integer(def_obracpp));

		// ---detalji dokumenata

		DecimalFormat posto = new DecimalFormat("##0.00");
		// Percentage with two decimals. citaj_ugovor fills it from tugovori.rabat, and
		// read_art_1(String, int) copies it into w_rabat when w_rabat is 0.
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.0));
		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_rabgla.setColumns(6);

		DecimalFormat f_dvo = new DecimalFormat("###0");
		// Whole number stored as rokdvo; citaj_ugovor presets it from tugovori.dvo.
		w_dvo = new JFormattedTextField(f_dvo);
		w_dvo.setValue(new Integer(0));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_dvo.setColumns(6);

		// --label ispod glave ----------------
		JLabel l_okvir1 = new JLabel(" ");
		// Bevel-bordered label that frames the entry fields; the layout anchors the entry header
		// table and the search buttons to it.
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());
		l_okvir1.setForeground(Color.GREEN.darker());

		// =================== STAVKA TABELA ================
		// ---tabela za dijelove u izdatnici
		Object[][] results = new Object[0][8];

		// wbrojac is still 0 and results has no rows, so the loop does not run; this table exists
		// only to show column titles above the entry fields.
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(0.0);
			results[i][6] = new Double(0.0);
			results[i][7] = new Double(0.0);
		}
		;

		// Header-only table built from titles2, with the same widths as jt so its titles line up
		// over the entry fields.
		JTable header = new JTable(results, titles2);

		MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();

		Enumeration enum2 = header.getColumnModel().getColumns();
		while (enum2.hasMoreElements()) {
			((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
		}

		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);

		header.getTableHeader().setFont(pomfont1);
		// These widths repeat the ones set on jt further down; changing one set without the other
		// misaligns the titles.
		header.getColumnModel().getColumn(0).setPreferredWidth(60);
		header.getColumnModel().getColumn(1).setPreferredWidth(110);
		header.getColumnModel().getColumn(2).setPreferredWidth(80);
		header.getColumnModel().getColumn(3).setPreferredWidth(230);
		header.getColumnModel().getColumn(4).setPreferredWidth(50);
		header.getColumnModel().getColumn(5).setPreferredWidth(80);
		header.getColumnModel().getColumn(6).setPreferredWidth(80);
		header.getColumnModel().getColumn(7).setPreferredWidth(80);

		JScrollPane jsph = new JScrollPane(header);

		// ---redbr

		DecimalFormat f_redbr = new DecimalFormat("###0");
		// Line number of the entry, disabled because it is set from w_broj_stavke after each clear
		// and by citaj_stavku.
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(0));
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		w_redbr.setEnabled(false);

		// ---artikal
		MaskFormatter f_artikal = new MaskFormatter("******************************");
		// Free text that may be a code, a barcode or a sifartc value up to the mask length; the
		// focus listeners below decide which lookup applies.
		w_artikal = new JFormattedTextField(f_artikal);
		w_artikal.setValue(new String(" "));
		w_artikal.setHorizontalAlignment(SwingConstants.LEFT);
		w_artikal.setToolTipText(Fun.Convert("Artikal, Bar cod ....."));
		w_artikal.setColumns(11);

		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Resolved code, not editable. Barcode and sifartc lookups fill it, and
		// dodaj_stavku_izdatnice reads it as sifart.
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
		w_sifart.setColumns(6);
		w_sifart.setEnabled(false);
		w_sifart.setEditable(false);

		MaskFormatter f_nazart = new MaskFormatter("**************************************************");
		// Editable; the text entered here, not the tartikli value, is stored as tnalsta_vp.nazart.
		w_nazart = new JFormattedTextField(f_nazart);
		w_nazart.setValue(new String(" "));
		w_nazart.setHorizontalAlignment(SwingConstants.LEFT);
		w_nazart.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_nazart.setColumns(22);

		MaskFormatter f_jm = new MaskFormatter("***");
		w_jm = new JFormattedTextField(f_jm);
		w_jm.setValue(new String(" "));
		w_jm.setHorizontalAlignment(SwingConstants.LEFT);
		w_jm.setToolTipText(Fun.Convert("Naziv artikla, ispravite ako vam ne odgovara"));
		w_jm.setColumns(3);

		// ---kolicina
		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		// Quantity with three decimals, stored as kolizl and used in the vpmarz, vrabat and
		// vporez1 calculations.
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(new Double(0.0));
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		w_kolicina.setToolTipText(Fun.Convert("Koli\u010dina"));
		w_kolicina.setColumns(7);

		// -cijena
		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		// Shown with two decimals. read_art_1 presets it from tcijene.cijena1 through Iznosi_old,
		// and it is stored as vpcije rounded to two places.
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(new Double(0.0));
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_cijena.setColumns(7);

		// -rabat
		DecimalFormat f_rabat = new DecimalFormat("##0.00");
		// Percent value; losing focus on this field is where the entered line is validated and
		// saved.
		w_rabat = new JFormattedTextField(f_rabat);
		w_rabat.setValue(new Double(0.0));
		w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
		w_rabat.setToolTipText(Fun.Convert("Rabat"));
		w_rabat.setColumns(5);

		// Entering w_artikal while w_sifpart is still editable runs ctrl_all and reads the
		// contract once; w_dali_ugovor prevents repeated reads.
		w_artikal.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_sifpart.isEditable()) {
					if (ctrl_all()) {
						if (w_dali_ugovor == 0) {
							citaj_ugovor();
							w_dali_ugovor = 1;
						}
					}
				}
			}
		});

		// --procitaj artikal nakon unosa (sifra, barcod ili 4.oznaka)
		w_artikal.addFocusListener(new java.awt.event.FocusAdapter() {
			// Dispatches on the typed text. Digits go through ctrl_art, barcode first and then
			// code, and on success focus jumps to w_kolicina; anything else is tried as
			// tartikli.sifartc via read_art_4. For example "12345" runs ctrl_art("12345") and
			// "AB-7" runs read_art_4("AB-7"); more than 19 digits overflow Long.parseLong and take
			// the non-numeric path.
			public void focusLost(FocusEvent e) {
				Fun.MyDebug("artikal fokus lost");
				String s_uneseno = w_artikal.getText().trim();
				long n_uneseno = 0;
				// Returning here lets focus leave an empty field without a lookup or an error.
				if (s_uneseno.length() == 0) {
					// --nakon inserta prazan unos
					return;
				}
				try {
					// --ako je unesen broj
					n_uneseno = Long.parseLong(s_uneseno);
					Fun.MyDebug("unesen je broj trebao bi stati");
					// When ctrl_art fails it has already set poruka, and focus stays where the
					// user moved it.
					if (ctrl_art(s_uneseno)) {
						w_kolicina.requestFocus();
					}
				} catch (Exception e2) {
					// read_art_4 puts the found code into w_artikal and w_sifart. Focus then goes
					// to w_nazart, whose focus-gain listener runs ctrl_art on that code to fill
					// the name, unit and price.
					if (read_art_4(s_uneseno)) {
						// -- pronasao 4.oznaka za artikal
						w_nazart.requestFocus();
					} else {
						if (w_dali_help_enter == 0) {
							// ---ovo nije artikal
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("ovo ne li\u010di na artikal ??? "));
						} else {
							// With w_dali_help_enter set, the field is reset to the last resolved
							// w_sifart text instead of showing an error.
							w_artikal.setValue(w_sifart.getText().trim());
							w_nazart.requestFocus();
						}
					}
				}
			}
		});

		// Entering w_nazart while w_artikal is editable re-runs ctrl_art on its text, which
		// refreshes the name, unit and price and sends focus back on an unknown code. citaj_stavku
		// makes w_artikal read-only, so this step is skipped during a line correction.
		w_nazart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (w_artikal.isEditable()) {
					if (!ctrl_art(w_artikal.getText().trim())) {
						w_artikal.requestFocus();
					}
				}
			}
		});

		// Leaving w_rabat saves the line: ctrl_all validates the codes, and insert_all writes in
		// one transaction and clears the entry fields on success. Focus is requested for w_artikal
		// afterwards in every case.
		w_rabat.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (ctrl_all()) {
					if (!insert_all()) {
						w_sifart.requestFocus();
					}
				}
				w_artikal.requestFocus();
			}
		});

		// --- table za notes ---------------------------------------
		Vector statsn = new Vector();

		Vector red;
		int i1 = 0;
		// Creates 100 single-cell rows of empty strings, which update_notes reads as 0 and stops
		// at.
		for (i1 = 0; i1 < 100; i1++) {
			red = new Vector();
			red.add("");
			statsn.add(red);
		}
		;

		// Static column-name vector holding the single title; each new frame replaces it.
		vnames = new Vector();
		vnames.add(Fun.Convert("Notes"));

		header1 = new JTable(statsn, vnames);

		MultiLineHeaderRenderer h_renderer1d = new MultiLineHeaderRenderer();
		Enumeration enum22 = header.getColumnModel().getColumns();
		while (enum2.hasMoreElements()) {
			((TableColumn) enum2.nextElement()).setHeaderRenderer(h_renderer1);
		}
		;

		Font pomfont12 = new Font("Dialog", Font.BOLD, 15);

		header.getTableHeader().setFont(pomfont1);
		header.getColumnModel().getColumn(0).setPreferredWidth(60);

		// Scroll pane for header1, the notes table.
		JScrollPane jspn = new JScrollPane(header1);

		// --------KRAJ NOTES -------------------

		insert_brojizd = 0;
		insert_brojfak = 0;
		// Today's date in dateFormat, later sliced into punidat by dodaj_glavu_izdatnice.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new java.util.Date());
		// Shares f_brdok. citaj_izdatnicu loads it from tnalgla_vp.bropri, and
		// dodaj_glavu_izdatnice writes it back as bropri.
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));

		// Not placed on the panel; it carries the nacotp value loaded by citaj_izdatnicu, or an
		// empty string, into the insert.
		w_nacin_otp = new JFormattedTextField();
		w_nacin_otp.setValue(new String(""));

		// ---poruka o statusu

		poruka = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ***** FOCUS LISTENERI ****************

		// ---sifra-partnera -- cita ugovor za partnera
		w_sifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
				}
			}
		});

		// The same check when focus leaves the partner combo, so a choice made there also loads
		// the contract.
		Csifpart.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
				}
			}
		});

		// ---sifra-skladista -- cita ugovor kad skladiste dobije fokus
		w_sifskla.addFocusListener(new FocusAdapter() {
			// Entering w_sifskla re-reads the contract, because tugovori and tugosta are keyed by
			// w_sifskla as well as by the partner.
			public void focusGained(FocusEvent e) {
				int pom = 0;
				pom = Integer.parseInt(w_sifpart.getText());
				if (pom != 0) {
					citaj_ugovor();
				}
			}
		});

		// --------------------------------------------------
		// ****** BUTTON LISTENERI ******************
		//
		// -- tipke za glavu
		final javax.swing.JButton wok = new JButton("OK");
		final javax.swing.JButton wispravak = new JButton("Ispravak");
		final javax.swing.JButton wbrisi = new JButton("Brisi");
		final javax.swing.JButton wcancel = new JButton("Clear");
		final javax.swing.JButton wexit = new JButton("Exit");
		final javax.swing.JButton wstampa = new JButton(Fun.Convert("[tampa"));
		final javax.swing.JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		wok.setMnemonic(KeyEvent.VK_O);
		wbrisi.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// -top-options icons-

		plus_notes = new dodaj1_button();
		plus_notes.setBorderPainted(false);
		plus_notes.setToolTipText("Dodaj zapis iz notesa !");
		minus_notes = new minus_button();
		minus_notes.setBorderPainted(false);
		minus_notes.setToolTipText("Bri\u0161i zapis iz notesa !");

		// otvori_glavu starts disabled; protect_glava enables it and enable_glava disables it
		// again, while ispravi_glavu follows the opposite pattern.
		otvori_glavu = new lokot1_button();
		otvori_glavu.setBorderPainted(false);
		otvori_glavu.setToolTipText("Otvori polja glave za ispravak");
		otvori_glavu.setEnabled(false);

		ispravi_glavu = new lokot_button();
		ispravi_glavu.setBorderPainted(false);
		ispravi_glavu.setToolTipText("Ispravi glavu dokumenta");
		ispravi_glavu.setEnabled(false);

		// -- pozovi search and help
		wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Tra\u017ei artikal !");
		wartikli.setFocusPainted(true);

		// --- artikliB
		wartikli1 = new artikli_button();
		wartikli1.setMnemonic(KeyEvent.VK_A);
		wartikli1.setBorderPainted(false);
		wartikli1.setToolTipText("Tra\u017ei artikal !");
		wartikli1.setFocusPainted(true);

		// ---wprebaci
		wprebaci = new naprijed_button();
		wprebaci.setMnemonic(KeyEvent.VK_P);
		wprebaci.setBorderPainted(false);
		wprebaci.setToolTipText("Prebaci opis u radni nalog !");
		wprebaci.setFocusPainted(true);

		// Replaces w_komentar with the trimmed w_opis text.
		wprebaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					w_komentar.setText(w_opis.getText().trim());
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ===========================================
		// --- otvori glavu za ispravak

		otvori_glavu.addActionListener(new ActionListener() {
			// Unlocks the editable stored fields and sets the static ispravak_glave flag, so the
			// ispravi_glavu button will write them.
			public void actionPerformed(ActionEvent e) {
				try {
					enable_glava();
					ispravak_glave = true;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ispravi glavu i potvrdi ispravak pritiskom na lokot"));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// -- potvrdi ispravak glave
		ispravi_glavu.addActionListener(new ActionListener() {
			// Writes the corrected fields in one transaction: ispravak_glave updates tnalgla_vp,
			// tbook and the datizl, sifpart and sifprom of every tnalsta_vp row of the document. A
			// false result is turned into an exception so the rollback path runs. Autocommit is
			// restored on both paths and the flag is cleared.
			public void actionPerformed(ActionEvent e) {
				if (ispravak_glave) {
					try {
						con.setAutoCommit(false);
						if (!ispravak_glave()) {
							throw new Exception(" Greska ispravak_glave !!");
						}
						protect_glava();
						con.commit();
						;
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							Greska(sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					ispravak_glave = false;
					w_artikal.requestFocus();
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nije ispravak glave !!!"));
				}
			}
		});
		// ============================
		// --- minus napomene

		minus_notes.addActionListener(new ActionListener() {
			// Removes the selected notes row by shifting the rows below it up one place through
			// obradi_notes.
			public void actionPerformed(ActionEvent evt) {
				int yk = header1.getSelectedRow();
				if (yk > -1) {
					obradi_notes(yk);
				} else {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
				}
			}
		});

		// --- dodaj napomene iz liste

		plus_notes.addActionListener(new ActionListener() {
			// Opens the notes dialog with f1. par[6] is first set to Mp30p01_1 and then
			// overwritten with w_operater, so the dialog receives the operator.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					Vp04p03b_notes vp30pf = new Vp04p03b_notes(par, f1);
					vp30pf.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// --- pozovi help za artikle
		wartikli.addActionListener(new ActionListener() {
			// Opens the Mp25p01_art search with w_artikal passed as p_artikal; here par[3] carries
			// w_skladiste, where the other dialogs pass w_trgovina.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					p_artikal = w_artikal;
					Mp25p01_art artikliDialog = new Mp25p01_art(par, p_artikal);
					artikliDialog.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// --- artikli B
		wartikli1.addActionListener(new ActionListener() {
			// Runs the TartikliCIJEB_Combo search seeded with the current w_artikal text. The
			// returned code is put into w_artikal, or the field is emptied when nothing is chosen,
			// and focus returns there so its focus-loss lookup runs when the user moves on.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					JFormattedTextField w_nazpart = new JFormattedTextField();
					w_nazpart.setValue(new String(w_artikal.getText().trim()));
					TartikliB = new TartikliCIJEB_Combo(w_nazpart, 25, w_poduzece, w_skladiste);
					Integer sifra = TartikliB.dlg_part(w_poduzece, w_nazpart, w_skladiste);
					if (sifra != null) {
						w_artikal.setText(sifra + "");
						w_artikal.requestFocus();
					} else {
						w_artikal.setText("");
						w_artikal.requestFocus();
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// --- stampa

		wstampa.addActionListener(new ActionListener() {
			// Printing needs a saved document. par[7] carries the w_sifskla text and par[8] and
			// par[10] both carry the number; each tip_racuna flag equal to 1 runs its print
			// program, so both programs can run in turn.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Comparing the text with "0" works because f_brdok formats whole numbers without
				// grouping or decimals.
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					// -nije napravljen racun
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));
				} else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						par[10] = w_brojizd.getText().trim();

						if (tip_racuna_1 == 1) {
							Vp04p03_3.main(par);
						}
						if (tip_racuna_2 == 1) {
							Vp04p03_32.main(par);
						}
						;

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		// --- add/mod head and table data

		wok.addActionListener(new ActionListener() {
			// OK saves the current entry the same way focus loss on w_rabat does, then refreshes
			// the parent list even when insert_all fails.
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					insert_all();
					parent.pomrefresh();
				}
			}
		});

		// --- brisi
		wbrisi.addActionListener(new ActionListener() {
			// Deleting needs a saved document; Vp04p03b_8 receives the print parameters without
			// par[10], plus f1.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				if (w_brojizd.getText().trim().compareTo("0") == 0) {
					// -nije napravljen racun
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo ra\u010dun ??? "));
				} else {
					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						;
						Vp04p03b_8.main(par, f1);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		// --- cisti

		wcancel.addActionListener(new ActionListener() {
			// Clears only the entry fields; the stored fields and jt keep their contents.
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});

		// --- izadji

		wexit.addActionListener(new ActionListener() {
			// Hides the frame, refreshes the parent, closes con with errors ignored, then disposes
			// the frame.
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
				;
				dispose();
			}
		});

		// --- pozovi help

		JB_help.addActionListener(new ActionListener() {
			// Help is the PDF named after w_prghelp in helpDirectory, opened through Fun.run.
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				;
			}
		});
		// ============================
		// --- ispravak stavke

		wispravak.addActionListener(new ActionListener() {
			// Loads the line of the selected jt row from tnalsta_vp back into the entry fields for
			// correction.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				int yk = jt.getSelectedRow();
				try {
					if (yk > -1) {
						citaj_stavku(yk);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// --- button panel

		JPanel p = new JPanel();
		p.add(wok);
		p.add(wispravak);
		p.add(wbrisi);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);

		// The buttons are laid out in one row in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ============================

		// --TABELA STAVKI ---------------------

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		// 999 placeholder rows: column 0 holds the row number as text, and column 2 holds the
		// integer 0 that citaj_broj_stavke treats as a free row.
		Object[][] stats = getFileStats();

		// Every cell is read-only; values change only through setValueAt from the load and save
		// code.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// ---ENTER prelazi na sljedecu celiju

		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// ENTER moves to the next cell under all three focus conditions, instead of the default
		// move to the next row.
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),
				"selectNextColumnCell");

		// Columns keep their set widths and the table scrolls horizontally instead of shrinking
		// into the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		;

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(JLabel.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(JLabel.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);

		TableColumn art = jt.getColumnModel().getColumn(1);

		art.setCellRenderer(right);

		TableColumn art1 = jt.getColumnModel().getColumn(2);

		art1.setCellRenderer(right);

		// Columns 5 to 7 hold Double values formatted with the kune pattern; for example 1234.5
		// shows as 1,234.50 under an English locale.
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		// --Default skladiste i ostale vrijednosti;
		try {
			// Load path: if args[8] and args[10] parse, the document is read into the fields and
			// jt, and the citaj_* checks fill poruka, w_vlapart and tobracpp_dalipdv before the
			// fields are locked. Any exception, including a missing args[10], falls back to an
			// empty document on w_skladiste with w_obracpp set to 1.
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(true);
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();

			protect_glava();
		} catch (Exception e1) {
			insert_brojizd = 0;
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(1));
			citaj_obracpp();
		}

		// ---view table
		JScrollPane jsp = new JScrollPane(jt);

		// XmFormLayout places each component by the named constraints below; every name used in a
		// constraint must match the name passed to add.
		JPanel textControlsPane = new JPanel();
		JPanel p2 = new JPanel();

		p2.add(otvori_glavu);
		p2.add(ispravi_glavu);

		// Left offsets in pixels of the columns used by the constraints.
		int poz_1 = 30;
		int poz_2 = 130;
		int poz_3 = 230;
		int poz_4 = 360;
		int poz_5 = 470;
		int poz_6 = 550;
		int poz_7 = 650;
		int poz_8 = 900;

		// --layout je postavljen u odnosu na formu

		String[] constraints = {
				// ---1.sloj zaglavlje
				"l_brojizd.top=form.top+20",
				"l_brojizd.left=form.left+" + poz_1,
				"w_brojizd.left=form.left+" + poz_2,
				(new StringBuilder("w_brojizd.top=l_brojizd.top")).toString(),
				// --2.stupac redak 1
				"l_datizd.top=l_brojizd.top",
				"l_datizd.left=form.left+" + poz_3,
				"w_datizd.left=form.left+" + poz_4, "w_datizd.top=l_datizd.top",
				"w_datizd.right=l_sifpart.left-10",
				// --3.stupac redak 1
				"l_sifpart.top=l_brojizd.top",
				"l_sifpart.left=form.left+" + poz_5,
				"w_sifpart.left=form.left+" + poz_6, "w_sifpart.top=l_datizd.top",
				"Csifpart.left=form.left+" + poz_7,
				"Csifpart.top=l_datizd.top",
				"Csifpart.right=form.right-20",
				// --kratki opis
				"l_kratki_opis.top=l_sifpart.bottom+10",
				"l_kratki_opis.left=form.left+" + poz_1,
				"w_kratki_opis.left=form.left+" + poz_2,
				"w_kratki_opis.top=l_kratki_opis.top",
				"w_kratki_opis.right=Csifpart.right",
				// --opis
				"l_opis.top=l_kratki_opis.bottom+10",
				"l_opis.left=form.left+" + poz_1,
				"opis_pane.left=form.left+" + poz_1, "opis_pane.top=l_opis.bottom+10",
				"opis_pane.right=form.hcenter-10",
				"opis_pane.bottom=opis_pane.top+150",
				// --komentari
				"l_komentar.top=l_opis.top",
				"l_komentar.left=form.hcenter+10",
				"komentar_pane.top=l_opis.bottom+10",
				"komentar_pane.left=form.hcenter+10",
				"komentar_pane.right=form.right-20",
				"komentar_pane.bottom=komentar_pane.top+150",

				// --prioritet
				"l_prioritet.top=komentar_pane.bottom+12",
				"l_prioritet.left=form.left+" + poz_1,
				"w_prioritet.left=form.left+" + poz_2,
				"w_prioritet.top=l_prioritet.top",
				// --stupac ispod prioriteta
				"l_status.top=l_prioritet.bottom+12",
				"l_status.left=form.left+" + poz_1,
				"w_statusct.vcenter=l_status.vcenter",
				"w_statusct.left=form.left+" + poz_2,
				"Cstatus.vcenter=l_status.vcenter",
				"Cstatus.left=faktCombo.right+10",
				"Cstatus.right=opis_pane.right",
				// --stupac ispod statusa
				"l_fakturirati.top=l_status.bottom+12",
				"l_fakturirati.left=form.left+" + poz_1,
				"faktCombo.vcenter=l_fakturirati.vcenter",
				"faktCombo.left=form.left+" + poz_2,
				// --stupac ispod fakturirati
				"l_projekt.top=l_fakturirati.bottom+12",
				"l_projekt.left=form.left+" + poz_1,
				"w_projekt.vcenter=l_projekt.vcenter",
				"w_projekt.left=form.left+" + poz_2,
				"Cprojekt.vcenter=l_projekt.vcenter",
				"Cprojekt.left=faktCombo.right+10",
				"Cprojekt.right=opis_pane.right",
				// --stupac ispod projekta
				"l_datum_rjeseno.top=l_projekt.bottom+12",
				"l_datum_rjeseno.left=form.left+" + poz_1,
				"w_datum_rjeseno.vcenter=l_datum_rjeseno.vcenter",
				"w_datum_rjeseno.left=form.left+" + poz_2,
				"w_datum_rjeseno.right=w_datum_rjeseno.left+100",

				// --stupac komentari +skladiste+promet+ostalo
				"l_sifskla.top=komentar_pane.bottom+12",
				"l_sifskla.left=komentar_pane.left",
				"w_sifskla.top=l_sifskla.top",
				"w_sifskla.left=l_sifskla.right+20",
				"Csifskla.vcenter=w_sifskla.vcenter",
				"Csifskla.left=w_sifskla.right+20",
				"Csifskla.right=komentar_pane.right",
				// --stupac ispod skladista
				"l_sifprom.top=l_sifskla.bottom+12",
				"l_sifprom.left=l_sifskla.left",
				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20",
				"Csifprom.vcenter=w_sifprom.vcenter", "Csifprom.left=Csifskla.left", "Csifprom.right=Csifskla.right",
				// --stupac ispod prometa
				"l_obracpp.top=l_sifprom.bottom+12",
				"l_obracpp.left=l_sifskla.left", "w_obracpp.top=l_obracpp.top", "w_obracpp.left=w_sifskla.left",
				"Cobracpp.vcenter=w_obracpp.vcenter", "Cobracpp.left=Csifskla.left",
				"Cobracpp.right=Csifskla.right",
				// --stupac ispod obracuna poreza
				"l_rabgla.top=l_obracpp.bottom+12",
				"l_rabgla.left=l_sifskla.left", "w_rabgla.top=l_rabgla.top", "w_rabgla.left=w_sifskla.left",

				// --stupac ispod rabata
				"l_dvo.top=l_rabgla.bottom+12",
				"l_dvo.left=l_sifskla.left", "w_dvo.top=l_dvo.top", "w_dvo.left=w_sifskla.left",

				// ---tabela 1
				"l_okvir1.top=l_dvo.bottom+10",
				"l_okvir1.left=form.left+5",
				"l_okvir1.right=jsp.right",
				"l_okvir1.bottom=l_okvir1.top+80",
				// --Tabela header
				"jsph.top=l_okvir1.top+1",
				"jsph.left=l_okvir1.left+1",
				"jsph.bottom=jsph.top+47",
				"jsph.right=l_okvir1.right-1",
				// --dugme artikli
				"wartikli.bottom=l_okvir1.bottom",
				"wartikli.left=l_okvir1.right+20",
				// --dugme artikli1
				"wartikli1.bottom=l_okvir1.bottom",
				"wartikli1.left=wartikli.right+20",
				// --dugme prebaci
				"wprebaci.bottom=l_okvir1.bottom",
				"wprebaci.left=wartikli1.right+20",

				// ---redbr,artikal
				"w_redbr.top=jsph.bottom+5",
				"w_redbr.left=form.left+20",
				"w_artikal.top=w_redbr.top",
				"w_artikal.left=form.left+70",
				"w_artikal.right=w_artikal.left+100", "w_sifart.top=w_redbr.top",
				"w_sifart.left=form.left+180",
				// --nazart
				"w_nazart.top=w_redbr.top",
				"w_nazart.left=form.left+260",
				"w_nazart.right=form.left+490",
				"w_jm.top=w_redbr.top",
				"w_jm.left=form.left+500",
				"w_kolicina.top=w_redbr.top",
				"w_kolicina.left=form.left+545",
				"w_kolicina.right=w_kolicina.left+75",
				"w_cijena.top=w_redbr.top",
				"w_cijena.left=form.left+625", "w_cijena.right=w_cijena.left+75",
				"w_rabat.top=w_redbr.top",
				"w_rabat.left=form.left+715",

				// --tabela2 izdatnice
				"jsp.top=form.top+500",
				"jsp.bottom=poruka.top-10",
				"jsp.left=form.left",
				"jsp.right=form.left+790",
				// --tabela3 napomene
				"jspn.top=jsp.top",
				"jspn.left=jsp.right+30",
				"jspn.bottom=jsp.bottom", "jspn.right=form.right-30",
				// --poruka
				"poruka.bottom=p.top-10",
				"poruka.left=form.left", "poruka.right=form.right",
				// --gumbi
				"p.bottom=form.bottom-10", "p.left=form.left+10",
				// --gumbi za notes
				"plus_notes.bottom=form.bottom-10",
				"plus_notes.left=jspn.left", "minus_notes.bottom=form.bottom-10", "minus_notes.right=jspn.right",
				"plus_notes.bottom=form.bottom-10",
				"plus_notes.left=jspn.left",
				// --otvori_glavu button
				"otvori_glavu.bottom=form.bottom-10",
				"otvori_glavu.right=ispravi_glavu.left",
				// --ispravi glavu button
				"ispravi_glavu.bottom=form.bottom-10", "ispravi_glavu.right=jsp.right" };

		// Constraints tie each component to the form edges or to other components; jsp starts 500
		// pixels below the top and ends 10 pixels above poruka.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_brojizd", l_brojizd);
		textControlsPane.add("w_brojizd", w_brojizd);
		textControlsPane.add("l_datizd", l_datizd);
		textControlsPane.add("w_datizd", w_datizd); // datum chooser
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_kratki_opis", l_kratki_opis);
		textControlsPane.add("w_kratki_opis", w_kratki_opis);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("l_prioritet", l_prioritet);
		textControlsPane.add("w_prioritet", w_prioritet);
		textControlsPane.add("l_status", l_status);
		textControlsPane.add("w_statusct", w_statusct);
		textControlsPane.add("Cstatus", Cstatus);
		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_fakturirati", l_fakturirati);
		textControlsPane.add("faktCombo", faktCombo);

		textControlsPane.add("l_projekt", l_projekt);
		textControlsPane.add("w_projekt", w_projekt);
		textControlsPane.add("Cprojekt", Cprojekt);
		textControlsPane.add("l_datum_rjeseno", l_datum_rjeseno);
		textControlsPane.add("w_datum_rjeseno", w_datum_rjeseno);
		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("l_obracpp", l_obracpp);
		textControlsPane.add("w_obracpp", w_obracpp);
		textControlsPane.add("Cobracpp", Cobracpp);
		textControlsPane.add("l_rabgla", l_rabgla);
		textControlsPane.add("w_rabgla", w_rabgla);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);

		// --- unos stavke izdatnice
		textControlsPane.add("jsph", jsph);
		textControlsPane.add("l_okvir1", l_okvir1);
		textControlsPane.add("wartikli", wartikli);
		textControlsPane.add("wartikli1", wartikli1);
		textControlsPane.add("wprebaci", wprebaci);
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_artikal", w_artikal);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("w_nazart", w_nazart);
		textControlsPane.add("w_jm", w_jm);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("w_cijena", w_cijena);
		textControlsPane.add("w_rabat", w_rabat);

		// --- tabela za stavke izdatnice
		textControlsPane.add("jsp", jsp);
		// --- tabela za napomene
		textControlsPane.add("jspn", jspn);

		// ---dugmad ispod liste
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("p", p);
		textControlsPane.add("plus_notes", plus_notes);
		textControlsPane.add("minus_notes", minus_notes);
		textControlsPane.add("otvori_glavu", otvori_glavu);
		textControlsPane.add("ispravi_glavu", ispravi_glavu);

		// The form panel becomes the content pane.
		setContentPane(textControlsPane);

		// --Default skladiste i ostale vrijednosti;
		try {
			// The load runs a second time once the panel is in place; on failure only w_obracpp is
			// checked again, so an empty document keeps the values set by the first fallback.
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(true);
			protect_glava();
		} catch (Exception e1) {
			insert_brojizd = 0;
			citaj_obracpp();
		}

		// Finds the first free jt row, so a loaded document continues numbering after its last
		// line; for example three loaded rows give w_redbr 4.
		citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));

	} // end constructor

	/**
	 * Required by ActionListener; each button uses its own anonymous listener instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Resolves the text typed in w_artikal. read_art_2 first tries it as a barcode and, on a hit,
	 * puts the code into w_sifart so read_art_1 reads that code; on a miss the text itself is read
	 * as a code. Returns true when read_art_1 finds the tartikli row and its tcijene query runs,
	 * even when no price row exists.
	 */
	private boolean ctrl_art(String s) {
		if (!read_art_2(s)) {
			if (!read_art_1(s)) {
				return false;
			}
		} else {
			// --- barcod je postavio sifru artikla u w_sifart
			if (!read_art_1(w_sifart.getText().trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads nazart, jmjere, pet and ambalaza from tartikli for the numeric code s, then the
	 * tcijene row whose siftrg is w_sifskla. cijena1 is converted by Iznosi_old using datpri and
	 * w_godina; a missing tcijene row sets the price to 0 and shows a message, but the method
	 * still returns true.
	 */
	private boolean read_art_1(String s) {
		System.out.println("Artikal artikal");
		// Non-numeric input fails here with a message, before any query.
		long n_uneseno = 0;
		try {
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) {
			// ---ovo ne lici na artikal
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}

		try {
			// w_poduzece is concatenated into the SQL text, while the code is a bound parameter.
			String sql = "select t1.sifart "
					+ ",    t1.nazart "
					+ ",    t1.ambalaza"
					+ ",    t1.jmjere "
					+ ",    t1.pet " + "  from tartikli t1"
					+ "  where          t1.sifart    = ?" + " and     t1.poduzece  = " + w_poduzece;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, n_uneseno);
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			System.out.println("Artikallllllllll");

			this.w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			this.w_nazart.setValue(Fun.myGetString(rs, "nazart"));
			this.w_jm.setValue(Fun.myGetString(rs, "jmjere"));
			this.tartikli_pet = rs.getDouble("pet");
			this.tartikli_ambalaza = rs.getString("ambalaza");
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;
		// ---citaj cijenu
		try {
			String sql = "select bropri   "
					+ ",     brstapri "
					+ ",     cijena1  "
					+ ",     datpri   "
					+ ",     cijena2 "
					+ "     from tcijene  " + "  where         sifart    = ?" + " and    poduzece  = "
					+ w_poduzece + " and    siftrg    = ?";

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, n_uneseno);
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			String d_dat;
			if (!rs.next()) {
				w_cijena.setValue(new Double(0.0));
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
			} else {
				// datpri arrives as YYYY-MM-DD text and is rebuilt as DD-MM-YYYY for
				// Fun.myTo_Date; if slicing fails, d_dat stays empty.
				d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					;
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception e) {
				}
				// Iznosi_old receives cijena1, the datpri date and w_godina, and its result
				// becomes the displayed price.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat),
						Integer.parseInt(w_godina));
				w_cijena.setValue(new Double(x_euro));
			}
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Looks up tartikli by trimmed sifartc for w_poduzece and, on a hit, writes the code into both
	 * w_artikal and w_sifart. Returns false when there is no row or the query fails, which the
	 * caller treats as not found.
	 */
	private boolean read_art_4(String s) {
		try {
			String sql = " select sifart from tartikli where " + "           trim(sifartc) = ?"
					+ "           and poduzece = " + w_poduzece.trim();
			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}

			// ---ovo je 4.oznaka od artikla
			w_artikal.setText(Fun.myGetString(rs, "sifart"));
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Cell editor for the code column. It opens with the cell text, enables wartikli and exposes
	 * its text field as p_artikal. On stop it requires non-empty input and resolves it through
	 * ctrl_art(String, int) into the editing row, then disables wartikli and records that row in
	 * w_y.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {

		JComponent component = new JTextField();

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {

			Fun.registerEnter(component);
			((JTextField) component).setText((String) value);

			wartikli.setEnabled(true);
			if (w_editor == 0) {
				w_editor = 1;
			}
			;
			w_editor1 = 0;
			p_artikal = component;
			return component;

		}

		/**
		 * Returning false keeps the editor open, so an empty or unknown code cannot be committed.
		 */
		public boolean stopCellEditing() {

			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) {
				// ---artikal se mora unijeti !
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			} else {
				werrmsg = "          ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
			}
			if (!ctrl_art(s, jt.getEditingRow())) {
				return false;
			}
			wartikli.setEnabled(false);
			w_y = jt.getEditingRow();
			if (w_editor == 1) {
				w_editor = 2;
			}
			;
			return super.stopCellEditing();
		}

		/**
		 * With w_dali_help_enter 0 the raw text is returned. Otherwise empty or numeric text is
		 * returned as it is, while other text opens TartikliCIJE_ZAL_Combo searched by that text;
		 * the chosen code, or empty text, is put back into the field and "" is returned. The
		 * current stop therefore fails with the required-entry message, and the next stop uses the
		 * code.
		 */
		public Object getCellEditorValue() {
			if (w_dali_help_enter == 0) {
				return ((JTextField) component).getText();
			} else {
				JTextField pom = (JTextField) component;

				String s_uneseno = pom.getText().trim();
				long n_uneseno = 0;
				if (s_uneseno.length() == 0) {
					Fun.MyDebug("nisi bre nista uneso=" + s_uneseno);
					return ((JTextField) component).getText();
				}
				try {
					n_uneseno = Long.parseLong(s_uneseno);
					return ((JTextField) component).getText();
				} catch (Exception e) {
					// ---nije broj, trazi artikal po nazivu
					JFormattedTextField w_nazpart = new JFormattedTextField();
					w_nazpart.setValue(new String(s_uneseno));
					Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste, w_godina,
							w_dali_sa_zalihama0);
					Integer sifra = Tartikli.dlg_part(w_poduzece, w_nazpart, w_skladiste, w_godina,
							w_dali_sa_zalihama0);
					if (sifra != null) {
						((JTextField) component).setText(sifra + "");
					} else {
						((JTextField) component).setText("");
					}
					;
					return "";
				}

			}
		}
	}

	/**
	 * Quantity cell editor. A 0.0 value opens as an empty field; on stop the text is parsed into
	 * temp_kolicina, and ctrl_zalihe shows the stock for row w_y before the edit is committed.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {
			Fun.registerEnter(component);
			// The cast requires the cell to hold a Double; a zero opens empty so typing need not
			// erase it first.
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue((Object) value);
			}

			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_kolicina = MyDouble.parseDouble(s);
			ctrl_zalihe();

			if (w_editor == 1) {
				w_editor = 2;
			}
			;
			return super.stopCellEditing();
		}
	}

	/**
	 * Percent cell editor. Stopping it stores temp_rabsta, shows the stock and saves the line
	 * through insert_all; the editor stays open when the save fails.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {
			Fun.registerEnter(component);
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue((Object) value);
			}

			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			temp_rabsta = MyDouble.parseDouble(s);

			Fun.MyDebug("insert-all-cell editor");
			// ctrl_zalihe runs here only to refresh the stock message; its result does not affect
			// the save.
			ctrl_zalihe();
			if (!insert_all()) {
				return false;
			}
			// After a successful save, w_y moves to the next jt row for the following line.
			w_y++;
			w_editor = 0;
			return super.stopCellEditing();
		}
	}

	/**
	 * Validates what insert_all needs, in this order: the year of w_datizd equals w_godina;
	 * w_sifprom is non-zero, at most four characters and present in tvrprom; then the partner,
	 * w_sifskla and w_obracpp exist. Each failed check sets poruka and returns false. Along the
	 * way it loads w_vlapart, the tvrprom_* fields and tobracpp_dalipdv.
	 */
	private boolean ctrl_all() {
		try {
			// The date is formatted as DD-MM-YYYY, so dday is characters 0-1, dmonth 3-4 and dyear
			// from 6; if formatting fails, dyear keeps whatever the last conversion left in it.
			this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
			this.dday = ddd.substring(0, 2);
			this.dmonth = ddd.substring(3, 5);
			this.dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}

		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		}
		// --- sifra prometa je obavezna
		int pom = 0;
		// ###0 has no grouping, so 1200 reads as 1200 and the length check below rejects 12000 as
		// five characters.
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		} else if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		} else if (!citaj_sifprom()) {
			return false;
		}
		;

		if (!citaj_sifpart()) {
			return false;
		}
		;
		if (!citaj_skladiste()) {
			return false;
		}
		;
		if (!citaj_obracpp()) {
			return false;
		}
		;
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Table-row variant used by Cell_1_Editor. A barcode hit makes read_art_1 use temp_art,
	 * otherwise s itself; the found values go into row red of jt, and poruka is cleared on
	 * success.
	 */
	private boolean ctrl_art(String s, int red) {
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return false;
			}
		} else {
			if (!read_art_1(temp_art, red)) {
				return false;
			}
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Writes sifart, nazart and jmjere from tartikli into columns 2 to 4 of row red, and cijena1
	 * from tcijene for w_sifskla into column 6 (0.0 when missing). A non-zero contract price then
	 * overrides column 6: cijena1 12.50 with tugovor_cijena 11.00 leaves 11.00, and with 0 leaves
	 * 12.50. When w_rabat is 0, it is preset from w_rabgla.
	 */
	private boolean read_art_1(String s, int red) {
		long n_uneseno = 0;
		try {
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) {
			// ---ovo ne lici na artikal
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}

		try {
			String sql = " select t1.sifart " + ",    t1.nazart " + ",    t1.ambalaza" + ",    t1.jmjere "
					+ ",    t1.pet " + ",    t1.sifrogr1 " + ",    t1.sifrogr2 " + ",    t1.sifrogr3 "
					+ "  from tartikli t1  "
					+ "  where          t1.sifart    = ?" + " and     t1.poduzece  = " + w_poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, n_uneseno);
			ResultSet rs = stmt_read.executeQuery();
			rs.next();
			jt.setValueAt(rs.getString("sifart"), red, 2);
			jt.setValueAt(rs.getString("nazart"), red, 3);
			jt.setValueAt(rs.getString("jmjere"), red, 4);
			if (MyDouble.parseDouble(this.w_rabat.getText().trim()) == 0.0) {
				this.w_rabat.setValue(new Double(MyDouble.parseDouble(this.w_rabgla.getText().trim())));
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		;
		// ---citaj cijenu
		try {
			String sql = "select cijena1  " + "         from tcijene  " + "  where         sifart    = ?"
					+ " and    poduzece  = " + w_poduzece + " and    siftrg    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, n_uneseno);
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				jt.setValueAt(new Double(0.0), red, 6);
			} else {
				jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 6);
			}
			stmt_read.close();
			// A non-zero contract price replaces the list price in column 6.
			if (citaj_ugovor_artikal(s)) {
				if (tugovor_cijena != 0) {
					jt.setValueAt(new Double(tugovor_cijena), red, 6);
				}
			}

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Treats s as a barcode in tbarcod for w_poduzece; on a hit only w_sifart is set, to the row's
	 * sifart. Returns false when there is no row or the query fails.
	 */
	private boolean read_art_2(String s) {
		System.out.println("Artikal barcod");
		try {
			String sql = " select * from tbarcod  " + "  where barcode  = ?"
					+ "   and poduzece = " + w_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				stmt_read.close();
				return false;
			}
			// ---artikal je barcod
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			System.out.println("Artikal barcod" + temp_art);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Loads sifpor for code s from tartikli, then the tporstop row with that sifpor and status 0,
	 * filling tporstop_stopa1..4 and oznaka1..4 for dodaj_stavku_izdatnice. A missing code or
	 * missing rates fail with a message, which makes insert_all roll back.
	 */
	private boolean read_art_za_insert(String s) {

		// ---citaj artikal
		try {
			String sql = "select t1.sifart"
					+ ",    t1.nazart "
					+ ",    t1.sifpor  " + " from tartikli t1 "
					+ " , tcijene t2 " + "  where          t1.sifart    = ?" + " and     t1.poduzece  = "
					+ w_poduzece;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			// sifpor is read as text and parsed, so a null or non-numeric value makes the method
			// return false.
			this.tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;
		// ---citaj poreske stope
		try {
			String sql = "select * from tporstop " + "where  sifpor = " + tartikli_sifpor + " and " + " status =  0 "
					+ " and  poduzece  = " + w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			} else {
				this.tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				this.tporstop_oznaka1 = rs.getString("oznaka1").trim();
				this.tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				this.tporstop_oznaka2 = rs.getString("oznaka2").trim();
				this.tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				this.tporstop_oznaka3 = rs.getString("oznaka3").trim();
				this.tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				this.tporstop_oznaka4 = rs.getString("oznaka4").trim();
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;

		return true;
	}

	/**
	 * Saves the entry fields in one transaction with autocommit off. For a document whose
	 * w_brojizd shows "0", it reads the tbroj number, stores that number plus one, inserts the
	 * tnalgla_vp and tbook rows and marks the notes. It then locks the stored fields, replaces the
	 * tnalsta_vp row for w_redbr and copies the entry into jt row w_broj_stavke - 1. Any false
	 * step throws, which rolls back, shows Greska and returns false; success commits, restores
	 * autocommit and clears the entry.
	 */
	private boolean insert_all() {
		try {
			con.setAutoCommit(false);

			// citaj_dalioj must run first, because it sets w_dali_300, which decides whether tbroj
			// is filtered by oj.
			if (!citaj_dalioj()) {
				throw new Exception(" Greska citaj_dalioj 340 !!");
			}
			;
			// --- ako dokument jos nema broja dodaj glavu
			if (w_brojizd.getText().trim().compareTo("0") == 0) {
				if (!citaj_broj_izdatnice()) {
					throw new Exception(" Greska citaj_broj_izdatnice !!");
				}
				;
				if (!update_broj_izdatnice()) {
					throw new Exception(" Greska update_broj_izdatnice !!");
				}
				;
				if (!dodaj_glavu_izdatnice()) {
					throw new Exception(" Greska  dodaj_glavu_izdatnice !!");
				}
				;
				if (!dodaj_ct()) {
					throw new Exception(" Greska  dodaj_ct !!");
				}
				;
				if (!update_notes()) {
					throw new Exception(" Greska update_stavku_izdatnice !!");
				}
				;
			}
			;
			// protect_glava only changes component states, so a later rollback does not undo it.
			protect_glava();

			// Deletes any existing tnalsta_vp row with this w_redbr first, so saving the same line
			// number again replaces that row.
			if (!ctrl_stavku_izdatnice()) {
				throw new Exception(" Greska ctrl_stavku_izdatnice !!");
			}
			;

			if (!dodaj_stavku_izdatnice()) {
				throw new Exception(" Greska dodaj_stavku_izdatnice !!");
			}
			;

			jt.setValueAt(new Integer(Integer.parseInt(w_redbr.getText().trim())), w_broj_stavke - 1, 0);
			jt.setValueAt(w_artikal.getText().trim(), w_broj_stavke - 1, 1);
			jt.setValueAt(new Integer(Integer.parseInt(w_sifart.getText().trim())), w_broj_stavke - 1, 2);
			jt.setValueAt(w_nazart.getText().trim(), w_broj_stavke - 1, 3);
			jt.setValueAt(w_jm.getText().trim(), w_broj_stavke - 1, 4);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText().trim())), w_broj_stavke - 1, 5);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText().trim())), w_broj_stavke - 1, 6);
			jt.setValueAt(new Double(MyDouble.parseDouble(w_rabat.getText().trim())), w_broj_stavke - 1, 7);

			w_editor = 0;
			// w_brojizd shows the number only after every statement has succeeded, which is why
			// the checks for an unsaved document compare its text with "0".
			w_brojizd.setValue(new Integer(insert_brojizd));
			arg_brojizd = insert_brojizd;
			con.commit();
			;

		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			;
			return false;
		}
		;
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		;
		clear_all();
		return true;
	}

	/**
	 * Makes the stored fields read-only and disables getComponent(0) of each combo, the notes
	 * buttons and wprebaci; of the two lock buttons only otvori_glavu is enabled. The date
	 * choosers are disabled rather than made read-only.
	 */
	private boolean protect_glava() {
		w_brojizd.setEditable(false);
		w_datizd.setEnabled(false);
		w_sifpart.setEditable(false);
		w_sifskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_sifprom.setEditable(false);
		w_obracpp.setEditable(false);
		w_dvo.setEditable(false);
		w_komentar.setEditable(false);
		w_kratki_opis.setEditable(false);
		w_opis.setEditable(false);
		w_komentar.setEditable(false);
		w_datum_rjeseno.setEnabled(false);

		Csifpart.getComponent(0).setEnabled(false);
		Csifskla.getComponent(0).setEnabled(false);
		Csifprom.getComponent(0).setEnabled(false);
		Cobracpp.getComponent(0).setEnabled(false);
		this.w_prioritet.setEnabled(false);
		this.w_statusct.setEnabled(false);
		this.w_projekt.setEnabled(false);
		Cstatus.getComponent(0).setEnabled(false);
		faktCombo.setEnabled(false);
		Cprojekt.getComponent(0).setEnabled(false);

		plus_notes.setEnabled(false);
		minus_notes.setEnabled(false);
		otvori_glavu.setEnabled(true);
		ispravi_glavu.setEnabled(false);
		wprebaci.setEnabled(false);

		return true;
	}

	/**
	 * Reverses most of protect_glava for a correction. w_brojizd, w_sifskla, w_rabgla and the
	 * w_sifskla combo stay locked, with w_sifskla kept because the update statements use it to
	 * find the rows. The notes buttons and wprebaci also stay disabled.
	 */
	private boolean enable_glava() {
		w_brojizd.setEditable(false);
		w_datizd.setEnabled(true);
		w_sifpart.setEditable(true);
		w_sifskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_sifprom.setEditable(true);
		w_obracpp.setEditable(true);
		w_dvo.setEditable(true);
		w_komentar.setEditable(true);
		w_kratki_opis.setEditable(true);
		w_opis.setEditable(true);
		w_komentar.setEditable(true);
		w_datum_rjeseno.setEnabled(true);

		Csifpart.getComponent(0).setEnabled(true);
		Csifskla.getComponent(0).setEnabled(false);
		Csifprom.getComponent(0).setEnabled(true);
		Cobracpp.getComponent(0).setEnabled(true);
		this.w_prioritet.setEnabled(true);
		this.w_statusct.setEnabled(true);
		this.w_projekt.setEnabled(true);
		Cstatus.getComponent(0).setEnabled(true);
		faktCombo.setEnabled(true);
		Cprojekt.getComponent(0).setEnabled(true);

		otvori_glavu.setEnabled(false);
		ispravi_glavu.setEnabled(true);

		return true;
	}

	/**
	 * Resets only the entry fields and puts the next free row number into w_redbr. It re-enables
	 * w_artikal, which citaj_stavku may have made read-only, and clears w_ispravak. It always
	 * returns true, and exceptions are only printed.
	 */
	private boolean clear_all() {
		try {

			this.w_redbr.setValue(new Integer(0));
			this.w_artikal.setValue(new String(""));
			this.w_sifart.setValue(new Integer(0));
			this.w_nazart.setValue(new String(""));
			this.w_jm.setValue(new String(""));
			this.w_kolicina.setValue(new Double(0.0));
			this.w_cijena.setValue(new Double(0.0));
			this.w_rabat.setValue(new Double(0.0));
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_artikal.setEnabled(true);
			w_artikal.setEditable(true);
			w_artikal.requestFocus();
			w_ispravak = 0;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		;
		return true;
	}

	/**
	 * Reads tvrdokum.oj for sifdok 340 into w_dali_300; a missing row or a non-numeric oj returns
	 * false and aborts insert_all.
	 */
	private boolean citaj_dalioj() {
		try {
			String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece + " and    sifdok =  340 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (!rs.next()) {
				// ---nema 340
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			// ---ovo oj se koristi po skladistu
			this.w_dali_300 = Integer.parseInt(rs.getString("oj"));

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;
		return true;

	}

	/**
	 * Reads tbroj.broj for w_godina and sifdok 340 into insert_brojizd, filtered by oj = w_sifskla
	 * when w_dali_300 is 1. The value read becomes this document's number, and
	 * update_broj_izdatnice stores it plus one.
	 */
	private boolean citaj_broj_izdatnice() {
		// citaj vrijednost broja dokumenta iz tabele

		try {
			String sql = "select broj " + "         from tbroj " + "        where poduzece  = " + w_poduzece
					+ "   and godina    = " + w_godina + "   and sifdok    = 340 ";
			;
			if (w_dali_300 == 1) {
				sql += "   and oj        = ?";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if (w_dali_300 == 1) {
				stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				this.insert_brojizd = Fun.myGetInt(rs, "broj");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Stores insert_brojizd + 1 in the same tbroj filter that citaj_broj_izdatnice used; because
	 * it runs inside the insert_all transaction, it rolls back together with the inserts.
	 */
	private boolean update_broj_izdatnice() {
		try {
			String pom = "";

			if (w_dali_300 == 1) {
				pom = "   and oj        = ?";
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ?      where poduzece  = " + w_poduzece + "   and godina    = " + w_godina
					+ "   and sifdok    =  340 " + pom);

			// Parameter 1 is the new counter; parameter 2, the oj value, exists only when
			// w_dali_300 is 1.
			stmt.setInt(1, insert_brojizd + 1);
			if (w_dali_300 == 1) {
				stmt.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			}
			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;

		}
		;
		return true;

	}

	/**
	 * Inserts the tnalgla_vp row. The VALUES list has 31 entries with literal nulls in positions
	 * 17 and 19, so punidat and datobr are always null and the 29 bind parameters shift: parameter
	 * 17 binds sysdat, 18 kamion, and 19 autom, which gets 0 for faktCombo index 0 and 1
	 * otherwise.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tnalgla_vp ("
							+ "  poduzece "
							+ ",   brojizd  "
							+ ",   godizd   "
							+ ",   datizd   "
							+ ",   sifpart  "
							+ ",   vlapart  "
							+ ",   sifprom  "
							+ ",   datfak   "
							+ ",   brojfak  "
							+ ",   sifskla  "
							+ ",   statusdo "
							+ ",   obracpp  "
							+ ",   tippart  "
							+ ",   siftipk  "
							+ ",   rabgla   "
							+ ",   tipizda  "
							+ ",   punidat  "
							+ ",   sysdat   "
							+ ",   datobr   "
							+ ",   kamion   "
							+ ",   autom    " + ",   rokdvo   "
							+ ",   nacotp   " + ",   izdat    " + ",   komentar "
							+ ",   sifval   " + ",   siftrg   " + ",   bropri   " + ",   broobr   "
							+ ",   sifart   " + ",   kor_ime    " + ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?)");

			// ---write into the table

			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));

			// datizd and datfak both come from w_datizd, converted through the DD-MM-YYYY slices
			// to YYYY-MM-DD for java.sql.Date.valueOf; a conversion error is printed and leaves
			// that parameter unbound.
			try {
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setInt(5, Integer.parseInt(w_sifpart.getText()));
			// w_vlapart is set by citaj_sifpart inside ctrl_all, which must run before this
			// insert; if it is still null, the parse throws and the method returns false.
			stmt.setInt(6, Integer.parseInt(w_vlapart));
			stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));
			try {
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setInt(9, insert_brojfak);
			stmt.setInt(10, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(11, 0); // ---status dokumenta
			stmt.setInt(12, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(13, " ");
			stmt.setInt(14, 0);
			stmt.setDouble(15, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(16, Integer.parseInt(w_tipizda));

			// ---sistemski datum
			try {

				this.ddd = this.w_sysdat.getText();
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(17, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setString(18, " ");

			// faktCombo index 0 stores autom 0 and index 1 stores autom 1.
			if (faktCombo.getSelectedIndex() == 0) {
				stmt.setInt(19, 0);
			} else {
				stmt.setInt(19, 1);
			}
			stmt.setInt(20, Integer.parseInt(w_dvo.getText()));
			stmt.setString(21, w_nacin_otp.getText());
			stmt.setString(22, "  ");
			Fun.safeSetString(stmt, 23, w_komentar.getText(), 4096);
			stmt.setInt(24, 0);
			stmt.setInt(25, 0);
			stmt.setInt(26, Integer.parseInt(w_primka.getText()));
			stmt.setInt(27, 0);
			stmt.setInt(28, Integer.parseInt(w_sifart.getText()));
			stmt.setString(29, w_operater);

			poruka.setForeground(Color.green.darker());
			// The success text is set before executeUpdate, so a failing insert replaces it with
			// the SQL error text in the catch.
			if (arg_brojizd == 0) {
				poruka.setText("Podaci dodani");
			} else {
				poruka.setText("Podaci a\u017eurirani");
			}
			;
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;

		}
		;
		return true;
	}

	/**
	 * Inserts the tbook row, keyed by w_sifskla and red_br = insert_brojizd, taking kratki_opis,
	 * opis, prioritet, partner, projekt and the dates from the form. The w_statusct text goes into
	 * both status and statusct. It then sets tnalgla_vp.autom from faktCombo for the same
	 * document. citaj_izdatnicu joins tbook on red_br = brojizd, so a document without this row
	 * does not load.
	 */
	private boolean dodaj_ct() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tbook ("
							+ "  poduzece "
							+ ",   godizd   "
							+ ",   sifskla  "
							+ ",   red_br   "
							+ ",   datum_upisa"
							+ ",   kratki_opis"
							+ ",   opis     "
							+ ",   prioritet"
							+ ",   status   "
							+ ",   partner  "
							+ ",   projekt  "
							+ ",   upisao   "
							+ ",   datum_rjeseno"
							+ ",   utroseno_vremena"
							+ ",   fakturirati"
							+ ",   fakturirati_sati"
							+ ",   broj_obrade"
							+ ",   opis_radnog_naloga"
							+ ",   broj_radnog_naloga"
							+ ",   datum_obrade"
							+ ",   statusct    "
							+ ",   statusfakt   "
							+ ") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// ---write into the table
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText()));
			stmt.setInt(4, insert_brojizd);
			try {
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			Fun.safeSetString(stmt, 6, w_kratki_opis.getText().trim(), 250);
			Fun.safeSetString(stmt, 7, w_opis.getText().trim(), 2048);
			stmt.setInt(8, Integer.parseInt(w_prioritet.getText().trim()));
			Fun.safeSetString(stmt, 9, w_statusct.getText().trim(), 15);
			stmt.setInt(10, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(11, Fun.Str2Int(w_projekt.getText().trim()));
			Fun.safeSetString(stmt, 12, w_operater.trim(), 15);
			try {
				// A failure converting w_datum_rjeseno binds SQL NULL instead of leaving the
				// parameter unbound.
				this.ddd = Fun.FormatDate(w_datum_rjeseno.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(13, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				stmt.setNull(13, java.sql.Types.DATE);
				System.out.println(sqlf);
			}
			stmt.setDouble(14, 0.0);
			if (faktCombo.getSelectedIndex() == 0) {
				Fun.safeSetString(stmt, 15, "Da", 10);
			} else {
				Fun.safeSetString(stmt, 15, "", 10);
			}
			stmt.setDouble(16, 0.0);
			// The remaining columns are seeded: utroseno_vremena, fakturirati_sati and broj_obrade
			// 0, opis_radnog_naloga and broj_radnog_naloga empty, datum_obrade null, statusfakt 0.
			stmt.setInt(17, 0);
			Fun.safeSetString(stmt, 18, "", 2048);
			Fun.safeSetString(stmt, 19, "", 10);
			stmt.setNull(20, java.sql.Types.DATE);
			stmt.setInt(21, Integer.parseInt(w_statusct.getText().trim()));
			stmt.setInt(22, 0);

			stmt.executeUpdate();

			stmt.close();
			// -- update tnalgla
			String sql = "update tnalgla_vp set   autom = ?  where poduzece = " + w_poduzece + "   and godizd   = "
					+ w_godina + "   and sifskla  = " + Integer.parseInt(w_sifskla.getText().trim()) + "   and brojizd  = " + insert_brojizd;

			stmt = con.prepareStatement(sql);

			if (faktCombo.getSelectedIndex() == 0) {
				stmt.setInt(1, 0);
			} else {
				stmt.setInt(1, 1);
			}

			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;

		}
		;
		return true;
	}

	/**
	 * Before a line is written, reads the tnalsta_vp row with brstaiz = w_redbr into old_kolicina
	 * and old_mpcije, then deletes it so dodaj_stavku_izdatnice can insert it again. When no row
	 * exists, both are set to 0 and the method returns true without deleting. For example kolizl 3
	 * and vpcije 2.499 give 7.497, which is passed through Fun.round(…, 2).
	 */
	private boolean ctrl_stavku_izdatnice() {
		// ---citaj iz stavki da vidim staru vrijednost

		try {

			String sql = "select "
					+ " t1.poduzece "
					+ ",  t1.brojizd  "
					+ ",  t1.godizd   "
					+ ",  t1.brstaiz   "
					+ ",  t1.sifart   "
					+ ",  t1.datizl   "
					+ ",  t1.sifpart  "
					+ ",  t1.sifprom  "
					+ ",  t1.sifskla  " + ",  t1.kolizl   " + ",  t1.vpmarz   " + ",  t1.vpcije   "
					+ ",  t1.vtroizvo " + ",  t1.vporez1  " + ",  t1.vporez2  " + ",  t1.vporez3  "
					+ ",  t1.stopapos " + ",  t1.stopafix " + ",  t1.sifpor   " + ",  t1.vrabat   "
					+ ",  t1.rabsta   " + ",  t1.nazart   " + ",  t1.jm       " + ",  t1.broobr   "
					+ ",  t1.tip       " + ",  t1.pet      " + ",  t1.sifrogr1 " + ",  t1.sifrogr2 "
					+ ",  t1.sifrogr3 " + ",  t1.kom1      " + ",  t1.kom2      " + ",  t1.kom3     "
					+ " from tnalsta_vp  t1" + "   where " + "         t1.poduzece  = " + w_poduzece
					+ " and     t1.sifskla   = ?" + " and     t1.godizd    = " + w_godina
					+ " and     t1.brojizd   = " + insert_brojizd + " and     t1.brstaiz   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// stavka ne postoji
				old_kolicina = 0.0;
				old_mpcije = 0.0;
				stmt_read.close();
				return true;
			} else {
				// Values are read as text and parsed with Double.parseDouble, so a null column
				// makes the method return false.
				old_kolicina = Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Double.parseDouble(rs.getString("vpcije"))
						* Double.parseDouble(rs.getString("kolizl"));
				old_mpcije = Fun.round(old_mpcije, 2);
				stmt_read.close();
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;

		// ---stavka postoji, brisi je prije ponovnog unosa
		try {

			PreparedStatement stmt = con
					.prepareStatement("delete from " + " tnalsta_vp   where          poduzece  = "
							+ w_poduzece + " and     sifskla   = ?"
							+ " and     godizd    = " + w_godina + " and     brojizd   = " + insert_brojizd
							+ " and     brstaiz   = ?");
			stmt.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			Fun.MyDebug("---delete izdatnica---" + stmt.toString());
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		;
		return true;
	}

	/**
	 * Inserts one tnalsta_vp row for w_redbr. It first loads sifpor and the rates via
	 * read_art_za_insert. It then finds the tcijene row for w_sifskla and, through its bropri,
	 * brstapri and datpri, the tprista_vp row whose mpcije and jmpmarza become w_vpcije and
	 * w_marza; both stay 0 when either row is missing. Amounts are computed from the entry fields
	 * and bound to 32 parameters.
	 */
	private boolean dodaj_stavku_izdatnice() {
		// ---citaj artikal
		if (!read_art_za_insert(w_sifart.getText().trim())) {
			return false;
		}
		;
		String sql = null;
		int w_bropri = 0;
		int w_brstapri = 0;
		String w_datpri = "";

		double w_vpcije = 0.0;
		double w_marza = 0.0;
		double w_calc_rabat = 0.0;

		// --- citaj primku iz cijena
		try {

			sql = "select "
					+ " t1.bropri  " + " , t1.brstapri" + " , t1.datpri    " + "     from tcijene t1 "
					+ "   where         t1.sifart     = ?" + " and     t1.poduzece  = "
					+ w_poduzece + " and     t1.siftrg    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_sifart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// ---nema primke, cijena i marza iz primke ostaju 0
				w_bropri = 0;
				w_brstapri = 0;

			} else {
				// bropri and brstapri are parsed from text, and datpri is bound back as text to
				// match tprista_vp.datpri.
				w_bropri = Integer.parseInt(rs.getString("bropri"));
				w_brstapri = Integer.parseInt(rs.getString("brstapri"));
				w_datpri = rs.getString("datpri");

				// --- citaj cijenu i marzu iz stavke primke
				try {

					String sql1 = "select * "
							+ "   from tprista_vp "
							+ "       where        poduzece    = " + w_poduzece + " and     sifskla   = ?"
							+ " and     bropri    = " + w_bropri + " and     brstapri  = "
							+ w_brstapri + " and     datpri    = ?";
					PreparedStatement stmt_read1 = con.prepareStatement(sql1);
					stmt_read1.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
					stmt_read1.setString(2, w_datpri);
					ResultSet rs1 = stmt_read1.executeQuery();
					if (rs1.next()) {
						w_vpcije = Double.parseDouble(rs1.getString("mpcije"));
						w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
					}
					;
					stmt_read1.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}

			}
			;

			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		;

		// ---insert stavke
		try {
			double pom = 0.0;
			new_kolicina = 0.0;
			new_mpcije = 0.0;
			PreparedStatement stmt = con
					.prepareStatement("insert into tnalsta_vp ("
							+ " poduzece "
							+ ",  brojizd  "
							+ ",  godizd   "
							+ ",  brstaiz  "
							+ ",  sifart   "
							+ ",  datizl   "
							+ ",  sifpart  "
							+ ",  sifprom  "
							+ ",  sifskla  " + ",  kolizl   " + ",  vpmarz   " + ",  vpcije   "
							+ ",  vtroizvo " + ",  vporez1  " + ",  vporez2  " + ",  vporez3  "
							+ ",  stopapos " + ",  stopafix " + ",  sifpor   " + ",  vrabat   " + ",  rabsta   "
							+ ",  nazart   " + ",  jm       " + ",  broobr   " + ",  tip      " + ",  pet      "
							+ ",  sifrogr1 " + ",  sifrogr2 " + ",  sifrogr3 " + ",  kom1     " + ",  kom2     "
							+ ",  kom3" +

							")" + "values ( "
							+ " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? " +

							")");

			// 1= polja
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, insert_brojizd);
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
			stmt.setInt(5, Integer.parseInt(w_sifart.getText().trim()));

			try {
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setInt(7, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText()));

			temp_rabsta = MyDouble.parseDouble(w_rabat.getText().trim());

			// ---kolicina
			stmt.setDouble(10, MyDouble.parseDouble(w_kolicina.getText().trim()));
			// ---marza
			pom = 0.0;
			// vpmarz = (w_marza + rounded cijena - w_vpcije) * kolicina; for example marza 2,
			// cijena 10.00, vpcije 8 and kolicina 3 give (2 + 10 - 8) * 3 = 12.00.
			pom = (w_marza + (Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2) - w_vpcije))
					* MyDouble.parseDouble(w_kolicina.getText().trim());
			stmt.setDouble(11, Fun.round(pom, 2));
			// ---cijena bez pdv
			stmt.setDouble(12, Fun.round(MyDouble.parseDouble(w_cijena.getText().trim()), 2));
			// ---vtroizvo
			stmt.setDouble(13, 0.0);
			// ---porez 2
			stmt.setDouble(15, 0.0);
			// ---porez 3
			stmt.setDouble(16, 0.0);
			// --- stopa 1
			stmt.setDouble(17, tporstop_stopa1);
			// ---stopa 2
			stmt.setDouble(18, 0.0);
			// ---sifpor
			stmt.setInt(19, tartikli_sifpor);

			// ---rabat iznos
			pom = 0.0;
			// vrabat = percent * cijena / 100 * kolicina; for example 10 percent on 10.00 for 3
			// units gives 3.00, and the unrounded value is kept in w_calc_rabat as part of the tax
			// base.
			pom = temp_rabsta * MyDouble.parseDouble(w_cijena.getText().trim()) / 100.0
					* MyDouble.parseDouble(w_kolicina.getText().trim());
			stmt.setDouble(20, Fun.round(pom, 2));
			w_calc_rabat = pom;

			// ---porez 1
			pom = 0.0;
			// vporez1 = (cijena * kolicina - w_calc_rabat) * stopa1 / 100; for example (30.00 -
			// 3.00) * 25 / 100 = 6.75. It is bound only when tobracpp_dalipdv is 1, and 0
			// otherwise. Parameter 14 is bound after 15 to 19, which JDBC allows.
			pom = (MyDouble.parseDouble(w_cijena.getText().trim())
					* MyDouble.parseDouble(w_kolicina.getText().trim()) - w_calc_rabat) * tporstop_stopa1 / 100.0;
			if (tobracpp_dalipdv == 1) {
				stmt.setDouble(14, Fun.round(pom, 2));
			} else {
				stmt.setDouble(14, 0.0);
			}
			// ---rabat u postotku
			stmt.setDouble(21, temp_rabsta);
			stmt.setString(22, w_nazart.getText());
			stmt.setString(23, w_jm.getText());
			stmt.setInt(24, 0);
			stmt.setString(25, w_tipizda);
			stmt.setDouble(26, 0.0);
			// w_knjiga1..3 and the static w_kom_1..3 fill sifrogr1..3 and kom1..3.
			stmt.setInt(27, w_knjiga1);
			stmt.setInt(28, w_knjiga2);
			stmt.setInt(29, w_knjiga3);
			stmt.setString(30, w_kom_1);
			stmt.setString(31, w_kom_2);
			stmt.setString(32, w_kom_3);

			poruka.setForeground(Color.green.darker());
			if (arg_brojizd == 0) {
				poruka.setText("Podaci dodani");
			} else {
				poruka.setText("Podaci a\u017eurirani");
			}
			;

			Fun.MyDebug("--prije update---" + stmt.toString());
			stmt.executeUpdate();

			stmt.close();

			new_kolicina = MyDouble.parseDouble(w_kolicina.getText().trim());
			pom = 0.0;
			pom = MyDouble.parseDouble(w_cijena.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim());
			new_mpcije = Fun.round(pom, 2);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;

		}
		;

		return true;
	}

	/**
	 * Loads a stored document with one join over tnalgla_vp, tvrprom, tnalsta_vp and tbook,
	 * ordered by brstaiz. A document with no tnalsta_vp row, no tbook row or a sifprom missing
	 * from tvrprom returns no rows and shows nothing. With iglavu true, the first row also fills
	 * the form fields; every row fills the next jt row starting at 0. Errors are printed and the
	 * method returns.
	 */
	void citaj_izdatnicu(boolean iglavu) {
		try {
			String sql = "select "
					+ " t1.datizd "
					+ ",  t1.sifpart " + ", t1.sifprom " + ", t1.siftrg " + ", t1.sifskla " + ", t1.obracpp "
					+ ",  t1.rabgla  " + ", t1.komentar " + ", t1.nacotp " + ", t1.obracpp " + ", t1.bropri "
					+ ",  t1.rokdvo  " + ", t1.sifart as sifart1 " + ",t2.nazprom" + ", t3.brstaiz " + ", t3.sifart "
					+ ",  t3.kolizl  " + ", t3.vpcije " + ", t3.rabsta " + ", t3.nazart " + ", t3.jm " + ", t4.datum_upisa "
					+ ",  t4.kratki_opis" + ", t4.opis " + ", t4.prioritet " + ", t4.status " + ", t4.partner "
					+ ",  t4.projekt " + ", t4.upisao " + ", t4.datum_rjeseno " + ", t4.utroseno_vremena "
					+ ", t4.fakturirati "
					+ ",  t4.fakturirati_sati" + ", t4.broj_obrade " + ", t4.opis_radnog_naloga " + ", t4.broj_radnog_naloga "
					+ ", t4.datum_obrade "
					+ ",  t4.statusct  " + ", t4.statusfakt  " + "  from tnalgla_vp t1"+
							",tvrprom t2 "+
							", tnalsta_vp t3 "+
							", tbook t4 "+
							"   where   t1.poduzece = " + w_poduzece + "   and   t1.godizd   = " + w_godina
							+ "   and   t1.sifskla  = ?" + "   and   t1.brojizd  = " + insert_brojizd
							+ "   and   t1.sifprom  = t2.sifprom " + "   and   t1.poduzece = t2.poduzece "
							+ "   and   t3.poduzece = t1.poduzece " + "   and   t3.godizd   = t1.godizd"
							+ "   and   t3.sifskla  = t1.sifskla  " + "   and   t3.brojizd  = t1.brojizd"
							+ "   and   t4.poduzece = t1.poduzece " + "   and   t4.godizd   = t1.godizd"
							+ "   and   t4.sifskla  = t1.sifskla  " + "   and   t4.red_br  = t1.brojizd"
							+ " order by t3.brstaiz ";

			Fun.MyDebug("citaj podatke " + sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Caps the rows read at 999, the size of jt.
			wbrojac = 999;

			int i = 0;
			SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");

			for (i = 0; i < wbrojac; ++i) {
				if (rs.next()) {
					if (i == 0 && iglavu) {
						this.w_brojizd.setValue(new Integer(insert_brojizd));
						// The stored date arrives as text starting with YYYY-MM-DD. Day and month
						// are taken from it, the year from w_godina, and a parse failure leaves
						// w_datizd unchanged.
						try {
							String ddd = rs.getString("datizd");
							String dyear = ddd.substring(0, 4);
							String dmonth = ddd.substring(5, 7);
							String dday = ddd.substring(8);
							String novi_datum = dday + "." + dmonth + "." + dyear;

							GregorianCalendar dod = new GregorianCalendar();
							java.util.Date odset = new java.util.Date();
							dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
							dod.set(Calendar.MONTH, Integer.parseInt(dmonth) - 1);
							dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
							odset.setTime(dod.getTimeInMillis());
							this.w_datizd.setDate(odset);
						} catch (Exception e) {
						}
						;
						this.w_sifpart.setValue(new Integer(rs.getString("sifpart")));
						// w_sifart receives tnalgla_vp.sifart through the sifart1 alias, because
						// t3.sifart has the same name.
						this.w_sifskla.setValue(new Integer(rs.getString("sifskla")));
						this.w_rabgla.setValue(new Double(rs.getString("rabgla")));
						this.w_sifprom.setValue(new Integer(rs.getString("sifprom")));
						this.w_primka.setValue(new Integer(rs.getString("bropri")));
						this.w_obracpp.setValue(new Integer(rs.getString("obracpp")));
						this.w_dvo.setValue(new Integer(rs.getString("rokdvo")));
						this.w_nacin_otp.setValue(rs.getString("nacotp"));
						this.w_komentar.setText(rs.getString("komentar"));
						this.w_sifart.setValue(new Integer(rs.getString("sifart1")));
						this.w_opis.setText(rs.getString("opis"));
						this.w_kratki_opis.setValue(rs.getString("kratki_opis"));
						this.w_prioritet.setValue(new Integer(Fun.myGetInt(rs, "prioritet")));
						this.w_statusct.setValue(new Integer(Fun.myGetInt(rs, "statusct")));
						// faktCombo index 0 is chosen only for an exact trimmed "Da".
						if ((Fun.myGetString(rs, "fakturirati")).trim().compareTo("Da") == 0) {
							this.faktCombo.setSelectedIndex(new Integer(0));
						} else {
							this.faktCombo.setSelectedIndex(new Integer(1));
						}
						;
						this.w_projekt.setValue(new Integer(Fun.myGetInt(rs, "projekt")));

						try {
							String ddd = rs.getString("datum_rjeseno");
							String dyear = ddd.substring(0, 4);
							String dmonth = ddd.substring(5, 7);
							String dday = ddd.substring(8);
							String novi_datum = dday + "." + dmonth + "." + dyear;
							GregorianCalendar dod = new GregorianCalendar();
							java.util.Date odset = new java.util.Date();
							dod.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dday));
							dod.set(Calendar.MONTH, Integer.parseInt(dmonth) - 1);
							dod.set(Calendar.YEAR, Integer.parseInt(w_godina));
							odset.setTime(dod.getTimeInMillis());
							this.w_datum_rjeseno.setDate(odset);
						} catch (Exception e) {
						}

					}
					;
					// Column 1 shows the code as text and column 2 the parsed code, so
					// citaj_broj_stavke sees these rows as used.
					jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0);
					jt.setValueAt(rs.getString("sifart"), i, 1);
					jt.setValueAt(new Integer(rs.getString("sifart")), i, 2);
					jt.setValueAt(rs.getString("nazart"), i, 3);
					jt.setValueAt(rs.getString("jm"), i, 4);

					// ---- kolicina originalna
					jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
					jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
					jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);

				} else {
					// ---- prazne stavke
					if (!iglavu) {
						// With iglavu false, the remaining rows are reset to empty placeholders
						// numbered i + 1. The constructor passes true, so the placeholders from
						// getFileStats stay as they are.
						for (; i < wbrojac; ++i) {
							jt.setValueAt(new Integer(i + 1), i, 0);
							jt.setValueAt("", i, 1);
							jt.setValueAt(new Integer(0), i, 2);
							jt.setValueAt("", i, 3);
							jt.setValueAt("", i, 4);

							// ---- kolicina originalna
							jt.setValueAt(new Double(0.0), i, 5);
							jt.setValueAt(new Double(0.0), i, 6);
							jt.setValueAt(new Double(0.0), i, 7);

						}
					}
					;
					rs.close();
					stmt_read.close();
					return;
				}

			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;

		}
	}

	/**
	 * Builds 999 empty rows for jt and sets wbrojac to that size. Column 0 holds the 1-based row
	 * number as text, and columns 5 to 7 hold Double 0.0 for the DecimalRenderer cast.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double zero = 0.0;
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);
			results[i][6] = new Double(zero);
			results[i][7] = new Double(zero);
		}
		;

		return results;
	}

	/**
	 * Reads the tchk rows of program Vp04p03, ordered by the first three columns, and takes column
	 * 5 of each row by position: row 1 into w_dali_ukupno, row 2 skipped, and rows 3 to 11 into
	 * tip_racuna_1..5, w_dali_komentar, w_prik_nefakt, w_prik_zafakt and w_dali_ct. A missing or
	 * non-numeric row leaves the later fields at their initial 0. Always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * "
					+ "       from tchk "
					+ "  where  poduzece     = "
					+ w_poduzece
					+ " and program  = 'Vp04p03' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_dali_ukupno = Integer.parseInt(rs.getString(5));
			}
			;
			// ---drugi red se preskace
			rs.next();
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				w_dali_komentar = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				w_prik_nefakt = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				w_prik_zafakt = Integer.parseInt(rs.getString(5));
			}
			;
			if (rs.next()) {
				w_dali_ct = Integer.parseInt(rs.getString(5));
			}
			;
			// ---preostali redovi se ovdje ne koriste
			rs.next();
			rs.next();
			rs.next();
			rs.next();

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}

	/**
	 * Checks that w_sifskla exists in tskladis for w_poduzece; when there is no row it sets
	 * poruka, focuses the field and returns false.
	 */
	private boolean citaj_skladiste() {
		// ---citaj skladiste
		try {
			String sql = "select sifskla, "
					+ "        nazskla  " + " from tskladis " + " where poduzece = " + w_poduzece.trim()
					+ " and   sifskla   = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// ---skladiste ne postoji
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Accepts w_sifprom only if tvrprom has it with oznaka 2 for w_poduzece, and then copies
	 * dalicije, zalumin and vpcije into the tvrprom_* fields; otherwise it reports the error and
	 * focuses the field.
	 */
	private boolean citaj_sifprom() {
		// ---citaj vrstu prometa
		try {
			String sql = "select  nazprom "
					+ ",  dalicije "
					+ ",  zalumin "
					+ ",  vpcije "
					+ ",  avans "
					+ ",  indik_sk "
					+ ",  naz_doc "
					+ ",  kraj        " + " from tvrprom " + " where      poduzece = " + w_poduzece + " and  oznaka   =  "
					+ 2 + " " + "and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				this.tvrprom_oznaka = 2;
				this.tvrprom_dalicije = Fun.myGetInt(rs, "dalicije");
				this.tvrprom_zalumin = Fun.myGetInt(rs, "zalumin");
				this.tvrprom_vpcije = Fun.myGetInt(rs, "vpcije");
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
			return false;
		}
	}

	/**
	 * Validates w_sifpart in tpartner and stores its vlapart in w_vlapart for the contract and
	 * insert code. A partner whose Napomena starts with BL in any letter case is refused.
	 */
	private boolean citaj_sifpart() {
		// ---citaj partnera
		try {
			String sql = " select * from tpartner  " + "  where sifpart  = ?" + "   and poduzece = "
					+ w_poduzece.trim();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				// ---partner ne postoji !
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			;

			// ---provjeri je li partner blokiran
			w_vlapart = rs.getString("vlapart");
			// A null Napomena is treated as an empty note.
			String w_blokiran = Fun.myGetString(rs, "Napomena").trim() + "    ";

			// The note is padded with four spaces so substring(0, 2) works even on an empty note;
			// for example "bl x" is blocked and "" passes.
			if (w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Finds w_obracpp in tobracpp and copies dalipdv into tobracpp_dalipdv. A missing row shows a
	 * message, focuses the field and returns false, and a query error also returns false.
	 */
	private boolean citaj_obracpp() {
		// ---citaj obracun poreza
		try {
			String sql = "select sifobrac, "
					+ "        nazobrac, "
					+ "        dalipdv   " + " from tobracpp " + " where poduzece = " + w_poduzece.trim()
					+ "   and sifobrac = ?" + " order by 1,2";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				tobracpp_dalipdv = rs.getInt("dalipdv");
				rs.close();
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
			w_obracpp.requestFocus();
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return false;
	}

	/**
	 * Validates the partner, then takes the first tugovori row for w_vlapart and w_sifskla ordered
	 * by datvaz descending, which is the newest one. That row presets w_dvo and w_rabgla, and also
	 * w_komentar when dalikomentar is 1. tugovor_datvaz keeps that datvaz only if dali_tugosta
	 * finds matching tugosta rows. With no tugovori row, all these fields keep their previous
	 * values.
	 */
	private boolean citaj_ugovor() {
		// ---citaj ugovor partnera
		try {
			if (!citaj_sifpart()) {
				return false;
			}
			;
			String sql = "select "
					+ "    poduzece "
					+ ", sifpart "
					+ ", datvaz  "
					+ ", rabat   "
					+ ", dvo     "
					+ ", dalikomentar"
					+ ", komentar       " + "       from tugovori " + " where poduzece = " + w_poduzece.trim()
					+ "   and sifpart  = ?" + "   and sifskla  = ?"
					+ " order by 1,2,3 desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_vlapart.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// ---ovo je zadnji ugovor
			if (rs.next()) {
				// dvo and rabat are parsed from text with new Integer and new Double, so null
				// values end the method with false.
				this.w_dvo.setValue(new Integer(rs.getString("dvo")));
				this.w_rabgla.setValue(new Double(rs.getString("rabat")));
				double w_dalikomentar = 0.0;
				w_dalikomentar = rs.getDouble("dalikomentar");
				if (w_dalikomentar == 1.0) {
					this.w_komentar.setText(new String(rs.getString("komentar")));
				}
				;
				try {
					this.tugovor_datvaz = rs.getString("datvaz");
					if (!dali_tugosta()) {
						this.tugovor_datvaz = "";
					}
				} catch (Exception sqlf) {
					this.tugovor_datvaz = "";
				}
				;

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

	/**
	 * Returns true when tugosta has at least one row for w_vlapart, w_sifskla and the date in
	 * tugovor_datvaz. The stored text is rebuilt through java.sql.Date.valueOf and bound as a
	 * YYYY-MM-DD string; a blank or malformed date makes valueOf throw, and the method returns
	 * false.
	 */
	private boolean dali_tugosta() {
		try {
			String novi_datum = "";
			try {
				String ddd = this.tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String sql = "select * from tugosta "
					+ " where          poduzece =  " + w_poduzece
					+ "  AND   sifpart  =  ?"
					+ "  and   datvaz   = ?"
					+ "  AND   sifskla  =  ?" + " order by datvaz desc";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_vlapart.trim()));
			stmt_read.setString(2, java.sql.Date.valueOf(novi_datum).toString());
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				// ---postoji ugosta
				rs.close();
				stmt_read.close();
				return true;
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return false;
	}

	/**
	 * Fetches the contract cijena and rabat for one code from tugosta under the current contract
	 * date, and sets both to 0 when there is no row. A blank tugovor_datvaz returns true at once
	 * without touching them.
	 */
	private boolean citaj_ugovor_artikal(String sifart) {
		// ---citaj ugovorenu cijenu i rabat za artikal

		if (this.tugovor_datvaz.trim().compareTo("") == 0) {
			// ---nema ugovora
			return true;
		}
		try {

			String novi_datum = "";
			try {
				String ddd = this.tugovor_datvaz;
				String dday = ddd.substring(8);
				String dmonth = ddd.substring(5, 7);
				String dyear = ddd.substring(0, 4);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			String sql = "select * from tugosta "
					+ " where          poduzece =  " + w_poduzece
					+ "  AND   sifpart  =  ?"
					+ "  and   datvaz   = ?"
					+ "  AND   sifskla  =  ?"
					+ "  AND   sifart   =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_vlapart.trim()));
			stmt_read.setString(2, java.sql.Date.valueOf(novi_datum).toString());
			stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setLong(4, Long.parseLong(sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				this.tugovor_cijena = rs.getDouble("cijena");
				this.tugovor_rabat = rs.getDouble("rabat");
			} else {
				this.tugovor_cijena = 0.0;
				this.tugovor_rabat = 0.0;
			}
			;
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Shows errmsg through Fun.ErrDialog with this frame as owner.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}

	/**
	 * Reads tzalihe_mp for the code in jt column 2 of row w_y, keyed by w_skladiste (not
	 * w_sifskla) and w_godina, and shows kolzal together with kolzal minus temp_kolicina; for
	 * example 20 in stock and 5 typed shows 20.0 and 15.0. The four tzalihe fields are reset to 0
	 * first, so when there is no row they stay 0 and no message appears.
	 */
	private boolean ctrl_zalihe() {
		// ---citaj zalihe i pokazi nove

		try {

			String sql = "select kolzal "
					+ ",             vrizal "
					+ ",             kolizl "
					+ ",             vriizl         " + " from    tzalihe_mp    " + " where poduzece  = "
					+ w_poduzece + "   and siftrg    = " + w_skladiste + "   and godzal    = " + w_godina
					+ "   and sifart    = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(jt.getValueAt(w_y, 2).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();

			this.tzalihe_kolzal = 0.0;
			this.tzalihe_vrizal = 0.0;
			this.tzalihe_kolizl = 0.0;
			this.tzalihe_vriizl = 0.0;

			if (rs.next()) {
				this.tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				this.tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				this.tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				this.tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();

				poruka.setText(Fun.Convert("Koli\u010dina na zalihi = " + tzalihe_kolzal + "  Nova koli\u010dina = "
						+ (tzalihe_kolzal - temp_kolicina)));
				poruka.setForeground(Color.red);
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Right-aligned renderer that formats cell values with the given DecimalFormat and shows null
	 * as empty; the cells it renders must hold Double or null.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			// desno poravnanje
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Shifts the header1 rows below redni up by one, overwriting row redni. Each value is copied
	 * only if it parses as an integer, otherwise an empty string is written; for example deleting
	 * the second of 5, 8, 9 leaves 5, 9 followed by an empty row.
	 */
	public boolean obradi_notes(int redni) {

		// ---pomakni zapise ispod izabranog za jedan red gore
		try {
			int i = redni + 1;
			for (i = redni + 1; i < header1.getRowCount() - 1; i++) {
				int pom_val = 0;
				try {
					pom_val = Integer.parseInt(header1.getValueAt(i, 0).toString().trim());
					header1.setValueAt(new String(new StringBuilder(String.valueOf(pom_val)).toString()), i - 1, 0);
				} catch (Exception e) {
					header1.setValueAt(new String(""), i - 1, 0);
					pom_val = 0;
				}
				;
			}
			;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(sqle.getMessage()));

			return false;
		}

		return true;
	}

	/**
	 * Scans jt column 2 from the top and sets the static w_broj_stavke to one more than the index
	 * of the first row whose value is 0 or not an integer; for example codes in rows 0 and 1 give
	 * 3. If every one of the wbrojac rows is used, it stays 0.
	 */
	private boolean citaj_broj_stavke() {
		// ---nadji prvi prazni red u tabeli stavki
		int i = 0;
		int ipart = 0;

		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 2).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}
		}
		;

		poruka.setText(Fun.Convert(" "));
		return true;
	}

	/**
	 * Loads the line whose brstaiz is the number in column 0 of jt row p_bst back into the entry
	 * fields. It sets w_broj_stavke to that number, so insert_all writes to jt row w_broj_stavke -
	 * 1, marks w_ispravak 1 and makes w_artikal read-only so the code cannot change. A later save
	 * replaces the tnalsta_vp row through ctrl_stavku_izdatnice.
	 */
	private boolean citaj_stavku(int p_bst) {
		try {

			// ---citaj broj stavke
			int i = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_broj_stavke = i;

			// ---citaj podatke stavke
			con = IniXml.getConnection();
			String sql = "select "
					+ "            t1.brstaiz "
					+ ",       t1.sifart  "
					+ ",       t1.kolizl  "
					+ ",       t1.vpcije  "
					+ ",       t1.rabsta  "
					+ ",       t1.nazart  "
					+ ",       t1.jm        " + "    from tnalsta_vp t1" + "   where "
					+ "          t1.poduzece  = " + w_poduzece + " and     t1.sifskla   = ?"
					+ " and     t1.godizd    = " + w_godina + " and     t1.brojizd   = " + insert_brojizd
					+ " and     t1.brstaiz   = " + w_broj_stavke;

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifskla.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {

				// --greska stavka misteriozno nestala
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}

			this.w_redbr.setValue(new Integer(Fun.myGetInt(rs, "brstaiz")));
			this.w_artikal.setText(new String(Fun.myGetString(rs, "sifart")));
			this.w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			this.w_nazart.setText(new String(Fun.myGetString(rs, "nazart")));
			this.w_jm.setText(new String(Fun.myGetString(rs, "jm")));
			this.w_kolicina.setValue(new Double(Fun.myGetDouble(rs, "kolizl")));
			this.w_cijena.setValue(new Double(Fun.myGetDouble(rs, "vpcije")));
			this.w_rabat.setValue(new Double(Fun.myGetDouble(rs, "rabsta")));
			rs.close();
			stmt_read.close();

			this.w_ispravak = 1;

			this.w_artikal.setEditable(false);

			w_kolicina.requestFocus();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Walks header1 column 0 from the first row and calls upd_rjeseno for each value until one is
	 * 0 or does not parse; for example 12, 15 and then an empty cell mark tnotes 12 and 15.
	 * Results of upd_rjeseno do not stop the walk or insert_all.
	 */
	private boolean update_notes() {
		try {
			int i = 0;

			while (true) {
				// ---oznaci napomene iz notesa kao rijesene
				int note = 0;
				try {
					note = Integer.parseInt(header1.getValueAt(i, 0).toString());
				} catch (Exception e) {
				}
				;
				if (note == 0) {
					break;
				}

				upd_rjeseno(note);
				i++;
			}
			;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sets tnotes.status to 1 for redbr yk of w_poduzece on con, so inside insert_all it commits
	 * or rolls back together with the document.
	 */
	public boolean upd_rjeseno(int yk) {

		try {
			PreparedStatement stmt = con.prepareStatement("update " + "tnotes  set   status  =  1 "
					+ " where               poduzece =  " + w_poduzece + " and   " + "redbr  = " + yk);
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;

		}
		;
		return true;
	}

	/**
	 * Rewrites the stored document from the unlocked fields in three updates on con: tnalgla_vp,
	 * with datizd and datfak from w_datizd and autom from faktCombo; tbook by red_br; and datizl,
	 * sifpart and sifprom on all its tnalsta_vp rows. The tnalgla_vp and tbook rows are found by
	 * the w_brojizd text, the tnalsta_vp rows by insert_brojizd. Any exception returns false, and
	 * the caller rolls back.
	 */
	public boolean ispravak_glave() {

		try {
			PreparedStatement stmt = con.prepareStatement("update " + "tnalgla_vp set   "
					+ " datizd   = ? "
					+ " , sifpart  = ?"
					+ " , vlapart  = ?"
					+ " , sifprom  = ?"
					+ " , datfak   = ?"
					+ " , brojfak  = ?"
					+ " , statusdo = ?"
					+ " , obracpp  = ?"
					+ " , tippart  = ?"
					+ " , siftipk  = ?"
					+ " , rabgla   = ?"
					+ " , tipizda  = ?"
					+ " , rokdvo   = ?"
					+ " , komentar = ?"
					+ " , autom    = ?" + "   where               poduzece =  " + w_poduzece + "   and   godizd   =  "
					+ w_godina + "   and   sifskla  =  " + Integer.parseInt(w_sifskla.getText().trim()) + "   and   brojizd  =  ?");

			try {
				// ---dokumentni datum
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_vlapart));
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));

			// ---datum fakture
			try {
				// ---dokumentni datum
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;
			stmt.setInt(6, insert_brojfak);
			stmt.setInt(7, 0); // ---status dokumenta
			stmt.setInt(8, Integer.parseInt(w_obracpp.getText()));
			stmt.setString(9, " ");
			stmt.setInt(10, 0);
			stmt.setDouble(11, MyDouble.parseDouble(w_rabgla.getText()));
			stmt.setInt(12, Integer.parseInt(w_tipizda));
			stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
			Fun.safeSetString(stmt, 14, w_komentar.getText(), 4096);
			// ---autom prema izboru fakturiranja
			if (faktCombo.getSelectedIndex() == 0) {
				stmt.setInt(15, 0);
			} else {
				stmt.setInt(15, 1);
			}
			// The number comes from the displayed w_brojizd, which insert_all and citaj_izdatnicu
			// set from insert_brojizd.
			stmt.setInt(16, Integer.parseInt(w_brojizd.getText().trim()));

			poruka.setForeground(Color.green.darker());
			if (arg_brojizd == 0) {
				poruka.setText("Podaci dodani");
			} else {
				poruka.setText("Podaci a\u017eurirani");
			}

			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			stmt.close();
			// tbook
			stmt = con.prepareStatement("update " + "tbook  set  " + " datum_upisa    = ? "
					+ " , kratki_opis    = ? " + " , opis           = ?" + " , prioritet      = ?"
					+ " , status         = ?" + " , partner        = ?" + " , projekt        = ?"
					+ " , upisao         = ?" + " , datum_rjeseno      = ?" + " , utroseno_vremena   = ?"
					+ " , fakturirati        = ?" + " , fakturirati_sati   = ? " + " , opis_radnog_naloga = ? "
					+ " , broj_radnog_naloga = ? " + " , datum_obrade       = ? " + "   where               poduzece =  "
					+ w_poduzece + " and   godizd   =  " + w_godina + " and   sifskla  =  ?"
					+ " and   red_br   =  ?");

			try {
				// --datum upisa
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			// --- kratki opis
			Fun.safeSetString(stmt, 2, w_kratki_opis.getText().trim(), 250);
			// ---opis
			Fun.safeSetString(stmt, 3, w_opis.getText().trim(), 2048);
			// ---prioritet
			stmt.setInt(4, Integer.parseInt(w_prioritet.getText().trim()));
			// --- status ct
			Fun.safeSetString(stmt, 5, w_statusct.getText().trim(), 15);
			// ---partner
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText().trim()));
			// ---projekt
			stmt.setInt(7, Fun.Str2Int(w_projekt.getText().trim()));
			// ---upisao user -operater

			Fun.safeSetString(stmt, 8, w_operater.trim(), 15);
			// ---datum rjeseno
			try {
				this.ddd = Fun.FormatDate(w_datum_rjeseno.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
			} catch (java.lang.Exception sqlf) {
				stmt.setNull(9, java.sql.Types.DATE);
				System.out.println(sqlf);
			}
			;

			stmt.setDouble(10, 0.0);
			if (faktCombo.getSelectedIndex() == 0) {
				Fun.safeSetString(stmt, 11, "Da", 10);
			} else {
				Fun.safeSetString(stmt, 11, "", 10);
			}

			stmt.setDouble(12, 0.0);
			Fun.safeSetString(stmt, 13, "", 2048);
			Fun.safeSetString(stmt, 14, "", 10);
			stmt.setNull(15, java.sql.Types.DATE);
			stmt.setInt(16, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(17, Integer.parseInt(w_brojizd.getText().trim()));

			stmt.executeUpdate();

			stmt.close();

			// --- update datuma, partnera i prometa na stavkama
			String sql = "update tnalsta_vp set   datizl  = ?" + ", " + " sifpart = ?" + ", " + " sifprom = ?"
					+ "   where poduzece = " + w_poduzece + "   and godizd   = " + w_godina + "   and sifskla  = "
					+ Integer.parseInt(w_sifskla.getText().trim()) + "   and brojizd  = " + insert_brojizd;

			stmt = con.prepareStatement(sql);

			try {
				this.ddd = Fun.FormatDate(w_datizd.getDate(), "dd-MM-yyyy");
				this.dday = ddd.substring(0, 2);
				this.dmonth = ddd.substring(3, 5);
				this.dyear = ddd.substring(6);
				this.novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			;

			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Builds and shows the frame for the given args and parent; a constructor exception is
	 * printed, and no frame is shown.
	 */
	public static void main(String args[], Vp04p03b prnt) {
		try {
			Vp04p03b_1 tf = new Vp04p03b_1(args, prnt);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Builds a Swing window for terminal lists, and its constructor also imports an electronic invoice
 * into receipt rows before the window is ever shown. The constructor reads its context from
 * `args`, loads settings through `IniXml`, opens a connection and lays out the header fields, an
 * article strip and a 999-row table with `XmFormLayout`. It then calls `import_xml`. That method
 * parses the invoice with `ERacun`, draws receipt and link numbers from two `tbroj` counters and
 * maps each invoice line to a `tartikli_ok` code. It creates the code when the line's name is
 * unknown, then writes one `tprimka` row per line. Shared fields such as `w_sifart`, `w_kolicina`,
 * `xml_cijena`, `w_brodok`, `w_veza` and `w_broj_stavke` carry each line from the import loop into
 * `ins_stavka_primka_ok`. The remaining methods check the list header against partner, warehouse
 * and shop tables, reload or delete `t_tliste_sta` rows into the table, and colour and edit table
 * cells.
 */
package hr.obradex.ok.ok40p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.mpvp.mp60p02.Mp60p02_e1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_ComboC;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The `actionPerformed` required by `ActionListener` is empty here; every button in the
 * constructor gets its own anonymous listener instead.
 */
public class Ok40p01_e1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help file; the help button opens `helpDirectory + "/" + w_prghelp +
	 * ".pdf"`.
	 */
	public String w_prghelp = "Ok40p01_e1";
	public String helpDirectory = "";
	/**
	 * Filled in the constructor from `IniXml.opcije`, with "N/A" as the value for any key the
	 * settings lack; `import_xml` creates its temporary invoice copy in `pdfDirectory`.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Driver class and connection settings used once by the constructor to open `con` through
	 * `DriverManager`.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	/**
	 * The constructor opens this with `DriverManager`, but `import_xml`, `ctrl_partner`,
	 * `citaj_podatke` and `brisi_stavku` replace it with `IniXml.getConnection()` before their
	 * queries.
	 */
	public Connection con;

	/**
	 * Context strings taken from `args[0]` to `args[6]`. Except `p_operater`, they are pasted
	 * directly into SQL text, so they must hold plain integers for the statements to parse.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Option flags read from the company settings with `Fun.GetChk` in the constructor.
	 */
	public int w_dali_sa_zalihama0 = 0;
	public int w_dali_cije_dob = 0;
	public int w_dali_kol_doc = 0;
	public int w_dali_dodati_art = 0;
	/**
	 * Margin read from the E_RACUN_MARZA setting; it stays 0 when the setting is missing or not
	 * numeric.
	 */
	public double w_default_marza = 0;
	public int w_dali_100 = 0;

	/**
	 * State of the article last picked; `citaj_podatke` resets the first group of these after
	 * reloading a list.
	 */
	public String temp_art = "";
	public int tartikli_sifart = 0;
	public String tartikli_nazart = "";
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;
	public double tartikli_stopapor = 0;
	public double tartikli_sadrjm = 0;
	public double tartikli_pakoart = 0;
	public double tartikli_izlaz7 = 0;
	public double tartikli_izlaz15 = 0;
	public double tartikli_stazal = 0;
	public double tartikli_mpcije = 0;
	public double tartikli_vpcije = 0;
	public double tartikli_nabcije = 0;
	public double tartikli_fakcije = 0;

	public int p_brodok = 0;
	public int p_tip_liste = 0;
	public int p_sifpart = 0;
	public int p_tip_cijene = 0;
	public int w_stavka = 0;
	public int wmjezad = 0;
	public String p_datumk = "";

	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel l1_sifart;
	JLabel l1_nazart;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	/**
	 * Tip liste field; the constructor fills it from `args[7]` and locks it, together with its
	 * combo, when that value is non-zero.
	 */
	public JFormattedTextField w_tipliste;
	final JDateChooser w_datum;
	public JFormattedTextField w_broj_liste;
	JTextArea w_komentar_gla;
	public JFormattedTextField w_status;
	public JFormattedTextField w_sifpart;
	public T_tipliste_Combo Ctipliste;
	public Tpartner_Combo Csifpart;
	public TartikliCIJE_ZAL_ComboC Csifart;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	public JFormattedTextField w_marza;
	public JFormattedTextField w_novacij;
	public JFormattedTextField w_iznos;
	public JFormattedTextField w_total;
	public JFormattedTextField w_kolicina_doc;
	public JFormattedTextField w_vri_pdv;
	JTextArea w_komentar_art;
	public JFormattedTextField w_izlaz7;
	public JFormattedTextField w_izlaz15;
	public JFormattedTextField w_stazal;
	public JFormattedTextField w_sadrjm;
	public JFormattedTextField w_pakoart;
	public JFrame frame;

	/**
	 * No value is assigned to `Tsifart` anywhere in this file.
	 */
	public Tpartner_Combo Tsifart;
	Mp60p02_e1 parent;

	Ok40p01_e1 f1;
	private JTable jt;
	/**
	 * Row count of the table model. `getFileStats`, `citaj_broj_stavke` and `clear_table` all loop
	 * over exactly this many rows.
	 */
	public int wbrojac = 999;
	public String w_nazart = "";

	/**
	 * Next line number. `citaj_broj_stavke` and `citaj_podatke` set it from the table,
	 * `brisi_stavku` uses it as the row to delete, and during the import it starts at 1 and grows
	 * by one per inserted receipt row.
	 */
	public int w_broj_stavke = 0;
	public int insert_primka = 0;
	public int w_ispravak = 0;
	public double w_old_vrije = 0;
	public int w_narudzba = 0;
	public boolean w_parner_je_skladiste = false;
	public boolean w_parner_je_trgovina = false;

	final JButton wok;
	/**
	 * Column headers; the indices 0 to 7 used by renderers, `setValueAt` calls and the editor
	 * refer to this order.
	 */
	String[] titles = { "Red.br", "Šifra", "Naziv artikla", "Količina", "Cijena", "Ukupno", "Primka", "Kol.Doc." };
	public int nep_art = 0;
	public int w_dali_sredi_kumulativ = 0;
	public int w_dali_sredi_kumulativ2 = 0;
	JButton JB_asortiman;
	JButton JB_asortiman_skla;
	JButton JB_izdatnica;
	public int w_izdatnica = 0;
	public JFormattedTextField w_sifrogr;
	public String xml_nazart = "";
	public String xml_dobart = "";
	public String xml_barcod = "";
	public double xml_pdv = 0;
	public double xml_rabat = 0;
	public double xml_cijena = 0;
	public double xml_marza = 0;
	/**
	 * Sifart value whose table rows show "@ " plus the row comment instead of the article name in
	 * `citaj_podatke`.
	 */
	public int default_artikal = 999999;
	public int default_sifrogr = 9999;
	/**
	 * Flags taken from `args[11]` to `args[15]`; a value of 1 in the VP or MP flag makes the
	 * static `main` click that conversion button.
	 */
	public int w_b_primka_vp=0;
	public int w_b_primka_mp=0;
	public int w_b_primka_ok=0;
	public int w_b_ura =0;
	public int w_b_dodaj_art =0;
	public buttonBlue JB_primka_vp;
	public buttonBlue JB_primka_mp;
	public buttonBlue JB_primka_ok;
	
	/**
	 * Lower bound for codes of articles created by the import. The free-code search starts above
	 * this value and writes the code it finds back here, so later lines in the same run search
	 * above the last code assigned.
	 */
	int global_slobodna_sifra_artikla=800000;  
	/**
	 * Receipt number read from counter 801 and link number read from counter 803; both are taken
	 * in `podaci_glava_dokumenta` and written into every `tprimka` row of the import.
	 */
	public int w_brodok;
	public int w_veza;
	/**
	 * Document label written into `tprimka.dokument`; `import_xml` replaces it with the invoice
	 * number, cut to 20 characters.
	 */
	String w_dokument = "autom eračun";
	/**
	 * Invoice date taken from the parsed invoice; `ins_stavka_primka_ok` turns it into the receipt
	 * date.
	 */
	Date datum_eracuna = null;

	/**
	 * `args` must hold at least ten entries: indices 0 to 6 are context, 7 is the list type, 8 the
	 * partner and 9 the header comment. Indices 11 to 15 are optional flags, and any failure
	 * reading them, including a missing index, leaves the default. The constructor ends by running
	 * the invoice import, so building the frame already writes to the database. `ParseException`
	 * can come from building the `MaskFormatter`.
	 */
	public Ok40p01_e1(String[] args, Mp60p02_e1 prnt) throws ParseException {
		super.setTitle("Liste sa TERMINALA");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		dateFormat = "dd/MM/yyyy";
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		try {
			 // A flag that is missing or not numeric stays 0, so that button is not clicked
			 // automatically.
			 w_b_primka_vp = Integer.parseInt(args[11]);
		} catch (Exception e) {
		}
		try {
			 w_b_primka_mp = Integer.parseInt(args[12]);
		} catch (Exception e) {
		}
		try {
			 w_b_ura = Integer.parseInt(args[13]);
		} catch (Exception e) {
		}
		try {
			 w_b_dodaj_art = Integer.parseInt(args[14]);
		} catch (Exception ep) {
			 // -1 here separates a missing or bad fourteenth argument from an explicit 0.
			 w_b_dodaj_art = -1;
		}
		try {
			w_b_primka_ok = Integer.parseInt(args[15]);
		} catch (Exception e) {
		}

		f1 = this;
		parent = prnt;
		try {
			// A blank or non-numeric partner argument falls back to 0, and the partner field then
			// starts empty of a real code.
			p_sifpart = Integer.parseInt(args[8].trim());
		} catch (Exception ep) {
			p_sifpart = 0;
		}
		try {
			p_tip_liste = Integer.parseInt(args[7].trim());
		} catch (Exception ep) {
			p_tip_liste = 0;
		}

		try {
			// Loads the settings that the following `opcije.get` calls read; a failure is only
			// printed, and every key then comes back as "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver before connecting. Any failure is printed and
			// construction carries on, leaving `con` as it was.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Unlike the guarded parses above, this one has no catch, so a non-numeric company
		// argument stops the constructor with `NumberFormatException`.
		FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));

		try {
			// The setting is fetched twice: once only to pass it to the debug log, then again for
			// parsing.
			hr.obradex.util.Fun.MyDebug(hr.obradex.util.Fun.GetCheck(con, p_poduzece, "PDAInv", "NEP_ART"));
			// Each of these settings is parsed after trimming; an absent or non-numeric value
			// leaves the field at its initial 0.
			nep_art = Integer.parseInt(
					hr.obradex.util.Fun.GetCheck(con, p_poduzece, "PDAInv", "NEP_ART").trim());

		} catch (Exception e) {
		}
		try {
			w_dali_sredi_kumulativ = Integer.parseInt(
					hr.obradex.util.Fun.GetCheck(con, p_poduzece, "PDAInv", "XDANA").trim());
		} catch (Exception e) {
		}
		try {
			w_dali_sredi_kumulativ2 = Integer.parseInt(
					hr.obradex.util.Fun.GetCheck(con, p_poduzece, "PDAInv", "XDANA2").trim());
		} catch (Exception e) {
		}
		try {
			w_default_marza = MyDouble.parseDouble(
					hr.obradex.util.Fun.GetCheck(con, p_poduzece, "Mp60p02_3e", "E_RACUN_MARZA").trim());

		} catch (Exception e) {
		}
		// Read without try blocks, so these three calls rely on `GetChk` returning a plain int for
		// the connection opened above.
		w_dali_sa_zalihama0 = Fun.GetChk(con, p_poduzece, "Mp25p01_art", 6);
		w_dali_cije_dob = Fun.GetChk(con, p_poduzece, "Mp25p01", 18);
		w_dali_kol_doc = Fun.GetChk(con, p_poduzece, "Mp60p02", 1);

		setSize(800, 800);
		hr.obradex.util.Fun.center(this);

		// Appends the shop name for the current company and shop to the window title.
		setTitle(getTitle() + " - " + hr.obradex.util.Fun.naziv_trgovine(con, p_poduzece, p_trgovina));

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		DecimalFormat f_tipliste = new DecimalFormat("###0");
		w_tipliste = new JFormattedTextField(f_tipliste);
		JLabel l_tipliste = new JLabel(hr.obradex.util.Fun.Convert("Tip liste"));
		w_tipliste.setHorizontalAlignment(SwingConstants.RIGHT);
		w_tipliste.setColumns(3);
		Ctipliste = new T_tipliste_Combo(w_tipliste, 15);
		// Shows the list type passed in; a non-zero type also disables both the field and the
		// first child of its combo, so the user cannot change it.
		w_tipliste.setValue(p_tip_liste);
		if (p_tip_liste != 0) {
			w_tipliste.setEnabled(false);
			Ctipliste.getComponent(0).setEnabled(false);
		}

		// Date entry uses the pattern dd/MM/yyyy with the mask ####/##/## and '_' as placeholder,
		// and starts at the current date.
		w_datum = new JDateChooser(dateFormat, "####/##/##", '_');
		w_datum.setDate(new Date());
		JLabel l_datum = new JLabel("Datuma");
		l_datum.setLabelFor(w_datum);
		w_datum.setToolTipText("Od datuma");

		DecimalFormat f_broj_liste = new DecimalFormat("#####0");
		w_broj_liste = new JFormattedTextField(f_broj_liste);
		w_broj_liste.setValue(0);
		JLabel l_broj_liste = new JLabel(hr.obradex.util.Fun.Convert("Broj liste"));
		w_broj_liste.setHorizontalAlignment(SwingConstants.RIGHT);
		w_broj_liste.setColumns(5);

		w_komentar_gla = new JTextArea(3, 50);
		w_komentar_gla.setLineWrap(true);
		w_komentar_gla.setText(" ");
		// Header comment comes from `args[9]`; `import_xml` later treats this text as the name of
		// the invoice file to parse.
		w_komentar_gla.setText(args[9]);
		JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);

		JLabel l_komentar1 = new JLabel(hr.obradex.util.Fun.Convert("Komentar"));
		komentar_gla_pane.setToolTipText(hr.obradex.util.Fun.Convert("Komentar primke"));
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(0);
		JLabel l_sifpart = new JLabel(hr.obradex.util.Fun.Convert("Partner"));
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifpart.setColumns(5);
		w_sifpart.setToolTipText(hr.obradex.util.Fun.Convert("Dobavljač"));
		// The combo is bound to `w_sifpart`, so the partner code typed there and the combo
		// selection refer to the same value.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_sifpart.setValue(p_sifpart);

		DecimalFormat f_redbr = new DecimalFormat("##0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(0);
		w_redbr.setHorizontalAlignment(SwingConstants.RIGHT);
		w_redbr.setToolTipText(hr.obradex.util.Fun.Convert("Red.br."));
		w_redbr.setColumns(3);

		// Mask of 30 '*' positions accepts any character. Unfilled positions remain as placeholder
		// characters, which is why readers of `w_sifart` trim its text before parsing.
		MaskFormatter f_sifart = new MaskFormatter("******************************");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new String(""));
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_sifart = new JLabel(hr.obradex.util.Fun.Convert("Artikal"));
		w_sifart.setToolTipText(hr.obradex.util.Fun.Convert("Artikal"));
		w_sifart.setColumns(10);

		l1_sifart = new JLabel(hr.obradex.util.Fun.Convert("        "));
		l1_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		l1_nazart = new JLabel(hr.obradex.util.Fun.Convert("                              "));

		DecimalFormat f_kolicina = new DecimalFormat("##,###,##0.000");
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_kolicina.setValue(0.000);
		w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolicina = new JLabel(hr.obradex.util.Fun.Convert("Količina"));
		w_kolicina.setToolTipText(hr.obradex.util.Fun.Convert("Količina"));
		w_kolicina.setColumns(7);

		w_kolicina_doc = new JFormattedTextField(f_kolicina);
		w_kolicina_doc.setValue(0.000);
		w_kolicina_doc.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolicina_doc = new JLabel(hr.obradex.util.Fun.Convert("Cijena"));
		w_kolicina_doc.setToolTipText(hr.obradex.util.Fun.Convert("Cijena-rabat+marža "));
		w_kolicina_doc.setColumns(7);
		// Read-only display fields are made non-focusable, so Tab moves only between the fields
		// the user fills.
		w_kolicina_doc.setFocusable(false);

		DecimalFormat f_vri_pdv = new DecimalFormat("##,###,##0.000");
		w_vri_pdv = new JFormattedTextField(f_vri_pdv);
		w_vri_pdv.setValue(0.000);
		w_vri_pdv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vri_pdv = new JLabel(hr.obradex.util.Fun.Convert("Cijena+PDV"));
		w_vri_pdv.setToolTipText(hr.obradex.util.Fun.Convert("Cijena+PDV"));
		w_vri_pdv.setColumns(7);
		w_vri_pdv.setFocusable(false);


		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		w_cijena = new JFormattedTextField(f_cijena);
		w_cijena.setValue(0.00);
		w_cijena.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_cijena = new JLabel(hr.obradex.util.Fun.Convert("Cijena"));
		w_cijena.setToolTipText(hr.obradex.util.Fun.Convert("Cijena"));
		w_cijena.setColumns(7);

		DecimalFormat f_rabat = new DecimalFormat("###,##0.0000");
		w_rabat = new JFormattedTextField(f_rabat);
		w_rabat.setValue(0.00);
		w_rabat.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_rabat = new JLabel(hr.obradex.util.Fun.Convert("Rabat %"));
		w_rabat.setToolTipText(hr.obradex.util.Fun.Convert("Rabat %"));
		w_rabat.setColumns(7);
		w_rabat.setFocusable(false);

		DecimalFormat f_marza = new DecimalFormat("###,##0.0000");
		w_marza = new JFormattedTextField(f_marza);
		w_marza.setValue(0.00);
		w_marza.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_marza = new JLabel(hr.obradex.util.Fun.Convert("Marža %"));
		w_marza.setToolTipText(hr.obradex.util.Fun.Convert("Marža %"));
		w_marza.setColumns(7);

		DecimalFormat f_iznos = new DecimalFormat(",###,###,##0.00");
		w_iznos = new JFormattedTextField(f_iznos);
		w_iznos.setValue(0.00);
		w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_iznos = new JLabel(hr.obradex.util.Fun.Convert("Iznos"));
		w_iznos.setToolTipText(hr.obradex.util.Fun.Convert("Iznos"));
		w_iznos.setColumns(7);
		w_iznos.setFocusable(false);

		w_total = new JFormattedTextField(f_iznos);
		w_total.setValue(0.00);
		w_total.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_total = new JLabel(hr.obradex.util.Fun.Convert("Ukupno"));
		w_total.setToolTipText(hr.obradex.util.Fun.Convert("Ukupno"));
		w_total.setColumns(7);
		w_total.setEnabled(false);

		// The flag for a suspicious price has a one-digit format and is hidden together with its
		// label, so it takes part in the layout without being shown.
		DecimalFormat f_novacij = new DecimalFormat("0");
		w_novacij = new JFormattedTextField(f_novacij);
		w_novacij.setValue(0);
		w_novacij.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_novacij = new JLabel("Status @");
		w_novacij.setToolTipText(hr.obradex.util.Fun.Convert("Oznaka sumnjive cijene"));
		w_novacij.setColumns(2);
		w_novacij.setVisible(false);
		l_novacij.setVisible(false);

		DecimalFormat f_izn = new DecimalFormat("####,###,##0.00");
		w_izlaz7 = new JFormattedTextField(f_izn);
		w_izlaz7.setValue(0);
		// The label includes the configured day count, so XDANA = 7 shows "Prodaja 7 dana"; the
		// same applies to XDANA2 on the next label.
		JLabel l_izlaz7 = new JLabel(hr.obradex.util.Fun.Convert("Prodaja " + w_dali_sredi_kumulativ + " dana "));
		w_izlaz7.setColumns(6);
		w_izlaz7.setFocusable(false);
		w_izlaz7.setHorizontalAlignment(SwingConstants.RIGHT);

		w_izlaz15 = new JFormattedTextField(f_izn);
		w_izlaz15.setValue(0);
		JLabel l_izlaz15 = new JLabel(hr.obradex.util.Fun.Convert("Prodaja " + w_dali_sredi_kumulativ2 + " dana "));
		w_izlaz15.setColumns(6);
		w_izlaz15.setFocusable(false);
		w_izlaz15.setHorizontalAlignment(SwingConstants.RIGHT);

		w_stazal = new JFormattedTextField(f_izn);
		w_stazal.setValue(0);
		JLabel l_stazal = new JLabel(hr.obradex.util.Fun.Convert("Na zalihi"));
		w_stazal.setColumns(6);
		w_stazal.setFocusable(false);
		w_stazal.setHorizontalAlignment(SwingConstants.RIGHT);

		DecimalFormat f_kol = new DecimalFormat("###,##0.000");
		w_sadrjm = new JFormattedTextField(f_kol);
		w_sadrjm.setValue(0.0);
		JLabel l_sadrjm = new JLabel(hr.obradex.util.Fun.Convert("Sadr`aj jedinice mjere "));
		w_sadrjm.setColumns(6);
		w_sadrjm.setFocusable(false);
		w_sadrjm.setHorizontalAlignment(SwingConstants.RIGHT);

		w_pakoart = new JFormattedTextField(f_kol);
		JLabel l_pakoart = new JLabel(hr.obradex.util.Fun.Convert("Pakovanje artikla      "));
		w_pakoart.setValue(0.0);
		w_pakoart.setColumns(6);
		w_pakoart.setFocusable(false);
		w_pakoart.setHorizontalAlignment(SwingConstants.RIGHT);

		// Holds a group code; it is created but not added to any panel below.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifrogr = new JFormattedTextField(f_sifrogr);
		w_sifrogr.setValue(0);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel(
				"_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());

		// Every time the article field gains focus, the header is checked first through
		// `ctrl_gla`. The check's boolean result is ignored here; on failure it only moves focus
		// and shows a message.
		w_sifart.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				Ok40p01_e1.this.ctrl_gla();
			}
		});

		// The table is backed by the fixed 999-row array from `getFileStats`, and later code
		// addresses rows by index (line number - 1).
		Object stats[][] = getFileStats();
		jt = new JTable(stats, titles) {
			// Only the quantity column (index 3) can be edited; every call also writes a debug
			// line.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (mColIndex == 3) {
					Fun.MyDebug("uuuuuuu");
					return true;
				}
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));

		// Row and column selection are switched off and cell selection on, so a click highlights
		// one cell with the light green background set above.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column header uses the multi-line renderer, so long titles can wrap.
		for (Enumeration enumjm = (jt.getColumnModel()).getColumns(); enumjm.hasMoreElements();) {
			((TableColumn) (enumjm.nextElement())).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);

		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		// Three `ColorCellRenderer` instances differ only in alignment; all of them colour the row
		// from the code in column 1.
		ColorCellRenderer right = new ColorCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer center = new ColorCellRenderer();
		center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer left = new ColorCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

		// Numeric columns use two-decimal formatting with grouping, for example 1234.5 is shown as
		// 1,234.50 in a locale using those separators.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);

		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(decimal_right);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(decimal_right);
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(decimal_right);
		TableColumn c6 = jt.getColumnModel().getColumn(6);
		// Column 6 holds the document number as text, so it gets the plain left-aligned renderer;
		// column 7 uses the decimal renderer, which shows a `String` value unchanged.
		c6.setCellRenderer(left);
		TableColumn c7 = jt.getColumnModel().getColumn(7);
		c7.setCellRenderer(decimal_right);

		// Quantity cells are edited through `Cell_3_Editor`, which accepts three decimals.
		c3.setCellEditor(new Cell_3_Editor());
		JScrollPane jsp = new JScrollPane(jt);

		// Create a panel to display controls.
		JPanel textControlsPane = new JPanel();
		wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Dodaj stavku");

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wispravak = new ispravak1_button();
		wispravak.setBorderPainted(false);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wispravak.setToolTipText("Ispravi stavku");

		JButton wbrisanje = new brisi2_button();
		wbrisanje.setBorderPainted(false);
		wbrisanje.setToolTipText("Briši stavku");

		JButton wstampa = new stampa1_button();
		wstampa.setBorderPainted(false);
		wstampa.setMnemonic(KeyEvent.VK_P);

		JButton wnoviart = new artikli_button();
		wnoviart.setBorderPainted(false);
		wnoviart.setMnemonic(KeyEvent.VK_N);
		wnoviart.setToolTipText("Dodaj novi artikal u artikle");

		JButton wartikli = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false);
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);

		// These action buttons start hidden; `ctrl_gla` makes one of them visible depending on
		// list type and partner kind.
		JB_asortiman = B_akcija("Prihvati asortiman dobavljača", 166, 246, 104);
		JB_asortiman.setToolTipText("Prihvati asortiman dobavljača u stavke");
		JB_asortiman.setVisible(false);

		JB_asortiman_skla = B_akcija("Prihvati asortiman skladišta", 166, 246, 104);
		JB_asortiman_skla.setToolTipText("Prihvati asortiman vlastitog skladišta");
		JB_asortiman_skla.setVisible(false);

		JB_izdatnica = B_akcija("Prihvati izdatnicu iz skladišta", 166, 246, 104);
		JB_izdatnica.setToolTipText("Prihvati izdatnicu vlastitog skladišta");
		JB_izdatnica.setVisible(false);

		// Conversion buttons share the same size and corner parameters and differ only in their
		// label and colour.
		JB_primka_mp = new buttonBlue("narudzba", "Pretvori u primku MP", "", "", "", 1, 240, 50, 100, 50,
				FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 25, null,
				null, 5, 5);
		JB_primka_ok = new buttonBlue("narudzba", "Pretvori u primku OK", "", "", "", 1, 240, 50, 100, 50,
				FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 25, null,
				null, 5, 5);
		 // Hands the current partner and list number to `Ok40p01_eOK`, clicks that window's OK
		 // button at once, then hides this frame and asks the calling window to refresh. Any
		 // exception is swallowed, so a failed conversion leaves all three conversion buttons
		 // disabled and the frame still visible.
		 JB_primka_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The array has 33 entries, but only indices 0 to 8 are filled; the others stay
				// empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// Index 6 is set twice, and the operator overwrites the program name.
				par[6] = "Ok40p01_e1";
				par[6] = p_operater;

				par[7] = w_sifpart.getText().trim();
				par[8] =w_broj_liste.getText().trim();

				try {
					// All three conversion buttons are disabled before the hand-off, so a second
					// click cannot start another conversion.
					JB_primka_vp.setEnabled(false);
					JB_primka_mp.setEnabled(false);
					JB_primka_ok.setEnabled(false);
					Ok40p01_eOK tf = new Ok40p01_eOK(par, f1);
					tf.wok.doClick();
					f1.setVisible(false);
					if (prnt != null) {
						// `prnt` is the constructor argument captured by this listener; when it is
						// null, no refresh is requested.
						prnt.pomrefresh();
					}
				} catch (Exception e2) {
				}
			}
		});
		JB_primka_vp = new buttonBlue("narudzba", "Pretvori u primku VP", "", "", "", 1, 240, 50, 100, 50,
				FunColor.C_desk_f_1.getRed(), FunColor.C_desk_f_1.getGreen(), FunColor.C_desk_f_1.getBlue(), 25, null,
				null, 5, 5);
		JB_izdatnica.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp60p02_3";
				par[6] = p_operater;
				par[7] = w_sifpart.getText().trim();
				par[8] = "0";
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" oznaka 11111 ");
			}
		});

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			}
		});

		// Opens the new-article program with the current context and operator, passing `w_sifart`
		// to it, and then clears the message line.
		wnoviart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				try {
					par[6] = p_operater;
					par[7] = "0";
					Mp21p01_101.main(par, w_sifart);
					poruka.setForeground(Color.red);
					poruka.setText(hr.obradex.util.Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// The help file path is built from the configured directory and `w_prghelp`;
				// `Fun.run` receives it as a one-element argument array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
			}
		});


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		JPanel info = new JPanel();
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		info.setBorder(compound);
		// Values in the info panel all align to the left edge of `w_sadrjm`, whose position
		// follows its own label, so that label width sets the column for all five values.
		String[] constraints1 = { "l_izlaz7.top=form.top+10", "l_izlaz7.left=form.left+15", "w_izlaz7.top=l_izlaz7.top",
				"w_izlaz7.left=w_sadrjm.left", "l_izlaz15.top=l_izlaz7.bottom+10", "l_izlaz15.left=form.left+15",
				"w_izlaz15.top=l_izlaz15.top", "w_izlaz15.left=w_sadrjm.left", "l_stazal.top=l_izlaz15.bottom+10",
				"l_stazal.left=form.left+15", "w_stazal.top=l_stazal.top", "w_stazal.left=w_sadrjm.left",
				"l_sadrjm.top=l_stazal.bottom+10", "l_sadrjm.left=form.left+15", "w_sadrjm.top=l_sadrjm.top",
				"w_sadrjm.left=l_sadrjm.right+15", "l_pakoart.top=l_sadrjm.bottom+10",
				"l_pakoart.left=form.left+15", "w_pakoart.top=l_pakoart.top", "w_pakoart.left=w_sadrjm.left", };
		// Debug drawing of the form layout is switched off.
		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		mfm1.setDebug(false);
		info.setLayout(mfm1);
		info.add("l_izlaz7", l_izlaz7);
		info.add("w_izlaz7", w_izlaz7);
		info.add("l_izlaz15", l_izlaz15);
		info.add("w_izlaz15", w_izlaz15);
		info.add("l_stazal", l_stazal);
		info.add("w_stazal", w_stazal);
		info.add("l_sadrjm", l_sadrjm);
		info.add("w_sadrjm", w_sadrjm);
		info.add("l_pakoart", l_pakoart);
		info.add("w_pakoart", w_pakoart);

		// layout se predaje konstruktoru
		String[] constraints = { "l_tipliste.top=form.top+15", "l_tipliste.left=linija.left",
				"w_tipliste.top=l_tipliste.top", "w_tipliste.left=l_tipliste.right+60",
				"Ctipliste.top=l_tipliste.top", "Ctipliste.left=w_tipliste.right+40",
				"Ctipliste.right=w_tipliste.left+350", "l_broj_liste.top=l_tipliste.bottom+15",
				"l_broj_liste.left=linija.left", "w_broj_liste.top=l_broj_liste.top",
				"w_broj_liste.left=w_tipliste.left", "l_datum.top=l_broj_liste.top",
				"l_datum.right=w_datum.left-20", "w_datum.top=l_datum.top", "w_datum.right=Ctipliste.right",
				"w_datum.left=w_datum.right-100", "l_komentar1.top=l_datum.bottom+15",
				"l_komentar1.left=l_broj_liste.left", "komentar_gla_pane.top=l_datum.bottom+15",
				"komentar_gla_pane.left=w_broj_liste.left", "komentar_gla_pane.right=Ctipliste.right",
				"l_sifpart.top=komentar_gla_pane.bottom+15", "l_sifpart.left=l_broj_liste.left",
				"w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_tipliste.left", "Csifpart.top=l_sifpart.top",
				"Csifpart.left=Ctipliste.left", "Csifpart.right=Ctipliste.right", "linija.top=w_sifpart.bottom",
				"linija.hcenter=form.hcenter", "l_sifart.top=linija.top+30", "l_sifart.left=linija.left",
				"w_sifart.top=l_sifart.top", "w_sifart.left=w_kolicina.left", "Csifart.top=l_sifart.top",
				"Csifart.left=w_sifart.right+20", "l1_sifart.top=l_sifart.top", "l1_sifart.left=Csifart.right+20",
				"l1_sifart.right=l1_sifart.left+50", "l1_nazart.top=l_sifart.top",
				"l1_nazart.left=l1_sifart.right+10", "l1_nazart.right=linija.right",
				"l_novacij.top=l_sifart.top", "l_novacij.right=w_novacij.left-20", "w_novacij.top=l_sifart.top",
				"w_novacij.right=linija.right", "Csifart.top=l_sifart.top", "Csifart.left=w_sifart.right+20",
				"l_kolicina.top=l_sifart.bottom+15", "l_kolicina.left=linija.left",
				"w_kolicina.top=l_kolicina.top", "w_kolicina.left=l_kolicina.right+10",

				"l_rabat.top=l_kolicina.bottom+15", "l_rabat.left=linija.left", "w_rabat.top=l_rabat.top",
				"w_rabat.left=w_kolicina.left",

				"l_marza.top=l_kolicina.bottom+15", "l_marza.left=l_cijena.left", "w_marza.top=l_marza.top",
				"w_marza.left=w_cijena.left",

				"l_cijena.top=l_kolicina.top", "l_cijena.left=Csifart.left", "w_cijena.top=l_cijena.top",
				"w_cijena.left=l_cijena.right+10",

				"l_iznos.top=l_cijena.top", "l_iznos.left=w_cijena.right+40", "w_iznos.top=l_iznos.top",
				"w_iznos.left=l_iznos.right+20", "l_kolicina_doc.top=l_sifart.bottom+15",
				"l_kolicina_doc.left=w_iznos.right+40", "w_kolicina_doc.top=l_kolicina_doc.top",
				"w_kolicina_doc.right=w_novacij.right",

				"l_vri_pdv.top=l_rabat.top", "l_vri_pdv.right=l_kolicina_doc.right",
				"w_vri_pdv.top=l_vri_pdv.top", "w_vri_pdv.left=w_kolicina_doc.left",

				"info.top=form.top+15", "info.left=Ctipliste.right+20", "info.right=form.right-15",
				"info.bottom=linija.top",
				
				"JB_primka_mp.top=l_rabat.bottom+15", "JB_primka_mp.left=form.left+20",
				"JB_primka_vp.top=l_rabat.bottom+15", "JB_primka_vp.left=JB_primka_mp.right+20",
				"JB_primka_ok.top=l_rabat.bottom+15", "JB_primka_ok.left=JB_primka_vp.right+20",
				 
				"jsp.top=JB_primka_mp.bottom+15", "jsp.left=form.left", "jsp.right=form.right",
				"jsp.bottom=por.top-30",

				"l_total.top=jsp.bottom+10", "l_total.right=w_total.left-30", "w_total.top=jsp.bottom+10",
				"w_total.right=jsp.right-20",

				"por.bottom=wok.top-4", "por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8", "wok.left=form.left+100", "wispravak.bottom=form.bottom-8",
				"wispravak.top=wok.top", "wispravak.left=wok.right+4", "wbrisanje.bottom=form.bottom-8",
				"wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4", "wstampa.bottom=form.bottom-8",
				"wstampa.top=wbrisanje.top", "wstampa.left=wbrisanje.right+4", "wnoviart.bottom=form.bottom-8",
				"wnoviart.top=wbrisanje.top", "wnoviart.left=wstampa.right+4", "wartikli.bottom=form.bottom-8",
				"wartikli.top=wbrisanje.top", "wartikli.left=wnoviart.right+4", "whelp.bottom=wstampa.bottom",
				"whelp.top=wstampa.top", "whelp.left=wartikli.right+4", };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Preferred size of the content panel; the frame size was already fixed at 800 x 800
		// above.
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_tipliste", l_tipliste);
		textControlsPane.add("w_tipliste", w_tipliste);
		textControlsPane.add("Ctipliste", Ctipliste);
		textControlsPane.add("l_broj_liste", l_broj_liste);
		textControlsPane.add("w_broj_liste", w_broj_liste);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_komentar1", l_komentar1);
		textControlsPane.add("komentar_gla_pane", komentar_gla_pane);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("l1_sifart", l1_sifart);
		textControlsPane.add("l1_nazart", l1_nazart);
		textControlsPane.add("l_kolicina", l_kolicina);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);
		textControlsPane.add("l_rabat", l_rabat);
		textControlsPane.add("w_rabat", w_rabat);
		textControlsPane.add("l_marza", l_marza);
		textControlsPane.add("w_marza", w_marza);
		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("w_iznos", w_iznos);
		textControlsPane.add("l_kolicina_doc", l_kolicina_doc);
		textControlsPane.add("w_kolicina_doc", w_kolicina_doc);
		textControlsPane.add("l_vri_pdv", l_vri_pdv);
		textControlsPane.add("w_vri_pdv", w_vri_pdv);
		textControlsPane.add("l_novacij", l_novacij);
		textControlsPane.add("w_novacij", w_novacij);
		textControlsPane.add("info", info);
		textControlsPane.add("JB_primka_mp", JB_primka_mp);
		textControlsPane.add("JB_primka_vp", JB_primka_vp);
		textControlsPane.add("JB_primka_ok", JB_primka_ok);
		 textControlsPane.add("jsp", jsp);
		textControlsPane.add("l_total", l_total);
		textControlsPane.add("w_total", w_total);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("wnoviart", wnoviart);
		textControlsPane.add("wartikli", wartikli);
		setContentPane(textControlsPane);

// citaj zadnji broj stavke
		citaj_broj_stavke();
		// The returned status string is not used here; errors inside the import are shown through
		// `Fun.ErrDialog` and rolled back.
		import_xml(args);
	}

	public void actionPerformed(ActionEvent e) {

	}

	// Define a custom editor
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * Editor format with three decimals, one more than the two decimals the quantity column
		 * displays.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.000");

		// This is the component that will handle the editing of the cell value
		JComponent component = new JFormattedTextField(kune);

		// This method is called once editing is completed.
		// It must return the new value to be stored in the cell.
		public Object getCellEditorValue() {
			// Parses the edited text with `MyDouble`; if parsing throws, editing of the cell does
			// not complete with a value.
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		// This method is called when a cell value is edited by the user.
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {
			// 'value' is value contained in the cell located at
			// (rowIndex, vColIndex)
			Fun.registerEnter(component);
			// A zero quantity opens as an empty field, so the user types a fresh number; a
			// non-zero value is shown and fully selected, so typing replaces it. The cast expects
			// the cell to hold a `Double`, as `getFileStats` and `citaj_podatke` store.
			if (((Double) value).doubleValue() == 0) {
				((JFormattedTextField) component).setValue(null);

			} else {
				((JFormattedTextField) component).setValue(value);
				((JFormattedTextField) component).selectAll();
			}
			return component;
		}

		/**
		 * Delegates unchanged to the default stop logic, which notifies the table that it should
		 * read `getCellEditorValue`.
		 */
		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}

	}

	/**
	 * Runs whenever the article field gains focus. While the list number is still editable, a list
	 * type of 0 or 5 is rejected and the partner must pass `ctrl_partner`. For a new list (number
	 * 0), it then chooses which helper button to show, using the partner flags that `ctrl_partner`
	 * set.
	 */
	private boolean ctrl_gla() {
		int ppp_tip_liste = 0;
		try {
			// A blank or non-numeric type stays 0, which counts as missing in the check below.
			ppp_tip_liste = Integer.parseInt(w_tipliste.getText().trim());
		} catch (Exception e) {

		}
		if (w_broj_liste.isEditable()) {

			if (ppp_tip_liste == 0) {
				w_tipliste.requestFocus();
				poruka.setText(hr.obradex.util.Fun.Convert("Unos tipa liste je obavezan ! "));
				return false;
			}
			if (ppp_tip_liste == 5) {
				w_tipliste.requestFocus();
				poruka.setText(hr.obradex.util.Fun.Convert("Tip liste ne može biti 5 on se generira automatski ! "));
				return false;
			}
			if (!ctrl_partner()) {
				return false;
			}
		}
		// The document quantity field can take focus only when the list type is 2.
		if (ppp_tip_liste != 2)
			w_kolicina_doc.setFocusable(false);

		// Parsed without trimming or a catch, so any text that is not a plain integer here ends
		// the handler with `NumberFormatException`.
		int pom_dok = Integer.parseInt(w_broj_liste.getText());
		// za ulaz dobavljac dali je skladiste i dali ima dokument
		if (ppp_tip_liste == 4 && pom_dok == 0) {

			// Type 4 on a new list: a warehouse partner shows the warehouse-range button, a shop
			// partner shows neither range button, and any other partner shows the supplier-range
			// button.
			if (w_parner_je_skladiste) {
				JB_asortiman.setVisible(false);
				JB_asortiman_skla.setVisible(true);
				return true;
			}
			if (w_parner_je_trgovina) {
				JB_asortiman.setVisible(false);
				JB_asortiman_skla.setVisible(false);
				return true;
			}
			JB_asortiman.setVisible(true);
		}

		// za izlaz skladište dali ima dokument
		if (ppp_tip_liste == 2 && pom_dok == 0) {

			// Type 2 on a new list shows the issue-slip button only for a warehouse partner; for
			// anyone else it is hidden.
			if (w_parner_je_skladiste) {
				JB_izdatnica.setVisible(true);
				return true;
			}
			JB_izdatnica.setVisible(false);

		}

		return true;
	}

	/**
	 * Checks the partner code in three steps: first that it exists in `tpartner`, then whether it
	 * is a warehouse (`tskladis`), then whether it is a shop (`ttrgovin`). The two flags it sets
	 * are what `ctrl_gla` uses to pick buttons. Any SQL or parse failure returns false after
	 * printing the error.
	 */
	private boolean ctrl_partner() {
		try {
			con = IniXml.getConnection();
			String sql = " select * from tpartner "
					+ " where sifpart  = ?  and  poduzece = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A blank partner field makes `parseInt` throw, and the catch below returns false.
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs2 = stmt_read.executeQuery();

			if (!rs2.next()) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun.Convert("Partner ne postoji ! "));
				rs2.close();
				stmt_read.close();
				return false;
			}

			rs2.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Codes longer than four characters are accepted as plain partners without the warehouse
		// or shop lookups; for example "12345" returns here, and both flags keep whatever values
		// they held before.
		if (w_sifpart.getText().length() > 4) {
			return true;
		}
		try {

			con = IniXml.getConnection();
			String sql = " select * from tskladis "
					+ " where sifskla  = ?  and  poduzece = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs2 = stmt_read.executeQuery();

			// The warehouse flag is set on every call that reaches this query, so the result of an
			// earlier partner does not carry over.
			if (!rs2.next()) {
				w_parner_je_skladiste = false;
			} else {
				w_parner_je_skladiste = true;
			}
			rs2.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// A warehouse match ends the check, so `w_parner_je_trgovina` keeps its previous value in
		// that case.
		if (w_parner_je_skladiste) {
			return true;
		}
		try {

			con = IniXml.getConnection();
			String sql = " select * from ttrgovin "
					+ " where siftrg  = ?  and  poduzece = " + p_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs2 = stmt_read.executeQuery();

			if (!rs2.next()) {
				w_parner_je_trgovina = false;
			} else {
				w_parner_je_trgovina = true;
			}
			rs2.close();
			stmt_read.close();
			// Reaching this point means the partner exists; the shop flag only records the kind of
			// partner and never makes the check fail.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}
	
	// rekurzivno traži prvu slobodnu šifru iza zadane i sprema je u global_slobodna_sifra_artikla
	private int pronadji_prvi_slobodni_broj(PreparedStatement st, ResultSet rs , int sifart) {
		 // Tries the code one above the given one; codes are never reused downward, so `sifart`
		 // itself is not checked. Example: starting at 800000 with 800001 and 800002 taken, calls
		 // run for 800001, 800002 and 800003, and the global becomes 800003. Each taken code in a
		 // row adds one level of recursion.
		 int result=sifart+1;
			try {
				st.setInt(1,result);
			 	rs = st.executeQuery();
			 	if (rs.next()) {
			 		// The value returned by the deeper call is not kept; this frame still returns
			 		// its own `sifart + 1`, so callers must read `global_slobodna_sifra_artikla`,
			 		// as `import_xml` does.
			 		pronadji_prvi_slobodni_broj(st, rs,result);
			 	}	
			 	else {
			 		global_slobodna_sifra_artikla=result;
			 		return result;
			 	}
			} catch(Exception sqle) {
				sqle.printStackTrace();
				// On a query failure this returns 0 and leaves the global code unchanged.
				return 0; 		
				
			}
			return result;
		}
	
	
	/**
	 * Draws both numbers a receipt needs, in a fixed order: it reads counter 801 into `w_brodok`
	 * and stores it plus one, then does the same with counter 803 for `w_veza`. It stops at the
	 * first step that fails, and `import_xml` then rolls the whole import back.
	 */
	private boolean podaci_glava_dokumenta() {
		try {
			if(!citaj_broj_pri()) {
				throw new Exception(" Greska kod citanja veze !!");
			}
			if(!update_broj_pri()) {
				throw new Exception(" Greska kod update broj veze !!");
			}
			if(!citaj_broj_veze()) {
				throw new Exception(" Greska kod citanja veze !!");
			}
			if(!update_broj_veze()) {
				throw new Exception(" Greska kod update broj veze !!");
			}			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	/**
	 * Writes one receipt row for the current invoice line. It takes article and quantity from the
	 * form fields, the price from `xml_cijena`, and the receipt and link numbers from `w_brodok`
	 * and `w_veza`. Before inserting, it publishes the document label and receipt number in static
	 * fields of `Mp60p02_e1`, which `import_xml` later logs. It returns false on any failure
	 * without raising an exception.
	 */
	private boolean ins_stavka_primka_ok() {
		try {
			PreparedStatement stmt;
			stmt = con.prepareStatement("insert into tprimka "
					+ " ( poduzece , godina   , brodok   , datdok   , veza     , sifpart  , sifkis   , redbr    , sifart   , kolicina , cijena   , prenos   , dokument , datupl   , tipupl   , iznospdv , odbipdv  , vrprom    ) "
					+ " values " + " (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,? )  ");

			Mp60p02_e1.w_poruka_iz_OK_eracun=w_dokument;
			Mp60p02_e1.w_poruka_iz_OK_primka=new StringBuilder().append(w_brodok).toString();
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_godina));
			stmt.setInt(3,w_brodok);
			try {	
				// sql datum varijable      java expected format is “yyyy-[m]m-[d]d“
				String ddd=Fun.FormatDate(datum_eracuna,"dd-MM-yyyy");
				String dday=ddd.substring(0, 2);
				String dmonth=ddd.substring(3, 5);
				String dyear=ddd.substring(6);
				String novi_datum=new StringBuilder().append(dyear).append("-").append(dmonth).append("-").append(dday).toString();
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			}  catch(Exception sqlf) {
				System.out.println(sqlf);
					return false;
			}
			stmt.setInt(5,w_veza);
			stmt.setInt(6,Integer.parseInt(w_sifpart.getText().trim()));
			// Every imported row gets the same fixed value for `sifkis`, 0 for `prenos` and
			// payment fields, a null payment date and 1 for `vrprom`.
			stmt.setInt(7,800);
			stmt.setInt(8, w_broj_stavke++);
			// The article code comes from `w_sifart`, which the import loop has just set to the
			// looked-up or newly created code.
			stmt.setInt(9,Integer.parseInt(w_sifart.getText().trim()));
			stmt.setDouble(10,MyDouble.parseDouble(w_kolicina.getText().trim()));
			stmt.setDouble(11, xml_cijena);
			stmt.setInt(12,0);
			stmt.setString(13,w_dokument);
			stmt.setDate(14,null);
			stmt.setInt(15, 0);
			stmt.setDouble(16, 0.0);
			stmt.setDouble(17, 0.0);
			stmt.setInt(18, 1);
			stmt.executeUpdate();
			stmt.close();	
  	 			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}


	/**
	 * Reads the current value of counter 801 for this company and year into `w_brodok`. A missing
	 * counter row shows a red message and returns false, and the import then stops.
	 */
	private boolean citaj_broj_pri() {
		try {
			String sql = "select broj "
					+ "         from tbroj "
					+ "       where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "   and oj        = 0 "
					+ "   and sifdok    = 801 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs2 = stmt_read.executeQuery(sql);
			if (rs2.next()) {
				w_brodok = Fun.myGetInt(rs2,"broj");
				rs2.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun.Convert("Broj 801 misteriozno nestao :)) "));
				rs2.close();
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
	 * Stores `w_brodok + 1`, so that the next receipt gets the next number; for example, a read of
	 * 57 leaves 58 in `tbroj`. It runs on `con` inside the import transaction and is undone by the
	 * rollback if a later step fails.
	 */
	private boolean update_broj_pri() {
		try {
			PreparedStatement stmt;
			stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ?      "
					+ "      where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "  and oj        = 0 "
					+ "   and sifdok    =  801 ");
			stmt.setInt(1, w_brodok+1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} 
	
	/**
	 * Same pattern as `citaj_broj_pri`, but reads counter 803 into `w_veza`.
	 */
	private boolean citaj_broj_veze() {
		try {
			String sql = "select broj "
					+ "         from tbroj "
					+ "       where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "   and oj        = 0 "
					+ "   and sifdok    = 803 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs2 = stmt_read.executeQuery(sql);
			if (rs2.next()) {
				w_veza = Fun.myGetInt(rs2,"broj");
				rs2.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(hr.obradex.util.Fun.Convert("Broj 803 misteriozno nestao :)) "));
				rs2.close();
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
	 * Stores `w_veza + 1` back to counter 803, so the next import gets the following link number.
	 */
	private boolean update_broj_veze() {
		try {
			PreparedStatement stmt;
			stmt = con.prepareStatement("update tbroj "
					+ "        set broj = ?      "
					+ "      where poduzece  = " + p_poduzece
					+ "   and godina    = " + p_godina
					+ "  and oj        = 0 "
					+ "   and sifdok    =  803 ");
			stmt.setInt(1, w_veza+1);
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Deletes line `w_broj_stavke` from list `w_broj_liste`, closes the gap in the line numbers,
	 * then clears the table and reloads it through `citaj_podatke`.
	 */
	private boolean brisi_stavku() {
		try {
			int broj_liste = Integer.parseInt(w_broj_liste.getText().trim());
			con = IniXml.getConnection();
			PreparedStatement stmt;
			stmt = con.prepareStatement("delete from t_tliste_sta  "
					+ "  where          poduzece    = " + p_poduzece
					+ " and   siftrg      = " + p_trgovina
					+ " and   broj_liste  = ?"
					+ " and   redbr       = " + w_broj_stavke);
			stmt.setInt(1, broj_liste);
			stmt.executeUpdate();
			stmt.close();

			// preostale stavke se prenumeriraju preko privremenog pomaka od 10000
			con = IniXml.getConnection();
			stmt = con.prepareStatement("update  t_tliste_sta  "
					+ "  set redbr = redbr + 10000 "
					+ "  where            poduzece    = " + p_poduzece
					+ " and   siftrg      = " + p_trgovina
					+ " and   broj_liste  = ?"
					+ " and   redbr       >   " + w_broj_stavke);
			stmt.setInt(1, broj_liste);
			stmt.executeUpdate();
			stmt.close();

			con = IniXml.getConnection();
			// Subtracting 10001 undoes the temporary 10000 and closes the one-step gap in a single
			// update.
			stmt = con.prepareStatement("update t_tliste_sta  "
					+ "  set redbr = redbr - 10001 "
					+ "  where            poduzece    = " + p_poduzece
					+ " and   siftrg      = " + p_trgovina
					+ " and   broj_liste  = ?"
					+ " and   redbr       >   " + w_broj_stavke);
			stmt.setInt(1, broj_liste);
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			// The whole table is cleared before reloading, so rows after the new last line do not
			// keep stale values.
			clear_table();
			w_ispravak = 0;
			citaj_podatke();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads list `w_broj_liste`: header fields from `t_tliste_gla`, then its lines from
	 * `t_tliste_sta` into the table, each at row (line number - 1). It locks the header fields and
	 * resets the article entry. It returns false when the list is marked as processed, or when
	 * another processed list of the same partner carries the same header comment.
	 */
	private boolean citaj_podatke() {
		w_narudzba = 0;
		try {
			con = IniXml.getConnection();
			String sqlg = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba    "
					+ " from t_tliste_gla  "
					+ " where poduzece    = " + p_poduzece
					+ " and   siftrg      = " + p_trgovina
					+ " and   broj_liste  = ?";

			Fun.MyDebug(sqlg);
			PreparedStatement stmt_readg = con.prepareStatement(sqlg);
			stmt_readg.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			ResultSet rsg = stmt_readg.executeQuery();

			// Only when a header exists are the date, type, partner, comment and order number
			// copied into the form; otherwise those fields keep their current values.
			if (rsg.next()) {
				try {
					// A date that cannot be read is ignored, and the chooser keeps its previous
					// date.
					w_datum.setDate(Fun.myGetDate(rsg,"datum"));						       
				} catch (Exception e) {
				}
				w_tipliste.setValue(Fun.myGetInt(rsg,"sifra"));
				w_tipliste.setEnabled(false);
				Ctipliste.getComponent(0).setEnabled(false);
				w_sifpart.setValue(Fun.myGetInt(rsg,"sifpart"));
				w_komentar_gla.setText(new String(Fun.myGetString(rsg,"opis")));
				w_narudzba=Fun.myGetInt(rsg,"narudzba");
			}
			rsg.close();
			stmt_readg.close();

			con = IniXml.getConnection();
			String sql = " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    ,  t1.brdok      ,  t1.kolicina_doc,  t2.nazart "
					+ "      from t_tliste_sta  t1  left join tartikli t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart "
					+ "   where          t1.poduzece    = " + p_poduzece
					+ "   and   t1.siftrg      = " + p_trgovina
					+ "   and   t1.broj_liste  = ?"
					+ " order by redbr   ";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_broj_liste.getText().trim()));
			ResultSet rs2 = stmt_read.executeQuery();
			int p_prenos = 0;
			double pom_sum = 0;
			while (rs2.next()) {
				w_broj_stavke = Fun.myGetInt(rs2,"redbr");
				jt.setValueAt(w_broj_stavke, w_broj_stavke - 1, 0);
				jt.setValueAt(rs2.getInt("sifart"), w_broj_stavke - 1, 1);
				// Lines with the placeholder article show "@ " followed by the line comment,
				// because the article join gives no useful name for them.
				if(rs2.getInt("sifart")!=default_artikal) {
					jt.setValueAt(new String(Fun.myGetString(rs2,"nazart")), w_broj_stavke - 1, 2);
				}
				else {
					jt.setValueAt(new String("@ " +Fun.myGetString(rs2,"komentar")), w_broj_stavke - 1, 2);	
				}
				jt.setValueAt(rs2.getDouble("kolicina"), w_broj_stavke - 1, 3);
				jt.setValueAt(rs2.getDouble("cijena"), w_broj_stavke - 1, 4);
				// The total adds each line amount after rounding it to two places, the same value
				// shown in column 5; for example, price 1.25 and quantity 3 add 3.75.
				pom_sum += Fun.round(rs2.getDouble("cijena") * rs2.getDouble("kolicina"), 2);
				jt.setValueAt(new Double(Fun.round(rs2.getDouble("cijena") * rs2.getDouble("kolicina"), 2)), w_broj_stavke - 1, 5);
				jt.setValueAt(Fun.myGetString(rs2,"brdok"), w_broj_stavke - 1, 6);
				jt.setValueAt(Fun.myGetString(rs2,"kolicina_doc"), w_broj_stavke - 1, 7);
				// Only the status of the last line read is kept, and that value decides below
				// whether the list is locked.
				p_prenos = rs2.getInt("status");
			}
			w_total.setValue(new Double(pom_sum));
			w_datum.setEnabled(false);
			w_broj_liste.setEnabled(false);
			w_komentar_gla.setEnabled(false);
			w_sifpart.setEnabled(false);
			Csifpart.getComponent(0).setEnabled(false);

			// ocisti napunjeno polje zalihe pri ispravku novog artikla
			temp_art = "";
			tartikli_sifart = 0;
			tartikli_nazart = "";
			tartikli_ambalaza = "";
			tartikli_sifrogr = 0;
			tartikli_sifpor = 0;
			tartikli_kolicina = 0;
			w_sifart.setEnabled(true);
			Csifart.getComponent(0).setEnabled(true);
			w_sifart.setValue(new String(""));
			w_kolicina.setValue(0.0);
			w_cijena.setValue(0.0);
			w_iznos.setValue(0.0);
			w_komentar_art.setText(new String(""));
			w_sifart.requestFocus();
			w_old_vrije = 0;
			// Recomputes the next free line from the rows just filled, after `w_broj_stavke` was
			// left at the last line loaded.
			citaj_broj_stavke();
			w_ispravak = 0;
			// A list with a positive status becomes read-only in the article, quantity and price
			// fields, and the method reports false.
			if (p_prenos > 0) {
				w_sifart.setEditable(false);
				w_kolicina.setEditable(false);
				w_cijena.setEditable(false);
				poruka.setForeground(Color.red);
				poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
				return false;
			}
			// dali je isti dokument istog dobavljaca vec obradjen u drugoj listi
			try {
				// The trimmed header comment identifies the supplier document. A match needs the
				// same partner, a different list number and a non-zero processing type.
				String w_dokument = w_komentar_gla.getText().trim();
				con = IniXml.getConnection();
				String sqlg1 = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba    "
						+ " from t_tliste_gla  "
						+ " where          poduzece    = " + p_poduzece
						+ " and   siftrg      = " + p_trgovina
						+ " and   sifpart     = ?"
						+ " and   broj_liste <> ?"
						+ " and   tip_obrade <>  0 "
						+ " and  trim(opis) = ? ";
				Fun.MyDebug("sqlg1=" + sqlg1);
				PreparedStatement stmt_readg1 = con.prepareStatement(sqlg1);
				stmt_readg1.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
				stmt_readg1.setInt(2, Integer.parseInt(w_broj_liste.getText().trim()));
				stmt_readg1.setString(3, w_dokument);
				ResultSet rsg1 = stmt_readg1.executeQuery();
				if (rsg1.next()) {
					poruka.setForeground(Color.red);
					poruka.setText(hr.obradex.util.Fun
							.Convert("Dokument je već obrađen u listi "
									+ Fun.myGetInt(rsg1,"broj_liste")));
					rsg1.close();
					stmt_readg1.close();
					return false;
				}
				rsg1.close();
				stmt_readg1.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			rs2.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private Object[][] getFileStats() {
		// Column 7 is not filled, so it starts as null and the decimal renderer shows it as an
		// empty cell.
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			// Columns 3 to 6 start as 0.0 `Double` values, which the quantity editor and the
			// decimal renderer expect.
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);
			results[i][6] = new Double(a);

		}
		return results;
	}

	private boolean citaj_broj_stavke() {
		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}
			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}
		}
		// Also clears the message line, so each call wipes any earlier message.
		poruka.setText(hr.obradex.util.Fun.Convert(" "));
		return true;
	}

	/**
	 * Resets the first six columns of every row and sets the line counter and the edit flag to 0;
	 * columns 6 and 7 keep their values.
	 */
	private boolean clear_table() {
		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0;

		for (i = 0; i < wbrojac; i++) {
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt(0., i, 3);
			jt.setValueAt(0., i, 4);
			jt.setValueAt(0., i, 5);
		}

		return true;
	}

	/**
	 * Formats dates as dd.MM.yyyy, right-aligned, and shows null as an empty cell; it keeps the
	 * row colouring of `ColorCellRenderer`.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			// The formatter is created with the field, so the default date format is used only if
			// the field has been set to null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	// CellRednderer
	class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			super();
		}

		/**
		 * Colours the whole row from its article code in the view position of model column 1. A
		 * `String` holding a positive integer gives light green, zero or a negative value gives
		 * light red, and anything else gives white. That includes the empty cells of unused rows
		 * and the `Integer` values `citaj_podatke` stores, since the cast to `String` fails for
		 * them.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			double dug = 0.;
			int ne_renderer = 0;

			try {
				dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(1)));
				ne_renderer=0; 
			} catch (Exception sqle) {
				dug = 0;
				ne_renderer=1;
			}
			if (ne_renderer == 0) {
				if (dug > 0)
					super.setBackground(new Color(224, 240, 224));
				else
					super.setBackground(new Color(240, 224, 224));

			}
			else {
				// White is set explicitly, because the renderer component is reused from cell to
				// cell and would otherwise keep the colour of the previous row.
				super.setBackground(new Color(255, 255, 255));
			}

			return pt;
		}

	}

	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * `Double` values go through the formatter, null becomes an empty cell and any other value
		 * is shown with `toString`, so text stored in column 7 appears as it is.
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		}

	}

	/**
	 * Builds a 440 x 40 button whose whole face is a coloured panel with a bold centred label. The
	 * panel is set 14 pixels wider on each side and 2 pixels taller at top and bottom, so that it
	 * also covers the button's inner margins.
	 */
	public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b) {
		JButton tipka = new JButton();
		int w_font_size = 15;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);

		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel p_panel = new JPanel();
		String[] constraints = { "label1.left=form.left", "label1.top=form.top", "label1.bottom=form.bottom",
				"label1.right=form.right", };
		XmFormLayout mfm = new XmFormLayout(constraints);
		p_panel.setLayout(mfm);
		p_panel.add("label1", label1);
		p_panel.setBackground(new Color(c_r, c_g, c_b));
		String[] constraints1 = { "p_panel.left=form.left-14", "p_panel.top=form.top-2",
				"p_panel.bottom=form.bottom+2", "p_panel.right=form.right+14" };
		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		tipka.setLayout(mfm1);
		tipka.setPreferredSize(new Dimension(440, 40));
		tipka.add("p_panel", p_panel);

		return tipka;
	}

	/**
	 * Imports the invoice named by the header comment inside one transaction. It takes the receipt
	 * and link numbers, copies the file when `Do01p01_5.dali_ftp` reports it, and parses it with
	 * `ERacun`. For each line it finds or creates an article code and inserts a receipt row. At
	 * the end it commits, logs and marks the archive entry. It returns "" on success or after a
	 * rollback, and an error text only when the copy fails.
	 */
	public String import_xml(String[] args) {
		String result = "";
		try {
			con = IniXml.getConnection();
			// Auto-commit is turned off so that the counter updates, new articles and receipt rows
			// can be rolled back together when any later step throws.
			con.setAutoCommit(false);
			if(!podaci_glava_dokumenta()) {
				throw new Exception(" Greska kod dodavanja  !!");
			}			
			// Without a copy, the header comment itself is the path passed to the parser.
			String sNameOfPdf=w_komentar_gla.getText().trim();
			new Do01p01_5();
			// `Do01p01_5` is initialised with the same `args` before `dali_ftp` and `copy` are
			// called on it.
			Do01p01_5.main(args,null,null);
			if(Do01p01_5.dali_ftp(w_komentar_gla.getText().trim())) {
				File pdffile3=new File(pdfDirectory);
				try {
					// Creates a unique "dok…" temporary file in the configured PDF directory; its
					// canonical path then replaces the name to be parsed.
					File pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
				    sNameOfPdf=pdffile1.getCanonicalPath();
				    Do01p01_5.copy(w_komentar_gla.getText().trim(), sNameOfPdf);
					// After copying, the local copy is parsed below.
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					try {
						con.rollback();
						con.setAutoCommit(true);
					} catch (Exception e) {
					}
					// A copy failure rolls back the numbers already drawn and returns a message
					// instead of throwing, so the outer handler and its error dialog are skipped.
					return "Greška kod čitanja FTP xml";
				}
			}
			ERacun w_eracun = new ERacun();
			w_eracun.parse(sNameOfPdf);
			w_dokument=w_eracun.getBrojRacuna();
			// The invoice number is cut to its first 20 characters; the shortened value is written
			// to every receipt row and used to find the archive entry at the end.
			if( w_dokument.length() > 20) {
				w_dokument=w_dokument.substring(0,20) ;
			} 
			
			int stavaka=w_eracun.getBrojStavaka();
			// Receipt lines are numbered from 1 for this import, whatever line count the table
			// scan set earlier.
			w_broj_stavke=1;
			datum_eracuna=w_eracun.getDatumRacunaPDV();
			int i=0; 
			for(i=0;i<stavaka;i++) {
				// Quantity goes through the form field, and `ins_stavka_primka_ok` reads it back
				// from the field's text.
				w_kolicina.setValue(w_eracun.getStavkaKolicina(i));
				xml_nazart=w_eracun.getStavkaNaziv(i); 
				try {
					// Supplier code and barcode are optional on an invoice line; a failure reading
					// either leaves an empty string.
					xml_dobart=w_eracun.getStavkaSifra(i); 
 				} catch(Exception sqle) {
					xml_dobart="";
				} 
				try {
					xml_barcod=w_eracun.getStavkaBarcod(i); 
				} catch (Exception sqle) {
				xml_barcod="";
				}
		 		// Only the first VAT entry of the line is used; for example, a rate of 13 gives a
		 		// factor of 1.13.
		 		xml_pdv=w_eracun.getStavkaPDV(i).stavke.get(0).stopa;
	 			double wpdv=1+xml_pdv/100.0;
				double xml_cijena1=0;
				try {
 		 			// Values assigned to `xml_cijena` in this block are replaced by the statement
 		 			// below; only `xml_rabat` and `xml_cijena1` carry forward. When the discount
 		 			// reading throws, the unit price is read again in the catch.
 		 			xml_rabat=w_eracun.getStavkaPopust(i); 
					xml_cijena=w_eracun.getStavkaPopustOsnovica(i); 
 					xml_cijena1=w_eracun.getStavkaJedinicnaCijena(i); 
 					if(xml_cijena==0) {
						xml_cijena=xml_cijena1;
					}
				} catch (Exception sqle) {
					xml_rabat=0;
				 	xml_cijena1=w_eracun.getStavkaJedinicnaCijena(i); 
				}
			 	// The stored price is the unit price times (1 + VAT/100), e.g. 10.00 at 25 %
			 	// gives 12.50; the discount base is a line amount (quantity x price), not a unit price.
			 	xml_cijena=xml_cijena1*wpdv;
				con = IniXml.getConnection();
   		     	// Names are trimmed and cut to 100 characters before the lookup, and the same
   		     	// shortened text is stored for a new article, so a later import of that name
   		     	// matches it.
   		     	String w_nazart=w_eracun.getStavkaNaziv(i).trim();
   		     	String w_jmjere=w_eracun.getStavkaJM(i);
   		     	if(w_nazart.length() > 100) {
   					w_nazart=w_nazart.substring(0,100) ;
   				}
   				String sql = " select sifart from tartikli_ok "
   						+ "   where poduzece = " + p_poduzece
   						+ "    and godina   = " + p_godina
   						+ "    and nazart   = ?";
   				PreparedStatement st = con.prepareStatement(sql); 
   				st.setString(1, w_nazart);
   				ResultSet rs = st.executeQuery();
    			// An existing article is matched by exact name within the company and year, and
    			// its code is put into the article field.
    			if(rs.next()) {
    				w_sifart.setValue(new String(Fun.myGetString(rs,"sifart")));
    			}
    			else
    			{
   					sql = " select sifart from tartikli_ok "
   							+ "   where poduzece = " + p_poduzece
   							+ "    and godina   = " + p_godina
   							+ "    and sifart   =  ? ";
   					PreparedStatement pst = con.prepareStatement(sql); 
					// Searches for the first free code above the current lower bound, using the
					// prepared by-code query, and then reads the code found from the shared field.
					pronadji_prvi_slobodni_broj(pst, rs,global_slobodna_sifra_artikla);
					int w_slob_sifart=global_slobodna_sifra_artikla;
  
				 String sql_ins_art= " insert into tartikli_ok "
	 							 		+ " (poduzece, godina, sifart, nazart, jmjere, vrsta, tippica, sifpor, robgru) "
	 							 		+ " values (?,?,?,?,?, "
	 							 		+ "       ?,?,?,?)";
				 		pst = con.prepareStatement(sql_ins_art);
				 		pst.setInt(1, Integer.parseInt(p_poduzece));
				 		pst.setInt(2, Integer.parseInt(p_godina));
				 		pst.setInt(3, w_slob_sifart);
				 		pst.setString(4, w_nazart);
				 		pst.setString(5, w_jmjere);
				 		// A new article always gets these fixed values for type, price type, tax
				 		// code and goods group.
				 		pst.setInt(6, 2 );
				 		pst.setInt(7,  0);
				 		pst.setInt(8,  1);
				 		pst.setInt(9,  998);
				 		pst.executeUpdate();
				 		pst.close();
	    				// The new code is put into the article field as text, which is where
	    				// `ins_stavka_primka_ok` reads it from.
	    				w_sifart.setValue(new String(new StringBuilder().append(w_slob_sifart).toString()));
    			}
    			// A failed insert throws, so the catch below rolls back the whole import,
    			// including articles already created and counters already advanced.
    			if(!ins_stavka_primka_ok()) {
   				throw new Exception(" Greska kod upisivanja stavke primke !!!");
   			}

 			}
   			
			// Commits the counters, articles and receipt rows; the log entry and the archive
			// update that follow run after this commit.
			con.commit();
			// The log text uses the static values `ins_stavka_primka_ok` published, that is, the
			// invoice number and the receipt number of the last row written.
			Fun.progLog(con,p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, "OK40p01_e1",
					System.getProperty("user.name")+"@"+Fun.getIP()+"  je prihvatio/la eračun "+Mp60p02_e1.w_poruka_iz_OK_eracun
					+" u primku "+Mp60p02_e1.w_poruka_iz_OK_primka);   
		
			// Writes the receipt number into the `ok` column of archive rows whose trimmed
			// description equals the shortened invoice number. Auto-commit is still off here, and
			// under JDBC the `setAutoCommit(true)` call below commits this update.
			String sql = " update tdocarh "
					+ " set ok = "+w_brodok 
					+ "  where poduzece   = " + p_poduzece
					+ "    and godina     = " + p_godina
					+ "    and trim(opis) = ?";
			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, w_dokument);
			st.executeUpdate();
	
		} catch (Exception sqle) {
			try {
  		     	sqle.printStackTrace();
	     		System.out.println(sqle.getMessage());
				// The rollback covers everything since the last commit or change of auto-commit
				// mode. Failures inside this handler, including in the dialog, are ignored.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null,sqle.getLocalizedMessage());
			} catch(Exception e) {
			}
		}
	 
		try {
			// Restores auto-commit on every path that reaches here, so later work on the
			// connection is not left inside an open transaction.
			con.setAutoCommit(true); 
		} catch (Exception e) {
		}
		
		
		return result;
	}

	/**
	 * Builds a new frame of this class, which also runs the import, and shows it; the frame it is
	 * called on stays as it was.
	 */
	public void main_1(String[] args, Mp60p02_e1 prnt) throws ParseException {
		frame = new Ok40p01_e1(args, prnt);
		frame.setVisible(true);
	}

	/**
	 * Builds the frame, which already performs the import in its constructor, then clicks the VP
	 * and/or MP conversion button when the matching argument flag is 1. This method never calls
	 * `setVisible(true)` itself.
	 */
	public static void main(String[] args, Mp60p02_e1 prnt) throws ParseException {
		Ok40p01_e1 m = new Ok40p01_e1(args, prnt);
		 
		if (m.w_b_primka_vp == 1) {
			m.JB_primka_vp.doClick();
			m.setVisible(false);
		}
		if (m.w_b_primka_mp == 1) {
			m.JB_primka_mp.doClick();
			m.setVisible(false);
		}
	}

}

/*
 * Edits one existing row of tufa, chosen by company, org unit, year and sequence number from the
 * arguments, in a Swing form with an eleven-row funding-source table backed by i_tufaizvor. The
 * constructor opens the JDBC connection in con, which every later query uses. It then reads the
 * row and its source rows and wires focus listeners that recheck VAT against the base and
 * recompute the total as the user types. OK or Gk runs ctrl_all; ins_ufa then rewrites the source
 * rows and updates tufa in one transaction, and the parent list is asked to refresh. The tchk flag
 * w_dali_gk decides whether the GL-scheme fields are shown and checked.
 */
package hr.obradex.li.li02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DBSN_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.HcTableModel;
import hr.obradex.util.IniXml;
import hr.obradex.util.JBTextArea;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Oslobodjenje_Combo;
import hr.obradex.util.RFormat;
import hr.obradex.util.TizvorFin_Combo;
import hr.obradex.util.Tnamplac_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Transakcija_Combo;
import hr.obradex.util.TshemaGk_Combo;
import hr.obradex.util.Tvrdokli_Combo;
import hr.obradex.util.TvrpromLi_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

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
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Aplikacija Ispravak faktura u knjizi ulaznih faktura
 */
public class Li02p01_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Used twice: as the file name of the help PDF, which the help button opens as helpDirectory +
	 * "/" + this + ".pdf", and as the program name passed to Fun.progLog when a posted record is
	 * changed.
	 */
	String w_prghelp = "Li02p01_2";

	String helpDirectory = "";
	String databaseDirectory = "";

	String sNameOfPdf = "";
	
	String acrobatpath = ""; 
	String pdfDirectory = ""; 

	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * The single connection shared by every query and update in this frame. It is opened in the
	 * constructor and closed by the window-closing listener, which the exit button also triggers.
	 * ins_ufa switches its auto-commit off and back on around a save.
	 */
	java.sql.Connection con;

	/**
	 * Session values taken from args[0] to args[6] and kept as trimmed strings. Most of them are
	 * concatenated straight into SQL text, so they must hold plain numbers for the queries to
	 * parse.
	 */
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	/**
	 * Status line under the form. Validators and editors write their messages here: red for
	 * errors, darker green for information and success. The constructor replaces this label with a
	 * new one before the layout is built.
	 */
	protected JLabel poruka;
	protected JLabel linija;
	/**
	 * Last message from the source-code editor or from ctrl_brofak. isCellEditable puts it back
	 * into the status line when editing starts, and ctrl_all shows it in the confirm dialog for a
	 * duplicate invoice number.
	 */
	String werrmsg = "";
	/**
	 * Set when the foreign-amount field loses focus. When focus then lands on the OK button, its
	 * focus listener clears the flag and clicks OK once, so tabbing out of the last field saves
	 * the record.
	 */
	boolean fireOK = false;
	/**
	 * Read from the record's autosd and autogk columns. If either is non-zero, ins_ufa writes a
	 * change entry through Fun.progLog before it updates the row.
	 */
	int w_autosd = 0; 
	int w_autogk = 0;
		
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
	public JFormattedTextField w_vrsta;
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
	
	public JFormattedTextField w_sifnam;
	public JFormattedTextField w_osnov5;
	public JFormattedTextField w_pdv5;
	public JFormattedTextField w_nepdv5;
	JFormattedTextField w_sifosl;
	JFormattedTextField w_siftran;
	
	/**
	 * Free-text description. ctrl_brofak treats everything before the first space as the invoice
	 * number when it looks for duplicates.
	 */
	JBTextArea w_opis;

	Tpartner_Combo Csifpart;
	TvrpromLi_Combo Cvrnap;
	Tvrdokli_Combo Cvrdokli;
	Tnamplac_Combo Cnamplac;
	Oslobodjenje_Combo Coslob;
	Transakcija_Combo Ctrans;
		
	/**
	 * Initial table data from getFileStats: wbrojac rows of three empty strings, which
	 * citaj_podatke later overwrites with the stored source rows.
	 */
	Object[][] stats;

	/**
	 * Fixed number of rows in the funding-source table. No code adds rows, so at most this many
	 * sources can be entered or loaded.
	 */
	int wbrojac = 11;

	JTable jt;
	/**
	 * Row currently being edited. isCellEditable sets it when an edit starts, Cell_0_Editor writes
	 * the looked-up name into this row, and Cell_3_Editor advances it by one when an amount edit
	 * stops.
	 */
	int w_y = 0;
	/**
	 * Set to 1 when a cell edit is allowed to start and back to 0 when an amount edit stops.
	 */
	int w_editor = 0;
	/**
	 * Column titles of the funding table: source code, source name, amount. Column indexes 0, 1
	 * and 2 are used throughout in this order.
	 */
	String[] titles = { "Šifra", "Naziv izvora", "Iznos" };
	/**
	 * Total of the amount column, recomputed from scratch at the end of every ctrl_all run.
	 */
	double suma = 0;

	public int w_sifrai;
	public int w_sifizf;
	public String w_sifugo;
	public int i_sifpart;
	public String w_nazivi = "";
	/**
	 * Partner's oib, filled by ctrl_sifpart. An empty value makes the VAT focus listeners warn
	 * that the supplier has no VAT number.
	 */
	String w_pdv = "";
	/**
	 * Sequence number of the record being edited, from args[7]. It is the row key in every read,
	 * update and source-row query, it is excluded from the duplicate-invoice search, and it is
	 * also written into the veza column.
	 */
	int insert_ura = 0;

	/**
	 * Working copies of the amount fields. Focus listeners and ctrl_all parse them from field
	 * text, so each holds whatever was last parsed, not always the current field text.
	 */
	double d_osnov = 0;
	double d_pdvodbi = 0;
	double d_neodbi = 0;
	double d_osnov0 = 0;
	double d_iznospl = 0;

	double d_osnov10 = 0;
	double d_pdv10 = 0;
	double d_nepdv10 = 0;
	double d_osnov5 = 0;
	double d_pdv5 = 0;
	double d_nepdv5 = 0;
	double d_neoporez = 0;
	/**
	 * VAT rate. Its integer part picks the column group for the base and VAT: 22 the plain
	 * columns, 23 the ...23 columns, 25 the ...25 columns. Any other value uses a date rule, both
	 * when the row is read and when it is written.
	 */
	double d_stopap = 0;

	int p_nivoorg = 0;

	String[] porezi;
	String[] sporezi;

	/**
	 * List window that opened this form. Its pomrefresh runs after a save. It may be null, and
	 * both save buttons check for that.
	 */
	Li02p01 parent;
	Li02p01_2 f1;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	/**
	 * novi_datum is the last converted date in yyyy-MM-dd form. novi_datumf keeps the invoice date
	 * in that form for the change log written by ins_ufa.
	 */
	String novi_datum;
	String novi_datumf;

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Value of the fifth column of the first tchk row for this program. When it is 1, the GL
	 * scheme, Rj and purpose-code rows and the Gk button are shown, ctrl_all runs ctrl_shema,
	 * ctrl_rj and ctrl_sifnam, and scheme 9999 opens Li02p01_20 after a save. When it is 0, the
	 * window is made shorter.
	 */
	int w_dali_gk = 0;
	



//	 Konstruktor
	public Li02p01_2(String[] args, Li02p01 prnt) throws ParseException {
		// Builds the whole window for one record. args[0] to args[6] are the session strings and
		// args[7] is the sequence number of the tufa row. The order matters: configuration,
		// connection, tchk flag, fields with defaults, record read, table load, layout, listeners.
		// ParseException comes from the MaskFormatter constructors.
		super.setTitle("Ispravak faktura u knjizi ulaznih faktura ");
		setSize(1024, 900);
		f1 = this;
		parent = prnt;

		// Closes the shared connection on window close; any failure is ignored. The exit button
		// calls windowClosing(null) on every registered listener itself, so this also runs when
		// the form is left through that button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ignorable) {
				}
				;
			}
		});

//		Uzmi parametre
		w_poduzece = args[0].trim();
		w_nivo = args[1].trim();
		w_skladiste = args[2].trim();
		w_trgovina = args[3].trim();
		w_godina = args[4].trim();
		w_status = args[5].trim();
		w_operater = args[6].trim();
		// A non-numeric args[7] throws NumberFormatException here, and the frame is never built.
		insert_ura = Integer.parseInt(args[7].trim());

//		Otvori bazu
		try {
			// Loads the option store. A failure is only printed, and the lookups below then fall
			// back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		;
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ins_ufa reads day, month and year from fixed character positions of the date text (0-1,
		// 3-4, from 6 on). A format other than this two-digit day and month layout therefore
		// breaks saving.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try { // otvori bazu

			String databaseDriverName = dbDriver;
			// Loads the driver class by name before connecting. If this fails, the error is
			// printed and con stays null, so each later query throws into its own catch block.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;

		// procitaj chk datoteku
		read_chk();
		// read_chk, called just above, must run before this point, because w_dali_gk decides the
		// window height here and later which GL components and buttons are added.
		if (w_dali_gk == 0) {
			setSize(1024, 850);
		}


		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// In MaskFormatter patterns, * accepts any character and U an upper-case letter. The
		// purpose code field therefore takes exactly four letters, and the text masks fix the
		// lengths of the reference and order fields.
		MaskFormatter f_naziv2 = new MaskFormatter("**");
		MaskFormatter f_naziv3 = new MaskFormatter("UUUU");
		MaskFormatter f_naziv15 = new MaskFormatter("***************");
		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		MaskFormatter f_naziv22 = new MaskFormatter("**********************");

		DecimalFormat f_sifra1 = new DecimalFormat("0");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		DecimalFormat f_sifra3 = new DecimalFormat("##0");
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		// Money fields use grouping and exactly two decimals. Amounts are read back from field
		// text through MyDouble.parseDouble, not from getValue.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_n2 = new DecimalFormat("#0");

	    w_oj = new JFormattedTextField(f_sifra4);
		w_nazoj = new JFormattedTextField(f_naziv30);

		w_redbru = new JFormattedTextField(f_sifra6);
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_nazpart = new JFormattedTextField(f_naziv30);
		
		w_opis = new JBTextArea(2, 50); 
		w_opis.setLineWrap(false);
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		w_vrsta = new JFormattedTextField(f_sifra1);
		w_pozivo1 = new JFormattedTextField(f_naziv2);
		w_pozivo2 = new JFormattedTextField(f_naziv22);
		w_narudzba = new JFormattedTextField(f_naziv15);
		w_statvir = new JFormattedTextField(f_sifra2);
		w_indik = new JFormattedTextField(f_sifra2);

		w_osnov = new JFormattedTextField(kune);
		w_pdvodbi = new JFormattedTextField(kune);
		w_neodbi = new JFormattedTextField(kune);
		w_iznospl = new JFormattedTextField(kune);
		w_osnov0 = new JFormattedTextField(kune);
		w_dev = new JFormattedTextField(f_sifra3);
		w_iznosd = new JFormattedTextField(kune);
		w_vrprom = new JFormattedTextField(f_sifra3);
		w_osnov10 = new JFormattedTextField(kune);
		w_pdv10 = new JFormattedTextField(kune);
		w_nepdv10 = new JFormattedTextField(kune);
		w_osnov5 = new JFormattedTextField(kune);
		w_pdv5 = new JFormattedTextField(kune);
		w_nepdv5 = new JFormattedTextField(kune);

		w_neoporez = new JFormattedTextField(kune);
		w_akont = new JFormattedTextField(f_sifra4);

		w_sifras = new JFormattedTextField(f_sifra4);
		w_rj = new JFormattedTextField(f_sifra4);
		w_stopap = new JFormattedTextField(kune);
		w_sifnam = new JFormattedTextField(f_naziv3);
		w_sifosl = new JFormattedTextField(f_n2);
		// The exemption and transaction codes start at 10 and 1, and the same values are set again
		// with the other defaults below. ctrl_all accepts only 1 to 7 for the transaction code.
		w_sifosl.setValue(new Integer(10));
		w_siftran = new JFormattedTextField(f_n2);
		w_siftran.setValue(new Integer(1));
		
		poruka = new JLabel(" ");
		linija = new JLabel("__________________________________________________________________________________________________");

		
		// Each lookup combo is built with the text field it works with, and some with the company
		// code. They are placed next to those fields in the layout.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Cvrnap = new TvrpromLi_Combo(w_vrprom, 15, w_poduzece);
		Cvrdokli = new Tvrdokli_Combo(w_vrsta, 15);
		Cnamplac = new Tnamplac_Combo(w_sifnam, 35);
		TshemaGk_Combo Cshema = new TshemaGk_Combo(w_sifras, 25, w_poduzece, w_godina);
		Torgjed_Combo Corgjed = new Torgjed_Combo(w_rj, 15, w_poduzece, 50);
		Coslob = new Oslobodjenje_Combo(w_sifosl, 10, Fun.Str2Int(w_poduzece));
		Ctrans = new Transakcija_Combo(w_siftran, 7, Fun.Str2Int(w_poduzece));

		// Defaults so that every field has parseable text even when no row is found. If the select
		// returns nothing, these values stay in place and the form shows an empty record.
		w_nazoj.setValue(new String(""));

		w_redbru.setValue(new Integer(0));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_vrsta.setValue(new Integer(0));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0));
		w_pdvodbi.setValue(new Double(0));
		w_neodbi.setValue(new Double(0));
		w_iznospl.setValue(new Double(0));
		w_osnov0.setValue(new Double(0));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0));
		w_vrprom.setValue(new Integer(0));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0));
		w_pdv10.setValue(new Double(0));
		w_nepdv10.setValue(new Double(0));
		w_osnov5.setValue(new Double(0));
		w_pdv5.setValue(new Double(0));
		w_nepdv5.setValue(new Double(0));
		w_neoporez.setValue(new Double(0));

		w_sifras.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_stopap.setValue(new Double(0));
		// OTHR is the default purpose code. ctrl_sifnam accepts it without a table lookup, and
		// clear_data restores it.
		w_sifnam.setValue(new String("OTHR"));
		w_sifosl.setValue(new Integer(10));
		w_siftran.setValue(new Integer(1));

		JLabel l_oj = new JLabel(Fun.Convert("Org. jedinica"));
		JLabel l_redbru = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_datknj = new JLabel(Fun.Convert("Datum knjiženja"));
		JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture "));
		JLabel l_datdvo = new JLabel(Fun.Convert("Datum dospijeća"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Šifra partnera"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_vrsta = new JLabel(Fun.Convert("Vrsta dokumenta"));
		JLabel l_pozivo1 = new JLabel(Fun.Convert("Poziv"));
		JLabel l_pozivo2 = new JLabel(Fun.Convert(""));
		JLabel l_narudzba = new JLabel(Fun.Convert(""));
		JLabel l_indik = new JLabel(Fun.Convert("Indikator"));
		JLabel l_osnov = new JLabel(Fun.Convert("Osnovica"));
		JLabel l_pdvodbi = new JLabel(Fun.Convert("PDV-da"));
		JLabel l_neodbi = new JLabel(Fun.Convert("PDV-ne"));
		JLabel l_osnov0 = new JLabel(Fun.Convert("Osnovica 0%"));
		JLabel l_iznospl = new JLabel(Fun.Convert("Ukupno"));
		JLabel l_dev = new JLabel(Fun.Convert("Deviza"));
		JLabel l_iznosd = new JLabel(Fun.Convert("Devizni iznos"));
		JLabel l_vrprom = new JLabel(Fun.Convert("Vrsta prometa"));
		JLabel l_akont = new JLabel(Fun.Convert("PDV obr. u ak. "));
		JLabel l_osnov10 = new JLabel(Fun.Convert("Osnovica 10%"));
		JLabel l_pdv10 = new JLabel(Fun.Convert("PDV 10%"));
		JLabel l_nepdv10 = new JLabel(Fun.Convert("PDV-ne 10%"));
		JLabel l_osnov5 = new JLabel(Fun.Convert("Osnovica 5%"));
		JLabel l_pdv5 = new JLabel(Fun.Convert("PDV 5%"));
		JLabel l_nepdv5 = new JLabel(Fun.Convert("PDV-ne 5%"));
		JLabel l_neoporez = new JLabel(Fun.Convert("Neoporezivi dio"));
		JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjere"));
		JLabel l_sifras = new JLabel(Fun.Convert("Shema knjiženja GK"));
		JLabel l_rj = new JLabel(Fun.Convert("Rj"));
		JLabel l_stopap = new JLabel(Fun.Convert("Stopa PDV-a"));
		JLabel l_sifosl = new JLabel(Fun.Convert("Šifra oslobođenja"));
		JLabel l_siftran = new JLabel(Fun.Convert("Vrsta transakcije"));

		
		l_oj.setLabelFor(w_oj);
		l_redbru.setLabelFor(w_redbru);
		l_datknj.setLabelFor(w_datknj);
		l_datfak.setLabelFor(w_datfak);
		l_datdvo.setLabelFor(w_datdvo);
		l_sifpart.setLabelFor(w_sifpart);
		l_opis.setLabelFor(w_opis);
		l_vrsta.setLabelFor(w_vrsta);
		l_pozivo1.setLabelFor(w_pozivo1);
		l_pozivo2.setLabelFor(w_pozivo2);
		l_narudzba.setLabelFor(w_narudzba);
		l_indik.setLabelFor(w_indik);
		l_osnov.setLabelFor(w_osnov);
		l_pdvodbi.setLabelFor(w_pdvodbi);
		l_neodbi.setLabelFor(w_neodbi);
		l_iznospl.setLabelFor(w_iznospl);
		l_osnov0.setLabelFor(w_osnov0);
		l_dev.setLabelFor(l_dev);
		l_iznosd.setLabelFor(w_iznosd);
		l_vrprom.setLabelFor(w_vrprom);
		l_akont.setLabelFor(w_akont);
		l_osnov10.setLabelFor(w_osnov10);
		l_pdv10.setLabelFor(w_pdv10);
		l_nepdv10.setLabelFor(w_nepdv10);
		l_osnov5.setLabelFor(w_osnov5);
		l_pdv5.setLabelFor(w_pdv5);
		l_nepdv5.setLabelFor(w_nepdv5);
		l_neoporez.setLabelFor(w_neoporez);
		l_stopap.setLabelFor(w_stopap);
        l_sifnam.setLabelFor(w_sifnam);
        l_sifosl.setLabelFor(w_sifosl);
        l_siftran.setLabelFor(w_siftran);

		w_oj.setToolTipText(Fun.Convert("Org. jedinica"));
		w_redbru.setToolTipText(Fun.Convert("Redni broj"));
		w_datknj.setToolTipText(Fun.Convert("Datum knjiženja"));
		w_datfak.setToolTipText(Fun.Convert("Datum fakture "));
		w_datdvo.setToolTipText(Fun.Convert("Datum dospijeća"));
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera"));
		w_opis.setToolTipText(Fun.Convert("Opis - najprije broj ra~una"));
		w_vrsta.setToolTipText(Fun.Convert("Vrsta dokumenta"));
		w_pozivo1.setToolTipText(Fun.Convert("Poziv"));
		w_pozivo2.setToolTipText(Fun.Convert(""));
		w_narudzba.setToolTipText(Fun.Convert("Narudžba"));
		w_indik.setToolTipText(Fun.Convert("Indikator"));
		w_osnov.setToolTipText(Fun.Convert("Osnovica"));
		w_pdvodbi.setToolTipText(Fun.Convert("PDV-da"));
		w_neodbi.setToolTipText(Fun.Convert("PDV-ne"));
		w_osnov0.setToolTipText(Fun.Convert("Osnovica 0%"));
		w_iznospl.setToolTipText(Fun.Convert("Ukupno"));
		w_dev.setToolTipText(Fun.Convert("Deviza"));
		w_iznosd.setToolTipText(Fun.Convert("Devizni iznos"));
		w_vrprom.setToolTipText(Fun.Convert("Vrsta prometa"));
		w_akont.setToolTipText(Fun.Convert("Ako je za račun  plaćena akontacija i odbijen pretporez otkucati 999"));
		w_osnov10.setToolTipText(Fun.Convert("Osnovica 10%"));
		w_pdv10.setToolTipText(Fun.Convert("PDV 10%"));
		w_nepdv10.setToolTipText(Fun.Convert("PDV-ne 10%"));
		w_neoporez.setToolTipText(Fun.Convert("Neoporezivi dio"));
		w_osnov5.setToolTipText(Fun.Convert("Osnovica 5%"));
		w_pdv5.setToolTipText(Fun.Convert("PDV 5%"));
		w_nepdv5.setToolTipText(Fun.Convert("PDV-ne 5%"));
		w_sifras.setToolTipText(Fun.Convert("Shema knjiženja GK"));
		w_rj.setToolTipText(Fun.Convert("Rj"));
		w_stopap.setToolTipText(Fun.Convert("Stopa PDV-a "));
		w_sifnam.setToolTipText(Fun.Convert("Šifra namjere"));
		Coslob.setToolTipText(Fun.Convert("Izaberi vrstu oslobo|enja pla}anja poreza"));
		Ctrans.setToolTipText(Fun.Convert("Izaberi vrstu transakcije"));

		
		// The org unit comes from the trgovina argument. It must be set before the select below,
		// which takes the org unit from this field's text. ctrl_oj then fills in the unit's name.
		w_oj.setValue(new Integer(Integer.parseInt(w_trgovina)));
		w_redbru.setValue(new Integer(insert_ura));
		ctrl_oj();

		try { // Pročitaj polja

			// Reads the one row keyed by company, org unit, year and sequence number. All its
			// columns feed the fields below.
			String sql = "select  *              " + "from  tufa          " + "where poduzece =    " + w_poduzece + "   and oj       =    "
					+ w_oj.getText().trim() + "   and godina   =    " + w_godina + "   and redbru   =    " + insert_ura;

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					// Dates arrive as yyyy-MM-dd text. If parsing fails, the field is replaced by
					// a fresh empty formatted field. That new object is the one later laid out and
					// given listeners, because those steps run afterwards on the field variable.
					w_datknj.setValue(datpom.parse(rs.getString("datknj")));
				} catch (Exception sqlf) {
					w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datfak.setValue(datpom.parse(rs.getString("datfak")));
				} catch (Exception sqlf) {
					w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				;
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdvo.setValue(datpom.parse(rs.getString("datdvo")));
				} catch (Exception sqlf) {
					w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_opis.setText(rs.getString("opis"));
				
				// The base and VAT shown in the form come from one of three column groups, chosen
				// by the integer rate. For rates other than 22, 23 and 25, an invoice date on or
				// after the DHARAC check value adds the 23 group to the plain columns, and an
				// earlier date uses the plain columns only. The dates are compared as text, which
				// orders correctly only when both use yyyy-MM-dd.
				d_stopap = Fun.myGetDouble(rs, "stopap");
				switch ((int) d_stopap) {
				case 22:
					d_osnov = Fun.myGetDouble(rs, "osnov");
					d_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
					d_neodbi = Fun.myGetDouble(rs, "neodbi");
					break;
				case 23:
					d_osnov = Fun.myGetDouble(rs, "osnov23");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv23");
					d_neodbi = Fun.myGetDouble(rs, "nepdv23");
					break;
				case 25:
					d_osnov = Fun.myGetDouble(rs, "osnov25");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv25");
					d_neodbi = Fun.myGetDouble(rs, "nepdv25");
					break;
				default:
					if (Fun.FormatDate((Date) w_datfak.getValue(),
							"yyyy-MM-dd").compareTo(
							Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
						d_osnov = Fun.myGetDouble(rs, "osnov23")
								+ Fun.myGetDouble(rs, "osnov");
						d_pdvodbi = Fun.myGetDouble(rs, "pdv23")
								+ Fun.myGetDouble(rs, "pdvodbi");
						d_neodbi = Fun.myGetDouble(rs, "nepdv23")
								+ Fun.myGetDouble(rs, "neodbi");
					} else {
						d_osnov = Fun.myGetDouble(rs, "osnov");
						d_pdvodbi = Fun.myGetDouble(rs, "pdvodbi");
						d_neodbi = Fun.myGetDouble(rs, "neodbi");
					}
					break;
				}
				// If the chosen group is empty, all three groups are summed, so amounts still show
				// when the stored rate and the column group differ. Example: rate 25 but osnov23 =
				// 100 and pdv23 = 25 gives zero from the 25 group first, then 100 and 25 from the
				// sum.
				if (d_osnov == 0) {
					d_osnov = Fun.myGetDouble(rs, "osnov23")
							+ Fun.myGetDouble(rs, "osnov25")
							+ Fun.myGetDouble(rs, "osnov");
					d_pdvodbi = Fun.myGetDouble(rs, "pdv23")
							+ Fun.myGetDouble(rs, "pdv25")
							+ Fun.myGetDouble(rs, "pdvodbi");
					d_neodbi = Fun.myGetDouble(rs, "nepdv23")
							+ Fun.myGetDouble(rs, "nepdv25")
							+ Fun.myGetDouble(rs, "neodbi");
				}
				;

				d_osnov0 = Fun.myGetDouble(rs, "osnov0");
				d_iznospl= Fun.myGetDouble(rs, "iznospl");
				d_osnov10 = Fun.myGetDouble(rs, "osnov10");
				d_pdv10 = Fun.myGetDouble(rs, "pdv10");
				d_nepdv10 = Fun.myGetDouble(rs, "nepdv10");
				d_osnov5 = Fun.myGetDouble(rs, "osnov5");
				d_pdv5 = Fun.myGetDouble(rs, "pdv5");
				d_nepdv5 = Fun.myGetDouble(rs, "nepdv5");
				
				d_neoporez = Fun.myGetDouble(rs, "neoporez");


				// new Integer(String) throws on a null or non-numeric column. The catch below then
				// locks the form and shows the error, and fields filled so far keep their values.
				w_sifpart.setValue(new Integer(rs.getString("sifpart")));
				w_vrsta.setValue(new Integer(rs.getString("vrsta")));
				w_pozivo1.setValue(new String(rs.getString("pozivo1")));
				w_pozivo2.setValue(new String(rs.getString("pozivo2")));
				w_narudzba.setValue(Fun.myGetString(rs, "narudzba"));
				w_indik.setValue(new Integer(rs.getString("indik")));
				w_statvir.setValue(new Integer(Fun.myGetInt(rs, "statvir")));
				w_osnov.setValue(new Double(d_osnov));
				w_pdvodbi.setValue(new Double(d_pdvodbi));
				w_neodbi.setValue(new Double(d_neodbi));
				w_iznospl.setValue(new Double(d_iznospl));
				w_osnov0.setValue(new Double(d_osnov0));
				w_dev.setValue(new Integer(rs.getString("dev")));
				w_iznosd.setValue(new Double(rs.getString("iznosd")));
				w_vrprom.setValue(new Integer(rs.getString("vrprom")));
				// The broobr column is shown in the advance field. ins_ufa writes that field back
				// into broobr.
				w_akont.setValue(new Integer(rs.getString("broobr")));
				w_osnov10.setValue(new Double(d_osnov10));
				w_pdv10.setValue(new Double(d_pdv10));
				w_nepdv10.setValue(new Double(d_nepdv10));
				w_osnov5.setValue(new Double(d_osnov5));
				w_pdv5.setValue(new Double(d_pdv5));
				w_nepdv5.setValue(new Double(d_nepdv5));
				w_neoporez.setValue(new Double(d_neoporez));
				w_sifras.setValue(new Integer(rs.getInt("sifras")));
				w_rj.setValue(new Integer(rs.getInt("rj")));
				w_autosd=rs.getInt("autosd"); 
				w_autogk=rs.getInt("autogk");
				w_stopap.setValue(new Double(d_stopap));
				w_sifnam.setValue(new String(Fun.myGetString(rs, "sifnam")));
				w_sifosl.setValue(new Integer(rs.getString("sifosl")));
				w_siftran.setValue(new Integer(rs.getString("siftran")));
				stmt_read.close();
			}
			;
			stmt_read.close();

		} catch (Exception sqle123) {
			try {
				// Any failure while reading makes all editable fields read-only and reports the
				// error, but the window is still built and shown.
				Protect_all();
				Fun.ErrDialog(f1, sqle123.getLocalizedMessage());
				sqle123.printStackTrace();
			} catch (Exception ignore) {
			}
			;
		}
		;

		// Onemoguci Editiranje obaveznih parametara
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);
		w_redbru.setEditable(false);

		w_oj.setEnabled(false);
		w_nazoj.setEnabled(false);
		w_redbru.setEnabled(false);

		w_oj.setColumns(3);
		w_nazoj.setColumns(20);

		w_redbru.setColumns(5);

		w_datknj.setColumns(6);
		w_datfak.setColumns(6);
		w_datdvo.setColumns(6);

		w_sifpart.setColumns(5);
		w_nazpart.setColumns(20);

		w_vrsta.setColumns(3);
		w_pozivo1.setColumns(3);
		w_pozivo2.setColumns(25);
		w_narudzba.setColumns(15);
		w_indik.setColumns(3);

		w_osnov.setColumns(15);
		w_pdvodbi.setColumns(15);
		w_neodbi.setColumns(15);
		w_iznospl.setColumns(15);
		w_osnov0.setColumns(15);
		w_dev.setColumns(3);
		w_iznosd.setColumns(15);
		w_vrprom.setColumns(3);
		w_akont.setColumns(5);

		w_osnov10.setColumns(15);
		w_pdv10.setColumns(15);
		w_nepdv10.setColumns(15);
		w_osnov5.setColumns(15);
		w_pdv5.setColumns(15);
		w_nepdv5.setColumns(15);
		w_neoporez.setColumns(15);

		w_sifras.setColumns(5);
		w_rj.setColumns(5);
		w_stopap.setColumns(5);
		w_sifnam.setColumns(4);
		w_sifosl.setColumns(2);
		w_siftran.setColumns(2);

		// A new status label replaces the earlier one. Only this one is placed in the window, and
		// the table and validators use whichever label the field holds when they run.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		stats = getFileStats();
		// The table model gets the empty rows from getFileStats, the three titles and one flag for
		// each column.
		HcTableModel htm = new HcTableModel(stats, titles, new boolean[] { true, true, true });

		jt = new JTable(htm) {
			// Editing rules: the name column is never editable, and the code column always is. The
			// amount column needs both a code and a looked-up name in its row, so an unknown code
			// leaves the amount locked. Allowing an edit also records the row in w_y and restores
			// werrmsg to the status line.
			public boolean isCellEditable(int row, int col) {
				if (col == 1) {
					return false;
				}
				String pppp = jt.getValueAt(row, 0).toString().trim();

				if (col > 0 && pppp.length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi šifru izvora"));
					return false;
				}
				;

				pppp = jt.getValueAt(row, 1).toString().trim();
				if (col > 1 && pppp.length() == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Izvor financiranja sa tom šifrom ne postoji"));
					return false;
				}
				;
				w_editor = 1;
				w_y = row;
				poruka.setText(werrmsg);
				return true;
			}
		};

		// Enter moves to the next cell instead of the next row. It is bound in all three input
		// maps so it works whether focus is on the table, in an editor inside it, or elsewhere in
		// the window.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Auto-resize is off, so the preferred widths set below (165, 530, 120) are kept and the
		// pane scrolls horizontally if needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 12);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();

		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		;

		jt.getColumnModel().getColumn(0).setPreferredWidth(165);
		jt.getColumnModel().getColumn(1).setPreferredWidth(530);
		jt.getColumnModel().getColumn(2).setPreferredWidth(120);

		DefaultTableCellRenderer desnoba = new DefaultTableCellRenderer();
		desnoba.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer lijevo = new DefaultTableCellRenderer();
		lijevo.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn sifizv = jt.getColumnModel().getColumn(0);
		sifizv.setCellRenderer(desnoba);
		TableColumn nazizv = jt.getColumnModel().getColumn(1);
		nazizv.setCellRenderer(lijevo);
		TableColumn iznos = jt.getColumnModel().getColumn(2);
		iznos.setCellRenderer(desnoba);
		// The code column edits through a funding-source combo, the name column through a plain
		// text editor, and the amount column through a money-formatted editor that returns a
		// Double.
		sifizv.setCellEditor(new Cell_0_Editor());
		nazizv.setCellEditor(new Cell_1_Editor());
		iznos.setCellEditor(new Cell_3_Editor());

		JScrollPane jsp = new JScrollPane(jt);
		JPanel panelIzv = new JPanel();
		panelIzv.setBorder(BorderFactory.createTitledBorder(null, "Izvori finaciranja   ", TitledBorder.LEFT, TitledBorder.TOP,
				new Font("Arial", Font.BOLD, 12), new Color(129, 158, 184)));

		// XmFormLayout constraints pin the scroll pane 5 pixels from the top and bottom and 85
		// pixels from each side of the panel.
		String[] constraints_izvori = { "jsp.top=form.top+5", "jsp.left=form.left+85", "jsp.right=form.right-85", "jsp.bottom=form.bottom-5" };
		XmFormLayout mfm2 = new XmFormLayout(constraints_izvori);
		panelIzv.setLayout(mfm2);
		panelIzv.setSize(new Dimension(900, 200));
		panelIzv.add("jsp", jsp);
		// Disables each direct child of the source panel.
		for (int i = 0; i < panelIzv.getComponents().length; i++) {
			panelIzv.getComponent(i).setEnabled(false);
		}
		;

		// Fills the table from i_tufaizvor. It must run after the table exists and after the
		// sequence-number field holds the record's value, because the query reads that field.
		citaj_podatke();

		// layouti

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// All form rows share one constraints object. Every field is reassigned before each add,
		// and anchor stays WEST unless changed for a right-aligned field.
		c.insets.left = 10;
		c.insets.top = 2;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;

		//
		// Prvi red
		//
		// Org.jed
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oj, c);
		textControlsPane.add(l_oj);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oj, c);
		textControlsPane.add(w_oj);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazoj, c);
		textControlsPane.add(w_nazoj);

		//
		// Drugi red
		//
		// Redni broj

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_redbru, c);
		textControlsPane.add(l_redbru);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbru, c);
		textControlsPane.add(w_redbru);

		//
		// Treci red
		//
		// Datum knjizenja
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datknj, c);
		textControlsPane.add(l_datknj);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datknj, c);
		textControlsPane.add(w_datknj);

		//
		// Cetvrti red
		//
		// Datum fakture
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datfak, c);
		textControlsPane.add(l_datfak);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datfak, c);
		textControlsPane.add(w_datfak);

		// Datum dv
        c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdvo, c);
		textControlsPane.add(l_datdvo);

        // The date label and the due-date field share grid column 2 of the same row. The label is
        // anchored WEST and the field EAST, so both fit in one cell at opposite edges. The same
        // pattern repeats for the VAT and amount pairs below.
        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdvo, c);
		textControlsPane.add(w_datdvo);

		//
		// Peti red
		//
        c.anchor = GridBagConstraints.WEST;
		// šifra partnera
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		//
		// Sesti red
		//
		// opis

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_opis, c);
		textControlsPane.add(l_opis);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(opis_pane, c);
		textControlsPane.add(opis_pane);

		//
		// Sedmi red
		//
		// Poziv na broj

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pozivo1, c);
		textControlsPane.add(l_pozivo1);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozivo1, c);
		textControlsPane.add(w_pozivo1);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pozivo2, c);
		textControlsPane.add(w_pozivo2);

		// Narudzba

		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_narudzba, c);
		textControlsPane.add(w_narudzba);


		//
		// Osmi red
		//
		// Stopa
		//
        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopap, c);
		textControlsPane.add(l_stopap);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopap, c);
		textControlsPane.add(w_stopap);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnov, c);
		textControlsPane.add(l_osnov);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnov, c);
		textControlsPane.add(w_osnov);

        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_pdvodbi, c);
        textControlsPane.add(l_pdvodbi);

        c.anchor = GridBagConstraints.EAST;
        c.gridx = 2;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_pdvodbi, c);
        textControlsPane.add(w_pdvodbi);

       c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_neodbi, c);
		textControlsPane.add(l_neodbi);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neodbi, c);
		textControlsPane.add(w_neodbi);

		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnov0, c);
		textControlsPane.add(l_osnov0);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnov0, c);
		textControlsPane.add(w_osnov0);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnov10, c);
		textControlsPane.add(l_osnov10);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnov10, c);
		textControlsPane.add(w_osnov10);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdv10, c);
		textControlsPane.add(l_pdv10);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pdv10, c);
		textControlsPane.add(w_pdv10);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nepdv10, c);
		textControlsPane.add(l_nepdv10);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nepdv10, c);
		textControlsPane.add(w_nepdv10);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_neoporez, c);
		textControlsPane.add(l_neoporez);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_neoporez, c);
		textControlsPane.add(w_neoporez);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osnov5, c);
		textControlsPane.add(l_osnov5);

		c.gridx = 1;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osnov5, c);
		textControlsPane.add(w_osnov5);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_pdv5, c);
		textControlsPane.add(l_pdv5);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 12;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pdv5, c);
		textControlsPane.add(w_pdv5);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nepdv5, c);
		textControlsPane.add(l_nepdv5);

		c.gridx = 1;
		c.gridy = 13;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nepdv5, c);
		textControlsPane.add(w_nepdv5);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznospl, c);
		textControlsPane.add(l_iznospl);

		c.gridx = 1;
		c.gridy = 14;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznospl, c);
		textControlsPane.add(w_iznospl);
		
		c.gridx = 0;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftran, c);
		textControlsPane.add(l_siftran);

		c.gridx = 1;
		c.gridy = 15;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftran, c);
		textControlsPane.add(w_siftran);
		
		c.gridx = 2;
		c.gridy = 15;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Ctrans, c);
		textControlsPane.add(Ctrans);

		c.gridx = 0;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnam, c);


		textControlsPane.add(l_sifnam);
		
		c.gridx = 1;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnam, c);
		textControlsPane.add(w_sifnam);

		c.gridx = 2;
		c.gridy = 16;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnamplac, c);
		textControlsPane.add(Cnamplac);

		c.gridx = 0;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrsta, c);
		textControlsPane.add(l_vrsta);
		
		c.gridx = 1;
		c.gridy = 17;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrsta, c);
		textControlsPane.add(w_vrsta);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrdokli, c);
		textControlsPane.add(Cvrdokli);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vrprom, c);
		textControlsPane.add(l_vrprom);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrprom, c);
		textControlsPane.add(w_vrprom);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 18;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrnap, c);
		textControlsPane.add(Cvrnap);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_indik, c);
		textControlsPane.add(l_indik);

		c.gridx = 1;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_indik, c);
		textControlsPane.add(w_indik);


		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_akont, c); 

		textControlsPane.add(l_akont);
		
        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 19;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_akont, c);
		textControlsPane.add(w_akont);

        c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dev, c);
		textControlsPane.add(l_dev);

		c.gridx = 1;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dev, c);
		textControlsPane.add(w_dev);

		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosd, c);
		textControlsPane.add(l_iznosd);

        c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 20;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosd, c);
		textControlsPane.add(w_iznosd);
		
        c.anchor = GridBagConstraints.WEST;
		// The GL section (separator line, scheme code with its combo, Rj with its combo) takes
		// rows 21 to 23 and is added only when the tchk flag is 1. Otherwise these fields stay out
		// of the window but keep their defaults, which ins_ufa still writes.
		if (w_dali_gk == 1) {
			c.gridx = 0; c.gridy = 21; c.gridwidth = 7; c.gridheight = 1;
			gridbag.setConstraints(linija, c); 
			textControlsPane.add(linija);

			// Shema knjizenja GK
			c.gridx = 0; c.gridy = 22; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(l_sifras, c); 
			textControlsPane.add(l_sifras);

			c.gridx = 1; c.gridy = 22; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_sifras, c);
			textControlsPane.add(w_sifras);
			
			c.gridx = 2; c.gridy = 22; c.gridwidth = 2; c.gridheight = 1;
			gridbag.setConstraints(Cshema, c); 
			textControlsPane.add(Cshema);

			c.gridx = 0; c.gridy = 23; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(l_rj, c); 
			textControlsPane.add(l_rj);

			c.gridx = 1; c.gridy = 23; c.gridwidth = 1; c.gridheight = 1;
			gridbag.setConstraints(w_rj, c);
			textControlsPane.add(w_rj);

			c.gridx = 2; c.gridy = 23; c.gridwidth = 2; c.gridheight = 1;
			gridbag.setConstraints(Corgjed, c); 
			textControlsPane.add(Corgjed);
		}
		
		// Commits the typed date. A parse error is ignored, so the previous value stays. The field
		// then warns when the year differs from the working year by more than one. Example:
		// working year Y, a booking date in Y+2 warns, and one in Y+1 does not.
		w_datknj.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				try {
					w_datknj.commitEdit();
				} catch (java.text.ParseException exc) {
				}
				Date dk = (Date) w_datknj.getValue();
				int godp = (Integer.parseInt(w_godina));
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert("Datum knji`enja mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});

		// Same check for the invoice date, with a wider tolerance: only a year more than five away
		// from the working year triggers the warning.
		w_datfak.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				try {
					w_datfak.commitEdit();
				} catch (java.text.ParseException exc) {
				}
				Date dk = (Date) w_datfak.getValue();
				int godp = (Integer.parseInt(w_godina));
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 5) {
					poruka.setText(Fun.Convert("Datum fakture mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});

		// Same check for the due date, with the one-year tolerance used for the booking date.
		w_datdvo.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				try {
					w_datdvo.commitEdit();
				} catch (java.text.ParseException exc) {
				}
				Date dk = (Date) w_datdvo.getValue();
				int godp = (Integer.parseInt(w_godina));
				GregorianCalendar gcdk = new GregorianCalendar();
				gcdk.setTime(dk);
				int godk = gcdk.get(Calendar.YEAR);
				if (Math.abs(godp - godk) > 1) {
					poruka.setText(Fun.Convert("Datum DVO mi je sumnjiv - Provjeri!"));
					Fun.MsgSound();
				} else {
					poruka.setText(" ");
				}
			}
		});

		// When focus leaves the total, every amount field is reparsed. A total below 0.01 is
		// filled with the sum of the eleven base and VAT components, and any other total must be
		// within 0.99 of that sum. Example: base 100, VAT 25, rest 0: a blank total becomes 125,
		// and a typed 130 differs by 5 and shows the message with 125.
		w_iznospl.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());

				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
				d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
				d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
				d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());

				// Ako je u polju ukupno 0 - ispuni toga polja
				if (Math.abs(d_iznospl) < 0.01) {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
				}
				// Ako razlika ukupnog iznosa i zbroja osnovica i poreza nije u [-0.99,0.99],
				// pokazi poruku
				double d_op = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;

				if (Math.abs(d_iznospl - d_op) > 0.99) {
					poruka.setText(Fun.Convert("Osnovica i porez ( " + RFormat.RFormat(d_op, 1, 25).trim() + " ) ne daju taj iznos računa"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_iznospl);
					Fun.ErrSound();
				} else {
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

		// On entry, the partner is rechecked and a warning appears if the supplier has no VAT
		// number. ctrl_sifpart moves focus to the partner field when the partner does not exist.
		w_pdvodbi.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (ctrl_sifpart()) {
					if (w_pdv.trim().compareTo("") == 0) {
						poruka.setText(Fun.Convert("Dobavljac nema prijavlje broj PDV-a"));
					}
				}

			}

			// Rate for the check: the typed rate, or, if it is 0, the SHARACPRE check value,
			// replaced by SHARAC for invoices dated on or after DHARAC. Either way it is divided
			// by 100. Example: rate 25, base 100, expected VAT 25. A typed 24.50 is within 0.99
			// and refreshes the total, and 23 is rejected.
			public void focusLost(FocusEvent e) {
				double stopapos = 0;
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				
				if (d_stopap == 0) {
					stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARACPRE")); 
					if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
						stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARAC")); 
					}
					;
					stopapos /= 100.0; 
				} else {
					stopapos = d_stopap;
					stopapos /= 100.0;
				}
				;
				if (Math.abs(d_osnov * stopapos - d_pdvodbi) > 0.99) {
					poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_pdvodbi);
					Fun.ErrSound();
				} else {
					// The total is rebuilt from the shared working amounts. Those not reparsed in
					// this listener keep the values last parsed elsewhere.
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl)); // Na GUI polje ukupno
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

		// Non-deductible VAT is checked against the base only when deductible VAT is 0, using the
		// same rate rule as the deductible field. Otherwise the total is simply recomputed.
		w_neodbi.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				double stopapos = 0;
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				if (d_stopap == 0) {
					stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARACPRE")); 
					if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
						stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARAC")); 
					}
					;
					stopapos /= 100.0;
				} else {
					stopapos = d_stopap;
					stopapos /= 100.0;
				}
				;
				if ((d_pdvodbi == 0) && (Math.abs(d_osnov * stopapos - d_neodbi) > 0.99)) {
					poruka.setText(Fun.Convert("PDV-NE ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi);
					Fun.ErrSound();
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

		// Both branches recompute the total from the working amounts. The only difference is that
		// the message is cleared when a total had already been entered.
		w_osnov0.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_stopap = MyDouble.parseDouble(w_stopap.getText().trim());
				d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
				d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
				d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
				d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());
				if (Math.abs(d_iznospl) <= 0.01) {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

//		________________________________

		w_pdv10.addFocusListener(new FocusAdapter() {
			// On entry, the partner is rechecked. The status line shows the missing-VAT-number
			// warning or is cleared.
			public void focusGained(FocusEvent e) {
				if (ctrl_sifpart()) {
					if (w_pdv.trim().compareTo("") == 0) {
						poruka.setText(Fun.Convert("Dobavljac nema prijavljen broj PDV-a"));
					} else {
						poruka.setText(Fun.Convert(" "));
					}
				}
			}

			// The 10 % VAT uses a fixed rate, not the rate field. Example: base 200 expects 20, so
			// 20.80 passes and 21.50 is rejected.
			public void focusLost(FocusEvent e) {
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				if (Math.abs(d_osnov10 * 0.10 - d_pdv10) > 0.99) {
					poruka.setText(Fun.Convert("PDV 10% ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_pdv10);
					Fun.ErrSound();
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

		w_nepdv10.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
				d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
				d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
				// Like the general non-deductible check, this one applies only when the deductible
				// 10 % VAT is 0.
				if ((d_pdv10 == 0) && (Math.abs(d_osnov10 * 0.10 - d_nepdv10) > 0.99)) {
					poruka.setText(Fun.Convert("PDV-NE 10% ne odgovara osnovici !"));
					UIManager.getLookAndFeel().provideErrorFeedback(w_neodbi);
					Fun.ErrSound();
				} else {
					d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
					w_iznospl.setValue(new Double(d_iznospl));
					poruka.setText(Fun.Convert(" "));
				}
			} // Kraj
		});

		// Only the non-taxable part is reparsed. The other components of the new total are the
		// working values last parsed by other listeners.
		w_neoporez.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
				d_iznospl = d_osnov + d_pdvodbi + d_neodbi + d_osnov0 + d_osnov10 + d_pdv10 + d_nepdv10 + d_neoporez + d_osnov5 + d_pdv5 + d_nepdv5;
				w_iznospl.setValue(new Double(d_iznospl)); // Na GUI polje ukupno
				poruka.setText(Fun.Convert(" "));
			}
		});

		w_sifpart.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				String sp = w_sifpart.getText().trim();
				// A blank or zero partner code skips the lookup, so leaving the field empty does
				// not move focus back to it.
				if (sp.compareTo("0") != 0 && sp.compareTo("") != 0) {
					ctrl_sifpart();
				}
			}
		});

		w_opis.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Entering the description rechecks the partner, which also repeats the
				// paid-advance notice from ctrl_akon.
				ctrl_sifpart();
			}
		});


		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wexit = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// The Gk button does the same save as OK and is added to the button row only when the GL
		// flag is 1.
		JButton wgk = new JButton(Fun.Convert("Gk"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wgk.setMnemonic(KeyEvent.VK_G);

		w_iznosd.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Arms the automatic OK click described at fireOK.
				fireOK = true;
			}
		});

		wok.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (fireOK) {
					fireOK = false;
					// The click is queued with invokeLater so it happens after the focus event has
					// been fully handled.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wok.doClick();
						}
					});
				}
			}
		});

        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                poruka.setText(" ");
 
                // The save runs only when every validation passes. The result of ins_ufa is not
                // checked, so the Li02p01_20 step and the list refresh follow in either case.
                if (ctrl_all()) {
                    ins_ufa();
                    
                    if(w_dali_gk==1) {
                    	// Scheme code 9999 opens Li02p01_20 for this record after the save.
                    	// ctrl_shema and ctrl_rj also accept that code without a lookup.
                    	if (Integer.parseInt(w_sifras.getText())==9999) { 
                    		Call_Li02p01_20(); 
                    	}
                    }
                    
                    if(parent!=null) {
                       parent.pomrefresh();
                    }
                }
               
            }
        });

		wgk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (ctrl_all()) {
					ins_ufa();
					if(w_dali_gk==1) {
                    	if (Integer.parseInt(w_sifras.getText())==9999) { 
                    		Call_Li02p01_20(); 
                    	}
                    }

                    if(parent!=null) {
                        // Unlike OK, Gk refreshes the parent list later on the event queue instead
                        // of straight away.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                parent.pomrefresh();
                            }
                        });
                     }
					
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the form to defaults. The record key in insert_ura is untouched, so a
				// later OK still updates the same row.
				clear_data();
			}
		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Calls windowClosing(null) on every registered window listener, so the
				// connection-closing listener runs before the frame is hidden and disposed.
				WindowListener[] notif = getWindowListeners();
				for (int i = 0; i < notif.length; i++) {
					notif[i].windowClosing(null);
				}
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = new String[1];
				// Opens the help PDF through Fun.run. Failures are only printed.
				ppp[0] = new String(helpDirectory + "/" + w_prghelp + ".pdf");
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				;
			}
		});

		p.add(wok); 
		p.add(wcancel); 
		p.add(wexit);
		p.add(whelp);
		if(w_dali_gk==1) {
			p.add(wgk);
		}
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel por = new JPanel();
		// A fixed-height strip holds the status label so messages do not shift the rest of the
		// layout.
		por.setPreferredSize(new Dimension(1024, 40));
		por.add(poruka);
		por.setLayout(new BoxLayout(por, BoxLayout.X_AXIS));

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		// The content is stacked top to bottom: the field grid, the funding-source table, the
		// status line, the buttons.
		contentPane.add(leftPane); 
		contentPane.add(panelIzv);
		contentPane.add(por);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this);
		w_datknj.requestFocus();

	} // KONSTRUKTOR

//	 ///////////////////////////////////////////////////////// actionPerfromed
	public void actionPerformed(ActionEvent e) {
	}



	//////////////////////////////////////////////////////// ProvjeriOJ
	private boolean ctrl_oj() {
		// Looks up the org unit given by trgovina at level 50 in torgjed and puts its name into
		// the name field. A missing unit shows a message and returns false. A query exception is
		// only printed, and the method then clears the status line and returns true.
		try {

			String sql = " select * from torgjed  " + "where poduzece = " + w_poduzece + "   and siforgj  = " + w_trgovina.trim()
					+ "   and nivoorg  = 50 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Org. jed ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_nazoj.setValue(rs.getString("nazorgj"));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		;

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	//////////////////////////////////////////////////////// Clear_data
	private boolean clear_data() {

		// Restores the defaults set in the constructor and clears the partner, turnover-type and
		// document-type combos through their first child components. Those casts require each
		// combo's first child to be of the cast type. Focus returns to the booking date.
		w_redbru.setValue(new Integer(0));
		w_datknj.setValue(new Date());
		w_datfak.setValue(new Date());
		w_datdvo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart.setValue(new String(""));
		w_vrsta.setValue(new Integer(0));
		w_pozivo1.setValue(new String(""));
		w_pozivo2.setValue(new String(""));
		w_narudzba.setValue(new String(""));
		w_indik.setValue(new Integer(0));
		w_osnov.setValue(new Double(0));
		w_pdvodbi.setValue(new Double(0));
		w_neodbi.setValue(new Double(0));
		w_iznospl.setValue(new Double(0));
		w_osnov0.setValue(new Double(0));
		w_dev.setValue(new Integer(0));
		w_iznosd.setValue(new Double(0));
		w_vrprom.setValue(new Integer(0));
		w_akont.setValue(new Integer(0));
		w_osnov10.setValue(new Double(0));
		w_pdv10.setValue(new Double(0));
		w_nepdv10.setValue(new Double(0));
		w_osnov5.setValue(new Double(0));
		w_pdv5.setValue(new Double(0));
		w_nepdv5.setValue(new Double(0));

		w_neoporez.setValue(new Double(0));
		w_sifras.setValue(new Integer(0));
		w_rj.setValue(new Integer(0));
		w_stopap.setValue(new Double(0));
		w_sifnam.setValue(new String("OTHR"));
		w_siftran.setValue(new Integer(1));
		w_opis.setText(new String(""));
		((JFormattedTextField) Csifpart.getComponent(0)).setText("");
		((DBSN_Combo) Cvrnap.getComponent(0)).setSelectedItem(null);
		((JComboBox) Cvrdokli.getComponent(0)).setSelectedIndex(0);

		w_datknj.requestFocus();
		return true;
	}

//	////////////////////////////////////////////////////////KontrolaSvihUlaza
	private boolean ctrl_all() {
		// Validates in a fixed order and stops at the first hard failure: document type 1 to 9,
		// turnover type, partner, duplicate invoice number (the user may continue), VAT checks,
		// advance code, transaction code, GL checks, then the funding split. Focus is moved to the
		// failing field.
		if (w_vrsta.getText().trim().length() == 0) {
			w_vrsta.requestFocus();
			poruka.setText(Fun.Convert("Unos vrste dokumenta obavezan"));
			return false;
		}
		;
		int pommm = Integer.parseInt(w_vrsta.getText().trim());
		if (pommm > 9) {
			w_vrsta.requestFocus();
			poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti veća od 9 !"));
			return false;
		}
		;
		if (pommm < 1) {
			w_vrsta.requestFocus();
			poruka.setText(Fun.Convert("Vrsta dokumenta ne mo`e biti manja od 1 !"));
			return false;
		}
		;
		// ctrl_sifplac actually checks the turnover-type field against tvrprom_li, not a payment
		// code.
		if (!ctrl_sifplac()) {
			return false;
		}
		if (!ctrl_sifpart()) {
			return false;
		}
		;
		if (!ctrl_brofak()) {
			// A duplicate invoice number only asks for confirmation. Answering no keeps the
			// message in the status line and blocks the save.
			if (!Fun.DaNeDialog(null, werrmsg + "\n" + "Nastaviti?")) {
				poruka.setText(werrmsg);
				return false;
			}
		}
		;

		d_osnov = MyDouble.parseDouble(w_osnov.getText().trim());
		d_pdvodbi = MyDouble.parseDouble(w_pdvodbi.getText().trim());
		d_neodbi = MyDouble.parseDouble(w_neodbi.getText().trim());
		d_osnov0 = MyDouble.parseDouble(w_osnov0.getText().trim());
		d_iznospl = MyDouble.parseDouble(w_iznospl.getText().trim());

		d_osnov10 = MyDouble.parseDouble(w_osnov10.getText().trim());
		d_pdv10 = MyDouble.parseDouble(w_pdv10.getText().trim());
		d_nepdv10 = MyDouble.parseDouble(w_nepdv10.getText().trim());
		d_osnov5 = MyDouble.parseDouble(w_osnov5.getText().trim());
		d_pdv5 = MyDouble.parseDouble(w_pdv5.getText().trim());
		d_nepdv5 = MyDouble.parseDouble(w_nepdv5.getText().trim());
		d_neoporez = MyDouble.parseDouble(w_neoporez.getText().trim());
		
		// The expected VAT rate here always comes from the check values (SHARACPRE, or SHARAC from
		// the DHARAC date on), not from the rate field as in the focus listeners.
		double stopapos = 0;
		stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARACPRE")); 
		if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
			stopapos = Fun.Str2Int(Fun.GetCheck(con, w_poduzece, "ALL", "SHARAC")); 
		}
		;
		stopapos /= 100.0;

		// The VAT and total mismatches below only move focus, show a message and sound. None of
		// them returns false, so the save goes on. Example: rate 25, base 100, VAT 20 is a
		// difference of 5 and warns but does not block.
		if (((d_osnov * stopapos) - d_pdvodbi) < -0.99 || ((d_osnov * stopapos) - d_pdvodbi) > 0.99) {
			w_pdvodbi.requestFocus();
			poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
			Fun.ErrSound();
		}
		;
		if ((d_pdvodbi == 0) && (((d_osnov * stopapos) - d_neodbi) < -0.99 || ((d_osnov * stopapos) - d_neodbi) > 0.99)) {
			w_neodbi.requestFocus();
			poruka.setText(Fun.Convert("PDV ne odgovara osnovici !"));
			Fun.ErrSound();
		}
		;

		if (((d_osnov10 * 0.10) - d_pdv10) < -0.99 || ((d_osnov10 * 0.10) - d_pdv10) > 0.99) {
			w_pdv10.requestFocus();
			poruka.setText(Fun.Convert("PDV 10% ne odgovara osnovici !"));
			Fun.ErrSound();
		}
		;

		if (((d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez - d_osnov5 - d_pdv5 - d_nepdv5) > 0.99)
				|| ((d_iznospl - d_osnov - d_pdvodbi - d_neodbi - d_osnov0 - d_osnov10 - d_pdv10 - d_nepdv10 - d_neoporez - d_osnov5 - d_pdv5 - d_nepdv5) < -0.99)) {
			w_iznospl.requestFocus();
			poruka.setText(Fun.Convert("Osnovica i porez ne daju taj iznos računa"));
			Fun.ErrSound();
		}
		;

		// The advance code must be 0 or at least 999. Values 1 to 998 are rejected, and negatives
		// pass this check.
		int pom1 = Integer.parseInt(w_akont.getText().trim());
		if (pom1 > 0 && pom1 < 999) {
			w_akont.requestFocusInWindow();
			poruka.setText(Fun.Convert("PDV u akontacija može samo 0 ili 999 !!"));
			return false;
		}

		// Transaction code must lie in 1 to 7. Both bounds give the same message.
		int pom2 = Integer.parseInt(w_siftran.getText().trim());
		if (pom2 < 1) {
			w_siftran.requestFocusInWindow();
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti su u intervalu od 1 do 7"));
			return false;
		}
		if (pom2 > 7) {
			w_siftran.requestFocusInWindow();
			poruka.setText(Fun.Convert("Dozvoljene vrijednosti su u intervalu od 1 do 7"));
			return false;
		}

		// GL checks run only when the GL section is shown. Each check can accept code 9999 or its
		// default without a lookup.
		if (w_dali_gk == 1) {
			if (!ctrl_shema()) {
				return false;
			}
			if (!ctrl_rj()) {
				return false;
			}
			if (!ctrl_sifnam()) {
				return false;
			}
		}

		// Sums the amount column. Cells that do not hold a Double, such as the empty strings in
		// unused rows, throw on the cast and are skipped. Example: rows 60.00, 40.00 and nine
		// empty rows give 100.00.
		suma = 0;
		for (int i = 0; i < jt.getRowCount(); i++) {
			try {
				suma = suma + (Double) ((jt.getValueAt(i, jt.convertColumnIndexToView(2))));
			} catch (Exception sd) {
			}
		}
		// At least some amount must be spread over the funding sources. An all-zero table blocks
		// the save.
		if (suma == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Potrebno je rasporediti UR-u po izvorima financiranja"));
			return false;
		}

		// This local total shadows the field and adds only the bases and the non-taxable part, not
		// VAT. Example: base 100 with VAT 25 needs the sources to add up to 100 within 0.01, not
		// 125.
		double d_iznospl = 0;
		d_iznospl = MyDouble.parseDouble(w_neoporez.getText().trim())
				+ MyDouble.parseDouble(w_osnov.getText().trim())
				+ MyDouble.parseDouble(w_osnov0.getText().trim())
				+ MyDouble.parseDouble(w_osnov5.getText().trim())
				+ MyDouble.parseDouble(w_osnov10.getText().trim());

		double razlika = Math.abs(suma - d_iznospl);
		if (razlika > 0.01) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round(razlika, 2)));
			return false;
		}

		return true;
	}

//	//////////////////////////////////////////////////////// CTRL_RJ
	private boolean ctrl_rj() {

		// Scheme 9999 needs no Rj. For other schemes, the highest dali_rj of the scheme's rows
		// decides whether an Rj is required. No rows gives SQL NULL, which getInt reads as 0, and
		// a query failure also leaves 0, so both cases pass.
		if (Integer.parseInt(w_sifras.getText()) == 9999) {
			return true;
		} 
		
		int pom_dalirj = 0;
		try {
			String sql = "select max(dali_rj) from tshema_gk  where "
				+ "        poduzece =  " + w_poduzece
				+ "  AND   godina   =  " + w_godina
				+ "  and    ozkni = 1 "
				+ "  AND   sifras   =  " + w_sifras.getText();
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				pom_dalirj = rs.getInt(1);
			}
			rs.close(); stmt_read.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		if (pom_dalirj==0) {
			return true;
		}

		// When an Rj is required, 0 is rejected. Any other code must exist in torgjed at level 50
		// for this company. A failure in this second query returns false.
		if (w_rj.getText().trim().compareTo("0") == 0) {
			w_rj.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
			return false;
		}

		try {

			String sql = "select * from torgjed where "
				+ "     poduzece = " + w_poduzece 
				+ " and  siforgj  = " + w_rj.getText().trim()
				+ " and  nivoorg  = " + "50";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				stmt_read.close();
				return true;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oj ne postoji !! "));
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

//	//////////////////////////////////////////////////////// CTRL_Cshema
	private boolean ctrl_shema() {
		// Codes 9999 and 0 pass without a lookup. Any other scheme must have a row with redbr 1
		// and ozkni 1 for this company and year. A query failure is printed and the check passes.
		if (Integer.parseInt(w_sifras.getText()) == 9999) {
			return true;
		}
		if (Integer.parseInt(w_sifras.getText()) == 0) {
			return true;
		}

		try {

			String sql = "select nazivs from tshema_gk  where "
				+ "        poduzece =  "	+ w_poduzece
				+ "  AND   godina   =  " + w_godina 
				+ "  and   ozkni = 1 " + "  AND   sifras   =  " + w_sifras.getText()
				+ "  AND   redbr    =  " + 1;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				rs.close();
				stmt_read.close();
				return true;
			}
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Shema ne postoji - nemam šta dodati !! "));
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}

//	//////////////////////////////////////////////////////// CTRL_BROFAK
	private boolean ctrl_brofak() {
		// Takes the description up to the first space as the invoice number and looks for another
		// record of the same company, year, org unit and partner whose trimmed description starts
		// with it. The match is a LIKE prefix, so 123 also finds 1234. A found row fills werrmsg
		// and returns false. An empty number or a query failure returns true.
		String sql;

		try {
			String opis = w_opis.getText().trim();
			int ichu = opis.indexOf(' ');
			if ( ichu!=-1) {
				opis =opis.substring(0,ichu);
			}

			if (opis.compareTo("")==0) { 
					return true;
			}
			
			sql = " select redbru,opis from tufa  " + "where poduzece = " + w_poduzece.trim() + "   and godina   = " + w_godina.trim()
					+ "   and oj       = " + w_trgovina.trim() + "   and sifpart  = " + w_sifpart.getText().trim()
					+ "   and redbru  != " + insert_ura
					+ "   and trim(' ' from opis) like ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, opis + "%");
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				werrmsg = Fun.Convert("Broj fakture ve} postoji pod UFA=" + Fun.myGetLong(rs, "redbru") + "\n" + "Opis=" + Fun.myGetString(rs, "opis").trim());
				rs.close();
				stmt_read.close();
				return false;
			}
			;
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
		;
		return true;

	}

//	//////////////////////////////////////////////////////// CTRL_Sifpartnera
	private boolean ctrl_sifpart() {

		// Looks up the partner for this company and stores its oib in w_pdv, then runs ctrl_akon
		// for the paid-advance notice. ctrl_akon's result is ignored. A missing partner shows a
		// message, moves focus to the partner code and returns false. Blank code text makes the
		// SQL invalid, and the catch then returns false.
		try {

			String sql = " select * from tpartner " + " where sifpart  = " + w_sifpart.getText() + "   and poduzece = " + w_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_pdv = rs.getString("oib");
				rs.close();
				stmt_read.close();
				ctrl_akon();
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Partner ne postoji ! "));
			w_sifpart.requestFocus();
			rs.close();
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return false;
	}

//	//////////////////////////////////////////////////////// CTRL_akon
	private boolean ctrl_akon() {

		// Adds up the open advance balance (ostatak) for this partner in takonl. A non-zero sum
		// plays a sound and shows the amount in green. This may overwrite a message set earlier.
		// It returns true whether or not an advance exists, and false only when the query fails.
		try {

			String sql = "select sum(ostatak) from takonl where      poduzece = " + w_poduzece 
					+ " and   sifpart = " + w_sifpart.getText().trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {

				double w_ostatak = rs.getDouble(1);
				if (w_ostatak != 0.0) {
					Fun.ErrSound();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Partner ima pla}enu akontaciju u visini od ") + w_ostatak);
				}
			}
			;
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return false;
	}

	//////////////////////////////////////////////////////// CTRL_SifPlacanja
	private boolean ctrl_sifplac() {

		// Checks that the turnover-type code exists in tvrprom_li for this company. A missing code
		// moves focus to it and returns false, as does a query failure.
		try {

			String sql = "select * from tvrprom_li where  sifprom = " + w_vrprom.getText() + " and " + "poduzece = " + w_poduzece;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				stmt_read.close();
				return true;
			}

			w_vrprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return false;
	}
	
	/**
	 * Purpose code check: the default OTHR passes without a lookup, and any other code must exist
	 * in tnamplac. The code is bound as a statement parameter rather than concatenated. A query
	 * failure returns false.
	 */
	private boolean ctrl_sifnam() {
		if(w_sifnam.getText().trim().compareTo("OTHR")==0) {
			return true;
		}

		try {

			String sql = "select * from tnamplac where  sifnam = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifnam.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {

				stmt_read.close();
				return true;
			}

			w_sifnam.requestFocusInWindow();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Šifra namjene ne postoji !! "));
			stmt_read.close();
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return false;
	}


//	//////////////////////////////////////////////////////// INS_UFA
	private boolean ins_ufa() {
		// Saves the record as one transaction: the source rows are rewritten first, then the tufa
		// row is updated with fifty parameters, an optional log entry is written, and the work is
		// committed. Any exception rolls back, restores auto-commit, shows the error and returns
		// false.
		PreparedStatement stmt = null;

		try {
			con.setAutoCommit(false);

			// A failure while rewriting the source rows is turned into an exception so the
			// rollback below also undoes the deletes already made.
			if (!ins_izvor()) {
				throw new Exception(" Greska kod izmjene izvora !!");
			}
			;

			stmt = con.prepareStatement(
					   "update tufa         " 
					 + "set 	datknj 	  = ?,        "
					 + "	datfak 	  = ?,        "
					 + "	sifpart   = ?,        "
					 + "	opis 	  = ?,        "
					 + "	datdvo 	  = ?,        "
					 + "	iznos 	  = ?,            "
					 + "	rabpos 	  = ?,            "
					 + "	rabizn 	  = ?,            "
					 + "	rj   	  = ?,            "
					 + "	iznospl   = ?,            "
					 + "	dev 	  = ?,          "
					 + "	iznosd 	  = ?,            "
					 + "	veza 	  = ?,            "
					 + "	statvir   = ?,            "
					 + "	indik 	  = ?,            "
					 + "	statsd 	  = ?,            "
					 + "	vrsta 	  = ?,            "
					 + "	pozivo1   = ?,            "
					 + "	pozivo2   = ?,            "
					 + "	oper 	  = ?,            "
					 + "	pdvodbi   = ?,            "
					 + "	neodbi 	  = ?,            "
					 + "	broobr 	  = ?,            "
					 + "	vrprom 	  = ?,            "
					 + "	osnov 	  = ?,            "
					 + "	marza 	  = ?,            "
					 + "	naiznos   = ?,            "
					 + "	veiznos   = ?,         	"
					 + "	primka 	  = ?,            "
					 + "	osnov0 	  = ?,            "
					 + "	konto 	  = ?,            "
					 + "	osnov10	  = ?,            "
					 + "	pdv10 	  = ?,            "
					 + "	sifras	  = ?,            "
					 + "	nepdv10 	  = ?,            "
					 + "	neoporez	  = ?,            "
					 + "	narudzba   = ?,            "
					 + "	osnov23    = ?,            "
					 + "	pdv23      = ?,            "
					 + "	nepdv23    = ?,             "
					 + "	stopap    = ? ,            "
					 + "	osnov25    = ?,            "
					 + "	pdv25      = ?,            "
					 + "	nepdv25    = ?,            "
					 + "	sifnam    = ? ,            "
					 + "	osnov5    = ?,            "
					 + "	pdv5      = ?,            "
					 + "	nepdv5    = ?,            "
					 + "	sifosl      = ?,            "
					 + "	siftran    = ?      "
					 + "where poduzece =    " + w_poduzece + "   and oj       =    "
					 + w_oj.getText().trim() + "   and godina   =    " + w_godina + "   and redbru   =    " + insert_ura);

			// Datum knjizenja
			try {
				// Rebuilds an SQL date by slicing the field text: day from characters 0-1, month
				// from 3-4, year from 6 on, joined as yyyy-MM-dd. The fallback text in the catch
				// is not a valid date either, so valueOf throws again and the whole save rolls
				// back.
				ddd = w_datknj.getText();
				dday = (ddd).substring(0, 2);
				dmonth = (ddd).substring(3, 5);
				dyear = (ddd).substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			   stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} 
			;

			// Datum fakture
			try {
				ddd = w_datfak.getText();
				dday = (ddd).substring(0, 2);
				dmonth = (ddd).substring(3, 5);
				dyear = (ddd).substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// The invoice date is kept in yyyy-MM-dd form for the log line built below.
				novi_datumf = novi_datum;
				stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
			} 
			;

			stmt.setInt(3, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(4, w_opis.getText());

			try {
				ddd = w_datdvo.getText();
				dday = (ddd).substring(0, 2);
				dmonth = (ddd).substring(3, 5);
				dyear = (ddd).substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
			   stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
		    } catch (Exception sqlf) {
				novi_datum = "    -  -  ";
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} 

			double osnov22 = 0;
			double pdv22 = 0;
			double nepdv22 = 0;

			double osnov23 = 0;
			double pdv23 = 0;
			double nepdv23 = 0;
			
			double osnov25 = 0;
			double pdv25 = 0;
			double nepdv25 = 0;

			// Splits the form's single base and VAT triple into the 22, 23 and 25 column groups by
			// the integer part of the working rate, which is truncated (25.5 becomes 25).
			// Unmatched groups are written as 0. For any other rate, the triple goes to the plain
			// columns, or to the 23 group when the invoice date is on or after DHARAC, mirroring
			// the read logic.
			switch ((int) d_stopap) {
			case 22:
				osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());
				osnov23 = 0;
				pdv23 = 0;
				nepdv23 = 0;
				osnov25 = 0;
				pdv25 = 0;
				nepdv25 = 0;
				break;
			case 23:
				osnov22 = 0;
				pdv22 = 0;
				nepdv22 = 0;
				osnov23 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv23 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv23 = MyDouble.parseDouble(w_neodbi.getText().trim());
				osnov25 = 0;
				pdv25 = 0;
				nepdv25 = 0;
				break;
			case 25:
				osnov22 = 0;
				pdv22 = 0;
				nepdv22 = 0;
				osnov23 = 0;
				pdv23 = 0;
				nepdv23 = 0;
				osnov25 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv25 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv25 = MyDouble.parseDouble(w_neodbi.getText().trim());
				break;
			default:
				osnov22 = MyDouble.parseDouble(w_osnov.getText().trim());
				pdv22 = MyDouble.parseDouble(w_pdvodbi.getText().trim());
				nepdv22 = MyDouble.parseDouble(w_neodbi.getText().trim());

				if (Fun.FormatDate((Date) w_datfak.getValue(), "yyyy-MM-dd").compareTo(
						Fun.GetCheck(con, w_poduzece, "ALL", "DHARAC")) >= 0) {
				osnov23 = osnov22; pdv23 = pdv22; nepdv23 = nepdv22; 
				osnov22 = 0; pdv22 = 0; nepdv22 = 0; }
				break;
			}

			// iznos repeats the base. Discount percent and amount are always written as 0.
			stmt.setDouble(6, MyDouble.parseDouble(w_osnov.getText().trim()));
			stmt.setDouble(7, 0);
			stmt.setDouble(8, 0);
			stmt.setInt(9, Integer.parseInt(w_rj.getText().trim()));
			stmt.setDouble(10, MyDouble.parseDouble(w_iznospl.getText().trim()));

			stmt.setInt(11, Integer.parseInt(w_dev.getText().trim()));
			stmt.setDouble(12, MyDouble.parseDouble(w_iznosd.getText().trim()));
			// veza gets the record's own sequence number, and statsd is always reset to 0.
			stmt.setInt(13, insert_ura);
			stmt.setInt(14, Integer.parseInt(w_statvir.getText().trim()));
			stmt.setInt(15, Integer.parseInt(w_indik.getText().trim()));
			stmt.setInt(16, 0);
			stmt.setInt(17, Integer.parseInt(w_vrsta.getText().trim()));
			stmt.setString(18, w_pozivo1.getText());
			stmt.setString(19, w_pozivo2.getText());
			stmt.setString(20, w_operater);

			stmt.setDouble(21, pdv22);
			stmt.setDouble(22, nepdv22);

			// broobr receives the advance code. Both branches write the parsed value, since 0 is
			// written either way.
			if (Integer.parseInt(w_akont.getText()) != 0) {
				stmt.setInt(23, Integer.parseInt(w_akont.getText()));
			} else {
				stmt.setInt(23, 0);
			}
			
			stmt.setInt(24, Integer.parseInt(w_vrprom.getText().trim()));
			stmt.setDouble(25, osnov22);
			// marza, naiznos, veiznos, primka and konto are always written as 0, and the values
			// the form loaded for them are not kept.
			stmt.setDouble(26, 0);
			stmt.setDouble(27, 0);
			stmt.setDouble(28, 0);
			stmt.setInt(29, 0);
			stmt.setDouble(30, MyDouble.parseDouble(w_osnov0.getText().trim()));
			stmt.setInt(31, 0);
			stmt.setDouble(32, MyDouble.parseDouble(w_osnov10.getText().trim()));

			stmt.setDouble(33, MyDouble.parseDouble(w_pdv10.getText().trim()));
			stmt.setInt(34, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setDouble(35, MyDouble.parseDouble(w_nepdv10.getText().trim()));
			stmt.setDouble(36, MyDouble.parseDouble(w_neoporez.getText().trim()));
			stmt.setString(37, w_narudzba.getText().trim());
			stmt.setDouble(38, osnov23);
			stmt.setDouble(39, pdv23);
			stmt.setDouble(40, nepdv23);
			stmt.setDouble(41, MyDouble.parseDouble(w_stopap.getText().trim()));
			
			stmt.setDouble(42, osnov25);
			stmt.setDouble(43, pdv25);
			stmt.setDouble(44, nepdv25);
			
			stmt.setString(45, w_sifnam.getText().trim());
			stmt.setDouble(46, MyDouble.parseDouble(w_osnov5.getText().trim()));
			stmt.setDouble(47, MyDouble.parseDouble(w_pdv5.getText().trim()));
			stmt.setDouble(48, MyDouble.parseDouble(w_nepdv5.getText().trim()));

			stmt.setInt(49, Integer.parseInt(w_sifosl.getText().trim()));
			stmt.setInt(50, Integer.parseInt(w_siftran.getText().trim()));
			

			// Records who changed which record, with the invoice date, whenever the row carries a
			// non-zero autosd or autogk mark.
			if(w_autosd !=0 || w_autogk != 0) { 
				Fun.progLog(con,w_poduzece, w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater,w_prghelp,
					System.getProperty("user.name")+"  je ipravio/la za  : "
					+ "   poduzece = " + w_poduzece
					+ "   godinu = "+w_godina
					+ "   oj = " + w_oj.getText().trim() 
					+ "   ufa = " + insert_ura
					+ "   partnera = " + w_sifpart.getText().trim() 
					+ "   dat.fakture  = " + novi_datumf
				);  
			}  

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni pod rednim brojem " + insert_ura);
			stmt.close();

			// Commits the source rows and the row update together. Auto-commit is switched back on
			// after the try block.
			con.commit();
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");

				System.out.println(sqle);
			} catch (Exception ignorable) {
			}
			;
			Fun.ErrDialog(f1, sqle.getLocalizedMessage());
			return false;
		}
		;
		try {
			con.setAutoCommit(true);
		} catch (Exception ignorable) {
		}
		;
		return true;
	}

//	//////////////////////////////////////////////////////// Protect_all
	private void Protect_all() {

		// Makes the editable fields read-only after a failed load. The combos, the description
		// area and the funding table are not covered.
		w_oj.setEditable(false);
		w_nazoj.setEditable(false);

		w_redbru.setEditable(false);
		w_datknj.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart.setEditable(false);
		w_vrsta.setEditable(false);
		w_pozivo1.setEditable(false);
		w_pozivo2.setEditable(false);
		w_narudzba.setEditable(false);
		w_indik.setEditable(false);
		w_osnov.setEditable(false);
		w_pdvodbi.setEditable(false);
		w_neodbi.setEditable(false);
		w_iznospl.setEditable(false);
		w_osnov0.setEditable(false);
		w_dev.setEditable(false);
		w_iznosd.setEditable(false);
		w_vrprom.setEditable(false);
		w_akont.setEditable(false);
		w_osnov10.setEditable(false);
		w_pdv10.setEditable(false);

		w_nepdv10.setEditable(false);
		w_neoporez.setEditable(false);
		w_sifras.setEditable(false);
		w_rj.setEditable(false);
		w_stopap.setEditable(false);
        w_sifnam.setEditable(false);

		w_osnov5.setEditable(false);
		w_pdv5.setEditable(false);
		w_nepdv5.setEditable(false);
		w_siftran.setEditable(false);
	}

	// //////////////////////////////////////////////////////////
	// read_chk
	private boolean read_chk() {
		// Reads the first tchk row for this company and program Li02p01, ordered by the first
		// three columns, and parses its fifth column into w_dali_gk. No row, or a failure, leaves
		// the flag at 0. It always returns true.
		try {
			String sql = "select * from tchk where  poduzece     = " + w_poduzece 
			   + " and program  = 'Li02p01' " 
			   + " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_gk = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}




//	////////////////////////////////////////////////////////ins_izvor
	private boolean ins_izvor() {

		// Returns true only when ins_stavka succeeds. An exception is printed and reported as
		// false, so ins_ufa rolls back.
		try {
			if (ins_stavka()) {
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		;
		return false;
	}
//////////////////////////////////////////////////////////////// ins_stavka

	private boolean ins_stavka() {
		// Deletes every source row with oznaka 1 for this record, then inserts one row for each
		// table row whose code is not empty. brsta is the table row index plus one, so gaps are
		// kept: codes in rows 0 and 2 get brsta 1 and 3. Amounts that are not Doubles are stored
		// as 0. The statements share the connection and so belong to the ins_ufa transaction.
		try {
			String sqlstr = "";
			Statement st = con.createStatement();
			sqlstr = "delete from i_tufaizvor  " + "where poduzece =      " + w_poduzece 
			    + "   and oj       =      " + w_skladiste 
			    + "   and oznaka   =   1  " 
			    + "   and godina   =      " + w_godina 
			    + "   and redbru   =      " + insert_ura;

			st.executeUpdate(sqlstr);

			for (int i = 0; i < jt.getRowCount(); i++) {
				// Rows with an empty code are skipped. A non-numeric code makes parseInt throw,
				// and that failure reaches the catch and returns false.
				if (jt.getValueAt(i, jt.convertColumnIndexToView(0)).toString().trim().compareTo("") != 0) {
					int brsta = i + 1;
					sqlstr = "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, brsta )" + "values (" + w_poduzece 
						+ "," + w_skladiste 
						+ "," + w_godina 
						+ "," + insert_ura 
						+ "," + Integer.parseInt(jt.getValueAt(i, jt.convertColumnIndexToView(0)).toString()) 
						+ "," + (jt.getValueAt(i, jt.convertColumnIndexToView(2)) instanceof Double ? (Double) jt.getValueAt(i, jt.convertColumnIndexToView(2)) : new Double(0))
						+ ", 1, " 
						+ brsta + " )";
					st.executeUpdate(sqlstr);
				} // Kraj ifa za Strinf pitanja
			} // Kraj for petlje
			st.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;

	}

	/**
	 * Editor for the source-code column, built on a funding-source combo. The casts in its methods
	 * require that component to be a JFormattedTextField. On commit it rejects empty or repeated
	 * codes and fills the name column of the edited row.
	 */
	class Cell_0_Editor extends AbstractCellEditor implements javax.swing.table.TableCellEditor {

		JComponent component;
		DecimalFormat f_sifra = new DecimalFormat("###0");

		Cell_0_Editor() {
			component = new TizvorFin_Combo(null, w_poduzece, "10");
		}

		/**
		 * An empty cell starts the editor with no value. The whole text is selected so that typing
		 * replaces it.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value.toString().compareTo("") == 0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			;
			((JFormattedTextField) component).setSelectionStart(0);
			((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
			return component;
		}

		public Object getCellEditorValue() {
			return new String(((JFormattedTextField) component).getText().trim());
		}

		/**
		 * Returning false keeps the editor open with the message shown. A code already present in
		 * another row is rejected. Example: row 0 holds 12, so typing 12 in row 3 is refused. An
		 * unknown code stores an empty name, which keeps the amount cell locked.
		 */
		public boolean stopCellEditing() {

			String s = (String) (getCellEditorValue()).toString().trim();

			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos šifre izvora financiranja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			;

			for (int i = 0; i < jt.getRowCount(); i++) {
				if (i != w_y && s.compareTo(jt.getValueAt(i, 0).toString().trim()) == 0) {
					werrmsg = Fun.Convert("Ista šifra izvora financiranja smije se pojaviti samo jednom u UR-i.");
					poruka.setForeground(Color.red);
					poruka.setText(werrmsg);
					return false;
				}
				;
			}
			;

		  String naziv=GetNaziv(s);

		  jt.setValueAt(new String(naziv), w_y, 1);
		  werrmsg = "";
		  poruka.setText(werrmsg);
		  poruka.setForeground(Color.green.darker());
		  return super.stopCellEditing();
	}}

	////////////////////////////////////////////////////////citaj_podatke
	private boolean citaj_podatke() {
		// Loads the stored sources (code, name from i_tizfin, amount) for this company, year and
		// sequence number into the table rows from the top, ordered by code. Codes go in as
		// Integer and amounts as Double, which the Double cast in ctrl_all relies on. Rows beyond
		// the loaded ones keep their empty strings.
		try {
			String sql = 
				   " select  sifizv,          "
				 + "         nazfin,          "
				 + "         iznos      "
				 + " from  i_tufaizvor t1,         "
				 + "      i_tizfin    t2  "
				 + "where t1.poduzece =    " + w_poduzece
				 + "   and t1.godina   =    " + w_godina
				 + "   and t1.redbru   =    " + w_redbru.getText()
				 + "   and t2.poduzece = t1.poduzece              "
				 + "   and t2.sifizf   = t1.sifizv                "
				 + "   and oznaka      = 1                        "
			     + " order by sifizv ";

			Fun.MyDebug(sql);
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(sql);
			int w_rb = 0;
			while (rs.next()) {
				jt.setValueAt(new Integer(Fun.myGetInt(rs, "sifizv")), w_rb, 0);
				jt.setValueAt(new String(Fun.myGetString(rs, "nazfin").trim()), w_rb, 1);
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "iznos")), w_rb, 2);
				w_rb++;
			}
			w_opis.requestFocus();  ;
			rs.close();
			st.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	///////////////////////////////////////////////////  GetNaziv
	private String GetNaziv(String sifra) {

		// Returns the name of a funding source for this company, or an empty string when none
		// matches or the query fails. The code is concatenated into the SQL, so it must be numeric
		// text.
		String nazfin = "";
		String poduzece = w_poduzece;


		try {

		  con = IniXml.getConnection();
		  String sql = "select nazfin    "+
		 			   "from i_tizfin  " +
				       "where poduzece = " + poduzece + "   and sifizf   = " + sifra;

		  Statement stmt_read = con.createStatement();
		  ResultSet rs = stmt_read.executeQuery(sql);
		  if (rs.next()) {
		   nazfin = Fun.myGetString(rs, "nazfin").trim();
			}
		  stmt_read.close();
		  rs.close();
		  }
		  catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());};
		return nazfin;
    }

	/**
	 * Editor set on the name column. isCellEditable always refuses that column, so JTable's normal
	 * editing does not start it.
	 */
	public class Cell_1_Editor  extends AbstractCellEditor implements  javax.swing.table.TableCellEditor {

		DecimalFormat fnaziv = new DecimalFormat("###############################################");
		JComponent component = new JFormattedTextField(fnaziv);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected,int rowIndex, int vColIndex) {
				Fun.registerEnter(component);
				if (value!=null) {
					((JFormattedTextField) component).setValue(value.toString());
				}
				((JFormattedTextField) component).setSelectionStart(0);
				((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
				return component;
			}
		public Object getCellEditorValue() {
				return new String(((JFormattedTextField)component).getText().trim());
		}

		public boolean stopCellEditing() {
			String sifra = jt.getValueAt(w_y,jt.convertColumnIndexToView(1)).toString();
			String naziv=GetNaziv(sifra);
			jt.setValueAt(new String(naziv), w_y,jt.convertColumnIndexToView(1));
			werrmsg="";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			w_y=jt.getEditingRow();
			return super.stopCellEditing();
		}
	}

	/////////////////////////////////////////////////////////////////////Cell_3_Editor
		private class Cell_3_Editor  extends AbstractCellEditor implements  javax.swing.table.TableCellEditor {
		/**
		 * Editor for the amount column. Its value comes back as a Double parsed from the text, so
		 * the cell keeps a Double, which ctrl_all sums and ins_stavka writes.
		 */
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected,  int rowIndex, int vColIndex) {
				Fun.registerEnter(component);
				if (value.toString().compareTo("") == 0)
					((JFormattedTextField) component).setValue(null);
				else ((JFormattedTextField) component).setValue(value);

				((JFormattedTextField) component).setSelectionStart(0);
				((JFormattedTextField) component).setSelectionEnd(((JFormattedTextField) component).getText().length());
				return component;
			}

		public Object getCellEditorValue() {
				String ppp=((JTextField)component).getText();
				Double ppd=new Double(MyDouble.parseDouble(ppp));
				return ppd;
		}

		/**
		 * Moves w_y to the next row so it follows Enter moving down the table, and marks editing
		 * as finished.
		 */
		public boolean stopCellEditing() {
				w_y++;
				w_editor = 0;
				return super.stopCellEditing();
			}
    }

	//////////////////////////////////////////////////////getFileStats
	private Object[][] getFileStats() {

		// Builds wbrojac rows of three empty strings. The empty code is what lets ins_stavka skip
		// unused rows, and the empty amount is what ctrl_all's cast skips.
		Object[][] results = new Object[wbrojac][3];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
		}
		;
		return results;
	}

//	//////////////////////////////////////////////////////// Call_Li02p01_20
	private boolean Call_Li02p01_20() {

		// Opens Li02p01_20 for this record after an authorization check. The first six arguments
		// are the session values. Slot 6 first carries the program name for the check and is then
		// replaced by the operator, with slot 7 holding the sequence number. A failed check shows
		// Fun.Greska. It always returns true.
		try {

			String[] par = {"", "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Li02p01_20";

			if (Autorizacija.Autorizacija(par)) {
				try {
					par[6] = w_operater;
					par[7] = w_redbru.getText().trim();
					Li02p01_20.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
			}
		} else {
			Fun.Greska(f1);
		}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		;
		return true;
	}

	/**
	 * Builds the edit window for the record described by args and shows it. prnt is the list
	 * window to refresh after a save, and it may be null.
	 */
	public static void main(String[] args, Li02p01 prnt) throws ParseException {

		Li02p01_2 frm = new Li02p01_2(args, prnt);
		frm.setVisible(true);
	} // M A I N
}

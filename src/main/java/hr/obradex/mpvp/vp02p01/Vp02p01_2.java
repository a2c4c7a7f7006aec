/*
 * Opens an existing wholesale goods receipt whose number arrives on the command line, shows its
 * header in editable fields and its item lines in a read-only grid, and saves header changes back
 * to the database. main copies the arguments into static fields and opens the shared static
 * connection before the frame is built. The constructor reads the header with citaj_primku_glavu,
 * reads the sales-list data with citaj_cfr, fills the grid with citaj_primku_stavke, and runs
 * ctrl_all to fill in partner and transaction names. On OK, ctrl_all validates the header and
 * update_all writes tprigla_vp, tprista_vp, trgok and, in fishing mode, tprod_list in one
 * transaction. The methods share static scratch state: the date parts dday/dmonth/dyear and the
 * receipt keys insert_bropri/insert_brojtk.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tcfr_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as an ActionListener, but its own actionPerformed is empty; each
 * button handles its clicks with a separate anonymous listener.
 */
public class Vp02p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Program key string; the Artikli handler first places it in par[6] and then overwrites that
	 * slot with the operator.
	 */
	public static String w_prghelp = "Vp02p01_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The four connection settings come from the INI options in main, with "N/A" as the fallback
	 * when a key is absent.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * main may replace this default from the INI. The date fields display text in this format, but
	 * every save method cuts that text at fixed positions (0–2 day, 3–5 month, 6 onward year). Any
	 * configured format must therefore keep day, month and year in those positions.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	/**
	 * Shared by every query in the class. main opens it before the frame is constructed, because
	 * the constructor already queries through it. The windowClosed listener closes it.
	 */
	public static Connection con;
	/**
	 * Row count of the item grid; getFileStats and clear_all set it to 999.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line for the form. It turns red for validation and lookup errors and darker green for
	 * success, and most methods reset it to blank text when they finish.
	 */
	protected static JLabel poruka; // message area
	public String werrmsg = "     ";

	public static String sql_where = "";
	/**
	 * These context values are set from the command-line arguments by main. They are parsed as
	 * integers wherever they form query keys, so a non-numeric value makes those statements throw.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Receipt number to open. A value of zero, or one that cannot be parsed, leaves the form blank
	 * and skips all loading.
	 */
	public static String w_bropri_param = "";
	private static JTable jt;

	/**
	 * Set by read_chk from the first and second tchk rows; a missing row leaves the previous
	 * value.
	 */
	public static int w_dali_dobart = 0;
	public static int w_dali_barcode = 0;

	/**
	 * The CFR and declaration fields belong to the sales-list branch; the constructor hides them
	 * when w_riba is 0.
	 */
	public JFormattedTextField w_cfr;
	public JFormattedTextField w_deklaracija;
	public Tcfr_Combo Ccfr;
	// ----
	public int w_riba = 0;
	public int w_riba_sifprom = 0;
	public int w_riba_sifprom1 = 0;
	public int w_riba_sifprom2 = 0;
	/**
	 * Partner type required in fishing mode; ctrl_all compares it after trimming against the
	 * partner's tippart.
	 */
	public String w_riba_tippart = "";

	public static int w_y = 0;
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	public JFormattedTextField w_siftrg; // Formatted textField
	public JFormattedTextField w_naztrg; // Formatted textField
	public static JFormattedTextField w_bropri; // Formatted textField
	public JFormattedTextField w_bropri1; // Formatted textField
	public static JFormattedTextField w_datpri; // Formatted textField
	public static JFormattedTextField w_sifpart; // Formatted textField
	public JFormattedTextField w_nazpart1; // Formatted textField
	public JFormattedTextField w_sifprom; // Formatted textField
	public JFormattedTextField w_nazprom; // Formatted textField
	public JFormattedTextField w_komentar; // Formatted textField
	public JFormattedTextField w_brdost; // Formatted textField
	public JFormattedTextField w_datdost; // Formatted textField
	public JFormattedTextField w_brrac; // Formatted textField
	public JFormattedTextField w_datrac; // Formatted textField
	public JFormattedTextField w_transdoc; // Formatted textField
	public JFormattedTextField w_dattrans; // Formatted textField
	public JFormattedTextField w_doprsa; // Formatted textField
	public JFormattedTextField w_sysdat; // Formatted textField
	public static JFrame tf;
	public static JFrame f1;
	public Tpartner_Combo Csifpart;
	public TvrpromVp_Combo Csifprom;
	public static JComponent p_artikal;

	/**
	 * Columns 4 to 7 of the tvrprom row matched in ctrl_all; clear_all sets them back to 0.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	/**
	 * clear_all sets these back to zero.
	 */
	public static Double s_kalkulacija_0 = new Double(0.0);
	public static Double s_kalkulacija_1 = new Double(0.0);
	public static Double s_kalkulacija_2 = new Double(0.0);
	public static Double s_kalkulacija_3 = new Double(0.0);
	public static Double s_kalkulacija_4 = new Double(0.0);
	public static Double s_kalkulacija_5 = new Double(0.0);
	public static Double s_kalkulacija_6 = new Double(0.0);
	public static Double s_kalkulacija_7 = new Double(0.0);
	public static Double s_kalkulacija_8 = new Double(0.0);
	public static Double s_kalkulacija_9 = new Double(0.0);
	public static Double s_kalkulacija_10 = new Double(0.0);
	public static Double s_kalkulacija_11 = new Double(0.0);
	public static Double s_kalkulacija_12 = new Double(0.0);
	public static Double s_kalkulacija_13 = new Double(0.0);
	public static Double s_kalkulacija_14 = new Double(0.0);
	public static Double s_kalkulacija_15 = new Double(0.0);
	public static String s_kalkulacija_16 = new String("");
	public static String s_kalkulacija_17 = new String("");
	public static String s_kalkulacija_18 = new String("");
	public static String s_kalkulacija_19 = new String("");
	public static String s_kalkulacija_20 = new String("");
	public static int s_kalkulacija_21 = 0;

	public static double old_kolicina = 0;
	public static double old_mpcije = 0;

	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;

	/**
	 * Key values taken from header columns 4 and 6 by citaj_primku_glavu. Every update uses
	 * insert_bropri as the receipt key, and update_trgok matches trgok.redbr against
	 * insert_brojtk.
	 */
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Scratch date parts shared between methods. dodaj_prodajni_list fills dday, dmonth and dyear
	 * before update_prodajni_list or dodaj_prodajni_list_glava build a GregorianCalendar from
	 * them, so that call order must be kept.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	public static String temp_art = "";
	public int temp_calc = 0;

	public static int win_calc = 0;

	/**
	 * Declared final so the table's isCellEditable override can reach it and disable it.
	 */
	public final JButton wartikli;

	/**
	 * Six column headers; the embedded "\n" separates header lines for the MultiLineHeaderRenderer
	 * the constructor puts on each column.
	 */
	String titles[] = { "Red.\nbr", "Artikal,dob \nbarcod ", "Artikal",
			" Naziv artikla ", "JM ", Fun.Convert("Koli~ina") };

	/**
	 * Construction order matters: the RIBA flags are read first because later branches test
	 * w_riba, poruka is created before any lookup writes to it, the header is loaded before
	 * citaj_cfr because citaj_cfr keys on insert_bropri, and the item lines are loaded only after
	 * jt exists.
	 */
	public Vp02p01_2() throws ParseException {
		super.setTitle("Prijemni list - veleprodaja");
		setLocation(110, 100);
		setSize(987, 600);

		// Each RIBA setting is parsed on its own. A missing or non-numeric value falls back to 0,
		// which turns the feature or code off, and TIPPART falls back to a single space.
		try {
			w_riba = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "RIBA",
					"PRODAJNI_LIST").trim());
		} catch (Exception e) {
			w_riba = 0;
		}
		try {
			w_riba_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"RIBA", "SIFPROM").trim());
		} catch (Exception e) {
			w_riba_sifprom = 0;
		}
		try {
			w_riba_sifprom1 = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"RIBA", "SIFPROM1").trim());
		} catch (Exception e) {
			w_riba_sifprom1 = 0;
		}
		try {
			w_riba_sifprom2 = Integer.parseInt(Fun.GetCheck(con, w_poduzece,
					"RIBA", "SIFPROM2").trim());
		} catch (Exception e) {
			w_riba_sifprom2 = 0;
		}
		try {
			w_riba_tippart = Fun.GetCheck(con, w_poduzece, "RIBA", "TIPPART")
					.trim();
		} catch (Exception e) {
			w_riba_tippart = " ";
		}

		// Grouped two-decimal format for the quantity column; with default locale symbols, 1234.5
		// renders as "1,234.50".
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// In a MaskFormatter, "*" accepts any character, so mask length only caps input. The caps
		// are 13 characters for the receipt label, 30 for names, 50 for document numbers and 250
		// for the comment.
		MaskFormatter f_bropri1 = new MaskFormatter("*************");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		MaskFormatter f_komentar = new MaskFormatter(
				"**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter f_dost = new MaskFormatter(
				"**************************************************");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		// w_bropri holds the numeric receipt number but is not placed on the panel; the visible
		// w_bropri1 shows "number/brojtk".
		w_bropri = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1 = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_komentar = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());
		w_brrac = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());
		w_transdoc = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());
		w_doprsa = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		// Each combo is bound to the text field it fills and is given the current company code.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csifprom = new TvrpromVp_Combo(w_sifprom, 15, w_poduzece);

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_bropri = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa = new JLabel(Fun.Convert("Dopremljeno sa "));

		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);

		w_siftrg.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart
				.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom
				.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun
				.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datpri.setDisplayedMnemonic('D');

		// The same editable pattern is set again by clear_all. protect_glava turns all of these
		// off after a successful save, which also blocks the OK handler.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		// Zero-padded ten-digit format; a CFR value of 42 displays as "0000000042".
		DecimalFormat f_cfr = new DecimalFormat("0000000000");
		w_cfr = new JFormattedTextField(f_cfr);
		w_cfr.setValue(new Integer(0));
		JLabel l_cfr = new JLabel(Fun.Convert("CFR : "));
		w_cfr.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
		w_cfr.setHorizontalAlignment(JTextField.RIGHT);
		w_cfr.setColumns(8);
		// The CFR combo also receives the partner field.
		Ccfr = new Tcfr_Combo(w_cfr, 15, w_poduzece, w_sifpart);

		DecimalFormat f_deklaracija = new DecimalFormat("0000000000");
		w_deklaracija = new JFormattedTextField(f_cfr);
		w_deklaracija.setValue(new Integer(0));
		JLabel l_deklaracija = new JLabel(Fun.Convert("Iskrcajna deklaracija : "));
		w_deklaracija.setToolTipText(Fun.Convert("Iskrcajna deklaracija"));
		w_deklaracija.setHorizontalAlignment(JTextField.RIGHT);
		w_deklaracija.setColumns(8);

		// Outside fishing mode the CFR and declaration fields and their labels stay hidden,
		// although they are still laid out in the grid.
		if (w_riba == 0) {
			w_deklaracija.setVisible(false);
			l_deklaracija.setVisible(false);
			w_cfr.setVisible(false);
			l_cfr.setVisible(false);
		}

		// the message label must exist before the header is read and checked
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Looks up the warehouse name. If no row exists, the message is written both to the status
		// line and to the name field itself.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
		try {
			String sql = "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   "
					+ "from tskladis t1 "
					+ " where t1.poduzece = ?"
					+ " and   t1.sifskla  = ?"
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(3));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Loads the two tchk switch values before the header is read.
		read_chk();

		int i_bropri_param = 0;
		try {
			i_bropri_param = Integer.parseInt(w_bropri_param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Load path: header first, then, for a fishing transaction code, the sales-list CFR and
		// declaration. For other codes in fishing mode those two fields are taken out of the focus
		// cycle. ctrl_all then runs only to fill the partner and transaction names and focus
		// flags; its messages appear in poruka.
		if (i_bropri_param != 0) {
			citaj_primku_glavu();
			if (w_riba == 1) {
				if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText())
						|| w_riba_sifprom1 == Integer.parseInt(w_sifprom
								.getText())
						|| w_riba_sifprom2 == Integer.parseInt(w_sifprom
								.getText())) {
					citaj_cfr();
				} else {
					w_deklaracija.setFocusable(false);
					w_cfr.setFocusable(false);
				}
			}
			ctrl_all();
		}

		// Rows 0–7 keep labels in column 0 and inputs in column 1. Name fields and combos span
		// several cells to their right, and the status line sits on row 10, six cells wide.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_bropri, c);
		textControlsPane.add(l_bropri);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropri1, c);
		textControlsPane.add(w_bropri1);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datpri, c);
		textControlsPane.add(l_datpri);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datpri, c);
		textControlsPane.add(w_datpri);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_komentar, c);
		textControlsPane.add(w_komentar);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brdost, c);
		textControlsPane.add(l_brdost);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brdost, c);
		textControlsPane.add(w_brdost);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdost, c);
		textControlsPane.add(l_datdost);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdost, c);
		textControlsPane.add(w_datdost);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_cfr, c);
		textControlsPane.add(l_cfr);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cfr, c);
		textControlsPane.add(w_cfr);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 4;
		c.gridheight = 1;
		gridbag.setConstraints(Ccfr, c);
		textControlsPane.add(Ccfr);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_deklaracija, c);
		textControlsPane.add(l_deklaracija);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_deklaracija, c);
		textControlsPane.add(w_deklaracija);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" "), BorderFactory
						.createEmptyBorder(1, 1, 1, 1)));

		// a COLUMN BoxLayout container
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// Starts disabled. The table's isCellEditable override disables it again each time the
		// grid is queried.
		wartikli.setEnabled(false);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Builds the nine-slot parameter array from Vp02p01's static context plus the partner
		// code, and passes it with p_artikal to Mp25p01_art. Slot 8 stays empty, and any exception
		// is only printed.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				// 0 w_poduzece
				// 1 w_nivo
				// 2 w_skladiste
				// 3 w_trgovina
				// 4 w_godina
				// 5 w_status
				// 6 w_operater
				// 7 sifpart
				par[0] = Vp02p01.w_poduzece;
				par[1] = Vp02p01.w_nivo;
				par[2] = Vp02p01.w_skladiste;
				par[3] = Vp02p01.w_trgovina;
				par[4] = Vp02p01.w_godina;
				par[5] = Vp02p01.w_status;
				par[6] = w_prghelp;

				try {
					// Replaces the program key placed in slot 6 just above.
					par[6] = Vp02p01.w_operater;
					par[7] = w_sifpart.getText().trim();

					Mp25p01_art p_mp = new Mp25p01_art(par, p_artikal);
					p_mp.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Saves only while the header is still editable, so after protect_glava a second click
		// does nothing until Clear. Validation must pass before any write starts.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (w_datpri.isEditable()) {
					if (ctrl_all()) {
						update_all();
					}
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});

		// dispose fires the windowClosed listener installed by main, which closes the shared
		// connection.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});

		p.add(wartikli);
		p.add(wok);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The grid starts as 999 placeholder rows from getFileStats, and later code writes into
		// fixed row indexes of that array-backed model.
		Object[][] stats = getFileStats();
		// Every query of a cell disables Artikli and shows the "header only" notice. Columns 0 to
		// 5 each return false, which covers all six columns of this model, so no item cell can be
		// edited.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				wartikli.setEnabled(false);
				werrmsg = Fun
						.Convert(" Mogu}e je ispravljati samo glavu primke ");
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());

				if (mColIndex == 0) {
					return false;
				}
				if (mColIndex == 1) {
					return false;
				} else if (mColIndex == 2) {
					return false;
				} else if (mColIndex == 3) {
					return false;
				} else if (mColIndex == 4) {
					return false;
				} else if (mColIndex == 5) {
					return false;
				}
				return true;
			}
		};

		// Selection is switched off entirely, because the grid only displays the lines.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		// Set up column sizes.
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// prepare renderer for multi line header
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Preferred widths add up to 772 pixels; AUTO_RESIZE_OFF keeps them and lets the scroll
		// pane scroll horizontally.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer);

		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// Quantities use the kune pattern through DecimalRenderer, which requires Double values in
		// this column.
		kolicina.setCellRenderer(new DecimalRenderer(kune));

		// Must run after jt is created, because citaj_primku_stavke writes straight into the
		// table.
		if (i_bropri_param != 0) {
			citaj_primku_stavke();
		}

		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, "South");
		setContentPane(contentPane);
		Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Reads the single tprigla_vp row for company, warehouse, year and requested receipt number,
	 * and copies its columns into the form fields. Each date column is parsed separately, so one
	 * bad date does not stop the rest.
	 */
	private boolean citaj_primku_glavu() {
		try {
			String sql = "select *"
					+ "        from tprigla_vp"
					+ "     where poduzece    = ?"
					+ " and   sifskla     = ?"
					+ " and   godpri      = ?"
					+ " and   bropri      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// Column positions used: 4 receipt number, 6 brojtk, 7 receipt date, 8 partner, 9
				// comment, 10 transaction code, 11 delivery note, 12 its date, 13 invoice, 14 its
				// date, 15 transport document, 16 its date, 17 delivered-from.
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri = Integer.parseInt(rs.getString(4));
				insert_brojtk = Integer.parseInt(rs.getString(6));
				w_datpri.setValue(new Date());
				try {
					// The driver returns the date as yyyy-MM-dd text; it is parsed to a Date, and
					// the field then shows it in dateFormat.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				} catch (Exception sqlf) {
					w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				} catch (Exception sqlf) {
					w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_brrac.setValue(new String(rs.getString(13)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				} catch (Exception sqlf) {
					w_datrac = new JFormattedTextField(new SimpleDateFormat(
							dateFormat));
				}
				w_transdoc.setValue(new String(rs.getString(15)));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat(
							"yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
				} catch (Exception sqlf) {
					w_dattrans = new JFormattedTextField(
							new SimpleDateFormat(dateFormat));
				}
				w_doprsa.setValue(new String(rs.getString(17)));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			// Builds the visible label from the receipt number and brojtk; receipt 15 with brojtk
			// 3 shows "15/3".
			w_bropri1.setValue((new String(rs.getString(4).trim() +"/" +rs.getString(6).trim())));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Every path that reaches this point resets the status line to blank.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Fills the grid from tprista_vp for the requested receipt, in stored item order, and adds
	 * each article's name and unit from tartikli.
	 */
	private boolean citaj_primku_stavke() {
		try {
			String sql = "select *"
					+ "        from tprista_vp"
					+ "     where poduzece    = ?"
					+ " and   sifskla     = ?"
					+ " and   godpri      = ?"
					+ " and   bropri      = ?"
					+ " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropri_param.trim()));
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// This local copy caps the loop at 999, the number of grid rows, so setValueAt never
			// writes past the model.
			int wbrojac = 999;
			double wkolicina = 0.00;
			for (i = 0; i < wbrojac && rs.next(); i++) {
				// Item column 7 is the article code and is shown in both article columns.
				jt.setValueAt(rs.getString(7), i, 1);
				jt.setValueAt(rs.getString(7), i, 2);
				try {
					String sql_artikli = "select * from tartikli where "
							+ "        sifart    = " + rs.getString(7).trim()
							+ "   and  poduzece  = ?";
					PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
					stmt_artikli.setInt(1, Integer.parseInt(w_poduzece.trim()));
					ResultSet rs_art = stmt_artikli.executeQuery();
					// An article code with no tartikli row gets the placeholder name and "???" as
					// its unit.
					if (!(rs_art.next())) {
						jt.setValueAt("Artikal ne postoji!", i, 3);
						jt.setValueAt("???", i, 4);
					} else {
						jt.setValueAt(rs_art.getString("nazart"), i, 3);
						jt.setValueAt(rs_art.getString("jmjere"), i, 4);
					}
					stmt_artikli.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					// A lookup failure returns false straight away, leaving the rows filled so far
					// in the grid.
					return false;
				}
				try {
					// Item column 9 is the quantity. Unparseable text becomes 0.0, and the value
					// is stored as a Double for DecimalRenderer.
					wkolicina = Double.parseDouble(rs.getString(9));
				} catch (Exception a) {
					wkolicina = 0.00;
				}
				jt.setValueAt(new Double(wkolicina), i, 5);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}// citaj_primku_stavke

	/**
	 * Validates the header in a fixed order and stops at the first failure: year, partner,
	 * transaction code, document numbers, then the fishing rules. On failure it focuses the
	 * offending field and shows a red message. On success it leaves partner and transaction names,
	 * tvrprom_* and the focus flags filled, and clears the message.
	 */
	private boolean ctrl_all() {
		try {
			// Splits the displayed receipt date at fixed positions. Text shorter than expected
			// only prints the exception and keeps whatever dyear held before.
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		
		// The CFR and declaration fields join the focus cycle only for the three fishing
		// transaction codes.
		if (w_riba == 1) {
			if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText())
					|| w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())
					|| w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText())) {
				w_deklaracija.setFocusable(true);
				w_cfr.setFocusable(true);
			} else {
				w_deklaracija.setFocusable(false);
				w_cfr.setFocusable(false);
			}
		}

		// The receipt date's year must equal the working year from the arguments. dyear is
		// everything from position 6 onward, so it must be digits only.
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datpri.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		}		

		int pom = 0;
		// kontrola šifre partnera
		pom = Integer.parseInt(w_sifpart.getText());
		if (pom == 0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}
		String pom_tippart = "";
		try {
			String sql = "select * from tpartner  where "
					+ " sifpart  = ?"
					+ "   and  poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// An empty branch means the partner exists; only the else branch rejects.
			if (rs.next()) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			// Keeps the partner name for display and the partner type for the fishing check
			// further down.
			w_nazpart1.setValue(rs.getString("nazpart1"));
			pom_tippart = rs.getString("tippart");
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// kontrola šifre prometa
		pom = Integer.parseInt(w_sifprom.getText());
		if (pom == 0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		try {
			String sql = "select * from tvrprom where      poduzece = ?"
					+ " and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, pom);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				// Stores the transaction type's columns 4 to 7 as integers; a non-numeric value
				// lands in the catch below.
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// At least one of delivery-note number or invoice number is required; both are trimmed
		// first.
		if (w_brdost.getText().trim().length() == 0
				&& w_brrac.getText().trim().length() == 0) {
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
			return false;
		}

		if (w_riba == 1) {
			if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText())
					|| w_riba_sifprom1 == Integer.parseInt(w_sifprom.getText())
					|| w_riba_sifprom2 == Integer.parseInt(w_sifprom.getText())) {
				// In fishing mode the partner's type must equal the configured TIPPART, and CFR
				// and declaration must both be non-zero.
				if (pom_tippart.trim().compareTo(w_riba_tippart.trim()) != 0) {
					w_sifpart.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Partner nema tip partnera = R . RIBAR !! "));
					return false;
				}
				if (Integer.parseInt(w_cfr.getText().trim()) == 0) {
					w_cfr.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unos CFR-a je obavezan za prodajni list !!"));
					return false;
				}
				if (Integer.parseInt(w_deklaracija.getText().trim()) == 0) {
					w_deklaracija.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Unos deklaracije je obavezan za prodajni list !!"));
					return false;
				}
			} else {
				w_deklaracija.setFocusable(false);
				w_cfr.setFocusable(false);
			}
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;

	}

	/**
	 * Reads this company's tchk rows for program 'Vp02p01', sorted by the first three columns, and
	 * takes column 5 of the first two rows as the two switches. Fewer rows leave the matching
	 * switch unchanged.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Vp02p01' "
					+ " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_dobart = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_barcode = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}// read_chk

	/**
	 * Returns true only after the commit. Autocommit is switched back on both after a commit and
	 * after a rollback, so later statements on the shared connection run in autocommit mode again.
	 */
	private boolean update_all() {
		try {
			// All writes in this save run in one transaction, so the header, item, trgok and
			// sales-list changes are committed together or rolled back together. The step methods
			// catch their own exceptions and return false; a false result is raised as an exception
			// here, so it reaches the rollback below.
			con.setAutoCommit(false);
			if (!update_glava_primke()) {
				throw new Exception(Fun.Convert("Gre{ka kod promjene glave primke !!"));
			}
			if (!update_stavka_primke()) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));
			if (!update_trgok()) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));
			// The sales list is written only for the same fishing condition that ctrl_all checked.
			if (w_riba == 1) {
				if (w_riba_sifprom == Integer.parseInt(w_sifprom.getText())
						|| w_riba_sifprom1 == Integer.parseInt(w_sifprom
								.getText())
						|| w_riba_sifprom2 == Integer.parseInt(w_sifprom
								.getText())) {
					if (!dodaj_prodajni_list()) throw new Exception(Fun.Convert("Podaci nisu promijenjeni !!"));
				}
			}
			// Locks the header after every step has succeeded; the commit follows.
			protect_glava();
			con.commit();
		} catch (Exception sqle) {
			poruka.setText("  ");
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				// The dialog shows the text of the exception raised above, or the driver's message
				// if a statement threw directly.
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e1) {
			}
			return false;
		}
		try {
			con.setAutoCommit(true);
		} catch (Exception e1) {
		}
		return true;
	}// update_all

	/**
	 * Updates every editable header column of the tprigla_vp row keyed by company, warehouse, year
	 * and insert_bropri. It resets status to 0 and records the operator.
	 */
	private boolean update_glava_primke() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tprigla_vp"
							+ "         set datpri    = ? ,"
							+ "         sifpart   = ? ,"
							+ "         komentar  = ? ,"
							+ "         sifprom   = ? ,"
							+ "         brdost    = ? ,"
							+ "         datdost   = ? ,"
							+ "         brrac     = ? ,"
							+ "         datrac    = ? ,"
							+ "         transdoc  = ? ,"
							+ "         dattrans  = ? ,"
							+ "         doprsa    = ? ,"
							+ "         sysdat    = ? ,"
							+ "         status    = ? ,"
							+ "         kor_ime   = ?"
							+ "      where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?");
			// Converts dd/MM/yyyy text into the yyyy-MM-dd form that java.sql.Date.valueOf
			// requires, by rearranging the three substrings.
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(3, w_komentar.getText());
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(5, w_brdost.getText());
			try {
				ddd = w_datdost.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setString(7, w_brrac.getText());
			try {
				ddd = w_datrac.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				// An invoice date that cannot be converted is stored as SQL NULL; the transport
				// date below is handled the same way.
				stmt.setDate(8, null);
				System.out.println(sqlf);
			}
			stmt.setString(9, w_transdoc.getText());
			try {
				ddd = w_dattrans.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(10, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				stmt.setDate(10, null);
			}			
			stmt.setString(11, w_doprsa.getText());
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// sysdat comes from w_sysdat, which holds the date set when the form was built or
				// last cleared.
				stmt.setDate(12, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(13, 0);
			stmt.setString(14, w_operater);
			stmt.setInt(15, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(16, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(17, Integer.parseInt(w_godina.trim()));
			stmt.setInt(18, insert_bropri);
			int rows = stmt.executeUpdate();
			stmt.close();
			// Zero updated rows means the header key matched nothing. Returning false makes
			// update_all throw and roll back.
			if (rows == 0) return false;
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			w_bropri.setValue(new Integer(insert_bropri));
			// Refreshes the displayed receipt label from the stored keys, for example "15/3".
			w_bropri1.setValue(new String(String.valueOf(insert_bropri)+"/"+String.valueOf(insert_brojtk)));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}// update_glava_primke

	/**
	 * Copies the new receipt date and partner, plus the operator as sifoper, onto every item row
	 * of the receipt. The row count is not checked, so a receipt with no item rows still returns
	 * true.
	 */
	private boolean update_stavka_primke() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tprista_vp"
					+ "         set datpri    = ? ,"
					+ "         sifpart   = ? ,"
					+ "         sifoper   = ?"
					+ "      where poduzece  = ?"
					+ "   and sifskla   = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?");
			try {
				ddd = w_datpri.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(3, w_operater);
			stmt.setInt(4, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(6, Integer.parseInt(w_godina.trim()));
			stmt.setInt(7, insert_bropri);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}// update_stavka_primke

	/**
	 * Sets the supplier on the trgok row whose redbr equals insert_brojtk, with the warehouse code
	 * used as siftrg. Like the item update, it succeeds whether or not a row matched.
	 */
	private boolean update_trgok() {

		try {
			PreparedStatement stmt = con
					.prepareStatement("update trgok"
							+ "             set dobavljac = ?"
							+ "     where poduzece  = ?"
							+ "   and siftrg    = ?"
							+ "   and godina    = ?"
							+ "   and redbr     = ?");
			stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setInt(5, insert_brojtk);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}// update_trgok

	/**
	 * Makes every header field read-only and disables both combos; the OK handler tests w_datpri's
	 * editability to decide whether to save.
	 */
	private boolean protect_glava() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.setEnabled(false);
		Csifprom.setEnabled(false);
		return true;
	}

	/**
	 * Restores the editable pattern, re-reads the switches and blanks every field, the tvrprom
	 * values, the shared numeric scratch values and the receipt keys. It then resets all 999 grid
	 * rows to the same placeholders getFileStats creates.
	 */
	private boolean clear_all() {
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
		try {
			String sql = "select t1.poduzece,        t1.sifskla  ,        t1.nazskla   "
					+ "from  tskladis t1 "
					+ " where t1.poduzece = ?"
					+ " and   t1.sifskla  = ?"
					+ " order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(3));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		read_chk();

		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());
		w_datpri.requestFocus();

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;
		s_kalkulacija_0 = new Double(0);
		s_kalkulacija_1 = new Double(0);
		s_kalkulacija_2 = new Double(0);
		s_kalkulacija_3 = new Double(0);
		s_kalkulacija_4 = new Double(0);
		s_kalkulacija_5 = new Double(0);
		s_kalkulacija_6 = new Double(0);
		s_kalkulacija_7 = new Double(0);
		s_kalkulacija_8 = new Double(0);
		s_kalkulacija_9 = new Double(0);
		s_kalkulacija_10 = new Double(0);
		s_kalkulacija_11 = new Double(0);
		s_kalkulacija_12 = new Double(0);
		s_kalkulacija_13 = new Double(0);
		s_kalkulacija_14 = new Double(0);
		s_kalkulacija_15 = new Double(0);
		old_kolicina = 0.00;
		old_mpcije = 0.00;
		tzalihe_kolzal = 0.00;
		tzalihe_vrizal = 0.00;
		tzalihe_kolula = 0.00;
		tzalihe_vriula = 0.00;
		insert_bropri = 0;
		insert_brojtk = 0;
		temp_art = "";
		temp_calc = 0;

		wbrojac = 999;
		int i = 0;
		double a = 0.00;
		String pom = "";
		// Writes the same values and types as getFileStats, so column 5 keeps holding Doubles for
		// DecimalRenderer.
		for (i = 0; i < wbrojac; i++) {
			jt.setValueAt(String.valueOf(i + 1), i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt(new Integer(0), i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt(new Double(a), i, 5);
		}
		return true;
	}

	/**
	 * Shows a modal warning dialog owned by f1 and waits until the user answers.
	 */
	private static void Greska(String errmsg) {
		final JOptionPane optionPane = new JOptionPane(errmsg,
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		// Closes the dialog when the option pane's value changes, which happens when its OK button
		// is pressed.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() && e.getSource() == optionPane
						&& JOptionPane.VALUE_PROPERTY.equals(prop)) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		// Closing through the window frame is ignored, so only the pane's button can dismiss the
		// dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// Blocks until the listener above hides the dialog, because the dialog is modal.
		dialog.setVisible(true);
	}

	/**
	 * Builds 999 placeholder rows: row numbers 1 to 999 as strings, empty texts, Integer 0 in
	 * column 2 and Double 0.0 in column 5.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6]; // Initialize
		int i = 0;
		double a = 0.00;
		String pom = "";
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i + 1);
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(a);
		}
		return (results);
	}

	/**
	 * This is a method of the frame itself; the grid's editability comes from the override on jt.
	 */
	public boolean isCellEditable(int col) {
		if (col == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Right-aligned renderer that formats numbers with a given DecimalFormat.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * Casts the cell value to Double, so any other non-null type in the column throws. null
		 * renders as empty text.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Rewrites CFR, declaration, sysdat, status 0, operator and a two-space comment on the
	 * tprod_list row of this receipt. It needs dday, dmonth and dyear to have been set by
	 * dodaj_prodajni_list just before.
	 */
	private boolean update_prodajni_list() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update  tprod_list"
							+ "  set   cfr      = ? ,"
							+ "  deklaracija= ?  ,"
							+ "  sysdat   = ? ," + "  status   = ? ,"
							+ "  kor_ime  = ? ," + "  komentar = ?"
							+ "    where poduzece  = ?"
							+ "   and sifskla    = ?"
							+ "   and godpri    = ?"
							+ "   and bropri    = ?");
			stmt.setInt(1, Integer.parseInt(w_cfr.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_deklaracija.getText().trim()));
			// GregorianCalendar months start at 0, so month text "03" becomes 2, which is March.
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			Date w_datpom = new Date();
			w_datpom.setTime(gc.getTimeInMillis());
			Date w_datpom1 = new Date();
			w_datpom1.setTime(gc.getTimeInMillis());
			stmt.setDate(3, new java.sql.Date(w_datpom1.getTime()));
			stmt.setInt(4, 0);
			stmt.setString(5, w_operater);
			stmt.setString(6, "  ");
			stmt.setInt(7, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(8, Integer.parseInt(w_skladiste.trim()));
			stmt.setInt(9, Integer.parseInt(w_godina.trim()));
			stmt.setInt(10, insert_bropri);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Upsert for the sales list. It refreshes the date parts from the receipt date, checks whether
	 * tprod_list already holds a row for this receipt, then updates that row or inserts a new one.
	 * Any failure returns false, which makes update_all roll back.
	 */
	private boolean dodaj_prodajni_list() {
		try {
			ddd = w_datpri.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		try {
			String sql = "select cfr    from  tprod_list  "
					+ " where poduzece  = ?"
					+ "   and sifskla    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			Date w_datpom = new Date();
			w_datpom.setTime(gc.getTimeInMillis());
			Date w_datpom1 = new Date();
			w_datpom1.setTime(gc.getTimeInMillis());
			ResultSet rs = stmt_read.executeQuery();
			// The mere existence of a row decides between update and insert; the selected cfr
			// value is not used.
			if (rs.next()) {
				if (update_prodajni_list() == false) {
					rs.close();
					stmt_read.close();
					return false;
				}
			} else {
				if (dodaj_prodajni_list_glava() == false) {
					rs.close();
					stmt_read.close();
					return false;
				}
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Inserts a new tprod_list row keyed like the receipt. It uses the receipt date as sysdat,
	 * status 0, the operator, a two-space comment and 0 for sat.
	 */
	private boolean dodaj_prodajni_list_glava() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("insert into tprod_list ( poduzece , "
							+ " sifskla , " + " godpri , " + " bropri , "
							+ " cfr , " + " deklaracija , " + " sysdat , "
							+ " status , " + " kor_ime , " + " komentar , "
							+ " sat    " + ") values ( ?,?,?,?,?,?,?,?,?,?,? )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_skladiste));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(w_cfr.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_deklaracija.getText().trim()));
			GregorianCalendar gc = new GregorianCalendar(
					Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1,
					Integer.parseInt(dday));
			Date w_datpom = new Date();
			w_datpom.setTime(gc.getTimeInMillis());
			Date w_datpom1 = new Date();
			w_datpom1.setTime(gc.getTimeInMillis());
			stmt.setDate(7, new java.sql.Date(w_datpom1.getTime()));
			stmt.setInt(8, 0);
			stmt.setString(9, w_operater);
			stmt.setString(10, "  ");
			stmt.setInt(11, 0);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Loads CFR and declaration for the receipt in insert_bropri, so citaj_primku_glavu must run
	 * first. Without a row it returns false and both fields keep their zero values.
	 */
	private boolean citaj_cfr() {
		try {
			String sql = "select cfr ,deklaracija   from  tprod_list  "
					+ " where poduzece  = ?"
					+ "   and sifskla    = ?"
					+ "   and godpri    = ?"
					+ "   and bropri    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_deklaracija.setValue(Fun.myGetInt(rs, "deklaracija"));
				w_cfr.setValue(Fun.myGetInt(rs, "cfr"));				
			} else {
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}	

	/**
	 * Entry point. It needs at least eight arguments: company, level, warehouse, shop, year,
	 * status, operator and receipt number. Fewer arguments throw before the outer try begins.
	 */
	public static void main(final String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];

		try {
			try {
				// A failed INI read is only printed; the lookups below then return their defaults.
				IniXml.IniXml(); // Read INI file
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory",
					"N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured JDBC driver class by name and opens the shared connection.
				// A failure is printed and the frame is still constructed.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Vp02p01_2 tf = new Vp02p01_2();

			tf.addWindowListener(new WindowAdapter() {

				public void windowClosed(final WindowEvent e) {
					try {
						// The shared static connection is closed when the frame is disposed, by
						// the window close or by Exit.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

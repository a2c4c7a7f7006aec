/*
 * A Swing window for entering or reopening one price-change record (zapisnik) for a store, year
 * and company, and posting it on OK. The header fields and a 999-row table of article, old price,
 * new price and quantity feed insert_all. Inside one transaction opened by the OK handler,
 * insert_all reserves document numbers and writes two receipt headers, then for each filled row
 * writes receipt lines, prices, stock value, the record line and a trgok entry. The steps pass
 * data through fields: tartikli_*, tporstop_*, the s_* calculation results and old_mpcije. main
 * opens the static connection, which the constructor queries at once.
 */
package hr.obradex.mpvp.mp31p01;

import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVP_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.Component;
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
import java.math.BigDecimal;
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

import javax.swing.AbstractCellEditor;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Configuration and many working values are static, so every instance, the anonymous listeners and
 * the inner editors all share them; main and the constructor overwrite the w_* context fields from
 * args. Instance fields such as porezi, the tartikli_* and tporstop_* values and the s_*
 * calculation results are scratch space: each posting step reads values that an earlier step
 * filled, so the call order inside insert_all matters.
 */
public class Mp31p01_1 extends MyJFrame
		implements ActionListener {
	public static String w_prghelp = "Mp31p01_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Single JDBC connection, opened in main and closed from the window listener. Every query and
	 * update goes through it. The OK and Prom. gl. handlers switch its auto-commit off so that a
	 * whole posting commits or rolls back as one unit.
	 */
	public static Connection con;
	/**
	 * Row capacity of the entry table. It is set to 999 before the table is built, before a saved
	 * record is loaded and before the posting loop, and each of those loops stops at the first row
	 * whose article column is empty.
	 */
	public static int wbrojac = 0;
	/**
	 * Number of tporez rows for the company, counted by getPorezi; it bounds the loops that add
	 * each line's amounts into porezi.
	 */
	public int wbrojac_por = 0;
	/**
	 * Status line shared by the whole window; red text marks a refused step and dark green marks
	 * success.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";
	/**
	 * Per-tax totals rebuilt by getPorezi at the start of each posting. Column 0 holds sifpor and
	 * column 1 the tax name. Columns 2, 3 and 4 start at zero and collect net amount, tax amount
	 * and price-difference value for lines whose sifpor matches.
	 */
	public Object[][] porezi;
	private static JTable jt;
	/**
	 * Set to 1 when the window opens an existing record; isCellEditable then refuses edits to the
	 * article column, so saved lines keep their article.
	 */
	public int w_mijenjanje = 0;    // promjena zapisnika
	/**
	 * Row most recently touched in the table. isCellEditable sets it when the row has an article,
	 * the article editor sets it after a valid entry, and the quantity editor advances it by one
	 * when it finishes.
	 */
	public static int w_y = 0;
	/**
	 * Progress flags for the article editor. w_editor is set to 0 when isCellEditable allows
	 * column 1, moves from 0 to 1 when the editor component is handed out, and from 1 to 2 after a
	 * valid article is accepted. The editor resets w_editor1 to 0, and the calculation screen
	 * opens from column 4 only while it is 0.
	 */
	public static int w_editor = 0;
	public static int w_editor1 = 0;
	//  ttrgovin
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_brpromc;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_sifpart;
	JTextArea w_komentar;
	public static javax.swing.JFrame tf, f1;
	public Tvrprom_Combo Csifprom;
	public static JComponent p_artikal;
	// tvrprom
	public int tvrprom_oznaka, tvrprom_dalicije, tvrprom_zalumin, tvrprom_vpcije;
	/// tporstop - stope po sifpor
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	/**
	 * old_mpcije is the jmpvrije stored on the current row's existing difference line, or 0 when
	 * the row is new. upd_zalihe and update_tk subtract it before adding the new difference, so
	 * posting a record again does not count a row twice. insert_all resets both values to 0 after
	 * each row.
	 */
	public static double old_kolicina = 0;
	public static double old_mpcije = 0;
	/**
	 * Current mpvrije of this record's trgok row, read just before update_tk rewrites it.
	 */
	public double old_tk = 0;

	/// tzalihe_mp
	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;
	public static double tzalihe_razlcije = 0;
	/// temp
	public double w_kolicna = 0;
	public double w_stcije = 0;
	public double w_mpcije = 0;
	public double w_pstp = 0;
	public double c_pom = 0;
	/// za porez
	public double c_pom1 = 0;
	public double w_ukupno = 0;
	public double w_ukupno_por = 0;
	/// za zapisnike
	public static int insert_bropri = 0;
	public static int insert_brpromc = 0;
	public static int insert_brojtk = 0;
	// tartikli
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_pet;
	public double tartikli_kolicina;
	//
	public static String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * Article code carried between steps. read_art_2 stores here the sifart found for a scanned
	 * barcode, or an empty string when there is none. isCellEditable stores the column 2 text here
	 * when it opens the calculation screen. Entering column 5 copies a non-empty value back into
	 * column 1.
	 */
	public static String temp_art = "";
	public int temp_calc = 0;
	public static int win_calc = 0;
	/**
	 * Latch that lets the calculation screen open only once per pass through column 4.
	 * isCellEditable sets it when it opens the screen and clears it when column 5 is reached.
	 */
	public int w_dali_kalkscr = 0;
	public final JButton wartikli;
	protected JLabel poruka1;                  // info poruka
	protected JLabel poruka2;                  // info poruka
	/**
	 * Column order used everywhere by index: 0 row number, 1 article code, 2 name, 3 old price, 4
	 * new price, 5 quantity. The header renderer breaks the titles at the embedded line breaks.
	 */
	String[] titles = {"Red.\nbr", "Artikal",
			" Naziv artikla ",
			"Stara \ncije.",
			"Nova  \ncije.",
			Fun.Convert("Koli~ina")
			};
	/**
	 * Origin of the current article's price: its article code and the receipt number, receipt line
	 * and receipt date from tcijene. read_art_1 fills these fields and call_kalk passes them on. A
	 * non-numeric or zero kalk_bropri keeps the calculation screen from opening.
	 */
	public String kalk_sifart = "";
	public String kalk_bropri = "";
	public String kalk_brstapri = "";
	public String kalk_datpri = "";
	/**
	 * Taken from the fifth column of the first tchk row for this program; the value 1 lets editing
	 * the new-price column open the calculation screen.
	 */
	public int w_dali_kalkulacija = 0;
	// -------------------------------------------------------
	public Integer s_formula = new Integer(0);
	public Double s_kalkulacija_0 = new Double(0);
	public Double s_kalkulacija_1 = new Double(0);
	public Double s_kalkulacija_2 = new Double(0);
	public Double s_kalkulacija_3 = new Double(0);
	public Double s_kalkulacija_4 = new Double(0);
	public Double s_kalkulacija_5 = new Double(0);
	public Double s_kalkulacija_6 = new Double(0);
	public Double s_kalkulacija_7 = new Double(0);
	public Double s_kalkulacija_8 = new Double(0);
	public Double s_kalkulacija_9 = new Double(0);
	public Double s_kalkulacija_10 = new Double(0);
	public Double s_kalkulacija_11 = new Double(0);
	public Double s_kalkulacija_12 = new Double(0);
	public Double s_kalkulacija_13 = new Double(0);
	public Double s_kalkulacija_14 = new Double(0);
	public Double s_kalkulacija_15 = new Double(0);
	public String s_kalkulacija_16 = new String("");
	public String s_kalkulacija_17 = new String("");
	public String s_kalkulacija_18 = new String("");
	public String s_kalkulacija_19 = new String("");
	public String s_kalkulacija_20 = new String("");
	public int s_kalkulacija_21 = 0;
	public Double s_kalkulacija_22 = new Double(0);
	public Double s_kalkulacija_23 = new Double(0);
	public double s_kolicina = 0;
	//-----------------------------------------------------------
	public Double s_jfakvrije = new Double(0);
	public Double s_jnabvrije = new Double(0);
	public Double s_jrabat = new Double(0);
	public Double s_jtros1 = new Double(0);
	public Double s_jtros2 = new Double(0);
	public Double s_jtros3 = new Double(0);
	public Double s_jmpmarza = new Double(0);
	public Double s_stopapor = new Double(0);
	public Double s_jmpvrije = new Double(0);
	/**
	 * This window, passed to Mp31p01_Kalk.main for each line posted.
	 */
	Mp31p01_1 f2 = null;

	/**
	 * args layout: 0 w_poduzece, 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4 w_godina, 5 w_status, 6
	 * w_operater, 7 the record number, and optionally 10 the "AUTOM" flag. When args[7] is a
	 * non-zero number, the constructor reopens that record with a locked header. The static
	 * connection must already be open, because read_chk and the store lookup run here.
	 */
	public Mp31p01_1(String[] args) throws ParseException {
		super.setTitle("Zapisnik o promjeni cijena");
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);
		f2 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_bropri_param = args[7];
		// Runs before the table is built, because isCellEditable reads w_dali_kalkulacija on every
		// edit check.
		read_chk();
		// *********************************************** TEXT FILEDORI   *****************************************************************
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		MaskFormatter f_naztrg = new MaskFormatter("******************************");
		DecimalFormat f_bropri = new DecimalFormat("#####0");
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_brpromc = new JFormattedTextField(f_bropri);
		w_brpromc.setValue(new Integer(0));
		// The format comes from the dateFormat setting. Later steps cut this text by position, so
		// the format must keep a two-digit day, a two-digit month and the year from position 6, as
		// the default dd/MM/yyyy does.
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		// The system date uses dots but the same positions, so it converts to yyyy-MM-dd the same
		// way when it is written to sysdat.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_sysdat.setValue(new Date());
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, w_poduzece);
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum zapisnika"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));
		// Associate the label with the filed so that mnemonics will work:
		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);      // Add tool tips:
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promjeni cijena"));
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promjeni cijena"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		l_datum.setDisplayedMnemonic('D');
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_brpromc.setColumns(8);
		w_datum.setColumns(6);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);
		w_komentar = new JTextArea(2, 30);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		poruka1 = new JLabel("   ");               // 7    this label is the message center
		poruka2 = new JLabel("   ");               // 7    this label is the message center
		// The store comes from args[3] and cannot be edited. The join below looks up its partner
		// code and partner name through ttrgovin and tpartner.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,"
					+ "        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "
					+ w_poduzece.trim() + " "
					+ "and   t2.poduzece = "
					+ w_poduzece.trim() + " "
					+ "and   t1.siftrg   = "
					+ w_trgovina.trim() + " "
					+ "and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// The store's sifpart is reused in the receipt headers, receipt lines and the
				// trgok entry.
				w_sifpart.setValue(new Integer(rs.getInt(3)));
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// A missing or non-numeric args[7] gives 0, which leaves the window in new-record mode.
		try {
			insert_brpromc = Integer.parseInt(args[7]);
		} catch (Exception e) {
			insert_brpromc = 0;
		}
		poruka = new JLabel("  ");              // 7    this label is the message center
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Create a container so that we can add a title border to the left controls:
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		// Put the left controls in the left container:
		// Define the constraints on the siftrg label component:
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     // reset to default
		c.weightx = 0.0;                  // reset to default
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		// Add the siftrg filed:
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);
		//  Add naziv trgovine
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);
		// Define the constraints on the name left label component:
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brpromc, c);
		textControlsPane.add(l_brpromc);
		// Add the first left filed (Broj zapisnika):
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brpromc, c);
		textControlsPane.add(w_brpromc);
		// Add datum
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datum, c);
		textControlsPane.add(l_datum);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		// Define the constraints on the numbar 3 label component:
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);
		// Add the sifprom filed:
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);
		//          Add the comment:
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 5;
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);
		// Add the message area
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);
		// Add the second message area
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 7;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);
		// Add the message area
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		// Put everything together:
		c.gridwidth = GridBagConstraints.REMAINDER; //last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "), BorderFactory.createEmptyBorder(1, 1, 1, 1)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// ********************************************** BUTTON PANEL  ****************************************************************
		JPanel p = new JPanel();                  // BUTTON PANEL
		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wglava = new JButton("Prom. gl.");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wglava.setMnemonic(KeyEvent.VK_G);
		// Stays disabled until the article editor opens. Every isCellEditable call and every
		// accepted article disable it again, so it works only while an article cell is being
		// typed.
		wartikli.setEnabled(false);
		JB_help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
		        // Opens the PDF named after w_prghelp in the configured help directory through
		        // Fun.run.
		        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Printing needs a saved record. The record number field reads 0 until a posting
				// or a reopen sets it.
				if (w_brpromc.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
				} else {
					try {
						par[6] = w_operater;
						par[7] = w_brpromc.getText().trim();
						// The report program gets the six context values, the operator and the
						// record number in a nine-slot array whose last slot stays empty.
						Mp31p01_20 myprg = new Mp31p01_20();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		wartikli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String[] par = {"", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The article picker receives p_artikal, the text field of the active article
				// editor, with "0" in slots 7 and 8. Slot 6 is first set to the program name and
				// then replaced by the operator.
				par[6] = "Mp31p01_1";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Posts only after ctrl_all accepts the header. insert_all runs with auto-commit off, so
		// numbers, headers and rows commit together. A false result is turned into an exception,
		// so the catch rolls everything back and shows the message in a dialog. Auto-commit is
		// turned back on in both cases.
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);
						if (!insert_all()) {
							throw new Exception(" Greska - kod dodavanja zapisnika");
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception sqlee) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception sqlee) {
					}
					try {
						// With fewer than eleven args the index lookup throws and the refresh is
						// skipped. The refresh is also skipped when args[10] is "AUTOM", the mode
						// in which the constructor clicks OK itself.
						if (args[10].trim().compareTo("AUTOM") != 0) {
							Mp31p01.pomrefresh();
						}
					} catch (Exception sqlekk) {
						;
					}
				}
			}
		});
		wglava.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					try {
						con.setAutoCommit(false);

						if (!promijeni_glave()) {
							throw new Exception(" Greska - kod dodavanja zapisnika -  mijenjanje glave");
						}
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Greska(sqle.getLocalizedMessage());
						} catch (Exception sqlee) {
						}
					}
					try {
						con.setAutoCommit(true);
					} catch (Exception sqlee) {
					}
					Mp31p01.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});
		wexit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wglava);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// Put everything together, using the content pane's BoxLayout:
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// The table starts with 999 prefilled rows: row numbers as strings, empty article and
		// name, and 0.0 in the three numeric columns, which the decimal renderers cast to Double.
		final Object[][] stats = getFileStats();
		jt = new JTable(stats, titles) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				wartikli.setEnabled(false);
				//  glava zapisnika mora biti ispravna prije unosa stavki
				if (w_datum.isEditable() && !ctrl_all()) {
					return false;
				}
				// Any row that already has an article updates w_y, even when the column is refused
				// further down.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
					w_y = rowIndex;
				}
				// ne dozvoli uredivanje 1 kolone
				if (mColIndex == 0) {
					return false;
				}
				if (mColIndex == 1) {
					if (w_mijenjanje != 0) {
						return false;
					}
					w_editor = 0;
				}
				if (mColIndex == 2) {
					return false;
				}

				// When the calculation option is on, the first entry into the new-price column
				// opens the calculation screen for the article last looked up. It opens only if
				// that article's price came from a receipt, meaning kalk_bropri parses to a
				// non-zero number.
				if ((w_dali_kalkulacija == 1)
						&& (mColIndex == 4)
						&& ((w_editor1 == 0))
						&& ((win_calc == 0))
						&& (w_dali_kalkscr == 0)) {
					temp_art = jt.getValueAt(rowIndex, 2).toString();
					w_dali_kalkscr = 1;
					int ppp = 0;
					try {
						ppp = Integer.parseInt(kalk_bropri);
					} catch (Exception ep) {
						ppp = 0;
					}
					if (ppp != 0) {
						call_kalk();
						Mp25p01_KalkVP_scr.tf.toFront();
					}
				}
				// Reaching the quantity column clears the latch, so the screen can open again on
				// the next row.
				if (mColIndex == 5) {
					w_dali_kalkscr = 0;
					if (temp_art.compareTo("") != 0) {
						jt.setValueAt(temp_art, rowIndex, 1);
						System.out.println("======UZBUNAAAAAAA" + temp_art);

					}

				}
				// nedozvoli da se dje dalje ne popuni artikl
				if ((mColIndex == 5) && (jt.getValueAt(rowIndex, 1).toString().trim().compareTo("") == 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak" + temp_art));
					return false;
				}
				long pppp1 = 0;
				try {
					pppp1 = Long.parseLong(jt.getValueAt(rowIndex - 1, 1).toString());
				} catch (Exception ep) {
					pppp1 = 0;
				}

				if ((rowIndex > 0) && (pppp1 == 0)) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));
					return false;
				}
				werrmsg = "   ";
				poruka.setText(werrmsg);
				poruka.setForeground(Color.green.darker());
				return true;
			}
		};       // Table
		// At every focus level ENTER moves to the next column in the row instead of the next row,
		// so typing runs across article, prices and quantity.
		jt.getInputMap(jt.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(jt.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(jt.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// Auto-resize is off so the fixed widths below hold; selection is off so only single cells
		// are edited.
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
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);   // red.br
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);      // sifart
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);   // nas
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		// right alligment for entire table through defaultrenderer
		DefaultTableCellRenderer renderer =
				new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar =
				new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);
		// Row numbers and article codes are right-aligned plain text. The three numeric columns
		// use DecimalRenderer, which casts to Double, so values written there must stay Double.
		TableColumn redni = jt.getColumnModel().getColumn(0);   // red.br
		redni.setCellRenderer(renderer);
		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer);
		TableColumn st_cije = jt.getColumnModel().getColumn(3);   // stara cijena iz cjenika
		st_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn nova_cije = jt.getColumnModel().getColumn(4);   // nova cijena
		nova_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		// set custom component as editor for entire column
		art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
		kolicina.setCellEditor(new Cell_3_Editor());
		// Reopen mode. citaj_zapisnik fills the table and sets insert_bropri, which citaj_brojtk
		// needs to find the second receipt header and its trgok number. protect_glava then locks
		// the date, so insert_all skips number allocation.
		if (insert_brpromc != 0) {
			w_mijenjanje = 1;
			citaj_zapisnik();
			citaj_brojtk();
			protect_glava();
			try {
				// In AUTOM mode the loaded record is posted at once by clicking OK, and OK is then
				// disabled so it cannot be posted again from this window.
				if (args[10].trim().compareTo("AUTOM") == 0) {
					wok.doClick();
					wok.setEnabled(false);
				}
			} catch (Exception sqlglll) {
				;
			}
		}
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, "South");
		setContentPane(contentPane);
	}                   // Construktor

	/**
	 * Required by ActionListener; each button has its own listener, so nothing is handled here.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Checks the header and loads the chosen sifprom's flags. The date text is split by position,
	 * and the part from position 6 must equal w_godina. sifprom must be non-zero and at most four
	 * characters after trimming. It must also exist in tvrprom; that row fills w_nazprom and the
	 * tvrprom_* flags, and dodaj_cijenu reads tvrprom_dalicije.
	 */
	private boolean ctrl_all() {
		int pom = 0;
		// godina
		try {
			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
			w_datum.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		}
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
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}
		// citanje vrste prometa
		try {
			String sql = "select * from tvrprom "
					+ "where      poduzece = "
					+ w_poduzece
					+ " and  sifprom  = "
					+ w_sifprom.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Fun.myGetInt(rs, "oznaka");
				tvrprom_dalicije = Fun.myGetInt(rs, "dalicije");
				tvrprom_zalumin = Fun.myGetInt(rs, "zalumin");
				tvrprom_vpcije = Fun.myGetInt(rs, "vpcije");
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
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Resolves typed input to an article. It first tries the text as a barcode through read_art_2
	 * and, on a hit, loads the mapped sifart. Otherwise it tries the text itself as an article
	 * code. Either way read_art_1 fills the row, so false means neither path found an article with
	 * a price in this store.
	 */
	private boolean ctrl_art(String s, int red) {
		if (!read_art_2(s)) {
			if (!read_art_1(s, red)) {
				return false;
			}
		} else if (!read_art_1(temp_art, red)) {
			return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Loads one article with its current store price. The join needs both a tartikli row and a
	 * tcijene row for this company and store, so an article with no price in the store counts as
	 * missing. On success it fills columns 1, 2 and 3 and the kalk_* fields. It copies the stock
	 * quantity into column 5 only when a tzalihe_mp row exists for this year.
	 */
	private boolean read_art_1(String s, int red) {
		try {
			String sql = "select t1.sifart ,    t1.nazart ,    t2.cijena1,    t2.bropri   , "
					+ "                t2.brstapri ,    t2.datpri   , "
					+ "                t2.cijena2     "
					+ "from tartikli t1 , tcijene t2 "
					+ "  where          t1.sifart    = ? "
					+ "  and     t2.sifart    = ? "
					+ "  and     t2.poduzece  = " + w_poduzece + " "
					+ "  and     t1.poduzece  = " + w_poduzece + " "
					+ "  and     t2.siftrg    = " + w_trgovina;
			// A non-numeric code throws here, and the method returns false through the catch.
			long sifart = Long.parseLong(s.trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, sifart);
			stmt_read.setLong(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				kalk_sifart = s.trim();
				kalk_bropri = rs.getString("bropri");
				kalk_brstapri = rs.getString("brstapri");
				kalk_datpri = rs.getString("datpri");
				String d_dat = "";
				// datpri arrives as yyyy-MM-dd text and is rebuilt as dd-MM-yyyy for
				// Fun.myTo_Date. If the text is too short, the rebuild is skipped and an empty
				// string is passed.
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception sqlf) {
				}
				// The old-price column shows cijena1 after Iznosi_old with the price date and
				// working year, not the raw stored value.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
				jt.setValueAt(rs.getString("sifart"), red, 1);
				jt.setValueAt(rs.getString("nazart"), red, 2);
				jt.setValueAt(new Double(x_euro), red, 3);
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
			// citanje zaliha
			sql = "select kolzal         "
					+ "from tzalihe_mp     "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godzal    = " + w_godina + " "
					+ "   and sifart    = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, sifart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				jt.setValueAt(new Double(rs.getDouble("kolzal")), red, 5);
			}
			stmt_read.close();
			rs.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Barcode lookup in tbarcod for this company. A hit leaves the article code in temp_art and
	 * returns true. A miss clears temp_art and returns false; a query failure also returns false.
	 */
	private boolean read_art_2(String s) {
		// citanje tbarcod tabele
		try {
			String sql = " select * from tbarcod "
					+ " where  barcode  = ? "
					+ "   and poduzece = " + w_poduzece;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				temp_art = rs.getString("sifart");
			} else {
				temp_art = "";
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Loads what the posting steps need for one article. It reads sifpor and pet from tartikli,
	 * again requiring a tcijene row in this store. It then reads the four rates and markers of the
	 * status-0 tporstop row for that sifpor. Of these, only tporstop_stopa1 enters the
	 * calculations in this class.
	 */
	private boolean read_art_za_insert(String s) {
		// fja koja vadi pet, sifpor i stope poreza
		try {
			String sql = "select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t1.pet    ,"
					+ "                t2.cijena1  "
					+ "from tartikli t1 , tcijene t2 "
					+ "  where          t1.sifart    = ? "
					+ "  and     t2.sifart    = ? "
					+ "  and     t2.poduzece  = " + w_poduzece + " "
					+ "  and     t1.poduzece  = " + w_poduzece + " "
					+ "  and     t2.siftrg    = " + w_trgovina;
			long sifart = Long.parseLong(s.trim());
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, sifart);
			stmt_read.setLong(2, sifart);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				// sifpor is read as text and parsed, so a null or non-numeric value ends the
				// lookup through the catch.
				tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
				tartikli_pet = Fun.myGetDouble(rs, "pet");
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// citanje stope tporstop
		try {
			String sql = "select * from tporstop "
					+ "where  sifpor = " + tartikli_sifpor + " "
					+ "and "
					+ " status =  0 "
					+ " and  poduzece  = " + w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
				tporstop_oznaka1 = rs.getString("oznaka1").trim();
				tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
				tporstop_oznaka2 = rs.getString("oznaka2").trim();
				tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
				tporstop_oznaka3 = rs.getString("oznaka3").trim();
				tporstop_stopa4 = Double.parseDouble(rs.getString("stopa4").trim());
				tporstop_oznaka4 = rs.getString("oznaka4").trim();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Posts the whole table. An empty first row shows a message and returns true, so OK commits
	 * nothing. In new-record mode (date still editable) it first reserves the record, receipt and
	 * trgok numbers from tbroj and writes both receipt headers; a reopened record reuses the
	 * numbers loaded earlier. Each filled row then runs six steps in a fixed order, and the first
	 * false result stops the loop so the caller rolls back.
	 */
	private boolean insert_all() {
		if (jt.getValueAt(0, 1).toString().compareTo("") == 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
			return true;
		}
		System.out.println("INSERTISEM");
		// Each counter is read and then updated inside the caller's transaction. The receipt
		// counter moves by 2 because two receipts are written.
		if (w_datum.isEditable()) {
			if (!citaj_broj_zapisnika()) {
				return false;
			}
			if (!update_broj_zapisnika()) {
				return false;
			}
			if (!citaj_broj()) {
				return false;
			}
			if (!update_broj()) {
				return false;
			}
			if (!citaj_broj_tk()) {
				return false;
			}
			if (!update_broj_tk()) {
				return false;
			}
			// insert glave primke
			if (!dodaj_glavu_primke()) {
				return false;
			}
		}
		// porezi is rebuilt for each posting, so the tax totals cover only this run.
		porezi = getPorezi();
		wbrojac = 999;
		int i = 0;
		// The order matters. dodaj_stavku_prim runs the calculation that sets s_kalkulacija_8 and
		// s_kalkulacija_15 for dodaj_cijenu. dodaj_stavku_prim1 sets old_mpcije for dodaj_zalihe
		// and dodaj_u_tk. dodaj_u_tk needs the second receipt header to be written already.
		for (i = 0; i < wbrojac; i++) {
			if (jt.getValueAt(i, 1).toString().compareTo("") == 0) {
				break;
			}

			if (!dodaj_stavku_prim(i)) {
				return false;
			}
			if (!dodaj_cijenu(i)) {
				return false;
			}
			if (!dodaj_stavku_prim1(i)) {
				return false;
			}
			if (!dodaj_zalihe(i)) {
				return false;
			}
			if (!dodaj_zapisnik(i)) {
				return false;
			}
			if (!dodaj_u_tk(i)) {
				return false;
			}
			// Clearing old_mpcije keeps one row's previous difference from being subtracted again
			// for the next row.
			old_kolicina = 0;
			old_mpcije = 0;
		}
		// After success the record number is shown and the header is locked, so a later OK in this
		// window updates the same record instead of reserving new numbers.
		w_brpromc.setValue(new Integer(insert_brpromc));
		protect_glava();
		poruka.setForeground(Color.green.darker());
		// The two receipt numbers reported are insert_bropri and insert_bropri + 1, the pair
		// written by dodaj_glavu_primke.
		poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri + " i " + (insert_bropri + 1)));
		return true;
	}

	/**
	 * Takes the record number from the tbroj counter with sifdok 501 for this company, year and
	 * store. A missing counter row also opens the error dialog.
	 */
	private boolean citaj_broj_zapisnika() {
		try {
			String sql = "select broj          "
					+ "from tbroj        "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  501 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brpromc = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 501 misteriozno nestao :)) "));
				Greska("Fale brojevi dokumenta 501 !!!! - fatal error !");
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Moves the record counter one past the number just taken: with the counter at 17, the record
	 * gets 17 and the counter becomes 18.
	 */
	private boolean update_broj_zapisnika() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  501 ");
			stmt.setInt(1, insert_brpromc + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Takes the first free receipt number from the counter with sifdok 500.
	 */
	private boolean citaj_broj() {
		try {
			String sql = "select broj          "
					+ "from tbroj        "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  500 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_bropri = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 500 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Reserves two receipt numbers at once: with the counter at 40, the receipts are 40 and 41 and
	 * the counter becomes 42.
	 */
	private boolean update_broj() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  500 ");
			stmt.setInt(1, insert_bropri + 2);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Takes the trgok entry number from the counter with sifdok 550; it is stored in the second
	 * receipt header as brtrgok.
	 */
	private boolean citaj_broj_tk() {
		try {
			String sql = "select broj          "
					+ "from tbroj        "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  550 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brojtk = Integer.parseInt(rs.getString(1));
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 550 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Moves the trgok counter one past the number just taken.
	 */
	private boolean update_broj_tk() {
		try {
			PreparedStatement stmt = con.prepareStatement("update tbroj         "
					+ "set broj = ?      "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and oj        = " + w_trgovina + " "
					+ "   and sifdok    =  550 ");
			stmt.setInt(1, insert_brojtk + 1);
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes two tprigla_mp headers with the same date, partner and sifprom: bropri with brtrgok
	 * 0, and bropri + 1 with insert_brojtk. Every date column except sysdat takes the record date.
	 * brstapri, the four text fields and the ctrl_* fields get fixed filler values, and status is
	 * 1. A date that fails to convert is only printed, and that parameter stays unset.
	 */
	private boolean dodaj_glavu_primke() {
		// glava primke s novim cijenama
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp( "
					+ " poduzece , "
					+ " siftrg   , "
					+ " godpri   , "
					+ " bropri   , "
					+ " brstapri , "
					+ " brtrgok  , "
					+ " datpri   , "
					+ " sifpart  , "
					+ " komentar , "
					+ " sifprom  , "
					+ " brdost   , "
					+ " brrac    , "
					+ " transdoc , "
					+ " doprsa   , "
					+ " sysdat   , "
					+ " status   , "
					+ " kor_ime  , "
					+ " ctrl_nabavna , "
					+ " ctrl_rabat , "
					+ " ctrl_status , "
					+ " ctrl_pet  , "
					+ " datdost  , "
					+ " datrac   , "
					+ " dattrans   "
					+ " ) values ( "
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?"
					+ ",?,?,?,?"
					+ ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, 0);
			stmt.setInt(6, 0);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				// Rebuilds the dd/MM/yyyy text as yyyy-MM-dd, the only form java.sql.Date.valueOf
				// accepts.
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - nove cijene");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");
			// datum sistemski
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);
			stmt.setInt(18, 0);
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(22, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(23, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(24, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.executeUpdate();
			stmt.close();
		// knjizenje
			stmt = con.prepareStatement("insert into tprigla_mp ( "
					+ " poduzece , "
					+ " siftrg   , "
					+ " godpri   , "
					+ " bropri   , "
					+ " brstapri , "
					+ " brtrgok  , "
					+ " datpri   , "
					+ " sifpart  , "
					+ " komentar , "
					+ " sifprom  , "
					+ " brdost   , "
					+ " brrac    , "
					+ " transdoc , "
					+ " doprsa   , "
					+ " sysdat   , "
					+ " status   , "
					+ " kor_ime  , "
					+ " ctrl_nabavna , "
					+ " ctrl_rabat , "
					+ " ctrl_status , "
					+ " ctrl_pet  , "
					+ " datdost  , "
					+ " datrac   , "
					+ " dattrans   "
					+ " ) values ( "
					+ "?,?,?,?,?, "
					+ "?,?,?,?,?, "
					+ "?,?,?,?,?, "
					+ "?,?,?,?,?  "
					+ ",?,?,?,? "
					+ ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			// The second header takes the next receipt number and the trgok number; citaj_brojtk
			// later reads that number back from here to find the trgok row.
			stmt.setInt(4, insert_bropri + 1);
			stmt.setInt(5, 0);
			stmt.setInt(6, insert_brojtk);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setString(9, "Zapisnik o promjeni cijena - knjizenje");
			stmt.setInt(10, Integer.parseInt(w_sifprom.getText()));
			stmt.setString(11, "  ");
			stmt.setString(12, "  ");
			stmt.setString(13, "  ");
			stmt.setString(14, "  ");
			// datum sistemski
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(16, 1);
			stmt.setString(17, w_operater);
			stmt.setInt(18, 0);
			stmt.setInt(19, 0);
			stmt.setInt(20, 0);
			stmt.setInt(21, 0);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(22, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(23, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(24, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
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
	 * Writes row w_y as the line of receipt bropri whose brstapri is the row number. If that line
	 * exists, as when a record is posted again, it is updated; otherwise it is inserted. The date
	 * split at the top only refreshes the shared date fields.
	 */
	private boolean dodaj_stavku_prim(int w_y) {
		try {
			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// ----------- read
		try {
			String sql = "select kolicina,mpcije,pet    "
					+ "from tprista_mp   "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + insert_bropri + " "
					+ "   and brstapri  = " + jt.getValueAt(w_y, 0).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// postoji - update
				if (!update_stavka_primke(w_y)) {
					return false;
				}
			} else {
				// insert
				if (!dodaj_stavku_primke(w_y)) {
					return false;
				}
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
	 * Rewrites an existing line of the first receipt. It reloads the article's sifpor, pet and
	 * first tax rate, takes the new price minus pet as the calculation price, and hands it to
	 * Mp31p01_Kalk.main; the line values then come from the s_* fields. kolicina is stored as 0,
	 * and pet and vpet both take the article's pet.
	 */
	private boolean update_stavka_primke(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tprista_mp         "
					+ "set kolicina  = ? , "
					+ "        formula   = ? , "
					+ "        fakcije   = ? , "
					+ "        fakrab    = ? , "
					+ "        ozrab     = ? , "
					+ "        zavtro1   = ? , "
					+ "        oztros1   = ? , "
					+ "        zavtro2   = ? , "
					+ "        oztros2   = ? , "
					+ "        zavtro3   = ? , "
					+ "        oztros3   = ? , "
					+ "        mpmarza   = ? , "
					+ "        ozmpmar   = ? , "
					+ "        sifpor    = ? , "
					+ "        jporez    = ? , "
					+ "        vporez    = ? , "
					+ "        mpcije    = ? , "
					+ "        sifoper   = ? , "
					+ "        jfakvrije = ? , "
					+ "        jnabvrije = ? , "
					+ "        jrabat    = ? , "
					+ "        jtros1    = ? , "
					+ "        jtros2    = ? , "
					+ "        jtros3    = ? , "
					+ "        jmpmarza  = ? , "
					+ "        stopapor  = ? , "
					+ "        jmpvrije  = ? , "
					+ "        pet       = ? , "
					+ "        vpet      = ?     "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + insert_bropri + " "
					+ "   and brstapri  = " + jt.getValueAt(w_y, 0).toString());
			// Reloads sifpor, pet and the tax rates for this row's article, because every later
			// step for the row reads those fields.
			read_art_za_insert(jt.getValueAt(w_y, 1).toString());
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString()) - tartikli_pet;
			// w_pstp is the tax share of a gross price. For stopa1 = 25 it is 100 * 25 / 125 = 20,
			// so a price of 12.50 splits into c_pom = 2.50 tax and c_pom1 = 10.00 net.
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = w_mpcije * w_pstp / 100;
			c_pom1 = w_mpcije - c_pom;
			//*****************************************************************
			String[] par = {"", "", "", "", "", "", "",
					"", "", "", "", "", "",
					"", "", "", "", "", "",
					"", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp31p01_1";
			par[7] = jt.getValueAt(w_y, 1).toString();
			par[8] = (new Integer(insert_bropri)).toString();
			par[9] = (new Double(w_mpcije)).toString().trim();
			par[10] = w_datum.getText();
			par[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par[12] = kune.format(w_mpcije);
			par[13] = "0";
			// par holds the context values, the program name, the article code, the receipt
			// number, the price as a plain double string, the date text, the company again, the
			// price formatted to two decimals, and "0".
			Mp31p01_Kalk.main(par, f2);
			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);
			stmt.setDouble(1, 0);
			stmt.setInt(2, s_formula);
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(3, s_kalkulacija_0); // fakcije
			stmt.setDouble(4, s_kalkulacija_1); //fakrab
			stmt.setString(5, s_kalkulacija_16); // ozrab
			stmt.setDouble(6, s_kalkulacija_4); // zavtro1
			stmt.setString(7, s_kalkulacija_17); // oztros1
			stmt.setDouble(8, s_kalkulacija_5); // zavtro2
			stmt.setString(9, s_kalkulacija_18); // oztros2
			stmt.setDouble(10, s_kalkulacija_6); // zavtro3
			stmt.setString(11, s_kalkulacija_19); // oztros3
			stmt.setDouble(12, s_kalkulacija_7); // mpmarza (iznos)
			stmt.setString(13, s_kalkulacija_20); // ozmpmar
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, s_kalkulacija_14);
			a = new BigDecimal(c_pom);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(16, s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(17, s_kalkulacija_8);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, s_jfakvrije);
			stmt.setDouble(20, s_jnabvrije);
			stmt.setDouble(21, s_jrabat);
			stmt.setDouble(22, s_jtros1);
			stmt.setDouble(23, s_jtros2);
			stmt.setDouble(24, s_jtros3);
			stmt.setDouble(25, s_jmpmarza);
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, s_jmpvrije);
			stmt.setDouble(28, tartikli_pet);
			stmt.setDouble(29, tartikli_pet);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
			int i = 0;
			double pom_calc = 0;
			// Adds this line into the totals for its tax code. Column 2 gains the rounded net,
			// column 3 the rounded tax, and column 4 the rounded difference between new and old
			// price times quantity. For prices 10.00 to 12.50 with 4 units, column 4 grows by
			// 10.00.
			for (i = 0; i < wbrojac_por; i++) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
					a = new BigDecimal(c_pom1);
					b = a.setScale(2, a.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);
					a = new BigDecimal(c_pom);
					b = a.setScale(2, a.ROUND_HALF_UP);
					// iznos poreza
					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);
					// ukupna razlika u cijeni za svaki porez
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);
					b = a.setScale(2, a.ROUND_HALF_UP);
					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
			}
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
	 * Inserts the first-receipt line for row w_y into 38 columns. It follows the same calculation
	 * path as update_stavka_primke and also writes the keys, date, article, partner and the record
	 * number in zapisnik.
	 */
	private boolean dodaj_stavku_primke(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_mp ("
					+ " poduzece ,  "
					+ " siftrg   ,  "
					+ " godpri   ,  "
					+ " datpri   ,  "
					+ " bropri   ,  "
					+ " brstapri ,  "
					+ " sifart   ,  "
					+ " sifpart  ,  "
					+ " kolicina ,  "
					+ " formula  ,  "
					+ " fakcije  ,  "
					+ " fakrab   ,  "
					+ " ozrab    ,  "
					+ " zavtro1  ,  "
					+ " oztros1  ,  "
					+ " zavtro2  ,  "
					+ " oztros2  ,  "
					+ " zavtro3  ,  "
					+ " oztros3  ,  "
					+ " mpmarza  ,  "
					+ " ozmpmar  ,  "
					+ " sifpor  ,  "
					+ " jporez   ,  "
					+ " vporez   ,  "
					+ " mpcije   ,  "
					+ " sifoper  ,  "
					+ " jfakvrije,  "
					+ " jnabvrije,  "
					+ " jrabat   ,  "
					+ " jtros1   ,  "
					+ " jtros2   ,  "
					+ " jtros3   ,  "
					+ " jmpmarza ,  "
					+ " stopapor ,  "
					+ " jmpvrije ,  "
					+ " pet      ,  "
					+ " vpet     , "
					+ " zapisnik  "
					+ " ) values ( "
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?"
					+ ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			read_art_za_insert(jt.getValueAt(w_y, 1).toString());
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			// c_pom and c_pom1 are computed from w_mpcije minus pet, and w_mpcije already has pet
			// taken off once. For a new price of 12.60, pet 0.10 and stopa1 25, w_mpcije is 12.50,
			// the split base is 12.40, and c_pom is 2.48.
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString()) - tartikli_pet;
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - tartikli_pet) * w_pstp / 100;
			c_pom1 = (w_mpcije - tartikli_pet) - c_pom;
			BigDecimal a = new BigDecimal(0);
			BigDecimal b = new BigDecimal(0);
			//*****************************************************************
			String[] par = {"", "", "", "", "", "", "",
					"", "", "", "", "", "",
					"", "", "", "", "", "",
					"", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp31p01_1";
			par[7] = jt.getValueAt(w_y, 1).toString();
			par[8] = (new Integer(insert_bropri)).toString();
			par[9] = (new Double(w_mpcije)).toString().trim();
			par[10] = w_datum.getText();
			par[11] = w_poduzece;
			DecimalFormat kune = new DecimalFormat("######0.00");
			par[12] = kune.format(w_mpcije);
			par[13] = "0";
			Mp31p01_Kalk.main(par, f2);
			stmt.setInt(5, insert_bropri);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0);
			stmt.setInt(10, s_formula);
			a = new BigDecimal(c_pom1);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(11, s_kalkulacija_0); // fakcije
			stmt.setDouble(12, s_kalkulacija_1); //fakrab
			stmt.setString(13, s_kalkulacija_16); // ozrab
			stmt.setDouble(14, s_kalkulacija_4); // zavtro1
			stmt.setString(15, s_kalkulacija_17); // oztros1
			stmt.setDouble(16, s_kalkulacija_5); // zavtro2
			stmt.setString(17, s_kalkulacija_18); // oztros2
			stmt.setDouble(18, s_kalkulacija_6); // zavtro3
			stmt.setString(19, s_kalkulacija_19); // oztros3
			stmt.setDouble(20, s_kalkulacija_7); // mpmarza (iznos)
			stmt.setString(21, s_kalkulacija_20); // ozmpmar
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, s_kalkulacija_14);
			a = new BigDecimal(c_pom);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(24, s_kalkulacija_15);
			a = new BigDecimal(w_mpcije);
			b = a.setScale(2, a.ROUND_HALF_UP);
			stmt.setDouble(25, s_kalkulacija_8);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, s_jfakvrije);
			stmt.setDouble(28, s_jnabvrije);
			stmt.setDouble(29, s_jrabat);
			stmt.setDouble(30, s_jtros1);
			stmt.setDouble(31, s_jtros2);
			stmt.setDouble(32, s_jtros3);
			stmt.setDouble(33, s_jmpmarza);
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, s_jmpvrije);
			stmt.setDouble(36, tartikli_pet);
			stmt.setDouble(37, tartikli_pet);
			stmt.setDouble(38, insert_brpromc);
			//------
			int i = 0;
			double pom_calc = 0;
			for (i = 0; i < wbrojac_por; i++) {
				if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {

					a = new BigDecimal(c_pom1);

					b = a.setScale(2, a.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][2]).doubleValue() + b.doubleValue();
					porezi[i][2] = new Double(pom_calc);

					a = new BigDecimal(c_pom);
					b = a.setScale(2, a.ROUND_HALF_UP);

					// iznos poreza
					pom_calc = ((Double) porezi[i][3]).doubleValue() + b.doubleValue();
					porezi[i][3] = new Double(pom_calc);

					// ukupna razlika u cijeni za svaki porez
					a = new BigDecimal((w_mpcije - w_stcije) * w_kolicna);

					b = a.setScale(2, a.ROUND_HALF_UP);

					pom_calc = ((Double) porezi[i][4]).doubleValue() + b.doubleValue();
					porezi[i][4] = new Double(pom_calc);
				}
			}
			Fun.MyDebug(stmt.toString());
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
	 * Writes the price-difference line for row w_y in receipt bropri + 1, updating it if it
	 * exists. Before an update it keeps the stored jmpvrije in old_mpcije, so the stock and trgok
	 * steps replace this row's earlier contribution instead of adding to it.
	 */
	private boolean dodaj_stavku_prim1(int w_y) {
		try {
			ddd = w_datum.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// ----------- read
		try {
			String sql = "select kolicina,jmpvrije    "
					+ "from tprista_mp   "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + (insert_bropri + 1) + " "
					+ "   and brstapri  = " + jt.getValueAt(w_y, 0).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// The jmpvrije stored last time is the amount this row already added to the stock
				// value and to trgok.
				old_mpcije = rs.getDouble("jmpvrije");
				if (!update_stavka_primke1(w_y)) {
					return false;
				}
			} else {
				old_mpcije = 0;
				if (!dodaj_stavku_primke1(w_y)) {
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
	 * Rewrites a difference line. Quantity and all cost fields are zero, formula is 8, and only
	 * two amounts carry value. vporez is the tax part of the price difference times quantity, and
	 * jmpvrije is the difference times quantity, both rounded to 2 decimals. For old 10.00, new
	 * 12.00, 5 units and stopa1 25: difference 2.00, c_pom 0.40, vporez 2.00, jmpvrije 10.00. Both
	 * amounts are also added to w_ukupno_por and w_ukupno.
	 */
	private boolean update_stavka_primke1(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tprista_mp         "
					+ "set kolicina  = ? , "
					+ "        formula   = ? , "
					+ "        fakcije   = ? , "
					+ "        fakrab    = ? , "
					+ "        ozrab     = ? , "
					+ "        zavtro1   = ? , "
					+ "        oztros1   = ? , "
					+ "        zavtro2   = ? , "
					+ "        oztros2   = ? , "
					+ "        zavtro3   = ? , "
					+ "        oztros3   = ? , "
					+ "        mpmarza   = ? , "
					+ "        ozmpmar   = ? , "
					+ "        sifpor    = ? , "
					+ "        jporez    = ? , "
					+ "        vporez    = ? , "
					+ "        mpcije    = ? , "
					+ "        sifoper   = ? , "
					+ "        jfakvrije = ? , "
					+ "        jnabvrije = ? , "
					+ "        jrabat    = ? , "
					+ "        jtros1    = ? , "
					+ "        jtros2    = ? , "
					+ "        jtros3    = ? , "
					+ "        jmpmarza  = ? , "
					+ "        stopapor  = ? , "
					+ "        jmpvrije  = ?     "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + (insert_bropri + 1) + " "
					+ "   and brstapri  = " + jt.getValueAt(w_y, 0).toString());
			read_art_za_insert(jt.getValueAt(w_y, 1).toString());
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;
			c_pom1 = (w_mpcije - w_stcije) - c_pom;
			stmt.setDouble(1, 0); // kolicina
			stmt.setInt(2, 8);    // formula
			stmt.setDouble(3, 0);    // fakcije
			stmt.setDouble(4, 0);    // fakrab
			stmt.setString(5, " ");  // ozrab
			stmt.setDouble(6, 0);    // zavtro1
			stmt.setString(7, " ");  // oztros1
			stmt.setDouble(8, 0);    // zavtro2
			stmt.setString(9, " ");  // oztros2
			stmt.setDouble(10, 0);   // zavtro3
			stmt.setString(11, " "); // oztros3
			stmt.setDouble(12, 0);   // mpmarza (iznos)
			stmt.setString(13, " "); // ozmpmar
			stmt.setInt(14, tartikli_sifpor);
			stmt.setDouble(15, 0);
			stmt.setDouble(16, Fun.round((c_pom * w_kolicna), 2));
			w_ukupno_por += Fun.round((c_pom * w_kolicna), 2);
			stmt.setDouble(17, 0);
			stmt.setString(18, w_operater);
			stmt.setDouble(19, 0);    // jfakvrije
			stmt.setDouble(20, 0);   // jnabvrije
			stmt.setDouble(21, 0); // jrabat
			stmt.setDouble(22, 0);   // jtros1
			stmt.setDouble(23, 0);   // jtros2
			stmt.setDouble(24, 0);   // jtros3
			stmt.setDouble(25, 0);   // jmpmarza
			stmt.setDouble(26, tporstop_stopa1);
			stmt.setDouble(27, Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2));
			w_ukupno += Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promjenjeni");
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
	 * Inserts a new difference line with the same amounts as update_stavka_primke1, plus the keys,
	 * the record date, article, partner, pet and vpet as 0, and the record number in zapisnik.
	 */
	private boolean dodaj_stavku_primke1(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tprista_mp ("
					+ " poduzece ,  "
					+ " siftrg   ,  "
					+ " godpri   ,  "
					+ " datpri   ,  "
					+ " bropri   ,  "
					+ " brstapri ,  "
					+ " sifart   ,  "
					+ " sifpart  ,  "
					+ " kolicina ,  "
					+ " formula  ,  "
					+ " fakcije  ,  "
					+ " fakrab   ,  "
					+ " ozrab    ,  "
					+ " zavtro1  ,  "
					+ " oztros1  ,  "
					+ " zavtro2  ,  "
					+ " oztros2  ,  "
					+ " zavtro3  ,  "
					+ " oztros3  ,  "
					+ " mpmarza  ,  "
					+ " ozmpmar  ,  "
					+ " sifpor  ,  "
					+ " jporez   ,  "
					+ " vporez   ,  "
					+ " mpcije   ,  "
					+ " sifoper  ,  "
					+ " jfakvrije,  "
					+ " jnabvrije,  "
					+ " jrabat   ,  "
					+ " jtros1   ,  "
					+ " jtros2   ,  "
					+ " jtros3   ,  "
					+ " jmpmarza ,  "
					+ " stopapor  ,  "
					+ " jmpvrije  ,  "
					+ " pet       ,  "
					+ " vpet     , "
					+ " zapisnik   "
					+ " ) values ( "
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?"
					+ ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			read_art_za_insert(jt.getValueAt(w_y, 1).toString());
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = (w_mpcije - w_stcije) * w_pstp / 100;
			c_pom1 = (w_mpcije - w_stcije) - c_pom;
			////
			stmt.setInt(5, insert_bropri + 1);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
			stmt.setDouble(9, 0); // kolicina
			stmt.setInt(10, 8);   // formula
			stmt.setDouble(11, 0);    // fakcije
			stmt.setDouble(12, 0);   // fakrab
			stmt.setString(13, " "); // ozrab
			stmt.setDouble(14, 0);   // zavtro1
			stmt.setString(15, " "); // oztros1
			stmt.setDouble(16, 0);   // zavtro2
			stmt.setString(17, " "); // oztros2
			stmt.setDouble(18, 0);    // zavtro3
			stmt.setString(19, " ");   // oztros3
			stmt.setDouble(20, 0);    // mpmarza (iznos)
			stmt.setString(21, " ");   // ozmpmar
			stmt.setInt(22, tartikli_sifpor);
			stmt.setDouble(23, 0);
			stmt.setDouble(24, Fun.round((c_pom * w_kolicna), 2));
			w_ukupno_por += Fun.round((c_pom * w_kolicna), 2);
			stmt.setDouble(25, 0);
			stmt.setString(26, w_operater);
			stmt.setDouble(27, 0);    // jfakvrije
			stmt.setDouble(28, 0);   // jnabvrije
			stmt.setDouble(29, 0); // jrabat
			stmt.setDouble(30, 0);   // jtros1
			stmt.setDouble(31, 0);   // jtros2
			stmt.setDouble(32, 0);   // jtros3
			stmt.setDouble(33, 0);   // jmpmarza
			stmt.setDouble(34, tporstop_stopa1);
			stmt.setDouble(35, Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2));
			stmt.setDouble(36, 0);
			stmt.setDouble(37, 0);
			stmt.setDouble(38, insert_brpromc);
			w_ukupno += Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2);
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
	 * Records the value change in trgok. citaj_brojtk first reloads insert_brojtk from the second
	 * receipt header. The trgok row with that number is inserted when missing and updated
	 * otherwise, so one trgok entry collects the differences of all rows.
	 */
	private boolean dodaj_u_tk(int w_y) {
		try {
			if (!citaj_brojtk()) {
				return false;
			}
			// citanje old vrijednost trgok (ako promijeni primku)
			old_tk = 0;
			String sql = "select mpvrije                "
					+ "from trgok                 "
					+ "where poduzece  = " + w_poduzece + " "
					+ "               and siftrg    = " + w_trgovina + " "
					+ "               and godina    = " + w_godina + " "
					+ "               and redbr     = " + insert_brojtk;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				old_tk = rs.getDouble("mpvrije");
				if (!update_tk(w_y, old_tk)) {
					return false;
				}
			} else {
				if (!dodaj_tk(w_y)) {
					return false;
				}
				old_tk = 0;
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
	 * Inserts the trgok entry by position, so the 15 values must follow the table's column order.
	 * Parameter 7 links it to receipt bropri + 1, parameter 8 names the record number, parameter
	 * 11 holds the current row's rounded difference value, and the other amounts are 0.
	 */
	private boolean dodaj_tk(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into trgok values ( "
					+ " ?,?,?,?,?,   ?,?,?,?,?,  ?,?,?,?,?   )");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, insert_brojtk);
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(6, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(7, insert_bropri + 1);
			try {
				stmt.setString(8, "Zapisnik broj " + Integer.toString(insert_brpromc));
			} catch (Exception sqlf) {
				stmt.setString(8, "Nesto nije uredu s brojem zapisnika");
			}
			// The row is read again from the table; here the difference uses the full prices, with
			// no pet taken off.
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(9, 0);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, (Fun.round(((w_mpcije - w_stcije) * w_kolicna), 2)));
			stmt.setDouble(12, 0);
			stmt.setInt(13, 1);
			stmt.setInt(14, 0);
			stmt.setInt(15, 0);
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
	 * Sets mpvribez and vpor to 0 and mpvrije to old_tk minus old_mpcije plus this row's
	 * difference. Rows with differences 10.00 and 6.00 give 10.00 from dodaj_tk and then 16.00.
	 * When the record is posted again and the first row's difference goes from 10.00 to 12.00,
	 * 16.00 becomes 18.00.
	 */
	private boolean update_tk(int w_y, double old_tk) {
		try {
			PreparedStatement stmt = con.prepareStatement("update trgok          "
					+ "set  mpvribez\t= ? ,         "
					+ "vpor\t    = ? ,         "
					+ "mpvrije\t= ?     "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and redbr     = " + insert_brojtk);
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(1, 0);
			stmt.setDouble(2, 0);
			double apom = old_tk - old_mpcije + ((w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(3, Fun.round(apom, 2));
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
	 * Updates the store price list unless the sifprom flag tvrprom_dalicije is 1. Dates are
	 * compared as yyyymmdd integers: day 5 of month 3 in year Y becomes Y*10000 + 305. An existing
	 * price is replaced only when its date is not later than the record date, and a missing price
	 * row is inserted. If the stored date cannot be parsed, i2 stays 0 and the price is replaced.
	 */
	private boolean dodaj_cijenu(int w_y) {
		// update cijena
		// 1 - prova da vidi da li je dalice, pa ako jeste zavrsi rad
		if (tvrprom_dalicije == 1) {
			return true;
		}
		try {
			// da mogu pokrit razlicite trg u istom poduzecu
			String sql = "select datpri       "
					+ "from tcijene       "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// broj matici za usporedbu
			int i1 = 0;
			int i2 = 0;
			i1 = Integer.parseInt(dyear) * 10000
					+ Integer.parseInt(dmonth) * 100
					+ Integer.parseInt(dday);
			// ako postoji zapis provjeri datum i ako je stariji radi upd
			if (rs.next()) {
				try {
					novi_datum = rs.getString(1);
					dyear = novi_datum.substring(0, 4);
					dmonth = novi_datum.substring(5, 7);
					dday = novi_datum.substring(8);
					i2 = Integer.parseInt(dyear) * 10000
							+ Integer.parseInt(dmonth) * 100
							+ Integer.parseInt(dday);
				} catch (Exception ep) {
					;
				}
				// Equal dates also update, so posting a record again on the same date rewrites the
				// price it set before.
				if (i2 <= i1) // update postojece cijene
				 if (!upd_cije(w_y)) {
						return false;
					}
			} else if (!ins_cije(w_y)) {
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
	 * Inserts a tcijene row by position: company, store, article, receipt bropri, the row number
	 * as line, and the record date. Parameters 7 and 8 take s_kalkulacija_8 and s_kalkulacija_8
	 * minus pet minus s_kalkulacija_15, the values upd_cije binds to cijena1 and cijena2. The
	 * values list has 12 slots with a literal null in the eleventh, so parameter 11 fills the
	 * twelfth column.
	 */
	private boolean ins_cije(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tcijene values ( "
					+ "?,?,?,?,?,?,?,?,?,?,null,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setDouble(7, s_kalkulacija_8);
			stmt.setDouble(8, (s_kalkulacija_8 - tartikli_pet) - s_kalkulacija_15);
			stmt.setDouble(9, 0);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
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
	 * Points the existing price at the new receipt line and date, sets cijena1 and cijena2 the
	 * same way as ins_cije, and clears cijena3 and flag.
	 */
	private boolean upd_cije(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tcijene         "
					+ "set bropri   = ?  , "
					+ "     brstapri = ?  , "
					+ "     datpri   = ?  , "
					+ "     cijena1  = ?  , "
					+ "     cijena2  = ?  , "
					+ "     cijena3  = ?  , "
					+ "     flag     = ?    "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and sifart    = ?");
			stmt.setInt(1, insert_bropri);
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setDouble(4, s_kalkulacija_8);
			stmt.setDouble(5, (s_kalkulacija_8 - tartikli_pet) - s_kalkulacija_15);
			stmt.setDouble(6, 0);
			stmt.setInt(7, 0);
			stmt.setLong(8, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			stmt.executeUpdate();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Adjusts the article's stock row for this store and year. The tzalihe_* fields are zeroed and
	 * then filled from the row; the row is then updated, or inserted when missing.
	 */
	private boolean dodaj_zalihe(int w_y) {
		try {
			String sql = "select kolzal ,             "
					+ "            vrizal ,             "
					+ "            kolula ,             "
					+ "            vriula ,             "
					+ "            razlcije        "
					+ "from tzalihe_mp     "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godzal    = " + w_godina + " "
					+ "   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolula = 0;
			tzalihe_vriula = 0;
			tzalihe_razlcije = 0;
			if (rs.next()) {
				// read
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolula = Double.parseDouble(rs.getString(3));
				tzalihe_vriula = Double.parseDouble(rs.getString(4));
				tzalihe_razlcije = Double.parseDouble(rs.getString(5));
				if (!upd_zalihe(w_y)) {
					return false;
				}
			} else if (!ins_zalihe(w_y)) {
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
	 * Inserts a stock row with zero quantities. Columns 9 and 14 both hold the unrounded price
	 * difference times quantity, column 15 gets the record date, and columns 5 and 16 are null.
	 * The binding order follows the table's column order.
	 */
	private boolean ins_zalihe(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ( "
					+ " ?,?,?,?,?,   ?,?,?,?,?,  ?,?,?,?,?,  ?)");
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			stmt.setInt(4, Integer.parseInt(w_godina));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(5, null);
			} catch (Exception sqlf) {
				;
			}
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, 0);
			stmt.setDouble(9, (w_mpcije - w_stcije) * w_kolicna);
			stmt.setDouble(10, 0);
			stmt.setDouble(11, 0);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setDouble(14, (w_mpcije - w_stcije) * w_kolicna);
			// vrijeme ulaza - datum transakcije
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(16, null);
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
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
	 * Leaves quantities unchanged and moves vrizal and razlcije by the new row difference minus
	 * old_mpcije; zadulaz gets the record date. For vrizal 500.00, old_mpcije 10.00 and a new
	 * difference of 12.00, vrizal becomes 502.00.
	 */
	private boolean upd_zalihe(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    set "
					// trenutna kolicina se ne mijenja, samo vrijednost
					+ "                 vrizal = ?,      "
					+ "razlcije = ?,     "
					+ "zadulaz = ?   "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godzal    = " + w_godina + " "
					+ "   and sifart    = ?");
			stmt.setLong(4, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(1, tzalihe_vrizal - old_mpcije + ((w_mpcije - w_stcije) * w_kolicna));
			stmt.setDouble(2, tzalihe_razlcije - old_mpcije + ((w_mpcije - w_stcije) * w_kolicna));
			// vrijeme ulaza art
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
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
	 * Writes the record line keyed by brpromc and redbr = row number, updating it when it exists.
	 * read_art_za_insert runs first because both branches bind tartikli_sifpor and use
	 * tporstop_stopa1.
	 */
	private boolean dodaj_zapisnik(int w_y) {
		// da vidi postoji li vec stavka zapisnika
		try {
			String sql = "select *             "
					+ "from tpromc       "
					+ "where poduzece  = "
					+ w_poduzece
					+ " and siftrg    = "
					+ w_trgovina
					+ " and godina    = "
					+ w_godina
					+ " and brpromc   = "
					+ insert_brpromc
					+ " and redbr     = "
					+ jt.getValueAt(w_y, 0).toString();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			read_art_za_insert(jt.getValueAt(w_y, 1).toString());
			// ako postoji update inace insert
			if (rs.next()) {
				if (!upd_zapisnik(w_y)) {
					return false;
				}
			} else if (!ins_zapisnik(w_y)) {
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
	 * Stores one record line: old and new price, and their values at the row quantity. vporez is
	 * the tax part of the value difference. For old 10.00, new 12.00, 5 units and stopa1 25:
	 * stvrije 50.00, novvrije 60.00, w_pstp 20, vporez 2.00, unrounded. bropri1 and brstapri1 are
	 * 0; bropri2 and brstapri2 point at the first receipt's line. Only the line with redbr 1 keeps
	 * the comment text.
	 */
	private boolean ins_zapisnik(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("insert into tpromc ("
					+ " poduzece  ,  "
					+ " siftrg    ,  "
					+ " godina    ,  "
					+ " sifprom   ,  "
					+ " brpromc   ,  "
					+ " redbr     ,  "
					+ " sifart    ,  "
					+ " datum     ,  "
					+ " sifpor    ,  "
					+ " bropri1   ,  "
					+ " brstapri1 ,  "
					+ " bropri2   ,  "
					+ " brstapri2 ,  "
					+ " kolinv    , "
					+ " stcije    , "
					+ " stvrije   , "
					+ " novcije   , "
					+ " novvrije  , "
					+ " vstopapor , "
					+ " vporez    , "
					+ " komentar   "
					+ " ) values ( "
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?,"
					+ "?,?,?,?,?, ?"
					+ ")");
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_trgovina));
			stmt.setInt(3, Integer.parseInt(w_godina));
			stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(5, insert_brpromc);
			stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 1).toString()));
			try {
				ddd = w_datum.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(9, tartikli_sifpor);
			stmt.setInt(10, 0);
			stmt.setInt(11, 0);
			// bropri2
			stmt.setInt(12, insert_bropri);
			// brstapri2
			stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			// kolinv
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(14, w_kolicna);
			////  stcije
			stmt.setDouble(15, w_stcije);
			//// stvrij
			stmt.setDouble(16, w_stcije * w_kolicna);
			//// novcije
			stmt.setDouble(17, w_mpcije);
			//// novvrij
			stmt.setDouble(18, w_mpcije * w_kolicna);
			// vstopapor, vporez
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) * w_pstp / 100;
			c_pom1 = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) - c_pom;
			stmt.setDouble(19, tporstop_stopa1);
			stmt.setDouble(20, c_pom);
			// Komentar samo za prvu stavku
			int pom_redbr = Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim());
			if (pom_redbr == 1) {
				stmt.setString(21, w_komentar.getText());
			} else {
				stmt.setString(21, "");
			}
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
	 * Writes the same values as ins_zapisnik into an existing line; again only redbr 1 gets the
	 * comment, and other lines get an empty string.
	 */
	private boolean upd_zapisnik(int w_y) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tpromc    set "
					+ "                 sifpor    = ?,      "
					+ "kolinv    = ?,      "
					+ "stcije    = ?,      "
					+ "stvrije   = ?,      "
					+ "novcije   = ?,      "
					+ "novvrije  = ?,      "
					+ "vstopapor = ?,      "
					+ "vporez    = ?,      "
					+ "komentar  = ?   "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and brpromc   = " + insert_brpromc + " "
					+ "   and redbr     = " + jt.getValueAt(w_y, 0).toString());
			stmt.setInt(1, tartikli_sifpor);
////  kolicina
			w_kolicna = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			w_stcije = Double.parseDouble(jt.getValueAt(w_y, 3).toString());
			w_mpcije = Double.parseDouble(jt.getValueAt(w_y, 4).toString());
			stmt.setDouble(2, w_kolicna);
			////  stcije
			stmt.setDouble(3, w_stcije);
			//// stvrij
			stmt.setDouble(4, w_stcije * w_kolicna);
			//// novcije
			stmt.setDouble(5, w_mpcije);
			//// novvrij
			stmt.setDouble(6, w_mpcije * w_kolicna);
			// vstopapor, vporez
			w_pstp = 100 * tporstop_stopa1 / (100 + tporstop_stopa1);
			c_pom = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) * w_pstp / 100;
			c_pom1 = ((w_mpcije * w_kolicna) - (w_stcije * w_kolicna)) - c_pom;
			stmt.setDouble(7, tporstop_stopa1);
			stmt.setDouble(8, c_pom);

			int pom_redbr = Integer.parseInt(jt.getValueAt(w_y, 0).toString().trim());
			if (pom_redbr == 1) {
				stmt.setString(9, w_komentar.getText());
			} else {
				stmt.setString(9, "");
			}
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
	 * Locks the header after a posting or a reopen. The editable state of w_datum serves as the
	 * mode flag: insert_all and isCellEditable treat a non-editable date as an existing record.
	 * w_sifprom stays editable so Prom. gl. can change it.
	 */
	private boolean protect_glava() {
		// u update modu
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_brpromc.setEditable(false);
		w_datum.setEditable(false);
		w_nazprom.setEditable(false);
		return true;
	}

	/**
	 * Reads the name of the fixed store again; the table rows and the record number stay as they
	 * are.
	 */
	private boolean clear_all() {
		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,"
					+ "        t2.nazpart1    "
					+ "from ttrgovin t1 ,tpartner t2 "
					+ "where t1.poduzece = "
					+ w_poduzece.trim() + " "
					+ "and   t2.poduzece = "
					+ w_poduzece.trim() + " "
					+ "and   t1.siftrg   = "
					+ w_trgovina.trim() + " "
					+ "and   t1.sifpart = t2.sifpart "
					+ " order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_naztrg.setValue(rs.getString(4));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");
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
	 * Loads record insert_brpromc into the table, joined with tvrprom for the sifprom name and
	 * ordered so lines come last in the sort. For each line, ctrl_art first fills name, current
	 * price and stock; the saved quantity, old price and new price then overwrite columns 5, 3 and
	 * 4. The comment comes from redbr 1.
	 */
	private boolean citaj_zapisnik() {
		// citanje zapisnika
		try {
			String sql = "select                t1.poduzece   ,    "
					+ "  t1.siftrg     ,     "
					+ "  t1.godina     ,     "
					+ "  t1.sifprom    ,     "
					+ "  t1.brpromc    ,     "
					+ "  t1.redbr      ,     "
					+ "  t1.sifart     ,     "
					+ "  t1.datum      ,     "
					+ "  t1.sifpor     ,     "
					+ "  t1.bropri1    ,     "
					+ "  t1.brstapri1  ,     "
					+ "  t1.bropri2    ,     "
					+ "  t1.brstapri2  ,     "
					+ "  t1.kolinv     ,     "
					+ "  t1.stcije     ,     "
					+ "  t1.stvrije    ,     "
					+ "  t1.novcije    ,     "
					+ "  t1.novvrije   ,     "
					+ "  t1.vstopapor  ,     "
					+ "  t1.vporez     ,     "
					+ "  t1.komentar   ,     "
					+ "  t2.nazprom        "
					// tabele
					+ "from tpromc t1,tvrprom t2    "
					+ "where   t1.poduzece = " + w_poduzece + " "
					+ "and   t1.godina   = " + w_godina + " "
					+ "and   t1.siftrg   = " + w_trgovina + " "
					+ "and   t1.sifprom  = t2.sifprom "
					+ "and   t1.poduzece = t2.poduzece "
					+ "and   t1.brpromc  = " + insert_brpromc + " "
					+ " order by 1,2,3,5,6 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false) {
					break;
				}
				if (Fun.myGetInt(rs, "redbr") == 1) {
					w_komentar.setText(rs.getString("komentar"));
				}
				w_datum.setValue(new Date());
				try {
					w_datum.setValue(datpom.parse(rs.getString("datum")));
				} catch (Exception sqlf) {
					w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
				}
				w_brpromc.setValue(new Integer(insert_brpromc));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString("sifprom"))));
				w_nazprom.setValue(rs.getString("nazprom"));
				jt.setValueAt(new Integer(Integer.parseInt(rs.getString("sifart"))), i, 1);
				ctrl_art(jt.getValueAt(i, 1).toString(), i);
				jt.setValueAt(new Double(rs.getDouble("kolinv")), i, 5);
				jt.setValueAt(new Double(rs.getDouble("stcije")), i, 3);
				jt.setValueAt(new Double(rs.getDouble("novcije")), i, 4);
				// Every line carries the same bropri2, so after the loop insert_bropri addresses
				// this record's receipts for later updates and for citaj_brojtk.
				insert_bropri = rs.getInt("bropri2");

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
	 * Reads brtrgok from the second receipt header (bropri + 1) into insert_brojtk; returns false
	 * when that header does not exist.
	 */
	private boolean citaj_brojtk() {
		// da mogu pokrit razlicite trg u istom poduzecu
		try {
			String sql = "select brtrgok     "
					+ "from tprigla_mp   "
					+ "where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + (insert_bropri + 1);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				insert_brojtk = rs.getInt("brtrgok");
				rs.close();
				stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Nestala je glava primke " + insert_bropri));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}

	private boolean promijeni_glave() {
		// glava primke s novim cijenama
		try {
			PreparedStatement stmt = con.prepareStatement("update    tprigla_mp   set sifprom = "
					+ w_sifprom.getText().trim()
					+ " where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + insert_bropri);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// glava primke za knjizenje
		try {
			PreparedStatement stmt = con.prepareStatement("update    tprigla_mp   set sifprom = "
					+ w_sifprom.getText().trim()
					+ " where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godpri    = " + w_godina + " "
					+ "   and bropri    = " + (insert_bropri + 1));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// zapisnik
		try {
			PreparedStatement stmt = con.prepareStatement("update    tpromc   set sifprom = "
				+ w_sifprom.getText().trim()
						+ " where poduzece  = " + w_poduzece + " "
						+ "   and siftrg    = " + w_trgovina + " "
						+ "   and godina    = " + w_godina + " "
						+ "   and brpromc   = " + insert_brpromc );
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		// komentar zapisnika (prva stavka)
		try {
			PreparedStatement stmt = con.prepareStatement("update    tpromc   set komentar = ?"
					+ " where poduzece  = " + w_poduzece + " "
					+ "   and siftrg    = " + w_trgovina + " "
					+ "   and godina    = " + w_godina + " "
					+ "   and brpromc   = " + insert_brpromc + " "
					+ "   and redbr     = 1 ");
			stmt.setString(1, w_komentar.getText().trim());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Promjenjena glava zapisnika !"));
		return true;
	}

	/**
	 * Builds the tax accumulator. It counts tporez rows first, so the array has one row per tax
	 * code in sifpor order. Each name is cut to 30 characters, and shorter names are kept whole
	 * through the catch. Columns 2 to 4 start as Double zeros.
	 */
	public Object[][] getPorezi() {
		Object[][] results = new Object[wbrojac][5];
		try {
			String sql = "select sifpor,       nazpor   "
					+ "from tporez             "
					+ "where poduzece = " + w_poduzece.trim() + " "
					+ "order by sifpor  ";
			String sql_count = "select count(*) from tporez  "
					+ "where poduzece = " + w_poduzece.trim() + " ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac_por = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			results = new Object[wbrojac_por][5];
			int i = 0;
			double a = 0;
			for (i = 0; i < wbrojac_por; i++) {
				if (rs.next() == false) {
					break;
				}
				results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
				try {
					results[i][1] = rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
					results[i][1] = rs.getString(2);
				}
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Shows a modal warning dialog and waits until the user confirms. The listener hides the
	 * dialog when the option pane's value changes, and closing the window is disabled, so only the
	 * button ends it.
	 */
	private static void Greska(String errmsg) {
		JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}
			}

		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Creates 999 blank rows. Column 0 holds the strings "1" to "999", which the posting steps
	 * parse as line numbers.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		final Object[][] results = new Object[wbrojac][6];
		int i = 0;
		double a = 0;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = (new Integer(i + 1)).toString();
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
			results[i][5] = new Double(a);
		}
		return results;
	}

	/**
	 * Opens the calculation screen for the article last loaded by read_art_1, passing its receipt
	 * number, line and date from the kalk_* fields.
	 */
	private boolean call_kalk() {
		String[] par = {"", "", "", "", "", "", "",
				"", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		try {
			par[6] = w_operater;
			par[7] = kalk_sifart;
			par[8] = kalk_bropri;
			par[9] = kalk_brstapri;
			par[10] = kalk_datpri;
			Mp25p01_KalkVP_scr.main(par);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		return true;
	}

	/**
	 * Reads this program's tchk setting. Without a row, w_dali_kalkulacija stays 0 and the
	 * calculation screen never opens.
	 */
	private boolean read_chk() {
		try {
			String sql = "select * from tchk where  poduzece     = "
					+ w_poduzece
					+ " and program  = 'Mp31p01_1' "
					+ " order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_kalkulacija = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	//===================================================================================================

	class DecimalRenderer extends DefaultTableCellRenderer {

		/**
		 * Formatter used for every cell in the column. Values are cast to Double, so a cell
		 * holding any other type would throw while painting.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(RIGHT);  // right aligned tables
		}

		/**
		 * Null shows as empty text; 1234.5 with the pattern "##,###,##0.00" shows as 1,234.50,
		 * with grouping and decimal signs taken from the default locale.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	// Editor za sifru artikla (ili bar kod)
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {

		/**
		 * One text field serves every article cell. It is published as p_artikal so the Artikli
		 * picker can receive it.
		 */
		JComponent component = new JTextField();

		/**
		 * Opening the editor enables the Artikli button, moves w_editor from 0 to 1, and clears
		 * w_editor1.
		 */
		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected,
				int rowIndex, int vColIndex) {
			Fun.registerEnter(component); // ENTER registration
			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			if (w_editor == 0) {
				w_editor = 1;
			}
			w_editor1 = 0;
			p_artikal = component;
			return component;
		}

		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}

		/**
		 * Commits only a non-empty code that ctrl_art resolves. ctrl_art writes name, price and
		 * stock into the row before the editor closes. A refused code keeps the editor open, with
		 * the error shown on the status line.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			// control columns 1 ------------------------
			if (ctrl_art((String) s, jt.getEditingRow()) == false) {
				return false;
			}
			wartikli.setEnabled(false);
			w_y = jt.getEditingRow();
			if (w_editor == 1) {
				w_editor = 2;
			}
			return super.stopCellEditing();
		}
	}

	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected,
				int rowIndex, int vColIndex) {
			Fun.registerEnter(component); // ENTER registration
			// A zero price opens as an empty field, so the user can type without first deleting
			// 0.00.
			if ((Double) value == 0.00) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText().trim();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * Refuses negative prices; text that does not parse counts as 0 and is accepted.
		 */
		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText().trim();
			double pom = 0;
			try {
				pom = MyDouble.parseDouble(s);
			} catch (Exception e) {
			}
			if (pom < 0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Cijena ne mo\u017ee biti negativna !!!! "));
				return false;
			}
			return super.stopCellEditing();
		}
	}

	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected,
				int rowIndex, int vColIndex) {
			Fun.registerEnter(component); // ENTER registration
			if ((Double) value == 0.00) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;
		}

		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		/**
		 * Keeps the typed quantity in tartikli_kolicina and moves w_y to the next row, since
		 * quantity is the last entry of a row.
		 */
		public boolean stopCellEditing() {
			String s = ((JTextField) component).getText();
			tartikli_kolicina = MyDouble.parseDouble(s);
			w_y = w_y + 1;
			return super.stopCellEditing();
		}
	}

	//===================================================================================================

	public static void main(String[] args) {
		// Entry point. It copies the context from args, loads settings through IniXml with
		// fallbacks such as "N/A" and the dd/MM/yyyy date format, and opens the shared connection
		// before building the window, because the constructor queries at once. Closing the window
		// closes the connection.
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
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class by name makes it available to DriverManager for the
				// configured URL; a failure is printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Mp31p01_1 tf = new Mp31p01_1(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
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

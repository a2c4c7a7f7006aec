/*
 * Shows a Swing window listing up to 200 primka header rows from tprigla_vp for one company,
 * skladiste and year, newest number first, and opens the related edit, search, print, archive and
 * status windows from its buttons. main stores the seven start arguments in static fields, opens
 * the JDBC connection and builds the frame. The constructor reads per-company settings that decide
 * whether a Komentar column is shown and whether the RIBA buttons and colours are active.
 * getFileStats turns the query result into row vectors whose order must match vnames, and
 * pomrefresh reloads them and reapplies widths and renderers. Edits pass citaj_primku_glavu first,
 * which refuses rows marked as controlled or whose tprod_list status is 1. Nearly all state is
 * static, so every instance shares one table, filter, connection and parameter set.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.test.Blue;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The static fields hold the table, filter text, connection and start parameters so the static
 * query method, the listeners and pomrefresh_s all see the same values; the instance RIBA fields
 * are read by the renderer classes declared at the end.
 */
public class Vp02p01 extends MyJFrame{

	// varijable koje su bitne za sve funkcije ...
	public static String w_prghelp = "Vp02p01";
	/**
	 * Filled by main from IniXml.opcije, with "N/A" for a missing key; helpDirectory is the folder
	 * from which the help button opens w_prghelp plus ".pdf".
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Appended verbatim to the end of the inner query; its 200 must agree with wbrojac and with
	 * row index 199 read by the Nazad button, or paging skips rows or stops working.
	 */
	public static String w_limit = " limit 200";

	// parametri za fakturiranje
	public int w_riba = 0;
	/**
	 * Up to three sifprom codes that the RIBA checks accept; each is 0 when its setting is missing
	 * or not numeric, and a 0 here also matches a row whose sifprom text fails to parse, because
	 * those checks start from 0.
	 */
	public int w_riba_sifprom = 0;
	public int w_riba_sifprom1 = 0;
	public int w_riba_sifprom2 = 0;
	/**
	 * Read from the RIBA/TIPPART setting and trimmed, or a single space when the lookup or trim
	 * throws.
	 */
	public String w_riba_tippart = "";
	/**
	 * Row backgrounds for RIBA rows whose status_cfr is negative, zero or positive, taken from
	 * FunColor after Init_Desktop_Color has run for the company.
	 */
	public Color w_riba_error;
	public Color w_riba_0;
	public Color w_riba_ok;

	// varijable potrebne za napraviti vezu
	public static Connection con;

	/**
	 * Row cap for the read loop in getFileStats, set to 200 on every call.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table where handlers put prompts and results; it is created late in
	 * the constructor, so nothing may write to it before then.
	 */
	protected static JLabel poruka;

	/**
	 * Pasted into the inner query right after the fixed join conditions, so each must be empty or
	 * begin with " and ". sql_where is set by the Pocetak and Nazad buttons; sql_filter is read
	 * but never set in this class.
	 */
	public static String sql_where = "";
	public static String sql_filter = "";
	// parametri programa
	public static String w_poduzece = "0";
	/**
	 * This field and its neighbours hold main's arguments 0 to 5 and are copied into par[0..5] for
	 * each child window, except that the archive call swaps skladiste and trgovina and the control
	 * calls pass "1" in place of w_nivo.
	 */
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	/**
	 * args[6]; child windows get it in par[6], overwriting the program name put there first.
	 */
	public static String w_operater = "";
	/**
	 * Broj primke of the first and the last row read by the latest getFileStats call.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";
	// imam dvije checkiranje varijable selekcije paramateri
	public static int w_skracena = 0;
	/**
	 * Print layout flags from tchk: w_skracena from the fourth row, w_superskracena from the
	 * eleventh; a nonzero w_superskracena selects Vp02p01_42 ahead of w_skracena selecting
	 * Vp02p01_41.
	 */
	public static int w_superskracena = 0;
	/**
	 * When 1 the print button asks first whether to make the long print; read_chk sets it to 1
	 * whenever a fifth tchk row exists.
	 */
	public static int w_dalipitati = 1;
	/**
	 * Filled by both confirmation dialogs from their checkbox and written into ctrl_status by
	 * update_status_selected.
	 */
	public static int w_dali_kontrolirana = 0;
	/**
	 * Setting 10 of Vp02p01; 0 hides and disables the donation print button.
	 */
	public int w_dali_donacija = 0;
	/**
	 * Setting 11; when 1 a Komentar column is inserted at index 5, which shifts every later column
	 * index by one in the headers, row vectors, widths, renderers and cell lookups.
	 */
	public static int w_dali_komentar_na_4 = 0;
	/**
	 * Setting 14; when 1 the query adds ukupno, the sum of kolicina times mpcije from tprista_vp
	 * for each primka, which fills the Iznos column.
	 */
	public static int w_dali_suma_komentar = 0;

	JFrame f1;
	/**
	 * Set to the most recently built window in the constructor; pomrefresh_s refreshes through it.
	 */
	public static Vp02p01 frame;
	/**
	 * Shared table; it starts with a model built from the constructor's vectors and after the
	 * first pomrefresh uses _model.
	 */
	static JTable jt;
	/**
	 * Column headers, 12 or 13 of them depending on w_dali_komentar_na_4; every row vector from
	 * getFileStats must have the same length and order.
	 */
	static Vector vnames;
	/**
	 * Shared model that pomrefresh fills and installs into jt in place of the constructor's model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Passed to every print program as par[10]; DaNe_Kontrola_Dialog_2 resets it to 0.
	 */
	public static int w_dali_euro = 0;

	/**
	 * Builds the window from settings, the first page of rows, the table, the buttons and the
	 * layout; con and the w_ parameters must already be set, as main does, because settings and
	 * rows are read during construction.
	 */
	public Vp02p01()
	{
		super.setTitle("Prijemni list - veleprodaja");
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);

		// Stored before any reads so pomrefresh_s works as soon as a child window is opened.
		frame = this;
		// brisem skroz ono sa exit page ...........
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		// Must run before the print button is used, since it sets w_skracena, w_dalipitati and
		// w_superskracena; it catches its own errors and never stops the constructor.
		read_chk();

		//dali je fakturiranje
		try {
			// RIBA/PRODAJNI_LIST equal to 1 turns on the tprod_list buttons, the sifprom checks
			// and the status_cfr colours; any lookup, trim or parse failure gives 0.
			w_riba = Integer.parseInt( Fun.GetCheck(con, w_poduzece, "RIBA", "PRODAJNI_LIST").trim() );
		} catch (Exception e) {
			w_riba = 0;
		}

		//dali je fakturiranje
		try {
			w_riba_sifprom = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "RIBA", "SIFPROM").trim());
		} catch (Exception e) {
			w_riba_sifprom = 0;
		}
		//dali je fakturiranje
		try {
			w_riba_sifprom1 = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "RIBA", "SIFPROM1").trim());
		} catch (Exception e) {
			w_riba_sifprom1 = 0;
		}
		//dali je fakturiranje
		try {
			w_riba_sifprom2 = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "RIBA", "SIFPROM2").trim());
		} catch (Exception e) {
			w_riba_sifprom2 = 0;
		}
		//dali je fakturiranje
		try {
			w_riba_tippart = Fun.GetCheck(con, w_poduzece, "RIBA", "TIPPART").trim();
		} catch (Exception e) {
			w_riba_tippart = " ";
		}
	    // Outside any try, so w_poduzece must be a numeric string or the NumberFormatException
	    // leaves the constructor.
	    FunColor.Init_Desktop_Color( Integer.parseInt( w_poduzece ));
		w_riba_error = FunColor.C_desk_a_1;
	    w_riba_0 = FunColor.C_desk_e_2;
	    w_riba_ok = FunColor.C_desk_c_1 ;

		//dali je donacija
		w_dali_donacija = Fun.GetChk(con, w_poduzece, "Vp02p01", 10);
		// These flags are read before getFileStats because they decide whether the query adds
		// ukupno and whether each row carries komentar.
		w_dali_komentar_na_4 = Fun.GetChk(con, w_poduzece, "Vp02p01", 11);
		w_dali_suma_komentar = Fun.GetChk(con, w_poduzece, "Vp02p01", 14);

		// First page with the current sql_where and sql_filter; a null result from a failed query
		// gives the JTable an empty model, since DefaultTableModel treats a null data vector as
		// empty.
		Vector stats = getFileStats();
		// The two header lists differ only by Komentar at index 5; keep them in step with the row
		// layout in getFileStats and the column indexes used by renderers and handlers.
		if ( w_dali_komentar_na_4 == 0 )
		  {
			vnames = new Vector<String>();
			vnames.add(Fun.Convert("Broj \nprimke"));
			vnames.add(Fun.Convert("Datum \nprimke"));
			vnames.add(Fun.Convert("Partner"));
			vnames.add(Fun.Convert("Naziv partnera"));
			vnames.add(Fun.Convert("Iznos"));
			vnames.add(Fun.Convert("Vrsta \nprometa"));
			vnames.add(Fun.Convert("Naziv vrste prometa"));
			vnames.add(Fun.Convert("Dostavnica"));
			vnames.add(Fun.Convert("Datum \ndostavnice"));
			vnames.add(Fun.Convert("Status"));
			vnames.add(Fun.Convert("Operater"));
			vnames.add(Fun.Convert("Prodajni \nlist"));
		  }
		else
		  {
			vnames = new Vector<String>();
			vnames.add(Fun.Convert("Broj \nprimke"));
			vnames.add(Fun.Convert("Datum \nprimke"));
			vnames.add(Fun.Convert("Partner"));
			vnames.add(Fun.Convert("Naziv partnera"));
			vnames.add(Fun.Convert("Iznos"));
			vnames.add(Fun.Convert("Komentar"));
			vnames.add(Fun.Convert("Vrsta \nprometa"));
			vnames.add(Fun.Convert("Naziv vrste prometa"));
			vnames.add(Fun.Convert("Dostavnica"));
			vnames.add(Fun.Convert("Datum \ndostavnice"));
			vnames.add(Fun.Convert("Status"));
			vnames.add(Fun.Convert("Operater"));
			vnames.add(Fun.Convert("Prodajni \nlist"));
		  }


		// All cells are read-only, so a double click reaches the mouse listener instead of
		// starting a cell editor.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
	    jt.addMouseListener(new MouseAdapter() {
		   public void mouseClicked(MouseEvent e) {
			// Only the second click of a double click acts; the first click has already selected
			// the row.
			if (e.getClickCount() > 1) {
				// ovdje ima doubleclicka

				int yk = jt.getSelectedRow();
				// Nine entries: 0 to 5 the start parameters, 6 the operater, 7 the broj primke and
				// 8 the toString of column 1, which is Date.toString because that column holds a
				// Date.
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();

						// provjeri smije li se primka mijenjati
						if ( !citaj_primku_glavu(par) ) {
							return;
						}

						// pozovi ispravak
					    new Vp02p01_1();
						// Opens the editing window with par, the same call the Ispravak button
						// makes; the status line is cleared after it returns.
						Vp02p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		}

		});

		// Added to the default content pane here, but setContentPane later replaces that pane and
		// jsp is added again under XmFormLayout.
		JScrollPane jsp = new JScrollPane(Vp02p01.jt);
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 800, 800);

		// Multiline header
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    // Bold 15-point header font, taller than the cell font, for the two-line headers.
	    jt.getTableHeader().setFont(pomfont);
	    // Reordering is off so view and model column indexes stay equal, which the hard-coded
	    // getValueAt indexes in the handlers and renderers depend on.
	    jt.getTableHeader().setReorderingAllowed(false);
		// A shared MultiLineHeaderRenderer is set on every column because the header texts contain
		// line breaks.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// sirine kolona
		if ( w_dali_komentar_na_4 == 0 )
		{
		// Preferred widths in pixels per column; the 13-column branch below adds a 200-pixel
		// Komentar column at index 5 and moves the rest one place right.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);

		// Formats a double with grouping and exactly two decimals, so 1234.5 becomes 1,234.50 with
		// English separators; the separators follow the default locale.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// One renderer object per alignment, each colouring the whole row by status; Iznos at
		// index 4 uses renderer_right, so its Double shows in plain toString form, for example
		// 1234.5.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		// Columns 1 and 8 hold java.util.Date values and each gets its own DateRenderer.
		namecol2.setCellRenderer( new DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol14 = jt.getColumnModel().getColumn(4);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DateRenderer());
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		// Status, Operater and Prodajni list are centred.
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_center);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_center);
		}
		else
		{
			// Same setup for the Komentar layout: Komentar at index 5 is left aligned, the dates
			// are at 1 and 9, status at 10, Operater at 11 and Prodajni list at 12.
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth(80);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(200);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(200);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(200);
			jt.getColumnModel().getColumn(8).setPreferredWidth(90);
			jt.getColumnModel().getColumn(9).setPreferredWidth(90);
			jt.getColumnModel().getColumn(10).setPreferredWidth(80);
			jt.getColumnModel().getColumn(11).setPreferredWidth(150);
			jt.getColumnModel().getColumn(12).setPreferredWidth(100);

			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
			decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_right = new ColorCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_center = new ColorCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			ColorCellRenderer renderer_left = new ColorCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);

			TableColumn namecol2 = jt.getColumnModel().getColumn(1);
			namecol2.setCellRenderer( new DateRenderer());
			TableColumn namecol3 = jt.getColumnModel().getColumn(2);
			namecol3.setCellRenderer(renderer_right);
			TableColumn namecol4 = jt.getColumnModel().getColumn(3);
			namecol4.setCellRenderer(renderer_left);
			TableColumn namecol41 = jt.getColumnModel().getColumn(4);
			namecol41.setCellRenderer(renderer_right);
			TableColumn namecol44 = jt.getColumnModel().getColumn(5);
			namecol44.setCellRenderer(renderer_left);
			TableColumn namecol5 = jt.getColumnModel().getColumn(6);
			namecol5.setCellRenderer(renderer_right);
			TableColumn namecol6 = jt.getColumnModel().getColumn(7);
			namecol6.setCellRenderer(renderer_left);
			TableColumn namecol7 = jt.getColumnModel().getColumn(8);
			namecol7.setCellRenderer(renderer_right);
			TableColumn namecol8 = jt.getColumnModel().getColumn(9);
			namecol8.setCellRenderer(new DateRenderer());
			TableColumn namecol9 = jt.getColumnModel().getColumn(10);
			namecol9.setCellRenderer(renderer_center);
			TableColumn namecol10 = jt.getColumnModel().getColumn(11);
			namecol10.setCellRenderer(renderer_center);
			TableColumn namecol11 = jt.getColumnModel().getColumn(12);
			namecol11.setCellRenderer(renderer_center);

		}

		JButton JB_nova = new JButton("Nova primka");
		JB_nova.setMnemonic('N');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_ispravak_gl = new JButton("Ispravak glave");
		JB_ispravak_gl.setMnemonic('G');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_sort = new JButton(Fun.Convert("Sort"));

		JButton JB_arhiva = new JButton(Fun.Convert("Arhiva dokumenata"));
		JB_arhiva.setMnemonic('A');
		JButton JB_kontrola = new JButton(Fun.Convert("Kontrolirano!"));
		JB_kontrola.setToolTipText(Fun.Convert("Ozna\u010davanje primki da su kontrolirane - mo\u017ee vi\u0161e primki odjednom !!"));
		JB_kontrola.setMnemonic('K');

		JButton JB_kontrola_cfr = new JButton(Fun.Convert("Otvori prodajni list !"));
		JB_kontrola_cfr.setToolTipText(Fun.Convert("Otvori prodajni list radi ispravka pogre\u0161ka -OPASNOOOOO  !!"));

		JButton JB_kontrola_cfr_o = new JButton(Fun.Convert("Zatvori prodajni list !"));
		JB_kontrola_cfr_o.setToolTipText(Fun.Convert("Zatvori prodajni list radi ispravka pogre\u0161ka -OPASNOOOOO  !!"));

		// Donation print button, shown only when w_dali_donacija is not 0.
		JButton JB_stampad = new JButton(Fun.Convert("Zap.o don.")); // zapisnik o donaciji


		// Opens Vp02p01_1 with par[7] and par[8] left empty, unlike the edit handlers, which fill
		// them from the selected row; no citaj_primku_glavu check is made.
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_1";
				try {
					par[6] = w_operater;
					new Vp02p01_1();
					Vp02p01_1.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Same flow as the double click: the selected row's number and date go into par,
		// citaj_primku_glavu must allow the change, then Vp02p01_1 opens.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();

						// provjeri smije li se primka mijenjati
						if ( !citaj_primku_glavu(par) ) {
							return;
						}

						new Vp02p01_1();
						Vp02p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Like Ispravak but opens Vp02p01_2, behind the same citaj_primku_glavu check.
		JB_ispravak_gl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_2";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();

						// provjeri smije li se primka mijenjati
						if ( !citaj_primku_glavu(par) ) {
							return;
						}

						new Vp02p01_2();	//   Ispravak primke - glava
						Vp02p01_2.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// rastavi selekciju i reselektiraj ti rpethodnu
				try {
					// Pages back by restarting the list at the number in row 199, the last row of
					// a full page; the <= keeps that row, so it shows again at the top. Example: a
					// page ending at 4801 reloads 4801 and below. With fewer than 200 rows
					// getValueAt throws, the catch prints it and the list stays as it is. Any
					// earlier condition in sql_where is replaced, while sql_filter is kept.
					sql_where = " and t1.bropri <= "
							+ jt.getValueAt(199, 0).toString()
									.trim();

					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Clearing sql_where returns to the newest 200 rows; sql_filter is kept.
					sql_where = "  ";

					pomrefresh();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_3";
				try {
					par[6] = w_operater;
					// Opens Vp02p01_3 with the start parameters and operater only.
					new Vp02p01_3();
					Vp02p01_3.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Needs a selected row and opens Vp02p01_51 with the usual nine entries, without the
		// citaj_primku_glavu check.
		JB_stampad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_51";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						Vp02p01_51 myprg = new Vp02p01_51();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});


		// Fifteen entries because the print programs receive par[10], which carries w_dali_euro as
		// text.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp02p01_4";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						// dali je to dugo i predugo
						if (w_dalipitati == 1) {
							// With w_dalipitati 1, a yes always gives the long print Vp02p01_4; a
							// no sets w_skracena to 1 for this print and later ones, then
							// Vp02p01_42 is used when w_superskracena is not 0 and Vp02p01_41
							// otherwise.
							if (DaNe_Kontrola_Dialog_2(null,
									" Duga \u0161tampa?")) {
								// The dialog just above reset w_dali_euro to 0, so par[10] is "0"
								// here.
								par[10] = w_dali_euro + "";

							  	Vp02p01_4 myprg = new Vp02p01_4();
								myprg.main(par);

							} else {
								w_skracena = 1;
								// ispitati superskracenu i skracenu
								if (w_superskracena != 0) {
									par[10] = w_dali_euro + "";

								     Vp02p01_42 myprg = new Vp02p01_42();
									myprg.main(par);
								} else if (w_skracena != 0) {
									par[10] = w_dali_euro + "";

									 Vp02p01_41 myprg = new Vp02p01_41();
									myprg.main(par);
								} else {
									par[10] = w_dali_euro + "";

                                    Vp02p01_4 myprg = new Vp02p01_4();
									myprg.main(par);
								}
							}
						} else {
							// ispitati superskracenu i skracenu
							if (w_superskracena != 0) {
								// Reached when w_dalipitati is not 1: the choice rests on the
								// stored flags alone, superskracena first, then skracena, else the
								// long print.
								par[10] = w_dali_euro + "";

                                Vp02p01_42 myprg = new Vp02p01_42();
								myprg.main(par);
							} else if (w_skracena != 0) {
								par[10] = w_dali_euro + "";

								  Vp02p01_41 myprg = new Vp02p01_41();
								myprg.main(par);
							} else {
								par[10] = w_dali_euro + "";

								 Vp02p01_4 myprg = new Vp02p01_4();
								 myprg.main(par);
							}
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Opens helpDirectory/Vp02p01.pdf through Fun.run; with helpDirectory "N/A" the
				// path becomes N/A/Vp02p01.pdf.
				String ppp[]={helpDirectory + "/" + w_prghelp + ".pdf"};
				try
				{
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		JB_arhiva.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Seventeen entries; unlike the other handlers, index 2 holds trgovina and index 3
				// skladiste, and authorization for Mp25p01 is checked before any row is needed.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_trgovina;
				par[3] = w_skladiste;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01";
				if (Autorizacija.Autorizacija(par)) {
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Niste autorizirani za pregled dokumenata"));
					return;
				}
				try {
					if (yk > -1) {
						par[6] = w_operater;
						// 200 is the same sifdok that the brdoc subquery counts, so a partner name
						// shown with the "#  " prefix has at least one archived document here.
						par[7] = "200";
						// Column 0 gives the primka number and column 2 the partner code.
						par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
						par[9] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString();
						Do02p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("pregledo dokumenttt "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj dokument za pregled"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// After authorization for Mp25p01_kontrola with nivo "1", the dialog's checkbox decides
		// the value: yes writes 1 if ticked or 0 if not into ctrl_status of every selected row,
		// then reloads. Example: rows 2 and 5 selected, box ticked, yes, and both get ctrl_status
		// 1 and a red tint; answering yes with the box empty sets them back to 0 and green.
		JB_kontrola.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = "1";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_kontrola";
				try {
					if (yk > -1) {
						if (Autorizacija.Autorizacija(par)) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (DaNe_Kontrola_Dialog(null,
									" KONTROLA PRIMKE !!")) {
								// The selection is read from jt before pomrefresh replaces the
								// model and the rows it names.
								update_status_array();
								pomrefresh();
								jt.clearSelection();

							} else {
								jt.clearSelection();
							}

						} else {
							Fun.MsgDialog(
									null,
									"Niste autorizirani za ozna\u010davanje dali je primka kontrolirana !!");
						}

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj primku za ozna\u010davanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Sets the tprod_list status of the selected primka to 0 once
		// FunDialog.DaNe_Kontrola_Dialog confirms; status 0 lets citaj_primku_glavu allow edits
		// again.
		JB_kontrola_cfr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "","","" };

				par[0] = w_poduzece;
				par[1] = "1";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						// provjeri jel je riba i da li je sifprom == w_riba_sifprom
						if ( w_riba == 1 )
						{
							// The sifprom text is in view column 5, or 6 with Komentar, and stays
							// 0 if it doesn't parse. Example: with codes 41, 42 and 0, a row
							// showing 43 is refused, while a row with blank sifprom passes because
							// 0 matches the third code.
							int sifprom_cfr = 0;
							try {
								if ( w_dali_komentar_na_4 == 0) {
						           sifprom_cfr = Integer.parseInt(jt.getValueAt(yk, 5).toString() );
								} else {
						           sifprom_cfr = Integer.parseInt(jt.getValueAt(yk, 6).toString() );
								}
							} catch (Exception e) {
							}

							// ima li razlike
							if( w_riba_sifprom != sifprom_cfr && w_riba_sifprom1 != sifprom_cfr && w_riba_sifprom2 != sifprom_cfr  )
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("OVO NIJE PRODAJNI LIST !!!"));
								return ;
							}

						}

						String por = "\u017delite li stvarno otvoriti prodajni list ?? \n OVO JE JEAKO AGRESIVNA OPERACIJA "+
								"I PRIJE PROVJERI DALI JE LIST POTVR\u0110EN \n I SAMO AKO NIJE IZBRI\u0160I GA I OTVORI "+
								"TE PONOVNO PO\u0160ALJI !!!";
						// The status is written and the list reloaded only after confirmation;
						// either way the selection is cleared.
						if ( FunDialog.DaNe_Kontrola_Dialog(null, por, con, par))
						{
							// Keyed by the primka number from column 0 plus the start parameters;
							// 0 is the value written for opening.
							update_status_prodajnog_lista(jt.getValueAt(yk, 0).toString(),0) ;
							pomrefresh();
							jt.clearSelection();
						} else {
							jt.clearSelection();
						}

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj primku za ozna\u010davanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});

		// Mirror of the opening handler that writes status 1, after which citaj_primku_glavu
		// refuses edits of that primka.
		JB_kontrola_cfr_o.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "","","" };

				par[0] = w_poduzece;
				par[1] = "1";
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						String por = "\u017delite li stvarno zatvoriti prodajni list ?? \n OVO JE JEAKO AGRESIVNA OPERACIJA"+
								" I PRIJE PROVJERI DALI STVARNO \n \u017dELITE TO NAPRAVITI  !!!";

						
						// provjeri dali je to riba
						if ( w_riba == 1 )
						{
							// Same sifprom test as the opening handler, with the same column shift
							// and the same 0 default.
							int sifprom_cfr = 0;
							try {
								if ( w_dali_komentar_na_4 == 0) {
						           sifprom_cfr = Integer.parseInt(jt.getValueAt(yk, 5).toString() );
								} else {
						           sifprom_cfr = Integer.parseInt(jt.getValueAt(yk, 6).toString() );
								}
							} catch (Exception e) {
							}

							if( w_riba_sifprom != sifprom_cfr && w_riba_sifprom1 != sifprom_cfr && w_riba_sifprom2 != sifprom_cfr  )
							{
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("OVO NIJE PRODAJNI LIST !!!"));
								return ;
							}

						}
						
						if ( FunDialog.DaNe_Kontrola_Dialog(null, por, con, par))
						{
							update_status_prodajnog_lista(jt.getValueAt(yk, 0).toString(), 1);
							pomrefresh();
							jt.clearSelection();
						} else {
							jt.clearSelection();
						}

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj primku za ozna\u010davanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}

		});
		
		// The two tprod_list buttons are hidden unless w_riba is 1.
		if ( w_riba == 0 )
		{
			JB_kontrola_cfr_o.setVisible( false );
			JB_kontrola_cfr.setVisible( false );
		}
		
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// p1, p and p2 keep JPanel's FlowLayout, which ignores the BorderLayout.CENTER strings, so
		// their components simply flow in a centred row.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_nova, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravak_gl, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_sort, BorderLayout.CENTER);

		JPanel p2 = new JPanel();
		p2.add(JB_arhiva, BorderLayout.CENTER);
		p2.add(JB_kontrola, BorderLayout.CENTER);
		p2.add(JB_kontrola_cfr, BorderLayout.CENTER);
		p2.add(JB_kontrola_cfr_o, BorderLayout.CENTER);
		p2.add(JB_stampad, BorderLayout.CENTER);

		JPanel p3 = new JPanel();
		// p3 stacks the first button row above the second.
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		p3.add(p2, BorderLayout.SOUTH);

		JPanel textControlsPane = new JPanel();

		// XmFormLayout attachments: the table fills the form except the bottom 100 pixels, the
		// message panel sits 3 pixels below it, the first button row 3 pixels below that and p3
		// directly under the first row.
		String[] constraints = { "jsp.left=form.left", "jsp.right=form.right",
				"jsp.top=form.top", "jsp.bottom=form.bottom-100",
				"p1.left=form.left", "p1.right=form.right",
				"p1.top=jsp.bottom+3", "p.left=form.left",
				"p.right=form.right", "p.top=p1.bottom+3",
				"p3.left=form.left", "p3.right=form.right",
				"p3.top=p.bottom" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		// p was added to p3 and then to textControlsPane; Swing removes a component from its old
		// parent when it is added elsewhere, so p lives here and p3 shows only p2.
		textControlsPane.add("p3", p3);
		// Replaces the default content pane, so jsp, added there earlier, now appears only in
		// textControlsPane.
		setContentPane(textControlsPane);

		// The donation print is hidden and disabled together when setting 10 is 0.
		if ( w_dali_donacija == 0 ) {
			JB_stampad.setEnabled(false);
			JB_stampad.setVisible(false);
		}

		// brisem skroz ono sa exit page ...........
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Runs the listing query and returns one Vector per row in vnames order, or null after any
	 * failure. The inner query joins tprigla_vp with partner and vrsta prometa by company, filters
	 * by company, skladiste and year, adds sql_where and sql_filter, sorts by bropri descending
	 * and applies w_limit; the outer query left-joins tprod_list for status_cfr. It uses the
	 * static con, so main must have connected first.
	 */
	public static //
	Vector //
	getFileStats()
	{
		try {
			String sql = "";
			String suma = "";
			// The ukupno subquery goes in only when w_dali_suma_komentar is 1; it ends with a
			// comma so it fits before the brdoc subquery.
			if ( w_dali_suma_komentar == 1) {
				suma = " ( select sum(t4.kolicina * t4.mpcije) from tprista_vp t4  where  t1.poduzece   = t4.poduzece " +
						"   and    t1.sifskla    = t4.sifskla    and    t1.godpri     = t4.godpri     and    t1.bropri     = t4.bropri ) as ukupno ," ;
			}
			// Select-list positions matter because the loop reads by number: 4 bropri, 6 datpri, 7
			// sifpart, 9 sifprom, 10 brdost, 11 datdost, 18 ctrl_status, 19 kor_ime, 21 nazprom; a
			// column inserted before nazprom would shift them.
			sql = "select   " +
					"   t1.poduzece  ,   " +
					"    t1.sifskla   ,   " +
					"    t1.godpri    ,   " +
					"    t1.bropri    ,   " +
					"    t1.brtrgok   ,   " +
					"    t1.datpri    ,   " +
					"    t1.sifpart   ,   " +
					"    t1.komentar  ,   " +
					"    t1.sifprom   ,   " +
					"    t1.brdost    ,   " +
					"    t1.datdost   ,   " +
					"    t1.brrac     ,   " +
					"    t1.datrac    ,   " +
					"    t1.transdoc  ,   " +
					"    t1.dattrans  ,   " +
					"    t1.doprsa    ,   " +
					"    t1.sysdat    ,   " +
					"    t1.ctrl_status as status    ,   " +
					"    t1.kor_ime   ,   " +
					"    t2.nazpart1  ,   " +
					"    t3.nazprom   ," + suma +
					"  ( select count(*) from tdocarh t4    " +
					"  where t4.poduzece=t1.poduzece     " +
					"    and t4.oj = t1.sifskla     " +
					"    and t4.godina = t1.godpri     " +
					"    and t4.sifdok = 200     " +
					"    and t4.brdok = t1.bropri  ) as brdoc  " +
					"  from tprigla_vp t1," +
					"       tpartner   t2," +
					"       tvrprom    t3 " +
					" where t1.poduzece   = ?"
					+ "   and   t1.sifskla  = ?"
					+
					"   and   t1.godpri   = ?"
					+ "   and   t1.sifpart  = t2.sifpart   " +
					"   and   t1.poduzece = t2.poduzece " +
					// vrste prometa prodaje
					"   and   t1.poduzece = t3.poduzece " +

					"   and   t1.sifprom  = t3.sifprom " +
					sql_where + sql_filter +
					" order by 4 desc " + w_limit ;

			// t9.* keeps the inner column positions, so the numbered reads still match; the order
			// by is repeated because the outer join is not bound to keep the inner order. A primka
			// with no tprod_list row gets a null status_cfr.
			sql = " select t9.*,   t6.status as status_cfr ,   t6.cfr from (" + sql + ") t9 "+
					" left join  tprod_list t6 on  t6.poduzece = t9.poduzece and  t6.godpri= t9.godpri and t6.sifskla= t9.sifskla and t6.bropri = t9.bropri  order by 4 desc " ;
			
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Bound as strings in the order company, skladiste, year, matching the three
			// placeholders.
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			// Equal to the 200 of w_limit; the loop stops at the cap or the end of the result,
			// whichever comes first.
			wbrojac = 200;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			for (i = 0; i < wbrojac && rs.next(); i++) {
				if (i == 0) {
					// Set from the first row only; w_zadnji is overwritten on every row and ends
					// with the last.
					w_prvi = rs.getString(4);
				}
				w_zadnji = rs.getString(4);
				red = new Vector();
				red.add(rs.getString(4));
				try {
				 	// Dates arrive as text and are parsed as yyyy-MM-dd; a null or unparsable
				 	// value puts the current date in the row.
				 	red.add(datpom.parse(rs.getString(6)));

				} catch (Exception sqlf) {
					red.add( new Date() );
				}
				red.add(rs.getString(7));


 			    // The "#  " prefix before the partner name marks a primka that has archived
 			    // documents of type 200.
 			    int ppp = Fun.myGetInt(rs, "brdoc") ;
			    if ( ppp > 0 ) {
			        red.add("#  " + rs.getString("nazpart1"));
			    }else {
			        red.add(rs.getString("nazpart1"));
			    }

				// Iznos is always a Double, the ukupno sum when it was requested.
				red.add(Double.valueOf( Fun.myGetDouble(rs, "ukupno")) );

				// Komentar is added only in the 13-column layout, at index 5, to line up with
				// vnames.
				if ( w_dali_komentar_na_4 == 1 ) {
				  red.add(Fun.myGetString(rs, "komentar"));

				}
				// sifprom (9) then its name from vrsta prometa (21), so column 5, or 6 with
				// Komentar, holds the code that the RIBA checks parse.
				red.add(rs.getString(9));
				red.add(rs.getString(21));

				red.add(rs.getString(10));
				try {

					red.add(datpom.parse(rs.getString(11)));

				} catch (Exception sqlf) {
					red.add(new Date() );
				}

				// Position 18 is ctrl_status; ColorCellRenderer parses it as an int to pick the
				// row colour, so it must be an integer string.
				red.add(rs.getString(18));

				red.add(rs.getString(19));

				// ColorCellRenderer treats a status_cfr that does not parse as 0.
				red.add( Fun.myGetString(rs,"status_cfr") );

				results.add(red);

			}

			 rs.close();

			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			// The caller then gets null, which the table models turn into an empty list.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}

	}

	/**
	 * Reloads rows with the current filter into _model and reapplies header renderers, widths and
	 * cell renderers, repeating the constructor's setup. setModel rebuilds the column model from
	 * the new model, dropping the earlier renderers and widths, so these steps must follow it.
	 */
	public void pomrefresh()
	{

		String[] par = { "", "", "", "", "", "", "" };

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// DefaultTableModel treats a null data vector as empty, so a failed query leaves an empty
		// table.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) {
				((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
		// sirine kolona
		if ( w_dali_komentar_na_4 == 0 )
		{
		// Must stay identical to the constructor's setup for both layouts.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(90);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(150);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);


		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer( new DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol14 = jt.getColumnModel().getColumn(4);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(new DateRenderer());
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_center);
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_center);
		}
		else
		{
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth(80);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(200);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(200);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(200);
			jt.getColumnModel().getColumn(8).setPreferredWidth(90);
			jt.getColumnModel().getColumn(9).setPreferredWidth(90);
			jt.getColumnModel().getColumn(10).setPreferredWidth(80);
			jt.getColumnModel().getColumn(11).setPreferredWidth(150);
			jt.getColumnModel().getColumn(12).setPreferredWidth(100);
		
			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
			decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_right = new ColorCellRenderer();
			renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer renderer_center = new ColorCellRenderer();
			renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
			ColorCellRenderer renderer_left = new ColorCellRenderer();
			renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		
			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_right);
		
			TableColumn namecol2 = jt.getColumnModel().getColumn(1);
			namecol2.setCellRenderer( new DateRenderer());
			TableColumn namecol3 = jt.getColumnModel().getColumn(2);
			namecol3.setCellRenderer(renderer_right);
			TableColumn namecol4 = jt.getColumnModel().getColumn(3);
			namecol4.setCellRenderer(renderer_left);
			TableColumn namecol41 = jt.getColumnModel().getColumn(4);
			namecol41.setCellRenderer(renderer_right);
			TableColumn namecol44 = jt.getColumnModel().getColumn(5);
			namecol44.setCellRenderer(renderer_left);
			TableColumn namecol5 = jt.getColumnModel().getColumn(6);
			namecol5.setCellRenderer(renderer_right);
			TableColumn namecol6 = jt.getColumnModel().getColumn(7);
			namecol6.setCellRenderer(renderer_left);
			TableColumn namecol7 = jt.getColumnModel().getColumn(8);
			namecol7.setCellRenderer(renderer_right);
			TableColumn namecol8 = jt.getColumnModel().getColumn(9);
			namecol8.setCellRenderer(new DateRenderer());
			TableColumn namecol9 = jt.getColumnModel().getColumn(10);
			namecol9.setCellRenderer(renderer_center);
			TableColumn namecol10 = jt.getColumnModel().getColumn(11);
			namecol10.setCellRenderer(renderer_center);
			TableColumn namecol11 = jt.getColumnModel().getColumn(12);
			namecol11.setCellRenderer(renderer_center);
		}
	}
	
	/**
	 * Static entry for code that has no reference to the window; it refreshes the most recently
	 * built frame and throws a NullPointerException if none exists yet.
	 */
	public static //
	void pomrefresh_s()
	{
		frame.pomrefresh();
	}

	/**
	 * Reads the tchk rows of program Vp02p01 for the company, ordered by the first three columns,
	 * and takes settings by row position, not by key: column 5 of the fourth row gives w_skracena,
	 * the fifth w_dalipitati, the eleventh w_superskracena. Missing rows leave the current values.
	 * A non-numeric fourth or fifth value throws, the catch prints it and later rows are skipped.
	 * It always returns true.
	 */
	private boolean read_chk()
	{

		try {
			String sql = "";
			sql = "select * from tchk where  "
					+ " poduzece     = ?" +
					" and program  = 'Vp02p01' " +
					"order by 1,2,3 ";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// parametri se citaju po redoslijedu redaka
			// prvo 3 su N i d i F
			if ( rs.next() )
			{
			}
			if ( rs.next() )  // d
			{
			}
			if ( rs.next() )   // F
			{
			}
			if ( rs.next() )   // skracena
			{
				w_skracena = Integer.parseInt( rs.getString(5));
			}
			if ( rs.next() ) // dalipitati
			{
				// The stored value is still parsed, so a bad one ends the reading, and then it is
				// replaced by 1.
				w_dalipitati = Integer.parseInt(rs.getString(5));
				// stalno pita ....

				w_dalipitati = 1;
			}
			if ( rs.next() ) // N
			{
			}
			if ( rs.next() ) // N
			{
			}
			if ( rs.next() ) // N
			{
			}
			if ( rs.next() ) // N
			{
			}
			if ( rs.next() ) // N
			{
			}
			if ( rs.next() ) // superskracena
			{
				w_superskracena = Fun.Str2Int(rs.getString(5));
			}

			rs.close();

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return (true);

	}

	/**
	 * Yes/no dialog with a checkbox that starts unticked; the box's state goes into
	 * w_dali_kontrolirana whatever the answer, and only YES returns true, so closing the dialog
	 * counts as no.
	 */
	public static boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka)
	{

		JCheckBox b_kontrola = new JCheckBox();
		b_kontrola.setSelected(false);

		int w_dali_kontrola_selected = 0;
		b_kontrola.setSelected(false);
		if (w_dali_kontrola_selected == 1) {
			b_kontrola.setSelected(true);
		}

		Object[] array = { new JLabel("Ozna\u010diti primku kao kontroliranu "), b_kontrola };

		int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION);

				w_dali_kontrolirana = 0;
				if (b_kontrola.isSelected()) {
					w_dali_kontrolirana = 1;
				}
				
				if (n == JOptionPane.YES_OPTION) {
					return true;
				}

		return false;
	}

	/**
	 * Writes w_dali_kontrolirana into ctrl_status of one primka, keyed by company, skladiste, year
	 * and the given number. It first replaces the static con with IniXml.getConnection(), so later
	 * queries use that connection. Returns false and shows a message on failure.
	 */
	private boolean update_status_selected( String w_bropri )
	{

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update tprigla_vp " +
					"      set ctrl_status = " + w_dali_kontrolirana + "   " +
					" where poduzece    = ? and   " +
					" sifskla      = ? and   " +
					" godpri      = ? and   " +
					" bropri      = ?");
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, w_bropri);

			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
			return false;
		}

		return true;

	}

	// promjeni status za sve odabrane primke
	private boolean update_status_array()
	{
		try {
			// Rows come from the current selection, so this must run before any reload; with
			// nothing selected it returns true at once, and a failing row shows its own message
			// while the loop goes on.
			int[] p_selektirani = jt.getSelectedRows();
			int i = 0;
			int i_end = p_selektirani.length;
			if (i_end == 0) return true;

			for (i = 0; i < i_end; i++) {
				int yk = p_selektirani[i];

				update_status_selected( jt.getValueAt(yk, 0).toString() );

			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja primke !"));
			return false;
		}

		return true;

	}

	/**
	 * Decides whether the primka in args[7] may be changed: false when its tprigla_vp row is
	 * missing, when ctrl_status is 1, when the tprod_list status is 1, or on any exception,
	 * including a null or non-numeric status; true otherwise. Example: ctrl_status 0 and
	 * tprod_list status 0 give true with a cleared message. Like the update methods it swaps the
	 * static con for IniXml.getConnection().
	 */
	private boolean citaj_primku_glavu(String[] args)
	{
		try {
			con = IniXml.getConnection();

			String sql = "select status, ctrl_status  from tprigla_vp     where poduzece    = ?"
					+ " and   sifskla      = ?" +
					" and   godpri      = ? and   bropri      = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, args[7]);
			ResultSet rs = stmt_read.executeQuery();
			int ctrl_status= 0;

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				rs.close();
				stmt_read.close();
				return false;
			}

			ctrl_status = Integer.parseInt(rs.getString("ctrl_status") );

			if ( ctrl_status == 1 )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka je kontrolirana i po va\u0161oj \u017eelji ne mo\u017ee se mijenjati!! - otvori ju !! "));
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();

			// prodajni list ne smije biti prenesen u ministarstvo
			sql = "select status     from  tprod_list   where poduzece  = ?" +
			"   and sifskla    = ?   and godpri    = ?" +
			"   and bropri    = ?";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, args[7]);

			rs = stmt_read.executeQuery();
			int status_cfr = 0;

			// A primka with no tprod_list row may still be edited; the message stays on the status
			// line.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Prodajni list misteriozno nestao !! "));
				rs.close();
				stmt_read.close();
				return true;
			}

			status_cfr = Integer.parseInt(rs.getString("status") );

			if ( status_cfr == 1 )
			{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Prodajni list je prene\u0161en u ministarstvo i ne mo\u017ee se mjenjati  !! - otvori ga !! "));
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

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));

		return true;

	}

	/**
	 * Writes status 0 or 1 into tprod_list for one primka, keyed like update_status_selected, with
	 * the int placed in the SQL text and the keys bound. It replaces con first and returns false
	 * with a message on failure.
	 */
	private boolean update_status_prodajnog_lista( String bropri, int status )
	{

		try {
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update  tprod_list       " +
					" set status =  "+ status +
					" where poduzece    = ? and   	       " +
					" sifskla      = ? and   " +
					" godpri      = ? and   " +
					" bropri      = ?");
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_skladiste.trim());
			stmt.setString(3, w_godina);
			stmt.setString(4, bropri);

			stmt.executeUpdate();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Gre\u0161ka kod otvaranja prodajnog lista !"));
			return false;
		}

		return true;

	}

	/**
	 * Print question dialog. It resets w_dali_kontrolirana and w_dali_euro, ticks the checkbox
	 * when setting 5 of Mp25p01_4 is 1, and passes only the hidden label and box, so the user sees
	 * just the question. w_dali_kontrolirana therefore ends equal to that setting, w_dali_euro
	 * ends 0 because b_euro is never shown, and only YES returns true.
	 */
	public static boolean DaNe_Kontrola_Dialog_2(JFrame frame, String poruka)
	{
		w_dali_kontrolirana = 0;
		w_dali_euro = 0;

						JCheckBox b_kontrola = new JCheckBox();

						JCheckBox b_euro = new JCheckBox();

						JLabel l_kontrola = new JLabel(
								"Ozna\u010diti primku kao kontroliranu ");
						JLabel l_euro = new JLabel("\u0160tampati i deviznu cijenu");
						b_kontrola.setSelected(false);
						b_euro.setSelected(false);

						int w_dali_kontrola_selected = Fun.GetChk(con,
								w_poduzece, "Mp25p01_4", 5);
						b_kontrola.setSelected(false);
						if (w_dali_kontrola_selected == 1) {
							b_kontrola.setSelected(true);
						}

						l_kontrola.setVisible(false);
						b_kontrola.setVisible(false);

						Object[] array = {
							 l_kontrola, b_kontrola
						};

						int n = JOptionPane.showConfirmDialog(frame, array, poruka,
								JOptionPane.YES_NO_OPTION);

								w_dali_kontrolirana = 0;

								if (b_kontrola.isSelected()) {
									w_dali_kontrolirana = 1;
								}
								w_dali_euro = 0;
						if (n == JOptionPane.YES_OPTION) {
							return true;
						}


		return false;

	}


	/**
	 * Entry point taking seven arguments: company, nivo, skladiste, trgovina, year, status,
	 * operater; fewer throws before anything is shown. It loads IniXml, reads directory and
	 * database options with "N/A" for missing keys, loads the driver, connects and shows the
	 * window. Configuration and connection failures are only printed, so the constructor may run
	 * with a null con.
	 */
	public static void main(String[] args)
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory=IniXml.opcije.get("pdfDirectory",  "N/A");
			acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver=IniXml.opcije.get("dbDriver","N/A");
			dbUrl=IniXml.opcije.get("dbUrl",  "N/A");
			dbUser=IniXml.opcije.get("dbUser","N/A");
			dbPassword=IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before DriverManager is asked for a
				// connection.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Vp02p01 tf = new Vp02p01();
			// Empty handler, like the two in the constructor; closing follows the frame's default
			// close operation.
			tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				}

			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


	// renderer koji boja retke prema statusu primke i prodajnog lista
	class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			super();
		}

		/**
		 * Colours the whole row from its values, not from this cell: light green when the status
		 * column is 0, light red otherwise. With w_riba 1 and a sifprom matching one of the three
		 * codes, status_cfr overrides this: negative gives w_riba_error, 0 w_riba_0, positive
		 * w_riba_ok. A selected row always takes the Blue selection colour. Example: ctrl_status
		 * "1", sifprom 41 among the codes and a blank status_cfr give w_riba_0.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			double dug = 0.00;
			if ( w_dali_komentar_na_4 == 0) {
				// The status cell, at index 9 or 10 with Komentar, must hold an integer string,
				// because this parse is not guarded like the ones below.
				dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(9)));
			} else {
				dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(10)));
			}

            if ( dug == 0.00 )
            {
			super.setBackground(new Color(224, 240, 224));
			} else {
				super.setBackground(new Color(240, 224, 224));
			}

			//provjrera dali je riba i da li je cfr za tog partnere otvoren ili zatvoren...
			if ( w_riba == 1)
			{
				// status_cfr is at index 11, or 12 with Komentar; blank text from a primka without
				// a tprod_list row fails to parse and leaves 0.
				double status_cfr = 0.00;
				try {

					if ( w_dali_komentar_na_4 == 0 ) {
						status_cfr = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(11)));
					} else {
						status_cfr = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(12)));
					}
				} catch (Exception e) {
				}

				//provjri dali je ta vrsta prometa to sto mi fakturiramo
				double pom_sifprom = 0.00;
				try {

					if ( w_dali_komentar_na_4 == 0 ) {
						pom_sifprom = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(5)));
					} else {
						pom_sifprom = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(6)));
					}
				} catch (Exception e) {
				}

				// ako je TO to dali je cfr crven ili zelen
				if ( w_riba_sifprom == pom_sifprom|| w_riba_sifprom1 == pom_sifprom || w_riba_sifprom2 == pom_sifprom	)
				{
					if( status_cfr < 0 ) super.setBackground( w_riba_error );
					if( status_cfr == 0) super.setBackground( w_riba_0 );
					if( status_cfr > 0) super.setBackground( w_riba_ok );
				}
			}// if riba==1


			// Checked last so the selection colour wins over every status colour.
			if (isSelected) {
				super.setBackground(new Color(Blue.w_selection_RGB_R,
						Blue.w_selection_RGB_G, Blue.w_selection_RGB_B));
			}

			// DefaultTableCellRenderer returns itself, so the backgrounds set through super apply
			// to the returned component.
			return pt;

		}

	}

	/**
	 * Shows dates as dd.MM.yyyy, right aligned, with the row colours of ColorCellRenderer;
	 * DateFormat.format accepts only a Date or Number, and getFileStats always puts a Date in
	 * these columns.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter = //
		new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * Called by the superclass while it prepares the component; a null value shows as an empty
		 * cell.
		 */
		public void setValue(Object value) {
			if (formatter == null) {

				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}

	/**
	 * Shows Double values through the given DecimalFormat, right aligned and row coloured; null
	 * gives an empty cell and any other object its toString.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		/**
		 * Builds the DecimalFormat from a pattern string and delegates to the other constructor.
		 */
		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));

		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);

		}

		public void setValue(Object value) {

			if (value == null) {

				setText("");

			}

			else if (value instanceof Double)
			{

				setText(formatter.format(((Double) value).doubleValue()));

			}

			else {

				setText((value == null) ? "" : value.toString());

			} // else

		}

	}

}

/*
 * Shows a window listing wholesale invoices for one company and warehouse, loaded from the
 * database, and lets the user print, mail or search them. The constructor reads its arguments,
 * loads settings, opens the shared JDBC connection and reads the print-type flags from tchk. It
 * then fills the table once through getFileStats. The buttons either re-query through pomrefresh,
 * which rewrites the existing table cells in place, or hand a positional parameter array to other
 * program classes. All queries share the connection and the filter fields sql_where, sql_filter
 * and filter_parametar, so those fields must be set before a refresh to take effect.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp03p06.Vp03p06_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp03p05 extends MyJFrame 
{

	public String w_prghelp = "Vp03p05";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Appended only to the shortened query that getFileStats builds when skraceni_prikaz is 1; the
	 * full queries rely on the 1000-row loop cap instead.
	 */
	public static String w_limit = " limit 1000";
	// ***********************************************************
	public Connection con;
	/**
	 * Row cap for both loaders and the row count of the table model, because getFileStats
	 * allocates exactly this many rows; clear_table and pomrefresh index rows 0 to wbrojac-1 and
	 * depend on that size.
	 */
	public int wbrojac = 1000;
	protected JLabel poruka;
	// ***********************************************************
	// ***********************************************************
	public String sql_where = "";
	public String sql_filter = "";
	public String filter_parametar = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	/**
	 * Invoice numbers of the first and last loaded rows, in display order, so w_prvi belongs to
	 * the newest row of the descending sort.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";

	/**
	 * Flags read by read_chk from the first five tchk rows for 'Vp03p01_6'; a value of 1 enables
	 * the matching invoice printer in the print handler, and more than one may be enabled at once.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int tip_racuna_6 = 0;
	/**
	 * Set from the first tchk row for 'Vp03p01'; when it is 1, the first load uses the faster
	 * query with a zero amount column and a row limit.
	 */
	int skraceni_prikaz = 0;

	// ***********************************************************
	Vp03p05 f1;
	JTable jt;
	/**
	 * Nine headers in the same order as the nine row values written by getFileStats and
	 * pomrefresh; the "\n" breaks render through MultiLineHeaderRenderer.
	 */
	String[] titles =
	{ Fun.Convert("Broj \nfakture"), Fun.Convert("Datum \nfakture"), Fun.Convert("Kupac"), Fun.Convert("Naziv kupca"), Fun.Convert("Iznos"),
			Fun.Convert("Broj \nizdatnice"), Fun.Convert("Datum \nizdatnice"), Fun.Convert("Skladi{te"), Fun.Convert("Broj obr.") };
	DefaultTableModel _model = new DefaultTableModel();

	// ***********************************************************
	public int BEZ_POR_PO_ST = 0;

	// ***********************************************************
	public Vp03p05(String[] args) 
	{
		// Arguments 0 to 7 are read without a guard, so the caller must pass at least eight; index
		// 10 is optional and becomes the extra SQL filter.
		super.setTitle("\u0160tampa faktura od do broja - tra\u017eenje kroz vi\u0161e godina!");
		f1 = this;
		setSize(900, 560);
		Fun.center(this);

		// prvi parametri
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];

		// A missing args[10] throws and is caught, leaving a single space, which getFileStats then
		// treats as no filter because it trims to empty.
		try {
			filter_parametar = args[10];
			Fun.MyDebug("filter_parametar  = " + args[10]);
		} catch (Exception ep) {
			filter_parametar = " ";
			Fun.MyDebug("filter_parametar  = NULL");
		}

		try 
		{
			// Loads the settings store; each lookup below falls back to "N/A" when a key is
			// absent.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A" );
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// ucitavanje drivera baze
		try 
		{
			String databaseDriverName = dbDriver;

			// Registers the JDBC driver by class name before connecting; if either step fails, con
			// stays null and every later query throws and is caught where it runs.
			Class.forName(databaseDriverName).newInstance();

			// spajanje na bazu
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes; errors, including a null
		// connection, are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Both reads need con, which is why they run after the connection step; tip_racuna_6 is
		// reset so a failed GetChk leaves it at 0.
		read_chk();
		read_chk2();
		tip_racuna_6 = 0;

		try {
			tip_racuna_6 = Fun.GetChk(con, w_poduzece, "Vp03p01_6", 25);
		} catch (Exception e1) {
		}
		// A missing, blank or non-numeric check value ends in the catch, which sets 0 and selects
		// the first printer variant.
		try {
			BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Vp03p01v21_21", "BEZ_POR_PO_ST").trim());
		} catch (Exception ep) {
			BEZ_POR_PO_ST = 0;
		}

		// ***********************************************************
		Object[][] stats = getFileStats();
		// Builds the table from a 1000-row array, so the model always holds wbrojac rows,
		// including empty trailing ones that clear_table and pomrefresh overwrite.
		jt = new JTable(stats, titles);
		jt = new JTable(stats, titles);

		// Columns keep their preferred widths and the scroll pane scrolls sideways instead of
		// squeezing nine columns into the frame.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// ***********************************************************
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One shared renderer draws every header so the "\n" in titles becomes two lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columnEnum = jt.getColumnModel().getColumns();
		while (columnEnum.hasMoreElements()) 
		{
			((TableColumn) columnEnum.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// Every column except the partner name (index 3) is right-aligned; the centre and left
		// renderers above are built but never assigned.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		// ***********************************************************
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		// Alt+H opens help; the other mnemonics below bind P, F, Z and M to their buttons.
		JB_help.setMnemonic(KeyEvent.VK_H); // shortcut

		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P); // shortcut

		JButton JB_stampaoddo = new JButton(Fun.Convert("[tampa od do"));
		JB_stampaoddo.setMnemonic(KeyEvent.VK_F); // shortcut

		JButton JB_stampaoddoz = new JButton(Fun.Convert("Zbirna [tampa"));
		JB_stampaoddoz.setMnemonic(KeyEvent.VK_Z); // shortcut

		JButton JB_mailoddo = new JButton(Fun.Convert("Mail od do"));
		JB_mailoddo.setMnemonic(KeyEvent.VK_M); // shortcut

		// ***********************************************************
		// Akcije
		JB_nazad.addActionListener(new ActionListener() 
		{
			// Re-runs the query with whatever sql_where holds now, for example a condition set by
			// the search window.
			public void actionPerformed(ActionEvent event) 
			{
				try 
				{
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// *** Pocetak
		JB_pocetak.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event) 
			{
				try {
					// Clears any search condition, so the refresh below reloads the full list for
					// the company and warehouse.
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ***********************************************************
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) 
			{
				// par[6] first gets a program name but is overwritten with the operator before the
				// search window receives the array.
				String[] par =
				{ "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;

				par[2] = w_skladiste;

				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p05_3";

				try 
				{
					par[6] = w_operater;
					// Passes this frame as f1 along with the context parameters.
					new Vp03p05_61(par, f1);
					Vp03p05_61.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// ***********************************************************
		JB_stampa.addActionListener(new ActionListener() {
			// Prints each selected invoice separately through every printer whose flag is 1.
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();

				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";

				try 
				{
					// selektirani redovi
					int[] p_selektirani = jt.getSelectedRows();

					// The selection indices follow view order; the table has no sorter, so they
					// match model rows directly.
					int i = 0;
					int i_end = p_selektirani.length;

					// With nothing selected, the handler reports it in the status label and prints
					// nothing.
					if (i_end == 0) 
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
						return;
					}

					for (i = 0; i < i_end; i++) 
					{

						yk = p_selektirani[i];

						// par[8] and par[10] both carry the invoice number from column 0, par[7]
						// carries the warehouse and par[9] the fixed value "5".
						par[6] = w_operater;

						par[7] = w_skladiste;
						par[8] = jt.getValueAt(yk, 0).toString();
						par[9] = "5";
						par[10] = jt.getValueAt(yk, 0).toString();

						// godina iz datuma fakture
						par[4] = jt.getValueAt(yk, 1).toString().trim().substring(6);

						// The year comes from column 1, which holds "dd-mm-yyyy", so substring(6)
						// yields the four-digit year; this lets invoices from any year print, not
						// only the one passed in w_godina.
						if (tip_racuna_1 == 1) 
						{
							Vp03p01_31 ppp = new Vp03p01_31();
							ppp.main(par);
						}
						if (tip_racuna_2 == 1) {
							Vp03p01_31 ppp = new Vp03p01_31();
							ppp.main(par);
						}
						if (tip_racuna_3 == 1) {
							Fun.MyDebug("\u0161tampa 3");

							Vp03p01_32.main(par);

						}
						if (tip_racuna_4 == 1) {
							Vp03p01_33 ppp = new Vp03p01_33();
							ppp.main(par);
						}
						if (tip_racuna_5 == 1) {
							Vp03p01_34 ppp = new Vp03p01_34();
							ppp.main(par);
						}
						// This option is set from Fun.GetChk rather than read_chk, and
						// BEZ_POR_PO_ST chooses between two printers: 0 runs Vp03p01v20_31 and any
						// other parsed value runs Vp03p01v21_21.
						if (tip_racuna_6 == 1) {
							if (BEZ_POR_PO_ST == 0) {
								Vp03p01v20_31 ppp = new Vp03p01v20_31();
								ppp.main(par);
							} else {
								Vp03p01v21_21 ppp = new Vp03p01v21_21();
								ppp.main(par);
							}
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ***********************************************************
		JB_stampaoddo.addActionListener(new ActionListener() {
			// Opens the range print through Vp03p05_1; par[8] is "0" because no single invoice is
			// chosen here.
			public void actionPerformed(ActionEvent event) {
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try 
				{
					par[6] = w_operater;
					par[7] = w_skladiste;
					par[8] = "0";
					par[9] = "5";
					Vp03p05_1.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// ***********************************************************
		JB_mailoddo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try 
				{
					par[6] = w_operater;
					par[7] = w_skladiste;
					par[8] = "0";
					par[9] = "5";

					// Same parameter layout as the range print, but it goes to the mailing class
					// Vp03p06_1.
					Vp03p06_1.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ***********************************************************
		JB_stampaoddoz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// The program name is again overwritten by the operator in par[6] before the
				// summary print runs.
				par[6] = "Vp03p01_3z";
				try 
				{
					par[6] = w_operater;
					par[7] = w_skladiste;
					par[8] = "0";
					par[9] = "5";

					Vp03p05_1z.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// ***********************************************************
		// Akcija
		JB_help.addActionListener(new ActionListener() {
			// Opens the help PDF named after w_prghelp in the configured help directory.
			public void actionPerformed(ActionEvent event) {
				String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ***********************************************************
		poruka = new JLabel(" ");
		// The status label that handlers use for messages; they reset it to a blank after each
		// action.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// ***********************************************************
		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout, so the BorderLayout constraints here and below have no effect
		// and the components flow in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);
		// ***********************************************************

		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampaoddo, BorderLayout.CENTER);
		p.add(JB_mailoddo, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_stampaoddoz, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from CENTER to NORTH, so CENTER is free for the
		// status panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// ***********************************************************
		addWindowListener(new WindowAdapter() {
			// Does nothing; closing still runs the earlier listener that closes the connection.
			public void windowClosing(WindowEvent e) {
			}
		});

	}
	// ***********************************************************
	class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Formats a date value as day.month.year, right-aligned; a null value shows as empty text.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) 
		{
			// The formatter is set at construction, so this branch runs only if the field is later
			// set to null, in which case the default locale date format is used.
			if (formatter == null) 
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	// ------------------------------------------------------------------
	public Object[][] getFileStats() 
	{
		try 
		{
			// Wraps a non-blank filter as " and ( ... ) " in the field itself, so pomrefresh later
			// appends the already wrapped form.
			if ((filter_parametar.trim().length()) > 0 ) 
			{
				filter_parametar = " and ( " + filter_parametar + " ) " ;

			}
			// The sum of kolizl*vpcije over the tizdsta_vp lines of each header is the invoice
			// amount; grouping by all header columns gives one row per issue document, newest
			// invoice first.
			String sql = "" + "select "
				+ "                      t1.brojizd  "
				+ ",       t1.datizd   "
				+ ",       sum(t3.kolizl*t3.vpcije)  "
				+ ",       t1.sifpart  "
				+ ",       t2.nazpart1 "
				+ ",       t1.brojfak  "
				+ ",       t1.datfak   "
				+ ",       t1.sifskla  "
				+ ",       t1.broobr   "
				+ "   from tizdgla_vp t1 "
				+ ",tpartner t2 ,tizdsta_vp t3 "
				+ "   where "
				+ "   t1.poduzece = "
				+ w_poduzece
				+ "   and "
				+ "   t1.sifskla  = "
				+ w_skladiste
				+ "   and "
				+ "   t1.poduzece = t3.poduzece "
				+ "   and "
				+ "   t1.godizd   = t3.godizd "
				+ "   and "
				+ "   t1.sifskla  = t3.sifskla "
				+ "   and "
				+ "   t1.brojizd  = t3.brojizd "
				+ "   and "

				+ "   t2.poduzece = "
				+ w_poduzece
				+ "   and "
				+ "   t2.sifpart  = t1.sifpart "
				+ sql_where
				+ sql_filter
				+ filter_parametar
				+ " group by t1.brojizd  ,"
				+ "       t1.datizd   ,"
				+ "       t1.sifpart  ,"
				+ "       t2.nazpart1 ,"
				+ "       t1.brojfak  ,"
				+ "       t1.datfak   ,"
				+ "       t1.sifskla  ,"
				+ "       t1.broobr   "
				+ " order by datfak desc,brojfak desc,sifskla desc";

			if (skraceni_prikaz == 1) 
			{
				// The shortened query skips the line-item join, so every amount shows as 0, sorts
				// by issue number instead, and is capped by w_limit.
				sql = "" + "select "
					+ "                      t1.brojizd  "
					+ ",       t1.datizd   "
					+ ",       0  "
					+ ",       t1.sifpart  "
					+ ",       t2.nazpart1 "
					+ ",       t1.brojfak  "
					+ ",       t1.datfak   "
					+ ",       t1.sifskla  "
					+ ",       t1.broobr   "
					+ "   from tizdgla_vp t1 "
					+ ",tpartner t2 "
					+ "   where "
					+ "   t1.poduzece = "
					+ w_poduzece
					+ "   and "
					+ "   t1.sifskla  = "
					+ w_skladiste
					+ "   and "
					+ "   t2.poduzece = "
					+ w_poduzece
					+ "   and "
					+ "   t2.sifpart  = t1.sifpart "
					+ sql_where
					+ sql_filter
					+ filter_parametar
					+ " group by t1.brojizd  ,"
					+ "       t1.datizd   ,"
					+ "       t1.sifpart  ,"
					+ "       t2.nazpart1 ,"
					+ "       t1.brojfak  ,"
					+ "       t1.datfak   ,"
					+ "       t1.sifskla  , "
					+ "       t1.broobr   "
					+ " order by brojizd desc,datizd desc "
					+ w_limit;


			}


			Fun.MyDebug("---" + sql);

			// The query text is built by string concatenation from the filter fields and
			// arguments, so they must already be valid SQL fragments.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 1000;
			// Fixed size: rows beyond the result count stay null and show as empty cells.
			Object results[][] = new Object[wbrojac][9];

			int i = 0;
			// Stops at 1000 rows even if the query returns more.
			for (i = 0; i < wbrojac && rs.next(); i++) 
			{
				if (i == 0) 
				{
					w_prvi = rs.getString("brojfak");
				}
				w_zadnji = rs.getString("brojfak");

				results[i][0] = rs.getString("brojfak") ;
				// datum formatiranje
				try 
				{

					// Rewrites the database date "yyyy-mm-dd" to "dd-mm-yyyy" by position:
					// characters 8 onward, then 5 to 7, then 0 to 4. A null or shorter value
					// throws, and the cell gets the current Date instead.
					String ddd = rs.getString("datfak");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;


					results[i][1]= novi_datum ;


				} catch (Exception sqlf) {
					results[i][1]= new Date() ;

				}

				results[i][2] = rs.getString("sifpart") ;
				results[i][3] = rs.getString("nazpart1");

				BigDecimal b = new BigDecimal(0);
				// Column 3 is the amount in both query forms, because brojizd and datizd come
				// first in the select list.
				BigDecimal a = new BigDecimal(rs.getString(3));

				int mjestaraund; // broj decimala na koliko se zaokruzuje

				mjestaraund = 2;

				int round_04 = 4;

				// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 12.345 becomes 12.35 and 12.344
				// becomes 12.34.
				b = a.setScale(mjestaraund, round_04);

				results[i][4]= b ;
				// Column 5 shows the issue number; the issue date in column 6 goes through the
				// same reformatting as the invoice date.
				results[i][5]= rs.getString("brojizd") ;
				// datum formatiranje
				try 
				{

					String ddd = rs.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;


					results[i][6]= novi_datum ;


				} catch (Exception sqlf) {
					results[i][6]= new Date() ;

				}

				results[i][7]= rs.getString("sifskla") ;
				results[i][8]= rs.getString("broobr") ;
			}

			// Closed only on success; an exception in the loop skips these and goes to the catch.
			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// On any failure the caller gets null in place of the row array.
			return null;
		}
	}

	// ------------------------------------------------------------------
	private boolean clear_table() {
		// Blanks all 1000 model rows so rows left over from a longer earlier result do not stay
		// visible after a shorter reload.
		int i = 0;
		for (i = 0; i < wbrojac; i++) 
		{
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);

			jt.setValueAt("", i, 5);
			jt.setValueAt("", i, 6);
			jt.setValueAt("", i, 7);
			jt.setValueAt("", i, 8);

		}
		return true;
	}

	// ------------------------------------------------------------------
	// refresh tablice
	public void pomrefresh() 
	{
		try {
			// Clearing first matters because the loop below writes only as many rows as the new
			// result has.
			clear_table();
			// Always runs the full query, whatever skraceni_prikaz says, sorted newest invoice
			// first and capped by the loop at 1000 rows.
			String sql = "" + 
			"select      " +
			"                t1.brojizd  ,  " +
			"     t1.datizd   ,  " +
			"     sum(t3.kolizl*t3.vpcije)  ,  " +
			"     t1.sifpart  ,  " +
			"     t2.nazpart1 ,  " +
			"     t1.brojfak  ,  " +
			"     t1.datfak   ,  " +
			"     t1.sifskla  ,  " +
			"     t1.broobr      " +
			" from tizdgla_vp t1 ,tpartner t2 ," +
			"tizdsta_vp t3    " +
			" where   " +
			" t1.poduzece = "
				+ w_poduzece
				+ "   and   "
				+ " t1.sifskla  = "
				+ w_skladiste
				+ "   and "
				+ " t1.poduzece = t3.poduzece  "
				+ " and   t1.godizd   = t3.godizd   "
				+ "  and   t1.sifskla  = t3.sifskla   "
				+ "  and   t1.brojizd  = t3.brojizd   "
				+ "  and  t2.poduzece = " 	+ w_poduzece	+ "   and   "
				+ " t2.sifpart  = t1.sifpart  "
				+ sql_where
				+ sql_filter
				+ filter_parametar
				+ " group by t1.brojizd ,"
				+ "       t1.datizd   ,"
				+ "       t1.sifpart  ,"
				+ "       t2.nazpart1 ,"
				+ "       t1.brojfak  ,"
				+ "       t1.datfak   ,"
				+ "       t1.sifskla  ,"
				+ "       t1.broobr   "
				+ " order by  datfak  desc , brojfak desc ";


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 1000;
			int i = 0;

			// Writes straight into the existing model through setValueAt, so the row count never
			// changes; row indexes must stay below 1000.
			for (i = 0; i < wbrojac && rs.next(); i++) 
			{
				if (i == 0) {
					w_prvi = rs.getString("brojfak");
				}
				w_zadnji = rs.getString("brojfak");

				jt.setValueAt(rs.getString("brojfak"), i, 0);
				// datum formatiranje
				try  
				{

					String ddd = rs.getString("datfak");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;


					jt.setValueAt(novi_datum, i, 1);


				} catch (Exception sqlf) {
					jt.setValueAt(new Date(), i, 1);

				}
				jt.setValueAt(rs.getString("sifpart"), i, 2);
				jt.setValueAt(rs.getString("nazpart1"), i, 3);

				BigDecimal b = new BigDecimal(0);
				BigDecimal a = new BigDecimal(rs.getString(3));

				int mjestaraund; // broj decimala na koliko se zaokruzuje

				mjestaraund = 2;

				int round_04 = 4;

				b = a.setScale(mjestaraund, round_04);

				jt.setValueAt(b, i, 4);
				jt.setValueAt(rs.getString("brojizd"), i, 5);
				// datum formatiranje
				try 
				{

					String ddd = rs.getString("datizd");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "-" + dmonth + "-" + dyear;


					jt.setValueAt(novi_datum, i, 6);


				} catch (Exception sqlf) {
					jt.setValueAt(new Date(), i, 6);

				}

				jt.setValueAt(rs.getString("sifskla"), i, 7);
				jt.setValueAt(rs.getString("broobr"), i, 8);

			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		// Renderers and widths are reapplied after the refresh; this code does not rebuild the
		// columns, so this only repeats the constructor's setup.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columnEnum = jt.getColumnModel().getColumns();
		while (columnEnum.hasMoreElements()) 
		{
			((TableColumn) columnEnum.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(220);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);
	}

	// ------------------------------------------------------------------
	private boolean read_chk() 
	{
		// Reads up to five tchk rows for 'Vp03p01_6' ordered by their first three columns, and
		// takes the fifth column of each as a flag.
		String sql = "";
		try 
		{


			// procitao parametre
			sql = "" + "select * from tchk " + "where  poduzece     = " + w_poduzece + " and program  = 'Vp03p01_6' "
			+ " order by 1,2,3 ";


			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// Each flag fills only if its row exists, so missing rows leave 0; a non-numeric value
			// throws and leaves the remaining flags unread.
			if (rs.next()) 
			{
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) 
			{
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	// ------------------------------------------------------------------
	private boolean read_chk2() {
		// Only the first tchk row for 'Vp03p01' is used, and its fifth column sets
		// skraceni_prikaz.
		String sql = "";
		try {
			// procitao parametre
			sql = "" + "select * from tchk " + "where  poduzece     = " + w_poduzece + " and program  = 'Vp03p01' "
			+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				skraceni_prikaz = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}

	// *******************************************************************
	class DecimalRenderer extends DefaultTableCellRenderer 
	{
		/**
		 * Formats numbers with the given DecimalFormat pattern, right-aligned.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) 
		{
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * The value must be a Double; any other non-null type throws ClassCastException when the
		 * cell is drawn.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}


	// *******************************************************************
	public static void main(String args[]) 
	{
		try 
		{
			// Building the frame loads data right away, so args must carry company, warehouse and
			// the other context values before the window is shown.
			Vp03p05 tf = new Vp03p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} // class Vp03p05

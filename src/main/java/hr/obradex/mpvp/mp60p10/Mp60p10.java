/*
 * Shows, for one supplier in one shop, a table with the most recent receiving-document line for
 * each article, joined with that article's stock and sales figures, and lets the user type an
 * order quantity per article. main copies the caller's arguments into static fields, loads
 * settings, opens a JDBC connection and builds the frame. The constructor builds an empty table
 * first. It then clears prvi_prolaz and calls pomrefresh, which runs getFileStats against the
 * database. The table, model, message label, connection and SQL fragments are all static, so every
 * method works on the same shared state. The accept button hands the whole table to the parent
 * Mp60p02_3 through ins_asortiman.
 */
package hr.obradex.mpvp.mp60p10;

import hr.obradex.mpvp.mp60p02.Mp60p02_3;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * The frame's static session fields must be filled by main before the constructor runs, because
 * the constructor and getFileStats build their SQL directly from them.
 */
public class Mp60p10 extends MyJFrame {

	static public String w_prghelp = "Mp60p10";
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";

	static public String w_limit = " ";

	/**
	 * Shared by ctrl_partner, getFileStats and the closing listener in main. It may still be null
	 * after main if the driver connection fails; ctrl_partner then opens one through IniXml.
	 */
	static public Connection con;
	static public int wbrojac = 0;

	protected static JLabel poruka;

	/**
	 * sql_where and sql_filter are appended inside the inner query, where the aliases t1 to t4 are
	 * in scope. sql_filter_zalihe is appended to the stock join condition, where t8 is in scope.
	 */
	static public String sql_where = "";
	static public String sql_filter = "";
	static public String sql_filter_zalihe = "";
	/**
	 * Holds the last SQL built by getFileStats, even on the first pass when no query is executed.
	 */
	static public String w_sql_upit = "";
	/**
	 * Filled from args[0..7] in main and concatenated into every query as literal SQL text, so
	 * they must hold numeric codes.
	 */
	static public String w_poduzece = "0";
	static public String w_nivo = "0";
	static public String w_skladiste = "0";
	static public String w_trgovina = "0";
	static public String w_godina = "0";
	static public String w_status = "0";
	static public String w_operater = "";
	static public String w_sifpart = "0";
	static public String w_nazpart = "";

	static public String w_prvi = "";
	static public String w_zadnji = "";

	static public int w_skracena = 0;
	static public int w_dalipitati = 0;

	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * One model shared by every refresh; pomrefresh replaces its rows and columns on each call and
	 * installs it on jt.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * While true, getFileStats builds and stores the SQL but returns an empty vector without
	 * touching the database, so the table can be laid out before any data is loaded.
	 */
	static boolean prvi_prolaz = true;

	/**
	 * Editor for the order-quantity column, the only column the table lets the user edit. Every
	 * edit starts from an empty field, so typing replaces the old value instead of appending to
	 * it.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements
			TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			((JFormattedTextField) component).setValue(null);
			return component;
		}

		/**
		 * Parses the raw text with MyDouble.parseDouble and boxes it, so column 3 holds a Double
		 * after editing whatever type it held before.
		 */
		public Object getCellEditorValue() {
			String ppp = ((JTextField) component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			((JTextField) component).getText();
			return super.stopCellEditing();
		}
	}

	/**
	 * Formats date values as day.month.year, right aligned; a null value renders as an empty cell.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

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
	 * Returns one eight-element row per article in the order code, name, unit, order quantity,
	 * stock, 7-day sales, 15-day sales, retail value. The order of these elements must match
	 * vnames and the column indices used elsewhere. Returns an empty vector on the first pass and
	 * null if anything throws.
	 */
	public static Vector getFileStats() {
		try {
			String sql = "";
			Fun.MyDebug("GETFILESTATS 000=" + sql_where);
			// DISTINCT ON (t1.sifart), combined with ordering by date and document number
			// descending, keeps only the newest receipt line per article. Only documents whose
			// header ctrl_status is 0 are included.
			sql = " "
					+ " select                 "
					+ " distinct on ( t1.sifart )  "
					+ " t1.datpri    ,  " + " t1.bropri    ,  "
					+ " t1.brstapri  ,  " + " t1.sifart    ,  "
					+ " t1.sifpart   ,  " + " t1.jfakvrije ,  "
					+ " t1.fakrab    ,  " + " t1.jrabat    ,  "
					+ " t1.jnabvrije ,  " + " t1.jtros1    ,  "
					+ " t1.jtros2    ,  " + " t1.jtros3    ,  "
					+ " t1.mpmarza   ,  " + " t1.jmpmarza  ,  "
					+ " t1.jmpvrije  ,  " + " t1.mpcije    ,  "
					+ " t2.nazpart1  ,  " + " t3.nazart    ,  "
					+ " t3.jmjere      " + " from c_tprista_mp t1 ,      "
					+ " tpartner   t2 ,      " + " tartikli   t3 ,      "
					+ " c_tprigla_mp t4  " + " where t1.poduzece   = "
					+ w_poduzece + "   " + " and   t1.siftrg   = "
					+ w_trgovina + "   " + " and   t1.sifpart  = t2.sifpart   "
					+ " and   t1.poduzece = t2.poduzece  "
					+ " and   t1.poduzece = t3.poduzece  "
					+ " and   t1.sifart   = t3.sifart    "
					+ " and   t1.poduzece = t4.poduzece "
					+ " and   t1.siftrg   = t4.siftrg     "
					+ " and   t1.godpri   = t4.godpri     "
					+ " and   t1.bropri   = t4.bropri     "
					+ " and   t4.ctrl_status = 0 " + sql_where + sql_filter
					+ " order by t1.sifart , t1.datpri desc , bropri desc  ";

			// Left join, so articles with no stock row for the year w_godina still appear, with
			// null stock and sales values. The supplier filter is applied to the outer query,
			// after the newest line per article has been chosen.
			sql = " select t9.*, t8.kolzal, t8.izlazxdana , t8.izlazxdana2 "
					+ " from ( " + sql + " ) t9  "
					+ " left join tzalihe_mp t8 "
					+ " on t8.poduzece = "
					+ w_poduzece
					+ " and t8.siftrg="
					+ w_trgovina
					+ " and  t8.sifart=t9.sifart and t8.godzal="
					+ w_godina
					+ sql_filter_zalihe
					+ "   where   t9.sifpart  = "
					+ w_sifpart
					+ " order by   sifpart , sifart , datpri desc ";

			w_sql_upit = sql;
			// The early return comes after w_sql_upit is assigned, so the accept button's
			// non-empty check already passes after the constructor's first call.
			if (prvi_prolaz)
				return (new Vector());

			Fun.MyDebug("GETFILESTATS33333=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// read resultset 
			Vector results = new Vector();
			Vector red = null;
			wbrojac = 200;
			int i = 0;
			DecimalFormat format1 = new DecimalFormat("######0.00");
			while (rs.next()) {
				// The counter is tested before the row is added. With 1500 matching rows, the
				// 1000th row makes i equal 1000 and the loop stops with 999 rows kept. With
				// exactly 1000 rows the limit message also appears.
				if (++i == 1000) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Pređen limit od 1000 stavaka za prikaz !!)) "));
					break;
				}
				red = new Vector();

				red.add(Fun.myGetString(rs, "sifart"));
				red.add(Fun.myGetString(rs, "nazart"));
				red.add(Fun.myGetString(rs, "jmjere"));
				// Column 3, the order quantity, starts out with the same izlazxdana value that is
				// shown again in column 5.
				red.add(Fun.myGetDouble(rs, "izlazxdana"));
				red.add(Fun.myGetDouble(rs, "kolzal"));
				red.add(Fun.myGetDouble(rs, "izlazxdana"));
				red.add(Fun.myGetDouble(rs, "izlazxdana2"));

				red.add(Fun.myGetDouble(rs, "jmpvrije"));
				results.add(red);
			}

			// Overwrites any message set inside the loop with either the limit warning or the
			// total row count.
			if (i == 1000)
				{
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Pređen limit od 1000 stavaka za prikaz !!)) "));
				}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Ukupno " + i + " stavaka za prikaz !!)) "));

			}

			rs.close();
			stmt_read.close();
			return (results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("uuuuuuuuuuuuuuuuuuuuuuuuuuuu");
		}
		// Reached only after an exception; callers receive null instead of a vector.
		return null;
	}

	/**
	 * Builds the frame in two stages. First an empty table is created, with its columns, renderers
	 * and listeners. Then prvi_prolaz is cleared and pomrefresh loads the real rows. args is not
	 * read here; all inputs come from the static fields set by main.
	 */
	public Mp60p10(String[] args, Mp60p02_3 prnt) {

		// Needs w_sifpart and w_poduzece already set. If no partner is found or the query fails,
		// the title shows an empty name.
		w_nazpart = ctrl_partner();
		setTitle("Pregled asortimana dobavljača " + w_sifpart + " - "
				+ w_nazpart);
		f1 = this;
		f1.toFront();
		f1.setSize(800, 600);

		Fun.center(f1);

		// =================================================================
		// srediti sql 
		// =================================================================
		String where = "";
		String where_zalihe = "";
		where = where + " and t1.sifart between 1 and 99999999";
		where = where + " and t3.sifrogr between 1  and 9999 ";
		where = where + " and t4.sifprom between 1 and 9999 ";
		where = where + " and t1.bropri between 1 and 9999 ";
		// ======================= za tzalihe =============================
		where_zalihe = "";
		// These fixed ranges are stored in static fields that getFileStats reads. They must be set
		// before the first getFileStats call below.
		sql_where = where;
		sql_filter_zalihe = where_zalihe;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Still the first pass, so this returns an empty vector and only records the SQL.
		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Artikal"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Jm"));
		vnames.add(Fun.Convert("Količina za \nnaruđbu "));
		vnames.add(Fun.Convert("Na \nzalihi"));
		vnames.add(Fun.Convert("Prodaja \n7 dana"));
		vnames.add(Fun.Convert("Prodaja \n15 dana"));
		vnames.add(Fun.Convert("Cijena"));
		// The override lives on the JTable, not on the model. It therefore still applies after
		// pomrefresh swaps in _model, and only column 3 can ever be edited.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (mColIndex == 3) {
					Fun.MyDebug("uuuuuuu");
					return true;
				} else {
					return false;
				}
			}
		};

		// A double-click reloads the data from the database while keeping the quantities the user
		// already typed into column 3.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Mp25p11_KalkVP_scr";
					try 
					{
					// If no row is selected, the message is shown but the refresh below still
					// runs.
					if (yk > -1)
					{
						par[6] = w_operater;
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Izaberi cijenu za prikaz kalkulacije !"));

					}
					jt.clearSelection();
					// Saves column 3 values keyed by article code, so they can be matched to the
					// reloaded rows. Any row order or count change from the refresh does not lose
					// typed values, as long as the article is still present.
					HashMap kol = new HashMap();
					for (int r = 0; r < jt.getModel().getRowCount(); r++)
						kol.put(jt.getModel().getValueAt(r, 0), jt.getModel().getValueAt(r, 3));
						pomrefresh();
					// Articles that disappeared from the result are dropped. Newly appearing ones
					// keep the database value.
					for (int r = 0; r < jt.getModel().getRowCount(); r++)
						if (kol.containsKey(jt.getModel().getValueAt(r, 0)))
							jt.getModel().setValueAt(kol.get(jt.getModel().getValueAt(r, 0)), r, 3);
					// refresh resets the renderers, so the editor for column 3 is set again
					DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
					renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
					TableColumn namecol3 = jt.getColumnModel().getColumn(3);
					namecol3.setCellRenderer(renderer_right);
					namecol3.setCellEditor(new Cell_3_Editor());

					poruka.setForeground(Color.red);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Only individual cells are selectable, which lets a single click pick the quantity cell
		// for editing.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// Reordering is blocked so view column indices always equal model indices. The column 3
		// checks in isCellEditable and in the renderers rely on this.
		jt.getTableHeader().setReorderingAllowed(false);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		// These settings are lost on the first pomrefresh and are set again at the end of the
		// constructor.
		namecol3.setCellEditor(new Cell_3_Editor());

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// The help button opens the file helpDirectory/w_prghelp.pdf through Fun.run.
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_prihvati = new JButton(Fun.Convert("Prihavati u naruđbu"));
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_prihvati.addActionListener(new ActionListener() 			{
			public void actionPerformed(ActionEvent evt) 				{
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_3";
				try 					{
					par[6] = w_operater;
					// Hands the table over only if getFileStats has built a query at least once.
					// After handing it over, the frame is closed and disposed, so the parent must
					// read everything it needs from jt inside ins_asortiman.
					if (w_sql_upit.trim().compareTo("") != 0 )
					{
					prnt.ins_asortiman(jt);
					f1.setVisible(false);
					f1.dispose();
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Prvo selektiraj neke podatke sa prihvat (tipka traži) !"));
					}
				} 				catch (Exception ep) 				{
					ep.printStackTrace();
				}
			}
		});
		JB_trazi.addActionListener(new ActionListener() 			{
			public void actionPerformed(ActionEvent evt) 				{
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_3";

				try 					{
					par[6] = w_operater;
					// Only the first seven entries of par are filled; the last two stay empty
					// strings.
					Mp60p10_3.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} 				catch (Exception ep) 				{
					ep.printStackTrace();
				}
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// helpDirectory , w_prghelp
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Closes without passing anything to the parent. The database connection is closed only by
		// the windowClosing listener added in main, not by dispose.
		JB_izlaz.addActionListener(new ActionListener() 			{
			public void actionPerformed(ActionEvent evt) 				{
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp06p03_3";
				try 					{
					par[6] = w_operater;
					f1.setVisible(false);
					f1.dispose();
				} 				catch (Exception ep) 				{
					ep.printStackTrace();
				}
			}
		});

		// ==================================================
		// PANEL ZA PORUKU
		// ==================================================
		poruka = new JLabel(" ");
		// The label is shared statically. getFileStats writes row counts and limit warnings into
		// it, so it must exist before the first real query in pomrefresh.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_prihvati, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		Container contentPane = getContentPane();
		// Adding the scroll pane again moves it from CENTER to NORTH. The message panel then takes
		// CENTER and the buttons take SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p3, BorderLayout.SOUTH);
		prvi_prolaz = false;
		// The first real database read happens here, after poruka exists and prvi_prolaz is false.
		pomrefresh();
		// pomrefresh sets renderers but no editor, so column 3 would lose Cell_3_Editor without
		// these lines.
		namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		namecol3.setCellEditor(new Cell_3_Editor());

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Reloads the rows through getFileStats and reapplies all column settings. Replacing the data
	 * vector together with the column names makes JTable rebuild its columns, which discards
	 * widths, header renderers and cell renderers.
	 */
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);
		// The first call switches jt from the model created by its constructor to the shared
		// _model. Later calls set the same model again.
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getTableHeader().setReorderingAllowed(false);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(220);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);
	}

	/**
	 * Looks up the supplier's name for w_sifpart and w_poduzece, opening the connection first if
	 * it is missing or closed. Returns an empty string when no row matches or an error occurs.
	 */
	private String ctrl_partner() {

		String result = "";
		String sql = "";

		// read from db 
		try {
			// open connection 
			if (con == null || con.isClosed())
				con = IniXml.getConnection();
			sql = " select nazpart1 from tpartner  where sifpart  = "
					+ w_sifpart + "  and  poduzece = " + w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// read resultset 
			if (rs.next()) {
				result = Fun.myGetString(rs, "nazpart1");
			}
			// close resultset 
			rs.close();
			stmt_read.close();
			return (result);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (result);
	}

	/**
	 * args must hold at least eight entries, in the order company, level, warehouse, shop, year,
	 * status, operator, supplier code. prnt receives the table when the user accepts it.
	 */
	public static void main(String[] args, Mp60p02_3 prnt) {

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sifpart = args[7];
		
		///////////////////////// ucitaj parametre
		try {
			try{
			// A failure to load the settings is only printed. The lookups below still run and
			// return N/A for any missing setting.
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

			///////// spajanje na bazu ///////////////////////////////////////////////

			try {
				String databaseDriverName = dbDriver;

				// The driver class is loaded by name from the settings. If the connection fails,
				// con stays null and ctrl_partner tries IniXml.getConnection instead.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			final Mp60p10 tf = new Mp60p10(args, prnt);

			// Closes the shared connection when the window is closed from its title bar. The exit
			// and accept buttons only dispose the frame and do not go through this listener.
			tf.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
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

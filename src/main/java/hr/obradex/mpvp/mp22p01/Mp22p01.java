/*
 * Shows the barcodes stored in table tbarcod for one article of one company and lets the user add
 * and delete them in a fixed-size Swing window. main copies the command-line arguments into static
 * fields, reads database settings through IniXml, opens one shared JDBC connection and builds the
 * window. getFileStats loads the article's barcodes plus one blank row. Finishing an edit of the
 * blank row runs ctrl_barcode, then ins_barcode, then pomrefresh. The delete button calls
 * del_barcode, then pomrefresh. All methods share static state (con, poruka, jt, the p_ fields,
 * w_lindi), so main must set it before the constructor runs.
 */
package hr.obradex.mpvp.mp22p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Mp22p01 extends MyJFrame {
	public static String w_prghelp = "Mp22p01";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Set by the count query in getFileStats and used as the upper bound of its row-reading loop.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line that every check and action writes its messages to.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";

	/**
	 * Numeric p_ values stay strings and are parsed with Integer.parseInt in each query, so a
	 * non-numeric value throws inside that query's try and is only printed.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifart = "0";
    public static int p_x = 110;
    public static int p_y = 100;
	public static int p_x1 = 315;
	public static int p_y1 = 400;

	/**
	 * Loaded by read_chk from tchk. When it is 1, the cell editor replaces input longer than 13
	 * characters with substring(0, 12), so a 14-character entry becomes its first 12 characters.
	 */
	public static int w_lindi = 0;

	JFrame f1;
	public static JFrame tf;

	static JTable jt;

	static Vector vnames;

	/**
	 * Single model reused by pomrefresh; the constructor's table starts with its own model and
	 * gets this one on the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public static DecimalFormat kune;
	public static DecimalFormat kolicina;

	/**
	 * Needs con and the p_ fields set beforehand, because getFileStats and read_chk query through
	 * them during construction.
	 */
	public Mp22p01(String[] args) {

		super.setTitle(Fun.Convert("Barcodovi za art. " + p_sifart));
		setSize(p_x1, p_y1);

		Fun.center(this);

		// Closing the window closes the shared connection, so no query can run afterwards.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		Vector stats = getFileStats();
		// Names for columns in the table
		vnames = new Vector();
		vnames.add(Fun.Convert("Barcode"));

		// Only empty cells (the blank row for a new barcode) can be edited
		jt = new JTable(stats, vnames) {
			@Override
            public boolean isCellEditable(int rowIndex, int mColIndex) {
				// trim() makes a whitespace-only cell count as empty and therefore editable.
				if (jt.getValueAt(rowIndex, mColIndex).toString().trim()
						.compareTo("") != 0) {
					return false;
				} else {
					poruka.setText(" ");
					return true;
				}
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		// Runs before any edit can start, so w_lindi is set when the editor first reads it.
		read_chk();

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(305);
		TableColumn barcode = jt.getColumnModel().getColumn(
				0);

		// Every barcode entry goes through this editor's stopCellEditing.
		barcode.setCellEditor(new Cell_1_Editor());

		JButton JB_dodaj = new JButton("Dodavanje");
		JB_dodaj.setMnemonic(KeyEvent.VK_D);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_exit = new JButton(Fun.Convert("Exit"));
		JB_exit.setMnemonic(KeyEvent.VK_X);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodaj.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				int yk;
				yk = jt.getSelectedRow();

				// getSelectedRow returns -1 when nothing is selected.
				if (yk > -1) {
					String barcode = jt.getValueAt(yk, 0).toString();
					del_barcode(p_sifart, barcode);
					pomrefresh();
					poruka.setText(Fun.Convert("Barcod brisan"));
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj barcod za brisanje"));
				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// The first six slots carry the company context. Slot 6 first names the program
				// for the Autorizacija check, then is overwritten with the operator, and slot 7
				// gets the article, before Mp22p01_5 is started.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp22p01_5";

				if(Autorizacija.Autorizacija(par)){
					try {
						par[6] = p_operater;
						par[7] = p_sifart;
						new Mp22p01_5();
						Mp22p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}else{
					Fun.Greska(f1);
				}

			}
		});

		JB_exit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Hides and disposes the frame stored in tf by main.
				tf.setVisible(false);
				tf.dispose();

			}
		});

		JB_help.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory/Mp22p01.pdf, handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		JPanel p = new JPanel();
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_exit, "Center");
		p.add(JB_help, "Center");

		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		getContentPane().add(jsp);

		jsp.setBounds(0, 0, 315, 300);
		contentPane.add(p1);
		p1.setBounds(0, 301, 315, 30);
		contentPane.add(p);
		p.setBounds(0, 331, 315, 80);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

			}
		});

	}

	// Reads the article's barcodes and appends one empty row for a new entry
	public static Vector getFileStats() {
		try {

			// Rows come back sorted by barcode.
			String sql = "select t1.barcode "
					+ "  from tbarcod t1 "
					+ "  where sifart   = ?"
					+ "   and poduzece = ?"
					+ " order by 1";

			// Same filter as the read query; its count caps how many rows are read.
			String sql_count = "select count(*) "
					+ "  from tbarcod t1 "
					+ " where sifart   = ?"
					+ "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_sifart));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(p_sifart));
			stmt_count.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			// Reads at most wbrojac rows and stops early if the result set runs out. A count of 3
			// gives three barcode rows, and with the blank row below the table shows 4.
			while (i++ < wbrojac) {
				if (!rs.next()) break;
				red = new Vector();
				red.add(rs.getString(1));
				results.add(red);
			}

			// The blank row is always last and is the entry point for a new barcode.
			red = new Vector();
			red.add("");
			results.add(red);

			rs.close();
			stmt_read.close();

			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Reached only after an exception, so callers get null instead of rows.
		return null;
	}

	public static class Cell_1_Editor extends AbstractCellEditor implements
	TableCellEditor {

		/**
		 * One text field is reused for every edit of this column.
		 */
		JComponent component = new JTextField();

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			((JTextField) component).setText((String) value);

			return component;
		}

		@Override
		public Object getCellEditorValue() {
			String ccc = ((JTextField) component).getText();
			if (w_lindi == 1) {
				if (ccc.length() > 13) {
					ccc = ccc.substring(0, 12);
				}
			}
			return ccc;
		}

		@Override
		public boolean stopCellEditing() {
			// Returning false keeps the editor open, so the user stays in the cell until the input
			// is accepted.
			String s = (String) getCellEditorValue();
			if (s.compareTo("") == 0) {
				poruka.setText("Unos naziva artikla je obavezan !");
				return false;
			}
			// On rejection ctrl_barcode has already written the reason to poruka.
			if (!ctrl_barcode(s)) {
				return false;
			} else {
				poruka.setText(" ");
			}
			// The insert runs before the reload, so pomrefresh shows the new barcode followed by a
			// fresh blank row.
			ins_barcode(p_sifart, s);
			pomrefresh();
			return super.stopCellEditing();
		}
	}

	/**
	 * Looks the barcode up across every article of the company. It returns true only when no row
	 * has it; otherwise it names the owning article in poruka. Any exception also returns false,
	 * so the edit cannot be finished.
	 */
	private static boolean ctrl_barcode(String w_code) {

		String sql = "select * from tbarcod where  barcode = ?"
				+ "   and poduzece = ?";
		try {
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_code);
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Bar kod ve} postoji na artiklu ")
						+ rs.getString("sifart").trim());
				stmt_read.close();
				return false;
			} else {
				poruka.setText(Fun.Convert(" "));
				stmt_read.close();
				return true;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return false;
	}

	/**
	 * Inserts by column position in the order company, article, barcode, then sets flag to 0 in
	 * tcijene for the same company and article. It returns false only if one of the statements
	 * throws.
	 */
	private static boolean ins_barcode(String sifart, String barcode) {

		try {

			PreparedStatement stmt = con
					.prepareStatement("insert into tbarcod values (?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(sifart));
			stmt.setString(3, barcode);
			stmt.executeUpdate();
			stmt.close();

			PreparedStatement stmt1 = con
					.prepareStatement("update tcijene set flag = 0 where poduzece = ?"
							+ " and sifart   = ?");
			stmt1.setInt(1, Integer.parseInt(p_poduzece));
			stmt1.setInt(2, Integer.parseInt(sifart));
			stmt1.executeUpdate();
			stmt1.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Deletes only the row that matches article, company and barcode together; it returns false
	 * only on an exception.
	 */
	private static boolean del_barcode(String sifart, String barcode) {

		try {

			PreparedStatement stmt = con
					.prepareStatement("delete from  tbarcod "
							+ " where                 sifart    = ?"
							+ "   and poduzece = ?"
							+ "   and  barcode   = ?");
			stmt.setInt(1, Integer.parseInt(sifart));
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setString(3, barcode);

			stmt.executeUpdate();
			stmt.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reloads all rows from the database into the shared model and sets it on the table.
	 */
	public static void pomrefresh() {

		String[] par = { "", "", "", "", "", "", "", "" };

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		par[7] = p_sifart;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		// setModel rebuilds the table's columns, so the width and the custom editor are applied
		// again each time.
		jt.getColumnModel().getColumn(0).setPreferredWidth(305);
		TableColumn barcode = jt.getColumnModel().getColumn(
				0);
		barcode.setCellEditor(new Cell_1_Editor());

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Takes column 5 of the first matching tchk row (company, program 'Mp21p01', redni 9) as
	 * w_lindi. Without a match w_lindi keeps its value. It always returns true.
	 */
	private boolean read_chk() {

		try {
			String sql = "select * from tchk where  poduzece     = ?"
					+ " and program  = 'Mp21p01' "
					+ " and redni    = 9   "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_lindi = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// STARTA PROGRAM POCETAK

	public static void main(String[] args) {

		// Arguments 0–7 are required; with fewer, the index access throws before any try block.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = args[7];
        try {
            // Optional arguments: if they are missing or not numbers, the defaults stay. If
            // args[8] parses and args[9] does not, only p_x changes.
            p_x = Integer.parseInt(args[8]);
            p_y = Integer.parseInt(args[9]);
        } catch (Exception e1){}

		try {
			// OTVARANJE IniXml FILE ZA BAZU
			try {

				IniXml.IniXml();
			} catch (Exception ep) {

				ep.printStackTrace();
			}

			// Any key missing from the options falls back to "N/A".
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				String databaseDriverName = dbDriver;
				// DriverManager requires that the JDBC driver classes be
				// registered at runtime.This can be accomplished by
				// creating an instance of the JDBC driver class.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager
						.getConnection(
								dbUrl
								,
								dbUser
								,
								dbPassword
								);

			} catch (Exception sqle) {
				// On failure con stays null, and the constructor's queries then fail inside their
				// own catches.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			tf = new Mp22p01(args);
			tf.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {

				}
			});
			tf.setVisible(true);
		}

		catch (Exception e1) {
			e1.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

/*
 * Swing window listing the rows of table tobrada for the company in args[0], the year in args[4]
 * and the oj value in args[3], ordered by datumod descending. The constructor reads settings
 * through IniXml, opens a JDBC connection kept in con, and fills the table from getFileStats,
 * which needs con already open. JB_stampa passes the selected row's Datum Od and Datum do text to
 * Vp07p12_5.main, together with the constructor's arguments. JB_help opens the program's PDF from
 * helpDirectory.
 */
package hr.obradex.mpvp.vp07p16;

import hr.obradex.mpvp.vp07p12.Vp07p12_5;
import hr.obradex.util.BMException;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Vp07p16 extends MyJFrame {

	/**
	 * File name used by the help button to build helpDirectory/Vp07p16.pdf.
	 */
	public String w_prghelp = "Vp07p16";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Row cursor for getFileStats; it starts at 0 and is only ever incremented, never reset.
	 */
	public int wbrojac = 0;
	protected JLabel poruka;
	public String sql_where = "";
	public String sql_filter = "";
	/**
	 * These hold args[0]..args[6] as given; getFileStats filters on w_poduzece, w_godina and
	 * w_trgovina (as oj), and JB_stampa forwards all of them.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";

	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public JFrame frame;
	JTable jt;
	Vp07p16 f1;
	/**
	 * Five headers, one for each of the five cells getFileStats fills per row, in the same order.
	 */
	String[] titles = { Fun.Convert("Godina"), Fun.Convert("Broj obrade"), Fun.Convert("Datum Od"), Fun.Convert("Datum do."),
			Fun.Convert("Datum obrade") };

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * args must have at least seven elements; a shorter array throws out of the constructor, and
	 * main catches it.
	 */
	public Vp07p16(String[] args) {
		super.setTitle("Prikaz obrada PDV-a izlaznih računa");
		f1 = this;
		setSize(600, 560);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		IniXml myini = new IniXml();
		try {
			myini.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		try {
			// Each option is read with "N/A" as its fallback, so a missing database setting shows
			// up later as a driver or connection failure.
			helpDirectory = myini.opcije.get("helpDirectory", "N/A");
			databaseDirectory = myini.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = myini.opcije.get("pdfDirectory", "N/A");
			acrobatpath = myini.opcije.get("acrobatpath", "N/A");

			dbDriver = myini.opcije.get("dbDriver", "N/A");
			dbUrl = myini.opcije.get("dbUrl", "N/A");
			dbUser = myini.opcije.get("dbUser", "N/A");
			dbPassword = myini.opcije.get("dbPassword", "N/A");

			try { // start database
				String databaseDriverName = dbDriver;
				// The driver class is loaded and instantiated by name before DriverManager is
				// asked for a connection; any failure is only printed, and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// On a close request the open connection is closed; any exception here, including one
			// from a null con, is ignored.
			f1.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception e1) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		helpDirectory = myini.opcije.get("helpDirectory", "N/A");
		databaseDirectory = myini.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = myini.opcije.get("pdfDirectory", "N/A");
		acrobatpath = myini.opcije.get("acrobatpath", "N/A");

		dbDriver = myini.opcije.get("dbDriver", "N/A");
		dbUrl = myini.opcije.get("dbUrl", "N/A");
		dbUser = myini.opcije.get("dbUser", "N/A");
		dbPassword = myini.opcije.get("dbPassword", "N/A");

		// The settings are read a second time here, and the connection is opened again only if
		// none was opened above. The close listener closes whichever one
		// con holds when the window closes.
		try { // start database
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			if (con == null)
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// If the queries fail, getFileStats returns null rather than throwing.
		Object[][] stats = getFileStats();

		jt = new JTable(stats, titles);
		// Table Setup
		jt = new JTable(stats, titles);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 600, 600);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Every column gets the shared MultiLineHeaderRenderer, so the bold 15-point header font
		// set above is drawn through it.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// postavka desne margine za kolone sa brojevima

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		// All five columns, the dates included, are right-aligned.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(1);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol4 = jt.getColumnModel().getColumn(3);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(4);
		namecol5.setCellRenderer(renderer_right);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_exit = new JButton(Fun.Convert("Izlaz"));
		JB_exit.setMnemonic(KeyEvent.VK_I);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispose();
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// getSelectedRow returns -1 when nothing is selected; getValueAt then throws, and
				// the generic catch only prints the trace.
				int yk = jt.getSelectedRow();
				// Vp07p12_5.main receives twelve parameters: the seven constructor arguments, with
				// the operator moved to par[7] and the program name in par[6], then the two dates
				// and two zeros.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp07p12_5";

				try {

					par[7] = /* Operater */w_operater;
					// Columns 2 and 3 hold the dd-MM-yyyy text built by getFileStats, or the "  .
					// .    " placeholder when a date could not be read.
					par[8] = jt.getValueAt(yk, 2).toString();
					par[9] = jt.getValueAt(yk, 3).toString();
					par[10] = "0";
					par[11] = "0";
					Vp07p12_5 myprg = new Vp07p12_5();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("           "));

				} catch (BMException ep) {
					// BMException messages are shown to the user in a dialog; other exceptions are
					// only printed.
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Fun.run is given the PDF path as its only argument.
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

		// JPanel's default FlowLayout ignores the BorderLayout constraints, so the label and the
		// three buttons sit in a row in the order they are added.
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_exit, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the message panel and
		// SOUTH for the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);

	} // kraj konstruktora

	/**
	 * Shows a date as dd.MM.yyyy, right-aligned; a null value shows as empty text.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// The locale default format is used only if formatter has been set to null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);

		}
	}

	/**
	 * Builds the table data with two queries that share the same filter. The count sizes the
	 * array, and the second query fills five cells per row: year, broobr, and datumod, datumdo and
	 * sysdat, each turned into dd-MM-yyyy.
	 */
	public Object[][] getFileStats() {

		try {

			String sql = "select     *   from  tobrada      where   poduzece = ? and "
					+ "         godina   = ? and " + "         oj       = ?"
					+ " order by  poduzece,datumod desc ,datumdo ";

			String sql_count = "select   count(*) from  tobrada      where   poduzece = ? and " + "         godina   = "
					+ "? and " + "         oj       = ?";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			stmt_count.setString(2, w_godina);
			stmt_count.setString(3, w_trgovina);
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			int ukupno = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			stmt_read.setString(3, w_trgovina);

			ResultSet rs = stmt_read.executeQuery();

			// The array has as many rows as the count query returned; wbrojac picks the row to
			// fill.
			Object[][] results = new Object[ukupno][5];

			while (rs.next()) {

				String novi_datum = "";

				try {
					// The text is cut by position, so a value like yyyy-MM-dd becomes dd-MM-yyyy.
					// substring(8) keeps everything after the day, so any time part stays at the
					// end.
					String ddd = rs.getString("datumod");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[wbrojac][2] = novi_datum;
				} catch (Exception sqlf) {
					// A null column or text shorter than eight characters throws here and leaves
					// the placeholder instead of a date.
					results[wbrojac][2] = "  .  .    ";
				}

				results[wbrojac][0] = rs.getString("godina");
				results[wbrojac][1] = rs.getString("broobr");

				try {
					String ddd = rs.getString("datumdo");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);

					novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[wbrojac][3] = novi_datum;
				} catch (Exception sqlf) {
					results[wbrojac][3] = "  .  .    ";
				}

				try {
					String ddd = rs.getString("sysdat");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					novi_datum = dday + "-" + dmonth + "-" + dyear;
					results[wbrojac][4] = novi_datum;
				} catch (Exception sqlf) {
					results[wbrojac][4] = "  .  .    ";
				}

				wbrojac++;
			}// od while

			rs.close();
			stmt_read.close();

			return results;

		} // section try
		catch (Exception sqle) { // section catch
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // section catch

		// Any query failure, including a failed connection, ends here with null.
		return null;

	}

	/**
	 * Builds and shows the window from the command-line arguments; a constructor failure is
	 * printed rather than propagated.
	 */
	public static void main(String[] args) {
		try {

			Vp07p16 tf = new Vp07p16(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}

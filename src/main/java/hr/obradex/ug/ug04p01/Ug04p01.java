/*
 * Shows a window listing job types (code, name, points) read from the tradmje_ug table for one
 * company, with buttons that open add, edit, delete, print and Neto/Bruto sub-programs. main must
 * run first: it stores the seven context arguments in static fields, loads settings through
 * IniXml, opens the shared JDBC connection, and only then builds the frame. Each action button
 * passes the context to Autorizacija and opens its sub-program only when access is granted;
 * otherwise Greska shows a warning. getFileStats supplies the table rows both at construction and
 * from pomrefresh, which reloads them into the shared table.
 */
package hr.obradex.ug.ug04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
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

public class Ug04p01 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public static String w_prghelp = "Ug04p01";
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
	 * One connection shared by getFileStats and every window listener; it is opened in main before
	 * the frame is built and closed when the window closes.
	 */
	public static Connection con;
	/**
	 * Row count from the last count query in getFileStats; it caps how many result rows are copied
	 * into the table.
	 */
	public static int wbrojac = 0;
	/**
	 * Message line under the table; handlers and pomrefresh reset it to red with a converted empty
	 * text, and the edit and delete handlers use it for their selection prompts.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Context values copied from main's args[0..5]; every handler puts them in par[0..5] in this
	 * order for the authorization check and the sub-program.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

	/**
	 * Owner and anchor of the warning dialog built in Greska; this class never assigns it.
	 */
	JFrame f1;

	/**
	 * Static so that the static pomrefresh can reach the table, its header names and the model it
	 * swaps in.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	public Ug04p01() {

		super.setTitle(Fun.Convert("Odr`avanje sifarnika vrste posla"));
		setSize(720, 530);

		// Centriraj Formu
		Fun.center(this);

		// Closes the shared connection when the window is closing; a failure is only printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// get the data from the database and populate the ResultSet
		// create vector of vectors - all results
		Vector stats = getFileStats();

		// create vector of just the header names
		vnames = new Vector();
		// The header order must match the column order built in getFileStats: code, name, points.
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv vrste posla"));
		vnames.add(Fun.Convert("Broj bodova"));

		// create the JTable passing a vector (columns) of vectors (rows)
		jt = new JTable(stats, vnames); // the second argument is the header of
										// the table, array of
										// the fields
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		// add the table to a scroll pane so header and data are both displayed
		JScrollPane jsp = new JScrollPane(jt);

		// add the scroll pane to the content pane
		getContentPane().add(jsp, "Center");
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// 80 + 530 + 80 = 690 pixels, which fits the 720-pixel frame. Because AUTO_RESIZE_OFF is
		// set, these widths are kept as given.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(530);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		// set columns 0 and 2 to right
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// One right-aligned renderer is shared by the code and points columns; the name column
		// keeps the default alignment.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_right);

		// Each mnemonic lets the button be triggered with Alt plus its letter, for example Alt+D
		// for this one.
		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
		JB_bn.setMnemonic(KeyEvent.VK_N);

		// Dodavanje source-a
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// par[0..5] carry the context, and par[6] first holds the program name that
				// Autorizacija checks.
				String par[] = { "", "", "", "", "", "", "" }; // niz string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ug04p01_1"; // program

				// The check reads par[6] as the program name, so par[6] may be replaced with the
				// operator only after this call returns.
				if (Autorizacija.Autorizacija(par)) {

					try {

						par[6] = w_operater; // operater
						Ug04p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}
			}
		});

		// Ispravak source-a
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedRow returns -1 when no row is selected; that case leads to the prompt
				// in the else branch.
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "" }; // niz
																	// string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ug04p01_2"; // program

				if (Autorizacija.Autorizacija(par)) {

					try {
						if (yk > -1) {
							par[6] = w_operater; // operater
							// The code in column 0 of the selected row tells Ug04p01_2 which
							// record to edit.
							par[7] = jt.getValueAt(yk, 0).toString(); // sifra
							Ug04p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} // if (yk > -1)
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu posla za ispravak"));
						} // else (yk > -1)
					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}
			}
		});

		// Brisanje source-a
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" }; // niz
																			// string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ug04p01_3"; // program

				if (Autorizacija.Autorizacija(par)) {

					try {
						if (yk > -1) {
							par[6] = w_operater; // operater
							// The selected row's code tells Ug04p01_3 which record to delete.
							par[7] = jt.getValueAt(yk, 0).toString();
							Ug04p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						} // if (yk > -1)
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj vrstu posla za brisanje"));
						} // else (yk > -1)
					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}
			}
		});

		// Stampa source-a
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "", "", "", "", "" }; // niz
																			// string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ug04p01_5"; // program

				if (Autorizacija.Autorizacija(par)) {

					try {
						par[6] = w_operater; // operater
						// Ug04p01_5 receives "0" in par[7] instead of a row code, so printing does
						// not depend on the selection.
						par[7] = "0";
						Ug04p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}

			}
		});

		// Tra`i source-a
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" }; // niz string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ug04p01_6"; // program

				if (Autorizacija.Autorizacija(par)) {

					try {

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}

			}
		});

		// Refres source
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads the rows from the database into the table; no authorization check is
				// made.
				pomrefresh();
			}
		});

		// Help source
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {

					// With helpDirectory "/x/help" the path is "/x/help/Ug04p01.pdf"; a missing
					// setting gives "N/A/Ug04p01.pdf".
					String[] ppp = { helpDirectory + "" + "/" + w_prghelp + ".pdf" };
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Neto/Bruto source
		JB_bn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" }; // niz string
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Access is checked under the name Ug04p01_6, the same program that this handler
				// then opens.
				par[6] = "Ug04p01_6"; // program

				if (Autorizacija.Autorizacija(par)) {

					try {

						par[6] = w_operater; // operater
						Ug04p01_6.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					}

				} // if Autorizacija
				else {
					Greska();
				}

			}
		});

		// Labela za poruke
		poruka = new JLabel(" ");
		// Centered red text; it starts as a single space so the label keeps its height while it is
		// empty.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Ubaci u Panel Label
		JPanel p1 = new JPanel();
		p1.add(poruka, "Center");

		// Ubaci u Panel Buttone
		JPanel p = new JPanel();
		p.add(JB_dodavanje, "Center");
		p.add(JB_ispravak, "Center");
		p.add(JB_brisi, "Center");
		p.add(JB_stampa, "Center");
		p.add(JB_trazi, "Center");
		p.add(JB_refres, "Center");
		p.add(JB_help, "Center");
		p.add(JB_bn, "Center");

		// content pane layout
		Container contentPane = getContentPane();
		// Adding jsp again moves it from Center to North, because a component can sit in only one
		// place; Center then holds the message panel and South holds the buttons.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p, "South");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		}); // addWindowListener(new WindowAdapter())

	} // constructor Ug04p01

	// this class is used to format a date in a TableCell
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Renders date cell values as day.month.year text, right-aligned. No column in this class
		 * is assigned this renderer.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		} // constructor DateRenderer

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			} // if
			// A null cell shows as empty text; any other value goes to DateFormat.format.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	} // static class DateRenderer

	/**
	 * Runs the row query and a separate count query on the shared connection and builds one Vector
	 * of three strings per row. It returns null if anything throws, including a company value that
	 * is not a number.
	 */
	public static Vector getFileStats() {
		try {
			// poduzece is put into the query text, so only a number is accepted
			if (w_poduzece != null) {
				// w_poduzece is joined into the SQL text, so parsing it as a long makes any
				// non-numeric value, such as "1a", throw here and end in the catch below before a
				// query runs.
				Long.parseLong(w_poduzece.trim());
			}

			// Rows are sorted by the first column, the code.
			String sql = " select " + "  sifram " + ", " + " nazram " + ", " + " brbod " + "    from tradmje_ug  where poduzece =  " + w_poduzece + " order by 1";

			// This count covers the whole table, not only the rows of this company.
			String sql_count = "select count(*) from tradmje_ug";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();

			// create the Vector of vectors for JTable
			Vector results = new Vector();
			Vector red = null;
			// The loop stops at whichever runs out first, the count or the result rows. For
			// example, with a count of 5 and 3 matching rows, 3 rows are added.
			int i = 0;
			// redovi
			for (i = 0; i < wbrojac && rs.next(); i++) {

				red = new Vector();

				// All three columns are read as strings, so the points column holds text in the
				// table model.
				red.add(rs.getString("sifram")); // sifra vrste
													// posla 0
				red.add(rs.getString("nazram")); // naziv vrste
													// posla 1
				red.add(rs.getString("brbod")); // bodovi 2

				results.add(red);

			} // for

			rs.close();
			stmt_read.close();

			return results;

		} // try

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Callers receive null on failure and pass it on to the table unchanged.
			return null;
		}

	} // public static Vector getFileStats()

	/**
	 * Shows a modal warning that the user may not open the program and returns only after the user
	 * confirms.
	 */
	private void Greska() {
		// Instance of %JOptionPane%.
		final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \n" + "pristupite programu!\n", JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);

		// %JDialog% initialization.
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {

				String prop = e.getPropertyName();

				// The dialog is hidden only when this option pane's value changes, which happens
				// when its button is pressed.
				if (dialog.isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
					dialog.setVisible(false);
				}

			} // public void propertyChange(PropertyChangeEvent e)
		}); // optionPane.addPropertyChangeListener(

		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the button on the pane is the only way to
		// dismiss the dialog.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);

		// For a modal dialog this call blocks until the listener above hides it.
		dialog.setVisible(true);

	}

	/**
	 * Reloads the rows into the shared _model and sets that model on the table. The par array
	 * built here is never passed on.
	 */
	public static void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" }; // niz string
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater; // operater

		Vector pom = getFileStats();

		_model.setDataVector(pom, vnames);

		// setModel rebuilds the table columns from the model, so the widths and renderers below
		// must be applied again after every refresh.
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(530);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);

		// set columns 0 and 2 to right
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Expects at least seven arguments: company, level, warehouse, store, year, status, operator.
	 * Fewer than seven throws before the try block is entered.
	 */
	public static void main(String[] args) {

		w_poduzece = args[0];
		w_nivo = args[1];

		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {

			try {

				// If loading the settings fails, the error is printed and the lookups below still
				// run.
				IniXml.IniXml();
			} // try
			catch (Exception ep) {
				ep.printStackTrace();
			} // catch

			// Each setting missing from IniXml.opcije falls back to the text "N/A".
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
				// Loads the configured JDBC driver class before DriverManager is asked for a
				// connection. If this fails, con stays unset and the frame is still built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			Ug04p01 tf = new Ug04p01();

			// A further closing listener on the same frame; together with the one in the
			// constructor, closing the window runs con.close() twice.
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

	} // public static void main

} // public class Ug04p01 extends MyJFrame

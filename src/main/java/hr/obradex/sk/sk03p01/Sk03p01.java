/*
 * Shows a window listing one company's symbol rows from table tsimbol, read over a JDBC connection
 * that main opens from IniXml settings before the frame is built. main stores its seven arguments
 * in static fields, and the constructor passes the same array to getFileStats, whose first element
 * filters the query. Each action button builds a parameter array from those fields with a program
 * name in slot 6 and asks Autorizacija whether access is allowed. On success it puts the operator
 * into slot 6 and calls a companion program class, adding the selected row's symbol and kup/dob
 * values for edit and delete. pomrefresh reloads the rows into the shared static model, and the
 * listener added in main closes the connection when the window closes.
 */
package hr.obradex.sk.sk03p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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

public class Sk03p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Sk03p01";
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
	 * Opened in main before the constructor runs; getFileStats, and so pomrefresh, use it and need
	 * it open.
	 */
	public static Connection con;
	/**
	 * Holds the result of the count query; getFileStats reads at most this many rows.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * These six fields and p_operater are copied from main's args[0..6]; every button rebuilds its
	 * parameter array from them, so main must set them first.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Used only by pomrefresh; the table starts on the model built from the Vector, and the first
	 * refresh switches it to this shared model.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Sk03p01(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje simbola"));
		setSize(650, 530);
		Fun.center(this);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		// Runs before the table exists; args[0] is the company code bound into the query.
		Vector stats = getFileStats(args);

		vnames = new Vector();
		vnames.add(Fun.Convert("Simbol"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Brojac"));
		vnames.add(Fun.Convert("Kup/dob"));

		// Column count comes from vnames, so each row Vector must hold four values in the same
		// order.
		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths below are the real widths, and the scroll
		// pane scrolls horizontally when their sum exceeds the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(76);
		jt.getColumnModel().getColumn(1).setPreferredWidth(385);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		// One right-aligned renderer is shared by columns 0, 2 and 3; column 1 keeps the default
		// alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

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

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Slots 0-5 carry the context, and slot 6 first names the program for
				// Autorizacija, then holds the operator for the called program.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk03p01_1";
				// Only after authorisation returns true is slot 6 overwritten with the operator.
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						//Nastavljamo sa programa
						par[6] = p_operater;
						Sk03p01_1.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Read before authorisation; -1 means no row is selected, which is checked only
				// after authorisation passes.
				int yk = jt.getSelectedRow();
				// Slot 7 gets the symbol from column 0 and slot 8 the kup/dob value from column 3
				// of the selected row.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk03p01_2";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						//Nastavljamo sa programa
						if (yk > -1) {
							par[6] = p_operater;
							// A null cell makes toString throw; the catch below only prints the
							// stack trace.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 3).toString();
							Sk03p01_2.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj simbol za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				// Same layout as the edit action; slot 9 stays empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk03p01_3";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 3).toString();
							Sk03p01_3.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj simbol za brisanje"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk03p01_5";
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						//Nastavljamo sa programa
						par[6] = p_operater;
						Sk03p01_5 excel1 = new Sk03p01_5();
						excel1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}

			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk03p01_6";
				// After authorisation, this action only clears the message line.
				if (Autorizacija.Autorizacija(par) == true) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Refresh runs without an authorisation check.
				Sk03p01.pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Built by plain concatenation; if helpDirectory keeps the "N/A" default, the path
				// becomes N/A/Sk03p01.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The listeners above use poruka only when a button fires, which happens after this
		// assignment.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Use BorderLayout
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	// definira Format DateRenderer
	static class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Pattern gives a two-digit day and month and a four-digit year, separated by dots.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * A null value shows empty text; otherwise DateFormat.format accepts only a Date or a
		 * Number and throws IllegalArgumentException for anything else.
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
	 * Runs a count query, then reads up to that many rows into Vectors of four strings (simbol,
	 * nazivsi, dalibroj, kupdob). Any exception is printed and the method returns null.
	 */
	public static Vector getFileStats(String[] args) {
		try {

			// Order by 1,5,2 sorts by poduzece, kupdob, simbol; since poduzece is fixed by the
			// filter, rows come out by kupdob, then simbol.
			String sql = "select     " +
// tablica TSIMBOL
			// 1 2 3 4 5
					"t1.poduzece  ,        " +   
					"t1.simbol    ,        " +   
					"t1.nazivsi   ,        " +   
					"t1.dalibroj  ,        " +   
					"t1.kupdob       " +   
					"from tsimbol t1  " +   
			// where
					"where t1.poduzece = ?" +
			// sort
					" order by 1,5,2";
			
			String sql_count = "select count(*) " +
			// tablica TSIMBOL
			" from tsimbol t1  " +
			// where
			"where t1.poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A null or missing args[0] throws here, so the method returns null.
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			ResultSet rs1 = stmt_count.executeQuery();
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// Stops at the smaller of the count and the fetched rows; for example, a count of 3
			// with 5 fetched rows yields 3 table rows.
			while (i < wbrojac && rs.next()) {
				i++;
				red = new Vector();
				red.add(rs.getString("simbol"));
				red.add(rs.getString("nazivsi"));
				// getString returns every column as text, so all four table columns hold strings.
				red.add(rs.getString("dalibroj"));
				red.add(rs.getString("kupdob"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Shows a modal warning whose window close button does nothing, so only the option button
	 * closes it. The listener hides the dialog when the pane's VALUE_PROPERTY changes, and
	 * setVisible(true) blocks until then.
	 */
	private void Greska() {
		JOptionPane optionPane = new JOptionPane(
				"Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible()
						&& (e.getSource() == optionPane)
						&& JOptionPane.VALUE_PROPERTY.equals(prop)) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	/**
	 * Only par[0] matters to getFileStats; the other slots mirror the button arrays.
	 */
	public static void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		Vector pom = getFileStats(par);
		// DefaultTableModel treats a null row list from a failed load as empty, so the table shows
		// no rows.
		_model.setDataVector(pom, vnames);
		// setModel recreates the columns from the model, which drops the widths and renderers;
		// they must be set again below.
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(76);
		// Column 1 gets 400 here against 385 in the constructor.
		jt.getColumnModel().getColumn(1).setPreferredWidth(400);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}
	/**
	 * args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before the
	 * try below.
	 */
	public static void main(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
			try {
				// A failure here is only printed, and the option reads below still run.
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
			
			String databaseDriverName ="";
			// The connection must be opened before the frame is built, because the constructor
			// loads the rows through con. If this step fails, the error is shown and the frame
			// is not opened.
			try {
				databaseDriverName = dbDriver;
				// The driver class name comes from the dbDriver setting; newInstance forces it to
				// load.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				JOptionPane.showMessageDialog(null,
						"Neuspjelo spajanje na bazu podataka:\n" + sqle.getMessage(),
						Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Only args[0] is used by the constructor's query.
			Sk03p01 tf = new Sk03p01(args);

			// Closes the shared connection when the window closes; a close failure is only
			// printed.
			tf.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(
						java.awt.event.WindowEvent evt) {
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

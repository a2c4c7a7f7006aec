/*
 * Shows the tkonto account rows of one company in a Swing table and opens add, edit and delete
 * windows for them after an authorization check. main stores the seven launch arguments in static
 * fields, reads settings, opens the shared JDBC connection and only then builds the frame, because
 * the constructor queries through con at once. getFileStats runs the query for the company in its
 * first argument and returns rows as vectors. pomrefresh loads those rows into the shared model
 * and restores the column layout. Each button handler copies the static context into a parameter
 * array, asks Autorizacija with a program code, and shows Greska when access is refused.
 */
package hr.obradex.sk.sk02p01;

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

public class Sk02p01 extends MyJFrame {

	public static String w_prghelp = "Sk02p01";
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
	 * Opened by main before the frame is built and closed when the frame's window is closing;
	 * getFileStats and pomrefresh both need it open.
	 */
	public static Connection con;
	/**
	 * Row count from the most recent getFileStats call; it is the upper bound of that method's
	 * read loop.
	 */
	public static int wbrojac = 0;
	/**
	 * Status label created in the constructor; pomrefresh writes to it, so pomrefresh must not run
	 * before a frame exists.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Launch context set by main from args[0] to args[5]; each handler copies these into slots 0
	 * to 5 of the array it passes to Autorizacija and to the child windows.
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
	/**
	 * Nine column headers, in the same order as the values in each row vector built by
	 * getFileStats.
	 */
	static Vector vnames;
	/**
	 * Model used by pomrefresh; the first table is built with its own model, so the table switches
	 * to this one on the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Builds the table from getFileStats(args), so args[0] must be the company code and con must
	 * already be open.
	 */
	public Sk02p01(String[] args) {

		super.setTitle(Fun.Convert("Odr`avanje kontnog plana saldakonti"));
		setSize(800, 530);
		Fun.center(this);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

		// Load the rows
		Vector stats = getFileStats(args);
		vnames = new Vector<Object>();
		vnames.add(Fun.Convert("Poduze}e"));
		vnames.add(Fun.Convert("Konto"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("Prelazni k."));
		vnames.add(Fun.Convert("Oznaka k."));
		vnames.add(Fun.Convert("Oznaka val."));
		vnames.add(Fun.Convert("Oznaka pri."));
		vnames.add(Fun.Convert("Vrsta plana"));
		vnames.add(Fun.Convert("Kup/dob"));

		// Create a new JTable
		jt = new JTable(stats, vnames);
		// With auto resize off, the preferred widths below become the actual column widths, adding
		// up to 800 pixels, and the table scrolls sideways when they do not fit.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		// Put the JTable in the CENTER

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(7).setPreferredWidth(60);
		jt.getColumnModel().getColumn(8).setPreferredWidth(60);

		// Columns 0, 1 and 3 to 7 share this right-aligning renderer; columns 2 and 8 keep the
		// default left-aligned one.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Right-align every column except the name
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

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

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Slot 6 first carries the program code checked by Autorizacija, then is
				// overwritten with the operator before the array goes to the add window.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk02p01_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Sk02p01_1 tf = new Sk02p01_1();
						Sk02p01_1.main(par);
						// Setting empty text clears any earlier prompt in the status label.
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

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Returns -1 when no row is selected; the check below then shows a prompt instead
				// of opening the edit window.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk02p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							// Column 1 holds the account number, passed in slot 7; selecting row
							// 2, for example, passes getValueAt(2, 1).
							par[7] = jt.getValueAt(yk, 1).toString();
							Sk02p01_2 tf = new Sk02p01_2(par);
							Sk02p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj konto za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		// Same steps as the edit handler, but with program code Sk02p01_3, a ten-slot array, and
		// the delete window.
		JB_brisi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk02p01_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = p_operater;
							par[7] = jt.getValueAt(yk, 1).toString();
							Sk02p01_3 tf = new Sk02p01_3(par);
							Sk02p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj konto za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Greska();
				}
			}
		});

		// Checked under program code Sk02p01_5; when allowed, the handler only clears the status
		// label.
		JB_stampa.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk02p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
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

		// Checked under program code Sk02p01_6; when allowed, the handler only clears the status
		// label.
		JB_trazi.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Sk02p01_6";
				if (Autorizacija.Autorizacija(par)) {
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

		// Reloads the rows from the database without an authorization check.
		JB_refres.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {

				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = new String[1];
				// With helpDirectory set to /help, for example, the path becomes
				// /help/Sk02p01.pdf, which is passed to Fun.run as a one-element array.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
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
		p1.add(poruka, BorderLayout.CENTER);

		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so the buttons
		// line up left to right in the order they are added.
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// Adding jsp again moves it from CENTER to NORTH, since a component has only one place in
		// its parent; this frees CENTER for the status panel.
		Container contentPane = getContentPane();
		// Put the Grid in the NORTH
		contentPane.add(jsp, BorderLayout.NORTH);
		// Put the poruka in the CENTER
		contentPane.add(p1, BorderLayout.CENTER);
		// Put the buttons in the SOUTH
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Formats cell values as day.month.year text, right-aligned; formatter is set when the object
	 * is built, so the null branch runs only if it has been cleared.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		@Override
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
	 * Returns one nine-element vector per tkonto row of company args[0] (trimmed), sorted by
	 * company and then account; on any exception it prints the error and returns null.
	 */
	public static Vector getFileStats(String[] args) {
		try {

			String sql = "select     t1.poduzece  ,        t1.konto     ,        t1.nazivk    ,        t1.ozk       ,        t1.ozv       ,        t1.ozp       ,        t1.vrsta     ,        t1.kupdob    ,        t1.kontop    "
					+ "   from tkonto t1  where t1.poduzece = ? order by 1,2";
			// The count uses the same filter, and its result caps the loop below: for a count of 3
			// with 3 rows, iterations 0 to 2 each add one row. If the result set runs out first,
			// the loop breaks early.
			String sql_count = "select count(*)  from tkonto t1  where t1.poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, args[0].trim());
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, args[0].trim());
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always yields exactly one row, so the result of next() is not checked.
			rs1.next();

			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector red;
			Vector results = new Vector();
			for (int i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					red.add(rs.getString("poduzece"));
					red.add(rs.getString("konto"));
					red.add(rs.getString("nazivk"));
					// kontop is read fourth, out of select-list order, so that it lines up with
					// the fourth header.
					red.add(rs.getString("kontop"));
					red.add(rs.getString("ozk"));
					red.add(rs.getString("ozv"));
					red.add(rs.getString("ozp"));
					red.add(rs.getString("vrsta"));
					red.add(rs.getString("kupdob"));
					results.add(red);

				} else {
					break;
				}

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
	 * Shows a modal warning; setVisible(true) blocks until the listener hides the dialog when the
	 * option pane's value changes, which happens when OK is pressed. The close box does nothing.
	 */
	private void Greska() {

		final JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n",
				JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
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
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	public static void pomrefresh() {
		// Builds the context array the same way as the handlers, but getFileStats reads only slot
		// 0, the company.
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		Vector pom = getFileStats(par);
		// setModel makes the table rebuild its columns from the model, which drops the widths and
		// renderers; that is why they are set again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(70);
		jt.getColumnModel().getColumn(4).setPreferredWidth(60);
		jt.getColumnModel().getColumn(5).setPreferredWidth(60);
		jt.getColumnModel().getColumn(6).setPreferredWidth(60);
		jt.getColumnModel().getColumn(7).setPreferredWidth(60);
		jt.getColumnModel().getColumn(8).setPreferredWidth(60);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// Right-align every column except the name
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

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

		// Clears any earlier prompt left by the handlers after a reload.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * args needs at least seven elements; they are read before the try, so fewer than seven throws
	 * out of main.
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
				// A failure here is only printed, and startup goes on to the option lookups below.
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

			try {
				String databaseDriverName = dbDriver;
				// The driver class is loaded by name before connecting. If loading or connecting
				// fails, the error is shown to the user and the window is not built.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()),
						Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
				return;
			}

			Sk02p01 tf = new Sk02p01(args);
			// Closes the shared connection when the window is closing; the listeners added in the
			// constructor do nothing on close.
			tf.addWindowListener(new WindowAdapter() {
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
			tf.setVisible(true);
		} catch (Exception e) {
			// Any other failure while building or showing the frame is printed, and main then
			// ends.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

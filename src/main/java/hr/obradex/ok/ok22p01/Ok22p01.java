/*
 * Shows the rows of table tporgru for one poduzece key in a JTable, and opens the add, edit,
 * delete and print sub-programs from buttons, each after an Autorizacija check. The constructor
 * copies seven key values from args and loads settings through IniXml. It then opens one JDBC
 * connection that getFileStats reuses on every read, and closes it when the window is closing.
 * getFileStats builds the row vectors shown first by the constructor and later by pomrefresh,
 * which swaps them into _model and re-applies the column setup.
 */
package hr.obradex.ok.ok22p01;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ok22p01 extends MyJFrame {

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Ok22p01";

	// citanje parametara iz *.ini datoteke
	public String helpDirectory = "";
	/**
	 * Each setting keeps "N/A" when IniXml has no value for its key; the four db values feed the
	 * connection, helpDirectory the help path and dateFormat the DateRenderer pattern.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Single connection opened in the constructor and shared by getFileStats; it stays null when
	 * loading the driver or connecting fails, and getFileStats then returns null.
	 */
	public Connection con;

	/**
	 * Total row count for w_poduzece from the latest getFileStats call; it caps how many rows are
	 * read.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;

	/**
	 * Text appended right after the poduzece condition in getFileStats; the default single space
	 * adds nothing, so any value must bring its own leading space and connector, such as " and
	 * ...".
	 */
	public String sql_where = " ";

	public String w_poduzece = "0";
	/**
	 * These key values come from args and go to Autorizacija and the sub-programs as par[0] to
	 * par[5]; w_operater is passed as par[6] only after authorization succeeds.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Holds this frame so the anonymous listeners, where this means the listener, can pass the
	 * frame to sub-programs.
	 */
	Ok22p01 f1;

	JTable jt;
	Vector vnames;
	/**
	 * Installed only by pomrefresh; the first table gets its own model from the constructor's
	 * vectors, so _model takes over after the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
	// konstruktor
	public Ok22p01(String args[]) {

		super.setTitle(Fun.Convert("Odr`avanje poreznih grupa"));

		setLocation(110, 100);
		setSize(800, 530);

		f1 = this;

		// preuzimanje kljuca
		w_poduzece = args[0];
		// args must hold at least seven entries in this order; fewer throws
		// ArrayIndexOutOfBoundsException, which main catches and prints.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// A failure here is only printed, and construction goes on to the option reads below.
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
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");
	
		try {
			// povezivanje na bazu
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets it register with DriverManager
			// before getConnection looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection; any exception, including one from a
		// null con, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Rows are read before the table exists; a null result gives an empty grid, because the
		// JTable's DefaultTableModel turns null data into an empty vector.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra por."));
		vnames.add(Fun.Convert("Naziv poreza "));
		vnames.add(Fun.Convert("Porez 1 "));
		vnames.add(Fun.Convert("Porez 2 "));
		vnames.add(Fun.Convert("Porez 3 "));
		vnames.add(Fun.Convert("Porez 4 "));

		// The six column names must match the six values getFileStats puts in each row.
		jt = new JTable(stats, vnames);
		// With auto-resize off the preferred widths below are kept, and the scroll pane scrolls
		// sideways when the view is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 95, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		

		// Widths sum to 80 + 388 + 4 × 80 = 788 pixels, just inside the 800-pixel frame.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(388);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
		// Columns 0 and 2 to 5 are right-aligned; column 1, nazpor, keeps the default left
		// alignment.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer( renderer_right );
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer( renderer_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer( renderer_right );
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer( renderer_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer( renderer_right );
		
		// gumbi
		JButton JB_dodavanje = new JButton("Dodavanje");
		// Mnemonics let Alt plus the given key press each button.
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
		
		// dio za akcije nad gumbima
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Seven slots: six key values, then par[6], which first names the sub-program for
				// Autorizacija and is overwritten with the operator before the call.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Ok22p01_1";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				// autorizacija

				try {

					par[6] = w_operater;
					Ok22p01_1.main(par, f1);
					poruka.setForeground(Color.red);
					// Clearing poruka after the call removes any earlier selection prompt.
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// View row index, -1 when nothing is selected; with no sorter set it equals the
				// model row.
				int yk = jt.getSelectedRow();
				// Ten slots, of which 0 to 7 are filled; par[7] carries the column 0 value of the
				// selected row.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Ok22p01_2";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				// autorizacija

				try {
					// Selection is checked only after authorization, so an unauthorized user sees
					// the error dialog even with no row selected.
					if (yk > -1) {
						par[6] = w_operater;
						// Column 0 holds sifpor, the key the sub-program receives in par[7].
						par[7] = jt.getValueAt(yk, 0).toString();

						Ok22p01_2.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Same flow as editing: authorization under "Ok22p01_3", then the selected row's
				// column 0 value goes to Ok22p01_3 in par[7].
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Ok22p01_3";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				// autorizacija

				try {

					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();

						Ok22p01_3.main(par, f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Unlike the other actions, par[6] still holds "Ok22p01_4" when par reaches
				// Ok22p01_5, since the operator is never written into it.
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Ok22p01_4";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				// autorizacija

				try {

					Ok22p01_5 myprg = new Ok22p01_5(par);
					try {
						myprg.wait(100);
					} catch (Exception e) {
					}
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// autorizacija
				par[6] = "Ok22p01_6";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.ErrDialog(null, "Niste autorizirani!");
					return;
				}
				// autorizacija

				try {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Rereads the rows and redraws the grid through pomrefresh.
				pomrefresh();
			}
		});
		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With the setting missing this builds "N/A/Ok22p01.pdf"; the path goes to Fun.run
				// as its single argument.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
		// Created after the listeners that use it, which is in time because they only fire once
		// the frame is shown after construction.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		
		// JPanel's default FlowLayout lays the buttons out left to right in add order.
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// jsp was already added at CENTER; adding it again moves it to NORTH, leaving CENTER for
		// the message panel p1.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		setContentPane(contentPane);
		
		Fun.center(this);

	}

	// formatter za datum
	class DateRenderer extends DefaultTableCellRenderer {
		/**
		 * Pattern from the dateFormat setting; setValue falls back to the default date format only
		 * when this is null.
		 */
		DateFormat formatter;

		public DateRenderer() {
			formatter = new SimpleDateFormat(dateFormat);
		}

		/**
		 * Null cells show as empty text; other values go to formatter.format, so they must be
		 * values a DateFormat accepts, such as a java.util.Date or a Number.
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
	 * Runs the ordered row query, where order by 1 sorts by sifpor, and a count of all rows for
	 * the company, both bound to w_poduzece. The count, kept in wbrojac, bounds the read loop, and
	 * an early end of the result set stops it; a count of 5 with only 3 rows passing sql_where
	 * reads 3 rows and breaks. Any exception is printed and yields null.
	 */
	public Vector getFileStats() {
		try {

			String sql = "select "
					+ "t1.sifpor, "
					+ "      t1.nazpor, "
					+ "      t1.porez1, "
					+ "      t1.porez2, "
					+ "      t1.porez3, "
					+ "      t1.porez4"
					+ " from "
					+ "tporgru t1"
					+ " where "
					+ "    t1.poduzece = ?";
			// sql_where sits between the poduzece condition and order by, while sql_count ignores
			// it, so with a filter wbrojac can exceed the rows returned.
			sql = sql + sql_where + " order by 1";

			String sql_count = "select count(*) from tporgru "
					+ " where poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// ukupni broj zapisa za poduzece
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns one row, so the result of next() is not checked.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			
			for (int i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					red = new Vector();
					red.add(rs.getString("sifpor"));
					// Only the name is trimmed; the other five columns are kept as returned.
					red.add(rs.getString("nazpor").trim());
					red.add(rs.getString("porez1"));
					red.add(rs.getString("porez2"));
					red.add(rs.getString("porez3"));
					red.add(rs.getString("porez4"));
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
	 * Reloads the grid in place: the new rows replace _model's data and _model is set on jt.
	 * setModel makes JTable rebuild its columns from the model, which drops widths and renderers,
	 * so they are applied again exactly as in the constructor.
	 */
	public void pomrefresh() {

		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		// A null from getFileStats becomes an empty vector inside DefaultTableModel, so a failed
		// read empties the grid instead of throwing.
		_model.setDataVector(pom, vnames);
		jt.setModel( _model );
		
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(388);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment( SwingConstants.RIGHT );
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment( SwingConstants.CENTER );
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer( renderer_right );
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer( renderer_right );
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer( renderer_right );
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer( renderer_right );
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer( renderer_right );
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * Any exception from construction, such as too few args, is printed and the frame is not
	 * shown.
	 */
	public static void main(String args[]) {
		try {
			Ok22p01 tf = new Ok22p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
	
}

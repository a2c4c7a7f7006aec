/*
 * Shows, in a Swing table, the contribution rows per hours type for one company, read from tdopsat
 * joined with tdoprino and tvrsat. main copies seven launch arguments into static fields, loads
 * settings through IniXml and opens the JDBC connection, and only then builds the window, because
 * the constructor reads the table through that connection. Each action button first checks
 * Autorizacija with a program name in par[6], then swaps the operator into that slot and starts
 * the matching sub-program. The constructor, the listeners and pomrefresh all share the static
 * table, model, header names, status label and connection.
 */
package hr.obradex.od.od09p02;

import hr.obradex.util.Autorizacija;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All working state is static, so a second instance would share the same table, model, status
 * label and connection as the first.
 */
public class Od09p02 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + "Od09p02" + ".pdf".
	 */
	public static String w_prghelp = "Od09p02";
	/**
	 * These settings are filled in main from IniXml.opcije, with "N/A" passed as the fallback
	 * value.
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
	 * Opened in main before the window is built; getFileStats reads through it, and the
	 * window-closing listeners close it.
	 */
	public static Connection con;
	/**
	 * Number of tdopsat rows for the company; it caps how many joined rows getFileStats reads.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the table; the buttons and pomrefresh set or clear its text.
	 */
	protected static JLabel poruka;
	public static String sql_where = "";
	/**
	 * Launch context from args[0]..args[5] of main, forwarded as par[0]..par[5] to Autorizacija
	 * and to the sub-programs.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	/**
	 * Operator from args[6]; it is put into par[6] only after the authorization check has used
	 * that slot for a program name.
	 */
	public static String w_operater = "";
	JFrame f1;
	/**
	 * The constructor builds this table straight from the row vector, and pomrefresh later swaps
	 * in _model.
	 */
	static JTable jt;
	static Vector vnames;
	/**
	 * Shared model that pomrefresh refills; it is not attached until the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od09p02() {

		super.setTitle("Doprinosi po satima");
		this.setSize(800, 600);
		Fun.center(this);
		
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

		// If the query fails this is null, which the default table model treats as no rows, so the
		// window still opens empty.
		Vector stats = getFileStats();

		// Header order must match the order in which getFileStats adds cells: hours-type code, its
		// name, contribution code, its name, difference.
		vnames = new Vector();
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		// The embedded newline is split into two header lines by the MultiLineHeaderRenderer
		// installed below.
		vnames.add(Fun.Convert("Šifra \ndoprinosa"));
		vnames.add(Fun.Convert("Naziv doprinosa"));
		vnames.add(Fun.Convert("Razlika \ndoprinosa"));

		jt = new JTable(stats, vnames);
		// With auto-resize off, the preferred widths set below are kept; together they total 786
		// pixels, which fits the 800-pixel window.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		// This CENTER placement does not last: the scroll pane is added again further down at
		// NORTH, and that later add decides its position.
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); // ovo je kod multi linija
		// Each column gets the shared multi-line renderer, because the header font alone would not
		// break the "\n" headers.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(273);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(273);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);

//   right-align the values in columns 0, 2 and 4
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		// Buttons...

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
			public void actionPerformed(ActionEvent e) {

				// The seven slots carry the six context values, with par[6] used first as the
				// program name for the authorization check.
				String[] par = {"", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od09p02_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od09p02_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRow gives -1 when no row is selected; that case is checked only after
				// authorization, so an unauthorized user gets the error even with no row selected.
				int yk = jt.getSelectedRow();

				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od09p02_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Column 0 (hours-type code) and column 2 (contribution code) together
							// identify the row passed to the edit program in par[7] and par[8].
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 2).toString();
							Od09p02_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj doprinos za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();

				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od09p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Same key pair as for editing, passed to the delete program; if a
							// cell is null, toString throws and the catch below prints the stack
							// trace.
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 2).toString();
							Od09p02_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = {"", "", "", "", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od09p02_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// The print program gets "0" in par[7]; no row selection is needed.
						par[7] = "0";
						Od09p02_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = {"", "", "", "", "", "", ""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od09p02_6";
				// Once authorized, this only clears the status line.
				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Refresh calls pomrefresh directly and is not gated by Autorizacija.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String ppp[] = new String[1];
				// Builds the PDF path from the configured help directory and hands it to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		});

		// Created after the listeners are registered; this works because the listeners read the
		// static field only when clicked.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// A JPanel uses FlowLayout by default, so BorderLayout constraints have no effect here;
		// the buttons below flow left to right in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();

		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = this.getContentPane();

		// Final layout: table at the top, status line in the middle, buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/**
	 * Formats a cell value as dd.MM.yyyy, right-aligned, and shows an empty string for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
			}
			// DateFormat.format accepts only a Date or a Number here; any other type throws
			// IllegalArgumentException.
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}
	}

	/**
	 * Counts the company's tdopsat rows, then reads the joined rows, stopping at whichever ends
	 * first, the count or the result set. For example, with a count of 12 and a join that yields
	 * 10, it returns 10 rows; if the join yielded 14, it would return only 12.
	 */
	public static Vector getFileStats() {

		try {
			// The same company value is bound to all three placeholders, one per table; ordering
			// by sifvrsat then sifdop keeps the rows grouped by hours type.
			String sql = " select         t1.sifdop   , t2.nazdop   , t1.sifvrsat , t3.nazsat   , t1.razlika    "
				  + " from tdopsat t1,tdoprino t2,tvrsat t3 "
				  + " where               t1.poduzece = ?"
				  + "  and  t2.poduzece = ?"
				  + "  and  t2.sifdop   = t1.sifdop"
			      + "  and  t3.poduzece = ?"	   
				  + "  and  t3.sifvrsat = t1.sifvrsat"
				  + " order by t1.poduzece,t1.sifvrsat,t1.sifdop";
			
			// the row count limits how many rows of the main query are read
			String sql_count = "select count(*) from tdopsat "
				  + " where               poduzece = ?";				
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) always returns exactly one row, so this next() needs no check.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
			
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			System.out.println(wbrojac);
			// Cells are added in display order, not select order, and are looked up by column
			// name, so reordering the select list does not affect the table.
			for (i = 0; (i < wbrojac) && rs.next(); i++) {
				red = new Vector();
				red.add(rs.getString("sifvrsat"));
				red.add(rs.getString("nazsat"));
				red.add(rs.getString("sifdop"));
				red.add(rs.getString("nazdop"));
				red.add(rs.getString("razlika"));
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
	 * JTable.setModel rebuilds the columns from the model, which discards header renderers, widths
	 * and cell renderers, so all of them are applied again after each reload.
	 */
	public static void pomrefresh() {

		String[] par = {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();
		// Replaces both the rows and the column names of the shared model in one step.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer(); // ovo je kod multi linija
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(273);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(273);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);


//   right-align the values in columns 0, 2 and 4
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		

		// Clears any earlier status message once the data is reloaded.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		
	}

	/**
	 * args must hold at least seven entries, in the order company, level, warehouse, shop, year,
	 * status, operator; with fewer, an ArrayIndexOutOfBoundsException is thrown before anything
	 * runs.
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
			// A failure while loading the settings is only printed; the option reads below still
			// run.
			IniXml.IniXml() ;
			} catch (Exception ep) {ep.printStackTrace();}
   		    helpDirectory      = IniXml.opcije.get("helpDirectory"     , "N/A") ;
	 		databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A") ;
			pdfDirectory       = IniXml.opcije.get("pdfDirectory"      , "N/A") ;
			acrobatpath        = IniXml.opcije.get("acrobatpath"       , "N/A") ;
			dbDriver           = IniXml.opcije.get("dbDriver"          , "N/A") ;
			dbUrl              = IniXml.opcije.get("dbUrl"             , "N/A") ;
			dbUser             = IniXml.opcije.get("dbUser"            , "N/A") ;
			dbPassword         = IniXml.opcije.get("dbPassword"        , "N/A") ;
           	try {
 			  String databaseDriverName = dbDriver ;
              System.out.println(databaseDriverName) ;
			  // The driver class comes from settings. If loading it or connecting fails, con stays
			  // null and the window opens with an empty table.
			  Class.forName(databaseDriverName).newInstance();

			  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
 			  
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}


			Od09p02 tf = new Od09p02();
			// Closes the shared connection when the window is closed, alongside the listener
			// registered in the constructor.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.out.println("prikaz partnera izlazzzz 2");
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

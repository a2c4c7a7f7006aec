/*
 * Shows one company's records from the tpoduzec_od table, joined with partner and municipality
 * names, in a Swing table with buttons for add, edit, delete, print, search, refresh and help.
 * main copies seven command-line values into static fields, reads settings through IniXml, opens
 * the JDBC connection kept in con, and only then builds the frame. Because the constructor calls
 * getFileStats at once, the connection and w_poduzece must be set before construction. Each action
 * button except refresh and help first passes the six context values plus a program code to
 * Autorizacija. Refresh reloads rows into the shared _model through pomrefresh.
 */
package hr.obradex.od.od11p01;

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

public class Od11p01 extends MyJFrame {
	public static String w_prghelp = "Od11p01"; // work za prog.help
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	// za bazu podataka (konekcija)
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Single connection shared by every static method, opened in main and closed when the window
	 * closes.
	 */
	public static Connection con;

	/**
	 * Row limit for the read loop, overwritten by each getFileStats call with the total row count
	 * of tpoduzec_od.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line that every button handler and pomrefresh write to; it is created in the
	 * constructor, so handlers must not run before construction finishes.
	 */
	protected static JLabel poruka;

	/**
	 * Context passed to every authorization check, in the order company, level, warehouse, shop,
	 * year, status; filled from args[0] to args[5] in main.
	 */
	public static String sql_where = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	/**
	 * Operator from args[6]; handlers put it into par[6] only after authorization, replacing the
	 * program code checked there.
	 */
	public static String w_operater = "";
	JFrame f1;
	static JTable jt;
	/**
	 * Header labels shared by the constructor and pomrefresh; their count (12) sets how many table
	 * columns exist.
	 */
	static Vector vnames;
	/**
	 * Model reused by every refresh; the first table is built from its own data and only switches
	 * to this model on the first refresh.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od11p01() {
		super.setTitle("Poduze\u0107a OD");
		setSize(800, 600);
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

		// Runs the query during construction, so con must already be open; if the query fails this
		// is null.
		Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Poduze\u0107e"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Op\u0107ina"));
		vnames.add(Fun.Convert("Naziv Op\u0107ine"));
		vnames.add(Fun.Convert("Mati\u010dni broj poduze\u0107a"));
		vnames.add(Fun.Convert("Reg. za doprinose"));
		vnames.add(Fun.Convert("Broj za zdravstvo"));
		vnames.add(Fun.Convert("Zdravst. vl. obrt."));
		vnames.add(Fun.Convert("Vrsta obveznika"));
		vnames.add(Fun.Convert("\u0160ifra mat. broje"));
		vnames.add(Fun.Convert("Obrtnica"));
		// Column count follows vnames, so 12 columns are shown for each row.
		jt = new JTable(stats, vnames);
		// Auto-resize is off so the preferred widths below are kept and the table scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false); // sve po redovima
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		// One shared renderer is set on every header so the bold labels can wrap to several lines.
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(227);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		// Column 11 gets no width here, unlike pomrefresh, so it keeps the default width until the
		// first refresh.
		jt.getColumnModel().getColumn(10).setPreferredWidth(227);

		// Right
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic('B');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic('P');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				par[6] = "Od11p01_1";
				// The program code in par[6] is what gets authorized; after a pass it is replaced
				// by the operator and the array is handed to Od11p01_1.main.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od11p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		JB_ispravak.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Read before the authorization check; -1 means no row is selected, which only
				// shows a prompt.
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od11p01_2";
        
        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              // Columns 0 and 2 of the selected row go into par[7] and par[8]; toString fails on a
              // null cell and the catch just prints it.
              par[7] = jt.getValueAt(yk, 0).toString();
              par[8] = jt.getValueAt(yk, 2).toString();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj doprinos za ispravak"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
		});

		JB_brisi.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od11p01_3";
        
        if (Autorizacija.Autorizacija(par)) {
          try {
            if (yk > -1) {
              par[6] = w_operater;
              par[7] = jt.getValueAt(yk, 0).toString();
              par[8] = jt.getValueAt(yk, 2).toString();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
            }
          } catch (Exception ep) {
            ep.printStackTrace();
          }
        } else {
          Fun.Greska(f1);
        }
      }
		});

		JB_stampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od11p01_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// The value "0" in par[7] is placed after the operator once authorization
						// passes.
						par[7] = "0";
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun
							.Greska(f1);
				}
			}
		});

		JB_trazi.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				par[6] = "Od11p01_6";
				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun
							.Greska(f1);
					Fun
					.Greska(f1);
				}
			}
		});

		JB_refres.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is the configured help directory plus the program name, for
				// example helpDirectory/Od11p01.pdf.
				String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// sada slijedi dio za ispis poruka

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// sada slijedi dio za radne buttone
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// A component has only one parent, so adding the scroll pane again moves it from CENTER to
		// NORTH, and the message panel takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		// sada obrada dogadjaja
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Right-aligned cell renderer that shows a value as dd.MM.yyyy and a null value as an empty
	 * string.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// The formatter is created with the field, so this branch only runs if it has been set
			// to null afterwards.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Loads the rows for company w_poduzece as a vector of 14-value row vectors in query order; it
	 * returns null after any exception, including a null connection.
	 */
	public static Vector getFileStats() {
		try {
			// Inner join of company data with partner name and municipality name; the same company
			// code is bound for both t1 and t2, so only partners of that company match.
			String sql = " select "

					+ "                   t1.poduzece  " + ",      t1.sifpart   "
					+ ",      t2.nazpart1  " + ",      t1.opcina    "
					+ ",      t3.nazopc    " + ",      t1.pnb       "
					+ ",      t1.vrstap    " + ",      t1.matbroj   "
					+ ",      t1.regdopr   " + ",      t1.zdrav     "
					+ ",      t1.zdrav1    " + ",      t1.vobu      "
					+ ",      t1.sifmba    " + ",      t1.obrtnica  "

					+ "  from tpoduzec_od t1, tpartner t2 ,topcine t3 "
					+ "where              "
					+ "               t1.poduzece = ? "
					+ "and   t2.poduzece = ? "
					+ "and   t1.sifpart  =  t2.sifpart "
					+ "and   t3.sifopc   =  t1.opcina  "
					+ " order by t1.poduzece";

			// This count has no company filter, so it counts every row in the table, not only the
			// rows the main query returns.
			String sql_count = "select count(*) from tpoduzec_od ";

			// Stvaranje statement-a
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			// Inicijalizacija result set-a

			ResultSet rs = stmt_read.executeQuery();
			Statement stmt_count = con.createStatement();
			// Inicijalizacija result set-a

			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			// count(*) always gives one row, so next() is called here without checking its result.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			// The loop stops at whichever ends first, the result set or wbrojac; for example with
			// wbrojac 5 and 3 matching rows it breaks after 3, and with wbrojac 2 and 3 matching
			// rows it keeps only 2.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next() == false) {
					break;
				}
				red = new Vector();
				// The comments give the position in the row vector; the table shows only the first
				// 12.
				red.add(rs.getString("poduzece")); // 0
				red.add(rs.getString("sifpart")); // 1
				red.add(rs.getString("nazpart1")); // 2
				red.add(rs.getString("opcina")); // 3
				red.add(rs.getString("nazopc")); // 4
				red.add(rs.getString("pnb")); // 5
				red.add(rs.getString("vrstap")); // 6
				red.add(rs.getString("matbroj")); // 7
				red.add(rs.getString("regdopr")); // 8
				red.add(rs.getString("zdrav")); // 9
				red.add(rs.getString("zdrav1")); // 10
				red.add(rs.getString("vobu")); // 11
				red.add(rs.getString("sifmba")); // 12
				red.add(rs.getString("obrtnica")); // 13

				results.add(red);
			} // endfor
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
	 * Re-reads the data and sets it on the table again; the par array built here is not passed on.
	 */
	public static void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// Setting a model makes JTable rebuild its columns from that model, which drops header
		// renderers, widths and cell renderers, so all of them are applied again below.
		jt.setModel(_model);
		// sada slijedi dio za podesavanje duljine kolona
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(227);
		jt.getColumnModel().getColumn(9).setPreferredWidth(80);
		jt.getColumnModel().getColumn(10).setPreferredWidth(227);
		jt.getColumnModel().getColumn(11).setPreferredWidth(80);
		// Guards column 12, which exists only when the model has more than 12 columns.
		if (jt.getColumnModel().getColumnCount() > 12) {
			jt.getColumnModel().getColumn(12).setPreferredWidth(80);
		}

		// Right
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		// Columns 0, 2 and 9 are right-aligned, the same as in the constructor.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_right);
		// zavrseno podesavanje duljine kolona

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Expects at least seven arguments, company through operator in positions 0 to 6; fewer makes
	 * args[n] throw before anything is loaded.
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

			// ucitavanje postavki u IniXml
			try {
				// A failure here is only printed; the lookups below still run against
				// IniXml.opcije.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Each setting falls back to "N/A" when the key is missing, so a missing dbDriver
			// leads to a failed class load below.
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

				// Loading the driver class by name makes the driver available to DriverManager
				// before the connection is requested.
				Class.forName(databaseDriverName).newInstance();

				// Stvaranje konekcije prema bazi podataka

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				// A connection failure is only printed; con stays null and the frame is still
				// built, so the first query fails and the table gets no rows.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// Stvaranje frame-a
			Od11p01 tf = new Od11p01();
			// Zatvaranje konekcije pri zatvaranju frame-a
			tf.addWindowListener(new WindowAdapter() {
				// Closes the shared connection when the window closes; any exception, including
				// one from a null con, is only printed.
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());

					}
				}
			});
			// Prikazivanje frame-a
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

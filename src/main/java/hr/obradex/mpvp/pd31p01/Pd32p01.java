/*
 * Shows, for the company passed as the first argument, a window listing VAT calculation periods
 * (from date, to date) read from table tpdv, and opens other forms to add, edit, delete, print,
 * export, create or build a yearly calculation. The constructor copies the seven arguments into
 * the w_ fields, loads options through IniXml, opens the single JDBC connection kept in con, fills
 * the table through getFileStats, then wires the buttons. Each button handler copies the same
 * context fields into a new parameter array. Where a row is needed it adds that row's two
 * displayed dates, then calls another class's main, usually passing f1, this frame. pomrefresh
 * re-runs the same query and replaces the table's model, and con is closed when the window closes.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Title: Pd32p01
 * </p>
 * <p>
 * Description: Pregled obracuna PDV-a (tablica tpdv)
 * </p>
 */
public class Pd32p01 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf",
	 * so with this value the file name ends in "Pd32p01.pdf".
	 */
	public String w_prghelp = "Pd32p01";
	/** direktorij za smjestaj helpa */
	public String helpDirectory = "";

	/** naziv direktorija s bazom */
	public String databaseDirectory = "";

	/** naziv PDF-a */
	public String sNameOfPdf = "";

	/** direktorij acrobat reader */
	public String acrobatpath = "";

	/** direktorij za smjestaj pdf file-ova */
	public String pdfDirectory = "";

	/** parametri za pristup bazi podataka */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened once in the constructor and shared by Fun.GetChk and every getFileStats call; closed
	 * in the first windowClosing handler, where any close error is swallowed.
	 */
	public Connection con;

	/**
	 * Row count from the count query in getFileStats; it caps the read loop, so the table never
	 * holds more rows than were counted.
	 */
	public int wbrojac = 0;

	/**
	 * Status line at the bottom; handlers set it to red text, a single blank to clear it or a
	 * prompt to select a row. It is created near the end of the constructor, after the listeners
	 * that use it, which works because those listeners run only on later button clicks.
	 */
	protected JLabel poruka;

	/** paremetri preneseni u program */
	public String w_poduzece = "0";
	/**
	 * The "0" and empty defaults hold only until the constructor overwrites them from args[0] to
	 * args[6].
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Set once from Fun.GetChk for this company with "Pd01p01" and 2; it must come after the
	 * connection is opened because GetChk is given con.
	 */
	public int dali_stari_obrazac = 0;

	/** pomocna varijabla za ubacivanje iz druge forme */
	Pd32p01 f1;

	/**
	 * jt is first built directly from the getFileStats vector; _model is filled only by
	 * pomrefresh, and vnames keeps the two headings so a refresh shows the same columns.
	 */
	public JTable jt;
	public DefaultTableModel _model = new DefaultTableModel();
	public Vector vnames;

	/**
	 * Requires at least seven arguments, or an ArrayIndexOutOfBoundsException ends construction.
	 * The order matters: options are read before the connection, and the connection is opened
	 * before GetChk and getFileStats use it.
	 */
	public Pd32p01(String[] args) {
		super.setTitle("PDV obrazac");
		f1 = this;
		setSize(425, 500);
		Fun.center(this);

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		/** dohvat parametara */
		try {
			// A failure to load options is only printed; construction goes on to the reads below
			// with their "N/A" fallback.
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

		// Loads the driver class named in the options, then connects; any failure is wrapped in a
		// RuntimeException so the frame is never built without a connection, and main prints it.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle);
		}

		dali_stari_obrazac = Fun.GetChk(con, w_poduzece, "Pd01p01", 2);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception ex) {
				}
			}
		});

		// Each row is a Vector of two strings in dd.mm.yyyy form; the first argument is the
		// company code used in the query.
		Vector stats = getFileStats(args[0]);

		vnames = new Vector();
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));

		jt = new JTable(stats, vnames);
		// Auto-resize is off so the preferred width of 150 for each column is kept and the scroll
		// pane scrolls sideways when the window is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		/** povecanje fonta za zaglavlje tabele */
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);

		// One right-aligning renderer is shared by both date columns so the dates line up on the
		// right.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(1);
		namecol3.setCellRenderer(renderer);

		JButton JB_dodavanje = new JButton("   Dodavanje   ");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("     Ispravak    ");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("     Brisanje     ");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("     [tampa      "));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_XML = new JButton(Fun.Convert("         XML        "));
		JB_XML.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("      Osvije`i     "));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kreiraj = new JButton(Fun.Convert("       Kreiraj      "));
		JB_kreiraj.setMnemonic(KeyEvent.VK_R);
		JButton JB_god = new JButton(Fun.Convert("      Godi\u0161nji     "));

		/** po gumbima napravi */
		/** Dodavanje */
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Twelve slots: 0 to 5 carry the context fields, slot 6 ends up holding the
				// operator, and slots 7 and 8 stay empty because a new record has no dates yet.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd32p01_1";

				try {
					par[6] = w_operater;

					par[7] = "";
					par[8] = "";
					// The callee receives f1, this frame, together with the parameters.
					Pd32p01_2.main(par, f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** Ispravak */
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// getSelectedRow returns -1 when no row is selected, which leads to the prompt
				// branch below instead of opening the edit form.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";

				try {
					if (yk > -1) { /** ako je nesto selektirano */
						par[6] = w_operater;

						// The dates are passed exactly as displayed, for example "31.03.2010", not
						// in database format.
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";

						Pd32p01_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** Brisi */
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				/** koji je selektiran */
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";

				try {
					if (yk > -1) { /** ako je nesto selektirano */
						par[6] = w_operater;

						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";

						// The delete form gets the selected period's dates and this frame.
						Pd31p05.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** Stampa */
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				int yk = jt.getSelectedRow();

				/** prosledjeni parametri na poziv */
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";

				try {
					if (yk > -1) { /** ako je nesto selektirano */
						par[6] = w_operater;

						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";

						// Unlike the add, edit, delete, create and yearly handlers, print and XML
						// export (below) call main with the parameters only, without f1.
						Pd31p04_23.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** XML */
		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				/** koji je selektiran */
				int yk = jt.getSelectedRow();

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";

				try {
					if (yk > -1) { /** ako je nesto selektirano */
						par[6] = w_operater;

						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";

						Pd33p01.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za export"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** refres */
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});

		/** Pomoc */
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// One-element argument array holding the help PDF path, handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/** Kreiraj */
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";

				try {
					par[6] = w_operater;

					par[7] = "";
					par[8] = "";
					par[9] = " ";
					par[10] = " ";
					par[11] = "0";
					// Same context as for adding, with empty dates in slots 7 and 8, since
					// creation does not depend on a selected row.
					Pd32p01_3.main(par, f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/** Godisnji */
		JB_god.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";

				try {
					par[6] = w_operater;

					par[7] = "";
					par[8] = "";
					par[9] = " ";
					par[10] = " ";
					par[11] = "0";

					// Yearly form: empty dates in slots 7 and 8, and it receives this frame like
					// the create form.
					Pd32p01_4.main(par, f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		/** statusna linija */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		/** lijevi panel gdje su gumbi */
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_XML, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_kreiraj, BorderLayout.CENTER);
		p.add(JB_god, BorderLayout.CENTER);

		// Y_AXIS stacks the buttons vertically in the order they were added; setting the layout
		// after the adds is fine because components are placed only at layout time.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.Y_AXIS);
		p.setLayout(leftBox1);
		Container contentPane = getContentPane();

		contentPane.add(p, BorderLayout.WEST);
		contentPane.add(p1, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

	}

	/** punjenje tabele */
	public Vector getFileStats(String w_poduzece) {
		// Runs a data query and a count query over the same filter, then turns each row's two
		// dates into display strings. Any exception (no connection, SQL error) is printed and null
		// is returned. The parameter shadows the field of the same name.
		try {
			/** samo obracuni s datumom do nakon 31.12.2009 */
			String where = " and datumdo > '" + Date.valueOf("2009-12-31") + "' ";

			// Ordered by datumod descending, so the most recent period comes first.
			String sql = "select *   from tpdv  where poduzece =         ? " + where
					+ " order by poduzece,datumod desc ,datumdo ";
			// The count uses the same company parameter and date filter as the data query, so
			// wbrojac matches the number of rows it returns.
			String sql_count = " select count(*) from tpdv  where poduzece =         ? " + where;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			/**
			 * da procitam koliko ih ima
			 */
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
			/** for wbrojaca cita zapise i puni tabelu */

			Vector results = new Vector(); // sadrzi dohvacene podatke
			Vector red = null;

			int i = 0;
			// Stops at whichever comes first, the count or the end of the result set; with a count
			// of 0 the result is an empty Vector.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				red = new Vector(); // red tabele

				try {
					// Expects text starting "yyyy-mm-dd": substring(8) takes everything from index
					// 8 to the end, so "2010-03-31" gives day "31", month "03", year "2010" and
					// the cell "31.03.2010". A null or too-short value throws, and the catch adds
					// two placeholder cells.
					String ddd = rs.getString("datumod");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);

					ddd = rs.getString("datumdo");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);
				} catch (Exception sqlf) {
					red.add("  .  .    ");
					red.add("  .  .    ");
				}

				/** dodaj red u tabelu */
				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return results;
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Reached only after an exception; callers then get null instead of a row list.
		return null;
	}

	/** refres */
	public void pomrefresh() {

		// Reloads with the field w_poduzece, the same company the constructor used.
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		// Setting a model makes JTable rebuild its columns from it, so the widths and
		// right-aligned renderer must be applied again below or the refreshed columns fall back to
		// defaults.
		jt.setModel(_model);

		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		namecol.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(0);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(1);
		namecol3.setCellRenderer(renderer);

		/** statusna linija */
		poruka.setForeground(Color.red);
		// Clears any earlier prompt once the table is reloaded.
		poruka.setText(Fun.Convert(" "));
	}

	// main poziv
	public static void main(String[] args) {
		// Builds and shows the frame; any exception, including the wrapped connection failure, is
		// printed with "Error in main".
		try {
			Pd32p01 tf = new Pd32p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

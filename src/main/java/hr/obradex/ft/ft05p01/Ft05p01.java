/*
 * Shows the rows of table f_tsprave for one company as a read-only three-column list and, from
 * buttons or a double-click, opens follow-up screens for the selected row. The constructor reads
 * options through IniXml, opens one JDBC connection kept in con, and loads the rows through
 * getFileStats; pomrefresh later reloads the rows into _model with the same layout. Each action
 * first builds a positional String array from the seven startup arguments plus a screen key and
 * passes it to Autorizacija.K_Autorizacija. Only when that returns true does it put the operator,
 * the selected code and, for some buttons, a date range into the array for Ft07p01_2 or Ft05p01_1.
 */
package hr.obradex.ft.ft05p01;

import hr.obradex.ft.ft07p01.Ft07p01_2;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft05p01 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	// prihvat parametara i opcija
	public String w_prghelp = "Ft05p01";
	/**
	 * Set from the helpDirectory option; the help button appends "/" + w_prghelp + ".pdf" to it.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These four options feed Class.forName and DriverManager.getConnection in the constructor.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	/**
	 * Opened once in the constructor and shared by every getFileStats call; it stays null if the
	 * driver or connection step throws, and is closed by the windowClosing listener.
	 */
	public Connection con;
	public int wbrojac = 0;
	JLabel poruka;
	/**
	 * Appended verbatim right after "poduzece = ?", so a non-blank value must itself start with a
	 * connective such as " and ...", and it must add no further ? placeholders because only
	 * parameter 1 is bound.
	 */
	public String sql_where = "";
	/**
	 * These seven fields take args[0] to args[6] in order, and each action copies them into slots
	 * 0 to 5 and 10 of its parameter array.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Reference to this frame for the anonymous listeners, where plain this would mean the
	 * listener.
	 */
	Ft05p01 f1;
	JTable jt;
	/**
	 * Header names, kept so pomrefresh can rebuild the model with the same columns.
	 */
	Vector vnames;
	/**
	 * Stays empty until the first pomrefresh; before that the table uses the model JTable built
	 * from the constructor's vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	private Font tableFont;

	/**
	 * Rebuilt on each press of the date buttons and never placed in the window; they serve only to
	 * turn a Date into text in the configured dateFormat.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * args must hold at least seven elements, otherwise the array access throws and main reports
	 * the failure.
	 */
	public Ft05p01(String[] args) {
		super.setTitle("Terminski plan");
		setSize(800, 530);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failure here is only printed, and construction goes on to read options.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing option falls back to "N/A", and a missing dateFormat to "dd/MM/yyyy".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection; on
			// any exception con keeps its null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					if (con != null)
						con.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Status"));

		// Cells are made non-editable so a double-click is not taken as a start of editing and
		// reaches the mouse listener below.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off the preferred widths below are kept as set (60 + 665 + 60 = 785
		// pixels) instead of being stretched to the viewport.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Helvetica", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		jt.setFont(tableFont);
		jt.setRowHeight(25);

		// Give some sizes to the columns
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(665);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);

		// Column 0 holds the Integer code and is right-aligned; name and status are left-aligned.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol0.setCellRenderer(renderer_right);
		namecol1.setCellRenderer(renderer_left);
		namecol2.setCellRenderer(renderer_left);

		// Only a double-click acts. The array has 11 slots: slot 6 first carries the screen key
		// "Ft05p01_1" for the authorization check and is then replaced by the operator, and slot 7
		// gets the code from column 0 of the selected row.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Ft05p01_1";
					par[10] = p_operater;

					// The selected row is read before the authorization call; -1 means no row is
					// selected and leads to the prompt instead of opening Ft05p01_1.
					int yk = jt.getSelectedRow();
					if ( Autorizacija.K_Autorizacija(par)) {	
						try {
							par[6] = p_operater;
							if (yk > -1) {
								par[7] = jt.getValueAt(yk, 0).toString().trim();
								jt.clearSelection();
								// The frame is passed along with the parameters, unlike the
								// Ft07p01_2 calls below.
								Ft05p01_1.main(par, f1);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
							}
						} catch (Exception ep) {
							ep.printStackTrace();
						}
					} else {
						Fun.Greska(f1);
					}
				}
			}
		});

		// The "30 dana" button adds one calendar month, not thirty days, to today.
		JButton JB_dodavanje = new JButton("30 dana");
		JB_dodavanje.setMnemonic(KeyEvent.VK_O);
		JButton JB_dodavanje1 = new JButton("Danas");
		JButton JB_dodavanje2 = new JButton("Od-do");
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton(Fun.Convert("Izlaz"));
		JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Builds a 25-slot array and, for the selected code, passes a range from today to one
		// month later as formatted text in slots 8 and 9.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft05p01_1";
				par[10] = p_operater;

				int yk = jt.getSelectedRow();
				if (Autorizacija.K_Autorizacija(par)) {	
					try {
						w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumod.setValue(new Date());
						w_datumod.setColumns(6);

						w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumdo.setValue(new Date());
						w_datumdo.setColumns(6);


						// The date is taken from the field's value, so this works with any
						// configured dateFormat.
						Calendar calendar = Calendar.getInstance();
						calendar.setTime((Date) w_datumod.getValue());
						// Calendar clamps the day when the next month is shorter, for example a
						// start on the 31st of a month followed by a 30-day month ends on that
						// month's 30th.
						calendar.add(Calendar.MONTH, 1);
						Date odset = new Date();
						odset.setTime(calendar.getTimeInMillis());
						w_datumdo.setValue(odset);

						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							// getText returns the value formatted with dateFormat, so Ft07p01_2
							// receives strings in that pattern, not Date objects.
							par[8] = w_datumod.getText().trim();
							par[9] = w_datumdo.getText().trim();
							jt.clearSelection();
							Ft07p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za unos"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Same flow as the "30 dana" button, but the end date is today plus one day.
		JB_dodavanje1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft05p01_1";
				par[10] = p_operater;

				int yk = jt.getSelectedRow();
				if ( Autorizacija.K_Autorizacija(par)) {	
					try {

						w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumod.setValue(new Date());
						w_datumod.setColumns(6);

						w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumdo.setValue(new Date());
						w_datumdo.setColumns(6);


						Calendar calendar = Calendar.getInstance();
						calendar.setTime((Date) w_datumod.getValue());
						int bbb = Integer.parseInt("1");
						// bbb is 1, so a start on the last day of a month rolls over to the first
						// day of the next month.
						calendar.add(Calendar.DAY_OF_MONTH, bbb);

						Date odset = new Date();
						odset.setTime(calendar.getTimeInMillis());
						w_datumdo.setValue(odset);

						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							par[8] = w_datumod.getText().trim();
							par[9] = w_datumdo.getText().trim();
							jt.clearSelection();
							Ft07p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za unos"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Opens Ft05p01_1 for the selected code like the double-click; slots 8 and 9 keep their
		// empty strings.
		JB_dodavanje2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft05p01_1";
				par[10] = p_operater;

				int yk = jt.getSelectedRow();
				if ( Autorizacija.K_Autorizacija(par)) {	
					try {
						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							jt.clearSelection();
							Ft05p01_1.main(par, f1);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za unos"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Checks authorization under the key "Ft05p01_1" and computes the same one-day range, but
		// both branches end by showing the same message in poruka and no other screen is opened.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft05p01_1";
				par[10] = p_operater;

				int yk = jt.getSelectedRow();
				if (Autorizacija.K_Autorizacija(par)) {	
					try {

						w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumod.setValue(new Date());
						w_datumod.setColumns(6);

						w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
						w_datumdo.setValue(new Date());
						w_datumdo.setColumns(6);


						Calendar calendar = Calendar.getInstance();
						calendar.setTime((Date) w_datumod.getValue());
						int bbb = Integer.parseInt("1");
						calendar.add(Calendar.DAY_OF_MONTH, bbb);

						Date odset = new Date();
						odset.setTime(calendar.getTimeInMillis());
						w_datumdo.setValue(odset);

						par[6] = p_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
							par[8] = w_datumod.getText().trim();
							par[9] = w_datumdo.getText().trim();
							jt.clearSelection();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izaberi dodavanje pa onda štampaj !"));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Izaberi dodavanje pa onda štampaj !"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});

		// Uses a 10-slot array and the key "Ft05p01_4"; on success it only clears the message.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ft05p01_4";
				if ( Autorizacija.K_Autorizacija(par)) {	
					try {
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

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Hiding is deferred to the event queue; the WINDOW_CLOSING event then reaches the
				// listener above, whose windowClosing closes the database connection; closing the
				// frame itself depends on the default close operation of MyJFrame.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// na putanju help direktorija dodamo ime pdf file-a
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// A single space rather than empty text gives the label a line height before any message
		// is set.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints passed below,
		// so the label and buttons are laid out in a row in the order they are added.
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje1, BorderLayout.CENTER);
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_dodavanje2, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_izlaz, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// A component can have only one parent, so adding the scroll pane again moves it from
		// CENTER, where it was placed above, to NORTH, and the message panel takes CENTER.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Runs a prepared query bound to p_poduzece and returns one Vector per row holding the Integer
	 * code, the name and the Integer status, ordered by code; any exception is printed and null is
	 * returned.
	 */
	public Vector getFileStats() {
		try {
			String sql = "select  sifsp,  naziv , status  from f_tsprave where poduzece = ?";
			/* a select bilo koja pripadajuca where klauzula */
			if (sql_where.trim().compareTo("") != 0)
				sql += sql_where;
			/* a select ordera po esifri */
			sql += " order by sifsp";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			while (rs.next()) {
				red = new Vector();
				// getInt returns 0 for an SQL NULL, so a missing code or status shows as 0.
				red.add(new Integer(rs.getInt("sifsp")));
				red.add(rs.getString("naziv"));
				red.add(new Integer(rs.getInt("status")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Reloads the rows into _model and installs that model on the table. setModel recreates the
	 * table columns from the model, which drops the widths and renderers, so the fonts, widths and
	 * alignments from the constructor are set again here.
	 */
	public void pomrefresh() {
		String par[] = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		Font pomfont = new Font("Helvetica", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		tableFont = new Font("Helvetica", Font.PLAIN, 20);
		jt.setFont(tableFont);
		jt.setRowHeight(25);
		// Give some sizes to the columns
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(665);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol0.setCellRenderer(renderer_right);
		namecol1.setCellRenderer(renderer_left);
		namecol2.setCellRenderer(renderer_left);
	}

	/**
	 * Any exception from the constructor, such as too few arguments, is printed and the frame is
	 * not shown.
	 */
	public static void main(String[] args) {
		try {
			Ft05p01 tf = new Ft05p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

/*
 * Lists travel orders (the p_tnalog table joined with the worker and place tables) for one company
 * and one year in a read-only Swing table, sorted by order number with the highest first. The
 * constructor takes seven context strings, loads the settings and the database connection, fills
 * the rows through getFileStats, and then sets up the column widths and cell renderers. Buttons
 * open separate windows for entry, editing, search and printing, and pass them the shared w_
 * context fields and this frame. pomrefresh runs the query again and reapplies the widths and
 * renderers, because replacing the model's data rebuilds the table's columns.
 */
package hr.obradex.pn.pn10p01;

import hr.obradex.pn.pn03p01.Pn03p01_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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

@SuppressWarnings("unused")
public class Pn10p01 extends MyJFrame {

	/**
	 * Name of the help PDF. The help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Pn10p01";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public static int w_limit = 10000;
	public Connection con;
	public int wbrojac = 0;
	/**
	 * Status line shared by all button handlers; they write a prompt into it or clear it to a
	 * single space.
	 */
	protected JLabel poruka;
	public String sql_where = "";
	/**
	 * Appended as is after the join conditions in getFileStats, so it must be empty or begin with
	 * " and ..." to keep the SQL valid.
	 */
	public String sql_filter = "";
	/**
	 * Reset to "" at the start of every getFileStats call, so it never carries over from one load
	 * to the next.
	 */
	public String sql_filter_top = "";
	/**
	 * Context values from the constructor arguments; w_poduzece and w_godina must hold integers
	 * because getFileStats parses them.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	/**
	 * Order numbers of the first and last rows of the latest load; with the descending sort,
	 * w_prvi is the highest and w_zadnji the lowest, and an empty result leaves both unchanged.
	 */
	public String w_prvi = "";
	public String w_zadnji = "";

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int dali_samo_nefakturirani = 0;
	int dali_samo_za_fakturanje = 0;
	int dali_ct = 0;
	int samo_svoje_naloge = 0;

	int w_desni_prozor = 0;

	int def_sifprom = 0;
	/**
	 * This window, passed as the second argument to the child windows opened by the buttons.
	 */
	Pn10p01 frame;
	JTable jt;
	/**
	 * titles holds the eight column headers; stats holds the rows, each a Vector in the same
	 * column order.
	 */
	Vector titles = new Vector();
	Vector stats = new Vector();
	/**
	 * Stays empty until the first pomrefresh; the table built in the constructor uses the model
	 * that JTable creates from stats and titles.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Argumenti: {0} w_poduzece {1} w_nivo {2} w_skladiste {3} w_trgovina {4} w_godina {5} w_status {6}
	 * w_operater
	 */

	public Pn10p01(String[] args) {
		super.setTitle(Fun.Convert("Putni nalozi "));
		frame = this;

		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException before
		// the window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		setSize(1000, 600);
		Fun.center(this);

		try {
			// Settings must be loaded before the option lookups and getConnection below; a failure
			// is only printed, and the lookups pass "N/A" as their fallback.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		con = IniXml.getConnection();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

			}
		});

		read_chk();
		// First load of the rows; getFileStats returns null if the query fails.
		stats = getFileStats();

		titles = new Vector();
		titles.add(Fun.Convert("Broj \nnaloga"));
		titles.add(Fun.Convert("Datum \nnaloga"));
		titles.add(Fun.Convert("Radnik"));
		titles.add(Fun.Convert("Prezime i ime"));
		titles.add(Fun.Convert("Poc km"));
		titles.add(Fun.Convert("Kraj km"));
		titles.add(Fun.Convert("Opis"));
		titles.add(Fun.Convert("Mjesto"));

		// No cell can be edited in place, so every change goes through the entry and edit buttons.
		jt = new JTable(stats, titles) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off the preferred widths are kept; they add up to
		// 60+90+80+200+100+100+400+200 = 1230 pixels, wider than the 1000-pixel frame, so the
		// scroll pane shows a horizontal scrollbar.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// One header renderer instance is shared by all columns; the titles contain "\n" line
		// breaks.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(400);
		jt.getColumnModel().getColumn(7).setPreferredWidth(200);

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// right, bold and colored decimal formatter
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		// Order number, worker code and kilometres are right-aligned, the order date goes through
		// DateRenderer, and name, purpose and place are left-aligned.
		TableColumn namecol00 = jt.getColumnModel().getColumn(0);
		namecol00.setCellRenderer(renderer_right);

		TableColumn namecol0 = jt.getColumnModel().getColumn(1);
		namecol0.setCellRenderer(new DateRenderer());

		TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(3);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_left);

		JButton JB_unos = new JButton("Unos"); // "Unos novog"
		JB_unos.setMnemonic(KeyEvent.VK_U);
		// "Izmjena odabranog"
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_S);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setToolTipText("Izaberi nalog za štampu, može i više naloga u bloku ");
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		/**
		 * Definicija akcije unos
		 */

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Slots 0–5 carry the context, slot 6 ends up holding the operator and slot 7
				// w_tipizda; slot 8 stays "" because this is a new entry.
				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p03_1";

				try {

					
					par[6] = w_operater;
					par[7] = w_tipizda;

					// Exceptions from the child window are only printed, and the status line is
					// then left as it was.
					Pn10p01_1.main(par,frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		/**
		 * Definicija akcije ispravak
		 */
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// -1 when no row is selected, which leads to the prompt in the else branch.
				int yk = jt.getSelectedRow();

				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p03_1";

				try {
				
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = w_tipizda;
						// Column 0 holds brojnaloga as a String, and it becomes the order to edit
						// in par[8].
						par[8] =  jt.getValueAt(yk, 0).toString();
						
						Pn10p01_1.main(par,frame);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		/**
		 * Definicija akcije nazad
		 */
		JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		/**
		 * Definicija akcije po~etak
		 */
		JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					sql_where = "  ";
					pomrefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/**
		 * Definicija akcije tra`i
		 */
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String par[] = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pn10p01_6";

				try {

					
					par[6] = w_operater;

					// The search window gets the context and the operator in slot 6; slots 7 and 8
					// stay empty.
					Pn10p01_6.main(par,frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});
		/**
		 * Definicija akcije stampa naloga
		 */
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();

				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p03_3";

				try {

					// getSelectedRows returns view indices in ascending order. Because the list is
					// sorted by number descending, the last selected row has the lowest order
					// number and the first has the highest.
					int[] p_selektirani = jt.getSelectedRows();
					int i = 0;
					int i_end = p_selektirani.length;

					if (yk > -1) {
						par[6] = w_operater;
						// Passes the range of selected order numbers. For example, if the rows
						// show 15, 14 and 13 and all three are selected, par[7] is "13" and par[8]
						// is "15".
						par[7] = jt.getValueAt(p_selektirani[i_end - 1], 0).toString();
						par[8] = jt.getValueAt(p_selektirani[i], 0).toString();

						Pn03p01_1 myprg = new Pn03p01_1(par);
						try {
							myprg.wait(1);
						} catch (Exception e) {
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj putni nalog za {tampu"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// A one-element array whose single entry is the help PDF path, handed to Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ~~~~~~~~~~~~~~~~~~~~~~

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		// ~~~~~~~~~~~~~~~~~~~~~~
		JPanel p = new JPanel();
		// The constraint is ignored here as well, and the buttons appear left to right in the
		// order they are added.
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);

		p3.add(p, "North");

		Container contentPane = getContentPane();
		// The table sits at the top, the status line in the middle and the button bar at the
		// bottom.
		contentPane.add(jsp, "North");
		contentPane.add(p1, "Center");
		contentPane.add(p3, "South");
		this.setContentPane(contentPane);
	}

	// Top info and fillng grid
	public Vector getFileStats() {
		try {
			Vector results = new Vector();
			Vector red = null;

			// Asks IniXml for the connection again on every load instead of reusing the one from
			// the constructor.
			con = IniXml.getConnection();

			sql_filter_top = "";

			String sql = "select   t1.brojnaloga ,  t1.datnal ,  t1.sifrad ,  t1.sifrad_dir ,  t1.zanima ,  t1.sifram ,  t1.sifmje,  t1.svrha ,  t1.opis ,  t1.trajanje ,  t1.predujam ,  t1.sifpri ,  t1.sifvoz ,  t1.prefixkm ,  t1.pockm ,  t1.zavkm ,  t1.datpov ,  t1.datobr ,  t1.izvjestaj,   t2.ime ,  t2.prezime,   t3.nazmje" +
					"    from p_tnalog t1, tradniko t2, tmjesto t3   where   t1.poduzece = ? " +
					"   and   t1.godina   = ? " +
                    "   and   t1.poduzece = t2.poduzece "+
                    "   and   t1.sifrad = t2.sifrad "+
                    "   and   t1.sifmje = t3.sifmje "+
                    sql_filter + 
                    sql_filter_top +
					" order by t1.brojnaloga desc ";
                    

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A non-numeric company or year throws NumberFormatException here, which ends in the
			// catch and returns null.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt_read.executeQuery();

			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			boolean prvi_prolaz = true;

			while (rs.next()) {
				if (prvi_prolaz) {
					w_prvi = rs.getString("brojnaloga");
					prvi_prolaz = false;
				}

				w_zadnji = rs.getString("brojnaloga");

				red = new Vector();

				red.add(rs.getString("brojnaloga"));
				try {
					// datnal is read as text in yyyy-MM-dd form; if it cannot be parsed, the
					// current date is shown instead, so the row is still listed.
					red.add(datpom.parse(rs.getString("datnal")));
				} catch (Exception sqlf) {
					red.add(new Date());
				}
				;

				red.add(rs.getString("sifrad"));

				// A null first or last name throws here, which discards every row read so far and
				// makes the method return null.
				red.add(rs.getString("ime").trim() + " " + rs.getString("prezime").trim());

				red.add(Fun.myGetInt(rs, "pockm"));

				red.add(Fun.myGetInt(rs, "zavkm"));

				red.add(Fun.myGetString(rs, "svrha"));

				// The place is shown as code, " - ", then name, for example "7 - Split" when
				// sifmje is 7.
				red.add(Fun.myGetString(rs, "sifmje") + " - " + Fun.myGetString(rs, "nazmje"));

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
	 * Reloads the rows and reapplies headers, widths and renderers; the data is replaced without
	 * building a new table.
	 */
	public void pomrefresh() {

		Vector pom = getFileStats();
		// Replacing the data fires a structure change, so the table rebuilds its columns, and the
		// header renderer, widths and cell renderers set earlier are lost and must be set again
		// below.
		_model.setDataVector(pom, titles);
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(400);
		jt.getColumnModel().getColumn(7).setPreferredWidth(200);
		
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// right, bold and colored decimal formatter
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		
		TableColumn namecol00 = jt.getColumnModel().getColumn(0);
		namecol00.setCellRenderer(renderer_right);

		TableColumn namecol0 = jt.getColumnModel().getColumn(1);
		namecol0.setCellRenderer(new DateRenderer());

		TableColumn namecol1 = jt.getColumnModel().getColumn(2);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(3);
		namecol2.setCellRenderer(renderer_left);

		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_left);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_left);
		
	}

	/**
	 * Right-aligned renderer for Double values; a non-null value of any other type throws
	 * ClassCastException in setValue.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Writes brojfakture into brojfak for every tnalgla_vp row of this company, year and warehouse
	 * whose brojizd is in brojevi. It returns false if anything throws.
	 */
	boolean azuriraj_fakt(String brojevi, int brojfakture) {
		try {
			// brojevi is inserted into the SQL text unchanged, so it must be a comma-separated
			// list of numbers such as "12,15,20"; an empty string makes the IN clause invalid.
			String sql = "update tnalgla_vp set   brojfak = ?  where poduzece = ?   and godizd   = "
					+ "?   and sifskla  = ?   and brojizd  in (" + brojevi + ")";
			PreparedStatement stmt = con.prepareStatement(sql);

			stmt.setInt(1, brojfakture);
			stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_skladiste.trim()));

			// The number of updated rows is ignored, so the method returns true even when no row
			// matched.
			stmt.executeUpdate();
			stmt.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Performs no checks and always returns true; the constructor ignores the result.
	 */
	private boolean read_chk() {
		boolean returnvalue = true;
		return (returnvalue);
	}

	/**
	 * Shows Date values as dd.MM.yyyy, right-aligned, and keeps the white or selected background
	 * from ColorCellRenderer.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		

		public DateRenderer() {
			super();
		}

		public void setValue(Object value) {
			// Falls back to the default locale's date format if formatter is null.
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Base renderer that paints cells white, or light green when their row is selected.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			double dug = 0;
			// The first view column's value must be a String holding an integer for every row;
			// otherwise the cast or the parse throws while the cell is painted.
			dug = Integer.parseInt((String) table.getValueAt(row, table.convertColumnIndexToView(0)));

			// Called after super's rendering, so it replaces the table's own selection colour.
			super.setBackground(new Color(255, 255, 255));
			if (isSelected) {
				super.setBackground(new Color(221, 255, 242));
			}

			return pt;
		}
	}

	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * A Double is formatted with the pattern, so 1234.5 becomes "1,234.50" in an English
		 * locale; other values use toString and null becomes an empty cell.
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else {
				if (value instanceof Double) {
					setText(formatter.format(((Double) value).doubleValue()));
				} else {
					setText(value.toString());
				}
			}
		}
	}

	/**
	 * Entry point; args is passed to the constructor as is, so it needs the same seven context
	 * values.
	 */
	public static void main(String[] args) {
		try {
			Pn10p01 tf = new Pn10p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

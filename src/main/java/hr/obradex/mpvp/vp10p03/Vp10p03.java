/*
 * Shows, in a Swing table, the tzamart rows that move a quantity from one article code to another
 * for the company, warehouse, year and inventory date given on the command line, and can post
 * those rows into tinv_mp. main copies its arguments into static fields, opens the JDBC connection
 * and builds the frame. The constructor fills the table once through getFileStats, and the paging
 * buttons rerun the same query through pomrefresh with a changed sql_where, writing into the
 * existing rows. The transfer button runs Prenesi_u_inv inside one transaction; it calls del_tinv
 * first and then inserts an outgoing and an incoming row for each tzamart row. The connection, the
 * filter strings, the w_ parameters and the table are static, so every handler and pomrefresh
 * share them.
 */
package hr.obradex.mpvp.vp10p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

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

public class Vp10p03 extends MyJFrame
	{

	/**
	 * Base name of the help PDF; the help button looks for it under helpDirectory.
	 */
	public static String w_prghelp = "Vp10p03";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = ""; //path acrobata reader-a
	public static String pdfDirectory = ""; //mjesto kopiranja pdf-a i ispisa
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Row cap for the screen query; getFileStats and pomrefresh both set it to 200 before reading.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;
	/**
	 * Raw SQL text appended after the fixed conditions of the screen query. Nazad sets it to a
	 * lower bound on izsifart and Pocetak blanks it, so it must either be blank or start with "
	 * and ".
	 */
	public static String sql_where = "";
	/**
	 * Appended right after sql_where; nothing in this class assigns it beyond its empty initial
	 * value.
	 */
	public static String sql_filter = "";

	/**
	 * The w_ fields hold main's arguments 0 to 7 as strings. The numeric ones are parsed with
	 * Integer.parseInt at each query, so a non-numeric value makes that query throw.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	/**
	 * Inventory date from argument 7, read as dd.MM.yyyy: the day is taken from characters 0-1,
	 * the month from 3-4 and the year from 6 onward.
	 */
	public static String w_datumod = "";

	/**
	 * izsifart of the first and last row of the most recent load; w_zadnji is the starting point
	 * for the Nazad page step.
	 */
	public static String w_prvi = "";
	public static String w_zadnji = "";

	JFrame f1;
	static JTable jt;
	String[] titles =
		{	Fun.Convert("Dat.inv."),Fun.Convert("Iz artikla"),Fun.Convert("U artikal"),Fun.Convert("Koli~ina")};
	static DefaultTableModel _model = new DefaultTableModel();

	public Vp10p03(String[] args) //priprema ekrana
		{

		super.setTitle("Poravnanje vi\u0161kova VP");

		Object[][] stats;

		// The constructor reads the same settings and opens a connection again after main has done
		// so, so con ends up referring to the connection opened here.
		IniXml init = new IniXml();
		try
			{
			init.IniXml();
			}
		catch (Exception ep)
			{
			ep.printStackTrace();
			}

		helpDirectory = init.opcije.get("helpDirectory","N/A");
		databaseDirectory = init.opcije.get("databaseDirectory","N/A");
		pdfDirectory = init.opcije.get("pdfDirectory","N/A");
		acrobatpath = init.opcije.get("acrobatpath","N/A");
		dbDriver = init.opcije.get("dbDriver","N/A");
		dbUrl = init.opcije.get("dbUrl","N/A");
		dbUser = init.opcije.get("dbUser","N/A");
		dbPassword = init.opcije.get("dbPassword","N/A");

		try //sql baza
			{

			String databaseDriverName = dbDriver;

			System.out.println(databaseDriverName);

			// If the driver setting is missing, the "N/A" default fails to load as a class. The
			// exception is only printed, and con keeps whatever value it had before.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
					} //   osluskivac zatvaranja prozora
			});

		// On success getFileStats returns a 200-row array whose unused rows are null, so the table
		// gets a fixed 200 rows that pomrefresh later overwrites in place.
		stats = getFileStats(args);

		jt = new JTable(stats, titles);
		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

		jt = new JTable(stats, titles);

		// With auto-resize off, the preferred widths set below become the real column widths, and
		// the table scrolls horizontally instead of squeezing columns.
		jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		//naslovi dvoredni

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements())
			{
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
			}

		//sirine kolona

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);

		//poravnanja kolona

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		// Column 3 holds Double quantities. DecimalRenderer shows two decimals with groups of
		// three digits, so 1234.5 becomes 1,234.50 in a locale that uses a comma for grouping and
		// a dot for decimals.
		namecol3.setCellRenderer(new DecimalRenderer(f_iznos));

		JButton JB_unos = new JButton("Unos ");
		JB_unos.setMnemonic(KeyEvent.VK_N);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad = new JButton(Fun.Convert("Nazad"));

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));

		// This second call replaces the VK_H mnemonic set above, so Alt+P triggers help.
		JB_help.setMnemonic(KeyEvent.VK_P);

		JButton JB_prenos = new JButton(Fun.Convert("Prenos"));

		JB_ispravak.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				String par[] =
					{"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				par[6] = "Vp10p03_1";
				try
					{
					par[6] = w_operater;

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}
				catch (Exception ep)
					{
					ep.printStackTrace();
					}
				}
			});

		JB_unos.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// getSelectedRow gives -1 when no row is selected.
				int yk = jt.getSelectedRow();

				String par[] =
					{"","","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;

				par[5] = w_status;

				// This program name in par[6] is overwritten with w_operater in both branches
				// below before Vp10p03_1.main runs.
				par[6] = "Vp10p03_1";

				try
					{

					// With a row selected, its source code, target code and quantity go into
					// par[8] to par[10]. The quantity is the Double cell's toString, for example
					// "3.0" rather than "3". Without a selection those slots stay empty strings.
					if (yk > -1)
						{
						par[6] = w_operater;

						par[7] = w_datumod;
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = jt.getValueAt(yk,2).toString();
						par[10] = jt.getValueAt(yk,3).toString();

						Vp10p03_1.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						}
					else
						{
						par[6] = w_operater;
						par[7] = w_datumod;

						Vp10p03_1.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						}
					}
				catch (Exception ep)
					{
					ep.printStackTrace();
					}
				}
			});

		JB_nazad.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				try
					{
					// Pages forward by restarting the query at the last izsifart shown. The bound
					// is inclusive, so the last row of one page reappears as the first row of the
					// next. Because the date is fixed, the order by datinv,izsifart amounts to
					// izsifart order.
					sql_where = " and izsifart >= " + w_zadnji;
					pomrefresh();
					} //try
				catch (Exception ek)
					{
					ek.printStackTrace();
					} //catch
				}
			});

		JB_pocetak.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				try
					{
					// Blanks the lower bound so that the next query starts again from the lowest
					// izsifart.
					sql_where = "  ";
					pomrefresh();
					} //try
				catch (Exception ek)
					{
					ek.printStackTrace();
					} //catch
				}
			});

		JB_trazi.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				String par[] =
					{"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				par[6] = "Vp10p03_3";
				try
					{
					par[6] = w_operater;

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}
				catch (Exception ep)
					{
					ep.printStackTrace();
					}
				}
			});

		JB_stampa.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				Vp10p03_6 myprg;

				String par[] =
					{"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp10p03_4";
				try
					{
					par[6] = w_operater;
					// Passes the fixed values "1" and "999999999" in slots 7 and 8 and the
					// inventory date in slot 9 to Vp10p03_6.main; slot 10 stays empty.
					par[7] = "1";
					par[8] = "999999999";
					par[9] = w_datumod;

					myprg = new Vp10p03_6();
					myprg.main(par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

					}
				catch (Exception ep)
					{
					ep.printStackTrace();
					}
				}
			});

		JB_prenos.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				String par[] =
					{"","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp10p03_4";
				try
					{
					par[6] = w_operater;
					par[7] = "1";
					par[8] = "999999999";
					par[9] = w_datumod;

					try
						{

						// Runs the delete and all inserts in one transaction. Prenesi_u_inv
						// reports failure by returning false rather than throwing, so a false
						// return is turned into an exception here to reach the rollback.
						con.setAutoCommit(false); //begin transaction
						if (!Prenesi_u_inv())
							throw new Exception("Prenos nije uspio");
						// The commit is reached only when del_tinv and every insert have
						// succeeded.
						con.commit();
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Proces zavr\u0161en"));

						}
					catch (Exception ek)
						{
						try
							{
							// Undoes the delete and any inserts already made, so the tinv_mp rows
							// for the date stay as they were before the click. Any failure during
							// rollback is swallowed by the empty catch below.
							con.rollback();
							con.setAutoCommit(true); //end transaction
							System.out.println("rollback");

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Greska !!!! - rollback work"));

							// For a false return from Prenesi_u_inv, the dialog shows the "Prenos
							// nije uspio" text from above. The underlying SQL error was only
							// printed to the console inside Prenesi_u_inv.
							Fun.ErrDialog(null,ek.getLocalizedMessage());
							}
						catch (Exception ek11)
							{
							}

						System.out.println("--------------------izlazima");
						}

					try
						{
						// This runs on both paths, so auto-commit is switched back on after a
						// commit as well as after the rollback branch.
						con.setAutoCommit(true); //end transaction
						}
					catch (Exception ek22)
						{
						}

					}
				catch (Exception ep)
					{
					ep.printStackTrace();
					}
				}
			});

		JB_help.addActionListener(new java.awt.event.ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// The help path is helpDirectory, a slash and w_prghelp with a .pdf suffix, handed
				// to Fun.run as a one-element array.
				String[] ppp =
					{helpDirectory + "/" + w_prghelp + ".pdf"};
				try
					{
					Fun.run(ppp);
					} //try
				catch (Exception pp)
					{
					pp.printStackTrace();
					} //catch
				}
			});

		// poruka is created after the handlers above are registered. Those handlers read it only
		// when a button is clicked, and by then it exists.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);

		JPanel p = new JPanel(); //donji
		// The panel's default FlowLayout ignores the BorderLayout constraint, so the buttons
		// appear left to right in the order they are added.
		p.add(JB_unos,BorderLayout.CENTER);
		p.add(JB_help,BorderLayout.CENTER);
		p.add(JB_pocetak,BorderLayout.CENTER);
		p.add(JB_nazad,BorderLayout.CENTER);
		p.add(JB_stampa,BorderLayout.CENTER);
		p.add(JB_prenos,BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// The scroll pane was added at CENTER earlier. Adding it again to the same container moves
		// it to NORTH, which leaves CENTER for the message panel.
		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1,BorderLayout.CENTER);
		contentPane.add(p,BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
					} //   osluskivac zatvaranja prozora
			});

		}

	/**
	 * Formats date values as dd.MM.yyyy and right-aligns them; a null cell shows as empty.
	 */
	static class DateRenderer extends DefaultTableCellRenderer
		{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
			{
			}

		public void setValue(Object value)
			{
			// formatter is set at its declaration, so this fallback to the locale's default date
			// format runs only if the field has been set to null.
			if (formatter == null)
				{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(JLabel.RIGHT);
				}

			// DateFormat.format accepts a Date or a Number, so any other cell value makes it throw
			// IllegalArgumentException.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(JLabel.RIGHT);
			}
		}

	public Object[][] getFileStats(String[] args) //priprema podataka za ekran
		{
		int i = 0;
		try
			{
			String ddd = " ";
			String dday = " ";
			String dmonth = " ";
			String dyear = " ";
			String novi_datum = " ";

			try
				{
				// If args[7] is missing or too short, the parts stay as single spaces.
				// Date.valueOf below then throws, and the outer catch returns null.
				ddd = args[7];
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dday + "." + dmonth + "." + dyear;
				} //try
			catch (Exception ee)
				{
				}
			// The four placeholders are bound below, and sql_where and sql_filter are pasted in as
			// raw text before the ordering.
			String sql = "select " + "                      datinv      ," + "       izsifart    ,"
							+ "       usifart     ," + "       kolicina      from tzamart      where " + "   poduzece = ?"
							+ "   and  " + " sifskla  = ?" + "   and  " + " godina   = ?"
							+ "   and  " + " datinv  =  ?"
							+ sql_where + sql_filter + " order by datinv,izsifart asc";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_skladiste));
			stmt_read.setInt(3,Integer.parseInt(w_godina));
			// Reorders the dd, MM and yyyy parts into the yyyy-MM-dd form that Date.valueOf
			// requires.
			stmt_read.setDate(4,Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200;
			// Eight columns are allocated but only 0 to 3 are filled. Rows past the last result
			// stay null and show as empty cells.
			Object[][] results = new Object[wbrojac][8];
			// Stops at 200 rows or at the end of the result, whichever comes first; rows beyond
			// 200 are never read.
			for (i = 0; (i < wbrojac) && rs.next(); i++)
				{
				if (i == 0)
					w_prvi = rs.getString("izsifart");
				w_zadnji = rs.getString("izsifart");
				try
					{
					// datinv is taken as text in yyyy-MM-dd form: the year from characters 0-3,
					// the month from 5-6 and the day from 8 onward, reassembled as dd.MM.yyyy. If
					// the text is too short, substring throws and the cell gets the current
					// java.util.Date instead.
					ddd = rs.getString("datinv");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					novi_datum = dday + "." + dmonth + "." + dyear;
					results[i][0] = novi_datum;
					} //try
				catch (Exception ej)
					{
					results[i][0] = new java.util.Date();
					}

				results[i][1] = rs.getString("izsifart");
				results[i][2] = rs.getString("usifart");
				results[i][3] = new Double(rs.getDouble("kolicina"));

				}
			rs.close();
			stmt_read.close();

			return results;
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
			}
		}

	/**
	 * Replaces the transfer rows for w_datumod: first deletes the rows for that date that carry
	 * strana 9999, then writes two rows per tzamart row. Returns false on the first failure; the
	 * caller turns that into an exception so its catch rolls back.
	 */
	private boolean Prenesi_u_inv()
		{
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		// The delete must succeed before any insert. It uses the same connection, so it falls
		// inside the caller's transaction and is undone by a rollback.
		if (!del_tinv())
			return false;

		try
			{
			ddd = w_datumod;
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			// If w_datumod cannot be split, substring throws and the catch below returns false
			// after the delete has already run; the caller's rollback then restores the deleted
			// rows.
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			// Joins each tzamart row to tartikli twice, once by the source article and once by the
			// target, both within the same company. A tzamart row whose source or target article
			// has no tartikli row yields no result and so no inserts.
			String sql = "select " + "          t1.poduzece ," + "        t1.sifskla ," + "         t1.godina ,"
							+ "          t1.datinv ," + "          t1.izsifart ," + "        t1.usifart ,"
							+ "         t1.kolicina ," + "        t1.cijenaiz ," + "        t1.cijenau ,"
							+ "         t2.sifpor  ," + "         t3.sifpor     " + "    from tzamart t1, tartikli t2, tartikli t3"
							+ " where       t1.poduzece     = ?" + " and  " + " t1.sifskla      = ?"
							+ " and  " + " t1.godina       = ?" + " and  " + " t1.datinv       = ?"
							+ " and  " + " t2.poduzece = ?" + "   and  " + " t2.sifart   = t1.izsifart "
							+ "   and  " + " t3.poduzece = ?" + "   and  " + " t3.sifart   = t1.usifart ";

			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_skladiste));
			stmt_read.setInt(3,Integer.parseInt(w_godina));
			stmt_read.setDate(4,Date.valueOf(novi_datum));
			stmt_read.setInt(5,Integer.parseInt(w_poduzece));
			stmt_read.setInt(6,Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			PreparedStatement stmt;
			// Sequence number for column 7. It increases after each insert, so the nth tzamart row
			// produces numbers 2n-1 for its outgoing row and 2n for its incoming row.
			int brojac = 1;

			while (rs.next())
				{
				//izlaz
				stmt = con.prepareStatement("insert into tinv_mp values ( ?,?,?,?,?,?,?,?,?,?,?)");

				stmt.setInt(1,(Integer.parseInt(w_poduzece)));
				stmt.setInt(2,Integer.parseInt(w_skladiste));
				stmt.setInt(3,(Integer.parseInt(w_godina)));
				stmt.setInt(4,Fun.myGetInt(rs,"izsifart"));
				// Column 10 of the select is t2.sifpor, the sifpor of the source article; the
				// incoming row below reads column 11 (t3.sifpor), the target article's.
				stmt.setInt(5,Fun.myGetInt(rs,10));
				// 9999 marks the rows this transfer writes. del_tinv removes only rows with that
				// value, so a repeated transfer replaces its own earlier rows.
				stmt.setInt(6,9999);

				stmt.setInt(7,brojac);
				try
					{
					// Repeats the parse already done before the query. w_datumod has not changed
					// and was split successfully there, so it splits the same way here.
					ddd = w_datumod;
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(8,Date.valueOf(novi_datum));
					} //try
				catch (Exception sqlf)
					{
					System.out.println(sqlf);
					}

				// Price and quantity are read as doubles, so fractions are kept in the stored
				// price, quantity and amount.
				stmt.setDouble(9,Fun.myGetDouble(rs,"cijenaiz"));
				// The outgoing row carries the negated quantity and amount at the source price:
				// kolicina 3 with cijenaiz 10 gives -3 and -30.
				stmt.setDouble(10,Fun.myGetDouble(rs,"kolicina") * -1);
				stmt.setDouble(11,Fun.myGetDouble(rs,"cijenaiz") * Fun.myGetDouble(rs,"kolicina") * -1);
				brojac++;

				stmt.executeUpdate();
				stmt.close();

				//ulaz
				stmt = con.prepareStatement("insert into tinv_mp values ( ?,?,?,?,?,?,?,?,?,?,?)");

				stmt.setInt(1,(Integer.parseInt(w_poduzece)));
				stmt.setInt(2,Integer.parseInt(w_skladiste));
				stmt.setInt(3,(Integer.parseInt(w_godina)));
				stmt.setInt(4,Fun.myGetInt(rs,"usifart"));
				stmt.setInt(5,Fun.myGetInt(rs,11));
				stmt.setInt(6,9999);

				stmt.setInt(7,brojac);
				try
					{
					ddd = w_datumod;
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					novi_datum = dyear + "-" + dmonth + "-" + dday;
					stmt.setDate(8,Date.valueOf(novi_datum));
					} //try
				catch (Exception sqlf)
					{
					System.out.println(sqlf);
					}

				// The incoming row carries the positive quantity at the target price. With cijenau
				// 12, the same row gives 3 and 36, so the two amounts differ whenever the prices
				// differ.
				stmt.setDouble(9,Fun.myGetDouble(rs,"cijenau"));
				stmt.setDouble(10,Fun.myGetDouble(rs,"kolicina"));
				stmt.setDouble(11,Fun.myGetDouble(rs,"cijenau") * Fun.myGetDouble(rs,"kolicina"));
				brojac++;

				stmt.executeUpdate();
				stmt.close();
				}

			rs.close();
			stmt_read.close();

			return true;
			}

		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			}

		}
	/**
	 * Deletes the tinv_mp rows with strana 9999 for the company, year and date, binding
	 * w_skladiste to siftrg. It returns false on any exception, including a w_datumod that cannot
	 * be split; deleting zero rows still counts as success.
	 */
	private boolean del_tinv()
		{
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";
		try
			{
			ddd = w_datumod;
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			PreparedStatement stmt = con.prepareStatement("delete from tinv_mp    " + "where poduzece     = ?"
							+ "  and " + " siftrg       = ?" + "  and " + " godina       = ?" + " "
							+ " and " + " datinv     = ?" + "  and " + " strana     = 9999");
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_skladiste));
			stmt.setInt(3,Integer.parseInt(w_godina));
			stmt.setDate(4,Date.valueOf(novi_datum));

			stmt.executeUpdate();
			stmt.close();

			return true;
			} // try
		catch (Exception sqle)
			{ //catch 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
			} //catch

		}

	/**
	 * Reruns the screen query with the current sql_where and writes into the existing table in
	 * place. Rows beyond the new result are cleared to empty values.
	 */
	public static void pomrefresh()
		{

		DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
		try
			{
			String ddd = " ";
			String dday = " ";
			String dmonth = " ";
			String dyear = " ";
			String novi_datum = " ";

			// A w_datumod that cannot be split leaves the parts as spaces, so Date.valueOf below
			// throws. The table data is then left unchanged, and only the header and cell
			// renderers after the catch are reapplied.
			try
				{
				ddd = w_datumod;
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dday + "-" + dmonth + "-" + dyear;
				} //try
			catch (Exception ee)
				{
				}

			String sql = "select " + "                      datinv      ," + "       izsifart    ,"
							+ "       usifart     ," + "       kolicina      from tzamart      where " + "   poduzece = ?"
							+ "   and  " + " sifskla  = ?" + "   and  " + " godina   = ?"
							+ "   and  " + " datinv  =  ?"
							+ sql_where + sql_filter + " order by datinv,izsifart asc";
			System.out.println(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece));
			stmt_read.setInt(2,Integer.parseInt(w_skladiste));
			stmt_read.setInt(3,Integer.parseInt(w_godina));
			stmt_read.setDate(4,Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt_read.executeQuery();
			wbrojac = 200;
			int i = 0;
			// Writes into the rows that already exist; their number was fixed when the table was
			// built (200 when getFileStats succeeded), so a refresh never adds rows.
			for (i = 0; (i < wbrojac) && rs.next(); i++)
				{
				if (i == 0)
					w_prvi = rs.getString("izsifart");
				w_zadnji = rs.getString("izsifart");

				try
					{
					ddd = rs.getString("datinv");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
					novi_datum = dday + "." + dmonth + "." + dyear;
					jt.setValueAt(novi_datum,i,0);
					} //try
				catch (Exception ej)
					{
					jt.setValueAt(new java.util.Date(),i,0);
					}

				jt.setValueAt(rs.getString("izsifart"),i,1);
				jt.setValueAt(rs.getString("usifart"),i,2);
				jt.setValueAt(new Double(rs.getDouble("kolicina")),i,3);

				}
			// Clears rows left over from a longer earlier page. Null shows as empty in the default
			// renderer and in DecimalRenderer.
			for (; i < jt.getRowCount(); i++)
				for (int j = 0; j < jt.getColumnCount(); j++)
					jt.setValueAt(null,i,j);
			rs.close();
			stmt_read.close();
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		// Header renderers, widths and alignments are set again exactly as in the constructor.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();

		while (columns.hasMoreElements())
			{
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
			}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(130);
		jt.getColumnModel().getColumn(3).setPreferredWidth(130);

		//poravnanja kolona

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(new DecimalRenderer(f_iznos));

		}

	/**
	 * Right-aligns numbers and formats them with the given DecimalFormat. setValue casts to
	 * Double, so any other non-null value in the column throws ClassCastException.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer
		{

		DecimalFormat formatter;

		DecimalRenderer(String pattern)
			{
			this(new DecimalFormat(pattern));
			}

		DecimalRenderer(DecimalFormat formatter)
			{
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
			}

		public void setValue(Object value)
			{
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
			}
		}

	/**
	 * main needs at least eight arguments. The assignments come before the try, so a shorter array
	 * throws ArrayIndexOutOfBoundsException out of main.
	 */
	public static void main(String[] args)
		{

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_datumod = args[7];

		try
			{
			IniXml init = new IniXml();
			try
				{
				init.IniXml();
				}
			catch (Exception ep)
				{
				ep.printStackTrace();
				}

			helpDirectory = init.opcije.get("helpDirectory","N/A");
			databaseDirectory = init.opcije.get("databaseDirectory","N/A");
			pdfDirectory = init.opcije.get("pdfDirectory","N/A");
			acrobatpath = init.opcije.get("acrobatpath","N/A");
			dbDriver = init.opcije.get("dbDriver","N/A");
			dbUrl = init.opcije.get("dbUrl","N/A");
			dbUser = init.opcije.get("dbUser","N/A");
			dbPassword = init.opcije.get("dbPassword","N/A");

			try
				{
				String databaseDriverName = dbDriver;
				System.out.println(databaseDriverName);
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
			catch (Exception sqle)
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}

			// The constructor passes args on to getFileStats, which reads only args[7] for the
			// date.
			Vp10p03 tf = new Vp10p03(args);
			tf.setSize(500,560);

			Fun.center(tf);

			// Closing the window closes the shared connection; the windowClosing listeners added
			// in the constructor do nothing.
			tf.addWindowListener(new WindowAdapter()
				{
				public void windowClosing(WindowEvent e)
					{
					System.out.println("prikaz partnera izlazzzz 2");
					try
						{
						con.close();
						} //try
					catch (Exception sqle)
						{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						} //catch
					}
				});

			tf.setVisible(true);

			}
		catch (java.lang.Exception exe)
			{
			exe.printStackTrace();
			System.out.println("Error in main");
			}

		}

	}

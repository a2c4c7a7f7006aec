/*
 * Shows the rows of the t_tip_liste table in a Swing table window and offers buttons for add,
 * edit, delete, print, reload and help. The constructor reads settings from IniXml.opcije and
 * opens a JDBC connection in con. getFileStats and pomrefresh both read through that connection,
 * and a window-closing listener closes it. Each action button first passes the session values to
 * Autorizacija with a form name, then starts the Mp60p01_1, _2, _3 or _5 form with the operator
 * and, for edit and delete, the selected code. The args array must hold at least seven entries.
 */
package hr.obradex.mpvp.mp60p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Mp60p01 extends MyJFrame
{
	private static final long   serialVersionUID = 1L;
	public String               w_prghelp        = "Mp60p01";
	public String               helpDirectory    = "";
	public String               databaseDirectory= "";
	public String               sNameOfPdf       = "";
	public String               acrobatpath      = "";
	public String               pdfDirectory     = "";
	public String               dbDriver         = "";
	public String               dbUrl            = "";
	public String               dbUser           = "";
	public String               dbPassword       = "";
	public Connection           con;
	/**
	 * Row count from the count query in the last getFileStats call. It caps how many result rows
	 * are read.
	 */
	int                         wbrojac          = 0;
	protected JLabel            poruka;
	public String               sql_where        = "";
	public String               w_poduzece       = "0";
	public String               w_nivo           = "0";
	public String               w_skladiste      = "0";
	public String               w_trgovina       = "0";
	public String               w_godina         = "0";
	public String               w_status         = "0";
	public String               w_operater       = "";
	/**
	 * Always this window, so the anonymous listeners can hand the window itself to the child
	 * forms.
	 */
	Mp60p01                     frame;
	JTable                      jt;
	Vector                      vnames;
	/**
	 * The model that reload and pomrefresh refill in place. The first table is built without it.
	 */
	DefaultTableModel           _model           = new DefaultTableModel();

	public Mp60p01(String[] args)
	{

		super.setTitle(Fun.Convert("Odr`avanje tipova listi na terminalu"));
		frame = this;
		this.setLocation(110, 100);
		this.setSize(800, 530);
		// Indices 0 to 6 are read with no length check. A shorter array throws before any window
		// is built, and main catches and prints that error.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		{
			try
			{

				try
				{
					// A failed load is only printed. Each setting below is then read with "N/A"
					// passed as the fallback value.
					IniXml.IniXml();
				}
				catch (Exception ep)
				{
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

				try
				{
					String databaseDriverName = (dbDriver);
					// Loads the driver class by name so DriverManager can find it. If this or the
					// connect step fails, con stays null and the error is only printed.
					Class.forName(databaseDriverName).newInstance();

					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				// Closes the shared connection when the window closes. Any exception from close is
				// ignored.
				frame.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{

						try
						{

							con.close();
						}
						catch (Exception e1)
						{
						}
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}

		// Stores the company value trimmed, replacing the untrimmed copy set above. The button
		// handlers pass on this trimmed value.
		w_poduzece = args[0].trim();
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{

				try
				{

					con.close();
				}
				catch (Exception e1)
				{
				}
			}
		});

		// Must run after the connection is opened. If getFileStats returns null, the table starts
		// with no rows, because the default table model treats null data as empty.
		Vector stats = getFileStats();

		// Header order must match the order getFileStats adds values to each row: code, name,
		// price-type label, status, sifprom_in.
		vnames = new Vector<String>();
		vnames.add(Fun.Convert("[ifra "));
		vnames.add(Fun.Convert("Opis liste "));
		vnames.add(Fun.Convert("Cijena"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Vrste prom."));

		jt = new JTable(stats, vnames);

		// With auto-resize off, the preferred widths below stay as set and the scroll pane scrolls
		// sideways when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		this.getContentPane().add(jsp, BorderLayout.CENTER);
		this.getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(335);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Right-aligns the code column only.
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// par[6] first carries the form name for the authorization check. On success it is
				// overwritten with the operator before the form is started.
				String[] par =
				{ "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p01_1";
				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						par[6] = w_operater;
						hr.obradex.mpvp.mp60p01.Mp60p01_1.main(par, frame);
						// poruka is only assigned near the end of the constructor. Handlers run
						// later, after a button click, so the label exists by then.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}

			}
		});

		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{

				// Returns -1 when no row is selected, and then only a prompt is shown. No sorter
				// is set, so the view row index is also the model row.
				int yk = jt.getSelectedRow();
				String[] par =
				{ "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p01_2";
				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						if (yk > -1)
						{
							par[6] = w_operater;
							// par[7] carries the code from column 0 of the selected row to the
							// edit form.
							par[7] = jt.getValueAt(yk, 0).toString();
							hr.obradex.mpvp.mp60p01.Mp60p01_2.main(par, frame);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
						}
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}

			}
		});

		JB_brisi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{

				int yk = jt.getSelectedRow();
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p01_3";
				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						if (yk > -1)
						{
							par[6] = w_operater;
							// The code of the selected row goes to the delete form in par[7], the
							// same way as for edit.
							par[7] = jt.getValueAt(yk, 0).toString();
							hr.obradex.mpvp.mp60p01.Mp60p01_3.main(par, frame);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));

						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
						}
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				String[] par =
				{ "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p01_5";
				if (Autorizacija.Autorizacija(par))
				{
					try
					{
						// Unlike the other forms, the print form receives par with par[6] still
						// holding the form name, not the operator.
						Mp60p01_5 myprg = new Mp60p01_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}

				}
				else
				{
					Fun.ErrDialog(null, "Niste autorizirani!");
				}
			}
		});

		JB_refres.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				String[] par =
				{ "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;

				// setDataVector fires a structure change, and the table then rebuilds its columns
				// from the model. For that reason the widths and the renderer must be set again
				// after every reload.
				Vector pom = getFileStats();
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(505);
				jt.getColumnModel().getColumn(2).setPreferredWidth(100);
				jt.getColumnModel().getColumn(3).setPreferredWidth(100);

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			}
		});

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The help path joins the directory with the program name. For example, a help
				// directory "h" gives "h/Mp60p01.pdf".
				String[] ppp =
				{ helpDirectory + "/" + w_prghelp + ".pdf" };

				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		// JPanel uses FlowLayout by default, which ignores the BorderLayout constraint. The
		// components are laid out left to right in the order they are added.
		p1.add(poruka, BorderLayout.CENTER);
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from the CENTER slot set earlier, because a component has only
		// one parent. The final layout is table at the top, message in the centre and buttons at
		// the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		Fun.center(this);
	}

	/**
	 * Builds one Vector per row for the table model. It returns null on any exception, including
	 * when con is null.
	 */
	public Vector getFileStats()

	{
		try
		{

			// Only rows with sifra above zero are read, ordered by sifra and then naziv.
			String sql = " select    sifra , " + "   naziv , " + "   status , " + "  tipcije , " + " sifprom_in  " + " from  t_tip_liste  "
					+ " where  sifra > 0 " + " order by 1,2";

			// The count uses the same filter, so it matches the row query unless the table changes
			// between the two queries.
			String sql_count = "select count(*) from t_tip_liste  where  sifra > 0 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();

			Vector red = null;
			int i = 0;
			// The loop stops at whichever comes first, the count or the end of the result set. For
			// example, a count of 3 with only 2 rows returned yields 2 rows, and a count of 2 with
			// 3 rows returned drops the third.
			for (i = 0; i < wbrojac; i++)
			{
				if (rs.next() == false)
					break;
				red = new Vector();
				red.add(rs.getString("sifra"));
				red.add(rs.getString("naziv"));
				// Maps the price-type code 0 to 3 to a label shown in the third column. Any other
				// value gives an empty string.
				int aaa = Fun.myGetInt(rs, "tipcije");
				String naz_tipcje = "";
				if (aaa == 0)
				{
					naz_tipcje = "0-mpcije";
				}
				if (aaa == 1)
				{
					naz_tipcje = "1-vpcije";
				}
				if (aaa == 2)
				{
					naz_tipcje = "2-nabcije";
				}
				if (aaa == 3)
				{
					naz_tipcje = "3-fakcije";
				}
				red.add(naz_tipcje);
				red.add(rs.getString("status"));
				red.add(rs.getString("sifprom_in"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

	/**
	 * Same reload as the reload button: it refills the shared model, then sets the widths of all
	 * five columns and the right-aligned code column again, and clears the message. The par array
	 * built first is not passed to anything.
	 */
	public void pomrefresh()
	{
		String[] par =
		{ "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(335);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(200);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/**
	 * Builds and shows the window from the command-line arguments. Any error during construction
	 * is printed instead of being thrown.
	 */
	public static void main(String[] args)
	{
		try
		{
			Mp60p01 tf = new Mp60p01(args);

			tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

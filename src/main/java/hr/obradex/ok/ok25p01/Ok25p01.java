/*
 * Shows a Swing window listing records from tprimka for one company and year: one row per brodok,
 * date, veza and partner, with the summed, rounded quantity-times-price total. From that list the
 * user can open the add, edit, header-edit, print and search forms, delete a record inside a
 * transaction, reload the list, or open a help PDF. main copies its seven arguments into static
 * fields, loads settings through IniXml and opens the shared JDBC connection. Only then does it
 * build the frame, because the constructor queries the database at once. Each button handler first
 * sends the six context values and a program name to Autorizacija, and acts only if that returns
 * true.
 */
package hr.obradex.ok.ok25p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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

/**
 * Context values, the connection, the table and the status label are static so that the static
 * getFileStats and pomrefresh can use them without an instance.
 */
public class Ok25p01 extends MyJFrame
{

	// promjenljive vezane za nazive i datoteke i ostale promjenljive vezane za

	// pristup podatcima
	public static String w_prghelp     = "Ok25p01";

	/**
	 * Set in main from the IniXml options, or "N/A" when the key is missing.
	 */
	public static String helpDirectory = "";

	public static String databaseDirectory = "";

	public static String sNameOfPdf    = "";
	public static String acrobatpath   = "";
	public static String pdfDirectory  = "";

	/**
	 * The four connection settings are read in main; the driver class is loaded by name before
	 * DriverManager opens the connection.
	 */
	public static String dbDriver      = "";
	public static String dbUrl         = "";
	public static String dbUser        = "";
	public static String dbPassword    = "";

	/**
	 * The one connection used by every query, the delete and the commit or rollback; main opens it
	 * and the window-closing listeners close it.
	 */
	public static Connection con;

	public static int wbrojac = 0;

	
	/**
	 * Status line under the table; handlers write red prompts into it or clear it after a
	 * successful action.
	 */
	protected static JLabel poruka;

	/**
	 * Spliced into the query text right after the year condition, so it must be empty or begin
	 * with a connective such as "and"; it is not a bound parameter.
	 */
	public static String sql_where = "";

	// primarni podatci
	public static int insert_brojobrr = 0;

	/**
	 * First of the seven context values that main fills from args[0] to args[6]; this one and
	 * w_godina are also the two query parameters.
	 */
	public static String w_poduzece = "0";

	public static String w_nivo = "0";

	public static String w_skladiste = "0";

	public static String w_trgovina = "0";

	public static String w_godina = "0";

	public static String w_status = "0";

	/**
	 * Operator code from args[6]; after authorization passes, it replaces the program name in slot
	 * 6 of the array handed to the opened form.
	 */
	public static String w_operater = "";

	JFrame f1;
	/**
	 * This frame, passed to the child forms' main methods.
	 */
	Ok25p01 f2;

	/**
	 * The list table; pomrefresh gives it a new model, so it must exist before pomrefresh runs.
	 */
	static JTable jt;

	/**
	 * Six header names in the same order as the six values in each row from getFileStats;
	 * pomrefresh reuses them.
	 */
	static Vector vnames;

	/**
	 * The constructor's table starts with the model JTable builds from the vectors; the first
	 * pomrefresh switches it to this shared model and reuses it afterwards.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Renders the Date objects that getFileStats puts in column 1 as day.month.year,
	 * right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer
	{
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
		{
			super();
		}

		/**
		 * A null cell shows as empty text; any other value must be something DateFormat can
		 * format, such as a Date or Number, or format throws.
		 */
		public void setValue(Object value)
		{
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the table from getFileStats, so con must already be open; main opens it before
	 * calling this.
	 */
	public Ok25p01()
	{
		super.setTitle("Primka OK");

		setSize(800, 600);
		Fun.center(this);

		f2 = this;

		// Closing the window releases the shared connection; a failure is only printed.
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						con.close();
					}
					 catch (Exception sqle)
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
					;
				}

			});

		// polja tabele
		Vector stats = getFileStats();

		// Header order must match the order of values getFileStats adds to each row.
		vnames = new Vector();
		vnames.add(Fun.Convert("Brdok"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Veza"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Ukupno"));

		// If getFileStats returned null, DefaultTableModel treats it as an empty row set, so the
		// table opens with no rows.
		jt = new JTable(stats, vnames);
		// Auto-resize is off so the preferred widths below are kept, and the scroll pane scrolls
		// sideways when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		this.getContentPane().add(jsp, BorderLayout.CENTER);

		this.getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement()).setHeaderRenderer(
			                                                        h_renderer);
		}

		// Widths add up to 770 pixels, which fits the 800-pixel frame; column 4 holds the partner
		// name.
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(350);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		// One right-aligned renderer is shared by columns 0, 2, 3 and 5; column 4 keeps the
		// default left alignment.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(new DateRenderer());

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		// Each mnemonic lets the button fire with Alt plus the given letter.
		final JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		final JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		final JButton JB_ispravakg = new JButton("Ispravak gl.");
		JB_ispravakg.setMnemonic(KeyEvent.VK_G);
		final JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		final JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		final JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		final JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// Adding needs no selected row: after authorization for "Ok25p01_1", slot 6 becomes the
		// operator and the same seven-slot array goes to Ok25p01_1.main.
		JB_dodavanje.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{

					String[] par =
					{"", "", "", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ok25p01_1";

					// Slots 0 to 5 carry the context and slot 6 the program name being checked;
					// false leads to the Greska dialog.
					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{
						try
						{
							par[6] = w_operater;
							Ok25p01_1.main(par, f2);
							poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun.Convert(""));

						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}
					else
					{
						Greska();
					}

				} /* metoda */

			});

		// Editing is authorized as "Ok25p01_2" but opens Ok25p01_1, passing brodok from column 0
		// in slot 7 and veza from column 2 in slot 8.
		JB_ispravak.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// -1 means no row is selected, which shows the selection prompt instead of
					// opening a form.
					int yk = jt.getSelectedRow();

					String[] par =
					{"", "", "", "", "", "", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ok25p01_2";

					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{
						try
						{
							if (yk > -1)
							{

								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 2).toString();

								// A blank brodok in the selected row also shows the prompt, so
								// Ok25p01_1 only receives a non-blank slot 7.
								if (jt.getValueAt(yk, 0).toString().trim()
								        .compareTo("") == 0)
								{
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(
									               Fun.Convert(
									                           "Selektiraj primku za ispravak"));
								}
								else
								{
									Ok25p01_1.main(par, f2);
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(Fun.Convert(""));
								}
							}
							else
							{
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(
								               Fun.Convert(
								                           "Selektiraj primku za ispravak"));
							}
						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}
					else
					{
						Greska();
					}

				} /* metoda */

			});

		// Same shape as the edit handler, but it opens Ok25p01_2 and tests column 1 rather than
		// column 0 for blank text.
		JB_ispravakg.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					int yk = jt.getSelectedRow();

					String[] par =
					{"", "", "", "", "", "", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ok25p01_2";

					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{
						try
						{
							if (yk > -1)
							{
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 2).toString();
								if (jt.getValueAt(yk, 1).toString().trim()
								        .compareTo("") == 0)
								{
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(
									               Fun.Convert(
									                           "Selektiraj primku za ispravak glave"));

								}
								else
								{
									Ok25p01_2.main(par, f2);
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(Fun.Convert(""));
								}
							}
							else
							{
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(
								               Fun.Convert(
								                           "Selektiraj primku za ispravak glave"));
							}
						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}
					else
					{
						Greska();
					}

				} /* metoda */

			});

		// Deleting needs authorization as "Ok25p01_3", a selected row and a yes from DaNeDialog
		// before anything touches the database.
		JB_brisi.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					int yk = jt.getSelectedRow();

					String[] par =
					{"", "", "", "", "", "", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ok25p01_3";

					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{
						try
						{
							if (yk > -1)
							{
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								if (jt.getValueAt(yk, 1).toString().trim()
								        .compareTo("") == 0)
								{
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(
									               Fun.Convert(
									                           "Selektiraj normativ za brisanje"));
								}
								else
								{
									if (Fun.DaNeDialog(
									                   null,
									                   Fun
									                           .Convert(
									                                    "@elite li stvarno brisati normativ ?")))
									{

										try
										{
											// Auto-commit is turned off so the delete becomes
											// durable only through the explicit commit, and the
											// catch below can roll it back.
											con.setAutoCommit(false);
											// brisi_stavku reports failure as false rather than
											// throwing, so it is turned into an exception here to
											// reach the rollback path.
											if ( !brisi_stavku(jt.getValueAt(yk,
											                                 0).toString()))

											{
												throw new Exception(
												                    " Greska kod brisanje  !!");
											}

											// Commit comes before pomrefresh so the reloaded list
											// no longer shows the deleted brodok.
											con.commit();

											pomrefresh();

											poruka.setForeground(
											                     java.awt.Color.red);
											poruka
											        .setText(
											                 Fun
											                         .Convert(
											                                  "Podaci brisani"));
										}
										 catch (Exception sqle)
										{
											// On any failure in the block above, the transaction
											// is rolled back and the message is shown; errors from
											// the rollback itself are ignored.
											try
											{
												con.rollback();
												con.setAutoCommit(true);

												System.out.println(
												                   "rollback");

												Fun.ErrDialog(
												              null,
												              sqle
												                      .getLocalizedMessage());
											}
											 catch (Exception e)
											{
											}
										} /* try */

										// Auto-commit is restored after both success and failure,
										// so later statements on the shared connection commit one
										// by one again.
										try
										{
											con.setAutoCommit(true);
										}
										 catch (Exception ep)
										{
										} /* try */

									}
								}
							}
							else
							{
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(
								               Fun.Convert(
								                           "Selektiraj normativ za brisanje"));
							}
						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}
					else
					{
						Greska();
					}

				} /* metoda */

			});

		// akcija stampanje

		JB_stampa.addActionListener(new ActionListener()
			{
				// Printing uses a fourteen-slot array, puts brodok from column 0 in both slot 7
				// and slot 8, and calls Ok25p01_100.main without the frame reference.
				public void actionPerformed(ActionEvent evt)
				{
					String[] par =
					{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};

					int yk = jt.getSelectedRow();

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;

					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					// Printing is authorized under this screen's own name, "Ok25p01".
					par[6] = "Ok25p01";

					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{
						try
						{
							if (yk > -1)
							{
								par[6] = w_operater;
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 0).toString();
								if (jt.getValueAt(yk, 1).toString().trim()
								        .compareTo("") == 0)
								{
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(
									               Fun.Convert(
									                           "Selektiraj primku za \u0161tampu"));

								}
								else
								{

									Ok25p01_100.main(par);
									poruka.setForeground(java.awt.Color.red);
									poruka.setText(Fun.Convert(""));

								}
							}
							else
							{
								poruka.setForeground(java.awt.Color.red);
								poruka.setText(
								               Fun.Convert(
								                           "Selektiraj primku za \u0161tampu"));

							}
						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}
					else
					{
						Greska();
					}

				} /* metoda */

			});

		// akcija trazi
		JB_trazi.addActionListener(new ActionListener()
			{
				// Search opens Ok25p01_6 with this frame and the seven-slot context array, with no
				// selected row needed.
				public void actionPerformed(ActionEvent evt)
				{
					String[] par =
					{"", "", "", "", "", "", ""};

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ok25p01_6";

					boolean provjera = Autorizacija.Autorizacija(par);

					if (provjera == true)
					{

						try
						{

							Ok25p01_6.main(par, f2);

							poruka.setForeground(java.awt.Color.red);
							poruka.setText(Fun.Convert(""));

						}
						 catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

					else
					{
						Greska();
					}

				} /* metoda */

			});

		// akcija za osvjezi

		JB_refres.addActionListener(new ActionListener()
			{
				// Reloads the list without any authorization check.
				public void actionPerformed(ActionEvent evt)
				{

					pomrefresh();

				} /* metoda */
			} /* actionlistener */

		);

		// akcija za help
		JB_help.addActionListener(new ActionListener()
			{
				// Fun.run receives a one-element array holding the help path; for example,
				// helpDirectory "/h" gives "/h/Ok25p01.pdf".
				public void actionPerformed(ActionEvent evt)
				{

					String[] ppp =
					{helpDirectory + "/" + w_prghelp + ".pdf"};

					try
					{
						Fun.run(ppp);
					}
					 catch (Exception e)
					{
						e.printStackTrace();
					}
				} /* metoda */

			});

		// panel dna

		poruka = new JLabel(" ");
		// Starts with a single space, so the label keeps its height while there is no message.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(java.awt.Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		// The panel's default flow layout places the eight buttons in a row in the order they are
		// added.
		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravakg, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		// layout forme
		Container contentPane = getContentPane();
		// Adding jsp again moves it from the center region to the north, leaving the center for
		// the status panel and the south for the buttons.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					// do nothing
				}
			});

	} /* Ok25p01 metoda */

	/**
	 * Returns one Vector per result row, with six values matching vnames, or null if any step
	 * throws. The left join keeps records with no matching partner, and their null name becomes
	 * "". Rows come newest brodok first. For example, two lines of 2 × 10.50 and 1 × 4.25 sum to
	 * 25.25.
	 */
	public static Vector getFileStats()
	{
		try
		{
			String sql = " select distinct   t1.brodok  ," +
			             "   t1.datdok  ,   t1.veza    ," + "   t1.sifpart ," +
			             "   t2.nazpart1," +
			             "   sum(round(kolicina * cijena,2)) as ukupno" + " " +
			             "from tprimka t1 " + " left join tpartner t2 on " +
			             "             t1.poduzece =  t2.poduzece " +
			             "        and  t1.sifpart  =  t2.sifpart " + " " +
			             " where  t1.poduzece =  ?" +
			             "  and   " + "t1.godina   =  ?" +
			             sql_where + " " +
			             "group by t1.brodok , t1.datdok , t1.veza , t1.sifpart , t2.nazpart1" +
			             " " + "order by t1.brodok desc";
			// Only company and year are bound; any extra filter comes from the text in sql_where.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_godina);
			ResultSet rs = stmt_read.executeQuery();

			Vector results = new Vector();

			Vector red = null;

			// datdok is read as text and parsed as year-month-day into a Date for DateRenderer.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

			DecimalFormat fiznos = new DecimalFormat("#,###,##0.00");

			while (rs.next())
			{
				red = new Vector();
				red.add(rs.getString("brodok"));

				try
				{
					red.add(datpom.parse(rs.getString("datdok")));
				}
				 catch (Exception sqlf)
				{
					// A date that fails to parse is replaced by the current date rather than
					// dropping the row.
					red.add(new Date());
				}

				red.add(rs.getString("veza"));
				red.add(rs.getString("sifpart"));
				String nazpart1 = rs.getString("nazpart1");
				red.add(nazpart1 == null ? "" : nazpart1.trim());
				// The total is stored as formatted text with two decimals; grouping and decimal
				// symbols follow the default locale, so 1234.5 gives 1,234.50 under an English
				// locale.
				red.add(fiznos.format(Fun.round(
				                               rs.getDouble("ukupno"), 2)));

				results.add(red);
			} /* while */
			rs.close();

			stmt_read.close();
			return results;
		}
		 catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// null reaches the callers' table-model setup, where DefaultTableModel treats it as no
			// rows.
			return null;
		}
	}

	/**
	 * Shows a modal warning, centered on f1, that access was refused. The listener hides the
	 * dialog when the option pane's value changes, that is, when OK is pressed. Because the close
	 * button does nothing, OK is the only way out, and setVisible(true) blocks until then.
	 */
	private void Greska()
	{
		final JOptionPane optionPane = new JOptionPane(
		                                               "Niste autorizirani da \n" +
		                                               "pristupite programu!\n",
		                                               JOptionPane.WARNING_MESSAGE,
		                                               JOptionPane.DEFAULT_OPTION);

		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					String prop = e.getPropertyName();

					if (dialog.isVisible()
					    && (e.getSource() == optionPane)
					    && (JOptionPane.VALUE_PROPERTY.equals(prop)))
					{
						dialog.setVisible(false);
					}
				}
			});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();

		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);

	} /* metoda Greska */

	/**
	 * Deletes every tprimka row for the current company and year whose brodok equals the argument,
	 * and returns false, after printing the error, when anything throws.
	 */
	private boolean brisi_stavku(String w_normativ)
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement(
			                                              "delete from tprimka " +
			                                              "  where " +
			                                              "            poduzece =  ?" +
			                                              " " + " and   " +
			                                              "godina   =  ?" +
			                                              " " +
			                                              " AND   " +
			                                              "brodok   =  ?");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_godina);
			stmt.setString(3, w_normativ);
			// The row count is not checked, so a delete that matches no rows still returns true.
			stmt.executeUpdate();
			stmt.close();

			// This green message is soon replaced: pomrefresh clears the label and the caller then
			// writes its own red message.
			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText("Podaci brisani");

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
	 * Re-runs the query and puts the rows into the shared model. setModel rebuilds the table's
	 * columns from the model, which drops the header renderer, widths and cell renderers, so all
	 * of them are applied again below.
	 */
	public static void pomrefresh()
	{
		String[] par =
		{"", "", "", "", "", "", ""};

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;

		par[6] = w_operater;

		Vector pom = getFileStats();

		// vnames must already hold the six headers, so pomrefresh works only after the constructor
		// has run.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);

		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement()).setHeaderRenderer(
			                                                        h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(350);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(new DateRenderer());

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		poruka.setForeground(java.awt.Color.red);
		// Clears any earlier prompt once the list has been reloaded.
		poruka.setText(Fun.Convert(""));

	}

	/**
	 * args must hold at least seven values; these reads sit outside the try block, so a shorter
	 * array ends main with an uncaught exception.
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

		try
		{
			// pozivanje ini.datoteke
			try
			{
				// Inicijalizacija parametara aplikacije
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

			// spajanje baze
			try
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager before the
				// connection is requested.
				Class.forName(databaseDriverName).newInstance();
				// If this fails, con stays unset and the frame still opens; getFileStats then
				// catches the resulting exception and the table is empty.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			}
			 catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} /* try */

			Ok25p01 tf = new Ok25p01();
			// Closing the window also closes the shared connection, printing any error instead of
			// throwing it.
			tf.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						try
						{
							con.close();
						}
						 catch (Exception sqle)
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
						;

					}
				});

			// The frame becomes visible only after the connection attempt and the first data load
			// in the constructor.
			tf.setVisible(true);

		}
		 catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} /* main metoda */
}

/*
 * A window that lists the latest 200 retail receipts for one company, year and shop, and starts
 * the follow-up screens for the selected row. The constructor reads database settings from IniXml,
 * opens the JDBC connection, reads flags from the chk table, fills the JTable through getFileStats
 * and wires every button to the selected row. Every action first copies the same six context
 * values (company, level, warehouse, shop, year, status) into a String array and then adds values
 * taken from the selected row. Paging and searching change sql_where or sql_filter and then call
 * pomrefresh, which runs the same query again. pomrefresh also restores the column widths and
 * renderers that are lost when the table model is replaced.
 */
package hr.obradex.mpvp.mp41p02f;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.info.info1_button;
import hr.obradex.button.ispravak.ispravak3_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_ZKI;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * JFrame subclass whose public fields carry the working context; the frame passes itself to some
 * child screens, so those fields and pomrefresh can be reached from them.
 */
public class Mp41p02f extends MyJFrame
{
	private static final long serialVersionUID = 1L;
	// w_ u nazivu varijable oznacava radnu varijablu
	public String w_prghelp = "Mp41p02f"; // Za potrebe pokretanja help-a

	/**
	 * Folder that holds the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings are filled from IniXml in the constructor; any key missing from the
	 * config stays "N/A".
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * The one connection used by every query in this window; it is closed only by the
	 * windowClosing listener.
	 */
	public Connection con;

	/**
	 * Upper bound for the row loop in getFileStats, set to 1000 there; the query's own limit of
	 * 200 ends the loop sooner.
	 */
	public int wbrojac = 0;
	// staticka linija poruka
	protected JLabel poruka;

	// dio za provjeru filtera

	public String sql_where = ""; // stvari koje se stavljaju uz where !!

	/**
	 * Extra SQL text added right after sql_where in getFileStats; it must begin with " and ..."
	 * because it is appended to an existing where clause.
	 */
	public String sql_filter = ""; // stvari koje se stavljaju nakon
	// where

	public String w_poduzece = "0";
	/**
	 * The w_ context values arrive as strings in args[0..6] and are copied into par[0..6] for
	 * every child screen; company, year and shop are also put straight into the SQL.
	 */
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Type code passed on as par[7] to the entry, edit and head-edit actions.
	 */
	public String w_tipizda = "2";

	/**
	 * Račun number (brojfak) of the first row of the last load, which is the newest because the
	 * query sorts in descending order.
	 */
	public String w_prvi = "";

	/**
	 * Račun number of the last row of the last load, the oldest row on the current page.
	 */
	public String w_zadnji = "";

	// deklaracije

	Mp41p02f f1;
	/**
	 * The grid; its cells are read back by view index in every listener, so column order must
	 * match vnames.
	 */
	JTable jt;
	/**
	 * Model used by pomrefresh; the first refresh swaps it in for the model the JTable constructor
	 * built from stats.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * 1 shows the two POS print buttons, 0 hides and disables them; read_chk sets the final value.
	 */
	public int w_dali_pos = 0;
	/**
	 * Set to 0 only when reading chk slot 12 throws.
	 */
	public int smije_brisati = 1;
	/**
	 * When 1, a row with a non-zero Z column can no longer be opened for correction.
	 */
	public int blokada_nakon_z = 0;

	/**
	 * The four print buttons are fields so their visibility can follow w_dali_pos.
	 */
	public JButton prt1 = null;
	public JButton prt2 = null;
	public JButton prt3 = null;
	public JButton prt4 = null;

	public JButton JB_pocetak = null;
	public JButton JB_nazad = null;

	/**
	 * Twelve column headers; their order fixes the column indexes (0 Račun, 2 Izdatnica, 7 Trg., 8
	 * Z, 9 ZKI, 10 Valuta, 11 JIR) used by the listeners and renderers.
	 */
	Vector vnames;
	/**
	 * Rows from the first getFileStats call, handed to the JTable constructor.
	 */
	Vector stats;

	/**
	 * args must hold at least seven values (company, level, warehouse, shop, year, status,
	 * operator) or indexing throws before the window is built.
	 */
	public Mp41p02f(String[] args)
	{
		super.setTitle("FISKALNI Ra\u010dun MP - APOTEKA ");
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		setTitle(Koja_izdatnica());

		setSize(1024, 720);
		Fun.center(this);

		// parametri za bazu moraju se u startu citati iz IniXml
		try
		{
			// Loads the configuration into IniXml.opcije; a failure is only printed, and the reads
			// below then fall back to "N/A".
			IniXml.IniXml();
		}// end of try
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
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before DriverManager is asked for a connection;
			// if either step fails, con stays null and only the error is printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection; any error from close is ignored.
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

		// citaj checkboxove iz tablice chk
		try
		{
			// Reads check slot 12 of program Mp41p01; if it throws, the blocking flag keeps its
			// default of 0 and smije_brisati drops to 0.
			blokada_nakon_z = Fun.GetChk(con, w_poduzece, "Mp41p01", 12);
		}
		catch (Exception sqle)
		{
			smije_brisati = 0;
		}

		// Slot 1 says whether POS printing is active; read_chk runs right after it and overwrites
		// w_dali_pos with its own reading of tchk.
		w_dali_pos = Fun.GetChk(con, w_poduzece, "Mp41p01", 1);
		// na chk programa 1 treba biti upisana vrijednost
		// 1 ako jest pos i 0 ako nije pos
		// inace se jednostavno ne prikazuje taj dio
		read_chk();

		// definicija naziva kolona u tabeli
		vnames = new Vector<String>();
		// Fun.Convert is applied to every header text before use.
		vnames.add(Fun.Convert("Ra\u010dun"));
		vnames.add(Fun.Convert("Datum "));
		vnames.add(Fun.Convert("Izdatnica"));
		vnames.add(Fun.Convert("Datum "));
		vnames.add(Fun.Convert("Kupac"));
		vnames.add(Fun.Convert("Naziv kupca"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Trg."));
		vnames.add(Fun.Convert("Z"));
		vnames.add(Fun.Convert("ZKI"));
		vnames.add(Fun.Convert("Valuta"));
		vnames.add(Fun.Convert("JIR"));

		// punjenje tabele iz baze
		stats = this.getFileStats();

		// Anonymous JTable that refuses every edit, so the grid is read-only and changes go
		// through the child screens.
		jt = new JTable(stats, vnames)
		{
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex)
			{
				return false;
			}
		};

		MouseListener ml = new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() > 1)
				{
					int yk = jt.getSelectedRow();
					String[] par =
					{ "", "", "", "", "", "", "", "", "", "", "" };

					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Vp03p02_1"; // ovo u stvari
											// nece
											// nista

					try
					{
						if (yk > -1)
						{
							par[6] = w_operater;
							par[7] = w_tipizda;

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}

						else
						// ako nista nije selektirano
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
						}
					}
					catch (Exception ep)
					{
						ep.printStackTrace();
					}
				}
				// end of if (e.getClickCount() > 1)
			}// end of public void mouseClicked
		};
		// end of MouseListener
		jt.addMouseListener(ml);

		// resize kolona
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		// The scroll pane is first put into the default content pane; it is moved into
		// textControlsPane later on.
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75, 90, 800, 800);

		// podesavanje headera !!!
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		// Bold 15-point header font; MultiLineHeaderRenderer is then set on every column so
		// headers can wrap.
		jt.getTableHeader().setFont(pomfont);
		/* zadnja prilagodba za headere */
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		/* zadnji istek vezan za header */

		// sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		// Widths are set per model column; the same twelve values are repeated in pomrefresh and
		// both places must be kept in step.
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(283);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(65);
		jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		jt.getColumnModel().getColumn(10).setPreferredWidth(65);
		jt.getColumnModel().getColumn(11).setPreferredWidth(245);

		// Two-decimal pattern with grouping; it is used only by ColorDecimalRenderer.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		// All three renderers share ColorCellRenderer, so every cell gets the ZKI/JIR row
		// colouring and only the alignment differs.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// sad odredim koja ce koristiti za koju kolonu u gridu
		// kolona 0 - right
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Columns 0 to 4, 6, 7 and 8 align right and 5, 9, 10 and 11 align left; pomrefresh
		// repeats this mapping.
		namecol0.setCellRenderer(renderer_right);
		// kolona 1 - right
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		// kolona 2 - right
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		// kolona 3 - right
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		// kolona 4 - right
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		// kolona 5 - left
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);

		// kolona 6 - right
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		// kolona 7 - right
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// kolona 8 - right
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		// kolona 9 - left
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_left);

		// kolona 10 - left
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);

		// kolona 11 - left
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_left);

		// sad treba dodati gumbove za rad sa programom
		JButton JB_unos = new dodaj_button();
		// Tooltips and mnemonics for the buttons; several buttons share the T mnemonic.
		JB_unos.setToolTipText("Unos novog ra\u010duna ");
		JB_unos.setBorderPainted(false);
		JB_unos.setMnemonic(KeyEvent.VK_U);

		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektiranog ra\u010duna");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		// deklaracija dugmeta za potrebe ispravka glave racuna
		JButton JB_ispravakG = new glava_button();
		JB_ispravakG.setToolTipText("Ispravi glavu ra\u010duna");
		JB_ispravakG.setBorderPainted(false);
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);

		JButton JB_help = new help_button();

		JB_help.setToolTipText("pomo\u0107");
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_trazi = new trazi1_button();
		JB_trazi.setBorderPainted(false);
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_trazi.setToolTipText(Fun.Convert("Tra`i"));

		JButton JB_promjena_part = new ispravak3_button();
		JB_promjena_part.setBorderPainted(false);
		JB_promjena_part.setMnemonic(KeyEvent.VK_T);
		JB_promjena_part.setToolTipText(Fun.Convert("PROMJENA \u0160IFRE PARTNERA"));

		// prikazati info za ZKI
		JButton JB_zki = new info1_button();
		JB_zki.setBorderPainted(false);
		JB_zki.setMnemonic(KeyEvent.VK_T);
		JB_zki.setToolTipText(Fun.Convert("Info, ZKI, JIR i ostalo..."));

		// prt1 and prt2 go to the POS printer, prt3 and prt4 to the A4 printer.
		prt1 = new posprt_button();
		prt1.setBorderPainted(false);
		prt1.setToolTipText("\u0160tampa na pos printer");

		// stampa R1
		prt2 = new posprt1_button();
		prt2.setBorderPainted(false);
		prt2.setToolTipText("\u0160tampa R1 na pos printer");

		prt3 = new stampa_button();
		prt3.setBorderPainted(false);
		prt3.setToolTipText("\u0160tampa na A4 printer");

		prt4 = new stampa5_button();
		prt4.setBorderPainted(false);
		prt4.setToolTipText("\u0160tampa R1 na A4 printer");

		// With POS printing off, the POS buttons are hidden and disabled but are still added to
		// the panel and keep their listeners.
		if (w_dali_pos == 0)
		{
			// ako nije aktivna pos štampa ne prikazuj je
			prt1.setVisible(false);
			prt1.setEnabled(false);
			prt2.setVisible(false);
			prt2.setEnabled(false);

		}// end of if (w_dali_pos == 0)

		// The page buttons only change sql_where and call pomrefresh; see their listeners below.
		JB_pocetak = new nazad_button();
		JB_pocetak.setBorderPainted(false);
		JB_pocetak.setToolTipText(Fun.Convert("Po~etak"));
		// kod pocetak se samo maknes sql_where u prazno

		JB_nazad = new naprijed_button();
		JB_nazad.setBorderPainted(false);
		JB_nazad.setToolTipText(Fun.Convert("Nazad"));

		JButton JB_stampa = new JButton(Fun.Convert("R1"));
		JB_stampa.setMnemonic(KeyEvent.VK_1);

		JButton JB_stampar = new JButton(Fun.Convert("Ra\u010dun"));
		JB_stampar.setMnemonic(KeyEvent.VK_R);

		JButton JB_stampar1 = new JButton(Fun.Convert("R1-A4"));

		JButton JB_stampar2 = new JButton(Fun.Convert("Ra\u010dun-A4"));

		// listener za promjenu partnera
		JB_promjena_part.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Eighteen slots; only 0 to 10 are filled, and slots left over stay empty strings.
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// getSelectedRow is -1 when nothing is selected, which leads to the "select a
				// receipt" message below.
				int yk = jt.getSelectedRow();

				if (yk > -1)
				{
					// Acts only when the Trg. column (column 7, sifskla) is not blank; a selected
					// row with a blank shop does nothing and leaves the message unchanged.
					if (jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0)
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// par[8] is the Izdatnica number, par[9] the Račun number from column
							// 0, and par[10] the Kupac code from column 4.
							par[8] = jt.getValueAt(yk, 2).toString();
							par[9] = jt.getValueAt(yk, 0).toString(); // ovo je pravi broj racuna
							par[10] = jt.getValueAt(yk, 4).toString();

							// Mp41p02f_7 also receives this frame as its second argument.
							Mp41p02f_7.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

				}

				else
				// ako nista nije selektirano
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}

			}// end of actionPerformed
		}// end of ActionListener
		);// end of JB_promjena_part.addActionListener(new
			// ActionListener() {

		// listener za pos printer
		prt1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The POS print action sends the Izdatnica number with par[9] = "2" and par[10] =
				// "1" to Mp41p01f_101.
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				int yk = jt.getSelectedRow();

				if (yk > -1)
				{
					// Same guard as the partner change: a selected row with a blank Trg. column
					// prints nothing.
					if (jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0)
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							par[8] = jt.getValueAt(yk, 2).toString();
							par[9] = "2";
							par[10] = "1";

							// poziv na štampu
							Mp41p01f_101.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

				}

				else
				// ako nista nije selektirano
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}

			}// end of actionPerformed
		}// end of ActionListener
		);// end of prt1.addActionListener(new ActionListener() {

		// listener za pos printer - R1
		prt2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				int yk = jt.getSelectedRow();

				if (yk > -1)
				{
					// The R1 POS button passes exactly the same values as prt1.
					if (jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0)
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// poziv izdatnice
							par[8] = jt.getValueAt(yk, 2).toString();
							par[9] = "2";
							par[10] = "1";
							// poziv na štampu
							Mp41p01f_101.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}
						catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

				}

				else
				// ako nista nije selektirano
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}

			}// end of actionPerformed
		}// end of ActionListener
		);// end of prt2.addActionListener(new ActionListener() {

		// listener za prt3

		prt3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The A4 print chooses the par[9] code from the Trg. column: "2" when it is filled
				// and "3" when it is blank.
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				int yk = jt.getSelectedRow();

				if (yk > -1)
				{
					if (jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0)
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// poziv izdatnice
							par[8] = jt.getValueAt(yk, 2).toString();

							par[9] = "2";

							// Mp41p02f_31 is called only when the Valuta column, trimmed, is
							// exactly "191"; for any other value the message is cleared and
							// nothing is printed.
							if (jt.getValueAt(yk, 10).toString().trim().compareTo("191") == 0)
							{
								// štampa samo za valutu 191
								Mp41p02f_31.main(par);

							}

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}

						catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

					else
					// ako je prazna kolona Trg.
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// poziv izdatnice
							par[8] = jt.getValueAt(yk, 2).toString();

							// Blank Trg. column: same call as above, but with code "3".
							par[9] = "3";

							if (jt.getValueAt(yk, 10).toString().trim().compareTo("191") == 0)
							{
								// štampa samo za valutu 191
								Mp41p02f_31.main(par);

							}

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}

						catch (Exception ep)
						{
							ep.printStackTrace();
						}

					}

				}

				else
				// ako nista nije selektirano
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}

			}// end of actionPerformed
		}// end of ActionListener
		);// end of prt3.addActionListener(new ActionListener() {

		prt4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				int yk = jt.getSelectedRow();

				if (yk > -1)
				{
					if (jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0)
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// poziv izdatnice
							par[8] = jt.getValueAt(yk, 2).toString();

							// The R1 A4 print works like prt3 but sends "1" when Trg. is filled
							// and "3" when it is blank, again only for Valuta "191".
							par[9] = "1";

							if (jt.getValueAt(yk, 10).toString().trim().compareTo("191") == 0)
							{
								// štampa samo za valutu 191
								Mp41p02f_31.main(par);

							}

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}

						catch (Exception ep)
						{
							ep.printStackTrace();
						}
					}

					else
					// ako je prazna kolona Trg.
					{
						try
						{
							par[6] = w_operater;
							par[7] = w_trgovina;
							// poziv izdatnice
							par[8] = jt.getValueAt(yk, 2).toString();

							par[9] = "3";

							if (jt.getValueAt(yk, 10).toString().trim().compareTo("191") == 0)
							{
								// štampa samo za valutu 191
								Mp41p02f_31.main(par);

							}

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));

						}

						catch (Exception ep)
						{
							ep.printStackTrace();
						}

					}

				}

				else
				// ako nista nije selektirano
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}

			}// end of actionPerformed
		}// end of ActionListener
		);// end of prt4.addActionListener(new ActionListener() {

		JB_unos.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// New entry needs no selected row; par[6] first holds the program key "Mp41p01f_1"
				// for the authorisation check.
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01f_1";
				try
				{
					par[6] = "Mp41p01f_1";
					// Autorizacija decides from the context and program key in par; only after it
					// passes is par[6] replaced by the operator and par[7] set to the type code.
					if (Autorizacija.Autorizacija(par))
					{
						par[6] = w_operater;
						par[7] = w_tipizda;

						// Opens Mp41p02f_1 with this frame; the correction action opens the same
						// class with row values in par[8..11].
						Mp41p02f_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					}
					else
					// ako nije autoriziran
					{
						// Without authorisation only Fun.Greska is called and no screen opens.
						Fun.Greska(null);

					}
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}// end of public void actionPerformed(ActionEvent event)
		});// end of JB_unos.addActionListener(new ActionListener()

		// dio za potrebe ispravka racuna
		JB_ispravak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The correction path has no Autorizacija call; it depends on a selected row and
				// on the Z-block check.
				int yk = jt.getSelectedRow();
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01f_1";

				try
				{
					if (yk > -1)
					{
						par[6] = w_operater;
						par[7] = w_tipizda;
						// par[8] Izdatnica number, par[9] its date text, par[10] the Trg. shop
						// code, par[11] the Račun number.
						par[8] = jt.getValueAt(yk, 2).toString();
						par[9] = jt.getValueAt(yk, 3).toString();
						par[10] = jt.getValueAt(yk, 7).toString();
						par[11] = jt.getValueAt(yk, 0).toString();

						// The Z column must parse as an int; a non-number throws, is caught below
						// and nothing opens. Example: Z = 3 with blokada_nakon_z = 1 shows the
						// blocked message; Z = 0, or any Z when blocking is 0, opens the editor.
						int pom = Integer.parseInt(jt.getValueAt(yk, 8).toString());
						Fun.MyDebug("pom=" + pom + "//" + blokada_nakon_z);

						// nakon Z-obracuna racun je blokiran ako je blokada ukljucena
						if (pom != 0 && blokada_nakon_z == 1)
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Ne mo\u017ee\u0161 dirati ra\u010dun nakon Z-obra\u010duna !!"));

						}
						else
						{
							Mp41p02f_1.main(par, f1);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}
					}
					else
					// ako nista nije selektirano
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
					}
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}// end of public void actionPerformed(ActionEvent event)
		});// end of JB_ispravak.addActionListener(new ActionListener()

		// listener za pregled ZKI i JIR
		JB_zki.addActionListener(new ActionListener()
		{
			// Shows fiscal details for the selected row through Mp41p01f_ZKI.
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01f_1";

				try
				{
					if (yk > -1)
					{
						// par[7] Račun number, par[8] its date text, par[9] the buyer name from
						// column 5.
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = jt.getValueAt(yk, 5).toString();

						Mp41p01f_ZKI.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					}

					else
					// ako nista nije selektirano
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za pregled"));
					}
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}// end of public void actionPerformed(ActionEvent event)
		});// end of JB_zki.addActionListener(new ActionListener()

		// dio za potrebe ispravka GLAVE RACUNA
		JB_ispravakG.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				int yk = jt.getSelectedRow();
				String[] par =
				{ "", "", "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01_2";

				try
				{
					if (yk > -1)
					{
						par[6] = w_operater;
						par[7] = w_tipizda;
						par[8] = jt.getValueAt(yk, 0).toString();
						par[9] = jt.getValueAt(yk, 1).toString();
						par[10] = jt.getValueAt(yk, 5).toString();

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					}

					else
					// ako nista nije selektirano
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
					}
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}// end of public void actionPerformed(ActionEvent event)
		});// end of JB_ispravakG.addActionListener(new

		// sad treba pozvati tabelu za dohvat starijih 200
		JB_nazad.addActionListener(new ActionListener()
		{
			// Loads the next older page: rows are sorted by brojizd descending and limited to 200,
			// so row 199 holds the smallest Izdatnica number on screen.
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					// Example: if row 199 shows Izdatnica 4801, the next query adds " and
					// t1.brojizd < 4801" and returns the 200 rows below it. With fewer than 200
					// rows shown, getValueAt throws, the error is printed and the list stays as it
					// is.
					sql_where = " and t1.brojizd" + " < " + jt.getValueAt(199, 2).toString().trim();

					// pomrefresh queries again with the new sql_where and rebuilds the columns.
					pomrefresh();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}// end of public void actionPerformed(ActionEvent event)
		});

		JB_pocetak.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				try
				{
					// Blank sql_where goes back to the newest 200 rows; sql_filter is left as it
					// is, so any active search still applies.
					sql_where = "  ";
					pomrefresh();

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}// end of public void actionPerformed(ActionEvent event)
		});

		// listener za JB_trazi
		JB_trazi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Search passes the context plus the operator to Mp41p02f_6 together with this
				// frame.
				String[] par =
				{ "", "", "", "", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01_3";

				try
				{
					par[6] = w_operater;
					Mp41p02f_6.main(par, f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}// end of public void actionPerformed(ActionEvent event)
		});// end of JB_trazi.addActionListener(new

		JB_help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// Help file path is the help folder plus w_prghelp with a .pdf suffix, run through
				// Fun.run.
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

		// Single-line status label that every action writes to; a blank " " text clears an earlier
		// message.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.add(poruka, BorderLayout.CENTER);

		// Buttons appear in the order they are added; the POS buttons keep their place even when
		// hidden.
		JPanel p = new JPanel();
		p.add(JB_unos, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		// stampa pos
		p.add(prt1, BorderLayout.CENTER);
		p.add(prt2, BorderLayout.CENTER);

		p.add(prt3, BorderLayout.CENTER);
		p.add(prt4, BorderLayout.CENTER);

		p.add(JB_promjena_part, BorderLayout.CENTER);

		p.add(JB_pocetak, BorderLayout.CENTER);
		p.add(JB_nazad, BorderLayout.CENTER);

		JPanel px = new JPanel();

		// kraj pozicija i pocetak sa panelom

		JPanel textControlsPane = new JPanel();

		// XmFormLayout rules keyed by the names used in add() below: the grid fills from the top
		// down to the message bar, the message bar sits above the button row, and the button row
		// sits to the right of JB_zki, which is pinned bottom-left.
		String[] constraints =
		{ "jsp.top=form.top+10", "jsp.left=form.left",

		"jsp.right=form.right",

				"jsp.bottom=por.top-20",

				"por.bottom=p.top-10", "por.left=form.left", "por.right=form.right",

				// dole
				"p.top=JB_zki.top", "p.left=JB_zki.right", "p.right=form.right",

				// bottom
				"JB_zki.bottom=form.bottom-10", "JB_zki.left=form.left"

		};

		// The names jsp, por, p and JB_zki in the constraints must match the strings passed to
		// add, or the rules do not apply to those components.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		// Adding jsp here takes it out of the earlier content pane, because a Swing component can
		// have only one parent.
		textControlsPane.add("jsp", jsp);

		textControlsPane.add("por", por);
		textControlsPane.add("p", p);
		textControlsPane.add("JB_zki", JB_zki);

		// Replaces the frame's content pane, so the earlier BorderLayout setup no longer shows.
		setContentPane(textControlsPane);

	}// end of constructor

	// dohvat glave računa za prikaz
	public Vector getFileStats()
	{

		// Builds one 12-element Vector per receipt in vnames order; on any error the whole result
		// becomes null.
		Vector results = new Vector();
		Vector row = null;
		try
		{
			// Joins receipt heads (t1), partners (t2), receipt lines (t3) and payment types (t4)
			// for the current company, year and shop. It sums (kolizl*vpcije) - vrabat per receipt
			// as column 3, appends sql_where and sql_filter before the GROUP BY, and keeps the
			// newest 200 by brojizd and then datizd.
			String sql = "select " + "                      t1.brojizd  ,"

					+ "       t1.datizd   ," + "       sum( (t3.kolizl*t3.vpcije) - t3.vrabat  )  ,"

					+ "       t1.sifpart  ," + "       t1.zki      ," + "       t1.jir      ,"
					+ "       t1.sifval   ," + "       t2.nazpart1 ," + "       t1.brojfak  ,"
					+ "       t1.datfak   ," + "       t1.sifskla  ,"
					+ "       t1.broobr   ,"
					+ "       t1.obracpp  ,"
					+ "       t4.oznfis   " + "      from tizdgla_mp t1 ,tpartner t2 ,tizdsta_mp t3 ,tvrplac t4 "
					+ "   where   t1.poduzece = " + w_poduzece
					+ "   and   t1.godizd   = " + w_godina
					+ "   and   t1.sifskla  = " + w_trgovina
					+ "   and   t1.poduzece = t3.poduzece  "
					+ "   and   t1.godizd   = t3.godizd    "
					+ "   and   t1.sifskla  = t3.sifskla   "
					+ "   and   t1.brojizd  = t3.brojizd   "
					+ "   and   t2.poduzece = " + w_poduzece
					+ "   and   t2.sifpart  = t1.sifpart  "
					+ "   and   t4.poduzece = " + w_poduzece
					+ "   and   t4.sifplac = t1.obracpp "
					// dodatni uvjeti iz pretrage i listanja
					+ sql_where + sql_filter
					+ " group by t1.brojizd  ,"
					+ "       t1.datizd   ,"
					+ "       t1.zki      ,"
					+ "       t1.jir      ,"
					+ "       t1.sifpart  ,"
					+ "       t2.nazpart1 ,"
					+ "       t1.brojfak  ,"
					+ "       t1.datfak   ,"
					+ "       t1.sifskla  ,"
					+ "       t1.sifval  ,"
					+ "       t1.broobr  ,"
					+ "       t1.obracpp , "
					+ "       t4.oznfis   "
					+ " order by 1 desc,2 desc limit 200";

			// debug
			Fun.MyDebug("--->" + sql);
			// A new Statement is created for each call and closed after reading; if an exception
			// is thrown first, the close is skipped.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// The loop stops at 1000 rows or when rs.next() returns false, whichever comes first;
			// with LIMIT 200 it is the end of the result that stops it.
			wbrojac = 1000;
			// looping
			int i = 0;
			for (i = 0; i < wbrojac; i++)
			{
				if (rs.next())
				{
					// Only the first row sets w_prvi; w_zadnji is overwritten on every row, so it
					// ends on the last one read.
					if (i == 0)
					{
						w_prvi = rs.getString("brojfak");
					}
					w_zadnji = rs.getString("brojfak");

					row = new Vector();
					row.add(rs.getString("brojfak"));

					try
					{
						// Reorders a yyyy-MM-dd text into dd-MM-yyyy: index 8 to the end is the
						// day, 5..7 the month and 0..4 the year, so "YYYY-MM-DD" becomes
						// "DD-MM-YYYY".
						String ddd = rs.getString("datfak");

						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);

						String novi_datum = dday + "-" + dmonth + "-" + dyear;

						row.add(novi_datum);
					}
					catch (Exception sqlf)
					{
						// A null or too short date makes substring throw; the cell then holds a
						// java.util.Date object for the current moment instead of text.
						row.add(new java.util.Date());
					}

					// Column 2 is the Izdatnica number; the Nazad button reads it from row 199 to
					// page.
					row.add(rs.getString("brojizd"));

					try
					{

						String ddd = rs.getString("datizd");

						String dday = ddd.substring(8);
						String dmonth = ddd.substring(5, 7);
						String dyear = ddd.substring(0, 4);

						String novi_datum = dday + "-" + dmonth + "-" + dyear;

						row.add(novi_datum);
					}
					catch (Exception sqlf)
					{
						row.add(new java.util.Date());
					}

					row.add(rs.getString("sifpart"));
					row.add(rs.getString("nazpart1"));

					// iznos kao big decimal
					BigDecimal b = new BigDecimal(0);
					// Column 3 of the result is the summed amount; a null sum makes the BigDecimal
					// constructor throw, which ends the whole load with a null result.
					BigDecimal a = new BigDecimal(rs.getString(3));
					// Rounding mode 4 is ROUND_HALF_UP, so 12.345 becomes 12.35 and 12.344 becomes
					// 12.34.
					b = a.setScale(2, 4);

					// Column 6 holds a BigDecimal; its right-aligned ColorCellRenderer shows it by
					// toString, without grouping.
					row.add(b);

					row.add(rs.getString("sifskla"));
					row.add(rs.getString("broobr"));
					// Payment types marked "T" in oznfis show fixed text instead of the ZKI and
					// JIR values; because that text is not blank, ColorCellRenderer paints these
					// rows green. A null oznfis throws here and voids the load.
					if (rs.getString("oznfis").trim().compareTo("T") == 0)
					{
						row.add("Transakcijski ra\u010dun");
					}
					else
					{
						row.add(Fun.myGetString(rs, "zki"));
					}
					// Column 10 Valuta holds sifval, which the A4 print actions compare with
					// "191".
					row.add(rs.getString("sifval"));
					if (rs.getString("oznfis").trim().compareTo("T") == 0)
					{
						row.add("Transakcijski ra\u010dun");
					}
					else
					{
						row.add(Fun.myGetString(rs, "jir"));

					}

					// The row is added only after all twelve cells are set, so every row matches
					// the twelve headers.
					results.add(row);

				}
				else
				{
					break;
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Callers receive null on any failure, including a lost connection or bad text in
			// sql_where or sql_filter.
			results = null;
		}

		return results;

	}// end of getFileStats

	/**
	 * Reloads the grid from getFileStats using the current sql_where and sql_filter, and must be
	 * called after either of them changes.
	 */
	public void pomrefresh()
	{
		// sada urediti sve ostalo
		Vector pom = this.getFileStats();
		// setDataVector replaces the rows and columns, and setModel then rebuilds the
		// TableColumns, so headers, widths and renderers set earlier are lost and are set again
		// below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		/* zadnja prilagodba za headere */
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Same header and column setup as in the constructor; the two copies must match or the
		// grid looks different after the first page change.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		/* zadnji istek vezan za header */

		// sirine kolona
		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(283);
		jt.getColumnModel().getColumn(6).setPreferredWidth(90);
		jt.getColumnModel().getColumn(7).setPreferredWidth(90);
		jt.getColumnModel().getColumn(8).setPreferredWidth(65);
		jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		jt.getColumnModel().getColumn(10).setPreferredWidth(65);
		jt.getColumnModel().getColumn(11).setPreferredWidth(245);

		// Renderers are created again on each refresh because the old TableColumn objects are
		// gone.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");

		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// sad odredim koja ce koristiti za koju kolonu u gridu
		// kolona 0 - right
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		// kolona 1 - right
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		// kolona 2 - right
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		// kolona 3 - right
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		// kolona 4 - right
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		// kolona 5 - left
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);

		// kolona 6 - right
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		// kolona 7 - right
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_right);

		// kolona 8 - right
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_right);

		// kolona 9 - left
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_left);

		// kolona 10 - left
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);

		// kolona 11 - left
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_left);

	}// end of pomrefresh

	private String Koja_izdatnica()
	{

		String sk = "";
		// Always returns the same fixed title, which the constructor sets once more after
		// super.setTitle.
		sk = new String("FISKALNI Ra\u010dun MP - APOTEKA ");

		return sk;

	}// end of Koja_izdatnica

	/**
	 * Reads tchk rows for program Mp41p01 of the current company, sorted by the first three
	 * columns, and takes the fifth column of the first row as w_dali_pos.
	 */
	private boolean read_chk()
	{
		// The return value is always true and the constructor ignores it.
		boolean brise = true;

		try
		{
			// The company code is concatenated straight into the SQL text.
			String sql = "select * from tchk "
					+ "where  poduzece     = "
					+ this.w_poduzece
					+ " and program  = 'Mp41p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// No rows leave w_dali_pos as set by GetChk; a non-numeric fifth column throws, the
			// error is printed and the earlier value stays.
			if (rs.next())
			{
				this.w_dali_pos = Integer.parseInt(rs.getString(5));

			}

			rs.next();

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return brise;

	}// end of read_chk

	/**
	 * Right-aligned renderer that formats Double values with a DecimalFormat and shows an empty
	 * cell for null.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		DecimalFormat formatter;

		/**
		 * The String constructor only compiles the pattern and hands it to the DecimalFormat
		 * constructor.
		 */
		DecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter)
		{
			this.formatter = formatter;
			this.setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value)
		{
			// The value is cast to Double, so only Double cells can be formatted here.
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Renderer for date columns; formats the value as dd.MM.yyyy and keeps the
	 * row colouring of ColorCellRenderer.
	 **/
	class DateRenderer extends ColorCellRenderer
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The formatter is created with the field, so the null branch in setValue runs only if it
		 * is later set to null.
		 */
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer()
		{
			super();
		}

		/**
		 * Formats any value DateFormat accepts and always aligns right; null gives an empty cell.
		 */
		public void setValue(Object value)
		{
			if (formatter == null)
			{
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(JLabel.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Cell renderer that colours the row green when both ZKI and JIR are filled
	 * in, otherwise red; selected rows get their own colour.
	 **/

	class ColorCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * One instance serves a whole column; Swing calls getTableCellRendererComponent for each
		 * cell it paints.
		 */
		private static final long serialVersionUID = 1L;

		public ColorCellRenderer()
		{
		}

		/**
		 * The colour depends on the whole row, not on this cell, so every column of a row is
		 * painted alike.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The parent call sets text, font and the default colours first; the backgrounds set
			// below override its colour.
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String zki = "";
			// Model columns 9 (ZKI) and 11 (JIR) are converted to view indexes, because getValueAt
			// on the table takes view indexes; this keeps the check right if the user drags
			// columns.
			zki = (String) table.getValueAt(row, table.convertColumnIndexToView(9));
			String jir = "";
			jir = (String) table.getValueAt(row, table.convertColumnIndexToView(11));
			try
			{
				// Both values must be non-blank for the green shade (224,240,224); one blank value
				// gives the red shade (240,224,224).
				if (zki.trim().compareTo("") != 0 && jir.trim().compareTo("") != 0) 
				{
					super.setBackground(new Color(224, 240, 224));
				}
				else
				{
					super.setBackground(new Color(240, 224,224));
				}
			}
			catch(Exception e)
			{
				// A null ZKI or JIR throws in trim, and the row is painted red as if it were
				// blank.
				super.setBackground(new Color(240, 224,224));	
			}
			// Selection is checked last, so a selected row always shows the selection shade
			// whatever its ZKI/JIR state.
			if (isSelected)
			{
				super.setBackground(new Color(221, 255, 242));
			}
			// pt is this renderer, so the setBackground calls above already apply to the returned
			// component.
			return pt;
		}
	}

	/**
	 * Row-coloured renderer for amounts: a Double is formatted with the given pattern, anything
	 * else is shown as text.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Pattern set in the constructor, for example "##,###,##0.00", which turns 1234567.891
		 * into 1,234,567.89.
		 */
		DecimalFormat formatter;

		/**
		 * Builds a DecimalFormat from the pattern text and then uses the other constructor.
		 */
		ColorDecimalRenderer(String pattern)
		{
			this(new DecimalFormat(pattern));
		}

		/**
		 * Right alignment is set here, so callers need not set it again.
		 */
		ColorDecimalRenderer(DecimalFormat formatter)
		{
			super();
			this.formatter = formatter;
			this.setHorizontalAlignment(JLabel.RIGHT);
		}

		/**
		 * Called by DefaultTableCellRenderer for every cell; the colouring is still done by
		 * getTableCellRendererComponent in the parent.
		 */
		public void setValue(Object value)
		{
			if (value == null)
			{
				setText("");
			}
			else if (value instanceof Double)
			{
				// Only Double values get the pattern; a Double of 1234.5 shows as 1,234.50.
				setText(formatter.format(((Double) value).doubleValue()));
			}
			else
			{
				// BigDecimal and other types fall back to toString, so a BigDecimal 1234.50 shows
				// as 1234.50 with no grouping.
				setText(value.toString());
			}
		}
	}

	/**
	 * Entry point: command-line args go straight to the constructor as the seven context values.
	 */
	public static void main(String args[])
	{

		try
		{
			// Any exception during construction is printed with "Error in main", and the window is
			// not shown.
			Mp41p02f tf = new Mp41p02f(args);
			tf.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

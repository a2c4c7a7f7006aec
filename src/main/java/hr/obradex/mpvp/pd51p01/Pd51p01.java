/*
 * Shows a window listing one company's rows from table tpdvsta_2014, each as a row number with
 * from and to dates, next to buttons that open the add, edit and print programs. The constructor
 * reads the first seven menu arguments and settings from the ini file through IniXml. It then
 * opens one JDBC connection held in con, fills the table through getFileStats and lays out table,
 * buttons and the status label poruka with XmFormLayout. Edit and print pass the selected row's
 * number and dates, together with the menu arguments, in a string array; add passes the arguments
 * without a row. pomrefresh rereads the rows into _model and restores the column setup.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

/*
 * Program Pd51p01
 *
 * Popis stavki PDV obrazca
 *
 */
public class Pd51p01 extends MyJFrame {
	/**
	 * Joined with helpDirectory by the help button into the path of the PDF it opens, e.g.
	 * helpDirectory + "/Pd51p01.pdf".
	 */
	public String w_prghelp = "Pd51p01"; // Ime programa za odredivanje helpa

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened once in the constructor and reused by every getFileStats call; it stays null if
	 * loading the driver or connecting fails, and the window-closing listener closes it.
	 */
	public Connection con;
	/**
	 * Row count from the last count query in getFileStats, which reads at most this many rows.
	 */
	public int wbrojac = 0;

	protected JLabel poruka;
	public static String dateFormat = "dd/MM/yyyy";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * Self reference for the anonymous listeners, where this would mean the listener; through it
	 * the add and edit programs receive this frame.
	 */
	Pd51p01 f1;
	public JTable jt; // Glavna tabela
	/**
	 * Model that pomrefresh installs on the table; the constructor's table uses its own model
	 * built from the row vectors, so the table switches to this one on the first refresh.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Header names kept as a field so pomrefresh can hand the same headers to setDataVector.
	 */
	public Vector vnames;

	// Konstruktor
	public Pd51p01(String[] args) {
		// Naslov ekrana - opis programa
		// -------------------------------
		super.setTitle("2014 - Stavke PDV obrazca");
		f1 = this;

		// Postavi dimenzije ekrana
		// --------------------------------------
		setSize(650, 650);

		// Centriraj ekran
		// ----------------------------------------------
		Fun.center(this);

		// ----- Preuzmi parametre predane iz menija
		// ----------------------------------------------------
		w_poduzece = args[0];
		// args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException,
		// which leaves the constructor and is caught in main.
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// read ini.xml
			// ---------------------------------
			IniXml.IniXml();
		} catch (Exception ep) {
			// A failed ini read is only printed, and construction continues to the lookups below.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			// Create an instance of dbDriver
			// ---------------------------------
			String databaseDriverName = dbDriver;
			// Loading the driver class named by the dbDriver setting lets DriverManager find a
			// driver for dbUrl below.
			Class.forName(databaseDriverName).newInstance();

			// Get a connection
			// ------------------
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// On failure con stays null; the getFileStats call below then fails at
			// prepareStatement and shows its own error dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(this, sqle.getMessage());
		}

		// Kada se user odluci zatvoriti aplikaciju izlaz iz baze podataka
		// ---------------------------------------------------------------
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception here, including one from a null con after a failed connect, is
					// swallowed so the window can still close.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// populate Jtable with content from database
		// ----------------------------------------------
		Vector stats = getFileStats(args[0]);

		// uploadaj labele za header table
		// ---------------------------------------
		vnames = new Vector();
		// Three headers for the three cells each row vector from getFileStats holds: row number,
		// from date, to date.
		vnames.add(Fun.Convert("Red.br."));
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));

		// create Jtable using previous vector as content for header
		// ----------------------------------------------------------
		jt = new JTable(stats, vnames);
		// With auto-resize off the preferred widths below are used as they are, and the scroll
		// pane scrolls sideways when the frame is narrower.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		// Smjesti tabelu u scroll panel da se moze scrolati
		// ---------------------------------------------------
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);
		// podesi font za labele

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// you can set the preferred column sizes by
		// ------------------------------------------------------
		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		// Widths 150 + 172 + 172 give 494 pixels for the three columns; pomrefresh sets the same
		// numbers, so change both places together.
		jt.getColumnModel().getColumn(1).setPreferredWidth(172);
		jt.getColumnModel().getColumn(2).setPreferredWidth(172);

		// Align table text as right align for first column
		// --------------------------------------------------------
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		// One shared right-aligning renderer goes on all three columns below; pomrefresh builds an
		// equal one after it replaces the model.
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);

		// align kolone 0,1,2
		// -----------------------------------------------------
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer);

		// Create buttons
		// ---------------------------------------------
		JButton JB_dodavanje = new dodaj_button();
		JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
		JB_dodavanje.setBorderPainted(false);
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektirane stavke");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton("     Brisanje     ");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new stampa_button();
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setBorderPainted(false); // Uklanja kontrolne tocke
		JB_stampa.setToolTipText("Štampa ");

		JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new ispravak1_button();
		JB_refres.setBorderPainted(false); // uklanja kontrolne tocke
		JB_refres.setMnemonic(KeyEvent.VK_I);
		JB_refres.setToolTipText("Osvježi");

		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false); // uklanja kontrolne tocke
		JB_help.setMnemonic(KeyEvent.VK_H);

		// ------------------------------- A C T I O N Listeners
		// ------------------------------------------
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Twelve-slot argument array: slots 0 to 5 carry the menu arguments, slot 6 ends
				// up holding the operator, and slots 7 and 8 stay empty because a new item has no
				// row yet.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd51p01_1";

				try {
					par[6] = w_operater;
					par[7] = ""; // first param1 je prazan string
					par[8] = ""; // last param2 je prazan string
					// The add program gets this frame as its second argument; anything it throws
					// lands in the catch below and is only printed.
					Pd51p01_2.main(par, f1);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});// add JB_dodavanje

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// -1 when no row is selected, which the check below turns into a prompt in the
				// status label instead of opening the edit program.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd21p01_1";
				try {
					if (yk > -1) {
						par[6] = w_operater;

						// Dates go out in the dd.MM.yyyy form built by getFileStats, e.g.
						// "03.02.2014", not in the yyyy-MM-dd form read from the table.
						par[7] = jt.getValueAt(yk, 1).toString(); // od datuma
						par[8] = jt.getValueAt(yk, 2).toString(); // do datuma
						par[9] = " ";
						par[10] = " ";
						// Slot 11 carries the row number from column 0; slots 9 and 10 are single
						// spaces and slots 12 to 15 stay empty strings.
						par[11] = jt.getValueAt(yk, 0).toString(); // redbr

						// Receives the same frame reference as the add program, next to the
						// sixteen-slot array.
						Pd51p01_1.main(par, f1);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj stavku PDV-a za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});// add JB_ispravak

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
			}
		});// add JB_brisi

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// -1 when nothing is selected; then only the prompt below is shown and no print
				// program runs.
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd21p01";
				try {
					if (yk > -1) {
						par[6] = w_operater;

						par[7] = jt.getValueAt(yk, 1).toString(); // od datuma
						par[8] = jt.getValueAt(yk, 2).toString(); // do datuma
						par[9] = " ";
						par[10] = " ";
						par[11] = jt.getValueAt(yk, 0).toString(); // redbr
						// Same argument layout as the edit button, but the print program receives
						// no frame reference.
						Pd51p03_23.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka
								.setText(Fun
										.Convert("Selektiraj stavku PDV-a za štampu"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});// add JB_stampa

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Reloads the rows from the database with the company code the frame was opened
				// with.
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// One-element argument array for Fun.run, e.g. helpDirectory "/docs" gives
				// "/docs/Pd51p01.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Sljedeci red sluzi samo da ekran na kome jos nema upozorenja ima istu
		// velicinu kao
		// u slucaju postojanja nekog upozorenja
		// --------------------------------------------------------------------------------------------
		poruka = new JLabel("            ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// GridLayout lets the label fill the whole panel, so its centered text spans the full 590
		// pixels.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JLabel l_okvir1 = new JLabel(" ");
		// Placed by the constraints one pixel outside por on every side, so its lowered bevel
		// draws a sunken frame around the status line.
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());

		// Postavljanje panela sa tabelom i gumbima
		// ----------------------------------------------------------------------------------------------
		JPanel textControlsPane = new JPanel();

		int w_x_koord = 200;
		int w_x_koord1 = 300;

		// Each rule ties an edge of a named component to an edge of another one or of form, with a
		// pixel offset. Buttons stack down the left at por.left, 10 pixels apart; the table sits
		// 10 pixels right of the help button and ends 10 pixels above the status panel, which is
		// centered 10 pixels above the bottom.
		String[] constraints = { "jsp.top=form.top+10",
				"jsp.left=JB_help.right+10", "jsp.right=por.right",
				"jsp.bottom=por.top-10", "por.bottom=form.bottom-10",
				"por.hcenter=form.hcenter", "JB_dodavanje.top=form.top+10",
				"JB_dodavanje.left=por.left",
				"JB_ispravak.top=JB_dodavanje.bottom+10",
				"JB_ispravak.left=por.left",
				"JB_stampa.top=JB_ispravak.bottom+10", "JB_stampa.left=por.left",
				"JB_refres.top=JB_stampa.bottom+10", "JB_refres.left=por.left",
				"JB_help.top=JB_refres.bottom+10", "JB_help.left=por.left",

				// okviri za statusne linije
				"l_okvir1.top=por.top-1", "l_okvir1.left=por.left-1",
				"l_okvir1.right=por.right+1", "l_okvir1.bottom=por.bottom+1" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800, 570));

		// Add Components to textControlsPane
		// --------------------------------------------------
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_dodavanje", JB_dodavanje);
		textControlsPane.add("JB_ispravak", JB_ispravak);
		textControlsPane.add("JB_stampa", JB_stampa);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("l_okvir1", l_okvir1);

		// Replaces the content pane that received jsp earlier, so the window shows this form
		// panel.
		setContentPane(textControlsPane);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	// ---------------Vector =getFileStats gets stats for given poduzece
	// ---------------------------------------------------------------------------------------------------------------
	public Vector getFileStats(String w_poduzece) {
		// Returns one three-cell Vector per row, or null after printing the error and showing a
		// dialog when any step fails, a null connection included.
		try {
			String where = "";
			// Rows come sorted by redbr descending within the company, then by the two dates; the
			// company code is bound as a parameter.
			String sql = "select * from tpdvsta_2014   where poduzece = ?"
					+ where
					+ " order by poduzece,redbr desc,datumod,datumdo ";

			Fun.MyDebug(sql);

			// The count with the same filter bounds the read loop, so at most that many rows are
			// taken even if rows are added between the two queries.
			String sql_count = " select count(*) from tpdvsta_2014  where poduzece =         ?"
					+ where;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// count(*) returns exactly one row, so next() is called without checking its result.
			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			// Instantiate vectors for table content and its detail
			// --------------------------------------------------
			Vector results = new Vector();
			Vector red = null;

			// Populate vector with table content
			// --------------------------------------------------
			int i = 0;
			// Stops at the count or at the end of the result set, whichever comes first; with no
			// matching rows the vector stays empty.
			for (i = 0; i < wbrojac && rs.next(); i++) {
				red = new Vector();
				red.add(rs.getString("redbr"));
				// format datuma iz 2014-02-03 u 03.02.2014
				try {
					String ddd = rs.getString("datumod");
					// Converts yyyy-MM-dd by position: for "2014-02-03", substring(8) is day "03",
					// substring(5,7) is month "02" and substring(0,4) is year "2014", giving
					// "03.02.2014".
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

				results.add(red);
			}

			rs.close();
			stmt_read.close();

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(this, sqle.getMessage());
			return null;
		}

	}

	// ----------------Pomocna procedura za osvjezavanje ekrana nakon
	// ispravljanja------------------------------------------------
	public void pomrefresh() {
		// Uses w_poduzece from the menu arguments, the same value the constructor passed as
		// args[0].
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		// setModel rebuilds the table's columns from the model and drops the widths and renderers,
		// which is why they are set again below.
		jt.setModel(_model);
		// podesi sirinu 3 vidljive kolone
		// ---------------------------------------------------------------------------
		jt.getColumnModel().getColumn(0).setPreferredWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(172);
		jt.getColumnModel().getColumn(2).setPreferredWidth(172);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		namecol.setCellRenderer(renderer);
		// align kolone 0,1,2,
		// -----------------------------------------------------
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer);
		TableColumn namecol3 = jt.getColumnModel().getColumn(2);
		namecol3.setCellRenderer(renderer);
		// poruka
		// ------------------------------------------------------------------------
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" ")); // Obrisi staru poruku
	}

	// --------------------------------MAIN-------------------------------------------------------------------
	public static void main(String[] args) {
		try {
			// Any exception from the constructor, such as too few arguments, is printed here and
			// no window is shown.
			Pd51p01 tf = new Pd51p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}// end of class

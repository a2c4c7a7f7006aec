/*
 * Shows a window that lists up to 200 article rows from di_tartikli for one company and lets the
 * user open editing or printing for them. main copies seven arguments into the static p_ fields,
 * reads settings through IniXml, opens the shared static connection con, and only then builds the
 * frame, because the constructor queries the database straight away. The constructor calls
 * getFileStats for the rows and read_chk for one stored option, then sets up a 16-column JTable
 * with headers, widths, renderers and two buttons. pomrefresh runs the same query again and
 * reloads the table. It needs jt, vnames and poruka, which only the constructor creates, so it
 * must run after a frame exists.
 */
package hr.obradex.mpvp.diona.di01p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.text.DecimalFormat;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Listanje artikala iz tablice di_tartikli.
 */
public class Di01p03 extends MyJFrame {
	/**
	 * Odredjivanje imena prozora zbog help-a
	 */
	public static String w_prghelp = "Di01p03";
	/**
	 * Filled by main from IniXml.opcije, with "N/A" passed as the default for each key. dbDriver,
	 * dbUrl, dbUser and dbPassword are used to open con.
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
	 * The one connection for every static method here. main opens it, and the window-closing
	 * handlers close it.
	 */
	public static java.sql.Connection con;
	/**
	 * getFileStats sets this to 200, the same cap as the SQL limit, and uses it to bound its read
	 * loop.
	 */
	public static int wbrojac = 0;
	/**
	 * Created in the constructor. The button handlers and pomrefresh write to it, so they fail
	 * with a NullPointerException if no frame has been built.
	 */
	protected static JLabel poruka;
	/**
	 * Definiranje globalnih varijabli
	 */
	public static String sql_where = "";
	/**
	 * Both strings are appended as they are after "where t1.poduzece = ? " in getFileStats. Any
	 * non-empty value must therefore continue that where clause, for example by starting with "
	 * and ".
	 */
	public static String sql_filter = "";
	/**
	 * Defaultni parametri
	 */
	public static String p_poduzece = "0";
	/**
	 * These start as "0" or empty and are replaced from args[0]..args[6] in main. The first six
	 * are passed to Autorizacija and to the child programs.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String w_prvi = "";
	/**
	 * Set by getFileStats to the sifart of the first and last row it read. If the query returns no
	 * rows, they keep their earlier values.
	 */
	public static String w_zadnji = "";
	/**
	 * Ostale varijable
	 */
	JFrame f1;
	Di01p03 parent;
	/**
	 * Static so that the static pomrefresh can rebuild the same table with the same header list.
	 */
	static JTable jt;
	static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();
	public static DecimalFormat kune;
	public static DecimalFormat kolicina;
	/**
	 * Set by read_chk from the fifth column of the 15th tchk row. It stays 0 when that row is
	 * missing or cannot be parsed.
	 */
	public static int w_prosireni_trazi = 0;

	/**
	 * Glavni JFrame servisa
	 */
	public Di01p03() {
		// Fun.center is called after setSize, so it places the frame using the 860x560 size.
		super.setTitle(Fun.Convert("Listanje Artikala"));
		setSize(860, 560);
		Fun.center(this);
		// Closes the shared connection when the user closes the window; any close error is only
		// printed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

				try {
					/**
					 * Zatvaranje konekcije
					 */
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		/**
		 * Iscitavanje podataka iz baze
		 */
		Vector stats = getFileStats();

		/**
		 * Iscitavanje parametara u casovniku
		 */
		read_chk();

		/**
		 * Definiranje table modela i povezivanje sa prethodno definiranim (i iscitanim) stats
		 */
		// table model with some customization.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		// These formats are created locally in the constructor and fed to the DecimalRenderer
		// cells below. The static fields with the same names are not assigned here.
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");
		// There are 16 header titles in the same order as the 16 values in each row vector from
		// getFileStats. The "\n" in a title marks a line break for the multi-line header renderer.
		// Adding a column means changing the SQL, the row building, this list and every index
		// below together.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra \nArtikla"));
		vnames.add(Fun.Convert("[ifra Artikla \nalfanumerik"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("Naziv artikla \nza kasu"));
		vnames.add(Fun.Convert("Jedinica \nmjere"));
		vnames.add(Fun.Convert("Ambala`a\nRoba"));
		vnames.add(Fun.Convert("Sadr`aj \nJM"));
		vnames.add(Fun.Convert("Pakovanje"));
		vnames.add(Fun.Convert("Robna \ngrupa"));
		vnames.add(Fun.Convert("[ifra \nporeza"));
		vnames.add(Fun.Convert("Minimalne \nzalihe"));
		vnames.add(Fun.Convert("Maximalne \nzalihe"));
		vnames.add(Fun.Convert("Lokacija"));
		vnames.add(Fun.Convert("P E T"));
		vnames.add(Fun.Convert("P E T\n Grupa"));
		vnames.add(Fun.Convert("Neakt."));
		jt = new JTable(stats, vnames);
		// Auto-resize is off, so columns keep the preferred widths set below. Those widths add up
		// to 1670 px (100+120+250+120+6×80+6×100), far wider than the 860 px frame, so the scroll
		// pane shows a horizontal scrollbar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		/**
		 * Ne mogu se selektirati cijeli stupac
		 */
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		/**
		 * Dodaje se pomocna ploca na prozor
		 */
		getContentPane().add(jsp, BorderLayout.CENTER);
		/**
		 * Smjestanje prozora na ekran
		 */
		getContentPane().setBounds(75, 90, 850, 850);
		/**
		 * Postavljanje "header" od "table"
		 */
		Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		/**
		 * Umjesto render-ira u Vista metodi, sve se radi prebacivanjem liste u vektor i definiranje
		 * handlera
		 */
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		// One header renderer instance is shared by every column.
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		/**
		 * Centriranje unutar table celija i postavljanje sirine svakog stupca
		 */
		jt.getColumnModel().getColumn(0)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(1)
				.setPreferredWidth(120);
		jt.getColumnModel().getColumn(2)
				.setPreferredWidth(250);
		jt.getColumnModel().getColumn(3)
				.setPreferredWidth(120);
		jt.getColumnModel().getColumn(4)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(5)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(6)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(7)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(8)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(9)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(10)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(11)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(12)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(13)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(14)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(15)
				.setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		// Text columns are aligned right or center. The Double columns 6, 7, 10, 11 and 13 get
		// DecimalRenderer, because getFileStats stores Double objects there.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_center);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		// Columns 6 and 7 (sadrjm and pakoart) use the three-decimal pattern, so a stored 1.5 is
		// formatted with three decimals as 1.500.
		namecol6.setCellRenderer(new DecimalRenderer(kolicina));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(new DecimalRenderer(kolicina));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		// Columns 10, 11 and 13 (minzal, maxzal and pet) use the two-decimal pattern with
		// grouping, so 12345.6 is formatted as 12,345.60 under a locale that uses a comma for
		// grouping.
		namecol10.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);

		/**
		 * Prvi plohica za komande
		 */
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		/**
		 * Akcije gumba "ispravak"
		 */
		JB_ispravak.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				// This is -1 when no row is selected. It is checked only after authorization
				// succeeds, so a user without rights gets the error before any "select a row"
				// message.
				int yk = jt.getSelectedRow();
				// Index 6 first carries the program name "Di01p03_2" for the authorization check.
				// It is then overwritten with the operator before the array is passed to the
				// child, and index 7 carries the article code.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Di01p03_2";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				try {
					if (yk > -1) {
						par[6] = p_operater;
						// Column 0 holds sifart. Since no sorter is set, the view row index yk is
						// also the model row index.
						par[7] = jt.getValueAt(yk, 0).toString();
						Di01p03_2.main(par);
						poruka.setForeground(Color.red);
						// Clears any earlier message after the edit program has been started.
						poruka.setText(Fun.Convert(""));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj artikal za ispravak"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		/**
		 * Akcije gumba "stampa"
		 */
		JB_stampa.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
				// Ten slots, of which only 0–6 are filled. Slot 6 switches from the program name
				// "Di01p03_4" to the operator, as in the edit handler.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Di01p03_4";
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				try {
					par[6] = p_operater;
					Di01p03_4.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		/**
		 * Poruka greske
		 */
		poruka = new JLabel(" ");
		/**
		 * Centriranje teksta unutar labela
		 */
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/**
		 * Dodavanje elemenata ploce za poruku
		 */
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		/**
		 * Dodavanje elemenata ploce za kontrole
		 */
		JPanel p = new JPanel();
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);

		JPanel textControlsPane = new JPanel();
		// The scroll pane fills the form except for its bottom 100 px. The message panel sits 3 px
		// below the scroll pane, and the button panel 3 px below the message panel.
		String[] constraints = { "jsp.left=form.left", "jsp.right=form.right", "jsp.top=form.top", "jsp.bottom=form.bottom-100",
				"p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3", "p.left=form.left", "p.right=form.right",
				"p.top=p1.bottom+3", };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		// Replacing the content pane makes textControlsPane the only visible layout. jsp now
		// belongs to textControlsPane, because a Swing component can have only one parent.
		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
			@Override
            public void windowClosing(WindowEvent e) {

			}
		});
		/* /////////////////////// constructor end */
	}

	/**
	 * Cell renderer that formats values with the day.month.year pattern and aligns them right. A
	 * null value is shown as an empty string.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		@Override
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();

				setHorizontalAlignment(SwingConstants.RIGHT);

			}
			// DateFormat.format accepts only a Date or a Number, so any other cell value makes it
			// throw IllegalArgumentException.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Metoda koja vraca objekt tipa Vector koji vraca podatke (rezultat SQL upita) tako da temeljem
	 * definicije tabele, a u svezi ogranicenja korisnika vraca njegov/njen subset informacija.<br>
	 *
	 */
	public static Vector getFileStats() {
		try {
			/**
			 * Readeri za podatke i parametre
			 */
			PreparedStatement stmt_read;
			ResultSet rs;

			// The 16 selected columns match the vnames order. "order by 1" sorts by sifart, and
			// "limit 200" caps the result to match wbrojac. The company is the only bound
			// parameter.
			String sql = new StringBuilder(
					"select t1.sifart    " +
							",        t1.sifartc   " +
							",        t1.nazart    " +
							",        t1.nazart1   " +
							",        t1.jmjere    " +
							",        t1.ambalaza  " +
							",        t1.sadrjm    " +
							",        t1.pakoart   " +
							",        t1.sifrogr   " +
							",        t1.sifpor    " +
							",        t1.minzal    " +
							",        t1.maxzal    " +
							",        t1.lokacija  " +
							",        t1.pet       " +
							",        t1.petgru    " +
							",        t1.neaktivan    from di_tartikli t1  where t1.poduzece = ? ")
					.append(sql_where)
					.append(sql_filter)
					.append(" order by 1 limit 200")
					.toString();
			// con must already be open. If it is null, the NullPointerException is caught below
			// and the method returns null.
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = stmt_read.executeQuery();

			/**
			 * Punjenje vektora iz reader-a
			 */
			wbrojac = 200;
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			// The loop stops at 200 rows or at the first false from rs.next, whichever comes
			// first. An empty result gives an empty Vector, not null.
			for (i = 0; i < wbrojac; i++) {
				if (rs.next()) {
					if (i == 0) {
						w_prvi = rs.getString(1);
					}
					w_zadnji = rs.getString(1);
					red = new Vector();
					red.add(rs.getString(1));
					red.add(rs.getString(2));
					red.add(rs.getString(3));
					red.add(rs.getString(4));
					red.add(rs.getString(5));
					red.add(rs.getString(6));
					double pom;
					// Numeric columns arrive as strings and are turned into Double. A null value
					// or unparsable text falls back to 0.0: for example, "2.5" gives 2.5, and a
					// null value makes parseDouble throw NullPointerException, which gives 0.0.
					try {
						pom = Double.parseDouble(rs.getString(7));
					}
					catch (Exception ex) {
						pom = 0.0d;
					}
					red.add(new Double(pom));
					try {
						pom = Double.parseDouble(rs.getString(8));
					}
					catch (Exception ex) {
						pom = 0.0d;
					}
					red.add(new Double(pom));
					red.add(rs.getString(9));
					red.add(rs.getString(10));
					try {
						pom = Double.parseDouble(rs.getString(11));
					}
					catch (Exception ex) {
						pom = 0.0d;
					}
					red.add(new Double(pom));
					try {
						pom = Double.parseDouble(rs.getString(12));
					}
					catch (Exception ex) {
						pom = 0.0d;
					}
					red.add(new Double(pom));
					red.add(rs.getString(13));
					try {
						// This reads the columns by name rather than by index. "pet", "petgru" and
						// "neaktivan" are result columns 14, 15 and 16.
						pom = Double.parseDouble(rs.getString("pet"));
					}
					catch (Exception ex) {
						pom = 0.0d;
					}
					red.add(new Double(pom));
					red.add(rs.getString("petgru"));
					red.add(rs.getString("neaktivan"));
					results.add(red);
				}
				else {
					break;
				}
			}
			// The result set and statement are closed only on the normal path. If an exception
			// occurs first, they are not closed here.
			rs.close();
			stmt_read.close();

			/**
			 * Postavljanje reader-a u Vector results
			 */
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure, whether in the connection, the SQL or reading the rows, is printed, and
			// the caller gets null instead of a Vector.
			return null;
		}

	}

	/** Ponovno citanje podataka i postavljanje tablice */
	public static void pomrefresh() {
		/**
		 * Definiranje table modela i povezivanje sa prethodno definiranim (i iscitanim) stats
		 */
		// table model with some customization.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat kolicina = new DecimalFormat("####,##0.000");

		/**
		 * parametri za ponovno citanje
		 */
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		// The query runs again with the current sql_where and sql_filter, so callers change those
		// statics first to filter the list.
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// Replacing the data vector and model makes the JTable rebuild its columns. That drops the
		// header renderers, widths and cell renderers, which is why all of them are set again
		// below in the same order as in the constructor.
		jt.setModel(_model);
		/**
		 * Umjesto renderiranja u Vista metodi, sve se radi prebacivanjem liste u vektor i
		 * definiranje handlera
		 */
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		/**
		 * Centriranje unutar table celija i postavljanje sirine svakog stupca
		 */
		jt.getColumnModel().getColumn(0)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(1)
				.setPreferredWidth(120);
		jt.getColumnModel().getColumn(2)
				.setPreferredWidth(250);
		jt.getColumnModel().getColumn(3)
				.setPreferredWidth(120);
		jt.getColumnModel().getColumn(4)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(5)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(6)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(7)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(8)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(9)
				.setPreferredWidth(80);
		jt.getColumnModel().getColumn(10)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(11)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(12)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(13)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(14)
				.setPreferredWidth(100);
		jt.getColumnModel().getColumn(15)
				.setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_center);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_center);
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(new DecimalRenderer(kolicina));
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(new DecimalRenderer(kolicina));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_center);
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_center);
		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol12 = jt.getColumnModel().getColumn(12);
		namecol12.setCellRenderer(renderer_right);
		TableColumn namecol13 = jt.getColumnModel().getColumn(13);
		namecol13.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol14 = jt.getColumnModel().getColumn(14);
		namecol14.setCellRenderer(renderer_right);
		TableColumn namecol15 = jt.getColumnModel().getColumn(15);
		namecol15.setCellRenderer(renderer_right);

		// Clears any earlier message once the table has been reloaded.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	/* /////////////////////////////////////////////////////////////// */
	/**
	 * Citanje parametara iz casovnika
	 *
	 */
	/* /////////////////////////////////////////////////////////////// */
	private boolean read_chk() {
		Fun.MyDebug(" trazimmmmm-------");
		try {
			/**
			 * Readeri za podatke i parametre
			 */
			/**
			 * prosireno trazilo
			 */
			PreparedStatement stmt_read;
			ResultSet rs;
			// Reads this program's parameter rows for the current company, in a fixed order by the
			// first three columns, so the same row always lands in position 15.
			String sql = new StringBuilder("select * from tchk where ")
					.append(" poduzece     = ? ")
					.append(" and program  = 'Di01p03' ")
					.append(" order by 1,2,3 ")
					.toString();
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			rs = stmt_read.executeQuery();

			// preskace se prvih 14 redaka, parametar prosirenog trazila je u 15. retku
			rs.next(); // 1
			rs.next(); // 2
			rs.next(); // 3
			rs.next(); // 4
			rs.next(); // 5
			rs.next(); // 6
			rs.next(); // 7
			rs.next(); // 8
			rs.next(); // 9
			rs.next(); // 10
			rs.next(); // 11
			rs.next(); // 12
			rs.next(); // 13
			rs.next(); // 14
			if (rs.next()) {
				// The fifth column of the 15th row becomes the option: a value of "1" sets it to
				// 1. A non-numeric value throws NumberFormatException, which is caught, so the
				// field keeps its previous value.
				w_prosireni_trazi = Integer.parseInt(rs.getString(5));
			}
			Fun.MyDebug(" trazimmmmm------33-" + w_prosireni_trazi);
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Returns true on every path, including after a caught exception, so the result gives no
		// sign of success.
		return true;
	}

	/**
	 * Glavna metoda tipa main
	 *
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		// args must have at least seven entries. This code runs outside any try, so a shorter
		// array throws ArrayIndexOutOfBoundsException before a connection or window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			try {
				// A failure to load the settings is only printed. The lookups below still run, and
				// a missing key then resolves to "N/A".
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
			/**
			 * Ucitavanje JDBC drivera i spajanje na bazu
			 */
			try {
				String databaseDriverName = dbDriver;
				// Loading the class by its configured name lets DriverManager find the driver for
				// dbUrl.
				Class.forName(databaseDriverName).newInstance();

				// If connecting fails, the exception is printed and con stays as it was. The frame
				// is still built, and getFileStats then returns null.
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Di01p03 tf = new Di01p03();
			tf.addWindowListener(new WindowAdapter() {
				@Override
                public void windowClosing(WindowEvent e) {
					try {
						/**
						 * Zatvaranje konekcije
						 */
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				}
			});

			// The frame becomes visible only after the constructor has loaded the data and built
			// the table and buttons.
			tf.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

/*
 * Shows a read-only window with one article's retail stock figures for one company, shop and year.
 * main copies the context from the first seven command-line arguments into static fields, loads
 * settings and opens the shared JDBC connection, then builds the frame. The constructor resolves
 * the article from the eighth argument, runs one joined query over the stock, article and price
 * tables, and fills the fields from the first row. The static connection must be open before the
 * constructor runs, because both the article lookup and the query use it. The connection is closed
 * when the window closes.
 */
package hr.obradex.mpvp.mp33p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * All fields are filled once, in the constructor. After that, the OK button only clears the
 * message line and the Help button opens the help PDF.
 */
public class Mp33p01_30 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L; // Vrijednost "jedinstvenog identifikatora verzije" je dostatna za zadovoljavanje
														// Serializable sucelja
	private NumberFormat cijeli_brojevi;

	/**
	 * Used as the base file name of the help PDF that the Help button opens.
	 */
	public static String w_prghelp = "Mp33p01_30";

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
	 * Opened in main, read by the constructor and read_art_4, and closed by the window listener
	 * added in main.
	 */
	public static Connection con;

	/**
	 * These context values are set from args[0] to args[6] in main before the frame exists.
	 * p_poduzece, p_trgovina and p_godina are bound into the stock query, and p_godina is also
	 * parsed as an int for the price call.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";

	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * These are display-only fields: every one is set non-editable after loading.
	 */
	public JFormattedTextField w_sifart, w_datinv, w_kolinv, w_vriinv, w_kolzal, w_vrizal, w_kolula, w_vriula, w_kolizl, w_vriizl, w_razlcije,
			w_zadulaz, w_zadizlaz, w_nazart, w_cijena, w_kolrn;

	public Mp33p01_30(String[] args) throws ParseException {
		super.setTitle("Zalihe info"); // Postavi zaglavlje
		setSize(600, 400); // Postavi velicinu
		Fun.center(this); // Centriraj prozor
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false); // Maknemo grupiranje znamenki
		// Fifty '*' placeholders accept any character, so the name field holds up to 50 characters
		// of any kind.
		MaskFormatter mf_naziv = new MaskFormatter("**************************************************");
		DecimalFormat f_sifart = new DecimalFormat("########0");
		// One pattern serves both quantities and amounts: two fixed decimals with grouping in the
		// default locale's symbols, so 1234.5 shows as 1,234.50 with English symbols.
		DecimalFormat f_kune = new DecimalFormat("##,###,##0.00");

		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setHorizontalAlignment(SwingConstants.RIGHT);
		// Defaults to 0, so the query below still has a code to bind if the article lookup finds
		// nothing.
		w_sifart.setValue(new Integer(0));
		JLabel l_sifart = new JLabel("Šifra artikla: ");
		l_sifart.setLabelFor(w_sifart);

		w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datinv.setValue(new Date());
		JLabel l_datinv = new JLabel("Datum inventure:");
		l_datinv.setLabelFor(w_datinv);

		w_kolinv = new JFormattedTextField(f_kune);
		w_kolinv.setValue(new Double(0));
		w_kolinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolinv = new JLabel("Inventurna kolićina: ");
		l_kolinv.setLabelFor(w_kolinv);

		JLabel l_kol = new JLabel("Količina ");
		JLabel l_vri = new JLabel("Vrijednost ");

		w_vriinv = new JFormattedTextField(f_kune);
		w_vriinv.setValue(new Double(0));
		w_vriinv.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriinv = new JLabel("INVENTURA");
		l_vriinv.setLabelFor(w_vriinv);

		w_kolzal = new JFormattedTextField(f_kune);
		w_kolzal.setValue(new Double(0));
		w_kolzal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolzal = new JLabel("STANJE");
		l_kolzal.setLabelFor(w_kolzal);

		w_vrizal = new JFormattedTextField(f_kune);
		w_vrizal.setValue(new Double(0));
		w_vrizal.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vrizal = new JLabel("Vrijednost na zalihi: ");
		l_vrizal.setLabelFor(w_vrizal);

		w_kolula = new JFormattedTextField(f_kune);
		w_kolula.setValue(new Double(0));
		w_kolula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolula = new JLabel("ULAZ");
		l_kolula.setLabelFor(w_kolula);

		w_vriula = new JFormattedTextField(f_kune);
		w_vriula.setValue(new Double(0));
		w_vriula.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriula = new JLabel("Vrijednost ulaza: ");
		l_vriula.setLabelFor(w_vriula);

		w_kolizl = new JFormattedTextField(f_kune);
		w_kolizl.setValue(new Double(0));
		w_kolizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolizl = new JLabel("IZLAZ");
		l_kolizl.setLabelFor(w_kolizl);

		w_vriizl = new JFormattedTextField(f_kune);
		w_vriizl.setValue(new Double(0));
		w_vriizl.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_vriizl = new JLabel("Vrijednost izlaza: ");
		l_vriizl.setLabelFor(w_vriizl);

		w_kolrn = new JFormattedTextField(f_kune);
		w_kolrn.setValue(new Double(0));
		w_kolrn.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_kolrn = new JLabel("Radni nalozi: ");
		l_kolrn.setLabelFor(w_kolrn);

		w_razlcije = new JFormattedTextField(f_kune);
		w_razlcije.setValue(new Double(0));
		w_razlcije.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_razlcije = new JLabel("ZAPISNICI ");
		l_razlcije.setLabelFor(w_razlcije);

		w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadulaz.setValue(new Date());
		JLabel l_zadulaz = new JLabel("Zadnji ulaz: ");
		l_zadulaz.setLabelFor(w_zadulaz);

		w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_zadizlaz.setValue(new Date());
		JLabel l_zadizlaz = new JLabel("Zadnji izlaz:");
		l_zadizlaz.setLabelFor(w_zadizlaz);

		w_nazart = new JFormattedTextField(mf_naziv);
		w_nazart.setValue(new String(""));
		JLabel l_nazart = new JLabel("Naziv artikla:");
		l_nazart.setLabelFor(w_nazart);

		w_cijena = new JFormattedTextField(f_kune);
		w_cijena.setValue(new Double(0));
		JLabel l_cijena = new JLabel("Mp Cijena :");
		l_cijena.setLabelFor(w_cijena);

		// Kljuc_001/CHAR_SIFRA = 1: artikl je zadan znakovnom sifrom (sifartc)
		int w_kljuc001_char_sifra = 0;
		try {
			// Reads the company setting that says whether articles are given by a character code.
			// Any failure, including a non-numeric value, falls back to 0, the numeric-code path.
			w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "CHAR_SIFRA").trim());
		} catch (Exception ep) {
			w_kljuc001_char_sifra = 0;
		}

		if (w_kljuc001_char_sifra == 1) {
			// In character-code mode, args[7] is looked up in the article table. If there is no
			// match, w_sifart keeps 0, and the stock query then finds no row.
			read_art_4(args[7]);
		} else {
			// In numeric mode, a non-numeric args[7] throws NumberFormatException out of the
			// constructor, so the frame is never shown. Fewer than eight arguments throws
			// ArrayIndexOutOfBoundsException here.
			w_sifart.setValue(new Integer(Integer.parseInt(args[7])));
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		try {
			// Stock rows are inner-joined to articles on sifart, while prices are left-joined, so
			// a stock row with no price row still returns, with datpri and cijena1 null. All four
			// order-by columns are fixed by the where clause.
			String sql = "select                "
					+ "       t1.poduzece   ," + "       t1.siftrg     ,"
					+ "       t1.godzal     ," + "       t1.sifart     ," + "       t1.datinv     ,"
					+ "       t1.kolinv     ," + "       t1.vriinv     ," + "       t1.kolzal     ,"
					+ "       t1.vrizal     ," + "       t1.kolula     ," + "       t1.vriula     ,"
					+ "       t1.kolizl     ," + "       t1.vriizl    ," + "       t1.razlcije  ,"
					+ "       t1.zadulaz   ," + "       t1.zadizlaz   ," + "       t1.kolrn      ,"
					+ "       t2.nazart     ," + "       t2.sifartc    ," + "       t3.datpri     ,"
					+ "        t3.cijena1    "
					+ "   from  tartikli t2 , tzalihe_mp t1" +

					" left join tcijene t3   on " +
					"                   t3.poduzece = t1.poduzece and " +
					"               t3.siftrg   = t1.siftrg and " +
					"                  t3.sifart   = t1.sifart " +

					"   where   t1.poduzece = ? " +
					"   and   t2.poduzece = ? " +
					"   and   t1.siftrg   = ? " +
					"   and   t1.godzal   = ? " +
					"   and   t1.sifart   = ? " +
					"   and   t2.sifart   = t1.sifart "

					+ " order by 1,2,3,4 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_poduzece);
			stmt_read.setString(3, p_trgovina);
			stmt_read.setString(4, p_godina);
			// After setValue, the text holds plain digits because the pattern has no grouping
			// (4711 gives "4711"). That text is bound as a string parameter.
			stmt_read.setString(5, w_sifart.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first row is read. If tcijene holds several rows for the article, only one
			// of them supplies the price shown.
			if (rs.next() != false) {
				w_sifart.setValue(new Integer(rs.getInt("sifart")));
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					// The date is expected as yyyy-MM-dd. A null or differently shaped value makes
					// the parse fail, and the field is replaced by a fresh empty one. Layout
					// happens later, so the empty replacement is what gets displayed.
					w_datinv.setValue(datpom.parse(rs.getString("datinv")));
				} catch (Exception sqlf) {
					w_datinv = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				w_kolinv.setValue(new Double(rs.getDouble("kolinv")));
				w_vriinv.setValue(new Double(rs.getDouble("vriinv")));
				w_kolzal.setValue(new Double(rs.getDouble("kolzal")));
				w_vrizal.setValue(new Double(rs.getDouble("vrizal")));
				w_kolula.setValue(new Double(rs.getDouble("kolula")));
				w_vriula.setValue(new Double(rs.getDouble("vriula")));
				w_kolizl.setValue(new Double(rs.getDouble("kolizl")));
				w_vriizl.setValue(new Double(rs.getDouble("vriizl")));
				w_razlcije.setValue(new Double(rs.getDouble("razlcije")));
				w_kolrn.setValue(new Double(rs.getDouble("kolrn")));

				// Rearranges datpri from year-month-day text into day-month-year with dashes.
				// Characters 0 to 3 are the year, 5 to 6 the month, and everything from index 8 on
				// is the day. A null or shorter value throws, and the empty catch leaves d_dat as
				// "".
				String d_dat = "";
				try {
					String ddd = Fun.myGetString(rs, "datpri");
					String dday = ddd.substring(8);

					String dmonth = ddd.substring(5, 7);

					String dyear = ddd.substring(0, 4);

					String novi_datum = dday + "-" + dmonth + "-" + dyear;
					d_dat = novi_datum;
				} catch (Exception e) {
				}

				// Passes the raw cijena1, the rearranged date and the year to
				// Iznosi_old.Iznosi_old and shows its result as the price. A non-numeric p_godina
				// throws here and ends the fill through the outer catch.
				double x_euro = Iznosi_old.Iznosi_old(Fun.myGetDouble(rs, "cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));
				w_cijena.setValue(new Double(x_euro));

				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_zadulaz.setValue(datpom.parse(rs.getString("zadulaz")));
				} catch (Exception sqlf) {
					w_zadulaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				try {
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_zadizlaz.setValue(datpom.parse(rs.getString("zadizlaz")));
				} catch (Exception sqlf) {
					w_zadizlaz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				}
				if (w_kljuc001_char_sifra == 1) {
					// In character-code mode, the character code is shown before the trimmed name,
					// separated by two spaces. A null name throws and is caught by the outer
					// catch.
					w_nazart.setValue(rs.getString("sifartc") + "  " + rs.getString("nazart").trim());
				} else {
					w_nazart.setValue(rs.getString("nazart").trim());
				}
			} else {
				// If no stock row matches, a red message is shown, and every field keeps its
				// default of zero, today's date or an empty name.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Zalihe misteriozno nestale :)) "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The window only displays data, so every field is locked against editing.
		w_sifart.setEditable(false);
		w_datinv.setEditable(false);
		w_kolinv.setEditable(false);
		w_vriinv.setEditable(false);
		w_kolzal.setEditable(false);
		w_vrizal.setEditable(false);
		w_kolula.setEditable(false);
		w_vriula.setEditable(false);
		w_kolizl.setEditable(false);
		w_vriizl.setEditable(false);
		w_razlcije.setEditable(false);
		w_zadulaz.setEditable(false);
		w_zadizlaz.setEditable(false);
		w_nazart.setEditable(false);
		w_cijena.setEditable(false);
		w_kolrn.setEditable(false);

		w_sifart.setColumns(8);
		w_datinv.setColumns(6);
		w_kolinv.setColumns(10);
		w_vriinv.setColumns(10);
		w_kolzal.setColumns(10);
		w_vrizal.setColumns(10);
		w_kolula.setColumns(10);
		w_vriula.setColumns(10);
		w_kolizl.setColumns(10);
		w_vriizl.setColumns(10);
		w_razlcije.setColumns(10);
		w_zadulaz.setColumns(6);
		w_zadizlaz.setColumns(6);
		w_nazart.setColumns(35);
		w_cijena.setColumns(10);
		w_kolrn.setColumns(10);

		// Layout
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The same constraints object is reused for every component. Anchor, fill, weights and the
		// 20-pixel left and 10-pixel top insets carry over unless they are reset.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.left = 20;
		c.insets.top = 10;

		// Row 0
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		// Row 1
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazart, c);
		textControlsPane.add(l_nazart);

		// Row 3
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datinv, c);
		textControlsPane.add(l_datinv);

		// Row 4
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolula, c);
		textControlsPane.add(l_kolula);

		// Row 5
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolizl, c);
		textControlsPane.add(l_kolizl);

		// Row 6
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolrn, c);
		textControlsPane.add(l_kolrn);

		// Row 7
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_razlcije, c);
		textControlsPane.add(l_razlcije);

		// Row 8
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kolzal, c);
		textControlsPane.add(l_kolzal);

		// Row 9
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadulaz, c);
		textControlsPane.add(l_zadulaz);

		// Row 10
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zadizlaz, c);
		textControlsPane.add(l_zadizlaz);

		// Row 11
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_cijena, c);
		textControlsPane.add(l_cijena);

		// Row 2 - KOL, VRID
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_kol, c);
		textControlsPane.add(l_kol);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vri, c);
		textControlsPane.add(l_vri);

		// Edit polja

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 1;
		c.gridy = 1;
		// The article name spans columns 1 to 3, so the wide 35-column field lines up under the
		// quantity and value columns.
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazart, c);
		textControlsPane.add(w_nazart);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datinv, c);
		textControlsPane.add(w_datinv);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolinv, c);
		textControlsPane.add(w_kolinv);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriinv, c);
		textControlsPane.add(w_vriinv);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolula, c);
		textControlsPane.add(w_kolula);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriula, c);
		textControlsPane.add(w_vriula);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolizl, c);
		textControlsPane.add(w_kolizl);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vriizl, c);
		textControlsPane.add(w_vriizl);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolrn, c);
		textControlsPane.add(w_kolrn);

		// Row 7 has a field only in the value column and row 6 only in the quantity column. The
		// STANJE row 8 shows the stock quantity and stock value.
		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_razlcije, c);
		textControlsPane.add(w_razlcije);

		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kolzal, c);
		textControlsPane.add(w_kolzal);

		c.gridx = 3;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vrizal, c);
		textControlsPane.add(w_vrizal);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadulaz, c);
		textControlsPane.add(w_zadulaz);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zadizlaz, c);
		textControlsPane.add(w_zadizlaz);

		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_cijena, c);
		textControlsPane.add(w_cijena);

		// The message spans the rest of the row at row 15. Rows 12 to 14 hold no components, so
		// they take no height and the message sits right under the price.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// Okvir (Border) oko panela (Panel)
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// UI
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		// Dodaj Panele u 'leftPane'
		leftPane.add(textControlsPane); // Dodajemo 'GridBagLayout' panel u
										// lijevi panel
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		// The mnemonics give the buttons Alt+O, Alt+C and Alt+H shortcuts.
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// OK does no processing. It only blanks the message line, leaving a space so the
				// label keeps its height.
				poruka.setText(" ");
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];
				// The path is built from the configured directory and the program's help name.
				// With the "N/A" fallback it becomes N/A/Mp33p01_30.pdf. Launch failures are only
				// printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p); // Dodaj panel dugmadi u master panel
		setContentPane(contentPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	private boolean clear_data() {
		return true;
	}

	/**
	 * Maps a character article code to its numeric sifart within the current company and stores it
	 * in w_sifart. Both the argument and the column are trimmed, so padding on either side does
	 * not block a match. The returned flag is not checked by the constructor, which learns of
	 * failure only through w_sifart staying 0.
	 */
	private boolean read_art_4(String s) {
		try {
			String sql = " select sifart, sifartc from tartikli where " +
					"           trim(sifartc) = ? " +
					"           and poduzece = ? ";

			Fun.MyDebug("charart=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			stmt_read.setString(2, p_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			// When nothing matches, the statement is closed and false is returned. Closing the
			// statement also closes its result set under JDBC.
			if (rs.next() == false) {
				stmt_read.close();
				return false;
			}
			// If several articles share the code, only the first returned row's sifart is used.
			w_sifart.setValue(new Integer(Fun.myGetInt(rs, "sifart")));
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// A failed lookup is printed and reported as false, leaving w_sifart unchanged.
			return (false);
		}
	}

	/**
	 * main expects at least seven arguments here, and the constructor reads an eighth. All context
	 * must be in the static fields before the frame is created.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// Loads the settings that the following reads use. A load failure is only printed,
			// after which each read receives the "N/A" fallback passed with it.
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

		// Registriraj odgovarajuci JDBC driver
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before the connection is
			// requested. If loading or connecting fails, the error is printed, con stays null, and
			// the constructor's database calls then fail inside their own catches.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp33p01_30(args);
		// Closes the shared connection when the user closes the window. A null or already-closed
		// connection only prints the error.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setVisible(true); // Prikazi prozor
	}
}

/*
 * Takes over a receipt of another shop into this shop after the operator reviews it in a form. The
 * constructor fills the form and the table from the source head and lines through bindPrimka. On
 * OK, ctrl_all validates the partner and the kind of traffic. update_all then books everything in
 * one transaction: it draws the next numbers, inserts the head and the TK line, and copies the
 * lines with a signed quantity. It then updates prices and stock for each new line. Every method
 * uses the static connection, and main must set the static session fields before the constructor
 * runs.
 */
package hr.obradex.mpvp.mp25p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Prihvat primke iz druge trgovine (Mp25p04): the receipt par[7] of shop par[8] (tprigla_mp and
 * its lines) is shown and, on OK, booked as a new receipt of this shop with its TK line (trgok),
 * its lines with the source's calculation, the shop's prices (tcijene) and stock (tzalihe_mp), as
 * Mp25p04i_6 books a warehouse issue note. par[9] 1 multiplies the quantities by -1.
 */
public class Mp25p04_6 extends MyJFrame implements ActionListener {

	/**
	 * All static session values are assigned in main before the frame is built, and the
	 * constructor already reads them.
	 */
	public static String w_prghelp = "Mp25p04_6";
	public static String helpDirectory = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static Connection con;

	public static String  w_poduzece   = "0";
	public static String  w_nivo       = "0";
	public static String  w_skladiste  = "0";
	public static String  w_trgovina   = "0";
	public static String  w_godina     = "0";
	public static String  w_status     = "0";
	public static String  w_operater   = "";
	public static String  w_bropri_param = "";
	public static String  w_siftrg_param = "";
	/**
	 * Holds 1 or -1 and multiplies each quantity, both in the table and in the copied lines.
	 */
	public static int     w_predznak   = 1;

	protected static JLabel poruka;
	private JTable jt;
	public JFormattedTextField w_naztrg, w_bropri1, w_datpri, w_sifpart, w_sifprom, w_komentar, w_brdost, w_datdost;
	/**
	 * Receipt and TK numbers drawn inside update_all; they are used by every insert of the same
	 * booking.
	 */
	public int insert_bropri = 0;
	public int insert_brojtk = 0;
	/**
	 * Set by ctrl_all and read by update_all. 0 means the shop prices are written from the new
	 * lines.
	 */
	public int tvrprom_dalicije = 0;
	public String ddd, dday, dmonth, dyear, novi_datum;
	public double tzalihe_kolzal, tzalihe_vrizal, tzalihe_kolula, tzalihe_vriula;
	String[] titles = { "Red.br", "Artikal", " Naziv artikla ", "JM ", Fun.Convert("Koli~ina"), "Mp. cijena" };

	public Mp25p04_6() {
		super.setTitle("Prihvat primke iz druge trgovine");
		setLocation(110, 100);
		setSize(800, 500);
		// The static connection is opened here and shared by all methods of the frame.
		con = IniXml.getConnection();

		DecimalFormat f_sifra = new DecimalFormat("#####0");
		w_naztrg   = new JFormattedTextField();
		w_bropri1  = new JFormattedTextField();
		// The date fields parse with dateFormat, which main reads from the settings before
		// creating the frame.
		w_datpri   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart  = new JFormattedTextField(f_sifra);
		w_sifprom  = new JFormattedTextField(f_sifra);
		w_komentar = new JFormattedTextField();
		w_brdost   = new JFormattedTextField();
		w_datdost  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// This shows the name of the receiving shop (w_trgovina), not the source shop.
		w_naztrg.setValue(Fun.naziv_trgovine(con, w_poduzece, w_trgovina));
		w_bropri1.setValue("");
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_sifprom.setValue(new Integer(0));
		w_komentar.setValue("");
		w_brdost.setValue("");
		w_datdost.setValue(new Date());
		JFormattedTextField[] polja = { w_naztrg, w_bropri1, w_sifpart, w_sifprom, w_komentar, w_brdost };
		for (JFormattedTextField p : polja) p.setColumns(24);
		w_datpri.setColumns(8);
		w_datdost.setColumns(8);
		// The shop name and the number cannot be edited; the number is filled only after booking,
		// as receipt/TK.
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);

		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		Object[][] redovi = {
				{ "Trgovina",         w_naztrg },
				{ "Broj primke",      w_bropri1 },
				{ "Datum primke",     w_datpri },
				{ "[ifra partnera",   w_sifpart },
				{ "[ifra prometa",    w_sifprom },
				{ "Komentar",         w_komentar },
				{ "Broj  dostavnice", w_brdost },
				{ "Datum dostavnice", w_datdost } };
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 20;
		for (int i = 0; i < redovi.length; i++) {
			JLabel l = new JLabel(Fun.Convert((String) redovi[i][0]));
			c.gridx = 0; c.gridy = i;
			gridbag.setConstraints(l, c);
			textControlsPane.add(l);
			c.gridx = 1;
			gridbag.setConstraints((JComponent) redovi[i][1], c);
			textControlsPane.add((JComponent) redovi[i][1]);
		}
		c.gridx = 0; c.gridy = redovi.length; c.gridwidth = 2; c.anchor = GridBagConstraints.CENTER;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createTitledBorder(" "));

		// The table has a fixed 999 empty rows, and no cell can be edited.
		jt = new JTable(new Object[999][6], titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// Both reads bind the source shop and receipt through bindPrimka. The head is read first
		// so the form holds the source's date and kind of traffic.
		citaj_primku_glavu();
		citaj_primku_stavke();

		final JButton wok   = new JButton("OK");
		JButton wexit       = new JButton("Exit");
		JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wexit.setMnemonic(KeyEvent.VK_X);
		JB_help.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The && makes ctrl_all run first, and it sets tvrprom_dalicije for update_all. OK
				// is disabled only after a successful booking, so the same window cannot book
				// twice; after a failure it stays enabled.
				if (ctrl_all() && update_all()) wok.setEnabled(false);
			}
		});
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try { Fun.run(ppp); }
				catch (Exception e) { e.printStackTrace(); }
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wexit);
		p.add(JB_help);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		contentPane.add(new JScrollPane(jt));
		setContentPane(contentPane);
		Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/** Binds company, source shop, year and source receipt from the first placeholder on. */
	private void bindPrimka(PreparedStatement stmt, int first) throws Exception {
		// Binds the source shop w_siftrg_param, not this shop, in the order company, shop, year,
		// receipt.
		stmt.setInt(first, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(first + 1, Integer.parseInt(w_siftrg_param.trim()));
		stmt.setInt(first + 2, Integer.parseInt(w_godina.trim()));
		stmt.setInt(first + 3, Integer.parseInt(w_bropri_param.trim()));
	}

	/**
	 * The new receipt takes the source's date and kind of traffic; its partner is the source shop
	 * (the source receipt names this shop as its partner, Mp25p04.ctrl_all), as Mp25p04i_6 takes
	 * the source warehouse as partner.
	 */
	private boolean citaj_primku_glavu() {
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select datpri, sifprom from tprigla_mp where poduzece = ? and siftrg = ? and godpri = ? and bropri = ?");
			bindPrimka(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_datpri.setValue(rs.getDate("datpri"));
				w_datdost.setValue(rs.getDate("datpri"));
				// The partner code is the source shop's number, parsed from the trimmed argument.
				w_sifpart.setValue(new Integer(Integer.parseInt(w_siftrg_param)));
				w_sifprom.setValue(new Integer(Fun.myGetInt(rs, "sifprom")));
				w_komentar.setValue(" Primka iz primke br " + w_bropri_param + " iz trgovine " + w_siftrg_param);
				w_brdost.setValue(w_bropri_param);
			} else {
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private boolean citaj_primku_stavke() {
		try {
			PreparedStatement stmt_read = con.prepareStatement(
					"select t1.brstapri, t1.sifart, t1.kolicina, t1.mpcije, t2.nazart, t2.jmjere from tprista_mp t1 "
					+ " left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart "
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.bropri = ? order by t1.brstapri");
			bindPrimka(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			// At most 999 lines are shown. The copy in dodaj_stavke_primke takes every source line
			// regardless.
			for (int i = 0; i < 999 && rs.next(); i++) {
				jt.setValueAt(Fun.myGetString(rs, "brstapri"), i, 0);
				jt.setValueAt(Fun.myGetString(rs, "sifart"), i, 1);
				jt.setValueAt(Fun.myGetString(rs, "nazart"), i, 2);
				jt.setValueAt(Fun.myGetString(rs, "jmjere"), i, 3);
				// The shown quantity already has the sign; for example, 4 with a sign of -1 shows
				// -4.
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "kolicina") * w_predznak), i, 4);
				jt.setValueAt(new Double(Fun.myGetDouble(rs, "mpcije")), i, 5);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/** The partner and the kind of traffic must exist; the kind tells whether prices are taken (dalicije 0). */
	private boolean ctrl_all() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select 1 from tpartner where poduzece = ? and sifpart = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			// The partner and traffic codes are parsed from the field text; a non-numeric value
			// lands in the catch and shows the exception message.
			stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			boolean ima = rs.next();
			stmt_read.close();
			if (!ima) {
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				return false;
			}
			stmt_read = con.prepareStatement("select dalicije from tvrprom where poduzece = ? and sifprom = ?");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText().trim()));
			rs = stmt_read.executeQuery();
			ima = rs.next();
			// dalicije is taken only when the traffic row exists; otherwise the old value stays
			// and false is returned.
			if (ima) tvrprom_dalicije = Fun.myGetInt(rs, "dalicije");
			stmt_read.close();
			if (!ima) {
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			poruka.setText(sqle.getMessage());
			return false;
		}
		return true;
	}

	/** Books the receipt in one transaction, as Mp25p04i_6.update_all. */
	private boolean update_all() {
		try {
			// Auto-commit is off, so the head, the TK line, both counters, the lines, the prices
			// and the stock commit or roll back together.
			con.setAutoCommit(false);
			ddd = w_datpri.getText();
			// Turns the field text into yyyy-MM-dd. It assumes day, month and year sit at
			// positions 0-1, 3-4 and 6 onward, as dd/MM/yyyy gives: for example "05/11/2023"
			// becomes "2023-11-05". Other text makes java.sql.Date.valueOf throw, which rolls
			// everything back.
			novi_datum = ddd.substring(6) + "-" + ddd.substring(3, 5) + "-" + ddd.substring(0, 2);
			// Counter 500 numbers receipts and 550 numbers TK lines, each kept per company, year
			// and shop (oj).
			insert_bropri = citaj_broj(500);
			insert_brojtk = citaj_broj(550);
			if (!dodaj_glavu_primke()) throw new Exception(" Greska dodaj_glavu_primke !!");
			if (!dodaj_tk()) throw new Exception(" Greska dodaj_tk !!");
			// The counters are written back as the next free number inside the transaction, so a
			// rollback also restores them.
			update_broj(550, insert_brojtk + 1);
			update_broj(500, insert_bropri + 1);
			dodaj_stavke_primke();

			// The new receipt's lines are read back because they carry the signed quantity and the
			// copied mpcije and vporez that the price and stock updates need.
			PreparedStatement stmt_read = con.prepareStatement(
					"select * from tprista_mp where poduzece = ? and siftrg = ? and godpri = ? and bropri = ? order by brstapri");
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setInt(4, insert_bropri);
			ResultSet rs1 = stmt_read.executeQuery();
			while (rs1.next()) {
				// The price is written only when dalicije is 0; stock is updated for every line.
				if (tvrprom_dalicije == 0) dodaj_cijenu(rs1);
				dodaj_zalihe(rs1);
			}
			rs1.close();
			stmt_read.close();
			con.commit();
			con.setAutoCommit(true);
			// Shows the booked numbers, for example 120/45.
			w_bropri1.setValue(insert_bropri + "/" + insert_brojtk);
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
		} catch (Exception sqle) {
			sqle.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			System.out.println("rollback");
			JOptionPane.showMessageDialog(this, sqle.getMessage(), Fun.Convert("Gre{ka!!!"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	private int citaj_broj(int sifdok) throws Exception {
		PreparedStatement stmt_read = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and oj = ? and sifdok = ?");
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(4, sifdok);
		ResultSet rs = stmt_read.executeQuery();
		// A missing counter row throws, which aborts and rolls back the whole booking.
		if (!rs.next()) {
			stmt_read.close();
			throw new Exception(Fun.Convert("Broj " + sifdok + " misteriozno nestao :)) "));
		}
		int broj = rs.getInt(1);
		stmt_read.close();
		return broj;
	}

	private void update_broj(int sifdok, int broj) throws Exception {
		PreparedStatement stmt = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and oj = ? and sifdok = ?");
		stmt.setInt(1, broj);
		stmt.setInt(2, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(5, sifdok);
		stmt.executeUpdate();
		stmt.close();
	}

	private boolean dodaj_glavu_primke() throws Exception {
		// Positional insert in table column order. The receipt date fills places 7, 14 and 16, the
		// delivery date 12, today's date 18 and the operator 20.
		PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(3, Integer.parseInt(w_godina.trim()));
		stmt.setInt(4, insert_bropri);
		stmt.setInt(5, 0);
		stmt.setInt(6, insert_brojtk);
		stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
		// The partner is the source shop code placed in the form by citaj_primku_glavu.
		stmt.setInt(8, Integer.parseInt(w_sifpart.getText().trim()));
		stmt.setString(9, w_komentar.getText());
		stmt.setInt(10, Integer.parseInt(w_sifprom.getText().trim()));
		stmt.setString(11, w_brdost.getText());
		stmt.setDate(12, new java.sql.Date(((Date) w_datdost.getValue()).getTime()));
		stmt.setString(13, " ");
		stmt.setDate(14, java.sql.Date.valueOf(novi_datum));
		stmt.setString(15, " ");
		stmt.setDate(16, java.sql.Date.valueOf(novi_datum));
		stmt.setString(17, " ");
		stmt.setDate(18, new java.sql.Date(new Date().getTime()));
		stmt.setInt(19, 0);
		stmt.setString(20, w_operater);
		stmt.executeUpdate();
		stmt.close();
		return true;
	}

	private boolean dodaj_tk() throws Exception {
		PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(2, Integer.parseInt(w_godina.trim()));
		stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
		stmt.setInt(4, insert_brojtk);
		stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
		stmt.setInt(6, Integer.parseInt(w_sifpart.getText().trim()));
		stmt.setInt(7, insert_bropri);
		// Delivery note number and traffic code joined with '/', for example "37/5", and cut to 30
		// characters.
		String brdost = w_brdost.getText().trim() + '/' + w_sifprom.getText().trim();
		stmt.setString(8, brdost.length() > 30 ? brdost.substring(0, 30) : brdost);
		stmt.setDouble(9, 0.0);
		stmt.setDouble(10, 0.0);
		stmt.setDouble(11, 0.0);
		stmt.setDouble(12, 0.0);
		stmt.setInt(13, 1);
		stmt.setInt(14, 0);
		stmt.setInt(15, 0);
		stmt.executeUpdate();
		stmt.close();
		return true;
	}

	/** Copies the source's lines with their calculation into the new receipt; the quantity takes the sign. */
	private void dodaj_stavke_primke() throws Exception {
		// These calculation columns are copied unchanged from each source line.
		String kalk = "formula, fakcije, fakrab, ozrab, zavtro1, oztros1, zavtro2, oztros2, zavtro3, oztros3, mpmarza, ozmpmar, sifpor, jporez, "
				+ "vporez, mpcije, sifoper, jfakvrije, jnabvrije, jrabat, jtros1, jtros2, jtros3, jmpmarza, stopapor, jmpvrije, pet, vpet";
		PreparedStatement stmt = con.prepareStatement(
				"insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, " + kalk + ") "
				+ " select poduzece, ?, godpri, ?, ?, brstapri, sifart, ?, kolicina * ?, " + kalk
				+ " from tprista_mp where poduzece = ? and siftrg = ? and godpri = ? and bropri = ?");
		stmt.setInt(1, Integer.parseInt(w_trgovina.trim()));
		stmt.setDate(2, java.sql.Date.valueOf(novi_datum));
		stmt.setInt(3, insert_bropri);
		stmt.setInt(4, Integer.parseInt(w_sifpart.getText().trim()));
		stmt.setInt(5, w_predznak);
		bindPrimka(stmt, 6);
		stmt.executeUpdate();
		stmt.close();
	}

	/** The shop's price of the article becomes this line's retail price, unless a later receipt set it (Mp25p04i_6.dodaj_cijenu). */
	private void dodaj_cijenu(ResultSet rs1) throws Exception {
		PreparedStatement stmt_read = con.prepareStatement("select datpri from tcijene where poduzece = ? and siftrg = ? and sifart = ?");
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(3, rs1.getInt("sifart"));
		ResultSet rs = stmt_read.executeQuery();
		PreparedStatement stmt;
		if (rs.next()) {
			// An existing price dated after the new receipt is kept; an equal or NULL date is
			// overwritten.
			if (rs.getDate("datpri") != null && rs.getDate("datpri").after(java.sql.Date.valueOf(novi_datum))) {
				stmt_read.close();
				return;
			}
			stmt = con.prepareStatement("update tcijene set bropri = ?, brstapri = ?, datpri = ?, cijena1 = ?, cijena2 = ?, cijena3 = ?, flag = 0 "
					+ " where poduzece = ? and siftrg = ? and sifart = ?");
			stmt.setInt(1, insert_bropri);
			stmt.setInt(2, rs1.getInt("brstapri"));
			stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
			stmt.setDouble(4, rs1.getDouble("mpcije"));
			// The second price is the retail price minus the tax amount, for example 12.50 - 2.50
			// = 10.00.
			stmt.setDouble(5, rs1.getDouble("mpcije") - rs1.getDouble("vporez"));
			stmt.setDouble(6, 0.0);
			stmt.setInt(7, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(8, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(9, rs1.getInt("sifart"));
		} else {
			// When the shop has no price row for the article, a 12-column row is inserted with the
			// same values.
			stmt = con.prepareStatement("insert into tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, rs1.getInt("sifart"));
			stmt.setInt(4, insert_bropri);
			stmt.setInt(5, rs1.getInt("brstapri"));
			stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
			stmt.setDouble(7, rs1.getDouble("mpcije"));
			stmt.setDouble(8, rs1.getDouble("mpcije") - rs1.getDouble("vporez"));
			stmt.setDouble(9, 0.0);
			stmt.setInt(10, 0);
			stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			stmt.setInt(12, 0);
		}
		stmt_read.close();
		stmt.executeUpdate();
		stmt.close();
	}

	/** Adds the line's quantity and retail value to the shop's stock of the year (Mp25p04i_6.dodaj_zalihe). */
	private void dodaj_zalihe(ResultSet rs1) throws Exception {
		double kolicina = rs1.getDouble("kolicina");
		// The value uses the signed quantity, so with a sign of -1 a line of -4 at 12.50 lowers
		// the stock value by 50.00.
		double vrijednost = kolicina * rs1.getDouble("mpcije");
		PreparedStatement stmt_read = con.prepareStatement("select kolzal, vrizal, kolula, vriula from tzalihe_mp where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
		stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
		stmt_read.setInt(4, rs1.getInt("sifart"));
		ResultSet rs = stmt_read.executeQuery();
		PreparedStatement stmt;
		if (rs.next()) {
			stmt = con.prepareStatement("update tzalihe_mp set kolzal = ?, vrizal = ?, kolula = ?, vriula = ?, zadulaz = ? "
					+ " where poduzece = ? and siftrg = ? and godzal = ? and sifart = ?");
			// The line is added to both quantity/value pairs (kolzal/vrizal and kolula/vriula),
			// and zadulaz takes the receipt date.
			stmt.setDouble(1, rs.getDouble("kolzal") + kolicina);
			stmt.setDouble(2, rs.getDouble("vrizal") + vrijednost);
			stmt.setDouble(3, rs.getDouble("kolula") + kolicina);
			stmt.setDouble(4, rs.getDouble("vriula") + vrijednost);
			stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			stmt.setInt(6, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(7, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(8, Integer.parseInt(w_godina.trim()));
			stmt.setInt(9, rs1.getInt("sifart"));
		} else {
			// Positional insert whose column order differs from the update: the article comes
			// second, then the shop and year. The last column is NULL.
			stmt = con.prepareStatement("insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null )");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, rs1.getInt("sifart"));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(4, Integer.parseInt(w_godina.trim()));
			stmt.setDate(5, null);
			stmt.setInt(6, 0);
			stmt.setInt(7, 0);
			stmt.setDouble(8, kolicina);
			stmt.setDouble(9, vrijednost);
			stmt.setDouble(10, kolicina);
			stmt.setDouble(11, vrijednost);
			stmt.setInt(12, 0);
			stmt.setInt(13, 0);
			stmt.setInt(14, 0);
			stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
		}
		stmt_read.close();
		stmt.executeUpdate();
		stmt.close();
	}

	/**
	 * args: the session (0-6), the source receipt (7), its shop (8) and the sign flag (9); as in
	 * Mp25p04i_6, 1 (or no number) takes the quantities with a minus.
	 */
	public static void main(String[] args) {
		w_poduzece     = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_bropri_param = args[7].trim();
		w_siftrg_param = args[8].trim();
		try {
			w_predznak = Integer.parseInt(args[9].trim());
		} catch (Exception e) {
			w_predznak = 1;
		}
		// Flag 1, a missing flag or a non-numeric flag gives -1; any other number gives 1. For
		// example, "0" gives 1.
		if (w_predznak == 1) w_predznak = -1;
		else w_predznak = 1;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// Read before the frame is created because the constructor builds its date formatters from
		// it.
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Mp25p04_6 tf = new Mp25p04_6();
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

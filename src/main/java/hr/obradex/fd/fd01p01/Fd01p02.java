/*
 * Builds a form for the invoice date, the service period, the number of days until payment and a
 * comment, and opens one JDBC connection that is kept until the window closes. OK runs ctrl_unos,
 * asks for confirmation, then calls obrada, which does all its database work in one transaction.
 * On success it shows the processing number and passes it as the eighth parameter to
 * Fd01p04_1.main. The fields insert_brodok and wbrodokfis carry the current invoice and fiscal
 * numbers between obrada, citaj_broj and provjeri_broj, so these must run in the order obrada
 * calls them.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Automatsko fakturiranje: za svakog korisnika redovnih (tstdevent) ili povremenih (tspeevent)
 * usluga koje vrijede u zadanom razdoblju stvara jedan racun u tracun pod novom obradom (tobrada),
 * a zatim stampa izvjestaj o obradi (Fd01p04_1).
 */
public class Fd01p02 extends MyJFrame {

	String w_prghelp = "Fd01p02";

	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Pattern shared by all three date fields; it defaults to dd/MM/yyyy when the option is not
	 * configured.
	 */
	String dateFormat = "";

	/**
	 * Stays null if loading the driver or connecting fails; obrada's first call on it then throws,
	 * and the catch reports it through the generic processing-error message.
	 */
	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;
	JFormattedTextField w_datum;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JFormattedTextField w_dvo;
	JTextField w_komentar;
	JButton wok;

	JRadioButton button_std, button_spe;
	Fd01p02 f1;

	/**
	 * Invoice number of the customer being processed. It is read from tbroj for the first
	 * customer, incremented in memory for each later one, and checked by provjeri_broj.
	 */
	int insert_brodok = 0;
	/**
	 * Fiscal number kept in step with insert_brodok: read once from tbroj through citaj_tbrojfis,
	 * then incremented once per further customer.
	 */
	int wbrodokfis = 0;

	/**
	 * args must hold at least seven entries; index 6 is the operator, which is passed on to the
	 * report.
	 */
	public Fd01p02(String[] args) {
		super.setTitle("Automatsko fakturiranje");
		f1 = this;
		setSize(new Dimension(520, 330));
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the configuration before the
			// connection is opened.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_od = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_do = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dvo = new JFormattedTextField(cijeli_brojevi);
		w_komentar = new JTextField();

		// datum racuna = danas, razdoblje = tekuci mjesec
		w_datum.setValue(new Date());
		// The period defaults to the current month: day 1 is set first, so getActualMaximum gives
		// that month's length (for a non-leap February, 1 to 28 February).
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.DATE, 1);
		w_od.setValue(gc.getTime());
		gc.set(Calendar.DATE, gc.getActualMaximum(Calendar.DATE));
		w_do.setValue(gc.getTime());
		// Default of 15 days until payment.
		w_dvo.setValue(new Integer(15));

		JLabel l_datum = new JLabel("Datum računa");
		JLabel l_od = new JLabel("Usluge od");
		JLabel l_do = new JLabel("do");
		JLabel l_dvo = new JLabel("Dana valute");
		JLabel l_komentar = new JLabel("Komentar");
		l_datum.setLabelFor(w_datum);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		l_dvo.setLabelFor(w_dvo);
		l_komentar.setLabelFor(w_komentar);
		w_datum.setToolTipText("Datum računa");
		w_od.setToolTipText("Početak razdoblja usluge");
		w_do.setToolTipText("Kraj razdoblja usluge");
		w_dvo.setToolTipText("Broj dana valute");
		w_komentar.setToolTipText("Komentar na računima");
		w_datum.setColumns(7);
		w_od.setColumns(7);
		w_do.setColumns(7);
		w_dvo.setColumns(3);
		w_komentar.setColumns(30);

		// The ButtonGroup makes the two choices exclusive; obrada reads button_spe to choose which
		// table the services are taken from.
		button_std = new JRadioButton("Redovne usluge", true);
		button_spe = new JRadioButton("Povremene usluge", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button_std);
		group.add(button_spe);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// The message colour changes: green for success, red as set by ctrl_unos and by the error
		// branch below.
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					// If the user declines the confirmation, nothing is written.
					if (!Fun.DaNeDialog(f1, "Potvrda za nastavak")) {
						return;
					}
					try {
						int broobr = obrada();
						poruka.setForeground(Color.green.darker());
						poruka.setText("Obrada br. " + broobr + " završena");

						// Twelve slots, of which only the first eight are filled and the rest stay
						// empty strings; index 7 carries the new processing number as text.
						String par[] = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = p_operater;
						par[7] = broobr + "";
						Fd01p04_1.main(par);
					} catch (BMException e1) {
						poruka.setForeground(Color.red);
						poruka.setText(e1.getMessage());
					}
				}
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Closes the shared connection when the window is closed; any error here is only printed.
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(480, 20));

		// Each rule names components by the string they are added with below, so a name must be
		// changed in both places at once.
		String[] constraints = {
				"button_std.top=form.top+20",
				"button_std.left=form.left+60",
				"button_spe.top=button_std.top",
				"button_spe.left=button_std.right+20",

				"l_datum.top=button_std.bottom+16",
				"l_datum.left=form.left+60",
				"w_datum.vcenter=l_datum.vcenter",
				"w_datum.left=l_datum.right+15",

				"l_od.top=l_datum.bottom+12",
				"l_od.left=l_datum.left",
				"w_od.vcenter=l_od.vcenter",
				"w_od.left=w_datum.left",
				"l_do.vcenter=l_od.vcenter",
				"l_do.left=w_od.right+15",
				"w_do.vcenter=l_od.vcenter",
				"w_do.left=l_do.right+15",

				"l_dvo.top=l_od.bottom+12",
				"l_dvo.left=l_datum.left",
				"w_dvo.vcenter=l_dvo.vcenter",
				"w_dvo.left=w_datum.left",

				"l_komentar.top=l_dvo.bottom+12",
				"l_komentar.left=l_datum.left",
				"w_komentar.vcenter=l_komentar.vcenter",
				"w_komentar.left=w_datum.left",

				"por.bottom=wok.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",

				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wok.right+10",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("button_std", button_std);
		textControlsPane.add("button_spe", button_spe);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);
		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("w_komentar", w_komentar);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Datum racuna i oba datuma razdoblja su obavezni, a pocetak ne smije biti iza kraja.
	 */
	private boolean ctrl_unos() {
		// The colour is set to red first so that whichever check fails below shows its message in
		// red.
		poruka.setForeground(Color.red);
		// The value can be null when nothing valid was committed, and the text check catches a
		// field that was cleared; both must pass.
		if (w_datum.getValue() == null || w_datum.getText().trim().length() == 0) {
			w_datum.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_od.getValue() == null || w_od.getText().trim().length() == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_do.getValue() == null || w_do.getText().trim().length() == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		// The two dates may be equal; only a start strictly after the end is rejected.
		if (((Date) w_od.getValue()).after((Date) w_do.getValue())) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
			return false;
		}
		return true;
	}

	/**
	 * Cijela obrada je jedna transakcija: broj obrade, racuni i oba brojaca (810, 813) se
	 * spremaju zajedno ili se nista ne sprema. Vraca broj obrade.
	 */
	int obrada() throws BMException {
		// The start-up strings are converted to ints; the p_trgovina value is used as oj in every
		// query.
		int poduzece = Fun.Str2Int(p_poduzece);
		int oj = Fun.Str2Int(p_trgovina);
		int godina = Fun.Str2Int(p_godina);
		// Dates are converted to java.sql.Date for the JDBC setDate calls.
		java.sql.Date datum = new java.sql.Date(((Date) w_datum.getValue()).getTime());
		java.sql.Date d_od = new java.sql.Date(((Date) w_od.getValue()).getTime());
		java.sql.Date d_do = new java.sql.Date(((Date) w_do.getValue()).getTime());
		int dvo = Fun.Str2Int(w_dvo.getText().trim());
		String komentar = w_komentar.getText().trim();
		try {
			// Auto-commit is turned off so the processing row, every invoice line and both counter
			// updates are committed together below, or rolled back together in the catch.
			con.setAutoCommit(false);

			// Next processing number is the highest existing one for this company, oj and year
			// plus one; coalesce makes it 1 when none exist. Existing numbers 1 to 4 give 5.
			String sql = "select coalesce(max(broobr),0) + 1 as broobr " +
					"  from tobrada " +
					" where poduzece = ? " +
					"   and oj       = ? " +
					"   and godina   = ? ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, poduzece);
			stmt.setInt(2, oj);
			stmt.setInt(3, godina);
			ResultSet rs = stmt.executeQuery();
			int broobr = 1;
			if (rs.next()) broobr = Fun.myGetInt(rs, "broobr");
			rs.close();
			stmt.close();

			// The processing row is written first under the new number with oznaka 0 and the
			// database's current date; it is rolled back with everything else if no invoices
			// result.
			stmt = con.prepareStatement("insert into tobrada " +
					"(  poduzece,  oj,  godina,  broobr,  datumod,  datumdo,  oznaka,  sysdat )" +
					" values ( ?, ?, ?, ?, ?, ?, 0, CURRENT_DATE )");
			stmt.setInt(1, poduzece);
			stmt.setInt(2, oj);
			stmt.setInt(3, godina);
			stmt.setInt(4, broobr);
			stmt.setDate(5, d_od);
			stmt.setDate(6, d_do);
			stmt.executeUpdate();
			stmt.close();

			// A service is included when its validity overlaps the period, with a null bound
			// meaning open-ended. For the period 1 to 31 March, a service valid from 15 March with
			// no end is included, and one that ended on 28 February is not. Sorting by sifpart is
			// required because the loop starts a new invoice whenever sifpart changes.
			sql = "select sifpart, redbr, sifart, nazart, jm, kolicina, cijena, pdv " +
					"  from tstdevent " +
					" where poduzece = ? " +
					"   and (datum_od is null or datum_od <= ?) " +
					"   and (datum_do is null or datum_do >= ?) " +
					" order by sifpart, redbr ";
			// Only the table name changes, so the other table must have the same columns.
			if (button_spe.isSelected()) {
				sql = sql.replaceAll("tstdevent", "tspeevent");
			}
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, poduzece);
			// The period end is bound to the datum_od test and the period start to the datum_do
			// test; this cross binding is what makes it an overlap check.
			stmt.setDate(2, d_do);
			stmt.setDate(3, d_od);
			rs = stmt.executeQuery();

			// 19 placeholders; all other columns get fixed values (rj 1, autom 1, tippart '2',
			// poslprostor 1, naplatniuredjaj 1, and zero or empty for the rest). Parameter 16
			// fills porez2 with the source pdv.
			PreparedStatement sti = con.prepareStatement("insert into tracun " + " (  poduzece   "
					+ ",  oj         "
					+ ",  godina     "
					+ ",  brodok     "
					+ ",  datum      "
					+ ",  rj         "
					+ ",  sifpart    "
					+ ",  dvo        "
					+ ",  redbr      "
					+ ",  sifart     "
					+ ",  nazart     "
					+ ",  jm         "
					+ ",  kolicina   "
					+ ",  cijena     "
					+ ",  broobr     "
					+ ",  veza       "
					+ ",  poziv      "
					+ ",  komentar   "
					+ ",  prevoznice "
					+ ",  narudzbe   "
					+ ",  porez1     "
					+ ",  porez2     "
					+ ",  sysdat     "
					+ ",  brojobj    "
					+ ",  autom      "
					+ ",  brojink    "
					+ ",  najam      "
					+ ",  mjeseci    "
					+ ",  mjeseci1   "
					+ ",  tippart    "
					+ ", datobausl_od"
					+ ", datobausl_do"
					+ ", fisbrodok   "
					+ ", poslprostor "
					+ ", naplatniuredjaj   )"
					+ " values ( ?,?,?,?,?,1,?,?,?,?,?,?,?,?,?,0,'',?,'','',0,?,CURRENT_DATE,0,1,0,0,0,0,'2',?,?,?,1,1)");

			// The first row is treated as a new customer unless its code is -1.
			int old_sifpart = -1;
			int redbr = 0;
			// Counts invoices, one per customer; if it is still 0 after the loop, no rows matched.
			int brojac = 0;
			while (rs.next()) {
				int sifpart = Fun.myGetInt(rs, "sifpart");
				if (sifpart != old_sifpart) {
					// novi korisnik = novi racun
					if (brojac == 0) {
						// Only the first invoice reads its numbers from tbroj; later ones
						// increment in memory. With counter 810 at 120 and 813 at 57, three
						// customers get invoices 120, 121 and 122 with fiscal numbers 57, 58 and
						// 59.
						citaj_broj(poduzece, oj, godina);
						wbrodokfis = citaj_tbrojfis(poduzece, oj, godina);
					} else {
						insert_brodok++;
						wbrodokfis++;
					}
					// Each invoice number is checked against tracun before any of its lines are
					// written; a clash aborts the whole run and it is rolled back.
					provjeri_broj(poduzece, oj, godina);
					brojac++;
					redbr = 0;
					old_sifpart = sifpart;
				}
				// Line numbers restart at 1 for each invoice because redbr is reset above when the
				// customer changes.
				redbr++;
				sti.setInt(1, poduzece);
				sti.setInt(2, oj);
				sti.setInt(3, godina);
				sti.setInt(4, insert_brodok);
				sti.setDate(5, datum);
				sti.setInt(6, sifpart);
				sti.setInt(7, dvo);
				sti.setInt(8, redbr);
				sti.setInt(9, Fun.myGetInt(rs, "sifart"));
				Fun.safeSetString(sti, 10, Fun.myGetString(rs, "nazart").trim(), 250);
				Fun.safeSetString(sti, 11, Fun.myGetString(rs, "jm").trim(), 3);
				sti.setDouble(12, Fun.myGetDouble(rs, "kolicina"));
				sti.setDouble(13, Fun.myGetDouble(rs, "cijena"));
				sti.setInt(14, broobr);
				Fun.safeSetString(sti, 15, komentar, 2048);
				sti.setDouble(16, Fun.myGetDouble(rs, "pdv"));
				sti.setDate(17, d_od);
				sti.setDate(18, d_do);
				sti.setInt(19, wbrodokfis);
				sti.executeUpdate();
			}
			rs.close();
			stmt.close();
			sti.close();

			// Thrown inside the try, so the catch rolls back the tobrada insert and rethrows this
			// exception unchanged.
			if (brojac == 0) {
				throw new BMException(Fun.Convert("Nema podataka za obradu."));
			}

			// The counters store the next free number, hence the +1. In the example above they
			// become 123 and 60.
			update_tbroj(poduzece, oj, godina, 810, insert_brodok + 1);
			update_tbroj(poduzece, oj, godina, 813, wbrodokfis + 1);

			// Commits, then restores auto-commit for any later use of the shared connection.
			con.commit();
			con.setAutoCommit(true);
			return broobr;

		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			if (sqle instanceof BMException) throw (BMException) sqle;
			sqle.printStackTrace();
			throw new BMException(Fun.Convert("Gre{ka kod obrade !\n" + sqle.getMessage()));
		}
	}

	/**
	 * Sljedeci broj racuna iz tbroj (sifdok 810); bez brojaca numeracija pocinje od 1 i brojac se
	 * dodaje.
	 */
	private void citaj_broj(int poduzece, int oj, int godina) throws Exception {
		// The result goes into insert_brodok rather than being returned. A newly created counter
		// row holds 1 and is overwritten by update_tbroj at the end of the same transaction.
		String sql = "select broj from tbroj where poduzece = ? and oj = ? and godina = ? and sifdok = 810";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, poduzece);
		stmt.setInt(2, oj);
		stmt.setInt(3, godina);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			insert_brodok = Fun.myGetInt(rs, "broj");
		} else {
			insert_brodok = 1;
			PreparedStatement sti = con.prepareStatement(
					"insert into tbroj (poduzece, oj, godina, sifdok, broj) values (?, ?, ?, 810, 1)");
			sti.setInt(1, poduzece);
			sti.setInt(2, oj);
			sti.setInt(3, godina);
			sti.executeUpdate();
			sti.close();
		}
		rs.close();
		stmt.close();
	}

	/**
	 * Reads insert_brodok, so it must run after that field has been set for the current customer;
	 * it throws BMException if tracun already holds that number for this company, oj and year.
	 */
	private void provjeri_broj(int poduzece, int oj, int godina) throws Exception {
		String sql = "select brodok from tracun where poduzece = ? and oj = ? and godina = ? and brodok = ?";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, poduzece);
		stmt.setInt(2, oj);
		stmt.setInt(3, godina);
		stmt.setInt(4, insert_brodok);
		ResultSet rs = stmt.executeQuery();
		boolean postoji = rs.next();
		rs.close();
		stmt.close();
		if (postoji) {
			throw new BMException(Fun.Convert("Ne{to nije u redu sa tabelom brojeva!\n" + "Faktura br. " + insert_brodok + " ve} postoji."));
		}
	}

	// fiskalni broj (sifdok 813)
	private int citaj_tbrojfis(int poduzece, int oj, int godina) throws Exception {
		// Returns 0 when no 813 row exists; unlike citaj_broj, it does not create one.
		int broj = 0;
		String sql = "select broj from tbroj where poduzece = ? and oj = ? and godina = ? and sifdok = 813";
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, poduzece);
		stmt.setInt(2, oj);
		stmt.setInt(3, godina);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			broj = Fun.myGetInt(rs, "broj");
		}
		rs.close();
		stmt.close();
		return broj;
	}

	/**
	 * Overwrites broj for the given document code; if no such row exists, no row is changed.
	 */
	private void update_tbroj(int poduzece, int oj, int godina, int sifdok, int broj) throws Exception {
		PreparedStatement stmt = con.prepareStatement(
				"update tbroj set broj = ? where poduzece = ? and oj = ? and godina = ? and sifdok = ?");
		stmt.setInt(1, broj);
		stmt.setInt(2, poduzece);
		stmt.setInt(3, oj);
		stmt.setInt(4, godina);
		stmt.setInt(5, sifdok);
		stmt.executeUpdate();
		stmt.close();
	}

	/**
	 * args must hold seven entries; the window is shown right after construction.
	 */
	public static void main(String[] args) {
		JFrame frame = new Fd01p02(args);

		frame.setVisible(true);
	}
}

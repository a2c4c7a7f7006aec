/*
 * A Swing frame for entering or correcting one stored row of a VAT table: a base and a tax amount
 * for each row code of the form. The constructor parses the arguments, reads the configuration,
 * connects to the database, builds a label and two formatted fields per row code, lays them out
 * with XmFormLayout, and finally loads the stored row into the fields. polja keeps the fields in
 * insertion order, and insert_all uses that same order both for the column lists and for binding
 * the values, so names and values line up. OK runs insert_all and then the osvjezi callback. For
 * tpdvsta_2014 the key includes redbr, and a new row takes its number from a counter in tbroj;
 * other tables are keyed by company and period only.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Entry and correction of one item of the VAT return for a period (tpdvsta_2014, the forms from
 * 2014 on): the base (left) and tax (right) of every row of the form. args[7] and args[8] are the
 * period (dd?MM?yyyy), args[9] the unit and args[10] the comment of a new item, args[11] the item's
 * number, 0 for a new one, which takes its number from the counter 400 of the year (tbroj). OK
 * saves the item (update or insert) and refreshes the list that opened the frame.
 */
public class Pd71p01_1 extends MyJFrame implements ActionListener {

	/** Rows of the form in their order; each has the columns p_ROW_l and p_ROW_r. */
	static final String REDOVI_STAVKE = "00_00 01_00 01_01 01_02 01_03 01_04 01_05 01_06 01_07 01_08 01_09 01_10 01_11"
			+ " 02_00 02_01 02_02 02_03 02_04 02_05 02_06 02_07 02_08 02_09 02_10 02_11 02_12 02_13 02_14 02_15"
			+ " 03_00 03_01 03_02 03_03 03_04 03_05 03_06 03_07 03_08 03_09 03_10 03_11 03_12 03_13 03_14 03_15"
			+ " 04_00 05_00 06_00 06_01 06_01_01 06_01_02 06_01_03 06_01_04 06_01_05 06_02 06_03 06_04 06_05 06_06 07_00"
			+ " 08_00 08_01 08_01_01 08_01_02 08_01_03 08_01_04 08_01_05 08_02 08_03 08_03_01 08_03_02 08_03_03"
			+ " 08_04 08_05 08_06 08_07";
	/**
	 * Indexed by the first part of a row code, so codes may only start with 00 to 08.
	 */
	static final String[] RIMSKI = { "0", "I", "II", "III", "IV", "V", "VI", "VII", "VIII" };

	/**
	 * The help PDF's name; subclasses overwrite it after calling the constructor.
	 */
	public String w_prghelp = "Pd71p01_1";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String tablica = "tpdvsta_2014";
	/**
	 * Filled from args[7] and args[8] and used both in the label and in the key; they stay null if
	 * parsing fails, and postaviKljuc then throws.
	 */
	public String dday, dmonth, dyear, dday1, dmonth1, dyear1;
	/**
	 * 0 marks a new item, and insert_all replaces it with the counter value before inserting.
	 */
	public int w_redbr = 0;
	public String wp_oj = "0";
	public String wp_komentar = "";

	protected JLabel poruka;
	/**
	 * Refers to the frame itself, used as the dialog parent from inside insert_all.
	 */
	public Pd71p01_1 f1;
	/**
	 * Run after every OK, whatever insert_all returns.
	 */
	Runnable osvjezi;
	/** The amount fields by column name, in the order of the form. */
	public Map<String, JTextField> polja = new LinkedHashMap<String, JTextField>();

	public Pd71p01_1(String[] args, Pd71p01 prnt) {
		this(args, "2023 - Stavke prijave PDV-a za razdoblje", prnt::pomrefresh);
	}

	/** The frame of the item for the list of another year's form, which osvjezi refreshes. */
	protected Pd71p01_1(String[] args, String naslov, Runnable osvjezi) {
		this(args, naslov, osvjezi, "tpdvsta_2014", REDOVI_STAVKE);
	}

	/**
	 * tablica chooses the table and key, and redovi the row codes that become fields.
	 */
	protected Pd71p01_1(String[] args, String naslov, Runnable osvjezi, String tablica, String redovi) {
		super.setTitle(naslov);
		f1 = this;
		this.osvjezi = osvjezi;
		this.tablica = tablica;
		setSize(820, 700);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// Day at positions 0 to 2, month at 3 to 5, year from 6 on; separators are not
			// checked.
			dday = args[7].trim().substring(0, 2);
			dmonth = args[7].trim().substring(3, 5);
			dyear = args[7].trim().substring(6);
			dday1 = args[8].trim().substring(0, 2);
			dmonth1 = args[8].trim().substring(3, 5);
			dyear1 = args[8].trim().substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
		// An empty unit becomes "0", so the parseInt in insert_all still gets a number.
		wp_oj = args[9].trim().length() == 0 ? "0" : args[9].trim();
		wp_komentar = args[10].trim();
		try {
			// An empty or non-numeric item number gives 0, which is treated as a new item.
			w_redbr = Integer.parseInt(args[11].trim());
		} catch (Exception e) {
			w_redbr = 0;
		}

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
		try {
			Class.forName(dbDriver).newInstance();
			// A failure is only printed and leaves con null, so the later queries fail inside
			// their own catch blocks.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_iznos = new DecimalFormat("#,###,###,##0.00");
		JPanel stavke = new JPanel();
		List<String> constraints = new ArrayList<String>();
		// The top constraint for the next row: the form's top for the first row, then the previous
		// label's bottom plus 6, which chains the rows downward.
		String gore = "form.top+5";
		for (String red : redovi.split(" ")) {
			JLabel l = new JLabel(oznaka(red));
			// Component names must match the names used in the constraints, "l_"+code for labels
			// and "p_"+code+"_l"/"_r" for fields.
			stavke.add("l_" + red, l);
			constraints.add("l_" + red + ".top=" + gore);
			constraints.add("l_" + red + ".left=form.left+10");
			for (String strana : new String[] { "l", "r" }) {
				String ime = "p_" + red + "_" + strana;
				JTextField f = new JFormattedTextField(f_iznos);
				// Fields start at 0, so a new item saves zeros for rows left untouched.
				if (f instanceof JFormattedTextField) ((JFormattedTextField) f).setValue(new Double(0));
				f.setColumns(12);
				f.setHorizontalAlignment(SwingConstants.RIGHT);
				// Insertion order is base then tax per row: p_00_00_l, p_00_00_r, p_01_00_l and so
				// on.
				polja.put(ime, f);
				stavke.add(ime, f);
				constraints.add(ime + ".top=l_" + red + ".top");
				constraints.add(ime + ".left=form.left+" + (strana.equals("l") ? 120 : 320));
			}
			gore = "l_" + red + ".bottom+6";
		}
		stavke.setLayout(new XmFormLayout(constraints.toArray(new String[0])));
		// 26 pixels per row plus 20; REDOVI_STAVKE has 76 codes, giving 26*76+20 = 1996 so the
		// scroll pane can reach every row.
		stavke.setPreferredSize(new Dimension(520, 26 * redovi.split(" ").length + 20));
		JScrollPane jsp = new JScrollPane(stavke);

		JLabel l_razdoblje = new JLabel(Fun.Convert("Razdoblje od " + dday + "." + dmonth + "." + dyear + " do " + dday1 + "." + dmonth1 + "." + dyear1
				+ "   OJ " + wp_oj + "   Red.br. " + w_redbr));
		JLabel l_osnovica = new JLabel(Fun.Convert("Osnovica"));
		JLabel l_porez = new JLabel(Fun.Convert("Porez"));

		poruka = new JLabel("       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				insert_all();
				// The list that opened the frame is refreshed even when the save failed.
				osvjezi.run();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// The scroll pane stretches between the headings and the message panel, and the buttons
		// sit at the bottom either side of the centre.
		String okvir[] = { "l_razdoblje.top=form.top+10", "l_razdoblje.left=form.left+20",
				"l_osnovica.top=l_razdoblje.bottom+10", "l_osnovica.left=form.left+160",
				"l_porez.top=l_osnovica.top", "l_porez.left=form.left+360",
				"jsp.top=l_osnovica.bottom+5", "jsp.left=form.left+10", "jsp.right=form.right-10", "jsp.bottom=por.top-10",
				"por.bottom=wok.top-10", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.right=whelp.left-10",
				"whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(okvir));
		textControlsPane.add("l_razdoblje", l_razdoblje);
		textControlsPane.add("l_osnovica", l_osnovica);
		textControlsPane.add("l_porez", l_porez);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
		setContentPane(textControlsPane);

		// Called last, because it needs every field already in polja.
		citaj_podatke();
	}

	/** The form's number of the row: 02_01 is II.1., 06_01_02 is VI.1.2., 00_00 is 0. */
	public static String oznaka(String red) {
		// Split on "_": the first part indexes RIMSKI, and later parts are printed only when not
		// zero. For example 06_01_02 gives VI.1.2., 02_00 gives II. and 00_00 gives 0. A first
		// part above 8 throws.
		String[] d = red.split("_");
		StringBuilder sb = new StringBuilder(RIMSKI[Integer.parseInt(d[0])]).append('.');
		for (int k = 1; k < d.length; k++) if (Integer.parseInt(d[k]) != 0) sb.append(Integer.parseInt(d[k])).append('.');
		return sb.toString();
	}

	/** The key of the row: company, period and (for an item) its number. */
	String kljuc() {
		// Must stay in step with postaviKljuc: three parameters, or four with redbr for
		// tpdvsta_2014.
		return " where poduzece = ? and datumod = ? and datumdo = ?" + (tablica.equals("tpdvsta_2014") ? " and redbr = ?" : "");
	}

	/**
	 * Binds the key starting at index p and returns the next free index for the caller to continue
	 * from.
	 */
	int postaviKljuc(PreparedStatement stmt, int p) throws Exception {
		stmt.setInt(p++, Integer.parseInt(p_poduzece.trim()));
		stmt.setDate(p++, java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
		stmt.setDate(p++, java.sql.Date.valueOf(dyear1 + "-" + dmonth1 + "-" + dday1));
		if (tablica.equals("tpdvsta_2014")) stmt.setInt(p++, w_redbr);
		return p;
	}

	/** Fills the fields from the stored row; a new item keeps its zeros. */
	private void citaj_podatke() {
		try {
			PreparedStatement stmt_read = con.prepareStatement("select * from " + tablica + kljuc());
			postaviKljuc(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			// With no stored row the fields keep their zeros.
			if (rs.next()) {
				for (Map.Entry<String, JTextField> e : polja.entrySet()) {
					if (e.getValue() instanceof JFormattedTextField)
						((JFormattedTextField) e.getValue()).setValue(new Double(Fun.myGetDouble(rs, e.getKey())));
					else
						e.getValue().setText(Fun.myGetString(rs, e.getKey()).trim());
				}
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Binds in polja order from index p; a cleared field whose value is null is saved as 0.
	 */
	private void postaviIznose(PreparedStatement stmt, int p) throws Exception {
		for (JTextField f : polja.values()) {
			if (f instanceof JFormattedTextField) {
				Object v = ((JFormattedTextField) f).getValue();
				stmt.setDouble(p++, v == null ? 0 : ((Number) v).doubleValue());
			} else
				stmt.setString(p++, f.getText().trim());
		}
	}

	/** Saves in one transaction: the stored row is updated, a new one inserted (with its number from the counter). */
	public boolean insert_all() {
		try {
			// Auto-commit is off so the counter update and the insert are committed or rolled back
			// together.
			con.setAutoCommit(false);
			PreparedStatement stmt_read = con.prepareStatement("select 1 from " + tablica + kljuc());
			postaviKljuc(stmt_read, 1);
			ResultSet rs = stmt_read.executeQuery();
			boolean postoji = rs.next();
			rs.close();
			stmt_read.close();
			String stupci = String.join(", ", polja.keySet());
			if (postoji) {
				// The amounts take indexes 1 to n, then the key follows; with 152 fields the key
				// uses 153 to 156.
				PreparedStatement stmt = con.prepareStatement("update " + tablica + " set " + String.join(" = ?, ", polja.keySet()) + " = ?" + kljuc());
				postaviKljuc(stmt, 1 + polja.size());
				postaviIznose(stmt, 1);
				stmt.executeUpdate();
				stmt.close();
				poruka.setText(Fun.Convert("Podaci promijenjeni !! "));
			} else {
				String upitnici = String.join(", ", java.util.Collections.nCopies(polja.size(), "?"));
				PreparedStatement stmt;
				if (tablica.equals("tpdvsta_2014")) {
					// A missing counter throws, which rolls back the transaction and shows the
					// error.
					if (!citaj_broj_pdva()) throw new Exception(Fun.Convert("Fale brojevi dokumenta 400 !!!! - fatal error !"));
					stmt = con.prepareStatement("insert into " + tablica + " (poduzece, datumod, datumdo, redbr, oj, komentar, " + stupci
							+ ") values (?, ?, ?, ?, ?, ?, " + upitnici + ")");
					// The key binds the w_redbr that citaj_broj_pdva has just set.
					int p = postaviKljuc(stmt, 1);
					stmt.setInt(p++, Integer.parseInt(wp_oj));
					stmt.setString(p++, wp_komentar);
					postaviIznose(stmt, p);
				} else {
					stmt = con.prepareStatement("insert into " + tablica + " (poduzece, datumod, datumdo, " + stupci + ") values (?, ?, ?, " + upitnici + ")");
					postaviIznose(stmt, postaviKljuc(stmt, 1));
				}
				stmt.executeUpdate();
				stmt.close();
				poruka.setText(Fun.Convert("Podaci dodani !! "));
			}
			// Auto-commit is restored after commit, and also after rollback below, so other
			// statements on con commit normally.
			con.commit();
			con.setAutoCommit(true);
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			poruka.setText(Fun.Convert("Greška kod spremanja !! "));
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/** Takes the next number of the counter 400 of the year (tbroj) as the new item's number and moves the counter on. */
	private boolean citaj_broj_pdva() throws Exception {
		// The counter is selected by company, the year from args[4] and sifdok 400.
		PreparedStatement stmt_read = con.prepareStatement("select broj from tbroj where poduzece = ? and godina = ? and sifdok = 400");
		stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
		ResultSet rs = stmt_read.executeQuery();
		boolean ima = rs.next();
		// The stored value itself becomes the item's number and the counter is saved as that value
		// plus 1, so broj 17 gives item 17 and leaves 18.
		if (ima) w_redbr = rs.getInt(1);
		rs.close();
		stmt_read.close();
		if (!ima) return false;
		PreparedStatement s = con.prepareStatement("update tbroj set broj = ? where poduzece = ? and godina = ? and sifdok = 400");
		s.setInt(1, w_redbr + 1);
		s.setInt(2, Integer.parseInt(p_poduzece.trim()));
		s.setInt(3, Integer.parseInt(p_godina.trim()));
		s.executeUpdate();
		s.close();
		return true;
	}

	/**
	 * Empty: the buttons have their own listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	public static void main(String[] args, Pd71p01 prnt) {
		try {
			Pd71p01_1 m = new Pd71p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}

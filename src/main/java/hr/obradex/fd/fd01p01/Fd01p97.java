/*
 * Moves the rows that use one article code over to another article code. The window takes the old
 * and new codes, and OK first runs ctrl_unos; prebaci runs only when that check passes. prebaci
 * reads the new article's name, unit, price and tax from tfartikli. It then rewrites the matching
 * rows of tstdevent and tspeevent in one transaction and shows the row count in poruka. The
 * connection opened in the constructor is shared by prebaci and closed when the window closes.
 */
package hr.obradex.fd.fd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfartikli_Search;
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

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Prebacivanje artikala: sve stavke redovnih (tstdevent) i povremenih (tspeevent) usluga s
 * jednim artiklom prebacuje na drugi artikl, s nazivom, jedinicom mjere, cijenom i porezom novog
 * artikla iz tfartikli.
 */
public class Fd01p97 extends MyJFrame {

	String w_prghelp = "Fd01p97";

	String helpDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	/**
	 * Stays null if loading the driver or connecting fails; prebaci's calls then fail inside its
	 * catch block, which reports the error.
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
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	Tfartikli_Search Tod;
	Tfartikli_Search Tdo;
	JButton wok;

	Fd01p97 f1;

	/**
	 * Needs at least seven arguments, stored as p_poduzece through p_operater in that order; fewer
	 * throws ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Fd01p97(String[] args) {
		super.setTitle("Prebacivanje artikala");
		f1 = this;
		setSize(new Dimension(560, 250));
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

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager serve dbUrl on the next line;
			// any failure is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// No grouping, so a code like 12345 shows and parses without a separator.
		NumberFormat cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// Zero stands for "not entered" and is rejected by ctrl_unos.
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));
		Tod = new Tfartikli_Search(w_od, p_poduzece, "1");
		Tdo = new Tfartikli_Search(w_do, p_poduzece, "1");

		JLabel l_od = new JLabel("Iz artikla");
		JLabel l_do = new JLabel("U artikl");
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);
		w_od.setToolTipText("Artikl koji se zamjenjuje");
		w_do.setToolTipText("Novi artikl");
		w_od.setColumns(5);
		w_do.setColumns(5);
		Tod.setColumns(25);
		Tdo.setColumns(25);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// poruka is cleared so an earlier result does not stay on screen while the new input is
		// checked.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_unos()) {
					prebaci();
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

		// A null con from a failed connect raises a NullPointerException that this catch prints
		// like any other failure.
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
		por.setPreferredSize(new Dimension(520, 20));

		// Components are referred to by the keys they are added under below, such as "wok". The
		// message row sits 4 pixels above the buttons, and the buttons sit 8 pixels above the
		// bottom edge.
		String[] constraints = {
				"l_od.top=form.top+40",
				"l_od.left=form.left+40",
				"w_od.left=l_od.right+15",
				"w_od.vcenter=l_od.vcenter",
				"Tod.left=w_od.right+10",
				"Tod.vcenter=l_od.vcenter",

				"l_do.top=l_od.bottom+15",
				"l_do.left=l_od.left",
				"w_do.left=w_od.left",
				"w_do.vcenter=l_do.vcenter",
				"Tdo.left=w_do.right+10",
				"Tdo.vcenter=l_do.vcenter",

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
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("Tod", Tod);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("Tdo", Tdo);
		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

	/**
	 * Oba artikla su obavezna i moraju biti razliciti.
	 */
	private boolean ctrl_unos() {
		// Red is set before any check so every message below shows as an error. The checks run in
		// order: old code missing, new code missing, then equal codes; a zero from Fun.Str2Int
		// counts as missing. For example 12 and 12 pass the first two checks and stop at the
		// third, with focus on the new code.
		poruka.setForeground(Color.red);
		if (Fun.Str2Int(w_od.getText().trim()) == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (Fun.Str2Int(w_do.getText().trim()) == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (Fun.Str2Int(w_od.getText().trim()) == Fun.Str2Int(w_do.getText().trim())) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Artikli moraju biti razli~iti"));
			return false;
		}
		return true;
	}

	/**
	 * Obje tablice usluga se mijenjaju u jednoj transakciji.
	 */
	private boolean prebaci() {
		int sifart_od = Fun.Str2Int(w_od.getText().trim());
		int sifart_do = Fun.Str2Int(w_do.getText().trim());
		try {
			// The new article is looked up by company, shop (p_trgovina as oj) and code; if
			// several rows match, only the first by redbr is used.
			String sql = " select nazart, jm, cijena, porez "
				+"   from tfartikli "
				+"  where poduzece = ? "
				+"    and oj       = ? "
				+"    and sifart   = ? "
				+"  order by redbr ";
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(p_trgovina));
			stmt.setInt(3, sifart_do);
			ResultSet rs = stmt.executeQuery();
			// With no row the target code does not exist, so nothing is updated and no transaction
			// is started.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikl "+sifart_do+" ne postoji"));
				w_do.requestFocus();
				return false;
			}
			String nazart = Fun.myGetString(rs, "nazart").trim();
			String jm = Fun.myGetString(rs, "jm").trim();
			double cijena = Fun.myGetDouble(rs, "cijena");
			double porez = Fun.myGetDouble(rs, "porez");
			rs.close();
			stmt.close();

			// Auto-commit off makes both updates one unit: either both tables change or, through
			// the rollback in the catch block, neither does.
			con.setAutoCommit(false);
			int ukupno = 0;
			// Rows are chosen by poduzece and sifart only; oj from the lookup is not a condition
			// here.
			String[] tablice = { "tstdevent", "tspeevent" };
			for (int i = 0; i < tablice.length; i++) {
				stmt = con.prepareStatement("update " + tablice[i]
					+"    set sifart   = ? "
					+"      , nazart   = ? "
					+"      , jm       = ? "
					+"      , cijena   = ? "
					+"      , pdv      = ? "
					+"  where poduzece = ? "
					+"    and sifart   = ? ");
				stmt.setInt(1, sifart_do);
				Fun.safeSetString(stmt, 2, nazart, 250);
				Fun.safeSetString(stmt, 3, jm, 3);
				stmt.setDouble(4, cijena);
				stmt.setDouble(5, porez);
				stmt.setInt(6, Fun.Str2Int(p_poduzece));
				stmt.setInt(7, sifart_od);
				// Counts add up over both tables: 3 rows changed in tstdevent and 2 in tspeevent
				// give 5 in the message.
				ukupno += stmt.executeUpdate();
				stmt.close();
			}
			con.commit();
			// Auto-commit is restored so later use of the shared connection is not left inside an
			// open transaction.
			con.setAutoCommit(true);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Preba~eno stavki: "+ukupno));
			return true;
		} catch (Exception sqle) {
			// Rollback and the auto-commit reset each have their own try, so a failure in one
			// skips neither the other nor the error message.
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			try {
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	public static void main(String[] args) {
		JFrame frame = new Fd01p97(args);

		frame.setVisible(true);
	}
}

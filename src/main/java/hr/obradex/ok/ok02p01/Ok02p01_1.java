/*
 * Shows a form for adding one new row to table tpir and checks its fields against the database
 * before the insert. The constructor copies eight positional arguments into the p_ fields, loads
 * settings through IniXml, opens the JDBC connection con and lays out the fields, lookup combos
 * and buttons. The OK button runs ctrl_flds, which calls ctrl_sifdje and the four ctrl_knjigaN
 * checks. It then runs ins_data in a manual transaction that is committed or rolled back. Every
 * check reports through the shared label poruka, and closing the window closes con and calls the
 * parent's pomrefresh.
 */
package hr.obradex.ok.ok02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdjelat_Combo;
import hr.obradex.util.Tsystab_Combo;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ok02p01_1 extends MyJFrame {
	/**
	 * Base name of the help file: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Ok02p01_1";

	/**
	 * These settings are filled in the constructor from IniXml.opcije; a missing key gives the
	 * text "N/A".
	 */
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
	 * The one connection used by every lookup and by the insert; it is closed by the
	 * window-closing listener.
	 */
	public Connection con;

	/**
	 * The "0" values hold only until the constructor overwrites them from args; p_poduzece and
	 * p_godina are later passed to Integer.parseInt in ins_data, so they must be numeric text.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	/**
	 * Status line shared by all checks: green for success, red for the errors that set a colour.
	 */
	JLabel poruka;
	Ok02p01 parent;
	/**
	 * Points to this instance so the anonymous listeners can reach the outer frame.
	 */
	Ok02p01_1 frame;

	String werrmsg = "";
	// Kontrole ekrana
	JFormattedTextField w_sifpir;
	JFormattedTextField w_inpr;
	JFormattedTextField w_nazpir;

	final JFormattedTextField w_sifdje;

	JFormattedTextField w_sifun1;
	JFormattedTextField w_sifun2;
	JFormattedTextField w_sifun3;
	JFormattedTextField w_sifun4;
	/**
	 * Each combo is built around the text field of the same row; the checks and the insert read
	 * only the text fields.
	 */
	public Tdjelat_Combo Csifdje;
	public Tsystab_Combo Cknjiga1;
	public Tsystab_Combo Cknjiga2;
	public Tsystab_Combo Cknjiga3;
	public Tsystab_Combo Cknjiga4;
	public String p_operater = "";
	public String p_sifra = "";

	/**
	 * args must hold at least eight entries, in the order copied below; a shorter array throws
	 * before any window is built.
	 */
	public Ok02p01_1(String[] args, Ok02p01 prnt) {

		super.setTitle("Unos vrste prihoda i rashoda");
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// definicija konekcije na bazu
		try {
			// Settings must be loaded before opcije is read below; a load failure is only printed,
			// and the reads then fall back to "N/A".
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

		// A failed connection is printed and shown; con stays null and later database calls throw,
		// which their own catches report as a failed check or insert.
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class lets DriverManager find a driver for dbUrl in the next
			// line.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		}

		// The two steps sit in separate try blocks, so a failed close, for example when con is
		// null, still lets the parent refresh.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e2) {
				}
				try {
					parent.pomrefresh();
				} catch (Exception e2) {
				}
			}
		});

		setSize(550, 360);
		Fun.center(this);
		// definiraj formate
		DecimalFormat f_sifpir = new DecimalFormat("##0");
		DecimalFormat f_inpr = new DecimalFormat("0");
		DecimalFormat f_sifdje = new DecimalFormat("#0");
		DecimalFormat f_sifun = new DecimalFormat("##0");

		MaskFormatter f_nazpir = null;
		try {
			// Thirty '*' positions accept any character, and the 30 matches the length passed to
			// Fun.safeSetString for nazpir; a blank name shows as padding, which is why the checks
			// trim it.
			f_nazpir = new MaskFormatter("******************************");
		} catch (ParseException e1) {
		}

		w_sifpir = new JFormattedTextField(f_sifpir);
		w_inpr = new JFormattedTextField(f_inpr);
		w_nazpir = new JFormattedTextField(f_nazpir);

		w_sifdje = new JFormattedTextField(f_sifdje);

		w_sifun1 = new JFormattedTextField(f_sifun);
		w_sifun2 = new JFormattedTextField(f_sifun);
		w_sifun3 = new JFormattedTextField(f_sifun);
		w_sifun4 = new JFormattedTextField(f_sifun);

		// The second argument is passed through unchanged to each combo.
		Csifdje = new Tdjelat_Combo(w_sifdje, 15);
		Cknjiga1 = new Tsystab_Combo(w_sifun1, 15);
		Cknjiga2 = new Tsystab_Combo(w_sifun2, 15);
		Cknjiga3 = new Tsystab_Combo(w_sifun3, 15);
		Cknjiga4 = new Tsystab_Combo(w_sifun4, 15);

		// Zero is the "empty" value: the ctrl_knjigaN checks and the first-digit rule skip book
		// fields left at 0.
		w_sifpir.setValue(new Integer(0));
		w_inpr.setValue(new Integer(0));
		w_nazpir.setValue(new String(""));

		w_sifdje.setValue(new Integer(0));

		w_sifun1.setValue(new Integer(0));
		w_sifun2.setValue(new Integer(0));
		w_sifun3.setValue(new Integer(0));
		w_sifun4.setValue(new Integer(0));
		// definiraj labele
		JLabel l_sifpir = new JLabel(Fun.Convert("Šifra"));
		JLabel l_inpr = new JLabel(Fun.Convert("Oznaka"));
		JLabel l_nazpir = new JLabel(Fun.Convert("Naziv"));
		JLabel l_sifdje = new JLabel(Fun.Convert("Djelatnost"));
		JLabel l_sifun1 = new JLabel(Fun.Convert("Ulazi u knjigu 1 "));
		JLabel l_sifun2 = new JLabel(Fun.Convert("Ulazi u knjigu 2"));
		JLabel l_sifun3 = new JLabel(Fun.Convert("Ulazi u knjigu 3"));
		JLabel l_sifun4 = new JLabel(Fun.Convert("Ulazi u knjigu 4"));

		// Za svaku kontrolu postavi labelu za kontrolu s kojom je
		// u sljedecem retku povezana
		l_sifpir.setLabelFor(w_sifpir);
		l_inpr.setLabelFor(w_inpr);
		l_nazpir.setLabelFor(w_nazpir);
		l_sifdje.setLabelFor(w_sifdje);
		l_sifun1.setLabelFor(w_sifun1);
		l_sifun2.setLabelFor(w_sifun2);
		l_sifun3.setLabelFor(w_sifun3);
		l_sifun4.setLabelFor(w_sifun4);
		// Postavi opise kontrola (tooltips)
		w_sifpir.setToolTipText(Fun.Convert("Šifra prihoda/rashoda"));
		w_inpr.setToolTipText(Fun.Convert("Indikator 1-prihodi , 2-rashodi"));
		w_nazpir.setToolTipText(Fun.Convert("Naziv prihoda/rashoda"));

		w_sifdje.setToolTipText(Fun.Convert("Šifra djelatnosti"));

		w_sifun1.setToolTipText(Fun.Convert("Ulazi u knjigu 1"));
		w_sifun2.setToolTipText(Fun.Convert("Ulazi u knjigu 2"));
		w_sifun3.setToolTipText(Fun.Convert("Ulazi u knjigu 3"));
		w_sifun4.setToolTipText(Fun.Convert("Ulazi u knjigu 4"));
		// Postavi velicine kontrola
		w_sifpir.setColumns(3);
		w_inpr.setColumns(1);
		w_nazpir.setColumns(20);

		w_sifdje.setColumns(2);

		w_sifun1.setColumns(2);
		w_sifun2.setColumns(2);
		w_sifun3.setColumns(2);
		w_sifun4.setColumns(2);

		w_sifpir.requestFocusInWindow();
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Default colour for success messages; error paths switch to red, and ins_data sets green
		// again before its own checks.
		poruka.setForeground(Color.green.darker());

		// definiraj control panel
		JPanel textControlsPane = new JPanel();

		// definiraj gumbe
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Flow: clear the message, validate, then turn off auto-commit so the duplicate check and
		// the insert form one transaction. A false result from ins_data is turned into an
		// exception, so the rollback branch runs and shows a dialog. For a duplicate code the user
		// therefore sees both the red label text and that dialog.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Kontroliraj upisane podatke
				if (ctrl_flds()) {
					try {
						con.setAutoCommit(false);

						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja  !!");
						}
						con.commit();

					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception sq2) {
						}
					}
					// Auto-commit is restored after both success and failure; on failure the catch
					// above has already restored it once.
					try {
						con.setAutoCommit(true);
					} catch (Exception sqle) {
					}
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding the frame and then sending WINDOW_CLOSING sends Exit through the same
				// listener as the close box, so con is closed and the parent refreshed.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// With helpDirectory unset this becomes "N/A/Ok02p01_1.pdf"; any failure from
				// Fun.run is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// inicijaliziraj panel za poruke i postavi layout
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each string ties an edge of a component id to an edge of another id or of the form, plus
		// an offset. Rows stack 10 pixels apart below l_sifpir, which sits 20 from the top. Every
		// input field shares w_sifpir's left edge, 70 right of its label, and the book combos
		// align with Csifdje. The buttons form a bottom row 8 above the form's bottom, with
		// wcancel ending 2 left of centre and the others chained 4 apart. The message panel sits 4
		// above that row.
		String[] constraints = { "l_sifpir.top=form.top+20",
				"l_sifpir.left=form.left+50",
				"w_sifpir.top=l_sifpir.top",
				"w_sifpir.left=l_sifpir.right+70"

				, "l_nazpir.top=l_sifpir.bottom+10",
				"l_nazpir.left=l_sifpir.left",
				"w_nazpir.top=l_nazpir.top",
				"w_nazpir.left=w_sifpir.left"

				, "l_inpr.top=l_nazpir.bottom+10",
				"l_inpr.left=l_sifpir.left",
				"w_inpr.top=l_inpr.top",
				"w_inpr.left=w_sifpir.left"

				, "l_sifdje.top=l_inpr.bottom+10",
				"l_sifdje.left=l_sifpir.left",
				"w_sifdje.top=l_sifdje.top",
				"w_sifdje.left=w_sifpir.left",
				"Csifdje.top=l_sifdje.top", "Csifdje.left=w_sifdje.right+20"

				, "l_sifun1.top=l_sifdje.bottom+10",
				"l_sifun1.left=l_sifpir.left",
				"w_sifun1.top=l_sifun1.top",
				"w_sifun1.left=w_sifpir.left",
				"Cknjiga1.top=l_sifun1.top", "Cknjiga1.left=Csifdje.left"

				, "l_sifun2.top=l_sifun1.bottom+10",
				"l_sifun2.left=l_sifpir.left",
				"w_sifun2.top=l_sifun2.top",
				"w_sifun2.left=w_sifpir.left",
				"Cknjiga2.top=l_sifun2.top", "Cknjiga2.left=Csifdje.left"

				, "l_sifun3.top=l_sifun2.bottom+10",
				"l_sifun3.left=l_sifpir.left",
				"w_sifun3.top=l_sifun3.top",
				"w_sifun3.left=w_sifpir.left",
				"Cknjiga3.top=l_sifun3.top", "Cknjiga3.left=Csifdje.left"

				, "l_sifun4.top=l_sifun3.bottom+10",
				"l_sifun4.left=l_sifpir.left",
				"w_sifun4.top=l_sifun4.top",
				"w_sifun4.left=w_sifpir.left",
				"Cknjiga4.top=l_sifun4.top", "Cknjiga4.left=Csifdje.left"

				, "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter"

				, "wok.bottom=form.bottom-8", "wok.right=wcancel.left-4"

				, "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2"

				, "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4"

				, "whelp.bottom=wok.bottom", "whelp.top=wok.top",
				"whelp.left=wizlaz.right+4" };

		// Create an instance of the layout manager component.
		final XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// Preferirana velicina panela s kontrolama
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Dodaj labele na panel
		// First parameter is a string representing the 'id' of the component.
		textControlsPane.add("l_sifpir", l_sifpir);
		textControlsPane.add("w_sifpir", w_sifpir);

		textControlsPane.add("l_nazpir", l_nazpir);
		textControlsPane.add("w_nazpir", w_nazpir);

		textControlsPane.add("l_inpr", l_inpr);
		textControlsPane.add("w_inpr", w_inpr);

		textControlsPane.add("l_sifdje", l_sifdje);
		textControlsPane.add("w_sifdje", w_sifdje);
		textControlsPane.add("Csifdje", Csifdje);

		textControlsPane.add("l_sifun1", l_sifun1);
		textControlsPane.add("w_sifun1", w_sifun1);
		textControlsPane.add("Cknjiga1", Cknjiga1);

		textControlsPane.add("l_sifun2", l_sifun2);
		textControlsPane.add("w_sifun2", w_sifun2);
		textControlsPane.add("Cknjiga2", Cknjiga2);

		textControlsPane.add("l_sifun3", l_sifun3);
		textControlsPane.add("w_sifun3", w_sifun3);
		textControlsPane.add("Cknjiga3", Cknjiga3);

		textControlsPane.add("l_sifun4", l_sifun4);
		textControlsPane.add("w_sifun4", w_sifun4);
		textControlsPane.add("Cknjiga4", Cknjiga4);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	// Ciscenje unesenih podataka nakon upisa
	private boolean clear_data() {
		w_sifpir.setValue(new Integer(0));
		w_inpr.setValue(new Integer(0));
		w_nazpir.setValue(new String(""));

		w_sifdje.setValue(new Integer(0));

		w_sifun1.setValue(new Integer(0));
		w_sifun2.setValue(new Integer(0));
		w_sifun3.setValue(new Integer(0));
		w_sifun4.setValue(new Integer(0));
		w_sifpir.requestFocusInWindow();
		return true;
	}

	// kontrola
	private boolean ctrl_flds() {
		if (Integer.parseInt(w_sifpir.getText().trim()) == 0) {
			w_sifpir.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}
		if (w_nazpir.getText().trim().length() == 0) {
			w_nazpir.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));
			return false;
		}
		if (Integer.parseInt(w_inpr.getText().trim()) != 1
				&& Integer.parseInt(w_inpr.getText().trim()) != 2) {
			w_inpr.requestFocus();
			poruka.setText(Fun.Convert("Može samo 1-prihodi ili 2-rashodi ! "));
			return false;
		}
		// kontrola djelatnosti
		if (!ctrl_sifdje()) {
			return false;
		}
		// kontrola knjiga
		if (!ctrl_knjiga1()) {
			return false;
		}
		if (!ctrl_knjiga2()) {
			return false;
		}
		if (!ctrl_knjiga3()) {
			return false;
		}
		if (!ctrl_knjiga4()) {
			return false;
		}

		// prva znamenka sifre unosa oznacava knjigu
		int a1 = Integer.parseInt(w_sifun1.getText().substring(0, 1));
		int a2 = Integer.parseInt(w_sifun2.getText().substring(0, 1));
		int a3 = Integer.parseInt(w_sifun3.getText().substring(0, 1));
		int a4 = Integer.parseInt(w_sifun4.getText().substring(0, 1));
		// All six pairs of the four book fields are tested; focus goes to the second field of the
		// first clashing pair.
		if (a1 == a2 && a1 != 0 && a2 != 0) {
			w_sifun2.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}
		if (a1 == a3 && a1 != 0 && a3 != 0) {
			w_sifun3.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}
		if (a1 == a4 && a1 != 0 && a4 != 0) {
			w_sifun4.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}
		if (a2 == a3 && a2 != 0 && a3 != 0) {
			w_sifun3.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}
		if (a2 == a4 && a2 != 0 && a4 != 0) {
			w_sifun4.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}
		if (a3 == a4 && a3 != 0 && a4 != 0) {
			w_sifun4.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));
			return false;
		}

		return true;
	}

	// kontrola djelatnosti
	private boolean ctrl_sifdje() {

		try {
			String sql = " select * from tdjelat"
					+ "  where sifdje  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifdje.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifdje.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra djelatnosti ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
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

	// kontrola knjiga
	private boolean ctrl_knjiga1() {
		if (Integer.parseInt(w_sifun1.getText()) == 0) {
			return true;
		}
		try {
			String sql = " select * from tsystab_ok"
					+ "  where sifun  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifun1.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifun1.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Same rule as ctrl_knjiga1, applied to w_sifun2.
	 */
	private boolean ctrl_knjiga2() {
		if (Integer.parseInt(w_sifun2.getText()) == 0) {
			return true;
		}
		try {
			String sql = " select * from tsystab_ok"
					+ "  where sifun  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifun2.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifun2.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Same rule as ctrl_knjiga1, applied to w_sifun3.
	 */
	private boolean ctrl_knjiga3() {
		if (Integer.parseInt(w_sifun3.getText()) == 0) {
			return true;
		}
		try {
			String sql = " select * from tsystab_ok"
					+ "  where sifun  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifun3.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifun3.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Same rule as ctrl_knjiga1, applied to w_sifun4.
	 */
	private boolean ctrl_knjiga4() {
		if (Integer.parseInt(w_sifun4.getText()) == 0) {
			return true;
		}
		try {
			String sql = " select * from tsystab_ok"
					+ "  where sifun  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifun4.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifun4.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));
				rs.close();
				stmt_read.close();
				return false;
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

	/**
	 * Runs inside the transaction opened by the OK handler, which commits on true and rolls back
	 * on false or on an exception. The duplicate test matches poduzece and sifpir only, so the
	 * same code under another year still counts as existing. A duplicate closes both statements,
	 * sounds the error and returns false.
	 */
	private boolean ins_data() {
		try {
			PreparedStatement stmt = con
					.prepareStatement(
							"insert into tpir (   poduzece "
									+ ",   godina   "
									+ ",   sifpir   "
									+ ",   inpr     "
									+ ",   nazpir   "
									+ ",   sifdje   "
									+ ",   sifun1   "
									+ ",   sifun2   "
									+ ",   sifun3   " + ",   sifun4      "

									+ ") values (?,?,?,?,?, ?,?,?,?,?)");
			String sql = "select * from tpir" + " where      poduzece = ?"
					+ " and sifpir   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpir.getText()));
			ResultSet rs = stmt_read.executeQuery();
			// Green is set before the duplicate test so that the later success message is green
			// even if an earlier error turned the label red.
			poruka.setForeground(Color.green.darker());
			if (rs.next()) {
				stmt.close();
				stmt_read.close();
				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}

			// Parameter positions follow the column list of the insert: poduzece, godina, sifpir,
			// inpr, nazpir, sifdje, then sifun1 to sifun4.
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(w_sifpir.getText()));
			stmt.setInt(4, Integer.parseInt(w_inpr.getText()));
			// The trimmed name is passed with limit 30, the same width as the input mask.
			Fun.safeSetString(stmt, 5, w_nazpir.getText().trim(), 30);
			stmt.setInt(6, Integer.parseInt(w_sifdje.getText()));
			stmt.setInt(7, Integer.parseInt(w_sifun1.getText()));
			stmt.setInt(8, Integer.parseInt(w_sifun2.getText()));
			stmt.setInt(9, Integer.parseInt(w_sifun3.getText()));
			stmt.setInt(10, Integer.parseInt(w_sifun4.getText()));

			stmt.executeUpdate(); // Update data
			stmt.close();
			stmt_read.close();
			// The form is cleared and the success text set here, before the caller commits.
			clear_data();
			poruka.setText("Podaci dodani");
			w_sifpir.requestFocus();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * The second parameter means this is not the JVM entry point; a caller with a parent frame
	 * uses it to build and show the form.
	 */
	public static void main(String args[], Ok02p01 prnt) {
		Ok02p01_1 frm = new Ok02p01_1(args, prnt);
		frm.setVisible(true);
	}
}

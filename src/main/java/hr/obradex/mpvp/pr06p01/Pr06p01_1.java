/*
 * Form that collects two dates, two whole-number bounds and a sifprom code. On Štampa it checks
 * the code against table tvrprom and then hands all values to Pr06p01_100.main. The constructor
 * reads settings from IniXml and opens its own connection, which ctrl_sifprom uses. Static main
 * builds one instance, and its main_1 builds and shows a second one. Closing the shown instance
 * calls Pr06p01.pomrefresh() and closes both instances' connections.
 */
package hr.obradex.mpvp.pr06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVpi_Combo;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The ActionListener interface is met by an empty actionPerformed; each button gets its own
 * anonymous listener in the constructor.
 */
public class Pr06p01_1 extends MyJFrame implements ActionListener {
	/**
	 * An integer format with grouping turned off, so 1234 would print as "1234" rather than
	 * "1,234".
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Pr06p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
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
	/**
	 * Replaced by the IniXml option "dateFormat" before the date fields are created, so both date
	 * fields parse and show that pattern.
	 */
	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_izdod;
	public JFormattedTextField w_izddo;
	JFormattedTextField w_sifprom;
	TvrpromVpi_Combo Csifprom;
	public JFrame frame;

	Pr06p01 parent;
	Pr06p01_1 f1;

	public int insert_brojobr = 0;

	final JButton wok;

	/**
	 * args must hold at least seven entries, copied in order into p_poduzece through p_operater; a
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Pr06p01_1(String args[], Pr06p01 prnt) {
		super.setTitle("Probni proizvodni nalog");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		f1 = this;
		parent = prnt;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// Get connections parameters
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// This is read before the date fields are built, because each SimpleDateFormat takes its
		// pattern when it is constructed.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// A failure here leaves con null. ctrl_sifprom then throws NullPointerException inside its
		// own try and returns false, so Štampa does nothing.
		try {
			// Load the database driver
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Get a connection to the database
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// Error connecting to the database
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		setSize(520, 230);
		Fun.center(this);
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Both patterns format whole numbers with at least one digit. The bounds start at 0 and
		// 999999, so by default the range covers every value of up to six digits.
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_izd = new DecimalFormat("#####0");
		//Create the formatted text fields and set their initial values.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumod.setValue(new Date());

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_datumdo.setValue(new Date());

		w_izdod = new JFormattedTextField(f_izd);
		w_izdod.setValue(new Integer(0));

		w_izddo = new JFormattedTextField(f_izd);
		w_izddo.setValue(new Integer(999999));

		w_sifprom = new JFormattedTextField(f_sifprom);
		w_sifprom.setValue(new Integer(0));

		// The combo is built with the w_sifprom field and p_poduzece and is laid out right beside
		// w_sifprom.
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15,p_poduzece);

		//Create the labels, and set which components they label.
		JLabel l_datumod = new JLabel(Fun.Convert("Od  "));
		JLabel l_datumdo = new JLabel(Fun.Convert(" do "));
		JLabel l_izdod = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel l_izddo = new JLabel(Fun.Convert(" do izdatnice "));
		JLabel l_sifprom = new JLabel(Fun.Convert("Za vrstu prometa"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_izdod.setLabelFor(w_izdod);
		l_izddo.setLabelFor(w_izddo);
		l_sifprom.setLabelFor(w_sifprom);

		l_datumod.setToolTipText(Fun.Convert("Od datuma  "));
		l_datumdo.setToolTipText(Fun.Convert("Do datuma  "));
		l_izdod.setToolTipText(Fun.Convert("Od izdatnice  "));
		l_izddo.setToolTipText(Fun.Convert("Do izdatnice  "));
		l_sifprom.setToolTipText(Fun.Convert("Vrsta prometa koja se obradjuje"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_izdod.setColumns(6);
		w_izddo.setColumns(6);
		w_sifprom.setColumns(4);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel(
				"_____________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		linija1 = new JLabel(
				"_____________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());
		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Štampa");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
			}
		});

		wstavka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The par array is filled only when w_datumod is not editable; otherwise the hint
				// message goes into poruka.
				if (!w_datumod.isEditable()) {
					String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Pr06p01_3";
					try {
						// This overwrites the program name placed in par[6] just above, so slot 6
						// ends up holding the operator.
						par[6] = p_operater;
						par[7] = "0";
						par[8] = "";
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					poruka.setText(" ");
				} else {
					poruka
							.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");

				}

			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Of the 13 slots, 0–5 carry the context and 6 the operator (after the overwrite
				// below). Slots 7–8 hold the date texts in dateFormat, 9–10 the bounds and 11
				// sifprom; slot 12 stays "".
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pr06p01_2";
				try {
					par[6] = p_operater;
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_izdod.getText().trim();
					par[10] = w_izddo.getText().trim();
					par[11] = w_sifprom.getText().trim();
					// Pr06p01_100.main runs only when the code exists. Otherwise ctrl_sifprom has
					// already shown its red message and moved focus to w_sifprom, or it has only
					// printed an exception.
					if (ctrl_sifprom()) {
						Pr06p01_100 myprg = new Pr06p01_100();
						myprg.main(par);
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert(" "));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help PDF is helpDirectory/Pr06p01_1.pdf, handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		//		Put everything together
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The form has three label/field rows 15 px apart, starting 70 px from the left. w_datumod
		// and w_izdod align with w_sifprom.left and w_datumdo with w_izddo.left, so the fields
		// line up in columns. Csifprom stretches to w_izddo.right, and the button row starts with
		// wstampa 150 px from the left.
		String[] constraints = {
				"l_datumod.top=form.top+15", "l_datumod.left=form.left+70",
				"w_datumod.top=l_datumod.top", "w_datumod.left=w_sifprom.left",

				"l_datumdo.top=form.top+15", "l_datumdo.left=w_datumod.right+20",
				"w_datumdo.top=l_datumdo.top", "w_datumdo.left=w_izddo.left",

				"l_izdod.top=l_datumod.bottom+15", "l_izdod.left=form.left+70",
				"w_izdod.top=l_izdod.top", "w_izdod.left=w_sifprom.left",

				"l_izddo.top=l_izdod.top", "l_izddo.left=w_izdod.right+20",
				"w_izddo.top=l_izddo.top", "w_izddo.left=l_izddo.right+20",

				"l_sifprom.top=l_izddo.bottom+15",
				"l_sifprom.left=form.left+70", "w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=l_sifprom.right+20", "Csifprom.top=l_sifprom.top",
				"Csifprom.left=w_sifprom.right+20", "Csifprom.right=w_izddo.right",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wstampa.bottom=form.bottom-8", "wstampa.left=form.left+150",
				"wcancel.bottom=wstampa.bottom", "wcancel.top=wstampa.top",
				"wcancel.left=wstampa.right+4", "whelp.bottom=wstampa.bottom",
				"whelp.top=wstampa.top", "whelp.left=wcancel.right+4"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_izdod", l_izdod);
		textControlsPane.add("w_izdod", w_izdod);
		textControlsPane.add("l_izddo", l_izddo);
		textControlsPane.add("w_izddo", w_izddo);
		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		setContentPane(textControlsPane);

	}

	//	Handle action events
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns true when tvrprom has a row for p_poduzece and the number typed in w_sifprom.
	 * p_poduzece is concatenated into the SQL text, while sifprom is bound as a parameter. Text
	 * that is not a number makes Long.parseLong throw; the catch turns that into false with only a
	 * printed trace and no poruka message.
	 */
	public boolean ctrl_sifprom() {
		try {
			String sql = "";
			sql = "select nazprom" + "   from tvrprom"
					+ "  where        poduzece = " + p_poduzece
					+ "   and sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// the traffic type code is bound as a number, not pasted into the query
			stmt_read.setLong(1, Long.parseLong(w_sifprom.getText().trim()));
			ResultSet rs = null;

			rs = stmt_read.executeQuery();
			// For example, sifprom 12 with no matching row for this company shows the red message,
			// moves focus to w_sifprom and returns false.
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra vrste prometa ne postoji !! "));
				w_sifprom.requestFocus();
				return false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Creates and shows a second instance. The close handler closes this instance's con and the
	 * connection of the visible frame.
	 */
	public void main_1(String args[], Pr06p01 prnt) {
		// The new instance opens its own connection in its constructor. Its handler runs on
		// windowClosing, which fires when the user closes the window.
		frame = new Pr06p01_1(args, prnt);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Pr06p01.pomrefresh();
				try {
					// con here belongs to the instance that called main_1. If closing it throws,
					// the shown frame's connection is not closed either, because the exception
					// skips the next statement.
					con.close();
					((Pr06p01_1) frame).con.close();
				} catch (Exception sqle) {
					// Error closing the database connection
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}

	/**
	 * The two-argument signature means the JVM never calls this. Two instances are built and two
	 * connections opened, but only the one created in main_1 is made visible.
	 */
	public static void main(String args[], Pr06p01 prnt) {
		Pr06p01_1 m = new Pr06p01_1(args, prnt);
		m.main_1(args, prnt);
	}
}

/*
 * Runs a Swing window that records the payment date and payment type for an existing purchase
 * document kept as rows of the tprimka table. The constructor reads the company, year and operator
 * context from the arguments, loads settings through IniXml and opens one JDBC connection that
 * every method shares. Leaving the document-number field calls citaj_podatke. It fills the header
 * from the row with redbr 1, totals the row amounts into w_konsum, and unlocks only the payment
 * date and type unless the document is marked as processed. The OK button checks the input with
 * ctrl_all and then writes through ins_data and upd_stavka inside one transaction. Closing the
 * window compares a database total with the entered amount and then closes the connection.
 */
package hr.obradex.ok.ok25p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Pretpor_Combo;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.MaskFormatter;

/**
 * Window for entering payments on expense documents; all query and update methods read their keys
 * from the p_ fields and the w_ text fields, so those fields must be filled before any of them
 * runs.
 */
public class Ok25p02_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Ok25p02_1";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";

	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Processing flag copied from the document row with redbr 1; any value above zero locks the
	 * document against payment changes in citaj_podatke, ins_data and the focus listeners.
	 */
	int p_prenos = 0;
	public int p_brodok = 0;
	public int p_veza = 0;
	public int w_stavka = 0;
	public int wmjezad = 0;
	public String p_datumk = "";
	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";
	// polja na dijalogu
	public JFormattedTextField w_brodok;
	public JFormattedTextField w_datdok;
	public JFormattedTextField w_veza;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifkis;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_prenos;
	public JFormattedTextField w_dokument;
	public JFormattedTextField w_datupl;
	public JFormattedTextField w_tipupl;
	public JFormattedTextField w_iznospdv;
	public JFormattedTextField w_odbipdv;
	public JFormattedTextField w_vrprom;
	public JFormattedTextField w_konsum;
	public JFormattedTextField w_jm;
	public JFrame frame;
	public Tpartner_Combo Csifpart;
	public TartikliNOK_Combo Tsifart;
	public Tkis_Combo Csifkis;
	public Pretpor_Combo Cpretpor;
	Ok25p02_1 f1;
	public int wbrojac = 999;
	public String w_nazart = "";
	public int w_broj_stavke = 0;
	public int insert_brojobr = 0;
	public int w_ispravak = 0;
	/**
	 * The close-time check against the control sum only runs when this is 1; nothing in this class
	 * sets it, so it stays 0 unless outside code assigns it.
	 */
	public int w_dali_konsum = 0;
	final JButton wok;

	String[] titles = { "Red.br", "\u0160ifra", "Naziv artikla", "Koli\u010dina",
			"Cijena" };

	/**
	 * Arguments 0 to 6 are required, because reading a missing one throws before the window is
	 * built; arguments 7 and 8 are optional and preload a document.
	 */
	public Ok25p02_1(String[] args) throws ParseException {
		super.setTitle("Unos uplata rashodi");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Fallback pattern, which the dateFormat setting read below replaces (with this same
		// pattern as its own default).
		dateFormat = "dd/MM/yyyy";
		f1 = this;
		// Anything missing or non-numeric in arguments 7 and 8, including an array index error,
		// resets both values to 0, so no document is preloaded.
		try {
			p_brodok = Integer.parseInt(args[7]);
			p_veza = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			p_brodok = 0;
			p_veza = 0;
		}

		// postavke
		try {
			// Settings must be loaded before the opcije lookups below; if loading fails, only the
			// stack trace is printed and each lookup falls back to its "N/A" default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Help
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		// database
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		
		// Loads the driver class named in the settings and opens the connection used by every
		// query in this window; if this fails, con stays null and later database calls end in
		// their own catch blocks.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		setSize(800, 350);
		Fun.center(this);
		// On close, totals the rows of the current document and compares that total with the
		// amount shown, then closes the shared connection even if the query failed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				double a1 = 0, a2 = 0;
				try {
					// Sums quantity times price without rounding and matches on both brodok and
					// veza, whereas citaj_podatke rounds each row and matches on brodok only.
					String sql = " select    sum(t1.kolicina * t1.cijena) as iznos "
							+ "from tprimka t1  where         t1.poduzece =  ? "
							+ "  and   t1.godina   =  ? "
							+ "  and   t1.brodok   =  ? "
							+ "  and   t1.veza     =  ? ";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
					stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
					stmt_read.setInt(4, Integer.parseInt(w_veza.getText().trim()));
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next()) {
						a2 = rs.getDouble("iznos");
					}
					rs.close();
					stmt_read.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// a1 and a2 are compared as exact doubles, so a 10.00 total matches only when both
				// sides give the identical binary value.
				a1 = MyDouble.parseDouble(w_konsum.getText());
				if ((a1 != a2) && (w_dali_konsum == 1)) {
					Fun.ErrDialog(null,Fun.Convert(
							"Kontrolna suma ne odgovara sumi unešenih stavaka !!"));
				}
				// Closing the connection here ends all database work for this window; no method
				// reopens it.
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		/**************************************************************/

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// formati unosa
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		DecimalFormat f_veza = new DecimalFormat("#######0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifkis = new DecimalFormat("###0");
		DecimalFormat f_redbr = new DecimalFormat("##0");
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		DecimalFormat f_kolicina = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_prenos = new DecimalFormat("0");
		// A mask of ten '*' placeholders accepts any ten characters for the document number; the
		// unit field below uses the same idea with three.
		MaskFormatter f_dokument = new MaskFormatter("**********");
		DecimalFormat f_tipupl = new DecimalFormat("0");
		DecimalFormat f_iznospdv = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_odbipdv = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_vrprom = new DecimalFormat("#0");
		DecimalFormat f_konsum = new DecimalFormat(",###,###,##0.00");
		MaskFormatter f_jm = new MaskFormatter("***");
		/**************************************************************/

		// formatirani tekst
		w_brodok = new JFormattedTextField(f_brdok);
		// Both date fields use the configured pattern; upd_stavka later relies on day, month and
		// year sitting at fixed character positions in this text.
		w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_veza = new JFormattedTextField(f_veza);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifkis = new JFormattedTextField(f_sifkis);
		w_redbr = new JFormattedTextField(f_redbr);
		w_sifart = new JFormattedTextField(f_sifart);
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_cijena = new JFormattedTextField(f_cijena);
		w_prenos = new JFormattedTextField(f_prenos);
		w_dokument = new JFormattedTextField(f_dokument);
		w_datupl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_tipupl = new JFormattedTextField(f_tipupl);
		w_iznospdv = new JFormattedTextField(f_iznospdv);
		w_odbipdv = new JFormattedTextField(f_odbipdv);
		w_vrprom = new JFormattedTextField(f_vrprom);
		w_konsum = new JFormattedTextField(f_konsum);
		w_jm = new JFormattedTextField(f_jm);

		// postavi vrijednosti
		w_brodok.setValue(new Integer(0));
		w_datdok.setValue(new Date());
		w_veza.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_sifkis.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_prenos.setValue(new Integer(0));
		w_dokument.setValue(new String(""));
		w_datupl.setValue(new Date());
		w_tipupl.setValue(new Integer(0));
		w_iznospdv.setValue(new Double(0));
		w_odbipdv.setValue(new Double(0));
		w_vrprom.setValue(new Integer(0));
		w_konsum.setValue(new Double(0));
		w_jm.setValue(new String(""));

		// kontekstni izbor partnera, artikla, isprave i pretporeza
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Tsifart = new TartikliNOK_Combo(w_sifart, 25, p_poduzece, p_godina);
		Csifkis = new Tkis_Combo(w_sifkis, 15, Integer.parseInt(p_poduzece));
		Pretpor_Combo Cpretpor = new Pretpor_Combo(w_vrprom, 25, Integer
				.parseInt(p_poduzece));

		// Labels
		JLabel l_brodok = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_veza = new JLabel(Fun.Convert("Veza"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Dobavljač"));
		JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
		JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
		JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
		JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_iznospdv = new JLabel(Fun.Convert("PDV bez odbitka"));
		JLabel l_odbipdv = new JLabel(Fun.Convert("PDV za odbiti"));
		JLabel l_vrprom = new JLabel(Fun.Convert("Tip predporeza"));
		JLabel l_konsum = new JLabel(Fun.Convert("Iznos"));
		JLabel l_datupl = new JLabel(Fun.Convert("Datum uplate"));
		JLabel l_tipupl = new JLabel(Fun.Convert("Tip uplate"));


		l_brodok.setLabelFor(w_brodok);
		l_datdok.setLabelFor(w_datdok);
		l_veza.setLabelFor(w_veza);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifkis.setLabelFor(w_sifkis);
		l_redbr.setLabelFor(w_redbr);
		l_sifart.setLabelFor(w_sifart);
		l_kolicina.setLabelFor(w_kolicina);
		l_cijena.setLabelFor(w_cijena);
		l_dokument.setLabelFor(w_dokument);
		l_iznospdv.setLabelFor(w_iznospdv);
		l_odbipdv.setLabelFor(w_odbipdv);
		l_vrprom.setLabelFor(w_vrprom);
		l_konsum.setLabelFor(w_konsum);
		l_datupl.setLabelFor(w_datupl);
		l_tipupl.setLabelFor(w_tipupl);
		

		w_brodok.setToolTipText(Fun.Convert("Redni broj"));
		w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_veza.setToolTipText(Fun.Convert("Veza"));
		w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
		w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_sifart.setToolTipText(Fun.Convert("Artikal"));
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_iznospdv.setToolTipText(Fun.Convert("PDV bez odbitka"));
		w_odbipdv.setToolTipText(Fun.Convert("PDV za odbiti"));
		w_vrprom.setToolTipText(Fun.Convert("Tip predporeza"));
		w_konsum.setToolTipText(Fun.Convert("Ukupan iznos"));
		w_jm.setToolTipText(Fun.Convert("Jedinica mjere"));
		w_datupl.setToolTipText(Fun.Convert("Datum uplate"));
		w_tipupl.setToolTipText(Fun.Convert("Tip uplate mož 1-Gotovina, 2-žiro račun, 3-U naravi"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		
		// The link number is display-only; its focus listener below moves focus on instead of
		// letting the user stay there.
		w_veza.setEditable(false);
		w_brodok.setColumns(5);
		w_datdok.setColumns(6);
		w_veza.setColumns(6);
		w_sifpart.setColumns(5);
		w_sifkis.setColumns(3);
		w_redbr.setColumns(3);
		w_sifart.setColumns(5);
		w_kolicina.setColumns(7);
		w_cijena.setColumns(7);
		w_dokument.setColumns(8);
		w_iznospdv.setColumns(8);
		w_odbipdv.setColumns(8);
		w_vrprom.setColumns(1);
		w_konsum.setColumns(10);
		w_jm.setColumns(3);
		w_datupl.setColumns(6);
		w_tipupl.setColumns(1);

		// Status line under the form; green marks success and red marks errors, and most methods
		// reset its colour before writing.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel(
				"_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		linija1 = new JLabel(
				"_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());

		// listeners
		w_brodok.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				int pom = 0;

				// The text comes from an integer pattern without grouping, so a plain number such
				// as 125 parses directly; text that is not a number throws here and the lookup
				// does not run.
				pom = Integer.parseInt(w_brodok.getText().trim());
				if (pom == 0) {
					w_brodok.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText("Da unesemo za početak broj dokumenta ??");
				} else {
					// citaj_podatke returns false when the document is already processed or when
					// the query throws, so the message depends on p_prenos.
					if (citaj_podatke()) {
						w_datupl.requestFocus();
					} else {
						if (p_prenos > 0) {
							poruka.setForeground(Color.red);
							poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
						} else {
							poruka.setText(Fun.Convert("Dokument ne postoji ! "));
						}
					}
				}
			}
		});
		// Focus that lands on the read-only link field is redirected: to the payment date for an
		// unprocessed document, otherwise back to the document number.
		w_veza.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				if (p_prenos == 0) {
					w_datupl.requestFocus();
				} else {
					w_brodok.requestFocus();
				}
			}
		});

		JPanel textControlsPane = new JPanel();
		/*************************************/
		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("Štampa");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O); // Alt-O
		wispravak.setMnemonic(KeyEvent.VK_I); // Alt-I
		wbrisanje.setMnemonic(KeyEvent.VK_B); // Alt-B
		wstampa.setMnemonic(KeyEvent.VK_P); // Alt-P
		wcancel.setMnemonic(KeyEvent.VK_C); // Alt-C
		whelp.setMnemonic(KeyEvent.VK_H); // Alt-H

		// Validates the input, then runs the update as a single transaction: a false result from
		// ins_data is turned into an exception so that it takes the same rollback path as an SQL
		// error.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					poruka.setText(" ");

					try {
						// Auto-commit is turned off so that the update in upd_stavka can be
						// committed or rolled back as a whole.
						con.setAutoCommit(false);
						if (!ins_data()) {
							throw new Exception(" Greska kod dodavanja  !!");
						}
						;
						con.commit();
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						} catch (Exception e1) {
						}
					}
					;
					// Auto-commit is restored after both the commit path and the rollback path, so
					// later reads in this window run normally again.
					try {
						con.setAutoCommit(true);
					} catch (Exception e1) {
					}
					;
				}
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
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// Opens the PDF named after w_prghelp in the help directory, for example
		// helpDirectory/Ok25p02_1.pdf, through Fun.run.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// NAPOMENE
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		/*************************************/
		
		// Layout
		String[] constraints = { "l_brodok.top=form.top+15",
				"l_brodok.left=linija.left", "w_brodok.top=l_brodok.top",
				"w_brodok.left=w_dokument.left", "l_veza.top=l_brodok.top",
				"l_veza.left=l_datdok.left", "w_veza.top=l_veza.top",
				"w_veza.left=w_datdok.left", "linija1.top=l_brodok.bottom",
				"linija1.hcenter=form.hcenter",
				"l_dokument.top=linija1.bottom+10",
				"l_dokument.left=linija1.left",
				"w_dokument.top=l_dokument.top",
				"w_dokument.left=l_dokument.right+20",
				"l_datdok.top=l_dokument.top",
				"l_datdok.left=w_dokument.right+20",
				"w_datdok.top=l_dokument.top",
				"w_datdok.left=l_datdok.right+20", "l_sifpart.top=l_datdok.bottom+10",
				"l_sifpart.left=linija1.left", "w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=w_dokument.left", "Csifpart.top=l_sifpart.top",
				"Csifpart.right=w_datdok.right", "l_sifkis.top=l_sifpart.bottom+10",
				"l_sifkis.left=linija1.left", "w_sifkis.top=l_sifkis.top",
				"w_sifkis.left=w_dokument.left", "Csifkis.top=l_sifkis.top",
				"Csifkis.right=w_datdok.right",
				"l_vrprom.top=l_sifkis.bottom+10", "l_vrprom.left=linija1.left",
				"w_vrprom.top=l_vrprom.top", "w_vrprom.left=w_dokument.left",
				"Cpretpor.top=l_vrprom.top", "Cpretpor.right=w_datdok.right",
				"l_konsum.top=l_vrprom.top",
				"l_konsum.right=w_konsum.left-20",
				"w_konsum.top=l_konsum.top",
				"w_konsum.right=linija1.right",
				"l_odbipdv.top=l_konsum.bottom+10",
				"l_odbipdv.left=linija1.left", "w_odbipdv.top=l_odbipdv.top",
				"w_odbipdv.left=w_dokument.left", "l_iznospdv.top=l_odbipdv.top",
				"l_iznospdv.left=w_odbipdv.right+15",
				"w_iznospdv.top=l_iznospdv.top",
				"w_iznospdv.right=w_datdok.right",
				"linija.top=l_odbipdv.bottom", "linija.hcenter=form.hcenter",
				"l_datupl.top=linija.top+30",
				"l_datupl.left=linija.left", "w_datupl.top=l_datupl.top",
				"w_datupl.left=w_odbipdv.left", "l_tipupl.top=l_datupl.top",
				"l_tipupl.left=l_iznospdv.left",
				"w_tipupl.top=l_datupl.top",
				"w_tipupl.left=w_iznospdv.left",
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", "wok.left=form.left+300",
				"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+4" };

		// The constraint strings are passed to the layout when it is created, and the panel then
		// uses this layout for all the components added below.
		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false); // Show layout grid?
		textControlsPane.setLayout(mfm); // Needed!
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// Stick em all on the frame
		textControlsPane.add("l_brodok", l_brodok);
		textControlsPane.add("w_brodok", w_brodok);
		textControlsPane.add("l_veza", l_veza);
		textControlsPane.add("w_veza", w_veza);
		

		textControlsPane.add("l_dokument", l_dokument);
		textControlsPane.add("w_dokument", w_dokument);
		textControlsPane.add("l_datdok", l_datdok);
		textControlsPane.add("w_datdok", w_datdok);
		
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_sifkis", l_sifkis);
		textControlsPane.add("w_sifkis", w_sifkis);
		textControlsPane.add("Csifkis", Csifkis);		
		
		textControlsPane.add("l_konsum", l_konsum);
		textControlsPane.add("w_konsum", w_konsum);
		textControlsPane.add("l_odbipdv", l_odbipdv);
		textControlsPane.add("w_odbipdv", w_odbipdv);
		textControlsPane.add("l_iznospdv", l_iznospdv);
		textControlsPane.add("w_iznospdv", w_iznospdv);
		textControlsPane.add("l_vrprom", l_vrprom);
		textControlsPane.add("w_vrprom", w_vrprom);
		textControlsPane.add("Cpretpor", Cpretpor);		
		
		textControlsPane.add("linija", linija);
		textControlsPane.add("linija1", linija1);
		textControlsPane.add("l_datupl", l_datupl);
		textControlsPane.add("w_datupl", w_datupl);
		textControlsPane.add("l_tipupl", l_tipupl);
		textControlsPane.add("w_tipupl", w_tipupl);
		
		textControlsPane.add("por", por);
		
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
		// With a preloaded document number from the arguments, the fields are filled right away
		// instead of waiting for the document-number focus listener.
		if (p_brodok > 0) {
			w_brodok.setValue(new Integer(p_brodok));
			w_veza.setValue(new Integer(p_veza));
			citaj_podatke();
		}
	}

	/**
	 * Required by the ActionListener interface; each button built in the constructor has its own
	 * anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns the form to its start state: defaults in every field, only the document number
	 * editable, combos enabled and focus on the document number.
	 */
	private boolean clear_data() {
		// postavi vrijednosti
		w_brodok.setValue(new Integer(0));
		w_datdok.setValue(new Date());
		w_veza.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_sifkis.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0));
		w_cijena.setValue(new Double(0));
		w_prenos.setValue(new Integer(0));
		w_dokument.setValue(new String(""));
		w_datupl.setValue(new Date());
		w_tipupl.setValue(new Integer(0));
		w_iznospdv.setValue(new Double(0));
		w_odbipdv.setValue(new Double(0));
		w_vrprom.setValue(new Integer(0));
		w_konsum.setValue(new Double(0));
		w_jm.setValue(new String(""));

		// Only the document number is editable so that the user must load a document before
		// changing the payment fields.
		w_brodok.setEditable(true);
		w_dokument.setEditable(false);
		w_datdok.setEditable(false);
		w_sifpart.setEditable(false);
		w_sifkis.setEditable(false);
		w_odbipdv.setEditable(false);
		w_iznospdv.setEditable(false);
		w_vrprom.setEditable(false);
		w_konsum.setEditable(false);
		w_tipupl.setEditable(false);
		w_datupl.setEditable(false);

		Csifpart.getComponent(0).setEnabled(true);
		Csifkis.getComponent(0).setEnabled(true);

		// Resetting the flag matters because citaj_podatke only overwrites it when a row with
		// redbr 1 exists, so a locked state would otherwise carry over to the next lookup.
		p_prenos = 0;
		poruka.setText(" ");
		w_brodok.requestFocus();
		return (true);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which takes focus to the
	 * offending field and shows a message: document number present, partner exists, accounting
	 * document type exists, tax type 1 to 4, payment type 1 to 3.
	 */
	private boolean ctrl_all() {
		if ((w_dokument.getText().trim().compareTo("") == 0)) {
			w_dokument.requestFocus();
			poruka.setText(Fun.Convert("Unos  je obavezan ! "));
			return false;
		}
		if (!ctrl_partner()) {
			return (false);
		}
		if (!ctrl_kis()) {
			return (false);
		}
		// The tax type read back from the loaded document must lie between 1 and 4; for example,
		// the default 0 fails.
		int ppp = Integer.parseInt(w_vrprom.getText().trim());
		if ( ppp < 1 || ppp > 4  ) {
			w_vrprom.requestFocus();
			poruka.setText(Fun.Convert("Može samo 1,2,3 ili 4 ! "));
			return false;
		}
		// The payment type starts at 0 after a load or a clear, so the user must enter 1, 2 or 3
		// before OK can save.
		ppp = Integer.parseInt(w_tipupl.getText().trim());
		if ( ppp < 1 || ppp > 3  ) {
			w_tipupl.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Tip uplate mož 1-Gotovina, 2-žiro račun, 3-U naravi"));
			return false;
		}
		
		return (true);
	}

	/**
	 * True only when a tpartner row exists for the entered code within the current company; an SQL
	 * or parse error also gives false, with the error only printed.
	 */
	private boolean ctrl_partner() {
		try {
			String sql = " select * from tpartner  where sifpart  = ? "
					+ "  and  poduzece = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same check as ctrl_partner, done against the tkis table for the accounting document code; an
	 * exception also gives false.
	 */
	private boolean ctrl_kis() {
		try {
			String sql = " select * from tkis  where sifkis = ? "
					+ "  and  poduzece = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifkis.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next()) {
				w_sifkis.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Refuses to save a processed document, otherwise runs the update; on success it locks the
	 * header fields and the first child component of each combo, then moves focus to the payment
	 * date.
	 */
	private boolean ins_data() {
		try {
			// Repeats the processed check from citaj_podatke, so a save is refused even if the
			// lock on the fields was bypassed.
			if (p_prenos > 0) {
				w_tipupl.setEditable(false);
				w_datupl.setEditable(false);
				poruka.setForeground(Color.red);
				poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
				return false;
			}

			// A false result here makes the OK handler roll back the transaction.
			if (!upd_stavka()) {
				return (false);
			} else {
				w_dokument.setEditable(false);
				w_datdok.setEditable(false);
				w_sifpart.setEditable(false);
				w_sifkis.setEditable(false);
				w_konsum.setEditable(false);
				w_odbipdv.setEditable(false);
				w_iznospdv.setEditable(false);
				w_vrprom.setEditable(false);
				Csifpart.getComponent(0).setEnabled(false);
				Csifkis.getComponent(0).setEnabled(false);
				
				w_datupl.requestFocus();
				return (true);
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the payment date and type onto every tprimka row with this company, year and document
	 * number, so all items of the document get the same values.
	 */
	private boolean upd_stavka() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update  tprimka set  datupl = ?  , tipupl = ?    "
							+ "where             poduzece =  ? "
							+ "  and   godina   =  ? "
							+ "  AND   brodok   =  ? ");
			// Key parameters 3 to 5 are bound first; parameters 1 and 2 are set after the date
			// conversion, which can still abort the method.
			stmt.setInt(3, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(4, Integer.parseInt(p_godina.trim()));
			stmt.setInt(5, Integer.parseInt(w_brodok.getText().trim()));
			// The date text is cut by position: characters 0 to 1 are the day, 3 to 4 the month
			// and 6 onward the year, rebuilt as year-month-day for java.sql.Date.valueOf. The
			// separator characters are ignored, so only the positions must match.
			try {
				// datum uplate iz oblika dd?MM?yyyy u yyyy-MM-dd
				String ddd = w_datupl.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				stmt.setDate(1, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}
			// The payment type has already been checked to be 1 to 3 by ctrl_all before this runs
			// from the OK button.
			stmt.setInt(2, (Integer.parseInt(w_tipupl.getText().trim())));
			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Loads all rows of the document ordered by item number, joined to tartikli_ok for the article
	 * name and unit. The header fields come from row 1 and the total comes from every row. A
	 * document number with no rows still returns true, with the total at 0 and the header fields
	 * unchanged.
	 */
	private boolean citaj_podatke() {
		try {
			String sql = " select    "
					+ "t1.veza     ,   t1.datdok   ,   t1.sifpart  ,   t1.sifkis   ,   "
					+ "t1.redbr    ,   t1.sifart   ,   t1.kolicina ,   t1.cijena   ,   "
					+ "t1.prenos   ,   t1.dokument ,   t1.datupl   ,   t1.tipupl   ,   "
					+ "t1.iznospdv ,   t1.odbipdv  ,   t1.vrprom   ,   t2.nazart   ,   "
					+ "t2.jmjere      "
					+ "from tprimka t1  left join tartikli_ok t2 on              t1.poduzece =  "
					+ "t2.poduzece         and  t1.sifart   =  t2.sifart   "
					+ "where         t1.poduzece =  ? "
					+ "  and   t1.godina   =  ? "
					+ "  and   t1.brodok   =  ? "
					+ " order by t1.redbr asc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_brodok.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The payment fields are reset before the loop so that a document whose row 1 has no
			// payment data does not show values left from the previous document.
			double pom_sum = 0;
			w_datupl.setValue(new Date());
			w_tipupl.setValue(new Integer(0));
			while (rs.next()) {
				w_broj_stavke = rs.getInt("redbr");
				// Only the row with redbr 1 supplies the header; the later rows contribute only to
				// the total.
				if (w_broj_stavke == 1) {
					w_veza.setValue(new Integer(rs.getInt("veza")));
					w_dokument.setValue(new String((rs.getString("dokument"))));
					try {
						SimpleDateFormat datpom = new SimpleDateFormat(
						"yyyy-MM-dd");
						w_datdok.setValue(datpom.parse(rs.getString("datdok")));
					}
					catch (Exception sqlf) {
						w_datdok.setValue(new Date());
					}
					w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
					w_sifkis.setValue(new Integer(rs.getInt("sifkis")));
					w_odbipdv.setValue(new Double(rs
							.getDouble("odbipdv")));
					w_iznospdv.setValue(new Double(rs
							.getDouble("iznospdv")));
					w_vrprom.setValue(new Integer(rs
							.getInt("vrprom")));
					
					
					try {
						SimpleDateFormat datpom = new SimpleDateFormat(
						"yyyy-MM-dd");
						w_datupl.setValue(datpom.parse(rs.getString("datupl")));
					}
					catch (Exception sqlf) {
						w_datupl.setValue(new Date());
					}
					
					w_tipupl.setValue(new Integer(rs.getInt("tipupl")));

					
					// The processed flag is taken from row 1 and decides below whether the payment
					// fields stay editable.
					p_prenos = rs.getInt("prenos");
				}
				;
				// Each row's price times quantity goes through Fun.round with 2 before being
				// added; for example, rows 3 x 2.50 and 2 x 1.25 give 7.50 + 2.50 = 10.00.
				pom_sum += Fun.round(rs.getDouble("cijena")
						* rs.getDouble("kolicina"), 2);
			}
			;
			w_konsum.setValue(new Double(pom_sum));
			// After a load, only the payment date and payment type are left open for input; every
			// header field and both combos are locked.
			w_brodok.setEditable(false);
			w_dokument.setEditable(false);
			w_datdok.setEditable(false);
			w_sifpart.setEditable(false);
			w_sifkis.setEditable(false);
			w_odbipdv.setEditable(false);
			w_iznospdv.setEditable(false);
			w_vrprom.setEditable(false);
			w_konsum.setEditable(false);
			w_tipupl.setEditable(true);
			w_datupl.setEditable(true);

			Csifpart.getComponent(0).setEnabled(false);
			Csifkis.getComponent(0).setEnabled(false);

			// A processed document locks the payment fields again and returns false, which makes
			// the focus listener show the "already processed" message.
			if (p_prenos > 0) {
				w_datupl.setEditable(false);
				w_tipupl.setEditable(false);
				poruka.setForeground(Color.red);
				poruka.setText("Dokument je prošo obradu i ne može se mijenjati !!!");
				return false;
			}
			w_datupl.requestFocus();
			rs.close();
			stmt_read.close();
			return (true);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Table cell renderer that right-aligns numbers and formats them with the given DecimalFormat
	 * pattern.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * Null shows as an empty cell; any other value must be a Double, because the cast throws
		 * for other types.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter
					.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Builds a new window from the same arguments, stores it in frame and shows it.
	 */
	public void main_1(String[] args) throws ParseException {
		frame = new Ok25p02_1(args);
		frame.setVisible(true);
	}

	/* Main method - to invoke Ok25p02_1 AS APPLICATION */

	public static void main(String[] args) throws ParseException {
		// Entry point: builds an instance from the command-line arguments, which need at least
		// seven values, and then calls main_1 on it.
		Ok25p02_1 m = new Ok25p02_1(args);
		m.main_1(args);
	} // main
}

/*
 * Shows and edits the header of one existing document stored as rows of tizdap_ok, keyed by
 * company, year, brodok and veza, with its lines listed in a read-only table. The constructor
 * reads settings through IniXml, opens the JDBC connection `con` that every method shares, builds
 * the formatted fields, lookup combos and an XmFormLayout form, and loads the document through
 * citaj_podatke when a document number is passed in. OK runs ctrl_all and then upd_stavka inside
 * one transaction, writing the header columns onto every row of the document. Ispravak must come
 * before Brisanje: citaj_stavku loads the selected line into the line fields, and brisi_stavku
 * then deletes that line and renumbers the rest. Closing the window calls Ok25p03.pomrefresh and
 * closes `con`.
 */
package hr.obradex.ok.ok25p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOkrac_Combo;
import hr.obradex.util.Tjelo_Combo;
import hr.obradex.util.Tkis_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Ok25p03_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ok25p03_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings filled from IniXml in the constructor; a missing key leaves the text "N/A",
	 * which then fails at driver loading or connecting.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	/**
	 * The single connection used by every query here. It is opened in the constructor and closed
	 * in windowClosing. OK and Brisanje switch it to manual commit only for the span of their
	 * update, then set auto-commit back.
	 */
	public Connection con;

	/**
	 * Context passed in args[0] to args[6]; p_poduzece and p_godina are pasted as text into every
	 * SQL where clause, so they must hold numeric text.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Key of the document being edited, from args[7] and args[8]; when p_brodok is above 0 the
	 * constructor loads that document, and citaj_podatke and citaj_stavku filter on these values
	 * rather than on the w_brodok and w_veza fields.
	 */
	public int p_brodok = 0;
	public int p_veza = 0;

	public int w_stavka = 0;
	public int wmjezad = 0;
	public String p_datumk = "";



	String stdateFormat = "dd.MM.yyyy";

	public static JComponent p_artikal;
	JLabel poruka, linija, linija1;
	public String werrmsg = "";
	public JFormattedTextField w_brodok;
	public JFormattedTextField w_datdok;
	public JFormattedTextField w_datusl;
	public JFormattedTextField w_veza;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifkis;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_prenos;
	public JFormattedTextField w_dokument;
	public final JFormattedTextField w_tip;
	public JFormattedTextField w_izjava;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_virman;
	public JFormattedTextField w_jm;
	public final JTextArea w_komentar;
	public JFrame frame;
	public final JButton wkomentar;

	public Tpartner_Combo Csifpart;
	public Tjelo_Combo Tsifart;
	public Tkis_Combo Csifkis;
	public Tvrplac_Combo Cvrplac;
	public TipOkrac_Combo Ctip;

	Ok25p03 parent;
	Ok25p03_2 f1;


	private JTable jt;
	/**
	 * Fixed row count of the line table; getFileStats, citaj_broj_stavke and clear_table all loop
	 * to it, and citaj_podatke writes line redbr into row redbr-1, so line numbers must stay
	 * within 1..999.
	 */
	public int wbrojac = 999;

	public String w_nazart = "";
	/**
	 * Line number in use: after citaj_podatke it is the last redbr plus one, after citaj_stavku it
	 * is the redbr of the selected row, and brisi_stavku deletes the line with this number, which
	 * is why Ispravak must run before Brisanje.
	 */
	public int w_broj_stavke = 0;
	public int insert_brojobr = 0;
	/**
	 * Set to 1 by citaj_stavku once a line is loaded for editing, and back to 0 by brisi_stavku
	 * and clear_table.
	 */
	public int w_ispravak = 0;
	/**
	 * Filled by read_chk from column 5 of the tchk row for this program; stays 0 when no such row
	 * exists.
	 */
	public int w_dali_konsum = 0;

	final JButton wok;
	final JButton wbrisanje;

	/**
	 * Five table column headers; their count fixes the table's column count, so the extra slots
	 * that getFileStats allocates per row are not shown.
	 */
	String[] titles = { "Red.br", "Šifra", "Naziv artikla", "Količina", "Cijena" };

	/**
	 * args holds company, level, warehouse, shop, year, status and operator in slots 0 to 6, and
	 * the document number and link number in slots 7 and 8; prnt is the calling list window.
	 */
	public Ok25p03_2(String args[], Ok25p03 prnt) throws ParseException {
		super.setTitle(Fun.Convert("Ispravak glave Računa"));

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		dateFormat = "dd/MM/yyyy";

		f1 = this;
		parent = prnt;

		// Both numbers fall back to 0 if either one fails; for example, with only seven args the
		// index error is caught here, so no document is loaded and the form opens empty.
		try {
			p_brodok = Integer.parseInt(args[7]);
			p_veza = Integer.parseInt(args[8]);
		} catch (Exception ep) {
			p_brodok = 0;
			p_veza = 0;
		}

		// A failure to load the settings is only printed; the get calls below then return their
		// defaults.
		try {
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {

			String databaseDriverName = dbDriver;

			// Loads the configured driver class by name before DriverManager opens the connection;
			// on failure `con` stays null, and each query method below catches the resulting
			// exception and returns false.
			Class.forName(databaseDriverName).newInstance();


			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// read_chk needs `con`, so it has to run after the connection is opened; it only sets
		// w_dali_konsum, so it does not depend on the fields built below.
		read_chk();
		setSize(800, 600);
		Fun.center(this);

		// On close the parent list is refreshed through the static Ok25p03.pomrefresh before the
		// shared connection is closed.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Ok25p03.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// The integer patterns show a bare number without grouping, so 0 is shown as "0"; the
		// value set on each field further down decides the value type the formatter works with.
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		DecimalFormat f_veza = new DecimalFormat("#######0");
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifkis = new DecimalFormat("###0");
		DecimalFormat f_redbr = new DecimalFormat("##0");
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		// Quantity and price show grouping and two decimals with the default locale's symbols; for
		// example 1234.5 is shown as 1,234.50 in a locale that groups with commas.
		DecimalFormat f_kolicina = new DecimalFormat(",###,###,##0.00");
		DecimalFormat f_cijena = new DecimalFormat(",###,###,##0.00");
		// Each asterisk in a MaskFormatter accepts any one character, so the document number takes
		// exactly ten characters and the unit field three.
		MaskFormatter f_dokument = new MaskFormatter("**********");
		DecimalFormat f_tip = new DecimalFormat("0");
		MaskFormatter f_jm = new MaskFormatter("***");

		w_brodok = new JFormattedTextField(f_brdok);
		w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datusl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_veza = new JFormattedTextField(f_veza);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifkis = new JFormattedTextField(f_sifkis);
		w_redbr = new JFormattedTextField(f_redbr);
		w_sifart = new JFormattedTextField(f_sifart);
		w_kolicina = new JFormattedTextField(f_kolicina);
		w_cijena = new JFormattedTextField(f_cijena);
		w_dokument = new JFormattedTextField(f_dokument);
		w_tip = new JFormattedTextField(f_tip);
		w_izjava = new JFormattedTextField(w_izjava);
		w_dvo = new JFormattedTextField(w_dokument);
		w_virman = new JFormattedTextField(w_virman);
		w_jm = new JFormattedTextField(f_jm);

		// Initial values give each field its value type (Integer, Date, Double or String);
		// upd_stavka later reads the fields back through getText and parses that text.
		w_brodok.setValue(new Integer(0));
		w_datdok.setValue(new Date());
		w_datusl.setValue(new Date());
		w_veza.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		w_sifkis.setValue(new Integer(0));
		w_redbr.setValue(new Integer(0));
		w_sifart.setValue(new Integer(0));
		w_kolicina.setValue(new Double(0.00));
		w_cijena.setValue(new Double(0.00));
		w_dokument.setValue(new String(""));
		w_tip.setValue(new Integer(0));
		w_izjava.setValue(new String(""));
		w_dvo.setValue(new Integer(0));
		w_virman.setValue(new String(""));
		w_jm.setValue(new String(""));

		// Free-text comment written to the komentar column by upd_stavka, filled by citaj_podatke
		// and handed to Ok25p03_komentar, which receives this same JTextArea.
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");

		// Each lookup combo is built around the code field it is placed next to, with a width and
		// the company code; the article combo also gets the year.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Tsifart = new Tjelo_Combo(w_sifart, 25, p_poduzece, p_godina);
		Csifkis = new Tkis_Combo(w_sifkis, 15, Integer.parseInt(p_poduzece));
		Cvrplac = new Tvrplac_Combo(w_virman, 15, args[0]);
		Ctip = new TipOkrac_Combo(w_tip, 15);

		JLabel l_brodok = new JLabel(Fun.Convert("Redni broj"));
		JLabel l_datdok = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_datusl = new JLabel(Fun.Convert("Datum usluge"));
		JLabel l_veza = new JLabel(Fun.Convert("Veza"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Kupac"));
		JLabel l_sifkis = new JLabel(Fun.Convert("K. isprava"));
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br."));
		JLabel l_sifart = new JLabel(Fun.Convert("Artikal"));
		JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
		JLabel l_cijena = new JLabel(Fun.Convert("Cijena"));
		JLabel l_dokument = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_tip = new JLabel(Fun.Convert("Tip"));
		JLabel l_izjava = new JLabel(Fun.Convert("Izjava"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_virman = new JLabel(Fun.Convert("Način plaćanja"));

		l_brodok.setLabelFor(w_brodok);
		l_datdok.setLabelFor(w_datdok);
		l_datusl.setLabelFor(w_datusl);
		l_veza.setLabelFor(w_veza);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifkis.setLabelFor(w_sifkis);
		l_redbr.setLabelFor(w_redbr);
		l_sifart.setLabelFor(w_sifart);
		l_kolicina.setLabelFor(w_kolicina);
		l_cijena.setLabelFor(w_cijena);
		l_dokument.setLabelFor(w_dokument);
		l_tip.setLabelFor(w_tip);
		l_izjava.setLabelFor(w_dokument);
		l_dvo.setLabelFor(w_dokument);
		l_virman.setLabelFor(w_dokument);

		w_brodok.setToolTipText(Fun.Convert("Redni broj"));
		w_datdok.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_datusl.setToolTipText(Fun.Convert("Datum usluge"));
		w_veza.setToolTipText(Fun.Convert("Veza"));
		w_sifpart.setToolTipText(Fun.Convert("Kupac"));
		w_sifkis.setToolTipText(Fun.Convert("K. isprava"));
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_sifart.setToolTipText(Fun.Convert("Artikal"));
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_dokument.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_tip.setToolTipText(Fun.Convert("Tip"));
		w_izjava.setToolTipText(Fun.Convert("Izjava"));
		w_dvo.setToolTipText(Fun.Convert("Rok plaćanja"));
		w_virman.setToolTipText(Fun.Convert("Način plaćanja"));

		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// The unit field and the document key fields are read-only, because brodok and veza pick
		// the rows that upd_stavka and brisi_stavku change.
		w_jm.setEditable(false);

		w_brodok.setEditable(false);
		w_veza.setEditable(false);

		w_brodok.setColumns(5);
		w_datdok.setColumns(6);
		w_datusl.setColumns(6);
		w_veza.setColumns(6);
		w_sifpart.setColumns(5);
		w_sifkis.setColumns(3);
		w_redbr.setColumns(3);
		w_sifart.setColumns(5);
		w_kolicina.setColumns(5);
		w_cijena.setColumns(7);
		w_dokument.setColumns(8);
		w_tip.setColumns(1);
		w_izjava.setColumns(42);
		w_dvo.setColumns(3);
		w_virman.setColumns(8);
		w_jm.setColumns(3);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		linija1 = new JLabel(
				"_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// When a document is loaded, focus arriving on the read-only number field moves on to the
		// document-number field; the link field always passes focus on, so tabbing skips both key
		// fields.
		w_brodok.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if (p_brodok > 0) {
					w_dokument.requestFocus();
				}
			}
		});

		w_veza.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				w_dokument.requestFocus();
			}
		});

		w_jm.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
			}
		});

		// The table is filled with 999 blank rows up front and never edited by the user;
		// citaj_podatke and clear_table write into it with setValueAt.
		Object[][] stats = getFileStats();

		jt = new JTable(stats, titles) {
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Only single-cell selection is allowed; getSelectedRow still returns the row of the
		// selected cell, which Ispravak passes to citaj_stavku.
		jt.setSelectionBackground(new java.awt.Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// With auto-resize off, the preferred widths add up to 770 pixels, and the scroll pane
		// scrolls sideways when the form is narrower.
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(100);
		jt.getColumnModel().getColumn(2).setPreferredWidth(370);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);

		// Quantity and price cells go through DecimalRenderer with two decimals, so 2.5 is shown
		// as 2.50; these columns must therefore hold Double values.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(new DecimalRenderer(kune));

		JScrollPane jsp = new JScrollPane(jt);
		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		final JButton wispravak = new JButton("Ispravak");
		wbrisanje = new JButton("Brisanje");
		final JButton wstavka = new JButton("Stavka");
		final JButton wstampa = new JButton("Štampa Memo.");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wkomentar = new JButton(Fun.Convert("Unos komentara"));

		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wkomentar.setMnemonic(KeyEvent.VK_K);

		// OK first validates through ctrl_all, which sets its own message on failure. The update
		// then runs with auto-commit off, and a false from ins_data is turned into an exception so
		// that the catch rolls back and shows the message in an error dialog. Auto-commit is set
		// back to true on both paths.
		wok.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				if (ctrl_all() == false) {
					return;
				}

				poruka.setText(" ");
				try {
					con.setAutoCommit(false);
					bb: {

						if (ins_data() == false) {
							throw new Exception(" Greska kod dodavanja  !!");
						}

					}
					con.commit();

				} catch (Exception sqle) {

					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
					}
				}
				try {
					con.setAutoCommit(true);
				} catch (Exception e1) {
				}

			}
		});

		// Ispravak sends the selected table row to citaj_stavku. If nothing is selected,
		// getSelectedRow returns -1 and a prompt is shown instead.
		wispravak.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				int yk = jt.getSelectedRow();

				try {

					if (yk > -1) {
						citaj_stavku(yk);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Brisanje needs a line loaded by Ispravak, because only citaj_stavku puts a non-zero
		// article code in w_sifart. After a yes in Fun.DaNeDialog, brisi_stavku runs in a
		// transaction built like the one for OK, and the parent list is refreshed only after the
		// commit.
		wbrisanje.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");

				try {

					// Text that does not parse as an integer throws NumberFormatException, which
					// the outer catch only prints.
					if (Integer.parseInt(w_sifart.getText().trim()) == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
					} else {

						if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")) == true) {


							try {
								con.setAutoCommit(false);

								if (brisi_stavku() == false) {
									throw new Exception(" Greska kod brisanje  !!");
								}

								con.commit();
								if (parent != null) {
									Ok25p03.pomrefresh();
								}

							} catch (Exception sqle) {

								try {
									con.rollback();
									con.setAutoCommit(true);
									System.out.println("rollback");
									Fun.ErrDialog(null, sqle.getLocalizedMessage());
								} catch (Exception e1) {
								}
							}
							try {
								con.setAutoCommit(true);
							} catch (Exception e1) {
							}
						}

					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wstavka.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");

				if (w_veza.isEditable()) {
					poruka.setText(" Prije ispravka bilo bi poželjno unesti temeljnicu ! ");
				} else {

					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;

					par[6] = "Ok25p03_3";
					try {

						par[6] = p_operater;

						par[7] = "0";

						par[8] = "";

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));

					} catch (Exception ep) {
						ep.printStackTrace();
					}


					poruka.setText(" ");
				}
			}

		});

		// Prints the current document. The parameter array holds the context in slots 0 to 5, the
		// operator in 6, "0" in 7, the document number in both 8 and 10, "1" in 9, and empty slots
		// 11 and 12; for document 42, slots 8 and 10 are both "42".
		wstampa.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Ok25p03_31";
				try {

					par[6] = p_operater;

					par[7] = "0";
					par[8] = w_brodok.getText().trim();
					par[9] = "1";
					par[10] = w_brodok.getText().trim();

					// A document number of 0 means nothing is loaded, so the report is not started
					// and a prompt is shown instead.
					if (Integer.parseInt(w_brodok.getText().trim()) == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("A da prvo napravimo dokument??"));
					} else {
						Ok25p03_31.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		// Opens the help PDF through Fun.run; with helpDirectory set to /help the path is
		// /help/Ok25p03_2.pdf.
		whelp.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {

					Fun.run(ppp);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// Opens the comment editor on the shared w_komentar area; text entered there is saved to
		// the database only by the next OK.
		wkomentar.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;

				par[6] = "Vp04p01_komentar";

				try {

					par[6] = p_operater;

					par[7] = "0";
					par[8] = "0";
					Ok25p03_komentar.main(par, w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Losing focus from the price field clicks OK, which runs the full validation and header
		// update.
		w_cijena.addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		});

		// Single-cell panel holding the status line poruka, which every check and update writes
		// to.
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));


		// Each constraint reads "name.edge=other.edge+offset"; the names must match exactly the
		// names given to textControlsPane.add below, and form refers to the panel itself.
		String[] constraints = { "l_brodok.top=form.top+15",
				"l_brodok.left=linija.left",

				"w_brodok.top=l_brodok.top",
				"w_brodok.left=w_dokument.left",


				"l_veza.top=l_brodok.top",
				"l_veza.left=l_datdok.left",

				"w_veza.top=l_veza.top",
				"w_veza.left=w_datdok.left",


				"linija1.top=l_brodok.bottom",
				"linija1.hcenter=form.hcenter",

				"l_dokument.top=linija1.bottom+10",
				"l_dokument.left=linija1.left",
				"w_dokument.top=l_dokument.top",
				"w_dokument.left=l_dokument.right+20",

				"l_datdok.top=l_dokument.top",
				"l_datdok.left=w_dokument.right+20",
				"w_datdok.top=l_dokument.top",
				"w_datdok.left=l_datdok.right+20",

				"l_datusl.top=l_dokument.top",
				"l_datusl.left=w_datdok.right+140",
				"w_datusl.top=l_dokument.top",
				"w_datusl.left=l_datusl.right+20",



				"l_sifpart.top=l_datdok.bottom+10",
				"l_sifpart.left=linija1.left",
				"w_sifpart.top=l_sifpart.top",
				"w_sifpart.left=w_dokument.left",
				"Csifpart.top=l_sifpart.top",
				"Csifpart.right=w_datdok.right",

				"l_sifkis.top=l_sifpart.bottom+10",
				"l_sifkis.left=linija1.left",
				"w_sifkis.top=l_sifkis.top",
				"w_sifkis.left=w_dokument.left",
				"Csifkis.top=l_sifkis.top",
				"Csifkis.right=w_datdok.right",

				"l_virman.top=l_sifkis.bottom+10",
				"l_virman.left=linija1.left",
				"w_virman.top=l_virman.top",
				"w_virman.left=w_dokument.left",
				"Cvrplac.top=l_virman.top",
				"Cvrplac.left=w_virman.right+20",



				"l_dvo.top=l_sifkis.bottom+10",
				"l_dvo.left=Cvrplac.right+20",
				"w_dvo.top=l_virman.top",
				"w_dvo.left=l_dvo.right+20",

				"l_izjava.top=l_virman.bottom+10",
				"l_izjava.left=linija1.left",
				"w_izjava.top=l_izjava.top",
				"w_izjava.left=w_dokument.left",

				"wkomentar.top=l_izjava.top",
				"wkomentar.right=linija.right",

				"linija.top=l_izjava.bottom",
				"linija.hcenter=form.hcenter",

				"l_sifart.top=linija.top+30",
				"l_sifart.left=linija.left",
				"w_sifart.top=l_sifart.bottom+10",
				"w_sifart.left=linija.left",
				"Tsifart.top=w_sifart.top",
				"Tsifart.left=w_sifart.right+5",
				"w_jm.top=w_sifart.top",
				"w_jm.left=Tsifart.right+5",

				"l_tip.top=l_sifart.top",
				"l_tip.left=Ctip.left",
				"Ctip.top=w_sifart.top",
				"Ctip.left=w_jm.right+10",

				"l_kolicina.top=l_sifart.top",
				"l_kolicina.left=w_kolicina.left",
				"w_kolicina.top=w_sifart.top",
				"w_kolicina.left=Ctip.right+10",

				"l_cijena.top=l_sifart.top",
				"l_cijena.left=w_kolicina.right+10",
				"w_cijena.top=w_sifart.top",
				"w_cijena.left=l_cijena.left",

				"jsp.top=w_sifart.bottom+20",
				"jsp.left=form.left",
				"jsp.right=form.right",


				"jsp.bottom=por.top-10",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+100",

				"wispravak.bottom=form.bottom-8",
				"wispravak.top=wok.top",
				"wispravak.left=wok.right+4",

				"wbrisanje.bottom=form.bottom-8",
				"wbrisanje.top=wok.top",
				"wbrisanje.left=wispravak.right+4",

				"wstampa.bottom=form.bottom-8",
				"wstampa.top=wbrisanje.top",
				"wstampa.left=wbrisanje.right+4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wstampa.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"



		};

		// The layout applies the constraint strings; debug output is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);



		textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

		// These names are the keys used in the constraint strings above.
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

		textControlsPane.add("l_virman", l_virman);
		textControlsPane.add("w_virman", w_virman);
		textControlsPane.add("Cvrplac", Cvrplac);

		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);

		textControlsPane.add("l_izjava", l_izjava);
		textControlsPane.add("w_izjava", w_izjava);

		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("Ctip", Ctip);
		textControlsPane.add("wkomentar", wkomentar);

		textControlsPane.add("l_datusl", l_datusl);
		textControlsPane.add("w_datusl", w_datusl);

		textControlsPane.add("linija", linija);
		textControlsPane.add("linija1", linija1);

		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("w_sifart", w_sifart);
		textControlsPane.add("Tsifart", Tsifart);
		textControlsPane.add("w_jm", w_jm);

		textControlsPane.add("l_kolicina", l_kolicina);
		textControlsPane.add("w_kolicina", w_kolicina);
		textControlsPane.add("l_cijena", l_cijena);
		textControlsPane.add("w_cijena", w_cijena);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);

		setContentPane(textControlsPane);

		// Finds the first empty table row; on the fresh blank table column 0 of row 0 holds "",
		// which does not parse, so w_broj_stavke becomes 1. When a document is loaded next,
		// citaj_podatke replaces that value.
		citaj_broj_stavke();

		if (p_brodok > 0) {
			w_brodok.setValue(new Integer(p_brodok));
			w_veza.setValue(new Integer(p_veza));

			citaj_podatke();

		}

	}


	/**
	 * Required by ActionListener; each button has its own listener, so this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Runs the checks in order and stops at the first one that fails; each failing check sets its
	 * own focus and message. The document number must not be blank, the partner and the accounting
	 * document type must exist for the company, and the payment method is checked only when its
	 * text parses to a positive integer.
	 */
	private boolean ctrl_all() {


		if (w_dokument.getText().trim().compareTo("") == 0) {
			w_dokument.requestFocus();
			poruka.setText(Fun.Convert("Unos  je obavezan ! "));
			return false;
		}

		if (ctrl_partner() == false) {
			return false;
		}


		if (ctrl_kis() == false) {
			return false;
		}

		// For example, "3" is looked up in tvrplac. Text that is not a number, such as a name put
		// there by an earlier read_sifplac, parses to 0 and skips the lookup.
		int ppp = w_virman.getText().trim().length();

		if (ppp > 0) {

			int ppp1 = 0;
			try {
				ppp1 = Integer.parseInt(w_virman.getText().trim());
			} catch (Exception e) {
			}

			if (ppp1 > 0) {
				if (read_sifplac() == false) {
					return false;
				}
			}
		}


		return true;
	}

	/**
	 * Looks up the payment code in w_virman for the company. If it is found, the field value is
	 * replaced by the name from nazplac, so the text that upd_stavka then writes to the virman
	 * column is that name. If no row is found, focus moves to the field, a message is shown and
	 * false is returned.
	 */
	private boolean read_sifplac() {
		Statement stmt_read;
		try {
			String sql = " select nazplac from tvrplac                "
					+ " where         poduzece = " + p_poduzece
					+ "   and  sifplac  = " + w_virman.getText().trim();
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				w_virman.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta plaćanja ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_virman.setValue(rs.getString("nazplac"));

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
	 * Returns true only if a tpartner row exists for the entered partner code and the company. The
	 * field text is pasted into the SQL as it stands, and any query error prints the trace and
	 * returns false without changing poruka.
	 */
	private boolean ctrl_partner() {
		Statement stmt_read;
		try {
			String sql = " select poduzece from tpartner      "
					+ " where sifpart  = " + w_sifpart.getText()
					+ "  and  poduzece = " + p_poduzece;

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				w_sifpart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Same existence check as ctrl_partner, against tkis for the entered accounting document code
	 * and the company.
	 */
	private boolean ctrl_kis() {
		Statement stmt_read;
		try {
			String sql = " select poduzece from tkis      "
					+ " where sifkis = " + w_sifkis.getText()
					+ "  and  poduzece = " + p_poduzece;

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				w_sifkis.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Knjigovodstvena isprava ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			} else {
				rs.close();
				stmt_read.close();
				return true;
			}

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Wraps upd_stavka and returns focus to the document-number field after a successful update.
	 * The caller turns a false result into a rollback.
	 */
	private boolean ins_data() {

		try {
			if (upd_stavka() == false) {
				return false;
			}

			w_dokument.requestFocus();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Writes the nine header values onto every row of the document, because the where clause has
	 * no redbr. The key values come from the w_brodok and w_veza text. Any failure in parsing or
	 * conversion returns false, so that OK rolls back.
	 */
	private boolean upd_stavka() {
		try {

			PreparedStatement stmt = con.prepareStatement(
					"update  tizdap_ok "
							+ " set  "
							+ "  sifpart  =? , "
							+ "  sifkis   =? , "
							+ "  dokument =? , "
							+ "  datdok   =? , "
							+ "  izjava   =? , "
							+ "  dvo      =? , "
							+ "  virman   =? , "
							+ "  komentar =? , "
							+ "  datusl   =?   "

							+ " where                "
							+ "   poduzece =  " + p_poduzece
							+ "  and   godina   =  " + p_godina
							+ "  AND   brodok   =  " + w_brodok.getText()
							+ "  AND   veza     =  " + w_veza.getText()
			);
			stmt.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_sifkis.getText().trim()));
			stmt.setString(3, w_dokument.getText());

			// Rebuilds an ISO date from text positions: characters 0-1 as the day, 3-4 as the
			// month and 6 onward as the year, so DD/MM/YYYY becomes YYYY-MM-DD for
			// java.sql.Date.valueOf. A configured dateFormat with another layout makes this throw
			// and the update return false.
			try {
				String ddd = w_datdok.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}

			stmt.setString(5, w_izjava.getText());
			// Blank or non-numeric text in the payment-term field throws here and is caught below,
			// so the update returns false.
			stmt.setInt(6, Integer.parseInt(w_dvo.getText().trim()));
			stmt.setString(7, w_virman.getText());
			stmt.setString(8, w_komentar.getText());

			try {
				String ddd = w_datusl.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;

				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));

			} catch (Exception sqlf) {
				System.out.println(sqlf);
				return false;
			}


			stmt.executeUpdate();
			stmt.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean brisi_stavku() {


		try {
			PreparedStatement stmt = con.prepareStatement(
					"delete from tizdap_ok    "
							+ " where             "
							+ "   poduzece =  " + p_poduzece
							+ "  and   godina   =  " + p_godina
							+ "  AND   brodok   =  " + w_brodok.getText()
							+ "  AND   veza     =  " + w_veza.getText()
							+ "  AND   redbr    =  " + w_broj_stavke);
			stmt.executeUpdate();
			stmt.close();

			stmt = con.prepareStatement(
					"update tizdap_ok   "
							+ " set redbr = redbr - 1 "
							+ " where             "
							+ "   poduzece =  " + p_poduzece
							+ "  and   godina   =  " + p_godina
							+ "  AND   brodok   =  " + w_brodok.getText()
							+ "  AND   veza     =  " + w_veza.getText()
							+ "  AND   redbr    >  " + w_broj_stavke);
			stmt.executeUpdate();
			stmt.close();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");

			// Clears the table so that the shorter reloaded list leaves no line from before the
			// delete in its last row.
			clear_table();

			// Header fields and their combos are locked after a delete, while the article field is
			// opened for a new entry.
			w_dokument.setEditable(false);
			w_datdok.setEditable(false);
			w_datusl.setEditable(false);
			w_sifpart.setEditable(false);
			w_sifkis.setEditable(false);
			Csifpart.getComponent(0).setEnabled(false);
			Csifkis.getComponent(0).setEnabled(false);

			w_sifart.setValue(new Integer(0));
			w_kolicina.setValue(new Double(0.00));
			w_cijena.setValue(new Double(0.00));

			w_nazart = "";

			w_sifart.setEditable(true);
			Tsifart.getComponent(0).setEnabled(true);
			w_ispravak = 0;

			// Reloads the document from the database using p_brodok and p_veza, which also sets
			// w_broj_stavke back to the last line number plus one.
			citaj_podatke();
			w_sifart.requestFocus();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Reads every row of the document in redbr order, with the article name and unit from tjelo
	 * through a left join on company, article code and year. Header fields are filled only from
	 * the row with redbr 1. Each row is written to table row redbr-1, and prenos is taken from the
	 * last row read.
	 */
	private boolean citaj_podatke() {
		Statement stmt_read;
		try {
			String sql = " select    t1.datdok   ,   t1.datusl   ,   t1.sifpart  ,   t1.sifkis   ,   t1.redbr    ,   t1.sifart   ,   t1.kolicina ,   t1.cijena   ,   t1.prenos   ,   t1.dokument ,   t1.virman   ,   t1.dvo      ,   t1.izjava   ,   t1.komentar ,   t1.dokument ,   t1.tip      ,   t2.nazjel as nazart   ,   t2.jm     as jmjere      "
					+ "from tizdap_ok t1  "
					+ "left join tjelo t2 on              "
					+ "t1.poduzece =  t2.poduzece         "
					+ "and  t1.sifart   =  t2.sifjel           "
					+ "and  t1.godina   =  t2.godina    "
					+ "where         t1.poduzece =  " + p_poduzece
					+ "  and   t1.godina   =  " + p_godina
					+ "  and   t1.brodok   =  " + p_brodok
					+ "  and   t1.veza     =  " + p_veza
					+ " order by t1.redbr asc";
			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			int p_prenos = 0;
			double pom_sum = 0;
			// w_broj_stavke is not reset before the loop, so when no rows match it ends as its
			// earlier value plus one.
			while (rs.next()) {

				w_broj_stavke = rs.getInt("redbr");

				if (w_broj_stavke == 1) {
					w_dokument.setValue(new String(rs.getString("dokument")));

					try {

						// The database dates are read as yyyy-MM-dd text and parsed into Date
						// values for the fields, which then show them in the configured format.
						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
						w_datdok.setValue(datpom.parse(rs.getString("datdok")));

					} catch (Exception sqlf) {
						w_datdok = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}
					w_sifpart.setValue(new Integer(rs.getInt("sifpart")));
					w_sifkis.setValue(new Integer(rs.getInt("sifkis")));
					w_dvo.setValue(new Integer(rs.getInt("dvo")));
					w_virman.setValue(new String(rs.getString("virman")));
					w_izjava.setValue(new String(rs.getString("izjava")));
					w_komentar.setText(new String(Fun.myGetString(rs, "komentar")));
					try {

						SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
						// When the service date read through Fun.myGetString is empty, the
						// document date is shown as the service date.
						if (Fun.myGetString(rs, "datusl").compareTo("") == 0) {
							w_datusl.setValue(datpom.parse(rs.getString("datdok")));
						} else {
							w_datusl.setValue(datpom.parse(rs.getString("datusl")));
						}

					} catch (Exception sqlf) {
						w_datusl = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}

				}

				jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke - 1, 0);
				jt.setValueAt(new Integer(rs.getInt("sifart")), w_broj_stavke - 1, 1);
				jt.setValueAt(new String(rs.getString("nazart")), w_broj_stavke - 1, 2);
				jt.setValueAt(new Double(rs.getDouble("kolicina")), w_broj_stavke - 1, 3);
				jt.setValueAt(new Double(rs.getDouble("cijena")), w_broj_stavke - 1, 4);

				// Adds each line total rounded to two places through Fun.round, so quantity 2 at
				// price 1.5 adds 3.00.
				pom_sum = pom_sum + Fun.round((rs.getDouble("cijena") * rs.getDouble("kolicina")), 2);
				p_prenos = rs.getInt("prenos");

			}


			// After loading, the line fields and their combos are locked and cleared, so only the
			// header can be changed here.
			w_sifart.setEditable(false);
			w_kolicina.setEditable(false);
			w_cijena.setEditable(false);
			Ctip.getComponent(0).setEnabled(false);
			Tsifart.getComponent(0).setEnabled(false);

			w_sifart.setValue(new Integer(0));
			w_kolicina.setValue(new Double(0.00));
			w_cijena.setValue(new Double(0.00));

			w_nazart = "";

			w_broj_stavke++;

			w_dokument.requestFocus();

			// A positive prenos on the last row read marks the document as already processed.
			// Every field is made read-only, OK and Brisanje are disabled, and false is returned.
			if (p_prenos > 0) {

				w_dokument.setEditable(false);
				w_datdok.setEditable(false);
				w_datusl.setEditable(false);
				w_sifpart.setEditable(false);
				w_sifkis.setEditable(false);
				w_virman.setEditable(false);
				w_izjava.setEditable(false);
				w_komentar.setEditable(false);
				w_dvo.setEditable(false);

				w_sifart.setEditable(false);
				w_kolicina.setEditable(false);
				w_cijena.setEditable(false);
				poruka.setForeground(Color.red);
				wok.setEnabled(false);
				wbrisanje.setEnabled(false);
				poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");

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
	 * Takes a table row index, reads that row's line number from column 0, queries the matching
	 * line, and fills the article, quantity, price and type fields. For a blank row column 0 holds
	 * "", the parse throws, the outer catch returns false, and w_broj_stavke keeps its earlier
	 * value.
	 */
	private boolean citaj_stavku(int p_bst) {
		Statement stmt_read;
		try {
			int i = 0;
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_broj_stavke = i;

			try {
				String sql = " select    t1.sifart   ,   t1.kolicina ,   t1.cijena   ,   t1.tip      ,   t2.nazjel as nazart   ,   t2.jm     as jmjere      "
						+ "from tizdap_ok t1  "
						+ "left join tjelo t2 on              "
						+ "t1.poduzece =  t2.poduzece         "
						+ "and  t1.sifart   =  t2.sifjel          "
						+ "and  t1.godina   =  t2.godina   "
						+ "where         t1.poduzece =  " + p_poduzece
						+ "  and   t1.godina   =  " + p_godina
						+ "  and   t1.brodok   =  " + p_brodok
						+ "  and   t1.veza     =  " + p_veza
						+ "  and   t1.redbr    =  " + w_broj_stavke;
				stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				if (rs.next()) {

					i = Integer.parseInt(jt.getValueAt(p_bst, 1).toString());
					w_sifart.setValue(new Integer(rs.getInt("sifart")));
					w_kolicina.setValue(new Double(rs.getDouble("kolicina")));
					w_cijena.setValue(new Double(rs.getDouble("cijena")));
					w_tip.setValue(new Integer(rs.getInt("tip")));

				}

				rs.close();
				stmt_read.close();

			} catch (Exception sqle) {
				w_sifart.setEditable(false);
				w_kolicina.setEditable(false);
				w_cijena.setEditable(false);
				poruka.setForeground(Color.red);
				poruka.setText("Greška kod čitanja stavke !!!");
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

			}

			// The article code stays read-only while a line is being edited; its non-zero value is
			// what allows Brisanje.
			w_sifart.setEditable(false);

			Ctip.getComponent(0).requestFocus();
			w_ispravak = 1;

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	/**
	 * Builds the 999 blank rows behind the table. Columns 0 to 2 hold empty strings and columns 3
	 * and 4 hold Double zero, so that DecimalRenderer can cast them. The extra slots in each row
	 * are cut off when the table model sizes rows to the five titles.
	 */
	private Object[][] getFileStats() {

		Object[][] results = new Object[wbrojac][8];

		int i = 0;
		double a = 0;

		for (i = 0; i < wbrojac; i++) {
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = new Double(a);
			results[i][4] = new Double(a);
		}

		return results;

	}

	/**
	 * Right-aligned renderer that formats numeric cells with the given DecimalFormat. Cell values
	 * must be Double or null, because anything else fails the cast in setValue.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		/**
		 * Builds the formatter from a pattern and uses the other constructor.
		 */
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * A null cell is shown as blank text.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Reads the tchk rows for the company and this program's name, ordered by the first three
	 * columns. Only the first row is used: its column 5 is parsed as an integer into
	 * w_dali_konsum. Errors are printed, and the method always returns true.
	 */
	private boolean read_chk() {
		Statement stmt_read;
		try {
			String sql = ("select * from tchk "
					+ " where  poduzece     = " + p_poduzece
					+ " and program  = 'Ok25p03_2' "
					+ " order by 1,2,3 ");

			stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {
				w_dali_konsum = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Sets w_broj_stavke to one plus the index of the first row whose column 0 does not parse to a
	 * non-zero integer. For example, rows 0 and 1 holding 1 and 2 and row 2 blank give 3. If all
	 * 999 rows are filled, it stays 0.
	 */
	private boolean citaj_broj_stavke() {

		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;

		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());
			} catch (Exception sqle) {
				ipart = 0;
			}

			if (ipart == 0) {
				w_broj_stavke = i + 1;
				break;
			}

		}

		poruka.setText(Fun.Convert(" "));

		return true;
	}

	/**
	 * Blanks columns 0 to 2 and zeroes the quantity column in every row, and resets the line
	 * counter and the edit flag.
	 */
	private boolean clear_table() {

		int i = 0;
		w_broj_stavke = 0;
		w_ispravak = 0;

		for (i = 0; i < wbrojac; i++) {
			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt(new Double(0.00), i, 3);

		}

		return true;
	}

	/**
	 * Opens a second window for the same arguments and keeps it in frame; it needs an existing
	 * instance to call it on.
	 */
	public void main_1(String args[], Ok25p03 prnt) throws ParseException {

		frame = new Ok25p03_2(args, prnt);
		frame.setVisible(true);

	}

	/**
	 * Entry point used by the calling list window: builds the form for the given args and parent
	 * and shows it.
	 */
	public static void main(String[] args, Ok25p03 prnt) throws ParseException {

		Ok25p03_2 m = new Ok25p03_2(args, prnt);
		m.setVisible(true);
	}

}

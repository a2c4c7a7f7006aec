/*
 * Edits one posting scheme stored in table tshema_mp_gk for a given poduzece and godina, always
 * restricted to ozkni = 1, as a Swing form above a read-only table of the scheme's rows. The
 * constructor loads settings through IniXml, opens the JDBC connection con, reads the konto length
 * setting, builds the form, and fills the table. The JTable is the in-memory list of rows: a blank
 * cell in column 0 marks a free slot, and citaj_broj_stavke scans it to choose the next redbr. OK
 * runs ctrl_all and then ins_data in one transaction; ins_data inserts or updates depending on
 * w_ispravak, which citaj_stavku sets when a row is loaded through Ispravak. Brisanje deletes the
 * loaded row, renumbers the later rows, and reloads the table.
 */
package hr.obradex.mpvp.mp71p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MpShema_Combo;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every button gets its own anonymous listener in the constructor, so the class-level
 * actionPerformed below does nothing.
 */
public class Mp71p01_1 extends MyJFrame implements java.awt.event.ActionListener {

	// -- sta se ispisuje na obrascu :
	private NumberFormat cijeli_brojevi;

	/**
	 * The help button opens helpDirectory + "/" + w_prghelp + ".pdf", so this value must match the
	 * help file's base name.
	 */
	public String w_prghelp = "Mp71p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * The four db fields feed Class.forName and DriverManager.getConnection in the constructor. A
	 * missing key becomes "N/A", opening fails, the exception is printed, and con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// --- program :
	public Connection con; // globalna konekcija

	/**
	 * The p_ values come from args[0] to args[6] in constructor order and are passed on unchanged
	 * to the helper programs started by the Test and Kopiraj buttons.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Parsed from args[7], and 0 when that argument is missing or not a number. A value above 0
	 * opens an existing scheme: the scheme fields are locked and citaj_broj_sheme does not propose
	 * a new code.
	 */
	public int p_shema = 0;
	public int w_stavka = 0;
	public int wmjezad = 0;
	public String p_datumk = ""; // datum knjizenja

	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	// --- postavke :

	public int w_konto8 = 0;

	/**
	 * Filled by ctrl_konto from tkontpl.nazkon and written by ins_data into table column 2. It is
	 * cleared when the konto is not found.
	 */
	public String w_konto_naziv = "";
	/**
	 * Status line: red text for validation or selection errors, dark green for success. Most
	 * actions clear it to a single space first.
	 */
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nazpod;
	public JFormattedTextField w_sifras;
	public JFormattedTextField w_nazivs;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_dali_rj;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_formula;
	int w_ozkni = 1;
	public JFormattedTextField w_shema;
	/**
	 * Entered once per scheme. ins_sat stores it in the vrprom column of each row it inserts,
	 * while upd_sat leaves it unchanged. citaj_podatke reloads it from the first row returned.
	 */
	public JFormattedTextField w_vrprom;

	public JFrame frame;

	public MpShema_Combo Cshema;
	public Tkontpl_Combo Ckontpl;

	Mp71p01 parent;
	/**
	 * Holds this frame so the anonymous listeners can pass it to Mp71p01_4.main and
	 * Mp71p01_7.main.
	 */
	Mp71p01_1 f1;
	private JTable jt;

	// --- table :
	public int wbrojac = 999;
	/**
	 * One-based position of the table slot that the next save writes to; the row index used is
	 * w_broj_stavke - 1. citaj_broj_stavke recomputes it.
	 */
	public int w_broj_stavke = 0;
	public int i_ozv = 0;
	public int insert_brojobr = 0;
	/**
	 * 1 after citaj_stavku has loaded a row for editing. ins_data then updates instead of
	 * inserting. upd_sat, ins_data and clear_table reset it to 0.
	 */
	public int w_ispravak = 0;
	final JButton wok;

	/**
	 * Seven visible columns. The loaders fill columns 0 to 5; column 6 is only ever set to an
	 * empty string, by getFileStats and clear_table.
	 */
	String[] titles = { "Red.br", "Konto", "Naziv konta", "Da li rj", "Strana", "Formula","Sif.prom"};

	/**
	 * Expects at least seven args, with args[0] numeric; a non-numeric company makes the Integer
	 * conversions below throw. ParseException comes from the MaskFormatter masks.
	 */
	public Mp71p01_1(String[] args, Mp71p01 prnt) throws ParseException {

		super.setTitle("Unos formula za automatsko knji\u017eenje MP u GK");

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
			p_shema = Integer.parseInt(args[7]);
		} catch (Exception ep) {
			p_shema = 0;
		}
		System.out.println("p_shema=" + p_shema);

		// ----------------------------------------------------------------
		// -- read ini directory : ------------------------------------
		// ----------------------------------------------------------------
		try {

			// Loads the settings that IniXml.opcije is read from. A failure is only printed, and
			// the gets below then return their defaults.
			IniXml.IniXml();

		} catch (Exception ep) {

			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// ----------------------------------------------------------------
		// -- open database : -----------------------------------------
		// ----------------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings so that DriverManager can find it for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run before the konto mask is built below, because w_konto8 decides whether the
		// konto field takes 8 or 6 characters.
		read_chk_konto();
		// ----------------------------------------------------------------
		// -- screen setup : ------------------------------------------
		// ----------------------------------------------------------------

		setSize(800, 600);
		Fun.center(this);

		// -postavljanje pattern za brojeve :---------------------------
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// -maskica za format screena:----------------------------------
		DecimalFormat f_poduzece = new DecimalFormat("###0");
		// A mask of '*' accepts any character in each position. A MaskFormatter pads unused
		// positions with its placeholder, which is a space by default, so the code trims getText()
		// results from masked fields before testing or storing them.
		MaskFormatter f_nazpod = new MaskFormatter("****************************************");
		DecimalFormat f_sifras = new DecimalFormat("###0");
		MaskFormatter f_nazivs = new MaskFormatter("****************************************");
		DecimalFormat f_redbr = new DecimalFormat("##0");
		DecimalFormat f_dali_rj = new DecimalFormat("0");
		DecimalFormat f_oznaka = new DecimalFormat("0");
		MaskFormatter f_konto = new MaskFormatter("********");
		// w_konto8 == 0 means a 6-character konto: the mask shrinks, and ctrl_konto, ins_sat and
		// upd_sat append "00" before using the konto with the database.
		if (w_konto8 == 0)
			f_konto = new MaskFormatter("******");
		MaskFormatter f_shema = new MaskFormatter("****************************************");

		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nazpod = new JFormattedTextField(f_nazpod);
		w_sifras = new JFormattedTextField(f_sifras);
		w_nazivs = new JFormattedTextField(f_nazivs);
		w_redbr = new JFormattedTextField(f_redbr);
		w_konto = new JFormattedTextField(f_konto);
		w_dali_rj = new JFormattedTextField(f_dali_rj);
		w_oznaka = new JFormattedTextField(f_oznaka);
		// No formatter, so the formula is free text of any length. Its only check is that it is
		// not blank, in ctrl_all.
		w_formula = new JFormattedTextField();
		w_shema = new JFormattedTextField(f_shema);

		w_poduzece.setValue(new Integer(p_poduzece));
		w_nazpod.setValue(new String(""));
		w_sifras.setValue(new Integer(0));
		w_nazivs.setValue(new String(""));
		w_redbr.setValue(new Integer(0));
		w_konto.setValue(new String(""));
		w_dali_rj.setValue(new Integer(0));
		// The oznaka field starts at 0, which ctrl_all rejects, so 1 or 2 must be typed for every
		// row.
		w_oznaka.setValue(new Integer(0));
		w_formula.setValue(new String(""));
		w_shema.setValue(new String(""));

		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Cshema = new MpShema_Combo(w_formula, 15, Integer.parseInt(p_poduzece));

		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
		JLabel l_nazpod = new JLabel(Fun.Convert(""));
		JLabel l_sifras = new JLabel(Fun.Convert("\u0160ifra sheme "));
		JLabel l_nazivs = new JLabel(Fun.Convert("Naziv sheme"));
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_dali_rj = new JLabel(Fun.Convert("Da li RJ"));
		JLabel l_oznaka = new JLabel(Fun.Convert("Dug/Pot"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));

		l_poduzece.setLabelFor(w_poduzece);
		l_nazpod.setLabelFor(w_poduzece);
		l_sifras.setLabelFor(w_sifras);
		l_nazivs.setLabelFor(w_nazivs);
		l_redbr.setLabelFor(w_redbr);
		l_konto.setLabelFor(w_konto);
		l_dali_rj.setLabelFor(w_dali_rj);
		l_oznaka.setLabelFor(w_oznaka);
		l_formula.setLabelFor(w_formula);

		w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
		w_nazpod.setToolTipText(Fun.Convert(""));
		w_sifras.setToolTipText(Fun.Convert("\u0160ifra sheme knji\u017eenja"));
		w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knji\u017eenja"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
		w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potra\u017eno"));
		w_formula.setToolTipText(Fun.Convert("Formula"));

		w_vrprom = new JFormattedTextField(f_shema);
		w_vrprom.setValue(new String(""));
		JLabel l_vrprom = new JLabel(Fun.Convert("Vrste prometa:"));
		w_vrprom.setToolTipText(Fun.Convert("Vrste prometa iz maloprodaje koje obuhvaća formula 10,20,30 "));
		w_vrprom.setColumns(20);

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

		// An existing scheme's code, name and vrprom are fixed. Because w_nazivs is then not
		// editable, ctrl_sifras accepts a code that already exists in the database.
		w_sifras.setValue(new Integer(p_shema));
		if (p_shema > 0) {
			w_sifras.setEditable(false);
			w_nazivs.setEditable(false);
			w_vrprom.setEditable(false);
		}
		// redbr comes from citaj_broj_stavke and dali_rj from tkontpl through ctrl_konto, so
		// neither is typed by hand.
		w_poduzece.setEditable(false);
		w_nazpod.setEditable(false);
		w_redbr.setEditable(false);
		w_dali_rj.setEditable(false);

		w_poduzece.setColumns(2);
		w_nazpod.setColumns(20);
		w_sifras.setColumns(3);
		w_nazivs.setColumns(40);
		w_redbr.setColumns(2);
		w_konto.setColumns(5);
		w_dali_rj.setColumns(1);
		w_oznaka.setColumns(1);
		w_formula.setColumns(20);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		linija1 = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// w_poduzece is read-only, so gaining focus just passes it on: to the konto of an existing
		// scheme, or to the scheme code for a new one.
		w_poduzece.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				if (p_shema > 0)
					w_konto.requestFocus();
				else
					w_sifras.requestFocus();
			}
		});

		// Leaving the code field runs ctrl_sifras, which also copies the name of a matching scheme
		// into w_nazivs. On failure, focus is pulled back.
		w_sifras.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				System.out.println("-sifra sheme lost");

				if (!ctrl_sifras())
					w_sifras.requestFocus();
			}
		});
		// Checks the code again on entry to the name field, so the code check cannot be skipped by
		// moving focus straight into the name.
		w_nazivs.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				System.out.println("-nazivs gained");

				if (!ctrl_sifras())
					w_sifras.requestFocus();
			}
		});
		// A second listener on the same field. On exit it checks the code first and then that the
		// name is not blank, sending focus to whichever field failed.
		w_nazivs.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				System.out.println("-sifra sheme");

				if (!ctrl_sifras())
					w_sifras.requestFocus();
				else if (!ctrl_nazivs())
					w_nazivs.requestFocus();
			}
		});

		// The row number is computed, so focus moves straight on to the konto.
		w_redbr.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				w_konto.requestFocus();
			}
		});
		// w_dali_rj is read-only and acts as a checkpoint after the konto. Reaching it runs
		// ctrl_konto, which fills dali_rj from the kontni plan, then moves on to oznaka, or back
		// to konto if the check fails.
		w_dali_rj.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				System.out.println("-sifra sheme");

				if (!ctrl_konto())
					w_konto.requestFocus();
				else
					w_oznaka.requestFocus();

			}
		});

		// ----------------------------------------------------------------
		// -- table pane : --------------------------------------------
		// ----------------------------------------------------------------
		Object[][] stats = getFileStats();

		// Cells are never edited in place; values reach the table only through setValueAt in the
		// load and save methods.
		jt = new JTable(stats, titles) {

			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off the preferred widths below are kept. Their total of 1220 is wider
		// than the 800-pixel frame, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		// Only single cells are selected. getSelectedRow, used by Ispravak, still reports the row
		// of the selected cell.
		jt.setCellSelectionEnabled(true);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Applies the multi-line header renderer to every column.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);

		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(400);
		jt.getColumnModel().getColumn(6).setPreferredWidth(200);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(centar);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(centar);

		JScrollPane jsp = new JScrollPane(jt);

		// ----------------------------------------------------------------
		// -- Buttons pane : ------------------------------------------
		// ----------------------------------------------------------------

		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstavka = new JButton("Stavka");
		JButton wstampa = new JButton("\u0160tampa");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wtest = new JButton(Fun.Convert("Test"));
		JButton wkopiraj = new JButton(Fun.Convert("Kopiraj iz"));
		JButton wkopirajp = new JButton(Fun.Convert("Kopi god.-1"));

		// set shourtcut keys :

		wok.setMnemonic((int) 'O');
		wispravak.setMnemonic((int) 'I');
		wbrisanje.setMnemonic((int) 'B');
		wstampa.setMnemonic((int) 'P');
		wcancel.setMnemonic((int) 'C');
		whelp.setMnemonic((int) 'H');
		wtest.setMnemonic((int) 'T');
		wkopiraj.setMnemonic((int) 'K');
		wkopirajp.setMnemonic((int) 'G');

		// Validates the whole form before anything is written. Only when ctrl_all passes does the
		// save run, with auto-commit off, so the read and write inside ins_data commit or roll
		// back together.
		wok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				System.out.println("ok-1");
				if (ctrl_all()) {
					poruka.setText(" ");
					System.out.println("ok-2");
					try {
						con.setAutoCommit(false);

						// A false result from ins_data is turned into an exception so that it goes
						// through the same rollback and error dialog as an SQL failure.
						if (!ins_data())
							throw new Exception(" Greska kod dodavanja  !!");

						con.commit();

					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1) {
							;
						}

						System.out.println("-------izlazima");
					}

					// Restores auto-commit after both success and failure, because the shared
					// connection is used for plain reads elsewhere.
					try {
						con.setAutoCommit(true);

					} catch (Exception e1) {
						;
					}
				}
			}
		});

		// Loads the selected table row into the form for editing. A selected blank slot fails to
		// parse inside citaj_stavku, which returns false without setting w_ispravak. With nothing
		// selected, a red hint is shown instead.
		wispravak.addActionListener(new ActionListener() {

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

		// A row must first be loaded through Ispravak, which fills w_konto; trim removes the
		// mask's padding before the emptiness test. After confirmation the delete and renumbering
		// run as one transaction, and the parent list is refreshed only when a parent was given.
		wbrisanje.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				try {
					if ((w_konto.getText().trim()).compareTo("") == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));

					} else if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku  !!! "))) {

						try {
							con.setAutoCommit(false);

							if (!brisi_stavku())
								throw new Exception(" Greska kod brisanje  !!");

							con.commit();
							if (parent != null)
								Mp71p01.pomrefresh();

						} catch (Exception sqle) {
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
							} catch (Exception e1) {
								;
							}

							System.out.println("-------izlazima");
						}

						try {
							con.setAutoCommit(true);

						} catch (Exception e1) {
							;
						}
					}
				} catch (Exception ep) {

					ep.printStackTrace();
				}
			}
		});

		wstavka.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (!w_poduzece.isEditable()) {

					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp71p01_3";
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
				} else {
					poruka.setText(" Prije ispravka bilo bi po\u017eeljno unesti temeljnicu ! ");
				}

			}
		});

		wstampa.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp71p01_2";
				try {

					par[6] = p_operater;
					par[7] = "4";
					par[8] = "1";
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {

					ep.printStackTrace();
				}
			}
		});

		// Passes context values 0 to 5, the operator in par[6] (the earlier string there is
		// replaced) and the scheme code in par[7] to Mp71p01_5.main.
		wtest.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {

				// parametri za poziv testa sheme :
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li08p01_5";
				try {

					par[6] = p_operater;
					par[7] = w_sifras.getText().trim();
					Mp71p01_5.main(par);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {

					ep.printStackTrace();
				}
			}
		});

		// Sends the current scheme code and name in par[7] and par[8], plus this frame as f1, to
		// Mp71p01_4.main.
		wkopiraj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {

				// parametri za poziv kopiranja :
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li08p01_4";
				try {
					par[6] = p_operater;
					par[7] = w_sifras.getText().trim();
					par[8] = w_nazivs.getText().trim();

					Mp71p01_4.main(par, f1);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {

					ep.printStackTrace();
				}

			}
		});

		// Same parameter layout as Kopiraj, but passed to Mp71p01_7.main.
		wkopirajp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {

				// parametri za poziv kopiranja iz prethodne godine :
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li08p01_7";
				try {
					par[6] = p_operater;
					par[7] = w_sifras.getText().trim();
					par[8] = w_nazivs.getText().trim();
					Mp71p01_7.main(par, f1);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {

					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		// Hands the help PDF path to Fun.run. Any failure is only printed.
		whelp.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent A) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ----------------------------------------------------------------
		// -- Message pane : -------------------------------------------
		// ----------------------------------------------------------------

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// A missing company row makes GetNazpod throw; the error text is shown in the status line,
		// and the form is still built with an empty company name.
		try {

			w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));

		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));

		}

		// For a new scheme this proposes max(sifras) + 1. The table is still blank here, so
		// citaj_broj_stavke yields 1 for the first row.
		citaj_broj_sheme();
		citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));

		// ----------------------------------------------------------------
		// -- Connections to form : -----------------------------------
		// ----------------------------------------------------------------
		String[] constraints = {

				"l_poduzece.top=form.top+15",
				"l_poduzece.left=linija.left",

				"w_poduzece.top=l_poduzece.top",
				"w_poduzece.left=w_sifras.left",

				"w_nazpod.top=l_poduzece.top",
				"w_nazpod.left=w_poduzece.right+50",

				"l_sifras.top=l_poduzece.bottom+10",
				"l_sifras.left=linija.left",

				"w_sifras.top=l_sifras.top",
				"w_sifras.left=l_sifras.right+20",

				"w_nazivs.top=l_sifras.top",
				"w_nazivs.left=w_nazpod.left",

				"l_vrprom.top=l_sifras.bottom+10",
				"l_vrprom.left=linija.left",

				"w_vrprom.top=l_vrprom.top",
				"w_vrprom.left=w_nazpod.left",

				"linija.top=l_vrprom.bottom+10",
				"linija.hcenter=form.hcenter",

				"l_redbr.top=linija.bottom+10",
				"l_redbr.left=linija.left",

				"l_konto.top=linija.bottom+10",
				"l_konto.left=l_redbr.right+20",

				"l_dali_rj.top=linija.bottom+10",
				"l_dali_rj.left=Ckontpl.right+20",

				"l_oznaka.top=linija.bottom+10",
				"l_oznaka.left=l_dali_rj.right+10",

				"w_redbr.top=l_redbr.bottom+10",
				"w_redbr.left=linija.left",

				"w_konto.top=l_redbr.bottom+10",
				"w_konto.left=w_redbr.right+10",

				"Ckontpl.top=l_redbr.bottom+10",
				"Ckontpl.left=w_konto.right+10",
				"Ckontpl.right=Ckontpl.left+300",

				"w_dali_rj.top=l_redbr.bottom+10",
				"w_dali_rj.left=Ckontpl.right+35",

				"w_oznaka.top=l_redbr.bottom+10",
				"w_oznaka.left=w_dali_rj.right+35",

				"w_formula.top=w_redbr.bottom+10",
				"w_formula.left=linija.left",
				"w_formula.right=Ckontpl.right",
				
				"Cshema.top=w_redbr.bottom+10",
				"Cshema.left=w_formula.right+20",

				"jsp.top=linija.bottom+100",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=por.top-10",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+50",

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
				"whelp.left=wcancel.right+4",

				"wtest.bottom=wcancel.bottom",
				"wtest.top=wcancel.top",
				"wtest.left=whelp.right+4",

				"wkopiraj.bottom=wcancel.bottom",
				"wkopiraj.top=wcancel.top",
				"wkopiraj.left=wtest.right+4",

				"wkopirajp.bottom=wkopiraj.bottom",
				"wkopirajp.top=wkopiraj.top",
				"wkopirajp.left=wkopiraj.right+4", };

		// ----------------------------------------------------------------
		// -- Add objects to form : -----------------------------------
		// ----------------------------------------------------------------

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		// The constraint strings refer to components by the names they are added under below, so a
		// component renamed here must also be renamed in its constraint strings.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_nazpod", w_nazpod);
		textControlsPane.add("l_sifras", l_sifras);
		textControlsPane.add("w_sifras", w_sifras);
		textControlsPane.add("w_nazivs", w_nazivs);
		textControlsPane.add("l_vrprom", l_vrprom);
		textControlsPane.add("w_vrprom", w_vrprom);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_redbr", l_redbr);
		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("l_dali_rj", l_dali_rj);
		textControlsPane.add("l_oznaka", l_oznaka);
		textControlsPane.add("w_redbr", w_redbr);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckontpl", Ckontpl);
		textControlsPane.add("w_dali_rj", w_dali_rj);
		textControlsPane.add("w_oznaka", w_oznaka);
		textControlsPane.add("w_formula", w_formula);
		textControlsPane.add("Cshema", Cshema);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("wtest", wtest);
		textControlsPane.add("wkopiraj", wkopiraj);
		textControlsPane.add("wkopirajp", wkopirajp);

		// ----------------------------------------------------------------
		// -- Display the form : --------------------------------------
		// ----------------------------------------------------------------

		setContentPane(textControlsPane);

		// Loads the rows of the scheme code now in w_sifras into the table. The next redbr is then
		// computed from the first blank slot, for example 4 when rows 1 to 3 were loaded.
		citaj_podatke();

		citaj_broj_stavke();

		w_redbr.setValue(new Integer(w_broj_stavke));

	}

	public void actionPerformed(ActionEvent e) {

	}

	// ---------------------------------------------------------------
	// -- kontrola unosa [obavezni podaci ] : --------------------
	// ---------------------------------------------------------------
	private boolean ctrl_all() {

		// Checks run in form order and stop at the first failure, which has already set focus and
		// the status text.
		if (!ctrl_sifras())
			return false;
		if (!ctrl_nazivs())
			return false;
		if (!ctrl_vrprom())
			return false;

		if (!ctrl_konto())
			return false;

		// Only 1 or 2 is accepted. The default 0 fails here, and blank text would make parseInt
		// throw before the comparison.
		if ((Integer.parseInt(w_oznaka.getText().trim()) != 1) && (Integer.parseInt(w_oznaka.getText().trim()) != 2)) {
			w_oznaka.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Oznaka knji\u017eenja mo\u017ee biti samo 1 ili 2 (dugovno/potra\u017eno) ! "));
			return false;
		}
		
		if (w_formula.getText().trim().length() == 0) {
			w_formula.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos formule je obavezan !!!"));
			return false;
		}
		
		return true;
	}

	// -- kontrola konta (duzina i postojanje u kontnom planu) -------------
	private boolean ctrl_konto() {
		System.out.println("ctrl-konto-" + w_konto.getText());
		// Example: with w_konto8 == 0, a typed "123456" passes the 6-character length check and is
		// looked up and stored as "12345600". Any other trimmed length is rejected before the
		// database is queried.
		int lenght_konto = 8;
		String w_sufiks = "";
		if (w_konto8 == 0) {
			lenght_konto = 6;
			w_sufiks = "00";
		}
		System.out.println("kontooooooo-" + w_konto.getText().trim().length() + "-" + lenght_konto);
		if (w_konto.getText().trim().length() != lenght_konto) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ima " + lenght_konto + " mjesta."));
			return false;
		}

		try {
			// Only konto rows of this company and year with oznaka = 2 count as existing.
			String sql = "select * from tkontpl where       poduzece = " + p_poduzece + " and  godina   = " + p_godina
					+ " and  konto    = ? " + " and  oznaka   =  2 ";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_konto.getText() + w_sufiks);
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				w_konto_naziv = "";
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				w_konto.requestFocus();
				stmt_read.close();
				return false;
			}

			w_konto_naziv = rs.getString("nazkon");
			// The kontni plan decides dali_rj for the row. This and citaj_stavku are the only
			// places that fill the read-only field.
			w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
			System.out.println("Konto-oj-" + w_dali_rj.getText());

			stmt_read.close();
			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean ctrl_sifras() {

		System.out.println("ctrl shema");
		// A code of 0 is rejected. Non-numeric text would make parseInt throw here, outside the
		// try block.
		if (Integer.parseInt(w_sifras.getText().trim()) == 0) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos \u0161ifre sheme knji\u017eenja je obavezan ! "));
			return false;
		}

		try {
			String sql = "select * from tshema_mp_gk where       poduzece = " + p_poduzece + " and godina  = "
					+ p_godina + " and ozkni = 1  " + " and  sifras   = ?";
			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// A matching code always copies the stored name into the form. It counts as a
			// duplicate only while the name is still editable, that is, for a new scheme before
			// its first row is saved; once ins_data or p_shema locks the name, the same code is
			// accepted.
			if (rs.next()) {
				w_nazivs.setValue(new String(rs.getString("nazivs")));
				if (w_nazivs.isEditable()) {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Shema ve\u0107 postoji idi kroz mijenjanje !! "));
					w_sifras.requestFocus();
					stmt_read.close();
					return false;
				}
			}

			stmt_read.close();
			return true;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean ctrl_nazivs() {

		System.out.println("ctrl naziv shema-" + w_nazivs.getText() + "-");
		// Trim removes the mask padding, so a name made only of placeholders counts as empty.
		if ((w_nazivs.getText().trim()).compareTo("") == 0) {
			w_nazivs.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva sheme knji\u017eenja je obavezan ! "));
			return false;
		}
		return true;
	}
	
	private boolean ctrl_vrprom() {

		// w_vrprom shares the 40-character mask, so trimming is needed here as well.
		if ((w_vrprom.getText().trim()).compareTo("") == 0) {
			w_vrprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos vrste prometa iz maloprodaje za shemu klji\u017eenja je obavezan! "));
			return false;
		}
		return true;
	}

	// -- upisivanje u bazu podataka --------------------------------------
	private boolean ins_data() {

		try {
			// ---------------------------------------------------
			System.out.println("dodajem polja u tabeli-" + w_broj_stavke);
			// Recomputes the target slot from the table just before saving. In edit mode this
			// finds the row whose redbr matches w_redbr; otherwise it finds the first blank slot.
			w_broj_stavke = 0;
			citaj_broj_stavke();
			// Looks up an existing row with the same scheme code and redbr, which decides the
			// branch below.
			String sql = "select * from tshema_mp_gk where         poduzece =  " + p_poduzece + "  AND   godina   =  "
					+ p_godina + "  and   ozkni = 1  " + "  AND   sifras   =  ?"
					+ "  AND   redbr    =  ?";
			System.out.println("N/A=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// No stored row and not editing: insert. No stored row while editing: only a red
			// message is shown. Stored row while editing: update. Stored row while not editing:
			// reject as already entered.
			if (!rs.next()) {

				if (w_ispravak == 0) {
					if (!ins_sat())
						return false;
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Shema misteriozno nestala !"));

				}
			} else if (w_ispravak == 1) {

				if (!upd_sat())
					return false;
				w_ispravak = 0;

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Shema je ve\u0107 unesena idi kroz mijenjanje !"));
				stmt_read.close();
				return false;
			}

			System.out.println("zavrsavam insert");

			// ----------------------------------------
			// -- zavrsetak : ---------------------
			// ----------------------------------------

			stmt_read.close();
			// Mirrors the saved values into table row w_broj_stavke - 1. Example: after an insert
			// with rows 1 to 3 present, w_broj_stavke is 4 and row index 3 is written.
			jt.setValueAt(w_redbr.getText(), w_broj_stavke - 1, 0);
			jt.setValueAt(w_konto.getText(), w_broj_stavke - 1, 1);
			jt.setValueAt(w_konto_naziv, w_broj_stavke - 1, 2);
			jt.setValueAt(w_dali_rj.getText(), w_broj_stavke - 1, 3);
			jt.setValueAt(w_oznaka.getText(), w_broj_stavke - 1, 4);
			jt.setValueAt(w_formula.getText().trim(), w_broj_stavke - 1, 5);
			// After the first saved row the scheme's code and name stay fixed, so later rows join
			// the same scheme and ctrl_sifras accepts the now-stored code.
			w_sifras.setEditable(false);
			w_nazivs.setEditable(false);

			// Moves on to the next free slot and clears the row fields, keeping the scheme fields
			// for the next entry.
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_konto.setValue(new String(""));
			w_dali_rj.setValue(new Integer(0));
			w_oznaka.setValue(new Integer(0));
			w_formula.setValue(new String(""));
			w_shema.setValue(new String(""));
			w_konto.requestFocus();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// -- zavrsetak --------------------------------------------
		return true;
	}

	// -- dodavanje stavke sheme : ----------------------
	private boolean ins_sat() {

		try {

			PreparedStatement stmt = con.prepareStatement(
					"insert into tshema_mp_gk ( poduzece , godina   , sifras   , nazivs   , redbr    , konto    , dali_rj  , oznaka   , formula  , ozkni    , vrprom    ) values (?,?,?,?,?,?,?,?,?,?,?)");
			
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_godina));
			stmt.setInt(3, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setString(4, w_nazivs.getText().trim());
			stmt.setInt(5, Integer.parseInt(w_redbr.getText().trim()));
			// In 6-character mode the "00" suffix makes the stored konto match the 8-character
			// form used in tkontpl lookups.
			if (w_konto8 == 0) {
				stmt.setString(6, w_konto.getText().trim() + "00");
			} else {
				stmt.setString(6, w_konto.getText());
			}
			stmt.setInt(7, Integer.parseInt(w_dali_rj.getText().trim()));
			stmt.setInt(8, Integer.parseInt(w_oznaka.getText().trim()));
			stmt.setString(9, w_formula.getText().trim());
			// ozkni is written as 1, matching the ozkni = 1 filter in every read, update and
			// delete in this frame.
			stmt.setInt(10, 1);
			stmt.setString(11, w_vrprom.getText().trim());
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci dodani");
		return true;
	}

	// -- ispravak stavke sheme : ----------------------
	private boolean upd_sat() {

		try {

			// The key is poduzece, godina, sifras and redbr. Only konto, dali_rj, oznaka and
			// formula change, so the scheme name and vrprom stay as first stored.
			PreparedStatement stmt = con.prepareStatement(
					"update  tshema_mp_gk set  konto    = ? , dali_rj  = ? , oznaka   = ? , formula  = ?   where             poduzece =  "
							+ p_poduzece + "  AND   godina   =  " + p_godina + "  and   ozkni    = 1 "
							+ "  AND   sifras   =  ?" + "  AND   redbr    =  ?");

			if (w_konto8 == 0) {
				stmt.setString(1, w_konto.getText().trim() + "00");
			} else {
				stmt.setString(1, w_konto.getText());
			}
			stmt.setInt(2, Integer.parseInt(w_dali_rj.getText().trim()));
			stmt.setInt(3, Integer.parseInt(w_oznaka.getText().trim()));
			stmt.setString(4, w_formula.getText().trim());
			stmt.setInt(5, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));

			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");
		w_ispravak = 0;

		return true;
	}

	// -- brisanje stavke sheme i prenumeriranje ostalih : ----------------
	private boolean brisi_stavku() {

		try {

			// The delete must run before the renumbering. Example: deleting redbr 3 of rows 1 to 5
			// removes row 3, then rows 4 and 5 become 3 and 4. In the other order, row 4 would
			// first become 3 and be deleted as well.
			PreparedStatement stmt = con.prepareStatement("delete from tshema_mp_gk   where             poduzece =  "
					+ p_poduzece + "  AND   godina   =  " + p_godina + "  and   ozkni    = 1 " + "  AND   sifras   =  "
					+ "?" + "  AND   redbr    =  ?");
			stmt.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			stmt = con.prepareStatement(
					"update  tshema_mp_gk set  redbr = redbr-1  where             poduzece =  " + p_poduzece
							+ "  AND   godina   =  " + p_godina + "  and   ozkni    = 1 " + "  AND   sifras   =  "
							+ "?" + "  AND   redbr    >  ?");
			stmt.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci brisani");

		// The table is cleared and reloaded so that it shows the renumbered rows; clear_table also
		// ends edit mode. If no rows remain, w_vrprom stays blank because citaj_podatke finds
		// nothing to refill it from.
		w_redbr.setValue(new Integer(w_broj_stavke));
		w_konto.setValue(new String(""));
		w_dali_rj.setValue(new Integer(0));
		w_oznaka.setValue(new Integer(0));
		w_formula.setValue(new String(""));
		w_shema.setValue(new String(""));
		w_vrprom.setValue(new String(""));

		clear_table();
		citaj_podatke();

		citaj_broj_stavke();
		w_redbr.setValue(new Integer(w_broj_stavke));
		w_konto.requestFocus();

		return true;
	}

	// -- CITANJE STAVKI SHEME IZ TABELE TSHEMA_MP_GK ----------------------
	private boolean citaj_podatke() {

		try {
			int lenght_konto = 8;

			if (w_konto8 == 0)
				lenght_konto = 6;
			// The left join keeps scheme rows whose konto has no match in tkontpl (nazkon is then
			// null). Rows with a matching konto appear only if that konto has oznaka = 2.
			String sql = "select   t1.poduzece ,  t1.godina   ,  t1.sifras   ,  t1.nazivs   ,  t1.redbr    ,  t1.konto    ,  t1.dali_rj  ,  t1.oznaka   ,  t1.formula  ,  t1.ozkni    ,  t2.nazkon   ,  t1.vrprom    "

					+ "   from tshema_mp_gk t1      " + " left join  tkontpl t2 on  t1.poduzece  = t2.poduzece  "
					+ " and t2.konto = t1.konto  and t1.godina   = t2.godina"

					+ " where   t1.poduzece =  " + p_poduzece + "  AND   t1.godina   =  " + p_godina
					+ "  and   t1.ozkni = 1 " + "  AND   t1.sifras   =  ?"
					+ "  AND (t2.nazkon is null or t2.oznaka= 2) ";

			System.out.println("citaj_podatke=" + sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// Rows are written from table index 0 onward in the order returned, which is the order
			// that citaj_broj_stavke later scans.
			while (rs.next()) {

				// naziv sheme i vrste prometa uzimaju se iz prve stavke
				if (i == 0) {
					w_nazivs.setValue(new String(rs.getString("nazivs")));
					w_vrprom.setValue(new String(rs.getString("vrprom")));
				}

				jt.setValueAt(rs.getString("redbr"), i, 0);
				// Cuts the konto to the entry length; for example "12345600" is shown as "123456"
				// in 6-character mode. A stored konto shorter than that length throws, which is
				// caught and ends the load with false.
				jt.setValueAt(rs.getString("konto").substring(0, lenght_konto), i, 1);
				jt.setValueAt(rs.getString("nazkon"), i, 2);
				jt.setValueAt(rs.getString("dali_rj"), i, 3);
				jt.setValueAt(rs.getString("oznaka"), i, 4);
				jt.setValueAt(rs.getString("formula"), i, 5);
				i++;
			}

			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// -- citanje stavke za ispravak [upisivanje u selektirane pozicije]
	// --------
	private boolean citaj_stavku(int p_bst) {
		try {

			System.out.println("citam stavku-" + p_bst);
			int i = 0;
			// Every cell is parsed from the table's text. A blank slot throws here, and w_ispravak
			// then stays unchanged.
			i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
			w_redbr.setValue(new Integer(i));
			w_konto.setValue(new String(jt.getValueAt(p_bst, 1).toString()));
			w_dali_rj.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 3).toString())));
			w_oznaka.setValue(new Integer(Integer.parseInt(jt.getValueAt(p_bst, 4).toString())));
			w_formula.setValue(new String(jt.getValueAt(p_bst, 5).toString()));

			// Set last, so edit mode starts only when all fields have been copied.
			w_ispravak = 1;

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	private Object[][] getFileStats() {
		System.out.println("w_brojac------->>>>" + wbrojac);
		// Every cell starts as "" because blank cells mark free slots, and citaj_broj_stavke
		// depends on that when it parses column 0.
		Object[][] results = new Object[wbrojac][8];

		int i = 0;
		for (i = 0; i < wbrojac; i++) {

			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";
			results[i][6] = "";
		}

		return results;
	}

	// -- CITANJE NAZIVA PODUZECA : -------------------------
	private String GetNazpod(String poduzece, String godina) throws BMException {
		String naziv = "";

		try {
			String sql = "select naziv   from tpoduzece  where        poduzece = " + poduzece + "   and godina   = "
					+ godina + "";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// A missing company row and any SQL error both end in a BMException, which the
			// constructor turns into a status message.
			if (!rs.next()) {

				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			} else
				naziv = Fun.myGetString(rs, "naziv").trim();

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		return naziv;
	}

	// ------------------------------------------------------------
	// -- sljedeci broj sheme ----------------------------------
	// ------------------------------------------------------------
	private boolean citaj_broj_sheme() {

		// An existing scheme keeps the code it was opened with.
		if (p_shema > 0)
			return true;

		try {
			String sql = "select  max(sifras)   from tshema_mp_gk        where poduzece  = " + p_poduzece
					+ " and   godina    = " + p_godina + " and   ozkni = 1  ";
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// An aggregate query returns one row. With no scheme yet, max is SQL NULL, getInt
			// returns 0, and the proposal becomes 1.
			if (rs.next())
				w_sifras.setValue(new Integer(rs.getInt(1) + 1));
			else
				w_sifras.setValue(new Integer(1));

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------
	// --citaj broj stavke za upis ------------------------------
	// ------------------------------------------------------------
	private boolean citaj_broj_stavke() {

		int i = 0;
		int ipart = 0;
		w_broj_stavke = 0;
		// Stops at the first slot whose column 0 is blank or unparsable, or, in edit mode, at the
		// row whose redbr equals w_redbr. Example: rows with redbr 1, 2 and 3, editing 2: it stops
		// at index 1, which gives 2 after the increment. Not editing: it stops at index 3, which
		// gives 4.
		for (i = 0; i < wbrojac; i++) {
			try {
				ipart = Integer.parseInt(jt.getValueAt(i, 0).toString());

			} catch (Exception sqle) {
				ipart = 0;

			}

			if (ipart == 0) {
				w_broj_stavke = i;
				break;
			} else if ((ipart == (Integer.parseInt(w_redbr.getText())) && w_ispravak == 1)) {
				w_broj_stavke = i;
				break;
			}

		}
		// Turns the zero-based slot index into the one-based row number.
		w_broj_stavke++;

		System.out.println("citam broj end-" + i + "-" + ipart + "-" + w_broj_stavke + "-" + jt.getValueAt(i, 0).toString());

		poruka.setText(Fun.Convert(" "));
		return true;
	}

	private boolean clear_table() {

		int i = 0;

		// Clearing the table also ends edit mode, so the next save after a reload inserts.
		w_broj_stavke = 0;
		w_ispravak = 0;

		for (i = 0; i < wbrojac; i++) {

			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt("", i, 5);
			jt.setValueAt("", i, 6);
		}

		return true;
	}

	// -----------------------------------------------
	// citaj parametar duzine konta (program Gk01p01):
	// -----------------------------------------------

	private boolean read_chk_konto() {

		try {
			// Reads the first tchk row for this company with program 'Gk01p01' in the order of the
			// first three columns, and takes column 5 as w_konto8.
			String sql = "select * from tchk where  poduzece     = " + p_poduzece + " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// With no such row, or on an error, w_konto8 stays 0 and the konto is entered as 6
			// characters.
			if (rs.next())
				w_konto8 = Integer.parseInt(rs.getString(5));

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ------------------------------------------------------------
	// - refresh polja [knjizenja] ----------------------
	// ------------------------------------------------------------
	public boolean refresh() {

		try {

			// Resets the row fields and reloads the table the same way brisi_stavku does after a
			// delete. It also locks the scheme name, so ctrl_sifras accepts the current code.
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_konto.setValue(new String(""));
			w_dali_rj.setValue(new Integer(0));
			w_oznaka.setValue(new Integer(0));
			w_formula.setValue(new String(""));
			w_shema.setValue(new String(""));

			clear_table();
			citaj_podatke();

			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_konto.requestFocus();
			w_nazivs.setEditable(false);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ------------------------------------------------------------
	// - decimal renderer -----------------------------------------
	// ------------------------------------------------------------

	class DecimalRenderer extends DefaultTableCellRenderer {

		DecimalFormat formatter;

		DecimalRenderer(String pattern) {

			// The pattern string is compiled once into the DecimalFormat kept by the renderer.
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {

			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		public void setValue(Object value) {

			// Null shows as empty text. Any other value must be a Double, because it is cast
			// before formatting.
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	// ------------------------------------------------------------
	// - MAIN -------------------------------------------------
	// ------------------------------------------------------------
	public void main_1(String[] args, Mp71p01 prnt) throws ParseException {

		// This opens a second frame. On window close both the new frame's con and the con of the
		// instance main_1 was called on are closed.
		frame = new Mp71p01_1(args, prnt);

		// Refreshes the parent list before the connections are closed.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				Mp71p01.pomrefresh();
				try {

					((Mp71p01_1) frame).con.close();
					con.close();

				} catch (Exception sqle) {

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());

				}

			}
		});

		// Only the frame built in this method is shown.
		frame.setVisible(true);
	}

	// main :
	public static void main(String[] args, Mp71p01 prnt) throws ParseException {
		System.out.println("Eto mainnnnnnnn");

		// m is never made visible. It serves only as the instance whose connection is closed
		// together with the shown frame's.
		Mp71p01_1 m = new Mp71p01_1(args, prnt);
		m.main_1(args, prnt);
	}
}

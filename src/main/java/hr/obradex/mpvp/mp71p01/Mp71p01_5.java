/*
 * Lets a user try the formulas of a retail-to-general-ledger posting scheme against one real
 * receipt and see the debit, credit and balance they would produce. The constructor reads its
 * arguments and INI settings, opens a JDBC connection and reads the account length from tchk. It
 * then builds the form and a read-only table and loads the scheme's rows (account, side, formula)
 * into that table. Pressing OK runs ctrl_all, which sums the chosen receipt into the Mp_* fields
 * overall and per VAT rate. racunaj_formulu then evaluates each row's formula with JEP, using
 * those fields as variables, and writes the results and totals back. The shared connection, the
 * Mp_* totals and w_konto8 link these steps, so the totals must be filled before any formula is
 * evaluated.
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.HashMap;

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

import org.nfunk.jep.JEP;

/**
 * Every button gets its own anonymous listener, so the class-level actionPerformed required by
 * ActionListener receives no button events.
 */
public class Mp71p01_5 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, so 12345 is rendered as 12345 with no thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp = "Mp71p01_5"; // ime HELP dokumenta
	public String helpDirectory = "";
	public String databaseDirectory = ""; // direktorij u kojem se nalazi baza
	// podataka
	public String sNameOfPdf = ""; // pdf file u koji se sprema izlazna datoteka

	public String acrobatpath = ""; // direktorij instalacije acrobat Readera

	public String pdfDirectory = ""; // pdf directory za maloprodaju
	public String dbDriver = ""; // koji se driver za bazu podataka koristi
	public String dbUrl = ""; // putanja do baze podataka
	public String dbUser = ""; // user baze podataka
	public String dbPassword = ""; // password baze podataka

	public Connection con;

	public String p_poduzece = "0"; // oznaka poduzeca / firme
	public String p_nivo = "0"; // maloprodaja ili VP
	public String p_skladiste = "0"; // sifra skladista ukoliko je nivo=1
	public String p_trgovina = "0"; // sifra trgovine ukoliko je nivo=9
	public String p_godina = "0"; // oznaka godine
	public String p_status = "0"; // razina pristupa modulima
	public String p_operater = ""; // oznaka operatera
	/**
	 * Taken from args[7]; it becomes 0 when that argument is missing or not a number. A value
	 * above 0 locks the scheme fields and makes citaj_broj_sheme keep it instead of proposing a
	 * new code.
	 */
	public int p_shema = 0; // sifra sheme kontiranja u Gk

	public int w_stavka = 0;

	public int wmjezad = 0; // meduzadrska

	public String p_datumk = ""; // datum knjiz.
	public String dateFormat = "dd/MM/yyyy";
	String stdateFormat = "dd.MM.yyyy";

	/**
	 * Filled from column 5 of the first matching tchk row. A value of 0 means accounts have 6
	 * characters (looked up with "00" appended); any other value means 8 characters.
	 */
	public int w_konto8 = 0; // duzina konta u kontnom planu

	public String w_konto_naziv = "";

	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	public double Li_ukupno = 0.0;

	/**
	 * The Mp_* totals are filled by ctrl_all from the chosen receipt and passed to JEP under
	 * exactly these names in racunaj_formulu. Renaming a variable string there breaks every stored
	 * formula that uses it.
	 */
	public double Mp_neto_nabavna = 0.0;
	public double Mp_marza = 0.0;
	public double Mp_pet = 0.0;
	public double Mp_Pdv_25 = 0.0;
	public double Mp_Pdv_13 = 0.0;
	public double Mp_Pdv_5 = 0.0;
	public double Mp_Pdv_0 = 0.0;

	/**
	 * Retail value per VAT rate. For non-formula-8 lines the quantity-weighted value minus vpet is
	 * used, so these hold totals, not unit prices.
	 */
	public double Mp_Ukupno_25 = 0.0;
	public double Mp_Ukupno_13 = 0.0;
	public double Mp_Ukupno_5 = 0.0;
	public double Mp_Ukupno_0 = 0.0;

	public String werrmsg = "";
	// deklaracija varijabli u ekranu
	public JFormattedTextField w_poduzece; // tshema_mp_gk.poduzece
	public JFormattedTextField w_nazpod; // naziv poduzeca
	public JFormattedTextField w_sifras; // tshema_mp_gk.sifras
	public JFormattedTextField w_nazivs; // tshema_mp_gk.nazivs
	public JFormattedTextField w_redbr; // tshema_mp_gk.redbr
	public JFormattedTextField w_konto; // tshema_mp_gk.konto
	public JFormattedTextField w_dali_rj; // tshema_mp_gk.dali_rj
	public JFormattedTextField w_oznaka; // tshema_mp_gk.oznaka
	public JFormattedTextField w_formula; // tshema_mp_gk.formula
	public JFormattedTextField w_vrprom; // tshema_mp_gk.vrprom

	public JFormattedTextField w_dug;
	public JFormattedTextField w_pot;
	public JFormattedTextField w_saldo;

	// --- dug, pot i saldo
	public double ws_dug = 0.0;
	/**
	 * Together with ws_dug these hold the running debit and credit sums. They are reset at the
	 * start of every racunaj_formulu run, and ws_saldo is computed only after all rows are summed.
	 */
	public double ws_pot = 0.0;
	public double ws_saldo = 0.0;
	public JFormattedTextField w_ura;
	public JFormattedTextField w_shema;

	/**
	 * Create the temp frame.
	 */
	public JFrame frame;

	// ---- combo
	public MpShema_Combo Cshema;
	public Tkontpl_Combo Ckontpl;
	// --- test
	Mp71p01_5 f1;

	// ---- JTable
	private JTable jt;

	/**
	 * Fixed row count of the table. getFileStats, clear_table and citaj_broj_stavke all loop
	 * exactly this far, and the table has no rows beyond it.
	 */
	public int wbrojac = 999; // za JTable
	public int w_broj_stavke = 0;
	public int i_ozv = 0; // za ISPRAVAK

	public int insert_brojobr = 0;
	/**
	 * When 1, citaj_broj_stavke stops at the row whose number equals w_redbr instead of at the
	 * first free row. clear_table sets it back to 0.
	 */
	public int w_ispravak = 0; // za ispravke

	final JButton wok;

	// ----- table header
	String[] titles = { "Red.br", "Konto", "Naziv konta",
			"Da li rj", "Strana", "Formula" };

	/**
	 * Recreated empty at the start of each formula run.
	 */
	HashMap sume;

	
	/**
	 * Steps run in a fixed order: arguments, INI settings, connection, account length, then the
	 * masks. The account mask width depends on w_konto8, so read_chk_konto must run before the
	 * masks are built.
	 */
	public Mp71p01_5(String[] args) throws java.text.ParseException {
		super.setTitle("Test formula za automatsko knji\u017eenje u GK");

		// --- uzmi argumente
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			
		f1 = this;
		try {
			// Only the scheme code is optional; any parse failure, including a missing element,
			// falls back to 0.
			p_shema = Integer.parseInt(args[7]);
		} catch (Exception ep) {
			p_shema = 0;
		}
		// --- uzmi podatke iz INI postavki
		try

		{
			// A failure here is only printed, and construction continues with the option lookups
			// below.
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

		// --- Connect to database First
		try

		{
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null. Each later query then
			// fails inside its own catch block, and the form still opens empty.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		// Must run before the masks at 231-233, which read w_konto8 to choose the account width.
		read_chk_konto();

		setSize(800, 600);
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// create masks
		DecimalFormat f_poduzece = new DecimalFormat("###0");
		// In MaskFormatter an asterisk accepts any character, so the field length is the count of
		// asterisks: 40 characters here.
		MaskFormatter f_nazpod = new MaskFormatter("****************************************");
		DecimalFormat f_ura = new DecimalFormat("#####0");
		DecimalFormat f_sifras = new DecimalFormat("###0");
		MaskFormatter f_nazivs = new MaskFormatter("****************************************");
		DecimalFormat f_redbr = new DecimalFormat("##0");
		DecimalFormat f_dali_rj = new DecimalFormat("0");
		DecimalFormat f_oznaka = new DecimalFormat("0");
		// Formula text is limited to 80 characters by this mask.
		MaskFormatter f_formula = new MaskFormatter("********************************************************************************");
		MaskFormatter f_konto = new MaskFormatter("********");
		// With w_konto8 = 0 the account field accepts exactly 6 characters; otherwise it accepts
		// 8, which matches the check in ctrl_konto.
		if (w_konto8 == 0)
			f_konto = new MaskFormatter("******");
		MaskFormatter f_shema = new MaskFormatter("****************************************");
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");

		// create component
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nazpod = new JFormattedTextField(f_nazpod);
		w_sifras = new JFormattedTextField(f_sifras);
		w_nazivs = new JFormattedTextField(f_nazivs);
		w_redbr = new JFormattedTextField(f_redbr);
		w_konto = new JFormattedTextField(f_konto);
		w_dali_rj = new JFormattedTextField(f_dali_rj);
		w_oznaka = new JFormattedTextField(f_oznaka);
		w_formula = new JFormattedTextField(f_formula);
		w_dug = new JFormattedTextField(f_iznos);
		w_pot = new JFormattedTextField(f_iznos);
		w_saldo = new JFormattedTextField(f_iznos);

		// The traffic-type list reuses the 40-character any-character mask. ctrl_all expects a
		// comma list of integers such as 10,20,30 here.
		w_vrprom = new JFormattedTextField(f_shema);
		w_vrprom.setValue(new String(""));
		JLabel l_vrprom = new JLabel(Fun.Convert("Vrste prometa:"));
		w_vrprom.setToolTipText(Fun.Convert("Vrste prometa iz maloprodaje koje obuhvaća formula 10,20,30 "));
		w_vrprom.setColumns(20);

		w_ura = new JFormattedTextField(f_ura);

		// postavi pocetne vrijednosti
		w_shema = new JFormattedTextField(f_shema);

		// p_poduzece must be numeric, or this throws NumberFormatException from the constructor.
		w_poduzece.setValue(new Integer(p_poduzece));
		w_nazpod.setValue(new String(""));
		w_sifras.setValue(new Integer(0));
		w_nazivs.setValue(new String(""));
		w_redbr.setValue(new Integer(0));
		w_konto.setValue(new String(""));
		w_dali_rj.setValue(new Integer(0));
		w_oznaka.setValue(new Integer(0));
		w_formula.setValue(new String(""));
		w_shema.setValue(new String(""));
		w_dug.setValue(new Double(0.0));
		w_pot.setValue(new Double(0.0));
		w_saldo.setValue(new Double(0.0));

		w_ura.setValue(new Integer(0));
		// -- Init za COMBO
		Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");
		Cshema = new MpShema_Combo(w_formula, 15, Integer.parseInt(p_poduzece));

		// create labels
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze\u0107e"));
		JLabel l_nazpod = new JLabel(Fun.Convert(""));
		JLabel l_sifras = new JLabel(Fun.Convert("Šifra sheme "));
		JLabel l_nazivs = new JLabel(Fun.Convert("Naziv sheme"));
		JLabel l_redbr = new JLabel(Fun.Convert("Red.br"));
		JLabel l_konto = new JLabel(Fun.Convert("Konto"));
		JLabel l_dali_rj = new JLabel(Fun.Convert("Da li RJ"));
		JLabel l_oznaka = new JLabel(Fun.Convert("Dug/Pot"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		JLabel l_ura = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_dug = new JLabel(Fun.Convert("Dug"));
		JLabel l_pot = new JLabel(Fun.Convert("Pot"));
		JLabel l_saldo = new JLabel(Fun.Convert("Saldo"));

		// get labels
		l_poduzece.setLabelFor(w_poduzece);
		l_nazpod.setLabelFor(w_poduzece);
		l_sifras.setLabelFor(w_sifras);
		l_nazivs.setLabelFor(w_nazivs);
		l_redbr.setLabelFor(w_redbr);
		l_konto.setLabelFor(w_konto);
		l_dali_rj.setLabelFor(w_dali_rj);
		l_oznaka.setLabelFor(w_oznaka);
		l_formula.setLabelFor(w_formula);
		l_ura.setLabelFor(w_ura);

		// get tooltips
		w_poduzece.setToolTipText(Fun.Convert("Poduze\u0107e"));
		w_nazpod.setToolTipText(Fun.Convert(""));
		w_sifras.setToolTipText(Fun.Convert("Šifra sheme knjiženja"));
		w_nazivs.setToolTipText(Fun.Convert("Naziv sheme knjiženja"));
		w_redbr.setToolTipText(Fun.Convert("Redni broj unutar sheme"));
		w_konto.setToolTipText(Fun.Convert("Konto"));
		w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ za shemu (ovisi o kontnom planu)"));
		w_oznaka.setToolTipText(Fun.Convert("Ozanak dugovno/potraženo"));
		w_formula.setToolTipText(Fun.Convert("Formula"));
		w_ura.setToolTipText(Fun.Convert("Broj primke koji cemo uzeti za primjer"));

		// -- postavi pocetne vrijednosti

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));

		// A scheme code passed in from the caller locks code, name and traffic types, so only the
		// receipt number is left to enter.
		w_sifras.setValue(new Integer(p_shema));
		if (p_shema > 0) {
			w_sifras.setEditable(false);
			w_nazivs.setEditable(false);
			w_vrprom.setEditable(false);

		}
		// These fields are display-only; their values come from the database or from the formula
		// totals.
		w_poduzece.setEditable(false);
		w_nazpod.setEditable(false);

		w_redbr.setEditable(false);
		w_dali_rj.setEditable(false);
		w_dug.setEditable(false);
		w_pot.setEditable(false);
		w_saldo.setEditable(false);

		w_poduzece.setColumns(2);
		w_nazpod.setColumns(20);
		w_sifras.setColumns(3);
		w_nazivs.setColumns(40);
		w_redbr.setColumns(2);
		w_konto.setColumns(5);
		w_dali_rj.setColumns(1);
		w_oznaka.setColumns(1);
		w_formula.setColumns(20);
		w_ura.setColumns(6);
		w_dug.setColumns(10);
		w_pot.setColumns(10);
		w_saldo.setColumns(10);

		// ---- label za poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		// -- prva linija
		linija = new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		// -- druga linija
		linija1 = new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(SwingConstants.CENTER);
		linija1.setForeground(Color.black.darker());

		// napravi listenere
		w_poduzece.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_ura.requestFocus();
			}

		});
		// Focus is pulled back until ctrl_sifras accepts the scheme code, so the user cannot leave
		// an invalid code.
		w_sifras.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!ctrl_sifras()) {
					w_sifras.requestFocus();
				}
			}
		});
		// za NAZIV sheme
		w_nazivs.addFocusListener(new FocusAdapter() {
			// Focus arriving at the scheme name is passed on to the receipt number field.
			public void focusGained(FocusEvent e) {
				w_ura.requestFocus();

			}
		});
		// On leaving the name field, the code is checked first and the name only after it. Failure
		// returns focus to whichever field is wrong.
		w_nazivs.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// provjeri sifru pa nazivs

				if (!ctrl_sifras()) {
					w_sifras.requestFocus();
				} else {
					if (!ctrl_nazivs()) {
						w_nazivs.requestFocus();
					}
				}
			}
		});
		// za redni broj stavke
		w_redbr.addFocusListener(new FocusAdapter() {
			// Focus arriving at the read-only row number is passed on to the account field.
			public void focusGained(FocusEvent e) {
				w_konto.requestFocus();
			}
		});

		// za da li rj
		w_dali_rj.addFocusListener(new FocusAdapter() {
			// Reaching the RJ field validates the account first. ctrl_konto fills w_dali_rj from
			// the account plan, and on failure focus returns to the account field.
			public void focusGained(FocusEvent e) {
				if (!ctrl_konto()) {
					w_konto.requestFocus();
				} else
					w_oznaka.requestFocus();
			}
		});

		// JTable

		Object[][] stats = getFileStats();

		jt = new JTable(stats, titles) {

			// Cells are never editable by the user; they change only through setValueAt calls in
			// this class.
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				return false;
			}
		};

		// With auto-resize off, the preferred widths below are kept as given, and a wider table
		// scrolls horizontally in jsp.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		// **** PROMJENA VELICINE I TIPA FONTA ZNAKOVA JTABLE
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// -----
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// Dub kolone
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(150);

		// Desno orjentizirana
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// Centar ortijentizirana
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		// desno orjentirani atributi

		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);

		// za centralno orjentirane atribute
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(centar);
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer(centar);

		JScrollPane jsp = new JScrollPane(jt);

		// ------------------ kraj definicija JTABLE ----------

		// buttons
		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		JButton wstampa = new JButton("Štampa");

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wtest = new JButton(Fun.Convert("Test"));
		JButton wkopiraj = new JButton(Fun.Convert("Kopiraj iz"));

		// Definiraj mnemonics
		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wtest.setMnemonic(KeyEvent.VK_T);
		wkopiraj.setMnemonic(KeyEvent.VK_K);

		// add listener
		wok.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						poruka.setText(" ");
						if (ctrl_all()) {

							
							poruka.setText(" ");

							try {

								
								
								con.setAutoCommit(false);
								racunaj_formulu();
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
							// Auto-commit is switched back on after both the success and the
							// failure path.
							try {
								con.setAutoCommit(true);

							} catch (Exception e1) {

							}

						}

					}
				});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li08p01_2";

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

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help document path is helpDirectory/Mp71p01_5.pdf, built from w_prghelp. It
				// is handed to Fun.run, and any failure is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// On failure the company name stays empty and a red message is shown; construction
		// continues.
		try {
			w_nazpod.setValue(new String(GetNazpod(p_poduzece, p_godina)));
		} catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Poduze} ne postji u TPODUZECE - Fatall error !!!"));
		}

		// pozicioniraj se nakon zadnjeg sloga tj. na novu stavku

		citaj_broj_sheme();

		citaj_broj_stavke();

		w_redbr.setValue(new Integer(w_broj_stavke));

		// setup layout
		String[] constraints = {
				// ------------ gornji dio
				"l_poduzece.top=form.top+15",
				"l_poduzece.left=linija.left",
				"w_poduzece.top=l_poduzece.top",
				"w_poduzece.left=w_sifras.left",
				"w_nazpod.top=l_poduzece.top",
				"w_nazpod.left=w_poduzece.right+50",

				// sifra sheme
				"l_sifras.top=l_poduzece.bottom+10",
				"l_sifras.left=linija.left",
				"w_sifras.top=l_sifras.top",
				"w_sifras.left=l_sifras.right+20",
				// naziv sheme
				"w_nazivs.top=l_sifras.top",
				"w_nazivs.left=w_nazpod.left",

				"l_vrprom.top=l_sifras.bottom+10",
				"l_vrprom.left=linija.left",
				"w_vrprom.top=l_vrprom.top",
				"w_vrprom.left=w_nazpod.left",

				// prva linija
				"linija.top=l_vrprom.bottom+10",
				"linija.hcenter=form.hcenter",

				// -- glava forme
				"l_ura.top=linija.bottom+10",
				"l_ura.left=linija.left",
				"w_ura.top=l_ura.top",
				"w_ura.left=w_nazivs.left",

				// -- tabela
				"jsp.top=linija.bottom+50",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=por.top-50",

				// --- dug , pot i saldo
				"l_dug.top=jsp.bottom+10",
				"l_dug.left=linija.left+130",
				"w_dug.top=l_dug.top",
				"w_dug.left=l_dug.right+20",

				"l_pot.top=l_dug.top",
				"l_pot.left=w_dug.right+50",
				"w_pot.top=l_dug.top",
				"w_pot.left=l_pot.right+20",

				"l_saldo.top=l_dug.top",
				"l_saldo.left=w_pot.right+50",
				"w_saldo.top=l_dug.top",
				"w_saldo.left=l_saldo.right+20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",
				"wok.left=form.left+250",
				"wstampa.bottom=form.bottom-8",
				"wstampa.top=wok.top",
				"wstampa.left=wok.right+4",

				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wstampa.right+4",

				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",

		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		// Passing true draws outlines around every component, which helps when adjusting the
		// constraints.
		mfm.setDebug(false); // set to true to enable lines and boxes around
		// each component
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

		textControlsPane.add("l_ura", l_ura);
		textControlsPane.add("w_ura", w_ura);

		textControlsPane.add("jsp", jsp);

		textControlsPane.add("l_dug", l_dug);
		textControlsPane.add("w_dug", w_dug);
		textControlsPane.add("l_pot", l_pot);
		textControlsPane.add("w_pot", w_pot);
		textControlsPane.add("l_saldo", l_saldo);
		textControlsPane.add("w_saldo", w_saldo);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wstampa", wstampa);

		// The form panel replaces the frame's content pane, so the layout above governs the whole
		// window.
		setContentPane(textControlsPane);

		// citaj podatke
		citaj_podatke();

		// pozicioniraj se nakon zadnjeg sloga tj. na novu stavku

		citaj_broj_stavke();

		w_redbr.setValue(new Integer(w_broj_stavke));
	}

	// ---------- end constructor ----------------------------------------------

	public void actionPerformed(ActionEvent e) {}

	/**
	 * Returns true only when the receipt exists with at least one qualifying line. It then leaves
	 * the overall totals and the per-rate totals in the Mp_* fields for racunaj_formulu.
	 */
	private boolean ctrl_all() {

		// A receipt number of 0 is treated as not entered.
		if (Integer.parseInt(w_ura.getText().trim()) == 0) {
			w_ura.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja primke je obavezan ! "));
			return false;
		} else {
			try {

				// === KORAK 1: Uzmi podatke iz PRIMKE ILI DOSTAVNICE MP ==

				String dday = "01";
				String dmonth = "01";
				String dyear = p_godina;

				String dday_1 = "31";
				String dmonth_1 = "12";
				String dyear_1 = p_godina;

				// vrste prometa (npr. 10,20,30) i broj primke kao parametri upita
				String[] vrprom_txt = w_vrprom.getText().trim().split(",");
				int[] vrprom = new int[vrprom_txt.length];
				StringBuffer vrprom_in = new StringBuffer();
				for (int k = 0; k < vrprom_txt.length; k++) {
					vrprom[k] = Integer.parseInt(vrprom_txt[k].trim());
					vrprom_in.append(k == 0 ? "?" : ",?");
				}
				int bropri = Integer.parseInt(w_ura.getText().trim());

				// Joins receipt lines with their header and multiplies each unit value by
				// quantity. Formula-8 lines already carry totals in jmpvrije and vporez, so those
				// are summed without the quantity.
				String sql = "select t1.poduzece  " + " ,        t1.siftrg    " + " ,        t1.godpri    "
						+ " ,        t1.datpri    " + " ,        t1.bropri    " + " ,        t2.brdost    "
						+ " ,        t2.datdost   " + " ,        t2.sifpart   " + " ,        t2.sifprom   ";

				// sume
				sql = sql + " ,        sum(t1.jfakvrije * t1.kolicina) as jfakvrije "
						+ " ,        sum(t1.jnabvrije * t1.kolicina) as jnabvrije "
						+ " ,        sum(t1.jrabat    * t1.kolicina) as jrabat "
						+ " ,        sum(t1.jtros1    * t1.kolicina) as jtros1 "
						+ " ,        sum(t1.jtros2    * t1.kolicina) as jtros2 "
						+ " ,        sum(t1.jtros3    * t1.kolicina) as jtros3 "
						+ " ,        sum(t1.jmpmarza  * t1.kolicina) as jmpmarza ";

				sql = sql
						+ " ,   sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as jmpvrije"
						+ "   ,  sum(case when (t1.formula=8) then t1.vporez else (t1.vporez * t1.kolicina) end) as vporez "
						+ "    ,        sum(t1.vpet ) as vpet " + " ,        sum(t1.kolicina ) as kolicina ";
				sql = sql + " ,        t2.datrac " + "  ,        t2.brrac  ";

				// ---------
				sql = sql + " from tprista_mp t1 " + " ,tprigla_mp t2  "
						+ " where t1.poduzece    = " +p_poduzece.trim()
						+ " and   t1.siftrg      = " +p_trgovina.trim()
						+ " and   t1.godpri      = " + p_godina
						+ " and   t1.poduzece    = t2.poduzece " + " and   t1.siftrg      = t2.siftrg "
						+ " and   t1.godpri      = t2.godpri " + " and   t1.bropri      = t2.bropri "
						+ " and   t1.formula     < 9 " + " and   t2.sifprom in ( "+vrprom_in.toString()+") "
						+ " and   t1.bropri = ?"

						+ " and   t1.datpri  between '"
						+ Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'" 
						+ " and '" + Date.valueOf(dyear_1 + "-"	+ dmonth_1 + "-" + dday_1) + "'";

				// Grouping is by header fields, and only the first group row is read at 810.
				sql = sql + " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,"
						+ " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  "
						+ " order by  t1.poduzece,t1.siftrg,t1.godpri";
				
				Fun.MyDebug("---1-----" + sql);
				
				
				// upit za ukupno - start
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// Parameters are bound in SQL text order: indexes 1 to n for the traffic types in
				// the IN list, then n+1 for the receipt number. For three types the receipt goes
				// to index 4.
				for (int k = 0; k < vrprom.length; k++) {
					stmt_read.setInt(k + 1, vrprom[k]);
				}
				stmt_read.setInt(vrprom.length + 1, bropri);
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {
					// Only net purchase value, margin and PET are kept from the first query; the
					// other summed columns are read by no code here.
					Mp_neto_nabavna = Fun.myGetDouble(rs, "jnabvrije"); // ukupna nabavna vrijednost
					Mp_marza = Fun.myGetDouble(rs, "jmpmarza");              // ukupna marza
					Mp_pet = Fun.myGetDouble(rs, "vpet");               // ukupna PET
					


					// Both objects are closed before the second query reuses the names sql and
					// rs1.
					rs.close();
					stmt_read.close();
					// iznosi po stopama PDV-a
					sql = " select t1.jporez" + "       ,  sum(case when (t1.formula=8) then t1.jmpvrije "
							+ "       else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end) as mpvrije "
							+ "       ,    sum(case when (t1.formula=8) then t1.vporez        "
							+ "       else (t1.vporez * t1.kolicina) end) as vporez ";

					sql = sql + "  from tprista_mp t1 , tprigla_mp t2  " +

					" where t1.poduzece    =  "+p_poduzece.trim()
							+ " and   t1.siftrg      = " +p_trgovina.trim()
							+ " and   t1.godpri      =  " + p_godina
							+ " and   t1.poduzece    = t2.poduzece " + " and   t1.siftrg      = t2.siftrg "
							+ " and   t1.godpri      = t2.godpri " + " and   t1.bropri      = t2.bropri "
							+ " and   t1.formula     < 9 " + " and   t2.sifprom in  ( "+vrprom_in.toString()+") "
							+ " and   t1.bropri  = ?"
							+ " and   t1.datpri  between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
							+ " and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";

					sql = sql + " group by  t1.jporez";
					
					Fun.MyDebug("---porez-----" + sql);
					PreparedStatement stmt_porezi = con.prepareStatement(sql);
					for (int k = 0; k < vrprom.length; k++) {
						stmt_porezi.setInt(k + 1, vrprom[k]);
					}
					stmt_porezi.setInt(vrprom.length + 1, bropri);
					ResultSet rs1 = stmt_porezi.executeQuery();
					// Reset before the loop, so a rate with no lines on this receipt reads 0
					// instead of keeping a value from a previous OK press.
					Mp_Pdv_25 = Mp_Pdv_13 = Mp_Pdv_5 = Mp_Pdv_0 = 0.0;
					Mp_Ukupno_25 = Mp_Ukupno_13 = Mp_Ukupno_5 = Mp_Ukupno_0 = 0.0;
					// razdvoji po vrstama poreza
					while (rs1.next()) {
						
						
						// Only rates 25, 13, 5 and 0 are captured; a group with any other rate is
						// ignored. A receipt with lines at 25 and 13 leaves Mp_Pdv_5 and Mp_Pdv_0
						// at 0.
						if (Fun.myGetInt(rs1, "jporez") == 25) {

							Mp_Pdv_25 = Fun.myGetDouble(rs1, "vporez");
							Mp_Ukupno_25 =  Fun.myGetDouble(rs1, "mpvrije");
						}
						if (Fun.myGetInt(rs1, "jporez") == 13) {

							Mp_Pdv_13 = Fun.myGetDouble(rs1, "vporez");
							Mp_Ukupno_13 =  Fun.myGetDouble(rs1, "mpvrije");
						}
						if (Fun.myGetInt(rs1, "jporez") == 5) {
							Mp_Pdv_5 = Fun.myGetDouble(rs1, "vporez");
							Mp_Ukupno_5 =  Fun.myGetDouble(rs1, "mpvrije");
						}
						if (Fun.myGetInt(rs1, "jporez") == 0) {
							Mp_Pdv_0 = Fun.myGetDouble(rs1, "vporez");
							Mp_Ukupno_0 =  Fun.myGetDouble(rs1, "mpvrije");
						}
					} //--- kraj while (rs1.next()) {
					rs1.close();
					stmt_porezi.close();
					Fun.MyDebug("---porez-----" + Mp_Pdv_25);
					Fun.MyDebug("---porez-----" + Mp_Ukupno_25);
					Fun.MyDebug("---porez-----" + Mp_Pdv_13);
					Fun.MyDebug("---porez-----" + Mp_Ukupno_13);
					Fun.MyDebug("---porez-----" + Mp_Pdv_5);
					Fun.MyDebug("---porez-----" + Mp_Ukupno_5);
					Fun.MyDebug("---porez-----" + Mp_Pdv_0);
					Fun.MyDebug("---porez-----" + Mp_Ukupno_0);

					return true;
				}

				else {
					// The receipt is missing or has no qualifying lines for the chosen traffic
					// types and year.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(  "Primka ne postoji"));
					w_ura.requestFocus();
					stmt_read.close();
					return false;
				}
			} catch (Exception sqle) {
				// Any SQL, parse or date error ends up here. The method returns false, so no
				// formula is evaluated.
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

		}

	}

	// ---------------------------------------------------------------------------------
	private boolean ctrl_konto() {
		// treba provjeriti da li je konto duzine 8 ili 6
		int lenght_konto = 8;
		String w_sufiks = "";
		if (w_konto8 == 0) {
			lenght_konto = 6;
			w_sufiks = "00";
		}

		if (w_konto.getText().trim().length() != lenght_konto) {
			w_konto.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Konto ima " +lenght_konto+" mjesta."));
			return false;
		} else

		{
			try {
				// PROVJERITI SAMO AKO JE OZNAKA = 2
				String sql = "select * from tkontpl where       poduzece = " +p_poduzece + " and  godina   = " + p_godina
						+ " and  konto    = ? " + " and  oznaka   =  2 ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				// A 6-character entry is looked up with "00" appended, so "123456" is searched as
				// "12345600".
				stmt_read.setString(1, w_konto.getText() + w_sufiks);
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next() == false) {
					w_konto_naziv = "";
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Konto ne postoji !! "));
					w_konto.requestFocus();

					stmt_read.close();
					return false;
				} else {
					// tocno konto
					w_konto_naziv = rs.getString("nazkon");
					w_dali_rj.setValue(new Integer(rs.getInt("dali_rj")));
					stmt_read.close();
					return true;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}

	}

	// ---------------------------------------------------------------------------------
	private boolean ctrl_sifras() {

		if (Integer.parseInt(w_sifras.getText().trim()) == 0) {
			w_sifras.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos šifre sheme knjiženja je obavezan ! "));
			return false;
		} else {
			try {
				String sql = "select * from tshema_mp_gk where       poduzece = " + p_poduzece + " and  ozkni = 1 "
						+ " and  sifras   = " + w_sifras.getText();

				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);

				if (rs.next() == true) {
					w_nazivs.setValue(new String(rs.getString("nazivs")));
					// treba provjeriti to je nazivs editabilan tj. ulazim li u
					// ispravak
					if (w_nazivs.isEditable()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Shema već postoji idi kroz mijenjanje !! "));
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

	}

	// --------------------------------------------------------------------------------
	private boolean ctrl_nazivs() {

		// Only a name that is blank after trimming is rejected.
		if (w_nazivs.getText().trim().compareTo("") == 0) {
			w_nazivs.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva sheme knjiženja je obavezan ! "));
			return false;
		}
		return true;
	}

	// ----------------------------------------------------------------------------------------
	private boolean citaj_podatke() {

		try {
			int lenght_konto = 8;
			if (w_konto8 == 0) {
				lenght_konto = 6;
			}

			String sql = "select   t1.poduzece " + " ,  t1.godina   " + " ,  t1.sifras   " + " ,  t1.nazivs   "
					+ " ,  t1.redbr    " + " ,  t1.konto    " + " ,  t1.dali_rj  " + " ,  t1.oznaka   "
					+ " ,  t1.formula  " + " ,  t2.nazkon   " + " ,  t1.vrprom       " + " from tshema_mp_gk t1, tkontpl t2 " +

					" where         t1.poduzece =  "+p_poduzece
							+ "  AND   t1.godina   =  "+p_godina + "  and   t1.ozkni = 1 "
							+ "  AND   t1.sifras   =  ?"
							+ "  and t1.poduzece = t2.poduzece " + "  and t1.godina   = t2.godina  "
							+ "  and t2.oznaka  = 2 " + "  and t2.konto = t1.konto ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The scheme code is bound as an int, so a non-numeric w_sifras text throws into the
			// catch, which returns false.
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			int i = 0;
			while (rs.next()) {

				// Scheme name and traffic types are taken only from the first row.
				if (i == 0) {
					w_nazivs.setValue(new String(rs.getString("nazivs")));
					w_vrprom.setValue(new String(rs.getString("vrprom")));

				}

				
				jt.setValueAt(rs.getString("redbr"), i, 0);
				// Stored accounts are cut to the configured length, so "12345600" is shown as
				// "123456" when w_konto8 is 0.
				jt.setValueAt(rs.getString("konto").substring(0, lenght_konto), i, 1);
				jt.setValueAt(rs.getString("nazkon"), i, 2);
				jt.setValueAt(rs.getString("dali_rj"), i, 3);
				jt.setValueAt(rs.getString("oznaka"), i, 4);
				jt.setValueAt(rs.getString("formula"), i, 5);
				
				i++;

			}
			
			stmt_read.close();
			return true;
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// -----------------------------------------------------------------------------------------

	// dv-table

	private Object[][] getFileStats() {
		// Every cell starts as an empty string. citaj_broj_stavke fails to parse it as a number
		// and so counts the row as free.
		Object[][] results = new Object[wbrojac][8];
		int i = 0;
		for (i = 0; i < wbrojac; i++) {
			// pocetne vrijednosti
			results[i][0] = "";
			results[i][1] = "";
			results[i][2] = "";
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = "";

		}

		return results;

	} // end getFileStats() ___________________________________________

	// ---------------------------------------------------------------------------------------------
	private String GetNazpod(String poduzece, String godina) throws BMException {

		String naziv = "";
		try {
			String sql = "select naziv " + "  from tpoduzece " + " where        poduzece = " +poduzece
					+ "   and godina   = " +godina;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() == false) {
				naziv = "";
				throw new BMException("Poduze} ne postji u TPODUZECE - Fatall error !!!");
			}

			else {
				naziv = Fun.myGetString(rs, "naziv").trim();
				rs.close();
				stmt_read.close();
				return naziv;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());

		}

	}

	// -------------------------------------------------------------
	private boolean citaj_broj_sheme() {
		// A scheme code passed in from the caller is kept unchanged.
		if (p_shema > 0)
			return true;
		// sljedeca slobodna sifra sheme
		try {
			String sql = "select  max(sifras)  " + "  from tshema_mp_gk       " + " where poduzece  = " + p_poduzece
					+ " and   ozkni = 1 " 
					+ " and   godina    = "
					+ p_godina;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				// MAX over no matching rows still yields one row holding NULL, and getInt returns
				// 0 for it, so the first scheme of a company gets code 1. With codes up to 7 the
				// proposal is 8.
				w_sifras.setValue(new Integer(rs.getInt(1) + 1));
			} else {
				w_sifras.setValue(new Integer(1));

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

	// --------------------------------------------------------------------------------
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
				w_broj_stavke = i;
				break;

			}

			// Example in edit mode with w_redbr 2 and rows "1", "2", "3": the loop stops at index
			// 1, so w_broj_stavke becomes 2.
			if (ipart == Integer.parseInt(w_redbr.getText()) && w_ispravak == 1) {
				w_broj_stavke = i;
				break;

			}

		}

		w_broj_stavke = w_broj_stavke + 1;
		poruka.setText(Fun.Convert(" "));

		return true;
	}

	// --------------------------------------------------------------------------------
	private boolean clear_table() {

		int i = 0;

		w_broj_stavke = 0;
		w_ispravak = 0;

		for (i = 0; i < wbrojac; i++) {

			jt.setValueAt("", i, 0);
			jt.setValueAt("", i, 1);
			jt.setValueAt("", i, 2);
			jt.setValueAt("", i, 3);
			jt.setValueAt("", i, 4);
			jt.setValueAt("", i, 5);
		}

		return true;
	}

	// ---------------------------------------------------------------------------------------------
	private boolean read_chk_konto() {
		// duzina konta iz tchk

		try {
			String sql = "select * from tchk where  poduzece     = " +p_poduzece + " and program  = 'Gk01p01' "
					+ " order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_konto8 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	// ----------------------------------------------------------------------------------
	
	

	public boolean refresh() {
		try {
			// default vrijednosti za refresh
			w_redbr.setValue(new Integer(w_broj_stavke));

			w_konto.setValue(new String(""));
			w_dali_rj.setValue(new Integer(0));
			w_oznaka.setValue(new Integer(0));
			w_formula.setValue(new String(""));
			w_shema.setValue(new String(""));

			clear_table(); // tablica iz donjeg dijela
			citaj_podatke();
			citaj_broj_stavke();
			w_redbr.setValue(new Integer(w_broj_stavke));
			w_konto.requestFocus();

			// After a refresh the scheme name is locked, which also makes ctrl_sifras accept the
			// existing code.
			w_nazivs.setEditable(false);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;

	}

	// ---------------------------------------------------------------------------------------------------
	
	private boolean racunaj_formulu() {

		int lenght_konto = 8;
		if (w_konto8 == 0) {
			lenght_konto = 6;
		}

		ws_dug = 0.0;
		ws_pot = 0.0;
		ws_saldo = 0.0;

		try {
			String sql = "select   t1.poduzece " + " ,  t1.godina   " + " ,  t1.sifras   " + " ,  t1.nazivs   "
					+ " ,  t1.redbr    " + " ,  t1.konto    " + " ,  t1.dali_rj  " + " ,  t1.oznaka   "
					+ " ,  t1.formula  "
					+ " ,  t2.nazkon      " + " from tshema_mp_gk t1, tkontpl t2 " +

					" where         t1.poduzece =  "+p_poduzece
							+ "  AND   t1.godina   =  "+p_godina + "  and   t1.ozkni = 1 "
							+ "  AND   t1.sifras   =  ?"
							+ "  and t1.poduzece = t2.poduzece " + "  and t1.godina   = t2.godina  "
							+ "  and t2.oznaka  = 2 " + "  and t2.konto = t1.konto ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifras.getText().trim()));
			ResultSet rs_formule = stmt_read.executeQuery();

			sume = new HashMap();
			String formula = "";
			Object res = null;
			int i = 0;
			while (rs_formule.next()) {

				// A new parser per row means a variable assigned in one formula is not visible in
				// the next.
				JEP parser = new JEP();
				parser.addStandardFunctions();
				parser.addStandardConstants();
				// ------------- varijable dostupne u formulama
				parser.addVariable("Mp_neto_nabavna",  Mp_neto_nabavna);
			    parser.addVariable("Mp_marza", Mp_marza);
			    parser.addVariable("Mp_pet", Mp_pet);
			    parser.addVariable("Mp_Pdv_25",  Mp_Pdv_25);
			    parser.addVariable("Mp_Pdv_13",  Mp_Pdv_13);
			    parser.addVariable("Mp_Pdv_5",  Mp_Pdv_5);
			    parser.addVariable("Mp_Pdv_0",  Mp_Pdv_0);
			    parser.addVariable("Mp_Ukupno_25",  Mp_Ukupno_25);
			    parser.addVariable("Mp_Ukupno_13",  Mp_Ukupno_13);
			    parser.addVariable("Mp_Ukupno_5",  Mp_Ukupno_5);
			    parser.addVariable("Mp_Ukupno_0",  Mp_Ukupno_0);
			    	

				parser.setAllowAssignment(true);
				// Assignment inside a formula is allowed, and the parser accepts names not
				// declared above instead of reporting them as unknown.
				parser.setAllowUndeclared(true);
				// ------------- kraj

				formula = Fun.myGetString(rs_formule, "formula");
				
				// Columns 0 to 4 are rewritten from this query. Column 5 is replaced by the result
				// only when the formula is non-empty, so an empty formula keeps whatever the cell
				// held before.
				jt.setValueAt(rs_formule.getString("redbr"), i, 0);
				jt.setValueAt(rs_formule.getString("konto").substring(0, lenght_konto), i, 1);
				jt.setValueAt(rs_formule.getString("nazkon"), i, 2);
				jt.setValueAt(rs_formule.getString("dali_rj"), i, 3);
				jt.setValueAt(rs_formule.getString("oznaka"), i, 4);
				res = new Double(0.0);
				// An empty formula contributes 0 to its side.
				if (formula.trim().length() > 0) {
					parser.parseExpression(formula);
					// A syntax error throws with the formula text and the parser's error info. The
					// catch below then zeroes the totals shown and reports it.
					if (parser.hasError())
						throw new BMException(Fun.Convert("Gre{ka u sintaksi formule\n" + "formula       = " + formula
								+ "\n" + "opis gre{ke = " + parser.getErrorInfo()));
					res = parser.getValueAsObject();
					jt.setValueAt(res, i, 5);
					
				}
				
				
				if (rs_formule.getInt("oznaka") == 1) {
					// The result is converted through its text form, so a value that does not
					// print as a plain number throws into the catch.
					ws_dug = ws_dug + Double.parseDouble(res.toString());
				} else {
					ws_pot = ws_pot + Double.parseDouble(res.toString());
				}
			
			i++;

		}

		rs_formule.close();
		stmt_read.close();
		
		// Balance is debit minus credit. It is 0 when the scheme posts equal amounts to both
		// sides.
		ws_saldo= ws_dug -ws_pot;

		w_dug.setValue(new Double(ws_dug));
		w_pot.setValue(new Double(ws_pot));
		w_saldo.setValue(new Double(ws_saldo));

		return true;

	}

	catch (Exception sqle) {
		// The on-screen totals are zeroed, but ws_dug, ws_pot and ws_saldo keep whatever partial
		// sums were reached before the failure.
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		System.out.println(Fun.Convert( "Gre\u0161ka kod izra?una formula!!!)) "));
		w_dug.setValue(new Double(0.0));
		w_pot.setValue(new Double(0.0));
		w_saldo.setValue(new Double(0.0));
		Fun.ErrDialog(null, sqle.getLocalizedMessage());
		return false;
	}
}



	// ==========================================================================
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
		 * A null value shows as empty text; any other value must be a Double or the cast throws
		 * ClassCastException.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}
	}

	

	/**
	 * Creates a frame from the same arguments and shows it. Closing the window calls
	 * Mp71p01.pomrefresh() and then closes the connection held in con; a close failure is only
	 * printed.
	 */
	public void main_1(String[] args) throws java.text.ParseException

	{

		frame = new Mp71p01_5(args);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Mp71p01.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {

					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setVisible(true);
	}

	/**
	 * Entry point: builds an instance from the arguments and calls main_1 on it.
	 */
	public static void main(String[] args) throws java.text.ParseException {
		Mp71p01_5 m = new Mp71p01_5(args);
		m.main_1(args);
	}

}

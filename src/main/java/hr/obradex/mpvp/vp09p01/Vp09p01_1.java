package hr.obradex.mpvp.vp09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tartikli_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp09p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Vp09p01_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Connection settings filled from IniXml.opcije in the constructor; each one defaults to "N/A"
	 * when the option is missing.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for every date field. Later code slices the date text by position (day at 0-2, month
	 * at 3-5, year from 6), so the pattern must keep a two-digit day, then a two-digit month, then
	 * the year, as the default dd/MM/yyyy does.
	 */
	public String dateFormat = "";

	/**
	 * Single connection opened in the constructor and used by every query; insert_all switches it
	 * to manual commit while one row is saved, and the window-closing handler closes it.
	 */
	public Connection con;

	/**
	 * Table row count: getFileStats builds this many rows and citaj_prelaznicu stops loading after
	 * this many lines; both set it to 999.
	 */
	public int     wbrojac = 0;
	public int     wbrojac_por = 0;
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;

	/**
	 * Last validation message text, written to the poruka label by the entered-code editor.
	 */
	public String  werrmsg =     "     ";
	public String  sql_where =   "";
	/**
	 * Values of the oj column that citaj_dalioj reads for document codes 330 and 200. When a value
	 * is 1, the number queries on tbroj also filter by oj: the source store for 330, the
	 * destination store for 200.
	 */
	public int     w_dali_330 = 0;
	public int     w_dali_200 = 0;
	/**
	 * Startup parameters copied in order from args[0] to args[7]. They stay strings and are parsed
	 * or concatenated into SQL where needed. w_skladiste is the default source store and the store
	 * whose stock and saved documents are read.
	 */
	public String     w_poduzece = "0";
	public String     w_nivo = "0";
	public String     w_skladiste = "0";
	public String     w_trgovina  = "0";
	public String     w_godina  = "0";
	public String     w_status =  "0";
	public String     w_operater = "";
	public String     w_tipizda = "0";

	public          String w_bropri_param = "";

	public          Object[][] porezi;

	/**
	 * Line table; its anonymous subclass overrides isCellEditable to drive validation and saving.
	 */
	private JTable jt;
	public  int     w_dali_smije_update  = 0;
	/**
	 * While nonzero, the entered-code column of an empty row cannot be edited.
	 */
	public  int     w_mijenjanje=0;
	/**
	 * Row index that every save helper reads from jt. It is set when a row is validated or edited,
	 * advanced by Cell_3_Editor after a save, and reset to 0 after isCellEditable saves a row.
	 */
	public  int     w_y = 0;
	/**
	 * Editing phase of the current row: 0 means nothing entered, 1 means the code editor has been
	 * opened, 2 means an editor was stopped with a value, so the row has unsaved input.
	 * isCellEditable and the stock column save only when it is above 1.
	 */
	public  int     w_editor = 0;
	public  int     w_editor1 = 0;

	/**
	 * Header fields. A w_brojprel value of 0 marks a document that is not yet saved, and both date
	 * fields use dateFormat.
	 */
	public JFormattedTextField     w_brojprel = null;
	public JFormattedTextField     w_datprel = null;
	public JFormattedTextField     w_sifsklaiz = null;
	public JFormattedTextField     w_sifsklau = null;
	public JFormattedTextField     w_nazsklaiz = null;
	public JFormattedTextField     w_nazsklau = null;
	public JFormattedTextField     w_sifprom = null;
	public JFormattedTextField     w_sifart = null;
	public JFormattedTextField     w_nazprom = null;
	public JTextArea               w_komentar = null;
	public JFormattedTextField     w_sysdat = null;
 	/**
 	 * Reference to this frame, used as the owner of error dialogs in Greska.
 	 */
 	public         Vp09p01_1 f1;
	public         Vp09p01 parent;
	/**
	 * Selection combos bound to the header code fields and the article field; protect_glava
	 * disables the first child component of each to lock them.
	 */
	public final Tskladis_Combo          Csifsklaiz;
	public final Tskladis_Combo          Csifsklau;
	public final TvrpromVpi_Combo        Csifprom;
	public final Tartikli_Combo          Cartikli;

	/**
	 * Text field of the code editor, captured each time the editor opens and handed to
	 * Mp25p01_art.main by the Artikli button.
	 */
	public JComponent      p_artikal;

	/**
	 * Flags from the movement type row read by citaj_sifprom. tvrprom_dalicije equal to 1 skips
	 * the price update in dodaj_cijenu, and tvrprom_zalumin equal to 1 makes ctrl_zalihe refuse a
	 * quantity above the stock.
	 */
	public int     tvrprom_oznaka;
	public int     tvrprom_dalicije;
	public int     tvrprom_zalumin;
	public int     tvrprom_vpcije;

	/**
	 * Rates and labels read from tporstop by read_art_za_insert for the article's tax code.
	 */
	public double  tporstop_stopa1;
	public String  tporstop_oznaka1;
	public double  tporstop_stopa2;
	public String  tporstop_oznaka2;
	public double  tporstop_stopa3;
	public String  tporstop_oznaka3;
	public double  tporstop_stopa4;
	public String  tporstop_oznaka4;

	/**
	 * Quantity and value of the line before and after a save. ctrl_stavku_prelaznice and
	 * dodaj_stavku_primkeVp set the old pair, dodaj_stavku_prelaznice sets the new pair, and the
	 * stock updates apply their sums and differences.
	 */
	public double  old_kolicina = 0;
	public double  old_mpcije = 0;
	public double  new_kolicina = 0;
	public double  new_mpcije = 0;
	/**
	 * Transfer totals of the source store's stock row, read by dodaj_zalihe before it updates that
	 * row.
	 */
	public double  tzalihe_prelula = 0;
	public double  tzalihe_vripula = 0;
	public double  tzalihe_prelizl = 0;
	public double  tzalihe_vripizl = 0;

	/**
	 * Stock figures of the current article, refreshed by read_art_1 and ctrl_zalihe; each query
	 * zeroes them first, so a missing row leaves 0.
	 */
	public double  tzalihe_kolzal = 0;
	public double  tzalihe_vrizal = 0;
	public double  tzalihe_kolizl = 0;
	public double  tzalihe_vriizl = 0;

	// ulazni podaci za ira
	public double  w_ira_ukupno = 0;
	public double  w_ira_osnovica22 = 0;
	public double  w_ira_porez22 = 0;
	public double  w_ira_osnovica0 = 0;

	public String  kalk_sifart = "";
	public String  kalk_bropri = "";
	public String  kalk_brstapri = "";
	public String  kalk_datpri = "";

	public double  w_kolicna = 0;
	public double  w_stcije = 0;
	public double  w_mpcije = 0;
	public double  w_pstp = 0;
	public double  c_pom = 0;
	public double  c_pom1 = 0;
	public double  w_ukupno = 0;
	public double  w_ukupno_por = 0;
	/**
	 * Number of the document being edited: 0 until citaj_broj_prelaznice allocates one, or the
	 * value of args[8] when an existing document is opened.
	 */
	public int     insert_brojprel=0;
	/**
	 * Number taken from the 200 counter together with the document number. It is stored in the
	 * tprelgla_vp header, keys the tprigla_vp, tprista_vp and tcijene rows, and is read back from
	 * the bropri column when a document is loaded.
	 */
	public int     insert_bropri=0;
	public int     tobracpp_dalipdv=1;
	/**
	 * Article properties from tartikli. sifpor selects the tax rates and is written to tprista_vp;
	 * ambalaza decides in ctrl_zalihe whether the stock check applies.
	 */
	public String  tartikli_ambalaza;
	public int     tartikli_sifrogr;
	public int     tartikli_sifpor;
	public double  tartikli_kolicina;
	public double  tartikli_pet;

	public int w_dali_ira = 0;
	public int w_dali_ugovor = 0;

	public double  temp_rabsta;
	public String  w_vlapart;

	/**
	 * Scratch strings for date conversion, shared by many methods; dodaj_stavku_primkeVp and
	 * dodaj_cijenu read the day, month and year parts left here by the slicing just before them.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	public String  w_sifpor = "";
	public String  w_nazkasa = "";
	public String  w_nazplac = "";
	public String  w_pdvbroj = "";
	/**
	 * Article code found by read_art_2 for a barcode and consumed by ctrl_art.
	 */
	public String  temp_art  = "";
	public int     temp_calc=0;
    public int win_calc=0;

	public final JButton         wartikli;

	/**
	 * Column titles. MultiLineHeaderRenderer draws the "\n" breaks as two header lines. The column
	 * order fixes the indexes used everywhere: 1 entered code, 2 article code, 5 quantity, 6
	 * price, 7 stock.
	 */
	String[]                 titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM", Fun.Convert("Koli~ina"),"Cijena","Zaliha"};

	public int w_dali_help_enter=0;
	/**
	 * Option passed to the article search dialog in Cell_1_Editor.
	 */
	public int w_dali_sa_zalihama0 = 0;
	public TartikliCIJE_ZAL_Combo Tartikli;
	/**
	 * Lock rules. w_blokada_nakon_zap is an option read at startup, and w_blokada_zapisnik is the
	 * zapisnik value found on a loaded line; insert_all refuses changes when the first is 1 and
	 * the second is above 0.
	 */
	public         int w_blokada_nakon_zap=0;
	public         int w_blokada_zapisnik=0;
	/**
	 * Startup arguments kept for the message dialog that insert_all shows.
	 */
	public static String[] args_param=null;
	/**
	 * Number of days after the document date within which saving is allowed; 0 turns off the check
	 * in insert_all.
	 */
	public static int w_ispravak_dana = 0;

	/**
	 * Builds the window. args needs at least eight elements, plus an optional ninth holding an
	 * existing document number. The setup order matters: configuration before the connection, the
	 * connection before the option reads and combos, and the table before citaj_prelaznicu fills
	 * it. MaskFormatter creation can throw ParseException, which reaches main.
	 */
	public Vp09p01_1(final String[] args, final Vp09p01 prnt) throws ParseException {
		//Create and set up the window.
		super.setTitle("Prelaznica");

// Ulazni parametri:

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		args_param=args;
		f1 = this;
		parent = prnt;

		// Replaces the title just set with the text from Koja_izdatnica.
		setTitle(Koja_izdatnica());

		this.setSize(800, 560);
		Fun.center(this);

		// A failed configuration load is only printed; the get calls below then fall back to their
		// defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		// Loads the JDBC driver class by name and opens the connection; on failure con stays null,
		// and later queries fail inside their own error handling.
		try {
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window refreshes the parent and closes the connection; any exception is
		// swallowed, so the window still closes.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
					con.close();
				} catch (Exception e1) {
				}
			}

		});

     // read chk w_dali_help_enter
        w_dali_help_enter      =Fun.GetChk(con, w_poduzece, "Vp09p01", 1);
     // read chk w_dali_sa_zalihama0
        w_dali_sa_zalihama0    =Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6);
        // Options read through Fun.GetChk; the Mp25p01_art one goes to the search dialog, and the
        // last one drives the lock check in insert_all.
        w_blokada_nakon_zap     =Fun.GetChk(con, w_poduzece, "Vp09p01", 4);

		// kune shows two decimals with grouping in the quantity, price and stock columns; f_sifra,
		// f_brdok and f_sifart display whole numbers only.
		DecimalFormat  kune        = new DecimalFormat("##,###,##0.00");
		DecimalFormat  f_sifra     = new DecimalFormat("###0");
		// Mask of 30 '*' characters, so the name fields accept any 30 characters.
		MaskFormatter  f_naziv     = new MaskFormatter("******************************");
		DecimalFormat  f_brdok     = new DecimalFormat("#####0");
		DecimalFormat  f_sifart    = new DecimalFormat("########0");

	insert_brojprel=0;

	// A missing or non-numeric ISPRAVAK_DANA option gives 0, which disables the date-window check.
	try {
		w_ispravak_dana    = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "ISPRAVAK_DANA").trim());
	} catch (Exception ep) {
		w_ispravak_dana = 0;
	}

		// Glava prelaznice
		w_brojprel   = new JFormattedTextField(f_brdok);
		// insert_all and the print button test for the text "0" here to tell a new document from a
		// saved one.
		w_brojprel.setValue(new Integer(0));          // Broj prelaznice

		// Both date fields start at the current day; w_sysdat is never placed on the panel and
		// only supplies the entry date to the header inserts.
		w_datprel   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datprel.setValue(new Date());           // Datum prelaznice

		w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());            // Sys dat

		// Code fields start at 0; ctrl_all rejects a movement code of 0 and equal store codes.
		w_sifsklaiz    = new JFormattedTextField(f_sifra); // Sifra Iz skladista
		w_sifsklaiz.setValue(new Integer(0));

		w_sifsklau    = new JFormattedTextField(f_sifra); // Sifra U skladiste
		w_sifsklau.setValue(new Integer(0));

		w_nazsklaiz    = new JFormattedTextField(f_naziv);
		w_nazsklaiz.setValue(new String(""));

		w_nazsklau    = new JFormattedTextField(f_naziv);
		w_nazsklau.setValue(new String("")); 

		w_sifprom    = new JFormattedTextField(f_sifra); // Sifra prometa
		w_sifprom.setValue(new Integer(0));

		w_nazprom    = new JFormattedTextField(f_naziv); // Naziv prometa
		w_nazprom.setValue(new String(""));

		// Starts with one space rather than empty text.
		w_komentar   = new JTextArea(2,50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		w_sifart       = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));        

//Unos skladista combo
		Csifsklaiz = new Tskladis_Combo (w_sifsklaiz,15,Integer.parseInt(w_poduzece));
		Csifsklau  = new Tskladis_Combo (w_sifsklau, 15,Integer.parseInt(w_poduzece));
//Unos vrste prometa combo
		Csifprom = new TvrpromVpi_Combo (w_sifprom,  15,w_poduzece);
//Unos artikala combo
		Cartikli = new Tartikli_Combo   (w_sifart,   25,w_poduzece);

		// labele glave prelaznice
		JLabel l_brojprel    = new JLabel(Fun.Convert("Broj prelaznice"));
		JLabel l_datprel     = new JLabel(Fun.Convert("Datum prelaznice"));
		JLabel l_sifsklaiz   = new JLabel(Fun.Convert("Skladi{te iz"));
		JLabel l_sifsklau    = new JLabel(Fun.Convert("Skladi{te u "));
		JLabel l_sifprom     = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar    = new JLabel(Fun.Convert("Komentar"));
		JLabel l_sifart      = new JLabel(Fun.Convert("\u0160ifra artikla"));
		// Povezivanja labels glava prelaznice
		l_brojprel.setLabelFor(w_brojprel);
		l_datprel.setLabelFor(w_datprel);
		l_sifsklaiz.setLabelFor(w_sifsklaiz);
		l_sifsklau.setLabelFor(w_sifsklau);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_sifart.setLabelFor(w_sifart);
		// tool tips - tekstovi
		w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		w_sifart.setToolTipText(Fun.Convert("\u0160ifra artikla"));
		Csifsklaiz.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifsklau.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));

		l_datprel.setDisplayedMnemonic('D');

		// Postavljanje limita unosa / upisa
		w_brojprel.setEditable(false);
		// Name fields are display only; the number field stays read-only because numbers come from
		// tbroj.
		w_nazsklaiz.setEditable(false);
		w_nazsklau.setEditable(false);
		w_nazprom.setEditable(false);
		// te info u ToolTipove
		w_brojprel.setToolTipText(Fun.Convert("Broj prelaznice"));
		w_datprel.setToolTipText(Fun.Convert("Datum prelaznice"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_sifsklau.setToolTipText(Fun.Convert("U skladi}te"));
		w_nazsklaiz.setToolTipText(Fun.Convert("Iz skladi}ta"));
		w_nazsklau.setToolTipText(Fun.Convert("u skladi}te"));
		w_sifprom.setToolTipText(Fun.Convert("Od {ifre prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		// Default vrijednosti
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));

		// Postavljanje duzina texfield-ova
		w_brojprel.setColumns(6);
		// Column counts only size the fields; they do not limit input.
		w_datprel.setColumns(6);
		w_sifsklaiz.setColumns(6);
		w_sifsklau.setColumns(6);
		w_nazsklaiz.setColumns(20);
		w_nazsklau.setColumns(20);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		w_sifart.setColumns(6);

//JLABELE poruka
		poruka = new JLabel("   ");
		// Message labels; poruka, centred and red by default, carries every validation and status
		// message of this window.
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  

		// postavljanje focus listenera za auto enter
		w_brojprel.addFocusListener(new FocusAdapter() {
			// The number field passes focus straight on to the date, so focus never stays in it.
			public void focusGained(FocusEvent e) {
				w_datprel.requestFocus();
			}
		});
		// The source store field passes focus on to the destination store field, so the source
		// store normally keeps its default.
		w_sifsklaiz.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_sifsklau.requestFocus();
			}
		});

		//GLAVA PRELAZNICE - VRH EKRANA
		JPanel textControlsPane = new JPanel();
		// Header grid: each row holds a label, a code field and a combo, with the comment area
		// spanning several cells and the message labels on full-width rows.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);

		//pozicioniranje u panelu
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		// Panel 1. red
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojprel, c);
		textControlsPane.add(l_brojprel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojprel, c);
		textControlsPane.add(w_brojprel);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datprel, c);
		textControlsPane.add(l_datprel);

		// The date field shares grid cell (2,0) with its label and is pushed to the right edge by
		// the EAST anchor.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datprel, c);
		textControlsPane.add(w_datprel);

		// Panel 2. red
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsklaiz, c);
		textControlsPane.add(l_sifsklaiz);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklaiz, c);
		textControlsPane.add(w_sifsklaiz);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);

		// Panel 3. red
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsklau, c);
		textControlsPane.add(l_sifsklau);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifsklau, c);
		textControlsPane.add(w_sifsklau);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifsklau, c);
		textControlsPane.add(Csifsklau);

		// Panel 4. red
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		// Panel 5. red
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 4;
		// The comment scroll pane spans three columns and three rows.
		c.gridwidth = 3; 
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		// Panel 6. red
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		// Panel 7. red
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);

		// Panel 8. red
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cartikli, c);
		textControlsPane.add(Cartikli);

		// Panel 9. red
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;

		// Titled border around the header panel.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Glava prelaznice"),
				BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli   = new JButton("Artikli");
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton("Clear");
		final JButton wexit = new JButton("Exit");
		final JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		final JButton wstampa = new JButton(Fun.Convert("[tampa"));

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// The Artikli button is enabled only while the code editor is open; isCellEditable and the
		// editor's stopCellEditing disable it again.
		wartikli.setEnabled(false);

		// Print opens Vp09p01_3 with the company parameters, the operator, the source store, the
		// document number and w_tipizda.
		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e) {
				String[] par={"", "","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
	
				// A number of 0 means nothing has been saved yet, so there is nothing to print.
				if (w_brojprel.getText().trim().compareTo("0") == 0) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo prelaznicu ??? "));
				}
				else
				{
				try {
					par[6]=w_operater;
					par[7]=w_sifsklaiz.getText().trim(); 
					par[8]=w_brojprel.getText().trim(); 
					par[9]=w_tipizda; 
					Vp09p01_3.main(par);
	
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				} //end if
			}
		});

		// Opens the article window with the company parameters and the current code editor field.
		wartikli.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e) {    
				String[] par={"", "","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp09p01_1";
				try {
					// par[6] was set to the program name just above and is replaced here by the
					// operator.
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					Mp25p01_art.main(par,p_artikal);
	                				
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// OK runs only the header validation, which reports its result in poruka.
		wok.addActionListener(new ActionListener()
				{
			public void actionPerformed (ActionEvent e) {
					ctrl_all();
				}
				}
		);

		wcancel.addActionListener(new ActionListener()
				{
			public void actionPerformed (ActionEvent e) {
					clear_all();
				}
				}
		);

		wexit.addActionListener(new ActionListener()
				{
			public void actionPerformed (ActionEvent e) {
				}
				}
		);

		// Help opens the PDF named after w_prghelp in helpDirectory through Fun.run.
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent A)  {
				String[] ppp = { helpDirectory +"/"+ w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(JB_help);
		p.add(wexit);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);


		// Starts the table with 999 empty rows; the model has a fixed size and no rows are added
		// later.
		Object[][]               stats      = getFileStats();
		// TABLICA glavna
		jt = new JTable(stats,titles) {
						// JTable calls this before every edit, so the method also runs the row
						// workflow. It validates the header while the document is new, saves the
						// previous row when the user moves to another one, refreshes rows that
						// already hold an article, and decides which columns are open. Returning
						// false blocks the edit and leaves any message in poruka.
						public boolean isCellEditable(int rowIndex, int mColIndex) {
							wartikli.setEnabled(false);

							// While the header is still editable the document has not been saved,
							// so each edit attempt revalidates the header and is refused until the
							// header is complete.
							if (w_datprel.isEditable()&&
							!ctrl_all()) {return false;};
                            
							// A row with an article code becomes the current row; clicking its
							// entered-code column reloads name, unit, price and stock through
							// ctrl_art instead of opening an editor.
							if (Integer.parseInt(jt.getValueAt(rowIndex,2).toString())!=0)  // Ako ima sifru artikla
							{
								w_y = rowIndex;
								if (mColIndex==1)  // Ako editira barcode
								{
									ctrl_art(jt.getValueAt(rowIndex,2).toString(), w_y);
			                        return false;
								}			                
							}      	
							System.out.println("Debug insert--ttt-------01-"+w_y+" / "+rowIndex+" / "+w_editor );
								
							// Moving to another row while the previous one has unsaved input
							// (w_editor 2) saves that row first. For example, after a quantity is
							// entered in row 2 and row 3 is clicked, row 2 is checked with
							// ctrl_zalihe(1) and saved by insert_all before row 3 can be edited.
							if ((w_y != rowIndex)&&(w_editor>1)) // Upisuj novi red ako smo promijenili
							{
							System.out.println("Debug insert---------01-"+w_editor);
							  // ctrl_zalihe(1) refuses the row when the movement type's stock rule
							  // would be broken.
							  if (ctrl_zalihe(1)) 
							  {
								 if (!insert_all())
							    {
							    System.out.println("Debug--------------03");   
								w_y = 0;
								w_editor=0;
							    return false;   
							    } else {
						    	System.out.println("Debug--------------01");
						        w_y = 0;
						        }
							  } 
							  else  //Nema zaliha
							  {
							    // When the stock check fails and the clicked row has no entered
							    // code, row w_y is cleared back to its empty values, so it is not
							    // saved later.
							    if (jt.getValueAt(rowIndex,1).toString().compareTo("")==0)
							    {
							    	jt.setValueAt("", w_y, 1);
							    	jt.setValueAt(new Integer(0), w_y, 2);
							    	jt.setValueAt("", w_y, 3);
							    	jt.setValueAt("", w_y, 4);
							    	jt.setValueAt(new Double(0), w_y, 5);
							    	jt.setValueAt(new Double(0), w_y, 6);
							    	jt.setValueAt(new Double(0), w_y, 7);
							    }
								w_y = 0;
								w_editor=0;
								return false;       
							  }
							}  
							
							// Rows that already have an entered code keep their entered-code and
							// article columns locked.
							if (jt.getValueAt(rowIndex,1).toString().compareTo("")!=0)   // Ako nije prazan barcode
							{
								w_y = rowIndex;
								if (mColIndex==1)  // Ako editira barcode
								{
									return false; 
								}			                
			                				                
								if (mColIndex==2)   // Ako je editirao artikal
								{
									return false;
								}
							}	

							// The row number column is the line number written to the database and
							// is never edited.
							if (mColIndex==0) {  // Redni broj
							    return false;
							}  

							// Starting the code editor on an empty row resets the phase, so the
							// new row starts from scratch.
							if (mColIndex==1)  // Ako editira barcode
							{
							   if (w_mijenjanje!=0) return false;  
							   w_editor=0;
                            }

							// The article code column is filled only by lookups.
							if (mColIndex==2)  // sifra artikla se ne editira
							{
        	    	           	return false;
        	    	       }
        	    	        
        	    	       System.out.println(jt.getValueAt(rowIndex,1));
        	    	       int pppp=0;
        	    	       // The entered code must be numeric before a quantity can be entered;
        	    	       // text or an empty cell counts as 0.
        	    	       try {
        	    	       		pppp=Integer.parseInt(jt.getValueAt(rowIndex,1).toString());
        	    	       } catch (Exception ep) {
        	    	       		pppp=0;
        	    	       }
        	    	       
        	    	       System.out.println(pppp);
							
        	    	       if ((mColIndex==5)&&(pppp==0))
        	    	       {
        	    	       	 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
    	    	       	     return false;
        	    	       }
        	    	       
        	    		   System.out.println("B-"+rowIndex+"-"+w_y+"-"+mColIndex);
							
        	    	       int pppp1=0;
        	    	       try {
        	    	       		// Rows must be filled in order, so the row above needs a numeric
        	    	       		// code. For row 0 the lookup of row -1 throws and is caught, and
        	    	       		// the rowIndex > 0 test lets it through. Clicking row index 4
        	    	       		// while row index 3 is empty shows 4, the line number of the empty
        	    	       		// row.
        	    	       		pppp1=Integer.parseInt(jt.getValueAt(rowIndex-1,1).toString());
        	    	       } catch (Exception ep) {
        	    	       		pppp1=0;
        	    	       }
							
        	    	       if ((rowIndex>0)&&(pppp1==0))
        	    	       {
        	    	       	 poruka.setForeground(Color.red);
							 poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
    	    	       	     return false;
        	    	       }
        	    	       
        	    	       // The stock column is never edited. Reaching it saves the row if it has
        	    	       // unsaved input and then moves the selection to the entered-code column
        	    	       // of the next row; otherwise it only moves on.
        	    	       if (mColIndex==7)   // Ako je zadnja kolona zavrsi sa upisom
        	    	       {
        	    	       	 if ((w_editor>1)&&(insert_all()))
    	                     {
    		                    w_y = 0;        	    	       	    
    		    	       	    jt.changeSelection(rowIndex+1,1,false,false);
					            
    							poruka.setForeground(Color.green.darker());
    							poruka.setText("Podaci promijenjeni");
    	    	       	        return false; 
        	    	       	 }
        	    	       	 else
        	    	       	 {
        	    	       	    jt.changeSelection(rowIndex+1,1,false,false);
        	    	       	    return false;
        	    	       	 }
        	    	       }
        	    	       
        	   	
							// The remaining columns (name, unit, quantity, price) are editable.
							poruka.setForeground(Color.green.darker());
							return true;
						}
		};
		// Enter is mapped to the next-cell action in all three input maps, so it moves across the
		// row; that is how the user reaches the stock column that triggers the save.
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		// Fixed column widths with horizontal scrolling and no visible selection.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		// Podesavanje zaglavlja tabele

		Font pomfont = new Font("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		// 
		// MIjenjanje velicine headera da se lipo vidi naslov. . ..
		//
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// The multi-line renderer goes on every header, so titles with line breaks show in full.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
        
		// Row number, entered code and article code are right-aligned; quantity, price and stock
		// use DecimalRenderer with two decimals.
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
        
		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));

		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		// editori
		art.setCellEditor(new Cell_1_Editor());
		// Quantity and price share one editor class; the stock column gets the saving editor.
		kolicina.setCellEditor(new Cell_2_Editor());
		cijena.setCellEditor(new Cell_2_Editor());
		rabat.setCellEditor(new Cell_3_Editor());

		// read chk
		read_chk();

		// args[8] is optional. When it is present and numeric, the saved document is loaded and
		// its header locked; a missing element or a non-numeric value throws and leads to the
		// catch, which starts a new document.
		try {
			insert_brojprel = Integer.parseInt(args[8]);
			w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_prelaznicu();
			citaj_skladiste_iz();
			citaj_skladiste_u();
			citaj_sifprom();
			protect_glava();
		} catch (Exception e) {
			// New document: number 0, source store fixed to w_skladiste and locked, the rest of
			// the header left to the user.
			insert_brojprel = 0;
			w_sifsklaiz.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste_iz();
			w_sifsklaiz.setEditable(false);
			Csifsklaiz.getComponent(0).setEnabled(false);
		}
		//Create a scroll pane and add the table to it.
		JScrollPane jsp = new JScrollPane(jt);

		//Add the scroll pane to the content pane.
		contentPane.add(jsp,BorderLayout.SOUTH);
		// The table sits in a scroll pane below the header and the buttons.
		setContentPane(contentPane);
		} 
//=======================================================================================
        public void actionPerformed (ActionEvent e) {
	   }
//=======================================================================================
// Editori
//=======================================================================================
// Editor barcode & artikla

	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Text field for a barcode, an article code or part of a name in the entered-code column.
		 */
		JComponent component = new JTextField();
		/**
		 * Opening the editor enables the Artikli button, sets phase 1 unless the row already had
		 * input, and publishes the field as p_artikal.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			((JTextField)component).setText((String)value);
			
			wartikli.setEnabled(true);
			System.out.println("Wartikliiiii==="+(String)value+"===");
			
			if (w_editor==0) w_editor=1;
			w_editor1=0;
			p_artikal=component;
			return component;
		}

		/**
		 * Returns the text when it is empty or parses as a long; any other text is treated as a
		 * name search. The code chosen in the dialog is written into the field, but the method
		 * returns "", so stopCellEditing refuses this round and the editor stays open showing the
		 * code. For example, typing a name and picking article 152 leaves 152 in the field after
		 * the first Enter, and the second Enter accepts it.
		 */
		public Object getCellEditorValue() {    	        	
			JTextField  pom = (JTextField)component;
			String   s_uneseno = pom.getText().trim();
			long     n_uneseno = 0;

			if (s_uneseno.length() == 0) 
			{
				Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
				return ((JTextField)component).getText();
			}
			try
			{
				// Parsing as a long lets through barcodes too long for an int.
				n_uneseno = Long.parseLong(s_uneseno);
				return ((JTextField)component).getText();
			} catch (Exception e) 
			{
//              Unos artikla sa zalihama
				JFormattedTextField w_nazpart = new JFormattedTextField();
				w_nazpart.setValue(new String(s_uneseno));
				
				// Builds the search combo over the typed text and opens its dialog for the
				// company, the window's store and the year; a cancelled search returns null and
				// empties the field.
				Tartikli = new TartikliCIJE_ZAL_Combo (w_nazpart,25,w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);
				Integer sifra = Tartikli.dlg_part(w_poduzece,w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
				if (sifra != null) ((JTextField)component).setText(sifra.toString());
				else ((JTextField)component).setText("");
				return "";
			}
		}
	
		// This method is called often, as needed by the UI,
		// to determine if editing can be stopped.
		public boolean stopCellEditing() {
			// getCellEditorValue runs the search on every stop attempt with non-numeric text, so
			// the dialog opens each time such text is confirmed.
			String s = (String)getCellEditorValue();

			// An empty value keeps the editor open and shows a message.
			if(s.compareTo("")==0 ) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			werrmsg = "          ";
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());

			// ctrl_art fills the article, name, unit, price and stock columns of the editing row;
			// if it fails, the editor stays open.
			if (!ctrl_art(s,jt.getEditingRow())) 
				return false; 

			wartikli.setEnabled (false);
			// Marks the row as current with unsaved input before the value is committed to the
			// cell.
			w_y = jt.getEditingRow();
			w_editor = 2;
			return super.stopCellEditing();
		}

	}
//=======================================================================================
// Editor za kolicinu i cijenu
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for the quantity and price columns; MyDouble.parseDouble parses the text when
		 * editing stops.
		 */
		DecimalFormat kune         = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto        = new DecimalFormat("##0.00");

		JComponent component  = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
        
			// Cells of these columns always hold Double values. 0 shows as an empty field, so
			// typing needs no deleting; other values are shown selected.
			if (((Double)value).doubleValue() == 0) ((JFormattedTextField)component).setValue(null);
			else {((JFormattedTextField)component).setValue(value);
			((JFormattedTextField)component).selectAll();}
			return component;               
		}

		// This method is called when a cell value is modified by the editing component.
		public Object getCellEditorValue() {
			String ppp = ((JTextField)component).getText();
			Double ppd = Double.valueOf(MyDouble.parseDouble(ppp));
			return ppd;
		}

		public boolean stopCellEditing() {
			// Any committed quantity or price marks the row as having unsaved input.
			w_editor=2;
			System.out.println("Stop cel editing 2---------"+w_editor);
			return super.stopCellEditing();
		}
	}

//=======================================================================================
// Editor za zadnju kolonu - snimanje stavke
//=======================================================================================
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for the stock column; it saves the row when editing stops.
		 */
		DecimalFormat kune         = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto        = new DecimalFormat("##0.00");

		JComponent component  = new JFormattedTextField(kune);

		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
		    System.out.println("get table cell editor-------");
		    if (((Double)value).doubleValue() == 0) ((JFormattedTextField)component).setValue(null);
			else {((JFormattedTextField)component).setValue(value);
			((JFormattedTextField)component).selectAll();}
		    return component;               
		}

		// This method is called when a cell value is modified by the editing component.
		public Object getCellEditorValue() {
			System.out.println("get cel editorvalue-------");
			String ppp = ((JTextField)component).getText();
			Double ppd = Double.valueOf(MyDouble.parseDouble(ppp));
			return ppd;
		}

		// Snimanje stavke prelaznice
		public boolean stopCellEditing() {
			// Keeps the typed number in temp_rabsta, then saves only if the stock check passes;
			// any failure keeps the editor open with the message set by the failing step.
			String s = ((JTextField)component).getText();
			temp_rabsta = MyDouble.parseDouble(s);
			System.out.println("Debug insert---------02");
				if (ctrl_zalihe(1)) 
				{
				if (!insert_all())
			    {
			    System.out.println("Debug--------------02");
				return false;
				}
					// After a save the next row becomes current and the phase returns to 0.
					w_y++;
					w_editor=0;
					return super.stopCellEditing();
				} 
				else 
				{
					return false; 
				}
		}
	}

//=======================================================================================

	private boolean ctrl_all()
	{
		// Validates the header before any line is saved, returning false and moving focus to the
		// first offending field. Parsing assumes the code fields hold digits; a parse error is not
		// caught here.
		int pom = 0;

		pom = Integer.parseInt(w_sifprom.getText());
		if(pom==0)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		// Codes longer than four digits, for example 12345, are refused.
		if (w_sifprom.getText().trim().length() > 4) 
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}

		int pom1 = 0;
		int pom2 = 0;
		pom1 = Integer.parseInt(w_sifsklaiz.getText());
		pom2 = Integer.parseInt(w_sifsklau.getText());
		// Source and destination store must differ.
		if(pom1==pom2)
		{
			w_sifsklaiz.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Skladi{ta ne mogu biti ista !!"));
			return false;
		}
		// Each store must exist in tskladis and the movement code in tvrprom; the first failing
		// check sets its own message.
		if (!citaj_skladiste_iz()) return false;
		if (!citaj_skladiste_u()) return false;
		if (!citaj_sifprom()) return false;

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

//=======================================================================================

	private boolean ctrl_art(String s,int red)
	{
		// Tries s as a barcode first. If tbarcod has it, the article code from temp_art is used;
		// otherwise s itself is taken as the article code. For example, a barcode mapped to
		// article 152 loads article 152, while 152 typed directly misses tbarcod and is looked up
		// as a code. Either way, read_art_1 fills row red.
		System.out.println("S----"+s.toString());
		System.out.println(red);
		if (!read_art_2(s))
		{
            if (!read_art_1(s,red)) return false;
		}
		else
		{
	        if (!read_art_1(temp_art,red)) return false;
		}

		// Clears the message after a successful lookup.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}
//=======================================================================================	
	private boolean read_art_1(String s,int red)
	{    
		// Loads article data into row red in three steps, returning false with a message in poruka
		// at the first missing piece.
		long n_uneseno = 0;
		try
		{   
			// The code must be numeric; the parsed value serves only as this check, and the text
			// itself goes into the queries.
			n_uneseno = Long.parseLong(s);
		} catch (Exception e) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo ba\u0161 i ne li\u010di na artikal! "));
			return false;
		}
		
		System.out.println("Artikal artikal");
		
		// Trazim artikal
		try 
		{
			// Step one: code, name and unit from tartikli go into columns 2 to 4; the tax code,
			// ambalaza and pet are kept in fields.
			String sql = " select t1.sifart "+
					     "      ,t1.nazart "+ 
					     "      ,t1.jmjere "+
					     "      ,t1.ambalaza "+
					     "      ,t1.sifpor " +
					     "      ,t1.pet ".trim()+                   
					     " from tartikli t1   "+
					     "  ".trim()+
					     " where  "+
					     "        t1.sifart    = "+s.trim() +
					     " and    t1.poduzece  = " +w_poduzece;				                                   
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			tartikli_pet = rs.getDouble("pet");
			System.out.println("Artikallllllllll");
			jt.setValueAt(rs.getString("sifart"),red, 2);
			jt.setValueAt(rs.getString("nazart"),red, 3);
			jt.setValueAt(rs.getString("jmjere"),red, 4);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

 	   // Trazim cijenu
		try 
		{
			// Step two: the source store's price row in tcijene; without one, column 6 gets 0 and
			// the lookup continues.
			String sql = " select bropri "+
					     "      ,brstapri "+ 
					     "      ,cijena1 "+
					     "      ,datpri " +
					     "      ,cijena2 ".trim()+                   
					     " from tcijene   "+
					     "  ".trim()+
					     " where  "+
					     "        sifart    = "+s.trim() +
					     " and    poduzece  = " +w_poduzece + 
					     " and    siftrg    = " +w_sifsklaiz.getText(); 
		    		                                   
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				jt.setValueAt(new Double(0), red, 6);
			}
			else
			{
				// datpri comes back as yyyy-MM-dd text and is reordered to dd-MM-yyyy for
				// Fun.myTo_Date; if slicing fails, the empty string is passed on.
				String         d_dat = "";
				try {
					String ddd = Fun.myGetString(rs,"datpri");
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear = ddd.substring(0,4);
					String novi_datum=dday+"-"+dmonth+"-"+dyear;
					d_dat=novi_datum;
				} catch (Exception e) {}
				
				// Column 6 shows cijena1 as returned by Iznosi_old for the price date and the
				// working year.
				double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));
				jt.setValueAt(new Double (x_euro), red, 6);
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}

  	   // Trazim zalihe za skladiste iz
		try 
		{
			// Step three: the source store's stock row for the working year; its quantity goes
			// into column 7.
			String sql = " select kolzal "+
						 " ,             vrizal "+
					     " ,             kolizl "+ 
					     " ,             vriizl ".trim()+
					     " from tzalihe_mp   "+
					     "  ".trim()+
					     " where "+
					     " poduzece  = " +w_poduzece +
					     "   and siftrg    = " +w_sifsklaiz.getText().trim() +
					     "   and godzal    = " +w_godina +
					     "   and sifart    = " +jt.getValueAt(red, 2).toString().trim();  				                                   
			System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// Zeroed before the read, so a missing row leaves no figures from an earlier article.
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;

			// Only this branch returns true, so an article without a stock row in the source store
			// cannot be entered.
			if (rs.next())
			{
				tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
					
				jt.setValueAt(new Double(tzalihe_kolzal), red, 7);
				rs.close();
				stmt_read.close();
				return true;
			}
			else 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal ne postoji u zalihama !! "));
					
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			            	 
	}
//=======================================================================================	
	private boolean read_art_2(String s)
	{    
		// Looks up s in tbarcod for the company with a bound parameter. It returns true and sets
		// temp_art only when a row is found, and false both for no match and for an SQL error.
		System.out.println("Artikal barcod");
		
		// Trazim shifru artikla preko barcod
		try
		{
			String sql = " select * from tbarcod  "+
			             " where barcode  = ? "+
			             "   and poduzece = " +w_poduzece ;

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (!rs.next())
			{
				stmt_read.close();
				return false;
			} 
			temp_art = rs.getString("sifart");
			System.out.println("Artikal barcod"+temp_art);
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

//=======================================================================================	
	private boolean read_art_za_insert(String s)
	{    
		// Re-reads the article before a line is saved, so the tax code and ambalaza belong to the
		// article in the row being saved, then requires an active tax rate row; false aborts
		// insert_all.
		System.out.println("Artikal artikal");
		
		// Trazim artikal
		try 
		{
			// The left join to tcijene keeps the article row even when no price exists.
			String sql = " select t1.sifart "+
					     "      ,t1.nazart "+ 
					     "      ,t1.ambalaza "+
					     "      ,t1.sifpor " +
					     "      ,t2.cijena1 "+
					     "      ,t1.pet ".trim()+                   
					     " from tartikli t1  left join tcijene t2 on "+
				         "                       t1.sifart   =  t2.sifart "+ 
					     "                   and t1.poduzece =  t2.poduzece "+
					     "  ".trim()+
					     "                   and t2.siftrg    = " +w_sifsklaiz.getText() +  
					     "  where "+
					     "        t1.sifart    = "+s.trim() +
					     " and    t1.poduzece  = " +w_poduzece;				                                   
			System.out.println("art za insert"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! - za insert "));
				stmt_read.close();
				return false;
			}
			System.out.println("Artikallllllllll");
			tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
			tartikli_ambalaza = rs.getString("ambalaza");
			tartikli_pet = rs.getDouble("pet");
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
  	   // Trazim iznos poreza
		try 
		{
			// Only rows with status 0 count; a tax code with no such row blocks the save with a
			// message.
			String sql = "select * from tporstop where  sifpor = "+tartikli_sifpor +
                         " and " +
                         " status =  0 " +
                         " and  poduzece  = " +w_poduzece;				                                   
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			System.out.println("art za insert-porez-"+sql);
			if (!rs.next())
			{
		        poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));
				stmt_read.close();
				return false;
			}
			System.out.println("Naso porezzzz");
		    // Each rate is parsed from text, so a null or non-numeric rate ends in the catch and
		    // returns false.
		    tporstop_stopa1     = Double.parseDouble(rs.getString("stopa1").trim());
			tporstop_oznaka1 = rs.getString("oznaka1").trim();
			tporstop_stopa2     = Double.parseDouble(rs.getString("stopa2").trim());
			tporstop_oznaka2 = rs.getString("oznaka2").trim();
			tporstop_stopa3     = Double.parseDouble(rs.getString("stopa3").trim());
			tporstop_oznaka3 = rs.getString("oznaka3").trim();
			tporstop_stopa4     = Double.parseDouble(rs.getString("stopa4").trim());
			tporstop_oznaka4 = rs.getString("oznaka4").trim();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			            	 
	}
//=======================================================================================	
	private boolean insert_all()
	{
		
		// Saves row w_y. Two guards can refuse before anything is written; after that every step
		// runs in one transaction, and the first failure rolls all of them back.
		boolean ideiglava=false;
		System.out.println("INSERTISEM");
		// Refuses when the lock option is on and a loaded line carries a zapisnik value.
		if (w_blokada_nakon_zap==1&& w_blokada_zapisnik>0)
		{
		    String poruka="  POKU\u0160AVATE MJENJATI PRELAZNICU KOJA JE PRO\u0160LA  \n  OBRADU ZAPISNIKA - NE MO\u017dE , STORNIRAJ PRIMKU NOVIM DOKUMENTOM \n  HVALA NA RAZUMJEVANJU !!";
		    
		    FunDialog.DaNe_Poruka_Dialog(null, poruka, con, args_param);
			return false;
		}
		// Date window: the document date plus w_ispravak_dana days, as a yyyyMMdd number, must not
		// be earlier than today. With 3 days, a document dated day 10 of a month can still be
		// changed on day 13 but not on day 14.
		if (w_ispravak_dana != 0) 
		{
            // Slices the date text by position, which assumes the dd?MM?yyyy layout of dateFormat.
            String D_ddd = w_datprel.getText().trim();
            String D_dday = D_ddd.substring(0,2);
            String D_dmonth = D_ddd.substring(3,5);
            String D_dyear  = D_ddd.substring(6);
        	SimpleDateFormat f_datum;
	    	f_datum = new SimpleDateFormat ("dd.MM.yyyy");
		    final Calendar calendar = Calendar.getInstance();
		    // Calendar months are 0-based, hence the minus one.
		    calendar.set(Integer.parseInt(D_dyear),Integer.parseInt(D_dmonth)-1,Integer.parseInt(D_dday));
		    calendar.add(Calendar.DATE, w_ispravak_dana);
		    String datum_dvo = f_datum.format(calendar.getTime());
			int datdo=0;
			int dat_danas=0;
					
	        try
			{
				// If the dates cannot be parsed, both numbers stay 0 and the check passes.
				datdo = Integer.parseInt(datum_dvo.substring(6)+datum_dvo.substring(3,5)+datum_dvo.substring(0,2));
				String danas = f_datum.format(new Date());
				dat_danas = Integer.parseInt(danas.substring(6)+danas.substring(3,5)+danas.substring(0,2));
			} catch (Exception sqlf) {System.out.println("Error DateDiff---");}  
				
			if (dat_danas>datdo)
			{
			    String poruka="  POKU\u0160AVATE MJENJATI PRELAZNICU nakon vi\u0161e od "+w_ispravak_dana+" dana. \n  ZABRANJENA OPERACIJA - NE MO\u017dE , STORNIRAJ NOVIM DOKUMENTOM \n  HVALA NA RAZUMJEVANJU !!   "+"( "+w_brojprel.getText() +" / "+ w_skladiste + " / "+ w_datprel.getText() +"-"+ jt.getValueAt(w_y,0).toString() +" )" ;
			    // Only the first six startup values go to the dialog.
			    String[] par={"", "","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
			 	par[4]=w_godina;
				par[5]=w_status;
			    
			    FunDialog.DaNe_Poruka_Dialog(null, poruka, con, par);
				return false; 
			}
		}
		
		try    
        {
            // Manual commit groups all inserts and updates for this row.
            con.setAutoCommit(false);
            
            // Reads whether the 330 and 200 counters filter by store; the number helpers depend on
            // it.
            if (!citaj_dalioj()) throw new Exception(" Greska citaj_dalioj !!");
            
                // A number of 0 means the document does not exist yet, so both counters are read
                // and advanced and both headers are inserted before the first line.
                if (w_brojprel.getText().trim().compareTo("0") == 0)   // Novi dokument
				    {
				    	ideiglava=true;
				    	System.out.println("Insertisem glafuuuu");
	                    // Each counter is read before it is advanced by one; the value read
	                    // becomes the number used.
	                    if (!citaj_broj_prelaznice()) throw new Exception(" Greska citaj_broj_prelaznice !!");
	                	if (!update_broj_prelaznice()) throw new Exception(" Greska update_broj_prelaznice !!");
	                    // brojevi primki
	                    if (!citaj_broj_primke()) throw new Exception(" Greska citaj_broj_primke !!");
	                	if (!update_broj_primke()) throw new Exception(" Greska update_broj_primke !!");
	                	// Order matters: dodaj_glavu_prelaznice sets w_brojprel to the new number,
	                	// and dodaj_glavu_primke stores that field's text.
	                	if (!dodaj_glavu_prelaznice()) throw new Exception(" Greska dodaj_glavu_prelaznice !!");
	                    if (!dodaj_glavu_primke()) throw new Exception(" Greska dodaj_glavu_primke !!");
                    }
                    
                    // Locks the header once the document exists, which also stops isCellEditable
                    // from revalidating it.
                    protect_glava();
                
	                // Line steps: remove the saved version of the line while keeping its old
	                // figures, insert the new one, write the matching tprista_vp line, update the
	                // destination price, then move the stock.
	                if (!ctrl_stavku_prelaznice()) throw new Exception(" Greska kod ctrl_stavku_prelaznice !!");
			        if (!dodaj_stavku_prelaznice()) throw new Exception(" Greska  dodaj_stavku_prelaznice !!");
			        if (!dodaj_stavku_primkeVp()) throw new Exception(" Greska  dodaj_stavku_primkeVP !!");
			        if (!dodaj_cijenu()) throw new Exception(" Greska  dodaj_cijenu !!");
	                // The stock step uses the old and new figures left by the steps before it;
	                // dodaj_stavku_primkeVp resets the old pair to 0 just before.
	                if (!dodaj_zalihe()) throw new Exception(" Greska dodaj_zalihe !!");
			
			
	        w_editor=0;
        
	        // Other connections see nothing of this save before this commit.
	        con.commit();
	   	} catch (Exception sqle) {
            try
            {
              // Rollback undoes counters, headers and lines alike; errors during rollback are
              // ignored.
              con.rollback();
              con.setAutoCommit(true);
           	  System.out.println("rollback");
              Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {
            }	          

        
        System.out.println("--------------------izlazima");
            // If this attempt created the header, the number goes back to "0" so the next attempt
            // allocates a number again, since the counter update was rolled back too. The header
            // fields stay locked by protect_glava.
            if (ideiglava) w_brojprel.setText("0");
         	return false;
        }
        try {
            // Restores automatic commit after a successful save.
            con.setAutoCommit(true);          
        } catch (Exception e)
	    {
	    }	
		return true;
	} 

//=======================================================================================	
	private boolean protect_glava()
//glava prelaznice
	{
		// Makes every header field read-only and disables each combo's first child component;
		// nothing in this class unlocks them again.
		w_brojprel.setEditable(false);
		w_datprel.setEditable(false);
		w_sifsklaiz.setEditable(false);
		w_sifsklau.setEditable(false);
		w_nazsklaiz.setEditable(false);
		w_nazsklau.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_sifart.setEditable(false);
		Csifsklaiz.getComponent(0).setEnabled(false);
        Csifsklau.getComponent(0).setEnabled(false);
		Csifprom.getComponent(0).setEnabled(false);
        Cartikli.getComponent(0).setEnabled(false);
		return true;
	}

//=======================================================================================	
	private boolean clear_all()
	{
		return true;
	}


//=======================================================================================
	private boolean citaj_dalioj() 
	{
		// Da li ja vode dokument 200 i 330 na ojeku 
		try
		{
			// Reads the oj flag of document code 330, then of 200, from tvrdokum; a missing row or
			// an unparsable value returns false and aborts the save.
			String sql =" select oj from tvrdokum where       poduzece = " + w_poduzece +
			" and    sifdok =  330 "; 
			System.out.println(sql);      	    	          		                                   
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 330 - prelaznica misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_330=Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			   
		
		// Da li ja vode dokument 200 i 330 na ojeku 
		try
		{
			String sql =" select oj from tvrdokum where       poduzece = " + w_poduzece +
			" and    sifdok =  200 "; 
			System.out.println(sql);      	    	          		                                   
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			w_dali_200=Integer.parseInt(rs.getString("oj"));
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			   
		
		return true;
	}
//=======================================================================================
	private boolean citaj_broj_prelaznice() 
	{
		// Broj prelaznice
		try
		{
			// Reads the current 330 counter for company and year, and for the source store as well
			// when w_dali_330 is 1. For example, broj 17 makes this document number 17, and
			// update_broj_prelaznice then stores 18.
			String sql = "select broj "+
				"        from tbroj " +
			    "       where poduzece  = " + w_poduzece +
				"         and godina    = " + w_godina +
				"         and sifdok    = 330 ";
            if (w_dali_330 == 1) sql+="         and oj        = " + w_sifsklaiz.getText();
			System.out.println("Citam broj prelaznice");
			System.out.println(sql);      	    	          		                                   
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				insert_brojprel=Integer.parseInt(rs.getString(1));
				System.out.println("broj prelaznice = "+insert_brojprel);
				rs.close();
				stmt_read.close();
				return true;
			}
			else 
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 330 - prelaznica misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}			   
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			   
	}

//=======================================================================================
    private boolean update_broj_prelaznice() 
	{
        // Update broja prelaznice
        try
        {
        	String pom="";
        	// The store filter matches the one used when reading, so the same counter row is
        	// advanced.
        	if (w_dali_330==1) pom = "   and oj        = " + w_sifsklaiz.getText();
            PreparedStatement stmt = con.prepareStatement("update tbroj " +
        	" set broj  = ?      where poduzece  = " + w_poduzece +
			"  and godina    = " + w_godina +
			"  and sifdok    =  330 "+pom
			);
	        // Stores the number just used plus one, so the next document gets the following
	        // number.
	        stmt.setInt(1,insert_brojprel + 1);      // broj prelaznice
	        stmt.executeUpdate();
	        return true;
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}						
    }  
	
//=======================================================================================
    private boolean dodaj_glavu_prelaznice() 
    
	{
//      glava prelaznice       
        try
        {

			// Inserts the header row with the allocated number, the header fields, the header's
			// article field and insert_bropri, which links it to the tprigla_vp header.
			PreparedStatement stmt = con.prepareStatement("INSERT INTO tprelgla_vp (poduzece," +
			"  ".trim() +
			"     godprel," +
			"     brojprel," +
			"     datprel," +
			"     sifsklaiz," +
			"     sifsklau," +
			"     sifprom," +
			"     prelkomen," +
			"     sysdat," +
			"    sifart," +
			"    bropri )".trim()  +
			
			" VALUES ".trim()  + 
			"           ( ?,?,?,?,?,?,?,?,?,?,? ) ");				
	        stmt.setInt(1, Integer.parseInt(w_poduzece));                       //1
	        stmt.setInt(2, Integer.parseInt(w_godina));                         //2
	        stmt.setInt(3, insert_brojprel);                                   //3

			try              //4
			{
				// Reorders dd?MM?yyyy text to yyyy-MM-dd for java.sql.Date.valueOf; a failure is
				// only printed.
				ddd = w_datprel.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}  

	        stmt.setInt(5, Integer.parseInt(w_sifsklaiz.getText()));           //5
	        stmt.setInt(6, Integer.parseInt(w_sifsklau.getText()));            //6
	        stmt.setInt(7, Integer.parseInt(w_sifprom.getText()));             //7
 	        stmt.setString(8, w_komentar.getText().trim());                    //8   
	        try            //9 sysdat
			{
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}  
			
			// The header's article field is stored as it stands at the first save.
			stmt.setInt(10, Integer.parseInt(w_sifart.getText()));            //10
	        stmt.setInt(11, insert_bropri);                                   //11
	        poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
	        stmt.executeUpdate();
	        stmt.close();
	        // Shows the new number in the header; insert_all tests this field to know the document
	        // exists.
	        w_brojprel.setValue(new Integer(insert_brojprel));  
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
	}
	
//=======================================================================================
    private boolean ctrl_stavku_prelaznice() {
        // Da li postoji stavka prelaznice
        try
        {
			// Looks for a saved line with this row's line number (column 0) in this document;
			// without one, the old figures are 0 and nothing is deleted.
			String sql = "select * "+
		    "         from tprelsta_vp   " +
 		    "        where "+
			"         poduzece  = " + w_poduzece +
   	    	"      and  sifsklaiz = " + w_sifsklaiz.getText().trim() +
			"      and  godprel   = " + w_godina +
			"      and  brojprel  = " + insert_brojprel +
			"      and  brstaprel = " + jt.getValueAt(w_y, 0).toString();  				                                   
	
	        Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
       		if (!rs.next()) 
	        {
                old_kolicina = 0;  
				old_mpcije   = 0; 
				stmt_read.close();
				return true;
	        } 
   		    // A found line gives the old quantity and its value, price times quantity rounded to 2
   		    // decimals: kolula 4 at price 2.50 gives 10.00.
   		    old_kolicina = Double.parseDouble(rs.getString("kolula"));  
			old_mpcije   = Double.parseDouble(rs.getString("vpcije")) * old_kolicina; 
			old_mpcije = Fun.round(old_mpcije,2); 

       		stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        
        // Brisanje stavke prelaznice iz tablice prelsta
        try
        {
			// Deletes the saved line so that dodaj_stavku_prelaznice can insert the edited version
			// under the same key.
			PreparedStatement stmt = con.prepareStatement("delete from  tprelsta_vp   " +
 		    "        where "+
			"         poduzece  = " + w_poduzece +
   	    	"      and  sifsklaiz = " + w_sifsklaiz.getText().trim() +
			"      and  godprel   = " + w_godina +
			"      and  brojprel  = " + insert_brojprel +
			"      and  brstaprel = " + jt.getValueAt(w_y, 0).toString()); 
			System.out.println(stmt);        
			stmt.executeUpdate();
	        stmt.close();
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}						
        return true;
    }	
	
//=======================================================================================
	private boolean dodaj_stavku_prelaznice() 
	{
		// read article info
		if (!read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim())) return false;
		
		// Refuses the line with an error dialog when the source store has no tcijene row for the
		// article.
		int w_bropri   = 0;
		int w_brstapri = 0;
		String  w_datpri = "";
// Trazim cijenu
		try 
		{
			String sql = " select bropri "+
					     "      ,brstapri "+ 
					     "      ,datpri "+
					     
					     " from tcijene   "+
					     "  ".trim()+
					     " where  "+
					     "        sifart    = "+jt.getValueAt(w_y, 2).toString() +
					     " and    poduzece  = " +w_poduzece + 
					     " and    siftrg    = " +w_sifsklaiz.getText().trim(); 
		    		                                   
			System.out.println("Cijena u insert stavke -"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next())
			{
				w_bropri = 0;
				w_brstapri = 0;
				Greska("Nema cijene u cijenama  FATAL ERROR !! - Rollback !!");
				return false;
			}

	         w_bropri = Integer.parseInt(rs.getString("bropri"));  
	         w_brstapri = Integer.parseInt(rs.getString("brstapri"));  
		     w_datpri = rs.getString("datpri");  
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false; 
		}			            	 
	
		new_kolicina = 0;
		new_mpcije   = 0;   
       	try {
       		
			// Inserts the line with the row's line number, article code, quantity (column 5) and
			// price (column 6).
			PreparedStatement stmt = con.prepareStatement("INSERT INTO tprelsta_vp(poduzece,  " + 
			" ".trim() +                                    
			"     godprel," + 
			"     sifsklaiz," +  
			"     brojprel," + 	
			"     brstaprel," + 
			"     sifart," +    
			"     kolula," +    
			"     vpcije )  " +   
			" VALUES ".trim() + 
			"           ( ?,?,?,?,?,?,?,? ) ");
	

	        stmt.setInt(1, Integer.parseInt(w_poduzece));                //1
	        stmt.setInt(2, Integer.parseInt(w_godina));                  //2
	        stmt.setInt(3, Integer.parseInt(w_sifsklaiz.getText()));    //3
	        stmt.setInt(4, insert_brojprel);                             //4
	        // Column 0 holds "1" to "999" for empty rows, or the saved line numbers for loaded
	        // ones, so toString always gives a number.
	        stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));   //5
	        stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 2).toString()) );  //6	
	        stmt.setDouble(7, Double.parseDouble(jt.getValueAt(w_y,5).toString())); //7
	        stmt.setDouble(8, Double.parseDouble(jt.getValueAt(w_y,6).toString()));   //8
	        	
	        // The new value is price times quantity rounded to 2 decimals: 3 pieces at 2.50 give
	        // 7.50.
	        new_kolicina   = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
	        new_mpcije =     Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * new_kolicina;
	        new_mpcije = Fun.round(new_mpcije,2); 
	        stmt.executeUpdate();
	        stmt.close();
	      	poruka.setForeground(Color.green.darker());
	        poruka.setText("Podaci dodani");
	        w_brojprel.setValue(new Integer(insert_brojprel));  
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }	
        return true;
	}

//=======================================================================================	
    private boolean          dodaj_zalihe()
    {
		    // Koristim stolicu mp
    	
		// tzalihe_prelizl tzalihe_vripizl
        try
        {
			// Moves stock for the row's article. The source store's row must exist, or an error
			// dialog ends the save; the destination store's row is updated, or created when
			// missing.
			String sql = "select prelula "+
			" ,             vripula "+
			" ,             prelizl "+ 
			" ,             vripizl ".trim()+
			" from tzalihe_mp   "+
			"  ".trim()+
			" where "+
			" poduzece  = " +w_poduzece +
			"   and siftrg    = " +w_sifsklaiz.getText().trim() +
			"   and godzal    = " +w_godina +
			"   and sifart    = " +jt.getValueAt(w_y, 2).toString().trim();  				                                   
	
	        Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
       		// Zeroed before the read, so a missing source row leaves no figures from an earlier
       		// save.
       		tzalihe_prelula = 0;    
			tzalihe_vripula = 0;    
			tzalihe_prelizl = 0;    
			tzalihe_vripizl = 0;    
			
    		if (!rs.next())
    		{
    			Fun.ErrDialog(null," Nema zaliha u VP za artikal, Sumnjivo :)))");
    			return false;
    		}    		

   		    tzalihe_prelula = Fun.myGetDouble(rs,"prelula");
			tzalihe_vripula = Fun.myGetDouble(rs,"vripula");
			tzalihe_prelizl = Fun.myGetDouble(rs,"prelizl");
			tzalihe_vripizl = Fun.myGetDouble(rs,"vripizl");

   		    System.out.println("upd_zalihe_iz()");
			// The source store is updated before the destination is looked up.
			if (!upd_zalihe_iz()) throw new Exception(" Greska upd_zalihe_iz !!");
       		rs.close();
	    	stmt_read.close();

	    	// U skladiste
			sql = "select prelula "+
			" ,             vripula "+
			" ,             prelizl "+ 
			" ,             vripizl ".trim()+
			" from tzalihe_mp   "+
			"  ".trim()+
			" where "+
			" poduzece  = " +w_poduzece +
			"   and siftrg    = " +w_sifsklau.getText().trim() +
			"   and godzal    = " +w_godina +
			"   and sifart    = " +jt.getValueAt(w_y, 2).toString().trim();  				                                   

	        stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
       		// If the destination row exists it is added to; if not, a new row is inserted with
       		// this line's figures.
       		if (rs.next()) {if (!upd_zalihe_u()) throw new Exception(" Greska upd_zalihe_u !!");} 
       		else           {if (!ins_zalihe_u()) throw new Exception(" Greska ins_zalihe_u !!");}

       		rs.close();
	    	stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }	
//=======================================================================================	
    private boolean          upd_zalihe_iz()
    {
		// Koristim stolicu mp
    	
		// tzalihe_prelizl tzalihe_vripizl
        try
        {
            // Updates the source store's stock row. kolzal and vrizal go down by the new plus the
            // old figure, prelizl and vripizl go up by the new minus the old, and zadizlaz gets
            // the document date. With new 5 and old 0, kolzal drops by 5 and prelizl rises by 5.
            PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    " + 
            " set kolzal  =  kolzal  - ?," + 
            "      vrizal  =  vrizal  - ?," +
            "      prelizl =  prelizl + ?," +
            "      vripizl =  vripizl + ?," +
            "      zadizlaz=            ?" + 
            "  where poduzece  = " +w_poduzece +
			"   and siftrg    = " +w_sifsklaiz.getText().trim() +
			"   and godzal    = " +w_godina +
			"   and sifart    = " +jt.getValueAt(w_y, 2).toString().trim());

            stmt.setDouble(1, new_kolicina + old_kolicina);  //1
            stmt.setDouble(2, new_mpcije + old_mpcije);  //2
            stmt.setDouble(3, new_kolicina - old_kolicina);  //3
            stmt.setDouble(4, new_mpcije - old_mpcije);  //4
		        
			// Same date conversion as the header; a failure is only printed.
			try              //5
			{
				ddd = w_datprel.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}  
			System.out.println(stmt.toString());        
	        stmt.executeUpdate();
			stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }	

//=======================================================================================	
    private boolean           upd_zalihe_u()
    {
		// Koristim stolicu mp
    	
		// tzalihe_prelizl tzalihe_vripizl
        try
        {
            // Updates the destination store's stock row. kolzal, vrizal, prelula and vripula all
            // grow by new minus old, and zadulaz gets the document date. With new 5 and old 3,
            // each quantity grows by 2.
            PreparedStatement stmt = con.prepareStatement("update tzalihe_mp    " + 
            " set kolzal  =  kolzal  + ?," + 
            "      vrizal  =  vrizal  + ?," +
            "      prelula =  prelula + ?," +
            "      vripula =  vripula + ?," +
            "      zadulaz =  " + " ? " +
            "            " + //zalihe_mp.zadulaz  
            "  where poduzece  = " +w_poduzece +
			"   and siftrg    = " +w_sifsklau.getText().trim() +
			"   and godzal    = " +w_godina +
			"   and sifart    = " +jt.getValueAt(w_y, 2).toString().trim());
            stmt.setDouble(1, new_kolicina - old_kolicina);  //1
            stmt.setDouble(2, new_mpcije   - old_mpcije);  //2
            stmt.setDouble(3, new_kolicina - old_kolicina);  //3
            stmt.setDouble(4, new_mpcije   - old_mpcije);  //4
				
			try              //5
			{
				ddd = w_datprel.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
			} catch (Exception sqlf) {System.out.println(sqlf);}  
			System.out.println(stmt.toString());        
	        stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
		   sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}						
		return true;
    }	

//=======================================================================================	
    private boolean           ins_zalihe_u()
    {
		// Koristim stolicu mp
		// tzalihe_prelizl tzalihe_vripizl
        try
        {
			// Creates the destination stock row for the year. The line's quantity and value become
			// both the stock and the transfer-in totals, zadulaz gets the document date, and
			// everything else is zero or null.
			PreparedStatement stmt = con.prepareStatement("INSERT INTO tzalihe_mp           " + 
			" ( poduzece  ,      " + 
			"   sifart 	,      " +    
			"   siftrg 	,      " +     
			"   godzal 	,      " +    
			"   datinv 	,      " +
			"   kolinv 	,      " +
			"   vriinv    ,      " +
			"   kolzal 	,      " +
			"   vrizal 	,      " +
			"   kolula 	,      " +
			"   vriula 	,      " +
			"   kolizl 	,      " +
			"   vriizl 	,      " +
			"   razlcije 	,      " +
			"   zadulaz 	,      " +
			"   zadizlaz 	,      " +
			"   prelula   ,      " +
			"   vripula   ,      " +
			"   prelizl   ,      " +
			"   vripizl       )      " +
			" VALUES          ( ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?)");				
		        
		    stmt.setInt(1, Integer.parseInt(w_poduzece));                       //01
		    stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));   //02
		    stmt.setInt(3, Integer.parseInt(w_sifsklau.getText().trim()));      //03
		    stmt.setInt(4, Integer.parseInt(w_godina));                         //04
		    // datinv and zadizlaz stay null for a row created by a transfer.
		    stmt.setDate(5, null);              //5
	        stmt.setInt(6, 0);                                                  //06
	        stmt.setInt(7, 0);                                                  //07
	        stmt.setDouble(8,  new_kolicina);                                      //08
	        stmt.setDouble(9,  new_mpcije);                                  //09
	        stmt.setDouble(10,0);                                  //10
			stmt.setDouble(11,0);                                                  //11
			stmt.setDouble(12,0);                                                  //12
			stmt.setDouble(13,0);                                                  //13
			stmt.setInt(14,0);                                                  //14
        	try
        	{
        		ddd = w_datprel.getText();
        		dday = ddd.substring(0,2);
        		dmonth = ddd.substring(3,5);
        		dyear = ddd.substring(6);
        		novi_datum=dyear+"-"+dmonth+"-"+dday;
        		stmt.setDate(15,java.sql.Date.valueOf(novi_datum));     //15
			} catch (Exception sqlf) {System.out.println(sqlf);}  
        	stmt.setDate(16, null);                           //16
	        stmt.setDouble(17,new_kolicina);                //17
	        stmt.setDouble(18,new_mpcije);                  //18
	        stmt.setDouble(19,0);                                 //19
	        stmt.setDouble(20,0);                                 //20

	        System.out.println(stmt.toString());        
	    stmt.executeUpdate();
	    stmt.close();
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}						
		return true;
    }
//=======================================================================================	
	
   
	private boolean          citaj_prelaznicu()
	{

     // Loads an existing document into the header and table, starting with no lock.
     w_blokada_zapisnik=0; 
     
	  try
      {
       // The inner joins to tvrprom, tprelsta_vp and tartikli return only lines whose article and
       // movement type exist; a header without lines returns nothing and leaves the fields as they
       // were. The document is found with w_skladiste as the source store.
       String sql = "select                        " +
        "        t1.datprel 	,  " +
			"       t1.sifprom   ,  " +
			"       t1.sifsklaiz ,  " +
			"       t1.sifsklau  ,  " +
			"       t1.prelkomen ,  " +
			"       t1.bropri    ,  " +
			"       t1.sifart as sifart1  ,  " +
			"       t2.nazprom   ,  " +
			"       t3.zapisnik_i  ,  " +
			"       t3.zapisnik_u  ,  " +			
			"       t3.brstaprel ,  " +
			"       t3.sifart    ,  " +
			"       t3.kolula    ,  " +
			"       t3.vpcije    ,  " +
			"       t4.nazart    ,  " +
			"       t4.jmjere        "+
			" from tprelgla_vp t1 , tvrprom t2  , " +
			"      tprelsta_vp t3 , tartikli t4 " +
			"  where  t1.poduzece = " + w_poduzece +
			"   and   t1.godprel  = " + w_godina +
			"   and   t1.sifsklaiz= " + w_skladiste +
			"   and   t1.brojprel = " + insert_brojprel +
			"   and   t2.sifprom  = t1.sifprom  " + 
			"   and   t2.poduzece = t1.poduzece " +
			"   and   t3.poduzece = t1.poduzece " +
    		"   and   t3.godprel  = t1.godprel   " +
    		"   and   t3.sifsklaiz= t1.sifsklaiz " +
    		"   and   t3.brojprel = t1.brojprel  " + 
			"   and   t4.poduzece = t1.poduzece  " +
			"   and   t4.sifart   = t3.sifart    " +
        	" order by t3.brstaprel ";
     System.out.println("citammmmmmm-prel-"+sql);      	    	          		                                   
     	Statement stmt_read = con.createStatement();
     	ResultSet rs = stmt_read.executeQuery(sql);
     	wbrojac 	= 999;
     	int i=0;
     	SimpleDateFormat datpom;
     	datpom = new SimpleDateFormat ("yyyy-MM-dd");
     	i=0;
     	// Reads at most 999 lines, one per table row, ordered by line number.
     	while ((i<wbrojac)&&(rs.next()))
	    {
        	// Any line with a zapisnik_i or zapisnik_u value above 0 sets w_blokada_zapisnik;
        	// within a row, the zapisnik_u value wins.
        	int zapisnik=0;

        	if (Fun.myGetInt(rs,"zapisnik_i")>0) zapisnik=Fun.myGetInt(rs,"zapisnik_i"); 
        	if (Fun.myGetInt(rs,"zapisnik_u")>0) zapisnik=Fun.myGetInt(rs,"zapisnik_u");

        	
        	if (zapisnik>0) {w_blokada_zapisnik=zapisnik;}
        	
        	// Header values are taken from the first row only, since every joined row repeats
        	// them.
        	if (i==0) {
        	w_brojprel.setValue(new Integer(insert_brojprel));    //# prelaznice
        	try {
            	w_datprel.setValue (datpom.parse (rs.getString("datprel")));  //Datum prelaznice
        		} catch (Exception sqlf) {
		    		w_datprel=new JFormattedTextField(new SimpleDateFormat (dateFormat));
	        	}
		        
        	w_sifsklaiz.setValue(new Integer(rs.getString("sifsklaiz"))); 
        	w_sifsklau.setValue(new Integer(rs.getString("sifsklau"))); 
        	w_sifprom.setValue(new Integer(rs.getString("sifprom")));  
        	w_sifart.setValue(new Integer(rs.getString("sifart1"))); 
        	
        	w_komentar.setText(rs.getString("prelkomen"));
            // Keeps the 200 number stored with the header, so later lines update the same
            // tprigla_vp document.
            insert_bropri=rs.getInt("bropri");
        	}

        	// Column 0 gets the saved line number, so a later save of this row targets the same
        	// line.
        	jt.setValueAt(new Integer (rs.getString("brstaprel")),i,0);
			// The article code also goes into the entered-code column, so isCellEditable treats
			// the row as filled.
			jt.setValueAt(rs.getString("sifart"),i, 1);
			jt.setValueAt(new Integer (rs.getString("sifart")),i, 2);
			jt.setValueAt(rs.getString("nazart"),i, 3);
			jt.setValueAt(rs.getString("jmjere"),i, 4);
			jt.setValueAt(new Double (rs.getString("kolula")),i, 5);
			jt.setValueAt(new Double (rs.getString("vpcije")),i, 6);
			// Stock is not loaded; the column shows 0 until ctrl_art runs for the row.
			jt.setValueAt (new Double (0),i, 7);
			i++;
    } // end while
   
        rs.close();
		stmt_read.close();
      } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
     }	
        w_dali_smije_update = 0;
        return true;
	}


	/**
	 * Shows errmsg in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg)
	{
		Fun.ErrDialog(f1,errmsg);
	}

	/**
	 * Builds the initial 999 x 8 table data. Column 0 holds the line number as text ("1" for row 0
	 * through "999"), the code, name and unit columns hold empty strings, the article code holds
	 * Integer 0, and the number columns hold Double 0.
	 */
	public Object[][] getFileStats() 
	{
		wbrojac 	= 999;
		Object[][] results = new Object[wbrojac][8];
		int        i=0;
		double     a=0.00;
		for (i=0;i<wbrojac;i++) {
			results[i][0] = new String (""+(i+1));
			results[i][1] = new String ("");
			results[i][2] = new Integer (0);
			results[i][3] = new String ("");
			results[i][4] = new String ("");
			results[i][5] = new Double  (a);
			results[i][6] = new Double  (a);
			results[i][7] = new Double  (a);
        }
		return results;
	}

//=======================================================================================	
	private boolean read_chk()
    {    
		// read chk
		try
		{
			// Reads this program's first tchk row for the company, ordered by the first three
			// columns, and takes its fifth column as w_dali_ira; errors are only printed, and the
			// method always returns true.
			String sql = "select * from tchk where  poduzece     = " + w_poduzece + 
			" and program  = 'Vp09p01_1' "+
			" order by 1,2,3 ";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				w_dali_ira = Integer.parseInt(rs.getString(5));   
			}
			rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}			         
		return true;
	}
//=======================================================================================
   	private boolean citaj_skladiste_iz(){
    	// Provjera skladista
    	try
    	{    		
    		// Confirms the source store exists for the company; a miss sets a message, moves focus
    		// to the field and returns false.
    		String sql = "select sifskla, "+
    		"        nazskla "+
    		"  from tskladis "+
    		" where poduzece = " +w_poduzece.trim() +
    		" and   sifskla   = " +w_sifsklaiz.getText().trim() +
    		" order by 1,2"; 

    		System.out.println("iz skladista "+sql); 
    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		if (!rs.next())
    		{
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Skladiste iz misteriozno nestalo !! "));
    			w_sifsklaiz.requestFocus();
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
    

//=======================================================================================
    private boolean citaj_skladiste_u(){
    	// Provjera skladista
    	try
        {
            
    		// Same existence check for the destination store.
    		String sql = "select sifskla, "+
    		"        nazskla "+
    		"  from tskladis "+
    		" where poduzece = " +w_poduzece.trim() +
    		" and   sifskla   = " +w_sifsklau.getText().trim() +
    		" order by 1,2"; 

    		System.out.println("u skladiste "+sql); 
    		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
    		if (!rs.next())
    		{
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Skladiste u misteriozno nestalo !! "));
    			w_sifsklau.requestFocus();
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
//=======================================================================================
    private boolean citaj_sifprom()
    {
		// Citanje Vrste prometa
    	try
    	{
			// Only movement codes with oznaka 2 are accepted. Columns 3 to 7 are read by position,
			// so the result depends on tvrprom's column order: the name goes into w_nazprom, then
			// the four flags into fields.
			String sql = "select * from tvrprom where      poduzece = "+ w_poduzece + 
			        	 " and  oznaka   =  2 "+                                               
   		                 "and  sifprom  = " + w_sifprom.getText();
			Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql);
	        if (rs.next())
	        {
	        w_nazprom.setValue(rs.getString(3));
			tvrprom_oznaka = Integer.parseInt(rs.getString(4));
			tvrprom_dalicije    = Integer.parseInt(rs.getString(5));
			tvrprom_zalumin    = Integer.parseInt(rs.getString(6));
			tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
			
			rs.close();
	        stmt_read.close();
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				w_sifprom.requestFocus();
				return false;
			}
    	} catch (Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		return false;
    	}
    	return true;
    }

//=======================================================================================
    private boolean citaj_broj_primke() 
	{
		// Broj primke
		try
		{
			// Reads the 200 counter for company and year, and for the destination store as well
			// when w_dali_200 is 1; the value becomes insert_bropri.
			String sql = "select broj "+
				"        from tbroj " +
			    "       where poduzece  = " + w_poduzece +
				"         and godina    = " + w_godina +
				"         and sifdok    =  200 ";
            if (w_dali_200 == 1) sql+="         and oj        = " + w_sifsklau.getText();
			System.out.println("tbroj-"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next())
			{
				insert_bropri=Integer.parseInt(rs.getString(1));
				System.out.println("broj pri = "+insert_bropri);
				rs.close();
				stmt_read.close();
				return true;
			}
			else 
			{
				// A missing counter row stops the save; this message is shown in green.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Nema brojeva primki vp - 200");
				System.out.println("N/A nema brojaaaa");
				rs.close();
				stmt_read.close();
				
				return false;
			}			   
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}			   
	}
//=======================================================================================
    private boolean update_broj_primke() 
	{
        // Update broja primki
        try
        {

        	String ppp="";
        	if (w_dali_200==1) ppp = "   and oj        = " + w_sifsklau.getText();
			
            PreparedStatement stmt = con.prepareStatement("update tbroj " +
        	" set broj  = ?      where poduzece  = " + w_poduzece +
			"  and godina    = " + w_godina +
			"  and sifdok    =  200 "+ppp
			); 
	        // Stores the used number plus one.
	        stmt.setInt(1,insert_bropri + 1);      // broj primke
	        System.out.println(stmt.toString());
	        stmt.executeUpdate();
	        return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }						
    }  
//=======================================================================================
    private boolean dodaj_glavu_primke() 

   {
//	   glava primke       
     try
     {

		// Positional insert of 20 values into tprigla_vp, so the order below must match the
		// table's column order.
		PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values " +
			" ( " +
			"  ?," +   //  1
			"  ?," +   //  2
			"  ?," +   //  3
			"  ?," +   //  4
			"  ?," +   //  5
			"  ?," +   //  6
			"  ?," +   //  7
			"  ?," +   //  8
			"  ?," +   //  9
			"  ?," +   // 10 
			"  ?," +   // 11
			"  ?," +   // 12 
			"  ?," +   // 13 
			"  ?," +   // 14
			"  ?," +   // 15
			"  ?," +   // 16
			"  ?," +   // 17
			"  ?," +   // 18
			"  ?," +   // 19
			"  ?  " +   // 20
			" )"
		  );

			
        // Keyed by company, destination store, year and insert_bropri.
        stmt.setInt(1, Integer.parseInt(w_poduzece))     ;  //1   
        stmt.setInt(2, Integer.parseInt(w_sifsklau.getText())); //2
        stmt.setInt(3, Integer.parseInt(w_godina))       ;  //3
        stmt.setInt(4, insert_bropri)  ;   //4
        stmt.setInt(5, 0)  ;   // 5
        stmt.setInt(6, 0)  ;   // 6
        try
		{
			ddd = w_datprel.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
			novi_datum=dyear+"-"+dmonth+"-"+dday;
			stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
		} catch (Exception sqlf) {System.out.println(sqlf);}  
        
        stmt.setInt(8, Integer.parseInt(w_poduzece))   ;  //8
        stmt.setString(9, w_komentar.getText())                        ;  //9  komentar dokumenta
        stmt.setInt(10, Integer.parseInt(w_sifprom.getText()))    ;     //10 šifra prometa
        // The document number as text, which dodaj_glavu_prelaznice has just set.
        stmt.setString(11, w_brojprel.getText())                       ;   //11 broj prelaznice
        try
        {
          ddd = w_datprel.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
          stmt.setDate(12, java.sql.Date.valueOf(novi_datum));           //12
         } catch (Exception sqlf) {System.out.println(sqlf);}  
            
        // Slots 13 to 17 get a space or null.
        stmt.setString(13, " ")                     ;   //13
        stmt.setDate(14, null)                      ;   //14
        stmt.setString(15, " ")                     ;   //15
        stmt.setDate(16, null)                      ;   //16
        stmt.setString(17, " ")                     ;   //17

        try
        {
          ddd = w_sysdat.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
          novi_datum=dyear+"-"+dmonth+"-"+dday;
          stmt.setDate(18, java.sql.Date.valueOf(novi_datum)); //18
         } catch (Exception sqlf) {System.out.println(sqlf);}  
        
        stmt.setInt(19, 0)                        ;   //19
        // The operator from args[6] is recorded last.
        stmt.setString(20, w_operater)            ;   //20

        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci dodani");
        stmt.executeUpdate();
        stmt.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
	 	}
     return true;
	}

//=======================================================================================
    private boolean dodaj_stavku_primkeVp() {
        // Upis stavki primke
        try
        {
			
		// Splits the document date into the shared fields; the query below builds yyyy-MM-dd from
		// them.
		try
        {
          ddd = w_datprel.getText();
          dday = ddd.substring(0,2);
          dmonth = ddd.substring(3,5);
          dyear = ddd.substring(6);
        } catch (Exception sqlf) {System.out.println(sqlf);}  
        Fun.MyDebug(w_datprel.getText()+"--"+dyear+"-"+dmonth+"-"+dday);
                    
            // Looks for the tprista_vp line of this document and row number in the destination
            // store; a found line is updated, a missing one inserted.
            String sql = "select kolicina,mpcije  " +
                         "  from tprista_vp   " +
      		             " where "+
			             " poduzece  = " + w_poduzece +
                         "   and sifskla   = " + w_sifsklau.getText() +
                         "   and godpri    = " + w_godina +
                         "   and datpri    = '" + dyear +"-"+dmonth+"-"+dday   + "' "+ // Datum dokumenta
                         "   and bropri    = " + insert_bropri +
                         "   and brstapri  = " + jt.getValueAt(w_y, 0).toString(); // Redni broj stavke
            PreparedStatement stmt_read = con.prepareStatement(sql);
            Fun.MyDebug(w_datprel.getText());
            Fun.MyDebug(stmt_read.toString());        
       	    ResultSet rs = stmt_read.executeQuery();
            // Resets the old pair to 0, which is what dodaj_zalihe sees next in insert_all.
            old_kolicina = 0;
            old_mpcije = 0; 	    
       		if (rs.next())   //update je
          		{
		          if (!update_stavka_primke()) {rs.close(); stmt_read.close(); return false;}
          		} else {       //dodaj je
         		   if (!dodaj_stavku_primke()) {rs.close(); stmt_read.close(); return false;}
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
    
//=======================================================================================
    private boolean update_stavka_primke()
    {
    	try
        {
            double p_mpcije = 0;
			p_mpcije = Double.parseDouble(jt.getValueAt(w_y, 6).toString());		
            // Updates the existing tprista_vp line. The row price (column 6) goes into fakcije,
            // mpcije and vpcije, formula is set to 3, the article's tax code is stored, and the
            // other amounts are zeroed.
            PreparedStatement stmt = con.prepareStatement("update tprista_vp " + 
			" set kolicina  = ? , " +
			"        formula   = ? , " +
			"        fakcije   = ? , " +
			"        fakrab    = ? , " +
			"        ozrab     = ? , " +
			"        zavtro1   = ? , " +
			"        oztros1   = ? , " +
			"        zavtro2   = ? , " +
			"        oztros2   = ? , " +
			"        zavtro3   = ? , " +
			"        oztros3   = ? , " +
			"        mpmarza   = ? , " +
			"        ozmpmar   = ? , " +
			"        sifpor    = ? , " +
			"        jporez    = ? , " +
			"        vporez    = ? , " +
			"        mpcije    = ? , " +
			"        sifoper   = ? , " +
			"        jfakvrije = ? , " +
			"        jnabvrije = ? , " +
			"        jrabat    = ? , " +
			"        jtros1    = ? , " +
			"        jtros2    = ? , " +
			"        jtros3    = ? , " +
			"        jmpmarza  = ? , " +
			"        stopapor  = ? , " +
			"        jmpvrije  = ? , " +
			"        vpcije    = ?   " + 
			"  where   poduzece  = " + w_poduzece  +  
			"   and    sifskla    = " + w_sifsklau.getText() +
			"   and    godpri  = " + w_godina +
			"   and    bropri  = " + insert_bropri +
			"   and    brstapri  = " + jt.getValueAt(w_y, 0).toString());

            
            stmt.setDouble(1, 0);                      //01
            stmt.setInt 	(2, 3);                  //02
            stmt.setDouble(3, p_mpcije);               //03
            stmt.setDouble(4, 0);                      //04
            stmt.setString(5, "");                     //05
            stmt.setDouble(6, 0);                      //06
            stmt.setString(7, "");                     //07
            stmt.setDouble(8, 0);                      //08
            stmt.setString(9, "");                     //09
            stmt.setDouble(10,0);                      //10
            stmt.setString(11,"");                     //11
            stmt.setDouble(12,0);                      //12
            stmt.setString(13,"p");                    //13
            stmt.setInt(14,tartikli_sifpor);           //14
            stmt.setDouble(15,0);                      //15
            stmt.setDouble(16,0);                      //16
            stmt.setDouble(17,p_mpcije);                      //17
            stmt.setString(18,w_operater);             //18
            stmt.setDouble(19,0);                      //19
            stmt.setDouble(20,0);                      //20
            stmt.setDouble(21,0)	;                      //21
            stmt.setDouble(22,0);                      //22
            stmt.setDouble(23,0);                      //23
            stmt.setDouble(24,0);                      //24
            stmt.setDouble(25,0);                      //25
            stmt.setDouble(26,0);                      //26
            stmt.setDouble(27,0);                      //27
            stmt.setDouble(28,p_mpcije);                   //28
            poruka.setForeground(Color.green.darker());
            Fun.MyDebug(stmt.toString());
            poruka.setText("Podaci promijenjeni");

            stmt.executeUpdate();
            stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }						
        return true;
    }  
    
//=======================================================================================
    private boolean dodaj_stavku_primke()
    {
    	try
        {
            double p_mpcije = 0;

			p_mpcije = Double.parseDouble(jt.getValueAt(w_y, 6).toString());		
			// Positional insert of 39 values into tprista_vp; the order must match the table's
			// columns.
			PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values " +
			" ( " +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ?," +
			"  ? " +
			" )"
			);
            // Keyed like the update: company, destination store, year, document date,
            // insert_bropri and the row's line number.
            stmt.setInt(1, Integer.parseInt(w_poduzece))     ;   //1
            stmt.setInt(2, Integer.parseInt(w_sifsklau.getText()));  //2
            stmt.setInt(3, Integer.parseInt(w_godina))       ;   //3
            
            try               //4
            {
              ddd = w_datprel.getText();
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear = ddd.substring(6);
              novi_datum=dyear+"-"+dmonth+"-"+dday;
              stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
             } catch (Exception sqlf) {System.out.println(sqlf);}  
            
            stmt.setInt(5, insert_bropri)  ;    //5
            stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y, 0).toString()));  //06
            stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y, 2).toString()));  //07
            stmt.setInt(8, Integer.parseInt(w_sifsklau.getText())) ;   //08 sifra skladista u koji ide 
            stmt.setDouble(9, 0);           //09
            stmt.setInt (10, 3)   ;     //10
            // The row price goes into slots 11, 25 and 39, and formula 3 into slot 10, matching
            // what update_stavka_primke writes.
            stmt.setDouble(11,p_mpcije);   //11
            stmt.setDouble(12,0)   ;                   //12
            stmt.setString(13,"")  ;                   //13
            stmt.setDouble(14,0)   ;                   //14
            stmt.setString(15,"")   ;                  //15
            stmt.setDouble(16,0)   ;                   //16
            stmt.setString(17,"")   ;                  //17
            stmt.setDouble(18,0)   ;                   //18                                         
            stmt.setString(19,"")   ;                  //19                                        
            stmt.setDouble(20,0)   ;                   //20                                        
            stmt.setString(21,"P")  ;                  //21
            stmt.setInt(22,tartikli_sifpor)  	      ;   //22 sifra poreza
            stmt.setDouble(23,0)  	        ;   //23
            stmt.setDouble(24,0)  	       ;   //24
            stmt.setDouble(25,p_mpcije)  	       ;   //25
            stmt.setString(26,w_operater)          ;   //26 
            stmt.setDouble(27,0)                   ;   //27
            stmt.setDouble(28,0)           ;   //28
            stmt.setDouble(29,0)           ;   //29
            stmt.setDouble(30,0)           ;   //30
            stmt.setDouble(31,0)           ;   //31                                     
            stmt.setDouble(32,0)           ;   //32                                     
            stmt.setDouble(33,0)           ;   //33                                     
            stmt.setDouble(34,0)            ;   //34                                       
            stmt.setDouble(35,0)            ;   //35                                     
            stmt.setDouble(36,0)           ;   //36                                     
            stmt.setString(37,"")            ;   //37                                     
            stmt.setDouble(38,0)       ;   //38                                     
            stmt.setDouble(39,p_mpcije)       ;   //39                                     
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");

            System.out.println("insertujem stavkuuuuuu---:"+stmt.toString());
            stmt.executeUpdate();
            stmt.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }						
        return true;
    }
//=======================================================================================
 
    private boolean dodaj_cijenu() 
    {
    	
    	// Movement types with dalicije 1 leave tcijene unchanged.
    	if (tvrprom_dalicije==1) return true;
//		 Šifra artikala
        int  p_sifart=Integer.parseInt(jt.getValueAt(w_y, 2).toString()) ;
        
            System.out.println("N/A ayuriram cijenu");
		// Trazi postojanje i datum cijene
        try
        {
            // Reads the destination store's price row for the article to choose between insert and
            // update.
            String sql = "select datpri      " +
                	     "  from tcijene       "+
              		     " where poduzece  = " + w_poduzece +
                         "   and siftrg    = " + w_sifsklau.getText() +
                         "   and sifart    = " + p_sifart;
 			Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
           	
            // If slicing fails, the day, month and year left by an earlier conversion are used.
            try
            {
              ddd = w_datprel.getText();
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear = ddd.substring(6);
             } catch (Exception sqlf) {System.out.println(sqlf);}  

            int i1=0;
            int i2=0;
            // Dates become yyyyMMdd integers for comparison. A stored price dated day 5 and a
            // document dated day 10 of the same month give i2 < i1, so the price is replaced; a
            // stored price dated after the document is kept.
            i1=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
            
            if (rs.next())   //update je
            {
               try
               {
                 novi_datum = rs.getString(1);
                 dyear = novi_datum.substring(0,4);
                 dmonth = novi_datum.substring(5,7);
                 dday = novi_datum.substring(8);
                 // If the stored date cannot be read, i2 stays 0 and the price is always replaced.
                 i2=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
              } catch (Exception sqlf) {sqlf.printStackTrace();}  

            	if (i2<=i1)
            	{
	      			if (!upd_cije()) {rs.close(); stmt_read.close(); return false;}
            	}
        	} else {       //dodaj je
        		// The destination store has no price row yet, so one is created.
        		if (!ins_cije()) {rs.close(); stmt_read.close(); return false;}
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
    
//=============================================================================
    private boolean ins_cije()
    {
        try
        {
		     
	        // insert cijene prodaje 
		    int p_sifart = Integer.parseInt(jt.getValueAt(w_y,2).toString());
		    double p_mpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());


			// Positional insert of 12 values into tcijene: company, destination store, article,
			// insert_bropri, line number, document date, the row price twice, zeros, and the
			// document date again.
			PreparedStatement stmt = con.prepareStatement("insert into tcijene values " +
			" ( " +
			"  ?," +   //  1
			"  ?," +   //  2
			"  ?," +   //  3
			"  ?," +   //  4
			"  ?," +   //  5
			"  ?," +   //  6
			"  ?," +   //  7
			"  ?," +   //  8
			"  ?," +   //  9
			"  ?," +   // 10
			"  ?," +   // 11
			"  ?  " +   // 12
			" )"
		  );
			
			 stmt.setInt   (1, Integer.parseInt(w_poduzece));     //1
			 stmt.setInt   (2, Integer.parseInt(w_sifsklau.getText()));  //2 skladiste
   		     stmt.setInt   (3, p_sifart);               //3 Šifra artikla
		     stmt.setInt   (4, insert_bropri);          //4 broj primke
		     stmt.setInt   (5, Integer.parseInt(jt.getValueAt(w_y,0).toString()));   //5 rbr stavke primke
			 try {                      //6 Datum
				 	ddd = w_datprel.getText();
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					novi_datum=dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
				} catch (Exception sqlf) {System.out.println(sqlf);}  

			 stmt.setDouble(7,p_mpcije) 	   ;   //7
			 stmt.setDouble(8,p_mpcije) 	   ;   //8
			 stmt.setDouble(9,0) 	   ;         //9
			 stmt.setInt   (10,0);                             //10 
			 try 
			 {                              //11 
				 ddd = w_datprel.getText();
				 dday = ddd.substring(0,2);
				 dmonth = ddd.substring(3,5);
				 dyear = ddd.substring(6);
				 novi_datum=dyear+"-"+dmonth+"-"+dday;
				 stmt.setDate(11, java.sql.Date.valueOf(novi_datum));
			 } catch (Exception sqlf) {System.out.println(sqlf);}  
			 
			 stmt.setInt   (12,0);
		              
	         stmt.executeUpdate();
	         stmt.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;
    }

//=============================================================================
    private boolean upd_cije()
    {
        try
        {
		    // Points the destination store's price at this document and line, sets its date to the
		    // document date and cijena1 and cijena2 to the row price, with cijena3 set to 0.
		    int p_sifart = Integer.parseInt(jt.getValueAt(w_y,2).toString());
		    double p_mpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
		    
			PreparedStatement stmt = con.prepareStatement("update tcijene " +
			" set bropri   = ? , " +
			"     brstapri = ? , " +
			"     datpri   = ? , " +
			"     cijena1  = ? , " +
			"     cijena2  = ? , " +
			"     cijena3  = ?   " +
			"   where poduzece  = " + w_poduzece +
     		"   and siftrg    = " + w_sifsklau.getText() +
            "   and sifart    = " + p_sifart);
			 
			 stmt.setInt     (1, insert_bropri);          // broj primke
			 stmt.setInt     (2, Integer.parseInt(jt.getValueAt(w_y,0).toString()));   
             
	         try 
	         {
		         ddd = w_datprel.getText();
			     dday = ddd.substring(0,2);
			     dmonth = ddd.substring(3,5);
			     dyear = ddd.substring(6);
			     novi_datum=dyear+"-"+dmonth+"-"+dday;
			     stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
	         } catch (Exception sqlf) {System.out.println(sqlf);}  
			     
	         stmt.setDouble  (4, p_mpcije);
			 stmt.setDouble  (5, p_mpcije);
			 stmt.setDouble  (6,0);
		              
	         stmt.executeUpdate();
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }
        return true;
    }
//==============================================================================    
   	private String Koja_izdatnica(){
       // Window title text.
       return new String ("Prelaznica");
	}   

    /**
     * Right-aligned renderer for the number columns.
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
        * null shows as empty; any other value must be a Double, or the cast fails.
        */
       public void setValue(Object value) {
          setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        }
    }

	//=======================================================================================
    private boolean          ctrl_zalihe(int flag)
    {
    	// Only articles whose ambalaza is "R", in either case, are checked; all others pass at
    	// once.
    	try {
        if (tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0) 
            return true;
    	} catch (Exception sqle)
    	{
    		// If no article has been read yet (ambalaza is null), loads the row's article first
    		// and tests again.
    		ctrl_art(jt.getValueAt(w_y, 1).toString().trim(),w_y);
    		if (tartikli_ambalaza.trim().toUpperCase().compareTo("R")!=0) 
	            return true;
    	}

		// The row's quantity from column 5.
		Double  temp_kolicina =Double.valueOf(jt.getValueAt(w_y, 5).toString());
		
	  	// Trazi artikal u zalihama
		try 
		{
			// Reads the stock row of the window's store (w_skladiste) for the year and for the
			// row's entered code (column 1, parsed as a long).
			String sql = "select kolzal "+
			" ,             vrizal "+
			" ,             kolizl "+ 
			" ,             vriizl ".trim()+
			" from tzalihe_mp   "+
			"  ".trim()+
			" where "+
			" poduzece  = ? " +
			"   and siftrg    = ? " +
			"   and godzal    = ? " +
			"   and sifart    = ? ";  				                                   

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt_read.setLong(4, Long.parseLong(jt.getValueAt(w_y, 1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			tzalihe_kolzal = 0;
			tzalihe_vrizal = 0;
			tzalihe_kolizl = 0;
			tzalihe_vriizl = 0;
		    // jt_old_kolicina is read from the same column as temp_kolicina and appears only in
		    // the message.
		    double jt_old_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim()); 

			if (rs.next())
			{
	   		    tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				tzalihe_vriizl = Double.parseDouble(rs.getString(4));
				rs.close();
				stmt_read.close();
				
				// Fun.ctrl_zalihe_mpvp also checks the source store, article and document date;
				// false refuses the row.
				if (!Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece)
  					                       ,Integer.parseInt(w_godina)
			                               ,Integer.parseInt(w_sifsklaiz.getText().trim())
			                               ,Integer.parseInt(jt.getValueAt(w_y,2).toString().trim())
			                               ,w_datprel.getText().trim())) 
				{
					return false;
				}
				
				// With tvrprom_zalumin 1, a quantity above the stock is refused: stock 4 and
				// quantity 6 give 4 - 6 = -2, so the message is shown and, for flag 1, false is
				// returned.
				if ((tvrprom_zalumin ==1)&&((tzalihe_kolzal - temp_kolicina) <0))
				{
					poruka.setText(Fun.Convert("Koli\u010dina na zalihi = "+tzalihe_kolzal+"  Nova koli\u010dina = "+(tzalihe_kolzal + jt_old_kolicina - temp_kolicina)));
					poruka.setForeground(Color.red);
					Fun.ErrSound();
					// flag 0 only warns and lets the row through.
					if (flag == 0) return true; else return false;
				}
				return true;    
			} else {
				// A missing stock row only warns and returns true.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Artikal "+jt.getValueAt(w_y, 1).toString().trim()+" ne postoji u zalihama !!!"));
                Fun.ErrSound();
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
	//=======================================================================================
    public static void main(String[] args, final Vp09p01 prnt) 
    {
       // Entry point used by the parent window; construction errors are printed, and no window is
       // shown.
       try {
        Vp09p01_1 tf = new Vp09p01_1(args,prnt);
        tf.setVisible(true);
       } catch(Exception e)
       {
         e.printStackTrace();
         System.out.println("Error in main");
       }
    }
}

/*
 * Builds and runs a Swing window for entering and costing one travel order. The order has a header
 * and three kinds of detail rows: route legs with kilometres, one daily-allowance row, and expense
 * rows. The constructor reads settings through IniXml and builds four tabs. It wires focus
 * listeners that recompute amounts as the user types, and loads an existing order when args[8]
 * holds its number. Each OK button validates with the ctrl_* checks and then calls insert_all_1 to
 * insert_all_4. Each of those wraps an insert-or-update in a transaction on the shared connection
 * con, keyed by poduzece, godina and the order number. The detail OK buttons first click the
 * header OK while the number is still 0, so a header row always exists before any detail is
 * written.
 */
package hr.obradex.pn.pn10p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.pn.pn01p08.Pn01p08;
import hr.obradex.pn.pn03p01.Pn03p01_1;
import hr.obradex.pn.pn04p01.Pn04p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.P_tvrpri_Combo;
import hr.obradex.util.P_tvrtro_Combo;
import hr.obradex.util.Tkilometraza_Combo;
import hr.obradex.util.Tkomentari_Combo;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvozilo_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

// ************************************************************************
// ************* unos i obracun putnog naloga *****************************
// ************************************************************************
public class Pn10p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf"
	 * and hands that path to Fun.run.
	 */
	public String  w_prghelp		= "Pn10p01_1";
	public String  helpDirectory    = "";	
	/**
	 * Filled from the IniXml options in the constructor; the string "nema" is the fallback when a
	 * key is absent, so later code that builds paths from these fields gets that text instead of a
	 * directory.
	 */
	public String  databaseDirectory= "";	// Directory s bazom
	public String  sNameOfPdf       = "";
	public String  acrobatpath      = "";
	public String  pdfDirectory     = "";
	public String  dbDriver         = "";
	public String  dbUrl            = "";
	public String  dbUser           = "";
	public String  dbPassword       = "";
	/**
	 * Display pattern for every JDateChooser and the pattern used to format dates before
	 * timestamps are built. dodaj_glavu_naloga and update_glavu_naloga parse the result with the
	 * fixed "dd/MM/yyyy HH:mm", so this option must keep that day/month/year order for datnal and
	 * datpov to be stored.
	 */
	public String  dateFormat       = "";
	/**
	 * One JDBC connection shared by all methods; the insert_all_N methods switch its auto-commit
	 * off and on around each save, several lookup methods reassign it from IniXml.getConnection(),
	 * and the Exit button closes it.
	 */
	public Connection con;

	/**
	 * Row count for the table models built in the constructor; it is still 0 when the allowance
	 * header tables are created, and getFileStats sets it to 999, which then sizes jt and bounds
	 * the loops in citaj_relacije and citaj_broj_stavke.
	 */
	public int wbrojac=0;
	public int wbrojac_por=0;
	/**
	 * Status line under the tabs; validation and save methods write their messages here and
	 * usually set it red first.
	 */
	protected JLabel poruka;
	public String werrmsg = "     ";
	public String sql_where = "";

	/**
	 * Session context copied from args[0] to args[7]; kept as strings and parsed with
	 * Integer.parseInt wherever SQL needs an int, so a non-numeric company or year makes those
	 * statements fail.
	 */
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	public String w_tipizda   = "0";

	/**
	 * jt lists route legs on the calculation tab and header_a6 lists expenses; both are filled by
	 * the citaj_* readers, not edited in place.
	 */
	private JTable  jt,header_a6;
	public int w_mijenjanje = 0;
	public int w_y = 0;
	public JFormattedTextField w_sysdat,w_koji_komentar;
	public Tkomentari_Combo    Ckomentar;

	public Pn10p01_1 f1;
	public Pn10p01   parent;


	public double w_ukupno=0.00;
	public double w_ukupno_por=0.00;

	/**
	 * Order number used as the key by every detail insert, every existence check and every reader;
	 * it comes from args[8] in the constructor or from citaj_broj_naloga (highest number plus one)
	 * when a new header is saved.
	 */
	public int insert_brojnaloga  = 0;
	public int arg_brojnaloga     = 0;
	/**
	 * Scratch strings shared by many methods for splitting a formatted date into day, month and
	 * year; each method overwrites them, so their values are only meaningful right after being
	 * set.
	 */
	public  String ddd,dday,dmonth,dyear,novi_datum;
	/**
	 * Static, so all open instances of this window see the same value; set by citaj_broj_stavke
	 * and the two citaj_stavku_* methods.
	 */
	public  static int w_broj_stavke = 0;

	/**
	 * Headers for the allowance column table; each "\n" becomes a line break because every column
	 * gets a MultiLineHeaderRenderer.
	 */
	String[] titles2 = {"Red.\nbr","Datum","Sat","Datum","Sat","Broj \nsati","Broj \ndnevnica","Iznos \ndnevnice","UKUPNI\nIZNOS"};
	static  Vector vnames;
	/**
	 * Group header drawn above the titles2 header, so that departure and return each span their
	 * date and hour columns.
	 */
	String[] titles3 = {" ","O  D  L  A  Z  A  K","P  O  V  R  A  T  A K",""};
	/**
	 * Seven headers for jt, matching the seven columns that getFileStats and citaj_relacije fill.
	 */
	String[] titles5 = {"Red.\nbr","Relacija\nod","Relacija\ndo","Prijevozno sredstvo ","KM",
			"Cijena\nkm","UKUPNI\nIZNOS"};

	/**
	 * Five headers for the expense table header_a6, matching results_6 and citaj_troskove.
	 */
	String[] titles6 = {"Red.\nbr","Datum","Tro\u0161ak","Opis ","Iznos"};

	/**
	 * Job and work-place codes of the last worker found by ctrl_sifrad; the header insert and
	 * update write them into zanima and sifram, so ctrl_sifrad must succeed before a save for them
	 * to match the chosen worker.
	 */
	public int       	tradnik_zanima,tradnik_sifram;
	public JFormattedTextField 	w_brojnaloga,w_sifrad;
	JLabel l_radmje;
	public final JDateChooser		       	w_datnal;
	public JFormattedTextField 	w_satnal;
	public JFormattedTextField      	w_sifmje;
	public JTextArea 	w_svrha;
	public final JDateChooser			w_datpov;
	public JFormattedTextField 	w_satpov,w_trajanje;
	public JFormattedTextField        	w_sifpri,w_sifvoz,w_poc_km,w_kraj_km;
	public final JDateChooser				w_datobr;
	public JTextArea    		w_izvjestaj;
	public JFormattedTextField         	w_predujam;

	/**
	 * Row number of the allowance line; the allowance SQL always uses row 1, so this field is
	 * display only.
	 */
	public JFormattedTextField     w_redbr;  // glava za dnevnice

	public JDateChooser				w_datod,w_datdo;
	public JFormattedTextField         w_satod,w_satdo,w_broj_sati,w_broj_dnevnica,w_iznos_dnevnica,w_ukupni_iznos; 

	/**
	 * Next route-leg number; citaj_relacije sets it to the last stored redbr plus one,
	 * citaj_stavku_relacije sets it to the leg being edited, and dali_relacija_postoji uses it to
	 * choose insert or update.
	 */
	public JFormattedTextField     w_redbr1;  // glava za relacije

	public JFormattedTextField          w_relacija_od,w_relacija_do,w_sifpri2,w_km,w_cijena_km,w_iznos_km,w_ukupno_nalog;

	/**
	 * Next expense number, driven the same way by citaj_troskove and citaj_stavku_troska and read
	 * by dali_trosak_postoji.
	 */
	public JFormattedTextField     w_redbr2;  // glava za troskove

	public JDateChooser				w_dat_tros;
	public JFormattedTextField   w_siftro;
	public JTextArea    w_opis;
	public JFormattedTextField         w_iznos_tros,w_ukupno_trosak;
	/**
	 * Scratch timestamp used by dodaj_dnevnice and update_dnevnice as the base calendar; they
	 * overwrite only date, hour and minute, so seconds and milliseconds carry over from the moment
	 * this field was created.
	 */
	public JFormattedTextField          w_datum;

	public Tradniko_Combo       Csifrad;
	public Tmjesto_Search        Csifmje;
	public P_tvrpri_Combo       Csifpri;
	public P_tvrpri_Combo       Csifpri2;
	public Tvozilo_Combo        Csifvoz;
	public Tmjesto_Search        Csifmje_od;
	public Tmjesto_Search        Csifmje_do;
	public Tkilometraza_Combo    Ckilometraza_od;
	public Tkilometraza_Combo    Ckilometraza_do;
	public P_tvrtro_Combo       Csiftro;

	/**
	 * Static edit flag shared by all instances; clear_all resets it to 0.
	 */
	public static int w_ispravak=0; 

	// ----- konstante za dnevnice
	public   double cijena_km = (double)2.00;
	/**
	 * Default amount per daily allowance; it seeds w_iznos_dnevnica, so a total is 170.00 times
	 * the count until the user changes it.
	 */
	public   double iznos_dnevnica = (double)170.00;

	/**
	 * args must hold at least nine elements: indexes 0 to 7 are the session context and index 8 is
	 * the order number, with 0 meaning a new order. prnt receives pomrefresh() whenever this
	 * window closes.
	 */
	public Pn10p01_1(String[] args,Pn10p01 prnt) throws ParseException {

		super.setTitle("Putni nalog");

		this.f1=this;
		this.parent=prnt;

		setSize(1124, 860);
		Fun.center(this);

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_tipizda   = args[7];

		//----- provjeri da li je broj naloga

		if (Fun.Str2Int(args[8]) != 0 ) { arg_brojnaloga = Fun.Str2Int(args[8]); }

		// A failed configuration load is only printed; every option below then falls back to its
		// default.
		try { IniXml.IniXml(); } 	catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory  = IniXml.opcije.get("helpDirectory","nema" );	
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","nema" ); // dircetory sa bazom
		pdfDirectory  = IniXml.opcije.get("pdfDirectory","nema" );
		acrobatpath    = IniXml.opcije.get("acrobatpath","nema" );
				
		dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Taken before any field is built, because citaj_sifpart and citaj_nalog later in the
		// constructor query through it.
		con=IniXml.getConnection();

		read_chk();

		Font pomfont1 = new Font("Dialog", Font.BOLD, 15);


		//************** kod zatvaranja osvjezi roditeljski prozor
		this.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try   { 
					parent.pomrefresh();
				} catch (Exception sqlf) { }	
			}

		}); // kraj windowClosing listenera

		// ------------------------------------------------------------
		// ------   panel za glavu putnog naloga  ----   ------
		// ------------------------------------------------------------

		w_datum = new JFormattedTextField(new SimpleDateFormat("yyyy-MM-dd  HH:mm"));
		// Holds the current time as the starting base for the allowance timestamp calculations.
		w_datum.setValue(new java.util.Date());

		DecimalFormat f_brdok = new DecimalFormat("#####0");
		w_brojnaloga = new JFormattedTextField(f_brdok);
		w_brojnaloga.setValue(new Integer(0));
		JLabel l_brojnaloga = new JLabel(Fun.Convert("Broj naloga"));
		w_brojnaloga.setToolTipText(Fun.Convert("Broj naloga"));   
		w_brojnaloga.setColumns(6); 
		// Not focusable; it only shows the number given by citaj_broj_naloga or loaded from args.
		// Many listeners compare its text with "0" to tell a new order from an existing one.
		w_brojnaloga.setFocusable(false);

		DecimalFormat f_sifrad = new DecimalFormat("###0");
		w_sifrad = new JFormattedTextField(f_sifrad);
		w_sifrad.setValue(new Integer(0));
		// The worker combo receives w_sifrad, a width of 15 and the company code; the window title
		// later reads its first child as a JFormattedTextField to show the worker name.
		Csifrad = new Tradniko_Combo(w_sifrad, 15, w_poduzece);
		JLabel l_sifrad = new JLabel(Fun.Convert("Odre\u0111ujem da "));
		w_sifrad.setToolTipText(Fun.Convert("[ifra radnika"));   
		Csifrad.setToolTipText(Fun.Convert("Izaberi radnika "));   
		w_sifrad.setColumns(5); 

		l_radmje = new JLabel(Fun.Convert("Zvanje / na radnom mjestu "));

		// Date picker shown in dateFormat with a "####/##/##" edit mask and '_' as the blank
		// character.
		w_datnal = new JDateChooser(dateFormat, "####/##/##",'_');
		w_datnal.setDate(new java.util.Date());
		JLabel l_datnal = new JLabel(Fun.Convert("Slu\u017ebeno otputuje dana"));
		w_datnal.setToolTipText("Izaberi datum naloga");   

		// One MaskFormatter "##:##" with '0' padding serves both w_satnal and w_satpov; if it
		// cannot be built, f_sat stays null and both fields are created without a mask.
		MaskFormatter f_sat = null;
		try {
			f_sat = new MaskFormatter("##:##");
			f_sat.setPlaceholderCharacter('0');
		} catch (ParseException e1) 	{ e1.printStackTrace(); }
		w_satnal = new JFormattedTextField(f_sat);
		// The text, not the value, is used later: it is appended to the formatted date to build
		// the departure timestamp.
		w_satnal.setText("08:00");
		JLabel l_satnal = new JLabel("u");
		JLabel l_satnal2 = new JLabel("sati");
		w_satnal.setToolTipText("Unesi sat polaska");  
		w_satnal.setColumns(4); 

		DecimalFormat f_sifmje = new DecimalFormat("####0");
		w_sifmje = new JFormattedTextField(f_sifmje);
		w_sifmje.setValue(new Integer(0));
		Csifmje = new Tmjesto_Search(w_sifmje);
		JLabel l_sifmje = new JLabel(Fun.Convert("Mjesto putovanja"));
		w_sifmje.setToolTipText(Fun.Convert("\u0160ifra mjesta gdje se ide"));   
		Csifmje.setToolTipText(Fun.Convert("Izaberi mjesto gdje se ide"));   
		w_sifmje.setColumns(4);

		// Seven rows by sixty columns with word wrapping; its trimmed text goes to the svrha
		// column.
		w_svrha = new JTextArea(null,7,60);
		w_svrha.setLineWrap(true);
		w_svrha.setWrapStyleWord(true);
		JLabel l_svrha = new JLabel(Fun.Convert("Svrha putovanja"));
		JScrollPane svrha_pane = new JScrollPane(w_svrha);

		w_datpov = new JDateChooser(dateFormat, "####/##/##",'_');
		w_datpov.setDate(new java.util.Date());
		JLabel l_datpov = new JLabel("Datum povratka");
		w_datpov.setToolTipText("Izaberi datum povratka");  

		w_satpov = new JFormattedTextField(f_sat);
		// The return hour is appended to the return date in the same way to build the datpov
		// timestamp.
		w_satpov.setText("16:00");

		JLabel l_satpov = new JLabel("u");
		JLabel l_satpov2 = new JLabel("sati");
		w_satpov.setToolTipText("Unesi sat povratka");  
		w_satpov.setColumns(4); 

		DecimalFormat f_trajanje = new DecimalFormat("###0");
		w_trajanje = new JFormattedTextField(f_trajanje);
		w_trajanje.setValue(new Integer(0));
		JLabel l_trajanje = new JLabel(Fun.Convert("Trajanje (dana) "));
		w_trajanje.setToolTipText(Fun.Convert("Trajanje slu\u017ebenog puta"));   
		w_trajanje.setColumns(4);

		DecimalFormat f_sifpri = new DecimalFormat("###0");
		w_sifpri = new JFormattedTextField(f_sifpri);
		w_sifpri.setValue(new Integer(0));
		JLabel l_sifpri = new JLabel(Fun.Convert("Prijevozno sredstvo"));
		w_sifpri.setToolTipText(Fun.Convert("Prijevozno sredstvo kojim putujemo"));   
		w_sifpri.setColumns(4);
		Csifpri = new P_tvrpri_Combo(w_sifpri, 20, w_poduzece);

		DecimalFormat f_sifvoz = new DecimalFormat("#####0");
		w_sifvoz = new JFormattedTextField(f_sifvoz);
		w_sifvoz.setValue(new Integer(0));
		JLabel l_sifvoz = new JLabel(Fun.Convert("Vozilo"));
		w_sifvoz.setToolTipText(Fun.Convert("Auto s kojim putujemo, ako je auto"));   
		w_sifvoz.setColumns(6);
		Csifvoz  = new Tvozilo_Combo(w_sifvoz, 20, w_poduzece);

		// Formatted with grouping and two decimals; it is read back through MyDouble.parseDouble
		// for the predujam column.
		DecimalFormat f_predujam = new DecimalFormat("###,##0.00");
		w_predujam = new JFormattedTextField(f_predujam);
		w_predujam.setValue(new Double(0.00));
		w_predujam.setHorizontalAlignment(JLabel.RIGHT);
		w_predujam.setToolTipText(Fun.Convert("Ispla\u0107eni predujam"));   
		JLabel l_predujam = new JLabel(Fun.Convert("Predujam"));
		w_predujam.setColumns(6); 

		w_datobr = new JDateChooser(dateFormat, "####/##/##",'_');
		w_datobr.setDate(new java.util.Date());
		JLabel l_datobr = new JLabel(Fun.Convert("Datum obra\u010duna"));
		w_datobr.setToolTipText("Unesi datum obra\u010duna");   

		// Whole-number odometer readings stored in pockm and zavkm.
		DecimalFormat f_poc_km = new DecimalFormat("#######0");
		w_poc_km = new JFormattedTextField(f_poc_km);
		w_poc_km.setValue(new Integer(0));
		JLabel l_poc_km = new JLabel(Fun.Convert("Kilometri po\u010detak"));
		w_poc_km.setToolTipText(Fun.Convert("Po\u010detna kilometra\u017ea "));   
		w_poc_km.setColumns(8);

		DecimalFormat f_kraj_km = new DecimalFormat("#######0");
		w_kraj_km = new JFormattedTextField(f_kraj_km);
		w_kraj_km.setValue(new Integer(0));
		JLabel l_kraj_km = new JLabel(Fun.Convert("Kilometri kraj"));
		w_kraj_km.setToolTipText(Fun.Convert("Krajnja kilometra\u017ea "));   
		w_kraj_km.setColumns(8);

		// Free-text trip report, trimmed into the izvjestaj column on insert and update.
		w_izvjestaj = new JTextArea(null,7,60);
		w_izvjestaj.setLineWrap(true);
		w_izvjestaj.setWrapStyleWord(true);
		JLabel l_izvjestaj = new JLabel(Fun.Convert("Izvje\u0161taj"));
		l_izvjestaj.setToolTipText(Fun.Convert("izvje\u0161taj s puta "));   
		JScrollPane izvjestaj_pane = new JScrollPane(w_izvjestaj);

		// ------------------------------------------------------------
		// ------   panel za kontrole nove tabove obrcun dnevnica ----
		// ------------------------------------------------------------

		JLabel l_dnevnice =new JLabel(Fun.Convert("Obra\u010dun dnevnica:"));
		l_dnevnice.setFont(pomfont1);

		// An empty bevelled label placed behind the two allowance header tables and the input row,
		// so that together they look like one framed grid.
		JLabel l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());
		l_okvir1.setForeground(Color.GREEN.darker());

		// wbrojac is still 0 here, so header_a1 gets no rows and shows only its column header,
		// which lines up above the allowance input fields.
		Object[][] results = new Object[wbrojac][9];
		int i=0; 
		for (i = 0; i < wbrojac; i++){ 
			results[i][0] = (i+1) + "";
			results[i][1] = "";
			results[i][2] = new Integer(0) ;
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(0.00) ;
			results[i][6] = new Double(0.00) ;
			results[i][7] = new Double(0.00) ;
			results[i][8] = new Double(0.00) ;
		}

		JTable header_a1 = new JTable(results, titles2);
		// One renderer is shared by every column so the "\n" breaks in titles2 are honoured.
		MultiLineHeaderRenderer h_renderer1 = new MultiLineHeaderRenderer();
		Enumeration headerColumns1 = header_a1.getColumnModel().getColumns();
		while(headerColumns1.hasMoreElements()) {
			((TableColumn) headerColumns1.nextElement()).setHeaderRenderer(h_renderer1);
		}
		header_a1.getTableHeader().setFont(pomfont1);
		header_a1.getColumnModel().getColumn(0).setPreferredWidth(100);
		header_a1.getColumnModel().getColumn(1).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(2).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(3).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(4).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(5).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(6).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(7).setPreferredWidth(150);
		header_a1.getColumnModel().getColumn(8).setPreferredWidth(150);
		JScrollPane jsph1 = new JScrollPane(header_a1);  

		// Also zero rows; header_a2 serves only as the top tier of the two-level allowance header.
		Object[][] results_4 = new Object[wbrojac][4];
		for (i = 0; i < wbrojac; i++){ 
			results_4[i][0] = (i+1) + "";
			results_4[i][1] = "";
			results_4[i][2] = new Integer(0) ;
			results_4[i][3] = "";
		}

		JTable header_a2 = new JTable(results_4, titles3);
		MultiLineHeaderRenderer h_renderer2 = new MultiLineHeaderRenderer();
		Enumeration headerColumns2 = header_a2.getColumnModel().getColumns();
		while(headerColumns2.hasMoreElements()) {
			((TableColumn) headerColumns2.nextElement()).setHeaderRenderer(h_renderer2);
		}

		header_a2.getColumnModel().getColumn(0).setPreferredWidth(100);
		header_a2.getColumnModel().getColumn(1).setPreferredWidth(300);
		header_a2.getColumnModel().getColumn(2).setPreferredWidth(300);
		header_a2.getColumnModel().getColumn(3).setPreferredWidth(600);
		JScrollPane jsph2 = new JScrollPane(header_a2);  

		DecimalFormat f_redbr = new DecimalFormat("###0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(1));
		w_redbr.setHorizontalAlignment(JLabel.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));   
		w_redbr.setColumns(3);
		// Disabled because the allowance line is always row 1 in the SQL.
		w_redbr.setEnabled(false);

		w_datod = new JDateChooser(dateFormat, "####/##/##",'_');
		w_datod.setDate(new java.util.Date());
		w_datod.setToolTipText("Od kada te\u010de nalog");   

		// A whole hour from 0 to 23; the allowance code sets it as HOUR_OF_DAY with minute 0, so 8
		// becomes 08:00.
		DecimalFormat f_satod = new DecimalFormat("#0");
		w_satod = new JFormattedTextField(f_satod);
		w_satod.setValue(new Integer(0));
		w_satod.setHorizontalAlignment(JLabel.RIGHT);
		w_satod.setToolTipText(Fun.Convert("Po\u010detni sat"));   
		w_satod.setColumns(2);

		w_datdo = new JDateChooser(dateFormat, "####/##/##",'_');
		w_datdo.setDate(new java.util.Date());
		w_datdo.setToolTipText("Do kada te\u010de nalog");   

		DecimalFormat f_satdo = new DecimalFormat("#0");
		w_satdo = new JFormattedTextField(f_satdo);
		w_satdo.setValue(new Integer(0));
		w_satdo.setHorizontalAlignment(JLabel.RIGHT);
		w_satdo.setToolTipText(Fun.Convert("Zavr\u0161ni sat"));   
		w_satdo.setColumns(2);

		// Typed by the user and stored as-is in the sati column; nothing in this window derives it
		// from the dates.
		DecimalFormat f_broj_sati = new DecimalFormat("###0");
		w_broj_sati = new JFormattedTextField(f_broj_sati);
		w_broj_sati.setHorizontalAlignment(JLabel.RIGHT);
		w_broj_sati.setValue(new Integer(0));
		w_broj_sati.setToolTipText(Fun.Convert("Broj sati"));   
		w_broj_sati.setColumns(3);

		DecimalFormat f_broj_dnevnica = new DecimalFormat("###0");
		w_broj_dnevnica = new JFormattedTextField(f_broj_dnevnica);
		w_broj_dnevnica.setValue(new Integer(0));
		w_broj_dnevnica.setHorizontalAlignment(JLabel.RIGHT);
		w_broj_dnevnica.setToolTipText(Fun.Convert("broj_dnevnica"));   
		w_broj_dnevnica.setColumns(3);

		DecimalFormat f_iznos = new DecimalFormat("###,##0.00");
		w_iznos_dnevnica = new JFormattedTextField(f_iznos);
		// Seeded from iznos_dnevnica; the focus listeners multiply it by the allowance count.
		w_iznos_dnevnica.setValue(new Double(this.iznos_dnevnica));
		w_iznos_dnevnica.setHorizontalAlignment(JLabel.RIGHT);
		w_iznos_dnevnica.setToolTipText(Fun.Convert("Iznos dnevnica"));   
		w_iznos_dnevnica.setColumns(6); 

		DecimalFormat f_iznosd = new DecimalFormat("###,##0.00");
		w_ukupni_iznos = new JFormattedTextField(f_iznosd);
		w_ukupni_iznos.setValue(new Double(0.00));
		w_ukupni_iznos.setHorizontalAlignment(JLabel.RIGHT);
		w_ukupni_iznos.setToolTipText(Fun.Convert("Iznos dnevnica"));   
		w_ukupni_iznos.setColumns(6); 
		// Not focusable because the focus listeners always overwrite it with count times amount.
		w_ukupni_iznos.setFocusable(false);

		// ------------------------------------------------------------
		// ------   panel za kontrole nove tabove prijevoz     ----
		// ------------------------------------------------------------

		JLabel l_dnevnice2 = new JLabel(Fun.Convert("Obra\u010dun prijevoznih tro\u0161kova"));
		l_dnevnice2.setFont(pomfont1);

		DecimalFormat f_redbr1 = new DecimalFormat("###0");
		w_redbr1 = new JFormattedTextField(f_redbr1);
		w_redbr1.setValue(new Integer(1));
		w_redbr1.setHorizontalAlignment(JLabel.RIGHT);
		w_redbr1.setToolTipText(Fun.Convert("Red.br."));
		w_redbr1.setColumns(3);
		// Disabled; only citaj_relacije and citaj_stavku_relacije move this number.
		w_redbr1.setEnabled(false);

		JLabel l_relacija_od = new JLabel(Fun.Convert("Od"));

		DecimalFormat f_relacija_od = new DecimalFormat("####0");
		w_relacija_od = new JFormattedTextField(f_relacija_od);
		w_relacija_od.setValue(new Integer(0));
		w_relacija_od.setToolTipText(Fun.Convert("\u0160ifra mjesta gdje se po\u010dinje"));   
		w_relacija_od.setColumns(4);
		// Place search bound to the start-of-leg code; provjeri_kilometrazu reads its first
		// child's text for the distance note.
		Csifmje_od = new Tmjesto_Search(w_relacija_od);

		JLabel l_relacija_do = new JLabel(Fun.Convert("Do"));

		DecimalFormat f_relacija_do = new DecimalFormat("####0");
		w_relacija_do = new JFormattedTextField(f_relacija_do);
		w_relacija_do.setValue(new Integer(0));
		w_relacija_do.setToolTipText(Fun.Convert("\u0160ifra mjesta gdje se zavr\u0161avamo"));   
		w_relacija_do.setColumns(4);
		Csifmje_do = new Tmjesto_Search(w_relacija_do);

		JLabel l_sifpri2 = new JLabel(Fun.Convert("Prijevozno sredstvo"));

		DecimalFormat f_sifpri2 = new DecimalFormat("###0");
		w_sifpri2 = new JFormattedTextField(f_sifpri2);
		w_sifpri2.setValue(new Integer(0));
		w_sifpri2.setToolTipText(Fun.Convert("Prijevozno sredstvo kojim putujemo"));   
		w_sifpri2.setColumns(4);
		Csifpri2 = new P_tvrpri_Combo(w_sifpri2, 20, w_poduzece);

		JLabel l_km = new JLabel(Fun.Convert("Kilometara"));

		DecimalFormat f_km = new DecimalFormat("###0");
		w_km = new JFormattedTextField(f_km);
		w_km.setValue(new Integer(0));
		w_km.setToolTipText(Fun.Convert("Kilometra\u017ea"));   
		w_km.setColumns(4);

		// Receives both place fields, the km field and the company as an int; Integer.parseInt
		// here means a non-numeric company code stops the constructor.
		Ckilometraza_od  = new Tkilometraza_Combo (w_relacija_od,w_relacija_do,w_km,
				Integer.parseInt(w_poduzece));

		JLabel l_cijena_km = new JLabel(Fun.Convert("Cijena po km"));

		DecimalFormat f_cijena_km = new DecimalFormat("###,##0.00");
		w_cijena_km = new JFormattedTextField(f_cijena_km);
		// Starts at cijena_km; its value, not the total, is stored as iznoskm for each leg.
		w_cijena_km.setValue(new Double(this.cijena_km));
		w_cijena_km.setHorizontalAlignment(JLabel.RIGHT);
		w_cijena_km.setToolTipText(Fun.Convert("Cijena po kilometru"));   
		w_cijena_km.setColumns(6); 

		JLabel l_iznos_km = new JLabel(Fun.Convert("Iznos"));
		DecimalFormat f_iznos_km = new DecimalFormat("###,##0.00");
		w_iznos_km = new JFormattedTextField(f_iznos_km);
		w_iznos_km.setValue(new Double(0.00));
		w_iznos_km.setHorizontalAlignment(JLabel.RIGHT);
		w_iznos_km.setToolTipText(Fun.Convert("Ukupni iznos"));   
		w_iznos_km.setColumns(6); 
		// Derived by the km listeners as km times price, so it takes no focus.
		w_iznos_km.setFocusable(false);

		// Sum of every loaded leg's total, written by citaj_relacije.
		DecimalFormat f_ukupno_nalog = new DecimalFormat("##,###,##0.00");
		w_ukupno_nalog = new JFormattedTextField(f_ukupno_nalog);
		w_ukupno_nalog.setValue(new Double(0.00));
		w_ukupno_nalog.setHorizontalAlignment(JLabel.RIGHT);
		w_ukupno_nalog.setToolTipText(Fun.Convert("Ukupno po relacijiama "));
		w_ukupno_nalog.setColumns(6); 
		w_ukupno_nalog.setFocusable(false);
		w_ukupno_nalog.setFont(pomfont1);

		JLabel l_ukupno_nalog =new JLabel(Fun.Convert("Ukupno relacije:"));
		l_ukupno_nalog.setFont(pomfont1);

		// Fixed at 100 rows; citaj_troskove fills at most 100 expenses and blanks the rest, so
		// further rows are not shown.
		Object[][] results_6 = new Object[100][5];
		for (i = 0; i < 100; i++){ 
			results_6[i][0] = (i+1) + "";
			results_6[i][1] = "";
			results_6[i][2] = new Integer(0) ;
			results_6[i][3] = "";
			results_6[i][4] = new Double(0.00) ;
		}

		// Cells cannot be edited; corrections go through the input fields via the correction
		// button and citaj_stavku_troska.
		header_a6 = new JTable(results_6, titles6) { 
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false; 
			} }; 
			MultiLineHeaderRenderer h_renderer6 = new MultiLineHeaderRenderer();
			Enumeration headerColumns6 = header_a6.getColumnModel().getColumns();
			while(headerColumns6.hasMoreElements()) {
				((TableColumn) headerColumns6.nextElement()).setHeaderRenderer(h_renderer6);
			}
			// Auto-resize is off so the preferred widths below are kept and the table scrolls
			// sideways instead of squeezing.
			header_a6.setAutoResizeMode(header_a6.AUTO_RESIZE_OFF);
			header_a6.setColumnSelectionAllowed(false);
			header_a6.getTableHeader().setFont(pomfont1);
			header_a6.getColumnModel().getColumn(0).setPreferredWidth(70);
			header_a6.getColumnModel().getColumn(1).setPreferredWidth(120);
			header_a6.getColumnModel().getColumn(2).setPreferredWidth(250);
			header_a6.getColumnModel().getColumn(3).setPreferredWidth(440);
			header_a6.getColumnModel().getColumn(4).setPreferredWidth(150);

			// formatiranje separatora den u tabeli

			DecimalFormat kune = new DecimalFormat("##,###,##0.00");
			ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
			decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
			ColorCellRenderer right = new ColorCellRenderer();
			right.setHorizontalAlignment(SwingConstants.RIGHT);

			ColorCellRenderer center = new ColorCellRenderer();
			center.setHorizontalAlignment(SwingConstants.CENTER);

			ColorCellRenderer left = new ColorCellRenderer();
			left.setHorizontalAlignment(SwingConstants.LEFT);

			TableColumn namecol0 = header_a6.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(left);

			TableColumn namecol1 = header_a6.getColumnModel().getColumn(1);
			// citaj_troskove stores java.util.Date objects in this column; empty rows hold "" and
			// DateRenderer turns the resulting format error into blank text.
			namecol1.setCellRenderer(new DateRenderer());

			TableColumn namecol2 = header_a6.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(left);

			TableColumn namecol3 = header_a6.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(left);

			TableColumn namecol4 = header_a6.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(decimal_right);

			JScrollPane jsph6 = new JScrollPane(header_a6);  

			DecimalFormat f_redbr2 = new DecimalFormat("###0");
			w_redbr2 = new JFormattedTextField(f_redbr2);
			w_redbr2.setValue(new Integer(1));
			w_redbr2.setHorizontalAlignment(JLabel.RIGHT);
			w_redbr2.setToolTipText(Fun.Convert("Red.br."));
			w_redbr2.setColumns(3);
			w_redbr2.setEnabled(false);


			JLabel l_trosak =new JLabel(Fun.Convert("Obra\u010dun tro\u0161kova:"));
			l_trosak.setFont(pomfont1);

			JLabel l_dat_tros = new JLabel(Fun.Convert("Datum"));
			w_dat_tros = new JDateChooser(dateFormat, "####/##/##",'_');
			w_dat_tros.setDate(new java.util.Date());
			w_dat_tros.setToolTipText("Datum nastanka tro\u0161ka");   

			JLabel l_siftro = new JLabel(Fun.Convert("Tro\u0161ak"));

			DecimalFormat f_siftro = new DecimalFormat("###0");
			w_siftro = new JFormattedTextField(f_siftro);
			w_siftro.setValue(new Integer(0));
			w_siftro.setToolTipText(Fun.Convert("\u0160ifra tro\u0161ka"));   
			w_siftro.setColumns(4);
			Csiftro = new P_tvrtro_Combo(w_siftro, 20, w_poduzece);

			JLabel l_opis_troska = new JLabel(Fun.Convert("Opis"));
			// Two-row expense description; besides the expense rows, dodaj_glavu_naloga also
			// writes its text into the header's opis column.
			w_opis = new JTextArea(null,2,60);
			w_opis.setLineWrap(true);
			w_opis.setWrapStyleWord(true);
			JScrollPane opis_pane = new JScrollPane(w_opis);

			JLabel l_iznos_tros = new JLabel(Fun.Convert("Iznos tro\u0161ka"));

			DecimalFormat f_iznos_tros = new DecimalFormat("###,##0.00");
			w_iznos_tros = new JFormattedTextField(f_iznos_tros);
			w_iznos_tros.setValue(new Double(0.00));
			w_iznos_tros.setHorizontalAlignment(JLabel.RIGHT);
			w_iznos_tros.setToolTipText(Fun.Convert("Iznos tro\u0161kova"));   
			w_iznos_tros.setColumns(6); 

			DecimalFormat f_ukupno_trosak = new DecimalFormat("##,###,##0.00");
			w_ukupno_trosak = new JFormattedTextField(f_ukupno_trosak);
			w_ukupno_trosak.setValue(new Double(0.00));
			w_ukupno_trosak.setHorizontalAlignment(JLabel.RIGHT);
			w_ukupno_trosak.setToolTipText(Fun.Convert("Ukupno po trosak "));
			w_ukupno_trosak.setColumns(6); 
			w_ukupno_trosak.setFocusable(false);
			// Sum of all loaded expense amounts, written by citaj_troskove.
			w_ukupno_trosak.setFont(pomfont1);

			JLabel l_ukupno_trosak =new JLabel(Fun.Convert("Ukupno tro\u0161ak:"));
			l_ukupno_trosak.setFont(pomfont1);


			//********************** focus listeneri

			w_brojnaloga.addFocusListener(new FocusAdapter() {
				// The order number is read-only, so focus arriving here is passed on to the worker
				// code.
				public void focusGained(FocusEvent e) { w_sifrad.requestFocus();  }
			});


			// Leaving the worker code looks the worker up so the job label and
			// tradnik_zanima/tradnik_sifram are current before any save; an empty or "0" code is
			// skipped.
			w_sifrad.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { 
					if (w_sifrad.isEditable() && w_sifrad.getText().trim().compareTo("0") != 0 ) 
						ctrl_sifrad();
				}
			});

			// Extra keys on the worker code: F5 (116) and F6 (117) are consumed and, only when the
			// typed code equals a fixed value, open the helper programs Pn01p08 or Pn04p01 with
			// the session context.
			w_sifrad.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent e) { 
					// F5 / F6 uz posebnu sifru otvaraju pomocne programe

					String [] par = {"","","","","","","","","","",""};
					par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; 
					par[4]=w_godina; par[5]=w_status;  par[6]=w_operater;
					if (w_sifrad.isEditable()) {
						// Up and down arrows fall through untouched, so they are not consumed.
						if (isNavigationKey(e.getKeyCode()))  {
						} else if (isTypeAheadKey(e)) {
							{ 
								// Pushes the typed text into the field value before the code is
								// read back from the text; a parse failure is only printed.
								try { w_sifrad.commitEdit(); } catch (ParseException e1) { e1.printStackTrace(); }
								int sifra=Fun.Str2Int(w_sifrad.getText().trim());
								if (e.getKeyCode() == 116) {
									if (sifra == 646367) { Pn01p08.main(par); }
									e.consume();
								}
								if (e.getKeyCode() == 117) {
									if (sifra == 646367) { Pn04p01.main(par); }
									e.consume();
								}
							}
						}			
					}	
				}
				public void keyTyped(KeyEvent e) { }
				public void keyReleased(KeyEvent e) {  }   
				// Any key pressed together with Alt, Ctrl or Meta is excluded, so shortcuts keep
				// their normal meaning.
				boolean isTypeAheadKey(KeyEvent e) {
					if (e.isAltDown() || e.isControlDown() || e.isMetaDown()) {
						return false; }
					return true;
				}
				// Counts up and down arrows, including the keypad variants, as navigation.
				protected boolean isNavigationKey(int keyCode) {
					if ((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)
							|| (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode())
							|| (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())) {
										return true; }
					return false;
				}
			});    //run les	

			// Leaving the order date does one of two things. On a saved order it copies the date
			// to the allowance from and to dates. On a new order it copies it to the processing
			// date instead; the two tests are complementary, so exactly one branch runs.
			w_datnal.getDateEditor().getUiComponent().addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { 
					if (w_brojnaloga.getText().trim().compareTo("0") != 0 ) {
						// automatski popuni datume dnevnica
						w_datod.setDate(w_datnal.getDate());
						w_datdo.setDate(w_datnal.getDate());
					}
					if ( w_brojnaloga.getText().trim().compareTo("0") == 0 ) {
						datnal_u_datobr(); 
					}
				}
			});      // kraj focus lost

			// While the order is new, moving focus out of the place code, into it, or into its
			// search component re-copies the order date into the processing date, so the two stay
			// in step until the first save.
			w_sifmje.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { 
					if ( w_brojnaloga.getText().trim().compareTo("0") == 0 ) { 
						datnal_u_datobr(); 
					}
				}
			});  

			w_sifmje.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) { 
					if ( w_brojnaloga.getText().trim().compareTo("0") == 0 ) { 
						datnal_u_datobr(); 
					}
				}
			});  

			Csifmje.getComponent(0).addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) { 
					if ( w_brojnaloga.getText().trim().compareTo("0") == 0 ) { 
						datnal_u_datobr(); 
					}
				}
			});  

			// Entering or leaving the worker combo repeats the worker lookup, so picking from the
			// list also refreshes the job label and codes.
			Csifrad.getComponent(0).addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) { 
					if (w_sifrad.isEditable() && w_sifrad.getText().trim().compareTo("0") != 0 ) 
						ctrl_sifrad();
				}
			});	

			Csifrad.getComponent(0).addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) { 
					if (w_sifrad.isEditable() && w_sifrad.getText().trim().compareTo("0") != 0 ) 
						ctrl_sifrad();
				}
			});

			// Allowance total is count times amount, rounded to two decimals. For example 2
			// allowances at 170.00 give 340.00. Empty count text makes Integer.parseInt throw out
			// of the listener and leaves the total unchanged.
			w_broj_dnevnica.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					double tot=Integer.parseInt(w_broj_dnevnica.getText())*MyDouble.parseDouble(w_iznos_dnevnica.getText());
					tot=Fun.round(tot,2);
					w_ukupni_iznos.setValue(new Double(tot));
				}
			});

			// The same recalculation runs when the amount field gains and loses focus, so the
			// total is current whether the user edits the count or the amount last.
			w_iznos_dnevnica.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					double tot=Integer.parseInt(w_broj_dnevnica.getText())*MyDouble.parseDouble(w_iznos_dnevnica.getText());
					tot=Fun.round(tot,2);
					w_ukupni_iznos.setValue(new Double(tot));
				}
			});

			w_iznos_dnevnica.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					double tot=Integer.parseInt(w_broj_dnevnica.getText())*MyDouble.parseDouble(w_iznos_dnevnica.getText());
					tot=Fun.round(tot,2);
					w_ukupni_iznos.setValue(new Double(tot));
				}
			});

			// Leg amount is kilometres times price per km, rounded to two decimals. For example
			// 120 km at 2.00 gives 240.00.
			w_km.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					double tot=Integer.parseInt(w_km.getText())*MyDouble.parseDouble(w_cijena_km.getText());
					tot=Fun.round(tot,2);
					w_iznos_km.setValue(new Double(tot));
				}
			});

			// Repeated on gaining and losing focus of the price, for the same reason as the
			// allowance amount.
			w_cijena_km.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					double tot=Integer.parseInt(w_km.getText())*MyDouble.parseDouble(w_cijena_km.getText());
					tot=Fun.round(tot,2);
					w_iznos_km.setValue(new Double(tot));
				}
			});

			w_cijena_km.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					double tot=Integer.parseInt(w_km.getText())*MyDouble.parseDouble(w_cijena_km.getText());
					tot=Fun.round(tot,2);
					w_iznos_km.setValue(new Double(tot));
				}
			});


			// ---------------------------------------------------------------
			// ----------    statusna linija   ---------------------------
			// ---------------------------------------------------------------

			w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_sysdat.setValue(new java.util.Date());
			// Red, centred message area shared by all validations; a blank text keeps its height
			// in the layout.
			poruka = new JLabel ("          ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590,20));

			// ------------------------------------------------------------
			// ----------    svi sudandari buttoni   ---------------------------
			// ------------------------------------------------------------

			JButton wok = new JButton("OK nalog ");
			JButton wok1 = new JButton("OK relacija ");
			JButton wok2 = new JButton("OK dnevnice");
			JButton wok3 = new JButton("OK tro\u0161kovi");
			wok.setMnemonic('O');
			wok1.setMnemonic('O');
			wok2.setMnemonic('O');
			wok3.setMnemonic('O');
			//
			JButton wispravak = new JButton("Ispravak relacije");
			JButton wispravak1 = new JButton("Ispravak tro\u0161ka");
			JButton wbrisi = new JButton("Brisi");
			JButton wcancel = new JButton("Clear");
			JButton wexit = new JButton("Exit");
			JButton wstampa   = new JButton(Fun.Convert("[tampa"));
			JButton JB_help = new JButton(Fun.Convert("Pomo}"));
			JB_help.setMnemonic('H');

			wok.setMnemonic('O');
			wbrisi.setMnemonic('B');
			wcancel.setMnemonic('C');
			wexit.setMnemonic('X');
			wstampa.setMnemonic('P');

			w_sifrad.requestFocus();

			// Printing needs a saved order; otherwise only a message is shown. The print program
			// gets the session context with the operator at index 6 and the order number at both 7
			// and 8.
			wstampa.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String[] par={"","","","","","","","","","",""};
					par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; 
					par[4]=w_godina; par[5]=w_status;
					if ( w_brojnaloga.getText().trim().compareTo("0") == 0 ) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? "));

					} else { 
						try { 
							par[6]=w_operater;
							par[7]=w_brojnaloga.getText().trim(); 
							par[8]=w_brojnaloga.getText().trim();
							Pn03p01_1 myprg=new Pn03p01_1(par);										
							// Any exception from this wait is swallowed, so the status line is
							// cleared either way.
							try { myprg.wait(1); } catch(Exception e1) {}
							poruka.setForeground(Color.red);
							poruka.setText( Fun.Convert(" "));

						} catch (Exception ep) { ep.printStackTrace();}
					}
				}	
			});


			// Saves only the header: the checks must all pass before insert_all_1 inserts a new
			// order or updates the existing one.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					if (ctrl_all()) 	{
						insert_all_1();  
					}
				}
			});


			wok1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// automatski napravi prvo nalog ako nije napravljen
					if (Integer.parseInt(w_brojnaloga.getText().trim()) == 0) { wok.doClick(); } 
					// ctrl_all runs again so the worker codes used by the header are current, then
					// the leg's places and transport are checked.
					if (ctrl_all() && ctrl_all_relacije()) 	{
						insert_all_2(); 
					}
				}
			});      // kraj action lost


			wok2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// automatski napravi prvo nalog ako nije napravljen
					if (Integer.parseInt(w_brojnaloga.getText().trim()) == 0) { wok.doClick(); } 
					// The allowance line has no checks of its own beyond the header checks.
					if (ctrl_all() ) { insert_all_3(); }
				}
			});      // kraj action lost

			wok3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// automatski napravi prvo nalog ako nije napravljen
					if (Integer.parseInt(w_brojnaloga.getText().trim()) == 0) { wok.doClick(); } 
					// Expenses additionally need an existing expense type code.
					if (ctrl_all() && ctrl_all_troskovi() ) 	{	insert_all_4(); }
				}
			});      // kraj action lost

			wbrisi.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String [] par=new String[11];
					par[0]=w_poduzece; par[1]=w_nivo; par[2]=w_skladiste; par[3]=w_trgovina; 
					par[4]=w_godina; par[5]=w_status;  
				}
			});      // kraj action lost

			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { clear_all(); 	}
			});

			// Exit hides the window, refreshes the parent and closes the shared connection, then
			// disposes. dispose() does not fire windowClosing, which is why the refresh is
			// repeated here. An exception from the refresh skips the close, but dispose still
			// runs.
			wexit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					setVisible(false);
					try { 
						parent.pomrefresh();
						con.close();
					} catch (Exception sqlf) {}
					dispose();  
				}
			});

			// Opens the help PDF through Fun.run; a missing helpDirectory option yields a path
			// starting with "nema".
			JB_help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A)	     { 
					String[] ppp = new String[1];
					ppp[0] = helpDirectory + "/"+ w_prghelp + ".pdf"; 
					try {	Fun.run(ppp);	} catch (Exception e) {	e.printStackTrace();	}
				}
			});

			// Loads the selected leg back into the input fields. Column 0 of a loaded row holds
			// its stored redbr, so the lookup goes by that number, not by the row's position. With
			// nothing selected only a message appears.
			wispravak.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int yk;
					poruka.setText(" ");
					yk =jt.getSelectedRow();   
					try {
						if (yk>-1) {
							citaj_stavku_relacije(Integer.parseInt(  (jt.getValueAt(yk,0)).toString()));
							w_relacija_od.requestFocus();
						} else {
							poruka.setForeground(Color.red);
							poruka.setText( Fun.Convert("Selektiraj relaciju za ispravak"));
						}
					} catch( Exception ep ) { ep.printStackTrace();  }  
				}
			});    // kraj action_listener


			// Same correction flow for the expense table, focusing the expense code afterwards.
			wispravak1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int yk;
					poruka.setText(" ");
					yk =header_a6.getSelectedRow();   
					try {
						if (yk>-1) {
							citaj_stavku_troska(Integer.parseInt(  (header_a6.getValueAt(yk,0)).toString()));
							w_siftro.requestFocus();
						} else {
							poruka.setForeground(Color.red);
							poruka.setText( Fun.Convert("Selektiraj tro\u0161ak za ispravak"));
						}
					} catch( Exception ep ) { ep.printStackTrace();  }  
				}
			});     // kraj action_listener

			// Bottom bar of Clear, Print, Help and Exit, laid out left to right by a horizontal
			// BoxLayout.
			JPanel p = new JPanel(); p.add(wcancel);
			p.add(wstampa);p.add(JB_help); p.add(wexit);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

			// -------------------------------------------------------------------  
			//----- definicija ekrana 
			// ----------------------------------------------------------------- 

			Object[][] stats = getFileStats();
			jt = new JTable(stats, titles5) { 
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false; 
				} 
			}; 

			// Enter is bound to "selectNextColumnCell" in all three input maps, so it moves across
			// cells instead of down rows, whether the table or a child has focus.
			jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), 
			"selectNextColumnCell"); 
			jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), 
			"selectNextColumnCell");

			jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), 
			"selectNextColumnCell");

			// Auto-resize is off so the widths set below hold and the table scrolls horizontally.
			jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);

			Font pomfont = new Font("Dialog", Font.BOLD, 15);
			jt.getTableHeader().setFont(pomfont);

			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			for (Enumeration e = jt.getColumnModel().getColumns() ; e.hasMoreElements() ;) {
				((TableColumn) e.nextElement()).setHeaderRenderer(h_renderer);
			}

			jt.getColumnModel().getColumn(0).setPreferredWidth(70);
			jt.getColumnModel().getColumn(1).setPreferredWidth(220);
			jt.getColumnModel().getColumn(2).setPreferredWidth(220);
			jt.getColumnModel().getColumn(3).setPreferredWidth(220);
			jt.getColumnModel().getColumn(4).setPreferredWidth(100);
			jt.getColumnModel().getColumn(5).setPreferredWidth(100);
			jt.getColumnModel().getColumn(6).setPreferredWidth(100);

			// Text columns are left-aligned; the km, price and total columns use the shared
			// decimal renderer.
			TableColumn redni = jt.getColumnModel().getColumn(0);
			redni.setCellRenderer(left);

			TableColumn art = jt.getColumnModel().getColumn(1);
			art.setCellRenderer(left);

			TableColumn art1 = jt.getColumnModel().getColumn(2);
			art1.setCellRenderer(left);

			TableColumn col3 = jt.getColumnModel().getColumn(3);
			col3.setCellRenderer(left);

			TableColumn kolicina = jt.getColumnModel().getColumn(4);
			kolicina.setCellRenderer(decimal_right);

			TableColumn cijena = jt.getColumnModel().getColumn(5);
			cijena.setCellRenderer(decimal_right);

			TableColumn iznos = jt.getColumnModel().getColumn(6);
			iznos.setCellRenderer(decimal_right);

			JScrollPane jsp = new JScrollPane(jt);

			// --- paneli za tabove
			JPanel textControlsPane = new JPanel();
			JPanel panel_obracun = new JPanel();
			JPanel panel_dnevnice = new JPanel();
			JPanel panel_troskovi = new JPanel();
			JTabbedPane tabbedPane = new JTabbedPane();

			// pozicije od rubova za labele 

			int poz_1=30;
			int poz_2=200;
			int poz_3=330;

			// XmFormLayout constraints have the form "name.edge=other.edge+offset", where each
			// name must match the name given to add(). Each row sits 10 px under the previous
			// label, and the processing-date block starts 50 px lower to set it apart.
			String[] constraints	=	{
					"l_brojnaloga.top=form.top+20",
					"l_brojnaloga.left=form.left+"+poz_1,	
					"w_brojnaloga.left=form.left+"+poz_2,	
					"w_brojnaloga.top=l_brojnaloga.top",

					"l_sifrad.top=l_brojnaloga.bottom+10",
					"l_sifrad.left=form.left+"+poz_1,	
					"w_sifrad.left=form.left+"+poz_2,	
					"w_sifrad.top=l_sifrad.top",
					"Csifrad.left=form.left+"+poz_3,	
					"Csifrad.top=l_sifrad.top",
					"Csifrad.right=Csifrad.left+200",	
					"l_radmje.top=l_sifrad.top",
					"l_radmje.left=Csifrad.right+20",	
					"l_radmje.right=form.right-20+",

					"l_datnal.top=l_sifrad.bottom+10",
					"l_datnal.left=form.left+"+poz_1,	
					"w_datnal.left=form.left+"+poz_2,	
					"w_datnal.top=l_datnal.top",
					"w_datnal.right=w_datnal.left+100",

					"l_satnal.top=l_datnal.top",
					"l_satnal.right=Csifrad.left-8",
					"w_satnal.top=l_datnal.top",
					"w_satnal.left=Csifrad.left",	
					"l_satnal2.top=l_datnal.top",
					"l_satnal2.left=w_satnal.right+8",	

					"l_sifmje.top=l_datnal.bottom+10",
					"l_sifmje.left=form.left+"+poz_1,	
					"w_sifmje.left=form.left+"+poz_2,	
					"w_sifmje.top=l_sifmje.top",
					"Csifmje.left=Csifrad.left",	
					"Csifmje.top=l_sifmje.top",
					"Csifmje.right=Csifmje.left+200",

					"l_svrha.top=l_sifmje.bottom+10",
					"l_svrha.left=form.left+"+poz_1,	
					"svrha_pane.left=form.left+"+poz_2,	
					"svrha_pane.top=l_svrha.top",
					"svrha_pane.right=form.right-20",
					"svrha_pane.bottom=svrha_pane.top+40",

					"l_datpov.top=svrha_pane.bottom+10",
					"l_datpov.left=form.left+"+poz_1,	
					"w_datpov.left=form.left+"+poz_2,	
					"w_datpov.top=l_datpov.top",
					"w_datpov.right=w_datpov.left+100",

					"l_satpov.top=l_datpov.top",
					"l_satpov.right=Csifrad.left-8",
					"w_satpov.top=l_datpov.top",
					"w_satpov.left=Csifrad.left",
					"l_satpov2.top=l_datpov.top",
					"l_satpov2.left=w_satpov.right+8",

					"l_trajanje.top=l_datpov.bottom+10",
					"l_trajanje.left=form.left+"+poz_1,	
					"w_trajanje.left=form.left+"+poz_2,	
					"w_trajanje.top=l_trajanje.top",

					"l_sifpri.top=l_trajanje.bottom+10",
					"l_sifpri.left=form.left+"+poz_1,	
					"w_sifpri.left=form.left+"+poz_2,	
					"w_sifpri.top=l_sifpri.top",
					"Csifpri.left=Csifrad.left",	
					"Csifpri.top=l_sifpri.top",

					"l_sifvoz.top=l_sifpri.bottom+10",
					"l_sifvoz.left=form.left+"+poz_1,	
					"w_sifvoz.left=form.left+"+poz_2,	
					"w_sifvoz.top=l_sifvoz.top",
					"Csifvoz.left=Csifrad.left",	
					"Csifvoz.top=l_sifvoz.top",

					"l_predujam.top=l_sifvoz.bottom+10",
					"l_predujam.left=form.left+"+poz_1,	
					"w_predujam.left=form.left+"+poz_2,	
					"w_predujam.top=l_predujam.top",


					"l_datobr.top=l_predujam.bottom+50",
					"l_datobr.left=form.left+"+poz_1,	
					"w_datobr.left=form.left+"+poz_2,	
					"w_datobr.top=l_datobr.top",
					"w_datobr.right=w_datobr.left+100",

					"l_poc_km.top=l_datobr.bottom+10",
					"l_poc_km.left=form.left+"+poz_1,	
					"w_poc_km.left=form.left+"+poz_2,	
					"w_poc_km.top=l_poc_km.top",

					"l_kraj_km.top=l_poc_km.bottom+10",
					"l_kraj_km.left=form.left+"+poz_1,	
					"w_kraj_km.left=form.left+"+poz_2,	
					"w_kraj_km.top=l_kraj_km.top",

					"l_izvjestaj.top=l_kraj_km.bottom+10",
					"l_izvjestaj.left=form.left+"+poz_1,	
					"izvjestaj_pane.left=form.left+"+poz_2,	
					"izvjestaj_pane.top=l_izvjestaj.top",
					"izvjestaj_pane.right=form.right-20",
					"izvjestaj_pane.bottom=izvjestaj_pane.top+40",





					"wok.bottom=form.bottom-10",
					"wok.left=form.left+10",	
			};	

			// Debug output of the form layout is switched off.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);

			// Each component is registered under the exact name its constraints use; a mismatch
			// leaves it without a position.
			textControlsPane.add("l_brojnaloga",l_brojnaloga);
			textControlsPane.add("w_brojnaloga" ,w_brojnaloga);

			textControlsPane.add("l_sifrad",l_sifrad);
			textControlsPane.add("w_sifrad" ,w_sifrad);
			textControlsPane.add("Csifrad",Csifrad);

			textControlsPane.add("l_radmje",l_radmje);

			textControlsPane.add("l_datnal" ,l_datnal);
			textControlsPane.add("w_datnal" ,w_datnal);
			textControlsPane.add("l_satnal" ,l_satnal);
			textControlsPane.add("l_satnal2" ,l_satnal2);
			textControlsPane.add("w_satnal" ,w_satnal);

			textControlsPane.add("l_sifmje",l_sifmje);
			textControlsPane.add("w_sifmje" ,w_sifmje);
			textControlsPane.add("Csifmje",Csifmje);

			textControlsPane.add("l_svrha" ,l_svrha);
			textControlsPane.add("svrha_pane" ,svrha_pane);

			textControlsPane.add("l_datpov" ,l_datpov);
			textControlsPane.add("w_datpov" ,w_datpov);
			textControlsPane.add("l_satpov" ,l_satpov);
			textControlsPane.add("l_satpov2" ,l_satpov2);
			textControlsPane.add("w_satpov" ,w_satpov);
			textControlsPane.add("l_trajanje" ,l_trajanje);
			textControlsPane.add("w_trajanje" ,w_trajanje);

			textControlsPane.add("l_sifpri" ,l_sifpri);
			textControlsPane.add("w_sifpri" ,w_sifpri);
			textControlsPane.add("Csifpri",Csifpri);

			textControlsPane.add("l_sifvoz" ,l_sifvoz);
			textControlsPane.add("w_sifvoz" ,w_sifvoz);
			textControlsPane.add("Csifvoz" ,Csifvoz);

			textControlsPane.add("l_predujam" ,l_predujam);
			textControlsPane.add("w_predujam" ,w_predujam);

			textControlsPane.add("l_datobr" ,l_datobr);
			textControlsPane.add("w_datobr" ,w_datobr);

			textControlsPane.add("l_poc_km" ,l_poc_km);
			textControlsPane.add("w_poc_km" ,w_poc_km);

			textControlsPane.add("l_kraj_km" ,l_kraj_km);
			textControlsPane.add("w_kraj_km" ,w_kraj_km);

			textControlsPane.add("l_izvjestaj" ,l_izvjestaj);
			textControlsPane.add("izvjestaj_pane" ,izvjestaj_pane);

			textControlsPane.add("wok",wok);
			// ----------  panel tabele obracun 

			String[] constraints1	=	{
					"l_dnevnice2.top=form.top+30",
					"l_dnevnice2.left=form.left+"+poz_1,	

					"w_redbr1.top=l_dnevnice2.bottom+20",
					"w_redbr1.left=form.left+50",

					"l_relacija_od.top=w_redbr1.top",
					"l_relacija_od.left=w_redbr1.right+85",		
					"w_relacija_od.top=l_relacija_od.top",
					"w_relacija_od.left=l_relacija_od.right+120",		
					"Csifmje_od.top=l_relacija_od.top",
					"Csifmje_od.left=w_relacija_od.right+20",
					"Csifmje_od.right=Csifmje_od.left+150",

					"Ckilometraza_od.top=l_relacija_od.top",
					"Ckilometraza_od.left=Csifmje_od.right+20",			
					"Ckilometraza_od.right=Ckilometraza_od.left+350",			

					"l_relacija_do.top=l_relacija_od.bottom+10",
					"l_relacija_do.left=l_relacija_od.left",
					"w_relacija_do.top=l_relacija_do.top",
					"w_relacija_do.left=w_relacija_od.left",		
					"Csifmje_do.top=l_relacija_do.top",
					"Csifmje_do.left=Csifmje_od.left",
					"Csifmje_do.right=Csifmje_do.left+150",

					"l_sifpri2.top=l_relacija_do.bottom+10",
					"l_sifpri2.left=l_relacija_do.left",		
					"w_sifpri2.top=l_sifpri2.top",
					"w_sifpri2.left=w_relacija_do.left",	
					"Csifpri2.top=l_sifpri2.top",
					"Csifpri2.left=Csifmje_do.left",
					"Csifpri2.right=Csifpri2.left+150",

					"l_km.top=l_sifpri2.bottom+10",
					"l_km.left=l_sifpri2.left",	
					"w_km.top=l_km.top",
					"w_km.left=w_sifpri2.left",

					"l_cijena_km.top=l_km.bottom+10",
					"l_cijena_km.left=l_km.left",	
					"w_cijena_km.top=l_cijena_km.top",
					"w_cijena_km.left=w_km.left",	

					"l_iznos_km.top=l_cijena_km.bottom+10",
					"l_iznos_km.left=l_cijena_km.left",	
					"w_iznos_km.top=l_iznos_km.top",
					"w_iznos_km.left=w_cijena_km.left",	

					"jsp.top=l_iznos_km.bottom+15",
					"jsp.left=form.left+"+poz_1,	
					"jsp.right=form.right-20",
					"jsp.bottom=form.bottom-100",

					"w_ukupno_nalog.top=jsp.bottom+10",
					"w_ukupno_nalog.right=jsp.right",
					"l_ukupno_nalog.top=w_ukupno_nalog.top",
					"l_ukupno_nalog.right=w_ukupno_nalog.left-20",		

					"wok1.bottom=form.bottom-10",
					"wok1.left=form.left+10",	

					"wispravak.bottom=form.bottom-10",
					"wispravak.left=wok1.right+30",	
			};	

			XmFormLayout mfm1 = new XmFormLayout(constraints1);
			mfm1.setDebug(false);
			panel_obracun.setLayout(mfm1);
			panel_obracun.setPreferredSize(new Dimension(300, 300));

			panel_obracun.add("l_dnevnice2",l_dnevnice2);

			panel_obracun.add("w_redbr1" ,w_redbr1);
			panel_obracun.add("l_relacija_od",l_relacija_od);
			panel_obracun.add("w_relacija_od" ,w_relacija_od);
			panel_obracun.add("Csifmje_od" ,Csifmje_od);

			panel_obracun.add("l_relacija_do" ,l_relacija_do);
			panel_obracun.add("w_relacija_do" ,w_relacija_do);
			panel_obracun.add("Csifmje_do" ,Csifmje_do);

			panel_obracun.add("Ckilometraza_od" ,Ckilometraza_od);

			panel_obracun.add("l_sifpri2" ,l_sifpri2);
			panel_obracun.add("w_sifpri2" ,w_sifpri2);
			panel_obracun.add("Csifpri2",Csifpri2);

			panel_obracun.add("l_km",l_km);
			panel_obracun.add("w_km" ,w_km);

			panel_obracun.add("l_cijena_km" ,l_cijena_km);
			panel_obracun.add("w_cijena_km" ,w_cijena_km);

			panel_obracun.add("l_iznos_km" ,l_iznos_km);
			panel_obracun.add("w_iznos_km" ,w_iznos_km);

			panel_obracun.add("jsp" ,jsp);

			panel_obracun.add("w_ukupno_nalog" ,w_ukupno_nalog);
			panel_obracun.add("l_ukupno_nalog" ,l_ukupno_nalog);

			panel_obracun.add("wok1",wok1);
			panel_obracun.add("wispravak",wispravak);

			// ----------  panel tabele dnevnice

			String[] constraints2	=	{
					"l_dnevnice.top=form.top+30",
					"l_dnevnice.left=form.left+"+poz_1,	

					"jsph2.top=l_dnevnice.bottom+10",
					"jsph2.left=form.left+"+poz_1,	
					"jsph2.right=form.right-20",
					"jsph2.bottom=jsph2.top+20",

					"jsph1.top=jsph2.bottom-4",
					"jsph1.left=form.left+"+poz_1,	
					"jsph1.right=form.right-20",
					"jsph1.bottom=jsph1.top+45",

					"l_okvir1.top=jsph2.top-2",
					"l_okvir1.left=jsph2.left-2",
					"l_okvir1.right=jsph2.right+1",
					"l_okvir1.bottom=w_redbr.bottom+5",

					"w_redbr.top=jsph1.bottom+5",
					"w_redbr.left=form.left+50",

					"w_datod.top=jsph1.bottom+5",
					"w_datod.left=w_redbr.right+35",
					"w_datod.right=w_datod.left+100",


					"w_satod.top=jsph1.bottom+5",
					"w_satod.left=w_datod.right+60",
					"w_datdo.top=jsph1.bottom+5",

					"w_datdo.left=w_satod.right+55",
					"w_datdo.right=w_datdo.left+100",

					"w_satdo.top=jsph1.bottom+5",
					"w_satdo.left=w_datdo.right+60",
					"w_broj_sati.top=jsph1.bottom+5",

					"w_broj_sati.left=w_satdo.right+90",
					"w_broj_dnevnica.top=jsph1.bottom+5",

					"w_broj_dnevnica.left=w_broj_sati.right+80",
					"w_iznos_dnevnica.top=jsph1.bottom+5",

					"w_iznos_dnevnica.left=w_broj_dnevnica.right+70",
					"w_ukupni_iznos.top=jsph1.bottom+5",
					"w_ukupni_iznos.left=w_iznos_dnevnica.right+50",

					"wok2.bottom=form.bottom-10",
					"wok2.left=form.left+10",	


			};	

			XmFormLayout mfm2 = new XmFormLayout(constraints2);
			mfm2.setDebug(false);
			panel_dnevnice.setLayout(mfm2);

			panel_dnevnice.add("l_dnevnice",l_dnevnice);
			panel_dnevnice.add("jsph1",jsph1);
			panel_dnevnice.add("jsph2",jsph2);
			panel_dnevnice.add("l_okvir1",l_okvir1);

			panel_dnevnice.add("w_redbr" ,w_redbr);
			panel_dnevnice.add("w_datod" ,w_datod);
			panel_dnevnice.add("w_satod" ,w_satod);
			panel_dnevnice.add("w_datdo" ,w_datdo);
			panel_dnevnice.add("w_satdo" ,w_satdo);
			panel_dnevnice.add("w_broj_sati" ,w_broj_sati);
			panel_dnevnice.add("w_broj_dnevnica" ,w_broj_dnevnica);
			panel_dnevnice.add("w_iznos_dnevnica" ,w_iznos_dnevnica);
			panel_dnevnice.add("w_ukupni_iznos" ,w_ukupni_iznos);
			panel_dnevnice.add("wok2",wok2);

			// ----------  panel tabele troskovi

			String[] constraints3	=	{

					"l_trosak.top=form.top+30",
					"l_trosak.left=form.left+"+poz_1,	

					"w_redbr2.top=l_trosak.bottom+30 ",
					"w_redbr2.left=form.left+50",

					"l_dat_tros.top=w_redbr2.top",
					"l_dat_tros.left=w_redbr2.right+85",		
					"w_dat_tros.top=l_dat_tros.top+",
					"w_dat_tros.left=l_dat_tros.right+50",	
					"w_dat_tros.right=w_dat_tros.left+100",	

					"l_siftro.top=l_dat_tros.bottom+10",
					"l_siftro.left=l_dat_tros.left",		
					"w_siftro.top=l_siftro.top",
					"w_siftro.left=w_dat_tros.left",	
					"Csiftro.top=l_siftro.top",
					"Csiftro.left=w_siftro.right+30",

					"l_opis_troska.top=l_siftro.bottom+10",
					"l_opis_troska.left=l_dat_tros.left",	

					"opis_pane.top=l_opis_troska.top",	
					"opis_pane.left=w_siftro.left",	
					"opis_pane.right=opis_pane.left+320",	

					"l_iznos_tros.top=opis_pane.bottom+10",	
					"l_iznos_tros.left=l_siftro.left",
					"w_iznos_tros.top=l_iznos_tros.top",
					"w_iznos_tros.left=w_siftro.left",	

					"jsph6.top=w_iznos_tros.bottom+30",
					"jsph6.left=form.left+"+poz_1,	
					"jsph6.right=form.right-20",
					"jsph6.bottom=jsph6.top+345",

					"l_ukupno_trosak.top=jsph6.bottom+5",
					"l_ukupno_trosak.right=w_ukupno_trosak.left-30",
					"w_ukupno_trosak.top=jsph6.bottom+5",
					"w_ukupno_trosak.right=jsph6.right",		

					"wok3.bottom=form.bottom-10",
					"wok3.left=form.left+10",	

					"wispravak1.bottom=form.bottom-10",
					"wispravak1.left=wok3.right+30",	
			};	

			XmFormLayout mfm3 = new XmFormLayout(constraints3);
			mfm3.setDebug(false);
			panel_troskovi.setLayout(mfm3);
			panel_troskovi.setPreferredSize(new Dimension(300, 300));
			panel_troskovi.add("l_trosak" ,l_trosak);
			panel_troskovi.add("w_redbr2" ,w_redbr2);
			panel_troskovi.add("l_dat_tros" ,l_dat_tros);		
			panel_troskovi.add("w_dat_tros" ,w_dat_tros);

			panel_troskovi.add("l_siftro" ,l_siftro);
			panel_troskovi.add("w_siftro" ,w_siftro);
			panel_troskovi.add("Csiftro" ,Csiftro);

			panel_troskovi.add("l_opis_troska",l_opis_troska);	
			panel_troskovi.add("opis_pane" ,opis_pane);

			panel_troskovi.add("l_iznos_tros" ,l_iznos_tros);
			panel_troskovi.add("w_iznos_tros" ,w_iznos_tros);

			panel_troskovi.add("jsph6" ,jsph6);

			panel_troskovi.add("l_ukupno_trosak" ,l_ukupno_trosak);
			panel_troskovi.add("w_ukupno_trosak" ,w_ukupno_trosak);

			panel_troskovi.add("wok3", wok3);
			panel_troskovi.add("wispravak1", wispravak1);

			// Tab order matters: setMnemonicAt below addresses tabs by index 0 to 3.
			tabbedPane.addTab("Putni nalozi", null, textControlsPane,"Obavezna polja - putni nalozi");
			tabbedPane.addTab("Obra\u010dun", null, panel_obracun,
			"Obra\u010dun");
			tabbedPane.addTab("Dnevnice", null,  panel_dnevnice,
			"Dnevnice");
			tabbedPane.addTab("Tro\u0161kovi", null,  panel_troskovi,
			"Tro\u0161kovi");

			// Alt+N, R, D and T switch tabs.
			tabbedPane.setMnemonicAt(0, KeyEvent.VK_N);
			tabbedPane.setMnemonicAt(1, KeyEvent.VK_R);
			tabbedPane.setMnemonicAt(2, KeyEvent.VK_D);
			tabbedPane.setMnemonicAt(3, KeyEvent.VK_T);
			tabbedPane.setSelectedIndex(0);
			tabbedPane.setTabPlacement(SwingConstants.TOP );

			// ---------------------------------------------------------------------------
			//-------   glavni panel forme
			// ---------------------------------------------------------------------------

			JPanel frm = new JPanel();

			String[] constraints9	=	{
					"p.bottom=form.bottom-5",
					"p.hcenter=form.hcenter",
					"por.bottom=p.top-10",
					"por.hcenter=form.hcenter",	
					"tabbedPane.top=form.top",
					"tabbedPane.left=form.left",
					"tabbedPane.right=form.right",
					"tabbedPane.bottom=por.top-10",

			};	

			XmFormLayout mfm9 = new XmFormLayout(constraints9);
			mfm9.setDebug(false);
			frm.setLayout(mfm9);

			// ----- dodaj komponente na formu
			frm.add("tabbedPane" ,tabbedPane);
			frm.add("por",por);
			frm.add("p",p);
			setContentPane(frm);

			// ------------------------------------------------------------------
			// ---------------  pocetno citanje glave   ---------------------
			// ------------------------------------------------------------------

			citaj_sifpart();	
			// ako je proslijeden broj naloga

			try { 
				// A numeric args[8], including 0, goes through citaj_nalog; for 0 the queries look
				// up order number 0. Only a non-numeric value falls into the catch and resets the
				// number to 0.
				insert_brojnaloga=Integer.parseInt(args[8]);
				w_brojnaloga.setValue(new Integer(insert_brojnaloga));
				citaj_nalog(true);
				protect_glava();
				super.setTitle("Putni nalog za radnika "+w_brojnaloga.getText().trim()+" za radnika "+w_sifrad.getText().trim()+" - "+((JFormattedTextField)Csifrad.getComponent(0)).getText());

			} catch (Exception e)  { 
				insert_brojnaloga = 0;
			}

			// Focus is requested again after the window is realised, because the earlier request
			// ran before the frame was visible.
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() { w_sifrad.requestFocusInWindow(); }
			});	

		}	//************* konstruktor

		/**
		 * All buttons use their own anonymous listeners, so this interface method has no work to
		 * do.
		 */
		public void actionPerformed(ActionEvent e) { 

		}

		/**
		 * Checks the worker, the place and the transport in that order and stops at the first
		 * failure; the place and transport checks set their own message and focus. A date outside
		 * the session year only raises a dialog and the method still returns true.
		 */
		private boolean ctrl_all() {

			if (!ctrl_sifrad())    { 	w_sifrad.requestFocus();
			poruka.setText("Unos radnika je obavezan !");
			return false;
			}

			if (!ctrl_sifmje()) 		{ 	return false; }

			if (!ctrl_sifpri()) 		{ 	return false; }

			Date wdn = w_datnal.getDate();
			Date wdp = w_datpov.getDate();
			Date wdo = w_datobr.getDate();

			if (w_godina.compareTo(Fun.FormatDate(wdn,"yyyy")) != 0) {
				Fun.MsgDialog(f1, "Datum naloga nije unutar godine prijave?");
			}

			if (w_godina.compareTo(Fun.FormatDate(wdp,"yyyy")) != 0) {
				Fun.MsgDialog(f1, "Datum povratka nije unutar godine prijave?");
			}

			if (w_godina.compareTo(Fun.FormatDate(wdo,"yyyy")) != 0) {
				Fun.MsgDialog(f1, "Datum obrade nije unutar godine prijave?");
			}

			// The message is cleared but the colour is left red, so the next message written
			// without a colour change still shows in red.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));
			return true;
		}

		/**
		 * Both route places must exist in tmjesto and the transport in p_tvrpri for this company;
		 * each failure sets a message, focuses the field and returns false.
		 */
		private boolean ctrl_all_relacije() {

			if (!ctrl_sifmje1(w_relacija_od.getText()))   	{
				w_relacija_od.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Morate unesti po\u010detak relacije !!"));
				return false;
			}

			if (!ctrl_sifmje1(w_relacija_do.getText()))   	{
				w_relacija_do.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Morate unesti kraj relacije !!"));
				return false;
			}

			if (!ctrl_sifpri2(w_sifpri2.getText()))  {	
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos vrste prijevoza je obavezan !! "));
				w_sifpri2.requestFocus();
				return false;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));

			return true;
		}

		/**
		 * Only checks that the expense type exists for this company; the amount and description
		 * are not checked.
		 */
		private boolean ctrl_all_troskovi() {

			if (!ctrl_siftro(w_siftro.getText()))  {	
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos \u0161ifre tro\u0161ka je obavezan !! "));
				w_siftro.requestFocus();
				return false;
			}

			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));

			return true;
		}


		/**
		 * Saves the header in one transaction. A new order first takes the next number and
		 * inserts; an existing one is updated. Any failure throws into the catch, which rolls
		 * back.
		 */
		private boolean insert_all_1()  {

			try { 

				con.setAutoCommit(false);


				//******************************************************************************
				// novi nalog ako je broj naloga == 0  

				if (w_brojnaloga.getText().trim().compareTo("0") == 0 ) {
					// The number must be taken before the insert because dodaj_glavu_naloga writes
					// insert_brojnaloga as the key.
					if (!citaj_broj_naloga()) throw new Exception (" Greska citaj_broj_naloga !!");
					if (!dodaj_glavu_naloga()) throw new Exception (" Greska  dodaj_glavu_naloga !!");

		// ------------------------------- 	
			// automatska popunjavanja datuma (nije vitalno )
		// ------------------------------
				try {

					// Positions in "dd-MM-yyyy": characters 0 to 2 are the day, 3 to 5 the month,
					// and 6 onward the year.
					ddd = Fun.FormatDate(w_datnal.getDate(),"dd-MM-yyyy");
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);
					String t1 =dday+"."+dmonth+"."+dyear;

					// The calendar starts at the current time and only day, month and year are
					// replaced. The year comes from the session year w_godina, not the order date.
					// For example day "15" and month "03" give the 15th of March in year w_godina
					// at the current time of day.
					GregorianCalendar dod = new GregorianCalendar ();
					Date odset = new Date();
					dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
					dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
					dod.set(dod.YEAR, Integer.parseInt(w_godina));
					odset.setTime(dod.getTimeInMillis());

					// Pre-fills the allowance dates and the expense date with that day so the
					// detail tabs start on the trip date.
					w_datod.setDate(odset);
					w_datdo.setDate(odset);
					w_dat_tros.setDate(odset);

				} catch (Exception sqlf) {Fun.MyDebug("================================exeptiom================================");}

			} else {

					// Existing orders are updated by the number shown in w_brojnaloga.
					if (!update_glavu_naloga()) throw new Exception (" Greska  update_glavu_naloga !!");

				}	

				con.commit();

			} catch (Exception sqle) {
				try { con.rollback(); con.setAutoCommit(true); 
				this.Greska(sqle.getLocalizedMessage());  } catch(Exception e) {}
				return false;
			}
			// Auto-commit is restored on success too, so later single statements commit
			// immediately.
			try {	con.setAutoCommit(true); } 	catch (Exception e) { }
			clear_all();
			return true;

		}



		/**
		 * Saves one route leg in a transaction. The leg number in w_redbr1 decides insert or
		 * update, and a missing distance entry for the route is added. The form is then prepared
		 * for the next leg.
		 */
		private boolean insert_all_2() {

			try {

				con.setAutoCommit(false);
				// dali_relacija_postoji reassigns con from IniXml.getConnection() in the middle of
				// this transaction; the transaction holds only while that call hands back the same
				// connection.
				if (!dali_relacija_postoji())	{
					if (!dodaj_relaciju()) throw new Exception (" Greska  dodaj_relaciju !!");
				} else {
					if (!update_relacije()) throw new Exception (" Greska  update_relacije !!");
				}

				// dodaj kilometrazu ako nedostaje
				provjeri_kilometrazu();
				con.commit();

				// ovo je u ovisnosti od smjera  

				if (Integer.parseInt(w_redbr1.getText().trim()) == 1 ) {

					int temp_relacija_od=Integer.parseInt(w_relacija_od.getText().trim());
					int temp_relacija_do=Integer.parseInt(w_relacija_do.getText().trim());

					w_relacija_od.setValue(new Integer(temp_relacija_do));
					w_relacija_do.setValue(new Integer(temp_relacija_od));

					w_relacija_od.requestFocus();

				} else {

					w_sifpri2.setValue(new Integer(0));
					w_relacija_od.setValue(new Integer(0));
					w_relacija_do.setValue(new Integer(0));
					w_km.setValue(new Integer(0));
					w_cijena_km.setValue(new Double(this.cijena_km));
					w_iznos_km.setValue(new Double(0.00));

					w_relacija_od.requestFocus();
				} 

				// Reloading also moves w_redbr1 to the last stored leg plus one, so the next OK
				// inserts a new leg.
				citaj_relacije();

			} catch (Exception sqle) {
				try {	con.rollback(); con.setAutoCommit(true); 
				this.Greska(sqle.getLocalizedMessage());  } catch(Exception e) {}
				return false;
			}
			try {	con.setAutoCommit(true); } 	catch (Exception e) { }
			clear_all();
			return true;
		}

		/**
		 * Saves the single allowance row (always row 1): insert when absent, otherwise update,
		 * inside one transaction with the same rollback handling.
		 */
		private boolean insert_all_3() {

			try {

				con.setAutoCommit(false);
				if (!dali_dnevnica_postoji())	{
					if (!dodaj_dnevnice()) throw new Exception (" Greska  dodaj_dnevnicu !!");
				} else {
					if (!update_dnevnice()) throw new Exception (" Greska  update_dnevnicu !!");
				}


				con.commit();

			} catch (Exception sqle) {
				try {	con.rollback(); con.setAutoCommit(true); 
				this.Greska(sqle.getLocalizedMessage());  } catch(Exception e) {}
				return false;
			}
			try {	con.setAutoCommit(true); } 	catch (Exception e) { }
			clear_all();
			return true;
		}

		/**
		 * Saves one expense row keyed by w_redbr2: insert when absent, otherwise update, then
		 * clears the input fields and reloads the list.
		 */
		private boolean insert_all_4() {

			try {

				con.setAutoCommit(false);
				if (!dali_trosak_postoji())	{
					if (!dodaj_trosak()) throw new Exception (" Greska  dodaj_trosak !!");
				} else {
					if (!update_trosak()) throw new Exception (" Greska  update_trosak !!");
				}

				con.commit();
				// putenje ispravaka

				w_siftro.setValue(new Integer(0)); 
				// The description is reset to a single space; it is trimmed on the next save.
				w_opis.setText(new String(" ")); 
				w_iznos_tros.setValue(new Double(0.00)); 

				w_siftro.requestFocus();

				// Reloading also moves w_redbr2 to the last stored expense plus one.
				citaj_troskove();

			} catch (Exception sqle) {
				try {	con.rollback(); con.setAutoCommit(true); 
				this.Greska(sqle.getLocalizedMessage());  } catch(Exception e) {}
				return false;
			}
			try {	con.setAutoCommit(true); } 	catch (Exception e) { }
			clear_all();
			return true;
		}


		/**
		 * Returns true without changing any field.
		 */
		private boolean protect_glava() {
			return true;
		}

		/**
		 * Returns true without changing any field.
		 */
		private boolean enable_glava() {
			return true;
		}

		/**
		 * Resets only the allowance row number and the static edit flag; every other input keeps
		 * its value.
		 */
		private boolean clear_all() {


			try {
				w_redbr.setValue(new Integer(0)); 

				// brisi stavku ispravka
				w_ispravak=0; 


			} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); }

			return true;
		}

		/**
		 * Next order number is the highest number for this company and year plus one. The
		 * aggregate returns one row even when no orders exist yet; in that case the result depends
		 * on how Fun.myGetInt reads a SQL NULL.
		 */
		private boolean citaj_broj_naloga() {
			try {

				String sql =  "select max(brojnaloga) as broj         from p_tnalog     where poduzece  = ?"+
						"   and godina    = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				ResultSet rs = stmt_read.executeQuery();   
				if (rs.next()) {

					insert_brojnaloga = Fun.myGetInt(rs,"broj")+1;   // dodaj 1 r-bu

					rs.close(); stmt_read.close();
					return true;  

				} else {
					poruka.setForeground(Color.red);
					poruka.setText( Fun.Convert("Gre\u0161ka kod \u010ditanja naloga "));
					rs.close(); stmt_read.close();
					return false;

				}
			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false; } 

		}


		/**
		 * Inserts the header with 21 parameters bound in the column order of the statement.
		 * Numeric fields are parsed from their text, so an empty field makes the insert fail into
		 * the catch, which shows the message and returns false.
		 */
		private boolean dodaj_glavu_naloga()  {
			try {

				//***********************************************
				// p_tnalog
				//***********************************************

				Date wdat = null;
				PreparedStatement stmt = con.prepareStatement ( "insert into p_tnalog "+
						" (  poduzece   ,   godina     ,   brojnaloga ,"+
						"   datnal     ,"+
						"   sifrad     ,   sifrad_dir ,   zanima     ,   sifram     ,"+
						"   sifmje     ,   svrha      ,   opis       ,   trajanje   ,"+
						"   predujam   ,   sifpri     ,   sifvoz     ,   prefixkm   , "+
						" pockm      ,   zavkm      ,      "+
						"   datpov     ,   "+
						" datobr     ,   izvjestaj    "+
						") values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");

						stmt.setInt(1,Integer.parseInt(w_poduzece));
						stmt.setInt(2,Integer.parseInt(w_godina));
						stmt.setInt(3,insert_brojnaloga);

						try {
							// Date text in dateFormat plus " " plus the HH:mm hour, parsed as
							// "dd/MM/yyyy HH:mm". If this fails, the catch only prints and
							// parameter 4 stays unbound.
							wdat = Fun.Str2Date( Fun.FormatDate(w_datnal.getDate(), dateFormat) + " "+w_satnal.getText(),"dd/MM/yyyy HH:mm");
							stmt.setTimestamp(4,new java.sql.Timestamp(wdat.getTime()));
						} catch (Exception sqlf) {System.out.println(sqlf);}

						stmt.setInt(5,Integer.parseInt(w_sifrad.getText().trim()));
						// sifrad_dir is always written as 0.
						stmt.setInt(6,0);
						stmt.setInt(7,tradnik_zanima);
						stmt.setInt(8,tradnik_sifram);

						stmt.setInt(9,Integer.parseInt(w_sifmje.getText().trim()));
						stmt.setString(10,w_svrha.getText().trim());
						// opis takes the text of the expense description area, not a header field.
						stmt.setString(11,w_opis.getText().trim());
						stmt.setInt(12,Integer.parseInt(w_trajanje.getText().trim()));

						stmt.setDouble(13,MyDouble.parseDouble(w_predujam.getText()));
						stmt.setInt(14,Integer.parseInt(w_sifpri.getText().trim()));
						// Both sifvoz and prefixkm receive the vehicle code.
						stmt.setInt(15,Integer.parseInt(w_sifvoz.getText().trim()));
						stmt.setInt(16,Integer.parseInt(w_sifvoz.getText().trim()));

						stmt.setInt(17,Integer.parseInt(w_poc_km.getText().trim()));
						stmt.setInt(18,Integer.parseInt(w_kraj_km.getText().trim())); 

						try {
							wdat = Fun.Str2Date( Fun.FormatDate(w_datpov.getDate(), dateFormat) + " "+w_satpov.getText(),"dd/MM/yyyy HH:mm");
							stmt.setTimestamp(19,new java.sql.Timestamp(wdat.getTime()));
						} catch (Exception sqlf) {System.out.println(sqlf);}


						// The processing date is rebuilt as "yyyy-MM-dd" because
						// java.sql.Date.valueOf accepts only that form.
						try {
							ddd = Fun.FormatDate(w_datobr.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;

							stmt.setDate(20,java.sql.Date.valueOf(novi_datum));
						} catch (Exception sqlf) {System.out.println(sqlf);}

						stmt.setString(21,w_izvjestaj.getText().trim());

						// The new number is shown before executing; from then on the "0" tests
						// treat the order as existing, so the next header save takes the update
						// path.
						w_brojnaloga.setValue(new Integer(insert_brojnaloga));

						Fun.MyDebug("Podaci dodani !");  
						Fun.MyDebug(stmt.toString());  

						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}


		/**
		 * Updates the header by company, year and the displayed order number with 20 parameters.
		 * opis is not in the SET list, so the text written at insert time stays.
		 */
		private boolean update_glavu_naloga()  {
			try {

				//***********************************************
				// p_tnalog 
				//***********************************************

				Date wdat = null;
				PreparedStatement stmt = con.prepareStatement ( "update p_tnalog "+ 
						"   set    datnal  = ?,"+
						"   sifrad      = ?,   sifrad_dir  = ?,   zanima      = ?,   sifram      = ?,"+
						"   sifmje      = ?,   svrha       = ?,   trajanje    = ?,   predujam    = ?,"+
						"   sifpri      = ?,   sifvoz      = ?,   prefixkm    = ?,   pockm       = ?,"+
						"   zavkm       = ?,   "+
						"   datpov      = ?,   datobr      = ?, "+
						"  izvjestaj   = ?  "+	
						" where        poduzece   =  ?  and "+
						" godina     =  ? and "+
						" brojnaloga =  ?");

						try {

							wdat = Fun.Str2Date( Fun.FormatDate(w_datnal.getDate(), dateFormat) + " "+w_satnal.getText(),"dd/MM/yyyy HH:mm");
							stmt.setTimestamp(1,new java.sql.Timestamp(wdat.getTime()));
						} catch (Exception sqlf) {System.out.println(sqlf);}

						stmt.setInt(2,Integer.parseInt(w_sifrad.getText().trim()));
						stmt.setInt(3,0);
						stmt.setInt(4,tradnik_zanima);
						stmt.setInt(5,tradnik_sifram);

						stmt.setInt(6,Integer.parseInt(w_sifmje.getText().trim()));
						stmt.setString(7,w_svrha.getText().trim());
						stmt.setInt(8,Integer.parseInt(w_trajanje.getText().trim()));

						stmt.setDouble(9,MyDouble.parseDouble(w_predujam.getText()));
						stmt.setInt(10,Integer.parseInt(w_sifpri.getText().trim()));
						stmt.setInt(11,Integer.parseInt(w_sifvoz.getText().trim()));
						stmt.setInt(12,Integer.parseInt(w_sifvoz.getText().trim()));

						stmt.setInt(13,Integer.parseInt(w_poc_km.getText().trim()));
						stmt.setInt(14,Integer.parseInt(w_kraj_km.getText().trim())); 

						try {
							wdat = Fun.Str2Date( Fun.FormatDate(w_datpov.getDate(), dateFormat) + " "+w_satpov.getText(),"dd/MM/yyyy HH:mm");
							stmt.setTimestamp(15,new java.sql.Timestamp(wdat.getTime()));
						} catch (Exception sqlf) {System.out.println(sqlf);}

						try {

							ddd = Fun.FormatDate(w_datobr.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;

							stmt.setDate(16,java.sql.Date.valueOf(novi_datum));


						} catch (Exception sqlf) {System.out.println(sqlf);}

						stmt.setString(17,w_izvjestaj.getText().trim());
						stmt.setInt(18,Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(19,Integer.parseInt(w_godina.trim()));
						stmt.setInt(20,Integer.parseInt(w_brojnaloga.getText().trim()));

						// The success message is written before executeUpdate; a failure replaces
						// it in the catch.
						poruka.setText("Podaci promjenjeni !");  

						Fun.MyDebug(stmt.toString());  

						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}

		/**
		 * Inserts the allowance line as row 1 for insert_brojnaloga with a fixed sifdrz code.
		 * Departure and return are timestamps built from the date choosers and whole hours, and
		 * the amount stored is the rate per allowance, not the total.
		 */
		private boolean dodaj_dnevnice()  {
			try {

				//***********************************************
				// p_tdnevnice
				//***********************************************
				PreparedStatement stmt = con.prepareStatement ( "insert into p_tdnevnice "+
						" (  poduzece   ,   godina     ,   brojnaloga ,"+
						"   redbr      ,"+
						"   sifdrz     ,   polazak    ,   povratak   ,   sati       ,"+
						"   dnevnica   ,   iznosdnev    "+
						") values ( ?,?,?,?,?,?,?,?,?,? )");

						stmt.setInt(1,Integer.parseInt(w_poduzece));
						stmt.setInt(2,Integer.parseInt(w_godina));
						stmt.setInt(3,insert_brojnaloga);
						stmt.setInt(4,1);

						stmt.setInt(5,191);

						try {

							ddd = Fun.FormatDate(w_datod.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);

							GregorianCalendar dod = new GregorianCalendar ();

							// The base is w_datum's current value, so seconds and milliseconds are
							// inherited. Only day, month, year, hour and minute are set; for
							// example hour field 8 gives 08:00.
							dod.setTime((java.util.Date)w_datum.getValue()); 
							dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
							dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
							dod.set(dod.YEAR, Integer.parseInt(dyear));
							dod.set(dod.HOUR_OF_DAY, Integer.parseInt(w_satod.getText()));
							dod.set(dod.MINUTE, 0);

							Date odset = new Date();
							odset.setTime(dod.getTimeInMillis());
							// w_datum is overwritten with the departure time, which then serves as
							// the base for the return timestamp below.
							w_datum.setValue(odset);

							stmt.setTimestamp(6,new java.sql.Timestamp(odset.getTime()));



						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}

						try {

							ddd = Fun.FormatDate(w_datdo.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);

							GregorianCalendar dod = new GregorianCalendar ();

							dod.setTime((java.util.Date)w_datum.getValue()); 
							dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
							dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
							dod.set(dod.YEAR, Integer.parseInt(dyear));
							dod.set(dod.HOUR_OF_DAY, Integer.parseInt(w_satdo.getText()));
							dod.set(dod.MINUTE, 0);

							Date odset = new Date();
							odset.setTime(dod.getTimeInMillis());
							w_datum.setValue(odset);

							stmt.setTimestamp(7,new java.sql.Timestamp(odset.getTime()));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}

						// Count of hours, count of allowances and rate per allowance; the total is
						// not stored and citaj_nalog recomputes it on load.
						stmt.setInt(8,Integer.parseInt(w_broj_sati.getText().trim()));
						stmt.setInt(9,Integer.parseInt(w_broj_dnevnica.getText().trim())); 
						stmt.setDouble(10,MyDouble.parseDouble(w_iznos_dnevnica.getText()));

						Fun.MyDebug("Podaci dodani !");  
						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}

		/**
		 * Updates the row-1 allowance by company, year and the displayed order number, building
		 * both timestamps the same way as the insert.
		 */
		private boolean update_dnevnice()  {
			try {

				//***********************************************
				// p_tdnevnice
				//***********************************************
				PreparedStatement stmt = con.prepareStatement ( "update p_tdnevnice "+ 
						" set     sifdrz    = ? ,"+
						"   polazak   = ?  ,   povratak  = ?  ,   sati      = ?  ,"+
						"   dnevnica  = ?  ,   iznosdnev = ?  "+	
						"   where        poduzece   =  ?  and "+
						"   godina     =  ? and "+
						"   brojnaloga =  ? and "+
						"   redbr =  1 ");	

						stmt.setInt(1,191);
						stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(8,Integer.parseInt(w_godina.trim()));
						stmt.setInt(9,Integer.parseInt(w_brojnaloga.getText().trim()));

						try {

							ddd = Fun.FormatDate(w_datod.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);

							GregorianCalendar dod = new GregorianCalendar ();

							dod.setTime((java.util.Date)w_datum.getValue()); 
							dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
							dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
							dod.set(dod.YEAR, Integer.parseInt(dyear));
							dod.set(dod.HOUR_OF_DAY, Integer.parseInt(w_satod.getText()));
							dod.set(dod.MINUTE, 0);

							Date odset = new Date();
							odset.setTime(dod.getTimeInMillis());
							w_datum.setValue(odset);

							stmt.setTimestamp(2,new java.sql.Timestamp(odset.getTime()));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}

						try {

							ddd = Fun.FormatDate(w_datdo.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);

							GregorianCalendar dod = new GregorianCalendar ();

							dod.setTime((java.util.Date)w_datum.getValue()); 
							dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
							dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
							dod.set(dod.YEAR, Integer.parseInt(dyear));
							dod.set(dod.HOUR_OF_DAY, Integer.parseInt(w_satdo.getText()));
							dod.set(dod.MINUTE, 0);

							Date odset = new Date();
							odset.setTime(dod.getTimeInMillis());
							w_datum.setValue(odset);

							stmt.setTimestamp(3,new java.sql.Timestamp(odset.getTime()));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}

						stmt.setInt(4,Integer.parseInt(w_broj_sati.getText().trim()));
						stmt.setInt(5,Integer.parseInt(w_broj_dnevnica.getText().trim()));
						stmt.setDouble(6,MyDouble.parseDouble(w_iznos_dnevnica.getText()));

						poruka.setText("Podaci promjenjeni !");  

						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}

		/**
		 * Inserts a route leg with number w_redbr1. The date written is the processing date, not a
		 * trip date. The price per km goes into iznoskm; for example 120 km at 2.00 stores 2.00,
		 * and citaj_relacije recomputes 240.00 for display.
		 */
		private boolean dodaj_relaciju()  {
			try {

				//***********************************************
				// p_trelacije
				//***********************************************
				PreparedStatement stmt = con.prepareStatement ( "insert into p_trelacije "+
						" (  poduzece   ,   godina     ,   brojnaloga ,"+
						"   redbr      ,"+
						"   datum      ,   sifpri     ,   sifmjeod   ,   sifmjedo   ,"+
						"   kilometara ,   iznoskm   "+ 

						") values ( ?,?,?,?,?,?,?,?,?,? )");

						stmt.setInt(1,Integer.parseInt(w_poduzece));
						stmt.setInt(2,Integer.parseInt(w_godina));
						stmt.setInt(3,insert_brojnaloga);
						stmt.setInt(4,Integer.parseInt(w_redbr1.getText()));

						try {

							ddd = Fun.FormatDate(w_datobr.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(5,java.sql.Date.valueOf(novi_datum));


						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}
						stmt.setInt(6,Integer.parseInt(w_sifpri2.getText().trim()));
						stmt.setInt(7,Integer.parseInt(w_relacija_od.getText().trim()));
						stmt.setInt(8,Integer.parseInt(w_relacija_do.getText().trim()));
						stmt.setInt(9,Integer.parseInt(w_km.getText().trim())); 
						stmt.setDouble(10,MyDouble.parseDouble(w_cijena_km.getText()));

						Fun.MyDebug("Podaci dodani !");  
						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}


		/**
		 * Rewrites a stored leg identified by company, year, displayed order number and w_redbr1,
		 * with the same value rules as the insert.
		 */
		private boolean update_relacije()  {
			try {

				PreparedStatement stmt = con.prepareStatement ( "update  p_trelacije  "+ 
						"  set     datum      = ? ,   sifpri     = ? ,   sifmjeod   = ? ,"+
						"   sifmjedo   = ? ,   kilometara = ? ,   iznoskm    = ?    "+	
						" where        poduzece   =  ?  and "+
						" godina     =  ? and "+
						" brojnaloga =  ? and "+
						" redbr =   ?");

						try {

							ddd = Fun.FormatDate(w_datobr.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1,java.sql.Date.valueOf(novi_datum));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}
						stmt.setInt(2,Integer.parseInt(w_sifpri2.getText().trim()));
						stmt.setInt(3,Integer.parseInt(w_relacija_od.getText().trim()));
						stmt.setInt(4,Integer.parseInt(w_relacija_do.getText().trim()));
						stmt.setInt(5,Integer.parseInt(w_km.getText().trim())); 
						stmt.setDouble(6,MyDouble.parseDouble(w_cijena_km.getText()));
						stmt.setInt(7,Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(8,Integer.parseInt(w_godina.trim()));
						stmt.setInt(9,Integer.parseInt(w_brojnaloga.getText().trim()));
						stmt.setInt(10,Integer.parseInt(w_redbr1.getText().trim()));

						poruka.setText("Podaci promjenjeni !");  

						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}

		/**
		 * Inserts an expense row numbered w_redbr2 with fixed values for the currency code, an
		 * exchange rate of 1.00 and a non-allowed amount of 0.00; the amount goes into iznosval.
		 */
		private boolean dodaj_trosak()  {
			try {

				//***********************************************
				// p_ttroskovi
				//***********************************************
				PreparedStatement stmt = con.prepareStatement ( "insert into p_ttroskovi "+
						" (  poduzece   ,   godina     ,   brojnaloga ,"+
						"   redbr      ,"+
						"   datum      ,   siftro     ,   opis       ,"+
						"   sifval     ,   iznosval   ,"+ 
						" tecaj      ,   nepriznato "+
						") values ( ?,?,?,?,?,?,?,?,?,?,? )");

						stmt.setInt(1,Integer.parseInt(w_poduzece));
						stmt.setInt(2,Integer.parseInt(w_godina));
						stmt.setInt(3,insert_brojnaloga);
						stmt.setInt(4,Integer.parseInt(w_redbr2.getText()));

						try {

							ddd = Fun.FormatDate(w_dat_tros.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(5,java.sql.Date.valueOf(novi_datum));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}
						stmt.setInt(6,Integer.parseInt(w_siftro.getText().trim()));
						stmt.setString(7,w_opis.getText().trim());
						stmt.setInt(8,191);
						stmt.setDouble(9,MyDouble.parseDouble(w_iznos_tros.getText()));
						stmt.setDouble(10,1.00);
						stmt.setDouble(11,0.00); 

						Fun.MyDebug("Podaci dodani !");  
						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}

		/**
		 * Rewrites an expense row by company, year, displayed order number and w_redbr2, writing
		 * the same fixed currency, rate and zero values.
		 */
		private boolean update_trosak()  {
			try {

				PreparedStatement stmt = con.prepareStatement ( "update  p_ttroskovi  "+ 
						"  set     datum      = ? ,"+
						"   siftro     = ?,"+ 
						"   opis       = ?,"+ 
						"   sifval     = ?,"+ 
						"   iznosval   = ?,"+ 
						"   tecaj      = ?,"+ 
						"   nepriznato = ?  "+	
						" where        poduzece   =  ?  and "+
						" godina     =  ? and "+
						" brojnaloga =  ? and "+
						" redbr =   ?");

						try {

							ddd = Fun.FormatDate(w_dat_tros.getDate(),"dd-MM-yyyy");
							dday = ddd.substring(0,2);
							dmonth = ddd.substring(3,5);
							dyear = ddd.substring(6);
							novi_datum=dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1,java.sql.Date.valueOf(novi_datum));

						} catch (Exception sqlf) {
							sqlf.printStackTrace();
							System.out.println(sqlf.getMessage()); 
							System.out.println(sqlf);
						}
						stmt.setInt(2,Integer.parseInt(w_siftro.getText().trim()));
						stmt.setString(3,w_opis.getText().trim());

						stmt.setInt(4,191);
						stmt.setDouble(5,MyDouble.parseDouble(w_iznos_tros.getText()));
						stmt.setDouble(6,1.00);
						stmt.setDouble(7,0.00); 
						stmt.setInt(8,Integer.parseInt(w_poduzece.trim()));
						stmt.setInt(9,Integer.parseInt(w_godina.trim()));
						stmt.setInt(10,Integer.parseInt(w_brojnaloga.getText().trim()));
						stmt.setInt(11,Integer.parseInt(w_redbr2.getText().trim()));

						poruka.setText("Podaci promjenjeni !");  

						Fun.MyDebug(stmt.toString());  
						stmt.executeUpdate(); stmt.close(); 

						return true;  

			} catch( Exception sqle ) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false; } 
		}



		/**
		 * Loads the header, the row-1 allowance, the legs and the expenses for insert_brojnaloga
		 * into the form. Any exception, such as a null datnal or datpov timestamp, ends the whole
		 * load early, leaving the later sections unread.
		 */
		void citaj_nalog(boolean iglavu) {
			try {

				String sql = "select "+
						"       t1.poduzece   ,       t1.godina     ,       t1.brojnaloga ,"+
						"       t1.datnal     ,"+
						"       t1.sifrad     ,       t1.sifrad_dir ,       t1.zanima     ,"+
						"       t1.sifram     ,"+
						"       t1.sifmje     ,       t1.svrha      ,       t1.opis       ,"+ 
						"       t1.trajanje   ,"+
						"       t1.predujam   ,       t1.sifpri     ,       t1.sifvoz     ,"+
						"       t1.prefixkm   ,       t1.pockm      ,       t1.zavkm      ,"+          
						"       t1.datpov     ,       t1.datobr     ,       t1.izvjestaj  "+  
						" from p_tnalog t1  "+
						" where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						" order by t1.brojnaloga ";


				Fun.MyDebug("citaj podatke " + sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				ResultSet rs = stmt_read.executeQuery();   
				// Sets the row count used by the later readers to match the 999-row jt.
				wbrojac = 999;                        // definicija  
				int i=0; java.util.Date pd;

				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

				if (rs.next()) {  

					// One timestamp feeds both the date chooser and the HH:mm hour text.
					pd = rs.getTimestamp("datnal");
					w_datnal.setDate(new java.util.Date(pd.getTime()));
					w_satnal.setText(Fun.FormatDate(pd,"HH:mm"));

					w_sifrad.setValue(new Integer( Fun.myGetInt(rs,"sifrad")));
					w_sifmje.setValue(new Integer(Fun.myGetInt(rs,"sifmje")));
					w_svrha.setText(Fun.myGetString(rs,"svrha"));

					pd = rs.getTimestamp("datpov");

					w_datpov.setDate(new java.util.Date(pd.getTime()));
					w_satpov.setText(Fun.FormatDate(pd,"HH:mm"));
					w_trajanje.setValue(new Integer(Fun.myGetInt(rs,"trajanje")));

					w_predujam.setValue(Fun.myGetDouble(rs,"predujam"));
					w_sifpri.setValue(new Integer(Fun.myGetInt(rs,"sifpri")));
					w_sifvoz.setValue(new Integer(Fun.myGetInt(rs,"sifvoz")));

					// Odometer values are read as doubles into fields formatted as whole numbers.
					w_poc_km.setValue(Fun.myGetDouble(rs,"pockm"));
					w_kraj_km.setValue(Fun.myGetDouble(rs,"zavkm"));

					// datobr is read as a string and parsed as "yyyy-MM-dd", so it relies on the
					// driver returning the date in that form.
					w_datobr.setDate(datpom.parse(rs.getString("datobr")));

					w_izvjestaj.setText(Fun.myGetString(rs,"izvjestaj"));

				}
				rs.close(); stmt_read.close();

				//*********************************************
				// citaj dnevnice  
				//*********************************************

				sql =  "select "+
						"       t1.godina     ,   t1.brojnaloga ,"+
						"       t1.redbr      ,   t1.sifdrz     ,   t1.polazak    ,   t1.povratak   ,"+
						"       t1.sati       ,   t1.dnevnica   ,   t1.iznosdnev  "+
						" from p_tdnevnice t1  "+
						" where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  =  1";


				Fun.MyDebug(sql);
				stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				rs = stmt_read.executeQuery();
				if (rs.next()) {

					w_redbr.setValue(new Integer(1));

					w_datod.setDate(datpom.parse(rs.getString("polazak")));
					w_datdo.setDate(datpom.parse(rs.getString("povratak")));

					// Characters 11 to 13 of the timestamp string are the hour in a "yyyy-MM-dd
					// HH:mm:ss" rendering; "... 08:00:00" gives "08", which becomes 8.
					String sat = rs.getString("polazak").substring(11,13);	
					w_satod.setValue(new Integer(sat));

					sat = rs.getString("povratak").substring(11,13);	
					w_satdo.setValue(new Integer(sat));

					w_broj_sati.setValue(Fun.myGetInt(rs,"sati"));
					w_broj_dnevnica.setValue(Fun.myGetInt(rs,"dnevnica")); 
					w_iznos_dnevnica.setValue(Fun.myGetDouble(rs,"iznosdnev")); 

					// The displayed total is rebuilt from the stored count and rate, for example 2
					// times 170.00 gives 340.00.
					double tot = Fun.myGetInt(rs,"dnevnica") * Fun.myGetDouble(rs,"iznosdnev");

					tot = Fun.round(tot,2); 
					w_ukupni_iznos.setValue(new Double(tot));
				}

				rs.close(); stmt_read.close();

				// *************************************************
				// citaj relacije 
				// *************************************************

				citaj_relacije();

				// *************************************************
				// citaj troskove 
				// *************************************************

				citaj_troskove();

			} catch( Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); } 
		}       //citaj nalog


		/**
		 * Fills jt from the top with the order's legs in redbr order and blanks the remaining
		 * rows. It sums the leg totals into w_ukupno_nalog and sets w_redbr1 to the last redbr
		 * plus one.
		 */
		void citaj_relacije() {
			try {

				String sql = "select "+
						"       t1.poduzece   ,       t1.godina     ,       t1.brojnaloga ,"+
						"       t1.redbr      ,   " +
						"       t1.datum      ,"+
						"       t1.sifpri     ,  "  +
						"      ( select t5.nazpri from p_tvrpri t5  where " + 
						" t5.poduzece = t1.poduzece and t5.sifpri = t1.sifpri ) as nazpri ," +
						"      t1.sifmjeod   , " +
						"      ( select t3.nazmje from tmjesto t3 where t3.sifmje = t1.sifmjeod ) as nazmjeod ,"+
						"      t1.sifmjedo   , "+
						"      ( select t3.nazmje from tmjesto t3 where t3.sifmje = t1.sifmjedo ) as nazmjedo ,"+
						"      t1.kilometara ,"+
						"       t1.iznoskm    "+  
						" from p_trelacije t1 "+
						" where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						" order by t1.brojnaloga, t1.redbr ";


				Fun.MyDebug("citaj relacije " + sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				ResultSet rs = stmt_read.executeQuery();   

				wbrojac = 999;                        // definicija  
				int i=0;
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

				double w_tot=0.00;
				int w_redni=0;

				for (i = 0; i < wbrojac && rs.next(); i++){ 

						jt.setValueAt(Fun.myGetInt(rs,"redbr"), i, 0);

						jt.setValueAt(Fun.myGetInt(rs,"sifmjeod")+" - "+Fun.myGetString(rs,"nazmjeod") , i, 1);  
						jt.setValueAt(Fun.myGetInt(rs,"sifmjedo")+" - "+Fun.myGetString(rs,"nazmjedo") , i, 2);
						jt.setValueAt(Fun.myGetInt(rs,"sifpri")+" - "+Fun.myGetString(rs,"nazpri") , i, 3);

						jt.setValueAt(Fun.myGetDouble(rs,"kilometara"), i, 4);
						jt.setValueAt(Fun.myGetDouble(rs,"iznoskm"), i, 5);

						// Leg total is kilometres times price rounded to two decimals, for example
						// 120 times 2.00 gives 240.00.
						double tot = Fun.myGetInt(rs,"kilometara") * Fun.myGetDouble(rs,"iznoskm");

						tot = Fun.round(tot,2); 
						jt.setValueAt(new Double(tot),i,6);

						w_tot=w_tot+tot; 
						// The sum is written only inside the loop, so with no legs the total keeps
						// the value it showed before.
						w_ukupno_nalog.setValue(new Double(w_tot));

						w_redni= Fun.myGetInt(rs,"redbr");
				}
				// Leftover rows are reset with their position as number, so rows from a previously
				// longer list do not linger.
				for (; i < wbrojac; i++){ 	// prazni redovi
						jt.setValueAt(new Integer(i+1), i, 0);
						jt.setValueAt("",i, 1);
						jt.setValueAt("",i, 2);
						jt.setValueAt("",i, 3);

						jt.setValueAt(new Double(0.00),i, 4);
						jt.setValueAt(new Double(0.00),i, 5);
						jt.setValueAt(new Double(0.00),i, 6);
				}
				rs.close(); stmt_read.close();

				// With legs 1, 2 and 3 stored, the next number becomes 4; with none, it becomes 1.
				w_redni++;
				w_redbr1.setValue(new Integer(w_redni));

			} catch( Exception sqle ) { sqle.printStackTrace();  System.out.println(sqle.getMessage()); } 
		}

		/**
		 * Fills the expense table from the top with up to 100 rows in redbr order, blanks the
		 * rest, sums iznosval into w_ukupno_trosak and sets w_redbr2 to the last redbr plus one.
		 */
		void citaj_troskove() {
			try {

				String sql = "select "+
						"       t1.poduzece   ,       t1.godina     ,       t1.brojnaloga ,"+
						"       t1.redbr      ,   " +
						"       t1.datum      ,"+
						"       t1.siftro     ,  "  +
						"      ( select t3.naztro from p_tvrtro t3 where  " + 
						" t3.poduzece = t1.poduzece and t3.siftro = t1.siftro ) as naztro ," +
						"      t1.opis       , " +
						" t1.sifval     ,"+
						"       t1.iznosval   ,"+
						" t1.tecaj      ," +
						" t1.nepriznato  "+
						" from p_ttroskovi t1 "+
						" where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						" order by t1.brojnaloga, t1.redbr ";


				Fun.MyDebug("citaj troskove " + sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				ResultSet rs = stmt_read.executeQuery();   

				int i=0;
				SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

				double w_tot=0.00;
				int w_redni=0;

				for (i = 0; i < 100 && rs.next(); i++){ 

						header_a6.setValueAt(Fun.myGetInt(rs,"redbr"), i, 0);

						// The date string is parsed into a java.util.Date so DateRenderer can show
						// it as dd.MM.yyyy.
						header_a6.setValueAt(datpom.parse(rs.getString("datum")), i, 1);
						header_a6.setValueAt(Fun.myGetInt(rs,"siftro")+" - "+Fun.myGetString(rs,"naztro").trim() , i, 2);  
						header_a6.setValueAt(Fun.myGetString(rs,"opis")+" " , i, 3);

						header_a6.setValueAt(Fun.myGetDouble(rs,"iznosval"), i, 4);

						w_tot=w_tot+ Fun.myGetDouble(rs,"iznosval"); 
						// As with the legs, the total is updated only when at least one row is
						// read.
						w_ukupno_trosak.setValue(new Double(w_tot));

						w_redni= Fun.myGetInt(rs,"redbr");
				}
				// Blank rows hold Integer 0 in the type column, which the left-aligned renderer
				// shows as "0".
				for (; i < 100; i++){ 	// prazni redovi
						header_a6.setValueAt(new Integer(i+1), i, 0);
						header_a6.setValueAt("",i, 1);
						header_a6.setValueAt(new Integer(0),i, 2);
						header_a6.setValueAt("",i, 3);
						header_a6.setValueAt(new Double(0.00),i, 4);
				}
				rs.close(); stmt_read.close();

				w_redni++;
				w_redbr2.setValue(new Integer(w_redni));

			} catch( Exception sqle ) { sqle.printStackTrace(); 
			System.out.println(sqle.getMessage()); } 
		}



		/**
		 * Supplies jt's initial model: 999 rows with one-based numbers, empty texts and zero
		 * amounts, matching the seven titles5 columns. It also sets wbrojac to 999.
		 */
		public Object[][] getFileStats() {
			wbrojac = 999;
			Object[][] results = new Object[wbrojac][7];
			int i = 0;
			double a = 0;
			for (i = 0; i < wbrojac; i++){ 

				results[i][0] = (i+1) + "";
				results[i][1] = "";
				results[i][2] = "" ;
				results[i][3] = "" ;
				results[i][4] = new Double(a)  ;
				results[i][5] = new Double(a)  ;
				results[i][6] = new Double(a)  ;
			}

			return results;

		}



		/**
		 * Returns true without any check.
		 */
		private boolean read_chk() {

			return true;
		}

		/**
		 * Looks up the tpartner row whose partner code and company both equal the session company
		 * and, when found, pre-fills the first leg's start place with its place code.
		 */
		private boolean citaj_sifpart() { 

			try {	
				String sql = " select * from tpartner "+
						" where sifpart  = ?   and poduzece = ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();

				if (rs.next()) {  

					w_relacija_od.setValue(Fun.myGetInt(rs,"sifmje"));

				}

				rs.close(); stmt_read.close();
				return true;

			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }

		}

		/**
		 * The worker must exist for this company and join to both a work place and a job row,
		 * because the three tables are inner-joined. A worker missing either row fails as not
		 * found. On success the job label and both stored codes are set.
		 */
		private boolean ctrl_sifrad() {
			// provjeri da li postoji radnik

			// read_sifrad ZANIMANJE
			try {

				String sql = "select  t1.prezime , t1.ime     , t1.sifram  , t1.zanima  ,"+
						" t2.nazram  ,"+
						" t3.naziv     from tradniko t1 , tradmje t2 , tzanima t3 " +
						" where         t1.poduzece =  ?"   +
						"  AND   t1.sifrad   =  ?"    +
						" and t1.poduzece = t2.poduzece "+
						" and t1.sifram   = t2.sifram   "+
						" and t1.poduzece = t3.poduzece "+
						" and t1.zanima   = t3.zanima    ";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_sifrad.getText().trim()));
				ResultSet  rs = stmt_read.executeQuery();
				String w_labela = "Zvanje / na radnom mjestu ";

				if (rs.next()) { 

					// The label shows the work-place code and name, for example " (12) name".
					w_labela += " ("+Fun.myGetInt(rs,"sifram")+") "+Fun.myGetString(rs,"nazram").trim();

					tradnik_zanima = Fun.myGetInt(rs,"zanima");
					tradnik_sifram = Fun.myGetInt(rs,"sifram");

					rs.close(); stmt_read.close();

					l_radmje.setText(w_labela);


				} else {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nema radnika !! "));
					rs.close(); stmt_read.close();
					return false;

				}

			} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());
			// A non-numeric worker code also ends here and returns false, leaving the previous
			// label and codes in place.
			return false; }

			return true;
		}

		/**
		 * The header place code must exist in tmjesto; on failure the message is set and the field
		 * focused.
		 */
		private boolean ctrl_sifmje() {
			boolean result=false;

			try {

				String sql = "select  nazmje from tmjesto " +
						" where         sifmje =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_sifmje.getText().trim()));
				ResultSet  rs = stmt_read.executeQuery();

				if (rs.next()) { 

					result=true;

				} else {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos mjesta je obavezan !! "));
					w_sifmje.requestFocus();
					result=false;

				}

				rs.close(); stmt_read.close();
				return result;

			} catch (Exception sqle) { 	sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }

		}

		/**
		 * Same existence test for any place code passed in, without messages; callers write their
		 * own. A code of 0 passes only if tmjesto holds a row with code 0.
		 */
		private boolean ctrl_sifmje1(String w_sifmje) {
			boolean result=false;

			try {

				String sql = "select  nazmje from tmjesto " +
						" where         sifmje =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_sifmje.trim()));
				ResultSet  rs = stmt_read.executeQuery();

				if (rs.next()) { 

					result=true;

				} else {

					result=false;

				}

				rs.close(); stmt_read.close();
				return result;

			} catch (Exception sqle) { 	sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }

		}

		/**
		 * The header transport code must exist in p_tvrpri for this company; on failure the
		 * message is set and the field focused.
		 */
		private boolean ctrl_sifpri() {
			boolean result=false;

			try {
				String sql = "select  nazpri from p_tvrpri " +
						" where         poduzece =  ?"   +
						"   and  sifpri =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_sifpri.getText().trim()));
				ResultSet  rs = stmt_read.executeQuery();

				if (rs.next()) { 

					result=true;

				} else {

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos vrste prijevoza je obavezan !! "));
					w_sifpri.requestFocus();

					result=false;

				}

				rs.close(); stmt_read.close();
				return result;

			} catch (Exception sqle) { 	sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }


		}

		/**
		 * Same transport test for the leg's code, without a message or focus change;
		 * ctrl_all_relacije handles both.
		 */
		private boolean ctrl_sifpri2(String sifpri) {
			boolean result=false;

			try {
				String sql = "select   nazpri  from p_tvrpri " +
						" where         poduzece =  ?"   +
						"   and  sifpri =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(sifpri.trim()));
				ResultSet  rs = stmt_read.executeQuery();

				if (rs.next()) { 

					result=true;

				} else {

					result=false;

				}

				rs.close(); stmt_read.close();
				return result;

			} catch (Exception sqle) { 	sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }


		}

		/**
		 * The expense type must exist in p_tvrtro for this company; no message is set here.
		 */
		private boolean ctrl_siftro(String p_siftro) {
			boolean result=false;

			try {
				String sql = "select   naztro  from p_tvrtro " +
						" where         poduzece =  ?"   +
						"   and  siftro =  ?";

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(p_siftro.trim()));
				ResultSet  rs = stmt_read.executeQuery();

				if (rs.next()) { 

					result=true;

				} else {

					result=false;

				}

				rs.close(); stmt_read.close();
				return result;

			} catch (Exception sqle) { 	sqle.printStackTrace(); System.out.println(sqle.getMessage());
			return false; }


		}


		/**
		 * Shows the error as a dialog owned by this window.
		 */
		private void Greska(String errmsg) {
			Fun.ErrDialog(f1,errmsg);

		}

		/**
		 * Right-aligned renderer that formats cell values as Doubles with the given pattern; null
		 * shows as empty text.
		 */
		class DecimalRenderer extends DefaultTableCellRenderer {
			DecimalFormat formatter;  

			DecimalRenderer(String pattern) {
				this(new DecimalFormat(pattern));
			}

			DecimalRenderer(DecimalFormat formatter) {
				super();
				this.formatter = formatter;

				setHorizontalAlignment(SwingConstants.RIGHT);
			} 

			public void setValue(Object value) {
				setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
			}
		}   // class
	
		/**
		 * Sets w_broj_stavke to the one-based index of the first jt row whose column 2 does not
		 * parse to a nonzero int. Text that cannot be parsed counts as 0, and when no row matches
		 * the value stays 0.
		 */
		private boolean citaj_broj_stavke() {

			int i=0;  int ipart=0;

			w_broj_stavke=0;
			for (i=0; i < wbrojac;i++) {
				try {
					ipart = Integer.parseInt(jt.getValueAt(i,2).toString());
				} catch( Exception sqle ) { ipart = 0 ; }
				if (ipart == 0 ) { w_broj_stavke= i+1; break;} 
			}
			poruka.setText(Fun.Convert(" "));

			return true;
		}

		/**
		 * Tells whether the row-1 allowance exists for insert_brojnaloga, which decides between
		 * dodaj_dnevnice and update_dnevnice. Any error returns false, which leads to an insert
		 * attempt.
		 */
		private boolean dali_dnevnica_postoji(){
			boolean result=false;
			try {
				con=IniXml.getConnection();

				String sql="select   *   from p_tdnevnice t1  where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  =  1" ;

				Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				ResultSet rs = stmt_read.executeQuery();   

				if (!rs.next()) {	result=false;}	
				else		{result=true;}

				stmt_read.close();	rs.close();

				return result;
			} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		}

		/**
		 * Tells whether a leg with number w_redbr1 exists for insert_brojnaloga; an error returns
		 * false and so leads to an insert.
		 */
		private boolean dali_relacija_postoji(){
			boolean result=false;
			try {
				con=IniXml.getConnection();

				String sql="select   *   from p_trelacije t1  where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  = ?" ;

				Fun.MyDebug(sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				stmt_read.setInt(4,Integer.parseInt(w_redbr1.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();   

				if (!rs.next()) {	result=false;}	
				else		{result=true;}

				stmt_read.close();	rs.close();

				return result;
			} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		}

		/**
		 * Tells whether an expense with number w_redbr2 exists for insert_brojnaloga; an error
		 * returns false and so leads to an insert.
		 */
		private boolean dali_trosak_postoji(){
			boolean result=false;
			try {
				con=IniXml.getConnection();

				String sql="select   *   from p_ttroskovi t1  where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  = ?" ;

				Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				stmt_read.setInt(4,Integer.parseInt(w_redbr2.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();   

				if (!rs.next()) {	result=false;}	
				else		{result=true;}

				stmt_read.close();	rs.close();

				return result;
			} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		}

		/**
		 * Loads the expense with redbr p_bst into the input fields and sets w_redbr2 to it, so the
		 * next expense OK updates that row instead of inserting. If the row is gone, a message is
		 * shown and false returned.
		 */
		private boolean citaj_stavku_troska(int p_bst) {

			int i=0;

			try {
				// w_broj_stavke is taken from column 0 of jt at index p_bst; the query itself uses
				// p_bst directly.
				i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
				w_broj_stavke=i;

				con=IniXml.getConnection();

				String sql=" select        "+
						"   t1.poduzece   ,   t1.godina     ,   t1.brojnaloga ,"+
						"   t1.redbr      ,   t1.datum      ,   t1.siftro     ,"+
						"   t1.opis       ,   t1.sifval     ,   t1.iznosval   ,"+
						"   t1.tecaj      ,   t1.nepriznato  "+
						"from p_ttroskovi t1 "+ 
						"where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  = ?"+
						" order by t1.brojnaloga, t1.redbr ";



				Fun.MyDebug(sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				stmt_read.setInt(4,p_bst);
				ResultSet rs = stmt_read.executeQuery();   

				if (!rs.next()) {	

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
					rs.close(); stmt_read.close();
					return false;

				} else {

					w_redbr2.setValue(new Integer(Fun.myGetInt(rs,"redbr"))); 

					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_dat_tros.setDate(datpom.parse(rs.getString("datum")));
					w_siftro.setValue(new Integer(Fun.myGetInt(rs,"siftro")));
					w_opis.setText(new String(Fun.myGetString(rs,"opis")));

					w_iznos_tros.setValue(new Double(Fun.myGetDouble(rs,"iznosval"))); 

				}

				return true;

			} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false; }		
		}

		/**
		 * Loads the leg with redbr p_bst into the input fields and sets w_redbr1 to it, so the
		 * next leg OK updates that leg; the amount is recomputed from km and price.
		 */
		private boolean citaj_stavku_relacije(int p_bst) {

			int i=0;

			try {
				i = Integer.parseInt(jt.getValueAt(p_bst,0).toString());
				w_broj_stavke=i;

				con=IniXml.getConnection();

				String sql="select   "+
						"      t1.poduzece   ,     t1.godina     ,     t1.brojnaloga ,"+
						"      t1.redbr      ,     t1.datum      ,     t1.sifpri     ,"+
						"      t1.sifmjeod   ,     t1.sifmjedo   ,     t1.kilometara ,"+
						"      t1.iznoskm  "+ 
						"from p_trelacije t1 "+ 
						"where   t1.poduzece = ?"+
						"   and   t1.godina   = ?"+
						"   and   t1.brojnaloga  = ?"+
						"   and   t1.redbr  = ?"+
						" order by t1.brojnaloga, t1.redbr ";


				Fun.MyDebug(sql);

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
				stmt_read.setInt(3,insert_brojnaloga);
				stmt_read.setInt(4,p_bst);
				ResultSet rs = stmt_read.executeQuery();  

				if (!rs.next()) {	

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
					rs.close(); stmt_read.close();
					return false;

				} else {

					w_redbr1.setValue(new Integer(Fun.myGetInt(rs,"redbr"))); 

					w_sifpri2.setValue(new Integer(Fun.myGetInt(rs,"sifpri")));
					w_relacija_od.setValue(new Integer(Fun.myGetInt(rs,"sifmjeod")));	
					w_relacija_do.setValue(new Integer(Fun.myGetInt(rs,"sifmjedo")));

					w_km.setValue(new Integer(Fun.myGetInt(rs,"kilometara")));

					w_cijena_km.setValue(new Double(Fun.myGetDouble(rs,"iznoskm"))); 

					// For example 120 km at 2.00 shows 240.00 in the amount field.
					double tot=Integer.parseInt(w_km.getText())*MyDouble.parseDouble(w_cijena_km.getText());					tot=Fun.round(tot,2);
					w_iznos_km.setValue(new Double(tot));

				}

				return true;

			} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false; }		
		}

		/**
		 * Shows dates as dd.MM.yyyy, right-aligned. A value the formatter cannot handle, such as
		 * the "" of an empty row, throws inside setValue and is shown as blank.
		 */
		class DateRenderer extends ColorCellRenderer {
			private static final long serialVersionUID = 1L;
			DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 
			public DateRenderer() { super(); } 
			public void setValue(Object value) {
				try {
					// The formatter is set where it is declared, so this fallback to the default
					// date format runs only if it has been set to null.
					if (formatter==null) {
						formatter = DateFormat.getDateInstance();
						setHorizontalAlignment(SwingConstants.RIGHT);
					}
					setText((value == null) ? "" : formatter.format(value));
					setHorizontalAlignment(SwingConstants.RIGHT);
				} catch( Exception ecd) { setText("");}
			}
		}

		/**
		 * Renderer with a white background and a light green background for selected rows.
		 */
		class ColorCellRenderer extends DefaultTableCellRenderer {
			private static final long serialVersionUID = 1L;

			public ColorCellRenderer() { super(); }

			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component pt = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);

				int dug=0;
				// Set after the superclass call, because DefaultTableCellRenderer picks its own
				// background inside getTableCellRendererComponent; this override wins.
				super.setBackground(new Color(255,255,255));
				if (isSelected) super.setBackground(new Color(221,255,242));

				return pt;
			}


		}

		/**
		 * Adds number formatting to the colour renderer. Doubles use the given pattern, other
		 * values use toString (so an Integer prints plainly), and null shows as empty.
		 */
		class ColorDecimalRenderer extends ColorCellRenderer {
			private static final long serialVersionUID = 1L;
			DecimalFormat formatter; 
			ColorDecimalRenderer(String pattern)	{
				this(new DecimalFormat(pattern));
			}
			ColorDecimalRenderer(DecimalFormat formatter) {
				super();
				this.formatter = formatter;
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			public void setValue(Object value) {
				if (value == null) {   setText("");  }
				else if (value instanceof Double) {  setText(formatter.format(((Double)value).doubleValue())); }
				else { setText(value.toString()); }       
			}		
		}        

		/**
		 * Makes sure p_tkilometraza holds this exact route and distance. If the same start, end
		 * and km are already stored, it returns at once. Otherwise it inserts them with a note
		 * "start => end" taken from the two search components' text, so another km value for the
		 * same route adds another row.
		 */
		private boolean provjeri_kilometrazu() {
			boolean result=false;

			try {
				con=IniXml.getConnection();

				String sql="select   *   from p_tkilometraza t1  where   t1.poduzece   = ?"+
						"   and   t1.sifmjeod   = ?"+
						"   and   t1.sifmjedo   = ?"+
						"   and   t1.kilometara = ?"; 

				Fun.MyDebug(sql);
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2,Integer.parseInt(w_relacija_od.getText().trim()));
				stmt_read.setInt(3,Integer.parseInt(w_relacija_do.getText().trim()));
				stmt_read.setInt(4,Integer.parseInt(w_km.getText().trim()));
				ResultSet rs = stmt_read.executeQuery();   

				if (rs.next()) {	
					stmt_read.close();	rs.close();
					return true;
				}	

				stmt_read.close();	rs.close();

				//-------  dodaj kilometrazu relacije ako nedostaje

				PreparedStatement stmt = con.prepareStatement ( "insert into p_tkilometraza "+
						" (  poduzece   ,   sifmjeod   ,   sifmjedo   ,"+
						"   kilometara ,   napomena     "+
						") values ( ?,?,?,?,? )");

				stmt.setInt(1,Integer.parseInt(w_poduzece));
				stmt.setInt(2,Integer.parseInt(w_relacija_od.getText().trim()));
				stmt.setInt(3,Integer.parseInt(w_relacija_do.getText().trim())); 
				stmt.setInt(4,Integer.parseInt(w_km.getText().trim())); 

				String w_opis_relacije=((JFormattedTextField)Csifmje_od.getComponent(0)).getText().trim()+" => "+ ((JFormattedTextField)Csifmje_do.getComponent(0)).getText().trim();
				stmt.setString(5,w_opis_relacije);

				Fun.MyDebug(stmt.toString());  
				stmt.executeUpdate(); stmt.close(); 

				return true;

			} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false; }		
		}

		// ******************************************************
		// postavi datum obrade jednak datumu naloga
		// ******************************************************
		private boolean datnal_u_datobr() {
			boolean result=false;

			try {
				// daj datum od
				String ddd = Fun.FormatDate(w_datnal.getDate(),"yyyy-MM-dd");
				String dyear = ddd.substring(0,4);
				String dmonth = ddd.substring(5,7);
				String dday = ddd.substring(8);
				String t1 =dday+"."+dmonth+"."+dyear;

				GregorianCalendar dod = new GregorianCalendar ();
				Date odset = new Date();
				dod.set(dod.DAY_OF_MONTH, Integer.parseInt(dday) );
				dod.set(dod.MONTH, Integer.parseInt(dmonth)-1);
				dod.set(dod.YEAR, Integer.parseInt(w_godina));
				odset.setTime(dod.getTimeInMillis());
				w_datobr.setDate(odset);

				return true;

			} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage()); return false; }
		}

	
		// ---------------------------------------------------------
		//   main
		// ---------------------------------------------------------


		public static void main(String[] args,Pn10p01 prnt) {

			try {
				Pn10p01_1 tf = new Pn10p01_1(args,prnt);
				tf.setVisible(true);

			} catch(Exception e) { e.printStackTrace(); }
			
		}

	}

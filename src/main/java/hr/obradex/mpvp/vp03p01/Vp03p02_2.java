/*
 * Lets an operator correct the head of an outgoing document already stored in tizdgla_vp, and
 * copies the change to every row that repeats those head values. The constructor opens its own
 * JDBC connection from the IniXml settings and reads option flags from tchk. It then builds the
 * form and a read-only line table, and loads the document named by args[8] and args[10] through
 * citaj_izdatnicu and the citaj_* lookups. Pressing OK runs ctrl_all first, whose lookups also
 * refresh the partner, warehouse and tax values. Only after that does insert_all run, updating the
 * head, the lines, the linked receipts and the tira row in one transaction before asking the
 * parent window to refresh. The helpers share state only through instance fields and read the form
 * fields' text directly, so the current screen contents decide which rows are touched.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.mpvp.vp04p03.Vp04p03_skomentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Every field below is shared between the anonymous button listeners and the private helpers.
 * Values left behind by one call, such as the partner data set by citaj_sifpart or the oj value
 * set by citaj_skladiste, are what a later save writes.
 */
public class Vp03p02_2 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Vp03p02_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * Connection settings are filled from IniXml.opcije in the constructor, with "N/A" stored when
	 * a key is absent. An "N/A" driver name makes Class.forName throw, so con stays null.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	/**
	 * Print switches: tip_racuna_1 to tip_racuna_5 are filled in row order by read_chk_1, and
	 * tip_racuna_6 comes from Fun.GetChk index 25. The print button tests 1, 2 and 6, and every
	 * one equal to 1 starts its own report, so two set switches print twice.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int tip_racuna_6 = 0;
	
	
	/**
	 * The single connection used by every query in this frame. It is opened in the constructor and
	 * closed in windowClosed. insert_all switches it to manual commit for the duration of a save
	 * and back to auto-commit afterwards.
	 */
	public Connection con;

	/**
	 * Loop bound shared by getFileStats and citaj_izdatnicu. Both set it to 999, which is the
	 * fixed number of table rows, so a document with more lines than that shows only the first
	 * 999.
	 */
	public int wbrojac = 0;
	public int wbrojac_por = 0;
	/**
	 * poruka is the one status line that validation, save and lookup helpers write to, in red for
	 * errors and dark green for success. poruka1 and poruka2 only occupy the grid rows above it.
	 */
	protected JLabel poruka, poruka1, poruka2, poruka3;
	public String werrmsg = "     ";
	public String sql_where = "";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_tipizda = "0";
	public Object porezi[][];
	/**
	 * Display-only table of the document lines. It is created before citaj_izdatnicu runs, because
	 * that method writes into it with setValueAt.
	 */
	private JTable jt;
	public int w_mijenjanje = 0;
	public int w_y = 0;
	public int w_editor = 0;
	public int w_editor1 = 0;
	/**
	 * w_brojizd holds the document number, and 0 means nothing is loaded. The print and lock
	 * actions both refuse to run while it is 0.
	 */
	public JFormattedTextField w_brojizd, w_datizd, w_sifpart, w_nazpart1, w_sifskla;
	public JFormattedTextField w_rabgla, w_nazskla, w_sifprom, w_nazprom, w_siftrg, w_naztrg;
	public JFormattedTextField w_primka, w_obracpp, w_nazobracpp, w_dvo, w_datdvo, w_nacin_otp;
	public JTextArea w_komentar;
	JFormattedTextField w_zki;
	public JButton zakljuci_racun = null;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_zirorac;
	/**
	 * Alias of this frame, used as the dialog owner inside the anonymous listeners and in Greska.
	 */
	public Vp03p02_2 f1;

	/**
	 * The window that opened this one. After a successful save, its pomrefresh is called when it
	 * is a Vp03p02 or a Vp03p11.
	 */
	public Object parent;
	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifprom;
	public Tobracpp_Combo Cobracpp;
	public Tzirorac_Combo Czirorac;
	public JComponent p_artikal;

	/**
	 * Columns 4 to 7 of the matching tvrprom row, parsed as integers by citaj_sifprom on every
	 * successful lookup.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;
	/**
	 * The ira column of the tskladis row, read by citaj_skladiste. When w_dali_600 is 1, a nonzero
	 * value here replaces the warehouse code as the oj that selects the tira row.
	 */
	int oj_za_iru = 0;
	
	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;
	
	public double old_kolicina = 0.0;
	public double old_mpcije = 0.0;

	public double new_kolicina = 0.0;
	public double new_mpcije = 0.0;

	public double tzalihe_kolzal = 0.0;
	public double tzalihe_vrizal = 0.0;
	public double tzalihe_kolizl = 0.0;
	public double tzalihe_vriizl = 0.0;
	public double tzalihe_razlcije = 0.0;
    
	
	/**
	 * The oj column of the tvrdokum rows for sifdok 600, 300 and 310, set by citaj_dalioj at the
	 * start of each save. mijenjaj_glavu_fakture tests only w_dali_600, choosing between the
	 * warehouse-based and the shop-based oj.
	 */
	public int w_dali_600=0;
	public int w_dali_300=0;
	public int w_dali_310=0;
	
	public double w_kolicna = 0.0;
	public double w_stcije = 0.0;
	public double w_mpcije = 0.0;
	public double w_pstp = 0.0;
	
	public double c_pom = 0.00;
	public double c_pom1 = 0.00;
	public double w_ukupno = 0.0;
	public double w_ukupno_por = 0.0;
	public int insert_bropri = 0;
	/**
	 * Number of the document being edited, taken from args[8] in the constructor; it stays 0 when
	 * that argument cannot be parsed. dodaj_glavu_izdatnice writes it back into w_brojizd after
	 * saving.
	 */
	public int insert_brojizd = 0;
	public int insert_brojfak = 0;
	public int insert_mp_bropri = 0;
	public int insert_mp_brtrgok = 0;
	/**
	 * Key of the tira row changed by mijenjaj_glavu_fakture. citaj_izdatnicu parses it from the
	 * izdat column of each line row, and it falls back to 0 when izdat is empty or not numeric.
	 */
	public int insert_redbri =  0;
	
	

	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;
	public double temp_rabsta;

	
	/**
	 * The partner's vlapart column as text, stored by citaj_sifpart and bound as an integer in
	 * dodaj_glavu_izdatnice. A non-numeric value therefore makes the head update fail and rolls
	 * the save back.
	 */
	public String w_vlapart;
	/**
	 * Scratch strings reused by every date conversion. The day is taken from characters 0-1, the
	 * month from 3-4 and the year from 6 onward, then rebuilt as year-month-day for
	 * java.sql.Date.valueOf. This only works while dateFormat keeps the dd?MM?yyyy layout of its
	 * default.
	 */
	public String ddd, dday, dmonth, dyear, novi_datum;
	
	public String temp_art="";

	public int temp_calc = 0;
	public int win_calc = 0;
	/**
	 * The partner's pdvbroj column from citaj_sifpart, written to tira.maticni.
	 */
	public String w_pdvbroj = "";

	public final JButton wartikli, wkomentar , wkomentar1;

	/**
	 * Eight headings, one for each column that getFileStats fills; the header renderer installed
	 * in the constructor draws the embedded line break.
	 */
	String[] titles = {"Red.\nbr", "Barcod", "Artikal", " Naziv artikla ", 
						"JM", Fun.Convert("Koli~ina"), "Cijena", "Rabat"};

	/**
	 * Flags filled in row order from the tchk rows of program Vp03p02_1 by read_chk; a missing row
	 * leaves its flag at 0. w_dali_ziro decides whether the bank account field can be edited, and
	 * citaj_izdatnicu also zeroes w_dali_ira when izdat cannot be parsed.
	 */
	public int w_dali_ira = 0 ;
	public int w_dali_stazal = 0 ;
	public int w_dali_force = 0 ;
	public int w_dali_sk = 0;
	public int w_dali_ziro = 0;
	public int w_dali_poziv_kalk = 0;		
	/**
	 * When this flag is 0, the lock status text and the lock button are hidden, and insert_all
	 * skips the "locked" check.
	 */
	public int w_dali_kontrola = 0 ;
	/**
	 * The e_racun column of the loaded head. Text longer than one character blocks saving unless a
	 * forced correction is enabled.
	 */
	public String dali_je_e_racun =  "";
	/**
	 * Read once in the constructor and used only in the log text of dodaj_glavu_izdatnice.
	 * insert_all reads the same tchk flag again on every save.
	 */
	public int w_forsirani_ispravak = 0 ;

	/**
	 * -99 means not yet set. The first successful citaj_obracpp call records the dalipdv value of
	 * the loaded tax type here, and later calls change only tobarcpp_dalipdv. A difference between
	 * the two makes ctrl_all ask for confirmation.
	 */
	public int tobarcpp_dalipdv_old = -99;
	public int tobarcpp_dalipdv = 1;

	/**
	 * args[0] to args[7] give the session context, args[8] the document number, args[10] the
	 * warehouse code and args[11] the save block. Reading the flags must happen before the form is
	 * built, and the table must exist before the document is loaded.
	 */
	public Vp03p02_2(String[] args, Object prnt) throws ParseException {
		super.setTitle("Ispravak glave izdatnice" );

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		f1 = this;
		parent = prnt;
		// The title depends on w_tipizda; see Koja_izdatnica for the four known values.
		setTitle("Ispravak glave "+Koja_izdatnica(w_tipizda));
		setSize(910, 600);
	    Fun.center(this);
		try {
			// Errors while loading the settings are only printed, so the lookups below then return
			// their defaults: "N/A" for most keys and dd/MM/yyyy for the date format.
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
	      // On failure con stays null, and the helpers that catch their exceptions report nothing
	      // but a printed stack trace.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }

	    // Only windowClosed releases the connection, and it fires when the frame is disposed. The
	    // empty windowClosing handler leaves the close behaviour to the frame's default close
	    // operation.
	    addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) 
					{
					}
					public void windowClosed(WindowEvent e) 
					{
						try {
							if (con != null)
								con.close();
						} catch (Exception ex) {
						}
					}
				}
			);

		try { 
			// A missing or non-numeric KONTROLA value leaves w_dali_kontrola at 0, which hides the
			// lock controls further down.
			w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));
		} catch (Exception e) {}

		// Reset before the lookup so that a failing Fun.GetChk still leaves printing through
		// Vp03p01v20_31 switched off.
		tip_racuna_6 = 0;
		try { 
			tip_racuna_6 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);
		} catch (Exception e) {}

		try { 
			w_forsirani_ispravak = Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);
		} catch (Exception e) {}

		// Both readers must run here, before the fields are built, because w_dali_ziro is tested a
		// few lines further down.
		read_chk();
		read_chk_1();

		// kune is reused by the renderers of table columns 5 to 7; the other formats only shape
		// the input fields.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
 
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// A '*' in a MaskFormatter accepts any character, so these masks only limit the text
		// length: 30 characters for names and bank accounts, 10 for the shipping field.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_zirorac = new MaskFormatter("******************************");
		MaskFormatter f_nacin_otp = new MaskFormatter("**********");


		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		
		// These date fields parse and show text with dateFormat. The save code slices that text by
		// position, so it expects day, month and year in that order.
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());
		
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		
		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0.0));
		
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));

		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));

		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		
		
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0));

		w_zirorac = new JFormattedTextField(f_zirorac);
		w_zirorac.setValue(new String(""));

		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		w_nacin_otp.setValue(new String(""));

		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		// Each picker is bound to the code field next to it and receives the company code. The
		// shop and warehouse pickers need it as an int, so a non-numeric w_poduzece throws out of
		// the constructor here.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15 ,Integer.parseInt(w_poduzece));
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom, 15, w_poduzece);

		Cobracpp = new Tobracpp_Combo(w_obracpp, 15, w_poduzece);
		Czirorac = new Tzirorac_Combo(w_zirorac, 15, Integer.parseInt(w_poduzece));

		JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart =
			new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla =
			new JLabel(Fun.Convert("[ifra skladi{ta"));

		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom =
			new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg =
			new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka = new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));


		l_brojizd.setLabelFor(w_brojizd);
		l_datizd.setLabelFor(w_datizd);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifskla.setLabelFor(w_sifskla);
		l_rabgla.setLabelFor(w_rabgla);
		l_sifprom.setLabelFor(w_sifprom);
		l_siftrg.setLabelFor(w_siftrg);
		l_primka.setLabelFor(w_primka);
		l_obracpp.setLabelFor(w_obracpp);
		l_dvo.setLabelFor(w_dvo);
		l_nacin_otp.setLabelFor(w_nacin_otp);
		l_komentar.setLabelFor(w_komentar);


		w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_primka.setToolTipText(Fun.Convert("Primka"));
		w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));

		// With DATUM_ DOST set to "1", only the label text is replaced. The same w_nacin_otp field
		// still saves into both the kamion and nacotp columns.
		if (Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","DATUM_ DOST").trim().compareTo("1")==0) {
			l_nacin_otp =
				new JLabel(Fun.Convert("Datum isporuke"));
		}
		
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));


		l_datizd.setDisplayedMnemonic('D');
		// Document number, names, warehouse code and discount are shown but cannot be typed into.
		// The warehouse and number stay fixed because together they form the key of every update.
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);

		w_sifskla.setEditable(false);
		w_nazskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		
		// When the ziro option from read_chk is 0, the bank account field is both read-only and
		// disabled. Its loaded value is still written back on save.
		if (w_dali_ziro == 0 ) {
			w_zirorac.setEditable(false);	
			w_zirorac.setEnabled(false);
		}

		
		w_brojizd.setColumns(6);
		w_datizd.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifskla.setColumns(6);
		w_nazskla.setColumns(20);
		w_rabgla.setColumns(6);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_obracpp.setColumns(6);
		w_nazobracpp.setColumns(20);

		w_primka.setColumns(6);
		w_dvo.setColumns(6);
		w_nacin_otp.setColumns(20);
		w_zirorac.setColumns(20);
	
		
		// Shows the lock state. insert_all compares its text with "Račun zaključen", so that exact
		// string must stay the same here, in citaj_izdatnicu and in the lock handler.
		w_zki = new JFormattedTextField(f_naziv);
		w_zki.setValue(new String("Račun otvoren"));

		w_zki.setForeground(Color.green.darker());
		w_zki.setColumns(20);
		w_zki.setEditable(false);
		w_zki.setFocusable(false);
		
		zakljuci_racun = new lokot_button();
        zakljuci_racun.setBorderPainted(false);
        zakljuci_racun.setToolTipText("Zaključi račun");

		
		if (w_dali_kontrola == 0 ) {
			w_zki.setVisible(false);
			zakljuci_racun.setVisible(false);	
		}

		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/*************************************************************************
	       ACTIONS
	    *************************************************************************/
		 

		   zakljuci_racun.addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// A number of 0 means no document is loaded, so there is nothing to
							// lock.
							if (Integer.parseInt(w_brojizd.getText()) == 0) {
								Fun.MsgDialog(f1,"Za početak unesi račun !! ");
								return;
							}

							// Once confirmed, the update runs on con outside insert_all's
							// transaction. The connection is then in auto-commit mode, so the lock
							// is stored at once and cannot be undone from this window.
							if (Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  "+
									                            "NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
							{
									zakljuci_racun();
									zakljuci_racun.setEnabled(false);
									w_zki.setValue(new String("Račun zaključen"));
									w_zki.setForeground(Color.RED);
							}

						}
					});

		// Grid rows: 0 holds number, date and lock state; 1 partner; 2 warehouse; 4 transaction
		// type; 5 tax type; 6 discount, DVO and receipt; 7 bank account; 8 shipping; 9 comment; 10
		// to 12 messages. Row 3 is left empty.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800, 500);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brojizd, c);
		textControlsPane.add(l_brojizd);
		
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojizd, c);
		textControlsPane.add(w_brojizd);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datizd, c);
		textControlsPane.add(l_datizd);

		// The date label and its field share cell (2,0). The WEST anchor for the label and the
		// EAST anchor for the field place them side by side in one column; the same trick is used
		// for DVO and the receipt in row 6.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datizd, c);
		textControlsPane.add(w_datizd);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zki, c);
		textControlsPane.add(w_zki);
		
		c.gridx = 4;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 2;
		gridbag.setConstraints(zakljuci_racun, c);  
		textControlsPane.add(zakljuci_racun);

		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifskla, c);
		textControlsPane.add(l_sifskla);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazskla, c);
		textControlsPane.add(w_nazskla);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp, c);
		textControlsPane.add(l_obracpp);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp, c);
		textControlsPane.add(w_obracpp);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazobracpp, c);
		textControlsPane.add(w_nazobracpp);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp, c);
		textControlsPane.add(Cobracpp);


		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_rabgla, c);
		textControlsPane.add(l_rabgla);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabgla, c);
		textControlsPane.add(w_rabgla);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_dvo, c);
		textControlsPane.add(l_dvo);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_primka, c);
		textControlsPane.add(l_primka);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primka, c);
		textControlsPane.add(w_primka);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirorac, c);
		textControlsPane.add(l_zirorac);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_zirorac, c);
		textControlsPane.add(w_zirorac);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Czirorac, c);
		textControlsPane.add(Czirorac);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacin_otp, c);
		textControlsPane.add(l_nacin_otp);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacin_otp, c);
		textControlsPane.add(w_nacin_otp);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 3;
		c.gridheight = 3;
		// The comment scroll pane spans three columns and three rows, so it overlaps the message
		// rows 10 and 11 that start at column 0.
		gridbag.setConstraints(komentar_pane, c);
		textControlsPane.add(komentar_pane);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 11;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2, c);
		textControlsPane.add(poruka2);

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		 
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 16;

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Glava izdatnice "), BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton("Clear");
		final JButton wexit = new JButton("Exit");
		final JButton wstampa = new JButton(Fun.Convert("[tampa"));

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wkomentar = new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		wkomentar1 = new JButton("Komentar1");
		wkomentar1.setToolTipText(Fun.Convert("Komentar po klju\u010du Vp03p01.RIBA1 "));
		wkomentar1.setMnemonic(KeyEvent.VK_M);

		wartikli.setEnabled(false);

		// Builds a 21-slot parameter array: slots 0-5 hold the session context, 6 the operator, 7
		// the warehouse, 8 and 10 the document number and 9 the document type. Every report whose
		// switch is set receives the same array.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"","","","","","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				// The field shows "0" until a document is loaded, and printing is refused in that
				// state.
				if (w_brojizd.getText().trim().compareTo("0") == 0)  {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
				} else {

					try {
						par[6] = w_operater;
						par[7] = w_sifskla.getText().trim();
						par[8] = w_brojizd.getText().trim();
						par[9] = w_tipizda;
						par[10] = w_brojizd.getText().trim();
						
						if (tip_racuna_1==1)
						{
							Vp03p01_31	ppp = new Vp03p01_31();
							ppp.main(par);
						}
						if (tip_racuna_2==1)
						{
							Vp03p01_31	ppp = new Vp03p01_31();
							ppp.main(par);
						}
						if (tip_racuna_6 ==1 )
						{
							Fun.MyDebug("štampa  Vp03p01v20_31 ");
							Vp03p01v20_31 ppp = new Vp03p01v20_31();
							ppp.main(par);
						}
						
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		// The program name put into slot 6 is replaced by the operator before the call, so the
		// picker receives the operator there and "0" in slots 7 and 8.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_2";
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


		// ctrl_all must succeed first, because its lookups set w_vlapart, w_pdvbroj, oj_za_iru and
		// the tax flags that insert_all writes. The parent refreshes only when validation passes;
		// a failed save after that still triggers the refresh.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (ctrl_all()) {
					insert_all();

					if ( parent != null &&  parent instanceof Vp03p02)
						((Vp03p02)parent).pomrefresh();

					if ( parent != null &&  parent instanceof Vp03p11)
						((Vp03p11)parent).pomrefresh();

					if ( parent != null &&  parent instanceof Vp03p02)
						((Vp03p02)parent).pomrefresh();
				}
			}
		});

		// args[11] > 0 disables saving
		int blokada = 0;
		// A missing or non-numeric args[11] leaves blokada at 0, so saving stays enabled.
		try { 
			blokada = Integer.parseInt(args[11].trim());
		} catch (Exception e) {}
		
		if (blokada>0) 
		   wok.setEnabled(false);
		
		
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}
		});

		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		// Hands the comment area to the picker along with the context array, whose slot 6 ends up
		// holding the operator.
		wkomentar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"","","","","","","","","",};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p03_komentar";

				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					Vp04p03_komentar.main(par,w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Same as the comment button, but passes the key "Vp03p11_1.RIBA1" in slot 7 to
		// Vp04p03_skomentar.
		wkomentar1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String par[] = {"","","","","","","","","",};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp04p04";

				try {
					par[6] = w_operater;
					par[7] = "Vp03p11_1.RIBA1";
					par[8] = "0";

					Vp04p03_skomentar.main(par,w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		p.add(wartikli);
		p.add(wkomentar);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(wexit);
		p.add(wkomentar1);
                                
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The table starts as 999 placeholder rows from getFileStats and rejects all edits.
		// citaj_izdatnicu later overwrites the first rows with the stored lines.
		Object[][] stats = getFileStats();
		jt =
			new JTable(stats, titles) {
				public boolean isCellEditable(int rowIndex, int mColIndex) {
					return false;
				}
			};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
 
		// Installs the shared multi-line header renderer on every column, so the "\n" in the first
		// title breaks the line.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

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

		// Loads an existing document. An unparsable args[8], or an args[10] that is missing or not
		// numeric, drops to the catch. There the form is set up for the session's shop and
		// warehouse with tax type 1, and the document number stays 0.
		try {
			insert_brojizd = Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu();
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			// Running the four lookups after loading fills the name fields, and they also record
			// the partner and tax values that a save writes back without any further user action.
			citaj_sifpart();
		} catch (Exception e) {
			insert_brojizd = 0;
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(1));
			citaj_obracpp();
		}
      
		JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);
		setContentPane(contentPane);
	} // end of constructor

	/*************************************************************************
	    METHODS
	*************************************************************************/

	public void actionPerformed(ActionEvent e) {
	}

    /**
     * Checks run in order, and the first failure focuses its field, writes the red message and
     * returns false. Except for citaj_sifpart, the lookups return true when their query throws, so
     * a database error there does not block the save.
     */
    private boolean ctrl_all() {
    	
    	try {
			// If the date text is shorter than six characters, the exception is only printed and
			// dyear keeps whatever the previous conversion left in it.
			ddd = w_datizd.getText();
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
		} catch (Exception sqlf) {
			System.out.println(sqlf);
		}
    	
	    // The document year must equal the session year w_godina; a document dated in any other
	    // year is rejected.
	    if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)) {
    	w_datizd.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
				return false;
			}
		
    	
		int pom = 0;

			pom = Integer.parseInt(w_sifprom.getText());
			// A transaction type of 0 means none has been chosen. A code with more than four
			// digits, such as 12345, is rejected by the next check.
			if (pom == 0) {
				w_sifprom.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
				return false;
			}

			if (w_sifprom.getText().trim().length() > 4) {
				w_sifprom.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
				return false;
			}

			// Besides validating, these lookups refresh the names and the side values that
			// insert_all saves: vlapart and pdvbroj from the partner, ira from the warehouse, and
			// dalipdv from the tax type.
			if (!citaj_sifprom()) {
				return false;
			}
			
			if (!citaj_sifpart()) {
				return false;
			}
			

			if (!citaj_skladiste()) {
				return false;
			}

			if (!citaj_obracpp()) {
				return false;
			}
			
			
			// tax calculation type changed since the document was loaded: ask the operator to confirm
			if (tobarcpp_dalipdv_old != tobarcpp_dalipdv )
				{
				   // The array carries the session context and "Mp25p01_2" in slot 6 for
				   // FunDialog.DaNe_Kontrola_Dialog. Its boolean result is returned as the
				   // validation result, so the message line is not cleared on this path.
				   String par[] = {"","","","","","","","","","","","","","","","","","","","",""};
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Mp25p01_2";
					String por_txt = "Obračun porzea se promijenio , procetura u takvom slučaju je \n " + 
							 		 "1.) staviti sve stavke količinu na 0 \n " + 
							 		 "2.) promjeniti tip obračuna poreza u glavi izdatnice \n "+
							 		 "3.) Unesi ponovo stavke dokumenta  \n "+ 
							 		 "\n "+
							 		 "Ako nisi ovako postupio izađi van i ponovi ispravan postupak\n !! ";

					return FunDialog.DaNe_Kontrola_Dialog(null,por_txt,con,par);
				
				}
			
			// Clears any earlier error once every check has passed.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));
			return true;
	} // end of ctrl_all()

    /**
     * Reads the forced-correction flag fresh from tchk on every save, because a forced save clears
     * that flag. Without the flag, a locked or already e-invoiced document is refused. All writes
     * then share one transaction, and any step that fails or throws rolls every change back.
     */
    private boolean insert_all() {
    	int p_forsirani_ispravak = 0;
    	
    	try { 
    		p_forsirani_ispravak = Fun.GetChk(con, w_poduzece, "Vp03p02_1", 3);
		} catch (Exception e) { }

    	if (p_forsirani_ispravak==0)
    	{
    		// Only applies when lock control is on, and it depends on the exact text that
    		// citaj_izdatnicu or the lock handler put into w_zki.
    		if (w_dali_kontrola == 1  && w_zki.getText().trim().compareTo("Račun zaključen") == 0 )
    		 {
    			poruka.setForeground(Color.red);
    			poruka.setText(Fun.Convert("Račun je zaključen i ne može se mjenjati !!! ")); 
    			return false;  
    		}

    		// A stored e_racun value of two or more characters counts as an e-invoice that has
    		// already been sent.
    		if ( dali_je_e_racun.trim().length() > 1 )
    				{
    				   Greska("E-račun je već prošao pod brojem "+dali_je_e_racun.trim());
    				   return false;
    				}
    	}	
    	
		try {
			con.setAutoCommit(false);
			// Must come before mijenjaj_glavu_fakture, which relies on the w_dali_600 value set
			// here. Only that side effect is used; the return value is not checked.
			citaj_dalioj();
			if (!dodaj_glavu_izdatnice())
				throw new Exception(" Greska stavka  !!");
			if (!promijeni_stavke_izdatnice())
					throw new Exception(" Greska stavka  !!");
			if (!mijenjaj_glavu_fakture())
				throw new Exception(" Greska ira  !!");
			
			// A forced save also runs blokiraj_forsirani_ispravak inside the same transaction.
			// That makes the forced mode last for a single save.
			if (p_forsirani_ispravak==1 && ! blokiraj_forsirani_ispravak())
				throw new Exception(" Greska blokiraj ispravak  !!");
			
			
			
			con.commit();
		} catch (Exception sqle) {
			try {
				// Auto-commit is restored inside the same inner try as the rollback, so an
				// exception from rollback also skips the restore and the error dialog.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}

		try {
			con.setAutoCommit(true);
		} catch (Exception e) {
		}
		return true;
	} // end of insert_all()

	private boolean clear_all() {
		return true;
	} //  clear_all



	/**
	 * Updates the head row keyed by company, warehouse, session year and number. It then follows
	 * the chain of linked records: the wholesale receipt named by w_primka, the retail receipt
	 * whose number is stored in that receipt's komentar, and the trgok row named by that retail
	 * receipt's brtrgok. Each later link is updated only when the text found is non-empty.
	 */
	private boolean dodaj_glavu_izdatnice() {
		try {
			String pom_update = "";
			// Document types 1 and 3 also carry an invoice date. For them an extra placeholder is
			// appended, and it is bound as parameter 19 below.
			if ( w_tipizda.compareTo("1") == 0 || w_tipizda.compareTo("3") == 0  ) {
				pom_update = ",    datfak  = ?   "; 
			}
			
			PreparedStatement stmt =
				con.prepareStatement(
						  " update " 
							+ "tizdgla_vp "
							+ " set "
							+ "          datizd  = ?, " 
							+ "     sifpart  = ? , "
							+ "     vlapart  = ? , "
							+ "     sifprom  = ? , "
							+ "     obracpp  = ? , "
							+ "     tippart  = ? , "
							+ "     siftipk  = ? , "								
							+ "      rabgla  = ? , " 
							+ "      sysdat  = ? , "
							+ "      kamion  = ? , "
							+ "      rokdvo  = ? , "							
							+ "      nacotp  = ? , "
							+ "    komentar  = ? , " 
							+ "      siftrg  = ? , "
							+ "      bropri  = ? , "
							+ "      broobr  = ? , "							
							+ "      zirorac = ? , "                                                          
							+ "      kor_ime = ?   "
		                    + pom_update 
		 		            + " where poduzece   = " + w_poduzece + 
							"   and sifskla   = " + w_sifskla.getText().trim() +
							"   and godizd    = " + w_godina +
							"   and brojizd   = " + w_brojizd.getText().trim()
							);


			// A date that cannot be parsed is only printed, and parameter 1 stays unbound. The
			// update then fails when executed, the method returns false and insert_all rolls back.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));								
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
				stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
				
				stmt.setInt(3,Integer.parseInt(w_vlapart));
				stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
				stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
				// tippart is always reset to a single space, siftipk to 0 and broobr (parameter
				// 16) to 0, whatever was stored before.
				stmt.setString(6," ");
				stmt.setInt(7,0);
				stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText()));

			// The system date comes from w_sysdat, which is set to the time the window was opened
			// and never changes afterwards.
			try {
				ddd = w_sysdat.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(9,java.sql.Date.valueOf(novi_datum));		
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			// The shipping text fills both kamion and nacotp, once trimmed for kamion and once
			// untrimmed for nacotp.
			stmt.setString(10, w_nacin_otp.getText().trim());
			stmt.setInt(11, Integer.parseInt(w_dvo.getText()));
			stmt.setString(12, w_nacin_otp.getText());
			stmt.setString(13, w_komentar.getText());
			stmt.setInt(14, Integer.parseInt(w_siftrg.getText()));
			stmt.setInt(15, Integer.parseInt(w_primka.getText()));
			stmt.setInt(16,0);
			stmt.setString(17,w_zirorac.getText());
			stmt.setString(18,w_operater);
			
			if (w_tipizda.compareTo("1") == 0 || w_tipizda.compareTo("3") == 0  ) {
			try {
						ddd = w_datizd.getText();
						dday = ddd.substring(0, 2);
						dmonth = ddd.substring(3, 5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" +dmonth + "-"+dday;
						stmt.setDate(19,java.sql.Date.valueOf(novi_datum));		
					} catch (Exception sqlf) {
						System.out.println(sqlf);
					}

				}

			Fun.MyDebug(stmt.toString());

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			// The log entry holds the bound statement text and is written before the update runs,
			// so a failing update is logged as well.
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,
					w_trgovina,w_godina,w_status,
					w_operater,"Vp03p02_2"," ispravak glave izdatnice (Forsirani ispravak = "+w_forsirani_ispravak+" - "+ 
							      novi_datum+" - "+
					              stmt.toString()+
								  Fun.MyTime()+" \n"+
								  " log2"+" = "); 
			
			stmt.executeUpdate();
			stmt.close();

				// The linked wholesale receipt takes over the date, partner and transaction type.
				// A w_primka of 0 simply matches no receipt.
				stmt =
				con.prepareStatement(
					 " update tprigla_vp "  +
					 " set "        +
					 "          datpri  = ?, " +
					 "      sifpart  = ? , " +
					 "      sifprom  = ?  "  +
					 " where poduzece   = " + w_poduzece + 
	     			 "   and sifskla   = " + w_sifskla.getText().trim() +
	     			 "   and godpri    = " + w_godina +
	     			 "   and bropri   = ? "
					);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));								
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(4, Integer.parseInt(w_primka.getText().trim()));

			stmt.executeUpdate();
			
			stmt.close();

			// The receipt's komentar is read as the number of a linked retail receipt. Non-numeric
			// text there makes parseInt throw, which fails the whole save.
			String	sql =
				"select                        komentar "					+
				"	   from tprigla_vp "+
			          " where poduzece   = " + w_poduzece + 
			          "   and sifskla   = " + w_sifskla.getText().trim() +
			          "   and godpri    = " + w_godina +
			          "   and bropri   = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_primka.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			String primka_mp = "";
			
				if (rs.next()) {
					primka_mp = Fun.myGetString(rs, "komentar").trim();
				} 
			
			rs.close();
			stmt_read.close();
			

			// The retail receipt is looked up under the session shop w_trgovina, not under the
			// shop code shown in the form.
			if (primka_mp.length() > 0) {
			stmt =
				con.prepareStatement(
					 " update tprigla_mp "  +
					 " set "        +
					 "          datpri  = ?, " +
					 "      sifpart  = ? , " +
					 "      sifprom  = ?  "  +
					 " where poduzece   = " + w_poduzece + 
	     			 "   and siftrg    = " + w_trgovina +
	     			 "   and godpri    = " + w_godina +
	     			 "   and bropri   = ? "
					);

			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));								
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			
			
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));
			stmt.setInt(4, Integer.parseInt(primka_mp));

			stmt.executeUpdate();
			stmt.close();

			sql =
				"select                        brtrgok "					+
				"	   from tprigla_mp "+
				          " where poduzece   = " + w_poduzece + 
				          "   and siftrg    = " + w_trgovina +
				          "   and godpri    = " + w_godina +
				          "   and bropri   = ? ";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(primka_mp));
			rs = stmt_read.executeQuery();
			String trgok_mp = "";
			
				if (rs.next()) {
					trgok_mp = Fun.myGetString(rs, "brtrgok").trim();
				} 
			
			rs.close();
			stmt_read.close();
			
			 
			// brtrgok names the trgok entry whose booking date and supplier (the partner code)
			// follow the document.
			if (trgok_mp.length() > 0) {
			stmt =
				con.prepareStatement(
					 " update trgok "  +
					 " set "        	  +
					 "         datknjiz  = ?, " +
					 "     dobavljac  = ?  "  +
					 " where poduzece   = " + w_poduzece + 
					 "   and siftrg    = " + w_trgovina +
					 "   and godina    = " + w_godina +
					 "   and redbr   = ? "  
					);
			
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));								
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}

			
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
			stmt.setInt(3, Integer.parseInt(trgok_mp));

			stmt.executeUpdate();
			
			stmt.close();

			}
			}
			// Writes the loaded document number back into the form after all linked updates have
			// succeeded.
			w_brojizd.setValue(new Integer(insert_brojizd));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		

	} // end of dodaj_glavu_izdatnice()

	/**
	 * Copies the partner, the document date as the issue date, and the transaction type onto every
	 * line of the document. The lines themselves, with their quantities and prices, are not
	 * touched.
	 */
	private boolean promijeni_stavke_izdatnice() {
		try {
			PreparedStatement stmt;

			stmt = con.prepareStatement("update tizdsta_vp                   "
					                 +"   set                   sifpart  = ? , "
					                 +"        datizl   = ? , "
					                 +"        sifprom  = ?  "
					                 +" where poduzece   = " + w_poduzece + 
			     			  "   and sifskla   = " + w_sifskla.getText().trim()+
			     			  "   and godizd    = " + w_godina +
			     			  "   and brojizd   = " + w_brojizd.getText().trim()
			     			  );
			
			
			stmt.setInt(1, Integer.parseInt(w_sifpart.getText()));
			// The same date-slicing rule as in the head update applies; a bad date leaves
			// parameter 2 unbound and makes the update fail.
			try {
				ddd = w_datizd.getText();
				dday = ddd.substring(0, 2);
				dmonth = ddd.substring(3, 5);
				dyear = ddd.substring(6);
				novi_datum = dyear + "-" +dmonth + "-"+dday;
				stmt.setDate(2,java.sql.Date.valueOf(novi_datum));								
			} catch (Exception sqlf) {
				System.out.println(sqlf);
			}
			stmt.setInt(3, Integer.parseInt(w_sifprom.getText()));

			stmt.executeUpdate();
			
			stmt.close();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		

	} // promijeni_stavke_izdatnice
	
	/**
	 * Updates the tira row with key insert_redbri under an oj chosen as follows. When w_dali_600
	 * is 1, it is oj_za_iru if nonzero, otherwise the warehouse code; in every other case it is
	 * the session shop. Example: w_dali_600 = 1, oj_za_iru = 0 and warehouse 12 give "and oj =
	 * 12". Unlike its sibling helpers, it throws instead of returning false, so its message
	 * reaches the user through insert_all.
	 */
	private boolean mijenjaj_glavu_fakture() throws Exception {
		try {
			String w_ojjj = "";
			
			if (w_dali_600 == 1)
			{
				if ( oj_za_iru == 0 )
					w_ojjj = "   and oj        = " + w_sifskla.getText().trim();
				else
					w_ojjj = "   and oj        = " + oj_za_iru;
			}
			else 
				w_ojjj = "   and oj        = " + w_trgovina;

			PreparedStatement stmt = con.prepareStatement(" update tira set " +
	                                                      "             datfak    = ?,  " +
					                                      "             datdvo    = ?,  "+
					                                      "             sifpart   = ?,  "+
					                                      "             maticni   = ?,  "+
	                                                      "             sifras    = ?   "+
					                                      " where poduzece  = " + w_poduzece + w_ojjj +
					                                      "   and godina    = " + w_godina +
					                                      "   and redbri    = " + insert_redbri);

			// The invoice date comes from the field's committed value, while the due date below is
			// computed from the field's text.
			stmt.setDate(1, new java.sql.Date(((Date)w_datizd.getValue()).getTime()));

			// due date = document date + DVO days
			ddd = w_datizd.getText();
			dday  = ddd.substring(0,2);
			dmonth= ddd.substring(3,5);
			dyear = ddd.substring(6);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()) );
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(2, new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
			stmt.setInt(3, Integer.parseInt(w_sifpart.getText().trim()));
			stmt.setString(4, w_pdvbroj);
			stmt.setInt(5, Integer.parseInt(w_sifprom.getText().trim()));

			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
	}




	/**
	 * Reads the head joined with tvrprom and with every line, ordered by line number. Row 0 fills
	 * the head fields, and every row fills one table row. Because the joins are inner, a document
	 * with no lines, or with an unknown transaction type, returns no rows and the form keeps its
	 * defaults. It always returns true, even after an error, which is only printed.
	 */
	private boolean citaj_izdatnicu() {
		try {
			String sql =
				"select                        t1.datizd "					+
				"	,       t1.sifpart"					+
				"	,       t1.sifprom" 				    +
				"	,       t1.siftrg "  					+
				"	,       t1.sifskla "  					+
				"	,       t1.obracpp "  					+
				"	,       t1.rabgla  "  					+
				"	,       t1.komentar"    +
				"	,       t1.nacotp"    +
				"	,       t1.obracpp"    +
				"	,       t1.bropri"    +
				"	,       t1.rokdvo"    +
				"	,       t1.izdat"    +
				"	,       t1.zirorac"    +
				"	,       t1.zki"    +
				"	,       t2.nazprom"    +
				"	,       t3.brstaiz"    +
				"	,       t3.sifart"    +
				"	,       t3.kolizl"    +
				"	,       t3.vpcije"    +
				"	,       t3.rabsta"    +
				"	,       t3.nazart"    +
				"	,       t3.jm"    +
				"	,       t1.e_racun "  +
	            "	from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 "   +
				"	where   t1.poduzece = " + w_poduzece  +
				"   and   t1.godizd   = " + w_godina+
				"   and   t1.sifskla  = " + w_sifskla.getText() +
				"   and   t1.brojizd  = " + insert_brojizd  +
				"   and   t1.sifprom  = t2.sifprom " + 
				"   and   t1.poduzece = t2.poduzece " + 
				"   and   t3.poduzece = t1.poduzece " + 
				"   and   t3.godizd   = t1.godizd" + 
				"   and   t3.sifskla  = t1.sifskla  " + 
				"   and   t3.brojizd  = t1.brojizd" + 
				" order by t3.brstaiz ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 999;
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );

			// Stops at the end of the result set or after 999 rows, which is the table's capacity.
			for (i = 0; i < wbrojac; i++) { if (!rs.next()) break;
                if ( i == 0 ) {
                	w_brojizd.setValue(new Integer(insert_brojizd));
                	try {
                		w_datizd.setValue(datpom.parse(rs.getString("datizd") ));
    				} catch (Exception sqlf) {
    	    			w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    				}
                    
    				w_sifpart.setValue(new Integer(rs.getString("sifpart")));
					w_sifskla.setValue(new Integer(rs.getString("sifskla")));
					w_rabgla.setValue(new Double(rs.getString("rabgla")));
					w_sifprom.setValue(new Integer(rs.getString("sifprom")));
					w_siftrg.setValue(new Integer(rs.getString("siftrg")));
					w_primka.setValue(new Integer(rs.getString("bropri")));
					w_obracpp.setValue(new Integer(rs.getString("obracpp")));
					w_dvo.setValue(new Integer(rs.getString("rokdvo")));
					w_nacin_otp.setValue(rs.getString("nacotp"));
					w_komentar.setText(rs.getString("komentar"));
					w_zirorac.setText(rs.getString("zirorac"));
					dali_je_e_racun = Fun.myGetString(rs, "e_racun").trim();
					try {
						// zki is read as: blank or "0" means open; anything else means locked, in
						// which case the lock button is also hidden. A null zki throws inside this
						// try and is shown as open.
						if (rs.getString("zki").trim().compareTo("") == 0)
						{
						  w_zki.setText("Račun otvoren");	
						  w_zki.setForeground(Color.green.darker());
						}
						else  if (rs.getString("zki").trim().compareTo("0") == 0)
						{
						  w_zki.setValue(new String("Račun otvoren"));	
						  w_zki.setForeground(Color.green.darker());
						}
						else 
						{ 
						  w_zki.setValue(new String("Račun zaključen"));	
						  w_zki.setForeground(Color.RED);
						  zakljuci_racun.setVisible(false);
						}
    	    			
					} catch (Exception eee)
					{
						w_zki.setValue(new String("Račun otvoren"));	
						w_zki.setForeground(Color.green.darker());
					}

                 }
					
				// Column 1 receives the article code as text and column 2 as an Integer, so a code
				// that is not numeric aborts the load at this row.
				jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);
				jt.setValueAt(rs.getString("sifart"),i,1);
				jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
				jt.setValueAt(rs.getString("nazart"),i,3);
				jt.setValueAt(rs.getString("jm"),i,4);
				jt.setValueAt(new Double(rs.getString("kolizl")),i,5);
				jt.setValueAt(new Double(rs.getString("vpcije")),i,6);
				jt.setValueAt(new Double(rs.getString("rabsta")),i,7);

				// Parsed again on every line. Every line row carries the same head value, so the
				// result is the same, and a failure also zeroes w_dali_ira.
				try { 					 
					insert_redbri = Integer.parseInt(rs.getString("izdat").trim()); 
				} catch (Exception eee)	{
					 insert_redbri = 0;
					 w_dali_ira = 0;
				 }

				
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end of citaj_izdatnicu()

	/**
	 * Returns 999 placeholder rows with eight columns: a text row number "1" to "999", empty
	 * strings, an Integer 0 for the article code, and Double zeros for quantity, price and
	 * discount. The Double zeros are what DecimalRenderer expects.
	 */
	public Object[][] getFileStats() {
		wbrojac = 999;
		Object results[][] = new Object[wbrojac][8];
		int i = 0;
		double zero = 0.00;
		for (i = 0; i < wbrojac; i++) {
			results[i][0] = new StringBuilder(String.valueOf(i + 1)).toString();
			results[i][1] = "";
			results[i][2] = new Integer(0);
			results[i][3] = "";
			results[i][4] = "";
			results[i][5] = new Double(zero);
			results[i][6] = new Double(zero);
			results[i][7] = new Double(zero);
		}
		return results;
	} // end of getFileStats


	/** Renders Double cell values right-aligned with the given DecimalFormat.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		}
		/**
		 * Casts every non-null value to Double, so only Double values may be stored in the columns
		 * that use this renderer.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}


	/**
	 * Maps the tchk rows of program Vp03p02_1, sorted by the first three columns, to flags by
	 * position: the fifth column of row n goes to flag n. Missing rows leave the later flags at
	 * their defaults. A value that cannot be parsed stops the reading at that row and is only
	 * printed. It always returns true.
	 */
	private boolean read_chk() {
		try {
			String sql =
				"select * from tchk " +
				"	where  poduzece     = " + w_poduzece +
				" and program  = 'Vp03p02_1' "+
								
				" order by 1,2,3 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_dali_ira = Integer.parseInt(rs.getString(5));
			} 
			if (rs.next()) {
				w_dali_stazal = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				w_dali_force = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				w_dali_poziv_kalk = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				w_dali_sk = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				w_dali_ziro = Integer.parseInt(rs.getString(5));
			}			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end of read_chk()


	/**
	 * Same positional mapping as read_chk, but for program Vp03p01_6, filling tip_racuna_1 to
	 * tip_racuna_5 from the first five rows.
	 */
	private boolean read_chk_1() {
		try {
			String sql =
				"select * from tchk " +
				"	where  poduzece     = " + w_poduzece +
				" and program  = 'Vp03p01_6' "+
				" order by 1,2,3 ";
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			} 
			if (rs.next()) {
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}			
			if (rs.next()) {
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}			
			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // end of read_chk_1()
	
	
	
	/**
	 * Finds the warehouse by company and code, shows its name and stores its ira value. A missing
	 * row returns false with a message; a query error returns true.
	 */
	private boolean citaj_skladiste() {
		try {
			String	sql =
				"select sifskla,         nazskla,           ira       " +
				"	from tskladis "+
				" where poduzece = " + w_poduzece.trim() +
				" and   sifskla   = " + w_sifskla.getText().trim() +
				" order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				w_nazskla.setValue(rs.getString("nazskla"));
				oj_za_iru = Fun.myGetInt(rs,"ira");
				
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
				w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
				w_sifskla.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	} // end of citaj_skladiste()

	/**
	 * Only transaction types with oznaka 2 are accepted. Columns are read by position, so column 3
	 * must be the name and columns 4 to 7 the integer flags. An empty or non-numeric value there
	 * also ends in the catch, which returns true.
	 */
	private boolean citaj_sifprom() {
		try {
			String	sql =
				"select * from tvrprom " +
				"	where      poduzece = " + w_poduzece +
				" and  oznaka   =  2 " +
				" and  sifprom  = ? ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije    = Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
				return true;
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
			return true;
		}
	} // end of citaj_sifprom()

	
	/**
	 * The first successful call, made during loading, records the tax type's dalipdv as the
	 * reference value. Every later call, such as the one from ctrl_all after the user picks
	 * another tax type, updates only the current value.
	 */
	private boolean citaj_obracpp() {
		try {
			String	sql =
				"select sifobrac,         nazobrac ,        dalipdv    " +
				"	from tobracpp "+
				" where poduzece = " + w_poduzece.trim() +
				"   and sifobrac = ? " +
				" order by 1,2";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazobracpp.setValue(rs.getString("nazobrac"));
				if (tobarcpp_dalipdv_old == -99 )
					tobarcpp_dalipdv_old =  Fun.myGetInt(rs,"dalipdv");
				tobarcpp_dalipdv = Fun.myGetInt(rs,"dalipdv");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
				w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
				w_obracpp.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}
	} // end of citaj_obracpp()


	/**
	 * Shows errmsg in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {
		 Fun.ErrDialog(f1, errmsg);
	}
	
    /**
     * Reads the oj column of tvrdokum for documents 300, 310 and 600, in that order. A missing 300
     * or 310 row returns false before document 600 is read, so w_dali_600 keeps its previous
     * value. An error in the first query returns false; an error in the later ones returns true.
     */
    private boolean citaj_dalioj() {
	try {
		String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece +
						" and    sifdok =  300 ";
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) 
		{
		  w_dali_300 = Integer.parseInt(rs.getString("oj"));
		} 
		else
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 300 misteriozno nestao :)) "));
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
	try {
		String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece +
						" and    sifdok =  310 ";
		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) 
		{
		  w_dali_310 = Integer.parseInt(rs.getString("oj"));
		} 
		else
		{
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 310 misteriozno nestao :)) "));
			rs.close();
			stmt_read.close();
			return false;
		}

		
		sql = " select oj from tvrdokum where       poduzece = " + w_poduzece +
		" and    sifdok =  600 ";
		stmt_read = con.createStatement();
		rs = stmt_read.executeQuery(sql);
		
		if (rs.next()) 
		{
		  w_dali_600 = Integer.parseInt(rs.getString("oj"));
		  rs.close();
		  stmt_read.close();
		  return true;
		} 
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Dokument 600 misteriozno nestao :)) "));
		rs.close();
		stmt_read.close();
		return false;
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return true;
	}
    } //  citaj_dalioj()

    /**
     * Shows the partner's name and stores vlapart and pdvbroj for the save. Unlike the other
     * lookups, it returns false on a query error as well, so any failure here stops validation.
     */
    private boolean citaj_sifpart() {
		try {
			String	sql =
				" select * from tpartner " +
				"	where  sifpart  = ? " +
				"   and poduzece = " + w_poduzece.trim();
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazpart1.setValue(rs.getString("nazpart1"));
				w_vlapart  = rs.getString("vlapart");
				w_pdvbroj  = rs.getString("pdvbroj");
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				w_sifpart.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of citaj_sifpart()

    /**
     * Type codes "1" to "4" map to the four document titles, and anything else is shown together
     * with the unknown code.
     */
    private String  Koja_izdatnica(String w_tipizda) {
    	
    	if ( w_tipizda.compareTo("1") == 0 ) {
    		return new String("Izdatnica/Faktura");
    	}
    	if ( w_tipizda.compareTo("2") == 0   ) {
    		return new String("Izdatnica");
    	}
    	if ( w_tipizda.compareTo("3") == 0  ) {
    		return new String("Izdatnica iz Mp/Faktura");
    	}
    	
    	if ( w_tipizda.compareTo("4") == 0) {
    		return new String("Izdatnica iz Mp");
    	}
    	return new String("Nepoznati tip izdatnice -"+w_tipizda.trim());
    }

	/**
	 * Marks the document locked by setting zki to '1'. citaj_izdatnicu reads any zki other than
	 * blank or "0" as locked. The log entry is written before the update runs.
	 */
	private boolean zakljuci_racun()
	{
		try {
			
			PreparedStatement stmt =
					con.prepareStatement(
							  " update " 
								+ "tizdgla_vp "
								+ " set "
								+ "          zki  = '1" + "'" 
								+ " where poduzece   = " + w_poduzece + 
								"   and sifskla   = " + w_sifskla.getText().trim() +
								"   and godizd    = " + w_godina +
								"   and brojizd   = " + w_brojizd.getText().trim()
								);
			
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,
					w_trgovina,w_godina,w_status,
					w_operater,"Vp03p02_2"," Zaključena izdatnica  - "+ w_brojizd.getText().trim()+" - "+
					              stmt.toString()+
								  Fun.MyTime()+" \n"+
								  " log2"+" = ");
			stmt.executeUpdate();
			stmt.close();

			
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of zakljuci_racun()
	
	

	  
	/**
	 * Clears the tchk entry with index 3 for program Vp03p02_1, the same program and index that
	 * insert_all passes to Fun.GetChk, so the next save is guarded again. It also appends to the
	 * head's greska text a note with the window's opening date and the operator. Both updates run
	 * inside insert_all's transaction.
	 */
	private boolean blokiraj_forsirani_ispravak() {
		try {
				PreparedStatement stmt =
					con.prepareStatement(
						 " update " +
						 "tchk "  +
						 " set "        +
						 "                   status  = 0 " +
						 " where poduzece   = " + w_poduzece +
						 "   and trim(program)  = 'Vp03p02_1' "+
						 "   and redni    =  3 " 
						);
				stmt.executeUpdate();
				stmt.close();

				
				stmt =
					con.prepareStatement(
						 " update " +
						 "tizdgla_vp "  +
						 " set "        +
						 "               greska  = greska ||  ?" +
						 " where poduzece   = " + w_poduzece +
						 "   and sifskla   = " + w_sifskla.getText().trim() +
						 "   and godizd    = " + w_godina +
						 "   and brojizd   = " + w_brojizd.getText().trim()
						);
				
				
				try {
						
						// If this conversion fails, the note below uses whatever day, month and
						// year the earlier date conversions left in the shared fields.
						ddd = w_sysdat.getText();
						dday = ddd.substring(0, 2);
						dmonth = ddd.substring(3, 5);
						dyear = ddd.substring(6);
						novi_datum = dyear + "-" +dmonth + "-"+dday;
				       }
				catch (Exception sqlf) {
					System.out.println(sqlf);
					}
				
						
				String opis = "FORSIRANI ISPRAVAK  dana "+dyear+"-"+dmonth+"-"+dday+
				  " od strane operatera: "+w_operater;
				stmt.setString(1, opis);
				Fun.MyDebug(stmt.toString());

				stmt.executeUpdate();
				stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // end of blokiraj_forsirani_ispravak()
	

	/**
	 * Two-argument entry point used by the calling window: it creates the frame with that caller
	 * as parent and shows it. Errors from the constructor are only printed.
	 */
	public static void main(String[] args, Object prnt) {
		try {
			//Create a window.
			Vp03p02_2 tf = new Vp03p02_2(args, prnt);

			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

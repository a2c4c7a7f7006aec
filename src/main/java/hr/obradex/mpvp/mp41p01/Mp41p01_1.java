/*
 * Runs a Swing entry window for one document: a header row in tizdgla_mp and numbered item rows in
 * tizdsta_mp, typed into a 999-row grid. One JDBC connection opened in the constructor serves
 * every lookup and write, and the window's listeners and JTable hooks drive the whole flow. An
 * article code is resolved in column 1, quantity and price are confirmed in columns 5 and 6, and
 * confirming the discount in column 7 (or leaving an edited row) calls insert_all. insert_all
 * validates the row, gets a number for a new header, deletes and rewrites the row, and then
 * updates tpromc_prep and tzalihe_mp in one transaction. The steps share state through instance
 * fields: w_y is the row being saved, w_editor tracks editing progress, and the temp_*, zap_*,
 * old_* and new_* fields carry values between them, so the order of calls matters.
 */
package hr.obradex.mpvp.mp41p01;

import hr.obradex.mpvp.mp41p01f.Mp41p01f_101;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_31;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_komentar;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;
import hr.obradex.util.TvrpromMpi_Combo;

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
import java.math.BigDecimal;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * The frame keeps all working state in fields rather than passing it as parameters. Any helper
 * that reads jt at row w_y, or reads the temp_*, zap_* or tartikli_* fields, depends on an earlier
 * step having filled them for the same row.
 */
public  class Mp41p01_1 extends MyJFrame implements ActionListener {
 
	public  String    w_prghelp = "Mp41p01_1";
    public  String    helpDirectory = "";
    public  String    databaseDirectory = "";
    public  String    sNameOfPdf = "";
	public  String    acrobatpath = "";
	public  String    pdfDirectory = "";
	public  String    dbDriver    = "";
	public  String    dbUrl       = "";
	public  String    dbUser      = "";
	public  String    dbPassword  = "";
	public  String    dateFormat  = "";	
	/**
	 * Opened once in the constructor and closed when the window is closed. insert_all switches it
	 * to manual commit for the duration of one row save and switches it back afterwards.
	 */
	public  Connection con;
	/**
	 * Set to 999 by getFileStats and citaj_izdatnicu and used as their loop limit, which matches
	 * the fixed 999-row grid.
	 */
	public  int wbrojac = 0, wbrojac_por = 0;
	protected JLabel poruka, poruka1, poruka2, poruka3, total, total1;
	public String werrmsg="     ";
	public String sql_where = "";
    /**
     * citaj_dalioj sets w_dali_300 from the oj column of tvrdokum. When it is 1, the tbroj
     * numbering row for sifdok 510 is also selected by oj = w_sifskla, so each value of w_sifskla
     * gets its own number sequence.
     */
    public int w_dali_300 = 0 , w_dali_310 = 0;
    /**
     * These flags are static, so every open instance of this window shares them; each new window's
     * read_chk and GetChk calls overwrite the values for all of them.
     */
    public static int        w_dalizapisnik = 0,w_dalizalihe = 0 , w_dali_stazal = 0,w_dali_help_enter = 0;
    
    
    public String             w_poduzece  = "0";
	public String             w_nivo      = "0";
	public String             w_skladiste = "0";
	public String             w_trgovina  = "0";
	public String             w_godina    = "0";
	public String             w_status    = "0";
	public String             w_operater  = "";
	public String             w_tipizda   = "2";
	public String             w_bropri_param   = "";
    public Object[][] porezi;
    private JTable jt;  
    /**
     * While this is non-zero, isCellEditable refuses every edit in column 1.
     */
    public  int         w_mijenjanje = 0;
    /**
     * Holds the row that ColorCellRenderer paints highlighted. isCellEditable moves it to the row
     * being edited, and insert_all adds one after each commit. Because it is static, the renderer
     * class reads it directly.
     */
    public static int         tekuci_red = 0;
    /**
     * The grid row that the save helpers read through jt.getValueAt(w_y, …). Cell_1_Editor sets it
     * when an article is accepted, isCellEditable sets it when the user moves to a filled row, and
     * Cell_3_Editor advances it by one after a successful save.
     */
    public  int         w_y = 0;
    /**
     * Tracks editing progress: 0 means nothing is pending, 1 means the article editor has been
     * opened, and 2 means a value has been confirmed and the row still has to be saved.
     * isCellEditable saves row w_y as soon as the user touches another row while this is above 1.
     */
    public  int         w_editor = 0;
    public  int         w_editor1 = 0;
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd, w_sifpart,w_nazpart1, w_sifskla, w_rabgla,w_nazskla
                               , w_sifprom,w_nazprom, w_siftrg,w_naztrg,w_primka
                               , w_obracpp,w_nazobracpp, w_dvo, w_nacin_otp ,w_sysdat;
    public JTextArea w_komentar;
    public Mp41p01_1 f1;
    public Mp41p01 parent;
    public Tpartner_Combo Csifpart;
    public Ttrgovine_Combo Csiftrg;
    public Tskladis_Combo  Csifskla;
    public  TvrpromMpi_Combo  Csifprom;
    public  Tvrplac_Combo  Cobracpp;
    public JComponent p_artikal;
    /**
     * citaj_sifprom fills these from columns 4 to 7 of the matching tvrprom row. Of these,
     * tvrprom_zalumin is what ctrl_zalihe reads to decide whether the check on tzalihe_mp
     * quantities is enforced.
     */
    public  int         tvrprom_oznaka,tvrprom_dalicije,tvrprom_zalumin,tvrprom_vpcije;
    /**
     * read_art_za_insert loads the four rates and marks from tporstop for the article's sifpor.
     * dodaj_stavku_izdatnice uses only stopa1, both to store it and to compute the tax share.
     */
    public  double         tporstop_stopa1; public String          tporstop_oznaka1;
    public  double         tporstop_stopa2; public String          tporstop_oznaka2;
    public  double         tporstop_stopa3; public String          tporstop_oznaka3;
    public  double         tporstop_stopa4; public String          tporstop_oznaka4;
   /**
    * old_* describe the row as it was stored before this save (read by ctrl_stavku_izdatnice) and
    * new_* describe it after the save. Their differences drive both the running Total and the
    * changes written to tzalihe_mp, so a re-saved row changes the totals by the difference and
    * does not add the full amounts twice.
    */
   public double            old_kolicina = 0, old_mpcije = 0 , old_vrabat=0
                   , new_kolicina = 0 , new_mpcije = 0, tzalihe_kolzal = 0 
                   , tzalihe_vrizal = 0 , tzalihe_kolizl = 0 , tzalihe_vriizl = 0           
                   , tzalihe_razlcije = 0
                   , w_kolicna = 0 , w_stcije = 0 , w_mpcije = 0  , w_pstp = 0  
                   , c_pom=0 , c_pom1=0
                   , Total = 0.00 , w_ukupno = 0 , w_ukupno_por = 0 ;          
    /**
     * insert_brojizd is the number of the document being edited, and 0 means no header has been
     * written yet. insert_brojfak always receives the same value and goes into the header's ninth
     * column.
     */
    public int        insert_bropri = 0
                , insert_brojizd = 0
                , insert_brojfak = 0
                , insert_mp_bropri = 0
                , insert_mp_brtrgok = 0; 
    /**
     * The redni of the tpromc_prep record being written. It comes either from the stored row's
     * zapisnik column or from the tbroj counter for sifdok 505.
     */
    public static int insert_zapisnik = 0;
    public  String        tartikli_ambalaza = "";
    public  int           tartikli_sifrogr = 0, tartikli_sifpor = 0; 
    /**
     * temp_rabsta is the discount percent applied when the row is saved: it comes from the column
     * 7 editor, or from w_rabgla when read_art_1 fills an empty discount. temp_kolicina is the
     * quantity last confirmed in column 5, and ctrl_zalihe checks it.
     */
    public  double        tartikli_kolicina = 0,tartikli_pet = 0 , temp_rabsta = 0 , temp_kolicina = 0   ;
    public  String        w_vlapart ;
    public  int        w_dali_ugovor = 0 ;
    public  String     ddd, dday, dmonth, dyear, novi_datum;
    /**
     * Holds an article code found by barcode or by character code. dodaj_zapisnik also sets it to
     * the current row's column 2, and ins_stavku_zapisnika later parses it.
     */
    public  String     temp_art = "";
    public  int        temp_calc = 0;
    /**
     * read_chk sets w_dali_pos from the first tchk row. The two print buttons use it to choose
     * which printing class they call.
     */
    public int win_calc = 0, w_dali_pos = 0;
    
	public final JButton wartikli, wkomentar;			
	/**
	 * zap_cijena1 is the cijena1 read from tcijene for the article. zap1_cijena1 is the grid price
	 * minus the per-unit discount. dodaj_stavku_zapisnika compares the two to decide whether a new
	 * tpromc_prep record is needed.
	 */
	public static double zap_cijena1=0, zap1_cijena1 = 0, zap_kolicina = 0;
	public static int zap_primka = 0, zap_stavka = 0, zap1_primka = 0, zap1_stavka = 0, zap_redni = 0;
	/**
	 * The w_def_* values preset the header fields. A non-zero w_dali_knjiz lets ctrl_zalihe accept
	 * a zero quantity, and a non-zero w_dali_charart lets read_art_4 look articles up by sifartc.
	 */
	public static int w_def_obracpp=0 ,w_def_sifpart=0, w_def_sifprom=0 , w_dali_knjiz = 0 ,w_dali_sa_zalihama0 = 0, w_dali_charart = 0;
	/**
	 * citaj_dali_zap pastes this text unchanged into a "sifart not in ( … )" clause, so it has to
	 * be a valid comma-separated SQL list.
	 */
	public String    w_ne_zapisnik  = "";
    
    /**
     * Column meaning as the code uses it: 0 holds the row number (it becomes brstaiz), 1 holds the
     * code as typed, 2 holds the resolved sifart, 3 and 4 hold the name and unit, 5 the quantity,
     * 6 the price, and 7 the discount percent. The "\n" in the titles is rendered as a line break
     * by MultiLineHeaderRenderer.
     */
    String [] titles = { "Red.\nbr",  "Barcod" , "Artikal", " Naziv artikla ", "JM"
                       ,  Fun.Convert("Koli~ina")  , "Cijena", "Rabat" }; 
    /**
     * These identify the tcijene price row of the current or selected article and are passed to
     * the Kalk screen. insert_all resets them after each commit.
     */
    public String    kalk_sifart = "", kalk_bropri="", kalk_brstapri="", kalk_datpri="";
    private Font labelFont;
    
    /**
     * This combo is used only for its dlg_part search dialog, which Cell_1_Editor opens for input
     * that is not numeric.
     */
    public TartikliCIJE_ZAL_Combo Tartikliz;
    
    /**
     * args[0] to args[7] give the working context, args[8] optionally gives an existing document
     * number and args[10] its w_sifskla. The order of the body matters: the database settings are
     * read before the connection is opened, and the connection is opened before any GetCheck,
     * GetChk or read_chk call. The table is built before citaj_izdatnicu writes loaded rows into
     * it.
     */
    public Mp41p01_1(String[] args,Mp41p01 prnt) throws ParseException {
		super.setTitle("Račun MP");
		f1 = this;
		parent = prnt;
		setSize(800, 560);
    	Fun.center(this);
        w_poduzece  = args[0] ; 
        w_nivo      = args[1] ; 
        w_skladiste = args[2] ; 
        w_trgovina  = args[3] ; 
        w_godina    = args[4] ; 
        w_status    = args[5] ; 
        w_operater  = args[6] ;
        w_tipizda   = args[7] ;
		try {
			// A failed configuration load is only printed. Every setting then falls back to its
			// default, "N/A" for the connection values, so the connection attempt below fails and
			// con stays null.
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (String)IniXml.opcije.get("helpDirectory","N/A");		
		databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
		dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
		dbUser = (String)IniXml.opcije.get("dbUser","N/A");
		dbPassword = (String)IniXml.opcije.get("dbPassword","N/A");
		dateFormat = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			// The JDBC driver class is loaded by name from the configuration before DriverManager
			// is asked for a connection. Any failure is printed, and con is left null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// windowClosed fires after dispose(), which the Exit button calls. The parent list is
		// refreshed first and the connection is closed after it. Exceptions from either step are
		// swallowed.
		addWindowListener(new WindowAdapter()  {
			public void windowClosed(WindowEvent e)  {
				 try {					 
					 parent.pomrefresh();
					 con.close();
				 } catch(Exception e1) {
				 }
			}
		});

		// Each of these settings must be numeric text. A NumberFormatException here escapes the
		// constructor, and main only prints it, so the window never appears.
		w_def_obracpp  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1"
				   ,"SIFPLAC").trim() );
		w_def_sifpart  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1"
				   ,"SIFPART").trim() );
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1"
				   ,"SIFPROM").trim() );
		w_dali_knjiz  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1"
				   ,"KNJIZENJE").trim() );
		w_ne_zapisnik =        Fun.GetCheck(con,w_poduzece,"Mp41p01_1"
		           ,"NE_ZAP").trim() ; 
		w_dali_charart = Fun.GetChk(con,w_poduzece,"Mp41p01",9);
		
		NumberFormat cijeli_brojevi;
		cijeli_brojevi = NumberFormat.getIntegerInstance();	
	    cijeli_brojevi.setGroupingUsed(false);
	    // A plain integer field with grouping turned off, so a code such as 12345 is never shown
	    // as 12,345. It is used only as the combo's bound field.
	    JFormattedTextField w_art = new JFormattedTextField(cijeli_brojevi);
	    Tartikliz = new TartikliCIJE_ZAL_Combo(w_art, 25,w_poduzece,w_trgovina ,w_godina ,w_dali_sa_zalihama0);
	    
	    // kune shows amounts with two decimals and thousands grouping. f_sifra and f_brdok accept
	    // whole numbers, f_naziv accepts up to 30 characters of any kind, and f_dost accepts up to
	    // 15.
	    DecimalFormat  kune      = new DecimalFormat("##,###,##0.00");        
		DecimalFormat posto      = new DecimalFormat("##0.00");
		DecimalFormat  f_sifra    = new DecimalFormat("###0");
		MaskFormatter  f_naziv  = new MaskFormatter("******************************");
		DecimalFormat f_brdok   = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");

		
		// A value of "0" in w_brojizd means no header is stored yet. The print buttons refuse to
		// run on it, and insert_all treats it as the signal to allocate a number and insert the
		// header.
		insert_brojizd = 0;
	    insert_brojfak = 0;
	    w_brojizd = new JFormattedTextField(f_brdok);
	    w_brojizd.setValue(new Integer(insert_brojizd));
	    
	    // The date fields use dateFormat, but later code takes the text apart by position: day at
	    // 0–2, month at 3–5 and year from 6. The format therefore has to produce a two-digit day,
	    // a separator, a two-digit month, a separator and then the year, as the default dd/MM/yyyy
	    // does.
	    w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_datizd.setValue(new Date());
		// w_sysdat keeps the moment the window was opened and is stored as the seventeenth value
		// of the header insert. It is never added to the panel.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_sysdat.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(w_def_sifpart)); 
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String("")); 
		w_sifskla = new JFormattedTextField(f_sifra);
		// w_sifskla starts at w_trgovina. w_trgovina must be numeric here, or the constructor
		// stops with a NumberFormatException.
		w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina))); 
		w_rabgla = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0)); 
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String("")); 
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(w_def_sifprom)); 
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String("")); 
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0)); 
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String("")); 
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0)); 
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(w_def_obracpp)); 
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String("")); 
		w_dvo = new JFormattedTextField(f_sifra);
		w_dvo.setValue(new Integer(0)); 
		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String("")); 
		// A two-row, 50-column comment area. The traccfg read below may preset its text, and
		// dodaj_glavu_izdatnice stores it in the header.
		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
        JScrollPane komentar_pane = new JScrollPane(w_komentar);
		
		// Each combo is bound to its code field. Choosing an entry writes the code into that
		// field, and the matching citaj_* lookup fills the name beside it.
		Csifpart = new Tpartner_Combo(w_sifpart , 15, w_poduzece);	
		Csiftrg = new Ttrgovine_Combo(w_siftrg , 15, Integer.parseInt(w_poduzece));
		Csifskla = new Tskladis_Combo(w_sifskla, 15, Integer.parseInt(w_poduzece));
	    Csifprom = new TvrpromMpi_Combo(w_sifprom, 15, w_poduzece);
	    Cobracpp = new Tvrplac_Combo(w_obracpp , 15, w_poduzece);

		JLabel l_brojizd      = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd       = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart      = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla      = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_rabgla      = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom      = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg      = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka      = new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp      = new JLabel(Fun.Convert("Vr.plac."));
		JLabel l_dvo      = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp      = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar      = new JLabel(Fun.Convert("Komentar"));
		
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
		w_obracpp.setToolTipText(Fun.Convert("[ifra vrste placanja"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv vrste placanja"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru vrste placanja"));
		l_datizd.setDisplayedMnemonic('D');
		  
		// The name fields only display the results of lookups, so the user cannot type into them.
		w_brojizd.setEditable (false);
		w_nazpart1.setEditable (false);
		w_nazskla.setEditable (false);
		w_nazprom.setEditable (false);
		w_naztrg.setEditable (false);
		w_nazobracpp.setEditable (false);
		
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
		
		// read_chk has to run after the connection exists, because it fills the static flags that
		// insert_all, ctrl_zalihe and the print buttons read.
		read_chk();
		w_dali_help_enter = Fun.GetChk(con,w_poduzece,"Mp41p01",8);
		w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
        
		
		// When traccfg has dalikomentar equal to 1 for this company, its komentar text replaces
		// the default comment of a new document. A missing or non-numeric dalikomentar is only
		// printed.
		try {
				String sql = "select *    from traccfg "
					       + " where poduzece = " + w_poduzece.trim()
					        ;					
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next()) {
						if (Integer.parseInt(rs.getString("dalikomentar")) == 1 ) {
						    w_komentar.setText(rs.getString("komentar"));
						}
					}
					rs.close();
					stmt_read.close();
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
		// poruka is the single status line. Every validation and lookup writes its error in red or
		// its success in dark green here, so later messages overwrite earlier ones.
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
	    // total1 shows the running Total. dodaj_stavku_izdatnice and citaj_izdatnicu keep Total up
	    // to date.
	    labelFont = new Font("Helvetica",Font.BOLD,30);
		total = new JLabel("TOTAL: ");
        total.setFont(labelFont);
		total.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		total1 = new JLabel("0.00");
        total1.setFont(labelFont);
		total1.setForeground(Color.ORANGE.darker());
		JButton wstampa,wstampar,wexit,wok,wcancel,JB_help,JB_kalk;

    	// Leaving the code field parses its text as an int. Empty or non-numeric text makes
    	// parseInt throw on the event thread, so the listener stops, and a value of 0 skips the
    	// citaj_ugovor call.
    	w_sifpart.addFocusListener(new FocusAdapter()
	    {
	         public void focusLost(FocusEvent e) {
	        	 int pom = 0;
	        
	        	 pom = Integer.parseInt(w_sifpart.getText());
	        	 if ( pom != 0 ) {
	        		 citaj_ugovor();
	        	 }	        	        
	         }
	    }); 	
	    
    	w_nazpart1.addFocusListener(new FocusAdapter()
	    {
	         public void focusLost(FocusEvent e) {
	        	 int pom = 0;
	        	 
	        	 pom = Integer.parseInt(w_sifpart.getText());
	        	 if ( pom != 0 ) {
	        		 citaj_ugovor();
	        	 }
	         }
	    }); 	
    	

    	Csifpart.addFocusListener(new FocusAdapter()
	    {
	         public void  focusLost(FocusEvent e) {
	        	 int pom = 0;	        	
	        	 
	        	 pom = Integer.parseInt(w_sifpart.getText());
		     	 if ( pom != 0 ) {
		     		 citaj_ugovor();
		     	 }	        	 
	         }
	    }); 	
	    	    
    	// This listener reacts to w_sifskla gaining focus, but it parses w_sifpart, so the
    	// citaj_ugovor call depends on the partner code and not on w_sifskla.
    	w_sifskla.addFocusListener(new FocusAdapter()
	         {public void  focusGained(FocusEvent e) {
	        	 int pom = 0;
	        	 
	        	 pom = Integer.parseInt(w_sifpart.getText());
	        	 if ( pom != 0 ) {
	        		 citaj_ugovor();
	        	 }
	        	         	 
	         }         
	    }); 	
	    	
    	
    	
		// The header panel uses GridBagLayout on grid rows 0, 1, 4, 5 and 8 to 12. Empty grid rows
		// take no space. w_sifskla, w_rabgla, w_siftrg, w_primka, w_dvo and w_nacin_otp are never
		// added to the panel, yet dodaj_glavu_izdatnice still reads their values.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left =20;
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
		gridbag.setConstraints(l_brojizd,c); 
		textControlsPane.add(l_brojizd);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brojizd,c); 
		textControlsPane.add(w_brojizd);   
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datizd,c); 
		textControlsPane.add(l_datizd);
		// The date label and the date field share grid cell (2,0). The label is anchored WEST and
		// the field EAST, so the two sit at opposite edges of the same cell.
		c.anchor = GridBagConstraints.EAST;		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datizd,c); 
		textControlsPane.add(w_datizd);        

  		c.anchor = GridBagConstraints.WEST;
  		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart,c); 
		textControlsPane.add(l_sifpart);
  		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart,c); 
		textControlsPane.add(w_sifpart);
  		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1,c); 
		textControlsPane.add(w_nazpart1);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart,c); 		
		textControlsPane.add(Csifpart);
        		
  		c.gridx = 0;
		c.gridy = 4;         
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom,c); 
		textControlsPane.add(l_sifprom);
  		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom,c); 
		textControlsPane.add(w_sifprom);
  		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom,c); 
		textControlsPane.add(w_nazprom);
		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom,c); 		
		textControlsPane.add(Csifprom);

		c.gridx = 0;
		c.gridy = 5;         
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_obracpp,c); 
		textControlsPane.add(l_obracpp);
  		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_obracpp,c); 
		textControlsPane.add(w_obracpp);
  		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazobracpp,c); 
		textControlsPane.add(w_nazobracpp);
		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cobracpp,c); 		
		textControlsPane.add(Cobracpp);
     
  		c.anchor = GridBagConstraints.WEST;
  		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar,c); 
		textControlsPane.add(l_komentar);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 3;
		c.gridheight = 3;
		gridbag.setConstraints(komentar_pane,c); 
		textControlsPane.add(komentar_pane);
		
	    c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1,c); 
		textControlsPane.add(poruka1);
	    c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka2,c); 
		textControlsPane.add(poruka2);
		
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
		c.gridy = 11;         
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(total,c); 
		textControlsPane.add(total);
        c.anchor = GridBagConstraints.WEST;
  		c.gridx = 1;
		c.gridy = 11;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(total1,c); 
		textControlsPane.add(total1);
	          
		
	    c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
		c.gridy = 12;
		c.gridwidth = 6;
		c.gridheight = 1;
		gridbag.setConstraints(poruka,c); 
		textControlsPane.add(poruka);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 16;
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(" Glava računa "),
		BorderFactory.createEmptyBorder(1,1,1,1)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		
		leftPane.add(textControlsPane);
		
		// The button row is laid out horizontally in the order the buttons are added.
		JPanel p=new JPanel();		
		wartikli=new JButton("Artikli");		
		wok=new JButton("OK");
		wcancel=new JButton("Clear");
		wexit=new JButton("Exit");
		wstampa=new JButton(Fun.Convert("R1"));
		wstampar=new JButton(Fun.Convert("Račun"));
		JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_kalk = new JButton(Fun.Convert("Kalk"));
		JB_help.setMnemonic(KeyEvent.VK_H);    
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_1);
        wstampar.setMnemonic(KeyEvent.VK_R);
        JB_kalk.setMnemonic(KeyEvent.VK_L);
        
        wkomentar=new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
            
        // The Artikli button stays disabled until the column 1 editor opens. Cell_1_Editor enables
        // it, and isCellEditable and a successful stop disable it again.
        wartikli.setEnabled(false);
                               
		
		// Printing requires a stored document, so a number of "0" only shows a message. par[7] and
		// par[8] pass the w_sifskla and number of the document. When w_dali_pos is non-zero, the
		// same Mp41p01f_101 class prints both variants, and par[10] set to "1" here, or "0" for
		// the other button, selects the variant.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        String[] par = {"","","","","","","","","","",""};  
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
		        if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);	
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
		 			try {
		 				par[6] = w_operater;
		 				par[7] = w_sifskla.getText().trim();
		 				par[8] = w_brojizd.getText().trim();
				        par[9] = w_tipizda;
		 				if ( w_dali_pos == 0 ) {
		 					Mp41p01_3.main(par);
		 				} else {
		 					par[10] = "1";
		 					Mp41p01f_101.main(par);		 					
		 				}
		 	            poruka.setForeground(Color.red);	
		 	            poruka.setText(Fun.Convert(" "));
				    } catch (Exception ep) {
					    ep.printStackTrace();
					}
				}
			}   
		});

		wstampar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        String[] par = {"","","","","","","","","","",""};  
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
		        if (w_brojizd.getText().trim().compareTo("0") == 0) {
					poruka.setForeground(Color.red);	
					poruka.setText(Fun.Convert("A da prvo napravimo račun ??? "));
				} else {
		 			try {
		 				par[6] = w_operater;
		 				par[7] = w_sifskla.getText().trim();
		 				par[8] = w_brojizd.getText().trim();
				        par[9] = w_tipizda;
				        if ( w_dali_pos == 0 ) {
		 					Mp41p01f_31.main(par);
		 				} else {
		 					par[10] = "0";
		 					Mp41p01f_101.main(par);		 					
		 				}
		 	            poruka.setForeground(Color.red);	
		 	            poruka.setText(Fun.Convert(" "));
				    } catch (Exception ep) {
					    ep.printStackTrace();
					}
				}
			}   
		});

		
  		
		// par[6] is overwritten with the operator before the call. p_artikal is the live text
		// field of the column 1 editor, so Mp25p01_art can write the chosen article into the cell
		// being edited.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","",""};  
				par[0] = w_poduzece;					
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp41p01_1";
                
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
		
		// Runs only the header checks and shows their messages. Its boolean result is not used,
		// and nothing is saved.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
		        ctrl_all();
			}   
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_all();
			}   
		});
		
		// dispose() triggers the windowClosed listener, which refreshes the parent and closes the
		// connection.
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    setVisible(false);
			    dispose();
			}   
		});
		
		// The help file path is helpDirectory + "/" + w_prghelp + ".pdf", and Fun.run opens it.
		JB_help.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent A) { 
				String[] ppp = { helpDirectory+"/"+ w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch(Exception e) {
					e.printStackTrace();
				}

			}
		});       
        
		// The separate comment dialog edits w_komentar directly. Once protect_glava has run, the
		// area itself is read-only, but this dialog still receives it.
		wkomentar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","",""};  
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
                par[6] = "Vp04p01_komentar";
				try {
					 par[6] = w_operater;
		 			 par[7] = "0";
		 			 par[8] = "0";
		 			Mp41p01f_komentar.main(par,w_komentar);
		 			 poruka.setForeground(Color.red);	
		 			 poruka.setText(Fun.Convert("  "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}   
		});
		
		// When a row is selected, read_art_calc resolves that row's column 1 text as an article
		// code and refreshes the kalk_* fields. Otherwise the Kalk screen receives whatever the
		// last lookup left in them, which is "0" and null after a commit.
		JB_kalk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","","","",""};  
				par[0] = w_poduzece;					
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				
                
				
				try {
					 par[6] = w_operater;   
					 int yk = jt.getSelectedRow();
						if (yk > -1){
							read_art_calc(jt.getValueAt(yk, 1).toString());
						}
						
		 			 par[7] = kalk_sifart;
		 			 par[8] = kalk_bropri ;
		 			 par[9] = kalk_brstapri ;
		 			 par[10] = kalk_datpri ;
		 			 
		 			Mp25p01_KalkVPI_scr.main(par);		 			 
		 			poruka.setForeground(Color.red);	
		 			poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}   
		});
		p.add(wartikli);
		p.add(wok);
		p.add(wcancel);
		p.add(wstampa);
		p.add(wstampar);
		p.add(JB_help);
		p.add(wexit);
		p.add(wkomentar);
		p.add(JB_kalk);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);		

		
		// The grid is built from a fixed 999×8 array, so rows are never added or removed. An empty
		// row is one whose column 1 is "" and whose column 2 is 0.
		Object[][] stats = getFileStats();
		// isCellEditable works as the hook for every edit attempt, not only as a permission check.
		// It moves the highlight and runs the header checks before the first row. It also saves
		// the previous row when the user moves away, and returning false cancels the edit the user
		// just started.
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				if (tekuci_red != rowIndex) {
					tekuci_red = rowIndex;
					jt.repaint();
				} 
				
				// citaj_ugovor is called only on the first edit attempt in the window;
				// w_dali_ugovor then stays 1.
				if (w_dali_ugovor == 0) {
					citaj_ugovor();
					w_dali_ugovor = 1;
				}

				wartikli.setEnabled(false);
				// Before the first save, while the header is still editable, any attempt to edit a
				// row that has no resolved article runs ctrl_all. Invalid header values therefore
				// stop the user from entering rows at all.
				if (w_datizd.isEditable()) {
					if ((jt.getValueAt(rowIndex, 2).toString().compareTo("0") == 0) ) {
						if (ctrl_all() == false) {
						    return false;
						}
					}
				}

				// leaving an edited row: save it before moving on
				if ((w_y != rowIndex) && (w_editor > 1) )  {	
					// The strict check (flag 1) refuses the row when quantities are enforced and
					// the quantity would go below zero. Returning false leaves the user on the
					// unsaved row.
					if (ctrl_zalihe(1) == false) {
						return false;
					}
					// After a successful save, the click that triggered it is refused, so the user
					// has to click again to start editing the new row. w_y is reset because the
					// saved row no longer needs it.
					if (insert_all() == true) {
					  System.out.println("===== jtable code blok ========");						
					  w_y=0;
					  return false;
					} else {
					   	// When the save fails and the row the user clicked has no typed code,
					   	// every column of the failed row w_y except its number is cleared. Moving
					   	// to a filled row keeps the failed row's values in the grid instead.
					   	if (jt.getValueAt(rowIndex, 1).toString().compareTo("") == 0) {
					   		jt.setValueAt("", w_y, 1);
					   		jt.setValueAt(new Integer(0), w_y, 2);
							jt.setValueAt("", w_y, 3);
							jt.setValueAt("", w_y, 4);
							jt.setValueAt(new Double(0), w_y, 5);							
							jt.setValueAt(new Double(0), w_y, 6);							
							jt.setValueAt(new Double(0), w_y, 7);
						}
					}					
					w_y=0;					
					w_editor =0;
				}
							

				// A row that already has a typed code becomes w_y. Its article cannot be replaced
				// once tizdsta_mp holds a row with brstaiz equal to w_y+1. Column 2 is only filled
				// by lookups.
				if (jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0) {
					w_y = rowIndex;
					if (mColIndex == 1) {
						if ( ctrl_dali_postoji(""+(w_y+1)) ) {
							return false;
						}
					}
					if (mColIndex == 2) {
						return false;
					}
				}		

				// Column 0 holds the row number, which becomes brstaiz, so it can never be edited.
				if (mColIndex == 0) {
					return false;
				}	
				if (mColIndex == 1) {
					
					if (w_mijenjanje != 0) {
						return false;
					}
					w_editor = 0;
				}
			
				if (mColIndex == 2) {
						return false;
				} 
				
				
	            System.out.println((Object)jt.getValueAt(rowIndex, 1));
	            long pppp=0;
	            // The resolved article in column 2 may be an Integer or a String. Whatever the
	            // value, its text is parsed, and a parse failure counts as 0, meaning no article
	            // yet.
	            try {
	               pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());	            
	            } catch (Exception ep) {
	            	pppp = 0;
	            }
	            System.out.println(pppp);
				if (mColIndex == 5) {
					if (pppp == 0) {							
						poruka.setForeground(Color.red);	
						poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));						
						return false;
					}					
				}
				
				int pppp1=0;
	            try {
		               // For row 0 the lookup reads row -1, which throws. The exception is caught
		               // as 0, and the rowIndex > 0 test below skips the check, so the first row
		               // never needs a predecessor.
		               pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString());	            
		            } catch (Exception ep) {
		            	pppp1 = 0;
		            }
				// Rows must be filled in order. Row 3, for example, cannot be edited until row 2
				// has a resolved article in column 2.
				if (rowIndex > 0) { 				
					 if (pppp1 == 0) {
						poruka.setForeground(Color.red);	
						poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex));						
						return false;
					 }					
				}
				
				return true;
			}
		};
		// Enter moves to the next cell to the right. The mapping is bound in all three input maps,
		// so Enter also advances when focus is inside an editor component or elsewhere in the
		// window.
		jt.getInputMap( JComponent.WHEN_FOCUSED ) .put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0), "selectNextColumnCell" );
		jt.getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0  ), "selectNextColumnCell" );
		jt.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW ).put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0  ), "selectNextColumnCell" );
		// Auto resize is turned off so the preferred column widths below are kept and the pane can
		// scroll horizontally. Selection is disabled because ColorCellRenderer draws the
		// current-row highlight itself.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		Font pomfont = new Font("Dialog", Font.BOLD,  15);

		jt.getTableHeader().setFont(pomfont);

		// Every column gets the multi-line header renderer so the "\n" in titles splits the header
		// text over two lines.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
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
		
        // Three alignment variants of the same renderer, so every text column shows the tekuci_red
        // highlight.
        ColorCellRenderer right = new ColorCellRenderer();
		right.setHorizontalAlignment(JLabel.RIGHT);
		
        ColorCellRenderer centar = new ColorCellRenderer();
		centar.setHorizontalAlignment(JLabel.CENTER);
		
		ColorCellRenderer left = new ColorCellRenderer();
		left.setHorizontalAlignment(JLabel.LEFT);
		
        
		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);		

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);		

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);		

	   
		TableColumn art3 = jt.getColumnModel().getColumn(3);
		art3.setCellRenderer(left);		

		TableColumn art4 = jt.getColumnModel().getColumn(4);
		art4.setCellRenderer(left);		

		// DecimalRenderer casts each value to Double, so columns 5 to 7 must always hold Double
		// objects. getFileStats, read_art_1 and citaj_izdatnicu only ever put Doubles there.
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune) );				      

		TableColumn cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune) );				      

		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune) );				      

		// Column 1 resolves the article, columns 5 and 6 share the number editor, and column 7 has
		// the editor that saves the row when it is confirmed.
		art.setCellEditor(new Cell_1_Editor());
		kolicina.setCellEditor(new Cell_2_Editor());
		cijena.setCellEditor(new Cell_2_Editor());
		rabat.setCellEditor(new Cell_3_Editor());
		
	    // an existing document number in args[8] opens it for editing, otherwise a new one is started
	    try {
	       // If args[8] is missing or not a number, the exception jumps to the catch block and a
	       // new, empty document is started. If a number is given, args[10] must be present too,
	       // and the header is locked after loading.
	       insert_brojizd = Integer.parseInt(args[8]);
	       insert_brojfak = Integer.parseInt(args[8]);
	       w_sifskla.setValue(new Integer(args[10]));
	       citaj_izdatnicu();
	       citaj_skladiste();
	       citaj_obracpp();
	       citaj_sifprom();
	       citaj_sifpart();
	       protect_glava();
	    } catch (Exception e) {
	    	// For a new document, w_siftrg and w_sifskla both start at w_trgovina, and the number
	    	// stays 0 until the first row is saved.
	    	insert_brojizd = 0;
		    w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
		    w_sifskla.setValue(new Integer(Integer.parseInt(w_trgovina)));
		    citaj_skladiste();
		    citaj_obracpp();			    
		}
	    // BoxLayout ignores the BorderLayout.SOUTH constraint, so the grid is simply stacked below
	    // the header and button panels.
	    JScrollPane jsp = new JScrollPane(jt);	    	
	    contentPane.add(jsp, BorderLayout.SOUTH);
	    setContentPane(contentPane);
	
	}
	/**
	 * Required by the ActionListener interface. Every button uses its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}   

	/**
	 * One text field is reused for every column 1 edit. Opening the editor sets w_editor to 1,
	 * which marks that an article entry is in progress, and publishes the field as p_artikal for
	 * the Artikli button.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();
		public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int rowIndex, int vColIndex) {
			// Fun.registerEnter is called on the shared field every time an edit starts.
			Fun.registerEnter(component);
			((JTextField)component).setText((String)value);
			wartikli.setEnabled(true);
			if (w_editor == 0) {
				w_editor = 1;
			}
			w_editor1 = 0;
			p_artikal = component;			
			return component;
		}

		public Object getCellEditorValue() {
			// With w_dali_help_enter at 0, the raw text is returned and ctrl_art resolves it
			// later. Otherwise, text that is not numeric is first tried as a character code and
			// then offered to the search dialog.
			if (w_dali_help_enter == 0) {
			  return ((JTextField)component).getText();
			} else {
			   JTextField pom = (JTextField)component;
			   String s_uneseno = pom.getText().trim();
			   long n_uneseno=0;
			   if (s_uneseno.length()== 0) {
				   Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
				   return ((JTextField)component).getText();
			   }
			   // non-numeric input: try the character code, then the lookup dialog
			   try {
				   n_uneseno = Long.parseLong(s_uneseno);
				   return ((JTextField)component).getText();		              
			   } catch (Exception e) {
				   // A match on sifartc replaces the typed text with the numeric sifart. The
				   // returned value is then an ordinary article code.
				   if (read_art_4(s_uneseno)) {
				      ((JTextField)component).setText(""+temp_art);
				      return ((JTextField)component).getText();		
				   }				   
				   JFormattedTextField w_nazpart = new JFormattedTextField();
				   w_nazpart.setValue(new String(s_uneseno));
				  // The dialog opens with the typed text as its search value. Whatever the user
				  // picks, "" is returned, so stopCellEditing reports a missing article and the
				  // editor stays open. For example, typing "abc" and picking 1234 leaves "1234" in
				  // the field, and the next Enter accepts it as a number.
				  Integer sifra = Tartikliz.dlg_part(w_poduzece,w_nazpart,w_trgovina,w_godina,w_dali_sa_zalihama0);
				   if (sifra != null) {		   					  
					  ((JTextField)component).setText(""+sifra);
				   } else {
				      ((JTextField)component).setText("");
				   }
				   return "";
			   }
			}

		}   

	    /**
	     * getCellEditorValue runs here first, so the lookup dialog may open during this call. An
	     * empty result blocks the stop, and the editor stays open with the message in poruka.
	     */
	    public boolean stopCellEditing() {
	    	String s = (String)getCellEditorValue();
	    	if (s.compareTo("") == 0) {
	    		werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);	
				poruka.setText(werrmsg);
	    		return false;
	    	}
	    	werrmsg = "          ";
	    	poruka.setText(werrmsg);
	   		poruka.setForeground(Color.green.darker());
	   	
	    	// ctrl_art fills columns 2, 3, 4 and 6, and possibly 7, of the edited row. If it
	    	// returns false, the editor stays open with the same text.
	    	if ( ctrl_art(s,jt.getEditingRow()) ) {
	    	} else {
		    	return false;
	    	}
			wartikli.setEnabled(false);
			// Marks this row as w_y with a confirmed value. Leaving the row from now on makes
			// isCellEditable save it.
			w_y =  jt.getEditingRow();
			w_editor = 2;

			return super.stopCellEditing();
	    }
	}

	/**
	 * A single editor serves both the quantity and the price columns. jt.convertColumnIndexToModel
	 * in stopCellEditing tells them apart, so the stock check follows column 5 even if the user
	 * reorders columns.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune      = new DecimalFormat("##,###,##0.00");        
		DecimalFormat posto     = new DecimalFormat("##0.00");		
		JComponent component = new JFormattedTextField(kune);
		public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			// The value must be a Double, or the cast throws. A zero is shown as an empty field so
			// that typing does not have to remove "0.00" first.
			if (((Double)value).doubleValue() == 0) {
			  ((JFormattedTextField)component).setValue(null);	
			} else {
			  ((JFormattedTextField)component).setValue(value);	
			}
			

			return component;
		}
		
		public Object getCellEditorValue() {

			// MyDouble.parseDouble turns the formatted text into the cell value. A price typed as
			// "1,234.50" must come back as 1234.5 for the save arithmetic to be correct.
			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}   

	    public boolean stopCellEditing() {
			String s = ((JTextField)component).getText();
			// Only a quantity edit stores temp_kolicina and runs the lenient check (flag 0). That
			// check refuses only a zero quantity, when w_dali_knjiz is 0, or a database error. A
			// shortfall in tzalihe_mp quantities only shows a warning at this stage.
			boolean je_kolicina = jt.convertColumnIndexToModel(jt.getEditingColumn()) == 5;
			if (je_kolicina) {
				temp_kolicina = MyDouble.parseDouble(s);
			}
			
			if ( je_kolicina && ctrl_zalihe(0) == false ) {
	    		return false;
	    	}

	    	// Confirming a quantity or price marks the row as needing a save, without saving it
	    	// yet.
	    	w_editor = 2;
			return super.stopCellEditing();
	    }
	}
	
	/**
	 * Confirming the discount is what saves the row. After a successful save, w_y moves to the
	 * next row and w_editor is cleared, so isCellEditable does not save again when the user moves
	 * down.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune      = new DecimalFormat("##,###,##0.00");        
		DecimalFormat posto     = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
		public Component getTableCellEditorComponent(JTable table, Object value,
		boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (((Double)value).doubleValue() == 0) {
			  ((JFormattedTextField)component).setValue(null);	
			} else {
			  ((JFormattedTextField)component).setValue(value);	
			}
			return component;
		}

		public Object getCellEditorValue() {

			String ppp = ((JTextField)component).getText();
			Double ppd = new Double(MyDouble.parseDouble(ppp));
			return ppd;
		}   

	    public boolean stopCellEditing() {
			String s = ((JTextField)component).getText();
			// The typed discount percent becomes temp_rabsta before the checks, because
			// dodaj_stavku_izdatnice takes its discount arithmetic from this field and not from
			// column 7.
			temp_rabsta = MyDouble.parseDouble(s);
			// The strict check (flag 1) is applied here, so a quantity that only produced a
			// warning in column 5 now blocks the save when tvrprom_zalumin is 1.
			if ( ctrl_zalihe(1) ) {				
			    if (insert_all() == false) {
			    	return false;
			    }
				System.out.println("===== cel editor 3 ========");			
				w_y++;
				w_editor = 0;
			    return super.stopCellEditing();
			} else {
			  return false;	
			}
				
			
	    }
	}

	/**
	 * Checks the header in a fixed order: the date's year, then sifprom, partner, w_sifskla and
	 * obracpp. The first failure writes its message to poruka, moves focus where the lookup sets
	 * it, and returns false. The lookups also fill the name fields and w_vlapart, which
	 * dodaj_glavu_izdatnice needs.
	 */
	private boolean ctrl_all() {
		
	
 	   try {
               // The year is everything from position 6 of the date text. If the text is shorter
               // than 6 characters, the exception is only printed and dyear keeps its earlier
               // value.
               ddd = w_datizd.getText();	
                   dday = ddd.substring(0,2);   
                   dmonth = ddd.substring(3,5); 
                   dyear = ddd.substring(6); 
                   
                } catch(Exception sqlf) {
                   System.out.println(sqlf);                  
                }	
 	  // The document's year must equal w_godina. With the default format, a date whose text ends
 	  // in a year other than w_godina is refused.
 	  if ( Integer.parseInt(w_godina) != Integer.parseInt(dyear) ) {
 		  w_datizd.requestFocus();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
          return false;
 	  }
		int pom = 0;
		// Empty or non-numeric text makes parseInt throw out of ctrl_all.
		pom = Integer.parseInt(w_sifprom.getText());
        if (pom == 0) {
    	    w_sifprom.requestFocus();
    	    poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
    		return false;
    	}
        // Length is counted on the trimmed text, so "12345" is refused while "1234" passes on to
        // the tvrprom lookup.
        if (w_sifprom.getText().trim().length() > 4)  {
    	    w_sifprom.requestFocus();
    	    poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
    		return false;
    	}
        
        if ( !(citaj_sifprom()) ) {
		   return false;	
		}

		if ( !(citaj_sifpart()) ) {
		   return false;	
		}		
		

		if ( !(citaj_skladiste()) ) {
		   return false;	
		}

		if ( !(citaj_obracpp()) ) {
		   return false;	
		}
		
		
	    poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

    // the entry is tried as a barcode first, then as an article code
    private boolean ctrl_art(String s,int red) {
    	
    	// A numeric entry that exists both as a barcode and as an article code resolves through
    	// the barcode.
    	if ( read_art_2(s) ) {
    		if ( read_art_1(temp_art,red) == false ) {
    			return false;
    		}
    	} else {
    		if ( read_art_1(s,red) == false ) {
    			return false;
    		}
    	}   	
    	return true;
	}
    /**
     * Looks an article up by its trimmed sifartc. This only happens when the w_dali_charart
     * setting is non-zero; otherwise it returns false without querying. A match leaves the numeric
     * code in temp_art.
     */
    private boolean read_art_4(String s) {	      
		   try {
			   if ( w_dali_charart == 0 ) {
				   return false;
			   }
               String sql =" select sifart from tartikli where "+ 
                           "          trim(sifartc) = ?" + 
                           "          and poduzece = " + w_poduzece.trim()
                           ;
               Fun.MyDebug("charart="+ sql);
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, s.trim());
               ResultSet rs = stmt_read.executeQuery(); 
                          
               if (rs.next()) {	
            	   temp_art = rs.getString("sifart");     
               } else {
            	   stmt_read.close();
                   return false;   
               }
               stmt_read.close();
               return true;
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}           
		return false;
	}
    /**
     * Resolves an article code for grid row red in two steps. First the tartikli row fills columns
     * 2 to 4 and sets tartikli_ambalaza, which the stock check needs. Then the tcijene row for
     * w_sifskla fills the price in column 6, along with the zap_* and kalk_* fields. Text that is
     * not numeric is refused before any query runs.
     */
    private boolean read_art_1(String s,int red) {	      
		System.out.println("Artikal artikal");		
		long n_uneseno=0;
		try {
		   n_uneseno = Long.parseLong(s);		              
        } catch (Exception e) {
        	poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
    		return false;
        }		
		
			  try {
					String sql = "select t1.sifart "
                         + " ,    t1.nazart "
			             + " ,    t1.ambalaza"
			             + " ,    t1.jmjere  "
                         + " ,    t1.pet    "                  
	                     + "    from tartikli t1 "
                         + "   where "
			             + "          t1.sifart    = ?" 
	                     + " and     t1.poduzece  = " + w_poduzece
	                     ;
					System.out.println(sql);						
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, n_uneseno);
					ResultSet rs = stmt_read.executeQuery(); 
					if (rs.next()) {
						System.out.println("Artikallllllllll");
						jt.setValueAt(rs.getString("sifart"), red, 2);
						jt.setValueAt(rs.getString("nazart"), red, 3);	
						jt.setValueAt(rs.getString("jmjere"), red, 4);				
					    tartikli_pet = rs.getDouble("pet");
					    tartikli_ambalaza  = rs.getString("ambalaza");   
					    
						// Double(0).toString() is "0.0", so only an untouched discount cell
						// matches. It then receives the header discount w_rabgla, and temp_rabsta
						// is set too. A discount the user already typed is left alone, and so is
						// temp_rabsta.
						if (jt.getValueAt(red, 7).toString().trim().compareTo("0.0") == 0) {
							jt.setValueAt(new Double(MyDouble.parseDouble(w_rabgla.getText().trim()))	, red, 7);
							temp_rabsta = MyDouble.parseDouble(w_rabgla.getText().trim());
							System.out.println("Rabglaaaa------"+MyDouble.parseDouble(w_rabgla.getText().trim()));
					    } 
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					}
					stmt_read.close();
					
			     } catch(Exception sqle) {
			 	   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   return false;
				 }
		 		 
		 		 
			 try {
					zap_cijena1  =0;
					zap_primka = 0;
					zap_stavka = 0;
				
					String sql =  "select cijena1  "
				              + " ,       bropri   "
				              + " ,       datpri   "
					      + " ,        brstapri    "
					      + "    from tcijene   "
					      + "   where "
				              + "         sifart    = ?" 
					      + " and    poduzece  = " + w_poduzece
					      + " and    siftrg    = ?"
				              ;
					System.out.println(sql);						
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, n_uneseno);
					stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					ResultSet rs = stmt_read.executeQuery(); 
					// The first matching price row wins. Its bropri and brstapri later link the
					// tpromc_prep record to this price row.
					if (rs.next()) {
						kalk_sifart    = s.trim();
					    kalk_bropri    = rs.getString("bropri");
					    kalk_brstapri  = rs.getString("brstapri");
					    kalk_datpri    = rs.getString("datpri");
					    jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 6);
						zap_cijena1  = rs.getDouble("cijena1");
						zap_primka = rs.getInt("bropri");
						zap_stavka = rs.getInt("brstapri");
					}
					else {
					    // A missing price only warns. The row continues with price 0, and the
					    // method still returns true.
					    jt.setValueAt(new Double(0), red, 6); 
					    poruka.setForeground(Color.red);	
				 	    poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));	
						zap_cijena1  = 0;
						zap_primka = 0;
						zap_stavka = 0;
	 				}
					stmt_read.close();
					
					
		    } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			} 
        	
		return true;
	}
	
    /**
     * Looks up the trimmed input in tbarcod for this company. A match leaves the article code in
     * temp_art for ctrl_art.
     */
    private boolean read_art_2(String s) {	      
		System.out.println("Artikal barcod");		
		String sql;
		
				

		try {
			  sql = " select * from tbarcod "  +
		            "  where barcode  = ?" +
		            "   and poduzece = " + w_poduzece;
              
               PreparedStatement stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, s.trim());
               ResultSet rs = stmt_read.executeQuery(); 
               if (rs.next()) {
            	  temp_art = rs.getString("sifart");
            	  System.out.println("Artikal barcod" + temp_art);
               } else {
                  stmt_read.close();
                  return false;   
               }
               stmt_read.close();
               return true;
			  
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
           
		return false;
	}
    
    /**
     * Reloads the article's sifpor and ambalaza right before a save, then reads the tporstop row
     * with status 0 for that sifpor. Without such a row the save fails, with a message naming the
     * sifpor. The article code is pasted into the SQL, so it must be numeric text.
     */
    private boolean read_art_za_insert(String s) {	      
		System.out.println("Artikal artikal");		
			  try {
					String sql = "select t1.sifart "
                         + " ,    t1.nazart "
			             + " ,    t1.sifpor "
                         + " ,    t1.ambalaza  "                  
	                     + "    from tartikli t1 "
                         + "   where "
			             + "          t1.sifart    = "  + s.trim() 
	                     + " and     t1.poduzece  = " + w_poduzece
	                     ;
					System.out.println(sql);						
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql); 
					if (rs.next()) {
						System.out.println("Artikallllllllll");
						tartikli_sifpor = Integer.parseInt(rs.getString("sifpor"));
					    tartikli_ambalaza  = rs.getString("ambalaza");
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					}
					stmt_read.close();
					
			     } catch(Exception sqle) {
			 	   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   return false;
				 }
		 	
			  try {
    					String sql = "select * from tporstop where "
                               + " sifpor = " + tartikli_sifpor
                               + " and "
                               + " status =  0 "
                               + " and  poduzece  = " + w_poduzece 
                                  ;
    					Statement stmt_read = con.createStatement();
    					ResultSet rs = stmt_read.executeQuery(sql); 
    					if (rs.next()) {
    						System.out.println("Naso porezzzz");
    						// Each stopa column is read as text and parsed. A null or non-numeric
    						// rate throws, and the catch turns that into a failed save.
    						tporstop_stopa1    = Double.parseDouble(rs.getString("stopa1").trim());
    						tporstop_oznaka1   = rs.getString("oznaka1").trim();
    						tporstop_stopa2    = Double.parseDouble(rs.getString("stopa2").trim());
    						tporstop_oznaka2   = rs.getString("oznaka2").trim();
    						tporstop_stopa3    = Double.parseDouble(rs.getString("stopa3").trim());
    						tporstop_oznaka3   = rs.getString("oznaka3").trim();
    						tporstop_stopa4    = Double.parseDouble(rs.getString("stopa4").trim());
    						tporstop_oznaka4   = rs.getString("oznaka4").trim();				    
    					}
    					else {
    						poruka.setForeground(Color.red);
    						poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor + " ne  postoje prijavljene stope !"));
    						stmt_read.close();
    						return false;
    					}
    					stmt_read.close();
			  } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}   	
				
		return true;
	}
    
	// saves the header (when new) and the current row in one transaction
	private boolean insert_all() {
		// nova_glava records that this call allocated a number, so a rollback can also put the
		// number field back to 0.
		boolean nova_glava = false;
		try {
			// Manual commit groups the header insert, the tbroj update, the row delete and
			// reinsert, the tpromc_prep changes and the tzalihe_mp update. Either all of them are
			// kept or none are.
			con.setAutoCommit(false);
			System.out.println("INSERTISEM");	
		   if ( citaj_dalioj() == false ) {
		     throw new Exception(" Greska  !!");		
		   }

		   // Only the first save of a new document reads tbroj, writes tbroj back as broj+1 and
		   // inserts the header. For example, with broj at 57 the document gets 57 and the counter
		   // becomes 58.
		   if (w_brojizd.getText().trim().compareTo("0") == 0) {
		      System.out.println("Insertisem glafuuuu"); 
		      nova_glava = true;
		      if ( citaj_broj_izdatnice() == false ) {
		   	     throw new Exception(" Greska  !!");		
		      }			
              if ( update_broj_izdatnice() == false ) {
			      throw new Exception(" Greska  !!");
			  }

	          if ( dodaj_glavu_izdatnice() == false ) {
		         throw new Exception(" Greska  !!");
		      }
	       }				

		  // The header is locked right after it exists (or is confirmed), so later rows cannot
		  // change values the header row already holds.
		  protect_glava();


		  // Deletes any stored version of row w_y and keeps its old values for the Total and
		  // tzalihe_mp deltas. The insert that follows then writes the new version.
		  if ( ctrl_stavku_izdatnice() == false ) {
		     throw new Exception(" Greska  !!");
		  }


		  if ( dodaj_stavku_izdatnice() == false ) {
			 throw new Exception(" Greska  !!");
		  }	

		  // A tpromc_prep record is made only when the w_dalizapisnik setting is on and
		  // citaj_dali_zap accepts the article.
		  if (w_dalizapisnik == 1) {
			  if ( citaj_dali_zap() ) {
			     if ( dodaj_zapisnik() == false ) {			    	 
				   throw new Exception(" Greska kod dodavanja zapisnika !!");			    
			     }
			  }
		  }
           
	      if (w_dalizalihe == 1 ) {
	            // Articles with ambalaza "U" never change tzalihe_mp.
	            if (tartikli_ambalaza.compareTo("U") != 0) {
		           if ( dodaj_zalihe() == false ) {
			         throw new Exception(" Greska kod zaliha!!");
			       }
	            }
	      }           

	      w_editor =0;
		  kalk_sifart    = "0";
		  kalk_bropri    = "0";
		  kalk_brstapri  = "0";
		  kalk_datpri    = null;
	      
	      // The highlight moves one row down only after everything has succeeded, just before the
	      // commit.
	      tekuci_red = tekuci_red + 1;
	      con.commit();
	    } catch(Exception sqle) {
		   try {
			    // On any failure the transaction is rolled back. A newly allocated number is
			    // cleared, so the next attempt reads tbroj again and does not reuse a number whose
			    // header was rolled back.
			    if (nova_glava) {
			    	w_brojizd.setValue(new Integer(0));
			    }
			    con.rollback();
			    con.setAutoCommit(true);
			    System.out.println("rollback");
			    Greska(sqle.getLocalizedMessage());			   		   
		   } catch(Exception e) {	   
		   };
		   return false;
		}
		try {
		   con.setAutoCommit(true);
		} catch(Exception e) {	   
		};				    
		return true;
	}

	/**
	 * Makes every header field read-only and disables the lookup combos. The header is locked once
	 * a document is loaded or its first row is saved, and nothing in this frame unlocks it again.
	 */
	private boolean protect_glava() {	
		w_brojizd.setEditable (false);
		w_datizd.setEditable (false);
		w_sifpart.setEditable (false);
		w_nazpart1.setEditable (false);
		w_sifskla.setEditable (false);
		w_rabgla.setEditable (false);
		w_nazskla.setEditable (false);
		w_sifprom.setEditable (false);
		w_nazprom.setEditable (false);
		w_siftrg.setEditable (false);
		w_naztrg.setEditable (false);
		w_primka.setEditable (false);
		w_obracpp.setEditable (false);
		w_nazobracpp.setEditable (false);
		w_dvo.setEditable (false);
		w_nacin_otp.setEditable (false);
		w_komentar.setEditable (false);
		
		Csifpart.setEnabled (false);
		Csiftrg.setEnabled (false);
		Csifskla.setEnabled (false);
		Csifprom.setEnabled (false);
		Cobracpp.setEnabled (false);
		return true;
	}
	private boolean clear_all() {
		return true;

	}
	/**
	 * Reads the oj column of the tvrdokum row for sifdok 510 into w_dali_300, which decides
	 * whether numbering is split by oj. A missing row makes insert_all fail before anything is
	 * written.
	 */
	private boolean citaj_dalioj() {	      
		   try {
               String sql = " select oj "  + 
                            " from tvrdokum "  +
		                    " where  " +
		                    "      poduzece = " + w_poduzece  +
		                    " and    sifdok =  510 " 
                            ;
               
               System.out.println(sql);
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql); 
               if (rs.next()) {
            	  w_dali_300 = Integer.parseInt(rs.getString("oj"));	  
                  System.out.println("broj izdatnice = " + insert_brojizd);
                  rs.close();
                  stmt_read.close();
	              return true;
               } else {
            	  poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
	              rs.close();
	              stmt_read.close();
	              return false;
               }
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		   }           
		
	}
	/**
	 * Reads the next free number for sifdok 510 in this company and year, per oj when w_dali_300
	 * is 1. The value goes into both insert_brojizd and insert_brojfak.
	 */
	private boolean citaj_broj_izdatnice() {	      
		   try {
               String sql = "select broj "
            		     + "         from tbroj "
                         + "       where poduzece  = " + w_poduzece
	                     + "   and godina    = " + w_godina
	                     + "   and sifdok    = 510 " 
                         ;
               if (w_dali_300 == 1) {
            	   sql  = sql +  "   and oj        = " + w_sifskla.getText() ;
               }
               System.out.println("Citam iydatnicuuuuu");	   
               System.out.println(sql);
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql); 
               if (rs.next()) {
                  insert_brojizd = Integer.parseInt(rs.getString(1));
                  insert_brojfak = Integer.parseInt(rs.getString(1));
                  System.out.println("broj izdatnice = " + insert_brojizd);
                  rs.close();
                  stmt_read.close();
	              return true;
               } else {
            	  poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
	              rs.close();
	              stmt_read.close();
	              return false;
               }
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		   }           
		
	}
	/**
	 * Moves the counter on by one. The value was read earlier in the same transaction, so a
	 * rollback also undoes this update.
	 */
	private boolean update_broj_izdatnice() {	
		try {
			String pom = "";
			if (w_dali_300 == 1) {
				pom = "   and oj        = " + w_sifskla.getText();
			}
			PreparedStatement stmt = con.prepareStatement(
	                        "update tbroj "
	                      + "        set broj = ? "
	                      + "     where poduzece  = " + w_poduzece
	                      + "       and godina    = " + w_godina
	                      + "       and sifdok    =  510 "
	                      + pom
	                      );
			stmt.setInt(1, (insert_brojizd+1));
			stmt.executeUpdate();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}
	/**
	 * Inserts the header without a column list, so the 27 parameters and the two literal nulls
	 * must match tizdgla_mp's column order exactly. The partner, sifprom and obracpp fields must
	 * hold numbers, and w_vlapart must already be set by citaj_sifpart, or parseInt throws and the
	 * save fails.
	 */
	private boolean dodaj_glavu_izdatnice() {	
		try {
			
			PreparedStatement stmt = con.prepareStatement("insert into tizdgla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?)");
			stmt.setInt(1,Integer.parseInt(w_poduzece)); 
			stmt.setInt(2,insert_brojizd); 
			stmt.setInt(3,Integer.parseInt(w_godina)); 
			
	 	   try {
	               // The displayed date is rearranged into yyyy-MM-dd text for
	               // java.sql.Date.valueOf. If this fails, the exception is only printed and
	               // parameter 4 stays unset, so executeUpdate then throws.
	               ddd = w_datizd.getText();	
	                   dday = ddd.substring(0,2);   
	                   dmonth = ddd.substring(3,5); 
	                   dyear = ddd.substring(6); 
	                   novi_datum = dyear + "-" + dmonth + "-" + dday;
	                   stmt.setDate(4, java.sql.Date.valueOf(novi_datum)); 
	                } catch(Exception sqlf) {
	                   System.out.println(sqlf);                  
	                }	
	 	   stmt.setInt(5,Integer.parseInt(w_sifpart.getText())); 
	 	   stmt.setInt(6,Integer.parseInt(w_vlapart)); 
	 	   stmt.setInt(7,Integer.parseInt(w_sifprom.getText())); 
	 	   
	 	   try {
	                ddd = w_datizd.getText();	
	                    dday = ddd.substring(0,2);   
	                    dmonth = ddd.substring(3,5); 
	                    dyear = ddd.substring(6); 
	                    novi_datum = dyear + "-" + dmonth + "-" + dday;
	                    stmt.setDate(8, java.sql.Date.valueOf(novi_datum)); 
	                 } catch(Exception sqlf) {
	                    System.out.println(sqlf);                  
	                }	
	  	    stmt.setInt(9,insert_brojfak);
	        stmt.setInt(10,Integer.parseInt(w_trgovina)); 
	        stmt.setInt(11,0); 
	        stmt.setInt(12,Integer.parseInt(w_obracpp.getText())); 
	        stmt.setString(13," ");
	        stmt.setInt(14,0); 
	        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText())); 
	        stmt.setInt(16,Integer.parseInt("2")); 
               
		   try {
                        ddd = w_sysdat.getText();	
                        dday = ddd.substring(0,2);   
                        dmonth = ddd.substring(3,5); 
                        dyear = ddd.substring(6); 
                        novi_datum = dyear + "-" + dmonth + "-" + dday;
                        stmt.setDate(17, java.sql.Date.valueOf(novi_datum)); 
                      } catch(Exception sqlf) {
                         System.out.println(sqlf);                  
                      }	
                
                stmt.setString(18," ");
		        stmt.setInt(19,0); 
		        stmt.setInt(20,Integer.parseInt(w_dvo.getText())); 
		        stmt.setString(21,w_nacin_otp.getText()); 
		        stmt.setString(22,"  ");
		        stmt.setString(23,w_komentar.getText());
		        stmt.setInt(24,0); 
	   		    stmt.setInt(25,Integer.parseInt(w_siftrg.getText())); 
	   		    stmt.setInt(26,Integer.parseInt(w_primka.getText())); 
	   		    stmt.setInt(27,0); 
    		    
               poruka.setForeground(Color.green.darker());
         	   poruka.setText("Podaci dodani");	
		
	    	   // After the insert succeeds, the number field shows the new number, which is no
	    	   // longer "0". That unlocks printing and stops later saves from inserting the header
	    	   // again.
	    	   stmt.executeUpdate();
	    	   stmt.close();
	    	   w_brojizd.setValue(new Integer(insert_brojizd));		
	    	   return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
/**
 * Returns true, after writing a message, when tizdsta_mp already holds a row numbered redni for
 * this document. isCellEditable then refuses to replace the article of a stored row. No match, or
 * any error, returns false.
 */
private boolean ctrl_dali_postoji(String redni) {	      
		
		   try {
               String sql = "select *" 
                         + "          from tizdsta_mp  "
                         + "   where " 
                         + "          poduzece  = " + w_poduzece 
                         + " and     sifskla   = " + w_sifskla.getText().trim()
                         + " and     godizd    = " + w_godina 
                         + " and     brojizd   = " + insert_brojizd   
                         + " and     brstaiz   = " + redni
                         ;
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql); 
               if (rs.next()) {	  
            	   stmt_read.close();
               } else {
               	  return false;   
               }
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		        return false;
		   }
		   poruka.setForeground(Color.red);
           poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
        return true;
	}
	// remembers the old values of the row and deletes it so it can be written again
	private boolean ctrl_stavku_izdatnice() {	      
		
		   // The stored row is found by the grid's column 0 value as brstaiz, so the row number in
		   // column 0 has to equal the stored brstaiz.
		   try {
	           String sql = "select *" 
	                     + "          from tizdsta_mp  "
	                     + "   where " 
	                     + "          poduzece  = " + w_poduzece 
	                     + " and     sifskla   = " + w_sifskla.getText().trim()
	                     + " and     godizd    = " + w_godina 
	                     + " and     brojizd   = " + insert_brojizd   
	                     + " and     brstaiz   = " + jt.getValueAt(w_y, 0).toString()
	                     ;
	           Statement stmt_read = con.createStatement();
	           ResultSet rs = stmt_read.executeQuery(sql);
	           zap_redni = 0;
	           if (rs.next()) {	  
	            	zap_redni = rs.getInt("zapisnik");
	            	// old_mpcije is vpcije × kolizl rounded half-up to two decimals. For example,
	            	// a stored 3 × 2.50 gives 7.50, and the Total and tzalihe_mp arithmetic then
	            	// subtract exactly 7.50.
	            	old_kolicina = Double.parseDouble(rs.getString("kolizl"));
	            	old_mpcije   = Double.parseDouble(rs.getString("vpcije"))
	            	             *Double.parseDouble(rs.getString("kolizl"));
	            	old_vrabat   = Double.parseDouble(rs.getString("vrabat"));
	            	double pom = 0;
		                BigDecimal b = new BigDecimal(0);
			        BigDecimal a = new BigDecimal(0);
			        pom = old_mpcije;
			        a = new BigDecimal(pom);
			        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);			       		                    
		        	old_mpcije = b.doubleValue();
	            	stmt_read.close();
	           } else {
	            	// A row that was never stored has no old values. The method returns true
	            	// without deleting, and the save becomes a plain insert.
	            	old_kolicina = 0;
	            	old_mpcije = 0;
	            	old_vrabat = 0;
	            	stmt_read.close();
	            	return true; 
	           }
		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		        return false;
		   }
		   
	       // The old row is deleted and later inserted again, not updated. The zapisnik value read
	       // above (zap_redni) is carried into the new row so the link to its tpromc_prep record
	       // survives.
	       try {
	    	   PreparedStatement stmt = con.prepareStatement(
	                                  "delete from  tizdsta_mp  "         
	                                 + "   where " 
	                                 + "          poduzece  = " + w_poduzece 
	                                 + " and     sifskla   = " + w_sifskla.getText().trim()
	                                 + " and     godizd    = " + w_godina 
	                                 + " and     brojizd   = " + insert_brojizd   
	                                 + " and     brstaiz   = " + jt.getValueAt(w_y, 0).toString()
	                                 );
	    		System.out.println(stmt);
	    		stmt.executeUpdate();			
	    		stmt.close();
	           } catch(Exception sqle) {
	 	         sqle.printStackTrace();
	 	         System.out.println(sqle.getMessage());
	 	         return false;
	 	       }
           return true;
	}
	/**
	 * Writes the tizdsta_mp row for w_y. It reads the article's tax data, its tcijene price
	 * (w_vpcije) and the margin (jmpmarza) from the matching tprista_mp row, then derives the
	 * stored values from the grid's price, quantity and temp_rabsta. Afterwards it recomputes
	 * new_kolicina and new_mpcije and updates the running Total.
	 */
	private boolean dodaj_stavku_izdatnice() {	    
		   try {
			   if ( read_art_za_insert(jt.getValueAt(w_y, 2).toString().trim()) == false ){
				   return false;
			   }
			   int w_bropri = 0, w_brstapri=0;
			   String w_datpri = "";			   
			   double w_vpcije = 0, w_marza = 0;
			   double w_calc_rabat = 0;
			   zap_cijena1  =0;			  
			   zap_primka = 0;
			   zap_stavka = 0;
			   try {
				       String sql = " select bropri   "
		                           +"    ,    brstapri "
		                           +"    ,    cijena1  "
		                           +"    ,    datpri   "		      
		                           +"    from tcijene "
		                           + "   where "
		                           + "          sifart    = " + jt.getValueAt(w_y, 2).toString() 
		                           + " and     poduzece  = " + w_poduzece
		                           + " and     siftrg    = " + w_sifskla.getText().trim()
		                           ;
				                    Statement stmt_read = con.createStatement();
				                    ResultSet rs = stmt_read.executeQuery(sql); 
				                    if (rs.next()) {
				                    	w_bropri = Integer.parseInt(rs.getString("bropri"));
				                    	w_brstapri = Integer.parseInt(rs.getString("brstapri"));
					                    w_datpri = rs.getString("datpri");
					                    w_vpcije = Double.parseDouble(rs.getString("cijena1"));
					                    
				                                
				                        zap_cijena1  = rs.getDouble("cijena1");
				                        zap_primka = rs.getInt("bropri");
				                        zap_stavka = rs.getInt("brstapri");
              				
								try {
								        String sql1 = " select jmpmarza, "     
			                                           +"    mpcije    " 			          
		                                               +"    from tprista_mp " 
			                                           + "   where "  
		                                               + "       poduzece    = " + w_poduzece 
			                                           + " and     siftrg    = " + w_sifskla.getText()
			                                           + " and     bropri    = " + w_bropri 
		                                               + " and     brstapri  = " + w_brstapri 
		                                               + " and     datpri    ='" + w_datpri + "'" 
			                                           ;
								        System.out.println(sql1);						
		                                Statement stmt_read1 = con.createStatement();
		                                ResultSet rs1 = stmt_read.executeQuery(sql1); 
		                                if (rs1.next()) {
						                    // When no tprista_mp row matches, w_marza stays 0 and
						                    // only a console line records it.
						                    w_marza = Double.parseDouble(rs1.getString("jmpmarza"));
						                    System.out.println("Cijena u primki = "+ w_vpcije); 						                    
		                                }   else {
								    	   System.out.println("Ne postojiiiii primka iz cijena");
		                                }
								        stmt_read1.close();
				          
			  } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			  }		                    
	       } else {
	    	    // Without a tcijene row, w_vpcije and w_marza stay 0 and the zap_* fields stay at
	    	    // 0.
	    	    w_bropri = 0;
	   	        w_brstapri = 0;
	       }
				                    stmt_read.close();
				                     
				                } catch(Exception sqle) {
				                 	sqle.printStackTrace();
				                	System.out.println(sqle.getMessage());
				                	return false;
				                }
				    double pom = 0;
				    BigDecimal b = new BigDecimal(0);
				    BigDecimal a = new BigDecimal(0);
				    new_kolicina = 0;
				    new_mpcije   = 0;

		PreparedStatement stmt = con.prepareStatement("insert into tizdsta_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?)");	
			// Per-unit discount, rounded to cents. For example, 5 % of 10.00 is 0.50, so
			// zap1_cijena1 becomes 9.50, which dodaj_stavku_zapisnika later compares with the
			// tcijene price.
			double ccc_rabat = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100;
			ccc_rabat = Fun.round(ccc_rabat, 2);
			zap1_cijena1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString()) - ccc_rabat;
			zap1_primka = 0;
			zap1_stavka = Integer.parseInt(jt.getValueAt(w_y, 0).toString());
			
			zap_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
			
			stmt.setInt(1,Integer.parseInt(w_poduzece)); 
			stmt.setInt(2,insert_brojizd); 
			stmt.setInt(3,Integer.parseInt(w_godina)); 
			stmt.setInt(4,Integer.parseInt(jt.getValueAt(w_y, 0).toString()));
			stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y, 2).toString()));
			
			 try {
	               ddd = w_datizd.getText();	
	                   dday = ddd.substring(0,2);   
	                   dmonth = ddd.substring(3,5); 
	                   dyear = ddd.substring(6); 
	                   novi_datum = dyear + "-" + dmonth + "-" + dday;
	                   stmt.setDate(6, java.sql.Date.valueOf(novi_datum)); 
	                } catch(Exception sqlf) {
	                   System.out.println(sqlf);                  
	                }				 				
			stmt.setInt(7,Integer.parseInt(w_sifpart.getText())); 
			stmt.setInt(8,Integer.parseInt(w_sifprom.getText())); 
			stmt.setInt(9,Integer.parseInt(w_trgovina)); 
			
			System.out.println("tabellaaaa---"+jt.getValueAt(w_y, 5).toString()+"-"
                                              +jt.getValueAt(w_y, 5)+"-"
                                              +Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
			System.out.println("tabellaaaa- vpcije--"+jt.getValueAt(w_y, 6).toString()+"-"
                                                     +jt.getValueAt(w_y, 6)+"-"
                                                     +Double.parseDouble(jt.getValueAt(w_y, 6).toString()));
			System.out.println("tabellaaaa- rabat--"+temp_rabsta);
			
			stmt.setDouble(10,Double.parseDouble(jt.getValueAt(w_y, 5).toString()));
								

		    // Margin amount: (jmpmarza + grid price − tcijene price) × quantity, rounded to two
		    // decimals. For example, with a margin of 2.00, a grid price equal to the tcijene
		    // price and a quantity of 3, the result is 6.00.
		    pom =  (   w_marza + (Double.parseDouble(jt.getValueAt(w_y, 6).toString())
                                         - w_vpcije) 
                   ) * Double.parseDouble(jt.getValueAt(w_y, 5).toString()); 
		 		     b = new BigDecimal(0);
				    a = new BigDecimal(pom);
				    b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		    stmt.setDouble(11
		 		   ,Fun.round(pom, 2)
                           );
			stmt.setDouble(12,Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()), 2));
			stmt.setDouble(13,0); 
			stmt.setDouble(15,0);
			stmt.setDouble(16,0);
	        stmt.setDouble(17,tporstop_stopa1);
	        stmt.setDouble(18,0  
	        );
	        stmt.setInt(19
	        ,tartikli_sifpor 
	        );
	        pom = 0;
	        // Discount amount for the whole row, not rounded: rabat % × price / 100 × quantity.
	        // For example, 5 × 10.00 / 100 × 3 = 1.50.
	        pom = temp_rabsta * Double.parseDouble(jt.getValueAt(w_y, 6).toString()) / 100 * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
	        b = new BigDecimal(0);
		    a = new BigDecimal(pom);
		    b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
		    double w_pom_vrabat = pom;
	        stmt.setDouble(20
	        		,pom 
	        		);
	        
	        w_calc_rabat = pom;
	        
	        
	        // tax share contained in a tax-inclusive price
	        double w_pstp = 100*tporstop_stopa1 / (100 +tporstop_stopa1);
	        pom = 0;
	        // The tax contained in the discounted row amount. With stopa1 = 25, w_pstp is
	        // 100·25/125 = 20, so (3 × 10.00 − 1.50) × 20 / 100 = 5.70. Parameter 14 is set here
	        // because it depends on the discount amount computed just above.
	        pom = (( Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString()) ) - w_calc_rabat ) * w_pstp/100;
	        pom = Fun.round(pom, 2);
	        stmt.setDouble(14,pom); 
	        stmt.setDouble(21,temp_rabsta);
	        System.out.println("rabsta ="+temp_rabsta);
	        stmt.setString(22,jt.getValueAt(w_y, 3).toString().trim()); 
		    stmt.setString(23,jt.getValueAt(w_y, 4).toString().trim()); 
		    stmt.setInt(24,0); 
		    stmt.setString(25,"2");
		    // Keeps the tpromc_prep link read from the deleted version of the row. For a new row
		    // it is 0.
		    stmt.setInt(26,zap_redni);
		    stmt.setInt(27,0); 
		    
            poruka.setForeground(Color.green.darker());
      	    poruka.setText("Podaci dodani");	
            System.out.println();      	    
	    	stmt.executeUpdate();		
	    	stmt.close();
	    	new_kolicina = Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		    pom = 0;
		    pom =  Double.parseDouble(jt.getValueAt(w_y, 6).toString()) * Double.parseDouble(jt.getValueAt(w_y, 5).toString());
		    b = new BigDecimal(0);
		    a = new BigDecimal(pom);
		    b = a.setScale(2, BigDecimal.ROUND_HALF_UP);                
		    new_mpcije = b.doubleValue();	    	
		    System.out.println("===insert tprista===="+pom+"/"+w_y);	   
		   // Replaces the row's old contribution with the new one. For example, a Total of 28.50
		   // with the row re-saved from 3 × 10.00 less 1.50 to 2 × 10.00 less 1.00 gives 28.50 −
		   // 30.00 + 1.50 + 20.00 − 1.00 = 19.00.
		   Total =  Total - old_mpcije + old_vrabat
	                + new_mpcije - w_pom_vrabat;
		    DecimalFormat  kune      = new DecimalFormat("##,###,##0.00");  
		    total1.setText(new String(kune.format(Total)));
	    	
	    	w_brojizd.setValue(new Integer(insert_brojizd));
	    	return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * Loads an existing document: the header joined with its tvrprom row and all its tizdsta_mp
	 * rows, ordered by brstaiz. The first result row fills the header fields, and each result row
	 * fills grid row i from the top. Because of the inner join, a header with no rows, or with an
	 * unmatched sifprom, loads nothing and still returns true.
	 */
	private boolean citaj_izdatnicu() {	      
	       try {
		        String sql = "select "
	               + "                    t1.datizd        "
	               + "       ,       t1.sifpart   "
	               + "       ,       t1.sifprom   "
	               + "       ,       t1.siftrg    "
	               + "       ,       t1.sifskla   "
	               + "       ,       t1.obracpp   "
	               + "       ,       t1.rabgla    "
	               + "       ,       t1.komentar  "
	               + "       ,       t1.nacotp    "
	               + "       ,       t1.obracpp   "
	               + "       ,       t1.bropri    "
	               + "       ,       t1.rokdvo    "
	               + "       ,       t2.nazprom   "
	               + "       ,       t3.brstaiz   "
	               + "       ,       t3.sifart    "
	               + "       ,       t3.kolizl    "
	               + "       ,       t3.vpcije    "
	               + "       ,       t3.rabsta    "
	               + "       ,       t3.vrabat    "
	               + "       ,       t3.nazart    "
	               + "       ,       t3.jm        "
	               + "       from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 "
	               + "   where   t1.poduzece = " + w_poduzece
	               + "   and   t1.godizd   = " + w_godina  
	               + "   and   t1.sifskla  = " + w_sifskla.getText()  
	               + "   and   t1.brojizd  = " + insert_brojizd  
	               + "   and   t1.sifprom  = t2.sifprom "
	               + "   and   t1.poduzece = t2.poduzece "
	               + "   and   t3.poduzece = t1.poduzece "
	               + "   and   t3.godizd   = t1.godizd"
	               + "   and   t3.sifskla  = t1.sifskla  "
	               + "   and   t3.brojizd  = t1.brojizd"
	               + " order by t3.brstaiz "
	               ;
	            System.out.println("citammmmmmm" + sql);   
	            Statement stmt_read = con.createStatement();
	            ResultSet rs = stmt_read.executeQuery(sql); 
	            wbrojac = 999; 
	            int i=0;
	    		SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");	            
	        	for (i=0; i<wbrojac; i++) {
	               if (rs.next() == false) {
	              	   break;	            	   
	               } else {
	            	   if (i==0) {
	            		  w_brojizd.setValue(new Integer(insert_brojizd)); 
	            		  try {
	            		      // The stored date text is parsed as yyyy-MM-dd and then shown in
	            		      // dateFormat.
	            		      w_datizd.setValue(datpom.parse(rs.getString("datizd")));
	            		  } catch (Exception sqlf){
	            			  w_datizd  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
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
	            	      
	            		}
	            	   jt.setValueAt(new Integer(rs.getString("brstaiz")), i, 0); 
	            	   // A loaded row has its sifart in both column 1 and column 2, so it looks
	            	   // like one whose code was typed and resolved. isCellEditable then blocks
	            	   // changing its article.
	            	   jt.setValueAt(rs.getString("sifart"), i, 1);	            	   
		               jt.setValueAt(new Integer(rs.getString("sifart")), i, 2); 
					   jt.setValueAt(rs.getString("nazart"), i, 3);
					   jt.setValueAt(rs.getString("jm"), i, 4);
					   jt.setValueAt(new Double(rs.getString("kolizl")), i, 5);
					   jt.setValueAt(new Double(rs.getString("vpcije")), i, 6);
				       jt.setValueAt(new Double(rs.getString("rabsta")), i, 7);
				       
				       // Total is built from quantity × price − discount amount for each row, the
				       // same amount dodaj_stavku_izdatnice later adds and subtracts.
				       Total = Total + rs.getDouble("kolizl") * rs.getDouble("vpcije")
				                     - rs.getDouble("vrabat");
				       DecimalFormat  kune      = new DecimalFormat("##,###,##0.00");  
				       total1.setText(new String(kune.format(Total)));
				   }
	        	}      	               	
	            rs.close();
	            stmt_read.close();        
				  return true;
			  } catch(Exception sqle) {
				 	sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
			 }
	}
	/**
	 * Builds the empty 999-row model. Column 0 holds the row number as text, "1" to "999", which
	 * later becomes brstaiz. Column 2 holds Integer 0, meaning no article, and columns 5 to 7 hold
	 * Double 0 so the renderers and number editors can cast them.
	 */
	public Object[][] getFileStats() {
		   wbrojac = 999; 
		   Object[][] results = 
		     new Object[999][8];
	       int i=0; double a = 0;
	       for (i=0; i<wbrojac; i++) {
		     results[i][0] = "" + (i+1);
		     results[i][1] = "";
		     results[i][2] = new Integer(0);
		     results[i][3] = "";
		     results[i][4] = "";
		     results[i][5] = new Double(a);
		     results[i][6] = new Double(a);
		     results[i][7] = new Double(a);
	       }
	       return results;
     }

// the settings rows for this program are read in a fixed order
private boolean read_chk() {	      
	   try {
           String sql = "select * from tchk where "
               + "  poduzece     = " + w_poduzece 
               + " and program  = 'Mp41p01' "
               + " order by 1,2,3 "
               ;
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql); 
           // The fifth column of each result row fills w_dali_pos, w_dalizapisnik, w_dalizalihe
           // and w_dali_stazal, in that order. Missing rows leave the remaining flags at their
           // previous static values.
           if (rs.next()) {
        	  w_dali_pos = Integer.parseInt(rs.getString(5));	   
           }
           if (rs.next()) {
         	  w_dalizapisnik = Integer.parseInt(rs.getString(5));	   
            }
           if (rs.next()) {
           	  w_dalizalihe = Integer.parseInt(rs.getString(5));	   
              }
           if (rs.next()) {
           	  w_dali_stazal = Integer.parseInt(rs.getString(5));	   
              }
           rs.close();
           stmt_read.close();
		} catch(Exception sqle) {
		 	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	   return true;
}
private boolean citaj_skladiste() {	      
	   return true;           	
    }
/**
 * Only tvrprom rows with oznaka 3 are accepted. Columns 3 to 7 are read by position: the name goes
 * to w_nazprom and the other four to the tvrprom_* fields. A database error falls through to
 * return false without a message in poruka.
 */
private boolean citaj_sifprom() {	      
		   try {
	           String sql = "select * from tvrprom where "
	                      + "      poduzece = " + w_poduzece 
	                      + " and  oznaka   =  3 " 
	                      + "and  sifprom  = ?"
	                         ;
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
	           ResultSet rs = stmt_read.executeQuery(); 
	           if (rs.next()) {
	        	   w_nazprom.setValue(rs.getString(3));
	        	   tvrprom_oznaka = Integer.parseInt(rs.getString(4));	        	   
	        	   tvrprom_dalicije = Integer.parseInt(rs.getString(5));
	        	   tvrprom_zalumin = Integer.parseInt(rs.getString(6));
	        	   tvrprom_vpcije = Integer.parseInt(rs.getString(7));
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
		 }  catch(Exception sqle) {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		  }        	    
		return false;
	}
	/**
	 * Fills the partner name and w_vlapart. A partner whose Napomena starts with "BL" in any
	 * letter case is refused as blocked. Padding with four spaces lets substring(0, 2) work on an
	 * empty or one-letter note, so " " never counts as blocked while "Bl…" does.
	 */
	private boolean citaj_sifpart() {	
		try {
			String sql = " select * from tpartner  "  +
		            " where sifpart  = ?" +
		            "   and poduzece = " + w_poduzece.trim() ;
	 
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_sifpart.getText().trim()));
         ResultSet rs = stmt_read.executeQuery(); 
         if (rs.next()) {
        	 w_nazpart1.setValue(rs.getString("nazpart1")); 
        	 w_vlapart = rs.getString("vlapart");
        	 String w_blokiran = Fun.myGetString(rs, "Napomena").trim() + "    ";
		   		if ( w_blokiran.substring(0, 2).toUpperCase().compareTo("BL") == 0 ) {
		   			poruka.setForeground(Color.red);	
				    poruka.setText(Fun.Convert("Blokiran partner !! " + w_blokiran));
				    w_sifpart.requestFocus(); 
				    rs.close();
			        stmt_read.close();
			        return false;
		   		}
		   		
		   		rs.close();
		        stmt_read.close();
		        return true;
         }
         poruka.setForeground(Color.red);	
	     poruka.setText(Fun.Convert("Partner ne postoji ! "));	
	     w_sifpart.requestFocus();
	     rs.close();
	     stmt_read.close();
	     return false;
		} catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return false;
		}
	}
	
	/**
	 * Accepts the obracpp code only if tvrplac has it for this company, and shows its name. A
	 * missing code writes the same message to both poruka and the name field.
	 */
	private boolean citaj_obracpp() {	      
		   try {
		     String sql = " select sifplac, "     
                    + "        nazplac   " 			          
                    + "    from tvrplac " 
                    + "  where poduzece = " + w_poduzece.trim() 
                    + "   and sifplac = ?"
                    + " order by 1,2"
                      ;
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
	        ResultSet rs = stmt_read.executeQuery(); 
	        System.out.println(sql);
	        if (rs.next()) {
	        	w_nazobracpp.setValue(rs.getString("nazplac"));	
	        	rs.close();
                stmt_read.close();
		        return true;
	        } else {
	        	poruka.setForeground(Color.red);
	        	poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
	        	w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");
	        	w_obracpp.requestFocus();
	        	rs.close();
                stmt_read.close();
		        return false;
	        }
		  } catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		  }	
	}
	private boolean citaj_ugovor() {	 
		return true;
	}
	/**
	 * Returns true when the row's article exists for this company and is not listed in
	 * w_ne_zapisnik. Only then does insert_all create or change a tpromc_prep record.
	 */
	private boolean citaj_dali_zap() {	      
		  try {
		       String pom_art = jt.getValueAt(w_y, 2).toString();		   
               String sql = "select     sifart " +  
                         " from tartikli "  +
		                 " where poduzece = " + w_poduzece.trim()  +
		                 "   and sifart  = " + pom_art +
		                 "   and sifart  not in ( " + w_ne_zapisnik + " )" 
                         ;
                
               Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql); 
               if (rs.next()) {
	               rs.close();
	               stmt_read.close();
                   return true;
               } else {
 	               rs.close();
	               stmt_read.close();
	               return false;
               }
 		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}           
		
	}
    /**
     * Shows the error from a failed save in a dialog owned by this frame.
     */
    private void Greska(String errmsg) {
        Fun.ErrDialog(f1, errmsg);
    }
    /**
     * Re-reads the just-inserted row and sets temp_art to its article, which ins_stavku_zapisnika
     * needs. It then continues with the tpromc_prep record whose number the row already had, or
     * with 0 if it had none. If the row cannot be found, the save fails and insert_all rolls it
     * back.
     */
    private boolean dodaj_zapisnik() {	      
		   try {
                String sql = "select *   "
                          +"          from tizdsta_mp   "
	                      +" where poduzece  = " + w_poduzece 
	                      +" and    sifskla    = " + w_trgovina 
	                      +" and    godizd    = " + w_godina
	                      +" and    brojizd    = " + insert_brojizd
	                      +" and    brstaiz  = " + jt.getValueAt(w_y, 0).toString();
                      
                 System.out.println("zapisnik stavku izdatnice-"+sql);
                 Statement stmt_read = con.createStatement();
                 ResultSet rs = stmt_read.executeQuery(sql); 
                 temp_art = jt.getValueAt(w_y, 2).toString();
                 if (rs.next()) {	  
                  			int pom = zap_redni;
                            System.out.println("menjam-"+pom);
                            if (pom == 0) {
                            	insert_zapisnik = 0;	                			
                            } else {
                            	insert_zapisnik = pom;
                            }
                            if (dodaj_stavku_zapisnika() == false) {
                            	return false;
                            }
	               } else {
	            	   poruka.setForeground(Color.red);	
	    			   poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));		
	    	           return false;   
	               }
                 rs.close();
                 stmt_read.close();
                 return true;
 		   } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		 }
	}	
	/**
	 * Articles with ambalaza "U" or "A" never get a tpromc_prep record. Otherwise the record named
	 * by insert_zapisnik decides the path: an unprocessed one (status 0) is updated, a processed
	 * one (status > 0) is replaced and reversed, and a missing one is created only when the price
	 * differs.
	 */
	private boolean dodaj_stavku_zapisnika() {	  
	   if  (tartikli_ambalaza.trim().compareTo("U") == 0)            
       {
	   		return true;
       }
	   if  (tartikli_ambalaza.trim().compareTo("A") == 0)            
       {
	   		return true;
       }

		   System.out.println("ambalaza->" + tartikli_ambalaza);
		   
		   try {
			    String sql = "select                 "
				                 +"    poduzece  "
				                 +" ,       siftrg    "
				                 +" ,       godina    "
				                 +" ,       redni     "
				                 +" ,       status    "
				                 +" ,       sifart    "
				                 +" ,       datum     "
				                 +" ,       sifpor    "
				                 +" ,       bropri1   "
				                 +" ,       brstapri1 "
				                 +" ,       bropri2   "
				                 +" ,       brstapri2 "
				                 +" ,       kolinv    "
				                 +" ,       stcije    "
				                 +" ,       novcije   "
				                 +"       from tpromc_prep  "
					      		 + "   where poduzece  = " + w_poduzece 
	                             + "   and siftrg    = " + w_trgovina
                                 + "   and godina    = " + w_godina
	                             + "   and redni     = " + insert_zapisnik
	                             ;
			    System.out.println("dodaj stavku zapisnika->"+sql);
			    Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql); 
                if (rs.next()) {	            	
                   int w_status = rs.getInt("status"); 
                   // an already processed record gets a new record plus a reversing one
                   if (w_status > 0) {	
                	   // The link update must run before the second citaj_broj_zap, because that
                	   // call overwrites insert_zapisnik. The row therefore points to the new
                	   // record and not to the reversing one. Two consecutive 505 numbers are
                	   // used.
                	   if ( citaj_broj_zap() == false) {
                		  return false;
                	   } 
                	   if ( update_broj_zap() == false ) {
                		  return false;
                	   } 
                	   if ( ins_stavku_zapisnika1(rs) == false) {
                		   return false;
                	   }
                	   if ( update_stavka_primke_zap() == false) {
                		   return false;
                	   }
                	   if ( citaj_broj_zap() == false) {
                		  return false;
                	   } 
                	   if ( update_broj_zap() == false ) {
                		  return false;
                	   } 
                	   if ( ins_stavku_zapisnika_old(rs) == false ) {
                		   return false;
                	   }
                   } else {
                	   if (upd_stavku_zapisnika() == false) {
                		   return false;
                	   }
                   }
                } else {
                	
                	// A new record is written only when the price actually charged differs from
                	// the tcijene price. For example, a price of 10.00 with a 0 % discount makes
                	// nothing, while 5 % gives 9.50 and creates a record.
                	if ( zap_cijena1 != zap1_cijena1 ) {
                	    if ( citaj_broj_zap() == false ) {
             		      return false;
                        } 
                	    if ( update_broj_zap() == false ) {
             		      return false;
                        } 
                	    if (ins_stavku_zapisnika() == false) {
                		   return false;
                	    }
                	    if ( update_stavka_primke_zap() == false) {
                		   return false;
                	    }
                	  }
                }
	            rs.close();
	        	stmt_read.close();
	            return true;
	 	   } catch(Exception sqle) {
		    	sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			   return false;
		   }  
	   }  
    /**
     * Copies the processed record's keys, sifpor and tcijene links under the new number, with
     * status 0, the row's current quantity and the discounted price. The stored datum text is
     * split by position as yyyy-MM-dd.
     */
    private boolean ins_stavku_zapisnika1(ResultSet rs) {	
	    try {
         PreparedStatement stmt = con.prepareStatement(
                 "insert into tpromc_prep ("
                 + "      poduzece  "
                 + " ,       siftrg    "
                 + " ,       godina    "
                 + " ,       redni     "
                 + " ,       status    "
                 + " ,       sifart    "
                 + " ,       datum     "
                 + " ,       sifpor    "
                 + " ,       bropri1   "
                 + " ,       brstapri1 "
                 + " ,       bropri2   "
                 + " ,       brstapri2 "
                 + " ,       kolinv    "
                 + " ,       stcije    "
                 + " ,       novcije   "
                 + " ,       komentar    "
                 + ")"
                 + "  values " 
                 + "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
                 ) ;	        	

            stmt.setInt(1,rs.getInt("poduzece"));
            stmt.setInt(2,rs.getInt("siftrg"));
            stmt.setInt(3,rs.getInt("godina"));
            stmt.setInt(4,insert_zapisnik); 
            stmt.setInt(5,0);  
            stmt.setInt(6,rs.getInt("sifart"));                           	  
            try {
                ddd = rs.getString("datum");	
                    dyear = ddd.substring(0,4);  
                    dmonth = ddd.substring(5,7); 
                    dday = ddd.substring(8);   
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }	  
            stmt.setInt(8,rs.getInt("sifpor"));
 	        stmt.setInt(9,rs.getInt("bropri1")); 
 	        stmt.setInt(10,rs.getInt("brstapri1")); 
   	        stmt.setInt(11,rs.getInt("bropri2")); 
	        stmt.setInt(12,rs.getInt("brstapri2")); 
	        stmt.setDouble(13,zap_kolicina);
	        stmt.setDouble(14,rs.getDouble("stcije"));
	        stmt.setDouble(15,zap1_cijena1);
	        stmt.setString(16,insert_brojizd+"/racun MP"); 
	        stmt.executeUpdate();
			stmt.close();
		    return true;  
		    } catch(Exception sqle) {
		    	sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		    }  
	}  
    /**
     * Writes the counter-entry for the processed record. It uses the same keys, the old quantity
     * negated and the old novcije, so a kolinv of 4 is balanced by −4. The comment text adds a
     * suffix to mark it.
     */
    private boolean ins_stavku_zapisnika_old(ResultSet rs) {	
	    try {
         PreparedStatement stmt = con.prepareStatement(
                 "insert into tpromc_prep ("
                 + "      poduzece  "
                 + " ,       siftrg    "
                 + " ,       godina    "
                 + " ,       redni     "
                 + " ,       status    "
                 + " ,       sifart    "
                 + " ,       datum     "
                 + " ,       sifpor    "
                 + " ,       bropri1   "
                 + " ,       brstapri1 "
                 + " ,       bropri2   "
                 + " ,       brstapri2 "
                 + " ,       kolinv    "
                 + " ,       stcije    "
                 + " ,       novcije   "
                 + " ,       komentar    "
                 + ")"
                 + "  values " 
                 + "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
                 ) ;	        	

            stmt.setInt(1,rs.getInt("poduzece"));
            stmt.setInt(2,rs.getInt("siftrg"));
            stmt.setInt(3,rs.getInt("godina"));
            stmt.setInt(4,insert_zapisnik); 
            stmt.setInt(5,0);  
            stmt.setInt(6,rs.getInt("sifart"));                           	  
            try {
                ddd = rs.getString("datum");	
                    dyear = ddd.substring(0,4);  
                    dmonth = ddd.substring(5,7); 
                    dday = ddd.substring(8);   
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }	  
            stmt.setInt(8,rs.getInt("sifpor"));
 	        stmt.setInt(9,rs.getInt("bropri1")); 
 	        stmt.setInt(10,rs.getInt("brstapri1")); 
   	        stmt.setInt(11,rs.getInt("bropri2")); 
	        stmt.setInt(12,rs.getInt("brstapri2")); 
	        stmt.setDouble(13,(rs.getDouble("kolinv")* -1));
	        stmt.setDouble(14,rs.getDouble("stcije"));
	        stmt.setDouble(15,rs.getDouble("novcije"));
	        stmt.setString(16,insert_brojizd+"/racun MP" + " - ispravak"); 
	        stmt.executeUpdate();
			stmt.close();
		    return true;  
		    } catch(Exception sqle) {
		    	sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		    }  
	}  
/**
 * Builds a new record from the current row: the tcijene price and its bropri and brstapri, the row
 * number as brstapri2, and the discounted price as novcije. A sifpor of 0 is refused, which fails
 * the whole save.
 */
private boolean ins_stavku_zapisnika() {	
	    try {
        PreparedStatement stmt = con.prepareStatement(
                "insert into tpromc_prep ("
                + "      poduzece  "
                + " ,       siftrg    "
                + " ,       godina    "
                + " ,       redni     "
                + " ,       status    "
                + " ,       sifart    "
                + " ,       datum     "
                + " ,       sifpor    "
                + " ,       bropri1   "
                + " ,       brstapri1 "
                + " ,       bropri2   "
                + " ,       brstapri2 "
                + " ,       kolinv    "
                + " ,       stcije    "
                + " ,       novcije   "
                + " ,      komentar    "
                + ")"
                + "  values " 
                + "     ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )"
                ) ;	        	
	        
            stmt.setInt(1,Integer.parseInt(w_poduzece)); 
            stmt.setInt(2,Integer.parseInt(w_trgovina)); 
            stmt.setInt(3,Integer.parseInt(w_godina)); 
            stmt.setInt(4,insert_zapisnik); 
            stmt.setInt(5,0);  
            stmt.setInt(6,Integer.parseInt(temp_art));                           	  
            try {
                ddd = w_datizd.getText();	
                    dday = ddd.substring(0,2);   
                    dmonth = ddd.substring(3,5); 
                    dyear = ddd.substring(6); 
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(7, java.sql.Date.valueOf(novi_datum)); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }	  
            if (tartikli_sifpor == 0) {
            	poruka.setForeground(Color.red);	
	    	    poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));
	            return false;
            }
            stmt.setInt(8,tartikli_sifpor);
 	        stmt.setInt(9,zap_primka); 
 	        stmt.setInt(10,zap_stavka); 
  	        stmt.setInt(11,zap1_primka); 
    	    stmt.setInt(12,zap1_stavka); 
	        stmt.setDouble(13,zap_kolicina);
	        stmt.setDouble(14,zap_cijena1);
	        stmt.setDouble(15,zap1_cijena1);
	        stmt.setString(16,insert_brojizd+"/racun MP"); 
	        System.out.println(stmt.toString());
	        stmt.executeUpdate();
			stmt.close();
		    return true;  
		    } catch(Exception sqle) {
		    	sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		    }  
	}  
/**
 * Changes only the quantity and discounted price of an unprocessed record in place, keeping its
 * number, so the row's zapisnik link stays valid.
 */
private boolean upd_stavku_zapisnika() {	
    try {
    	 PreparedStatement stmt = con.prepareStatement(
                 " update tpromc_prep set "             
                 + "          kolinv = ?  "
                 + " ,        novcije = ?   "
	             + " where poduzece  = " + w_poduzece 
	             + "   and siftrg    = " + w_trgovina
                 + "   and godina    = " + w_godina
	             + "   and redni     = " + insert_zapisnik
                 ) ;	        	
 		stmt.setDouble(1,zap_kolicina);
	    stmt.setDouble(2,zap1_cijena1);
 	    System.out.println(stmt.toString());
		stmt.executeUpdate();
		stmt.close();
		return true;  
	    } catch(Exception sqle) {
	    	sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	    }  
}  
/**
 * Stores insert_zapisnik in the zapisnik column of row w_y. A later re-save reads it back through
 * ctrl_stavku_izdatnice.
 */
private boolean update_stavka_primke_zap() {	
    try {
    	 PreparedStatement stmt = con.prepareStatement(
                 "update tizdsta_mp "
                 + "        set zapisnik  = ?  "
                 + "     where poduzece  = " + w_poduzece 
                 + "       and sifskla   = " + w_trgovina 
	             + "       and godizd    = " + w_godina
                 + "       and brojizd   = " + insert_brojizd
                 + "       and brstaiz   = " + jt.getValueAt(w_y, 0).toString()
                     ) ;		
         stmt.setInt(1,insert_zapisnik); 
		 System.out.println("=======>>>" + stmt.toString());
		 stmt.executeUpdate();
		 stmt.close();
		return true;    
	    } catch(Exception sqle) {
	    	sqle.printStackTrace();
   	        System.out.println(sqle.getMessage());
	        return false;
	    }  
}  
	/**
	 * Reads the next free number for sifdok 505 for this company, year and oj = w_trgovina into
	 * insert_zapisnik. Without that tbroj row, the save fails.
	 */
	private boolean citaj_broj_zap() {	      
	   try {
           String sql = "select broj "
        		     + "         from tbroj "
                     + "       where poduzece  = " + w_poduzece
                     + "   and godina    = " + w_godina
                     + "   and oj        = " + w_trgovina
                     + "   and sifdok    =  505 " 
                     ;
           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql); 
           if (rs.next()) {
              insert_zapisnik = Integer.parseInt(rs.getString(1));
              System.out.println("broj zapisnika = " + insert_zapisnik);
              rs.close();
              stmt_read.close();
              return true;
           } else {
        	   poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));
               rs.close();
               stmt_read.close();
               return false;
           }
	   } catch(Exception sqle) {
		 	sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
	   }           
	
}
/**
 * Moves the 505 counter on by one inside the same transaction, so a rollback returns the number.
 */
private boolean update_broj_zap() {	
try {
	PreparedStatement stmt = con.prepareStatement(
             "update tbroj "
             + "        set broj = ? "
             + "     where poduzece  = " + w_poduzece
             + "       and godina    = " + w_godina
             + "       and oj        = " + w_trgovina
             + "       and sifdok    =  505 "
             );
	stmt.setInt(1, (insert_zapisnik+1));
	stmt.executeUpdate();
} catch(Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
}
return true;
}
/**
 * Applies the row's change to the tzalihe_mp row of this shop, year and article. It updates the
 * row if one exists and inserts it otherwise, starting from zero amounts.
 */
private boolean dodaj_zalihe() {	                            
	   try {
               String sql = "select kolzal "	  +
               " ,             vrizal "	  + 
               " ,             kolizl "	  +
               " ,             vriizl "	  +
	      
               "    from tzalihe_mp "  +
		       " where  poduzece  = "  + w_poduzece  +	        	    
	           " and    siftrg    = "  + w_trgovina  +
               " and    godzal    = "  + w_godina    +
		       " and    sifart    = "  + jt.getValueAt(w_y, 2).toString().trim() 
                     ;
				
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql); 
				tzalihe_kolzal = 0;
				tzalihe_vrizal = 0;
				tzalihe_kolizl = 0;
				tzalihe_vriizl = 0;
				
				if (rs.next()) {
				   tzalihe_kolzal = Double.parseDouble(rs.getString(1));
				   tzalihe_vrizal = Double.parseDouble(rs.getString(2));
				   tzalihe_kolizl = Double.parseDouble(rs.getString(3));
				   tzalihe_vriizl = Double.parseDouble(rs.getString(4));

				   if ( upd_zalihe() == false ) {
					  return false;
				   } 
				} else {
					   if ( ins_zalihe() == false ) {
						  return false;
					   }				   
				}   
                rs.close();
		        stmt_read.close();
		        return true;   			
		 } catch(Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
		 }           	  		  		
}
/**
 * Inserts a tzalihe_mp row positionally. The 16 values must follow the table's column order, and
 * the new row carries only this row's deltas.
 */
private boolean ins_zalihe() {	

          try {
             PreparedStatement stmt = con.prepareStatement(
                            "insert into tzalihe_mp values"
                          + " ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                     ) ;	        	
             stmt.setInt(1,Integer.parseInt(w_poduzece)); 
             stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim())); 
             stmt.setInt(3,Integer.parseInt(w_trgovina)); 
             stmt.setInt(4,Integer.parseInt(w_godina));  
             try {
                ddd = w_datizd.getText();	
                    dday = ddd.substring(0,2);   
                    dmonth = ddd.substring(3,5); 
                    dyear = ddd.substring(6); 
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(5, null); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }				 
	        stmt.setInt(6,0);
   	        stmt.setInt(7,0); 
	        // kolzal falls and kolizl rises by the change in quantity. For example, with kolzal
	        // 100 and kolizl 50, re-saving a row from 3 to 2 gives kolzal 101 and kolizl 49.
	        stmt.setDouble(8,tzalihe_kolzal + old_kolicina - new_kolicina);
	        stmt.setDouble(9,tzalihe_vrizal + old_mpcije - new_mpcije);
	        stmt.setDouble(10,0);
	        stmt.setDouble(11,0);
	        stmt.setDouble(12,tzalihe_kolizl - old_kolicina + new_kolicina);
	        stmt.setDouble(13,tzalihe_vriizl - old_mpcije + new_mpcije);
   	        stmt.setInt(14,0); 
    		try {
                ddd = w_datizd.getText();	
                    dday = ddd.substring(0,2);   
                    dmonth = ddd.substring(3,5); 
                    dyear = ddd.substring(6); 
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(15, null); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }
    		
    		try {
                ddd = w_datizd.getText();	
                    dday = ddd.substring(0,2);   
                    dmonth = ddd.substring(3,5); 
                    dyear = ddd.substring(6); 
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(16, java.sql.Date.valueOf(novi_datum)); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }
	    	 stmt.executeUpdate();
		     stmt.close();
		     return true;
		  } catch(Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }  			        
      }
/**
 * Rewrites the four quantity and amount columns with the deltas of this save and sets zadizlaz to
 * the document date.
 */
private boolean upd_zalihe() {	

				          
           try {
     	     PreparedStatement stmt = con.prepareStatement(
                     " update tzalihe_mp set "             
                          +" kolzal = ?, "
                     + "     vrizal = ?, "
                     + "     kolizl = ?, "
                     + "     vriizl = ?,  "
                     + "     zadizlaz = ?  "
                     + "  where poduzece  = " + w_poduzece 
                     + "   and siftrg    = " + w_trgovina
                     + "   and godzal    = " + w_godina
                     + "   and sifart    = " + jt.getValueAt(w_y, 2).toString().trim() 
                      ) ;	        		

	        stmt.setDouble(1,tzalihe_kolzal + old_kolicina - new_kolicina);
	        stmt.setDouble(2,tzalihe_vrizal + old_mpcije - new_mpcije);
	        stmt.setDouble(3,tzalihe_kolizl - old_kolicina + new_kolicina);
	        stmt.setDouble(4,tzalihe_vriizl - old_mpcije + new_mpcije);
    		try {
                ddd = w_datizd.getText();	
                    dday = ddd.substring(0,2);   
                    dmonth = ddd.substring(3,5); 
                    dyear = ddd.substring(6); 
                    novi_datum = dyear + "-" + dmonth + "-" + dday;
                    stmt.setDate(5, java.sql.Date.valueOf(novi_datum)); 
                 } catch(Exception sqlf) {
                    System.out.println(sqlf);                  
                 }

	    	stmt.executeUpdate();
		    stmt.close();
		    return true;
		  } catch(Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
		  }  
      }
// flag 0 only warns about insufficient stock, any other flag refuses the entry
private boolean ctrl_zalihe(int flag) {	
	// A zero quantity is refused in every mode unless the w_dali_knjiz setting is non-zero.
	if ( temp_kolicina == 0 && w_dali_knjiz == 0 ) {
		poruka.setText(Fun.Convert("Količina ne može biti 0 !!"));
		poruka.setForeground(Color.red);	
		Fun.ErrSound();
		return false;
	} 
	// Only articles with ambalaza "R" (trimmed, any letter case) are checked against tzalihe_mp.
	// All others pass at once.
	if ( tartikli_ambalaza.trim().toUpperCase().compareTo("R") != 0 ) {
	  return true;	
	}
	
   	
	try {
	       String sql = "select kolzal "	  +
	       " ,             vrizal "	  + 
	       " ,             kolizl "	  +
	       " ,             vriizl "	  +
	      
	       "    from tzalihe_mp "  +
	       " where  poduzece  = "  + w_poduzece  +	        	    
           " and    siftrg    = "  + w_trgovina  +
	       " and    godzal    = "  + w_godina    +
           " and    sifart    = "  + jt.getValueAt(w_y, 2).toString().trim() 
	           ;	
	                
	        Statement stmt_read = con.createStatement();
	        ResultSet rs = stmt_read.executeQuery(sql); 
	        tzalihe_kolzal = 0;
	        tzalihe_vrizal = 0;
	        tzalihe_kolizl = 0;
	        tzalihe_vriizl = 0;
	        if (rs.next()) {
		      tzalihe_kolzal = Double.parseDouble(rs.getString(1));
		      tzalihe_vrizal = Double.parseDouble(rs.getString(2));
		      tzalihe_kolizl = Double.parseDouble(rs.getString(3));
		      tzalihe_vriizl = Double.parseDouble(rs.getString(4));
		      rs.close();
		      stmt_read.close();
		      // With w_dali_stazal at 1, the current kolzal and the result after this quantity are
		      // always shown. The text is red when the result is negative and green otherwise, but
		      // showing it does not block anything.
		      if ( w_dali_stazal == 1) {
		            poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
					       + "  Nova količina = " + Fun.round(tzalihe_kolzal 
						   - temp_kolicina, 3)));
		            if ( (tzalihe_kolzal - temp_kolicina) < 0 ) {
		            	poruka.setForeground(Color.red);	
		            } else {
		            	poruka.setForeground(Color.green.darker());
		            }	       	
			   }
		      // Enforcement applies only when the sifprom has tvrprom_zalumin 1. For example, with
		      // kolzal 5 and a quantity of 8 the result is −3: the lenient flag 0 only warns,
		      // while any other flag refuses.
		      if (tvrprom_zalumin == 1 ){		    
			      if ( (tzalihe_kolzal - temp_kolicina) < 0 ) {
			    	  poruka.setText(Fun.Convert("Količina na zalihi = " + tzalihe_kolzal
					        + "  Nova količina = " + (tzalihe_kolzal - temp_kolicina)));
			    	  poruka.setForeground(Color.red);	
			    	  Fun.ErrSound();
			    	  if ( flag == 0 ) {
					  return true;
  			    	  } else {
  					  return false;  
  			    	  }	
				  }	   
			  }	   
		      return true;
		   } else {
		    	poruka.setForeground(Color.red);	
				poruka.setText(Fun.Convert("Artikla " + jt.getValueAt(w_y, 2).toString().trim() + " ne postoji u zalihama !!!"));	
				Fun.ErrSound();
				rs.close();
			    stmt_read.close();
			    // An article with no tzalihe_mp row is refused only when tvrprom_zalumin is 1 and
			    // the flag is non-zero. Otherwise the message is a warning.
			    if (tvrprom_zalumin != 1) {
			     	return true;	
			     } else {
				   if ( flag != 0) {
					 return false;  
				   } else {
					 return true;
				   }		   
				 }
	   }
   } catch(Exception sqle) {
	 	sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
	 
}

/**
 * Formats a Double cell with the given DecimalFormat and keeps the row highlight inherited from
 * ColorCellRenderer. A null value shows as empty.
 */
class DecimalRenderer extends ColorCellRenderer {
    DecimalFormat formatter;  
    
    DecimalRenderer(String pattern) {
        this(new DecimalFormat(pattern));
    }
    
    DecimalRenderer(DecimalFormat formatter) {
        this.formatter = formatter;
        setHorizontalAlignment(RIGHT);
    }       

    public void setValue(Object value) {        
        setText(value == null ? "" : formatter.format(
		          ((Double)value).doubleValue()));
    }

} 
// highlights the current row
class ColorCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(
			JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

	Component pt = 
	    super.getTableCellRendererComponent(table, 
                                          value,
                                          isSelected,
                                          hasFocus,
				          		      row, column);    

     // The highlighted row is the static tekuci_red, not JTable's selection, because selection is
     // switched off on this grid.
     if ( tekuci_red == row ) {
       setForeground(table.getSelectionForeground());
       setBackground(table.getSelectionBackground());
	 } else {
       setForeground(table.getForeground());
       setBackground(table.getBackground());
	 }	
		
	// The focused cell gets a near-white background, which overrides the row highlight for that
	// one cell.
	if ( hasFocus ) {
       setBackground(new Color(251,251,251));		    
	}
	
    return pt;
     }
}	 
/**
 * Resolves the same two lookups as read_art_1 but writes nothing into the grid. It refreshes
 * tartikli_pet, tartikli_ambalaza, the zap_* fields and the kalk_* fields for the Kalk button.
 * Non-numeric text makes parseLong throw, and the method returns false.
 */
private boolean read_art_calc(String s) {	      
		System.out.println("Artikal artikal");		
			  try {
					String sql = "select t1.sifart "
                         + " ,    t1.nazart "
			             + " ,    t1.ambalaza"
			             + " ,    t1.jmjere  "
                         + " ,    t1.pet    "                  
	                     + "    from tartikli t1 "
                         + "   where "
			             + "          t1.sifart    = ?" 
	                     + " and     t1.poduzece  = " + w_poduzece
	                     ;
					System.out.println(sql);						
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, Long.parseLong(s.trim()));
					ResultSet rs = stmt_read.executeQuery(); 
					if (rs.next()) {
					    tartikli_pet = rs.getDouble("pet");
					    tartikli_ambalaza  = rs.getString("ambalaza");       
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
						stmt_read.close();
						return false;
					}
					stmt_read.close();
					
			     } catch(Exception sqle) {
			 	   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
				   return false;
				 }
		 		 
			 try {
					zap_cijena1  =0;
					zap_primka = 0;
					zap_stavka = 0;
				
					String sql =  "select cijena1           "
				              + " ,       bropri   "
				              + " ,       datpri   "
					      + " ,        brstapri    "
					      + "    from tcijene   "
					      + "   where "
				              + "         sifart    = ?" 
					      + " and    poduzece  = " + w_poduzece
					      + " and    siftrg    = ?"
				              ;
					System.out.println(sql);						
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setLong(1, Long.parseLong(s.trim()));
					stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
					ResultSet rs = stmt_read.executeQuery(); 
					if (rs.next()) {
						kalk_sifart    = s.trim();
					    kalk_bropri    = rs.getString("bropri");
					    kalk_brstapri  = rs.getString("brstapri");
					    kalk_datpri    = rs.getString("datpri");
					    zap_cijena1  = rs.getDouble("cijena1");
						zap_primka = rs.getInt("bropri");
						zap_stavka = rs.getInt("brstapri");
					}
					else {
					   		    zap_cijena1  = 0;
								zap_primka = 0;
								zap_stavka = 0;
	  			    }
					stmt_read.close();
					
		    } catch(Exception sqle) {
			 	sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			} 
        	
		return true;
	}
	/**
	 * An entry point called by the parent screen with itself as prnt; it is not the JVM's main
	 * signature. Constructor failures are only printed, and no window is shown.
	 */
	public static void main(String args[],Mp41p01 prnt) {
		try {
			Mp41p01_1 tf = new Mp41p01_1(args,prnt);
			tf.setVisible(true);
		}
		catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}       
}

/*
 * Builds and edits a list (header in t_tliste_gla, rows in t_tliste_sta) for one shop in a Swing
 * form. A new list is created by importing an e-invoice through ERacun; in ispravak mode an
 * existing list is reopened for correction. The constructor reads configuration and launch
 * arguments and lays out the form, then hands over to either import_xml or citaj_podatke. Article
 * input runs through ctrl_art, which fills the shared tartikli_* fields; kalkuliraj derives
 * amounts from those fields and the price inputs. The OK button saves one row through ins_data in
 * a transaction, and the two primka buttons pass the list on to Mp60p04_eMP or Mp60p04_eVP.
 */
package hr.obradex.mpvp.mp60p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.artikli.artikli_button;
import hr.obradex.button.delete.brisi2_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa1_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.dok.do01p01.Do01p01_5;
import hr.obradex.mpvp.mp21p01.Mp21p01_101;
import hr.obradex.mpvp.mp60p04.Mp60p04_eMP;
import hr.obradex.mpvp.mp60p04.Mp60p04_eVP;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.TartikliCIJE_ZAL_ComboC;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * All list state lives in fields that the listeners and helpers read and overwrite in place, and
 * almost nothing is passed as an argument. The order of calls therefore decides which article, row
 * number and amounts a write uses. For example, ctrl_all must run the article lookup before
 * ins_data reads tartikli_sifart.
 */
public class Mp60p02_e3 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	// Putanje
	public String w_prghelp = "Mp60p02_3e";
	public String helpDirectory = "";
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	/**
	 * Folder in which import_xml creates a temporary dok*.pdf copy when Do01p01_5.dali_ftp reports
	 * that the document has to be fetched first.
	 */
	public String pdfDirectory = "";
	// Veza do baze
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";
	/**
	 * Shared connection. Most readers reassign it from IniXml.getConnection() just before use. The
	 * import helpers (dodaj_artikal, ins_barcode, ins_dobart, the tbroj counter methods,
	 * nadji_sifpor, citaj_stopu_poreza) use whatever it holds at that moment. Inside import_xml,
	 * that is the connection whose auto-commit was switched off there.
	 */
	public Connection con;
	// Parametri
	public String p_poduzece   = "0";
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0";
	public String p_godina     = "0";
	public String p_status     = "0";
	public String p_operater   = "";
	/**
	 * Stock switch from check 6 of Mp25p01_art. It is passed to the article combo when the combo
	 * is created.
	 */
	public int   w_dali_sa_zalihama0 = 0;
	public int   w_dali_cije_dob = 0;
	public int   w_dali_kol_doc = 0;
	/**
	 * Decides what import_xml does with an invoice line that matches no article. A value of 1
	 * creates a new article for it; 0 books it under default_artikal. The value comes from
	 * args[14], or from a yes/no question when that argument is missing.
	 */
	public int   w_dali_dodati_art = 0;
	/**
	 * Margin read from config key E_RACUN_MARZA. ins_stavka writes it as marza on every row it
	 * inserts. It stays 0 when the key is missing or not a number.
	 */
	public double   w_default_marza = 0;
	/**
	 * oj value of document type 100 in tvrdokum. When it is 1, the article-number counter in tbroj
	 * is kept per shop, and donesi_slijedeci and ins_slijedeci add an oj filter to their counter
	 * SQL.
	 */
	public int   w_dali_100 = 0;
	// Podaci artikla
	public String temp_art = "";
	/**
	 * Article data loaded by read_art_1 or read_art_1_1. ins_data copies the code and name into
	 * the grid and then clears these fields for the next row.
	 */
	public int    tartikli_sifart = 0;
	public String tartikli_nazart = "";
	public String tartikli_ambalaza = "";
	public int    tartikli_sifrogr = 0;
	public int    tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;
	/**
	 * VAT rate in percent for tartikli_sifpor, loaded by citaj_stopu_poreza. kalkuliraj adds it on
	 * top of the amount after discount and margin.
	 */
	public double tartikli_stopapor = 0;
	public double tartikli_sadrjm   = 0;
	public double tartikli_pakoart  = 0;
	/**
	 * Quantities from tzalihe_mp for this shop and year: sales over the XDANA and XDANA2 day
	 * windows, and stock on hand. They are shown in the info panel.
	 */
	public double tartikli_izlaz7  = 0;
	public double tartikli_izlaz15  = 0;
	public double tartikli_stazal  = 0;
	public double tartikli_mpcije   = 0;
	public double tartikli_vpcije   = 0;
	public double tartikli_nabcije   = 0;
	public double tartikli_fakcije   = 0;
	// Zag Stavka
	public int    p_brodok       = 0;
	/**
	 * List type from args[7]. Any nonzero value locks the type field and its combo.
	 */
	public int    p_tip_liste    = 0;
	public int    p_sifpart      = 0;
	/**
	 * Price type of the chosen list type, read by citaj_tip_liste from t_tip_liste.tipcije.
	 */
	public int    p_tip_cijene   = 0;
	public int    w_stavka      =0;
	public int    wmjezad      =0;
	public String p_datumk    = "";
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * Trimmed args[9]. update_status_dokumenta matches it against trim(path) in tdocarh to record
	 * the new list number on the archived document.
	 */
	public String dokument ="";
	//
	public static JComponent p_artikal;
	//
	JLabel l1_sifart, l1_nazart, poruka, linija, linija1;
	public String werrmsg = "";
	public JFormattedTextField w_tipliste;
	final JDateChooser w_datum;
	public JFormattedTextField w_broj_liste;
	JTextArea w_komentar_gla;
	public JFormattedTextField w_status;
	public JFormattedTextField  w_sifpart;
	public T_tipliste_Combo Ctipliste; 
	public Tpartner_Combo Csifpart; 
	public TartikliCIJE_ZAL_ComboC Csifart; 
	public JFormattedTextField  w_redbr;
	public JFormattedTextField  w_sifart;
	public JFormattedTextField  w_barcode;
	public JFormattedTextField  w_kolicina;
	public JFormattedTextField  w_cijena;
	public JFormattedTextField  w_rabat;
	public JFormattedTextField  w_marza;
	public JFormattedTextField  w_novacij;
	public JFormattedTextField  w_iznos;
	public JFormattedTextField  w_total;
	public JFormattedTextField  w_kolicina_doc;
	public JFormattedTextField  w_vri_pdv;
	JTextArea w_komentar_art ;
	public JFormattedTextField  w_izlaz7;
	public JFormattedTextField  w_izlaz15;
	public JFormattedTextField  w_stazal;
	public JFormattedTextField  w_sadrjm;
	public JFormattedTextField  w_pakoart;
    public   JFrame frame; 
	public Tpartner_Combo Tsifart; 
    Mp60p02_2 parent;
    Mp60p02_e3 f1;
    private JTable jt;
	/**
	 * Fixed number of grid rows. Row index r always holds row number (redbr) r+1, and
	 * citaj_broj_stavke scans all of them.
	 */
	public int wbrojac = 999;
	public String w_nazart = "";
	/**
	 * Row number (redbr) used by the next write. citaj_broj_stavke sets it to the first free row;
	 * citaj_stavku sets it to the row chosen for correction. ins_data fills grid row
	 * w_broj_stavke-1.
	 */
	public int w_broj_stavke =  0;
	public int insert_primka =  0;
	/**
	 * When 0, ins_data inserts a new row. When 1 (set by citaj_stavku), ins_data updates row
	 * w_broj_stavke and then switches back to 0.
	 */
	public int w_ispravak =  0;
	/**
	 * Rounded quantity×price of the row being corrected. It is subtracted from the running total
	 * when the corrected row is saved, so the row is not counted twice. It is 0 for new rows.
	 */
	public double w_old_vrije =  0;
	/**
	 * narudzba flag of the loaded header, reset to 0 and read again in citaj_podatke.
	 */
	public int w_narudzba =  0;
	/**
	 * Set by ctrl_partner when the partner code also names one of the company's warehouses
	 * (tskladis) or shops (ttrgovin). ctrl_gla chooses which action buttons to show from these two
	 * flags.
	 */
	public boolean  w_parner_je_skladiste =  false;
	public boolean  w_parner_je_trgovina =  false;
	final JButton wok;
	/**
	 * Grid columns. Every setValueAt call depends on this order: 0 row number, 1 article code, 2
	 * name, 3 quantity (the only editable column), 4 price, 5 amount, 6 brdok, 7 kolicina_doc.
	 */
	String titles[] = {"Red.br", "Šifra" , "Naziv artikla", "Količina" , "Cijena", "Ukupno", "Primka", "Kol.Doc." };
	/**
	 * Code of the unknown article, from config key NEP_ART. Entering it enables the price field
	 * and makes a nonzero price mandatory. It stays 0 when the key is missing.
	 */
	public int nep_art = 0;
	//
	public int w_dali_sredi_kumulativ = 0;
	public int w_dali_sredi_kumulativ2 = 0;
	JButton JB_asortiman;
	JButton JB_asortiman_skla;
	JButton JB_izdatnica;
	public int w_izdatnica = 0;
	public JFormattedTextField w_sifrogr;
	//
	public  String xml_nazart = "";
	public  String xml_dobart = "";
	public  String xml_barcod = "";
	public  double xml_pdv = 0.00;
	public  double xml_rabat = 0.00;
	public  double xml_cijena = 0.00;
	public  double xml_marza = 0.00;
	public  int    xml_sifpor = 0;
	/**
	 * Code used for invoice lines that match no article when new articles are not created. In the
	 * grid such rows show "@ " plus their comment instead of the article name, and ins_data
	 * records no supplier code for them.
	 */
	public  int    default_artikal = 999999;
	/**
	 * Article group given to articles created by dodaj_artikal.
	 */
	public  int    default_sifrogr = 9999;
	/**
	 * True only while import_xml runs. It makes ins_stavka take barcode, price, comment and
	 * discount from the xml_* fields instead of the form fields.
	 */
	private boolean w_import_xml = false;
	//
	public int    w_b_primka_vp = 0;
    public int    w_b_primka_mp = 0;
    public int    w_b_ura       = 0;
   public int    w_b_dodaj_art = 0;
   public buttonBlue  JB_primka_vp;
   public buttonBlue  JB_primka_mp;
	//
	public  Mp60p02_e3(String[] args, Mp60p02_2 prnt) throws ParseException 
	{
		super.setTitle("Liste sa TERMINALA"); 
		//
		p_poduzece   = args[0];
		p_nivo       = args[1]; 
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];
		dateFormat = "dd/MM/yyyy"; 
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    try {w_b_primka_vp = Integer.parseInt(args[11]);}catch(Exception e){}
	    try {w_b_primka_mp = Integer.parseInt(args[12]);}catch(Exception e){}
	    try {w_b_ura =       Integer.parseInt(args[13]);}catch(Exception e){}
	    try {w_b_dodaj_art =       Integer.parseInt(args[14]);}catch (Exception ep)  {w_b_dodaj_art = -1;}
		//
		f1 = this;
		//
		parent = prnt;
		//
		Fun.MyDebug("----------"+args[7]);
		Fun.MyDebug("----------"+args[8]);
		Fun.MyDebug("----------"+args[9]);
		dokument = args[9].trim();
		//
		try {	p_sifpart  = Integer.parseInt(args[8].trim());} catch (Exception ep) {p_sifpart  = 0;}
		try {	p_tip_liste  = Integer.parseInt(args[7].trim());} catch (Exception ep) {p_tip_liste  = 0;}
		//
		try {
			// Loads the configuration into IniXml.opcije. Every key read below falls back to the
			// text N/A when it is missing.
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A") ;
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A") ;
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A") ;
		dbUser            = IniXml.opcije.get("dbUser", "N/A") ;
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A") ;
		// Opens the first connection from the configured driver and URL. A failure is only printed
		// and leaves con null until a later method reassigns it from IniXml.getConnection().
		try 
		{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} 
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
		}
		FunColor.Init_Desktop_Color(Integer.parseInt(p_poduzece));
		// Each config read sits in its own try block. A missing or non-numeric value therefore
		// leaves its field at the default and does not stop the form.
		try 
		{ 
			Fun.MyDebug(Fun.GetCheck(con, p_poduzece, "PDAInv", "NEP_ART")); 
			nep_art = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PDAInv", "NEP_ART").trim()); 
			} 
		catch (Exception e1) {}
		//
		try 
		{
			w_dali_sredi_kumulativ = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PDAInv", "XDANA").trim());
		} 
		catch (Exception e1) {}
		//
		try 
		{
			w_dali_sredi_kumulativ2 = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "PDAInv", "XDANA2").trim());
		} 
		catch (Exception e1) {}
		//
		try 
		{
			// Margin used by ins_stavka for every inserted row. MyDouble parses the text.
			w_default_marza = MyDouble.parseDouble(Fun.GetCheck(con, p_poduzece, "Mp60p02_3e", "E_RACUN_MARZA").trim());
		} 
		catch (Exception e1) {}
		//
		//  Kontrole
			w_dali_sa_zalihama0 = Fun.GetChk(con, p_poduzece, "Mp25p01_art", 6);
			w_dali_cije_dob = Fun.GetChk(con, p_poduzece, "Mp25p01", 18);
			w_dali_kol_doc     = Fun.GetChk(con, p_poduzece, "Mp60p02", 1);
	    setSize(800,800);
		Fun.center(this); 
		setTitle(getTitle() + " - "+ Fun.naziv_trgovine(con, p_poduzece, p_trgovina ));
		addWindowListener(new WindowAdapter() 
		{public void windowClosing(WindowEvent e) {}});
		
    		
		DecimalFormat f_tipliste  = new DecimalFormat("###0");
		w_tipliste    = new JFormattedTextField(f_tipliste);      
		JLabel    l_tipliste   = new JLabel(Fun.Convert("Tip liste"));
		w_tipliste.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_tipliste.setColumns(3); 
		// The combo is bound to w_tipliste and writes the chosen type into it. The value is set
		// right after creation because citaj_tip_liste, a few lines down, reads the field's text.
		Ctipliste = new T_tipliste_Combo(w_tipliste, 15);
		w_tipliste.setValue( new Integer (p_tip_liste));
		// A list type supplied by the caller is fixed, so both the field and the combo's editor
		// component are disabled.
		if (p_tip_liste  != 0)
		{
			w_tipliste.setEnabled(false);
			Ctipliste.getComponent(0).setEnabled(false);
		}
	    //   
		citaj_tip_liste();
	    //
		w_datum = new JDateChooser(dateFormat, "####/##/##", '_');
	    w_datum.setDate(new Date());
		JLabel    l_datum = new JLabel("Datuma");
	    l_datum.setLabelFor(w_datum);
	    w_datum.setToolTipText("Od datuma");
	    //
	    DecimalFormat f_broj_liste  = new DecimalFormat("#####0");
	    w_broj_liste    = new JFormattedTextField(f_broj_liste);      
	    w_broj_liste.setValue( new Integer (0));
		JLabel    l_broj_liste   = new JLabel(Fun.Convert("Broj liste"));
		w_broj_liste.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    w_broj_liste.setColumns(5); 
	    
	    
	    w_komentar_gla = new JTextArea(3,50);
		w_komentar_gla.setLineWrap(true);
		w_komentar_gla.setText(" " );
		// The header comment starts as args[9], the document path. import_xml later reads it back
		// as the file to fetch and parse, and citaj_podatke compares it with other lists' opis to
		// find a document that was already processed.
		w_komentar_gla.setText(args[9] );
		JScrollPane komentar_gla_pane = new JScrollPane(w_komentar_gla);
	   	JLabel    l_komentar1   = new JLabel(Fun.Convert("Komentar"));
	    komentar_gla_pane.setToolTipText(Fun.Convert("Komentar primke"));
	    
	    
	    DecimalFormat f_sifpart  = new DecimalFormat("#####0");
	    w_sifpart    = new JFormattedTextField(f_sifpart);
	    w_sifpart.setValue( new Integer (0));
		JLabel   l_sifpart   = new JLabel(Fun.Convert("Partner"));
		w_sifpart.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    w_sifpart.setColumns(5); 
	    w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
	    // The partner combo is bound to w_sifpart. The value from args[8] is set only after the
	    // combo exists, so the combo sees it.
	    Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
	    w_sifpart.setValue( new Integer (p_sifpart));
	    
	    
	    
		DecimalFormat f_redbr  = new DecimalFormat("##0");
		w_redbr    = new JFormattedTextField(f_redbr);      
		w_redbr.setValue( new Integer (0));
	   	w_redbr.setHorizontalAlignment(JFormattedTextField.RIGHT);
	    @SuppressWarnings("unused")
		JLabel    l_redbr   = new JLabel(Fun.Convert("Red.br."));
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
	    w_redbr.setColumns(3); 
	    
	    
	    // Thirty-position mask that accepts any character. The one field can then take numeric
	    // codes, character codes, barcodes and supplier codes, and ctrl_art works out which one it
	    // got.
	    MaskFormatter f_sifart = new MaskFormatter("******************************");
		w_sifart    = new JFormattedTextField(f_sifart);      
		w_sifart.setValue( new String (""));
		w_sifart.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel    l_sifart   = new JLabel(Fun.Convert("Artikal"));
		w_sifart.setToolTipText(Fun.Convert("Artikal"));
		w_sifart.setColumns(10); 
		//
		
		Csifart = new TartikliCIJE_ZAL_ComboC(w_sifart, 25, p_poduzece, p_trgovina, p_godina, w_dali_sa_zalihama0);
		//
		l1_sifart    = new JLabel(Fun.Convert("        "));
		l1_sifart.setHorizontalAlignment(JLabel.RIGHT);
		l1_nazart    = new JLabel(Fun.Convert("                              "));
		//
	    MaskFormatter f_barcode = new MaskFormatter("******************************");
		// Barcode of the current line, never shown on the form. During import it is filled only
		// when the invoice barcode parses as a positive number. ins_barcode and, outside import,
		// ins_stavka read it.
		w_barcode    = new JFormattedTextField(f_sifart);      
		w_barcode.setValue( new String (""));
		w_barcode.setHorizontalAlignment(JFormattedTextField.RIGHT);
		
		
		// Quantities use three decimals. The amount calculations round the quantity to 3 places
		// and the price to 2.
		DecimalFormat f_kolicina  = new DecimalFormat("##,###,##0.000");
		w_kolicina    = new JFormattedTextField(f_kolicina);      
		w_kolicina.setValue( new Double (0));
		w_kolicina.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel    l_kolicina   = new JLabel(Fun.Convert("Količina"));
		w_kolicina.setToolTipText(Fun.Convert("Količina"));
		w_kolicina.setColumns(7); 
		
		DecimalFormat f_cijena_dok  = new DecimalFormat("##,###,##0.000");
		// Stored as kolicina_doc and shown in grid column 7. kalkuliraj fills it with the amount
		// after discount and margin. Leaving the quantity field copies the quantity into it while
		// it still holds 0. ins_data makes it reachable by Tab again only for list types 2 and 3.
		w_kolicina_doc    = new JFormattedTextField(f_cijena_dok);      
		w_kolicina_doc.setValue( new Double (0));
		w_kolicina_doc.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_kolicina_doc   = new JLabel(Fun.Convert("Cijena"));
		w_kolicina_doc.setToolTipText(Fun.Convert("Cijena-rabat+marža "));
		w_kolicina_doc.setColumns(7);
		w_kolicina_doc.setFocusable(false);
		
		DecimalFormat f_cijena_vri  = new DecimalFormat("##,###,##0.000");
		// Amount after discount and margin with the article's VAT added, computed by kalkuliraj
		// and display-only.
		w_vri_pdv    = new JFormattedTextField(f_cijena_vri);      
		w_vri_pdv.setValue( new Double (0));
		w_vri_pdv.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_vri_pdv   = new JLabel(Fun.Convert("Cijena+PDV"));
		w_vri_pdv.setToolTipText(Fun.Convert("Cijena+PDV"));
		w_vri_pdv.setColumns(7);
		w_vri_pdv.setFocusable(false);
		
		
		
		
		
		//
		DecimalFormat f_cijena  = new DecimalFormat (",###,###,##0.00"  );  
		w_cijena    = new JFormattedTextField(f_cijena);      
		w_cijena.setValue( new Double (0));
		w_cijena.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_cijena   = new JLabel(Fun.Convert("Cijena"));
		w_cijena.setToolTipText(Fun.Convert("Cijena"));
		w_cijena.setColumns(7); 
		
		
		// Discount and margin accept either a fraction below 1 or a percentage (see kalkuliraj).
		// The discount field is skipped by Tab but can still be clicked.
		DecimalFormat f_rabat  = new DecimalFormat("###,##0.0000"  );  
		w_rabat    = new JFormattedTextField(f_rabat);      
		w_rabat.setValue( new Double (0));
		w_rabat.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_rabat   = new JLabel(Fun.Convert("Rabat %"));
		w_rabat.setToolTipText(Fun.Convert("Rabat %"));
		w_rabat.setColumns(7); 
		w_rabat.setFocusable(false);
		
		DecimalFormat f_marza  = new DecimalFormat("###,##0.0000"  );  
		w_marza    = new JFormattedTextField(f_marza);      
		w_marza.setValue( new Double (0));
		w_marza.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_marza   = new JLabel(Fun.Convert("Marža %"));
		w_marza.setToolTipText(Fun.Convert("Marža %"));
		w_marza.setColumns(7); 
		//
		
		
		
		
		
		
		
		DecimalFormat f_iznos  = new DecimalFormat (",###,###,##0.00"  );  
		w_iznos    = new JFormattedTextField(f_iznos);      
		w_iznos.setValue( new Double (0));
		w_iznos.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_iznos   = new JLabel(Fun.Convert("Iznos"));
		w_iznos.setToolTipText(Fun.Convert("Iznos"));
		w_iznos.setColumns(7); 
		w_iznos.setFocusable(false);
		
		
		@SuppressWarnings("unused")
		JLabel     l1_komentar_art    = new JLabel(Fun.Convert("komentar"));
	    w_komentar_art = new JTextArea(3,50);
	    w_komentar_art.setLineWrap(true);
		w_komentar_art.setText(" " );
		JScrollPane komentar_art_pane = new JScrollPane(w_komentar_art);
	    komentar_art_pane.setToolTipText(Fun.Convert("Komentar artikla (proizvo?a? i drugi podaci o artikli "));
	    
	       
	    
		DecimalFormat f_total  = new DecimalFormat (",###,###,##0.00"  );  
		w_total    = new JFormattedTextField(f_total);      
		w_total.setValue( new Double (0));
		w_total.setHorizontalAlignment(JFormattedTextField.RIGHT);
		@SuppressWarnings("unused")
		JLabel    l_total   = new JLabel(Fun.Convert("Ukupno"));
		w_total.setToolTipText(Fun.Convert("Ukupno"));
		w_total.setColumns(7); 
		w_total.setEnabled(false);
		
	    
	    // Hidden flag for a suspicious price. upd_stavka writes its value; ins_stavka always
	    // writes 0.
	    DecimalFormat f_novacij  = new DecimalFormat ("0"  );  
		w_novacij    = new JFormattedTextField(f_novacij);      
		w_novacij.setValue( new Integer (0));
		w_novacij.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel    l_novacij   = new JLabel("Status @");
		w_novacij.setToolTipText(Fun.Convert("Oznaka sumnjive cijene"));
		w_novacij.setColumns(2); 
		w_novacij.setVisible(false);
		l_novacij.setVisible(false);
		
		
		// One shared two-decimal format for the read-only sales and stock fields in the info
		// panel.
		DecimalFormat f_izn  = new DecimalFormat ("####,###,##0.00"  );  
		w_izlaz7    = new JFormattedTextField(f_izn);      
		w_izlaz7.setValue( new Integer (0));
		JLabel    l_izlaz7   = new JLabel(Fun.Convert("Prodaja " + w_dali_sredi_kumulativ + " dana "));
		w_izlaz7.setColumns(6); 
		w_izlaz7.setFocusable(false);
		w_izlaz7.setHorizontalAlignment(JFormattedTextField.RIGHT);
		//
		w_izlaz15    = new JFormattedTextField(f_izn);      
		w_izlaz15.setValue( new Integer (0));
		JLabel    l_izlaz15   = new JLabel(Fun.Convert("Prodaja " + w_dali_sredi_kumulativ2 + " dana "));
		w_izlaz15.setColumns(6); 
		w_izlaz15.setFocusable(false);
		w_izlaz15.setHorizontalAlignment(JFormattedTextField.RIGHT);
		//
	
		w_stazal    = new JFormattedTextField(f_izn);      
		w_stazal.setValue( new Integer (0));
		JLabel    l_stazal   = new JLabel(Fun.Convert("Na zalihi"));
		w_stazal.setColumns(6); 
		w_stazal.setFocusable(false);
		w_stazal.setHorizontalAlignment(JFormattedTextField.RIGHT);
		
		
		DecimalFormat f_kol  = new DecimalFormat ("###,##0.000"  );  
		w_sadrjm    = new JFormattedTextField(f_kol);      
		w_sadrjm.setValue( new Double (0));
		JLabel    l_sadrjm   = new JLabel(Fun.Convert("Sadr`aj jedinice mjere "));
		w_sadrjm.setColumns(6); 
		w_sadrjm.setFocusable(false);
		w_sadrjm.setHorizontalAlignment(JFormattedTextField.RIGHT);
		//
		w_pakoart   = new JFormattedTextField(f_kol);
		JLabel    l_pakoart   = new JLabel(Fun.Convert("Pakovanje artikla      "));
		w_pakoart   .setValue( new Double (0));
		w_pakoart   .setColumns(6); 
		w_pakoart   .setFocusable(false);
		w_pakoart   .setHorizontalAlignment(JFormattedTextField.RIGHT);
		//
		
		DecimalFormat f_sifrogr  = new DecimalFormat ("###0"  );  
		// Article group used by donesi_slijedeci when it looks for a new article code. Within this
		// class it is set only to 0, which selects counter-based numbering.
		w_sifrogr    = new JFormattedTextField(f_sifrogr);   
		w_sifrogr.setValue( new Integer (0));
		
		//
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		//
		linija =     new JLabel("_______________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());
		//
		linija1 =     new JLabel("_______________________________________________________________________________________________________");
		linija1.setHorizontalAlignment(JLabel.CENTER);
		linija1.setForeground(Color.black.darker());
		//
/*------------------ Listeneri-------------------------------------------------------------*/	    
		//
	    w_sifart.addFocusListener(new FocusAdapter() {
	         // Entering the article field runs the header checks first. ctrl_gla only shows a
	         // message and moves focus to the failing header field; the article field itself is
	         // not blocked.
	         public void focusGained(FocusEvent e) {ctrl_gla();} });	
		w_sifart.addFocusListener(new FocusAdapter() {
	      // Leaving a non-empty article field resolves what was typed into an article and fills
	      // the tartikli_* fields and the info panel.
	      public void focusLost(FocusEvent e)   
	      {   
	    	 if (w_sifart.getText().trim().length() > 0)       
	            ctrl_art(w_sifart.getText().trim());
	    	      
	      } });
		
		//
	    Csifart.getComponent(0).addFocusListener(new FocusAdapter() {
		      // The combo's editor component gets the same resolution as the text field, so a
		      // value picked there is looked up too.
		      public void focusLost(FocusEvent e)   
		      {   
		    	 if (w_sifart.getText().trim().length() > 0)       
		            ctrl_art(w_sifart.getText().trim());
		    	      
		      } });
	    //
	    w_kolicina.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	    	// Recomputes the plain amount when the quantity changes:
	    	// round(round(q,3)·round(p,2),2). For example, quantity 1.5 and price 4.00 give 6.00.
	    	// Parse failures are ignored and the old amount stays.
	    	try {	
	    		double p_a_k_p = MyDouble.parseDouble(w_kolicina.getText() );
	    		double p_a_k_p1 = MyDouble.parseDouble(w_cijena.getText() );
		    	double pom_calc =   Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText() ),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText() ),2), 2) ;  
		        w_iznos.setValue( new Double (pom_calc));
	    	}catch (Exception e1) {} 
	       } });
	    //
	    w_kolicina.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	    	 try {	
	    		double p_a_k   = MyDouble.parseDouble(w_kolicina.getText() );
	    		double p_a_k_d = MyDouble.parseDouble(w_kolicina_doc.getText() );
	    		// The document quantity is prefilled from the quantity only while it is still 0,
	    		// so a value typed earlier is kept.
	    		if  (p_a_k_d == 0)
	    			         {
	    						w_kolicina_doc.setValue( new Double (p_a_k) );
	    					 }
	    	 }catch (Exception e1) {} 
	    	
	    	
	    	// The article is checked again on every exit from the quantity field. If the check
	    	// fails, focus returns to the article field and the message turns red.
	    	if (! ctrl_art(w_sifart.getText().trim()))
	            { 
	    		  w_sifart.requestFocus(); 
		          poruka.setForeground(Color.red);
	             }
	      } });
	    //
	    w_kolicina_doc.addFocusListener(new FocusAdapter() 
	    {   public void focusGained(FocusEvent e) 
	    	    {
	    	    } });	
	    // Entering the price field re-checks the article and recalculates, so the VAT rate used by
	    // kalkuliraj belongs to the current article.
	    w_cijena.addFocusListener(new FocusAdapter() 
	    { public void focusGained(FocusEvent e) 
	    { 
	    	if (! ctrl_art(w_sifart.getText().trim()))
            { 
    		  w_sifart.requestFocus(); 
	          poruka.setForeground(Color.red);
             }
    	  
    	try 
		{
		   		kalkuliraj();
		} catch (Exception e1) {
		}
	    } 
	    });
	    // Leaving the price field recalculates all derived amounts from the new price.
	    w_cijena.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	    	 try 
	    	 {
			   kalkuliraj();
	    	 }catch (Exception e1){}
	    	 
	   }  });
	    //
		w_rabat.addFocusListener(new FocusAdapter() 
	    { public void focusGained(FocusEvent e)   
	      {   
	    	 // Discount and margin recalculate both on entry and on exit, so the derived fields
	    	 // follow every edit.
	    	 try {	 kalkuliraj();} catch (Exception e1) {}
	      } });
		
		w_rabat.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	    	 try {	 kalkuliraj();} catch (Exception e1) {}
	      } });
		//
		w_marza.addFocusListener(new FocusAdapter() 
	    { public void focusGained(FocusEvent e)   
	      {   
	    	 try {	 kalkuliraj();} catch (Exception e1) {}
	      } });
		
		w_marza.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	    	 try {	 kalkuliraj();} catch (Exception e1) {}
	      } });
	    //
		Object[][] stats = getFileStats();
		//
		//
		jt = new JTable(stats, titles){
		    // Only the quantity column (3) can be edited. Cell_3_Editor writes each edit straight
		    // to the database.
		    public boolean isCellEditable(int rowIndex, int mColIndex)
		    {
	          if(mColIndex == 3) 
	          {
	        	Fun.MyDebug("uuuuuuu"); 
	            return true;
	          }
			return false;
			} }; 
        //
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionBackground(new Color ( 221,  255, 242));
		// Single cells are selectable, but correction still uses getSelectedRow, so the row of the
		// selected cell is the one loaded.
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(true);
		jt.getTableHeader().setFont(pomfont);
		//
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every header gets the multi-line renderer, so long titles can wrap.
		Enumeration enumjm = jt.getColumnModel().getColumns();
		while (enumjm.hasMoreElements()) 
		{ ((TableColumn)enumjm.nextElement()).setHeaderRenderer(h_renderer); }
		//
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(90);
		jt.getColumnModel().getColumn(2).setPreferredWidth(300);
		jt.getColumnModel().getColumn(3).setPreferredWidth(90);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(100);
		jt.getColumnModel().getColumn(7).setPreferredWidth(100);
		//
		DecimalFormat kune   = new DecimalFormat("##,###,##0.00");
		DecimalFormat kune3   = new DecimalFormat("#,###,##0.000");
		//
		ColorCellRenderer right = new ColorCellRenderer();
		right.setHorizontalAlignment(JLabel.RIGHT);
		ColorCellRenderer center = new ColorCellRenderer();
		center.setHorizontalAlignment(JLabel.CENTER);
		ColorCellRenderer left = new ColorCellRenderer();
		left.setHorizontalAlignment(JLabel.LEFT);
		// Shared two-decimal renderer for columns 3, 4, 5 and 7. It shows Double values formatted
		// and anything else as plain text.
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(JLabel.RIGHT);
		//
		TableColumn c0 = jt.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		//
		TableColumn c1 = jt.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		//
		TableColumn c2 = jt.getColumnModel().getColumn(2);
		c2.setCellRenderer(left);
		//
		TableColumn c3 = jt.getColumnModel().getColumn(3);
		c3.setCellRenderer(decimal_right);
		//
		TableColumn c4 = jt.getColumnModel().getColumn(4);
		c4.setCellRenderer( decimal_right );
		//
		TableColumn c5 = jt.getColumnModel().getColumn(5);
		c5.setCellRenderer(decimal_right);
		//
		TableColumn c6 = jt.getColumnModel().getColumn(6);
		c6.setCellRenderer(left);
		//
		TableColumn c7 = jt.getColumnModel().getColumn(7);
		c7.setCellRenderer(decimal_right);
		//
		//
		c3.setCellEditor( new Cell_3_Editor());
		//
		JScrollPane jsp = new JScrollPane(jt);
		
		// All form controls go into this panel. XmFormLayout positions them by the names passed to
		// add.
		JPanel textControlsPane = new JPanel();
	/* BUTTON*/
		//
		wok    = new ok_button();
		wok.setBorderPainted(false); 
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Dodaj stavku");
		//
		JButton whelp    = new help_button();
		whelp.setBorderPainted(false); 
		whelp.setMnemonic(KeyEvent.VK_H);
	    
		//
		JButton wispravak    = new ispravak1_button();
		wispravak.setBorderPainted(false); 
		wispravak.setMnemonic(KeyEvent.VK_I);
		wispravak.setToolTipText("Ispravi stavku");
	    //
		JButton wbrisanje    = new brisi2_button();
		wbrisanje.setBorderPainted(false); 
		wbrisanje.setToolTipText("Briši stavku");
		//
		JButton wstampa   = new stampa1_button();
		wstampa.setBorderPainted(false); 
		wstampa.setMnemonic(KeyEvent.VK_P);
		//
		JButton wnoviart   = new artikli_button();
		wnoviart.setBorderPainted(false); 
		wnoviart.setMnemonic(KeyEvent.VK_N);
		wnoviart.setToolTipText("Dodaj novi artikal u artikle");
		//
		JButton wartikli    = new trazi2_button();
		wartikli.setMnemonic(KeyEvent.VK_A);
		wartikli.setBorderPainted(false); 
		wartikli.setToolTipText("Traži artikal !");
		wartikli.setFocusPainted(true);
		//
		JB_asortiman = B_akcija( "Prihvati asortiman dobavljača", 166, 246, 104);
		JB_asortiman.setToolTipText("Prihvati asortiman dobavljača u stavke");
		JB_asortiman.setVisible(false);
		//
		JB_asortiman_skla = B_akcija( "Prihvati asortiman skladišta", 166, 246, 104);
		JB_asortiman_skla.setToolTipText("Prihvati asortiman vlastitog skladišta");
		JB_asortiman_skla.setVisible(false);
		//
		JB_izdatnica = B_akcija( "Prihvati izdatnicu iz skladišta", 166, 246, 104);
		JB_izdatnica.setToolTipText("Prihvati izdatnicu vlastitog skladišta");
		JB_izdatnica.setVisible(false);
		//
		JB_primka_mp    = new buttonBlue("narudzba","Pretvori u primku MP", "", "", "", 1 ,  240, 50 , 100 , 50, FunColor.C_desk_d_2.getRed(), FunColor.C_desk_d_2.getGreen(), FunColor.C_desk_d_2.getBlue(), 25, null, null, 5, 5);
		JB_primka_mp.addActionListener(new ActionListener()
				{public void actionPerformed(ActionEvent e)
				{
					poruka.setText(" ");
			        // Parameters for the conversion window: session values at 0 to 5, the operator
			        // at 6 (the later assignment wins), the partner at 7 and this list's number at
			        // 8. The remaining slots stay empty.
			        String par[]    = { "", "", "", "", "", "", "","","","","","","","","", "","","","","","","","","", "","","","","","","","",""};
					par[0]    = p_poduzece; 
					par[1]    = p_nivo; 
					par[2]    = p_skladiste;
					par[3]    = p_trgovina; 
					par[4]    = p_godina;
					par[5]    = p_status;
					par[6]    = "Mp60p02_3";
					par[6]    = p_operater;
					par[7]    = w_sifpart.getText().trim();
					par[8]    = w_broj_liste.getText().trim();
					try 
					{
						// Both conversion buttons are disabled before the conversion starts, so
						// the list cannot be converted twice from this frame.
						JB_primka_vp.setEnabled(false);
						JB_primka_mp.setEnabled(false);
						// The conversion frame receives this frame and its OK button is pressed
						// programmatically, so the conversion runs without user input. This frame
						// is then hidden and the parent list refreshed.
						Mp60p04_eMP tf = new Mp60p04_eMP(par, f1);
						tf.wok.doClick();
						f1.setVisible(false);
						if (! prnt.equals(null)) {	prnt.pomrefresh();} 
					}catch (Exception e2) {}
				}});

		//
		JB_primka_vp    = new buttonBlue("narudzba","Pretvori u primku VP", "", "", "", 1 ,  240, 50 , 100 , 50, FunColor.C_desk_f_1.getRed(), FunColor.C_desk_f_1.getGreen(), FunColor.C_desk_f_1.getBlue(), 25, null, null, 5, 5);
		// Wholesale conversion, built like the retail one but with Mp60p04_eVP. Both buttons are
		// disabled on either path.
		JB_primka_vp.addActionListener(new ActionListener()
				{public void actionPerformed(ActionEvent e)
				{
					poruka.setText(" ");
			        String par[]    = { "", "", "", "", "", "", "","","","","","","","","", "","","","","","","","","", "","","","","","","","",""};
					par[0]    = p_poduzece; 
					par[1]    = p_nivo; 
					par[2]    = p_skladiste;
					par[3]    = p_trgovina; 
					par[4]    = p_godina;
					par[5]    = p_status;
					par[6]    = "Mp60p02_3";
					par[6]    = p_operater;
					par[7]    = w_sifpart.getText().trim();
					par[8]    = w_broj_liste.getText().trim();
					try 
					{
						JB_primka_vp.setEnabled(false);
						JB_primka_mp.setEnabled(false);
						Mp60p04_eVP tf = new Mp60p04_eVP(par, f1);
						tf.wok.doClick();
						f1.setVisible(false);
						if (! prnt.equals(null)) {	prnt.pomrefresh();} 
					}catch (Exception e2) {}
				}});

		//
		JB_izdatnica.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
		{
			poruka.setText(" ");
	        String par[]    = { "", "", "", "", "", "", "","",""};
			par[0]    = p_poduzece; 
			par[1]    = p_nivo; 
			par[2]    = p_skladiste;
			par[3]    = p_trgovina; 
			par[4]    = p_godina;
			par[5]    = p_status;
			par[6]    = "Mp60p02_3";
			par[6]    = p_operater;
			par[7]    = w_sifpart.getText().trim();
			par[8]    = "0";
		}});
		//
		wartikli.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{
				
		      // Article search. par[7] and par[8] are passed as 0, and the chosen article is
		      // written back through p_artikal, which points at w_sifart.
		      String par[]    = { "", "", "", "", "", "", "","",""};
				par[0]    = p_poduzece; 
				par[1]    = p_nivo; 
				par[2]    = p_skladiste;
				par[3]    = p_trgovina; 
				par[4]    = p_godina;
				par[5]    = p_status;
				par[6]    = "Mp60p02_3";
				try
				{
						par[6]        = p_operater;
						par[7]        = "0";
						par[8]        = "0";
						p_artikal =  w_sifart; 
						new Mp25p01_art(par, p_artikal );
						Mp25p01_art.main(par, p_artikal);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
		        }  catch (Exception ep) {ep.printStackTrace();}
			}});
	//BUTTONI --------------------------------------------------------------	
		//
	    wok.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				// Nothing is written unless the header, the article and, for the unknown article,
				// the price all pass ctrl_all.
				if (ctrl_all())
				{
					poruka.setText(" ");
					try 
					{
						// Auto-commit is switched off so that the row write and the supplier-code
						// insert in ins_data commit together. A false result is turned into an
						// exception so that it reaches the rollback.
						con=IniXml.getConnection();
						con.setAutoCommit(false);
						if (! ins_data())throw new Exception(" Greska kod dodavanja  !!");
						con.commit();
					}catch (Exception sqle) 
							{try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());} catch (Exception e1) {}}
					// Runs on both paths to put the connection back into auto-commit after the
					// commit or rollback.
					try {con.setAutoCommit(true);} catch (Exception e1) {}
				}
			}});
	    //
	    wispravak.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent e)
			{
			poruka.setText(" ");
			// Correction works on the selected grid row. citaj_stavku loads it into the form and
			// switches ins_data to update mode. With no selection, getSelectedRow returns -1 and a
			// message asks for a row.
			int yk = jt.getSelectedRow();
			try 
			{
				if (yk > -1  )
					{		
						citaj_stavku(yk);
					}
				else
				   {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
				   }
			}catch (Exception ep) {ep.printStackTrace();}
	    	}});
	    //
	    wbrisanje.addActionListener(new ActionListener()
	    {public void actionPerformed(ActionEvent e)
			{
	    	poruka.setText(" ");
	    	try 
			{
	    		if (w_broj_stavke == 0)
	    		{
	    	      poruka.setForeground(Color.red);
	    	      poruka.setText(Fun.Convert("Selektiraj za ispravak stavku koju treba brisati !! "));
				}
	    		else
					{
	       			if (Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati stavku ?")))
	       			{
	       				try 
						{
							con.setAutoCommit(false);
							con.commit();
							if (parent != null) 
							{
								parent.pomrefresh();
							}
						}catch (Exception sqle) 
						{
							try {
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());} catch (Exception e1) {
									}
						}
	       				try {con.setAutoCommit(true);} 
	       				catch (Exception e1) {}
	       			}
	       		}
				}catch (Exception ep) {ep.printStackTrace();}
			}});
	    //
	    wstampa.addActionListener(new ActionListener()
	    {public void actionPerformed(ActionEvent evt)
        	{
	       		String par[]    = { "", "", "", "", "", "", "","","","","","",""};
	       		par[0]    = p_poduzece; 
	       		par[1]    = p_nivo; 
	       		par[2]    = p_skladiste;
	       		par[3]    = p_trgovina; 
	       		par[4]    = p_godina;
	       		par[5]    = p_status;
	       		par[6]    = "Mp60p02_3";
	       		try
	       		{      
			        		par[6]   = p_operater;
			        		par[7]   = w_broj_liste.getText().trim();
			        		par[8]   = "";
			        		par[9]   = "0";
	       		}catch (Exception ep) {ep.printStackTrace();}
	       		
        	}});
	    //
	    wnoviart.addActionListener(new ActionListener()
			{public void actionPerformed(ActionEvent e)
				{
			      // Opens the new-article form with w_sifart as the field that receives the new
			      // code.
			      String par[]    = { "", "", "", "", "", "", "","",""};
					par[0]    = p_poduzece; 
					par[1]    = p_nivo; 
					par[2]    = p_skladiste;
					par[3]    = p_trgovina; 
					par[4]    = p_godina;
					par[5]    = p_status;
					try
					{
							par[6]        = p_operater;
							par[7]        = "0";
							Mp21p01_101.main(par, w_sifart );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
			        }  catch (Exception ep) {ep.printStackTrace();}
				}});
		//-------------------------------------------------------------------
	    whelp.addActionListener(new ActionListener()
		{public void actionPerformed(ActionEvent evt)
			{
				// Opens the help PDF for this form through Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		  		try {Fun.run(ppp);} catch (Exception e) {e.printStackTrace();}
			}});
	    //
	    w_cijena.addFocusListener(new FocusAdapter() 
	    { public void focusLost(FocusEvent e)   
	      {   
	       } });
	    //-------------------------FORMA---------------------------
	    JPanel por= new JPanel();
		// The status line spans a fixed 590×20 strip above the buttons.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20)); 
		//
		JPanel info = new JPanel();
		// Info panel with a raised-over-lowered bevel border. It shows sales, stock and packaging
		// for the current article.
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border compound = BorderFactory.createCompoundBorder(
                raisedbevel, loweredbevel);
		info.setBorder(compound);
		//
		String[] constraints1 = {"l_izlaz7.top=form.top+10", "l_izlaz7.left=form.left+15",
			                   "w_izlaz7.top=l_izlaz7.top", "w_izlaz7.left=w_sadrjm.left",
			                   "l_izlaz15.top=l_izlaz7.bottom+10", "l_izlaz15.left=form.left+15",
			                   "w_izlaz15.top=l_izlaz15.top", "w_izlaz15.left=w_sadrjm.left",
			                   "l_stazal.top=l_izlaz15.bottom+10", "l_stazal.left=form.left+15",
			                   "w_stazal.top=l_stazal.top", "w_stazal.left=w_sadrjm.left",
			                   "l_sadrjm.top=l_stazal.bottom+10", "l_sadrjm.left=form.left+15",
			                   "w_sadrjm.top=l_sadrjm.top", "w_sadrjm.left=l_sadrjm.right+15",
			                   "l_pakoart.top=l_sadrjm.bottom+10", "l_pakoart.left=form.left+15",
			                   "w_pakoart.top=l_pakoart.top", "w_pakoart.left=w_sadrjm.left",
                         	  };
		
	    // XmFormLayout places each component by the name passed to add, relative to the form or to
	    // another named component. The names there must match these constraint strings exactly.
	    XmFormLayout mfm1 = new XmFormLayout(constraints1);
	    mfm1.setDebug(false);
	    info.setLayout(mfm1);
	    info.add("l_izlaz7", l_izlaz7);
	    info.add("w_izlaz7" , w_izlaz7);
	    info.add("l_izlaz15", l_izlaz15);
	    info.add("w_izlaz15" , w_izlaz15);
	    info.add("l_stazal", l_stazal);
	    info.add("w_stazal" , w_stazal);
	    info.add("l_sadrjm", l_sadrjm);
	    info.add("w_sadrjm" , w_sadrjm);
	    info.add("l_pakoart", l_pakoart);
	    info.add("w_pakoart" , w_pakoart);
	    //
	    
		String[] constraints = {"l_tipliste.top=form.top+15", "l_tipliste.left=linija.left",
				                "w_tipliste.top=l_tipliste.top", "w_tipliste.left=l_tipliste.right+60",
				                "Ctipliste.top=l_tipliste.top", "Ctipliste.left=w_tipliste.right+40", "Ctipliste.right=w_tipliste.left+350",
				                "l_broj_liste.top=l_tipliste.bottom+15", "l_broj_liste.left=linija.left",
				                "w_broj_liste.top=l_broj_liste.top", "w_broj_liste.left=w_tipliste.left",
				                "l_datum.top=l_broj_liste.top", "l_datum.right=w_datum.left-20",
				                "w_datum.top=l_datum.top", "w_datum.right=Ctipliste.right",  "w_datum.left=w_datum.right-100",
				                "l_komentar1.top=l_datum.bottom+15", "l_komentar1.left=l_broj_liste.left",
				                "komentar_gla_pane.top=l_datum.bottom+15", "komentar_gla_pane.left=w_broj_liste.left", "komentar_gla_pane.right=Ctipliste.right",
				                "l_sifpart.top=komentar_gla_pane.bottom+15", "l_sifpart.left=l_broj_liste.left",
				                "w_sifpart.top=l_sifpart.top", "w_sifpart.left=w_tipliste.left",
				                "Csifpart.top=l_sifpart.top", "Csifpart.left=Ctipliste.left", "Csifpart.right=Ctipliste.right",
				                "linija.top=w_sifpart.bottom", "linija.hcenter=form.hcenter",
				                "l_sifart.top=linija.top+30","l_sifart.left=linija.left",
					            "w_sifart.top=l_sifart.top", "w_sifart.left=w_kolicina.left",
					            "Csifart.top=l_sifart.top", "Csifart.left=w_sifart.right+20",
					            "l1_sifart.top=l_sifart.top", "l1_sifart.left=Csifart.right+20", "l1_sifart.right=l1_sifart.left+50",
					            "l1_nazart.top=l_sifart.top", "l1_nazart.left=l1_sifart.right+10", "l1_nazart.right=linija.right",
					            "l_novacij.top=l_sifart.top", "l_novacij.right=w_novacij.left-20",
					            "w_novacij.top=l_sifart.top", "w_novacij.right=linija.right",
					            "Csifart.top=l_sifart.top", "Csifart.left=w_sifart.right+20",
					            "l_kolicina.top=l_sifart.bottom+15", "l_kolicina.left=linija.left",
					            "w_kolicina.top=l_kolicina.top" , "w_kolicina.left=l_kolicina.right+10", 
					            "l_rabat.top=l_kolicina.bottom+15", "l_rabat.left=linija.left", 
					            "w_rabat.top=l_rabat.top" , "w_rabat.left=w_kolicina.left",
					            "l_marza.top=l_kolicina.bottom+15", "l_marza.left=l_cijena.left", 
					            "w_marza.top=l_marza.top" , "w_marza.left=w_cijena.left",
					            "l_cijena.top=l_kolicina.top", "l_cijena.left=Csifart.left",
					            "w_cijena.top=l_cijena.top" , "w_cijena.left=l_cijena.right+10",
					            "l_iznos.top=l_cijena.top", "l_iznos.left=w_cijena.right+40",
					            "w_iznos.top=l_iznos.top" , "w_iznos.left=l_iznos.right+20",
					            "l_kolicina_doc.top=l_sifart.bottom+15", "l_kolicina_doc.left=w_iznos.right+40",
					            "w_kolicina_doc.top=l_kolicina_doc.top" , "w_kolicina_doc.right=w_novacij.right",
					            "l_vri_pdv.top=l_rabat.top", "l_vri_pdv.right=l_kolicina_doc.right",
					            "w_vri_pdv.top=l_vri_pdv.top" , "w_vri_pdv.left=w_kolicina_doc.left",
					            "info.top=form.top+15" , "info.left=Ctipliste.right+20" , "info.right=form.right-15" , "info.bottom=linija.top",
					            "JB_primka_mp.top=l_rabat.bottom+15", "JB_primka_mp.left=form.left+20",
					            "JB_primka_vp.top=l_rabat.bottom+15", "JB_primka_vp.left=JB_primka_mp.right+20",
					            "jsp.top=JB_primka_mp.bottom+15", "jsp.left=form.left", "jsp.right=form.right", "jsp.bottom=por.top-30",
					            "l_total.top=jsp.bottom+10", "l_total.right=w_total.left-30",
					            "w_total.top=jsp.bottom+10" , "w_total.right=jsp.right-20",
					            "por.bottom=wok.top-4",  "por.hcenter=form.hcenter",
	                             	  "wok.bottom=form.bottom-8", "wok.left=form.left+100",
					            "wispravak.bottom=form.bottom-8", "wispravak.top=wok.top", "wispravak.left=wok.right+4",
					            "wbrisanje.bottom=form.bottom-8", "wbrisanje.top=wok.top", "wbrisanje.left=wispravak.right+4",
					            "wstampa.bottom=form.bottom-8", "wstampa.top=wbrisanje.top", "wstampa.left=wbrisanje.right+4",
					            "wnoviart.bottom=form.bottom-8", "wnoviart.top=wbrisanje.top", "wnoviart.left=wstampa.right+4",
					            "wartikli.bottom=form.bottom-8", "wartikli.top=wbrisanje.top", "wartikli.left=wnoviart.right+4",
					            "whelp.bottom=wstampa.bottom", "whelp.top=wstampa.top", "whelp.left=wartikli.right+4"};
		
	    // Main layout. Header fields are at the top, the article line sits under the divider, the
	    // grid fills the space between the conversion buttons and the status line, and the action
	    // buttons are anchored to the bottom edge.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300,300));
	    
	    textControlsPane.add("l_tipliste", l_tipliste);
	    textControlsPane.add("w_tipliste" , w_tipliste);
	    textControlsPane.add("Ctipliste" , Ctipliste);
	    textControlsPane.add("l_broj_liste", l_broj_liste );
	    textControlsPane.add("w_broj_liste" , w_broj_liste);
	    textControlsPane.add("l_datum", l_datum);
	    textControlsPane.add("w_datum" , w_datum);
	    textControlsPane.add("l_komentar1", l_komentar1);
	    textControlsPane.add("komentar_gla_pane" , komentar_gla_pane);
	    textControlsPane.add("l_sifpart", l_sifpart);
	    textControlsPane.add("w_sifpart" , w_sifpart);
	    textControlsPane.add("Csifpart" , Csifpart);
	    textControlsPane.add("linija" , linija);
	    textControlsPane.add("l_sifart", l_sifart);
	    textControlsPane.add("w_sifart" , w_sifart);
	    textControlsPane.add("Csifart", Csifart);
	    textControlsPane.add("l1_sifart", l1_sifart );
	    textControlsPane.add("l1_nazart", l1_nazart );
	    textControlsPane.add("l_kolicina", l_kolicina);
	    textControlsPane.add("w_kolicina" , w_kolicina);
	    textControlsPane.add("l_cijena", l_cijena);
	    textControlsPane.add("w_cijena" , w_cijena);
	    textControlsPane.add("l_rabat", l_rabat);
	    textControlsPane.add("w_rabat" , w_rabat);
	    textControlsPane.add("l_marza", l_marza);
	    textControlsPane.add("w_marza" , w_marza);
	    textControlsPane.add("l_iznos", l_iznos);
	    textControlsPane.add("w_iznos" , w_iznos);
	    textControlsPane.add("l_kolicina_doc", l_kolicina_doc);
	    textControlsPane.add("w_kolicina_doc" , w_kolicina_doc);
	    textControlsPane.add("l_vri_pdv", l_vri_pdv);
	    textControlsPane.add("w_vri_pdv" , w_vri_pdv);
	    textControlsPane.add("l_novacij", l_novacij);
	    textControlsPane.add("w_novacij" , w_novacij);
	    textControlsPane.add("info", info);
	    textControlsPane.add("JB_primka_mp", JB_primka_mp);
	    textControlsPane.add("JB_primka_vp", JB_primka_vp);
	    textControlsPane.add("jsp" , jsp);
	    textControlsPane.add("l_total", l_total);
	    textControlsPane.add("w_total" , w_total);
	    //
	    textControlsPane.add("por" , por);
	    //
	    textControlsPane.add("whelp" , whelp);
	    textControlsPane.add("wok" , wok);
	    textControlsPane.add("wstampa" , wstampa);
	    textControlsPane.add("wispravak" , wispravak);
	    textControlsPane.add("wbrisanje" , wbrisanje);
	    textControlsPane.add("wnoviart" , wnoviart);
	    textControlsPane.add("wartikli" , wartikli);
	    //
	    setContentPane(textControlsPane);
        //
	    citaj_broj_stavke();
		//
	    if (args[10].trim().compareTo("ispravak") == 0)
		{ p_brodok       = Integer.parseInt(args[9].trim());
		  w_broj_liste.setValue( new Integer (p_brodok));
		  citaj_podatke();
		}
	    else // Dodavanje liste
		{
	    	// When the launch arguments did not decide whether unmatched invoice lines may create
	    	// articles, the user is asked once here.
	    	if (w_b_dodaj_art == -1)
	    		{
	    		if (Fun.DaNeDialog(frame, "Automatski dodati nove artikle ako ih ne mogu naći ?? "))
	    			w_dali_dodati_art = 1;
	    		}	
	    	else
	    		w_dali_dodati_art = w_b_dodaj_art;
			// A new list is always built from the e-invoice named in the header comment.
			// import_xml creates the header, the rows and any missing articles in one transaction.
			import_xml(args);
		}
	}
	// Kraj konstruktora
	
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	    /**
	     * Editor for the quantity column. It shows zero as an empty field and selects existing
	     * text so it can be overwritten. When editing stops it writes the new quantity to the
	     * database, and a failed write keeps the editor open.
	     */
	    public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor{ 
	      DecimalFormat kune   = new DecimalFormat("##,###,##0.000");
	      JComponent component = new JFormattedTextField(kune);  
	      public Component getTableCellEditorComponent(JTable table, Object value,
	                                boolean isSelected, int rowIndex, int vColIndex) { 
	          // The Enter key is registered on the editor component each time an edit starts.
	          Fun.registerEnter(component);
	          // The cast relies on column 3 always holding a Double. getFileStats and ins_data put
	          // Double objects there, and citaj_podatke does the same for every row it loads.
	          if (((Double) value).doubleValue() == 0)
	        	  ((JFormattedTextField)component).setValue(null);
	          else {
	        	  ((JFormattedTextField)component).setValue(value);
	        	  ((JFormattedTextField)component).selectAll();
	        	  }
	        	  
	          return component; 
	          } 
	      public Object getCellEditorValue() { 
	    	  String ppp = ((JTextField)component).getText();
	    	  // The editor's text is parsed back into a Double with MyDouble for the table model.
	    	  Double ppd= new Double(MyDouble.parseDouble(ppp));
	          return ppd; } 
	      public boolean stopCellEditing() { 
	    	  String  s = ((JTextField)component).getText();
	    	  // Returning false without calling super keeps the cell in edit mode, so a failed
	    	  // database update cannot leave a grid value that was never stored.
	    	  if (!update_kolicina(s)) return false;
		         return super.stopCellEditing(); 
		          } 
		    }
	    //
	    private boolean ctrl_gla() 
	    {
	     // An unparsable list type counts as 0 and is reported as missing.
	     int ppp_tip_liste = 0;
		 try
			{
				ppp_tip_liste = Integer.parseInt(w_tipliste.getText().trim());
			}catch (Exception e){}
	     // The type and partner checks run only while the list-number field reports itself
	     // editable.
	     if (w_broj_liste.isEditable())
	     {
	    	 if (ppp_tip_liste == 0)
	    	 {
	    		 w_tipliste.requestFocus();
	    		 poruka.setText(Fun.Convert("Unos tipa liste je obavezan ! "));
	    		 return false;
	    	 }
	    	 // List type 5 is rejected; the message says the system generates that type itself.
	    	 if (ppp_tip_liste == 5)
	    	 {
	    		 w_tipliste.requestFocus();
	    		 poruka.setText(Fun.Convert("Tip liste ne može biti 5 on se generira automatski ! "));
	    		 return false;
	    	 }
	    	 if (!ctrl_partner())return false;
	     }
	     // Only list type 2 leaves the document-quantity field reachable by Tab at this point.
	     if (ppp_tip_liste != 2)w_kolicina_doc.setFocusable(false);
	     // A list number of 0 means no header has been saved yet. The button choices below apply
	     // only then.
	     int pom_dok = Integer.parseInt(w_broj_liste.getText());
	     // For a new list of type 4: a warehouse partner shows the warehouse-assortment button, a
	     // shop partner shows neither assortment button, and any other partner shows the
	     // supplier-assortment button.
	     if (ppp_tip_liste == 4 &&  pom_dok == 0 )
	     {
	    	 if (w_parner_je_skladiste)
	    	 {
	    		 JB_asortiman.setVisible(false);
	    		 JB_asortiman_skla.setVisible(true);
	    		 return true;
	    	 }
	    	 if (w_parner_je_trgovina)
	    	 {
	    		 JB_asortiman.setVisible(false);
	    		 JB_asortiman_skla.setVisible(false);
	    		 return true;
	    	 }
	    	 JB_asortiman.setVisible(true);
	    	 }
	     // For a new list of type 2, the issue-note button is shown only when the partner is one
	     // of the company's warehouses.
	     if (ppp_tip_liste == 2 &&  pom_dok == 0 ){
	    	 if (w_parner_je_skladiste)
	    	 {
	    		 JB_izdatnica.setVisible(true);
	    		 return true;
	    	 }
	    	 else JB_izdatnica.setVisible(false);
	     }
	   return true;
	  }
	    //
	    private boolean kalkuliraj() 
	    {
	    	// Derives the plain amount, the amount after discount, the amount with margin and the
	    	// amount with VAT from the quantity, price, discount, margin and tartikli_stopapor
	    	// fields. It returns false if any field fails to parse, and then leaves every derived
	    	// field as it was.
	    	try 
	    	{	 
	    		double p_a_k =     MyDouble.parseDouble(w_kolicina.getText() );
	    		double p_a_k_p1 =  MyDouble.parseDouble(w_cijena.getText() );
	    		double d_rabat =   MyDouble.parseDouble(w_rabat.getText());
	    		double d_marza =   MyDouble.parseDouble(w_marza.getText());
		    	// Example: quantity 10 and price 2.00 give 20.00 before discount.
		    	double pom_iznos =   Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText() ),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText() ),2), 2);
		    	// Rabat i marza ispod 1 su udjeli, inace postoci
		    	if (d_rabat != 0)
		    	{
		    		// A value below 1 is a fraction and anything else a percentage, so discount
		    		// 0.1 and discount 10 both reduce 20.00 by 2.00 to 18.00.
		    		if (d_rabat < 1)
		    		   pom_iznos = pom_iznos - Fun.round (pom_iznos*d_rabat, 2);
		    			else
		    		   pom_iznos = pom_iznos - Fun.round ((pom_iznos*d_rabat)/100, 2);
		    	}
		    	//
		    	double pom_iznos_m = 0;
		    	if (d_marza != 0)
		    	{
		    		// Margin follows the same rule on the discounted amount. Margin 0.25 on 18.00
		    		// adds 4.50, giving 22.50; a margin of 0 keeps 18.00.
		    		if (d_marza < 1)
		    			pom_iznos_m = pom_iznos + Fun.round (pom_iznos*d_marza, 2);
		    			else
		    			pom_iznos_m = pom_iznos + Fun.round ((pom_iznos*d_marza)/100, 2);
		    	}
		    	else
		    	{
		    		 pom_iznos_m = pom_iznos;
		    	}
		    	//
		    	w_iznos.setValue( new Double (pom_iznos));
		    	// The field receives the amount after discount and margin, not a quantity.
		    	w_kolicina_doc.setValue( new Double (pom_iznos_m));
		    	// VAT is added in percent. With a rate of 20, 22.50 becomes 22.50 + 4.50 = 27.00.
		    	double mpcije = pom_iznos_m + Fun.round (pom_iznos_m*tartikli_stopapor/100, 2);
		    	w_vri_pdv.setValue( new Double (mpcije));
	    	}
	    	catch(Exception sqle) 
	    	{
				sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	return false;
	    	}
	           return true;
	    }
	
	    
	    
	    /**
	     * Final check before a row is saved. It runs the header checks, requires an article,
	     * re-reads the article by temp_art, and requires a price for the unknown article.
	     */
	    private boolean ctrl_all()
	    {
	    if  (!ctrl_gla()) return false;
	   
	    //
	    if (w_sifart.getText().trim().compareTo("") == 0)
		{
			w_sifart.requestFocus();
			poruka.setText(Fun.Convert("Unos artikla je obavezan ! "));
			return false;
	    }
	    //
	    int int_art = 0;
		try
		{
		  // Text that is not a whole number becomes 0 here. It is only compared with nep_art; the
		  // article itself is re-read through temp_art, which holds the code resolved by the last
		  // lookup.
		  int_art           = Integer.parseInt(w_sifart.getText().trim());
		}catch (Exception e){int_art           = 0;}
		//
		if (!read_art_1_1(temp_art)) return false;
		//
		if (int_art == nep_art)
		{
			try
			{	
				// For the unknown article, an empty, unparsable or zero price is refused and focus
				// goes to the price field.
				double pom = MyDouble.parseDouble(w_cijena.getText().trim());
				if (pom == 0)
				{
					w_cijena.requestFocus();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Unos cijene je obavezan za nepoznat artikal !!!  "));
					return false;
				}
			 }
			catch (Exception e) 
			{
				w_cijena.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Unos cijene je obavezan za nepoznat artikal !!!  "));
				return false;
		   }
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
	    //
	    return true;
	    }
	    //
	    private boolean ctrl_partner()
	    {
	    	// The partner must exist in tpartner for this company. Its code is concatenated into
	    	// the SQL, so the field must hold a plain number. An unknown partner stops validation
	    	// with focus on the partner field.
	    	try 
		    {
				con=IniXml.getConnection();
			   	String sql = " select * from tpartner "+ " " + 
			    " where sifpart  = " + w_sifpart.getText() + 
			    "  and  poduzece = " + p_poduzece;
			   	Statement stmt_read = con.createStatement();
			   	ResultSet rs = stmt_read.executeQuery(sql);
			   	if (! rs.next())
			   	{
					   w_sifpart.requestFocus();
					   poruka.setForeground(Color.red);
					   poruka.setText(Fun.Convert("Partner ne postoji ! "));
			   		   rs.close();
			   		   stmt_read.close();
					   return false;
			   	}
			    rs.close();
			    stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	    
	    // Codes longer than four characters skip the warehouse and shop lookups. For example,
	    // 12345 returns here, and both flags keep whatever value they had before.
	    if (w_sifpart.getText().length() > 4) return true;
	    	try 
		    {
				con=IniXml.getConnection();
			   	String sql = " select * from tskladis "+ " " + 
			    " where sifskla  = " + w_sifpart.getText() + 
			    "  and  poduzece = " + p_poduzece;
			   	Statement stmt_read = con.createStatement();
			   	ResultSet rs = stmt_read.executeQuery(sql);
			   	if (! rs.next())
			   	{
			   		w_parner_je_skladiste =  false;
			   	}else w_parner_je_skladiste =  true;
			   	rs.close();
			   	stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	    	// A partner that is a warehouse is not also checked against the shops.
	    	if (w_parner_je_skladiste) return true;
			   //
	    	try 
		    {
				con=IniXml.getConnection();
			   	String sql = " select * from ttrgovin "+ " " + 
			    " where siftrg  = " + w_sifpart.getText() + 
			    "  and  poduzece = " + p_poduzece;
			   	Statement stmt_read = con.createStatement();
			   	ResultSet rs = stmt_read.executeQuery(sql);
			   	if (! rs.next())
			   	{
			   		w_parner_je_trgovina =  false;
			   	}else w_parner_je_trgovina =  true;
			   	rs.close();
			   	stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	    
	    return true;
	    }
	    //
	    private boolean citaj_tip_liste() 
		{
		    // Reads the price type of the list type currently in w_tipliste. When no row matches,
		    // p_tip_cijene keeps its previous value.
		    try 
		    {
				con=IniXml.getConnection();
			   	String sql = " select tipcije from t_tip_liste "+ " " + 
			    " where sifra  = " + w_tipliste.getText().trim();
			   	Statement stmt_read = con.createStatement();
			   	ResultSet rs = stmt_read.executeQuery(sql);
			   	if (rs.next())
			   	{	
			   		p_tip_cijene = Fun.myGetInt(rs,"tipcije"); 
			   	}
			    rs.close();
			    stmt_read.close();
			    return true;
		    }
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    	return false;
		        }
	    }
	    //
	    private boolean ctrl_art(String s)
		{
			// Lookup order: internal numeric code (read_art_1), character code (read_art_4),
			// barcode (read_art_2), then supplier code for the current partner (read_art_3). The
			// last three only translate the input into an internal code in temp_art, which
			// read_art_1 then loads. If every step fails, read_art_1 runs once more on the raw
			// text so that its error message is shown.
			if (! read_art_1(s))   
		    {
		        if (! read_art_4(s))    
		        	{if (! read_art_2(s))    
		        		{if (! read_art_3(s)) {if (!read_art_1(s))return false;}
		        		 else {if (! read_art_1(temp_art))return false;}
		        		}
		              else {if (! read_art_1(temp_art))
		              	{
		              	// Barkod pokazuje na nepostojeci artikal - brisi ga
		              	try
		              	{
		              		// The barcode pointed to a code that has no article row. Every tbarcod
		              		// entry for that code in the company is deleted and the lookup fails.
		              		con=IniXml.getConnection();
		              		PreparedStatement stmt = con.prepareStatement
		              		("delete from tbarcod  where          poduzece    = " + p_poduzece + 
		              		 " and   sifart = " + temp_art);
		              		stmt.executeUpdate();
		              		stmt.close();
		              	}catch (Exception e){Fun.MyDebug("Error kod brisanja bar-coda !! ");}
		              	return false;
		              	}
		              }
		            }
		           else{if (! read_art_1(temp_art))return false;}
		    }
		    
            // The unknown-article test uses the typed text, so it applies when that code is
            // entered directly.
            int int_art = 0;
			try
			{
				int_art           = Integer.parseInt(s.trim());
			}catch (Exception e){int_art           = 0;}
			//
			if (int_art == nep_art)
				{
				// For the unknown article the price must be typed, so the price field is enabled
				// and cleared, and the document quantity is taken out of the Tab order.
				w_kolicina_doc.setFocusable(false);
				w_cijena.setFocusable(true);
				w_cijena.setEnabled(true);
				w_cijena.setValue( new Integer (0));
				}
		   
		    poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("  "));
		    return true;
		}
	    //
	    private boolean read_art_1(String s)
		{
	    	String c_datpri   = "";
            int    c_bropri   = 0;
            int    c_brstapri = 0;
            long n_uneseno = 0;
            try
		    {
		    	// Long.parseLong only checks that the text is a whole number before it goes into
		    	// the SQL. Input such as 12A is refused here with a message and is never queried.
		    	n_uneseno = Long.parseLong(s);
		    }catch (Exception e)
		    {
		    	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
		    	return false;
		    }  
		    con=IniXml.getConnection();
		    try
		    {
		    	
		    	// Left join, so an article with no stock row for this shop and year is still
		    	// found; its stock and sales values come back empty.
		    	String sql = "select       t1.sifart ,    t1.nazart ,    t1.ambalaza,    t1.jmjere  ,    t1.pet     ,    t1.sifpor  ,    t1.sadrjm  ,    t1.pakoart , "  +
		    	"   t2.kolzal       ,    t2.izlazxdana   ,    t2.izlazxdana2  ,    t1.sifrogr   from tartikli t1 left join tzalihe_mp t2 on t1.poduzece=t2.poduzece and t2.siftrg="+p_trgovina+" and  t1.sifart=t2.sifart and t2.godzal="+p_godina+" "+
		    	" where t1.sifart   = " + s.trim()+  "   and t1.poduzece = " + p_poduzece.trim()  ;
		        Fun.MyDebug("ARTIKAL_1===="+sql);
		    	Statement stmt_read = con.createStatement();
		    	ResultSet rs = stmt_read.executeQuery(sql);
		        if (!rs.next())
		        {
		        	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		        	stmt_read.close();
		        	return false;
		        }
		        temp_art           = rs.getString("sifart");
		        tartikli_sifart    = rs.getInt("sifart");
	            tartikli_nazart    = rs.getString("nazart").trim();
	            tartikli_ambalaza  = rs.getString("ambalaza").trim();
	            // Group and tax codes arrive as text and are parsed, so a non-numeric value ends
	            // in the outer catch and the lookup fails.
	            tartikli_sifrogr   = Integer.parseInt(rs.getString("sifrogr"));
	            tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
	            tartikli_sadrjm    = Fun.myGetDouble(rs, "sadrjm");
	            tartikli_pakoart   = Fun.myGetDouble(rs, "pakoart");
	            w_sadrjm.setValue( new Double (tartikli_sadrjm));
	            w_pakoart.setValue( new Double (tartikli_pakoart));
	            l1_sifart.setText(tartikli_sifart + "");
	            // The name is padded with 20 spaces before being cut to 17 characters, so short
	            // names cannot make substring throw. For example, SOK becomes SOK followed by 14
	            // spaces.
	            l1_nazart.setText((tartikli_nazart  + "                    ").substring(0,17));
	            try 
	            {
		            // Missing stock values are caught, and the previous article's figures may then
		            // stay in these three fields.
		            tartikli_stazal    = Fun.myGetDouble(rs, "kolzal");
		            tartikli_izlaz7   = Fun.myGetDouble(rs, "izlazxdana");
		            tartikli_izlaz15   = Fun.myGetDouble(rs, "izlazxdana2");
	            }
	            catch  (Exception e ){ }
	            // The info fields are refreshed. For list type 4, a zero quantity is then
	            // prefilled with the sales over the XDANA window.
	            w_izlaz7.setValue( new Double (tartikli_izlaz7));
	            w_izlaz15.setValue( new Double (tartikli_izlaz15));
	            w_stazal.setValue( new Double (tartikli_stazal));
	            //
	            if  (Integer.parseInt(w_tipliste.getText().trim()) == 4)
	            	if (MyDouble.parseDouble(w_kolicina.getText().trim()) == 0.00)
	            		w_kolicina.setValue( new Double (tartikli_izlaz7));
	            //
	            stmt_read.close();
	            
	            // The VAT rate is read first. The four price fields are then reset, so an article
	            // without a tcijene row for this shop keeps price 0.
	            citaj_stopu_poreza();
                tartikli_mpcije  =  0;
                tartikli_vpcije  =  0;
                tartikli_nabcije = 0;
                tartikli_fakcije =0;
		        try
			    {
		    		con=IniXml.getConnection();
			    	sql = "select cijena1  ,       bropri   ,       "+
		                "datpri   ,        brstapri    from tcijene "+  " " + 
		                "   where            sifart    = " + s.trim() + 
                        " and    poduzece  = " + p_poduzece + 
                        " and    siftrg    = " + p_trgovina;
                    Fun.MyDebug("--1--"+sql);
			    	stmt_read = con.createStatement();
			    	rs = stmt_read.executeQuery(sql);
			        // A missing price only shows a message; the article still counts as found.
			        if (!rs.next())
			        {
			        	poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("ARTIKAL NEMA CIJENU !!!! !! "));
			        }
			        else
			        {
			                // cijena1 from tcijene becomes the article's retail price.
			                tartikli_mpcije    = rs.getDouble("cijena1");
			                String ddd =     Fun.myGetString(rs,"datpri");
			                String dday  = ddd.substring( 0, 4);
			                String dmonth  = ddd.substring( 5, 7);
			                String dyear  = ddd.substring(  8);
			                c_datpri     = dyear + "-" + dmonth + "-" + dday;
			                c_bropri     = Fun.myGetInt(rs,"bropri");
			                c_brstapri   = Fun.myGetInt(rs,"brstapri");
			        }
			        stmt_read.close();
			     
			    } 
			    catch (Exception sqle) 
				   {
						sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
				        return false;
				    }
	            
			} 
		    catch (Exception sqle) 
			   {
				sqle.printStackTrace();
		    	System.out.println("EXEPTIONNNNNN"+ sqle.getMessage());
		        return false;
			   }
		    return true;
		}
	    //
	    private boolean read_art_1_1(String s)
		{
	    	// Same article read as read_art_1, without the tax rate and price. ctrl_all calls it
	    	// just before saving so that the tartikli_* fields match the code being written.
	    	String c_datpri = "";
            int c_bropri   = 0;
            int c_brstapri   = 0;
            long n_uneseno = 0;
            try
		    {
		    	n_uneseno = Long.parseLong(s);
		    }catch (Exception e)
		    {
		    	poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
		    	return false;
		    }  
		    con=IniXml.getConnection();
		    try
		    {
		    	String sql = "select       t1.sifart ,    t1.nazart ,    t1.ambalaza,    t1.jmjere  ,    t1.pet     ,    t1.sifpor  ,    t1.sadrjm  ,    t1.pakoart, "  +
		    	"t2.kolzal       ,    t2.izlazxdana   ,    t2.izlazxdana2  , t1.sifrogr   from tartikli t1 left join tzalihe_mp t2 on t1.poduzece=t2.poduzece and t2.siftrg="+p_trgovina+" and  t1.sifart=t2.sifart and t2.godzal="+p_godina+" "+
		        " where t1.sifart   = " + s.trim()+  "   and t1.poduzece = " + p_poduzece.trim()  ;
		    	Statement stmt_read = con.createStatement();
		    	ResultSet rs = stmt_read.executeQuery(sql);
		        if (!rs.next())
		        {
		        	poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
		        	stmt_read.close();
		        	return false;
		        }
		        temp_art           = rs.getString("sifart");
		        tartikli_sifart    = rs.getInt("sifart");
	            tartikli_nazart    = rs.getString("nazart").trim();
	            tartikli_ambalaza  = rs.getString("ambalaza").trim();
	            tartikli_sifrogr   = Integer.parseInt(rs.getString("sifrogr"));
	            tartikli_sifpor    = Integer.parseInt(rs.getString("sifpor"));
	            tartikli_sadrjm    = Fun.myGetDouble(rs, "sadrjm");
	            tartikli_pakoart   = Fun.myGetDouble(rs, "pakoart");
	            w_sadrjm.setValue( new Double (tartikli_sadrjm));
	            w_pakoart.setValue( new Double (tartikli_pakoart));
	            l1_sifart.setText(tartikli_sifart + "");
	            l1_nazart.setText((tartikli_nazart  + "                    ").substring(0,17));
	          
	            try 
	            {
		            tartikli_stazal    = Fun.myGetDouble(rs, "kolzal");
		            tartikli_izlaz7   = Fun.myGetDouble(rs, "izlazxdana");
		            tartikli_izlaz15   = Fun.myGetDouble(rs, "izlazxdana2");
	            }
	            catch  (Exception e ){ }
	            w_izlaz7.setValue( new Double (tartikli_izlaz7));
	            w_izlaz15.setValue( new Double (tartikli_izlaz15));
	            w_stazal.setValue( new Double (tartikli_stazal));
	            //
	            if  (Integer.parseInt(w_tipliste.getText().trim()) == 4)
	            	if (MyDouble.parseDouble(w_kolicina.getText().trim()) == 0.00)
	            		w_kolicina.setValue( new Double (tartikli_izlaz7));
	            
	            stmt_read.close();
		    } 
		    catch (Exception sqle) 
			   {
				sqle.printStackTrace();
		    	System.out.println("EXEPTIONNNNNN"+ sqle.getMessage());
		        return false;
			   }
		    return true;
		}

	    //
	    private boolean read_art_2(String s)
		{
	    	try
		    {
	    		// Exact barcode match for the company, passed as a bound parameter. On success
	    		// w_sifart is replaced with the internal code, so later checks see that code.
	    		if (s.trim().compareTo("") == 0) return false; 
	    		con=IniXml.getConnection();
		       	String sql = " select sifart from tbarcod "+ " " + 
		        " where barcode = ?" + " and poduzece = " + p_poduzece.trim();
		       	PreparedStatement stmt_read = con.prepareStatement(sql);
		       	stmt_read.setString(1, s.trim());
		       	ResultSet rs = stmt_read.executeQuery();
		       	if (! rs.next())
		       	{
		       		   stmt_read.close();
		       		   return false;
		       	}
		       	temp_art           = rs.getString("sifart");
		       	w_sifart.setValue( new Integer (Fun.myGetInt(rs,"sifart")));
	        
		       	stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	        return true;
		}
	    //
	    private boolean read_art_3(String s)
		{
	    	try
		    {
	    		if (s.trim().compareTo("") == 0) return false; 
	    		con=IniXml.getConnection();
		       	// Matches the trimmed supplier article code in tdobart_mp for the partner in
		       	// w_sifpart. The same input can therefore resolve to different articles for
		       	// different partners.
		       	String sql = " select sifart from tdobart_mp where              trim(dobart) = ?" + 
		        "           and sifpart = " + w_sifpart.getText() + 
		        "           and poduzece = " + p_poduzece.trim();
		       	PreparedStatement stmt_read = con.prepareStatement(sql);
		       	stmt_read.setString(1, s.trim());
		       	ResultSet rs = stmt_read.executeQuery();
		       	if (! rs.next())
		       	{
		       		   stmt_read.close();
		       		   return false;
		       	}
		       	temp_art           = rs.getString("sifart");
		        w_sifart.setValue( new Integer (Fun.myGetInt(rs,"sifart")));
	        
		       	stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	        return true;
		}
	    //
	    private boolean read_art_4(String s)
		{
	    	try
		    {
	    		if (s.trim().compareTo("") == 0) return false; 
	    		con=IniXml.getConnection();
		       	// Matches the article's character code (sifartc), trimmed, within the company.
		       	String sql = " select sifart from tartikli where            trim(sifartc) = ?" + 
		        "           and poduzece = " + p_poduzece.trim();
		       	Fun.MyDebug("charart="+sql);
		       	PreparedStatement stmt_read = con.prepareStatement(sql);
		       	stmt_read.setString(1, s.trim());
		       	ResultSet rs = stmt_read.executeQuery();
		       	if (! rs.next())
		       	{
		       		   stmt_read.close();
		       		   return false;
		       	}
		       	temp_art           = rs.getString("sifart");
		        w_sifart.setValue( new Integer (Fun.myGetInt(rs,"sifart")));
	        
		       	stmt_read.close();
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
	        return true;
		}
	    //
	    private boolean ins_glava_dokumenta()
		{
	    	try
	        {
	    		// A list number of 0 means the header does not exist yet. The number is then taken
	    		// from the type-110 counter in tbroj, the counter is advanced, and the header is
	    		// inserted, all on the caller's connection.
	    		int pom_dok = Integer.parseInt(w_broj_liste.getText());
	    		if (pom_dok == 0)
	    		{
	    			if (!citaj_broj_pri()) throw new Exception(" Greska kod citanja broja liste !!");
	    			if (!update_broj_pri()) throw new Exception(" Greska kod update broj liste !!");
	    			if (!ins_glava()) throw new Exception(" Greska kod dodavanja glave liste !!");
	    		}
	    		else
	    		{
	    			// A nonzero number is accepted only when the field is already disabled, which
	    			// means the header was loaded or created earlier. A number typed by hand is
	    			// refused.
	    			if (w_broj_liste.isEnabled())
	    			{
	    				poruka.setForeground(Color.red);
	    				poruka.setText(Fun.Convert("Broj liste mora biti prazan kod dodavanja !! "));
		    			throw new Exception(" Greska kod dodavanja !!");
	    			}
	    		}
	    	}
        	catch(Exception sqle) 
        	{
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
			}
	    	return true;
		}
	    //
	    private boolean ins_data()
		{   
	    	try
	        {
	    		 // These parses only validate the input. An unparsable type, quantity or price
	    		 // throws into the catch and the method returns false before anything is written.
	    		 Integer.parseInt(w_tipliste.getText().trim());
	       	     MyDouble.parseDouble(w_kolicina.getText());
	    		 MyDouble.parseDouble(w_cijena.getText());
	    		 double d_koeficijent = 0;
		    	 if (w_ispravak == 0)
		    		 {
		    		  // New rows are inserted under w_broj_stavke and corrections overwrite that
		    		  // row. Afterwards ins_dobart records the supplier code for every article
		    		  // except 999999.
		    		  if (!ins_stavka()) return false;
		    		 }
		    	 else
		    		 {
		    		  if (!upd_stavka()) return false; 
		    		 }
		    	 //
		    	 if (Integer.parseInt(w_sifart.getText().trim()) != 999999 )ins_dobart();
		    	 //
    		     jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke -1, 0);
    		     jt.setValueAt(new Integer(tartikli_sifart), w_broj_stavke -1, 1);
    		     jt.setValueAt(new String(tartikli_nazart), w_broj_stavke -1, 2);
    		     // Grid quantity and price are rounded to 3 and 2 places, the same rounding used
    		     // for the amount.
    		     jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_kolicina.getText()),3)), w_broj_stavke -1, 3);
    		     jt.setValueAt(new Double(Fun.round(MyDouble.parseDouble(w_cijena.getText()),2)), w_broj_stavke -1, 4);

    		     double pom_calc =   Fun.round(Fun.round(MyDouble.parseDouble(w_kolicina.getText() ),3) * Fun.round(MyDouble.parseDouble(w_cijena.getText() ),2), 2);  
    		     jt.setValueAt(new Double(pom_calc), w_broj_stavke -1, 5);
    		     double pom_total =    MyDouble.parseDouble(w_total.getText());
    		     // Running total update. Correcting a row from 5.00 to 7.00 adds 7.00 and
    		     // subtracts the stored 5.00, so the total rises by 2.00.
    		     pom_total = pom_total +  pom_calc - w_old_vrije;
    		     w_total.setValue( new Double (pom_total));
    		     // Column 7 receives a primitive double, which the table stores autoboxed as a
    		     // Double.
    		     jt.setValueAt(MyDouble.parseDouble(w_kolicina_doc.getText()), w_broj_stavke -1, 7);
    		     //
    			 w_datum.setEnabled(false);
	        	 // Once a row exists, the header fields are locked so that later rows cannot
	        	 // change the date, partner or list type.
	        	 w_broj_liste.setEnabled(false);
	        	 w_komentar_gla.setEnabled(false);
	        	 w_sifpart.setEnabled(false);
	        	 Csifpart.getComponent(0).setEnabled(false);
	        	 Ctipliste.getComponent(0).setEnabled(false);
	        	 w_tipliste.setEnabled(false);
	        	 l1_sifart.setText("");
	        	 l1_nazart.setText("");
				 // The article state and the line inputs are cleared for the next row. Discount,
				 // margin and the VAT amount go back to 0 as well.
				 temp_art = "";
				 tartikli_sifart = 0;
				 tartikli_nazart = "";
				 tartikli_ambalaza = "";
				 tartikli_sifrogr = 0;
				 tartikli_sifpor = 0;
				 tartikli_kolicina = 0;
				 w_sifart.setEnabled(true);
	        	 Csifart.getComponent(0).setEnabled(true);
	        	 w_sifart.setValue( new String (""));
	        	 w_kolicina.setValue( new Double (0));
	        	 w_cijena.setValue( new Double (0));
	        	 w_iznos.setValue( new Double (0));
	        	 w_novacij.setValue( new Integer (0));
	        	 w_komentar_art.setText( new String ("") );
	        	 
	        	 w_kolicina_doc.setValue( new Double (0));
	        	 w_rabat.setValue( new Double (0));
	        	 w_marza.setValue( new Double (0));
	        	 w_vri_pdv.setValue( new Double (0));
	        	 int ppp_tip_liste = 0;
	        	 try
	        		{
	        			ppp_tip_liste = Integer.parseInt(w_tipliste.getText().trim());
	        		}catch (Exception e){}
	        	 // Document quantity becomes reachable by Tab again only for list types 2 and 3.
	        	 if (ppp_tip_liste == 2 || ppp_tip_liste == 3 )w_kolicina_doc.setFocusable(true);
	        	 w_sifart.requestFocus();
				 // After an insert, the next row number is the current one plus one. After a
				 // correction it is searched again with citaj_broj_stavke, because the edited row
				 // may not be the last.
				 w_old_vrije =  0;
	        	 if (w_ispravak == 0)
	        	 	w_broj_stavke++;
	        	 else
	        	 	{ citaj_broj_stavke();
	        	 	  w_sifart.requestFocus();
	        	 	  w_ispravak =  0;
	        	 	} 
		    } 
	    	catch(Exception sqle) 
	    	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		    return false;
	    	}
	    	return true;
		}
	    //
	    private boolean citaj_broj_pri()
		{
	    	try
		    {
	    		
	    		//
		       	con=IniXml.getConnection();
		       	// Counter 110 for this company, year and shop supplies the list number. A missing
		       	// counter row stops the header insert.
		       	String sql = "select broj          from tbroj "+
		       	" where poduzece  = " + p_poduzece + 
		       	   "   and godina    = " + p_godina + 
		       	   "   and oj        = " + p_trgovina +
		       	   "   and sifdok    = 110 ";
		       	Fun.MyDebug(sql);
		        Statement stmt_read = con.createStatement();
		        ResultSet rs = stmt_read.executeQuery(sql);
		        if (rs.next())
		        	{
		        	 // The number is written into the list-number field, which ins_glava and
		        	 // update_broj_pri then read back.
		        	 w_broj_liste.setValue( new Integer (rs.getInt("broj")));
		        	 rs.close();
		        	 stmt_read.close();
		        	 return true;
		                    
		        	}
		        else
		            {   
		        		poruka.setForeground(Color.red);
		                poruka.setText(Fun.Convert("Broj 110 misteriozno nestao :)) "));
		                rs.close();
		                stmt_read.close();
		                return false;}
		    }
	    	catch(Exception sqle) 
	        {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return false;
	        }
			
		}
	    //
	    private boolean update_broj_pri()
		{
	    	try 
		    {
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("update tbroj         set broj = ?      where poduzece  = "  + p_poduzece + 
					      "   and godina    = "  + p_godina + 
					      "  and oj        = "   + p_trgovina   + 
					      "   and sifdok    =  110  ");
					       // The counter is set one past the number just taken. If the list got
					       // 57, the counter becomes 58.
					       stmt.setInt(1, Integer.parseInt(w_broj_liste.getText()) + 1); 
					       Fun.MyDebug(stmt.toString());
					       stmt.executeUpdate();
					       return true;
		    }
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
	    //
		private boolean ins_glava()
		{
			try 
		    {
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("insert into t_tliste_gla "+
						"( poduzece  , siftrg    , sifra  , "+
						  "datum     , broj_liste , opis , " +
					      "status    , operater   , tip_obrade , "+
					      "brdok     , sifpart     "+
					      ") values "+ 
					      "(?,?,?,?,?, ?,?,?,?,?, ? )");

				        stmt.setInt(1, Integer.parseInt(p_poduzece));
				        stmt.setInt(2, Integer.parseInt(p_trgovina)); 
				        stmt.setInt(3, Integer.parseInt(w_tipliste.getText().trim()));
				        try
				        {
					        // The chooser date is formatted as day-month-year and then rejoined
					        // year first, the form java.sql.Date.valueOf accepts. Any parse
					        // problem makes the insert fail.
					        String ddd =     Fun.FormatDate(w_datum.getDate(), "dd-MM-yyyy");
					        String dday  = ddd.substring( 0, 2);
					        String dmonth  = ddd.substring( 3, 5);
					        String dyear  = ddd.substring(  6);
					        String novi_datum = dyear + "-" + dmonth + "-" + dday;
					        stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
				        } catch (Exception sqlf) {System.out.println(sqlf);return false;}
				        stmt.setInt(5, Integer.parseInt(w_broj_liste.getText().trim()));
					    stmt.setString(6, w_komentar_gla.getText()  );
				        // New headers start with status, tip_obrade and brdok at 0. citaj_podatke
				        // relies on tip_obrade being nonzero to spot lists that were already
				        // processed.
				        stmt.setInt(7,0);
				        stmt.setString(8, p_operater);
				        stmt.setInt(9,0);
				        stmt.setInt(10,0);
				        stmt.setInt(11, Integer.parseInt(w_sifpart.getText().trim()));
				        Fun.MyDebug(stmt.toString());
					  stmt.executeUpdate();
                      stmt.close();
                      poruka.setForeground(Color.green.darker());
		        	  poruka.setText("Podaci dodani");
				  return true;}
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
					    }
		//
		private boolean ins_stavka()
		{
			try 
		    {
				       	// During import, barcode, price, comment and discount come from the parsed
				       	// invoice line. Outside import they come from the form. Quantity and
				       	// document quantity are always read from the form.
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("insert into t_tliste_sta "+
						"( poduzece   , siftrg     , sifra  ,"+
						  " broj_liste , redbr     , sifart , "+
						  " barcode    , kolicina  , cijena , "+
					      " komentar   , status    , operater , "+
					      " novacij    , brdok     ,   "+
					      " kolicina_doc,  rabat      , marza  "+
					      ") values "+ 
					      "(  ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,  ?,? )");

				        stmt.setInt(1, Integer.parseInt(p_poduzece));
				        stmt.setInt(2, Integer.parseInt(p_trgovina)); 
				        stmt.setInt(3, Integer.parseInt(w_tipliste.getText().trim()));
				        stmt.setInt(4, Integer.parseInt(w_broj_liste.getText().trim()));
					    stmt.setInt(5, w_broj_stavke);

					    stmt.setInt(6, Integer.parseInt(w_sifart.getText().trim()));
				        // Outside import, the barcode comes from the hidden barcode field.
				        stmt.setString(7, w_import_xml ? xml_barcod : w_barcode.getText().trim());
					    stmt.setDouble(8, MyDouble.parseDouble(w_kolicina.getText().trim()));
					    stmt.setDouble(9, w_import_xml ? xml_cijena : MyDouble.parseDouble(w_cijena.getText().trim()));
					    stmt.setString(10, w_import_xml ? xml_nazart : w_komentar_art.getText().trim());
				        stmt.setInt(11,0);
				        stmt.setString(12, p_operater);
				        //
				        stmt.setInt(13,0);
				        stmt.setInt(14,0);
					    stmt.setDouble(15, MyDouble.parseDouble(w_kolicina_doc.getText().trim()));
					    stmt.setDouble(16, w_import_xml ? xml_rabat : MyDouble.parseDouble(w_rabat.getText().trim()));
					    // Margin is always the configured e-invoice margin, not the margin field.
					    stmt.setDouble(17, w_default_marza);
					    
					    //
				        Fun.MyDebug(stmt.toString());
					  stmt.executeUpdate();
                      stmt.close();
                      poruka.setForeground(Color.green.darker());
		        	  poruka.setText("Podaci dodani");
				  return true;}
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
					    }
		//
	    private boolean upd_stavka()
		{
	    	// Updates the row selected by company, shop, list number and w_broj_stavke. The
	    	// article code comes from tartikli_sifart, which ctrl_all has just re-read.
	    	try 
		    {
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("update t_tliste_sta set "+ 
					       " sifart    = ?  , "+
								      " kolicina  = ?  , "+
								      " cijena    = ?  , "+
								      " komentar  = ?  , "+
								      " operater  = ?  , "+
								      " novacij   = ?  , "+
								      " kolicina_doc = ?,  "+
								      " rabat        = ?, "+
							 		  "  marza        = ? "+
					           
							  " where "+
							      " poduzece    = "  + p_poduzece + 
							      " and   siftrg      = "  + p_trgovina   + 
							      " and   broj_liste  = "  + w_broj_liste.getText().trim() + 
							      " and   redbr       = "  + w_broj_stavke); 
					  stmt.setInt(1, tartikli_sifart);   
					  stmt.setDouble(2, MyDouble.parseDouble(w_kolicina.getText().trim()) );   
					  stmt.setDouble(3, MyDouble.parseDouble(w_cijena.getText().trim()));
				      stmt.setString(4, w_komentar_art.getText().trim());  
				      stmt.setString(5,p_operater);
				      stmt.setInt(6, Integer.parseInt(w_novacij.getText().trim()));
				      //
				      stmt.setDouble(7, MyDouble.parseDouble(w_kolicina_doc.getText().trim()));
				      stmt.setDouble(8, MyDouble.parseDouble(w_rabat.getText().trim()));
					  stmt.setDouble(9, MyDouble.parseDouble(w_marza.getText().trim()));
				      //
				      Fun.MyDebug(stmt.toString());
					  stmt.executeUpdate();
                      stmt.close();
                      poruka.setForeground(Color.green.darker());
		        	  poruka.setText("Podaci promjenjeni");
				  return true;}
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
		//
	    private boolean update_kolicina(String s)
		{
	    	try 
		    {
	    		// Relies on grid row index r holding row number r+1. The quantity edited in the
	    		// selected row is written to redbr r+1 of this list.
	    		int yk = jt.getSelectedRow()+1;
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("update t_tliste_sta set "+ 
					      " kolicina  = ?   where "+
							      " poduzece    = "  + p_poduzece + 
							      " and   siftrg      = "  + p_trgovina   + 
							      " and   broj_liste  = "  + w_broj_liste.getText().trim() + 
							      " and   redbr       = "  + yk); 
					  
					  stmt.setDouble(1, MyDouble.parseDouble(s) );   
				      Fun.MyDebug(stmt.toString());
					  stmt.executeUpdate();
                      stmt.close();
                      poruka.setForeground(Color.green.darker());
		        	  poruka.setText("Količina promjenjena");
				  return true;}
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
		//
	    private boolean brisi_stavku()
		{
	    	try 
		    {
				       	con=IniXml.getConnection();
				        PreparedStatement stmt = con.prepareStatement
						("delete from t_tliste_sta "+ " where "+
							      " poduzece    = "  + p_poduzece + 
							      " and   siftrg      = "  + p_trgovina   + 
							      " and   broj_liste  = "  + w_broj_liste.getText().trim() + 
							      " and   redbr       = "  + w_broj_stavke); 
					 stmt.executeUpdate();
                     stmt.close();
                     //
                     con=IniXml.getConnection();
                     stmt = con.prepareStatement
                     ("update  t_tliste_sta " + " " +
                     		"set redbr = redbr + 10000  where "+
					  " poduzece    = "  + p_poduzece + 
					  " and   siftrg      = "  + p_trgovina   + 
					   " and   broj_liste  = "  + w_broj_liste.getText().trim() + 
					  " and   redbr       >   "  + w_broj_stavke);
         			  stmt.executeUpdate();
         			  stmt.close();
         			 //
                     con=IniXml.getConnection();
                     stmt = con.prepareStatement
				     ("update t_tliste_sta " + " " +
				     		"set redbr = redbr - 10001  where "+
					  " poduzece    = "  + p_poduzece + 
					  " and   siftrg      = "  + p_trgovina   + 
					   " and   broj_liste  = "  + w_broj_liste.getText().trim() + 
					  " and   redbr       >   "  + w_broj_stavke);
         			  stmt.executeUpdate();
         			  stmt.close();
         			 //
                     poruka.setForeground(Color.green.darker());
		        	 poruka.setText("Podaci brisani");
                     clear_table();
                     w_ispravak = 0;
                     citaj_podatke();
		        	 return true;
		    }
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
		//
		private boolean citaj_podatke()
		{
	    	// Loads the header and rows of the list in w_broj_liste. It returns false when the
	    	// list is already processed, or when the same document was already handled in another
	    	// list.
	    	w_narudzba = 0;
			try 
			{
			       	con=IniXml.getConnection();
			       	
			       	String sqlg = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba   " + 
				    	" from t_tliste_gla  " +
				    	" where          poduzece    = "  + p_poduzece + 
				    	" and   siftrg      = "  + p_trgovina   + 
				    	" and   broj_liste  = "  + w_broj_liste.getText().trim();
			       	Fun.MyDebug(sqlg);
			       	Statement stmt_readg = con.createStatement();   
			       	ResultSet rsg = stmt_readg.executeQuery(sqlg);
			       	// When the header exists, its type, partner, comment and date replace the form
			       	// values, and the type is locked.
			       	if (rsg.next())
				       	{
			       			try {w_datum.setDate(Fun.myGetDate(rsg, "datum"));}catch (Exception e ){}
			       			w_tipliste.setValue( new Integer (Fun.myGetInt(rsg,"sifra")));
			       			w_tipliste.setEnabled(false);
			       			Ctipliste.getComponent(0).setEnabled(false);
			       		    w_sifpart.setValue( new Integer (Fun.myGetInt(rsg,"sifpart")));
			       			w_komentar_gla.setText(new String (Fun.myGetString(rsg,"opis")));
			       			w_narudzba = Fun.myGetInt(rsg,"narudzba");
				       	}
			       	rsg.close();
			       	stmt_readg.close();
			        
			       	con=IniXml.getConnection();
			       	String sql = " select  t1.poduzece   , t1.siftrg     , t1.sifra      , t1.broj_liste , t1.redbr      , t1.sifart     , t1.barcode    , t1.kolicina   , t1.cijena     , t1.komentar   , t1.status     , t1.operater   ,  t1.novacij    ,  t1.brdok      ,  t1.kolicina_doc,  t2.nazart    "+
				        " from t_tliste_sta t1  " +
				        " left join tartikli t2 " +
				        " on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart " +
				    	" where          t1.poduzece    = "  + p_poduzece + 
				    	" and   t1.siftrg      = "  + p_trgovina   + 
				    	" and   t1.broj_liste  = "  + w_broj_liste.getText().trim() + " order by redbr   ";  
			       	Fun.MyDebug(sql);
			       	Statement stmt_read = con.createStatement();   
			       	ResultSet rs = stmt_read.executeQuery(sql);
			       	int p_prenos = 0;
			        double pom_sum = 0;
			       	while (rs.next())
					       	{
				       		  // Each row lands at grid index redbr-1, so gaps in the numbering
				       		  // leave empty grid rows.
				       		  w_broj_stavke =  Fun.myGetInt(rs,"redbr");    
						       jt.setValueAt(new Integer(w_broj_stavke), w_broj_stavke -1, 0);
				        	   jt.setValueAt(new Integer(rs.getInt("sifart")), w_broj_stavke -1, 1);
				        	   // For the default article, the grid shows "@ " plus the stored
				        	   // comment, which import_xml filled with the invoice line's name.
				        	   if (rs.getInt("sifart") != 999999 )
				        	   	jt.setValueAt(new String(Fun.myGetString( rs,"nazart")), w_broj_stavke -1, 2);
				        	   else
				        	   	jt.setValueAt(new String("@ "+Fun.myGetString( rs,"komentar")), w_broj_stavke -1, 2);
				        	   jt.setValueAt(new Double(rs.getDouble("kolicina")), w_broj_stavke -1, 3);
				        	   jt.setValueAt(new Double(rs.getDouble("cijena")), w_broj_stavke  -1, 4);
				        	   // Each amount is rounded to 2 places before being summed, so the
				        	   // total equals the sum of the grid's amount column.
				        	   pom_sum = pom_sum + Fun.round(( rs.getDouble("cijena") *  rs.getDouble("kolicina")), 2);
				        	   jt.setValueAt( new Double (Fun.round(( rs.getDouble("cijena") *  rs.getDouble("kolicina")), 2)), w_broj_stavke  -1, 5);
				               jt.setValueAt(Fun.myGetString( rs,"brdok"), w_broj_stavke -1, 6);
				               jt.setValueAt(Fun.myGetString( rs,"kolicina_doc"), w_broj_stavke -1, 7);
				               // After the loop this holds the status of the last row by redbr. A
				               // value above 0 marks the list as processed.
				               p_prenos = rs.getInt("status");
					       	}
			       	w_total.setValue( new Double (pom_sum));
		        	 w_datum.setEnabled(false);
		        	 w_broj_liste.setEnabled(false);
		        	 w_komentar_gla.setEnabled(false);
		        	 w_sifpart.setEnabled(false);
		        	 Csifpart.getComponent(0).setEnabled(false);
					 temp_art = "";
					 tartikli_sifart = 0;
					 tartikli_nazart = "";
					 tartikli_ambalaza = "";
					 tartikli_sifrogr = 0;
					 tartikli_sifpor = 0;
					 tartikli_kolicina = 0;
		        	 w_sifart.setEnabled(true);
		        	 Csifart.getComponent(0).setEnabled(true);
		        	 w_sifart.setValue( new String (""));
		        	 w_kolicina.setValue( new Double (0));
		        	 w_cijena.setValue( new Double (0));
		        	 w_iznos.setValue( new Double (0));
		        	 w_komentar_art.setText( new String ("") );
		        	 w_sifart.requestFocus();
					 w_old_vrije =  0;
		        	 // Looks for the next free grid row so that a new row continues after the
		        	 // loaded ones.
		        	 citaj_broj_stavke();
		        	 w_ispravak = 0;
		        	 // A processed list becomes read-only for article, quantity and price, and the
		        	 // method returns false.
		        	 if (p_prenos > 0)   
		        		 {
		        		 w_sifart.setEditable(false);
		        		 w_kolicina.setEditable(false);
		        		 w_cijena.setEditable(false);
		        		 poruka.setForeground(Color.red);
						 poruka.setText("Dokument je prošao obradu i ne može se mijenjati !!!");
						 return false;
		        		 }
		        	 //--------------------------------------------------------------------------------
		        	 try
				        {
		        		// Provjeri je li dokument vec obraden u drugoj listi
		        		 String w_dokument = w_komentar_gla.getText().trim();
				       	// Another list of the same shop and partner with tip_obrade not 0 and the
				       	// same trimmed opis (the document path) means this document was already
				       	// processed there, so loading reports that list's number and returns
				       	// false.
				       	con=IniXml.getConnection();
				       	String sqlg1 = " select  poduzece  , siftrg    , sifra     , datum     , broj_liste , opis       , status     , operater   , tip_obrade , brdok      , sifpart    , narudzba   " + 
					    	" from t_tliste_gla  " +
					    	" where     poduzece    = "  + p_poduzece + 
					    	" and   siftrg      = "  + p_trgovina   +  
					    	" and   sifpart     = "  + w_sifpart.getText() + 
					    	" and   broj_liste <> "  + w_broj_liste.getText() +
					    	" and   tip_obrade <>  0 "  + 
					    	" and  trim(opis) = ? "; 
				       	Fun.MyDebug("sqlg1="+sqlg1);
				       	PreparedStatement stmt_readg1 = con.prepareStatement(sqlg1);
				       	stmt_readg1.setString(1, w_dokument);
				       	ResultSet rsg1 = stmt_readg1.executeQuery();
				       	if (rsg1.next())
					       	{
				       			 poruka.setForeground(Color.red);
								 poruka.setText(Fun.Convert("Dokument je već obrađen u listi " +Fun.myGetInt(rsg1,"broj_liste")));
								 rsg1.close();
								 stmt_readg1.close();
								return false;	  
					       	}
				       	else {rsg1.close();stmt_readg1.close();}
				        }
				    	catch(Exception sqle) 
				        {
						sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					    return false;
				        } 
		        	 //--------------------------------------------------------------------------------
		       		rs.close();
		       		stmt_read.close();
			        return true;
			}
			
			catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
			
		}
		//
		private boolean citaj_stavku(int p_bst )
		{
			try 
			{
				int i = 0;
				double povratni_iznos = 0;
			      
					// The row number is read from grid column 0. An empty row fails to parse and
					// the catch returns false.
					i = Integer.parseInt(jt.getValueAt(p_bst, 0).toString());
					w_broj_stavke = i;
					//
					
							con=IniXml.getConnection();
					       	String sql = " select  poduzece   , siftrg     , sifra      , broj_liste , redbr      , sifart     , barcode    , kolicina   , cijena     , komentar   , status     , novacij    , kolicina_doc , operater  ,   rabat ,   marza    " + 
					    	" from t_tliste_sta  " +
					    	" where          poduzece    = "  + p_poduzece + 
					    	" and   siftrg      = "  + p_trgovina   + 
					    	" and   broj_liste  = "  + w_broj_liste.getText().trim() +
					    	" and   redbr       = "  + w_broj_stavke; 
					       	Fun.MyDebug(sql);
							Statement stmt_read = con.createStatement();   
					       	ResultSet rs = stmt_read.executeQuery(sql);
					       	if (!rs.next())
					       		{
						       		   poruka.setForeground(Color.red);
						               poruka.setText(Fun.Convert("Stavka  misteriozno nestala :)) "));
						               rs.close();
						               stmt_read.close();
						               w_old_vrije =  0;
						               return false;
					       		}
					       	w_sifart.setValue( new String  (Fun.myGetString(rs,"sifart")));
					       	w_kolicina.setValue( new Double  (Fun.myGetDouble(rs,"kolicina")));
					       	w_cijena.setValue( new Double  (Fun.myGetDouble(rs,"cijena")));
					       	w_komentar_art.setText( new String (Fun.myGetString(rs,"komentar") ));
					       	// The stored value before the edit is kept so that ins_data can take
					       	// it out of the total.
					       	w_old_vrije =  Fun.round(Fun.myGetDouble(rs,"kolicina") * Fun.myGetDouble(rs,"cijena"), 2);
					       	w_novacij.setValue( new Integer  (Fun.myGetInt(rs,"novacij")));  
					       	w_rabat.setValue(new Double  (Fun.myGetDouble(rs,"rabat")));
					       	w_marza.setValue(new Double  (Fun.myGetDouble(rs,"marza")));
					       	// The discount is applied to the amount by the same
					       	// fraction-or-percent rule as kalkuliraj.
					       	double pom_iznos =    Fun.myGetDouble(rs,"kolicina") *  Fun.myGetDouble(rs,"cijena") ;
					       	//
					       	if (Fun.myGetDouble(rs,"rabat") != 0)
					    	{
					    		if ( Fun.myGetDouble(rs,"rabat") < 1)
					    		   pom_iznos = pom_iznos - Fun.round (pom_iznos*Fun.myGetDouble(rs,"rabat"), 2);
					    			else
					    		   pom_iznos = pom_iznos - Fun.round ((pom_iznos*Fun.myGetDouble(rs,"rabat"))/100, 2);
					    	}
					       	w_iznos.setValue(new Double (pom_iznos));
					    	// The unit price is discounted the same way. With price 10.00 and
					    	// discount 0.2 it becomes 8.00.
					    	double pom_cijena= Fun.myGetDouble(rs,"cijena");
					    	if (Fun.myGetDouble(rs,"rabat") != 0)
					    	{
					    		if ( Fun.myGetDouble(rs,"rabat") < 1)
					    		   pom_cijena = pom_cijena - Fun.round (pom_cijena*Fun.myGetDouble(rs,"rabat"), 2);
					    			else
					    		   pom_cijena = pom_cijena - Fun.round ((pom_cijena*Fun.myGetDouble(rs,"rabat"))/100, 2);
					    	}
					       	w_kolicina_doc.setValue( pom_cijena);
					       	rs.close();
					       	stmt_read.close();
					       	// kalkuliraj runs once with the old article's VAT rate. ctrl_art then
					       	// reloads the article and its rate, and the second kalkuliraj gives
					       	// the correct amount with VAT.
					       	kalkuliraj();
					       	w_kolicina.requestFocus();
					        //
					        ctrl_art(w_sifart.getText().trim());
					        //
					        kalkuliraj();
					       	Fun.MyDebug("-------->>>>" + w_broj_stavke);
					       	//
					       	w_ispravak =  1;
				return true;
			}catch  (Exception sqle) 
				{
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
				    }
		}
		//
		private  Object[][] getFileStats()
		{
			// Creates wbrojac empty rows. Columns 0 to 2 are empty strings, columns 3 to 6 hold
			// 0.0 so the decimal renderer and Cell_3_Editor find Double values, and column 7 is
			// left null, which the renderer shows as blank.
			Object[][] results = new Object[wbrojac][8];
			int i = 0;
			double zero = 0;
			for (i=0;i<wbrojac;i++)
			{
				results[i][0] = ""; 
		    	results[i][1] = ""; 
                results[i][2] = ""; 
                results[i][3] = new Double(zero);
                results[i][4] = new Double(zero);
                results[i][5] = new Double(zero);
                results[i][6] = new Double(zero);
                
			}
			//
			return results;
		}
		//
		private boolean read_chk()
		{
		       try
		       {
		    	   con=IniXml.getConnection();
		    	   String sql = "select * from tchk where  poduzece     = " + p_poduzece +  
		        " and program  = 'Po26p01_1' " +  
		       " order by 1,2,3 ";
		           Statement stmt_read = con.createStatement();   
		           ResultSet rs = stmt_read.executeQuery(sql);
		           rs.next();
		           rs.close();
		       	stmt_read.close();
		       }
		       catch(Exception sqle) 
		       {
		   	     sqle.printStackTrace();
		   	     System.out.println(sqle.getMessage());
		       }
		      return true;
		}
		//
		private boolean citaj_broj_stavke()
		{
		    // The first row whose column 0 is empty or 0 gives the next row number. If rows 0 to 2
		    // hold 1, 2 and 3, the result is 4. If all 999 rows are filled, it stays 0.
		    int i = 0;
		    int ipart = 0;
		    //
		    w_broj_stavke = 0;
		    // 
		    for (i = 0;i < wbrojac;i++)
		    {   //
		    	   try
		    	   {
		   		           ipart = Integer.parseInt(jt.getValueAt(i,0).toString());
		    	   }
		    	   catch(Exception sqle) 
		  	       {
		    		ipart = 0;
		  	       }
	    			if (ipart == 0) 
	    				{w_broj_stavke = i+1 ;
	    				break; }
		    }
		    //
		    poruka.setText(Fun.Convert(" "));
	        return true;
		}
	    //
		private boolean clear_table()
		{
	    	int i=0;
	    	 w_broj_stavke = 0;
	    	 w_ispravak = 0;
	        for (i = 0;i < wbrojac;i++)
	       	{
	   		jt.setValueAt("", i, 0);
	   		jt.setValueAt("",  i, 1);
	    		jt.setValueAt("",  i, 2);
	    		jt.setValueAt(new Double(0.00),  i, 3);
	    		jt.setValueAt(new Double(0.00),  i, 4);
	    		jt.setValueAt(new Double(0.00),  i, 5);
	       	}
		return true;
		}
		//
		class DateRenderer extends ColorCellRenderer 
	    {
			private static final long serialVersionUID = 1L;
			DateFormat formatter = new  SimpleDateFormat("dd.MM.yyyy");  
	      public DateRenderer() {super();}
	    
	      public void setValue(Object value) {
	        if (formatter==null) {
	          formatter = DateFormat.getDateInstance();
	          setHorizontalAlignment(JLabel.RIGHT);
	        }
	        setText( (value ==null) ? "" : formatter.format(value));
	        setHorizontalAlignment(JLabel.RIGHT);
	      }
	    }
	    //
	    class ColorCellRenderer extends DefaultTableCellRenderer 
	    {
	    	private static final long serialVersionUID = 1L;
	        public ColorCellRenderer() { super(); }
	      
	      public Component getTableCellRendererComponent(
	                              JTable table, Object value, boolean isSelected,
	                                         boolean hasFocus, int row, int column) 
	      {
	       
	    	  // The colour is chosen from grid column 1 of the same row. A digit string above 0
	    	  // gives green and 0 or below gives red. Anything else, including an empty cell or a
	    	  // non-String value that fails the cast, lands in the catch and paints white.
	    	  Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    	  double dug = 0;
	    	  int ne_renderer = 0;
	    	   try
			      {
	    		   // The model column is converted to its view index first, so the lookup follows
	    		   // the column even if the user moves columns.
	    		   dug = Integer.parseInt((String)table.getValueAt(row, table.convertColumnIndexToView(1)));
	    		   ne_renderer = 0;
			      }
			      catch(Exception sqle) 
			      {
			       dug = 0;
			       ne_renderer = 1;
			      }
	    	  if (ne_renderer == 0)
	    	  {
	    		  if (dug > 0)
	    			  super.setBackground(new Color ( 224,  240, 224));
	    		  else   
	    			  super.setBackground(new Color ( 240,  224, 224));
	    	  }
	    	  else
	    	  {
	    		  super.setBackground(new Color ( 255,  255, 255));
	    	  }
	    	    return pt;
	      }
	    }
	    
	    class ColorDecimalRenderer extends ColorCellRenderer 
	    {
			private static final long serialVersionUID = 1L;
			DecimalFormat formatter;
	    
	      ColorDecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
	      ColorDecimalRenderer(DecimalFormat formatter) {
	          super(); this.formatter = formatter;
	          setHorizontalAlignment(JLabel.RIGHT);
	      }
	      /**
	       * Double values use the pattern given to the constructor, null shows blank, and other
	       * objects show their toString.
	       */
	      public void setValue(Object value) {
	          if (value == null) setText("");
	          else if (value instanceof Double)
	          setText(formatter.format(((Double)value).doubleValue()));
	          else setText(value.toString());
	      }
	    }
	    //
	    private boolean donesi_zadnju_cijenu()
		{
			String filter    = ""; 
			try 
			{
				con=IniXml.getConnection();
				String sql ="";
				sql = " select     datdok   , brodok    , redbr    , sifpart  , cijena     " + 
				" from tprimka " + 
				" where          poduzece    = "  + p_poduzece + 
				" and   godina      = "  + p_godina   + 
				" and   sifart      = "  + w_sifart.getText()  + 
				filter +
				" order by datdok desc,brodok desc, redbr desc ";  
				Fun.MyDebug(sql);
				Statement stmt_read = con.createStatement();   
				ResultSet rs = stmt_read.executeQuery(sql);
			    if (!rs.next()) return true;
			    double pomcije =  Fun.myGetDouble(rs, "cijena");
			    w_cijena.setValue(new Double (pomcije));
			    w_kolicina.requestFocus();
				return true;
			}catch  (Exception sqle) 
			 {
			  sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		      return false;
			 }
		}
	    //
	    private boolean dali_ima_duplih(int sifart)
	    {
		    int i = 0;
		    int ipart = 0;
		    // 
		    for (i = 0;i < wbrojac;i++)
		    {   //
		    	   try
		    	   {
		   		           ipart = Integer.parseInt(jt.getValueAt(i,1).toString());
		   		           if (ipart == sifart) return true;
		    	   }
		    	   catch(Exception sqle) 
		  	       {
		    		ipart = 0;
		  	       }
	    			if (ipart == 0) break;
		    }
		    //
		    poruka.setText(Fun.Convert(" "));
	        return false;
	    }
	    //
	    private String get_tippart(String sifpart)
		{
			String result = "";
			try 
		    {
				con=IniXml.getConnection();
			   	String sql = " select tippart from tpartner "+ " " + 
			    " where sifpart  = " + sifpart + 
			    "  and  poduzece = " + p_poduzece;
			   	Statement stmt_read = con.createStatement();
			   	ResultSet rs = stmt_read.executeQuery(sql);
			   	if (rs.next())
			   	{
			   	  result = Fun.myGetString(rs,"tippart").trim(); 
			   	}
			    rs.close();
			    stmt_read.close();
			    return result;
		    }
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return result;
		        }
	    }
	    //
	    public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b)
	    {
	    	JButton tipka = new JButton();
	        int w_font_size = 15;
		    // Builds a button whose face is a coloured panel with a centred bold label.
		    Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
	        JLabel label1 = new JLabel(w_title);
	        label1.setFont(labelFont);
	        label1.setHorizontalAlignment(JLabel.CENTER); 
	        //
	        JPanel p_panel = new JPanel();
			//
		    String[] constraints = {"label1.left=form.left", "label1.top=form.top", "label1.bottom=form.bottom",  
		    		"label1.right=form.right"};
		    XmFormLayout mfm = new XmFormLayout(constraints);
			p_panel.setLayout(mfm);
			p_panel.add("label1" ,label1);
			p_panel.setBackground(new Color(c_r, c_g, c_b));
			
			// The panel is stretched 14 pixels past each side of the button and 2 pixels past the
			// top and bottom, so the coloured face covers the button's inner border.
			String[] constraints1 = {"p_panel.left=form.left-14", "p_panel.top=form.top-2",  "p_panel.bottom=form.bottom+2",
			                         "p_panel.right=form.right+14"};
		     
			XmFormLayout mfm1 = new XmFormLayout(constraints1);
			tipka.setLayout(mfm1);
			tipka.setPreferredSize(new Dimension(440, 40)); 
			tipka.add("p_panel" , p_panel );
			//
			return tipka;
	    }
	    //
	    public String import_xml(String[] args)
	 	{
	 		String result = "";
	 		try
	 		{
	 			 con=IniXml.getConnection();
	 			 // The whole import (header, document status, new articles, barcodes, supplier
	 			 // codes and rows) runs as one transaction and is committed only at the end.
	 			 con.setAutoCommit(false);
				// Creates the header and takes the list number. If this fails, the exception goes
				// to the rollback and nothing is imported.
				if (! ins_glava_dokumenta())throw new Exception(" Greska kod dodavanja  !!");
	 			 // Records the new list number on the archived document. A failure here is only
	 			 // printed.
	 			 update_status_dokumenta();
	 		   String sNameOfPdf = w_komentar_gla.getText().trim();
	 		   new Do01p01_5();
	 		   Do01p01_5.main(args, null, null);
	 		   // When the document has to be fetched, it is copied to a temporary dok*.pdf in
	 		   // pdfDirectory and that path is parsed instead of the original. A copy failure
	 		   // returns an error text without committing.
	 		   if  (Do01p01_5.dali_ftp(w_komentar_gla.getText().trim()))
				{
					File pdffile3 = new File(pdfDirectory);
					File pdffile1;
					try 
					{
						pdffile1 = File.createTempFile("dok", ".pdf", pdffile3);
						sNameOfPdf = pdffile1.getCanonicalPath();
						Do01p01_5.copy(w_komentar_gla.getText().trim(), sNameOfPdf);
					}
					catch(Exception sqle) 
					{
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
						return "Greška kod čitanja FTP xml"; 
					}
			}
			// ERacun parses the file and exposes each line's quantity, name, codes, VAT, discount
			// and prices by index.
			ERacun w_eracun = new ERacun();
			w_eracun.parse(sNameOfPdf);
			int stavaka = w_eracun.getBrojStavaka();
			// While this flag is set, ins_stavka takes barcode, price, comment and discount from
			// the xml_* fields filled below.
			w_import_xml = true;
			int i=0;
			for (i=0;i<stavaka;i++)
			{
				// Each invoice line goes through the form's quantity field, because ins_data and
				// ins_stavka read the quantity from there.
				w_kolicina.setValue( w_eracun.getStavkaKolicina(i));
				xml_nazart = w_eracun.getStavkaNaziv(i);
				try{xml_dobart = w_eracun.getStavkaSifra(i);}catch(Exception sqle) {xml_dobart = "";}
				try {xml_barcod = w_eracun.getStavkaBarcod(i);} catch(Exception sqle) {xml_barcod = "";}
				// The line's first VAT entry gives the rate, which nadji_sifpor maps to a tax code
				// for any article created from this line.
				xml_pdv  = w_eracun.getStavkaPDV(i).stavke.get(0).stopa;
				xml_sifpor  = nadji_sifpor(xml_pdv);
				// Osnovica sa popustom
				double xml_cijena1 = 0;
				// The discounted base is preferred as the price. When it is 0, or when the
				// discount fields are missing, the plain unit price is used, with discount 0 in
				// the second case.
				try
				{xml_rabat        = w_eracun.getStavkaPopust(i);
				xml_cijena        = w_eracun.getStavkaPopustOsnovica(i);
				xml_cijena1        = w_eracun.getStavkaJedinicnaCijena(i);
				if (xml_cijena == 0) xml_cijena = xml_cijena1;
				}catch(Exception sqle) 
					{xml_rabat        = 0;
					 xml_cijena        =  w_eracun.getStavkaJedinicnaCijena(i);
					}
				try 
				{
					// The barcode field is filled only when the invoice barcode parses as a
					// positive whole number. Otherwise it is cleared, so text codes never reach
					// tbarcod.
					if (Long.parseLong(w_eracun.getStavkaBarcod(i)) >0) w_barcode.setValue(w_eracun.getStavkaBarcod(i));
				}catch (Exception ep) {w_barcode.setValue("");}
				
				// Matching order: supplier code for this partner, then barcode, then supplier code
				// treated as an article code. The return values of ins_data are not checked, so a
				// line that fails to save does not stop the loop.
				if  (read_art_3(xml_dobart ))
				{
					ins_barcode();
					ins_data();
				}
				else 
				if (w_dali_dodati_art == 0)
				{
					 // With creation switched off, a line found by barcode or code is saved
					 // against that article. A line found nowhere is saved under default_artikal
					 // without a barcode entry.
					 if (ctrl_art(w_barcode.getText().trim()))
					 {
						 	w_sifart.setValue(tartikli_sifart);
						 	ins_barcode();
							ins_data();
					 }
					 else
					 {
						 if (ctrl_art(xml_dobart))
						 {
						 	ins_barcode();
							ins_data();
						 }
						 else
						 {
							 // The default article keeps the invoice name as the row comment, so
							 // citaj_podatke can show it in place of an article name.
							 w_sifart.setValue( default_artikal );
							 ins_data();
						 }
					}
				}
				else
				{
					 // With creation switched on, the same lookups run first. Only an unmatched
					 // line gets a new article.
					 if (ctrl_art(w_barcode.getText().trim()))
					 {
						 	w_sifart.setValue(tartikli_sifart);
						 	ins_barcode();
							ins_data();
					 }
					 else
					 {
						 if (ctrl_art(xml_dobart))
						 {
						 	ins_barcode();
							ins_data();
						 }
						 else
						 {
						
						  // donesi_slijedeci picks a free code into w_sifart, dodaj_artikal
						  // creates the article under it, and the barcode and row are saved
						  // against that code.
						  donesi_slijedeci();
			 			  dodaj_artikal();
						  ins_barcode();
						  ins_data();
						 
						 }
					 }
					 
				}
				// 
			} 
		      // Reloads the grid from the database, replacing rows that ins_data filled from form
		      // fields (its price column) with the stored values.
		      citaj_podatke();
		      con.commit();
	 		}catch (Exception sqle)
	 		{
				// Any exception rolls back the whole import and shows its message.
				try {
					con.rollback();
					con.setAutoCommit(true);
					System.out.println("rollback");
					Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e) {}
			}
	 		try {
	 			con.setAutoCommit(true);
	 			} catch (Exception e) {}
	 		// Cleared on every path, so manual entry afterwards uses the form fields again.
	 		w_import_xml = false;
	 		return result;
	 	}
	    //
	    private boolean update_status_dokumenta()
	 	{
	 		try 
	 	    {
	 				// Marks the archived document of type 900 whose trimmed path equals dokument
	 				// with this list number, within the company and year.
	 				PreparedStatement stmt = con.prepareStatement
	 				("update tdocarh "+ 
	 			      "set    mp    =   "  + w_broj_liste.getText().trim() +" "+  
	 			      "where   "+
	 			      "       poduzece    = "  + p_poduzece + 
	 			      " and   godina      = "  + p_godina   + 
	 			      " and   sifdok      = 900 " + 
	 			      " and   trim(path)  = ? "); 
	 		 		Fun.MyDebug(stmt.toString());
	 		 		stmt.setString(1, dokument); //prvi parametar
	 			    stmt.executeUpdate();
	 		    	stmt.close();
				  return true;}
	 		catch(Exception sqle) 
	 	     {
	 			sqle.printStackTrace();
	 		    System.out.println(sqle.getMessage());
	 		    return false;
	 	     }
	 	}
	    //
	    private boolean dodaj_artikal()
		{
	    	try 
		    {
				        // Creates a minimal article for an unmatched invoice line under the code
				        // in w_sifart. If that code already exists the insert is refused.
				        PreparedStatement stmt = con.prepareStatement
						(
							"insert into tartikli ("+
						    "   poduzece   ,   sifart     ,   sifartc    ,"+ 
						    "   nazart     ,   nazart1    ,   jmjere     ,"+
						    "   ambalaza   ,   sadrjm     ,   pakoart    ,"+
						    "   sifrogr    ,   sifpor     ,   minzal     ,"+
						    "   maxzal     ,   lokacija   ,   pet        ,"+
						    "   petgru     ,   sifrogr1   ,   sifrogr2   ,"+
						    "   sifrogr3       ) values "+ 
						    "(    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?,?,    ?,?,?,?  )");
						 String sql = "select * from tartikli "+
			 				    "where      poduzece  = " + p_poduzece + 
			 				    " and   sifart  = "  + w_sifart.getText(); 
			 				   	Statement stmt_read = con.createStatement();   
			 				    ResultSet rs = stmt_read.executeQuery(sql);
			 				    if (rs.next() )
			 				    {
			 				    	poruka.setForeground(Color.red);
			 					   	poruka.setText(Fun.Convert("Artikal ve} postoji !! "));
				 				    stmt_read.close();
				 				    return false;
			 				    }
			 				   
				        // The name is cut to 250 characters for nazart and to 14 characters for
				        // the short name nazart1. For example, a 20-character name is stored whole
				        // and as its first 14 characters.
				        if (xml_nazart.length() > 250) xml_nazart = xml_nazart.substring(0, 250);
					    stmt.setInt(1, Integer.parseInt(p_poduzece));
			            stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim())); 
			            stmt.setString(3,xml_dobart);
					    stmt.setString(4, xml_nazart );
				        stmt.setString(5,xml_nazart.substring(0, Math.min(14, xml_nazart.length())));
				        // Fixed defaults: unit KOM, ambalaza R, unit content and packaging 1,
				        // group default_sifrogr, and the tax code found for the invoice's VAT
				        // rate.
				        stmt.setString(6,"KOM");
				        //
				        stmt.setString(7,"R");
				        stmt.setDouble(8,1.00);
					    stmt.setDouble(9, 1.00);
					    stmt.setInt(10, default_sifrogr);
					    stmt.setInt(11, xml_sifpor);
			            stmt.setDouble(12,1.00);
			            stmt.setDouble(13,0.00);
					    stmt.setInt(14, 0);
					    stmt.setDouble(15,0.00);
					    stmt.setInt(16, 0);
			            stmt.setInt(17,0);
			            stmt.setInt(18,0);
					    stmt.setInt(19, 0);
					    stmt.executeUpdate();
	                    poruka.setForeground(Color.green.darker());
			        	poruka.setText("Podaci dodani");
			        	//
			        	ins_slijedeci();
			        	//
			        	stmt_read.close();
				  return true;}
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
	    //
	    private boolean ins_barcode()
		{
			try 
		    {
				// Barcodes shorter than 2 characters are skipped. A barcode already registered for
				// any article is left unchanged, so an existing mapping is never moved.
				if (w_barcode.getText().trim().length() < 2) return true;
				String sql = " select sifart from tbarcod  where barcode = ?" + " and poduzece = " + p_poduzece.trim();
		       	PreparedStatement stmt_read = con.prepareStatement(sql);
		       	stmt_read.setString(1, w_barcode.getText().trim());
		        ResultSet rs = stmt_read.executeQuery();
		        int pom_sifart = 0;
		        if (rs.next())
		        	{
		        	  pom_sifart = Fun.myGetInt(rs,"sifart");
		        	  rs.close();
		        	  stmt_read.close();
		        		return true;
		        	}
		        else
		        {
					   PreparedStatement stmt = con.prepareStatement
					   	("insert into tbarcod values (?,?,?)");  
					   stmt.setInt(1, Integer.parseInt(p_poduzece)); 
					   stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim())); 
					   stmt.setString(3, w_barcode.getText().trim());  
					   stmt.executeUpdate();
		        }
				return true;
		    }
		    catch(Exception sqle) 
		        {
				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
			    return false;
		        }
		}
	    //
	    private boolean ins_dobart()
		{
			try 
		    {
				// Supplier codes shorter than 2 characters are skipped. An existing entry for this
				// partner is left as it is. Otherwise the code and barcode are stored for the
				// article in w_sifart.
				if (xml_dobart.length() <2) return true;
		    	String sql = " select sifart from tdobart_mp where              trim(dobart) = ?" + 
		        "           and sifpart = " + w_sifpart.getText() + 
		        "           and poduzece = " + p_poduzece.trim();
		       	PreparedStatement stmt_read = con.prepareStatement(sql);
		       	stmt_read.setString(1, xml_dobart.trim());
		       	ResultSet rs = stmt_read.executeQuery();
		       	if (rs.next())
		       	{
		       		rs.close();
		       		stmt_read.close();
		       		return true;
		        }
              else
              {
						   PreparedStatement stmt = con.prepareStatement
						   	("insert into tdobart_mp values (?,?,?,?,?)");  
						   stmt.setInt(1, Integer.parseInt(p_poduzece.trim())); 
						   stmt.setInt(2, Integer.parseInt(w_sifpart.getText().trim())); 
						   stmt.setInt(3, Integer.parseInt(w_sifart.getText().trim())); 
						   stmt.setString(4, xml_dobart);  
					       stmt.setString(5, xml_barcod);
						   stmt.executeUpdate();
              }
		       	return true;
		    }
		    catch(Exception sqle) 
		        {
			    return false;
		        }
		}
	    //
	    private void ins_slijedeci()
		{   
	    	try
			{
				 // Reads whether the article counter (type 100) is kept per shop. The result is
				 // used by the update below.
				 String sql = " select oj from tvrdokum where       poduzece = " + p_poduzece +  
		  	      " and    sifdok =  100 ";
		  	      Statement stmt_read = con.createStatement();   
		  	      ResultSet rs = stmt_read.executeQuery(sql);
		  	      if (rs.next())
		  	      	{
		  	      w_dali_100 = Integer.parseInt(rs.getString("oj"));
		  	      	}
		  	      
				rs.close();
				stmt_read.close();
		  	}
			catch(Exception sqle) 
	    	{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }
			//
		    try 
		    {
		    	String sql = "";
		    	// With a per-shop counter, the update is limited to this shop. Otherwise it covers
		    	// the company-wide row for the year.
		    	if (w_dali_100== 1) 
	    		{
	    		sql += "   and oj        = " + p_trgovina;
	    		}
				PreparedStatement stmt = con.prepareStatement
				("update tbroj set            broj  = ?   " +
				 "where poduzece  = "  + p_poduzece + 
			     "  and  godina    = "  + p_godina +  
			     "  and  sifdok    = 100 "+ sql); 
			     // The counter is set to the code just used. donesi_slijedeci adds 1 when it reads
			     // the counter, so the next article gets the following number.
			     stmt.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
			     stmt.executeUpdate();
		    }
		    catch(Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }
		}
	    //
	    private void donesi_slijedeci()
		{
			try
			{
				 String sql = " select oj from tvrdokum where       poduzece = " + p_poduzece +  
		  	      " and    sifdok =  100 ";
		  	      Statement stmt_read = con.createStatement();   
		  	      ResultSet rs = stmt_read.executeQuery(sql);
		  	      if (rs.next())
		  	      	{
		  	      w_dali_100 = Integer.parseInt(rs.getString("oj"));
		  	      	}
		  	      
				rs.close();
				stmt_read.close();
		  	}
			catch(Exception sqle) 
	    	{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		    }
			//
			int i = 0;
			// Group 0 uses counter 100. Any other group uses the first gap in that group's codes.
			i = Integer.parseInt(w_sifrogr.getText());
			if (i == 0)
			{
			    try
				{
		    	    String      sql0 = "select * from tbroj "+
			 	      "where      poduzece  = " + p_poduzece +  
			 	      " and   godina  = "  + p_godina   + 
			 	      " and   sifdok  = 100";
			 	    if (w_dali_100== 1) 
		    		{
			 	    	sql0 += "   and oj        = " + p_trgovina;
		    		}
			 	      Statement stmt_read0 = con.createStatement();
			 	      ResultSet rs0 = stmt_read0.executeQuery(sql0);
			 	      int ppp = 0;
			 	      if (rs0.next())
			 	      	{
			 	    	  // The fifth column of the counter row is read as the last used code, and
			 	    	  // 1 is added. A counter at 4500 proposes 4501.
			 	    	  ppp =  Integer.parseInt(rs0.getString(5));
			 	    	  ppp++;
			 	    	  w_sifart.setValue( new Integer (ppp));
			 	      	}
			 	     stmt_read0.close();
			    } 
			    catch (Exception sqle) 
				   {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				    }
			}
			else
			{
				try
				{
		    	    String      sql0 = "select sifart from tartikli "+
			 	      "where      poduzece  = " + p_poduzece +  
			 	      " and sifrogr   = "  + w_sifrogr.getText() + 
			 	      " order by sifart asc ";
			 	     Statement stmt_read0 = con.createStatement();
			 	     ResultSet rs0 = stmt_read0.executeQuery(sql0);
			 	      int pom = 0;
			 	      // Prva slobodna sifra u grupi
			 	      while (rs0.next())
			 	      {
			 	    	  // Walks the group's codes in ascending order and stops at the first gap.
			 	    	  // With 100, 101, 102 and 105 it stops after 102 and proposes 103.
			 	    	  if  (pom == 0) pom = rs0.getInt("sifart");
			 	    	  else
			 	    		  if  (pom + 1 < rs0.getInt("sifart") ) break;
			 	    		  else pom = rs0.getInt("sifart");
			 	      }	
			 	      w_sifart.setValue( new Integer (pom + 1));
			 	     stmt_read0.close();
			    } 
			    catch (Exception sqle) 
				   {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				    }
			}
			try
			{
	    		int pom = 0;
	    		Statement stmt_read0;
	    		ResultSet rs0;
	    		// Preskoci sifre koje vec postoje
	    		while (true)
	    		{
	    		    // Keeps stepping past codes that already exist, so the proposed code is always
	    		    // free when the loop ends.
	    		    String      sql0 = "select sifart from tartikli "+
		 	      "where      poduzece  = " + p_poduzece +  
		 	      " and sifart  = "  + w_sifart.getText(); 
		 	      stmt_read0 = con.createStatement();
		 	      rs0 = stmt_read0.executeQuery(sql0);
		 	      if (rs0.next())
		 	      {
		 	    	  pom = rs0.getInt("sifart");
		 	    	  w_sifart.setValue( new Integer (pom + 1));
		 	      }
		 	      else
		 	    	  break;
	    		}
			    	stmt_read0.close();
			      rs0.close();
			} 
			catch (Exception sqle) 
			   {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			    }
			try
			{
	    		i = Integer.parseInt(w_sifart.getText().trim());
	    		// A code of 0, or one that cannot be parsed, means the counter is missing or
	    		// wrong. The user is told to set it up.
	    		if (i == 0)
	    		{
	    		 Fun.MsgDialog(null, "NE POSTOJI BROJAČ 100 - BROJ SLIJEDEĆEG DOKUMENTA ILI NIJE ISPRAVNO PODEŠEN !!! \n  PODESI BROJAČE PA NASTAVI !! ");
	    		}
			}
			catch  (Exception sqle) 
	    		{
	    		 Fun.MsgDialog(null, "NE POSTOJI BROJAČ 100 - BROJ SLIJEDEĆEG DOKUMENTA ILI NIJE ISPRAVNO PODEŠEN !!! \n  PODESI BROJAČE PA NASTAVI !! ");
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	    		}
			
			Fun.MyDebug("NOVI ARTIKAL=" + w_sifart.getText());
		}
	    //
	    private int nadji_sifpor(double xml_pdv) 
		{
			 int result = 0;
			 try 
			 {
				 	// Looks up an active tax code whose rate equals the invoice VAT rate exactly.
				 	// It returns 0 when none matches or the query fails.
				 	String sql = " select t1.sifpor  from tporstop t1 , tporez t2  where  t1.stopa1 =  "+xml_pdv+ " and " + 
					 		" t1.poduzece = t2.poduzece and " + 
					 		" t1.sifpor = t2.sifpor  and " +  
					 		" t1.status=0 ";
				       	Statement stmt_read = con.createStatement();
				        ResultSet rs = stmt_read.executeQuery(sql);
				        if (rs.next())
				        	{
				        		 result = Integer.parseInt(rs.getString("sifpor"));
				        	}
							rs.close();
							stmt_read.close();
		    }
			catch(Exception sqle) 
			    {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    result = 0;
			    }
			return result;
	    }
	    //
	    private boolean citaj_stopu_poreza()
	    {   
	        int result = 0;
			   try 
			   {
				   	// Reads the active rate for tartikli_sifpor. When no row matches,
				   	// tartikli_stopapor keeps the previous article's rate.
				   	String sql = " select stopa1 from tporstop where       poduzece = " + p_poduzece +  
				   		" and    sifpor =  " + tartikli_sifpor +  
				   		" and    status =  0 ";
				       	Statement stmt_read = con.createStatement();
				        ResultSet rs = stmt_read.executeQuery(sql);
				        if (rs.next())
				        	{
				        		tartikli_stopapor = Fun.myGetDouble(rs,"stopa1");
				        	}
							rs.close();
							stmt_read.close();
							return true;
					}
			    catch(Exception sqle) 
			    {
				    sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    result = 0;
				    return false;
			    
			    }
	    }
		
		//***************************  EASY MAIN *************************************************
		  public void main_1(final String[] args, final Mp60p02_2 prnt) throws ParseException
		  {
	    	// Builds the frame from the given arguments and shows it.
	    	frame = new Mp60p02_e3(args, prnt);
		    frame.setVisible(true);
		  }
		  public static void main(final String[] args, Mp60p02_2 prnt) throws ParseException
		  {

			  // The frame is built but not made visible here. When a conversion flag is set, the
			  // matching button is pressed at once and the frame stays hidden.
			  Mp60p02_e3 m = new Mp60p02_e3(args, prnt);
			  if (m.w_b_primka_vp == 1)
			  {
					m.JB_primka_vp.doClick();
					m.f1.setVisible(false);
			  }
			  if (m.w_b_primka_mp == 1)
			  {
					m.JB_primka_mp.doClick();
					m.f1.setVisible(false);
			  }
			  
		  }
		
}
